/*
 * Framework service that answers action lookups by delegating to the MCR internal services.
 * registered() must run before any lookup, because it is the only place mcr_ is set. Each public
 * lookup asserts its arguments, turns the typed input list into a HashSet (of resource type IDs,
 * McrIDs, class names or classes), and passes that set with the GUI platform type to mcr_. The
 * result is a DefaultMutableTreeNode. An McrClientException is logged to the message log and the
 * trace log and not rethrown, so the caller receives null.
 */
package com.syrerio.pf.sc.action;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrClientException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScActionLookupService;

import java.util.HashSet;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Looks up the actions available for presentation objects, resource types and classes
 * through the MCR internal services.
 */
public class ScActionLookupService implements IScActionLookupService, IFmkService, IPfConstants, IPfRASConstants {
    public final static String COPYRIGHT = 
        "\n\nLicensed Materials - Property of Fabrikam Inc.\n"+
        "5698-TKS\n"+
        "(C) Copyright Fabrikam Inc. 2000. All rights reserved.\n\n"+
        "US Government Users Restricted Rights - Use, duplication, or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Fabrikam Inc.\n\n";

	/**
	 * Labels passed to every trace and message call below so records name their source; the
	 * numbered GET_ACTIONS_FOR_CLASSES constants tell the lookup methods apart.
	 */
	public static final String CLASSNAME = "ScActionLookupService";
	public static final String CTOR = "ScActionLookupService()";
	public static final String REGISTERED = "registered(serviceBroker)";
	public static final String GET_ACTIONS_FOR_CLASSES = "getActions(poList,guiPlatformType)";
	public static final String GET_ACTIONS_FOR_CLASSES1 = "getActions(resList,guiPlatformType, intersect)";
	public static final String GET_ACTIONS_FOR_CLASSES2 = "getActionsForClasses(classList,guiPlatformType, intersect)";
	public static final String GET_ACTIONS_FOR_CLASSES3 = "getActionsForClassNames(classNameList,guiPlatformType)";
	public static final String EXTRACT_RT = "extractResourceTypeIDs(poList)";
	public static final String BUILD_RT = "buildResourceTypeHashSet( resList )";
	

	/**
	 * Both refer to the logger objects held by ScActionLogger, so the client ID that its static
	 * block sets applies here as well.
	 */
	private final static ILogger TRACELOG = ScActionLogger.TraceLog;
	private final static ILogger MESSAGELOG = ScActionLogger.MsgLog;

	/**
	 * Stays null until registered(); the lookup methods dereference it without a check.
	 */
	private IMcrInternalServices mcr_ = null;
	

/**
 * Creates the action lookup service.
 */
public ScActionLookupService() {

	// Log constructor entry.
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18576L)) {
		// The constructor only traces; the service gets its MCR reference later, in registered().
		TRACELOG.entry(18576L, CLASSNAME, CTOR);
	}// endif

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 18704L)) {
			TRACELOG.exit(18704L, CLASSNAME, CTOR);
		} // endif
	}
/**
 * Collects the IDs of the given resource types.
 */
private final HashSet buildResourceTypeHashSet(PfTypeSafeList resList) {

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, CLASSNAME, BUILD_RT, resList);
		} // endif
		// A set, so resource types that share an ID yield a single entry, and an empty list yields
		// an empty set.
		HashSet retVal = new HashSet();
		for (Iterator i = resList.iterator(); i.hasNext();) {
			// The cast requires McrResourceType elements; the three-argument getActions checks the
			// list type before calling this method.
			McrResourceType rt = (McrResourceType) i.next();
			retVal.add(rt.getID());
		}
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, CLASSNAME, BUILD_RT, retVal);
		} // endif
		return retVal;
}
/**
 * Collects the resource type IDs of the given presentation objects.
 */
private final HashSet extractResourceTypeIDs(PfTypeSafeList poList) {
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
		TRACELOG.entry(8320L, CLASSNAME, EXTRACT_RT, poList);
	} // endif

	HashSet retVal = new HashSet();
	for (Iterator i = poList.iterator(); i.hasNext();) {
		// The public getActions asserts that the list holds INsPresentationObject; for example,
		// three presentation objects over two resource types produce a set of two IDs.
		INsPresentationObject po = (INsPresentationObject) i.next();
		retVal.add(po.getResourceTypeID());
	}
	
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
		TRACELOG.exit(8448L, CLASSNAME, EXTRACT_RT, retVal);
	} // endif
	return(retVal);
}
/**
 * Returns the actions for the resource types of the given presentation objects,
 * or null if the lookup fails.
 */
