/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import com.syrerio.util.DisplayableText;

/** What the component manager tells a service manager about started and stopped services. */
public interface ISMCallback
{
  void addService(Component component);

  void removeService(Component component);

  void updateService(Component oldComponent, Component newComponent);

  String getName();

  DisplayableText getDescription();

  String getReplicationDomain();
}
