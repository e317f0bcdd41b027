package com.syrerio.pf.ns.external;

/**
 * An object that has an instance level lock.
 */
public interface INsInstanceLockable
{
    /**
     * The lock returned is the one a caller holds while using this instance and must release
     * afterwards.
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    // Get the instance level lock for this instance.
    public INsLock getLock();


}
