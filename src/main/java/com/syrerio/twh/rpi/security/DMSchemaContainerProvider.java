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
 * Supplies the star schemas of a data mart as children of a container resource. On command 0 it
 * also brings an existing child set up to date.
 */
public class DMSchemaContainerProvider implements INsProvider, INsPlugInCommandHandler, Serializable {

    private static final String sClassRevision = "$Revision: @(#) 52 1.11 src/com/syrerio/twh/rpi/security/DMSchemaContainerProvider.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:31 $";

    private static final String COPYRIGHT =
        "\n\n"
            + "Licensed Materials - Property of IBM\n"
            + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
            + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.\n"
            + "\n";

    private IFmkContext theContext = null;
    private IFmkFUCommand command = null;
    SecMessageCatalog msgCatalog = null;

    private static String className = "DMSchemaContainerProvider";
    private static ILogger logger = null;
    private static ILogger trace = null;

    /** The message and trace loggers for the plug-in. */
    static {
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    /**
     * The class DMSchemaContainerProvider constructor. Constructs an instance.
     */
    public DMSchemaContainerProvider() {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "DMSchemaContainerProvider");
        if (traceLevelOn)
            trace.exit(256L, className, "DMSchemaContainerProvider");
    }

    /**
     * The class DMSchemaContainerProvider initializes itself.
     *
     * @param context           The context object.
     * @param id                                 The Presentation object id in the
     *                                             PlugIn Properties file.
     * @exception NsPlugInException             Thrown if a failure occurs while
     *                                             creating resource.
     */
    public void init(IFmkContext context, String id) throws NsPlugInException {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "init");

