/*
 * Holds two process-wide loggers that are set up once when the class is first loaded. The static
 * block takes the message logger from the global loggers and the trace logger by name, then tags
 * both with the local host string. Callers read the public static fields directly.
 */
package com.syrerio.pf.jc.util;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class JcUtilLogger
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";
	
    public static ILogger MsgLog;
	public static ILogger TraceLog;
	
	static
	{
	    // Initialize the loggers
    	MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
    	// Asks the factory for the trace logger registered under this name.
    	TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");

    	String localHost = null;
    	try {
    		localHost = InetAddress.getLocalHost().toString();
    	}
    	catch (UnknownHostException hostException) 
    	{
    		/* local host name stays unset */
    	}
    	
    	// fill out the local machine name to the log cfgs
    	if (localHost != null) {
    		((ILoggerCfg)MsgLog).setClient(localHost);
    		((ILoggerCfg)TraceLog).setClient(localHost);
    	}
	}
}
