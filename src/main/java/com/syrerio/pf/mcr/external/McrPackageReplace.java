package com.syrerio.pf.mcr.external;

/**
 * This class models the Component Replaces for each package.
 * <p>
 *
 */
public final class McrPackageReplace {
    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Package Version.
     */
    private String packageVersion_;

    /**
     * Constructor.
     *
     * @param version Package version  
     */
    public McrPackageReplace(String version)
    {
        // The version is not checked and may be null, unlike the package ID fields.
        packageVersion_ = version;
    }

    /**
     * Get the package version.
     * <p>
     * @return Package version.
     */
    String getPackageVersion() { return packageVersion_; }

     /**
     * Creates a string from the ReplacesMCPackage.
     * <p>
     * This string is in this form:      <pkgId version>
     * <p>
     * @return <tt>String</tt> representation of this list entry.
     *
     */
    public String toString()
    {

        StringBuffer sb = new StringBuffer();

        // A null version prints as "null", since StringBuffer.append does that for a null String.
        sb.append(packageVersion_);
        return sb.toString();
    }
}
