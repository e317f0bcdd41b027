/*
 * Gives this package one message logger and one trace logger, both obtained from FmkRAS when the
 * class is first loaded; the private constructor stops instances being made.
 */
package com.syrerio.pf.fmk.fu;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

final class FmkFuLoggers
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" +
    "5698-TKS\n" +
    "(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private static final String FMK_MSG_LOGGER_NAME_KEY   = "FWPFmkFuMsgLogger";
  private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkFuTraceLogger";

  private FmkFuLoggers() {}

  final static ILogger Msg =
    FmkRAS.getMessageLogger();

  /**
   * The trace logger is looked up by its name key together with the "FU_TRACER_DESC" descriptor.
   */
  final static ILogger Trace =
    FmkRAS.getTraceLogger(FMK_TRACE_LOGGER_NAME_KEY, "FU_TRACER_DESC");
}
