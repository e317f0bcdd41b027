package com.syrerio.pf.fmk.authentication;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

/**
 *   This class encapsulates all the Ras loggers that are 
 *    used to trace execution in com.syrerio.pf.fmk.authentication
 */
final class FmkAuthenticationLoggers{	

	/** <b>Description</b>:     contains copyright notice
	*/
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";	
		
	/**
	 *  This is the name of the message logger that will be created 
	 *  for this package.
	 */
	private static final String FMK_MSG_LOGGER_NAME_KEY =
		"FWPFmkAuthenticationMsgLogger";
	/** 
	 *  This is the name of the trace logger that will be created 
	 *  for this package.
	 */
	private static final String FMK_TRACE_LOGGER_NAME_KEY =
		"FWPFmkAuthenticationTraceLogger";
		
	/**
	 * This Logger will be used to write Messages for the
	 * Authentication package of the Framework.
	 */
	static public final ILogger Msg = FmkRAS.getMessageLogger();

	/**
	 * This Logger will be used to write Trace for the
	 * Authentication package of the Framework.
	 */
	static public final ILogger Trace = FmkRAS.getTraceLogger(
	                                     FMK_TRACE_LOGGER_NAME_KEY,
	                                     "AUTHENTICATION_TRACER_DESC");
	
	
	/** 
	 *  Hides the constructor as this class does not need to be instantiated.
	 */
	private FmkAuthenticationLoggers () {		
	}
}
