package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Persistent package name and version pair stored in MCR_DEPENDENCY.
 */
public class McrDbDependency implements IRdbPersistable, Cloneable
{
   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme\n5698-TKS\n" +
    "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbDependency";

   public static final String TABLE_NAME = "MCR_DEPENDENCY";

   // RDB object id for RDB registration.
   private RdbObjectID rdbObjectID_;

   private String packageName_;
   private String packageVersion_;

   public McrDbDependency()
   {
   }

   public McrDbDependency(String name ,
			   String version)
   {
      packageName_ = name;
      packageVersion_ = version;
   }

   /**
    * Name and version are joined with no separator, so ("ab", "1") and ("a", "b1") both give
    * "ab1". A null field becomes "null".
    */
   public String generateKey()
   {
      return new StringBuffer(
	 String.valueOf(getName())).append(
	 getVersion()).toString();
   }

   /**
    * Returns the name field.
    */
   public String getName()
   {
      return packageName_;
   }

   /**
    * Returns the version field.
    */
   public String getVersion()
   {
      return packageVersion_;
   }

   //
   // This method registers a map between this object's fields and their RDB
   // table and column.  The name of the table containing the instances of
   // this RDB class is a parameter.
   //
   public void registerSchema(RdbDatabase db)
      throws RdbErrorException
   {
      RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
      // Columns are declared with lengths 64 and 8.
      schema.addString("packageName_", "NAME", 64);
      schema.addString("packageVersion_", "VERSION", 8);
      schema.buildMapping();
   }

   /**
    * For example, name "pkg" and version "1.0" give "Dependent package name,version: pkg, 1.0]"
    * followed by a newline.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("Dependent package name,version: ");
      sb.append(
	 new StringBuffer(String.valueOf(packageName_)).append(", "
	 ).toString()
      );
      sb.append(new StringBuffer(String.valueOf(packageVersion_)).append("]\n"
		).toString()
      );
      return sb.toString();
   }
}
