/*
 * Presents one report view as a web property notebook with two sheets and writes the edited view
 * back through DBHandler. The constructor keeps the framework context and the View, and looks up
 * the internationalization service that supplies the title and labels. getPropertySheets builds an
 * inner general sheet, which renders name, description, creation time and source report name as
 * form fields, plus a TimePropertySheet over the same View. Submitted values are copied into that
 * shared View, and both OK and Apply then call processAction, which saves it and reports any
 * exception through the message service.
 */
package com.syrerio.twh.rpi;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.help.IUilHelpDataProvider;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.component.UilWcLabelledComponent;
import com.syrerio.pfdk.uil.web.component.UilWcTextField;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertyNotebook;
import com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet;
import com.syrerio.pfdk.uil.web.propnotebook.UilWebPropertyNotebookCloseVetoException;

import java.text.DateFormat;
import java.util.Date;

/**
 * This class is intended to help display and modify report views
 * through the TWH GUI.
 */
class ViewNotebook implements IUilWebPropertyNotebook {
   private static final String sClassRevision = "$Revision: @(#) 32 1.11.1.1 src/com/syrerio/twh/rpi/ViewNotebook.java, twh_rpi, twh_1.1_ode 02/02/15 09:21:40 $";
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Enterprise Data Warehouse, v 1.1.0\n" +
                                           "(C) Copyright Example Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - " +
                                           "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
   /**
    * Class name passed to every trace entry and exit call in this class, including the calls made
    * from the inner general sheet.
    */
   private static final String RAS_CLASSNAME = "ViewNotebook";
   private static final ILogger _logTrace = TWHRPILogger.Trace;
   private static final ILogger _logMsg = TWHRPILogger.Msg;
   private static boolean _isLogging = false;
   static {
      // Read once when the class loads, so turning trace logging on or off later does not change
      // whether the guarded trace calls run. The cast means _logTrace must implement IGate, or
      // class initialization fails.
      _isLogging = ((IGate) _logTrace).isLogging();
   }

   private IFmkContext _context = null;
   private IFmkIntlService _intlSrvc = null;
   private IUilWebComponentUser _webComponentUser = null;
   private IUilHelpDataProvider _helpDataProvider = null;
   /**
    * The one View object that both sheets and processAction work on; edits made on a sheet reach
    * the save only by being written into this object.
    */
   private View _view = null;
   private TimePropertySheet _sheetTime = null;
   /**
    * Cached notebook title, null until getTitle first runs.
    */
   private String _title = null;

