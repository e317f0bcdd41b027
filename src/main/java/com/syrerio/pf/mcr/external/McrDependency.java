package com.syrerio.pf.mcr.external;

public final class McrDependency  {

private static final String COPYRIGHT = 
   "\n\nLicensed Materials - Property of IBM\n"  +
   "5698-TKS\n" +
   "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
   "US Government Users Restricted Rights - Use, duplication, or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   private String        packageName_;
   private String        packageVersion_;
   /**
    * Create a dependency upon the specified package 
    * 
    * @param pkgName The dependent package
    */
   public McrDependency(String pkgName, String pkgVersion) {
      packageName_    = pkgName;
      packageVersion_ = pkgVersion;
   }
   /**
    * Creates a key by concatenating the name and version information, 
    * suitable for using as keys in a HashMap.
    * 
    * @return The key to be used in a catalog HashMap
    */
   public String generateKey() {
      // Concatenates name and version with no separator. For example, ("core", "1.0") gives
      // "core1.0", the same key as ("core1", ".0").
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(getPackageName());
      strBuf.append(getPackageVersion());
      return strBuf.toString();
   }
   /**
    * Returns the packageName_ value.
    * @return Returns a String
    */
   String getPackageName() {
      return packageName_;
   }
   /**
    * Returns the packageVersion_ value.
    * @return Returns a String
    */
   String getPackageVersion() {
      return packageVersion_;
   }
   /**
    * Unlike generateKey, this uses a "/" separator, e.g. "core/1.0". A null field prints as
    * "null".
    */
   public String toString() {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(packageName_);
      strBuf.append("/");
      strBuf.append(packageVersion_);
      return strBuf.toString();
   }
}
