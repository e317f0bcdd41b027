package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * The class to persist replaces information of a package.
 */
public class McrDbReplaces implements IRdbPersistable, Cloneable {

   private static final String COPYRIGHT =
      "\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "5698-TKS\n" +
      "(C) Copyright IBM Corp. 2000. All rights reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n";

   /**
   * CLASS_NAME is the fully qualified class name of the class.
   */
   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbReplaces";


   /**
   * TABLE_NAME is the database table name assigned to this class.
   */
   public static final String TABLE_NAME = "MCR_REPLACES";


   /**
    * replacesPkgName_ is the full name of the package being replaced.
    */
   protected String replacesPkgName_ = null;

   /**
    * replacesMcName_ is the name of the managed component being replaced.
    */
   protected String replacesMcName_ = null;

   /**
   * replacesVersion_ is the version of the package being replaced.
   */
   private String replacesVersion_ = null;


   private RdbObjectID rdbObjectID_;  //   OID for this object

   
   /**
   * Creates a new McrDbReplaces instance.
   */
   public McrDbReplaces(){}


   /**
   * Creates a new McrDbReplaces instance, with a specified version to replace.
   *
   * @param replacesVersion the version being replaced
   */
   public McrDbReplaces(String replacesVersion) {
      replacesVersion_ = replacesVersion;
   }


   /**
   * Creates a new McrDbReplaces instance, with a specified package to replace.
   *
   * @param replacesPkgName the name of the package being replaced
   * @param replacesVersion the version being replaced
   * @param replacesMcName the name of the managed component being replaced.
   */
   public McrDbReplaces(String replacesPkgName, String replacesVersion,
                          String replacesMcName) {
      replacesVersion_ = replacesVersion;
      replacesPkgName_ = replacesPkgName;
      replacesMcName_ = replacesMcName;
   }


   /**
   * Checks if two McrDbReplaces objects match.
   * <p>
   * @param object the object to checks against
   * @return true if the two objects are identical, false otherwise.
   */
   public boolean equals(Object object) {
      // Equality needs all three fields to match. A null field matches only a null field.
      boolean isIt = false;
      if ((object != null) && (object instanceof McrDbReplaces)) {
         McrDbReplaces objMdr = (McrDbReplaces)object;
         if ((fieldEquals(replacesPkgName_, objMdr.replacesPkgName_) &&
              fieldEquals(replacesVersion_, objMdr.replacesVersion_) &&
              fieldEquals(replacesMcName_, objMdr.replacesMcName_))) {
            isIt = true;
         }
      }
      return isIt;
   }


   private static boolean fieldEquals(String a, String b) {
      return (a == null) ? (b == null) : a.equals(b);
   }


   /**
   * Gets the Managed Component name being replaced.
   *
   * @return The name of the managed component being replaced.
   */
   public String getReplacedMcName() {
      return replacesMcName_;
   }


   /**
   * Gets the package name being replaced.
   *
   * @return The name of the package being replaced.
   */
   public String getReplacedPackageName() {
      return replacesPkgName_;
   }


   /**
   * Gets the replaces version.  This is the version being replaced by a new McrDbPackage.
   * <p>
   * @return the version number
   */
   public String getReplacedVersion() {
      return replacesVersion_;
   }


   /**
   * Gets the replaces version.  This is the version being replaced by a new McrDbPackage.
   * <p>
   * @return the version number
   */
   public String getVersion() {
      // Returns the same value as getReplacedVersion.
      return replacesVersion_;
   }


   /**
   * Generated implementation of hashcode from replacesPkgName_,
   * replacesVersion_, and replacesMcName_.
   *
   * @return The hash code for this <code>McrDbReplaces</code>.
   */
   public int hashCode() {
      // Hashes the same three fields that equals compares, joined with no separator; a null field
      // becomes "null". For example, ("pkg", "1.0", "mc") hashes "pkg1.0mc".
      return new String(replacesPkgName_ + replacesVersion_ +
                        replacesMcName_).hashCode();
   }


   /**
   * registerSchema is used to map this object into RDB.
   * @param db the database to get the connection
   */
   public void registerSchema(RdbDatabase db)
   throws RdbErrorException
   {
     RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
     // The lengths 8, 64 and 32 equal PKG_VERSION_LEN, PKG_NAME_LEN and MC_NAME_LEN in
     // McrDbReference. The first argument names the field, and it must match that name even for
     // the private replacesVersion_.
     schema.addString("replacesVersion_", "REPL_VERSION", 8);
     schema.addString("replacesPkgName_", "REPL_PKG_NAME", 64);
     schema.addString("replacesMcName_", "REPL_NAME", 32);

     schema.buildMapping();
   }


   /**
   * Returns the string representation of the McrDbReplaces object.
   *
   * @return The <code>String</code> representing the <code>McrDbReplaces</code>.
   */
   public String toString() {
      StringBuffer out = new StringBuffer();
      // Object.toString calls the overridden hashCode, so the hex part reflects the three fields.
      // Each value is followed by "*" to mark its end, which makes trailing spaces visible.
      out.append(super.toString() + "\n");
      out.append("    " + getReplacedPackageName() + "*\n");
      out.append("    " + getVersion() + "*\n");
      out.append("    " + getReplacedMcName() + "*\n");
      return out.toString();
   }
}
