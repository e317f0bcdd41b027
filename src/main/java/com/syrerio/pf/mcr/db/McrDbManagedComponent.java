package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbPreparedStatement;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbResultSet;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.input.McrDOMVisitor;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Parent class of the persisted managed components.
 * Several static helpers defined here are shared by the subclasses.
 *
 */
public class McrDbManagedComponent implements IRdbPersistable, Cloneable {
	private static final String COPYRIGHT =
		"\n" +
		"\n" +
		"Licensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
		"\n";
	/**
	* The static constants that specify the length of the 
	* Package Name
	*/
	public static final int PKG_NAME_LEN = 64;
	/**
	* The static constants that specify the length of the 
	* Package Version
	*/
	public static final int PKG_VERSION_LEN = 8;
	/**
	* The static constants that specify the length of the 
	* Data Model Name
	*/
	public static final int NAME_LEN = 32;
	/**
	* The static constant that specify the length of the 
	* Data Model Type
	*/
	public static final int SIZE_OF_TYPE = 3; 
	/**
	* The static constants that specify the classpath for 
	* the McrDbManagedComponent
	*/
	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbManagedComponent";
	/**
	* The static constants that specify the name of the database 
	* Data Model Table
	*/
	public static final String TABLE_NAME = "MCR_MC";
	/**
	* The static constants that specify the logging for the Data 
	* Model
	*/
	public static final String RAS_CLASS_NAME = "McrDbManagedComponent";
	static final String PROBE001 = " ProbePoint: 1";
	static final String PROBE002 = " ProbePoint: 2";
	static final String PROBE003 = " ProbePoint: 3";
	static final String PROBE004 = " ProbePoint: 4";
	static final String PROBE005 = " ProbePoint: 5";

	protected RdbObjectID rdbObjectID_;
	protected String pkgName_;
	protected String pkgVersion_;
	protected String name_;
	protected String realPackage_;
	protected String realMcName_;
	protected String realPkgVersion_;

	//Hash code variable
	private boolean hashCodeGenerated_ = false;
	private int hashCode_;

	/**
	* The Replaces List in the Data Model
	*/
	protected Vector replacesVector_;

	/**
	* Static Managed Components
	*/
	public static String mcClassNames[] = {
			"com.syrerio.pf.mcr.db.McrDbActionGroupAdd",
			"com.syrerio.pf.mcr.db.McrDbActionGroup",
			"com.syrerio.pf.mcr.db.McrDbActivityFUDefinition",
			"com.syrerio.pf.mcr.db.McrDbAction",
			"com.syrerio.pf.mcr.db.McrDbFUDefinition",
			"com.syrerio.pf.mcr.db.McrDbFUGUIDefinition",
			"com.syrerio.pf.mcr.db.McrDbFUImplDefinition",
			"com.syrerio.pf.mcr.db.McrDbMapperDefinition",
			"com.syrerio.pf.mcr.db.McrDbProviderDefinition",
			"com.syrerio.pf.mcr.db.McrDbResourceType",
			"com.syrerio.pf.mcr.db.McrDbVMMapperDefinition",
			"com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition",
			"com.syrerio.pf.mcr.db.McrDbConnectionAdapter",
			"com.syrerio.pf.mcr.db.McrDbRole"};

