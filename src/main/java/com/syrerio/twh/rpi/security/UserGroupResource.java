package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
 * This class contains information about the warehouse user group resource
 */
public class UserGroupResource implements INsResource, Serializable
{
  /**
   * Revision marker kept as a string constant; no code in this class reads it.
   */
  private static final String sClassRevision =
  "$Revision: @(#) 96 1.8 src/com/syrerio/twh/rpi/security/UserGroupResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:40 $";

  private static final java.lang.String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n"
       +"(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"
       +"\nUS Government Users Restricted Rights - Use, duplication or\n"
       +"disclosure restricted by GSA ADP Schedule Contract with\n"
       +"IBM Corp.\n\n";

  private McrID resourceTypeID = null;
  private String myName = null;
  private String myDescription = null;
  private String myLastModDate = null;

  /**
   * One shared identifier for the user group resource type; every instance points at this same
   * object.
   */
  public static final McrID userGroupMcrID = new McrID("com.syrerio.twh.rpi.security.impl",
                                                   "1.1.0", "UserGroupResource");

  private static String className = "UserGroupResource";
  private static ILogger logger = null;
  private static ILogger trace = null;

  // initialize the loggers
  static
  {
    // The loggers are static and built once when the class loads. Static fields are not
    // serialized, so a deserialized instance uses the loggers of the receiving JVM. This class
    // traces to TRACELOGGER_NAME2, while the mapper and provider use TRACELOGGER_NAME.
    logger = LogManagerFactory.getMessageLogger(
                               SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

    trace = LogManagerFactory.getTraceLogger(
                                         SecNavigatorConstants.TRACELOGGER_NAME2);
  }

  /**
   * Sole constructor
   */
  public UserGroupResource()
  {
    String methodName = "UserGroupResource";
    // The flag is read once per call, so an entry record and its exit record are both written or
    // both skipped, even if tracing is switched during the call.
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // The type ID is always set here and has no setter, so it is never null. Equality and hashing
    // ignore it, as they ignore the description and date.
    resourceTypeID = userGroupMcrID;

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }
  }

  /**
   * Get the McrID that identifies this User Group resource.
   *
   * @return McrID that identifies this resource.
   */
  public McrID getResourceTypeID()
  {
    String methodName = "getResourceTypeID";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return resourceTypeID;
  }

  /**
   * Provides a String representation of this resource.
   *
   * @return String representing this resource.
   */
  public String toString()
  {
    String methodName = "toString";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    // A null name does not throw; string concatenation yields the ID, a dot, then the text "null".
    return (resourceTypeID.toString()+"."+myName);
  }

  /**
   * This method sets this user groups name
   *
   * @param name the name of this user group
   */
  public void setName(String name)
  {
    String methodName = "setName";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    myName = name;

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return;
  }

  /**
   * This method returns the name of this user group
   *
   * @return user groups name
   */
  public String getName()
  {
    String methodName = "getName";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return myName;
  }

  /**
   * This method sets this user groups description
   *
   * @param description the description of this user group
   */
  public void setDescription(String description)
  {
    String methodName = "setDescription";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    myDescription = description;

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return;
  }

  /**
   * This method returns the description of this user group
   *
   * @return user groups description
   */
  public String getDescription()
  {
    String methodName = "getDescription";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return myDescription;
  }

  /**
   * This method sets this user groups last modification date
   *
   * @param lastModDate the last modification date of this user group
   */
  public void setLastModDate(String lastModDate)
  {
    String methodName = "setLastModDate";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    myLastModDate = lastModDate;

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return;
  }

  /**
   * This method returns the last modification date of this user group
   *
   * @return user groups last modification date
   */
  public String getLastModDate()
  {
    String methodName = "getLastModDate";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return myLastModDate;
  }

  /**
   * This method compares two Objects to see if they are equal.  The object passed in
   * here is tested if it is an Object of this class.  If it is, the name of the
   * object is tested.  If these are equal the two user group resource objects are
   * considered equal.
   *
   * @param o the Object to compare this Object to.
   * @return true if the name of the parameter is equals to the name of this Object, false otherwise.
   */
  public boolean equals(Object o)
  {
    String methodName = "equals(obj)";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // test if the object is an Object of this class
    if (o instanceof UserGroupResource)
    {
      // An argument of any other type, including null, falls through and gives false.
      UserGroupResource srobject = (UserGroupResource)o;
      // The overloaded equals(UserGroupResource) is chosen at compile time from the cast type, so
      // this call does not recurse into equals(Object).
      String objectName = srobject.getName();

      // exit
      if (tracing)
      {
        // The exit trace is written here because the return below leaves the method before the
        // common exit trace.
        trace.exit(256L, className, methodName);
      }

      // check the name
      return this.equals((UserGroupResource)o);
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    // not an Object of this class.
    return(false);
  }

  /**
   * This method compares two UserGroupResource Objects to see if they are equal.
   * This method checks if the names of the two Objects are equal.  If they
   * are, the two user group resource objects are considered equal.
   *
   * @param fr the UserGroupResource object to compare to this object.
   * @return true if the names of both Objects are the same, false if they are not
   */
  public boolean equals(UserGroupResource fr)
  {
    String methodName = "equals(fr)";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    // Only the names are compared. Two groups with null names count as equal, and a null name
    // never equals a non-null one.
    boolean result = false;

    // check if the names match.  If they don't, this object and the object passed
    // in are not considered equals.
    if (fr.getName() != null ? fr.getName().equals(this.getName()) : this.getName() == null)
    {
      result = true;
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return result;
  }

  /**
   * Get a hash code for this object.
   * @return a hash code for this object.
   */
  public int hashCode()
  {
    String methodName = "hashCode";
    boolean tracing = ((IGate)trace).isLogging();

    // entry
    if (tracing)
    {
      trace.entry(128L, className, methodName);
    }

    int result = 0;
    // Kept in step with equals. Equal names give equal codes, and a null name gives 0, so all
    // null-named groups hash alike as equals requires.
    if (myName != null)
    {
      result = myName.hashCode();
    }
    else
    {
      if (tracing)
      {
        trace.text(1024L, className, methodName,
                      "User group name is null");
      }
    }

    // exit
    if (tracing)
    {
      trace.exit(256L, className, methodName);
    }

    return result;
  }

}
