/*
 * Embeds the framework, imports a package built from a test resource, and runs EchoAction through
 * the activation manager. performAction reaches EchoFUImpl.processFUCommand, which loads EchoFUGUI
 * with the greeting. The GUI's init stores the greeting plus " back" in the FU impl's reply, which
 * the FU impl then writes to its outputs. The main test runs the action synchronously, then
 * asynchronously with a unique greeting, signs off and on, and reads that reply back as a
 * published property. The other test runs ECHO_ACTIVITY and expects its failure.
 */
package com.syrerio.pf.fmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.syrerio.core.security.acn.common.AuthenticationException;
import com.syrerio.pf.common.external.PfPendingResponse;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkPropertyManagerService;
import com.syrerio.pf.mcr.McrCommandLineClient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * E1: a program embeds the framework, signs on through the kernel, runs a catalog action to its
 * FU implementation (which loads its FU GUI), and finds the published output again after signing
 * on anew.
 */
public class FmkEmbeddingTest {

  private static final String PKG = "com.syrerio.pf.fmk.e1test";
  private static final McrID ECHO = new McrID(PKG, "1.1.0", "EchoAction");
  private static final McrID ECHO_ACTIVITY = new McrID(PKG, "1.1.0", "EchoActivity");
  private static final McrID GUI = new McrID(PKG, "1.1.0", "EchoFUGUI");
  private static final McrPropertyName GREETING = new McrPropertyName("Greeting", "java.lang.String");
  private static final McrPropertyName REPLY = new McrPropertyName("Reply", "java.lang.String");
  private static final McrPropertyName UNDECLARED = new McrPropertyName("Undeclared", "java.lang.String");

  /** The FU implementation of EchoAction (named by the test package); its FU GUI writes the reply. */
  public static class EchoFUImpl implements IFmkFUImpl {
    /**
     * Written by EchoFUGUI.init during load, and read right after load returns.
     */
    String reply;

    public void init(IFmkContext context) {
    }

    public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
      String greeting = (String) command.getInputProperty("Greeting").getValue();
      try {
        ((IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class)).load(context, GUI, this, greeting);
      } catch (Exception e) {
        // processFUCommand declares no checked exception, so a failed load is rethrown unchecked.
        throw new IllegalStateException(e);
      }
      // answers under every output name the FU definition declares, and under one it does not
      for (Iterator names = command.getOutputPropertyNames().iterator(); names.hasNext();) {
        // Every declared output gets the same reply text.
        command.putOutputProperty(new McrProperty((McrPropertyName) names.next(), reply));
      }
      // Written even though the definition does not declare it, so the test can check that it is
      // not published.
      command.putOutputProperty(new McrProperty(UNDECLARED, greeting));
      // The test expects a completion value of 0.
      command.setCompletionValue(0);
    }

