/*
 * Renders and processes an HTML form for a report's time settings. The form offers a general time
 * frame (the last N days or weeks) or a specific one (a start date plus either an end date or a
 * duration), and an optional time filter. The constructors store the context and a TimeProperties
 * object, then call initialize, which gets the localization service and browser locale, loads
 * labels and creates the action URL that routes the form's posts back to handle. Rendering turns
 * the stored codes into localized labels. Submission reverses this: getTFUnitByLabel,
 * getMonthNumber and the filter-name table filled during rendering map labels back to codes, so a
 * render must come before a submit. In run-report mode, Next saves and validates the values,
 * starts an asynchronous action with them and closes the work area, while Cancel only closes it.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 * Description: Time properties sheet
 * </p>
 * Used in the run report wizard or independently
 *  
 */
class TimePropertySheet extends WcUIContextAdapter 
  implements IUilWebPropertySheet, IUilWebComponentActionURLCallback, IUilSaveFormDataCallback,
             ITwhRpiConstants {

  /**
   * Source file revision. 
   */
  private static final String sClassRevision = 
    "$Revision: @(#) 00 1.16.1.2 src/com/syrerio/twh/rpi/TimePropertySheet.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:30 $";

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Corp\nSample Reporting Suite, v 1.1.0\n(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

  /**
   * Class name used in trace records
   */
  private static final String RAS_CLASSNAME = "TimePropertySheet";

  /**
   * Trace logger, used only for entry and exit records and only when _isLogging is set.
   */
  private static final ILogger _logTrace = TWHRPILogger.Trace;
  /**
   * Message logger, used where a user-visible error key is also shown through the message service
   * (onNextButtonClick, fillFilterUnitsCB).
   */
  private static final ILogger _logMsg = TWHRPILogger.Msg;

  /**
   * Read once in the static initializer, so trace settings changed after class load are not picked
   * up. Every trace call is guarded by it, so argument arrays and Boolean wrappers are built only
   * when tracing is on.
   */
  private static boolean _isLogging = false;

  static {
    // Check logging setting
    _isLogging = ((IGate) _logTrace).isLogging();
  }

  private static final String FORM_TIME = "formTimeSubmit";
  /**
   * Both the Next and the Cancel buttons use this one parameter name. handle tells them apart by
   * the submitted value, which is the button's label text.
   */
  private static final String BTN_SUBMIT = "btnSubmit";
  /**
   * Form control names. Each one is written into the HTML by buildBodyContent and read back under
   * the same name in handleUserFormSubmit, so a rename has to change both sides.
   */
  private static final String CTRL_RBTIMEFRAME = "rbTimeFrame";
  private static final String CTRL_TFGENTFLENGTH = "tfGenTFLength";
  private static final String CTRL_CBGENTFUNITS = "cbGenTFUnits";
  private static final String CTRL_CBSTARTMONTH = "cbStartMonth";
  private static final String CTRL_CBSTARTDAY = "cbStartDay";
  private static final String CTRL_CBSTARTYEAR = "cbStartYear";
  private static final String CTRL_RBPERIODEND = "rbPeriodEnd";
  private static final String CTRL_CBENDMONTH = "cbEndMonth";
  private static final String CTRL_CBENDDAY = "cbEndDay";
  private static final String CTRL_CBENDYEAR = "cbEndYear";
  private static final String CTRL_TFDURATION = "tfDuration";
  private static final String CTRL_CBDURUNITS = "cbDurUnits";
  private static final String CTRL_CHBFILTER = "chbFilter";
  private static final String CTRL_CBFILTERUNITS = "cbFilterUnits";

  // labels
  private String _lblTabTimeTitle = null;
  /**
   * Label fields start as null and are filled by loadLabels during construction, with either
   * placeholder text or translated strings.
   */
  private String _lblPanTimeTitle = null;
  private String _lblGenTimeframe = null;
  private String _lblSpecTimeframe = null;
  /**
   * Text shown before the general time frame length field.
   */
  private String _lblLast = null;
  /**
   * Option text for the "days" unit. getTFUnitByLabel compares submitted text against it, so it
   * must not change between render and submit.
   */
  private String _lblTimeUnitDays = null;
  /**
   * Option text for the "weeks" unit, matched the same way as the days label.
   */
  private String _lblTimeUnitWeeks = null;
  private String _lblStartDate = null;
  private String _lblEndDate = null;
  /**
   * Month names are formatted in the browser locale. createMonthHTML writes them as option text,
   * and getMonthNumber matches submitted text against the same fields.
   */
  private String _lblMonthJan = null;
  private String _lblMonthFeb = null;
  private String _lblMonthMar = null;
  private String _lblMonthApr = null;
  private String _lblMonthMay = null;
  private String _lblMonthJun = null;
  private String _lblMonthJul = null;
  private String _lblMonthAug = null;
  private String _lblMonthSep = null;
  private String _lblMonthOct = null;
  private String _lblMonthNov = null;
  private String _lblMonthDec = null;
  /**
   * Text shown beside the duration radio button for the specific time frame.
   */
  private String _lblDurationUnits = null;
  private String _lblPanFilterTitle = null;
  private String _lblFilterOnly = null;
  /**
   * Placeholder value of the Next button. It is replaced only in run-report mode when a
   * localization service exists. handle compares the submitted button value with this field, so
   * render and handle always see the same text.
   */
  private String _lblNext = "_next_";
  /**
   * Placeholder value of the Cancel button. handle never compares against it: any non-null button
   * value other than the Next label closes the sheet.
   */
  private String _lblCancel = "_cancel_";
  /**
   * Column headings for the year, month and day selectors of both the start and the end date.
   */
  private String _lblYear = null;
  private String _lblMonth = null;
  private String _lblDay = null;
  
  // static content: head, body
  private UilHeadContribution _head = null;
  /**
   * Created on the first body or container request and reused afterwards. Only its content is
   * replaced on later calls.
   */
  private UilBodyContribution _body = null;
  /**
   * Help contribution, created lazily by getHelpContribution.
   */
  private WcHelpContribution _help = null;
  
  // props
  private IFmkContext _context = null;
  /**
   * Stays null when no context is given. loadLabels then keeps the placeholder labels and the
   * English-independent month lookup is skipped.
   */
  private IFmkIntlService _intlSrvc = null;
  /**
   * Object edited in place by handleUserFormSubmit and read by every fill method. initialize
   * rejects null, so other methods assume it is set.
   */
  private TimeProperties _timeProperties = null;
  /**
   * Browser locale. It sets the month names in loadLabels and the translated filter names in
   * fillFilterUnitsCB.
   */
  private Locale _locale = null;
  // used to map translated filter names to original
  private Hashtable _tblFilterNames = null;
  /**
   * Listener notified about close action
   */
  private ICloseListener _closeListener = null;

  /**
   * True only for the run-report constructor. It adds the Next/Cancel buttons to the form and
   * makes loadLabels translate their labels.
   */
  private boolean _isInRunReport = false;
  /**
   * Only affects which help key getHelpKey returns.
   */
  private boolean _isInCreateReport = false;
  /**
   * When true, submitted data is ignored, and the rendered inputs get readonly and selects get
   * disabled.
   */
  private boolean _isReadOnly = false;
  // Action URL whose requests are handled by this sheet
  private IUilActionURL _url = null;




  /**
   *  Constructor.
   *  Used for View tree
   *  @param context Fmk console context.
   *  @param props The time managed by this object.
   *  @param createReport true - in Create report wizard; false- in View tree.
   *  @param readOnly true - the values cannot be changed.
   */
  public TimePropertySheet(IFmkContext context, 
      TimeProperties props,
      boolean createReport,
      boolean readOnly) {
    // View-tree variant: no panel ID, action context, GUI initializer or close listener is passed.
    // _isInRunReport stays false, so no buttons are rendered.
    super();
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      RAS_CLASSNAME + 
                      "(IFmkContext,TimeProperties,boolean,boolean)", 
                      new Object[]{context, props, new Boolean(createReport), new Boolean(readOnly)});
    }
    // Fields are assigned before initialize runs, because initialize reads _context and
    // _timeProperties.
    _context=context;
    _timeProperties = props;
    _isInCreateReport=createReport;    
    _isReadOnly = readOnly;
    // Throws IllegalStateException when props is null.
    initialize();
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     RAS_CLASSNAME + 
                     "(IFmkContext,TimeProperties,boolean,boolean)");
    }
  }



  /**
   *  Constructor.
   *  Used for Run Report wizard
   *  @param panelID The name of end user interface.
   *  @param context Fmk console context.
   *  @param guiInitializer Initializer.
   *  @param listener Listener notified about close action.
   *  @param props The time managed by this object.
   */
  public TimePropertySheet(String panelID, 
                           IFmkContext context, 
                           IFmkFUGUIInitializer guiInitializer,
                           ICloseListener listener,
                           TimeProperties props) {

    // Run-report variant, bound to the given panel ID.
    super(panelID);
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      RAS_CLASSNAME + 
                      "(String,IFmkContext,IFmkFUGUIInitializer,ICloseListener,TimeProperties)", 
                      new Object[]{panelID, context, guiInitializer, listener, props});
    }
    // fillFilterUnitsCB fetches its message service from this action context rather than from
    // _context.
    setActionContext(context);
    setGuiInitializer(guiInitializer);
    _context=context;
    // Listener informed by notifyClosed.
    _closeListener = listener;
    _timeProperties = props;
    // Must be set before initialize, because loadLabels reads it to decide whether to translate
    // the Next and Cancel labels.
    _isInRunReport=true;
    initialize();
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     RAS_CLASSNAME + 
                     "(String,IFmkContext,IFmkFUGUIInitializer,ICloseListener,TimeProperties)");
    }
  }

  /**
   * Clean up
   */
  public void cleanUp() {
    // Releases the action URL created in initialize; it should be called once the sheet is no
    // longer shown.
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void cleanUp()");
    }

    // destroy actionURL, allocated in initialize
    destroyActionURL(_url);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void cleanUp()");
    }
  }

  /**
   * Constructor helper
   * Check and save input parameters.
   * Initialize local variables.
   */
  private void initialize() {
    // Shared setup for both constructors: validates the properties, fetches services, loads labels
    // and allocates the action URL, in that order.
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void initialize()");
    }

    // A missing properties object is rejected early, since rendering and submit handling
    // dereference it without further checks.
    if(null == _timeProperties) {
      if(_isLogging) {
        _logTrace.exit(512L, RAS_CLASSNAME,
                       "void initialize()");
      }
      throw new IllegalStateException();
    }
    // The localization service is optional. Without it loadLabels keeps the placeholder labels.
    if(null!=_context) {
   	  _intlSrvc = (IFmkIntlService)
							_context.getService(IFmkIntlService.class);
    }
    
	// The console context service gives access to the browser's locale for this console session.
	IWcConsoleContextService consoleContextSrv =
					(IWcConsoleContextService)
							_context.getService(IWcConsoleContextService.class);

    // The locale must be known before loadLabels, which formats month names with it.
    _locale = consoleContextSrv.getConsoleContext(_context).getBrowserLocale();
    // Labels are loaded before any rendering, because options and button values are built from
    // them.
    loadLabels();

    // The URL routes form posts back to this object's handle method. buildBodyContent writes it
    // into the form's action attribute and cleanUp destroys it. It stays null if the action URL
    // service is unavailable.
    _url = createActionURL(this,null);
    
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void initialize()");
    }
  }

  /**
   * Get HTML tab name
   */
  public String getTabName() {
    // Returns the translated tab title, or the placeholder when no localization service was
    // available.
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String getTabName()");
    }

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String getTabName()", _lblTabTimeTitle);
    }
    return _lblTabTimeTitle;
  }

  /**
   * Get HTML page help Key
   */
  public Object getHelpKey() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "Object getHelpKey()");
    }
    // Help key chosen from the mode and from the runtime type of the properties object.
    Object helpKey = null;

    // Create-report mode always uses the general time help key, whatever type the properties
    // object has.
    if(true == _isInCreateReport) {
      helpKey = "pageHelpKeyTime";
    }
    else {
      // Outside create-report mode, a Report object gets the "change" key and any other
      // TimeProperties object gets the "view" key.
      if(true == _timeProperties instanceof Report) {
        helpKey = "pageHelpKeyChangeTime";
      }
      else {
        helpKey = "pageHelpKeyViewTime";
      }
    }   

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "Object getHelpKey()", helpKey);
    }
    return helpKey;
  }

  /**
   * Get help contribution
   * @param uilServletContext servlet context
   * @return the help contribution
   */
  public WcHelpContribution getHelpContribution(IUilServletContext uilServletContext) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "WcHelpContribution getHelpContribution(IUilServletContext)", uilServletContext);
    }
    // Built once, with a single help resource ID for every mode, and reused afterwards.
    if(null == _help) {
      _help = new WcHelpContribution("cdw_rep_dlg_runreporttimeprop");
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "WcHelpContribution getHelpContribution(IUilServletContext)", _help);
    }
    return _help;
  }

  /*
   * This method is called to get the contribution corresponding
   * to the container area of the plugin. It holds the body content
   * of this sheet.
   */
  public IUilContainerContribution getContainerContribution(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "IUilContainerContribution getContainerContribution(IUilServletContext)", context);
    }
    // The HTML is rebuilt on every request so it reflects the current TimeProperties values,
    // including any just saved by a submit.
    String content = buildBodyContent(context);
    // The first call creates the contribution. Later calls reuse it and replace its content.
    if(null == _body) {
      _body = new UilBodyContribution(content);
    }
    else {
      _body.setBodyContent(content);
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "IUilContainerContribution getContainerContribution(IUilServletContext)", _body);
    }
    return _body;
  }

  /*
   * This method is called to get the contribution corresponding
   * to the body area of the plugin.
   */
  public UilBodyContribution getBodyContribution(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "UilBodyContribution getBodyContribution(IUilServletContext)", context);
    }
    // Same steps as getContainerContribution, and both share _body, so whichever is called last
    // sets its content.
    String content = buildBodyContent(context);
    if(null == _body) {
      _body = new UilBodyContribution(content);
    }
    else {
      _body.setBodyContent(content);
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "UilBodyContribution getBodyContribution(IUilServletContext)", _body);
    }
    return _body;
  }

  /*
   * This method is called to get the contribution corresponding
   * to the header area of the plugin.
   */
  public UilHeadContribution getHeadContribution(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "UilHeadContribution getHeadContribution(IUilServletContext)", context);
    }
    // buildHeadContent currently yields an empty string, so the head contribution carries no
    // markup.
    String content = buildHeadContent(context);
    if(null == _head) {
      _head = new UilHeadContribution(content);
    }
    else {
      _head.setHeadContent(content);
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "UilHeadContribution getHeadContribution(IUilServletContext)", _head);
    }
    return _head;
  }

  /**
   * Applies the GUI data to time properties object
   * @param context servlet context containing the data 
   */
  public void handleUserFormSubmit(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void handleUserFormSubmit(IUilServletContext)", context);
    }
    // In read-only mode the properties object is never modified, even when the form is posted.
    if(true == _isReadOnly) {
      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "void handleUserFormSubmit(IUilServletContext)");
      }
      return;
    }
    
    // Dumps every submitted control value to the debug output before it is applied.
    Debug.println(CTRL_RBTIMEFRAME+ " " +
                  context.getParameter(CTRL_RBTIMEFRAME));
    Debug.println(CTRL_TFGENTFLENGTH+ " " +
                  context.getParameter(CTRL_TFGENTFLENGTH));
    Debug.println(CTRL_CBGENTFUNITS+ " " +
                  context.getParameter(CTRL_CBGENTFUNITS));
    Debug.println(CTRL_CBSTARTMONTH+ " " +
                  context.getParameter(CTRL_CBSTARTMONTH));
    Debug.println(CTRL_CBSTARTDAY+ " " +
                  context.getParameter(CTRL_CBSTARTDAY));
    Debug.println(CTRL_CBSTARTYEAR+ " " +
                  context.getParameter(CTRL_CBSTARTYEAR));
    Debug.println(CTRL_RBPERIODEND+ " " +
                  context.getParameter(CTRL_RBPERIODEND));
    Debug.println(CTRL_CBENDMONTH+ " " +
                  context.getParameter(CTRL_CBENDMONTH));
    Debug.println(CTRL_CBENDDAY+ " " +
                  context.getParameter(CTRL_CBENDDAY));
    Debug.println(CTRL_CBENDYEAR+ " " +
                  context.getParameter(CTRL_CBENDYEAR));
    Debug.println(CTRL_TFDURATION+ " " +
                  context.getParameter(CTRL_TFDURATION));
    Debug.println(CTRL_CBDURUNITS+ " " +
                  context.getParameter(CTRL_CBDURUNITS));
    Debug.println(CTRL_CHBFILTER+ " " +
                  context.getParameter(CTRL_CHBFILTER));
    Debug.println(CTRL_CBFILTERUNITS+ " " +
                  context.getParameter(CTRL_CBFILTERUNITS));
    

    // Text fields, radio buttons, the day and year selectors and the checkbox are stored as
    // submitted. Options for these selectors are plain numbers, so the submitted text is already
    // the value to store.
    _timeProperties.setTimeFrame(context.getParameter(CTRL_RBTIMEFRAME));
    _timeProperties.setGenTFLength(context.getParameter(CTRL_TFGENTFLENGTH));
    // Unit selectors submit their translated option text (the options have no value attribute),
    // which is mapped back to "days" or "weeks". For example, a submitted days label yields
    // "days".
    _timeProperties.setGenTFUnits(getTFUnitByLabel(context.getParameter(CTRL_CBGENTFUNITS)));
    // Month selectors also submit translated text, which is turned into a 0-based month number
    // string. For example, the February label becomes "1".
    _timeProperties.setStartMonth(getMonthNumber(context.getParameter(CTRL_CBSTARTMONTH)));
    _timeProperties.setStartDay(context.getParameter(CTRL_CBSTARTDAY));
    _timeProperties.setStartYear(context.getParameter(CTRL_CBSTARTYEAR));
    _timeProperties.setPeriodEnd(context.getParameter(CTRL_RBPERIODEND));
    _timeProperties.setEndMonth(getMonthNumber(context.getParameter(CTRL_CBENDMONTH)));
    _timeProperties.setEndDay(context.getParameter(CTRL_CBENDDAY));
    _timeProperties.setEndYear(context.getParameter(CTRL_CBENDYEAR));
    _timeProperties.setDuration(context.getParameter(CTRL_TFDURATION));
    // The duration unit uses the same label-to-code mapping as the general time frame unit.
    _timeProperties.setDurUnits(getTFUnitByLabel(context.getParameter(CTRL_CBDURUNITS)));
    // The checkbox submits "checked" only when ticked. buildBodyContent compares the stored value
    // with "checked", ignoring case, to re-tick it.
    _timeProperties.setFilter(context.getParameter(CTRL_CHBFILTER));


    // need to replace translated filter names with original    
    String fName = context.getParameter(CTRL_CBFILTERUNITS);
    // The filter selector shows translated names. The table built in fillFilterUnitsCB maps them
    // back to the original filter names. If the table was never built (no filters rendered), the
    // submitted value is stored as is.
    if(null != _tblFilterNames) {
      // A translated name not present in the table yields null from the lookup, so the stored
      // filter unit becomes null.
      fName = (String)_tblFilterNames.get(fName);
    }
    
    // Stores the original, untranslated filter name, which fillFilterUnitsCB later compares with
    // each filter's own name to preselect it.
    _timeProperties.setFilterUnit(fName);
    
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void handleUserFormSubmit(IUilServletContext)");
    }
  }

  /**
   * Save HTTP form data.
   * Called as internal PFDK UI save form data request handler.
   * @param context servlet context.
   */
  public void saveFormData(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void saveFormData(IUilServletContext)", context);
    }
    // Internal save-form-data callback. It applies exactly the same mapping and read-only rule as
    // a Next click but performs no validation and starts no action.
    handleUserFormSubmit(context);
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void saveFormData(IUilServletContext)");
    }
  }


  /**
   * Handle user GUI 'Next' or 'Cancel' HTTP request
   * @param context servlet context allowing to get all GUI settings
   */
  public void handle(IUilServletContext context) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void handle(IUilServletContext)", context);
    }
    // Value of whichever submit button was pressed, that is, its label text.
    String paramButton = context.getParameter(BTN_SUBMIT);

    Debug.println("Param submit form='" + paramButton + "'");
    // A post without a button value changes nothing and leaves the sheet open.
    if(null != paramButton) {

      // The value is trimmed and compared with the current Next label. Any other value, such as
      // the Cancel label, is treated as cancel.
      if(true == paramButton.trim().equals(_lblNext)) {
        // The form data is saved first so that onNextButtonClick validates the values the user
        // just submitted.
        handleUserFormSubmit(context);
        onNextButtonClick();
      }
      else {
        // Cancel closes the work area without applying the submitted data.
        closeGUI();
      }
    }

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void handle(IUilServletContext)");
    }
  }


  /**
   * Create textual URL to invoke this GUI.
   * @param callback Controlling callback to handle requests.
   * @param props the properties specifying the context for the action
   * @return the URL
   */   
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, Properties props) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)",
                      callback, props);
    }
    IUilActionURL url = null;
    // Without the action URL service no URL is created and null is returned.
    IWcActionURLService uilSrv=(IWcActionURLService) _context.getService(IWcActionURLService.class);
    if(null != uilSrv) {
      // Adapts the web component callback to the UI-context callback form that the URL service
      // expects.
      IWcUIContextActionURLCallback callbk = WcWebUtils.getUIContextActionURLCallback(callback);
      // This sheet is passed as the UI context, so the URL is tied to it.
      url = uilSrv.createUIContextActionURL(_context, this, callbk, props);
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", url);
    }
    return url;
  }

  /**
   * Destroy action URL
   * @param url URL to destroy
   */
  public void destroyActionURL(IUilActionURL url) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void destroyActionURL(IUilActionURL)", url);
    }
    // A null URL is accepted and ignored, which covers initialize having failed to create one.
    if(null==url) {
      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "void destroyActionURL(IUilActionURL)");
      }
      return;
    }
    // If the service is unavailable the URL cannot be released, and the method returns quietly.
    IWcActionURLService uilSrv=(IWcActionURLService) _context.getService(IWcActionURLService.class);
    if(null == uilSrv) {
      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "void destroyActionURL(IUilActionURL)");
      }
      return;
    }
    // The service releases the URL by its identifier within this console context.
    uilSrv.destroyActionURL(_context,url.getIdentifier());
    url = null;
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void destroyActionURL(IUilActionURL)");
    }
  }


  /**
  * Close notification from WC. Informs the close listener.
  */
  public boolean notifyClosed() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "boolean notifyClosed()");
    }
	
    // Forwards the close to the listener given to the run-report constructor and always reports
    // true.
    _closeListener.guiClosed();

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "boolean notifyClosed()", true);
    }
    return true;
  }

  /**
   * Verifies string that specifies time panel GUI data for its validity
   * @return null if all data is valid, otherwise the key of invalid field 
   */
  public String verifyValues() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String verifyValues()");
    }
    
    // Stays null when every check passes. Each failed check returns its own error key at once, so
    // only the first problem found is reported.
    String errKey = null;
    // A time frame other than "general" is treated as specific. The stored time frame must be
    // non-null, because equals is called on it.
    if(true == _timeProperties.getTimeFrame().equals("general")) {
      // length of general timeframe should be a number > 0
      String length = _timeProperties.getGenTFLength();
      int number = -1;
      try {
        // The length must parse as an int. For example "abc" (or a null length) gives
        // eRNGUIGenTFLengthStr, "0" or "-3" gives eRNGUIGenTFLengthNeg, and "7" passes.
        number = new Integer(length).intValue();
      }
      catch(NumberFormatException nfe) {
        errKey = "eRNGUIGenTFLengthStr";
        Debug.println("Not-number general time frame length: " + length);

        if(_isLogging) {
          _logTrace.exit(256L, RAS_CLASSNAME,
                         "String verifyValues()", errKey);
        }
        return errKey;
      }
      // Zero is rejected along with negative values, so the smallest accepted length is 1.
      if(number <= 0) {
        errKey = "eRNGUIGenTFLengthNeg";
        Debug.println("Negative general time frame length: " + length);
        if(_isLogging) {
          _logTrace.exit(256L, RAS_CLASSNAME,
                         "String verifyValues()", errKey);
        }
        return errKey;
      }
      
    }
    else {
      // specific frame
      
      // verify that start date earlier than end date
      Calendar theCal = new GregorianCalendar();
      // A non-lenient calendar makes impossible dates fail instead of rolling over. For example,
      // month "1" (February, since months are 0-based) with day "30" throws when getTime computes
      // the date.
      theCal.setLenient(false);
            
      String year = _timeProperties.getStartYear();
      String month = _timeProperties.getStartMonth();
      String day = _timeProperties.getStartDay();
      Date startDate = null;
      try {
        // Only year, month and day are set. The time-of-day fields keep the values from when the
        // calendar was created. Reusing the same calendar for the end date gives both dates the
        // same time of day, so equal Y/M/D values produce equal Date objects.
        theCal.set(new Integer(year).intValue(),
                   new Integer(month).intValue(),
                   new Integer(day).intValue());
        startDate = theCal.getTime();
        Debug.println(startDate.toString());
      }
      catch(Exception e) {
        errKey = "eRNGUIBadStartDate";
        Debug.println("Invalid start date (month is 0-based) Y/M/D: " + year + "/" + month + "/" + day);
        if(_isLogging) {
          _logTrace.exit(256L, RAS_CLASSNAME,
                         "String verifyValues()", errKey);
        }
        return errKey;
      }

      // "duration" selects the duration check. Any other period end value, including "date", takes
      // the end date branch. The stored period end must be non-null.
      if(true == _timeProperties.getPeriodEnd().equals("duration")) {
        
        // length of specific time period should be a number > 0
        String duration = _timeProperties.getDuration();
        int number = -1;
        try {
          // Same rule as the general length: parsable and at least 1. "abc" gives
          // eRNGUISpecPEDurationStr and "0" gives eRNGUISpecPEDurationNeg.
          number = new Integer(duration).intValue();
        }
        catch(NumberFormatException nfe) {
          errKey = "eRNGUISpecPEDurationStr";
          Debug.println("Not-number specific time frame period duration: " + duration);
          if(_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME,
                           "String verifyValues()", errKey);
          }
          return errKey;
        }
        if(number <= 0) {
          errKey = "eRNGUISpecPEDurationNeg";
          Debug.println("Negative specific time frame duration: " + duration);
          if(_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME,
                           "String verifyValues()", errKey);
          }
          return errKey;
        }

      
      }
      else {
        // end date
        String endYear = _timeProperties.getEndYear();
        String endMonth = _timeProperties.getEndMonth();
        String endDay = _timeProperties.getEndDay();
        Date endDate = null;
        try {
          // The calendar used for the start date is reused, keeping the same time of day for the
          // comparison below.
          theCal.set(new Integer(endYear).intValue(),
                     new Integer(endMonth).intValue(),
                     new Integer(endDay).intValue());
          endDate = theCal.getTime();
          Debug.println(endDate.toString());
        }
        catch(Exception e) {
          errKey = "eRNGUIBadEndDate";
          Debug.println("Invalid end date (month is 0-based) Y/M/D: " + endYear + "/" + endMonth + "/" + endDay);

          if(_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME,
                           "String verifyValues()", errKey);
          }
          return errKey;
        }
        
        // check end/start dates
        if(false == startDate.before(endDate) &&
           false == startDate.equals(endDate) 
        ) {
          errKey = "eRNGUIEndDateEarlier";
          Debug.println("End date (month is 0-based) Y/M/D: " +
                        endYear + "/" +
                        endMonth + "/" +
                        endDay +
                        " is not later than Start date: " +
                        year + "/" +
                        month + "/" +
                        day);
          if(_isLogging) {
            _logTrace.exit(256L, RAS_CLASSNAME,
                           "String verifyValues()", errKey);
          }
          return errKey;
        }
      }
    }
    // Reached only when all checks for the chosen mode passed, so errKey is still null.
    Debug.println("Verification of time page values has succeded.");
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String verifyValues()", errKey);
    }
    return errKey;
  }

  /**
   * Respond on user GUI click
   */
  private void onNextButtonClick(){
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void onNextButtonClick()");
    }
    
    // Validation runs on the values just saved by handleUserFormSubmit. On failure the error is
    // shown and the sheet stays open for correction.
    String errKey = verifyValues();
    if(null != errKey) {
      Debug.println("Invalid values on time page");

      // The error key is logged whether or not a message service is available to show it.
      _logMsg.msg(4L, RAS_CLASSNAME,
                  "void onNextButtonClick()",
                  errKey, ITwhRpiConstants.CR_MESSAGE_CLASS_NAME);
	  
      IFmkMessageService msgSrv = (IFmkMessageService)
							_context.getService(IFmkMessageService.class);
      if(null != msgSrv) {
        // The message is shown with the same resource class used for logging.
        msgSrv.showMessage(_context, errKey, ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true);
      }

      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "void onNextButtonClick()");
      }
      return;
    }

    
    // Save properties in act transients    
    FmkTransient fmkTransient = null;    
    
    // Save View props in the Map
    McrPropertyName pNameTransient = new McrPropertyName("View", View.class.getName());
    // The properties object must also be a View. The cast fails for any other TimeProperties
    // implementation.
    fmkTransient = new FmkTransient(pNameTransient,(View)_timeProperties);
    
    // The transient map carries a single entry, the View under the property name "View", to the
    // action.
    FmkTransientMap fmkTransientMap = new FmkTransientMap();
    // Put the view config in the Map
    fmkTransientMap.put(fmkTransient);
    
    
    // Identifies the action to run by plugin ID, version and action name.
    McrID actID = new McrID("com.syrerio.twh.rpi.impl",
                            "1.1.0",
                            "ViewNameAction");

  	IFmkActivationManagerService actMgrMgr = (IFmkActivationManagerService)
												_context.getService(IFmkActivationManagerService.class);
    // The action runs asynchronously. Its outcome is reported to a RunReportResponder rather than
    // returned here.
    actMgrMgr.performAsyncAction(_context, actID, false, null, fmkTransientMap, new RunReportResponder(this));

    // The sheet closes right after the action is started, without waiting for its result.
    closeGUI();

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void onNextButtonClick()");
    }
  }

  private void closeGUI() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void onNextButtonClick()");
    }
  	
  	// Closes this sheet's work area. If the work area manager service is missing, nothing is
  	// closed.
  	IWcWorkAreaManager wam = (IWcWorkAreaManager)
												_context.getService(IWcWorkAreaManager.class);
    if(null != wam) {
      wam.close(this);
    }

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void onNextButtonClick()");
    }
    
  }


  /**
   * Build HTML head part
   * @param uilServletContext servlet context (for UIL)
   * @return head's HTML string
   */
  protected String buildHeadContent(IUilServletContext uilServletContext) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String buildHeadContent(IUilServletContext)", uilServletContext);
    }
    
    // The head needs no extra markup, so an empty string is returned.
    StringBuffer head = new StringBuffer(512);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String buildHeadContent(IUilServletContext)", head.toString());
    }
    return head.toString();
  }

  /*
   * Build HTML body part
   * @param uilServletContext servlet context (for UIL)
   * @return body's HTML string
   */
  protected String buildBodyContent(IUilServletContext uilServletContext) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String buildBodyContent(IUilServletContext)", uilServletContext);
    }
    // Builds the whole form as one HTML string. Each control name comes from the CTRL_ constants,
    // and each current value comes from the TimeProperties object.
    StringBuffer body = new StringBuffer(512);
    

    // Build the tables containing the time and filter UI
    String timeFrame = _timeProperties.getTimeFrame();
    String periodEnd = _timeProperties.getPeriodEnd();
    
    body.append("<FORM ");
    // The form posts to the action URL created in initialize, so submissions reach handle or
    // saveFormData.
    body.append("method=\"post\" action=\"" +
                _url.toString(uilServletContext) + "\" "); 
    body.append("name=\"" + "userForm" + "\">\n");
    
    // A fixed hidden field sent with every submission.
    body.append("<input type=hidden name=\"hiddenname\" " +
                "value=\"hiddenvalue\"></input>\n");

    // Section header for the time settings, followed by a divider row drawn from a bundled image.
    body.append("<TABLE " +
                "width=\"100%\">\n");
    body.append("<TR> \n");
    body.append("<TD>" + _lblPanTimeTitle + "</TD>\n");
    body.append("</TR>\n");
    body.append("<TR> \n");
    
    body.append(
    "<TD " +
    "height=\"2\" "+
    "background=\"" + uilServletContext.buildURL("com/syrerio/twh/rpi/res/dividerLine.gif") + "\"" + 
    " <img " +
    "src=\"" + uilServletContext.buildURL("com/syrerio/twh/rpi/res/dividerLine.gif") + "\"" +
    "  width=\"1\" " +
    "height=\"2\">" +
    "</TD>\n");
    
    body.append("</TR>          \n");
    
    body.append("</TABLE>\n");

    body.append("<TABLE " +
                "cellspacing=\"1\" " +
                "cellpadding=\"3\">\n");
    body.append("<TR> \n");
    body.append("<TD width=\"10\">&nbsp;</TD>\n");
    body.append("<TD width=\"10\"" +
                " valign=\"top\">");
    // Radio button for the general time frame. It shares its name with the specific time frame
    // radio, so only one of the two values is submitted.
    body.append("<input type=\"radio\" " +
                "name=\"" + CTRL_RBTIMEFRAME + "\" " +
                "value=\"" + "general" + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
                
    // Pre-checks the general option when the stored time frame is "general".
    if(true == timeFrame.equals("general")) {
      body.append("checked ");
    }
    body.append("></TD>\n");
    
    body.append("<TD> \n");
    body.append("<TABLE>\n");
    body.append("<TR> \n");
    body.append("<TD>" + _lblGenTimeframe + 
                "</TD>\n");    
    body.append("</TR>\n");
    body.append("<TR> \n");
    body.append("<TD> \n");
    body.append("<TABLE " +
                "cellspacing=\"1\" " +
                "cellpadding=\"3\">\n");
    body.append("<TR> \n");
    body.append("<TD>" + _lblLast + " ");
    // The length is escaped before it goes into the value attribute, so quotes or angle brackets
    // in it cannot break the markup. maxlength limits entry to 4 characters.
    body.append("<input type=\"text\" "+
                "name=\"" + CTRL_TFGENTFLENGTH + "\" "+
                "value=\"" + escapeHtml(_timeProperties.getGenTFLength()) + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    body.append("size=\"4\" " +
                "maxlength=\"4\">\n");
    // The options carry no value attribute, so the browser submits their visible text. That is why
    // handleUserFormSubmit maps the text back with getTFUnitByLabel.
    body.append("<select name=\"" + CTRL_CBGENTFUNITS + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillGenTFUnitsCB() +
                "</select></TD>\n");
    body.append("</TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD>\n");
    body.append("</TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD>\n");
    body.append("</TR>\n");
    
    body.append("<TR> \n");
    body.append("<TD width=\"10\">&nbsp;</TD>\n");
    // Radio button for the specific time frame, checked when the stored time frame is "specific".
    body.append("<TD width=\"10\" " +
                "valign=\"top\">" +
                "<input type=\"radio\" " +
                "name=\"" + CTRL_RBTIMEFRAME + "\" " +
                "value=\"" + "specific" + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    if(true == timeFrame.equals("specific")) {
      body.append("checked ");
    }
    body.append("></TD>\n");
    body.append("<TD> \n");
    body.append("<TABLE>\n");
    body.append("<TR> \n");
    body.append("<TD>" + _lblSpecTimeframe + 
                "</TD>\n");    
    body.append("</TR>\n");
    body.append("<TR> \n");
    body.append("<TD> \n");
    body.append("<TABLE " +
                "cellspacing=\"1\" " +
                "cellpadding=\"3\">\n");
    body.append("<TR> \n");
    body.append("<TD colspan=\"2\">" + _lblStartDate + 
                "</TD>\n");    
    body.append("</TR>\n");
    body.append("<TR><TD colspan=\"2\">\n");
    body.append("<TABLE>\n");
    body.append("<TR><TD>\n");
    body.append(_lblYear);
    body.append("</TD><TD>\n");
    body.append(_lblMonth);
    body.append("</TD><TD>\n");
    body.append(_lblDay);
    body.append("</TD></TR>\n");
    body.append("<TR><TD>\n");
    // Year, month and day selectors for the start date. Each option list is built by its fill
    // method with the stored value preselected.
    body.append("<select name=\"" + CTRL_CBSTARTYEAR + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillStartYearCB() +
                "</select>\n");
    body.append("</TD><TD>\n");
    body.append("<select name=\"" + CTRL_CBSTARTMONTH + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillStartMonthCB() +
                "</select>\n");
    body.append("</TD><TD>\n");
    body.append("<select name=\"" + CTRL_CBSTARTDAY + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillStartDayCB() +
                "</select>\n");
    body.append("</TD></TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD></TR>\n");
    body.append("<TR>\n");
    // Radio button choosing an end date as the period end. It shares its name with the duration
    // radio below.
    body.append("<TD width=\"10\" " +
                "valign=\"top\">" +
                "<input type=\"radio\" " +
                "name=\"" + CTRL_RBPERIODEND + "\" "+
                "value=\"" + "date" + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    if(true == periodEnd.equals("date")) {
      body.append("checked ");
    }
    body.append("></TD>\n");
    body.append("<TD>" + _lblEndDate + 
                "</TD>\n");    
    body.append("</TR>\n");
    body.append("<TR> \n");
    body.append("<TD width=\"10\">&nbsp;</TD>\n");
    body.append("<TD> \n" +
                "<TABLE>\n");
    body.append("<TR><TD>\n");
    body.append(_lblYear);
    body.append("</TD><TD>\n");
    body.append(_lblMonth);
    body.append("</TD><TD>\n");
    body.append(_lblDay);
    body.append("</TD></TR>\n");
    body.append("<TR><TD>\n");

    // End date selectors. Unlike the start date, their fill methods fall back to today's year,
    // month and day when no valid value is stored.
    body.append("<select name=\"" + CTRL_CBENDYEAR + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillEndYearCB() +
                "</select>\n");
    body.append("</TD><TD>\n");
    body.append("<select name=\"" + CTRL_CBENDMONTH + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillEndMonthCB() +
                "</select>\n");
    body.append("</TD><TD>\n");
    body.append("<select name=\"" + CTRL_CBENDDAY + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append(">" +
                fillEndDayCB() +
                "</select>\n");
    body.append("</TD></TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD></TR>\n");

    body.append("<TR>\n");
    // Radio button choosing a duration as the period end, checked when the stored period end is
    // "duration".
    body.append("<TD width=\"10\" " +
                "valign=\"top\">" +
                "<input type=\"radio\" " +
                "name=\"" + CTRL_RBPERIODEND + "\" "+
                "value=\"" + "duration" + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    if(true == periodEnd.equals("duration")) {
      body.append("checked");
    }
    body.append("></TD>\n");
    body.append("<TD>" + _lblDurationUnits + 
                "</TD>\n");    
    body.append("</TR>\n");
    body.append("<TR> \n");
    body.append("<TD width=\"10\">&nbsp;</TD>\n");
    // The duration is escaped like the general length, and also limited to 4 characters.
    body.append("<TD>" +
                "<input type=\"text\" "+
                "name=\"" + CTRL_TFDURATION + "\" "+
                "value=\"" + escapeHtml(_timeProperties.getDuration()) + "\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    body.append( " size=\"4\" " +
                "maxlength=\"4\">\n");
    // Duration unit selector, built with the same days/weeks options as the general unit.
    body.append("<select name=\"" + CTRL_CBDURUNITS + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append( ">" +
                fillDurUnitsCB() +
                "</select></TD>\n");

    body.append("</TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD>\n");
    body.append("</TR>\n");
    body.append("</TABLE>\n");
    body.append("</TD>\n");
    body.append("</TR>\n");
    body.append("</TABLE>\n");



    
    // Filter section header, using the same divider layout as the time section.
    body.append("<TABLE " +
                "width=\"100%\">\n");
    body.append("<TR> \n");
    body.append("<TD>" + _lblPanFilterTitle + "</TD>\n");
    body.append("</TR>\n");
    body.append("<TR> \n");
    body.append(
    "<TD " +
    "height=\"2\" "+
    "background=\"" + uilServletContext.buildURL("com/syrerio/twh/rpi/res/dividerLine.gif") + "\"" + 
    " <img " +
    "src=\"" + uilServletContext.buildURL("com/syrerio/twh/rpi/res/dividerLine.gif") + "\"" +
    "  width=\"1\" " +
    "height=\"2\">" +
    "</TD>\n");
    body.append("</TR>          \n");
    body.append("</TABLE>\n");

    body.append("<TABLE " +
                "cellspacing=\"1\" " +
                "cellpadding=\"3\">\n");
    body.append("<TR> \n");
    body.append("<TD width=\"10\">&nbsp;</TD>\n");
    // Checkbox that submits "checked" when ticked.
    body.append("<TD " +
                "width=\"10\" " +
                "valign=\"top\">" +
                "<input type=\"checkbox\" "+
                "name=\"" + CTRL_CHBFILTER + "\" "+
                "value=\"checked\" ");
    if(true == _isReadOnly) {
       body.append("readonly ");
    }
    String filter = _timeProperties.getFilter();
    // A null filter leaves the box unticked. Otherwise "checked" in any case and with surrounding
    // spaces ticks it.
    if(null != filter && true == filter.trim().equalsIgnoreCase("checked")) {
      body.append("checked");
    }
    body.append( "></TD>\n");
    body.append("<TD>" + _lblFilterOnly + "\n");
    // Filter selector. fillFilterUnitsCB also fills the translation table that the submit path
    // depends on.
    body.append("<select name=\"" + CTRL_CBFILTERUNITS + "\" ");
    if(true == _isReadOnly) {
       body.append("disabled ");
    }
    body.append( ">" +
                fillFilterUnitsCB() +
                "</select>\n" );  
    body.append("</TD></TR>\n");
    body.append("</TABLE>\n");

    // Buttons are shown only in run-report mode. In the other modes this sheet sends no button
    // value, so handle does nothing.
    if(true == _isInRunReport) {
      // Add buttons
      body.append("<!-- Bottom buttons OK and Cancel. -->\n");
      body.append("<TABLE " +
                  "width=\"100%\">\n");
      body.append("<TR>\n");
      body.append("<TD align=\"right\">");
      // The Next button's value is the current Next label, which handle compares against after
      // trimming.
      body.append("<input type=\"submit\" " +
                  "name=\"" + BTN_SUBMIT + "\" "+
                  "value=\"" + _lblNext + "\" " +
                  ">\n" +
                  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n");
      // The Cancel button uses the same parameter name, with the Cancel label as its value.
      body.append("<input type=\"submit\" ");
      body.append("name=\"" + BTN_SUBMIT + "\" ");
      body.append("value=\"" + _lblCancel + "\" ");
      body.append( ">\n");
      body.append("</FORM>\n");
      body.append("</TD>\n");
      body.append("</TR>\n");
      body.append("</TABLE>\n");
    }
    
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String buildBodyContent(IUilServletContext)", body.toString());
    }
    return body.toString();
  }  

  /**
   * Escape HTML special characters of a value put into an attribute
   * @param text value to escape, may be null
   * @return escaped value, null for null
   */
  private static String escapeHtml(String text) {
    // Null is passed through unchanged, so callers may pass unset values directly.
    if(null == text) {
      return null;
    }
    StringBuffer result = new StringBuffer(text.length());
    for(int i=0; i<text.length(); i++) {
      char c = text.charAt(i);
      // Escapes the four characters that matter inside a double-quoted attribute. For example,
      // a"b<c becomes a&quot;b&lt;c. Single quotes are left as they are, since the attributes here
      // are double-quoted.
      switch(c) {
        case '&': result.append("&amp;"); break;
        case '<': result.append("&lt;"); break;
        case '>': result.append("&gt;"); break;
        case '"': result.append("&quot;"); break;
        default: result.append(c);
      }
    }
    return result.toString();
  }

  /**
   * Obtain labels to translated strings
   */
  protected void loadLabels() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "void loadLabels()");
    }
		
    // load default labels - for the case of no dictionary service
    _lblTabTimeTitle = "_time_";
    // Placeholder labels, kept when no localization service exists. In that case the month options
    // also show these placeholders, and getMonthNumber matches against them.
    _lblPanTimeTitle = "_time_details_";
    _lblPanFilterTitle = "_filtering_";
    _lblGenTimeframe = "_general_timeframe_";
    _lblSpecTimeframe = "_specific_timeframe_";
    _lblLast = "_last_";
    _lblTimeUnitDays = "_days_";
    _lblTimeUnitWeeks = "_weeks_";
    _lblMonthJan = "_jan_";
    _lblMonthFeb = "_feb_";
    _lblMonthMar = "_mar_";
    _lblMonthApr = "_apr_";
    _lblMonthMay = "_may_";
    _lblMonthJun = "_jun_";
    _lblMonthJul = "_jul_";
    _lblMonthAug = "_aug_";
    _lblMonthSep = "_sep_";
    _lblMonthOct = "_oct_";
    _lblMonthNov = "_nov_";
    _lblMonthDec = "_dec_";
    _lblStartDate = "_start_date_";
    _lblEndDate = "_end_date_";
    _lblFilterOnly = "_only_";
    _lblDurationUnits = "_duration_units_";
    _lblYear = "_year_";
    _lblMonth = "_month_";
    _lblDay = "_day_";

		
    // Without a localization service, loading stops here and the placeholders stay in place.
    if(null == _intlSrvc) {
      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "void loadLabels()");
      }
      return;
    }
			
		
    // Each label is looked up by key in the common resource class for this context.
    _lblTabTimeTitle = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_TimeSheet");
    _lblPanTimeTitle = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_TimePanel");
    _lblPanFilterTitle = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_FilterPanel");
    _lblGenTimeframe = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_GenTimeframe");
    _lblSpecTimeframe = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_SpecTimeframe");
    _lblLast = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_Last");
    _lblTimeUnitDays = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_TUnitDays");
    _lblTimeUnitWeeks = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_TUnitWeeks");
    _lblStartDate = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_StartDate");
    _lblEndDate = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_EndDate");
    _lblFilterOnly = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_Only");
    _lblDurationUnits = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_DurationUnits");
    _lblYear = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_Year");
    _lblMonth = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_Month");
    _lblDay = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "CR_Day");
    
    // obtain months' names
    DateFormat dateFormat = new SimpleDateFormat("MMMM", _locale);
    // Only the month field changes between calls. The formatter's "MMMM" pattern yields the full
    // month name in the browser locale.
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.MONTH, Calendar.JANUARY);
    // Each month label is produced by formatting the calendar after setting its month, from
    // January to December in order.
    _lblMonthJan = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.FEBRUARY);
    _lblMonthFeb = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.MARCH);
    _lblMonthMar = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.APRIL);
    _lblMonthApr = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.MAY);
    _lblMonthMay = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.JUNE);
    _lblMonthJun = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.JULY);
    _lblMonthJul = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.AUGUST);
    _lblMonthAug = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
    _lblMonthSep = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.OCTOBER);
    _lblMonthOct = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.NOVEMBER);
    _lblMonthNov = dateFormat.format(cal.getTime());
    cal.set(Calendar.MONTH, Calendar.DECEMBER);
    _lblMonthDec = dateFormat.format(cal.getTime());

    // The button labels are translated only in run-report mode, the only mode where the buttons
    // are rendered.
    if(true == _isInRunReport) {
      _lblNext = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "RR_ButtonNext");
      _lblCancel = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "RR_ButtonCancel");
    }
    
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "void loadLabels()");
    }
  }
	
  /**
   * Build HTML string to fill in general time frame units
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillGenTFUnitsCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillGenTFUnitsCB()");
    }
    // The stored general time frame unit code is used to preselect an option.
    String selectedUnits = _timeProperties.getGenTFUnit();
    String result = createUnitHTML(selectedUnits);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillGenTFUnitsCB()", result);
    }
    return result;
  }

  /**
   * Build HTML string to fill in specific time frame duration units
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillDurUnitsCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillGenTFUnitsCB()");
    }
    
    // Same as fillGenTFUnitsCB but for the duration unit of the specific time frame.
    String selectedUnits = _timeProperties.getDurUnits();
    String result = createUnitHTML(selectedUnits) ;

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillGenTFUnitsCB()", result);
    }
    return result;
  }

  /**
   * Create HTML string for selection between time units "days" and
   * "weeks"
   * @param selectedUnit name of selected unit
   * @return HTML for selections
   */
  private String createUnitHTML(String selectedUnit) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String createUnitHTML(String)", selectedUnit);
    }
    StringBuffer result = new StringBuffer();
    result.append("<option");
    // The stored code must be non-null. A code other than "days" or "weeks" (such as the "" stored
    // for an unknown label) selects neither option, so the browser shows the first one.
    if(true == selectedUnit.equals("days")) {
      result.append(" selected");
    } 
    // The translated label is used as option text. That text is what the browser submits back.
    result.append(">" + _lblTimeUnitDays + "</option>");
    result.append("<option");
    if(true == selectedUnit.equals("weeks")) {
      result.append(" selected");
    }
		
    result.append(">" + _lblTimeUnitWeeks + "</option>");
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String createUnitHTML(String)", result.toString());
    }
    return result.toString();
  }


  /**
   * Translate given UI time frame unit into its backend name
   * @param tUnit UI unit
   * @return backend code ("days" or "weeks"), empty if unknown
   */
  private String getTFUnitByLabel(String tUnit) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String getTFUnitByLabel(String)", tUnit);
    }
    String result = null;
    // Any null or unrecognized text maps to "". For example, a weeks label submitted after the
    // labels changed language would fail to match and become "".
    if(null == tUnit) {
      result = "";
    }
    else if(true == tUnit.equals(_lblTimeUnitDays)) {
      result = "days";
    }
    else if(true == tUnit.equals(_lblTimeUnitWeeks)) {
      result = "weeks";
    }
    else {
      result = "";
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String getTFUnitByLabel(String)", result);
    }
    return result;
  }

  
  /**
   * Build HTML string to fill in month of start period
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillStartMonthCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillStartMonthCB()");
    }
    // -1 means nothing is preselected when the stored month is not a number, so the browser falls
    // back to the first option.
    int month = -1;
    try {
      month = new Integer(_timeProperties.getStartMonth()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad month, assume first month is selected");
    }
    // The stored value is expected to be 0-based, as written by getMonthNumber.
    String result = createMonthHTML(month);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillStartMonthCB()", result);
    }
    return result;
  }

  /**
   * Build HTML string to fill in month of end date 
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillEndMonthCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillEndMonthCB()");
    }
  	
  	// For the end date, an unparsable stored month falls back to the current month instead of no
  	// selection.
  	Calendar theCal = Calendar.getInstance(); // current date
  	int month = theCal.get(Calendar.MONTH);
    try {
      month = new Integer(_timeProperties.getEndMonth()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad month, assume current month is selected");
    }
    String result = createMonthHTML(month);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillEndMonthCB()", result);
    }
    return result;
  }

  /**
   * Create HTML string for all months
   * @param month to init selection
   * @return HTML for selections
   */
  private String createMonthHTML(int month) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String createMonthHTML(int)", new Integer(month));
    }
    StringBuffer result = new StringBuffer();
    // months are 0-based
    result.append("<option");
    // Months are 0-based: 0 selects the January label and 11 the December label. Any other value
    // selects nothing.
    if(0 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthJan + "</option>");
    result.append("<option");
    if(1 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthFeb + "</option>");
    result.append("<option");
    if(2 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthMar + "</option>");
    result.append("<option");
    if(3 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthApr + "</option>");
    result.append("<option");
    if(4 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthMay + "</option>");
    result.append("<option");
    if(5 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthJun + "</option>");
    result.append("<option");
    if(6 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthJul + "</option>");
    result.append("<option");
    if(7 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthAug + "</option>");
    result.append("<option");
    if(8 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthSep + "</option>");
    result.append("<option");
    if(9 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthOct + "</option>");
    result.append("<option");
    if(10 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthNov + "</option>");
    result.append("<option");
    if(11 == month) {
      result.append(" selected");
    } 
    result.append(">" + _lblMonthDec + "</option>");
    
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String createMonthHTML(int)", result.toString());
    }
    return result.toString();
  }

  /**
   * Translate given UI month into its number
   * @param tMonth UI month
   * @return number of month (0 base) as a string
   */
  private String getMonthNumber(String tMonth) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String getMonthNumber(String)", tMonth);
    }
    String result = "";
    // Compares against the same labels that createMonthHTML wrote as option text, so a rendered
    // month submitted unchanged always matches. Unmatched text yields "", which verifyValues then
    // reports as a bad date.
    if(true == tMonth.equals(_lblMonthJan)) {
      // Calendar month constants are 0-based, so January is stored as "0".
      result = String.valueOf(Calendar.JANUARY);
    }
    else if(true == tMonth.equals(_lblMonthFeb)) {
      result = String.valueOf(Calendar.FEBRUARY);
    }
    else if(true == tMonth.equals(_lblMonthMar)) {
      result = String.valueOf(Calendar.MARCH);
    }
    else if(true == tMonth.equals(_lblMonthApr)) {
      result = String.valueOf(Calendar.APRIL);
    }
    else if(true == tMonth.equals(_lblMonthMay)) {
      result = String.valueOf(Calendar.MAY);
    }
    else if(true == tMonth.equals(_lblMonthJun)) {
      result = String.valueOf(Calendar.JUNE);
    }
    else if(true == tMonth.equals(_lblMonthJul)) {
      result = String.valueOf(Calendar.JULY);
    }
    else if(true == tMonth.equals(_lblMonthAug)) {
      result = String.valueOf(Calendar.AUGUST);
    }
    else if(true == tMonth.equals(_lblMonthSep)) {
      result = String.valueOf(Calendar.SEPTEMBER);
    }
    else if(true == tMonth.equals(_lblMonthOct)) {
      result = String.valueOf(Calendar.OCTOBER);
    }
    else if(true == tMonth.equals(_lblMonthNov)) {
      result = String.valueOf(Calendar.NOVEMBER);
    }
    else if(true == tMonth.equals(_lblMonthDec)) {
      result = String.valueOf(Calendar.DECEMBER);
    }
    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String getMonthNumber(String)", result);
    }
    return result;
  }  


  /**
   * Build HTML string to fill in day of start period
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillStartDayCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillStartDayCB()");
    }
    // -1 leaves no day preselected when the stored start day is not a number.
    int day = -1;
    try {
      day = new Integer(_timeProperties.getStartDay()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad day, assume current day is selected");
    }
    String result = createDayHTML(day);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillStartDayCB()", result);
    }
    return result;
  }

  /**
   * Build HTML string to fill in day of end date 
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillEndDayCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillEndDayCB()");
    }
  	
  	Calendar theCal = Calendar.getInstance(); // current date
  	// DATE is the day of the month, so an unparsable end day preselects today's day.
  	int day = theCal.get(Calendar.DATE);
    try {
      day = new Integer(_timeProperties.getEndDay()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad day, assume current day is selected");
    }
    String result = createDayHTML(day);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillEndDayCB()", result);
    }
    return result;
  }


  /**
   * Create HTML string for all days
   * @param day to init selection
   * @return HTML for selections
   */
  private String createDayHTML(int day) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String createDayHTML(int)", new Integer(day));
    }

    StringBuffer result = new StringBuffer();
    
    // Always offers days 1 to 31, whatever the month. Impossible combinations are caught later by
    // the non-lenient calendar in verifyValues.
    for(int i=1; i<=31; i++) {
      result.append("<option");
      if(day == i) {
        result.append(" selected");
      } 
      result.append(">" + i + "</option>");
    }


    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String createDayHTML(int)", result.toString());
    }
    return result.toString();
  }


  /**
   * Build HTML string to fill in year of start period
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillStartYearCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillStartYearCB()");
    }

  	Calendar theCal = Calendar.getInstance(); // current date
		
    // The year range is the current year ±5, giving 11 options. For example, with current year Y
    // the list runs from Y-5 to Y+5.
    int currentY = theCal.get(Calendar.YEAR); 
    int minY = currentY - 5;
    int maxY = currentY + 5;

    // -1 never matches a year in the range, so an invalid stored start year leaves no option
    // selected.
    int year = -1;
    try {
      year = new Integer(_timeProperties.getStartYear()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad year, assume no year is selected");
    }

		
    // A stored start year outside the 11-year window is also left unselected, and the browser
    // shows the first (earliest) year.
    String result = createYearHTML(year, minY, maxY);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillStartYearCB()", result);
    }
    return result;
  }

  /**
   * Build HTML string to fill in year of end date 
   * combo box
   * @return combo box selection options HTML string
   */
  private String fillEndYearCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillEndYearCB()");
    }
  	Calendar theCal = Calendar.getInstance(); // current date
		
    int currentY = theCal.get(Calendar.YEAR); 
    int minY = currentY - 5;
    int maxY = currentY + 5;

    // An invalid stored end year preselects the current year instead.
    int year = currentY;
    try {
      year = new Integer(_timeProperties.getEndYear()).intValue();
    }
    catch(NumberFormatException nfe) {
      Debug.println("Bad year, assume current year is selected");
    }

		
    String result = createYearHTML(year, minY, maxY);

    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillEndYearCB()", result);
    }
    return result;
  }

  /**
   * Create HTML string for all suitable years
   * @param year to init selection
   * @param minY minimum year to start
   * @param maxY maximum year to end
   * @return HTML for selections
   */
  private String createYearHTML(int year, int minY, int maxY) {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String createYearHTML(int, int, int)", new Object[]{new Integer(year), new Integer(minY), new Integer(maxY)});
    }

    StringBuffer result = new StringBuffer();
    
    // The range is inclusive at both ends, and the option text is the year number, which is
    // submitted as is.
    for(int i=minY; i<=maxY; i++) {
      result.append("<option");
      if(year == i) {
        result.append(" selected");
      } 
      result.append(">" + i + "</option>");
    }


    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String createYearHTML(int, int, int)", result.toString());
    }
    return result.toString();
  }

  /**
   * Create HTML string for filter selection options
   * @return HTML for selections
   */
  private String fillFilterUnitsCB() {
    if(_isLogging) {
      _logTrace.entry(128L, RAS_CLASSNAME,
                      "String fillFilterUnitsCB()");
    }
    Vector vFilters = null;
    try {
      // The available time filters are read through the database handler, using the top directory
      // obtained from the application properties for this context.
      vFilters = DBHandler.getTimeFilters(AppPropHandler.getTopDir(_context));
    }
    catch (BackendDisplException e) {
      // The message key comes from BackendException and is both logged and shown to the user.
      String excStr = BackendException.getKey();

      _logMsg.msg(4L,RAS_CLASSNAME,
                  "String fillFilterUnitsCB()",excStr, "com.syrerio.twh.rpi.nls.ReportBackendMsgs");
						
      // The message service is taken from the action context set by setActionContext, not from
      // _context.
      IFmkMessageService msgSrv = (IFmkMessageService)
												((WcUIContextAdapter)this).getActionContext().getService(IFmkMessageService.class);
      if(null != msgSrv) {
        msgSrv.showMessage(((WcUIContextAdapter)this).getActionContext(), 
        excStr, "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true);
      }
    }
    catch (Exception e) {
      // Any other failure is only printed to the debug output, and the selector is left empty.
      Debug.println("Time sheet: fillFilterUnitsCB: " + e.getMessage());
    }
		
    // With no filters, the selector gets no options and the translation table is not created or
    // changed.
    if(null == vFilters || 0 == vFilters.size()) {
      if(_isLogging) {
        _logTrace.exit(256L, RAS_CLASSNAME,
                       "String fillFilterUnitsCB()", "");
      }
      return "";
    }

    // The table is created once and only grows. Each render adds or overwrites entries keyed by
    // translated name, so names from earlier renders stay resolvable on submit.
    if(null == _tblFilterNames) {
      _tblFilterNames = new Hashtable();
    }
    
    StringBuffer result = new StringBuffer();
    TimeFilter tf = null;
    String selectedFilter = _timeProperties.getFilterUnit();
    
    for(int i=0; i<vFilters.size(); i++) {
      tf = (TimeFilter)vFilters.elementAt(i);
      result.append("<option");
      // Preselection compares the original filter name with the stored one, while the option shows
      // the translated name.
      if(true == tf.tfName_.equals(selectedFilter)) {
        result.append(" selected");
      }
      // translate the filter name 
      String str = ResourceHandler.getResource("TWH", tf.tfName_, _locale);
      // The name is translated with the browser locale, so the table maps exactly the text the
      // browser will submit.
      Debug.println("Translated filter name '" + str + "'");
      
      // save translated filter name with original in table
      _tblFilterNames.put(str, tf.tfName_);
      
      
      // The translated name is the option text and, with no value attribute, also the submitted
      // value.
      result.append(">" + str + "</option>");
    }


    if(_isLogging) {
      _logTrace.exit(256L, RAS_CLASSNAME,
                     "String fillFilterUnitsCB()", result.toString());
    }
    return result.toString();
  }




  /**
   * Handler's responder class
   */
  static class RunReportResponder extends APfResponder {

    private final TimePropertySheet owner;

    /**
     * Responder handed to the asynchronous action started from onNextButtonClick.
     */
    RunReportResponder(TimePropertySheet sheet) {
      super();
      owner = sheet;
    }

    /**
     * A successful response needs no handling here.
     */
    protected void handleRespond() {
    }

    /**
     * The stored throwable is rethrown so it can be sorted by type: exceptions are printed to the
     * debug output, and other throwables are dropped without output.
     */
    protected void handleThrowable() {
      try {
        throw getThrowable();
      } catch (Exception e) {
        Debug.println("Exception executing run report task: " + e.getMessage());
      } catch (Throwable t) {
      }
    }

    /**
     * Cancellation of the action needs no handling here.
     */
    protected void handleCancelled() {
    }

  }
}
