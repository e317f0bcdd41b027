/*
 * Declares the read/write lock protocol that the lock factories return: callers bracket a read
 * with requestRead and readFinished, and a write with requestWrite and writeFinished.
 */
package com.syrerio.pf.ns.util;

/**
 * Encapsulates the request to read and write actions.
 *
 * 
 */
public interface INsRWLock
{
    static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void readFinished();
    public void requestRead();
    public void requestWrite();
    public void writeFinished();
} //-- INsRWLock