   /**
    * Constructor.
    *
    * @param context IFmkContext.
    * @param view View.
    */
   public ViewNotebook(IFmkContext context, View view) {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "ViewNotebook(IFmkContext, View)", context, view);
      _context = context;
      _view = view;
      // Get the IFmkIntlService
      _intlSrvc = (IFmkIntlService) _context.getService(IFmkIntlService.class);
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "ViewNotebook(IFmkContext, View)");
   }

   /**
    * Initializes the ViewNotebook with an IUilWebComponentUser.
    * 
    * @param userIn IUilWebComponentUser.
    */
   public void init(IUilWebComponentUser userIn) {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "void init(IUilWebComponentUser)", userIn);
      _webComponentUser = userIn;
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "void init(IUilWebComponentUser)");
   }

   /**
    * Sets the UilHelpDataProvider.
    *
    * @param provider IUilHelpDataProvider.
    */
   public void setHelpDataProvider(IUilHelpDataProvider provider) {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "void setHelpDataProvider(IUilHelpDataProvider)", provider);
      _helpDataProvider = provider;
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "void setHelpDataProvider(IUilHelpDataProvider)");
   }

   /**
    * Gets the UilHelpDataProvider.
    *
    * @return IUilHelpDataProvider
    */
   public IUilHelpDataProvider getHelpDataProvider() {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "IUilHelpDataProvider getHelpDataProvider()");
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "IUilHelpDataProvider getHelpDataProvider()", _helpDataProvider);
      return _helpDataProvider;
   }

   /**
    * Returns an array of IUilWebPropertySheet instances to populate the notebook.
    *
    * @return An array of IUilWebPropertySheet instances
    *
    * @see com.syrerio.pfdk.uil.web.propnotebook.IUilWebPropertySheet
    */
   public IUilWebPropertySheet[] getPropertySheets() {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "IUilWebPropertySheet[] getPropertySheets()");
      GeneralPropertySheet sheetGeneral = new GeneralPropertySheet();
      // Each call builds new sheets, so _sheetTime always points at the latest TimePropertySheet.
      // The general sheet reads _view as soon as it is constructed, so the View must already be
      // set.
      _sheetTime = new TimePropertySheet(_context, _view, false, true);
      IUilWebPropertySheet[] rt = new IUilWebPropertySheet[] {sheetGeneral, _sheetTime};
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "IUilWebPropertySheet[] getPropertySheets()", rt);
      return rt;
   }

   /**
    * Gets the default tab to be selected for this notebook.
    *
    * @return Always null.
    */
   public String getDefaultSelectedTabName() {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "String getDefaultSelectedTabName()");
      String rt = null;
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "String getDefaultSelectedTabName()", rt);
      // The traced rt and the returned value are both null, so no tab name is ever requested here.
      return null;
   }

   /**
    * Returns the title of the notebook component. This title is displayed in the page.
    *
    * @return The title of the notebook
    */
   public String getTitle() {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "String getTitle()");
      // Cache the result
      if (null == _title) {
         _title = "_change_report_output_properties_";
         if (null != _intlSrvc)
            _title = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_ChangeReportOutputProps");
      }
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "String getTitle()", _title);
      return _title;
   }

   /**
    * Called when the "OK" button of the notebook is clicked on.
    *
    * @param servletContext IUilServletContext
    * @exception UilWebPropertyNotebookCloseVetoException
    */
   public void doOk(IUilServletContext servletContext) throws UilWebPropertyNotebookCloseVetoException {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "void doOk(IUilServletContext)", servletContext);
      // The save result only decides whether a debug line is written, and no veto exception is
      // thrown here. The user sees a failure only through the message that processAction shows.
      boolean bRt = processAction();
      if (false == bRt)
         Debug.println("Creation failed. But what else can you do?");
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "void doOk(IUilServletContext)");
   }

   /**
    * Called when the "Apply" button of the notebook is clicked on.
    *
    * @param servletContext IUilServletContext
    */
   public void doApply(IUilServletContext servletContext) {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "void doApply(IUilServletContext)", servletContext);
      // Same save path as doOk, so Apply and OK both write the View's current state.
      boolean bRt = processAction();
      if (false == bRt)
         Debug.println("Creation failed. But what else can you do?");
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "void doApply(IUilServletContext)");
      return;
   }

   /**
    * Called when the "Cancel" button of the notebook is clicked on.
    *
    * @param servletContext IUilServletContext
    */
   public void doCancel(IUilServletContext servletContext) {
      // Nothing is saved, but values that a sheet submit already copied into _view stay in that
      // object.
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "void doCancel(IUilServletContext)", servletContext);
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "void doCancel(IUilServletContext)");
      return;
   }

   /**
    * Saves changes made to the TWH Report view.
    *
    * @return boolean
    */
   private boolean processAction() {
      if (_isLogging)
         _logTrace.entry(128L, RAS_CLASSNAME, "boolean processAction()");
      try {
         // Attempt to modify the view here
         String tdw_top_dir = AppPropHandler.getTopDir(_context);
         DBHandler.modifyView(_view, tdw_top_dir);
      } catch (Exception e) {
         // The message service is optional. Without it, the failure is only written to the debug
         // output and false is still returned.
         IFmkMessageService msgSrvc = (IFmkMessageService) _context.getService(IFmkMessageService.class);
         if (null != msgSrvc) {
            msgSrvc.showMessage(_context, "eRNGUICannotModifyView", ITwhRpiConstants.CR_MESSAGE_CLASS_NAME, true, e);
         }
         Debug.println("Exception modifying view:\n" + e.getMessage());
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "boolean processAction()", false);
         return false;
      }
      if (_isLogging)
         _logTrace.exit(256L, RAS_CLASSNAME, "boolean processAction()", true);
      return true;
   }

   /**
    * Encodes a plain text value for use inside a double-quoted HTML attribute.
    *
    * @param value the text value
    * @return String
    */
   private static String encodeAttributeValue(String value) {
      // String.valueOf turns null into the text null, so a missing value renders as that word
      // instead of throwing.
      String s = String.valueOf(value);
      // The extra 16 is only starting room for the longer entities; the buffer grows as needed.
      StringBuffer sb = new StringBuffer(s.length() + 16);
      // Each character is handled once, so the '&' of an entity already produced is never escaped
      // again. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            // Single quotes are escaped too, so the result also fits inside a single-quoted
            // attribute.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /*********************************
    Inner class for GENERAL property sheet
    **********************************/
   class GeneralPropertySheet extends AbstractPropertySheet {
      /**
       * Labelled wrappers built by createControls. setValues and both build methods dereference
       * them, so createControls must run before any of those.
       */
      private UilWcLabelledComponent _tlcViewName = null;
      private UilWcLabelledComponent _tlcViewDescr = null;
      private UilWcLabelledComponent _tlcViewTime = null;
      private UilWcLabelledComponent _tlcRepName = null;
      /**
       * These control names become the request parameter names when the form posts.
       * handleUserFormSubmit reads back only the name and description ones.
       */
      private static final String CTRL_TF_NAME = "tfViewName";
      private static final String CTRL_TF_DESCR = "tfViewDescr";
      private static final String CTRL_TF_TIME = "tfViewTime";
      private static final String CTRL_TF_REPNAME = "tfRepName";
      /**
       * Underscore placeholder labels; loadLabels replaces them with localized strings only when
       * the service exists.
       */
      private String _lblTabGenTitle = "_general_";
      private String _lblPanGenTitle = "_general_information_";
      private String _lblTfName = "_name_";
      private String _lblTfDescr = "_description_";
      private String _lblTfTime = "_timestamp_";
      private String _lblTfRepName = "_source_report_name_";

      /**
       * Constructor for General page for the Properties Notebook.
       */
      public GeneralPropertySheet() {
         super();
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "GeneralPropertySheet()");
         // The order matters. Labels must be loaded before createControls, which passes them into
         // the labelled components at creation, and the controls must exist before setValues fills
         // them, or setValues would dereference null.
         loadLabels();
         createControls();
         setValues(true);
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "GeneralPropertySheet()");
      }

      /**
       * Returns the name of the tab.
       *
       * @return String
       */
      public String getTabName() {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "String getTabName()");
         // Gives the localized tab label, or the placeholder if loadLabels found no service.
         String rt = _lblTabGenTitle;
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "String getTabName()", rt);
         return rt;
      }

      /**
       * Executed when the user submits the page.
       *
       * @param servletContext IUilServletContext
       */
      public void handleUserFormSubmit(IUilServletContext servletContext) {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "void handleUserFormSubmit(IUilServletContext)", servletContext);
         // The name field is read-only on the page, yet its posted value is still written back, so
         // the name returns as it was rendered.
         _view.setName(servletContext.getParameter(CTRL_TF_NAME));
         // The timestamp and source report name fields are not read back, so only the name and
         // description of the view change on submit.
         _view.setDescription(servletContext.getParameter(CTRL_TF_DESCR));
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void handleUserFormSubmit(IUilServletContext)");
      }

      /**
       * Returns the help key for this property sheet.
       *
       * @return Standard name.
       */
      public Object getHelpKey() {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "Object getHelpKey()");
         String rt = "pageHelpKeyViewGeneral";
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "Object getHelpKey()", rt);
         return rt;
      }

      /**
       * Creates the controls of the General page.
       */
      protected void createControls() {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "void createControls()");
         // View name (read-only)
         {
            // Each text field starts empty, and setValues later supplies its content. An empty
            // readonly attribute is enough to make an HTML input read-only.
            final UilWcTextField newTextfield = new UilWcTextField("");
            newTextfield.setAttribute("name", CTRL_TF_NAME);
            newTextfield.setAttribute("readonly", "");
            newTextfield.setAttribute("size", "50");
            _tlcViewName = new UilWcLabelledComponent(_lblTfName, newTextfield);
         }
         // View description
         {
            final UilWcTextField newTextfield = new UilWcTextField("");
            newTextfield.setAttribute("name", CTRL_TF_DESCR);
            newTextfield.setAttribute("size", "50");
            // maxlength limits browser entry to 75 characters. Description is the only field
            // without readonly, so it is the only editable one.
            newTextfield.setAttribute("maxlength", "75");
            _tlcViewDescr = new UilWcLabelledComponent(_lblTfDescr, newTextfield);
         }
         // Date created
         {
            final UilWcTextField newTextfield = new UilWcTextField("");
            newTextfield.setAttribute("name", CTRL_TF_TIME);
            newTextfield.setAttribute("readonly", "");
            newTextfield.setAttribute("size", "50");
            _tlcViewTime = new UilWcLabelledComponent(_lblTfTime, newTextfield);
         }
         // Source Report Name
         {
            final UilWcTextField newTextfield = new UilWcTextField("");
            newTextfield.setAttribute("name", CTRL_TF_REPNAME);
            newTextfield.setAttribute("readonly", "");
            newTextfield.setAttribute("size", "50");
            _tlcRepName= new UilWcLabelledComponent(_lblTfRepName, newTextfield);
         }
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void createControls()");
         return;
      }

      /**
       * Loads labels for internationalization.
       */
      protected void loadLabels() {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "void loadLabels()");
         // Without the service, every label, including the unused panel title, keeps its
         // underscore placeholder.
         if (null == _intlSrvc) {
            if (_isLogging)
               _logTrace.exit(256L, RAS_CLASSNAME, "void loadLabels()");
            return;
         }
         // All six keys are looked up in the same resource class through the shared context.
         _lblTabGenTitle = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_GeneralSheet");
         _lblPanGenTitle = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_GeneralPanel");
         _lblTfName = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_ViewName");
         _lblTfDescr = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_ViewDescription");
         _lblTfTime = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_ViewTime");
         _lblTfRepName = _intlSrvc.getString(_context, ITwhRpiConstants.CR_RESOURCE_CLASS_NAME, "VN_ViewSourceReportName");
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void loadLabels()");
      }

      /**
       * This method generates the code in the head tag for this Property sheet.
       *
       * @param servletContext IUilServletContext.
       * @return String.
       */
      protected String buildHeadContent(IUilServletContext servletContext) {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "String buildHeadContent(IUilServletContext)", servletContext);
         // Head content of the four controls is gathered in the same order as their body rows.
         StringBuffer sb = new StringBuffer(512);
         sb.append(WcWebUtils.getHeadContent(_tlcViewName, servletContext));
         sb.append(WcWebUtils.getHeadContent(_tlcViewDescr, servletContext));
         sb.append(WcWebUtils.getHeadContent(_tlcViewTime, servletContext));
         sb.append(WcWebUtils.getHeadContent(_tlcRepName, servletContext));
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "String buildHeadContent(IUilServletContext)", sb.toString());
         return sb.toString();
      }

      /**
       * This method generates the code in the body tag for this Property sheet.
       *
       * @param servletContext IUilServletContext.
       * @return String.
       */
      protected String buildBodyContent(IUilServletContext servletContext) {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "String buildBodyContent(IUilServletContext)", servletContext);
         StringBuffer sb = new StringBuffer(512);
         // Only the description is refreshed from _view before each render. Name, time and source
         // report name keep the values set when the sheet was constructed.
         setValues(false);
         // The fields sit inside a form named userForm that is sent by post, so their control
         // names are the parameters that handleUserFormSubmit reads.
         sb.append("<FORM method=\"post\" name=\"userForm\">");
         sb.append("<input type=hidden name=\"hiddenname\" value=\"hiddenvalue\"></input>\n");
         sb.append("<TABLE cellspacing=\"1\" cellpadding=\"3\">\n");
         // VIEW NAME
         sb.append("<TR>\n");
         // Each row starts with a fixed 10-pixel spacer cell before the labelled control.
         sb.append("<TD width=\"10\">&nbsp;</TD>\n");
         sb.append("<TD>");
         sb.append(WcWebUtils.getBodyContent(_tlcViewName, servletContext));
         sb.append("</TD>\n");
         sb.append("  </TR>\n");
         // VIEW DESCRIPTION
         sb.append("<TR>\n");
         sb.append("<TD width=\"10\">&nbsp;</TD>\n");
         sb.append("<TD>");
         sb.append(WcWebUtils.getBodyContent(_tlcViewDescr, servletContext));
         sb.append("</TD>\n");
         sb.append("</TR>\n");
         // VIEW TIMESTAMP
         sb.append("<TR>\n");
         sb.append("<TD width=\"10\">&nbsp;</TD>\n");
         sb.append("     <TD>");
         sb.append(WcWebUtils.getBodyContent(_tlcViewTime, servletContext));
         sb.append("</TD>\n");
         sb.append("</TR>\n");
         // SOURCE REPORT NAME
         sb.append("<TR>\n");
         sb.append("<TD width=\"10\">&nbsp;</TD>\n");
         sb.append("     <TD>");
         sb.append(WcWebUtils.getBodyContent(_tlcRepName, servletContext));
         sb.append("</TD>\n");
         sb.append("</TR>\n");

         sb.append("</TABLE>\n");
         sb.append("</FORM>\n");
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "String buildBodyContent(IUilServletContext)", sb.toString());
         return sb.toString();
      }

      /**
       * Fills the controls with the view's values; name, timestamp and
       * source report name only when isInit is true.
       * @param isInit boolean
       */
      protected void setValues(boolean isInit) {
         if (_isLogging)
            _logTrace.entry(128L, RAS_CLASSNAME, "void setValues(boolean)", new Boolean(isInit));
         // View description
         {
            // The description is refreshed on every call, including the call from
            // buildBodyContent, because it is the only field the user can edit.
            final UilWcTextField myComponent = (UilWcTextField) _tlcViewDescr.getComponent();
            // The quotes are added here around the encoded text. For a description Tom's "draft",
            // the attribute value becomes "Tom&#39;s &quot;draft&quot;".
            myComponent.setAttribute("value", "\"" + encodeAttributeValue(_view.getDescription()) + "\"");
            _tlcViewDescr.setComponent(myComponent);
         }
         // Name, timestamp and source report name are filled only during construction, when isInit
         // is true.
         if (true == isInit) {
            // View name
            {
               final UilWcTextField myComponent = (UilWcTextField) _tlcViewName.getComponent();
               myComponent.setAttribute("value", ("\"" + encodeAttributeValue(_view.getName()) + "\""));
               _tlcViewName.setComponent(myComponent);
            }
            // Date
            {
               // Create a locale-specific date formatter
               IWcConsoleContextService consCtxtSrvc = (IWcConsoleContextService) _context.getService(IWcConsoleContextService.class);
               DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, consCtxtSrvc.getConsoleContext(_context).getBrowserLocale());
               long timeInMillis = _view.getTimestamp().getTime();
               // The offset is added to the raw milliseconds before formatting. For example, a
               // timestamp of 1000000 with an offset of 3600000 gives a Date at 4600000 ms, which
               // DateFormat then renders in the JVM default time zone.
               int tz_offset = AppPropHandler.getTZOffset(_context);
               Date d = new Date(timeInMillis + tz_offset);
               // Display the date
               final UilWcTextField myComponent = (UilWcTextField) _tlcViewTime.getComponent();
               // MEDIUM date and time styles are used for both parts of the formatted value.
               myComponent.setAttribute("value", ("\"" + df.format(d) + "\""));
               _tlcViewTime.setComponent(myComponent);
            }
            // Source Report Name
            {
               final UilWcTextField myComponent = (UilWcTextField) _tlcRepName.getComponent();
               // Unlike the other three fields, this one is filled through setText rather than
               // through a value attribute.
               myComponent.setText(_view.getSrcReportName());
               _tlcRepName.setComponent(myComponent);
            }
         }
         if (_isLogging)
            _logTrace.exit(256L, RAS_CLASSNAME, "void setValues(boolean)");
         return;
      }
   } // GeneralPropertySheet

} // ViewNotebook
