/* Stand-in for the kernel (host) security type of this name: written from this project's callers. */
package com.syrerio.core.security.acn.client;

import com.syrerio.core.security.acn.common.AuthenticationException;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.util.StringTokenizer;

/**
 * Signs a principal on against the principals in the kernel settings, under
 * /com/syrerio/core/security/principals/NAME: "password" for users, "application=true" for
 * application principals (which sign on without a password), and "roles" (';'-separated).
 */
public class AuthenticationContext
{
  public static final String PRINCIPALS = "/com/syrerio/core/security/principals";

  private String principal;
  private String password;
  private boolean application;
  private SecurityContext context;

  public AuthenticationContext()
  {
  }

  public void initialize(String principal, String password)
  {
    this.principal = principal;
    this.password = password;
    this.application = false;
  }

  /** For an application principal. */
  public void initialize(String principal)
  {
    this.principal = principal;
    this.password = null;
    this.application = true;
  }

  /** Signs on and binds the context to the current thread. */
  public ISecurityContext login() throws AuthenticationException
  {
    ISecurityContext sc = loginNoThread();
    SecurityContextUtils.setCurrentSecurityContext(sc);
    return sc;
  }

  /** Signs on without touching the current thread's context. */
  public synchronized ISecurityContext loginNoThread() throws AuthenticationException
  {
    if (principal == null || principal.length() == 0 || principal.startsWith("/"))
      throw new LoginException("No principal given");
    Preferences p = ExtendedPreferences.forName(PRINCIPALS).node(principal);
    boolean known = p.keys().length > 0;
    boolean ok = application
      ? known && p.getBoolean("application", false)
      : known && password != null && password.equals(p.get("password", null));
    if (!ok)
      throw new LoginException("Sign-on refused for " + principal);
    StringTokenizer st = new StringTokenizer(p.get("roles", ""), ";");
    String[] roles = new String[st.countTokens()];
    for (int i = 0; i < roles.length; i++)
      roles[i] = st.nextToken().trim();
    context = new SecurityContext(principal, roles);
    return context;
  }

  public synchronized ISecurityContext getSecurityContext()
  {
    return context;
  }

  /** Ends the sign-on; work can no longer run as its context. */
  public synchronized void logout() throws AuthenticationException
  {
    if (context == null)
      throw new AuthenticationException("Not signed on");
    context.invalidate();
    if (SecurityContextUtils.getCurrentSecurityContext() == context)
      SecurityContextUtils.setCurrentSecurityContext(null);
    context = null;
  }
}
