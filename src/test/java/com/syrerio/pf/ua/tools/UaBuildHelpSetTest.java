/*
 * Builds two jars in a temporary folder and runs UaBuildHelpSet's main in a child JVM, then checks
 * the files it writes under the help root. The first jar holds a symbols file and one help topic;
 * the primer jar holds the help folder from the test class path. The checks cover the help set
 * file, the map, the table of contents, the index, a generated HTML page and the search index.
 * Targets the topic jar lacks, such as jc_intro, jc_nohelp and jc_error, have to come from the
 * primer.
 */
package com.syrerio.pf.ua.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * UaBuildHelpSet builds a JavaHelp set from a help topic in a jar, with the help folder of the
 * main resources (stylesheets, DTD and the topics the console names) packed into the help primer jar.
 */
public class UaBuildHelpSetTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Builds a help topic source. The parent attribute is left out when parent is null. The DOCTYPE
   * names the help DTD relative to the file, as ../specs/tivolipfua.dtd.
   */
  private static String topic(String id, String parent, String title, String term, String text)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE topic SYSTEM \"../specs/tivolipfua.dtd\">\n"
        + "<topic id=\"" + id + "\"" + (parent == null ? "" : " parent=\"" + parent + "\"") + ">"
        + "<title>" + title + "</title><indexterm>" + term + "</indexterm>"
        + "<body><p>" + text + "</p></body></topic>\n";
  }

  @Test
  public void mainBuildsHelpSet() throws Exception
  {
    File jar = dir.newFile("topics.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
    {
      // names.symbols defines product as Console, and the topic's title uses &product;. The
      // table-of-contents check expects "Signing on to the Console", so the builder must resolve
      // the entity. The parent jc_intro is not in this jar.
      String[][] files = {
        {"help/en/xml/names.symbols", "<!ENTITY product \"Console\">\n"},
        {"help/en/xml/jc_signon.xml", topic("jc_signon", "jc_intro", "Signing on to the &product;", "password", "Type it.")}};
      for (String[] f : files)
      {
        out.putNextEntry(new ZipEntry(f[0]));
        out.write(f[1].getBytes(StandardCharsets.UTF_8));
      }
    }
    File primer = dir.newFile("primer.jar");
    // Finds the help folder on the class path through a file known to be in it. Paths.get needs a
    // file URI here, so the folder must be a directory, not a jar entry.
    Path help = Paths.get(getClass().getResource("/help/ua_presignon.lst").toURI()).getParent();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(primer)))
    {
      for (Path f : Files.walk(help).filter(Files::isRegularFile).toArray(Path[]::new))
      {
        // Each file keeps its path below the folder, e.g. en/specs/tivolipfua.dtd becomes
        // help/en/specs/tivolipfua.dtd.
        out.putNextEntry(new ZipEntry("help/" + help.relativize(f)));
        out.write(Files.readAllBytes(f));
      }
    }
    File root = new File(dir.getRoot(), "help");

    // The child uses this JVM's java and class path. Its merged output goes to out.txt, so a full
    // output pipe cannot block the child while waitFor waits.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), UaBuildHelpSet.class.getName(),
        "-ua_root", root.getPath(), "-helpprimer", primer.getPath(), "-jarfiles", jar.toURI().toString())
        .redirectErrorStream(true).redirectOutput(dir.newFile("out.txt")).start();
    assertEquals(0, p.waitFor());

    String hs = read(new File(root, "pf.hs"));
    // The help set must point at the English map and search index.
    assertTrue(hs, hs.contains("<mapref location=\"en/pfmap.jhm\"/>") && hs.contains("en/JavaHelpSearch"));
    String map = read(new File(root, "en/pfmap.jhm"));
    // jc_nohelp and jc_error are not in the topic jar, so the map must also take topics from the
    // primer.
    assertTrue(map, map.contains("target=\"jc_signon\" url=\"html/jc_signon.html\"")
        && map.contains("target=\"jc_nohelp\"") && map.contains("target=\"jc_error\""));
    String toc = read(new File(root, "en/pftoc.xml"));
    // The topic's entry must sit inside the entry of its parent, titled "The console", with the
    // entity expanded.
    assertTrue(toc, toc.matches("(?s).*<tocitem text=\"The console\" target=\"jc_intro\">.*"
        + "<tocitem text=\"Signing on to the Console\" target=\"jc_signon\"/>.*"));
    assertTrue(read(new File(root, "en/pfindex.xml")).contains("<indexitem text=\"password\" target=\"jc_signon\"/>"));
    assertTrue(read(new File(root, "en/html/jc_intro.html")).contains("<!--helptopic id=jc_intro -->"));
    // A non-empty DOCS file shows the search index was actually built.
    assertTrue(new File(root, "en/JavaHelpSearch/DOCS").length() > 0);
  }

  private static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }
}
