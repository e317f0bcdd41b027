/*
 * Checks service look-ups against the kernel reached through the "AccessManager" directory entry
 * and its "lsm" component. It covers lookup and stop, the preference node for a missing version,
 * interrupting createFactory through reflection, and a failed request to an ORB with no reachable
 * LSM.
 */
package com.syrerio.core.serviceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.orb.Orb;
import com.syrerio.core.service.ILocalServiceManager;
import com.syrerio.core.service.InvalidServiceRequestException;
import com.syrerio.core.service.NoServiceAvailableException;

import com.objectspace.voyager.Proxy;

import java.lang.reflect.Method;

import org.junit.Test;

/** The kernel's service look-ups are answered by the local service manager "lsm". */
public class LocalServiceManagerTest
{
  @Test
  public void serviceLookUpsGoThroughTheLocalServiceManager() throws Exception
  {
    IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    Object cds = am.getService("ComponentDistributionService", null).getLocal();
    ILocalServiceManager lsm = (ILocalServiceManager)am.getComponent("lsm", null);
    // Both routes must give the very same local service object.
    assertSame(cds, lsm.getLocalService("ComponentDistributionService", "1.0").getLocal());

    // Once the service is stopped, the LSM no longer knows it, so its look-up must throw
    // NoServiceAvailableException.
    am.stopService("ComponentDistributionService", null);
    try
    {
      lsm.getLocalService("ComponentDistributionService", "1.0");
      fail("a stopped service is still registered");
    }
    catch (NoServiceAvailableException e)
    {
    }
    // The access manager still hands out the same local object after the stop.
    assertSame(cds, am.getService("ComponentDistributionService", "1.0").getLocal());
  }

  /** Without a version the first configured version of the service type is taken. */
  @Test
  public void preferenceNodeWithoutVersionIsTheFirstConfiguredVersion() throws Exception
  {
    IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    // getLocal yields the LocalServiceManager implementation, which exposes getPreferenceNode.
    LocalServiceManager lsm = (LocalServiceManager)am.getComponent("lsm", null).getLocal();
    assertEquals("/com/syrerio/core/service/ComponentDistributionService/1.0",
                 lsm.getPreferenceNode("ComponentDistributionService", null).absolutePath());
  }

  /** With the event service unavailable, creating its factory waits between tries and ends when interrupted (shutdown). */
  @Test
  public void eventFactoryCreationEndsOnInterruptWhileTheEventServiceIsUnavailable() throws Exception
  {
    IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
    final LocalServiceManager lsm = (LocalServiceManager)am.getComponent("lsm", null).getLocal();
    // createFactory is reached by reflection and then run on a separate thread.
    final Method createFactory = LocalServiceManager.class.getDeclaredMethod("createFactory");
    createFactory.setAccessible(true);
    Thread creator = new Thread()
    {
      public void run()
      {
        // Exceptions are swallowed, since only whether the thread ends is checked.
        try { createFactory.invoke(lsm); } catch (Exception e) { }
      }
    };
    // As a daemon, a creator that never ends cannot keep the JVM running past the tests.
    creator.setDaemon(true);
    creator.start();
    // Gives the creator 200 ms to reach its wait between tries before the interrupt.
    Thread.sleep(200);
    creator.interrupt();
    // Waits at most 5 s, so a creator that ignores the interrupt fails the assertion instead of
    // hanging the run.
    creator.join(5000);
    assertFalse("the factory creation goes on after the interrupt", creator.isAlive());
  }

  /** No LSM reachable at the named ORB: the request fails as invalid and the load it took is given back. */
  @Test
  public void serviceOfAnOrbWithoutReachableLsmFailsAndReleasesTheLoad() throws Exception
  {
    Directory.lookup("AccessManager");
    // Every XURL fails to give a proxy, so no LSM is reachable at any ORB.
    LocalServiceManager lsm = new LocalServiceManager()
    {
      public Proxy getProxyByOrbXURL(String xurl, String smName, String version) throws Exception
      {
        throw new Exception("No ORB answers at " + xurl);
      }
    };
    try
    {
      lsm.getServiceByOrbName(Orb.getSingleton().getName(), "ComponentDistributionService", "1.0");
      fail("a service of an ORB without a reachable LSM was handed out");
    }
    catch (InvalidServiceRequestException e)
    {
    }
    // load is the field of ServiceManager that the request raised. It must be back to 0 after the
    // failure.
    assertEquals(0, ((ServiceManager)lsm).load);
  }
}
