/*
 * Maps a role to the MCR_ROLE table through the RDB layer and keeps it in step with two side
 * stores: a display info record and the role cache held by McrDbDatabase. Retrieval goes through
 * McrDbManagedComponent with the MC_ROLES class name, then caches the role and runs postRetrieve
 * to load its display info; dbQuery runs postRetrieve itself on each result. Insert writes the
 * display info, then the role row, then the cache entry; delete removes them in the same order.
 * The five reference lists are held as Vectors for persistence but exchanged with callers as
 * HashSets, which the setters copy in and the list getters copy out.
 */
package com.syrerio.pf.mcr.db;

import com.ibm.logging.IGate;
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
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * A role stored in MCR_ROLE. It has five reference lists stored as aggregates and two URL strings.
 * Its display info is a separate record found by package name, version, name and type MC_ROLES.
 */
public class McrDbRole extends McrDbManagedComponent implements IRdbPersistable, IPfRASConstants, Cloneable {

	private static final String COPYRIGHT =

    "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbRole";

	public static final String TABLE_NAME = "MCR_ROLE";

	public static final String RAS_CLASS_NAME = "McrDbRole";
	public static final String RAS_GET_ROLES_WITH_VERSIONED_ACTIONS = "getRolesWithVersionedActions";
	public static final String RAS_INSERT1 = "dbInsert";
	/**
	 * Probe suffixes are appended to the method name in trace and message calls, e.g. dbInsert
	 * plus PROBE002 marks the display info failure inside dbInsert.
	 */
	static final String PROBE001 = " ProbePoint: 1";
	static final String PROBE002 = " ProbePoint: 2";

	private static final boolean DEBUG = false;

	/**
	 * Element types are set by the setters: role refs become McrDbRoleRef, authorization and pref
	 * action refs become McrDbActionRef, and both action group lists become McrDbActionGroupRef,
	 * wrapping any other McrDbReference with a copy constructor.
	 */
	private Vector roleClassRefVector_;              // aggregate:  HashSet
	private String bannerNameUrl_;
    private String welcomePageUrl_;
    private Vector authorizationsActionRefVector_;   // aggregate: HashSet
	private Vector portfolioActionGroupRefVector_;   // aggregate:  HashSet
	private Vector prefActionGroupRefVector_;        // aggregate:  HashSet
	private Vector prefActionRefVector_;		     // aggregate: HashSet
	
	/**
	 * Not declared in registerSchema; loaded by postRetrieve, written by dbInsert and deleted
	 * first by dbDelete.
	 */
	private McrDbDisplayInfo displayInfo_;

public McrDbRole() {
    super();
}
public McrDbRole(McrDbPackage p, String name) {
    super(p, name);
}
/**
 * Order is display info, then cache entry, then role row. The row delete needs a stored object, so
 * when rdbObjectID_ is null the instance is looked up again through its reference and that copy is
 * deleted.
 */
public void dbDelete() 
            throws RdbErrorException, 
            ERdbObjectNotFound, 
            ERdbOperationCancelled,
            ERdbRetryTransaction, 
            ERdbDuplicateObject {
    if (displayInfo_ != null)
    	displayInfo_.dbDelete();
    McrDbDatabase.getDb().removeRole(this);
	if (rdbObjectID_ == null) {
		// This object was just created, so it wasn't 'get'ed
		McrDbManagedComponent component = getReference().dbRetrieve();
		RdbDatabase.current().delete(component);		  
	} else
		RdbDatabase.current().delete(this);		
}
public boolean dbExists() {
    return McrDbRole.dbExists(getPkgName(), getPkgVersion(), getName());
}
/**
 * Both public static overloads unpack their key into package name, version and component name and
 * funnel into the private three-string check.
 */
public static boolean dbExists(McrDbPackage p, String mcName) {
    return McrDbRole.dbExists(p.getName(), p.getVersion(), mcName);
}
public static boolean dbExists(McrDbReference ref) {
    return McrDbRole.dbExists(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
}
private static boolean dbExists(String pkgName, String pkgVersion, String mcName) {
	// Index MC_ROLES is used for roles throughout this class and must stay in step with the type passed to
	// dbRetrieve, setType and postRetrieve.
	return McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_ROLES],
            pkgName,
            pkgVersion,
            mcName);
}
/**
 * The display info gets this role's key and type MC_ROLES before it is persisted, so postRetrieve can
 * later find it with the same key.
 */
