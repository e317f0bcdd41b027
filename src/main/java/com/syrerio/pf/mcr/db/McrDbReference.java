package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbSchema;

import java.util.Vector;

/**
 * One row of MCR_REFERENCE, naming a managed component by package name, package version and
 * component name. equals and hashCode use only those three fields. refType_ is stored and queried
 * but never compared in memory, so two references that differ only in type are equal and hash
 * alike.
 */
public class McrDbReference implements IRdbPersistable {

   private static final String COPYRIGHT =
      "\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "5698-TKS\n" +
      "(C) Copyright IBM Corp. 2000. All rights reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n";


//  -------------------
//  Constant Values
//  -------------------

   /**
   * CLASS_NAME is the fully qualified class name of the class.
   */
   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbReference";

   /**
   * TABLE_NAME is the database table name assigned to this class.
   */
   public static final String TABLE_NAME = "MCR_REFERENCE";

   /**
   * PKG_NAME_LEN is the length of the PkgName field in the database table.
   */
   public static final int PKG_NAME_LEN = 64;

   /**
   * PKG_VERSION_LEN is the length of the PkgVersion field in the database table.
   */
   public static final int PKG_VERSION_LEN = 8;

   /**
   * MC_NAME_LEN is the length of the McName field in the database table.
   */
   public static final int MC_NAME_LEN = 32;

   /**
   * REF_TYPE_LEN is the length of the RefType field in the database table.
   */
   public static final int REF_TYPE_LEN = 64;


//  -------------------
//  Class Variables
//  -------------------

   /**
   * rdbObjectID_ is the RdbObjectID associated with this object in the
   * database.  It helps the persistence manager identify and locate
   * this object.
   */
   protected RdbObjectID rdbObjectID_;


//  -------------------
//  Persistent Instance Variables
//  -------------------

   /**
    * This represents the name of the package that contains the
    * referring object.
    */
   protected String pkgName_;

   /**
    * This represents the version of the package that contains the
    * referring object.
    */
   protected String pkgVersion_;

   /**
    * This represents the identifying name of the referring managed
    * component.
    */
   protected String mcName_;

   /**
    * This represents the RDB class name of the referring managed
    * component.
    */
   protected String refType_;


//  -------------------
//  Constructors
//  -------------------

   /**
   * Creates a new McrDbReference instance. <p>
   */
   public McrDbReference() {
   }


   /**
   * Creates a new McrDbReference instance. <p>
   *
   * @param packageName The <code>String</code> that represents the name
   * of the <code>McrDbPackage</code> that contains the referring
   * managed component.
   * @param packageVersion The <code>String</code> that represents the
   * version of the <code>McrDbPackage</code> that contains the
   * referring managed component.
   * @param managedComponentName The <code>String</code> that represents
   * the name of the referring managed component.
   */
   public McrDbReference(String packageName,
                         String packageVersion,
                         String managedComponentName) {
      // refType_ stays null here and in the package-based constructor. Unless setRefType is called
      // first, dbIsReferenced binds null for the type and dbRetrieve passes null.
      pkgName_ = packageName;
      pkgVersion_ = packageVersion;
      mcName_ = managedComponentName;
   }


   /**
   * Creates a new McrDbReference instance. <p>
   *
   * @param packageName The <code>String</code> that represents the name
   * of the <code>McrDbPackage</code> that contains the referring
   * managed component.
   * @param packageVersion The <code>String</code> that represents the
   * version of the <code>McrDbPackage</code> that contains the
   * referring managed component.
   * @param managedComponentName The <code>String</code> that represents
   * the name of the referring managed component.
   * @param referenceType The <code>String</code> that represents the RDB
   * class name of the referring managed component.
   */
   public McrDbReference(String packageName,
                         String packageVersion,
                         String managedComponentName,
                         String referenceType) {
      pkgName_ = packageName;
      pkgVersion_ = packageVersion;
      mcName_ = managedComponentName;
      refType_ = referenceType;
   }


   /**
   * Creates a new McrDbReference instance. <p>
   *
   * @param mdmc The <code>McrDbManagedComponent</code> that is being
   * referred to.
   */
   public McrDbReference(McrDbManagedComponent mdmc) {
      pkgName_ = mdmc.getPkgName();
      pkgVersion_ = mdmc.getPkgVersion();
      mcName_ = mdmc.getName();
      // The stored type is the full class name, 42 characters here, which fits the 64-character
      // REF_TYPE column. dbRetrieve hands this value to McrDbManagedComponent.dbRetrieve, so it
      // has to stay in step with that class's name.
      refType_ = "com.syrerio.pf.mcr.db.McrDbManagedComponent";
   }


   /**
   * Creates a new McrDbReference instance. <p>
   *
   * @param mcr The <code>McrDbReference</code> to copy.
   */
   public McrDbReference(McrDbReference mcr) {
      // Only the four reference strings are copied. rdbObjectID_ is not copied, so the new object
      // carries no object ID.
      pkgName_ = mcr.pkgName_;
      pkgVersion_ = mcr.pkgVersion_;
      mcName_ = mcr.mcName_;
      refType_ = mcr.refType_;
   }


