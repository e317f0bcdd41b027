/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.common;

/** Who the current work runs as. */
public interface ISecurityContext
{
  String getPrincipalName();

  /** "DOID" (the principal's object id) or "principalname". */
  String getSignableProperty(String name);
}
