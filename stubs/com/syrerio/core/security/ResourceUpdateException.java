/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security;

public class ResourceUpdateException extends TivoliSecurityException
{
  public ResourceUpdateException(String message)
  {
    super(message);
  }
}
