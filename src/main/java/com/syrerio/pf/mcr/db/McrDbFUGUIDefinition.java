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

/**
 * Persistent definition stored in MCR_FUGUIDEF, keyed by package name, package version and
 * component name. The value 5 appears in every lookup, delete and display-info call here and must
 * stay the same everywhere.
 */
public class McrDbFUGUIDefinition extends McrDbManagedComponent implements IRdbPersistable
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Labs\n" +
			"5698-TKS\n" +
			"(C) Copyright Acme Labs 2000. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Labs.\n\n";

	public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbFUGUIDefinition";
	public static final String TABLE_NAME = "MCR_FUGUIDEF";

	public static final String RAS_QUERY1	= "dbQuery";
	public static final String RAS_INSERT1	= "dbInsert";

	static final String PROBE001 = " ProbePoint: 1";

	/**
	 * Stored as an aggregate of McrDbFUGUIImpl (see registerSchema). Exposed as a HashSet through
	 * the accessors.
	 */
	private Vector fuGuiImplVector_ = null;
	private McrDbDisplayInfo displayInfo_ = null;
	/**
	 * Null when there are no replaces entries. setReplacesList never leaves an empty vector here.
	 */
	private Vector replacesVector_ = null;

	public McrDbFUGUIDefinition()
	{
		super();
	}

	/**
	 * Primary key constructor
	 * @param	pac:			Package
	 * 			name:			Code module name
	 * @see	<b>dbRetrieve()</b>
	 */

	public McrDbFUGUIDefinition(McrDbPackage pac, String name)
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
		// The version map and the display info are cleared before the row itself is deleted.
		McrDbManagedComponent mc;

		//Update the version map
		McrDbDatabase.getDb().getVersionMap().removeReplacesList(getReplacesList(),
				getPkgName(), getPkgVersion(), getName(), MC_FUGUIDEFINITION);
		if (displayInfo_ != null)
			displayInfo_.dbDelete();

		// With no object ID, this instance is not the stored copy. The stored copy is fetched
		// through the reference and deleted in its place.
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

		exists = McrDbManagedComponent.dbExists(mcClassNames[MC_FUGUIDEFINITION],
				pkgName, pkgVersion, name);

		return exists;
	}
	/**
	 * Persist the Definition
	 */
	public void dbInsert() throws RdbErrorException, RdbRecoverableException.ERdbDuplicateObject,
			RdbRecoverableException.ERdbOperationCancelled, RdbRecoverableException.ERdbRetryTransaction,
			RdbRecoverableException.ERdbEndPointNotFound
	{
		RdbDatabase rdbCur;

		// The display info is keyed to this definition with type MC_FUGUIDEFINITION, so postRetrieve finds it under
		// the same key. A missing display info is only logged, and the definition is still
		// inserted.
		if (displayInfo_ != null)
		{
			try
			{
				displayInfo_.setPkgName(pkgName_);
				displayInfo_.setPkgVersion(pkgVersion_);
				displayInfo_.setName(name_);
				displayInfo_.setType(MC_FUGUIDEFINITION);
				displayInfo_.dbPersist();
			}
			catch (RdbRecoverableException.ERdbObjectNotFound e)
			{
				McrLoggers.Trace.exception(16896L, "McrDbManagedComponent", "dbInsert" + PROBE001, e);
				McrLoggers.Msg.exception(4L, "McrDbManagedComponent", "dbInsert" + PROBE001, e);
			}
		}

		rdbCur = RdbDatabase.current();
		rdbCur.insert(this);
	}
	/**
	 * Retrieve all of the fuGUIDefinitions.
	 */
	public static Vector dbQuery()
	{
		RdbQuery		rdbQuery;
		RdbDatabase		rdbCur;
		Vector			vec = null;
		McrDbManagedComponent	cur = null;
		Enumeration		elements;

		// Any of the caught failures leaves vec null, so the caller gets an empty Vector and never
		// null.
		rdbCur = RdbDatabase.current();

		try
		{
			rdbQuery = new RdbQuery(rdbCur, mcClassNames[MC_FUGUIDEFINITION]);
			try
			{
				vec = rdbQuery.execute(rdbCur);
			}
			finally
			{
				rdbQuery.close();
			}
		}
		catch (RdbErrorException e)
		{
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

		if (vec == null)
		{
			vec = new Vector();
		}

		// Every result gets its display info attached. The cast requires every row of the index-5
		// query to be an McrDbFUGUIDefinition.
		for (elements = vec.elements(); elements.hasMoreElements();)
		{
			((McrDbFUGUIDefinition)elements.nextElement()).postRetrieve();
		}

		return vec;
	}
	/**
	 * Retrieve references to all of the fuGUIDefinitions.
	 */
	public static Vector dbQueryRef(String pkgName, String pkgVersion)
	{
		return McrDbManagedComponent.dbQueryRef(CLASS_NAME, pkgName, pkgVersion);
	}
	/**
	 * Retrieve a fuGUIDefinition.
	 * @param	pac:			Package
	 * 			name:			Code module name
	 */
	public static McrDbFUGUIDefinition dbRetrieve(McrDbPackage pac, String name)
	{
		return dbRetrieve(pac.getName(), pac.getVersion(), name);
	}
	/**
	 * Retrieve a fuGUIDefinition.
	 */
	public static McrDbFUGUIDefinition dbRetrieve(McrDbReference ref)
	{
		return dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
	}
	/**
	 * Retrieve a fuGUIDefinition.
	 * @param	pkgName:		Package name
	 * 			pkgVersion:		Package version
	 * 			name:			Code module name
	 */

	public static McrDbFUGUIDefinition dbRetrieve(String pkgName, String pkgVersion, String name)
	{
		McrDbManagedComponent fugd;

		fugd = McrDbManagedComponent.dbRetrieve(mcClassNames[MC_FUGUIDEFINITION], pkgName, pkgVersion, name, MC_FUGUIDEFINITION);
		// A missing definition returns null without attaching display info.
		if (fugd != null)
			fugd.postRetrieve();

		return (McrDbFUGUIDefinition)fugd;
	}
	/**
	 * Get the displayInfo
	 */
	public McrDbDisplayInfo getDisplayInfo()
	{
		return displayInfo_;
	}
	/**
	 * Get the fuGUIImplList
	 */
	public HashSet getFUGUIImplList()
	{
		return vectorToHashSet(fuGuiImplVector_);
	}

    /**
     * Get the replacesList.  HashMap is (Key = version, Value = McrDbReplaces)
     */
    public HashMap getReplacesList()
    {
        HashMap map = null;
        McrDbReplaces replaces;
        Enumeration iter;

        // Never returns null. Entries are keyed by version, so when two share a version the later
        // one in the vector wins.
        if (replacesVector_ != null)
        {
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
	 * Retrieve the associated display info.
	 */
	public void postRetrieve()
	{
        // Replaces displayInfo_ even when nothing is stored, which can leave it null.
        displayInfo_ = McrDbDisplayInfo.dbRetrieve(pkgName_, pkgVersion_, name_, MC_FUGUIDEFINITION);
	}

	/**
	 * Register the table mapping for this class.
	 */
	public void registerSchema(RdbDatabase db) throws RdbErrorException
	{
		// Field names must match the private fields exactly. Each aggregate stores the vector's
		// elements as the named class.
		RdbSchema	rdbSchema = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

		rdbSchema.addAggregate("fuGuiImplVector_", McrDbFUGUIImpl.CLASS_NAME);
		rdbSchema.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");
		rdbSchema.buildMapping();
	}
	/**
	 * Set the displayInfo
	 */
	public void setDisplayInfo(McrDbDisplayInfo displayInfo)
	{
		this.displayInfo_ = displayInfo;
	}
	/**
	 * Set the fuGUIImplList
	 */
	public void setFUGUIImplList(HashSet images)
	{
		fuGuiImplVector_ = hashSetToVector(images);
	}

    /**
     * Set the replacesList from the given map.
     */
    public void setReplacesList(HashMap map)
    {
        McrDbReplaces replaces;
        Iterator iter;

        // Only the map's values are kept, in the map's iteration order. A null or empty map sets
        // the vector to null rather than empty.
        if (map != null && map.size() != 0)
        {
            if (replacesVector_ == null)
                replacesVector_ = new Vector(map.size());
            else
                replacesVector_.clear();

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
