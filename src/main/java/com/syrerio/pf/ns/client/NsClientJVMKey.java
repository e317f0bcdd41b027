/*
 * Identifies one client JVM by the proxy listener it registered, so the key's equality and hashing
 * are exactly those of that listener. NsClientJVM keeps this key as its cache key and gets its
 * listener back from it through getProxyListener.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.io.Serializable;

/**
 * Used in Identification. Wrapper for proxy listener.
 *
 */
public class NsClientJVMKey
	implements Serializable, IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClientJVMKey";
    
	INsProxyListener listener_ = null;

    /**
     * Instantiate new instance of this object.
     *
     * @param param Proxy listener
     */
    public NsClientJVMKey(INsProxyListener param)
    {
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsClientJVMKey",
                param);
        }
        
        // Asserted non-null because equals and hashCode call methods on the listener without
        // checking it first.
        PfAssert.notNull(param);
        listener_ = param;
  
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsClientJVMKey");
        }
    }

	/**
	 * Key equality
	 */
    public boolean equals(Object other) 
    {
        if ((other == null) || !(other instanceof NsClientJVMKey))
        {
            return false;
        }
        NsClientJVMKey temp = (NsClientJVMKey) other;
        // Two keys match when their listeners are equal, for example two keys built around the
        // same listener reference; a key whose listener is not equal, or any object that is not a
        // key, does not match.
        return listener_.equals(temp.listener_);
    }

	/**
	 * Get the requestor
	 */
    public INsProxyListener getProxyListener()
    {
        return listener_;
    }

	/**
	 * Hash code consistent with equals.
	 */
    public int hashCode()
    {
        // Uses the listener's hash, so equal keys hash alike and hash-based caches stay consistent
        // with equals.
        return listener_.hashCode();
    }

	/**
	 * A consumer-friendly key
	 */
    public String toString()
    {
        return new StringBuffer("NsClientJVMKey=[").append(listener_).append("]").toString();
    }
}
