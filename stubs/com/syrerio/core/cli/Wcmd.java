/* Stand-in for the kernel's command line (wcmd): written from this project's command bundles. */
package com.syrerio.core.cli;

import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.util.configuration.ExtendedPreferences;
import com.syrerio.util.configuration.Preferences;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * wcmd BUNDLE COMMAND [ARGS]: boots the kernel stand-in in this JVM, starts the components the
 * bundle needs, and calls the bundle's public method
 * int COMMAND(Locale, String[], Reader, Writer, Writer), static or on a new instance. The bundles
 * are the nodes /com/syrerio/core/cli/bundles/BUNDLE of the kernel settings: "class" names the
 * bundle class, "start" lists components (NAME or NAME@VERSION, ';'-separated) to start first (and
 * wait for, when they tell isInitialized).
 * The exit value is the command's return value; a usage error gives 2, a failed command 1. The JVM
 * ends when the command has returned and no window it opened shows (and, with -Dwcmd.stayUp=SECONDS,
 * after those seconds and the processes the kernel started).
 */
public final class Wcmd
{
  public static final String BUNDLES = "/com/syrerio/core/cli/bundles";
  private static final Class[] COMMAND = {Locale.class, String[].class, Reader.class, Writer.class, Writer.class};

  private Wcmd()
  {
  }

  public static void main(String[] args) throws Exception
  {
    Writer out = new OutputStreamWriter(System.out);
    Writer err = new OutputStreamWriter(System.err);
    int rc = run(args, new InputStreamReader(System.in), out, err);
    out.flush();
    err.flush();
    // A command may open windows (the console, the cache viewer): the kernel stays up while one shows.
    while (!GraphicsEnvironment.isHeadless() && hasOpenWindow())
      Thread.sleep(500);
    // Work a command leaves to the kernel (the catalog's help rebuild) needs the kernel up: it stays up
    // the seconds the system property wcmd.stayUp names, then while the processes it started run.
    Thread.sleep(Long.getLong("wcmd.stayUp", 0).longValue() * 1000);
    while (ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive))
      Thread.sleep(500);
    System.exit(rc);
  }

  /** Whether a window shows within two seconds (one window gives way to the next: splash, sign-on frame, desktop). */
  public static boolean hasOpenWindow() throws InterruptedException
  {
    for (int t = 0; t < 20; t++, Thread.sleep(100))
    {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i].isShowing())
          return true;
    }
    return false;
  }

  /** The command methods of a bundle class, sorted. */
  private static String[] commands(Class bundle)
  {
    TreeSet names = new TreeSet();
    Method[] m = bundle.getMethods();
    for (int i = 0; i < m.length; i++)
      if (m[i].getReturnType() == int.class && Arrays.equals(m[i].getParameterTypes(), COMMAND))
        names.add(m[i].getName());
    return (String[])names.toArray(new String[0]);
  }

  private static int usage(Writer err, String problem, String bundle, Class bundleClass) throws Exception
  {
    if (problem != null)
      err.write(problem + "\n");
    err.write("usage: wcmd <bundle> <command> [args]\n");
    if (bundleClass != null)
      err.write("commands of " + bundle + ": " + String.join(" ", commands(bundleClass)) + "\n");
    else
      err.write("bundles: " + String.join(" ", ExtendedPreferences.forName(BUNDLES).childrenNames()) + "\n");
    err.flush();
    return 2;
  }

  public static int run(String[] args, Reader in, Writer out, Writer err) throws Exception
  {
    if (args.length < 1)
      return usage(err, null, null, null);
    Preferences node = ExtendedPreferences.forName(BUNDLES).node(args[0]);
    String className = args[0].indexOf('/') < 0 ? node.get("class", null) : null;
    if (className == null)
      return usage(err, "Unknown bundle: " + args[0], null, null);
    Class bundle;
    try
    {
      bundle = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      return usage(err, "Bundle " + args[0] + " has no class " + className, null, null);
    }
    if (!ICliBundle.class.isAssignableFrom(bundle))
      return usage(err, className + " is no command bundle", null, null);
    if (args.length < 2)
      return usage(err, null, args[0], bundle);
    Method command;
    try
    {
      command = bundle.getMethod(args[1], COMMAND);
    }
    catch (NoSuchMethodException e)
    {
      command = null;
    }
    if (command == null || command.getReturnType() != int.class)
      return usage(err, "Unknown command of " + args[0] + ": " + args[1], args[0], bundle);

    try
    {
      IAccessManager am = (IAccessManager)Directory.lookup("AccessManager");
      for (StringTokenizer st = new StringTokenizer(node.get("start", ""), ";"); st.hasMoreTokens(); )
      {
        String c = st.nextToken().trim();
        int at = c.indexOf('@');
        Object started = am.getComponent(at < 0 ? c : c.substring(0, at), at < 0 ? null : c.substring(at + 1));
        // A component that comes up in the background and says so (isInitialized) is waited for (up to
        // two minutes): the commands run against an up server, as in the kernel.
        Method up = null;
        try
        {
          up = started.getClass().getMethod("isInitialized");
        }
        catch (NoSuchMethodException e)
        {
        }
        for (int i = 0; up != null && i < 600 && !Boolean.TRUE.equals(up.invoke(started)); i++)
          Thread.sleep(200);
      }
      Object target = Modifier.isStatic(command.getModifiers()) ? null : bundle.getDeclaredConstructor().newInstance();
      String[] rest = Arrays.copyOfRange(args, 2, args.length);
      Integer rc = (Integer)command.invoke(target, new Object[] {Locale.getDefault(), rest, in, out, err});
      return rc.intValue();
    }
    catch (InvocationTargetException e)
    {
      err.write(args[0] + " " + args[1] + " failed: " + e.getTargetException() + "\n");
      return 1;
    }
    catch (Exception e)
    {
      err.write(args[0] + " " + args[1] + " failed: " + e + "\n");
      return 1;
    }
    finally
    {
      out.flush();
      err.flush();
    }
  }
}
