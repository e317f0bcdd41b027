/*
 * Represents a named resource of the root type, exposed through the INsResource interface and
 * Serializable. The constructor gives every instance the shared rootMcrID as its type ID, and
 * callers assign the name afterwards through setName. Identity rests on the name alone: both
 * equals overloads and hashCode read only myName. Each method reads the trace gate once on entry
 * and reuses that flag for its exit record. The two loggers are static and are set up once, when
 * the class loads.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

public class RootResource implements INsResource, Serializable {

    /**
     * $Revision: @(#) 86 1.8 src/com/syrerio/twh/rpi/security/RootResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:25 $
     */

    private static final String sClassRevision = "$Revision: @(#) 86 1.8 src/com/syrerio/twh/rpi/security/RootResource.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:25 $";

    private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" + "(C) Copyright IBM Corp. 2002.  " +
    "All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" + "IBM Corp.\n\n";

    /**
     * Set only by the constructor, to rootMcrID, and no setter exists, so every instance reports
     * the same type ID object.
     */
    private McrID resourceTypeID = null;
    /**
     * Stays null until setName is called, so an unnamed instance prints as the type ID followed by
     * ".null" in toString.
     */
    private String myName = null;

    /**
     * One shared type ID, built from the package path constant, the version constant and the type
     * name "RootResource".
     */
    public final static McrID rootMcrID = new McrID(SecNavigatorConstants.MCR_PACKAGE_PATH,
    SecNavigatorConstants.MCR_VERSION_ONE, "RootResource");

    private static String className = "RootResource";

    private static ILogger logger = null;
    private static ILogger trace = null;

    static {
        /**
         * Initialize the loggers with appropriate files:
         */
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);

        // Uses TRACELOGGER_NAME2 rather than TRACELOGGER_NAME. The cast of the message logger to
        // ILoggerCfg above runs during class initialization, so a logger without that interface
        // would fail class loading.
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME2);
    }

    /**
     *  Constructor.
     */
    public RootResource() {
        // The gate is read once, so the entry and exit records stay paired even if logging is
        // switched on or off during the call.
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "RootResource");

        resourceTypeID = rootMcrID;

        if (debugFlag)
            trace.exit(256L, className, "RootResource");
    }

    /**
     * @return the resource identifier of the resource type
     */
    public McrID getResourceTypeID() {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "getResourceTypeID");

        if (debugFlag)
            trace.exit(256L, className, "getResourceTypeID");
        return resourceTypeID;
    }

    public String toString() {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "toString");

        if (debugFlag)
            trace.exit(256L, className, "toString");
        // Joins the type ID and the name with a dot; string concatenation turns a null name into
        // the text "null" rather than throwing.
        return (resourceTypeID.toString() + "." + myName);
    }

    /**
     *  set the resource name.  This is the unique id for the resource within the catalog.
     */
    public void setName(String n) {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "setName");

        // Accepts null and duplicate names without a check. Renaming an instance changes its
        // hashCode, so an instance already stored in a hash-based collection must not be renamed.
        myName = n;

        if (debugFlag)
            trace.exit(256L, className, "setName");
    }

    /**
     *  get the resource name.  This is the unique id for the resource within the catalog.
     */
    public String getName() {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "getName");

        if (debugFlag)
            trace.exit(256L, className, "getName");
        return myName;
    }

    public boolean equals(Object obj) {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "equals(obj)");

        // A null argument fails instanceof and returns false here, whereas equals(RootResource)
        // throws on null.
        if (obj instanceof RootResource) {
            RootResource rr = (RootResource) obj;
            rr.getName();
            if (debugFlag)
                trace.exit(256L, className, "equals(obj)");
            // rr has the static type RootResource, so this call binds to the equals(RootResource)
            // overload rather than recursing into this method.
            return this.equals(rr);
        } else {
            if (debugFlag)
                trace.exit(256L, className, "equals(obj)");
            return false;
        }
    }

    /**
     * The compiler picks this overload whenever the argument's static type is RootResource, so
     * those callers bypass the instanceof check and its null handling.
     */
    public boolean equals(RootResource fr) {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "equals(fr)");

        boolean equalFlg = false;
        // Throws NullPointerException when fr is null. Two instances with no name are equal; if only
        // one has no name, the result is false. The type IDs are not compared.
        String compareStr = fr.getName();
        if (compareStr == null ? this.getName() == null : compareStr.equals(this.getName())) {
            equalFlg = true;
        }
        if (debugFlag)
            trace.exit(256L, className, "equals(fr)");

        return equalFlg;
    }

    public int hashCode() {
        boolean debugFlag = ((IGate) trace).isLogging();
        if (debugFlag)
            trace.entry(128L, className, "hashCode");

        if (debugFlag)
            trace.exit(256L, className, "hashCode");
        // Returns 0 until setName is called. This stays consistent with equals
        // because both use only the name.
        return (myName == null ? 0 : myName.hashCode());
    }
}
