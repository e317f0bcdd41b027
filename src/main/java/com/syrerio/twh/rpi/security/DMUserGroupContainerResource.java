package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
 * <p>DMUserGroupContainerResource.java</p>
 * <p>This class is the resource used to hold user group level information.</p>
 */
public class DMUserGroupContainerResource implements INsResource, Serializable
{
    private static final String sClassRevision = 
        "$Revision: @(#) 56 1.8 src/com/syrerio/twh/rpi/security/DMUserGroupContainerResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:37 $";
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright Northwind Ltd. 2002.  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Northwind Ltd.\n\n";

    /**
     * Shared by every instance, and advanced once per construction, so IDs start at 1. A
     * deserialized copy keeps its stored myID and does not advance this counter, because Java
     * serialization does not run this constructor.
     */
    private static int DMUserGroupContainerResourceCounter = 0;
    /**
     * Fixed in the constructor and never reassigned, so identity follows creation order, not
     * content. Two instances with the same name and parent are still unequal.
     */
    private int myID = 0;
    private McrID resourceTypeID = null;

    private String myDataMartParent = null; //parent controlled by this resource.
    private String myName = null;
    private String myType = null;
    private int myMemberCount = 0;
    private String myLastModDate = null;

    /**
     * One type ID is shared by every instance; the constructor copies it into resourceTypeID.
     */
    public final static McrID childMcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "DMUserGroupContainerResource");
    // Static declares for Logging Service facilities
    private static String className = "DMUserGroupContainerResource";
    private static ILogger logger = null;
    private static ILogger trace = null;

    // Static initializer for Logging Service; loggers are singleton instances
    static
    {
        logger = LogManagerFactory.getMessageLogger(
           SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(
           SecNavigatorConstants.TRACELOGGER_NAME2);
    }
    /**
     * Constructor
     */
    public DMUserGroupContainerResource()
    {
        super();
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "AddDataMartActionFU");
        resourceTypeID = childMcrID;
        // this is a counter that is used to give each instance a unique ID
        synchronized (DMUserGroupContainerResource.class) {
            DMUserGroupContainerResourceCounter = DMUserGroupContainerResourceCounter+1;
            myID = DMUserGroupContainerResourceCounter;
        }
        if(detailedTesting)
            trace.exit(256L, className, "AddDataMartActionFU");
    }


    /**
     * This call gives the resource MCRID object to whoever
     * requests it.
   * @return MCRID object
     */
    public McrID getResourceTypeID()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getResourceTypeID");
        if(detailedTesting)
            trace.exit(256L, className, "getResourceTypeID");
        return resourceTypeID;
    }


    /**
     * This call returns the string representation of the resource.
   * @return String representation of resource
     */
    public String toString()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "toString");
        // The text is the type ID, a dot, then the name. A name that was never set prints as
        // "null".
        if(detailedTesting)
            trace.exit(256L, className, "toString");

        //Returns resourceTypeID + name
        return new StringBuffer().append(resourceTypeID.toString()).append(".").append(myName).toString();
    }


    /**
     * Set parent
   * @param parent Data mart parent name
     */
    public void setDataMartParent(String parent)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "setDataMartParent");

        myDataMartParent = parent;

        if(detailedTesting)
            trace.exit(256L, className, "setDataMartParent");

    }


    /**
     * Get
     */
    public String getDataMartParent()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getDataMartParent");
        if(detailedTesting)
            trace.exit(256L, className, "getDataMartParent");
        return myDataMartParent;
    }


    /**
     * Set name
   * @param name Resource name
     */
    public void setName(String name)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "setName");

        myName = name;

        if(detailedTesting)
            trace.exit(256L, className, "setName");
    }


    /**
     * Get
     */
    public String getName()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getName");
        if(detailedTesting)
            trace.exit(256L, className, "getName");
        return myName;
    }


    /**
     * Set type
   * @param type Resource type
     */
    public void setType(String type)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "setType");

        myType = type;

        if(detailedTesting)
            trace.exit(256L, className, "setType");
    }


    /**
     * Get
     */
    public String getType()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getType");
        if(detailedTesting)
            trace.exit(256L, className, "getType");
        return myType;
    }


    /**
     * Set member count
   * @param memberCount Number of members
     */
    public void setMemberCount(int memberCount)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "setMemberCount");

        myMemberCount = memberCount;

        if(detailedTesting)
            trace.exit(256L, className, "setMemberCount");
    }


    /**
     * Get
   * @return int get member count
     */
    public int getMemberCount()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getMemberCount");
        if(detailedTesting)
            trace.exit(256L, className, "getMemberCount");
        return myMemberCount;
    }


    /**
     * Set last modified date
   * @param lastModDate Last modified date
     */
    public void setLastModDate(String lastModDate)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "setLastModDate");

        myLastModDate = lastModDate;

        if(detailedTesting)
            trace.exit(256L, className, "setLastModDate");
    }


    /**
     * Get
     */
    public String getLastModDate()
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getLastModDate");
        if(detailedTesting)
            trace.exit(256L, className, "getLastModDate");
        return myLastModDate;
    }

    /**This method returns the ID of this resource object.
    Will be unique and permanent.
      * @return int ID
      */
   public int getID()
    {
            boolean detailedTesting = ((IGate)trace).isLogging();
            if(detailedTesting)
                trace.entry(128L, className, "getID");
        if(detailedTesting)
            trace.exit(256L, className, "getID");


            //Every resource must have a unique ID that will always be the same
        return myID;
    }

    /**
     * This call returns a true if the current resource is equal to the resource object
     * that was passed in
     * @return boolean
    * @param obj Object to check for equivalence
     */
    public boolean equals(Object obj)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "equals(obj)");
        if (obj instanceof DMUserGroupContainerResource)
        {
            // Only the IDs are compared; names and parents are ignored. Hashed collections call
            // this overload.
            if (((DMUserGroupContainerResource)obj).getID() == myID)
            {
                if(detailedTesting)
                    trace.exit(256L, className, "equals(obj)");
                return true;
               }
        }

        if(detailedTesting)
            trace.exit(256L, className, "equals(obj)");
        return false;
    }

     /**
     * Determines if the given resource is equal to the current resource instance
     * returns a true if the current resource object is equal to the resource object
     * that was passed in based on the ID's being equal & the names being equal
     * @return boolean
    * @param fr DMUserGroupContainerResource object to check against
     */
    public boolean equals(DMUserGroupContainerResource fr)
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "equals(fr)");
        boolean rc = false;

        // This overload is chosen only when the argument's static type is this class. fr must be
        // non-null, or a NullPointerException is thrown; two null names count as equal.
        if ( (fr.getName() == null ? this.getName() == null : fr.getName().equals(this.getName())) && fr.getID() == this.getID() )
        {
            rc = true;
        }
        if(detailedTesting)
            trace.exit(256L, className, "equals(fr)");
        return rc;
    }

    /**This method returns the integer hashcode for this resource.
      * @return int value
      */
    public int hashCode()
    {
            boolean detailedTesting = ((IGate)trace).isLogging();
            if(detailedTesting)
                trace.entry(128L, className, "hashCode");
            // Only fixed values are hashed, so the name may be unset or changed without
            // affecting the hash, matching equals(Object), which compares IDs only.
            int hash = 0;
            String tempID = new Integer(myID).toString();
            hash = 37*hash + className.hashCode();
            // The ID is hashed as text.
            hash = 37*hash + tempID.hashCode();
        if(detailedTesting)
            trace.exit(256L, className, "hashCode");

        return hash;
    }
}
