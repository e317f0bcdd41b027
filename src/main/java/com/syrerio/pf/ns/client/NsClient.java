/*
 * Bundles one client session's key, its presentation space key and an optional callback listener
 * into an entry that the Navigation Server cache can manage through INsInstanceManageable. The
 * constructor traces entry and exit around the assignments, and the accessors hand back the stored
 * references unchanged. getKey exposes the client key as the cache key.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.cache.INsInstanceManageable;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

/**
 * Used in Identification. Wrapper for key/lock/callerobject.
 *
 */
public final class NsClient
implements INsInstanceManageable, IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClient";
    
    private NsClientKey clientKey_ = null;
    private INsProxyListener proxyListener_ = null;
    private NsPresentationSpaceKey psKey_ = null;
    private INsLock lock_ = null;
 
	public NsClient(
        NsClientKey      clientKey_, 
        NsPresentationSpaceKey psKey_, 
        INsProxyListener proxyListener_)
	{
        // The logging gate is read once, so the entry and exit trace checks in this constructor
        // see the same value.
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsClient",
                new Object[]{clientKey_, psKey_, proxyListener_});
        }
        
        // Both keys are asserted non-null, but the proxy listener is not checked, so
        // getProxyListener may return null.
        PfAssert.notNull(clientKey_);
        PfAssert.notNull(psKey_);
        
        this.clientKey_ = clientKey_;
        this.psKey_ = psKey_;
        this.proxyListener_ = proxyListener_;
        
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsClient");
        }
    }
    

	/**
	 * Returns the NsClientKey typed as Object, so cache identity follows NsClientKey.equals and
	 * hashCode, which compare the wrapped FmkSession.
	 */
	public Object getKey() {
		return clientKey_;
	}

	public INsLock getLock() {
		return lock_;
	}

    /**
     * @return Identification.PresentationSpaceKey
     */
    public NsPresentationSpaceKey getPSKey() {
        return psKey_;
    }

	public INsProxyListener getProxyListener() {
		return proxyListener_;
	}
}
