/*
 * Holds the package's trace logger in the static field Tracer. A static initializer fetches it
 * from NsRASUtility when the class is first initialized, and NsInternalServerException gates its
 * entry and exit traces on it.
 */
package com.syrerio.pf.ns;

import com.ibm.logging.ILogger;

final class NsRAS
{
    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";    
    private static final String CLASS_NAME = "NsRAS";

	static ILogger Tracer = null;
    
    static
    {
	    Tracer = NsRASUtility.getTraceLogger("FWPNsExternalTraceLogger");
    }
   
    private static final String TRACER_NAME = "FWPNsExternalTraceLogger";

}
