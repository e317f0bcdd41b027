package com.syrerio.pf.ns.util;

import com.syrerio.pf.ns.external.INsLock;

/**
 * Encapsulates the work that needs to be done in order to detect lock acquisition
 * order violations.
 *
 * 
 */
public interface INsLockOrderInspector
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Called with the lock about to be acquired and the calling thread's account; the boolean
     * result is the verdict on that acquisition order.
     */
    public boolean inspect(INsLock                    currentLockToAcquire,
                           int                        markResetId,
                           NsLockManager.ENsThreadAccount threadAccount);
} //-- INsLockOrderInspector
