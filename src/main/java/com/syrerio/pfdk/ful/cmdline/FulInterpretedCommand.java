package com.syrerio.pfdk.ful.cmdline;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class controls the execution of an interpreted command.
 * The command can be issued in whatever form is appropriate for it to be
 * interpreted by an interpreter on the system.
 * The main advantage of using this class instead of the base class is that
 * the user does not have to consider the correct interpreter for the
 * operating system where the command is to be executed.
 * The command can be entered either in string or vector type format.
 */
public class FulInterpretedCommand extends FulCommand
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Constructor to create a FulInterpretedCommand object using command strings.
    *
    * @param cmdString A String containing the command.
    * @param host The name of the host to execute the command on.
    */
   public FulInterpretedCommand(String cmdString, String host)
   {
      super(cmdString, host);
      addShellInterpreter();
   }

   /**
    * Constructor to create a FulInterpretedCommand object using a vector of strings.
    *
    * @param vecCmd A Vector object whose elements are Strings that represent
    * the command to execute and any additional parameters
    * associated with the command. These are entered in the order they are to
    * appear in the actual command.
    * @param host The name of the host to execute the command on.
    */
   public FulInterpretedCommand(Vector vecCmd, String host)
   {
      super(vecCmd, host);
      addShellInterpreter();
   }
   
   /**
    * Returns the command in a String value. Overrides the superclass method
    *
    *@return The command without the shell interpreter part
    */
    public String toString()
    {
       String resultString;
       resultString = super.toString();
       int cmdInx = interpreter_ == null? 0 : interpreter_.length();
       // Strips the interpreter prefix by its length. For example, "cmd.exe /c dir" with
       // interpreter "cmd.exe /c " (11 characters) becomes "dir".
       resultString = resultString.substring(cmdInx);
       return resultString;
    }
    
    private void addShellInterpreter()
    {
       interpreter_ = getShellInterpreter();
       if (interpreter_ != null)
           prependInterpreter(interpreter_);
    }
   
       
    private void prependInterpreter(String interpreter)
    {
       // With no command string the command is held as parameters. The interpreter is then split
       // on whitespace and inserted in order at the front; for example, "/bin/sh -c " becomes
       // "/bin/sh" at 0 and "-c" at 1.
       if (cmd_ == null)
       {
          StringTokenizer tn = new StringTokenizer(interpreter);
          int inx = 0;
          
          while (tn.hasMoreTokens())
          {
             String line = tn.nextToken();
             parameters_.add(inx++, line.trim());
          }   
          // "sh -c" runs only the one argument after -c, so the command words are handed to it
          // as one line; a word that held blanks is quoted again.
          if (interpreter.trim().endsWith("-c"))
          {
             StringBuffer cmdLine = new StringBuffer();
             while (parameters_.size() > inx)
             {
                String word = (String)parameters_.remove(inx);
                if (word.indexOf(' ') >= 0)
                   word = "\"" + word + "\"";
                cmdLine.append(cmdLine.length() > 0 ? " " : "").append(word);
             }
             parameters_.add(cmdLine.toString());
          }
       } else
          cmd_ = interpreter + cmd_;
       
    }

    private String getShellInterpreter()
    {
       int noop = osShellInterpreters.length;
       int i;
       String retValue = null;
       // os.name is upper-cased because the table keys are upper case.
       String osName = System.getProperty("os.name").toUpperCase();
       
       // Prefix matches are tried before substring matches, taking the first hit in table order.
       // An os.name matching no key yields null, and the command is left unchanged.
       for (i = 0; i < noop && retValue == null; i++)
           if (osName.startsWith(osShellInterpreters[i][0]))
               retValue = osShellInterpreters[i][1];

       if (retValue == null)
       { 
          for (i = 0; i < noop && retValue == null; i++)
             if (osName.indexOf(osShellInterpreters[i][0]) != -1)
                 retValue = osShellInterpreters[i][1];
       }
       
       return retValue;
    }
    
    
    protected String interpreter_ = null;

   /**
    * Order matters. The short keys "WIN" and "SUN" come last so that more specific names such as
    * "WINDOWS 95" or "SUNOS" match their own entries first.
    */
   private final static String[][] osShellInterpreters =
   {
      {"OS2", "cmd.exe /c "},
      {"WINDOWS NT", "cmd.exe /c "},
      {"WINDOWS 95", "command.com /c "},
      {"WINDOWS 98", "command.com /c "},
      {"AIX", "/bin/sh -c "},
      {"SOLARIS", "/bin/sh -c "},
      {"SUNOS", "/bin/sh -c "},
      {"LINUX", "/bin/sh -c "},
      {"WIN", "cmd.exe /c "},
      {"SUN", "/bin/sh -c "}
   };
}
