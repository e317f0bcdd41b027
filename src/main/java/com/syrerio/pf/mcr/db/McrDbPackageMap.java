package com.syrerio.pf.mcr.db;

import com.ibm.logging.IGate;
import com.syrerio.core.component.VersionHelper;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbQuery;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbEndPointNotFound;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbOperationCancelled;
import com.syrerio.das.ordb.RdbRecoverableException.ERdbRetryTransaction;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.McrServerInitFailedException;
import com.syrerio.pf.mcr.external.McrVersionChangeEvent;
import com.syrerio.pf.mcr.input.McrDOMVisitor;
import com.syrerio.pf.mcr.util.McrUtilVersionCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Holds the version map in memory: each key is a package name and version, and each value is a
 * name/version key for the package that replaces it. Only entries whose replacement differs from
 * the base are stored, so an unmapped package resolves to itself.
 */
public class McrDbPackageMap
implements IPfRASConstants {

	//Declaring a class name for the purpose of RAS records.
	static final String  CLASS_NAME = "com.syrerio.pf.mcr.db.McrDbPackageMap";
	private static final String RAS_CLASS_NAME = "McrDbPackageMap";
	private static final String RAS_REFRESH = "refreshVersionMapFromDatabase";
	private static final String RAS_PROCESS_REPLACES_LIST = "processReplacesList";
	private static final String RAS_REMOVE_REPLACES_LIST = "removeReplacesList";
	private static final String RAS_IS_REPLACED = "isReplacedVersion";
	
	private static final String COPYRIGHT = "\n" +
    "\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";
	
	/**
	 * The counter is checked after it is incremented, so the database query runs at most 99 times,
	 * with at most about 49.5 seconds of waiting (99 x 500 ms).
	 */
	private static final int MAXIMUM_RETRY_COUNT = 100; // Maximum number of re-tries
	private static final int RETRY_WAIT_IN_MILLIS = 500; // Time to wait before re-try
	

	/**
	 * The <code>versionMapEntries_</code> attribute holds
	 * the current map entries.  This contents includes any
	 * updates currently pending but not yet committed.
	 */
	private Hashtable versionMapEntries_ = null;

	private Hashtable transactionCache_ = null;

	/**
	 * The <code>transactionEntries_</code> attribute contains a
	 * copy of the <b>versionMapEntries_</b> contents as they
	 * existed at the start of the last transaction.  This contents
	 * does not reflect updates currently pending but not yet committed.
	 */
	private Hashtable transactionEntries_ = null;
	private static final boolean DEBUG = false;
	
	/**
	 * The <code>versionMapUpdated_</code> attribute contains a
	 * boolean to indicate whether the internal table contents has
	 * been modified without yet having been persisted to the database.
	 * <b>true</b> indicates that the cache has been modified during
	 * this interval; <b>false</b> otherwise.
	 */	
	private boolean versionMapUpdated_ = false; 

	/**
	 * Create an <code>McrDbPackageMap</code> instance loaded from the database
	 */
	public McrDbPackageMap(RdbDatabase db)
	throws McrServerInitFailedException, RdbErrorException {
		super();
		// The map must exist before the refresh, because loaded rows are added straight into it.
		versionMapEntries_ = new Hashtable();
		refreshVersionMapFromDatabase(db);
	}
	
/**
 * This method is used to discard all changes made during this
 * transaction interval by restoring the entries saved when the
 * transaction began.
 */
public synchronized void abortTransaction() {
	// The snapshot is adopted as the live map, not copied. This is only meaningful after
	// beginTransaction and before commitTransaction; otherwise the snapshot is null.
	// versionMapUpdated_ is left as it was.
	versionMapEntries_ = transactionEntries_;
}
/**
 * This method adds the supplied change map entry to the supplied table,
 * if that entry made a "change" in value from the base omnibundle or package
 * version.  That is to say - this method decides to add the supplied entry 
 * iff the "replacedByVersion" value is different from the "packageVersion"
 * value (the keys into the "value" table being the base omnibundle or
 * package version and name.  Replacement records are only built for those
 * package versions that actually replace a base omnibundle or package.  
 * Replacement entries are identifiable by the difference between the 
 * package and packageReplaced values.
 *
 */
void addToVersionMapTable(McrDbVersionMapEntry me, Hashtable table) {
	// All four name and version fields must be non-null here, since compareTo is called on each.
	// An entry that maps a package to itself is dropped.
	if ((me.getPackageVersion().compareTo(me.getReplacedByVersion()) == 0) &&
		(me.getPackageName().compareTo(me.getReplacedByPackage()) == 0) ) {
			/* Version Map table add is not necessary, just return */
			return;
	} else {
		// The entry itself is the key. For example, def 3.4 replaced by def 4.1 stores that entry
		// with the value key (def, 4.1).
		table.put(me, formKey(me.getReplacedByPackage(), me.getReplacedByVersion()));
	}
} 
/**
 * This method is used to initialize the version table update tracking
 * mechanism, indicating that any and (potentially more) all changes
 * applied to the table after this method returns are to be considered
 * transactional.  
 * 
 * <i>Only</i> one transaction is supported at a time - this method 
 * <b>will replace</b> any existing interval update tracking currently
 * in progress!
 */public synchronized void beginTransaction() {
	// The flag is reset here, so a persistCache call made before any later change writes nothing.
	versionMapUpdated_ = false;
	// Hashtable.clone is shallow. The snapshot is a separate table, but it shares the entry
	// objects with the live map.
	this.transactionEntries_ = (Hashtable) versionMapEntries_.clone();
}
/**
 * This method will force a clear of the entire <code>Cache</code>.
 */
public void clear() {
	// This is not synchronized and does not set versionMapUpdated_, so a following persistCache
	// will not write the empty table.
	versionMapEntries_.clear();
}
/**
 * This method ends an ongoing transaction, keeping all changes
 * made since the transaction began and discarding the copy of the
 * entries saved at its start.
 */public synchronized void commitTransaction() {
	this.transactionEntries_ = null;
}
/**
 * Create a util version of this cache
 */
private McrUtilVersionCache createUtilVersionCache() {
	// Each cache row is the package name, the base version, and the version it resolves to, taken
	// from the value key.
	McrUtilVersionCache mcrUtilVersionCache = new McrUtilVersionCache(new Hashtable());
	Enumeration en = versionMapEntries_.keys();
	while (en.hasMoreElements()) {
		McrDbVersionMapEntry key = (McrDbVersionMapEntry) en.nextElement();
		McrDbVersionMapEntry value = (McrDbVersionMapEntry) versionMapEntries_.get(key);
		mcrUtilVersionCache.addToCache(key.getPackageName(), key.getPackageVersion(), value.getPackageVersion());
	}
	return mcrUtilVersionCache;
}
/**
 * This method returns a formatted string representation of the
 * supplied table.  If the table is null, then a char line constant
 * is returned to represent an empty table (if the contents are required
 * for logging).
 */
private String dumpCache(Hashtable cache, String tableName) {
    StringBuffer contents = new StringBuffer();
	if (cache != null) {
		contents.append("\n======= "+tableName +"===size: "+cache.size()+" ==========\n");
		for (Enumeration enumeration = cache.keys() ;
				enumeration.hasMoreElements();) {
			McrDbVersionMapEntry key = (McrDbVersionMapEntry)enumeration.nextElement();
			McrDbVersionMapEntry value = (McrDbVersionMapEntry)cache.get(key);
			contents.append("\nkey "+key+" value "+value+"\n");
		}
	} else {  // table not set up yet...skip
		// A null table is written as a separator line, so the log still shows where it would have
		// been.
		contents.append("\n-------------------------------------------------------------\n");
	}
	return contents.toString();
}
/**
 * This method returns a formatted string representation of the
 * Hashmap contents for the supplied string and list.  If the list is null,
 * then an empty string is returned.
 */
private String dumpList(HashMap list, String tableName) {
    StringBuffer contents = new StringBuffer();
	if (list != null) {
		contents.append("\n======= "+tableName+"===size: "+list.size()+" ===========\n");
		for (Iterator iter = (list.keySet()).iterator() ; iter.hasNext();) {
			String key = (String)iter.next();
			McrDbPackageReplace value = (McrDbPackageReplace)list.get(key);
			contents.append("\nkey "+key+" value "+value+"\n");
		}
		contents.append("\n------------------------------------------------------------\n");
	} 
	return contents.toString();
}
/**
* This method forms the key for the version map table entries.
*/
final private McrDbVersionMapEntry formKey(String name, String version) {
	return new McrDbVersionMapEntry(name,version);
}
/**
 * This method returns the highest version number among the keys of the supplied
 * hashmap, or "0.0.0" if there is none higher.  The highest version is returned as a String.
 * 
 * @returns greatest_version current highest version number in string format.
 */
private String getHighestVersion(HashMap replacements) 
{
	// An empty map yields "0.0.0". Because the test uses >=, a key equal to the current best also
	// replaces it.
	String greatest_version = "0.0.0";
	String  version = null;     
	Comparator comparator = VersionHelper.getVersionComparator();   
	Set set = replacements.keySet();
	for (Iterator it = set.iterator(); it.hasNext();) {
		version = (String)it.next();
		/* Keep the highest version seen so far.  The highest version is needed to step
		thru the version map table entries, making sure the current highest level has
		the necessary preceding versions. */
		if (comparator.compare(version, greatest_version) >= 0) {
			greatest_version = version;
		}
	}
	return greatest_version;
}
/**
 * This method returns a list of all package versions which can be replaced by the supplied
 * package name and version.  These versions can then be used to build queries or pdfs or 
 * for any other reference use.
 * For example if package name is def and version is 4.1 this method will return:
 *						  
 *	Version	
 *  -------
 *  3.4
 *  3.7
 *  4.1
 *  
 * This version information can then be used either in the pdf or in the kwatool to find 
 * agent packages which are compatible with the driver package being queried.
 */
public List getPackageComaptibleList(String packageName, String packageVersion) {
	// This resolves to the replacing version first, so the list is built from the package actually
	// in force. For example, def 3.7 replaced by 4.1 gives the list 3.4, 3.7, 4.1.
	String driverPackageVersion = getVersion(packageName, packageVersion);
    List compatibleList = new ArrayList();
    McrDbPackage dbPack = McrDbPackage.dbRetrieve(packageName, driverPackageVersion);
    HashMap replList = dbPack.getReplacesMCPackageList();
    Object[] versions = replList.keySet().toArray();
    // Versions are sorted with the same comparator as getHighestVersion. The driver version is
    // appended after the sort, so it is always last.
    Arrays.sort(versions, VersionHelper.getVersionComparator());
    compatibleList.addAll(Arrays.asList(versions));
    compatibleList.add(driverPackageVersion);
    return compatibleList;
}
/**
 * This method will return the version of the package in version map that replaces a given package.
 * It assumes the package has already been qualified with locale before being passed down.
 */
public String getVersion(String packageName, String packageVersion) {
	/* Get the replacedByVersion - then use it to key off the package table */
	String returnVersion = null;
	// The blank name and type arguments are ignored by the four-argument overload.
	McrDbVersionMapEntry tblEntry = getVersion(packageName, packageVersion, " ", " ");
	if (tblEntry != null) {
		returnVersion = new String(tblEntry.getReplacedByVersion());
	}
	return returnVersion;  
}
/**
 * This method returns the version map entry that should be used as opposed
 * to the version map entry supplied.  If the supplied package and version are
 * not found in the table, then an entry for the supplied package and version
 * is returned.  The last two arguments are not used.
 */
public McrDbVersionMapEntry getVersion(String packageName, String packageVersion, String mcName, String mcType) {
	McrDbVersionMapEntry mcrDbVersionMapEntry = null;
	// Lookups use a two-field key built from name and version only.
	mcrDbVersionMapEntry = (McrDbVersionMapEntry) versionMapEntries_.get(formKey(packageName,packageVersion));
	if (mcrDbVersionMapEntry == null) {
		// Both branches return a newly built key and never the object held in the map. A miss
		// resolves the package to itself.
		mcrDbVersionMapEntry = formKey(packageName,packageVersion);
	} else {
		mcrDbVersionMapEntry = formKey(mcrDbVersionMapEntry.getPackageName(),mcrDbVersionMapEntry.getPackageVersion());
	}
	return mcrDbVersionMapEntry;
}
/**
 * Get the version cache
 */
public McrUtilVersionCache getVersionCache() {
	return createUtilVersionCache();
}
/**
* This method determines if the supplied package/version is in the cache.
*/
boolean inCache(String packageName, String packageVersion) {
	return versionMapEntries_.containsKey(formKey(packageName,packageVersion));
}
/**
 * The <code>isReplacedVersion</code> method returns <b>true</b> if the
 * version that the map resolves the supplied package name and version to
 * differs from the supplied version, in which case the caller should use
 * the getVersion method to retrieve the replacement version.
 * <b>false</b> is returned if the package is the base version according
 * to the map table.
 */
public boolean isReplacedVersion(String packageName, String packageVersion) {
	System.out.println(packageName+"/"+packageVersion);
	boolean versionIsReplaced = false;
	// Only the version strings are compared, so a replacement under another package name with the
	// same version reads as not replaced.
	if (!getVersion(packageName,packageVersion).equals(packageVersion)) {
		versionIsReplaced = true;
	}
	// The level check comes before the message string is built.
	if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
		McrLoggers.Trace.text(1024L, RAS_CLASS_NAME, RAS_IS_REPLACED, "replaced: "+versionIsReplaced);
	}
	return versionIsReplaced;
}
/**
 * The <code>persistCache</code> method takes the actual Version Map table 
 * updates committed during the current interval and applies the corresponding 
 * database updates to persist the table contents.  <b>Note</b> that it is
 * legal to call this method without having performed any table updates during
 * the interval.  In this case nothing is written to the database.
 * 
 * <p> Note that the cache for this DB Cache will be sent out for 
 * notification (all the Version maps!) if the database updates have been 
 * successfully applied to the database. 
 */
