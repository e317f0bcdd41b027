package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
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
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
* The provider class.  This class provides the data for the PDCA.
* At runtime, the PDCA calls this class's provide() method.
* It creates a resource set and then fills it with resources from the
* database.  Those resources are of data mart (DMDataMartContainerResource)
* type.
*
* The data directory and time zone offset used to connect are read from the
* product properties.
*
* Of note is the getRefreshedData() method.  When data is updated at runtime,
* we simply create a new set and fill it up with the current
* contents of the DB.  handleRefresh() then compares that set with the
* existing one, so the PDCA only gets told what has changed - what to add,
* what to remove.
*/

public class DMRootProvider implements INsProvider, INsPlugInCommandHandler, Serializable {

  private static final String sClassRevision = "$Revision: @(#) 43 1.11 src/com/syrerio/twh/rpi/security/DMRootProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:20 $";

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

  /**
   * The framework context, used for messages and for reading properties.
   *
   * @see #init
   */
  private IFmkContext theContext = null;

  /**
   * Message catalog of this plug-in, created from its resource file.
   *
   * @see #init
   */
  private SecMessageCatalog msgCatalog = null;
    
  // Logging
  private static String className = "DMRootProvider";
  private static ILogger logger = null;
  private static ILogger trace = null;
  
  // Static initializer  
  static {      
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  /**
   * Creates a new DMRootProvider.
   */
  public DMRootProvider() {
  	final String methodName = "DMRootProvider";
  	boolean traceIsOn = ((IGate)trace).isLogging();
  	if(traceIsOn) trace.entry(128L, className, methodName);
  	if(traceIsOn) trace.exit(256L, className, methodName);
  }

  /**
   * The INsProvider interface mandates the implementation of the following
   * methods.
   * Initializes the plug-in.
   *
   * @param context the framework context
   * @param productName the plug-in product name
   *
   * @throws NsPlugInException
   */
  public void init(IFmkContext context, String productName)
    throws NsPlugInException {
  	final String methodName = "init";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);
    
    // The context is kept because fillInData reads the connection properties through it later.
    theContext = context;

    // also save the context for the message catalog (to support popping up
    // error msg boxes)
    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);

