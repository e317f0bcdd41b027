/*
 * Defines a persistable reference to an action group, identified by package name, package version
 * and name. Every constructor taking those parts passes the class name of McrDbActionGroup to the
 * parent reference. McrDbActionGroup stores these references in its actionGroupRefVector_
 * aggregate, and getChildActionGroups resolves each one through McrDbActionGroup.dbRetrieve.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbActionGroupRef extends McrDbReference implements IRdbPersistable
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActionGroupRef";
   public static final String TABLE_NAME = "MCR_ACTIONGRP_R";

   public McrDbActionGroupRef()
   {
      super();
   }

   public McrDbActionGroupRef(McrDbPackage aPkg, String aName)
   {
      // The McrDbActionGroup class name goes to the parent with the package's name and version, as
      // in the three-string constructor.
      super(aPkg.getName(), aPkg.getVersion(), aName, "com.syrerio.pf.mcr.db.McrDbActionGroup");
   }

   public McrDbActionGroupRef(McrDbReference ref)
   {
      super(ref);
   }

   public McrDbActionGroupRef(McrDbManagedComponent mc)
   {
      super(mc);
   }

   public McrDbActionGroupRef(String aPkgName, String aPkgVersion, String aName)
   {
      super(aPkgName, aPkgVersion, aName, "com.syrerio.pf.mcr.db.McrDbActionGroup");
   }

   /**
    * Adds no fields of its own before building the mapping to the MCR_ACTIONGRP_R table, so every
    * stored column comes from the mapping of the parent reference.
    */
   public void registerSchema(RdbDatabase database) throws RdbErrorException
   {
      RdbSchema schema = new RdbSchema(database, "com.syrerio.pf.mcr.db.McrDbActionGroupRef",
                                       "MCR_ACTIONGRP_R");

      schema.buildMapping();
   }
}
