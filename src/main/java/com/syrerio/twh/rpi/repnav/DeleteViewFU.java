/*
 * Deletes the views selected in the navigator after the user confirms in a two-button dialog. init
 * and destroy only trace entry and exit, and processFUCommand does the work. It collects each
 * presentation object's hidden view ID from the "POList" input transient and asks the message
 * service for a decision. It then calls DBHandlerNav.deleteView for each ID with the application
 * top directory. The command's completion value tells the caller whether the run failed.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.twh.rpi.AppPropHandler;
import com.syrerio.twh.rpi.BackendDisplException;
import com.syrerio.twh.rpi.BackendException;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

/**
 * Function implementation that asks the user to confirm, then deletes the views selected in the
 * navigator. It keeps no instance state.
 */
public final class DeleteViewFU implements IFmkFUImpl {
  private static final String sClassRevision = "$Revision: @(#) 12 1.6.1.2 src/com/syrerio/twh/rpi/repnav/DeleteViewFU.java, twh_rpi, twh_1.1_ode 02/02/14 16:11:57 $";
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";
  /**
   * The command ends with 0 unless a missing list or a non-display backend error sets it to 1.
   */
  private static final int SUCCESS_       = 0;
  private static final int FAILED_        = 1;
  // Trace stuff
  private static final String RAS_CLASSNAME = "DeleteViewFU";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg   = TWHRPILogger.Msg;
  /**
   * Read from the trace gate once at class load and kept for the life of the class; the message
   * logger is called whether or not it is set.
   */
  private static boolean _isLogging = false;
  
  static
  {
    // set the logging bit
    _isLogging = ((IGate) _logTrace).isLogging();
  }


  /***********************  METHODS ****************************/

  /**
   * Initializes the function implementation; nothing needs to be set up.
   * @see #processFUCommand
   * @param context a context object representing the environment in which
   *                      this function will be run
   */
  public void init(IFmkContext context)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME, 
                      "void init(IFmkContext)", 
                      context);
    }  
    
    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME, 
                     "void init(IFmkContext)");
    }               
  }

  /**
   * Process the specified function command: asks the user to confirm and then
   * deletes the views passed in the "POList" input transient.
   * @param command The function command object to be processed.
   * @param context the context in which this command is run
   */
  public void processFUCommand(IFmkFUCommand command, IFmkContext context)
  {
    if (_isLogging) 
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME, 
                      "void processFUCommand(IFmkFUCommand,IFmkContext)", 
                      command, context);
    }

    // Not guarded by the trace gate, so the start message is always logged.
    _logMsg.msg(1L,
                RAS_CLASSNAME, 
                "void processFUCommand(IFmkFUCommand,IFmkContext)", 
                "iDVFUStarted", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);

    // by default, success
    command.setCompletionValue(SUCCESS_);

    // If the transient is absent, nothing is deleted and the command still finishes with SUCCESS_.
    FmkTransient trans = command.getInputTransient("POList");
    if (trans != null)
    {
      PfTypeSafeList POList = (PfTypeSafeList) trans.getValue();
      if (POList == null)
      {
        // A transient without a list value fails the command, and the exception leaves the method.
        // The trace exit is written first because the closing exit is skipped on this path.
        command.setCompletionValue(FAILED_);
        if (_isLogging)
          _logTrace.exit(512L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
        throw new UnsupportedOperationException();
      }
      else
      {
        // Get the view IDs to delete.
        //
        String[] viewIDsToDelete = new String[POList.size()];
        // Each element is cast to INsPresentationObject and its "ViewID_Hidden" attribute to
        // String. An empty list yields no IDs, but the user is still asked.
        for (int i=0;i<POList.size();i++)
        {
          viewIDsToDelete[i] = (String) ((INsPresentationObject) POList.get(i)).getAttributeValue(context, "ViewID_Hidden");
          Debug.println("View ID=" + viewIDsToDelete[i]);
        }

        IFmkIntlService intlService = (IFmkIntlService) context.getService(IFmkIntlService.class);
        IFmkMessageService msg = (IFmkMessageService) context.getService(IFmkMessageService.class);
        FmkMessageServiceButtonInfo delete = new FmkMessageServiceButtonInfo("DELETE_BUTTON_TEXT",
                                                                            null,
                                                                            true);
        FmkMessageServiceButtonInfo dontDelete = new FmkMessageServiceButtonInfo("DONTDELETE_BUTTON_TEXT",
                                                                                null,
                                                                                true);
        FmkMessageServiceButtonInfo[] buttons = new FmkMessageServiceButtonInfo[2];
        buttons[0] = delete;
        buttons[1] = dontDelete;
        boolean confirmationResult = true;   
        // Only the string matching the first button's key counts as consent.
        String rc = msg.showDecisionMessage(context,
                                            "wDVFUDeleteViews",
                                            ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
                                            buttons);
        // Choosing the second button, or any other result, deletes nothing and keeps SUCCESS_.
        if ( true == rc.equals("DELETE_BUTTON_TEXT"))
           confirmationResult = true;
        else
           confirmationResult = false;

        // Delete the views.
        //
        if (confirmationResult == true)
        {
          // Views are deleted in list order, and the top directory is fetched again for every ID.
          for (int i=0;i<viewIDsToDelete.length;i++)
          {
            try
            {
              String topDir = AppPropHandler.getTopDir(context);
              DBHandlerNav.deleteView(viewIDsToDelete[i], topDir);
            }
            catch (BackendDisplException be)
            {
              // Display-type backend errors are logged and shown, and the loop moves on to the
              // next view without touching the completion value. With views A, B and C where B
              // fails this way, A and C are still deleted and the result stays 0.
              String msgKey = BackendException.getKey();
              _logMsg.msg(4L,
                          RAS_CLASSNAME, 
                          "void processFUCommand(IFmkFUCommand,IFmkContext)", 
                          msgKey, "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
              if (msg != null)
                  msg.showMessage(context, msgKey, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
            }
            catch (Exception e)
            {
              // Any other error stops at once. With views A, B and C where B fails, only A is
              // gone, C is never attempted, the result is 1, and the finished message is not
              // logged.
              command.setCompletionValue(FAILED_);
              Debug.println("Exception occured trying delete report: " + e);
              _logMsg.msg(4L,
                          RAS_CLASSNAME, 
                          "void processFUCommand(IFmkFUCommand,IFmkContext)", 
                          "eDVFUCannotDeleteViews", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e.getMessage());
              if (msg != null)
                  msg.showMessage(context, "eDVFUCannotDeleteViews", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e.getMessage());
              if (_isLogging)
                  _logTrace.exit(512L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
              return;
            }
          }
        }
      }
    }

    _logMsg.msg(1L,
                RAS_CLASSNAME, 
                "void processFUCommand(IFmkFUCommand,IFmkContext)", 
                "iDVFUFinished", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);

    if (_isLogging) 
    {
      _logTrace.exit(256L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
    }
  }

  /**
   * Destroy the function implementation.
   */
  public void destroy()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME, 
                      "void destroy()");
    }
    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME, 
                     "void destroy()");
    }
  }

}
