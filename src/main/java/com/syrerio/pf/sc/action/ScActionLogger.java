package com.syrerio.pf.sc.action;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ScActionLogger {
	private static final String COPYRIGHT =  
		"\n\nLicensed Materials - Property of Fabrikam Inc.\n"+
		"5698-TKS\n"+
		"(C) Copyright Fabrikam Inc. 2000. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Fabrikam Inc.\n\n";

    public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

    // Name of the trace logger
    private static final String TRACE_LOG_NAME =
                  "FWPScTraceLogger";
    public static ILogger TraceLog =
                  LogManagerFactory.getTraceLogger(TRACE_LOG_NAME);

    /**
     * Static initializers run in textual order, so MsgLog and TraceLog are already assigned when
     * this block casts them.
     */
    static
    {
        // Lookup the local host name
        String clientId = null;
        // If the local host lookup fails, clientId stays null and both loggers keep their default
        // client.
        try {
            InetAddress localInstance = InetAddress.getLocalHost();
            // InetAddress.toString gives the host name and the address joined by a slash.
            clientId = localInstance.toString();
        } catch (UnknownHostException ex) {
            // Host unknown; the loggers keep their default client
        }

        // If successfully determined, use it as the client ID
        // for the loggers
        if (clientId != null)
        {
            ((ILoggerCfg)MsgLog).setClient(clientId);
            ((ILoggerCfg)TraceLog).setClient(clientId);
        }
    }
}
