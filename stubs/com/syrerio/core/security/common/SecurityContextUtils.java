/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** The security context bound to the current thread, and running work as another context. */
public final class SecurityContextUtils
{
  private static final ThreadLocal current = new ThreadLocal();

  private SecurityContextUtils()
  {
  }

  public static ISecurityContext getCurrentSecurityContext()
  {
    return (ISecurityContext)current.get();
  }

  public static void setCurrentSecurityContext(ISecurityContext context)
  {
    current.set(context);
  }

  /** Calls the method with the thread bound to the context (null: the current one), then restores it. */
  public static Object runAs(Object target, Method method, Object[] args, ISecurityContext context)
    throws CredentialsInvalidException, IllegalAccessException, InvocationTargetException
  {
    if (context instanceof SecurityContext && !((SecurityContext)context).isValid())
      throw new CredentialsInvalidException(context.getPrincipalName());
    Object before = current.get();
    if (context != null)
      current.set(context);
    try
    {
      return method.invoke(target, args);
    }
    finally
    {
      current.set(before);
    }
  }

  /** The roles of the context's principal. */
  public static String[] getRoles(ISecurityContext context)
  {
    return context instanceof SecurityContext ? ((SecurityContext)context).getRoles() : new String[0];
  }
}
