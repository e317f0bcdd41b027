/*
 * Drives a web dialog in which a user picks a report type and one data mart, can show that data
 * mart's source applications, and then confirms to start a report notebook. The constructor looks
 * up framework services and calls createControls, which loads localized labels, builds the data
 * mart table model and table, and preselects the first row. On each render getHeadContribution and
 * getContainerContribution rebuild the HTML from the current fields. Every form posts to one
 * action URL, and handle reads the posted parameters to update the report type, the source-apps
 * flag and text, and to act on OK or Cancel. State carried between requests lives in instance
 * fields such as _reportType, _selectedDM, _isRetrievingSrcApps and _srcText.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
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

import java.util.Properties;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes itself as the callback to createActionURL and as the component user of the data mart
 * table, so posts from the page come back to handle on this same instance.
 */
class CreateReportUIContext
  extends WcUIContextAdapter 
  implements IUilWebComponentActionURLCallback, IUilWebComponentUser, ITwhRpiConstants
{
  /**
   * Revision identifier of this source file.
   */
  private static final String sClassRevision = "$Revision: @(#) 00 1.17.1.2 src/com/syrerio/twh/rpi/CreateReportUIContext.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:04 $";
  
  private static final String COPYRIGHT =
  "\n\nLicensed Materials - Property of Example\n"
  + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
  + "(C) Copyright Example Corp. 2002."
  + "  All Rights Reserved.\n\nUS Government Users Restricted Rights"
  + " - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample"
  + " Corp.\n\n";

  private static final String INDENT = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
  
  /** text tag: form 1 */
  private static final String FORM1_NAME = "formReportType";
  /**
   * Form names appear both in the FORM tags and in the auto-submit scripts, which look each form
   * up by name in document.forms.
   */
  private static final String FORM2_NAME = "formSubmitButtons";
  private static final String FORM3_NAME = "formSourceApps";
  /**
   * Request parameter names shared by buildBodyContent, which writes them as input names, and
   * handle, which reads them back, so both sides change together.
   */
  private static final String SUBMIT_FORM = "submitForm";
  private static final String REPORT_TYPE = "reportType";
  private static final String SRCAPPS_FLAG = "srcAppsFlag";
  private static final String SRCAPPS_TEXT = "srcAppsText";

  /**
   * the table that displays the available datamarts.
   */
  private UilWebSFTable _tblDM=null;

  /**
   * the table model that provides data for the DMTable.
   */
  private DMTableModel _tblmdlDM=null;

  /**
   *  Name of available datamart table. 
   */
  private String _lblTblTitle="_available_datamarts_";
  /**
   * The name of the the push button labeled OK.
   */
  private String _lblOK="_ok_";

  /**
   * The name of the the push button labeled Cancel.
   */
  private String _lblCancel="_cancel_";
  
  /**
   * the text for the Report type combobox label.
   */
  private String _lblRepTypeCB = "_report_type_";

  /**
   * the text for the worst case report option.
   */
  private String _lblWorstCase = "_worst_case_";

  /**
   * the text for the health check report option.
   */
  private String _lblHealthCheck = "_health_check_";

  /**
   * the text for the summary report option.
   */
  private String _lblSummary = "_summary_";
  
  /**
   * the text for the source apps checkbox
   */
  private String _lblSrcAppsCB = "_display_source_apps_";
    
  /**
   * the report type chosen from the report type combobox. 
   */
  private String _reportType = "Summary";

  /**
   * the index of the selected datamart. 
   */
  private int _indexDM = 0;
  
  /**
   * the remembered user choice of datamart 
   */
  private DataMart _selectedDM = null;
  
  /**
   * whether user selected displaying the datamart's source applications.
   */
  private boolean _isRetrievingSrcApps=false;
  
  /**
   * the text displayed for the source application field. 
   */
  private String _srcText="";
  
  /**
   * The intl and action URL services are looked up once in the constructor, while the form URL is
   * created on the first body render.
   */
  private IFmkIntlService _intlSrvc = null;
  private IWcActionURLService _aUrlSrvc=null;
  private IUilActionURL _urlForm = null;

  /**
   * _access chooses the notebook in handleButtons, where exactly "personal" selects the personal
   * one, and it is also passed on as the Access property.
   */
  private ICloseListener _closeListener=null;
  private String _access="public";
  /**
   * Head, body and help contributions are created on first request and then reused, with only
   * their content replaced on later renders.
   */
  private UilHeadContribution _head=null;
  private UilBodyContribution _body=null;
  private WcHelpContribution  _help=null;
  /**
   * Login of the console user, read in the constructor before createControls because the table
   * model is built for this user, and later stored as the report's creator.
   */
  private String _loginName = null;
      
  private static final   String RAS_CLASSNAME     = "CreateReportUIContext";

  private static final  ILogger   _logTrace = TWHRPILogger.Trace;
  private static final  ILogger   _logMsg   = TWHRPILogger.Msg;
  
  /**
   * Tracing state is read once when the class loads, and every entry and exit trace in this class
   * is guarded by this copy.
   */
  private static        boolean   _isLogging= false ;
  static
  {
      _isLogging = _logTrace.isLogging();
  }
  
  /**
   * Services must be fetched before createControls, which reads _intlSrvc and _loginName. When the
   * data mart table has no rows, createControls rethrows an IllegalArgumentException, so
   * construction fails.
   */
  CreateReportUIContext(String name, 
                        IFmkContext context, 
                        IFmkFUGUIInitializer initializer,
                        ICloseListener listener,
                        String access)
    throws Exception
  {
    super(name, context, initializer);
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "CreateReportUIContext(String,IFmkContext,IFmkFUGUIInitializer," +
      "ICloseListener,String)",
      new Object []{name, context, initializer, listener, access});
    _closeListener = listener;
    _access        = access;
    _intlSrvc = (IFmkIntlService) getActionContext().getService( IFmkIntlService.class);
    _aUrlSrvc = (IWcActionURLService) getActionContext().getService( IWcActionURLService.class);
    _loginName = ((IWcConsoleContextService) getActionContext().getService( IWcConsoleContextService.class)).getConsoleContext(getActionContext()).getLoginName();
    createControls(context);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
      "CreateReportUIContext(String,IFmkContext,IFmkFUGUIInitializer," +
      "ICloseListener,String)");
  }

  /**
   * Rebuilds the head HTML on every call because it comes from the data mart table's current
   * state, and returns the same contribution object after the first call.
   */
  public UilHeadContribution getHeadContribution(IUilServletContext context)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "UilHeadContribution getHeadContribution(IUilServletContext)",context);
    String headContent=buildHeadContent(context);
    if (null == _head)
    {
      _head = new UilHeadContribution(headContent);
    }
    else
    {
      _head.setHeadContent(headContent);
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "UilHeadContribution getHeadContribution(IUilServletContext)",_head);
    return _head;
  }
  
  /**
   * Called on each render; the body string is rebuilt from the current fields so that choices
   * applied in handle appear, while the contribution object itself is reused.
   */
  public IUilContainerContribution getContainerContribution(IUilServletContext context)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "IUilContainerContribution getContainerContribution(IUilServletContext)",context);
    
    String bodyContent=buildBodyContent(context);
    if (null == _body)
    {
      _body = new UilBodyContribution(bodyContent);
    }
    else
    {
      _body.setBodyContent(bodyContent);
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "IUilContainerContribution getContainerContribution(IUilServletContext)",
                     _body);
    return _body;
  }
  
  /**
   * Creates a WcHelpContribution for this frame.
   * 
   * @param context a IUilServletContext
   * 
   * @return a valid WcHelpContribution object
   */
  public WcHelpContribution getHelpContribution(IUilServletContext context)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "WcHelpContribution getHelpContribution(IUilServletContext)",context);
    // The help id is fixed, so a single contribution is built lazily and returned on every call.
    if (null == _help)
    {
      _help = new WcHelpContribution("cdw_rep_dlg_createreport");
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
      "WcHelpContribution getHelpContribution(IUilServletContext)",_help);
    return _help;
  }
  
  /**
   * Handles one post from any of the three forms. The report type and checkbox parameters are
   * applied before the submit button, so OK uses the report type and state set by this same
   * request.
   */
  public void handle(IUilServletContext context)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void handle(IUilServletContext)",context);
    // The select's options carry no value attribute, so the browser posts the option text, which
    // is the localized label, and matching labels maps it back to an internal id. Example: posting
    // the text held in _lblHealthCheck sets _reportType to HealthCheck, while a text matching no
    // label keeps the previous type.
    String str=context.getParameter(REPORT_TYPE);
    Debug.println("Param report type='"+str+"'");
    if (null != str)
    {
      str.trim();
      if (true==str.equals(_lblWorstCase))
      {
        _reportType = "WorstCase";
      }
      else if (true==str.equals(_lblHealthCheck))
      {
        _reportType = "HealthCheck";
      }
      else if (true==str.equals(_lblSummary))
      {
        _reportType = "Summary";
      }
    }

    
    // A browser sends nothing for an unchecked checkbox, so a missing parameter means off; both
    // branches then recompute _srcText for the current data mart, which clears it when the flag is
    // off.
    str=context.getParameter(SRCAPPS_FLAG);
    Debug.println("Param source apps='"+str+"'");
    if (null != str)
    {
      str.trim();
      _isRetrievingSrcApps = str.equals("on");
      updateSourceAppsText(_isRetrievingSrcApps, _selectedDM);
    }
    else
    {
      _isRetrievingSrcApps = false;
      updateSourceAppsText(_isRetrievingSrcApps, _selectedDM);
    }
    
    // Both submit buttons share this name, and the browser sends only the pressed button's value,
    // its label, which handleButtons compares against _lblOK and _lblCancel.
    str=context.getParameter(SUBMIT_FORM);
    Debug.println("Param submit form='"+str+"'");
    if (null != str)
    {
      handleButtons(str);
    }
    
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void handle(IUilServletContext)");
  }
  

  /**
   * Acts on the label of the pressed button: OK starts the report notebook for the selected data
   * mart and closes the dialog, Cancel only closes it, and any other text does nothing.
   */
  private final void handleButtons(String btnName)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void handleButtons(String)",btnName);
    String str=btnName.trim();

    // user pressed OK. report will be generated. 
    if (true==str.equals(_lblOK))
    {
      IFmkActivationManagerService amService;
      amService = (IFmkActivationManagerService)
                  getActionContext().getService(      IFmkActivationManagerService.class);
      if (null == amService)
      {
        Debug.println("Cannot load activation manager service");
      }

      // The table allows single selection only, so the first selected index is the data mart. With
      // none selected the user gets the not-selected message and the method returns before
      // closing, leaving the dialog open for another try.
      int[] sel=((UilMCSFTable)_tblDM).getSelectedRows();        
      if (null == sel || 0 == sel.length)
      {
        Debug.println("No datamarts were selected.");
        _logMsg.msg(4L,RAS_CLASSNAME,
          "void handleButtons(String)","eCRGUIDMNotSelected",
          CR_MESSAGE_CLASS_NAME);        
        IFmkMessageService messageService = (IFmkMessageService) getActionContext().getService(IFmkMessageService.class);
        if (messageService != null)    
          messageService.showMessage(getActionContext(),"eCRGUIDMNotSelected",
                          CR_MESSAGE_CLASS_NAME,true);
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME,
                "void handleButtons(String)");
        return;
      }
      // The row index is kept in _indexDM and looked up through the table model to get the
      // DataMart handed to the report.
      _indexDM = sel[0];

      // The Report carries type, data mart and creator to the notebook as a transient, while
      // Action and Access travel as plain string properties.
      Report rep= new Report();
      rep.reportType_ = _reportType;
      rep.reportDM_ = _tblmdlDM.getDataMart(_indexDM);
      rep.reportCreator_ = _loginName;

      McrPropertyMap props = new McrPropertyMap();
          
      McrPropertyName pnAction = new McrPropertyName("Action",String.class.getName(),false);
      McrProperty propAction = new McrProperty(pnAction,"create");
      props.put(propAction);
          
      McrPropertyName pnAccess = new McrPropertyName("Access",String.class.getName(),false);
      McrProperty propAccess = new McrProperty(pnAccess,_access);
      props.put(propAccess);
          
      McrPropertyName pnRep =     new McrPropertyName("Report",Report.class.getName());    
          
      FmkTransient trans = new FmkTransient(pnRep,rep);
      FmkTransientMap tMap = new FmkTransientMap();
      tMap.put(trans);
          
      // Exactly "personal" in _access selects the personal notebook in the role package; any other
      // value keeps the default notebook.
      McrID notebook = new McrID("com.syrerio.twh.rpi.impl",
                       "1.1.0",
                       "ReportNotebook");
      if (true==_access.equals("personal"))
      {
        notebook = new McrID("com.syrerio.twh.rpi.role.impl",
                         "1.1.0",
                         "ReportNotebookPersonal");
      }
      Debug.println("CreateReportUI starts action '"+notebook+"'");
      // The action runs asynchronously with a responder, and the dialog closes right after
      // starting it without waiting for the result.
      amService.performAsyncAction(getActionContext(),
                        notebook,
                        false,
                        props,
                        tMap,
                        new CreateReportResponder(this));
      
      closeGUI();
    }
    // user pressed Cancel
    else if (true==str.equals(_lblCancel))
    {
      closeGUI();
    }    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void handleButtons(String)");
  }
  
  /**
   * Closes this context through the work area manager; when that service is absent, nothing
   * happens.
   */
  private void closeGUI()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void closeGUI()");
    IWcWorkAreaManager workAreaMgr = (IWcWorkAreaManager)    getActionContext().getService(IWcWorkAreaManager.class);
    if (null != workAreaMgr)
    {
      workAreaMgr.close(this);
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void closeGUI()");
  }
  
  
  /**
   * Returns null when no action URL service was found; otherwise the callback is adapted to the
   * work area's UI context callback and a URL bound to this context is created.
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback cb,     Properties props)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)",cb,props);
    IUilActionURL actionURL = null;
    if (null != _aUrlSrvc)
    {
      IWcUIContextActionURLCallback wacb = WcWebUtils.getUIContextActionURLCallback(cb);
      actionURL = _aUrlSrvc.createUIContextActionURL(
        this.getActionContext(), this, 
        wacb, props);
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)",actionURL);
        return actionURL;
  }

  /**
   * Releases the URL by its identifier; a null URL or a missing service makes this a no-op.
   */
  public void destroyActionURL(IUilActionURL actionURL)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void destroyActionURL(IUilActionURL)",actionURL);
    if (null != _aUrlSrvc)
    {
      if (null != actionURL)
      {

        _aUrlSrvc.destroyActionURL(
                getActionContext(), actionURL.getIdentifier());
        actionURL=null;
      }
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void destroyActionURL(IUilActionURL)");
  }
  
  /**
   * Dynamic update sources are not tracked here; the method only traces its entry and exit.
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)",eventSource);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");

  }

  /**
   * Like registration, this only traces and keeps no record of event sources.
   */
  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource)
  {
    if (_isLogging)
          _logTrace.entry(128L, RAS_CLASSNAME,
                "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)",eventSource);
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");

  }
  
  /**
   * Forwards the close to the listener given to the constructor and always reports true.
   */
  public boolean notifyClosed()
  {
    if(_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "boolean notifyClosed()");
    _closeListener.guiClosed();
    if(_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
                      "boolean notifyClosed()",true);
    return true;
  }

  /** Returns the body contents.
    * @return body; string containing body content.
    * @param context Uil servlet context.
    */
  protected String buildBodyContent( IUilServletContext context )
  {
    if(_isLogging) 
      _logTrace.entry( 128L, RAS_CLASSNAME,
                       "String buildBodyContent(IUilServletContext)",
                       context );

    StringBuffer body = new StringBuffer( 500 );
    // The action URL is created at the first render and kept in _urlForm for the later ones: a
    // page still shown posts to it after a data mart row click rebuilt this dialog behind it. All
    // three forms post to it.
    if (null == _urlForm)
    {
      _urlForm = createActionURL(this, null);
    }

    // The layout is an outer two-column table in which each row starts with an indent cell; the
    // report type select, the data mart table, the source-apps checkbox and text field, and the OK
    // and Cancel buttons each take their own row.
    body.append( "<TABLE width=\"100%\">\n" );

  //Body - combobox title.
  body.append( "<!-- Combobox title. -->\n");
  body.append( "<TR>\n" );
  body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
  body.append( "<TD>" 
    +  _lblRepTypeCB
    + "</TD>\n"
  );
  body.append( "</TR>\n" );
  
  //Body - report type combobox.
  body.append( "<!-- Report type combobox. -->\n");
  body.append( "<TR>\n" );
  body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
  body.append("<TD>");
  // Changing the select submits this form at once, so the report type reaches handle without
  // pressing OK; the option marked selected is the current _reportType.
  body.append( "<FORM name=\""
             + FORM1_NAME
             + "\" " 
             + "method=\"post\" action=\""
             + _urlForm.toString(context)
             + "\"" 
             + ">\n"
  );
    
  body.append( "<SELECT name=\""
     + REPORT_TYPE
     + "\" "
     + "onChange=\"document.forms['"
     + FORM1_NAME
     + "'].submit()\""
     + ">\n"
     + fillReportTypeCB(_reportType)
     + "</SELECT>"
  );
  body.append( "</FORM>\n" );
  body.append("</TD>\n");
    
  body.append( "</TR>\n" );

  // Body - Table title.
  body.append( "<!-- Table title. -->\n" );
  body.append( "<TR>\n" );
  body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
  body.append( "<TD>" 
    +  _lblTblTitle
    + "</TD>\n"
  );
  body.append( "</TR>\n" );
   
  // Body - Available datamarts table.
  body.append( "<!-- Available datamarts table. -->\n" );
  body.append( "<TR>\n" );
  body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
  // The data mart table writes its own HTML through WcWebUtils, matching the head content that
  // buildHeadContent takes from the same table.
  body.append( "<TD>" 
      + WcWebUtils.getBodyContent(_tblDM, context)
      + "</TD>\n"
    );
  body.append( "</TR>\n" );

  // This form wraps the checkbox and text field rows; clicking the checkbox submits it, and handle
  // turns the flag on or off from whether the parameter arrives.
  body.append( "<FORM name=\""
            + FORM3_NAME
                  + "\" " 
    + "method=\"post\" action=\""
            + _urlForm.toString(context)
            + "\"" 
    + ">\n"
    );
  
    // Body - Source application checkbox.
   body.append( "<!-- Source application checkbox. -->\n" );
   body.append( "<TR>\n" );

   body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
   body.append( "<TD>");
   body.append( "<INPUT type=\"checkbox\" name=\""
     + SRCAPPS_FLAG
     + "\" "
     + "value=\"on\""
     + " onClick=\"document.forms['"
     + FORM3_NAME
     + "'].submit()\"");
   // Writing checked from the stored flag keeps the box in the state of the last post across
   // re-renders.
   if (true==_isRetrievingSrcApps)
   {
     body.append(" checked ");
   }
   body.append(" >\n" );

   body.append( "<!-- Checkbox label. -->\n" );
   body.append( "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
   body.append(_lblSrcAppsCB);
   body.append("</TD>\n");

   body.append( "</TR>\n" );

   
   // Body - Source application text field. 
   body.append( "<!-- Source application textfield. -->\n" );
   body.append( "<TR> \n" );
   
   body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
   body.append("<TD>\n");

   // Add the textfield 
   body.append("<input type=\"text\" name=\""
        + SRCAPPS_TEXT
                + "\" "
        + "value=\""
        + escapeHtml(_srcText)
        + "\""
                + " size=\"50\" " 
                + "readonly=\"true\">\n"
                );
   
   body.append("</TD>\n");

   body.append( "</TR>\n" );
   body.append("</FORM>\n" );

  body.append( "<!-- Bottom buttons OK and Cancel. -->\n");
  body.append( "<TR>\n" );
  body.append("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</TD>\n");//indent 
  body.append("<TD align=\"right\">");
  body.append( "<FORM name=\""
               + FORM2_NAME
                     + "\" " 
               + "method=\"post\" action=\""
               + _urlForm.toString(context)
               + "\"" 
               + ">\n"
  );
  // Both buttons use SUBMIT_FORM as their name and their labels as values, which is what
  // handleButtons matches.
  body.append(                      
               "<input type=\"submit\" name=\""
               + SUBMIT_FORM
               + "\" "
               + "value=\""
               + _lblOK
               + "\" "
               + ">"
               + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
               + "<input type=\"submit\" "
               + "name=\""
               + SUBMIT_FORM
               + "\" "
               + "value=\""
               + _lblCancel
               + "\" "
               + ">"
  );

    body.append("</FORM>\n");
  body.append("</TD>\n");
  body.append( "</TR>\n" );

  body.append( "</TABLE>\n" );

  if(_isLogging) 
    _logTrace.exit( 256L, RAS_CLASSNAME,
                    "String buildBodyContent(IUilServletContext)",body.toString() );
  return body.toString();                    
}

  /** Escapes text for use inside an HTML attribute value. */
  private static String escapeHtml(String text)
  {
    // String.valueOf turns null into the text "null", so a null input is shown instead of failing.
    // Each character is replaced on its own, so existing entities are escaped again: a"b&c becomes
    // a&quot;b&amp;c.
    String src = String.valueOf(text);
    StringBuffer out = new StringBuffer(src.length());
    for (int i = 0; i < src.length(); i++)
    {
      char c = src.charAt(i);
      if (c == '&') out.append("&amp;");
      else if (c == '"') out.append("&quot;");
      else if (c == '<') out.append("&lt;");
      else if (c == '>') out.append("&gt;");
      else out.append(c);
    }
    return out.toString();
  }

  /** Returns the head contents.
    * @param context Uil servlet context.
    */
  protected String buildHeadContent( IUilServletContext context )
  {
      if( _isLogging ) 
    _logTrace.entry( 128L, RAS_CLASSNAME,
                     "String buildHeadContent(IUilServletContext)",
                     context );

    // The head holds only what the data mart table contributes.
    StringBuffer head = new StringBuffer( 512 );
    head.append(WcWebUtils.getHeadContent(_tblDM, context));

    if( _isLogging ) 
      _logTrace.exit( 256L, RAS_CLASSNAME,
                      "String buildHeadContent(IUilServletContext)",head.toString()  );
    return head.toString();                     
  }
  
  /**
   * Order matters: labels first, then the table model, then the table built on it, then the
   * selection listener, and only then the first row is selected, so the listener fires and sets
   * _selectedDM.
   */
  private void createControls(IFmkContext actionContext )
    throws IllegalArgumentException
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void createControls()");
    if (null != _intlSrvc)
    {
      _lblRepTypeCB = _intlSrvc.getString(getActionContext(), CR_RESOURCE_CLASS_NAME,  "CR_ReportTypeLabel");
    }
    loadReportTypeLabels();
    
    // Create a Table Model.
    try
    {
      // On a backend or other failure the error is logged and shown to the user, and the method
      // goes on to build the table.
      _tblmdlDM = new DMTableModel(_loginName, _intlSrvc, getActionContext());
    }
    catch(BackendDisplException dbde)
    {
      // The message key is taken from BackendException, and the message is shown from the backend
      // message bundle rather than the dialog's own message class.
      String msgKey = BackendException.getKey();
      _logMsg.msg(4L,RAS_CLASSNAME,
                  "void createControls()", msgKey,
                   "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
      IFmkMessageService messageService = (IFmkMessageService) 
                          getActionContext().getService(
                          IFmkMessageService.class);
                                                        if (messageService != null)    
                                                         messageService.showMessage(getActionContext(),msgKey,
                             "com.syrerio.twh.rpi.nls.ReportBackendMsgs",true);
    }
    catch(Exception e)
    {
      _logMsg.msg(4L,RAS_CLASSNAME,
                  "void createControls()", "eCRGUIDMFailed",
                   CR_MESSAGE_CLASS_NAME,e.getMessage());
      IFmkMessageService messageService = (IFmkMessageService) 
                          getActionContext().getService(
                          IFmkMessageService.class);
      if (messageService != null)    
                          messageService.showMessage(getActionContext(),"eCRGUIDMFailed",
                          CR_MESSAGE_CLASS_NAME,true,e.getMessage());
    }
    
    if (null!=_intlSrvc)
    {
      _lblTblTitle= _intlSrvc.getString(getActionContext(), CR_RESOURCE_CLASS_NAME, "CR_DMTableTitle");
    }
    
    if (null!=_intlSrvc)
    {
      _lblOK= _intlSrvc.getString(getActionContext(), CR_RESOURCE_CLASS_NAME, "CR_OK");
    }
    if (null!=_intlSrvc)
    {
      _lblCancel= _intlSrvc.getString(getActionContext(), CR_RESOURCE_CLASS_NAME, "CR_Cancel");
    }

    // The table formats its contents with the user's international preferences.
    IntlPreferences pref = _intlSrvc.getIntlPreferences(actionContext);

    // Create the UilWebSFTable using the TableModel
    _tblDM = new UilWebSFTable(_tblmdlDM, this, pref);
    // Only single choice allowed
    _tblDM.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

    ((JTable)_tblDM).getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      // Skips events while the selection is still changing, records the final choice in
      // _selectedDM, null when nothing is selected, then refreshes _srcText, which fetches sources
      // only when the checkbox is on.
      public void valueChanged(ListSelectionEvent e)
      {
        //Ignore extra messages.
        if (e.getValueIsAdjusting()) return;
  
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) 
        { //no rows are selected
          Debug.println("no rows are selected");
          _selectedDM=null;
        }
        else
        {
          // With single selection, the minimum selected index is the only selected row.
          int selectedRow = lsm.getMinSelectionIndex(); // only one row is selectable.
          Debug.println(selectedRow+" is selected");
          _selectedDM = _tblmdlDM.getDataMart(selectedRow);
        }
                // update source apps only if user has selected it.
                updateSourceAppsText(_isRetrievingSrcApps, _selectedDM);
      }
    });

     
    // JTable throws IllegalArgumentException when row 0 does not exist, so an empty table is
    // detected here; the user gets a warning and the exception propagates out of the constructor.
    try
    {
      // Select the first row -- if this fails then there are no rows in the 
      // datamart table.
      ((JTable)_tblDM).setRowSelectionInterval(
                  0, 0);
    }
    catch(IllegalArgumentException e)
    {
      // There are no rows in the table, therefore there are no available
      // datamarts, and we must inform the user.
      _logMsg.msg(2L,RAS_CLASSNAME,
                  "void createControls()", "wCRGUINoDatamarts",
                  CR_MESSAGE_CLASS_NAME);
      IFmkMessageService messageService = (IFmkMessageService) 
                                          getActionContext().getService(
                                          IFmkMessageService.class);
      if (messageService != null)    
        messageService.showMessage(getActionContext(),"wCRGUINoDatamarts",
                                                        CR_MESSAGE_CLASS_NAME,true);      
      // pass exception to caller.
      throw e;
    }
    // This label is loaded after the table, so it is only set when the table has rows; with an
    // empty table the method has already thrown.
    if (null!=_intlSrvc)
    {
      _lblSrcAppsCB= _intlSrvc.getString(getActionContext(), CR_RESOURCE_CLASS_NAME, "CR_SrcApps");
    }
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void createControls()");
  }
  
  /**
   * _srcText is always cleared first, so it stays empty when the flag is off, no data mart is
   * selected, or the lookup fails. Example: isRetrieving true with dm null gives an empty field.
   */
  private void updateSourceAppsText(boolean isRetrieving, DataMart dm)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void updateSourceAppsText(boolean,DataMart)",
            new Boolean(isRetrieving),dm);
    Debug.println("dm="+dm+" isRetrieving="+isRetrieving);
    _srcText = "";
    if (true == isRetrieving && null != dm)
    {
      try
      {
        // Source applications come from the backend for this data mart, using the application's
        // top directory.
        _srcText=DBHandler.getSources(
          dm, 
          AppPropHandler.getTopDir(getActionContext()));
      }
      catch(BackendDisplException dbde)
      {
        String msgKey = BackendException.getKey();
        _logMsg.msg(4L,RAS_CLASSNAME,
            "void updateSourceAppsText(boolean,DataMart)", msgKey,
             "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
        IFmkMessageService messageService = (IFmkMessageService) 
            getActionContext().getService(
            IFmkMessageService.class);
        if (messageService != null)    
          messageService.showMessage(getActionContext(),msgKey,
              "com.syrerio.twh.rpi.nls.ReportBackendMsgs",true);
      }
      catch(Exception e)
      {
        // Other failures are only written to debug output, leaving the text empty.
        Debug.println("Exception trying to get source app info: "+e);
      }
    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
      "void updateSourceAppsText(boolean,DataMart)");

  }
  
  /**
   * Replaces the placeholder labels with localized ones; without the intl service they keep their
   * defaults, and handle and fillReportTypeCB then match against those.
   */
  private void loadReportTypeLabels()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
            "void loadReportTypeLabels()");
    IFmkContext actionContext = getActionContext();
    if (null != _intlSrvc)
    {
      _lblWorstCase = _intlSrvc.getString(actionContext, CR_RESOURCE_CLASS_NAME,  "CR_RepTypeWorstCase");
      _lblHealthCheck = _intlSrvc.getString(actionContext, CR_RESOURCE_CLASS_NAME,  "CR_RepTypeHealthCheck");
      _lblSummary  = _intlSrvc.getString(actionContext, CR_RESOURCE_CLASS_NAME,  "CR_RepTypeSummary");

    }
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
            "void loadReportTypeLabels()");
  }
  
  /**
   * Builds the three options in a fixed order, marking the one whose internal id equals selID.
   * Example: selID "HealthCheck" marks only the second option; an id matching none marks nothing,
   * and the browser then shows the first.
   */
  private String fillReportTypeCB(String selID)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "String fillReportTypeCB(String)",selID);
    StringBuffer cb = new StringBuffer("");
    cb.append("<option ");
    if (true==selID.equals("WorstCase"))
    {
      cb.append("selected");
    }
    cb.append(">").append(  _lblWorstCase).append( "\n");

    cb.append("<option ");
    if (true==selID.equals("HealthCheck"))
    {
      cb.append("selected");
    }
    cb.append(">").append(  _lblHealthCheck).append( "\n");
    
    cb.append("<option ");
    if (true==selID.equals("Summary"))
    {
      cb.append("selected");
    }
    cb.append(">").append(  _lblSummary).append( "\n");
    
    if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME,
          "String fillReportTypeCB(String)",cb.toString());
    return cb.toString();
  }
  
  /**
   * Receives the outcome of the asynchronous notebook action; success and cancellation need no
   * handling because the dialog is already closed.
   */
  static class CreateReportResponder extends APfResponder {

    private final CreateReportUIContext owner;

    CreateReportResponder(CreateReportUIContext owner)
    {
      this.owner = owner;
    }

    protected void handleRespond()
    {
    }

    protected void handleCancelled()
    {
    }

    protected void handleThrowable()
    {
      try
      {
        // Rethrowing the stored throwable lets the catch clauses sort it: an Exception is written
        // to debug output, and anything else is dropped.
        throw getThrowable();
      }
      catch(Exception e)
      {
        Debug.println("Exception executing report notebook: "+e.getMessage());
      }
      catch(Throwable t)
      {
        // Other throwables are ignored.
      }
    }
  }

}
