package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Associative reference to an McrDbActionGroup, persisted in the
 * MCR_PACTIONGRP_R table.
 */
public class McrDbPrefActionGroupRef extends McrDbReference
  implements IRdbPersistable
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor. All rights reserved.\n\n";
  /**
   * A literal copy of this class's qualified name, used for the schema mapping; it does not follow
   * a rename or move.
   */
  public static final String CLASS_NAME     = "com.syrerio.pf.mcr.db.McrDbPrefActionGroupRef";//$NON-NLS-1$
  public static final String TABLE_NAME     = "MCR_PACTIONGRP_R";//$NON-NLS-1$

  /**
   * Default constructor.<p>
   */
  public McrDbPrefActionGroupRef()
  {
    super();
  }

  /**
   * @param component associated with the new Reference.
   */
  public McrDbPrefActionGroupRef(McrDbManagedComponent component)
  {
    super(component);
  }

  /**
   * @param operative package of the target reference
   * @param targetName user name of the target reference.
   */
  public McrDbPrefActionGroupRef(McrDbPackage operative, String targetName)
  {
    // The target type is fixed to McrDbActionGroup. operative must not be null, since its name and
    // version are read here.
    super(operative.getName(),
          operative.getVersion(),
          targetName,
          "com.syrerio.pf.mcr.db.McrDbActionGroup");
  }

  /**
   * "Copy constructor"
   * Will re-instantiate a new association reference.
   * Can be used to compare references, and other. 
   * <br><b>Class casting is not performed!!</b>
   */
  public McrDbPrefActionGroupRef(McrDbReference reference)
  {
    super(reference);
  }

  /**
   * For creating "implied" component references.
   *
   * @param packageName pkg name of the associated component.
   * @param packageVersion version of the respective owning component package.
   * @param mcName the user name of the associated component.
   */
  public McrDbPrefActionGroupRef(String packageName, String packageVersion, String mcName)
  {
    // Same fixed target type as the package-based constructor.
    super(packageName, packageVersion, mcName, "com.syrerio.pf.mcr.db.McrDbActionGroup");
  }

  /**
   * Registers this class schema with the database.
   * @param db the database to update
   * @throws RdbErrorException if the mapping cannot be built.
   */
  public void registerSchema(RdbDatabase db)
    throws RdbErrorException
  {
    // Maps this class to the MCR_PACTIONGRP_R table through its CLASS_NAME and TABLE_NAME
    // constants.
    RdbSchema schema =
      new RdbSchema(db, McrDbPrefActionGroupRef.CLASS_NAME, McrDbPrefActionGroupRef.TABLE_NAME);
    schema.buildMapping();
  }
}
