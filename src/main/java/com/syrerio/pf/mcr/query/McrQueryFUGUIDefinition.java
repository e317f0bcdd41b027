/*
 * Fetches one stored FU GUI definition by package name, version and component name inside a named
 * transaction, then converts it into the external McrFUGUIDefinition. The result holds one
 * platform definition per stored implementation, plus optional display info. query runs trace,
 * begin, fetch, commit, absence check and convert in that order; queryIDs returns the IDs for
 * every record in a package version. All members are static with no shared mutable state; database
 * and conversion failures are logged and rethrown as McrAccessException, and a missing record
 * gives McrComponentNotFoundException.
 */
package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbFUGUIDefinition;
import com.syrerio.pf.mcr.db.McrDbFUGUIImpl;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIPlatformDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public final class McrQueryFUGUIDefinition extends AMcrQueryComponent {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Source name used in every trace and message entry from this class, for all three methods.
	 */
	private static final String RAS_CLASS_NAME = "McrFUGUIDefinition";
	private static final String RAS_QUERY = "query(McrID, Locale)";
	private static final String RAS_CONVERT = "convert(McrDbFUGUIDefinition, Locale)";
	private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

	/**
	 * Convert an McrDbFUGUIDefinition object
	 * into an McrFUGUIDefinition object
	 * @exception McrAccessException indicates there was a problem accessing the definition.
	 */
	static public McrFUGUIDefinition convert (McrDbFUGUIDefinition cdfu,
							Locale loc) throws McrAccessException{
		// Catches Exception, so any failure while building the result becomes McrAccessException
		// after logging, for example a null cdfu or a failure inside createImplClass.
		try{
			McrID fuGUIDefID = AMcrQueryComponent.createMcrID(cdfu, "FUGUIDefinition");
			McrFUGUIDefinition fuGUIDef = new McrFUGUIDefinition(fuGUIDefID);

			// Each stored implementation becomes one platform definition pairing its platform with
			// a class built from its URL, so a set of two implementations gives two put calls in
			// HashSet order. A null set leaves the definition with no platform entries.
			HashSet hs = cdfu.getFUGUIImplList();
			if ( null != hs ) {
				for (Iterator it=hs.iterator();it.hasNext();) {
					McrDbFUGUIImpl cdFUGUIImpl = (McrDbFUGUIImpl) it.next();
					McrImplClass cl = createImplClass(cdFUGUIImpl.getUrl());
					McrFUGUIPlatformDefinition platformDef = new McrFUGUIPlatformDefinition(cdFUGUIImpl.getPlatform(), cl);
					fuGUIDef.put(platformDef);
				}
			}

			// Display info is optional; without it the definition keeps its constructed value.
			McrDbDisplayInfo cddi = cdfu.getDisplayInfo();
			if (cddi != null) {
				fuGUIDef.setDisplayInfo(createDisplayInfo(loc,cddi));
			}

			// The cast relies on setReplacesValues returning an McrFUGUIDefinition; anything else
			// fails and is wrapped by the catch.
			return (McrFUGUIDefinition)setReplacesValues(fuGUIDef, cdfu);
		}catch(Exception e){
			if( ((IGate) McrLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable( McrLoggers.Trace, 49664L )      ) {
	    		McrLoggers.Trace.exception( 49664L, RAS_CLASS_NAME, RAS_CONVERT, e );
			}

			McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_CONVERT, e );

			McrLoggers.Msg.msg( 4L, RAS_CLASS_NAME, RAS_CONVERT, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

	    	throw new McrAccessException("Exception thrown during conversion", e);
	   	}
  	}

	/**
	 * Reads the record using the three parts of the ID without a transaction of its own; query
	 * wraps it in one, and a null result means not found.
	 */
	static public McrDbFUGUIDefinition fetch(McrID fuguiDefID) {
		return McrDbFUGUIDefinition.dbRetrieve(
				fuguiDefID.getPackageName(),
				fuguiDefID.getPackageVersion(),
				fuguiDefID.getComponentName() );
	}

	/**
	 * Querys for an McrDbFUGUIDefinition and converts it for the user.
	 * @exception McrComponentNotFoundException indicates McrDbFUGUIDefinition was not found in the database
	 * @exception McrAccessException indicates there was a problem acessing the database
	 */
	static public McrFUGUIDefinition query(McrID fuguiDefID, Locale loc) throws McrComponentNotFoundException, McrAccessException {


		if( ((IGate) McrLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )    ) {

    		McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
			    "Attempting to fetch management component, id={0}", fuguiDefID );
		}

		McrDbFUGUIDefinition cdfu = null;

		// Each call uses its own named transaction on the client-server database, covering only
		// the fetch.
		RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
		trans.setName("QueryFUGUIDefinition");

		try{
			trans.begin();

			cdfu = fetch(fuguiDefID);

			trans.commit();
		}catch(Exception e){
			// Rolls back before logging, then rethrows the failure wrapped as McrAccessException.
			trans.abort();

			if( ((IGate) McrLoggers.Trace).isLogging() &&
				PfisLoggable.isLoggable( McrLoggers.Trace, 49664L ) ) {

				McrLoggers.Trace.exception( 49664L, RAS_CLASS_NAME, RAS_QUERY, e );
			}

			McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY, e );

			McrLoggers.Msg.msg( 4L, RAS_CLASS_NAME, RAS_QUERY, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

			throw new McrAccessException("Could not access database", e );
		}

		// Checked after the try, so the not-found exception is not caught and rewrapped as an
		// access error.
		if ( cdfu == null ) {
			if( ((IGate) McrLoggers.Trace).isLogging() &&
				PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )   ) {

				McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
					"Management component not found in MCR, id={0}", fuguiDefID );
			}

			throw new McrComponentNotFoundException("FU GUI Definition not found!");
		}

		// Conversion runs after commit, outside the transaction; its failures come back as
		// McrAccessException from convert.
		McrFUGUIDefinition fuguiDef = convert(cdfu, loc);

		if( ((IGate) McrLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )    ) {

    		McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
							"Management component fetch successful, id={0}" , fuguiDefID );
		}

		return fuguiDef;
	}

	/**
	 * Querys for the McrIDs of all McrDbFUGUIDefinition that match the given packageName and version.
	 * @exception McrAccessException indicates there was a problem acessing the database
	 */
	static public HashSet queryIDs(String packageName, String version) throws McrAccessException {
		HashSet ids = null;

		RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
		trans.setName("QueryFUGUIDefinitionIDs");

		try{
			trans.begin();

			// A null vector would fail at size() and be reported as an access error.
			Vector refs = McrDbFUGUIDefinition.dbQueryRef(packageName, version);

			// Sized to the reference count, so no matches gives an empty set, not null.
			ids = new HashSet(refs.size());
			for (Enumeration e = refs.elements(); e.hasMoreElements(); ) {
				McrDbReference ref = (McrDbReference) e.nextElement();
				ids.add(createMcrID(ref, "FUGUIDefinition"));
			}

			trans.commit();
		}catch(Exception exc){
			// This path traces the failure but writes no Msg log entry, unlike query.
			trans.abort();
			if( ((IGate) McrLoggers.Trace).isLogging() &&
				PfisLoggable.isLoggable( McrLoggers.Trace, 49664L ) ) {

				McrLoggers.Trace.exception( 49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, exc );
			}

			throw new McrAccessException("Could not access database", exc );
		}

		return ids;
	}
}
