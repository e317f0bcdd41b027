/*
 * Fetches one stored FU implementation definition by package name, version and component name
 * inside a named transaction. It then converts the record into the external McrFUImplDefinition,
 * which holds an implementation class, a driver class and optional process settings. query runs
 * trace, begin, fetch, commit, absence check and convert in that order; queryIDs returns the IDs
 * for every record in a package version. All members are static and share no mutable state;
 * failures are logged and rethrown as McrAccessException, and a missing record gives
 * McrComponentNotFoundException.
 */
package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbFUImplDefinition;
import com.syrerio.pf.mcr.db.McrDbProcessInfo;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * Static class containing driver methods to query and convert
 * an McrDbFUImplDefinition instance into an McrFUImplDefinition instance.
 */
public final class McrQueryFUImplDefinition extends AMcrQueryComponent {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Source name used in every trace and message entry from this class.
	 */
	private static final String RAS_CLASS_NAME = "McrQueryFUImplDefinition";
	private static final String RAS_QUERY = "query(McrID, Locale)";
	private static final String RAS_CONVERT = "convert(McrDbFUImplDefinition, Locale)";
	private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

	/**
	 * Convert an McrDbFUImplDefinition object
	 * into an McrFUImplDefinition object
	 * @exception McrAccessException indicates there was a problem accessing the definition.
	 */
	static public McrFUImplDefinition convert (McrDbFUImplDefinition cdfu,
							Locale loc) throws McrAccessException{
		// Catches Throwable, so any failure while building the result, including a null cdfu,
		// becomes McrAccessException after tracing and logging.
		try{
			// Each class stays null when the record has no matching entry, so the constructor may
			// receive null for either one or both.
			McrImplClass impl = null;
			McrImplClass driver = null;

			McrID fuDefID = AMcrQueryComponent.createMcrID(cdfu, "FUImplDefinition");

			if ( null != cdfu.getFUImpl() )
				impl = createImplClass(cdfu.getFUImpl());
			if ( null != cdfu.getFUDriverImpl() )
				driver = createImplClass(cdfu.getFUDriverImpl());

			McrFUImplDefinition fuDef = new McrFUImplDefinition(fuDefID, impl, driver);

			// Daemon and inactivity timeout are copied only when process info exists; otherwise
			// they keep the constructor's values.
			McrDbProcessInfo pi = cdfu.getProcessInfo();
			if ( null != pi ) {
				fuDef.setDaemon(pi.getDaemon());
				fuDef.setInactivityTimeOut(pi.getInactivityTimeOut());
			}
			// The cast relies on setReplacesValues returning an McrFUImplDefinition; anything else
			// fails and is wrapped by the catch.
			return (McrFUImplDefinition)setReplacesValues(fuDef, cdfu);
		}catch(Throwable t){
			if( ((IGate) McrLoggers.Trace).isLogging() &&
			PfisLoggable.isLoggable( McrLoggers.Trace, 49664L )      ) {
	    		McrLoggers.Trace.exception( 49664L, RAS_CLASS_NAME, RAS_CONVERT, t );
			}

			McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_CONVERT, t );

			McrLoggers.Msg.msg( 4L, RAS_CLASS_NAME, RAS_CONVERT, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

	    	throw new McrAccessException("Exception thrown during conversion", t);
	   	}
  	}

	/**
	 * Reads the record using the three parts of the ID and opens no transaction; query calls it
	 * between begin and commit and treats null as not found.
	 */
	static public McrDbFUImplDefinition fetch(McrID fuDefID) {
		return McrDbFUImplDefinition.dbRetrieve(
			fuDefID.getPackageName(),
			fuDefID.getPackageVersion(),
			fuDefID.getComponentName() );
	}

  /**
   * Querys for an McrDbFUImplDefinition and converts it for the user.
   * @exception McrComponentNotFoundException indicates McrDbFUImplDefinition was not found in the database
   * @exception McrAccessException indicates there was a problem acessing the database
   */
  static public McrFUImplDefinition query(McrID fuDefID, Locale loc) throws McrComponentNotFoundException, McrAccessException {


    if( ((IGate) McrLoggers.Trace).isLogging() &&
	  PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )    ) {

    	McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
		    "Attempting to fetch management component, id={0}", fuDefID );
	}

    McrDbFUImplDefinition cdfu = null;

    // Each call uses its own named transaction on the client-server database, and the transaction
    // covers only the fetch.
    RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
	trans.setName("QueryFUImplDefinition");

    try{
      trans.begin();

      cdfu = fetch(fuDefID);

      trans.commit();
    }catch(Throwable t){
      // Catches Throwable, rolls back, logs to both trace and Msg, then rethrows the failure
      // wrapped as McrAccessException.
      trans.abort();

      if( ((IGate) McrLoggers.Trace).isLogging() &&
  	   	PfisLoggable.isLoggable( McrLoggers.Trace, 49664L ) ) {

      	McrLoggers.Trace.exception( 49664L, RAS_CLASS_NAME, RAS_QUERY, t );
       }

    	McrLoggers.Msg.exception( 4L, RAS_CLASS_NAME, RAS_QUERY, t );
    	McrLoggers.Msg.msg( 4L, RAS_CLASS_NAME, RAS_QUERY, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

    	throw new McrAccessException("Could not access database", t );
    }

    // Checked after the try, so McrComponentNotFoundException is not rewrapped as an access error.
    if  ( cdfu == null ) {
      if( ((IGate) McrLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )   ) {

        McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
                "Management component not found in MCR, id={0}", fuDefID );
      }

      throw new McrComponentNotFoundException("FU Impl Definition not found!");
    }

    // Conversion runs after commit, outside the transaction; its failures arrive as
    // McrAccessException from convert.
    McrFUImplDefinition fuDef = convert(cdfu, loc);

    if( ((IGate) McrLoggers.Trace).isLogging() &&
      PfisLoggable.isLoggable( McrLoggers.Trace, 50176L )    ) {

      McrLoggers.Trace.text( 50176L, RAS_CLASS_NAME, RAS_QUERY,
    		      "Management component fetch successful, id={0}" , fuDefID );
    }

    return fuDef;
  }

  /**
   * Querys for the McrIDs of all McrDbFUImplDefinition that match the given packageName and version.
   * @exception McrAccessException indicates there was a problem acessing the database
   */
  static public HashSet queryIDs(String packageName, String version) throws McrAccessException {
	HashSet ids = null;

    RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
	trans.setName("QueryFUImplDefinitionIDs");

    try{
      trans.begin();

      // A null vector would fail at size() and be reported as an access error.
      Vector refs = McrDbFUImplDefinition.dbQueryRef(packageName, version);

      // Sized to the reference count, so an empty result gives an empty set rather than null.
      ids = new HashSet(refs.size());
      for (Enumeration e = refs.elements(); e.hasMoreElements(); ) {
        McrDbReference ref = (McrDbReference) e.nextElement();
        ids.add(createMcrID(ref, "FUImplDefinition"));
      }

      trans.commit();
    }catch(Exception exc){
      // Rolls back and traces the failure without a Msg log entry, then rethrows it as
      // McrAccessException.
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