	/**
	* Integer constants for different kinds of MCs
	*/
		//Static Managed Components
	public static final int MC_ACTIONGROUPADD = 0;
	/**
	 * Each constant is the index of its class in mcClassNames, and getCompType relies on that.
	 * Adding or reordering a class means changing both lists in step.
	 */
	public static final int MC_ACTIONGROUP = 1;
	public static final int MC_ACTIVITYFUDEFINITION = 2;
	public static final int MC_ACTION = 3;
	public static final int MC_FUDEFINITION = 4;
	public static final int MC_FUGUIDEFINITION = 5;
	public static final int MC_FUIMPLDEFINITION = 6;
	public static final int MC_MAPPERDEFINITION = 7;
	public static final int MC_PROVIDERDEFINITION = 8;
	public static final int MC_RESOURCETYPE = 9;
	public static final int MC_VMMAPPERDEFINITION = 10;
	public static final int MC_CONNECTIONADAPTERDEFINITION = 11;
	public static final int MC_CONNECTIONADAPTER = 12;
	public static final int MC_ROLES = 13;
	
/**
 * McrDbManagedComponent constructor.
 */
public McrDbManagedComponent() {
	super();
}
/**
 * Create a managed component object with a pointer to it's package.
 *
 */
public McrDbManagedComponent(McrDbPackage mdp, String name) {
	super();
	// Only the name and version of mdp are copied. No link to the package object is kept.
	pkgName_ = mdp.getName();
	pkgVersion_ = mdp.getVersion();
	name_ = name;
}
/**
 * Clear the OID.
 *
 */
public void clearOID() {
	// After this, dbDelete finds the stored row by key instead of by OID.
	rdbObjectID_ = null;
}
/**
 * Return a shallow copy of this object, null if cloning fails.
 */
public Object clone()
{
	Object copy = null;
	try {
		// The class implements Cloneable, so Object.clone does not throw here. The copy shares
		// replacesVector_ and keeps the OID and cached hash.
		copy = super.clone();
	}
	catch (CloneNotSupportedException e) {
		copy = null;
		System.out.println("Cloned object is null: " + this);
	}

	return copy;
}
/**
 * Delete the object from the db.
 * Without an OID the stored copy is looked up by reference first.
 *
 * @exception RdbErrorException RDB API error
 * @exception ERdbObjectNotFound OID or equivalent not found
 */
public void dbDelete()
	throws
		RdbErrorException,
		ERdbObjectNotFound,
		ERdbOperationCancelled,
		ERdbRetryTransaction,
		ERdbDuplicateObject {
		System.out.println("dbDelete: McrDbManagedComponent ");
	// With no OID, the stored copy is fetched by package, version, name and class, and that copy
	// is deleted in place of this instance.
	if (rdbObjectID_ == null) {
		McrDbManagedComponent stored = this.getReference().dbRetrieve();
		RdbDatabase.current().delete(stored);
	}
	else
		RdbDatabase.current().delete(this);
}
/**
 * Delete all objects of a type.
 *
 */
protected static void dbDeleteAll(McrDbPackage mdp, String classname, int mcType)
	throws
		RdbErrorException,
		ERdbObjectNotFound,
		ERdbOperationCancelled,
		ERdbRetryTransaction,
		ERdbDuplicateObject {

	RdbDatabase rdb = RdbDatabase.current();
	RdbQuery query =
		new RdbQuery(rdb, classname, "pkgName_ = ? and pkgVersion_ = ?");
	query.bind(mdp.getName());
	query.bind(mdp.getVersion());
	Vector result;
	try {
		result = query.execute(rdb);
	}
	finally {
		query.close();
	}

	Enumeration en = result.elements();
	McrDbManagedComponent mc;
	while (en.hasMoreElements()) {
		mc = (McrDbManagedComponent) en.nextElement();
		// The postRetrieve hook runs on each fetched object before its delete, as on every other
		// retrieve path here.
		mc.postRetrieve();
		mc.dbDelete();
	}
}
/**
 * Determine if object is already in database.
 *
 * @return always false here
 */
public boolean dbExists() {
	return false;
}
/**
 * Determine if an object with the given package, version and name
 * is already in the table of the given class.
 *
 * @return whether a matching row exists
 */
public static boolean dbExists(String className, String packageName, String packageVersion, String objectName) {
	boolean exists = false;
	if (className != null && packageName != null && packageVersion != null && objectName != null){
		RdbDatabase rdb = RdbDatabase.current();
		RdbTransaction rdbTransaction = RdbTransaction.current();
		RdbPreparedStatement sqlStatement = null;
		RdbResultSet rs = null;
		try
		{
			// Table and column names come from the schema mapping of the field names, so the SQL
			// follows whatever registerSchema registered for the class.
			sqlStatement = rdbTransaction.prepareStatement(
				"SELECT COUNT(*) FROM " + 
				 rdb.getTableName(className) + 
				 " WHERE " + 
				 rdb.getColumnName("pkgName_", className) + 
				 " = ? AND " +  
				 rdb.getColumnName("pkgVersion_", className) + 
				 " = ? AND " +  
				 rdb.getColumnName("name_", className) + 
				 " = ?");
			sqlStatement.setObject(1, packageName);
			sqlStatement.setObject(2, packageVersion);
			sqlStatement.setObject(3, objectName);
			rs = sqlStatement.executeQuery();
			if (rs.next())
			{
				int i = rs.getInt(1);
				if(i > 0)
				   exists = true;
			}
		}
		catch (RdbErrorException rdbe)
		{
			// Errors are logged and swallowed. A cancelled or retried transaction is swallowed
			// silently, and every failure ends as false.
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbExists" + PROBE005, rdbe);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbExists" + PROBE005, rdbe);
		}
		catch (ERdbRetryTransaction rrt)
		{
		}
		catch (ERdbOperationCancelled roc)
		{
		}
		finally {
				// The result set is closed before its statement. Close failures are ignored so
				// they cannot replace the answer already computed.
				try {
					if ( rs != null)
					   rs.close();
				} catch(Exception w){}
				try {
					if ( sqlStatement != null )
					   sqlStatement.close();
				} catch(Exception w){}
		}
	}
	return exists;
}
/**
 * Insert the object into the db.
 *
 * @exception RdbErrorException RDB API error
 */
