/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

import java.io.Serializable;

/** The identity of one registered service. */
public class ServiceOid implements Serializable
{
  private final String id;

  public ServiceOid(String id)
  {
    this.id = id;
  }

  public boolean equals(Object o)
  {
    return o instanceof ServiceOid && ((ServiceOid)o).id.equals(id);
  }

  public int hashCode()
  {
    return id.hashCode();
  }

  public String toString()
  {
    return id;
  }
}
