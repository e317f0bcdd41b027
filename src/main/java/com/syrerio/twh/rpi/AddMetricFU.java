package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.external.IScFUGUI;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Fast User implementation of the AddMetric action that the report notebook starts. It offers the
 * metrics of the star schemas of the report's data mart (input "Datamart") that the report does
 * not hold yet (input "Iterations_in"), with their component attributes, lets the user pick
 * metrics and the attributes to group by in the AddMetricGUI and returns one new Iteration per
 * star schema picked as output "Iterations_out". WorstCase and Summary reports take one star
 * schema, WorstCase one metric (input "ReportType").
 */
public final class AddMetricFU implements IFmkFUImpl, ITwhRpiConstants
{
  private static final int SUCCESS_ = 0;
  private static final int FAILED_ = 1;

  private static final String RAS_CLASSNAME = "AddMetricFU";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  private static boolean _isLogging = ((IGate) _logTrace).isLogging();

  public AddMetricFU()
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

    DataMart dm = (DataMart) command.getInputTransient("Datamart").getValue();
    FmkTransient trans = command.getInputTransient("ReportType");
    String reportType = null == trans ? "HealthCheck" : (String) trans.getValue();
    trans = command.getInputTransient("Iterations_in");
    Vector held = null == trans ? new Vector() : (Vector) trans.getValue();
    String topDir = AppPropHandler.getTopDir(context);

    Vector newIterations = new Vector();
    int rc = SUCCESS_;
    try
    {
      // the candidates: one iteration per star schema of the data mart with the metrics not held
      Vector candidates = new Vector();
      Vector schemas = DBHandler.getStarSchemas(dm, topDir);
      for (int i = 0; i < schemas.size(); i++)
      {
        StarSchema ss = (StarSchema) schemas.elementAt(i);
        Vector metrics = DBHandler.getMetrics(ss.ssName_, dm, topDir);
        for (int h = 0; h < held.size(); h++)
        {
          Iteration it = (Iteration) held.elementAt(h);
          for (int m = 0; it._starschema.ssId_.equals(ss.ssId_) && m < it._metrics.size(); m++)
            for (int k = metrics.size() - 1; k >= 0; k--)
              if (((Metric) metrics.elementAt(k)).metricName_.equals(((Metric) it._metrics.elementAt(m)).metricName_))
                metrics.removeElementAt(k);
        }
        candidates.addElement(new Iteration(ss, metrics, DBHandler.getCompAttributes(dm, ss, topDir)));
      }

      // the GUI fills the picked iterations (star schema, picked metrics, attributes) into this vector
      Vector picked = new Vector();
      FUGUICloseListener closeListener = new FUGUICloseListener();
      ArrayList argList = new ArrayList();
      argList.add(0, closeListener);
      argList.add(1, candidates);
      argList.add(2, picked);
      IFmkFUGUILoaderService service = (IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class);
      IScFUGUI gui = (IScFUGUI) service.load(context, new McrID("com.syrerio.twh.rpi.impl", "1.1.0", "AddMetricGUI"), this, argList);
      gui.present();
      closeListener.waitForGUIClose();

      for (int i = 0; i < picked.size(); i++)
      {
        Iteration it = (Iteration) picked.elementAt(i);
        if (false == reportType.equals("HealthCheck") && 0 != i)
          break;
        if (true == reportType.equals("WorstCase"))
          it._metrics.setSize(1);
        newIterations.addElement(it);
      }
    }
    catch (Exception e)
    {
      Debug.println("Exception adding metrics: " + e);
      _logMsg.exception(4L, RAS_CLASSNAME, "void processFUCommand(IFmkFUCommand,IFmkContext)", e);
      IFmkMessageService msgService = (IFmkMessageService) context.getService(IFmkMessageService.class);
      if (null != msgService)
      {
        if (e instanceof BackendException)
          msgService.showMessage(context, BackendException.getKey(), BE_MESSAGE_CLASS_NAME, true);
        else
          msgService.showMessage(context, "eRNGUICannotGetReport", CR_MESSAGE_CLASS_NAME, true, e);
      }
      rc = FAILED_;
    }

    FmkTransientMap out = new FmkTransientMap();
    out.put(new FmkTransient(new McrPropertyName("Iterations_out", Vector.class.getName()), newIterations));
    command.putAllOutputTransients(out);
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

    public synchronized void waitForGUIClose()
    {
      while (false == guiClosed_)
      {
        try {wait();} catch (Exception e) {guiClosed_ = true;}
      }
    }

    public synchronized void guiClosed()
    {
      guiClosed_ = true;
      notifyAll();
    }
  }
}
