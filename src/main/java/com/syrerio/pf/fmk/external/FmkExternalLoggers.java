package com.syrerio.pf.fmk.external;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

 //********************************************************************************
 // Class: FmkExternalLoggers                                                        
 //********************************************************************************

final class FmkExternalLoggers{	

	/** <b>Description</b>:     contains copyright notice
	*/
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";			

	//
	// This is the name of the message logger for this package.
	//
	private static final String FMK_MSG_LOGGER_NAME_KEY = "FWPFmkExternalMsgLogger";
	//
	// This is the name of the trace logger that will be created for this package.
	// This Logger will be used to write Trace for the External package of the Framework.
	//
	private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkExternalTraceLogger";
	
	/**
	 * This Logger will be used to write Messages for the
	 * External package of the Framework.
	 */
	static final ILogger Msg = FmkRAS.getMessageLogger();

	/**
	 * This Logger will be used to write Trace for the
	 * External package of the Framework.
	 */
	static final ILogger Trace = FmkRAS.getTraceLogger(
	                                     FMK_TRACE_LOGGER_NAME_KEY,
	                                     "EXTERNAL_TRACER_DESC");
	
	//********************************
	// This is the constructor.      *
	//********************************
	private FmkExternalLoggers () {		
	}
}
