/*
 * Looks up one stored FU definition by package name, package version and component name inside a
 * named database transaction, then converts the stored record into the external McrFUDefinition.
 * The conversion fills properties, completion values and display info through helpers inherited
 * from AMcrQueryComponent. query drives the path: trace, begin, fetch, commit, check for absence,
 * then convert. queryIDs lists the IDs of every stored definition in a package version without
 * converting any bodies. All members are static and share no mutable state; database and
 * conversion failures are logged and rethrown as McrAccessException, while a missing record yields
 * McrComponentNotFoundException.
 */
package com.syrerio.pf.mcr.query;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.McrClientServer;
import com.syrerio.pf.mcr.McrLoggers;
import com.syrerio.pf.mcr.db.McrDbDisplayInfo;
import com.syrerio.pf.mcr.db.McrDbFUDefinition;
import com.syrerio.pf.mcr.db.McrDbReference;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrComponentNotFoundException;
import com.syrerio.pf.mcr.external.McrFUDefinition;
import com.syrerio.pf.mcr.external.McrID;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * Static class containing driver methods to query and convert
 * an McrDbFUDefinition instance into an McrFUDefinition instance.
 */
public final class McrQueryFUDefinition extends AMcrQueryComponent {
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Class and method names passed to every trace and message call, so each log entry names the
     * method that produced it.
     */
    private static final String RAS_CLASS_NAME = "McrQueryFUDefinition";
    private static final String RAS_QUERY = "query(McrID, Locale)";
    private static final String RAS_CONVERT = "convert(McrDbFUDefinition, Locale)";
    private static final String RAS_QUERY_IDS = "queryIDs(String,String)";

