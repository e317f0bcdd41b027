package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.scriptharness.BadScriptStateException;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * This class acts as the FU implementation for scriptfu.
 */

public class FulScriptFuImpl implements IFmkFUImpl {

   private static final String COPYRIGHT =
      "\n\n" + //$NON-NLS-1$
      "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
      "Sample Display Kit\n" + //$NON-NLS-1$
      "Release 2.2\n" + //$NON-NLS-1$
      "(C) Copyright Example Corp. 2001. All rights reserved.\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication, or\n" + //$NON-NLS-1$
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + //$NON-NLS-1$
      "\n"; //$NON-NLS-1$;

   // The root script executable is the one with the main script code and
   // it is created from the info provided in the FU command.  Its child list
   // is searched for script instances whose GUIs have to be waited for.
   private FulSfcScriptExe rootScriptExe_ = null;
   
   // The property objects are wrappers around the properties that are
   // associated with the FU command.
   private FulSfcOutputProperties outputProperties_ = null;
   private FulSfcInputProperties inputProperties_ = null;
   
   // The FU GUI is the "dashboard".
   IScFUGUI fuGUI_ = null;
   
   // This holds the info (e.g., harness) that scriptfu uses while it's running.
   private FulScriptControl scriptControl_ = null;
   
   // Execution constants
   private static final int SUCCESS = 0;
   private static final int FAILED = 1;

   // String for class reference in FulScriptFuLog message.
   private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulScriptFuImpl";
   
   // Property names
   /** Script property - script to be executed. */
      public static final String PROPERTY_SCRIPTFILENAME = "Script"; //$NON-NLS-1$
   /** Script property - stream of the script to be executed. */
      public static final String PROPERTY_SCRIPTSTREAM = "ScriptStream"; //$NON-NLS-1$
   /** Script property - script snippet to be executed. */
      public static final String PROPERTY_SCRIPTLETS = "Scriptlet"; //$NON-NLS-1$
   /** Script property - stream of the script snippet to be executed. */
      public static final String PROPERTY_SCRIPTLETSTREAM = "ScriptletStream"; //$NON-NLS-1$
   /** Script property - customized action */
      public static final String PROPERTY_CUSTOMIZEDACTION = "CustomizedAction"; //$NON-NLS-1$
    /** Script property - script language */
      public static final String PROPERTY_SCRIPTLANGUAGE = "ScriptLanguage"; //$NON-NLS-1$
   /** Script property - Trace level */
      public static final String PROPERTY_TRACELEVEL = "TraceLevel"; //$NON-NLS-1$
   /** Script property - Cache script */
      public static final String PROPERTY_CACHESCRIPT = "CacheScript"; //$NON-NLS-1$

   public static final String PROPERTY_GUIDEF = "GUIDefinition";

   /** MCR reference information */
      public static final String MCR_PACKAGE_STRING = "com.syrerio.pfdk.ful.impl"; //$NON-NLS-1$
      public static final String MCR_VERSION_STRING = "2.2.0"; //$NON-NLS-1$
   /** Java GUI for the base ScriptFuFu. */
      public static final String MCR_JAVAGUIDEFINITION = "JcScriptFuGui"; //$NON-NLS-1$
   /** Web GUI for the base ScriptFuFu. */
      public static final String MCR_WEBGUIDEFINITION = "WcScriptFuGui"; //$NON-NLS-1$
   
   
   /**
    * This method is run by FMK to start the FuImpl class up.  FulScriptFuImpl
    * doesn't need to do anything here.
    * 
    * @param context The FU context
    */
   public void init(IFmkContext context)
   {
      
   }
   
