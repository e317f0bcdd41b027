/*
 * Base checked exception for client-side errors, with one constructor that takes no message and
 * one that passes a message on to Exception.
 */
package com.syrerio.pf.mcr.external;

/**
 * <p>The <code>McrClientException</code> is the base class for client exceptions.</p>
 */
public class McrClientException extends Exception {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software\n" +
            "5698-TKS\n(C) Copyright Sample Software 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Software.\n\n";

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC CONSTRUCTORS
    ///////////////////////////////////////////////////////////////////////////

    public McrClientException() {
        super();
    }

    /**
     * The message is kept by Exception and returned by getMessage.
     */
    public McrClientException(String s) {
        super(s);
    }

}
