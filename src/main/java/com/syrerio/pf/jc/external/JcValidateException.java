package com.syrerio.pf.jc.external;

/**
 * Checked exception that signals an input validation error.
 * <br><br>
 */
public class JcValidateException extends Exception
{
    /**
     * Never read in this class; it holds the licence notice as a string.
     */
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Creates a JcValidateException with no supplied message.
     * <br>
     */
    public JcValidateException()
    {
        // Leaves the message null, so getMessage() returns null.
        super();
    }

    /**
     * Creates a JcValidateException with the specified message string.
     *
     * @param s  the description of the exception
     * <br>
     */
    public JcValidateException(String s)
    {
        // The text is kept by Exception and comes back unchanged from getMessage(); null is
        // allowed.
        super(s);
    }
}
