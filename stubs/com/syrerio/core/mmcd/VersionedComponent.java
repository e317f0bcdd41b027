/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One version of a component in the component depot, and where it is deployed. */
public class VersionedComponent implements Serializable
{
  private final String name;
  private final String version;
  private final boolean installed;
  private final List targets;

  public VersionedComponent(String name, String version, boolean installed, List targets)
  {
    this.name = name;
    this.version = version;
    this.installed = installed;
    this.targets = new ArrayList(targets);
  }

  public String getComponentName()
  {
    return name;
  }

  public String getVersion()
  {
    return version;
  }

  /** Whether the depot holds the component's archive. */
  public boolean isInstalled()
  {
    return installed;
  }

  /** The OrbInterface targets the component is deployed to. */
  public List getDeploymentTargets()
  {
    return new ArrayList(targets);
  }

  public String toString()
  {
    return name + "@" + version;
  }
}
