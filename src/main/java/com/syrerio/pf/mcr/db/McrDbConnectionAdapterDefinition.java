/*
 * Persists one connection adapter definition within a package: its application name, connection
 * type and implementation URL, plus aggregated attribute definitions and replaces entries.
 * registerSchema maps these fields to table columns. The static dbExists, dbRetrieve and dbQuery
 * methods find stored records by package name, package version and component name, through
 * base-class helpers keyed by the MC_CONNECTIONADAPTERDEFINITION index. The two collections are
 * stored as Vectors but read and written as HashMaps, keyed by attribute name and by version.
 * dbDelete clears the replaces entries from the database version map before it removes the record.
 */
package com.syrerio.pf.mcr.db;

import com.syrerio.das.ordb.IRdbPersistable;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbDuplicateObject;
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
 * This class contains the information about a connection adapter defined
 * in the MCR.
 */

public class McrDbConnectionAdapterDefinition extends McrDbManagedComponent implements IRdbPersistable
{
    private static final String COPYRIGHT =
                "\n\n" +
                "Licensed Materials - Property of Sample Vendor\n" +
                "5698-TKS\n" +
                "(C) Copyright Sample Vendor 2000. All rights reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication, or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /**
     * Persistent class name, used by registerSchema, by dbQueryRef and by the reference class's
     * constructors to tag the target type.
     */
    public static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition";
    public static final String TABLE_NAME = "MCR_CONNADAPTDEF";
    /**
     * Prefix of the probe-point text that dbQuery logs when the query fails.
     */
    public static final String RAS_QUERY1 = "dbQuery";

    private String applicationName_;
    private String connectionType_;
    private String connectionAdapterImplUrl_;
    /**
     * Elements are McrDbAttributeDef objects; null when no attributes have been set.
     */
    private Vector attributeDefVector_;
    /**
     * Elements are McrDbReplaces objects; null when no replaces entries have been set.
     */
    private Vector replacesVector_;

    // constructors ------------------------------------------

    public McrDbConnectionAdapterDefinition()
    {
        super();
    }

    public McrDbConnectionAdapterDefinition(McrDbPackage pkg, String name)
    {
        super(pkg, name);
    }

    // public instance methods ---------------------------------------------

    public void dbDelete() throws RdbErrorException,
                                ERdbObjectNotFound,
                          ERdbOperationCancelled,
                          ERdbRetryTransaction,
                          ERdbDuplicateObject
    {
        // The version map is updated first, so the replaces entries are gone before the row itself
        // is deleted.
        McrDbPackageMap map = McrDbDatabase.getDb().getVersionMap();

        // The map receives this object's replaces entries keyed by version, together with its
        // package name, version, component name and type code.
        map.removeReplacesList(getReplacesList(), getPkgName(),
                               getPkgVersion(), getName(), MC_CONNECTIONADAPTERDEFINITION);

        // Without a database object ID this instance cannot be passed to delete directly. Instead,
        // the stored copy with the same package, version and name is fetched through its
        // reference, and that copy is deleted.
        if (rdbObjectID_ == null)
        {
            McrDbReference ref = getReference();
            McrDbManagedComponent mc = ref.dbRetrieve();
            RdbDatabase.current().delete(mc);
        }
        else
        {
            RdbDatabase.current().delete(this);
        }
    }

    public boolean dbExists()
    {
        // Checks the record that matches this instance's own package name, version and name.
        return dbExists(getPkgName(), getPkgVersion(), getName());
    }

    public static boolean dbExists(McrDbPackage pkg, String name)
    {
        return dbExists(pkg.getName(), pkg.getVersion(), name);
    }

