/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

/** A call through a Proxy failed on the way to the object; detail holds the cause. */
public class RuntimeRemoteException extends RuntimeException
{
  public Throwable detail;

  public RuntimeRemoteException(Throwable detail)
  {
    super(String.valueOf(detail), detail);
    this.detail = detail;
  }
}
