/*
 * Holds the two loggers shared by the classes of this package, a message logger and a trace
 * logger. Both are fetched from FmkRAS once, when the class is first used, and the private
 * constructor keeps the class from being instantiated.
 */
package com.syrerio.pf.fmk.services;

import com.ibm.logging.ILogger;

final class FmkServiceLoggers
{
	private static final String COPYRIGHT
		= "\n\nLicensed Materials - Property of IBM\n5698-TKS\n" +
	    "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
	    "US Government Users Restricted Rights - Use, duplication, or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
    private static final String FMK_MSG_LOGGER_NAME_KEY = "FWPFmkServicesMsgLogger";
    private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkServicesTraceLogger";    	
	
	static final ILogger Msg = com.syrerio.pf.fmk.ras.FmkRAS.getMessageLogger();
    static final ILogger Trace = com.syrerio.pf.fmk.ras.FmkRAS.getTraceLogger(FMK_TRACE_LOGGER_NAME_KEY,"SERVICES_TRACER_DESC"); 
	
	
	private FmkServiceLoggers()
	{
		
	}
}
