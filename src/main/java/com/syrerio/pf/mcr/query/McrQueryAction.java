package com.syrerio.pf.mcr.query;

import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.security.PfKsSecurityException;
import com.syrerio.pf.common.security.PfKsSecurityFacade;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbAction;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinitionRef;
import com.syrerio.pf.mcr.db.McrDbCatalogEntry;
import com.syrerio.pf.mcr.db.McrDbConditionProperty;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbFUDefinitionRef;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConditionProperty;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyNameSet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Queries actions from the MCR database and converts them to their
 * memory resident format.
 */

public final class McrQueryAction extends AMcrQueryComponent
{
  // -- PRIVATE CONSTANTS --------------------------------------------------------

  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" +
    "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** Specifies the class name for RAS service. */
  private static final String RAS_CLASS_NAME = "McrQueryAction";

  /** Specifies the first query method name for RAS service. */
  private static final String RAS_QUERY_1 = "query(McrID, Locale)";

  /** Specifies the second query method name for RAS service. */
  private static final String RAS_QUERY_2 = "query(McrID, String, Locale)";

  /** Specifies the convert method name for RAS service. */
  private static final String RAS_CONVERT = "convert(McrDbAction, Locale)";

  /** Specifies the first queryIDs method name for RAS service. */
  private static final String RAS_QUERY_IDS_1 = "queryIDs(String, String)";

  /** Specifies the second queryIDs method name for RAS service. */
  private static final String RAS_QUERY_IDS_2 = "queryIDs(McrFUDefinition)";

  /** Specifies the third queryIDs method name for RAS service. */
  private static final String RAS_QUERY_IDS_3 = "queryIDs(McrActivityFUDefinition)";

  // -- PUBLIC METHODS -----------------------------------------------------------

