/*
 * Provides a service facade over one shared McrClientServer. Each repository query, package import
 * or removal, listener registration and lifecycle call is forwarded to that delegate with its
 * arguments unchanged. Most forwards are wrapped in a start/stop pair on the PsPerfTraceManager
 * singleton, keyed by a fixed label string. Return values and exceptions pass straight back to the
 * caller, and nothing is cached, filtered or copied here. All state is static: the delegate, plus
 * a Status and a Statistics object created at class load and handed out by getStatus and getStats.
 */
package com.syrerio.pf.mcr;

import com.syrerio.core.component.Statistics;
import com.syrerio.core.component.Status;
import com.syrerio.core.service.IService;
import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.common.perf.PsPerfTraceManager;
import com.syrerio.pf.mcr.external.IMcrConnectionAdapter;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.IMcrVersionChangeListener;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrDependencyException;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrFUImplDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrImportFailedException;
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pf.mcr.external.McrPortfolioChangeEvent;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;
import com.syrerio.pf.mcr.internal.McrDataSource;
import com.syrerio.pf.mcr.util.McrUtilVersionCache;
import com.syrerio.util.DisplayableText;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The delegate and the status objects are static, so separate instances of this final class are
 * not independent. A call through one instance, including clearDatabase, shutdown or startup,
 * reaches the same McrClientServer as calls made through any other instance.
 */
public final class McrImplComponent implements IMcrClientServer, IService {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n"
	+ "5698-TKS\n(C) Copyright Example Vendor Corp. 2000. All rights reserved.\n\n"
	+ "US Government Users Restricted Rights - Use, duplication, or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

	/**
	 * Created during class initialization, before any instance exists. Every forwarding instance
	 * method targets this object. The static sendPortfolioChangeEvent is the exception: it calls a
	 * static method on McrClientServer instead.
	 */
	private static final McrClientServer mcrService_ = new McrClientServer();
	// track status and stats for this service
	private static final Status MM_SERVICE_STATUS = new Status(
			2, 2);
	/**
	 * Static fields initialize in textual order, so MM_SERVICE_STATUS is already set when it is
	 * passed in here. Declaring this field above it would hand the constructor a null Status. Both
	 * objects are shared by all instances, and getStats and getStatus return these same
	 * references.
	 */
	private static final Statistics MM_SERVICE_STATS = new Statistics(
			MM_SERVICE_STATUS, 50);

