/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.orb;

import java.net.URL;
import java.net.URLClassLoader;

/** A class loader that asks the application's loader first and takes more places to load from. */
public class CacheClassLoader extends URLClassLoader
{
  public CacheClassLoader(ClassLoader parent)
  {
    super(new URL[0], parent);
  }

  public void addLoader(URL url)
  {
    addURL(url);
  }
}
