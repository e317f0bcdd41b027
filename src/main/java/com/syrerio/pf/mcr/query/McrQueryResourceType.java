package com.syrerio.pf.mcr.query;

import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.db.McrDbResourceType;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * McrQueryResourceType:  This class contains methods to standardize the mechanism
 * for converting and executing a query for a 
 * McrResourceType object.
 */
public final class McrQueryResourceType extends AMcrQueryComponent {

// Note: No javadoc is required on simple private/package data members or simple
// class methods.

//--- Constants ------------------------------------------------------------
private static final String RAS_CLASS_NAME        = "McrQueryResourceType";
private static final String RAS_QUERY             = "query(McrID, Locale)";
private static final String RAS_CONVERT           = "convert(McrDbResourceType, Locale)";
private static final String RAS_QUERY_IDS         = "queryIDs(String,String)";

/**
 * convert:  Convert a McrDbResourceType object to a
 * McrResourceType object.
 */
public static McrResourceType convert(McrDbResourceType dbReference, Locale locale)
	throws McrAccessException {

	// Any Throwable is logged and rethrown as McrAccessException with the cause attached.
	try {
		// Create a McrResourceType object with the appropriate values.
		McrID mcrID = createMcrID(dbReference, "ResourceType");
		McrResourceType rt = new McrResourceType(mcrID);
		// tmpRef is reused for the parent, the default pop action group and each hidden action,
		// and each is tagged with its own component type.
		McrDbReference tmpRef = dbReference.getParentRef();

		if (tmpRef != null) {
			rt.setParent(createMcrID(tmpRef, "ResourceType"));
		}
		tmpRef = dbReference.getDefaultPopActionGroupRef();
		if (tmpRef != null) {
			rt.setDefaultPopActionGroup(createMcrID(tmpRef, "ActionGroup"));
		}

		// Set the title and description.
		McrDbDisplayInfo dbDisplay = dbReference.getDisplayInfo();

		if (dbDisplay != null) {
			rt.setDisplayInfo(createDisplayInfo(locale, dbDisplay));
		}

		// Set the attributes.
		HashMap tmpAttr = dbReference.getAttributes();

		if (tmpAttr != null) {
			// Definitions are added in place to the collection rt.getAllAttributeDefs() returns;
			// nothing is set back on rt afterwards.
			createAttributeDefs(locale, tmpAttr, rt.getAllAttributeDefs());
		}

		// Set the mapped class name.
		String tmpStr = dbReference.getMappedClassName();
		if (tmpStr != null) {
			rt.setMappedClassName(tmpStr);
		}

		// The real package version is set on the ID after construction, through rt.getID(), and is
		// not passed to the constructor.
		rt.getID().setRealPackageVersion(dbReference.getRealPkgVersion());

		Collection replaces = dbReference.getReplacesList().values();
		Iterator it = replaces.iterator();

		// Each replaces entry contributes only its version string; the map keys are not used.
		while (it.hasNext()) {
			McrDbReplaces element = (McrDbReplaces)it.next();
			rt.addReplaces(element.getVersion());
		}

		// Get the list of hidden actions.
		HashSet hideRefs = dbReference.getHideActionRefList();

		if (hideRefs != null) {
			it = hideRefs.iterator();

			while (it.hasNext()) {
				tmpRef = (McrDbReference)it.next();
				McrID tmpID = createMcrID(tmpRef, "Action");
				// Hidden actions are added to the collection from getHideActions(), as IDs of type
				// "Action".
				rt.getHideActions().add(tmpID);
			}
		}
			
		return rt;
	} catch (Throwable t) {
		// Log any throwables and throw an MCR access exception
		if (McrLoggers.Trace.isLogging() &&
			PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {

			McrLoggers.Trace.exception(
				49664L,
				RAS_CLASS_NAME, 
				RAS_CONVERT, 
				t);
		}

		// Report the unexpected throwable.
		McrLoggers.Msg.exception(
			4L,
			RAS_CLASS_NAME, 
			RAS_CONVERT, 
			t);
		McrLoggers.Msg.msg(4L,
			RAS_CLASS_NAME, 
			RAS_CONVERT, 
			"MCR_UNEXPECTED_THROWABLE_MSG", 
			"com.syrerio.pf.mcr.nls.McrMessageResources");

		// An exception occurred during conversion.
		throw new McrAccessException("Exception thrown during conversion", t);
	}
}

/**
 * fetch:  This method will fetch a Resource Type object from the MCR database.
 *
 * @param id McrID object containing the ID of the object to fetch
 * @return Resource Type object, or null if it does not exist
 */
public static McrDbResourceType fetch(McrID id) {
	return McrDbResourceType.dbRetrieve(id.getPackageName(),
										 id.getPackageVersion(),
										 id.getComponentName());
}

/**
 * query:  This method will query a Resource Type object from the MCR database.
 *
 * @param id McrID object containing the ID of the object to query
 * @param locale Locale cookie
 * @return Resource Type object
 * @throws McrComponentNotFoundException if the object could not be located
 * @throws McrAccessException if a runtime error occurs while accessing the database
 */
public static McrResourceType query(
	McrID id,
	Locale locale)
	throws
		McrComponentNotFoundException,
		McrAccessException {

	if (McrLoggers.Trace.isLogging()
		&& PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY,
			"Attempting to fetch management component, id="+"{0}",
			id);
	}

	McrDbResourceType dbRefObj = null;
	RdbTransaction myTrans = new RdbTransaction(McrClientServer.getDatabase());
	myTrans.setName("QueryResourceType");
	try {
		// Start the database transaction.
		myTrans.begin();

		dbRefObj = fetch (id);
		// Commit happens before the null check and conversion, so convert runs outside the
		// transaction.
		myTrans.commit();
	} catch (Throwable t) {
		myTrans.abort();
		// Log any throwables and throw an MCR access exception
		if (McrLoggers.Trace.isLogging()
			&& PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {

			McrLoggers.Trace.exception(
				49664L,
				RAS_CLASS_NAME, 
				RAS_QUERY, 
				t);
		}

		McrLoggers.Msg.exception(
			4L,
			RAS_CLASS_NAME, 
			RAS_QUERY, 
			t);
		McrLoggers.Msg.msg(4L,
			RAS_CLASS_NAME, 
			RAS_QUERY, 
			"MCR_UNEXPECTED_THROWABLE_MSG", 
			"com.syrerio.pf.mcr.nls.McrMessageResources");

		// An unexpected exception resulted while accessing the database.
		throw new McrAccessException("Could not access database", t);
	}

	// If the Resource Type does not exist in the repository, fail the lookup.
	if (dbRefObj == null) {
		// Absence is traced only and thrown as McrComponentNotFoundException, separate from the
		// McrAccessException used for database failures.
		if (McrLoggers.Trace.isLogging()
			&& PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
			McrLoggers.Trace.text(
				50176L,
				RAS_CLASS_NAME,
				RAS_QUERY,
				"Management component not found in MCR, id="+"{0}",
				id);
		}

		// Throw a failed lookup exception.
		throw new McrComponentNotFoundException("Resource Type not found!");
	}

	// Convert the database object to a Resource Type
	McrResourceType pMgmtComp = convert(dbRefObj, locale);

	// Component successfully located in the repository.
	if (McrLoggers.Trace.isLogging()
		&& PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY,
			"Management component fetch successful, id="+"{0}",
			id);
	}

	return pMgmtComp;
}

/**
 * queryIDs:  Queries and returns the set of McrIDs for the Resource Types
 * that are based on the given pkg and version.  If no Resource
 * Types exist, an empty set is returned.
 */
public static HashSet queryIDs(String pkg, String ver) throws McrAccessException {
	HashSet		resultSet;
	Vector		results;

	// Start a database transaction
	RdbTransaction myTrans = new RdbTransaction(McrClientServer.getDatabase());
	myTrans.setName("QueryResourceTypeIDs");
	try {
		// Start the database transaction.
		myTrans.begin();

		results = McrDbResourceType.dbQueryRef(pkg, ver);

		// Convert the reference objects to McrIDs
		resultSet = new HashSet(results.size());
		Enumeration enumer = results.elements();

		while (enumer.hasMoreElements()) {
			// The set holds one entry per distinct McrID, so repeated references collapse.
			resultSet.add(createMcrID(((McrDbReference) enumer.nextElement()),
										"ResourceType"));
		}
		// Commit the operation
		myTrans.commit();
	} catch (Exception e) {
		// Only Exception is caught, and the failure goes to trace alone before being rethrown as
		// McrAccessException.
		myTrans.abort();

		// Log any throwables and throw an MCR access exception
		if (McrLoggers.Trace.isLogging()
			&& PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
			McrLoggers.Trace.exception(
				49664L,
				RAS_CLASS_NAME,
				RAS_QUERY_IDS,
				e);
		}

		// An unexpected exception resulted while accessing the database.
		throw new McrAccessException("Could not access database", e);
	}

	return resultSet;

}

}
