/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.directory;

import com.syrerio.core.component.AccessManager;

import java.util.HashMap;
import java.util.Map;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/** The kernel's name directory in this JVM: "AccessManager" and whatever is bound. */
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
      {
        o = AccessManager.getAccessManager();
        names.put(name, o);
      }
      if (o == null)
        throw new NameNotFoundException(name);
      return o;
    }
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
