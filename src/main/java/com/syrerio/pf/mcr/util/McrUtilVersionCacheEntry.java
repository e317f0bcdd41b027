package com.syrerio.pf.mcr.util;

import java.io.Serializable;

/**
 * Acts as both key and value in the version cache. Its identity is the package name plus the
 * version; replacedByVersion is carried data only.
 */
public class McrUtilVersionCacheEntry 
    implements Cloneable, Serializable {

    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrUtilVersionCacheEntry";
	private String pkgName_;
	private String pkgVersion_;
	private String replacedByVersion_;

    // --------------------------
    // Methods
    // --------------------------

    /**
     * Constructs a McrUtilVersionCache entry.
     * 
     * @param packageName String
     * @param packageVersion String
     *    The name of <b>packageName</b>, and 
     *    the <b>packageVersion</b> make up a unique key.  
     */
    public McrUtilVersionCacheEntry(
        String packageName,
        String packageVersion) {


        this.pkgName_ = packageName;
        this.pkgVersion_ = packageVersion;
        // Default the ReplacedByVersion to the requested version
        this.replacedByVersion_ = packageVersion;
    }

    /**
     * Constructs a McrUtilVersionCache entry.
     * 
     * @param packageName String
     * @param packageVersion String
     * @param replacedByVersion String
     *    The name of <b>packageName</b>, and 
     *    the <b>packageVersion</b> make up a unique key.  The 
     * <b>replacedByVersion</b> is a value of the key.
     */
    McrUtilVersionCacheEntry(
        String packageName,
        String packageVersion,
        String replacedByVersion) {
      
        this.pkgName_ = packageName;
        this.pkgVersion_ = packageVersion;
        this.replacedByVersion_ = replacedByVersion;
    }

    // --------------------------------------------
    // Public Interface Methods
    // --------------------------------------------

    /**
     * equals method.
     * 
     * @param o java.lang.Object
     *
     * @return boolean - true, if the object is equivalent.
     */

	/*  This class is also the Key, so only the key fields are compared;
	 * 	the replacedByVersion value is not checked
	 */ 
    public boolean equals(Object o) {
        boolean equal = false;
        if (o == null) {
            return equal;
        } else if (!getClass().isInstance(o)) {
            return equal;
        }

        // At this point we know we have an object that is assignment
        // compatible with us.  Only then can we cast it without fear
        // of getting a ClassCastException.
        McrUtilVersionCacheEntry verMapKey = (McrUtilVersionCacheEntry) o;
        // Assumes this entry's name and version are non-null. The other entry's fields may be
        // null, which simply compares unequal.
        if (pkgName_.equals(verMapKey.pkgName_)
            && pkgVersion_.equals(verMapKey.pkgVersion_)) {
            equal = true;
        }

        return equal;
    }

    /**
     * Gets the package name of key.
     *
     * @return java.lang.String
     */

    public String getPackageName() {
        return pkgName_;
    }

    /**
     * Gets the packageVersion of key.
     *
     * @return java.lang.String
     */

    public String getPackageVersion() {
        return pkgVersion_;
    }

    /**
     * Gets the replacedByVersion.
     *
     * @return java.lang.String
     */

    public String getReplacedByVersion() {
        return replacedByVersion_;
    }

    /**
     * Creates hash code for this instance of McrUtilVersionCache entry.
     * First concatenates the parts of the key to a String, and then
     * takes the hash code of the result.
     *
     * @return int
     */

    public int hashCode() {
        StringBuffer key = new StringBuffer();
        // Uses the same two fields as equals, so equal entries hash alike. Plain concatenation
        // means ("ab", "c") and ("a", "bc") share a hash; equals still tells them apart. A null
        // field appends as "null".
        key.append(pkgName_).append(pkgVersion_);
        return key.toString().hashCode();
    }

    /**
     * toString method.
     *
     * @return java.lang.String
     */
    public String toString() {

        // Gives, for example, "pkgA, 1.0, 1.1]".
        StringBuffer buf = new StringBuffer();
        buf.append(pkgName_ + ", ");
        buf.append(pkgVersion_ + ", ");
        buf.append(replacedByVersion_ + "]");
        return buf.toString();
    }
}
