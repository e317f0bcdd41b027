package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectionAdapterDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImplClass;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * Provides the MCR implementation of the query for data from a connection adapter
 * definition MC.
 */
public final class McrQueryConnectionAdapterDefinition extends AMcrQueryComponent {

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
    "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private static final String RAS_CLASS_NAME = "McrQueryConnectionAdapterDefinition";
  private static final String RAS_QUERY = "query(McrID, Locale)";
  private static final String RAS_CONVERT = "convert(McrDbConnectionAdapterDefinition, Locale)";
  private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

  /**
   * Converts an <code>McrDbConnectionAdapterDefinition</code> object to the external
   * API form, <code>McrConnectionAdapterDefinition</code>.
   * @param def the definition object to copy
   * @param loc the requested locale
   * @return the definition object in MCR external representation
   * @throws McrAccessException if the conversion fails
   */
  public static McrConnectionAdapterDefinition convert(
    McrDbConnectionAdapterDefinition def, Locale loc)
    throws McrAccessException {
    // Any Throwable, including runtime errors from the cast below, is logged to both the trace and
    // message loggers. It is then rethrown as McrAccessException.
    try {
      McrID id = createMcrID(def, "ConnectionAdapterDefinition");
      String appName = def.getApplicationName();
      String connType = def.getConnectionType();
      // With no implementation URL, the definition is built with a null implementation class.
      McrImplClass adapterImplClass = null;
      if (def.getConnectionAdapterImplUrl() != null)
        adapterImplClass = createImplClass(
          def.getConnectionAdapterImplUrl());
      McrConnectionAdapterDefinition mcr_def = new
        McrConnectionAdapterDefinition(id, appName, connType, adapterImplClass);
      HashMap attribs = def.getAttributes();
      // A null attribute map leaves the definition without attribute definitions.
      if (attribs != null) {
        createAttributeDefs(loc, attribs, mcr_def.getAllAttributeDefs());
      }
      // The cast relies on setReplacesValues returning an McrConnectionAdapterDefinition. A
      // ClassCastException is turned into McrAccessException by the catch below.
      return (McrConnectionAdapterDefinition) setReplacesValues(mcr_def, def);
    } catch (Throwable t) {
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
          McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
        }
      }
      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT,
        "MCR_UNEXPECTED_THROWABLE_MSG",
        "com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Exception thrown during conversion", t);
    }
  }

  /**
   * Gets the <code>McrDbConnectionAdapterDefinition</code> database object for the specified ID.
   * @param id the ID of the management component to fetch
   * @return the database object representing the definition data
   */
  public static McrDbConnectionAdapterDefinition fetch(McrID id) {
    // Opens no transaction of its own; query wraps it in one. A null result means the definition
    // is not in the MCR.
    return McrDbConnectionAdapterDefinition.dbRetrieve(id.getPackageName(),
      id.getPackageVersion(), id.getComponentName());
  }

  /**
   * Finds the definition management component with the specified ID in the MCR and returns
   * a representation of the management component.
   * @param id the ID of the management component to find
   * @param loc the requested locale
   * @return the representation of the definition for an adapter management component in an external form
   * @throws McrComponentNotFoundException if the specified management component cannot be found
   * @throws McrAccessException if data cannot be retrieved from the database
   */
  public static McrConnectionAdapterDefinition query(McrID id, Locale loc)
    throws McrComponentNotFoundException, McrAccessException {
    if (((IGate) McrLoggers.Trace).isLogging()) {
      if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
          "Attempting to fetch management component, id={0}", id);
      }
    }
    // Stays null when fetch finds nothing, which the check after the transaction reports as not
    // found.
    McrDbConnectionAdapterDefinition def = null; // not in the MCR yet
    McrConnectionAdapterDefinition mcr_def;
    RdbTransaction tx = new RdbTransaction(McrClientServer.getDatabase());
    tx.setName("QueryConnectionAdapterDefinition");
    try {
      tx.begin();
      def = fetch(id);
      tx.commit();
    } catch (Throwable t) {
      // Only read failures reach this handler. The not-found case is handled after commit, so it
      // never aborts the transaction.
      tx.abort();
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
          McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY,
            t);
        }
      }
      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY,
        "MCR_UNEXPECTED_THROWABLE_MSG",
        "com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Could not access database", t);
    }
    // This check is outside the try so that McrComponentNotFoundException is not rewrapped as
    // McrAccessException by the catch-all above.
    if (def == null) {
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
          McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
            "Management component not found in MCR, id={0}",
            id);
        }
      }
      throw new McrComponentNotFoundException("Connection Adapter Definition not found!");
    }
    // Conversion runs after commit, outside the transaction. Its failures surface as
    // McrAccessException from convert.
    mcr_def = convert(def, loc);
    if (((IGate) McrLoggers.Trace).isLogging()) {
      if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
          "Management component fetch successful, id={0}",
          id);
      }
    }
    return mcr_def;
  }

  /**
   * Gets a set of all the ConnectionAdapterDefinition management component
   * IDs that belong to the specified package.
   * @param packageName the name of the package
   * @param packageVersion the version of the package
   * @return the <code>HashSet</code> containing a list of management
   * component identifiers
   * @throws McrAccessException if data cannot be retrieved from the database
   */
  public static HashSet queryIDs(String packageName, String packageVersion)
    throws McrAccessException {
    // Only Exception is caught below, so an Error propagates unwrapped. Other failures are logged
    // to the trace logger only, not to the message logger.
    RdbTransaction tx = new RdbTransaction(McrClientServer.getDatabase());
    tx.setName("QueryConnectionAdapterDefinitionIDs");
    Vector refs;
    HashSet ids;
    try {
      tx.begin();
      refs = McrDbConnectionAdapterDefinition.dbQueryRef(packageName,
        packageVersion);
      // An empty reference list yields an empty set.
      ids = new HashSet(refs.size());
      Enumeration enumer = refs.elements();
      while (enumer.hasMoreElements()) {
        ids.add(createMcrID((McrDbReference) enumer.nextElement(),
          "ConnectionAdapterDefinition"));
      }
      tx.commit();
    } catch (Exception e) {
      tx.abort();
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
          McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME,
            RAS_QUERY_IDS, e);
        }
      }
      throw new McrAccessException("Could not access database", e);
    }
    return ids;
  }
}
