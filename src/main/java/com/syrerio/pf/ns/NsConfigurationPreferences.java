/*
 * Loads notification-service settings once from the Preferences store into fields and serves them
 * through getters on a single lazily created instance. getSingleton tests the volatile field
 * first, and allocateSingleton creates the instance under the class lock with a second null check,
 * so concurrent first calls build only one instance. The constructor reads namespace keys from the
 * package's node and database keys from /com/syrerio/pf/common. When no node is found, the field
 * initializers stay in effect. Values are not reread afterwards, except that
 * getProductionLocksPreference checks a system property on each call.
 */
package com.syrerio.pf.ns;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.util.configuration.Preferences;

/**
 * The interfaces are implemented only so their constants can be used without qualification.
 */
public final class NsConfigurationPreferences
    implements IPfRASConstants, INsInternalConstants 
{
    private static final String COPYRIGHT =
        "\n\n"
        + "Licensed Materials - Property of ExampleCo\n"
        + "5698-TKS\n"
        + "(C) Copyright ExampleCo 2000. "
        + "All rights reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication, or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n"
        + "\n";

    private static final String CLASS_NAME = "NsConfigurationPreferences";

    /**
     * volatile lets the unlocked read in getSingleton see a fully built instance once another
     * thread has stored it.
     */
    private static volatile NsConfigurationPreferences theSingleton_ = null;

    // Underlying CFG representation
    private Preferences nsPrefs_ = null;

    /**
     * These initializers are what the getters return if forPackage yields null.
     */
    private int plugInTimerPeriod_ = DEFAULT_NS_PLUGINTIMERPERIOD;
    private int plugInTimeOut_ = DEFAULT_NS_PLUGINTIMEOUT;
    private int plugInInvokeTimerPeriod_ = DEFAULT_NS_PLUGININVOKETIMERPERIOD;
    private int plugInInvokeTimeOut_ = DEFAULT_NS_PLUGININVOKETIMEOUT;
    private boolean checkResourceAccess_ = DEFAULT_NS_CHECKRESOURCEACCESS;
    private boolean verboseMode_ = false;
    private boolean validationMode_ = DEFAULT_NS_VALIDATION;
    private String mcrPreference_ = DEFAULT_NS_MCR_PREFERENCE;
    /**
     * These stay null when no preferences node is found, because the constructor reads them only
     * inside the null check.
     */
    private String dbDriver_ = null;
    private String dbURL_ = null;
    private String dbUserID_ = null;
    private String dbPassword_ = null;
    private String nsSignOnUserid_ = null;
    private String nsSignOnPassword_ = null;
    
    private static final String GETSINGLETON = "getSingleton()";
    
    private NsConfigurationPreferences() {
    	nsPrefs_ = Preferences.forPackage(this);
        if (nsPrefs_ != null)
        {
            // Verbose is reset to false first and set to true only when the stored value equals
            // "on" exactly; the absent-key default "off" keeps it false.
            setVerbose(false);
            if( nsPrefs_.get(CFG_NS_VERBOSE, VERBOSE_OFF).equals(VERBOSE_ON) )
            {  
            	setVerbose(true);
            }
    	    plugInTimerPeriod_ = nsPrefs_.getInt(CFG_NS_PLUGINTIMERPERIOD, DEFAULT_NS_PLUGINTIMERPERIOD);
    	    plugInInvokeTimerPeriod_ = nsPrefs_.getInt(CFG_NS_PLUGININVOKETIMERPERIOD, DEFAULT_NS_PLUGININVOKETIMERPERIOD);
    	    plugInTimeOut_ = nsPrefs_.getInt(CFG_NS_PLUGINTIMEOUT, DEFAULT_NS_PLUGINTIMEOUT);
    	    plugInInvokeTimeOut_ = nsPrefs_.getInt(CFG_NS_PLUGININVOKETIMEOUT, DEFAULT_NS_PLUGININVOKETIMEOUT);
    	    mcrPreference_ = nsPrefs_.get(CFG_NS_MCR_PREFERENCE, DEFAULT_NS_MCR_PREFERENCE);
    	    checkResourceAccess_ = DEFAULT_NS_CHECKRESOURCEACCESS;  // not read from the preferences
    	    setValidation(nsPrefs_.getBoolean(CFG_NS_VALIDATION, DEFAULT_NS_VALIDATION));

    	    // An absolute path, so the database keys come from the common node whatever this
    	    // package's node is.
    	    Preferences dbPrefs = nsPrefs_.node("/com/syrerio/pf/common");
    	    // Placeholder defaults make these getters return text rather than null when a key is
    	    // missing.
    	    dbDriver_ = dbPrefs.get(CFG_NS_DB_DRIVER, "No Driver");
    	    dbURL_ = dbPrefs.get(CFG_NS_DB_URL, "No DB URL");
    	    dbUserID_ = dbPrefs.get(CFG_NS_DB_USER, "No DB User");
    	    dbPassword_ = dbPrefs.get(CFG_NS_DB_PASSWORD, "No DB Password");
    	    nsSignOnUserid_ = nsPrefs_.get(CFG_NS_SIGNON_USER, "No Ns Signon UserID");
    	    nsSignOnPassword_ = nsPrefs_.get(CFG_NS_SIGNON_PASSWORD, "No Ns Signon Password ");
        }
    }
    
    /**
     * The second null check under the class lock stops two threads that both saw null in
     * getSingleton from each building an instance.
     */
    private static synchronized void allocateSingleton() {
        if (theSingleton_ == null) {
        	theSingleton_ = new NsConfigurationPreferences();
        }
    }

    public boolean getCheckResourceAccess() {
        return checkResourceAccess_;
    }

    public String getDriver() {
        return dbDriver_;
    }

    public String getMcrPreference() {
        return mcrPreference_;
    }

    public String getPassword() {
        return dbPassword_;
    }

    public int getPlugInInvokeTimeout() 
    {
        return plugInInvokeTimeOut_;    
    }
    
    public int getPlugInInvokeTimerPeriod()
    {
        return plugInInvokeTimerPeriod_;    
    }

    public int getPlugInTimeout() 
    {
        return plugInTimeOut_;    
    }
    
    public int getPlugInTimerPeriod()
    {
        return plugInTimerPeriod_;    
    }
        
    public boolean getProductionLocksPreference() 
    {
    	String useLocks = System.getProperty(CFG_NS_USE_PRODUCTION_LOCKS);

    	// Presence alone decides the result: an unset property gives false, and any value,
    	// including "false", gives true.
    	return (useLocks == null ? false : true);
    }
    public String getSignOnPassword() {
        return nsSignOnPassword_;
    }
    
    public String getSignOnUserid() {
        return nsSignOnUserid_;
    }

    /**
     * Fast path: once the instance exists, no locking happens.
     */
    public static NsConfigurationPreferences getSingleton() {
        if (theSingleton_ == null) {
            allocateSingleton();
        }


        return theSingleton_;
    }
    
    public String getURL() {
        return dbURL_;
    }
    
    public String getUserID() {
        return dbUserID_;
    }
       
    public boolean getValidation()
    {
    	return validationMode_;
    }
    
    public boolean getVerbose()
    {
        return verboseMode_;
    }
        
    /**
     * Changes only the value held by this instance; the stored preference is not written back.
     */
    public void setValidation(boolean mode)
    {
    	validationMode_ = mode;
    }

    public void setVerbose(boolean mode)
    {
        verboseMode_ = mode;
    }

}
