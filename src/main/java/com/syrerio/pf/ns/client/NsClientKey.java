/*
 * Identifies one client by its FmkSession, so two keys are equal and hash alike exactly when their
 * sessions do. NsClient stores this key and returns it from getKey, which makes the session the
 * identity used by the cache.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;

import java.io.Serializable;

/**
 * Used in Identification. Wrapper for session.
 *
 */
public class NsClientKey
	implements Serializable, IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClientKey";
    
	FmkSession	session_ = null;
    
    /**
     * Key constructor
     * @param param FmkSession
     */
    public NsClientKey(FmkSession param)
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
                "NsClientKey",
                param);
        }
        
        // Asserted non-null because equals, hashCode and toString all dereference the session.
        PfAssert.notNull(param);
        session_ = param;
        
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsClientKey");
        }
    }

    /**
     * Key equality
     * @return true if keys are equal
     * @param param Key
     */
    public boolean equals(Object param)
    {
        // Rejects null and objects that are not keys before casting, so comparing with an
        // unrelated type returns false instead of throwing ClassCastException.
        if ((param == null) || !(param instanceof NsClientKey))
            return false;
        NsClientKey temp = (NsClientKey) param;
        return session_.equals(temp.session_);
    }

    /**
     * @return FmkSession
     */
    public FmkSession getSession()
    {
        return session_;
    }

    /**
     * @return Hashcode for key
     */
    public int hashCode()
    {
        // Delegates to the session's hash, so equal keys give equal hashes as hash-based maps
        // require.
        return session_.hashCode();
    }

    public String toString()
    {
        // Shows only the session's login name, for example NsClientKey=[name], not the whole
        // session.
        return new StringBuffer("NsClientKey=[").append(session_.getLoginName()).append("]").toString();
    }

}
