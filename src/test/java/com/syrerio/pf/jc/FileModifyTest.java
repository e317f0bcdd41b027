package com.syrerio.pf.jc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** D10: FileModify FileName Target Source puts Target wherever Source stands in the file. */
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
}
