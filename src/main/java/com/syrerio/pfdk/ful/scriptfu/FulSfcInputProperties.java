package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/** 
 * FUL Internal Class - class to obtain input parameters for script FU command
 *
 * <pre>
 * Constructors:
 *		FulSfcInputProperties(IFmkFUCommand, IFmkContext)	creates object for FUL input processing.
 * 
 * Methods:
 *		put(java.lang.String, java.lang.Object)				
 *      remove(java.lang.String)
 *      getPropertyValue(java.lang.String)					returns value of property or transient with given name
 *      getStringPropertyValue(java.lang.String,			
 *								java.lang.String)			returns string property or transient value with given name;
 *												in case it is not found up or it is not convertable to string, the second
 *												defaultValue parameter is returned.
 *		getBooleanPropertyValue(java.lang.String,			
 *								boolean)					returns boolean property or transient value with given name;
 *												in case it is not found up or it is not convertable to boolean value,
 *												the second defaultValue parameter is returned.
 *		getPropertyCount()									returns the number of properties
 *		getProperties()										returns enumeration of all properties
 * </pre>
 */

public class FulSfcInputProperties {

    /**
     * Copyright
     */
    private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Acme\n"
            + "Acme Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Corp. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

/**
 * Input properties hashtable, one property is given by name and value
 */
    private Hashtable properties_ = null;
/**
 * FU Command which owns the interactor
 */
    private IFmkFUCommand fuCommand_;
/**
 * action context
 */
    private IFmkContext actionContext_;
/**
 * for retrieval of customized action details
 */
    private IMcrServices mcrClientService_ = null;
    
