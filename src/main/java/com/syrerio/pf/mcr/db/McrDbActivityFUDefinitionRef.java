/*
 * Defines a persistable reference to an activity FU definition, identified by package name,
 * package version and name. Every constructor taking those parts passes the class name of
 * McrDbActivityFUDefinition to the parent reference. The other constructors build it from an
 * existing reference or managed component. Its schema maps it to the MCR_ACTIVFUDEF_R table.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbActivityFUDefinitionRef extends McrDbReference implements IRdbPersistable
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef";
   public static final String TABLE_NAME = "MCR_ACTIVFUDEF_R";

   public McrDbActivityFUDefinitionRef()
   {
      super();
   }

   public McrDbActivityFUDefinitionRef(McrDbPackage aPkg, String aName)
   {
      // Takes the package's name and version, so the same reference can be built from either a
      // package object or plain strings.
      super(aPkg.getName(), aPkg.getVersion(), aName, "com.syrerio.pf.mcr.db.McrDbActivityFUDefinition");
   }

   public McrDbActivityFUDefinitionRef(McrDbReference ref)
   {
      super(ref);
   }

   public McrDbActivityFUDefinitionRef(McrDbManagedComponent mc)
   {
      super(mc);
   }

   public McrDbActivityFUDefinitionRef(String aPkgName, String aPkgVersion, String aName)
   {
      super(aPkgName, aPkgVersion, aName, "com.syrerio.pf.mcr.db.McrDbActivityFUDefinition");
   }

   public void registerSchema(RdbDatabase database) throws RdbErrorException
   {
      // Adds no fields of its own before building the mapping, so every stored column comes from
      // the mapping of the parent reference.
      RdbSchema schema = new RdbSchema(database, "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef",
                                       "MCR_ACTIVFUDEF_R");

      schema.buildMapping();
   }
}
