/*
 * Supplies navigator resource sets listing the DataMarts of a user group and keeps them current
 * when a refresh command arrives. provide answers only keys whose resource is a DataMartResource,
 * filling a new dynamic set through fillInData. fillInData connects SecManage when needed, using
 * settings read through the context stored by init, then adds one IndividualDataMartResource per
 * DataMart of the group. handlePlugInCommand sends command 0 to handleRefresh, which builds a
 * fresh set and applies only the differences to the existing one. Read failures are swallowed
 * during provide but rethrown during a refresh.
 */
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
 * Navigator provider for the DataMarts of a user group.
 * 
 * Provides the DataMarts of the group of a DataMartResource as
 * IndividualDataMartResources and refreshes them on request.
 */

public class DataMartProvider implements INsProvider, INsPlugInCommandHandler, Serializable {
	private final static String sClassRevision = "$Revision: @(#) 38 1.13 src/com/syrerio/twh/rpi/security/DataMartProvider.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:55 $";
	private final static String COPYRIGHT = "\n\n" + 
		"Licensed Materials - Property of IBM\n" +
		"Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
		"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.\n" +
		"\n";  
	/**
	 * Stored by init and used by fillInData to read the twh.topdir and twh.tzoffset properties, so
	 * init must run before provide or a refresh.
	 */
	private IFmkContext theContext = null;

  private static String className = "DataMartProvider"; // needed for Logging
  private static ILogger logger = null;
  private static ILogger trace  = null;
  
  static {
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    
    trace  = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }
  
	/**
	 * Nothing is set up here; the context arrives later through init.
	 */
	public DataMartProvider() {
		
	boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "DataMartProvider");

    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "DataMartProvider");
		
	}
	
  

  /**
   * The init method
   */
  public void init(IFmkContext context, String pluginName) throws NsPlugInException {

    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "init");
	  
    theContext=context;

    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "init");
  }

  /**
   * The term routine
   */
  public void term(String pluginName) throws NsPlugInException {
    // Nothing is released on termination; only trace records are written.
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "term");
    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "term");
  }

  /**
   * The provide method
   */
  public INsResourceSet provide(NsResourceSetKey key, INsLock lock)
    throws NsPlugInException, UnsupportedOperationException {
    	
	boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "provide");
    NsDynamicResourceSet newSet = new NsDynamicResourceSet(key, lock);
    // Only DataMart resources are handled
    if (key.getResource() instanceof DataMartResource) {
      // Fill the set with the DataMarts of the user group
      fillInData(key, lock, newSet, false);

      if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "provide");
      return newSet;
    }
      
    throw new UnsupportedOperationException();

  }

  /**
   * Return filled in data in the specified set
   */
