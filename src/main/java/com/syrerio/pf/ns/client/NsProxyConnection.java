/*
 * Represents one client connection to a server group named by the "Group" property, counting its
 * connection listeners and holding a cache of view model descriptors. The server pushes changes
 * through update, which first stamps newly added presentation objects with their presentation
 * space name and then, under the cache entry's lock, hands the change list to the cached view
 * model. serverDown logs the outage and removes this connection from the NsProxyService singleton,
 * while terminate only raises the flag that discardingReference reports. Until setFacade runs,
 * toString shows null after the @.
 */
package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.objectspace.voyager.vrmp.dgc.IDGCListener;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsPresentationObjectAttributeSupport;
import com.syrerio.pf.ns.external.NsProxyException;
import com.syrerio.pf.ns.view.NsViewModelKey;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Client side connection to a navigation server group.  Keeps the
 * connection listeners and a cache of view models, and forwards view
 * model updates to the cached view models.
 */
public final class NsProxyConnection
                   implements INsProxyListener,
                              IPfRASConstants, INsInternalConstants,
                              INsEventConstants, IDGCListener, IPfConstants
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";
    private static final String CLASS_NAME = "NsProxyConnection";

    private transient NsProxyService           proxy_           = null;
    private transient INsFacadeForNsClientJVM  facade_          = null;
    /**
     * Built per connection with proxy cache metadata; update looks view model descriptors up here
     * by view model key and holds the entry's lock while applying changes.
     */
    private transient NsCacheManager           cache_           = null;
    /**
     * Changed only under its own monitor by add and remove; getConnectionListeners hands out this
     * same list object.
     */
    private transient List                     connectionListeners_ = 
                                                  new ArrayList();
    /**
     * Mirrors the number of entries in connectionListeners_: a duplicate add counts twice, and
     * remove lowers it only when an entry was actually removed.
     */
    private transient int                      useCount_        = 0;
    private transient String                   name_            = null;
    /**
     * Text of the facade, captured once by setFacade and used as the part after @ in toString.
     */
    private transient String                   facadeName_      = null;
    private transient Properties               groupname_       = null;
    /**
     * False until terminate is called.
     */
    private transient boolean                  timeToGoAway_    = false;

    private static transient List AllPCs = new ArrayList();

    /**
     * Method names passed to the tracer and the message logger by serverDown and update.
     */
    private static final String SERVERDOWN        = "serverDown";
    private static final String VIEWMODELUPDATE   = "viewModelUpdate";


    /**
     * The group must be non-null, since its "Group" property is read at once; a group without that
     * property leaves the name null. The trace entry and exit run only when the tracer is logging
     * and the level is loggable.
     */
    public NsProxyConnection(Properties group) {

        boolean tracing = ((IGate) NsClientRAS.Tracer).isLogging();
        if (tracing && 
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 18560L)) {
            
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsProxyConnection");
        }

        groupname_         = group;
        name_              = groupname_.getProperty("Group");
        proxy_             = NsProxyService.getSingleton();
        cache_             = new NsCacheManager(
                                 new NsProxyCacheMetadata());

        if (tracing &&
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 18688L)) {
            
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsProxyConnection");
        }

    }


    /**
     * Add a connection listener and return the new use count.
     */
    public int addConnectionListener(PropertyChangeListener listener) {

        // The add and the count change happen under the same monitor as removal, so the count
        // stays equal to the list size.
        synchronized (connectionListeners_) {
            connectionListeners_.add(listener);
            useCount_++;
        }

        return useCount_;
    }

    // Heartbeat does nothing.
    public void heartbeat() {}


    /**
     * Check to see if we can discard this proxy.
     */
    public boolean discardingReference() {

        // Returns true only after terminate has been called.
        return timeToGoAway_;
    }


    public NsCacheManager getCache() {

        return cache_;
    }


    /**
     * Returns the live list, not a copy; add and remove change it under its monitor, so iteration
     * elsewhere needs that monitor to avoid concurrent modification.
     */
    public List getConnectionListeners() {

        return connectionListeners_;
    }


    public INsFacadeForNsClientJVM getFacade() {

        return facade_;
    }


    public Properties getGroupname() {

        return groupname_;
    }


    /**
     * Removes one occurrence: a listener added twice leaves the count at 1 after the first call
     * and 0 after the second. A listener not in the list leaves the count unchanged.
     */
    public int removeConnectionListener(PropertyChangeListener listener) {

        synchronized (connectionListeners_) {
            if (connectionListeners_.remove(listener))
                useCount_--;
        }

        return useCount_;
    }


    /**
     * Logs that the server is down and removes this connection from
     * the proxy service.
     */

    public void serverDown() {

        boolean tracing = ((IGate) NsClientRAS.Tracer).isLogging();
        if (tracing && 
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 17024L)) {
            
            NsClientRAS.Tracer.entry(
                17024L,
                CLASS_NAME,
                SERVERDOWN);
        }

        NsRASUtility.getMessageLogger().msg(
            1L,
            CLASS_NAME,
            SERVERDOWN,
            "FWP1048",
            "com.syrerio.pf.ns.nls.NsMessageResources");


        new NsProxyException(11, "FWP1048");

        // Remove from service.
        NsProxyService.getSingleton().removeConnection( this );
        
        if (tracing && 
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 17152L)) {
            
            NsClientRAS.Tracer.exit(
                17152L,
                CLASS_NAME,
                SERVERDOWN);
        }

    }


    /**
     * The facade must be non-null, because its toString is read immediately and kept for this
     * connection's toString.
     */
    public void setFacade(INsFacadeForNsClientJVM facade) {

        facade_       = facade;
        facadeName_   = facade_.toString();
    }


    public void terminate() {

        // Closes and removes nothing; it only makes discardingReference return true from now on.
        timeToGoAway_ = true;
    }


    public String toString() {

        // Example: group name G1 and a facade whose text is F give G1@F.
        StringBuffer sb = new StringBuffer();
       
        sb.append(name_);
        sb.append("@");
        sb.append(facadeName_);

        return sb.toString();
    }


    /**
     * changes must be a non-null list of NsChangeEvent. When an added presentation object with
     * attribute support is present, viewModelKey must be an NsViewModelKey: that cast runs before
     * the try, so a wrong key type propagates to the caller.
     */
    public void update(Object viewModelKey, List changes) {

        boolean tracing = ((IGate) NsClientRAS.Tracer).isLogging();
        if (tracing && 
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 16544L)) {
            
            NsClientRAS.Tracer.entry(
                16544L,
                CLASS_NAME,
                VIEWMODELUPDATE,
                viewModelKey,
                changes);
        }

        // Scope added presentation objects to the presentation space
        // named by the view model key.
        Iterator ci = changes.iterator();
        while (ci.hasNext()) {

            NsChangeEvent evt = (NsChangeEvent)ci.next();

            // Only add events carrying a presentation object are scoped; every other event reaches
            // the view model unchanged.
            if (evt.getEventType().equals(EVENT_ADD) &&
               (evt.getObject() instanceof INsPresentationObject)) {

                INsPresentationObject po = (INsPresentationObject)evt.getObject();
                if (po != null) {
                    NsPresentationObjectAttributeSupport pas = po.getAttributeSupport();
                    // Objects without attribute support are left unscoped.
                    if (pas != null)
                        pas.setScopingObject(((NsViewModelKey)viewModelKey).getPresentationSpaceKey().getName());
                }
            }
        }

        INsLock lock = null;
        NsLockedInstance li = null;
        try {
            // lockBasedGet hands back the cached entry with its lock. lock is set only once li is
            // obtained, so a failed lookup leaves nothing to release.
            li = cache_.lockBasedGet(viewModelKey);
            lock = li.getLock();

            NsCacheViewModelDescriptor cmd =
                                (NsCacheViewModelDescriptor)li.getInstance();

            // With no descriptor in the entry there is no view model to update, and the changes
            // are not applied.
            if (cmd != null)
                cmd.getViewModel().update(null, changes);
        }
        catch (Throwable ivmt) {

            // A failure in the lookup or in the view model's own update lands here. It is traced
            // at exception level and logged as FWP1018, and update then continues to its exit
            // trace without rethrowing.
            if (tracing && 
                PfisLoggable.isLoggable(NsClientRAS.Tracer, 512L)) {
            
            NsClientRAS.Tracer.exception(
                512L,
                "NsProxyConnection",
                "viewModelUpdate",
                ivmt);
            }

            NsRASUtility.getMessageLogger().msg(
                1L,
                "NsProxyConnection",
                "viewModelUpdate",
                "FWP1018",
                "com.syrerio.pf.ns.nls.NsMessageResources",
                "Navigation Server detected error while executing " +
                "request " + "viewModelUpdate");

            new NsProxyException(12,
                                 "FWP1018",
                                 ivmt);
        }
        finally {

            // Released in finally so the cache entry is unlocked whether the update succeeded or
            // failed; a null lock means the lookup never returned an entry.
            if (lock != null)
                lock.release();
        }

        if (tracing && 
            PfisLoggable.isLoggable(NsClientRAS.Tracer, 16672L)) {
            
            NsClientRAS.Tracer.exit(
                16672L,
                CLASS_NAME,
                VIEWMODELUPDATE);
        }

    }
}
