/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.common;

/** A security context that is no longer valid (logged out). */
public class CredentialsInvalidException extends Exception
{
  public CredentialsInvalidException(String message)
  {
    super(message);
  }
}
