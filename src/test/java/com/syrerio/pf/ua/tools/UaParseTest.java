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

/** D3: UaParse xml checks the file against its DTD and prints each error it finds. */
public class UaParseTest
{
  private static final String DTD = "<?xml version=\"1.0\"?>\n<!DOCTYPE note [\n<!ELEMENT note (to, body)>\n"
      + "<!ELEMENT to (#PCDATA)>\n<!ELEMENT body (#PCDATA)>\n]>\n";

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private String parse(String document) throws Exception
  {
    File xml = dir.newFile();
    Files.write(xml.toPath(), document.getBytes(StandardCharsets.UTF_8));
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
  public void mainReportsInvalidFile() throws Exception
  {
    String printed = parse(DTD + "<note><body>Hi</body><cc>Bob</cc></note>\n");

    assertTrue(printed, printed.contains("ERROR - line 7"));
    assertTrue(printed, printed.contains("\"cc\""));
  }
}