    public static boolean dbExists(McrDbReference ref)
    {
        return dbExists(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
    }

    /**
     * Every public dbExists overload reduces its arguments to these three strings and ends up
     * here.
     */
    private static boolean dbExists(String pkgName, String pkgVersion, String name)
    {
        // Index MC_CONNECTIONADAPTERDEFINITION of mcClassNames is the same entry used by dbQuery and dbRetrieve in this class.
        return McrDbManagedComponent.dbExists(McrDbManagedComponent.mcClassNames[MC_CONNECTIONADAPTERDEFINITION],
                                              pkgName, pkgVersion, name);
    }

    /**
     * Returns every stored connection adapter definition across all packages and never returns
     * null. An RdbErrorException is logged to both the trace and message loggers, and cancellation
     * and retry exceptions are swallowed; each of these cases yields an empty Vector.
     */
    public static Vector dbQuery()
    {
        RdbQuery query = null;
        Vector results = null;
        Enumeration enu;
        McrDbConnectionAdapterDefinition mc;

        RdbDatabase db = RdbDatabase.current();

        try
        {
            query = new RdbQuery(db, McrDbManagedComponent.mcClassNames[MC_CONNECTIONADAPTERDEFINITION]);
            try
            {
                results = query.execute(db);
            }
            finally
            {
                // The finally block closes the query even when execute throws, before the outer
                // catch handles the exception.
                query.close();
            }
        }
        catch (RdbErrorException e)
        {
            McrLoggers.Trace.exception(16896L,
                                    "McrDbManagedComponent",
                                    RAS_QUERY1 + " ProbePoint: " + 4,
                                    e);
            McrLoggers.Msg.exception(4L,
                                  "McrDbManagedComponent",
                                  RAS_QUERY1 + " ProbePoint: " + 4, e);
        }
        catch (ERdbOperationCancelled e)
        {
        }
        catch (ERdbRetryTransaction e)
        {
        }

        // results stays null after any caught failure, so callers receive an empty Vector instead.
        if (results == null)
        {
            results = new Vector();
        }

        enu = results.elements();

        while (enu.hasMoreElements())
        {
            // The cast relies on the query returning only this class. postRetrieve runs on each
            // element before the list is handed back.
            mc = (McrDbConnectionAdapterDefinition)enu.nextElement();
            mc.postRetrieve();
        }

        return results;
    }

    public static Vector dbQueryRef(String pkgName, String pkgVersion)
    {
        // Passes CLASS_NAME rather than the mcClassNames entry that the other lookups use.
        return McrDbManagedComponent.dbQueryRef(McrDbConnectionAdapterDefinition.CLASS_NAME, pkgName, pkgVersion);
    }

    public static McrDbConnectionAdapterDefinition dbRetrieve(McrDbPackage pkg, String name)
    {
        return dbRetrieve(pkg.getName(), pkg.getVersion(), name);
    }

    public static McrDbConnectionAdapterDefinition dbRetrieve(McrDbReference ref)
    {
        return dbRetrieve(ref.getPkgName(), ref.getPkgVersion(), ref.getMcName());
    }

    public static McrDbConnectionAdapterDefinition dbRetrieve(String pkgName, String pkgVersion, String name)
    {
        // The type index is passed twice, once to select the class name and once as the type code.
        return (McrDbConnectionAdapterDefinition) McrDbManagedComponent.dbRetrieve(McrDbManagedComponent.mcClassNames[MC_CONNECTIONADAPTERDEFINITION],
                                                                                   pkgName, pkgVersion, name,
                                                                                   MC_CONNECTIONADAPTERDEFINITION);
    }


    public String getApplicationName()
    {
        return applicationName_;
    }


    /**
     * Builds a new map on each call, keyed by attribute name. If two definitions share a name, the
     * later one in the vector wins. With no attributes the map is empty, not null.
     */
    public HashMap getAttributes()
    {
        HashMap hashMap = null;
        McrDbAttributeDef def;
        Enumeration enu;

        if (attributeDefVector_ != null)
        {
            hashMap = new HashMap(attributeDefVector_.size());

            enu = attributeDefVector_.elements();

            while (enu.hasMoreElements())
            {
                def = (McrDbAttributeDef) enu.nextElement();
                hashMap.put(def.getName(), def);
            }
        }
        else
        {
            hashMap = new HashMap();
        }

        return hashMap;
    }

    public String getConnectionAdapterImplUrl()
    {
        return connectionAdapterImplUrl_;
    }

    public String getConnectionType()
    {
        return connectionType_;
    }

    /**
     * Keyed by each entry's version. An entry with a duplicate version replaces the earlier one,
     * and with no entries the map is empty.
     */
    public HashMap getReplacesList()
    {
        McrDbReplaces replaces;
        Enumeration enu;
        HashMap hashMap = null;

        if (replacesVector_ != null)
        {
            hashMap = new HashMap(replacesVector_.size());

            enu = replacesVector_.elements();

            while (enu.hasMoreElements())
            {
                replaces = (McrDbReplaces) enu.nextElement();
                hashMap.put(replaces.getVersion(), replaces);
            }
        }
        else
        {
            hashMap = new java.util.HashMap();
        }

        return hashMap;
    }


    public void registerSchema(RdbDatabase db) throws RdbErrorException
    {
        // Three string columns of up to 255 characters and two aggregates are added, and
        // buildMapping is called only after all of them.
        RdbSchema rdbS = new RdbSchema(db, CLASS_NAME, TABLE_NAME);

        rdbS.addString("applicationName_", "APPLICATION_NAME", 255);
        rdbS.addString("connectionType_", "CONNECTION_TYPE", 255);
        rdbS.addString("connectionAdapterImplUrl_", "CONN_ADAPT_IMP_URL", 255);
        rdbS.addAggregate("attributeDefVector_", "com.syrerio.pf.mcr.db.McrDbAttributeDef");
        rdbS.addAggregate("replacesVector_", "com.syrerio.pf.mcr.db.McrDbReplaces");
        rdbS.buildMapping();
    }

    public void setApplicationName(String name)
    {
        applicationName_ = name;
    }

    /**
     * Only the map's values are kept; its keys are ignored. A null or empty map resets the vector
     * to null. Otherwise the vector is cleared and reused, and only values that are
     * McrDbAttributeDef are added. For example, three values, one of them a String, leave two
     * elements.
     */
    public void setAttributes(HashMap attrs)
    {
        if ((attrs != null) && (attrs.size() != 0))
        {
            if (attributeDefVector_ == null)
            {
                attributeDefVector_ = new Vector(attrs.size());
            }
            else
            {
                attributeDefVector_.clear();
            }

            Iterator iter = attrs.values().iterator();

            while (iter.hasNext())
            {
                Object obj = iter.next();

                if (obj instanceof McrDbAttributeDef)
                {
                    attributeDefVector_.add(obj);
                }
            }
        }
        else
        {
            attributeDefVector_ = null;
        }
    }

    public void setConnectionAdapterImplUrl(String url)
    {
        connectionAdapterImplUrl_ = url;
    }

    public void setConnectionType(String connType)
    {
        connectionType_ = connType;
    }

    /**
     * A null or empty map resets the vector to null. Otherwise every value is cast to
     * McrDbReplaces with no filtering, so any other value throws ClassCastException after the
     * vector has already been cleared.
     */
    public void setReplacesList(HashMap replaces)
    {
        if ((replaces != null) && (replaces.size() != 0))
        {
            if (replacesVector_ == null)
            {
                replacesVector_ = new Vector(replaces.size());
            }
            else
            {
                replacesVector_.clear();
            }

            Iterator iter = replaces.values().iterator();

            while (iter.hasNext())
            {
                replacesVector_.addElement((McrDbReplaces) iter.next());
            }
        }
        else
        {
            replacesVector_ = null;
        }
    }

}
