/*
 * Creates and holds the trace and message loggers shared by the list and tree mappers. The static
 * initializer runs once, when the class is first used. The mappers read the public static fields
 * directly and check IGate.isLogging before they trace.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Central location to create and access the loggers.
 *
 */
public final class FulVMMRAS {
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n"  + //$NON-NLS-1$
  "(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"+ //$NON-NLS-1$
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";  //$NON-NLS-1$
  
  public static ILogger TraceLogger = null;
  public static ILogger MessageLogger = null;

  // Initialization block
  static {
    // The trace logger is looked up by name, while the message logger is the platform-wide global
    // one.
    TraceLogger = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");
    MessageLogger =  PfGlobalLoggers.getPfGlobalMsgLogger();
    
    // identify this host as the client of both loggers
	String iClient = null;
	// If the local host cannot be resolved, the exception is swallowed and iClient stays null.
	// Neither logger then gets a client name, and the class still loads.
	try {
		// InetAddress.toString gives the host name and address separated by a slash.
		iClient = InetAddress.getLocalHost().toString();
	} catch (UnknownHostException e) {		
	}
    if (iClient != null) {
    	((ILoggerCfg) TraceLogger).setClient(iClient);
    	((ILoggerCfg) MessageLogger).setClient(iClient);
    }
  }
}
