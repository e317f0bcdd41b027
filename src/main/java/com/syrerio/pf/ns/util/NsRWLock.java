package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsLock;

import java.util.LinkedList;

/**
 * A read/write lock. Waiting writers are woken one at a time in
 * arrival order; when a writer finishes, all waiting readers are
 * admitted before the next writer.
 */
 
public final class NsRWLock extends ANsLock implements INsRWLock, INsLock {

  private static final String COPYRIGHT
    = "\n"
    + "\n"
    + "Licensed Materials - Property of Example Vendor\n"
    + "5698-TKS\n"
    + "(C) Copyright Example Vendor 2000. All rights reserved.\n"
    + "\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"
    + "\n";

  /**
   * Trace stuff
   */

  private static final String CLASS_NAME = "NsRWLock";

  /**
   * The data
   */

  private int cntActiveReaders_ = 0;
  /**
   * Readers blocked in requestRead on this object's monitor. notifyAllReaders moves them into
   * cntActiveReaders_ before waking them, so a woken reader does not count itself again.
   */
  private int cntWaitingReaders_ = 0;
  // Advanced by notifyAllReaders, so a woken reader can tell that it was admitted.
  private int readerGeneration_ = 0;
  private int cntActiveWriters_ = 0;
  /**
   * Each queued writer waits on its own agent object, oldest first. notifyOldestWriter removes the
   * agent and counts it as an active writer before waking it, so the woken writer owns the lock
   * without rechecking.
   */
  private final LinkedList listOfWaitingWriters_ = new LinkedList();

  /**
   * Trace stuff
   */

  private static final String requestRead = "requestRead";
  private static final String requestWrite = "requestWrite";
  private static final String readFinished = "readFinished";
  private static final String writeFinished = "writeFinished";
  private static final String unlock = "unlock";
  private static final String requestImmediateRead = "requestImmediateRead";
  private static final String requestImmediateWrite = "requestImmediateWrite";
  private static final String acquire = "acquire";
  private static final String release = "release";

/**
 *  ******************************
 *  * Methods defined
 *  ******************************
 */
 /**
 * Constructor.
 */

public NsRWLock(Object lockData, boolean debug) {
  super(lockData, debug);

  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                18560L ) ) {
    NsUtilRAS.Tracer.entry( 18560L,
                  CLASS_NAME,
                  "NsRWLock",
                  lockData );
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                18688L ) ) {
    NsUtilRAS.Tracer.exit( 18688L,
                 CLASS_NAME,
                 "NsRWLock" );
  }
}

/**
 * This is just an alias for INsRWLock.requestWrite()
 */
public void acquire() {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  acquire );
  }

  // **** Begin code ****

  this.requestWrite();

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 acquire );
  }
}
/**
 * Must be called with this monitor held, since notifyAll requires it. All waiting readers are
 * counted active at once. For example, with 3 waiting and 0 active, the result is 3 active and 0
 * waiting.
 */
private void notifyAllReaders() {
  this.cntActiveReaders_ = this.cntActiveReaders_ + this.cntWaitingReaders_;
  this.cntWaitingReaders_ = 0;
  this.readerGeneration_++;
  this.notifyAll();
}
/**
 * Must be called with this monitor held. Taking the agent's monitor blocks until the writer is
 * inside wait(), because the writer holds that monitor from before it joins the queue, so the
 * notify cannot be lost.
 */
private void notifyOldestWriter() {
  if (this.listOfWaitingWriters_.size() > 0) {
    Object oldestWriter = this.listOfWaitingWriters_.removeFirst();
    this.cntActiveWriters_++;
    synchronized (oldestWriter) {
      ((boolean[]) oldestWriter)[0] = true;
      oldestWriter.notify();
    }
  } else {
    // Nothing waiting...
  }
}

/**
 * Call this when finished with the read lock.
 */
 
public synchronized void readFinished() {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  readFinished );
  }

  // **** Begin code ****

  NsLockManager manager = NsLockManager.getSingleton();

  if (this.debug_) {
    manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_RELEASED );
  } 

  // The last reader out hands the lock to the oldest queued writer. Readers that queued behind
  // that writer stay waiting until it calls writeFinished.
  if (--cntActiveReaders_ == 0) {
    this.notifyOldestWriter();
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 readFinished );
  }
}

/**
 * This is just an alias for INsRWLock.writeFinished()
 */
public synchronized void release() {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  release );
  }

  // **** Begin code ****

  this.writeFinished();

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 release );
  }
}

/**
 * A variant of requestRead which will never block. It
 * will return false rather than block.
 */
public synchronized boolean requestImmediateRead() {
  boolean result = false;

  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  requestImmediateRead );
  }

  // **** Begin code ****

  NsLockManager manager = NsLockManager.getSingleton();
  // A read is refused while a writer is merely queued, so readers never overtake waiting writers.
  // For example, with R1 reading and W queued, a new reader gets false here.
  if ( ( this.cntActiveWriters_ == 0 )
       &&
       ( this.listOfWaitingWriters_.size() == 0 ) ) {
    result = true;

    // Start debug code...

    if (this.debug_) {
      manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_ACQUIRED );
    }

    // End of debug code...

    this.cntActiveReaders_++;
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 requestImmediateRead,
                 result );
  }
  return result;
}

