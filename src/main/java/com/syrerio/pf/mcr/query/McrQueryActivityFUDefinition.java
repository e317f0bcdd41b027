package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbActivityFUDefinition;
import com.syrerio.pf.mcr.db.McrDbActivityState;
import com.syrerio.pf.mcr.db.McrDbBranch;
import com.syrerio.pf.mcr.db.McrDbCompletionMapElement;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbPosition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.db.McrDbResourceMap;
import com.syrerio.pf.mcr.db.McrDbResourceMapElement;
import com.syrerio.pf.mcr.external.AMcrState;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrActivityState;
import com.syrerio.pf.mcr.external.McrCompletionMap;
import com.syrerio.pf.mcr.external.McrCompletionValue;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrExitState;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceMap;

import java.awt.Point;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains all the query functionality necessary to extract a ActivityFUDefinition from the MCR Repository.
 * 
 */
public final class McrQueryActivityFUDefinition extends AMcrQueryComponent
{
  private static final String COPYRIGHT = 
 "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final String RAS_CLASS_NAME = "McrQueryActivityFUDefinition";     //$NON-NLS-1$
  private static final String RAS_QUERY = "query(McrID, Locale)";     //$NON-NLS-1$
  private static final String RAS_CONVERT = "convert(McrDbActivityFUDefinition, Locale)";     //$NON-NLS-1$
  private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

/**
 * Convert the newly retrieved Database instance of a ActivityFUDefinition to the external representation.
 * 
 * @param pDbActivityFUDefinition - The Database instance of the ActivityFUDefinition that is to be converted.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @return The converted external representation of the ActivityFUDefinition.
 *
 * @exception McrAccessException - Thrown simply to isolate clients from the underlying database access technology.
 */
public static McrActivityFUDefinition convert(McrDbActivityFUDefinition pDbActivityFUDefinition, Locale pLocale) throws McrAccessException
{
  // Any Throwable from conversion, including a failed name lookup, is logged and rethrown as
  // McrAccessException.
  try
  {
    McrID mcrID = createMcrID(pDbActivityFUDefinition, "FUDefinition");      //$NON-NLS-1$

    // Use Fuse implementation for all FU definitions
    McrID fuImplID = createMcrID("com.syrerio.pf.fmk.fu.fuse.impl", "1.1.0", "FuseFUImpl", "FUImplDefinition");      //$NON-NLS-1$ //$NON-NLS-2$
    
    McrActivityFUDefinition activityFU = new McrActivityFUDefinition(mcrID, fuImplID);

    HashMap children;

    String guiPlatform;

    // GUI Platform

    guiPlatform = pDbActivityFUDefinition.getGUIPlatform();
    if (guiPlatform != null)
      activityFU.setGUIPlatform(guiPlatform);

    //	Input Properties
    //	Default Properties are marked as InputProperties in the instance 

    children = pDbActivityFUDefinition.getInputPropertyList();
    // The stored input property list fills both the input and the default property collections;
    // output properties pass null for defaults.
    if (children != null)
      createProperties(pLocale, children, activityFU.getInputProperties(), activityFU.getDefaultProperties());

    //	Output Properties

    children = pDbActivityFUDefinition.getOutputPropertyList();
    if (children != null)
      createProperties(pLocale, children, activityFU.getOutputProperties(), null);

    //	Completion Values

    children = pDbActivityFUDefinition.getCompletionValueList();
    if (children != null)
      createCompletionValues(pLocale, children, activityFU.getCompletionValues());

    // Display Info

    McrDbDisplayInfo dbDisplayInfo = pDbActivityFUDefinition.getDisplayInfo();
    if (dbDisplayInfo != null)
      activityFU.setDisplayInfo(createDisplayInfo(pLocale, dbDisplayInfo));

    // Resolve Inputs From Published Values

    activityFU.setResolveInputsFromPublishedValues(pDbActivityFUDefinition.resolveInputsFromPublishedValues());

    // Activity States 
    // (handled in two passes to handle forward references)

    children = pDbActivityFUDefinition.getActivityStateList();
    if (children != null)
    {
      Iterator it;
      Iterator it2;
      McrDbActivityState dbActivityState;
      McrActivityState activityState;
      McrID childID;

      // The first pass only creates each state, with its Action ID and position, so that every
      // state name can be looked up before any resource map is built.
      it = (children.values()).iterator();
      while (it.hasNext())
      {
        dbActivityState = (McrDbActivityState) it.next();
        childID = createMcrID(dbActivityState.getActionRef(), "Action");      //$NON-NLS-1$
        activityState = activityFU.addNewActivityState(dbActivityState.getName(), childID);

        McrDbPosition dbPosition = dbActivityState.getPosition();
        if (dbPosition != null)
          convert(dbPosition, activityState, pLocale);
      }

      // Resource map elements find their source state by name, and that can be any state in the
      // map, so this pass must not start until the first pass has added every state.
      it2 = (children.values()).iterator();
      while (it2.hasNext())
      {
        dbActivityState = (McrDbActivityState) it2.next();
        activityState = activityFU.getActivityState(dbActivityState.getName());

        //	Resource Maps for the Activity State

        children = dbActivityState.getResourceMapList();
        if (children != null)
          convert(children, activityState, activityFU, pLocale);

      }
    }

    // Initial Activity State & Resource Map - EntryState

    McrActivityState state = activityFU.getActivityState(pDbActivityFUDefinition.getEntryStateStartStateName());
    // The entry start state name must name one of the states added above, and the resource map
    // name must name one of its maps. Any exception from these lookups is rethrown as
    // McrAccessException by the catch below.
    McrResourceMap resourceMap = state.getResourceMap(pDbActivityFUDefinition.getEntryStateStartResourceMapName());

    McrDbPosition dbPosition = pDbActivityFUDefinition.getEntryStatePosition();
    if (dbPosition != null)
      convert(dbPosition, activityFU.getEntryState(), pLocale);

    // The entry branch is added only after the start state's resource maps exist, since
    // resourceMap was looked up from that state.
    activityFU.addNewBranch(activityFU.getEntryState(), state, resourceMap);

    // Final Resource Map - ExitState

    dbPosition = pDbActivityFUDefinition.getExitStatePosition();
    if (dbPosition != null)
      convert(dbPosition, activityFU.getExitState(), pLocale);

    // Exit state resource maps must be created before the branches below, which look them up by
    // name on the exit state.
    children = pDbActivityFUDefinition.getExitStateResourceMapList();
    if (children != null)
      convert(children, activityFU.getExitState(), activityFU, pLocale);

    HashSet completionMapElementList = pDbActivityFUDefinition.getExitStateCompletionMapElementList();
    // A HashSet passed with an exit state selects the completion map overload of convert.
    // Overloads are chosen by declared parameter types at compile time, so changing those types
    // would route the call elsewhere.
    if (completionMapElementList != null)
      convert(completionMapElementList, activityFU.getExitState(), activityFU, pLocale);

    // Branches

    HashSet branchList = pDbActivityFUDefinition.getBranchList();
    if (branchList != null)
    {
      String resourceMapName;
      McrActivityState lastState;
      McrCompletionValue lastCompletionValue;
      String nextStateName;

      Iterator it2 = branchList.iterator();
      while (it2.hasNext())
      {
        McrDbBranch branch = (McrDbBranch) it2.next();

        resourceMapName = branch.getNextResourceMapName();
        // The last state is looked up by name, so it relies on all activity states having been
        // added above.
        lastState = activityFU.getActivityState(branch.getLastStateName());
        nextStateName = branch.getNextStateName();
        lastCompletionValue = createCompletionValue(pLocale, branch.getLastCompletionValue());

        // A null next state name means the branch leads to the exit state.
        if (nextStateName != null)
        {
          McrActivityState nextState = activityFU.getActivityState(nextStateName);
          // A null resource map name passes null as the branch's resource map.
          resourceMap = (resourceMapName != null) ? nextState.getResourceMap(resourceMapName) : null;

          activityFU.addNewBranch(lastCompletionValue, lastState, nextState, resourceMap);
        }
        else
        {
          McrExitState exitState = activityFU.getExitState();
          resourceMap = (resourceMapName != null) ? exitState.getResourceMap(resourceMapName) : null;

          activityFU.addNewBranch(lastCompletionValue, lastState, exitState, resourceMap);
        }
      }
    }

    // Replaces

    return (McrActivityFUDefinition) setReplacesValues(activityFU, pDbActivityFUDefinition);
  }
  catch (Throwable e)
  {
    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, e);
    }

    McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, e);
    // The message key is looked up in the named resource bundle.
    McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_CONVERT, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");      //$NON-NLS-1$ //$NON-NLS-2$

    throw new McrAccessException("Exception thrown during conversion", e);
  }
}

/**
 * Convert the Position portion of an internally represented AMcrState to the external representation.
 * 
 * @param pDbPosition - The internal representation which has the position information.
 *                        
 * @param pActivityState - The external reference to which the position information will be written.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @exception Exception - Thrown for various reasons including instantiation of the IMcrID implementations.
 */
private static void convert(McrDbPosition pDbPosition, AMcrState pActivityState, Locale pLocale) throws Exception
{
  // The coordinates are copied into a new Point.
  Point position = new Point(pDbPosition.getX(), pDbPosition.getY());
  pActivityState.setPosition(position);
}

/**
 * Convert the Resource Map instances associated with the an internally represented 
 * ActivityState to the external representation.
 * 
 * @param pResourceMaps - Collection of the internal representations of the resource maps.
 *                        
 * @param pActivityState - The external representation to which the resource maps will be added.
 * 
 * @param pActivityFU - The external representation of the FU Definition which will be used to resolve references.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @exception Exception - Thrown for various reasons including instantiation of the IMcrID implementations.
 */
private static void convert(HashMap pResourceMaps, McrActivityState pActivityState, McrActivityFUDefinition pActivityFU, Locale pLocale) throws Exception
{
  // Each resource map is added to the state by name before its elements are converted into it.
  Iterator it = (pResourceMaps.values()).iterator();
  while (it.hasNext())
  {
    McrDbResourceMap dbResourceMap = (McrDbResourceMap) it.next();
    McrResourceMap resourceMap = pActivityState.addNewResourceMap(dbResourceMap.getName());

    HashSet resourceMapElements = dbResourceMap.getResourceMapElementList();
    // A HashSet passed with a McrResourceMap selects the resource map element overload of convert,
    // not the completion map one.
    if (resourceMapElements != null)
      convert(resourceMapElements, resourceMap, pActivityFU, pLocale);
  }
}

