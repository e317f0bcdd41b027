package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.component.UilWcComponent;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.dynamic.IUilDynamicUpdateEventSource;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;

import java.util.Properties;
import java.util.Vector;

/**
 * Property notebook used to create or change a report.
 */
class ReportNotebook implements 
                                IUilWebPropertyNotebook,
                                ITwhRpiConstants
{
  private static final String sClassRevision =
    "$Revision: @(#) 10 1.45.1.2 src/com/syrerio/twh/rpi/ReportNotebook.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:13 $";

  private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp." +
		"\nExample Data Warehouse, v 1.1.0" +
		"\n(C) Copyright Example Corp. 2002.  All Rights Reserved." +
		"\n\nUS Government Users Restricted Rights - Use, duplication or" +
		"\ndisclosure restricted by GSA ADP Schedule Contract with" +
		"\nExample Corp.\n\n";

  /**
   * Public mode shows the make-public check box. Personal mode hides it. Read-only mode ignores
   * form input and skips the database write.
   */
  static final int RNMODE_PUBLIC     = 0;
  static final int RNMODE_PERSONAL   = 1;
  static final int RNMODE_READONLY   = 2;
    
  private static final String RAS_CLASSNAME = "ReportNotebook";
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  private static final ILogger _logMsg = TWHRPILogger.Msg;
  private static boolean _isLogging = false;	
  static {
		// Read once at class load. A later change to the trace logger's state does not switch
		// trace calls in this class on or off.
		_isLogging = ((IGate)_logTrace).isLogging();
  }
    
  private IUilWebComponentUser _webComponentUser = null;
  private IUilHelpDataProvider _helpDataProvider = null;
  private IFmkIntlService _intlSrvc = null;
  private IFmkContext _context = null;
  private Report _report = null;
  private String _action = null;
  private int _mode = RNMODE_PUBLIC;
  private boolean _isCreating = true;
  private String _origName = null;
  private TimePropertySheet _sheetTime = null;
  private String _title = null;
  private IterationTableModel _tblmdlIterations = null;

  // ----------------------------------------------------------------------------

  /**
   * Create the notebook for the given report and action.
   *
   * @exception IllegalStateException When the report or the action is NULL.
   */
  public ReportNotebook(IFmkContext context, Report report, String action, int mode)
    {
      if (_isLogging) {
        _logTrace.entry(128L, RAS_CLASSNAME,
          "ReportNotebook(IFmkContext,Report,String,boolean)", new Object[]{context,report,action,new Integer(mode)});
      }

      // The intl service is optional. Without it, titles and labels fall back to their label keys.
      if (null != context) {
        //  Attempt to get the IFmkIntlService reference.
        _intlSrvc = (IFmkIntlService)context.getService(
          IFmkIntlService.class); 
        
      }

      // Both report and action are required. Context may be null, although later steps that use
      // _context then fail.
      if (null != report && null != action) {
        _context = context;
        _report = report;
        _action = action;
        _mode = mode;
        
        // Determine whether we're creating or opening an existing report
        // specification
        if (true == _action.equals("properties"))
        {
          // Only the action "properties" opens an existing report. Any other action is treated as
          // creating a new one.
          _isCreating = false;
          _origName = _report.reportName_;
        }
      }
      else {
        throw new IllegalStateException();
      }
      
      if (_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
          "ReportNotebook(IFmkContext,Report,String,boolean)");
      }
    }

  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#init(IUilWebComponentUser)
   */
  public void init(IUilWebComponentUser user) 
    {
      if (_isLogging) {
        _logTrace.entry(128L, RAS_CLASSNAME, 
          "void init(IUilWebComponentUser)", user);
      }

      _webComponentUser = user;
    	
      if (_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void init(IUilWebComponentUser)");
      }
    }

  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#setHelpDataProvider(IUilHelpDataProvider)
   */
  public void setHelpDataProvider(IUilHelpDataProvider provider) 
    {
      if (_isLogging) {
        _logTrace.entry(128L, RAS_CLASSNAME, 
          "void setHelpDataProvider(IUilHelpDataProvider)", provider);
      }

      _helpDataProvider = provider;
    	
      if (_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void setHelpDataProvider(IUilHelpDataProvider)");
      }
    }

  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#getPropertySheets()
   */
  public IUilWebPropertySheet[] getPropertySheets() 
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "IUilWebPropertySheet[] getPropertySheets()");

    GeneralPropertySheet sheetGeneral = new GeneralPropertySheet();
    // _sheetTime is set only here, and verifyValues calls into it. getPropertySheets must
    // therefore run before doOk or doApply. Each call replaces it with a new sheet.
    _sheetTime = new TimePropertySheet(_context, _report, _isCreating, 2 == _mode);

    // The array order is the tab order: General, Metrics, Time, Schedule.
    IUilWebPropertySheet sheets[] =
    { sheetGeneral,
      new MetricsPropertySheet(),
      _sheetTime,
      new SchedulePropertySheet()
    };

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "IUilWebPropertySheet[] getPropertySheets()",sheets);
    return (sheets);
  }
    
  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#getTitle()
   */
  public String getTitle() 
    {
      if (_isLogging) {
        _logTrace.entry(128L, RAS_CLASSNAME, 
          "String getTitle()");
      }

      // The title is computed once and cached. Only the action "create" gets the create title, and
      // every other action gets the change title.
      if (null == _title) 
      {
        if (true == _action.equals("create")) {
          _title = "_create_report_";                   // LABEL KEY
          if (null != _intlSrvc) {
            _title = _intlSrvc.getString(_context, 
                ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_CreateReportNB");
          }
        } else {
          _title = "_report_notebook_";                 // LABEL KEY
          if (null != _intlSrvc) {
            _title = _intlSrvc.getString(_context, 
                ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ChangeReportNB");
          }
        }
      }
    	
      if (_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "String getTitle()", _title);
      }

      return ( _title );
    }
    
  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#doCancel(IUilServletContext)
   */
  public void doCancel(IUilServletContext context) 
    {
      // Sheets write their values straight into _report on submit. Cancelling does not revert
      // those in-memory changes.
      if (_isLogging) {
        _logTrace.entry(128L, RAS_CLASSNAME, 
          "void doCancel(IUilServletContext)", context);
      }

      // nothing else to do here
    	
      if (_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void doCancel(IUilServletContext)");
      }
    }

  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#doApply(IUilServletContext)
   */
  public void doApply(IUilServletContext context) 
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void doApply(IUilServletContext)", context);

    // Unlike doOk, a failed update here is not reported back to the framework. The user sees only
    // the popup message.
    updateReportInDB(_isCreating);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void doApply(IUilServletContext)");
  }

  // ----------------------------------------------------------------------------

  /**
   * @see IUilWebPropertyNotebook#doOk(IUilServletContext)
   */
  public void doOk(IUilServletContext context)
    throws UilWebPropertyNotebookCloseVetoException  
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void doOk(IUilServletContext)", context);

    // A false result vetoes the close, so the notebook stays open with the error message that
    // updateReportInDB already showed.
    if (false == updateReportInDB(_isCreating))
      throw new UilWebPropertyNotebookCloseVetoException();

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void doOk(IUilServletContext)");
  }
    
  // ----------------------------------------------------------------------------
    
  /**
   * @see IUilWebPropertyNotebook#getDefaultSelectedTabName()
   */
  public String getDefaultSelectedTabName() {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "String getDefaultSelectedTabName()");

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "String getDefaultSelectedTabName()", null);
    return ( null );
  }
    
  // ----------------------------------------------------------------------------
    
  /**
   * @see IUilWebPropertyNotebook#getHelpDataProvider()
   */
  public IUilHelpDataProvider getHelpDataProvider()  
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "IUilHelpDataProvider getHelpDataProvider()");

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "IUilHelpDataProvider getHelpDataProvider()", _helpDataProvider);
    return ( _helpDataProvider );
  }
    
  // ----------------------------------------------------------------------------

  /**
   * Verify the property sheet values and store the report
   * in the database, creating or modifying it.
   *
   * @return boolean TRUE if the report was stored (or the notebook is
   *                 read-only); FALSE otherwise.
   */
  private boolean updateReportInDB(boolean creating) 
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "boolean updateReportInDB(boolean)", new Boolean(creating));

    // Read-only notebooks never write. Returning true lets doOk close without a veto.
    if (RNMODE_READONLY == _mode)
      return(true);

    // Verify property sheet values
    if (false == verifyValues())
    {
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "boolean updateReportInDB(boolean)", false);

      return ( false );
    }
    
    // Stays false unless the DB call and the success message both complete without an exception.
    boolean ret = false;
    
    try {
    
      // Insert report definition in TWH DB (or modify it, depending on 
      // the creating argument)
      if (true == creating)
      {
        String sTopDir = AppPropHandler.getTopDir(_context);
        DBHandler.createNewReport(_report, sTopDir);
      }
      else
      {
        String sTopDir = AppPropHandler.getTopDir(_context);
        DBHandler.modifyReport(_report, sTopDir);
      }

      // The same success message key is shown after both create and modify.
      IFmkMessageService ms = (IFmkMessageService)_context.getService(
        IFmkMessageService.class);
      
      if (ms != null)  {
        ms.showMessage(_context, "iRptCreated", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true);
      }
      
      ret = true;
    }
    catch(BackendDisplException ex) {
      // The message key comes from BackendException and is resolved against the backend message
      // bundle, not CR_MESSAGE_CLASS_NAME.
      String key = BackendException.getKey();
      
      _logMsg.msg(4L, RAS_CLASSNAME, "boolean updateReportInDB(boolean)", key, 
        "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
      
      IFmkMessageService ms = (IFmkMessageService)_context.getService(
        IFmkMessageService.class);

      if (ms != null)  {
        ms.showMessage(_context, key, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
      }
    }
    catch(Exception ex) {
      // Any other failure is shown with the create or modify message and the exception attached.
      // ret stays false.
      String sExMsg = "eRNGUICannotCreateReport";
      if (false == creating)
        sExMsg = "eRNGUICannotModifyReport";
    
      IFmkMessageService ms = (IFmkMessageService)_context.getService(
        IFmkMessageService.class);
      
      if (ms != null)  {
        ms.showMessage(_context, sExMsg, ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, ex);
      }
    }
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "boolean updateReportInDB(boolean)", ret);

    return ( ret );
  }

  // ----------------------------------------------------------------------------

  /**
   * Verify edit fields for valid values
   * even if no changes have been made to the report
   * specification.
   *
   * @return boolean TRUE if no problems were detected; FALSE otherwise.
   */
  private boolean verifyValues()
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
      "boolean verifyValues()");

    // make sure the name field is not empty ...
    if (true == _isCreating)
    {
      // The name is checked only when creating. When changing a report, the name field is
      // read-only and the name is not read back from the form.
      if (null == _report.reportName_ || 0 == _report.reportName_.length())
      {
        popupErrorMessage("eRNGUINameIsEmpty");

        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME,
          "boolean verifyValues()", false);

        return ( false );
      }
    }

    String sExMessage = null;

    // Make sure we have at least one metric for this report
    if (null == _report.iterations_ || 0 == _report.iterations_.size())
    {
      popupErrorMessage("eRNGUINoMetrics");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "boolean verifyValues()", false);

      return ( false );
    }
    // verify user-entered time values on the Time property
    // sheet
    else if (null != (sExMessage = _sheetTime.verifyValues()))
    {
      // TimePropertySheet.verifyValues returns a message key on failure and null when the time
      // values are acceptable.
      popupErrorMessage(sExMessage);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "boolean verifyValues()", false);

      return ( false );
    }
    
    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "boolean verifyValues()", true);

    return ( true );
  }

  // ----------------------------------------------------------------------------

  /**
   * Pop up an error message.
   */
  private void popupErrorMessage(String messageKey)
  {
    if (_isLogging)
      _logTrace.entry(128L, RAS_CLASSNAME,
        "void popupErrorMessage(String)", messageKey);
      
    // If the message service is unavailable, the message is silently not shown.
    IFmkMessageService msrv = (IFmkMessageService) _context.getService(
      IFmkMessageService.class);
      
    if (msrv != null)
      msrv.showMessage(_context, messageKey, ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true);

    if (_isLogging)
      _logTrace.exit(256L, RAS_CLASSNAME,
        "void popupErrorMessage(String)");
  }
  
  
  
  // ----------------------------------------------------------------------------

  /**
   * General Information Panel.
   */
  class GeneralPropertySheet extends AbstractPropertySheet 
  {
    private static final String RAS_CLASSNAME = "ReportNotebook.GeneralPropertySheet";
    private static final String CTRL_TF_NAME = "tfName";
    private static final String CTRL_TF_DESCR = "tfDescr";
    private static final String CTRL_TF_TYPE = "tfType";
    private static final String CTRL_TF_DMART = "tfDMart";
    private static final String CTRL_TF_OWNER = "tfOwner";
    private static final String CTRL_CHB_PUBLIC = "chbPublic";
            
    private UilWcLabelledComponent _tlcRepName      = null;
    private UilWcLabelledComponent _tlcRepDescr     = null;
    private UilWcLabelledComponent _tlcRepType      = null;
    private UilWcLabelledComponent _tlcRepDMart     = null;
    private UilWcLabelledComponent _tlcRepOwner     = null;
  
    // Internationalized string placeholders
    private String _lblTabGenTitle    = null;
    private String _lblPanGenTitle    = null;
    private String _lblChbPublic      = null;
    private String _lblTfName         = null;
    private String _lblTfDescr        = null;
    private String _lblTfType         = null;
    private String _lblTfDMart        = null;
    private String _lblTfOwner        = null;
    private String _lblWorstCase      = null;
    private String _lblHealthCheck    = null;
    private String _lblSummary        = null;

    public GeneralPropertySheet()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "GeneralPropertySheet()");

      // Order matters: createControls uses the labels, and setValues writes into the controls
      // createControls builds.
      loadLabels();
      createControls();
      setValues(true);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "GeneralPropertySheet()");
    }

    // ------------------------------------------------------------------------

    /**
     * Get non-resource-bundle name of this property sheet.
     *
     * @return String The tab name.
     */
    public String getTabName()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "String getTabName()");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "String getTabName()", _lblTabGenTitle);

      return ( _lblTabGenTitle );
    }

    // ------------------------------------------------------------------------

    /**
     * Get help identifier associated with this property sheet.
     * 
     * @return Object The help page identifier data object to be passed
     *                to the data provider supplied via 
     *                IUilWebPropertyNotebook.setHelpDataProvider(IUilHelpDataProvider)
     *                Return null if no help is available.
     */
    public Object getHelpKey()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "Object getHelpKey()");

      String sKey = "";

      if (true == _isCreating)
        sKey = "pageHelpKeyGeneral";
      else
        sKey = "pageHelpKeyChangeGeneral";

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "Object getHelpKey()", sKey);

      return ( sKey );
    }

    // ------------------------------------------------------------------------

    /**
     * Get data in report field,  and put their values in 
     * local structures when "submit" button is clicked.
     * 
     * @param IUilServletContext The Uil Servlet Context object.
     */
    public void handleUserFormSubmit(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void handleUserFormSubmit(IUilServletContext)", context);

      // No controls should be active if in read-only mode
      if (RNMODE_READONLY == _mode)
        return;

      String sTfValue = null;

      // The name is taken from the form only when creating, matching the read-only name field used
      // when changing.
      if (true == _isCreating) {
        sTfValue = context.getParameter(CTRL_TF_NAME);
        _report.reportName_ = sTfValue;
      }

      // The description is overwritten on every submit outside read-only mode, with null if the
      // parameter is absent.
      sTfValue = context.getParameter(CTRL_TF_DESCR);
      _report.reportDesc_ = sTfValue;

      // The public checkbox is shown only in
      // public mode
      if (RNMODE_PUBLIC == _mode) {
        // An unticked box sends no parameter and clears _isPublic. Only the value "on", as
        // rendered in buildBodyContent, sets it to true.
        sTfValue = context.getParameter(CTRL_CHB_PUBLIC);
        _report._isPublic = (null != sTfValue && sTfValue.equals("on")) ? true : false;
      }

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
          "void handleUserFormSubmit(IUilServletContext)");
    }

    // ------------------------------------------------------------------------

    /**
     * Build the HTML for the general report information panel.
     *
     * @param context     The context to use when building.
     * @return String     The HTML required for a head element.
     *
     */
    protected String buildHeadContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildHeadContent(IUilServletContext)", context);

      StringBuffer result = new StringBuffer(512);

      result.append(WcWebUtils.getHeadContent(_tlcRepName, context));
      result.append(WcWebUtils.getHeadContent(_tlcRepDescr, context));
      result.append(WcWebUtils.getHeadContent(_tlcRepType, context));
      result.append(WcWebUtils.getHeadContent(_tlcRepDMart, context));
      result.append(WcWebUtils.getHeadContent(_tlcRepOwner, context));

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
          "String buildHeadContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }
    
    // ------------------------------------------------------------------------

    /**
     * Build the HTML for the general report information panel.
     *
     * @param context     The context to use when building.
     * @return String     The HTML required for a body element.
     *
     */
    protected String buildBodyContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", context);

      StringBuffer result = new StringBuffer(512);  
      // Refreshes name and description from the report before each render. Type, data mart and
      // owner are set only once, by the constructor.
      setValues(false);
        
      result.append("<FORM method=\"post\" name=\"userForm\">");

      result.append("<input type=hidden name=\"hiddenname\" ");
      result.append("value=\"hiddenvalue\"></input>\n");

      result.append("<TABLE cellspacing=\"1\" cellpadding=\"3\">\n");

      // Add 'Report Name' edit field
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("<TD>");                
      result.append(WcWebUtils.getBodyContent(_tlcRepName, context));
      result.append("</TD>\n");
      result.append("  </TR>\n");

      // Add 'Description' edit field
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("<TD>");
      result.append(WcWebUtils.getBodyContent(_tlcRepDescr, context));
      result.append("</TD>\n");
      result.append("</TR>\n");

      // The MAKE PUBLIC check box is disabled in personal 
      // (not public) mode
      if (RNMODE_PUBLIC == _mode) {
        // The value "on" must stay in step with the comparison in handleUserFormSubmit.
        result.append("<TR>\n");
        result.append("<TD width=\"10\">&nbsp;</TD>\n");
        result.append("<TD>");
        result.append("<input type=\"checkbox\"");
        result.append(" name=\"").append(CTRL_CHB_PUBLIC).append("\"");
        result.append(" value=\"on\" ");
        if (true == _report._isPublic)
          result.append(" checked ");

        if (RNMODE_READONLY == _mode)
          result.append(" readonly ");

        result.append(">\n");
        result.append(" ").append(_lblChbPublic).append(" ");  // LABEL KEY
        result.append("</TD>\n");
        result.append("</TR>\n");
      }

      // Add 'Type' read-only field
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("     <TD>");
      result.append(WcWebUtils.getBodyContent(_tlcRepType, context));
      result.append("</TD>\n");
      result.append("</TR>\n");

      // Add 'Datamart' read-only field
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("     <TD>");
      result.append(WcWebUtils.getBodyContent(_tlcRepDMart, context));
      result.append("</TD>\n");
      result.append("</TR>\n");

      // Add 'Owner' read-only field
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("     <TD>");
      result.append(WcWebUtils.getBodyContent(_tlcRepOwner, context));
      result.append("</TD>\n");
      result.append("</TR>\n");

      result.append("</TABLE>\n");
      result.append("</FORM>\n");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }

    // ------------------------------------------------------------------------

    /**
     * Copy the report values into the fields.
     * 
     * @param boolean Refresh all the fields.
     */
    protected void setValues(boolean refreshAll)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "void setValues(boolean)", new Boolean(refreshAll));

      if (null != _report.reportName_)
      {
        UilWcTextField field = (UilWcTextField)_tlcRepName.getComponent();
        // The value is HTML-encoded and then wrapped in double quotes, so embedded quotes cannot
        // end the attribute. For example, A "B" & C becomes "A &quot;B&quot; &amp; C".
        field.setAttribute("value", "\"" + encodeAttributeValue(_report.reportName_) + "\"");
        _tlcRepName.setComponent(field);
      }

      if (null != _report.reportDesc_)
      {
        UilWcTextField field = (UilWcTextField)_tlcRepDescr.getComponent();
        field.setAttribute("value", "\"" + encodeAttributeValue(_report.reportDesc_) + "\"");
        _tlcRepDescr.setComponent(field);
      }

      // refreshAll requires reportType_ and reportDM_ to be non-null. getReportTypeLabel and the
      // data mart name lookup both dereference them.
      if (true == refreshAll)
      {
        UilWcTextField field = (UilWcTextField)_tlcRepType.getComponent();
        // The type label is not encoded, and it is null for a type getReportTypeLabel does not
        // know.
        field.setAttribute("value", "\"" + getReportTypeLabel(_report.reportType_) + "\"");
        _tlcRepType.setComponent(field);

        field = (UilWcTextField)_tlcRepDMart.getComponent();
        field.setText(_report.reportDM_.dataMartName_);
        _tlcRepDMart.setComponent(field);

        field = (UilWcTextField)_tlcRepOwner.getComponent();
        field.setText(_report.reportCreator_);
        _tlcRepOwner.setComponent(field);
      }

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "void setValues(boolean)");
    }
        
    // ------------------------------------------------------------------------
    
    protected void createControls()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME, 
            "void createControls()");
        
      // Set the controls here
      UilWcTextField tfRepName = new UilWcTextField("");
      tfRepName.setAttribute("name", CTRL_TF_NAME);
      // The name is limited to 50 characters by the browser field. The description below allows
      // 254.
      tfRepName.setAttribute("size", "50");
      tfRepName.setAttribute("maxlength", "50");

      // Edit field should be read-only 
      // if in real edit mode or in read-only mode
      if (false == _isCreating || RNMODE_READONLY == _mode)
        tfRepName.setAttribute("readonly", "true");
      
       _tlcRepName = new UilWcLabelledComponent(_lblTfName, tfRepName);

      UilWcTextField tfRepDescr = new UilWcTextField("");
      tfRepDescr.setAttribute("name", CTRL_TF_DESCR);
      tfRepDescr.setAttribute("size", "50");
      tfRepDescr.setAttribute("maxlength", "254");

      // Edit field should be read-only 
      // if in read-only mode
      if (RNMODE_READONLY == _mode)
        tfRepDescr.setAttribute("readonly", "true");

      _tlcRepDescr = new UilWcLabelledComponent(_lblTfDescr, tfRepDescr);

      UilWcTextField tfRepType = new UilWcTextField("");
      tfRepType.setAttribute("name", CTRL_TF_TYPE); // Read-only
      tfRepType.setAttribute("size", "50");
      // Edit field should be read-only 
      tfRepType.setAttribute("readonly", "true"); 
      _tlcRepType = new UilWcLabelledComponent(_lblTfType, tfRepType);

      UilWcTextField tfRepDM = new UilWcTextField("");
      tfRepDM.setAttribute("name", CTRL_TF_DMART);
      tfRepDM.setAttribute("size", "50");
      // Edit field should be read-only 
      tfRepDM.setAttribute("readonly", "true"); 
      _tlcRepDMart = new UilWcLabelledComponent(_lblTfDMart, tfRepDM);

      UilWcTextField tfRepOwner = new UilWcTextField("");
      tfRepOwner.setAttribute("name", CTRL_TF_OWNER);   
      tfRepOwner.setAttribute("size", "25");
      // This field should be read-only
      tfRepOwner.setAttribute("readonly", "true");
      _tlcRepOwner = new UilWcLabelledComponent(_lblTfOwner, tfRepOwner);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void createControls()");
    }
    
    // ------------------------------------------------------------------------
        
    protected void loadLabels()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME, 
            "void loadLabels()");
        
      // The label keys are the defaults shown when the intl service is missing. When it is
      // present, localized strings replace them.
      _lblTabGenTitle   = "_general_";               // LABEL KEY
      _lblPanGenTitle   = "_general_information_";   // LABEL KEY
      _lblChbPublic     = "_make_public_";           // LABEL KEY
      _lblTfName        = "_report_name_";           // LABEL KEY
      _lblTfDescr       = "_report_descr_";          // LABEL KEY
      _lblTfType        = "_report_type_";           // LABEL KEY
      _lblTfDMart       = "_report_datamart_";       // LABEL KEY
      _lblTfOwner       = "_report_owner_";          // LABEL KEY
      _lblWorstCase     = "_worst_case_";            // LABEL KEY
      _lblHealthCheck   = "_health_check_";          // LABEL KEY
      _lblSummary       = "_summary_";               // LABEL KEY
        
      // Without the intl service, the sheet keeps the default keys and returns early.
      if (null == _intlSrvc) {
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME, 
              "void loadLabels()");
        return;
      }
        
      // pull localized strings from the intl service
      // and overlay defaults that were set above
      _lblTabGenTitle   = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_GeneralSheet");

      _lblPanGenTitle   = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_GeneralPanel");

      _lblChbPublic     = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportPublicLabel");

      _lblTfName        = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportNameLabel");

      _lblTfDescr       = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportDescrLabel");
        
      _lblTfType        = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportTypeLabel");

      _lblTfDMart       = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportDMartLabel");

      _lblTfOwner       = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ReportOwnerLabel");

      _lblWorstCase     = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeWorstCase");

      _lblHealthCheck   = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeHealthCheck");

      _lblSummary       = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RepTypeSummary");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
          "void loadLabels()");
    }

    // ----------------------------------------------------------------------------

    /**
     * Encode a plain text value for use inside a double-quoted
     * HTML attribute.
     */
    private String encodeAttributeValue(String value)
    {
      // value must not be null, and both callers check this. The 16 extra characters leave room
      // for a few entities before the buffer grows.
      StringBuffer sb = new StringBuffer(value.length() + 16);
      for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        switch (c) {
          case '&':  sb.append("&amp;");  break;
          case '<':  sb.append("&lt;");   break;
          case '>':  sb.append("&gt;");   break;
          case '"':  sb.append("&quot;"); break;
          case '\'': sb.append("&#39;");  break;
          default:   sb.append(c);
        }
      }
      return ( sb.toString() );
    }

    // ----------------------------------------------------------------------------

    /**
     * Get the HTML label for the type of report
     * identified by 'type' argument.
     */
    private String getReportTypeLabel(String type)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String getReportTypeLabel(String)", type);

      String label = null;

      // type must not be null. Any type other than the three listed yields a null label.
      if (true == type.equals("WorstCase"))
        label = _lblWorstCase;
      else if (true == type.equals("HealthCheck"))
        label = _lblHealthCheck;
      else if (true == type.equals("Summary"))
        label = _lblSummary;

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "String getReportTypeLabel(String)", label);

      return ( label );
    }
    
  } // End of class GeneralPropertySheet
  
  // ----------------------------------------------------------------------------  

  /**
   * Metrics Information Panel.
   */
  class MetricsPropertySheet extends AbstractPropertySheet 
    implements IUilWebComponentActionURLCallback,
               IUilWebComponentUser
  {
    private static final String RAS_CLASSNAME = "ReportNotebook.MetricsPropertySheet";

    private static final String SUBMIT_ADD = "submitAdd";
    private static final String SUBMIT_REMOVE = "submitRemove";
    private static final String SUBMIT_SUMMARY = "submitSummary";

    // Internationalized string placeholders
    private String _lblTabMetricsTitle = null;
    private String _lblPanMetricsTitle = null;
    private String _lblSelectedMetrics = null;
    private String _lblAdd             = null;
    private String _lblRemove          = null;
    private String _lblSummary         = null;

    private UilWebSFTable _tblMetrics = null;

    // The action URL of the buttons form, made at the first render and kept for the later ones.
    private IUilActionURL _urlButtons = null;
        
    public MetricsPropertySheet()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "MetricsPropertySheet()");

      loadLabels();
      createControls();

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "MetricsPropertySheet()");
    }

    // ------------------------------------------------------------------------

    /**
     * Get non-resource-bundle name of this property sheet.
     *
     * @return String The tab name.
     */
    public String getTabName()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "String getTabName()");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "String getTabName()", _lblTabMetricsTitle);

      return ( _lblTabMetricsTitle );
    }

    // ------------------------------------------------------------------------

    /**
     * Get help identifier associated with this property sheet.
     * 
     * @return Object The help page identifier data object to be passed
     *                to the data provider supplied via 
     *                IUilWebPropertyNotebook.setHelpDataProvider(IUilHelpDataProvider)
     *                Return null if no help is available.
     */
    public Object getHelpKey()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "Object getHelpKey()");

      String sKey = "";

      if (true == _isCreating)
        sKey = "pageHelpKeyMetrics";
      else
        sKey = "pageHelpKeyChangeMetrics";

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "Object getHelpKey()", sKey);

      return ( sKey );
    }

    //  -----------------------------------------------------------------------
    
    /**
     * @see IUilActionURLCallback#handle(IUilServletContext)
     */
    public void handle(IUilServletContext context) 
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void handle(IUilServletContext)", context);        

      // Adding a metric
      String sTfValue = null;      
      // The add, remove and summary checks are independent, so each one present in the request is
      // handled, in that order.
      sTfValue = context.getParameter(SUBMIT_ADD);
      if (null != sTfValue ) 
      {
        // The request is matched on both the submit button's name and its value. The value has to
        // equal the localized label rendered in buildBodyContent, so both must come from the same
        // loadLabels call.
        if (true == sTfValue.equals(_lblAdd)) 
        {
          // If report type is "Worst Case" or "Summary",
          // and user has already defined a metric,
          // do not entertain more requests; however, if
          // none has yet been entered, proceed with user request
          if ((true == _report.reportType_.equals("WorstCase") ||
               true == _report.reportType_.equals("Summary")) &&
              0 != _report.iterations_.size())
          {
            // WorstCase and Summary reports allow one metric definition only. The first one is
            // still accepted while the report has none.
            popupErrorMessage("eRNGUINoMoreMetrics");                 // MESSID            

            if (_isLogging)
              _logTrace.exit(256L, RAS_CLASSNAME,
                "void handle(IUilServletContext)");
            return;
          }
          // Otherwise call the action that defines the new metrics
          // via the activation manager service
          else
          {
            IFmkActivationManagerService amSrvc = 
              (IFmkActivationManagerService)_context.getService(
              IFmkActivationManagerService.class);

            // Set all required parameters for the action            
            FmkTransientMap input = new FmkTransientMap();
            
            // These property names and type names make up the input passed to the AddMetric
            // action. The Vector is sent as a copy.
            McrPropertyName dmPname = new McrPropertyName("Datamart", DataMart.class.getName());
            input.put(new FmkTransient(dmPname, _report.reportDM_));
    
            dmPname = new McrPropertyName("ReportType", String.class.getName());
            input.put(new FmkTransient(dmPname, _report.reportType_));

            dmPname = new McrPropertyName("Iterations_in", Vector.class.getName());
            // The action gets a shallow copy of the iteration list. The report's own Vector
            // changes only through the addElement loop below.
            input.put(new FmkTransient(dmPname, _report.iterations_.clone()));

            McrID ssnMcrID = new McrID("com.syrerio.twh.rpi.impl", 
                                       "1.1.0", 
                                       "AddMetric");

            // The result is looked up under "Iterations_out" with the Vector type name. If that
            // property name or type does not match the action's output, the lookup yields null and
            // nothing is added.
            FmkTransient ssnFmkTransient =amSrvc.performAction(_context, ssnMcrID, false, null, input).getOutputTransients().get(new McrPropertyName("Iterations_out", Vector.class.getName()));
            Debug.println("Output property: " + ssnFmkTransient);

            // A null output transient means the action returned no iterations, and the report is
            // left as it was.
            if (null != ssnFmkTransient) 
            {
              Vector newIterations = (Vector)ssnFmkTransient.getValue();

              Debug.println("Number of iterations is " + newIterations.size());

              // Must be read before the loop appends to _report.iterations_.
              int firstRow = _report.iterations_.size();
              for (int i = 0; i < newIterations.size(); i++) {

                if (true == Debug.DEBUG) {
                  Class clazz = newIterations.elementAt(i).getClass();
                  Debug.println("Number of iterations is " + newIterations.size());
                  Debug.println(">>> Object at [" + i + "] is " + clazz.getName());
                }
                            
                Iteration anotherIt = (Iteration)newIterations.elementAt(i);
                _report.iterations_.addElement(anotherIt);
              }
              int lastRow = _report.iterations_.size() - 1;

              // Refresh the table model object with the recently refreshed
              // iterations (time changes)
              _tblmdlIterations.refreshMetrics(_report.iterations_);

              // firstRow was taken as the old size, before the new iterations were
              // appended. lastRow is the new size minus one.
              _tblmdlIterations.fireTableRowsInserted(firstRow, lastRow);

            }

          }

        } 
      }


      // Removing a metric
      sTfValue = context.getParameter(SUBMIT_REMOVE);
      if (null != sTfValue ) 
      {
        if (true == sTfValue.equals(_lblRemove)) {
          // A count of zero shows an error instead of the confirmation dialog.
          int metricNum = ((UilMCSFTable)_tblMetrics).getSelectedModelRowCount();
          Debug.println("Selected model rows count=" + metricNum);
        
          if (metricNum > 0)
          {
            // Get all the selected rows and build up the list of
            // metric names shown in the confirmation message
            int [] rows = ((UilMCSFTable)_tblMetrics).getSelectedModelRows();
            // Selected metric names are joined with "; " for the confirmation text. For example,
            // "A" and "B" give "A; B".
            StringBuffer selectedMetrics = new StringBuffer();         
            for (int row=0; row<rows.length; row++)
            {
              String strSelectedMetric = (String)_tblmdlIterations.getValueAt(rows[row], 0);
              if (row > 0)
                selectedMetrics.append("; ");
              selectedMetrics.append(strSelectedMetric);
            }

            // Ask the user to confirm the removal
            IFmkMessageService ms = (IFmkMessageService)_context.getService(
              IFmkMessageService.class);

            FmkMessageServiceButtonInfo btnRemove = 
              new FmkMessageServiceButtonInfo("REMOVE_BUTTON_TEXT", null, true);
            FmkMessageServiceButtonInfo btnDoNotRemove = 
              new FmkMessageServiceButtonInfo("DONTREMOVE_BUTTON_TEXT", null, false);
            FmkMessageServiceButtonInfo[] btnArr = {btnRemove, btnDoNotRemove};
    
            String value = ms.showDecisionMessage(_context, "iRNGUIRemoveMetrics", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, btnArr, selectedMetrics.toString());
              
            // The decision service returns the key of the pressed button. Any answer other than
            // the remove button key leaves the table and the report untouched.
            if (value.equals("REMOVE_BUTTON_TEXT"))
            {
              // Remove the selected rows from the table model, last one first,
              // and collect the iterations that are left without metrics
              Vector oldIds = new Vector();
              int firstRow = Integer.MAX_VALUE;
              int lastRow = 0;        
              // Walks the selection from its end so that, when the rows come in ascending order,
              // each removal leaves the indices still to be removed unchanged. For example, with
              // rows {1, 4}, row 4 goes first and row 1 is still row 1.
              for (int row=rows.length-1; row>=0; row--)
              {
                Iteration oldIt = _tblmdlIterations.removeAt(rows[row]);
                // An iteration can hold several metrics, so it leaves the report only when its
                // last metric has been removed from the table model. Otherwise it stays in
                // _report.iterations_.
                if (0 == oldIt._metrics.size())
                  oldIds.add(oldIt);
                // firstRow and lastRow become the lowest and highest selected indices, whatever
                // order the rows come in. For example, rows {4, 1} give firstRow 1 and lastRow 4.
                if (firstRow > rows[row])
                  firstRow = rows[row];
                if (lastRow < rows[row])
                  lastRow = rows[row];
              }    

              Debug.println("Iterations to remove: " + oldIds);

              // Only the iterations with no metrics left are dropped from the report. Table rows
              // were already removed through the model above.
              _report.iterations_.removeAll(oldIds);
                
              Debug.println("Affected rows between "+firstRow+" and "+lastRow);
                
              _tblmdlIterations.fireTableRowsDeleted(firstRow, lastRow);
            }
          }
          else        
          {
            popupErrorMessage("eRNGUINoSelectedMetrics");                 // MESSID
          }
        } 
      }

      // Processing a metric summary request
      sTfValue = context.getParameter(SUBMIT_SUMMARY);   
      if (null != sTfValue ) 
      {
        if (true == sTfValue.equals(_lblSummary)) 
        {
          // Summary does not change the report, so this branch runs in every mode, read-only
          // included. Its button is rendered in every mode too.
          int metricNum = ((UilMCSFTable)_tblMetrics).getSelectedModelRowCount();  
          Debug.println("Selected model rows count=" + metricNum);
        
          if (metricNum > 0)
          {                     
            // Retrieve the action associates with this panel     
            IFmkActivationManagerService amSrvc = (IFmkActivationManagerService)_context.getService(IFmkActivationManagerService.class);
            
            // Collect the selected metrics and their star schema IDs
            Vector metrics = new Vector();
            Vector ssIds = new Vector();

            int [] rows = ((UilMCSFTable)_tblMetrics).getSelectedModelRows();
            for (int row=0; row<rows.length; row++)
            {
              Metric met = _tblmdlIterations.getAt(rows[row]);
              Debug.println("Metric is " + met);
              metrics.addElement(met);
                
              // _refs maps each metric shown in the table back to the iteration that owns it.
              Iteration it = (Iteration)_tblmdlIterations._refs.get(met);
              String starSchemaId = it._starschema.ssId_;
              Debug.println("StarSchema ID is " + starSchemaId);
              ssIds.addElement(starSchemaId);
            }        
  
            // metrics and ssIds are parallel vectors: element i of ssIds is the star schema id of
            // the iteration that owns metric i.
            FmkTransientMap input = new FmkTransientMap();
            McrPropertyName st = new McrPropertyName("Metric", Vector.class.getName());
            input.put(new FmkTransient(st, metrics));
            st = new McrPropertyName("SSID", Vector.class.getName());
            input.put(new FmkTransient(st, ssIds));
            McrID id = new McrID("com.syrerio.twh.rpi.impl",
                                 "1.1.0",
                                 "MetricSummaryAction");
    
            // Run the action asynchronously; the responder handles the result
            amSrvc.performAsyncAction(_context, id, false, null, input, new Responder(ReportNotebook.this));
          }
          else        
          {
            popupErrorMessage("eRNGUINoSelectedMetricsForSummary");                 // MESSID
          }
        }
      }
    
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "void handle(IUilServletContext)");
    }
        
    // ------------------------------------------------------------------------
    
    /**
     * @see IUilWebComponentUser#createActionURL(IUilWebComponentActionURLCallback, Properties)
     */
    public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback,
                                         Properties properties)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", callback, properties);
        
      IUilActionURL pActionURL = null;

      // Returns null until init() has set the notebook's web component user. Callers that render
      // the URL need it to be set.
      if (null != _webComponentUser)
        pActionURL = _webComponentUser.createActionURL(callback, properties);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
          "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", pActionURL);

      return ( pActionURL );
    }
    
    // ------------------------------------------------------------------------
    
    /**
     * @see IUilWebComponentUser#destroyActionURL(IUilActionURL)
     */
    public void destroyActionURL(IUilActionURL url) 
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void destroyActionURL(IUilActionURL)", url);
        
      if (null != _webComponentUser) {
        if (null != url) {
          _webComponentUser.destroyActionURL(url);
          url = null;
        }
      }
    	
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "void destroyActionURL(IUilActionURL)");
    }
    
    // ------------------------------------------------------------------------
    
    /**
     * @see IUilWebComponentUser#registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)
     */
    public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource) 
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)", eventSource);
    	
      // nothing to do here
    	
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");
    }

    // ------------------------------------------------------------------------
    
    /**
     * @see IUilWebComponentUser#deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)
     */
    public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource eventSource) 
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)", eventSource);
    	
      // nothing to do here
    	
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource)");
    }
    
    // ------------------------------------------------------------------------
    
    /**
     * @see IUilWebPropertySheet#handleUserFormSubmit(IUilServletContext)
     */
    public void handleUserFormSubmit(IUilServletContext context) 
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
          "void handleUserFormSubmit(IUilServletContext)", context);        

      // nothing to do here
    	
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "void handleUserFormSubmit(IUilServletContext)");
    }

    // ------------------------------------------------------------------------

    /**
     * Build the HTML for the metrics panel.
     *
     * @param context     The context to use when building.
     * @return String     The HTML required for a head element.
     *
     */
    protected String buildHeadContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildHeadContent(IUilServletContext)", context);

      StringBuffer result = new StringBuffer(256);

      result.append(WcWebUtils.getHeadContent(_tblMetrics, context));
        
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "String buildHeadContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }
    
    // ------------------------------------------------------------------------
        
    /**
     * Build the HTML for the metrics panel.
     *
     * @param context     The context to use when building.
     * @return String     The HTML required for a body element.
     *
     */
    protected String buildBodyContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", context);

      StringBuffer result = new StringBuffer(512);

      result.append("<TABLE cellspacing=\"1\" cellpadding=\"3\">\n");

      // Add 'Metrics' Table
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("<TD colspan=\"2\">").append(_lblSelectedMetrics).append("</TD>\n");                  // LABEL KEY
      result.append("</TR>\n");
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("<TD width=\"100%\">").append(WcWebUtils.getBodyContent(_tblMetrics, context)).append("</TD>\n");
        
      // A form is required to process the 'buttons' panel (Add, Remove, Summary)
      result.append("<TD valign=\"top\">");
      // The form posts to an action URL whose callback is this sheet, so Add, Remove and Summary
      // are handled in handle(), not handleUserFormSubmit. It needs init() to have supplied the
      // web component user, or the URL is null. One URL serves every render: a page still shown
      // posts to it after the sheet was rebuilt behind it (a table row click rebuilds the view).
      if (null == _urlButtons)
        _urlButtons = createActionURL(this, null);     // this - CB : callback
      result.append("<FORM method=\"post\" name=\"userForm\"");
      result.append(" action=\"").append(_urlButtons.toString(context)).append("\">\n");

      result.append("<input type=hidden name=\"hiddenname\" ");
      result.append("value=\"hiddenvalue\"></input>\n");
 
      // The ADD and REMOVE buttons should be disabled in read-only mode
      if (RNMODE_READONLY != _mode)
      {
        // Add Metric button
        result.append("<input type=\"submit\" size=\"75\" value=\"").append(_lblAdd).append("\" ");  // LABEL KEY
        result.append("name=\"").append(SUBMIT_ADD).append("\">");

        // Add the line break to properly format the buttons
        result.append("<br>\n");

        // Remove Metric button
        result.append("<input type=\"submit\" size=\"75\" value=\"").append(_lblRemove).append("\" ");  // LABEL KEY
        result.append("name=\"").append(SUBMIT_REMOVE).append("\">");

        // Add the line break to properly format the buttons
        result.append("<br>\n");    
      }

      // Summary Metric button
      result.append("<input type=\"submit\" size=\"75\" value=\"").append(_lblSummary).append("\" ");  // LABEL KEY
      result.append("name=\"").append(SUBMIT_SUMMARY).append("\">\n");

      result.append("</FORM>\n");
        
      // Table cell is closed at this level.
      result.append("</TD>\n");

      result.append("</TR>\n");
      result.append("</TABLE>\n");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }
    
    // ------------------------------------------------------------------------
    
    protected void createControls()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME, 
            "void createControls()");
        
      // Set the controls here
      _tblmdlIterations = new IterationTableModel(_report.iterations_, _intlSrvc, _context);
    
  	  // Unlike the label loading, this step needs _intlSrvc to be non-null.
  	  IntlPreferences tablePrefs = _intlSrvc.getIntlPreferences(_context);
      _tblMetrics = new UilWebSFTable(_tblmdlIterations, this, tablePrefs);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void createControls()");
    }
    
    // ------------------------------------------------------------------------
        
    protected void loadLabels()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME, 
            "void loadLabels()");
        
      _lblTabMetricsTitle = "_metrics_";                 // LABEL KEY
      _lblPanMetricsTitle = "_metrics_";                 // LABEL KEY
      _lblSelectedMetrics = "_selected_metrics_";        // LABEL KEY
      _lblAdd             = "_add_";                     // LABEL KEY
      
      if (null == _intlSrvc) {
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME, 
              "void loadLabels()");
        return;
      }
        
      // pull localized strings from the intl service
      // and overlay defaults that were set above
      _lblTabMetricsTitle = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_MetricsSheet");

      _lblPanMetricsTitle = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_MetricsPanel");
        
      _lblTabMetricsTitle = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_MetricsSheet");

      _lblSelectedMetrics = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_SelectedMetrics");

      _lblAdd             = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_AddMetric");

      _lblRemove          = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RemoveMetric");

      _lblSummary         = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_SummaryMetric");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void loadLabels()");
    }

  }

  // ----------------------------------------------------------------------------

  /**
   * 'Schedule' Property Sheet definition
   */
  class SchedulePropertySheet extends AbstractPropertySheet 
  {
    private static final String RAS_CLASSNAME = "ReportNotebook.SchedulePropertySheet";
      
    private static final String CTRL_CHBSCHEDULED = "chbScheduled";

    // Internationalized string placeholders
    private String _lblTabScheduleTitle = null;
    private String _lblPanScheduleTitle = null;
    private String _lblRunOnDMBuilt     = null;
      
    public SchedulePropertySheet()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "SchedulePropertySheet()");

      loadLabels();

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "SchedulePropertySheet()");
    }

    // ----------------------------------------------------------------

    /**
     * Get non-resource-bundle name of this property sheet.
     *
     * @return String The tab name.
     */
    public String getTabName()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "String getTabName()");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "String getTabName()", _lblTabScheduleTitle);

      return ( _lblTabScheduleTitle );
    }

    // ----------------------------------------------------------------

    /**
     * Get help identifier associated with this property sheet.
     * 
     * @return Object The help page identifier data object to be passed
     *                to the data provider supplied via 
     *                IUilWebPropertyNotebook.setHelpDataProvider(IUilHelpDataProvider)
     *                Return null if no help is available.
     */
    public Object getHelpKey()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "Object getHelpKey()");

      String sKey = "";

      if (true == _isCreating)
        sKey = "pageHelpKeySchedule";
      else
        sKey = "pageHelpKeyChangeSchedule";

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
            "Object getHelpKey()", sKey);

      return ( sKey );
    }

    // ----------------------------------------------------------------------------

    /**
     * Store the value of the 'scheduled' check box in the report.
     * 
     * @param IUilServletContext The Uil Servlet Context object.
     */
    public void handleUserFormSubmit(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
            "void handleUserFormSubmit(IUilServletContext)", context);

      // No controls should be active if in read-only mode
      if (RNMODE_READONLY == _mode)
        return;
    	
      String sTfValue = null;
    	
      sTfValue = context.getParameter(CTRL_CHBSCHEDULED);
      // An unticked box sends no parameter and clears _isScheduled, as does any value other than "on".
      _report._isScheduled = (null != sTfValue && sTfValue.equals("on")) ? true : false;
    	
      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
          "void handleUserFormSubmit(IUilServletContext)");
    }
    
    // ----------------------------------------------------------------------

    /**
     * Build the HTML for the schedule panel.
     *
     * @param context     The context to use when building.
     * @return String     The HTML required for a head element.
     *
     */
    protected String buildHeadContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildHeadContent(IUilServletContext)", context);

      // This sheet has no components needing head content, so the result is always empty.
      StringBuffer result = new StringBuffer(256);

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
          "String buildHeadContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }

    // ------------------------------------------------------------------------

    /**
     * Build the HTML for the schedule panel.
     *
     * @param context The context to use when building.
     * @return the HTML required for a <body> element.
     */
    protected String buildBodyContent(IUilServletContext context)
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", context);

      StringBuffer result = new StringBuffer(512);

      result.append("<FORM method=\"post\" name=\"userForm\">");

      result.append("<input type=hidden name=\"hiddenname\" ");
      result.append("value=\"hiddenvalue\"></input>\n");

      result.append("<TABLE width=\"100%\">\n");
      result.append("<TR> \n");
      result.append("<TD>").append(_lblPanScheduleTitle).append("</TD>\n");
      result.append("</TR>\n");
      result.append("</TABLE>\n");

      result.append("<TABLE cellspacing=\"1\" cellpadding=\"3\">\n");
      result.append("<TR>\n");
      result.append("<TD width=\"10\">&nbsp;</TD>\n");
      result.append("<TD width=\"10\" valign=\"top\">");
      result.append("<input type=\"checkbox\"");
      result.append(" name=\"").append(CTRL_CHBSCHEDULED).append("\" ");
      // Check box should be disabled in read-only mode
      if (RNMODE_READONLY == _mode)
        result.append(" readonly ");
      // The checked state mirrors the report each time the body is built.
      if (true == _report._isScheduled)
        result.append(" checked ");
      result.append(" >");                               
      result.append("</TD>\n");
      result.append("<TD>").append(_lblRunOnDMBuilt).append("</TD>\n");
      result.append("</TR>\n");
      result.append("</TABLE>\n");

      result.append("</FORM>\n");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME,
        "String buildBodyContent(IUilServletContext)", result.toString());

      return ( result.toString() );
    }

    // ----------------------------------------------------------------

    protected void loadLabels()
    {
      if (_isLogging)
        _logTrace.entry(128L, RAS_CLASSNAME, 
            "void loadLabels()");
        
      _lblTabScheduleTitle  = "_schedule_";                // LABEL KEY
      _lblPanScheduleTitle  = "_schedule_";                // LABEL KEY
      _lblRunOnDMBuilt      = "_run_report_when_datamart_is_built_";    // LABEL KEY
        
      if (null == _intlSrvc) {
        if (_isLogging)
          _logTrace.exit(256L, RAS_CLASSNAME, 
              "void loadLabels()");
        return;
      }
        
      // pull localized strings from the intl service
      // and overlay defaults that were set above
      _lblTabScheduleTitle = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_ScheduleSheet");

      _lblPanScheduleTitle = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_SchedulePanel");

      _lblRunOnDMBuilt     = _intlSrvc.getString(_context, 
        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_RunOnDMBuilt");

      if (_isLogging)
        _logTrace.exit(256L, RAS_CLASSNAME, 
            "void loadLabels()");
    }
    
  } // End of class SchedulePropertySheet
  
// ----------------------------------------------------------------------------

/**
 * Asynchronous responder for the metric summary action.
 */
  static class Responder extends APfResponder    
    {
      /**
       * The responder holds the notebook, but handleRespond does nothing with the result.
       */
      private final ReportNotebook _rptNbk;
      
      Responder(final ReportNotebook rptNbk)
        {
          _rptNbk = rptNbk;
        }
        
      // Errors are only printed to the debug output
      protected void handleThrowable() 
        {
          try {
            // Rethrows to sort the failure. Exceptions are printed to the debug output, and other
            // Throwables are dropped silently.
            throw(getThrowable());
          } catch (final Exception ex) {
            Debug.println("Exception executing run report task: "+ex.getMessage());
          } catch (final Throwable ex) {
          }
        }

      protected void handleCancelled() 
      {
      }

      protected void handleRespond() 
        {
        }
    }
    
  // ----------------------------------------------------------------------------

}
