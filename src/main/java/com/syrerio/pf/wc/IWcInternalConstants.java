/*
 * Holds the shared names and codes used by the servlets in this package: request parameter names
 * and their values, HttpSession attribute keys, frame ids and names, logger ids, servlet paths and
 * configuration keys with defaults. No logic runs here; classes read the values by name, as
 * WcAppletUtil.doPost does with REQPARM_ACTION. The int constants repeat across groups, so a value
 * only means something when compared against members of its own group.
 */
package com.syrerio.pf.wc;

/**
 * Each field is implicitly public, static and final, and each is a compile-time constant, so the
 * Java compiler copies its value into every class that uses it; changing a value means recompiling
 * those classes as well.
 */
public interface IWcInternalConstants {
	/**
	 * Public even without the modifier, because interface fields always are.
	 */
	static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Message bundle name for framework. Constant for convenience
	 */
	public static final String WC_MESSAGE_BUNDLE = "com.syrerio.pf.wc.nls.WcMessageResources"; 
	
	//unspecified reasons for unrecoverable errors
	public static final int UNSPECIFIED_REASON = 1;
	/**
	 * Uses a different scheme from WC_RC_INVALID_USERSESSION, which is 1; here 2 names the same
	 * condition among the unrecoverable-error reasons.
	 */
	public static final int INVALID_USERSESSION = 2;
	
	//Frame ids
	public static final int FRAME_BANNER_ID = 1;
	/**
	 * Frame ids pair by position with the FRAME_*_NAME strings below, running from 1 for the
	 * banner to 7 for the port border; no frame uses 0.
	 */
	public static final int FRAME_TITLE_ID = 2;
	public static final int FRAME_PORTFOLIO_ID = 3;
	public static final int FRAME_WAM_ID = 4;
	public static final int FRAME_UA_ID = 5;
	public static final int FRAME_VIEWBAR_ID = 6;
	public static final int FRAME_PORT_BORDER_ID = 7;
	

	//Frame names for all frames 
	public static final String FRAME_BANNER_NAME = "BannerFrame";
	public static final String FRAME_TITLE_NAME = "TitleFrame";
	public static final String FRAME_PORTFOLIO_NAME = "PortfolioFrame";
	public static final String FRAME_WAM_NAME = "WamFrame";
	public static final String FRAME_UA_NAME = "UAFrame";
	public static final String FRAME_VIEWBAR_NAME = "ViewBarFrame";
	public static final String FRAME_PORT_BORDER_NAME = "PortBorderFrame";
	
	//ids of the servlet & external loggers
	public static final int WC_LOGGER = 0;
	/**
	 * Logger ids start at 0, while frame ids, error reasons and return codes start at 1.
	 */
	public static final int WC_EXTERNAL_LOGGER = 1;
	
	
	//action request parameters and values
	public static final String REQPARM_ACTION = "action"; 
	/**
	 * Values for the REQPARM_ACTION parameter; WcAppletUtil compares that parameter only against
	 * its own literals ("applet", "postentry", "checkforentry"), none of which are listed here.
	 */
	public static final String REQPARM_ACTION_VAL_EXECUTE = "execute";
	public static final String REQPARM_ACTION_VAL_CLOSE = "close";
	public static final String REQPARM_ACTION_VAL_SHOW = "show";
	public static final String REQPARM_ACTION_VAL_UPDATE = "update";
	public static final String REQPARM_ACTION_VAL_TOGGLE = "toggle";
	public static final String REQPARM_ACTION_VAL_MSG_FETCH = "msgfetch";
	public static final String REQPARM_ACTION_VAL_MSG_RESPONSE = "msgresponse";
	
	public static final String REQPARM_ACTION_VAL_LOGOFF = "logoff";  
	
	/**
	 * Logoff uses its own parameter, separate from REQPARM_ACTION, with the three values below.
	 */
	public static final String REQPARM_LOGOFF = "logoffAction";
	public static final String REQPARM_LOGOFF_VAL_GETINFO = "getinfo"; 
	public static final String REQPARM_LOGOFF_VAL_CANCEL = "cancel";
	/**
	 * The value contains a space, so a query string carries it encoded, for example as "log+off",
	 * and getParameter decodes it back to this text.
	 */
	public static final String REQPARM_LOGOFF_VAL_DOLOGOFF = "log off";
	
