package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/************************************************************************
Path: com.syrerio.twh.rpi.security
Filename: DataMartMapper.java
Function: Maps data mart resources to data mart presentation objects.
*************************************************************************/
public class DataMartMapper implements INsBulkMapper, IRecordType, Serializable {       
  private static final String sClassRevision = "$Revision: @(#) 35 1.12 src/com/syrerio/twh/rpi/security/DataMartMapper.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:50 $";
  private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
      "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
      "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\n" +
      "IBM Corp.\n\n";

  /**
   * Stays null until init() runs. map() passes it to every setAttribute call, so init must come
   * first.
   */
  private IFmkContext theContext=null;
  // Trace variables
  private static String className = "DataMartMapper";  
  /**
   * Built in init(), which needs the stored context.
   */
  SecMessageCatalog msgCatalog = null; 

  private static ILogger logger = LogManagerFactory.getMessageLogger(
                      SecNavigatorConstants.MSGLOGGER_NAME);
  static{
                        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
  }
  private static ILogger trace = LogManagerFactory.getTraceLogger(
                                     SecNavigatorConstants.TRACELOGGER_NAME);
    

  /**
   * Constructor for DataMartMapper
   */
  public DataMartMapper() {
  	if (((IGate) trace).isLogging()) trace.entry(128L, className, "DataMartMapper");
	  if (((IGate) trace).isLogging()) trace.exit(256L, className, "DataMartMapper");
  }          


  /**
  * The init function occurs when the mapper is initialized.
  * Do any general initialization tasks using this function.
  * Do not do any specific data mart work using this function.
  */
  public void init(IFmkContext context, String nameOfTheMapper) { 
  	if (((IGate) trace).isLogging()) trace.entry(128L, className, "init");

  	// Stored before the catalog is built because the catalog constructor takes this context.
  	theContext=context;    
   
    // Initialize MessageCatalog
    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
		     theContext);
		if (msgCatalog == null) {
		throw new IllegalStateException();
    }    

  	if (((IGate) trace).isLogging()) trace.exit(256L, className, "init");
  }
    

  /**
  * The term function occurs when the plug-in is unloaded.
  * Do any general cleanup tasks using this function.
  * Do not do any specific data mart work using this function.
  */
  public void term(String nameOfTheMapper) {
  	if (((IGate) trace).isLogging()) trace.entry(128L, className, "term");
	  if (((IGate) trace).isLogging()) trace.exit(256L, className, "term");
  }
  	

  /**                               
  * Presents a resource as presentation objects.
  * @param resources INsResource[]
  */
  public INsPresentationObject[] map(INsResource[] resources, INsLock[] nsLock) 
  throws NsPlugInException, UnsupportedOperationException{
  	if (((IGate) trace).isLogging()) trace.entry(128L, className, "init");
    // Instantiate the array used to hold the list of presentation objects
     NsPresentationObject[] NsPresentationObjects = new 
             NsPresentationObject[resources.length];
     String dataMartName;
     int dataMartMemCount;
     Integer memCount;
     String modifyDate;
     IntlDateObject myIntlDateObject;
     String userGroup;
     NsDisplayableText tempDisplayName;

     // build a presentation object:
       // First look at each object in the group
       for(int i=0; i<resources.length;i++) {
         // Local variable
         INsResource resource = resources[i];
         
         if (resource instanceof DataMartResource) {
           if (((IGate) trace).isLogging()) trace.text(1024L,className,"init", 
             "DataMartMapper map: mapping DataMartResource");
           dataMartName = ((DataMartResource) resource).getName();
           dataMartMemCount = ((DataMartResource) resource).getMemberCount();
           // Boxed only so the count can be turned into a string for the "Number of Members"
           // attribute. For example, 3 becomes "3".
           memCount = new Integer(dataMartMemCount);
           modifyDate = ((DataMartResource) resource).getLastModDate();
           // Wraps the raw date string so the "Last Changed" value matches the IntlDateObject type
           // named in that attribute.
           myIntlDateObject = new IntlDateObject(modifyDate);
           userGroup = ((DataMartResource) resource).getUserGroup();
        
           // nsLock is read at the same index as resources, so it must be at least as long as
           // resources.
           NsPresentationObject nsPresentationObject = new 
             NsPresentationObject(resource, nsLock[i]);

           // Every data mart gets this same display-name text from the DATAMARTCONTAINER_STRING
           // resource key, with "Data Marts" as the given default. The data mart's own name goes
           // only in the "Name" attribute.
           tempDisplayName =
                new NsDisplayableText(SecNavigatorConstants.RESOURCEFILE,
                "DATAMARTCONTAINER_STRING","Data Marts");
           nsPresentationObject.setDisplayNameAttributeValue(theContext,
                tempDisplayName);

           // Set attributes
           // Set the base String attribute for the name class
           nsPresentationObject.setAttribute(
                theContext,"Name","java.lang.String",dataMartName);

           // Set the base String attribute for the member count class
           nsPresentationObject.setAttribute(theContext, 
              "Number of Members", "java.lang.String", 
              memCount.toString() );                                     

           // Set the attribute for the last modify date class
           nsPresentationObject.setAttribute(
                   theContext,"Last Changed",
                   "com.syrerio.twh.rpi.security.IntlDateObject", myIntlDateObject);

           // Set the attribute for the user group class
           nsPresentationObject.setAttribute(
             theContext,"INUSERGROUP","java.lang.String",userGroup);

		       // Store the presentation object for this resource
           NsPresentationObjects[i] = nsPresentationObject;

         } // if instance of DataMartResource
         
       }  // for
     if (((IGate) trace).isLogging()) trace.exit(256L, className, "init");
     // Callers must allow for null entries where the input held resources that are not
     // DataMartResource.
     return NsPresentationObjects;
   }
  
  /**
   * This function is called periodically by the NS when a PresentationObject is no longer considered to be
   * part of the pool of available Presentation Objects.
   */
   public void dismiss( INsPresentationObject[] presentationObjects ) throws NsPlugInException {
  	// Nothing is held for presentation objects, so dismissing needs no cleanup beyond tracing.
  	if (((IGate) trace).isLogging()) trace.entry(128L, className, "dismiss");

 		if (((IGate) trace).isLogging()) trace.exit(256L, className, "dismiss");
   }	
}
