/*
 * Runs the wcmd command line in-process to deploy and retract the launcher and JRE catalog items,
 * then checks the files they leave in a temporary work folder. The second wcmd overload points
 * orb.baseDir and os.name at the test's folder and platform for one call and puts both back
 * afterwards, so each test picks where the hooks write. Launcher tests expect an executable
 * JCLaunch.sh under bin/<platform> that retract removes. JRE tests expect retract to rewrite
 * LOCKCfg.properties and setupEnv.sh from the earlier JRE paths kept in preferences.
 */
package com.syrerio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.core.cli.Wcmd;
import com.syrerio.core.directory.Directory;
import com.syrerio.util.configuration.ExtendedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * `wcmd cd deploy/retract` runs the deploy hooks the kernel settings register (the console
 * launcher's JcLauncherImplRetract, core.JRE) against the kernel's work folder.
 */
public class JREDeployHooksTest
{
  /**
   * Standard input is empty, and any text on error output fails the test with that text as the
   * message, so a zero exit code alone does not pass.
   */
  private static int wcmd(String... args) throws Exception
  {
    StringWriter out = new StringWriter(), err = new StringWriter();
    int rc = Wcmd.run(args, new StringReader(""), out, err);
    assertEquals(err.toString(), "", err.toString());
    return rc;
  }

  /** wcmd with the kernel's work folder and os.name set for the call. */
  private static int wcmd(File work, String os, String... args) throws Exception
  {
    // The lookup must come before orb.baseDir is read, so the saved value is the one the kernel
    // set and not whatever was there before boot.
    Directory.lookup("AccessManager"); // boots the kernel, which sets its work folder orb.baseDir
    String baseDir = System.getProperty("orb.baseDir"), osName = System.getProperty("os.name");
    System.setProperty("orb.baseDir", work.getPath());
    System.setProperty("os.name", os);
    try
    {
      return wcmd(args);
    }
    finally
    {
      // System.setProperty throws NullPointerException on a null value, so this restore requires
      // both properties to have been set before the call.
      System.setProperty("orb.baseDir", baseDir);
      System.setProperty("os.name", osName);
    }
  }

  @Test
  public void launcherDeployWritesStartScriptAndRetractRemovesIt() throws Exception
  {
    File work = Files.createTempDirectory("a7work").toFile();
    // AIX first: JDK 17 has no SunOS port and starts no process (the hook's chmod) as SunOS unless
    // it has started one before
    for (String[] os : new String[][] {{"AIX", "aix4-r1"}, {"SunOS", "solaris2"}})
    {
      // os[0] is the os.name value passed to wcmd and os[1] the platform folder under bin, for
      // example AIX with bin/aix4-r1; the folder is created before deploy.
      File bin = new File(work, "bin/" + os[1]);
      bin.mkdirs();
      assertEquals(0, wcmd(work, os[0], "cd", "deploy", "PsJcLauncherService@1.1.4"));
      File script = new File(bin, "JCLaunch.sh");
      String text = new String(Files.readAllBytes(script.toPath()));
      // The script must hold the quoted work path as ORBDIR and be executable; the failure message
      // prints the whole script.
      assertTrue(text, text.contains("ORBDIR=\"" + work.getPath() + "\"") && script.canExecute());
      assertEquals(0, wcmd(work, os[0], "cd", "retract", "PsJcLauncherService@1.1.4"));
      // Retract must leave the platform folder empty, not just remove JCLaunch.sh.
      assertEquals(0, bin.list().length);
    }
  }

  @Test
  public void startScriptInAFolderWithABlankIsExecutable() throws Exception
  {
    // The blank in the folder name checks that making the script executable works on a path with a
    // space.
    File work = Files.createTempDirectory("a7 work").toFile();
    new File(work, "bin/aix4-r1").mkdirs();
    assertEquals(0, wcmd(work, "AIX", "cd", "deploy", "PsJcLauncherService@1.1.4"));
    assertTrue(new File(work, "bin/aix4-r1/JCLaunch.sh").canExecute());
  }

  @Test
  public void retractPutsTheRecordedJreBack() throws Exception
  {
    File work = Files.createTempDirectory("a7work").toFile();
    File lock = new File(work, "bin/linux/LOCKCfg.properties");
    lock.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(lock)) { w.write("LOCK_JAVADIR=/opt/newjre/bin\n"); }
    File env = new File(work, "setupEnv.sh");
    try (FileWriter w = new FileWriter(env)) { w.write("TKS_BASEDIR=/x\nJAVADIR=/opt/newjre/jre export JAVADIR\n"); }
    File oldJre = new File(work, "oldjre"), olderJre = new File(work, "olderjre");
    // oldPath lists earlier JREs separated by ':', most recent first: the first retract restores
    // oldjre, the second olderjre.
    ExtendedPreferences.forName("/com/syrerio/core/mmcd/jre").put("oldPath", oldJre.getPath() + ":" + olderJre.getPath());

    assertEquals(0, wcmd(work, "Linux", "cd", "deploy", "JRE@5.1.5"));
    assertEquals(0, wcmd(work, "Linux", "cd", "retract", "JRE@5.1.5"));
    // Retract replaces /opt/newjre/bin in LOCK_JAVADIR with the canonical bin folder of the
    // recorded JRE.
    assertEquals(new File(oldJre, "bin").getCanonicalPath(), lockJavaDir(lock));
    String script = new String(Files.readAllBytes(env.toPath()));
    // Only the JAVADIR line changes, from /opt/newjre/jre to oldjre/jre; other lines such as
    // TKS_BASEDIR must stay.
    assertTrue(script, script.contains("JAVADIR=" + oldJre.getPath() + "/jre export JAVADIR"));
    assertTrue(script, script.contains("TKS_BASEDIR=/x"));
    // A second retract moves on to the next recorded entry.
    assertEquals(0, wcmd(work, "Linux", "cd", "retract", "JRE@5.1.5"));
    assertEquals(new File(olderJre, "bin").getCanonicalPath(), lockJavaDir(lock));
  }

  @Test
  public void retractWithoutRecordedJreKeepsTheSetupScript() throws Exception
  {
    File work = Files.createTempDirectory("a7work").toFile();
    File env = new File(work, "setupEnv.sh");
    try (FileWriter w = new FileWriter(env)) { w.write("JAVADIR=/opt/jre/jre export JAVADIR\n"); }
    // With an empty list there is nothing to restore, so retract must leave the setup script
    // exactly as written.
    ExtendedPreferences.forName("/com/syrerio/core/mmcd/jre").put("oldPath", "");

    assertEquals(0, wcmd(work, "Linux", "cd", "deploy", "JRE@5.1.5"));
    assertEquals(0, wcmd(work, "Linux", "cd", "retract", "JRE@5.1.5"));
    assertEquals("JAVADIR=/opt/jre/jre export JAVADIR\n", new String(Files.readAllBytes(env.toPath())));
  }

  private static String lockJavaDir(File lock) throws Exception
  {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(lock)) { p.load(in); }
    return p.getProperty("LOCK_JAVADIR");
  }
}