public void dbInsert() 
	throws 
		RdbErrorException,
		ERdbDuplicateObject,
		ERdbOperationCancelled,
		ERdbRetryTransaction,
		ERdbEndPointNotFound {
	// A row with the same package, version and name breaks the unique constraint.
	RdbDatabase.current().insert(this);
}
/**
 * Insert if doesn't exist, else replace.
 *
 * @return true if an existing object was replaced
 * @exception RdbErrorException RDB API error
 */
public boolean dbPersist()
	throws 
		RdbErrorException,
		ERdbDuplicateObject,
		ERdbOperationCancelled,
		ERdbRetryTransaction,
		ERdbEndPointNotFound,
		ERdbObjectNotFound 
{

	boolean dbPersist = false;
	// The dbExists in this class always returns false, so unless a subclass overrides it this only
	// inserts and returns false.
	if (dbExists()) {
		dbDelete();
		dbPersist = true;
	}
	this.dbInsert();
	return dbPersist;
}
/**
 * Return the components of all static MC classes in the given package version.
 */
public static Vector dbQuery(String pkgName, String pkgVersion) {
	Vector retval = new Vector();
	for (int i = 0; i < mcClassNames.length; i++) {
		// Results are grouped by class in mcClassNames order, and within a class in whatever order
		// the query returns.
		Enumeration list = dbRetrieveAll(mcClassNames[i], pkgName, pkgVersion).elements();
		while (list.hasMoreElements()) {
			retval.add(list.nextElement());
		}
	}
	return retval;
}
/**
 * Query the table of the given class for all components
 * of the given package version.
 *
 * @param className the component class to query
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @return a Vector of the matching components
 */
public static Vector dbQuery(String className, String pkgName, String pkgVersion) {
	Vector results = new Vector();
	if (className != null && pkgName != null && pkgVersion != null) {
		RdbDatabase rdb = RdbDatabase.current();
		try {
			// Every returned object gets its postRetrieve hook before the vector is handed back.
			RdbQuery query = new RdbQuery(rdb, className, "pkgName_ = ? and pkgVersion_ = ?");
			query.bind(pkgName);
			query.bind(pkgVersion);
			try {
				results = query.execute(rdb);
			}
			finally {
				query.close();
			}
		}
		catch (RdbErrorException e) {
			McrLoggers.Trace.exception(
				16896L,
				RAS_CLASS_NAME,
				"dbQuery" + PROBE003,
				e);
			McrLoggers.Msg.exception(
				4L,
				RAS_CLASS_NAME,
				"dbQuery" + PROBE003,
				e);
		}
		catch (ERdbOperationCancelled roc) {
		}
		catch (ERdbRetryTransaction rrt) {
		}
	}
		Enumeration list = results.elements();
		McrDbManagedComponent mc;
		while(list.hasMoreElements()) {
			mc = (McrDbManagedComponent) list.nextElement();
			mc.postRetrieve();
		}
	return results;
}
/**
 * Return references to all components of the given class in the
 * given package version, ordered by name.
 *
 * @param className the component class to query
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @return a Vector of McrDbReference objects
 */