    // RAS CONSTANT
/**
 * Name of this class for RAS messages
 */
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcInputProperties";
    
/**
 * Constructor - no parameters
 */
    public FulSfcInputProperties() {
        super();
        // don't read the parameters
        properties_ = new Hashtable();
    }
    
/**
 * Constructor - uses command, action context
 * The parameters in input are:
 * <ul>
 * <li> command - FU command that owns the interactor
 * <li> actionContext - action context
 * </ul>
 */
    public FulSfcInputProperties(
            IFmkFUCommand command,
            IFmkContext actionContext) {
        // Leaves fuCommand_ and actionContext_ null and never calls readParameters, so the table
        // starts empty and is filled only through put.
        super();
        // Both fields must be set before readParameters runs, because it reads the command's
        // inputs and uses the context for the MCR lookup and its error messages.
        fuCommand_ = command;
        actionContext_ = actionContext;
        // read parameters from command
        readParameters();
    }
    
/**
 * Add property - adds to property hashtable one new property
 * <pre>
 * Parameters are given by:
 * 	name	identifier of this property
 * 	value 	the property value
 * </pre>
 */
    public void put(java.lang.String name, java.lang.Object value) {
        properties_.put(name,value);
    }
    
/**
 * Remove property - removes property from property hashtable
 * @param name	- identifier of property to remove
 */
    public void remove(java.lang.String name) {
        properties_.remove(name);
    }
    
/**
 * Read parameters - reads properties from command
 * @see com.syrerio.pf.fmk.external.IFmkFUCommand
 */
    private void readParameters() {
        // read all input properties of the command and pass them into this class

        // delete all previous values
        properties_ = new Hashtable();
        // load customized action properties
        loadCustomizedActionProperties();
        // load properties from command
        loadProperties(fuCommand_.getInputProperties());
        // load transients from command
        loadTransients(fuCommand_.getInputTransients());
    }
    
/**
 * Loads property values from given customized action.
 * It gets customized action's name from given FU command,
 * obtains customized action details from MCR repository and stores the
 * properties to properties hashtable_.
 */
    private void loadCustomizedActionProperties() {
        // This runs first in readParameters. Any command property or transient with the same name,
        // loaded afterwards, overwrites these defaults.
        final String property_Customized_Action = "CustomizedAction";
        // Read from the command itself rather than from the table, which is still empty at this
        // point. A value that trims to an empty string is not treated as missing and is still
        // looked up.
        String customizedActionName = getLocalStringPropertyValue(property_Customized_Action, null);
        // does this Action have customized action name?
        if (customizedActionName != null) {
            // yes, get action details
            McrAction customizedAction = getCustomizedAction(customizedActionName);
            // Null on any lookup failure. The error has already been shown, so only the command's
            // own properties and transients get loaded.
            if (customizedAction != null) {
                // load properties of customized action
                loadProperties(customizedAction.getDefaultProperties());
            }
        }
    }
    
/**
 * Loads all properties from given map to properties hashtable_.
 * <pre>
 * 	The parameters are:
 * 		map		in MCR form stored properties
 * </pre>
 */
    private void loadProperties(McrPropertyMap map) {

        // check if there is any property to process
        if (map != null) {
            // yes, add all properties to the hashtable
            Iterator iterator = map.iterator();
            // Entries are put in iteration order, so a later entry with the same name overwrites
            // an earlier one.
            while (iterator.hasNext()) {
                McrProperty prop = (McrProperty)iterator.next();
                java.lang.String name = prop.getPropertyName().getName();
                java.lang.Object value = prop.getValue();
                // Hashtable throws NullPointerException on a null key or value, so entries with a
                // null name or value are skipped.
                if (name != null && value != null)
                    properties_.put(name,value);
            }
        }
    }
    
/**
 * Loads all transients from given map to properties hashtable_.
 * <pre>
 * 	The parameters are:
 * 		map		transients of the command
 * </pre>
 */
    private void loadTransients(FmkTransientMap map) {

        // check if there is any transient to process
        if (map != null) {
            // yes, add all transients to the hashtable
            Iterator iterator = map.iterator();
            // Transients are loaded last, so a transient overrides a command property or
            // customized-action default of the same name.
            while (iterator.hasNext()) {
                FmkTransient prop = (FmkTransient)iterator.next();
                java.lang.String name = prop.getTransientName().getName();
                java.lang.Object value = prop.getValue();
                // Same null check as in loadProperties, for the same Hashtable reason.
                if (name != null && value != null)
                    properties_.put(name,value);
            }
        }
    }
    
/**
 * Get property value - uses given name to read property
 * <pre>
 * 	The parameters are:
 * 		name 		name/id of property
 * 
 * 	It returns the value of property with specified name.
 * </pre>
 */
    public Object getPropertyValue(java.lang.String name) {

        // RAS CONSTANTS
        final String RAS_METHOD_NAME = "getPropertyValue";
        final long RAS_METHOD_DETAIL = 16384L;		// RAS detail level

        // LOG ON METHOD ENTRY
        if (FulScriptFuLog.traceEnabled(0x80L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.entry(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    name);
        }

        // check parameters
        java.lang.Object value = null;
        // A null name returns null instead of reaching Hashtable.get, which throws
        // NullPointerException on a null key.
        if (name != null) {
            value = properties_.get(name);
        }

        // LOG ON METHOD EXIT
        if (FulScriptFuLog.traceEnabled(0x100L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.exit(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    (null == value) ? "null" : value.toString());
        }

        return value;
    }
    
/**
 * Get string property value - uses given name to read property of java.lang.String type
 * <pre>
 * 	The parameters are:
 * 		name				name/id of property
 * 		defaultValue	default value to be returned in case the property is not found
 * 		
 * 	It returns the string value of property with specified name. The property value
 * 	is converted to string using toString() method.
 * 	In case the property is not found up, default value is returned.
 * </pre>
 */
    public java.lang.String getStringPropertyValue(java.lang.String name, java.lang.String defaultValue) {

        // RAS CONSTANTS
        final String RAS_METHOD_NAME = "getStringPropertyValue";
        final long RAS_METHOD_DETAIL = 16384L;		// RAS detail level

        // LOG ON METHOD ENTRY
        if (FulScriptFuLog.traceEnabled(0x80L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.entry(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    name);
        }

        // get the value of the property
        Object valueO = getPropertyValue(name);

        // verify the value
        java.lang.String value = defaultValue;
        // The default applies only when the name is absent. A value of any type is converted with
        // toString and is not trimmed, so an Integer 5 becomes "5".
        if (valueO != null) {
            value = valueO.toString();
        }

        // LOG ON METHOD EXIT
        if (FulScriptFuLog.traceEnabled(0x100L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.exit(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    (null == value) ? "null" : value);
        }

        return value;
    }
    
/**
 * Get boolean property value - uses given name to read property of boolean type
 * <pre>
 * 	The parameters are:
 * 		name				name/id of property
 * 		defaultValue	default value to be returned in case the property is not found
 * 		
 * 	It returns the boolean value of property with specified name. If the property
 * 	value is not java.lang.Boolean, then its string representation is checked.
 * 	If matches "true" or "false" (strings) then the value is read from the string
 * 	value.
 * 	In case the property is not found up, default value is returned.
 * </pre>
 */
    public boolean getBooleanPropertyValue(java.lang.String name, boolean defaultValue) {

        // RAS CONSTANTS
        final String RAS_METHOD_NAME = "getBooleanPropertyValue";
        final long RAS_METHOD_DETAIL = 16384L;		// RAS detail level

        // LOG ON METHOD ENTRY
        if (FulScriptFuLog.traceEnabled(0x80L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.entry(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    name);
        }

        // get the value of the property
        Object valueO = getPropertyValue(name);

        // verify the value
        boolean value = defaultValue;
        if (valueO != null) {
            // A stored Boolean is used as it is. Any other object is compared through its
            // untrimmed string form.
            if (valueO instanceof Boolean) {
                value = ((Boolean)valueO).booleanValue();
            } else {
                // check its string value
                java.lang.String stringValue = valueO.toString();
                // The match ignores case, so "TRUE" gives true. Strings like "yes" or " true" fall
                // back to defaultValue.
                if (stringValue.equalsIgnoreCase("true")) {
                    value = true;
                } else if (stringValue.equalsIgnoreCase("false")) {
                    value = false;
                }
            }
        }

        // LOG ON METHOD EXIT
        if (FulScriptFuLog.traceEnabled(0x100L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.exit(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    value);
        }

        return value;
    }
    
/**
 * Returns the number of properties
 */
    public int getPropertyCount() {

        // Properties and transients share one table, so a name present in both is counted once.
        return properties_.size();

    }
    
/**
 * Returns enumeration of properties
 */
    public Enumeration getProperties() {

        // Only the names are enumerated. Values are read with getPropertyValue.
        return properties_.keys();

    }
    
/**
 * Gets value of local string property of FU command.
 * <pre>
 * The parameters are:
 * 	name		name of the property
 * 	defaultValue default value if the property is not found (or has no value)
 * 
 * The return value is trimmed string or default value if property is not found.
 * </pre>
 */
    private java.lang.String getLocalStringPropertyValue(java.lang.String name, java.lang.String defaultValue) {
        // obtain property and its value from command
        McrProperty property = fuCommand_.getInputProperty(name);
        // The value is trimmed, so "  abc " gives "abc". A missing property and a null value both
        // return defaultValue.
        java.lang.String value = defaultValue;
        if (property != null) {
            java.lang.Object val = property.getValue();
            if (val != null) 
                value = val.toString().trim();
        }

        return value;	
    }
    
/**
 * Gets the customized action details from MCR repository using the given MCR ID string.
 * <pre>
 * The parameters are:
 * 	mcrIdString		MCR ID in string format
 * 
 * The return value is customized action or null in case of any error.
 * </pre>
 */
    private McrAction getCustomizedAction(java.lang.String mcrIdString) {

        // RAS CONSTANTS
        final String RAS_METHOD_NAME = "getCustomizedAction";
        final long RAS_METHOD_DETAIL = 8192L;		// RAS detail level

        // LOG ON METHOD ENTRY
        if (FulScriptFuLog.traceEnabled(0x80L | RAS_METHOD_DETAIL)) {
            FulScriptFuLog.Trace.entry(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    mcrIdString);
        }

        // obtain customized action from MCR repository
        McrAction customizedAction = null;
        // obtain MCR client service
        IMcrServices mcrClient = getMcrClientService();	
        // If the context offers no MCR service, this returns null without showing any message.
        if (mcrClient != null) {
            // obtain MCR ID by given string
            try {
                // A malformed ID string throws IllegalArgumentException here, which is handled
                // below.
                McrID id = new McrID(mcrIdString);
                // obtain customized action's details from MCR repository
                customizedAction = mcrClient.getAction(id, "all");
                // did we get action from repository?
                if (customizedAction == null) {
                    // no, inform user and end processing
                    FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1852", new Object[] { mcrIdString }, null, actionContext_);
                }

            } catch (IllegalArgumentException iae) {
                // Each failure is logged, shown to the user with its own message, and then
                // swallowed. The method still returns null.
                String errorMessage = "Incorrect MCR string representation: " + mcrIdString;
                FulScriptFuLog.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_DETAIL, errorMessage, null, null, iae);
                FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1853", new Object[] { mcrIdString}, null, actionContext_);
            } catch (McrComponentNotFoundException ce) {
                String errorMessage = "Cannot find MCR component: " + mcrIdString;
                FulScriptFuLog.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_DETAIL, errorMessage, null, null, ce);
                FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1854", new Object[] { mcrIdString}, null, actionContext_);
            } catch (McrConnectException ce) {
                String errorMessage = "Cannot connect to MCR.";
                // The wrapped cause's message is appended only when a cause exists.
                Throwable ex = ce.getException();
                if (ex != null) {
                    errorMessage = errorMessage + " " + ex.getMessage();
                }
                FulScriptFuLog.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_DETAIL, errorMessage, null, null, ce);
                FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1855", null, null, actionContext_);
            } catch (McrAccessException ce) {
                String errorMessage = "Cannot access MCR database.";
                Throwable ex = ce.getException();
                if (ex != null) {
                    errorMessage = errorMessage + " " + ex.getMessage();
                }
                FulScriptFuLog.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_DETAIL, errorMessage, null, null, ce);
                FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1856", null, null, actionContext_);
            }
        }

        // LOG ON METHOD EXIT
        if (FulScriptFuLog.traceEnabled(0x100L | RAS_METHOD_DETAIL)) {
            // Exit is traced on every path, including failures, with whatever customizedAction
            // holds at that point.
            FulScriptFuLog.Trace.exit(RAS_METHOD_DETAIL,
                    RAS_CLASS_NAME,
                    RAS_METHOD_NAME,
                    customizedAction);
        }

        return customizedAction;
    }
    
/**
 * Gets initalized MCR services class.
 * It uses action context to find MCR services object.
 */
    private IMcrServices getMcrClientService() {

        // is MCR object already initialized?
        if (mcrClientService_ == null) {
            // no, obtain MCR services from action context
            mcrClientService_ = (IMcrServices) actionContext_.getService(
                    IMcrServices.class);
        }
        // Cached after the first non-null lookup. A null result is looked up again on the next
        // call.
        return mcrClientService_;
    }
}
