package com.syrerio.pf.mcr.external;

import java.io.Serializable;

/**
 * This type wraps package ID information from the MC Repository.
 * <p>
 * This ID is used to uniquely identify a package in
 * the repository.
 * <p>
 *
 */
public class McrPackageID implements Serializable, Cloneable {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor"
    + "\n5698-TKS"
    + "\n(C) Copyright Example Vendor 2000. All rights reserved."
    + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor."
    + "\n\n";

    /**
     * Package name of this ID.
     */
    private String packageName_;

    /**
     * Package version of this ID.
     */
    private String packageVersion_;

    /**
     * Constructor.
     * <p>
     * @param packageName Package name of this ID.
     * @param packageVersion Package version of this ID.
     * @exception IllegalArgumentException Thrown if any of these values
     * contains a '/' character.
     */
    public McrPackageID(String packageName, String packageVersion)
    {
        // checkName rejects '/' and throws NullPointerException on null, so both fields are always
        // non-null. equals and hashCode rely on this.
        McrID.checkName(packageName);
        McrID.checkName(packageVersion);
        packageName_ = packageName;
        packageVersion_ = packageVersion;
    }

    // O V E R R I D E N   M E T H O D S   F R O M   Object

    /**
     * Test for equality with another Object. 
     * @param obj Object to test.
     * @return <tt>true</tt> if <tt>obj</tt> is the same type of object and
     * has the same package name and package version.
     */
    public boolean equals(Object obj)
    {
        // instanceof also matches subclasses, since this class is not final. A null obj is not an
        // instance, so it yields false.
        if (obj instanceof McrPackageID)
        {
            // Return true if it is the same package name and version.
            return packageName_.equals(((McrPackageID) obj).packageName_)
                    &&
                   packageVersion_.equals(
                        ((McrPackageID) obj).packageVersion_);
        }
        return false;
    }
    
    
    /**
     * Get the name of the enclosing package.
     * <p>
     * @return Package name.
     */
    public String getPackageName() { return packageName_; }

    /**
     * Get the version of the enclosing package.
     * <p>
     * @return Package version.
     */
    public String getPackageVersion() { return packageVersion_; }

    /**
     * Method to generate hashCode for this object. Overrides Object
     * hashCode method.
     * @return int val of a hashcode for the object
     */
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal IDs hash alike. Without a separator,
        // "ab"/"c" and "a"/"bc" collide, which only costs lookup speed.
        StringBuffer buf = new StringBuffer();

        buf.append(packageName_);
        buf.append(packageVersion_);
        return buf.toString().hashCode();
    }
    
    /**
     * Create a string from the ID.
     * <p>
     * This string is in this form:      <pkgId name>/<pkgID version>
     * <p>
     * @return String representation of this ID.
     */
     public String toString()
     {
         // For example "pkg/1.0". The '/' cannot be ambiguous, since neither part may contain one.
         StringBuffer sb = new StringBuffer();
         sb.append(packageName_);
         sb.append("/");
         sb.append(packageVersion_);
         return sb.toString();
     }
}
