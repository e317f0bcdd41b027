package com.syrerio.pf.mcr.external;

/**
 * Thrown when import/export problems occur.
 * <p>
 *
 */
public class McrImportFailedException extends McrClientException
{
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * File that failed to be imported/exported.
     */
    private String details_;

    /**
     * Create an import failed exception.
     */
    public McrImportFailedException() {
        // Both the message and details stay null, so getDetails returns null for an exception
        // built this way.
        super();
    }

    /**
     * Create an import failed exception with the
     * specified message and file identifying the problem.
     * @param s Message indicating problem.
     * @param details File that could not be imported.
     */
    public McrImportFailedException(String s, String details) {
        // details is stored as given and may be null. It is kept apart from the message and is not
        // added to it.
        super(s);
        details_ = details;
    }

    /**
     * Get the file name or archive file ID that represents
     * the problem for this exception.
     * @return file name or archive file ID.
     */
    public String getDetails() { return details_; }
}
