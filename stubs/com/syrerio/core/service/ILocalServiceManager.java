/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

import com.objectspace.voyager.Proxy;

import java.util.Enumeration;

/** The service manager of one ORB, as other service managers call it. */
public interface ILocalServiceManager
{
  Proxy getLocalService(String svcType, String version)
    throws InvalidServiceRequestException, NoServiceAvailableException;

  void startService(String name, String version) throws Exception;

  Enumeration listLocalServices() throws InvalidServiceRequestException;
}
