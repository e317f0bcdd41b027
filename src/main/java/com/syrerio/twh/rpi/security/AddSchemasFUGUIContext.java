/*
 * Shows a dialog that lists star schemas from a shared table model and, on submit, keeps only the
 * rows the user chose. The constructor builds the web table over the model. The framework then
 * asks for head and body markup, which wrap the table in a page whose form posts back to this
 * context through an action URL made on the first render. Rendering also stores the localized OK
 * and Cancel labels, which handle later compares with the submitted button value. Every handle
 * call ends by asking the work area manager to close the dialog, leaving the model as the result:
 * the selected schemas after OK, and empty after Cancel or after OK with no selection.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;
import com.syrerio.util.logging.LogManagerFactory;

import java.util.Properties;
import java.util.Vector;

/**
 * Context for the GUI to add schemas
 */
class AddSchemasFUGUIContext extends WcUIContextAdapter
  implements IUilWebComponentUser, IUilWebComponentActionURLCallback {

  /**
   * Version information string
   */
  private static final String sClassRevision =
    "$Revision: @(#) 10 1.11 src/com/syrerio/twh/rpi/security/AddSchemasFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 13:13:53 $";
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM" +
    "\nTivoli Enterprise Data Warehouse, v 1.1.0" +
    "\n(C) Copyright IBM Corp. 2002.  All Rights Reserved." +
    "\n\nUS Government Users Restricted Rights - Use, duplication or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with" +
    "\nIBM Corp.\n\n";

  /**
   * Built once in the constructor over addSchemaTableModel; handle reads its selection, and the
   * render methods take its head and body markup from it.
   */
  private UilWebSFTable displayedSchemaTable = null;
  /**
   * The model the caller passed in, held by reference, so whoever created this context sees the
   * rows that handle leaves in it.
   */
  private AddSchemaTableModel addSchemaTableModel = null;
  /**
   * Looked up in the constructor, which throws IllegalStateException when it is missing, so it is
   * set for the life of the object.
   */
  private IWcActionURLService actionUrlService = null;
  // The form's action URL, made at the first render and kept for the later ones.
  private IUilActionURL actionUrl = null;

  /**
   * Created on the first getHeadContribution call and afterwards only given new content, so the
   * framework always gets the same object back.
   */
  private UilHeadContribution myHeadContribution = null;
  /**
   * Created on the first getContainerContribution call and then reused, with its content replaced
   * on each later call.
   */
  private UilBodyContribution myBodyContribution = null;
  protected IFmkContext myContext = null;
  private SecMessageCatalog msgCatalog = null;
  WcHelpContribution help = null;
  /**
   * These defaults hold until the first render replaces them with catalog labels; handle matches
   * the submitted value against whatever was stored last.
   */
  private String okButtonText = "OK";
  private String cancelButtonText = "Cancel";

  /**
   * Source class name passed to every trace and log call in this class.
   */
  private static String className = "AddSchemasFUGUIContext";
  /**
   * Both loggers are set up once, when the class loads; the message logger is cast to ILoggerCfg
   * so that its message file can be set.
   */
  private static ILogger logger = null;  // message logger
  private static ILogger trace = null;   // trace logger

  static {
    //message logger
    logger = LogManagerFactory.getMessageLogger(
      SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg) logger).setMessageFile(
      SecNavigatorConstants.TMSMESSAGEFILE);

    //trace logger
    trace =
      LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }

  /**
   * Creates the context and its schema table.
   */
  public AddSchemasFUGUIContext(String name,
    IFmkContext myContext,
    IFmkFUGUIInitializer initializer,
    AddSchemaTableModel addSchemaTableModel) {
    super(name, myContext, initializer);
    // The gate is read once, so the entry and exit trace calls in this method follow the same
    // decision.
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "AddSchemasFUGUIContext");

    msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
      myContext);
    if (msgCatalog == null)
      throw new IllegalStateException();

    // The catalog and the service are obtained before createControls runs, and a missing service
    // stops construction with IllegalStateException.
    actionUrlService = (IWcActionURLService) getActionContext().getService(
      IWcActionURLService.class);
    if (actionUrlService == null)
      throw new IllegalStateException();

    this.myContext = myContext;
    this.addSchemaTableModel = addSchemaTableModel;

    // createControls needs msgCatalog for the preferences and addSchemaTableModel for the data, so
    // it must run after both are set.
    createControls(myContext);

    if (isTrace)
      trace.exit(256L, className, "AddSchemasFUGUIContext");
  }

  /**
   * Creates the table showing the schemas.
   */
  private void createControls(IFmkContext myContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "createControls");

    // The table is built with the international preferences that the catalog returns for this
    // context.
    IntlPreferences intlPrefs = msgCatalog.getIntlPrefs(myContext);
    displayedSchemaTable = new UilWebSFTable(addSchemaTableModel, this, intlPrefs);

    if (isTrace)
      trace.exit(256L, className, "createControls");
  }

  /**
   * Returns the head contribution of the page.
   * @param servletContext IUilServletContext
   */
  public UilHeadContribution getHeadContribution(IUilServletContext servletContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "getHeadContribution");
    // The head markup is rebuilt on every call, so it follows the table's current state.
    String headContentString = buildHeadContent(servletContext);
    if (null == myHeadContribution)
      myHeadContribution = new UilHeadContribution(headContentString);
    else
      myHeadContribution.setHeadContent(headContentString);

    if (isTrace)
      trace.exit(256L, className, "getHeadContribution");
    return myHeadContribution;
  }

  /**
   * Displays Table GUI
   * @param servletContext IUilServletContext
   */
  public IUilContainerContribution getContainerContribution(IUilServletContext servletContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "getContainerContribution");

    String bodyContentString = buildBodyContent(servletContext);
    if (myBodyContribution == null)
      myBodyContribution = new UilBodyContribution(bodyContentString);
    else
      myBodyContribution.setBodyContent(bodyContentString);

    if (isTrace)
      trace.exit(256L, className, "getContainerContribution");
    return myBodyContribution;
  }

  /**
   * Checks the value of param submitForm
   * @param servletContext IUilServletContext
   */
  public void handle(IUilServletContext servletContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "handle");
    try {

      // Both submit buttons are named submitForm, so the browser sends only the label of the
      // button that was clicked, for example the localized OK text.
      String param = servletContext.getParameter("submitForm");
      if (isTrace) {
        trace.text(1024L, className, "handle",
          "AddSchemasFUGUIContext handle: Param value='" + param + "'");
      }
      String valueString;

      // A missing or blank value changes nothing, but this return still passes through the finally
      // block, so the dialog is closed anyway.
      if ((null == param) || (0 >= param.trim().length())) {
        return;
      }

      valueString = param.trim();
      if (true == valueString.equals(okButtonText)) {

        IFmkActivationManagerService amservice = (IFmkActivationManagerService)
          getActionContext().getService(IFmkActivationManagerService.class);

        // Without the activation manager the model is left untouched, and the finally block still
        // closes the dialog.
        if (null == amservice) {
          if (isTrace) {
            trace.text(1024L, className, "handle",
              "AddSchemaFUGUIContext handle: Cannot load activation manager service");
          }
          return;
        }

        UilMCSFTable sftable = (UilMCSFTable) displayedSchemaTable;
        int[] selected_rows = sftable.getSelectedRows();
        // OK with nothing selected empties the model, which gives the same outcome as Cancel.
        if ((selected_rows == null) || (selected_rows.length == 0)) {
          addSchemaTableModel.removeAllRows();
        } else {

          // Rows are copied out before the model is cleared, because getRow works by index and
          // those indexes no longer hold after removeAllRows. For example, rows A, B and C with
          // selection [0, 2] collect A and C; the model is then cleared, and A and C are inserted
          // again, leaving two rows in selection order.
          Vector starSchemas = new Vector();
          for (int i = 0; i < selected_rows.length; i++) {

            int nextRow = selected_rows[i];
            StarSchemaColumns star_schema =
              (StarSchemaColumns) addSchemaTableModel.getRow(nextRow);
            starSchemas.add(star_schema);
            if (isTrace) {
              trace.text(1024L, className, "handle", "AddDataMartFUGUI DEBUG 1: " + star_schema.getName());
            }
          }

          addSchemaTableModel.removeAllRows();
          for (int i = 0; i < starSchemas.size(); i++) {
            StarSchemaColumns nextStarSchema =
              (StarSchemaColumns) starSchemas.elementAt(i);
            addSchemaTableModel.insertRow(nextStarSchema);
            if (isTrace) {
              trace.text(1024L, className, "handle",
                "AddSchemaFUGUIContext DEBUG 2:" + nextStarSchema.getName());
            }
          }
        }

      }
      // This is a separate check, so a value matching neither label leaves the model as it was.
      if (true == valueString.equals(cancelButtonText)) {
        addSchemaTableModel.removeAllRows();
      }
    } catch (Exception e) {
      // Any exception is logged to the message log and not rethrown. If it comes between
      // removeAllRows and the reinserts, the model keeps only the rows inserted so far.
      logger.exception(4L, className, "handle", e);
      if (isTrace) {
        trace.text(1024L, className, "handle", "an exception occurred in handle");
        trace.exception(1024L, className, "handle", e);
      }
    } finally {
      // Runs on every path out of the try, so each handle call ends with a request to close the
      // dialog.
      closeGUI();
    }

    if (isTrace)
      trace.exit(256L, className, "handle");
    return;
  }

  /**
   * Closes GUI. Called by handle().
   */
  private void closeGUI() {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "closeGUI");
    // When no work area manager is available, the dialog stays open and nothing is thrown.
    IWcWorkAreaManager multiworka = (IWcWorkAreaManager)
      getActionContext().getService(IWcWorkAreaManager.class);
    if (null != multiworka) {
      multiworka.close(this);
    }
    if (isTrace)
      trace.exit(256L, className, "closeGUI");
  }

  /**
   * Creates an action URL for this UI context.
   * @param callback IUilWebComponentActionURLCallback
   * @param parameters Properties
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback,
    Properties parameters) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "createActionURL");

    // Returns null when the action URL service is unavailable.
    if (actionUrlService != null) {
      // The web component callback is wrapped into the UI context callback form that the service
      // takes, and the URL is tied to this context and its action context.
      IWcUIContextActionURLCallback wrappedCallback =
        WcWebUtils.getUIContextActionURLCallback(callback);

      return actionUrlService.createUIContextActionURL(getActionContext(),
        this, // UI context
        wrappedCallback, // The action callback.
        parameters);
    }

    if (isTrace)
      trace.exit(256L, className, "createActionURL");
    return null;
  }

  /**
   * Called when an action URL is no longer needed; the action URL service is kept.
   * @param convertingActionURL IUilActionURL
   */
  public void destroyActionURL(IUilActionURL convertingActionURL) {
    // actionUrl is not cleared here either, so buildBodyContent keeps reusing the first URL it
    // made.
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "destroyActionURL");
    // The service reference is kept, so later createActionURL calls still return a URL.
    if (isTrace)
      trace.exit(256L, className, "destroyActionURL");
  }

  /**
   * Does nothing besides tracing.
   * @param eventSource IUilDynamicUpdateEventSource
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "registerDynamicUpdateEventSource");

    if (isTrace)
      trace.exit(256L, className, "registerDynamicUpdateEventSource");
  }

  /**
   * Does nothing besides tracing.
   * @param eventSource IUilDynamicUpdateEventSource
   */
  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "deregisterDynamicUpdateEventSource");

    if (isTrace)
      trace.exit(256L, className, "deregisterDynamicUpdateEventSource");
  }

  /**
   * Build the body for the WEB GUI
   *
   * @param servletContext IUilServletContext
   *
   * @return String
   */
  protected String buildBodyContent(IUilServletContext servletContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "buildBodyContent");
    // Layout: a centered caption, then the table's own markup, then a form that holds only the two
    // submit buttons.
    StringBuffer body = new StringBuffer(800);
    // Passing this as the callback makes the form post back to this context. The URL is made
    // once: the page still shown posts to it after a row click rebuilt this dialog behind it.
    if (actionUrl == null)
      actionUrl = createActionURL(this, null);
    body.append("<table align=\"center\">");
    body.append("<tr><td> ");

    String tempString = msgCatalog.getMessage(myContext,
      "FUGUI_CAPTION_ADDSCHEMAS", "Star Schemas");
    body.append("<b>" + tempString + "</b>");
    body.append("</table>");

    String tableString;
    tableString =
      WcWebUtils.getBodyContent(displayedSchemaTable,
      servletContext);
    body.append(tableString);

    // Hook up the action URL to the form.

    body.append("<FORM name=\"CRForm\" method=\"post\" action=\"" +
      actionUrl.toString(servletContext) + "\" >\n");

    body.append("<table align=\"center\">");
    body.append("<tr><td>");

    body.append("\n  ");
    // The labels are fetched on every render and stored in the fields, so the value the browser
    // posts back is the same text that handle compares against.
    okButtonText =
      msgCatalog.getMessage(myContext, "OK_BUTTON_LABEL", "OK");
    body.append(("<input type=\"submit\" value=\"" + okButtonText +
      "\" name=\"" + "submitForm" + "\">"));

    body.append("\n ");
    cancelButtonText =
      msgCatalog.getMessage(myContext, "CANCEL_BUTTON_LABEL", "Cancel");
    body.append(("<input type=\"submit\" value=\"" + cancelButtonText +
      "\" name=\"" + "submitForm" + "\">"));

    body.append("</table>");
    body.append("\n ");

    body.append("</FORM>\n");

    if (isTrace)
      trace.exit(256L, className, "buildBodyContent");
    return body.toString();
  }

  /** Builds the head content for the WEB GUI
   *
   * @param servletContext
   * @return String
   */
  protected String buildHeadContent(IUilServletContext servletContext) {
    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "buildHeadContent");

    StringBuffer head = new StringBuffer(512);

    String tempString;

    tempString =
      WcWebUtils.getHeadContent(displayedSchemaTable, servletContext);
    // The table may supply no head markup, and in that case the head is an empty string.
    if (null != tempString)
      head.append(tempString);

    if (isTrace)
      trace.exit(256L, className, "buildHeadContent");

    return head.toString();
  }

  /**
   * gets the context sensitive help for this GUI
   *
   * @param servletContext IUilServletContext
   */
  public WcHelpContribution getHelpContribution(IUilServletContext servletContext) {

    boolean isTrace = ((IGate) trace).isLogging();
    if (isTrace)
      trace.entry(128L, className, "getHelpContribution");

    // Made once and reused; the string names the help topic shown for this dialog.
    if (help == null)
      help = new WcHelpContribution("cdw_sec_tsk_addschstodms");

    if (isTrace)
      trace.exit(256L, className, "getHelpContribution");

    return help;

  }
}
