package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.external.INsLock;

import java.util.Map;
import java.util.Set;

/**
 * <code>NsInstanceDescriptor</code> provides information about
 * an instance in the cache.
 * <p>
 */

public final class NsInstanceDescriptor
{

  private final static String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

/**
 * Both fields stay null until their setters are called, and the getters return null in that case.
 */
private Map                   relatedObjectsMap_   = null;
private Set                   mapReferencesSet_    = null;
/**
 * The count starts at zero, so incUseCount must be called before the matching decUseCount.
 */
private int                   useCount_            = 0;
private Object                anInstance_          = null;
private INsLock               lock_                = null;
private NsCacheManager        owningCacheManager_  = null;

/**
 * <code>NsInstanceDescriptor</code> constructor for the NsCacheManager subcomponent.
 * <p>
 @param  cm the owning cache manager
 @param  inst the actual cache instance
 @param  key the key used to create a mutex lock when no lock is given
 @param  lock the lock for the instance or null
 @see NsCacheManager
 @see NsCacheManager#cleanup
 */

public NsInstanceDescriptor (NsCacheManager       cm,
                             Object               inst,
                             Object               key,
                             INsLock              lock)
{
  owningCacheManager_ = cm;
  anInstance_         = inst;

  // The key is used only here, to build a mutex lock when none is given. It is not stored.
  if (lock == null)
    lock_  = NsService.getLockFactory().createMutexLock(key);
  else
    lock_  = lock;
}

/**
 * <code>NsInstanceDescriptor</code> method to decrement the use count
 * of the cache instance.
 * <p>
 @return an int with the decremented use count.
 */

public int decUseCount()
{
  // Cleanup runs only when the count reaches exactly zero. For example, two incUseCount calls need
  // two decUseCount calls. A decrement from zero gives -1 and does not call cleanup.
  useCount_--;

  // If this is the last thread using the cache instance
  // clean up this instance.
  if (useCount_ == 0)
    owningCacheManager_.cleanup(this);

  return(useCount_);
}

/**
 * get method to get the cache instance.
 * <p>
 * @return Object The cache instance.
 */

public Object getInstance ()
{
  return(anInstance_);
}

/**
 * <code>NsInstanceDescriptor</code> get method to get the
 * instance descriptor lock.
 * <p>
 * @return INsLock The NsInstanceDescriptor lock.
 */

public INsLock getLock()
{
  return(lock_);
}

/**
 * <code>NsInstanceDescriptor</code> get method to get the
 * set of map references to this instance.
 * <p>
 @return a Set of map references or null
 */

public Set getMapReferencesSet()
{
  return(mapReferencesSet_);
}

/**
 * <code>NsInstanceDescriptor</code> get method to get the
 * map of related objects.
 * <p>
 @return the related objects map or null
 */

public Map getRelatedObjectsMap()
{
  return(relatedObjectsMap_);
}

/**
 * <code>NsInstanceDescriptor</code> get method to get the
 * current use count of this instance descriptor.  This specifies
 * the active threads that are using this cache instance.
 * <p>
 * @return the current use count of the cache instance.
 */

public int getUseCount()
{
  return(useCount_);
}

/**
 * <code>NsInstanceDescriptor</code> method to increment the use count
 * of the cache instance.
 * <p>
 @return an int with the incremented use count.
 */

public int incUseCount()
{
  return(++useCount_);
}

/**
 * <code>NsInstanceDescriptor</code> set method to change the cache instance.
 * <p>
 * @param  anInst The cache instance.
 */

public void setInstance (Object anInst)
{
  // This replaces the cached object but keeps the existing lock and use count.
  anInstance_ = anInst;
}

/**
 * <code>NsInstanceDescriptor</code> set method to change the
 * mapReferencesSet_ attribute.
 * <p>
 @param theSet the set with the map references.
 */

public void setMapReferencesSet (Set theSet)
{
  mapReferencesSet_ = theSet;
}

/**
 * <code>NsInstanceDescriptor</code> set method to change the
 * relatedObjectsMap attribute.
 * <p>
 * @param relatedObjectsMap The related objects.
 */

public void setRelatedObjectsMap (Map relatedObjectsMap)
{
  relatedObjectsMap_ = relatedObjectsMap;
}

}
