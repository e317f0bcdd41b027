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

/**
 * Managed component of type code MC_MAPPERDEFINITION. The same code indexes mcClassNames and tags display info and
 * version-map entries, so all uses must agree.
 */
public class McrDbMapperDefinition extends McrDbManagedComponent implements IRdbPersistable 
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, " +
	"duplication, or\ndisclosure restricted by GSA ADP " +
	"Schedule Contract with Acme Systems.\n\n";

  public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbMapperDefinition";
  public static final String TABLE_NAME = "MCR_MAPPERDEF";

  public static final String RAS_CLASS_NAME = "McrDbMapperDefinition";
  static final String PROBE001 = " ProbePoint: 1";
  static final String PROBE002 = " ProbePoint: 2";
  public static final String RAS_INSERT1 = "dbInsert";
  public static final String RAS_QUERY1 = "dbQuery";

// Do not change any of the following instance variable definitions.
// They are required by RDB.

  private McrDbDisplayInfo displayInfo_;
  /**
   * displayInfo_ is not registered in the schema. dbInsert stores it as its own record, and
   * postRetrieve reloads it.
   */
  private String initData_;
  private String termData_;
  /**
   * Holds at most one reference. It is a Vector only so the schema can map it as an aggregate.
   */
  private Vector resourceTypeRefVector_;
  private String mapperImplUrl_;
  /**
   * Holds McrDbReplaces entries; getReplacesList rebuilds a map of them keyed by version.
   */
  private Vector replacesVector_;

public McrDbMapperDefinition() 
{
  super();
}

/**
 * @param pkg com.syrerio.pf.mcr.db.McrDbPackage
 * @param mcName java.lang.String
 */
public McrDbMapperDefinition(McrDbPackage pkg, String mcName) 
{
  super(pkg, mcName);
}

/**
 * Delete this mapper definition and its display info.
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbObjectNotFound
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction
 * @throws com.syrerio.das.ordb.RdbErrorException
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject
 */
public void dbDelete() 
						throws RdbErrorException, 
											RdbRecoverableException.ERdbObjectNotFound, 
											RdbRecoverableException.ERdbOperationCancelled, 
											RdbRecoverableException.ERdbRetryTransaction, 
											RdbRecoverableException.ERdbDuplicateObject 
{
	// Remove this component's replaces entries from the version map
	McrDbPackageMap vMap = McrDbDatabase.getDb().getVersionMap();

  // Version-map entries and display info are removed before the component row. If a later step
  // throws, the earlier removals are not undone here.
  HashMap rList = this.getReplacesList();
  vMap.removeReplacesList(rList, this.getPkgName(), this.getPkgVersion(), this.getName(), MC_MAPPERDEFINITION);

  if (displayInfo_ != null){
  displayInfo_.dbDelete();
  }

  RdbDatabase database;

  // An object built in memory has no rdbObjectID_. The stored copy is then fetched through its
  // reference and deleted instead.
  if(rdbObjectID_ == null) {
    McrDbManagedComponent mdc = this.getReference().dbRetrieve();
    database = RdbDatabase.current();
    database.delete(mdc);
  }
  else {
    database = RdbDatabase.current();
    database.delete(this);
  }
  return;
}

public boolean dbExists() 
{
  return McrDbMapperDefinition.dbExists(this.getPkgName(), this.getPkgVersion(), this.getName());
}

/**
 * Query local database for a specific mapper definition based on McrDbPackage information.
 * @return boolean exists (true) or not (false).
 * @param pkg com.syrerio.pf.mcr.db.McrDbPackage
 * @param mcName java.lang.String
 */
public static boolean dbExists(McrDbPackage pkg, String mcName) 
{
  return McrDbMapperDefinition.dbExists(pkg.getName(), pkg.getVersion(), mcName);
}

/**
 * Query local database for the mapper definition named by the reference.
 * @return boolean exists (true) or not (false).
 * @param ref com.syrerio.pf.mcr.db.McrDbReference
 */
public static boolean dbExists(McrDbReference ref) 
{
  return McrDbMapperDefinition.dbExists(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
}

/**
 * Query local database for a specific mapper definition.
 * @return boolean exists (true) or not (false).
 * @param pkgName java.lang.String
 * @param pkgVersion java.lang.String
 * @param mcName java.lang.String
 */
private static boolean dbExists(String pkgName, String pkgVersion, String mcName) 
{
  // MC_MAPPERDEFINITION selects this component type, matching the type code used elsewhere in this class.
  return McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_MAPPERDEFINITION], pkgName, pkgVersion, mcName);
}

/**
 * Insert this object into database
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled
 * @throws com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction
 * @throws com.syrerio.das.ordb.RdbErrorException
 */
