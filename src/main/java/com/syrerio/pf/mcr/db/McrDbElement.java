package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbObjectID;
import com.syrerio.das.ordb.RdbPreparedStatement;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbResultSet;
import com.syrerio.das.ordb.RdbSchema;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.mcr.McrLoggers;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Defines the 'base' class from which more specific persistable classes may be
 * derived.  <B>Note:</B> this class specifically does <B>not</B> have a
 * 'valid' state, and neither it nor its subclasses specifically enforce
 * invariants.  This does <B>not</B> mean subclasses may not enforce them,
 * they simply can't be enforced here.
 */
public class McrDbElement implements IRdbPersistable {

	private static final String COPYRIGHT 
								= "\n\nLicensed Materials - Property of Example Vendor"
                                + "\n5698-TKS"
								+ "\n(C) Copyright Example Vendor 2000. All rights reserved.\n" 
								+ "\nUS Government Users Restricted Rights - Use, duplication, or" 
								+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/** Maximum length for the pkgName_ field */
    public static final int    PKG_NAME_LEN = 64;
    /** Maximum length for the pkgVersion_ field */
    public static final int    PKG_VERSION_LEN = 8;
    /** Maximum length for the name_ field */
    public static final int    NAME_LEN = 32;
    
    /** Name of the Class to use with the ODBMS */
    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbElement";
    /** Name of the Class to use for RAS tracing */
    public static final String RAS_CLASS_NAME = "McrDbElement";
    /** Name of the Table to use with RDB */
    public static final String TABLE_NAME = "MCR_ELEM";
    
	static final String PROBE001 = " ProbePoint: 1";
	static final String PROBE002 = " ProbePoint: 2";
	static final String PROBE003 = " ProbePoint: 3";
	static final String PROBE004 = " ProbePoint: 4";
	static final String PROBE005 = " ProbePoint: 5";

    /**
     * A subclass may declare its own field of this name. getOID, clearOID and dbDelete here see
     * only this one.
     */
    protected RdbObjectID rdbObjectID_;
    /**
     * The package name to which this object belongs.
     */
    protected String pkgName_;
    /**
     * The version of the package with which this object is associated.
     */
    protected String pkgVersion_;
    /**
     * The name of the object.
     */
    protected String name_;
    
    // Cached, non-persistent fields
    private boolean hashCodeGenerated_ = false;
    /**
     * Not persisted. It is set on the first hashCode call.
     */
    private int hashCode_;

    /**
     * An empty ctor used by the ODBMS.
     */
    public McrDbElement()
    {}
    
    /**
     * Creates an element with the given name belonging to the given package.
     */
    public McrDbElement(McrDbPackage p, String nm) {
    	// p must not be null.
    	pkgName_ = p.getName();
    	pkgVersion_ = p.getVersion();
    	name_ = nm;
    }

    /**
     * Basic ctor.  As with default, this object must be fully initialized before
     * use.
     * 
     * @param pkgName
     *            the package name component of this object.
     * @param pkgVersion
     *            the 'version.modification.fixpack' level of the package.
     * @param name
     *            the short-form name of the object.
     */
    public McrDbElement(String pkgName, String pkgVersion, String name)
    {
        this.pkgName_ = pkgName;
        this.pkgVersion_ = pkgVersion;
        this.name_ = name;
    }

    public void clearOID()
    {
        rdbObjectID_ = null;
    }

    public void dbDelete() throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
        RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbDuplicateObject
    {
        // realOne is always a plain McrDbElement built from this key, whatever the runtime class
        // of this object.
        if (rdbObjectID_ == null)
        {
            // Without an OID, delete through a new element carrying the same key.
            McrDbPackage p = new McrDbPackage(pkgName_, pkgVersion_);
        	McrDbElement realOne = new McrDbElement(p, name_);
            RdbDatabase.current().delete(realOne);
        } else
        {
            RdbDatabase.current().delete(this);
        }
    }

