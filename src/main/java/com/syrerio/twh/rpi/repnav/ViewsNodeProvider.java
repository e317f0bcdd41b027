/*
 * Supplies the children of a views node in the navigation tree and rebuilds them on request.
 * provide creates a dynamic resource set for the given key and lock and fills it through
 * populateResourceSet. That method asks ProviderHelper for the views matching the set's selection
 * criteria and adds one NsViewResource per view. handlePlugInCommand with command 0 marks those
 * criteria as needing a view refresh, then, under the set's lock, empties the set, refills it the
 * same way and flushes it. init stores the framework context that populateResourceSet later uses
 * for backend calls and message dialogs, so it must come before provide.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.twh.rpi.BackendDisplException;
import com.syrerio.twh.rpi.BackendException;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ViewsNodeProvider implements INsProvider, INsPlugInCommandHandler
{
  private final static String sClassRevision = "$Revision: @(#) 52 1.11.1.2 src/com/syrerio/twh/rpi/repnav/ViewsNodeProvider.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:31 $"; private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n"; //$NON-NLS-1$
  private final static String RAS_CLASSNAME = "ViewsNodeProvider"; //$NON-NLS-1$
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  private static boolean _isLogging          = false;
  static
  {
    _isLogging = ((IGate) _logTrace).isLogging();
  }
  /**
   * Stored by init and handed to ProviderHelper; on a backend error it is also used to look up the
   * message service, so an error before init would throw a NullPointerException there.
   */
  private IFmkContext     _context      = null;
  private IFmkIntlService _intlSrvc     = null;

  public ViewsNodeProvider() {}

  public void init(IFmkContext fmkContext, String aVersion) throws NsPlugInException
  {
    final String RAS_METHODNAME = "void init(IFmkContext fmkContext, String)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,fmkContext,aVersion);
    _context = fmkContext;
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

  public void term(String aVersion) throws NsPlugInException
  {
    final String RAS_METHODNAME = "void term(String)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aVersion);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

  public INsResourceSet provide(NsResourceSetKey aKey, INsLock aLock)
    throws NsPlugInException, UnsupportedOperationException
  {
    final String RAS_METHODNAME = "INsResourceSet provide(NsResourceSetKey,INsLock)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aKey,aLock);
    Debug.println("Entered ViewsNodeProvider.provide()"); 
    // A new set is built on each call, and backend failures reach the caller as an empty set
    // rather than as an exception, because populateResourceSet catches them.
    NsDynamicResourceSet ret = new NsDynamicResourceSet(aKey, aLock);
    populateResourceSet(ret);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, ret);
    Debug.println("Exited ViewsNodeProvider.provide()");
    return ret;
  }

  public void dismiss(INsResourceSet aNsResourceSet)
    throws NsPlugInException
  {
    final String RAS_METHODNAME = "void dismiss(INsPresentationObject[])"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, aNsResourceSet);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

  /**
   * INsPlugInCommandHandler support: command 0 refreshes the views of the given resource set.
   */
  public Object handlePlugInCommand(INsPlugInProduct aPlugInProduct, int aCommandID, Object[] aArgArray)
    throws NsPlugInException, UnsupportedOperationException
  {
    final String RAS_METHODNAME = "Object handlePlugInCommand(INsPlugInProduct,int,Object[])";//$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, new Object[]{aPlugInProduct, new Integer(aCommandID), aArgArray});
    // Any command other than 0 is ignored and answered with a fresh placeholder object, without an
    // exit trace entry.
    if (0 != aCommandID)
    {
      Debug.println("Exiting ViewsNodeProvider handlePlugInCommand, with commandID="+aCommandID);
      return new Object();
    }
    // The refresh needs a set it can clear and refill, so any other product, including null, is
    // rejected with UnsupportedOperationException before anything is changed.
    if (false == (aPlugInProduct instanceof NsDynamicResourceSet))
    {
      Debug.println("Exiting ViewsNodeProvider handlePlugInCommand, with aPlugInProduct="+aPlugInProduct);
      throw new UnsupportedOperationException();
    }
    NsDynamicResourceSet resourceSet = (NsDynamicResourceSet)aPlugInProduct;
    RepNavSelectionCriteria criteria = RootProvider.getCriteria(resourceSet);
    // The flag is set before the refill, so the getViews call made inside populateResourceSet
    // below sees these criteria already marked as needing a refresh.
    ProviderHelper.instance().setViewRefreshNeeded(criteria, true);
    INsLock lock = ((NsResourceSet)resourceSet).getLock();
    // Clearing, refilling and flushing all run while the set's lock is held, and the lock is
    // released after flush, or as soon as any of them throws.
    lock.acquire();
    try
    {
    // Removal iterates over a copy of the current members, so removing from the resource set does
    // not disturb the iteration; after the loop the set is empty and the refill starts from
    // nothing.
    Set      resources = new HashSet(((NsResourceSet)resourceSet).getResources());
    synchronized(resources)
    {
      Iterator iter = resources.iterator();
      while(iter.hasNext())
        resourceSet.remove((INsResource)iter.next(), false);
    }
    populateResourceSet(resourceSet);
    // Flush is called once, after every removal and every addition has been made.
    resourceSet.flush();
    }
    finally
    {
      lock.release();
    }
    Object ret = new Object();
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, ret);
    return ret;
  }
  private void populateResourceSet(NsDynamicResourceSet aResourceSet)
  {
    final String RAS_METHODNAME = "void populateResourceSet(NsDynamicResourceSet)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aResourceSet);
    // Criteria come from RootProvider for this particular set, so provide and the refresh command
    // query with the same criteria for the same set.
    RepNavSelectionCriteria criteria = RootProvider.getCriteria(aResourceSet);
    Vector views = null;
    try
    {
      views = ProviderHelper.instance().getViews(criteria, _context);
    }
    catch (BackendDisplException e)
    {
      // this method displays a message dialog
      String messageID = BackendException.getKey();
      _logMsg.msg(4L, RAS_CLASSNAME, RAS_METHODNAME, messageID, "com.syrerio.twh.rpi.nls.ReportBackendMsgs"); //$NON-NLS-1$
      // If the service is absent, no dialog is shown.
      IFmkMessageService messageService = (IFmkMessageService)_context.getService(IFmkMessageService.class);
      if (messageService != null)
        messageService.showMessage(_context, messageID, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true); //$NON-NLS-1$
      // An empty vector makes the loop below run zero times, leaving the set empty instead of
      // passing the failure to the caller.
      views = new Vector();
    }
    catch (Exception e)
    {
      // show error message
      Debug.println("Exception during retrieving view information: "+e); //$NON-NLS-1$
      // Any other failure is logged and shown under the eRNViewVecFailed key with the exception
      // attached, and it also falls back to an empty list.
      _logMsg.msg(4L, RAS_CLASSNAME, RAS_METHODNAME, "eRNViewVecFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e); //$NON-NLS-1$
      IFmkMessageService messageService = (IFmkMessageService)_context.getService(IFmkMessageService.class);
      if (messageService != null)
        messageService.showMessage(_context, "eRNViewVecFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e); //$NON-NLS-1$
      views = new Vector();
    }
    for (int i = 0; i < views.size(); ++i)
    {
      // Each element must be a ViewResource; any other type raises ClassCastException here, which
      // the catch blocks above do not cover.
      NsViewResource nvr = new NsViewResource((ViewResource)views.elementAt(i));
      aResourceSet.add(nvr);
    }
    if (_isLogging)
      _logTrace.exit(256L,RAS_CLASSNAME, RAS_METHODNAME);
  }
}
