package com.syrerio.pf.ns;

import com.syrerio.pf.common.external.IPfInitialized;
import com.syrerio.pf.ns.client.INsFacadeForNsClientJVM;
import com.syrerio.pf.ns.client.INsProxyListener;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Extends Serializable, so implementing classes must keep their fields serializable or mark them
 * transient.
 */
public interface INsService extends Serializable, IPfInitialized {
	/**
	 * A notification service API that is used to connect a client JVM to the notification service
	 * for the purpose of obtaining a notification service facade.
	 * 
	 * @param clientKey NsClientKey representing the client JVM
	 * @param presentationSpaceKey NsPresentationSpaceKey representing the subject client space
	 * @param proxyListener INsProxyListener used to listen to error and exceptional conditions
	 * @return INsFacadeForNsClientJVM, the facade for the client JVM
	 * @throws RemoteException
	 * @throws Throwable
	 */
	INsFacadeForNsClientJVM connect(NsClientKey clientKey,
											   NsPresentationSpaceKey presentationSpaceKey,
											   INsProxyListener proxyListener) throws RemoteException, Throwable ;
	
    static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

}
