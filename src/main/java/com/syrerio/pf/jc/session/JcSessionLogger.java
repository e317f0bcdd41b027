package com.syrerio.pf.jc.session;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The JcSessionLogger provides the message and trace loggers
 * for the jc.session package.
 */
public final class JcSessionLogger
{

	// Standard Copyright string
	private final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
				
	/*========================================================*
	 * MESSAGELOG: message logger
	 *========================================================*/
	public static ILogger MsgLog = 
		PfGlobalLoggers.getPfGlobalMsgLogger();

	/*========================================================*
	 * TRACELOG: tracing utility. This is for debugging and
	 * will not contain any message files.
	 *========================================================*/
	public static ILogger TraceLog = 
		LogManagerFactory.getTraceLogger( "FWPJcTraceLogger" );

	static {
		// Runs once when the class loads, after both logger fields are set, because static
		// initialisers run in textual order.
		String hostName = null;
		// Set the Client string in the log records to
		//	  the local host; if the lookup fails, the
		//	  client is left unset.
		try 
		{
			// Gives "hostname/address", the InetAddress text form.
			hostName = InetAddress.getLocalHost().toString();
		}
		catch (UnknownHostException e) {}
		// A failed lookup is swallowed, and the loggers keep their default client.
		if ( hostName != null )
		{
			((ILoggerCfg)MsgLog).setClient( hostName );
	        ((ILoggerCfg)TraceLog).setClient( hostName );
		}		

	}
	
}
