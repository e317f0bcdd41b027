/*
 * Shows a centered "Users" caption, a selectable user table and a one-button post form inside a
 * web work area, and closes itself when the form is submitted. The constructor loads the message
 * catalog and the action URL service, then builds the table over the supplied model. On each
 * render, getHeadContribution and getContainerContribution rebuild the markup, and each reuses a
 * single contribution object. buildBodyContent creates the form's action URL once and refreshes
 * the OK label from the catalog. handle reads the posted submitForm value, compares it with that
 * label or with "Cancel", and closes the panel through the work area manager.
 */
package com.syrerio.twh.rpi.security;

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
 * The panel is passed as the component user when the table is built, and as the callback when the
 * form's post URL is created.
 */
class PropertiesUserFUGUIContext extends WcUIContextAdapter 
implements IUilWebComponentUser, IUilWebComponentActionURLCallback
{

	  /**
	     * <code>sClassRevision</code> is used to show code is changed.
	     */
    private static final String sClassRevision =
        "$Revision: @(#) 72 " +
        "1.11 src/com/syrerio/twh/rpi/security/PropertiesUserFUGUIContext.java, twh_rpi, twh_1.1_ode " +
        "02/02/14 14:20:03 $";
	  
	  /**
	     * <code>COPYRIGHT</code> contains the copyrights
	     */
	    private static final String COPYRIGHT = 
	        new String("\n\nLicensed Materials - Property of IBM\n" +
	                "Tivoli Enterprise Data Warehouse, v 1.1.0" + "\n" +
	                "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n" +
	                "US Government Users Restricted Rights - Use, duplication or\n" +
	                "disclosure restricted by GSA ADP Schedule Contract with\n" +
	                "IBM Corp.\n\n");
    
  

  private AddUserTableModel addUserTableModel = null; // model for the displayed user table
  /**
   * buildBodyContent replaces this with the catalog's OK_BUTTON_LABEL text, so handle matches the
   * label of the last rendered button rather than this default.
   */
  private String okButtonText = "OK";
  /**
   * Nothing here rewrites this, so only a submitForm value that is exactly "Cancel" after trimming
   * takes the cancel branch.
   */
  private String cancelButtonText = "Cancel"; 
  private static String className = "PropertiesUserFUGUIContext";
 
  /**
   * Built once in createControls. Each render pulls in its head and body markup, and handle reads
   * its selected rows.
   */
  private UilWebSFTable displayedUserTable = null;
  private SecMessageCatalog msgCatalog = null;
  /**
   * The context given to the constructor, used for every catalog lookup in buildBodyContent.
   */
  private IFmkContext myContext = null;

  private IWcActionURLService actionUrlService = null;
  // The form's action URL, made at the first render and kept for the later ones.
  private IUilActionURL postURL = null;
  
  private static ILogger logger = null;
  private static ILogger trace = null;
  WcHelpContribution help = null;
  
  /**
   * Created on the first getHeadContribution call and updated in place afterwards. The body field
   * below works the same way for getContainerContribution.
   */
  private UilHeadContribution myHeadContribution = null;
  private UilBodyContribution myBodyContribution = null;
  static {
      // The message file is set on the message logger once, at class load, before any instance can
      // log the MSGSRVMISSING key in handle.
      logger = LogManagerFactory.getMessageLogger(
              SecNavigatorConstants.MSGLOGGER_NAME);
      ((ILoggerCfg) logger).setMessageFile(
              SecNavigatorConstants.TMSMESSAGEFILE);
      trace = LogManagerFactory.getTraceLogger(
              SecNavigatorConstants.TRACELOGGER_NAME);
  }
  
  PropertiesUserFUGUIContext(String fuGuiID, IFmkContext context,
                  IFmkFUGUIInitializer initObj,
                  AddUserTableModel addTabelModel)
  {
      super(fuGuiID, context, initObj);
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
     {
         trace.entry(128L,className,
                 "PropertiesUserFUGUIContext");
     }
     // Obtain the resources
     msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE,
             context);
     if ( msgCatalog == null )
     {
         //this is a serious error
         IllegalStateException ise = new IllegalStateException();
         throw ise;
     } 
     // Grab the needed services:
     actionUrlService = (IWcActionURLService) this.getActionContext().getService(
             IWcActionURLService.class);
     // Construction fails with IllegalStateException when the action URL service is absent, so a
     // built instance always holds one.
     if (actionUrlService == null)
     {
         // we should never get here
         IllegalStateException ise = new IllegalStateException();
         throw ise;
     }
     // Both fields must be set before createControls, which reads locale preferences through the
     // catalog and builds the table over addUserTableModel.
     myContext = context;
     addUserTableModel = addTabelModel;
     
     // Create the controls
     createControls(context);
     
     if (loggingFinest)
     {
        trace.exit(256L,className,
                "PropertiesUserFUGUIContext");
     }
      
  }
  private void createControls(IFmkContext context)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
     {
         trace.entry(128L,className,
                 "PropertiesUserFUGUIContext");
     }
     IntlPreferences intlPrefs = msgCatalog.getIntlPrefs(context);
     // The table gets the locale preferences derived from the constructor's context, and this
     // panel as its component user.
     displayedUserTable = new UilWebSFTable(addUserTableModel, this, intlPrefs);
     if (loggingFinest)
     {
        trace.exit(256L,className,
                "PropertiesUserFUGUIContext");
     }
  }
  public UilHeadContribution getHeadContribution(IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
     {
         trace.entry(128L,className,
                 "PropertiesUserFUGUIContext");
     }
    // Build the entire string
    String headContentStr = buildHeadContent(sc);
    if (null == myHeadContribution)
    {
      myHeadContribution = new UilHeadContribution(headContentStr);
    } 
    else
    {
      myHeadContribution.setHeadContent(headContentStr);
    }
    if (loggingFinest)
    {
       trace.exit(256L,className,
               "PropertiesUserFUGUIContext");
    }
    return myHeadContribution;
  }
  public com.syrerio.pfdk.uil.web.IUilContainerContribution 
                             getContainerContribution(
      com.syrerio.pfdk.uil.web.IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
     {
         trace.entry(128L,className,
                 "getContainerContribution");
     }
     String bdyStr = buildBodyContent(sc);
     if (myBodyContribution == null)
     {
       myBodyContribution = new UilBodyContribution(bdyStr);
     } 
     else
     {
       myBodyContribution.setBodyContent(bdyStr);
     }
     if (loggingFinest)
     {
         trace.exit(256L,className,
         "getContainerContribution");
     }
     return myBodyContribution;
  }
  public void handle(IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "handle");
      }     
      // The submit button is named submitForm, so its value is the label text that was rendered on
      // it.
      String paramValue = sc.getParameter("submitForm");
      if(loggingFinest)
      {
          trace.text(1024L, className, "handle", 
                     "AddUserFUGUI handle: Param value='"+paramValue+"'");
      }
      // A missing or blank value is only traced, and the panel stays open.
      if (null == paramValue || 0 >= paramValue.trim().length())
      {
          if(loggingFinest)
          {
              trace.text(1024L, className, "handle",
                      "Something wrong - paramValue was null or had zero length");
          }
      }
      else
      {
          // Trimming lets " OK " match "OK". The OK and Cancel checks below are independent ifs,
          // not an else chain.
          paramValue = paramValue.trim();
          if(true==paramValue.equals(okButtonText))
          {
              /* This is the section where we would do all the work for the ok button */
              IFmkActivationManagerService amSvc =
                  (IFmkActivationManagerService)this.getActionContext().getService(
                  IFmkActivationManagerService.class);
              // Without the activation manager the panel logs MSGSRVMISSING and returns without
              // closing, so a repeated click logs again.
              if (amSvc == null)
              { 
                  if (loggingFinest)
                  {
                      trace.text(1024L, className, "handle",
                            "AddUserFUGUI handle: Cannot load activation manager service");
                  }
                  logger.message(4L,
                          className, "handle",
                          "MSGSRVMISSING");
                  
                  return;
              }
              int selectedRowArray[] = null;
              selectedRowArray = ((UilMCSFTable)displayedUserTable).getSelectedRows();
              // Either way the panel closes. The selected indices only go to the trace, one line
              // per row; for example, rows 0 and 2 give two trace lines.
              if((selectedRowArray == null) || (selectedRowArray.length == 0))
              {
                  closeGUI();
              }
              else
              {
                  if(loggingFinest)
                  {
                      for( int i=0; i<selectedRowArray.length; i++ )
                      {
                          trace.text(1024L, className, "handle","This row was selected: "+selectedRowArray[i]);
                      }
                  }

                  closeGUI();
              }
              
          }
          if(true==paramValue.equals(cancelButtonText))
          {
              closeGUI();
          }
          if(loggingFinest)
          {
              trace.exit(256L,className,
                      "handle");
          }
      }
  }
  /**
   * Returns null when the action URL service is unavailable.
   */
  public IUilActionURL createActionURL(IUilWebComponentActionURLCallback iUilCbk, 
          Properties props)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "createActionURL");
      }
      // The component callback is converted with WcWebUtils, and the service builds the URL
      // against this panel's action context with the given properties.
      if (actionUrlService != null)
      {
          IWcUIContextActionURLCallback callback =
              WcWebUtils.getUIContextActionURLCallback(iUilCbk);
          if (loggingFinest)
          {
              trace.exit(256L,className,
              "createActionURL");
          }
          return actionUrlService.createUIContextActionURL( getActionContext(), 
                  this, callback, props);
      }
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "createActionURL");
      }
      return null;
  }
  /**
   * Only traces. The URL object is left as is, and postURL keeps referring to it.
   */
  public void destroyActionURL(IUilActionURL urlObject)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "destroyActionURL");
      }
      // The service reference is kept, so later createActionURL calls still return a URL.
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "destroyActionURL");
      }
  }
  /**
   * Only traces. No event source is recorded, so deregistering has nothing to undo.
   */
  public void registerDynamicUpdateEventSource(
          IUilDynamicUpdateEventSource component)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "registerDynamicUpdateEventSource");
      }
      
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "registerDynamicUpdateEventSource");
      }
  }
  public void deregisterDynamicUpdateEventSource(
          IUilDynamicUpdateEventSource component)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "deregisterDynamicUpdateEventSource");
      }
      
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "deregisterDynamicUpdateEventSource");
      }
  }
  
  private void closeGUI()
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
                  "closeGUI");
      }
      IWcWorkAreaManager workAreaMgr = (IWcWorkAreaManager)this.getActionContext().getService(
              IWcWorkAreaManager.class);
      // If the work area manager is unavailable, the call returns quietly and the panel stays
      // open.
      if (null != workAreaMgr )
      {
          workAreaMgr.close(this);
      }
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "closeGUI");
      }
  }
  protected String buildBodyContent(IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
          "buildBodyContent");
      }
      // The post URL is created at the first render and kept: the page still shown posts to it
      // after a row click rebuilt this panel behind it.
      StringBuffer buf = new StringBuffer(800);
      if (postURL == null)
      {
          // The panel passes itself as the callback and passes null properties.
          postURL = createActionURL(this, null);
      }
     
      //create Table
      buf.append("<table align=\"center\">");
      buf.append("<tr><td> ");
      String dispStr = null;
      dispStr = msgCatalog.getMessage(myContext, "FUGUI_CAPTION_PROPERTIESUSERS",
              "Users");
      buf.append("<b>"+dispStr+"</b>");
      buf.append("</table>");
      //Renders the table
      buf.append(WcWebUtils.getBodyContent(displayedUserTable, sc));
      //Creates a form 
      buf.append("<FORM name=\"CRForm\" method=\"post\" action=\"" +
              postURL.toString(sc) + "\" >\n");
      //inserts the form data
      buf.append("<table align=\"center\">");
      buf.append("<tr><td>");
      buf.append("\n  ");
      // Refreshed on every render, so handle compares the posted value with the same localized
      // label the button shows.
      okButtonText = msgCatalog.getMessage(myContext,"OK_BUTTON_LABEL", "OK");
      buf.append("<input type=\"submit\" value=\"" + okButtonText + "\" "+"name=\""+
              "submitForm"+"\""+">");
      buf.append("\n ");
      buf.append("</table>");
      buf.append("\n ");
      buf.append("</FORM>\n");
      // Narrow the third 100% wide element and center the first left-aligned one
      String str = buf.toString();
      // The markup appended above contains no width="100%", so all three matches come from the
      // table's rendered body. At least three must exist, because a -1 from indexOf would become
      // an invalid index for replace.
      int loc1 = str.indexOf("width=\"100%\"");
      int loc2 = str.indexOf("width=\"100%\"", loc1+1);
      int loc3 = str.indexOf("width=\"100%\"", loc2+1);
      // width="100%" and width="25%" followed by a space are both 12 characters, so the
      // replacement keeps the buffer length unchanged.
      buf.replace(loc3, (loc3+12), "width=\"25%\" ");
      
      str = buf.toString();
      // Only the table markup can contain align="left", and only its first match is rewritten.
      loc1 = str.indexOf("align=\"left\"");
      // Worked example: align="left" is 12 characters and align="center" is 14. Inserting 4 spaces
      // after the match makes 16 characters, and replacing the first 14 leaves align="center"
      // followed by two spaces, with the rest of the tag intact.
      buf.insert(loc1+12, "    ");
      buf.replace(loc1, loc1+14, "align=\"center\"");
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "buildBodyContent");
      }
      return buf.toString();
  }
  protected String buildHeadContent(IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
          "buildHeadContent");
      }
      StringBuffer buf = new StringBuffer(512);
      
      String headContent = WcWebUtils.getHeadContent(displayedUserTable, sc);
      // A null head from the table yields an empty string rather than null.
      if ( null != headContent)
         {
                buf.append(headContent);
         }
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "buildHeadContent");
      }
      return buf.toString();
  }
  public WcHelpContribution getHelpContribution(IUilServletContext sc)
  {
      boolean loggingFinest = trace.isLogging();
      if (loggingFinest)
      {
          trace.entry(128L,className,
          "getHelpContribution");
      }
      // A single contribution with a fixed help ID is created lazily and returned on every later
      // call.
      if (help == null)
      {
          help = new WcHelpContribution("cdw_sec_dlg_usersprops");
      }
      if (loggingFinest)
      {
          trace.exit(256L,className,
          "getHelpContribution");
      }
      return help;
  }
}