   /**
    * This method is the "interface" between FMK and scriptfu.
    * 
    * It creates all of the input and output property objects, creates the
    * first script executor, and then runs the harness to run the agent and/or
    * activate the GUI.  If the script has no FuGUI routine no GUI will be
    * activated.
    * 
    * The property wrapper objects are created anew for every command.
    * 
    * @param command The FU command to run
    * @param context The FU context
    */
   public void processFUCommand(IFmkFUCommand command, IFmkContext context)
   {
      final String methodName = "processFUCommand";
      long traceCategory = 16384L;

      // Entry and exit tracing are enabled separately by OR-ing 0x80 or 0x100 into the method's
      // trace category.
      if (FulScriptFuLog.traceEnabled(traceCategory | 0x80L))
         FulScriptFuLog.Trace.entry(traceCategory,RAS_CLASS_NAME,methodName,command);
      
      //* Set up the return value.
      int returnValue = FAILED;
      
      // Set up the properties and the first script executor
      inputProperties_ = new FulSfcInputProperties(command, context);
      outputProperties_ = new FulSfcOutputProperties(command, context);
      String scriptNs = getScriptNameset(inputProperties_,PROPERTY_SCRIPTFILENAME);
      String scriptletNs = getScriptNameset(inputProperties_,PROPERTY_SCRIPTLETS);
      String traceLevel =
         inputProperties_.getStringPropertyValue(PROPERTY_TRACELEVEL,null);
      String scriptLanguage =
         inputProperties_.getStringPropertyValue(PROPERTY_SCRIPTLANGUAGE,null);
      InputStream scriptStream = (InputStream)
         inputProperties_.getPropertyValue
         (PROPERTY_SCRIPTSTREAM);
      InputStream scriptletStream = (InputStream)
         inputProperties_.getPropertyValue
         (PROPERTY_SCRIPTLETSTREAM);
      
      //* If a script file name is provided, run the input and output thru the
      //* agent and pop up the dashboard if one is available.
      if (scriptNs != null && scriptNs.length() > 0 )
      {
         // The root executor has no parent, hence the null first argument. Executors it creates
         // appear in its child list.
         rootScriptExe_ = 
            new FulSfcScriptExe(null,command,context,inputProperties_,
               outputProperties_,scriptNs,scriptStream,scriptletNs,scriptletStream,
               scriptLanguage,traceLevel,this);
         scriptControl_ = rootScriptExe_.getScriptControl();
         
         //* If the script exec was built, we can now attempt to do some work.
         if (scriptControl_ != null) 
         {
            // Run harness FuImpl method
            returnValue = runScriptFuImpl(command,context);      
            
            // Run harness FuGUI method if there were no issues with FuImpl.  If
            // this method is called, it will wait for the GUI to come down before
            // it returns (it installs a close listener that the GUI notifies
            // when it exits).
            if (returnValue == SUCCESS && scriptControl_.getScriptFuExit() == false)
               returnValue = runScriptFuGui(command,context);
         }
      }
      else
      {
         Object[] propNames = new Object[1];
         propNames[0] = PROPERTY_SCRIPTFILENAME;
         FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,methodName,
               "FWP1821",propNames,null,context);
      }
      
      // Set the output values into the command and return it to FMK            
      outputProperties_.publish();
      command.setCompletionValue(returnValue);
      
      if (FulScriptFuLog.traceEnabled(traceCategory | 0x100L))
         FulScriptFuLog.Trace.exit(traceCategory,RAS_CLASS_NAME,methodName);

