/*
 * Installs and removes a desktop launch shortcut on Windows 2000/NT, or a configured start script
 * on AIX and SunOS, under the directory named by the orb.baseDir system property. install() and
 * uninstall() both read the debug preference first, then branch on the exact os.name value, and
 * return false for any other platform. Install copies class-path resources listed in per-platform
 * tables into a platform bin subdirectory through getFilesFromThisJar and unjarFile. It then
 * either creates the shortcut through JW32Shortcut, or fills the script template and marks the
 * result executable with executeCmd. Uninstall deletes the shortcut and the files named in the
 * matching removal tables.
 */
package com.syrerio.pf.jc;

import com.syrerio.jw32utils.JW32Shortcut;
import com.syrerio.jw32utils.WindowsNativeException;
import com.syrerio.util.configuration.Preferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

/*
 *   Install and uninstall the Jc launch icon on Windows,
 *   or the Jc start script on AIX and SunOS.
 */
public class JcIcon
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   /**
    * Compared with equals against System.getProperty("os.name"), so only these exact strings
    * select a platform branch; "Windows NT" and "Windows 2000" share the Windows branch.
    */
   private static String WIN2Kos="Windows 2000";
   private static String AIXos="AIX";
   private static String SUNos="SunOS";
   private static String NTos="Windows NT";
   /**
    * Relative to the install base directory; for example a base of C:\base gives
    * C:\base\bin\w32-ix86, where the extracted files and the shortcut's target live.
    */
   private static String W32path=
     new StringBuffer("bin").append(File.separator).append("w32-ix86").toString(); 
   /**
    * Each row is {class-path resource directory, file name}; the two are concatenated to find the
    * resource, and the name alone is used for the extracted file. Every name here also appears in
    * W32filesToUnInstall, so uninstall removes what install wrote.
    */
   private static String[][] W32filesToInstall={ 
	{"com/syrerio/pf/jc/","jw32utils.dll"},
	{"com/syrerio/pf/jc/","launch_icon.ico"},
	{"com/syrerio/pf/jc/","JCLaunch.bat"},
	{"com/syrerio/pf/jc/",".JCLauncher_p"},
        {"com/syrerio/pf/jc/","sleepfor.exe"},
        {"com/syrerio/pf/jc/","JCH.bat"},
   };
   /**
    * Names only, resolved against the same bin\w32-ix86 directory used at install time; keep in
    * step with W32filesToInstall.
    */
   private static String[] W32filesToUnInstall={ 
	"jw32utils.dll",
	"launch_icon.ico",
	"JCLaunch.bat",
	".JCLauncher_p",
        "sleepfor.exe",
        "JCH.bat",
   };
   private static String AIXpath=
     new StringBuffer("bin").append(File.separator).append("aix4-r1").toString(); 
   /**
    * Used in install to locate the extracted template JCLaunch.shAIX; it is not passed to
    * getFilesFromThisJar, which receives an empty suffix, so the template keeps its suffixed name
    * on disk.
    */
   private static String AIXsuffix="AIX";
   /**
    * The template is extracted unchanged and then rewritten into JCLaunch.sh through FileModify,
    * which is why the uninstall list names both files.
    */
   private static String[][] AIXfilesToInstall={ 
	{"com/syrerio/pf/jc/","JCLaunch.shAIX"},
	{"com/syrerio/pf/jc/",".JCLauncher_p"},
   };
   /**
    * The generated start script JCLaunch.sh and the extracted template it was made from.
    */
   private static String[] AIXfilesToUnInstall={ 
	"JCLaunch.sh",
	"JCLaunch.shAIX",
	".JCLauncher_p",
   };
   private static String SUNpath=
     new StringBuffer("bin").append(File.separator).append("solaris2").toString(); 
   /**
    * Plays the same role for SunOS as AIXsuffix, naming the template JCLaunch.shSUN that is read
    * when JCLaunch.sh is generated.
    */
   private static String SUNsuffix="SUN";
   private static String[][] SUNfilesToInstall={ 
	{"com/syrerio/pf/jc/","JCLaunch.shSUN"},
	{"com/syrerio/pf/jc/",".JCLauncher_p"},
   };
   private static String[] SUNfilesToUnInstall={ 
	"JCLaunch.sh",
	"JCLaunch.shSUN",
	".JCLauncher_p",
   };
