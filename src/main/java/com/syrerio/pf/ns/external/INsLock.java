package com.syrerio.pf.ns.external;

/**
 * Lock that guards access to an instance.
 */
public interface INsLock
{
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";

    /**
     * Pair each acquire with a release, placed in a finally block as NsProxyConnection.update
     * does.
     */
    public void acquire();


    /**
     * Returns implementation specific lock data.
     */
    public Object getLockData();


    public long getOrderableId();


    /**
     * Must run even when work under the lock failed.
     */
    public void release();
}
