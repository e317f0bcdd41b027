/*
 * Selects the files that belong in a pre-signon help set and builds the argument list for a jar
 * command that packages them. A caller constructs it with a root directory and a second base
 * directory, calls processList to load names from ua_presignon.lst under the root, and can then
 * use accept as a FileFilter while walking directories. Names sit in includedFiles_, so accept
 * matches listed names only after processList has run; before that only the path and suffix rules
 * apply. getLocalJarParms uses only paths fixed in the constructor, not the list.
 */
package com.syrerio.pf.ua.tools;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class UaPreSignonFilter implements FileFilter {
  private static final String COPYRIGHT =
            ""
            + "\n\nLicensed Materials - Property of Example Corp"
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

  private static final String CLASS_NAME = "UaPreSignonFilter";
  private static final String RASacc = CLASS_NAME + ":accept";

  /**
   * Looked up directly under the root directory, and passed to the jar command right after -C.
   */
  public static final String INCLUDE_LIST_FILE =
          "ua_presignon.lst";
  
  /**
   * Path under the root, joined with a forward slash, whose existence ksComponentizationXMLExists
   * reports.
   */
  public static final String KS_COMPONENTIZATION_FILE =
          "TIVOLI/PFHelpSet.xml";

  public static final String HELPSET_VERSION =
          "@1.1.0";

  /**
   * Four levels up from the second directory, then export/jars; the jar named in the arguments is
   * written there.
   */
  public static final String EXPORT_JAR_OFFSET =
          ".." + File.separator
          + ".." + File.separator
          + ".." + File.separator
          + ".." + File.separator
          + "export" + File.separator
          + "jars";

  /**
   * Trimmed names from the include list in file order, duplicates kept; only processList fills it.
   */
  private Vector includedFiles_;
  private File rootDir_;
  private File backdoorDir_;
  private File includeListFile_;
  private File ksComponentizationFile_;
  private String jarFileName_;

  /**
   * All paths are computed once here and never recomputed, so both directories must be non-null.
   */
  public UaPreSignonFilter(File rootDir, File backdoorDir) {
    includedFiles_ = new Vector ();
    rootDir_ = null;
    backdoorDir_ = null;
    includeListFile_ = null;
    ksComponentizationFile_ = null;
    jarFileName_ = null;
    rootDir_ = rootDir;
    backdoorDir_ = backdoorDir;
    includeListFile_ = new File(rootDir_,
					  UaPreSignonFilter.INCLUDE_LIST_FILE);
    ksComponentizationFile_ = new File(
            new String(rootDir_.getAbsolutePath()+ "/" + 
               UaPreSignonFilter.KS_COMPONENTIZATION_FILE));
    jarFileName_ = new String (
            backdoorDir_.getAbsolutePath() + File.separator
            + UaPreSignonFilter.EXPORT_JAR_OFFSET + File.separator
            + "PFHelpSet" + UaPreSignonFilter.HELPSET_VERSION
            + ".jar");
  }

  /**
   * Directories always pass so a recursive listing can descend; a file passes if any of the rules
   * below hold, judged by its name and parent path only.
   */
  public final boolean accept(File file)
  {
    boolean rc = false;
    if (file.isDirectory ())
    {
      rc = true;
    }
    else
    {
      String filename = file.getName ();
      String parentDir = file.getParent();
      // The list check compares the bare name, so a listed name matches a file of that name in any
      // directory.
      if (this.included (filename)                          // (1) file is in the presignon list
          || (parentDir != null                             // (2) or
              && parentDir.endsWith ("specs"))              //     is in specs/
          || filename.endsWith (".symbols")                 // (3) or
          || filename.endsWith("PFHelpSet.xml"))            //     componentization file
      {
	rc = true;
      }
    }
    return rc;
  }

  /**
   * Arguments begin with jar cvf and the jar path, then -C with the root so the include list that
   * follows is named relative to it, then the root's *.hs pattern.
   */
  public String[] getLocalJarParms(Vector kslist)
  {
    String rootDirPath = rootDir_.getAbsolutePath ();

	Vector parms = new Vector();
	parms.addElement("jar");
	parms.addElement("cvf");
	parms.addElement(jarFileName_);
	parms.addElement("-C");
	parms.addElement(rootDirPath);
	parms.addElement(UaPreSignonFilter.INCLUDE_LIST_FILE);
	parms.addElement(rootDirPath+"/*.hs");

	for (int i=0; i < kslist.size(); i++)
	  {
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/specs/*.css");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/specs/*.js");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/specs/*.ent");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/*.xml");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/*.jhm");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/html/*.html");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/images/*.gif");
	    parms.addElement(rootDirPath+"/"+kslist.elementAt(i)+"/JavaHelpSearch/*");
        if (i == 0)
          parms.addElement(rootDirPath+"/"+"TIVOLI"+"/*");
	  }
    String[] parmStrings = new String[parms.size()];
    for (int i=0; i<parms.size(); i++)
    {
      parmStrings[i] = (String)parms.elementAt(i);
    }
    return parmStrings;
  }

  private boolean included(String filename)
  {
    return includedFiles_.contains(filename);
  }

  public boolean ksComponentizationXMLExists()
  {
    return ksComponentizationFile_.exists();
  }

  public boolean presignonListExists()
  {
    return includeListFile_.exists();
  }

  // Reads the include list, one file name per line
  public boolean processList()
  {
    // Returns true whenever the list file exists, even if reading it then fails with a printed
    // message; a missing file returns false and leaves the list untouched.
    boolean ok = false;
    if (includeListFile_.exists())
    {
      ok = true;
      try
      {
	InputStreamReader reader = new FileReader(includeListFile_);
        int ch;
        String line="";
        // Reads one char at a time and only '\n' ends a line; trim drops a trailing '\r' and blank
        // lines, so a.html\r\n\r\nb.html yields a.html and b.html.
        while ((ch=reader.read())!=-1)
        {
          if ((char)ch=='\n')
          {
            if (!line.trim().equals(""))
            {
              // Names are appended, so calling processList twice repeats them; contains still
              // finds them.
              includedFiles_.addElement(line.trim());
            }
            line="";
          }
          else
          {
            line += (char)ch;
          }
        }
        // The last line counts even without a closing newline.
        if (!line.trim().equals (""))
        {
           includedFiles_.addElement(line.trim());
        }
	reader.close();
      }
      catch (FileNotFoundException e)
      {
	System.out.println("Couldn't find the include list file: " +
			   rootDir_.getAbsolutePath() + "/" +
			   UaPreSignonFilter.INCLUDE_LIST_FILE);
      }
      catch (IOException io)
      {
	System.out.println("Problem reading from include list file: " +
			   rootDir_.getAbsolutePath() + "/" +
			   UaPreSignonFilter.INCLUDE_LIST_FILE);
      }
    }
    return ok;
  }
}
