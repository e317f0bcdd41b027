package com.syrerio.pf.mcr.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrLoggers;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps a package name and version to the version that replaces it. Each entry is stored as both
 * key and value, so a key built from name and version alone finds the full entry.
 */
public class McrUtilVersionCache 
    implements Cloneable, Serializable, IPfRASConstants
	{

    static final String CLASS_NAME = "com.syrerio.pf.mcr.db.McrUtilVersionCache";

    // --------------------------
    // RAS constants
    // --------------------------
    private static final String  RAS_CLASS_NAME = "McrUtilVersionCache";
    private static final String  RAS_DUMP = "dump";

    private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of ExampleCo\n" +
    "5698-TKS\n" +
    "(C) Copyright ExampleCo 2000. " +
    "All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";


    // --------------------------
    // Cache data
    // --------------------------

    // This is the actual cache, implemented by a Hashtable
    private Hashtable versionMapCache_ = null;

    // --------------------------
    // Optimistic Locking support
    // --------------------------
    // Each McrUtilVersionCache object is assigned a number when it is created.  This number
    // is greater than the previous ones.
    private static long sequenceCounter_ = 0;
    /**
     * Set once, at construction, from the shared counter. getLatestVersion compares these, so the
     * cache constructed later wins. refreshCache does not change it.
     */
    private long mySequenceCounter_;

    // --------------------------
    // Methods
    // --------------------------
    /**
     * Constructs a McrUtilVersionCache.
     * 
     * @param versionMapValues Hashtable of cache entries used to initialize the cache.
     */
    public McrUtilVersionCache(Hashtable versionMapValues) {

        // The passed table is used as the cache itself, so changes the caller makes to it later
        // show up here.
        initMcrUtilVersionCache(versionMapValues);

    }

    /**
     * Adds a new entry to the version cache
     * 
     * @param pkgName String, Package Name
     * @param pkgVersion String,  Package Version
     * @param replacedByVersion String,  Package Version that is replacing pkgVersion
     *   	
     */
    public void addToCache(String pkgName, String pkgVersion, String replacedByVersion) {
    	McrUtilVersionCacheEntry e = new McrUtilVersionCacheEntry(pkgName, pkgVersion, replacedByVersion);
    	// The table must be non-null here. Equality ignores replacedByVersion, so adding an
    	// existing name and version replaces the stored value. getReplacedByVersion then reads the
    	// new replacement version.
    	versionMapCache_.put(e, e);    	
    	
    }


    /**
     * Clear the version Map cache
     */
    public void clear() {
        versionMapCache_.clear();
    }
    
    /**
     * The buffer is always built. It reaches the trace log only when both checks below pass.
     */
    public void dump() {

    	McrUtilVersionCacheEntry e = null;

    	StringBuffer buffer = new StringBuffer();
    	if(versionMapCache_ != null)    
    	{
    	 buffer.append("\n========= Client side version cache ==============\n");
    	 Enumeration keys = versionMapCache_.keys();
    	 while(keys.hasMoreElements())
    	 {
    		 e = (McrUtilVersionCacheEntry)keys.nextElement();
    	     buffer.append("\nkey " + e + "\n" );   
    	 }
    	 buffer.append("\n===========END OF VERSION CACHE====================\n");
    	}
    	else
    	{
    	    buffer.append("\nCache is null --------------------------\n");
    	}
    	// The logger must be logging and must also accept this level; either one failing
    	// suppresses the output.
    	Boolean isTraceON = new Boolean((((IGate) McrLoggers.Trace).isLogging() &&
    			PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)));

        // log the trace entry
        if (isTraceON.booleanValue()) {
            McrLoggers.Trace.text(
                	1024L,
                    RAS_CLASS_NAME, RAS_DUMP,
                    buffer.toString());
        }
 
    }

    /**
     * @param pkgName java.lang.String Packge
     * @param pkgVersion java.lang.String Package Version
     * Creates cache key from the package name and package version.
     */
    public final McrUtilVersionCacheEntry formKey(String pkgName, String pkgVersion) {
    	// The two-argument constructor sets replacedByVersion to pkgVersion. That field takes no
    	// part in equals or hashCode, so this key matches any stored entry with the same name and
    	// version.
    	return new McrUtilVersionCacheEntry(pkgName, pkgVersion);  //create the Key using the key fields only
    }


    /** 
     * This returns the newer of the two caches, judged by their sequence numbers.
     * If either of these parameters is null, the other is returned as the result.
     * If both caches have the same sequence number, the first one is returned.
     *
     * @param a The first cache
     * @param b The second cache
     * @return The newer copy of the cache
     */
    public static McrUtilVersionCache getLatestVersion(
        McrUtilVersionCache a,
        McrUtilVersionCache b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // Strictly less-than, so on equal sequence numbers the first cache is kept, as documented.
        if (a.mySequenceCounter_ < b.mySequenceCounter_) {
            return b;
        }
        return a;
    }

    // --------------------------------------------
    // Public Interface Methods
    // --------------------------------------------

    /**
     * Find the ReplacedByVersion for the (packageName, packageNameVersion) pair.  
     * This will be used to determine if the packageVersion has been replaced and by what version
     * <br><br>
     * <b>Note:</b>
     * <ul> 
     *	<li>This method will return the packageVersion passed in if the packageVersion has not been
     *      replaced 
     * </ul>
     * @return Return the replaced version for the packageName & packageVersion pair
     * @param packageName The name of the package version you want to look up.
     * @param packageVersion The version of the package version you want to 
     *    look up.  <b>packageName</b> and <b>packageVersion</b> make up the
     *    unique key for the ReplacedByVersion you are looking for. 
     */
    public String getReplacedByVersion(
        String packageName,
        String packageVersion) {

    	// Falls back to the version passed in when the table is null or has no entry. For example,
    	// ("pkgA", "1.0") with no entry returns "1.0".
    	String replacedByVersion = packageVersion;
        if (versionMapCache_ == null) {
            return replacedByVersion;
        }

        McrUtilVersionCacheEntry replacedByVerEntry =
            (McrUtilVersionCacheEntry) versionMapCache_.get(
                formKey(packageName, packageVersion));
        if (replacedByVerEntry != null) {   
            replacedByVersion = replacedByVerEntry.getReplacedByVersion();
        }
        return replacedByVersion;
    }


    /**
     * Is this <b>packageVersion</b> in the cache?
     * @return Return true if found
     * @param packageName The name of the packageVersion you are looking for.
     * @param packageVersion The version of the packageVersion you are looking for.  <b>packageName</b> and
     * <b>packageVersion</b> make up the unique key for the packageVersion you are looking for. 
     */
    boolean inCache(String packageName, String packageVersion) {
        // The table must be non-null; unlike getReplacedByVersion, this does not check.
        return (versionMapCache_.containsKey(formKey(packageName, packageVersion)));
    }

    /**
     *	Initializes the McrUtilVersionCache from the passed versionMapValues
     *  Increments the sequence counter
     *
     */

    private synchronized void initMcrUtilVersionCache(Hashtable versionMapValues) {
        this.versionMapCache_ = versionMapValues;

        // Post-increment, so the first cache gets 0 and the next gets 1.
        synchronized (McrUtilVersionCache.class) {
            mySequenceCounter_ = sequenceCounter_++;
        }
    }

    /**
     * Refresh the cache from the passed versionMapValues
     * 
     * @param  versionMapValues
     */
    public void refreshCache(Hashtable versionMapValues)
    {
        // Swaps the table but keeps the sequence number. getLatestVersion still ranks this cache
        // by when it was constructed, not when it was refreshed.
        this.versionMapCache_ = versionMapValues;
    }
    
    /**
     * @param pkgName java.lang.String Packge
     * @param pkgVersion java.lang.String
     * Removes the entry for the package name and package version from the cache.
     */
    Object removeFromCache(String pkgName, String pkgVersion) {
        // Returns the removed entry, or null when no entry had this name and version.
        return versionMapCache_.remove(formKey(pkgName, pkgVersion));    	
    }

}
