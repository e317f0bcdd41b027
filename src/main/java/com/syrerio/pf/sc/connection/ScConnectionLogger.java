package com.syrerio.pf.sc.connection;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides access to logger objects for RAS.
 *
 */
public final class ScConnectionLogger	{

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

	public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPScTraceLogger");

	// Set the client name of each logger to be our local host name to help with identification.
	static {
		String clientName = null;
		try {
			// Java's InetAddress.toString() gives the form "hostname/address". If the local host
			// cannot be resolved, the exception is swallowed and clientName stays null.
			clientName = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException uhe) {
		}
		// On null both loggers keep their default client. The casts require each logger to
		// implement ILoggerCfg, or class initialization fails.
		if (clientName != null) {
			((ILoggerCfg) MsgLog).setClient(clientName);
			((ILoggerCfg) TraceLog).setClient(clientName);
		}
	}
}
