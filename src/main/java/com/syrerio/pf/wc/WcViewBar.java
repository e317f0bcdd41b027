/*
 * Servlet that renders the view bar frame: a strip of view links plus message, preferences and
 * sign-off buttons, in a page that reloads itself every minute while the user has views. doGet
 * checks the HTTP session, the user session from WcUserSessionManager and its framework session
 * while holding a session read lock, and calls WcSignOn.showSignOn when any of them is missing.
 * When all are present it installs the session's security context, gets the bar markup from
 * getViewBarContent and wraps it with buildDoc. buildDoc adds the head scripts, the refresh tag
 * and any pending dynamic updates of the active view. The page is buffered in memory and written
 * once, with its length set.
 */
package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.external.WcDynamicUpdateEvent;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pf.wc.message.WcMessageService;
import com.syrerio.pf.wc.preference.WcPreferenceFU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WcViewBar extends HttpServlet implements IPfConstants, IPfRASConstants, IWcInternalConstants
{
   /**
    * Class name passed to every WcRASUtil entry, exit and text call in this servlet.
    */
   private static final String CLASSNAME="WcViewBar";

   /**
    * Resource bundle from which getViewBarContent reads the alt text of the preferences and
    * sign-off buttons.
    */
   private final String NLS_BUNDLE="com.syrerio.pf.wc.nls.WcViewBarResources";

   /**
    * Method names passed to the trace calls; doPost reuses RAS_METHOD_DOGET.
    */
   private static final String RAS_METHOD_INIT="init";
   
   private static final String RAS_METHOD_DOGET="doGet";
   
   private static final String RAS_METHOD_GETVIEWBARCONTENT="getViewBarContent";
   
   private static final String RAS_METHOD_RETURNERROR="returnError";
   
   private static final String RAS_METHOD_SENDTOSIGNON="sendToSignOn";

   private static final String RAS_METHOD_BUILDDOC="buildDoc";
   
   /**
    * Seconds placed in the META refresh that buildRefreshTag emits; 60 reloads the bar once a
    * minute.
    */
   private final int VIEWBAR_REFRESH_TIME=60;


   /**
    * The head must be written before the bar markup because the bar's links and buttons call
    * showView, prefs, logOff and the rollover functions declared here. Each navigation function
    * sets the location of the frame named WamFrame under top, so the bar only works inside a
    * frameset that has a frame with that name.
    */
   private final void buildDoc(WcServletContext wsc, WcUserSession wus, PrintWriter out, String viewBarContent)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
      {
         WcRASUtil.entry(WC_LOGGER, null,8320L,CLASSNAME,RAS_METHOD_BUILDDOC);
      }
      // The message service adds its button scripts to the head and an onload attribute to the
      // body; the button markup itself comes from getViewBarContent.
      WcMessageService wms = WcMessageService.getSingleton();

      // Begin building the pane
      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Task Bar</TITLE>");
      // Either a META refresh tag or just a newline; see buildRefreshTag.
      out.println(buildRefreshTag(wsc, wus));
      out.println("      <LINK REL=STYLESHEET HREF=\""+wsc.buildCommonStyleSheetURL()+"\" TYPE=\"text/css\">");
      out.println("      <LINK REL=STYLESHEET HREF=\""+wsc.buildSpecificStyleSheetURL()+"\" TYPE=\"text/css\">");
      out.println("      <SCRIPT LANGUAGE=\"JavaScript\">");
      // The view id is joined in the browser after the encoded part, so the server-side URL ends
      // at "&value=".
      out.println("          function showView(viewid){top.frames['WamFrame'].location=\""+wsc.encodeURL(wsc.servletURL_+"/com.syrerio.pf.wc.WcWorkAreaManager?action=show&id=view")+"&value=\"+viewid;}");
      // The preferences action id is passed through URLEncoder before it goes into the query
      // string.
      out.println("         function prefs() { top.frames['WamFrame'].location=\""+wsc.encodeURL(wsc.servletURL_+"/com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action&value="+URLEncoder.encode(WcPreferenceFU.getMcrID().toString()))+"\"; return false; }");
      out.println("         function logOff() { top.frames['WamFrame'].location=\""+wsc.encodeURL(wsc.servletURL_+"/com.syrerio.pf.wc.WcWorkAreaManager?action=logoff&id=view")+"\"; return false; }");
      out.println("      </SCRIPT>");
      out.println("      <SCRIPT LANGUAGE=\"JavaScript\"> \n");
      // Preloads the pressed and normal button images so the rollover swap shows without a fetch
      // delay; the if skips this in browsers without document.images.
      out.println("         if(document.images) {\n");
      out.println("            onPrefsImage = new Image();\n");
      out.println("            onPrefsImage.src =\"" + wsc.buildURL("/com/syrerio/pf/wc/images/preferences_pressed.gif") + "\"\n");
      out.println("            offPrefsImage = new Image();\n");
      out.println("            offPrefsImage.src =\"" + wsc.buildURL("/com/syrerio/pf/wc/images/preferences.gif") + "\"\n");
      out.println("            onLogoutImage = new Image();\n");
      out.println("            onLogoutImage.src =\"" + wsc.buildURL("/com/syrerio/pf/wc/images/logoff_pressed.gif") + "\"\n");
      out.println("            offLogoutImage = new Image();\n");
      out.println("            offLogoutImage.src =\"" + wsc.buildURL("/com/syrerio/pf/wc/images/logoff.gif") + "\"\n");
      out.println("         }\n");
      // The names "Prefs" and "Logout" must match the name attributes of the img tags written by
      // getViewBarContent.
      out.println("         function overPrefs() {document.images[\"Prefs\"].src=onPrefsImage.src;}\n");
      out.println("         function offPrefs()  {document.images[\"Prefs\"].src=offPrefsImage.src;}\n");
      out.println("         function overLogout() {document.images[\"Logout\"].src=onLogoutImage.src;}\n");
      out.println("         function offLogout()  {document.images[\"Logout\"].src=offLogoutImage.src;}\n");
      out.println("      </SCRIPT>");
      out.println(wms.getMsgButtonScripts(wsc));
      // Empty string when nothing is pending, so the head then only gets a blank line.
      out.println(buildDynamicUpdateScript(wsc, wus));
      out.println("   </HEAD>");
      out.println("   <BODY BGCOLOR=\"#D9D9E7\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\" "+wms.getOnLoadAttribute()+">");

      // Bar markup from getViewBarContent, inserted unchanged between the body tags.
      out.println(viewBarContent);
      
      out.println("   </BODY>");
      out.println("</HTML>");
      
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
      {
         WcRASUtil.exit(WC_LOGGER, null,8448L,CLASSNAME,RAS_METHOD_BUILDDOC);
      }
   }

   /**
    * A script that shows again what the dynamic update sources of the active view asked for since
    * the bar was last built: the page of an event's action URL in its frame, or the whole view.
    */
   private String buildDynamicUpdateScript(WcServletContext wsc, WcUserSession wus)
   {
      // The active view is read from the user session under "active_view"; if the view, its UI
      // context or its action context is missing, no script is produced.
      WcViewElement active = (WcViewElement) wus.getValue("active_view");
      if (active == null || active.getUIContext() == null || active.getUIContext().getActionContext() == null)
         return "";
      // Events queued for the active view's action context; an empty list also yields no script.
      List events = WcWebUtils.takePendingUpdates(active.getUIContext().getActionContext());
      if (events.isEmpty())
         return "";
      StringBuffer b = new StringBuffer("      <SCRIPT LANGUAGE=\"JavaScript\">\n");
      for (int i = 0; i < events.size(); i++)
      {
         Object event = events.get(i);
         // Entries that are not WcDynamicUpdateEvent, and events without an action URL, fall
         // through to the whole-view refresh below.
         WcDynamicUpdateEvent update = (event instanceof WcDynamicUpdateEvent) ? (WcDynamicUpdateEvent) event : null;
         if (update != null && update.getActionURL() != null)
         {
            // The frame path is a JavaScript suffix appended to top.frames['WamFrame']; null means
            // the work-area frame itself. Example: path "" and URL string "u" give
            // top.frames['WamFrame'].location="u";.
            String path = (update.getFramePath() == null) ? "" : update.getFramePath();
            b.append("         top.frames['WamFrame']" + path + ".location=\"" + update.getActionURL().toString(wsc) + "\";\n");
         }
         else
         {
            // Reloads the whole view through WcWorkAreaManager with action=show and id=refresh.
            b.append("         top.frames['WamFrame'].location=\""
                     + wsc.encodeURL(wsc.servletURL_ + "/com.syrerio.pf.wc.WcWorkAreaManager?action=show&id=refresh") + "\";\n");
         }
      }
      // Each event adds one assignment statement, so two events give two location lines in one
      // SCRIPT block, run in list order.
      return b.append("      </SCRIPT>").toString();
   }

   /**
    * Returns the refresh META tag only when the user session holds a non-empty "views" list;
    * otherwise it returns "\n", so a bar with no views does not poll. Example: with views present,
    * CONTENT is "60;URL=" followed by the encoded URL of this servlet.
    */
   private String buildRefreshTag(WcServletContext wsc, WcUserSession wus)
   {
      String refreshString="\n";
      WcViewList vl=(WcViewList)wus.getValue("views");
      if (vl!=null && !vl.isEmpty())
      {
         refreshString="      <META HTTP-EQUIV=\"Refresh\" CONTENT=\""+VIEWBAR_REFRESH_TIME+";URL="+
                       wsc.encodeURL(wsc.servletURL_+"/com.syrerio.pf.wc.WcViewBar")+"\">";
      }
      return(refreshString);
   }

   /**
    * Builds the whole response in a buffer so Content-Length can be set before any byte goes to
    * the client.
    */
   public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16512L))
      {
         WcRASUtil.entry(WC_LOGGER, null,16512L,CLASSNAME,RAS_METHOD_DOGET);
      }
      FmkSession fs=null;
      HttpSession hs=null;
      WcUserSessionManager wsm=null;
      WcUserSession wus=null;
      
      WcServletContext wsc=new WcServletContext(req,res);
      // getSession(false) creates no session, so a request without one goes straight to sign-on.
      hs=req.getSession(false);
      
      // Starts at 10240 bytes and grows if the page is larger; the autoFlush flag makes each
      // println reach baos, so baos.size() is complete when it is read below.
      ByteArrayOutputStream baos = new ByteArrayOutputStream(10240);
      PrintWriter out = new PrintWriter(baos, true);

      // accept cookie as current active session...
      if (hs != null)
      {
         // acquire lock to session for thread safe population
         wsm=WcUserSessionManager.getSingleton();

         // start session thread safe resource acquisition
         try
         {
            // The read lock is taken before getSession and released in the finally below;
            // getViewBarContent takes and releases its own read lock on the same session while
            // this one is still held.
            wsm.acquireSessionRead(hs);
            // acquire pf session for controlling engine
            wus=wsm.getSession(hs);

            if (wus != null)
            {
               // The framework session is stored under "fmksess"; without it the user is sent to
               // sign-on, just as when the user session is missing.
               fs=(FmkSession)wus.getValue("fmksess");

               if (fs != null)
               {
                  //Pick up current Security Context stored in the session to perform this thread's work
                  SecurityContextUtils.setCurrentSecurityContext(fs.getSecurityContext());
                  try
                  {
                     res.setContentType("text/html"); // put out html
                     res.setHeader("pragma", "no-cache"); // prevent caching
 
                     // getViewBarContent runs first, and its markup is then passed to buildDoc.
                     buildDoc(wsc, wus, out, getViewBarContent(wsc,fs,hs));
                     
                  }
                  catch (Exception ex)
                  {
                     ex.printStackTrace();
                     String emsg="<h1>TaskBar Exception \n" + ex + "</h1>";
                     out.println("<html>");
                     out.println("<head>");
                     out.println("<title> TaskBar Error</title>");
                     out.println("</head>");
                     out.println("<body>");
                     out.println(emsg);
                     out.println("</body>");
                     out.println("</html>");
                     WcRASUtil.text(WC_LOGGER, hs,16896L,CLASSNAME,RAS_METHOD_DOGET,"Exception condition ",new Object[] {"exception="+ex});
                  }               
               }
               else
               {
                  if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16896L))
                  {
                     WcRASUtil.text(WC_LOGGER, hs,16896L,CLASSNAME,RAS_METHOD_DOGET,"fmk Session null ",new Object[] {"action="+wus});
                  }
                  WcSignOn.showSignOn(wsc, null);
               }
            }
            else
            {
               WcSignOn.showSignOn(wsc, null);
            }
         }
         finally
         {
            wsm.releaseSessionRead(hs);
         }
      }
      else
      {
         WcSignOn.showSignOn(wsc, null);
      }
      // Content-Length is the buffered byte count; this also runs on the sign-on paths, after
      // showSignOn.
      res.setContentLength(baos.size());
      baos.writeTo(res.getOutputStream());
      
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16640L))
      {
         WcRASUtil.exit(WC_LOGGER, null,16640L,CLASSNAME,RAS_METHOD_DOGET);
      }
   }

   /**
    * POST requests are handled exactly as GET; the trace calls reuse the doGet method name.
    */
   public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16512L))
      {
         WcRASUtil.entry(WC_LOGGER, null,16512L,CLASSNAME,RAS_METHOD_DOGET);
      }
      doGet(req,res);
      
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16640L))
      {
         WcRASUtil.exit(WC_LOGGER, null,16640L,CLASSNAME,RAS_METHOD_DOGET);
      }
   }

   //This method builds the HTML output for the Viewbar.
   private String getViewBarContent(WcServletContext wsc, FmkSession fs, HttpSession hs)
   {
      String viewBarContent = null;
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
      {
         WcRASUtil.entry(WC_LOGGER, null,8320L,CLASSNAME,RAS_METHOD_GETVIEWBARCONTENT);
      }
      
      WcUserSessionManager wsm=WcUserSessionManager.getSingleton();
      try
      {
         //Pick up current WcUserSession, retrieved from WcUserManager
         wsm.acquireSessionRead(hs);
         // Looks up the user session again under its own read lock; the only caller, doGet, has
         // already found it non-null.
         WcUserSession wus= wsm.getSession(hs);

         WcMessageService wms=WcMessageService.getSingleton();
         
         WcViewList vl=(WcViewList)wus.getValue("views");
         IFmkContext session_context=(IFmkContext)wus.getValue("fmkContext");

         // An empty image URL is passed to getViewLinks; each returned string is a ready-made cell
         // that is appended unchanged.
         String imageURL="";
         ArrayList<String> viewLinks=null;
         //Get the tds of the viewbar    
         if (vl!=null)
            viewLinks=vl.getViewLinks(wus,wsc,imageURL);

         StringBuffer b=new StringBuffer();
         // Width, in percent, of the spacer cell placed after the view links.
         int width = 99;
  
         // Begin building viewbar
         b.append("<table border=0 width=100% height=9 cellspacing=0 cellpadding=0>\n");
         b.append("    <tr>\n");
         String portfolio_visibility=(String)wus.getValue("portfolio_visibility");
         //  default- build out the Task Bar like it was.
         boolean usePortfolioBottom=portfolio_visibility==null?true:portfolio_visibility.equals("visible");
         String ua_visibility=(String)wus.getValue("ua_visibility");
         //  default- build out the Task Bar like it was.
         boolean useUABottom=ua_visibility==null?false:ua_visibility.equals("visible");
         
         //build out Toolbar with Portfolio Bottom is mode is to include Portfolio
         if (usePortfolioBottom)
         {
            // When both areas are visible, the portfolio cell takes 24% instead of 25%.
            if (useUABottom)
            {
               b.append("        <td width=24% background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/portfolio_bottom.gif") +"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/portfolio_bottom.gif")+"\" width=1 height=9></td>\n");
            }
            else
            {
               b.append("        <td width=25% background=\""+ wsc.buildURL("/com/syrerio/pf/wc/images/portfolio_bottom.gif")+"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/portfolio_bottom.gif")+"\" width=1 height=9></td>\n");
            }            
            // The curve image and then the top border fill the rest of the row after the portfolio
            // cell.
            b.append("        <td align=left background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_top_border.gif") +"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_curve.gif")+"\" width=6 height=9></td>\n");
            b.append("        <td width=\"*\" background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_top_border.gif") +"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_top_border.gif")+"\" width=1 height=9></td>\n");
         }
         else //build out toolbar without home bottom area
         {
            // Without the portfolio area, a single border cell spans the full width.
            b.append("        <td width=100% background=\""+ wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_top_border.gif")+"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_top_border.gif")+"\" width=1 height=9></td>\n");
         }
         b.append("    </tr>\n");
         b.append("</table>\n");
         b.append("<TABLE width=100% height=25 CELLPADDING=0 CELLSPACING=0 BORDER=0>\n");
         b.append("    <TR>\n");
         b.append("        <TD width=75%>\n");
         b.append("            <TABLE width=100% CELLPADDING=0 CELLSPACING=0 BORDER=0>\n");
         b.append("                <TR bgcolor=\"#BCBCC8\">\n");
         // Continue building out the view bar
         if (viewLinks!=null)
         {
            int i,s=viewLinks.size();
            for(i=0; i<s; i++)
            {
               b.append(viewLinks.get(i));
            }
            // Spacer cell that fills the rest of the row after the view links.
            b.append("<TD width="+width+"% background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif") + "\">&nbsp;</TD>\n");
         }
         else
         {
            // With no view list, the row holds only one full-width spacer.
            b.append("<td width=100% background=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif")+"\"><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif")+"\" width=1 height=25></td>\n");
         }
         b.append("         </TR>\n");
         b.append("      </TABLE>\n");
         b.append("   </TD>\n");
         b.append("   <TD width=\"*\">\n");
         b.append("      <table border=0 width=100% cellspacing=0 cellpadding=0>\n");
         b.append("          <tr>\n");     
         b.append("              <td height=25 background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif") +"\" width=60%><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif")+"\" width=1 height=25 border=0></td>\n");
         // The message button markup comes from WcMessageService for this HTTP session.
         b.append("              <td height=25 background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif") +"\">"+wms.getMsgButtonHTML(wsc, hs)+"</TD>\n");
         // Alt text comes from NLS_BUNDLE under key WC_CHANGE_PREFS for the session's framework
         // context; name="Prefs" ties this image to the rollover functions in buildDoc's head.
         b.append("              <td height=25 background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif") +"\"><A HREF=\"#\" onmouseover='overPrefs();' onmouseout='offPrefs();' onClick=\"prefs();\"><img src=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/preferences.gif") + "\" name=\"Prefs\" alt=\""+ScUtils.getNLSString(session_context,NLS_BUNDLE,"WC_CHANGE_PREFS")+"\" width=40 height=22 border=0></A></td>\n");
         b.append("              <td height=25 background=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/viewbar_middle_spacer.gif") +"\"><A HREF=\"#\" onmouseover='overLogout();' onmouseout='offLogout();' onClick=\"logOff();\"><img src=\"" + wsc.buildURL("/com/syrerio/pf/wc/images/logoff.gif") + "\" name=\"Logout\" alt=\""+ScUtils.getNLSString(session_context,NLS_BUNDLE,"WC_SIGNOFF")+"\" width=40 height=22 border=0></A></td>\n");
         b.append("              <td height=25><img src=\""+wsc.buildURL("/com/syrerio/pf/wc/images/tivoli_branding.gif")+"\" width=115 height=25></td>\n");
         b.append("          </tr>\n");
         b.append("      </table>\n");
         b.append("   </TD>\n");
         b.append("</TR>\n");
         b.append("</TABLE>\n");         

         // cache last viewbar
         viewBarContent=b.toString();        
         // Cached under "last_viewbar" while the read lock is still held.
         wus.putValue("last_viewbar",viewBarContent);         
      }
      finally
      {
         // Released in finally so the lock is freed even when building throws; the exception then
         // reaches the catch in doGet.
         wsm.releaseSessionRead(hs);
      }
      
      
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
      {
         WcRASUtil.exit(WC_LOGGER, null,8448L,CLASSNAME,RAS_METHOD_GETVIEWBARCONTENT);
      }
      return(viewBarContent);
   }

   /**
    * Only runs HttpServlet's init and traces entry and exit; the servlet keeps no per-instance
    * state besides constants.
    */
   public void init(ServletConfig config) throws ServletException
   {
      super.init(config);
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18560L))
      {
         WcRASUtil.entry(WC_LOGGER, null, 18560L,CLASSNAME,RAS_METHOD_INIT);
      }

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18688L))
      {
         WcRASUtil.exit(WC_LOGGER, null,18688L,CLASSNAME,RAS_METHOD_INIT);
      }
   }


   /**
    * Writes a minimal white page that reports the given value, inside angle brackets, as the bad
    * area in the URL.
    */
   private final void returnError(PrintWriter out, String value)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
      {
         WcRASUtil.entry(WC_LOGGER, null,8320L,CLASSNAME,RAS_METHOD_RETURNERROR);
      }
      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>TaskBar</TITLE>");
      out.println("   </HEAD>");
      out.println("   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");
      out.println("      Error in URL: area = <"+value+">");
      out.println("   </BODY>");
      out.println("</HTML>");
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
      {
         WcRASUtil.exit(WC_LOGGER, null,8448L,CLASSNAME,RAS_METHOD_RETURNERROR);
      }
   }

   

}
