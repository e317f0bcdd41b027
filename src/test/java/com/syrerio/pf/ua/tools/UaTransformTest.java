/*
 * Calls UaTransform's main with an XML file, a stylesheet and an output path, then reads the
 * output back as UTF-8. The first test checks that missing parent directories are created and that
 * non-ASCII text survives. The second passes paths relative to the working directory and checks
 * that an include is found beside the stylesheet.
 */
package com.syrerio.pf.ua.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** UaTransform xml xsl out writes the stylesheet's result, as UTF-8, into a directory it creates. */
public class UaTransformTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void mainTransformsIntoNewDirectory() throws Exception
  {
    File xml = dir.newFile("books.xml");
    Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<library><book year=\"1999\">Alpha</book><book year=\"2001\">\u00dcber</book></library>\n")
        .getBytes(StandardCharsets.UTF_8));
    File xsl = dir.newFile("books.xsl");
    // Text output with the books sorted by year, descending: 2001 comes before 1999, each written
    // as year=text;.
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
        + "<xsl:output method=\"text\"/>\n"
        + "<xsl:template match=\"/library\"><xsl:for-each select=\"book\"><xsl:sort select=\"@year\" order=\"descending\"/>"
        + "<xsl:value-of select=\"@year\"/>=<xsl:value-of select=\".\"/>;</xsl:for-each></xsl:template>\n"
        + "</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
    // Neither out nor out/sub exists yet, so main must create both levels.
    File out = new File(dir.getRoot(), "out/sub/books.txt");

    UaTransform.main(new String[] {xml.getPath(), xsl.getPath(), out.getPath()});

    // Ü must come back as the same character, so the output is written as UTF-8.
    assertEquals("2001=\u00dcber;1999=Alpha;", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void mainFindsIncludeOfRelativeStylesheet() throws Exception
  {
    File xml = dir.newFile("in.xml");
    Files.write(xml.toPath(), "<a>x</a>\n".getBytes(StandardCharsets.UTF_8));
    Files.write(dir.newFile("inc.xsl").toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
        + "<xsl:template match=\"a\">[<xsl:value-of select=\".\"/>]</xsl:template>\n</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
    File xsl = dir.newFile("main.xsl");
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
        + "<xsl:include href=\"inc.xsl\"/>\n<xsl:output method=\"text\"/>\n</xsl:stylesheet>\n").getBytes(StandardCharsets.UTF_8));
    File out = new File(dir.getRoot(), "out.txt");
    // Relative paths from the working directory mean inc.xsl can only be found relative to
    // main.xsl's location, not the working directory.
    Path here = Paths.get("").toAbsolutePath();

    UaTransform.main(new String[] {here.relativize(xml.toPath()).toString(), here.relativize(xsl.toPath()).toString(), out.getPath()});

    // inc.xsl's template wraps the text in brackets, so [x] shows the include was applied.
    assertEquals("[x]", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }
}
