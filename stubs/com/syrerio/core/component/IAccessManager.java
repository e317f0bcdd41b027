/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import com.objectspace.voyager.Proxy;
import com.syrerio.core.service.NoServiceAvailableException;

/** The kernel's entry to its components and services, found in the Directory as "AccessManager". */
public interface IAccessManager
{
  /**
   * A reference to the component, created and started on first use; a null version means the
   * newest. The reference can be cast to the component's interfaces.
   */
  Proxy getComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  /** The same for a service. */
  Proxy getService(String type, String version) throws NoServiceAvailableException;

  void startComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void stopComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void startService(String type, String version) throws NoServiceAvailableException;

  void stopService(String type, String version) throws NoServiceAvailableException;
}
