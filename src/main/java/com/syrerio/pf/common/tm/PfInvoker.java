package com.syrerio.pf.common.tm;

import com.ibm.logging.IGate;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilNamedPropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Runnable execution class that obeys the contract established by the
 * PfThreadEnvConstraints class.
 *
 * This class implements the semantics behind PfThreadEnvConstraints,
 * maintaining the appropriate FIFO data structures and its own threads,
 * and servicing an incoming set of Runnables according to the per-constraint
 * rules.  An incoming set of Runnables fills an unbounded queue, from which
 * the pool of threads pulls.
 */
class PfInvoker implements IPfConstants, IUilNamedPropertyChangeSource,
                           IPfRASConstants {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Northwind\n5698-TKS\n" +
    "(C) Copyright Northwind Ltd. 2000." +
    " All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
    private static final String RAS_CLASS_NAME = "PfInvoker";

    /** Property change fired when the pool loses its last active thread. */
    public static final String NO_ACTIVE_THREADS_PROP = "NoActiveThreads";

    /** Property change fired when the pool gains its first active thread. */
    public static final String FIRST_ACTIVE_THREAD_PROP = "FirstActiveThread";

    /**
     * The unchanging rules of engagement for this invoker instance.
     */
    private PfThreadEnvConstraints constraints_;

    /** A thread name base used for naming all the threads used by this invoker. */
    private String threadNameBase_ = null;

    /**
     * Queue of Runnables waiting for a pooled thread.
     */
    private PfQueue queue_ = new PfQueue();

    /**
     * Lock guarding the thread pool; the queue's enqueueing monitor.
     */
    private Object invokerLock_ = null;

    /**
     * Count of currently used threads.
     */
    private volatile int poolSize_ = 0;

    /**
     * The threads owned by this invoker.
     */
    private PfCrashsafeThread[] threads_ = null;

    /**
     * Listeners on events occuring on this invoker.
     */
    private UilSafePropertyChangeSupportForAWT propertyChangeSupport_ = null;

    /**
     * Constructs an invoker ready to process Runnables or requests for
     * cancellation, which are run on its pool of threads in a manner
     * controlled by the constraints passed in.
     *
     * @param constraints This invoker's constraint set.
     */
    public PfInvoker(PfThreadEnvConstraints constraints) {
        final String RAS_CTOR = "Pfinvoker(PfThreadEnvConstraints)";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18560L)) {
            PfTmLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_CTOR, constraints);
        }

        constraints_ = constraints;
        // The invoker lock is the queue's enqueueing monitor. So the start-or-enqueue choice in
        // queueForExecution and a dying thread's last queue check cannot interleave.
        invokerLock_ = queue_.getEnqueueingMonitor();

        // Concatenate the key and the description to form the thread name base.
        String key = constraints_.getKey().toString();
        String desc = constraints_.getDescription();
        // Thread names are key, then description, then slot index. A key "K" with description "Io"
        // gives "KIo0", "KIo1", and so on.
        threadNameBase_ = new StringBuffer(String.valueOf(key)).append(desc).toString();

        // Allocate the array of threads.
        threads_ = new PfCrashsafeThread[constraints_.getMaxThreadCount()];

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18688L)) {
            PfTmLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_CTOR);
        }
    }

    /**
     * Adds a listener that will be notified when the pool gains its first
     * active thread or loses its last one.
     *
     * @see #NO_ACTIVE_THREADS_PROP
     * @see #FIRST_ACTIVE_THREAD_PROP
     * @param propertyName Property of interest.
     * @param listener Object to be notified.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        // Lazy allocation, rechecked in allocatePropertyChangeSupport under this object's monitor
        // so two callers cannot create two supports.
        if (propertyChangeSupport_ == null) {
            allocatePropertyChangeSupport();
        }

        propertyChangeSupport_.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Uses the same monitor as the clearing step in destroy.
     */
    private synchronized void allocatePropertyChangeSupport() {
        if (propertyChangeSupport_ == null) {
            propertyChangeSupport_ = new UilSafePropertyChangeSupportForAWT(this);
        }
    }

    /**
     * Cancels all currently running and all enqueued runnables.
     */
    public void cancelAll() {
        final String RAS_CANCEL_ALL = "cancellAll()";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20608L)) {
            PfTmLoggers.Trace.entry(20608L, RAS_CLASS_NAME, RAS_CANCEL_ALL);
        }

        // Lock order is invokerLock_, then the dequeueing monitor, the same as in
        // dequeueAndListAllRunnables and listAllActiveRunnables. listAllActiveRunnables re-enters
        // both, since Java monitors are reentrant. Changing the order risks deadlock.
        synchronized (invokerLock_) {

            // Block dequeueing while cancelling.
            synchronized (queue_.getDequeueingMonitor()) {
                // Collect the running and the enqueued runnables.
                List runnables = listAllActiveRunnables();
                // Peeking leaves queued entries in place; each is only told to cancel.
                List queuedRunnables = queue_.peekWholeQueue();
                Iterator iter;

                // Cancel all running runnables.
                for (iter = runnables.iterator(); iter.hasNext(); ) {
                    // Assumes every running and queued runnable is a PfResponseRunnable; any other
                    // type throws ClassCastException here.
                    PfResponseRunnable currentRunnable = (PfResponseRunnable) iter.next();
                    currentRunnable.cancel();
                }
                iter = null;

                // Cancel all the enqueued runnables.
                for (iter = queuedRunnables.iterator(); iter.hasNext(); ) {
                    PfResponseRunnable currentRunnable = (PfResponseRunnable) iter.next();
                    currentRunnable.cancel();
                }

                iter = null;
                runnables = null;
            }
        }

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20736L)) {
            PfTmLoggers.Trace.exit(20736L, RAS_CLASS_NAME, RAS_CANCEL_ALL);
        }
    }

    private List dequeueAll() {
        return queue_.dequeueAll();
    }

    private List dequeueAndListAllRunnables() {
        synchronized (invokerLock_) {
            synchronized (queue_.getDequeueingMonitor()) {
                // Hold both monitors while collecting.

                List runnables = dequeueAll();
                // Queued runnables come first, then running ones. The list from dequeueAll must
                // accept addAll.
                runnables.addAll(listAllActiveRunnables());

                return runnables;
            }
        }
    }

    /**
     * Discards all enqueued requests, interrupts all pooled threads and
     * drops the property change listeners.
     */
    public void destroy() {
        final String RAS_DESTROY = "destroy()";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20608L)) {
            PfTmLoggers.Trace.entry(20608L, RAS_CLASS_NAME, RAS_DESTROY);
        }

        // Holding the invoker lock keeps queueForExecution from starting or enqueueing while slots
        // are interrupted. A thread waiting in dequeue leaves through the InterruptedException
        // catch; one busy in a task only gets its interrupt flag set.
        synchronized (invokerLock_) {
            // Lose all pending runnables
            dequeueAll();

            // Interrupt all threads
            for (int i=0; i < threads_.length; i++) {
                if (threads_[i] != null) {
                    threads_[i].interrupt();
                }
            }
        }

        // Same monitor as allocatePropertyChangeSupport. After this, hasListeners answers false
        // and no pool events are fired.
        synchronized (this) {
            // Lose the property change listener support, lest it thwart GC
            propertyChangeSupport_ = null;
        }

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20736L)) {
            PfTmLoggers.Trace.exit(20736L, RAS_CLASS_NAME, RAS_DESTROY);
        }
    }

    /**
     * @return The governing constraints for this invoker.
     */
    public PfThreadEnvConstraints getConstraints() {
        return constraints_;
    }

    /**
     * @see IUilNamedPropertyChangeSource#hasListeners(String)
     * @param propertyName Property of interest.
     */
    public boolean hasListeners(String propertyName) {
        boolean rc = false;
        if (propertyChangeSupport_ != null) {
            rc = propertyChangeSupport_.hasListeners(propertyName);
        }
        return rc;
    }

    /**
     * Answers a question as to whether we are running on one of this invoker's processing threads.
     *
     * @return <code>true</code> if the current thread is a pooled thread.
     */
    public boolean isCurrentThreadInPool() {
        // Read without the lock. The answer is still stable for the calling thread, because only
        // that thread clears its own slot, in threadDone.
        boolean rb = false;
        Thread currentThread = Thread.currentThread();

        // Iterate the active threads and see if we are one of them
        for (int i=0; i < threads_.length
          && !rb; i++) {
            rb = currentThread == threads_[i];
        }

        return rb;
    }

    private List listAllActiveRunnables() {
        // poolSize_ is only a capacity hint; the list grows as needed.
        List runnables = new ArrayList(poolSize_);

        synchronized (invokerLock_) {
            synchronized (queue_.getDequeueingMonitor()) {

                // Go through all the threads and get their active runnables.
                for (int i=0; i < threads_.length; i++) {
                    if (threads_[i] != null) {
                        // Every pooled thread's target is an EPfQueueServicingLoop, set in
                        // queueForExecution.
                        EPfQueueServicingLoop serviceLoop = (EPfQueueServicingLoop) threads_[i].getRunnable();
                        Runnable currentRunnable = serviceLoop.getRunnable();
                        // A null task means the thread found no work and is leaving.
                        if (currentRunnable != null) {
                            runnables.add(currentRunnable);
                        }
                    }
                }
            }
        }

        return runnables;
    }

    /**
     * Discards all enqueued runnables and then cancels everything still
     * running or enqueued.
     */
    public void purge() {
        final String RAS_PURGE = "purge()";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20608L)) {
            PfTmLoggers.Trace.entry(20608L, RAS_CLASS_NAME, RAS_PURGE);
        }

        // Queued runnables are dropped here without being cancelled, so cancelAll then reaches the
        // running ones plus anything queued in between.
        dequeueAll();
        cancelAll();

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20736L)) {
            PfTmLoggers.Trace.exit(20736L, RAS_CLASS_NAME, RAS_PURGE);
        }
    }

    /**
     * Puts a runnable into this invoker.  If the pool has not reached its maximum
     * size, a new thread is started for the task.  Otherwise, the task is queued to
     * be handled by a pooled thread.
     *
     * @param cargo Supplies the runnable wishing to be run.
     */
    public void queueForExecution(Runnable cargo) {
        final String RAS_Q_4_EXE = "queueForExecution(Runnable)";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
            PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_Q_4_EXE, cargo);
        }

        synchronized (invokerLock_) {
            // Start a new thread if the pool is not full, otherwise enqueue the task
            if (poolSize_ < threads_.length) {
                // Every non-null slot is counted in poolSize_, and threadDone changes both under
                // the same lock. So when poolSize_ is below the array length, the search below
                // always finds a null slot.
                poolSize_++;

                // The next free thread slot.
                int nextOpenThreadIndex = 0;
                while (threads_[nextOpenThreadIndex] != null) {
                    nextOpenThreadIndex++;
                }

                EPfQueueServicingLoop reusableBasicAsyncLoop = new EPfQueueServicingLoop(
                                                                    cargo,
                                                                    nextOpenThreadIndex);

                // The cargo becomes the new thread's first task directly and never passes through
                // the queue. With base "KIo" and slot 2 the thread is named "KIo2".
                threads_[nextOpenThreadIndex] = new PfCrashsafeThread(reusableBasicAsyncLoop,
                                                                      new StringBuffer(threadNameBase_)
                                                                          .append(nextOpenThreadIndex).toString());

                if (propertyChangeSupport_ != null
                 && poolSize_ == 1) {
                    // Fired under the invoker lock, only on the 0 to 1 transition.
                    propertyChangeSupport_.firePropertyChange(FIRST_ACTIVE_THREAD_PROP, 0, 1);
                }

                // Start the thread passing it the beginning loop.
                ((Thread) threads_[nextOpenThreadIndex]).start();
            } else {
                // Pool full: the cargo waits in the unbounded queue for the next pooled thread
                // that finishes its task.
                queue_.enqueue(cargo);
            }
        }

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
            PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_Q_4_EXE);
        }
    }

    /**
     * @see IUilNamedPropertyChangeSource#removePropertyChangeListener(String, PropertyChangeListener)
     * @param propertyName Property of interest.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (propertyChangeSupport_ != null) {
            propertyChangeSupport_.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Called by a servicing loop on its own thread while it already holds invokerLock_, which is
     * re-entered here. The argument is that thread's slot index.
     */
    private void threadDone(int nextOpenThreadIndex) {
        final String RAS_THREAD_DONE = "threadDone(int)";
        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 8352L)) {
            PfTmLoggers.Trace.entry(8352L, RAS_CLASS_NAME, RAS_THREAD_DONE, new Integer(nextOpenThreadIndex));
        }

        synchronized (invokerLock_) {
            poolSize_--;
            // Frees the slot for reuse by queueForExecution. poolSize_ and the slot always change
            // together under the lock.
            threads_[nextOpenThreadIndex] = null;

            UilSafePropertyChangeSupportForAWT support = propertyChangeSupport_;
            if (support != null
             && poolSize_ == 0) {
                // Fired under the invoker lock, only when the last pooled thread leaves.
                support.firePropertyChange(NO_ACTIVE_THREADS_PROP, 1, 0);
            }
        }

        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 8480L)) {
            PfTmLoggers.Trace.exit(8480L, RAS_CLASS_NAME, RAS_THREAD_DONE);
        }
    }

    /**
     * Loops servicing the next runnable sent to the queue.
     * If there isn't one within the idle timeout, the thread ends.
     */
    private class EPfQueueServicingLoop implements Runnable {

        private static final String RAS_CLASS_NAME = "EPfQueueServicingLoop";
        private static final String RAS_RUN = "run()";
        private Runnable task_;
        private int threadIndex_;

        private EPfQueueServicingLoop(Runnable task, int index) {
            task_ = task;
            threadIndex_ = index;
        }

        private Runnable getRunnable() {
            return task_;
        }

        /**
         * Runs the initial task, then services the queue until idle or interrupted.
         */
        public void run() {
            boolean thisLoopKillsThread = false;

            // Apply the security context.
            ISecurityContext secCon = constraints_.getSecurityContext();
            if (secCon != null) {
                // Installed once per thread before any task. Every task it runs, including later
                // dequeued ones, shares the constraints' security context.
                SecurityContextUtils.setCurrentSecurityContext(secCon);
                secCon = null;
            }

            do {
                try {
                    while (!thisLoopKillsThread) {
                        if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
                            PfTmLoggers.Trace.text(16512L, RAS_CLASS_NAME, RAS_RUN,
                                                   "executing runnable");
                        }

                        // An unchecked exception from the task releases this thread's slot, hands
                        // work queued meanwhile to a new thread, leaves this loop and is logged by
                        // PfCrashsafeThread, ending the thread.
                        boolean taskCompleted = false;
                        try {
                            task_.run();
                            taskCompleted = true;
                        } finally {
                            if (!taskCompleted) {
                                synchronized (invokerLock_) {
                                    task_ = null;
                                    threadDone(threadIndex_);
                                    Runnable queued = (Runnable) queue_.dequeue(0); // Wait zero msec
                                    if (queued != null) {
                                        queueForExecution(queued);
                                    }
                                }
                            }
                        }

                        // Pull from the queue within the configured idle timeout.
                        long idleThreadTimeout = constraints_.getIdleThreadTimeout();
                        // A negative timeout means wait indefinitely; the thread then stays in the
                        // pool until interrupted.
                        if (idleThreadTimeout >= 0) {
                            // Get the next runnable or quit after an idle timeout.
                            task_ = (Runnable) queue_.dequeue(idleThreadTimeout);
                            // We die or run depending on whether we got a Runnable.
                            thisLoopKillsThread = task_ == null;
                        } else {
                            // No idle timeout: wait for the next Runnable.
                            task_ = (Runnable) queue_.dequeue();
                        }
                    }

                    // The thread has chosen to die; check the queue once more atomically.
                    synchronized (invokerLock_) {
                        // Go for the work again under the lock, so no runnable can be
                        // enqueued unnoticed before this thread is removed from the pool.
                        task_ = (Runnable) queue_.dequeue(0); // Wait zero msec

                        // If we still found nothing, we're done; let the invoker know.
                        thisLoopKillsThread = task_ == null;
                        // If work arrived, the outer loop re-enters the inner one and runs the new
                        // task.
                        if (thisLoopKillsThread) {
                            // The slot is released under the lock that queueForExecution also
                            // holds. A later submission therefore sees the smaller pool and starts
                            // a new thread instead of waiting in the queue.
                            threadDone(threadIndex_);
                        }
                        // But if work arrived, this thread keeps running.
                    }
                } catch (InterruptedException qix) {
                    // Interrupted while waiting, for example by destroy; the loop ends and the
                    // thread exits.
                    thisLoopKillsThread = true;
                }
            } while (!thisLoopKillsThread);
        }

    }

}
