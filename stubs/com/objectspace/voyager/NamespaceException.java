/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

/** A name is not bound, or cannot be. */
public class NamespaceException extends Exception
{
  public NamespaceException(String message)
  {
    super(message);
  }
}
