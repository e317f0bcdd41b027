/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.directory;

import com.syrerio.core.component.AccessManager;
import com.syrerio.core.orb.Orb;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/** The kernel's name directory in this JVM: "AccessManager", "ORB" and the directory (TMD) "tmd". */
public final class Directory
{
  private Directory()
  {
  }

  public static Object lookup(String name) throws NamingException
  {
    if ("AccessManager".equals(name))
      return AccessManager.getAccessManager();
    if ("ORB".equals(name))
      return Orb.getSingleton();
    if ("tmd".equals(name))
      return SettingsDirContext.root();
    throw new NameNotFoundException(name);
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

}
