package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;

/**
 *  Class UaHtmlFilter
 *
 *  Filter files, accepting every file whose name does not start
 *  with 'glossary'.
 */
public class UaHtmlFilter implements FileFilter {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "UaHtmlFilter";
    private static final String RASacc = CLASS_NAME + ":" + "accept";
    public static final String HTML_EXTENSION = ".html";

    /**
     *  @param filename - filename full path (including directory path)
     *  @return true=accept this file/directory, false=do not accept it
     */
    public final boolean accept(File filename) {
        // glossary files are skipped
        boolean accepted = false;
        // Only the name prefix is checked, case-sensitively: directories and files of any
        // extension pass, so "Glossary.html" is accepted while "glossary.html" and "glossaryA.htm"
        // are not.
        if (!filename.getName().startsWith("glossary")) {
                    accepted = true;
        }

        return accepted;
    }

}
