/*
 * Holds one immutable triple: the map key under which a persistor is registered, the class it
 * persists, and the persistor class to instantiate. NsPersistenceManager reads the map key and
 * persistor class when it builds its persistor map. Every method traces entry and exit through
 * NsCacheRAS.Tracer when that logger is active.
 */
package com.syrerio.pf.ns.cache;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.PfisLoggable;

public final class NsPersistenceDescriptor {

  private static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

  /**
   * Class name passed to every trace call so entries from this descriptor can be told apart.
   */
  private static final String    CLASS_NAME                  = "NsPersistenceDescriptor";
  private Object                 mapKey_                     = null;
  private Class                  classBeingPersisted_        = null;
  private Class                  persistorImplClass_         = null;

  /**
   * Method names reused as the trace labels of the three getters, so the strings are not rebuilt
   * on each call.
   */
  private final static String    getMapKey                   = "getMapKey";
  private final static String    getClassBeingPersisted      = "getClassBeingPersisted";
  private final static String    getPersistorImplClass       = "getPersistorImplClass";


public NsPersistenceDescriptor (Object mapKey, Class classBeingPersisted, Class implClass)
{
  // The gate is read once and reused for both the entry and exit guards, so one call never traces
  // only half of its pair.
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 18560L))
  {
    // The entry trace runs before the null checks below, so null arguments still appear in the
    // trace.
    NsCacheRAS.Tracer.entry (18560L, CLASS_NAME,
    "NsPersistenceDescriptor", new Object[] { mapKey,
                                              classBeingPersisted,
                                              implClass });
  }

  // Each argument is checked before any field is set, so the descriptor is never left with some
  // fields assigned when a check throws.
  PfAssert.notNull (mapKey);
  PfAssert.notNull (classBeingPersisted);
  PfAssert.notNull (implClass);

  mapKey_                     = mapKey;
  classBeingPersisted_        = classBeingPersisted;
  persistorImplClass_         = implClass;

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 18688L))
    NsCacheRAS.Tracer.exit (18688L, CLASS_NAME,"NsPersistenceDescriptor");

}

/**
 * <code>NsPersistenceDescriptor</code> get method to get the
 * class being persisted.
 * See getPersistorImplClass for the persistence class being used.
 */

public Object getClassBeingPersisted ()
{
  // The field is a Class, but it is returned as Object, so callers must cast it.
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82048L))
  {
    NsCacheRAS.Tracer.entry (82048L, CLASS_NAME, getClassBeingPersisted);
  }

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82176L))
  {
    NsCacheRAS.Tracer.exit (82176L, CLASS_NAME, getClassBeingPersisted,
         classBeingPersisted_);
  }

  return(classBeingPersisted_);
}

/**
 * <code>NsPersistenceDescriptor</code> get method to get the
 * map key.
 */

public Object getMapKey ()
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82048L))
  {
    NsCacheRAS.Tracer.entry (82048L, CLASS_NAME, getMapKey);
  }

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82176L))
  {
    NsCacheRAS.Tracer.exit (82176L, CLASS_NAME, getMapKey,
         mapKey_);
  }

  return(mapKey_);
}

/**
 * The result is a Class typed as Object. NsPersistenceManager casts it and calls newInstance on
 * it, so the class must have an accessible no-argument constructor and must implement
 * INsClassPersistor.
 */
public Object getPersistorImplClass ()
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82048L))
  {
    NsCacheRAS.Tracer.entry (82048L, CLASS_NAME, getPersistorImplClass);
  }

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 82176L))
  {
    NsCacheRAS.Tracer.exit (82176L, CLASS_NAME, getPersistorImplClass,
         persistorImplClass_);
  }

  return(persistorImplClass_);

}

}