public final DefaultMutableTreeNode getActions(PfTypeSafeList poList, String guiPlatformType) {
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L)) {
		TRACELOG.entry(16528L, CLASSNAME, GET_ACTIONS_FOR_CLASSES);
	} // endif
	// The argument checks come first, and each checked argument is traced separately.
	PfAssert.notNull(poList, "poList is null");
	PfAssert.isTrue(poList.getType() == INsPresentationObject.class, "Wrong type - should be INsPresentationObject");
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17424L)) {
		TRACELOG.text(17424L, CLASSNAME, GET_ACTIONS_FOR_CLASSES, "poList={0}", poList);
	}
	PfAssert.notNull(guiPlatformType, "guiPlatformType is null");
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17424L)) {
		TRACELOG.text(17424L, CLASSNAME, GET_ACTIONS_FOR_CLASSES, "guiPlatform={0}", guiPlatformType);
	}
	// Stays null if mcr_ throws, which is how callers see a failed lookup.
	DefaultMutableTreeNode retVal = null;
	try {
		// Duplicates collapse here, so each resource type is passed to mcr_ once.
		HashSet itemList = extractResourceTypeIDs(poList);
		retVal = mcr_.getActions(itemList, guiPlatformType);
	} catch (McrClientException e) {
		MESSAGELOG.exception(1L, CLASSNAME, GET_ACTIONS_FOR_CLASSES, e);
		if (((IGate) TRACELOG).isLogging())
			TRACELOG.exception(512L, CLASSNAME, GET_ACTIONS_FOR_CLASSES, e);
	}

	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L)) {
		TRACELOG.exit(16656L, CLASSNAME, GET_ACTIONS_FOR_CLASSES, retVal);
	} // endif
	return retVal;
}
/**
 * Returns the actions for the given resource types or resource type IDs,
 * or null if the lookup fails.
 */
public final DefaultMutableTreeNode getActions(PfTypeSafeList resList, String guiPlatformType, boolean intersect) {
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L)) {
		TRACELOG.entry(16528L, CLASSNAME, GET_ACTIONS_FOR_CLASSES1);
	} // endif
	PfAssert.notNull(resList, "resList is null");
	// Two element types are accepted, and they are converted differently below.
	PfAssert.isTrue(
		(resList.getType() == McrResourceType.class
			|| resList.getType() == McrID.class),
		"Wrong type - should be McrResourceType or McrID");
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17424L)) {
		TRACELOG.text(17424L, CLASSNAME, GET_ACTIONS_FOR_CLASSES1, "resList= {0}", resList);
	}
	PfAssert.notNull(guiPlatformType, "guiPlatformType is null");
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 17424L)) {
		TRACELOG.text(
			17424L,
			CLASSNAME,
			GET_ACTIONS_FOR_CLASSES1,
			"guiPlatform={0}, intersect={1} ",
			guiPlatformType,
			new Boolean(intersect));
	}
	DefaultMutableTreeNode retVal = null;
	try {
		HashSet itemList = null;
		// A McrResourceType list is reduced to its IDs, while an McrID list is copied as it is;
		// either way mcr_ receives a set of IDs.
		if (resList.getType() == McrResourceType.class)
			itemList = buildResourceTypeHashSet(resList);
		else if (resList.getType() == McrID.class) {
			itemList = new HashSet();
			for (Iterator i = resList.iterator(); i.hasNext();) {
				itemList.add(i.next());
			}
		}
		// The intersect flag is passed to mcr_ unchanged.
		retVal = mcr_.getActions(itemList, guiPlatformType, intersect);
	} catch (McrClientException e) {
		MESSAGELOG.exception(1L, CLASSNAME, GET_ACTIONS_FOR_CLASSES1, e);
		if (((IGate) TRACELOG).isLogging())
			TRACELOG.exception(512L, CLASSNAME, GET_ACTIONS_FOR_CLASSES1, e);
	}

	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L)) {
		TRACELOG.exit(16656L, CLASSNAME, GET_ACTIONS_FOR_CLASSES1, retVal);
	} // endif
	return retVal;
}

