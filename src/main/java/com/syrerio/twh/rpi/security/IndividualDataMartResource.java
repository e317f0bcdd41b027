/*
 * Holds the settings of one data mart as mutable text fields: name, description, database user,
 * password, connect text, alias, schema, driver, parent user group and last-modified date. Each
 * field has a setter and a getter. Through INsResource it reports a fixed resource type id, which
 * the constructor sets to the shared childMcrID, so toString gives the same text for every
 * instance. Identity is the name alone: equals(Object) narrows to the typed overload, which
 * compares names and treats two nulls as equal, and hashCode hashes that same name. No setter
 * checks its argument, and the setters and getters need no call order.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Every field starts null and stays null until its setter runs, so each getter can return null.
 * Nothing requires the name to be set before equals or hashCode are used.
 */
public class IndividualDataMartResource implements INsResource
{
   /*
   * $Revision: @(#) 58 1.9 src/com/syrerio/twh/rpi/security/IndividualDataMartResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:40 $
   */
   private static final String sClassRevision = "$Revision: @(#) 58 1.9 src/com/syrerio/twh/rpi/security/IndividualDataMartResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:40 $";

   /** Copyright notice. **/
   private static final String COPYRIGHT =
   "\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n" +
   "\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with\n" +
   "IBM Corp.\n" +
   "\n";

   /**
    * Set only in the constructor, to childMcrID, and never reassigned here. getResourceTypeID and
    * toString therefore see a non-null value on any constructed instance.
    */
   private McrID resourceTypeID = null;
   private String myName = null;
   private String myDescription = null;
   private String myDbUserText = null;
   /**
    * Kept as a plain String like the other settings. getDbPassText hands back the same reference
    * that setDbPassText stored.
    */
   private String myDbPassText = null;
   private String myDbConnectText = null;
   private String myDbAliasText = null;
   private String myDbSchemaText = null;
   private String myDbDriverText = null;
   private String myParentUserGroup = null;
   private String myLastModDate = null;

   /**
    * The single type id shared by all instances. Because it is public and static, other code can
    * compare against it without creating a resource. Its three parts give a package, a version and
    * the type name.
    */
   public static final McrID childMcrID = new McrID(
      "com.syrerio.twh.rpi.security.impl",
      "1.1.0",
      "IndividualDataMartResource");
   /**
    * Passed as the class name on every trace entry and exit record written by this class.
    */
   private static String className = "IndividualDataMartResource";

   private static ILogger logger = null;
   private static ILogger trace = null;

   static {
      // Runs once when the class loads, before any constructor. The message logger has to be cast
      // to ILoggerCfg to attach the message file. The trace logger is looked up by
      // TRACELOGGER_NAME2, not the TRACELOGGER_NAME that the mapper uses.
      logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
      ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
      trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
   }

