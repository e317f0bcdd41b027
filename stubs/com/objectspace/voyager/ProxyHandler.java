/* Stand-in for the outside ORB (com.objectspace.voyager), for one JVM: written from this project's callers. */
package com.objectspace.voyager;

import com.objectspace.voyager.orb.ExportException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/** Carries out the calls on a Proxy: its own methods here, all others on the local object. */
final class ProxyHandler implements InvocationHandler
{
  private static int count_;

  private final Object local_;
  private final String url_;
  private boolean exported_;

  private ProxyHandler(Object local)
  {
    local_ = local;
    synchronized (ProxyHandler.class)
    {
      url_ = "//localhost/proxy" + (++count_);
    }
  }

  static Proxy proxyFor(Object object, Class[] interfaces)
  {
    if (object instanceof Proxy)
      return (Proxy) object;
    Set types = new LinkedHashSet();
    types.add(Proxy.class);
    if (interfaces != null)
    {
      for (int i = 0; i < interfaces.length; i++)
        types.add(interfaces[i]);
    }
    else
    {
      for (Class c = object.getClass(); c != null; c = c.getSuperclass())
      {
        Class[] direct = c.getInterfaces();
        for (int i = 0; i < direct.length; i++)
        {
          if (Modifier.isPublic(direct[i].getModifiers()))
            types.add(direct[i]);
        }
      }
    }
    ClassLoader loader = object.getClass().getClassLoader();
    if (loader == null)
      loader = Proxy.class.getClassLoader();
    return (Proxy) java.lang.reflect.Proxy.newProxyInstance(loader, (Class[]) types.toArray(new Class[types.size()]),
      new ProxyHandler(object));
  }

  synchronized void export(Proxy proxy, String url) throws ExportException
  {
    try
    {
      if (!exported_)
        Namespace.bind(url_, proxy);
      if (url != null)
        Namespace.bind(url, proxy);
      exported_ = true;
    }
    catch (NamespaceException e)
    {
      throw new ExportException(e.getMessage());
    }
  }

  /**
   * What crosses the ORB: a serializable object that is no Proxy travels as a copy, as it would
   * between JVMs; proxies and other objects go by reference.
   */
  private static Object byValue(Object value)
  {
    if (!(value instanceof Serializable) || value instanceof Proxy)
      return value;
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(value);
      out.close();
      return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
    catch (IOException | ClassNotFoundException e)
    {
      return value;
    }
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    if (method.getDeclaringClass() == Proxy.class)
    {
      String name = method.getName();
      if (name.equals("getLocal"))
        return local_;
      if (name.equals("isExported"))
        return Boolean.valueOf(exported_);
      return url_;
    }
    if (method.getName().equals("equals") && args.length == 1 && args[0] instanceof Proxy)
      return Boolean.valueOf(local_.equals(((Proxy) args[0]).getLocal()));
    try
    {
      if (args != null)
      {
        args = args.clone();
        for (int i = 0; i < args.length; i++)
          args[i] = byValue(args[i]);
      }
      return byValue(method.invoke(local_, args));
    }
    catch (InvocationTargetException e)
    {
      throw e.getTargetException();
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeRemoteException(e);
    }
  }
}
