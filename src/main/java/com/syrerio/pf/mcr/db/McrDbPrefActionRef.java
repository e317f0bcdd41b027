package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * Associative reference to an action, persisted in the
 * MCR_PACTION_R table.
 */
public class McrDbPrefActionRef extends McrDbReference
  implements IRdbPersistable
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor. All rights reserved.\n\n";
  /**
   * A literal copy of this class's qualified name, used for the schema mapping; it does not follow
   * a rename or move.
   */
  public static final String CLASS_NAME     = "com.syrerio.pf.mcr.db.McrDbPrefActionRef";//$NON-NLS-1$
  public static final String TABLE_NAME     = "MCR_PACTION_R";//$NON-NLS-1$

  /**
   * Default constructor.<p>
   */
  public McrDbPrefActionRef()
  {
    super();
  }

  /**
   * @param component associated with the new Reference.
   */
  public McrDbPrefActionRef(McrDbManagedComponent component)
  {
    super(component);
  }

  /**
   * @param operative package of the target reference
   * @param targetName user name of the target reference.
   */
  public McrDbPrefActionRef(McrDbPackage operative, String targetName)
  {
    // Unlike the action-group reference, no target type is passed here; the superclass constructor
    // decides it.
    super(operative, targetName);
  }

  /**
   * "Copy constructor"
   * Will re-instantiate a new association reference.
   * Can be used to compare references, and other. 
   * <br><b>Class casting is not performed!!</b>
   */
  public McrDbPrefActionRef(McrDbReference reference)
  {
    super(reference);
  }

  /**
   * For creating "implied" component references.
   *
   * @param packageName pkg name of the associated component.
   * @param packageVersion version of the respective owning component package.
   * @param componentName the user name of the associated component.
   */
  public McrDbPrefActionRef(String packageName, String packageVersion, String componentName)
  {
    // The three-argument form also gives no target type, leaving it to the superclass.
    super(packageName, packageVersion, componentName);
  }

  /**
   * Registers this class schema with the database.
   * @param db the database to update
   * @throws RdbErrorException if the mapping cannot be built.
   */
  public void registerSchema(RdbDatabase db)
    throws RdbErrorException
  {
    // Maps this class to the MCR_PACTION_R table through its CLASS_NAME and TABLE_NAME constants.
    RdbSchema schema =
      new RdbSchema(db, McrDbPrefActionRef.CLASS_NAME, McrDbPrefActionRef.TABLE_NAME);
    schema.buildMapping();
  }
}
