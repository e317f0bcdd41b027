package com.syrerio.pf.ns.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A mutex implementation granting acquisition to waiters in a FIFO fashion.  This is NOT reentrant.
 *
 * 
 */
public final class NsFIFOMutex
{
    private final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5698-TKS\n" +
        "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private final static String CLASS_NAME = "NsFIFOMutex";

    ///////////////////
    //  SEMANTIC DATA
    ///////////////////
    private int          nbrAcquires_        = 0;                  // # current acquires at any given time - may be 0 or 1
    /**
     * List order is grant order: index 0 is the longest waiter and is handed the mutex next.
     */
    private final List   waitingThreadMonitors_ = new ArrayList();  // list of waiters' enqueued monitor objects

    ///////////////
    //  METHODS
    ///////////////
    public NsFIFOMutex(Object lockData) 
    {
        // lockData is accepted but not stored.
        super();
    } //-- NsFIFOMutex
    
    ////////////////////////////////////////////////////////////////////////////////
    //  METHODS AUTOMATICALLY COMPLETED/DERIVED BY/FROM ANSTRACTION LAYER METHODS
    ////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Acquire the mutex, blocking until it is handed over in FIFO order.
     */
    public void acquire() 
    {
        // Each call gets a fresh monitor, so notify on it wakes exactly this waiter and no other.
        boolean[] waiterMon = new boolean[1]; // make this ptr in the list unique; element 0 is set when handed over

        // Get up top required mutex protection on sub-monitor
        synchronized(waiterMon)
        {
            // Get up to protect the list and count
            synchronized (this)
            {
                // If no-one is waiting and the mutex can be acquired then don't block!
                if (waitingThreadMonitors_.size() == 0 && nbrAcquires_ == 0) 
                {
                    // The fast path is taken only when nobody is queued, so a newcomer cannot
                    // overtake queued waiters.
                    ++nbrAcquires_;
                    return;
                } //-- not blocking acquisition
                // If the mutex must be acquired (busy or must queue up) then put an enqueued monitor in the list
                waitingThreadMonitors_.add(waiterMon); 
            } //-- synchronized on this

            // Causes the thread to wait for its enqueued monitor to be notify'ed
            boolean interrupted = false;
            while (!waiterMon[0])
            {
                try 
                { 
                    // release cannot notify before this wait begins, because it must take waiterMon,
                    // which this thread holds until wait releases it. An interrupt or spurious wakeup
                    // returns from wait, and the loop waits again until ownership is handed over.
                    waiterMon.wait(); 
                } 
                catch (InterruptedException ie) { interrupted = true; } // keep waiting, restore status later
            }
            if (interrupted) Thread.currentThread().interrupt();
        } //-- synchronized on wait monitor
    } //-- acquire

    /**
     * Release the mutex in FIFO order if there are waiters blocked.
     */
    public synchronized void release() 
    {
        // Must be called only by the current holder. The count drops to zero and is restored below
        // when ownership passes to a waiter.
        --nbrAcquires_;
        // Execute internal get operation only if there are objects to get
        if (waitingThreadMonitors_.size() > 0) 
        {
            // Get the monitor ordered as least recent
            Object nextMonitor = waitingThreadMonitors_.get(0); 
            
            // Remove the element from the internal list
            waitingThreadMonitors_.remove(0);              
            // Causes the thread waiting on the monitor to be notified and satisfied
            synchronized (nextMonitor) { ((boolean[]) nextMonitor)[0] = true; nextMonitor.notify(); }   
            // Ownership moves straight to the woken waiter, so the count stays at 1 and a thread
            // arriving now still sees the mutex busy.
            ++nbrAcquires_;
        } //-- internal list has waiters (objects) to pass the lock to
    } //-- release
} //-- NsFIFOMutex
