package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Provider definition component. Its own columns live in MCR_PROVIDERDEF. The resource type ref
 * and replaces list are stored as aggregates, and display info is a separate record loaded by
 * postRetrieve.
 */
public class McrDbProviderDefinition extends McrDbManagedComponent implements IRdbPersistable {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public final static String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbProviderDefinition";
	public final static String TABLE_NAME = "MCR_PROVIDERDEF";

	public static final String RAS_CLASS_NAME = "McrDbProviderDefinition";
	static final String PROBE001 = " ProbePoint: 1";
	static final String PROBE002 = " ProbePoint: 2";
	public static final String RAS_INSERT1 = "dbInsert";
	static final String PROBE003 = " ProbePoint: 3";
	public static final String RAS_QUERY1 = "dbQuery";
	static final String PROBE004 = " ProbePoint: 4";

	private String relationship_;
	private McrDbDisplayInfo displayInfo_;
	private String initData_;
	private String termData_;
	private String providerImplUrl_;
	private Vector resourceTypeRefVector_;
	private Vector replacesVector_;

	public McrDbProviderDefinition() {
	}

	public McrDbProviderDefinition(McrDbPackage pkg, String name) {
		super(pkg, name);
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Database function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Deletes this provider definition and the replaces list and the display
	 * info entry.
	 *
	 * @exception RdbErrorException Thrown for any database error.
	 * @exception ERdbObjectNotFound Object not found.
	 * @exception ERdbOperationCancelled Operation was cancelled.
	 * @exception ERdbRetryTransaction Retry the operation
	 * @exception ERdbDuplicateObject Object is not unique.
	 */
	public void dbDelete()
		throws RdbErrorException, ERdbObjectNotFound, ERdbOperationCancelled,
			ERdbRetryTransaction, ERdbDuplicateObject
	{
		// Dependents go first: the replaces list leaves the version map, then display info is
		// deleted, and only then this row.
		McrDbManagedComponent dbManagedComponent;

		// Remove the replaces list from the version map
		McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(), getPkgName(), getPkgVersion(), getName(), MC_PROVIDERDEFINITION);

		// Delete the display info entry

		if (displayInfo_ != null) {
			displayInfo_.dbDelete();
		}

		// An instance with no object ID cannot be deleted directly. The stored copy is fetched
		// through this component's reference and that copy is deleted instead.
		if (rdbObjectID_ == null) {
			dbManagedComponent = getReference().dbRetrieve();
			RdbDatabase.current().delete(dbManagedComponent);
		}
		else {
			RdbDatabase.current().delete(this);
		}
	}

	/**
	 * Checks for the existence of the specified provider definition per the
	 * database.
	 *
	 * @return true if the object exists
	 */
	public boolean dbExists() {
		return(dbExists(getPkgName(), getPkgVersion(), getName()));
	}

	/**
	 * Checks for the existence of the specified provider definition entry
	 * in the database
	 *
	 * @param pkg McrDbPackage
	 * @param name String
	 *
	 * @return boolean true if the entry exists
	 */
	public static boolean dbExists(McrDbPackage pkg, String name) {
		return(dbExists(pkg.getName(), pkg.getVersion(), name));
	}

	/**
	 * Checks for the existence of the specified provider definition entry in the
	 * database
	 *
	 * @param reference McrDbReference
	 *
	 * @return boolean true if the entry exists in the database
	 */
	public static boolean dbExists(McrDbReference reference) {
		return (dbExists(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName()));
	}

	/**
	 * Checks for the existence of the specified provider definition entry in the
	 * database
	 *
	 * @param pkgName String
	 * @param pkgVersion String
	 * @param mcName String
	 *
	 * @return boolean true if the entry exists in the database
	 */
	private static boolean dbExists(String pkgName, String pkgVersion, String mcName) {
		// Every dbExists overload ends here. mcClassNames[MC_PROVIDERDEFINITION] selects this component kind, and the
		// same index is used by dbQuery, dbRetrieve, postRetrieve and dbDelete.
		return(McrDbManagedComponent.dbExists(mcClassNames[MC_PROVIDERDEFINITION], pkgName, pkgVersion, mcName));
	}

