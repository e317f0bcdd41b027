package com.syrerio.pf.ns.presentation;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * RAS for the NS presentation package.
 */
 
final class NsPresentationRAS {
	private final static String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5698-TKS\n(C) Copyright Northwind Systems 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	private static final String CLASS_NAME = "NsPresentationRAS";
   /**
    * Package-wide trace logger, set once in the static initializer when the class is first used.
    * Callers here check isLogging and isLoggable before they trace.
    */
   static ILogger Tracer = null;

	/// Trace logger for Ns-specific internal operations.
	private static final String TRACER_NAME = "FWPNsInternalTraceLogger";

	static {
		// Obtain tracer for NS
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
	}

}
