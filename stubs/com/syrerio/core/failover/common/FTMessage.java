/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.failover.common;

import java.io.Serializable;

/** A fail-over event about a service, sent to the service managers. */
public class FTMessage implements Serializable
{
  private final int eventType;
  private final String serviceType;
  private final String serviceLocation;

  public FTMessage(int eventType, String serviceType, String serviceLocation)
  {
    this.eventType = eventType;
    this.serviceType = serviceType;
    this.serviceLocation = serviceLocation;
  }

  public int getEventType()
  {
    return eventType;
  }

  public String getServiceType()
  {
    return serviceType;
  }

  /** The name of the ORB the service runs in. */
  public String getServiceLocation()
  {
    return serviceLocation;
  }
}
