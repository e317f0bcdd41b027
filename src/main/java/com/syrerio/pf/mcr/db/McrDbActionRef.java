/*
 * Defines a persistable reference to an action. It is the element type of McrDbActionGroup's
 * actionRefVector_ aggregate and of McrDbActivityState's actionRef_ aggregate. getAllActions turns
 * each one into an action through McrDbAction.dbRetrieve.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbSchema;

public class McrDbActionRef extends McrDbReference implements IRdbPersistable
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbActionRef";
   public static final String TABLE_NAME = "MCR_ACTION_R";

   /**
    * Unlike the action group reference, no constructor passes a target class name to the parent.
    */
   public McrDbActionRef() { super(); }
   public McrDbActionRef(McrDbManagedComponent mc) { super(mc); }
   public McrDbActionRef(McrDbPackage aPkg, String aName) { super(aPkg, aName); }
   public McrDbActionRef(McrDbReference ref) { super(ref); }
   public McrDbActionRef(String aPkgName, String aPkgVersion, String aName) { super(aPkgName, aPkgVersion, aName); }

   public void registerSchema(RdbDatabase database) throws RdbErrorException
   {
      // Maps CLASS_NAME to TABLE_NAME with no fields of its own, so the stored columns are only
      // those of the parent reference.
      RdbSchema schema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);

      schema.buildMapping();
   }
}
