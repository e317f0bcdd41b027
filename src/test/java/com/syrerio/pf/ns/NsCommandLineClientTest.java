/*
 * Runs the psns commands of wcmd and checks their replies. The test covers the help text, cache
 * and lock dumps, garbage collection, and the three setting toggles, each of which is flipped and
 * then flipped back so the server's state is left as found. Launching the cache viewer is checked
 * only when a display is available.
 */
package com.syrerio.pf.ns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.ns.cache.NsCacheViewer;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/** The psns bundle of wcmd, which starts the navigation server (PsNsImpl) first. */
public class NsCommandLineClientTest
{
  /**
   * The return code must be 0, with stderr as the failure message; stdout is returned.
   */
  private static String psns(String command) throws Exception
  {
    StringWriter out = new StringWriter();
    StringWriter err = new StringWriter();
    int rc = Wcmd.run(new String[] {"psns", command}, new StringReader(""), out, err);
    assertEquals(err.toString(), 0, rc);
    return out.toString();
  }

  @Test
  public void commandsReportAndToggleTheServersSettings() throws Exception
  {
    // The help text must show a usage line for each of the ten commands.
    String help = psns("help");
    for (String command : new String[] {"dumpCache", "dumpLock", "getTrace", "toggleTrace", "getValidation",
      "toggleValidation", "getVerbose", "toggleVerbose", "launchCacheViewer", "runGarbageCollector"})
      assertTrue(command, help.contains("wcmd psns " + command));
    // the three presentation spaces the server loads at start
    assertTrue(psns("dumpCache"), psns("dumpCache").contains("NsPresentationSpace 3"));
    // The lock dump must report that no deadlock was found.
    assertTrue(psns("dumpLock").contains("No deadlock conditions detected."));
    assertEquals("Garbage collection initiated.\n", psns("runGarbageCollector"));

    String was = psns("getValidation");
    // The expected new state is the opposite of the one the reply reports, found by looking for "
    // on".
    String other = was.contains(" on") ? "off" : "on";
    assertEquals("Validation has been turned " + other + ".\n", psns("toggleValidation"));
    assertEquals("Validation is currently " + other + ".\n", psns("getValidation"));
    // A second toggle restores the original setting, so other tests see the server unchanged.
    psns("toggleValidation");
    assertEquals(was, psns("getValidation"));

    was = psns("getVerbose");
    psns("toggleVerbose");
    assertTrue(psns("getVerbose").contains(was.contains(" on") ? "off" : "on"));
    psns("toggleVerbose");

    was = psns("getTrace");
    psns("toggleTrace");
    assertTrue(psns("getTrace").contains(was.contains(" on") ? "off" : "on"));
    psns("toggleTrace");
    assertEquals(was, psns("getTrace"));
  }

  @Test
  public void launchCacheViewerShowsTheServerCache() throws Exception
  {
    // On a headless JVM the test is skipped instead of failing.
    assumeFalse("needs a display (xvfb-run)", GraphicsEnvironment.isHeadless());
    assertEquals("Launching the cache viewer ..... \n", psns("launchCacheViewer"));
    NsCacheViewer viewer = NsCacheViewer.getSingleton();
    try
    {
      assertTrue(viewer.isShowing());
      boolean listed = false;
      // The viewer must be among the frames the JVM knows, as well as showing.
      for (Frame f : Frame.getFrames())
        listed |= f == viewer;
      assertTrue(listed);
    }
    finally
    {
      // The window is disposed even when an assertion fails.
      viewer.dispose();
    }
  }
}
