/*
 * Compiles a one-class source with the system Java compiler into a folder laid out as
 * <package>/<version>. It then runs McrPackageClassLoader main on that folder and checks from
 * captured stdout that the class was loaded from there and instantiated.
 */
package com.syrerio.pf.mcr.query;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

/** McrPackageClassLoader <pkg> <version> <class> loads a class from the package's folder <pkg>/<version>. */
public class McrPackageClassLoaderTest
{
  @Test
  public void loadsAndCreatesAClassOfThePackageFolder() throws Exception
  {
    File src = Files.createTempDirectory("clsrc").toFile();
    File source = new File(src, "Hello.java");
    Files.write(source.toPath(),
        "package hello; public class Hello { public String toString() { return \"hello from the package\"; } }"
            .getBytes(StandardCharsets.UTF_8));
    File pkg = new File("target/test-packages/hello.pkg/1.0");
    pkg.mkdirs();
    // A return of 0 means success; -d writes hello/Hello.class below
    // target/test-packages/hello.pkg/1.0.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-d", pkg.getPath(), source.getPath()));

    PrintStream saved = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try
    {
      // The arguments are the package folder, the version subfolder and the class name.
      McrPackageClassLoader.main(new String[] {"target/test-packages/hello.pkg", "1.0", "hello.Hello"});
    }
    finally
    {
      System.setOut(saved);
    }
    // The expected text is the class's toString followed by one line separator, as a println of a
    // new instance prints it.
    assertEquals("hello from the package" + System.lineSeparator(), out.toString());
  }
}
