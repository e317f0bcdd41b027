/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

import java.io.Serializable;

/** The operational state of a component, with a priority. */
public class Status implements Serializable
{
  private final int priority;
  private final int runStatus;

  public Status(int priority, int runStatus)
  {
    this.priority = priority;
    this.runStatus = runStatus;
  }

  public Status(int runStatus)
  {
    this(0, runStatus);
  }

  public int getRunStatus()
  {
    return runStatus;
  }

  public String toString()
  {
    return "Status(" + priority + "," + runStatus + ")";
  }
}
