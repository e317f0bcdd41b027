/*
 * Accepts only entries named exactly invocation or uabuildhs.log, in any directory; the match is
 * case-sensitive and ignores the parent path.
 */
package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;

public class UaUtilityFileFilter implements FileFilter 
{
  private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

  private static final String CLASS_NAME = "UaUtilityFileFilter";
  private static final String RASacc = CLASS_NAME + ":accept";

  /**
   * Only names are compared, so the file need not exist, and every other entry, directories
   * included, is rejected.
   */
  public final boolean accept(File file)
  {
    boolean rc = false;
    String filename = file.getName ();
    if (filename.equals ("invocation")
        || filename.equals ("uabuildhs.log")
        )
    {
      rc = true;
    }
    return rc;
  }
}