  /**
   * This method converts a persistent action and its contents
   * to the memory resident format.
   * @param comp Provides the persistent action to be converted.
   * @param loc Provides the locale for the captions and descriptions.
   * @return The converted action.
   */
  public static McrAction convert(McrDbAction comp, Locale loc) throws McrAccessException
  {
    try
    {
      McrAction action;
      McrDbDisplayInfo dbinfo = null;
      McrDbConditionProperty dbprop;
      McrConditionProperty prop;
      McrID componentID = null;
      McrID referenceID = null;
      McrDbCatalogEntry propinfo;

      // The component's own ID always has type "Action"; the reference ID below has the type of
      // the definition it points to.
      componentID = createMcrID(comp, "Action");
      // The FU definition reference takes precedence; only when it is null is the activity
      // reference used, and the boolean passed to McrAction records which one was used.
      if (comp.getFuDefinitionRef() != null)
      {
        referenceID = createMcrID(comp.getFuDefinitionRef(), "FUDefinition");
        action = new McrAction(componentID, referenceID, false); // false = not an activity action
      }
      else
      {
        referenceID = createMcrID(comp.getActivityFuDefinitionRef(), "ActivityFUDefinition");
        action = new McrAction(componentID, referenceID, true); // true = is an activity action
      }

      if (comp.getInputPropertyList() != null)
      {
        // The name set is empty, so every input property is copied into the default properties.
        McrPropertyNameSet ignonreProps = new McrPropertyNameSet(); // ignore none of the default properties
        createProperties(loc, comp.getInputPropertyList(), ignonreProps, action.getDefaultProperties());
      }

      // ---- Copy all condition properties of this component together with
      //      their MCR catalog entries.

      HashMap dbconditionProperties = comp.getConditionPropertyList();
      if (dbconditionProperties != null)
      {
        // Visibility is set only when the component has condition properties.
        action.getConditionProperties().setVisible(comp.isConditionPropertyVisible());
        // HashMap iteration order is unspecified, so properties are put in no fixed order.
        for (Iterator ir=dbconditionProperties.values().iterator(); ir.hasNext();)
        {
          dbprop = (McrDbConditionProperty)ir.next();
          prop = new McrConditionProperty(dbprop.getName(), dbprop.getValue());
          propinfo = dbprop.getPropertyInfo();
          // A catalog entry is optional; without one the property carries only name and value.
          if (propinfo != null)
          {
            prop.setInfoEntry(createCatalogEntry(propinfo));
          }
          action.getConditionProperties().put(prop);
        }
      }

      // ---- Copy the display information for the component.

      dbinfo = comp.getDisplayInfo();
      if (dbinfo != null)
      {
        action.setDisplayInfo(createDisplayInfo(loc, dbinfo));
      }

      // The cast relies on setReplacesValues returning an McrAction; any failure here is caught
      // below like the rest.
      return (McrAction)setReplacesValues(action, comp);
    }
    catch (Throwable t)
    {
      // Throwable is caught, so errors as well as exceptions are logged and reach callers only as
      // McrAccessException.
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
      }
      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);
      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Exception thrown during conversion", t);
    }
  }

  /**
   * Fetch a persistent managed component object from the database.
   * @param id Provides the ID of the managed component to fetch.
   * @return The McrDbAction in the database with the matching ID,
   * or null if there is none.
   */
  public static McrDbAction fetch(McrID id)
  {
    // Only package name, version and component name of the ID select the action.
    return McrDbAction.dbRetrieve(id.getPackageName(),
                                  id.getPackageVersion(),
                                  id.getComponentName());
  }

  /**
   * Query a component that matches the specified id and transform it from a
   * persistent format to a memory resident format, if access to it is granted.
   * @param id Provides the id of the managed component to fetch.
   * @param loc Provides the locale for the captions and descriptions.
   * @return The transformed managed component, or null if the access check failed.
   * @exception com.syrerio.pf.mcr.external.McrComponentNotFoundException
   *            No managed component with the specified id exists in the MCR workstore.
   * @exception com.syrerio.pf.mcr.external.McrAccessException
   *            Error accessing the database or converting the component.
   */

  public static McrAction query(McrID id, String caller, Locale loc) throws McrComponentNotFoundException, McrAccessException
  {
    if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
    {
      McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_2, "Attempting to fetch management component, id={0}", id);
    }

    // The fetch runs in its own transaction, which is committed before the access check and
    // conversion.
    RdbTransaction tran = null;
    McrDbAction comp = null;
    McrAction retcomp = null;

    tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryAction");

    try
    {
      tran.begin();
      comp = fetch(id);
      tran.commit();
    }
    catch (Throwable t)
    {
      // Any failure during the fetch aborts the transaction and becomes McrAccessException.
      tran.abort();
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_2, t);
      }
      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY_2, t);
      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY_2, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Could not access database", t);
    }
    // A missing action is reported separately from access failures and denial.
    if (comp == null)
    {
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
     	  McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_2, "Management component not found in MCR, id={0}", id);
      }
      throw new McrComponentNotFoundException("Action not found");
    }

    boolean[] checkAccess = null;
    List accessList = new ArrayList();

    // The access key has the form "package/version/name", e.g. "Pkg/1.0/Act".
    String accessStr = comp.getPkgName() + "/" + comp.getPkgVersion() + "/" + comp.getName();
    accessList.add(accessStr);
    // The array starts with one false entry, so if the security check throws, access counts as
    // denied.
    checkAccess = new boolean[accessList.size()];

    try
    {
      // A security exception is logged but not rethrown; the method then returns null.
      checkAccess = PfKsSecurityFacade.checkAccess(accessList);
    }
    catch (PfKsSecurityException ex)
    {
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
     	  McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_2, ex);
      }
      McrLoggers.Msg.exception(2L, RAS_CLASS_NAME, RAS_QUERY_2, ex);
      McrLoggers.Msg.msg(2L, RAS_CLASS_NAME, RAS_QUERY_2, "MCR_SECURITY_EXCEPTION", "com.syrerio.pf.mcr.nls.McrMessageResources", accessStr);
    }

    // Only a true first entry grants access; a null result or false denies, and the caller gets
    // null rather than an exception.
    if (checkAccess != null && checkAccess[0] == true)
    {
      retcomp = convert(comp, loc);
    }

    // A null result here can only mean denied access, since a missing action has already thrown.
    if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
    {
      if (retcomp != null)
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_2, "Management component fetch successful, comp={0}", retcomp);
      else
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_2, "Management component is null, checkAccess failed");
    }

    return retcomp;
  }

  /**
   * Query a component that matches the specified id and transform it from a
   * persistent format to a memory resident format.
   * @param id Provides the id of the managed component to fetch.
   * @param loc Provides the locale for the captions and descriptions.
   * @return The transformed managed component.
   * @exception com.syrerio.pf.mcr.external.McrComponentNotFoundException
   *            No managed component with the specified id exists in the MCR workstore.
   * @exception com.syrerio.pf.mcr.external.McrAccessException
   *            Error accessing the database or converting the component.
   */

  public static McrAction query(McrID id, Locale loc) throws McrComponentNotFoundException, McrAccessException
  {
    // This overload performs no access check; any existing action is converted and returned.
    if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
    {
      McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_1, "Attempting to fetch management component, id={0}", id);
    }

    RdbTransaction tran = null;
    McrDbAction comp = null;
    McrAction retcomp = null;

    tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryAction");

    try
    {
      tran.begin();
      comp = fetch(id);
      tran.commit();
    }
    catch (Throwable t)
    {
      tran.abort();
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_1, t);
      }
      McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY_1, t);
      McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY_1, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");
      throw new McrAccessException("Could not access database", t);
    }
    if (comp == null)
    {
      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      {
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_1, "Management component not found in MCR, id={0}", id);
      }
      throw new McrComponentNotFoundException("Action not found");
    }
    // Conversion happens after commit; its failures come back as McrAccessException from convert.
    retcomp = convert(comp, loc);

    if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
    {
      McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY_1, "Management component fetch successful, id={0}", id);
    }

    return retcomp;
  }

  /**
  *
  * Query all the managed components that reference a specified activity FU definition.
  * The managed components are returned as a set of McrIDs.
  * @param fuDef the activity FU definition.
  * @return  Set of McrIDs, empty if none found.
  */

  public static HashSet queryIDs(McrActivityFUDefinition fuDef) throws McrAccessException
  {
    // IDs are built inside the transaction and it is committed only once all are created.
    RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryActionIDs");
    try
    {
      tran.begin();
      // The reference is built from the definition's package name, version and component name.
      McrDbActivityFUDefinitionRef ref = new McrDbActivityFUDefinitionRef(fuDef.getID().getPackageName(),
                                                                    fuDef.getID().getPackageVersion(),
                                                                    fuDef.getID().getComponentName());
      Vector dbids = McrDbAction.dbQueryRef(ref);

      // The set drops duplicate IDs; its initial capacity is the number of rows found.
      HashSet ids = new HashSet(dbids.size());
      McrID id;
      for (Enumeration e=dbids.elements(); e.hasMoreElements();)
      {
        // Each row found is an action, so every ID gets the type "Action".
        id = createMcrID((McrDbReference)e.nextElement(), "Action");
        ids.add(id);
      }
      tran.commit();
      return ids;
    }
    catch (Exception e)
    {
      // Unlike query, failures here go only to the trace log, not the message log.
      tran.abort();

      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS_3, e);
      }

      throw new McrAccessException("Could not access database", e);
    }
  }

  /**
  *
  * Query all the managed components that reference a specified FU definition.
  * The managed components are returned as a set of McrIDs.
  * @param fuDef the FU definition.
  * @return  Set of McrIDs, empty if none found.
  */

  public static HashSet queryIDs(McrFUDefinition fuDef) throws McrAccessException
  {
    // Same steps as the activity overload, but matched against plain FU definition references.
    RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryActionIDs");
    try
    {
      tran.begin();
      McrDbFUDefinitionRef ref = new McrDbFUDefinitionRef(fuDef.getID().getPackageName(),
                                                          fuDef.getID().getPackageVersion(),
                                                          fuDef.getID().getComponentName());
      Vector dbids = McrDbAction.dbQueryRef(ref);

      HashSet ids = new HashSet(dbids.size());
      McrID id;
      for (Enumeration e=dbids.elements(); e.hasMoreElements();)
      {
        id = createMcrID((McrDbReference)e.nextElement(), "Action");
        ids.add(id);
      }
      tran.commit();
      return ids;
    }
    catch (Exception e)
    {
      tran.abort();

      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS_2, e);
      }

      throw new McrAccessException("Could not access database", e);
    }
  }

  /**
  *
  * Query all the managed components of a specified package.
  * The managed components are returned as a set of McrIDs.
  * @param name the package name.
  * @param version the package version.
  * @return  Set of McrIDs, empty if none found.
  */

  public static HashSet queryIDs(String name, String version) throws McrAccessException
  {
    RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryActionIDs");
    try
    {
      tran.begin();
      // This selects every action of the given package version, not only those with a given
      // reference.
      Vector dbids = McrDbAction.dbQueryRef(name, version);

      HashSet ids = new HashSet(dbids.size());
      McrID id;
      for (Enumeration e=dbids.elements(); e.hasMoreElements();)
      {
        id = createMcrID((McrDbReference)e.nextElement(), "Action");
        ids.add(id);
      }
      tran.commit();
      return ids;
    }
    catch (Exception e)
    {
      // The transaction is aborted before the failure is logged and rethrown as
      // McrAccessException.
      tran.abort();

      if (McrLoggers.Trace.isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
      {
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS_1, e);
      }

      throw new McrAccessException("Could not access database", e);
    }
  }
}
