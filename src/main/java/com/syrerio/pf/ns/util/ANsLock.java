package com.syrerio.pf.ns.util;

import com.syrerio.pf.ns.external.INsLock;

/**
 * ANsLock is the abstract base class for INsLock implementations, which provides
 * some common behavior.  The first task is to assign a unique orderableId
 * primarily for inspecting lock ordering.  This base class also stores whether or not
 * the lock is being used within a debug scope.  All derived classes should obey the
 * following naming convention for their member attributes:
 * <br><br><i>all.lower.case.name<b>_</b></i><br><br>
 * The constructor should also set the lock's debug state once instantiated.
 *
 * 
 * @see INsLock
 * @see INsTimedCommand
 */
public abstract class ANsLock implements INsLock
{
    private   final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private final static String CLASS_NAME = "ANsLock";

    ///////////////////
    //  SEMANTIC DATA
    ///////////////////
    protected long orderableId_ = NsLockManager.getSingleton().getUniqueLockId();
    /**
     * May be null; the factory's no-argument create methods pass null here.
     */
    protected Object lockData_  = null;
    /**
     * Subclasses consult this to decide whether to report locking events to the lock manager, as
     * NsLock does.
     */
    protected boolean debug_ = false;

    ///////////////
    //  METHODS
    ///////////////

    /**
     * Called by derived classes to specify lock data.
     *
     * @param lockData Object object to associate with this lock.
     * @param debug true to run the lock in debug mode
     */
    public ANsLock(Object lockData, boolean debug) 
    {
        // Field initializers run after super() returns, so each instance draws its orderable ID
        // from the lock manager before lockData_ and debug_ are assigned.
        super();

        lockData_ = lockData;
        debug_    = debug;

        return;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  METHODS AUTOMATICALLY COMPLETED/DERIVED BY/FROM ANSTRACTION LAYER METHODS
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Accesses the debug state for this lock
     * @return debug state
     */
    public boolean getDebugState()
    {
        return debug_;
    }

    /**
     * Accesses the lock data associated with this lock
     * @return lock data
     */
    public Object getLockData()
    {
        return lockData_;
    }
    
    /**
     * Accessor for unique orderable ID of this lock.
     *
     * @return lock ID
     */
    public long getOrderableId()
    {
        // Assigned once at construction and never changed, so it can be used to compare
        // acquisition order across locks.
        return orderableId_;
    }

    //////////////////////
    //  ABSTRACT METHODS
    //////////////////////
    abstract public void acquire();
    /**
     * Subclasses define acquire and release semantics, including whether a holder may re-acquire.
     */
    abstract public void release();

} //-- ANsLock
