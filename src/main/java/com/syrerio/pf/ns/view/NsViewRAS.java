/*
 * Holds the package's shared trace logger in Tracer, which the static initializer fetches once by
 * the fixed name below; NsViewModelKey reads it to decide whether to trace.
 */
package com.syrerio.pf.ns.view;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * Holds the trace logger used by the view package.
 */
final class NsViewRAS {

	private final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Fabrikam Inc.\n" +
		"5698-TKS\n" +
		"(C) Copyright Fabrikam Inc. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Fabrikam Inc.\n\n";

	/**
	 * Not final, and null only until the static block runs.
	 */
	static ILogger Tracer = null;
	private static final String TRACER_NAME = "FWPNsInternalTraceLogger";
	
	static {
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
	} // Static Initializer
	
}
