package com.syrerio.pf.ns.util;

import com.syrerio.pf.ns.external.INsLock;

/**
 * Encapsulates every conceivable lock to need to create. Entirely abstract in order to
 * give freedom to develop varying types of locks as desired.
 *
 * 
 */
public interface INsLockFactory
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * The no-argument forms are expected to behave as the lockData forms called with null;
     * NsDiagnosticLockFactory delegates exactly that way.
     */
    public INsLock createMutexLock();
    public INsLock createMutexLock(Object lockData);
    public INsRWLock createRWLock();
    public INsRWLock createRecursiveRWLock();
    public INsRWLock createRWLock(Object lockData);
    public INsRWLock createRecursiveRWLock(Object lockData);
} //-- INsLockFactory
