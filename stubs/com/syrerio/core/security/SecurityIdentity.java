/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

import java.io.Serializable;

public class SecurityIdentity implements ISecurityIdentity, Serializable
{
  private final int idType;
  private final Object identity;

  public SecurityIdentity(int idType, Object identity)
  {
    this.idType = idType;
    this.identity = identity;
  }

  public String toString()
  {
    return idType + ":" + identity;
  }
}
