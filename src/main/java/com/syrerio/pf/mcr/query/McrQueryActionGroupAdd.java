package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbActionGroupAdd;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbReplaces;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrID;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains all the query functionality necessary to extract a ActionGroupAdd from the MCR Repository.
 * 
 */
public final class McrQueryActionGroupAdd extends AMcrQueryComponent
{
  private static final String COPYRIGHT = 
 "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String RAS_CLASS_NAME = "McrQueryActionGroupAdd";     //$NON-NLS-1$
  private static final String RAS_QUERY = "query(McrID, Locale)";     //$NON-NLS-1$
  private static final String RAS_QUERY3 = "query(Locale)";     //$NON-NLS-1$
  private static final String RAS_CONVERT = "convert(McrDbActionGroupAdd, Locale)";     //$NON-NLS-1$
  private static final String RAS_QUERY_IDS = "queryIDs(String,String)";     //$NON-NLS-1$

/**
 * Convert the newly retrieved Database instance of a ActionGroupAdd to the external representation.
 * 
 * @param pDbActionGroupAdd - The Database instance of the ActionGroupAdd being worked with.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @return The converted external representation of the ActionGroupAdd.
 *
 * @exception McrAccessException - Thrown simply to isolate clients from the underlying database access technology.
 */
public static McrActionGroupAdd convert(McrDbActionGroupAdd pDbActionGroupAdd, java.util.Locale pLocale) throws McrAccessException
{
  // Any Throwable raised while converting, including runtime errors, is logged to both the trace
  // and message logs and rethrown as McrAccessException, so callers only ever see that checked
  // type.
  try
  {
    McrID mcrID = createMcrID(pDbActionGroupAdd, "ActionGroupAdd");      //$NON-NLS-1$
    McrActionGroupAdd actionGroup = new McrActionGroupAdd(mcrID);

    HashSet childList = new HashSet();

    // Referencing ActionGroup

    McrDbReference ref = pDbActionGroupAdd.getTargetActionGroupRef();

    // A missing target reference leaves the target action group unset instead of failing the
    // conversion.
    if (ref != null)
      actionGroup.setTargetActionGroup(createMcrID(ref, "TargetActionGroup"));      //$NON-NLS-1$

    // Children Action Groups

    childList = pDbActionGroupAdd.getActionGroupRefList();
    if (childList != null)
    {
      McrID childID;

      // Child IDs are added to the collection returned by getChildActionGroups; since the source
      // is a HashSet, their order is unspecified.
      Iterator it = childList.iterator();
      while (it.hasNext())
      {
        ref = ((McrDbReference) it.next());
        childID = createMcrID(ref, "ActionGroup");      //$NON-NLS-1$
        actionGroup.getChildActionGroups().add(childID);
      }
    }

    // Children Actions

    childList = pDbActionGroupAdd.getActionRefList();
    if (childList != null)
    {
      McrID childID;

      Iterator it = childList.iterator();
      while (it.hasNext())
      {
        ref = ((McrDbReference) it.next());
        childID = createMcrID(ref, "Action");      //$NON-NLS-1$
        actionGroup.getChildActions().add(childID);
      }
    }

    // Display Info

    McrDbDisplayInfo dbDisplayInfo = pDbActionGroupAdd.getDisplayInfo();
    if (dbDisplayInfo != null)
      actionGroup.setDisplayInfo(createDisplayInfo(pLocale, dbDisplayInfo));

    // Replaces

    HashMap replacesList = pDbActionGroupAdd.getReplacesList();

    // Only the version of each replaces entry is carried over; the map keys are not used.
    Iterator it = (replacesList.values()).iterator();
    while (it.hasNext())
      actionGroup.addReplaces(((McrDbReplaces) it.next()).getVersion());

    return actionGroup;
  }
  catch (Throwable e)
  {
    // The exception is traced only when the gate is logging and the trace level is loggable.
    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, e);
    }

    // The message log entries are written regardless of the trace settings.
    McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, e);
    McrLoggers.Msg.message(4L, RAS_CLASS_NAME, RAS_CONVERT, "MCR_UNEXPECTED_THROWABLE_MSG");      //$NON-NLS-1$

    throw new McrAccessException("Exception thrown during conversion", e);
  }
}

