/*
 * Shows a saved view's output as a web page: the view name, then a chart image or an XSL-rendered
 * table, then a table describing the source report, then a form with save, print and close
 * buttons. The constructor loads the source report and picks either a chart type or text-only mode
 * from the report type. It also loads localized labels, registers an action URL whose callback is
 * this object, and localizes the view's XML output once. Later page requests call the contribution
 * getters, which build the report HTML and the description table on first use and cache them in
 * fields. Form posts arrive in handle(), which saves the view, leaves printing to the browser, or
 * closes the work area tab.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
import com.syrerio.pf.wc.external.IWcUIContextActionURLCallback;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcHelpContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.twh.rpi.ree.DBHandlerREE;
import com.syrerio.twh.rpi.repnav.DBHandlerNav;

import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 *  Web Component to show the output of a view
 *
 */
class ViewOpenUIContext extends WcUIContextAdapter implements IUilWebComponentActionURLCallback
{

    private final static String sClassRevision = "$Revision: @(#) 98 1.40 src/com/syrerio/twh/rpi/ViewOpenUIContext.java, twh_rpi, twh_1.1_ode 02/09/15 14:41:23 $";

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Example Vendor Inc.\n"+
    "Tivoli Enterprise Data Warehouse, v 1.1.0\n"+
    "(C) Copyright Example Vendor Inc. 2002.  All Rights Reserved.\n\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with\n"+
    "Example Vendor Inc.\n\n";

    /**
     * Passed as the component name to every trace and message call in this class.
     */
    private final static String RAS_CLASSNAME = "ViewOpenUIContext";

    //Tracing & logging components
    static private final ILogger _logTrace = TWHRPILogger.Trace;
    /**
     * _logMsg records user-facing message keys, while _logTrace records entry, exit and text trace
     * lines; both come from TWHRPILogger.
     */
    static private final ILogger _logMsg = TWHRPILogger.Msg;
    /**
     * Computed once when the class loads and recomputed in the constructor with an extra
     * loggability check. Because the field is static, that recomputation applies to every
     * instance. Every trace call is guarded by it, so trace arguments are only built when tracing
     * is on.
     */
    static private boolean 
    _isLogging = ((IGate)_logTrace).isLogging();
    
    /**
     * Name given to the HTML form that buildBodyContent writes.
     */
    private static final String FORM_NAME = "formViewSubmit";
    /**
     * All three buttons post under this one parameter name, so handle() tells them apart only by
     * the submitted value, which is the clicked button's localized label.
     */
    private static final String BTN_SUBMIT = "btnSubmit";

    /**
     * _view supplies the output XML, the name and the source report type; _report is the report
     * the view was made from, loaded in the constructor and read for the description table.
     */
    private View _view = null;
    private Report _report = null; 

    private ICloseListener _closeListener = null;
    /**
     * _intlSrvc resolves label and modifier keys, _locale is the browser locale used for dates and
     * resource lookups, and _url is the action URL the form posts to, released in cleanUp().
     */
    private IFmkIntlService _intlSrvc = null;
    private IUilActionURL _url = null;
    private Locale _locale = null;

    /**
     * Starts as an empty string, so the page simply has no chart or table if building it fails.
     */
    private String _reportHTML = ""; //the HTML with the chart/summary table
    /**
     * Stays null until buildBodyContent first needs it; after that the same table is reused on
     * every render.
     */
    private String _descrTableHTML = null; //the HTML table with the view description
    /**
     * Only buildBodyContent clears this, after the first build, and no method here sets it back to
     * true.
     */
    private boolean _needsRepainting = true; //indicates whether _reportHTML must be (re)created
    /**
     * The constructor sets 9 for WorstCase and 0 for HealthCheck source reports; the value goes
     * straight into the JCChart constructor.
     */
    private int _chartType = 0; //chart type passed to JCChart
    /**
     * True for every source report type other than WorstCase and HealthCheck, which sends
     * rendering down the XSL table path.
     */
    private boolean _isTextOnly = false; // is the report output text only?
    /**
     * The inverse of the constructor's newOutputAvail flag, so passing false puts a save button on
     * the form.
     */
    private boolean _needsSaving = true; //whether the save button is offered
    /**
     * Built once by localizeView in the constructor. Both the XSL transform and the chart data
     * source read this string rather than the raw view output.
     */
    private String _localizedOutput = null; //user-readable version of view's output
    /**
     * Reset to null on each chart build and set only when some WorstCase point label is longer
     * than 25 characters. createReportHTML then lists these labels under the chart as #1, #2 and
     * so on.
     */
    private List _originalXLabels = null; //original point labels when they were replaced by numbers
    /**
     * Created on the first request; later requests update the same objects in place rather than
     * making new ones.
     */
    private UilHeadContribution _head = null;
    private UilBodyContribution _body = null;
    private WcHelpContribution _help = null;
    
    //Labels
    private String _lblTitle = "_report_output_";
    /**
     * Each label starts as a placeholder token and is replaced by loadLabels(). If no
     * internationalization service exists, or the report cannot be loaded, the placeholders are
     * what the page shows.
     */
    private String _lblSave = "_save_";
    private String _lblPrint = "_print_";
    private String _lblClose = "_close_";
    private String _lblAvgValues = "_avg_values_";
    private String _lblAll = "_all_";
    private String _lblAvg = "_average_";
    private String _lblMax = "_maximum_";
    private String _lblMin = "_minimum_";
    private String _lblTtl = "_total_";
    private String _lblLegend = "_legend_";
    private String _lblTime = "_time_";
    private String _lblMetrics = "_metrics_";
    private String _lblSSchema = "_star_schema_";
    private String _lblFilterBy = "_filter_by_";
    private String _lblGroupBy = "_group_by_";
    private String _lblOrderBy = "_order_by_";
    private String _lblAsc = "_ascending_";
    private String _lblDsc = "_descending_";

