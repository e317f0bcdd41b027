package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.twh.rpi.AppPropHandler;
import com.syrerio.twh.rpi.BackendDisplException;
import com.syrerio.twh.rpi.BackendException;
import com.syrerio.twh.rpi.DBHandler;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ICloseListener;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This is a FrameworkUtility implementation that allows the user to display
 * the SQL that is the source for a specific report.
 * <br>-------------<br>
 * It is meant to be called by the Framework and by its corresponding
 * FU GUI, not for external use.
 */
public final class ShowSQLFU implements IFmkFUImpl
{
 /**
  * Returns the version the of this RCS file.
  */
  private static final String sClassRevision =
    "$Revision: @(#) 13 1.6.1.2 " +
    "src/com/syrerio/twh/rpi/repnav/ShowSQLFU.java, " +
    "twh_rpi, twh_1.1_ode 02/02/14 16:12:23 $";

  /**
   * Copyright notice container.
   */
  private static final String COPYRIGHT =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
    "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp.\n\n";

  /**
   * Always 0 - the function completed successfully.
   */
  private static final int SUCCESS_ = 0;

  /**
   * Always 1 - the function failed some how.
   */
  private static final int FAILED_  = 1;

  /**
   * Class name used for logging purposes.
   */
  private static final String RAS_CLASSNAME = "ShowSQLFU";

  /**
   * Used to log trace information.
   */
  private final static ILogger _logTrace = TWHRPILogger.Trace;

  /**
   * Used to log messages.
   */
  private final static ILogger _logMsg = TWHRPILogger.Msg;

  /**
   * Boolean value indicating whether tracing is being performed or not.
   */
  private static boolean _isLogging = false;

  /**
   * Static block which executes immediately upon class loading.
   */
  static
  {
    // The gate is read once at class load.
    _isLogging = ((IGate)_logTrace).isLogging();
  }

