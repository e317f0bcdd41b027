/*
 * Starts the TME orb at most once. init() builds an instance whose constructor copies the
 * connection settings from preferences into static fields, then, only if the connect flag is set,
 * loads the JCF component and passes those settings to the four-argument init. That method sets
 * the no-login-dialog system property on every call, but only its first call builds the orb
 * properties and calls Orb.init. Any Throwable from either path goes to handleThrowable, which
 * writes the stack trace to the message logger. Trace entry and exit are logged only when the
 * trace logger is on and PfisLoggable accepts the mask.
 */
package com.syrerio.pf.common.external;

import com.ibm.logging.IGate;
import com.syrerio.framework.runtime.ExSystem;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.internal.PfKSComponentClassLoader;
import com.syrerio.util.configuration.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * The following class is used to simply wrap the
 * TME orb initialization.
 */

public final class PfOrb implements IPfConstants, IPfRASConstants {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private final static String CLASS_NAME = "PfOrb";

  /**
   * Set once the TME orb initialization has been attempted.
   *
   */
  private static boolean initialized = false;

  /**
   * These settings are shared statics: every PfOrb construction overwrites all five, and init()
   * reads them right after constructing one while holding the class lock.
   */
  private static String TMEHost    = null;
  private static String TMEPort    = null;
  private static String TMEUser    = null;
  private static String TMEPw      = null;
  private static boolean TMEConnect = false;

  private static final String CFG_TME_HOST = "tme.host";
  private static final String CFG_TME_PORT = "tme.port";
  private static final String CFG_TME_USER = "tme.user";
  private static final String CFG_TME_PASSWORD = "tme.password";
  private static final String CFG_TME_CONNECT = "tme.connect";

  private static final String PROP_TME_HOST = "TMEHost";
  private static final String PROP_TME_PORT = "TMEPort";
  private static final String PROP_TME_USER = "TMEUser";
  private static final String PROP_TME_PASSWORD = "TMEPswd";
  private static final String PROP_TME_ORBNAME = "com.syrerio.framework.runtime.Orb";
  private static final String PROP_ORBNAME = "org.omg.CORBA.ORBClass";

  private static final String JCF_COMP_NAME     = "jcf";
  private static final String JCF_COMP_VERSION  = "1.1.0";

  /**
   * Reads the TME connection settings from the preferences.
   * 
   */
  public PfOrb() {
    Preferences prefs = Preferences.forPackage(this).node("/com/syrerio/pf/common");

    // The defaults are host localhost and port "94", kept as a string and later joined as
    // host:port. User and password default to empty, and connect defaults to false, so init() only
    // traces unless connecting is switched on.
    TMEHost    = prefs.get(CFG_TME_HOST, "localhost");
    TMEPort    = prefs.get(CFG_TME_PORT, "94");
    TMEUser    = prefs.get(CFG_TME_USER, "");
    TMEPw      = prefs.get(CFG_TME_PASSWORD, "");
    TMEConnect = prefs.getBoolean(CFG_TME_CONNECT, false);
  }

  private final static String INIT = "init()";

  /**
   * This method will insure that a running orb is created and
   * setup only once.
   *
   */
  public static synchronized void init() {

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16512L)) {
      PfCommonExternalLoggers.Trace.entry(16512L, CLASS_NAME, INIT);
    }

    try {
      // The instance is thrown away; it is built only so its constructor reloads the static
      // settings, which means each init() call rereads the preferences.
      new PfOrb();

      // Only perform KS orb init, if told to
      if (TMEConnect) {
          // Load the JCF component before accessing the orb
          PfKSComponentClassLoader.getKSComponentClassLoader
              (JCF_COMP_NAME, JCF_COMP_VERSION);

          // Both init methods lock the same class monitor, so this nested call re-enters the lock
          // it already holds.
          init(TMEHost, TMEPort, TMEUser, TMEPw);
      }
    }
    catch (Throwable e) {
      // If the preferences read failed, the fields keep their earlier values, null on a first
      // call, and those values are the ones reported.
      handleThrowable(e, TMEHost, TMEPort, TMEUser);
    }

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16640L)) {
      PfCommonExternalLoggers.Trace.exit(16640L, CLASS_NAME, INIT);
    }
  }

  private static final String INITWPARMS = "init(host, port, user, pw)";

  /**
   * INTERNAL USE ONLY
   * <p>
   * This method will insure that a running orb is created and
   * setup only once.
   *
   * @param   host                        the TME host name.
   * @param   port                        the TME port number.
   * @param   user                        the TME user name.
   * @param   pw                          the user's password.
   */
  public static synchronized void init(String host, String port, String user, String pw) {

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16512L)) {
      // The traced arguments leave out the password.
      PfCommonExternalLoggers.Trace.entry(16512L, CLASS_NAME, INITWPARMS, new Object[] {host, port, user});
    }

    // suppress the TME login dialog
    System.setProperty("TMENoLoginDialog", "true");

    if (!initialized) {
      // The flag is set before the attempt, so a failed Orb.init is never retried; later calls
      // only set the system property and trace.
      initialized = true;

      try {
        Properties props = new Properties();

        // For example, host localhost and port 94 give "localhost:94"; a null host or port becomes
        // the text null rather than failing.
        props.put(PROP_TME_HOST, host + ":" + port);
        props.put(PROP_TME_USER, user);
        // Properties is a Hashtable, so a null user or password makes put throw
        // NullPointerException, which lands in the catch below.
        props.put(PROP_TME_PASSWORD, pw);
        props.put(PROP_ORBNAME, PROP_TME_ORBNAME);
        props.put("TMENoLoginDialog", "true");

        Orb.init((String[])null, props);

      }
      catch (Throwable e) {
        handleThrowable(e, host, port, user);
      }
   }

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16640L)) {
      PfCommonExternalLoggers.Trace.exit(16640L, CLASS_NAME, INITWPARMS);
    }
  }

  private final static String HANDLETHROWABLE = "handleThrowable()";

  private static void handleThrowable(Throwable e, String host,
    String port, String user) {

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 8320L)) {
      PfCommonExternalLoggers.Trace.entry(8320L, CLASS_NAME, HANDLETHROWABLE, e);
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The PrintWriter flushes on each println, so baos holds the whole trace by the time it is
    // turned into a string.
    e.printStackTrace(new PrintWriter(baos, true));
    String eStackData = baos.toString();

    // ExSystem failures get the host, port and user prepended to the stack trace; any other
    // Throwable is logged as its bare stack trace.
    if (e instanceof ExSystem) {
      StringBuffer buf = new StringBuffer(200);

      buf.append("Exception encountered trying to initialize TME's Orb\n");
      buf.append("TME Parameters:\n");
      buf.append("    Host: ").append(host).append("\n");
      buf.append("    Port: ").append(port).append("\n");
      buf.append("    User: ").append(user).append("\n");

      buf.append("\nException Data:\n").append(eStackData);
      // Both branches log under the init() method name, whichever init path failed.
      PfCommonExternalLoggers.Msg.text(4L, CLASS_NAME, INIT, buf.toString());
    }
    else {
      PfCommonExternalLoggers.Msg.text(4L, CLASS_NAME, INIT, eStackData);
    }

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 8448L)) {
      PfCommonExternalLoggers.Trace.exit(8448L, CLASS_NAME, HANDLETHROWABLE);
    }
  }
}
