/*
 * wcmd runs Wcmd.run with empty input and keeps the output and error text of the last call in out
 * and err. The tests check the return codes and texts of the jcperf and psperf bundles. These
 * share one tracing state: enabling through jcperf shows in psperf isEnabled, and a psperf reset
 * empties jcperf print.
 */
package com.syrerio.pf.common.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/** The perf bundles jcperf (JcPerfCLI) and psperf (NsPerfCLI) run through wcmd. */
public class PsPerfCLITest
{
  private String out;
  private String err;

  /**
   * Each call overwrites out and err, so an assertion reads the text of the most recent call only.
   */
  private int wcmd(String... args) throws Exception
  {
    StringWriter o = new StringWriter();
    StringWriter e = new StringWriter();
    int rc = Wcmd.run(args, new StringReader(""), o, e);
    out = o.toString();
    err = e.toString();
    return rc;
  }

  @Test
  public void perfBundlesTraceThroughWcmd() throws Exception
  {
    // Its result is ignored; the call only puts tracing into a known disabled state before enable
    // is checked.
    wcmd("jcperf", "disable");
    assertEquals(0, wcmd("jcperf", "enable"));
    assertEquals("Performance tracing enabled.\n", out);
    assertEquals(0, wcmd("psperf", "isEnabled"));
    assertEquals("Performance tracing enabled.\n", out);

    // One start/stop pair records the tracepoint that print must then list.
    PsPerfTraceManager.getSingleton().start("perf tracepoint");
    PsPerfTraceManager.getSingleton().stop("perf tracepoint");
    assertEquals(0, wcmd("jcperf", "print"));
    assertTrue(out, out.contains("perf tracepoint"));

    assertEquals(0, wcmd("psperf", "reset"));
    assertEquals("Performance Statistics Reset.\n", out);
    assertEquals(0, wcmd("jcperf", "print"));
    // After the reset, print writes only a newline.
    assertEquals("\n", out);

    assertEquals(0, wcmd("jcperf", "disable"));
    assertEquals("Performance tracing disabled.\n", out);
    assertEquals(0, wcmd("jcperf", "isEnabled"));
    assertEquals("Performance tracing disabled.\n", out);
    assertEquals(0, wcmd("psperf", "help"));
    assertTrue(out, out.startsWith("Allowable subcommands:\n"));
    assertEquals("", err);
  }

  @Test
  public void unknownCommandOrBundleGivesUsage() throws Exception
  {
    // An unknown command gives return code 2, with the usage going to err and nothing to out.
    assertEquals(2, wcmd("jcperf", "start"));
    assertTrue(err, err.contains("Unknown command of jcperf: start"));
    assertTrue(err, err.contains("commands of jcperf: disable enable help isEnabled print reset"));
    assertEquals("", out);

    // An unknown bundle also gives return code 2, with the general usage line.
    assertEquals(2, wcmd("noSuchBundle", "help"));
    assertTrue(err, err.contains("Unknown bundle: noSuchBundle"));
    assertTrue(err, err.contains("usage: wcmd <bundle> <command> [args]"));
  }
}
