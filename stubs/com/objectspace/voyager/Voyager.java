/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

/** The ORB of this JVM. */
public final class Voyager
{
  private Voyager()
  {
  }

  /** Forgets every bound name and exported object. */
  public static void shutdown()
  {
    Namespace.clear();
  }
}
