/*
 * Records which thread holds and which thread waits on which INsLock, so that it can produce
 * diagnostic dumps and deadlock reports. Multi-lock callers go through acquireLocks and
 * releaseLocks, which order locks by their orderable id. Locks report state changes through
 * registerLockingEvent, which updates a per-thread ENsThreadAccount in a shared map. An optional
 * INsLockOrderInspector vets each acquire and release. All map, account and inspector access that
 * goes through the public methods runs under one FIFO mutex, so dump and the deadlock report see a
 * consistent snapshot.
 */
package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.external.INsLock;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <br>This class manages and tracks the acquiring and
 *  releasing of all Service Subsystem locks.  This class defines the order
 *  that locks are to be acquired and released and reports all abnormalities
 *  to the class implementing the INsLockOrderInspector interface.
 */
public class NsLockManager implements IRecordType
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Software" +
    "\n5698-TKS" +
    "\n(C) Copyright Acme Software 2000. All rights reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software." +
    "\n\n";
  private static final String CLASS_NAME = "NsLockManager";

  //Arbitrary unique values identifying each type of locking event
  public static final int LOCKEVENT_BLOCKED = 0;
  public static final int LOCKEVENT_UNBLOCKED = 1;
	public static final int LOCKEVENT_ACQUIRED = 2;
	public static final int LOCKEVENT_RELEASED = 3;

  /**
   * volatile lets getSingleton read this field outside the lock and still see a fully built
   * instance once allocateSingleton has published it.
   */
  static private volatile NsLockManager theSingleton_ = null;
  /**
   * Last id handed out by getUniqueLockId. It starts at 0, so the first id issued is 1.
   */
  private long orderableId_ = 0;
  /**
   * Maps each Thread to its ENsThreadAccount. The map is created lazily and is read and changed
   * only while fifoLock_ is held.
   */
  private Map threadAccountMap_ = null;
  /**
   * At most one inspector. While it is null, every acquire is accepted without a check.
   */
  private INsLockOrderInspector inspector_ = null;
  /**
   * Serializes registerLockingEvent, registerInspector, dump and threadFinished. acquireLocks,
   * releaseLocks and getUniqueLockId do not take it.
   */
  private NsFIFOMutex fifoLock_ = null;


  
  /**
   * Method names passed to the tracer as entry and exit labels.
   */
  private static final String getUniqueLockId = "getUniqueLockId";
  private static final String acquireLocks = "acquireLocks";
  private static final String releaseLocks = "releaseLocks";
  private static final String registerLockingEvent = "registerLockingEvent";
  private static final String registerInspector = "registerInspector";
  private static final String handleLockingEvent = "handleLockingEvent";
  private static final String threadFinished = "threadFinished";
  private static final String dump = "dump";
  private static final String generateDeadLockReport = "generateDeadLockReport";
  
  private NsLockManager()
  {
    // The logging flag is read once, so a single call traces both entry and exit or neither,
    // unless loggability changes partway through.
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10368L)   ) {
       NsUtilRAS.Tracer.entry(10368L, CLASS_NAME, "NsLockManager");
    }
    fifoLock_ = new NsFIFOMutex(CLASS_NAME);
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 10496L)   ) {
       NsUtilRAS.Tracer.exit(10496L, CLASS_NAME, "NsLockManager");
    }
  }
  /**
   * <br>The array of locks specified by inLocks will be acquired by this method.
   * The locks are sorted by their orderable id and acquired in ascending order.
   * <br>If any lock within the array of locks cannot be acquired immediately,
   * the thread requesting the locks will be blocked.  Therefore, threads should
   * not request multiple locks if they intend to perform long running operations
   * while holding the multiple elements in inLocks.
   */
  public void acquireLocks(INsLock[] inLocks)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, acquireLocks, inLocks);
    }
    // A null or empty array is a no-op.
    if (    (inLocks != null) && (inLocks.length > 0)    ) {
       // The caller's array is sorted in place, so after the call the caller sees it in ascending
       // id order. For example, ids 7, 3, 5 become 3, 5, 7.
       Arrays.sort(inLocks, new ENsLockComparator());
       for ( int aCount=0; aCount < inLocks.length; aCount++ ) {
          // Each acquire may block. Locks taken earlier in the loop stay held while a later one
          // waits.
          inLocks[aCount].acquire();
       }
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, acquireLocks);
    }
    return;
  }


  /**
   * Synchronized, with a re-check of the field, so two threads racing in getSingleton still end up
   * with a single instance.
   */
  private static synchronized void allocateSingleton()
  {
    if (theSingleton_ == null) {
      theSingleton_ = new NsLockManager();
    }
  }
  public String dump()
  {
    Set acquiredLocksSet = null;
    Collection threadCollection = null;
    INsLock aLock = null;
    Thread aThread = null;
    ENsThreadAccount aThreadAccount = null;

    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, dump);
    }

    // The initial capacity is only a sizing hint; the buffer grows as threads and locks are
    // appended.
    StringBuffer aBuffer = new StringBuffer(200);

    try {
       // The mutex is held for the whole walk so that no locking event can change the map or an
       // account's set while it is being iterated.
       fifoLock_.acquire();
       aBuffer.append(  "----------------------------------------\n");
       aBuffer.append(  "Dumping Thread and Lock Diagnostic Data\n");
       aBuffer.append(  "----------------------------------------\n");
       
       threadCollection = getThreadAccountMap().values();
       Iterator threadIterator = threadCollection.iterator();
       while (threadIterator.hasNext()) {
          aThreadAccount = (ENsThreadAccount)threadIterator.next();
          aThread = aThreadAccount.getThread();
          acquiredLocksSet = aThreadAccount.getAcquiredLocksSet();
          aLock = aThreadAccount.getBlockingLock();
          aBuffer.append("\n----------------------------------------\n");
          aBuffer.append(
             new StringBuffer("Lock Diagnostic Data for Thread: ")
             .append(aThread).append("(").append(System.identityHashCode(aThread)).append(")\n")
             .toString());
             aBuffer.append("--Blocking State: ");
             if (aLock == null) {
                aBuffer.append("Thread not blocked waiting on any lock\n");
             } else {
                aBuffer.append(
                   new StringBuffer("Thread blocked waiting on Lock: ")
                   .append(aLock)
                   .append(" (").append(System.identityHashCode(aLock)).append(")\n")
                   .toString()
                );
             }
             aBuffer.append("--Acquired Locks:\n");
             Iterator aLockIterator = acquiredLocksSet.iterator();
             while (aLockIterator.hasNext()) {
                aLock = (INsLock)aLockIterator.next();
                aBuffer.append(
                   new StringBuffer("----Lock: ")
                   .append(aLock)
                   .append(" (").append(System.identityHashCode(aLock)).append(")\n")
                   .toString());
             }
       }
       // The deadlock report reads the map without taking the lock itself, so it must run here
       // while dump still holds fifoLock_.
       aBuffer.append(generateDeadLockReport());
    }
    finally {
       fifoLock_.release();
    }
          
          
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, dump);
    }
    return new String(aBuffer);
  }
  /**
   * Builds text listing every pair of threads in which each thread waits on a lock the other
   * holds. Only cycles of two threads are examined. The caller must already hold fifoLock_.
   */
  private String generateDeadLockReport()
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 8320L)   ) {
       NsUtilRAS.Tracer.entry(8320L, CLASS_NAME, generateDeadLockReport);
    }
    Thread aThread1, aThread2;
    ENsThreadAccount aThreadAccount1, aThreadAccount2;
    Set acquiredLocksSet1, acquiredLocksSet2;
    INsLock aLock1, aLock2;
    ENsDeadlockCondition aDeadlockCondition = null;


    StringBuffer aBuffer = new StringBuffer(200);
    // Collects ENsDeadlockCondition objects, not locks. It is used to print each pair once and to
    // decide whether to print the "none" line.
    Set reportedLocks = new HashSet();

   
    aBuffer.append(  "----------------------------------------\n");
    aBuffer.append(  "Generating Deadlock Report\n");
    aBuffer.append(  "----------------------------------------\n");
    
    Map aMap = getThreadAccountMap();
    Iterator threadIterator1 = aMap.values().iterator();
    while (threadIterator1.hasNext()) {
       aThreadAccount1 = (ENsThreadAccount)threadIterator1.next();
       aThread1 = aThreadAccount1.getThread();
       acquiredLocksSet1 = aThreadAccount1.getAcquiredLocksSet();
       aLock1 = aThreadAccount1.getBlockingLock();
       if (aLock1 != null) {
          //This thread is blocked waiting for a lock.  Look for another thread
          //that holds the lock we're waiting for and is itself blocked on a
          //lock that we hold.
          Iterator threadIterator2 = aMap.values().iterator();
          while (threadIterator2.hasNext()) {
             aThreadAccount2 = (ENsThreadAccount) threadIterator2.next();
             aThread2 = aThreadAccount2.getThread();
             acquiredLocksSet2 = aThreadAccount2.getAcquiredLocksSet();
             aLock2 = aThreadAccount2.getBlockingLock();
             // Example: if T1 holds L2 and waits on L1, and T2 holds L1 and waits on L2, the test
             // passes once with (T1,T2) and again later with (T2,T1).
             if (   (aThread1 != aThread2)
             && (aLock2 != null)
             && (acquiredLocksSet1.contains(aLock2))
             && (acquiredLocksSet2.contains(aLock1))) {
                aDeadlockCondition = new ENsDeadlockCondition(aThread1,aLock1,aThread2,aLock2);
                // The second sighting, (T2,L2,T1,L1), equals the first because
                // ENsDeadlockCondition treats swapped pairs as equal, so each deadlock is printed
                // only once.
                if (!reportedLocks.contains(aDeadlockCondition)) {
                   reportedLocks.add(aDeadlockCondition);
                   aBuffer.append("\n--------------------------------\n");
                   aBuffer.append("--------------------------------\n");
                   aBuffer.append("Deadlock condition detected!!!!:\n");
                   aBuffer.append(
                      new StringBuffer("Thread1: ").append(aThread1).append(" (").append(System.identityHashCode(aThread1)).append(")\n")
                      .toString());
                      aBuffer.append("--Blocked waiting for Lock: ");
                      aBuffer.append(
                         new StringBuffer(String.valueOf(aLock1)).append(" (").append(System.identityHashCode(aLock1)).append(")\n")
                         .toString());
                   aBuffer.append(
                      new StringBuffer("Thread2: ").append(aThread2).append(" (").append(System.identityHashCode(aThread2)).append(")\n")
                      .toString());
                   aBuffer.append("--Blocked waiting for Lock: ");
                   aBuffer.append(
                      new StringBuffer(String.valueOf(aLock2)).append(" (").append(System.identityHashCode(aLock2)).append(")\n")
                      .toString());
                }
             }
          }
       }
    }
    if (reportedLocks.size() == 0) {
       aBuffer.append("No deadlock conditions detected.\n");
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 8448L)   ) {
       NsUtilRAS.Tracer.exit(8448L, CLASS_NAME, generateDeadLockReport);
    }
    return new String(aBuffer);
  }


