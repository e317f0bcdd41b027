package com.syrerio.pf.ns.resource;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.external.INsDynamicResourceSet;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsSelectionProvider;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsValidationUtil;
import com.syrerio.pf.ns.plugin.ANsTimedPlugInCommand;
import com.syrerio.pf.ns.plugin.NsPlugInImplState;
import com.syrerio.pf.ns.plugin.NsPlugInManager;
import com.syrerio.pf.ns.presentation.NsPresentationGroup;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.request.ANsRequest;
import com.syrerio.pf.ns.request.NsProcessRSUpdateRequest;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * NsResourceManager
 *
 * The Resource Manager provides the interface to acquiring a Resource Set.  
 * It manages the aquiring of resources by using the cache manager to 
 * store the resource sets.
 *
 */
public final class NsResourceManager implements INsEventConstants,
                                                INsInternalConstants,
                                                PropertyChangeListener,
                                                IPfRASConstants
{
    /**
     * Kept only as a string in the class; no code in this class reads it.
     */
    private static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Example Vendor" +
        "\n5698-TKS" +
        "\n(C) Copyright Example Vendor 2000. All rights reserved." +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
        "\n\n";
        
    private static final String CLASS_NAME = "NsResourceManager";
    
    /**
     * The property change event String.
     */
    private static final String PROP_CHANGE = 
        "propertyChange(PropertyChangeEvent evt)";
    
    /**
     * Created lazily by getSingleton and cleared by destroy; a manager is unusable until init has
     * set cm_.
     */
    private static NsResourceManager theSingleton_ = null;
    
    /**
     * The Cache Manager 
     */
    private NsCacheManager cm_ = null;
    
    /**
     * For getResourceSet, a provider is looked up either by the resource
     * type ID or by the starting point resource of the key.
     */
    private static final int RESOURCE_TYPE_BASED = 1;
    /**
     * Chosen in getResourceSet: a non-null resource type ID in the key always wins over the
     * starting point resource.
     */
    private static final int STARTING_POINT_RESOURCE_BASED = 2;

    /**
     * Trace method names.
     */
    private static final String GETRESOURCESET = "getResourceSet";
    private static final String DISMISS = "dismiss";
    
    /**
     * Set the Debug mode.
     */
    private final static boolean DEBUG = false;
    

    /**
     * Create a Resource Manager.
     */            
    private NsResourceManager()
    {
        super();
    }

    /**
     * Allocate the Singleton.
     */
    private static synchronized void allocateSingleton()
    {
        // Re-checked under the class lock because getSingleton tests the field without holding it,
        // so two first callers still create only one manager.
        if (theSingleton_ == null)
            theSingleton_ = new NsResourceManager();
    }
    
    /**
     * destroy
     * 
     * Destroy the resource manager.
     */
    public void destroy()
    {
        // Only the static reference is cleared; the next getSingleton builds a new manager whose
        // cm_ stays null until init is called again.
        theSingleton_ = null;        
    }
    
    /**
     * dismiss
     * 
     * Tell a provider the resource set is no longer being used.
     *
     * @param resourceSet   the resource set that is no longer being used.
     * @param key           the key used to obtain the resource set.
     */
    public void dismiss(INsResourceSet resourceSet, NsResourceSetKey key) 
        throws NsException
    {
        // The provider is told to dismiss only when the cache reports a non-null, empty set of
        // linked presentation groups; a null or non-empty result leaves the set cached and
        // untouched.
        boolean isLoggable = 
            ((IGate) NsResourceRAS.Tracer).isLogging();
        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 20608L))
            NsResourceRAS.Tracer.entry(20608L, CLASS_NAME,
                                       DISMISS, resourceSet, key);
        
        NsPlugInManager pm = NsPlugInManager.getSingleton();
        
        // Held only around unlink, never across the provider's dismiss call.
        INsLock providerLinkLock = null;
        
        Object args[] = null;
        /*
         * Tell provider the consumer is no longer using the set and
         * that it can be discarded.
         */
        
        // Determine how many presentationGroups share this resource set
        Set linkedPresentationGroups = 
            cm_.query(resourceSet, "isRepresentedBy");

        
        // If no presentation group is linked, no one is using it and we
        // can call dismiss.
        if (linkedPresentationGroups != null &&
                linkedPresentationGroups.isEmpty())
        {
            // Get the provider
            Set providers = 
                cm_.query(resourceSet, "isUpdatedBy");
            
            // Taken as the first element of the "isUpdatedBy" set, which is expected to hold
            // exactly one entry, the owning provider.
            NsPlugInImplState pdwi = null;
            
            // The provider is the only element in the set
            synchronized(providers)
            {
                // Read while holding the set's own monitor; an empty set makes next() throw
                // NoSuchElementException.
                pdwi = (NsPlugInImplState) providers.iterator().next();
            }
            
            
            if (pdwi != null)
            {
                INsProvider provider = (INsProvider) pdwi.getImpl();
                // Release happens only once acquire has returned, so a failing acquire does not
                // release a lock it never took.
                boolean locked = false;
                try
                {
                    // Lock the provider's lock while unlinking.
                    providerLinkLock = pdwi.getLock();
                    // The same per-provider lock guards link in getResourceSet, so linking and
                    // unlinking a provider never interleave.
                    providerLinkLock.acquire();
                    locked = true;

                    // Unlink the provider and the resource set
                    pm.unlink(resourceSet, pdwi);
                }
                finally
                {
                    // Relinquish the lock
                    if (locked)
                    {
                        providerLinkLock.release();
                        locked = false;
                    }
                }
                
                // Unlinking has already happened even when there is no implementation to call.
                if (provider != null)
                {
                    try
                    {
                        /* Invoke the provider's dismiss method */
                        ANsTimedPlugInCommand cmd = 
                            new ANsTimedPlugInCommand()
                        {
                            /**
                             * Called by the plug-in command pool.
                             * 
                             * @param target          the INsProvider object.
                             * @param calldata        Object[0] INsResourceSet object.
                             * 
                             * @return null
                             */
                            public Object execute(Object target, Object calldata[])
                                throws Throwable
                            {
                                // NOTE: target is the INsProvider
                                //       calldata[0] is the INsResourceSet
                                INsResourceSet ars = (INsResourceSet)calldata[0];
                                ((INsProvider) target).dismiss(ars);
                                return null;
                            }
                        };

                        // Element order must match the calldata[] indexes read in execute above.
                        args = new Object[1];
                        args[0] = resourceSet;
                         
                        // A provider failure propagates from here, so the listener removal and
                        // cache removal below are skipped in that case.
                        pm.callPlugInWithTimeout(cmd, provider, args);
                    }
                    catch(NsPlugInException e)
                    {
                        // Rethrown as is so the Throwable clause below does not wrap it a second
                        // time.
                        throw e;
                    }
                    catch(Throwable e)
                    {
                        // Every other provider failure is logged and rethrown as NsException
                        // "FWP1018" with the original as cause.
                        NsRASUtility.getMessageLogger().msg(
                            1L, CLASS_NAME, DISMISS,
                            "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
                            "Provider reported failure");
                        throw new NsException("FWP1018", e);
                    }
                }
                
            } // end of pdwi != null
            //If the resource set is a dynamic resource set,
            //remove itself as a listener...
            if (resourceSet instanceof INsDynamicResourceSet)
                ((INsDynamicResourceSet)resourceSet).removePropertyChangeListener(this);
            
            // Remove the resource set from the Cache Manager 
            cm_.removeByKey(key);
        }

        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 20736L))
            NsResourceRAS.Tracer.exit(20736L, CLASS_NAME, DISMISS);
    }
    
   /**
     * getResourceSet
     * 
     * Find a Provider meeting the criteria for this request.
     *
     * @param key  key used to cache a resource set in the cache manager.
     * 
     * @return INsResourceSet    This method will return a resource set or null
     *                           if it could not be obtained.
     */
    public INsResourceSet getResourceSet(NsResourceSetKey key)
        throws NsException
    {
        // Returns the cached set for the key when present. Otherwise the provider is looked up,
        // called with a timeout, and its result checked, cached and linked. Null comes back when
        // no usable provider exists, the provider returns null, or validation rejects the set.
        boolean isLoggable = ((IGate) NsResourceRAS.Tracer).isLogging();
        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 16512L))
            NsResourceRAS.Tracer.entry(16512L, CLASS_NAME, 
                                       GETRESOURCESET, key);
                                       
        // A null key is rejected before any field of it is read.
        PfAssert.notNull(key);
        
        final String methodName = GETRESOURCESET;
        
        INsResourceSet resourceSet = null;

        McrID resourceTypeID = key.getResourceTypeID();
        INsResource startingPointResource = key.getResource();
        String providerRelationship = key.getRelationship();
        INsSelectionCriteria selectionCriteria = key.getSelectionCriteria();
        
        Object args[] = null;
        
        NsPlugInImplState pdwi = null;
        INsProvider provider = null;
        INsLock cacheLock = null;
        
        boolean useSelectionPlugIn = false;
        /*
         * Initialize this command we use the same execute each time.
         */
        ANsTimedPlugInCommand cmd = null;
        /*
         * Call appropriate Provider.provide method.
         */
        int type = -1;
        
        // When the key has no type ID, its starting point resource must be non-null, because its
        // type ID is read below without a check.
        if (resourceTypeID != null)
            type = RESOURCE_TYPE_BASED;
        else
            type = STARTING_POINT_RESOURCE_BASED;
        
        // A cache hit skips the provider lookup entirely, so a cached set is returned without
        // re-validation or relinking.
        resourceSet = (INsResourceSet)cm_.get(key);
        
        // Taken whether or not the set is cached, but never acquired here; it is only handed to
        // the provider as the last argument.
        cacheLock = cm_.getLockByKey(key);
        
        // If the resource set is not cached, we need to look up the provider
        if (resourceSet == null)
        {
            NsPlugInManager pm = NsPlugInManager.getSingleton();
            
            if (type == RESOURCE_TYPE_BASED)
                pdwi = pm.getProvider(resourceTypeID);
            else
                pdwi = pm.getProvider(startingPointResource.getResourceTypeID(), 
                                      providerRelationship);

            if (pdwi != null)
                provider = (INsProvider) pdwi.getImpl();

            /*
             * Validate that a selection criteria was provided.
             */
            if (provider != null)
            {
                // Selection criteria decide the call. A selection provider with criteria uses the
                // criteria variant; any other provider is given the whole key, criteria included.
                if (provider instanceof INsSelectionProvider)
                {
                    if (selectionCriteria != null)
                        useSelectionPlugIn = true;
                }
            }

            if (provider != null)
            {
                try
                {
                    if (type == RESOURCE_TYPE_BASED)
                    {
                        if (useSelectionPlugIn)
                        {
                            // The command object only unpacks args; the argument order below must
                            // match the calldata[] indexes in execute.
                            cmd = new ANsTimedPlugInCommand()
                            {

                                /**
                                 * Called by the plug-in command pool.
                                 * 
                                 * @param target          the INsSelectionProvider object.
                                 * @param calldata        Object[0] McrID object.
                                 *                        Object[1] INsSelectionCriteria object.
                                 *                        Object[2] INsLock object.
                                 * 
                                 * @return the INsResourceSet
                                 */
                                public Object execute(Object target, Object calldata[])
                                    throws Throwable
                                {
                                    // NOTE: target is the INsSelectionProvider
                                    //       calldata[0] is the McrID
                                    //       calldata[1] is the INsSelectionCriteria
                                    //       calldata[2] is the INsLock
                                    McrID rti = (McrID)calldata[0];
                                    INsSelectionCriteria sc = (INsSelectionCriteria)calldata[1];
                                    INsLock lock = (INsLock)calldata[2];
                                    
                                    return ((INsSelectionProvider) target).provide(rti, sc, lock);
                                }
                            };
                            
                            // Order: type ID, selection criteria, cache lock.
                            args = new Object[3];
                            args[0] = resourceTypeID;
                            args[1] = selectionCriteria;
                            args[2] = cacheLock;
                            
                            // Call plug-in command with time-out
                            // Cast to the implementation.
                            resourceSet = (INsResourceSet) 
                                pm.callPlugInWithTimeout(cmd, provider, args);
                        }
                        else
                        {
                            cmd = new ANsTimedPlugInCommand()
                            {
                                /**
                                 * Called by the plug-in command pool.
                                 * 
                                 * @param target          the INsProvider object.
                                 * @param calldata        Object[0] McrID object.
                                 *                        Object[1] INsLock object.
                                 * 
                                 * @return the INsResourceSet
                                 */
                                public Object execute(Object target, Object calldata[])
                                    throws Throwable
                                {
                                    // NOTE: target is the INsProvider
                                    //       calldata[0] is the McrID
                                    //       calldata[1] is the INsLock
                                    McrID rti = (McrID)calldata[0];
                                    INsLock lock = (INsLock)calldata[1];
                                    
                                    return ((INsProvider) target).provide(key, lock);
                                }
                            };
                            
                            // Order: type ID, cache lock.
                            args = new Object[2];
                            args[0] = resourceTypeID;
                            args[1] = cacheLock;
                            
                            // Call plug-in command with time-out
                            // Cast to the implementation.
                            resourceSet = (INsResourceSet) 
                                pm.callPlugInWithTimeout(cmd, provider, args);
                        }
                    } // end of type == RESOURCE_TYPE_BASED
                    else
                    {
                        if (useSelectionPlugIn)
                        {
                            cmd = new ANsTimedPlugInCommand()
                            {
                                /**
                                 * Called by the plug-in command pool.
                                 * 
                                 * @param target          the INsSelectionProvider object.
                                 * @param calldata        Object[0] INsResource object.
                                 *                        Object[1] String object.
                                 *                        Object[2] INsSelectionCriteria object.
                                 *                        Object[3] INsLock object.
                                 * 
                                 * @return the INsResourceSet
                                 */
                                public Object execute(Object target, Object calldata[])
                                    throws Throwable
                                {
                                    // NOTE: target is the INsSelectionProvider
                                    //       calldata[0] is the INsResource
                                    //       calldata[1] is the String
                                    //       calldata[2] is the INsSelectionCriteria
                                    //       calldata[3] is the INsLock
                                    INsResource r = (INsResource)calldata[0];
                                    String pr = (String)calldata[1];
                                    INsSelectionCriteria sc = 
                                        (INsSelectionCriteria)calldata[2];
                                    INsLock lock = (INsLock)calldata[3];
                                    
                                    return ((INsSelectionProvider) target).provide(r, pr, sc, lock);
                                }
                            };
                            
                            // Order: starting point resource, relationship, selection criteria,
                            // cache lock.
                            args = new Object[4];
                            args[0] = startingPointResource;
                            args[1] = providerRelationship;
                            args[2] = selectionCriteria;
                            args[3] = cacheLock;
                            
                            // Call plug-in command with time-out
                            // Cast to the implementation.
                            resourceSet = (INsResourceSet) 
                                pm.callPlugInWithTimeout(cmd, provider, args);
                        }
                        else
                        {
                            cmd = new ANsTimedPlugInCommand()
                            {
                                /**
                                 * Called by the plug-in command pool.
                                 * 
                                 * @param target          the INsProvider object.
                                 * @param calldata        Object[0] INsResource object.
                                 *                        Object[1] String object.
                                 *                        Object[2] INsLock object.
                                 * 
                                 * @return the INsResourceSet
                                 */
                                public Object execute(Object target, Object calldata[])
                                    throws Throwable
                                {
                                    // NOTE: target is the INsProvider
                                    //       calldata[0] is the INsResource
                                    //       calldata[1] is the String
                                    //       calldata[2] is the INsLock
                                    INsResource r = (INsResource)calldata[0];
                                    String pr = (String)calldata[1];
                                    INsLock lock = (INsLock)calldata[2];
                                    
                                    return ((INsProvider) target).provide(key, lock);
                                }
                            };
                            
                            // Order: starting point resource, relationship, cache lock.
                            args = new Object[3];
                            args[0] = startingPointResource;
                            args[1] = providerRelationship;
                            args[2] = cacheLock;
                            
                            // Call plug-in command with time-out
                            // Cast to the implementation.
                            resourceSet = (INsResourceSet) 
                                pm.callPlugInWithTimeout(cmd, provider, args);
                        }

                        
                    } // end of type == STARTING_POINT_RESOURCE_BASED
                }
                catch(NsPlugInException e)
                {
                    // Rethrown unchanged so it is not rewrapped by the clauses below.
                    throw e;
                }
                catch(UnsupportedOperationException e)
                {
                    // Same message ID as other provider failures, distinguished only by the logged
                    // text.
                    NsRASUtility.getMessageLogger().msg(
                        1L, CLASS_NAME, methodName,
                        "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
                        "Provider does not support requested action");
                    throw new NsException("FWP1018", e);
                }
                catch(Throwable e)
                {
                    NsRASUtility.getMessageLogger().msg(
                        1L, CLASS_NAME, methodName,
                        "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
                        "Provider reported failure");
                    throw new NsException("FWP1018", e);
                }

                // Invalid cache - throw NsException
                if (!NsService.validateCache(cm_))
                {
                    // Checked after the provider has returned; on failure the new set is neither
                    // cached nor linked.
                    NsRASUtility.getMessageLogger().msg(1L,
                        CLASS_NAME, methodName, "FWP1018",
                        "com.syrerio.pf.ns.nls.NsMessageResources",
                        "Navigation Server cache invalid.");
                    throw new NsException("FWP1018");
                }
                
                // If Configuration Preferences are set, validate the resource set for integrity.
                if (NsConfigurationPreferences.getSingleton().getValidation() == true)
                {
                    // Validation runs only when the configuration preference enables it; a
                    // rejected set becomes null and is returned as null without being cached.
                    if (NsValidationUtil.validateRS(resourceSet) == false)
                    {
                        System.out.println("NsResourceManager: getResourceSet(): ERROR detected in resource set; resource set is deleted.");
                        resourceSet = null;
                    }
                    else
                    {
                        System.out.println("NsResourceManager: getResourceSet(): Resource Set validated sucessfully!");
                    }
                }
                
                // Only a non-null set is registered, cached and linked; the provider may
                // legitimately return null.
                if (resourceSet != null)
                {
                          
                    //If the resource set is a dynamic resource set,
                    //add itself as a listener...
                    if (resourceSet instanceof INsDynamicResourceSet)
                        ((INsDynamicResourceSet)resourceSet).addPropertyChangeListener(this);
                    
                    //If the resource set is a NsDynamicResourceSet,
                    //discard the unfired events, allowing fast fires when
                    //the presentation layer decides to request the events...
                    if (resourceSet instanceof NsDynamicResourceSet)
                        ((NsDynamicResourceSet)resourceSet).discardEvents();
                    // Add the resource set to the Cache Manager 
                    cm_.put(key, resourceSet);
                    
                    // The listener, the cache entry and the provider link are set up in that
                    // order; dismiss undoes them in reverse.
                    INsLock providerLink = null;
                    boolean locked = false;
                    // Lock the provider's lock while linking.
                    try
                    {
                        // pdwi is non-null here because provider can only be non-null when pdwi
                        // was found.
                        providerLink = pdwi.getLock();
                        providerLink.acquire();
                        locked = true;
                        // Link the provider to the resourceSet, so when 
                        // the resource set needs to be discarded, the 
                        // provider can be flagged.
                        pm.link(resourceSet, pdwi);
                    }
                    finally
                    {
                        // Relinquish the lock
                        if (locked)
                        {
                            providerLink.release();
                            locked = false;
                        }
                    }
                }
            }
            else
            {
                // An Action Group resource type must have a provider.
                McrID AGResourceType = 
                    new McrID("com.syrerio.pf.ns.implementation.impl", "1.1.0", "ActionGroup");
                // A missing provider is an error only for Action Group starting resources; every
                // other case, including a type-ID key with no resource, returns null.
                if (startingPointResource != null && 
                    startingPointResource.getResourceTypeID().equals(AGResourceType))
                {
                    NsRASUtility.getMessageLogger().msg(1L,
                        CLASS_NAME, methodName, "FWP1018",
                        "com.syrerio.pf.ns.nls.NsMessageResources", 
                        "Failed to find a Provider Definition for an Action ID resource type");
                    throw new NsException("FWP1018");
                }
            }
        } // end of resourceSet == null
 
        // Traces the returned value, which may be null.
        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 16640L))
            NsResourceRAS.Tracer.exit(16640L, CLASS_NAME, 
                                      GETRESOURCESET, resourceSet);
        
                
        return resourceSet;
    }
    
    /**
     * Singleton Accessor.
     * 
     * @return NsResourceManager returns the singleton.
     */
    public static NsResourceManager getSingleton()
    {
        // Unsynchronized fast path; only the first creation goes through the locked
        // allocateSingleton.
        if (theSingleton_ == null)
            allocateSingleton();
        
        return theSingleton_;
    }
    
    /**
     * init
     * 
     * Call in a context where we have access to a Cache Manager.
     */
    public void init()
    {
        // Obtain a reference to the Cache Manager
        cm_ = NsService.getServerCacheManager();
    }
    
    /**
     * propertyChange
     *
     * This method is called when a property of a dynamic Resource Set 
     * has changed (Resource Set Update).
     *
     * @param evt the PropertyChangeEvent that has occurred.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Final so the anonymous responder below can read it.
        final boolean isLoggable = ((IGate) NsResourceRAS.Tracer).isLogging();
        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 16512L))
            NsResourceRAS.Tracer.entry(
               16512L, CLASS_NAME, PROP_CHANGE, evt.getSource());
               
        Object source = evt.getSource();
        String propName = evt.getPropertyName();
        Object newVal = evt.getNewValue();
        INsLock cacheLock = null;
        try 
        {            
            // Only an "EventRSUpdate" change carrying a List from a dynamic resource set is
            // forwarded. Any other event is logged as "FWP1087" with the new value, source and
            // name. A null property name throws here and is logged by the catch below.
            if (source instanceof INsDynamicResourceSet && 
                propName.equals("EventRSUpdate") &&
                newVal instanceof List )
            {
                INsDynamicResourceSet drs = (INsDynamicResourceSet)source;
                List events = (List)newVal;
                
                // Lock our cacheLock and relinquish it in the finally statement.
                INsLock drsLock = drs.getLock();
                drsLock.acquire();
                cacheLock = drsLock;
                
                //Get the associated NsPresentationGroup Key.
                Set presentationGroups =
                    cm_.query(drs, "isRepresentedBy");
                
                //Submit a NsProcessRSUpdateRequest for each.
                if (presentationGroups != null)
                {
                    // One request per linked presentation group, all sharing the same events list.
                    Iterator iterator = presentationGroups.iterator();
                    while (iterator.hasNext())
                    {
                        NsPresentationGroup presentationGroup = (NsPresentationGroup)iterator.next();
                        NsPresentationGroupKey key = (NsPresentationGroupKey)presentationGroup.getKey();
                        
                        //Submit the API Process Dynamic Resource Set request...
                        ANsRequest request = new NsProcessRSUpdateRequest(key, events);
                        // Submission failures reported to the responder are only traced and
                        // logged; a successful response or a cancellation is ignored.
                        NsService.getRequestDispatcher().execute(request, request.setupThreadContext(), new APfResponder() {
                            
                            public void handleRespond() 
                            {
                                // do nothing
                            }
                            
                            public void handleThrowable() 
                            {
                                Throwable t = getThrowable();
                                
                                if (isLoggable && PfisLoggable.isLoggable(
                                        NsResourceRAS.Tracer, 512L))
                                    NsResourceRAS.Tracer.exception(
                                        512L, 
                                        CLASS_NAME + "$APfResponder", "handleThrowable", t);
                                
                                NsRASUtility.getMessageLogger().exception(
                                    4L, CLASS_NAME + "$APfResponder", 
                                    "handleThrowable", t);
                            }
                            
                            public void handleCancelled() 
                            {
                                // Do nothing
                            }
                        });
                        
                    }
                }
                else
                {
                    // A null link result submits nothing and is only logged.
                    String msg = "Failed to find link between Presentation Group " +
                                 "and Resource Set: " + drs;
                    NsRASUtility.getMessageLogger().msg(4L,
                                      CLASS_NAME,
                                      PROP_CHANGE, "FWP1018",
                                      "com.syrerio.pf.ns.nls.NsMessageResources",
                                      msg);
                }
                        
            }
            else
            {
                //Log error message.
                NsRASUtility.getMessageLogger().msg(2L, 
                                  CLASS_NAME, 
                                  PROP_CHANGE, "FWP1087",
                                  "com.syrerio.pf.ns.nls.NsMessageResources", 
                                  new Object[] {newVal, source, propName});  
            }            
        }
        catch(Throwable t)
        {
            // Every Throwable is logged and swallowed, so the property change never throws back to
            // the resource set that fired it.
            if (isLoggable && PfisLoggable.isLoggable(
                    NsResourceRAS.Tracer, 512L))
                NsResourceRAS.Tracer.exception(
                        512L, CLASS_NAME, PROP_CHANGE, t);
            NsRASUtility.getMessageLogger().exception(
                    4L, CLASS_NAME, PROP_CHANGE, t);
        }
        finally
        {
            // Non-null only once the lock has been acquired, so events that were not
            // forwarded release nothing.
            if (cacheLock != null)
                // Relinquish the lock
                cacheLock.release();
        }
        
        if (isLoggable && PfisLoggable.isLoggable(
                NsResourceRAS.Tracer, 16640L))
            NsResourceRAS.Tracer.exit(16640L, CLASS_NAME, PROP_CHANGE);
    }
}
