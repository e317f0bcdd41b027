/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

/** The object a reference points at is gone. */
public class ObjectNotFoundException extends RuntimeRemoteException
{
  public ObjectNotFoundException(Throwable detail)
  {
    super(detail);
  }
}
