package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Reference to an action group, kept in its own table MCR_DPACTIONGRP_R. Both name-based
 * constructors fix the target class to McrDbActionGroup.
 */
public class McrDbDefaultPopActionGroupRef extends McrDbReference implements IRdbPersistable
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme\n5698-TKS\n" +
    "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  public static final String CLASS_NAME       = "com.syrerio.pf.mcr.db.McrDbDefaultPopActionGroupRef";
  public static final String TABLE_NAME       = "MCR_DPACTIONGRP_R";

  public McrDbDefaultPopActionGroupRef()
  {
    super();
  }

  public McrDbDefaultPopActionGroupRef(McrDbReference mcrDbR)
  {
    super(mcrDbR);
  }

 //
  // Constructor - for object creation
  //
  public McrDbDefaultPopActionGroupRef(McrDbManagedComponent mcrDbManagedComponent)
  {
    super(mcrDbManagedComponent);
  }

 //
  // User constructor.
  //
  public McrDbDefaultPopActionGroupRef(McrDbPackage mdp,
					String actionGroupName)
  {
    // mdp must not be null. Only its name and version are passed on.
    super(mdp.getName(), mdp.getVersion(), actionGroupName,
	  "com.syrerio.pf.mcr.db.McrDbActionGroup");
  }

  public McrDbDefaultPopActionGroupRef(String packageName, String packageVersion,
			String actionGroupName)
  {
    super(packageName, packageVersion, actionGroupName,
	  "com.syrerio.pf.mcr.db.McrDbActionGroup");
  }


 //
  // This method registers a map between this object's fields and their RDB
  // table and column.  The name of the table containing the instances of
  // this RDB class is a parameter.
  //
  public void registerSchema(RdbDatabase db)
         throws RdbErrorException
  {
    // No columns are added here; only buildMapping runs on the class-to-table entry.
    RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

    schema.buildMapping();
  }
}
