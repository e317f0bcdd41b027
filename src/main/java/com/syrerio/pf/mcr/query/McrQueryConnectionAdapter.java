package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbAttributeBaseDef;
import com.syrerio.pf.mcr.db.McrDbAttributeDef;
import com.syrerio.pf.mcr.db.McrDbCatalogEntry;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapter;
import com.syrerio.pf.mcr.db.McrDbConnectionAdapterDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAttributeDef;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectionAdapter;
import com.syrerio.pf.mcr.external.McrConnectionAdapterDefinition;
import com.syrerio.pf.mcr.external.McrID;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Provides the MCR implementation of the query for data from a connection adapter
 * MC.
 */
public final class McrQueryConnectionAdapter extends AMcrQueryComponent {

  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
    "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private static final String RAS_CLASS_NAME = "McrQueryConnectionAdapter";
  private static final String RAS_QUERY = "query(McrID, Locale)";
  private static final String RAS_CONVERT = "convert(McrDbConnectionAdapter, Locale)";
  private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

  /**
   * Converts an <code>McrDbConnectionAdapter</code> object to the external
   * API form, <code>McrConnectionAdapter</code>.
   * @param adapter the adapter object to copy
   * @param connectionAdapterDefinition the connection adapter definition of the adapter object to copy
   * @param loc the requested locale
   * @return the adapter object in MCR external representation
   * @throws McrAccessException if the conversion fails
   */
  public static McrConnectionAdapter convert(McrDbConnectionAdapter adapter,
    McrDbConnectionAdapterDefinition connectionAdapterDefinition, Locale loc)
    throws McrAccessException {
    // Any Throwable, including runtime errors from the casts below, is logged to both the trace
    // and message loggers and rethrown as McrAccessException. Callers therefore see a single
    // checked failure type.
    try {
      // The definition is converted first; if that fails, no adapter object is built.
      McrConnectionAdapterDefinition mcr_connectionAdapterDefinition = McrQueryConnectionAdapterDefinition.convert(
        connectionAdapterDefinition, loc);
      McrID id = createMcrID(adapter, "ConnectionAdapter");
      McrConnectionAdapter mcr_adapter = new McrConnectionAdapter(id,
        mcr_connectionAdapterDefinition);
      // A null default list leaves the adapter with no default attribute definitions.
      HashMap adapterDefaults = adapter.getDefaultAttributeList();
      if (adapterDefaults != null) {
        createDefaultAttributeValues(loc, adapterDefaults, mcr_adapter);
      }
      // Only the version of each McrDbReplaces entry is carried over. A null replaces list would
      // raise a NullPointerException here, which the catch below turns into McrAccessException.
      Iterator listIt = adapter.getReplacesList().values().iterator();
      while (listIt.hasNext()) {
        McrDbReplaces replaces = (McrDbReplaces)
          listIt.next();
        mcr_adapter.addReplaces(replaces.getVersion());
      }
      return mcr_adapter;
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
   * Creates a set of default attributes for this component.
   * @param loc the requested locale
   * @param attribs the set of attribute definitions from which to create the set of default attributes.
   * @param component the component in which the default values will be set.
   */
  public static void createDefaultAttributeValues(Locale loc, HashMap attribs,
    McrConnectionAdapter component) {
    McrDbAttributeBaseDef baseDef;
    McrAttributeDef def;

    // Every value in attribs must be an McrDbAttributeDef because of the casts below; anything
    // else throws ClassCastException to the caller. attribs must not be null; convert checks this
    // before calling.
    Iterator attrIt = attribs.values().iterator();
    while (attrIt.hasNext()) {
      baseDef = (McrDbAttributeBaseDef) attrIt.next();
      // When an NLS default is defined it takes precedence, and the plain default value is not
      // used.
      if (baseDef.defaultNLSValueDefined()) {
        def = new McrAttributeDef(baseDef.getName(), baseDef.getType(),
          createCatalogEntry(baseDef.getDefaultNLSValue()),
          ((McrDbAttributeDef) baseDef).isCustomizable());
      } else {
        def = new McrAttributeDef(baseDef.getName(), baseDef.getType(),
          baseDef.getDefaultValue(), ((McrDbAttributeDef) baseDef).isCustomizable());
      }
      // Attribute definition info is optional and is set only when present.
      McrDbCatalogEntry adec = baseDef.getAttributeDefInfo();
      if (adec != null) {
        def.setAttributeDefInfo(createCatalogEntry(adec));
      }
      component.putDefaultAttributeDef(def);
    }
  }

  /**
   * Gets the <code>McrDbConnectionAdapter</code> database object for the
   * specified ID.
   * @param id the ID of the management component to fetch
   * @return the database object representing the adapter data
   */
  public static McrDbConnectionAdapter fetch(McrID id) {
    // Opens no transaction of its own; query calls it inside one. query treats a null result as
    // "not found".
    return McrDbConnectionAdapter.dbRetrieve(id.getPackageName(),
      id.getPackageVersion(), id.getComponentName());
  }

  /**
   * Gets the <code>McrDbConnectionAdapterDefinition</code> database object from
   * the specified reference.
   * @param ref the reference to the connection adapter definition
   * @return the database object representing the connection adapter definition
   */
  public static McrDbConnectionAdapterDefinition fetchConnectionAdapterDefinition(
    McrDbReference ref) {
    return McrDbConnectionAdapterDefinition.dbRetrieve(ref.getPkgName(),
      ref.getPkgVersion(), ref.getMcName());
  }

  /**
   * Finds the management component with the specified ID in the MCR and returns
   * a representation of the management component.
   * @param id the ID of the management component to find
   * @param loc the requested locale
   * @return the representation of the management component in an external form
   * @throws McrComponentNotFoundException if the specified management component cannot be found
   * @throws McrAccessException if data cannot be retrieved from the database
   */
  public static McrConnectionAdapter query(McrID id, Locale loc)
    throws McrComponentNotFoundException, McrAccessException {
    if (((IGate) McrLoggers.Trace).isLogging()) {
      if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
          "Attempting to fetch management component, id={0}",
          id);
      }
    }
    // Stays null when nothing is found, so the checks after the transaction can tell a missing
    // component from a database failure.
    McrDbConnectionAdapter adapter = null; // not in the MCR yet
    McrDbConnectionAdapterDefinition qca_definition = null;
    McrConnectionAdapter mcr_adapter;
    // The adapter and its referenced definition are read in the same transaction.
    RdbTransaction tx = new RdbTransaction(McrClientServer.getDatabase());
    tx.setName("QueryConnectionAdapter");
    try {
      tx.begin();
      adapter = fetch(id);
      if (adapter != null) {
        // The definition is looked up only when the adapter exists; otherwise qca_definition stays
        // null.
        qca_definition = fetchConnectionAdapterDefinition(adapter.getConnectionAdapterDefinitionRef());
      }
      tx.commit();
    } catch (Throwable t) {
      // Any failure while reading aborts the transaction and becomes McrAccessException. A missing
      // row is not a failure here and is reported only after commit.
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
    // These checks sit outside the try so that McrComponentNotFoundException is not caught and
    // rewrapped as McrAccessException. A missing adapter and a missing referenced definition are
    // reported with different messages.
    if (adapter == null) {
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
          McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
            "ConnectionAdapter management component not found in MCR, id={0}",
            id);
        }
      }
      throw new McrComponentNotFoundException("Connection Adapter not found!");
    } else if (qca_definition == null) {
      if (((IGate) McrLoggers.Trace).isLogging()) {
        if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
          McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
            "Referenced ConnectionAdapterDefinition management component not found in MCR, id={0}",
            id);
        }
      }
      throw new McrComponentNotFoundException(
        "Referenced Connection Adapter Definition not found!");
    }
    // Conversion runs after commit, outside the transaction. Its failures surface as
    // McrAccessException from convert.
    mcr_adapter = convert(adapter, qca_definition, loc);
    if (((IGate) McrLoggers.Trace).isLogging()) {
      if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY,
          "Management component fetch successful, id={0}",
          id);
      }
    }
    return mcr_adapter;
  }

  /**
   * Gets a set of all the ConnectionAdapter management component IDs that
   * belong to the specified package.
   * @param packageName the name of the package
   * @param packageVersion the version of the package
   * @return the <code>HashSet</code> containing a list of management
   * component identifiers
   * @throws McrAccessException if data cannot be retrieved from the database
   */
  public static HashSet queryIDs(String packageName, String packageVersion)
    throws McrAccessException {
    // Only Exception is caught below, so an Error propagates unwrapped and unlogged.
    RdbTransaction tx = new RdbTransaction(McrClientServer.getDatabase());
    tx.setName("QueryConnectionAdapterIDs");
    Vector refs;
    HashSet ids;
    try {
      tx.begin();
      refs = McrDbConnectionAdapter.dbQueryRef(packageName, packageVersion);
      // An empty reference list yields an empty set.
      ids = new HashSet(refs.size());
      Enumeration enumer = refs.elements();
      while (enumer.hasMoreElements()) {
        ids.add(createMcrID((McrDbReference) enumer.nextElement(),
          "ConnectionAdapter"));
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
      // Unlike query, this failure goes to the trace logger only, not to the message logger.
      throw new McrAccessException("Could not access database", e);
    }
    return ids;
  }
}
