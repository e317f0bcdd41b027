/*
 * Persists a connection adapter as a package's managed component. It adds three aggregated lists
 * to the inherited data: a single definition reference, default attribute definitions and replaces
 * entries. Static dbExists, dbRetrieve and dbQuery methods find adapters through inherited helpers
 * using the MC_CONNECTIONADAPTER class-name index, while dbQueryRef finds adapters that point at a
 * given definition. The list accessors convert between the HashMap form callers use and the Vector
 * form that registerSchema maps as aggregates. Deleting first withdraws the adapter's replaces
 * entries from the package version map, then removes the row.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class McrDbConnectionAdapter extends McrDbManagedComponent implements
   IRdbPersistable, Cloneable {

   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5698-TKS\n(C) Copyright Acme Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

   public static final String CLASS_NAME = McrDbConnectionAdapter.class
      .getName();

   public static final String TABLE_NAME = "MCR_CONNADAPT";

   /**
    * Class label passed to the trace and message loggers.
    */
   public static final String RAS_CLASS_NAME = "McrDbConnectionAdapter";

   /**
    * Appended to the method name to tag the dbQueryRef log entries.
    */
   static final String PROBE001 = " ProbePoint: 1";

// Variables

   private Vector connectionAdapterDefinitionRefVector_;

   /**
    * Holds the default attribute definitions, or null when the last list set was null or empty.
    * getDefaultAttributeList rebuilds a name-keyed map from it.
    */
   private Vector defaultAttributeVector_;

   /**
    * Holds the replaces entries, or null when the last list set was null or empty. getReplacesList
    * keys them by version.
    */
   private Vector replacesVector_;

// Constructors

   public McrDbConnectionAdapter() {
   }

   public McrDbConnectionAdapter(McrDbPackage pkg, String mcName) {
      super(pkg, mcName);
   }

// Access Methods

   public void dbDelete() throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
      RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
      RdbRecoverableException.ERdbDuplicateObject {
      
      McrDbPackageMap mvm = McrDbDatabase.getDb().getVersionMap();
      
      // MC_CONNECTIONADAPTER here is the same index used with mcClassNames in dbExists, dbQuery and dbRetrieve
      // of this class, and dbQuery casts those results to this class. Change these together.
      mvm.removeReplacesList(this.getReplacesList(), getPkgName(), getPkgVersion(), 
                             getName(), MC_CONNECTIONADAPTER);

      // With no object ID, the stored copy is fetched through this component's reference and that
      // copy is deleted. Otherwise this instance is deleted directly.
      if (rdbObjectID_ == null) {
         McrDbManagedComponent mca = this.getReference().dbRetrieve();
         RdbDatabase.current().delete(mca);
      }
      else {
         RdbDatabase.current().delete(this);
      }
   }

   public boolean dbExists() {
      return dbExists(getPkgName(), getPkgVersion(), getName());
   }

   public static boolean dbExists(McrDbPackage pkg, String name) {
      return dbExists(pkg.getName(), pkg.getVersion(), name);
   }

   private static boolean dbExists(String pkgName, String pkgVersion,
      String mcName) {
      // Every dbExists overload ends here, which pins the lookup to the connection adapter class
      // name.
      return dbExists(mcClassNames[MC_CONNECTIONADAPTER],
         pkgName, pkgVersion, mcName);
   }

/**
 * dbQuery - returns all of connection adapters in the database
 * @return   Vector - collection of connection adapters in the database
 */
   public static Vector dbQuery() {

      RdbQuery query = null;
      Vector results = null;
      RdbDatabase db = RdbDatabase.current();
      try {

         query = new RdbQuery(db,
            mcClassNames[MC_CONNECTIONADAPTER]);
         // The query has no filter, so every stored connection adapter is returned.
         results = query.execute(db);
         query.close();
         // Nulling after a successful close keeps the finally block from closing the query again.
         // If execute throws, query is still set and finally closes it.
         query = null;
      } catch (RdbErrorException exc) {
         // Errors are logged and swallowed, and cancelled or retried transactions are swallowed
         // silently. In each case the caller gets an empty Vector, not an exception.
         McrLoggers.Trace.exception(16896L,  RAS_CLASS_NAME, 
                                    "dbQuery ProbePoint: 2", exc);
         McrLoggers.Msg.exception(4L,  RAS_CLASS_NAME, 
                                  "dbQuery ProbePoint: 2", exc);
      } catch (RdbRecoverableException.ERdbOperationCancelled exc) {
      } catch (RdbRecoverableException.ERdbRetryTransaction rxc) {
      } finally {
         if (query != null) {
            try {
               query.close();
            } catch (Exception cxc) {
            }
         }
      }
      if (results == null) {
         results = new Vector();
      }

      Enumeration e = results.elements();
      McrDbConnectionAdapter mca;
      while (e.hasMoreElements()) {
         // Each retrieved adapter gets postRetrieve before it is returned; dbQueryRef does not do
         // this step.
         mca = (McrDbConnectionAdapter)e.nextElement();
         mca.postRetrieve();
      }
      return results;
   }

