/* Stand-in for the management framework runtime (TME) ORB exception: written from this project's callers. */
package com.syrerio.framework.runtime;

/** A system failure of the framework ORB. */
public class ExSystem extends RuntimeException
{
  public ExSystem(String message)
  {
    super(message);
  }
}