public static Vector dbQueryRef(String className, String pkgName, String pkgVersion)
{
	Vector resultVector = new Vector();
	RdbDatabase rdb = RdbDatabase.current();
	RdbTransaction rdbTransaction = RdbTransaction.current();
	RdbPreparedStatement sqlStatement = null;
	RdbResultSet rs = null;
	try
	{
		// The SQL selects only the three key columns, ordered by name ascending, and builds
		// lightweight references instead of full objects.
		sqlStatement = rdbTransaction.prepareStatement("select " +
									rdb.getColumnName("pkgName_", className) + ", " +
									rdb.getColumnName("pkgVersion_", className) + ", " +
									rdb.getColumnName("name_", className) + " from " +
									rdb.getTableName(className) +
									" where " + 
									rdb.getColumnName("pkgName_", className) + 
									" = ? and " +
									rdb.getColumnName("pkgVersion_", className) +
									" = ? order by " + 
									rdb.getColumnName("name_", className) + " asc");

		sqlStatement.setObject(1, pkgName);
		sqlStatement.setObject(2, pkgVersion);
		rs = sqlStatement.executeQuery();
		while (rs.next())
		{
			String pkg = (String) rs.getObject(1);
			String ver = (String) rs.getObject(2);
			String name = (String) rs.getObject(3);
			McrDbReference reference = new McrDbReference(pkg, ver, name);
			resultVector.add(reference);
		}
	}
	catch (RdbErrorException rdbe)
	{
		// On an error the vector is returned with any rows read before it, possibly none. It is
		// never null.
		McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbQueryRef" + PROBE004, rdbe);
		McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbQueryRef" + PROBE004, rdbe);
	}
	catch (ERdbRetryTransaction rrt)
	{
	}
	catch (ERdbOperationCancelled roc)
	{
	}
	finally
	{
		// The result set is closed before its statement, and close failures are ignored.
		try {
			if ( rs != null)
			   rs.close();
		} catch(Exception w){}
		try {
			if ( sqlStatement != null )
			   sqlStatement.close();
		} catch(Exception w){}
	}
	return resultVector;
}
/**
 * Check whether a component exists in the table of the given class,
 * using the version mapped for the package.
 *
 * @param mc the component class to check existence against
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @param mcName the Mc name to search for
 * @return true if reference exists, false otherwise
 */
public static boolean dbReferenceExists(Class mc, String pkgName, String pkgVersion, String mcName){
	boolean exists = false;
	String className = mc.getName();
	if (className != null && pkgName != null && pkgVersion != null && mcName != null){
		RdbDatabase rdb = RdbDatabase.current();
		RdbTransaction rdbTransaction = RdbTransaction.current();
		RdbPreparedStatement sqlStatement = null;
		RdbResultSet rs = null;
		// The count uses the version the package is mapped to, not pkgVersion as given. pkgVersion
		// is only checked for null.
		String replacedByPkgVersion = McrDbDatabase.getDb().getVersionMap().getVersion(pkgName, pkgVersion);
		try
		{
			sqlStatement = rdbTransaction.prepareStatement(
				"SELECT COUNT(*) FROM " + 
				 rdb.getTableName(className) + 
				 " WHERE " + 
				 rdb.getColumnName("pkgName_", className) + 
				 " = ? AND " +  
				 rdb.getColumnName("pkgVersion_", className) + 
				 " = ? AND " +  
				 rdb.getColumnName("name_", className) + 
				 " = ?");
			sqlStatement.setObject(1, pkgName);
			sqlStatement.setObject(2, replacedByPkgVersion);
			sqlStatement.setObject(3, mcName);
			rs = sqlStatement.executeQuery();
			if (rs.next())
			{
				int i = rs.getInt(1);
				if(i > 0)
				   exists = true;
			}
		}
		catch (RdbErrorException rdbe)
		{
			// Errors are logged under the dbExists probe. Any failure, including a cancelled or
			// retried transaction, makes this return false.
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbExists" + PROBE005, rdbe);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbExists" + PROBE005, rdbe);
		}
		catch (ERdbRetryTransaction rrt)
		{
		}
		catch (ERdbOperationCancelled roc)
		{
		}
		finally {
				try {
					if ( rs != null)
					   rs.close();
				} catch(Exception w){}
				try {
					if ( sqlStatement != null )
					   sqlStatement.close();
				} catch(Exception w){}
		}
	}
	return exists;
}
/**
 * Return the component of the given class with the given package,
 * version and name from the database table.
 *
 * @param className the component class to query
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @param name the Mc name to search for
 * @return the requested component, null if not in the table
 */