public void persistCache() throws
		ERdbEndPointNotFound,
		ERdbOperationCancelled,
		RdbErrorException,
		ERdbRetryTransaction {
		// This is a full rewrite, not a delta: the whole table is cleared and every live entry is
		// inserted again. If an insert throws, the flag stays set and no notification is sent, so
		// a later call rewrites everything.
		if (versionMapUpdated_) {
			// This table name must match the one queried in refreshVersionMapFromDatabase.
			RdbDatabase.current().clearTable("com.syrerio.pf.mcr.db.McrDbVersionMapEntry");
			for (Enumeration enumeration = versionMapEntries_.keys() ; enumeration.hasMoreElements();) {
				McrDbVersionMapEntry key = (McrDbVersionMapEntry)enumeration.nextElement();
				McrDbVersionMapEntry value = (McrDbVersionMapEntry)versionMapEntries_.get(key);
				// The stored value is only a name/version key, so the row is rebuilt from the
				// key's base fields and the value's replacement fields.
				McrDbVersionMapEntry row = new McrDbVersionMapEntry(
						key.getPackageName(), key.getPackageVersion(),
						value.getPackageName(), value.getPackageVersion() );
				row.dbInsert();
			}
			// Listeners are notified only after every insert succeeds, and the flag is cleared
			// last.
			sendVersionCacheUpdate(getVersionCache());
			versionMapUpdated_ = false;
		}
	}