	public static final String REQPARM_ID = "id";
	/**
	 * Same text as REQPARM_ACTION, but it is a value of the id parameter, not a parameter name.
	 */
	public static final String REQPARM_ID_VAL_ACTION = "action";
	public static final String REQPARM_ID_VAL_URL = "url";
	public static final String REQPARM_ID_VAL_VIEW = "view";
	public static final String REQPARM_ID_VAL_TITLE = "title";
	public static final String REQPARM_ID_VAL_LIST = "list";
	public static final String REQPARM_ID_VAL_VIEWBAR = "viewbar";
	public static final String REQPARM_ID_VAL_TA = "ta";
	public static final String REQPARM_ID_VAL_REFRESH = "refresh";
	public static final String REQPARM_ID_VAL_PORTFOLIO = "portfolio";
	public static final String REQPARM_ID_VAL_BANNER = "banner";
	public static final String REQPARM_ID_VAL_AUTO_START = "autoStart";
	public static final String REQPARM_VALUE = "value";
	
	public static final String REQPARM_MSG_ID = "msgid";

	public static final String REQPARM_USERNAME = "username";
	public static final String REQPARM_PASSWORD = "password";
	public static final String REQPARM_GROUP = "group";
	public static final String REQPARM_SESSION_ID = "sessionid";
	
	//visibility request parameters
	public static final String REQPARM_VISIBLE =  "visible";
	/**
	 * These strings equal SESSVALUE_VISIBLE and SESSVALUE_HIDDEN, so a request value stored in a
	 * visibility session variable still matches them with equals.
	 */
	public static final String REQPARM_HIDDEN =  "hidden";
	
	public static final String REQPARM_DO_CALLBACK = "doCallback";
	/**
	 * Booleans travel as these lowercase strings, so tests compare text, and case matters:
	 * "TRUE".equals(REQPARM_VAL_TRUE) is false.
	 */
	public static final String REQPARM_VAL_TRUE = "true";
	public static final String REQPARM_VAL_FALSE = "false";
	
	public static final String REQPARM_REMOTE_ADDR = "remoteAddress";
	public static final String REQPARM_SERVER_NAME = "serverName";
	/**
	 * Sizes and color counts arrive as parameter strings and must be parsed before any numeric
	 * use.
	 */
	public static final String REQPARM_SCREEN_WIDTH = "screenWidth";   
	public static final String REQPARM_SCREEN_HEIGHT = "screenHeight";
	public static final String REQPARM_SCREEN_RESOLUTION = "screenResolution";
	public static final String REQPARM_SCREEN_NUM_AVAILABLE_COLORS = "numAvailColors";
	public static final String REQPARM_IP_ADDRESS = "ipAddress";
	
	public static final String REQPARM_BROWSER_USER_AGENT = "userAgent";   
	public static final String REQPARM_BROWSER_USER_LANGUAGE = "userLanguage";
	public static final String REQPARM_BROWSER_VENDOR = "browserVendor";
	public static final String REQPARM_BROWSER_VERSION = "browserVersion";
	public static final String REQPARM_BROWSER_WINDOW_INNER_WIDTH = "innerWindowWidth";
	public static final String REQPARM_BROWSER_WINDOW_INNER_HEIGHT = "innerWindowHeight";
	
	public static final String REQPARM_MSG_BTN = "msgBtn";
	
	//Browser vendor names
	public static final String MSIE = "Microsoft Internet Explorer";
	public static final String NSNAV = "Netscape Navigator";
	public static final String OPERA = "Opera"; 
	public static final String WEBTV = "WebTV";
	/**
	 * This name ends with the MSIE string, so a contains or endsWith test for MSIE also matches
	 * AOL; only equals tells the two apart.
	 */
	public static final String AOL = "America Online/Microsoft Internet Explorer";
	

	//Session variable names
	public static final String SESSVAR_FMK = "fmk";
	/**
	 * Keys for HttpSession attributes; all SESSVAR values in this interface are distinct, which
	 * keeps one entry from overwriting another.
	 */
	public static final String SESSVAR_FMK_SESS = "fmksess";
	public static final String SESSVAR_FMK_CONTEXT = "fmkContext";
	
