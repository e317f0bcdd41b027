package com.syrerio.pf.common.remote;

import com.ibm.logging.ILogger;

/**
 * Collections of loggers used by the entire remote package.
 * 
 */
final class PfRemoteLoggers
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

	//------------------------------- TRACE LOGGER NLS ---------------------------------
	private static final String NLS_REMOTE_TRACE_LOGGER_NAME = "FWPCommonTraceLogger";

	/**
	 * The remote message logger.
	 */
	public static final ILogger Msg = PfRemoteRAS.getMessageLogger();
	/**
	 * The remote trace logger.
	 */
	public static final ILogger Trace = PfRemoteRAS.getTraceLogger(NLS_REMOTE_TRACE_LOGGER_NAME);

	/**
	 * Msg and Trace are created once, when this class initialises. Trace has the local host set as
	 * its client when the host could be resolved.
	 */
	private PfRemoteLoggers()
	{
		// private to prevent instantiation
	}
}
