package com.syrerio.pf.ns.cache.persist;

import com.ibm.logging.IGate;
import com.syrerio.das.ordb.RdbDatabase;
import com.syrerio.das.ordb.RdbErrorException;
import com.syrerio.das.ordb.RdbRecoverableException;
import com.syrerio.das.ordb.RdbTransaction;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.NsRASUtility;

/**
 * NsRdbManager manages the relational database functions.
 * <p /> 
 * This class opens the NS database, registers the persistent NS classes
 * and performs units of work under database transactions.
 */
public class NsRdbManager {

    private static final String COPYRIGHT = "\n\nLicensed Materials - "
        + "Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. "
        + "All rights reserved.\n\nUS Government Users Restricted Rights - "
        + "Use, duplication, or\ndisclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.\n\n";
    private static final String CLASS_NAME = "NsRdbManager";

    /**
     * Singleton instance of this class.
     */
    private static volatile NsRdbManager theSingleton_ = null;

    /**
     * DB connection. NS uses one DB connection.
     */
    private RdbDatabase db_ = null;


    /*
     * Creates the singleton instance and sets up the DB connection.
     * Called once through <code>getSingleton</code>.
     */
    private NsRdbManager() {
        // The constructor opens the database, so the first getSingleton call pays the connection
        // cost.
        super();
        // set-up DB connection
        getDatabase();
    } // NsRdbManager


    /**
     * The recheck under the class lock ensures only one instance is ever constructed, even when
     * several threads pass the unlocked check in getSingleton.
     */
    private static synchronized void allocateSingleton() {
        if (theSingleton_ == null) {
            theSingleton_ = new NsRdbManager();
        }
    }


    /**
     * Opens the connection on first use and registers the persistent classes. If opening or
     * registration fails, this returns null, and the next call starts over with a new RdbDatabase.
     */
    public RdbDatabase getDatabase() {
        if (db_ == null) {
            db_ = new RdbDatabase();

            NsConfigurationPreferences ns$dbPrefs = NsConfigurationPreferences
                .getSingleton();

            // provider driver
            String ns$providerDriver = ns$dbPrefs.getDriver();

            // provider driver URL
            String ns$dbURL = ns$dbPrefs.getURL();

            // driver username
            String ns$dbUserID = ns$dbPrefs.getUserID();

            // driver password
            String ns$dbPassword = ns$dbPrefs.getPassword();

            boolean ns$opened = false;
            try {
                db_.open(ns$providerDriver, ns$dbURL, 1, 1,
                    ns$dbUserID, ns$dbPassword);
                ns$opened = true;

            } catch (RdbRecoverableException.ERdbInvalidDatabaseDriver rdbExcIDD) {

                System.out
                    .println("Invalid database driver specified. "
                        + rdbExcIDD);

            } catch (RdbRecoverableException.ERdbInvalidDatabaseURL rdbExcIDD) {

                System.out
                    .println("Invalid database URL specified. "
                        + rdbExcIDD);

            } catch (RdbRecoverableException.ERdbAuthorization rdbExcAuth) {

                System.out.println("Invalid Authorization. " + rdbExcAuth);

            } catch (RdbRecoverableException.ERdbNoConnections rdbExcNoConns) {

                System.out.println("No more Connections. "
                    + rdbExcNoConns.getMessage());

            } catch (Exception e) {
                System.out
                    .println("Error while connecting to database: "
                        + e.getMessage());
            }
            if (!ns$opened) {
                db_ = null;
                return null;
            }
            System.out.println("NS + db " + ns$dbURL + " opened successfully for " + ns$dbUserID);

            // Both classes implement IRdbPersistable and define their tables in registerSchema.
            String aPersistableClassNameS[] = {
                "com.syrerio.pf.ns.cache.persist.NsPersistentViewModel",
                "com.syrerio.pf.ns.cache.persist.NsPersistentViewModelMap"
        };

            try {
                db_.registerPersistentClasses(aPersistableClassNameS);

                System.out.println( "Successfully registered persistent NS classes" );
                      
            } catch (RdbErrorException rdbExcERR) {

                // Closing and clearing the connection makes a later call retry from scratch
                // instead of reusing a partly set-up connection.
                db_.close(true);
                db_ = null;
                System.out.println(rdbExcERR.getMessage());
            }
        }
        return db_;
    } // getDatabase


    /**
     * Returns the singleton instance of this class, creating first if necessary.
     * @return The singleton instance of this class.
     */
    public static NsRdbManager getSingleton() {
        // The unlocked check skips synchronization once the instance exists.
        if (theSingleton_ == null) {
            allocateSingleton();
        }
        return theSingleton_;
    }


