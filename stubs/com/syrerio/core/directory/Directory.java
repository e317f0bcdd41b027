/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.directory;

import com.syrerio.core.component.AccessManager;
import com.syrerio.core.orb.Orb;

import java.util.HashMap;
import java.util.Map;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/** The kernel's name directory in this JVM: "AccessManager", "ORB" and whatever is bound. */
public final class Directory
{
  private static final Map names = new HashMap();

  private Directory()
  {
  }

  public static Object lookup(String name) throws NamingException
  {
    synchronized (names)
    {
      Object o = names.get(name);
      if (o == null && "AccessManager".equals(name))
        o = AccessManager.getAccessManager();
      else if (o == null && "ORB".equals(name))
        o = Orb.getSingleton();
      if (o != null)
        names.put(name, o);
      if (o == null)
        throw new NameNotFoundException(name);
      return o;
    }
  }

  /**
   * The directory of the ORB at the xurl, as a naming context whose lookup(String) works; in one
   * JVM that is only this ORB.
   */
  public static Context lookupDirectoryByOrbXURL(String xurl) throws NamingException
  {
    String[] own = Orb.getSingleton().xurlFromId(Orb.getOid().toString());
    if (xurl == null || !xurl.replaceAll("/+$", "").equals(own[0].replaceAll("/+$", "")))
      throw new NameNotFoundException("No ORB at " + xurl);
    return new InitialContext(true)
    {
      public Object lookup(String name) throws NamingException
      {
        return Directory.lookup(name);
      }
    };
  }

  public static void bind(String name, Object object)
  {
    synchronized (names)
    {
      names.put(name, object);
    }
  }

  public static void unbind(String name)
  {
    synchronized (names)
    {
      names.remove(name);
    }
  }
}
