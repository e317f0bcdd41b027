package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.WcWebUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that writes the top-level frameset of the console. The frameset holds an optional
 * banner, the title, an optional portfolio, the work area, an optional assistant column and the
 * view bar. GET and POST are handled the same way.
 */
public class WcFrameManager extends HttpServlet implements IPfConstants, IWcInternalConstants
{
  private static final String COPYRIGHT =
    "\n" + //$NON-NLS-1$
    "\nLicensed Materials - Property of Examplesoft" + //$NON-NLS-1$
    "\n5698-TKS" + //$NON-NLS-1$
		"\n(C) Copyright Examplesoft Ltd. 2000. All rights reserved." + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"\nUS Government Users Restricted Rights - Use, duplication, or" + //$NON-NLS-1$
		"\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd." + //$NON-NLS-1$ 
		"\n" + //$NON-NLS-1$
		"\n"; //$NON-NLS-1$

  private static final String CLASSNAME = "WcFrameManager"; //$NON-NLS-1$
  private final String NLS_BUNDLE = "com.syrerio.pf.wc.nls.WcFrameManagerResources"; //$NON-NLS-1$

  //.................... private variables, constants and methods .....................
  
  private final void buildFrames(WcServletContext req, WcUserSession userSession, PrintWriter out)
  {
    // Writes the whole frameset page from the session's visibility values. Row sizes depend on the
    // browser family. An IE-compatible browser gets a bottom row of 34 and a title row of 25 (29 -
    // 4). An NS-compatible browser gets 36 and 29, and any other browser gets 37 and 29.
    int height=37; // default bottom frame height
    int titleFrameHeight = 29;
    int TAheight=32; // portfolio width (percent) when the assistant is shown
    int height_for_Netscape=36;
    int height_for_IE=34;

    // frame sizes depend on the browser family
    if (req.isIECompatible())
    {
        height = height_for_IE;
        titleFrameHeight = titleFrameHeight - 4;
    }
    else if (req.isNSCompatible())
        height = height_for_Netscape;

    // Portfolio and banner are shown when no value is stored. The assistant is the reverse and is
    // hidden unless its value is "visible". For all three, any value other than "visible" hides
    // the frame.
    boolean portfolioVisible = true;
    String portV = (String)(userSession.getValue("portfolio_visibility")); //$NON-NLS-1$
    if (portV == null)
      portfolioVisible = true;
    else if (portV.equals("visible")) //$NON-NLS-1$
      portfolioVisible = true;
    else
      portfolioVisible = false;


    boolean UAVisible = false;
    String UA_visibility = (String)(userSession.getValue("ua_visibility")); //$NON-NLS-1$
    if (UA_visibility == null)
      UAVisible = false;
    else if (UA_visibility.equals("visible")) //$NON-NLS-1$
      UAVisible = true;
    else
      UAVisible = false;

    boolean bannerVisible = true;
    String banner_vis = (String)(userSession.getValue("banner_visibility")); //$NON-NLS-1$
    if (banner_vis == null)
      bannerVisible = true;
    else if (banner_vis.equals("visible")) //$NON-NLS-1$
      bannerVisible = true;
    else
      bannerVisible = false;

    IFmkContext ifmkcontext = (IFmkContext)userSession.getValue("fmkContext"); //$NON-NLS-1$

    out.println("<HTML>"); //$NON-NLS-1$
    out.println("   <HEAD>"); //$NON-NLS-1$
    String consoleTitle = ScUtils.getNLSString(ifmkcontext, NLS_BUNDLE, "WC_CONSOLE_TITLE"); //$NON-NLS-1$
    out.println("      <TITLE>" + consoleTitle + "</TITLE>");  //$NON-NLS-1$ $NON-NLS-2$
    out.println("   </HEAD>"); //$NON-NLS-1$

    if (bannerVisible)
    {
      // A session "banner_url" takes precedence over the configured banner. With neither, the
      // frame points at "#".
      String source = (String)(userSession.getValue("banner_url"));  //$NON-NLS-1$
      if (source == null)
      {
        source = "#"; //$NON-NLS-1$

        URL url = ScUtils.getBannerURL(ifmkcontext);
        if (url != null)
        {
          source = url.toExternalForm();

          String protocol = url.getProtocol();
          // A protocol containing "http" (so https too) is used as is. Other URLs, such as
          // "jar:file:/a.jar!/img/b.html", are served from this server by passing the part after
          // "!/" ("img/b.html") to buildURL; a file in a folder of the class path likewise.
          if (protocol.indexOf("http") < 0) //$NON-NLS-1$
          {
            // need to break up URL string
            String sourceString = source;
          
            int i = sourceString.indexOf("!/"); //$NON-NLS-1$
          
            if (i >= 0)
            {
              source = req.buildURL(sourceString.substring(i+2, sourceString.length()));
            }
            else
            {
              source = WcWebUtils.convertToURL((IWcServletContext) req, sourceString);
            }
          }
        }
      }

      // Rows are 50 for the banner, the rest for the console, and the browser-specific height for
      // the view bar, e.g. "50,*,34" on an IE-compatible browser.
      out.println("  <FRAMESET FRAMEBORDER=0 BORDER=0 ID=1 ROWS=\"50,*,"+height+"\">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      out.println("     <FRAME FRAMEBORDER=0 BORDER=0 SCROLLING=\"NO\" NORESIZE BORDERCOLOR=\"#000000\" MARGINHEIGHT=0 MARGINWIDTH=0 SRC=\"" +  //$NON-NLS-1$
                  source  + 
                  "\" ID=" + 1 + " NAME=\""+ "BannerFrame" +"\"  >"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
    else
    {
      // Same layout without the banner row, e.g. "*,37".
      out.println("  <FRAMESET FRAMEBORDER=0 BORDER=0 ID=1 ROWS=\"*,"+height+"\">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    int portfolioWidthPct = 25; // percent of the width, default value
     
    if (UAVisible)
    {
      // The assistant takes the right quarter. This frameset is closed by the second UAVisible
      // check, after the assistant frame.
      out.println("     <FRAMESET FRAMEBORDER=1 BORDER=1 ID=" + 2 + " COLS=\"75%,25%\" >"); //$NON-NLS-1$ $NON-NLS-2$
      // With the assistant shown, the portfolio column grows from 25 to 32 percent of the left
      // 75%.
      portfolioWidthPct = TAheight;
    }
    out.println("        <FRAMESET FRAMEBORDER=0 BORDER=0 ID=" + 3 + " ROWS=\"" + titleFrameHeight + ",*\" >"); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$

    out.println("           <FRAME FRAMEBORDER=0 BORDER=0 BORDERCOLOR=\"#000000\" " +  //$NON-NLS-1$
                "SCROLLING=\"NO\" MARGINHEIGHT=0 MARGINWIDTH=0 SRC=\"" +  //$NON-NLS-1$
                req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcWorkAreaManager" + "?" +  //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
                "action" + "=" + "update" + "&" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                "id" + "=" + "title" + "&" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                "value" + "=") + //$NON-NLS-1$ $NON-NLS-2$
                "\" ID=" + 2 + " NAME=\""+ "TitleFrame" +"\" NORESIZE>" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
    
    if (portfolioVisible)
    {
      // Columns are the portfolio percentage, a 2-pixel border frame and the work area, e.g.
      // "32%,2,*". The closing tag is written by the later portfolioVisible check, so both checks
      // must agree.
      out.println("           <FRAMESET FRAMEBORDER=0 BORDER=0 ID=" + 4 + " COLS=\""+portfolioWidthPct+"%,2,*\" >"); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
      out.println("              <FRAME FRAMEBORDER=0 BORDER=0 BORDERCOLOR=\"#000000\"  " + //$NON-NLS-1$
                  "MARGINHEIGHT=0 NORESIZE MARGINWIDTH=0 SRC=\"" + //$NON-NLS-1$
                  req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcPortfolio") + "\" NAME=\""+ "PortfolioFrame" + "\" ID=" + 3 + ">" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$ $NON-NLS-5$ $NON-NLS-6$
  
      out.println("              <FRAME FRAMEBORDER=0 BORDER=0 BORDERCOLOR=\"#000000\" " + //$NON-NLS-1$
                  "SCROLLING=\"NO\" NORESIZE " +  //$NON-NLS-1$
                  "MARGINHEIGHT=0 " + //$NON-NLS-1$
                  "MARGINWIDTH=0 " + //$NON-NLS-1$
                  "SRC=\""+ req.buildURL("/com/syrerio/pf/wc/html/portfolio_border.html")  //$NON-NLS-1$ $NON-NLS-2$
                  +"\" NAME=\""+ "PortBorderFrame" + "\" ID=" + 7 + ">" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
    }

    boolean autoStart = false;
    
    // the auto start action is offered only once per session
    if (userSession.getValue("auto_start_done") == null) //$NON-NLS-1$
    {
      // Marked done on the first build whether or not an action id exists. Later builds in the
      // same session, reloads included, load the "refresh" work area. doGet stores a default
      // action id first, so the first page it serves always starts that action.
      userSession.putValue("auto_start_done","AutoStartDone"); //$NON-NLS-1$ $NON-NLS-2$
      McrID autoStartMcrID = (McrID)userSession.getValue("auto_start_action_id"); //$NON-NLS-1$
      if (autoStartMcrID != null)
        autoStart = true;
    }

    if (autoStart)
    {
      out.println("              <FRAME FRAMEBORDER=0 BORDER=0 BORDERCOLOR=\"#000000\"  "+ //$NON-NLS-1$
                  "MARGINHEIGHT=0 NORESIZE MARGINWIDTH=0 SRC=\"" +  //$NON-NLS-1$
                  req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcWorkAreaManager" + "?" +  //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
                  "action" + "=" + "show" + "&" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                  "id" + "=" + "autoStart") + "\"" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                  " NAME=\""+ "WamFrame" + "\" ID=" + 4 + ">" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
    }
    else
    {
      out.println("              <FRAME FRAMEBORDER=0 BORDER=0 BORDERCOLOR=\"#000000\"  "+ //$NON-NLS-1$
                  "MARGINHEIGHT=0 NORESIZE MARGINWIDTH=0 SRC=\"" + //$NON-NLS-1$
                  req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcWorkAreaManager" + "?" +  //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
                  "action" + "=" + "show" + "&" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                  "id" + "=" + "refresh") + "\"" + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                  " NAME=\""+ "WamFrame" + "\" ID=" + 4 + ">" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
    }

    // Must mirror the opening portfolio frameset above, or the frame nesting breaks.
    if (portfolioVisible)
    out.println("           </FRAMESET>"); //$NON-NLS-1$

    // Closes the title/work-area frameset whose rows are titleFrameHeight and the rest.
    out.println("        </FRAMESET>"); //$NON-NLS-1$

    if (UAVisible)
    {
      out.println("        <FRAME FRAMEBORDER=1 BORDER=1 SCROLLING=\"NO\"" + //$NON-NLS-1$
                  " BORDERCOLOR=\"#000000\" MARGINHEIGHT=0 MARGINWIDTH=0 SRC=\"" + //$NON-NLS-1$
                  req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcTivoliAssistant") + "\" ID=" + 5 + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
                  " NAME=\""+ "UAFrame" +"\"  >" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
    }

    // Pairs with the COLS="75%,25%" frameset opened when the assistant is visible.
    if (UAVisible)
    out.println("     </FRAMESET>"); //$NON-NLS-1$

    out.println("     <FRAME FRAMEBORDER=0 BORDER=0 SCROLLING=\"NO\"" + //$NON-NLS-1$
                " BORDERCOLOR=\"#000000\" MARGINHEIGHT=0 MARGINWIDTH=0 SRC=\"" + //$NON-NLS-1$
                req.encodeURL(req.servletURL_ + "/" + "com.syrerio.pf.wc.WcViewBar") + "\" ID=" + 6 + //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
                " NAME=\""+ "ViewBarFrame" +"\" >" ); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$

    out.println("  </FRAMESET>"); //$NON-NLS-1$

    out.println("</HTML>"); //$NON-NLS-1$
  }
  

  //............................ public variables, constants and methods .......................


  //-----------------------------------------------------------------------------
  //-----------------------------------------------------------------------------
  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
  {
    resp.setContentType("text/html"); //$NON-NLS-1$

    // prevent browser caching
    resp.setHeader("pragma", "no-cache"); //$NON-NLS-1$ //$NON-NLS-2$
    
    WcServletContext servletContext = new WcServletContext(req,resp);

    WcUserSession ps=null;
    PrintWriter out=null;
    WcUserSessionManager sm;
   
    // false means no session is created here. A request without one is sent to sign-on.
    HttpSession session = req.getSession(false); // get previous session

    if (session == null)
    {
      // redirect to sign-on
      servletContext.sendRedirect(servletContext.servletURL_ + "/" + "com.syrerio.pf.wc.WcSignOn"); //$NON-NLS-1$ $NON-NLS-2$
      return;
    }

    sm = WcUserSessionManager.getSingleton();

    // From here on, the finally block releases the read hold on every path, the sign-on redirects
    // included. The early return above happens before acquiring, so nothing is released there.
    try
    {
      sm.acquireSessionRead(session);
      
      ps = sm.getSession(session);
      
      if (ps == null)
      {
        // redirect to sign-on
        servletContext.sendRedirect(servletContext.servletURL_ + "/" + "com.syrerio.pf.wc.WcSignOn"); //$NON-NLS-1$ $NON-NLS-2$
      }
      else
      {
        // Supplies a default auto start action so the first frameset of a session opens it.
        if (ps.getValue("auto_start_action_id") == null) //$NON-NLS-1$
        {
          McrID mcrID = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "Welcome"); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
          ps.putValue("auto_start_action_id", mcrID); //$NON-NLS-1$
        }

        FmkSession fmkSession = (FmkSession)ps.getValue("fmksess"); //$NON-NLS-1$
        if (fmkSession != null)
        {
          SecurityContextUtils.setCurrentSecurityContext(fmkSession.getSecurityContext());
          
          // The page is buffered (10 KB to start, growing as needed) so its exact size can be sent
          // as Content-Length before any body bytes.
          ByteArrayOutputStream pageBuffer = new ByteArrayOutputStream(10*1024);
          out = new PrintWriter(pageBuffer, true);
          
          // Runs before buildFrames so a show/close in this request changes the page it returns.
          handleParameters(req,ps);
          buildFrames(servletContext, ps, out);
          
          resp.setContentLength(pageBuffer.size());
          
          pageBuffer.writeTo(resp.getOutputStream());
        }
        else
        {
          // A session without a framework session is treated as not signed on.
          servletContext.sendRedirect(servletContext.servletURL_ + "/" + "com.syrerio.pf.wc.WcSignOn"); //$NON-NLS-1$ $NON-NLS-2$
        }
      }
    }
    finally
    {
      sm.releaseSessionRead(session);
    }
  } // end doGet()


  //-----------------------------------------------------------------------------
  //-----------------------------------------------------------------------------
  public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    this.doGet(req, resp); // handle all requests the same
  }

  //-----------------------------------------------------------------------------
  //-----------------------------------------------------------------------------
  private final void handleParameters(HttpServletRequest req, WcUserSession ps)
  {
    // Applies "action=show|close" with "id=portfolio|ta|banner" to the session visibility values.
    // Both parameters are required, and any other action or id is ignored. "ta" is stored as
    // "ua_visibility", which buildFrames reads for the assistant column.
    String action = req.getParameter("action"); //$NON-NLS-1$
    String id = req.getParameter("id"); //$NON-NLS-1$

    if (action != null && id != null)
    {
      String visString = null;

      if (action.equals("close")) //$NON-NLS-1$
        visString = "hidden"; //$NON-NLS-1$
      else if (action.equals("show")) //$NON-NLS-1$
        visString = "visible"; //$NON-NLS-1$

      if (visString != null)
      {
        if (id.equals("portfolio")) //$NON-NLS-1$
        {
          ps.putValue("portfolio_visibility",visString); //$NON-NLS-1$
        }
        else if (id.equals("ta")) // put value in session //$NON-NLS-1$
        {
          ps.putValue("ua_visibility",visString); //$NON-NLS-1$
        }
        else if (id.equals("banner")) //$NON-NLS-1$
        {
          ps.putValue("banner_visibility",visString); //$NON-NLS-1$
        }
      }
    }
  }

  //-----------------------------------------------------------------------------
  //-----------------------------------------------------------------------------
  public void init(ServletConfig config)
    throws ServletException
  {
    super.init(config);
  }
}
