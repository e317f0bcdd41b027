/*
 * Shared constants for the notification service package: resource bundle names, paired association
 * role names, reason codes, configuration keys with their defaults, and package and service
 * identifiers. Classes implement the interface to use the names unqualified.
 * NsConfigurationPreferences reads its settings through the CFG_ keys and falls back to the
 * DEFAULT_ values. NsInternalServerException stores a reason code, logs through NS_MESSAGE_BUNDLE,
 * and stops the component named by MM_SERVICE_NAME and MM_SERVICE_VERSION.
 */
package com.syrerio.pf.ns;

public interface INsInternalConstants {

    // -----------------------------
    // Resource names
    // -----------------------------

    public static final String NS_MESSAGE_BUNDLE =
        "com.syrerio.pf.ns.nls.NsMessageResources";

    /**
     * Like NS_MESSAGE_BUNDLE above, this is a bundle base name in dotted form;
     * NsInternalServerException passes NS_MESSAGE_BUNDLE to the message logger along with a
     * message id.
     */
    public static final String NS_RESOURCE_BUNDLE =
        "com.syrerio.pf.ns.nls.NsResources";

    // -----------------------------
    // Roles in Associations
    // -----------------------------
    // UpdatesRole
    public static final String ROLE_UPDATES = "updates";
    /**
     * Roles are in pairs: a forward name and its inverse in the "is...By" form.
     */
    public static final String ROLE_UPDATEDBY = "isUpdatedBy";

    // ContainsRole
    public static final String ROLE_CONTAINS = "contains";
    public static final String ROLE_CONTAINEDBY = "isContainedBy";

    // DisplaysRole
    public static final String ROLE_DISPLAYS = "displays";
    public static final String ROLE_DISPLAYEDBY = "isDisplayedBy";

    // RepresentsRole
    public static final String ROLE_REPRESENTS = "represents";
    public static final String ROLE_REPRESENTEDBY = "isRepresentedBy";

    // FulImplState
    public static final String ROLE_IMPLSTATE = "hasImplState";
    /**
     * Unlike the pairs above, these two names share one heading but are not a forward and inverse
     * of each other.
     */
    public static final String ROLE_IMPLCLASS = "hasImplClass";

    // -----------------------------
    // Reason Codes
    // -----------------------------
    // used by NsInternalServerException
    public static final int UNSPECIFIED_REASON = 0;
    /**
     * Codes run 0 to 14 with no gaps or repeats. NsInternalServerException keeps one in reason_,
     * defaulting to UNSPECIFIED_REASON (0), and logs it as an Integer. Nothing here checks
     * uniqueness, so a new code should take 15.
     */
    public static final int GET_VIEW_MODEL_FAILURE = 1;
    public static final int GET_PRESENTATION_GROUP_FAILURE = 2;
    public static final int GET_RESOURCE_SET_FAILURE = 3;
    public static final int CLOSE_VIEW_MODEL_FAILURE = 4;
    public static final int DISMISS_FAILURE = 5;
    public static final int NOTIFY_FAILURE = 6;
    public static final int BUILD_ASSOCIATION_SET_FAILURE = 7;

    /**
     * These continue the sequence at 8 to 10 so that no value is used twice.
     */
    public static final int CM_INCORRECT_USAGE_OF_PUT_AND_REUSE_LOCK = 8;
    public static final int CM_DUPLICATE_ROLE_NAME_ON_CLASS = 9;
    public static final int CM_INVALID_RELATED_CLASS = 10;

    public static final int TRANS_RETRY_EXCEEDED =11;
    public static final int DATABASE_ERROR = 12;
    public static final int MCR_ACCESS_ERROR = 13;
    public static final int NS_LOCK_ERROR = 14;