public void dbInsert() 
            throws 
            RdbErrorException, 
            ERdbDuplicateObject, 
            ERdbOperationCancelled,
            ERdbRetryTransaction,
            ERdbEndPointNotFound {
    // With no display info set, only the role row and the cache entry are written.
    if (displayInfo_ != null) {
		try {
			displayInfo_.setPkgName(pkgName_);
			displayInfo_.setPkgVersion(pkgVersion_);
			displayInfo_.setName(name_);
			displayInfo_.setType(MC_ROLES);
			displayInfo_.dbPersist();
		}
		catch (ERdbObjectNotFound e) {
			// An ERdbObjectNotFound from persisting the display info is logged to both trace and
			// message loggers and not rethrown, so the role insert still goes ahead.
			McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,RAS_INSERT1+PROBE002,e);
			McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,RAS_INSERT1+PROBE002,e);
		}
	}
    // The role goes into the cache after its own insert runs.
	RdbDatabase.current().insert(this);
    McrDbDatabase.getDb().putRole(this);
}
/**
 * Loads every MCR_ROLE row as McrDbRole objects. RdbErrorException is logged, while cancel and
 * retry exceptions are swallowed without logging; after any of them an empty Vector is returned.
 * Unlike dbRetrieve, the results are not put in the role cache.
 */
public static java.util.Vector dbQuery() {
	java.util.Vector results=null;		
    RdbQuery query = null;
    RdbDatabase db = RdbDatabase.current();
    try {
		query = new RdbQuery(db, McrDbManagedComponent.mcClassNames[MC_ROLES]);
		try {
			results = query.execute(db);
		} finally {
			// Closes the query even when execute throws, before the outer catches run.
			query.close();
		}
	} catch (RdbErrorException e) {		
		McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,"dbQuery"+PROBE001,e);
		McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,"dbQuery"+PROBE001,e);
	} catch (ERdbOperationCancelled rdbOpCanceled) {		
// these should probably be logged somewhere
	} catch (ERdbRetryTransaction rdbRetryTrx) {		
	}
	
	// A null result, from a failed query or from execute itself, becomes an empty Vector so the
	// loop below and the caller get a non-null list.
	if (results == null)
        results = new Vector();
        
    // this doesn't get called in call chain, so calling here
    Enumeration enumeration = results.elements();
	while (enumeration.hasMoreElements()) {
		McrDbRole element = (McrDbRole)enumeration.nextElement();
		element.postRetrieve();
	}
	
	return results;
}
public static Vector dbQueryRef(final String pkgName, final String pkgVersion) {
	// Passes this class's CLASS_NAME so the superclass query targets roles in the given package
	// name and version.
	return McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
}
public static McrDbRole dbRetrieve(final McrDbPackage p, final String mcName) {
    return McrDbRole.dbRetrieve(p.getName(), p.getVersion(), mcName);
}
public static McrDbRole dbRetrieve(final McrDbReference ref) {
    return McrDbRole.dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
}
/**
 * Returns null when no role matches; a found role is cached and then gets its display info loaded.
 */
public static McrDbRole dbRetrieve(final String pkgName, final String pkgVersion, final String mcName) {
	McrDbRole toReturn = null;

	toReturn = (McrDbRole) McrDbManagedComponent.dbRetrieve(
                McrDbManagedComponent.mcClassNames[MC_ROLES], 
	            pkgName, 
	            pkgVersion, 
	            mcName,
				MC_ROLES);
	if (toReturn != null) {
		// If we have already retrieved this object, put it into the cache
		McrDbDatabase.getDb().putRole(toReturn);
	}
	// postRetrieve runs after caching, so the cached instance is the same one whose displayInfo_
	// gets set.
	if (toReturn != null)
		toReturn.postRetrieve();
	return toReturn;
}
/**
 * Copies into a new HashSet, so callers can change the result without touching the stored Vector;
 * a null Vector gives an empty set. Duplicate elements collapse according to their equals.
 */
public HashSet getAuthorizationsActionClassRefList() {
    HashSet hs = null;
    
	    if (authorizationsActionRefVector_ != null) {
			hs = new HashSet(authorizationsActionRefVector_.size());
			Enumeration enumeration = authorizationsActionRefVector_.elements();
			while (enumeration.hasMoreElements()) {
				hs.add(enumeration.nextElement());
			}
	    } else {
			hs = new HashSet();
		}
		
    return hs;
}
public java.lang.String getBannerNameUrl() {
    return bannerNameUrl_;
}
public McrDbDisplayInfo getDisplayInfo() {
	return displayInfo_;
}
/**
 * Same copy-out as getAuthorizationsActionClassRefList, over the portfolio action group
 * references.
 */
