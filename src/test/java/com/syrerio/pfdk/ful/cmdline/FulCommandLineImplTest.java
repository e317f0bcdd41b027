package com.syrerio.pfdk.ful.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkCustomizableContext;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.mcr.McrCommandLineClient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * B12: the command-line task of the FU library's catalog package, run through the activation
 * manager, headless (the command line takes a system property's value in place of its %name%
 * symbol) and with its console window.
 */
public class FulCommandLineImplTest {

  private static final String PKG = "com.syrerio.pfdk.ful.impl";

  @Test
  public void commandLineActionRunsTheCommand() throws Throwable {
    File out = new File("target", "b12-" + System.nanoTime() + ".txt").getAbsoluteFile();
    System.setProperty("ful.b12.out", out.getPath());
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importPackage(PKG, "2.2.0");
      IFmkContext ctx = fmk.signOn("admin", "admin");
      McrPropertyMap props = new McrPropertyMap();
      props.put(new McrProperty(new McrPropertyName("Commandline", "java.lang.String"), "echo ran > %ful.b12.out%"));
      props.put(new McrProperty(new McrPropertyName("ShowConsoleGui", "java.lang.Boolean"), Boolean.FALSE));

      IFmkActionResults results = fmk.getActivationManager().performAction(ctx, new McrID(PKG, "2.2.0", "CommandLineAction"), true, props, null);
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(Integer.valueOf(0), results.getCompletionValue());
      assertEquals("ran", new String(Files.readAllBytes(out.toPath())).trim());
    } finally {
      fmk.destroy();
    }
  }

  /** B12 with its console window: the command's output shows in the window the task presents in the work area. */
  @Test
  public void commandLineShowsItsOutputInItsConsoleWindow() throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importPackage(PKG, "2.2.0");
      IFmkContext ctx = fmk.signOn("admin", "admin");
      List presented = Collections.synchronizedList(new ArrayList());
      Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IJcWorkAreaManager.class, IFmkService.class }, (proxy, m, args) -> {
          if (m.getName().equals("present")) presented.add(args[0]);
          return null;
        });
      FmkCustomizableContext console = new FmkCustomizableContext(ctx);
      console.registerService(IJcWorkAreaManager.class, (IFmkService)wam);
      McrPropertyMap props = new McrPropertyMap();
      props.put(new McrProperty(new McrPropertyName("Commandline", "java.lang.String"), "echo hello from the console"));

      // the action's default ShowConsoleGui is true; the task returns once the command has ended
      IFmkActionResults results = fmk.getActivationManager().performAction(console, new McrID(PKG, "2.2.0", "CommandLineAction"), true, props, null);
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(1, presented.size());
      JTextArea output = find(((IJcUIContext)presented.get(0)).getJComponent());
      assertTrue(output.getText(), output.getText().contains("hello from the console"));
    } finally {
      fmk.destroy();
    }
  }

  private static JTextArea find(Component c) {
    if (c instanceof JTextArea) return (JTextArea)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents()) {
        JTextArea t = find(child);
        if (t != null) return t;
      }
    return null;
  }

  /** Packs a catalog package of the classpath (cd/PKG/package.mcr) into a package jar and imports it afresh. */
  public static void importPackage(String pkg, String version) throws Exception {
    File jar = new File("target", pkg + ".test.jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         InputStream in = FulCommandLineImplTest.class.getResourceAsStream("/cd/" + pkg + "/package.mcr")) {
      out.putNextEntry(new JarEntry("package.mcr"));
      in.transferTo(out);
    }
    StringWriter log = new StringWriter();
    McrCommandLineClient psmcr = new McrCommandLineClient();
    psmcr.remove(Locale.getDefault(), new String[] { pkg + "@" + version, "true" }, null, log, log);
    psmcr.mcimport(Locale.getDefault(), new String[] { jar.getPath() }, null, log, log);
  }
}