/**
 * Create a Database instance representation of a McrActionGroupAdd from the information supplied in
 * the MCR ID. The instance of McrDbActionGroupAdd should not be used for any purpose other than creating
 * a McrActionGroupAdd.
 *
 * @return The Database instance of the ActionGroup or null if the component does not exist in the MCR.
 *
 * @param pMcrID - The component's MCR ID.
 */
public static McrDbActionGroupAdd fetch(McrID pMcrID)
{
  // This opens no transaction of its own; query calls it between begin and commit.
  return McrDbActionGroupAdd.dbRetrieve(pMcrID.getPackageName(), pMcrID.getPackageVersion(), pMcrID.getComponentName());
}

/**
 * Retrieve a McrActionGroupAdd from the MCR Repository for which a valid McrID is available.
 * 
 * @param pMcrID - A unique identifier for this ActionGroup
 * The package name, package version, and component name are combined to uniquely identify a given managemnent
 * component for the server.
 * 
 * @param pLocale - The language that will be used when attempting to find a language-specific String value.
 * 
 * @return 
 * An external object representation of the ActionGroup for which we just queried
 * 
 * @exception McrComponentNotFoundException 
 * This exception will be thrown if the ActionGroup does not exist in the database
 * 
 * @exception McrAccesException 
 * Simply provides anstraction so that the Client does not have to link to the underlying database access parts.
 */
public static McrActionGroupAdd query(McrID pMcrID, Locale pLocale) throws McrComponentNotFoundException, McrAccessException
{
  if (((IGate) McrLoggers.Trace).isLogging())
  {
  	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Attempting to fetch management component, id={0}", pMcrID);
  }

  McrDbActionGroupAdd dbActionGroupAdd = null;

  RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
  tran.setName("QueryActionGroupAdd");      //$NON-NLS-1$

  try
  {
    // Only the fetch runs inside the transaction. Conversion happens after commit, so a conversion
    // failure never reaches the abort below.
    tran.begin();
    dbActionGroupAdd = fetch(pMcrID);
    tran.commit();
  }
  catch (Throwable e)
  {
    // Abort first so the transaction is not left open when the exception is logged and rethrown.
    tran.abort();

    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, e);
    }

    McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, e);
    McrLoggers.Msg.message(4L, RAS_CLASS_NAME, RAS_QUERY, "MCR_UNEXPECTED_THROWABLE_MSG");      //$NON-NLS-1$

    throw new McrAccessException("Could not access database", e);
  }

  // A null fetch result means the component is absent, which is reported as
  // McrComponentNotFoundException rather than as an access failure.
  if (dbActionGroupAdd == null)
  {
    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component not found in MCR, id={0}", pMcrID);
    }

    throw new McrComponentNotFoundException("Action Group not found!");
  }
  else
  {
    McrActionGroupAdd actionGroup = convert(dbActionGroupAdd, pLocale);

    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component fetch successful, id={0}", pMcrID);
    }

    return actionGroup;
  }
}

/**
 * Retrieves an unordered list of MCR IDs for those components that match the query.
 * 
 * @param packageName - the name of the package; if null the value is not used in the query
 * @param packageVersion - the version of the package; if null the value is not used in the query
 * 
 * @return - an HashSet containing 0 or more MCR IDs
 * @exception com.syrerio.pf.mcr.external.McrAccessException
 * if access to the MCR fails
 */
public static HashSet queryIDs(String packageName, String packageVersion)
	throws com.syrerio.pf.mcr.external.McrAccessException
{
    RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
    tran.setName("QueryActionGroupAddIDs");      //$NON-NLS-1$

    try {
        tran.begin();

		Vector refs = McrDbActionGroupAdd.dbQueryRef(
			packageName, packageVersion);

		// An empty result vector gives an empty set, not null.
		HashSet ids = new HashSet(refs.size());
		Enumeration enm = refs.elements();
		while (enm.hasMoreElements())
		{
			McrDbReference ref = ((McrDbReference) enm.nextElement());

			McrID newID =
				createMcrID(ref, "ActionGroupAdd");      //$NON-NLS-1$

			ids.add(newID);
		}
		// Commit only after every reference has been turned into an ID, so a failure in any
		// createMcrID call aborts the whole query.
		tran.commit();
		return ids;
    } catch (Exception e) {
        tran.abort();

        if (((IGate) McrLoggers.Trace).isLogging())
        {
        	if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
          McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, e);
        }

        throw new McrAccessException("Could not access database", e);
    }
}
}
