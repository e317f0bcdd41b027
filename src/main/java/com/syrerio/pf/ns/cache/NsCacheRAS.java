package com.syrerio.pf.ns.cache;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

final class NsCacheRAS {

/**
 * RAS Constants
 */
  private static final String COPYRIGHT =
    "\n" + "\n"                                                               +
    "Licensed Materials - Property of Sample Vendor"            + "\n" +
    "5698-TKS"                                                  + "\n" +
    "(C) Copyright Sample Vendor 2000. All rights reserved."    + "\n" +
    "\n"                                                        +
    "US Government Users Restricted Rights - Use, duplication, or" + "\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  private static final String TRACER_NAME = "FWPNsInternalTraceLogger";

  /**
    The NsCacheRAS log/trace destination for this class
    @see NsRASUtility
  */
  static ILogger            Tracer = null;

  // instance the RAS handles once only
  // at class initialization
  static {
    // This runs once, when the class is first used. Callers cast Tracer to IGate, so the logger
    // returned must implement IGate or every traced method throws ClassCastException.
    Tracer = NsRASUtility.getTraceLogger (TRACER_NAME);
  }
}