public HashSet getPortfolioActionGroupClassRefList() {
    HashSet hs = null;
    
	    if (portfolioActionGroupRefVector_ != null) {
			hs = new HashSet(portfolioActionGroupRefVector_.size());
			Enumeration enumeration = portfolioActionGroupRefVector_.elements();
			while (enumeration.hasMoreElements()) {
				hs.add(enumeration.nextElement());
			}
	    } else {
			hs = new HashSet();
		}
		
    return hs;
}
/**
 * Returns the portfolio action groups together with all their child action groups.
 */
public HashSet getPortfolioActionGroups() {
	HashSet hs = new HashSet();
	McrDbActionGroup ag = null;
	HashSet tempHS = null;

	if (portfolioActionGroupRefVector_ == null)
		return hs;

	Enumeration enumeration = portfolioActionGroupRefVector_.elements();
	while (enumeration.hasMoreElements()) {
		McrDbReference agRef = (McrDbReference) enumeration.nextElement();
		// Each reference is resolved from the database and added, then its child action groups are
		// gathered and merged in.
		ag = McrDbActionGroup.dbRetrieve(agRef);
		hs.add(ag);
		// A fresh set per group keeps the children of earlier groups from being merged again.
		tempHS = new HashSet();
		McrDbActionGroup.getChildActionGroups(ag, tempHS);
		mergeHashSets(hs, tempHS);
	}

	return hs;
}
/**
 * Same copy-out as the other list getters, over the preference action group references.
 */
public HashSet getPrefActionGroupRefList() {
    HashSet hs = null;
    
	    if (prefActionGroupRefVector_ != null) {
			hs = new HashSet(prefActionGroupRefVector_.size());
			Enumeration enumeration = prefActionGroupRefVector_.elements();
			while (enumeration.hasMoreElements()) {
				hs.add(enumeration.nextElement());
			}
	    } else {
			hs = new HashSet();
		}
		
    return hs;
}
/**
 * Same copy-out as the other list getters, over the preference action references.
 */
public HashSet getPrefActionRefList() {
    HashSet hs = null;
    
	    if (prefActionRefVector_ != null) {
			hs = new HashSet(prefActionRefVector_.size());
			Enumeration enumeration = prefActionRefVector_.elements();
			while (enumeration.hasMoreElements()) {
				hs.add(enumeration.nextElement());
			}
	    } else {
			hs = new HashSet();
		}
		
    return hs;
}
/**
 * Same copy-out as the other list getters, over the role references.
 */
public HashSet getRoleRefList() {
	HashSet hs = null;
    
	    if (roleClassRefVector_ != null) {
			hs = new HashSet(roleClassRefVector_.size());
			Enumeration enumeration = roleClassRefVector_.elements();
			while (enumeration.hasMoreElements()) {
				hs.add(enumeration.nextElement());
			}
	    } else {
			hs = new HashSet();
		}
		
	return hs;
}
/**
 * Returns the cached roles holding an authorization for one of the given actions
 * whose mapped package version equals the given one.
 */
public static synchronized HashSet getRolesWithVersionedActions(String pkgName, java.util.Vector cachedActions) {
	// The class-level lock makes concurrent callers run their scans of the cache one at a time.
	McrDbRole role = null;
	HashSet roles = new HashSet();
	// Only roles already in the McrDbDatabase cache are scanned, so a role never put there by
	// dbRetrieve or dbInsert is not found.
	Enumeration cachedRoles = McrDbDatabase.getDb().getCachedRoles();
	while (cachedRoles.hasMoreElements()) {
		role = (McrDbRole) cachedRoles.nextElement();
		HashSet privs = role.getAuthorizationsActionClassRefList();
		for (Iterator iter2 = privs.iterator(); iter2.hasNext();) {
			McrDbActionRef actionRef = (McrDbActionRef) iter2.next();
			for (Iterator iter3 = cachedActions.iterator(); iter3.hasNext();) {
				McrDbAction action = (McrDbAction) iter3.next();
				String actionPkgName = action.getPkgName();
				String actionName = action.getName();
				// A cached action matches a reference by package name and component name. E.g.
				// reference (pkgA, v1, act) matches an action with package pkgA and name act; the
				// role is then added only if the version map gives pkgName for (pkgA, v1).
				if (actionPkgName.compareTo(actionRef.getPkgName()) == 0 &&
					actionName.compareTo(actionRef.getMcName()) == 0) {
					if (((McrDbDatabase.getDb()).getVersionMap().getVersion(actionRef.getPkgName(), actionRef.getPkgVersion())).compareTo(pkgName) == 0) {
						roles.add(role);
						// The trace text is only built when trace is logging and mask 17408 is
						// loggable.
						if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
							McrLoggers.Trace.text(17408L,
							  RAS_CLASS_NAME,
							  RAS_GET_ROLES_WITH_VERSIONED_ACTIONS,
							  "\nRole added: "+
								role.getPkgName()+
								","+
								role.getPkgVersion()+
								","+
								role.getName()+
								"\n"); 
						}
						// After a match, the remaining actions for this reference are skipped; the
						// outer loop still checks the role's other references, and adding the role
						// again there has no effect because roles is a set.
						break;
					}
				}
			}
		}
	}
	
	return roles;
}
public java.lang.String getWelcomePageUrl() {
    return welcomePageUrl_;
}
/**
 * Looks the display info up by this role's key and type MC_ROLES and overwrites whatever displayInfo_
 * held before.
 */
