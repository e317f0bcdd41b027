/*
 * Persistable reference to an McrDbFUImplDefinition, identified by package name, package version
 * and component name. The key-based constructors record McrDbFUImplDefinition.CLASS_NAME as the
 * target class, not this class's own name. Instances map to the MCR_FUIMPLDEF_R table.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbFUImplDefinitionRef extends McrDbReference implements IRdbPersistable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Labs\n" +
			"5698-TKS\n" +
			"(C) Copyright Acme Labs 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Labs.\n\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUImplDefinitionRef";
	public static final String TABLE_NAME = "MCR_FUIMPLDEF_R";

	public McrDbFUImplDefinitionRef()
	{
	}

	/**
	 * Constructor that takes a McrDbManagedComponent as input.
	 */
	public McrDbFUImplDefinitionRef(McrDbManagedComponent mc)
	{
		super(mc);
	}

	public McrDbFUImplDefinitionRef(McrDbPackage pac, String name)
	{
		// pac must be non-null, because its name and version are read here.
		super(pac.getName(), pac.getVersion(), name, McrDbFUImplDefinition.CLASS_NAME);
	}

	/**
	 * Constructor that takes a McrDbReference as input.
	 */
	public McrDbFUImplDefinitionRef(McrDbReference ref)
	{
		// Builds a typed reference from any McrDbReference by passing it to the superclass
		// constructor.
		super(ref);
	}

	public McrDbFUImplDefinitionRef(String pkgName, String pkgVersion, String mcName)
	{
		super(pkgName, pkgVersion, mcName, McrDbFUImplDefinition.CLASS_NAME);
	}

	/**
	 * Register the table mapping for this class.
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException
	{
		// No column is added here, so the mapping comes only from buildMapping.
		RdbSchema	rdbSchema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

		rdbSchema.buildMapping();
	}
}
