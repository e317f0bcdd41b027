/*
 * Reference row, stored in MCR_PROVIDERDEF_R, that points at a provider definition by package
 * name, package version and component name. Each constructor that takes the name parts passes
 * McrDbProviderDefinition.CLASS_NAME as the target class. The others hand an existing component or
 * reference to the superclass.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbProviderDefinitionRef extends McrDbReference implements IRdbPersistable {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public final static String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbProviderDefinitionRef";
	public final static String TABLE_NAME = "MCR_PROVIDERDEF_R";

	public McrDbProviderDefinitionRef() {
	}

	public McrDbProviderDefinitionRef(McrDbManagedComponent managedComponent) {
		super(managedComponent);
	}

	public McrDbProviderDefinitionRef(McrDbPackage pkg, String name) {
		// Takes name and version from the package, so pkg must not be null.
		super(pkg.getName(), pkg.getVersion(), name, McrDbProviderDefinition.CLASS_NAME);
	}

	public McrDbProviderDefinitionRef(McrDbReference rdbReference) {
		super(rdbReference);
	}

	public McrDbProviderDefinitionRef(String pkgName, String pkgVersion, String mcName) {
		super(pkgName, pkgVersion, mcName, McrDbProviderDefinition.CLASS_NAME);
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Database function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	public void registerSchema (RdbDatabase database) throws RdbErrorException {
		// Registers the table under this class name and builds the mapping without adding any
		// columns of its own.
		RdbSchema schema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);

		schema.buildMapping();
	}

}
