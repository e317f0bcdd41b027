/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.mmcd.util.jartools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Extracts chosen entries of a jar into a folder. */
public class SelectiveJarExtractor
{
  private final String source;
  private final File dest;

  public SelectiveJarExtractor(String source, String dest)
  {
    this.source = source;
    this.dest = new File(dest);
  }

  /** The names of all entries of the jar. */
  public String[] getEntryStrings() throws IOException
  {
    JarFile jar = new JarFile(source);
    try
    {
      List names = new ArrayList();
      for (Enumeration e = jar.entries(); e.hasMoreElements(); )
        names.add(((JarEntry)e.nextElement()).getName());
      return (String[])names.toArray(new String[0]);
    }
    finally
    {
      jar.close();
    }
  }

  public void ExtractEntries(String[] names) throws IOException
  {
    JarFile jar = new JarFile(source);
    try
    {
      String root = dest.getCanonicalPath() + File.separator;
      for (int i = 0; i < names.length; i++)
      {
        JarEntry entry = jar.getJarEntry(names[i]);
        if (entry == null)
          throw new IOException("No entry " + names[i] + " in " + source);
        File out = new File(dest, entry.getName());
        if (!out.getCanonicalPath().startsWith(root))
          throw new IOException("Entry outside the folder: " + entry.getName());
        if (entry.isDirectory())
        {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        InputStream in = jar.getInputStream(entry);
        OutputStream os = new FileOutputStream(out);
        try
        {
          byte[] buf = new byte[8192];
          for (int n; (n = in.read(buf)) > 0; )
            os.write(buf, 0, n);
        }
        finally
        {
          os.close();
          in.close();
        }
      }
    }
    finally
    {
      jar.close();
    }
  }
}