	public static final String SESSVAR_PORT_TREE = "portfolio_tree";
	public static final String SESSVAR_SHOW_TA = "show_ta";
	public static final String SESSVAR_LAST_PORTVIEW = "last_portview";
	public static final String SESSVAR_LAST_VIEWBAR = "last_viewbar";
	
	public static final String SESSVAR_ACTIVE_VIEW = "active_view";
	public static final String SESSVAR_VIEW_LIST = "views";
	public static final String SESSVAR_UI_LISTENERS = "uilisteners";
	
	public static final String SESSVAR_ACTION_URLS = "action_urls";
	public static final String SESSVAR_TOGGLE_BANNER = "toggle_banner";
	public static final String SESSVAR_PORT_EXPANSIONLIST = "portfolio_expansion_list";
	
	public static final String SESSVAR_ACTIVE_REQUEST = "active_request";
	public static final String SESSVAR_REMOTE_HOSTNAME = "remote_hostname";
	
	
	//visibility state of the frames
	public static final String SESSVAR_PORTFOLIO_VISIBILITY = "portfolio_visibility";
	public static final String SESSVAR_UA_VISIBILITY = "ua_visibility";
	public static final String SESSVAR_BANNER_VISIBILITY = "banner_visibility";
	
	/**
	 * These session keys use underscores, while the matching request value
	 * REQPARM_ID_VAL_AUTO_START is "autoStart", so the two must not be swapped.
	 */
	public static final String SESSVAR_AUTO_START_DONE = "auto_start_done";
	public static final String SESSVAR_AUTO_START_ACTION_ID = "auto_start_action_id";
   
	//Values for use with SESSVAR_*_VISIBILITY
	public static final String SESSVALUE_VISIBLE = "visible";
	public static final String SESSVALUE_HIDDEN = "hidden";

	public static final String SESSVAR_BANNER_URL = "banner_url";

	//values used within action url request parms
	public static final String SESSVAR_FRM_TOGGLE = "toggle";

	//Content types
	public static final String TYPE_TEXT_HTML = "text/html";
	
	//servlet uris
	public static final String URL_SIGNON = "com.syrerio.pf.wc.WcSignOn";
	/**
	 * Servlet paths are fully qualified class names used as the last path segment.
	 * WcAppletUtil.returnApplet follows the same pattern, appending
	 * "/com.syrerio.pf.wc.WcAppletUtil" to its servlet URL.
	 */
	public static final String URL_FM = "com.syrerio.pf.wc.WcFrameManager";
	public static final String URL_PORTFOLIO = "com.syrerio.pf.wc.WcPortfolio";
	public static final String URL_MESSAGES = "com.syrerio.pf.wc.WcMessages";
	public static final String URL_PREFERENCES = "com.syrerio.pf.wc.WcPreferences";
	public static final String URL_TA = "com.syrerio.pf.wc.WcTivoliAssistant";
	public static final String URL_WAM = "com.syrerio.pf.wc.WcWorkAreaManager";
	public static final String URL_LOGGER = "com.syrerio.pf.wc.WcLogger";
	public static final String URL_MSG_SVC = "com.syrerio.pf.wc.message.WcMessenger";
	
	public static final String URL_VIEWBAR = "com.syrerio.pf.wc.WcViewBar";         
	
	
	// Error Codes
	public static final int WC_RC_INVALID_USERSESSION = 1;
	/**
	 * Return codes are numbered from 1 on their own and overlap the error reasons above, so a bare
	 * int does not show which group it came from.
	 */
	public static final int WC_RC_ILLEGAL_LOCKSTATE = 2;
	
	
	public static final String LOCAL_HOST = "localhost";
	public static final String CFG_MCR_HOST = "mcr.host";
	/**
	 * DEFAULT_MCR_HOST is itself a constant that takes LOCAL_HOST's text, "localhost", at compile
	 * time.
	 */
	public static final String DEFAULT_MCR_HOST = LOCAL_HOST;
	/**
	 * Each CFG_ name is a configuration key, paired by name with a DEFAULT_ value.
	 */
	public static final String CFG_MCR_PORT = "mcr.port";
	/**
	 * The port default is a String, so a caller that needs a number must parse it:
	 * Integer.parseInt("8000") gives 8000, and a non-numeric value would throw
	 * NumberFormatException at that point.
	 */
	public static final String DEFAULT_MCR_PORT = "8000";
}
