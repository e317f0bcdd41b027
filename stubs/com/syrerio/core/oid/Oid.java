/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.oid;

import java.io.Serializable;

/** An object id: a namespace number and an object number within it. */
public abstract class Oid implements Serializable
{
  private final long namespaceId;
  private final long objectId;

  protected Oid(long namespaceId, long objectId)
  {
    this.namespaceId = namespaceId;
    this.objectId = objectId;
  }

  public long getNamespaceId()
  {
    return namespaceId;
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass()
      && ((Oid)o).namespaceId == namespaceId && ((Oid)o).objectId == objectId;
  }

  public int hashCode()
  {
    return (int)(namespaceId * 31 + objectId);
  }

  public String toString()
  {
    return namespaceId + "." + objectId;
  }
}
