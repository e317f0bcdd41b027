/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.common;

import java.io.Serializable;
import java.util.UUID;

/** The security context of one signed-on principal, with its roles. */
public final class SecurityContext implements ISecurityContext, Serializable
{
  private final String principal;
  private final String doid;
  private final String[] roles;
  private volatile boolean valid = true;

  public SecurityContext(String principal, String[] roles)
  {
    this.principal = principal;
    this.doid = UUID.nameUUIDFromBytes(principal.getBytes()).toString();
    this.roles = roles.clone();
  }

  public String getPrincipalName()
  {
    return principal;
  }

  public String getSignableProperty(String name)
  {
    if ("DOID".equalsIgnoreCase(name))
      return doid;
    if ("principalname".equalsIgnoreCase(name))
      return principal;
    return null;
  }

  String[] getRoles()
  {
    return roles.clone();
  }

  boolean isValid()
  {
    return valid;
  }

  /** Ends the context: work can no longer run as it. */
  public void invalidate()
  {
    valid = false;
  }

  public String toString()
  {
    return principal;
  }
}
