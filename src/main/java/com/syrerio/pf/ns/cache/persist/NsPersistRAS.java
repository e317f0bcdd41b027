package com.syrerio.pf.ns.cache.persist;

import com.ibm.logging.ILogger;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * Trace logger of the NS persistence package.
 */
final class NsPersistRAS {

    private static final String COPYRIGHT = "\n\nLicensed Materials - "
        + "Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. "
        + "All rights reserved.\n\nUS Government Users Restricted Rights - "
        + "Use, duplication, or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.\n\n";

    /*
     * Handle to the RAS Trace Logger. Initialized when this class is loaded.
     */
    static ILogger Tracer = null;

    // The key identifying the trace logger
    private static final String TRACER_NAME = "FWPNsInternalTraceLogger";


    static {

        // RAS initialization
        Tracer = NsRASUtility
            .getTraceLogger(TRACER_NAME);
    }

} // NsPersistRAS
