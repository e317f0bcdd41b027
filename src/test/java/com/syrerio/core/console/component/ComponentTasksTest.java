/*
 * Imports catalog package MACImpl 5.1.1 afresh, signs on, and runs its component actions through
 * the activation manager, checking each completion value and its effect. Startup and shutdown of
 * ComponentDistributionService are checked against the local service manager, and install and
 * uninstall of b13pkg against the component manager. run passes the orb, component name and
 * version as typed transient inputs and fails the test on any throwable from the action.
 */
package com.syrerio.core.console.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.syrerio.core.component.ComponentNotFoundException;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.orb.Orb;
import com.syrerio.core.service.ILocalServiceManager;
import com.syrerio.core.service.NoServiceAvailableException;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.McrCommandLineClient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * The component tasks of catalog package MACImpl 5.1.1, run through the activation manager
 * against the kernel stand-in's component manager.
 */
public class ComponentTasksTest
{
  static final String PKG = "MACImpl";

  private static int run(Fmk fmk, IFmkContext ctx, String action, String component, String version)
  {
    FmkTransientMap in = new FmkTransientMap();
    in.put(new FmkTransient(new McrPropertyName("Orb", "java.lang.Object"), Orb.getSingleton()));
    in.put(new FmkTransient(new McrPropertyName("Resource", "java.lang.Object"), component));
    in.put(new FmkTransient(new McrPropertyName("Version", "java.lang.String"), version));
    IFmkActionResults results = fmk.getActivationManager().performAction(ctx, new McrID(PKG, "5.1.1", action), true, null, in);
    // The throwable's text is the failure message, so a failed action shows its cause.
    assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
    // The test expects 0 where an action takes effect and 2 when b13pkg is started before it is
    // installed.
    return results.getCompletionValue().intValue();
  }

  private static boolean registered(ILocalServiceManager lsm) throws Exception
  {
    try
    {
      // A service counts as registered exactly when this lookup does not throw
      // NoServiceAvailableException; any other exception fails the test.
      lsm.getLocalService("ComponentDistributionService", "1.0");
      return true;
    }
    catch (NoServiceAvailableException e)
    {
      return false;
    }
  }

  @Test
  public void componentTasksChangeTheComponentsState() throws Exception
  {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try
    {
      fmk.findMcrLocation(null);
      importPackage();
      IFmkContext ctx = fmk.signOn("admin", "admin");
      IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
      ILocalServiceManager lsm = (ILocalServiceManager)am.getComponent("lsm", null);

      assertEquals(0, run(fmk, ctx, "ComponentStartup", "ComponentDistributionService", "1.0"));
      assertEquals(true, registered(lsm));
      assertEquals(0, run(fmk, ctx, "ComponentShutdown", "ComponentDistributionService", "1.0"));
      assertEquals(false, registered(lsm));
      // Backoff and restore are checked only by their completion value.
      assertEquals(0, run(fmk, ctx, "ComponentBackoff", "ComponentDistributionService", "1.0"));
      assertEquals(0, run(fmk, ctx, "ComponentRestore", "ComponentDistributionService", "1.0"));

      assertEquals(2, run(fmk, ctx, "ComponentStartup", "b13pkg", "1.0"));
      assertEquals(0, run(fmk, ctx, "ComponentInstall", "b13pkg", "1.0"));
      assertNotNull(Orb.getSingleton().getComponentManager().getComponentInfo("b13pkg", "1.0"));
      assertEquals(0, run(fmk, ctx, "ComponentUninstall", "b13pkg", "1.0"));
      // After uninstall the component manager must throw ComponentNotFoundException; returning any
      // info fails the test.
      try
      {
        Orb.getSingleton().getComponentManager().getComponentInfo("b13pkg", "1.0");
        fail("uninstalled component still known");
      }
      catch (ComponentNotFoundException e)
      {
      }
    }
    finally
    {
      // Destroying in finally tears the framework down even when an assertion fails.
      fmk.destroy();
    }
  }

  /** Packs the catalog package into a package jar and imports it afresh. */
  public static void importPackage() throws Exception
  {
    // The jar goes under target and holds one entry, package.mcr, copied from the classpath
    // resource /cd/MACImpl/package.mcr.
    File jar = new File("target", PKG + ".test.jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         InputStream in = ComponentTasksTest.class.getResourceAsStream("/cd/" + PKG + "/package.mcr"))
    {
      out.putNextEntry(new JarEntry("package.mcr"));
      in.transferTo(out);
    }
    StringWriter log = new StringWriter();
    McrCommandLineClient psmcr = new McrCommandLineClient();
    psmcr.remove(Locale.getDefault(), new String[] { PKG + "@5.1.1", "true" }, null, log, log);
    psmcr.mcimport(Locale.getDefault(), new String[] { jar.getPath() }, null, log, log);
  }
}
