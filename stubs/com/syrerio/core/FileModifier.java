/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** Edits a text file line by line; close() writes the changes back. */
public class FileModifier
{
  private final File file;
  private final List lines = new ArrayList();
  private boolean changed;

  public FileModifier(File file)
  {
    this.file = file;
    try
    {
      BufferedReader in = new BufferedReader(new FileReader(file));
      try
      {
        for (String l; (l = in.readLine()) != null; )
          lines.add(l);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Cannot read " + file + ": " + e);
    }
  }

  /** Every line starting with the prefix becomes the given line. */
  public void replaceLinesThatStartWith(String prefix, String line)
  {
    for (int i = 0; i < lines.size(); i++)
      if (((String)lines.get(i)).startsWith(prefix))
      {
        lines.set(i, line);
        changed = true;
      }
  }

  public void close()
  {
    if (!changed)
      return;
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(file));
      try
      {
        for (int i = 0; i < lines.size(); i++)
          out.println(lines.get(i));
      }
      finally
      {
        out.close();
      }
      changed = false;
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Cannot write " + file + ": " + e);
    }
  }
}
