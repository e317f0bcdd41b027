/*
 * Accepts every directory and any file whose name ends in .xml unless that name is in an exclusion
 * list, and maps a dotted category to a stylesheet name through a table; the list and the table
 * both start empty in the constructor.
 */
package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;
import java.util.Hashtable;
import java.util.Vector;

public class UaXmlFilter implements FileFilter {
  private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

  private static final String CLASS_NAME = "UaXmlFilter";
  private static final String RASacc = CLASS_NAME + ":accept";
  public static final String XML_EXTENSION = ".xml";

  public final boolean accept(File file)
  {
    boolean rc = false;
    if (file.isDirectory ())
    {
       rc = true;
    }
    else if (!file.isDirectory ())
    {
      String filename = file.getName ();
      // The .xml test is case-sensitive, so NAME.XML is rejected; exclusion compares the bare
      // name, not the path.
      if (filename.endsWith (UaXmlFilter.XML_EXTENSION) &&
          !excluded (filename))
      {
	rc = true;
      }
    }
    return rc;
  }

  private boolean excluded (String filename)
  {
    return excludedFiles_.contains(filename);
  }

  /**
   * Takes the text from the last dot, dot included, and upper-cases it: ua.help.Topic looks up
   * .TOPIC, so table keys need that form, and a key not in the table gives null.
   */
  public String getXSL (String category)
  {
    String xslName=null;
    int dotPos = 0;
    if ((dotPos=category.lastIndexOf("."))>-1)
    {
      xslName=category.substring(dotPos);
    }
    return (String)xslMapping_.get(xslName.toUpperCase());
  }
  private Vector excludedFiles_;
  private Hashtable xslMapping_;

  public UaXmlFilter()
  {
    excludedFiles_ = new Vector ();
    xslMapping_ = new Hashtable();
  }
}
