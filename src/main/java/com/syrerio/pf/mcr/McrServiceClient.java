package com.syrerio.pf.mcr;

import com.ibm.logging.IGate;
import com.objectspace.voyager.Proxy;
import com.objectspace.voyager.RuntimeRemoteException;
import com.objectspace.voyager.space.publishing.ISubscriber;
import com.objectspace.voyager.space.publishing.Topic;
import com.objectspace.voyager.vrmp.dgc.IDGCListener;
import com.syrerio.core.component.VersionHelper;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfServiceLocator;
import com.syrerio.pf.mcr.external.IMcrConnectionAdapter;
import com.syrerio.pf.mcr.external.IMcrHelpChangeListener;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeFilter;
import com.syrerio.pf.mcr.external.IMcrRegistryChangeListener;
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
import com.syrerio.pf.mcr.external.McrMapperDefinition;
import com.syrerio.pf.mcr.external.McrPackage;
import com.syrerio.pf.mcr.external.McrPackageID;
import com.syrerio.pf.mcr.external.McrProviderDefinition;
import com.syrerio.pf.mcr.external.McrRegistryChangeComponentFilter;
import com.syrerio.pf.mcr.external.McrRegistryChangeEvent;
import com.syrerio.pf.mcr.external.McrRegistryChangeFilter;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrRole;
import com.syrerio.pf.mcr.external.McrVMMapperDefinition;
import com.syrerio.pf.mcr.external.McrVersionChangeEvent;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.mcr.internal.McrDataSource;
import com.syrerio.pf.mcr.util.McrUtilVersionCache;

import java.io.IOException;
import java.net.URL;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

