package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.das.ordb.RdbWarningException;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrServerInitFailedException;
import com.syrerio.pf.mcr.external.McrAccessException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the one open RDB database for the server plus in-memory caches of reference objects.
 * listOfClasses drives registration, table creation and deleteAllObjects, so a persistent class
 * left out of it gets no table and is never cleared.
 */
public class McrDbDatabase implements IPfRASConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme\n5698-TKS\n" +
    "(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbDatabase";

  //List of persistent classes
  static String[] listOfClasses =
  {
    "com.syrerio.pf.mcr.db.McrDbAction",
    "com.syrerio.pf.mcr.db.McrDbActionRef",
    "com.syrerio.pf.mcr.db.McrDbActionGroup",
    "com.syrerio.pf.mcr.db.McrDbActionGroupRef",
    "com.syrerio.pf.mcr.db.McrDbActivityFUDefinition",
    "com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbActivityState",
    "com.syrerio.pf.mcr.db.McrDbBranch",
    "com.syrerio.pf.mcr.db.McrDbCompletionMapElement",
    "com.syrerio.pf.mcr.db.McrDbCompletionValue",
    "com.syrerio.pf.mcr.db.McrDbConditionProperty",
    "com.syrerio.pf.mcr.db.McrDbDefaultPopActionGroupRef",
    "com.syrerio.pf.mcr.db.McrDbDisplayInfo",
    "com.syrerio.pf.mcr.db.McrDbFUDefinition",
    "com.syrerio.pf.mcr.db.McrDbFUDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbFUGUIDefinition",
    "com.syrerio.pf.mcr.db.McrDbFUGUIDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbFUGUIImpl",
    "com.syrerio.pf.mcr.db.McrDbFUImplDefinition",
    "com.syrerio.pf.mcr.db.McrDbFUImplDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbInputProperty",
    "com.syrerio.pf.mcr.db.McrDbManagedComponent",
    "com.syrerio.pf.mcr.db.McrDbMapperDefinition",
    "com.syrerio.pf.mcr.db.McrDbMapperDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbOutputProperty",
    "com.syrerio.pf.mcr.db.McrDbPackage",
    "com.syrerio.pf.mcr.db.McrDbProperty",
    "com.syrerio.pf.mcr.db.McrDbProviderDefinition",
    "com.syrerio.pf.mcr.db.McrDbProviderDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbReference",
    "com.syrerio.pf.mcr.db.McrDbResourceMap",
    "com.syrerio.pf.mcr.db.McrDbResourceMapElement",
    "com.syrerio.pf.mcr.db.McrDbResourceType",
    "com.syrerio.pf.mcr.db.McrDbResourceTypeRef",
    "com.syrerio.pf.mcr.db.McrDbVMMapperDefinition",
    "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition",
    "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinitionRef",
    "com.syrerio.pf.mcr.db.McrDbConnectionAdapter",
    "com.syrerio.pf.mcr.db.McrDbAttributeDef",
    "com.syrerio.pf.mcr.db.McrDbRole",
    "com.syrerio.pf.mcr.db.McrDbRoleRef",
    "com.syrerio.pf.mcr.db.McrDbActionGroupAdd",
    "com.syrerio.pf.mcr.db.McrDbPrefActionGroupRef",
    "com.syrerio.pf.mcr.db.McrDbPrefActionRef",
    "com.syrerio.pf.mcr.db.McrDbVersionMapEntry",
    "com.syrerio.pf.mcr.db.McrDbReplaces",
    "com.syrerio.pf.mcr.db.McrDbDependency",
    "com.syrerio.pf.mcr.db.McrDbPackageReplace",
    "com.syrerio.pf.mcr.db.McrDbHelpPagesMap"
  };

  private RdbDatabase db_ = null;

  /**
   * Assigned only by createTables or registerPersistentClasses. It stays null until one of them
   * runs, and clearCache dereferences it.
   */
  private McrDbPackageMap versionMap_ = null;

  /**
   * Set by every constructor call, so getDb returns the most recently constructed instance, or
   * null before any.
   */
  private static McrDbDatabase singleton_ = null;

  private McrDbDependencyRedriveQ dependencyQ_ = new McrDbDependencyRedriveQ();

  //Cache for reference objects;
  private Hashtable actions_ = new Hashtable();
  /**
   * Each cache maps an object to itself. Lookups build a probe object from package name, version
   * and component name, so matching rests on those classes' equals and hashCode.
   */
  private Hashtable actionGroups_ = new Hashtable();
  private Hashtable fuDefinitions_ = new Hashtable();
  private Hashtable activityFUDefinitions_ = new Hashtable();
  private Hashtable roles_ = new Hashtable();
  private Hashtable resourceTypes_ = new Hashtable();
  private Hashtable packages_ = new Hashtable();

  //Portfolio trees, keyed by role name
  private Hashtable PortfolioTrees_ = new Hashtable();

  private static final String RAS_CLASS_NAME = "McrDbDatabase";

  //Trace/log methods
  private static final String RAS_QUERY4="PopulateCache()";

  //
  // Constructor
  //
  public McrDbDatabase(String dbName, String userId, int maxConnections,
		        int mode, String dbDriver, String password)
         throws Exception
  {
    // The database is opened before the singleton is set. If open throws, getDb keeps returning
    // any earlier instance, or null.
    db_ = new RdbDatabase();
    db_.open(dbName, userId, maxConnections,mode, dbDriver, password);
    singleton_ = this;
  }

  /**
   * Empties the reference caches and the version map. Portfolio trees and the dependency redrive
   * queue are left as they are. versionMap_ must already be set.
   */
  private synchronized void clearCache()
  {
    actions_.clear();
    actionGroups_.clear();
    fuDefinitions_.clear();
    roles_.clear();
    activityFUDefinitions_.clear();
    resourceTypes_.clear();
    versionMap_.clear();
    packages_.clear();
  }

  //
  // Close Database
  //
  public void close()
  {
    if (McrLoggers.Trace.isLogging() &&
        PfisLoggable.isLoggable(McrLoggers.Trace, 16512L))
      McrLoggers.Trace.entry(16512L, CLASS_NAME,
	        "close", "Close RDB database");

    db_.close(true);

    if (McrLoggers.Trace.isLogging() &&
    	PfisLoggable.isLoggable(McrLoggers.Trace, 16640L))
      McrLoggers.Trace.exit(16640L, CLASS_NAME, "close");

  }

  //
  // Create database tables in the specified database.
  //
  public void createTables()
         throws RdbErrorException, RdbRecoverableException.ERdbInvalidDatabaseDriver,
                RdbRecoverableException.ERdbInvalidDatabaseURL,
                RdbRecoverableException.ERdbAuthorization,
                RdbRecoverableException.ERdbNoConnections,
                RdbWarningException.ERdbOpenedDegraded,
                RdbWarningException.ERdbConnectionsValueTooBig,
                McrServerInitFailedException
  {
    //
    // Create the necessary tables to support this RDB installation.
    //
    db_.initInternalRdbTables(true);

    //
    // Tell the RDB code about each class of persistent (database-resident)
    // objects.
    //
    db_.registerPersistentClasses(listOfClasses);

    //
    // Build the tables for all persistent classes.
    //
    RdbSchema.createTables(listOfClasses, db_, true);

    //
    // Create version map
    //
    versionMap_ = new McrDbPackageMap(db_);
  }

  //
  // Delete all persistent objects in the current database.
  //
  public static void deleteAllObjects()
         throws RdbErrorException, RdbRecoverableException.ERdbOperationCancelled,
                RdbRecoverableException.ERdbRetryTransaction
  {
    // Tables are cleared through RdbDatabase.current() and caches through the getDb instance. The
    // caches are emptied first, so they are already empty if clearTable throws.
    RdbDatabase db = RdbDatabase.current();
    getDb().clearCache();
    db.clearTable(listOfClasses);
  }

  //
  // Delete an object from the database.
  //
  public static void deleteObject(IRdbPersistable obj)
         throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
                RdbRecoverableException.ERdbOperationCancelled,
                RdbRecoverableException.ERdbRetryTransaction,
                RdbRecoverableException.ERdbDuplicateObject
  {
    // The matching cache entry, if any, is not removed here.
    RdbDatabase db = RdbDatabase.current();
    db.delete(obj);
  }

  /**
   * Return action from cache.
   */
  public McrDbAction getAction(String packageName, String packageVersion,
				String actionName)
  {
    // The probe key is built only for the lookup. Callers get a clone of the cached entry, never
    // the cached instance itself, or null when nothing matches.
    McrDbAction action = new McrDbAction(
			new McrDbPackage(packageName, packageVersion),actionName);
    McrDbAction cached = (McrDbAction)actions_.get(action);
    if (cached != null) cached = (McrDbAction)cached.clone();
    return cached;
  }

  /**
   * Return action group from cache.
   */
  McrDbActionGroup getActionGroup(String packageName,
				  String packageVersion,String groupName)
  {
    // Same lookup-and-clone pattern as getAction.
    McrDbActionGroup key = new McrDbActionGroup(
			new McrDbPackage(packageName, packageVersion), groupName);
    McrDbActionGroup cached = (McrDbActionGroup)actionGroups_.get(key);
    if (cached != null) cached = (McrDbActionGroup)cached.clone();
    return cached;
  }

  /**
   * Activity FU definitions are not cached; always returns null.
   */
  McrDbActivityFUDefinition getActivityFUDefinition(String packageName,
						String packageVersion,String FUDefName)
  {
    return null;
  }

  /**
   * Return enumeration of cached resource types.
   */
  Enumeration getCachedResourceTypes()
  {
    // Unlike the getters, this hands out the cached instances themselves, not clones. A Hashtable
    // elements enumeration is not fail-fast, so it does not throw if the cache changes meanwhile.
    return resourceTypes_.elements();
  }

  /**
   * Return enumeration of cached roles.
   */
  Enumeration getCachedRoles()
  {
    // Cached instances, not clones, as in getCachedResourceTypes.
    return roles_.elements();
  }

  //
  // Return the underlying <i>RdbDatabase</i> object for the database.
  //
  public RdbDatabase getDatabase()
  {
    return db_;
  }

  //
  // Obtain a reference to the database.  There is only one database for the
  // server, and is available via this static method.
  //
  public static McrDbDatabase getDb()
  {
    return singleton_;
  }

  /**
   * Return queue of packages to be re-driven because of dependencies.
   */
  public McrDbDependencyRedriveQ getDependencyRedriveQ()
  {
    return dependencyQ_;
  }

  /**
   * Return FUDefinition from cache.
   */
  McrDbFUDefinition getFUDefinition(String packageName, String packageVersion,
					String FUDefName)
  {
    // Same lookup-and-clone pattern as getAction.
    McrDbFUDefinition key = new McrDbFUDefinition(
			new McrDbPackage(packageName, packageVersion), FUDefName);
    McrDbFUDefinition cached = (McrDbFUDefinition)fuDefinitions_.get(key);
    if (cached != null) cached = (McrDbFUDefinition)cached.clone();
    return cached;
  }

  /**
   * Return cached package.
   */
  McrDbPackage getPackage(String name, String version)
  {
    // packages_ is filled only through putPackage.
    McrDbPackage mdp = new McrDbPackage(name, version);
    McrDbPackage rc = (McrDbPackage)packages_.get(mdp);
    if (rc != null)
       rc = (McrDbPackage)rc.clone();
    return rc;
  }

  /**
   * Return portfolio tree for role.
   */
  public DefaultMutableTreeNode getPortfolioTree(String roleName) throws
                                                                McrAccessException
  {
    // Retrieve existing portfolio tree for specified role
    McrDbPortfolioTree pt = (McrDbPortfolioTree)PortfolioTrees_.get(roleName);

    // Trees are created lazily, one per role name, and kept for this object's lifetime. convert
    // runs again on every call.
    if (pt == null)
    {
      // If existing portfolio tree was not found, create one
      pt = new McrDbPortfolioTree(roleName);

      // And then put in portfolio tree lookup table, keyed by role name
      PortfolioTrees_.put(roleName, pt);
    }

    // Convert portfolio tree to its JTree form
    return pt.convert();
  }

  /**
   * Return resource type from cache.
   */
  McrDbResourceType getResourceType(String packageName, String packageVersion,
				String resourceTypeName)
  {
    // Same lookup-and-clone pattern as getAction.
    McrDbResourceType key = new McrDbResourceType(
			new McrDbPackage(packageName, packageVersion),resourceTypeName);
    McrDbResourceType cached = (McrDbResourceType)resourceTypes_.get(key);
    if (cached != null) cached = (McrDbResourceType)cached.clone();
    return cached;
  }

  /**
   * Return role from cache.
   */
  McrDbRole getRole(String packageName, String packageVersion, String roleName)
  {
    // Same lookup-and-clone pattern as getAction.
    McrDbRole key = new McrDbRole(
			new McrDbPackage(packageName, packageVersion), roleName);
    McrDbRole cached = (McrDbRole)roles_.get(key);
    if (cached != null) cached = (McrDbRole)cached.clone();
    return cached;
  }

  /**
   * Return version map.
   */
  public McrDbPackageMap getVersionMap()
  {
    return versionMap_;
  }

  /**
   * Open a transaction.
   */
  public RdbTransaction openTransaction(String name)
  {
    // Returns null when creating or beginning the transaction throws RdbErrorException, so callers
    // must check for null. The name is set after begin.
    RdbTransaction tx = null;
    try
    {
      tx = new RdbTransaction(db_);
      if (tx != null)
      {
        tx.begin();
	tx.setName(name);
      }
    }
    catch(RdbErrorException pe)
    {
      tx = null;
    }
    return tx;
  }

  /**
   * Populate cache with reference objects from the database.
   */
  public synchronized void populateCache()
  {
    // Replace existing hash tables contents
    actions_ = new Hashtable();
    // Only these six caches are replaced. packages_ keeps its earlier entries.
    actionGroups_ = new Hashtable();
    fuDefinitions_ = new Hashtable();
    roles_ = new Hashtable();
    activityFUDefinitions_ = new Hashtable();
    resourceTypes_ = new Hashtable();

    // Start empty, so a query that never ran contributes nothing to the caches.
    Vector actions = new Vector();
    Vector actionGroups = new Vector();
    Vector fuDefinitions = new Vector();
    Vector roles = new Vector();
    Vector resourceTypes = new Vector();
    Vector packages = new Vector();

    // All five queries run inside this one transaction.
    RdbTransaction tx = new RdbTransaction(db_);
    tx.setName("PopulateCache");

    try
    {
      // Populate cache hashtables
      tx.begin();

      // Actions
      actions = McrDbAction.dbQuery();

      // Action Groups
      actionGroups = McrDbActionGroup.dbQuery();

      // Function Unit Definitions
      fuDefinitions = McrDbFUDefinition.dbQuery();

      // Roles
      roles = McrDbRole.dbQuery();

      // Resource Types
      resourceTypes = McrDbResourceType.dbQuery();

      // Commit
      tx.commit();
    }
    catch(Throwable t)
    {
      // The failure is logged and swallowed, and the method returns normally. Results of queries
      // that finished before the throw are still cached; for example, actions and action groups
      // are cached when the FU definition query fails.
      tx.abort();

      McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME,
		RAS_QUERY4, t);

      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME,
		RAS_QUERY4, t);

      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME,
		RAS_QUERY4, "MCR_UNEXPECTED_THROWABLE_MSG",
		"com.syrerio.pf.mcr.nls.McrMessageResources");

      t.printStackTrace();
    }

    // Put found objects in caches
    Enumeration e = actions.elements();
    while (e.hasMoreElements())
    {
      putAction((McrDbAction)e.nextElement());
    }

    e = actionGroups.elements();
    while (e.hasMoreElements())
    {
      putActionGroup((McrDbActionGroup)e.nextElement());
    }

    e = roles.elements();
    while (e.hasMoreElements())
    {
      putRole((McrDbRole)e.nextElement());
    }

    e = fuDefinitions.elements();
    while (e.hasMoreElements())
    {
      putFUDefinition((McrDbFUDefinition)e.nextElement());
    }

    e = resourceTypes.elements();
    while (e.hasMoreElements())
    {
      putResourceType((McrDbResourceType)e.nextElement());
    }

    e = packages.elements();
    while (e.hasMoreElements())
    {
      putPackage((McrDbPackage)e.nextElement());
    }

    // Runs once the cache loops have finished, even after a failed query.
    McrDbResourceType.resolveParentResourceTypes(null,null);
  }

  /**
   * Add action to cache.
   */
  void putAction(McrDbAction action)
  {
    // The first object stored under a key wins and a later equal object is ignored. Call
    // removeAction first to replace an entry.
    if (!actions_.containsKey(action))
      actions_.put(action, action);
  }

  /**
   * Add action group to cache.
   */
  void putActionGroup(McrDbActionGroup actionGroup)
  {
    if (!actionGroups_.containsKey(actionGroup))
      actionGroups_.put(actionGroup, actionGroup);
  }

  /**
   * Activity FU definitions are not cached; does nothing.
   */
  void putActivityFUDefinition(McrDbActivityFUDefinition activityFUDef)
  {
  }

  /**
   * Add FUDefinition to cache.
   */
  void putFUDefinition(McrDbFUDefinition fuDefinition)
  {
    if (!fuDefinitions_.containsKey(fuDefinition))
      fuDefinitions_.put(fuDefinition, fuDefinition);
  }

  /**
   * Add package to cache.
   */
  void putPackage(McrDbPackage pkg)
  {
    // Unlike the other put methods, this overwrites any existing entry with an equal key.
    packages_.put(pkg, pkg);
  }

  /**
   * Add resource type to cache.
   */
  void putResourceType(McrDbResourceType output)
  {
    if (!resourceTypes_.containsKey(output))
      resourceTypes_.put(output, output);
  }

  /**
   * Add role to cache.
   */
  void putRole(McrDbRole role)
  {
    if (!roles_.containsKey(role))
      roles_.put(role, role);
  }

  //
  // Register on-disk database persistent classes.
  //
  public void registerPersistentClasses()
         throws RdbErrorException, McrServerInitFailedException
  {
    //
    // Tell the RDB code about each class of persistent (database-resident)
    // objects.
    //
    db_.registerPersistentClasses(listOfClasses);

    //
    // Load version map
    //
    versionMap_ = new McrDbPackageMap(db_);
  }

  /**
   * Remove action from cache.
   */
  void removeAction(McrDbAction action)
  {
    // Removing an absent key does nothing. Hashtable.remove throws NullPointerException on null.
    actions_.remove(action);
  }

  /**
   * Remove action group from cache.
   */
  void removeActionGroup(McrDbActionGroup actionGroup)
  {
    actionGroups_.remove(actionGroup);
  }

  /**
   * Activity FU definitions are not cached; does nothing.
   */
  void removeActivityFUDefinition(McrDbActivityFUDefinition activityFUDef)
  {
  }

  /**
   * Remove FUDefinition from cache.
   */
  void removeFUDefinition(McrDbFUDefinition fuDefinition)
  {
    fuDefinitions_.remove(fuDefinition);
  }

  /**
   * Remove package from cache.
   */
  public void removePackage(McrDbPackage pkg)
  {
    packages_.remove(pkg);
  }

  /**
   * Remove resource type from cache.
   */
  void removeResourceType(McrDbResourceType output)
  {
    resourceTypes_.remove(output);
  }

  /**
   * Remove role from cache.
   */
  void removeRole(McrDbRole role)
  {
    roles_.remove(role);
  }

  /**
   * Update all portfolio trees
   */
  public void updatePortfolioTrees() throws McrAccessException
  {
    // Walks only the trees already created by getPortfolioTree.
    Enumeration keys = PortfolioTrees_.keys();
    while(keys.hasMoreElements())
    {
      McrDbPortfolioTree pt = (McrDbPortfolioTree)PortfolioTrees_.get(
							keys.nextElement());
      pt.update();
    }
  }
}
