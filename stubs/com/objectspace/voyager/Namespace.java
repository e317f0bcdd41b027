/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

import java.util.Hashtable;

/**
 * The name table of this JVM. A name may carry an address ("//host:port/name",
 * "parent/name"): every address is this JVM, so only the part after the last '/' counts.
 */
public final class Namespace
{
  private static final Hashtable names_ = new Hashtable();

  private Namespace()
  {
  }

  private static String key(String name) throws NamespaceException
  {
    if (name == null)
      throw new NamespaceException("no name");
    String key = name.substring(name.lastIndexOf('/') + 1);
    if (key.length() == 0)
      throw new NamespaceException("no name in " + name);
    return key;
  }

  public static void bind(String name, Object object) throws NamespaceException
  {
    names_.put(key(name), object);
  }

  public static Object lookup(String name) throws NamespaceException
  {
    Object object = names_.get(key(name));
    if (object == null)
      throw new NamespaceException("not bound: " + name);
    return object;
  }

  static void clear()
  {
    names_.clear();
  }
}
