package com.syrerio.pf.common.ras;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This contains the loggers used by the entire PF product.
 * 
 */
public final class PfGlobalLoggers implements IPfConstants
{
	// --------------------------------------------------------
	// Tivoli copyright notice for the includable string.
	// --------------------------------------------------------
	private static final String COPYRIGHT = 

		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5698-TKS\n" +
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";     

	//  ----------------------------------------------------------------- 
	//  PRIVATE STATIC NAMED CONSTANTS 
	//  ----------------------------------------------------------------- 
	private static final String CLASS_NAME = PfGlobalLoggers.class.getName();
	
	/**
	 * The PF Global (not component-specific) message logger 
	 */
	public static final String PFGLOBALMSGLOGGER_NAME = "FWPPfGlobalMsgLogger";
	/**
	 * Must stay above the static block: static initialisers run in textual order, and the block
	 * casts this logger to ILoggerCfg.
	 */
	public static ILogger PfGlobalMsgLogger = LogManagerFactory.getMessageLogger(PFGLOBALMSGLOGGER_NAME);

	static
	{
		String clientName = null;
		try
		{
			clientName = InetAddress.getLocalHost().toString();
		}
		catch (UnknownHostException e)
		{
			// ignore if we can't get the Clientname
		}
		// If the local host cannot be resolved, the logger is left without a client.
		if (clientName != null)
			((ILoggerCfg) PfGlobalMsgLogger).setClient(clientName);
	}

	public static ILogger getPfGlobalMsgLogger()
	{
		return PfGlobalMsgLogger;
	}
}
