package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;

/**
 *  Class UaJarFilter
 *
 *  Filter files and only accept '.jar' files that are not directories.
 */
public class UaJarFilter implements FileFilter {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "UaJarFilter";
    private static final String RASacc = CLASS_NAME + ":" + "accept";
    public static final String JAR_EXTENSION = ".jar";

    /**
     *  @param filename - full path filename (including directory path)
     *  @return true=accept, false=do not accept
     */
    public final boolean accept(File filename) {
      boolean accepted = false;


      // directories are never accepted
      if (filename.isDirectory()) {
        accepted = false;
            } else if (filename.getName().endsWith(JAR_EXTENSION)) {
        accepted = true;
      }

      return accepted;
        }

}
