package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsInternalServerException;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.client.NsClientJVMKey;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.plugin.NsMapperDefKey;
import com.syrerio.pf.ns.plugin.NsPlugInKey;
import com.syrerio.pf.ns.plugin.NsProviderDefKey;
import com.syrerio.pf.ns.plugin.NsVMMapperDefKey;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.presentation.NsPresentationObjectKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.view.NsViewModelKey;

/**
 * This class is used to track whether a thread is trying to
 * acquire locks in the correct order. An exception is thrown if
 * a lock of a lower level is used while the thread holds a lock
 * of a higher level and a different type.
 * <p>
 * This class is a singleton.
 * <p>
 * NsConfigurationPreferences.getVerbose() will print lock-ordering 
 * debug messages to System.out
 */
 
public class NsLockOrderInspector implements IRecordType, 
  INsLockOrderInspector {
 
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
  
  private static final String CLASS_NAME = "NsLockOrderInspector";
  
  /**
   * The data
   */
  
  private static NsLockOrderInspector theSingleton_ = null;
  
  // If you add/remove to these, be sure to change the lockLevels_[] constants.
  
  private static Class lockTypes_[] 
    = { NsViewModelKey.class
      , NsClientJVMKey.class
      , NsPresentationGroupKey.class
      , NsResourceSetKey.class
      , NsPresentationSpaceKey.class
      , NsPresentationObjectKey.class
      , NsProviderDefKey.class
      , NsMapperDefKey.class
      , NsVMMapperDefKey.class
      , NsPlugInKey.class
      };

  // Hierarchy level of each entry of lockTypes_, by index.

  private static int lockLevels_[]
    = { 1
      , 2
      , 3
      , 4
      , 5
      , 6
      , 7
      , 7
      , 7
      , 8
      };
  /**
   * Returned by getIndexForClass for a class not in lockTypes_. getHierarchyLevelForClass passes
   * it on as the level, so -1 ranks below every real level, which run from 1 to 8.
   */
  private static final int NOT_FOUND = -1;

  /**
   * Trace stuff
   */

  private static final String inspect = "inspect";


/**
 *  ******************************
 *  * Methods defined
 *  ******************************
 */

/**
 * Constructor. Private to prevent instantiation. Use
 * static getSingleton().
 */

private NsLockOrderInspector() {
  // The gate is read once, so entry and exit tracing are decided together. Each still checks its
  // own mask.
  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                18560L ) ) {
    NsUtilRAS.Tracer.entry( 18560L, 
                  CLASS_NAME, 
                  "NsLockOrderInspector" );
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                18688L ) ) {
    NsUtilRAS.Tracer.exit( 18688L, 
                 CLASS_NAME, 
                 "NsLockOrderInspector" );
  }
}

/**
 * To prevent thread interleaving problems, allocation is synchronized.
 */

private static synchronized void allocateSingleton() {
  // Checked again under the class lock. A second thread that passed the unlocked test in
  // getSingleton waits here and must not create a second instance.
  if ( theSingleton_ == null ) {
    theSingleton_ = new NsLockOrderInspector();
  }
}

private Class getClassForIndex( int index ) {
  return
    lockTypes_[index];
}
/**
 * Gives NOT_FOUND (-1) for a class that is not listed, and the entry's level otherwise.
 */
private int getHierarchyLevelForClass(Class lockClass) {
  int hierarchyLevel;
  int indexForClass = this.getIndexForClass(lockClass);
  if (indexForClass != NsLockOrderInspector.NOT_FOUND) {
    hierarchyLevel = this.getHierarchyLevelForIndex(indexForClass);
  } else {
    hierarchyLevel = indexForClass;
  }
  return hierarchyLevel;
}
/**
 * The index must lie within lockLevels_. Only the array bounds check guards it.
 */
private int getHierarchyLevelForIndex(int index) { 
  return lockLevels_[index];
}
/**
 * Classes are compared by identity, so only the exact class matches; a subclass of a key class
 * gives NOT_FOUND. The loop stops at the first match.
 */
private int getIndexForClass(Class lockClass) {
  int result = NsLockOrderInspector.NOT_FOUND;
  for (int ii=0; ((result==NsLockOrderInspector.NOT_FOUND)&&(ii<lockTypes_.length)); ii++) {
    if (lockTypes_[ii]==lockClass) {
      result = ii;
    }
  }
  return result;
}

/**
 * The singleton is allocated through the synchronized allocateSingleton().
 */

public static NsLockOrderInspector getSingleton() {
  if ( theSingleton_ == null ) {
    allocateSingleton();
  }
  return theSingleton_;
}
/**
 * Applies the ordering rule for the lock type at index and updates the per-account counts. It
 * returns true whenever it returns, because a violation throws NsInternalServerException instead.
 * For example, holding an NsResourceSetKey lock (level 4) and then using an NsClientJVMKey lock
 * (level 2) throws, while using an NsPresentationSpaceKey lock (level 5) is allowed. The check
 * runs for releases as well as acquires.
 */
