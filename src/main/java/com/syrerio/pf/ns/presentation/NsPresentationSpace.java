/*
 * Models a named presentation space that holds a filter for deciding whether presentation objects
 * comply, and loads a fixed set of these spaces into the server cache. loadPresentationSpaces
 * stores the shared static cache_ and builds three spaces with filters made from "*", "Notes" and
 * "DB2". It caches each one under a lock on its key. getLock reads the same static cache_, so
 * loadPresentationSpaces must run first. Equality goes by key, hashing goes by name, and the
 * loader builds each key from that same name.
 */
package com.syrerio.pf.ns.presentation;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.INsInstanceManageable;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;

import java.io.Serializable;

/**
 * Instances come only from the private constructor, which is called solely inside
 * loadPresentationSpaces, so every space built here goes through the cache-loading path.
 */
public class NsPresentationSpace implements INsInstanceManageable, Serializable, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final String CLASS_NAME = "NsPresentationSpace";

    public static final String PRESENTATION_SPACE = "Presentation Space";
    /**
     * These names become the cache key names, so clients must pass the same strings. For example,
     * DEFAULT_NAVSERVER_PSPACE is "Presentation Space" + "0", which gives "Presentation Space0".
     */
    public static final String DEFAULT_NAVSERVER_PSPACE = PRESENTATION_SPACE+"0";
    public static final String SAMPLE_NOTES_PS = PRESENTATION_SPACE+"1";
    public static final String SAMPLE_DB2_PS = PRESENTATION_SPACE+"2";

    /**
     * Shared by all instances and null until loadPresentationSpaces assigns it; getLock
     * dereferences it, so calling getLock before loading throws a NullPointerException.
     */
    private static NsCacheManager cache_ = null;

    // Data -----------------------------------------------------------------

    private NsPresentationSpaceKey key_ = null;
    /**
     * Every space built by the loader gets a non-null filter, and filter() delegates to it with no
     * check.
     */
    private NsPresentationFilter filter_ = null;
    private String name_ = null;

    // Method ---------------------------------------------------------------

    /**
    * Constructor.
    */
    private NsPresentationSpace(String name, NsPresentationFilter filter) {

        // entry trace

        boolean bEntryExit = ((IGate) NsPresentationRAS.Tracer).isLogging();
        // The entry record is written only when the tracer is logging and the level check for this
        // event also passes; bEntryExit is reused for the exit trace.
        if (bEntryExit && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 10368L))
        {
            NsPresentationRAS.Tracer.entry(10368L, CLASS_NAME, "NsPresentationSpace");
        }

        // Instantiate Data ---------------------------------------

        filter_ = filter;
        name_ = name;

        // exit trace

        if (bEntryExit && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 10496L))
        {
            NsPresentationRAS.Tracer.exit(10496L, CLASS_NAME, "NsPresentationSpace");
        }
    }

    /**
    * Returns true if this object is equal to another object
    */
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof NsPresentationSpace) {
            NsPresentationSpace ps = (NsPresentationSpace)obj;
            // Both spaces must already have their keys set, because getKey() returns null before
            // setKey and calling equals on null throws.
            if (ps.getKey().equals(getKey()))
                equal = true;
        }
        return equal;
    }

    /**
    * Passes a presentation object to a presentation filter, which returns true or
    * false depending on whether the object complies with the filter.
    * @param viewModel com.syrerio.pf.ns.external.INsPresentationObject
    * @return boolean
    */
    public boolean filter(INsPresentationObject viewModel) {
        return filter_.filter(viewModel);
    }

    /**
    * Returns the key for this presentation space.
    * @return java.lang.Object
    */
    public Object getKey() {
        return key_;
    }

    /**
    * Returns the lock on this presentation space
    * @return com.syrerio.pf.ns.external.INsLock
    */
    public INsLock getLock() {
        // The lock is looked up by this space's key, so it refers to the entry the loader cached
        // under that key.
        return cache_.getLockByKey(key_);
    }

    /**
    * Returns the hash code for this presentation space.
    */
    public int hashCode() {
        // Hashing by name agrees with key-based equals because the loader builds each key from the
        // same name it gives the space.
        return name_.hashCode();
    }

    /**
    * Populates the cache with the initial configuration of presentation spaces
    */
    public static void loadPresentationSpaces() {

        // entry trace

        boolean bEntryExit = ((IGate) NsPresentationRAS.Tracer).isLogging();
        if (bEntryExit && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16512L))
        {
            NsPresentationRAS.Tracer.entry(16512L, CLASS_NAME, "loadPresentationSpaces");
        }

        // The cache reference is refreshed on every load, and later getLock calls on any instance
        // use this value.
        cache_ = NsService.getServerCacheManager();

        NsPresentationSpace presentationSpace = null;
        NsPresentationSpaceKey key = null;
        INsLock lock = null;
        String name = null;

        // default presentation space (displays everything)

        name = DEFAULT_NAVSERVER_PSPACE;

        // In verbose mode a console line is printed only for the default space; the two sample
        // spaces are only traced.
        if (NsConfigurationPreferences.getSingleton().getVerbose()) {
            System.out.println("NsPresentationSpace: loadPresentationSpaces - Initializing "+name);
        }

        if (bEntryExit &&
            PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
        {
            NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, "loadPresentationSpaces", 
                                          "Loading Presentation Space.", name);
        }
        presentationSpace = new NsPresentationSpace(name, new NsPresentationFilter("*"));
        key = new NsPresentationSpaceKey(name);
        // The key is set and the space is put into the cache while this lock is held, and the lock
        // is released only after the put. If acquireLock returns null, this space is not cached, a
        // stack trace is printed, and loading moves on to the next space.
        lock = cache_.acquireLock(key);
        if (lock != null) {
            presentationSpace.setKey(key);
            cache_.put(presentationSpace);
            lock.release();
        } else {
            (new Exception("Error: Couldn't put Presentation Space into NS Cache!")).printStackTrace();
        }

        // sample notes presentation space

        name = SAMPLE_NOTES_PS;

        if (bEntryExit &&
            PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
        {
            NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, "loadPresentationSpaces", 
                                          "Loading Presentation Space.", name);
        }
        // Same lock, set key, put and release sequence as the default space, with a filter built
        // from "Notes".
        presentationSpace = new NsPresentationSpace(name, new NsPresentationFilter("Notes"));
        key = new NsPresentationSpaceKey(name);
        lock = cache_.acquireLock(key);
        if (lock != null) {
            presentationSpace.setKey(key);
            cache_.put(presentationSpace);
            lock.release();
        } else {
            (new Exception("Error: Couldn't put Presentation Space into NS Cache!")).printStackTrace();
        }

        // sample DB2 presentation space

        name = SAMPLE_DB2_PS;

        if (bEntryExit &&
            PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 81920L))
        {
            NsPresentationRAS.Tracer.text(81920L, CLASS_NAME, "loadPresentationSpaces", 
                                          "Loading Presentation Space.", name);
        }
        // Same sequence again, with a filter built from "DB2"; a failure here still leaves any
        // spaces cached earlier in place.
        presentationSpace = new NsPresentationSpace(name, new NsPresentationFilter("DB2"));
        key = new NsPresentationSpaceKey(name);
        lock = cache_.acquireLock(key);
        if (lock != null) {
            presentationSpace.setKey(key);
            cache_.put(presentationSpace);
            lock.release();
        } else {
            (new Exception("Error: Couldn't put Presentation Space into NS Cache!")).printStackTrace();
        }

        if (bEntryExit && PfisLoggable.isLoggable(NsPresentationRAS.Tracer, 16640L))
        {
            NsPresentationRAS.Tracer.exit(16640L, CLASS_NAME, "loadPresentationSpaces");
        }
    }

    /**
    * Sets the key to this presentation space.
    * @param key com.syrerio.pf.ns.presentation.NsPresentationSpaceKey
    */
    private void setKey(NsPresentationSpaceKey key) {
        // Private, so only the loader assigns keys, and it does so just before caching the space.
        key_ = key;
    }

    /**
    * String representation of the presentation space
    */
    public String toString() {
        // Verbose mode gives a multi-line form with the name and filter; otherwise the result is
        // just the name, such as "Presentation Space1".
        if (NsConfigurationPreferences.getSingleton().getVerbose())
            return "Presenation Space:\n  Name: "+name_+"\n  Filter: "+filter_;
        else
            return name_;
    }
}
