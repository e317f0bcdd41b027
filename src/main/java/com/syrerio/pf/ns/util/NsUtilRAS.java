/*
 * Holds the package's shared trace logger, fetched once by name at class load; NsTimedExecutor
 * checks it before logging entry and exit points.
 */
package com.syrerio.pf.ns.util;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

final class NsUtilRAS
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" +
            "5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   // Static variable declarations
   static ILogger Tracer;

   private static final String TRACER_NAME = "FWPNsInternalTraceLogger";

   // Static initialization of the trace logger
   static
   {
      // Runs once when the class is first initialized, so Tracer is set before any caller reads
      // it.
      Tracer=NsRASUtility.getTraceLogger(TRACER_NAME);
   }
}
