package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;

import java.util.Iterator;
import java.util.List;

/**
 * This class contains utilities for running independent tasks in parallel threads. 
 * This utility coordinates threads processing and waits until all of the threads complete 
 * or a timeout occurs before returning control.
 * 
 */
public final class NsThreadUtil
  implements IPfConstants, IPfRASConstants, INsInternalConstants
{
  private static final String CLASS_NAME = NsThreadUtil.class.getSimpleName();
  
  // Method names
  private static final String processRunnables = "processRunnables(List runnableList, long timeout)"; 
  private static final String ERunnableTracker = "ERunnableTracker(int threadCount)";
  private static final String threadFinished = "threadFinished()"; 
  private static final String waitTilDone = "waitTilDone(long timeout)";
  private static final String ERunnableThread = "ERunnableThread(Runnable workItem, ERunnableTracker tracker)";
  private static final String run = "run()";
  
  private static final boolean DEBUG = false;
  
  
  /**
   * Processes a list of Runnables in parallel. Each Runnable is processed in its own thread, 
   * and the threads execute concurrently. processRunnables blocks until all of these threads 
   * complete their tasks and returns true, or the timeout has been exceeded and the threads has 
   * not completed. In the latter case, processRunnables returns false. The maximum overall
   * amount of elapsed time that can be spent waiting for the threads 
   * is controlled by the timeout parameter.
   * 
   * @param runnableList list of Runnables contained in NsThreadWorkItems
   * @param timeout milliseconds to wait before giving up on threads not finished
   * 
   * @return true if all threads finished within timeout, false if not all threads finished
   */
  public static boolean processRunnables(List runnableList, long timeout)
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
    {
      NsUtilRAS.Tracer.entry(
        16512, CLASS_NAME, processRunnables,
        runnableList, new Long(timeout)
      );
    }
    
    
    // The tracker expects one completion per list element. For an empty list the expected count is
    // 0, waitTilDone returns at once, and the call returns true.
    ERunnableTracker tracker = new ERunnableTracker(runnableList.size());
    ERunnableThread runnable;
    Thread thread;
    NsThreadWorkItem workItem;
    
    // Set up as many threads as needed, then start them all at once
    for (Iterator iter = runnableList.iterator(); iter.hasNext();)
    {
      // Every element must be an NsThreadWorkItem. Any other type fails with ClassCastException
      // after the threads for earlier elements have already started.
      workItem = (NsThreadWorkItem)iter.next();
      runnable = new ERunnableThread(workItem.getWorkItem(), tracker);
      // Each work item runs on a new thread named after it. Threads are neither joined nor
      // stopped, so after a timeout any unfinished work keeps running.
      thread = new Thread(runnable, workItem.getName());
      thread.start();
    }
    
    // Wait for threads to complete, or until timeout occurs, then return to caller
    int numThreadsCompleted = tracker.waitTilDone(timeout);
    boolean rc;
    // A count below the list size means a timeout or a work item that threw. Example: with 3 items
    // and 2 done in time, the log reads "Only 2 out of 3 threads completed within specified
    // timeout: 5000" and the call returns false.
    if (numThreadsCompleted != runnableList.size())
    {
      StringBuffer errBuf = new StringBuffer().
        append("Only ").
        append(numThreadsCompleted).
        append(" out of ").append(runnableList.size()).
        append(" threads completed within specified timeout: ").
        append(timeout);
      NsRASUtility.getMessageLogger().msg(
        0x0000000000000001L,
        CLASS_NAME,
        processRunnables,
        "FWP1018",
        "com.syrerio.pf.ns.nls.NsMessageResources",
        errBuf.toString()
      );
      rc = false;
    }
    else
      rc = true;
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, processRunnables);
    
    return rc;
    
  } // processRunnables
  

  // =========================================================
  // Inner classes
  // =========================================================
  
  /**
   * Keeps track of the number of threads that have completed their work. Allows 
   * for the waiting for the threads to complete while enforcing the timeout 
   * specified by the API caller.
   * 
   *
   */
  private static class ERunnableTracker
  {
    private static final String CLASS_NAME = ERunnableTracker.class.getSimpleName();
    
    private int threadCount_ = 0; // Total number of threads to track
    /**
     * volatile so that waitTilDone's unlocked loop test and its final return see increments made
     * by worker threads.
     */
    private volatile int completedCount_ = 0; // Number of threads that have completed
    private Object syncObject_ = new Object();  // Sync object for wait/notify
    
    /**
     * Creates a default object with a tracking thread count.
     * 
     * @param threadCount total number of threads to track
     */
    public ERunnableTracker(int threadCount)
    {
      boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10368))
      {
        NsUtilRAS.Tracer.entry(
            10368, CLASS_NAME, ERunnableTracker,
            new Integer(threadCount)
          );
      }
      
      threadCount_ = threadCount;
      
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10496))
        NsUtilRAS.Tracer.exit(10496, CLASS_NAME, ERunnableTracker);
    }
    
    
    /**
     * Should be called when a single thread has completed. Increments the 
     * completed thread count and notifies all waiting threads if all
     * tracked threads have now completed.
     */
    public void threadFinished()
    {
      boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      {
        NsUtilRAS.Tracer.entry(
          16512, CLASS_NAME, threadFinished,
          Thread.currentThread().getName()
        );
      }
    
      synchronized (syncObject_)
      {
        completedCount_++;
        // Waiters are woken only when the last tracked thread finishes; earlier completions are
        // only counted.
        if (completedCount_ >= threadCount_)
          syncObject_.notifyAll();
      }
      
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
        NsUtilRAS.Tracer.exit(16640, CLASS_NAME, threadFinished);
      
    } // threadFinished
    
    
    /**
     * Waits for the timeout to occur or the completed count to equal the total thread count.
     * 
     * @param timeout timeout in milliseconds to wait for threads to finish
     * 
     * @return int count of threads completed 
     */
    public int waitTilDone(long timeout)
    {
      boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      {
        NsUtilRAS.Tracer.entry(
            16512, CLASS_NAME, waitTilDone,
            new Long(timeout)
          );
      }
      
      // The deadline is fixed once, so a spurious wakeup or an interrupt only waits out the time
      // that is left. Example: with a timeout of 5000 and a wakeup after 1200 ms, the next wait is
      // at most 3800 ms. A timeout of 0 or less skips waiting and returns the count so far.
      long timeoutTime = System.currentTimeMillis() + timeout;
      long timeRemaining = timeoutTime - System.currentTimeMillis();
      while (completedCount_ < threadCount_ && timeRemaining > 0)
      {
        try 
        {
          synchronized (syncObject_)
          {
            // Re-checking under syncObject_ avoids waiting after the last threadFinished has
            // already notified, since that increment happens under the same lock. The loop's
            // timeRemaining > 0 test also keeps wait(0), which would wait without limit, from ever
            // being called.
            if (completedCount_ < threadCount_)
            {
              syncObject_.wait(timeRemaining);
            }
          }
        }
        catch (InterruptedException ie)
        {
          // ignore
        }
        timeRemaining = timeoutTime - System.currentTimeMillis();
      }
      
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
        NsUtilRAS.Tracer.exit(
          16640, CLASS_NAME, waitTilDone, 
          new Integer(completedCount_));
      
      return completedCount_;
      
    } // waitTilDone
    
  } // ERunnableTracker
  

  /**
   * Private runnable class, used to execute a single Runnable. Used in processRunnables(). 
   * 
   * @see processRunnables()
   * 
   *
   */
  private static class ERunnableThread implements Runnable
  {
    private static final String CLASS_NAME = ERunnableThread.class.getSimpleName();
    
    private Runnable workItem_ = null;
    private ERunnableTracker tracker_ = null;

    
    /**
     * Constructor for the thread work wrapper. This wrapper executes a single Runnable
     * and indicates completion to a tracker.
     * 
     * @param workItem work for this thread to perform
     * @param tracker tracker for coordinating multiple threads
     */
    public ERunnableThread(Runnable workItem, ERunnableTracker tracker)
    {
      boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10368))
      {
        NsUtilRAS.Tracer.entry(
            10368, CLASS_NAME, ERunnableThread,
            workItem, tracker
          );
      }
      
      this.workItem_ = workItem;
      this.tracker_ = tracker;
      
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10496))
        NsUtilRAS.Tracer.exit(10496, CLASS_NAME, ERunnableThread);
      
    } // constructor

    
    /**
     * This method executes the work item.
     * 
     */
    public void run()
    {
      boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
        NsUtilRAS.Tracer.entry(
            16512, CLASS_NAME, run
          );
      
      try
      {
        this.workItem_.run();
        // Completion is reported only when the work returns normally. A work item that throws is
        // logged below and never counted, so processRunnables waits the full timeout and returns
        // false.
        this.tracker_.threadFinished();
      }
      catch(Throwable e)
      {
        StringBuffer errBuf = new StringBuffer().
          append(processRunnables).
          append(" Thread ").
          append(Thread.currentThread().getName()).
          append(" caught Throwable: ").
          append(e);
        
        NsRASUtility.getMessageLogger().msg(
          0x0000000000000001L,
          CLASS_NAME,
          processRunnables,
          "FWP1018",
          "com.syrerio.pf.ns.nls.NsMessageResources",
          errBuf.toString()
        );
      }
      
      if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
        NsUtilRAS.Tracer.exit(16640, CLASS_NAME, run);

    } // run
  
  } // ERunnableThread
  

} // class NsThreadUtil
