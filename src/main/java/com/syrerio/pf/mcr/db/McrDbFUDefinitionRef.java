package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

/**
 * The McrDbFUDefinitionRef Class is used to Create, Delete, Exist, Insert,
 * Query, and Retrieve objects from the McrDb Database for McrDbFUDefinitionRef objects.
 * A McrDbFUDefinitionRef is used to reference a McrDbFUDefinition object.
 * This McrDbReference provides an object to be contained as an aggregate
 * in upper-level object vectors.
 *
 * @see McrDbDatabase
 * @see McrDbReference
 * @see McrDbManagedComponent
 */
public class McrDbFUDefinitionRef extends McrDbReference implements IRdbPersistable
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\n5698-TKS\n" +
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication, or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public final static String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef";
  /**
   * The table name that registerSchema registers for this class.
   */
  public final static String TABLE_NAME = "MCR_FUDEF_R";

  /**
   * McrDbFUDefinitionRef default constructor.
   */
  public McrDbFUDefinitionRef()
  {
    super();
  }
  /**
   * Constructs a McrDbFUDefinitionRef object as a reference to the object provided.
   * This constructor is used to reference a McrDbFUDefinition that is already
   * instantiated.
   *
   * @param mc McrDbManagedComponent (must be McrDbFUDefinition) to
   * be referenced by this object.
   */
  public McrDbFUDefinitionRef( McrDbManagedComponent mc)
  {
    super(mc);
  }
  /**
   * Constructs a McrDbFUDefinitionRef object as a reference to the McrDbFUDefinition
   * in the specified package.
   * 
   * @param pkg Package where the referenced McrDbFUDefinition object resides.
   * @param name Name of the referenced McrDbFUDefinition object.
   */
  public McrDbFUDefinitionRef( McrDbPackage pkg, String name)
  {
    // Stores McrDbFUDefinition.CLASS_NAME as the target class, so this reference always points at
    // an FU definition. pkg must be non-null.
    super( pkg.getName(), pkg.getVersion(), name, McrDbFUDefinition.CLASS_NAME);
  }
  /**
   * Constructs a McrDbFUDefinitionRef based on the McrDbReference object provided
   * as a parameter.
   */
  public McrDbFUDefinitionRef( McrDbReference ref)
  {
    super( ref);
  }
  /**
   * Constructs a McrDbFUDefinitionRef object as a reference to the McrDbFUDefinition
   * in the specified package.
   *
   * @param pkgName Name of package where the referenced McrDbFUDefinition object resides.
   * @param pkgVersion Version of package where the referenced McrDbFUDefinition object resides.
   * @param name Name of the referenced McrDbFUDefinition object.
   */
  public McrDbFUDefinitionRef( String pkgName, String pkgVersion, String name)
  {
    // Same target class as the package form, with the package name and version given directly.
    super( pkgName, pkgVersion, name, McrDbFUDefinition.CLASS_NAME);
  }
  /**
   * Use defined to Register the parent and child Columns in the database.<p>
   * Persistence functionality requires that this method be implemented by for each
   * persistence class.
   *
   * @param database The database object where this is to be registered.
   */
  public void registerSchema( RdbDatabase database)
    throws RdbErrorException
  {
    // Registers only this class and its MCR_FUDEF_R table; no columns are added here before
    // buildMapping.
    RdbSchema schema = new RdbSchema( database, McrDbFUDefinitionRef.CLASS_NAME, McrDbFUDefinitionRef.TABLE_NAME);

    schema.buildMapping();
  }

}