/**
 * The <code>processReplacesList</code> method handles data accruing
 * necessary for recalcuating the versions of other packages as a 
 * result of the currently processing package.  An initial set of updates
 * to the version map table is applied to a clone of the version table,
 * and if successful, the clone is then applied back to this actual table.
 */public boolean processReplacesList(McrDOMVisitor v) throws Exception{
	// A null replaces list returns true and changes nothing. All edits go to clones; the live map
	// is swapped only at the end, so a false return leaves it untouched.
	HashMap replacesMCPackageList = null;
	Set set = null;
	String version = null;
	Hashtable tempCopyList = null;
	Hashtable copylist = null;
	String highestVersion = null;
	boolean retCode = true;
	McrDbVersionMapEntry vme = null;
	McrDbPackage dbPkg = null;
	McrDbPackageMap pMap = null;
	String packName = null;
	String packVersion = null;

	replacesMCPackageList = v.getReplacesMCPackageList(); 
	if (replacesMCPackageList != null) {

		packName = v.getPackageName();
		packVersion = v.getVersion();

		/* Need to see if replacelist has already been processed for this package. 
		 If in the version map, then no need to process, just return. */

		if (versionMapEntries_ != null) {
			copylist = (Hashtable)versionMapEntries_.clone();
			// copylist collects the new entries. tempCopyList is used to strike out existing
			// entries of this package that the new replaces list accounts for.
			tempCopyList = (Hashtable)versionMapEntries_.clone();
		}

		// If the package is already a base in the map, it has itself been replaced, so the call is
		// skipped and returns true.
		if (copylist.containsKey(formKey(packName, packVersion)) ) { 
			if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
				McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_PROCESS_REPLACES_LIST, 
				"This package already processed for replacement by another package: "+formKey(packName, packVersion));
			}
			return retCode;
		}

		/* If  this package has already been used as replacement by another package. */
		/* it can not be used to replace a package*/
		if (copylist.containsValue(formKey(packName, packVersion)) ) { 
			if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
				McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_PROCESS_REPLACES_LIST, 
				"This package already replaces another package: "+copylist.get(formKey(packName, packVersion)) );
			}
			return retCode;
		}

		highestVersion = getHighestVersion(replacesMCPackageList);

		Enumeration e = copylist.keys();

		// Every base version of this package already in the map must appear in the new replaces
		// list. For example, with def 3.4 mapped to 3.7 in the map, a def 4.1 whose list is only
		// {3.7} fails because 3.4 is absent.
		while ( (e.hasMoreElements() ) && (copylist.size() > 0) ) {

			vme = (McrDbVersionMapEntry) e.nextElement();
			if (vme.getPackageName().equals(packName) ) {

				version = vme.getPackageVersion();

				String replacedByVersion = ((McrDbVersionMapEntry)copylist.get(vme)).getPackageVersion();
				/* Use the version this entry is currently replaced by as the highest version */
				if (!(replacedByVersion.trim().equals(highestVersion.trim()) )) {
					// Hashtable enumeration order is unspecified, so with several matching entries
					// the one seen last sets highestVersion.
					highestVersion = replacedByVersion;
				}

				/* Go to the next set only if you find the current key in the processed list */
				/* Otherwise, quit processing this set */
				if (replacesMCPackageList.containsKey(version)) {
					if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
						McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_PROCESS_REPLACES_LIST, "copylist contains " +version);
					} 
					tempCopyList.remove(vme);
				} else {
					v.logError("Replacement hierarchy not complete. Missing: "+replacedByVersion);
					return false;
				}
			}
		}

		//Finally do I have the key for the highest version ?
		if (tempCopyList.contains(formKey(packName, highestVersion)) ) { 
			v.logError("Replacement hierarchy not complete.  Missing: "+formKey(packName, highestVersion));
			return false;
		}


		/* Now Process Replaces list */
		for (Iterator iter = replacesMCPackageList.values().iterator();  iter.hasNext();) {
			McrDbPackageReplace mcPckRep = (McrDbPackageReplace) iter.next();

			version = mcPckRep.getVersion();

			retCode = true;

			vme = new McrDbVersionMapEntry(packName, version, packName, packVersion);

			addToVersionMapTable(vme, copylist);
		}

		if (retCode)  { 
			if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
				McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_PROCESS_REPLACES_LIST, "\n"+
				"Replacement completed successfully. "+"\n\n");
			}
			// The change lives only in memory until persistCache runs.
			versionMapUpdated_ = true;
			versionMapEntries_ = copylist;
		}
		if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
			McrLoggers.Trace.text(1024L, RAS_CLASS_NAME, RAS_PROCESS_REPLACES_LIST, dumpCache(versionMapEntries_,"versionMapEntries_"));
		}
	}
	return retCode;
}
/**
 * This method gets all of the version map entries from the database and adds them
 * to this map.  As the version map table represents the potential highest version
 * entry in the replaces table, the content round tripped from the database should
 * be a 1:1 image back to what was selected.
 */
