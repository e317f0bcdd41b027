package com.syrerio.pf.common;

import com.syrerio.core.security.common.ISecurityContext;

/**
 * Assorted static methods to aid debugging and testing.
 */
public class PfUnitTest 
implements IPfConstants
{ 
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

/**
 * The private constructor prevents instances; every member is static.
 */
private PfUnitTest()
{
	super();
}
/**
 * 
 * @param msg_ The String message.
 */
public static void debug(String msg_)
{
	// All output here appears only when TKSDEBUG is true, and it goes to System.out.
	if (IPfConstants.TKSDEBUG) {
		StringBuffer buff = new StringBuffer(120);
		buff.append("PfUnitTest:Debug--").append(msg_);
			System.out.println(buff.toString());
		}
}
/**
 * Tells whether debug output of the named class or area is on: always when TKSDEBUG is true,
 * otherwise when the system property pf.debug.<name> is "true".
 * @param name_ the class or area name, e.g. "PluginBoundaries".
 */
public static boolean getDebugMode(String name_)
{
	return IPfConstants.TKSDEBUG || Boolean.getBoolean("pf.debug." + name_);
}
/**
 * Static synchronized methods share the class lock, so these two printers never run at the same
 * time.
 */
public static synchronized void printClassLoaderURLs(ClassLoader cl_, String msg_)
{
	if (IPfConstants.TKSDEBUG) {
		StringBuffer buff = new StringBuffer(1024*6);
		buff.append(">>>> printClassLoaderURLs: ").append(msg_).append(".\n");

			System.out.println(buff.toString());
	}
}
public static synchronized void printSecurityContext(ISecurityContext ctx_, String msg_)
{
	if (IPfConstants.TKSDEBUG) {
		StringBuffer buff = new StringBuffer(1024*6);
		buff.append(">>>> printSecurityContext: ").append(msg_).append(".\n");

			System.out.println(buff.toString());
	}
}
}