    if (msgCatalog == null) {
      throw new IllegalStateException();
    }
    // If the database connection has not yet been made, do it now.
    if (SecManage.checkDir() == null) {
    	SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", theContext),
    					  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext));
    }
    
    if(traceIsOn) trace.exit(256L, className, methodName);    
  }

  /**
   * Terminates the plug-in.
   *
   * @param productName The Plug-in product name
   *
   * @throws NsPlugInException
   */
  public void term(String productName)
    throws NsPlugInException {
  	final String methodName = "term";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);
    
    if(traceIsOn) trace.exit(256L, className, methodName);    
  }

  /**
   *
   * The INsProvider interface mandates the implementation of the following
   * methods.
   *
   * Creates a ResourceSet corresponding to the ResourceSetKey. Invokes the
   * Provider to dynamically create a Resource Set. A Resource Set represents
   * a homogeneous structure of resource element of a tree.
   *
   *
   * @param key The Resource Set Key identifying the type of Resource Set to
   *        be created.
   * @param lock The Resource Set's lock. Providers are required to use the
   *        provided lock and cannot allocate their own locks.
   *
   * @return The Resource Set requested by the Framework.
   *
   * @throws NsPlugInException
   */
  public INsResourceSet provide(NsResourceSetKey key, INsLock lock)
    throws NsPlugInException, UnsupportedOperationException {
  	final String methodName = "provide";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);

	// a "dynamic set" resource set, so it can be refreshed later
    NsDynamicResourceSet resourceSet = new NsDynamicResourceSet(key, lock);

    // now fill in the data
    fillInData(resourceSet, false);

    if(traceIsOn) trace.exit(256L, className, methodName);
    return resourceSet;
  }

  /**
   * The INsProvider interface mandates the implementation of the following
   * methods.
   *
   * Dismisses a previously provided ResourceSet.
   *
   *
   * @param resourceSet A ResourceSet to be dismissed.
   *
   * @throws NsPlugInException
   */
  public void dismiss(INsResourceSet resourceSet)
    throws NsPlugInException {
  	final String methodName = "dismiss";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);

    if(traceIsOn) trace.exit(256L, className, methodName);
  }

  
  /***************************************************************
   * INsPlugInCommandHandler methods are below this line
   */
  /**
   * handles commands such as "REFRESH" and "REUSE"
   *
   */
  public Object handlePlugInCommand(INsPlugInProduct target,
                                    int             nCmdId,
                                    Object[]        aArguments)
    throws NsPlugInException, UnsupportedOperationException {
    final String methodName = "handlePlugInCommand";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

    // refresh command
    if (nCmdId == 0) {
    	// Only dynamic resource sets can be refreshed. Any other target is traced and left
    	// unchanged.
    	if (target instanceof NsDynamicResourceSet) {
    		if(traceIsOn) trace.text(1024L, className, methodName, "Object was a pluginproduct");
    		handleRefresh((NsDynamicResourceSet) target);
    	} else {
    		if(traceIsOn) trace.text(1024L, className, methodName, "Object was not a pluginproduct");
    	}
    }

    // reuse command
    if (nCmdId == 1) {
    	if(traceIsOn) trace.text(1024L, className, methodName, "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID");
    }
    
    // return a simple Object here, this probably can be anything
    Object oRet = new Object();
    
    if (traceIsOn) trace.exit(256L, className, methodName);
    return oRet;
  }

  
  
  
  /********************************************************************
   * private methods below this line
   */
 
  /**
   *
   * Fills the resource set with one resource for each data mart found in
   * the database.
   */
  private void fillInData(NsResourceSet resSet, boolean refresh) {

     final String methodName = "fillInData";
     boolean traceIsOn = ((IGate)trace).isLogging();
     if(traceIsOn) trace.entry(128L, className, methodName);

    	// Any exception, including a failed connect, is traced. A refresh passes it on, so the
    	// shown set is kept; provide keeps whatever was added before the failure.
    	try {
    	    // The connection is checked again so that a fill can still connect when no connection
    	    // exists at that point.
    	    if (SecManage.checkDir() == null) {
    	    	SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.topdir", theContext),
    	    					  SecReadPSProperties.readPSProperty("com.syrerio.twh", "twh.tzoffset", theContext));
			}
    		Vector dataMarts = SecManage.GetDataMarts();
    		DataMartColumns myDM;
    		for (Enumeration e = dataMarts.elements() ; e.hasMoreElements() ;)
    		{
        		myDM = (DataMartColumns) e.nextElement();
    			// one resource per data mart
    			String childLevelName = myDM.getName();
    			String childLevelDescription = myDM.getDescription();
        		String childLevelConnectString = myDM.getConnectString();
        		String childLevelDbUser = myDM.getDbUser();
        		String childLevelDbPass = myDM.getDbPass();
        		String childLevelDbAlias= myDM.getDbAlias();
        		String childLevelDbSchema= myDM.getDbSchema();
        		String childLevelLastModDate = myDM.getLastModDate();
        		DMDataMartContainerResource childResource = new DMDataMartContainerResource();
				
        		// name the resource after the data mart
        		childResource.setName(childLevelName);
        		// Only the name, description and last-modified date are copied onto the resource.
        		childResource.setDescription(childLevelDescription);
        		childResource.setLastModDate(childLevelLastModDate);
				resSet.add(childResource);
    		}
		} catch (Exception e)
		{
    		if(traceIsOn) trace.exception(1024L, className, methodName, e);
    		if(refresh) throw new RuntimeException(e);
		}

		if(traceIsOn) trace.exit(256L, className, methodName);
	}

  
  
  /**
   * Updates the PDCA's current resource set to the new, refreshed version.
   * Everything that is new is added to the PDCA ResourceSet.
   * Everything that has been subsequently removed from the checkpoint needs to
   * be removed from the PDCA, so compute the difference and Remove the old
   * resources. After that is complete, flush() is called one time to update
   * the PDCA.
   *
   * @param inResSet the resource set currently held by the PDCA
   *
   * @throws NsPlugInException
   */
  protected void handleRefresh(NsDynamicResourceSet inResSet)
    throws NsPlugInException {
  	final String methodName = "handleRefresh";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);

    // now get the new resource set
    NsDynamicResourceSet newResSet = getRefreshedData(
    				  ((NsResourceSet) inResSet).getResourceSetKey(),
                      ((NsResourceSet) inResSet).getLock());

	if (traceIsOn) {
		Iterator myIter = ((NsResourceSet)inResSet).getResources().iterator();
		while (myIter.hasNext()) {
			DMRootResource inRoot = (DMRootResource) myIter.next();
	    	String traceText = "DMRootResourceName: " + inRoot.getName();
        	trace.text(1024L, className, methodName, traceText);				
		}
	}
		
	// now calculate which resources have to be removed and added
	Set removeSet = new HashSet();
	Set addSet = new HashSet();
  	
  	// These two set differences find what changed. For example, if the current set is {A,B,C} and
  	// the fresh set is {B,C,D}, then remove = {A} and add = {D}, and B and C are left alone.
  	// Matching depends on the resources' equals and hashCode.
  	removeSet.addAll( ((NsResourceSet)inResSet).getResources() );
	removeSet.removeAll( newResSet.getResources() );

	addSet.addAll( newResSet.getResources()  );
	addSet.removeAll( ((NsResourceSet)inResSet).getResources() );

	// now apply the differences to the existing set
    boolean resSetsChanged = false;

	if (removeSet.size() > 0) {
		if(traceIsOn) {
			Integer removeSize = new Integer( removeSet.size() );
    		String traceText = "Number of items to delete: " + removeSize.toString();
    		trace.text(1024L, className, methodName, traceText);
    	}

        resSetsChanged = true;
    	Iterator removeIt = removeSet.iterator();
    	while (removeIt.hasNext()) {
			Object removeMe = removeIt.next();
			// Elements that are not INsResource are skipped.
			if (removeMe instanceof INsResource) {
    			// Each removal and addition passes false, and the changes are published by the
    			// single flush at the end.
    			inResSet.remove((INsResource)removeMe, false);
			}
    	}
	}

	if (addSet.size() > 0) {
		if(traceIsOn) {
			Integer addSize = new Integer( addSet.size() );
    		String traceText = "Number of items to add: " + addSize.toString();
    		trace.text(1024L, className, methodName, traceText);				
    	}
    	
        resSetsChanged = true;
    	Iterator addIt = addSet.iterator();
    	while (addIt.hasNext()) {
			Object addMe = addIt.next();
			if (addMe instanceof INsResource) {
        		inResSet.add((INsResource)addMe, false);
			}
      	}
	}
	
	// If nothing was added or removed, flush is not called at all.
	if (resSetsChanged) {
		if(traceIsOn) trace.text(1024L, className, methodName, "Flusing oldDataSet changes");
		inResSet.flush();
	}

    if(traceIsOn) trace.exit(256L, className, methodName);
  }

  /**
   * gets a fresh set of data, equivalent to provide, and returns a new
   * NsDynamicResourceSet containing the fresh set
   */
  private NsDynamicResourceSet getRefreshedData(NsResourceSetKey  key,
                                                INsLock           lock) {
    final String methodName = "getRefreshedData";
    boolean traceIsOn = ((IGate)trace).isLogging();
    if(traceIsOn) trace.entry(128L, className, methodName);

    NsDynamicResourceSet newResSet = new NsDynamicResourceSet(key, lock);
	
    // Only a key whose resource is a DMRootResource gets filled. For any other key the new set
    // stays empty, so handleRefresh removes every current resource.
    if(key.getResource() instanceof DMRootResource) {
    	fillInData(newResSet, true);
    }

    if(traceIsOn) trace.exit(256L, className, methodName);
    return newResSet;
  }

}
