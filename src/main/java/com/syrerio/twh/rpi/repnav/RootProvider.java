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
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * RootProvider is the Resource Provider for the Report Repository
 * Navigation tree.  It supplies two nodes to the navigation tree:
 * one for Standard reports, and one for Views.
 * <br>-------------<br>
 * This is the Provider for the Report Repository Resource types.  It deals
 * with the instantiation of the initial Resources, and Provider Commands
 * to refresh them.
 *
 * @see RootResource
 * 
 */
public class RootProvider implements INsProvider,
                                     INsPlugInCommandHandler,
                                     IRepNavConstants
{
 /**
  * Returns the version the of this RCS file.
  */
  private static final String sClassRevision =
    "$Revision: @(#) 48 1.12 " +
    "src/com/syrerio/twh/rpi/repnav/RootProvider.java, " +
    "twh_rpi, twh_1.1_ode 02/02/14 16:12:20 $";

  /**
   * Copyright notice container.
   */
  private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  /**
   * Class name used for logging purposes.
   */
  private static final String RAS_CLASSNAME = "RootProvider";
  
  /**
   * Used to log trace information.
   */
  private final static ILogger _logTrace = TWHRPILogger.Trace;

  /**
   * Used to log messages.
   */
  private final static ILogger _logMsg = TWHRPILogger.Msg;  

  /**
   * Boolean value indicating whether tracing is currently being performed
   * or not.
   */
  private static boolean _isLogging = false;

  /**
   * Static block which executes immediately upon class loading.
   */
  static
  {
    // The gate is read once when the class loads, so turning tracing on or off later has no effect
    // on this class.
    _isLogging = ((IGate)_logTrace).isLogging();
  }

  //A reference to the Framework context of the TWHRPIPlugIn
  private IFmkContext _context = null;

  //A reference to the Framework Internationalization Service
  private IFmkIntlService _intlSrvc = null;

 /**
  * Initializes the provider instance.  Keeps the Framework context and
  * obtains the Framework Internationalization service from it.
  *
  * @param aContext  a reference to the Framework context of the TWHRPIPlugin.
  * @param anId  A literal Provider instance identifier passed to this plug-in.
  *
  * @exception NsPlugInException  if the init() can't be completed normally.
  * @exception IllegalStateException if the Internationalization service
  * is not available.
  */
  public void init(IFmkContext aContext, String anId) throws NsPlugInException
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void init(IFmkContext fmkContext, String)",
                      aContext, anId);
    }

    //We get a copy of the FMK context 
    _context = aContext;
    
    //And use it to obtain the FMK Internationalization service
    _intlSrvc = (IFmkIntlService)_context.getService(
      IFmkIntlService.class);
    
    //Since we can't do anything useful without this service, throw an
    //exception if we couldn't get it.
    if(null == _intlSrvc)
    {
      // This is unchecked, so it is not wrapped in NsPlugInException, and the trace exit below is
      // skipped.
      throw new IllegalStateException();
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void init(IFmkContext fmkContext, String)");
    }
  }

 /**
  * Terminates the provider instance.  Nothing needs to be cleaned up.
  *
  * @param anId  a reason string for this term
  *
  * @exception NsPlugInException if anything goes wrong.
  */
  public void term(String anId) throws NsPlugInException
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void term(String)", anId);
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME, "void term(String)");
    }
  }


 /**
  * Dismisses a set of resources that were provided previously by this
  * provider.  Nothing needs to be released here.
  *
  * @param aRSet   A reference to the Resource Set to be dismissed.
  *
  * @exception NsPlugInException if anything goes wrong.
  */
  public void dismiss(INsResourceSet aRSet) throws NsPlugInException
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void dismiss(INsPresentationObject[])",
                      aRSet);
    }

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void dismiss(INsPresentationObject[])");
    }
  }


 /**
  * Provides an INsResourceSet that contains the Reports and Views nodes.
  *
  * @param aResourceSetKey  reference to a resource set key.
  * @param aLock            reference to an INsLock (or <code>null</code>).
  *
  * @exception NsPlugInException if anything goes wrong.
  * @exception UnsupportedOperationException if an attempt was made to get
  * a Resource Set that this provider does not provide.
  */
  public INsResourceSet provide(NsResourceSetKey aResourceSetKey, 
                                INsLock aLock)
   throws NsPlugInException, UnsupportedOperationException
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "INsResourceSet provide(NsResourceSetKey," +
                      "INsLock)", aResourceSetKey, aLock);
    }

    Debug.println("Entered RootProvider.provide()");

    //First get the ResourceSet
    NsDynamicResourceSet _rset =
      new NsDynamicResourceSet(aResourceSetKey, aLock);
    
    //Now add the NodeResources to it
    populateResourceSet(_rset);

    // When the key's selection criteria is not a RepNavSelectionCriteria, populateResourceSet
    // throws UnsupportedOperationException through getCriteria, and no set is returned.
    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "INsResourceSet provide(NsResourceSetKey,INsLock)",
                     _rset);
    }
    
    Debug.println("Exited RootProvider.provide()");

    return _rset;
  }

