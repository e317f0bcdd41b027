/*
 * Reference to a role, stored in MCR_ROLE_REF and used as the element type of a role's role
 * reference list. The constructors taking package and component names tag the reference with
 * McrDbRole.CLASS_NAME, while the others copy from a component or an existing reference.
 * registerSchema declares no fields of its own before calling buildMapping.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbRoleRef extends McrDbReference implements IRdbPersistable {
 
	private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbRoleRef";

	public static final String TABLE_NAME = "MCR_ROLE_REF";

public McrDbRoleRef() {
    super();
}
public McrDbRoleRef(McrDbManagedComponent mc) {
    super(mc);
}
public McrDbRoleRef(McrDbPackage p, String mcName) {
    super(p.getName(), p.getVersion(), mcName, McrDbRole.CLASS_NAME);
}
public McrDbRoleRef(McrDbReference ref) {
    super(ref);
}
public McrDbRoleRef(String pkgName, String pkgVersion, String mcName) {
    super(pkgName, pkgVersion, mcName, McrDbRole.CLASS_NAME);
}
public void registerSchema(RdbDatabase db) throws RdbErrorException {
	RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
	schema.buildMapping();
}
}
