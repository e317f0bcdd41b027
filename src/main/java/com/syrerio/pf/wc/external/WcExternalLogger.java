/*
 * Provides two shared static loggers for the external API, a trace logger and a message logger,
 * fetched by name when the class loads. A static initializer then sets the local host as the
 * client of both. If the host lookup fails, no client is set.
 */
package com.syrerio.pf.wc.external;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Logging class for the external API.
 * <p>
 */
public class WcExternalLogger
{
	//-----------------------------------------------------------
  	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


	/**
	 * Logger names.
	 */
	private static final String TRACELOGGER_NAME = "FWPWcTraceLogger";
	private static final String MSGLOGGER_NAME = "FWPWcMsgLogger";

	/**
	 * Trace logger.
	 */
	public static ILogger Trace = LogManagerFactory.getTraceLogger(TRACELOGGER_NAME);

	/**
	 * Message logger.
	 */
	public static ILogger Msg = LogManagerFactory.getMessageLogger(MSGLOGGER_NAME);

	static {
		/**
		 * Set logger client name to local host name.
		 */
		String hostname = null;
		// A failed lookup leaves hostname null, which skips setClient below; the casts there throw
		// during class loading if a logger does not implement ILoggerCfg.
		try {
        	// InetAddress.toString gives the host name and address joined by a slash.
        	hostname = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e ) {
		}
		/**
		 * Set logger client name
		 */
		if (hostname != null) {

			((ILoggerCfg )Msg).setClient(hostname);
			((ILoggerCfg )Trace).setClient(hostname);
		}
	}
}
