/*
 * Calls the static main of each listed class through reflection with System.out captured, and
 * compares the trimmed output with the expected version number.
 */
package com.syrerio.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.Test;

/** Each *_Version main prints its component's short version. */
public class VersionMainsTest
{
  private static String runMain(String className) throws Exception
  {
    Method main = Class.forName(className).getMethod("main", String[].class);
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Restoring the old stream in the finally block keeps later output visible even when a main
    // throws.
    System.setOut(new PrintStream(out, true));
    try {
      // The target is null because main is static; the cast to Object passes the empty array as
      // the single argument instead of spreading it as the varargs array.
      main.invoke(null, (Object) new String[0]);
    }
    finally {
      System.setOut(old);
    }
    return out.toString().trim();
  }

  @Test
  public void everyVersionMainPrintsItsVersion() throws Exception
  {
    String[][] expected = {
      {"com.syrerio.core.JRE_Version", "5.1.5"},
      {"com.syrerio.core.ds.persistence.dsinterface_Version", "5.1.3"},
      {"com.syrerio.core.mmcd.ComponentDistributionServiceInterface_Version", "5.1.4"},
      {"com.syrerio.core.mmcd.TKSOrbRecyclerInt_Version", "5.1.5"},
      {"com.syrerio.core.mmgatew.gateway.ActionObjects_Version", "5.1.3"},
      {"com.syrerio.core.orb.OrbNls_Version", "5.1.1"},
      {"com.syrerio.core.serviceManager.lsm_Version", "5.1.3"},
      {"com.syrerio.snmp.metadata.MibService_Version", "5.1.2"},
    };
    for (String[] e : expected) {
      assertEquals(e[0], e[1], runMain(e[0]));
    }
  }
}
