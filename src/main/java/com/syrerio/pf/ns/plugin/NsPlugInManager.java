package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfTimer;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.AMcrNSDefinition;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
import com.syrerio.pf.mcr.external.McrClientException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;
import com.syrerio.pf.mcr.external.McrRegistryChangeFilter;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugIn;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.util.INsRWLock;
import com.syrerio.pf.ns.util.NsThreadUtil;
import com.syrerio.pf.ns.util.NsThreadWorkItem;
import com.syrerio.pf.ns.util.NsTimedExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/** 
 *  Name Service PlugInManager class
 *
 */
public final class NsPlugInManager implements IPfRASConstants,
        INsInternalConstants, IMcrRegistryChangeListener {
    private final static String COPYRIGHT =
                                        "\n\nLicensed Materials - Property of Example Vendor\n"
                                                + "5698-TKS\n"
                                                + "(C) Copyright Example Vendor 2000. All rights reserved.\n\n"
                                                + "US Government Users Restricted Rights - Use, duplication, or\n"
                                                + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private final static String CLASS_NAME = "NsPlugInManager";

    private static volatile NsPlugInManager theSingleton_ = null;

    private IMcrInternalServices mcrClient_ = null;

    private IFmkResourceLoaderService fmkResourceLoader_ = null;

    private NsCacheManager cm_ = null;

    private PfTimer timer_ = null;

    /**
     * The list holds dismissed plugins waiting to expire; it must be locked explicitly whenever it
     * is iterated.
     */
    private List aging_ = Collections
            .synchronizedList(new LinkedList());

    /**
     * The read side is held during plugin init and the write side while pimShutdown_ is set.
     */
    private INsRWLock shutdownLock_ = null;

    /**
     * This flag is read under the read side of shutdownLock_ and written under its write side.
     */
    private boolean pimShutdown_ = false;

    private NsConfigurationPreferences nsConfig_ = null;

    /**
     * Argument string used in this class in MCR queries
     */
    private final static String MCRProviderDefType = "ProviderDefinition";

    /**
     * Argument string used in this class in MCR queries
     */
    private final static String MCRMapperDefType = "MapperDefinition";

    /**
     * Argument string used in this class in MCR queries
     */
    private final static String MCRVMMapperDefType = "VMMapperDefinition";

    // trace related constants
    private final static String init = "init()";

    private final static String getProvider = "getProvider(NsProviderDefKey key, String relationship)";

    private final static String getMapper = "getMapper(McrResourceType resourceType)";

    private final static String getVMMapper = "getViewModelMapper(McrID vmmDefId)";

    private final static String dismiss = "dismiss(NsPlugInImplState implState)";

    private final static String lookupImplState = "lookupImplState";

    private final static String callPlugInWithTimeout = "callPlugInWithTimeout'";

    private final static String run = "run";

    private final static String link = "link(Object obj, NsPlugInImplState implState)";

    private final static String unlink = "unlink(Object obj, NsPlugInImplState implState)";

    // trace related constants
    private final static String plugInInitEntry = "Calling plugIn.init()";

    private final static String plugInInitReturn = "Return from plugIn.init()";

    private final static String plugInTermEntry = "Calling plugIn.term()";

    private final static String plugInTermReturn = "Return from plugIn.term()";

    private final static String startTimeOut = "Starting TimeOut process for plugin";

    private final static String agingPlugIn = "PlugIn is added to list of plugins to be aged out";

    // trace related constants
    private final static String mcrReturn = "Back from MCR query";

    private final static String mcrGetProviderDefEntry = "Calling MCR for ProviderDefinition";

    private final static String mcrGetMapperDefEntry = "Calling MCR for MapperDefinition";

    private final static String mcrGetVMMapperDefEntry = "Calling MCR for VMMapperDefinition";

    private final static String EPlugInTermHandler = "EPlugInTermHandler";

    private final static String terminatePlugIn = "terminatePlugIn";

    private final static String registryChanged = "registryChanged(McrRegistryChangeEvent event)";

    private final static String removingDefinition = "Removing Definition";

    /**
     * <p>
     * Trace flag
     * </p>
     */
    private final static boolean DEBUG = false;

    /**
     * Constructor. Allocate instance variables and set up static data
     */
    private NsPlugInManager() {
        // method name
        final String mn = "NsPlugInManager";
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 10368L)) NsPlugInRAS.Tracer.entry(10368L, cn, mn);
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 10496L)) NsPlugInRAS.Tracer.exit(10496L, cn, mn);
        return;
    }//NsPlugInManager

    /**
     * This method allocates the singleton instance.
     */
    private static synchronized void allocateSingleton() {
        // The null check is repeated under the class lock so that concurrent first calls create
        // only one instance.
        if (theSingleton_ == null) theSingleton_ = new NsPlugInManager();
    }//allocateSingleton

    /**
     * This method executes a plugin operation within a time out bound.
     *
     * @param plugInOp
     *            The plugin action to perform
     * @param pimp
     *            The plugin instance
     * @param args
     *            The actual arguments of the plugin operation
     *
     * @return An object that the operation (plugInOp) returns
     *
     * @exception Throwable
     *                The operation (plugInOp) might throw an exception
     */
    public Object callPlugInWithTimeout(ANsTimedPlugInCommand plugInOp,
            INsPlugIn pimp,
            Object[] args) throws Throwable {
        //method call name
        final String mn = callPlugInWithTimeout;

        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn,
                new Object[] { plugInOp, pimp, args });

        //execute with default timeout
        NsTimedExecutor exeService = NsTimedExecutor.getSingleton();
        // The configured invoke timeout is in seconds and is converted to milliseconds, e.g. 30
        // becomes 30000.
        Object rval = callPlugInWithTimeout(plugInOp,
                pimp,
                args,
                nsConfig_.getPlugInInvokeTimeout() * 1000L);

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn, rval);
        return rval;
    }//callPlugInWithTimeout

    /**
     * This method executes a plugin operation within a time out bound.
     *
     * @param plugInOp
     *            The plugin action to perform
     * @param pimp
     *            The plugin instance
     * @param args
     *            The actual arguments of the plugin operation
     * @param timeOut
     *            The timeout period.
     *
     * @return An object that the operation (plugInOp) returns
     *
     * @exception Throwable
     *                The operation (plugInOp) might throw an exception
     */
    public Object callPlugInWithTimeout(ANsTimedPlugInCommand plugInOp,
            INsPlugIn pimp,
            Object[] args,
            long timeOut) throws Throwable {
        //method call name
        final String mn = callPlugInWithTimeout;

        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn,
                new Object[] { plugInOp, pimp, args, new Long(timeOut) });

        //execute
        NsTimedExecutor exeService = NsTimedExecutor.getSingleton();
        // timeOut is in milliseconds.
        Object rval = exeService.executeWithTimeout(plugInOp,
                pimp,
                args,
                timeOut);

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn, rval);
        return rval;
    }//callPlugInWithTimeout

    /**
     * This method checks for plugin objects that should be unloaded
     * due to time out if not used.
     */
    public void checkForPlugInTimeouts() {
        // initial list of NsPlugInImplState objects to be aged-out
        List toBeAgedOut = new ArrayList();

        // A synchronized list still needs its own monitor held while iterating; otherwise a
        // concurrent dismiss or lookupImplState changing aging_ could break the iterator.
        synchronized (aging_) {
            // find what the time is now
            long now = System.currentTimeMillis();
            // For each PlugIn
            // Check to see if it has been dismissed for an extended time
            // (time out period) and age out the PlugIn if required
            for (Iterator i = aging_.iterator(); i.hasNext();) {
                NsPlugInImplState plugin = (NsPlugInImplState) i.next();

                // getTimeOut is an absolute expiry in milliseconds, stamped by setTimeOut in
                // dismiss. An entry whose expiry equals now is kept until the next timer tick.
                if (plugin.getTimeOut() < now) {
                    // remove the plugin from the cache
                    cm_.removeByRef(plugin);
                    // save this plugin object in the list
                    // to be aged out
                    toBeAgedOut.add(plugin);
                    // remove this plugin from the previous list
                    i.remove();
                }
            }
        }

        // call term on the PlugIns we have aged-out
        // outside the synchronization block
        for (Iterator i = toBeAgedOut.iterator(); i.hasNext();) {
            NsPlugInImplState plugin = (NsPlugInImplState) i.next();
            terminatePlugIn(plugin);
        }
    }

    /**
     * <p>
     * Clean up.
     * </p>
     */
    public void destroy() {

        theSingleton_ = null;
    }//destroy

    /**
     * This method dismisses a plugin instance when no longer updating
     * from it. It places a time stamp on when this plugin instance
     * is to be aged out.
     *
     * @param implState
     *            the plugin instance (cache entry)
     */
    private void dismiss(NsPlugInImplState implState) {
        // method name
        final String mn = dismiss;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8320L)) NsPlugInRAS.Tracer.entry(8320L, cn, mn, implState);

        Set updateList = cm_.query(implState, "updates");

        if (updateList == null || updateList.isEmpty()) {
            // A plugin is aged only when it has no "updates" links and its request count is zero.
            // A null or empty link set counts as no links, and a null implState is ignored.
            if (implState != null && implState.getRequested() == 0) {
                // setTimeOut stamps the absolute expiry that checkForPlugInTimeouts compares
                // against the current time.
                implState.setTimeOut();
                aging_.add(implState);
                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 81920L)) NsPlugInRAS.Tracer.text(81920L,
                        cn,
                        mn,
                        startTimeOut,
                        agingPlugIn,
                        implState);
            }
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8448L)) NsPlugInRAS.Tracer.exit(8448L, cn, mn);
        return;
    }//dismiss

    /**
     * Returns a NsPlugInImplState instance that represents a mapper
     * implementation for the specified resource.
     *
     * @param resourceTypeID
     *            McrID resourceTypeID of the requested resource
     *
     * @return NsPlugInImplState
     */
    public NsPlugInImplState getMapper(McrID resourceTypeID) {
        // method name
        final String mn = getMapper;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn);

        NsPlugInImplState implState = null;
        NsMapperDefKey key = null;
        NsLockedInstance lockedInstance = null;
        McrMapperDefinition mappDef = null;
        INsLock lock = null;
        McrID resourceTypeIDfinal = null;
        boolean locked = false;

        // Instance of IMcrPrivilegedServices required for
        // resolving instances
        IMcrPrivilegedServices mcr = null;

        try {
            // Initialize key with resource type name
            key = new NsMapperDefKey(resourceTypeID);
            // Get the mapper definition for the input argument
            // resource type ID
            lockedInstance = cm_.lockBasedGet(key);
            // Mark as locked
            locked = true;
            mappDef = (McrMapperDefinition) lockedInstance.getInstance();
            lock = lockedInstance.getLock();

            // If mapper does not exist, invoke MCR to load mapper
            // definition from persistent store
            if (mappDef == null) {
                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L, cn, mn, mcrGetMapperDefEntry, resourceTypeID);

                // Use MCR privileged services to load mapper
                // definition from persistent store
                mcr = (IMcrPrivilegedServices) NsService.getFmkServiceBroker().getService(
                        IMcrPrivilegedServices.class);

                mappDef = mcr
                        .getMapperDefinitionByResourceTypeID(resourceTypeID);

                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L, cn, mn, mcrReturn, mappDef);

                // Valid mapper returned from MCR
                if (mappDef != null) {
                    // retrieve from mapper definition its own
                    // resource type ID
                    resourceTypeIDfinal = mappDef.getResourceTypeID();
                    // MCR may return a definition filed under a different resource type. The
                    // placeholder key is removed and its lock released before recursing on the
                    // returned type, so this thread does not hold two entry locks at once.
                    if (resourceTypeID.equals(resourceTypeIDfinal)) {
                        // Place definition in cache and
                        // put mapper definition in the cache using the actual
                        // resource type ID
                        cm_.put(key, mappDef);
                        cm_.put(mappDef.getID(), mappDef);
                    } else {
                        //  Not the same resource type, release this lock
                        //  do a recursive call to get mapper definition
                        //  using the returned actual resource type ID
                        cm_.removeByKey(key);
                        lock.release();
                        lock = null;
                        // Clearing locked stops the finally block from releasing the lock a second
                        // time, and clearing mappDef skips the lookupImplState call below, since
                        // the recursive call has already produced implState.
                        locked = false;
                        mappDef = null;
                        implState = getMapper(resourceTypeIDfinal);
                    }
                }
                // MCR returned a NULL mapper defn
                else {

                    NsRASUtility.getMessageLogger().msg(1L,
                            cn,
                            mn,
                            "FWP1006",
                            "com.syrerio.pf.ns.nls.NsMessageResources",
                            resourceTypeID);
                }
            }
            // Get the mapping implementation instance (cache entry)
            // for the input argument resource type ID
            if (mappDef != null) {
                implState = lookupImplState(mappDef);
            }
        }
        // Catch MCR exceptions
        catch (McrConnectException conEx) {
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1007",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    resourceTypeID,
                    conEx);

            // log and throw exception to client
            throw new NsInternalServerException(13,
                    conEx);
        } catch (McrClientException clientEx) {
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1007",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    resourceTypeID,
                    clientEx);
            // Return NULL mapping definition
        } finally {
            // release lock on exit
            if (locked) lock.release();
        }
        //trace
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn, implState);
        return implState;
    } // getMapper

    /**
     * Returns a NsPlugInImplState instance that represents a provider
     * implementation for a specified resource.
     * Use default NS provider relationship
     *
     * @param resourceTypeID
     *            McrID
     *
     * @return NsPlugInImplState
     *
     */
    public NsPlugInImplState getProvider(McrID resourceTypeID) {
        NsProviderDefKey key = new NsProviderDefKey(resourceTypeID);
        return getProvider(key, resourceTypeID, null);
    } //getProvider

    /**
     * Returns a NsPlugInImplState instance that represents a provider
     * implementation for a specified resource.
     *
     * @param resourceTypeID
     *            McrID
     * @param relationship
     *            name of the NS provider <-> consumer relationship. 
     *
     * @return NsPlugInImplState
     *
     */
    public NsPlugInImplState getProvider(McrID resourceTypeID, String relationship) {
        NsProviderDefKey key = new NsProviderDefKey(resourceTypeID, relationship);
        return getProvider(key, resourceTypeID, relationship);
    } //getProvider

     /**
     * Returns a NsPlugInImplState instance that represents a provider
     * implementation for a specified resource.
     *
     * @param key -- NsProviderDefKey instance
     * @param resourceTypeID -- resourceTypeID
     * @param relationship -- name of the NS provider <-> consumer relationship.
     * 
     * @return NsPlugInImplState
     *
     */
     private NsPlugInImplState getProvider(NsProviderDefKey key,
                            McrID resourceTypeID,
                            String relationship) {
        // method name
        final String mn = getProvider;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn);
        NsPlugInImplState implState = null;
        NsLockedInstance lockedInstance = null;
        McrProviderDefinition providerDef = null;
        INsLock lock = null;
        McrID resourceTypeIDfinal = null;
        boolean locked = false;

        try {

            // Get the provider definition for the input argument
            // resource type ID
            lockedInstance = cm_.lockBasedGet(key);
            // Mark as locked
            locked = true;
            providerDef = (McrProviderDefinition) lockedInstance.getInstance();
            lock = lockedInstance.getLock();

            // get provider definition from the repository via MCR
            if (providerDef == null) {
                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L,
                        cn,
                        mn,
                        mcrGetProviderDefEntry,
                        resourceTypeID,
                        relationship);

                // Use MCR privileged services to load provider
                // definition from persistent store
                IMcrPrivilegedServices mcr = (IMcrPrivilegedServices) NsService.getFmkServiceBroker().getService(
                        IMcrPrivilegedServices.class);

                providerDef = mcr.getProviderDefinitionByResourceTypeID(resourceTypeID,
                        relationship);

                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L, cn, mn, mcrReturn, providerDef);

                // check if provider definition is valid, if it is
                // then put the definition into the cache
                if (providerDef != null) {
                    // Get the resource type ID from the provider definition
                    resourceTypeIDfinal = providerDef.getResourceTypeID();
                    // check if for generic provider the resource type
                    // id's match
                    if (resourceTypeID.equals(resourceTypeIDfinal)) {
                        // provider definition found. Place it in the cache
                        // with resource type ID as the key
                        cm_.put(key, providerDef);
                        // in addition place the provider
                        // under provider id as key
                        cm_.put(providerDef.getID(), providerDef);

                    } else {
                        // resource type ID's don't match, need to release
                        // the current lock on the definition and
                        // repeat the search using actual resource type ID
                        // returned by the MCR as a result of the search
                        cm_.removeByKey(key);
                        // The lock is released before recursing so the recursive lookup can lock
                        // the key for the actual resource type; locked=false keeps the finally
                        // block from releasing it again.
                        lock.release();
                        lock = null;
                        locked = false;
                        providerDef = null;
                        implState = getProvider(resourceTypeIDfinal,
                                relationship);
                    }
                }
                // MCR has an empty definition
                else {

                    NsRASUtility.getMessageLogger().msg(1L,
                            cn,
                            mn,
                            "FWP1004",
                            "com.syrerio.pf.ns.nls.NsMessageResources",
                            resourceTypeID,
                            relationship);

                } // providerDef == null
            }

            // This is skipped after a recursive lookup, because providerDef was cleared there and
            // implState already holds the result.
            if (providerDef != null) {
                implState = lookupImplState(providerDef);
            }
        }
        // Catch MCR exceptions
        catch (McrConnectException conEx) {
            Object[] form = { resourceTypeID, relationship, conEx };
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1005",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    form);

            // calling method throws exception to server
            throw new NsInternalServerException(13,
                    conEx);
        } catch (McrClientException clientEx) {
            Object[] form = { resourceTypeID, relationship, clientEx };
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1005",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    form);
            // return empty implementation definition

        } finally {
            // release lock on exit
            if (locked) lock.release();
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn, implState);
        return implState;
    }//getProvider

    /**
     * Get an instance of this singleton class.
     *
     * @return NsPlugInManager instance of this class.
     */
    public static NsPlugInManager getSingleton() {
        // The unsynchronized check avoids taking the class lock on every call once the instance
        // exists.
        if (theSingleton_ == null) allocateSingleton();
        return theSingleton_;
    }//getSingleton

    /**
     * Returns a NsPlugInImplState instance that represents a VM mapper
     * implementation for the specified resource.
     *
     * @param vmmDefId
     *            McrID of the VM mapper definition (mapper ID).
     *
     * @return NsPlugInImplState
     *
     */
    public NsPlugInImplState getViewModelMapper(McrID vmmDefId) {
        // method name
        final String mn = getVMMapper;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn);

        NsPlugInImplState implState = null;
        NsVMMapperDefKey key = null;
        NsLockedInstance lockedInstance = null;
        McrVMMapperDefinition vmMappDef = null;
        INsLock lock = null;

        // Instance of IMcrPrivilegedServices required for
        // resolving instances
        IMcrPrivilegedServices mcr = null;

        try {
            // Initialize key with VM mapper Mcr ID
            key = new NsVMMapperDefKey(vmmDefId);
            // No resource type check or recursion is needed here, because VM mapper definitions
            // are looked up by their own ID.
            lockedInstance = cm_.lockBasedGet(key);
            vmMappDef = (McrVMMapperDefinition) lockedInstance.getInstance();
            lock = lockedInstance.getLock();

            // Retrieve mapper definition from the repository
            if (vmMappDef == null) {
                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L, cn, mn, mcrGetVMMapperDefEntry, vmmDefId);

                // Use MCR privileged services to load mapper
                // definition from persistent store
                mcr = (IMcrPrivilegedServices) NsService.getFmkServiceBroker().getService(
                        IMcrPrivilegedServices.class);
                // Get the VM mapper definition from the repository via MCR
                vmMappDef = mcr.getVMMapperDefinition(vmmDefId);

                //trace
                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16400L)) NsPlugInRAS.Tracer.text(16400L, cn, mn, mcrReturn, vmMappDef);

                // Valid VM mapper definition exists
                if (vmMappDef != null) {

                    // place vm mapper definition instance in the cache
                    cm_.put(key, vmMappDef);
                    // also place VM mapper definition instance in the
                    // cache using mcr id as key
                    cm_.put(vmMappDef.getID(), vmMappDef);
                }
                // MCR returned a NULL mapper defn
                else {

                    NsRASUtility.getMessageLogger().msg(1L,
                            cn,
                            mn,
                            "FWP1008",
                            "com.syrerio.pf.ns.nls.NsMessageResources",
                            vmmDefId);
                }// mapper definition is null from repo
            } // not in the cache

            // Get the mapping implementation instance (cache entry)
            // for the input argument resource type ID
            if (vmMappDef != null) {
                implState = lookupImplState(vmMappDef);
            }
        }
        // Catch MCR exceptions
        catch (McrConnectException conEx) {
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1009",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    vmmDefId,
                    conEx);

            // log and throw exception to client
            throw new NsInternalServerException(13,
                    conEx);
        } catch (McrClientException clientEx) {
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1009",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    vmmDefId,
                    clientEx);
            // Return NULL mapping definition

        } finally {
            // release lock on exit
            if (lock != null) lock.release();
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn, implState);
        return implState;
    } // getViewModelMapper

    /**
     * During the server start up this method is invoked to
     * initialize the plug in manager object. Setup the notification
     * with MCR. Setup the timer for plug in timeout checks.
     */
    public void init() {
        // not shutting down
        pimShutdown_ = false;

        nsConfig_ = NsConfigurationPreferences.getSingleton();
        // initialize instance variables
        cm_ = NsService.getServerCacheManager();

        IFmkServiceBroker broker = NsService.getFmkServiceBroker();
        //Get MCR client
        mcrClient_ = (IMcrInternalServices) broker.getService(IMcrInternalServices.class);

        // The Ns Plugin Manager is interested in getting notified when
        // Provider or Mapper Definitions change. The reason behind
        // this is so that the plugin manager removes from its cache any
        // definitions that are now stale, so subsequent accesses will go down
        // into MCR.
        McrRegistryChangeFilter types[] = new McrRegistryChangeFilter[3];
        types[0] = new McrRegistryChangeFilter();
        types[0].setTypeFilter(MCRProviderDefType);
        types[1] = new McrRegistryChangeFilter();
        types[1].setTypeFilter(MCRMapperDefType);
        types[2] = new McrRegistryChangeFilter();
        types[2].setTypeFilter(MCRVMMapperDefType);

        try {
            // Failure to register the listener aborts init before the timer or shutdown handler is
            // set up, because definitions would otherwise stay cached after they change in MCR.
            mcrClient_.addRegistryChangeListener(this, types);
        } catch (McrConnectException ex) {
            NsRASUtility.getMessageLogger().msg(1L,
                    CLASS_NAME,
                    "NsPlugInManager",
                    "FWP1074",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    ex);

            throw new NsInternalServerException(13,
                    ex);
        }

        // Resource loading utility
        fmkResourceLoader_ = (IFmkResourceLoaderService) broker.getService(IFmkResourceLoaderService.class);

        // Set a timer with the server so that it will start checking
        // on PlugIn time-outs on a regular basis
        Runnable checkTimeout = new Runnable() {
            public void run() {
                NsPlugInManager.getSingleton().checkForPlugInTimeouts();
            }
        };

        int timePeriodMinutes = nsConfig_.getPlugInTimerPeriod();
        // The timer period is configured in minutes and converted to milliseconds, e.g. 5 gives
        // 300000. The product is an int, so the setting must stay below 35792 minutes.
        timer_ = new PfTimer(60 * 1000 * timePeriodMinutes, true, checkTimeout);
        timer_.start();

        Runnable shutdownHandler = new Runnable() {
            public void run() {
                NsPlugInManager.getSingleton().shutdownHandler();
            }
        };
        //register for termination
        NsService
                .registerShutdown(new NsThreadWorkItem(shutdownHandler,
                        "NsPlugInManager Shutdown Handler"));

        // lookupImplState dereferences shutdownLock_, so plugin lookups must not run before init
        // returns.
        shutdownLock_ = NsService.getLockFactory().createRWLock();
    } // init

    /**
     * Notify NS cache manager to create an association between an updating
     * query object and the PlugIn instance associated (used)
     * with  Provider/Mapping Definitions.
     *
     * @param pu
     *            NS updating query object.
     * @param implState
     *            PlugIn instance to link with updating NsQueryObject
     */
    public void link(INsPlugInProduct pu, NsPlugInImplState implState) {
        // method name
        final String mn = link;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn, pu, implState);

        //link
        cm_.link(implState, "updates", pu);
        // The cache link is made first and then the plugin is marked linked, so the "updates" set
        // that dismiss queries already contains this product.
        implState.linked();

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn);
    }//link

    /**
     * This method looks up a plugin instance in the cache. A plugin instance is a cache
     * entry. This method initializes the plugin if it is necessary to do so
     * in this method.
     *
     * @param mappDef
     *            the ResourceTypeID/ViewModelMapper definition;
     *            <ul>
     *            <ul>
     *            <li> getInitData()
     *            <li> getTermData()
     *            <li> getClassName()
     *            </ul>
     *            </ul>
     *
     * @return a cache entry (plugin instance)
     */
    private NsPlugInImplState lookupImplState(AMcrNSDefinition mappDef) {
        // method name
        final String mn = lookupImplState;
        // class name
        final String cn = CLASS_NAME;

        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8320L)) NsPlugInRAS.Tracer.entry(8320L, cn, mn);

        NsPlugInImplState implState = null;
        NsPlugInKey key = null;
        NsLockedInstance lockedInstance = null;
        INsLock lock = null;
        String initData = null;
        String termData = null;
        String className = null;
        McrID defID = null;
        INsPlugIn implClass = null;

        // retrieve mapper attributes
        initData = mappDef.getInitData();
        termData = mappDef.getTermData();
        defID = mappDef.getID();

        try {
            // retrieve class name from McrCodeBase of plugin definition
            className = mappDef.getImplClass().getClassName();
            // The cache key is the implementation class name plus init and term data, so
            // definitions that share all three share one plugin instance.
            key = new NsPlugInKey(className, initData, termData);
            // lock and return the cache entry
            lockedInstance = cm_.lockBasedGet(key);

            implState = (NsPlugInImplState) lockedInstance.getInstance();
            lock = lockedInstance.getLock();

            // if the cache entry is not there, create & initialize
            // the plugin implementation
            if (implState == null) {
                // return instance for the class name and
                // initData from MCR before the plugin is initialized.
                implClass = (INsPlugIn) fmkResourceLoader_.newInstance(defID,
                        className);

                // A null from the resource loader leaves implState null, and the caller receives
                // no plugin.
                if (implClass != null) {
                    try {
                        // extend read usage of (and safety of) shutdownLock_
                        shutdownLock_.requestRead();
                        {
                            // prevent shutdown until finished with potential code execution
                            if (!pimShutdown_) {
                                // =================================
                                // time out plugin init execution
                                // =================================
                                //trace
                                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18448L)) NsPlugInRAS.Tracer.text(18448L, cn, mn, plugInInitEntry, initData);

                                // Arguments reach the command through calldata: index 0 is the
                                // framework context and index 1 is initData, matching the array
                                // built below.
                                Object cmd = new ANsTimedPlugInCommand() {
                                    public Object execute(Object impl, Object[] calldata)
                                            throws Throwable {
                                        IFmkContext context = (IFmkContext) calldata[0];
                                        String initData = (String) calldata[1];
                                        ((INsPlugIn) impl).init(context,
                                                initData);
                                        return null;
                                    }
                                };

                                //now execute it
                                IFmkContext ctxt = NsService.getFmkContext();
                                // If init throws or exceeds the invoke timeout, control jumps to
                                // the catch below, so nothing is cached and null is returned.
                                callPlugInWithTimeout((ANsTimedPlugInCommand) cmd,
                                        implClass,
                                        new Object[] { ctxt, initData });

                                //=================================
                                //trace
                                if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18448L)) NsPlugInRAS.Tracer.text(18448L, cn, mn, plugInInitReturn);

                                int timePeriodMinutes = nsConfig_.getPlugInTimeout();

                                // The state is built only after init returns. It carries the entry
                                // lock so terminatePlugIn can later lock the same entry, and its
                                // age-out period in milliseconds comes from minutes, e.g. 10
                                // minutes gives 600000.
                                implState = new NsPlugInImplState(implClass,
                                        termData,
                                        60 * 1000
                                                * timePeriodMinutes,
                                        lock);
                                // add entry to cache
                                cm_.put(key, implState);
                                // The first caller counts as a request, so dismiss will not age
                                // the plugin until that request is balanced.
                                implState.requested();

                                //trace
                                NsRASUtility.getMessageLogger().msg(1L,
                                        cn,
                                        mn,
                                        "FWP1011",
                                        "com.syrerio.pf.ns.nls.NsMessageResources",
                                        implClass,
                                        initData);

                            } else
                            // shutting down, return no plugin (null)
                            implState = null;
                        }

                    } catch (Throwable ex) {

                        Object[] form = { className, initData, ex };

                        NsRASUtility.getMessageLogger().msg(1L,
                                cn,
                                mn,
                                "FWP1013",
                                "com.syrerio.pf.ns.nls.NsMessageResources",
                                form);

                        Throwable throwable = new NsException("FWP1013", ex);

                    } finally {
                        // The read side is released in every path so shutdownHandler's write
                        // request is not blocked forever.
                        shutdownLock_.readFinished();
                    }
                }
            }
            // plugin instance is in the cache:
            // mark it requested and stop aging it out
            else {
                // Marking the plugin requested keeps dismiss from aging it while this caller holds
                // it.
                implState.requested();
                // A cached plugin that is reused must leave the aging list; otherwise the timer
                // could terminate it while a caller is using it.
                aging_.remove(implState);
            }
        } catch (Throwable ex) {

            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1010",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    className,
                    ex);

            Throwable throwable = new NsException("FWP1010", ex);
        } finally {
            // release lock on exit
            if (lock != null) lock.release();
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8448L)) NsPlugInRAS.Tracer.exit(8448L, cn, mn, implState);
        return implState;
    }//lookupImplState

    /**
     * This method is called by MCR to notify NsPlugInManager
     * when ever a Provider or Mapper definition has changed
     * Description specified in the interface definition.
     *
     * @see
     *      com.syrerio.pf.mcr.external.IMcrRegistryChangeListener#registryChanged(McrRegistryChangeEvent)
     */
    public void registryChanged(McrRegistryChangeEvent event) {
        // method name
        final String mn = registryChanged;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16544L)) NsPlugInRAS.Tracer.entry(16544L, cn, mn, event);

        INsLock lock = null;
        boolean locked = false;
        // filter out the event handler against what the NsPlugInManager object
        // registered
        if (event.getOperation() != 0) {
            try {
                // cache key for this definition
                McrID resourceId = event.getID();

                String mcrDefType = event.getType();
                if (mcrDefType.equals(MCRProviderDefType)) {
                    McrID resourceTypeId = null;
                    McrProviderDefinition providerDef = null;
                    // Locate provider definition by provider ID.
                    providerDef = (McrProviderDefinition) cm_.get(resourceId);
                    if (providerDef != null) {
                        //pull out the resource id...
                        resourceTypeId = providerDef.getResourceTypeID();

                        NsLockedInstance lockedInstance = null;
                        // provider key - composite key containing resource ID,
                        // relationship
                        // and namespace
                        NsProviderDefKey providerKey = null;

                        String providerRel = providerDef.getRelationship();

                        // The eviction key must be built the same way getProvider built it: a null
                        // relationship uses the one-argument key, as getProvider(McrID) does.
                        if (providerRel == null) {
                            providerKey = new NsProviderDefKey(resourceTypeId);
                        } else {
                            providerKey = new NsProviderDefKey(resourceTypeId,
                                    providerRel);
                        }

                        // The entry is locked while it is evicted, so no getProvider running at
                        // the same time can repopulate it halfway through the removal.
                        lockedInstance = cm_.lockBasedGet(providerKey);
                        // Mark as locked
                        locked = true;
                        // Fetch from the cache the cached provider entity
                        providerDef = (McrProviderDefinition) lockedInstance.getInstance();

                        lock = lockedInstance.getLock();
                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 20608L)) NsPlugInRAS.Tracer.text(20608L, cn, mn, removingDefinition, providerDef);

                        //remove provider element from cache
                        cm_.removeByKey(providerKey);

                        //wont hurt if already done it...
                        cm_.removeByKey(resourceId);

                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16672L)) NsPlugInRAS.Tracer.exit(16672L, cn, mn);
                        // Returning inside the try block still runs the finally block, which
                        // releases the entry lock.
                        return;
                    }
                } else if (mcrDefType.equals(MCRMapperDefType)) {
                    McrID resourceTypeId = null;
                    McrMapperDefinition mapperDef = null;

                    // Locate mapper definition by mapper ID.
                    mapperDef = (McrMapperDefinition) cm_.get(resourceId);
                    if (mapperDef != null) {
                        //pull out the resource id...
                        resourceTypeId = mapperDef.getResourceTypeID();

                        NsLockedInstance lockedInstance = null;
                        // mapper key - composite key containing resource ID
                        // and namespace
                        NsMapperDefKey mapperKey = null;

                        mapperKey = new NsMapperDefKey(resourceTypeId);

                        lockedInstance = cm_.lockBasedGet(mapperKey);
                        // Mark as locked
                        locked = true;
                        // Fetch from the cache the cached mapper entity
                        mapperDef = (McrMapperDefinition) lockedInstance.getInstance();

                        lock = lockedInstance.getLock();

                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 20608L)) NsPlugInRAS.Tracer.text(20608L, cn, mn, removingDefinition, mapperDef);

                        //remove mapper element from cache
                        cm_.removeByKey(mapperKey);

                        //wont hurt if already done it...
                        cm_.removeByKey(resourceId);

                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16672L)) NsPlugInRAS.Tracer.exit(16672L, cn, mn);
                        return;
                    }
                } else if (mcrDefType.equals(MCRVMMapperDefType)) {
                    McrVMMapperDefinition mapperDef = null;

                    // cache key for this definition
                    NsVMMapperDefKey mapperKey = new NsVMMapperDefKey(resourceId);

                    //resource already here?
                    mapperDef = (McrVMMapperDefinition) cm_.get(resourceId);

                    if (mapperDef != null) {
                        NsLockedInstance lockedInstance = null;

                        lockedInstance = cm_.lockBasedGet(mapperKey);
                        // Mark as locked
                        locked = true;
                        // Fetch from the cache the cached VM mapper entity
                        mapperDef = (McrVMMapperDefinition) lockedInstance.getInstance();
                        lock = lockedInstance.getLock();

                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 20608L)) NsPlugInRAS.Tracer.text(20608L, cn, mn, removingDefinition, mapperDef);

                        //remove VM mapper element from cache
                        cm_.removeByKey(mapperKey);

                        //wont hurt if already done it...
                        cm_.removeByKey(resourceId);

                        //trace
                        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16672L)) NsPlugInRAS.Tracer.exit(16672L, cn, mn);
                        return;
                    }
                } else {
                    //event type received which has not been registered for
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("Received McrRegistryChangeEvent for an event we did not register for. ");
                    buffer.append("\nMcrRegistryChangeEvent data: ");
                    buffer.append(event);
                    NsRASUtility.getMessageLogger().msg(1L,
                            cn,
                            mn,
                            "FWP1018",
                            "com.syrerio.pf.ns.nls.NsMessageResources",
                            buffer.toString());
                }
            } finally {
                // release lock on exit
                if (locked) lock.release();
            }
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16672L)) NsPlugInRAS.Tracer.exit(16672L, cn, registryChanged);
    }//registryChanged

    /**
     * This methods needs to be invoked on shutdown to shutdown the 
     * NsPlugInManager. The method sets the shutdown semaphore. This is useful in the case of plugIn
     * timers rearming per plugIn while the server is in the middle of shutting down.
     * All plugIns left in the cache are terminated in this method.
     *
     * This method is registered with the NsService through NsService.registerShutdown.
     */
    public void shutdownHandler() {
        try { //deregister
            // Deregistering first stops change events from arriving during shutdown; a failure
            // here is logged and shutdown continues.
            mcrClient_.removeRegistryChangeListener(this);
        } catch (McrConnectException ex) {
            NsRASUtility.getMessageLogger().msg(1L,
                    CLASS_NAME,
                    "NsPlugInManager",
                    "FWP1075",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    ex);

            Throwable throwable = new NsException("FWP1075", ex);
        }

        // get write lock
        try {
            // Taking the write lock orders shutdown after every plugin init already under way. Any
            // init that starts later sees pimShutdown_ true, so no plugin is added to the cache
            // after the harvest below begins.
            shutdownLock_.requestWrite();
            // set the flag;
            pimShutdown_ = true;
        } finally {
            shutdownLock_.writeFinished();
        }

        // cancel the timer.
        timer_.stop();

        // move everything from cache
        synchronized (aging_) {
            //=======================================================================
            //here we attempt to harvest all the elements from the plugIn cache, by
            //placing plugIns to be terminated on new runnables

            //work items to run
            List workItems = new ArrayList();

            NsCacheManager manager = cm_;
            // Every NsPlugInImplState held by the cache is harvested, not only those on the aging
            // list.
            Iterator i = manager
                    .getClassInstanceSet(NsPlugInImplState.class)
                    .iterator();
            //iterate over each instance in the cache
            while (i.hasNext()) {
                NsPlugInImplState plugIn = (NsPlugInImplState) i.next();
                EPlugInTermHandler exe = new EPlugInTermHandler(plugIn);
                //toss the executor onto a new thread workItem...
                NsThreadWorkItem workItem = new NsThreadWorkItem(exe,
                        plugIn.toString());
                workItems.add(workItem);
            }

            //now run them
            NsThreadUtil.processRunnables(workItems, 5000L);
            //======================================================================
        }
    }//shutdownHandler

    /**
     * This method calls term on a plugin instance. 
     * The instance lock is acquired during this term so that
     * it is known that the plugin object has finished or is finishing up
     * what it was doing to merit the lock.
     *
     * @param implState
     *            the plugin instance (cache entry)
     */
    private void terminatePlugIn(NsPlugInImplState implState) {
        // method name
        final String mn = terminatePlugIn;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8320L)) NsPlugInRAS.Tracer.entry(8320L, cn, mn, implState);

        INsLock lock = null;
        INsPlugIn plugIn = null;
        String termData = null;
        try { // Get lock to plugIn definition
            lock = implState.getLock();
            // This is the cache entry lock passed to NsPlugInImplState when it was created, so
            // term waits for any unlink or lookup holding that entry and never overlaps them.
            lock.acquire();
            plugIn = implState.getImpl();
            termData = implState.getTermData();

            //trace
            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 20496L)) NsPlugInRAS.Tracer.text(20496L, cn, mn, plugInTermEntry, termData);

            // time out plugin term execution
            callPlugInWithTimeout(new ANsTimedPlugInCommand() {
                public Object execute(Object impl, Object[] calldata)
                        throws Throwable {
                    // The term data is the only element of calldata.
                    String termData = (String) calldata[0];
                    ((INsPlugIn) impl).term(termData);
                    return null;
                }//execute
            }, plugIn, new Object[] { termData });

            //trace
            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 20496L)) NsPlugInRAS.Tracer.text(20496L, cn, mn, plugInTermReturn);

            //log info
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1012",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    plugIn,
                    termData);
        } //try
        catch (Throwable ex) {
            NsRASUtility.getMessageLogger().msg(1L,
                    cn,
                    mn,
                    "FWP1014",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    termData,
                    ex);

            Throwable throwable = new NsException("FWP1014", ex);
        } finally { // release the lock
            if (lock != null) {
                lock.release();
                lock = null;
            }
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 8448L)) NsPlugInRAS.Tracer.exit(8448L, cn, mn);
        return;
    }//terminatePlugIn

    /**
     * Notify NS cache manager to remove an association between an updating
     * query object and the PlugIn instance associated (used)
     * with Provider/Mapping Definitions.
     *
     * @param pu
     *            NS updating query object.
     * @param implState
     *            PlugIn instance to unlink with updating NS query object
     */
    public void unlink(INsPlugInProduct pu, NsPlugInImplState implState) {
        // method name
        final String mn = unlink;
        // class name
        final String cn = CLASS_NAME;
        boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn, pu, implState);

        INsLock lock = null;

        try { // Get lock to plugIn definition
            lock = implState.getLock();
            // The plugin's lock is held across unlink and dismiss, so the check of links and
            // request count and the addition to aging_ happen together, and terminatePlugIn, which
            // takes the same lock, cannot run in between.
            lock.acquire();
            cm_.unlink(implState, "updates", pu);
            dismiss(implState);
        } finally { // release the lock
            if (lock != null) lock.release();
        }

        if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn);
    }//unlink

    /**
     * Runs terminatePlugIn for one cached plugin as a work item during shutdown.
     */
    private class EPlugInTermHandler implements Runnable {

        public EPlugInTermHandler(NsPlugInImplState implState_) {
            // method name
            final String mn = NsPlugInManager.EPlugInTermHandler;
            // class name
            final String cn = NsPlugInManager.EPlugInTermHandler;
            boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 10368L)) NsPlugInRAS.Tracer.entry(10368L, cn, mn, implState_);

            this.implState_ = implState_;

            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 10496L)) NsPlugInRAS.Tracer.exit(10496L, cn, mn);
        }//EPlugInTermHandler

        public void run() {
            // method name
            final String mn = NsPlugInManager.run;
            // class name
            final String cn = NsPlugInManager.EPlugInTermHandler;
            boolean logging = ((IGate) NsPlugInRAS.Tracer).isLogging();
            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16512L)) NsPlugInRAS.Tracer.entry(16512L, cn, mn);

            terminatePlugIn(implState_);

            if (logging && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 16640L)) NsPlugInRAS.Tracer.exit(16640L, cn, mn);
        }//run

        private NsPlugInImplState implState_ = null;
    }//class EPlugInTermHandler

}//class NsPlugInManager
