/*
 * Holds the one trace logger that this package's keys and state classes cast to IGate, to check
 * that logging is on before writing entry and exit records.
 */
package com.syrerio.pf.ns.plugin;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * Tracer is assigned once, in the static initializer when the class loads, from the logger
 * NsRASUtility returns for TRACER_NAME.
 */
public final class NsPlugInRAS {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsPlugInRAS";

	/**
	 * Service tracing.
	 */
	static ILogger Tracer = null;

	/*
	 * The static name of the internal tracer.
	 */
	private final static String TRACER_NAME = "FWPNsInternalTraceLogger";

	static {
		/*
		 * Setup tracing.
		 */
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
	}
}
