/*
 * Command-line bundle for the console launcher: help and list print fixed text, and launchJC
 * starts the console. launchJC does not call the service itself; it passes launchJCSecured by
 * name, with its parameter types and arguments, to PfApplicationPrincipal.runAs and expects
 * launchJCSecured's Integer result back. launchJCSecured finds the access manager in the
 * Directory, obtains the PsJcLauncherService component and hands it the arguments. launchJC
 * returns 0 on success and 31 on failure.
 */
package com.syrerio.pf.jc;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.internal.PfApplicationPrincipal;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class JcLauncherCli implements IPfRASConstants,ICliBundle,IJcLauncherCli
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n(C) Copyright IBM Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   private static String JCLAUNCHERCLI_CLASS_NAME = "JcLauncherCli";
   private static final String JCLAUNCHERCL_HELP = "JcLauncherCliHelp"; 
  /**
   * cleanup method: Cleanup locally cached data 
   */

  private static void cleanup()
  {
       return;
  }
  /**
   * Always returns 0; a write failure on writer propagates as an exception.
   */
  public static int help(Locale locale, String[] args, Reader reader, Writer writer, Writer errorWriter) throws Exception
  {
     writer.write("launchJC help == help for JcConsole\n");
     writer.write("launchJC      == start the JcConsole\n");
     writer.write("launchJC options:\n");
     writer.write("         -user     <username>\n");
     writer.write("         -password <password>\n");
     writer.write("         -s        for silent login\n");
     writer.write("help          == help for jclauncher cli\n");
     writer.write("list          == list jclauncher options\n");
     return 0;
  }
  public static int launchJC(Locale locale, String[] args, Reader reader, Writer writer, Writer errorWriter) throws Exception
  {
   Object result = null;
   try
   {
          // The Class array must match launchJCSecured's parameters exactly, because the method is
          // named by string; args.getClass() supplies String[].class. An InvocationTargetException
          // is unwrapped to print its cause, and every failure here returns 31.
          result = PfApplicationPrincipal.runAs
          (JcLauncherCli.class,
           "launchJCSecured",
           (new Class[] {
             Locale.class,
             args.getClass(),
             Reader.class,
             Writer.class,
             Writer.class
          }), 
          null,
          (new Object[] {
             locale,
             args,reader,writer,errorWriter
          }));
   }
   catch (InvocationTargetException e)
   {
	Throwable throwable = e.getTargetException();
        throwable.printStackTrace();
 	return 31;
   }
   catch (Throwable t)
   { 
	t.printStackTrace();
        return 31;
   }
   // Assumes runAs hands back launchJCSecured's int result boxed as an Integer; anything else
   // makes this line throw ClassCastException, outside the try.
   return ((Integer)result).intValue();
  }
  public static int launchJCSecured(Locale locale, String[] args, Reader reader, Writer writer, Writer errorWriter) throws Exception
  {
       IAccessManager accessManager = null; 
       IJcLauncherService jcls = null;
       try
       {
           // Both lookups run inside the try, so a missing or mistyped manager or component also
           // ends in the generic handler and returns 31 instead of propagating.
           accessManager=(IAccessManager)Directory.lookup("AccessManager");
           jcls=(IJcLauncherService) accessManager.getComponent("PsJcLauncherService",null);
           jcls.launchJC(args);
       }
       catch (JcLauncherServiceException serviceException)
       {
         // Only this failure writes a message to writer; other exceptions are printed only as
         // stack traces.
         writer.write("JcLauncherCli: JcLauncherServiceException\n");
         serviceException.printStackTrace();
         String exceptionString = new StringBuffer("\n").append(serviceException.toString()).append("\n").toString();
         return 31;
       }
       catch (Exception exception)
       {
         exception.printStackTrace();
         String exceptionString = new StringBuffer("\n").append(exception.toString()).append("\n").toString();
         cleanup();
         return 31;
       }
       return 0;
  }

  /**
   * Names the three commands this bundle answers to, one per line, and always returns 0.
   */
  public static int list(Locale locale, String[] args, Reader reader, Writer writer, Writer errorWriter) throws Exception
  {
     writer.write("launchJC\n");
     writer.write("help\n");
     writer.write("list\n");
     return 0;
  }

}
