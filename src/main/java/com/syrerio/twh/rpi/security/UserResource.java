package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Represents a user group as a navigation resource so that user groups can be tracked and sorted in a navigation tree.
 */
public class UserResource implements INsResource {
	/**
	 * Revision marker held as a private constant; no code in this class reads it.
	 */
	private static final String sClassRevision = 
	        "$Revision: @(#) 99 1.9 src/com/syrerio/twh/rpi/security/UserResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:44 $";

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" //$NON-NLS-1$ 
	 + "Northwind Enterprise Data Warehouse, v 1.1.0\n" //$NON-NLS-1$
	 + "(C) Copyright Acme 2002.  All Rights Reserved.\n" //$NON-NLS-1$ 
	 + "\nUS Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$ 
	 + "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$ 
	 + "Acme\n\n"; //$NON-NLS-1$

    // Counts created instances; each new instance takes the next value as its ID.
    private static int UserResourceObjectCounter = 0;

    /************************************************************************/
    /************************************************************************/
    // Private:
    /************************************************************************/
    /************************************************************************/

    /************************************************************************/
    // Data Members
    /************************************************************************/
    private int myID = 0;
    /**
     * Set once in the constructor to the shared childMcrID, so every instance reports the same
     * type ID.
     */
    private McrID resourceTypeID = null;
    /**
     * Stays null until setName is called. hashCode and equals(UserResource) accept a null name.
     */
    private String myName = null;
    private String myType = null;
    /**
     * Defaults to 0. setMemberCount accepts any int, including negatives.
     */
    private int memberCount = 0;
    /**
     * Kept as the caller's string. No date parsing or format check is done.
     */
    private String myLastModDate = null;
    /**
     * The parent group is held by name only, not as a reference to another UserResource.
     */
    private String myParentUserGroup = null;

    /************************************************************************/
    /************************************************************************/
    // Public:
    /************************************************************************/
    /************************************************************************/

    public static final McrID childMcrID = 
            new McrID("com.syrerio.twh.rpi.security.impl", "1.1.0", "UserResource"); //$NON-NLS-1$ //$NON-NLS-2$

    /************************************************************************/
    // Private Data Members
    /************************************************************************/
    private static String className = "UserResource"; //$NON-NLS-1$

    // Create the logger(s).
    private static ILogger logger = null;
    static {
        // The factory result is cast to ILoggerCfg to set the message file. If it does not
        // implement that interface, the cast fails during class initialization and the class
        // cannot be loaded.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    }

    /**
     * Shared by all instances. Each method reads its gate once per call.
     */
    private static ILogger trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);

    /**
     * This class contructor should be used to otain a new instance of this class.
     * 
     */
    public UserResource() {
        // The gate is read once so that entry and exit are either both logged or both skipped,
        // even if the trace level changes during the call.
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "UserResource"); //$NON-NLS-1$

        // childMcrID is static; reading it through this still yields the single shared instance.
        this.resourceTypeID = this.childMcrID;