    /**
     * Convert an McrDbFUDefinition object into an McrFUDefinition object.
     * @exception McrAccessException indicates there was a problem accessing the definition. 
     */
    static public McrFUDefinition convert(McrDbFUDefinition cdfu, Locale loc) throws McrAccessException {
        // Catches Throwable, so any failure while building the result surfaces as
        // McrAccessException after being traced and logged, for example a NullPointerException
        // from a null cdfu at getFuImplDefinitionRef.
        try {
            // Two IDs are built, one for this definition and one for the implementation definition
            // it references, each tagged with its own component kind string.
            McrID fuDefID = createMcrID(cdfu, "FUDefinition");
            McrID fuImplDefID = createMcrID(cdfu.getFuImplDefinitionRef(), "FUImplDefinition");
            McrFUDefinition fuDef = new McrFUDefinition(fuDefID, fuImplDefID);


            // Copied only when present, so a null keeps whatever the McrFUDefinition constructor
            // set.
            String GUIPlatform = cdfu.getGUIPlatform();
            if (GUIPlatform != null) {
                fuDef.setGUIPlatform(GUIPlatform);
            }

            // The stored flag is numeric: 0 maps to false and any other value, for example 1 or
            // -1, maps to true.
            if (cdfu.getActionEmbedder() == 0) {
                fuDef.setActionEmbedder(false);
            } else {
                fuDef.setActionEmbedder(true);
            }

            // Input properties fill both the input list and the default-properties list. Output
            // properties pass null for defaults, so only inputs contribute defaults. A null map
            // skips the step and leaves the target lists as constructed.
            HashMap map = cdfu.getInputPropertyList();
            if (map != null) {
                createProperties(loc, map, fuDef.getInputProperties(), fuDef.getDefaultProperties());
            }

            map = cdfu.getOutputPropertyList();
            if (map != null) {
                createProperties(loc, map, fuDef.getOutputProperties(), null);
            }

            // A null completion-value map leaves the definition's completion values as
            // constructed.
            map = cdfu.getCompletionValueList();
            if (map != null) {
                createCompletionValues(loc, map, fuDef.getCompletionValues());
            }


            McrDbDisplayInfo cddi = cdfu.getDisplayInfo();
            if (cddi != null) {
                fuDef.setDisplayInfo(createDisplayInfo(loc, cddi));
            }

            // Copied unconditionally, unlike the nullable fields above.
            fuDef.setResolveInputsFromPublishedValues(cdfu.resolveInputsFromPublishedValues());

            // The cast relies on setReplacesValues returning an McrFUDefinition; a
            // ClassCastException would be caught below and wrapped like any other failure.
            return (McrFUDefinition) setReplacesValues(fuDef, cdfu);

        } catch (Throwable t) {
            // Tracing is guarded so the exception is only written when tracing is on at this
            // level. The Msg logger records it every time, followed by a message key from the
            // named resource bundle.
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_CONVERT, t);
            }

            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_CONVERT, t);

            McrLoggers.Msg.msg(
                4L,
                RAS_CLASS_NAME,
                RAS_CONVERT,
                "MCR_UNEXPECTED_THROWABLE_MSG",
                "com.syrerio.pf.mcr.nls.McrMessageResources");

            throw new McrAccessException("Exception thrown during conversion", t);
        }
    }

    /**
     * Reads the record using the three parts of the ID and opens no transaction of its own; query
     * calls it between begin and commit and treats a null result as not found.
     */
    static public McrDbFUDefinition fetch(McrID fuDefID) {
        return McrDbFUDefinition.dbRetrieve(fuDefID.getPackageName(), fuDefID.getPackageVersion(), fuDefID.getComponentName());
    }

    /**
     * Query for an McrDbFUDefinition and convert it for the user.
     * @exception McrComponentNotFoundException indicates McrDbFUDefinition was not found in the database
     * @exception McrAccessException indicates there was a problem accessing the database
     */
    static public McrFUDefinition query(McrID fuDefID, Locale loc) throws McrComponentNotFoundException, McrAccessException {
        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Attempting to fetch management component, id={0}", fuDefID);
        }
        McrDbFUDefinition cdfu = null;

        // Each call uses its own named transaction on the client-server database, and the
        // transaction covers only the fetch.
        RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
        trans.setName("QueryFUDefinition");

        try {
            trans.begin();

            cdfu = fetch(fuDefID);

            trans.commit();

        } catch (Throwable t) {
            // Any failure rolls the transaction back before logging. Callers see the raw failure
            // only as the cause of the McrAccessException.
            trans.abort();

            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY, t);
            }

            McrLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_QUERY, t);
            McrLoggers.Msg.msg(4L, RAS_CLASS_NAME, RAS_QUERY, "MCR_UNEXPECTED_THROWABLE_MSG", "com.syrerio.pf.mcr.nls.McrMessageResources");

            throw new McrAccessException("Could not access database", t);
        }

        // The absence check sits after the try, so McrComponentNotFoundException is not caught and
        // rewrapped as an access error.
        if (cdfu == null) {
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
                McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component not found in MCR, id={0}", fuDefID);
            }
            throw new McrComponentNotFoundException("FU Definition not found!");
        }

        // Conversion runs after commit, outside the transaction; its failures arrive as
        // McrAccessException thrown by convert.
        McrFUDefinition fuDef = convert(cdfu, loc);

        if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 50176L)) {
            McrLoggers.Trace.text(50176L, RAS_CLASS_NAME, RAS_QUERY, "Management component fetch successful, id={0}", fuDefID);
        }
        return fuDef;
    }

    /**
     * Querys for the McrIDs of all McrDbFUDefinition that match the given packageName and version combination.
     * @exception McrAccessException indicates there was a problem accessing the database
     */
    static public HashSet queryIDs(String packageName, String version) throws McrAccessException {
        HashSet ids = null;

        RdbTransaction trans = new RdbTransaction(McrClientServer.getDatabase());
        trans.setName("QueryFUDefinitionIDs");

        try {
            trans.begin();

            // Returns references rather than full records; a null vector would fail at size() and
            // be reported as an access error.
            Vector refs = McrDbFUDefinition.dbQueryRef(packageName, version);

            // Sized to the reference count, so an empty vector gives an empty set rather than
            // null.
            ids = new HashSet(refs.size());
            for (Enumeration e = refs.elements(); e.hasMoreElements();) {
                McrDbReference ref = (McrDbReference) e.nextElement();
                ids.add(createMcrID(ref, "FUDefinition"));
            }

            trans.commit();

        } catch (Exception exc) {
            trans.abort();
            if (((IGate) McrLoggers.Trace).isLogging() && PfisLoggable.isLoggable(McrLoggers.Trace, 49664L)) {
                McrLoggers.Trace.exception(49664L, RAS_CLASS_NAME, RAS_QUERY_IDS, exc);
            }

            throw new McrAccessException("Could not access database", exc);
        }

        return ids;
    }
}
