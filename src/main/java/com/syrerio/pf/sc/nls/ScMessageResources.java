/*
 * Supplies the default-locale texts for navigation, viewer, preference and repository messages as
 * a java.util.ListResourceBundle. Code names a message by one of the public String constants,
 * whose value is also its lookup key, and ResourceBundle.getString resolves that key through the
 * table that getContents returns. The bundle builds its lookup map from that table the first time
 * a key is requested, so the table is the one place each key is paired with its text. A sibling
 * class named with a locale suffix is preferred by ResourceBundle.getBundle, which falls back to
 * this class for any key that class lacks.
 */
package com.syrerio.pf.sc.nls;

import java.util.ListResourceBundle;

/**
 * Message texts keyed by the message ID constants declared here.
 */

public class ScMessageResources extends ListResourceBundle 
{
    /**
     * Held only as a string constant; it is not a key in the table below, so getString cannot
     * return it.
     */
    private static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor " +
			"5698-TKS " +
			"(C) Copyright Example Vendor 2000. All Rights Reserved  " +
			"US Government Users Restricted Rights - Use, duplication, or " +
			"disclosure restricted by GSA ADP Schedule Contract with  " +
			"Example Vendor";

	/**
	 * Each key's value equals its own name, so the constant used at a call site and the first
	 * element of its row in contents_ are the same string; if a key in the table is misspelled,
	 * getString throws MissingResourceException for that constant.
	 */
	public static final String SC_CANT_PERFORM_NAVIGATION = "SC_CANT_PERFORM_NAVIGATION"; 
	public static final String SC_CANT_LOAD_FUGUI = "SC_CANT_LOAD_FUGUI";
	public static final String SC_RESOURCE_NOT_SPECIFIED = "SC_RESOURCE_NOT_SPECIFIED"; 
    public static final String SC_ACTION_NOT_FOUND = "SC_ACTION_NOT_FOUND"; 
    public static final String SC_CANT_CLOSE_VM = "SC_CANT_CLOSE_VM";
    public static final String SC_ACTION_EXECUTION_FAILED = "SC_ACTION_EXECUTION_FAILED";
    public static final String SC_NULL_FU_COMMAND = "SC_NULL_FU_COMMAND";
    public static final String SC_INVALID_OUTCOME = "SC_INVALID_OUTCOME";
    public static final String SC_VIEWER_DISPLAY_TEXT_ERROR = "SC_VIEWER_DISPLAY_TEXT_ERROR";
    public static final String SC_VIEWER_MCR_LOOKUP_ERROR = "SC_VIEWER_MCR_LOOKUP_ERROR";
    public static final String SC_ACTIONEVENT_INVALID = "SC_ACTIONEVENT_INVALID";
    public static final String SC_SWITCH_VIEWER_ERROR = "SC_SWITCH_VIEWER_ERROR";
    public static final String SC_INVALID_VIEWER = "SC_INVALID_VIEWER";
    public static final String SC_DEFAULT_VIEWER_NOT_DEFINED = "SC_DEFAULT_VIEWER_NOT_DEFINED";
    public static final String SC_INVALID_SELECTION_VIEWER = "SC_INVALID_SELECTION_VIEWER";
    public static final String SC_RESOURCETYPE_NOT_SPECIFIED = "SC_RESOURCETYPE_NOT_SPECIFIED"; 
    public static final String SC_VIEWMODEL_NOT_SPECIFIED = "SC_VIEWMODEL_NOT_SPECIFIED"; 
    public static final String SC_UNKNOWN_NAVIGATION_TYPE = "SC_UNKNOWN_NAVIGATION_TYPE"; 
    public static final String SC_DATA_FLAVOR_CLASS_NOT_FOUND = "SC_DATA_FLAVOR_CLASS_NOT_FOUND";
    public static final String SC_MCR_RESOURCETYPE_NOT_FOUND = "SC_MCR_RESOURCETYPE_NOT_FOUND";
    public static final String SC_MCR_RESOURCETYPE_CONNECT_PROBLEM = "SC_MCR_RESOURCETYPE_CONNECT_PROBLEM";
    public static final String SC_MCR_RESOURCETYPE_ACCESS_PROBLEM = "SC_MCR_RESOURCETYPE_ACCESS_PROBLEM";
    public static final String SC_PREFERENCE_UNKNOWN_ACTION = "SC_PREFERENCE_UNKNOWN_ACTION";
    public static final String SC_PREFERENCE_MISSING_SERVICE = "SC_PREFERENCE_MISSING_SERVICE";
    public static final String SC_PREFERENCE_NO_ACTIONS = "SC_PREFERENCE_NO_ACTIONS";
    public static final String SC_RESOURCE_NOT_FOUND = "SC_RESOURCE_NOT_FOUND";
    public static final String SC_VIEWER_ACTION_EXECUTION_FAILED = "SC_VIEWER_ACTION_EXECUTION_FAILED";
    public static final String SC_INVALID_DEFAULT_VIEWER = "SC_INVALID_DEFAULT_VIEWER";
    public static final String SC_CANT_LOAD_BANNER_PAGE = "SC_CANT_LOAD_BANNER_PAGE";
    public static final String SC_CANT_LOAD_WELCOME_PAGE = "SC_CANT_LOAD_WELCOME_PAGE";
    /**
     * The last key; its row ends the table with a trailing comma, which Java array initializers
     * accept.
     */
    public static final String SC_TABLE_CONFIGURATION_ERROR = "SC_TABLE_CONFIGURATION_ERROR";

