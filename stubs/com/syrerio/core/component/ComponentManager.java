/* Stand-in for the kernel's component manager ("cm"): written from this project's callers. */
package com.syrerio.core.component;

import com.syrerio.core.orb.CacheClassLoader;
import com.syrerio.util.configuration.Preferences;

import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the components of this JVM. A component listed in the kernel settings under
 * /com/syrerio/core/mmcd/inventory/components/NAME/VERSION with a "class" key is created from
 * that class (public no-argument constructor) and started when first used. Any other installed
 * name is a package of classes only. All of them load with the application's class loader.
 */
public final class ComponentManager implements IComponentManager
{
  public static final String INVENTORY = "/com/syrerio/core/mmcd/inventory/components";

  /** One installed component. */
  private static final class Entry
  {
    final Component info;
    final String className;
    IComponent instance;
    boolean running;
    boolean starting;

    Entry(Component info, String className)
    {
      this.info = info;
      this.className = className;
    }
  }

  private final Map entries = new HashMap();
  private final ClassLoader loader = ComponentManager.class.getClassLoader();
  private ISMCallback serviceManager;

  /**
   * Grants the code of this JVM the right to run as a component (ComponentPermission), which the
   * components check for themselves; every other permission stays as the JVM's policy says.
   */
  ComponentManager()
  {
    final Policy policy = Policy.getPolicy();
    Policy.setPolicy(new Policy()
    {
      public boolean implies(ProtectionDomain domain, Permission permission)
      {
        return permission instanceof ComponentPermission || policy.implies(domain, permission);
      }
    });
  }

  /** The settings node of the component, or null when it is not listed. */
  private static Preferences node(String name, String version)
  {
    Preferences p = VersionHelper.getConfigurationNode(INVENTORY, name, version, false);
    return (p == null || p.get("class", null) == null) ? null : p;
  }

  /** The version a request means: the given one, else the newest listed, else "". */
  static String resolveVersion(String name, String version)
  {
    if (version != null)
      return version;
    Preferences p = node(name, null);
    return p == null ? "" : p.name();
  }

  private Entry entry(String name, String version, boolean install) throws ComponentNotFoundException
  {
    if (name == null)
      throw new ComponentNotFoundException("No component name given");
    String v = resolveVersion(name, version);
    String key = name + "@" + v;
    synchronized (entries)
    {
      Entry e = (Entry)entries.get(key);
      if (e == null)
      {
        Preferences p = node(name, v.length() == 0 ? null : v);
        if (p == null && !install)
          throw new ComponentNotFoundException(key);
        e = new Entry(new Component(name, v, null, loader), p == null ? null : p.get("class", null));
        entries.put(key, e);
      }
      return e;
    }
  }

  /** The started component object of a component listed in the settings. */
  Object start(String name, String version) throws ComponentNotFoundException, InvalidComponentRequestException
  {
    Entry e = entry(name, version, false);
    synchronized (e)
    {
      if (e.className == null)
        throw new InvalidComponentRequestException(e.info + " has no class to run");
      if (e.instance == null)
      {
        try
        {
          e.instance = (IComponent)Class.forName(e.className, true, loader).getDeclaredConstructor().newInstance();
        }
        catch (Throwable t)
        {
          throw new InvalidComponentRequestException(e.info + " cannot be created: " + t, t);
        }
        e.info.proxy = e.instance;
      }
      // A component that asks for itself while it starts gets itself, not a second startup.
      if (!e.running && !e.starting)
      {
        e.starting = true;
        try
        {
          e.instance.startup();
        }
        catch (Throwable t)
        {
          throw new InvalidComponentRequestException(e.info + " did not start: " + t, t);
        }
        finally
        {
          e.starting = false;
        }
        e.running = true;
        told(e, true);
      }
      return e.instance;
    }
  }

  /**
   * Tells the service manager (the running ISMCallback component, "lsm") that a service started
   * or stopped; a service manager that starts is told of the services already running.
   */
  private void told(Entry e, boolean started)
  {
    if (e.instance instanceof ISMCallback)
    {
      serviceManager = started ? (ISMCallback)e.instance : null;
      Entry[] all;
      synchronized (entries)
      {
        all = (Entry[])entries.values().toArray(new Entry[0]);
      }
      for (int i = 0; started && i < all.length; i++)
        if (all[i].running && all[i] != e)
          told(all[i], true);
    }
    else if (serviceManager != null
      && VersionHelper.getConfigurationNode(AccessManager.SERVICES, e.info.name, e.info.version, false) != null)
    {
      if (started)
        serviceManager.addService(e.info);
      else
        serviceManager.removeService(e.info);
    }
  }

  void stop(String name, String version) throws ComponentNotFoundException
  {
    Entry e = entry(name, version, false);
    synchronized (e)
    {
      if (e.running)
      {
        e.running = false;
        told(e, false);
        e.instance.shutdown();
      }
    }
  }

  /** Stops every running component (at the end of the JVM's work). */
  void stopAll()
  {
    Entry[] all;
    synchronized (entries)
    {
      all = (Entry[])entries.values().toArray(new Entry[0]);
    }
    for (int i = 0; i < all.length; i++)
    {
      try
      {
        stop(all[i].info.name, all[i].info.version);
      }
      catch (Throwable t)
      {
        System.err.println("Stopping " + all[i].info + ": " + t);
      }
    }
  }

  public boolean install(String name, String version, Object options) throws ComponentNotFoundException
  {
    entry(name, version, true);
    return true;
  }

  public boolean uninstall(String name, String version) throws ComponentNotFoundException
  {
    stop(name, version);
    synchronized (entries)
    {
      return entries.remove(name + "@" + resolveVersion(name, version)) != null;
    }
  }

  /** Stops the component and lets it take back its last change. */
  public boolean backoff(String name, String version) throws ComponentNotFoundException
  {
    Entry e = entry(name, version, false);
    stop(name, version);
    synchronized (e)
    {
      return e.instance == null || e.instance.remove();
    }
  }

  public boolean restoreComponent(String name, String version) throws ComponentNotFoundException
  {
    Entry e = entry(name, version, false);
    synchronized (e)
    {
      return e.instance == null || e.instance.restore();
    }
  }

  public void startupComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException
  {
    start(name, version);
  }

  public void shutdownComponent(String name, String version) throws ComponentNotFoundException
  {
    stop(name, version);
  }

  public Component getComponentInfo(String name, String version) throws ComponentNotFoundException
  {
    Entry e;
    synchronized (entries)
    {
      e = (Entry)entries.get(name + "@" + resolveVersion(name, version));
    }
    if (e == null)
      e = entry(name, version, false);
    return e.info;
  }

  public ClassLoader cloneComponentClassLoader(String name, String version) throws ComponentNotFoundException
  {
    return new CacheClassLoader(getComponentInfo(name, version).loader);
  }
}
