/*
 * Turns each DMSchemaContainerResource in a batch into a presentation object that shows the
 * localized star schema label and carries the resource's name, member count, last change date and
 * data mart parent as attributes. The framework is expected to call init before map, because map
 * passes the context that init stores to every attribute setter. The output array is parallel to
 * the input, and the lock at index i goes with the resource at index i. term and dismiss only
 * write trace records.
 */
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

public class DMSchemaContainerMapper implements INsBulkMapper, IRecordType, Serializable {

    private static final String sClassRevision = "$Revision: @(#) 51 1.13 src/com/syrerio/twh/rpi/security/DMSchemaContainerMapper.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:29 $";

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
    SecMessageCatalog msgCatalog = null;
    
    /**
     * Trace records from every method of this class carry this name as their class name.
     */
    private static String className = "UserMapper";
    private static ILogger logger = null;
    private static ILogger trace = null;

    /** The message and trace loggers for the plug-in. */
    static {
        // The loggers are static, so all instances share them. The message logger is cast to
        // ILoggerCfg only to point it at the plug-in's message file.
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public DMSchemaContainerMapper() {

        // The trace gate is read once per call, so entry and exit are logged together or not at
        // all.
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "DMSchemaContainerMapper");
        if (traceLevelOn)
            trace.exit(256L, className, "DMSchemaContainerMapper");
    }

    /**
     * The DMSchemaContainerMapper initializes itself.
     *
     * @param context                         The context object.
     * @param id                             The Presentation object id in the
     *                                         PlugIn Properties file.
     */
    public void init(IFmkContext context, String id) {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "init");

        theContext = context;
        // The catalog is built from the same resource file as the display label in map.
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);

        if (msgCatalog == null) {
            throw new IllegalStateException();
        }

        if (traceLevelOn)
            trace.exit(256L, className, "init");
    }

    /**
     * The DMSchemaContainerMapper terminates itself.
     *
     * @param id                            The Presentation object id in the
     *                                        PlugIn Properties file.
     */
    public void term(String id) {

        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "term");

        if (traceLevelOn)
            trace.exit(256L, className, "term");
    }

    public INsPresentationObject[] map(INsResource[] resourceArray, INsLock[] thisArray) 
                                    throws NsPlugInException, UnsupportedOperationException {
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "map");

        // The result has one slot per input resource. A slot whose resource is not a
        // DMSchemaContainerResource stays null, so callers must allow null entries. A null
        // resourceArray throws NullPointerException here.
        NsPresentationObject[] presArray = new NsPresentationObject[resourceArray.length];
        for (int i = 0; i < resourceArray.length; i++) {
            INsResource resource = resourceArray[i];
            if (resource instanceof DMSchemaContainerResource) {
                if (traceLevelOn) 
                    trace.text(1024L, className, "map", 
                                "DMSchemaContainerMapper map: mapping DMSchemaContainerResource");
                //map this to the schema container presentation object
                String indmParent = ((DMSchemaContainerResource) resource).getDataMartParent();
                String name = ((DMSchemaContainerResource) resource).getName();
                // The count is boxed only to get its decimal text, so 3 becomes "3" for the
                // string-typed attribute.
                int mcount = ((DMSchemaContainerResource) resource).getMemberCount();
                Integer memberCount = new Integer(mcount);
                String lastmodDate = ((DMSchemaContainerResource) resource).getLastModDate();
                // The raw date string is wrapped in IntlDateObject, and the attribute type given
                // below names that same class.
                IntlDateObject lastmodDateObj = new IntlDateObject(lastmodDate);
                // The display name comes from the SCHEMACONTAINER_LABEL key and falls back to
                // "Star Schemas". Every mapped container therefore shows the same label, and its
                // own name goes only into the Name attribute.
                NsDisplayableText schemaContainerName = new NsDisplayableText(SecNavigatorConstants.RESOURCEFILE, "SCHEMACONTAINER_LABEL",
                    "Star Schemas");
                // thisArray must have at least as many entries as resourceArray, or this line
                // throws ArrayIndexOutOfBoundsException for the first container beyond its end.
                NsPresentationObject po = new NsPresentationObject(resource, thisArray[i]);
                po.setDisplayNameAttributeValue(theContext, schemaContainerName);
                po.setAttribute(theContext, "Name", "java.lang.String", name);
                po.setAttribute(theContext, "Number of Members", "java.lang.String", memberCount.toString());
                po.setAttribute(theContext, "Last Changed", "com.syrerio.twh.rpi.security.IntlDateObject", lastmodDateObj);
                // The parent data mart name is kept as an attribute next to the visible ones.
                po.setAttribute(theContext, "INDATAMART", "java.lang.String", indmParent);
                presArray[i] = po;
            }

        }
        if (traceLevelOn)
            trace.exit(256L, className, "map");

        // The array is returned directly, null slots included.
        return (INsPresentationObject[]) presArray;
    }

    /**
     * The DMSchemaContainerMapper dismisses the given array of objects.
     *
     * @param oldArray
     */
    public void dismiss(INsPresentationObject[] oldArray) throws NsPlugInException {

        // Dismissing holds no cleanup. Only the trace entry and exit are written.
        boolean traceLevelOn = ((IGate) trace).isLogging();
        if (traceLevelOn)
            trace.entry(128L, className, "dismiss");

        if (traceLevelOn)
            trace.exit(256L, className, "dismiss");
    }
} // End class DMSchemaContainerMapper
