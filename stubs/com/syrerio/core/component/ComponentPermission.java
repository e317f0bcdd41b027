/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import java.security.BasicPermission;

/** The right to run as the named component. */
public final class ComponentPermission extends BasicPermission
{
  public ComponentPermission(String name)
  {
    super(name);
  }
}
