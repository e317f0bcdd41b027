/* Stand-in for the kernel (host) class that component version classes extend. */
package com.syrerio.core.component;

/** The version of a component, as its *_Version class tells it. */
public abstract class ComponentVersion
{
  public ComponentVersion()
  {
  }

  public abstract String getMyVersion();

  public abstract String getMyFullVersion();
}
