/*
 * Persistable reference to a resource type, identified by package name, package version and type
 * name; the constructors that take names also tag it with McrDbResourceType.CLASS_NAME, and
 * McrDbResourceType.getParentRef builds one from its stored parent fields.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbResourceTypeRef extends McrDbReference implements IRdbPersistable
{
	private static final String COPYRIGHT = 
		"\n\n" + 
		"Licensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" + 
		"(C) Copyright Example Vendor Inc. 2000. All rights reserved.\n\n" + 
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/** The name representing this class in the database. */
	public static final String CLASS_NAME = 
		"com.syrerio.pf.mcr.db.McrDbResourceTypeRef";

	/** The table representing this component. */
	public static final String TABLE_NAME = "MCR_RESOURCETYPE_R";

	public McrDbResourceTypeRef() {
		super();
	}

	public McrDbResourceTypeRef(McrDbManagedComponent mc) {
		super(mc);
	}

	/**
	 * Reads the name and version from pkg, so pkg must not be null.
	 */
	public McrDbResourceTypeRef(McrDbPackage pkg, String resTypeName) {
		super(pkg.getName(), pkg.getVersion(), resTypeName, 
			McrDbResourceType.CLASS_NAME);
	}

	public McrDbResourceTypeRef(McrDbReference resTypeRef) {
		super(resTypeRef);
	}

	/**
	 * Used by getParentRef in McrDbResourceType, which passes its parentRef package name, version
	 * and type name.
	 */
	public McrDbResourceTypeRef(String pkgName, String pkgVersion, 
		String resTypeName) {
		super(pkgName, pkgVersion, resTypeName, McrDbResourceType.CLASS_NAME);
	}

	/**
	 * Registers this class with the schema.
	 * @param db
	 * @throws RdbErrorException
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException {
		// Maps this class to table MCR_RESOURCETYPE_R without adding any fields of its own before
		// buildMapping.
		RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
		schema.buildMapping();
	}
}
