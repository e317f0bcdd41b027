/* Stand-in for the outside logging library (com.ibm.logging): written from this project's callers. */
package com.ibm.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes records a line each to standard error, or appended to the file that the system
 * property com.syrerio.util.logging.file names. A stopped handler drops records until started.
 */
public class Handler implements IHandler
{
  private PrintStream out;
  private boolean started = true;

  public synchronized void start()
  {
    started = true;
  }

  public synchronized void stop()
  {
    started = false;
    if (out != null && out != System.err) {
      out.close();
    }
    out = null;
  }

  public synchronized void write(String line)
  {
    if (!started) {
      return;
    }
    if (out == null) {
      String file = System.getProperty("com.syrerio.util.logging.file");
      out = System.err;
      if (file != null) {
        try {
          out = new PrintStream(new FileOutputStream(file, true), true);
        }
        catch (IOException e) {
          System.err.println("log file " + file + ": " + e);
        }
      }
    }
    out.println(line);
  }
}