public void dbInsert()
			throws 	RdbErrorException, 
    						RdbRecoverableException.ERdbDuplicateObject, 
    						RdbRecoverableException.ERdbOperationCancelled, 
    						RdbRecoverableException.ERdbRetryTransaction, 
    						RdbRecoverableException.ERdbEndPointNotFound 
{   

	// Display info is keyed by this component's package name, version, name and type MC_MAPPERDEFINITION, so it is
	// stamped with them before being persisted.
	if (displayInfo_ != null)

  {
    try {
      displayInfo_.setPkgName(pkgName_);
      displayInfo_.setPkgVersion(pkgVersion_);
      displayInfo_.setName(name_);				
      displayInfo_.setType(MC_MAPPERDEFINITION);
      displayInfo_.dbPersist();
      // The insert of this object is performed below
    } 
    catch (RdbRecoverableException.ERdbObjectNotFound e) 
    {
    		String msg = PROBE002;
      	McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_INSERT1+msg, e);
      	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_INSERT1+msg, e);
    }
  } 

  RdbDatabase database = RdbDatabase.current();
  database.insert(this);
} 


/**
 * Query local database for all of the MapperDef objects.
 * @return java.util.Vector containing the mapper definitions found in the database.
 */
public static Vector dbQuery()
{
  Vector v = null;
  RdbDatabase database = null;
  RdbQuery querier;

  database = RdbDatabase.current();

  // Failures are logged or swallowed, so callers cannot tell an error from an empty table.
  try
  {
    querier = new RdbQuery(database, McrDbManagedComponent.mcClassNames[MC_MAPPERDEFINITION]);
    try {
    v = querier.execute(database);    
    } finally {
    querier.close();
    }
  } 
  catch (RdbErrorException ree)
  {
		String msg = " ProbePoint: 4";
  	McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + msg, ree);
  	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY1 + msg, ree);
  }
  catch (RdbRecoverableException.ERdbOperationCancelled roc)
  {
      // this is a try again later exception
  }
  catch (RdbRecoverableException.ERdbRetryTransaction rt) 
  {
   // this is a try again now exception
  }

  // Never returns null; an error or no rows gives an empty Vector.
  if (v==null) 
    v = new Vector();

  // Call the postRetrieve for each object in the vector
  Enumeration enumMdDef = v.elements();
  while (enumMdDef.hasMoreElements() ) {
  	McrDbMapperDefinition mdDef = (McrDbMapperDefinition) enumMdDef.nextElement();
  	mdDef.postRetrieve();
  }

  return v;
}

/**
 * Query mapper definitions whose resource type reference matches the given reference.
 * @return java.util.Vector containing the matching mapper definitions.
 */
public static Vector dbQuery(McrDbReference ref)
{
  Vector v = null;
  RdbDatabase database = null;
  RdbQuery querier;

  database = RdbDatabase.current();

  try
  {
   // Matches on the resource type reference's package name, version and component name.
   querier = new RdbQuery(database, McrDbManagedComponent.mcClassNames[MC_MAPPERDEFINITION], 
		   				"com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgName_ = ? and " +
		   				 "com.syrerio.pf.mcr.db.McrDbResourceTypeRef.pkgVersion_ = ? and " +
		   				 "com.syrerio.pf.mcr.db.McrDbResourceTypeRef.mcName_ = ?");

	// Bind order must follow the order of the ? markers: package name, version, then component
	// name.
	try {
	querier.bind(ref.getPkgName());
	querier.bind(ref.getPkgVersion());
	querier.bind(ref.getMcName());

    v = querier.execute(database);

	} finally {
    querier.close();
	}
  } 
  catch (RdbErrorException ree) 
  {
		String msg = PROBE001;
  	McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + msg, ree);
  	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY1 + msg, ree);
  }
  catch (RdbRecoverableException.ERdbOperationCancelled roc)
  {
      // this is a try again later exception
  	McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, roc);
  	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, roc);
  }
  catch (RdbRecoverableException.ERdbRetryTransaction rt) 
  {
   // this is a try again now exception
  	McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, rt);
  	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY1 + PROBE001, rt);
  }

  // Never returns null; an error or no match gives an empty Vector.
  if (v==null) 
    v = new Vector();

  // Call the postRetrieve for each object in the vector
  Enumeration enumMdDef = v.elements();
  while (enumMdDef.hasMoreElements() ) {
  	McrDbMapperDefinition mdDef = (McrDbMapperDefinition) enumMdDef.nextElement();
  	mdDef.postRetrieve();
  }

  return v;
}

public static Vector dbQueryRef(String pkgName, String pkgVersion)
{
	return(McrDbManagedComponent.dbQueryRef(McrDbMapperDefinition.CLASS_NAME,
																					pkgName, pkgVersion));
}

public static McrDbMapperDefinition dbRetrieve(McrDbPackage pkg, String mcName) 
{
  return McrDbMapperDefinition.dbRetrieve(pkg.getName(), pkg.getVersion(), mcName);
} 

/**
 * Retrieve the mapper definition named by the reference.
 * @return McrDbMapperDefinition found in database (can be null).
 * @param ref McrDbReference
 */
public static McrDbMapperDefinition dbRetrieve(McrDbReference ref) 
{
  return McrDbMapperDefinition.dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
} 

/**
 * Retrieve a specific mapper definition and load its display info.
 * @return McrDbMapperDefinition found in database (can be null).
 * @param pkgName java.lang.String
 * @param pkgVersion java.lang.String
 * @param mcName java.lang.String
 */