private boolean inspect( int index
                       , int actionType
                       , NsLockManager.ENsThreadAccount account ) {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                8320L ) ) {
    NsUtilRAS.Tracer.entry( 8320L, 
                  CLASS_NAME, 
                  inspect, 
                  new Object[] { new Integer(index)
                               , new Integer(actionType)
                               , account } ); 
  } 

  // **** Begin code ****

  boolean result = true;
  // The account's application data is taken to be this inspector's count array, one slot per
  // lockTypes_ entry. Any other object stored there makes this cast fail.
  int[] lockCount = (int[]) account.getApplData();

  if (lockCount==null) {
    // Created on first use, with a length tied to lockTypes_, so both arrays must keep the same
    // order.
    lockCount = new int[ lockTypes_.length ];
    account.setApplData(lockCount); 
  }

  // The classes are ranked so that, while other locks are held by the
  // account, no lower level lock can be used. If the current type of
  // lock is at a lower level than any held lock of another type, that
  // is a violation of the locking order and an error is thrown.

  int myHierarchyLevel = getHierarchyLevelForIndex(index);
  Class lockClass = this.getClassForIndex(index);
  for (int ii=0; ((result)&&(ii<lockTypes_.length)); ii++) {
    int hierarchyLevel = getHierarchyLevelForIndex(ii);
    int thisCount = lockCount[ii];
    Class thisClass = this.getClassForIndex(ii);
    // Other held locks of the same type never conflict, so repeated holds of one type are allowed.
    // Equal levels never conflict either, because the test is strict: provider def, mapper def and
    // VM mapper def (all level 7) may be held in any order.
    if ((thisCount>0)&&(myHierarchyLevel<hierarchyLevel)&&(ii!=index)) {
      result = false;
      throw new NsInternalServerException( new NsLockOrderException( lockClass
                                                                   , thisClass ) );
    }
  }
  // LOCKEVENT_ACQUIRED is counted as an acquire and any other value as a release. A count is not kept from
  // going below zero, and only a count above zero counts as held.
  if (actionType==NsLockManager.LOCKEVENT_ACQUIRED) {
    if (result) {
      lockCount[index]++;
    }
  } else {
    // Must be release...
    if (result) {
      lockCount[index]--;
    }
  }
  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                8448L ) ) {
    NsUtilRAS.Tracer.exit( 8448L, 
                 CLASS_NAME, 
                 inspect, 
                 result ); 
  } 
  return result;  
}
/**
 * See INsLockOrderInspector.
 */
 
public boolean inspect(INsLock lock, int actionType, NsLockManager.ENsThreadAccount account) {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L, 
                  CLASS_NAME, 
                  inspect, 
                  new Object[] { lock
                               , new Integer(actionType)
                               , account } ); 
  } 

  // **** Begin code ****

  boolean result = true;
  // Locks with null data, or with data of a class not in lockTypes_, are allowed without any check
  // or change to the counts.
  Object lockData = lock.getLockData();

  if (lockData!=null) {
    Class lockClass = lockData.getClass();
    int thisIndex = this.getIndexForClass(lockClass);
    if (thisIndex != NsLockOrderInspector.NOT_FOUND) {
      if (NsConfigurationPreferences.getSingleton().getVerbose()) {
        String resourceText = null;
        if ( actionType == NsLockManager.LOCKEVENT_ACQUIRED ) {
          resourceText = "ACQ";
        } else {
          resourceText = "REL";
        }
        // The thread is shown by its identity hash, which need not be unique among threads.
        System.out.print( new StringBuffer( "NsLockOrderInspector: Thread[" )
                                              .append( System.identityHashCode ( Thread.currentThread() ) )
                                              .append( "] " )
                                              .append( resourceText )
                                              .append( " LockId[" )
                                              .append( lock.getOrderableId() )
                                              .append( "] LockDataClass[" )
                                              .toString() );
        System.out.print( lockClass.getName() );
        System.out.println("]");
      } else {
        // Swallow verbose message...
      }
      // Any NsInternalServerException for an ordering violation propagates to the caller from
      // here.
      result = this.inspect(thisIndex, actionType, account);
    } else {
      // If the type of the object is not one of those we are interested in checking for locking
      // order violations, then just allow the lock...
    }
  } else {
    // If the lock is not attached to a piece of lock data, then just
    // allow the lock.
  }

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L, 
                 CLASS_NAME, 
                 inspect, 
                 result ); 
  } 
  return result;  
}
}
