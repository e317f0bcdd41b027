/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

/** Creates an object of a named class (with its no-argument constructor), bound under a name if one is given. */
public final class Factory
{
  private Factory()
  {
  }

  public static Object create(String className) throws ReflectiveOperationException
  {
    return Class.forName(className).getDeclaredConstructor().newInstance();
  }

  public static Object create(String className, String name) throws ReflectiveOperationException, NamespaceException
  {
    Object object = create(className);
    Namespace.bind(name, object);
    return object;
  }
}