public void postRetrieve() {
    displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_ROLES);
}
/**
 * Maps the five lists as aggregates of their reference classes and the two URLs as strings of up
 * to 255 characters in columns BANNER_URL and WELCOME_URL; buildMapping is called last, after
 * every field is declared.
 */
public void registerSchema(RdbDatabase db) throws RdbErrorException {
	RdbSchema schema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);
	schema.addAggregate("roleClassRefVector_", McrDbRoleRef.CLASS_NAME);
	schema.addAggregate("authorizationsActionRefVector_", "com.syrerio.pf.mcr.db.McrDbActionRef"); 
	schema.addAggregate("portfolioActionGroupRefVector_", "com.syrerio.pf.mcr.db.McrDbActionGroupRef"); 
	schema.addAggregate("prefActionGroupRefVector_", "com.syrerio.pf.mcr.db.McrDbPrefActionGroupRef"); 
	schema.addAggregate("prefActionRefVector_", "com.syrerio.pf.mcr.db.McrDbPrefActionRef"); 
	schema.addString("bannerNameUrl_", "BANNER_URL", 255);
	schema.addString("welcomePageUrl_", "WELCOME_URL", 255);
	schema.buildMapping();
}
/**
 * Refills the Vector from the set in HashSet iteration order; refs that are not McrDbActionRef are
 * wrapped with its copy constructor, so the Vector holds only McrDbActionRef. A null Vector with
 * empty input stays null.
 */
public void setAuthorizationsActionRefList(java.util.HashSet actionRefs) {
    if (actionRefs != null && actionRefs.size() != 0) {
		if (authorizationsActionRefVector_ == null)
			authorizationsActionRefVector_ = new Vector(actionRefs.size());
		else
		    authorizationsActionRefVector_.clear();
			    
		Iterator iter = actionRefs.iterator();
		while (iter.hasNext()) {
			McrDbReference ref = (McrDbReference) iter.next();
			if (ref instanceof McrDbActionRef) {
			    authorizationsActionRefVector_.add(ref);
			} else {
				McrDbActionRef temp = new McrDbActionRef(ref);
				authorizationsActionRefVector_.add(temp);
			}
		}
    } else {
	    // if the list passed in == null or 0, we clear the Vector
	    // so that its size is 0, too
	    if (authorizationsActionRefVector_ != null)
	    	authorizationsActionRefVector_.clear();
	}
}
public void setBannerNameUrl(java.lang.String newBannerNameUrl) {
    bannerNameUrl_ = newBannerNameUrl;
}
public void setDisplayInfo(McrDbDisplayInfo newDI) {
	displayInfo_ = newDI;
}
/**
 * Same refill as setAuthorizationsActionRefList, wrapping non-McrDbActionGroupRef entries as
 * McrDbActionGroupRef.
 */
