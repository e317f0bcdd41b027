/*
 * Holds one user group resource: a type id fixed at construction, four string fields set and read
 * through paired accessors, and an invalid flag that can only be raised. Identity rests on the
 * name alone: equals(Object) hands matching instances to the typed equals, which compares names,
 * and hashCode hashes that same name, so hash sets match groups by name. Every method and the
 * constructor wrap their work in entry and exit trace calls, guarded by the trace gate. The static
 * initializer obtains that gate once, when the class loads. No setter checks or changes its
 * argument.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
* A resource representing an individual user group.  It is identified by its
* name and carries a description, its parent data mart and the date it was
* last modified.
*/

public class DMIndividualUserGroupResource implements INsResource {

  private static final String sClassRevision = "$Revision: @(#) 49 1.8 src/com/syrerio/twh/rpi/security/DMIndividualUserGroupResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:27 $";

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

  /**
   * The McrID identifying the type of this resource.
   */
  private McrID resourceTypeID = null;

  /**
   * This is the only field that equals and hashCode read, so changing it while the object sits in
   * a hash set leaves it filed under its old hash.
   */
  private String myName = null;
  
  private String myDescription = null;
  
  private String myParentDataMart = null;
  
  private String myLastModDate = null;
  
  /**
   * Starts false, and setInvalid is the only writer, so once raised the flag stays true for the
   * life of the object.
   */
  private boolean invalid = false;

  /**
   * The McrId associated with this resource type.
   */
  public final static McrID childMcrID = new McrID(	"com.syrerio.twh.rpi.security.impl",
													"1.1.0",
													"DMIndividualUserGroupResource");


  /* Initialize logger and tracer objects */
  private static String className = "DMIndividualUserGroupResource";
  private static ILogger logger = null;
  private static ILogger trace = null;

  static {
    // Runs once at class load, before any constructor, so every method here can use trace without
    // a null check.
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
}

  /**
   * Creates a new DMIndividualUserGroupResource.
   */
  public DMIndividualUserGroupResource()
  {
  	final String methodName = "DMIndividualUserGroupResource";
    // The gate result is read once per call and reused, so the entry and exit records of a call
    // agree even if tracing is switched mid-call.
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

    // Every instance gets the same static type id, so getResourceTypeID and toString return the
    // same value for all groups.
    resourceTypeID = childMcrID;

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

    // Only the type id is printed, so two groups with different names give identical text;
    // resourceTypeID is set in the constructor, so this does not hit a null.
    return resourceTypeID.toString();
  }
  
  public void setName (String arg)
  {
  	final String methodName = "setName";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    
    // Stored as given, null included; a null name makes equals match only other null-named groups
    // and makes hashCode return 0.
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
  
  public void setDescription (String arg)
  {
  	final String methodName = "setDescription";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    
    myDescription = arg;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
  }
  
  public String getDescription()
  {
  	final String methodName = "getDescription";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                                                  
    if (traceIsOn) trace.exit(256L, className, methodName);
    return myDescription;
  }
  
  public void setLastModDate (String arg)
  {
  	final String methodName = "setLastModDate";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    
    // Kept as an unparsed string, so any format is accepted and no date checking happens here.
    myLastModDate = arg;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
  }

  public String getLastModDate()
  {
  	final String methodName = "getLastModDate";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                                                  
    if (traceIsOn) trace.exit(256L, className, methodName);
    return myLastModDate;
  }
  
  public void setParentDataMart(String arg)
  {
  	final String methodName = "setParentDataMart";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
    
    myParentDataMart = arg;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
  }
  
  public String getParentDataMart()
  {
  	final String methodName = "getParentDataMart";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                                                  
    if (traceIsOn) trace.exit(256L, className, methodName);
    return myParentDataMart;
  }
  
  /* Marks this resource as invalid for use.
   */
  public void setInvalid()
  {
  	final String methodName = "setInvalid";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                                                  
    // There is no matching reset, so an invalid resource cannot be made valid again through this
    // class.
    invalid = true;
                                                                                  
    if (traceIsOn) trace.exit(256L, className, methodName);
  }

  public boolean getInvalid()
  {
  	final String methodName = "getInvalid";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
                                                   
	if (traceIsOn) trace.exit(256L, className, methodName);

    return invalid;
  }

  public boolean equals(Object obj)
  {
  	final String methodName = "equals(obj)";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);
	boolean returnCode = true;
    		
  	// instanceof is false for null and for other types, so those fall through to false and the
  	// typed overload never receives null from this path.
  	if (obj instanceof DMIndividualUserGroupResource) 
  	{  	
  	  String objectRcvd = ((DMIndividualUserGroupResource) obj).getName();
  		// The exit record is written before the delegated call, so the typed equals logs its own
  		// entry and exit after it.
  		if (traceIsOn) trace.exit(256L, className, methodName);
  		// The cast makes the compiler pick the typed overload; without it the call would resolve
  		// to equals(Object) and recurse.
  		returnCode = this.equals((DMIndividualUserGroupResource) obj);
	  	return returnCode;
    }
  	if (traceIsOn) trace.exit(256L, className, methodName);
    returnCode = false;
    return returnCode;
  }
    
  /**
   * Only the names are compared. Two null names are equal. A null obj throws
   * NullPointerException here.
   */
  public boolean equals(DMIndividualUserGroupResource obj)
  {
  	final String methodName = "equals";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

	boolean returnCode = false;
    	
    // Example: "Sales" and "Sales" give true, "Sales" and "sales" give false because String.equals
    // is case-sensitive, and null with null gives true.
    if (obj.getName() == null ? this.getName() == null : obj.getName().equals(this.getName()))
	  returnCode = true;
    
    if (traceIsOn) trace.exit(256L, className, methodName);
    return returnCode;
  }
  
  public int hashCode()
  {
  	final String methodName = "hashCode";
    boolean traceIsOn = ((IGate) trace).isLogging();
    if (traceIsOn) trace.entry(128L, className, methodName);

	// The exit record comes before the return expression, which is cheap and cannot throw here, so
	// the trace stays paired.
	if (traceIsOn) trace.exit(256L, className, methodName);
    // This hashes the same field that equals compares, so hash sets stay consistent. A null name
    // hashes to 0.
    return this.myName == null ? 0 : this.myName.hashCode();	
  }
}
