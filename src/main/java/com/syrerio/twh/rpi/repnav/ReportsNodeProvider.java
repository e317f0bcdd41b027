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

/**
 * Provides the report resources (NsReportResource) of a
 * category under Reports
 */

public class ReportsNodeProvider implements INsProvider, INsPlugInCommandHandler
{

  // Class revision
  private static final String sClassRevision= "$Revision: @(#) 45 1.11.1.2 src/com/syrerio/twh/rpi/repnav/ReportsNodeProvider.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:15 $";
  
  // Copyright object
  private static final String COPYRIGHT=
    "\n\n"+
    "Licensed Materials - Property of IBM\n"+
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"+
    "\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with\n"+
    "IBM Corp.\n"+
    "\n";
  
  
  //Standard RAS data needed for logging
  private static final String RAS_CLASSNAME = "ReportsNodeProvider";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  /**
   * Read once when the class loads; nothing in this class updates it, so later changes to the
   * trace logger's state are not seen here.
   */
  private static boolean _isLogging= ((IGate) _logTrace).isLogging();
  
  /**
  * The framework context passed in on init().
  */
  private IFmkContext _context = null;
  
  /**
  * The framework Internationalization Service.
  */
  private IFmkIntlService _intlSrvc = null;

  
  
  /** 
  * Stores the framework context for later use.
  * 
  * @param fmkContext  the framework workspace facade
  * @param aResourceNs the namespace that this plugin is in
  */
  public void init(IFmkContext fmkContext, String aResourceNs) 
                                                    throws NsPlugInException
  {
    if (_isLogging)
      _logTrace.entry (128L, RAS_CLASSNAME, 
        "void init(IFmkContext fmkContext, String)", fmkContext, aResourceNs);
  
    _context = fmkContext;
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
       "void init(IFmkContext fmkContext, String)");
  }


  /**
  * Terminate this plugin. Nothing to do here since we don't allocate any
  * resources or start any threads.
  */
  public void term(String aResourceNs) throws NsPlugInException
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void term(String)", aResourceNs);
  
    if (_isLogging)
       _logTrace.exit(256L, RAS_CLASSNAME, "void term(String)");
  }



  /**
  * This is a fast clean up method - don't do any communication with a server!
  */
  public void dismiss(INsResourceSet aResourceSet) throws NsPlugInException
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void dismiss(INsPresentationObject[])", aResourceSet);

    if (_isLogging)
       _logTrace.exit(256L, RAS_CLASSNAME, 
         "void dismiss(INsPresentationObject[])");
  }

  
  
  
  
  /**
  * Returns a dynamic resource set populated with the reports.
  */
  public INsResourceSet provide(NsResourceSetKey aKey, INsLock aLock)
    throws NsPlugInException, UnsupportedOperationException
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "INsResourceSet provide(NsResourceSetKey,INsLock)", aKey,aLock);

    Debug.println("Entered ReportsNodeProvider.provide()");

    //NsResourceSet is not dynamic....
    NsDynamicResourceSet aResourceSet = new NsDynamicResourceSet(aKey,aLock);

    // A fresh set is filled right away, so the first caller already gets the reports for the
    // criteria of this set.
    populateResourceSet(aResourceSet);
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "INsResourceSet provide(NsResourceSetKey,INsLock)", aResourceSet);

    Debug.println("Exited ReportsNodeProvider.provide()");

    return aResourceSet;
  }
  
  
  
  /** 
  * Handles the only plugin command this plugin supports, command id 0.
  * When it is handled, the reports are queried again and the resource
  * set is repopulated.
  * 
   * @param  aPlugInProduct The plugin product (node) on which the command
   *              is to be invoked.
   * @param  aCommandID The command ID we're handling.
   * @param  args An array of parameters for this command.
   * @return Object  A new placeholder object.
  */
  public Object handlePlugInCommand(INsPlugInProduct aPlugInProduct, 
                                                     int aCommandID, 
                                                     Object[] args)
                            throws NsPlugInException, 
                                   UnsupportedOperationException
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "Object handlePlugInCommand(INsPlugInProduct,int,Object[])", 
        new Object[] { aPlugInProduct, new Integer(aCommandID), args });

    // Only command 0 refreshes. Any other id returns a placeholder without touching the set and
    // without a trace exit.
    if (0 != aCommandID)
    {
      Debug.println("Exiting ReportsNodeProvider handlePlugInCommand, with commandID=" + aCommandID);
      return new Object();
    }

    // checking that the command is for the ResourceSet...
    if (! (aPlugInProduct instanceof NsDynamicResourceSet))
    {
      Debug.println("Exiting ReportsNodeProvider handlePlugInCommand, with aPlugInProduct=" + aPlugInProduct);
      // Only the dynamic set created by provide() can be refreshed, because it is the only kind
      // this plugin can empty and refill.
      throw new UnsupportedOperationException();
    }

    NsDynamicResourceSet aResourceSet=(NsDynamicResourceSet)aPlugInProduct;
    
    //retrieve criteria for this plugin product
    RepNavSelectionCriteria criteria = RootProvider.getCriteria(aResourceSet);
    
    // signal a DataBackend refresh in ProviderHelper
    ProviderHelper.instance().setReportRefreshNeeded ( criteria,  true);
    // Lock the ResourceSet before changing it
    INsLock aLock = (( NsResourceSet)aResourceSet).getLock();
    // The lock is held from removing the old entries through flush(), so the emptied set is
    // changed only while it is locked.
    aLock.acquire();
    try
    {
    
    // Work on a copy of the resources while removing them from the set
    Set resourceCopy = new HashSet(((NsResourceSet)aResourceSet).getResources());
    
    // Remove all existing Resources, and then populate again with 
    // up-to-date Resources:
    synchronized(resourceCopy) 
    {
      // Iterating the copy, not the live set, means remove() never changes the collection being
      // iterated.
      Iterator itor = resourceCopy.iterator();
      while (itor.hasNext())
      {
        INsResource resource = (INsResource) itor.next();
        aResourceSet.remove(resource,false);
      }
    }
    
    // The refresh flag was set above, before this call, so the getReports call inside sees it and
    // queries again.
    populateResourceSet(aResourceSet);
    // Flushed only once, after both removing and adding, while the lock is still held.
    aResourceSet.flush();
    
    }
    finally
    {
      // Released after flush(), so the refilled set is complete when the lock is given up, or as
      // soon as any step above throws.
      aLock.release();
    }
    
    // nothing to return
      Object obj = new Object();

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, 
        "Object handlePlugInCommand(INsPlugInProduct,int,Object[])", obj);
    
    return obj;
  }
  
  
  
  
  
  
  
  /**
   * Fills the set with one NsReportResource per ReportResource for this set's criteria. A backend
   * failure is logged and shown, and leaves the set with nothing added rather than failing the
   * caller. Each element returned must be a ReportResource, or the cast in the loop throws outside
   * the try.
   */
  private void populateResourceSet(NsDynamicResourceSet aResourceSet)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, 
        "void populateResourceSet(NsDynamicResourceSet)",
        aResourceSet);

    // Retrieve criteria for this plugin product
    RepNavSelectionCriteria criteria = RootProvider.getCriteria(aResourceSet);
    
    // Get list of ReportResources from DataBackend
    Vector vResources = null;
    try
    {
      // This catch must stay before the general Exception catch, or Java rejects it as
      // unreachable. This case gets its own message from its own bundle.
      vResources = ProviderHelper.instance().getReports ( criteria, _context);
    }
    catch (BackendDisplException exception)
    {
      // The key comes from the static BackendException.getKey(), not from the caught exception.
      String msgKey= BackendException.getKey();
      _logMsg.msg( 4L, RAS_CLASSNAME,
                   "void populateResourceSet(NsDynamicResourceSet)", msgKey,
                   "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
      IFmkMessageService mgrMsg= (IFmkMessageService)
                       _context.getService(IFmkMessageService.class);
      // Without a message service the failure is only logged.
      if (mgrMsg != null) 
      {
        mgrMsg.showMessage( _context, msgKey, 
         "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
      } // end of if block
      // An empty vector makes the loop below add nothing, so the set is left empty.
      vResources = new Vector();
    } 
    catch (Exception e) {
      Debug.println ("Exception during retrieving report information: "+e);
      _logMsg.msg(4L, RAS_CLASSNAME, 
                  "void populateResourceSet(NsDynamicResourceSet)", 
                  "eRNRepVecFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e);
      IFmkMessageService mgrMsg= (IFmkMessageService)
                       _context.getService(IFmkMessageService.class);
      if (mgrMsg != null) 
      {
        mgrMsg.showMessage ( _context, "eRNRepVecFailed", 
          ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e );                                                               
      }
      // As above, an empty vector so the conversion loop is skipped.
      vResources = new Vector();
    }
    
    
    // Convert ReportResources into NsReportResources
    for (int i=0; i<vResources.size();i++)
    {
      // Gather original resource data
      ReportResource report = (ReportResource) vResources.elementAt(i);
      
      // Create converted resource
      NsReportResource ns_report = new NsReportResource(report);
      
      // Add converted resource into result set
      aResourceSet.add(ns_report);
    }
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
         "void populateResourceSet(NsDynamicResourceSet)");
  }
}
