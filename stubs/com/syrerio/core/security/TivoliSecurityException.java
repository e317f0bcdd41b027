/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

/** A failure of the security service. */
public class TivoliSecurityException extends Exception
{
  public TivoliSecurityException(String message)
  {
    super(message);
  }
}
