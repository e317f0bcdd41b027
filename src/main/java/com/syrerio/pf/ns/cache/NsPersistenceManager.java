/*
 * Gives one shared instance that maps persistor keys to ready persistor objects. A static table of
 * persistence descriptors is built when the class loads. On the first getPersistorFor call,
 * getClassPersistorsMap creates one persistor per descriptor by reflection. It calls init on each
 * new class and caches the resulting map. getSingleton lazily creates the instance through the
 * synchronized allocateSingleton, and map building is synchronized on that instance. As a result,
 * the map is built at most once unless building fails.
 */
package com.syrerio.pf.ns.cache;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsInternalServerException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class NsPersistenceManager  {

  private static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

  private static final String CLASS_NAME = "NsPersistenceManager";

  // Lazily resolved classes used to build the persistence descriptors
  static Class viewModelKeyClass;
  /**
   * These fields are still null when the descriptor table below is initialized, so each
   * conditional resolves its class through classForName and stores it here.
   */
  static Class iNsViewModelClass;
  static Class viewModelPersistorClass;

  /**
   * Has one entry: the NsViewModelKey class is the map key, INsViewModel is the persisted type,
   * and NsViewModelPersistor is the persistor. A missing class makes loading this class fail with
   * NoClassDefFoundError.
   */
  private static NsPersistenceDescriptor [] persistentDescriptors_ = new NsPersistenceDescriptor []
  {
    new NsPersistenceDescriptor(viewModelKeyClass != null ? viewModelKeyClass : (viewModelKeyClass = classForName("com.syrerio.pf.ns.view.NsViewModelKey")),
        iNsViewModelClass != null ? iNsViewModelClass : (iNsViewModelClass = classForName("com.syrerio.pf.ns.external.INsViewModel")),
        viewModelPersistorClass != null ? viewModelPersistorClass : (viewModelPersistorClass = classForName("com.syrerio.pf.ns.cache.persist.NsViewModelPersistor")))
  };

  private static NsPersistenceManager theSingleton_ = null;

  /**
   * Stays null until the first successful build in getClassPersistorsMap. After that, the same map
   * is returned on every call.
   */
  private Map            classPersistorsMap_        = null;

  private final static String allocateSingleton             = "allocateSingleton"            ;
  private final static String getClassPersistorsMap         = "getClassPersistorsMap"        ;
  private final static String getPersistorFor               = "getPersistorFor"              ;

private NsPersistenceManager ()
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 10368L))
  {
    NsCacheRAS.Tracer.entry (10368L, CLASS_NAME,
    "NsPersistenceManager");
  }

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 10496L))
  {
    NsCacheRAS.Tracer.exit (10496L, CLASS_NAME, "NsPersistenceManager");
  }

}


/**
 * The null check is repeated under the class lock, so two threads that both passed the
 * unsynchronized check in getSingleton still create only one instance.
 */
private static synchronized void allocateSingleton ()
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73856L))
  {
    NsCacheRAS.Tracer.entry (73856L, CLASS_NAME, allocateSingleton);
  }

  if (theSingleton_ == null)
    theSingleton_ = new NsPersistenceManager ();

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73984L))
    NsCacheRAS.Tracer.exit (73984L, CLASS_NAME, allocateSingleton);

}

/**
 * Turns the checked ClassNotFoundException into an unchecked error that keeps its message. This is
 * what lets the call appear inside the static field initializer.
 */
static Class classForName(String name) {
        Class result = null;
        try {
                result = Class.forName(name);
        } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
        }

        return result;
}

private synchronized Map getClassPersistorsMap ()
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();
  INsClassPersistor instance = null;

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73856L))
  {
    NsCacheRAS.Tracer.entry (73856L, CLASS_NAME, getClassPersistorsMap);
  }


  // Only lives for this call. Because the map is built once, the set tracks which persistor
  // classes were already initialized during that single build.
  Set initializedPersistorClasses = new HashSet();

  if (classPersistorsMap_ == null)
    {
      Map newMap = new HashMap ();

      for (int i = 0; i < persistentDescriptors_.length; i ++)
	{
          NsPersistenceDescriptor pd = persistentDescriptors_ [i];

          Object     mapKey = pd.getMapKey();
          Class      persistorImplClass = (Class)
                     pd.getPersistorImplClass ();

	// Any failure to instantiate, or to cast to INsClassPersistor, is wrapped with the offending
	// class. The map field stays null, so the next call tries the whole build again.
	try { instance = (INsClassPersistor) persistorImplClass.newInstance(); } catch (Throwable e) {
          throw new NsInternalServerException (0,
                    new Object [] {persistorImplClass}, e);
                    }
      // Each persistor class is initialized only once
      if (!initializedPersistorClasses.contains(persistorImplClass)) {
        instance.init ();
        initializedPersistorClasses.add(persistorImplClass);
      }

          // A later descriptor with an equal map key would replace the earlier entry in the map.
          newMap.put (mapKey, instance);
        }
      // The map is published only after every persistor has been created, so callers never see a
      // partly filled map.
      classPersistorsMap_ = newMap;
    }

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73984L))
  {
    NsCacheRAS.Tracer.exit (73984L, CLASS_NAME, getClassPersistorsMap,
      classPersistorsMap_);
  }

  return(classPersistorsMap_);
}

public INsClassPersistor getPersistorFor (Object    classBeingPersisted)
{
  final boolean isDebugOn = ((IGate) NsCacheRAS.Tracer).isLogging ();
  INsClassPersistor theClassPersistor = null;

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73856L))
  {
    NsCacheRAS.Tracer.entry (73856L, CLASS_NAME, getPersistorFor,
      classBeingPersisted);
  }

  Map persistorsMap = getClassPersistorsMap ();
  // The argument is matched against descriptor map keys, not against the persisted class. For
  // example, passing the NsViewModelKey Class returns the NsViewModelPersistor instance. An
  // unknown key yields null.
  theClassPersistor = (INsClassPersistor) persistorsMap.get (classBeingPersisted);

  if (isDebugOn && PfisLoggable.isLoggable (NsCacheRAS.Tracer, 73984L))
  {
    NsCacheRAS.Tracer.exit (73984L, CLASS_NAME, getPersistorFor, theClassPersistor);
  }

  return(theClassPersistor);
}

public static NsPersistenceManager getSingleton ()
{
  // This read is not locked. A caller that sees null defers to allocateSingleton, which checks
  // again under the lock.
  if (theSingleton_ == null)
    allocateSingleton ();

  return(theSingleton_);
}


}
