package com.syrerio.pf.sc.navigator;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Logger ids for the navigator component
 *
 */
public final class ScNavigatorLogger
{
	// Copyright notice
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
		"\n\n";

	// Name component loggers
	public static ILogger MsgLog   = PfGlobalLoggers.getPfGlobalMsgLogger();         //error message log and info message log
	/**
	 * This trace logger name is the same one used by the preference, util and welcome loggers.
	 */
	public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPScTraceLogger"); //trace log (all other levels)


	static {
		String localhost = null;
		// Set client on both loggers to the host name and address of the local machine
		try { 
			// InetAddress.toString() gives "hostname/address", so the client shows both the name
			// and the IP.
			localhost = InetAddress.getLocalHost().toString(); 
		} 
		catch (UnknownHostException e) { /*ignore*/ }

		// If the host lookup fails, the client is left unset and class loading still succeeds.
		if (localhost != null) {
			((ILoggerCfg)MsgLog).setClient(localhost);
			((ILoggerCfg)TraceLog).setClient(localhost);
		}
	}
}