/**
 * This method is the corresponding non-blocking
 * variant of requestWrite(). See requestImmediateRead()
 * for more info.
 */

public synchronized boolean requestImmediateWrite() {
  boolean result = false;

  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  requestImmediateWrite );
  }

  // **** Begin code ****

  NsLockManager manager = NsLockManager.getSingleton();
  // Granted only when nothing is queued, so an immediate writer never jumps ahead of waiting
  // writers.
  if ( (this.listOfWaitingWriters_.size() == 0)
       &&
       (this.cntActiveReaders_ == 0)
       &&
       (this.cntActiveWriters_ == 0) ) {
    this.cntActiveWriters_++;
    result = true;

    // Start debug code...

    if (this.debug_) {
      manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_ACQUIRED );
    }

    // End of debug code...

  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 requestImmediateWrite,
                 result );
  }
  return result;
}
public synchronized void requestRead() {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  requestRead );
  }

  // **** Begin code ****

  boolean lockManagerInitiatedWait = false;
  NsLockManager manager = NsLockManager.getSingleton();
  // The same admission rule as requestImmediateRead; otherwise the reader waits for writeFinished
  // to admit it.
  if ( (this.cntActiveWriters_ == 0)
       && 
       (this.listOfWaitingWriters_.size() == 0) ) {
    this.cntActiveReaders_++;
  } else {
    this.cntWaitingReaders_++;
    int generation = this.readerGeneration_;
    try {

      // Start debug code...

      if (this.debug_) {
        manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_BLOCKED );
        lockManagerInitiatedWait = true;
      }

      // End of debug code...
 
      this.wait();
    } catch (InterruptedException ignore) {
      // Wait was interrupted...somehow.
      // Just forget about it.
    }
    // Keep waiting until writeFinished has admitted this reader.
    while (generation == this.readerGeneration_) {
      try {
        this.wait();
      } catch (InterruptedException ignore) {
        // Admission is still pending.
      }
    }
  }

  // Start debug code...
 
  if (lockManagerInitiatedWait&&this.debug_) {
    manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_UNBLOCKED );
  }

  // Note that we have to tell the lock manager that we have gotten
  // this lock...
 
  if (this.debug_) {
    manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_ACQUIRED );
  }

  // End of debug code...

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 requestRead );
  }
}
/**
 * This method must not be synchronized. waitAgent.wait() releases only the agent's monitor, so
 * holding this monitor while waiting would block writeFinished and readFinished forever. Monitors
 * are taken agent first and then this. notifyOldestWriter takes them in the other order, but the
 * writer gives up this monitor before it waits.
 */
public void requestWrite() {
  // ****  Begin code ****
 
  boolean lockManagerInitiatedWait = false;
  boolean lockGranted = false; 
  NsLockManager manager = NsLockManager.getSingleton();
  // A fresh agent per call, so each notify wakes exactly one writer.
  boolean[] waitAgent = new boolean[1];
  synchronized (waitAgent) {
    synchronized (this) {
      if ( (this.listOfWaitingWriters_.size() == 0)
           && 
           (this.cntActiveReaders_ == 0)
           && 
           (this.cntActiveWriters_ == 0) ) {
        lockGranted = true;
        this.cntActiveWriters_++;

        // Start debug code...

        if (this.debug_) {
          manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_ACQUIRED );
        }

        // End of debug code...

      } else {
        // Queued while the agent's monitor is still held, so the releasing thread cannot notify
        // before this thread waits.
        this.listOfWaitingWriters_.addLast(waitAgent);
      }
    }

    if (!lockGranted) {
      try {

        // Start debug code...

        if (this.debug_) {
          manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_BLOCKED );
          lockManagerInitiatedWait = true;
        }

        // End of debug code...
      
        waitAgent.wait();
      } catch (InterruptedException ignore) {
        // Wait was interrupted...somehow.
        // Just forget about it.
      }
      // Keep waiting until notifyOldestWriter has granted this writer the lock.
      while (!waitAgent[0]) {
        try {
          waitAgent.wait();
        } catch (InterruptedException ignore) {
          // The grant is still pending.
        }
      }

      // Start debug code...
  
      // The waking thread has already counted us as an active writer;
      // the acquisition is registered here.

      if (lockManagerInitiatedWait&&this.debug_) {
        manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_UNBLOCKED );
      }

      if (this.debug_) {
        manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_ACQUIRED );
      }

      // End of debug code...

    }
  }

  // ****  End code ****
}

/**
 * Call this when finished with the write lock.
 */
 
public synchronized void writeFinished() {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L,
                  CLASS_NAME,
                  writeFinished );
  }

  // **** Begin code ****

  NsLockManager manager = NsLockManager.getSingleton();
  this.cntActiveWriters_--;

  if (this.debug_) {
    manager.registerLockingEvent( this, NsLockManager.LOCKEVENT_RELEASED );
  } 

  // Waiting readers take precedence over queued writers. For example, if W1 finishes while R2
  // waits and W2 is queued, R2 is admitted and W2 waits until the readers are done.
  if (this.cntWaitingReaders_ > 0) {
    this.notifyAllReaders();
  } else {
    this.notifyOldestWriter();
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer,
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L,
                 CLASS_NAME,
                 writeFinished );
  }
}
}
