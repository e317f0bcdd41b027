package com.syrerio.pf.mcr.external;

/**
 * Thrown when a method is inappropriately called at a time that does
 * not relate to its action or provider state.  For example,
 * a <tt>terminate</tt> of an initialization action was invoked
 * after the action had already been terminated.
 * <p>
 */
public class McrIllegalStateException extends McrClientException
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Create an API exception.
     */
    public McrIllegalStateException() {
        // Leaves the detail message null, so nothing names the state that was violated.
        super();
    }

    /**
     * Create an API exception with the specified message
     * explaining the fault.
     * @param s Message explaining problem.
     */
    public McrIllegalStateException(String s) {
        // The message is passed unchanged to McrClientException and may be null.
        super(s);
    }
}
