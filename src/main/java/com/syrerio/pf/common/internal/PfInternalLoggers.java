/*
 * Holds the two loggers shared across this package: Msg for messages and exceptions, and Trace for
 * entry and exit tracing. Both are built once when the class initializes, and the private
 * constructor keeps any instance from existing.
 */
package com.syrerio.pf.common.internal;

import com.ibm.logging.ILogger;

final class PfInternalLoggers
{
private static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Acmeworks\n" +
      "5698-TKS\n" +
      "(C) Copyright Acmeworks 2000. All rights reserved.\n" + 
      "\n" +
      "US Government Users Restricted Rights - " +
      "Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule " +
      "Contract with Acmeworks.\n" +
      "\n";
	
private static final String NLS_INTERNAL_TRACE_LOGGER_NAME =
      "FWPCommonTraceLogger";

public static final ILogger Msg =
      PfInternalRAS.getMessageLogger();

public static final ILogger Trace =
      PfInternalRAS.getTraceLogger(NLS_INTERNAL_TRACE_LOGGER_NAME);

private PfInternalLoggers()
{
return;
}
}
