/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

import com.objectspace.voyager.orb.ExportException;

/**
 * A reference to an object of this JVM. Proxy.of and Proxy.export hand out a
 * java.lang.reflect.Proxy that implements this interface and every public interface of the
 * object, so callers can cast it to both; calls on it go straight to the object.
 */
public interface Proxy
{
  /** The address the object is exported under ("//localhost/<name>"). */
  String getURL();

  boolean isExported();

  Object getLocal();

  /** A string that Namespace.lookup turns back into this proxy once it is exported. */
  String toExternalForm();

  static Proxy of(Object object)
  {
    return ProxyHandler.proxyFor(object, null);
  }

  static Proxy of(Object object, Class[] interfaces)
  {
    return ProxyHandler.proxyFor(object, interfaces);
  }

  static Proxy export(Object object) throws ExportException
  {
    return export(object, null);
  }

  /** Exports the object; a url names the address, else a name is made up. */
  static Proxy export(Object object, String url) throws ExportException
  {
    if (object == null)
      throw new ExportException("nothing to export");
    Proxy proxy = of(object);
    ((ProxyHandler) java.lang.reflect.Proxy.getInvocationHandler(proxy)).export(proxy, url);
    return proxy;
  }
}
