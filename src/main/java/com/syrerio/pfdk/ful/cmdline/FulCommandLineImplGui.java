package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * GUI for a command line function unit: runs a FulCommand, shows its output
 * and passes user input to the running process.
 */
public class FulCommandLineImplGui implements IFmkFUGUILoadable, IScFUGUI, ActionListener
 {
 private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
 private static final String RAS_METHOD_INIT = "init";
 private static final String RAS_METHOD_PRESENT = "present";
 private static final String RAS_METHOD_PROCESSCOMMAND = "processCommand";
 private static final String RAS_METHOD_STOPPROCESSING = "stopProcessing";
 private static final String RAS_METHOD_READFROMSTREAM = "readFromStream";
 private static final String RAS_METHOD_BUILDVIEW = "buildView";
 private static final String RAS_METHOD_SUBMITINPUT = "submitInput";
 private FulCommand command_ = null;
 private FulCommandLineImpl fuImpl_ = null;
 private IJcWorkAreaManager wam_ = null;
 private JcButtonInfo okButtonItemInfo_ = null;
 private JcButtonInfo cancelButtonItemInfo_ = null;
 private FulCmdlineContextAdapter uiContextAdapter_ = null;
 private JTextArea textArea_ = null;
 private FulCmdEntryField textEntry_ = null;
 private volatile boolean bStopProcessing_ = false;
 private Process commandProcess_;
 private BufferedOutputStream outputStream_ = null;
 private JScrollPane scrollPane_ = null;
 private IFmkFUGUIInitializer guiInitializer_;
 private IFmkContext context_;

 // -- for NLS operations  -----------------------------------------------------------------------
 private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.pfdk.ful.nls.FulCmdlineResources";

 // -- for RAS operations  -----------------------------------------------------------------------
 private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommandLineImplGui";

 
 /*
  *  (non-Javadoc)
  * @see com.syrerio.pf.fmk.external.IFmkFUGUILoadable#init(com.syrerio.pf.fmk.external.IFmkContext, com.syrerio.pf.fmk.external.IFmkFUImpl, java.lang.Object, com.syrerio.pf.fmk.external.IFmkFUGUIInitializer)
  */
 public void init(IFmkContext bOwner, IFmkFUImpl fuImpl,
    Object initObject, IFmkFUGUIInitializer guiInitializer) 
 {
    String ras_method_name = RAS_METHOD_INIT;
    long trace_flag = 16384L;
    if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
      FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name,
         fuImpl, initObject);
    // Both arguments are checked by type. command_ is assigned before fuImpl is checked, so a bad
    // fuImpl leaves command_ already set.
    if (null == initObject || (!(initObject instanceof FulCommand)))
    {
      throw new IllegalArgumentException("The initObject is bad");
    }

    command_ = (FulCommand)initObject;

    if (fuImpl == null || (!(fuImpl instanceof FulCommandLineImpl)))
    {
      throw new IllegalArgumentException("The IFmkFUImpl is bad");

    }
       
    fuImpl_ = (FulCommandLineImpl)fuImpl;
    
    guiInitializer_ = guiInitializer;
    context_ = bOwner;
     
    if (FulCmdlineLoggers.traceEnabled(trace_flag
       | 0x100L))
      FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name);  
   }

   
 /**
  * Shows the command window in the work area and starts the
  * FulCommand.
  */
  
    public void present() 
    {
       String ras_method_name = RAS_METHOD_PRESENT;
       long trace_flag = 16384L;
       if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
       FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name);

      // A missing work area manager ends present before any button or window is created.
      wam_ = (IJcWorkAreaManager)context_.getService(IJcWorkAreaManager.class);
      if (wam_ == null)
          throw new NullPointerException("The Work Area Manager service is not available.");
          
      okButtonItemInfo_ = JcButtonInfo.getPredefinedButton(JcButtonInfo.OK);
      okButtonItemInfo_.addActionListener(this);

      cancelButtonItemInfo_ = JcButtonInfo.getPredefinedButton(JcButtonInfo.CANCEL);
      cancelButtonItemInfo_.addActionListener(this);

      JcButtonContribution bc = new JcButtonContribution();
      bc.setButtons(new JcButtonInfo[] { okButtonItemInfo_,  cancelButtonItemInfo_});
         
      // Call the workarea manager to show a window containging
      // the command screen created by the function buildView.
      uiContextAdapter_ = new FulCmdlineContextAdapter(this,
      buildView(context_),
      new JcTitleContribution(command_.toString()),
      context_,
      guiInitializer_,
      bc,
      null, null, null, null, null, null);

      wam_.present(uiContextAdapter_);
      // processCommand runs its polling loop on this same thread and returns only when both
      // streams report done or bStopProcessing_ is set. The window must already be presented,
      // because the loop writes into textArea_.
      processCommand();
      
      if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x100L))
      FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name);
    }
 

   private void processCommand()
   {
      String ras_method_name = RAS_METHOD_PROCESSCOMMAND;
      long trace_flag = 8192L;
      if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
         FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name);
      boolean outDataAvailable = true;
      boolean errDataAvailable = true;
      FulBufferedInputStringStream gis;
      FulBufferedInputStringStream ges;
 
      try
      {
         commandProcess_ = command_.execute();

         // Create buffered input streams based on the command 
         // output and error streams
         gis = new FulBufferedInputStringStream(commandProcess_.getInputStream());
         ges = new FulBufferedInputStringStream(commandProcess_.getErrorStream());
         // Create a buffered output stream to pass data to the process input stream
         outputStream_ = new BufferedOutputStream(commandProcess_.getOutputStream());         
         // Begin the loop that will continuously check for output from the command
         while (!bStopProcessing_ && (outDataAvailable || errDataAvailable))
         {
            // The error stream is read before the output stream on each pass, so error text
            // collected in a pass appears above normal output from the same pass.
            errDataAvailable = readFromStream(ges);
            outDataAvailable = readFromStream(gis);
            try
            {
               Thread.sleep(200);
            }
            catch (java.lang.InterruptedException e1)
            {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, ras_method_name,
                   trace_flag, "InterruptedException during sleep", null, null, e1);
            }
         } // end loop
           
         // We should be done reading output from the process so now
         // we should try to handle closing the process and streams      
         bStopProcessing_ = true;
         try
         {
            gis.close();
            ges.close();
            commandProcess_.getOutputStream().close();
         }
         catch (java.io.IOException e2)
         {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, ras_method_name,
               trace_flag,
               "IOException when trying to close the input and error streams",
               null, null, e2);
         }
      } // end try
      catch (java.io.IOException e)
      {
         // Only a failure of execute or of opening the streams reaches this point. The user then
         // sees message FWP1820 with the command string.
         FulCmdlineLoggers.logException(RAS_CLASS_NAME, ras_method_name,
            trace_flag,
            "IOException when trying to execute command "
               + command_.cmdString(), null, null, e);
       FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, ras_method_name,
          "FWP1820", new Object[] { command_.cmdString() }, null, context_);
      } // end catch
 
      if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x100L))
         FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name);
   }  // end processCommand   
   

   public void close()
   {
   }

   /**
    * Stops processing data coming from the command. This method first sets
    * the bStopProcessing_ variable to true and then calls
    * the java.lang.Process.destroy method on the running process associated
    * with the running command to kill it. This will force the while loop to
    * exit when data is read.
    */
   public void stopProcessing()
   {
     String ras_method_name = RAS_METHOD_STOPPROCESSING;
      long trace_flag = 16384L;
      if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
         FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name);

      // We want all out process related variables to reflect the fact
      // that the user wants to stop and not continue receiving data
      outputStream_ = null;
      bStopProcessing_ = true;

      if (commandProcess_!= null)
      {
      // If the exitValue method is called on the process first, and if
      // the process has not completed yet, an IllegalThreadStateException
      // will be thrown by the JVM. If the process has completed the method
      // will return normally and no IllegalThreadStateException will be thrown
         try
         {
            // destroy is reached only when exitValue throws, that is, only for a process that is
            // still running.
            commandProcess_.exitValue();
         }
         catch (java.lang.IllegalThreadStateException e)
         {
            if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x400L))
               FulCmdlineLoggers.Trace.entry(trace_flag | 0x400L, RAS_CLASS_NAME, ras_method_name, "About to use java.lang.Process.destory to kill process " + command_.cmdString());
            // The process is still running so let's kill it.
            commandProcess_.destroy();
         }
      } // commandProcess_ != null
      
      if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x100L))
         FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name);
   }  // end stopProcessing

   /**
    * This method will read data from a FulBufferedInputStringStream passed in
    * and append it to the text area.
    *
    *@param source A FulBufferedInputStringStream to use to read data from.
    *@return A true value if the process may still produce data and false if
    *reading failed or the process has completed.
    */
   private boolean readFromStream(FulBufferedInputStringStream source)
   {
      String tempStr = "";
      boolean dataAvailable = true;
      String ras_method_name = RAS_METHOD_READFROMSTREAM;
      long trace_flag = 8192L;

      try
      {
         // Only read from the stream if data is available
         while (!bStopProcessing_ && source.available() > 0 && tempStr != null)
         {
            // Reads in chunks of at most 256 characters, appending each one as it arrives.
            tempStr = source.readStr(256);
            // Only perform an append if some data was read
            if (tempStr != null)
            {
               textArea_.append(tempStr);
              // When the buffer has just been drained, a 100 ms pause gives the process time to
              // write more before the available() test ends the loop.
              if(source.available() == 0)
                 {
                 try
                 {
                    Thread.sleep(100);
                 }
                 catch(java.lang.InterruptedException e)
                 {
                    FulCmdlineLoggers.logException(RAS_CLASS_NAME,
                       ras_method_name, trace_flag,
                       "InterruptedException during sleep",
                       null, null, e);
                 }
              }
            }
            else
            {
               dataAvailable = false;
            }
            scrollView();
         }
      }
      catch (java.io.IOException e)
      {
        FulCmdlineLoggers.logException(RAS_CLASS_NAME,
            ras_method_name, trace_flag,
            "IO Error when reading from the buffered input stream",
            null, null, e);
            // A read error is treated like end of data, so this stream stops holding the outer
            // loop open.
            dataAvailable = false;
      }

      // If the process has completed then we won't continue looping
      if(dataAvailable && commandProcess_!= null)
      {
         // If the exitValue method is called on the process first, and if the
         // process has not completed yet, an IllegalThreadStateException will be
         // thrown by the JVM. If the process has completed the method will return
         // normally and no IllegalThreadStateException will be thrown.
         try 
         {
            commandProcess_.exitValue();
            dataAvailable = false;
         }
       catch( java.lang.IllegalThreadStateException e )
         {
            dataAvailable = true;
         }
      }

      return dataAvailable;
   }

   /**
    * This method will scroll the view of the gui to the last line displayed
    * in the scrollPane_ object.
    */

   private void scrollView()
   {
      if(scrollPane_ != null)
      {
         JScrollBar bar = scrollPane_.getVerticalScrollBar();
         if (bar != null)
         {
            // Moves the bar to its maximum so the newest output stays in view.
            if (bar.getValue() < bar.getMaximum())
            {
               bar.setValue(bar.getMaximum());
            }
         }
      }
      return;
   }
   
    private JComponent buildView(IFmkContext context) {
       String ras_method_name = RAS_METHOD_BUILDVIEW;
       long trace_flag = 8192L;
       if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
           FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name);

       JPanel panel = new JPanel(new BorderLayout());
       panel.setBorder(new EmptyBorder(10, 10, 10, 10));
       textArea_ = new JTextArea();
       scrollPane_ = new JScrollPane(textArea_);
       textEntry_ = new FulCmdEntryField(this);
       IFmkIntlService intl = (IFmkIntlService)context.getService(IFmkIntlService.class);
       panel.add(new UilLabelledComponent(intl.getString(context, RESOURCE_BUNDLE_NAME, "Command Output"), scrollPane_), BorderLayout.CENTER);
       panel.add(new UilLabelledComponent(intl.getString(context, RESOURCE_BUNDLE_NAME, "Command Input"),
       textEntry_), BorderLayout.SOUTH);

       if (FulCmdlineLoggers.traceEnabled(trace_flag
         | 0x100L))
        FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name, panel);
       return panel;
   }

   /*
    *  (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent event) 
   {
      String action = event.getActionCommand();
      // Only the OK and CANCEL action commands are handled. Any other command is ignored.
      if (action.equals(JcButtonInfo.OK))
      {
          onOk();
      }
      else if (action.equals(JcButtonInfo.CANCEL))
      {
          onCancel();
      }
   }

    public void submitInput(String textEntry) 
    {
       String ras_method_name = RAS_METHOD_SUBMITINPUT;
       long trace_flag = 16384L;
       if (FulCmdlineLoggers.traceEnabled(trace_flag | 0x80L))
           FulCmdlineLoggers.Trace.entry(trace_flag, RAS_CLASS_NAME, ras_method_name, textEntry);

       // Input is written only while the process is being polled and its input stream is still
       // held. Otherwise it is silently ignored.
       if(!bStopProcessing_ && outputStream_ != null)
       {
          // Convert the string value passed in to a byte array for later use in the write method
          byte [] outBytes = textEntry.getBytes();
          // The platform line separator is appended so the process receives a complete line, as if
          // typed at a console.
          byte [] sepBytes = System.getProperty("line.separator").getBytes();
         
          try
          {
             // When echo is on, the input is shown in the output area along with the process
             // output.
             if(fuImpl_.getEchoInput() == true)
             {
                textArea_.append(textEntry + System.getProperty("line.separator"));
                scrollView();
             }
             // Use the BufferedOutputStream to write the data to the process input
             outputStream_.write(outBytes, 0, outBytes.length);
             outputStream_.write(sepBytes, 0, sepBytes.length);
             // Flush the BufferedOutputStream to make it immediately available
             outputStream_.flush();
          }
          catch(java.io.IOException e)
          {
             FulCmdlineLoggers.logException(RAS_CLASS_NAME,
                ras_method_name, trace_flag,
                "IO Error when writing to the buffered output stream",
                "FWP1822",
                null, e);
          }
       } // not shutting down threaded processing
      
       if (FulCmdlineLoggers.traceEnabled(trace_flag
          | 0x100L))
          FulCmdlineLoggers.Trace.exit(trace_flag, RAS_CLASS_NAME, ras_method_name);
    }
    
    
    private void onOk()
    {
       // The editor's current item is what gets submitted, not only a chosen list entry.
       ComboBoxEditor editor = textEntry_.getEditor();
       Object item = editor.getItem();
       String input = item.toString(); 
       
       if (input!= null)
       {
          textEntry_.enterInput(input);
       }

    }
    
    private void onCancel()
    {
      // Closing the window does not call stopProcessing itself.
      wam_.close(uiContextAdapter_);
    }    
 }
