/*
 * Persistent definition of an FU implementation. It holds a driver URL and an implementation URL,
 * process settings, references to GUI definitions and a replaces list. Lookups, existence checks
 * and queries go through McrDbManagedComponent, keyed by package name, version and component name
 * under the MC_FUIMPLDEFINITION class index. The collections are passed in and out as HashSet and
 * HashMap but stored as Vectors, because registerSchema maps those Vectors as aggregates. dbDelete
 * first removes this definition's replaces entries from the database version map and only then
 * deletes the row.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class McrDbFUImplDefinition extends McrDbManagedComponent implements IRdbPersistable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Labs\n" +
			"5698-TKS\n" +
			"(C) Copyright Acme Labs 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Labs.\n\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUImplDefinition";
	public static final String TABLE_NAME = "MCR_FUIMPLDEF";

	public static final String RAS_QUERY1	= "dbQuery";

	private String fuDriverImplUrl_ = null;
	private String fuImplUrl_ = null;
	/**
	 * Together with piInactivityTimeOut_, this holds an McrDbProcessInfo flattened into two
	 * columns. The values stay false and 0.0 until setProcessInfo receives a non-null argument.
	 */
	private boolean piDaemon_;
	private float piInactivityTimeOut_;
	/**
	 * When filled through setFUGUIDefinitionRefList, every element is an McrDbFUGUIDefinitionRef.
	 * The field stays null until the first non-empty set, and an empty set clears it without
	 * setting it back to null.
	 */
	private Vector fuGUIDefinitionRefVector_ = null;
	/**
	 * Null means no replaces entries, and getReplacesList then returns an empty map.
	 */
	private Vector replacesVector_ = null;

	public McrDbFUImplDefinition()
	{
		super();
	}

	/**
	 * Primary key constructor
	 * @param	pac:			Package
	 * 			name:			Code module name
	 * @see	<b>dbRetrieve()</b>
	 */

	public McrDbFUImplDefinition(McrDbPackage pac, String name)
	{
		super(pac, name);
	}

	/**
	 * Delete the Definition
	 */
	public void dbDelete() throws RdbErrorException, RdbRecoverableException.ERdbObjectNotFound,
			RdbRecoverableException.ERdbOperationCancelled,
			RdbRecoverableException.ERdbRetryTransaction, RdbRecoverableException.ERdbDuplicateObject
	{
		// The replaces list is read from this object for the version-map update before the row is
		// deleted.
		McrDbManagedComponent mc;

	    //Update the version map
	    McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(),
			    getPkgName(), getPkgVersion(), getName(), MC_FUIMPLDEFINITION);

		// An object built from its key and never loaded has no object ID, so the stored copy is
		// fetched through its reference and deleted instead of this object.
		if (rdbObjectID_ == null)
		{
			mc = getReference().dbRetrieve();
			RdbDatabase.current().delete(mc);
		}
		else
			RdbDatabase.current().delete(this);
	}
	/**
	 * Determine whether this object exists.
	 */
	public boolean dbExists()
	{
		return dbExists(getPkgName(), getPkgVersion(), getName());
	}
	/**
	 * Determine whether this object exists.
	 */
	public static boolean dbExists(McrDbPackage pac, String name)
	{
		return dbExists(pac.getName(), pac.getVersion(), name);
	}
	/**
	 * Determine whether this object exists.
	 */
	public static boolean dbExists(McrDbReference ref)
	{
		return dbExists(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
	}
	/**
	 * Determine whether this object exists.
	 */

	private static boolean dbExists(String pkgName, String pkgVersion, String name)
	{
		boolean exists = false;

		// The class name is looked up in mcClassNames at index MC_FUIMPLDEFINITION.
		exists = McrDbManagedComponent.dbExists(mcClassNames[MC_FUIMPLDEFINITION],
				pkgName, pkgVersion, name);

		return exists;
	}
	/**
	 * Retrieve all the FUImpl Definitions.
	 */
	public static Vector dbQuery()
	{
    	RdbQuery		rdbQuery;
    	RdbDatabase		rdbCur;
    	Vector			vec = null;
		McrDbManagedComponent	cur = null;
    	Enumeration		elements;

		// The query runs against whichever database is current on this call.
		rdbCur = RdbDatabase.current();

		try
		{
			rdbQuery = new RdbQuery(rdbCur, mcClassNames[MC_FUIMPLDEFINITION]);
			try
			{
				vec = rdbQuery.execute(rdbCur);
			}
			finally
			{
				// The query is closed even when execute throws.
				rdbQuery.close();
			}
		}
		catch (RdbErrorException e)
		{
			// The error is logged to both the trace and message loggers, and vec stays null.
			McrLoggers.Trace.exception(16896L, "McrDbManagedComponent", "dbQuery ProbePoint: 4", e);
			McrLoggers.Msg.exception(4L, "McrDbManagedComponent", "dbQuery ProbePoint: 4", e);
		}
		catch (RdbRecoverableException.ERdbOperationCancelled e)
		{
        	// an empty vector is returned below
		}
		catch (RdbRecoverableException.ERdbRetryTransaction e)
		{
			// an empty vector is returned below
		}

		// After any caught exception vec is still null, so callers get an empty Vector and never
		// null.
		if (vec == null)
		{
			vec = new Vector();
		}

		// postRetrieve is run on each loaded definition here, whereas dbRetrieve returns its
		// result without calling it.
		for (elements = vec.elements(); elements.hasMoreElements();)
		{
			((McrDbFUImplDefinition)elements.nextElement()).postRetrieve();
		}

		return vec;
	}
	/**
	 * Retrieve references to all the FUImpl Definitions.
	 */
	public static Vector dbQueryRef(String pkgName, String pkgVersion)
	{
		// The CLASS_NAME string is passed here, not the mcClassNames entry that dbExists and
		// dbRetrieve use.
		return McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
	}
	/**
	 * Retrieve a FUImpl Definition.
	 * @param	pac:			Package
	 * 			name:			Code module name
	 */
	public static McrDbFUImplDefinition dbRetrieve(McrDbPackage pac, String name)
	{
		return dbRetrieve(pac.getName(), pac.getVersion(), name);
	}
	/**
	 * Retrieve a FUImpl Definition.
	 */
	public static McrDbFUImplDefinition dbRetrieve(McrDbReference ref)
	{
		return dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
	}
	/**
	 * Retrieve a FUImpl Definition.
	 * @param	pkgName:		Package name
	 * 			pkgVersion:		Package version
	 * 			name:			Code module name
	 */

	public static McrDbFUImplDefinition dbRetrieve(String pkgName, String pkgVersion, String name)
	{
		McrDbManagedComponent fuid;

		// If nothing matches and the base call returns null, the cast yields null for the caller.
		fuid = McrDbManagedComponent.dbRetrieve(mcClassNames[MC_FUIMPLDEFINITION], pkgName, pkgVersion, name, MC_FUIMPLDEFINITION);

		return (McrDbFUImplDefinition)fuid;
	}
	/**
	 * Get the FUDriverImpl
	 */
	public String getFUDriverImpl()
	{
		return fuDriverImplUrl_;
	}
	/**
	 * Get the FUImpl
	 */
	public String getFUImpl()
	{
		return fuImplUrl_;
	}
	/**
	 * Get the FUGUIDefinitionRefList
	 */
	public HashSet getGUIDefinitionRefList()
	{
		HashSet refs;
		Enumeration elem;

		// The vector is copied into a new set, so changes to the returned set do not reach the
		// stored list.
		if (fuGUIDefinitionRefVector_ != null)
		{
			refs = new HashSet(fuGUIDefinitionRefVector_.size());
			for (elem = fuGUIDefinitionRefVector_.elements(); elem.hasMoreElements();)
			{
				refs.add(elem.nextElement());
			}
		}
		else
		{
			refs = new HashSet();
		}

		return refs;
	}
	/**
	 * Get the processInfo
	 */
	public McrDbProcessInfo getProcessInfo()
	{
		// A new McrDbProcessInfo is built on each call. Edits to it are kept only if it is passed
		// back through setProcessInfo.
		return (new McrDbProcessInfo(piDaemon_, piInactivityTimeOut_));
	}

    /**
     * Get the replacesList.  HashMap is (Key = version, Value = McrDbReplaces)
     */
    public HashMap getReplacesList()
    {
        HashMap map = null;
        McrDbReplaces replaces;
        Enumeration iter;

        if (replacesVector_ != null)
        {
            // Each entry is keyed by its version, so two entries with the same version, such as
            // "1.0" and "1.0", collapse to the later one.
            map = new HashMap(replacesVector_.size());
            for (iter = replacesVector_.elements(); iter.hasMoreElements();)
            {
                replaces = (McrDbReplaces)iter.nextElement();
                map.put(replaces.getVersion(), replaces);
            }
        }
        else
            map = new HashMap();

        return map;
    }
	/**
	 * Register the table mapping for this class.
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException
	{
		RdbSchema	rdbSchema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

		rdbSchema.addString("fuDriverImplUrl_", "FU_DRV_IMP", 255);
		rdbSchema.addString("fuImplUrl_", "FU_IMP", 255);
		// The process info is stored as two scalar columns, PI_DAEMON and PI_TIMEOUT.
		rdbSchema.addBoolean("piDaemon_", "PI_DAEMON");
		rdbSchema.addFloat("piInactivityTimeOut_", "PI_TIMEOUT");
		// This aggregate is registered for McrDbFUGUIDefinitionRef, which is why
		// setFUGUIDefinitionRefList converts every element to that type.
		rdbSchema.addAggregate("fuGUIDefinitionRefVector_", McrDbFUGUIDefinitionRef.CLASS_NAME);
		rdbSchema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");
		rdbSchema.buildMapping();
	}
	/**
	 * Set the FUDriverImpl
	 */
	public void setFUDriverImpl(String fuDriverImpl)
	{
		this.fuDriverImplUrl_ = fuDriverImpl;
	}
	/**
	 * Set the FUGUIDefinitionRefList
	 */
	public void setFUGUIDefinitionRefList(HashSet refs)
	{
		Iterator iter;
		McrDbReference ref;

		// A null or empty set only clears an existing vector and leaves it non-null, unlike
		// setReplacesList, which sets its vector to null.
		if (refs != null && refs.size() != 0)
        {
			if (fuGUIDefinitionRefVector_ == null)
	            fuGUIDefinitionRefVector_ = new Vector(refs.size());
	        else
	            fuGUIDefinitionRefVector_.clear();

	        for (iter = refs.iterator(); iter.hasNext();)
	        {
	            ref = (McrDbReference)iter.next();
	            // Any other McrDbReference is wrapped through the
	            // McrDbFUGUIDefinitionRef(McrDbReference) constructor so that the stored elements
	            // match the registered aggregate type.
	            if (ref instanceof McrDbFUGUIDefinitionRef)
		    		fuGUIDefinitionRefVector_.add(ref);
		    	else
	    	    	fuGUIDefinitionRefVector_.add(new McrDbFUGUIDefinitionRef(ref));
	        }
        }
        else if (fuGUIDefinitionRefVector_ != null)
        	fuGUIDefinitionRefVector_.clear();
	}
	/**
	 * Set the FUImpl
	 */
	public void setFUImpl(String fuImpl)
	{
		this.fuImplUrl_ = fuImpl;
	}
	/**
	 * Set the GUIDefinitionRefList
	 */
	public void setGUIDefinitionRefList(HashSet refs)
	{
		// This method behaves the same as setFUGUIDefinitionRefList.
		setFUGUIDefinitionRefList(refs);
	}
	/**
	 * Set the processInfo
	 */
	public void setProcessInfo(McrDbProcessInfo processInfo)
	{
		// A null argument leaves the previous daemon and timeout values unchanged.
		if (processInfo != null)
		{
			piDaemon_ = processInfo.getDaemon();
			piInactivityTimeOut_ = processInfo.getInactivityTimeOut();
		}
	}

    /**
     * Set the replacesList from the given map.
     */
    public void setReplacesList(HashMap map)
    {
        McrDbReplaces replaces;
        Iterator iter;

        // A null or empty map sets the vector to null, which getReplacesList turns into an empty
        // map.
        if (map != null && map.size() != 0)
        {
            if (replacesVector_ == null)
                replacesVector_ = new Vector(map.size());
            else
                replacesVector_.clear();

            // The vector takes the HashMap value iteration order, which has no defined sequence.
            for (iter = map.values().iterator(); iter.hasNext();)
            {
                replaces = (McrDbReplaces)iter.next();
                replacesVector_.addElement(replaces);
            }
        }
        else
            replacesVector_ = null;
    }
}
