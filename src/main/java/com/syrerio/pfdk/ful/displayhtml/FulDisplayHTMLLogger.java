/*
 * Holds the two loggers shared by the HTML display classes, created once when the class loads; the
 * static block then tags both with the local host as their client. Other classes read the public
 * fields directly.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides singleton tracelog and msglog instances.<br>
 */
public final class FulDisplayHTMLLogger {

        private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Acme Software 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

        /**
         * The msglog logger for pfis
         */
        public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();

        /**
         * The tracelog logger for pfis
         */
        public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");

		static {
					// Stays null when the local host cannot be resolved, which skips the client
					// setting below.
					String hostname = null;
					try { 
							InetAddress ca = InetAddress.getLocalHost();
							// InetAddress.toString gives the host name and the address joined by a
							// slash.
							hostname=ca.toString();
					}catch(UnknownHostException e) {}
					if (hostname!=null) {
						((ILoggerCfg)MsgLog).setClient(hostname);
						((ILoggerCfg)TraceLog).setClient(hostname);
					}
	
		}

}
