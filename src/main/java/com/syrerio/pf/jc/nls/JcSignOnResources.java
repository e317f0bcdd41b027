package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * This resource bundle holds the resources used by the sign on window.
 */
public class JcSignOnResources extends ListResourceBundle {

	/**
	 * This constant is used as the resource ID for the host name/port number separator.
	 */
	public static final String HOST_PORT_SEPARATOR = "HOST_PORT_SEPARATOR";

	/**
	 * This constant is used as the resource ID for the sign on title.
	 */
	public static final String SIGN_ON_TITLE = "SIGN_ON_TITLE";

	/**
	 * This constant is used as the resource ID for the user name textfield label.
	 */
	public static final String USER_NAME = "USER_NAME";

	/**
	 * This constant is used as the resource ID for the password textfield label.
	 */
	public static final String PASSWORD = "PASSWORD";

	/**
	 * This constant is used as the resource ID for the server name textfield label.
	 */
	public static final String NSGROUP = "NSGROUP";

	/**
	 * This constant is used as the resource ID for the user name textfield tool tip.
	 */
	public static final String USER_NAME_HELP = "USER_NAME_HELP";

	/**
	 * This constant is used as the resource ID for the password textfield tool tip.
	 */
	public static final String PASSWORD_HELP = "PASSWORD_HELP";

	/**
	 * This constant is used as the resource ID for the server name textfield tool tip.
	 */
	public static final String NSGROUP_HELP = "NSGROUP_HELP";

	/**
	 * This constant is used as the resource ID for the sign on button label.
	 */
	public static final String LOGON = "LOGON";

	/**
	 * This constant is used as the resource ID for the cancel button label.
	 */
	public static final String CANCEL = "CANCEL";

	/**
	 * This constant is used as the resource ID for the stop button label.
	 */
	public static final String STOP = "STOP";

	/**
	 * This constant is used as the resource ID for the help button label.
	 */
	public static final String HELP = "HELP";

	/**
	 * This constant is used as the resource ID for the sign on button mnemonic.
	 */
	public static final String LOGON_MNEMONIC = "LOGON_MNEMONIC";

	/**
	 * This constant is used as the resource ID for the cancel button mnemonic.
	 */
	public static final String CANCEL_MNEMONIC = "CANCEL_MNEMONIC";

	/**
	 * This constant is used as the resource ID for the stop button mnemonic.
	 */
	public static final String STOP_MNEMONIC = "STOP_MNEMONIC";

	/**
	 * This constant is used as the resource ID for the help button mnemonic.
	 */
	public static final String HELP_MNEMONIC = "HELP_MNEMONIC";

	/**
	 * This constant is used as the resource ID for the sign on in progress message.
	 */
	public static final String SIGN_ON_IN_PROGRESS = "SIGN_ON_IN_PROGRESS";

	/**
	 * This constant is used as the resource ID for the sign on error message.
	 */
	public static final String SIGN_ON_ERROR = "SIGN_ON_ERROR";

	/**
	 * This constant is used as the resource ID for the sign on halted message.
	 */
	public static final String SIGN_ON_HALTED = "SIGN_ON_HALTED";

	/**
	 * This constant is used as the resource ID for the stopping sign on message.
	 */
	public static final String STOPPING_SIGN_ON = "STOPPING_SIGN_ON";

	/**
	 * This constant is used as the resource ID for the creating desktop message.
	 */
	public static final String CREATING_DESKTOP = "CREATING_DESKTOP";

	/**
	 * This constant is used as the resource ID for the copyright text.
	 */
	public static final String PF_COPYRIGHT_TEXT = "PF_COPYRIGHT_TEXT";

	/**
	 * This constant is used as the resource ID for the sign on icon.
	 */
	public static final String SIGNON_IMAGE = "SIGNON_IMAGE";

	/**
	 * This constant is used as the resource ID for the logo icon.
	 */
	public static final String LOGO_IMAGE = "LOGO_IMAGE";

	/**
	 * Contains the resource bundle data. An array of {resource ID, resource value} pairs.
	 */
	private static final Object[][] contents_ =
	{
		{HOST_PORT_SEPARATOR, ":"},
		{SIGN_ON_TITLE, "Sign on to Tivoli Console"},
		{USER_NAME, "User name"},
		{PASSWORD, "Password"},
		{NSGROUP, "Server name"},
		{USER_NAME_HELP, "The user name for your account"},
		{PASSWORD_HELP, "The password for your account"},
		{NSGROUP_HELP, "The name of the server on which your account is defined"},
		{LOGON, "OK"},
		{CANCEL, "Cancel"},
		{STOP, "Stop"},
		{HELP, "Help"},
		{LOGON_MNEMONIC, "o"},
		{CANCEL_MNEMONIC, "c"},
		{STOP_MNEMONIC, "s"},
		{HELP_MNEMONIC, "h"},
		{SIGN_ON_IN_PROGRESS, "Connecting to server..."},
		{SIGN_ON_ERROR, "Signon error"},
		{SIGN_ON_HALTED, "Signon stopped"},
		{STOPPING_SIGN_ON, "Stopping signon..."},
		{CREATING_DESKTOP, "Creating the Tivoli Console..."},
		{PF_COPYRIGHT_TEXT, "Tivoli Kernel Services\nRelease 1.1.0\n\n(c) Copyright IBM (TM) Corp. 2000\n(TM) Trademark of International Business Machines Corp.\nThis product is marketed as a Tivoli Systems product."},
		{SIGNON_IMAGE, "/com/syrerio/pf/jc/images/logon.gif"},
		{LOGO_IMAGE, "/com/syrerio/pf/jc/images/pf_logo.gif"}
	};

	/**
	 * Return the contents of this ResourceBundle.
	 * @return The contents of this ResourceBundle.
	 */
	public Object[][] getContents()
	{
		// The table mixes display text, one-letter mnemonics and image paths. HOST_PORT_SEPARATOR
		// is ":", so a host and port joined with it read as server:8080. Each mnemonic is one
		// character taken from its button label, for example "c" for Cancel and "s" for Stop; "o"
		// matches "OK" only when the match ignores case. PF_COPYRIGHT_TEXT uses "\n" as line
		// breaks, so wherever it is shown must honour newlines to keep its layout. The image paths
		// start with "/", which makes them absolute from the classpath root when passed to
		// Class.getResource. All values are non-null, because ListResourceBundle rejects a null
		// value with NullPointerException.
		return contents_;
	}
}
