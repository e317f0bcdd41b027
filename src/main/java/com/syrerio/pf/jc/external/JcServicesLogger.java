package com.syrerio.pf.jc.external;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class holds the DC's RAS logs.
 * 
 */
final class JcServicesLogger
{
  
  /**
   * Copyright for the source control
   */
  private static final String COPYRIGHT = 
    "\n\n" +
    "Licensed Materials - Property of Examplesoft\n" +
    "5698-TKS\n" +
    "(C) Copyright Examplesoft 2000. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n" +
    "\n"
;
  
  
  /**
   * RAS message log
   */
  static ILogger MsgLog        = PfGlobalLoggers.getPfGlobalMsgLogger();

	/**
	 * This is the trace logger for the DC.
	 */
	static ILogger TraceLog      = LogManagerFactory.getTraceLogger("FWPJcTraceLogger");

  //-----------------------------------------------------------
  // Initialize the loggers. 
  //-----------------------------------------------------------
  static
  {
		// To aid in servicability, set the identity
		// of the client.
		String myClient = null;
		// If the local host cannot be resolved, the exception is swallowed and both loggers go on
		// without a client identity.
		try
		{
			myClient = InetAddress.getLocalHost().toString();
		}
		catch (UnknownHostException ex)
		{}

		// Both casts require the loggers to implement ILoggerCfg. The client is set only when the
		// host lookup succeeded.
		if (myClient != null)
		{
			((ILoggerCfg) MsgLog).setClient(myClient);
			((ILoggerCfg) TraceLog).setClient(myClient);

		}

  }


}
