package com.syrerio.pf.common.tm;

import com.ibm.logging.ILogger;

/**
 * Creates the loggers for this part of the system.  More detail is provided in the specific
 * components.
 */
final class PfTmLoggers
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	/**
	 * Name under which the shared trace logger for this package is requested.
	 */
	private static final String NLS_TM_TRACE_LOGGER_NAME = "FWPCommonTraceLogger";

//========================================================================
//
//		Public
//
//========================================================================
	public static final ILogger Msg = PfTmRAS.getMessageLogger();
	/**
	 * Both loggers are created once, when this class is first used. The trace logger gets the host
	 * client string that PfTmRAS computed when it loaded.
	 */
	public static final ILogger Trace = PfTmRAS.getTraceLogger(NLS_TM_TRACE_LOGGER_NAME);

//========================================================================
//
//		Constructors
//
//========================================================================	
	/**
	 * This class should never be instantiated or subclassed.
	 */
	private PfTmLoggers()
	{
		super();
	}
	
}
