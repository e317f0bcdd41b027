/*
 * Checks the whole help rebuild path. The test writes a help package jar with two topics into the
 * depot, imports it after the primer package, and runs rebuildhelp. It then waits until a
 * registered help change listener fires and checks the table of contents, the help set and the
 * search index written under work/help. A Semaphore counts listener calls, so the one tryAcquire
 * after each command waits for the reload caused by that command.
 */
package com.syrerio.pf.mcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.pf.common.internal.PfServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

/**
 * `wcmd psmcr rebuildhelp` has the catalog server build the help set of its help packages
 * (the build's primer and a package with two topics) in a child java process and then tell the help
 * change listeners to reload; `wcmd psmcr reloadhelp` tells them again.
 */
public class McrHelpRebuildTest
{
  /**
   * Output is discarded; callers see only the return code.
   */
  private static int wcmd(String... args) throws Exception
  {
    return Wcmd.run(args, new StringReader(""), new StringWriter(), new StringWriter());
  }

  /**
   * The parent attribute is written only when parent is not null. The title appears both as the
   * title and as the body paragraph.
   */
  private static String topic(String id, String parent, String title)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE topic SYSTEM \"../specs/tivolipfua.dtd\">\n"
        + "<topic id=\"" + id + "\"" + (parent == null ? "" : " parent=\"" + parent + "\"") + ">"
        + "<title>" + title + "</title><body><p>" + title + ".</p></body></topic>\n";
  }

  @Test
  public void rebuildhelpBuildsHelpSetOfHelpPackages() throws Exception
  {
    PfServiceLocator.findService("PsMcrImpl", "1.1.4", null);
    // The jar goes into the cd folder under orb.baseDir, named <package>@<version>.jar like the
    // primer beside it.
    File depot = new File(System.getProperty("orb.baseDir"), "cd");
    File jar = new File(depot, "com.syrerio.test.help@1.0.0.jar");
    // Each row is an entry path and its text. helpDefined marks the package as carrying help, and
    // jc_signon names jc_intro as its parent.
    String[][] files = {
      {"package.mcr", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE MCPackage SYSTEM \"mcr.dtd\">\n"
          + "<MCPackage name=\"com.syrerio.test.help\" version=\"1.0.0\" helpDefined=\"true\"/>\n"},
      {"help/en/xml/jc_intro.xml", topic("jc_intro", null, "Welcome")},
      {"help/en/xml/jc_signon.xml", topic("jc_signon", "jc_intro", "Signing on")}};
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
    {
      for (String[] f : files)
      {
        out.putNextEntry(new ZipEntry(f[0]));
        out.write(f[1].getBytes(StandardCharsets.UTF_8));
      }
    }
    File toc = new File("work/help/en/pftoc.xml");
    // Deleting the old table of contents makes its presence after the rebuild proof that this run
    // wrote it.
    toc.delete();
    // No permits at first; each listener call releases one, so each tryAcquire below waits for one
    // reload.
    Semaphore reloads = new Semaphore(0);
    new McrServiceClient().addHelpChangeListener(reloads::release);
    try
    {
      // The primer is imported before the test package.
      assertEquals(0, wcmd("psmcr", "mcimport", new File(depot, "pfuaprimer@1.1.4.jar").getPath()));
      assertEquals(0, wcmd("psmcr", "mcimport", jar.getPath()));
      assertEquals(0, wcmd("psmcr", "rebuildhelp"));
      // the catalog's help builder looks for requests every 30 seconds
      assertTrue(reloads.tryAcquire(120, TimeUnit.SECONDS));
      String text = new String(Files.readAllBytes(toc.toPath()), StandardCharsets.UTF_8);
      // The child topic must appear as a tocitem with its title as text and its id as target.
      assertTrue(text, text.contains("<tocitem text=\"Signing on\" target=\"jc_signon\"/>"));
      assertTrue(new File("work/help/pf.hs").isFile() && new File("work/help/en/JavaHelpSearch/DOCS").isFile());
      assertEquals(0, wcmd("psmcr", "reloadhelp"));
      // reloadhelp alone must cause one more listener call, within a much shorter wait than the
      // rebuild.
      assertTrue(reloads.tryAcquire(10, TimeUnit.SECONDS));
    }
    finally
    {
      // The return code is not checked, so cleanup does not hide the failure that ended the try
      // block.
      wcmd("psmcr", "mcremove", "com.syrerio.test.help@1.0.0");
      jar.delete();
    }
  }
}
