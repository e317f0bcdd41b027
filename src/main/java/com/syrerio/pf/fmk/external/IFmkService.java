package com.syrerio.pf.fmk.external;

/**
 * A framework service. The framework notifies implementors when they are
 * registered and unregistered.
 */
public interface IFmkService
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Called when this service has been registered with the given service broker.
   */
public abstract void registered (IFmkServiceBroker fsb);

  /**
   * Called when this service has been unregistered.
   */
public abstract void unregistered();
}
