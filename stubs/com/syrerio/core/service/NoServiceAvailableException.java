/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.service;

public class NoServiceAvailableException extends Exception
{
  public NoServiceAvailableException(String key, String bundle, Throwable cause)
  {
    super(ServiceMessage.text(key, bundle, new Object[0]), cause);
  }

  public NoServiceAvailableException(String key, String bundle, Object insert, Throwable cause)
  {
    super(ServiceMessage.text(key, bundle, new Object[] {insert}), cause);
  }

  public NoServiceAvailableException(String key, String bundle, Object insert1, Object insert2, Throwable cause)
  {
    super(ServiceMessage.text(key, bundle, new Object[] {insert1, insert2}), cause);
  }
}
