/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd;

import java.net.URL;

/** The component depot: component archives and where they are deployed. */
public interface IComponentDistributionService
{
  /** For "name@version". */
  VersionedComponent getVersionedComponent(String nameAtVersion) throws Exception;

  String getFullPath(VersionedComponent component) throws Exception;

  URL getFullURL(VersionedComponent component) throws Exception;

  void deploy(VersionedComponentConfigWrapper component, BasicOrbConfigWrapper orb) throws Exception;
}