	/**
	 * Static entry point that needs no McrImplComponent instance. It goes through
	 * McrClientServer's static method rather than through mcrService_.
	 */
	public static void sendPortfolioChangeEvent(
			McrPortfolioChangeEvent thisEvent, String eventSender)
			throws McrConnectException {
		// The try encloses the start call as well as the delegate call. The finally therefore
		// issues stop for this label even when start or the delegate throws. Nothing is caught, so
		// an McrConnectException still reaches the caller.
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.sendPortfolioChangeEvent");

			// The event and sender name are passed through as given; this method adds no null or
			// empty check of its own.
			McrClientServer
					.sendPortfolioChangeEvent(thisEvent, eventSender);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.sendPortfolioChangeEvent");
		}
	}

	/**
	 * The registration goes to the delegate shared by all instances. It is undone through
	 * removePortfolioChangeProxyListener, which takes the listener and the portfolio name in the
	 * same positions.
	 */
	public void addPortfolioChangeProxyListener(
			IMcrPortfolioChangeListener proxyListener, String portfolioName)
			throws McrConnectException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.addPortfolioChangeProxyListener");

			mcrService_.addPortfolioChangeProxyListener(proxyListener,
					portfolioName);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.addPortfolioChangeProxyListener");
		}
	}

	/**
	 * Counterpart of removeVersionCacheChangeProxyListener. Unlike the portfolio variant, it takes
	 * no portfolio name, so registration is keyed by the listener alone as far as this class is
	 * concerned.
	 */
	public void addVersionCacheChangeProxyListener(
			IMcrVersionChangeListener proxyListener) throws McrConnectException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.addVersionCacheChangeProxyListener");

			mcrService_.addVersionCacheChangeProxyListener(proxyListener);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.addVersionCacheChangeProxyListener");
		}
	}

	/**
	 * Forwards without asking for confirmation and without checking any argument. Any of the three
	 * declared exceptions propagates unchanged, after the finally has stopped the clearDatabase
	 * trace.
	 */
	public void clearDatabase() throws McrAccessException,
			McrComponentNotFoundException, McrDependencyException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.clearDatabase");

			mcrService_.clearDatabase();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.clearDatabase");
		}
	}

	/**
	 * One of the few forwards with no trace bracket. The listener goes straight to the delegate
	 * and is the counterpart of registerServerListener.
	 */
	public void deregisterServerListener(IPfServerDown listener) {
		mcrService_.deregisterServerListener(listener);
	}

	/**
	 * The role-aware lookup. It shares the label McrImplComponent.getAction with the two-argument
	 * overload below, so trace output cannot tell the two apart.
	 */
	public McrAction getAction(McrID actionID, String roleName, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getAction");

			return mcrService_.getAction(actionID, roleName, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getAction");
		}
	}

	/**
	 * Calls the delegate's two-argument getAction directly, rather than the three-argument form
	 * with a null role.
	 */
	public McrAction getAction(McrID actionID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getAction");

			return mcrService_.getAction(actionID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getAction");
		}
	}

	/**
	 * Looks up a single group by ID for the given locale. A McrComponentNotFoundException from the
	 * delegate reaches the caller unchanged.
	 */
	public McrActionGroup getActionGroup(McrID actionGroupID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionGroup");

			return mcrService_.getActionGroup(actionGroupID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionGroup");
		}
	}

	/**
	 * Same bracket-and-forward shape as getActionGroup, but the trace is recorded under its own
	 * label, getActionGroupAdd.
	 */
	public McrActionGroupAdd getActionGroupAdd(McrID actionGroupAddID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionGroupAdd");

			return mcrService_.getActionGroupAdd(actionGroupAddID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionGroupAdd");
		}
	}

	/**
	 * The HashSet comes from the delegate and is returned as the same object. This class neither
	 * copies it nor keeps a reference to it.
	 */
	public HashSet getActionGroupAddIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionGroupAddIDs");

			return mcrService_.getActionGroupAddIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionGroupAddIDs");
		}
	}

	/**
	 * Package name and version are forwarded in that order. Both are plain Strings, so swapping
	 * them would still compile and would simply query a different pair.
	 */
	public HashSet getActionGroupIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionGroupIDs");

			return mcrService_.getActionGroupIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionGroupIDs");
		}
	}

	/**
	 * Java picks among the three getActionIDs overloads by the declared argument type at compile
	 * time. All three record their timing under the one label McrImplComponent.getActionIDs.
	 */
	public HashSet getActionIDs(McrActivityFUDefinition fuDefinition)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionIDs");

			return mcrService_.getActionIDs(fuDefinition);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionIDs");
		}
	}

	/**
	 * Same label as the other getActionIDs overloads; only the delegate method chosen by the
	 * parameter type differs.
	 */
	public HashSet getActionIDs(McrFUDefinition fuDefinition)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionIDs");

			return mcrService_.getActionIDs(fuDefinition);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionIDs");
		}
	}

	/**
	 * The package-scoped form of getActionIDs, driven by name and version strings instead of a
	 * definition object.
	 */
	public HashSet getActionIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionIDs");

			return mcrService_.getActionIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionIDs");
		}
	}

	/**
	 * The raw HashSet parameter carries no element type, so this overload and the next are told
	 * apart only by their arity, three arguments against four. A set of package names passed with
	 * a role name and locale would still land here. Both overloads share the getActions label.
	 */
	public DefaultMutableTreeNode getActions(HashSet actionGroupAddIDs,
			String roleName, Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActions");

			return mcrService_.getActions(actionGroupAddIDs, roleName, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActions");
		}
	}

	/**
	 * Filters by resource type name and by the historical flag across the given package names. The
	 * tree node is returned exactly as the delegate built it.
	 */
	public DefaultMutableTreeNode getActions(HashSet packageNames,
			String resourceTypeName, boolean isHistorical, Locale locale)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActions");

			return mcrService_.getActions(packageNames, resourceTypeName,
					isHistorical, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActions");
		}
	}

	/**
	 * Parallel to the four-argument getActions, but passes a class mapping name where that method
	 * passes a resource type name. It is traced under its own label.
	 */
	public DefaultMutableTreeNode getActionsByClassMappingNames(
			HashSet packageNames, String classMappingName, boolean isHistorical,
			Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActionsByClassMappingNames");

			return mcrService_.getActionsByClassMappingNames(packageNames,
					classMappingName, isHistorical, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActionsByClassMappingNames");
		}
	}

	/**
	 * Single-definition lookup by ID and locale. It declares both not-found and access exceptions,
	 * which pass through untouched.
	 */
	public McrActivityFUDefinition getActivityFUDefinition(
			McrID activityFUDefID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActivityFUDefinition");

			return mcrService_.getActivityFUDefinition(activityFUDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActivityFUDefinition");
		}
	}

	/**
	 * ID listing for one package version. It declares only McrAccessException.
	 */
	public HashSet getActivityFUDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getActivityFUDefinitionIDs");

			return mcrService_.getActivityFUDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getActivityFUDefinitionIDs");
		}
	}

	/**
	 * Takes only a locale and has no package filter. The returned set is whatever the delegate
	 * supplies.
	 */
	public HashSet getAllPortfolioActionGroups(Locale locale)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getAllPortfolioActionGroups");

			return mcrService_.getAllPortfolioActionGroups(locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getAllPortfolioActionGroups");
		}
	}

	/**
	 * Returns the delegate's URL array as received. No copy is made here, so changes a caller
	 * makes to the array elements act on that same array.
	 */
	public URL[] getClassFileLocations() throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getClassFileLocations");

			return mcrService_.getClassFileLocations();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getClassFileLocations");
		}
	}

	/**
	 * Shares its parameter list and return type with getConnectionAdapterDefinition. The two
	 * differ only in which delegate method is called and in their trace labels.
	 */
	public IMcrConnectionAdapter getConnectionAdapter(McrID conAdapDefID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getConnectionAdapter");

			return mcrService_.getConnectionAdapter(conAdapDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getConnectionAdapter");
		}
	}

	/**
	 * Despite its name, it returns the same interface type, IMcrConnectionAdapter, as
	 * getConnectionAdapter.
	 */
	public IMcrConnectionAdapter getConnectionAdapterDefinition(
			McrID conAdapDefID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getConnectionAdapterDefinition");

			return mcrService_.getConnectionAdapterDefinition(conAdapDefID,
					locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getConnectionAdapterDefinition");
		}
	}

	/**
	 * Lists connection adapter definition IDs for one package version. It is separate from
	 * getConnectionAdapterIDs below.
	 */
	public HashSet getConnectionAdapterDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getConnectionAdapterDefinitionIDs");

			return mcrService_.getConnectionAdapterDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getConnectionAdapterDefinitionIDs");
		}
	}

	/**
	 * Same shape as the definition-ID listing, but it calls the delegate's
	 * getConnectionAdapterIDs.
	 */
	public HashSet getConnectionAdapterIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getConnectionAdapterIDs");

			return mcrService_.getConnectionAdapterIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getConnectionAdapterIDs");
		}
	}

	/**
	 * Exposes the delegate's McrDataSource from the internal package. It can fail with either a
	 * connect or an access exception, and both propagate as thrown.
	 */
	public McrDataSource getDataSource() throws McrConnectException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getDataSource");

			return mcrService_.getDataSource();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getDataSource");
		}
	}

	/**
	 * Builds a new DisplayableText on every call, wrapping the same literal that getName returns.
	 * No trace is recorded.
	 */
	public DisplayableText getDescription() {
		return new DisplayableText("PsMcrImpl");
	}

	/**
	 * Lookup by definition ID and locale, traced under getFUDefinition.
	 */
	public McrFUDefinition getFUDefinition(McrID fuDefID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUDefinition");

			return mcrService_.getFUDefinition(fuDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUDefinition");
		}
	}

	/**
	 * Lists the IDs that getFUDefinition can resolve for a given package version.
	 */
	public HashSet getFUDefinitionIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUDefinitionIDs");

			return mcrService_.getFUDefinitionIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUDefinitionIDs");
		}
	}

	/**
	 * GUI-definition lookup, forwarded with the ID and locale in the order received.
	 */
	public McrFUGUIDefinition getFUGUIDefinition(McrID fuguiDefID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUGUIDefinition");

			return mcrService_.getFUGUIDefinition(fuguiDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUGUIDefinition");
		}
	}

	/**
	 * Lists the IDs that getFUGUIDefinition can resolve.
	 */
	public HashSet getFUGUIDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUGUIDefinitionIDs");

			return mcrService_.getFUGUIDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUGUIDefinitionIDs");
		}
	}

	/**
	 * Implementation-definition lookup, with the same exception pair as the other single-item
	 * getters.
	 */
	public McrFUImplDefinition getFUImplDefinition(McrID fuImplDefID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUImplDefinition");

			return mcrService_.getFUImplDefinition(fuImplDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUImplDefinition");
		}
	}

	/**
	 * Lists the IDs that getFUImplDefinition can resolve.
	 */
	public HashSet getFUImplDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getFUImplDefinitionIDs");

			return mcrService_.getFUImplDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getFUImplDefinitionIDs");
		}
	}

	/**
	 * Returns a Vector straight from the delegate. It takes no package filter.
	 */
	public Vector getJarFileNames() throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getJarFileNames");

			return mcrService_.getJarFileNames();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getJarFileNames");
		}
	}

	/**
	 * Unlike getMapperDefinition, this declares only McrAccessException. A resource type with no
	 * mapper therefore cannot surface here as the checked McrComponentNotFoundException.
	 */
	public McrMapperDefinition getMapperDefByResourceType(
			McrID resourceTypeID, Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getMapperDefByResourceType");

			return mcrService_.getMapperDefByResourceType(resourceTypeID,
					locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getMapperDefByResourceType");
		}
	}

	/**
	 * Lookup by mapper definition ID, with both not-found and access exceptions passed through.
	 */
	public McrMapperDefinition getMapperDefinition(McrID mapperDefID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getMapperDefinition");

			return mcrService_.getMapperDefinition(mapperDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getMapperDefinition");
		}
	}

	/**
	 * Lists the IDs that getMapperDefinition can resolve.
	 */
	public HashSet getMapperDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getMapperDefinitionIDs");

			return mcrService_.getMapperDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getMapperDefinitionIDs");
		}
	}

	/**
	 * Constant literal, the same text that getDescription wraps. No trace is recorded.
	 */
	public String getName() {
		return "PsMcrImpl";
	}

	/**
	 * Takes a McrPackageID rather than separate name and version strings, unlike the ID-listing
	 * methods.
	 */
	public McrPackage getPackage(McrPackageID packageID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPackage");

			return mcrService_.getPackage(packageID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPackage");
		}
	}

	/**
	 * Also declares IOException. Like the other exceptions it reaches the caller only after the
	 * finally has stopped the trace.
	 */
	public Vector getPackageFileNames(String packageName, String packageVersion)
			throws McrAccessException, McrComponentNotFoundException,
			IOException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPackageFileNames");

			return mcrService_.getPackageFileNames(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPackageFileNames");
		}
	}

	/**
	 * The starting point for walking the repository: its names feed getPackageVersions, and
	 * name–version pairs feed the ID-listing methods.
	 */
	public HashSet getPackageNames() throws McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPackageNames");

			return mcrService_.getPackageNames();

		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPackageNames");
		}
	}

	/**
	 * Versions of one named package, returned in the set the delegate builds.
	 */
	public HashSet getPackageVersions(String packageName)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPackageVersions");

			return mcrService_.getPackageVersions(packageName);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPackageVersions");
		}
	}

	/**
	 * Keyed by portfolio name and locale, and returned as a Swing tree node.
	 */
	public DefaultMutableTreeNode getPortfolioActions(String portfolioName,
			Locale locale) throws McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPortfolioActions");

			return mcrService_.getPortfolioActions(portfolioName, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPortfolioActions");
		}
	}

	/**
	 * Keyed by application name rather than by portfolio. Otherwise it mirrors
	 * getPortfolioActions.
	 */
	public DefaultMutableTreeNode getPreferenceActions(String appName,
			Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getPreferenceActions");

			return mcrService_.getPreferenceActions(appName, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getPreferenceActions");
		}
	}

	/**
	 * Shares its label with the two-argument overload below. This form additionally passes
	 * packageName, so the two calls reach different delegate methods.
	 */
	public McrProviderDefinition getProviderDefByResourceType(
			McrID resourceTypeID, String packageName, Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getProviderDefByResourceType");

			return mcrService_.getProviderDefByResourceType(resourceTypeID,
					packageName, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getProviderDefByResourceType");
		}
	}

	/**
	 * Has no package name argument, and like its sibling it declares only McrAccessException.
	 */
	public McrProviderDefinition getProviderDefByResourceType(
			McrID resourceTypeID, Locale locale) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getProviderDefByResourceType");

			return mcrService_.getProviderDefByResourceType(resourceTypeID,
					locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getProviderDefByResourceType");
		}
	}

	/**
	 * Lookup by provider definition ID, with both not-found and access exceptions passed through.
	 */
	public McrProviderDefinition getProviderDefinition(McrID providerDefID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getProviderDefinition");

			return mcrService_.getProviderDefinition(providerDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getProviderDefinition");
		}
	}

	/**
	 * Lists the IDs that getProviderDefinition can resolve.
	 */
	public HashSet getProviderDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getProviderDefinitionIDs");

			return mcrService_.getProviderDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getProviderDefinitionIDs");
		}
	}

	/**
	 * Resource type lookup. The resulting ID type is the one getMapperDefByResourceType and
	 * getProviderDefByResourceType take.
	 */
	public McrResourceType getResourceType(McrID resourceTypeID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getResourceType");

			return mcrService_.getResourceType(resourceTypeID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getResourceType");
		}
	}

	/**
	 * Lists resource type IDs for a package version.
	 */
	public HashSet getResourceTypeIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getResourceTypeIDs");

			return mcrService_.getResourceTypeIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getResourceTypeIDs");
		}
	}

	/**
	 * Role lookup by ID and locale. It is separate from the roleName strings accepted by getAction
	 * and getActions.
	 */
	public McrRole getRole(McrID roleID, Locale locale)
			throws McrComponentNotFoundException, McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getRole");

			return mcrService_.getRole(roleID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getRole");
		}
	}

	/**
	 * Lists role IDs for a package version.
	 */
	public HashSet getRoleIDs(String packageName, String packageVersion)
			throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getRoleIDs");

			return mcrService_.getRoleIDs(packageName, packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getRoleIDs");
		}
	}

	/**
	 * The four String arguments are positional: component type, package name, package version and
	 * component name. Swapping any two still compiles. The raw bytes are returned as received.
	 */
	public byte[] getSerializedComponent(String componentType,
			String packageName, String packageVersion, String componentName)
			throws McrComponentNotFoundException, McrAccessException,
			IOException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getSerializedComponent");

			return mcrService_.getSerializedComponent(componentType,
					packageName, packageVersion, componentName);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getSerializedComponent");
		}
	}

	/**
	 * Returns the shared static Statistics, not a snapshot, so callers see one object across all
	 * instances.
	 */
	public Statistics getStats() {
		return MM_SERVICE_STATS;
	}

	/**
	 * Returns the same Status instance that was passed into the Statistics constructor.
	 */
	public Status getStatus() {
		return MM_SERVICE_STATUS;
	}

	/**
	 * Lookup by mapper definition ID that calls the delegate's getVMMapperDefinition, which is
	 * separate from getMapperDefinition.
	 */
	public McrVMMapperDefinition getVMMapperDefinition(McrID mapperDefID,
			Locale locale) throws McrComponentNotFoundException,
			McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getVMMapperDefinition");

			return mcrService_.getVMMapperDefinition(mapperDefID, locale);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getVMMapperDefinition");
		}
	}

	/**
	 * Lists the IDs that getVMMapperDefinition can resolve.
	 */
	public HashSet getVMMapperDefinitionIDs(String packageName,
			String packageVersion) throws McrAccessException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getVMMapperDefinitionIDs");

			return mcrService_.getVMMapperDefinitionIDs(packageName,
					packageVersion);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getVMMapperDefinitionIDs");
		}
	}

	/**
	 * Hard-coded literal. It is not derived from any package version data the delegate holds.
	 */
	public String getVersion() {
		return "1.1.4";
	}

	/**
	 * Declares only McrConnectException, unlike most getters here, which declare
	 * McrAccessException.
	 */
	public McrUtilVersionCache getVersionCache() throws McrConnectException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.getVersionCache");

			return mcrService_.getVersionCache();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.getVersionCache");
		}
	}

	/**
	 * All three importPackage overloads record under one label. Whether the file is taken as
	 * historical and whether it is verified come from the two flags, which are forwarded in that
	 * order.
	 */
	public void importPackage(String jarFileName, boolean isHistorical,
			boolean verifyPackages) throws McrImportFailedException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.importPackage");

			mcrService_.importPackage(jarFileName, isHistorical, verifyPackages);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.importPackage");
		}
	}

	/**
	 * Adds a Writer that is forwarded to the delegate. This method neither flushes nor closes it;
	 * that is left to the caller.
	 */
	public void importPackage(String jarFileName, boolean isHistorical,
			boolean verifyPackages, Writer messageWriter)
			throws McrImportFailedException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.importPackage");

			mcrService_.importPackage(jarFileName, isHistorical,
					verifyPackages, messageWriter);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.importPackage");
		}
	}

	/**
	 * Passes an already-open JarFile along with its name. This method does not close the JarFile,
	 * so the caller still owns it.
	 */
	public void importPackage(String jarFileName, boolean isHistorical,
			boolean verifyPackages, JarFile jFile)
			throws McrImportFailedException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.importPackage");

			mcrService_.importPackage(jarFileName, isHistorical,
					verifyPackages, jFile);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.importPackage");
		}
	}

	/**
	 * Untraced read of the delegate's state. It is shared, so every instance reports the same
	 * answer.
	 */
	public boolean isInitialized() {
		return mcrService_.isInitialized();
	}

	/**
	 * Untraced registration on the shared delegate, paired with deregisterServerListener.
	 */
	public void registerServerListener(IPfServerDown listener) {
		mcrService_.registerServerListener(listener);
	}

	/**
	 * Untraced forward whose boolean result comes straight from the delegate.
	 */
	public boolean remove() {
		return mcrService_.remove();
	}

	/**
	 * The isHistorical flag plays the same role as in importPackage. Dependency, not-found and
	 * access exceptions all propagate after the trace stops.
	 */
	public void removePackage(String packageName, String packageVersion,
			boolean isHistorical) throws McrComponentNotFoundException,
			McrDependencyException, McrAccessException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.removePackage");

			mcrService_.removePackage(packageName, packageVersion, isHistorical);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.removePackage");
		}
	}

	/**
	 * The second argument, named portfolioPackage here, occupies the same position as
	 * portfolioName in addPortfolioChangeProxyListener.
	 */
	public void removePortfolioChangeProxyListener(
			IMcrPortfolioChangeListener proxyListener, String portfolioPackage)
			throws McrConnectException {

		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.removePortfolioChangeProxyListener");

			mcrService_.removePortfolioChangeProxyListener(proxyListener,
					portfolioPackage);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.removePortfolioChangeProxyListener");
		}
	}

	/**
	 * Removal counterpart of addVersionCacheChangeProxyListener, with the same single-listener
	 * argument.
	 */
	public void removeVersionCacheChangeProxyListener(
			IMcrVersionChangeListener proxyListener) throws McrConnectException {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.removeVersionCacheChangeProxyListener");

			mcrService_.removeVersionCacheChangeProxyListener(proxyListener);
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.removeVersionCacheChangeProxyListener");
		}
	}

	/**
	 * Untraced; it returns the delegate's result unchanged.
	 */
	public boolean restore() {
		return mcrService_.restore();
	}

	/**
	 * Untraced, like restore and remove, so no timing is recorded for state persistence.
	 */
	public boolean saveState() {
		return mcrService_.saveState();
	}

	/**
	 * Traced like the data calls. Because the delegate is static, shutting down through any
	 * instance reaches the one shared McrClientServer.
	 */
	public void shutdown() {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.shutdown");

			mcrService_.shutdown();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.shutdown");
		}
	}

	/**
	 * Traced start of the shared delegate. Calling it through a second instance targets the same
	 * object as the first.
	 */
	public void startup() {
		try {
			PsPerfTraceManager.getSingleton().start(
					"McrImplComponent.startup");

			mcrService_.startup();
		} finally {
			PsPerfTraceManager.getSingleton().stop(
					"McrImplComponent.startup");
		}
	}
}
