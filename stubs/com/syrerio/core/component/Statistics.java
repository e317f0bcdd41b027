/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import java.io.Serializable;

/** A component's status and load figures. */
public class Statistics implements Serializable
{
  private final Status status;
  private final int size;
  private int load;

  public Statistics(Status status, int size)
  {
    this.status = status;
    this.size = size;
  }

  public synchronized void setLoad(int load)
  {
    this.load = load;
  }
}
