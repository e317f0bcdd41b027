package com.syrerio.pf.common.remote;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public final class PfParseURL
{
    private PfParseURL()
    {
    	// private to prevent instantiation
    }
    
	//  ----------------------------------------------------------------- 
	//  PUBLIC STATIC NAMED CONSTANTS 
	//  ----------------------------------------------------------------- 
	// --------------------------------------------------------
	// Tivoli copyright notice for the includable string.
	// --------------------------------------------------------
	public static final String COPYRIGHT = 

		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5698-TKS\n" +
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";     
	
	public static final String HTTP_PROTOCOL = "http";
	public static final String FILE_PROTOCOL = "file";

	//  ================================================================= 
	//  METHODS
	//  ================================================================= 
	private static String convertToClassName(String name)
	{
		// Passes null through, so getClassName returns null whenever getFilePath does.
		if (name == null) return null;
		String lowerCase = name.toLowerCase();
		// The suffix test ignores case, so "com/x/Y.CLASS" also loses its suffix. A path without
		// the suffix is only converted, e.g. "com/x/Y" gives "com.x.Y".
		if (!lowerCase.endsWith(".class")) return name.replace('/','.');
		// The index found in the lower-cased copy is applied to the original name, which keeps the
		// original case: "com/x/Y.class" gives "com.x.Y".
		int i = lowerCase.lastIndexOf(".class");
		return name.substring(0,i).replace('/','.');
	}
	
	/**
	 * Returns an extracted class name from a given URL.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * 
	 * All below returned as:
	 *   com.syrerio.MySampleComponent.MySampleComponent
	 *   
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent/MySampleComponent.class
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent/MySampleComponent
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent.MySampleComponent 
	 * </pre>
	 * @return The extracted class name or <b>null</b> if this could not be done.
	 * @param urlStr java.lang.String - A URL containing the "/" to "." convertable class name.
	 */
	public static String getClassName(String urlStr)
	{
		return convertToClassName(getFilePath(urlStr));
	}
	/**
	 * Returns an extracted class name from a given URL.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * 
	 * All below returned as:
	 *   com.syrerio.MySampleComponent.MySampleComponent
	 *   
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent/MySampleComponent.class
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent/MySampleComponent
	 * http://&lt;host&gt;:&lt;port&gt;/MySampleComponent/1.0/com/syrerio/MySampleComponent.MySampleComponent 
	 * </pre>
	 * @return The extracted class name or <b>null</b> if this could not be done.
	 * @param url URL - A URL containing the "/" to "." convertable class name.
	 */
	public static String getClassName(URL url)
	{
		return convertToClassName(getFilePath(url));
	}

	/**
	 * Gets the file component of the URL.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * @return <b>String</b> file component or <b>null</b> if the URL string is malformed
	 * @param strURL java.lang.String
	 */
	public static String getFilePath(String strURL)
	{
		URL url = null;
		
		// A malformed string gives null here rather than an exception.
		try	{ url = new URL(strURL); }
		catch (MalformedURLException muex) { return null; }
		
		return getFilePath(url);
	}
	/**
	 * Gets the file component of the URL.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * @return The <b>file path</b> or <b>null</b> if this could not be done.
	 * @param url URL - A URL containing the "/" to "." convertable class name.
	 */
	public static String getFilePath(URL url)
	{
		String file = url.getFile();
		
		// getFile() also includes any query string, so a query ends up in the returned file path.
		StringTokenizer stFile = new StringTokenizer(file, "/");
		
		// The package and version segments must be followed by at least one more segment.
		// nextToken("") then returns the rest of the path including its leading "/", which
		// substring(1) drops. For example, "/pkg/1.0/com/x/Y.class" gives "com/x/Y.class".
		if (stFile.countTokens() < 3) return null;

		//  Remove package name
		stFile.nextToken();
		//  Remove version
		stFile.nextToken();
		// Return remaining
		return stFile.nextToken("").substring(1); 
	}
	
	/**
	 * Returns the <b>host:port</b> as a String from a URL.
	 * The port information is only returned is the URL contains a port specification.
	 * A null String will be returned if the URL is malformed.
	 * A null String will be returned if the URL does not contain a host definition.
	 * A null String will be returned is the URL does not contain the proper host name convention.
	 * 
	 * @param strURL java.lang.String
	 */
	public static String getHostPort(String strURL)
	{
		URL url = null;
		
		try
		{ url = new URL(strURL); }
		catch (MalformedURLException muex)
		{ return null; }
		
		return getHostPort(url);
	}
	/**
	 * Returns the <b>host:port</b> as a String from a URL.
	 * The port information is only returned is the URL contains a port specification.
	 * A null String will be returned if the URL is malformed.
	 * A null String will be returned if the URL does not contain a host definition.
	 * A null String will be returned is the URL does not contain the proper host name convention.
	 * 
	 */
	public static String getHostPort(URL url)
	{
		String host = url.getHost();
		int port = url.getPort();
		
		if (host.length() < 1) return null;
		
		if (port > -1) host = host + ":" + port;
		
		return host;
	}
	
	/**
	 * Gets the first "part" of the URL that should contain a package name.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * A null String will be returned if the URL is malformed.
	 * @return <b>String</b> equal to the base "package name" or <b>null</b> if the URL string is malformed
	 * @param strURL java.lang.String
	 */
	public static String getPackage(String strURL)
	{
		URL url = null;
		
		try	{ url = new URL(strURL); }
		catch (MalformedURLException muex) { return null; }
		
		return getPackage(url);
	}
	/**
	 * Gets the first "part" of the URL that should contain a package name.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * @return <b>String</b> equal to the base "package name" or <b>null</b> if the URL has no path
	 * @param url java.net.URL
	 */
	public static String getPackage(URL url)
	{
		String file = url.getFile();
		
		StringTokenizer stFile = new StringTokenizer(file, "/");
		
		// An empty path or "/" yields no tokens.
		if (stFile.countTokens() < 1) return null;

		// Return the foundation name
		return stFile.nextToken(); 
	}
	
	/**
	 * Returns the "protocol" part of a given URL.
	 * @param strURL java.lang.String
	 * @return String A <b>String</b> representing the protocol or <b>null</b> if the URL was malformed.
	 */
	public static String getProtocol(String strURL)
	{
		URL url = null;
		
		try	{ url = new URL(strURL); }
		catch (MalformedURLException muex) { return null; }

		return url.getProtocol();
	}
	
	/**
	 * Gets the second "part" of the URL that should contain a version string.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * A null String will be returned if the URL is malformed.
	 * @return <b>String</b> equal to the version String or <b>null</b> if the URL string is malformed
	 * @param strURL java.lang.String
	 */
	public static String getVersion(String strURL)
	{
		URL url = null;

		try	{ url = new URL(strURL); }
		catch (MalformedURLException muex) { return null; }

		return getVersion(url);
	}
	/**
	 * Gets the second "part" of the URL that should contain a version string.
	 * <pre>
	 * URL: http://&lt;host&gt;:&lt;port&gt;/&lt;packagename&gt;/&lt;version&gt;/&lt;filepath&gt;
	 * </pre>
	 * @return <b>String</b> equal to the version String or <b>null</b> if the URL has fewer than two path parts
	 * @param url URL - The URL
	 */
	public static String getVersion(URL url)
	{
		String file = url.getFile();

		StringTokenizer stFile = new StringTokenizer(file, "/");
		
		// Needs package and version segments; "/pkg/1.0/..." gives "1.0", "/pkg" gives null.
		if (stFile.countTokens() < 2) return null;

		//  Remove package name
		stFile.nextToken();
		// Return version
		return stFile.nextToken(); 
	}
	/**
	 * The constant is compared first, so the null returned for a malformed URL gives false.
	 */
	public static boolean isFILEProtocol(String urlStr)
	{
		// A malformed URL has no protocol and is not a FILE URL
		return FILE_PROTOCOL.equals(getProtocol(urlStr));
	}
	
	/**
	 * Returns a <b>boolean</b> indicating if this is a FILE protocol
	 */
	public static boolean isFILEProtocol(URL url)
	{
		// java.net.URL stores the protocol in lower case, so "FILE:..." also matches.
		return url.getProtocol().equals(FILE_PROTOCOL);
	}

	public static boolean isHTTPProtocol(String urlStr)
	{
		// A malformed URL has no protocol and is not an HTTP URL
		return HTTP_PROTOCOL.equals(getProtocol(urlStr));
	}
	
	/**
	 * Returns a <b>boolean</b> indicating if this is an HTTP protocol
	 */
	public static boolean isHTTPProtocol(URL url)
	{
		return url.getProtocol().equals(HTTP_PROTOCOL);
	}
	
	/**
	 * Main entry point - prints the parsed parts of a URL when run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args)
	{
		// Used when no argument is given.
		String testURL = "http://buildhost.example:8000/aproduct/1.0/com/syrerio/aproduct/SampleBundle.class";
		URL url = null;

		if (args.length > 0)
			testURL = args[0];
		
		System.out.println("String argument:");
		// Each part is printed twice, first through the String overloads and then through the URL
		// overloads, so their results can be compared.
		if (isHTTPProtocol(testURL))
		{
			System.out.println("Protocol: " + getProtocol(testURL));
			System.out.println("Hostport: " + getHostPort(testURL));
			System.out.println("Package: " + getPackage(testURL));
			System.out.println("Version: " + getVersion(testURL));
			System.out.println("File: " + getFilePath(testURL));
			System.out.println("ClassName: " + getClassName(testURL));
		}
		else System.out.println("URL does not use the HTTP protocol!");
		
		try	{ url = new URL(testURL); }
		catch (MalformedURLException muex) { System.out.println("Not a valid URL"); return; }

		System.out.println("URL argument:");
		if (isHTTPProtocol(url))
		{
			System.out.println("Protocol: " + url.getProtocol());
			System.out.println("Hostport: " + getHostPort(url));
			System.out.println("Package: " + getPackage(url));
			System.out.println("Version: " + getVersion(url));
			System.out.println("File: " + getFilePath(url));
			System.out.println("ClassName: " + getClassName(url));
		}
		else System.out.println("URL does not use the HTTP protocol!");
		
	}
}
