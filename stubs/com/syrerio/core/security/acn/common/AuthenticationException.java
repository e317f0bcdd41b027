/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.acn.common;

/** A sign-on or sign-off that the security service refused. */
public class AuthenticationException extends Exception
{
  public AuthenticationException(String message)
  {
    super(message);
  }
}
