/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb;

import com.syrerio.core.component.IComponentManager;

/** The ORB of one kernel process. */
public interface IOrb
{
  boolean isRunning();

  IComponentManager getComponentManager();

  String[] xurlFromId(String orbId);
}
