/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

public class UnauthorizedException extends TivoliSecurityException
{
  public UnauthorizedException(String message)
  {
    super(message);
  }
}