    /**
     * FIVE, TEN and ONETWENTY hold as text the same numbers as the int plug-in defaults below (5,
     * 10, 120); they are separate constants, so changing one set leaves the other as it is.
     */
    public static final String LOCAL_HOST = "localhost";
    public static final String FIVE = "5";
    public static final String TEN = "10"; 
    public static final String ONETWENTY = "120";
    /**
     * Host and port defaults are strings, unlike the int plug-in defaults further down.
     */
    public static final String CFG_MCR_HOST = "mcr.host";
    public static final String DEFAULT_MCR_HOST = "localhost";
    public static final String CFG_MCR_PORT = "mcr.port";
    public static final String DEFAULT_MCR_PORT = "8000";
    public static final String CFG_NS_HOST = "host";
    public static final String DEFAULT_NS_HOST = "localhost";
    public static final String CFG_NS_PORT = "port";
    public static final String DEFAULT_NS_PORT = "8010";
    /**
     * NsConfigurationPreferences compares the stored value with VERBOSE_ON using equals, so only
     * the exact text "on" turns verbose on; "ON" or "true" leaves it off.
     */
    public static final String CFG_NS_VERBOSE = "verbose";
    public static final String VERBOSE_OFF = "off";
    public static final String VERBOSE_ON = "on";
    /**
     * Each timing key is read with getInt, and its DEFAULT_ int is used when the key is absent.
     */
    public static final String CFG_NS_PLUGINTIMERPERIOD = "plugInTimerPeriod";
    public static final int DEFAULT_NS_PLUGINTIMERPERIOD = 5;
    public static final String CFG_NS_PLUGINTIMEOUT = "plugInTimeOut";
    public static final int DEFAULT_NS_PLUGINTIMEOUT = 10;
    public static final String CFG_NS_PLUGININVOKETIMEOUT = "plugInInvokeTimeOut";
    public static final int DEFAULT_NS_PLUGININVOKETIMEOUT = 120;
    public static final String CFG_NS_PLUGININVOKETIMERPERIOD = "plugInInvokeTimerPeriod";
    public static final int DEFAULT_NS_PLUGININVOKETIMERPERIOD = 10;
    /**
     * NsConfigurationPreferences does not read this key; it assigns the default directly.
     */
    public static final String CFG_NS_CHECKRESOURCEACCESS = "checkResourceAccess";
    public static final boolean DEFAULT_NS_CHECKRESOURCEACCESS = true;
    /**
     * Read with getBoolean; validation is off unless the key sets it.
     */
    public static final String CFG_NS_VALIDATION = "validation";
    public static final boolean DEFAULT_NS_VALIDATION = false;
    public static final String CFG_NS_MCR_PREFERENCE = "Group";
    public static final String DEFAULT_NS_MCR_PREFERENCE = "PF";
    /**
     * These four keys are read from the /com/syrerio/pf/common node, not the namespace package's
     * own node.
     */
    public static final String CFG_NS_DB_DRIVER = "driver";
    /**
     * The constructor of NsConfigurationPreferences supplies placeholder text such as "No DB URL"
     * when any of these keys is absent.
     */
    public static final String CFG_NS_DB_URL = "url";
    public static final String CFG_NS_DB_USER = "user";
    public static final String CFG_NS_DB_PASSWORD = "password";
    /**
     * Unlike the four keys above, the sign-on keys are read from the namespace package's own node.
     */
    public static final String CFG_NS_SIGNON_USER = "signonuser";
    public static final String CFG_NS_SIGNON_PASSWORD = "signonpassword";
    
    /**
     * This is the full dotted name of a JVM system property, not a preferences key. Setting it to
     * any value, even an empty one, turns production locks on.
     */
    public static final String CFG_NS_USE_PRODUCTION_LOCKS = "com.syrerio.pf.ns.useProductionLocks";
    
    // -------------------------------------
    // Translation ClientRelationships
    // -------------------------------------
    
    public static final String JCRELATIONSHIP = "java";
    /**
     * Relationship names for the two client kinds, a Java client and an HTML client.
     */
    public static final String WCRELATIONSHIP = "html";
    
    // MECT related items
    public static final String NS_PACKAGE_NAME = "com.syrerio.pf.ns.implementation.impl";
    
	/** Namespace implementation version. */
	public static final String NS_PACKAGE_VERSION = "1.1.0";

	/**
	 * This service name and version identify the component that NsInternalServerException asks the
	 * access manager to stop. The version differs from NS_PACKAGE_VERSION.
	 */
	public static final String MM_SERVICE_NAME = "PsNsImpl";

	public static final String MM_SERVICE_VERSION = "1.1.4";
	
	/** Namespace implementation component name. */
    public static final String NS_PACKAGE_COMPNAME_RT_ACTION = "Action";	
                
	/** Namespace implementation component name. */
    public static final String NS_PACKAGE_COMPNAME_RT_ACTIONGROUP = "ActionGroup";	
            
	/** Namespace implementation component name. */
	public static final String NS_PACKAGE_COMPNAME_ACT_PORTFOLIO = "Portfolio Actions";	

	/** FUL implementation package name. */
	public static final String FUL_PACKAGE_NAME = "com.syrerio.pfdk.ful.impl";
	
	/** FUL implementation version. */
	public static final String FUL_PACKAGE_VERSION = "1.1.0";
	
	/** FUL implementation tree view model mapper component name. */
	public static final String FUL_PACKAGE_COMPNAME_TREEVMM = "FulTreeViewModelMapper";		
	
    /**
     * An interface field with no modifiers is implicitly public, static and final.
     */
    static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

}