    /**
     * Deletes all instances of the specified type associated with the specified
     * McrDbPackage.
     * 
     * @throws RdbErrorException
     * @throws RdbRecoverableException.ERdbObjectNotFound
     * @throws RdbRecoverableException.ERdbOperationCancelled
     * @throws RdbRecoverableException.ERdbRetryTransaction
     * @throws RdbRecoverableException.ERdbDuplicateObject
     */
    protected static void dbDeleteAll(McrDbPackage pkg,String className)
            throws RdbErrorException,
            RdbRecoverableException.ERdbObjectNotFound,
            RdbRecoverableException.ERdbOperationCancelled,
            RdbRecoverableException.ERdbRetryTransaction,
            RdbRecoverableException.ERdbDuplicateObject
    {
        RdbDatabase db = RdbDatabase.current();
        // The filter names fields, not columns, and className picks the extent.
        RdbQuery query = new RdbQuery(db,className,"pkgName_ = ? and pkgVersion_ = ?");
        query.bind(pkg.getName());
        query.bind(pkg.getVersion());
        
        // The query is closed before any delete runs. Each element then deletes itself by its own
        // OID, or by key when it has none. A failure on one element stops the loop and leaves the
        // rest in place.
        Vector results;
        try {
            results = query.execute(db);
        } finally {
            query.close();
        }
        
		Enumeration elements = results.elements();
		while (elements.hasMoreElements()) {
		    McrDbElement elem = (McrDbElement) elements.nextElement();
		    elem.dbDelete();
		}
    }

    /**
     * Override to define 'exists' semantics for this object.
     */
    public boolean dbExists()
    {
        // With this default, dbPersist in a class that does not override it only inserts.
        return false;
    }

