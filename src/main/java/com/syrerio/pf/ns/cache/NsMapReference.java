package com.syrerio.pf.ns.cache;

import java.util.Map;

/**
 * The <code>NsMapReference</code> is a container class for holding a refence
 * to a Map with a data key in that Map and the map's key where it is stored.
 * <p>
 */

public final class NsMapReference  {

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
 * map_ plays no part in equals or hashCode. Two references to different Map objects with the same
 * key and mapKey are equal.
 */
private Map      map_      = null;
private Object   key_      = null;
private Object   mapKey_   = null;

/**
 * <code>NsMapReference</code> constructor for the cache subcomponent.
 * <p>
 @param  theMap the Map where the object is stored.
 @param  theKey the key in the Map to the object.
 @param  theMapKey the key of that Map or Map descriptor.
 */

public NsMapReference (Map theMap, Object theKey, Object theMapKey)
{
  // Nothing is checked here. A null key or mapKey makes equals, and hashCode, throw
  // NullPointerException.
  map_    = theMap;
  key_    = theKey;
  mapKey_ = theMapKey;
}

/**
 * <code>NsMapReference</code> override of equals.
 * Two map references are equal if their keys and their
 * map keys are equal.
 <p>
 @param  ref the Object to compare.
 */

public boolean equals(Object ref)
{
  boolean isEqual = false;

  if (ref != null)
    {
      if (ref instanceof NsMapReference)
        {
          NsMapReference ref2 = (NsMapReference) ref;

          // Both keys must be non-null on this object, since equals is called on them.
          if (key_.equals(ref2.key_) &&
              mapKey_.equals(ref2.mapKey_))
            {
              isEqual = true;
            }
        }
    }

  return(isEqual);
}

/**
 * <code>NsMapReference</code> get method to get the object's key
 * in the Map.
 <p>
 @return with the object's key in the Map.
 */

public Object getKey()
{
  return(key_);
}

/**
 * <code>NsMapReference</code> get method to get the Map where the
 * object is stored.
 <p>
 @return the Map where the object is stored.
 */

public Map getMap()
{
  return(map_);
}

/**
 * <code>NsMapReference</code> get method to get the map's key
 * or map descriptor.
 <p>
 @return the key of the Map.
 */

public Object getMapKey()
{
  return(mapKey_);
}

/**
 * <code>NsMapReference</code> override of hashCode to return the
 * hashCode of the map reference's two keys.
 <p>
 @return the hashCode for this NsMapReference.
 */

public int hashCode ()
{
  // This uses the same two fields as equals, so equal references hash alike. The two hashes are
  // ORed, e.g. 5 | 3 gives 7.
  return(key_.hashCode() | mapKey_.hashCode());
}

/**
 * <code>NsMapReference</code> override of toString to provide an
 * easy string form of this class.
 <p>
 @return the NsMapReference data object as a string.
 */

public String toString ()
{
  StringBuffer theString = new StringBuffer();

  theString.append("key=["   ); theString.append(key_   );
  theString.append("] mapKey=["); theString.append(mapKey_);
  theString.append("]"       );

  return(theString.toString());
}

}