//================= INsPlugInCommandHandler Interface Methods =================

 /**
  * Handles a command sent to this provider.  Only command 0 (refresh) is
  * supported: it marks reports and views for refresh and rebuilds the
  * Resource Set.  Any other command is ignored.
  * 
  * @param aProduct    A reference to the Nodal Service Plug-In product.
  * @param aCmdCode    An integer command identifier.
  * @param anArgsArray Objects to be used in command processing.
  * @return            A new plain object.
  *
  * @exception NsPlugInException With a detailed error message if anything
  *                              goes wrong.
  * @exception UnsupportedOperationException if an attempt was made to get
  * a Resource Set that this provider doesn't provide
  */
  public Object handlePlugInCommand(INsPlugInProduct aProduct,
                                      int aCmdCode,
                                      Object[] anArgsArray)
   throws NsPlugInException, UnsupportedOperationException
  {
    Object _retVal = null;
    NsDynamicResourceSet _rset = null;

    //Wrap the arguments in an array for tracing.
    if(_isLogging)
    {
      // The three arguments go to the trace as one array. It is built only when tracing is on.
      Object[] anArgsArr =
      {
        aProduct, new Integer(aCmdCode), anArgsArray
      };

      _logTrace.entry(128L,
                      RAS_CLASSNAME, "Object handlePlugInCommand(INsPlugInProduct,int,Object[])",
                      anArgsArr);
    }

    //Determine which product/command this is
    if (0 != aCmdCode)
    {
      //We can handle only one command; anything else is unsupported
      Debug.println("Exiting RootProvider " +
      "handlePlugInCommand, with commandID="+aCmdCode);
      // Any nonzero code leaves the set and the refresh flags untouched and returns without a
      // trace exit. Callers get the same kind of plain Object as on success.
      _retVal = new Object();

      return _retVal;
    }

    //Obtain a local reference to the Root Resource Set to populate.
    _rset = (NsDynamicResourceSet)aProduct;

    // Since this is a RefreshProvider command, reset refresh
    // status of the children reports and views (although this view
    // might not be open at the time, they are reset so that they'll
    // be refreshed if the view is opened in the future).

    RepNavSelectionCriteria _criteria = getCriteria(_rset);
    ProviderHelper.instance().setReportRefreshNeeded(_criteria, true);
    ProviderHelper.instance().setViewRefreshNeeded(_criteria, true);

    //Note: This command is being handled synchronously.
    
    //Obtain an NsResourceSet lock so that no one can change the set
    //while we change everything around.
    INsLock _rsLock = ((NsResourceSet)_rset).getLock();

    //Await the lock
    _rsLock.acquire();
    try
    {

    //remove() the Resources below
    Set _resourceSet =
    new HashSet(((NsResourceSet)_rset).getResources());
    //Iterate over all the resources in the set copy and remove them ...
    synchronized (_resourceSet)
    {
      // The loop runs over a private copy, so the removals below do not depend on whatever
      // collection getResources() returns.
      for (Iterator _itr = _resourceSet.iterator(); _itr.hasNext();)
      {
        // Passing false defers the flush. The agents then get a single flush after the old nodes
        // are removed and the new ones added, not one per removal.
        INsResource _resource = (INsResource)_itr.next();

        //... and remove() them without flushing each removal.
        _rset.remove(_resource, false);
      }
    }

    //Call the routine to add all the nodes below to the Resource Set.
    populateResourceSet(_rset);

    //Flush the updated Resource Set to the agents
    _rset.flush();

    }
    finally
    {
      //Let go of the ResourceSet Lock
      _rsLock.release();
    }

    // The return value carries no data. It only signals that the command completed.
    _retVal = new Object();

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "Object handlePlugInCommand(INsPlugInProduct," +
                     "int,Object[])", _retVal);
    }

    return _retVal;
  }

  /**
   * Utility method to populate the dynamic resource set with the
   * Reports and Views nodes.
   * @param aResourceSet   RootResourceSet passed into this method which
   *                       will be populated.
   */

  private void populateResourceSet(NsDynamicResourceSet aResourceSet)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME, "void populateResourceSet(NsDynamicResourceSet)",
                      aResourceSet);
    }

    //Retrieve the Reports into this Resource Set.
    
    String _labelValue = null;
    String _label = null;
    // This variable holds the reports count first and is then reused for the views count.
    int noOfReports = 0;
    
    // This is outside both try blocks, so an unsupported criteria type reaches the caller as
    // UnsupportedOperationException.
    RepNavSelectionCriteria _criteria = getCriteria(aResourceSet);
    
    // get the number of reports from the repository
    try
    {
      // On any exception the failure is logged and shown, but the Reports node is still added,
      // with a count of 0.
      noOfReports = ProviderHelper.instance().getNoOfReports(_criteria, _context);
    }
    catch(Exception e)
    {
       Debug.println("Exception during retrieving report information: " + e);
       _logMsg.msg(4L, RAS_CLASSNAME, 
         "void populateResourceSet(NsDynamicResourceSet)", 
         "eRNRepNoFailed",
         ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e);
         
       // show error message displaying the exception
       IFmkMessageService fUtilityMessageSvc =
           (IFmkMessageService)_context.getService(IFmkMessageService.class);
          // Without a message service the failure is only logged and traced.
          if ( null != fUtilityMessageSvc)
          {
            fUtilityMessageSvc.showMessage
            (_context, "eRNRepNoFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e);
            
          } 
    }
    
    // internationalize the Reports label
    _labelValue = 
        _intlSrvc.getString(_context, RV_RESOURCE_CLASS_NAME, "RV_ReportsNodeLabel");
      
    // internationalize the Reports type
    _label = 
        _intlSrvc.getString(_context, RV_RESOURCE_CLASS_NAME, "RV_ReportsNodeType");
    
    //Add the ReportsNodeResource to the set
    aResourceSet.add(new ReportsNodeResource(_labelValue, noOfReports));
 
    //Retrieve the Views into this Resource Set.
    
    // get the number of views from the repository
    try
    {
      noOfReports = ProviderHelper.instance().getNoOfViews(_criteria, _context);
    }
    catch(Exception e)
    {
       Debug.println("Exception during retrieving view information: " + e);
       _logMsg.msg(4L, RAS_CLASSNAME, 
           "void populateResourceSet(NsDynamicResourceSet)", 
           "eRNViewNoFailed",
           ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e);
            
       // show error message displaying the exception
       IFmkMessageService fUtilityMessageSvc =
              (IFmkMessageService)_context.getService(IFmkMessageService.class);
             if ( null != fUtilityMessageSvc)
             {
               fUtilityMessageSvc.showMessage
               (_context, "eRNViewNoFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e);
               
             } 
    }
    
    // internationalize the Views label
    _labelValue = 
        _intlSrvc.getString(_context, RV_RESOURCE_CLASS_NAME, "RV_ViewsNodeLabel");
      
    // internationalize the Views type
    _label = 
        _intlSrvc.getString(_context, RV_RESOURCE_CLASS_NAME, "RV_ViewsNodeType");
    
    //Add the ViewsNodeResource to the set
    aResourceSet.add(new ViewsNodeResource(_labelValue, noOfReports));
    
    if(_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME, "void populateResourceSet(NsDynamicResourceSet)");
    }
  }

  //Get a RepNavSelectionCriteria given an NsDynamicResourceSet
  static RepNavSelectionCriteria getCriteria(NsDynamicResourceSet aDynResSet)
  {
    // Both provide() and the refresh command depend on this check. Neither handles any other kind
    // of criteria.
    RepNavSelectionCriteria _criteria = null;
  
    //Get the ResourceSetKey for this Resource Set
    NsResourceSetKey _rsKey = ((NsResourceSet)aDynResSet).getResourceSetKey();
  
    //Get the Selection Criteria used to create the set
    INsSelectionCriteria _selCriteria = _rsKey.getSelectionCriteria();
  
    //Reject a set that was created with a different kind of criteria.
    if(false == _selCriteria instanceof RepNavSelectionCriteria)
    {
      // A null criteria also fails instanceof and ends up here.
      throw new UnsupportedOperationException();
    }
    else
    {
      _criteria = (RepNavSelectionCriteria)_selCriteria;
    }
    
    return _criteria;
  }

  
}
