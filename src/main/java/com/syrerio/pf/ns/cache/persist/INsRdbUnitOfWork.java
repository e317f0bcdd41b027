package com.syrerio.pf.ns.cache.persist;

import com.syrerio.das.ordb.RdbTransaction;

/**
 * INsRdbUnitOfWork is an interface that contains the logic that must be 
 * executed under a Relational DB unit-of-work transaction, such as 
 * read, write, delete.
 */
public interface INsRdbUnitOfWork {
	
	    public static final String COPYRIGHT =
	        "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	    public static final String CLASS_NAME =
	        "INsRdbUnitOfWork";


	    /**
	     * Performs the work that must be performed under a transaction.
	     * @param inputParms Any input parameters the implementation wishes to pass to
	     *      it's work. Typically an array of <code>Object</code>.
	     * @param transaction The DB transaction within which this work must be performed.
	     * @return Anything that the calling system needs, or null.
	     * @exception Exception Thrown as an <code>Exception</code> for simplicity.
	     */
	    public Object doDBWork(Object[] inputParms, RdbTransaction transaction)
	        throws Exception;


	    /**
	     * Returns the settings for this INsRdbUnitOfWork instance.
	     * The method will always return a non-null/valid instance.
	     * @return The settings governing NS database unit-of-work transaction explicitly set 
	     * or default settings. Will never return null.
	     */
	    public NsRdbUnitOfWorkSettings getRdbUnitOfWorkSettings();


	    /**
	     * Returns the name of the rdb transaction context
	     * in which work is performed.
	     * @return The name of the rdb transaction context
	     * in which work is performed.
	     */
	    public String getTransName();


	    /**
	     * Handles a DB access exception.
	     * Will throw an exception always.
	     * @param anExc Any <code>Exception</code> caught while accessing the DB.
	     * @exception Exception The exception chosen by the unit of work.
	     */
	    public void handleExc(Exception anExc) throws Exception;

	    /**
	     * NsRdbManager calls this once per run, after the transaction has begun and before the
	     * first doDBWork. It is not called again on retries.
	     */
	    public void init();

	    /**
	     * Called between retry attempts, after the wait. The transaction is the same one, neither
	     * aborted nor restarted, so this must reset any state a failed doDBWork left behind.
	     */
	    public void prepareForRetry();

}
