package com.syrerio.pf.mcr;

import com.ibm.logging.IGate;
import com.objectspace.voyager.space.publishing.Topic;
import com.objectspace.voyager.vrmp.dgc.IDGCListener;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.mmcd.IComponentDistributionService;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.IPfServerDown;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;
import com.syrerio.pf.common.util.PfVault;
import com.syrerio.pf.common.util.PfVaultException;
import com.syrerio.pf.mcr.db.McrDbDatabase;
import com.syrerio.pf.mcr.external.IMcrConnectionAdapter;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.IMcrVersionChangeListener;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrActionGroupAdd;
import com.syrerio.pf.mcr.external.McrActivityFUDefinition;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrConnectionAdapter;
import com.syrerio.pf.mcr.external.McrConnectionAdapterDefinition;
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
import com.syrerio.pf.mcr.external.McrVersionChangeEvent;
import com.syrerio.pf.mcr.input.McrPackageLoader;
import com.syrerio.pf.mcr.internal.McrDataSource;
import com.syrerio.pf.mcr.query.McrQueryAction;
import com.syrerio.pf.mcr.query.McrQueryActionGroup;
import com.syrerio.pf.mcr.query.McrQueryActionGroupAdd;
import com.syrerio.pf.mcr.query.McrQueryActivityFUDefinition;
import com.syrerio.pf.mcr.query.McrQueryConnectionAdapter;
import com.syrerio.pf.mcr.query.McrQueryConnectionAdapterDefinition;
import com.syrerio.pf.mcr.query.McrQueryFUDefinition;
import com.syrerio.pf.mcr.query.McrQueryFUGUIDefinition;
import com.syrerio.pf.mcr.query.McrQueryFUImplDefinition;
import com.syrerio.pf.mcr.query.McrQueryMapperDefinition;
import com.syrerio.pf.mcr.query.McrQueryPackage;
import com.syrerio.pf.mcr.query.McrQueryProviderDefinition;
import com.syrerio.pf.mcr.query.McrQueryResourceType;
import com.syrerio.pf.mcr.query.McrQueryRole;
import com.syrerio.pf.mcr.query.McrQueryVMMapperDefinition;
import com.syrerio.pf.mcr.util.McrUtilVersionCache;
import com.syrerio.util.configuration.Preferences;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main class of the MCR server. It owns the connection to the MCR
 * database and answers the component queries of MCR clients.
 */
public final class McrClientServer implements IMcrClientServer, IPfRASConstants, Runnable, IDGCListener {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /** The NAME of the object. */
    public static final String NAME = "McrClientServer";

    /** Driver Property name. */
    public static final String DRIVER = "driver";

    /** Connection URL Property name. */
    public static final String URL = "url";

    /** UserID Property name. */
    public static final String USERID = "user";

    /** Password Property name. */
    public static final String PASSWORD = "password";

    /** Minimum Connections Property name. */
    public static final String MCRMINCONN = "mcrminconn";

    /** Maximum Connections Property name. */
    public static final String MCRMAXCONN = "mcrmaxconn";

    /** The name of the property that controls table creation. */
    public static final String CREATE_TABLES = "createtables";

    /** The default value of the property that controls table creation. */
    public static final String DEFAULT_CREATE_TABLES = "false";

    /** The MCR preferences. */
    private Preferences mcrPrefs_ = Preferences.forPackage(this);

    /**
     * The lifecycle is INIT, then INITIALIZING (set by `startup`), then INITIALIZED (at the end of
     * `run`), then TERMINATED (set by `shutdown`). From TERMINATED, `startup` may begin again.
     */
    private int initialized_ = STATE_INIT;

    // The connection to the MCR database
    private static McrDbDatabase db_;

    // Used to access mcr packages
    private static File[] pkgDirs_;
    /**
     * Both caches are null until `run()` or `updatePackageDirectories()` fills them.
     */
    private static Vector jarNames_;

    // Used to access TKS services via the CDS service
    private static IComponentDistributionService cds_;

    // User Assistant root directory
    private static String uaRootDir_;

    // For maintaining the UA help sets
    private static volatile boolean rebuildHelp_;
    /**
     * This is null until initialization succeeds. `shutdown()` checks for that.
     */
    private static BackgroundHelpBuilder helpBuilder_;

    // The one instance of McrClientServer
    private static McrClientServer singleton_ = null;

    // Used for loading packages
    private McrPackageLoader packageLoader_ = new McrPackageLoader();

    // Listeners for portfolio and version map update events
    private static HashMap portfolioListeners_ = new HashMap();
    /**
     * Portfolio listeners are kept per portfolio name, in a map from name to HashSet. Version
     * cache listeners share one set. Both are static, so every instance shares them.
     */
    private static HashSet versionCacheListeners_ = new HashSet();

    /**
     * This list is created with the object and kept across restarts (see `registerServerListener`).
     */
    private List ListenerList_ = new ArrayList();

    // Symbolic constants for ras logging methods
    private static final String RAS_CLASS_NAME = "McrClientServer";
    /**
     * These strings name the method in trace and message records. They should match the real
     * signatures so log entries can be traced back to their methods.
     */
    private static final String RAS_CTOR = "McrClientServer()";
    private static final String RAS_MAIN = "main(String[])";
    private static final String RAS_ADD_PORTFOLIO_CHANGE_PROXY_LISTENER = "addPortfolioChangeProxyListener(IMcrPortfolioChangeListener, String)";
    private static final String RAS_CLEAR_DATABASE = "clearDatabase()";
    private static final String RAS_GET_ACTION1 = "getAction(McrID, Locale)";
    private static final String RAS_GET_ACTION2 = "getAction(McrID, String, Locale)";
    private static final String RAS_GET_ACTIONS1 = "getActions(Locale)";
    private static final String RAS_GET_ACTIONS2 = "getActions(HashSet, String, Locale)";
    private static final String RAS_GET_ACTIONS3 = "getActions(HashSet, String, boolean, Locale)";
    private static final String RAS_GET_ACTIONS4 = "getActions(String, Locale) ";
    private static final String RAS_GET_ACTIONS_BY_CLASS_MAPPING_NAMES = "getActionsByClassMappingNames(HashSet, String, boolean, Locale)";
    private static final String RAS_GET_ACTION_GROUP = "getActionGroup(McrID, Locale)";
    private static final String RAS_GET_ACTION_GROUP_ADD = "getActionGroupAdd(McrID, Locale)";
    private static final String RAS_GET_ACTION_GROUP_ADDS = "getActionGroupAdds(McrID, Locale)";
    private static final String RAS_GET_ACTION_GROUP_ADD_IDS = "getActionGroupAddIDs(String, String)";
    private static final String RAS_GET_ACTION_GROUP_IDS = "getActionGroupIDs(String, String)";
    private static final String RAS_GET_ACTION_IDS1 = "getActionIDs(String, String)";
    private static final String RAS_GET_ACTION_IDS2 = "getActionIDs(McrActivityFUDefinition)";
    private static final String RAS_GET_ACTION_IDS3 = "getActionIDs(McrFUDefinition)";
    private static final String RAS_GET_ACTIVITY_FU_DEFINITION = "getActivityFUDefinition(McrID, Locale)";
    private static final String RAS_GET_ACTIVITY_FU_DEFINITION_IDS = "getActivityFUDefinitionIDs(String, String)";
    private static final String RAS_GET_ALL_PORTFOLIO_ACTION_GROUPS = "getAllPortfolioActionGroups(Locale)";
    private static final String RAS_GET_CLASS_FILE_LOCATIONS = "getClassFileLocations()";
    private static final String RAS_GET_COMPONENT_DISTRIBUTION_SERVICE = "getComponentDistributionService()";
    private static final String RAS_GET_CONNECTION_ADAPTER = "getConnectionAdapter(McrID, Locale)";
    private static final String RAS_GET_CONNECTION_ADAPTER_DEFINITION = "getConnectionAdapterDefinition(McrID, Locale)";
    private static final String RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS = "getConnectionAdapterDefinitionIDs(String, String)";
    private static final String RAS_GET_CONNECTION_ADAPTER_IDS = "getConnectionAdapterIDs(String, String)";
    private static final String RAS_GET_DATABASE = "getDatabase()";
    private static final String RAS_GET_DATA_SOURCE = "getDataSource()";
    private static final String RAS_GET_DESCRIPTION = "getDescription()";
    private static final String RAS_GET_FU_DEFINITION = "getFUDefinition(McrID, Locale)";
    private static final String RAS_GET_FU_DEFINITION_IDS = "getFUDefinitionIDs(String, String)";
    private static final String RAS_GET_FU_GUI_DEFINITION = "getFUGUIDefinition(McrID, Locale)";
    private static final String RAS_GET_FU_GUI_DEFINITION_IDS = "getFUGUIDefinitionIDs(String, String)";
    private static final String RAS_GET_FU_IMPL_DEFINITION = "getFUImplDefinition(McrID, Locale)";
    private static final String RAS_GET_FU_IMPL_DEFINITION_IDS = "getFUImplDefinitionIDs(String, String)";
    private static final String RAS_GET_JAR_FILE_NAMES = "getJarFileNames()";
    private static final String RAS_GET_JAR_NAMES = "getJarNames()";
    private static final String RAS_GET_MAPPER_DEFINITION = "getMapperDefinition(McrID, Locale)";
    private static final String RAS_GET_MAPPER_DEFINITION_IDS = "getMapperDefinitionIDs(String, String)";
    private static final String RAS_GET_MAPPER_DEF_BY_RESOURCETYPE = "getMapperDefByResourceType(McrID, Locale)";
    private static final String RAS_GET_MCR_CLIENT_SERVER = "getMcrClientServer()";
    private static final String RAS_GET_MCR_DATABASE = "getMcrDatabase()";
    private static final String RAS_GET_PACKAGE = "getPackage(McrPackageID, Locale)";
    private static final String RAS_GET_PACKAGE_DIRECTORIES = "getPackageDirectories()";
    private static final String RAS_GET_PACKAGE_FILE_NAMES = "getPackageFileNames(String, String)";
    private static final String RAS_GET_PACKAGE_NAMES = "getPackageNames()";
    private static final String RAS_GET_PACKAGE_VERSIONS = "getPackageVersions(String)";
    private static final String RAS_GET_PORTFOLIO_ACTIONS = "getPortfolioActions(String, Locale)";
    private static final String RAS_GET_PREFERENCE_ACTIONS = "getPreferenceActions(String, Locale)";
    private static final String RAS_GET_PROVIDER_DEFINITION = "getProviderDefinition(McrID, Locale)";
    private static final String RAS_GET_PROVIDER_DEFINITION_IDS = "getProviderDefinitionIDs(String, String)";
    private static final String RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE1 = "getProviderDefByResourceType(McrID, Locale)";
    private static final String RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE2 = "getProviderDefByResourceType(McrID, String, Locale)";
    private static final String RAS_GET_REQUISITE_COMPONENTS = "getRequisiteComponents()";
    private static final String RAS_GET_RESOURCE_TYPE = "getResourceType(McrID, Locale)";
    private static final String RAS_GET_RESOURCE_TYPE_IDS = "getResourceTypeIDs(String, String)";
    private static final String RAS_GET_ROLE = "getRole(McrID, Locale)";
    private static final String RAS_GET_ROLE_IDS = "getRoleIDs(String, String)";
    private static final String RAS_GET_SERIALIZED_COMPONENT = "getSerializedComponent(String, String, String, String)";
    private static final String RAS_GET_STATS = "getStats()";
    private static final String RAS_GET_STATUS = "getStatus()";
    private static final String RAS_GET_VM_MAPPER_DEFINITION = "getVMMapperDefinition(McrID, Locale)";
    private static final String RAS_GET_VM_MAPPER_DEFINITION_IDS = "getVMMapperDefinitionIDs(String, String)";
    private static final String RAS_IMPORT_PACKAGE1 = "importPackage(String, boolean, boolean)";
    private static final String RAS_IMPORT_PACKAGE2 = "importPackage(String, boolean, boolean, JarFile)";
    private static final String RAS_IMPORT_PACKAGE3 = "importPackage(String, boolean, boolean, Writer)";
    private static final String RAS_IS_COMPATIBLE_VERSION = "isCompatibleVersion( String)";
    private static final String RAS_IS_INITIALIZED = "isInitialized()";
    private static final String RAS_POPULATE_CACHE = "populateCache()";
    private static final String RAS_REBUILD_HELP = "rebuildHelp()";
    private static final String RAS_REMOVE = "remove()";
    private static final String RAS_REMOVE_PACKAGE = "removePackage(String, String, boolean)";
    private static final String RAS_REMOVE_PORTFOLIO_CHANGE_PROXY_LISTENER = "removePortfolioChangeProxyListener(IMcrPortfolioChangeListener, String)";
    private static final String RAS_RESTORE = "restore()";
    private static final String RAS_RUN = "run()";
    private static final String RAS_SAVE_STATE = "saveState()";
    private static final String RAS_SEND_PORTFOLIO_CHANGE_EVENT = "sendPortfolioChangeEvent(McrPortfolioChangeEvent, String)";
    private static final String RAS_SHUTDOWN = "shutdown()";
    private static final String RAS_STARTUP = "startup()";
    private static final String RAS_UPDATE_PACKAGE_DIRECTORIES = "updatePackageDirectories()";
    private static final String RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE = "wrappedGetComponentDistributionService()";
    private static final String RAS_ADD_VERSION_CACHE_CHANGE_PROXY_LISTENER = "addVersionCacheChangeProxyListener(IMcrVersionChangeListener)";
    private static final String RAS_REMOVE_VERSION_CACHE_CHANGE_PROXY_LISTENER = "removeVersionCacheChangeProxyListener(IMcrVersionChangeListener)";
    private static final String RAS_GET_VERSION_CACHE = "getVersionCache()";
    private static final String RAS_SEND_VERSION_CACHE_CHANGE_EVENT = "sendVersionCacheChangeEvent";

