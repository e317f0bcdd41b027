package com.syrerio.pf.common.remote;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class contains the RAS methods needed for the Remote package. It is called
 * by <b>PfRemoteLoggers</b> to create the required loggers.
 * 
 */
public final class PfRemoteRAS implements IRecordType
{
	// don't allow instantiation of this class because it only contains static methods
	private PfRemoteRAS()
	{
	}

	//  ///////////////////////////////////////////////////////////////////////////
	// Constants
	// ///////////////////////////////////////////////////////////////////////////
	// --------------------------------------------------------
	// Tivoli (r): copyright notice for the includable string.
	// --------------------------------------------------------
	private static final String COPYRIGHT =

		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5698-TKS\n" +
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Stays null when the local host cannot be resolved; getTraceLogger then leaves the client
	 * unset.
	 */
	private static String client_ = null;
	
	/**
	 * The host is resolved once when the class loads, separately from the lookup done in
	 * PfGlobalLoggers.
	 */
	static
	{
		try
		{
			client_ = InetAddress.getLocalHost().toString();
		}
		catch (UnknownHostException e)
		{
			//If it fails just leave set to null
		}
	}
	/**
	 * Returns the PF global message logger.
	 * 
	 * @return ILogger The global message logger
	 */
	public static ILogger getMessageLogger()
	{
		// The remote package shares the global message logger and does not create its own.
		return PfGlobalLoggers.getPfGlobalMsgLogger();
	}

	/**
	 * Returns the trace logger with the given name, with the local host set as
	 * its client when it is known.
	 * 
	 * @return ILogger The trace logger
	 * @param loggerName
	 *            String
	 */
	public static ILogger getTraceLogger(String loggerName)
	{
		ILogger theLogger = LogManagerFactory.getTraceLogger(loggerName);
		// The client is set on every call, so each returned trace logger carries the same host
		// string.
		if(client_ != null)
			((ILoggerCfg)theLogger).setClient(client_);
		return theLogger;
	}

}
