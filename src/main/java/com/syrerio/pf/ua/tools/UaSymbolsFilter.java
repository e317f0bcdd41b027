/*
 * Accepts a File exactly when its name ends in .symbols, case-sensitively and whether it is a file
 * or a directory; UaParse uses it to list the symbol files it declares as entities.
 */
package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;

public class UaSymbolsFilter implements FileFilter {
  private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

  private static final String CLASS_NAME = "UaSymbolsFilter";
  private static final String RASacc = CLASS_NAME + ":accept";
  public static final String SYMBOLS_EXTENSION = ".symbols";

  /**
   * Only the name is checked, not the file system, so a path that doesn't exist still passes when
   * named so.
   */
  public final boolean accept(File file)
  {
    boolean rc = false;
    String filename = file.getName ();
    if (filename.endsWith (UaSymbolsFilter.SYMBOLS_EXTENSION))
    {
      rc = true;
    }
    return rc;
  }
}
