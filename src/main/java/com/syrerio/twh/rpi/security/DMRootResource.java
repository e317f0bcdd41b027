package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
* The root resource of twh.  It is identified by its name only.
*/

public class DMRootResource implements INsResource, Serializable {

  private static final String sClassRevision = "$Revision: @(#) 50 1.9 src/com/syrerio/twh/rpi/security/DMRootResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:28 $";

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

  /**
   * The McrID identifying the type of this resource.
   */
  private McrID resourceTypeID = null;

  /**
   * The name alone identifies the root resource for equals and hashCode.
   */
  private String myName = null;
  
  /**
   * The McrId associated with this resource type.
   */
  public final static McrID rootMcrID = new McrID(	"com.syrerio.twh.rpi.security.impl",
													"1.1.0",
													"DMRootResource");

  /* Initialize logger and tracer objects */
  private static String className = "DMRootResource";
  private static ILogger logger = null;
  private static ILogger trace = null;
  
  static {
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
  }

  /**
   * Creates a new DMRootResource.
   */
  public DMRootResource()
  {
  	final String methodName = "DMRootResource";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

    // Every instance gets the same shared root type ID.
    resourceTypeID = rootMcrID;

    if (traceIsOn) trace.exit(256L, className, methodName);
  }

  /**
   * Returns the McrId for the resource instance.
   *
   * @return The McrId of this resource
   */
  public McrID getResourceTypeID()
  {
  	final String methodName = "getResourceTypeID";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

    if (traceIsOn) trace.exit(256L, className, methodName);

    return resourceTypeID;
  }

  public String toString()
  {
  	final String methodName = "toString";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

    if (traceIsOn) trace.exit(256L, className, methodName);

    // The result is the type ID, a dot and the name. A null name shows up as the text "null".
    return resourceTypeID.toString() + "." + myName;
  }
  
  public void setName (String arg)
  {
  	final String methodName = "setName";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    
    myName = arg;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
  }
  
  public String getName ()
  {
  	final String methodName = "getName";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                                                  
    if (traceIsOn) trace.exit(256L, className, methodName);
    return myName;
  }
  
  public boolean equals(Object obj)
  {
    final String methodName = "equals(obj)";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    boolean bReturnCode = true;
             
    // A null or a different type fails the instanceof test and returns false.
    if (obj instanceof DMRootResource) {
  	   // just for debugging/tracing:
  	   String name = ((DMRootResource)obj).getName();
  	   if (traceIsOn) {
         String thisNameText = "DMRootResource name: " + this.myName;
         String otherNameText = "Object in name: " + name;
         trace.text(1024L, className, methodName, thisNameText);
         trace.text(1024L, className, methodName, otherNameText);
       }
  	   if (traceIsOn) trace.exit(256L, className, methodName);
  	   // The cast makes Java choose the typed overload below. Without it, this call would resolve
  	   // to this method again and recurse.
  	   bReturnCode = equals((DMRootResource) obj);
  	   return bReturnCode;
       
    }
    if (traceIsOn) trace.exit(256L, className, methodName);
                                                                                  
    bReturnCode = false;
      
    return bReturnCode;
  }
  
 /*
  * @purpose check if the given object equals this DMRootResource
  */
  public boolean equals(DMRootResource obj)
  {
    // A null obj throws NullPointerException at the name comparison. Two null names are
    // equal.
    final String methodName = "equals(DmRootResource)";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
	boolean bReturnCode = false;
    
    // if the two resources have the same name, then they're the same
    if (obj.getName() == null ? this.getName() == null : obj.getName().equals(this.getName()))
	  bReturnCode = true;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
    return bReturnCode;
  }
  
  /* 
   *  @purpose hashcode is the hashcode of the name
   */		 
  public int hashCode()
  {
  	final String methodName = "hashCode";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

	if (traceIsOn) trace.exit(256L, className, methodName);
    // This matches equals, so the refresh differences in DMRootProvider pair resources by name.
    // A null name hashes to 0.
    return this.myName == null ? 0 : this.myName.hashCode();	
  }
}
