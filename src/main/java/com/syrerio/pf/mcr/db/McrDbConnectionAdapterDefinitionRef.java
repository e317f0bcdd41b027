/*
 * Persistent reference to a connection adapter definition, identified by package name, package
 * version and component name and tagged with McrDbConnectionAdapterDefinition.CLASS_NAME as its
 * target class. The constructors forward to McrDbReference, and registerSchema registers the class
 * against its own table.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * This class is a definition of the reference of a connection adapter definition.
 */
public class McrDbConnectionAdapterDefinitionRef extends McrDbReference implements IRdbPersistable
{
    private static final String COPYRIGHT =
                "\n\n" +
                "Licensed Materials - Property of Sample Vendor\n" +
                "5698-TKS\n" +
                "(C) Copyright Sample Vendor 2000. All rights reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication, or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef";
    public static final String TABLE_NAME = "MCR_CONNADAPTDEF_R";


    // constructors ------------------------------------------

    public McrDbConnectionAdapterDefinitionRef()
    {
        super();
    }

    /**
     * Builds the reference from an existing managed component.
     */
    public McrDbConnectionAdapterDefinitionRef(McrDbManagedComponent mc)
    {
        super(mc);
    }

    public McrDbConnectionAdapterDefinitionRef(McrDbPackage pkg, String name)
    {
        // Takes the name and version from the package and tags the definition class as the target.
        super(pkg.getName(), pkg.getVersion(), name, McrDbConnectionAdapterDefinition.CLASS_NAME);
    }

    public McrDbConnectionAdapterDefinitionRef(McrDbReference ref)
    {
        // Builds a copy of another reference.
        super(ref);
    }

    public McrDbConnectionAdapterDefinitionRef(String pkgName, String pkgVersion, String name)
    {
        super(pkgName, pkgVersion, name, McrDbConnectionAdapterDefinition.CLASS_NAME);
    }

    public void registerSchema(RdbDatabase db) throws RdbErrorException
    {
        RdbSchema rdbS = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

        // buildMapping is called with no fields added, so this class declares no columns of its
        // own in MCR_CONNADAPTDEF_R.
        rdbS.buildMapping();
    }

}
