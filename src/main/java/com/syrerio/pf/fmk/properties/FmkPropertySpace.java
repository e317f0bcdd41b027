package com.syrerio.pf.fmk.properties;

import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Per-user cache over three property spaces: public, environment and private named blocks. Each
 * space is backed by database rows keyed by userName_. Each map is also the lock for its own
 * space, so work on one space never blocks another.
 */
class FmkPropertySpace
{
    /** Copyright message */
    public static final String COPYRIGHT = "\n\n" +
                                    "Licensed Materials - Property of Example Vendor\n" +
                                    "5698-TKS\n" +
                                    "(C) Copyright Example Vendor 2000. All rights reserved.\n" +
                                    "\n" +
                                    "US Government Users Restricted Rights - Use, duplication, or\n" +
                                    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
                                    "\n";

    /** Name of the resource bundle for the FMK */
    private static final String FMK_BUNDLE_NAME = "com.syrerio.pf.fmk.nls.FmkMessageResources";

    /** The name of this class */
    private static final String RAS_CLASS_NAME = "FmkPropertySpace";

    /** Names of Focal RAS Traced Methods */
    private static final String RAS_METHOD_GET_PRIVATE_PROPERTY     = "getPrivateProperty";
    private static final String RAS_METHOD_GET_PUBLIC_PROPERTY      = "getPublicProperty";
    private static final String RAS_METHOD_GET_ENV_PROPERTY         = "getEnvironmentProperty";
    private static final String RAS_METHOD_GET_ENV_PROPERTY_BLOCK   = "getEnvironmentPropertyBlock";
    private static final String RAS_METHOD_RETRIEVE_PROPERTY        = "retrieveProperty";
    private static final String RAS_METHOD_SET_PRIVATE_PROPERTY     = "setPrivateProperty";
    private static final String RAS_METHOD_SET_TABLE_PROPERTY       = "setTableProperty";
    private static final String RAS_METHOD_GET_TABLE_PROPERTY       = "getTableProperty";
    private static final String RAS_METHOD_SET_PUBLIC_PROPERTY      = "setPublicProperty";
    private static final String RAS_METHOD_SET_ENV_PROPERTY         = "setEnvironmentProperty";
    private static final String RAS_METHOD_STORE_PROPERTY           = "storeProperty";

    /** These data members implement the in-memory repository of properties */
    private final HashMap    publicBlock_;
    /**
     * Environment properties keyed by property name. Read-through on single lookups;
     * getEnvironmentPropertyBlock can also fill it in bulk.
     */
    private final HashMap    environmentBlock_;
    /**
     * Maps block name to an inner HashMap. The inner map holds McrProperty values and table byte
     * arrays under the same name space.
     */
    private final HashMap    privateBlock_;
    /**
     * Passed into every persistable property built here, so every database read and write is
     * scoped to this user.
     */
    private final String     userName_;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    /**
     * Instantiates a new FmkPropertySpace
     */
    public FmkPropertySpace(String userName)
    {
        // The constructor is traced under the class name
        final String rasMethodName = RAS_CLASS_NAME;
        
        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, rasMethodName, userName);
        