   public IndividualDataMartResource()
   {
      // isLogging is read once per call, so the entry and exit records of one call are both
      // written or both skipped, even if tracing is switched on or off partway through.
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "IndividualDataMartResource");
      resourceTypeID = childMcrID;
      if(tracing)trace.exit(256, className, "IndividualDataMartResource");
   }

   /**
   @return McrID reference
   **/
   public McrID getResourceTypeID()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getResourceTypeID");
      if(tracing)trace.exit(256, className, "getResourceTypeID");

      // Returns the shared childMcrID reference itself, so every instance gives back the same
      // object.
      return resourceTypeID;
   }

   /**
   @return String representation of McrID
   **/
   public String toString()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "toString");
      if(tracing)trace.exit(256, className, "toString");

      // Returns the type id's text, not the data mart name, so two resources with different names
      // print the same string.
      return resourceTypeID.toString();
   }

   /**
   @param myName name
   **/
   public void setName( String myName )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setName");
      // Stores the reference as given, null included, and a later call replaces it. The name
      // drives equals and hashCode, so renaming a resource while it sits in a hash-based
      // collection leaves it filed under its old hash.
      this.myName = myName;
      if(tracing)trace.exit(256, className, "setName");

   }
   /**
   Gets name.
   @return name
   **/
   public String getName()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getName");
      if(tracing)trace.exit(256, className, "getName");

      return myName;
   }
   /**
   @param myDescription description
   **/
   public void setDescription( String myDescription )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDescription");
      this.myDescription = myDescription;
      if(tracing)trace.exit(256, className, "setDescription");

   }
   /**
   @return description
   **/
   public String getDescription()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDescription");
      if(tracing)trace.exit(256, className, "getDescription");

      return myDescription;
   }
   /**
   @param myDbUserText user
   **/
   public void setDbUserText( String myDbUserText )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbUserText");
      // Each database setting is stored as given, with no trimming or format check. Empty and null
      // values are kept as they are.
      this.myDbUserText = myDbUserText;
      if(tracing)trace.exit(256, className, "setDbUserText");

   }
   /**
   @return user
   **/
   public String getDbUserText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbUserText");
      if(tracing)trace.exit(256, className, "getDbUserText");

      return myDbUserText;
   }
   /**
   @param myDbConnectText connectText
   **/
   public void setDbConnectText( String myDbConnectText )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbConnectText");
      this.myDbConnectText = myDbConnectText;
      if(tracing)trace.exit(256, className, "setDbConnectText");

   }
   /**
   @return connectText
   **/
   public String getDbConnectText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbConnectText");
      if(tracing)trace.exit(256, className, "getDbConnectText");

      return myDbConnectText;
   }
   /**
   @param myDbPassText passText
   **/
   public void setDbPassText( String myDbPassText )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbPassText");
      this.myDbPassText = myDbPassText;
      if(tracing)trace.exit(256, className, "setDbPassText");

   }
   /**
   @return passText
   **/
   public String getDbPassText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbPassText");
      if(tracing)trace.exit(256, className, "getDbPassText");

      return myDbPassText;
   }
   /**
   @param myDbAliasText aliasText
   **/
   public void setDbAliasText( String myDbAliasText )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbAliasText");
      this.myDbAliasText = myDbAliasText;
      if(tracing)trace.exit(256, className, "setDbAliasText");

   }
   /**
   @return aliasText
   **/
   public String getDbAliasText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbAliasText");
      if(tracing)trace.exit(256, className, "getDbAliasText");

      return myDbAliasText;
   }
   /**
   @param myDbSchemaText schemaText
   **/
   public void setDbSchemaText( String myDbSchemaText )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbSchemaText");
      this.myDbSchemaText = myDbSchemaText;
      if(tracing)trace.exit(256, className, "setDbSchemaText");

   }
   /**
   @return schemaText
   **/
   public String getDbSchemaText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbSchemaText");
      if(tracing)trace.exit(256, className, "getDbSchemaText");

      return myDbSchemaText;
   }
   /**
   @param myDbDriverText myDbDriverText
   **/
   public void setDbDriverText( String myDbDriverText )

   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setDbDriverText");
      this.myDbDriverText = myDbDriverText;
      if(tracing)trace.exit(256, className, "setDbDriverText");

   }
   /**
   @return myDbDriverText
   **/
   public String getDbDriverText()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getDbDriverText");
      if(tracing)trace.exit(256, className, "getDbDriverText");

      return myDbDriverText;
   }
   /**
   @param myLastModDate lastModDate
   **/
   public void setLastModDate( String myLastModDate )

   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setLastModDate");
      // The date is kept as a String exactly as passed in. Nothing here parses it or checks its
      // format.
      this.myLastModDate = myLastModDate;
      if(tracing)trace.exit(256, className, "setLastModDate");

   }
   /**
   @return myLastModDate
   **/
   public String getLastModDate()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getLastModDate");
      if(tracing)trace.exit(256, className, "getLastModDate");

      return myLastModDate;
   }
   /**
   @param myParentUserGroup userGroup
   **/
   public void setUserGroup( String myParentUserGroup )

   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setUserGroup");
      // The accessor pair is named UserGroup, but the value lands in myParentUserGroup.
      // getUserGroup reads the same field back.
      this.myParentUserGroup = myParentUserGroup;
      if(tracing)trace.exit(256, className, "setUserGroup");

   }
   /**
   @return myParentUserGroup
   **/
   public String getUserGroup()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getUserGroup");
      if(tracing)trace.exit(256, className, "getUserGroup");

      return myParentUserGroup;
   }

   /**
   @param obj object to compare
   @return true if object is equal to this, false otherwise
   **/
   public boolean equals ( Object obj )
   {
      boolean tracing = ((IGate)trace).isLogging();
      // Starts null and is filled only when obj turns out to be a data mart resource.
      IndividualDataMartResource fr = null;

      if(tracing)trace.entry(128, className, "equals(obj)");
      // instanceof is false for null, so equals(null) returns false here without reaching the
      // typed overload.
      if (obj instanceof IndividualDataMartResource)
      {
         fr = (IndividualDataMartResource)obj;
         String appName = fr.getName();

         if(tracing)trace.exit(256, className, "equals(obj)");
         // The cast makes the compiler pick the equals(IndividualDataMartResource) overload
         // instead of calling this method again. This method's exit record is written before the
         // overload writes its own entry and exit.
         return equals((IndividualDataMartResource)obj);
      } // if

      if(tracing)trace.exit(256, className, "equals(obj)");
      return(false);
   }  // end method equals


   /**
   @param fr IndividualDataMartResource reference to compare
   @return true if the names match
   **/
   public boolean equals (IndividualDataMartResource fr)
   {
      boolean tracing = ((IGate)trace).isLogging();

      // fr must not be null: fr.getName() is called before any check, so a null argument throws
      // NullPointerException.
      if(tracing)trace.entry(128, className, "equals(fr)");
      boolean isResult = false;

      // Only names are compared. Two null names are equal; if only one is null, the result is
      // false.
      if (fr.getName() == null ? this.getName() == null : fr.getName().equals(this.getName()))
      {
         isResult = true;
      }

      if(tracing)trace.exit(256, className, "equals(fr)");
      // For example, names "sales" and "sales" give true, "sales" and null give false, and two
      // null names give true.
      return(isResult);
   }   // end method equals


   /**
   @return a hash code
   **/
   public int hashCode()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "hashCode");
      if(tracing)trace.exit(256, className, "hashCode");

      // A null name hashes to 0. Equal objects share a name and so share this hash, which keeps
      // hashCode in step with equals.
      return (myName == null ? 0 : myName.hashCode());
   }

}
