package com.syrerio.pf.jc.portfolio;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Specific log handles associated with Portfolio characteristics
 */
public final class JcPortfolioLogger {
    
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
	    // A failed host lookup leaves client null, so no client name is set.
	    try {
	        InetAddress ia = InetAddress.getLocalHost();
	        // The value is the host name, a slash, then the textual address.
	        client = ia.toString();
	    } catch(UnknownHostException uhe) {
	        // do-nothing
	    }
	    // Only TraceLog gets the client name here. MsgLog is left as returned by PfGlobalLoggers.
	    // Both field initializers have already run.
	    if ( client != null) {
	        // initialize trace log instance and gates
	        ((ILoggerCfg)TraceLog).setClient(client);
	    } 
    }
    
}
