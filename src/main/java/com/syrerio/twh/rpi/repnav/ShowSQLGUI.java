/*
 * Shows a web dialog that lists SQL statements as escaped text above a single Close button, inside
 * the framework's work area. init must run first: it takes an ArrayList whose element 0 is the
 * close listener and element 1 a Vector of SQL strings, loads the translated labels, and creates
 * the action URL that the Close form posts to. present hands this object to the work area manager,
 * and the title, head, body and help methods then supply the page pieces from the state init
 * prepared. handle closes the dialog when the posted button value matches the close label, and
 * notifyClosed then destroys the URL and tells the listener.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcCloseVetoException;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.twh.rpi.Debug;
import com.syrerio.twh.rpi.ICloseListener;
import com.syrerio.twh.rpi.ITwhRpiConstants;
import com.syrerio.twh.rpi.TWHRPILogger;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 *
 * GUI Helper Class for Show SQL Dialog functionality.
 * <p>
 * 
 */

public final class ShowSQLGUI extends WcUIContextAdapter 
                            implements IFmkFUGUILoadable,
                                        IScFUGUI, 
                                        ITwhRpiConstants, 
                                        IUilWebComponentUser,
                                        IUilWebComponentActionURLCallback {

  /* Revision information */
  private static final String sClassRevision = "$Revision: @(#) 14 1.6 src/com/syrerio/twh/rpi/repnav/ShowSQLGUI.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:25 $";
   
  /* Copyright and distribution limitation stmt */
  private static final String COPYRIGHT      = "\n\nLicensed Materials - Property of Example Vendor\nExample Data Warehouse, v 1.1.0\n(C) Copyright Example Vendor 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

  
  // RAS class name and loggers
  private static final String RAS_CLASSNAME = "ShowSQLGUI";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  /**
   * Shared by every instance: the static block sets it from the trace gate alone, and each
   * constructor sets it again, also requiring PfisLoggable to accept level 8320, so the most
   * recently built instance decides tracing for all of them.
   */
  private static boolean _isLogging = false;
  static {
    // For optimized if-test branches
    _isLogging = ((IGate)(_logTrace)).isLogging();
  }   

  // Form and fields names used in the HTML
      /**
     * HTML form name
     */
    private static final String FORM_SHOWSQL = "formShowSql";

    /**
     * Button Close
     */
    private static final String BTN_SUBMIT = "buttonSubmin";


  /**
   * Placeholder texts that loadLabels replaces during init; before init these raw strings are what
   * getText and the button would show.
   */
  private String _lblGUITitle = "_show_sql_";
  private String _lblPanelTitle = "_show_sql_"; 
  /**
   * Used both as the submit button's value in buildBodyContent and as the value handle compares
   * the posted parameter against, so both sides always see the same loaded label.
   */
  private String _lblClose = "_close_"; 
 
  /**
   * Not assigned anywhere in the shown code; the action context comes from setActionContext in
   * init instead.
   */
  private IWcUIContext _uiContext = null;
  /**
   * Taken from element 0 of the init data and called from notifyClosed.
   */
  private ICloseListener _closeListener = null;

  /**
   * Created in init and used as the form action in buildBodyContent, then destroyed in
   * notifyClosed; it stays null if no action URL service was available when init ran.
   */
  private IUilActionURL _url = null;
  /**
   * These contribution objects are created on the first request and reused afterwards, with only
   * their content replaced on later requests.
   */
  private UilHeadContribution _head = null;
  private UilBodyContribution _body = null;
  private WcHelpContribution _help = null;
  /**
   * Replaced in init by the Vector from element 1 of the init data; buildBodyContent casts each
   * element to String.
   */
  Vector _sqls = new Vector();

  /**
   * Constructor
   */
  public ShowSQLGUI() {

    Debug.println("Enter in ShowSQLGUI.constructor");
    // Recomputes the shared static flag, so the stricter PfisLoggable check applies from here on
    // to all instances.
    _isLogging = ((IGate)(_logTrace)).isLogging() && PfisLoggable.isLoggable(_logTrace, 8320L);
    Debug.println("Exit from ShowSQLGUI.constructor");
  }
 
  /**
   * Initializes the GUI helper class.
   *
   *
   */
  public void init(IFmkContext actionContext, 
                   IFmkFUImpl functionImpl,
                   Object initData, 
                   IFmkFUGUIInitializer initializer) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)", 
                    new Object[] {actionContext,functionImpl,initData,initializer});


    // Only the type of the init data is checked; the list must also hold at least two elements, a
    // close listener and then a Vector, or the get and cast calls below throw instead of this
    // message path.
    if ( null == initData || false == (initData instanceof ArrayList) ) {
      Debug.println("Invalid arguments passed into Run Report GUI.");
      _logMsg.msg(4L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)",
                              "eRRGUIBadArgs",
                              ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);
      throw new IllegalArgumentException();
    }
    // The context must be set before loadLabels and createActionURL, because both look up their
    // services through getActionContext.
    setActionContext(actionContext);
    setGuiInitializer(initializer);
    loadLabels();
    
    // This object is passed as its own callback, and createActionURL adapts it with WcWebUtils
    // before registering the URL with the service.
    _url = createActionURL(this,null);
    _closeListener = (ICloseListener)((ArrayList) initData).get(0);
    _sqls = (Vector) ((ArrayList) initData).get(1);

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void init(IFmkContext,IFmkFUImpl,Object,IFmkFUGUIInitializer)");
  }

  /**
   * Makes the dialog visible.
   * Generic GUI Loader interface call.
   *
   */
  public void present() {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void present()");
 // Asks the context for the work area manager and hands this dialog to it; there is no null check,
 // so the service must be registered.
 IWcWorkAreaManager workAreaManager
        = (IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class);
    workAreaManager.present(this);

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void present()"); 
  }

  /**
   * Closes the dialog.
   * Generic GUI Loader interface call.
   *
   */
  public void close() {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void close()");

      // Currently no work to be done here.

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void close()");
  }

  /**
   * Notifies GUI that it is about to be closed.
   * WcUIContextAdapter interface call.
   *
   */
  public void notifyClosing() throws WcCloseVetoException {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void notifyClosing()");

    // Currently no work to be done here.

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void notifyClosing()");
  }

  /**
   * Notifies GUI that it has just been closed.
   * WcUIContextAdapter interface call.
   *
   */
  public boolean notifyClosed() {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "boolean notifyClosed()");

    // The URL is released before the listener is told, so the listener runs after the Close form's
    // target is gone.
    destroyActionURL(_url);


    _closeListener.guiClosed();

 if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "boolean notifyClosed()", true); 
    return true;
  }

  /**
   * Handles HTML post data.
   * IUilWebComponentUser interface call.
   *
   * @param context IUilServletContext
   */
  public void handle(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void handle(IUilServletContext)", context);

    // The button's name is BTN_SUBMIT and its value is the close label, so pressing Close posts
    // the label under that name.
    String param = context.getParameter(BTN_SUBMIT);
    Debug.println("Param submit form='" + param + "'");    

    // The posted value is trimmed before comparison: with a label of "Close", both "Close" and "
    // Close " close the dialog, while a missing or different value leaves it open.
    if ( null != param && true == param.trim().equals(_lblClose) ) {
        // close page
        IWcWorkAreaManager wcWorkAreaManager =
          (IWcWorkAreaManager) getActionContext().getService(IWcWorkAreaManager.class);
        // Without a work area manager the request is ignored and the dialog stays open.
        if (wcWorkAreaManager != null) {
          wcWorkAreaManager.close(this);
        }

    }

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void handle(IUilServletContext)");
  }

  /**
   * Create action URL.
   * IUilWebComponent interface call.
   *
   * @param callback IUilWebComponentActionURLCallback
   * @param reserved Properties
   * 
   * @return IUilActionURL
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, 
                              Properties reserved) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)",
            callback, reserved);

    // Stays null, and is returned as null, when no action URL service is registered.
    IUilActionURL url = null;
    IWcActionURLService actionURLService
                        = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);

    if (null != actionURLService) {
        // The web component callback is wrapped into the UI context callback type the service
        // expects.
        IWcUIContextActionURLCallback callback1 = WcWebUtils.getUIContextActionURLCallback(callback);
        url = actionURLService.createUIContextActionURL(
                                getActionContext(),this, callback1, reserved);
    }

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", url);
    return url;
  }

  /**
   * Destroy action URL.
   * IUilWebComponent interface call.
   *
   * @param url IUilActionURL
   */
  public void destroyActionURL(IUilActionURL url) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)", url);

    IWcActionURLService actionURLService
                        = (IWcActionURLService) getActionContext().getService(IWcActionURLService.class);

    // With no service the method returns early and the URL is left registered.
    if (null == actionURLService) {if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)"); return;}

    actionURLService.destroyActionURL(getActionContext(), url.getIdentifier());
    url = null;

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)");
  }

  /**
   * Registers dynamic update event source.
   * IUilWebComponent interface call.
   *
   * @param source IUilDynamicUpdateEventSource by default do nothing
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource source) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)", source);

        // no action! View not supported now.

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");
  }

  /**
   * Deregisters dynamic update event source.
   * IUilWebComponent interface call.
   *
   * @param source IUilDynamicUpdateEventSource by default do nothing
   */
  public void deregisterDynamicUpdateEventSource(
    IUilDynamicUpdateEventSource source) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, 
      "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)", 
      source);

    // no action! View not supported now.

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME,  
      "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");
  }

  /**
   * Returns title contribution.
   * IUilWebComponent interface call.
   *
   * @param context IUilServletContext
   *
   * @return WcTitleContribution
   */
  public WcTitleContribution getTitleContribution(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "WcTitleContribution getTitleContribution(IUilServletContext)", context);

  // The title is built from getText on every call, so it reflects the label loaded in init.
  WcTitleContribution title =  new WcTitleContribution(getText());

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "WcTitleContribution getTitleContribution(IUilServletContext)", title); 
    return title;
  }

  /**
   * Gets title plain text.
   * IUilWebComponent interface call.
   *
   * @return String
   */
  public String getText() {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "String getText()");

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "String getText()", _lblGUITitle);
    return _lblGUITitle;
  }

  /**
   * Head contribution.
   * IUilWebComponent interface call.
   *
   * @param context IUilServletContext
   *
   * @return UilHeadContribution
   */
  public UilHeadContribution getHeadContribution(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "UilHeadContribution getHeadContribution(IUilServletContext)", context);

    String contr = buildHeadContent(context);

    // The first call creates the head object; later calls only replace its content, so callers
    // keep getting the same instance.
    if (null == _head) {
        _head = new UilHeadContribution(contr);
    } else {
        _head.setHeadContent(contr);
    }

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "UilHeadContribution getHeadContribution(IUilServletContext)", _head);
    return _head;
  }

  /**
   * Body contribution.
   * IUilWebComponent interface call.
   *
   * @param context IUilServletContext
   *
   * @return IUilContainerContribution
   */
  public IUilContainerContribution getContainerContribution(
                                    IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "IUilContainerContribution getContainerContribution(IUilServletContext)", context);

    String contr = buildBodyContent(context);
    
    if (null == _body) {        
        _body = new UilBodyContribution(contr);
    } else {
        _body.setBodyContent(contr);
    }

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "IUilContainerContribution getContainerContribution(IUilServletContext)", _body);
    return _body;
  }

  /**
   * Help contribution.
   * IUilWebComponent interface call.
   *
   * @param context IUilServletContext
   *
   * @return WcHelpContribution
   */
  public WcHelpContribution getHelpContribution(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "WcHelpContribution getHelpContribution(IUilServletContext)", context);

        // Built once with a fixed help identifier; the context is not used.
        if ( null == _help ) {

        	_help = new WcHelpContribution("cdw_rep_dlg_sqlsummary");

   }
    
    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "WcHelpContribution getHelpContribution(IUilServletContext)", _help); 
    return _help;
  }



  /**
   * Builds html input part for head contribution .
   *
   * @param context IUilServletContext
   *
   * @return String
   */
  protected String buildHeadContent(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "String buildHeadContent(IUilServletContext)", context);

    // Nothing is appended, so the head content is always an empty string.
    StringBuffer html = new StringBuffer(512);


    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "String buildHeadContent(IUilServletContext)", html.toString());
    return html.toString();
  }
  
  /**
   * Builds html input part for body contribution (contains form HTML tag).
   *
   * @param context IUilServletContext
   *
   * @return String
   */ 
  protected String buildBodyContent(IUilServletContext context) {
    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "String buildBodyContent(IUilServletContext)", context);

    StringBuffer html = new StringBuffer(512);
    // The first table has a 10-pixel spacer column and one cell holding all SQL text.
    html.append("<TABLE cellspacing=\"1\" cellpadding=\"3\">\n");
    html.append("<TR> \n");
    html.append("<TD width=\"10\">&nbsp;</TD>\n");
    html.append("<TD> \n");
    // Each SQL string is written into the cell as escaped text, followed by two line breaks. An
    // empty Vector leaves the cell empty.
    for ( int i=0; i<_sqls.size() ; i++ ) {
        html.append(UilWcComponent.escape((String)_sqls.elementAt(i)) + "<br><br>");
    }
    html.append("</TD> \n");
    html.append("</TR>\n");
    html.append("</TABLE>\n");

    html.append("<!-- Bottom buttons Close. -->\n");
    html.append("<TABLE width=\"100%\">\n");
    html.append("<TR>\n");

    // The form posts to the dialog's action URL rendered for this request's context, which is why
    // _url must exist before the body is built.
    html.append("<TD align=\"right\">" + 
             "<FORM " + 
             "name=\"" + FORM_SHOWSQL + "\" " +
             "    method=\"post\"     action=\"" + _url.toString(context) + "\"" +
             ">\n");
    // This name and value pair is exactly what handle reads back to decide whether to close.
    html.append("<input " +
             "type=\"submit\" name=\"" + BTN_SUBMIT + "\" value=\"" + _lblClose + "\" " + 
             ">\n");
    html.append("</FORM>\n");
    html.append("</TD>\n");
    html.append("</TR>\n");
    html.append("</TABLE>\n");

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "String buildBodyContent(IUilServletContext)", html.toString());
    return html.toString();
  }

  /**
   * Loads all translated GUI labels from resource bundles.
   *
   */
  private void loadLabels() {

    if (_isLogging) _logTrace.entry(128L, RAS_CLASSNAME, "void loadLabels()");

    // The service is used without a null check; all three labels come from the same resource
    // bundle, looked up by key.
    IFmkIntlService i18nService
        = (IFmkIntlService) getActionContext().getService(IFmkIntlService.class);

    _lblGUITitle   = i18nService.getString(
       getActionContext(), CR_RESOURCE_CLASS_NAME, "SQ_SQGUI");

    _lblPanelTitle   = i18nService.getString(
       getActionContext(), CR_RESOURCE_CLASS_NAME, "SQ_SqlPanel");

    _lblClose   = i18nService.getString(
       getActionContext(), CR_RESOURCE_CLASS_NAME, "SQ_ButtonClose");

    if (_isLogging) _logTrace.exit(256L, RAS_CLASSNAME, "void loadLabels()");

  }
 }
