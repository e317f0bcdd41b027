package com.syrerio.pf.mcr.external;

/**
 * Thrown when a provider returns a resource map that contains
 * errors or does not match the rules for its type. Map
 * value must be something that can be used for mapping. The
 * resource must be defined in the repository and the keys for
 * the resource type must be defined.
 * <p>
 *
 */
public class McrIllegalResourceMapException extends McrClientException
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Create an illegal resource map exception.
     */
    public McrIllegalResourceMapException() {
        // Leaves the detail message null, so nothing identifies the faulty map.
        super();
    }

    /**
     * Create an illegal resource map exception with the specified message
     * identifying the problem.
     * @param s Message indicating problem.
     */
    public McrIllegalResourceMapException(String s) {
        // The message is passed unchanged to McrClientException and may be null.
        super(s);
    }
}
