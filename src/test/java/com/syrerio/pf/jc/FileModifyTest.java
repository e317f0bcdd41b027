/*
 * Checks that FileModify's main rewrites a file in place, replacing each occurrence of its third
 * argument with its second. Each test writes a temp file, runs main either directly or in a child
 * JVM, then reads the file back and compares the whole text.
 */
package com.syrerio.pf.jc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

/** FileModify FileName Target Source puts Target wherever Source stands in the file. */
public class FileModifyTest
{
  @Test
  public void mainReplacesEveryOccurrenceOnEveryLine() throws Exception
  {
    File file = File.createTempFile("filemodify", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), "JAVA=@JRE@/bin @JRE@\nnone here\n".getBytes(StandardCharsets.US_ASCII));

    // The arguments are the file, then the new text, then the text to find.
    FileModify.main(new String[] {file.getPath(), "/opt/jre", "@JRE@"});

    // Both markers on the first line change, and the second line and the final newline stay as
    // they were.
    assertEquals("JAVA=/opt/jre/bin /opt/jre\nnone here\n",
                 new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
  }

  @Test
  public void mainKeepsCharactersBeyondOneByte() throws Exception
  {
    File file = File.createTempFile("filemodify", ".txt");
    file.deleteOnExit();
    Charset cs = Charset.defaultCharset(); // the charset FileModify reads and writes with
    Files.write(file.toPath(), "Caf\u00e9 @JRE@ \u20ac\n".getBytes(cs));

    FileModify.main(new String[] {file.getPath(), "/opt/jre", "@JRE@"});

    // The expected text is encoded and decoded with the same charset, so a charset that cannot
    // hold é or € still gives a matching string.
    assertEquals(new String("Caf\u00e9 /opt/jre \u20ac\n".getBytes(cs), cs), new String(Files.readAllBytes(file.toPath()), cs));
  }

  /** The temp folder on another file system (tmpfs) and no cp to copy with: the file still gets its new text. */
  @Test
  public void mainReplacesWithTempFolderOnAnotherFileSystem() throws Exception
  {
    // The test is skipped where /dev/shm is missing or cannot be written.
    Assume.assumeTrue(new File("/dev/shm").canWrite());
    File file = File.createTempFile("filemodify", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), "JAVA=@JRE@\n".getBytes(StandardCharsets.US_ASCII));

    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.io.tmpdir=/dev/shm",
        "-cp", System.getProperty("java.class.path"), FileModify.class.getName(), file.getPath(), "/opt/jre", "@JRE@");
    // With PATH pointing nowhere, no external program can be found by name.
    pb.environment().put("PATH", "/nonexistent");
    assertEquals(0, pb.inheritIO().start().waitFor());

    assertEquals("JAVA=/opt/jre\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
  }
}