/**
 * dbQueryRef - returns vector containing all of the connection adapters that use 
 * this connection adapter definition as a reference
 * @param cadRef - the connection adapter definition reference that connection
 * adapters must use.
 * @return Vector - a vector containing a reference to all connection adapters
 * that use the specified connection adapter definition reference.
 */
   public static Vector dbQueryRef(McrDbConnectionAdapterDefinitionRef cadRef) {
      Vector references = new Vector();

      RdbQuery query = null;
      Vector results = null;
      RdbDatabase db = RdbDatabase.current();
      try {
         // Matches adapters whose definition reference has the given package name, version and
         // component name. The three bind calls below must stay in the same order as the
         // placeholders.
         query = new RdbQuery(
            db,
            CLASS_NAME,
            "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef"
               + ".pkgName_ = ? AND "
               + "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef"
               + ".pkgVersion_ = ? AND "
               + "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef" + ".mcName_ = ?");
         query.bind(cadRef.getPkgName());
         query.bind(cadRef.getPkgVersion());
         query.bind(cadRef.getMcName());
         results = query.execute(db);
         query.close();
         query = null;
      } catch (RdbErrorException exc) {
         McrLoggers.Trace.exception(16896L,  RAS_CLASS_NAME, 
                                    "dbQueryRef" + PROBE001, exc);
         McrLoggers.Msg.exception(4L,  RAS_CLASS_NAME, 
                                  "dbQueryRef" + PROBE001, exc);
      } catch (RdbRecoverableException.ERdbOperationCancelled exc) {
      } catch (RdbRecoverableException.ERdbRetryTransaction rxc) {
      } finally {
         if (query != null) {
            try {
               query.close();
            } catch (Exception cxc) {
            }
         }
      }

      if (results == null) {
         // On failure the empty Vector is returned, the same as when nothing matches.
         return references;
      }

      Enumeration e = results.elements();
      while (e.hasMoreElements()) {
         McrDbConnectionAdapter mca = (McrDbConnectionAdapter)e.nextElement();
         // Collects each adapter's reference rather than the adapter itself.
         references.add(mca.getReference());
      }

      return references;
   }

   public static Vector dbQueryRef(String pkgName, String pkgVersion) {
      // Delegates to the inherited query with this class name.
      return (dbQueryRef(CLASS_NAME, pkgName, pkgVersion));
   }

   public static McrDbConnectionAdapter dbRetrieve(McrDbPackage pkg,
      String mcName) {
      return dbRetrieve(pkg.getName(), pkg.getVersion(), mcName);
   }

   public static McrDbConnectionAdapter dbRetrieve(McrDbReference ref) {
      return dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
   }

