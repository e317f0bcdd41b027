package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.sc.navigator.ScPortfolioNavigator;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pf.wc.portfolio.WcPortfolioViewer;
import com.syrerio.pf.wc.util.WcException;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The WcPortfolio class is an HttpServlet class that displays the Portfolio
 * specific to the loaded request.
 * <P>
 */
public class WcPortfolio extends HttpServlet 
   implements IPfConstants, IPfRASConstants, IWcInternalConstants
{

   private final static String COPYRIGHT =
      "\n" +
      "\nLicensed Materials - Property of Acme Corp." +
      "\n5698-TKS" +
      "\n(C) Copyright Acme Corp. 2000. All rights reserved." +
      "\n" +
      "\nUS Government Users Restricted Rights - Use, duplication, or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp."
      + "\n";

   private final static String CLASSNAME = "WcPortfolio";

   // Variable declarations for servlet class:
   private WcUserSessionManager        sessMgr_ = null;

   // Method names used for tracing:
   private final static String         RAS_METHOD_INIT = "init";
   private final static String         RAS_METHOD_DOGET = "doGet";
   private final static String         RAS_METHOD_BUILDDOC = "buildDoc";
   private final static String         RAS_METHOD_GETPORTFOLIOCONTENT = "getPortfolioContent";
   private final static String         RAS_METHOD_REQUESTPORTFOLIOVIEWER = "requestPortfolioViewerFor";
   private final static String         RAS_METHOD_INTERPRETRESULTS = "interpretResults";
   private final static String         RAS_METHOD_RETURNERROR = "returnError";
   private final static String         RAS_METHOD_SENDTOSIGNON = "sendToSignOn";


   /**
    * Build the portfolio page, including the script that starts an
    * action in the work area frame.
    *
    * @param context Contains all variables that may be passed via the URL
    * @param out Output stream to the servlet
    * @param mainHTString String containing the HTML for the tree to display  
    */
   private final void buildDoc(WcServletContext context, PrintWriter out
                               , String mainHTString)
   {
      // Each trace call is guarded by isLogging and isLoggable, so no trace arguments are built
      // while tracing is off.
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L)) {
         WcRASUtil.entry(WC_LOGGER,null,8320L,CLASSNAME, RAS_METHOD_BUILDDOC);
       }

      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Portfolio Viewer</TITLE>");
      out.println("      <LINK REL=STYLESHEET HREF=\"" + 
                  context.buildCommonStyleSheetURL() + "\" TYPE=\"text/css\">");
      out.println("      <LINK REL=STYLESHEET HREF=\"" +
                  context.buildSpecificStyleSheetURL() + "\" TYPE=\"text/css\">");
      out.println("      <SCRIPT LANGUAGE=\"JavaScript\">");
      // start(index) sends the WamFrame frame to the work area manager with action=execute and
      // id=action. The index is added in the browser after the encoded URL, so start(3) loads that
      // URL followed by "&value=3".
      out.println("         function start(index) {" +
                  "top.frames['WamFrame'].location = \"" +
                  context.encodeURL(context.servletURL_ + "/" + "com.syrerio.pf.wc.WcWorkAreaManager" + "?" + "action"
                  + "=" + "execute" + "&" + "id" + "=" + "action") +
                  "&" + "value" + "=" + "\" + index ; }");
      out.println("      </SCRIPT>");
      out.println("   </HEAD>");
      out.println("   <BODY class=portfolio "
                 + "LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");
      // The tree HTML from the portfolio viewer goes into the body as markup, or a plain message
      // when no tree was built.
      out.println(mainHTString);
      out.println("   </BODY>");
      out.println("</HTML>");
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L)) {
         WcRASUtil.exit(WC_LOGGER,null,8448L,CLASSNAME,RAS_METHOD_BUILDDOC);
       }
   }

   /**
    * Replaces the five characters that are special in HTML text and attribute values, so the text
    * shows literally. A null input gives null. For example, a<b & "c" becomes a&lt;b &amp;
    * &quot;c&quot;. The buffer starts at the input length and grows when a character expands.
    */
   private static String escapeHtml(String s) {
      if (s == null) {
         return null;
      }
      StringBuffer buf = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '&': buf.append("&amp;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
         }
      }
      return buf.toString();
   }

   /**
    * This function handles HTTP GETs for the portfolio servlet.
    * It builds the response by composing the input fields, and
    * controlling the display of error messages and the build
    * of the header and footer of the HTML page.
    *
    * @param req HttpServletRequest passed from HTTP server
    * @param resp HttpServletResponse to be sent to browser
    * @exception ServletException Servlet Exception thrown by server
    * @exception java.io.IOException IOException thrown by server
    */
   public void doGet(HttpServletRequest req
                       , HttpServletResponse resp)
      throws ServletException, java.io.IOException
   {
      // Variable declarations used within this function:

      FmkSession fmkSession         = null;
      IFmkContext fmkContext        = null;

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16512L))
      {
         WcRASUtil.entry(WC_LOGGER, null, 16512L, CLASSNAME, RAS_METHOD_DOGET);
       }


      WcUserSession sessObj = null;
      // getSession(false) never creates a session. A request without one goes straight to sign-on
      // in the else branch below.
      HttpSession sess = req.getSession(false);

      WcServletContext context = new WcServletContext(req, resp);

      String actionId = req.getParameter("action");
      String idParm = req.getParameter("id");
      String valueParm = req.getParameter("value");

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 17408L))
      {
         Object[] dataItems =
         {
          "action" + "=" + actionId,
          "id" + "=" + idParm,
          "value" + "=" + valueParm
         };
         WcRASUtil.text(WC_LOGGER, sess, 17408L, CLASSNAME, RAS_METHOD_DOGET,"requests", dataItems);
      }
      PrintWriter out;                       // Response output stream
      // The page is built in memory first so that Content-Length can be set from byteOut.size()
      // before anything reaches the response. 10240 bytes is only the starting capacity; the
      // buffer grows as needed.
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream(10240);
      // Autoflush is on, and every write below is a println. Each line is therefore already in
      // byteOut when its size is read.
      out = new PrintWriter(byteOut, true);

      if (sess != null)
      {
         try {
            // The read lock on the HTTP session covers only the user session lookup and the
            // security setup. The finally block releases it on every path, before the page is
            // built.
            sessMgr_.acquireSessionRead(sess);
            sessObj = sessMgr_.getSession(sess);
             // If HTTP session is not valid, then display signon
             if (sessObj==null || !sessObj.isValidHttpSession(sess)) {
                WcSignOn.showSignOn(context, null);
                return;
            }
            else {
               fmkSession = (FmkSession)sessObj.getValue("fmksess");
               fmkContext = (IFmkContext)sessObj.getValue("fmkContext");
               if (fmkSession == null)
               {
                    if (WcRASUtil.isLogging(WC_LOGGER)) {
                       WcRASUtil.text(WC_LOGGER,sess,512L, CLASSNAME
                                       , RAS_METHOD_DOGET,"fmk Session null"
                                       , new Object[]{"action" + "=" + sessObj});
                    }
                    SecurityContextUtils.setCurrentSecurityContext(null);
                    new WcException(sess
                            ,"com.syrerio.pf.wc.nls.WcMessageResources"
                            ,"WC_SECURITY_CONTEXT_NOT_AVAILABLE");
               }
               else { // Set security context on thread:
                    // The security context goes on this thread before the portfolio action is
                    // requested further down in this same request.
                    SecurityContextUtils.setCurrentSecurityContext(fmkSession
                                                      .getSecurityContext());
                  if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 17408L))
                  {
                     WcRASUtil.text(WC_LOGGER, sess, 17408L, CLASSNAME, RAS_METHOD_DOGET
                                    , "SecurityContext is set on the Thread");
                   }
                }
             }
          } finally {
             sessMgr_.releaseSessionRead(sess);
          }
      

         try
         {
            resp.setContentType("text/html");
            resp.setHeader("pragma", "no-cache");

            String actionParm = valueParm;

            if (actionParm != null)
            {
               // The decoded value is the node index. It is passed through getPortfolioContent and
               // interpretResults to setExpandedNodes.
               actionParm = URLDecoder.decode(actionParm);
            }

            String mainHTString =
                     getPortfolioContent(context, fmkContext, sess
                                        , actionParm);

            buildDoc(context, out, mainHTString);

            // The length is set only after buildDoc has written the whole page into byteOut, so it
            // covers the full page.
            resp.setContentLength(byteOut.size());
            byteOut.writeTo(resp.getOutputStream());
         }

         catch (Exception e)
         {
            e.printStackTrace ();
            // The exception text is escaped so that characters such as < in the message show as
            // text, not markup.
            String msg ="<h1>Portfolio Exception \n"
                        +escapeHtml(String.valueOf(e))
                        +"</h1>";
            out.println("<html>") ;
            out.println("<head>") ;
            out.println("<title> Portfolio Error</title>") ;
            out.println("</head>") ;
            out.println("<body>") ;
            out.println(msg) ;
            out.println("</body>") ;
            out.println("</html>") ;
            WcRASUtil.text(WC_LOGGER,sess,512L, CLASSNAME
                                    , RAS_METHOD_DOGET,"Exception condition"
                                    , new Object[]{"exception=" + e});
                        resp.setContentLength(byteOut.size());
               byteOut.writeTo(resp.getOutputStream());

         }
      }
      else
      {
         WcSignOn.showSignOn(context, null);
      }
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16640L))
         {
            WcRASUtil.exit(WC_LOGGER,null,16640L,CLASSNAME,RAS_METHOD_DOGET);
          }
   }

   /**
    * This function handles HTTP POSTs for the portfolio servlet.
    * It just calls doGet to build a response.
    *
    * @param req HttpServletRequest passed from HTTP server
    * @param resp HttpServletResponse to be sent to browser
    * @exception ServletException Servlet Exception thrown by server
    * @exception java.io.IOException IOException thrown by server
    */
   public void doPost(HttpServletRequest req
                        , HttpServletResponse resp)
      throws ServletException, java.io.IOException
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16512L))
         {
            WcRASUtil.entry(WC_LOGGER,null,16512L,CLASSNAME,RAS_METHOD_DOGET);
          }
      // POST is answered exactly like GET, so action, id and value are read the same way from
      // either kind of request.
      doGet(req, resp);
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,16640L))
         {
            WcRASUtil.exit(WC_LOGGER,null,16640L,CLASSNAME,RAS_METHOD_DOGET);
          }
   }

   /**
    *  Find correct PFMapNavigatorImpl, based on the Fmk Context, and
    *  call it to return the HTML code for the Portfolio viewer.
    *
    *
    * @context WcServletContext from Doget method.
    * @fmkContext IFmkContext used to access Portfolio Viewer.
    * @sess HTTP session used to get values.
    * @return String containing HTML code to show portfolio view
    */

   private String getPortfolioContent(WcServletContext context
                                    , IFmkContext fmkContext, HttpSession sess
                                    , String index)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
         {
            WcRASUtil.entry(WC_LOGGER,null,8320L,CLASSNAME
                                    ,RAS_METHOD_GETPORTFOLIOCONTENT);
          }

     WcUserSession userSession = WcUserSessionManager.getSingleton().getSession(sess);
     String mainHTString = null;
     IFmkActionResults results = null;
     // The viewer results are cached in the user session under last_portview once they yield HTML. The portfolio action
     // therefore runs only when nothing is cached there, and later requests reuse the stored
     // results.
     results =(IFmkActionResults) userSession.getValue("last_portview");
     boolean fresh = (results == null);
     if (fresh) {
       results = requestPortfolioViewerFor(fmkContext, sess);
     };
     mainHTString = interpretResults(context, results, sess, index);
     if (fresh && mainHTString != null) {
       userSession.putValue("last_portview", results);
     }
     // interpretResults returns null on every failure branch. The page then shows this fixed text
     // instead of a tree.
     if (mainHTString == null)
      {
         Object[] dataItems = {"index"+index};
         WcRASUtil.text(WC_LOGGER,sess,512L
                   ,CLASSNAME
                   ,RAS_METHOD_GETPORTFOLIOCONTENT
                   ,"No Portfolio Content"
                   , dataItems);
         mainHTString = new String("no portfolio returned");
      }
       if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
         {
            WcRASUtil.exit(WC_LOGGER,null,8448L,CLASSNAME,RAS_METHOD_GETPORTFOLIOCONTENT);
          }
      return mainHTString;
   }



   /**
    * Servlet initialization.
    *
    * @param config ServletConfig information passed from HTTP server
    * @exception ServletException Servlet Exception thrown by server
    */
   public void init(ServletConfig config)
      throws ServletException
   {
      // super.init(config) runs first so the servlet configuration is stored by the base class
      // before anything else in init.
      super.init(config);

      // Fetched once here. Every request uses this shared manager for session lookup and read
      // locking.
      sessMgr_ = WcUserSessionManager.getSingleton();

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18560L))
         {
            WcRASUtil.entry(WC_LOGGER,null,18560L,CLASSNAME,RAS_METHOD_INIT);
          }



      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,18688L))
         {
            WcRASUtil.exit(WC_LOGGER,null,18688L,CLASSNAME,RAS_METHOD_INIT);
          }
   }


   /**
    *  Find correct PFMapNavigatorImpl, based on the Fmk Context, and
    *  call it to return the HTML code for the Portfolio viewer.
    *
    *
    * @param context Wcl context from Doget method.
    * @param actionResults IFmkActionResults obtained from Portfolio Viewer.
    * @param sess HTTP session used to get values.
    */

   private String interpretResults(WcServletContext context
                                    , IFmkActionResults actionResults
                                    , HttpSession sess
                                    , String index)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
         {
            WcRASUtil.entry(WC_LOGGER,null,8320L,CLASSNAME
                                    ,RAS_METHOD_INTERPRETRESULTS);
          }

     WcUserSession sessionObj = WcUserSessionManager.getSingleton().getSession(sess);
     String mainHTString = null;
     WcPortfolioViewer fuGuI = null;
     WcPortfolioTree portfolioTree = null;

      // If action results are not null, then check values on them.
      if (actionResults != null)
      {

        FmkTransientMap portfolioResultsTMap =
                             actionResults.getOutputTransients();

        Throwable exceptionData =
           actionResults.getThrowable();

        Object[] dataItems =
           {
             portfolioResultsTMap
             ,actionResults.getOutputProperties()
             ,actionResults.getCompletionValue()
             ,exceptionData
           };

            if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,9216L))
             {
               WcRASUtil.text(WC_LOGGER,sess,9216L
                         ,CLASSNAME
                         ,RAS_METHOD_INTERPRETRESULTS
                         ,"resultItems"
                         ,new Object[]
                          {
                            "Results.transient property map = " + portfolioResultsTMap
                            ,"Results.persistent property map = " + actionResults.getOutputProperties()
                            ,"Results.completionvalue = " + actionResults.getCompletionValue()
                            ,"Results.exceptiondata = " + exceptionData
                          });
              }

           // A throwable from the action takes precedence. The transient map is not examined and
           // null is returned.
           if (exceptionData != null)
           {
              exceptionData.printStackTrace();
           }
           else if (portfolioResultsTMap != null)
           {
              // The navigator is found only under this exact name and interface type in the output
              // transients.
              McrPropertyName navName =
                 new McrPropertyName("Navigator"
                                    ,"com.syrerio.pf.sc.external.IScNavigator");
              if (portfolioResultsTMap.containsKey(navName))
              {
                 // Get Navigator for Portfolio, and request a viewer.
                 ScPortfolioNavigator portfolioFUImpl =
                      (ScPortfolioNavigator)
                              portfolioResultsTMap.get(navName).getValue();
                  if (portfolioFUImpl == null)
                  {
                    WcRASUtil.text(WC_LOGGER,sess,512L
                     ,CLASSNAME
                     ,RAS_METHOD_INTERPRETRESULTS
                     ,"FUImpl null", null);
                    new WcException(sess
                         ,"com.syrerio.pf.wc.nls.WcMessageResources"
                         ,"WC_PORTFOLIO_FUIMPL_NOT_LOADED"
                         ,new Object[]{"Portfolio FUImpl is null"}
                         ,null);
                  }
                  else
                  {
                   // The viewer instance must be a WcPortfolioViewer; any other type fails this
                   // cast.
                   fuGuI = (WcPortfolioViewer)portfolioFUImpl.getFUGUInstance();
                   if (fuGuI == null)
                   {
                   WcRASUtil.text(WC_LOGGER,sess,512L
                         ,CLASSNAME
                         ,RAS_METHOD_INTERPRETRESULTS
                         ,"FUGui null"
                         ,null);
                   mainHTString = "Portfolio Viewer is null";
                   new WcException(sess
                         ,"com.syrerio.pf.wc.nls.WcMessageResources"
                         ,"WC_PORTFOLIO_FUGUI_NOT_LOADED"
                         ,new Object[]{mainHTString}
                         ,null);
                   }
                else
                {
                    // The current request's servlet context is given to the viewer before its HTML
                    // is generated.
                    fuGuI.setServletContext(context);
                    // An fmkContext already in the session is kept. The viewer's action context is
                    // stored only when none is there.
                    if (sessionObj.getValue("fmkContext") == null) {
                        sessionObj.putValue("fmkContext",fuGuI.getActionContext());
                    }
                    // set the tree's nodes to be expanded
                    fuGuI.setExpandedNodes(sessionObj, index);
                    portfolioTree = fuGuI.getPortfolioTree();
                    sessionObj.putValue("portfolio_tree", portfolioTree);
                    mainHTString = fuGuI.getPortfolioHTML(sessionObj);
                 }
               }
             }
             else
             {
                WcRASUtil.text(WC_LOGGER,sess,512L
                         ,CLASSNAME
                         ,RAS_METHOD_INTERPRETRESULTS
                         ,"Portfolio Navigator not found in the Transient Map!"
                         ,null);
                new WcException(sess
                         ,"com.syrerio.pf.wc.nls.WcMessageResources"
                         ,"WC_PORTFOLIO_FUIMPL_NOT_LOADED"
                         ,new Object[]{"Portfolio FUImpl is not accessible!"}
                         ,null);
             }
           }
           else
           {
           WcRASUtil.text(WC_LOGGER,sess,512L
                     ,CLASSNAME
                     ,RAS_METHOD_INTERPRETRESULTS
                     ,"Transient output map from Portfolio is Null!"
                     ,null);
           new WcException(sess
                     ,"com.syrerio.pf.wc.nls.WcMessageResources"
                     ,"WC_ERROR_IN_PORTFOLIO_ACTION"
                     ,new Object[]{"Transient output map from Portfolio is Null!"}
                     ,null);
           }
      }
      else
      {
        WcRASUtil.text(WC_LOGGER,sess,512L
                , CLASSNAME
                , RAS_METHOD_INTERPRETRESULTS
                , "null result"
                , null);
       new WcException(sess
                , "com.syrerio.pf.wc.nls.WcMessageResources"
                , "WC_ERROR_IN_PORTFOLIO_ACTION"
                , new Object[]
                 {
                   "Portfolio creation action resulted in a null result!"
                 }
                , null
               );
      }
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
         {
            WcRASUtil.exit(WC_LOGGER,null,8448L,CLASSNAME,RAS_METHOD_INTERPRETRESULTS,
                           mainHTString);
          }
     return mainHTString;
}


    /**
    *  Call Fmk to execute a request for Portfolio viewer.
    *
    *
    * @param context Wcl context for action.
    * @param sess HTTP session used to get action information.
    */

   private IFmkActionResults requestPortfolioViewerFor(IFmkContext context
                                    , HttpSession sess)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
         {
            WcRASUtil.entry(WC_LOGGER,null,8320L,CLASSNAME
                                    ,RAS_METHOD_REQUESTPORTFOLIOVIEWER);
          }

     IFmkActionResults results = null;
     // context must be non-null, since the service broker is taken from it.
     IFmkServiceBroker broker = context.getServiceBroker();



      // Build action execution request,

      McrID actionID = new McrID("com.syrerio.pf.pfconsole.impl"
                                 , "1.1.0"
                                 , "CreatePortfolioAction");


      McrPropertyName pname = new McrPropertyName("Relationship"
                                      , "java.lang.String", false);

      McrProperty pValue = new McrProperty(pname, "html");
      McrPropertyMap propMap = new McrPropertyMap();

      propMap.put(pValue);


        // Now that we've got the pieces for the action execution request we need,
        // use the Action Manager to execute the action to get the Portfolio viewer
        // results.

        IFmkActivationManagerService activationManager =
           (IFmkActivationManagerService)
           broker.getService(IFmkActivationManagerService.class);

      // interpretResults reads the navigator from the output transient map of these results.
      results =
                activationManager.performAction(context
                                                , actionID
                                                , true //setTransients
                                                , propMap
                                                , null);

      // A null result is logged here and returned as it is. interpretResults then logs it again
      // and produces no HTML.
      if (results == null) {
         WcRASUtil.text(WC_LOGGER,sess,512L
                  ,CLASSNAME
                  ,RAS_METHOD_REQUESTPORTFOLIOVIEWER
                  ,"Action results null,actionID=" + "{0}"
                  + ",fmkContext=" + "{1}" + ", InputProps=" + "{2}"
                  , new Object[]{actionID.toString(),context.toString(),propMap.toString()});
      }

      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
         {
            WcRASUtil.exit(WC_LOGGER,null,8448L,CLASSNAME,RAS_METHOD_REQUESTPORTFOLIOVIEWER);
          }
      return results;
   }

   /**
    * Print an error to the browser.
    *
    * @param out PrintWriter with HTTP session connection
    * @param area Area that id is missing from
    */
   private final void returnError(PrintWriter out, String area)
   {
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8320L))
         {
            WcRASUtil.entry(WC_LOGGER,null,8320L,CLASSNAME,RAS_METHOD_RETURNERROR);
          }
      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Portfolio</TITLE>");
      out.println("   </HEAD>");
      out.println("   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");
      // area is escaped so that any markup characters in it show as text.
      out.println("      Error in URL: area = <" + escapeHtml(area) + ">");
      out.println("   </BODY>");
      out.println("</HTML>");
      if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER,8448L))
         {
            WcRASUtil.exit(WC_LOGGER,null,8448L,CLASSNAME,RAS_METHOD_RETURNERROR);
          }
   }


}
