/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import java.io.Serializable;

/** Names a component to deploy ("name" or "name@version"). */
public class VersionedComponentConfigWrapper implements Serializable
{
  private final String component;

  public VersionedComponentConfigWrapper(String component)
  {
    this.component = component;
  }

  public String getComponent()
  {
    return component;
  }
}