    public void destroy() {
    }
  }

  /** The FU GUI of EchoFUImpl. */
  public static class EchoFUGUI implements IFmkFUGUILoadable {
    /**
     * data is the greeting passed to load, so "hello" becomes "hello back".
     */
    public void init(IFmkContext context, IFmkFUImpl fuImpl, Object data, IFmkFUGUIInitializer initializer) {
      ((EchoFUImpl) fuImpl).reply = data + " back";
    }
  }

  @Test
  public void catalogActionRunsAndItsPublishedOutputOutlivesTheSignOn() throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importTestPackage();
      try {
        // A wrong password must throw AuthenticationException, not return a context.
        fmk.signOn("admin", "wrong");
        fail("a wrong password signs on");
      } catch (AuthenticationException expected) {
      }
      IFmkContext ctx = fmk.signOn("admin", "admin");
      IFmkIntlService intl = (IFmkIntlService) ctx.getService(IFmkIntlService.class);
      // The "TITLE" key of the welcome bundle must resolve to "Welcome" through the signed-on
      // context.
      assertEquals("Welcome", intl.getString(ctx, "com.syrerio.pf.sc.nls.ScWelcomeResources", "TITLE"));
      IFmkActivationManagerService actions = fmk.getActivationManager();

      IFmkActionResults results = actions.performAction(ctx, ECHO, true, greeting("hello"), null);
      // String.valueOf puts the throwable's text into the failure message.
      assertNull(String.valueOf(results.getThrowable()), results.getThrowable());
      assertEquals(Integer.valueOf(0), results.getCompletionValue());
      assertEquals("hello back", results.getOutputProperties().get(REPLY).getValue());
      assertNull("an output the FU definition does not declare is published",
        results.getOutputProperties().get(UNDECLARED));

      // The current time makes the greeting unique, so the later published-property check cannot
      // pass on a value stored by an earlier run.
      String again = "again " + System.currentTimeMillis();
      PfPendingResponse pending = new PfPendingResponse();
      actions.performAsyncAction(ctx, ECHO, true, greeting(again), null, pending);
      // The reply is read from the pending response's result.
      assertEquals(again + " back", ((IFmkActionResults) pending.getResult()).getOutputProperties().get(REPLY).getValue());

      fmk.signOff(ctx.getSession());
      IFmkContext later = fmk.signOn("admin", "admin");
      IFmkPropertyManagerService properties =
        (IFmkPropertyManagerService) later.getService(IFmkPropertyManagerService.class);
      // The newest published Reply, from the async run, is found again after signing on anew.
      assertEquals(again + " back", properties.getPublishedProperty(later, "Reply").getValue());
    } finally {
      fmk.destroy();
    }
  }

  /** An activity whose action completes with a value it has no branch for reports a failure to its caller. */
  @Test
  public void activityWithoutABranchForItsActionsValueFails() throws Throwable {
    Fmk fmk = new Fmk(Fmk.JAVA2_PLATFORM, Fmk.JAVA_PLATFORM);
    try {
      fmk.findMcrLocation(null);
      importTestPackage();
      // the message service a console registers, which the activity runner asks for
      fmk.getServiceRegistrar().registerService(IFmkMessageService.class, (IFmkService) Proxy.newProxyInstance(
        IFmkMessageService.class.getClassLoader(), new Class[] { IFmkMessageService.class, IFmkService.class },
        (proxy, method, args) -> null));
      IFmkContext ctx = fmk.signOn("admin", "admin");
      // Runs the activity with false where the action runs used true, and expects the failure in
      // the results, not as a thrown exception.
      IFmkActionResults results = fmk.getActivationManager().performAction(ctx, ECHO_ACTIVITY, false, greeting("hello"), null);
      assertNotNull(String.valueOf(results), results.getThrowable());
      // The failure surfaces as this exact message.
      assertEquals("Illegal state transition.", results.getThrowable().getMessage());
    } finally {
      fmk.destroy();
    }
  }

  /**
   * One Greeting property, the only input processFUCommand reads.
   */
  private static McrPropertyMap greeting(String text) {
    McrPropertyMap map = new McrPropertyMap();
    map.put(new McrProperty(GREETING, text));
    return map;
  }

  /** Packs the test package descriptor into a package jar and imports it afresh into the catalog. */
  private static void importTestPackage() throws Exception {
    // The jar goes under target; mkdirs creates that directory when it is missing.
    File jar = new File("target", PKG + ".jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         InputStream in = FmkEmbeddingTest.class.getResourceAsStream("/cd/" + PKG + "/package.mcr")) {
      out.putNextEntry(new JarEntry("package.mcr"));
      // Copies the descriptor resource verbatim as the jar's only entry, package.mcr.
      in.transferTo(out);
    }
    StringWriter log = new StringWriter();
    McrCommandLineClient psmcr = new McrCommandLineClient();
    // Removing the package first makes the following import a fresh one.
    psmcr.remove(Locale.getDefault(), new String[] { PKG + "@1.1.0", "true" }, null, log, log);
    psmcr.mcimport(Locale.getDefault(), new String[] { jar.getPath() }, null, log, log);
  }
}