public static McrDbManagedComponent dbRetrieve(String className, String pkgName, String pkgVersion, String name) {
	
	McrDbManagedComponent mc = null;
	if (className != null && pkgName != null && pkgVersion != null && name != null) {
			
		RdbDatabase rdb = RdbDatabase.current();
		try
		{
			RdbQuery query = new RdbQuery(rdb, className, "pkgName_ = ? and pkgVersion_ = ? and name_ = ?");
			query.bind(pkgName);
			query.bind(pkgVersion);
			query.bind(name);
			Vector result;
			try {
				result = query.execute(rdb);
			}
			finally {
				query.close();
			}
			//Ignores multiple returns which should never occur
			if (result.size() > 0) {
				mc = (McrDbManagedComponent)result.get(0);
				mc.postRetrieve();
			}
		}
		catch (RdbErrorException e)
		{
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbRetrieve" + PROBE001, e);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbRetrieve" + PROBE001, e);		
		}
		catch (ERdbOperationCancelled roc)
		{
		}
		catch (ERdbRetryTransaction rrt)
		{
		}
	}
	return(mc);
}
/**
 * Return unique instance of this component from the database table.
 *
 * @param className the component class to query
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @param name the Mc name to search for
 * @param mcClass the MC type constant
 * @return the requested component, null if not in the table
 */
public static McrDbManagedComponent dbRetrieve(String className, String pkgName, String pkgVersion, String name, int mcClass) {
	McrDbManagedComponent mc = null;

	//Set name_, pkgVersion_, and pkgName_ to pkgName_, pkgVersion_, and name_
	// of the mc given as input to this dbRetrive
	if (className != null && pkgName != null && pkgVersion != null && name != null) {
		RdbDatabase rdb = RdbDatabase.current();
		// The version map entry is keyed by the type constant as a decimal string, so MC_ACTION
		// (3) is looked up as "3". The entry says which package and version actually hold this
		// component.
		McrDbVersionMapEntry m = McrDbDatabase.getDb().getVersionMap().getVersion(pkgName, pkgVersion, name, new Integer(mcClass).toString());
		// to handle static mcs
		switch (mcClass) {
			case MC_ACTIONGROUPADD :
				break;
			case MC_RESOURCETYPE :
				// For these types the component is taken from the McrDbDatabase getters at the
				// replacing package and version rather than from a table query.
				mc =
					McrDbDatabase.getDb().getResourceType(
						m.getReplacedByPackage(),
						m.getReplacedByVersion(),
						name);
				break;
			case MC_ACTIONGROUP :
				mc =
					McrDbDatabase.getDb().getActionGroup(
						m.getReplacedByPackage(),
						m.getReplacedByVersion(),
						name);
				break;
			case MC_ACTIVITYFUDEFINITION :
				break;
			case MC_ACTION :
				mc =
					McrDbDatabase.getDb().getAction(
						m.getReplacedByPackage(),
						m.getReplacedByVersion(),
						name);
				break;
			case MC_FUDEFINITION :
				mc =
					McrDbDatabase.getDb().getFUDefinition(
						m.getReplacedByPackage(),
						m.getReplacedByVersion(),
						name);
			// The MC_FUDEFINITION case has no break and falls into this case, which only breaks,
			// so it ends the same way.
			case MC_FUGUIDEFINITION :
				break;
			case MC_FUIMPLDEFINITION :
				break;
			case MC_MAPPERDEFINITION :
				break;
			case MC_PROVIDERDEFINITION :
				break;
			case MC_VMMAPPERDEFINITION :
				break;
			case MC_ROLES :
				// Roles are fetched with the requested package and version, not the mapped ones.
				mc =	McrDbDatabase.getDb().getRole(pkgName, pkgVersion, name);
				break;
			default :
				break;
		}
		if (mc != null) {
			// The real* fields record where the component is stored. The key fields are then reset
			// to the requested values, so the object appears under the version the caller asked
			// for.
			mc.setRealPkgVersion(m.getReplacedByVersion());
			mc.setRealPackage(m.getReplacedByPackage());
			mc.setRealMcName(name);
			mc.setPkgVersion(pkgVersion);
			mc.setPkgName(pkgName);
			mc.setName(name);
		}
		// Types with no getter, or a getter that found nothing, fall back to a query on the class
		// table.
		if (mc == null) {
		
			try
			{
				RdbQuery query = new RdbQuery(rdb, className, "pkgName_ = ? and pkgVersion_ = ? and name_ = ?");
				// With no version map entry the query uses the requested package and version
				// unchanged.
				if (m == null) {
					query.bind(pkgName);
					query.bind(pkgVersion);
					query.bind(name);
				}
				else {
					query.bind(m.getReplacedByPackage());
					query.bind(m.getReplacedByVersion());
					query.bind(name);
				}
				Vector result;
				try {
					result = query.execute(rdb);
				}
				finally {
					query.close();
				}
				//Ignores multiple returns which should never occur
				if (result.size() > 0) {
					mc = (McrDbManagedComponent)result.get(0);
					mc.postRetrieve();
					// A queried row is relabelled the same way as the getter results. Without a
					// map entry the real* fields equal the requested values.
					mc.setPkgVersion(pkgVersion);
					mc.setPkgName(pkgName);
					mc.setName(name);
					if (m != null) {
						mc.setRealPkgVersion(m.getReplacedByVersion());
						mc.setRealPackage(m.getReplacedByPackage());
						mc.setRealMcName(name);
					}
					else {
						mc.setRealPkgVersion(pkgVersion);
						mc.setRealPackage(pkgName);
						mc.setRealMcName(name);
					}
				}
			}
			catch (RdbErrorException e)
			{
				McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbRetrieve" + PROBE001, e);
				McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbRetrieve" + PROBE001, e);		
			}
			catch (ERdbOperationCancelled roc)
			{
			}
			catch (ERdbRetryTransaction rrt)
			{
			}
		}
	}
	return(mc);
}