   /**
   * Creates a new McrDbReference instance. <p>
   *
   * @param mdp The <code>McrDbPackage</code> that contains the
   * referring managed component.
   * @param managedComponentName The <code>String</code> that represents
   * the name of the referring managed component.
   */
   public McrDbReference(McrDbPackage mdp, String managedComponentName) {
      pkgName_ = mdp.getName();
      pkgVersion_ = mdp.getVersion();
      mcName_ = managedComponentName;
   }


   /**
    * Clears the RDB object ID of this object.
    */
   
   public void clearOID() {
 	  // Only the object ID is dropped; the four reference fields keep their values.
 	  rdbObjectID_=null;
   }

   
//  -------------------
//  Other Public Methods
//  -------------------

   /**
   * Determines whether this <code>McrDbReference</code> object is
   * stored in the <code>MCR_REFERENCE</code> table.
   *
   * @return <code>true</code> if this object is stored;
   * <code>false</code> if this object is not stored.
   *
   * @exception RdbErrorException Thrown if the query for this class
   * cannot be created.
   * @exception ERdbObjectNotFound Thrown if the
   * database query fails.
   * @exception ERdbOperationCancelled Thrown if
   * the database query fails.
   * @exception ERdbRetryTransaction Thrown if
   * the database query fails.
   * @exception ERdbDuplicateObject Thrown if
   * the database query fails.
   */
   public boolean dbIsReferenced()
      throws RdbErrorException,
             ERdbObjectNotFound,
             ERdbOperationCancelled,
             ERdbRetryTransaction,
             ERdbDuplicateObject {

      boolean isIt = false;
      RdbDatabase db = RdbDatabase.current();
      // Matches on all four fields, so a row for the same component under a different refType_
      // does not count.
      RdbQuery query = new RdbQuery(db,
                                    CLASS_NAME,
                                    "pkgName_ = ? AND pkgVersion_ = ? " +
                                    "AND mcName_ = ? AND refType_ = ?",
                                    true);
      query.bind(pkgName_);
      query.bind(pkgVersion_);
      query.bind(mcName_);
      query.bind(refType_);
      Vector queryResults;
      try {
         queryResults = query.execute(db);
      } finally {
         // The query is closed before the result is examined; only the returned Vector is read
         // afterwards.
         query.close();
      }
      // An empty result means no matching row and gives false.
      if (queryResults.size() > 0) {
         isIt = true;
      }
      
      return isIt;
   }


   /**
   * Determines whether any <code>McrDbReference</code> stored in the
   * <code>MCR_REFERENCE</code> table refers to the given package.
   * A replaced package version is reported as not referenced.
   *
   * @param mdp The <code>McrDbPackage</code> object to be checked.
   *
   * @return <code>true</code> if the package is referenced;
   * <code>false</code> otherwise.
   *
   * @exception RdbErrorException Thrown if the query for this class
   * cannot be created.
   * @exception ERdbObjectNotFound Thrown if the
   * database query fails.
   * @exception ERdbOperationCancelled Thrown if
   * the database query fails.
   * @exception ERdbRetryTransaction Thrown if
   * the database query fails.
   * @exception ERdbDuplicateObject Thrown if
   * the database query fails.
   */
   protected static boolean dbIsReferenced(McrDbPackage mdp)
      throws RdbErrorException,
             ERdbObjectNotFound,
             ERdbOperationCancelled,
             ERdbRetryTransaction,
             ERdbDuplicateObject {

      boolean isIt = false;
      // A replaced package version gives false without any query, even when reference rows for it
      // still exist.
      if (!McrDbDatabase.getDb().getVersionMap().
            isReplacedVersion(mdp.getName(), mdp.getVersion())) {
         RdbDatabase db = RdbDatabase.current();
         // Any row with this name and version counts, whatever its component name or type.
         RdbQuery query = new RdbQuery(db,
                                       CLASS_NAME,
                                       "pkgName_ = ? AND pkgVersion_ = ?",
                                       true);
         query.bind(mdp.getName());
         query.bind(mdp.getVersion());
         Vector queryResults;
         try {
            queryResults = query.execute(db);
         } finally {
            query.close();
         }
         if (queryResults.size() > 0) {
            isIt = true;
         }
      }
      return isIt;
   }


   /**
   * Retrieves the <code>McrDbManagedComponent</code> that this
   * <code>McrDbReference</code> represents.
   *
   * @return If found, the <code>McrDbManagedComponent</code> object;
   * otherwise, <code>null</code>.
   *
   * @see com.syrerio.pf.mcr.db.McrDbManagedComponent
   */
   public McrDbManagedComponent dbRetrieve() {
      return
         McrDbManagedComponent.dbRetrieve(refType_,
                                          pkgName_,
                                          pkgVersion_,
                                          mcName_);
   }