public static McrDbMapperDefinition dbRetrieve(String pkgName, String pkgVersion, String mcName) 
{
  // Returns null when nothing matches. The cast assumes the stored MC_MAPPERDEFINITION component is this class.
  McrDbManagedComponent mdc =  McrDbManagedComponent.dbRetrieve(McrDbManagedComponent.mcClassNames[MC_MAPPERDEFINITION],
  																																										pkgName, pkgVersion, mcName, MC_MAPPERDEFINITION);
 
	if (mdc != null) {
		mdc.postRetrieve();
	}
  return ((McrDbMapperDefinition)mdc);
}

public McrDbDisplayInfo getDisplayInfo()
{
	return displayInfo_;
}


public String getInitData()
{
	return initData_;
}

public String getMapperImplUrl()
{
	return mapperImplUrl_;
}
/**
 * Returns the replaces entries keyed by version.
 */
public HashMap getReplacesList()
{
	// Never returns null; an unset list gives an empty map. If two entries share a version, the
	// later one in vector order wins.
	HashMap hm = null;
	
	if (replacesVector_ != null) {
	
	hm = new HashMap(replacesVector_.size());
	
	Enumeration replacesEnum = replacesVector_.elements();
		while ( replacesEnum.hasMoreElements()) {
			McrDbReplaces replaces = (McrDbReplaces) replacesEnum.nextElement();
			hm.put(replaces.getVersion(), replaces);
		}
	} else {
		hm = new HashMap();
	}
	return hm;
}
/**
 * This method returns the the McrDbReference object maintained in the Vector.
 * It will return null if resourceTypeRefVector_ is null or if it does not
 * contain exactly one element.
 */
public McrDbReference getResourceTypeRef()
{
	McrDbReference retRef = null;

	// There should be one and only one resource type to manage
	// the managed component.
	if ( resourceTypeRefVector_ != null && resourceTypeRefVector_.size() == 1) {
		// The element is cast to McrDbResourceTypeRef, so setResourceTypeRef must have been given
		// that subclass or this throws ClassCastException.
		retRef = (McrDbResourceTypeRef) resourceTypeRefVector_.get(0);	
	}
	return retRef;
}

public String getTermData()
{
	return termData_;
}
/**
 * Loads the display info belonging to this mapper definition.
 */
public void postRetrieve() 
{
	// Overwrites any display info already held, including one given to setDisplayInfo. The result
	// is null if none is stored.
	displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_MAPPERDEFINITION);

}
/**
 * This method is used to supply the mapping between the
 * instance variables in this class and the columns in
 * the MCR_MAPPERDEF table in the database.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException {
	RdbSchema schema = new RdbSchema(db, McrDbMapperDefinition.CLASS_NAME, TABLE_NAME);
	schema.addString("initData_", "INIT_DATA", 255);
	schema.addString("termData_", "TERM_DATA", 255);
	// Aggregates persist the vector contents as records of the named class. Field names must match
	// the declared variables.
	schema.addAggregate("resourceTypeRefVector_", "com.syrerio.pf.mcr.db.McrDbResourceTypeRef");
	schema.addString("mapperImplUrl_", "MAP_IMP_URL", 255);
	schema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");

	schema.buildMapping();
}

public void setDisplayInfo(McrDbDisplayInfo dispInfo) 
{
	displayInfo_ = dispInfo;
}

public void setInitData(String str)
{
	initData_ = str;
}

public void setMapperImplUrl(String str)
{
	mapperImplUrl_ = str;
}
/**
 * Stores the replaces entries; a null or empty map clears them.
 */
public void setReplacesList(HashMap hm)
{
	// Null and empty maps both clear the list by setting the vector to null, not to an empty
	// vector.
	if (hm == null || hm.size() == 0) {
		replacesVector_ = null;
		return;
	}
	
	if (replacesVector_ == null) {
		replacesVector_ = new Vector(hm.size());
	} else {
		replacesVector_.clear();
	}
	
	// Only values are kept; keys are discarded. The order follows HashMap iteration, and
	// getReplacesList re-keys entries by their version.
	Iterator iter = hm.values().iterator();
	while ( iter.hasNext()) {
		McrDbReplaces replaces = (McrDbReplaces) iter.next();
		replacesVector_.addElement(replaces);
	}
	
}
/**
 * Passing null clears the stored reference.  This class maintains the
 * reference in a vector to make it easier to maintain in the database.  
 */
public void setResourceTypeRef( McrDbReference ref )
{
	// Null empties the vector but leaves it allocated, so getResourceTypeRef then returns null.
	if ( ref != null ) {
		if ( resourceTypeRefVector_ == null ) {
			// There will only ever be one element in the vector.
			resourceTypeRefVector_ = new Vector(1);
		}
	
		// clear the vector then just add this element
		resourceTypeRefVector_.clear();
		resourceTypeRefVector_.add(ref);
	} else {
		if ( resourceTypeRefVector_ != null ) {
			resourceTypeRefVector_.clear();
		}
	}
}

public void setTermData(String str)
{
	termData_ = str;
}
}