/**
 * Return the components of all static MC classes in the given package version.
 */
public static Vector dbRetrieveAll(String pkgName, String pkgVersion) {
	Vector retval = new Vector();
	for (int i = 0; i < mcClassNames.length; i++) {
		// Results are grouped by class in mcClassNames order.
		Enumeration list = dbRetrieveAll(mcClassNames[i], pkgName, pkgVersion).elements();
		while (list.hasMoreElements()) {
			retval.add(list.nextElement());
		}
	}
	return retval;
}
/**
 * Query the database, returning all objects of the given class
 * in the given package version.
 *
 * @param className the component class to query
 * @param pkgName the Package name to search for
 * @param pkgVersion the Package version to search for
 * @return a Vector of all matching objects
 */
public static Vector dbRetrieveAll(String className, String pkgName, String pkgVersion) {
	Vector results = new Vector();
	if (className != null && pkgName != null && pkgVersion != null) {
		RdbDatabase rdb = RdbDatabase.current();
		try
		{
			// Every returned object gets its postRetrieve hook before the vector is handed back.
			RdbQuery query = new RdbQuery(rdb, className, "pkgName_ = ? and pkgVersion_ = ?");
			query.bind(pkgName);
			query.bind(pkgVersion);
			try {
				results = query.execute(rdb);
			}
			finally {
				query.close();
			}
		}
		catch (RdbErrorException e)
		{
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, "dbRetrieveAll" + PROBE002, e);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, "dbRetrieveAll" + PROBE002, e);		
		}
		catch (ERdbOperationCancelled roc)
		{
		}
		catch (ERdbRetryTransaction rrt)
		{
		}
	}
		Enumeration list = results.elements();
		McrDbManagedComponent mc;
		while(list.hasMoreElements()) {
			mc = (McrDbManagedComponent) list.nextElement();
			mc.postRetrieve();
		}
	return results;
}
/**
 * Update the object into the db.
 *
 * @exception RdbErrorException RDB API error
 */
public void dbUpdate() 
	throws 
		RdbErrorException,
		ERdbDuplicateObject,
		ERdbObjectNotFound,
		ERdbOperationCancelled,
		ERdbRetryTransaction,
		ERdbEndPointNotFound
{
	RdbDatabase.current().update(this);
}
/**
 * Return true when the given object is identical to this one.
 */
