package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Represents one version replaced by a package, persisted in MCR_PACKREP. Equality and hashing use
 * only the version, so instances with the same version are equal whatever their object ID.
 */
public class McrDbPackageReplace implements IRdbPersistable, Cloneable {
	private static final String COPYRIGHT = "\n" +
    "\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbPackageReplace";
	public static final String TABLE_NAME = "MCR_PACKREP";
	private RdbObjectID rdbObjectID_;
	private String packageVersion_;

	/**
	 * public no args constructor
	 */
	public McrDbPackageReplace() { }

	/**
	 * public constructor
	 */
	public McrDbPackageReplace(String packageVersion) {
		// The no-argument constructor leaves packageVersion_ null. equals and hashCode need it to
		// be non-null.
		packageVersion_ = packageVersion;    }

	/**
	 * Determine if the contents of this object
	 * are the same as the contents of the given object.
	 *
	 * @param  Object The object to compared against.
	 * @return boolean true if both objects have the
	 *                 same package version.
	 *                 The object identifier is not used in
	 *                 the comparison.
	 */
	public boolean equals(Object object)
	{
		boolean isEqual = false;

		if (object != null &&
				getClass().isInstance(object) == true)
		{
			McrDbPackageReplace cmsRdbPackageReplace =
				(McrDbPackageReplace) object;
			if (packageVersion_.equals(cmsRdbPackageReplace.getVersion()))
			{
				isEqual = true;
			}
		}

		return isEqual;
	}
	/**
	 * Access the contents of packageVersion_ member
	 */
	public String getVersion() {
		return packageVersion_ ;
	}
	/**
	 * Returns a hash value based on the package version.
	 */
	public int hashCode() {
		return packageVersion_.hashCode();
	}
	/**
	 * Register a schema for this Object
	 *
	 * @param       database  RdbDatabase
	 * @returns     Nothing  
	 */
	public void registerSchema(RdbDatabase database) throws RdbErrorException {
		RdbSchema rdbSchema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);
		// The first argument names the packageVersion_ field above; keep them in step if the field
		// is renamed.
		rdbSchema.addString("packageVersion_", "VERSION",8);
		rdbSchema.buildMapping();
	}
	/**  
	 * Emit as String
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		// The version is followed by ". " so concatenated dumps stay readable.
		out.append(packageVersion_ +". ");
		return out.toString();
	}
}