void refreshVersionMapFromDatabase(RdbDatabase database) throws McrServerInitFailedException, RdbErrorException {
	McrDbVersionMapEntry entry;
	int i = 0;
	boolean retry = true;
	RdbTransaction rdbTransaction = new RdbTransaction(database);
	rdbTransaction.setName("McrRefreshVersionMap");
	// One transaction object is begun once and reused across retries.
	rdbTransaction.begin(8);
	RdbQuery rdbQuery = new RdbQuery(database, "com.syrerio.pf.mcr.db.McrDbVersionMapEntry", "");
	Vector rows = null;
	while (i < MAXIMUM_RETRY_COUNT && retry) {
		/* Set next transaction retry interval */
		i++;
		// The limit is hit before an attempt is made, which is why there are 99 attempts rather
		// than 100.
		if (i == MAXIMUM_RETRY_COUNT) {
			/* Max retry limit has been exceeded, stop retrying */
			rdbTransaction.abort();
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_REFRESH, "MCR_TRANSACTION_RETRY_EXCEEDED", "com.syrerio.pf.mcr.nls.McrMessageResources", "McrRefreshVersionMap");
			throw new McrServerInitFailedException();            
		}
		try {
			rows = rdbQuery.execute();
			// The transaction is committed before the rows are applied, so a failure while adding
			// rows does not roll back the read.
			rdbTransaction.commit();
			retry = false;
			if (rows.size() != 0) {
				entry = null;
				for (Enumeration enumeration = rows.elements() ; enumeration.hasMoreElements();) {
					entry = (McrDbVersionMapEntry)enumeration.nextElement();
					// Rows are merged into the current map without clearing it first; only the
					// constructor guarantees an empty start.
					addToVersionMapTable(entry, versionMapEntries_);
				}
			}
		} catch (ERdbOperationCancelled e) {
			// A cancelled operation is not retried; it surfaces as an initialization failure.
			rdbTransaction.abort();
			retry = false;
			McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_REFRESH, "MCR_TRANSACTION_CANCELLED", "com.syrerio.pf.mcr.nls.McrMessageResources", "McrRefreshVersionMap");
			throw new McrServerInitFailedException();            
		} catch (RdbErrorException rdbErrorException) {
			rdbTransaction.abort();
			retry = false;
			throw rdbErrorException;
		} catch (ERdbRetryTransaction e) {
			// After a retryable error the loop waits 500 ms and tries again. An interrupt ends
			// the refresh.
			try {
				Thread.sleep((long)RETRY_WAIT_IN_MILLIS);
			} catch (java.lang.InterruptedException ie) {
				rdbTransaction.abort();
				Thread.currentThread().interrupt();
				throw new McrServerInitFailedException();
			}
		}
	}
	if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
		McrLoggers.Trace.text(1024L, RAS_CLASS_NAME, RAS_REFRESH, dumpCache(versionMapEntries_,"versionMapEntries_"));
	}
}
/**
 * The <code>removeReplacesList</code> method updates the internal
 * version map table to remove all versions previously registered
 * for this package in the table (as the package was uninstalled).
 */