	/**
	 * Persists this object (and all child objects) to the database if and only
	 * if this object doesn't already exist in the database.  If this object
	 * does exist in the database, this function will not update the database.
	 *
	 * @exception RdbErrorException Thrown for any database error.
	 * @exception ERdbDuplicateObject Object is not unique.
	 * @exception ERdbOperationCancelled Operation was cancelled.
	 * @exception ERdbRetryTransaction Retry the operation
	 * @exception ERdbEndPointNotFound
	 */
	public void dbInsert() throws
		RdbErrorException, ERdbDuplicateObject,
		ERdbOperationCancelled, ERdbRetryTransaction,
		ERdbEndPointNotFound
	{
		// Display info is stamped with this definition's package name, version and name, then
		// persisted before the definition itself. It stays saved even if the insert below fails.
		if (displayInfo_ != null) {
			try {
				displayInfo_.setPkgName(pkgName_);
				displayInfo_.setPkgVersion(pkgVersion_);
				displayInfo_.setName(name_);
				displayInfo_.setType(MC_PROVIDERDEFINITION);
				displayInfo_.dbPersist();
			}
			catch (ERdbObjectNotFound exception) {
				// ObjectNotFound from display info is only logged, so the definition row is still
				// inserted.
				McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE003, exception);
				McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_INSERT1 + PROBE003, exception);
			}
		}
		// No existence check is made here. Whether a second insert of the same key is rejected
		// depends on the insert call, which declares ERdbDuplicateObject.
		RdbDatabase.current().insert(this);

		return;
  }

	/**
	 * Returns a <I>Vector</I> containing each instance of this object
	 *
	 * @return The <I>Vector</I> containing each instance of this object.
	 */
	public static Vector dbQuery() {
		String methodName = "dbQuery";

		RdbDatabase database = RdbDatabase.current();
		Vector vector = null;
		RdbQuery query = null;

		try {
			// No filter, so every stored provider definition is returned.
			query = new RdbQuery(database, mcClassNames[MC_PROVIDERDEFINITION]);

			vector = query.execute(database);

    } catch (RdbErrorException exception) {
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, methodName + PROBE004, exception);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, methodName + PROBE004, exception);
		} catch (ERdbOperationCancelled exception) {
		} catch (ERdbRetryTransaction e) {
		} finally {
			if (query != null) {
				try {
					query.close();
				} catch (Exception exception) {
				}
			}
		}
		// A database error, cancel or retry all end with an empty vector, so callers cannot tell
		// failure from "no rows". Cancel and retry are not even logged.
		if (vector == null)
			vector = new Vector();

		// Retrieve children within each element

		for (Enumeration e=vector.elements(); e.hasMoreElements(); ) {
			((McrDbProviderDefinition)(e.nextElement())).postRetrieve();
		}
		// Each element has had its display info loaded by postRetrieve before it is returned.
		return vector;
	}

	/**
	 * Returns a <I>Vector</I> containing selected instances of the specified object
	 *
	 * @param resourceTypeRef The resource type reference used to select the instances
	 *
	 * @return The <I>Vector</I> containing instances of this object that refer to
	 *         the given resource type.
	 */
	public static Vector dbQuery(McrDbReference resourceTypeRef) {
		String methodName = "dbQuery";
		RdbDatabase database = RdbDatabase.current();
		Vector vector = null;
		RdbQuery query = null;

		try {

			// The bind calls must follow the placeholder order: package name, package version,
			// component name.
			query = new RdbQuery(database, mcClassNames[MC_PROVIDERDEFINITION], "com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgName_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgVersion_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.mcName_ = ?");

			query.bind(resourceTypeRef.getPkgName());
			query.bind(resourceTypeRef.getPkgVersion());
			query.bind(resourceTypeRef.getMcName());

			try {
				vector = query.execute(database);
			} finally {
				query.close();
			}

    } catch (RdbErrorException exception) {
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, methodName + PROBE001, exception);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, methodName + PROBE001, exception);
		} catch (ERdbOperationCancelled exception) {
		} catch (ERdbRetryTransaction e) {
		}
		if (vector == null)
			vector = new Vector();

		// Retrieve children within each element

		for (Enumeration e=vector.elements(); e.hasMoreElements(); ) {
			((McrDbProviderDefinition)(e.nextElement())).postRetrieve();
		}
		return vector;
	}

	/**
	* Returns a <I>Vector</I> containing all instances of provider definitions
	* with matches for a certain resourceType ref/relationship pair
	*
	* @param mcResourceTypeRef McrDbReference
	* @param mcRelationship String
	*
	* @return The <I>Vector</I> of provider definitions
	*/
	public static Vector dbQuery(McrDbReference mcResourceTypeRef, String mcRelationship) {
		String methodName = "dbQuery";
		RdbDatabase database = RdbDatabase.current();
		Vector vector = null;
		RdbQuery query = null;

		try {
			// A null relationship needs "IS NULL", because "= ?" bound to null matches no row in
			// SQL.
			if(mcRelationship == null)
			{
				// Fields of the aggregated resource type ref are qualified with the full
				// McrDbResourceTypeRef class name.
				query = new RdbQuery(database, CLASS_NAME, "com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgName_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgVersion_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.mcName_ = ? AND relationship_ IS NULL");
				query.bind(mcResourceTypeRef.getPkgName());
				query.bind(mcResourceTypeRef.getPkgVersion());
				query.bind(mcResourceTypeRef.getMcName());
			}
			else
			{
				query = new RdbQuery(database, CLASS_NAME, "com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgName_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgVersion_ = ? AND com.syrerio.pf.mcr.db.McrDbResourceTypeRef.mcName_ = ? AND relationship_ = ?");
				query.bind(mcResourceTypeRef.getPkgName());
				query.bind(mcResourceTypeRef.getPkgVersion());
				query.bind(mcResourceTypeRef.getMcName());
				query.bind(mcRelationship);
			}
			try {
				vector = query.execute(database);
			} finally {
				query.close();
			}
		} catch (RdbErrorException exception) {
			McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, methodName + PROBE002, exception);
			McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, methodName + PROBE002, exception);
		} catch (ERdbOperationCancelled exception) {
		} catch (ERdbRetryTransaction e) {
		}
		// Same empty-on-failure rule as the other dbQuery methods.
		if (vector == null) {
			vector = new Vector();
		}
		// Retrieve children within each element
		for (Enumeration e=vector.elements(); e.hasMoreElements(); ) {
			((McrDbProviderDefinition)(e.nextElement())).postRetrieve();
		}
		return vector;
	}

	public static Vector dbQueryRef (String pkgName, String pkgVersion) {
		return(dbQueryRef(McrDbProviderDefinition.CLASS_NAME, pkgName, pkgVersion));
	}

	/**
	 * Retrieves an instance of the specified object using its composite key.
	 *
	 * @param pkg McrDbPackage
	 * @param name String
	 * @return The <I>McrDbProviderDefinition</I> object retrieved.
	 */
	public static McrDbProviderDefinition dbRetrieve(McrDbPackage pkg, String name) {
		return dbRetrieve(pkg.getName(), pkg.getVersion(), name);
	}

	/**
	 * Retrieves an instance of the specified object using its composite key.
	 *
	 * @param reference The object reference that uniquely identifies the instance
	 *                  to be retrieved.
	 *
	 * @return The <I>McrDbProviderDefinition</I> object retrieved.
	 */
	public static McrDbProviderDefinition dbRetrieve(McrDbReference reference) {
		return dbRetrieve(reference.getPkgName(), reference.getPkgVersion(), reference.getMcName());
	}

	/**
	 * Retrieves an instance of the specified object using its composite key.
	 *
	 * @param pkgName The name of the package that uniquely identifies the instance
	 *                to be retrieved.
	 * @param pkgVersion The version of the package that uniquely identifies the
	 *                   instance to be retrieved.
	 * @param mcName The name of the managed component that uniquely identifies
	 *               the instance to be retrieved.
	 *
	 * @return The <I>McrDbProviderDefinition</I> object retrieved.
	 */
	public static McrDbProviderDefinition dbRetrieve(String pkgName, String pkgVersion, String mcName) {
		McrDbProviderDefinition managedComponent;

		// A null result skips postRetrieve and is returned unchanged.
		managedComponent = (McrDbProviderDefinition)McrDbManagedComponent.dbRetrieve(mcClassNames[MC_PROVIDERDEFINITION], pkgName, pkgVersion, mcName, MC_PROVIDERDEFINITION);
		if (managedComponent != null) {
			managedComponent.postRetrieve();
		}
		return managedComponent;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Get function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	public McrDbDisplayInfo getDisplayInfo() {
		return displayInfo_;
	}

	public String getInitData() {
		return initData_;
	}

	public String getProviderImplUrl() {
		return providerImplUrl_;
	}

	public String getRelationship() {
		return relationship_;
	}

	/**
	 * Keyed by each entry's version, so entries sharing a version collapse to the last one in
	 * vector order. The result is never null; it is empty when no list is stored.
	 */
	public HashMap getReplacesList() {
		HashMap	replacesList = null;
		McrDbReplaces replaces;

		if (replacesVector_ != null) {
			replacesList = new HashMap(replacesVector_.size());

			for (Enumeration e=replacesVector_.elements(); e.hasMoreElements(); ) {
				replaces = (McrDbReplaces)(e.nextElement());
				replacesList.put(replaces.getVersion(), replaces);
			}
		}
		else {
			replacesList = new HashMap();
		}

		return(replacesList);
	}

	public McrDbReference getResourceTypeRef() {
		McrDbReference result;

		// Only exactly one stored element counts as a ref; an empty or missing vector gives null.
		// The element is cast to McrDbResourceTypeRef, the type the aggregate is registered with.
		if (resourceTypeRefVector_ != null && resourceTypeRefVector_.size() == 1) {
			result = (McrDbResourceTypeRef)(resourceTypeRefVector_.get(0));
		}
		else {
			result = null;
		}

		return(result);
	}

	public String getTermData() {
		return termData_;
	}

	/**
	 * Retrieves extra information for this object and any children. This is called
	 * automatically by the query function after the object is created, but before
	 * it has been returned.  You can however call this yourself if you are not
	 * using the query method.
	 */

	public void postRetrieve() {
		// Replaces displayInfo_ with the stored record, discarding any unsaved display info set on
		// this object.
		displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_PROVIDERDEFINITION);
	}

	public void registerSchema (RdbDatabase database) throws RdbErrorException {
		RdbSchema schema = new RdbSchema(database, CLASS_NAME, TABLE_NAME);

		schema.addString("relationship_", "RELATIONSHIP", 255);
		schema.addString("initData_", "INIT_DATA", 255);
    schema.addString("termData_", "TERM_DATA", 255);
		schema.addString("providerImplUrl_", "PRO_IMPL_URL", 255);
		// Aggregate field names must match the Vector fields above, and each element class must be
		// the one named here.
		schema.addAggregate("resourceTypeRefVector_", "com.syrerio.pf.mcr.db.McrDbResourceTypeRef");
		schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");

		// Must run after every field is added, since the mapping is built from what was registered
		// so far.
		schema.buildMapping();
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Set function(s)
	//
	///////////////////////////////////////////////////////////////////////////

	public void setDisplayInfo(McrDbDisplayInfo displayInfo) {
		displayInfo_ = displayInfo;
	}

	public void setInitData(String initData) {
		initData_ = initData;
	}

	public void setProviderImplUrl(String providerImplUrl) {
		providerImplUrl_ = providerImplUrl;
	}

	public void setRelationship(String relationship) {
		relationship_ = relationship;
	}

	public void setReplacesList(HashMap replacesList) {
		McrDbReplaces replaces;

		// Null or an empty map stores null rather than an empty vector.
		if (replacesList == null || replacesList.size() == 0) {
			replacesVector_ = null;
		}
		else {
			// The existing vector is reused and emptied. Element order follows the HashMap's value
			// order, which is unspecified.
			if (replacesVector_ == null) {
				replacesVector_ = new Vector(replacesList.size());
			}
			else {
				replacesVector_.clear();
			}

			for (Iterator i=replacesList.values().iterator(); i.hasNext(); ) {
				replaces = (McrDbReplaces)(i.next());
				replacesVector_.addElement(replaces);
			}
		}
	}

	public void setResourceTypeRef(McrDbReference resourceTypeRef) {
		// Keeps at most one element, which matches getResourceTypeRef, as that method only returns
		// a ref when the size is exactly 1.
		if (resourceTypeRef != null) {
			if (resourceTypeRefVector_ == null) {
				resourceTypeRefVector_ = new Vector(1);
			}
			resourceTypeRefVector_.clear();
			resourceTypeRefVector_.add(resourceTypeRef);
		}
		else {
			// Null empties the vector but keeps it, so getResourceTypeRef then returns null.
			if (resourceTypeRefVector_ != null) {
				resourceTypeRefVector_.clear();
			}
		}
	}

	public void setTermData(String termData) {
		termData_ = termData;
	}

}
