package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Plain holder for one data mart resource shown in the navigator tree. Each instance gets a
 * sequence number at construction, and equals(Object) compares that number rather than the name.
 */
public class DataMartResource implements INsResource
{
   private static final String sClassRevision = "$Revision: @(#) 39 1.8 src/com/syrerio/twh/rpi/security/DataMartResource.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:56 $";
   private static final String COPYRIGHT  =
   "\n\nLicensed Materials - Property of Example\n" +
   "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
   "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

   /**
    * Shared by all instances in this class loader. It is incremented once per construction and
    * never reset or decremented.
    */
   private static int DataMartResourceObjectCounter  = 0;
                 private int  myID                   = 0;
                 private McrID resourceTypeID        = null; /* req by INsResource */
                 private String myName               = null;
                 private String myType               = null;
                 private int memberCount             = 0;
                 private String myParentUserGroup    = null;
                 private String myLastModDate        = null;
   /**
    * Shared by every instance, so getResourceTypeID and toString give the same value for all
    * objects of this class.
    */
   public static final McrID childMcrID              = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "DataMartResource");
   private static String className        = "DataMartResource";

   private static ILogger logger        = null;
   private static ILogger trace         = null;
   /**
    * The loggers are set up once at class load, before any constructor or method traces through
    * them.
    */
   static
   {
     logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
     ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
     trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
   }
   /**
    * The default constructor for the data mart resource
    */
   public DataMartResource()
   {
     // The gate is read once, so the entry and exit trace calls in this method are both made or
     // both skipped.
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "DataMartResource");
     this.resourceTypeID = DataMartResource.childMcrID;
     // The counter is incremented before it is assigned, so IDs start at 1. The first object gets
     // 1 and the third gets 3, and 0 is never assigned.
     synchronized (DataMartResource.class) {
       DataMartResourceObjectCounter++;
       myID = DataMartResourceObjectCounter;
     }
     if (iameTrcOn) trace.exit(256L, className, "DataMartResource");
   }
   /**
    * getResourceTypeID
    *
    * @return McrID  The navigator tree branch that supports the display of
    * resources of this class.
    */
   public McrID getResourceTypeID()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getResourceTypeID");
     if (iameTrcOn) trace.exit(256L, className, "getResourceTypeID");
     return this.resourceTypeID;
   }
   /**
    * toString
    *
    * @return String A string representation of the resource type ID of this object
    */
   public String toString()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "toString");
     if (iameTrcOn) trace.exit(256L, className, "toString");
     // Always the shared childMcrID text, so it does not tell one resource from another.
     return this.resourceTypeID.toString();
   }
   /**
    * setName
    *
    * @param String name name of this object
    */
   public void setName(String name)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "setName");
     myName = name;
     if (iameTrcOn) trace.exit(256L, className, "setName");
     return;
   }
   /**
    * getName
    *
    * @return String - name of this resource
    */
   public String getName()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getName");
     if (iameTrcOn) trace.exit(256L, className, "getName");
     return myName;
   }
   /**
    * setType
    * 
    * @param String TivoliType of this object
    */
   public void setType(String type)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "setType");
     myType = type;
     if (iameTrcOn) trace.exit(256L, className, "setType");
     return;
   }
   /**
    * getType
    * 
    * @return String - type of this resource
    */
   public String getType()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getType");
     if (iameTrcOn) trace.exit(256L, className, "getType");
     return myType;
   }
   /**
    * setMemberCount
    *
    * @param int count of this object
    */
   public void setMemberCount(int count)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "setMemberCount");
     memberCount = count;
     if (iameTrcOn) trace.exit(256L, className, "setMemberCount");
     return;
   }
   /**
    * getMemberCount
    *
    * @return int - member count of this resource
    */
   public int getMemberCount()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getMemberCount");
     if (iameTrcOn) trace.exit(256L, className, "getMemberCount");
     return memberCount;
   }
   /**
    * setLastModDate
    *
    * @param String date that the resource was last modified
    */
   public void setLastModDate(String changeDate)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "setLastModDate");
     myLastModDate = changeDate;
     if (iameTrcOn) trace.exit(256L, className, "setLastModDate");
     return;
   }
   /**
    * getLastModDate
    *
    * @return String - date of last modification to this resource
    */
   public String getLastModDate()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getLastModDate");
     if (iameTrcOn) trace.exit(256L, className, "getLastModDate");
     return myLastModDate;
   }
   /**
    * setUserGroup
    *
    * @param String parent user group of this object
    */
   public void setUserGroup(String userGroup)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "setUserGroup");
     myParentUserGroup = userGroup;
     if (iameTrcOn) trace.exit(256L, className, "setUserGroup");
     return;
   }
   /**
    * getUserGroup
    *
    * @return String - parent user group of this resource
    */
   public String getUserGroup()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getUserGroup");
     if (iameTrcOn) trace.exit(256L, className, "getUserGroup");
     return myParentUserGroup;
   }
   /**
    * getID
    *
    * @return int A sequential number unique within the life of a single instance of the framework
    * assigned to this instance
    */
   public int getID()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "getID");
     if (iameTrcOn) trace.exit(256L, className, "getID");
     return myID;
   }
   /**
    * equals
    *
    * @param Object obj
    * @return boolean A value of true indicates that the two compared objects were equal.
    */
   public boolean equals(Object obj)
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "equals(obj)");
     // Only the ID is compared, so two separately built objects with the same name are not equal
     // here. Null, or any object that is not a DataMartResource, gives false.
     if ((obj instanceof DataMartResource) && (((DataMartResource) obj).getID() == this.myID))
     {
       if (iameTrcOn) trace.exit(256L, className, "equals(obj)");
       return true;
     }
     else
     {
       if (iameTrcOn) trace.exit(256L, className, "equals(obj)");
       return false;
     }
   }
   /**
    * equals
    *
    * @param DataMartResource drConstat to compare to this
    * @return boolean A value of true indicates that the two resources were equal.
    */
   public boolean equals(DataMartResource drConstat)
   {
     // This overload is chosen only when the argument's static type is DataMartResource;
     // collections call equals(Object) instead. drConstat must be non-null, or a
     // NullPointerException is thrown. Two null names are equal; if only one is null, the result
     // is false.
     boolean iameTrcOn = ((IGate) trace).isLogging();
     if (iameTrcOn) trace.entry(128L, className, "equals(fr)");
     boolean evalEqual = false;
     if ( (drConstat.getName() == null ? this.getName() == null : drConstat.getName().equals(this.getName()) ) && ( drConstat.getID() == this.getID() ))
     {
       evalEqual = true;
     }
     if (iameTrcOn) trace.exit(256L, className, "equals(fr)");
     return evalEqual;
   }
   /**
    * hashCode
    *
    * @return int An integer generated from the name and ID of this resource.
    */
   public int hashCode()
   {
     boolean iameTrcOn = ((IGate) trace).isLogging();
     int prime = 37;
     int result = 0;
     Integer hqid = new Integer(myID);
     String idStr = hqid.toString();
     // A null name hashes as 0.
     result = prime * result + (myName == null ? 0 : myName.hashCode()) ;
     // The ID is hashed as its decimal text. For a name hash h and ID 5 the result is 37*h +
     // "5".hashCode() = 37*h + 53. Overflow wraps silently under int arithmetic.
     result = prime * result + idStr.hashCode() ;
     if (iameTrcOn) trace.entry(128L, className, "hashCode");
     if (iameTrcOn) trace.exit(256L, className, "hashCode");
     return result;
   }
}