    // Inner class ras strings
    private static final String RAS_CLASS_BACKGROUND_HELP_BUILDER = RAS_CLASS_NAME + "$BackgroundHelpBuilder";
    private static final String RAS_CTOR_BACKGROUND_HELP_BUILDER = "BackgroundHelpBuilder()";
    private static final String RAS_BUILD_HELP = "buildHelp()";
    private static final String RAS_PLEASE_STOP = "pleaseStop()";

    private static final String RAS_CLASS_HELP_BUILDER_EXEC = RAS_CLASS_NAME + "$HelpBuilderExec";
    private static final String RAS_CTOR_HELP_BUILDER_EXEC = "HelpBuilderExec(String)";

    private static final String RAS_CLASS_PROCESS_STREAM_READER = RAS_CLASS_NAME + "$ProcessStreamReader";

    private static final String RAS_OPEN_DATABASE = "openDatabase()";
    private static final String RAS_MCINIT = "mcinit()";
    // Symbolic constants for MC prefs names
    private static final String MC_RELOAD = "corePackage.reload";
    private static final String MC_COUNT = "corePackage.total";
    private static final String MC_CORE_PACKAGE = "corePackage";
    /**
     * This suffix is appended to every core package preference key (see `mcinit`).
     */
    private static final String MC_CORE_PACKAGE_VERSION = "@1.1.4";
    private static final String JAR_EXTENSION = ".jar";

    // Mcr initialization status symbolic constants
    private static final int STATE_INIT = 0;
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_INITIALIZED = 2;
    private static final int STATE_TERMINATED = 3;

    /** Password for connecting to database */
    private String password = null;

    /** User ID for connecting to database */
    private String userID = null;

    /** JDBC connection information to access database */
    private String url = null;

    /** JDBC driver to access database */
    private String driver = null;

    /** Connection parameter the max number of connections to database */
    private String maxConn = "";

    /** Connection parameter the min number of connections to database */
    private String minConn = "";

    /** The MCR service client for this connection */
    private McrServiceClient serviceClient_ = null;

    /** Debug flag. */
    private static final boolean DEBUG = false;