private INsResourceSet fillInData(NsResourceSetKey key, INsLock lock, NsDynamicResourceSet resourceSet, boolean refresh)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "fillInData");
	 INsResource res = key.getResource();
	 String tmpStr;
     // The resource is cast without a check; provide calls this only after checking that the key's
     // resource is a DataMartResource.
     String userGroup = ((DataMartResource) res).getUserGroup();
    	 
     Vector v = null;
      
     try {
    	// Connect if no directory is set yet
        if (SecManage.checkDir() == null) {
           // The connect call happens only while SecManage.checkDir returns null; both arguments
           // come from the com.syrerio.twh properties read through theContext.
           SecManage.connect(SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                        "twh.topdir",
                                        theContext),
                             SecReadPSProperties.readPSProperty("com.syrerio.twh",
                                        "twh.tzoffset",
                                        theContext));
        }
      	 
    	 // Each element must be a DataMartColumns; anything else throws ClassCastException, which
    	 // the catch below handles like any other error.
    	 v = SecManage.ugGetDataMarts(userGroup);
         if (entryExitDebug) {
            tmpStr = "vector size is: " + new Integer(v.size()).toString();
            trace.text(1024L, DataMartProvider.className, "fillInData", tmpStr);
         }

         // Example: a group with DataMarts A and B yields two IndividualDataMartResources, each
         // with its own name, description and last modification date plus the group name.
         Enumeration dataMarts = v.elements();
         for (int i = 0; dataMarts.hasMoreElements(); i++) {
            DataMartColumns tmpDMCols = (DataMartColumns) dataMarts.nextElement();
         	// Build the resource to add to the set
            IndividualDataMartResource individualRes = new IndividualDataMartResource();
            individualRes.setName(tmpDMCols.getName());
            individualRes.setDescription(tmpDMCols.getDescription());
            individualRes.setLastModDate(tmpDMCols.getLastModDate());
            individualRes.setUserGroup(userGroup);
            resourceSet.add(individualRes);
         }   // for i
      }  catch (Exception e) {
     	   // Traced, and passed on during a refresh
     	   if (entryExitDebug) {  
     		  trace.exception(1024L, DataMartProvider.className, "fillInData", e);
     	   } // debug
     	   // Without refresh the error ends here and the caller gets the set with whatever
     	   // resources were added before the failure, possibly none; with refresh it leaves as a
     	   // RuntimeException wrapping the original.
     	   if (refresh) throw new RuntimeException(e);

      }  // catch		

    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "fillInData");
    return resourceSet;
  }

  /**
   * Dismiss method
   */
  public void dismiss(INsResourceSet resSet) throws NsPlugInException {
    // No per-set state is kept, so dismissing a set only writes trace records.
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "dismiss");
    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "dismiss");
  }

  /**
   * Handle the plug-in command
   */
  public Object handlePlugInCommand(INsPlugInProduct product, int commandId,
                                    Object[] parameters)
    throws NsPlugInException, UnsupportedOperationException {
    
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "dismiss");

    // refresh command
    if (commandId == 0)
       if (product instanceof NsDynamicResourceSet)
          handleRefresh((NsDynamicResourceSet) product);
       else
          trace.text(1024L, DataMartProvider.className, "dismiss", "object was not a pluginproduct");
    // reuse command
    if (commandId == 1)
      trace.text(1024L, DataMartProvider.className, "dismiss", "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID ");

    // A new plain Object is returned for every command, handled or not; command 0 on a product
    // that is not an NsDynamicResourceSet and command 1 only write trace text, and that text is
    // written whether or not the trace flag is set.
    Object returnValue = new Object();
    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "dismiss");
    return returnValue;
  }

  /**
   * Handling a refresh command
   */
  protected void handleRefresh(NsDynamicResourceSet oldDataSet) throws NsPlugInException {
    
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "handleRefresh");
	  // The refreshed set is built from the old set's own key and lock, before the old set is
	  // changed.
	  NsResourceSet newDataSet = getRefreshedData(((NsResourceSet) oldDataSet).getResourceSetKey(), ((NsResourceSet) oldDataSet).getLock());
    Set deleted = new HashSet();
    Set added = new HashSet();

    // Example: old {A, B} and new {B, C} give deleted {A} and added {C}, and B is left alone. The
    // sets are HashSets, so the resources' equals and hashCode decide what counts as unchanged.
    deleted.addAll(((NsResourceSet) oldDataSet).getResources());
    deleted.removeAll(newDataSet.getResources());
	  added.addAll(newDataSet.getResources());
	  added.removeAll(((NsResourceSet) oldDataSet).getResources());

    boolean removeOldResource = false;
	  boolean addNewResource = false;

    if (deleted.size() > 0) {
      removeOldResource = true;
      Iterator iterator = deleted.iterator();
      while (iterator.hasNext()) {
        Object item = iterator.next();
        if (item instanceof INsResource)
          oldDataSet.remove((INsResource)item, false);
      }
    }

    if (added.size() > 0) {
      addNewResource = true;
      Iterator iterator = added.iterator();
      while (iterator.hasNext()) {
        Object item = iterator.next();
        if (item instanceof INsResource)
          oldDataSet.add((INsResource)item, false);
      }
    }
    // flush runs once for the whole batch and only when something was removed or added; a refresh
    // with no changes leaves the set untouched.
    if (addNewResource || removeOldResource) {
      if (entryExitDebug) trace.text(1024L, DataMartProvider.className, "handleRefresh", "flushing changes for oldDataSet");
      oldDataSet.flush();
  	}
    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "handleRefresh");
  }
  
  private NsDynamicResourceSet getRefreshedData(NsResourceSetKey key, INsLock lock) {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug) trace.entry(128L, DataMartProvider.className, "getRefreshedData");
    
    // This set serves only as the comparison source in handleRefresh; its differing resources are
    // copied into the old set.
    NsDynamicResourceSet refreshedSet = new NsDynamicResourceSet(key, lock);
    // If reading the DataMarts fails, fillInData throws and the old set is left as it is.
    fillInData(key, lock, refreshedSet, true);
    
    if (entryExitDebug) trace.exit(256L, DataMartProvider.className, "getRefreshedData");
    return refreshedSet;
  }


}