   /**
   * Compares this object to another object to determine equality.  The
   * objects are equal if and only if the other object is a
   * McrDbReference and their three reference fields, <code>package name</code>,
   * <code>package version</code> and <code>managed component name</code>,
   * are equal.  This effectively
   * checks to see if the other object is representing the same
   * <code>ManagedComponent</code>.
   */
   public boolean equals(Object object) {
      boolean isIt = false;
      if (object != null &&
          object instanceof McrDbReference) {
         McrDbReference potentialMatch = (McrDbReference) object;
         // The three fields of this object must be non-null, or a NullPointerException is thrown.
         // Null fields in the other object only make the result false.
         if (pkgName_.equals(potentialMatch.pkgName_) &&
             pkgVersion_.equals(potentialMatch.pkgVersion_) &&
             mcName_.equals(potentialMatch.mcName_)) {
            isIt = true;
         }
      }
      return isIt;
   }


   /**
   * Gets the name of the referring managed component.
   *
   * @return The <code>String</code> that represents the name of the
   * referring managed component.
   */
   public String getMcName() {
      return mcName_;
   }


   /**
   * Gets the name of the referring package.
   *
   * @return The <code>String</code> that represents the name of the
   * referring package.
   */
   public String getPkgName() {
      return pkgName_;
   }


   /**
   * Gets the version of the referring package.
   *
   * @return The <code>String</code> that represents the version of the
   * referring package.
   */
   public String getPkgVersion() {
      return pkgVersion_;
   }


   /**
   * Gets the class name of the referring managed component.
   *
   * @return The <code>String</code> that represents the class name of
   * the referring managed component.
   */
   public String getRefType() {
      return refType_;
   }


   /**
   * Generated implementation of hashcode from the three reference
   * fields, <code>package name</code>, <code>package version</code>
   * and <code>managed component name</code>.
   */
   public int hashCode() {
      // Hashes the same three fields that equals compares, so equal references share a hash code.
      // The values are joined without a separator, and a null field appends "null". For example,
      // ("pkg", "1.0", "mc") hashes "pkg1.0mc". ("ab", "c", "d") and ("a", "bc", "d") collide,
      // which hashing permits.
      StringBuffer sb = new StringBuffer();
      sb.append(pkgName_);
      sb.append(pkgVersion_);
      sb.append(mcName_);

      return sb.toString().hashCode();
   }

   /**
   * Register this object with the RdbDatabase.
   * <P>
   * @param db RdbDatabase to register the object with.
   * @exception RdbErrorException thrown if an unexpected error occurs registering the schema.
   */
   public void registerSchema(RdbDatabase db)
   throws RdbErrorException
   {
     // The first argument of each addString is the field name, and the query predicates in
     // dbIsReferenced use the same names. The lengths cap stored values: a version has to fit in 8
     // characters and a component name in 32.
     RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
     schema.addString("pkgName_", "PKG_NAME", PKG_NAME_LEN);
     schema.addString("pkgVersion_", "PKG_VERSION", PKG_VERSION_LEN);
     schema.addString("mcName_", "MC_NAME", MC_NAME_LEN);
     schema.addString("refType_", "REF_TYPE", REF_TYPE_LEN);
     schema.buildMapping();
   }


   /**
   * Sets the name of the referring managed component.
   *
   * @param managedComponentName The <code>String</code> that represents
   * the name of the referring managed component.
   */
   public void setMcName(String managedComponentName) {
      mcName_ = managedComponentName;
   }


   /**
   * Sets the name of the referring package.
   *
   * @param packageName The <code>String</code> that represents the name
   * of the referring package.
   */
   public void setPkgName(String packageName) {
      pkgName_ = packageName;
   }


   /**
   * Sets the version of the referring package.
   *
   * @param packageVersion The <code>String</code> that represents the
   * version of the referring package.
   */
   public void setPkgVersion(String packageVersion) {
      pkgVersion_ = packageVersion;
   }


   /**
   * Sets the class name of the referring managed component.
   *
   * @param referenceType The <code>String</code> that represents the
   * class name of the referring managed component.
   */
   public void setRefType(String referenceType) {
      refType_ = referenceType;
   }


   /**
   * Returns the string representation of this <code>McrDbReference</code>.
   *
   * @return A <code>String</code> that represents a
   * <code>McrDbReference</code> as
   * &quot;[<i>class base name</i>: <i>package name</i> | <i>package
   * version</i> | <i>managed component name</i> | <i>reference type</i>]&quot;.
   */
   public String toString() {
      StringBuffer out = new StringBuffer();

      // Getters are used, so unset fields print as "null".
      out.append("[" + McrDbManagedComponent.getClassBaseName(this) +
                 ": " + this.getPkgName() +
                 " | " + this.getPkgVersion() +
                 " | " + this.getMcName() +
                 " | " + this.getRefType() +
                 "]");
      return out.toString();
   }
}