	/**
	 * ListResourceBundle calls this when it first needs a lookup and copies the pairs into its own
	 * map; a row with a null key or text makes that load fail with NullPointerException, and a key
	 * listed twice keeps the later text.
	 */
	public Object[][] getContents () {
		// Returns the shared static array rather than a copy, so every instance of this bundle
		// reads the same rows.
		return contents_;
	}

	/**
	 * Each row is a key and its text, one row per constant above, thirty-one in all, and each text
	 * opens with its message ID. Placeholders {0} to {3} follow java.text.MessageFormat syntax, so
	 * for SC_VIEWER_DISPLAY_TEXT_ERROR the arguments fill ID, Viewer, Text and Icon in that order.
	 * An apostrophe added to a text would need doubling if the text is formatted that way. Being
	 * static, the table is built at class initialization, before getContents can run, even though
	 * it is declared after it.
	 */
	private static final Object[][] contents_ = 
	{
        { SC_CANT_PERFORM_NAVIGATION, "FWP9101E Cannot perform navigation. Reason: An exception occurred while navigating." },
        { SC_CANT_LOAD_FUGUI, "FWP9102E Cannot load the task driver graphical user interface (GUI). Reason: An exception occurred while loading the task driver GUI: {0}." },
        { SC_RESOURCE_NOT_SPECIFIED, "FWP9103E Cannot perform navigation. Reason: Resource or ResourceType not specified in navigation action: {0}." },
        { SC_ACTION_NOT_FOUND, "FWP9104E Cannot perform navigation. Reason: Navigation action not found." },
        { SC_CANT_CLOSE_VM, "FWP9108E Unable to close ViewModel.  Error sending information to the Navigation Server." },
        { SC_ACTION_EXECUTION_FAILED, "FWP9109E Action operation failed. An exception might have occurred in running the action. Consult the log files." },
        { SC_NULL_FU_COMMAND, "FWP9110E Action operation failed. Navigator encountered an incorrect or null command. Consult the log files." },
        { SC_INVALID_OUTCOME, "FWP9111W Cannot interpret the outcome of the action operation. This might not be an error condition. Consult the log files for more information." },
        { SC_VIEWER_DISPLAY_TEXT_ERROR, "FWP9112I Unable to look up displayable text or icon for this viewer.\n ID: {0} \nViewer: {1}. \nText: {2}. \nIcon: {3}. \n" },
        { SC_VIEWER_MCR_LOOKUP_ERROR, "FWP9113I Unable to retrieve viewer definition from the Management Component Repository for ID {0}." },
        { SC_ACTIONEVENT_INVALID, "FWP9115I An incorrect message was received while trying to switch viewers." },
        { SC_SWITCH_VIEWER_ERROR, "FWP9116E An error occurred while switching viewers." },
        { SC_INVALID_VIEWER, "FWP9117E Unable to find a valid viewer." },
        { SC_DEFAULT_VIEWER_NOT_DEFINED, "FWP9118W A default viewer was not specified." },
        { SC_INVALID_SELECTION_VIEWER, "FWP9119W The viewer is not a selection viewer ID: {0}." },
        { SC_RESOURCETYPE_NOT_SPECIFIED, "FWP9120E Cannot perform navigation. Reason: Valid ResourceType not specified in navigation action: {0}." },
        { SC_VIEWMODEL_NOT_SPECIFIED, "FWP9121E Cannot perform navigation. Reason: Valid ViewModel not specified in navigation action: {0}." },
        { SC_UNKNOWN_NAVIGATION_TYPE, "FWP9122E Cannot perform navigation. Reason: Valid navigation type not specified in navigation action: {0}." },
        { SC_DATA_FLAVOR_CLASS_NOT_FOUND, "FWP9123E Data flavor class {0} not found." },
        { SC_MCR_RESOURCETYPE_NOT_FOUND, "FWP9127E Cannot retrieve resource type. Reason: Management Component Repository component not found." },
        { SC_MCR_RESOURCETYPE_CONNECT_PROBLEM, "FWP9128E Cannot retrieve resource type. Unable to connect to Management Component Repository." },
        { SC_MCR_RESOURCETYPE_ACCESS_PROBLEM, "FWP9129E Cannot retrieve resource type. Reason: Management Component Repository is unable to retrieve resource type from the database." },
        { SC_PREFERENCE_UNKNOWN_ACTION, "FWP9130E Preference notebook Impl does not recognize the action ID." },
        { SC_PREFERENCE_MISSING_SERVICE, "FWP9131E A required service for the preference notebook Impl is unavailable." },
        { SC_PREFERENCE_NO_ACTIONS, "FWP9132E No preference actions have been defined." },
        { SC_RESOURCE_NOT_FOUND, "FWP9133E Resource not found. Default navigation action cannot be run." },
        { SC_VIEWER_ACTION_EXECUTION_FAILED, "FWP9134E Viewer action operation failed. An exception might have occurred in running the action." },
        { SC_INVALID_DEFAULT_VIEWER, "FWP9135W Unable to load the specified default viewer." },
        { SC_CANT_LOAD_BANNER_PAGE, "FWP9136W Unable to load the role specific banner page. Default banner page will be displayed." },
        { SC_CANT_LOAD_WELCOME_PAGE, "FWP9137W Unable to load the role specific welcome page. Default welcome page will be displayed." },
  		{ SC_TABLE_CONFIGURATION_ERROR, "FWP9138W Configuration data for a table could not be saved or retrieved." },
	};	
}
