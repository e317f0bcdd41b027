package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class McrDbResourceType extends McrDbManagedComponent implements IRdbPersistable, Cloneable
{
	private static final String COPYRIGHT = 
		"\n\n" + 
		"Licensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" + 
		"(C) Copyright Example Vendor Inc. 2000. All rights reserved.\n\n" + 
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/** The name representing this class in the database. */
	public static final String CLASS_NAME = 
		"com.syrerio.pf.mcr.db.McrDbResourceType";

	/** The table name representing this component in the database. */
	public static final String TABLE_NAME = "MCR_RESOURCETYPE";

	/** The class name for RAS Logging. */
	public static final String RAS_CLASS_NAME = "McrDbResourceType";

	/** The RAS Query 1 log point. */
	public static final String RAS_QUERY1 = "dbquery";

	/** The RAS Insert 1 log point. */
	public static final String RAS_INSERT1 = "dbInsert";

	/** Probe point for logging. */
	static final String PROBE001=" ProbePoint: 1";

	/** Probe point for logging. */
	static final String PROBE002=" ProbePoint: 2";

	private boolean parentRefInitialized_ = false;
	private String parentRefPkgName_;
	private String parentRefPkgVersion_;
	private String parentRefMcName_;

	private boolean defaultPopActionGroupRefInitialized_ = false;
	private String defaultPopActionGroupRefPkgName_;
	private String defaultPopActionGroupRefPkgVersion_;
	private String defaultPopActionGroupRefMcName_;

	private Vector attributeDefVector_;
	private Vector replacesVector_;
	private Vector hideActionRefVector_;

	private String mappedClassName_;

	private McrDbDisplayInfo displayInfo_;
	private ArrayList parents_ = new ArrayList(); // List of McrDbResourceType. Not persisted.

	public McrDbResourceType() {
		super();
	}

	public McrDbResourceType(McrDbPackage mdp, String name) {
		super(mdp, name);
	}

	/**
	 * Deletes the component from the database.
	 * @throws RdbRecoverableException
	 * @throws RdbErrorException
	 */
	public void dbDelete() throws RdbErrorException,
		RdbRecoverableException.ERdbObjectNotFound,
		RdbRecoverableException.ERdbOperationCancelled,
		RdbRecoverableException.ERdbRetryTransaction,
		RdbRecoverableException.ERdbDuplicateObject {

		// Need to delete the replaces list entry.
		McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(), getPkgName(), getPkgVersion(),
			getName(), MC_RESOURCETYPE);

		if (displayInfo_ != null) {
			displayInfo_.dbDelete();
		}        
		// When this instance carries no object ID, the stored copy is looked up through its
		// reference, and that copy is deleted instead.
		if (rdbObjectID_ == null) {
			McrDbManagedComponent resType = getReference().dbRetrieve();
			RdbDatabase.current().delete(resType);
		}
		else {
			RdbDatabase.current().delete(this);
		}
	}

	/**
	 * Determines if the component exists in the database.
	 * @return true if it exists in the database
	 */
	public boolean dbExists() {
		return dbExists(getPkgName(), getPkgVersion(), getName());
	}

	/**
	 * Determines if the component exists in the database.
	 * @param pkg
	 * @param resTypeName
	 * @return true if it exists in the database
	 */
	public static boolean dbExists(McrDbPackage pkg, String resTypeName) {
		return dbExists(pkg.getName(), pkg.getVersion(),
			resTypeName);
	}

	/**
	 * Determines if the component exists in the database.
	 * @param resTypeRef
	 * @return true if it exists in the database
	 */
	public static boolean dbExists(McrDbReference resTypeRef) {
		return dbExists(resTypeRef.getPkgName(), resTypeRef.getPkgVersion(),
			resTypeRef.getMcName());
	}

	/**
	 * Determines if the component exists in the database.
	 * @param pkgName
	 * @param pkgVersion
	 * @param resTypeName
	 * @return true if it exists in the database
	 */
	private static boolean dbExists(String pkgName, String pkgVersion,
		String resTypeName) {
		return McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_RESOURCETYPE], 
			pkgName, pkgVersion, resTypeName);
	}

	/**
	 * Persists the component to the database.
	 * @throws RdbRecoverableException
	 * @throws RdbErrorException
	 */
	public void dbInsert() throws RdbErrorException,
		RdbRecoverableException.ERdbDuplicateObject,
		RdbRecoverableException.ERdbOperationCancelled,
		RdbRecoverableException.ERdbRetryTransaction,
		RdbRecoverableException.ERdbEndPointNotFound {

		if (displayInfo_ != null) {
			try {
				// The display info is keyed by this type's package name, version, name and type MC_RESOURCETYPE.
				// postRetrieve reads it back with the same key, so the values must stay the same
				// in both places.
				displayInfo_.setPkgName(pkgName_);
				displayInfo_.setPkgVersion(pkgVersion_);
				displayInfo_.setName(name_);
				displayInfo_.setType(MC_RESOURCETYPE);
				displayInfo_.dbPersist();
			} catch (RdbRecoverableException.ERdbObjectNotFound rorx) {
				McrLoggers.Trace.exception(16896L,
					RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, rorx);
				McrLoggers.Msg.exception(4L,
					RAS_CLASS_NAME, RAS_INSERT1 + PROBE002, rorx);
			}
		}

		RdbDatabase.current().insert(this);
		// Puts the type in the cache that resolveParentResourceTypes walks.
		McrDbDatabase.getDb().putResourceType(this);
	}

	/**
	 * Queries ResourceTypes from the ObjectRepository.
	 * @return a Vector of ResourceTypes that matches the defined criteria
	 */
	public static Vector dbQuery() {
		Vector result = null;

		RdbDatabase db = RdbDatabase.current();
		RdbQuery query;

		try {
			// An empty where clause selects every resource type row.
			query = new RdbQuery(db, McrDbManagedComponent.mcClassNames[MC_RESOURCETYPE], "");
			try {
				result = query.execute(db);
			} finally {
				query.close();
			}
		}
		catch (RdbErrorException rpe) {
			McrLoggers.Trace.exception(16896L,
				RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, rpe);
			McrLoggers.Msg.exception(4L,
				RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, rpe);
		} catch (RdbRecoverableException.ERdbOperationCancelled rpe) {
		} catch (RdbRecoverableException.ERdbRetryTransaction rpe) {
		}

		if (result == null) {
			result = new Vector();
		}
		else {
			// Call postRetrieve() to populate the associations
			Enumeration em = result.elements();
			McrDbResourceType rt;
			while (em.hasMoreElements()) {
				rt = (McrDbResourceType)em.nextElement();
				// Unlike dbRetrieve, this loads display info for each result but does not put the
				// results in the cache.
				rt.postRetrieve();
			}
		}
		return result;
	}

	/**
	 * Queries ResourceTypes from the ObjectRepository that match the package name and version.
	 * @param pkgName
	 * @param pkgVersion
	 * @return a Vector of ResourceTypeRefs that matches the defined criteria
	 */
	public static Vector dbQueryRef(String pkgName, String pkgVersion) {
		return dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
	}

	/**
	 * Retrieves the ResourceType with the given component.
	 * @param pkg
	 * @param resTypeName
	 * @return ResourceType from the database.  Returns null if it doesn't exist.
	 */
	public static McrDbResourceType dbRetrieve(McrDbPackage pkg, String resTypeName) {
		return dbRetrieve(pkg.getName(), pkg.getVersion(), resTypeName);
	}

	/**
	 * Retrieves the ResourceType with the given component reference.
	 * @param resTypeRef
	 * @return ResourceType from the database.  Returns null if it doesn't exist.
	 */
	public static McrDbResourceType dbRetrieve(McrDbReference resTypeRef) {
		return dbRetrieve(resTypeRef.getPkgName(), resTypeRef.getPkgVersion(),
			resTypeRef.getMcName());
	}

	/**
	 * Retrieves the ResourceType with the given name and version.
	 * @param pkgName
	 * @param pkgVersion
	 * @param resTypeName
	 * @return ResourceType from the database.  Returns null if it doesn't exist.
	 */
	public static McrDbResourceType dbRetrieve(String pkgName, 
		String pkgVersion, String resTypeName) {
		// MC_RESOURCETYPE here must match the type used by dbInsert and postRetrieve for the display info.
		McrDbManagedComponent mc = dbRetrieve(McrDbManagedComponent.mcClassNames[MC_RESOURCETYPE], 
			pkgName, pkgVersion, resTypeName, MC_RESOURCETYPE);
		if (mc != null) {
			// store the resourcetype in the database hashmap
			McrDbDatabase.getDb().putResourceType((McrDbResourceType)mc);
		}
		// Call postRetrieve() to populate the associations
		if (mc != null) {
			mc.postRetrieve();
		}
		return (McrDbResourceType)mc;
	}

	/**
	 * Returns a HashMap of the attributes defined on this object.
	 * @return HashMap of the attributes defined on this object
	 */
	public HashMap getAttributes() {
		HashMap result = null;
		if (attributeDefVector_ != null) {
			// A new map is built on every call and is never null. If two definitions share a name,
			// the later one wins.
			result = new HashMap(attributeDefVector_.size());
			McrDbAttributeDef attributeDef;
			Enumeration em = attributeDefVector_.elements();
			while (em.hasMoreElements()) {
				attributeDef = (McrDbAttributeDef)em.nextElement();
				result.put(attributeDef.getName(), attributeDef);
			}
		}
		else {
			result = new HashMap();
		}
		return result;
	}

	/**
	 * @return Returns the defaultPopActionGroupRef.
	 */
	public McrDbReference getDefaultPopActionGroupRef() {
		// The flag alone decides the result. Setting null clears only the flag, so the old name
		// fields may still hold values.
		if (defaultPopActionGroupRefInitialized_) {
			return new McrDbDefaultPopActionGroupRef(
				defaultPopActionGroupRefPkgName_, defaultPopActionGroupRefPkgVersion_,
				defaultPopActionGroupRefMcName_);
		}
		else {
			return null;
		}
	}

	/**
	 * @return Returns the displayInfo_.
	 */
	public McrDbDisplayInfo getDisplayInfo() {
		return displayInfo_;
	}

	/**
	 * Returns a HashSet of the actions whose menu items should be hidden on this object.
	 * @return HashSet of the actions that should be hidden.
	 */
	public HashSet getHideActionRefList() {
		// A new set is built on every call and is never null. Changing it does not change this
		// type.
		HashSet result = null;
		if (hideActionRefVector_ != null) {
			result = new HashSet(hideActionRefVector_.size());
			Enumeration em = hideActionRefVector_.elements();
			while (em.hasMoreElements()) {
				result.add(em.nextElement());
			}
		}
		else {
			result = new HashSet();
		}
		return result;
	}

	/**
	 * @return Returns the mappedClassName_.
	 */
	public String getMappedClassName() {
		return mappedClassName_;
	}


	/**
	 * @return Returns the parentRef.
	 */
	public McrDbReference getParentRef() {
		if (parentRefInitialized_) {
			// A new reference object is built on each call from the three stored fields.
			return new McrDbResourceTypeRef(parentRefPkgName_, parentRefPkgVersion_, parentRefMcName_);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the ResourceTypes that this RT derives from (its parents).
	 * Call inheritAttributes() after the all parent relationships have been established.
	 * Parent relationships are not persisted (not to DB).
	 * ArrayList of McrDbResourceType. 
	 */
	public List getParentResourceTypes() {
		// Returns the internal list, not a copy. resolveParentResourceTypes fills it through this
		// getter.
		return parents_;
	}

	/**
	 * Returns a HashMap of the version objects that this object replaces.
	 * @return HashMap of the replaced versions, keyed by version.
	 */
	public HashMap getReplacesList() {
		HashMap result = null;
		if (replacesVector_ != null) {
			result = new HashMap(replacesVector_.size());
			McrDbReplaces replaces;
			Enumeration em = replacesVector_.elements();
			while (em.hasMoreElements()) {
				replaces = (McrDbReplaces)em.nextElement();
				// Keyed by version, so two entries with the same version collapse to the last one.
				result.put(replaces.getVersion(), replaces);
			}
		}
		else {
			result = new HashMap();
		}
		return result;
	}

	/**
	 * Merge attributes from parents not defined in this RT.
	 * Call this after the parents vector is populated for this RT.
	 */
	void inheritAttributes() {
		// Only the attributes this type already holds take priority. Each other name is taken from
		// the first parent in list order that has it. With parents [P, G] where both define
		// "size", P's definition is used.
		HashMap myAttrMap = getAttributes(); // My attributes; not inherited.
		HashSet inheritedAttrNames = new HashSet(); // Inherited attribute names.
		HashMap attrMap;
		Iterator it = parents_.iterator();
		while (it.hasNext()) {
			attrMap = ((McrDbResourceType)it.next()).getAttributes();
			for (Iterator attrIt = attrMap.keySet().iterator(); attrIt.hasNext();) {
				String attrName = (String)attrIt.next();
				// The second check stops a name that appears in both a parent and a grandparent
				// from being added twice.
				if (!myAttrMap.containsKey(attrName) && !inheritedAttrNames.contains(attrName)) {
					// Merge attribute into this RT. Add it to the collection since it doesn't dupe my 
					// attribute or a inherited attr name.
					if (attributeDefVector_ == null) { // Need to init the collection?
						attributeDefVector_ = new Vector();
					}
					attributeDefVector_.add((McrDbAttributeDef)attrMap.get(attrName)); // Add to collection
					inheritedAttrNames.add(attrName); // Keep track of inherited names.
				}
			}
		}
	}

	/**
	 * Retrieves the ResourceTypes mapped to the given class names.
	 */

	public static HashSet mapResourceTypesByClassNames(HashSet classNames) 
		throws 	RdbRecoverableException.ERdbOperationCancelled,
			RdbErrorException,
			RdbRecoverableException.ERdbRetryTransaction {
		// An input of {"a", "b"} builds mappedClassName_ IN ('a','b'). Separators go between names
		// only, using the running count.
		String whereClause = "mappedClassName_"+" IN ('";
		int total =classNames.size();
		int count =0;
		String className;
		Iterator itr = classNames.iterator();
		while(itr.hasNext()){
			count++;
			className = (String)itr.next();
			// Quotes are doubled so a name cannot end the string literal.
			whereClause +=String.valueOf(className).replace("'", "''");
			if(count!=total){
				whereClause +="','";
			}
		}
		whereClause +="')";
		Vector result = new Vector();
		RdbQuery 	query;
		RdbDatabase	db	= RdbDatabase.current();
		query	= new RdbQuery(db, CLASS_NAME, whereClause);
		try {
			result	= query.execute(db);
		} finally {
			query.close();
		}
		return McrDbManagedComponent.vectorToHashSet(result);

	}

	/**
	 * Retrieves the display info associated with this component.
	 */
	public void postRetrieve() {
		displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_,
			MC_RESOURCETYPE);
	}

	/**
	 * Registers this class with the schema.
	 * @param db
	 * @throws RdbErrorException
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException {
		RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

		// The first argument of each call repeats a field name declared in this class. Renaming a
		// field means changing its string here too. parents_ and displayInfo_ have no entries:
		// parents are rebuilt at run time, and display info is stored through its own dbPersist.
		schema.addBoolean("parentRefInitialized_",
			"PREF_INIT");
		// String columns hold at most 255 characters.
		schema.addString("parentRefPkgName_",
			"PREF_PNAME", 255);
		schema.addString("parentRefPkgVersion_",
			"PREF_PVERSION", 255);
		schema.addString("parentRefMcName_",
			"PREF_MNAME", 255);

		schema.addBoolean("defaultPopActionGroupRefInitialized_",
			"DPAGREF_INIT");
		schema.addString("defaultPopActionGroupRefPkgName_",
			"DPAGREF_PNAME", 255);
		schema.addString("defaultPopActionGroupRefPkgVersion_",
					"DPAGREF_PVERSION", 255);
		schema.addString("defaultPopActionGroupRefMcName_",
					"DPAGREF_MNAME", 255);

		schema.addAggregate("attributeDefVector_",
			"com.syrerio.pf.mcr.db.McrDbAttributeDef");
		schema.addString("mappedClassName_",
			"CLASS_NAME", 255);
		schema.addAggregate("replacesVector_",
			"com.syrerio.pf.mcr.db.McrDbReplaces");
		schema.addAggregate("hideActionRefVector_",
			"com.syrerio.pf.mcr.db.McrDbActionRef");

		schema.buildMapping();
	}

	/**
	 * Resolves the parent resource types and copies the attibutes to the children resource types.
	 * This only processes resource types which have not had their parents previously resolved.
	 * To resolve all resource types, call with null parameters.
	 * @param pkgName
	 * @param pkgVersion
	 */
	public static synchronized void resolveParentResourceTypes(String pkgName, String pkgVersion) {
		// Only cached types are walked, so a type that was never put in the cache by dbRetrieve or
		// dbInsert is never resolved here. A null pkgName processes every package; a null
		// pkgVersion with a pkgName matches every version of that package.
		McrDbDatabase db = McrDbDatabase.getDb();
		Enumeration em = db.getCachedResourceTypes();
		boolean processAll = true;
		while (em.hasMoreElements()) {
			McrDbResourceType rt = (McrDbResourceType)em.nextElement();
			// This is the live list from the type, so adding to it here changes the type itself.
			List parents = rt.getParentResourceTypes();
			// An empty parents list marks a type as unresolved. A type with no parentRef stays
			// empty and is checked again on every call.
			if (parents.isEmpty()) {
				// Only process RT's that haven't had their parents resolved.
				boolean process = true; // Assume this RT is processed.
				// Are we processing specific or all resource types?
				if (pkgName != null) {
					if (!pkgName.equals(rt.getPkgName())) {
						process = false;
					}
					else if (pkgVersion != null && !pkgVersion.equals(rt.getPkgVersion())) {
						process = false;
					}
				}
				if (process) { // Save on processing if specific pkg name/version
					// Populate the parents vector
					McrDbReference parentRef = rt.getParentRef();
					// The list is filled nearest ancestor first: parent, then grandparent, and so
					// on. inheritAttributes relies on that order.
					while (parentRef != null) {
						McrDbResourceType parentRT = db.getResourceType(parentRef.getPkgName(), 
							parentRef.getPkgVersion(), parentRef.getMcName());
						parents.add(parentRT);
						parentRef = parentRT.getParentRef(); // Check for grandparents
					}
					// Perform the attribute inheritance by calling down to the RT
					if (parents.size() > 0) {
						rt.inheritAttributes();
					}
				}
			}
		}
	}

	/**
	 * Sets the attributes and persists them in the object repository.
	 * @param attributes
	 */
	public void setAttributes(HashMap attributes) {
		// The map keys are ignored. Names come from each definition's getName() on read. Values
		// that are not McrDbAttributeDef are skipped without error.
		if (attributes == null || attributes.size() == 0) {
			attributeDefVector_ = null;
		}
		else {
			if (attributeDefVector_ == null) {
				attributeDefVector_ = new Vector(attributes.size());
			}
			else {
				attributeDefVector_.clear();
			}

			Iterator it = attributes.values().iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof McrDbAttributeDef) {
					attributeDefVector_.add(obj);
				}
			}
		}
	}

	/**
	 * @param defaultPopActionGroupRef The defaultPopActionGroupRef to set.
	 */
	public void setDefaultPopActionGroupRef(McrDbReference defaultPopActionGroupRef) {
		if (defaultPopActionGroupRef == null) {
			defaultPopActionGroupRefInitialized_ = false;
		}
		else {
			defaultPopActionGroupRefInitialized_ = true;
			defaultPopActionGroupRefPkgName_ =      defaultPopActionGroupRef.getPkgName();
			defaultPopActionGroupRefPkgVersion_ =   defaultPopActionGroupRef.getPkgVersion();
			defaultPopActionGroupRefMcName_ =       defaultPopActionGroupRef.getMcName();
		}
	}

	/**
	 * @param displayInfo The displayInfo_ to set.
	 */
	public void setDisplayInfo(McrDbDisplayInfo displayInfo) {
		displayInfo_ = displayInfo;
	}

	/**
	 * Sets the collection of action references for menu items that should be hidden.
	 * This is persisted in the object repository.
	 * @param hideActionRefList a HashSet of the action references to hide.
	 */
	public void setHideActionRefList(HashSet hideActionRefList) {
		// Unlike the other setters, an empty input keeps an existing vector and leaves it empty
		// instead of setting it to null.
		if (hideActionRefList == null || hideActionRefList.size() == 0) {
			if (hideActionRefVector_ != null) {
				hideActionRefVector_.clear();
			}
		}
		else {
			if (hideActionRefVector_ == null) {
				hideActionRefVector_ = new Vector(hideActionRefList.size());
			}
			else {
				hideActionRefVector_.clear();
			}

			Iterator it = hideActionRefList.iterator();
			Object obj;
			while (it.hasNext()) {
				obj = it.next();
				if (obj instanceof McrDbActionRef) {
					hideActionRefVector_.add(obj);
				}
				else {
					// Any element that is not an McrDbActionRef must be an McrDbReference, or this
					// cast throws ClassCastException.
					hideActionRefVector_.add(new McrDbActionRef((McrDbReference)obj));
				}
			}
		}
	}

	/**
	 * @param mappedClassName The mappedClassName_ to set.
	 */
	public void setMappedClassName(String mappedClassName) {
		mappedClassName_ = mappedClassName;
	}

	/**
	 * Sets the parent ResourceType.
	 * @param parentRef The parentRef to set.
	 */
	public void setParentRef(McrDbReference parentRef) {
		// Null clears only the flag and keeps the three name fields. getParentRef then returns
		// null.
		if (parentRef == null) {
			parentRefInitialized_ = false;
		}
		else {
			parentRefInitialized_ = true;
			parentRefPkgName_ = parentRef.getPkgName();
			parentRefPkgVersion_ = parentRef.getPkgVersion();
			parentRefMcName_ = parentRef.getMcName();
		}
	}

	/**
	 * Sets the collection of versions this object replaces.
	 * This is persisted in the object repository.
	 * @param replacesList a HashMap of all the replaces for a given object.
	 */
	public void setReplacesList(HashMap replacesList) {
		if (replacesList == null || replacesList.size() == 0) {
			replacesVector_ = null;
		}
		else {
			if (replacesVector_ == null) {
				replacesVector_ = new Vector(replacesList.size());
			}
			else {
				replacesVector_.clear();
			}

			Iterator it = replacesList.values().iterator();
			while (it.hasNext()) {
				// Every value must be an McrDbReplaces, or the cast throws ClassCastException
				// partway through, leaving the vector partly filled.
				replacesVector_.addElement((McrDbReplaces)it.next());
			}
		}
	}
}
