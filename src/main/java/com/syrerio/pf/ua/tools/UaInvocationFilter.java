package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;

/**
 *  Class UaInvocationFilter
 *
 *  Filter files and only accept the 'invocation' files.
 */
public class UaInvocationFilter implements FileFilter {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "UaInvocationFilter";
    private static final String RASacc = CLASS_NAME + ":" + "accept";
    public static final String INVOCATION_FILENAME = "invocation";

    /**
     *  @param filename - filename full path (including directory path)
     *  @return true=accept this file/directory, false=do not accept it
     */
    public final boolean accept(File filename) {
      boolean accepted = false;

      // Exact, case-sensitive match on the last name component: "invocation.txt" and "Invocation"
      // are rejected, while a directory named "invocation" is accepted.
      if (filename.getName().equals(INVOCATION_FILENAME)) {
                    accepted = true;
      }

      return accepted;
    }

}