public boolean equals(Object object)
{
	
	boolean retval = false;
	if(object != null)
	{
		// The argument must be an instance of this object's runtime class.
		if(getClass().isInstance(object))
		{
			McrDbManagedComponent mc = (McrDbManagedComponent) object;
			// Equality uses only package name, version and name, the same three columns as the
			// unique constraint and the queries. The OID and real* fields are ignored.
			if( pkgName_.equals( mc.pkgName_ ) &&
				pkgVersion_.equals( mc.pkgVersion_ ) &&
				name_.equals( mc.name_ ) )
			{
				retval = true;
			}
		}
	}
	return( retval );
	
}
/**
 * Return the class name without its package.
 */
public String getClassBaseName()
{
	String className = getClassName();
	// lastIndexOf gives -1 for a name with no dot, so +1 returns the whole name.
	// "com.syrerio.pf.mcr.db.McrDbRole" gives "McrDbRole".
	return className.substring(className.lastIndexOf('.')+1);
}
/**
 * Return the class name of the given object without its package.
 */
public static String getClassBaseName(Object object)
{
	String className = object.getClass().getName();
	// The same rule as getClassBaseName(), applied to the object's runtime class. object must not
	// be null.
	return className.substring(className.lastIndexOf('.')+1);
}
/**
 * Return the fully qualified class name of this object.
 */
public String getClassName() {
	return getClass().getName();
}
/**
 * Return the MC type constant for a class name, -1 if unknown.
 */
public static int getCompType(String className) {
	// The returned index equals the matching MC_ constant. className must not be null.
	for (int i = 0; i < mcClassNames.length; i++) {
		if (className.equals(mcClassNames[i]))
			return i;
	}
	return -1;
}
/**
 * @return java.lang.String
 */
public String getName() {
	return name_;
}
/**
 * Return the database OID.
 */
public RdbObjectID getOID() {
	return rdbObjectID_;
}
/**
 * @return java.lang.String
 */
public String getPkgName() {
	return pkgName_;
}
/**
 * @return java.lang.String
 */
public String getPkgVersion() {
	return pkgVersion_;
}
/**
 * Return the real MC name, or the name if none is set.
 */
public String getRealMcName() {
	// The real* getters fall back to the key fields, so a component never relabelled reports its
	// own location.
	if (realMcName_ == null)
		return name_;
	else
		return realMcName_;
}
/**
 * Return the real package, or the package name if none is set.
 */
public String getRealPackage() {
	if (realPackage_ == null)
		return pkgName_;
	else
		return realPackage_;
}
/**
 * Return the real package version, or the package version if none is set.
 */
public String getRealPkgVersion() {
	if (realPkgVersion_ == null)
		return pkgVersion_;
	else
		return realPkgVersion_;
}
/**
 * This method only creates and return a reference object to this
 * instance of managed component.
 */
public McrDbReference getReference()
{
	// The reference carries the key fields and the class name, not the real* location.
	return new McrDbReference(pkgName_, pkgVersion_, name_, getClassName());
}
/**
 * Return the replaces list as a map of each entry to itself.
 */
public HashMap getReplacesList(){
	HashMap replaces = null;
	// Each entry maps to itself so a caller can fetch the stored instance with an equal key. This
	// never returns null, and an empty map means no replaces.
	if ( replacesVector_ != null ){
		replaces = new HashMap(replacesVector_.size());
		Enumeration replacedItems = replacesVector_.elements();
		McrDbReplaces dbReplaces = null;
		while (replacedItems.hasMoreElements()) {
			dbReplaces = (McrDbReplaces)replacedItems.nextElement();
			replaces.put(dbReplaces, dbReplaces);
		}
	}
	else
		replaces = new HashMap();
	return replaces;
}
/**
 * Determine the hashcode of this object.
 * Only generates hashcode once, upon the first call.
 */
public int hashCode()
{
	if (!hashCodeGenerated_)
	{
		hashCodeGenerated_ = true;
		// The hash is computed once and cached, so it reflects the key fields at the first call.
		// Null fields render as "null". Package "P", version "1" and name "N" give the hash of
		// "P1N". With no separators, ("AB","1","C") and ("A","B1","C") share a hash, but equals
		// still tells them apart.
		hashCode_ = (new StringBuffer(String.valueOf(pkgName_)).append(pkgVersion_).append(name_)).toString().hashCode();
	}
	return( hashCode_ );
}
/**
 * Copy a HashSet into a Vector.
 * Returns null for a null or empty set.
 */
