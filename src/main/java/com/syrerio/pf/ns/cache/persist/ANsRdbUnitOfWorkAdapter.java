package com.syrerio.pf.ns.cache.persist;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.external.NsException;

/**
 * Convenience adapter (e.g., minimal implementation) for NS RDB Transaction
 * logic.
 */
public abstract class ANsRdbUnitOfWorkAdapter implements INsRdbUnitOfWork {

    /**
     * The static initializer below sets Tracer once. Every trace call in this package casts it to
     * IGate, so the logger returned for TRACER_NAME must implement IGate.
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - "
        + "Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. "
        + "All rights reserved.\n\nUS Government Users Restricted Rights - "
        + "Use, duplication, or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.\n\n";

    private static final String CLASS_NAME = "ANsRdbUnitOfWorkAdapter";

    /**
     * {@link NsRdbUnitOfWorkSettings} settings of this {@link INsRdbUnitOfWork}.
     * Created lazily with default values.
     */
    private NsRdbUnitOfWorkSettings settings_ = null;

    /**
     * Performs the work that must be performed under a transaction.
     * It does not follow the adapter convention of providing a default implementation.
     * 
     * @param parameters Any input parameters the implementation wishes to pass to
     *      it's work. Typically an array of <code>Object</code>.
     * @param transaction The DB transaction within which this work must be performed.
     * @return Anything that the calling system needs, or null.
     * @exception Exception Thrown as an <code>Exception</code> for simplicity.
     */
    // subclasses must override
    public abstract Object doDBWork(Object[] parameters,
        RdbTransaction transaction) throws Exception;

    /* Returns the settings for this INsRdbUnitOfWork instance.
     * Subclasses may override.
     * @see com.syrerio.pf.ns.cache.persist.INsRdbUnitOfWork#getRdbUnitOfWorkSettings()
     * 
     * @return The settings governing NS database unit-of-work transaction
     * behavior. Will never return null.
     */
    // subclasses may override
    protected static final String getRdbUnitOfWorkSettings = "getRdbUnitOfWorkSettings";
    /**
     * Later calls return this same instance, so changes a caller makes to it apply to every later
     * run of this unit of work.
     */
    public NsRdbUnitOfWorkSettings getRdbUnitOfWorkSettings() {
        if (settings_ == null) {
            // lazy default creation
            settings_ = new NsRdbUnitOfWorkSettings();
        }
        return settings_;
    }

    /*
     * Returns the name of the rdb transaction context
     * in which work is performed. Default implementation
     * returns the class name. Subclasses can override.
     * @see com.syrerio.pf.ns.cache.persist.INsRdbUnitOfWork#getTransName()
     * 
     * @return The name of the rdb transaction context
     * in which work is performed.
     */
    // subclasses may override
    protected static final String getTransName = "getTransName";
    public String getTransName() {
        // This uses the runtime class, so each subclass gets its own fully qualified name without
        // overriding.
        return getClass().getName();
    }

    /*
     * Handles a DB access exception.
     * Will throw an exception always: a general
     * <code>NsInternalServerException</code>. Subclasses can override.
     * @see com.syrerio.pf.ns.cache.persist.INsRdbUnitOfWork#handleExc(java.lang.Exception)
     * 
     * @param anExc Any <code>Exception</code> caught while accessing the DB.
     * @exception Exception An <code>NsInternalServerException</code>.
     */
    // subclasses may override
    protected static final String handleExc = "handleExc";
    public void handleExc(Exception anExc) throws Exception {

        // This never returns normally, because the two-argument form always throws. Code 12
        // differs from the 11 that NsRdbManager throws when retries run out.
        handleExc(anExc, new NsInternalServerException(12));

    } // handleExc

    // subclasses may override
    protected static final String init = "init";
    public void init() {
    }

    /*
     * Handles an exception which occurs as a result of accessing the DB.
     * Logs the exception and throws the given one. Will throw an
     * <code>Exception</code> always. Subclasses can override.
     * 
     * @param anExc Any <code>Exception</code> caught while accessing the DB.
     * @param aThrowable The exception which is thrown by this method.
     * @exception Exception <code>aThrowable</code>.
     */
    // subclasses may override
    public void handleExc(Exception anExc, Exception aThrowable)
        throws Exception {

        // This is read once, so each trace point below needs only the cheaper level check.
        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        // log entry
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 16544L)) {
            NsPersistRAS.Tracer.entry(16544L, CLASS_NAME,
                handleExc, new Object[] { anExc, aThrowable });
        }

        // Only anExc goes into the message log, as its toString text. The caller receives
        // aThrowable.
        String lc = new StringBuffer("An unrecoverable DB exception was caught by NS. Exception text follows: ").append( anExc).toString();

        NsRASUtility.getMessageLogger().msg(
            4L, CLASS_NAME, handleExc,
            "FWP1018",
            "com.syrerio.pf.ns.nls.NsMessageResources", lc);
        
        new NsException("FWP1018", anExc);

        // log exception
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 512L)) {
            NsPersistRAS.Tracer.exception(512L, CLASS_NAME, handleExc,
                aThrowable);
        }

        // NsRdbManager calls handleExc after aborting and clearing its retry flag. An override
        // that returns instead of throwing makes performRdbUnitOfWork return null.
        throw aThrowable;

    } // public void handleExc(Exception anExc, Exception aThrowable)

    protected static final String prepareForRetry = "prepareForRetry";
    /**
     * Does nothing by default, so a retried doDBWork sees whatever state the failed attempt left
     * behind.
     */
    public void prepareForRetry() {
    }

}