/**
 * Convert the Resource Map instances associated with the internally represented 
 * FU Definition Exit State to the external representation.
 * 
 * @param pResourceMaps - Collection of the internal representations of the resource maps.
 *                        
 * @param pExitState - The external representation to which the resource maps will be added.
 * 
 * @param pActivityFU - The external representation of the FU Definition which will be used to resolve references.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @exception Exception - Thrown for various reasons including instantiation of the IMcrID implementations.
 */
private static void convert(HashMap pResourceMaps, McrExitState pExitState, McrActivityFUDefinition pActivityFU, Locale pLocale) throws Exception
{
  // This matches the activity state version, but the maps are added to the exit state.
  Iterator it = (pResourceMaps.values()).iterator();
  while (it.hasNext())
  {
    McrDbResourceMap dbResourceMap = (McrDbResourceMap) it.next();
    McrResourceMap resourceMap = pExitState.addNewResourceMap(dbResourceMap.getName());

    HashSet resourceMapElements = dbResourceMap.getResourceMapElementList();
    if (resourceMapElements != null)
      convert(resourceMapElements, resourceMap, pActivityFU, pLocale);
  }
}

/**
 * Convert the Expected Completion Values associated with the internally represented 
 * FU Definition Exit State to the external representation.
 * 
 * @param pCompletionMapElements - Collection of internal representations of the Completion Values.
 *                        
 * @param pExitState - The external representation to which the maps will be added.
 * 
 * @param pActivityFU - The external representation of the FU Definition which will be used to resolve references.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @exception Exception - Thrown for various reasons including instantiation of the IMcrID implementations.
 */
private static void convert(HashSet pCompletionMapElements, McrExitState pExitState, McrActivityFUDefinition pActivityFU, Locale pLocale) throws Exception
{
  Iterator it = pCompletionMapElements.iterator();
  while (it.hasNext())
  {
    McrDbCompletionMapElement dbCompletionMapElement = (McrDbCompletionMapElement) it.next();
    // The final state is found by name among states already added, so this must run after both
    // activity state passes.
    McrActivityState state = pActivityFU.getActivityState(dbCompletionMapElement.getFinalStateName());
    McrCompletionValue finalCompletionValue = createCompletionValue(pLocale, dbCompletionMapElement.getFinalCompletionValue());
    McrCompletionValue resultCompletionValue = createCompletionValue(pLocale, dbCompletionMapElement.getResultCompletionValue());
    // All elements go into the one completion map owned by the exit state.
    McrCompletionMap addCompletionMap = pExitState.getCompletionMap();
    addCompletionMap.addNewCompletionMapElement(state, finalCompletionValue, resultCompletionValue);
  }
}

/**
 * Convert the Resource Map Elements associated with a Resource Map.
 * 
 * @param pResourceMapElements - Collection of internal representations which are the resource map elements.
 *                        
 * @param pResourceMap - The external representation to which the resource map elements will be added.
 * 
 * @param pActivityFU - The external representation of the FU Definition which will be used to resolve references.
 *                        
 * @param pLocale - The Locale for which to return String values.
 *
 * @exception Exception - Thrown for various reasons including instantiation of the IMcrID implementations.
 */