        // The counter is only ever incremented. The first instance gets ID 1, the second ID 2, and
        // so on. After Integer.MAX_VALUE instances the int wraps to Integer.MIN_VALUE.
        synchronized (UserResource.class) {
            UserResourceObjectCounter++;
            this.myID = UserResourceObjectCounter;
        }
        if (traceIsEnabled) trace.exit(256L, className, "UserResource"); //$NON-NLS-1$
    } // UserResource()

    /**
     * getResourceTypeID returns the resourceTypeID of this class.
     * 
     * @see com.syrerio.pf.mcr.external.McrID
     */
    public McrID getResourceTypeID() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "getResourceTypeID"); //$NON-NLS-1$

        if (traceIsEnabled) trace.exit(256L, className, "getResourceTypeID"); //$NON-NLS-1$
        // Returns the shared childMcrID object, the same for every instance.
        return this.resourceTypeID;
    } // getResourceTypeID()

    /**
     * toString returns the String representation of the resource type ID.
     */
    public String toString() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "toString"); //$NON-NLS-1$

        if (traceIsEnabled) trace.exit(256L, className, "toString"); //$NON-NLS-1$
        // Text comes from the type ID, not the name or ID, so all instances print the same string.
        return this.resourceTypeID.toString();
    } // toString()

    /**
     * setName sets the user group's name of this class.
     * 
     * @param name represents the name of this user group.
     */
    public void setName(String name) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "setName"); //$NON-NLS-1$
        // No null check. A null name is stored as given.
        this.myName = name;
        if (traceIsEnabled) trace.exit(256L, className, "setName"); //$NON-NLS-1$
    } // setName()

    /**
     * getName returns the user group's name of this class.
     */
    public String getName() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "getName"); //$NON-NLS-1$

        if (traceIsEnabled) trace.exit(256L, className, "getName"); //$NON-NLS-1$
        return this.myName;
    } // getName()

    /**
     * setType sets the user group's type of this class.
     * 
     * @param type represents the type of this user group.
     */
    public void setType(String type) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "setType"); //$NON-NLS-1$
        this.myType = type;
        if (traceIsEnabled) trace.exit(256L, className, "setType"); //$NON-NLS-1$
    } // setType()

    /**
     * getType returns the user group's type of this class.
     */
    public String getType() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "getType"); //$NON-NLS-1$

        if (traceIsEnabled) trace.exit(256L, className, "getType"); //$NON-NLS-1$
        return this.myType;
    } // getType()

    /**
     * setMemberCount sets the user group's memberCount of this class.
     * 
     * @param memberCount represents the memberCount of this user group.
     */
    public void setMemberCount(int memberCount) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "setMemberCount"); //$NON-NLS-1$
        // No range check; the value is stored as given.
        this.memberCount = memberCount;
        if (traceIsEnabled) trace.exit(256L, className, "setMemberCount"); //$NON-NLS-1$
    } // setMemberCount()

    /**
     * getMemberCount returns the user group's member count of this class.
     */
    public int getMemberCount() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled)
            trace.entry(128L, className,
                "getMemberCount"); //$NON-NLS-1$    
        if (traceIsEnabled)
            trace.exit(256L, className,
                "getMemberCount"); //$NON-NLS-1$
        return this.memberCount;
    } // getMemberCount()

    /**
     * setLastModDate sets the user group's last modification date of this class.
     * 
     * @param lastModDate represents the last modification date of this user group.
     */
    public void setLastModDate(String lastModDate) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "setLastModDate"); //$NON-NLS-1$
        this.myLastModDate = lastModDate;
        if (traceIsEnabled) trace.exit(256L, className, "setLastModDate"); //$NON-NLS-1$
    } // setLastModDate()

    /**
     * getLastModDate returns the user group's last modification date of this class.
     */
    public String getLastModDate() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled)
            trace.entry(128L, className,
                "getLastModDate"); //$NON-NLS-1$        
        if (traceIsEnabled)
            trace.exit(256L, className,
                "getLastModDate"); //$NON-NLS-1$
        return this.myLastModDate;
    } // getLastModDate()

    /**
     * setUserGroup sets the parent user group of this class.
     * 
     * @param userGroup represents the parent user group of this user group.
     */
    public void setUserGroup(String userGroup) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();
        if (traceIsEnabled) trace.entry(128L, className, "setUserGroup"); //$NON-NLS-1$
        // Stored as given. Nothing checks that a group with this name exists.
        this.myParentUserGroup = userGroup;
        if (traceIsEnabled) trace.exit(256L, className, "setUserGroup"); //$NON-NLS-1$
    } // setUserGroup()

    /**
     * getUserGroup returns the parent user group of this class.
     */
    public String getUserGroup() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "getUserGroup"); //$NON-NLS-1$

        if (traceIsEnabled) trace.exit(256L, className, "getUserGroup"); //$NON-NLS-1$
        return this.myParentUserGroup;
    } // getUserGroup()

    /**
     * getID returns the resourceID of this class.
     */
    public int getID() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled)
            trace.entry(128L, className,
                "getID"); //$NON-NLS-1$

        if (traceIsEnabled)
            trace.exit(256L, className,
                "getID"); //$NON-NLS-1$
        // Assigned only in the constructor. No setter exists, so the ID is fixed for the object's
        // life.
        return this.myID;
    } // getID()

    /**
     * equals returns true or false depending upon comparison with another Object. The comparison is done by checking the resourceID's of both this object and the Object.
     * 
     */
    public boolean equals(Object OBJ) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "equals(OBJ)"); //$NON-NLS-1$

        // Compares IDs only; the name is ignored. instanceof is false for null, so equals(null)
        // returns false. Collections call this overload, not equals(UserResource).
        if ((OBJ instanceof UserResource) && (((UserResource) OBJ).getID() == this.myID)) {
            if (traceIsEnabled) trace.exit(256L, className, "equals(OBJ)"); //$NON-NLS-1$
            return true;
        } else {
            if (traceIsEnabled) trace.exit(256L, className, "equals(OBJ)"); //$NON-NLS-1$
            return false;
        }
    } // equals(Object)

    /**
     * equals returns true or false depending upon comparison with another UserResource. The comparison is done by checking both the resourceID's and the resourceNames.
     */
    public boolean equals(UserResource fr) {
        boolean traceIsEnabled = ((IGate) trace).isLogging();

        if (traceIsEnabled) trace.entry(128L, className, "equals(fr)"); //$NON-NLS-1$

        // Result flag named True; it starts false and is set only when both name and ID match.
        boolean True = false;

        // This overload is chosen at compile time only when the argument's static type is
        // UserResource. It also requires equal names; two null names count as equal. A null
        // argument returns false.
        if ((fr != null) && (fr.getName() == null ? this.getName() == null : fr.getName().equals(this.getName())) && (fr.getID() == this.getID())) {
            True = true;
        }

        if (traceIsEnabled) trace.exit(256L, className, "equals(fr)"); //$NON-NLS-1$
        return True;
    } // equals(UserResource)

    /**
     * hashCode overrides the default hashCode method and allows us to return (create) a more unique hashCode based upon the objects resource ID and its name.
     */
    public int hashCode() {
        boolean traceIsEnabled = ((IGate) trace).isLogging();
        int result = 0;
        // The ID is turned into its decimal string so that String.hashCode can be combined below.
        String tempString = new Integer(this.myID).toString();
        // Name is hashed first. Example: name "a" (hash 97), ID 1 ("1" hashes to 49) gives
        // 37*97+49 = 3638. Calling setName after the object is in a hash-based collection changes
        // this value, and the object can no longer be found there.
        result = 37 * result + (myName == null ? 0 : myName.hashCode());
        result = 37 * result + tempString.hashCode();
        if (traceIsEnabled) trace.entry(128L, className, "hashCode"); //$NON-NLS-1$
        if (traceIsEnabled) trace.exit(256L, className, "hashCode"); //$NON-NLS-1$
        return result;
    } // hashCode()
} // UserResource
