/* Stand-in for the kernel's event service (TES, over JMS): written from this project's callers. */
package com.syrerio.tes;

/** No event service can be reached. */
public class TESNotAvailableException extends Exception
{
  public TESNotAvailableException(String message)
  {
    super(message);
  }
}