        // theContext is later needed to read the directory properties in fillInData, so init must
        // come before provide.
        theContext = context;
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);

        if (msgCatalog == null) {
            throw new IllegalStateException();
        }

        if (traceLevelOn)
            trace.exit(256L, className, "init");

    }

    /**
     * The class DMSchemaContainerProvider terminates itself.
     *
     * @param oid                                The Presentation object id in the
     *                                             PlugIn Properties file.
     * @exception NsPlugInException             Thrown if a failure occurs while
     *                                              creating resource.
     */
    public void term(String oid) throws NsPlugInException {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "init");

        if (traceLevelOn)
            trace.exit(256L, className, "init");
    }

    /**
     * The class DMSchemaContainerProvider provides a new resource set.
     *
     * @param set                             The resource set that is needed.
     * @param lock                            The requestor's lock on the new
     *                                             resource set.
     * @exception NsPlugInException               Thrown if a failure occurs while
     *                                             creating resource.
     */
    public INsResourceSet provide(NsResourceSetKey set, INsLock lock)
        throws NsPlugInException, UnsupportedOperationException {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "provide");

        // Only container keys are served. Any other resource type throws
        // UnsupportedOperationException, and the set built here is discarded.
        NsDynamicResourceSet newSet = new NsDynamicResourceSet(set, lock);
        INsResource resource = set.getResource();
        if (resource instanceof DMSchemaContainerResource) {
            String dataMartName = ((DMSchemaContainerResource) resource).getDataMartParent();
            // fill in the members
            fillInData(newSet, dataMartName, false);
        } else
            throw new UnsupportedOperationException();

        if (traceLevelOn)
            trace.exit(256L, className, "provide");
        return newSet;
    }

    /**
     * Adds one DMIndividualSchemaResource per star schema of the given data mart. Every exception
     * is traced. During a refresh it is rethrown, so the shown children are kept; otherwise the
     * set keeps whatever members were added before the error, possibly none.
     */
    private void fillInData(NsDynamicResourceSet newSet, String dmparent, boolean refresh) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "fillInData");

        try {
            if (traceLevelOn) {
                String pBuff = "The datamart name is: " + dmparent;
                trace.text(1024L, className, "fillInData", pBuff);
            }

            //check to see if the directory is set, if not then set 
            //it here

            if (SecManage.checkDir() == null) {
                // This runs only when checkDir returns null. The connection is then opened from
                // the top directory and time zone offset in the com.syrerio.twh properties;
                // otherwise the existing one is reused.
                String root = SecReadPSProperties.readPSProperty("com.syrerio.twh", 
                                                                    "twh.topdir", 
                                                                    theContext);
                String tzoffset = SecReadPSProperties.readPSProperty("com.syrerio.twh", 
                                                                    "twh.tzoffset", 
                                                                    theContext);
                SecManage.connect(root, tzoffset);
            }

            // Each element is cast to StarSchemaColumns. An element of another type raises
            // ClassCastException, which the catch below handles like any other error.
            Vector stars = SecManage.dmGetStarSchemas(dmparent);
            Iterator starit = stars.iterator();
            StarSchemaColumns star = null;

            while (starit.hasNext()) {
                star = (StarSchemaColumns) starit.next();
                String currentStar = star.getName();
                String datamartdesc = star.getDescription();
                DMIndividualSchemaResource resource = new DMIndividualSchemaResource();
                resource.setName(currentStar);
                resource.setDescription(datamartdesc);
                // Each child records its parent data mart name, taken from the container.
                resource.setParentDataMart(dmparent);
                newSet.add(resource);
            }

        } catch (Exception e) {
            if (traceLevelOn)
                trace.exception(1024L, className, "fillInData", e);
            if (refresh)
                throw new RuntimeException(e);
        }

        if (traceLevelOn)
            trace.exit(256L, className, "fillInData");
    }

    /**
     * The class DMSchemaContainerProvider dismisses the given set of resources.
     *
     * @param resourceSet             The set of resources that will be
     *                                     thrown away.
     * @exception NsPlugInException     Thrown if a failure occurs while
     *                                      creating resource.
     */
    public void dismiss(INsResourceSet resourceSet) throws NsPlugInException {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "dismiss");

        if (traceLevelOn)
            trace.exit(256L, className, "dismiss");
    }

    /**
     * Processes a PlugIn-oriented command.
     * <p> The following commands are handled:
     * <ul>
     *    <li>0 - REFRESH_RESOURCESET_COMMAND_ID - refreshes the
     *            given set of resources to the latest values by calling
     *            handleRefresh(...). </li>
     *    <li>1 - NOTIFY_RESOURCESET_REUSE_COMMAND_ID - only traced. </li>
     * </ul>
     *
     * @param pipc                   The plug-in object for which the command was
     *                                 invoked.
     * @param cmd                  The command id.
     * @param parms               The parameters describing the command.
     *
     * @exception NsPlugInException     Thrown if a failure occurs while
     *                                      refreshing the resources.
     */
    public Object handlePlugInCommand(INsPlugInProduct pipc, int cmd, Object[] parms)
        throws NsPlugInException, UnsupportedOperationException {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "handlePlugInCommand");

        // Only command 0 does work, and only when the plug-in object is an NsDynamicResourceSet.
        // Every command id, known or not, returns a fresh blank Object.
        if (cmd == 0) {
            if (traceLevelOn)
                trace.text(1024L, className, "handlePlugInCommand", "YEP, THIS IS WHERE WE MUST REFRESH THE SCHEMACONTAINER DATA IN THE TABLE");
            if (pipc instanceof NsDynamicResourceSet)
                this.handleRefresh((NsDynamicResourceSet) pipc);
            else {
                if (traceLevelOn)
                    trace.text(1024L, className, "handlePlugInCommand", "object was not a pluginproduct");
            }

        }

        // Command 1 is acknowledged in the trace and otherwise ignored.
        if (cmd == 1) {
            if (traceLevelOn)
                trace.text(1024L, className, "handlePlugInCommand", "Got a NOTIFY_RESOURCESET_REUSE_COMMAND_ID - don't handle these");
            //we can ignore

        }

        Object rv = new Object();

        if (traceLevelOn)
            trace.exit(256L, className, "handlePlugInCommand");
        return rv;
    }

    /**
     * Rebuilds the children from scratch and applies only the difference to the existing set. For
     * example, with existing {A, B} and fresh {B, C}, A is removed, C is added and B is left
     * alone. Matching uses the members' equals and hashCode.
     */
    protected void handleRefresh(NsDynamicResourceSet set) throws NsPlugInException {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "handleRefresh");
        NsResourceSet newSet = getRefreshedData(set.getResourceSetKey(), set.getLock());

        // compute differences
        // iterate over "existing" set while trying to locate each
        // resource in the "newSet".
        // if NOT there, then remove from the existing set
        Set staleResources = new HashSet();
        Set newResources = new HashSet();

        // Both differences are computed before the set is touched, so each is taken against the
        // original contents.
        staleResources.addAll(set.getResources());
        staleResources.removeAll(newSet.getResources());
        newResources.addAll(newSet.getResources());
        newResources.removeAll(set.getResources());

        boolean changemade = false;
        if (staleResources.size() > 0) {
            changemade = true;

            for (Iterator it = staleResources.iterator(); it.hasNext();) {
                Object obj = it.next();
                // Removals and additions pass false, so no event is sent per item; the single
                // flush below covers the whole change.
                if (obj instanceof INsResource) {
                    // false = don't send an add/delete event
                    set.remove((INsResource) obj, false);
                }
            }

        }

        if (newResources.size() > 0) {
            changemade = true;

            for (Iterator it = newResources.iterator(); it.hasNext();) {
                Object obj = it.next();
                if (obj instanceof INsResource) {
                    set.add((INsResource) obj, false);
                }
            }
        }

        // The flush happens only when something was removed or added, so an unchanged refresh
        // sends nothing.
        if (changemade) {
            //throw away old set, use the new set
            if (traceLevelOn)
                trace.text(1024L, className, "handleRefresh", "Flushing old dataset");
            set.flush();
        }

        if (traceLevelOn)
            trace.exit(256L, className, "handleRefresh");
    }

    /**
     * Works like provide, but a key that is not a container yields an empty set instead of an
     * exception. handleRefresh then treats every existing member as stale.
     */
    private NsDynamicResourceSet getRefreshedData(NsResourceSetKey set, INsLock lock) {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "getRefreshedData");
        //get fresh data again, filling up the dataset from scratch
        NsDynamicResourceSet newSet = new NsDynamicResourceSet(set, lock);
        INsResource resource = set.getResource();
        if (resource instanceof DMSchemaContainerResource) {
            String dataMartName = ((DMSchemaContainerResource) resource).getDataMartParent();
            // fill in the members
            fillInData(newSet, dataMartName, true);

        }
        if (traceLevelOn)
            trace.exit(256L, className, "getRefreshedData");
        return newSet;

    }

} // End class DMSchemaContainerProvider
