package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsBulkMapper;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

/**
 * <p>DMUserGroupContainerMapper.java</p>
 * <p>This plugin contains the mapping information for navigation items in the navigation
 *    tree that correspond to the User Groups container level.
 */
public class DMUserGroupContainerMapper implements INsBulkMapper, IRecordType, Serializable
{
    private static final String sClassRevision = 
        "$Revision: @(#) 54 1.12 src/com/syrerio/twh/rpi/security/DMUserGroupContainerMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:34 $";
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright Northwind Ltd. 2002.  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Northwind Ltd.\n\n";

    /**
     * Set only by init; map passes it to every setAttribute call, so init must run before map.
     */
    private IFmkContext theContext = null;
    SecMessageCatalog msgCatalog = null;

    // Static declares for Logging Service facilities
    private static String className = "DMUserGroupContainerMapper";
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
    public DMUserGroupContainerMapper()
    {
        super();
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        // The gate is read once per call, so no entry or exit record is built while tracing is
        // off.
        if(detailedTesting)
            trace.entry(128L, className, "DMUserGroupContainerMapper");
        if(detailedTesting)
            trace.exit(256L, className, "DMUserGroupContainerMapper");
    }
                                                                                                                           


    /**
     * Initialize (required)
     * @param   FMK context object
     * @param   name of plugin factory
     */
    public void init(IFmkContext context, String factoryName)
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "init");
        theContext = context;

        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, theContext);
        // If message catalog not initialized by here, throw exception
        // back to framework and let it deal with it.
        if (msgCatalog == null)
        {
            throw new IllegalStateException();
        }

        if(detailedTesting)
            trace.exit(256L, className, "init");
    }
                                                                                                                           


    /**
     * Terminate (required)
     * @param   plugin name
     */
    public void term(String factoryName)
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "term");
        if(detailedTesting)
            trace.exit(256L, className, "term");
    }



    /**
     * Map (required)
     * @param   Resource for this plugin to map
     * @param   Lock
     * @return  Presentation Object
     */
    public INsPresentationObject[] map(INsResource[] resources, INsLock[] locks)
    throws NsPlugInException, UnsupportedOperationException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "map");

        // Construct a list of presentation objects
        NsPresentationObject[] po_list = new NsPresentationObject[resources.length];

        /*
         * Cycle through each resource in the incoming array
         * and get the pertinent information regarding that resource
         * in order to construct the properties for the tree items
         */
        for (int i=0; i<resources.length; i++)
        {
            INsResource ns = resources[i];

            // Check if we are getting a user group container resource
            if (ns instanceof DMUserGroupContainerResource)
            {
                if(detailedTesting)
                    trace.text(1024L, className, "map", "DMUserGroupContainerMapper map: mapping DMUserGroupContainerResource");

                // Use container resource data (name, # of members, date last modified, and parent) to
                // fill in the presentation object
                String name = ((DMUserGroupContainerResource) ns).getName();
                // The count is boxed only to turn it into text, since the attribute below is
                // declared as java.lang.String; 5 becomes "5".
                int memberCount = ((DMUserGroupContainerResource)ns).getMemberCount();
                Integer memberCountObj = new Integer(memberCount);
                String lastModifiedString = ((DMUserGroupContainerResource)ns).getLastModDate();
                // The raw date string is wrapped so that it matches the declared attribute type
                // com.syrerio.twh.rpi.security.IntlDateObject.
                IntlDateObject lastModifiedDateObj = new IntlDateObject(lastModifiedString);
                // Stored under the INDATAMART attribute, so each tree item knows which datamart
                // its container belongs to.
                String parent = ((DMUserGroupContainerResource) ns).getDataMartParent();
                // NLS - get the message label
                NsDisplayableText label = new NsDisplayableText(
                                              SecNavigatorConstants.RESOURCEFILE,
                                              "USERGROUP_CONTAINER_LABEL",
                                              "User Groups");

                // Construct the presentation object
                NsPresentationObject po = new NsPresentationObject(ns, locks[i]);
                // Display Name
                po.setDisplayNameAttributeValue(theContext, label);
                // Container name
                po.setAttribute(theContext, "Name", "java.lang.String", name);
                // # of Members
                po.setAttribute(theContext, "Number of Members", "java.lang.String", memberCountObj.toString());
                // Last Modified
                po.setAttribute(theContext, "Last Changed", "com.syrerio.twh.rpi.security.IntlDateObject", lastModifiedDateObj);
                // Datamart parent
                po.setAttribute(theContext, "INDATAMART", "java.lang.String", parent);
                // Add it to the array to be returned
                po_list[i] = po;
            } else
            {
                if(detailedTesting)
                    trace.text(1024L, className, "map", "Asked to map invalid resource type");
                // A single resource of another type aborts the whole batch. Objects already built
                // are dropped, no array is returned, and no exit trace is written.
                throw new UnsupportedOperationException();
            }
        }
        if(detailedTesting)
            trace.exit(256L, className, "map");
        // Every slot is filled here, because any resource that could not be mapped threw above.
        return po_list;
    }



    /**
     * Dismiss (required)
     * @param   Presentation object
     */
    public void dismiss(INsPresentationObject[] pres_objects)
    throws NsPlugInException
    {
        // Check whether trace logging is enabled
        boolean detailedTesting = ((IGate)trace).isLogging();
        if(detailedTesting)
            trace.entry(128L, className, "dismiss");

        if(detailedTesting)
            trace.exit(256L, className, "dismiss");
    }

}
