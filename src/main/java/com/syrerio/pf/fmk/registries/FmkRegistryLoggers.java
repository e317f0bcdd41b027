/*
 * Holds the two loggers that every class in this registries package shares. The message logger
 * comes from FmkRAS, and the trace logger is obtained from FmkRAS by name.
 */
package com.syrerio.pf.fmk.registries;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

final class FmkRegistryLoggers
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 
  private static final String FMK_MSG_LOGGER_NAME_KEY = "FWPFmkRegistriesMsgLogger"; 
  private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkRegistriesTraceLogger"; 

   static final ILogger Msg = FmkRAS.getMessageLogger(); 
   /**
    * The trace logger is looked up under the registries name key with a description key.
    */
   static final ILogger Trace = FmkRAS.getTraceLogger(FMK_TRACE_LOGGER_NAME_KEY, "REGISTRIES_TRACER_DESC");

  /**
   * Private and empty, since the class only carries static loggers.
   */
  private FmkRegistryLoggers() 
  {
  }
  
}
