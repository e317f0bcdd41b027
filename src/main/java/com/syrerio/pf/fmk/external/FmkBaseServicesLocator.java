package com.syrerio.pf.fmk.external;

import com.syrerio.pf.fmk.services.FmkServiceBroker;

/**
 * Provides a single, globally accessible access point for obtaining the
 * Framework service broker.
 */
public final class FmkBaseServicesLocator {

	/** <b>Description</b>: contains copyright notice 
	 */

    private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	
	/** <b>Description</b>: This holds the statically bound service broker
	 */
	private static final IFmkServiceBroker serviceBroker_ = new FmkServiceBroker();


	/**
	 * This is marked as private since the getServiceBroker 
	 * method can be used to access the underlying ServiceBroker.
	 * @see #getServiceBroker()
	 */
	private FmkBaseServicesLocator() {
	}


	// There are no instance variables of this class.
	// All access is through the static member function below.

	/**
	 * Get the instance of the service broker that provides access to registered
	 * framework services.
	 */
	public static IFmkServiceBroker getServiceBroker()
	{
		// The broker is created once, when this class is initialized, and the field is final.
		// Every caller therefore gets the same object, and it is never null.
		return serviceBroker_;
	}
}