 /**
  * INTERNAL API<br><br>
  * Called by the Framework to initialize this object.
  *
  * @param aCtx  An Framework context object.
  */
  public void init(IFmkContext aCtx)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void init(IFmkContext)", aCtx);
    }

    //No initialization code is required.

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void init(IFmkContext)");
    }
  }

 /**
  * INTERNAL API<br>
  * Called by the Framework to process the FU command.
  *
  * @param aCmd  A Framework FU Command object.
  * @param aCtx  An Framework context object.
  */
  public void processFUCommand(IFmkFUCommand aCmd, IFmkContext aCtx)
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void processFUCommand(IFmkFUCommand,IFmkContext)", aCmd, aCtx);
    }

    //Assume failure until the GUI has been shown and closed.
    aCmd.setCompletionValue(FAILED_);

    _logMsg.msg(1L, RAS_CLASSNAME,
                "void processFUCommand(IFmkFUCommand,IFmkContext)",
                "iSQFUStarted",
                ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);

    

    // The empty vector is the default. Without a "POList" transient, the GUI still opens, showing
    // no SQL.
    Vector _sqlVc = new Vector();

    FmkTransient _transObj = aCmd.getInputTransient("POList");

    // A missing transient skips retrieval entirely, and nothing is logged for it.
    if(null != _transObj)
    {
      // we got the inputs

      // get the input for the FU command
      PfTypeSafeList _list = (PfTypeSafeList)_transObj.getValue();

      //If there is no input list...
      if(null == _list)
      {
        // The completion value is already FAILED_. The exception is unchecked and leaves this
        // method without the GUI.
        aCmd.setCompletionValue(FAILED_);
        if(_isLogging)
        {
          _logTrace.exit(512L,
                     RAS_CLASSNAME,
                     "void processFUCommand(IFmkFUCommand,IFmkContext)");
        }
        throw new UnsupportedOperationException();
      }

      // Only the first selected object is used. Any others in the list are ignored.
      INsPresentationObject _presObj = (INsPresentationObject)_list.get(0);
      String _reportID = "";
      // The cast requires this attribute's value to be a String.
      _reportID = (String)_presObj.getAttributeValue(aCtx, "ReportID_Hidden");

      Debug.println("Report ID="+_reportID);

      //Get the SQL using DBHandler
      try
      {
    	  _sqlVc = DBHandler.getSql(_reportID, AppPropHandler.getTopDir(aCtx));
      }
      //Special case for BackendDisplException:
      catch(BackendDisplException bde)
      {
        //display this backend exception to the user here
        String _msgID = BackendException.getKey();

        // This catch must stay ahead of catch(Exception) to keep its own handling. Unlike that
        // path, it falls through and still opens the GUI, with _sqlVc still empty.
        _logMsg.msg(4L,
          RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)",
          _msgID, "com.syrerio.twh.rpi.nls.ReportBackendMsgs");

        IFmkMessageService _msgSvc =
          (IFmkMessageService)aCtx.getService(
          IFmkMessageService.class );
                 
        if(null != _msgSvc)
        {
          _msgSvc.showMessage(aCtx, _msgID, 
          "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
        }

      }
      catch(Exception e)
      {
        //Something went wrong
        Debug.println("Exception during SQL retrieval: "+e.getMessage());
        // Any other failure returns without opening the GUI, and the completion value stays
        // FAILED_.
        _logMsg.msg(4L, RAS_CLASSNAME,
          "void processFUCommand(IFmkFUCommand,IFmkContext)",
          "eSQCannotGetSQL",
          ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e.getMessage());

        IFmkMessageService _msgSvc =
          (IFmkMessageService)aCtx.getService(
          IFmkMessageService.class );

        if(null != _msgSvc)
        {
          _msgSvc.showMessage(aCtx, "eSQCannotGetSQL",
          ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e.getMessage());
        }

        if(_isLogging)
        {
          _logTrace.exit(512L,
                     RAS_CLASSNAME,
                     "void processFUCommand(IFmkFUCommand,IFmkContext)");
        }
        return;
      }
    }

    //Display the FU GUI with the SQL

    FUGUICloseListener _closeListener = new FUGUICloseListener();

    //Put the CloseListener and the SQL on the start parameters list.
    ArrayList _startParmsVc = new ArrayList();
    // The listener goes at index 0 and the SQL at index 1. The loaded GUI receives them in this
    // order.
    _startParmsVc.add(0, _closeListener);
    _startParmsVc.add(1, _sqlVc);

    //Get the Framework FU GUI Loader Service
    IFmkFUGUILoaderService _guiLdrSvc =
      (IFmkFUGUILoaderService)aCtx.getService(
      IFmkFUGUILoaderService.class );

    //Create the mcrID for the ShowSQLFUGUI so that we can call the loader
    McrID _mcrId = new McrID("com.syrerio.twh.rpi.repnav.impl", "1.1.0",
      "ViewReportSQLFUGUI");

    // A null loader service or a failed load both end in the catch below, logged as a GUI load
    // failure.
    try
    {

      //Load the FU GUI through the IFmkFUGUILoaderService.
      IScFUGUI _fuGUI = (IScFUGUI)_guiLdrSvc.load(aCtx, _mcrId , this,
        _startParmsVc);

      //Present the new display.  If the GUI can't be loaded, the error is
      //logged and the function returns.
      _fuGUI.present();

    }
    catch(Exception ex)
    {
      Debug.println("Exception loading Show Sql GUI: "+ex+"."+"Message: "+ex.getMessage());

      if(true == Debug.DEBUG)
      {
        ex.printStackTrace();
      }

      _logMsg.msg(4L, RAS_CLASSNAME,
        "void processFUCommand(IFmkFUCommand,IFmkContext)",
        "eSQGUILoadFailed", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
        ex.getMessage());

      if(_isLogging)
      {
        _logTrace.exit(512L,
                   RAS_CLASSNAME,
                   "void processFUCommand(IFmkFUCommand,IFmkContext)");
      }

      // Because the GUI never opened, there is no wait, and the completion value stays FAILED_.
      return;
    }

    //Wait for the user to terminate or cancel out of the display
    _closeListener.waitForGUIClose();

    // SUCCESS_ is set only after the GUI reports closure, so this method blocks the Framework's
    // calling thread while the display is open.
    aCmd.setCompletionValue(SUCCESS_);

    _logMsg.msg(1L, RAS_CLASSNAME,
                "void processFUCommand(IFmkFUCommand,IFmkContext)",
                 "iSQFUFinished",
                 ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void processFUCommand(IFmkFUCommand,IFmkContext)");
    }
  }

 /**
  * INTERNAL API<br><br>
  * Called by the Framework to destroy this object.
  */
  public void destroy()
  {
    if (_isLogging)
    {
      _logTrace.entry(128L,
                      RAS_CLASSNAME,
                      "void destroy()");
    }

    //No destruction code is required.

    if (_isLogging)
    {
      _logTrace.exit(256L,
                     RAS_CLASSNAME,
                     "void destroy()");
    }
  }

  //============================================================================
  //================= Private Implementation of ICloseListener =================
  //============================================================================

  /**
   * Close listener passed to the FU GUI as a start parameter.  The FU
   * calls <code>waitForGUIClose()</code>, which blocks until the GUI
   * reports its closure through <code>guiClosed()</code>.
   */
  private class FUGUICloseListener implements ICloseListener
  {

    /**
     * Whether the GUI has been closed.
     */
    private boolean guiClosed_ = false;


    /**
     * Object used only for locking and waiting.
     */
    private Object lockObject_ = new Object();

    /**
     * Blocks the calling thread until <code>guiClosed()</code> has been
     * called.  If the wait is interrupted, the GUI is treated as closed.
     *
     * @see #guiClosed()
     */
    public void waitForGUIClose()
    {
      //If the GUI is still not closed, then we wait for it to close.
      if(false == guiClosed_)
      {
        //The wait must be done while holding the same lock that
        //guiClosed() uses for notifyAll().
        synchronized(lockObject_)
        {
          //Check the flag again under the lock and keep waiting until
          //it becomes true.
          while(false == guiClosed_)
          {
            // The loop re-checks the flag after each wakeup, so a spurious wakeup or a notify
            // without the flag set keeps the thread waiting.
            try
            {
              lockObject_.wait();
            }
            //Stop waiting if the wait fails.
            catch(Exception e)
            {
              // An interrupted or failed wait is treated as a close. The caller then records
              // SUCCESS_ even though the GUI may still be open.
              guiClosed_ = true;
            }
          }
        }
      }
    }

    /**
     * Called when the GUI is closed.  Marks the GUI as closed and wakes
     * the thread waiting in <code>waitForGUIClose()</code>.
     *
     * @see #waitForGUIClose()
     */
    public void guiClosed()
    {
      //Set the flag and notify the waiting threads under the lock.
      synchronized(lockObject_)
      {
        // The flag is set under the same lock before notifyAll. A waiter that wakes sees true, and
        // a later call to waitForGUIClose() returns at once.
        guiClosed_ = true;
        lockObject_.notifyAll();
      }
    }
  }
}
