/*
 * Builds the locks used in deployment: NsLock for mutex requests and NsRecursiveRWLock for both
 * read/write request kinds, each given the caller's lockData and a false debug flag. Each
 * no-argument creator delegates to its lockData overload with null. One shared instance is made
 * lazily by getSingleton, which enters the synchronized allocateSingleton only while the field is
 * still null.
 */
package com.syrerio.pf.ns.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsLock;

/**
 * This class is used to construct the deployed locks. It
 * calls through to the implementation objects.
 * <p>
 * This class is a singleton.
 */
 
public final class NsProductionLockFactory implements INsLockFactory {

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
   
  private static final String CLASS_NAME = "NsProductionLockFactory";
  
  /** 
   * The data
   */
  
  private static NsProductionLockFactory theSingleton_ = null;
  
  /** 
   * Trace stuff
   */
   
  private static final String createMutexLock = "createMutexLock";
  private static final String createRWLock = "createRWLock";
  private static final String createRecursiveRWLock = "createRecursiveRWLock";

/**
 *  ******************************
 *  * Methods defined 
 *  ******************************
 */

/**
 * Constructor. Private to prevent instantiation. Use
 * static getSingleton().
 */

private NsProductionLockFactory() {}
/**
 * To prevent thread interleaving problems, allocation is synchronized.
 */

private static synchronized void allocateSingleton() {
  // Checked again under the class lock, because two threads can both see null in getSingleton
  // before either gets here; only the first one constructs the instance.
  if ( theSingleton_ == null ) {
    theSingleton_ = new NsProductionLockFactory();
  }
}
/**
 * See INsLockFactory
 */

public INsLock createMutexLock() {
  // A null lockData means NsLockOrderInspector.inspect returns true for this lock without checking
  // its order.
  return this.createMutexLock(null);
}
public INsLock createMutexLock( Object lockData ) {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  // Entry and exit tracing run only when the tracer gate is logging and the record type is
  // loggable; the lock that is created is the same either way.
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L, 
                  CLASS_NAME, 
                  createMutexLock, 
                  lockData ); 
  } 

  // **** Begin code ****

  INsLock result = new NsLock(lockData, false);

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16640L ) ) {
    // The exit record carries the newly built lock so that trace output can tie it to later lock
    // events.
    NsUtilRAS.Tracer.exit( 16640L, 
                 CLASS_NAME, 
                 createMutexLock, 
                 result ); 
  } 
  return result;  
}
/**
 * See INsLockFactory
 */

public INsRWLock createRWLock() {
  return this.createRWLock(null);
}
/**
 * NsLockOrderInspector classifies a lock by the exact class of its getLockData(), so passing one
 * of its listed key classes here opts the lock into order checking.
 */
public INsRWLock createRWLock( Object lockData ) {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L, 
                  CLASS_NAME, 
                  createRWLock ); 
  } 

  // **** Begin code ****

  INsRWLock result = new NsRecursiveRWLock(lockData, false);

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L, 
                 CLASS_NAME, 
                 createRWLock, 
                 result ); 
  } 
  return result;  
}
public INsRWLock createRecursiveRWLock() {
  // Same null-lockData delegation as the other no-argument creators.
  return this.createRecursiveRWLock(null);
}
public INsRWLock createRecursiveRWLock( Object lockData ) {
  // **** Begin code ****

  boolean traceOn = ((IGate) NsUtilRAS.Tracer).isLogging();
  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16512L ) ) {
    NsUtilRAS.Tracer.entry( 16512L, 
                  CLASS_NAME, 
                  createRecursiveRWLock ); 
  } 

  // **** Begin code ****

  INsRWLock result = new NsRecursiveRWLock(lockData, false);

  // **** End code ****

  if ( traceOn
       &&
       PfisLoggable.isLoggable( NsUtilRAS.Tracer, 
                                16640L ) ) {
    NsUtilRAS.Tracer.exit( 16640L, 
                 CLASS_NAME, 
                 createRecursiveRWLock, 
                 result ); 
  } 
  return result;  
}
/**
 * The singleton is allocated through the synchronized allocateSingleton().
 */

public static NsProductionLockFactory getSingleton() {
  // Unsynchronized fast path; the field is only ever set in allocateSingleton and never reset, so
  // once it is set, later calls return without taking the lock.
  if ( theSingleton_ == null ) {
    allocateSingleton();
  }
  return theSingleton_;
}
}