    /**
     * McrClientServer constructor.
     */
    public McrClientServer() {
        // Each trace call is guarded, so disabled tracing costs only the check and no argument
        // building.
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 18560L)) {
            McrLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CTOR);
        }

        // Do nothing!

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 18688L)) {
            McrLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR);
        }
    }

    /**
     * Register a proxy listener for the given portfolio.
     *
     * @param proxyListener The new IMcrPortfolioChangeListener listener
     * @param portfolioName The name of the portfolio of interest
     */
    public void addPortfolioChangeProxyListener(IMcrPortfolioChangeListener proxyListener, String portfolioName)
            throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
                    RAS_ADD_PORTFOLIO_CHANGE_PROXY_LISTENER);
        }

        // A set is created the first time a portfolio is named and is kept even after its last
        // listener is removed. Adding the same listener twice keeps one entry, as decided by its
        // `equals`.
        HashSet listeners = (HashSet) portfolioListeners_.get(portfolioName);
        if (listeners == null) {
            listeners = new HashSet();
            portfolioListeners_.put(portfolioName, listeners);
        }
        listeners.add(proxyListener);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_ADD_PORTFOLIO_CHANGE_PROXY_LISTENER);
        }
    }

    /**
     * Register a proxy listener with the version cache
     *
     * @param proxyListener The new IMcrVersionChangeListener listener.
     */
    public void addVersionCacheChangeProxyListener(IMcrVersionChangeListener proxyListener) throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
                    RAS_ADD_VERSION_CACHE_CHANGE_PROXY_LISTENER);
        }

        synchronized (versionCacheListeners_) {
            versionCacheListeners_.add(proxyListener);
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_ADD_VERSION_CACHE_CHANGE_PROXY_LISTENER);
        }
    }

    /**
     * Clear the database of all packages.
     */
    public void clearDatabase() throws McrAccessException, McrComponentNotFoundException, McrDependencyException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_CLEAR_DATABASE);
        }

        packageLoader_.cleanDatabase();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_CLEAR_DATABASE);
        }
    }

    /**
     * Unregister a server-down listener.
     */
    public void deregisterServerListener(IPfServerDown serverListener) {
        synchronized (ListenerList_) {
            if (serverListener != null)
                ListenerList_.remove(serverListener);
        }
    }

    /**
     * Return true if the server has been terminated.
     */
    public boolean discardingReference() {
        // This is true only in STATE_TERMINATED; the INIT, INITIALIZING and INITIALIZED states all
        // give false.
        if (initialized_ == STATE_TERMINATED)
            return true;
        else
            return false;
    }

    /**
     * Return action definition component with given ID.
     * Queries the database using a Locale.
     */
    public McrAction getAction(McrID id, String category, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION2);
        }

        McrAction returnComp = McrQueryAction.query(id, category, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION2);
        }

        return returnComp;
    }

    /**
     * Return an action definition with given ID.
     * Queries the database using a Locale. 
     */
    public McrAction getAction(McrID id, Locale locale) throws McrComponentNotFoundException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION1);
        }

        McrAction returnComp = McrQueryAction.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION1);
        }

        return returnComp;
    }

    /**
     * Return an action group definition with given ID.
     * Queries the database using a Locale.
     */
    public McrActionGroup getActionGroup(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP);
        }

        McrActionGroup returnComp = McrQueryActionGroup.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP);
        }

        return returnComp;
    }

    /**
     * Return an action group add definition with given ID.
     * Queries the database using a Locale.
     */
    public McrActionGroupAdd getActionGroupAdd(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADD);
        }

        McrActionGroupAdd returnComp = McrQueryActionGroupAdd.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADD);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all action group adds whose package
     * includes the given portfolio.
     */
    public HashSet getActionGroupAddIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADD_IDS);
        }

        HashSet returnIDs = McrQueryActionGroupAdd.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADD_IDS);
        }

        return returnIDs;
    }
    
    public McrActionGroupAdd getActionGroupAdds(McrID id, Locale locale) throws McrAccessException, McrComponentNotFoundException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADDS);
        }

        // The same query as `getActionGroupAdd`. It returns a single component.
        McrActionGroupAdd returnComp = McrQueryActionGroupAdd.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_ADDS);
        }

        return returnComp;
    }
    

    /**
     * Get a HashSet containing the McrIDs for all action groups whose package
     * includes the given portfolio.
     */
    public HashSet getActionGroupIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_IDS);
        }

        HashSet returnIDs = McrQueryActionGroup.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_GROUP_IDS);
        }

        return returnIDs;
    }

    /**
     * Get a HashSet containing the McrIDs for all actions associated with
     * a given activity function definition.
     */
    public HashSet getActionIDs(McrActivityFUDefinition afud) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS2);
        }

        HashSet returnIDs = McrQueryAction.queryIDs(afud);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS2);
        }

        return returnIDs;
    }

    /**
     * Get a HashSet containing the McrIDs for all actions associated with
     * a given functional unit definition.
     */
    public HashSet getActionIDs(McrFUDefinition fud) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS3);
        }

        HashSet returnIDs = McrQueryAction.queryIDs(fud);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS3);
        }

        return returnIDs;
    }

    /**
     * Get a HashSet containing the McrIDs for all actions whose package
     * includes the given portfolio.
     */
    public HashSet getActionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS1);
        }

        HashSet returnIDs = McrQueryAction.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTION_IDS1);
        }

        return returnIDs;
    }

    /**
     * Gets a tree of mcr components, specifically a tree of actions and their 
     * corresponding action groups with a given list of Mcr IDs. The returned tree is marked online.
     *
     * @param ids The Set of McrID objects used to select the actions to include.
     * @param portfolio The name of the portfolio for which the actions are desired
     * @param locale is locale for which actions are to be returned.
     *
     * @return A DefaultMutableTreeNode of mcr components, specifically actions and action groups
     * @exception McrAccessException if an Mcr failure occurs
     */
    public DefaultMutableTreeNode getActions(HashSet ids, String portfolio, Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIONS2);
        }

        // The same as the four-argument form with `online` always true.
        DefaultMutableTreeNode root = McrQueryActionGroup.queryActions(ids, portfolio, true, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIONS2);
        }

        return root;
    }

    /**
     * Gets a tree of mcr components, specifically a tree of actions and their 
     * corresponding action groups with a given list of Mcr IDs, and specifies whether or 
     * not the returned tree is to be marked 'online'.
     *
     * @param ids The Set of McrID objects used to select the actions to include.
     * @param portfolio The name of the portfolio for which the actions are desired
     * @param online  True if and only if the returned tree should be 'live'.
     * @param locale is locale for which actions are to be returned.
     *
     * @return A DefaultMutableTreeNode of mcr components, specifically actions and action groups
     * @exception McrAccessException if an Mcr failure occurs
     */
    public DefaultMutableTreeNode getActions(HashSet ids, String portfolio, boolean online, Locale locale)
            throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIONS3);
        }

        DefaultMutableTreeNode root = McrQueryActionGroup.queryActions(ids, portfolio, online, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIONS3);
        }

        return root;
    }

    /**
     * Gets a tree of mcr components, specifically a tree of actions and their 
     * corresponding action groups in the mcr database.
     *
     * @param locale is locale for which actions are to be returned.
     * @return A DefaultMutableTreeNode of mcr components, specifically actions and action groups
     * @exception McrAccessException if an Mcr failure occurs
     */
    public DefaultMutableTreeNode getActions(Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIONS1);
        }

        DefaultMutableTreeNode root = McrQueryActionGroup.query(locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIONS1);
        }

        return root;
    }

    /** 
     * This method returns a tree of mcr components (specifically a tree of action groups and their
     * corresponding actions), filtered by class mapping name.
     *
     * @param ids A Set of ID objects specifying the list of actions to include in
     * the tree.
     * @param classMappingName The name of the class mapping.
     * @param online  True if and only if the returned tree should be 'live'.
     * @param locale is locale for which actions are to be returned.
     *
     * @return A DefaultMutableTreeNode of mcr components, specifically actions and action groups
     * @exception McrAccessException if an Mcr failure occurs
     */
    public DefaultMutableTreeNode getActionsByClassMappingNames(HashSet ids, String classMappingName, boolean online,
            Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIONS_BY_CLASS_MAPPING_NAMES);
        }

        DefaultMutableTreeNode root = McrQueryActionGroup.queryActionsByClassMappingNames(ids, classMappingName,
                online, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIONS_BY_CLASS_MAPPING_NAMES);
        }

        return root;
    }

    /**
     * Return an activity function definition with given ID.
     */
    public McrActivityFUDefinition getActivityFUDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIVITY_FU_DEFINITION);
        }

        McrActivityFUDefinition returnComp = McrQueryActivityFUDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIVITY_FU_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all activity FU definitions whose package
     * includes the given portfolio.
     */
    public HashSet getActivityFUDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ACTIVITY_FU_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryActivityFUDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ACTIVITY_FU_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Retrieve the action groups of all portfolios.
     *
     * @param locale is locale for which the action groups are to be returned.
     * @return Set of portfolio action groups.
     */
    public HashSet getAllPortfolioActionGroups(Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ALL_PORTFOLIO_ACTION_GROUPS);
        }

        HashSet results = McrQueryRole.queryAllPortfolioActionGroups(locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ALL_PORTFOLIO_ACTION_GROUPS);
        }

        return results;
    }

    /**
     * Return the file location of classes required to instantiate mapping
     * objects.
     */
    public URL[] getClassFileLocations() throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_CLASS_FILE_LOCATIONS);
        }

        URL classFileLoc[] = null;

        classFileLoc = McrQueryPackage.getClassFileLocations();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_CLASS_FILE_LOCATIONS);
        }

        return classFileLoc;
    }

    /**
     * Return the IComponentDistributionService component of TKS.
     *
     * @return the component distribution service component.
     */
    public static IComponentDistributionService getComponentDistributionService() throws Exception {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE);
        }

        IComponentDistributionService cds = null;
        try {
            // The lookup runs reflectively under the application principal, and the target method
            // is named by a string. Renaming `wrappedGetComponentDistributionService` breaks this
            // call only at run time.
            cds = (IComponentDistributionService) (PfApplicationPrincipal
                    .runAs(
                            McrClientServer.class,
                            "wrappedGetComponentDistributionService", new Class[0], null, new Object[0]));
        } catch (InvocationTargetException e) {
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE,
                    "MCR_CDS_ERROR", "com.syrerio.pf.mcr.nls.McrMessageResources");
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE, e);
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE, e);
            }

            if (e.getTargetException() != null) {
                McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE,
                        e.getTargetException());

                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                    McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME,
                            RAS_GET_COMPONENT_DISTRIBUTION_SERVICE, e.getTargetException());
                }
            }
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_COMPONENT_DISTRIBUTION_SERVICE);
        }

        // On InvocationTargetException the failure is only logged and null is returned. Other
        // exceptions from `runAs` propagate to the caller.
        return cds;
    }

    /**
     * Return IMcrConnectionAdapter object with given ID.
     * Queries the database using a Locale.
     */
    public IMcrConnectionAdapter getConnectionAdapter(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER);
        }

        McrConnectionAdapter returnComp = McrQueryConnectionAdapter.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER);
        }

        return returnComp;
    }

    /**
     * Return the connection adapter definition with given ID.
     * Queries the database using a Locale.
     */
    public IMcrConnectionAdapter getConnectionAdapterDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_DEFINITION);
        }

        McrConnectionAdapterDefinition returnComp = McrQueryConnectionAdapterDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all connection adapter definitions whose
     * package includes the given portfolio.
     */
    public HashSet getConnectionAdapterDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS);
        }

        HashSet ids = McrQueryConnectionAdapterDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_DEFINITION_IDS);
        }

        return ids;
    }

    /**
     * Get a HashSet containing the McrIDs for all connection adapters whose
     * package includes the given portfolio.
     */
    public HashSet getConnectionAdapterIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_IDS);
        }

        HashSet returnIDs = McrQueryConnectionAdapter.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_CONNECTION_ADAPTER_IDS);
        }

        return returnIDs;
    }

    /**
     * Obtain the connect information for the database.
     */
    public McrDataSource getDataSource() throws McrConnectException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_DATA_SOURCE);
        }

        McrDataSource dataSource = new McrDataSource();
        try {
            // Unlike `openDatabase`, this has no preference fallback. Any vault failure reaches
            // the caller as McrAccessException.
            PfVault vault = new PfVault("psvault");
            // read the various items from the vault file
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_GET_DATA_SOURCE,
                        "Getting values from vault");
            }
            String driver = vault.get(vault.getDriverKey());
            String url = vault.get(vault.getUrlKey());
            String user = vault.get(vault.getUserKey());
            String passwd = vault.get(vault.getPasswordKey());
            dataSource.setDriver(driver);
            dataSource.setUrl(url);
            dataSource.setPassword(passwd);
            dataSource.setUser(user);
        } catch (PfVaultException e) {
            throw new McrAccessException(e);

        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_DATA_SOURCE);
        }

        return dataSource;
    }

    /**
     * Return the RDB database object being used.
     */
    public static RdbDatabase getDatabase() {
        // This throws NullPointerException if the database has not been opened yet.
        return db_.getDatabase();
    }

    /**
     * Return a functional unit definition with given ID.
     * Queries the database using a Locale.
     */
    public McrFUDefinition getFUDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_DEFINITION);
        }

        McrFUDefinition returnComp = McrQueryFUDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all functional unit definitions whose
     * package includes the given portfolio.
     */
    public HashSet getFUDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryFUDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Return functional unit GUI definition with given ID.
     * Queries the database using a Locale.
     */
    public McrFUGUIDefinition getFUGUIDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_GUI_DEFINITION);
        }

        McrFUGUIDefinition returnComp = McrQueryFUGUIDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_GUI_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all functional unit GUI definitions whose
     * package includes the given portfolio.
     */
    public HashSet getFUGUIDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_GUI_DEFINITION_IDS);
        }

        HashSet ids = McrQueryFUGUIDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_GUI_DEFINITION_IDS);
        }

        return ids;
    }

    /**
     * Return a functional unit implementation definition with given ID.
     * Queries the database using a Locale.
     */
    public McrFUImplDefinition getFUImplDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_IMPL_DEFINITION);
        }

        McrFUImplDefinition returnComp = McrQueryFUImplDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_IMPL_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all functional unit implementations whose
     * package includes the given portfolio.
     */
    public HashSet getFUImplDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_FU_IMPL_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryFUImplDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_FU_IMPL_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Return a Vector of String containing the names of the package jar files.
     */
    public Vector getJarFileNames() throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_JAR_FILE_NAMES);
        }

        Vector fileNames = McrQueryPackage.queryJarFileNames();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_JAR_FILE_NAMES);
        }

        return fileNames;
    }

    /**
     * Return the cached Vector of package jar file names.
     */
    public static Vector getJarNames() {
        return jarNames_;
    }

    /**
     * Return mapper definition that maps given resource type.
     * Queries the database using a Locale.
     */
    public McrMapperDefinition getMapperDefByResourceType(McrID resType, Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEF_BY_RESOURCETYPE);
        }

        McrMapperDefinition returnComp = McrQueryMapperDefinition.queryByResourceType(resType, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEF_BY_RESOURCETYPE);
        }

        return returnComp;
    }

    /**
     * Return a mapper definition with the given ID.
     * Queries the database using a Locale.
     */
    public McrMapperDefinition getMapperDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEFINITION);
        }

        McrMapperDefinition returnComp = McrQueryMapperDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all mapper definitions whose
     * package includes the given portfolio.
     */
    public HashSet getMapperDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryMapperDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_MAPPER_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Return the one instance of McrClientServer.
     */
    public static McrClientServer getMcrClientServer() {
        return singleton_;
    }

    /**
     * Return the McrDbDatabase that McrClientServer is connected to.
     */
    public static McrDbDatabase getMcrDatabase() {
        return db_;
    }

    /**
     * Return the preferences associated with the MCR.
     */
    public Preferences getMcrPreferences() {
        return mcrPrefs_;
    }

    /**
     * Return package definition with given ID.
     * Queries the database using a Locale.
     */
    public McrPackage getPackage(McrPackageID pkgID, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PACKAGE);
        }

        McrPackage mp = McrQueryPackage.query(pkgID, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PACKAGE);
        }

        return mp;
    }

    /**
     * Return an array of File descriptors pointing to the directories containing
     * the packages accessed by this mcr.
     */
    public static File[] getPackageDirectories() {
        return pkgDirs_;
    }

    /**
     * Return the names of the entries in the jar file of the specified package.
     */
    public Vector getPackageFileNames(String package_id, String version) throws McrAccessException,
            McrComponentNotFoundException, IOException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PACKAGE_FILE_NAMES);
        }

        Vector packageFileNames = null;
        // A null name or version is rejected. A package with no jar file name gives an empty
        // Vector, not null.
        if (package_id != null && version != null) {
            packageFileNames = new Vector();
            String jarFileName = McrQueryPackage.queryJarFileName(package_id, version, null);
            if (jarFileName != null) {
                JarFile jarFile = new JarFile(jarFileName);
                if (jarFile != null) {
                    // enumerate over the JAR entries 
                    // and build the file list
                    Enumeration fileEntryList = jarFile.entries();
                    while (fileEntryList.hasMoreElements()) {
                        ZipEntry fileEntry = (ZipEntry) (fileEntryList.nextElement());
                        packageFileNames.add(fileEntry.getName());
                    }
                    jarFile.close();
                }
            }

        } else
            throw new IllegalArgumentException("Neither package name nor version can be null");

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PACKAGE_FILE_NAMES);
        }

        return packageFileNames;
    }

    /**
     * Return a Set containing the various package names.
     */
    public HashSet getPackageNames() throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PACKAGE_NAMES);
        }

        HashSet names = McrQueryPackage.queryNames();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PACKAGE_NAMES);
        }

        return names;
    }

    /**
     * Return a Set containing the various version strings for the specified
     * package.
     */
    public HashSet getPackageVersions(String name) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PACKAGE_VERSIONS);
        }

        HashSet versions = McrQueryPackage.queryVersions(name);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PACKAGE_VERSIONS);
        }

        return versions;
    }

    /**
     * Return a tree of action groups and actions for the provided portfolio.
     */
    public DefaultMutableTreeNode getPortfolioActions(String portfolioName, Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PORTFOLIO_ACTIONS);
        }

        DefaultMutableTreeNode aNode = McrQueryActionGroup.queryPortfolioActions(portfolioName, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PORTFOLIO_ACTIONS);
        }

        return aNode;
    }

    /**
     * Return a tree of the preference actions for the roles in a given role group.
     */
    public DefaultMutableTreeNode getPreferenceActions(String aRoleGroupName, Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PREFERENCE_ACTIONS);
        }

        DefaultMutableTreeNode aNode = McrQueryRole.queryPreferences(aRoleGroupName, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PREFERENCE_ACTIONS);
        }

        return aNode;
    }

    /**
     * Return provider definition with given resource type and package
     * version.
     */
    public McrProviderDefinition getProviderDefByResourceType(McrID resType, String version, Locale locale)
            throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE2);
        }

        McrProviderDefinition returnComp = McrQueryProviderDefinition.queryByResourceType(resType, version, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE2);
        }

        return returnComp;
    }

    /**
     * Return provider definition with given resource type.
     * Queries the database using a Locale.
     */
    public McrProviderDefinition getProviderDefByResourceType(McrID resType, Locale locale) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE1);
        }

        // The version passed is null; what a null version selects is left to the query.
        McrProviderDefinition returnComp = McrQueryProviderDefinition.queryByResourceType(resType, null, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEF_BY_RESOURCETYPE1);
        }

        return returnComp;
    }

    /**
     * Return provider definition with given ID.
     * Queries the database using a Locale.
     */
    public McrProviderDefinition getProviderDefinition(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEFINITION);
        }

        McrProviderDefinition returnComp = McrQueryProviderDefinition.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all providers whose
     * package includes the given portfolio.
     */
    public HashSet getProviderDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryProviderDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_PROVIDER_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Obtain the resource type object with the given ID
     * Queries the database using a Locale.
     */
    public McrResourceType getResourceType(McrID id, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_RESOURCE_TYPE);
        }

        McrResourceType returnComp = McrQueryResourceType.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_RESOURCE_TYPE);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all resources types whose
     * package includes the given portfolio.
     */
    public HashSet getResourceTypeIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_RESOURCE_TYPE_IDS);
        }

        HashSet ids = McrQueryResourceType.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_RESOURCE_TYPE_IDS);
        }

        return ids;
    }

    /**
     * Return role object with given ID.
     * Queries the database using a Locale.
     */
    public McrRole getRole(McrID id, Locale locale) throws McrComponentNotFoundException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ROLE);
        }

        McrRole returnComp = McrQueryRole.query(id, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ROLE);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all roles whose
     * package includes the given portfolio.
     */
    public HashSet getRoleIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_ROLE_IDS);
        }

        HashSet ids = McrQueryRole.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_ROLE_IDS);
        }

        return ids;
    }

    /**
     * This method provides a generic means for a client to retrieve MCR
     * components. Java reflection is used to build the method name from the
     * component type to be retrieved. The get "type" method is invoked
     * reflectively with the ID and a null locale. The returned
     * component Object is then serialized and passed to the caller as an array
     * of bytes.
     */
    public byte[] getSerializedComponent(String type, String idPackage, String idVersion, String idName)
            throws McrComponentNotFoundException, McrAccessException, IOException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_SERIALIZED_COMPONENT);
        }

        McrComponent comp = null;

        try {
            // Construct the fully qualified method name
            McrID id = new McrID(idPackage, idVersion, idName);
            Method m = null;

            // The method name is "get" + type, and it must be public and take exactly (McrID,
            // Locale). For example, type "Role" calls getRole(McrID, Locale), and type
            // "MapperDefByResourceType" also matches.
            m = this.getClass().getMethod("get" + type, McrID.class,
                    Locale.class);
            // The locale passed is always null. The result is cast to McrComponent, so only
            // getters whose result is an McrComponent can be used here.
            comp = (McrComponent) m.invoke(this, new Object[] { id, null });

        } catch (NoSuchMethodException nsme) {
            throw new IOException("Unknown component type " + type);
        } catch (IllegalAccessException iae) {
            throw new IOException("Illegal access");
        } catch (InvocationTargetException ite) {
            Throwable t = ite.getTargetException();
            if (t instanceof McrComponentNotFoundException)
                throw (McrComponentNotFoundException) t;
            if (t instanceof McrAccessException)
                throw (McrAccessException) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new IOException(String.valueOf(t));
        }

        // The component is written with Java serialization, so the client needs compatible class
        // definitions to read the bytes back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(comp);
        oos.flush();
        baos.close();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_SERIALIZED_COMPONENT);
        }

        return baos.toByteArray();
    }

    /**
     * Return VM mapper definition with the given ID.
     * Queries the database using a Locale.
     */
    public McrVMMapperDefinition getVMMapperDefinition(McrID vmType, Locale locale) throws McrComponentNotFoundException,
            McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_VM_MAPPER_DEFINITION);
        }

        McrVMMapperDefinition returnComp = McrQueryVMMapperDefinition.query(vmType, locale);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_VM_MAPPER_DEFINITION);
        }

        return returnComp;
    }

    /**
     * Get a HashSet containing the McrIDs for all VM mapper definitions whose
     * package includes the given portfolio.
     */
    public HashSet getVMMapperDefinitionIDs(String portfolio, String version) throws McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_VM_MAPPER_DEFINITION_IDS);
        }

        HashSet returnIDs = McrQueryVMMapperDefinition.queryIDs(portfolio, version);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_VM_MAPPER_DEFINITION_IDS);
        }

        return returnIDs;
    }

    /**
     * Returns the MCR version cache, which holds the current versions of the portfolios.
     * 
     * @return The object representing the current versions of the portfolios in use.
     * @throws McrConnectException
     */
    public McrUtilVersionCache getVersionCache() throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_VERSION_CACHE);
        }

        McrUtilVersionCache map = null;

        McrDbDatabase db = McrDbDatabase.getDb();
        // The database is obtained through `McrDbDatabase.getDb()`, not through the `db_` field.
        map = db.getVersionMap().getVersionCache();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_VERSION_CACHE);
        }

        return map;
    }

    /**
     * Loads a package into the mcr database.
     *
     * @param pkgFileName The name of the file containing the package to be
     * 				loaded into the database.
     * @param useIgnore Flag that controls ignore/replace handling of
     * duplicated IDs.
     * @param validate Flag indicating that the package should be validated.
     *
     * @exception McrImportFailedException If validation or loading of package
     *	fails.
     */
    public void importPackage(String pkgFileName, boolean useIgnore, boolean validate) throws McrImportFailedException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE1);
        }

        packageLoader_.importPackage(pkgFileName, useIgnore, validate);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE1);
        }
    }

    /**
     * Loads a package into the mcr database.
     *
     * @param pkgFileName The name of the file containing the package to be
     * 				loaded into the database.
     * @param useIgnore Flag that controls ignore/replace handling of
     * duplicated IDs.
     * @param validate Flag indicating that the package should be validated.
     * @param wr A Writer to which any informational messages will be written
     * 
     * @exception McrImportFailedException If validation or loading of package
     *	fails.
     */
    public void importPackage(String pkgFileName, boolean useIgnore, boolean validate, Writer wr)
            throws McrImportFailedException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE3);
        }

        packageLoader_.importPackage(pkgFileName, useIgnore, validate, wr);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE3);
        }
    }

    /**
     * Loads a package into the mcr database.
     *
     * @param pkgFileName The name of the file containing the package to be
     * 				loaded into the database.
     * @param useIgnore Flag that controls ignore/replace handling of
     * duplicated IDs.
     * @param validate Flag indicating that the package should be validated.
     * @param pkgJarFile JarFile representing the package
     * 
     * @exception McrImportFailedException If validation or loading of package
     *	fails.
     */
    public void importPackage(String pkgFileName, boolean useIgnore, boolean validate, JarFile pkgJarFile)
            throws McrImportFailedException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE2);
        }

        packageLoader_.importPackage(pkgFileName, useIgnore, validate, pkgJarFile);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_IMPORT_PACKAGE2);
        }
    }

    /**
     * Get the initialization status of McrClientServer.
     */
    public boolean isInitialized() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
            McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_IS_INITIALIZED,
                    "MCR initialization status is {0}", new Integer(initialized_).toString());
        }

        // This is false both while initialization is still running and after shutdown.
        if (initialized_ == STATE_INITIALIZED)
            return true;
        else
            return false;
    }

    /**
     * Prints a notice that the MCR must be started as a TKS service.
     */
    public static void main(String args[]) {
        // This only prints a notice; it does not start the service.
        System.out.println("The MCR can no longer be started this way. "
                + "The MCR must be started as a TKS service");
    }

    /**
     * Initialize the mcr server: import the core packages when needed.
     */
    private void mcinit() throws Exception {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8320L)) {
            McrLoggers.Trace.entry(8320L, RAS_CLASS_NAME, RAS_MCINIT);
        }

        // Only the exact lowercase value "true" forces a reload. A missing value is logged and
        // treated as "false".
        String reload = mcrPrefs_.get(MC_RELOAD, "");
        if (reload.equals("")) {
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_MCINIT, "MCR_REQ_PROP_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources", MC_RELOAD);
            reload = "false";
        }
        String totalCount = mcrPrefs_.get(MC_COUNT + MC_CORE_PACKAGE_VERSION, "");
        if (totalCount.equals("")) {
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_MCINIT, "MCR_REQ_PROP_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources", MC_COUNT);
            totalCount = "0";
        }
        // A count that is not numeric throws NumberFormatException. It propagates out of `mcinit`
        // and fails initialization.
        int count = Integer.parseInt(totalCount);
        String[] jarFiles = new String[count];
        String jarname = "";
        for (int i = 1; i <= count; i++) {
            jarname = mcrPrefs_.get(MC_CORE_PACKAGE + "." + i + MC_CORE_PACKAGE_VERSION, null);
            if (jarname != null) {
                // Each name is trimmed and turned into a path in the component depot. For example,
                // " abc " becomes the depot directory followed by "abc.jar".
                jarname = McrKsServices.getComponentDepotDir() + jarname.trim() + JAR_EXTENSION;
                jarFiles[i - 1] = jarname;
            }
        }

        // Packages already in the database
        Vector packages = McrQueryPackage.queryAllPackages();

        // if the Mcr database is empty load the packages specified in MCR prefs
        if (packages.size() == 0)
            for (int i = 0; i < jarFiles.length; i++) {
                // If the database holds no packages at all, the configured jars are imported
                // without clearing anything first.
                packageLoader_.importPackage(jarFiles[i], false, false);
            }
        else
        // Reload all packages if reload is set to "true" or packages are missing
        if ((reload.compareTo("true") == 0) || (packages.size() < jarFiles.length)) {
            // If the database is not empty, it is cleared and all configured jars are imported
            // again when reload is "true" or when it holds fewer packages than are configured. The
            // comparison counts every package in the database, not only core ones. Otherwise
            // nothing is imported.
            clearDatabase();
            for (int i = 0; i < jarFiles.length; i++) {
                packageLoader_.importPackage(jarFiles[i], false, false);
            }
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8448L)) {
            McrLoggers.Trace.exit(8448L, RAS_CLASS_NAME, RAS_MCINIT);
        }
    }

    /**
     * Establish the connection to the database.
     */
    private void openDatabase() throws Exception {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8320L)) {
            McrLoggers.Trace.entry(8320L, RAS_CLASS_NAME, RAS_OPEN_DATABASE);
        }

        try {
            // Connection data comes from the vault first. Values read from the vault are not
            // checked for being empty.
            PfVault vault = new PfVault("psvault");
            // read the various items from the vault file
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L)) {
                McrLoggers.Trace.text(9216L, RAS_CLASS_NAME, RAS_OPEN_DATABASE,
                        "Reading data source information from vault file");
            }
            driver = vault.get(vault.getDriverKey());
            url = vault.get(vault.getUrlKey());
            userID = vault.get(vault.getUserKey());
            password = vault.get(vault.getPasswordKey());
        } catch (PfVaultException pfe) {
            // read from the preferences if the vault values cannot be obtained
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L)) {
                McrLoggers.Trace.text(9216L, RAS_CLASS_NAME, RAS_OPEN_DATABASE,
                        "Trying to retrieve Data Source information from cfg file");
            }
            // This fallback runs only when the vault throws. Each of the four values must be
            // non-empty in the `/com/syrerio/pf/common` node, or initialization fails through
            // McrServerInitFailedException, which `run()` catches and answers with shutdown.
            Preferences prefPFNode = mcrPrefs_.node("/com/syrerio/pf/common");
            driver = prefPFNode.get(DRIVER, "");
            if (driver.equals("")) {
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_OPEN_DATABASE, "MCR_REQ_PROP_MSG",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", DRIVER);
                throw new McrServerInitFailedException();
            }
            url = prefPFNode.get(URL, "");
            if (url.equals("")) {
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_OPEN_DATABASE, "MCR_REQ_PROP_MSG",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", URL);
                throw new McrServerInitFailedException();
            }
            userID = prefPFNode.get(USERID, "");
            if (userID.equals("")) {
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_OPEN_DATABASE, "MCR_REQ_PROP_MSG",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", USERID);
                throw new McrServerInitFailedException();
            }
            password = prefPFNode.get(PASSWORD, "");
            if (password.equals("")) {
                McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_OPEN_DATABASE, "MCR_REQ_PROP_MSG",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", PASSWORD);
                throw new McrServerInitFailedException();
            }
        }

        // A missing or empty minimum gives "2".
        minConn = mcrPrefs_.get(MCRMINCONN, "2");
        if (minConn.equals("")) {
            minConn = "2";
        }

        // A missing or empty maximum also gives "2". With the defaults the pool bounds are 2 and
        // 2.
        maxConn = mcrPrefs_.get(MCRMAXCONN, "");
        if (maxConn.equals("")) {
            maxConn = "2";
        }

        // The value is read but not used
        System.getProperty(CREATE_TABLES, DEFAULT_CREATE_TABLES);

        // Non-numeric values throw NumberFormatException here, which fails initialization.
        Integer minConnection = new Integer(minConn);
        Integer maxConnection = new Integer(maxConn);

        // `db_` is static and is set only here, so `getDatabase()`, `populateCache()` and
        // `getMcrDatabase()` depend on this having run. `shutdown()` closes it but leaves the
        // reference in place.
        db_ = new McrDbDatabase(driver, url, minConnection, maxConnection, userID, password);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 9216L)) {
            McrLoggers.Trace.text(9216L, RAS_CLASS_NAME, RAS_OPEN_DATABASE,
                    "Opened database successfully");
        }

        db_.registerPersistentClasses();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8448L)) {
            McrLoggers.Trace.exit(8448L, RAS_CLASS_NAME, RAS_OPEN_DATABASE);
        }
    }

    /**
     * Re-populate the database cache.
     */
    public void populateCache() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_POPULATE_CACHE);
        }

        db_.populateCache();

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_POPULATE_CACHE);
        }
    }

    /**
     * Flags that the help set needs to be rebuilt. The background help
     * builder thread picks this up.
     */
    public static void rebuildHelp() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_REBUILD_HELP);
        }

        // This only sets a flag. The build starts when the background loop next wakes, and if it
        // has not been started it never starts.
        rebuildHelp_ = true;

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_REBUILD_HELP);
        }
    }

    /**
     * Register a listener to be told when the server goes down.
     */
    public void registerServerListener(IPfServerDown serverListener) {
        // Null listeners are ignored. A listener added twice is stored twice, and `remove` takes
        // out one copy per call.
        synchronized (ListenerList_) {
            if (serverListener != null)
                ListenerList_.add(serverListener);
        }
    }

    /**
     * Always returns true.
     */
    public boolean remove() {
        // No state is saved or restored. `remove`, `restore` and `saveState` always report
        // success.
        return true;
    }

    /**
     * Delete a package from the database.
     *
     * @param packageName The name of the package to delete
     * @param version The version number as dot-separated major, minor, micro
     * components (1.0.0)
     * @param deleteValidationFlagOnly If true, only the validate flag will be reset and
     * no other data will be removed from the db
     *
     * @exception McrComponentNotFoundException If the specified package does not
     *	exist in the database.
     * @exception McrDependencyException If the specified package is referenced by
     *	other packages.
     */
    public void removePackage(String packageName, String version, boolean deleteValidationFlagOnly)
            throws McrComponentNotFoundException, McrDependencyException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_REMOVE_PACKAGE);
        }

        packageLoader_.removePackage(packageName, version, deleteValidationFlagOnly);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_REMOVE_PACKAGE);
        }
    }

    /**
     * Removes a proxy listener registered for the given portfolio, or from
     * ALL portfolios when the portfolio name is null.
     *
     * @param proxyListener the proxy listener to be unregistered
     * @param portfolioName the name of the portfolio, or null for all portfolios
     */
    public void removePortfolioChangeProxyListener(IMcrPortfolioChangeListener proxyListener, String portfolioName)
            throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
                    RAS_REMOVE_PORTFOLIO_CHANGE_PROXY_LISTENER);
        }

        // A null portfolio name removes the listener from every portfolio's set. An unknown name
        // does nothing.
        if (portfolioName == null) {
            Iterator it = portfolioListeners_.values().iterator();
            while (it.hasNext()) {
                HashSet listeners = (HashSet) it.next();
                listeners.remove(proxyListener);
            }
        } else {
            HashSet listeners = (HashSet) portfolioListeners_.get(portfolioName);
            if (listeners != null) {
                listeners.remove(proxyListener);
            }
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
                    RAS_REMOVE_PORTFOLIO_CHANGE_PROXY_LISTENER);
        }
    }

    /**
     * Removes a version cache proxy listener registered with this object
     *
     * @param proxyListener the proxy listener to be unregistered
     */
    public void removeVersionCacheChangeProxyListener(IMcrVersionChangeListener proxyListener) throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
                    RAS_REMOVE_VERSION_CACHE_CHANGE_PROXY_LISTENER);
        }

        synchronized (versionCacheListeners_) {
            versionCacheListeners_.remove(proxyListener);
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
                    RAS_REMOVE_VERSION_CACHE_CHANGE_PROXY_LISTENER);
        }
    }

    /**
     * Always returns true.
     */
    public boolean restore() {
        return true;
    }

    /**
     * Start the mcr server.
     */
    public void run() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_RUN);
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_RUN);
        }

        // The steps below must run in this order. `openDatabase` must come first because `mcinit`
        // queries and imports through `db_`. The cache is filled and the directory and jar caches
        // are read only after `mcinit`, so they include any packages it imported. The state
        // becomes INITIALIZED only after every step has succeeded.
        try {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_RUN, "Open database");
            }

            // Open the database connection
            openDatabase();

            // Keep a reference to this object in a persistent place.
            singleton_ = this;

            // Create the MCR notification subspace
            McrNotificationSubspace.create();

            // Initialize the MCR
            mcinit();

            // This runs after `mcinit`, so packages imported or reloaded there are already in the
            // cache.
            db_.populateCache();

            // manage directory cache
            pkgDirs_ = McrQueryPackage.getPackageDirectories();
            // `pkgDirs_` and `jarNames_` stay null until this point, so the static getters return
            // null while initialization is still running.
            jarNames_ = McrQueryPackage.queryJarFileNames();

            // This changes the default locale of the whole JVM, not just this service.
            Locale.setDefault(Locale.US);

            // Add initialization complete message
            McrLoggers.Msg.msg(1L, RAS_CLASS_NAME, RAS_RUN, "MCR_INIT_COMPLETE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_RUN, "MCR initialization complete");
            }

            // We are finally initialized
            initialized_ = STATE_INITIALIZED;

            // Start the thread which builds the UA help set
            helpBuilder_ = new BackgroundHelpBuilder(this);
            // The builder loop does nothing until `rebuildHelp_` is set, because the flag starts
            // out false. Starting it after INITIALIZED means help requests are served only by a
            // running server.
            helpBuilder_.start();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
                McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_RUN);
            }

        } catch (McrServerInitFailedException e) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                McrLoggers.Trace.text(16896L, RAS_CLASS_NAME, RAS_RUN,
                        "MCR server initialization failed");
            }
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_RUN, "MCR_INIT_FAILED_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            // After shutdown the state is TERMINATED. `startup()` accepts that state, so a failed
            // initialization can be retried.
            shutdown();
        } catch (Throwable th) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                McrLoggers.Trace.text(16896L, RAS_CLASS_NAME, RAS_RUN,
                        "MCR server initialization failed due to an unexpected exception");
            }
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                McrLoggers.Trace.exception(16896L, RAS_CLASS_NAME, RAS_RUN, th);
            }

            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_RUN, th);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_RUN, "MCR_UNEXPECTED_THROWABLE_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_RUN, "MCR_INIT_FAILED_MSG",
                    "com.syrerio.pf.mcr.nls.McrMessageResources");
            // Any other throwable, such as a NumberFormatException from a bad count or connection
            // preference, also ends in shutdown.
            shutdown();
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_RUN);
        }
    }

    /**
     * Always returns true.
     */
    public boolean saveState() {
        return true;
    }

    /**
     * Broadcast a portfolio change event to the listeners registered for the portfolio.
     *
     * @param evt The McrPortfolioChangeEvent object
     * @param portfolioName The name of the portfolio which has changed
     */
    public static void sendPortfolioChangeEvent(McrPortfolioChangeEvent evt, String portfolioName)
            throws McrConnectException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_SEND_PORTFOLIO_CHANGE_EVENT);
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
            McrLoggers.Trace.text(17408L, RAS_CLASS_NAME, RAS_SEND_PORTFOLIO_CHANGE_EVENT,
                    "Sending portfolio update: " + evt);
        }

        // A null portfolio name sends nothing.
        if (portfolioName != null) {
            HashSet listeners = (HashSet) portfolioListeners_.get(portfolioName);

            if (listeners != null) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    // An exception from a listener propagates out and the remaining listeners are
                    // skipped. This differs from `sendVersionCacheChangeEvent`, which keeps going.
                    IMcrPortfolioChangeListener proxy = (IMcrPortfolioChangeListener) it.next();

                    // Broadcast the event
                    proxy.portfolioChanged(evt);
                }
            }
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_SEND_PORTFOLIO_CHANGE_EVENT);
        }

        return;
    }

    /**
     * Send a version cache change event to all registered version cache change
     * event listeners.
     * 
     * @param evt The McrVersionChangeEvent object
     */
    public static void sendVersionCacheChangeEvent(McrVersionChangeEvent evt) {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_SEND_VERSION_CACHE_CHANGE_EVENT);
        }

        Iterator it;
        synchronized (versionCacheListeners_) {
            it = new ArrayList(versionCacheListeners_).iterator();
        }
        while (it.hasNext()) {
            IMcrVersionChangeListener proxy = (IMcrVersionChangeListener) it.next();
            try {
                // Failures are caught per listener, so one failing proxy does not stop the event
                // reaching the others.
                proxy.versionCacheChanged(evt);
            } catch (Throwable t) {
                // Ignore failures of individual listeners
            }
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_SEND_VERSION_CACHE_CHANGE_EVENT);
        }

        return;
    }

    /**
     * This method will be called to terminate the service.
     */
    public void shutdown() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_SHUTDOWN);
        }

        // The state is set first, so `discardingReference()` and `isInitialized()` reflect
        // shutdown while listeners are being notified.
        initialized_ = STATE_TERMINATED;

        if (helpBuilder_ != null) {
            helpBuilder_.pleaseStop();
            // The flag ends the loop, and the interrupt cuts short its 30-second sleep so it can
            // see the flag.
            helpBuilder_.interrupt();
        }

        // Release the reference to the database
        if (db_ != null) {
            db_.close();
        }

        // Listeners are copied under the lock and called outside it. A listener that deregisters
        // during `serverDown()` therefore does not modify the list being iterated, and no callback
        // runs while the lock is held.
        List copyList = new ArrayList();
        Iterator iIter;

        synchronized (ListenerList_) {
            iIter = ListenerList_.iterator();

            while (iIter.hasNext()) {
                copyList.add((IPfServerDown) iIter.next());
            }
        }

        iIter = copyList.iterator();

        while (iIter.hasNext()) {
            ((IPfServerDown) iIter.next()).serverDown();
        }

        McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_SHUTDOWN, "MCR_STOPPED_MSG",
                "com.syrerio.pf.mcr.nls.McrMessageResources");

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_SHUTDOWN);
        }
    }

    /**
     * Start initializing the MCR in a new thread, unless it is already
     * initializing or running.
     */
    public void startup() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_STARTUP);
        }

        // A new init thread starts only when there is no instance yet, or the state is INIT or
        // TERMINATED. Calls made while the state is INITIALIZING or INITIALIZED do nothing, and a
        // server that has shut down can be started again.
        if ((singleton_ == null) || (initialized_ == STATE_TERMINATED) || (initialized_ == STATE_INIT)) {
            singleton_ = this;
            // The state is set to INITIALIZING before the thread starts, so a second `startup()`
            // that follows quickly sees it and does not start a second init thread.
            initialized_ = STATE_INITIALIZING;
            // Initialize the MCR in a new thread 
            Thread initThread = new Thread(this);
            initThread.start();
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_STARTUP);
        }
    }

    /**
     * Refresh the cached package directories and JAR file names.
     */
    public static void updatePackageDirectories() {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_UPDATE_PACKAGE_DIRECTORIES);
        }

        try {
            // Access failures keep the old values. If only the second query fails, `pkgDirs_` is
            // already new while `jarNames_` is still old.
            pkgDirs_ = McrQueryPackage.getPackageDirectories();
            jarNames_ = McrQueryPackage.queryJarFileNames();
        } catch (McrAccessException e) {
            // IGNORE
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_UPDATE_PACKAGE_DIRECTORIES);
        }
    }

    /**
     * Return the IComponentDistributionService component of TKS.
     *
     * @return the component distribution service component.
     */
    public static IComponentDistributionService wrappedGetComponentDistributionService() throws Exception {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
            McrLoggers.Trace.entry(16512L, RAS_CLASS_NAME,
                    RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE);
        }

        try {

            // The service is looked up once and kept in `cds_`. A failed lookup leaves it null, so
            // the next call tries again.
            if (cds_ == null) {
                IAccessManager am = (IAccessManager) Directory.lookup("AccessManager");
                cds_ = (IComponentDistributionService) am.getService("ComponentDistributionService", null);
            }

        } catch (Exception e) {
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE,
                    "MCR_CDS_ERROR", "com.syrerio.pf.mcr.nls.McrMessageResources");
            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME,
                    RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE, e);
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace
                        .exception(49664L, RAS_CLASS_NAME,
                                RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE, e);
            }
            // The exception is logged and rethrown, so the `runAs` caller sees it wrapped in
            // InvocationTargetException.
            throw e;
        }

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
            McrLoggers.Trace.exit(16640L, RAS_CLASS_NAME,
                    RAS_WRAPPED_GET_COMPONENT_DISTRIBUTION_SERVICE);
        }

        return cds_;
    }

    // The class that executes UaBuildHelpSet and reads the output streams of that process.
    private static class HelpBuilderExec extends Thread {
        private final McrClientServer owner;
        private String[] command;

        public HelpBuilderExec(McrClientServer owner, String[] cmd) {
            this.owner = owner;
            this.command = null;
            this.command = cmd;
        }

        public void run() {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
                McrLoggers.Trace.entry(16512L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN);
            }

            // A null command ends the thread at once without logging a message.
            if (command == null) {
                return;
            }
            Process proc = null;
            Thread outputReader = null;
            Thread errorReader = null;
            // This string is used only for log messages; `exec` gets the array itself.
            // `List.toString()` puts ", " between elements, so replacing the comma leaves two
            // spaces. For example, {"java", "-Xms64m"} becomes "[java  -Xms64m]".
            String cmdString = Arrays.asList(command).toString().replace(',', ' ');
            // This path is built the same way in ProcessStreamReader. Both must point at the log
            // file that UaBuildHelpSet writes under the help directory.
            String logFileName= uaRootDir_ + File.separator + "help" + File.separator + "uabuildhs.log";           

            try {
                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {                	
                    McrLoggers.Trace.text(17408L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                            "Executing UaBuildHelpSet command: \n" + cmdString);
                }               
                McrLoggers.Msg.msg(1L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, "MCR_BUILDHELPEXEC_START",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", cmdString);
                proc = Runtime.getRuntime().exec(command);
                // Both the output and the error stream are drained on their own threads, started
                // before `waitFor()`. A child process that fills an unread pipe buffer blocks, and
                // then `waitFor()` would never return.
                outputReader = new ProcessStreamReader(owner, proc.getInputStream(), false);
                errorReader = new ProcessStreamReader(owner, proc.getErrorStream(), true);
                outputReader.start();
                errorReader.start();

                // Exit codes are handled as follows. 5 asks for another build. 0 and 8 publish a
                // help reload event, and 8 also logs a warning. 1 and 2 are logged as errors with
                // the log file name. 9 is logged at severity 1 without it. Any other code is not
                // logged at all.
                int rc = proc.waitFor();
                
                // Exit code 5: no language was built because the core files were not
                // available yet, so request another rebuild
                if (rc == 5) {
                    if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                        McrLoggers.Trace.text(17408L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                "UaBuildHelpSet: No language built.  Core files are not available. Will try again.");
                    }
                    McrLoggers.Msg.msg(2L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                            "MCR_BUILDHELPEXEC_LANG_FAILURE", "com.syrerio.pf.mcr.nls.McrMessageResources", logFileName);
                    // Setting the shared flag makes the background loop start another build on its
                    // next 30-second wake-up. The flag is volatile because this thread writes it
                    // and BackgroundHelpBuilder reads it.
                    rebuildHelp_=true;
                } else { 
                    // Check the exit code and log any messages
                    // NOTE:  failures found in the output by UaBuildHelpSet are not detected here
                    String errText = null;
                    String key = null;
                    long severity = 0;
                    switch (rc) {
                    case 0: // success
                    case 8: // completed with some errors
                        // Make help jar file available to UA
                        try {
                            // The event is published even for exit code 8, so help that was only
                            // partly built is still offered for reload. A publish failure is
                            // logged and does not change how the exit code is handled.
                            McrNotificationSubspace.publish(new McrHelpChangeEvent(new Object()), new Topic("mcr.uahelp.reload"));
                            McrLoggers.Msg.msg(1L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                    "MCR_BUILDHELPEXEC_DONE", "com.syrerio.pf.mcr.nls.McrMessageResources");
                        } catch (Exception e) {
                            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                                McrLoggers.Trace.exception(16896L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
                            }
                            McrLoggers.Msg.exception(4L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
                        }
                        if (rc == 8) {
                            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                                McrLoggers.Trace.text(17408L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                        "UaBuildHelpSet completed, but with some errors. Check " + logFileName);
                            }
                            McrLoggers.Msg.msg(2L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                    "MCR_BUILDHELPEXEC_WARNINGS", "com.syrerio.pf.mcr.nls.McrMessageResources", logFileName);
                        }
                        break;
                    case 1:
                        errText = "Fatal Error";
                        key = "MCR_BUILDHELPEXEC_FATAL_ERROR";
                        severity = 4L;
                        break;
                    case 2:
                        errText = "File I/O problem";
                        key = "MCR_BUILDHELPEXEC_IO_ERROR";
                        severity = 4L;
                        break;
                    case 9:
                        errText = "Invocation has become obsolete";
                        key = "MCR_BUILDHELPEXEC_SUPERCEDED";
                        severity = 1L;
                        break;
                    default:
                            break;
                    }
                    
                    if (errText != null) {
                        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                            if (rc == 9) {
                                McrLoggers.Trace.text(17408L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                        "UaBuildHelpSet: " + errText);
                            }
                            else {
                                McrLoggers.Trace.text(17408L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN,
                                        "UaBuildHelpSet error: " + errText);
                            }
                        }
                        
                        // Severity 1 is used only for exit code 9. Its message key takes no log
                        // file argument, unlike the error keys.
                        if (severity == 1L) {              
                            McrLoggers.Msg.msg(severity, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, key, "com.syrerio.pf.mcr.nls.McrMessageResources");
                        }
                        else {
                            McrLoggers.Msg.msg(severity, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, key, "com.syrerio.pf.mcr.nls.McrMessageResources", logFileName);
                        }                       
                    }
                }
            } catch (Exception e) {
                McrLoggers.Msg.msg(4L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, "MCR_BUILDHELPEXEC_EXCEPTION",
                        "com.syrerio.pf.mcr.nls.McrMessageResources", cmdString, logFileName);                      
                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                    McrLoggers.Trace.exception(16896L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
                }
                McrLoggers.Msg.exception(4L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
            }

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
                McrLoggers.Trace.exit(16640L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN);
            }
        }
    }

    // The background thread class which fires off UaBuildHelpSet as needed
    private static class BackgroundHelpBuilder extends Thread {
        private final McrClientServer owner;
        private int rebuildTimer_;

        private boolean keepRunning;

        /** Time until which missing help jar names are waited for */
        private long jarNameTimeout;

        private String javaExePath_;

        /**
         * Constructor method. Initialize various fields and locate the java
         * executable.
         * 
         * @param owner
         *
         */
        public BackgroundHelpBuilder(McrClientServer owner) {
            this.owner = owner;

            // The loop checks for rebuild requests once every 30 seconds (30 * 1000 ms), so a
            // request waits up to that long.
            rebuildTimer_ = 30 * 1000; // 30 seconds
            keepRunning = true;
            jarNameTimeout = 0;
            javaExePath_ = "java";
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
                McrLoggers.Trace.entry(16512L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_CTOR_BACKGROUND_HELP_BUILDER);
            }

            // Get the java directory
            Preferences mmdPrefs = owner.mcrPrefs_.node("/com/syrerio/core/mmcd/jre");
            String javadir = mmdPrefs.get("path", "");

            File javaDir = new File(javadir);
            if (!javaDir.exists() || !javaDir.isDirectory()) {
                // If the configured path is not a directory, try inserting a File.separator before "jre"
                if (javadir.indexOf("jre" + File.separator) != -1)
                    javadir = new StringBuffer(javadir).insert(javadir.indexOf("jre" + File.separator), File.separator).toString();
                // When the configured path is not an existing directory, a separator is inserted
                // before the first "jre" followed by a separator. With "/" as the separator,
                // "/opt/javajre/bin" becomes "/opt/java/jre/bin".
                javaDir = new File(javadir);
            }
            // From the found directory the code steps into "jre" and then "bin" where those exist,
            // then appends the executable name. If no directory is found, plain "java" is kept and
            // `exec` resolves it through the search path.
            if (javaDir.exists()) {
                File f = new File(javaDir, "jre");
                if (f.exists() && f.isDirectory())
                    javaDir = f;
                f = new File(javaDir, "bin");
                if (f.exists() && f.isDirectory())
                    javaDir = f;
                f = new File(javaDir, javaExePath_);
                javaExePath_ = f.toString();
            }

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {                
                McrLoggers.Trace.exit(16640L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_CTOR_BACKGROUND_HELP_BUILDER);
            }
        }

        /**
         * Start UaBuildHelpSet in a separate process.
         * 
         * @return false if the help build should be tried again later
         */
        private boolean buildHelp() {
            // use File.separator because this is a local File
            File helpInvocationFile = new File("mcrbhs.inv");
            // `uaRootDir_` is a static field that is set only here. HelpBuilderExec and
            // ProcessStreamReader read it later to build the log file path, so it must be assigned
            // before either thread starts. An empty `documentsDirectory` preference returns false,
            // and the build is retried on the next pass.
            uaRootDir_=owner.mcrPrefs_.node("/com/syrerio/si/SilentIbmHttpdInstaller").get("documentsDirectory", "");
            if (uaRootDir_.length() == 0) {
                return false;
            }
            // Keep a unique ID for this invocation. If it changes during the build, our help jar is out-of-date
            int invocationID = -1;
            // The invocation file holds one serialized int that counts help builds. On the first
            // run `createNewFile` creates an empty file, nothing is read, and the ID goes from -1
            // to 0. On later runs the stored value is read and written back incremented, so a file
            // holding 3 yields invocation 4. The same number and the file's absolute path are
            // passed to UaBuildHelpSet. A build started later rewrites the file, and a running
            // build can then see that its ID is no longer current; that case comes back as exit
            // code 9 ("Invocation has become obsolete").
            try {
                if (!helpInvocationFile.createNewFile()) {
                    FileInputStream fis = new FileInputStream(helpInvocationFile);
                    try {
                        ObjectInputStream ois = new ObjectInputStream(fis);
                        invocationID = ois.readInt();
                        ois.close();
                    } finally {
                        fis.close();
                    }
                }
                FileOutputStream fos = new FileOutputStream(helpInvocationFile);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    invocationID++; // make sure there will be no clashes
                    oos.writeInt(invocationID);
                    oos.close();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8704L)) {
                    McrLoggers.Trace.exception(8704L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP, e);
                }
                McrLoggers.Msg.exception(4L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP, e);
                McrLoggers.Msg.msg(4L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP,
                        "MCR_BUILDHELP_INVOCATION_FILE_ERROR", "com.syrerio.pf.mcr.nls.McrMessageResources", helpInvocationFile);
                // Returning true here means the background loop will not retry by itself. A
                // failure to read or write the invocation file stops help building until
                // `rebuildHelp()` is called again.
                return true;
            }
            
            /*
             * Get list of jar files for which to build a single help set
             */
            List jarFileNames = getHelpJarFileNames();
            if (jarFileNames.isEmpty()) {
                // An empty list, including the one returned when the package query fails, counts
                // as done. It returns true and is not retried.
                return true;
            }

            /*
             * Null entries mean some help jar names are not available yet;
             * wait up to three minutes before dropping them
             */
            if (jarFileNames.contains(null)) {
                // Null entries are help jar names that are not known yet. The first pass that sees
                // them sets a deadline three minutes ahead (3 * 60 * 1000 = 180000 ms) and asks
                // for a retry. Later passes keep asking for a retry until the deadline has passed.
                // After that the nulls are dropped and the build goes ahead with the names that
                // are known. The loop wakes every 30 seconds, so this is about six retries.
                if (jarNameTimeout == 0) {
                    jarNameTimeout = System.currentTimeMillis() + 3 * 60 * 1000;
                    return false;
                } else if (jarNameTimeout < System.currentTimeMillis()) {
                    jarNameTimeout = 0;
                    // `List.remove(Object)` removes only the first match and returns true while a
                    // null was found. The empty loop therefore strips every null, not just one.
                    while (jarFileNames.remove(null)) {
                    }
                } else {
                    return false;
                }
            } 

            // Verify that all of the jar files exist
            Iterator it = jarFileNames.iterator();
            // Each name is treated as a URL and opened once, only to prove it can be read; the
            // stream is closed at once. A malformed name raises MalformedURLException, which is an
            // IOException. So a bad name and a missing file both log an error and return false,
            // which means retry later.
            while (it.hasNext()) {
                String fileName = (String) it.next();
                URL url;
                try {
                    url = new URL(fileName);
                    url.openStream().close();
                } catch (IOException e) {
                    if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 8704L)) {
                        McrLoggers.Trace.exception(8704L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP, e);
                    }
                    McrLoggers.Msg.exception(4L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP, e);
                    McrLoggers.Msg.msg(4L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_BUILD_HELP,
                            "MCR_BUILDHELP_JAR_FILE_MISSING", "com.syrerio.pf.mcr.nls.McrMessageResources", fileName);
                    return false;
                }
            }

            // The argument order matters. Everything after `-jarfiles` is taken as a jar file, so
            // that option and its jar list must stay last.
            List command = new ArrayList();

            // Java executable
            command.add(javaExePath_.toString());

            // Heap memory options, configurable through the preferences
            String helpBldMemInit = owner.mcrPrefs_.get("helpBldMemInit", "64m");
            String helpBldMemMax = owner.mcrPrefs_.get("helpBldMemMax", "256m");

            // Heap sizes come from preferences and are pasted in as typed. With the defaults this
            // gives "-Xms64m" and "-Xmx256m", so a value needs its unit suffix.
            command.add("-Xms" + helpBldMemInit);
            command.add("-Xmx" + helpBldMemMax);

            // Add classpath with: jhall.jar, xalan.jar, xerces.jar, PsCommonInt jar
            String classPath = getClassPath();
            // A null or empty class path means one of the required jars could not be provided.
            // Returning false asks for a retry on the next pass.
            if (classPath == null || classPath.length() <= 0) {
                return false;
            }
            command.add("-classpath");
            command.add(classPath);

            // The class to run 
            command.add("com.syrerio.pf.ua.tools.UaBuildHelpSet");

            // UA root
            command.add("-ua_root");
            command.add(uaRootDir_ + File.separator + "help");

            // Root sandbox
            command.add("-root_sandbox");
            command.add(uaRootDir_ + File.separator + "temp" + File.separator + "help");

            // Invocation
            command.add("-invocation");
            command.add(Integer.toString(invocationID));

            // invocation file
            command.add("-invocationfile");
            command.add(helpInvocationFile.getAbsolutePath());

            // The jar files
            command.add("-jarfiles");
            command.addAll(jarFileNames);
            
            // Execute the build process
            String[] cmdArray = new String[command.size()];
            command.toArray(cmdArray);
            // The process is started on its own thread, and buildHelp returns true without waiting
            // for it. Exit codes are handled in HelpBuilderExec, which sets `rebuildHelp_` again
            // itself when exit code 5 needs a retry.
            new HelpBuilderExec(owner, cmdArray).start();
            return true;
        }

        /**
         * @return a class path for the execution of UaBuildHelpSet, or null if
         *         a required jar file is not available
         */
        private String getClassPath() {
            StringBuffer classPath = new StringBuffer(100);
            File tmpDir = new File(uaRootDir_, "temp");
            String jhallJar = McrKsServices.copyJarFromComponent("jhall", "1.1.0", "jhall.jar", tmpDir);
            if (jhallJar != null) {
                classPath.append(jhallJar);
                classPath.append(File.pathSeparator);
            } else {
                return null;
            }
            String xalanJar = McrKsServices.copyJarFromComponent("xalan", "1.1.0", "xalan.jar", tmpDir);
            if (xalanJar != null) {
                classPath.append(xalanJar);
                classPath.append(File.pathSeparator);
            } else {
                return null;
            }
            String xerces = McrKsServices.copyJarFromComponent("xerces", "1.1.0", "xerces.jar", tmpDir);
            if (xerces != null) {
                classPath.append(xerces);
                classPath.append(File.pathSeparator);
            } else {
                return null;
            }
            // This file name spells out the same "@1.1.4" suffix as MC_CORE_PACKAGE_VERSION but
            // does not use the constant.
            File f = new File(McrKsServices.getComponentDepotDir(), "PsCommonInt@1.1.4.jar");            
            if (!f.exists()) {
                return null;
            }
            classPath.append(f.toString());
            return classPath.toString();
        }

        private Vector getHelpJarFileNames() {
            try {
                // A query failure gives an empty list, which `buildHelp` treats as nothing to
                // build.
                return McrQueryPackage.queryHelpJarFileNames();
            } catch (McrAccessException e) {
                return new Vector();
            }
        }

        public void pleaseStop() {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16512L)) {
                McrLoggers.Trace.entry(16512L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_PLEASE_STOP);
            }

            keepRunning = false;
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16640L)) {
                McrLoggers.Trace.exit(16640L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_PLEASE_STOP);
            }

        }

        public void run() {
            // The flag is cleared before building, so a request that arrives during a build is
            // kept for the next pass. A `helpBuild` preference other than "true"
            // (case-insensitive) skips the build, and that request is dropped rather than retried.
            while (keepRunning) {
                try {
                    if (rebuildHelp_) {
                        rebuildHelp_ = false;

                        // build the help files if requested
                        if (Boolean.valueOf(owner.mcrPrefs_.get("helpBuild", "true")).booleanValue() && !buildHelp()) {
                            // Set this back to true so that the help is built again later
                            rebuildHelp_ = true;
                        }
                    }
                    // An interrupt only ends the sleep early. The loop then re-checks
                    // `keepRunning`, which is how `pleaseStop` plus `interrupt` stops the thread.
                    // Other throwables are logged so the thread keeps running.
                    Thread.sleep(rebuildTimer_);
                } catch (InterruptedException ex) {
                    // KEEP QUIET
                } catch (Throwable ee) {
                    // Log any other failure and keep the thread running
                    McrLoggers.Msg.exception(4L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_RUN, ee);
                    if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                        McrLoggers.Trace.exception(16896L, RAS_CLASS_BACKGROUND_HELP_BUILDER, RAS_RUN,
                                ee);
                    }
                }
            }
        }

    }

    // The class that reads a process stream and handles the output
    private static class ProcessStreamReader extends Thread {
        private final McrClientServer owner;
        BufferedReader outputReader_;
        boolean errorStream_;

        /**
         * Constructor
         * 
         * @param owner
         * @param inputStream
         * @param errorStream
         *            true if this stream is supposed to be empty unless an error occurred
         */
        public ProcessStreamReader(McrClientServer owner, InputStream inputStream, boolean errorStream) {
            this.owner = owner;
            this.outputReader_ = new BufferedReader(new InputStreamReader(inputStream));
            this.errorStream_ = errorStream;
        }

        public void run() {            
            StringBuffer buf = new StringBuffer();
            String nextLine;
            String logFileName= uaRootDir_+File.separator+"help"+File.separator+"uabuildhs.log";
            try {
                // The whole stream is read until the process closes it, even when nothing is
                // logged. Standard output is read only to keep the child from blocking.
                while ((nextLine = outputReader_.readLine()) != null) {
                    buf.append(nextLine);
                    buf.append("\n");
                }
                // Any text at all on the error stream is reported as an error, whatever the exit
                // code.
                if (errorStream_ && buf.length() > 0) {
                    if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 17408L)) {
                        McrLoggers.Msg.text(17408L, RAS_CLASS_PROCESS_STREAM_READER, RAS_RUN,
                                "UaBuildHelpSet Error:\n" + buf);
                    }
                    McrLoggers.Msg.msg(4L, RAS_CLASS_PROCESS_STREAM_READER, RAS_RUN,
                            "MCR_BUILDHELPEXEC_ERR_OUT_DATA", "com.syrerio.pf.mcr.nls.McrMessageResources", logFileName);
                    McrLoggers.Msg.text(4L, RAS_CLASS_PROCESS_STREAM_READER, RAS_RUN,
                            "UaBuildHelpSet Error:\n" + buf);                    
                }
            } catch (IOException e) {
                if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 16896L)) {
                    McrLoggers.Trace.exception(16896L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
                }                                
                McrLoggers.Msg.exception(4L, RAS_CLASS_HELP_BUILDER_EXEC, RAS_RUN, e);
            }
        }
    }

}
