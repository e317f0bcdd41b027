/*
 * Defines a persistable reference to a mapper definition, stored in the MCR_MAPPERDEF_R table.
 * Each constructor hands its arguments to McrDbReference. The ones built from a package or names
 * also pass the McrDbMapperDefinition class name as the target type. registerSchema registers the
 * table mapping without adding any columns of its own.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbMapperDefinitionRef extends McrDbReference implements IRdbPersistable
{
static final private String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " + 
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";

public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbMapperDefinitionRef";
public static final String TABLE_NAME = "MCR_MAPPERDEF_R";


public McrDbMapperDefinitionRef() 
{
	super();
}
/**
 * Creates a reference to the given managed component.
 * @param ref com.syrerio.pf.mcr.db.McrDbManagedComponent
 */
public McrDbMapperDefinitionRef(McrDbManagedComponent ref) 
{
  super(ref);
}

public McrDbMapperDefinitionRef(McrDbPackage pkg, String mcName) 
{
  // This target class name equals McrDbMapperDefinition.CLASS_NAME, and the last constructor
  // repeats the same literal, so both copies must change together with that class.
  super(pkg.getName(), pkg.getVersion(), mcName, "com.syrerio.pf.mcr.db.McrDbMapperDefinition");
}

public McrDbMapperDefinitionRef( McrDbReference ref ) 
{
	super(ref);
}

public McrDbMapperDefinitionRef(String pkgName, String pkgVersion, String mcName) 
{
  super(pkgName, pkgVersion, mcName, "com.syrerio.pf.mcr.db.McrDbMapperDefinition");
}
/**
 * Registers the mapping of this class to the MCR_MAPPERDEF_R table.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException 
{
  RdbSchema schema = new RdbSchema(db, McrDbMapperDefinitionRef.CLASS_NAME, McrDbMapperDefinitionRef.TABLE_NAME);
  schema.buildMapping();
}
}
