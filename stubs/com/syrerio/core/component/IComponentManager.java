/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

/** Installs, starts and stops components, and hands out their class loaders. */
public interface IComponentManager
{
  boolean install(String name, String version, Object options)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  boolean uninstall(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  boolean backoff(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  boolean restoreComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void startupComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  void shutdownComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  Component getComponentInfo(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;

  ClassLoader cloneComponentClassLoader(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException;
}
