package com.syrerio.pf.jc.message;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Logging helper for the Message Service implementation
 */
public final class JcMessageServiceLoggers implements IPfConstants{
    
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
     * Logger for tracing messages.
     */
    public static ILogger MsgLogger = PfGlobalLoggers.getPfGlobalMsgLogger();
    
    /**
     * Logger for tracing the execution of the Message Service.
     */
    public static ILogger TraceLogger = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");
    
    // Define the default client name for logging
    static{
        // MsgLogger and TraceLogger are already set when this block runs, because static
        // initializers run in textual order.
        String client = null;
        // If the local host cannot be resolved, client stays null and no client name is set.
        try {
            InetAddress ia = InetAddress.getLocalHost();
            // The host name and textual address, joined by a slash.
            client = ia.toString();
        } catch(UnknownHostException uhe) {
            // do-nothing
        }
        
        // Both casts assume the loggers implement ILoggerCfg. Otherwise class initialization
        // fails.
        if ( client != null) {
            // initialize logs and gates for instrumentation
            ((ILoggerCfg)MsgLogger).setClient(client);
            ((ILoggerCfg)TraceLogger).setClient(client);
        }
    }
    
}
