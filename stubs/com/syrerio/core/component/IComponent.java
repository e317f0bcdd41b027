/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import com.syrerio.util.DisplayableText;

/** A component the kernel creates, starts and stops. */
public interface IComponent
{
  DisplayableText getDescription();

  String getName();

  String getVersion();

  Statistics getStats();

  Status getStatus();

  void startup() throws Exception;

  void shutdown();

  boolean remove();

  boolean restore();

  boolean saveState();
}
