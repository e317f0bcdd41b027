/*
 * Client exception that can carry an underlying Throwable, which callers read through
 * getException.
 */
package com.syrerio.pf.mcr.external;

public class McrAccessException extends McrClientException
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    
    private Throwable exception_;

    /**
     * Leaves exception_ null.
     */
    public McrAccessException()
    {
    }

    public McrAccessException(String str, Throwable cause)
    {
        super(str);
        exception_ = cause;
    }

    /**
     * Stores the cause but passes no message to the superclass.
     */
    public McrAccessException(Throwable cause)
    {
        exception_ = cause;
    }

    public Throwable getException()
    {
        return exception_;
    }
}