private static void convert(HashSet pResourceMapElements, McrResourceMap pResourceMap, McrActivityFUDefinition pActivityFU, Locale pLocale) throws Exception
{
  Iterator it = pResourceMapElements.iterator();
  while (it.hasNext())
  {
    McrDbResourceMapElement dbResourceMapElement = (McrDbResourceMapElement) it.next();
    // The source state name must refer to a state already added to pActivityFU.
    McrActivityState sourceState = pActivityFU.getActivityState(dbResourceMapElement.getSourceStateName());

    McrPropertyName sourceProperty = createPropertyName(pLocale, dbResourceMapElement.getSourceProperty());
    McrPropertyName targetProperty = createPropertyName(pLocale, dbResourceMapElement.getTargetProperty());
    pResourceMap.addNewResourceMapElement(sourceState, sourceProperty, targetProperty);
  }
}

/**
 * Create a Database instance representation of a ActivityFUDefinition from the information supplied in
 * the MCR ID. The instance of McrDbActivityFUDefinition should not be used for any purpose other than creating
 * a McrActivityFUDefinition.
 *
 * @return The Database instance of the ActivityFUDefinition or null if the component does not exist in the MCR.
 *
 * @param pMcrID - The component's MCR ID.
 */
public static McrDbActivityFUDefinition fetch(McrID pMcrID)
{
  // This opens no transaction of its own; query calls it between begin and commit.
  return McrDbActivityFUDefinition.dbRetrieve(pMcrID.getPackageName(), pMcrID.getPackageVersion(), pMcrID.getComponentName());
}

/**
 * Retrieve a McrActivityFUDefinition from the MCR Repository for which a valid McrID is available.
 * 
 * @param pMcrID - A unique identifier for this ActivityFUDefinition
 * The package name, package version, and component name are combined to uniquely identify a given managemnent
 * component for the server.
 * 
 * @param pLocale - The language that will be used when attempting to find a language-specific String value.
 * 
 * @return
 * An external object representation of the FUDefinition for which we just queried
 * 
 * @exception McrComponentNotFoundException 
 * This exception will be thrown if the FU Definition does not exist in the database
 * 
 * @exception McrAccesException 
 * Simply provides anstraction so that the Client does not have to link to the underlying database access parts.
 */
public static McrActivityFUDefinition query(McrID pMcrID, Locale pLocale) throws McrComponentNotFoundException, McrAccessException
{
  if (((IGate) McrLoggers.Trace).isLogging())
  {
  	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
      McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Attempting to fetch management component, id={0}", pMcrID);
  }

  McrDbActivityFUDefinition dbActivityFUDefinition = null;

  RdbTransaction tran = new RdbTransaction(McrClientServer.getDatabase());
  tran.setName("QueryActivityFUDefinition");      //$NON-NLS-1$

  try
  {
    // Only the fetch runs inside the transaction. Conversion happens after commit, so its failures
    // never reach the abort below.
    tran.begin();
    dbActivityFUDefinition = fetch(pMcrID);
    tran.commit();
  }
  catch (Throwable e)
  {
    // Abort before logging so the transaction is not left open when the exception is rethrown.
    tran.abort();

    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 49664L))
        McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, e);
    }

    McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, e);
    McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");      //$NON-NLS-1$ //$NON-NLS-2$

    throw new McrAccessException("Could not access database", e);
  }

  // A null fetch result means the component is absent and is reported as
  // McrComponentNotFoundException, not as an access failure.
  if (dbActivityFUDefinition == null)
  {
    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component not found in MCR, id={0}", pMcrID);
    }

    throw new McrComponentNotFoundException("Activity FU Definition not found!");
  }
  else
  {
    McrActivityFUDefinition activityFUDefinition = convert(dbActivityFUDefinition, pLocale);

    if (((IGate) McrLoggers.Trace).isLogging())
    {
    	if (PfisLoggable.isLoggable(McrLoggers.Trace, 50176L))
        McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component fetch successful, id={0}", pMcrID);
    }

    return activityFUDefinition;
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
    tran.setName("QueryActivityFUDefinitionIDs");      //$NON-NLS-1$

    try {
        tran.begin();

		Vector refs = McrDbActivityFUDefinition.dbQueryRef(
			packageName, packageVersion);

		// An empty result vector gives an empty set, not null.
		HashSet ids = new HashSet(refs.size());
		Enumeration enm = refs.elements();
		while (enm.hasMoreElements())
		{
			McrDbReference ref = ((McrDbReference) enm.nextElement());

			McrID newID =
				createMcrID(ref, "ActivityFUDefinition");      //$NON-NLS-1$

			ids.add(newID);
		}
		// Commit only after every reference has been converted; a failure in any createMcrID call
		// aborts the whole query.
		tran.commit();
		return ids;
    } catch (Exception e) {
        // Only Exception is caught here, and the failure is traced but not written to the message
        // log.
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
