package com.syrerio.pf.mcr.external;

/**
 * Thrown when a runtime error occurs at an action
 * and a branch to the specified fail action
 * is achieved. All actions prior to the current action
 * were successful.
 * <p>
 *
 */
public class McrIllegalBranchException extends McrClientException {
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
    public McrIllegalBranchException() {
        // Leaves the detail message null.
        super();
    }

    /**
     * Create an API exception with the specified message
     * explaining the fault.
     * @param s Message explaining problem.
     */
    public McrIllegalBranchException(String s) {
        // The message is passed unchanged to McrClientException and may be null.
        super(s);
    }
}
