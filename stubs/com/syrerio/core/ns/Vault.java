/* Stand-in for the kernel (host) type of this name: written from this project's callers. */
package com.syrerio.core.ns;

import com.ibm.distman.voyagerx.security.ssl.sslite.SSLToken;

import java.io.File;
import java.io.IOException;

/**
 * A kernel vault: an SSLToken key store file of named values, with its stash file beside it.
 * A vault file that does not exist cannot be opened (IOException); its stash is made when missing.
 */
public class Vault extends SSLToken
{
  private final File stash;

  public Vault(String file, String stash)
  {
    super(file);
    this.stash = new File(stash);
  }

  public synchronized void open() throws IOException
  {
    if (!stash.exists())
      stash.createNewFile();
    super.open();
  }
}
