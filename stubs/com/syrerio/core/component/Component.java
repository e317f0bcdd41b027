/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

/** What the component manager knows of one created component. */
public class Component
{
  public String name;
  public String version;
  /** The component object itself (in one JVM no remote reference is needed). */
  public Object proxy;
  public ClassLoader loader;

  public Component(String name, String version, Object proxy, ClassLoader loader)
  {
    this.name = name;
    this.version = version;
    this.proxy = proxy;
    this.loader = loader;
  }

  public String toString()
  {
    return name + "@" + version;
  }
}
