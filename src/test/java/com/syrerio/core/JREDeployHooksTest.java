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
 * A7: wcmd cd deploy/retract runs the deploy hooks the kernel settings register (the console
 * launcher's JcLauncherImplRetract, core.JRE) against the kernel's work folder.
 */
public class JREDeployHooksTest
{
  private static int wcmd(String... args) throws Exception
  {
    StringWriter out = new StringWriter(), err = new StringWriter();
    int rc = Wcmd.run(args, new StringReader(""), out, err);
    assertEquals(err.toString(), "", err.toString());
    return rc;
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
    File oldJre = new File(work, "oldjre");
    ExtendedPreferences.forName("/com/syrerio/core/mmcd/jre").put("oldPath", oldJre.getPath());

    Directory.lookup("AccessManager"); // boots the kernel, which sets its work folder orb.baseDir
    String baseDir = System.getProperty("orb.baseDir");
    String os = System.getProperty("os.name");
    System.setProperty("orb.baseDir", work.getPath());
    System.setProperty("os.name", "Linux");
    try
    {
      assertEquals(0, wcmd("cd", "deploy", "PsJcLauncherService@1.1.4"));
      assertEquals(0, wcmd("cd", "deploy", "JRE@5.1.5"));
      assertEquals(0, wcmd("cd", "retract", "JRE@5.1.5"));
      assertEquals(0, wcmd("cd", "retract", "PsJcLauncherService@1.1.4"));
    }
    finally
    {
      System.setProperty("orb.baseDir", baseDir);
      System.setProperty("os.name", os);
    }
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(lock)) { p.load(in); }
    assertEquals(new File(oldJre, "bin").getCanonicalPath(), p.getProperty("LOCK_JAVADIR"));
    String script = new String(Files.readAllBytes(env.toPath()));
    assertTrue(script, script.contains("JAVADIR=" + oldJre.getPath() + "/jre export JAVADIR"));
    assertTrue(script, script.contains("TKS_BASEDIR=/x"));
  }
}
