package com.syrerio.pf.wc.external;

import javax.servlet.http.Cookie;

/**
 * Servlet utilities definition.
 * <br><strong>Note:</strong>A single instance of this object
 * will be used to represent all active user interfaces, so
 * care should be taken to maintain thread-safe access.
 * <p>
 */
public interface IWcServletContext
{
	//-----------------------------------------------------------
	String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


	/**
	 * buildCommonStyleSheetUrl
	 * Common page style sheet url builder method.
	 * <p>
	 * @return String
	 *				common style sheet url string
	 */
	public String buildCommonStyleSheetUrl();

	// Alternate spelling for builder method.
	public String buildCommonStyleSheetURL();

	/**
	 * buildSpecificStyleSheetUrl
	 * Specific page style sheet url builder method.
	 * <p>
	 * @return String
	 *				specific style sheet url string
	 */
	public String buildSpecificStyleSheetUrl();

	// Alternate spelling for builder method.
	public String buildSpecificStyleSheetURL();

	/**
	 * buildUrl
	 * Url builder method.
	 * <p>
	 * @param actionName String
	 *				name of action
	 * @return String
	 *				servlet url string
	 */
	public String buildUrl(String actionName);

	// Alternate spelling for builder method.
	public String buildURL(String actionName);

	/**
	 * encodeRedirectUrl
	 * Redirect url re-writing method.
	 * <p>
	 * @param url String
	 *				target url
	 * @return String
	 *				re-written redirect url
	 */
	public String encodeRedirectUrl(String url);

	// Alternate spelling for encode method.
	public String encodeRedirectURL(String url);

	/**
	 * encodeUrl
	 * Standard url re-writing method.
	 * <p>
	 * @param url String
	 *				target url
	 * @return String
	 *				re-written url
	 */
	public String encodeUrl(String url);

	// Alternate spelling for encode method.
	public String encodeURL(String url);

	/**
	 * getBrowserVendor
	 * Browser vendor name accessor method.
	 * <p>
	 * @return String
	 *				vendor name
	 */
	public String getBrowserVendor();

	/**
	 * getBrowserVersion
	 * Browser version accessor method.
	 * <p>
	 * @return Float
	 *				browser version number
	 */
	public Float getBrowserVersion();

	/**
	 * getClientHostName
	 * Client host name accessor method.
	 * <p>
	 * @return String
	 *				client host name
	 */
	public String getClientHostName();

	/**
	 * getCookies
	 * Cookie accessor method.
	 * <p>
	 * @return Cookie[]
	 *				array of cookies
	 */
	public Cookie[] getCookies();
	
	/**
	 * getInnerWindowHeight
	 * Inner window height (in pixels) getter method.
	 * <p>
	 * @return Integer
	 *				inner window height
	 */
	public Integer getInnerWindowHeight();

	/**
	 * getInnerWindowWidth
	 * Inner window width (in pixels) getter method.
	 * <p>
	 * @return Integer
	 *				inner window width
	 */
	public Integer getInnerWindowWidth();

	/**
	 * getNumAvailColors
	 * Available colors getter method.
	 * <p>
	 * @return Long
	 *				number of available colors
	 */
	public Long getNumAvailColors();

	/**
	 * getParameter
	 * Parameter accessor method.
	 * <p>
	 * @param name String
	 *				name of parameter
	 * @return String
	 *				parameter value
	 */
	public String getParameter(String name);

	/**
	 * getScreenHeight
	 * Screen height (in pixels) getter method.
	 * <p>
	 * @return Integer
	 *				screen height
	 */
	public Integer getScreenHeight();

	/**
	 * getScreenResolution
	 * Screen resolution (in dots/inch) getter method.
	 * <p>
	 * @return Integer
	 *				screen resolution
	 */
	public Integer getScreenResolution();

	/**
	 * getScreenWidth
	 * Screen width (in pixels) getter method.
	 * <p>
	 * @return Integer
	 *				screen width
	 */
	public Integer getScreenWidth();

	/**
	 * getServletURL
	 * Servlet url getter method.
	 * <p>
	 * @return String
	 *				servlet url
	 */
	public String getServletURL();

	/**
	 * getUserAgent
	 * User agent header accessor method.
	 * <p>
	 * @return String
	 *				user agent
	 */
	public String getUserAgent();

	/**
	 * getUserLanguage
	 * User language/country getter method.
	 * <p>
	 * @return String
	 *				user language/country
	 */
	public String getUserLanguage();

	/**
	 * getWebServerURL
	 * Web server url getter method.
	 * <p>
	 * @return String
	 *				web server url
	 */
	public String getWebServerURL();

	/**
	 * isIECompatible
	 * IE compatibility check method.
	 * <p>
	 * @return boolean
	 *				true->IE-compatible
	 */
	public boolean isIECompatible();

	/**
	 * isJavaEnabled
	 * Java plug-in availability check method.
	 * <p>
	 * @return boolean
	 *				true->java plug-in available
	 */
	public boolean isJavaEnabled();

	/**
	 * isJavaScriptEnabled
	 * JavaScript compatibility check method.
	 * <p>
	 * @return boolean
	 *				true->JavaScript-compatible
	 */
	public boolean isJavaScriptEnabled();

	/**
	 * isNSCompatible
	 * NS compatibility check method.
	 * <p>
	 * @return boolean
	 *				true->NS-compatible
	 */
	public boolean isNSCompatible();

}
