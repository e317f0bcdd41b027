/*
 * Renders a FUGUI dialog that shows a user table above a form with OK and Cancel buttons, and
 * closes the dialog when either button is posted back. The constructor resolves the message
 * catalog and the action URL service, then builds the table model and its web table. The framework
 * asks getHeadContribution and getContainerContribution for markup. buildBodyContent gets a
 * post-back URL from createActionURL and stores the catalog's button labels in fields. handle
 * compares the posted submitForm value against those stored labels, so a body render must come
 * before handling for translated labels to match; on a match, closeGUI asks the work area manager
 * to close this context.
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

/**
 * UI Context for the DataMart properties FUGUI.
 * 
 * Shows a table of users together with an OK and a Cancel button;
 * either button closes the FUGUI.
 */
class DataMartPropertiesFUGUIContext extends WcUIContextAdapter 
   implements IUilWebComponentUser, IUilWebComponentActionURLCallback {

	private final static String sClassRevision = "$Revision: @(#) 37 1.11 src/com/syrerio/twh/rpi/security/DataMartPropertiesFUGUIContext.java, twh_rpi, twh_1.1_ode 02/02/14 13:25:53 $";
    private final static String COPYRIGHT = "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "Tivoli Enterprise Data Warehouse, v 1.1.0\n" +
        "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.\n" +
        "\n";  
     
  /**
   * Web table built over addUserTableModel in createControls; it supplies the head and body markup
   * and, cast to UilMCSFTable, the selected rows that handle reads.
   */
  private UilWebSFTable displayedUserTable = null;
  private AddUserTableModel addUserTableModel = null;
  
  /**
   * Resolved once in the constructor, which throws if it is missing, and used by createActionURL
   * for the form's action URL.
   */
  private IWcActionURLService actionUrlService = null;

  /**
   * Created on the first render and afterwards only refilled with new content, so each render
   * returns the same contribution object.
   */
  private UilHeadContribution myHeadContribution = null;
  private UilBodyContribution myBodyContribution = null;

  private SecMessageCatalog msgCatalog = null;
  /**
   * Framework context kept for the catalog lookups of the caption and the button labels.
   */
  private IFmkContext myContext = null;
  
  /**
   * Defaults until buildBodyContent replaces them with catalog labels; handle matches the posted
   * button value against these, so they must equal what the last rendered form showed.
   */
  private String okButtonText = "OK";
  private String cancelButtonText = "Cancel";
  
  /**
   * Static class name used as the source in every trace record of this class.
   */
  private static String className = "DataMartPropertiesFUGUIContext";
  private static ILogger logger = null;
  private static ILogger trace  = null;

  static {
    // Loggers are set up once when the class loads: the message logger gets its message file, and
    // the trace logger's IGate state decides in each method whether entry, exit and text records
    // are written.
    logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
    ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
    
    trace  = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
  }
  
  /**
   * Constructor - sets up the message catalog, gets the action URL
   * service and creates the controls.
   */
  DataMartPropertiesFUGUIContext(String className, 
                                     IFmkContext fwkContext, 
                                     IFmkFUGUIInitializer guiInitializer) {
    super(className, fwkContext, guiInitializer);
    // Read once per call, so the entry and exit records of one call are both written or both
    // skipped.
    boolean entryExitDebug = ((IGate)trace).isLogging();

    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className, 
                                "DataMartPropertiesFUGUIContext");

    this.myContext = fwkContext;

    this.msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, fwkContext);
    if (this.msgCatalog == null)
      throw new IllegalStateException();
    
    // Get the action URL service
    this.actionUrlService = (IWcActionURLService)((WcUIContextAdapter)this).getActionContext().getService(
      IWcActionURLService.class);

    // A missing service stops construction, and the field is not assigned anywhere else, so any
    // constructed instance has it.
    if (this.actionUrlService == null)
      throw new IllegalStateException();

    // Must run after msgCatalog is set, because createControls reads the international preferences
    // from the catalog.
    createControls(fwkContext);

    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className, 
                 "DataMartPropertiesFUGUIContext");

  } // ctor(...)

  /**
   * Create the controls - the table model and the WebSFTable
   * that displays it on the panel
   */
  private void createControls(IFmkContext fwkContext)    
  {
    // The table model and web table are built only here, once per context; the web table is given
    // this context as its component user.
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className, "createControls");

    // Create table model
    addUserTableModel = new AddUserTableModel(fwkContext);
 
    // Get the international preferences for the table
    IntlPreferences intlPrefs = msgCatalog.getIntlPrefs(fwkContext);

    // Create table for the dialog
    displayedUserTable = new UilWebSFTable(addUserTableModel, this, intlPrefs);
    
    if (entryExitDebug) 
      trace.exit(256L, DataMartPropertiesFUGUIContext.className, "createControls");
  }

   
  /**
   * The IUilWebComponentUser method - gets the html head content for the 
   * rendered output.
   */
  public UilHeadContribution getHeadContribution(IUilServletContext context)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "getHeadContribution");
  
    // Rebuilt on every call from the table's current head markup.
    String headContentString = buildHeadContent(context);

    if (null == myHeadContribution)
      myHeadContribution = new UilHeadContribution(headContentString);
    else
      myHeadContribution.setHeadContent(headContentString);

    if (entryExitDebug)
    {
      trace.text(1024L, DataMartPropertiesFUGUIContext.className,
                    "getHeadContribution", "Head content = " + headContentString);

      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                 "getHeadContribution");
    }
  
    return myHeadContribution;
  } // getHeadContribution(...)

  /**
   * The IUilWebComponentUser method - gets the html body content
   * for the rendered output.
   */
  public IUilContainerContribution getContainerContribution(IUilServletContext context)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();

    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "getContainerContribution");

    // Rebuilt on every call, so the labels and table rows reflect the latest catalog lookups and
    // model state.
    String bodyContentString = buildBodyContent(context);
  
    if (myBodyContribution == null)
      myBodyContribution = new UilBodyContribution(bodyContentString);
    else
      myBodyContribution.setBodyContent(bodyContentString);

    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "getContainerContribution");
  
    return myBodyContribution;
  } // getContainerContribution(...)


  /**
   * Handles the submitted form - the OK and the Cancel button
   * both close the FUGUI.
   */
  public void handle(IUilServletContext servletContext)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "handle");

    // Both buttons post under the name submitForm, so the value, which is the button's label,
    // tells them apart.
    String paramValue = servletContext.getParameter("submitForm");
    if (entryExitDebug)
      trace.text(1024L, DataMartPropertiesFUGUIContext.className,
                    "handle", "AddUserFUGUI handle: Param value='" + paramValue + "'");

    // Check to see if a button was submitted
    if ((null != paramValue) && 
        (0 < paramValue.trim().length()) )
    {
      // The trimmed value is compared exactly, case included, against the labels stored by the
      // last buildBodyContent; a value matching neither falls through both tests and the dialog
      // stays open.
      String param = paramValue.trim();

      if (true == param.equals(okButtonText))
      {
 
        // Get the activation manager service
        IFmkActivationManagerService activationService = (IFmkActivationManagerService)((WcUIContextAdapter)this).getActionContext().getService(
          IFmkActivationManagerService.class);
      
        // Without the activation manager service the method returns here, without closing the
        // dialog and without the trace exit record.
        if (null == activationService)
        {
          // Can't load the activation service - so exit
          if (entryExitDebug)
            trace.text(1024L, DataMartPropertiesFUGUIContext.className,
                          "handle", "AddUserFUGUI handle: Cannot load activation manager service");
          return;
        }
 
  
        // Get the table rows that are selected from the displayedUserTable model
        int[] selectedRows = ((UilMCSFTable)displayedUserTable).getSelectedRows(); 
       
        // An empty selection and a non-empty one both end in closeGUI; the selected row indices
        // are only traced.
        if ((selectedRows == null) || (selectedRows.length == 0)) 
        {
          //No selection - close
          closeGUI();
        }
        else
        {
          // Trace the selected rows
          for (int i=0; i< selectedRows.length; i++)
          {
            if (entryExitDebug)
              trace.text(1024L, DataMartPropertiesFUGUIContext.className,
                            "handle", "This row was selected: " + selectedRows[i]);
          }
          
          closeGUI();
        }
      } // if true == param.equals(okButtonText)
     
      // Check to see if the cancel button was selected
      if (true == param.equals(cancelButtonText))
      {
        closeGUI();
      } 

      if (entryExitDebug)
        trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                                 "handle"); 
    }
    else
    {
      // A missing or blank submitForm value only produces a trace line; nothing is closed.
      if (entryExitDebug)
         trace.text(1024L, DataMartPropertiesFUGUIContext.className,
                    "handle", "Something wrong, paramValue was null or 0 length.");
      
    }  
  } // handle


  /**
   * Close the current FUGUI
   */
  private void closeGUI()
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "closeGUI");
  
    // Close the window
    IWcWorkAreaManager workAreaManager = 
      (IWcWorkAreaManager)((WcUIContextAdapter)this).getActionContext().getService( 
       IWcWorkAreaManager.class);
    // When no work area manager is available, closeGUI returns without closing anything.
    if (null != workAreaManager)
      workAreaManager.close(this);

    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "closeGUI");
  }

  

  /**
   *  Returns an action URL.
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback callback, 
                                             Properties   properties)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "createActionURL");

    // Returns null when the action URL service is unavailable.
    if (actionUrlService != null)
    {
      // The component callback is wrapped into a UI context callback, and the service then builds
      // a URL bound to this context's action context.
      IWcUIContextActionURLCallback uiCallback = 
        WcWebUtils.getUIContextActionURLCallback(callback);
        
      if (entryExitDebug)
        trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                                 "createActionURL");

      return actionUrlService.createUIContextActionURL( 
        ((WcUIContextAdapter)this).getActionContext(), this, uiCallback, properties);
    }
        
    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "createActionURL");

    return null;
  }  // createActionURL

  /**
   * Destroys an IUilActionURL.
   */
  public void destroyActionURL(IUilActionURL actionURL)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "destroyActionURL");
    // The service reference is kept, so later createActionURL calls still return a URL.

    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "destroyActionURL");
  } // destroyActionURL(...)

  /**
   * Registers a dynamic update request source.
   */
  public void registerDynamicUpdateEventSource(IUilDynamicUpdateEventSource updateEventSource)
  {
    // Only trace records are written; no event source is stored, so deregistering below has
    // nothing to remove.
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "registerDynamicUpdateEventSource");

    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "registerDynamicUpdateEventSource");
  }


  /**
   * Removes a dynamic update request source from the register.
   */
  public void deregisterDynamicUpdateEventSource(IUilDynamicUpdateEventSource updateEventSource)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "deregisterDynamicUpdateEventSource");
    
    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "deregisterDynamicUpdateEventSource");
  }

  /**
   *  Builds the html body content: caption, user table and the form
   *  with the OK and Cancel buttons.
   */

  protected String buildBodyContent(IUilServletContext context)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "buildBodyContent");

    StringBuffer bodyContent = new StringBuffer(800);
    
    // Passing this as the callback makes the form post back to this context, where handle reads
    // the pressed button.
    IUilActionURL dismissURL = createActionURL (this, null);       
    

    // main table
    bodyContent.append("<table align=\"center\">");

      bodyContent.append("<tr><td> ");

      String tmpStr = msgCatalog.getMessage(myContext, 
          "FUGUI_CAPTION_ADDUSERS", "Add Users");
      bodyContent.append("<b>" + tmpStr + "</b>");

    bodyContent.append("</table>");
    
    // The user table's markup goes between the caption table and the form; the width and align
    // rewrites at the end act on this markup.
    bodyContent.append(
        WcWebUtils.getBodyContent(this.displayedUserTable, context));
        
    bodyContent.append("<FORM name=\"CRForm\" method=\"post\" action=\""
        + dismissURL.toString(context) + "\" " + ">\n");
    bodyContent.append("<table align=\"center\">");
    
    bodyContent.append("<tr><td>");
    
    bodyContent.append("\n  ");
    
    // We need to get two button labels: OK and Cancel
    okButtonText = msgCatalog.getMessage(myContext, "OK_BUTTON_LABEL", "OK");
    bodyContent.append("<input type=\"submit\" value=\""
        + okButtonText + "\"" + " name=\"" + "submitForm" + "\"" + ">");

    bodyContent.append("\n ");
    // Both label fields are overwritten on each render, so handle compares against the labels of
    // the most recent form.
    cancelButtonText = msgCatalog.getMessage(myContext, "CANCEL_BUTTON_LABEL", "Cancel");
    bodyContent.append("<input type=\"submit\" value=\""
        + cancelButtonText + "\"" + " name=\"" + "submitForm" + "\"" + ">");
    
    bodyContent.append("</table>");

    bodyContent.append("\n ");
    bodyContent.append("</FORM>\n");
        
    //
    // Narrow the third 100% width to 25% and center the left aligned part
    //
    String myTableString = bodyContent.toString();
  
    // Each search starts one past the previous match, so thirdOccur is the third width="100%" in
    // the whole buffer; the caption and button tables written here carry no width, so the matches
    // come from the table markup.
    int firstOccur = myTableString.indexOf("width=\"100%\"");
    int secondOccur = myTableString.indexOf("width=\"100%\"", firstOccur + 1);
    int thirdOccur = myTableString.indexOf("width=\"100%\"", secondOccur + 1);

    // The 12-character width="100%" is swapped for width="25%" plus a space, also 12 characters,
    // so the buffer length and later indices do not shift.
    bodyContent.replace(thirdOccur, thirdOccur+12, "width=\"25%\" ");
        
    String theNewText = bodyContent.toString();
    // Example: align="left" is 12 characters; inserting four spaces after it gives 16, and
    // replacing the first 14 of those with the 14-character align="center" leaves that attribute
    // followed by two spaces. Only the first align="left" in the buffer changes.
    int myIndex = theNewText.indexOf("align=\"left\"");
    bodyContent.insert(myIndex + 12, "    ");
    bodyContent.replace(myIndex, myIndex + 14, "align=\"center\"");
 
    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "buildBodyContent");
                    
    return bodyContent.toString();
  }   // buildBodyContent()


  /**
   *  Builds the head content, which is the head content
   *  of the user table.
   */

  protected String buildHeadContent(IUilServletContext context)
  {
    boolean entryExitDebug = ((IGate)trace).isLogging();
    if (entryExitDebug)
      trace.entry(128L, DataMartPropertiesFUGUIContext.className,
                                "DataMartPropertiesFUGUIContext");

    StringBuffer headBuffer = new StringBuffer(512);
    String tableHeadContent = WcWebUtils.getHeadContent(this.displayedUserTable, context);
    // A null head from the table yields an empty string rather than null.
    if (null != tableHeadContent)
      headBuffer.append(tableHeadContent);
      
    if (entryExitDebug)
      trace.exit(256L, DataMartPropertiesFUGUIContext.className,
                               "DataMartPropertiesFUGUIContext");

    return headBuffer.toString();
  }   // buildHeadContent()

} // DataMartPropertiesFUGUIContext
