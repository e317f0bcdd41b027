/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.acn.client;

import com.syrerio.core.security.acn.common.AuthenticationException;

/** A refused login: unknown principal or wrong password. */
public class LoginException extends AuthenticationException
{
  public LoginException(String message)
  {
    super(message);
  }
}