public void setPortfolioActionGroupRefList(java.util.HashSet actionGroupRefs) {
	if (actionGroupRefs != null && actionGroupRefs.size() != 0) {
		if (portfolioActionGroupRefVector_ == null)
			portfolioActionGroupRefVector_ = new Vector(actionGroupRefs.size());
		else
		    portfolioActionGroupRefVector_.clear();
			    
		Iterator iter = actionGroupRefs.iterator();
		while (iter.hasNext()) {
			McrDbReference ref = (McrDbReference) iter.next();
			if (ref instanceof McrDbActionGroupRef) {
			    portfolioActionGroupRefVector_.add(ref);
			} else {
				McrDbActionGroupRef temp = new McrDbActionGroupRef(ref);
				portfolioActionGroupRefVector_.add(temp);
			}
		}
    } else {
	    // if the list passed in == null or 0, we clear the Vector
	    // so that its size is 0, too
	    if (portfolioActionGroupRefVector_ != null)
	    	portfolioActionGroupRefVector_.clear();
	}
}
public void setPrefActionGroupRefList(java.util.HashSet prefActionGroupRefs) {
    // The Vector from hashSetToVector is what the rest of the method works on: when it is null a
    // new Vector is made, otherwise it is cleared and refilled with McrDbActionGroupRef elements.
    prefActionGroupRefVector_ = hashSetToVector(prefActionGroupRefs);
	if (prefActionGroupRefs != null && prefActionGroupRefs.size() != 0) {
		if (prefActionGroupRefVector_ == null)
			prefActionGroupRefVector_ = new Vector(prefActionGroupRefs.size());
		else
		    prefActionGroupRefVector_.clear();
			    
		Iterator iter = prefActionGroupRefs.iterator();
		while (iter.hasNext()) {
			McrDbReference ref = (McrDbReference) iter.next();
			if (ref instanceof McrDbActionGroupRef) {
			    prefActionGroupRefVector_.add(ref);
			} else {
				McrDbActionGroupRef temp = new McrDbActionGroupRef(ref);
				prefActionGroupRefVector_.add(temp);
			}
		}
    } else {
	    // if the list passed in == null or 0, we clear the Vector
	    // so that its size is 0, too
	    if (prefActionGroupRefVector_ != null)
	    	prefActionGroupRefVector_.clear();
	}
}
/**
 * Same refill as setAuthorizationsActionRefList, so preference action refs are stored as
 * McrDbActionRef.
 */
public void setPrefActionRefList(java.util.HashSet pfps) {
   if (pfps != null && pfps.size() != 0) {
		if (prefActionRefVector_ == null)
			prefActionRefVector_ = new Vector(pfps.size());
		else
		    prefActionRefVector_.clear();
			    
		Iterator iter = pfps.iterator();
		while (iter.hasNext()) {
			McrDbReference ref = (McrDbReference) iter.next();
			if (ref instanceof McrDbActionRef) {
			    prefActionRefVector_.add(ref);
			} else {
				McrDbActionRef temp = new McrDbActionRef(ref);
				prefActionRefVector_.add(temp);
			}
		}
    } else {
	    // if the list passed in == null or 0, we clear the Vector
	    // so that its size is 0, too
	    if (prefActionRefVector_ != null)
	    	prefActionRefVector_.clear();
	}
}
/**
 * Same refill pattern, wrapping any non-McrDbRoleRef entry as McrDbRoleRef.
 */
public void setRoleRefList(java.util.HashSet roleRefs) {
    if (roleRefs != null && roleRefs.size() != 0) {
		if (roleClassRefVector_ == null) 
			roleClassRefVector_ = new Vector(roleRefs.size());
		else
		    roleClassRefVector_.clear();
		    
		Iterator iter = roleRefs.iterator();
		while (iter.hasNext()) {
			McrDbReference ref = (McrDbReference) iter.next();
			if (ref instanceof McrDbRoleRef) {
			    roleClassRefVector_.add(ref);
			} else {
				McrDbRoleRef temp = new McrDbRoleRef(ref);
				roleClassRefVector_.add(temp);
			}
		}
    } else {
	    // if the list passed in == null or 0, we clear the Vector
	    // so that its size is 0, too
		if (roleClassRefVector_ != null)
		    roleClassRefVector_.clear();
	}
}
public void setWelcomePageUrl(java.lang.String newWelcomePageUrl) {
    welcomePageUrl_ = newWelcomePageUrl;
}
/**
 * Prints only the class base name and the role references, e.g. a role with two refs gives
 * [Base{ref1ref2}] followed by a newline; the other lists and the URLs are left out.
 */
public String toString() {
	StringBuffer buf = new StringBuffer();

	Enumeration enumeration;
	buf.append("[");
	buf.append(getClassBaseName());
	
	buf.append("{");
	if (roleClassRefVector_ != null) {
		enumeration = roleClassRefVector_.elements();
		while (enumeration.hasMoreElements())
			buf.append((McrDbRoleRef)enumeration.nextElement());
	}
	buf.append("}]");
	buf.append("\n");
	
	return buf.toString();
}
}
