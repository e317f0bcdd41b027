package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * This represents a star schema container resource type defined in NS
 */

public class DMSchemaContainerResource implements INsResource {

    private static final String sClassRevision = "$Revision: @(#) 53 1.9 src/com/syrerio/twh/rpi/security/DMSchemaContainerResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:32 $";

    private static final String COPYRIGHT =
        "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.\n"
            + "\n";

    /**
     * Shared by all instances. Each constructor adds one and takes the result as its ID, so the
     * first instance gets 1 and the second 2.
     */
    private static int DMSchemaContainerResourceCounter = 0;
    private McrID resourceTypeID = null;

    // The fields that are used by this resource class
    private String myDataMartParent = null;
    private String myName = null;
    private String myType = null;
    /**
     * Stays 0 until setMemberCount is called, so the mapper then shows "0".
     */
    private int memberCount = 0;
    private int myID = 0;
    private String myLastModDate = null;

    /**
     * The same type id for every instance. The constructor stores it in resourceTypeID.
     */
    public final static McrID childMcrID = new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "DMSchemaContainerResource");

    private static String className = "DMSchemaContainerResource";
    private static ILogger logger = null;
    private static ILogger trace = null;

    /** The message and trace loggers for the plug-in. */
    static {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        // This class traces to TRACELOGGER_NAME2, while the mapper and provider use
        // TRACELOGGER_NAME.
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
    }

    /**
     * The class DMSchemaContainerResource constructor.
     * Constructs an instance so it can be filled with attributes later.
     */
    public  DMSchemaContainerResource() {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "DMSchemaContainerResource");

        resourceTypeID = childMcrID;
        synchronized (DMSchemaContainerResource.class) {
            DMSchemaContainerResourceCounter = DMSchemaContainerResourceCounter + 1;
            // The ID is fixed at construction and never changed, so equality by ID holds for the
            // object's whole life.
            myID = DMSchemaContainerResourceCounter;
        }

        if (traceLevelOn)
            trace.exit(256L, className, "DMSchemaContainerResource");
    }

    /**
     * This returns the McrID type representation of the resource class.
     *
     * @return The resource type id of the DMSchemaContainerResource.
     */
    public McrID getResourceTypeID() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getResourceTypeID");
        if (traceLevelOn)
            trace.exit(256L, className, "getResourceTypeID");
        return resourceTypeID;
    }

    /**
     * This returns the String representation of the resource class.
     *
     * @return The resourceTypeID String of the DMSchemaContainerResource.
     */
    public String toString() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "toString");
        if (traceLevelOn)
            trace.exit(256L, className, "toString");
        // Returns the type id, not the name, so all instances print the same text.
        return resourceTypeID.toString();
    }

    /**
     * This sets the Datamart name parent String of the DMSchemaContainerResource
     * object.
     *
     * @param dmparentname The Datamart parent name to set.
     */
    public void setDataMartParent(String dmparentname) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "setDataMartParent");
        myDataMartParent = dmparentname;
        if (traceLevelOn)
            trace.exit(256L, className, "setDataMartParent");
    }

    /**
     * This returns a DMSchemaContainerResource object's Datamart parent name
     * string.
     *
     * @return  The name.
     */
    public String getDataMartParent() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getDataMartParent");

        if (traceLevelOn)
            trace.exit(256L, className, "getDataMartParent");
        // The provider uses this value to look up the data mart's star schemas, and the mapper
        // shows it as INDATAMART.
        return myDataMartParent;
    }

    /**
     * This sets the name String of DMSchemaContainerResource object.
     *
     * @param name  The String name to set.
     */
    public void setName(String name) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "setName");
        myName = name;
        if (traceLevelOn)
            trace.exit(256L, className, "setName");
    }

    /**
     * This returns a DMSchemaContainerResource object's name as a
     * String.
     *
     * @return The name.
     */
    public String getName() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getName");

        if (traceLevelOn)
            trace.exit(256L, className, "getName");
        return myName;
    }

    /**
     * This sets the Type String of DMSchemaContainerResource object.
     *
     * @param type  The Type String to set.
     */
    public void setType(String type) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "setType");
        myType = type;
        if (traceLevelOn)
            trace.exit(256L, className, "setType");
    }

    /**
     * This returns a DMSchemaContainerResource object's type as a String.
     *
     * @return The type.
     */
    public String getType() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getType");

        if (traceLevelOn)
            trace.exit(256L, className, "getType");
        return myType;
    }

    /**
     * This sets the member count of DMSchemaContainerResource
     * object.
     *
     * @param memberCnt The member count to set.
     */
    public void setMemberCount(int memberCnt) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "setMemberCount");
        memberCount = memberCnt;
        if (traceLevelOn)
            trace.exit(256L, className, "setMemberCount");
    }

    /**
     * This returns a DMSchemaContainerResource object's member count as an
     * int.
     *
     * @return  The member count.
     */
    public int getMemberCount() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getMemberCount");

        if (traceLevelOn)
            trace.exit(256L, className, "getMemberCount");
        return memberCount;
    }

    /**
     * This sets the last modified date String of DMSchemaContainerResource
     * object.
     *
     * @param lastmodDate   The last modified date String to set.
     */
    public void setLastModDate(String lastmodDate) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "setLastModDate");
        myLastModDate = lastmodDate;
        if (traceLevelOn)
            trace.exit(256L, className, "setLastModDate");
    }

    /**
     * This returns a DMSchemaContainerResource object's last modified
     * date as a String.
     *
     * @return The last modified date String.
     */
    public String getLastModDate() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getLastModDate");

        if (traceLevelOn)
            trace.exit(256L, className, "getLastModDate");
        return myLastModDate;
    }

    /**
     * This will return the unique ID integer that differentiates instances of this
     * DMSchemaContainerResource.
     *
     * @return The ID integer.
     */
    public int getID() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getID");

        if (traceLevelOn)
            trace.exit(256L, className, "getID");
        return myID;
    }

    /**
     * This checks whether a DMSchemaContainerResource object is identical to another
     * object using the DMSchemaContainerResourceCounter uniqueness. Two objects
     * that
     * are identical have the same ID.
     *
     * @return  Whether it is identical.
     */
    public boolean equals(Object obj) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "equals(obj)");
        // Compares IDs only. Two instances with the same name and parent are unequal because each
        // gets its own ID. Hash sets and other collections use this overload.
        if (obj instanceof DMSchemaContainerResource)
            if (((DMSchemaContainerResource) obj).getID() == myID) {
                if (traceLevelOn)
                    trace.exit(256L, className, "equals(obj)");
                return true;
            }

        if (traceLevelOn)
            trace.exit(256L, className, "equals(obj)");
        return false;
    }

    /**
     * This checks whether a DMSchemaContainerResource object is identical
     * to another DMSchemaContainerResource object based on their IDs.
     * Two objects that are identical have the same ID.
     *
     * @return  Whether it is identical.
     */
    public boolean equals(DMSchemaContainerResource dr) {
        // This overload is chosen only when the argument's static type is
        // DMSchemaContainerResource. It compares IDs as the Object overload does and throws
        // NullPointerException if dr is null.
        boolean matched = false;
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "equals(fr)");

        if (dr.getID() == this.getID()) {
            matched = true;
        }

        if (traceLevelOn)
            trace.exit(256L, className, "equals(fr)");
        return matched;
    }

    /**
     * This uses the DMSchemaContainerResource ID as the way to store and
     * retrieve instances of this object.
     *
     * @return The hash code value of the ID.
     */
    public int hashCode() {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "hashCode");

        if (traceLevelOn)
            trace.exit(256L, className, "hashCode");
        // The ID is fixed at construction, so the hash stays the same when the name changes.
        return myID;
    }

} // End class DMSchemaContainerResource