      // Cleanup comes after the completion value is set. A failure here is logged and printed but
      // not rethrown, so the result already given to FMK stands.
      try
      {
         destroy();
      }
      catch(Throwable ut)
      {
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
               "Destruction of objects on FU termination had an error.",null,null,ut);
         ut.printStackTrace();
      }
         
   }

   /**
    * Clean up the FulScriptFuImpl objects by destroying the root script executor.
    */
   public void destroy()
   {
      // Does nothing when no root executor was built, for example when the script name was
      // missing. A second call also does nothing, because the field is cleared.
      if (rootScriptExe_ != null)
      {
         rootScriptExe_.destroy();
         rootScriptExe_ = null;
         scriptControl_ = null;
      }
   }

   /**
    * Get the value of the named property as a string.  Further pieces can be
    * given in properties named like "Script1", "Script2"; they are
    * concatenated with a ";" between them until one is missing.
    *  
    * @param inProps  The input properties to read
    * @param propName The base property name
    * @return The concatenated value, or null if the base property is missing
    */
   public String getScriptNameset(FulSfcInputProperties inProps,
      String propName)
   {
      String scriptFilename = null;
      Object scriptSnippet = null;
      String scriptFilename1 = null;
      int x = 1;
      
      scriptFilename1 =
         inProps.getStringPropertyValue(propName,null);
      // Reads the base property, then "<propName>1", "<propName>2" and so on, stopping at the
      // first missing one. For example, Script="a.js", Script1="b.js" and no Script2 give
      // "a.js;b.js". If the base property is missing, the numbered ones are never read and the
      // result is null.
      while (scriptFilename1 != null)
      {
         if (scriptFilename != null)
         {
            scriptFilename += ";";
            scriptFilename += scriptFilename1;
         }
         else
         {
            scriptFilename = scriptFilename1;
         }
         scriptFilename1 =
            inProps.getStringPropertyValue(propName+x,null);
         x++;
      }

      return scriptFilename;
   }

   /**
    * Calls the FuImpl routine of the script, if it has one.
    * 
    * @param command The FU command
    * @param context The FU context
    * @return SUCCESS, or FAILED if the harness was in the wrong state
    */
   private int runScriptFuImpl(IFmkFUCommand command, IFmkContext context)
   {
      final String methodName = "runScriptFuImpl";
      long traceCategory = 8192L;

      if (FulScriptFuLog.traceEnabled(traceCategory | 0x80L))
         FulScriptFuLog.Trace.entry(traceCategory,RAS_CLASS_NAME,methodName);

      int rc = SUCCESS;

      try
      {
         // A script without a FuImpl routine is not an error, and rc stays SUCCESS.
         if (scriptControl_.getScriptHarness().has(scriptControl_.getFUImplRoutineName()))
            scriptControl_.callScriptRoutine(scriptControl_.getFUImplRoutineName(), null);
      }
      catch (BadScriptStateException e)
      {
         rc = FAILED;
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
            "Call to FuImpl failed because harness was in the wrong state.",null,null,e);
      }
      
      if (FulScriptFuLog.traceEnabled(traceCategory | 0x100L))
         FulScriptFuLog.Trace.exit(traceCategory,RAS_CLASS_NAME,methodName,rc);
      
      return rc;
   }
   
   /**
    * Shows the web or Java FU GUI if the script has a FuGUI routine, then
    * waits for the GUIs of child scripts to close.
    * 
    * @param command The FU command
    * @param context The FU context
    * @return SUCCESS or FAILED
    */
   private int runScriptFuGui(IFmkFUCommand command, IFmkContext context)
   {
      final String methodName = "runScriptFuGui";
      long traceCategory = 8192L;

      if (FulScriptFuLog.traceEnabled(traceCategory | 0x80L))
         FulScriptFuLog.Trace.entry(traceCategory,RAS_CLASS_NAME,methodName);

      boolean callFuGui = false;
      int rc = SUCCESS;
      
      // See if a FuGUI routine exists in the main script
      try 
      {
         if (scriptControl_.getScriptHarness().has(scriptControl_.getFUGUIRoutineName()))
            callFuGui = true;
      }
      catch (BadScriptStateException e) 
      {
         // A wrong harness state leaves callFuGui false, so no GUI is shown. Child GUIs are still
         // waited for below.
         rc = FAILED;
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
            "Call to find FuGUI routine failed because harness was in the wrong state.",null,null,e);
      }
      
      // If a FuGUI routine exists in the main script, show the GUI
      if (callFuGui == true && scriptControl_.getScriptFuExit() == false) {
         // Chooses between the web and Java GUI definitions. Both use the same package and version
         // and differ only in the component name.
         boolean isWeb = scriptControl_.getScriptObjectFU().isWebConsole();
         if (isWeb == true)
            rc = showWebGui(command,context);
         else
            rc = showJavaGui(command,context);
      }
         
      // Wait for any child GUIs to go away
      waitForChildGuis();
      
      
      if (FulScriptFuLog.traceEnabled(traceCategory | 0x100L))
         FulScriptFuLog.Trace.exit(traceCategory,RAS_CLASS_NAME,methodName,rc);
      
      return rc;
   }

   private void waitForChildGuis()
   {
      Vector actives = new Vector();
      FulSfcScriptExe currScriptExe = null;
      
      // Start with the children of the root script.
      actives.addAll(rootScriptExe_.getChildList());
         
      // Breadth-first walk over every descendant of the root, not just its direct children. Each
      // script's child list is queued before waiting on its GUI, so grandchildren are reached even
      // though the waits run one after another.
      while (actives.size() > 0)
      {
         currScriptExe = (FulSfcScriptExe) actives.remove(0);
         // Add all of the child scripts to the list
         actives.addAll(currScriptExe.getChildList());
         
         // If the child had a GUI, wait for it to go away.
         if (currScriptExe.getScriptControl().getFuGuiCloseListener() != null)
            currScriptExe.getScriptControl().getFuGuiCloseListener().waitForGUIClose();
      }      
   }

   private int showJavaGui(IFmkFUCommand command, IFmkContext context)
   {
      FulGuiCloseListener fgcl = new FulGuiCloseListener();
      // The listener is installed before the GUI is loaded. scriptControl_ is passed to the GUI as
      // configData, so the GUI can find the listener to notify when it closes.
      scriptControl_.setFuGuiCloseListener(fgcl);
      int rc = showFuGui(command,context,MCR_PACKAGE_STRING,MCR_VERSION_STRING,MCR_JAVAGUIDEFINITION,scriptControl_);
      // Waits only if the GUI was actually presented. If loading failed, nothing would ever notify
      // the listener.
      if (rc == SUCCESS)
         fgcl.waitForGUIClose();
      return rc;
   }

   private int showWebGui(IFmkFUCommand command, IFmkContext context)
   {
      FulGuiCloseListener fgcl = new FulGuiCloseListener();
      scriptControl_.setFuGuiCloseListener(fgcl);
      int rc = showFuGui(command,context,MCR_PACKAGE_STRING,MCR_VERSION_STRING,MCR_WEBGUIDEFINITION,scriptControl_);
      if (rc == SUCCESS)
         fgcl.waitForGUIClose();
      return rc;
   }

   private int showFuGui(IFmkFUCommand command, IFmkContext context,
                         String packageName, String version, String name, Object configData)
   {
      final String methodName = "showFuGui";
      long traceCategory = 8192L;

      if (FulScriptFuLog.traceEnabled(traceCategory | 0x80L))
      {
         Object[] args = new Object[3];
         args[0] = packageName;
         args[1] = version;
         args[2] = name;
         FulScriptFuLog.Trace.entry(traceCategory,RAS_CLASS_NAME,methodName,args);
      }

      McrID mcrID = null;
      int returnValue = SUCCESS;
       
      IFmkFUGUILoaderService fuGuiLoaderService = (IFmkFUGUILoaderService)
         context.getService(IFmkFUGUILoaderService.class);
      try
      {
         mcrID = scriptControl_.getFUGUIMcrID(command,context,packageName,version,name);
         // The loaded GUI is kept in fuGUI_ so it stays reachable after this method returns.
         fuGUI_ = (IScFUGUI)fuGuiLoaderService.load(context,mcrID,this,configData);
         fuGUI_.present();         
      }
      catch (InstantiationException ie)
      {
         // Each failure kind shows a different message ID (FWP1816 to FWP1819), built from the
         // resolved package, version and component names. The returned value becomes FAILED.
         Object[] propNames = new Object[1];
         propNames[0] = mcrID.getRealPackageName()+"/"+mcrID.getRealPackageVersion()+"/"+mcrID.getRealComponentName();
         FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,methodName,
               "FWP1816",propNames,null,context);
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
               "Error when loading fuGUI. Package:"+packageName+" Version:"+version+" Name:"+name,
               null,null,ie);
         returnValue = FAILED;
      }
      catch (ClassNotFoundException cnfe)
      {
         Object[] propNames = new Object[1];
         propNames[0] = mcrID.getRealPackageName()+"/"+mcrID.getRealPackageVersion()+"/"+mcrID.getRealComponentName();
         FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,methodName,
               "FWP1817",propNames,null,context);
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
               "Error when loading fuGUI. Package:"+packageName+" Version:"+version+" Name:"+name,
               null,null,cnfe);
         returnValue = FAILED;
      }
      catch (IllegalAccessException iae)
      {
         Object[] propNames = new Object[1];
         propNames[0] = mcrID.getRealPackageName()+"/"+mcrID.getRealPackageVersion()+"/"+mcrID.getRealComponentName();
         FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,methodName,
               "FWP1818",propNames,null,context);
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
               "Error when loading fuGUI. Package:"+packageName+" Version:"+version+" Name:"+name,
               null,null,iae);
         returnValue = FAILED;
      }
      catch (InvocationTargetException ie)
      {
         Object[] propNames = new Object[1];
         propNames[0] = mcrID.getRealPackageName()+"/"+mcrID.getRealPackageVersion()+"/"+mcrID.getRealComponentName();
         FulScriptFuLog.showFUErrorMessage(RAS_CLASS_NAME,methodName,
               "FWP1819",propNames,null,context);
         FulScriptFuLog.logException(RAS_CLASS_NAME,methodName,traceCategory,
               "Error when loading fuGUI. Package:"+packageName+" Version:"+version+" Name:"+name,
               null,null,ie);
         returnValue = FAILED;
      }            

      if (FulScriptFuLog.traceEnabled(traceCategory | 0x100L))
         FulScriptFuLog.Trace.exit(traceCategory,RAS_CLASS_NAME,methodName,returnValue);

      return returnValue;
   }
   
}
