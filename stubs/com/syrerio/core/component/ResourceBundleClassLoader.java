/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.component;

/** The class loader resource bundles are loaded with: in one JVM, the application's. */
public final class ResourceBundleClassLoader
{
  private ResourceBundleClassLoader()
  {
  }

  public static ClassLoader getBundleClassLoader()
  {
    return ResourceBundleClassLoader.class.getClassLoader();
  }
}