public void removeReplacesList(McrDbPackage mdp) throws Exception {
	String packName = null;
	String packVersion = null;
	// The list must be non-null, since isEmpty is called on it. An empty list means nothing to
	// undo.
	HashMap replacesMCPackageList = mdp.getReplacesMCPackageList();
	packName = mdp.getName();
	packVersion = mdp.getVersion();
	if (replacesMCPackageList.isEmpty()) {
		return;
	}
	Hashtable tempCopyList = null; // copy of version map table
	Hashtable copyList = null; // copy of version map table
	if (versionMapEntries_ != null) {
		copyList = (Hashtable)versionMapEntries_.clone();
	}

	if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
		McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_REMOVE_REPLACES_LIST, "RemoveReplaces: object "+packName+"/"+packVersion);
	}

	/* Do not remove entry from table if it is relaced by component currently installed in the system. */
	if ((copyList != null) && (copyList.containsKey(formKey(packName, packVersion)))) {
		if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
			McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_REMOVE_REPLACES_LIST, "Do not remove entry from table if it is relaced by component currently installed in the system.");
		}
		return;
	}

	McrDbPackage existingPkg = null;
	String highestVersion = getHighestVersion(replacesMCPackageList);
	boolean found = false;

	// This walks down from the highest replaced version to the first one whose package still
	// exists in the database, and re-applies that package's own replaces list. For example,
	// removing def 4.1 that replaced {3.4, 3.7}: if def 3.7 exists, 3.4 is mapped to 3.7 and 3.7
	// becomes a base; otherwise 3.7 is dropped and 3.4 is tried. The loop ends when a package is
	// found or the list runs out.
	while ((found == false) && (replacesMCPackageList.size() > 0)) {
		existingPkg = McrDbPackage.dbRetrieve(packName, highestVersion);
		if (existingPkg != null) {
			found = true;
			replaceValues(existingPkg, copyList);
			try {
				tempCopyList = (Hashtable)versionMapEntries_.clone();
				// The live map is swapped in before reprocessing, so reprocessActionGroupAdds
				// resolves versions through the new mapping. On failure the previous map is
				// restored and the flag is not set.
				versionMapEntries_ = copyList;
				McrDbActionGroupAdd.reprocessActionGroupAdds(existingPkg.getName(), existingPkg.getVersion(), existingPkg.getReplacesMCPackageList());
			} catch (Exception e) {
				McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_REMOVE_REPLACES_LIST, e);
				versionMapEntries_ = tempCopyList;
				throw e;
			}
		} else {
			// replaced-with package not found in the table.  Remove its entry from the replacements list.
			replacesMCPackageList.remove(highestVersion);
			// Remove the related entry from version map.
			copyList.remove(formKey(packName, highestVersion));
			// See if the next higher package is found
			highestVersion = getHighestVersion(replacesMCPackageList);
		}
	}

	versionMapEntries_ = copyList;
	if ((((IGate) McrLoggers.Trace).isLogging()) && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
		McrLoggers.Trace.text(1024L, RAS_CLASS_NAME, RAS_REMOVE_REPLACES_LIST, dumpCache(versionMapEntries_,"versionMapEntries_"));
	}

	versionMapUpdated_ = true;
}
/**
 * This variant of <code>removeReplacesList</code> does nothing.
 */
