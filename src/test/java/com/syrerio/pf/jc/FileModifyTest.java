package com.syrerio.pf.jc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    FileModify.main(new String[] {file.getPath(), "/opt/jre", "@JRE@"});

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

    assertEquals(new String("Caf\u00e9 /opt/jre \u20ac\n".getBytes(cs), cs), new String(Files.readAllBytes(file.toPath()), cs));
  }
}
