package com.syrerio.pf.ns.client;

import com.syrerio.pf.common.external.IPfServerDown;

import java.io.Serializable;
import java.util.List;

/**
 *
 * The interface that must be implemented by all callback listeners to
 * be used by clients of the Navigation Server via the NS proxy cache manager
 */
public interface INsProxyListener extends Serializable, IPfServerDown
{
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	 * Implementations become the identity of a client JVM through NsClientJVMKey, so their equals
	 * and hashCode decide key equality there.
	 */
	public void heartbeat();

	/**
	 * Callback from Navigation Server to inform client of cache updates.
	 * This should be synchronous so that the next time a client queries
	 * this cache, the client will see the current data.
	 */
	public void update(Object id_, List delta_);
}
