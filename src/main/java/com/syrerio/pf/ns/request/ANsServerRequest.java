package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsProxyException;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.util.NsLockManager;

/**
 * Wraps each subclass's processRequest with tracing, performance timing and lock-manager cleanup.
 * Requests are refused until the Navigation Server is initialized.
 */
public abstract class ANsServerRequest extends ANsRequest implements IPfConstants, INsInternalConstants, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    private static final String CLASS_NAME = "ANsServerRequest";
    private static final String INVOKE = "invoke";
    private static final boolean DEBUG = false;

    // Method ---------------------------------------------------------------

    /**
    * Constructor.
    */
    public ANsServerRequest() {
    }

    /**
    * Constructor.
    * @param psKey com.syrerio.pf.ns.presentation.NsPresentationSpaceKey
    * @param clientKey com.syrerio.pf.ns.client.NsClientKey
    */
    public ANsServerRequest(NsClientKey clientKey, NsPresentationSpaceKey psKey) {
        super(clientKey, psKey);
    }

    /**
    * Method called passively on a request.  Interface
    * method.  Raises exceptions during error conditions.
    */
    public Object invoke() throws Throwable {

        // entry trace

        boolean bEntryExit = ((IGate) NsRequestRAS.Tracer).isLogging();
        if (bEntryExit && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16544L))
        {
            NsRequestRAS.Tracer.entry(16544L, CLASS_NAME, INVOKE);
        }

        Object result = null;

        // if the Navigation Server is not initialized,
        // do not allow this request to proceed.

        if (NsService.isInitialized()) {

            String traceStr = this.getClass().getName();
            int i = traceStr.lastIndexOf(".");
            // This cuts the class name to its simple form for the timer label, e.g.
            // "com.syrerio.pf.ns.request.NsConnectRequest" becomes "NsConnectRequest.invoke". With
            // no dot, lastIndexOf gives -1 and the full name is kept.
            traceStr = traceStr.substring(i+1)+"."+INVOKE;

            try {

                // The timer starts inside the try, so stop in the finally block runs with the same
                // label even if processRequest throws.
                PsPerfTraceManager.getSingleton().start(traceStr);

                // subclass implementation

                result = processRequest();

            } catch (Throwable t) {
                String text ="Navigation Server request failed: "+this;
                NsRASUtility.getMessageLogger().msg(1L, 
                                               CLASS_NAME, INVOKE, "FWP1018", 
                                               "com.syrerio.pf.ns.nls.NsMessageResources", text);
                new NsException("FWP1018", t);
                // The original Throwable is rethrown unchanged after logging, so callers see the
                // subclass's own exception type.
                throw t;
            } finally {
                PsPerfTraceManager.getSingleton().stop(traceStr);
                // This runs on success and on failure alike, so lock-manager bookkeeping for this
                // thread is finished whatever processRequest did.
                NsLockManager.getSingleton().threadFinished();
            }
        } else {
            String text ="Navigation Server detected error in method "+INVOKE+" during request "+toString();
            NsRASUtility.getMessageLogger().msg(1L, 
                                               CLASS_NAME, INVOKE, "FWP1018", 
                                               "com.syrerio.pf.ns.nls.NsMessageResources", text);
            // This path never calls processRequest, so no timer is started and threadFinished is
            // not called.
            throw new NsProxyException(10, "FWP1018");
        }

        // exit trace

        if (bEntryExit && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16672L))
        {
            // Exit trace is reached only on success, because both failure paths leave by throwing.
            NsRequestRAS.Tracer.exit(16672L, CLASS_NAME, INVOKE, result);
        }

        return result;
    }

    /**
    * Abstract method to be used by subclasses to implement
    * the processing of the request.
    * @return java.lang.Object
    */
    protected abstract Object processRequest() throws Throwable;
}