    /**
     * ViewOpenUIContext - constructor
     * 
     * @param String name
     * @param IFmkContext context,
     * @param IFmkFUGUIInitializer initializer,
     * @param ICloseListener closeListener,
     * @param View _view, the view to visualize
     * @param newOutputAvail, true if the view must not be offered for saving
     */
    public ViewOpenUIContext(String name, IFmkContext context,
        IFmkFUGUIInitializer initializer, ICloseListener closeListener,
        View view, boolean newOutputAvail)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                RAS_CLASSNAME + "(String,IFmkContext,IFmkFUGUIInitializer,ICloseListener,View,boolean)", 
                new Object[]{name, context, initializer, closeListener, view, new Boolean(newOutputAvail)});
                
        IFmkMessageService msgSrvc = null;

        // The action context is stored first because later steps, including createActionURL,
        // loadLabels and localizeView, fetch services through getActionContext().
        setActionContext(context);
        setGuiInitializer(initializer);

        // A null view or context is rejected with IllegalStateException, but only after the
        // context has already been stored.
        if( null == view || null == context )
            throw new IllegalStateException();

        _closeListener = closeListener;
        // For example, newOutputAvail=false gives _needsSaving=true, and the save button appears
        // on the form.
        _needsSaving = (false == newOutputAvail);
        _view = view;

        //get the report from which this view was created
        String bundlePrefix = AppPropHandler.getTopDir(context);

        try
        {
            // Loads the source report by the view's report ID, using the bundle prefix from
            // AppPropHandler.getTopDir. Any exception shows eRNGUICannotGetReport and ends
            // construction early.
            _report = DBHandlerNav.getReport( _view.getSrcReportID(), bundlePrefix );
        }
        catch( Exception e )
        {
            // On this early exit, loadLabels, createActionURL and localizeView do not run. The
            // labels keep their placeholders, and _url, _intlSrvc, _locale and _localizedOutput
            // stay null.
            msgSrvc = (IFmkMessageService) context.getService
                (IFmkMessageService.class);

            if( null != msgSrvc )
                msgSrvc.showMessage( context,
                    "eRNGUICannotGetReport",
                    ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
                    true, e );

            if( _isLogging )
                _logTrace.exit(512L, RAS_CLASSNAME,
                    RAS_CLASSNAME + "(String,IFmkContext,IFmkFUGUIInitializer,ICloseListener,View,boolean)"); 
            return;
        }

	// From here on, tracing needs the trace logger to be both enabled and loggable for the given
	// mask. Since _isLogging is static, this also changes tracing for other instances.
	_isLogging = ((IGate)_logTrace).isLogging() && PfisLoggable.isLoggable(_logTrace, 8320L);

        _intlSrvc = (IFmkIntlService) context.getService
            (IFmkIntlService.class);

        // Browser locale of the console session; it chooses the date format language and the
        // locale passed to resource lookups.
        _locale = ((IWcConsoleContextService)context.getService
            (IWcConsoleContextService.class)).
            	getConsoleContext(context).getBrowserLocale();
        
       
        String sourceReportType = _view.getSrcReportType();

        // Only WorstCase and HealthCheck views are charted. Every other source type, Summary
        // included, becomes text-only and is rendered as an XSL table.
        if( true == sourceReportType.equals("WorstCase") )
        {
            _chartType = 9;
        }
        else if( true == sourceReportType.equals("HealthCheck") )
        {
            _chartType = 0;
        }
        else
            _isTextOnly = true;

        // Labels must be loaded before localizeView runs, because it writes the summary-function
        // labels into the XML.
        loadLabels(); //retrieve all localized labels

        // The URL is created with this object as its callback and is written as the form action in
        // buildBodyContent, so button posts come back to handle().
        _url = createActionURL( this, null );

        // Localized once here; the result feeds every later render, whether chart or table.
        _localizedOutput = localizeView();

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                RAS_CLASSNAME + "(String,IFmkContext,IFmkFUGUIInitializer,ICloseListener,View,boolean)"); 
    }

    /**
     * Perform cleanup
     */
    public void cleanUp()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "void cleanUp()");

        // Releases the action URL made in the constructor; destroyActionURL returns quietly when
        // the URL is null.
        destroyActionURL(_url);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "void cleanUp()"); 
    }

    /**
     * Close this GUI
     */
    private void closeGUI()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "void closeGUI()");

        // Asks the work area manager to close this context; nothing happens if that service is
        // unavailable.
        IWcWorkAreaManager service = (IWcWorkAreaManager) getActionContext().getService
            (IWcWorkAreaManager.class);

        if( null != service )
            service.close(this);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "void closeGUI()"); 
    }

    /**
     * Create an action URL for this context
     *
     * @param IUilWebComponentActionURLCallback callback,
     * @param Properties properties
     * @return IUilActionURL url
     */
    public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback,
        Properties properties)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", 
                callback, properties);

        // Returns null when no action URL service is registered, and then the form would have no
        // usable action.
        IWcActionURLService urlSrvc = (IWcActionURLService)getActionContext().
            getService(
            IWcActionURLService.class);
         
	IUilActionURL url = null;

        if( null != urlSrvc )
        {
            IWcUIContextActionURLCallback context = WcWebUtils.getUIContextActionURLCallback(callback);

            // The callback is first adapted by WcWebUtils, then bound to the current action
            // context and this UI context; the properties are passed through unchanged.
            url = urlSrvc.createUIContextActionURL(getActionContext(),this,
                context,
                properties);            
        }

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "IUilActionURL createActionURL(IUilWebComponentActionURLCallback,Properties)", url); 
        return url;
    }

    /**
     * destroy a URL
     *
     * @param IUilActionURL url,
     */
    public void destroyActionURL(IUilActionURL url)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "void destroyActionURL(IUilActionURL)", url);

        // A null URL or a missing URL service makes this a no-op; otherwise the URL is released
        // through the service by its identifier.
        if( null == url )
        {
            if( _isLogging )
                _logTrace.exit(256L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)"); 
            return;
        }

        IWcActionURLService urlSrvc = (IWcActionURLService)getActionContext().getService(
            IWcActionURLService.class); 

        if( null == urlSrvc )
        {
            if( _isLogging )
                _logTrace.exit(256L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)"); 
            return;
        }

        urlSrvc.destroyActionURL(getActionContext(),url.getIdentifier());
        url = null;

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "void destroyActionURL(IUilActionURL)"); 
    }

    /**
     * Get title for tab
     *
     * @param IUilServletContext context
     * @return WcTitleContribution
     */
    public WcTitleContribution getTitleContribution(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "WcTitleContribution getTitleContribution(IUilServletContext)", context);

        // The tab title is the localized report-output label, or its placeholder if the labels
        // were never loaded.
        WcTitleContribution contrib = new WcTitleContribution(getText());

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "WcTitleContribution getTitleContribution(IUilServletContext)", contrib); 
        return contrib;
    }

    /**
     * Get text for tab
     *
     * @return String _lblTitle
     */
    public String getText()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "String getText()");
            
        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "String getText()", _lblTitle); 
        return _lblTitle;   
    }

    /**
     * Get head contribution
     *
     * @param IUilServletContext context
     * @return UilHeadContribution
     */
    public UilHeadContribution getHeadContribution(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "UilHeadContribution getHeadContribution(IUilServletContext)", context);

        // buildHeadContent always returns an empty string. The head object is created on the first
        // call and refreshed in place afterwards.
        String content = buildHeadContent(context);
        if( null == _head )
            _head = new UilHeadContribution(content);
        else
            _head.setHeadContent(content);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "UilHeadContribution getHeadContribution(IUilServletContext)", _head); 
        return _head;
    }

    /**
     * Get container
     *
     * @param IUilServletContext context,
     * @return IUilContainerContribution _body
     */
    public IUilContainerContribution getContainerContribution(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "IUilContainerContribution getContainerContribution(IUilServletContext)", context);
            
        // The body string is rebuilt on every request. The report HTML and description table
        // inside it are cached, so only the heading and the form are regenerated.
        String content = buildBodyContent(context);
        if( null == _body )
            _body = new UilBodyContribution(content);
        else
            _body.setBodyContent(content);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "IUilContainerContribution getContainerContribution(IUilServletContext)", _body);
        return _body;   
    }

    /**
     * Get help contribution
     *
     * @param IUilServletContext context,
     * @return WcHelpContribution _help
     */
    public WcHelpContribution getHelpContribution(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "WcHelpContribution getHelpContribution(IUilServletContext)", context);
                
		// Created once with a fixed help topic ID, then reused.
		if( null == _help )
		    _help = new WcHelpContribution("cdw_rep_dlg_reportoutput");
            
        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "WcHelpContribution getHelpContribution(IUilServletContext)", _help); 
        return _help;   
    }

    /**
     * Handle a submission of the form's buttons
     *
     * @param IUilServletContext context,
     */
    public void handle(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "void handle(IUilServletContext)", context);

        // Holds the label of whichever submit button was clicked, since all three buttons share
        // this parameter name.
        String bt = context.getParameter(BTN_SUBMIT); 

        Debug.println("Param submit form='" + bt + "'");

        // A post without the button parameter is ignored and the page stays as it is.
        if( null == bt )
        {
	    if( _isLogging )
                _logTrace.exit(256L, RAS_CLASSNAME, "void handle(IUilServletContext)");
	    
	            return;
        }
                
        // The value is trimmed, then compared with the localized labels. Any value that is neither
        // the save label nor the print label, the close label included, closes the tab.
        bt = bt.trim();
        
        // Saves through DBHandlerREE and confirms with iRptSaved. _needsSaving is not changed, so
        // the save button stays on the page after a successful save.
        if( true == bt.equals(_lblSave) )
        {
            try
            {
                //request to save the view

                DBHandlerREE.saveView( _view );

                //inform the user that the save operation was successful

                displayMessage("void handle(IUilServletContext)", "iRptSaved", null);
            }
            catch( BackendDisplException be )
            {
                // For a backend display error, the key from BackendException.getKey() is logged
                // and shown from the backend message bundle instead of the component's own bundle.
                String key = BackendException.getKey();

                _logMsg.msg( 4L, RAS_CLASSNAME,
                    "void handle(IUilServletContext)", key,
                    "com.syrerio.twh.rpi.nls.ReportBackendMsgs" );

                IFmkMessageService msgSrvc = (IFmkMessageService) getActionContext().
                    getService(IFmkMessageService.class); 
                    
                if( null != msgSrvc )        
                    msgSrvc.showMessage( getActionContext(), key, 
                        "com.syrerio.twh.rpi.nls.ReportBackendMsgs", true );

                if( _isLogging )
                    _logTrace.exit(512L, RAS_CLASSNAME,
                        "void handle(IUilServletContext)",
                        "BackendDisplException. Error key='" + key + "'"); 
            }
            catch( Exception e )
            {
                // Any other save failure shows eVOCannotSaveView with the exception's message.
                Debug.println("Exception trying to save view");

                //tell the user we can't save the view
                displayMessage("void handle(IUilServletContext)", "eVOCannotSaveView", e);
            }
        }
        else if( true == bt.equals(_lblPrint) )
        {
            // The print button's onClick has already called window.print() in the browser; the
            // post that follows is only logged, and the page stays open.
            Debug.println("Print view using browser method");
        }
        else
            closeGUI();

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "void handle(IUilServletContext)");
    }

    /**
     * Make XML data ready for display
     *
     * @return resulting XML document
     */
    private String localizeView()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "String localizeView()");

        String sourceReportType = _view.getSrcReportType();
        // Uses the MEDIUM date style in the browser locale; HealthCheck views with time
        // granularity 0 switch below to date plus time.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,_locale);

        boolean isHealthCheck = (true == sourceReportType.equals("HealthCheck"));
        int timeGranularity = _view.getTimeGranularity();

        // For example, a HealthCheck view with granularity 0 shows each point with its time of
        // day, while other granularities show the date only.
        if( isHealthCheck
            && 0 == timeGranularity )
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,_locale);

        //replace time stamps, metric names and some tokens with their localized counterparts

        String doc = _view.getOutput();

        // A view without output yields null, which leaves _localizedOutput null.
        if( null == doc )
        {
            if( _isLogging )
                _logTrace.exit(256L, RAS_CLASSNAME, "String localizeView()", null);

            return null;
        }
        
        // The offset from AppPropHandler is in milliseconds, as SimpleTimeZone expects; 3600000
        // formats timestamps one hour ahead of UTC. The trace line uses integer division, so
        // 5400000 is logged as 1 hour.
        int offset = AppPropHandler.getTZOffset(getActionContext());
        dateFormat.setTimeZone(new SimpleTimeZone(offset, "TWH_TZ"));

        if( _isLogging )
        {
            _logTrace.text(1L, RAS_CLASSNAME,
                "String localizeView()",
                "Offset is " + offset/3600000 + " hours.");
                    
            _logTrace.text(1L, RAS_CLASSNAME,
                "String localizeView()",
                "Original XML is " + doc);
        }
               
            Debug.println("Original XML is " + doc);

        // orig collects the rebuilt document: text between entities is copied as is, and each
        // <!ENTITY ...> declaration is rewritten with a localized value.
        StringBuffer orig = new StringBuffer();
        int x;
        int prev_x = 0;
        int end_x = -1;

        // Searches from prev_x for the next entity declaration; its end is taken as the first '>'
        // after its start.
        while( -1 != (x = doc.indexOf("<!ENTITY", prev_x)) )
        {
            end_x = doc.indexOf(">",x);

            //copy everything up to the beginning of the entity

            orig.append( doc.substring(prev_x,x) );
            
            // Splitting the declaration, minus its closing '>', on double quotes gives the text
            // before the value as the first token and the quoted value as the second. For <!ENTITY
            // pnt1 "1025000000000"> the tokens are "<!ENTITY pnt1 " and "1025000000000".
            StringTokenizer st = new StringTokenizer( doc.substring(x,end_x), "\"" );
            String entityHead = st.nextToken();

            // The head and its opening quote are copied unchanged; only the value is replaced, and
            // the closing quote and '>' are written back after it.
            orig.append( entityHead + "\"" );

            // The entity head, not the value, picks the replacement, tested by substring in this
            // order: avg_values, all, avg, min, max, total. avg_values must come before avg, since
            // avg also occurs inside it. A head such as <!ENTITY total_min takes the first match
            // in that order, min.
            String entityValue = st.nextToken();

            //translate the names of summary functions

            if( -1 != entityHead.indexOf("avg_values") )
                entityValue = _lblAvgValues;
            else if( -1 != entityHead.indexOf("all") )
                entityValue = _lblAll;
            else if( -1 != entityHead.indexOf("avg") )
                entityValue = _lblAvg;
            else if( -1 != entityHead.indexOf("min") )
                entityValue = _lblMin;
            else if( -1 != entityHead.indexOf("max") )
                entityValue = _lblMax;
            else if( -1 != entityHead.indexOf("total") )
                entityValue = _lblTtl;
            else if( true == isHealthCheck && -1 != entityHead.indexOf("pnt") )
            {
                //convert time stamp

                try
                {
                    // For HealthCheck views, pnt values are parsed as epoch milliseconds and
                    // formatted with the chosen date format and time zone. A value that fails to
                    // parse keeps its raw text, and eVOCannotConvertTime is shown once for each
                    // failing entity.
                    Long millis = new Long(entityValue);
                    entityValue = dateFormat.format( new Date(millis.longValue()) );
                }
                catch( Exception e )
                {
                    Debug.println("Exception trying to convert timestamp");

                    //tell the user we can't generate the report

                    displayMessage("String localizeView()", "eVOCannotConvertTime", e);

                    //if the time stamp can't be converted, the record is kept as is
                }
            }
            else
            {
                //translate the names of metrics

                int y = entityValue.indexOf('@');

                // Other values of the form metric@starschema are translated, splitting at the
                // first '@'. For m1@ss1, metric m1 is looked up in star schema ss1. A value with
                // no '@', or ending in '@', is copied unchanged.
                if( -1 != y
                    && y < entityValue.length() - 1 )
                {
                    String metric = entityValue.substring(0,y);
                    String starschema = entityValue.substring(y+1);

                    try
                    {
                        // translateMetricName already falls back to an untranslated name when a
                        // lookup fails, so this handler only shows eVOCannotTranslateString if
                        // something outside that fallback throws.
                        entityValue = translateMetricName(starschema,metric);
                    }
                    catch (Exception e)
                    {
                        Debug.println("Exception trying to translate entity");

                        //tell the user we can't generate the report

                        displayMessage("String localizeView()", "eVOCannotTranslateString", e);                        
                    }
                }
            }

            // The rewritten declaration can differ in length from the original, which is why
            // scanning continues from end_x in doc and never uses positions in orig.
            orig.append( entityValue );
            orig.append("\">");

            //continue past the end of the entity

            prev_x = end_x+1;
        }

        // Appends everything after the last entity, or the whole document when it has no entity
        // declarations.
        orig.append( doc.substring(prev_x) );

        Debug.println("Localized XML is " + orig.toString());

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "String localizeView()", orig.toString());    
        return orig.toString(); 
    }

    /**
     * Load all localized labels
     */
    protected void loadLabels()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "void loadLabels()");

        // Without the internationalization service, every label keeps its placeholder value.
        if( null == _intlSrvc )
        {
            if( _isLogging )
                _logTrace.exit(256L, RAS_CLASSNAME, "void loadLabels()");    
            return;
        }

        IFmkContext context = getActionContext();
        
        // Every key is looked up in the same component resource bundle for the current action
        // context.
        _lblTitle =
            _intlSrvc.getString( context,
                ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
                "VO_TitleRepOutput");
        _lblSave = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_BtnSave");
        _lblPrint = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_BtnPrint");
        _lblClose = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_BtnClose");
        _lblAvgValues = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblAvgValues");
        _lblAll = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblAll");
        _lblAvg = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblAvg");
        _lblMax = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblMax");
        _lblMin = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblMin");
        _lblTtl = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblTtl");
        _lblLegend = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblLegend");
        _lblTime = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblTime");
        _lblMetrics = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblMetrics");
        _lblSSchema = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblSSchema");
        _lblFilterBy = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblFilterBy");
        _lblGroupBy = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblGroupBy");
        _lblOrderBy = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "VO_LblOrderBy");
        _lblAsc = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "AM_OrderBy_Asc");
        _lblDsc = _intlSrvc.getString( context,
            ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
            "AM_OrderBy_Des");

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME, "void loadLabels()");
    }

    /**
     * Construct head content for document
     *
     * @param context
     * @return the head content
     */
    protected String buildHeadContent(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "String buildHeadContent(IUilServletContext)", context);

        // Nothing is ever appended to this buffer, so the head contribution is always an empty
        // string.
        StringBuffer sb = new StringBuffer(512);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "String buildHeadContent(IUilServletContext)", sb.toString());    
        return sb.toString();
    }

    /**
     * Construct content for document such as title & form elements
     *
     * @param context
     * @return the body content
     */
    protected String buildBodyContent(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "String buildBodyContent(IUilServletContext)", context);        

        // The page order is: the escaped view name as an H1 heading, the report HTML, the
        // description table, then the button form.
        StringBuffer sb = new StringBuffer(512);

        //add the report name
        sb.append("<H1 align=\"center\">").append(escapeHtml(_view.getName())).append("</H1>\n"); 

        //add the chart/table
        if( true == _needsRepainting )
        {
            // The report HTML is built on the first render only. The flag is cleared whatever
            // createReportHTML returns, so after a failed build, later renders keep showing an
            // empty _reportHTML.
            createReportHTML(context);
            _needsRepainting = false;
        }

        sb.append(_reportHTML);
        //add the description
        if( null == _descrTableHTML )
            createDescriptionTableHTML();

        // Built the first time it is needed, which requires _report to be loaded; later renders
        // reuse the cached table.
        sb.append(_descrTableHTML);

        //Write the form

        sb.append("<TABLE width=\"100%\"><TR><TD align=\"right\">\n");
        // The form posts to the action URL made in the constructor, rendered for this servlet
        // context.
        sb.append("<FORM name=\"").append(FORM_NAME).append("\" ")
            .append("method=\"post\" action=\"")
            .append(_url.toString(context)).append("\">\n");

        //add the save button if necessary

        if( true == _needsSaving )
        {
            // The save button and its spacer are written only while _needsSaving is true.
            sb.append("<INPUT type=\"submit\" name=\"").append(BTN_SUBMIT).append("\" ");
            sb.append("value=\"").append(_lblSave).append("\" ");
            sb.append(">\n");

            sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n");
        }

        //add the print button -- it will use the browser's print ability

        sb.append("<INPUT type=\"submit\" name=\"").append(BTN_SUBMIT).append("\" ");
        sb.append("value=\"").append(_lblPrint).append("\" ");
        // onClick prints through the browser before the form submits; handle() then treats the
        // print label as a no-op.
        sb.append("onClick=\"window.print()\" ");
        sb.append(">\n");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n");

        //add the close button

        sb.append("<INPUT type=\"submit\" name=\"").append(BTN_SUBMIT).append("\" ");
        sb.append("value=\"").append(_lblClose).append("\" ");
        sb.append(">\n");

        sb.append("</FORM>\n");

        sb.append("</TD></TR></TABLE>\n");

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "String buildBodyContent(IUilServletContext)", sb.toString()); 
        return sb.toString();
    }

    /**
     * Create the HTML string for the chart or table and stores it in _reportHTML
     *
     * @param context
     * @return true if the HTML could be generated
     */
    private boolean createReportHTML(IUilServletContext context)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "boolean createReportHTML(IUilServletContext)", context); 

        boolean rc = false;

        // Summary and text-only views go through summary.xsl. Because _isTextOnly is true for
        // every type except WorstCase and HealthCheck, the chart branch below handles only those
        // two types.
        if( true == _view.getSrcReportType().equals("Summary")
            || true == _isTextOnly )
        {
            // The stylesheet is loaded as a class-path resource through the framework's resource
            // loader service.
            IFmkResourceLoaderService loaderSrvc = (IFmkResourceLoaderService) getActionContext().
                getService(IFmkResourceLoaderService.class);
            
            URL url =
                loaderSrvc.getResource( "com/syrerio/twh/rpi/res/summary.xsl" );

            try
            {
                // The stream is closed in finally even if the transform fails. Any exception here,
                // including a missing stylesheet URL, shows eVOCannotCreateTable and leaves
                // _reportHTML as it was.
                InputStream xsl = url.openStream();
                try
                {
                    _reportHTML = createHTMLTable( xsl );
                }
                finally
                {
                    xsl.close();
                }
                
                rc = true;
            }
            catch( Exception e )
            {
                // rc already initialized to false
                
                Debug.println("Exiting  ViewOpenUIContext.createReportHTML with failure");

                //tell the user we can't generate the report

                displayMessage("boolean createReportHTML(IUilServletContext)", "eVOCannotCreateTable", e);
            }
        }
        else
        {
            // createGraphImage also sets _originalXLabels, so it must run before the label key
            // table below reads that field.
            ImageIcon icon = createGraphImage();

            // createGraphImage has already shown the user a message, and _reportHTML keeps its
            // previous value.
            if( null == icon )
            {
                Debug.println("Exiting  ViewOpenUIContext.createReportHTML with failure");
                rc = false;
            }
            else
            {
                // The image is served through a URL that the servlet context builds for the icon,
                // centred in its own paragraph.
                StringBuffer html = new StringBuffer();

	        //create the html tag    
            
	        html.append("<p align=\"center\">\n");

	        //build a URL referencing the icon in the image registry

	        String url = context.buildURL( icon );

	        //create the html img tag 

	        html.append("<img src=\"");
	        html.append(url);
	        html.append("\" alt=\"JCChart image\">\n");
	        html.append("</p>\n");

                // When long WorstCase labels were replaced by numbers on the chart, a two-column
                // key table maps #1, #2, … back to the original labels in point order. Three
                // replaced labels give three rows.
                if( true == _view.getSrcReportType().equals("WorstCase")
                    && null != _originalXLabels
                    && 0 != _originalXLabels.size() )
                {
                    html.append("<center><table border=\"1\" cellpadding=\"3\"><tbody>\n");

                    for( int i = 0; i < _originalXLabels.size(); i++ )
                    {
                        html.append("<tr>\n");
                        html.append("  <td>");
                        html.append("#" + (i+1));
                        html.append("  </td>\n");
                        html.append("  <td>");
                        html.append(_originalXLabels.get(i));
                        html.append("  </td>\n");
                        html.append("</tr>\n");

                    }

                    html.append("</tbody></table></center><BR><BR>\n");
                }

	        rc = true;
                _reportHTML = html.toString();
            }
        }

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "boolean createReportHTML(IUilServletContext)", rc);   
        return rc;
    }

    /**
     * Create the HTML table containing the description of the report
     * and stores it in _descrTableHTML
     */
    private void createDescriptionTableHTML()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "void createDescriptionTableHTML()");

        // Builds one group of rows per report iteration: a numbered metrics row, a star schema
        // row, and filter, group-by and order-by rows when those lists have entries. Numbering
        // starts at 1.
        StringBuffer sb = new StringBuffer();
        Iteration iter = null;
        Metric metric = null;

        sb.append("<TABLE align =\"center\">");
        sb.append("\n");

        for( int i=0; i < _report.iterations_.size(); i++ )
        {
            iter = (Iteration)_report.iterations_.elementAt(i);
            sb.append("<TR>");
            sb.append("\n");

            //first, the list of metrics
            sb.append("<TD valign=\"top\"><B>");
            sb.append(i+1);
            sb.append(".  " + _lblMetrics + "</B></TD>");
            sb.append("\n");

            sb.append("<TD>");

            // Each metric shows its translated name and its aggregation label in parentheses, with
            // <BR> between metrics.
            for( int j=0; j < iter._metrics.size(); j++ )
            {
                metric = (Metric)iter._metrics.elementAt(j);

                if( 0 != j )
                    sb.append("<BR>");
                
                sb.append( escapeHtml( translateMetricName( iter._starschema.ssName_,
                    metric.metricName_ ) ) );
                sb.append(" (");
                sb.append( aggr2name( metric.getAggregation() ) );
                sb.append(")");
            }

            sb.append("</TD>");
            sb.append("\n");

            sb.append("</TR>");
            sb.append("\n");

            //now, the star schema
            sb.append("<TR>");
            sb.append("\n");

            sb.append("<TD valign=\"top\">" + _lblSSchema + "</TD>");
            sb.append("\n");

            sb.append("<TD>");

            // The star schema's display name is a localized resource looked up by schema ID and
            // schema name for the browser locale, then HTML-escaped.
            sb.append( escapeHtml( ResourceHandler.getResource(
                iter._starschema.ssId_,
                iter._starschema.ssName_,
                _locale) ) );

            sb.append("</TD>");
            sb.append("\n");

            sb.append("</TR>");
            sb.append("\n");

            //finally, the filter
            StringBuffer filterBy = new StringBuffer();
            StringBuffer groupBy = new StringBuffer();
            StringBuffer orderBy = new StringBuffer();
            ComponentAttribute attr = null;

            for( int j=0; j < iter._compAttributes.size(); j++ )
            {
                attr = (ComponentAttribute)iter._compAttributes.elementAt(j);

                // The attribute's display name is looked up by star schema ID and attribute name;
                // the same name is used in the filter, group-by and order-by lists.
                String name =
                    ResourceHandler.getResource( iter._starschema.ssId_,
                        attr.compAttName_, _locale );

                Debug.println("Value = \'" +
                    attr._value.trim() + "\'");

                // An attribute whose trimmed value is * has no filter and is left out of the
                // filter list; any other value is shown as name='value', with the value escaped.
                if( false == attr._value.trim().equals("*") )
                {
                    if( 0 != filterBy.length() )
                        filterBy.append("<BR>");

                    filterBy.append(name);
                    filterBy.append("=\'");
                    filterBy.append(escapeHtml(attr._value.trim()));
                    filterBy.append("\'");
                }

                // A nonzero groupby is printed as its number, so 1 gives name=1.
                if( 0 != attr.groupby )
                {
                    if( 0 != groupBy.length() )
                        groupBy.append("<BR>");

                    groupBy.append(name);
                    groupBy.append("=");
                    groupBy.append(attr.groupby);
                }

                if( 0 != attr.orderby )
                {
                    if( 0 != orderBy.length() )
                        orderBy.append("<BR>");

                    orderBy.append(name);
                    orderBy.append("=");

                    // The sign of orderby gives the direction and its magnitude the position. For
                    // example, -2 becomes name=2 followed by the descending label, and 3 becomes
                    // name=3 followed by the ascending label.
                    if( 0 > attr.orderby )
                    {
                        orderBy.append(-(attr.orderby));
                        orderBy.append(" ");
                        orderBy.append(_lblDsc);
                    }
                    else
                    {
                        orderBy.append(attr.orderby);
                        orderBy.append(" ");
                        orderBy.append(_lblAsc);
                    }
                }
            } //for loop

            // A row is written only for a non-empty list, so an iteration with no filters,
            // grouping or ordering has just its metrics and star schema rows.
            if( 0 != filterBy.length() )
            {
                sb.append("<TR>");
                sb.append("\n");

                sb.append("<TD valign=\"top\">" + _lblFilterBy + "</TD>");
                sb.append("\n");
                sb.append("<TD>");
                sb.append(filterBy);
                sb.append("</TD>");
                sb.append("\n");

                sb.append("</TR>");
                sb.append("\n");
            }

            if( 0 != groupBy.length() )
            {
                sb.append("<TR>");
                sb.append("\n");

                sb.append("<TD valign=\"top\">" + _lblGroupBy + "</TD>");
                sb.append("\n");
                sb.append("<TD>");
                sb.append(groupBy);
                sb.append("</TD>");
                sb.append("\n");

                sb.append("</TR>");
                sb.append("\n");
            }

            if( 0 != orderBy.length() )
            {
                sb.append("<TR>");
                sb.append("\n");

                sb.append("<TD valign=\"top\">" + _lblOrderBy + "</TD>");
                sb.append("\n");
                sb.append("<TD>");
                sb.append(orderBy);
                sb.append("</TD>");
                sb.append("\n");

                sb.append("</TR>");
                sb.append("\n");
            }
        } //iteration loop

        sb.append("</TABLE><P>");
        sb.append("\n");

        // Cached here; buildBodyContent calls this method only while the field is still null.
        _descrTableHTML = sb.toString();

        if( _isLogging )
            _logTrace.text(1L, RAS_CLASSNAME,
                "void createDescriptionTableHTML()",
                "Description table: \n" + _descrTableHTML);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "void createDescriptionTableHTML()");    
    }

    /**
     * Apply an XSL transformation to the localized output.
     * @param stylesheet the stylesheet to be used to render output as an HTML table
     * @return a string with the resulting HTML table
     * @exception TransformerException passes TransformerExceptions back to its caller
     */
    private String createHTMLTable( InputStream stylesheet ) throws TransformerException
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "String createHTMLTable(InputStream)", stylesheet);

    	// instantiate the transformer factory

    	TransformerFactory tf = TransformerFactory.newInstance();

    	// get the transformer for the given xsl/xslt style source
    	
    	Transformer transformer = tf.newTransformer(new StreamSource(stylesheet));

        Debug.println("Transformer's class is " +
            transformer.getClass().getName());

	// The transform reads the localized XML, so translated labels and formatted dates reach the
	// table. Transformer exceptions propagate to createReportHTML, which reports them.
	StringReader sReader = new StringReader(_localizedOutput);
        StringWriter sWriter = new StringWriter();

        StreamSource xmlSrc = new StreamSource(sReader);
        StreamResult xmlRes = new StreamResult(sWriter);

	// transform the source into the output document

	transformer.transform(xmlSrc, xmlRes);

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "String createHTMLTable(InputStream)", sWriter.toString());
        return sWriter.toString();
    }

    /**
     * Paint a chart based on the data in the XML document.
     * @return a chart image ready to be used in an HTML page, or null on failure
     */
    private ImageIcon createGraphImage()
    {
        // The localized XML flows into JCStringDataSource through the XML interpreter, then into
        // JCChart, then to GIF bytes in memory, and finally into an ImageIcon. Each failure shows
        // a message and returns null.
        JCStringDataSource dataSrc = null;

        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME, "ImageIcon createGraphImage()");
        
        try
        {
            // create the interpreter used for interpreting the data
            JCXMLDataInterpreter interpreter = new JCXMLDataInterpreter();

            // create the data source from the localized output
            dataSrc = new JCStringDataSource( _localizedOutput, interpreter );
        }
        catch( IOException e )
        {
            // An IOException while reading the XML is reported as malformed report output, without
            // exception details.
            Debug.println("Exception: " + e);

            //tell the user we can't generate the report

            displayMessage("ImageIcon createGraphImage()", "eVOMalformedReportOutput", null);

            if( _isLogging )
                _logTrace.exit(512L, RAS_CLASSNAME,
                    "ImageIcon createGraphImage()"); 
                    
            return null;
        }
        catch( Exception e )
        {
            // Any other failure while building the data source shows eVOCannotGenerateImage with
            // the exception's message.
            Debug.println("Exception: " + e);

            //tell the user we can't generate the report
            displayMessage("ImageIcon createGraphImage()", "eVOCannotGenerateImage", e);

            if( _isLogging )
                _logTrace.exit(512L, RAS_CLASSNAME,
                    "ImageIcon createGraphImage()"); 
                
            return null;
        }
        
        // create a chart
        JCChart chart = new JCChart(_chartType);

        //set the data source in the chart
        if( null != dataSrc )
            chart.getDataView(0).setDataSource(dataSrc);

        // Sets the component size used when the chart is laid out and encoded.
        chart.setSize(600, 450);

        //Is the chart a health check? Make the legend visible.

        String sourceReportType = _view.getSrcReportType();

        // Only HealthCheck charts show a legend, placed with anchor value 32.
        if( true == sourceReportType.equals("HealthCheck") )
        {
            ((JComponent)chart.getLegend()).setVisible(true);

            //Align the legend
            chart.getLegend().setAnchor( 32 );
        }


        //Configure the text in the x-axis
        JCAxis xAxis =  chart.getChartArea().getXAxis(0);

        //Set the annotation method
        xAxis.setAnnotationMethod( 3 );

        //Rotate the annotation text
        xAxis.setAnnotationRotation( 3 );

        //Set the axis gap
        xAxis.setGap( -999 );

        // Cleared on every build, so a chart with short labels never shows a key table left over
        // from an earlier build.
        _originalXLabels = null;
        
        if( true == sourceReportType.equals("WorstCase") )
        {
            //long labels are replaced by numbers and listed below the chart
            ChartDataView view = chart.getDataView(0);

            // If any point label is longer than 25 characters, every label is replaced by its
            // position. Labels of 10, 30 and 5 characters become "  #1", "  #2" and "  #3". If all
            // are 25 or shorter, the originals stay and no key table is made.
            List origLabels = view.getPointLabels();            
            List labels = new ArrayList();
            boolean okLabels = true;
            int i;

            for( i = 0; i < origLabels.size(); i++ )
            {
                String label = (String)origLabels.get(i);

                if( label.length() > 25 )
                    okLabels = false;

                Debug.println("label[" + i + "]='" + label + "'");

                label = new String("  #" + (i+1));
                labels.add(label);
            }

            // The numbered labels are always built in the loop, but they are applied only when at
            // least one original label was too long.
            if( false == okLabels )
            {
                _originalXLabels = origLabels;
                view.setPointLabels(labels);
            }
        }

        //set x axis label (always visible)

        String xLabel = "";

        // The WorstCase x-axis title is the first series label split on ';', with each trimmed
        // part on its own line; "a; b" becomes <html><center>a;<BR>b</center></html>. HealthCheck
        // uses the time label, and other types get an empty title.
        if( true == sourceReportType.equals("WorstCase") )
        {
            String title = chart.getDataView(0).getSeries(0).getLabel();

            Debug.println("X axis label " + title);

            StringTokenizer stk =
                new StringTokenizer(title, ";");

            boolean first = true;
            while( true == stk.hasMoreTokens() )
            {
                if( true == first )
                    first = false;
                else
                    xLabel = xLabel + ";<BR>";

                xLabel = xLabel + stk.nextToken().trim();
            }

            xLabel = "<html><center>" + xLabel + "</center></html>";
        }
    	else if( true == sourceReportType.equals("HealthCheck") )
            xLabel = _lblTime;

    	chart.getChartArea().getXAxis(0).getTitle().setText( xLabel, true );

        // The chart goes into a frame that addNotify gives a native peer but that is never shown.
        // The frame is disposed in finally whether encoding succeeds or fails.
        JFrame cntr = new JFrame();
        cntr.addNotify();
        cntr.getContentPane().setLayout(new GridLayout(1, 1));
        cntr.getContentPane().add(chart);

        // The GIF is written to memory and wrapped in an ImageIcon, which createReportHTML turns
        // into an image URL.
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        try 
        {
            //Encode the chart component to a GIF image
            JCEncodeComponent.encode(JCEncodeComponent.GIF, chart, byteArray);
        }
        catch (Exception e) 
        {
            //tell the user we can't generate the image
            displayMessage("ImageIcon createGraphImage()", "eVOCannotGenerateImage", e);

            if( _isLogging )
                _logTrace.exit(512L, RAS_CLASSNAME,
                    "ImageIcon createGraphImage()"); 

            return null;
        }
        finally
        {
            cntr.dispose();
        }

        dataSrc = null;

        ImageIcon icon = new ImageIcon(byteArray.toByteArray());

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "ImageIcon createGraphImage()", icon);
        return icon;
    }

    /**
     * Create the title for the y-axis
     *
     * @return the title as HTML
     */
    private String createYAxisTitle()
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "String createYAxisTitle()");        

        // Builds an HTML title with one line per metric across all iterations, each as translated
        // name, aggregation label and localized units. Two metrics give <html><center>m1 (avg),
        // u1<BR>m2 (max), u2</center></html>.
        String label = "<html><center>";

        for( int i=0; i < _report.iterations_.size(); i++ )
        {
            Iteration iter = (Iteration)_report.iterations_.elementAt(i);
            StarSchema ss = iter._starschema;

            if( i > 0 )
                label += "<BR>";

            for( int j=0; j < iter._metrics.size(); j++ )
            {
                if( j > 0 )
                    label += "<BR>";

                Metric metric = (Metric)iter._metrics.elementAt(j);

                String metricName = translateMetricName(ss.ssName_, metric.metricName_);
                String units = ResourceHandler.getResource( ss.ssId_, metric.getUnits(), _locale );
                String aggr = aggr2name( metric.getAggregation() );

                label += metricName + " (" + aggr + "), " + units;
            }
        }

        label += "</center></html>";

        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "String createYAxisTitle()", label); 
        return label;
    }

    /**
     * Convert a numerical aggregation into a human readable string.
     *
     * @param aggregation An integer indicating an aggregation function
     *
     * @return A string describing the aggregation function
     */
    private String aggr2name(int aggregation)
    {
        String aggrName = "";
        
        // Maps the four Metric aggregation constants to their localized labels. Any other value
        // gives an empty string, so the description then shows name ().
        switch(aggregation)
        {
            case Metric.AGGR_TOTAL:
                aggrName = _lblTtl;
                break;

            case Metric.AGGR_AVG:
                aggrName = _lblAvg;
                break;

            case Metric.AGGR_MIN:
                aggrName = _lblMin;
                break;

            case Metric.AGGR_MAX:
                aggrName = _lblMax;
                break;

            default:
                break;
        }

        return aggrName;
    }

    /**
     *
     * @param starschema - Star schema containing the metric name.
     *
     * @param metric - Metric name to be translated, optionally followed
     *        by a space and a modifier
     *
     * @return String with the metric's localized description.
     */
    private String translateMetricName(String starschema, String metric)
    {
        if( _isLogging )
            _logTrace.entry(128L, RAS_CLASSNAME,
                "String translateMetricName(String,String)", starschema, metric); 

        // On a lookup failure, metric is returned as it stood at that point. That is the
        // untranslated input if the first lookup fails, or only the part before the space if the
        // star schema lookup fails after a modifier was split off.
        try
        {
            // Only the first space splits the name. For "m1 x", m1 is looked up in the star schema
            // and x as a key in the component bundle, and the two results are joined by a space. A
            // name without a space is looked up whole.
            int x = metric.indexOf(" ");

            if( -1 == x )
                metric =
                    ResourceHandler.getResourceBySSchemaName(starschema, metric, _locale);
            else
            {
                //the part after the space is translated separately
                String modifier =
                    metric.substring(x+1);

                modifier =
                    _intlSrvc.getString( getActionContext(),
                        ITwhRpiConstants.CR_RESOURCE_CLASS_NAME,
                        modifier );
                
                metric = metric.substring( 0, x );

                metric = ResourceHandler.getResourceBySSchemaName(
                    starschema, metric, _locale );

                metric += " " + modifier;
            }
        }
        catch( Exception e )
        {
        // the presence/absence of a resource is not crucial

            if( true == Debug.DEBUG )
        {
            // Diagnostic output is printed only when Debug.DEBUG is set; otherwise the failure is
            // silent.
            System.out.println("Error retrieving resource " + metric + " of starschema " + starschema );
            e.printStackTrace();
            }
        }
            
        if( _isLogging )
            _logTrace.exit(256L, RAS_CLASSNAME,
                "String translateMetricName(String,String)", metric); 
        return metric;
    }

    /**
     * Replaces the five HTML-special characters with entities, so the text can go into element
     * content or quoted attributes; a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Null returns null,
     * and the buffer starts 16 characters larger to absorb a few expansions.
     */
    private static String escapeHtml(String text)
    {
        if( null == text )
            return null;

        StringBuffer out = new StringBuffer(text.length() + 16);

        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt(i);

            switch( c )
            {
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '&':  out.append("&amp;");  break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);        break;
            }
        }

        return out.toString();
    }

    /**
     * Logs the message key and shows it to the user. With an exception, its message is passed as
     * the message parameter, and the stack trace is printed only when Debug.DEBUG is set. If the
     * message service is unavailable, nothing is shown, but the log entry is still written.
     */
    private void displayMessage(String method, String key, Exception e)
    {
        IFmkMessageService msgSrvc =
            (IFmkMessageService)getActionContext().getService(
                IFmkMessageService.class); 

        if (null == e)
        {
            _logMsg.msg( 4L,
                RAS_CLASSNAME, method, key,
                ITwhRpiConstants.CR_MESSAGE_CLASS_NAME );

            if( null != msgSrvc )
                msgSrvc.showMessage( getActionContext(), key,
                    ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
                    true );
        }
        else
        {
            if ( true == Debug.DEBUG )
                e.printStackTrace();

            _logMsg.msg( 4L, RAS_CLASSNAME, method, key,
                ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, e.getMessage() );

            if( null != msgSrvc )
                msgSrvc.showMessage( getActionContext(), key,
                    ITwhRpiConstants.CR_MESSAGE_CLASS_NAME,
                    true, e.getMessage() );
        }
    }

}
