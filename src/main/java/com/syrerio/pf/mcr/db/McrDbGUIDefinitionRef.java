package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Reference to a GUI definition component, stored in MCR_GUIDEF_R. registerSchema adds no columns
 * of its own.
 */
public class McrDbGUIDefinitionRef extends McrDbReference implements IRdbPersistable
{
static final private String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " +
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";

public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbGUIDefinitionRef";
public static final String TABLE_NAME = "MCR_GUIDEF_R";


public McrDbGUIDefinitionRef()
{
	super();
}

/**
 * Creates a reference to the given managed component.
 * @param ref com.syrerio.pf.mcr.db.McrDbManagedComponent
 */
public McrDbGUIDefinitionRef(McrDbManagedComponent ref) 
{
  super(ref);
}


/**
 * @param pkg com.syrerio.pf.mcr.db.McrDbPackage
 * @param mcName java.lang.String
 */
public McrDbGUIDefinitionRef(McrDbPackage pkg, String mcName)
{
  // The target class named here is McrDbFUGUIDefinition. Keep it the same as in the (pkgName,
  // pkgVersion, mcName) constructor so both build equal references.
  super(pkg.getName(), pkg.getVersion(), mcName, "com.syrerio.pf.mcr.db.McrDbFUGUIDefinition");
}

/**
 * @param ref com.syrerio.pf.mcr.db.McrDbReference
 */
public McrDbGUIDefinitionRef(McrDbReference ref)
{
	super(ref);
}

/**
 * @param pkgName java.lang.String
 * @param pkgVersion java.lang.String
 * @param mcName java.lang.String
 */
public McrDbGUIDefinitionRef(String pkgName, String pkgVersion, String mcName)
{
  // Same target class as the package constructor above. Change both together.
  super(pkgName, pkgVersion, mcName, "com.syrerio.pf.mcr.db.McrDbFUGUIDefinition");
}

/**
 * Registers the mapping of this class to the MCR_GUIDEF_R table.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException 
{
  // No columns are added; the schema only names the class and table before buildMapping.
  RdbSchema schema = new RdbSchema(db, McrDbGUIDefinitionRef.CLASS_NAME, McrDbGUIDefinitionRef.TABLE_NAME);
  schema.buildMapping();
}
}
