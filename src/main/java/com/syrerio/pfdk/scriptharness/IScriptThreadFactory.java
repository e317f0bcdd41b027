package com.syrerio.pfdk.scriptharness;

/**
An interface implemented by a script harness user (not the harness itself).
This interface is implemented by the harness user to provide the
thread scheduing for the scripting engine.<br><br>
 */
public interface IScriptThreadFactory
{
   /** Copyright */
   static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Sample Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
     Start a new thread using the thread scheduler of your choice.<br><br>
     @param target Runnable target to run.
     */
   public void startNewThread(Runnable target);
}