public static NsLockManager getSingleton()
  {
    // Unsynchronized fast path. Once the instance exists, callers skip the synchronized
    // allocateSingleton.
    if (theSingleton_ == null) {
       allocateSingleton();
    }
    return theSingleton_;
  }


  private ENsThreadAccount getThreadAccount(Thread inThread)
  {
     // This form creates and stores an account when the thread has none, so lock events always
     // have an account to update.
     return getThreadAccount(inThread, true);
  }
  private ENsThreadAccount getThreadAccount(Thread inThread, boolean createIfNotHere)
  {
     Map aMap = getThreadAccountMap();
     ENsThreadAccount aThreadAccount = (ENsThreadAccount)aMap.get(inThread);
     // Passing false lets a caller test for an existing account without adding an empty one to the
     // map.
     if (    (aThreadAccount == null) && (createIfNotHere == true)   ) {
        aThreadAccount = new ENsThreadAccount(null, inThread);
        aMap.put(inThread, aThreadAccount);
     }
     return aThreadAccount;
  }




  /**
   * <br>Returns this singleton's Map of Thread to ENsThreadAccount instances.
   * Maintaining this information allows us to report thread and lock diagnostic
   * data.
   */
  private Map getThreadAccountMap()
  {
     // The lazy creation is not synchronized itself; it relies on callers holding fifoLock_.
     if (threadAccountMap_ == null) {
        threadAccountMap_ = new HashMap();
     }
        return threadAccountMap_;
  }
  /**
   * <br>Returns a unique long integer that can be used as the orderable id
   * of a lock.
   */
  public long getUniqueLockId()
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, getUniqueLockId);
    }

    long aLockId;
    // The increment and the read happen under this object's monitor, so two concurrent callers
    // never get the same id.
    synchronized (this) {
        orderableId_++;
        aLockId = orderableId_;
    }

    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, getUniqueLockId, aLockId);
    }
    return aLockId;
  }
  /**
   * <br>This method captures necessary information and manages the locking
   * hierarchy of Threads and their associated locks.  Acquired and released
   * locks are reported to the registered INsLockOrderInspector.
  */
  private void handleLockingEvent(INsLock inLock, int inEventType, ENsThreadAccount inThreadAccount)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 8320L)   ) {
       NsUtilRAS.Tracer.entry(8320L, CLASS_NAME, handleLockingEvent, new Object[] {inLock, new Integer(inEventType), inThreadAccount});
    }
    INsLock blockingLock = null;
    Set acquiredLocksSet = null;

    // Records the lock the thread is waiting on. A second BLOCKED event for a different lock while
    // one is already recorded is ignored, so the first wait stays on record.
    if (inEventType == LOCKEVENT_BLOCKED) {
       blockingLock = inThreadAccount.getBlockingLock();
       if (    (blockingLock == null)
       || (blockingLock == inLock)) {
          inThreadAccount.setBlockingLock(inLock);
       }
    } else {
       if (inEventType == LOCKEVENT_UNBLOCKED) {
		 
          blockingLock = inThreadAccount.getBlockingLock();
          // The wait is cleared only if the lock matches the one recorded. An UNBLOCKED event for
          // any other lock leaves the record unchanged.
          if (    (blockingLock != null) && (blockingLock == inLock)) {
             inThreadAccount.setBlockingLock(null);
          }
       } else {
          //Acquired and released events update the set of held locks
          boolean hierarchyOk = true;
          if (   inEventType == LOCKEVENT_ACQUIRED   ) {
             acquiredLocksSet = inThreadAccount.getAcquiredLocksSet();
             // A repeated ACQUIRED event for a lock already in the set is ignored, and the
             // inspector is not consulted again.
             if (   !acquiredLocksSet.contains(inLock)   ) {
                //Check lock integrity
                if (inspector_ != null) {
                   // A false result from the inspector keeps the lock out of the held set, so
                   // dumps and deadlock reports will not show it as held.
                   hierarchyOk = inspector_.inspect(inLock,LOCKEVENT_ACQUIRED,inThreadAccount);
                }
                if (hierarchyOk) {
                   acquiredLocksSet.add(inLock);
                } else {
                   System.out.println("LOCK HIERARCHY CORRUPTION DETECTED");
                }
             }
          } else if (   inEventType == LOCKEVENT_RELEASED   ) {
             acquiredLocksSet = inThreadAccount.getAcquiredLocksSet();
             if (acquiredLocksSet.contains(inLock)) {
                //Check lock integrity
                if (inspector_ != null) {
                   // The inspector's answer on release is not used. The lock is removed from the
                   // set whatever it returns.
                   inspector_.inspect(inLock,LOCKEVENT_RELEASED,inThreadAccount);
                }
                acquiredLocksSet.remove(inLock);
             }
          }
       }
    }
    // A thread that is neither waiting nor holding anything has its account dropped, so the map
    // stays limited to threads with lock state. The non-short-circuit & evaluates both sides,
    // which makes getAcquiredLocksSet create the set if it is missing. Example: an UNBLOCKED event
    // on an idle thread creates an account and then removes it here.
    if (    (inThreadAccount.getBlockingLock() == null) & (inThreadAccount.getAcquiredLocksSet().size() == 0)    ) {
       getThreadAccountMap().remove(inThreadAccount.getThread());
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 8448L)   ) {
       NsUtilRAS.Tracer.exit(8448L, CLASS_NAME, handleLockingEvent);
    }
    return;
  }
  /**
   * <br>Registers the INsLockOrderInspector that is consulted whenever a lock
   * is acquired or released.  It's used to check if the integrity of the lock
   * order is being violated.
   * <br>Only one inspector is kept; a later registration replaces an earlier one.
   */
  public void registerInspector(INsLockOrderInspector inInspector)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, registerInspector, inInspector);
    }
    try {
       // The inspector is replaced under the same mutex as event handling, so an event is checked
       // either by the old inspector or by the new one.
       fifoLock_.acquire();
       inspector_ = inInspector;
    }
    finally {
       fifoLock_.release();
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, registerInspector);
    }
  }
  /**
   * <br>Use this method to record an event that modified the state of the
   * INsLock instance represented by inLockIn for the current thread.
   * The state change is represented by inEventTypeIn.  Use values defined
   * by this class which have the "LOCKEVENT_" prefix.
   */
  public void registerLockingEvent(INsLock inLockIn, int inEventTypeIn)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, registerLockingEvent, inLockIn, new Integer(inEventTypeIn));
    }
    try {
       fifoLock_.acquire();
       // Events are always recorded against the calling thread, whose account is created on first
       // use.
       handleLockingEvent(inLockIn,inEventTypeIn,getThreadAccount(Thread.currentThread()));
    } finally {
       fifoLock_.release();
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, registerLockingEvent);
    }
    return;
  }
  public void releaseLocks(INsLock[] inLocks)
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, releaseLocks, inLocks);
    }
    if (    (inLocks != null) && (inLocks.length > 0)   ) {
       // Same in-place sort as acquireLocks. The loop then runs from the highest index down, so
       // locks are released in the reverse of their acquire order. For example, ids 3, 5, 7 are
       // released as 7, 5, 3.
       Arrays.sort(inLocks, new ENsLockComparator());
       for ( int aCount=inLocks.length - 1; aCount > -1; aCount-- ) {
          inLocks[aCount].release();
       }
    }
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, releaseLocks);
    }
    return;
  }
  /**
   * <br>Called when the current thread's execution is about to complete.
   * If the thread still holds locks, an internal server error listing
   * those locks is created.
   */
  public void threadFinished()
  {
    boolean logging = ((IGate) NsUtilRAS.Tracer).isLogging();
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16512L)   ) {
       NsUtilRAS.Tracer.entry(16512L, CLASS_NAME, threadFinished);
    }
    try {
    fifoLock_.acquire();
    // Uses false so that a thread with no account, meaning it holds nothing, is not given one just
    // to be checked.
    ENsThreadAccount aThreadAccount = getThreadAccount(Thread.currentThread(),false);
    if (    (aThreadAccount != null)   ) {
       Set localSet = aThreadAccount.getAcquiredLocksSet();
       if (    (localSet != null) && (localSet.size() > 0)   ) {
          StringBuffer localStr = new StringBuffer(200);
          int count = 0;
          Iterator localIterator = localSet.iterator();
          while (localIterator.hasNext()) {
             // Lists each held lock with a zero-based index, in the set's iteration order.
             localStr.append("Index[").append(count).append("] = ").append(localIterator.next().toString()).append("\n");
             count++;
          }
          // The numbered list is passed as the single argument for message code 14.
          new NsInternalServerException(14, new Object[] {localStr.toString()});
       }
    }
    } finally {
       fifoLock_.release();
    }
    
    if (   logging && PfisLoggable.isLoggable(NsUtilRAS.Tracer, 16640L)   ) {
       NsUtilRAS.Tracer.exit(16640L, CLASS_NAME, threadFinished);
    }
    return;
  }







  /**
   * Per-thread state: the thread, the locks it currently holds, the one lock it is waiting on, and
   * an opaque application object. It is an inner class, so each instance belongs to the enclosing
   * manager.
   */
  public final class ENsThreadAccount
  {
    private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Acme Software" +
      "\n5698-TKS" +
      "\n(C) Copyright Acme Software 2000. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software." +
      "\n\n";
    private static final String CLASS_NAME = "ENsThreadAccount";
    private Thread aThread_ = null;
    private Set acquiredLocksSet_ = null;
    private INsLock blockingLock_ = null;
    private Object applData_ = null;
    
    /**
     * The tag parameter is not read. Callers pass null, as getThreadAccount does.
     */
    ENsThreadAccount(NsLockManagerAccessTag inTag, Thread inThread)
    {
      this(inThread);
    }
    private ENsThreadAccount(Thread inThread)
    {
      aThread_ = inThread;
    }
    public Set getAcquiredLocksSet()
    {
      // Lazily created, so every caller gets a non-null set that later calls share.
      if (acquiredLocksSet_ == null) {
            acquiredLocksSet_ = new HashSet(10);
        }
        return acquiredLocksSet_;
    }
    /**
     * Application data travels with this account. handleLockingEvent discards the account once the
     * thread is idle, and the data goes with it.
     */
    public Object getApplData()
    {
       return applData_;
    }
      /**
       * Private, but the enclosing manager can still call it because Java allows an outer class to
       * reach the private members of its inner class.
       */
      private INsLock getBlockingLock()
      {
        return blockingLock_;
      }
      private Thread getThread()
      {
        return aThread_;
      }
      public void setApplData(Object inApplData)
      {
         applData_ = inApplData;
      }
      private void setBlockingLock(INsLock inBlockingLock)
      {
        blockingLock_ = inBlockingLock;
      }
  }






  /**
   * Orders INsLock objects by ascending orderable id, for sorting in acquireLocks and
   * releaseLocks.
   */
  public final class ENsLockComparator implements Comparator
  {
    private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Acme Software" +
      "\n5698-TKS" +
      "\n(C) Copyright Acme Software 2000. All rights reserved." +
      "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software." +
      "\n\n";
    private static final String CLASS_NAME = "ENsLockComparator";
    public int compare(Object lock1, Object lock2)
    {
      int aResult = 0;
      // Only the sign of the difference is used. For ids 3 and 5 the difference is -2, so the
      // result is -1.
      long aVal = ((INsLock)lock1).getOrderableId() - ((INsLock)lock2).getOrderableId();
      if (aVal < 0) {
        aResult = -1;
      } else if (aVal > 0) {
        aResult = 1;
      }
      return aResult;
    }
    /**
     * Any two ENsLockComparator instances compare equal, since they carry no state.
     */
    public boolean equals(Object inObject)
    {
      boolean isEqual = false;
      if (inObject instanceof ENsLockComparator) {
        isEqual = true;
      }
      return isEqual;
    }

  }



    /**
     * Identifies one two-thread deadlock so that the report can skip duplicates held in a HashSet.
     */
    private final class ENsDeadlockCondition
    {
      private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Software" +
        "\n5698-TKS" +
        "\n(C) Copyright Acme Software 2000. All rights reserved." +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software." +
        "\n\n";
      private static final String CLASS_NAME = "ENsDeadlockCondition";
      private Thread threadA_ = null;
      private INsLock blockingLockA_ = null;
      private Thread threadB_ = null;
      private INsLock blockingLockB_ = null;

      public ENsDeadlockCondition(Thread inThreadA, INsLock inLockA,Thread inThreadB, INsLock inLockB)
      {
        threadA_ = inThreadA;
        threadB_ = inThreadB;
        blockingLockA_ = inLockA;
        blockingLockB_ = inLockB;
      }

      public boolean equals(Object inObj)
      {
        boolean isEqual = false;
        if (    (inObj == null) || (!(inObj instanceof ENsDeadlockCondition))   ) {
           return isEqual;
        }
        ENsDeadlockCondition aDeadlockCondition = (ENsDeadlockCondition)inObj;
        // Matches either the same order or the swapped order, so (T1,L1,T2,L2) equals
        // (T2,L2,T1,L1).
        if (
        (   (threadA_ == aDeadlockCondition.getThreadA())
        && (threadB_ == aDeadlockCondition.getThreadB())
        && (blockingLockA_ == aDeadlockCondition.getBlockingLockA())
        && (blockingLockB_ == aDeadlockCondition.getBlockingLockB()))
        || 
        (   (threadA_ == aDeadlockCondition.getThreadB())
        && (threadB_ == aDeadlockCondition.getThreadA())
        && (blockingLockA_ == aDeadlockCondition.getBlockingLockB())
        && (blockingLockB_ == aDeadlockCondition.getBlockingLockA()))
        ) {
          isEqual = true;
        }
        return isEqual;
      }
      public INsLock getBlockingLockA()
      {
        return blockingLockA_;
      }
      public INsLock getBlockingLockB()
      {
        return blockingLockB_;
      }
      public Thread getThreadA()
      {
        return threadA_;
      }
      public Thread getThreadB()
      {
        return threadB_;
      }
      public int hashCode()
      {
        // The OR of the four hash codes does not depend on which side is A and which is B, so
        // swapped conditions that compare equal also hash alike.
        return (   (threadA_.hashCode()) | (threadB_.hashCode()) | (blockingLockA_.hashCode()) | (blockingLockB_.hashCode())   );
      }
    }


}