//-----------------------------------------------------------------------------
// Class: McrServiceClient
//
// Description: The McrServiceClient for connecting to the Mcr service. 
//			   
//-----------------------------------------------------------------------------
public class McrServiceClient implements IMcrInternalServices,
		IMcrPrivilegedServices, IPfRASConstants, IDGCListener {

	private static final String COPYRIGHT = "" + //
			"\n\nLicensed Materials - Property of Examplesoft" + //
			"\n5698-TKS" + //
			"\n(C) Copyright Examplesoft 2000. All rights reserved." + //
			"\n\nUS Government Users Restricted Rights - Use, duplication, or" + //
			"\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft."
			+ "\n\n";

	/**
	 * The Properties object handed to a constructor, or a fresh empty one when that argument was
	 * null; getMcrLocation returns this same reference. It stays null after the no-argument
	 * constructor, and later direct calls to findMcrLocation or initServerSideCache do not update
	 * it even when they are given different properties.
	 */
	private Properties mcrLocation_;
	/**
	 * Remote registry service found through PfServiceLocator and assigned by findMcrLocation or
	 * initServerSideCache. Every forwarding method dereferences it without a null check, so a
	 * NullPointerException, which the RuntimeRemoteException handlers do not catch, results if
	 * neither method has run. It is also cast to a Voyager Proxy to read its URL, so the locator
	 * must return a proxy object.
	 */
	private IMcrClientServer serverProxy_;
	/**
	 * Sent with every lookup that returns localized components, such as actions, definitions,
	 * packages and roles; the ID listings never send it. It is assigned only by the three-argument
	 * constructor, so clients built any other way pass null to the server.
	 */
	private Locale locale_ = null;
	/**
	 * Maps each help listener to the single ISubscriber created for it. The presence of a key is
	 * what keeps a second addHelpChangeListener call for the same listener from subscribing twice,
	 * and removal relies on finding the subscriber here to unsubscribe it.
	 */
	private HashMap helpListeners_ = new java.util.HashMap();
	/**
	 * Maps each registry listener to what was subscribed for it: one ISubscriber from the
	 * single-filter add, or a HashSet of ISubscribers from the array add.
	 * removeRegistryChangeListener checks which shape it finds, so any new way of registering must
	 * store one of these two shapes.
	 */
	private HashMap listeners_ = new java.util.HashMap();
	/**
	 * Text after the first colon of the proxy URL, with semicolons turned into spaces and outer
	 * whitespace trimmed; it is also the argument McrNotificationSubspace.create receives in
	 * findMcrLocation. It remains null until a connection is made.
	 */
	private String serviceLocation_ = null;

	// Ras constants

	private static String RAS_CLASS_NAME = "McrServiceClient";
	/**
	 * Each of these strings is the method signature passed with RAS_CLASS_NAME to the trace entry
	 * and exit calls, so every trace record names the class and the overload it came from;
	 * renaming or adding an overload calls for a matching constant to keep records
	 * distinguishable.
	 */
	private static String RAS_CTOR1 = RAS_CLASS_NAME + "()";
	private static String RAS_CTOR2 = RAS_CLASS_NAME + "(Properties)";
	private static String RAS_CTOR3 = RAS_CLASS_NAME + "(Properties, Locale)";
	private static String RAS_ADD_HELP_CHANGE_LISTENER = "addHelpChangeListener(IMcrHelpChangeListener)";
	private static String RAS_ADD_REGISTRY_CHANGE_LISTENER1 = "addRegistryChangeListener(IMcrRegistryChangeListener, IMcrRegistryChangeFilter)";
	private static String RAS_ADD_REGISTRY_CHANGE_LISTENER2 = "addRegistryChangeListener(IMcrRegistryChangeListener, IMcrRegistryChangeFilter[])";
	private static String RAS_DESTROY = "destroy()";
	private static String RAS_FIND_MCR_LOCATION = "findMcrLocation(Properties)";
	private static String RAS_GET_ACTION1 = "getAction(McrID, String)";
	private static String RAS_GET_ACTION2 = "getAction(McrID)";
	private static String RAS_GET_ACTIONS1 = "getActions(HashSet, String)";
	private static String RAS_GET_ACTIONS2 = "getActions(HashSet, String, boolean)";
	private static String RAS_GET_ACTIONS3 = "getActions(String)";
	private static String RAS_GET_ACTIONS_BY_CLASS = "getActionsByClass(HashSet, String, boolean)";
	private static String RAS_GET_ACTIONS_BY_CLASS_NAME = "getActionsByClassName(HashSet, String)";
	private static String RAS_GET_ACTION_GROUP = "getActionGroup(McrID)";
	private static String RAS_GET_ACTION_GROUP_ADD = "getActionGroupAdd(McrID)";
	private static String RAS_GET_ACTION_GROUP_ADD_IDS = "getActionGroupAddIDs(String, String)";
	private static String RAS_GET_ACTION_GROUP_IDS = "getActionGroupIDs(String, String)";
	private static String RAS_GET_ACTION_IDS1 = "getActionIDs(String, String)";
	private static String RAS_GET_ACTION_IDS2 = "getActionIDs(McrActivityFUDefinition)";
	private static String RAS_GET_ACTION_IDS3 = "getActionIDs(McrFUDefinition)";
	private static String RAS_GET_ACTIVITY_FU_DEFINITION = "getActivityFUDefinition(McrID)";
	private static String RAS_GET_ACTIVITY_FU_DEFINITION_IDS = "getActivityFUDefinitionIDs(String, String)";
	private static String RAS_GET_CLASS_FILE_LOCATIONS = "getClassFileLocations()";
	private static String RAS_GET_CONNECTION_ADAPTER = "getConnectionAdapter(McrID)";
	private static String RAS_GET_CONNECTION_ADAPTER_DEFINITION = "getConnectionAdapterDefinition(McrID)";
	private static String RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS = "getConnectionAdapterDefinitionIDs(String, String)";
	private static String RAS_GET_CONNECTION_ADAPTER_IDS = "getConnectionAdapterIDs(String, String)";
	private static String RAS_GET_DATA_SOURCE = "getDataSource()";
	private static String RAS_GET_FU_DEFINITION1 = "getFUDefinition(McrAction)";
	private static String RAS_GET_FU_DEFINITION2 = "getFUDefinition(McrID)";
	private static String RAS_GET_FU_DEFINITION_IDS = "getFUDefinitionIDs(String, String)";
	private static String RAS_GET_FU_GUI_DEFINITION = "getFUGUIDefinition(McrID)";
	private static String RAS_GET_FU_GUI_DEFINITION_IDS = "getFUGUIDefinitionIDs(String, String)";
	private static String RAS_GET_FU_IMPL_DEFINITION = "getFUImplDefinition(McrID)";
	private static String RAS_GET_FU_IMPL_DEFINITION_IDS = "getFUImplDefinitionIDs(String, String)";
	private static String RAS_GET_JAR_FILE_NAMES = "getJarFileNames()";
	private static String RAS_GET_LOCALE = "getLocale()";
	private static String RAS_GET_MAPPER_DEFINITION1 = "getMapperDefinition(McrID)";
	private static String RAS_GET_MAPPER_DEFINITION2 = "getMapperDefinition(McrResourceType)";
	private static String RAS_GET_MAPPER_DEFINITION_BY_RESOURCE_TYPE_ID = "getMapperDefinitionByResourceTypeID(McrID)";
	private static String RAS_GET_MAPPER_DEFINITION_IDS = "getMapperDefinitionIDs(String, String)";
	private static String RAS_GET_MCR_LOCATION = "getMcrLocation()";
	private static String RAS_GET_PACKAGE = "getPackage(McrPackageID)";
	private static String RAS_GET_PACKAGE_FILE_NAMES = "getPackageFileNames(String, String)";
	private static String RAS_GET_PACKAGE_NAMES = "getPackageNames()";
	private static String RAS_GET_PACKAGE_VERSIONS = "getPackageVersions(String)";
	private static String RAS_GET_PORTFOLIO_ACTIONS1 = "getPortfolioActions(String, IMcrPortfolioChangeListener)";
	private static String RAS_GET_PORTFOLIO_ACTIONS2 = "getPortfolioActions(String)";
	private static String RAS_GET_PREFERENCE_ACTIONS = "getPreferenceActions(String)";
	private static String RAS_GET_PROVIDER_DEFINITION1 = "getProviderDefinition(McrID)";
	private static String RAS_GET_PROVIDER_DEFINITION2 = "getProviderDefinition(McrResourceType)";
	private static String RAS_GET_PROVIDER_DEFINITION3 = "getProviderDefinition(McrResourceType, String)";
	private static String RAS_GET_PROVIDER_DEFINITION_BY_RESOURCE_TYPE_ID = "getProviderDefinitionByResourceTypeID(McrID, String)";
	private static String RAS_GET_PROVIDER_DEFINITION_IDS = "getProviderDefinitionIDs(String, String)";
	private static String RAS_GET_RESOURCE_TYPE = "getResourceType(McrID)";
	private static String RAS_GET_RESOURCE_TYPE_IDS = "getResourceTypeIDs(String, String)";
	private static String RAS_GET_ROLE = "getRole(McrID)";
	private static String RAS_GET_ROLE_IDS = "getRoleIDs(String, String)";
	private static String RAS_GET_SERVER_PROXY = "getServerProxy()";
	private static String RAS_GET_SERVICE_LOCATION = "getServiceLocation()";
	private static String RAS_GET_VM_MAPPER_DEFINITION = "getVMMapperDefinition(McrID)";
	private static String RAS_GET_VM_MAPPER_DEFINITION_IDS = "getVMMapperDefinitionIDs(String, String)";
	private static String RAS_REGISTRY_CHANGED = "registryChanged(McrRegistryChangeEvent)";
	private static String RAS_REMOVE_HELP_CHANGE_LISTENER = "removeHelpChangeListener(IMcrHelpChangeListener)";
	private static String RAS_REMOVE_PACKAGE = "removePackage(String, String, boolean)";
	private static String RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER1 = "removePortfolioChangeListener(IMcrPortfolioChangeListener)";
	private static String RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER2 = "removePortfolioChangeListener(IMcrPortfolioChangeListener, String)";
	private static String RAS_REMOVE_REGISTRY_CHANGE_LISTENER = "removeRegistryChangeListener(IMcrRegistryChangeListener)";
	private static String RAS_SET_LOCALE = "setLocale(Locale)";

	/**
	 * Trace labels for the version cache methods and for initServerSideCache, used in the same way
	 * as the signature strings above.
	 */
	private static String RAS_INIT_VERSION_CACHE = "initVersionCache(IMcrVersionChangeListener)";
	private static String RAS_REMOVE_VERSION_CHANGE_LISTENER = "removeVersionCacheChangeListener(IMcrVersionChangeListener)";
	private static String RAS_INIT_SERVER_SIDE_CACHE = "rasInitServerSideCache(Properties)";

	/**
	 * Per-instance cache from McrID to McrResourceType, filled on demand by getResourceType and
	 * emptied one entry at a time by EResourceTypeChangeListener when the registry reports a
	 * change. Both sides synchronize on the map itself, so any new access must take the same lock.
	 * Entries are never evicted otherwise.
	 */
	private HashMap rtCache_ = new HashMap();

	// end ras constants

	// version cache
	private static McrUtilVersionCache versionCache_ = null;
	/**
	 * Version comparator obtained from VersionHelper on the first compareVersions call and reused
	 * by every later comparison in the JVM.
	 */
	private static Comparator versionComparator_ = null;
	/**
	 * The one version listener registered on the server for the whole JVM. The first successful
	 * initVersionCache sets it, later calls see it non-null and skip registration, and finalize
	 * clears it when the last counted client is collected.
	 */
	private static IMcrVersionChangeListener versionChangeListener_ = null;
	/**
	 * Number of instances that have joined the version cache. Each instance adds one at most, and
	 * finalize subtracts one for each counted instance; reaching zero triggers removal of the
	 * shared listener. Reads and writes happen under the class lock.
	 */
	private static int versionCacheClients_ = 0;
	/**
	 * Marks that this instance has been counted in versionCacheClients_. It keeps repeated
	 * initVersionCache calls on one instance from counting it twice and lets finalize decrement
	 * only instances that were actually counted.
	 */
	private boolean countedForVersionCache_ = false;
	/**
	 * Guards only the read-and-replace of versionCache_ in setVersionCache. It is separate from
	 * the class lock used by initVersionCache and finalize, so server notifications can update the
	 * cache without waiting on those.
	 */
	private static final Object versionCacheLock_ = new Object();

	private static final boolean DEBUG = false;

	/**
	 * Builds a client with no connection: no server proxy, no notification subscriptions and no
	 * place in the version cache count. findMcrLocation or initServerSideCache must be called
	 * before any remote method is used.
	 */
	public McrServiceClient() {
		// Every trace call in this class is guarded twice, first by the gate's isLogging switch
		// and then by PfisLoggable for the event value; entry and exit use distinct values, and
		// the constructors use their own pair. Nothing is formatted or sent when either check is
		// false.
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18560L)) {
			McrLoggers.Trace.entry(18560L, RAS_CLASS_NAME,
					RAS_CTOR1);
		}
		// Explicitly records that neither a location nor a server proxy exists yet; getMcrLocation
		// and getServerProxy both return null for such a client.
		mcrLocation_ = null;
		serverProxy_ = null;
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18688L)) {
			McrLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR1);
		}
	}

	/**
	 * Connects at construction time. If findMcrLocation fails, its McrConnectException propagates
	 * and no instance is returned, though static version cache state changed before the failure
	 * stays as it is.
	 */
	public McrServiceClient(Properties location) throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18560L)) {
			McrLoggers.Trace.entry(18560L, RAS_CLASS_NAME,
					RAS_CTOR2);
		}
		// A null argument is replaced by an empty Properties so the service locator always gets a
		// map, and getMcrLocation later returns a non-null value for this client.
		if (location == null) {
			mcrLocation_ = new Properties();
		} else {
			mcrLocation_ = location;
		}
		// The caller's own Properties object is passed on; findMcrLocation only reads it when
		// handing it to the locator.
		findMcrLocation(mcrLocation_);
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18688L)) {
			McrLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR2);
		}
	}

	/**
	 * Same connection sequence as the two-argument form, except that the locale is stored so that
	 * it is sent on every later lookup. A null locale behaves the same as using the two-argument
	 * constructor.
	 */
	public McrServiceClient(Properties location, Locale locale)
			throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18560L)) {
			McrLoggers.Trace.entry(18560L, RAS_CLASS_NAME,
					RAS_CTOR3);
		}
		if (location == null) {
			mcrLocation_ = new Properties();
		} else {
			mcrLocation_ = location;
		}
		locale_ = locale;
		findMcrLocation(mcrLocation_);
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 18688L)) {
			McrLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR3);
		}
	}

	private void dumpVersionCache() {
		versionCache_.dump();
	}

	/**
	 * Wraps the listener in McrHelpChangeAdapter and subscribes it to the single help reload topic
	 * through the notification subspace; it therefore requires findMcrLocation to have created the
	 * subspace. Any failure, including a null listener or missing subspace, is wrapped in
	 * McrConnectException.
	 */
	public void addHelpChangeListener(IMcrHelpChangeListener listener)
			throws McrConnectException {

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_ADD_HELP_CHANGE_LISTENER);
		}

		ISubscriber subscriber;

		try {
			// HashMap keys use the listener's equals and hashCode, so two listeners that compare
			// equal share one subscription and a repeat call with the same listener is a no-op.
			if (!helpListeners_.containsKey(listener)) {
				subscriber = McrNotificationSubspace
						.subscribe(new McrHelpChangeAdapter(listener));
				subscriber.subscribe(new Topic("mcr.uahelp.reload"));
				// The map entry is written only after both subscribe steps succeed, so
				// removeHelpChangeListener finds only complete subscriptions.
				helpListeners_.put(listener, subscriber);
			}
		} catch (Throwable e) {
			throw new McrConnectException(e);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_ADD_HELP_CHANGE_LISTENER);
		}
	}

	/**
	 * Called only from getPortfolioActions with a listener. Nothing is recorded locally: the
	 * server keeps the registration keyed by portfolio name, and removePortfolioChangeListener
	 * asks the server to drop it by passing a fresh proxy for the same listener.
	 */
	private void addPortfolioChangeListener(
			IMcrPortfolioChangeListener listener, String name)
			throws McrConnectException {
		Object listenerProxy;

		try {
			// The listener is exported as a Voyager proxy typed by the listener interface so that
			// the server can call back into this VM.
			listenerProxy = Proxy
					.of(
							listener,
							new Class[] { IMcrPortfolioChangeListener.class });
			// The proxy was built implementing IMcrPortfolioChangeListener, so the cast holds; any
			// failure while building the proxy or calling the server becomes McrConnectException.
			serverProxy_.addPortfolioChangeProxyListener(
					(IMcrPortfolioChangeListener) listenerProxy, name);
		} catch (Throwable t) {

			throw new McrConnectException(t);
		}
	}

	/**
	 * Single-filter registration: the filter's topic string decides which registry events reach
	 * the listener through a new McrRegistryChangeAdapter. A null filter fails inside the try and
	 * surfaces as McrConnectException.
	 */
	public void addRegistryChangeListener(IMcrRegistryChangeListener listener,
			IMcrRegistryChangeFilter filter) throws McrConnectException {

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_ADD_REGISTRY_CHANGE_LISTENER1);
		}

		ISubscriber subscriber;

		try {
			subscriber = McrNotificationSubspace
					.subscribe(new McrRegistryChangeAdapter(listener));
			// Subscription happens before the old entry is removed, so during re-registration the
			// listener briefly has both the old and the new subscription active.
			subscriber.subscribe(new Topic(filter.getTopicString()));
			// Registering the same listener again unsubscribes and replaces the stored subscriber.
			// removeRegistryChangeListener unsubscribes only what is stored at that time.
			removeRegistryChangeListener(listener);
			listeners_.put(listener, subscriber);
		} catch (Throwable e) {
			throw new McrConnectException(e);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_ADD_REGISTRY_CHANGE_LISTENER1);
		}
	}

	/**
	 * Array form of registry registration, used when one listener should follow several topics at
	 * once. A null array throws NullPointerException on its length check, which is also wrapped in
	 * McrConnectException.
	 */
	public void addRegistryChangeListener(IMcrRegistryChangeListener listener,
			IMcrRegistryChangeFilter[] filters) throws McrConnectException {

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_ADD_REGISTRY_CHANGE_LISTENER2);
		}

		ISubscriber subscriber;

		try {
			// Each filter gets its own adapter and subscriber; all of them are collected in this
			// set so removeRegistryChangeListener can unsubscribe every one.
			HashSet subList = new HashSet();
			for (int i = 0; i < filters.length; i++) {
				subscriber = McrNotificationSubspace
						.subscribe(new McrRegistryChangeAdapter(listener));
				subscriber.subscribe(new Topic(filters[i].getTopicString()));
				subList.add(subscriber);
			}
			// An empty filters array stores an empty set and subscribes to nothing. A failure part
			// way through leaves the subscribers created so far active but unrecorded. Registering
			// the same listener again unsubscribes and replaces what is stored for it.
			removeRegistryChangeListener(listener);
			listeners_.put(listener, subList);
		} catch (Throwable e) {
			throw new McrConnectException(e);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_ADD_REGISTRY_CHANGE_LISTENER2);
		}
	}

	/**
	 * Exports the listener as a Voyager proxy restricted to IMcrVersionChangeListener and
	 * registers it on the server so the server can call back into this VM. Called only from
	 * initVersionCache while it holds the class lock; a failure is printed to standard output and
	 * then wrapped.
	 */
	private void addVersionCacheChangeListener(IMcrVersionChangeListener listener)
			throws McrConnectException {
		Object listenerProxy;

		try {
			listenerProxy = Proxy
					.of(
							listener,
							new Class[] { IMcrVersionChangeListener.class });
			serverProxy_.addVersionCacheChangeProxyListener((IMcrVersionChangeListener) listenerProxy);
		} catch (Throwable t) {
			System.out.println(t);
			throw new McrConnectException(t);
		}
	}

	/**
	 * Static, so it works without a connected client. The result follows the Comparator contract:
	 * negative when v1 orders before v2, zero when equal, positive when after, with the ordering
	 * defined by VersionHelper's comparator.
	 */
	public static int compareVersions(String v1, String v2) {
		if (versionComparator_ == null) {
			versionComparator_ = VersionHelper.getVersionComparator();
		}

		return versionComparator_.compare(v1, v2);
	}

	/**
	 * Hands the listener to the server for removal. A RuntimeRemoteException from this call is
	 * dropped without trace, so callers get no sign that the server could not be reached; other
	 * runtime exceptions still propagate.
	 */
	public void deregisterServerListener(IPfServerDown serverDown) {
		try {
			serverProxy_.deregisterServerListener(serverDown);
		} catch (RuntimeRemoteException t) {
		}
	}

	public void destroy() {
	}

	public boolean discardingReference() {
		return false;
	}

	/**
	 * When the last client using the version cache is garbage collected, it removes the JVM-wide
	 * version listener through its own server proxy. Errors are only printed, because finalize
	 * cannot usefully throw. versionChangeListener_ is cleared afterwards.
	 */
	protected void finalize() {
		synchronized (McrServiceClient.class) {
		// Short-circuit order matters: only counted instances decrement, and removal runs only
		// when the count reaches zero with a listener set. Example: two counted clients give a
		// count of 2; finalizing the first leaves 1 and removes nothing; finalizing the second
		// gives 0 and removes the listener. versionCache_ itself is left in place.
		if (countedForVersionCache_ && --versionCacheClients_ == 0
				&& versionChangeListener_ != null) {
			try {
				// Removal goes through this instance's serverProxy_, which may differ from the
				// proxy of the instance that originally registered the listener.
				removeVersionCacheChangeListener(versionChangeListener_);
			} catch (McrConnectException e) {
				e.printStackTrace();
			}
			// Cleared even when removal failed, so the next initVersionCache call registers a new
			// listener and fetches the cache again.
			versionChangeListener_ = null;
		}
		}
	}

	/**
	 * Connects this client: locates the service, records its location, creates the notification
	 * subspace, registers the resource-type eviction listener and joins the version cache, in that
	 * order. It can be called again; each call replaces serverProxy_ and serviceLocation_ and
	 * registers another eviction listener.
	 */
	public void findMcrLocation(Properties location) throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_FIND_MCR_LOCATION);
		}
		// A null argument becomes a local empty Properties for the lookup only; mcrLocation_ is
		// not touched here.
		if (location == null) {
			location = new Properties();
		}

		// The service is requested by a fixed name and version string together with the location
		// properties. A null result is turned into McrConnectException wrapping a
		// NullPointerException, leaving serverProxy_ null.
		serverProxy_ = (IMcrClientServer) PfServiceLocator.findService(
				"PsMcrImpl", "1.1.4", location);
		if (serverProxy_ == null) {
			throw new McrConnectException(new NullPointerException());
		}

		String proxyStr = ((Proxy) serverProxy_).getURL();
		String serviceLoc = proxyStr.substring(proxyStr.indexOf(":") + 1)
				.replace(';', ' ').trim();

		serviceLocation_ = serviceLoc;
		// serverProxy_ and serviceLocation_ are already set when this block starts, so they remain
		// set even if subspace creation or either registration fails. Every failure is printed and
		// then wrapped in McrConnectException.
		try {
			// create the notification subspace before registering listeners
			McrNotificationSubspace.create(serviceLoc);

			// The filter restricts notifications to components of type ResourceType, which are the
			// only ones kept in rtCache_.
			McrRegistryChangeComponentFilter filter = new McrRegistryChangeFilter();
			filter.setTypeFilter("ResourceType");
			IMcrRegistryChangeListener listener = new EResourceTypeChangeListener();
			addRegistryChangeListener(listener, filter);

			// A new listener is created on every call, but initVersionCache only uses it when no
			// JVM-wide version listener exists yet; otherwise it is dropped after this instance is
			// counted.
			initVersionCache(new EVersionCacheChangeListener());
		} catch (Throwable t) {
			t.printStackTrace();
			throw new McrConnectException(t);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_FIND_MCR_LOCATION);
		}
	}

	/**
	 * Pattern shared by the forwarding methods: one remote call, with
	 * McrComponentNotFoundException and McrAccessException from the proxy passed straight through,
	 * RuntimeRemoteException rewrapped, and any other runtime exception propagating unchanged.
	 * Whatever the server returns, including null, is handed back as is.
	 */
	public McrAction getAction(McrID actionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION2);
		}

		McrAction retVal = null;

		try {
			retVal = serverProxy_.getAction(actionID, locale_);
		} catch (RuntimeRemoteException re) {
			// Every forwarding method uses this same message and keeps the remote exception as the
			// cause, so callers can tell connection failures from registry errors by type alone.
			throw new McrConnectException("Could not connect to server", re);
		}

		// The exit record is written only on normal return; when an exception is thrown the trace
		// shows an entry with no matching exit.
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION2);
		}

		return retVal;
	}

	/**
	 * Same as the single-argument lookup but also sends the asset type, so the server selects the
	 * action for that type of asset; a null asset type is passed through as is.
	 */
	public McrAction getAction(McrID actionID, String assetType)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION1);
		}

		McrAction retVal = null;

		try {
			retVal = serverProxy_.getAction(actionID, assetType, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION1);
		}

		return retVal;
	}

	/**
	 * Looks up an action group by ID in this client's locale; a missing group is reported by the
	 * server as McrComponentNotFoundException.
	 */
	public McrActionGroup getActionGroup(McrID actionGroupID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP);
		}

		McrActionGroup retVal = null;

		try {
			retVal = serverProxy_.getActionGroup(actionGroupID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP);
		}

		return retVal;
	}

	/**
	 * Looks up an action group addition by ID with this client's locale, following the same error
	 * handling as the other single-component lookups.
	 */
	public McrActionGroupAdd getActionGroupAdd(McrID actionGroupAddID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_ADD);
		}

		McrActionGroupAdd retVal = null;

		try {
			retVal = serverProxy_.getActionGroupAdd(actionGroupAddID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_ADD);
		}

		return retVal;
	}

	/**
	 * Like the other ID listings, sends only the portfolio name and version, never the locale, and
	 * returns the server's HashSet without copying it.
	 */
	public HashSet getActionGroupAddIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_ADD_IDS);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getActionGroupAddIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_ADD_IDS);
		}

		return retVal;
	}

	/**
	 * Lists the action group IDs for one portfolio name and version; the locale plays no part
	 * because only identifiers come back.
	 */
	public HashSet getActionGroupIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_IDS);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getActionGroupIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_GROUP_IDS);
		}

		return retVal;
	}

	/**
	 * Java picks this overload or the McrFUDefinition one by the argument's declared type, not its
	 * runtime class. McrActivityFUDefinition is assignable to McrFUDefinition, as
	 * getFUDefinition(McrAction) shows, so an activity definition held in an McrFUDefinition
	 * variable goes to the other overload.
	 */
	public HashSet getActionIDs(McrActivityFUDefinition def)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS2);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getActionIDs(def);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS2);
		}

		return retVal;
	}

	/**
	 * Sends the whole definition object rather than an ID; the server derives the action IDs from
	 * it.
	 */
	public HashSet getActionIDs(McrFUDefinition def) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS3);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getActionIDs(def);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS3);
		}

		return retVal;
	}

	/**
	 * Lists action IDs by portfolio name and version, unlike the two overloads above that start
	 * from a definition.
	 */
	public HashSet getActionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS1);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getActionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTION_IDS1);
		}

		return retVal;
	}

	/**
	 * Sends the caller's set of Class objects unchanged, without the supertype expansion that
	 * getActionsByClass performs; the result is a Swing tree node built by the server.
	 */
	public DefaultMutableTreeNode getActions(HashSet classes,
			String portfolioName) throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS1);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			retVal = serverProxy_.getActions(classes, portfolioName, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS1);
		}

		return retVal;
	}

	/**
	 * Same as the two-argument form plus the shortList flag, which is passed to the server as is.
	 */
	public DefaultMutableTreeNode getActions(HashSet classes,
			String portfolioName, boolean shortList) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS2);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			retVal = serverProxy_.getActions(classes, portfolioName, shortList,
					locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS2);
		}

		return retVal;
	}

	/**
	 * Unlike getActions, the classes are first expanded locally into the names of each class and
	 * all its superclasses and interfaces, and that name set is what the server receives.
	 */
	public DefaultMutableTreeNode getActionsByClass(HashSet classes,
			String portfolioName, boolean shortList) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS_BY_CLASS);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			// getClassNames runs inside the try but before the remote call; an element that is not
			// a Class causes a ClassCastException that escapes unwrapped, since only
			// RuntimeRemoteException is caught.
			retVal = serverProxy_.getActionsByClassMappingNames(
					getClassNames(classes), portfolioName, shortList, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS_BY_CLASS);
		}

		return retVal;
	}

	/**
	 * Sends the caller's set unchanged to the same server method as getActionsByClass, with
	 * shortList fixed to false; no supertype expansion is done here.
	 */
	public DefaultMutableTreeNode getActionsByClassName(HashSet classes,
			String portfolioName) throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS_BY_CLASS_NAME);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			retVal = serverProxy_.getActionsByClassMappingNames(classes,
					portfolioName, false, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIONS_BY_CLASS_NAME);
		}

		return retVal;
	}

	/**
	 * Get activity point definition from server
	 * 
	 * @param activityFUDefinitionID
	 *            ID of definition if it exists
	 * 
	 * @return the requested activity point definition
	 * 
	 * @exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * @exception McrConnectException
	 * @exception McrAccessException
	 */
	public McrActivityFUDefinition getActivityFUDefinition(
			McrID activityFUDefinitionID) throws McrComponentNotFoundException,
			McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIVITY_FU_DEFINITION);
		}

		McrActivityFUDefinition retVal = null;

		try {
			// Goes straight to the activity endpoint; getFUDefinition(McrAction) reaches the same
			// call when the action reports an activity FU.
			retVal = serverProxy_.getActivityFUDefinition(activityFUDefinitionID,
					locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIVITY_FU_DEFINITION);
		}

		return retVal;
	}

	public HashSet getActivityFUDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ACTIVITY_FU_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists the activity definition IDs for a portfolio name and version; no locale is
			// sent.
			retVal = serverProxy_.getActivityFUDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ACTIVITY_FU_DEFINITION_IDS);
		}

		return retVal;
	}

	/**
	 * Returns the server's URL array as is; no locale or arguments are sent.
	 */
	public URL[] getClassFileLocations() throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_CLASS_FILE_LOCATIONS);
		}

		URL[] retVal = null;

		try {
			retVal = serverProxy_.getClassFileLocations();
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_CLASS_FILE_LOCATIONS);
		}

		return retVal;
	}

	/**
	 * Builds the set of class names for getActionsByClass: each class contributes its own name
	 * and, through mapResourceType, the names of every superclass and interface it reaches. An
	 * empty input gives an empty set; duplicates collapse because the result is a HashSet. A null
	 * input throws NullPointerException.
	 */
	private HashSet getClassNames(HashSet classes) {
		HashSet retVal = new HashSet();

		Class mrtClass;
		java.util.Iterator iter = classes.iterator();
		HashMap map = new HashMap();

		while (iter.hasNext()) {
			// Each element of the caller's set must be a Class object.
			mrtClass = (Class) iter.next();

			mapResourceType(mrtClass, map, retVal);
		}

		return retVal;
	}

	/**
	 * Gets a connection adapter from the server
	 * 
	 * @param connectionAdapterID
	 *            id of the connection adapter
	 * 
	 * 	@return the connection adapter implementation
	 * 
	 * 	@exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public IMcrConnectionAdapter getConnectionAdapter(McrID connectionAdapterID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER);
		}

		IMcrConnectionAdapter retVal = null;

		try {
			// Returns whatever adapter object the server supplies for the ID, looked up with this
			// client's locale.
			retVal = serverProxy_.getConnectionAdapter(connectionAdapterID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER);
		}

		return retVal;
	}

	/**
	 * Gets a connection adapter definition from the server
	 * 
	 * @param connectionAdapterID
	 *            id of the connection adapter definition
	 * 
	 * 	@return the connection adapter definition
	 * 
	 * 	@exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public IMcrConnectionAdapter getConnectionAdapterDefinition(
			McrID connectionAdapterID) throws McrComponentNotFoundException,
			McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_DEFINITION);
		}

		IMcrConnectionAdapter retVal = null;

		try {
			// Same ID argument as getConnectionAdapter but a different server method; both return
			// the IMcrConnectionAdapter type.
			retVal = serverProxy_.getConnectionAdapterDefinition(connectionAdapterID,
					locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_DEFINITION);
		}

		return retVal;
	}

	/**
	 * Lists connection adapter definition IDs for a portfolio name and version.
	 */
	public HashSet getConnectionAdapterDefinitionIDs(String portfolioName,
			String version) throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getConnectionAdapterDefinitionIDs(portfolioName,
					version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS);
		}

		return retVal;
	}

	/**
	 * Lists connection adapter IDs for a portfolio name and version, separately from the
	 * definition IDs above.
	 */
	public HashSet getConnectionAdapterIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_IDS);
		}

		HashSet retVal = null;

		try {
			retVal = serverProxy_.getConnectionAdapterIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_CONNECTION_ADAPTER_IDS);
		}

		return retVal;
	}

	/**
	 * Returns the data source object supplied by the server; no locale or arguments are sent.
	 */
	public com.syrerio.pf.mcr.internal.McrDataSource getDataSource()
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_DATA_SOURCE);
		}

		McrDataSource retVal = null;

		try {
			retVal = serverProxy_.getDataSource();
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_DATA_SOURCE);
		}

		return retVal;
	}

	/**
	 * Chooses the server endpoint from the action itself: isActivityFU true sends the action's FU
	 * definition ID to getActivityFUDefinition, otherwise to getFUDefinition. Example: an activity
	 * action returns the activity definition typed as McrFUDefinition.
	 */
	public McrFUDefinition getFUDefinition(McrAction action)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION1);
		}

		McrFUDefinition retVal = null;

		try {
			// These reads on the action run locally before any remote call; a null action causes a
			// NullPointerException that is not wrapped.
			McrID id = action.getFUDefinitionID();
			if (action.isActivityFU()) {
				retVal = serverProxy_.getActivityFUDefinition(id, locale_);
			} else {
				retVal = serverProxy_.getFUDefinition(id, locale_);
			}
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION1);
		}

		return retVal;
	}

	/**
	 * Sends the given ID to the server's plain getFUDefinition; unlike the McrAction overload it
	 * never consults the activity endpoint.
	 */
	public McrFUDefinition getFUDefinition(McrID actionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION2);
		}

		McrFUDefinition retVal = null;

		try {
			retVal = serverProxy_.getFUDefinition(actionID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION2);
		}

		return retVal;
	}

	public HashSet getFUDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists FU definition IDs for a portfolio name and version.
			retVal = serverProxy_.getFUDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_DEFINITION_IDS);
		}

		return retVal;
	}

	/**
	 * Gets a functional unit gui definition from the server
	 * 
	 * @param fuGUIDefinitionID
	 *            id of the functional unit gui definition
	 * 
	 * 	@return the functional unit gui definition
	 * 
	 * 	@exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public McrFUGUIDefinition getFUGUIDefinition(McrID fuGUIDefinitionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_GUI_DEFINITION);
		}

		McrFUGUIDefinition retVal = null;

		try {
			// Looks up a GUI definition by ID in this client's locale.
			retVal = serverProxy_.getFUGUIDefinition(fuGUIDefinitionID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_GUI_DEFINITION);
		}

		return retVal;
	}

	public HashSet getFUGUIDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_GUI_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists GUI definition IDs for a portfolio name and version.
			retVal = serverProxy_.getFUGUIDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_GUI_DEFINITION_IDS);
		}

		return retVal;
	}

	/**
	 * Gets a functional unit implementation definition from the server
	 * 
	 * @param fuImplDefinitionID
	 *            id of the definition
	 * 
	 * 	@return the functional implementation definition
	 * 
	 * 	@exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public McrFUImplDefinition getFUImplDefinition(McrID fuImplDefinitionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_IMPL_DEFINITION);
		}

		McrFUImplDefinition retVal = null;

		try {
			// Looks up an implementation definition by ID in this client's locale.
			retVal = serverProxy_
					.getFUImplDefinition(fuImplDefinitionID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_IMPL_DEFINITION);
		}

		return retVal;
	}

	public HashSet getFUImplDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_FU_IMPL_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists implementation definition IDs for a portfolio name and version.
			retVal = serverProxy_.getFUImplDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_FU_IMPL_DEFINITION_IDS);
		}

		return retVal;
	}

	public Vector getJarFileNames() throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_JAR_FILE_NAMES);
		}

		Vector retVal = null;

		try {
			// Returns the server's Vector of jar file names; no arguments are sent.
			retVal = serverProxy_.getJarFileNames();
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_JAR_FILE_NAMES);
		}

		return retVal;
	}

	/**
	 * Get current locale setting for this client connection.
	 * 
	 * @return current locale
	 * 
	 */
	public Locale getLocale() {
		return locale_;
	}

	/**
	 * Gets a mapper definition from the server
	 * 
	 * @param mapperDefinitionID
	 *            id of the mapper definition
	 * 
	 * 	@return the mapper definition
	 * 
	 * 	@exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public McrMapperDefinition getMapperDefinition(McrID mapperDefinitionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION1);
		}

		McrMapperDefinition retVal = null;

		try {
			// Looks up a mapper by its own ID, as opposed to the two methods below that find one
			// by resource type.
			retVal = serverProxy_.getMapperDefinition(mapperDefinitionID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION1);
		}

		return retVal;
	}

	/**
	 * Resolves the mapper through the resource type's ID, the same server call
	 * getMapperDefinitionByResourceTypeID makes. A null type throws NullPointerException before
	 * the remote call, and the method does not declare McrComponentNotFoundException.
	 */
	public McrMapperDefinition getMapperDefinition(McrResourceType type)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION2);
		}

		McrMapperDefinition retVal = null;

		try {
			retVal = serverProxy_.getMapperDefByResourceType(type.getID(), locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION2);
		}

		return retVal;
	}

	/**
	 * Gets a mapper definition from the server.
	 * 
	 * @param typeID
	 *            id of the resource type for which the mapper is defined
	 * 
	 * 	@return the mapper definition
	 * 
	 * 	@exception McrConnectException
	 * 	@exception McrAccessException
	 */
	public McrMapperDefinition getMapperDefinitionByResourceTypeID(McrID typeID)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION_BY_RESOURCE_TYPE_ID);
		}

		McrMapperDefinition retVal = null;

		try {
			// Same server call as the McrResourceType overload, for callers that hold only the
			// type ID.
			retVal = serverProxy_.getMapperDefByResourceType(typeID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION_BY_RESOURCE_TYPE_ID);
		}

		return retVal;
	}

	public HashSet getMapperDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists mapper definition IDs for a portfolio name and version.
			retVal = serverProxy_.getMapperDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_MAPPER_DEFINITION_IDS);
		}

		return retVal;
	}

	public Properties getMcrLocation() {
		// The stored reference itself, so changes the caller makes to it are visible here; null
		// after the no-argument constructor.
		return mcrLocation_;
	}

	public McrPackage getPackage(McrPackageID id)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE);
		}

		McrPackage retVal = null;

		try {
			// Packages are identified by McrPackageID rather than McrID and are looked up in this
			// client's locale.
			retVal = serverProxy_.getPackage(id, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE);
		}

		return retVal;
	}

	/**
	 * IOException is declared because the server call declares it; this method adds no I/O of its
	 * own.
	 */
	public Vector getPackageFileNames(String name, String version)
			throws McrConnectException, McrAccessException,
			McrComponentNotFoundException, IOException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_FILE_NAMES);
		}

		Vector retVal = null;

		try {
			retVal = serverProxy_.getPackageFileNames(name, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_FILE_NAMES);
		}

		return retVal;
	}

	public HashSet getPackageNames() throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_NAMES);
		}

		HashSet retVal = null;

		try {
			// Returns the set of package names supplied by the server.
			retVal = serverProxy_.getPackageNames();
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_NAMES);
		}

		return retVal;
	}

	public HashSet getPackageVersions(String name) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_VERSIONS);
		}

		HashSet retVal = null;

		try {
			// Returns the server's set of versions for one package name.
			retVal = serverProxy_.getPackageVersions(name);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PACKAGE_VERSIONS);
		}

		return retVal;
	}

	public DefaultMutableTreeNode getPortfolioActions(String portfolioName)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PORTFOLIO_ACTIONS2);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			// Fetches the action tree for a portfolio in this client's locale without registering
			// for changes.
			retVal = serverProxy_.getPortfolioActions(portfolioName, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PORTFOLIO_ACTIONS2);
		}

		return retVal;
	}

	/**
	 * The listener is registered on the server before the tree is fetched, so changes after the
	 * fetch reach it. If registration fails, nothing is fetched; if the fetch fails, the
	 * registration stays in place. Trace records for the inner getPortfolioActions call nest
	 * inside this method's.
	 */
	public DefaultMutableTreeNode getPortfolioActions(String portfolioName,
			IMcrPortfolioChangeListener listener) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PORTFOLIO_ACTIONS1);
		}

		addPortfolioChangeListener(listener, portfolioName);

		DefaultMutableTreeNode retVal = getPortfolioActions(portfolioName);

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PORTFOLIO_ACTIONS1);
		}

		return retVal;
	}

	public DefaultMutableTreeNode getPreferenceActions(String preference)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PREFERENCE_ACTIONS);
		}

		DefaultMutableTreeNode retVal = null;

		try {
			// Fetches the action tree for a preference name in this client's locale.
			retVal = serverProxy_.getPreferenceActions(preference, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PREFERENCE_ACTIONS);
		}

		return retVal;
	}

	public McrProviderDefinition getProviderDefinition(McrID providerID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION1);
		}

		McrProviderDefinition retVal = null;

		try {
			// Looks up a provider by its own ID, with McrComponentNotFoundException for an unknown
			// ID.
			retVal = serverProxy_.getProviderDefinition(providerID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION1);
		}

		return retVal;
	}

	public McrProviderDefinition getProviderDefinition(McrResourceType resourceType)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION2);
		}

		McrProviderDefinition retVal = null;

		try {
			// Resolves a provider through the resource type's ID; a null resourceType throws
			// NullPointerException before any remote call.
			retVal = serverProxy_.getProviderDefByResourceType(resourceType.getID(),
					locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION2);
		}

		return retVal;
	}

	public McrProviderDefinition getProviderDefinition(
			McrResourceType resourceType, String scenario) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION3);
		}

		McrProviderDefinition retVal = null;

		try {
			// Adds the scenario to the resource-type lookup, so the server can choose among
			// providers for the same type; the scenario string is passed as is.
			retVal = serverProxy_.getProviderDefByResourceType(resourceType.getID(),
					scenario, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION3);
		}

		return retVal;
	}

	/**
	 * Get provider definition by resource type and scenario
	 * 
	 * @param typeID
	 *            resource type
	 * @param scenario
	 *            requested scenario
	 * 
	 * @return McrProviderDefinition for the supplied resource type
	 * 
	 * @exception McrConnectException
	 * @exception McrAccessException
	 */
	public McrProviderDefinition getProviderDefinitionByResourceTypeID(
			McrID typeID, String scenario) throws McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION_BY_RESOURCE_TYPE_ID);
		}

		McrProviderDefinition retVal = null;

		try {
			// Same server call as the McrResourceType and scenario overload, for callers holding
			// only the type ID.
			retVal = serverProxy_.getProviderDefByResourceType(typeID, scenario,
					locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION_BY_RESOURCE_TYPE_ID);
		}

		return retVal;
	}

	public HashSet getProviderDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists provider definition IDs for a portfolio name and version.
			retVal = serverProxy_.getProviderDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_PROVIDER_DEFINITION_IDS);
		}

		return retVal;
	}

	/**
	 * Gets the replacedByVersion if it exists for the given name and version
	 * 
	 * 
	 * @return the replacedByVersion that corresponds to the name and version
	 *         passed in
	 * 
	 */
	public static String getReplacedVersion(String name, String version) {
		// Static and usable without a connection: it returns null until some instance has loaded
		// the shared version cache, and afterwards whatever the cache reports for the name and
		// version.
		String retVal = null;
		if (versionCache_ != null) {
			retVal = versionCache_.getReplacedByVersion(name, version);
		}

		return retVal;
	}

	/**
	 * Serves resource types from rtCache_ and contacts the server only on a miss. A null ID
	 * returns null without any remote call. A null server answer is not cached, so repeated
	 * lookups of an unknown ID reach the server each time.
	 */
	public McrResourceType getResourceType(McrID id)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_RESOURCE_TYPE);
		}

		McrResourceType retVal = null;

		try {
			if (id != null) {
				// The lock is held across the remote call, so concurrent lookups on this instance
				// wait, and an eviction from EResourceTypeChangeListener cannot interleave between
				// the miss and the put.
				synchronized (rtCache_) {
					retVal = (McrResourceType) rtCache_.get(id);
					// Example: the first call for an ID misses, fetches the type and stores it; a
					// second call returns the stored object with no remote call, until a change
					// event for that ID evicts it.
					if (retVal == null) {
						retVal = serverProxy_.getResourceType(id, locale_);
						if (retVal != null) {
							rtCache_.put(id, retVal);
						}
					}
				}
			}
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_RESOURCE_TYPE);
		}

		return retVal;
	}

	public HashSet getResourceTypeIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_RESOURCE_TYPE_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists resource type IDs for a portfolio name and version; these lists bypass
			// rtCache_.
			retVal = serverProxy_.getResourceTypeIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_RESOURCE_TYPE_IDS);
		}

		return retVal;
	}

	public McrRole getRole(McrID roleID) throws McrComponentNotFoundException,
			McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ROLE);
		}

		McrRole retVal = null;

		try {
			// Looks up a role by ID in this client's locale.
			retVal = serverProxy_.getRole(roleID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ROLE);
		}

		return retVal;
	}

	public HashSet getRoleIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_ROLE_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists role IDs for a portfolio name and version.
			retVal = serverProxy_.getRoleIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_ROLE_IDS);
		}

		return retVal;
	}

	public IMcrClientServer getServerProxy() {
		// Exposes the raw server proxy, null when the client has not connected; calls made through
		// it skip this class's exception wrapping and tracing.
		return serverProxy_;
	}

	/**
	 * This method is used to get the URL string from the connected server
	 * 
	 * 
	 */
	public String getServiceLocation() {
		// Null until findMcrLocation or initServerSideCache runs; afterwards it holds the value
		// derived from the proxy URL, not the URL itself.
		return serviceLocation_;
	}

	/**
	 * Gets the version cache for this system
	 * 
	 * 
	 * @return version cache
	 * 
	 */
	public static McrUtilVersionCache getStaticCache() {
		// The shared cache for every instance in the JVM, null until the first fetch and replaced
		// whenever setVersionCache runs.
		return versionCache_;
	}

	/**
	 * Gets a virtual machine mapper definition from the server
	 * 
	 * @param vmMapperDefinitionID
	 *            id of the virtual machine mapper definition
	 * 
	 * 
	 * @return the mapper definition
	 * 
	 * 
	 * @exception McrComponentNotFoundException
	 *                if no definition exists for the supplied ID
	 * 
	 * @exception McrConnectException
	 * 
	 * @exception McrAccessException
	 */
	public McrVMMapperDefinition getVMMapperDefinition(McrID vmMapperDefinitionID)
			throws McrComponentNotFoundException, McrConnectException,
			McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_VM_MAPPER_DEFINITION);
		}

		McrVMMapperDefinition retVal = null;

		try {
			// Looks up a VM mapper definition by ID in this client's locale.
			retVal = serverProxy_
					.getVMMapperDefinition(vmMapperDefinitionID, locale_);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_VM_MAPPER_DEFINITION);
		}

		return retVal;
	}

	public HashSet getVMMapperDefinitionIDs(String portfolioName, String version)
			throws McrConnectException, McrAccessException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_GET_VM_MAPPER_DEFINITION_IDS);
		}

		HashSet retVal = null;

		try {
			// Lists VM mapper definition IDs for a portfolio name and version.
			retVal = serverProxy_.getVMMapperDefinitionIDs(portfolioName, version);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_GET_VM_MAPPER_DEFINITION_IDS);
		}

		return retVal;

	}

	/**
	 * Fetches the server's full version cache and merges it into the static one through
	 * setVersionCache. Any failure is printed to standard output and wrapped in
	 * McrConnectException.
	 */
	private void getVersionCache() throws McrConnectException {
		try {
			setVersionCache(serverProxy_.getVersionCache());
		} catch (Throwable t) {
			System.out.println(t);
			throw new McrConnectException(t);
		}
	}

	/**
	 * Connects like findMcrLocation but joins only the version cache: no notification subspace is
	 * created and no resource-type listener is registered, so rtCache_ entries fetched through
	 * this client are not evicted by registry changes unless findMcrLocation also runs.
	 */
	public void initServerSideCache(Properties location) throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_INIT_SERVER_SIDE_CACHE);
		}

		if (location == null) {
			location = new Properties();
		}

		serverProxy_ = (IMcrClientServer) PfServiceLocator.findService(
				"PsMcrImpl", "1.1.4", location);

		if (serverProxy_ == null) {
			throw new McrConnectException(new NullPointerException());
		}

		// Same location derivation as findMcrLocation: text after the first colon, semicolons
		// turned into spaces, trimmed.
		String proxyStr = ((Proxy) serverProxy_).getURL();
		String serviceLoc = proxyStr.substring(proxyStr.indexOf(":") + 1)
				.replace(';', ' ').trim();

		serviceLocation_ = serviceLoc;

		try {
			// As in findMcrLocation, the new listener is used only when no JVM-wide version
			// listener exists yet.
			initVersionCache(new EVersionCacheChangeListener());
		} catch (Throwable t) {
			t.printStackTrace();
			throw new McrConnectException(t);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_INIT_SERVER_SIDE_CACHE);
		}
	}

	/**
	 * Under the class lock this instance is counted once, and if no JVM-wide listener exists the
	 * given one is registered on the server, recorded and followed by a full fetch. Registering
	 * before fetching means an update made after the fetch still arrives as a notification.
	 */
	public void initVersionCache(IMcrVersionChangeListener listener)
			throws McrConnectException, McrAccessException {

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_INIT_VERSION_CACHE);
		}

		synchronized (McrServiceClient.class) {
		// The count rises before registration is attempted, so a failed registration still leaves
		// this instance counted, and finalize will later decrement it.
		if (!countedForVersionCache_) {
			countedForVersionCache_ = true;
			versionCacheClients_++;
		}
		// If another instance already registered, the listener argument is ignored and no fetch
		// happens; that instance reads the static cache already loaded.
		if (versionChangeListener_ == null) {

			addVersionCacheChangeListener(listener);

			// Recorded only after the server accepted the listener; if registration threw, this
			// stays null and the next call tries again. If the fetch that follows fails, the
			// listener remains recorded and later calls will not fetch again.
			versionChangeListener_ = listener;

			// get a copy of the version cache

			getVersionCache();
		}
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_INIT_VERSION_CACHE);
		}

	}

	/**
	 * Depth-first walk adding clazz's name, then its superclass chain, then each interface
	 * recursively. Example: for class B extends A implements I, the set becomes B, A,
	 * java.lang.Object and I. A null class ends the recursion, which happens past java.lang.Object
	 * and for interfaces, whose getSuperclass returns null.
	 */
	private void mapResourceType(Class clazz, HashMap map, HashSet retVal) {
		if (clazz != null) {
			String className = clazz.getName();

			if (map.containsKey(className)) {
				return;
			} else {
				retVal.add(className);

				mapResourceType(clazz.getSuperclass(), map, retVal);

				// Interfaces are walked after the superclass chain, so interfaces extended by
				// other interfaces are reached too.
				Class[] intfs = clazz.getInterfaces();

				for (int i = 0; i < intfs.length; i++) {
					mapResourceType(intfs[i], map, retVal);
				}
			}
		}
	}

	/**
	 * Hands the listener to the server as is. As with deregisterServerListener, a
	 * RuntimeRemoteException is dropped without trace, leaving the caller unaware of a failed
	 * registration.
	 */
	public void registerServerListener(IPfServerDown serverDown) {
		try {
			serverProxy_.registerServerListener(serverDown);
		} catch (RuntimeRemoteException t) {
		}

	}

	public void removeHelpChangeListener(IMcrHelpChangeListener listener)
			throws McrConnectException {

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_HELP_CHANGE_LISTENER);
		}

		Object objSub;

		try {
			// Removing a listener that was never added returns null, which fails the instanceof
			// test, so nothing is unsubscribed and no error is raised.
			objSub = helpListeners_.remove(listener);
			if (objSub instanceof ISubscriber) {
				McrNotificationSubspace.unsubscribe((ISubscriber) objSub);
			}
		} catch (Throwable e) {
			throw new McrConnectException(e);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_HELP_CHANGE_LISTENER);
		}
	}

	public void removePackage(String name, String version, boolean force)
			throws McrComponentNotFoundException, McrDependencyException,
			McrAccessException, McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_PACKAGE);
		}

		try {
			// Name, version and force flag are passed to the server unchanged;
			// McrDependencyException and McrComponentNotFoundException from the server reach the
			// caller directly.
			serverProxy_.removePackage(name, version, force);
		} catch (RuntimeRemoteException re) {
			throw new McrConnectException("Could not connect to server", re);
		}

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_PACKAGE);
		}
	}

	public void removePortfolioChangeListener(IMcrPortfolioChangeListener listener)
			throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER1);
		}

		// Delegates with a null portfolio name; the two-argument form passes that null to the
		// server unchanged.
		removePortfolioChangeListener(listener, null);

		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER1);
		}
	}

	public void removePortfolioChangeListener(IMcrPortfolioChangeListener listener,
			String portfolioName) throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER2);
		}
		try {
			// The listener is wrapped again with Proxy.of, this time without an interface list,
			// before the server is asked to remove it for the given portfolio name. Any failure,
			// including building the proxy, becomes McrConnectException.
			serverProxy_.removePortfolioChangeProxyListener(
					(IMcrPortfolioChangeListener) Proxy.of(listener), portfolioName);
		} catch (Throwable t) {
			throw new McrConnectException(t);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_PORTFOLIO_CHANGE_LISTENER2);
		}
	}

	/**
	 * Also called by both addRegistryChangeListener forms before they store new subscriptions. An
	 * unknown listener yields null, which matches neither branch, and removing an absent key does
	 * nothing.
	 */
	public void removeRegistryChangeListener(IMcrRegistryChangeListener listener)
			throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_REGISTRY_CHANGE_LISTENER);
		}

		try {
			Object objSub = listeners_.get(listener);
			if (objSub instanceof ISubscriber) {
				// If an unsubscribe throws, the map entry is kept because the removal below is
				// skipped, and in the set case the remaining subscribers stay subscribed.
				McrNotificationSubspace.unsubscribe((ISubscriber) objSub);
			} else if (objSub instanceof HashSet) {
				HashSet subSet = (HashSet) objSub;
				java.util.Iterator subIter = subSet.iterator();
				while (subIter.hasNext()) {
					ISubscriber sub = (ISubscriber) subIter.next();
					McrNotificationSubspace.unsubscribe(sub);
				}
			}
			listeners_.remove(listener);
		} catch (Throwable e) {
			throw new McrConnectException(e);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_REGISTRY_CHANGE_LISTENER);
		}
	}

	/**
	 * Asks the server to drop the listener by passing a fresh Proxy.of wrapper. It does not clear
	 * versionChangeListener_ or change the client count; finalize clears the static listener
	 * itself after calling this.
	 */
	public void removeVersionCacheChangeListener(IMcrVersionChangeListener listener)
			throws McrConnectException {
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
			McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_VERSION_CHANGE_LISTENER);
		}

		try {
			serverProxy_.removeVersionCacheChangeProxyListener((IMcrVersionChangeListener) Proxy
					.of(listener));
		} catch (Throwable t) {
			throw new McrConnectException(t);
		}

		// Activity Point RAS
		if (((IGate) McrLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
			McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_VERSION_CHANGE_LISTENER);
		}
	}

	public void setLocale(Locale locale) {
	}

	/**
	 * Replaces the static reference with whatever McrUtilVersionCache.getLatestVersion returns for
	 * the current and incoming caches; on the first fetch the current argument is null. The lock
	 * keeps two concurrent updates from interleaving this read and write.
	 */
	private void setVersionCache(McrUtilVersionCache cache) {
		synchronized (versionCacheLock_) {
			versionCache_ = McrUtilVersionCache.getLatestVersion(versionCache_, cache);
		}
	}

	// Helper classes -----------------------------------------------------

	// drops cached resource types whenever one is changed or removed
	private class EResourceTypeChangeListener implements IMcrRegistryChangeListener {
		/**
		 * Non-static inner class, so each instance evicts entries only from the rtCache_ of the
		 * client whose findMcrLocation created it.
		 */
		EResourceTypeChangeListener() {
		}

		public void registryChanged(McrRegistryChangeEvent e) {
			// Every operation other than COMPONENT_ADDED evicts the id, and the next getResourceType call
			// refetches it from the server. Ids not in the cache are ignored.
			if (e.getOperation() != McrRegistryChangeEvent.COMPONENT_ADDED) {
				McrID id = e.getID();
				// Takes the same lock as getResourceType, so eviction cannot land between that
				// method's cache miss and its put.
				synchronized (rtCache_) {
					if (rtCache_.containsKey(id)) {
						rtCache_.remove(id);
					}
				}
			}
		}
	} // end EResourceTypeChangeListener

	private class EVersionCacheChangeListener implements IMcrVersionChangeListener {

		/**
		 * Non-static inner class, but what it updates is the static cache; only the instance that
		 * initVersionCache actually registers on the server ever receives notifications.
		 */
		EVersionCacheChangeListener() {
		}

		public void versionCacheChanged(McrVersionChangeEvent event) {

			// This runs on a notification from the server and updates the static cache that every
			// client instance reads.
			// update version cache
			setVersionCache(event.getVersionCache());
		}
	} // end EVersionCacheChangeListener
} // end McrServiceClient
