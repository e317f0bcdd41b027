package com.syrerio.pf.ns.util;

import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.external.INsLock;

/**
 * Synchronizes lock acquisition such that only one thread may hold the lock at any
 * given time.  This implementation is re-entrant, meaning a thread may acquire a
 * lock any number of times, so long as it always releases the lock the same number
 * of times before another thread acquires it.
 *
 * 
 */
public final class NsLock extends ANsLock implements INsLock
{
    private   final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private final static String CLASS_NAME = "NsLock";

    ///////////////////
    //  SEMANTIC DATA
    ///////////////////
    private Thread current_ = null;
    /**
     * current_ is null exactly when count_ is 0; count_ is the holder's re-entry depth.
     */
    private int    count_   = 0;

    ///////////////
    //  METHODS
    ///////////////
    
    /**
     * Instantiate a lock with caller specified debug mode.
     * 
     * @param lockData Object lock data
     * @param debug boolean true for debug mode, false for normal
     */
    public NsLock(Object lockData, boolean debug) 
    {
        super(lockData, debug);
        
        return;
    } //-- NsLock
    
    ////////////////////////////////////////////////////////////////////////////////
    //  METHODS AUTOMATICALLY COMPLETED/DERIVED BY/FROM ANSTRACTION LAYER METHODS
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Acquires the lock or waits for it to come available.
     *
     */
    public synchronized void acquire() 
    {
        // Records whether a pre-block event was registered, so the after-wait event is registered
        // only when the thread actually blocked.
        boolean waited = false;
        NsLockManager lockMgr = NsLockManager.getSingleton();
        
        // Loops because wait can return on an interrupt, which is swallowed, or after another
        // thread has already taken the freed lock. The holder itself never enters the loop.
        while (current_ != null && current_ != Thread.currentThread())
        {
            try
            {
                
              // Registered on every pass, so a thread that wakes but loses the race registers the
              // pre-block event again.
              if (debug_)
                {
                    // event registered before blocking on the lock
                    lockMgr.registerLockingEvent(this,
                                                 NsLockManager.LOCKEVENT_BLOCKED);
                    waited = true;                    
                } //-- debug

                wait();
            }
            
            catch(InterruptedException e)
            {
            } //-- exception
            
        } //-- loop
            
        if (debug_ &&
            waited)
        {
            // event registered after having waited for the lock
            lockMgr.registerLockingEvent(this,
                                         NsLockManager.LOCKEVENT_UNBLOCKED);
        } //-- debug
        
        // A free lock is taken with count 1. Otherwise the loop guarantees the caller is already
        // the holder.
        if (current_ == null)
        {
            if (debug_)
            {
                // event registered on actual (non-recursive) acquisition
                lockMgr.registerLockingEvent(this,
                                             NsLockManager.LOCKEVENT_ACQUIRED);
            } //-- debug
            
            current_ = Thread.currentThread();
            count_ = 1;
        } 

        else
        {
            if (current_ == Thread.currentThread())
            {
                // Re-entry only deepens the count; for example, two acquires need two releases
                // before another thread can proceed.
                count_++;
                
                // The verbose trace fires only on re-entry, not on the first acquisition.
                if (NsConfigurationPreferences.getSingleton().getVerbose())
                  System.out.println(CLASS_NAME+": Thread["+System.identityHashCode(Thread.currentThread())+"] ACQ"+
                                     " LockId["+getOrderableId()+"]"+
                                     " LockDataClass["+(getLockData() == null ? null : getLockData().getClass().getName())+"]"+
                                     " leaves count = " + count_);            
            }
        }
    } //-- acquire
    
    /**
     * Releases the lock and signals an acquisition waiter.
     *
     */
    public synchronized void release()
    {
        NsLockManager lockMgr = NsLockManager.getSingleton();
        
        // Only the holder can count down; a release from any other thread prints a message and
        // leaves the state unchanged.
        if (current_ == Thread.currentThread())
        {
            count_--;
            
            if (NsConfigurationPreferences.getSingleton().getVerbose())
              System.out.println(CLASS_NAME+": Thread["+System.identityHashCode(Thread.currentThread())+"] REL"+
                                 " LockId["+getOrderableId()+"]"+
                                 " LockDataClass["+(getLockData() == null ? null : getLockData().getClass().getName())+"]"+
                                 " leaves count = " + count_);
            
            // Waiters are woken only when the count reaches zero; intermediate releases of a
            // re-entered lock leave them blocked.
            if (count_ == 0)
            {
                current_ = null;
                
                if (debug_)
                {
                    // event registered on actual (final) release
                    lockMgr.registerLockingEvent(this,
                                                 NsLockManager.LOCKEVENT_RELEASED);
                } //-- debug                
                
                // Runs on this lock's own monitor, since acquire and release are synchronized
                // methods; it wakes one waiter, which then re-tests ownership in the acquire loop.
                notify();
            } //-- ready to signal viable locking attempts
            
        } //-- release by lock holder
        
        else
        {
            System.out.println("\n Lock Error: lock release requested by non-current");
        }

    } //-- release

    /**
     * Format this lock into a string.
     *
     * @return String the formatted lock image
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer(200);
        
        buff.append("\n key:     " + String.valueOf(getLockData()));
        
        // The holder thread is printed only while the lock is held.
        if (current_ != null)
            buff.append("\n current: " + current_.toString());
        
        buff.append("\n count:   " + count_);
        
        return buff.toString();
    } //-- toString

} //-- NsLock
