/*
 * Turns views-node resources into presentation objects for the navigation framework. init stores
 * the framework context. map wraps each ViewsNodeResource, together with its matching lock, in an
 * NsPresentationObject. setAllAttributes then gives that object a display label plus Name and
 * NoOfEntries attributes. Because setAllAttributes passes the stored context to every setter, init
 * must run before map. term and dismiss only write trace entries.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsMapper;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.TWHRPILogger;

public class ViewsNodeMapper implements com.syrerio.pf.ns.external.INsMapper, IRepNavConstants
{
  private final static String sClassRevision = "$Revision: @(#) 51 1.7 src/com/syrerio/twh/rpi/repnav/ViewsNodeMapper.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:30 $"; private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n"; //$NON-NLS-1$
  private final static String RAS_CLASSNAME = "ViewsNodeMapper"; //$NON-NLS-1$
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  /**
   * Set once when the class loads, so every trace call in this class follows the gate's state at
   * that moment; turning trace on or off later has no effect here.
   */
  private static boolean _isLogging          = false;
  static
  {
    _isLogging = ((IGate) _logTrace).isLogging();
  }
  /**
   * Set by init and passed to each attribute setter in setAllAttributes; it stays null until init
   * has been called.
   */
  private IFmkContext _context = null;
  public ViewsNodeMapper() {
  }
  public void init(IFmkContext fmkContext, String aVersion)
  {
    final String RAS_METHODNAME = "void init(IFmkContext fmkContext, String)"; 
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,fmkContext,aVersion);
    _context = fmkContext;
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }
  /**
   * Only traces entry and exit; the stored context is left as it is.
   */
  public void term(String aVersion)
  {
    final String RAS_METHODNAME = "void term(String)"; 
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME,aVersion);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }
  public INsPresentationObject[] map(INsResource[] aResourceArray, INsLock[] aLockArray)
  {
    final String RAS_METHODNAME = "INsPresentationObject[] map(INsResource[],INsLock[])"; 
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, aResourceArray, aLockArray);
    // The result has one slot per resource, and lock i is paired with resource i, so aLockArray
    // must be at least as long as aResourceArray; an empty resource array yields an empty result.
    NsPresentationObject[] retPresObjs = new NsPresentationObject[aResourceArray.length];
    for (int i = 0; i < retPresObjs.length; i++)
    {
      // A null entry or any object that is not a ViewsNodeResource fails this test, and the whole
      // call then returns null rather than a partly filled array, even if earlier slots were
      // already built.
      if (false == (aResourceArray[i] instanceof ViewsNodeResource))
      {
        Debug.println("ERROR: not a reports node."); //$NON-NLS-1$
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, null);
        return null;
      }
      retPresObjs[i] = new NsPresentationObject(aResourceArray[i], aLockArray[i]);
      setAllAttributes(retPresObjs[i], (ViewsNodeResource) aResourceArray[i]);
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME, retPresObjs);
    return retPresObjs;
  }

  /**
   * This method is responsible for the disposal of all the provided objects.
   *
   * <p>
   * The caller guarantees that:
   * <ul>
   * <li>No operations are already running against any of the objects
   * <li>No operations will run against any of the objects after this call
   *     completes, unless a new object graph is provided to the plug-in by
   *     calling its {@link INsMapper#map map()} method.
   *</ul>
   *
   * @param aPresentationObjectArray Array of previously provided presentation
   *        objects that are no longer required
   */
  public void dismiss(INsPresentationObject[] aPresentationObjectArray)
  {
    final String RAS_METHODNAME = "void dismiss(INsPresentationObject[])"; 
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, aPresentationObjectArray);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }

 private void setAllAttributes(final NsPresentationObject aPresentationObject,
                               final ViewsNodeResource aRN)
 {
    final String RAS_METHODNAME = "void setAllAttributes(NsPresentationObject,ViewsNodeResource)"; //$NON-NLS-1$
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, RAS_METHODNAME, aPresentationObject, aRN);

    // This literal goes into the displayable text along with a resource class name and the key
    // RV_ViewsNodeLabel, so every views node gets the same label whatever its own name is.
    String name = "Report Output"; //$NON-NLS-1$
    NsDisplayableText dispText = new NsDisplayableText(IRepNavConstants.RV_RESOURCE_CLASS_NAME,
                                                       "RV_ViewsNodeLabel", //$NON-NLS-1$
                                                       name);
    aPresentationObject.setDisplayNameAttributeValue(_context, dispText);
    aPresentationObject.setAttribute(_context, "Name", "java.lang.String", aRN.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    // The count is stored as a string attribute; for example 12 entries becomes "12".
    aPresentationObject.setAttribute(_context, "NoOfEntries", "java.lang.String", new Integer(aRN.getNoOfEntries()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, RAS_METHODNAME);
  }
}
