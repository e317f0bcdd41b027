/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

/** The factory can no longer be used and must be made again. */
public class FactoryInvalidException extends Exception
{
  public FactoryInvalidException(String message)
  {
    super(message);
  }
}
