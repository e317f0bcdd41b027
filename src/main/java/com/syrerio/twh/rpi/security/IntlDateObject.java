/*
 * Holds a raw date string and turns it into display text on demand. getDate builds a message
 * catalog for the caller's framework context and has it format the stored string, so the same
 * object can render differently under different contexts. The constructor is package-private, so
 * instances are made inside this package. The class-wide message and trace loggers are set up once
 * in the static block when the class loads.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.util.logging.LogManagerFactory;

import java.io.Serializable;

public class IntlDateObject
    implements IIntlDateObject, Serializable
{

    /**
     * Constructor for IntlDateObject.
     */
    IntlDateObject(String dateString)
    {
        String methodName = "constructor";
        // Trace state is read once per call, so the entry and exit records stay paired even if
        // logging is switched on or off mid-call.
        boolean isTraceOn = ((IGate)trace).isLogging();
        if(isTraceOn)
            trace.entry(128L, className, methodName);

        // Stored unchanged. Formatting waits until getDate, when a context is available.
        this.dateString = dateString;

        if(isTraceOn)
            trace.exit(256L, className, methodName);
    }

    /* (non-Javadoc)
     * @see com.syrerio.twh.rpi.security.IIntlDateObject#getDate(com.syrerio.pf.fmk.external.IFmkContext)
     */
    public String getDate(IFmkContext context)
    {
        String methodName = "getDate";
        boolean isTraceOn = ((IGate)trace).isLogging();
        if(isTraceOn)
            trace.entry(128L, className, methodName);
        // A new catalog is built on each call and replaces the one held in the field, so the field
        // only ever holds the catalog from the latest call.
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);
        if(msgCatalog == null)
            throw new IllegalStateException();
        // The result is whatever text the catalog produces for the stored string under the given
        // context.
        String ret = msgCatalog.getDateTimeString(context, dateString);
        if(isTraceOn)
            trace.exit(256L, className, methodName);
        return ret;
    }

    private String dateString = null;
    private SecMessageCatalog msgCatalog = null;
    private static String className = "IntlDateObject";
    private static ILogger logger;
    private static ILogger trace;
    private static final String sClassRevision = "$Revision: @(#) 74 1.2 src/com/syrerio/twh/rpi/security/IntlDateObject.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:53 $";
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

    /**
     * Runs once when the class loads. Every method casts trace to IGate on entry, so trace must be
     * assigned here before any instance is used. The message logger is given its message file
     * right after it is fetched.
     */
    static 
    {
        logger = null;
        trace = null;
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }
}