    /*
     * Performs a database unit of work, retrying as requested and throwing
     * exception on serious failure.
     * Retries the work on a retryable transaction exception until the retry
     * count of the unit-of-work settings is exhausted, sleeping the configured
     * wait time and letting the unit of work prepare itself between attempts.
     * Once the retries are exhausted, the transaction is aborted and an
     * exception is thrown.
     * The transaction type is taken from the unit-of-work settings.
     * @param aUOW The business logic to perform.
     * @param someInputParms Parameters to pass to the business logic.
     * @exception Exception if either the unit of work throws an exception that it encounters or
     *      if retries are exhausted. On an <code>RdbErrorException</code> or a cancelled
     *      operation the unit of work chooses the exception through <code>handleExc</code>.
     *      When the retries are exhausted an <code>NsInternalServerException</code> is thrown.
     * @return Anything that the unit of work wants to return.
     * @see NsInternalServerException
     */
    private static final String performRdbUnitOfWork = "performRdbUnitOfWork";
    public Object performRdbUnitOfWork(INsRdbUnitOfWork aUOW,
        Object[] someInputParms) throws Exception {

        boolean pfisLog$isLogging = ((IGate) NsPersistRAS.Tracer).isLogging();

        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82048L)) {
            NsPersistRAS.Tracer.entry(82048L, CLASS_NAME,
                performRdbUnitOfWork, aUOW, someInputParms);
        }

        // A retry count of N allows N retries, so N+1 attempts in all. With 2, the third retryable
        // failure raises aRetryAttempt to 3, which is greater than 2. With 0, the first such
        // failure ends the loop.
        int aRetryAttempt = 0;
        boolean tryAgain = true;
        boolean retriesExhausted = false;

        Object someOutputParms = null;

        RdbTransaction rdbFlatTransaction = null;
        // The database and transaction type come from the unit-of-work settings, not from this
        // manager's db_.
        RdbDatabase rdbDatabase = null;

        NsRdbUnitOfWorkSettings uowSettings = aUOW
            .getRdbUnitOfWorkSettings();

        int transactionType = uowSettings.getTransType();

        // allow the unit of work control the retry count and wait
        // the wait is in millisec
        int retryFailureLimitCount = uowSettings.getRetryCount();
        int retryWaitTime = uowSettings.getRetryWait();

        // get DB from settings 
        rdbDatabase = uowSettings.getDB();

        // create transaction (see settings)
        rdbFlatTransaction = new RdbTransaction(rdbDatabase);
        // Unless overridden, the adapter names the transaction after the unit of work's class.
        rdbFlatTransaction.setName(aUOW.getTransName());

        // start transaction
        rdbFlatTransaction.begin(transactionType);

        //Perform any initialization for the unit of work
        aUOW.init();

        //Attempt the transaction plus retry any
        //"retryable" exception if detected until
        //the retry limit is exhausted.
        //Once its exhausted an exception is thrown.
        while (!retriesExhausted && tryAgain) {

            // The single transaction begun above is reused for every attempt. Nothing here commits
            // it, so on success it stays as doDBWork left it.
            try {

                someOutputParms = aUOW.doDBWork(someInputParms,
                    rdbFlatTransaction);

                // when we succeed, no more retries.
                tryAgain = false;

            } catch (RdbRecoverableException.ERdbOperationCancelled rdbExcOC) {

                // Cancelled and error cases abort with no retry and let the unit of work choose
                // the exception. These clauses must stay ahead of catch (Exception), which
                // rethrows without calling handleExc.
                rdbFlatTransaction.abort();

                tryAgain = false;

                aUOW.handleExc(rdbExcOC);

            } catch (RdbErrorException rdbExc) {

                rdbFlatTransaction.abort();

                tryAgain = false;

                // handleExc throws from inside this catch, so its exception leaves the method
                // directly and is not traced by the catch (Exception) below.
                aUOW.handleExc(rdbExc);

            } catch (RdbRecoverableException.ERdbRetryTransaction rdbExcRT) {

                aRetryAttempt += 1;

                // if we used up all the retry requests
                // then perform a rollback 
                retriesExhausted = (aRetryAttempt > retryFailureLimitCount);
                if (retriesExhausted) {
                    // continue goes back to the loop test, which now fails. The abort and the
                    // exhausted-retries exception follow after the loop.
                    continue;
                }

                //A retry failure has occurred but we haven't reached
                //the limit yet so keep trying.
                tryAgain = true;

                // sleep unit-of-work specified time
                try {
                    // An interrupt only cuts the wait short. Thread.sleep clears the interrupt
                    // flag, and it is not set again.
                    Thread.sleep(retryWaitTime);
                } catch (InterruptedException te) {
                    // ignore exception
                }

                // There is no abort before the next attempt, so doDBWork runs again on the same
                // begun transaction.
                aUOW.prepareForRetry();

            } catch (Exception exc) {

                // Only a transaction still in the BEGUN state is aborted. The original exception
                // is rethrown unchanged.
                int status = rdbFlatTransaction.getStatus();
                if (status == RdbTransaction.BEGUN)
                    rdbFlatTransaction.abort();

                if (pfisLog$isLogging
                    && PfisLoggable.isLoggable(NsPersistRAS.Tracer,
                        512L)) {
                    NsPersistRAS.Tracer.exception(512L,
                        CLASS_NAME, performRdbUnitOfWork, exc);
                }

                throw exc;

            } // try / catch

        } // loop

        // The retries were exhausted
        if (retriesExhausted) {

            if (rdbFlatTransaction.getStatus() == RdbTransaction.BEGUN) {
                rdbFlatTransaction.abort();
            }

            // Code 11 is thrown for retry exhaustion, distinct from the 12 thrown by the default
            // handleExc.
            NsRASUtility
                .getMessageLogger()
                .msg(
                    4L,
                    CLASS_NAME,
                    performRdbUnitOfWork,
                    "FWP1018",
                    "com.syrerio.pf.ns.nls.NsMessageResources",
                    "Maximum number of retries was exceeded for a DB transaction initiated by NS");

            // throw the NS species
            NsInternalServerException exc = new NsInternalServerException(11);

            if (pfisLog$isLogging
                && PfisLoggable.isLoggable(NsPersistRAS.Tracer,
                    512L)) {
                NsPersistRAS.Tracer.exception(512L, CLASS_NAME,
                    performRdbUnitOfWork, exc);
            }

            throw exc;
        } // retriesExhausted

        // log exit
        if (pfisLog$isLogging
            && PfisLoggable.isLoggable(NsPersistRAS.Tracer, 82176L)) {
            NsPersistRAS.Tracer.exit(82176L, CLASS_NAME,
                performRdbUnitOfWork, someOutputParms);
        }

        return someOutputParms;

    } // performRdbUnitOfWork(...)


} // NsRdbManager
