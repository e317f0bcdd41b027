package com.syrerio.pf.mcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.common.internal.PfServiceLocator;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Test;

/** Job A2 (catalog vault) through `wcmd psmcr`. */
public class McrCommandLineClientTest
{
  private String out;

  private int wcmd(String... args) throws Exception
  {
    StringWriter o = new StringWriter();
    int rc = Wcmd.run(args, new StringReader(""), o, new StringWriter());
    out = o.toString();
    return rc;
  }

  /** The catalog service the way its clients find it: once it reports itself initialized. */
  private static IMcrClientServer catalog()
  {
    return (IMcrClientServer)PfServiceLocator.findService("PsMcrImpl", "1.1.4", null);
  }

  @Test
  public void putVaultThenGetVault() throws Exception
  {
    catalog();
    String baseDir = System.getProperty("orb.baseDir");
    File dir = Files.createTempDirectory("orb").toFile();
    new File(dir, "private").mkdirs();
    new File(dir, "private/psvault").createNewFile();
    System.setProperty("orb.baseDir", dir.getPath());
    try
    {
      assertEquals(0, wcmd("psmcr", "putVault", "DBUSER=someone"));
      assertEquals(0, wcmd("psmcr", "getVault", "DBUSER"));
      assertEquals("DBUSER=someone\n", out);
      assertEquals(0, wcmd("psmcr", "putVault", "DBUSER"));
      assertTrue(out, out.contains("Must specify key=value"));
    }
    finally
    {
      if (baseDir == null)
        System.clearProperty("orb.baseDir");
      else
        System.setProperty("orb.baseDir", baseDir);
    }
  }
}
