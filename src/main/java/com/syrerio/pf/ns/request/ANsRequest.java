package com.syrerio.pf.ns.request;

import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;
import com.syrerio.pf.ns.client.NsClientJVMKey;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

import java.io.Serializable;

/**
 * This is the base for requests run on threadpool workers. Subclasses supply the request key, the
 * thread limit and two timeouts, which setupThreadContext packs into PfThreadEnvConstraints.
 */
public abstract class ANsRequest implements IPfInvokable, Serializable, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    private static final String CLASS_NAME = "ANsRequest";

    // Data -----------------------------------------------------------------

    private transient NsClientJVMKey clientJVMKey_ = null;
    private NsClientKey clientKey_ = null;
    private NsPresentationSpaceKey psKey_ = null;
    /**
     * canceled_ is serialized with the request, and only setCanceled changes it.
     */
    private boolean canceled_ = false;

    // Method ---------------------------------------------------------------

    /**
    * Constructor.
    */
    public ANsRequest() {
    }


    /**
    * Constructor.
    * @param psKey com.syrerio.pf.ns.presentation.NsPresentationSpaceKey
    * @param clientKey com.syrerio.pf.ns.client.NsClientKey
    */
    public ANsRequest(NsClientKey clientKey, NsPresentationSpaceKey psKey) {
        clientKey_ = clientKey;
        psKey_ = psKey;
    }

    /*
    * Get the client jvm key.
    * This must be used only on the server side
    */
    public NsClientJVMKey getClientJVMKey() {
        // clientJVMKey_ is transient, so a deserialized request holds null here until
        // setClientJVMKey is called on the receiving side.
        return clientJVMKey_;
    }

    /**
    * Get the client key.
    */
    public NsClientKey getClientKey() {
        return clientKey_;
    }

    /**
    * Returns the timeout for the threadpool constraints.
    * @return long
    */
    protected abstract long getConstraintsTimeout();


    /**
    * Get the presentation space key.
    */
    public NsPresentationSpaceKey getPresentationSpaceKey() {
        return psKey_;
    }

    /**
    * Get the request key.
    */
    public abstract Object getRequestKey();

    /**
    * Get the max number of threads allowed for this request.
    * @return int
    */
    protected abstract int getThreadCount();

    /**
    * Returns the idle timeout for the threadpool.
    * @return long
    */
    protected abstract long getThreadIdleTimeout();

    /**
    * Method called passively on a request.  Interface
    * method.  Raises exceptions during error conditions.
    */
    public abstract Object invoke() throws Throwable;

    /**
    * Returns true if this is request is canceled
    */
    public boolean isCanceled() {
        return canceled_;
    }

    /**
    * Sets the canceled flag.
    * @param canceled boolean
    */
    public void setCanceled(boolean canceled) {
        canceled_ = canceled;
    }

    /*
    * Set the client jvm key.
    * This must be used only on the server side
    */
    public void setClientJVMKey(NsClientJVMKey clientJVMKey) {
           clientJVMKey_ = clientJVMKey;
    }

    /**
     * Setup the variables used when this request is invoked on
     * a threadpool worker.
     * @return PfThreadEnvConstraints
     */
    public PfThreadEnvConstraints setupThreadContext() {
        // The last argument is the runtime class as Class.toString() renders it, e.g. "class
        // com.syrerio.pf.ns.request.NsConnectRequest", so each subclass gets its own label. The
        // abstract getters are called here, so subclass fields must already be set.
        return new PfThreadEnvConstraints(getRequestKey(), getThreadCount(),
              getThreadIdleTimeout(), getConstraintsTimeout(),
              this.getClass().toString());
    }
}
