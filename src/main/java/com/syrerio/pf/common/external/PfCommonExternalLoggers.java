/*
 * Creates this package's message and trace loggers once, when the class is first used, as static
 * finals taken from PfCommonExternalRAS; the trace logger is requested under this class's fixed
 * name. APfResponder reads Trace, casting it to IGate to test isLogging before each record.
 */
package com.syrerio.pf.common.external;

import com.ibm.logging.ILogger;

/**
 * Common loggers of this package.
 */
final class PfCommonExternalLoggers
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /**
   * Prevents instantiation.
   */
  private PfCommonExternalLoggers() { }
  
  /**
   * Trace logger name.
   */
  private static final String NLS_COMMONEXTERNAL_TRACE_LOGGER_NAME =
    "FWPCommonTraceLogger";
  
  /**
   * Message logger.
   */
  public final static ILogger Msg = PfCommonExternalRAS.getMessageLogger();

  /**
   * Trace logger for common code.
   */
  public final static ILogger Trace = PfCommonExternalRAS.getTraceLogger(NLS_COMMONEXTERNAL_TRACE_LOGGER_NAME);
  
}
