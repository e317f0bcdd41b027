/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.common;

import com.syrerio.core.security.acn.client.AuthenticationContext;

import java.security.PrivilegedExceptionAction;

/** Prepares an authentication context for an application principal, which signs on without a password. */
public class AcnInitializeAction implements PrivilegedExceptionAction
{
  private final AuthenticationContext context;
  private final String principal;

  public AcnInitializeAction(AuthenticationContext context, String principal)
  {
    this.context = context;
    this.principal = principal;
  }

  public Object run() throws Exception
  {
    context.initialize(principal);
    return null;
  }
}