    /**
     * Returns <code>true</code> if an object exists having the specified values
     * for its key fields.
     * 
     * @param className the name of the class whose extent is to be searched.
     * @param pkgName the package name to search for
     * @param pkgVersion the package version to search for
     * @param name the object name to search for
     * @param type the type to search for
     * 
     * @return <code>true</code> if the matching object exists
     */
    public static boolean dbExists(String className, String pkgName,
        String pkgVersion, String name, int type)
    {
        boolean result = false;
        // Any null string argument gives false without running a query.
        if (className != null && pkgName != null && pkgVersion != null
            && name != null && new Integer(type) != null)
        {
        	RdbDatabase rdb = RdbDatabase.current();
        	RdbTransaction txn = RdbTransaction.current();
        	RdbPreparedStatement statement = null;
        	RdbResultSet rs = null;
        	
        	try
            {
        		StringBuffer query = new StringBuffer();
        		// Table and column names come from the mapping for className, so one query serves
        		// any class that maps these four fields. Only the values are bound as parameters.
        		query.append("SELECT COUNT(*) FROM ");
        		query.append(rdb.getTableName(className));
        		query.append(" WHERE ");
        		query.append(rdb.getColumnName("pkgName_", className));
        		query.append(" = ? AND ");
        		query.append(rdb.getColumnName("pkgVersion_", className));
        		query.append(" = ? AND ");
        		query.append(rdb.getColumnName("name_", className));
        		query.append(" = ? AND ");
        		query.append(rdb.getColumnName("type_", className));
        		query.append(" = ?");
        		statement = txn.prepareStatement(query.toString());        		
        		statement.setObject(1,pkgName);
        		statement.setObject(2,pkgVersion);
        		statement.setObject(3,name);
        		statement.setObject(4,new Integer(type));
        		rs = statement.executeQuery();
                // COUNT(*) yields a single row. Any count above zero, including duplicates, gives
                // true.
                if (rs.next() && rs.getInt(1) > 0) {
                	result = true;
                }
            } catch (RdbErrorException e)
            {
	        	// Errors are logged and give false, and retry or cancel also give false. A false
	        	// result therefore does not prove the object is absent.
	        	McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,
                        "dbExists" + PROBE005, e);
	        	McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,
                        "dbExists" + PROBE005, e);
            } catch (RdbRecoverableException.ERdbRetryTransaction e1)
            {
                // fall through and return 'false'
            } catch (RdbRecoverableException.ERdbOperationCancelled e2)
            {
                // fall through and return 'false'
            } finally {
        		// Close failures are swallowed so they cannot replace the result or an exception
        		// already in flight.
        		try { if (rs != null) rs.close(); } catch (Exception e) {}
        		try { if (statement != null) statement.close(); } catch (Exception e) {}
        	}
        }
        return result;
    }

    public void dbInsert() throws RdbErrorException,
        RdbRecoverableException.ERdbDuplicateObject,
        RdbRecoverableException.ERdbOperationCancelled,
        RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbEndPointNotFound
    {
        RdbDatabase.current().insert(this);
    }

    /**
     * If the object being persisted already exists, it is deleted and then
     * inserted again; otherwise an insert is done. <B>Note:</B> this may cause
     * object duplication in the database, if used improperly.
     * 
     * @return <code>true</code> if an existing object was replaced
     */
    public boolean dbPersist() throws RdbErrorException,
        RdbRecoverableException.ERdbDuplicateObject,
        RdbRecoverableException.ERdbOperationCancelled,
        RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbEndPointNotFound,
        RdbRecoverableException.ERdbObjectNotFound
    {
        boolean replaced = false;
        // The old object is deleted before the insert, so both are never stored at once.
        if (dbExists())
        {
            dbDelete();
            replaced = true;
        }
        dbInsert();
        return replaced;
    }

    /**
     * Returns a Vector containing all elements from the specified class that match
     * the specified package name and version.
     * 
     * @param className the name of the class whose extent is to be searched
     * @param pkgName the package name to search for
     * @param pkgVersion the package version to search for
     *            
     * @return a Vector containing all matching elements, or null if the query
     * could not be run.
     */
    public static Vector dbQuery(String className,String pkgName, String pkgVersion)
    {
        // Null arguments or a failed query give null.
        Vector result = null;
        if (className != null && pkgName != null && pkgVersion != null) {
            RdbDatabase db = RdbDatabase.current();
            try
            {
                RdbQuery query = new RdbQuery(db, className,
                    "pkgName_ = ? and pkgVersion_ = ?");
                query.bind(pkgName);
                query.bind(pkgVersion);
                try {
                    result = query.execute(db);
                } finally {
                    query.close();
                }
            } catch (RdbErrorException e)
            {
	        	McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,
                        "dbQuery" + PROBE003, e);
	        	McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,
                        "dbQuery" + PROBE003, e);
            } catch (RdbRecoverableException.ERdbOperationCancelled e1)
            {
                // fall through and return null
            } catch (RdbRecoverableException.ERdbRetryTransaction e2)
            {
                // fall through and return null
            }
        }
        // postRetrieve runs on every element, so subclasses can load their relationships before
        // the vector is returned.
        if (result != null) {
			Enumeration elements = result.elements();
			while (elements.hasMoreElements()) {
			    McrDbElement elem = (McrDbElement) elements.nextElement();
			    elem.postRetrieve();
			}
        }
        return result;
    }
    
    /**
     * Returns the first object of the specified class matching the key values,
     * using the replacing package and version from the version map if one is
     * registered.
     * 
     * @return the matching object, or null if none was found.
     */
    public static McrDbElement dbRetrieve(String className, String pkgName, String pkgVersion,
            String name, int type)
    {
        McrDbElement result = null;
        if (className != null && pkgName != null && pkgVersion != null
            && name != null)
        {
            RdbDatabase db = RdbDatabase.current();
            try
            {
                // Resolve a replacing package/version, if any
                McrDbPackageMap vm = McrDbDatabase.getDb().getVersionMap();
                // The type is passed as its decimal string; for example, 7 becomes "7". When an
                // entry exists, the query uses the replacing package and version but keeps the
                // original name and type.
                McrDbVersionMapEntry vme = vm.getVersion(pkgName, pkgVersion,
                    name, new Integer(type).toString());
                RdbQuery query = new RdbQuery(db, className,
                    "pkgName_ = ? and pkgVersion_ = ? and name_ = ? and type_ = ?");
                if (vme == null)
                {
                    query.bind(pkgName);
                    query.bind(pkgVersion);
                    query.bind(name);
                } else
                {
                    query.bind(vme.getReplacedByPackage());
                    query.bind(vme.getReplacedByVersion());
                    query.bind(name);                    
                }
                query.bind(new Integer(type));
                Vector results;
                try {
                    results = query.execute(db);
                } finally {
                    query.close();
                }

                // When several rows match, only the first is returned, and only that one gets
                // postRetrieve.
                if (results.size() > 0)
                {
                	result = (McrDbElement) results.get(0);
                	result.postRetrieve();
                }
            } catch (RdbErrorException e)
            {
	        	// Errors are logged with probe 1 and give null. Retry and cancel give null without
	        	// a log entry.
	        	McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,
                        "dbRetrieve" + PROBE001, e);
	        	McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,
                        "dbRetrieve" + PROBE001, e);
            } catch (RdbRecoverableException.ERdbOperationCancelled e1)
            {
                // fall through and return null
            } catch (RdbRecoverableException.ERdbRetryTransaction e2)
            {
                // fall through and return null
            }
        }
        return result;
    }

    
    /**
     * Returns a Vector containing all elements from the specified class that match
     * the specified package name and version.
     * 
     * @param className the name of the class whose extent is to be searched
     * @param pkgName the package name to search for
     * @param pkgVersion the package version to search for
     *            
     * @return a Vector containing all matching elements, or null if the query
     * could not be run.
     */
    public static Vector dbRetrieveAll(String className, String pkgName, String pkgVersion)
    {
        // The same query and result rules as dbQuery apply, but errors are logged under probe 2.
        Vector result = null;
        if (className != null && pkgName != null && pkgVersion != null) {
            RdbDatabase db = RdbDatabase.current();
            try
            {
                RdbQuery q = 
                    new RdbQuery(db, className,
                    "pkgName_ = ? and pkgVersion_ = ?");
                q.bind(pkgName);
                q.bind(pkgVersion);
                try {
                    result = q.execute(db);
                } finally {
                    q.close();
                }
            } catch (RdbErrorException e)
            {
	        	McrLoggers.Trace.exception(16896L,RAS_CLASS_NAME,
                        "dbRetrieveAll" + PROBE002, e);
	        	McrLoggers.Msg.exception(4L,RAS_CLASS_NAME,
                        "dbRetrieveAll" + PROBE002, e);
            } catch (RdbRecoverableException.ERdbOperationCancelled e1)
            {
                // fall through and return null
            } catch (RdbRecoverableException.ERdbRetryTransaction e2)
            {
                // fall through and return null
            }
        }

        if (result != null) {
			Enumeration elements = result.elements();
			while (elements.hasMoreElements()) {
			    McrDbElement elem = (McrDbElement) elements.nextElement();
			    elem.postRetrieve();
			}
        }
        return result;
    }

    public void dbUpdate() throws RdbErrorException,
        RdbRecoverableException.ERdbDuplicateObject,
        RdbRecoverableException.ERdbObjectNotFound,
        RdbRecoverableException.ERdbOperationCancelled,
        RdbRecoverableException.ERdbRetryTransaction,
        RdbRecoverableException.ERdbEndPointNotFound
    {
        RdbDatabase.current().update(this);
    }
    /**
     * Returns true if the pkgName, pkgVersion, and name components of
     * this object are all equal to respective ones of obj.
     * 
     * @param obj
     * 
     * @return true if all three components are equal, false otherwise.
     */
    public boolean equals(Object obj)
    {
        boolean retVal = false;
        // obj must have the same runtime class as this object. Only the three key strings are
        // compared, and a null pkgName_, pkgVersion_ or name_ in this object throws
        // NullPointerException.
        if (obj != null && getClass() == obj.getClass())
        {
            McrDbElement themObj = (McrDbElement) obj;
            if (pkgName_.equals(themObj.pkgName_)
                && pkgVersion_.equals(themObj.pkgVersion_)
                && name_.equals(themObj.name_))
            {
                retVal = true;
            }
        }
        return retVal;
    }
    
    public String getClassBaseName() {
    	String className = getClassName();
    	// For "com.syrerio.pf.mcr.db.McrDbElement" this gives "McrDbElement". A name with no dot is
    	// returned whole, because lastIndexOf gives -1 and substring then starts at 0.
    	return className.substring(className.lastIndexOf('.')+1);
    }

    public static String getClassBaseName(Object elem) {
    	String className = elem.getClass().getName();
    	return className.substring(className.lastIndexOf('.')+1);
    }
    
    public String getClassName() { return getClass().getName(); }
    
    /**
     * Returns the name_ element of this object
     * 
     * @return Returns the name_.
     */
    public String getName()
    {
        return name_;
    }

    /**
     * Returns the RDBObjectID for this object.
     * 
     * @return the RDBObjectID for this object.
     */
    public RdbObjectID getOID()
    {
        return rdbObjectID_;
    }

    /**
     * Returns the pkgName_ element of this object
     * 
     * @return Returns the pkgName_.
     */
    public String getPkgName()
    {
        return pkgName_;
    }

    /**
     * Returns the pkgVersion_ element of this object
     * 
     * @return Returns the pkgVersion_.
     */
    public String getPkgVersion()
    {
        return pkgVersion_;
    }

    /**
     * Returns the hash value for this object, computed once from the
     * pkgName, pkgVersion and name components.
     * 
     * @return the int hash value for this object.
     */
    public int hashCode()
    {
        // The value is computed once and cached, so later changes to the key fields do not change
        // it. For example, "pkg", "1.0" and "x" hash as the string "pkg1.0x". With no separator,
        // ("ab","c","d") and ("a","bc","d") give the same hash, and a null field joins as "null".
        if (!hashCodeGenerated_)
        {
            hashCodeGenerated_ = true;
            hashCode_ = (this.pkgName_ + this.pkgVersion_ + this.name_).hashCode();
        }
        return hashCode_;
    }

    ///////////////////////////////////////////////
    // Instance variable conversion utility methods
    
    /**
     * Converts a HashSet into a Vector.
     * 
     * @param hs HashSet given as input.
     * 
     * @return Vector result, or null if hs is null or empty.
     */
    protected static Vector hashSetToVector(HashSet hs) {
        Vector result = null;
        // Empty input gives null rather than an empty vector. Because vectorToHashSet turns null
        // into an empty set, an empty set survives a round trip.
        if (hs == null || hs.size() == 0) {
            result = null;
        } else {
            result = new Vector(hs.size());
            Iterator iter = hs.iterator();
            while(iter.hasNext()) {
                Object o = iter.next();
                result.add(o);
            }
        }
        return result;
    }

    /**
	 * Merges two HashSet's.
	 * 
	 * @param target receiving the elements of source.
	 * @param source containing the elements to merge into target.
	 */
    public static void mergeHashSets(HashSet target,HashSet source) {
		// target is changed in place, and neither set may be null. Elements already in target are kept.
		Iterator iter = source.iterator();
		while (iter.hasNext()) {
		    Object element = (iter.next());
		    target.add(element);
		}
    }
    
    /**
     * Post-processing of an object after retrieval from the database, including
     * retrieval of any relationship components. This should be overridden by any 
     * subclass that either itself has relationships or inherits them from a 
     * superclass.
     */
    public void postRetrieve() { };

	/**
	 * Performs the basic mapping of instance variables to fields for RDB.
	 * 
	 * @param db First parameter to RdbSchema constructor.
	 * 
	 * @throws RdbErrorException
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException
	{
		RdbSchema schema = new RdbSchema(db, McrDbElement.CLASS_NAME, 
		                                     McrDbElement.TABLE_NAME);
		
		// The column widths are 64 for the package name, 8 for the version and 32 for the name.
		schema.addString("pkgName_", "PKG_NAME", PKG_NAME_LEN);
		
		schema.addString("pkgVersion_", "PKG_VERSION", PKG_VERSION_LEN);
		
		schema.addString("name_", "NAME", NAME_LEN);
	}

    public void setName(String name)
    {
        this.name_ = name;
    }

    /**
     * @param string the package name
     */
    public void setPkgName(String string)
    {
        pkgName_ = string;
    }
    
    /**
     * @param string the package version
     */
    public void setPkgVersion(String string)
    {
        pkgVersion_ = string;
    }
    
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
	    StringBuffer sb = new StringBuffer();
		// Example output: "[McrDbElement: pkg, 1.0, x]".
		sb.append("[" + getClassBaseName() + ": ");
		sb.append(pkgName_+", ");
	    sb.append(pkgVersion_+", ");
	    sb.append(name_ + "]");

		return sb.toString();
	}
		
    ///////////////////////////////////////////////
    // Instance variable conversion utility methods
    
    /**
     * Converts a Vector into a HashSet.
     * 
     * @param vector Vector given as input.
     * 
     * @return HashSet result, empty if vector is null.
     */
    protected static HashSet vectorToHashSet(Vector vector) {
        HashSet result = null;
        // Null gives an empty set, never null. Duplicate elements in the vector collapse to one.
        if (vector == null) {
            result = new HashSet();            
        } else {
            result = new HashSet(vector.size());
            Enumeration elements = vector.elements();
            while(elements.hasMoreElements()) {
                result.add(elements.nextElement());
            }
        }
        return result;
    }

	public String whoami() {
		StringBuffer sb = new StringBuffer();
         // Example output: "pkg/1.0/x (McrDbElement)".
         sb.append(pkgName_+"/"+pkgVersion_ + "/" + name_);
         sb.append(" ("+getClassBaseName()+")");
        return sb.toString();
	}
}
