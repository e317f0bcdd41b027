/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

public class InvalidComponentRequestException extends Exception
{
  public InvalidComponentRequestException(String message)
  {
    super(message);
  }

  public InvalidComponentRequestException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
