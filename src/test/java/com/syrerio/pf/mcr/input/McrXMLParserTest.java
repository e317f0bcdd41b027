/*
 * Runs the McrXMLParser main method on a shipped package jar and on a broken package.mcr,
 * capturing what it prints. Valid input must print nothing, and each problem must appear as a
 * numbered parsing error that names the attribute or element at fault.
 */
package com.syrerio.pf.mcr.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** McrXMLParser <package.mcr|jar> checks a catalog package against mcr.dtd. */
public class McrXMLParserTest
{
  private static String runMain(String path)
  {
    // System.out is swapped for a buffer and put back in finally, even when main throws.
    PrintStream saved = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try
    {
      McrXMLParser.main(new String[] {path});
    }
    finally
    {
      System.setOut(saved);
    }
    return out.toString();
  }

  @Test
  public void shippedPackageJarIsValid()
  {
    File jar = new File("work/cd/com.syrerio.pf.pfconsole.impl.jar");
    assertTrue("the build packs " + jar, jar.isFile());
    // Any output at all would be a parsing report, so a valid package must produce the empty
    // string.
    assertEquals("", runMain(jar.getPath()));
  }

  @Test
  public void missingNameAndIncompleteActionAreReported() throws Exception
  {
    File bad = File.createTempFile("package", ".mcr");
    bad.deleteOnExit();
    // The MCPackage lacks its name attribute and Action A has no content, which gives two separate
    // errors.
    Files.write(bad.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE MCPackage SYSTEM \"mcr.dtd\">\n"
        + "<MCPackage version=\"1.0\"><Action name=\"A\"/></MCPackage>\n").getBytes(StandardCharsets.UTF_8));

    String out = runMain(bad.getPath());
    assertTrue(out, out.contains("Parsing error 1") && out.contains("\"name\""));
    assertTrue(out, out.contains("Parsing error 2") && out.contains("\"Action\""));
  }
}
