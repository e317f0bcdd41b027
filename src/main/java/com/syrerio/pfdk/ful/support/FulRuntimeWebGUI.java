package com.syrerio.pfdk.ful.support;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.external.IWcActionURLService;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class is a simple web GUI that shows runtime properties and
 * exercises various actionURLs to generate messages.
 * 
 * <p>NOTE: This class must have void-ctor</p>
 */

public class FulRuntimeWebGUI extends WcUIContextAdapter
  implements IFmkFUGUILoadable, IScFUGUI
{
  /**
   * Copyright.
   */
  private final static String COPYRIGHT = 
  "\n\nLicensed Materials - Property of Example Vendor" +
  "\nTivoli Presentation Services" +
  "\nRelease 2.2" +
  "\n(C) Copyright Example Vendor 2001. All rights reserved." +
  "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
  "\n\n";

  /**
   * Class name string.
   */
  private final static String CLASSNAME = "FulRuntimeWebGUI";

  /**
   * Method name string.
   */
  private final static String CTOR = "FulRuntimeWebGUI()";

  // NON STATICS
  
  private String myName_ = "Web Console Runtime Status GUI";
  private final String DEFAULT_BODY_ATTRIBS = "text=\"#000000\" "
                  + "bgcolor=\"#F0F0F0\" "
                  + "link=\"#0000EE\" "
                  + "vlink=\"#551A8B\" "
                  + "alink=\"#FF0000\" "
                  + "LEFTMARGIN=\"10\" "
                  + "RIGHTMARGIN=\"10\" "
                  + "TOPMARGIN=\"10\" "
                  + "BOTTOMMARGIN=\"10\"";
  private FulRuntimeFUImpl           fuImpl_ = null;
  private UilBodyContribution  body_ = null;
  private UilHeadContribution  head_ = null;
  /**
   * Slot 0 holds the URL with an unrecognized message ID, and slots 1 to 4 hold info, warning,
   * error and decision. All five stay null until the body is first built.
   */
  private IUilActionURL[] actionURLs_ = new IUilActionURL[5];
  private IWcActionURLService  aurlSvc_ = null;
  private String               tableHeader_ = "   <center><table BORDER=1 COLS=3 WIDTH=\"600\" >\n"
                                            +"   <tr VALIGN=CENTER BGCOLOR=\"#FFCCCC\">\n"
                                            +"   <th WIDTH=\"30\">#</th>\n"
                                            +"   <th WIDTH=\"170\">Property Name</th>\n"
                                            +"   <th WIDTH=\"400\">Value</th>\n"
                                            +"   </tr>\n";

  // RUNTIME simulations
  private final String MSG_BTN_ID = "MsgButtonID";
  private final String INFO = "info";
  private final String WARNING = "warning";
  private final String ERROR = "error";
  private final String DECISION = "decision";
  private Date                 date_ = new Date();
  /**
   * One callback serves all five action URLs and dispatches on MSG_BTN_ID, ignoring case. A
   * request without that parameter does nothing, and any other value is only logged.
   */
  private IUilWebComponentActionURLCallback callback_ =
      new IUilWebComponentActionURLCallback() 
      {
        public void handle(IUilServletContext context)
        {
          String msgID = context.getParameter(MSG_BTN_ID);
          if (msgID != null)
          {
            if (msgID.equalsIgnoreCase(INFO))
            {
              fuImpl_.showMsg("INFO_MSG", false, false);
            } 
            else if (msgID.equalsIgnoreCase(WARNING)) 
            {
              fuImpl_.showMsg("WARNING_MSG", false, false);
            } 
            else if (msgID.equalsIgnoreCase(ERROR)) 
            {
              // Only the error message passes isError true.
              fuImpl_.showMsg("ERROR_MSG", true, false);
            } 
            else if (msgID.equalsIgnoreCase(DECISION)) 
            {
              // wait is true here, so showMsg shows the YES/NO dialog. Its return value is not
              // used.
              fuImpl_.showMsg("DECISION_MSG", false, true);
            } 
            else 
            {
              PfUnitTest.debug("G>>> Unrecognized value = " + msgID);
            }
          }
        }
      };

  /**
   * Called for FUGUI context initialization.
   *
   * @param context
   *      Context associated with this GUI.
   * @param guiInitializer
   *      IFmkFUGUIInitializer containing FUCommand, FUDef and FUImpl.
   */
  public void init(IFmkContext context, IFmkFUImpl impl,
                   Object guiId, IFmkFUGUIInitializer guiInitializer)
  {
    // guiInitializer must be non-null because getDisplayName is called on it unconditionally.
    // context may be null; aurlSvc_ then stays null, every action URL slot stays null and the
    // page has no message links.
    super.setGuiInitializer(guiInitializer);

    if (context != null)
    {
      aurlSvc_ = (IWcActionURLService)context.getService(IWcActionURLService.class);
    }

    // prefer the initializer's display name when it has one
    String guiDispText = guiInitializer.getDisplayName();
    // A non-null display name replaces the default myName_, which getText returns.
    if (guiDispText != null)
       myName_ = guiDispText;

    // grab impl
    fuImpl_ = (FulRuntimeFUImpl)impl;

    // store the action context
    super.setActionContext(context);
  }

  /**
   * Shows the GUI in the work area.
   */
  public void present()
  {
      ((IWcWorkAreaManager)super.getActionContext().getService(IWcWorkAreaManager.class)).present(this);
  }

  /**
   * IScCloseable method to close the GUI in the work area.
   */
  public void close()
  {
    ((IWcWorkAreaManager)super.getActionContext().getService(IWcWorkAreaManager.class)).close(this);
  }

  ///////////////////////////////////////////////////
  // IWcUIContext
  ///////////////////////////////////////////////////

  /**
   * Get an array of actionURLs.
   * 
   * @param context the servlet context
   */
  public IUilActionURL[] getActionURLs(IUilServletContext context)
  {
      // Returns the live array. Before getContainerContribution has run, every entry is null.
      return actionURLs_;
  }

  /**
   * Get the head contributions
   * 
   * @return UilHeadContribution
   */
  public UilHeadContribution getHeadContribution(IUilServletContext context)
  {
    // Built on first request and reused afterwards.
    if (head_ == null)
    {
      String title = null;

      title = "     <title>Web Console Runtime Page</title>";
      head_ = new UilHeadContribution(title);
    }
    return head_;
  }

  /**
   * Get the container contributions
   * 
   * @return UilBodyContribution
   */
  public IUilContainerContribution getContainerContribution(
                                             IUilServletContext context)
  {
    // The body is built only once per instance. The property tables are a snapshot from the first
    // render, and the action URLs are created only then, so later renders show the same content.
    if (body_ == null)
    {
      boolean showTable = true;
      boolean showOther = true;

      // see DEFAULT_BODY_ATTRIBS
      String ba = DEFAULT_BODY_ATTRIBS;
      // This must run before the contribution is built, because it also fills actionURLs_, which
      // getActionURLs returns.
      String bodyContents = createBodyContent(context, showTable, showOther);
      body_ = new UilBodyContribution(bodyContents);

      // set some reasonable values:
      body_.setAttribute("text", "#000000");
      // These are the same values as in DEFAULT_BODY_ATTRIBS, set one by one.
      body_.setAttribute("bgcolor", "#F0F0F0");
      body_.setAttribute("link", "#0000EE");
      body_.setAttribute("vlink", "#551A8B");
      body_.setAttribute("alink", "#FF0000");
      body_.setAttribute("LEFTMARGIN", "10");
      body_.setAttribute("RIGHTMARGIN", "10");
      body_.setAttribute("TOPMARGIN", "10");
      body_.setAttribute("BOTTOMMARGIN", "10");
    }
    return body_;
  }

  /**
   * Get the name of this treeitem
   * @return string
   */
  public String getText()
  {
    return myName_;
  }

  // PRIVATE stuff
  /**
   * Create the HTML body - the meat of the page
   * @return String
   */
  private String createBodyContent(IUilServletContext context, boolean showPrpts, 
                   boolean showOther)
  {
      StringBuffer content = new StringBuffer(2048);
      
      // give ourselves some breathing room from the top
      content.append("   <br><br>\n");
      
      if (showPrpts)
      {
        // JVM Properties
        content.append("   <b><font color=\"#0000F0\" size=+1>JVM (WebConsole) Properties:</font></b><br>\n");
        // tableHeader_ opens both <center> and <table>. Each section must close both, as the line
        // after the rows does.
        content.append(tableHeader_);
        content.append(
           createTableEntriesFor(collectJVMProperties()));
        content.append("   </table></center>\n");
      
        content.append("   <br><br>\n");
      
        // Servlet Properties
        content.append("   <b><font color=\"#0000F0\" size=+1>Servlet Properties:</font></b><br>\n");
        content.append(tableHeader_);
        content.append(
           createTableEntriesFor(collectServletProperties(context)));
        content.append("   </table></center>\n");
      
        content.append("   <br><br>\n");
      
        // Session Properties
        content.append("   <b><font color=\"#0000F0\" size=+1>Session Properties:</font></b><br>\n");
        content.append(tableHeader_);
        content.append(
           createTableEntriesFor(collectSessionProperties(context)));
        content.append("   </table></center>\n");
      }

      // other blah - ActionURLs etc.
      content.append("   <br><br>\n");
      if (showOther)
      {
        content.append(createOtherStuff(context));
      }
      content.append("<br><br>\n");

      return content.toString();
  }

  /**
   * Given a properties, create the contents of a set of HTML table rows:
   * the key-value pairs listed between <tr>'s.  
   * @return String
   */
  private String createTableEntriesFor(Properties prpts)
  {
      String tableRows = "";
      // A null or empty Properties gives "", so the section shows the header row only. This is the
      // case for non-WcServletContext contexts.
      if (prpts != null && !prpts.isEmpty()) 
      {
        String keyStr = null;
        String valStr = null;
        int entryNum = 0;
        Set prptKeys = prpts.keySet();
        for (Iterator iterator = prptKeys.iterator(); iterator.hasNext();) 
        {
          Object prptKey = iterator.next();
          Object val = prpts.get(prptKey);
          keyStr = (prptKey==null? "&nbsp;" : escapeHtml(prptKey));
          valStr = (val==null? "&nbsp;" : escapeHtml(val));
          // Pre-increment numbers the rows from 1. Row order follows the Hashtable key iteration,
          // which is not sorted.
          tableRows += "   <tr VALIGN=CENTER> <td>" + (++entryNum ) + "</td> <td>"
              + keyStr + "</td> <td>" + valStr + "</td></tr>\n";
        }
      } 
      return tableRows;
  }

  /**
   * Escapes HTML special characters of a value shown in a table cell.
   * @return String
   */
  private static String escapeHtml(Object value)
  {
      // Non-String values such as Date go through toString here.
      String text = String.valueOf(value);
      StringBuffer escaped = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        // Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. All other characters pass through
        // unchanged.
        switch (c)
        {
          case '<': escaped.append("&lt;"); break;
          case '>': escaped.append("&gt;"); break;
          case '&': escaped.append("&amp;"); break;
          case '"': escaped.append("&quot;"); break;
          default: escaped.append(c);
        }
      }
      return escaped.toString();
  }

  /**
   * Method collectJVMProperties a set of JVM Properties
   * @return Properties
   */
  private Properties collectJVMProperties()
  {
      // System.getProperties returns the JVM's own Properties object, so a copy is filled and the
      // entries added below stay out of the system properties.
      Properties jvmProperties = new Properties();
      jvmProperties.putAll(System.getProperties());
      Runtime rt = Runtime.getRuntime();
      date_.setTime(System.currentTimeMillis());
      jvmProperties.put("System Time", date_);
      // The values are divided by 1,000,000 and truncated. For example, 268435456 bytes shows as
      // 268 MB.
      jvmProperties.put("Total Memory in JVM", "" + (rt.totalMemory() / 1000000) + " MB");
      jvmProperties.put("Free Memory in JVM", "" + (rt.freeMemory() / 1000000) + " MB");
      return jvmProperties;
  }

  /**
   * Method collect servlet properties
   * @return Properties
   */
  private Properties collectServletProperties(IUilServletContext context)
  {
      Properties servletProps = null;

    if (context != null)
    {
      // Only a WcServletContext yields properties. Any other context returns null, which renders
      // as an empty table.
      if (context instanceof WcServletContext)
      {
        servletProps = new Properties();
        
        WcServletContext wc_servletContext = (WcServletContext)context;
        HttpServletRequest servletRequest =  wc_servletContext.getHttpRequest();
        wc_servletContext.getHttpResponse();

        String webServerURL =  wc_servletContext.getWebServerURL();
        if (webServerURL != null)
          servletProps.put("Web Server URL", webServerURL);
        String servletURL =  wc_servletContext.getServletURL();
        if (servletURL != null)
          servletProps.put("Servlet URL", servletURL);

        if (servletRequest != null)
        {
          String theMethod = servletRequest.getMethod(); 
          if (theMethod != null)
              servletProps.put("HTTP Request Method", theMethod);
            
          String theCType = servletRequest.getContentType(); 
          if (theCType != null)
              servletProps.put("HTTP Request Content Type", theCType);
          
          // The servlet API reports -1 when the length is unknown, which shows as "-1 Bytes".
          servletProps.put("HTTP Request Content Length", servletRequest.getContentLength() + " Bytes");
          String theCEncoding = servletRequest.getCharacterEncoding();
          if (theCEncoding != null)
            servletProps.put("HTTP Request CharacterEncoding", theCEncoding);
          String theAuthType = servletRequest.getAuthType(); 
          if (theAuthType != null)
            servletProps.put("HTTP Request AuthorizationType", theAuthType);

          String remoteUser = servletRequest.getRemoteUser();
          if (remoteUser != null)
            servletProps.put("Remote User", remoteUser);
          // remoteUser is reused here for host and address.
          remoteUser = servletRequest.getRemoteHost();
          if (remoteUser != null)
            servletProps.put("Remote Host", remoteUser);
          remoteUser = servletRequest.getRemoteAddr();
          if (remoteUser != null)
            servletProps.put("Remote IP Address", remoteUser);

            // Each header becomes its own entry with a prefix. A repeated header shows only the
            // value getHeader returns.
            Enumeration headerNames = servletRequest.getHeaderNames();
            while (headerNames.hasMoreElements()) 
            {
              String headerNameString = (String)headerNames.nextElement();
              String headerValueString = servletRequest.getHeader(headerNameString); 
              if (headerValueString != null)
                servletProps.put("HTTP Request Header: "+headerNameString, headerValueString);
            }
          
        }
      }
    }
    return servletProps;
  }

  /**
   * Method collect Session properties
   * @return Properties
   */
  private Properties collectSessionProperties(IUilServletContext context)
  {
      Properties servletSessionProps = null;

    if (context != null)
    {
      if (context instanceof WcServletContext)
      {
        servletSessionProps = new Properties();
        WcServletContext wc_servletContext = (WcServletContext)context;
        
        // Stored as the string "true" or "false".
        String bool = wc_servletContext.isValid() + "";
        servletSessionProps.put("Session validity", bool);

        HttpSession servletSession =  wc_servletContext.getSession();
        if (servletSession != null)
        {
          String theId = servletSession.getId();
          if (theId != null)
            servletSessionProps.put("Session ID", theId);
          
          // Creation and access times are milliseconds since the epoch and are shown via
          // Date.toString.
          servletSessionProps.put("Session creation time", new Date(servletSession.getCreationTime()));
          
          servletSessionProps.put("Session last access time", new Date(servletSession.getLastAccessedTime()));
          
            // The servlet API uses a negative value to mean the session never times out.
            servletSessionProps.put("Session maximum inactive interval", servletSession.getMaxInactiveInterval() + " seconds");
        }
      }
    }
    return servletSessionProps;
  }

  /**
   * Method createOptionalStuff based on param.
   * @return String
   */
  private String createOtherStuff(IUilServletContext context)
  {
    // Links use slots 1 to 4 only. Slot 0 is created but never linked on the page.
    StringBuffer optionalInfo = new StringBuffer(1024);

    // create action urls
    actionURLs_ = createMessageActionURLs(context);

    // simple html links
    optionalInfo.append("   <b><font color=\"#0000F0\" size=+1>Test Area:</font></b><br>\n");

    // Messages; without an action URL service (init with a null context) the slots are null and
    // no link is written.
    if (aurlSvc_ != null)
    {
     optionalInfo.append("<br><a href=\""+actionURLs_[1].toString(context)+"\">Generate Info message</a>\n");
     optionalInfo.append("<br><a href=\""+actionURLs_[2].toString(context)+"\">Generate Warning message</a>\n");
     optionalInfo.append("<br><a href=\""+actionURLs_[3].toString(context)+"\">Generate Error message</a>\n");
     optionalInfo.append("<br><a href=\""+actionURLs_[4].toString(context)+"\">Generate Decision message</a>\n");
    }
    return optionalInfo.toString();
  }

  /**
   * Method createMessageActionURLs - each action URL carries the type of
   * message the callback shows; index 0 carries an unrecognized value.
   * @return IUilActionURL[]
   */
  private IUilActionURL[] createMessageActionURLs(IUilServletContext context)
  {
    // The layout matches actionURLs_: five slots, all null when aurlSvc_ is null.
    IUilActionURL[] uRls = new IUilActionURL[5];
    if (aurlSvc_ != null)
    {
      Properties userParms = new Properties();
      // create a properties with the userParms
      userParms.put(MSG_BTN_ID, "Blah");

      // "Blah" matches none of the message IDs, so this URL's callback only logs it.
      uRls[0] = aurlSvc_.createUIContextActionURL(super.getActionContext(),
                                 this, 
                     WcWebUtils.getUIContextActionURLCallback(callback_), 
                     userParms);

      // A fresh Properties object for each URL, so each URL carries its own MSG_BTN_ID value.
      userParms = new Properties();
      // create a properties with the userParms
      userParms.put(MSG_BTN_ID, INFO);
      uRls[1] = aurlSvc_.createUIContextActionURL(super.getActionContext(),
                                 this, 
                     WcWebUtils.getUIContextActionURLCallback(callback_), 
                     userParms);

      userParms = new Properties();
      // create a properties with the userParms
      userParms.put(MSG_BTN_ID, WARNING);
      uRls[2] = aurlSvc_.createUIContextActionURL(super.getActionContext(),
                                 this, 
                     WcWebUtils.getUIContextActionURLCallback(callback_), 
                     userParms);

      userParms = new Properties();
      // create a properties with the userParms
      userParms.put(MSG_BTN_ID, ERROR);
      uRls[3] = aurlSvc_.createUIContextActionURL(super.getActionContext(),
                                 this, 
                     WcWebUtils.getUIContextActionURLCallback(callback_), 
                     userParms);

      userParms = new Properties();
      // create a properties with the userParms
      userParms.put(MSG_BTN_ID, DECISION);
      uRls[4] = aurlSvc_.createUIContextActionURL(super.getActionContext(),
                                 this, 
                     WcWebUtils.getUIContextActionURLCallback(callback_), 
                     userParms);
    }
    return uRls;
  }


}