/**
 * Returns the actions for the given class names, or null if the lookup fails.
 */
public DefaultMutableTreeNode getActionsForClassNames(PfTypeSafeList classNameList, String guiPlatformType) {
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L)) {
		// Entry tracing packs both arguments into one array, built only when tracing is on.
		Object data[] = new Object[2];
		data[0] = classNameList;
		data[1] = guiPlatformType;
		TRACELOG.entry(16528L, CLASSNAME, GET_ACTIONS_FOR_CLASSES3, data);
	} // endif
	PfAssert.notNull(classNameList, "classNameList is null");
	PfAssert.isTrue(classNameList.getType() == String.class, "Wrong type - should be java.lang.String");
	PfAssert.notNull(guiPlatformType, "guiPlatformType is null");

	DefaultMutableTreeNode retVal = null;
	try {
		// Copying into a HashSet drops duplicate names before the lookup.
		HashSet names = new HashSet(classNameList);
		retVal = mcr_.getActionsByClassName(names, guiPlatformType);
	} catch (McrClientException e) {
		MESSAGELOG.exception(1L, CLASSNAME, GET_ACTIONS_FOR_CLASSES3, e);
		if (((IGate) TRACELOG).isLogging())
			TRACELOG.exception(512L, CLASSNAME, GET_ACTIONS_FOR_CLASSES3, e);
	}

	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L)) {
		TRACELOG.exit(16656L, CLASSNAME, GET_ACTIONS_FOR_CLASSES3, retVal);
	} // endif
	return retVal;
}

/**
 * Returns the actions for the given classes, or null if the lookup fails.
 */
public DefaultMutableTreeNode getActionsForClasses(PfTypeSafeList classList, String guiPlatformType, boolean intersect) {
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16528L)) {
		Object data[] = new Object[3];
		data[0] = classList;
		data[1] = guiPlatformType;
		data[2] = new Boolean(intersect);
		TRACELOG.entry(16528L, CLASSNAME, GET_ACTIONS_FOR_CLASSES2, data);
	} // endif
	PfAssert.notNull(classList, "classList is null");
	// The list must be typed as java.lang.Class, so its elements are classes themselves, not class
	// names.
	PfAssert.isTrue(classList.getType() == Class.class, "Wrong type - should be java.lang.Class");
	PfAssert.notNull(guiPlatformType, "guiPlatformType is null");

	DefaultMutableTreeNode retVal = null;
	try {
		HashSet classes = new HashSet(classList);
		// As in the other overloads, intersect is passed through unchanged.
		retVal = mcr_.getActionsByClass(classes, guiPlatformType, intersect);
	} catch (McrClientException e) {
		MESSAGELOG.exception(1L, CLASSNAME, GET_ACTIONS_FOR_CLASSES2, e);
		if (((IGate) TRACELOG).isLogging())
			TRACELOG.exception(512L, CLASSNAME, GET_ACTIONS_FOR_CLASSES2, e);
	}

	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16656L)) {
		TRACELOG.exit(16656L, CLASSNAME, GET_ACTIONS_FOR_CLASSES2, retVal);
	} // endif
	return retVal;
}
/**
 * Called when the service is registered; looks up the MCR internal services.
 */
public void registered(IFmkServiceBroker parentBroker) {
	// Log method entry.
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16544L)) {
		TRACELOG.entry(16544L, CLASSNAME, REGISTERED);
	} // endif
	
	// Fetched by interface type from the broker; the assertion message says that MCR must already
	// be registered when this service is.
	mcr_ = (IMcrInternalServices)parentBroker.getService(com.syrerio.pf.mcr.internal.IMcrInternalServices.class);
	PfAssert.notNull(mcr_, "IMcrServices is null - must register ScActionLookupService after Mcr is available");
	// Log method exit.
	if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16672L)) {
		TRACELOG.exit(16672L, CLASSNAME, REGISTERED);
	} // endif
}
/**
 * Called when the service is unregistered; nothing is released.
 */
public void unregistered() {
}
}
