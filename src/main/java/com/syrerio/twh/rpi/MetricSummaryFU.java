/*
 * Runs the metric summary command by handing the command's "Metric" and "SSID" vectors to the
 * summary GUI and holding the calling thread until that GUI reports it has closed. A close
 * listener goes first in the argument list, and the GUI loader passes the list to the GUI it
 * builds, so the GUI can release the wait. The completion value is 0 when the GUI loaded and was
 * presented, and 1 when loading or presenting threw; in that case the listener is released at
 * once, so the wait returns immediately.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Fast User implementation of the MetricSummaryAction that the report notebook starts with the
 * metrics selected on its Metrics page (input "Metric") and the ids of their star schemas (input
 * "SSID", parallel to "Metric"). It shows them in the MetricSummaryGUI and blocks until it closes.
 */
public final class MetricSummaryFU implements IFmkFUImpl, ITwhRpiConstants
{
  private static final int SUCCESS_ = 0;
  private static final int FAILED_ = 1;

  private static final String RAS_CLASSNAME = "MetricSummaryFU";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  /**
   * The gate is read once when the class loads, so turning tracing on or off later does not affect
   * this class.
   */
  private static boolean _isLogging = ((IGate) _logTrace).isLogging();

  public MetricSummaryFU()
  {
    super();
  }

  public void init(IFmkContext context)
  {
  }

  public void processFUCommand(IFmkFUCommand command, IFmkContext context)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", command, context);

    int rc = SUCCESS_;
    ArrayList argList = new ArrayList();
    FUGUICloseListener closeListener = new FUGUICloseListener();
    // The positions matter: MetricSummaryGUI.init reads index 0 as the listener, 1 as the metrics
    // and 2 as the star schema ids, with unchecked casts.
    argList.add(0, closeListener);
    argList.add(1, (Vector) command.getInputTransient("Metric").getValue());
    argList.add(2, (Vector) command.getInputTransient("SSID").getValue());
    try
    {
      IFmkFUGUILoaderService service = (IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class);
      IScFUGUI gui = (IScFUGUI) service.load(context, new McrID("com.syrerio.twh.rpi.impl", "1.1.0", "MetricSummaryGUI"), this, argList);
      gui.present();
    }
    catch (Exception e)
    {
      Debug.println("Exception loading Metric Summary GUI: " + e.getMessage());
      _logMsg.exception(4L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", e);
      rc = FAILED_;
      // Without this release, waitForGUIClose below would block forever, because a GUI that never
      // appeared can never call guiClosed.
      closeListener.guiClosed();
    }
    // On success this blocks until the GUI calls guiClosed, so the completion value is set only
    // after the window closes.
    closeListener.waitForGUIClose();
    command.setCompletionValue(rc);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)");
  }

  public void destroy()
  {
  }

  /** Releases the waiting command when the GUI closes. */
  private class FUGUICloseListener implements ICloseListener
  {
    private boolean guiClosed_ = false;

    /**
     * The loop re-checks the flag after each wakeup, so only guiClosed ends the wait; an exception
     * from wait, such as an interrupt, also counts as closed.
     */
    public synchronized void waitForGUIClose()
    {
      while (false == guiClosed_)
      {
        try {wait();} catch (Exception e) {guiClosed_ = true;}
      }
    }

    /**
     * Because the flag stays true, a call made before waitForGUIClose still lets that later wait
     * return at once.
     */
    public synchronized void guiClosed()
    {
      guiClosed_ = true;
      notifyAll();
    }
  }
}
