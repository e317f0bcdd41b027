/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

public class ComponentNotFoundException extends Exception
{
  public ComponentNotFoundException(String message)
  {
    super(message);
  }

  public ComponentNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
