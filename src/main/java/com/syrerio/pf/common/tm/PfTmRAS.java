/*
 * Supplies the TM loggers: the message logger is the global one, while each trace logger is
 * fetched by name and, if the local host resolved once at class load, tagged with that host as its
 * client.
 */
package com.syrerio.pf.common.tm;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Creates the loggers that are used by the TM portion of the common component.
 */
public final class PfTmRAS implements IRecordType
  {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Set once by the static block; null means the host lookup failed.
	 */
	private static String client_ = null;
	static
	  {
		try
		  {
			client_ = InetAddress.getLocalHost().toString();
		  }
		catch(UnknownHostException uhx)
		  {
			client_ = null;
		  }
	  }


	private PfTmRAS()
	  {
		super();
	  }


	/////////////////////////////////
	//Loggers
	/////////////////////////////////
	public static ILogger getMessageLogger()
	  {
		return PfGlobalLoggers.getPfGlobalMsgLogger();
	  }

	public static ILogger getTraceLogger( String loggerName )
	{
		ILogger theLogger = LogManagerFactory.getTraceLogger( loggerName );
		// Skipped when the lookup failed, so the logger's client is left unset.
		if( client_ != null )
			((ILoggerCfg)theLogger).setClient( client_  );

		return theLogger;
	}	
  }
