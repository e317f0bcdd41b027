/*
 * Holds the trace logger shared by the request classes, fetched once by name when the class is
 * first initialized.
 */
package com.syrerio.pf.ns.request;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

final class NsRequestRAS
{
	private static final String CLASS_NAME = "NsRequestRAS";

	static ILogger Tracer = null;

	private static final String TRACER_NAME = "FWPNsExternalTraceLogger";

	static
	{
		Tracer = NsRASUtility.getTraceLogger(TRACER_NAME);
	}
}
