/*
 * Runs the catalog package's CommandLineAction through a freshly built Fmk framework: each test
 * locates the catalog, imports the package, signs on as admin, performs the action with a property
 * map and destroys the framework in finally. The two headless tests set ShowConsoleGui to false
 * and read the file written by the shell redirect, whose path reaches the command through a system
 * property named as %ful.b12.out%. The third lets the action present its console window to a
 * proxied work-area manager, types commands into it on the Swing thread and ends the shell with
 * exit. Other test classes call importPackage to reimport a package built from the classpath.
 */
package com.syrerio.pfdk.ful.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The command-line task of the FU library's catalog package, run through the activation
 * manager, headless (the command line takes a system property's value in place of its %name%
 * symbol) and with its console window.
 */
public class FulCommandLineImplTest {

  private static final String PKG = "com.syrerio.pfdk.ful.impl";

  @Test
  public void commandLineActionRunsTheCommand() throws Throwable {
    // A nanoTime suffix gives each run a new file, so output left by an earlier run cannot satisfy
    // the read below; its absolute path goes into the property the command line names.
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
      // The throwable's text is the assertion message, so a failure reports what the action threw.
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(Integer.valueOf(0), results.getCompletionValue());
      // trim drops the newline echo appends, so "ran\n" compares equal to "ran".
      assertEquals("ran", new String(Files.readAllBytes(out.toPath())).trim());
    } finally {
      // Destroyed in finally, so the framework ends even when an assertion fails and the next test
      // builds its own.
      fmk.destroy();
    }
  }

  /** A quoted word stays one argument, and the command inherits the console's environment. */
  @Test
  public void commandLineKeepsQuotedWordsAndTheEnvironment() throws Throwable {
    File out = new File("target", "b12-" + System.nanoTime() + ".txt").getAbsoluteFile();
    System.setProperty("ful.b12.out", out.getPath());
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importPackage(PKG, "2.2.0");
      McrPropertyMap props = new McrPropertyMap();
      // The two spaces survive only if the quoted word is passed as one argument, and $HOME
      // expands only from the inherited environment, so the expected text is "a  b " plus this
      // JVM's HOME.
      props.put(new McrProperty(new McrPropertyName("Commandline", "java.lang.String"), "echo \"a  b\" $HOME > %ful.b12.out%"));
      props.put(new McrProperty(new McrPropertyName("ShowConsoleGui", "java.lang.Boolean"), Boolean.FALSE));
      IFmkActionResults results = fmk.getActivationManager().performAction(fmk.signOn("admin", "admin"), new McrID(PKG, "2.2.0", "CommandLineAction"), true, props, null);
      assertEquals(Integer.valueOf(0), results.getCompletionValue());
      assertEquals("a  b " + System.getenv("HOME"), new String(Files.readAllBytes(out.toPath())).trim());
    } finally {
      fmk.destroy();
    }
  }

  /** With its console window: the action's own command, the shell, runs the commands typed into the
   *  window's Command input and shows their output in the window the task presents in the work area. */
  @Test
  public void commandLineShowsItsOutputInItsConsoleWindow() throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importPackage(PKG, "2.2.0");
      IFmkContext ctx = fmk.signOn("admin", "admin");
      // Synchronized because the proxy adds from the task thread while this thread polls the list.
      List presented = Collections.synchronizedList(new ArrayList());
      // The proxy implements both interfaces because registerService takes an IFmkService; it
      // records each presented UI context and returns null for every call.
      Object wam = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IJcWorkAreaManager.class, IFmkService.class }, (proxy, m, args) -> {
          if (m.getName().equals("present")) presented.add(args[0]);
          return null;
        });
      FmkCustomizableContext console = new FmkCustomizableContext(ctx);
      console.registerService(IJcWorkAreaManager.class, (IFmkService)wam);

      // the task returns once its command, the shell, has ended
      IFmkActionResults[] results = new IFmkActionResults[1];
      // performAction returns only once the shell exits, so it runs on its own thread; the
      // one-element array carries its results back for the check after join.
      Thread task = new Thread(() -> results[0] = fmk.getActivationManager().performAction(console, new McrID(PKG, "2.2.0", "CommandLineAction"), true, null, null));
      task.start();
      // Polls up to 300 times at 100 ms, about 30 seconds, for the window; if none is presented,
      // get(0) throws.
      for (int i = 0; i < 300 && presented.isEmpty(); i++) Thread.sleep(100);
      Container view = ((IJcUIContext)presented.get(0)).getJComponent();
      JTextArea output = find(view, JTextArea.class);
      JTextField input = (JTextField)find(view, FulCmdEntryField.class).getEditor().getEditorComponent();
      // Each pair is the command typed and the output line awaited; the empty entry awaits the
      // earlier "42" again, and the final check shows it adds nothing, while each real command is
      // echoed before its result.
      String[][] lines = { { "echo $((6 * 7))", "42" }, { "", "42" }, { "expr 20 + 3", "23" } };
      for (String[] line : lines) {
        // The text is set and the action event posted on the event-dispatch thread, where Swing
        // components are meant to be touched.
        SwingUtilities.invokeAndWait(() -> { input.setText(line[0]); input.postActionEvent(); });
        // Waits up to about 10 seconds for the output to end with the expected line.
        for (int i = 0; i < 100 && !output.getText().endsWith(line[1] + "\n"); i++) Thread.sleep(100);
      }
      assertEquals("echo $((6 * 7))\n42\nexpr 20 + 3\n23\n", output.getText());
      // Typing exit ends the shell and so the task; join waits up to 30 seconds for it.
      SwingUtilities.invokeAndWait(() -> { input.setText("exit"); input.postActionEvent(); });
      task.join(30000);
      assertEquals(Integer.valueOf(0), results[0].getCompletionValue());
    } finally {
      fmk.destroy();
    }
  }

  /**
   * Depth-first search that returns the first component of the type, the root included, or null
   * when nothing under c matches.
   */
  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents()) {
        T t = find(child, type);
        if (t != null) return t;
      }
    return null;
  }

  /** Packs a catalog package of the classpath (cd/PKG/package.mcr) into a package jar and imports it afresh. */
  public static void importPackage(String pkg, String version) throws Exception {
    // One jar per package under target, overwritten on each call; mkdirs creates target if it is
    // absent.
    File jar = new File("target", pkg + ".test.jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         InputStream in = FulCommandLineImplTest.class.getResourceAsStream("/cd/" + pkg + "/package.mcr")) {
      out.putNextEntry(new JarEntry("package.mcr"));
      in.transferTo(out);
    }
    StringWriter log = new StringWriter();
    McrCommandLineClient psmcr = new McrCommandLineClient();
    // Any installed version of the package is removed before the import, so the catalog takes the
    // freshly packed jar; both output streams go to a log that is not read.
    psmcr.remove(Locale.getDefault(), new String[] { pkg + "@" + version, "true" }, null, log, log);
    psmcr.mcimport(Locale.getDefault(), new String[] { jar.getPath() }, null, log, log);
  }
}
