package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsLock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An NsRecursiveRWLock is a lock that allows an individual thread to acquire the
 * lock recursively, or a thread holding write access to also acquire read access.
 *
 */
public final class NsRecursiveRWLock extends ANsLock
  implements INsLock, INsRWLock
{
  private static final String CLASS_NAME = NsRecursiveRWLock.class.getSimpleName();
  
  // stores ENsRWThreadDescriptor objects
  private final List waitingThreadDescriptorList_ = 
    Collections.synchronizedList(new ArrayList(20));
  
  // invalid ENsRWThreadDescriptor index
  public static final int NO_SUCH_DESCRIPTOR = -1;
  
  
  private static String TRIED_TO_GRAB_WRITE_ALREADY_IN_READ =
    "Thread attempting to acquire write lock already has read lock.";
  private static String NO_LOCK_CURRENTLY_HELD =
    "Thread attempting to release lock never acquired the lock.";
  
  private static final String requestRead = 
    "requestRead"; 
  private static final String requestWrite = 
    "requestWrite"; 
  private static final String readFinished = 
    "readFinished"; 
  private static final String writeFinished = 
    "writeFinished"; 
  private static final String unlock = 
    "unlock"; 
  
  private static final String acquire =
    "acquire";
  private static final String release =
    "release";
  
  /**
   * Constructs a new instance of this object.
   * 
   * @param lockName name to give this lock
   * @param debug whether to trace operation of this lock for debug purposes
   */
  public NsRecursiveRWLock(Object lockName, boolean debug)
  {
    super(lockName, debug);
    
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18560))
      NsUtilRAS.Tracer.entry(18560, CLASS_NAME, "NsRecursiveRWLock", lockName);
    
    //
    // This lock does not implement any timeouts!!!
    //
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 18688))
      NsUtilRAS.Tracer.exit(18688, CLASS_NAME, "NsRecursiveRWLock");
  }
  
  
  /**
   * Determines which lock to attempt and based on lock type,
   * listens for exclusive lock. This method must be called
   * before code that wishes to synchronize with unknown
   * category (reader or writer) is executed.
   */
  public synchronized void acquire()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, acquire);
    
    //
    // the acquire() method is treated as a write acquire
    //
    requestWrite();
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, acquire);
  }
  
  
  /**
   * Compares the specified thread with the threads that are on the wait queue and
   * returns the specified thread's position in that list.  Returns {@link NO_SUCH_DESCRIPTOR NO_SUCH_DESCRIPTOR}
   * if the specified is not on the list.  Obtains a lock on the wait queue.
   * 
   * @param targetThread thread to search for
   * 
   * @return {@link NO_SUCH_DESCRIPTOR NO_SUCH_DESCRIPTOR} if specified thread not on wait queue, or index on wait queue
   */
  private int indexOf(Thread targetThread)
  {
    // The descriptor list is kept in arrival order and holds both the threads that hold the lock
    // and the threads still waiting for it. A thread's position in it is its only grant state. The
    // first match is returned, and each thread has at most one descriptor because requestRead and
    // requestWrite reuse an existing one.
    int foundIndex = NO_SUCH_DESCRIPTOR;
    ENsRWThreadDescriptor target;
    int currentIndex = 0;
    
    synchronized(waitingThreadDescriptorList_)
    {
      Iterator iter = waitingThreadDescriptorList_.iterator();
      while (foundIndex == NO_SUCH_DESCRIPTOR && iter.hasNext())
      {
        target = (ENsRWThreadDescriptor)iter.next();
        if (target.getThread() == targetThread)
          foundIndex = currentIndex;
        currentIndex++;
      }
    } // synchronized(waitingThreadDescriptorList_)
    
    return foundIndex;
  } // indexOf(Thread)
  

  /**
   * Deteremines the index of the first (should only be one) ENsRWThreadDescriptor that is 
   * trying to grab an exclusive write lock.
   */
  private int indexOfFirstWriter()
  {
    // No queued writer is reported as Integer.MAX_VALUE rather than NO_SUCH_DESCRIPTOR, so the
    // reader test indexOf(thisThread) > indexOfFirstWriter() is false for every reader and all of
    // them proceed together. Example: for [R(A), R(B), W(C), R(D)] this returns 2. A and B may
    // read, D waits, and C waits until A and B are removed.
    int foundIndex = Integer.MAX_VALUE;
    ENsRWThreadDescriptor target;
    int currentIndex = 0;
    
    synchronized(waitingThreadDescriptorList_)
    {
      Iterator iter = waitingThreadDescriptorList_.iterator();
      while (foundIndex == Integer.MAX_VALUE && iter.hasNext())
      {
        target = (ENsRWThreadDescriptor)iter.next();
        if (target.getLockType() == ENsRWThreadDescriptor.WRITER)
          foundIndex = currentIndex;
        currentIndex++;
      }
    } // synchronized(waitingThreadDescriptorList_)
    
    return foundIndex;
  } // indexOfFirstWriter()
 
  
  /**
   * Decrements the read count of the thread that is currently holding a
   * shared lock.  If that read count goes to zero, then this marks
   * the end of the read period.  If read access was held recursively, then we
   * take no imediate action when reader finishes.  This method exists to provide
   * proper interface naming.
   */
  public synchronized void readFinished()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, readFinished);
    
    // readFinished, writeFinished and release all share unlock(), which does not check whether
    // read or write access is being released.
    unlock();
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, readFinished);
  } // readFinished()

  
  /**
   * Ends a lock for the current thread, and if appropriate, notifies anyone waiting
   * that the lock is available.
   */
  public synchronized void release()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, release);
    
    unlock();
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, release);
  } // release()
  

  /**
   * This method is called when the thread attempting to gain read access knows that
   * this lock is a shared lock, or wishes to continue to hold the lock if it already has it.
   * If this thread already holds a lock it increments read count.  If this
   * thread does not already hold the lock, then it waits until there are no writers queued 
   * ahead of it on the wait queue, and gives itself read access to the lock.  This allows
   * recursive requests for read access, so that methods can call eachother without incident.
   * If a thread already only holds shared read access and then requests exclusive write access,
   * a IllegalArgumentException will be thrown if that thread has already generated read requests.
   */
  public synchronized void requestRead()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, requestRead);
    
    boolean waiting = false;
    int myIndex;
    ENsRWThreadDescriptor callerDesc = null; // thread descriptor for this thread
    NsLockManager lockManager = NsLockManager.getSingleton();
    Thread thisThread = Thread.currentThread();
    
    // Obtain a lock on the thread descriptor list
    // while we either construct our own thread
    // descriptor or acquire our current one.
    myIndex = indexOf(thisThread);
    // A thread that already has a descriptor reuses it. A writer asking for read access therefore
    // only raises its count, and keeps its WRITER type and its place at the head of the queue.
    if (myIndex == NO_SUCH_DESCRIPTOR)
    {
      callerDesc = new ENsRWThreadDescriptor(thisThread, ENsRWThreadDescriptor.READER);
      waitingThreadDescriptorList_.add(callerDesc);
    }
    else
      callerDesc = (ENsRWThreadDescriptor)(waitingThreadDescriptorList_.get(myIndex));
    
    // wait until no writer is queued ahead of us
    while (indexOf(thisThread) > indexOfFirstWriter())
    {
      // A reader passes when it is at or ahead of the first queued writer, so readers arriving
      // after a writer queue behind it. wait() gives up this lock's monitor so that unlock() can
      // run. An interrupt does not abandon the request; the loop re-checks the position and waits
      // again.
      try 
      {
        if (debug_)                 
          lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_BLOCKED); // waiting for lock
        waiting = true;
        wait();
      }
      catch(InterruptedException e)
      {
        // ignore
      }
    }
    if (waiting && debug_)
      lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_UNBLOCKED); // has lock after waiting


    // Record one more acquisition of the lock by this thread.
    
    callerDesc.incAcquireCnt();

    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, requestRead);
    
  } // requestRead


  /**
   * Attempts to secure exclusive access to this lock.  If request is recursive,
   * it increments a value associated with its thread descriptor.  If it is a first
   * time request, it will wait its turn in the queue, and then secure the lock.
   */
  public synchronized void requestWrite()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, requestWrite);
  
    boolean waiting = false;
    int myIndex;
    NsLockManager lockManager = NsLockManager.getSingleton();
    ENsRWThreadDescriptor callerDesc = null;
    Thread thisThread = Thread.currentThread();
  
    // Obtain a lock on the thread descriptor list
    // while we either construct our own thread
    // descriptor or acquire our current one.  Also
    // do checking to see if thread is currently reader.
    // If this is the case, then we must throw an
    // IllegalArgumentException.
    myIndex = indexOf(thisThread);
    if (myIndex == NO_SUCH_DESCRIPTOR)
    {
      callerDesc = new ENsRWThreadDescriptor(thisThread, ENsRWThreadDescriptor.WRITER);
      waitingThreadDescriptorList_.add(callerDesc);
    }
    else
    {
      callerDesc = (ENsRWThreadDescriptor)(waitingThreadDescriptorList_.get(myIndex));
      // A thread that holds or awaits read access cannot upgrade to write; it must release all of
      // its reads first. The check comes before any waiting, so the caller's descriptor and count
      // are left as they were.
      if (callerDesc.getLockType() == ENsRWThreadDescriptor.READER)
      {
        throw new IllegalArgumentException(TRIED_TO_GRAB_WRITE_ALREADY_IN_READ);
      }
      else // writer -> writer is reentrant
      {
        callerDesc.setLockType(ENsRWThreadDescriptor.WRITER);
      }
    }
    
    // wait until we are at the head of the queue
    while (indexOf(thisThread) != 0)
    {
      // A writer is granted the lock only at index 0, that is, after unlock() has removed every
      // descriptor added before it, whether reader or writer. A writer that already holds the lock
      // keeps its descriptor at 0 and passes straight through.
      try 
      {
        if (debug_)                 
          lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_BLOCKED); // waiting for lock
        waiting = true;
        wait();
      }
      catch(InterruptedException e)
      {
        // ignore
      }
    }
    if (waiting && debug_)
      lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_UNBLOCKED); // has lock after waiting
    
    // record that we have acquired lock, just before it is granted.
    if (debug_)
      lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_ACQUIRED);

    // The count rises only after the wait, so a queued descriptor keeps a count of 0 until it is
    // granted.
    callerDesc.incAcquireCnt();

    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, requestWrite);
  
  } // requestWrite


  /**
   * The counterpart to all acquire methods.  Releases lock on the wait queue,
   * and updates status as appropriate.
   */
  public synchronized void unlock()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
      NsUtilRAS.Tracer.entry(16512, CLASS_NAME, unlock);
    
    NsLockManager lockManager = NsLockManager.getSingleton();
    ENsRWThreadDescriptor callerDesc;
    int myIndex;

    // Obtain a lock on the thread descriptor list
    // while we get our thread descriptor.
    myIndex = indexOf(Thread.currentThread());
    // The caller's descriptor must lie at or before the first writer, which is where every granted
    // reader and the granted writer sit.
    PfAssert.isTrue(myIndex != NO_SUCH_DESCRIPTOR && myIndex <= indexOfFirstWriter(), NO_LOCK_CURRENTLY_HELD);
    callerDesc = (ENsRWThreadDescriptor)(waitingThreadDescriptorList_.get(myIndex));
    callerDesc.decAcquireCnt();
    if (callerDesc.getAcquireCnt() == 0)
    {
      // The descriptor leaves the list only when every recursive acquisition, read or write, has
      // been released. Removal shifts later entries down one place, which is what moves a waiting
      // writer toward index 0.
      waitingThreadDescriptorList_.remove(myIndex);
      if (debug_)
        lockManager.registerLockingEvent(this, NsLockManager.LOCKEVENT_RELEASED); // released lock
    }
    
    // Every waiter is woken, even when the count is still above zero, because readers and writers
    // wait on the same monitor and each re-checks its own position.
    notifyAll();

    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
      NsUtilRAS.Tracer.exit(16640, CLASS_NAME, unlock);

  } // unlock()


  /**
   * Stops writing.  Removes thread from list of writing threads.
   * Sends a notification to all waiting threads.  This method exists
   * to provide proper interface naming semantics when ending a write.
   */
  public synchronized void writeFinished()
  {
    boolean tracing = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512))
        NsUtilRAS.Tracer.entry(16512, CLASS_NAME, writeFinished);
    
    unlock();
    
    if (tracing && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640))
        NsUtilRAS.Tracer.exit(16640, CLASS_NAME, writeFinished);
  } // writeFinished()


  // =============================================================
  // Additional class that tracks a thread's request for a lock
  // =============================================================
  
  /**
   * The ENsRWThreadDescriptor class is doesn't really do much, except
   * contain information about the thread's lock request. In addition it
   * keeps track of the number of requests a particular thread has made
   * for the lock.
   * 
   * @see NsRecursiveRWLock
   *
   */
  public final class ENsRWThreadDescriptor
  {
    private static final String CLASS_NAME = "ENsRWThreadDescriptor";
    
    private Thread thread_;
    /**
     * Counts recursive grants, where 0 means queued but not yet granted. It is changed only by the
     * owning thread while it holds the lock's monitor.
     */
    private int acquireCnt_ = 0;
    private int lockType_;
    
    // valid values of lockType_
    public static final int READER = 0;
    public static final int WRITER = 1;
    
    /**
     * Creates a new descriptor object with a default acquire count of 0.
     * 
     * @param thread thread holding this object
     * @param lockType READER or WRITER
     */
    public ENsRWThreadDescriptor(Thread thread, int lockType)
    {
      thread_ = thread;
      lockType_ = lockType;
    }
    
    
    /**
     * Decrements the acquire count and returns the resulting value to the caller.
     * 
     * @return the decremented count (after decrement)
     */
    public int decAcquireCnt()
    {
      acquireCnt_--;
      return acquireCnt_;
    }
    
    
    /**
     * Returns the number of times this thread is currently holding the lock represented
     * by this object.
     * 
     * @return num times lock held
     */
    public int getAcquireCnt()
    {
      return acquireCnt_;
    }
    
    
    /**
     * Returns the type of lock held by the thread that holds this object, either
     * READER or WRITER.
     * 
     * @return type of lock held by thread holding this object.
     */
    public int getLockType()
    {
      return lockType_;
    }
    
    
    /**
     * Returns the thread holding this descriptor object.
     * 
     * @return the thread holding this object
     */
    public Thread getThread()
    {
      return thread_;
    }
    
    /**
     * Increments the acquire count and returns the resulting value to the caller.
     * 
     * @return the incremented count (after increment)
     */
    public int incAcquireCnt()
    {
      acquireCnt_++;
      return acquireCnt_;
    }
    
    /**
     * Sets the lock type to either READER or WRITER.
     * 
     * @param lockType READER or WRITER
     */
    public void setLockType(int lockType)
    {
      lockType_ = lockType;
    }
    
    
  } // class ENsRWThreadDescriptor

} // class NsRecursiveRWLock
