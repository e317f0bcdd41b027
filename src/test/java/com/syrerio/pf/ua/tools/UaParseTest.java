/*
 * Runs UaParse's main on files written to a temporary folder and judges it only by what it prints
 * to standard output. A successful parse prints a "seconds to parse" line; each problem prints
 * "ERROR - line N". Most tests use an inline DTD; one copies the help DTD from the main resources
 * to check a help source.
 */
package com.syrerio.pf.ua.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** UaParse xml checks the file against its DTD and prints each error it finds. */
public class UaParseTest
{
  private static final String DTD = "<?xml version=\"1.0\"?>\n<!DOCTYPE note [\n<!ELEMENT note (to, body)>\n"
      + "<!ELEMENT to (#PCDATA)>\n<!ELEMENT body (#PCDATA)>\n]>\n";

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Each call writes to a new, uniquely named temporary file.
   */
  private String parse(String document) throws Exception
  {
    return parse(dir.newFile(), document);
  }

  private String parse(File xml, String document) throws Exception
  {
    // Written as UTF-8. The declarations carry no encoding, so parsers default to UTF-8 and the
    // non-ASCII test passes only if that default is used.
    Files.write(xml.toPath(), document.getBytes(StandardCharsets.UTF_8));
    // Swaps System.out to capture what main prints. The finally block restores it even if main
    // throws, so later tests print normally. Output is encoded and decoded as UTF-8 alike.
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try
    {
      UaParse.main(new String[] {xml.getPath()});
    }
    finally
    {
      System.setOut(stdout);
    }
    return printed.toString("UTF-8");
  }

  @Test
  public void mainAcceptsValidFile() throws Exception
  {
    String printed = parse(DTD + "<note><to>Ann</to><body>Hi</body></note>\n");

    assertTrue(printed, printed.contains("seconds to parse"));
    assertFalse(printed, printed.contains("ERROR"));
  }

  @Test
  public void mainAcceptsNonAsciiText() throws Exception
  {
    String printed = parse(DTD + "<note><to>J\u00f6rg</to><body>Gr\u00fc\u00dfe</body></note>\n");

    assertTrue(printed, printed.contains("seconds to parse"));
    assertFalse(printed, printed.contains("ERROR"));
  }

  /** A help source names the help DTD relative to itself: ../specs/tivolipfua.dtd (main resources). */
  @Test
  public void mainChecksHelpSourceAgainstHelpDtd() throws Exception
  {
    // The DTD and symbols.ent go into en/specs and the topic into en/xml, so ../specs resolves
    // from the topic's own folder.
    File specs = dir.newFolder("en", "specs");
    for (String name : new String[] {"tivolipfua.dtd", "symbols.ent"})
      Files.copy(getClass().getResourceAsStream("/help/en/specs/" + name), new File(specs, name).toPath());
    File xml = new File(dir.newFolder("en", "xml"), "topic.xml");
    String head = "<?xml version=\"1.0\"?>\n<!DOCTYPE topic SYSTEM \"../specs/tivolipfua.dtd\">\n";

    String printed = parse(xml, head + "<topic id=\"t\"><title>T</title><body><p>Hi <b>you</b></p></body></topic>\n");
    assertTrue(printed, printed.contains("seconds to parse"));
    assertFalse(printed, printed.contains("ERROR"));

    printed = parse(xml, head + "<topic id=\"t\"><title>T</title><body><li>Hi</li></body></topic>\n");
    assertTrue(printed, printed.contains("ERROR - line 3"));
  }

  @Test
  public void mainReportsInvalidFile() throws Exception
  {
    String printed = parse(DTD + "<note><body>Hi</body><cc>Bob</cc></note>\n");

    assertTrue(printed, printed.contains("ERROR - line 7"));
    assertTrue(printed, printed.contains("\"cc\""));
  }
}
