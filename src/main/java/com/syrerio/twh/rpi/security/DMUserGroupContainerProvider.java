package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugInCommandHandler;
import com.syrerio.pf.ns.external.INsPlugInProduct;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * <p>DMUserGroupContainerProvider.java</p>
 * <p>This class implements the plugin for UserGroups. It fills in the
 * container with the user groups (name, description and parent datamart)
 * of its datamart.</p>
 */
public class DMUserGroupContainerProvider implements INsProvider, INsPlugInCommandHandler, Serializable
{
    private static final String sClassRevision = 
        "$Revision: @(#) 55 1.11 src/com/syrerio/twh/rpi/security/DMUserGroupContainerProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:35 $";
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright Northwind Ltd. 2002.  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Northwind Ltd.\n\n";

    /**
     * Set by init and used by fillInData to read the install properties, so init must run before
     * provide or a refresh.
     */
    private IFmkContext theContext = null;
    private IFmkFUCommand command = null;
    SecMessageCatalog msgCatalog = null;

    // Static declares for Logging Service facilities
    private static String className = "DMUserGroupContainerProvider";
    private static ILogger logger = null;
    private static ILogger trace = null;

    // Static initializer for Logging Service; loggers are singleton instances
    static
    {
        logger = LogManagerFactory.getMessageLogger(
            SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(
            SecNavigatorConstants.TRACELOGGER_NAME);
    }

    /**
     * Constructor
     */
    public DMUserGroupContainerProvider()
    {
        super();
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "DMUserGroupContainerProvider");
        if(detailedTesting)
            trace.exit(256L, className, "DMUserGroupContainerProvider");
    }
                                                                                                                           