        // All blocks start empty and are filled lazily by the get methods or eagerly by the set
        // methods.
        publicBlock_      = new HashMap();
        environmentBlock_ = new HashMap();
        privateBlock_     = new HashMap();
        userName_         = userName;

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, rasMethodName);
    }

    //--------------------------------------------------------------------------
    // Helper methods
    //--------------------------------------------------------------------------
    /**
     * Prints the cached properties of all blocks to standard output.
     */
    void dumpContents()
    {
        // Diagnostic output only. Values print through their toString.
        System.out.println("    Public Properties:");
        for(Iterator it = publicBlock_.values().iterator(); it.hasNext();)
        {
            McrProperty mcrProperty = (McrProperty)it.next();
            System.out.println("        " + mcrProperty);
        }
        System.out.println();

        System.out.println("    Environment Properties:");
        for(Iterator it = environmentBlock_.values().iterator(); it.hasNext();)
        {
            McrProperty mcrProperty = (McrProperty)it.next();
            System.out.println("        " + mcrProperty);
        }
        System.out.println();

        HashMap map = null;
        System.out.println("    Private Named Blocks:");
        for(Iterator it = privateBlock_.keySet().iterator(); it.hasNext();)
        {
            String blockName = (String)it.next();
            System.out.println("        Block Name: " + blockName);
            map = (HashMap)privateBlock_.get(blockName);
            for(Iterator it2 = map.values().iterator(); it2.hasNext();)
            {
                // Private blocks hold McrProperty objects as well as table bytes
                Object value = it2.next();
                // Table entries are byte arrays, so they print as an array type and identity
                // rather than their contents.
                System.out.println("            " + value);
            }
            System.out.println();
        }
    }

    /**
     * This method retrieves an environment property, from the cache or else from the database
     * @param database the database connection
     * @param propertyName the name of the property
     * @return an McrProperty that reflects the value of the environment property, or null
     */
    public McrProperty getEnvironmentProperty(RdbDatabase database, String propertyName)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_GET_ENV_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, propertyName);

        // A null name returns null without touching the cache or the database.
        if(propertyName == null)
        {
            // Begin Trace Exit Point
            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
                FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
            return null;
        }
        // end if

        McrProperty mcrProperty = null;
        FmkPersistableProperty persistableProperty = null;

        // The lock is held across the database read, so concurrent environment lookups and sets
        // wait for that round trip.
        synchronized(environmentBlock_)
        {
            mcrProperty = (McrProperty)environmentBlock_.get(propertyName);
            // A miss goes to the database. A null result is not cached, so a name that is absent
            // in the database is queried again on every call.
            if(mcrProperty == null)
            {
                persistableProperty = (FmkEnvironmentProperty)retrieveProperty(database,
                       new FmkEnvironmentProperty(userName_, propertyName));

                if(persistableProperty != null)
                {
                    mcrProperty = persistableProperty.getProperty();
                    // Cached under the name carried by the loaded property, the same key
                    // setEnvironmentProperty uses.
                    environmentBlock_.put(mcrProperty.getPropertyName().getName(), mcrProperty);
                }
                // end if
            }
            // end if
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
        return mcrProperty;
    }

    /**
     * This methods returns all environment properties of the user.
     * @param database the database connection
     * @return a map of McrProperties, or null if the database is null or could not be read
     */
    public McrPropertyMap getEnvironmentPropertyBlock(RdbDatabase database)
    {
        McrPropertyMap envPropertyMap = null;

        McrProperty mcrProperty = null;

        final String RAS_METHOD_NAME = RAS_METHOD_GET_ENV_PROPERTY_BLOCK;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);

        // Looked up before the null-database check. It may be null, in which case failures are
        // only logged.
        IFmkInternalMessageService messageService = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);

        // A null database returns null without showing a message.
        if(database == null)
        {
            return null;
        }

        // The lock is held for the whole reload and the copy below, so no get or set on the
        // environment space runs in between.
        synchronized(environmentBlock_)
        {
            // Reload the user's environment properties from the database;
            // properties that are already cached are kept as they are.
            envPropertyMap = new McrPropertyMap();
            RdbTransaction t1;
            t1 = new RdbTransaction(database);
            t1.setName("retrieve Environment Block");
            boolean bErrorHit = false;
            try
            {
                FmkEnvironmentProperty property = null;
                RdbQuery query = null;
                boolean needToRetry;
                t1.begin();

                final String dbtablename="com.syrerio.pf.fmk.properties.FmkEnvironmentProperty";
                // Selects every environment row belonging to this user.
                query = new RdbQuery(database,dbtablename,"USERNAME = ?",true);
                query.bind(userName_);

                // Repeat the query while the database asks for a retry
                needToRetry = true;
                Vector vResults = null;
                // Repeats the query for as long as the database signals ERdbRetryTransaction.
                // There is no retry limit.
                while (needToRetry)
                {
                    needToRetry = false;
                    try
                    {
                        vResults = query.execute(database);
                    }
                    catch (RdbRecoverableException.ERdbRetryTransaction eRetry)
                    {
                        needToRetry = true;
                    } // end catch
                }

                for(Enumeration e = vResults.elements(); e.hasMoreElements();)
                {
                    property = (FmkEnvironmentProperty)e.nextElement();
                    // Entries already cached are kept, so values set in this session win over what
                    // the database returned.
                    if(!environmentBlock_.containsKey(property.getPropertyName()))
                        environmentBlock_.put(property.getPropertyName(), property.getProperty());
                }
                
                t1.commit();
            }
            catch(RdbRecoverableException.ERdbOperationCancelled eCanceled)
            {
                // terminate current transaction
                t1.abort();
                t1 = null;

                // A cancelled read aborts t1 and returns null. The finally block still shows
                // FWP1514.
                bErrorHit = true;

                FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eCanceled);
                if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L))
                {
                    FmkPropertyLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_METHOD_NAME, eCanceled);
                }
                // end if

                return null;
            }
            catch(RdbErrorException eRdbError)
            {
                // terminate current transaction
                t1.abort();
                t1 = null;

                bErrorHit = true;

                FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16896L))
                {
                    FmkPropertyLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                }
                // end if

                return null;
            }
            finally
            {
                // The finally block also runs after the returns in the catch blocks. FWP1514 is
                // therefore shown once on either failure path and never on success.
                if(bErrorHit)
                {
                    if(messageService != null)
                    {
                        messageService.showMessage("FWP1514", FMK_BUNDLE_NAME, true);
                    }

                    FmkPropertyLoggers.Msg.msg(2L, RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1514", FMK_BUNDLE_NAME);
                }

                if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
                {
                    FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
                }
            } //end of finally

            // The result holds every cached environment property. This includes ones set earlier
            // with a null database, which were never written.
            for(Iterator it = environmentBlock_.values().iterator(); it.hasNext();)
            {
                mcrProperty = (McrProperty)it.next();
                envPropertyMap.put(mcrProperty);
            }
        }

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);

        return envPropertyMap;
    }

    /**
     * This method retrieves a property in a private block
     * @param database the database connection
     * @param blockName the name of the private block
     * @param propertyName the name of the property
     * @return an McrProperty that reflects name=value of the property in a private name block
     */
    public McrProperty getPrivateProperty(RdbDatabase database, String blockName, String propertyName)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_GET_PRIVATE_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, blockName, propertyName);

        // Null block or property name returns null with no database access.
        if(blockName == null || propertyName == null)
            return null;

        McrProperty mcrProperty = null;
        FmkPersistableProperty persistableProperty = null;

        synchronized(privateBlock_)
        {
            // An empty inner map is created even when the lookup then misses. privateBlock_
            // therefore gains an entry for every block name ever asked for.
            HashMap map = (HashMap)privateBlock_.get(blockName);
            if(map == null)
            {
                map = new HashMap();
                privateBlock_.put(blockName, map);
            }
            // end if

            mcrProperty = (McrProperty)map.get(propertyName);
            // On a miss the database is read. Only a found property is cached, so absent names are
            // re-queried each time.
            if(mcrProperty == null)
            {
                persistableProperty = (FmkPrivateProperty)retrieveProperty(database,
                        new FmkPrivateProperty(userName_, blockName, propertyName));

                if(persistableProperty != null)
                {
                    mcrProperty = persistableProperty.getProperty();
                    // Keyed by the loaded property's own name, matching setPrivateProperty.
                    map.put(mcrProperty.getPropertyName().getName(), mcrProperty);
                }
                // end if
            }
            // end if
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
        return mcrProperty;
    }

    /**
     * This method retrieves a property in the public space
     * @param database the database connection
     * @param propertyName the name of the property
     * @return an McrProperty that reflects name:value of the property in the public space
     */
    public McrProperty getPublicProperty(RdbDatabase database, String propertyName)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_GET_PUBLIC_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, propertyName);

        if(propertyName == null)
            return null;

        McrProperty mcrProperty = null;
        FmkPersistableProperty persistableProperty = null;

        synchronized(publicBlock_)
        {
            mcrProperty = (McrProperty)publicBlock_.get(propertyName);
            if(mcrProperty == null)
            {
                persistableProperty = (FmkPublicProperty)retrieveProperty(database,
                        new FmkPublicProperty(userName_, propertyName));

                if(persistableProperty != null)
                {
                    mcrProperty = persistableProperty.getProperty();
                    publicBlock_.put(mcrProperty.getPropertyName().getName(), mcrProperty);
                }
                // end if
            }
            // end if
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
        return mcrProperty;
    }

    /**
     * This method retrieves a table of properties from a private block
     * @param database the database connection
     * @param blockName the name of the private block
     * @param tableName the name of the table
     * @return a string of bytes
     */
    public byte[] getTableProperty(RdbDatabase database, String blockName, String tableName)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_GET_TABLE_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, blockName, tableName);

        byte[] propertyBytes = null;
        FmkPersistableProperty persistableProperty = null;

        synchronized(privateBlock_)
        {
            // Table bytes share the inner map with private McrProperty values. A table name must
            // not equal a property name in the same block, or the byte[] cast below fails on a
            // cached McrProperty.
            HashMap map = (HashMap)privateBlock_.get(blockName);
            if(map == null)
            {
                map = new HashMap();
                privateBlock_.put(blockName, map);
            }
            // end if

            propertyBytes = (byte[])map.get(tableName);
            // blockName and tableName are not null-checked. HashMap accepts null keys, so a null
            // name is cached under the null key.
            if(propertyBytes == null)
            {
                persistableProperty = (FmkPrivateProperty)retrieveProperty(database,
                        new FmkPrivateProperty(userName_, blockName, tableName));

                if(persistableProperty != null)
                {
                    // Later hits return this same array object from the map. A caller that
                    // modifies it changes the cached table.
                    propertyBytes = persistableProperty.getPropertyBytes();
                    map.put(tableName, propertyBytes);
                }
                // end if
            }
            // end if
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
        return propertyBytes;
    }

    /**
     * This method stores an environment property in the cache and the database
     * @param database the database connection
     * @param mcrProperty an McrProperty that reflects the value of the environment property that is to be set
     */
    public void setEnvironmentProperty(RdbDatabase database, McrProperty mcrProperty)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_SET_ENV_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);

        // A null property is ignored and nothing is cached or stored.
        if(mcrProperty == null)
        {
            // Begin Trace Exit Point
            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
                FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
            return;
        }
        // end if

        synchronized(environmentBlock_)
        {
            // The cache is updated before the store. storeProperty reports failures without
            // throwing, so the cached value stands even if the write fails. With a null database
            // only the cache changes.
            environmentBlock_.put(mcrProperty.getPropertyName().getName(), mcrProperty);
            storeProperty(database, new FmkEnvironmentProperty(userName_, mcrProperty));
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
    }

    /**
     * This method stores a property in a private block
     * @param database the database connection
     * @param blockName the name of the private block
     * @param mcrProperty an McrProperty that reflects name:value of the property in a private name block
     */
    public void setPrivateProperty(RdbDatabase database, String blockName, McrProperty mcrProperty)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_SET_PRIVATE_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, blockName);

        // Null block name or property is ignored without touching cache or database.
        if(blockName == null || mcrProperty == null)
            return;

        synchronized(privateBlock_)
        {
            HashMap map = (HashMap)privateBlock_.get(blockName);
            if(map == null)
            {
                map = new HashMap();
                privateBlock_.put(blockName, map);
            }
            // end if

            map.put(mcrProperty.getPropertyName().getName(), mcrProperty);
            // Same ordering as the other setters: cache first, then a store that does not throw on
            // failure.
            storeProperty(database, new FmkPrivateProperty(userName_, blockName, mcrProperty));
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
    }

    /**
     * This method stores a property in the public space
     * @param database the database connection
     * @param mcrProperty an McrProperty that reflects name:value of the property in the public space
     */
    public void setPublicProperty(RdbDatabase database, McrProperty mcrProperty)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_SET_PUBLIC_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);

        if(mcrProperty == null)
        {
            // Begin Trace Exit Point
            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
                FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
            return;
        }
        // end if

        synchronized(publicBlock_)
        {
            // The cache is updated first. A failed or skipped store, as with a null database,
            // still leaves the new value cached.
            publicBlock_.put(mcrProperty.getPropertyName().getName(), mcrProperty);
            storeProperty(database, new FmkPublicProperty(userName_, mcrProperty));
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
    }

    /**
     * This method stores a table of properties in a private block
     * @param database the database connection
     * @param blockName the name of the private block
     * @param tableName the name of the table
     * @param bytes the String of bytes to be stored into the database
     */
    public void setTableProperty(RdbDatabase database, String blockName, String tableName, byte[] bytes)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_SET_TABLE_PROPERTY;

        // Begin Trace Entry Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16512L))
            FmkPropertyLoggers.Trace.entry(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME, blockName, tableName);

        // No null checks. A null bytes value is cached as null, and the next getTableProperty
        // treats it as a miss and reads the database.
        synchronized(privateBlock_)
        {
            HashMap map = (HashMap)privateBlock_.get(blockName);
            if(map == null)
            {
                map = new HashMap();
                privateBlock_.put(blockName, map);
            }
            // end if

            map.put(tableName, bytes);
            // The table is written as a private property of the block, under tableName.
            storeProperty(database, new FmkPrivateProperty(userName_, blockName, tableName, bytes));
        }
        // end synchronized block

        // Begin Trace Exit Point
        if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 16640L))
            FmkPropertyLoggers.Trace.exit(16384L, RAS_CLASS_NAME, RAS_METHOD_NAME);
    }

    /**
     * This method stores a property to the database, inserting it or updating an existing one
     * @param database the database connection
     * @param property a FmkPersistableProperty object
     */
    private void storeProperty(RdbDatabase database, FmkPersistableProperty property)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_STORE_PROPERTY;

        // The outer try guarantees the performance timer started below is stopped on every exit,
        // including unchecked exceptions.
        try
        {
            PsPerfTraceManager.getSingleton().start("FMK - Store Property to DB");
        
            // Begin Trace Entry Point
            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8320L))
                FmkPropertyLoggers.Trace.entry(8192L, RAS_CLASS_NAME, RAS_METHOD_NAME);

            IFmkInternalMessageService messageService = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);

            // With a null property or database nothing is written and no message is shown.
            if((property != null) && (database != null))
            {
                RdbTransaction t1;
                t1 = new RdbTransaction(database);
                t1.setName("store property");
                boolean bErrorHit = false;
                try
                {
                    t1.begin();

                    // Repeat the operation while the database asks for a retry
                    boolean needToRetry = true;
                    // Retries run inside the one transaction begun above. There is no retry limit.
                    while (needToRetry)
                    {
                        needToRetry = false;
                        try
                        {
                            try
                            {
                                // Insert is tried first. A duplicate falls through to update, so
                                // the pair behaves as insert-or-update.
                                database.insert(property);
                            }
                            catch (RdbRecoverableException.ERdbDuplicateObject eDuplicate1)
                            {
                                // The property already exists, so update it instead
                                try
                                {
                                    // An update that finds no row means the row vanished after the
                                    // duplicate was reported. This is treated as a store failure.
                                    database.update(property);
                                }
                                catch (RdbRecoverableException.ERdbObjectNotFound eNotFound)
                                {
                                    // terminate current transaction
                                    t1.abort();
                                    // Clearing t1 marks the transaction as aborted so the commit
                                    // below is skipped. needToRetry is still false, so the loop
                                    // ends.
                                    t1 = null;
                                    bErrorHit = true;
                                    
                                    FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eNotFound);
                                    if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8704L))
                                    {
                                        FmkPropertyLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_METHOD_NAME, eNotFound);
                                    }
                                    // end if
                                }
                            }
                        }
                        catch (RdbRecoverableException.ERdbRetryTransaction eRetry)
                        {
                            // Loops back to the insert, which again falls back to update on a
                            // duplicate.
                            needToRetry = true;
                        }
                        catch (RdbRecoverableException eRecoverable)
                        {
                            // terminate current transaction
                            t1.abort();
                            // Any other recoverable exception ends the attempt. The transaction is
                            // aborted and no retry is made.
                            t1 = null;
                            bErrorHit = true;

                            FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRecoverable);
                            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8704L))
                            {
                                FmkPropertyLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRecoverable);
                            }
                            // end if
                        }
                        // end catch
                        
                    } // end while

                    // Commits only when no handler aborted the transaction.
                    if(t1 != null)
                    {
                        t1.commit();
                    }
                }
                // end try

                catch(RdbErrorException eRdbError)
                {
                    // terminate current transaction
                    t1.abort();
                    t1 = null;
                    bErrorHit = true;

                    FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                    if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8704L))
                    {
                        FmkPropertyLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                    }
                    // end if
                }
                // end catch
                finally
                {
                    // FWP1513 is shown for every failure path above: a missing row on update,
                    // other recoverable exceptions and RdbErrorException.
                    if(bErrorHit)
                    {
                        if(messageService != null)
                        {
                            messageService.showMessage("FWP1513", FMK_BUNDLE_NAME, true);
                        }

                        FmkPropertyLoggers.Msg.msg(2L, RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1513", FMK_BUNDLE_NAME);
                    }

                    if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8448L))
                        FmkPropertyLoggers.Trace.exit(8192L, RAS_CLASS_NAME, RAS_METHOD_NAME);
                }
            }
            else
            {
                // Begin Trace Exit Point
                if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8448L))
                    FmkPropertyLoggers.Trace.exit(8192L, RAS_CLASS_NAME, RAS_METHOD_NAME);
            }
        }
        finally
        {
            // Stops the timer started at the top even when an exception escapes.
            PsPerfTraceManager.getSingleton().stop("FMK - Store Property to DB");
        }
    }

    /**
     * This method retrieves a property from the database
     * @param database a relational database connection
     * @param property a FmkPersistableProperty object
     * @return the retrieved property, or null
     */
    private FmkPersistableProperty retrieveProperty(RdbDatabase database, FmkPersistableProperty property)
    {
        final String RAS_METHOD_NAME = RAS_METHOD_RETRIEVE_PROPERTY;

        FmkPersistableProperty retrievedProperty = null;

        try
        {
            PsPerfTraceManager.getSingleton().start("FMK - Retrieve Property from DB");
        
            // Begin Trace Entry Point
            if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8320L))
                FmkPropertyLoggers.Trace.entry(8192L, RAS_CLASS_NAME, RAS_METHOD_NAME);

            IFmkInternalMessageService messageService = (IFmkInternalMessageService)FmkBaseServicesLocator.getServiceBroker().getService(IFmkInternalMessageService.class);

            // With a null property or database nothing is read and null is returned.
            if((property != null) && (database != null))
            {
                RdbTransaction t1;
                t1 = new RdbTransaction(database);
                t1.setName("retrieve property");
                boolean bErrorHit = false;

                try
                {
                    t1.begin();

                    // Repeat the operation while the database asks for a retry
                    boolean needToRetry = true;
                    // Retries stay in the same transaction. There is no retry limit.
                    while (needToRetry)
                    {
                        needToRetry = false;
                        try
                        {
                            // Assigned only when retrieve returns. A thrown exception leaves
                            // retrievedProperty null, since retries happen only after an
                            // exception.
                            retrievedProperty = (FmkPersistableProperty)database.retrieve(property);
                        }
                        catch (RdbRecoverableException.ERdbRetryTransaction eRetry)
                        {
                            needToRetry = true;
                        }
                        catch (RdbRecoverableException eRecoverable)
                        {
                            // terminate current transaction
                            t1.abort();
                            // Other recoverable exceptions abort quietly with no message, and the
                            // method returns null.
                            t1 = null;
                        }
                        // end catch
                    } // end while

                    if(t1 != null)
                    {
                        // Skipped when the transaction was aborted above.
                        t1.commit();
                    }
                }
                // end try

                catch(RdbErrorException eRdbError)
                {
                    // terminate current transaction
                    t1.abort();
                    t1 = null;
                    bErrorHit = true;

                    FmkPropertyLoggers.Msg.exception(1L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                    if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8704L))
                    {
                        FmkPropertyLoggers.Trace.exception(8704L, RAS_CLASS_NAME, RAS_METHOD_NAME, eRdbError);
                    }
                    // end if

                }
                // end catch
                finally
                {
                    // FWP1512 is shown only for RdbErrorException, not for the quiet recoverable
                    // abort.
                    if(bErrorHit)
                    {
                        if(messageService != null)
                        {
                            messageService.showMessage("FWP1512", FMK_BUNDLE_NAME, true);
                        }

                        FmkPropertyLoggers.Msg.msg(2L, RAS_CLASS_NAME, RAS_METHOD_NAME, "FWP1512", FMK_BUNDLE_NAME);
                    }
                }

                // Begin Trace Exit Point
                if(FmkPropertyLoggers.Trace.isLogging() && PfisLoggable.isLoggable(FmkPropertyLoggers.Trace, 8448L))
                    FmkPropertyLoggers.Trace.exit(8192L, RAS_CLASS_NAME, RAS_METHOD_NAME);
            }
        }
        finally
        {
            PsPerfTraceManager.getSingleton().stop("FMK - Retrieve Property from DB");
        }
        
        // Null covers a null argument, any aborted read and a retrieve that returned null. Callers
        // cannot tell these apart.
        return retrievedProperty;
    }
}
