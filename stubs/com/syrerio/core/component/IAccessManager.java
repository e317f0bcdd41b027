/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import com.syrerio.core.service.NoServiceAvailableException;

/** The kernel's entry to its components and services, found in the Directory as "AccessManager". */
public interface IAccessManager
{
  /** The component, created and started on first use; a null version means the newest. */
  Object getComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  /** The service, created and started on first use; a null version means the newest. */
  Object getService(String type, String version) throws NoServiceAvailableException;

  void startComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void stopComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void startService(String type, String version) throws NoServiceAvailableException;

  void stopService(String type, String version) throws NoServiceAvailableException;
}
