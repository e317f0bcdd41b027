/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

public class UnresolvedResourceException extends TivoliSecurityException
{
  public UnresolvedResourceException(String message)
  {
    super(message);
  }
}
