/* Stand-in for the kernel's access manager: written from this project's callers. */
package com.syrerio.core.component;

import com.objectspace.voyager.Proxy;
import com.syrerio.core.service.ILocalServiceManager;
import com.syrerio.core.service.NoServiceAvailableException;
import com.syrerio.util.configuration.ExtendedPreferences;

import java.io.File;

/**
 * The kernel's entry to components and services in this JVM (Directory name "AccessManager").
 * It hands out voyager references (Proxy) to the component objects. Components come from the
 * component manager, which creates and starts them on first use; "cm"
 * is the component manager itself. A service is a component with a node
 * /com/syrerio/core/service/TYPE/VERSION in the kernel settings. Booting it sets the system
 * property orb.baseDir (the kernel's work folder) from /com/syrerio/core/orb baseDir when unset.
 */
public final class AccessManager implements IAccessManager
{
  public static final String SERVICES = "/com/syrerio/core/service";
  /** The component name of the local service manager. */
  public static final String LSM = "lsm";

  private static AccessManager theAccessManager;

  private final ComponentManager cm = new ComponentManager();

  private AccessManager()
  {
    if (System.getProperty("orb.baseDir") == null)
      System.setProperty("orb.baseDir",
        new File(ExtendedPreferences.forName("/com/syrerio/core/orb").get("baseDir", "work")).getAbsolutePath());
    Runtime.getRuntime().addShutdownHook(new Thread("kernel shutdown")
    {
      public void run()
      {
        cm.stopAll();
      }
    });
  }

  public static synchronized AccessManager getAccessManager()
  {
    if (theAccessManager == null)
      theAccessManager = new AccessManager();
    return theAccessManager;
  }

  public Proxy getComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException
  {
    if ("cm".equals(name))
      return Proxy.of(cm);
    return Proxy.of(cm.start(name, version));
  }

  public void startComponent(String name, String version)
    throws ComponentNotFoundException, InvalidComponentRequestException
  {
    cm.start(name, version);
  }

  public void stopComponent(String name, String version) throws ComponentNotFoundException
  {
    cm.stop(name, version);
  }

  private static String serviceVersion(String type, String version) throws NoServiceAvailableException
  {
    if (type == null || VersionHelper.getConfigurationNode(SERVICES, type, version, false) == null)
      throw new NoServiceAvailableException("NO_SERVICE", null, type, version, null);
    return ComponentManager.resolveVersion(type, version);
  }

  /**
   * Starts the service, then asks the local service manager ("lsm", told of each service the
   * component manager starts) for it.
   */
  public Proxy getService(String type, String version) throws NoServiceAvailableException
  {
    String v = serviceVersion(type, version);
    try
    {
      cm.start(type, v);
      return ((ILocalServiceManager)cm.start(LSM, null)).getLocalService(type, v);
    }
    catch (NoServiceAvailableException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new NoServiceAvailableException("NO_SERVICE", null, type, v, e);
    }
  }

  public void startService(String type, String version) throws NoServiceAvailableException
  {
    getService(type, version);
  }

  public void stopService(String type, String version) throws NoServiceAvailableException
  {
    try
    {
      cm.stop(type, serviceVersion(type, version));
    }
    catch (ComponentNotFoundException e)
    {
      throw new NoServiceAvailableException("NO_SERVICE", null, type, version, e);
    }
  }
}
