/*
 * Shows the dialog in which the user picks data marts for a user group, working directly on the
 * AddDataMartTableModel that the action units build and pass to the loader. init keeps the
 * context, GUI initializer and model, and builds the message catalog. present must follow init,
 * since it reads both the context and the catalog. present hands all of these, with the localized
 * title, to the work area manager as an AddDataMartFUGUIContext; the action units read the model's
 * rows only after present returns.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.util.logging.LogManagerFactory;

public final class AddDataMartFUGUI implements IFmkFUGUILoadable, IScFUGUI {

  // private instance variables
  private IFmkContext myContext               = null;
  private SecMessageCatalog msgCatalog        = null;
  private IFmkFUGUIInitializer myGuiInitializer = null;
  private FmkTransientMap transientMap        = null;
  private AddDataMartTableModel addDataMartTableModel = null;

  // the logging constants
  private static String className = "AddDataMartFUGUI";
  private static ILogger logger = null;
  private static ILogger trace = null;

  static {
    // initialize the logging
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  public AddDataMartFUGUI() {
    // check the tracing flag
    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "AddDataMartFUGUI");
    if (tracing) trace.exit(256L, className, "AddDataMartFUGUI");
  }

  /**
   * myFUModel must be an AddDataMartTableModel, or the cast throws ClassCastException. Only the
   * reference is stored, so rows changed through the context bean are seen by every holder of the
   * same model.
   */
  public void init(IFmkContext myContext, IFmkFUImpl myFUImpl, Object myFUModel, IFmkFUGUIInitializer myGuiInitializer) {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "init");

    this.myContext = myContext;
    this.myGuiInitializer = myGuiInitializer;
    this.addDataMartTableModel = (AddDataMartTableModel) myFUModel;

    // message catalog for localization
    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, this.myContext);

    if (tracing) trace.exit(256L, className, "init");

  } // init


  public void present()  {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "present");

    IFmkIntlService intlService = (IFmkIntlService)
                         myContext.getService(IFmkIntlService.class);

    String msgBidiTitle = msgCatalog.getMessage(myContext, "FUGUI_TITLE_ADDDATAMARTS", "Add Data Mart Access to a User Group");

    // The bean carries the model itself and not a copy, so the work area edits the caller's rows
    // in place.
    AddDataMartFUGUIContext contextBeanToPass = new AddDataMartFUGUIContext(msgBidiTitle,
                                                                             myContext,
                                                                             myGuiInitializer,
                                                                             addDataMartTableModel);

    // get a reference to the Work Area Manager
    IWcWorkAreaManager workAreaManager =
      (IWcWorkAreaManager) myContext.getService(IWcWorkAreaManager.class);

    // present our context bean and wait
    workAreaManager.presentAndWait(contextBeanToPass);

    if (tracing) trace.exit(256L, className, "present");

  } // present

  /**
   * Frees nothing; the model stays with the action unit, which owns it and reads it after present.
   */
  public void close() {

    boolean tracing = ((IGate) trace).isLogging();
    if (tracing) trace.entry(128L, className, "close");

    if (tracing) trace.exit(256L, className, "close");

  } // close

}