/*
 * dbRetrieve - returns the specified connection adapter from the database
 * params:  pkgName String - Name of the package containing this component
 *          pkgVersion String - Version of their parent package
 *          mcName String - Name of the connection adapter to retrieve
 * returns:  McrDbConnectionAdapter
 */
   public static McrDbConnectionAdapter dbRetrieve(String pkgName,
      String pkgVersion, String mcName) {
      // The inherited dbRetrieve takes the class-name index and the component type constant. The
      // cast holds because both name the connection adapter.
      return(McrDbConnectionAdapter)dbRetrieve(
         mcClassNames[MC_CONNECTIONADAPTER], pkgName, pkgVersion,
         mcName, MC_CONNECTIONADAPTER);
   }

   public McrDbReference getConnectionAdapterDefinitionRef() {
      McrDbReference cadRef = null;
      if ((connectionAdapterDefinitionRefVector_ != null)
         && (connectionAdapterDefinitionRefVector_.size() == 1)) {
         cadRef = (McrDbReference)connectionAdapterDefinitionRefVector_.get(0);

      }
      return cadRef;
   }

   public HashMap getDefaultAttributeList() {
      HashMap defaultAttributeList = null;
      Enumeration e;
      McrDbAttributeDef ad;
      McrDbAttributeBaseDef abd;

      if (defaultAttributeVector_ != null) {
         // Builds a fresh map on each call, keyed by attribute name, and the values are the stored
         // definition objects themselves. If two definitions share a name, the later one in the
         // Vector wins.
         defaultAttributeList = new HashMap(defaultAttributeVector_.size());
         e = defaultAttributeVector_.elements();
         while (e.hasMoreElements()) {
            ad = (McrDbAttributeDef)e.nextElement();
            abd = ad;
            defaultAttributeList.put(abd.getName(), abd);
         }
      }
      else {
         defaultAttributeList = new HashMap();
      }

      return defaultAttributeList;
   }

   public HashMap getReplacesList() {
      HashMap replacesList = null;
      Enumeration e;
      McrDbReplaces replaces;

      if (replacesVector_ != null) {
         replacesList = new HashMap(replacesVector_.size());
         e = replacesVector_.elements();
         while (e.hasMoreElements()) {
            replaces = (McrDbReplaces)e.nextElement();

            // Entries are keyed by version, so entries with the same version collapse to one and
            // the last one is kept.
            replacesList.put(replaces.getVersion(), replaces);
         }
      }
      else {
         replacesList = new HashMap();
      }

      return replacesList;
   }

   public void registerSchema(RdbDatabase db) throws RdbErrorException {
      RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

      schema.addAggregate("connectionAdapterDefinitionRefVector_",
         "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef");

      schema.addAggregate("defaultAttributeVector_",
         "com.syrerio.pf.mcr.db.McrDbAttributeDef");

      schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");

      schema.buildMapping();     
   }

   public void setConnectionAdapterDefinitionRef(McrDbReference cadRef) {
      if (cadRef != null) {
         // A non-null argument replaces any previous reference, so the Vector holds exactly one
         // element. A null argument empties the Vector instead.
         if (connectionAdapterDefinitionRefVector_ == null) {
            connectionAdapterDefinitionRefVector_ = new Vector(1);
         }

         connectionAdapterDefinitionRefVector_.clear();
         connectionAdapterDefinitionRefVector_.add(cadRef);
      }
      else {
         if (connectionAdapterDefinitionRefVector_ != null) {
            connectionAdapterDefinitionRefVector_.clear();
         }
      }
   }

   public void setDefaultAttributeList(HashMap defaultAttributeList) {
      Iterator i;

      // Null or empty input drops the Vector entirely. Only the map values are kept, in HashMap
      // iteration order; the keys are discarded, and getDefaultAttributeList derives them again
      // from each name.
      if ((defaultAttributeList != null) && (defaultAttributeList.size() != 0)) {
         if (defaultAttributeVector_ == null) {
            defaultAttributeVector_ = new Vector(defaultAttributeList.size());
         }
         else {
            defaultAttributeVector_.clear();
         }

         i = defaultAttributeList.values().iterator();
         while (i.hasNext()) {
            defaultAttributeVector_.add(i.next());
         }
      }
      else {
         defaultAttributeVector_ = null;
      }
   }

   public void setReplacesList(HashMap replacesList) {
      Iterator i;

      // Follows the same rule as setDefaultAttributeList: null or empty input sets the Vector to
      // null, and only the values are stored.
      if ((replacesList != null) && (replacesList.size() != 0)) {
         if (replacesVector_ == null) {
            replacesVector_ = new Vector(replacesList.size());
         }
         else {
            replacesVector_.clear();
         }

         i = replacesList.values().iterator();
         while (i.hasNext()) {
            replacesVector_.addElement(i.next());
         }
      }
      else {
         replacesVector_ = null;
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append(super.toString() + "\n");
      // A missing definition reference prints as null.
      sb.append("    " + getConnectionAdapterDefinitionRef() + "\n");
      return sb.toString();
   }
}