    /**
     * Initialize (required)
     * @param   FMK context object
     * @param   name of plugin factory
     */
    public void init(IFmkContext context, String factoryName)
    throws NsPlugInException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "init");
        theContext = context;
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, theContext);
        if(detailedTesting)
            trace.exit(256L, className, "init");
    }
                                                                                                                           


    /**
     * Terminate (required)
     * @param   plugin name
     */
    public void term(String factoryName)
    throws NsPlugInException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "term");
        if(detailedTesting)
            trace.exit(256L, className, "term");
    }



    /**
     * Provide (required)
     * @param   resource set key
     * @param   lock
     * @return  INsResourceSet
     */
    public INsResourceSet provide(NsResourceSetKey key, INsLock lock)
    throws NsPlugInException, UnsupportedOperationException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "provide");

        // Construct a dynamic resource set
        NsDynamicResourceSet nrs = new NsDynamicResourceSet(key, lock);
        /*
        * Get the incoming resource and check to make sure that it
        * is a user group container resource. If it is not,
        * treat as an error, otherwise fill the set with the
        * child user group resources of its datamart
        */
        INsResource ns = key.getResource();
        // Only a container resource is accepted here. Any other kind throws out of provide, while
        // getRefreshedData returns an empty set for the same key.
        if (ns instanceof DMUserGroupContainerResource)
        {
            // Database errors are caught and only traced inside fillInData, so the set returned
            // here can be empty or partly filled instead of failing.
            fillInData(nrs, ((DMUserGroupContainerResource) ns).getDataMartParent(), false);
            if(detailedTesting)
                trace.exit(256L, className, "provide");
            return nrs;
        } else
        {
            throw new UnsupportedOperationException();
        }
    }



    /**
     * Dismiss (required)
     * @param of set of dismissed Resources
     */
    public void dismiss(INsResourceSet  resources)
    throws NsPlugInException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "dismiss");

        if(detailedTesting)
            trace.exit(256L, className, "dismiss");
    }


    /**
     * This method implements INsPlugInCommandHandler's
     * handlePlugInCommand method.  This method gets called by the
     * Plugin Command Framework when some command is executed that
     * we are interested in.  In this case, we are interested in
     * a Refresh command.
     * @param      plugInProduct The PlugInProduct
     * @param      commandID The ID of the command that was executed
     * @param      param Parameter object
     * @return Object The return of this method
   * @exception NsPlugInException Thrown if NS plugin error occurs during refresh of resource
     */
    public Object handlePlugInCommand(INsPlugInProduct plugInProduct,int commandID,Object [] param)
    throws NsPlugInException, UnsupportedOperationException
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "handlePlugInCommand");
        // Refresh command
        if (commandID == 0)
        {
            // Only a dynamic resource set can be refreshed; any other product is ignored apart
            // from a trace record.
            if (plugInProduct instanceof NsDynamicResourceSet)
            {
                NsDynamicResourceSet myResourceSet = (NsDynamicResourceSet)plugInProduct;
                handleRefresh(myResourceSet);
            } else 
            {
            	// Object to refresh was not recognized
            	if(detailedTesting)
            		trace.text(1024L, className, "handlePlugInCommand", "object was not a pluginproduct");
            }
        }
        // This is a separate test rather than an else, and command 1 is only traced, never acted
        // on.
        if (commandID == 1)
        {
            // Got a notify_resourceset_reuse command
            if (detailedTesting)
                trace.text(1024L, className, "handlePlugInCommand","Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID - don't handle these ");
        }

        if(detailedTesting)
            trace.exit(256L, className, "handlePlugInCommand");
               
        // A new empty Object is returned for every command; it carries no result.
        return (new Object());
    }



    /** Handler for REFRESH command
      * Replaces the resources of the given resource set with
      * freshly queried ones.
    * @param rs ResourceSet to refresh
     */
    protected void handleRefresh(NsDynamicResourceSet rs)
    throws NsPlugInException
    {
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "handleRefresh");

        // a flag that is set to true if there has been any kind of
        // change to the content (children) resources of this
        // ResourceSet as a result of the refresh operation
        boolean has_changed = false;

        // The fresh content is queried before anything is removed. If that query fails, the
        // exception leaves the existing children in place.
        NsResourceSet cpy = getRefreshedData(((NsResourceSet)rs).getResourceSetKey(), ((NsResourceSet)rs).getLock());
        /*The access method for the resource set will return a collection.
        The old and refreshed data are placed into Sets.*/
        Set cpySet = new HashSet();
        // Both contents are copied into separate sets, so the loops below walk snapshots rather
        // than the collection that remove and add change. Duplicates collapse under the elements'
        // equals and hashCode.
        Set rsSet = new HashSet();

        // Put data in set
        rsSet.addAll(((NsResourceSet)rs).getResources());
        cpySet.addAll(cpy.getResources());

        //Remove all resources currently in the resource set
        if (rsSet.size() >0)
        {
            // Any existing child counts as a change, even if an identical one is added back, so
            // the set is flushed whenever it had children before.
            has_changed = true;
            Iterator it = rsSet.iterator();
            while(it.hasNext())
            {
                Object old = it.next();
                if ( old instanceof INsResource)
                {
                    // Every remove and add below passes the same false flag, and one flush follows
                    // after all changes.
                    rs.remove((INsResource)old,false);
                }
            }
        }

        //add all refreshed resources to the resource set
        if (cpySet.size() > 0)
        {
            has_changed = true;
            Iterator it = cpySet.iterator();
            while(it.hasNext())
            {
                Object old = it.next();
                if ( old instanceof INsResource)
                {
                    rs.add((INsResource)old, false);
                }
            }
        }
        if(has_changed == true)
        {
            // The flush is skipped only when both the old and the refreshed content were empty.
            rs.flush();
        }
        if(detailedTesting)
            trace.exit(256L, className, "handleRefresh");
    }

    /**
     * This method receives the key and lock of the ResourceSet that is being refreshed.
     * It creates a new ResourceSet filled with the current user group data of the
     * container's datamart, which handleRefresh then uses in place of the old content.
     * @param key to access the ResourceSet
     * @param lock
   * Return a refreshed resource set.
     */
    private NsDynamicResourceSet getRefreshedData(NsResourceSetKey key, INsLock lock)
    {
    // Used only by handleRefresh. A key whose resource is not a container gives an empty set
    // rather than an exception.
    boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "getRefreshedData");

        /*
         * First create a Dynamic resource set to be used as a container
         * for the child resources.
         */
        NsDynamicResourceSet nrs = new NsDynamicResourceSet(key, lock);
         /*
         * Get the incoming resource; if it is a user group container
         * resource, fill the set with the child user group resources
         * of its datamart, otherwise leave the set empty
         */
        INsResource ns = key.getResource();
        if (ns instanceof DMUserGroupContainerResource)
        {
            fillInData(nrs, ((DMUserGroupContainerResource) ns).getDataMartParent(), true);
        }
        if(detailedTesting)
            trace.exit(256L, className, "getRefreshedData");
        return nrs;
    }

    /**
     * This method fills in the resource set with user group data from the database.
     * @param   resourceSet being filled in
     * @param   datamartName name of parent datamart
    */
    private void fillInData(NsDynamicResourceSet nrs, String datamartName, boolean refresh)
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "fillInData");
        // Any exception, including a failed connect or a bad cast, stops the filling and is
        // traced. A refresh rethrows it; otherwise groups added before it stay in nrs.
        try
        {
            // First, establish DB connection, if it's not connected
            if (SecManage.checkDir() == null)
            {
            // A connection is opened only when SecManage.checkDir() returns null. The properties
            // are read through theContext, which init sets.
            String twhTopDir = SecReadPSProperties.readPSProperty(
                                        "com.syrerio.twh",
                                        "twh.topdir", theContext);
            String twhLocalTZOffset = SecReadPSProperties.readPSProperty(
                                        "com.syrerio.twh",
                                        "twh.tzoffset", theContext);
            SecManage.connect(twhTopDir, twhLocalTZOffset);
            }

            /*
            * Get a list of user groups in this datamart from the DM and
            * get the relevant data.  Then create the user group resources
            * and add them into our resource set.  The call to get
            * User Group in this datamart could return an empty vector
            */

        Vector ucArray = SecManage.dmGetUserGroups(datamartName);

        // An empty vector leaves the set empty, and that is not treated as an error.
        for (int m=0; m<ucArray.size(); m++)
        {
            // Each element must be a UserGroupColumns; a ClassCastException ends the loop through
            // the catch below.
            UserGroupColumns uc = (UserGroupColumns)ucArray.elementAt(m);

            String name = uc.getName();
            String description = uc.getDescription();
            DMIndividualUserGroupResource dmUserGroup = new DMIndividualUserGroupResource();
            dmUserGroup.setName(name);
            dmUserGroup.setDescription(description);
            // The parent is the datamart the query was run for, not a value read from the row.
            dmUserGroup.setParentDataMart(datamartName);

            nrs.add(dmUserGroup);
        }
        } catch (Exception e)
        {
        	if (detailedTesting)
        		trace.exception(1024L, className, "fillInData", e);
        	if (refresh)
        		throw new RuntimeException(e);
        }


        if(detailedTesting)
            trace.exit(256L, className, "fillInData");
    }
}
