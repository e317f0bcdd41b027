/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.ns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * A small file store of named byte values: the vault file holds the entries, the stash file
 * beside it marks the vault as opened here. open() reads the file (a missing file is an empty
 * vault), save() writes it back.
 */
public class Vault
{
  private final File file;
  private final File stash;
  protected final Properties entries = new Properties();

  public Vault(String file, String stash)
  {
    this.file = new File(file);
    this.stash = new File(stash);
  }

  public synchronized void open() throws IOException
  {
    entries.clear();
    if (file.exists())
    {
      InputStream in = new FileInputStream(file);
      try { entries.load(in); } finally { in.close(); }
    }
  }

  public synchronized void save() throws IOException
  {
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null)
      dir.mkdirs();
    OutputStream out = new FileOutputStream(file);
    try { entries.store(out, "vault"); } finally { out.close(); }
    if (!stash.exists())
      new FileOutputStream(stash).close();
  }

  /** The value stored under the name, or null. */
  public synchronized byte[] getData(String name)
  {
    String v = entries.getProperty(name);
    return v == null ? null : Base64.getDecoder().decode(v);
  }

  public synchronized void addData(String name, byte[] value)
  {
    entries.setProperty(name, Base64.getEncoder().encodeToString(value));
  }
}