protected static Vector hashSetToVector(HashSet hSet) {
	Vector result = null;
	// An empty set also yields null rather than an empty vector.
	if (hSet != null && hSet.size() != 0) {
		result = new Vector(hSet.size());
		Iterator iter = hSet.iterator();
		while (iter.hasNext()) {
			result.add(iter.next());
		}
	}
	return result;
}
/**
 * Add all entries of inList to mainList.
 * @param mainList java.util.HashSet
 * @param inList java.util.HashSet
 */
public static void mergeHashSets(HashSet mainList, HashSet inList) {
	// Both sets must be non-null. Duplicates are dropped by the set.
	Iterator iter = inList.iterator();
	while (iter.hasNext()) {
		mainList.add(iter.next());
	}
}
/**
 * Hook called after an object is read from the database.
 * Empty by default.
 */
public void postRetrieve(){
}
/**
 * Process the replaces list; empty by default.
 * @param userVersionMap java.util.HashMap
 * @param parser com.syrerio.pf.mcr.input.McrDOMVisitor
 * @param mcType java.lang.String
 */
public void processReplacesList(
	HashMap userVersionMap,
	McrDOMVisitor parser,
	String mcType){}
/**
 * Register the table schema of this class.
 * @param database com.syrerio.das.ordb.RdbDatabase
 */
public void registerSchema(RdbDatabase database) throws RdbErrorException{

	RdbSchema schema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);
	schema.addString("pkgName_", "PKG_NAME", PKG_NAME_LEN);
	schema.addString("pkgVersion_", "PKG_VERSION", PKG_VERSION_LEN);
	schema.addString("name_", "NAME", NAME_LEN);
	String[] columnNames = {"pkgName_", "pkgVersion_", "name_"};
	// This unique constraint on (package, version, name) is the key that the queries and equals
	// use. Column widths are 64, 8 and 32.
	schema.addUniqueConstraint(columnNames);
	
}
public void setName( String name ) {
	name_ = name;
}
public void setPkgName( String name ) {
	pkgName_ = name;
}
public void setPkgVersion( String name ) {
	pkgVersion_ = name;
}
/**
 * @param realMcName java.lang.String
 */
public void setRealMcName(String realMcName) {
	realMcName_ = realMcName;
}
/**
 * @param realPackage java.lang.String
 */
public void setRealPackage(String realPackage) {
	realPackage_ = realPackage;
}
/**
 * @param realPkgVersion java.lang.String
 */
public void setRealPkgVersion(String realPkgVersion) {
	realPkgVersion_ = realPkgVersion;
}
//Replaces the list of Replaces objects with the values of the map
public void setReplacesList(HashMap replaced) {
	// A null or empty map sets the vector to null, which getReplacesList turns back into an empty
	// map. An existing vector is cleared and reused.
	if (replaced != null && replaced.size() != 0) {
		if (replacesVector_ == null)
			replacesVector_ = new Vector(replaced.size());
		else
			replacesVector_.clear();
		Collection items = replaced.values();
		for (Iterator i = items.iterator(); i.hasNext();) {
			replacesVector_.addElement(i.next());
		}
	}
	else
		replacesVector_ = null;
}
/**
 * Return a string representation of this object.
 *
 * @return the object represented as a string
 */
public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("[" + getClassBaseName() + ": ");
	sb.append(pkgName_ + ", ");
	sb.append(pkgVersion_ + ", ");
	// A null real version is printed as "null," in the string.
	if(realPkgVersion_ == null)
		sb.append("null,");
	else
		sb.append(realPkgVersion_ + ", ");
	sb.append(name_ + "]");
	return(sb.toString());
}
/**
 * Create HashSet of Objects from a Vector of Objects.
 * Returns an empty set for a null Vector.
 */
protected static HashSet vectorToHashSet(Vector vector) {
	HashSet result = null;
	// A null vector yields an empty set, never null.
	if (vector != null) {
		result = new HashSet(vector.size());
		Enumeration elements = vector.elements();
		while (elements.hasMoreElements()) {
			result.add(elements.nextElement());
		}
	}
	else
		result = new HashSet();
	return result;
}
/**
 * Who Am I ?
 */
public String whoami() {
	StringBuffer sb = new StringBuffer();
	sb.append(pkgName_ + "/" + pkgVersion_ + "/" + name_);
	sb.append(" (" + getClassBaseName() + ")");
	return(sb.toString());
}
}
