package com.syrerio.pf.jc.menu;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Specific log handles associated with the menu component.
 */
public final class JcMenuLogger {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * This is a message log (for human consumption by a user)
     */
    public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
   
    /**
     * This is a trace log (for human consumption by support)
     */
    public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");

    
    // Define the default client name for logging
    static{
	   // Set the client name to the node name
	    String client = null;
	    // If the host lookup fails, client stays null and both loggers keep their default client.
	    try {
	        InetAddress ia = InetAddress.getLocalHost();
	        // InetAddress.toString gives the host name, a slash, then the textual address.
	        client = ia.toString();
	    } catch(UnknownHostException uhe) {
	        // do-nothing
	    }
	    // Static initializers run in textual order, so both loggers are already assigned here. A
	    // logger that does not implement ILoggerCfg fails these casts during class initialization.
	    if ( client != null) {
	        // initialize logs and gates for instrumentation
	        ((ILoggerCfg)MsgLog).setClient(client);
	        ((ILoggerCfg)TraceLog).setClient(client);
	    } 
    }
    
}
