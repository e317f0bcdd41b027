package com.syrerio.pf.mcr.query;

import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbProviderDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceType;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;
import com.syrerio.pf.mcr.external.McrProviderDefinition;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * McrQueryProviderDefinition:  This class contains methods to standardize
 * the mechanism for converting and executing a query for a 
 * McrProviderDefinition object.
 */
public final class McrQueryProviderDefinition extends AMcrQueryComponent {

// Note: No javadoc is required on simple private/package data members or simple
// class methods.

//--- Constants ------------------------------------------------------------
private static final String RAS_CLASS_NAME        = "McrQueryProviderDefinition";
private static final String RAS_QUERY             = "query(McrID, Locale)";
private static final String RAS_QUERY2            = "queryByResourceType(McrID, String, Locale)";
private static final String RAS_CONVERT           = "convert(McrDbProviderDefinition, Locale)";
private static final String RAS_QUERY_IDS         = "queryIDs(String,String)";


/**
 * convert:  Convert a McrDbProviderDefinition object to a
 * McrProviderDefinition object.
 */
public static McrProviderDefinition convert(McrDbProviderDefinition dbReference, Locale locale)
	throws McrAccessException {

	// Any Throwable thrown while building the result, unchecked ones included, is logged and
	// rethrown as McrAccessException with the cause attached, so callers handle one checked type.
	try {
		// Create a McrProviderDefinition object with the appropriate values.
		McrID mcrID = createMcrID(dbReference, "ProviderDefinition");
		// The resource type reference is optional; without one the definition is built with a null
		// resource type ID.
		McrID rtID = null;
		McrDbReference rtRef = dbReference.getResourceTypeRef();

		if (rtRef != null) {
			rtID = createMcrID(rtRef, "ResourceType");
		}

		McrImplClass mic = null;

		if (dbReference.getProviderImplUrl() != null) {
			mic = createImplClass(dbReference.getProviderImplUrl());
		}

		McrProviderDefinition pd =
			new McrProviderDefinition(mcrID, rtID, mic);
		// Setters run only for non-null values, so an absent relationship, init data or term data
		// keeps whatever the constructor left.
		String rel = dbReference.getRelationship();
		if (rel != null) {
			pd.setRelationship(rel);
		}
		String tmp = dbReference.getInitData();

		if (tmp != null) {
			pd.setInitData(tmp);
		}
		tmp = dbReference.getTermData();
		if (tmp != null) {
			pd.setTermData(tmp);
		}

		// Get the display info and set it if it's not null.
		McrDbDisplayInfo dbDisplay = dbReference.getDisplayInfo();

		if (dbDisplay != null) {
			pd.setDisplayInfo(createDisplayInfo(locale, dbDisplay));
		}

		// This runs last, after every other field is set, and its result is cast back, so
		// setReplacesValues must return the same McrProviderDefinition type it was given.
		pd = (McrProviderDefinition)setReplacesValues(pd, dbReference);

		return pd;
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
 * fetch:  This method will fetch a Provider Definition object from the MCR database.
 *
 * @param id McrID object containing the ID of the object to fetch
 * @return Provider Definition object, or null if it does not exist
 */
public static McrDbProviderDefinition fetch(McrID id) {
	// Opens no transaction of its own and runs in the caller's. query wraps it in one.
	return McrDbProviderDefinition.dbRetrieve(id.getPackageName(),
										 id.getPackageVersion(),
										 id.getComponentName());
}

/**
 * query:  This method will query a Provider Definition object from the MCR database.
 *
 * @param id McrID object containing the ID of the object to query
 * @param locale Locale cookie
 * @return Provider Definition object
 * @throws McrComponentNotFoundException if the object could not be located
 * @throws McrAccessException if a runtime error occurs while accessing the database
 */
public static McrProviderDefinition query(
	McrID id,
	Locale locale)
	throws
		McrComponentNotFoundException,
		McrAccessException {

	if (McrLoggers.Trace.isLogging() &&
		PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY,
			"Attempting to fetch management component, id=" + "{0}",
			id);
	}

	McrDbProviderDefinition dbProvider = null;
	RdbTransaction myTrans = new RdbTransaction(McrClientServer.getDatabase());
	myTrans.setName("QueryProviderDefinition");
	try {

		// Start the database transaction.
		myTrans.begin();

		dbProvider = fetch (id);

		// Commit happens before the null check and conversion, so convert works on the already
		// loaded object outside the transaction.
		myTrans.commit();

	} catch (Throwable t) {
		// Abort covers failures in begin, fetch or commit alike. The failure always ends in
		// McrAccessException and never in McrComponentNotFoundException.
		myTrans.abort();
		// Log any throwables and throw an MCR access exception
		if (McrLoggers.Trace.isLogging() &&
			PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {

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

	// If the Provider Definition does not exist in the repository, fail the lookup.
	if (dbProvider == null) {
		// Absence is not an access failure: it is traced only, with no Msg log entry, and it is
		// thrown as McrComponentNotFoundException.
		if (McrLoggers.Trace.isLogging() &&
			PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
			McrLoggers.Trace.text(
				50176L,
				RAS_CLASS_NAME,
				RAS_QUERY,
				"Management component not found in MCR, id=" + "{0}",
				id);
		}

		// Throw a failed lookup exception.
		throw new McrComponentNotFoundException("Provider Definition not found!");
	}

	// Convert the provider definition to a PF Provider definition
	McrProviderDefinition pd = convert(dbProvider, locale);

	// Provider definition successfully located in the repository.
	if (McrLoggers.Trace.isLogging() &&
		PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY,
			"Management component fetch successful, id=" + "{0}",
			id);
	}

	return pd;
}

/**
 * Walks up the parent chain until some level has a match. For example, if type C has parent B and
 * B has parent A, and only B has a definition for the relationship, a query on C returns B's
 * definition. Returns null once a type with no parent is reached without a match.
 */
private static McrDbProviderDefinition queryByResourceType(
							McrDbReference resourceTypeRef,
							String relationship){
	Vector pdVect = McrDbProviderDefinition.dbQuery(resourceTypeRef, relationship);

	if ((pdVect != null) && (!pdVect.isEmpty())){
		// When several definitions match, only the first element, in the order dbQuery returns
		// them, is used.
		return (McrDbProviderDefinition) pdVect.firstElement();
	}
	else{
		McrDbResourceType oldWrt = McrDbResourceType.dbRetrieve(resourceTypeRef);

		if((oldWrt != null) && (oldWrt.getParentRef() != null)){

			// recursively query by parent resource type until provider definition found.
			return queryByResourceType (oldWrt.getParentRef(), relationship);

		}else{
			// return null if no provider definition found.
			return null;
		}

	}

}

/**
 * queryByResourceType:  This method will query a Provider Definition object from
 * the MCR database given a Resource Type and relationship.
 *
 * @param id McrID object containing the ID of the Resource Type
 * @param relationship relationship of the Provider Definition
 * @param locale Locale cookie
 * @return Provider Definition object, or null if none was found
 * @throws McrAccessException if a runtime error occurs while accessing the database
 */
public static McrProviderDefinition queryByResourceType(
	McrID id,
	String relationship,
	Locale locale)
	throws
		McrAccessException {

	if (McrLoggers.Trace.isLogging() &&
		PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY2,
			"Attempting to query Provider Definition given a Resource Type and relationship, id=" + "{0}, relationship={1}",
			id, relationship);
	}

	McrDbProviderDefinition dbProvider = null;
	RdbTransaction myTrans = new RdbTransaction(McrClientServer.getDatabase());
	myTrans.setName("QueryProviderDefinition");
	try {

		// Start the database transaction.
		myTrans.begin();

		// Get the provider queried by resource type ref and relationship.
		McrDbReference resourceTypeRef
			= new McrDbReference(id.getPackageName(), id.getPackageVersion(), id.getComponentName());

		// Overload resolution picks the private (McrDbReference, String) form here, which does the
		// parent walk inside this transaction.
		dbProvider = queryByResourceType (resourceTypeRef, relationship);

		myTrans.commit();

	} catch (Throwable t) {
		myTrans.abort();
		// Log any throwables and throw an MCR access exception
		if (McrLoggers.Trace.isLogging() &&
			PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {

			McrLoggers.Trace.exception(
				49664L,
				RAS_CLASS_NAME, 
				RAS_QUERY2, 
				t);
		}

		McrLoggers.Msg.exception(
			4L,
			RAS_CLASS_NAME, 
			RAS_QUERY2, 
			t);
		McrLoggers.Msg.msg(4L,
			RAS_CLASS_NAME, 
			RAS_QUERY2, 
			"MCR_UNEXPECTED_THROWABLE_MSG", 
			"com.syrerio.pf.mcr.nls.McrMessageResources");

		// An unexpected exception resulted while accessing the database.
		throw new McrAccessException("Could not access database", t);
	}

	// If the Provider Definition does not exist in the repository, return null.
	if (dbProvider == null) {
		if (McrLoggers.Trace.isLogging() &&
			PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
			McrLoggers.Trace.text(
				50176L,
				RAS_CLASS_NAME,
				RAS_QUERY2,
				"Provider Definition given Resource Type not found in MCR, id=" + "{0}",
				id);
		}

		// Unlike query, an absent definition is reported as null, not as
		// McrComponentNotFoundException.
		return null;
	}

	// Convert the provider definition to a PF Provider definition
	McrProviderDefinition pd = convert(dbProvider, locale);

	// Provider definition successfully located in the repository.
	if (McrLoggers.Trace.isLogging() &&
		PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
		McrLoggers.Trace.text(
			50176L,
			RAS_CLASS_NAME,
			RAS_QUERY2,
			"Provider Definition given Resource Type query successful, id=" + "{0}",
			id);
	}

	return pd;
}

/**
 * queryIDs:  Queries and returns the set of McrIDs for the Provider Definitions
 * that match the given arguments.  If no
 * Provider Definitions exist, an empty set is returned.
 */
public static HashSet queryIDs(String relation, String method) throws McrAccessException {
	HashSet resultSet;
	Vector results;

	// Start a database transaction
	RdbTransaction myTrans = new RdbTransaction(McrClientServer.getDatabase());
	myTrans.setName("QueryProviderDefinitionIDs");
	try {
		// Start the database transaction.
		myTrans.begin();

		results = McrDbProviderDefinition.dbQueryRef(relation, method);

		// Convert the reference objects to McrIDs
		resultSet = new HashSet(results.size());
		Enumeration enumer = results.elements();

		while (enumer.hasMoreElements()) {
			// The set keeps one entry per distinct McrID, so its size can be smaller than the
			// number of rows returned.
			resultSet.add(createMcrID(((McrDbReference) enumer.nextElement()),
										"ProviderDefinition"));
		}
		// Commit the operation
		myTrans.commit();
	} catch (Exception e) {
		// Only Exception is caught here, and the failure goes to trace alone, with no Msg log
		// entry as in query.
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