//set through the jcIconDebug preference to display debug messages
   private boolean DEBUG=false;
   /**
    * Platform separator used for every file path built here; resource names in the install tables
    * use forward slashes instead, because class loader resource names always do.
    */
   private static String slash=File.separator;

   /**
    * Appends location to java.library.path after a semicolon, the Windows path delimiter, so
    * earlier entries are kept; an unset property gives ";location". Returns false only when
    * setting the property throws SecurityException. Both install and uninstall call this before
    * touching JW32Shortcut.
    */
   private boolean addToPathNT(String location)
   {
     String propName="java.library.path";
     String outPath=null;
     boolean returnCode=true;
     
     String pathName=System.getProperty(propName,"");
     if (DEBUG)
     {
        System.out.println(new StringBuffer("PropertyBefore:").append(System.getProperty(propName,"")).toString());
        System.out.println(new StringBuffer("path0=").append(pathName).toString());
     }
     outPath=new StringBuffer(pathName).append(";").append(location).toString();
     if (DEBUG)
        System.out.println(new StringBuffer("path1=").append(outPath).toString());
     
     try
     {
        System.setProperty("java.library.path",outPath);
     }
     catch (SecurityException secexc)
     {
        secexc.printStackTrace();
        returnCode=false;
     }
     if (DEBUG)
     {
       System.out.println(new StringBuffer("PropertyAfter:").append(System.getProperty(propName,"")).toString());
     }
     return returnCode;
  }

  /**
   * Runs cmd as a single command line and returns its standard output lines; failure handling is
   * that of the two-argument form.
   */
  public String []executeCmd(String cmd)
  {
     return executeCmd(cmd,null);
  }

  /**
   * As executeCmd(String), but runs cmdArray as separate arguments when it is not null; cmd is
   * then used only in messages.
   */
  private String []executeCmd(String cmd,String[] cmdArray)
  {
     Vector myResult=new Vector();
     BufferedReader reader=null;
     String line="";
     Process p=null;

     try
     {
       // Passing the arguments as an array keeps a path containing spaces as one argument, whereas
       // the single-string form is split on whitespace by Runtime.exec.
       p=(cmdArray!=null)?Runtime.getRuntime().exec(cmdArray):Runtime.getRuntime().exec(cmd);
       reader=new BufferedReader( new InputStreamReader(p.getInputStream()));
       while ((line=reader.readLine())!=null)
       {
        myResult.addElement(line);
       }
       // A nonzero exit status is turned into an exception so it takes the same logging path as a
       // launch or read failure; the lines already read are still returned, so callers get a
       // possibly partial or empty array, never null.
       if (p.waitFor()==0)
       {
       }
       else
       {
         throw new Exception();
       }
     }
     catch (Exception e)
     {
        System.out.println("*** exception in executeCMD");
        System.out.println(new StringBuffer(" Exception for command:").append(cmd).toString());
        e.printStackTrace();
       
     }

     finally
     {
        // Runs whether or not the command succeeded, releasing the process streams; close failures
        // are ignored.
        try{if (reader!=null) reader.close();}catch(IOException ioe){}
        try{if (p!=null) p.getErrorStream().close();}catch(IOException ioe){}
     }

     String[] retArray=new String[myResult.size()]; 

     myResult.copyInto(retArray);
     if (DEBUG) 
     {
        System.out.println(new StringBuffer(" Success for command:").append(cmd).toString());
     }
     return retArray;
  }

  /**
   * For each {dir, name} row, builds the resource name dir+name and the target path
   * targetDirName/name, stripping osSuffix from the end of name when it matches, then copies the
   * resource with unjarFile. Example: name "JCLaunch.shAIX", suffix "AIX" and target "/b" give
   * "/b/JCLaunch.sh"; a null or empty suffix leaves names unchanged. Returns false at the first
   * resource that cannot be copied and processes no further rows; files already written stay.
   */
  public boolean getFilesFromThisJar(String [][]filesToInstall,String targetDirName,String osSuffix)
  {
      boolean unjarSuccess=true;
      String dirbase=null;
      String baseName=null;
      String newFileName=null;
      String sourceName=null;
      String unjarOut=null;
      int suffixlen=0;
 
     if (DEBUG) 
     {
        System.out.println(new StringBuffer("filesToInstall.length=").append(filesToInstall.length).toString());
     }
     for (int root=0;root<filesToInstall.length;root++)
     {
        dirbase=filesToInstall[root][0];
        if (DEBUG) 
        {
          System.out.println(new StringBuffer("dirbase[").append(root).append("]=").append(dirbase).toString());
        }
        baseName=filesToInstall[root][1];
        if (DEBUG) 
        {
          System.out.println(new StringBuffer("baseName[").append(root).append("]=").append(baseName).toString());
        }
        sourceName=new StringBuffer(dirbase).append(baseName).toString();
        if (DEBUG) 
        {
          System.out.println(new StringBuffer("sourceName[").append(root).append("]=").append(sourceName).toString());
        }
        if (DEBUG) 
        { 
          System.out.println(new StringBuffer("baseName:").append(baseName).toString());
          System.out.println(new StringBuffer("baseName.length:").append(baseName.length()).toString());
          System.out.println(new StringBuffer("suffix:").append(osSuffix).toString());
        } 
        // null becomes -1 and an empty suffix becomes 0; both skip the stripping below.
        if (osSuffix==null) 
        {
           if (DEBUG) System.out.println("suffix.length:null");
           suffixlen=-1;
        }
        else
        {
           if (DEBUG) System.out.println(new StringBuffer("suffix.length:").append(osSuffix.length()).toString());
           suffixlen=osSuffix.length();
           if (DEBUG)
           {
              System.out.println(new StringBuffer("base suffix=").
                   append(baseName.substring(baseName.length()-suffixlen)).toString());
           }
        }
        if ((suffixlen!=-1)&&(suffixlen!=0))
        {
          // Only a name that really ends with the suffix loses it; other rows in the same table,
          // such as .JCLauncher_p, keep their full name.
          if (baseName.substring(baseName.length()-suffixlen).equals(osSuffix))
          {
            newFileName=new StringBuffer(targetDirName).append(slash).
                 append(baseName.substring(0,baseName.length()-suffixlen)).toString();
             /* file with the os suffix stripped */
            if (DEBUG) 
            {
              System.out.println(new StringBuffer("newFileName clean=").append(newFileName).toString());
            }
          }
          else
          {
            newFileName=new StringBuffer(targetDirName).append(slash).append(baseName).toString();
             /* other file*/
            if (DEBUG) 
            {
              System.out.println(new StringBuffer("newFileName normal=").append(newFileName).toString());
            }
          }
        }
        else
        {
            newFileName=new StringBuffer(targetDirName).append(slash).append(baseName).toString();
             /* other file*/
            if (DEBUG) 
            {
              System.out.println(new StringBuffer("newFileName normal=").append(newFileName).toString());
            }
        }
        if (DEBUG) 
        {
           System.out.println(new StringBuffer("newFileName[").append(root).append("]=").append(newFileName).toString());
        }
//extract file from jar file via class loader
        unjarOut=new StringBuffer("x").append(unjarFile(sourceName,newFileName)).toString(); 
        if (DEBUG) 
        {
            System.out.println(new StringBuffer("resultpath[").append(root).append("]=").append(unjarOut).toString());
        }
        // StringBuffer.append of a null String adds the text "null", so the "x" prefix turns a
        // null result from unjarFile into exactly "xnull", while a real path yields something
        // else.
        if (unjarOut.equals("xnull"))
        {
          System.out.println(new StringBuffer("Failed Bootprint Jc Icon install: could not find file ").append(dirbase).append(baseName).append(" in Classloader\n").toString()); 
          unjarSuccess=false; /*failure condition*/ 
          break; /*leave file processing loop*/
        }
     }
     return unjarSuccess;
  }

  /**
   * May return null when the property is unset; install and uninstall then throw
   * NullPointerException as soon as new StringBuffer is built from that null value.
   */
  public String getInstallBaseDir()
  {
     //use orb.baseDir property.
     return System.getProperty("orb.baseDir");
  }

  /**
   * The value is compared exactly against the platform constants; a null os.name makes install and
   * uninstall throw NullPointerException at the first equals.
   */
  public String getOStype()
  {
     return System.getProperty("os.name");
  }
  /**
   * Returns true when every step for the detected platform completed, and false at the first
   * failed step, which is also printed. The Windows branch must extend the library path before
   * extracting files and calling JW32Shortcut; the Unix branches must extract the template before
   * generating JCLaunch.sh from it, and generate it before chmod.
   */
  public boolean install()
  {
     String osType=null;
     String orbdir=null;
     String [] result=null;
     String cmd=null;
     String infile=null;
     String targetfile=null;
     boolean rcode=true; //good till proven otherwise
     boolean threadCompliancy=true;
     String[][] filesToInstall=null;
     String targetDir=null;
     String osSuffix=null;

     setDebug();
     osType=getOStype();
     orbdir=getInstallBaseDir();
     if (DEBUG) 
     {
        System.out.println(new StringBuffer("Icon install orbdir=").append(orbdir).toString());
     }
//install on win2k
     if ((osType.equals(WIN2Kos))||(osType.equals(NTos)))
     {
       if (DEBUG) 
       {
         System.out.println("Icon install for W32");
       }
       // Must run before the shortcut call below; a false result stops installation before any
       // file is extracted.
       rcode=addToPathNT(new StringBuffer(orbdir).append(slash).append(W32path).toString());
       if (!rcode)
       {
          System.out.println("Failed Bootprint Jc Icon install: could not add jw32utils.dll location to Path"); 
          return rcode;
       }
       if (DEBUG) 
       {
         System.out.println("Icon install added path for dll");
       }
       filesToInstall=W32filesToInstall;
       targetDir=new StringBuffer(orbdir).append(slash).append(W32path).toString();
       // An empty suffix gives suffix length 0 in getFilesFromThisJar, so every file keeps its
       // resource name.
       osSuffix="";
       rcode=getFilesFromThisJar(filesToInstall,targetDir,osSuffix);  
       if (!rcode)
       {
          System.out.println("Icon install failed extracting files from classloader"); 
          return rcode;
       }
       if (DEBUG) 
       {
         System.out.println("Icon install extracted files from classloader");
       }
       String ExplorerLabel="Tivoli Console"; /* Displayed to user*/
       // The shortcut runs JCLaunch.bat and shows launch_icon.ico from the directory the files
       // were just extracted into, so extraction has to succeed first.
       String targetdir=new StringBuffer(orbdir).append(slash).append(W32path).toString();
       /*Icon exec*/
       String pathToIcon=new StringBuffer(targetdir).append(slash).append("JCLaunch.bat").toString();
       /*Hover text*/
       String descriptionText=" Start the Tivoli Console";
       /*Batch file that sets env vars*/
       String setupenvbat=new StringBuffer(orbdir).append(slash).append("setupEnv.bat").toString();
       /*Dir for shortcut to work in*/
       String runFrom=orbdir;
       String iconLocation=new StringBuffer(targetdir).append(slash).append("launch_icon.ico").toString();
       int iconPos=0;
       int hotkeyPos=2;
       int showCommand=2;
       // Reset to false so that only a normal return from createShortcut marks success; each
       // caught failure returns false directly, and any other runtime exception propagates to the
       // caller.
       threadCompliancy=false; /*true if success*/
       try
       {
          JW32Shortcut.createShortcut(ExplorerLabel,
                      pathToIcon,
                      descriptionText,
                      setupenvbat,
                      runFrom,
                      iconLocation,
                      iconPos,
                      hotkeyPos,
                      showCommand);
          threadCompliancy=true;
       }
       catch (SecurityException secException)
       {
         System.out.println("Icon install SecurityException");
         secException.printStackTrace();
         return false;
       }
       catch (UnsatisfiedLinkError linkException)
       {
         System.out.println("Icon install UnsatisfiedLinkError Exception");
         linkException.printStackTrace();
         return false;
       }
       catch (WindowsNativeException winException)
       {
         System.out.println("Icon install WindowsNativeException");
         winException.printStackTrace();
         return false;
       }
       if (threadCompliancy)
       {
         if (DEBUG) 
         {
           System.out.println("Icon install for NT succeeded");
         }
       }
       else
       {
         System.out.println("Icon install for NT failed");
         rcode=false;
       }
     }
 //install for Aix 
     else if (osType.equals(AIXos))
     {
       if (DEBUG) 
       {
         System.out.println("Start script install for AIX");
       }
     
       filesToInstall=AIXfilesToInstall;
       targetDir=new StringBuffer(orbdir).append(slash).append(AIXpath).toString();
       osSuffix="";
       rcode=getFilesFromThisJar(filesToInstall,targetDir,osSuffix);  
       if (!rcode)
       {
          System.out.println("Start script install failed extracting files from classloader"); 
          return rcode;
       }
       if (DEBUG) 
       {
         System.out.println("Start script install extracted files from classloader");
       }
       // The template is the file extracted above under its suffixed name; the generated script
       // drops the suffix.
       infile=new StringBuffer(orbdir).append(slash).append(AIXpath).
                       append(slash).append("JCLaunch.sh").append(AIXsuffix).toString();
       targetfile=new StringBuffer(orbdir).append(slash).append(AIXpath).
                       append(slash).append("JCLaunch.sh").toString();
       if (DEBUG) 
       {
          System.out.println(new StringBuffer("Start script install configure theinfile ").
                                append(infile).toString());
          System.out.println(new StringBuffer("Start script install configure thetargetfile ").
                                append(targetfile).toString());
       }
//use config utility to configure the start script
       FileModify modifyingFile = new FileModify(targetfile);
       // Passed to formFileUsingTemplate together with infile and targetfile, pairing the token
       // ORBDIRTOKEN with the install base directory.
       HashMap configVectorHash= new HashMap();
       configVectorHash.put("ORBDIRTOKEN",orbdir);
       modifyingFile.formFileUsingTemplate(infile ,targetfile,configVectorHash);
//configuration complete       
       if (DEBUG) 
       {
          System.out.println(new StringBuffer("Start script install chmod 755 ").
                              append(targetfile).toString());
       }
       cmd=new StringBuffer("/usr/bin/chmod 755 ").append(targetfile).toString();
       // The command string and the argument array describe the same chmod, and the string is used
       // only in messages. Its output is shown only under debug, and a chmod failure is printed by
       // executeCmd but does not change rcode.
       result=executeCmd(cmd,new String[]{"/usr/bin/chmod","755",targetfile});
       if (DEBUG) {printStringArraySysOut(result);}
       if (rcode)
       {
         if (DEBUG) 
         {
           System.out.println("Start script install for AIX succeeded");
         }
       }
       else
       {
         System.out.println("Start script install for AIX failed");
       }
     }
//install for SUN
     else if (osType.equals(SUNos))
     {
       if (DEBUG) 
       {
         System.out.println("Start script install for SUN");
       }
     
       filesToInstall=SUNfilesToInstall;
       targetDir=new StringBuffer(orbdir).append(slash).append(SUNpath).toString();
       osSuffix="";
       rcode=getFilesFromThisJar(filesToInstall,targetDir,osSuffix);  
       if (!rcode)
       {
          System.out.println("Start script install failed extracting files from classloader"); 
          return rcode;
       }
       if (DEBUG) 
       {
         System.out.println("Start script install extracted files from classloader");
       }
       infile=new StringBuffer(orbdir).append(slash).append(SUNpath).
                       append(slash).append("JCLaunch.sh").append(SUNsuffix).toString();
       targetfile=new StringBuffer(orbdir).append(slash).append(SUNpath).
                       append(slash).append("JCLaunch.sh").toString();
       if (DEBUG) 
       {
          System.out.println(new StringBuffer("Start script install configure theinfile ").
                                append(infile).toString());
          System.out.println(new StringBuffer("Start script install configure thetargetfile ").
                                append(targetfile).toString());
       }
//use config utility to configure the start script
       FileModify modifyingFile = new FileModify(targetfile);
       HashMap configVectorHash= new HashMap();
       configVectorHash.put("ORBDIRTOKEN",orbdir);
       modifyingFile.formFileUsingTemplate(infile ,targetfile,configVectorHash);
//configuration complete       
       if (DEBUG) 
       {
          System.out.println(new StringBuffer("Start script install chmod 755 ").
                              append(targetfile).toString());
       }
       // SunOS uses /bin/chmod where AIX uses /usr/bin/chmod; otherwise this branch follows the
       // AIX one step for step.
       cmd=new StringBuffer("/bin/chmod 755 ").append(targetfile).toString();
       result=executeCmd(cmd,new String[]{"/bin/chmod","755",targetfile});
       if (DEBUG) {printStringArraySysOut(result);}
       if (rcode)
       {
         if (DEBUG) 
         {
           System.out.println("Start script install for SUN succeeded");
         }
       }
       else
       {
         System.out.println("Start script install for SUN failed");
       }
     }
     else
     {
       // Any os.name other than the four constants, including other Windows versions, ends here
       // with false and nothing written.
       System.out.println(new StringBuffer("Failed Jc Icon/script Install: Unsupported platform type:").
                             append(osType).toString());
       rcode=false;
     }
     return rcode;
  }

    /**
     * Prints each line with its index only while DEBUG is set, so callers may call it
     * unconditionally; a null array throws NullPointerException when DEBUG is true.
     */
    public void printStringArraySysOut(String []inArray)
    {
        if (DEBUG)
	{
         System.out.println(new StringBuffer("printStringArray of size=").append(inArray.length).toString());
         for (int i=0;i<inArray.length;i++)
         {
            System.out.println(new StringBuffer("Line[").append(i).append("]=").
                                 append(inArray[i]).toString());
         }
        }
    }

    /**
     * Reads the jcIconDebug preference for this package; only the exact lowercase "true" enables
     * debug output, and nothing here turns it back off once it is set on this instance.
     */
    private void setDebug()
    {
      //Turn on debug output when the jcIconDebug preference is "true"
      Preferences prefs=Preferences.forPackage(this);
      String DebugPref=prefs.get("jcIconDebug","false");
      if ((DebugPref.equals("true")))
      {
         DEBUG=true;
      }
    }

    /**
     * Mirrors install. On Windows it extends the library path, deletes the shortcut by its label,
     * then deletes each extracted file; on AIX and SunOS it deletes the generated script, its
     * template and the extra file. Files that cannot be deleted, including ones never installed,
     * are only reported and leave rcode true; a SecurityException or a failed path or shortcut
     * step returns false at once.
     */
    public boolean uninstall()
    {
     String osType=null;
     String inDir=getInstallBaseDir();
     boolean rcode=true; /*assume success*/
     String badDeletePath="";
     File fileToDelete=null;
     String ExplorerLabel="Tivoli Console"; /* Shortcut name*/

     setDebug();
     osType=getOStype();
     if ((osType.equals(WIN2Kos))||(osType.equals(NTos)))
     {
       if (DEBUG) 
       {
         System.out.println("Icon uninstall for W32");
       }
       rcode=addToPathNT(new StringBuffer(inDir).append(slash).append(W32path).toString());
       if (!rcode)
       {
          System.out.println("Failed Bootprint Jc Icon uninstall: could not add jw32utils.dll location to Path"); 
          return rcode;
       }
       if (DEBUG) 
       {
         System.out.println("Icon uninstall added path for dll");
       }
       try
       {
         // Finds the shortcut by the same label that install passed to createShortcut, so the two
         // labels must stay identical.
         JW32Shortcut.loadShortcut(ExplorerLabel,2).deleteShortcut();
       }
       catch (SecurityException secException)
       {
         System.out.println("Icon uninstall SecurityException");
         secException.printStackTrace();
         return false;
       }
       catch (UnsatisfiedLinkError linkException)
       {
         System.out.println("Icon uninstall UnsatisfiedLinkError Exception");
         linkException.printStackTrace();
         return false;
       }
       catch (WindowsNativeException winException)
       {
         System.out.println("Icon uninstall WindowsNativeException");
         winException.printStackTrace();
         return false;
       }
       if (DEBUG) 
       {
         System.out.println("Icon uninstall icon deleted");
       }
       if (DEBUG) 
       {
         System.out.println("Icon uninstall removing files");
       }
       // Removal continues past files that fail to delete, so a partly installed tree is cleaned
       // as far as possible.
       for (int root=0;root<W32filesToUnInstall.length;root++)
       {
          badDeletePath=new StringBuffer(inDir).append(slash).append(W32path).append(slash).
                                append(W32filesToUnInstall[root]).toString();
          fileToDelete=new File(badDeletePath);
          try
          {
              if (!fileToDelete.delete())
              {
                System.out.println(new StringBuffer("Could not delete file ").append(badDeletePath).
                                    append(" during Uninstall").toString());
              }
          }
          catch (SecurityException sexc)
          {
              sexc.printStackTrace();
              return false;
          }
       }
       if (DEBUG) 
       {
         System.out.println("Uninstall of JcIcon complete.");
       }
     }
     else if (osType.equals(AIXos))
     {
       if (DEBUG) 
       {
         System.out.println("Start script uninstall for AIX\n");
       }
       if (DEBUG) 
       {
         System.out.println("Start script uninstall removing files");
       }
       for (int root=0;root<AIXfilesToUnInstall.length;root++)
       {
          badDeletePath=new StringBuffer(inDir).append(slash).append(AIXpath).append(slash).
                                append(AIXfilesToUnInstall[root]).toString();
          fileToDelete=new File(badDeletePath);
          try
          {
              if (!fileToDelete.delete())
              {
                System.out.println(new StringBuffer("Could not delete file ").append(badDeletePath).
                                    append(" during Uninstall").toString());
              }
          }
          catch (SecurityException sexc)
          {
              sexc.printStackTrace();
              return false;
          }
       }
       if (DEBUG) 
       {
         System.out.println("Uninstall of Start script complete.");
       }
     }
     else if (osType.equals(SUNos))
     {
       if (DEBUG) 
       {
         System.out.println("Start script uninstall for SUN");
       }
       if (DEBUG) 
       {
         System.out.println("Start script uninstall removing files");
       }
       for (int root=0;root<SUNfilesToUnInstall.length;root++)
       {
          badDeletePath=new StringBuffer(inDir).append(slash).append(SUNpath).append(slash).
                                append(SUNfilesToUnInstall[root]).toString();
          fileToDelete=new File(badDeletePath);
          try
          {
              if (!fileToDelete.delete())
              {
                System.out.println(new StringBuffer("Could not delete file ").append(badDeletePath).
                                    append(" during Uninstall").toString());
              }
          }
          catch (SecurityException sexc)
          {
              sexc.printStackTrace();
              return false;
          }
       }
       if (DEBUG) 
       {
         System.out.println("Uninstall of Start script complete.");
       }
     }
//something wrong
     else
     {
       System.out.println(new StringBuffer("Failed Icon/script Uninstall: Unsupported platform type:").
                           append(osType).toString());
       rcode=false;
     }

     return rcode;
  }

  /**
   * Copies the class-path resource named file to outFileName in 4096-byte chunks and returns the
   * output path. Returns null when outFileName is null, the resource is not found, or an
   * IOException occurs.
   */
  private String unjarFile(String file,String outFileName)
  {
    InputStream inStream=null;
    File outfile = null;
    FileOutputStream outStream=null;

//create a handle on the output file
    try
    {
       outfile = new File(outFileName);
    }
    catch (NullPointerException nullExc)
    {
        nullExc.printStackTrace();
        return null;
    }

//get access to 'file' thru classloader 
    inStream=getClass().getClassLoader().getResourceAsStream(file);
    try
    {
      // A null stream means the class loader found no resource of that name (resource names never
      // start with a slash, hence the form of the table entries); the method then falls through
      // and returns null.
      if (inStream!=null)
      {
//buffer to be written out as we read it     	
        byte b[] = new byte[4096];
        int length=0;
//Instantiate the file output stream
        outStream=new FileOutputStream(outfile);
        while((length = inStream.read(b)) != -1)
        {
//write out the file	
          outStream.write(b,0,length);
        }
        inStream.close();
        outStream.close();
        return outfile.toString();
      }
    }
    catch (IOException ex)
    {
       // On a read or write failure the partial output file is removed, so a truncated file is not
       // left in the bin directory.
       try{if (outStream!=null) outStream.close();}catch(Exception exc){}
       outfile.delete();
       try{inStream.close();}catch(Exception exc){}
    }
    // Reached when the resource is missing or copying failed, which getFilesFromThisJar reports as
    // a failed install.
    return null;
  }
}
