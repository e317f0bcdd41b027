/* Stand-in for the kernel (host) utility of this name that hands out the security-management service: written from this project's callers. */
package com.syrerio.core.util;

import com.syrerio.core.security.NoSuchResourceException;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.pf.ss.external.ISsMgmt;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.util.StringTokenizer;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Hands out the security-management service. Its users are the principals of the kernel settings
 * that sign on with a password (/com/syrerio/core/security/principals/NAME). A user's attributes
 * are the other keys of that node (givenName, sn, ...), and "staticRole" holds its roles
 * (';'-separated "roles" key) as they stand there.
 */
public final class KSLVoyagerUtils
{
  private static final ISsMgmt SS_MGMT = new ISsMgmt()
  {
    public String[] listUsers()
    {
      Preferences all = ExtendedPreferences.forName(AuthenticationContext.PRINCIPALS);
      String[] names = all.childrenNames();
      int n = 0;
      for (int i = 0; i < names.length; i++)
        if (all.node(names[i]).get("password", null) != null)
          names[n++] = names[i];
      String[] users = new String[n];
      System.arraycopy(names, 0, users, 0, n);
      return users;
    }

    public Attributes getResAttributes(int type, String name) throws NoSuchResourceException
    {
      Preferences p = name == null || name.length() == 0 || name.startsWith("/") ? null
        : ExtendedPreferences.forName(AuthenticationContext.PRINCIPALS).node(name);
      if (type != USER || p == null || p.get("password", null) == null)
        throw new NoSuchResourceException("No user " + name);
      Attributes attributes = new BasicAttributes(true);
      String[] keys = p.keys();
      for (int i = 0; i < keys.length; i++)
        if (!keys[i].equals("password") && !keys[i].equals("roles"))
          attributes.put(keys[i], p.get(keys[i], null));
      Attribute roles = new BasicAttribute("staticRole");
      StringTokenizer st = new StringTokenizer(p.get("roles", ""), ";");
      while (st.hasMoreTokens())
        roles.add(st.nextToken().trim());
      if (roles.size() > 0)
        attributes.put(roles);
      return attributes;
    }
  };

  private KSLVoyagerUtils()
  {
  }

  public static ISsMgmt getISsMgmtProvider()
  {
    return SS_MGMT;
  }
}
