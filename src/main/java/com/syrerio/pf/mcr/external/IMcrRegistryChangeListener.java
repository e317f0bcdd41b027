package com.syrerio.pf.mcr.external;

/**
 * Interface for classes that wish to be notified of changes to the component registry.
 */

public interface IMcrRegistryChangeListener
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * The event argument carries the details of the registry change.
     */
    void registryChanged(McrRegistryChangeEvent event);

}
