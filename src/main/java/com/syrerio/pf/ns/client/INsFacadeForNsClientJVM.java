package com.syrerio.pf.ns.client;

import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.request.ANsRequest;

/**
 * The interface through which a client validates access
 * to the Navigation Server (NS).
 *
 */
public interface INsFacadeForNsClientJVM
{
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	/**
	 * Entry point for every client request except heartbeats. Implementations report failures to
	 * the caller as NsException.
	 */
	public Object handleRequest(ANsRequest request_)
		throws NsException;

	/**
	 * Send a heartbeat
	 */
	public void heartbeat();
	
}
