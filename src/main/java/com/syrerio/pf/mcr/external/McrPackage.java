package com.syrerio.pf.mcr.external;

import java.util.HashMap;

/**
 * This type wraps package information from the MC Repository.
 * <p>
 * 
 */
public final class McrPackage {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Name of this package.
     */
    private String name_;

    /**
     * Version of this package.
     */
    private String version_;

   /**
    * Type of this package.
    */
    private int packageType_;

    /**
     * Flag indicating if this package defines help data.
     * <p>
     * The field value is <tt>false</tt> unless set otherwise.
     */
    private boolean helpDefined_;

   /**
    * Dependency information for this package.
    * <p>
    * The field value is never <tt>null</tt>.
    */
    private HashMap dependencyMap_ = new HashMap();

    /**
     * Information on the packages replaced by this package.
     * <p>
     * The field value is never <tt>null</tt>.
     */
    private HashMap packageReplaceMap_ = new HashMap();

    /**
     * Construct with the specified name and version.
     * @param pkgID <tt>McrPackageID</tt> for this package.
     */
    public McrPackage(McrPackageID pkgID)
    {
        // The type defaults to 0 and the help flag to false. Both maps start empty and are never
        // reassigned, so their getters never return null.
        name_ = pkgID.getPackageName();
        version_ = pkgID.getPackageVersion();
    }

    /**
     * Get the dependency information for this package.
     * <p>
     * @return Dependencies of this package.
     */
    public HashMap getDependencyList() {
        // Returns the live map, not a copy, so changes made through it change this package and
        // show in toString.
        return dependencyMap_;
    }

    /**
     * Determine if this package contains the help data element.
     * <p>
     * @return <tt>true</tt> if help data is defined.
     */
    public boolean getHelpDefined() { return helpDefined_; }

    /**
     * Get the
     * <tt>McrPackageID</tt> that corresponds to this
     * <tt>McrPackage</tt>.
      * <p>
     * @return the Package ID.
     */
    public McrPackageID getPackageID() {
        // Returns a new instance on each call, equal by value to the earlier ones. McrPackage
        // itself does not override equals, so two packages compare by identity; compare their IDs
        // instead.
        return new McrPackageID(name_, version_);
    }

    /**
     * Get package type for this package.
     * <p>
     * @return Package type for this package.
     */
    public int getPackageType() { return packageType_; }

    /**
     * Get the replaces information for the package.
     * <p>
     * This is the list of packages replaced by this one.
     *
     * @return Replaces information for this package.
     */
    public HashMap getReplacesMCPackageList() {
        // Also returns the live map, so changes made through it change this package.
        return packageReplaceMap_;
    }

   /**
     * Set the flag indicating whether the package contains the
     * help data element.
     * <p>
     * @param helpDefined <tt>true</tt> if the help data element exists.
     */
    public void setHelpDefined(boolean helpDefined) {
        helpDefined_ = helpDefined;
    }

    /**
     * Set the package type.
     * <p>
     * @param packageType Package type.
     */
    public void setPackageType(int packageType)
    {
        packageType_ = packageType;
    }

    /**
     * Returns a string representation of this <tt>McrPackage</tt>.
     * @return string representation of this object.
     */
    public String toString()
    {
        // Example output: "pkg/1.0/ packageType: 0 :  helpDefined: false : Dependencies: {} :
        // ReplacesMCPackages: {}". The maps print through HashMap.toString.
        StringBuffer sb = new StringBuffer();
        sb.append(name_);
        sb.append("/");
        sb.append(version_);

        sb.append("/"); sb.append(" packageType: ");
        sb.append(packageType_);
        sb.append(" : "); sb.append(" helpDefined: ");
        sb.append(helpDefined_);
        sb.append(" : Dependencies: ");
        sb.append(dependencyMap_);
        sb.append(" : ReplacesMCPackages: ");
        sb.append(packageReplaceMap_);
        return sb.toString();
    }
}
