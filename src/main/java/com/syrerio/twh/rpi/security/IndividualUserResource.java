/*
 * Holds one user as a resource: user ID, first, middle and last name, serial number, admin flag,
 * user group, last-modified date and an invalid flag, each set and read through accessors. It
 * carries the shared childMcrID as its type id, and toString shows that id. The name is stored in
 * three parts and rebuilt on each call. getName joins the parts with no separator, getDescription
 * joins them with spaces, and getIntlName wraps them in an IntlNameObject, which
 * IndividualUserMapper attaches to a presentation object. equals and hashCode both work from the
 * joined name, so they agree with each other.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

public class IndividualUserResource implements INsResource
{
   /*
   * $Revision: @(#) 60 1.10 src/com/syrerio/twh/rpi/security/IndividualUserResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:43 $
   */
   private static final String sClassRevision = "$Revision: @(#) 60 1.10 src/com/syrerio/twh/rpi/security/IndividualUserResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:43 $";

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

   private McrID resourceTypeID = null;
   private String myUserID = null;
   private String firstName = null;
   private String middleName = null;
   private String lastName = null;
   private String mySerialNumber = null;
   /**
    * Starts false; only setAdmin changes it.
    */
   private boolean myAdminFlag = false;
   private String myUserGroup = null;
   private String myLastModDate = null;
   /**
    * Starts false. setInvalid can only set it to true and nothing here clears it, so once marked,
    * an instance stays invalid.
    */
   private boolean invalid = false;

   /**
    * Shares its package and version parts with the data mart resource's id and differs only in the
    * type name.
    */
   public static final McrID childMcrID = new McrID(
      "com.syrerio.twh.rpi.security.impl",
      "1.1.0",
      "IndividualUserResource");
   private static String className = "IndividualUserResource";

   private static ILogger logger = null;
   private static ILogger trace = null;

   static {
      logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
      ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
      trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
   }
   public IndividualUserResource()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "IndividualUserResource");
      // Every instance takes the same shared id, so resourceTypeID is non-null from here on.
      resourceTypeID = childMcrID;
      if(tracing)trace.exit(256, className, "IndividualUserResource");
   }

   /**
   @return McrID reference
   **/
   public McrID getResourceTypeID()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getResourceTypeID");
      if(tracing)trace.exit(256, className, "getResourceTypeID");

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

      return resourceTypeID.toString();
   }

   /**
   @param firstName first name
   @param mi middle name
   @param lastName last name
   **/
   public void setName( String firstName, String mi, String lastName )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setName");
      // The middle name comes from the mi parameter. Any part may be null, and the joining methods
      // below then produce the text null in its place.
      this.firstName = firstName;
      this.middleName = mi;
      this.lastName = lastName;
      if(tracing)trace.exit(256, className, "setName");
   }
   /**
   Gets name.
   @return name
   **/
   public String getName()
   {
      boolean tracing = ((IGate)trace).isLogging();
      // String concatenation turns a null part into the text "null", so with all parts unset the
      // result is "nullnullnull", never a null reference. Because there is no separator, different
      // splits can collide: "Ann"+"B"+"Lee" and "An"+"nB"+"Lee" both give "AnnBLee".
      String completeName = new String(firstName+middleName+lastName);

      if(tracing)trace.entry(128, className, "getName");
      if(tracing)trace.exit(256, className, "getName");

      return completeName;
   }
   /**
   Gets name as multilevel object.
   @return name
   **/
   public IntlNameObject getIntlName()
   {   
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getNameIntl");
      // A new IntlNameObject is built on each call from the current three parts. Later setName
      // calls reassign the fields and do not reach objects already handed out.
      IntlNameObject iNO = new IntlNameObject( firstName, middleName, lastName);    
      if(tracing)trace.exit(256, className, "getNameIntl");

      return iNO;
   }
   /**
   @return description
   **/
   public String getDescription()
   {
      boolean tracing = ((IGate)trace).isLogging();
      // Joins the parts with single spaces. An empty middle name leaves two spaces: "Ann", "",
      // "Lee" gives "Ann  Lee". A null part appears as the text null.
      String description = firstName+" "+middleName+" "+lastName;

      if(tracing)trace.entry(128, className, "getDescription");
      if(tracing)trace.exit(256, className, "getDescription");

      return description;
   }
   /**
   Sets serial number for user
   @param mySerialNumber serial number
   **/
   public void setSerialNumber(String mySerialNumber) 
   {   
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setSerialNumber");
      // Stored as given. The serial number has no part in equals or hashCode.
      this.mySerialNumber = mySerialNumber;
      if(tracing)trace.exit(256, className, "setSerialNumber");
   }
   /**
   Gets serial number for user
   @return serial number String
   **/
   public String getSerialNumber()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getSerialNumber");
      if(tracing)trace.exit(256, className, "getSerialNumber");

      return mySerialNumber;
   }
   /**
   Sets last modification date for user
   @param myLastModDate some modification date
   **/
   public void setLastModDate( String myLastModDate )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setLastModDate");
      this.myLastModDate = myLastModDate;
      if(tracing)trace.exit(256, className, "setLastModDate");

   }
   /**
   Gets last modification date for user
   @return last modification date String
   **/
   public String getLastModDate()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getLastModDate");
      if(tracing)trace.exit(256, className, "getLastModDate");

      return myLastModDate;
   }
   /**
   Marks the resource as invalid.
   **/
   public void setInvalid()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setInvalid");
      // Sets the flag with no argument. There is no matching call to set it back to false.
      invalid = true;
      if(tracing)trace.exit(256, className, "setInvalid");

   }
   /**
   @return true if resource is invalid
   **/
   public boolean getInvalid()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getInvalid");
      if(tracing)trace.exit(256, className, "getInvalid");

      return invalid;
   }
   /**
   @param myAdminFlag true if administrator, otherwise false
   **/
   public void setAdmin( boolean myAdminFlag)
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setAdmin");
      this.myAdminFlag = myAdminFlag;
      if(tracing)trace.exit(256, className, "setAdmin");

   }
   /**
   @return true if administrator, otherwise false
   **/
   public boolean getAdmin()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getAdmin");
      if(tracing)trace.exit(256, className, "getAdmin");

      return myAdminFlag;
   }
   /**
  @param myUserID user id
   **/
   public void setUserID( String myUserID )
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setUserID");
      // The user ID plays no part in equals or hashCode, so two users with different IDs but the
      // same name parts compare equal.
      this.myUserID = myUserID;
      if(tracing)trace.exit(256, className, "setUserID");

   }
   /**
   @return user id
   **/
   public String getUserID()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getUserID");
      if(tracing)trace.exit(256, className, "getUserID");

      return myUserID;
   }
   /**
   @param myUserGroup userGroup
   **/
   public void setUserGroup( String myUserGroup )

   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "setUserGroup");
      this.myUserGroup = myUserGroup;
      if(tracing)trace.exit(256, className, "setUserGroup");

   }
   /**
   @return myUserGroup
   **/
   public String getUserGroup()
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "getUserGroup");
      if(tracing)trace.exit(256, className, "getUserGroup");

      return myUserGroup;
   }

   /**
   @param obj object to compare
   @return true if object is equal to this, false otherwise
   **/
   public boolean equals ( Object obj )
   {
      boolean tracing = ((IGate)trace).isLogging();
      IndividualUserResource fr = null;

      if(tracing)trace.entry(128, className, "equals(obj)");
      // A null or differently typed argument fails instanceof and returns false.
      if (obj instanceof IndividualUserResource)
      {
         fr = (IndividualUserResource)obj;
         // The cast makes the compiler choose the typed overload below rather than calling this
         // method again.
         return equals((IndividualUserResource)obj);
      } // if

      if(tracing)trace.exit(256, className, "equals(obj)");
      return(false);
   }  // end method equals


   /**
   @param fr IndividualUserResource reference to compare
   @return true if the names match
   **/
   public boolean equals (IndividualUserResource fr)
   {
      boolean tracing = ((IGate)trace).isLogging();

      if(tracing)trace.entry(128, className, "equals(IndividualUserResource)");
      boolean isResult = false;

      // Compares the joined names. getName never returns null, so matching name parts, including
      // matching null parts, make two users equal. fr itself must not be null.
      if (((fr.getName()).equals(this.getName())))
      {
         isResult = true;
      }

      if(tracing)trace.exit(256, className, "equals(IndividualUserResource)");
      return(isResult);
   }   // end method equals


   /**
   @return a hash code
   **/
   public int hashCode()
   {
      boolean tracing = ((IGate)trace).isLogging();
      
      // Builds the same joined string that getName returns, so any two users that equals treats as
      // equal get the same hash.
      String aName = new String(firstName+middleName+lastName);

      if(tracing)trace.entry(128, className, "hashCode");
      if(tracing)trace.exit(256, className, "hashCode");

      return (aName.hashCode());
   }

}
