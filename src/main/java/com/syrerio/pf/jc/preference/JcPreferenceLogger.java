/*
 * Sets up two shared static loggers once, when the class is first initialized: the message log
 * comes from the global message logger and the trace log is looked up by name. Both are then
 * tagged with the local host's description as their client; if the host lookup fails, the client
 * is left unset and both fields are still assigned.
 */
package com.syrerio.pf.jc.preference;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class JcPreferenceLogger {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Ltd\n5698-TKS\n(C) Copyright Acme Example Ltd 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Example Ltd.\n\n";
	
	public static ILogger MsgLog;
	public static ILogger TraceLog;

	static {
		MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
		TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");
	
		String theHostname = null;
		try {
			// InetAddress.toString gives the host name and address joined by a slash, and that
			// whole string becomes the client value.
			theHostname = InetAddress.getLocalHost().toString();
		} catch(UnknownHostException uhe) {
			// host unknown: leave the loggers' client unset
		}

		if (theHostname != null) {
			((ILoggerCfg)MsgLog).setClient(theHostname);
			((ILoggerCfg)TraceLog).setClient(theHostname);
        }
	}
}