public void removeReplacesList(HashMap replacesMCPackageList,
		String packName,
		String packVersion,
		String agentidentifier,
		int lelevel) {
}
/**
 * The <code>replaceValues</code> method maps each version replaced by the
 * supplied package to that package in the supplied table, and removes the
 * supplied package's own entry from the table.
 *
 */
private void replaceValues(McrDbPackage mdp, Hashtable copyList) throws Exception {
	// Unlike processReplacesList, nothing is validated here. The supplied package becomes the
	// base, so its own entry is removed after its replaced versions are pointed at it.
	HashMap replacesMCPackageList = mdp.getReplacesMCPackageList(); 
	String packName = mdp.getName();
	String packVersion = mdp.getVersion();
	McrDbVersionMapEntry vme = null;
	if (replacesMCPackageList != null) {
		for (Iterator iter = replacesMCPackageList.values().iterator(); iter.hasNext();) {
			McrDbPackageReplace mcPckRep = (McrDbPackageReplace) iter.next();
			vme = new McrDbVersionMapEntry(packName, mcPckRep.getVersion(), packName, packVersion);
			addToVersionMapTable(vme, copyList);
		}
		if (copyList.containsKey(formKey(packName, packVersion)) ) { 
			/* Done with base package now - remove it from version table map*/
			copyList.remove(formKey(packName, packVersion));
		}

	} else {
		// Remove the related entry from version map.
		copyList.remove(formKey(mdp.getName(), mdp.getVersion() ));
	}
}
/**
 * Send the "VersionMap" for this database schema to any/all
 * remote listeners via an McrVersionChangeEvent.
 */
private void sendVersionCacheUpdate(McrUtilVersionCache mcrUtilVersion) {
	McrClientServer.sendVersionCacheChangeEvent(new McrVersionChangeEvent(new Object(), mcrUtilVersion));
}
/**
 * This method will return an indication of whether the version map
 * table contents have been modified without yet having been persisted
 * to the database
 */
public boolean versionMapUpdated() {
	return versionMapUpdated_;
}
}
