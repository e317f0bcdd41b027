/*
 * Stores one row of a version map: a package name and version, and the package and version that
 * replace it. One of three constructors sets the replacement, either the entry itself, a new
 * version of the same package, or another package. dbInsert writes the object through the database
 * returned by RdbDatabase.current(). The static delete removes rows with a hand-built SQL
 * statement on the current transaction. registerSchema maps the fields to VERSION_MAP columns, and
 * delete asks the database for its table and column names using the same class name and field
 * names.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.das.ordb.RdbStatement;
import com.syrerio.das.ordb.RdbTransaction;

public class McrDbVersionMapEntry
  implements IRdbPersistable
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbVersionMapEntry";

  private RdbObjectID rdbObjectID_;
  private String pkgName_;
  private String pkgVersion_;
  /**
   * name_, type_ and replacedByName_ start as a single space, and no constructor or method in this
   * class assigns them, so inserted rows carry a space for NAME, TYPE and COMP_NAME.
   */
  private String name_ = " ";
  private String type_ = " ";
  private String replacedByVersion_;
  private String replacedByPackage_;
  private String replacedByName_ = " ";

  public McrDbVersionMapEntry()
  {
  }

  /**
   * Maps a version to itself: the replacement package and version are the entry's own, so ("pkg",
   * "1.0") is replaced by ("pkg", "1.0").
   */
  public McrDbVersionMapEntry(String pkgName, String pkgVersion)
  {
    pkgName_ = pkgName;
    pkgVersion_ = pkgVersion;
    replacedByPackage_ = pkgName;
    replacedByVersion_ = pkgVersion;
  }

  /**
   * The replacement stays in the same package; only the version changes.
   */
  McrDbVersionMapEntry(String pkgName, String pkgVersion,
                       String replacedByVersion)
  {
    pkgName_ = pkgName;
    pkgVersion_ = pkgVersion;
    replacedByVersion_ = replacedByVersion;
    replacedByPackage_ = pkgName;
  }

  /**
   * The replacement may be in a different package as well as a different version.
   */
  McrDbVersionMapEntry(String pkgName, String pkgVersion,
                       String replacedByPackage, String replacedByVersion)
  {
    pkgName_ = pkgName;
    pkgVersion_ = pkgVersion;
    replacedByPackage_ = replacedByPackage;
    replacedByVersion_ = replacedByVersion;
  }

  public void dbInsert()
    throws RdbErrorException,
           RdbRecoverableException.ERdbOperationCancelled,
           RdbRecoverableException.ERdbRetryTransaction,
           RdbRecoverableException.ERdbEndPointNotFound
  {
    // A duplicate-object failure is swallowed, so inserting an entry that already exists succeeds
    // quietly; every other failure reaches the caller.
    RdbDatabase db = RdbDatabase.current();

    try
      {
        db.insert(this);
      }
    catch (RdbRecoverableException.ERdbDuplicateObject ignored)
      {
      }
  }

  /**
   * Only pkgName and pkgVersion form the where clause, so every row with that pair is deleted.
   * Database errors, retry and cancellation reach the caller, as they do from dbInsert.
   */
  public static void delete(String pkgName, String pkgVersion,
                            String name, String type)
    throws RdbErrorException,
           RdbRecoverableException.ERdbOperationCancelled,
           RdbRecoverableException.ERdbRetryTransaction
  {
    // The statement comes from the current transaction, not from db; db is used only to resolve
    // the table and column names.
    RdbDatabase db = RdbDatabase.current();
    RdbTransaction txn = RdbTransaction.current();
    RdbStatement stmt = null;

    try
      {
        stmt = txn.createStatement();

        // Values pass through sqlLiteral, while table and column names come from the database by
        // class name and by the field names pkgName_ and pkgVersion_. A null argument produces "=
        // null", which under SQL rules matches no row.
        stmt.executeUpdate(new StringBuffer()
          .append("delete from ")
          .append(db.getTableName(McrDbVersionMapEntry.CLASS_NAME))
          .append(" where ")
          .append(db.getColumnName("pkgName_", McrDbVersionMapEntry.CLASS_NAME))
          .append(" = ")
          .append(sqlLiteral(pkgName))
          .append(" and ")
          .append(db.getColumnName("pkgVersion_", McrDbVersionMapEntry.CLASS_NAME))
          .append(" = ")
          .append(sqlLiteral(pkgVersion))
          .toString());
      }
    finally
      {
        // Errors from closing are swallowed so they cannot replace an exception thrown by
        // executeUpdate.
        try
          {
            if (stmt != null)
              stmt.close();
          }
        catch (Exception ignored)
          {
          }
      }
  }
    // end delete

  private static String sqlLiteral(String value)
  {
    // Null becomes the bare SQL keyword, not a quoted string.
    if (value == null)
      return "null";
    // The capacity covers the two enclosing quotes; the buffer grows when quotes are doubled.
    StringBuffer buf = new StringBuffer(value.length() + 2);
    buf.append('\'');
    for (int i = 0; i < value.length(); i++)
      {
        char c = value.charAt(i);
        // Each single quote is doubled, so it's becomes 'it''s'.
        if (c == '\'')
          buf.append('\'');
        buf.append(c);
      }
    buf.append('\'');
    return buf.toString();
  }

  /**
   * Identity is only the package name and version; the replaced-by fields, name_ and type_ are
   * ignored, so two entries mapping the same version to different replacements are equal.
   */
  public boolean equals(Object obj)
  {
    boolean result;

    result = false;

    // isInstance on this object's runtime class accepts that class and its subclasses.
    if ((obj != null) &&
        (getClass().isInstance(obj)))
      {
        McrDbVersionMapEntry other =
          (McrDbVersionMapEntry) obj;

        if (pkgName_.equals(other.pkgName_) &&
            pkgVersion_.equals(other.pkgVersion_))
          result = true;
      }
    return result;
  }

  public String getPackageName()
  {
    return pkgName_;
  }
  public String getPackageVersion()
  {
    return pkgVersion_;
  }
  public String getReplacedByPackage()
  {
    return replacedByPackage_;
  }
  public String getReplacedByVersion()
  {
    return replacedByVersion_;
  }


  public int hashCode()
  {
    // Concatenates the same two fields that equals compares, so equal entries hash alike; ("pkg",
    // "1.0") hashes the string "pkg1.0", and a null part is appended as the text null.
    StringBuffer hashStr = new StringBuffer(String.valueOf(pkgName_));
    hashStr.append(pkgVersion_);
    return hashStr.toString().hashCode();
  }

  public void registerSchema(RdbDatabase db)
    throws RdbErrorException
  {
    // Binds this class to the VERSION_MAP table; each addString gives the field name, its column
    // and its maximum length.
    RdbSchema dbSchema = new
      RdbSchema(db, McrDbVersionMapEntry.CLASS_NAME, "VERSION_MAP");

    dbSchema.addString("pkgName_", "PKG_NAME", 64);
    dbSchema.addString("pkgVersion_", "PKG_VERSION", 8);
    dbSchema.addString("name_", "NAME", 32);
    dbSchema.addString("type_", "TYPE", 3);
    // The replaced-by fields go into COMP_ columns, not columns named after the fields.
    dbSchema.addString("replacedByVersion_", "COMP_VERSION", 8);
    dbSchema.addString("replacedByPackage_", "COMPPKG_NAME", 64);
    dbSchema.addString("replacedByName_", "COMP_NAME", 32);

    // Runs after every column is added, so the mapping covers all seven string fields;
    // rdbObjectID_ is not among them.
    dbSchema.buildMapping();
  }
    // end registerSchema

  public String toString()
  {
    // Lists the package and version, then the replacement package and version.
    StringBuffer buf = new StringBuffer();
    buf.append(pkgName_ + ", ");
    buf.append(pkgVersion_ + ", ");
    buf.append(replacedByPackage_ + "]");
    buf.append(replacedByVersion_ + "]");

    return buf.toString();
  }
    // end toString

}
