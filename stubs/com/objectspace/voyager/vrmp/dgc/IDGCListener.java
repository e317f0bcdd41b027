/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager.vrmp.dgc;

/**
 * Told when the last remote reference to an exported object goes away. In one JVM there are no
 * remote references, so nothing calls it.
 */
public interface IDGCListener
{
  boolean discardingReference();
}
