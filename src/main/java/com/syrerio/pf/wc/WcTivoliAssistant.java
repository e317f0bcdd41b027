/*
 * Serves the Tivoli Assistant as HTML frames, choosing the page from the request's "id" parameter.
 * doGet writes the chosen page into an in-memory buffer through a PrintWriter and copies it to the
 * response only at the end, so Content-Length can be set from the buffer size. With no id it emits
 * a frameset whose top frame calls this servlet back with id=title and whose lower frame loads a
 * static overview page. id=title builds a banner with localized text and a close link, id=list a
 * fixed heading, and any other value an error page. Requests without an existing HTTP session are
 * handed to WcSignOn.showSignOn instead.
 */
package com.syrerio.pf.wc;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.util.ScUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet displays the frames of the Tivoli Assistant.
 *
 */

public class WcTivoliAssistant extends HttpServlet implements IPfConstants, IWcInternalConstants
{

    private final static String COPYRIGHT = "\n" +
                                            "\n" +
                                            "Licensed Materials - Property of Acme Software\n" +
                                            "5698-TKS\n" +
                                            "(C) Copyright Acme Software 2000. All rights reserved.\n" + 
                                            "\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n" +
                                            "\n";


    /**
     * Resource bundle name passed to ScUtils.getNLSString for the title and close-button texts in
     * buildTitle.
     */
    private static final String NLS_RES_BUNDLE = "com.syrerio.pf.wc.nls.WcTAResources";
    private static final String CLASSNAME    = "WcTivoliAssistant";


   /**
    * Writes the outer frameset: a 25-pixel top row and the remainder below. The title frame's URL
    * goes through ctx.encodeURL because it targets a servlet, while the static overview page's URL
    * comes from ctx.buildURL.
    */
   private final void buildFrames(WcServletContext ctx, PrintWriter out)
   {
      out.println("<HTML>\n");
      out.println("   <HEAD><TITLE>Tivoli Assistant</TITLE></HEAD>\n");
      out.println("   <FRAMESET frameBorder=\"1\" id=\"1\" border=\"0\" framespacing=\"0\" rows=\"25,*\">\n");
      // Yields servletURL_ + "/com.syrerio.pf.wc.WcTivoliAssistant?id=title", so the browser
      // requests this same servlet again and doGet routes that request to buildTitle.
      String titleURL = ctx.encodeURL(new StringBuffer().append(ctx.servletURL_).append("/").append("com.syrerio.pf.wc.WcTivoliAssistant").append("?").append("id").append("=").append("title").toString());
      out.println(new StringBuffer().append("      <FRAME frameBorder=\"0\"").append(" name=\"title\" marginWidth=\"0\" marginHeight=\"0\" src=\"").append(titleURL).append("\" noresize scrolling=\"no\">\n").toString());
      // The lower frame loads a static page rather than ?id=list, so buildList is reached only
      // when a request names id=list itself.
      String listURL = ctx.buildURL("/com/syrerio/pf/wc/html/wc_overview.html");
      out.println(new StringBuffer().append("      <FRAME frameBorder=\"1\"").append(" name=\"list\" marginWidth=\"10\" marginHeight=\"10\" src=\"").append(listURL).append("\">\n").toString());
      out.println("  </FRAMESET>\n");
      out.println("</HTML>");
   }

   /**
    * Writes a fixed page with a single heading; ctx is not used.
    */
   private final void buildList(WcServletContext ctx, PrintWriter out)
   {
      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Open Views</TITLE>");
      out.println("   </HEAD>");
      out.println("   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");

      out.println("      <H2>User assistance for the Web Console</H2>");
      out.println("   </BODY>");
      out.println("</HTML>");
   }

   /**
    * Builds the banner as a one-row table of four cells: stripe, centered localized title, stripe,
    * and a close button. The session's "username" attribute names the user session in
    * WcUserSessionManager whose "fmkContext" value is passed to the NLS lookups.
    */
   private final void buildTitle(WcServletContext ctx, HttpSession session, PrintWriter out)
   {
      StringBuffer   sb;
      String         userName;
      String         htmlPage;
      IFmkContext    fmkContext;

      userName    = (String)session.getAttribute("username");
      // "fmkContext" is the key under which WcUserSession's constructor stores the framework
      // context; the result of getSession is dereferenced without a null check.
      fmkContext  = (IFmkContext)WcUserSessionManager.getSingleton().getSession(userName).getValue("fmkContext");

      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Tivoli Assistant</TITLE>");
      // The common stylesheet is linked before the specific one, so for rules of equal specificity
      // the specific sheet's declarations win.
      out.println(new StringBuffer().append("      <LINK REL=STYLESHEET HREF=\"").append(ctx.buildCommonStyleSheetURL()).append("\" TYPE=\"text/css\">\n").toString());
      out.println(new StringBuffer().append("      <LINK REL=STYLESHEET HREF=\"").append(ctx.buildSpecificStyleSheetURL()).append("\" TYPE=\"text/css\">\n").toString());
      out.println("   </HEAD>");

      out.println("   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");
      out.println("      <table width=100% border=0 cellspacing=0 cellpadding=0>");
      out.println("         <tr>");

      sb = new StringBuffer();
      sb.append("            <td width=25% height=25 bgcolor=\"#FFFFFF\" background=\"");
      // The stripe image serves both as the cell background and as a 1-pixel-wide, 25-pixel-high
      // img that holds the cell at the row height.
      htmlPage = "/com/syrerio/pf/wc/images/assistant_stripe.gif";
      sb.append(ctx.buildURL(htmlPage));
      sb.append("\"><img src=\"");
      sb.append(ctx.buildURL(htmlPage));
      sb.append("\" width=1 height=25></td>");
      out.println(sb.toString());

      sb = new StringBuffer();
      sb.append("            <td NOWRAP height=25 bgcolor=\"#FFFFFF\" class=\"portfolioTitle\" background=\"");
      htmlPage = "/com/syrerio/pf/wc/images/assistant_plain.gif";
      sb.append(ctx.buildURL(htmlPage));
      sb.append("\" align=center>&nbsp;&nbsp;");
      sb.append(ScUtils.getNLSString(fmkContext, NLS_RES_BUNDLE, "WC_TA_TITLE"));
      sb.append("&nbsp;&nbsp;</td>");
		out.println(sb.toString());

      sb = new StringBuffer();
      sb.append("            <td width=25% height=25 bgcolor=\"#FFFFFF\" background=\"");
      htmlPage = "/com/syrerio/pf/wc/images/assistant_stripe.gif";
      sb.append(ctx.buildURL(htmlPage));
      sb.append("\"><img src=\"");
      sb.append(ctx.buildURL(htmlPage));
      // Same stripe as the first cell, but the spacer img here is 8 pixels wide instead of 1.
      sb.append("\" width=8 height=25></td>");
      out.println(sb.toString());

      sb = new StringBuffer();
      sb.append("            <td width=22  height=25 bgcolor=\"#FFFFFF\" background=\"");
      htmlPage = "/com/syrerio/pf/wc/images/assistant_plain.gif";
      sb.append(ctx.buildURL(htmlPage));
      sb.append("\" align=left valign=top><A HREF=\"");
      // The close link calls WcFrameManager with action=close&id=ta; TARGET=_top makes its
      // response replace the whole frameset rather than only the title frame.
      sb.append(ctx.encodeURL(new StringBuffer().append(ctx.servletURL_).append("/").append("com.syrerio.pf.wc.WcFrameManager").append("?").append("action").append("=").append("close").append("&").append("id").append("=").append("ta").toString()));
      sb.append("\" TARGET=_top><img src=\"");
      sb.append(ctx.buildURL("/com/syrerio/pf/wc/images/assistant_close.gif"));
      sb.append("\" alt=\"");
      // The localized close text becomes the image's alt text.
      sb.append(ScUtils.getNLSString(fmkContext, NLS_RES_BUNDLE, "WC_TA_CLOSE"));
      sb.append("\" width=22 height=25 border=0></A></td>");
      out.println(sb.toString());

      out.println("         </tr>");
      out.println("      </TABLE>");
      out.println("   </BODY>");
      out.println("</HTML>");
   }

	/**
	 * Routes on the id parameter and writes the result in one piece at the end; GET and POST both
	 * arrive here.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
      PrintWriter          out;
      HttpSession          session;
      FmkSession           fmkSession;
      WcServletContext     ctx;
      ByteArrayOutputStream baos;
      String               idParm;
      String               userName;

      response.setContentType("text/html");
      response.setHeader("pragma", "no-cache");

      ctx         = new WcServletContext(request, response);
      // false means no session is created, so a request without a live session gets null and takes
      // the sign-on branch.
      session     = request.getSession(false);
      idParm      = request.getParameter("id");

      baos = new ByteArrayOutputStream(10240);
      // Autoflush makes each println push its bytes into baos, so baos.size() at the end counts
      // the whole page.
      out  = new PrintWriter(baos, true);

      if(session != null)
      {
         // set the security context of the user for this thread
         userName    = (String)session.getAttribute("username");
         // Either branch overwrites the thread's current security context, so what the thread held
         // from an earlier request is replaced; null is set when the user session has no "fmksess"
         // value.
         fmkSession  = (FmkSession)WcUserSessionManager.getSingleton().getSession(userName).getValue("fmksess");
         if(fmkSession != null)
            SecurityContextUtils.setCurrentSecurityContext(fmkSession.getSecurityContext());
         else
            SecurityContextUtils.setCurrentSecurityContext(null);

         // Matching is case-sensitive: no id gives the frameset, "title" the banner, "list" the
         // heading page, and anything else, for example "Title" or "foo", the error page echoing
         // that value.
         if(idParm == null)
            buildFrames(ctx, out);
         else if(idParm.equals("title"))
            buildTitle(ctx, session, out);
         else if(idParm.equals("list"))
            buildList(ctx, out);
         else
            returnError(ctx, out, idParm);
      }
      else
      {
         // no http session: show the sign-on page
         WcSignOn.showSignOn(ctx, null);
      }

      // The length is the byte count of baos and is set before writeTo sends the body; in the
      // sign-on branch nothing is written to baos.
      response.setContentLength(baos.size());
      baos.writeTo(response.getOutputStream());
   }

   /**
    * Handle POST requests the same way as GET requests.
    * @param request The servlet request.
    * @param response The servlet response.
    */
   public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   {
      doGet(request, response);
   }

   /**
      * Will initialize the servlet.
      *
      * @param servletConfig a ServletConfig
      *
      */
   public void init(ServletConfig servletConfig) throws ServletException
   {
      super.init(servletConfig);
   }

    /**
     * Echoes the rejected id in the page body; escapeHtml turns markup characters in the parameter
     * into entities so they are shown as text instead of being parsed as HTML.
     */
    private final void returnError(WcServletContext ctx, PrintWriter out, String area)
   {
      out.println("<HTML>");
      out.println("   <HEAD>");
      out.println("      <TITLE>Open Views</TITLE>");
      out.println("   </HEAD>");
      out.println("   <BODY BGCOLOR=\"#FFFFFF\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" TOPMARGIN=\"0\" BOTTOMMARGIN=\"0\">");

      out.println(new StringBuffer().append("      Error in URL: area = <").append(escapeHtml(area)).append(">").toString());
      out.println("   </BODY>");
      out.println("</HTML>");
   }

   /**
    * Escapes the HTML special characters of a string.
    */
   private static String escapeHtml(String text)
   {
      // Null passes through; returnError never hands it null because a missing id is routed to
      // buildFrames.
      if(text == null)
         return(null);

      // The initial capacity is only a lower bound: each escaped character grows, so "a<b" (3
      // chars) becomes "a&lt;b" (6) and the buffer expands.
      StringBuffer sb = new StringBuffer(text.length());
      for(int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch(c)
         {
            case '<':  sb.append("&lt;");   break;
            case '>':  sb.append("&gt;");   break;
            case '&':  sb.append("&amp;");  break;
            case '"':  sb.append("&quot;"); break;
            // The apostrophe uses the numeric reference &#39; rather than a named entity.
            case '\'': sb.append("&#39;");  break;
            default:   sb.append(c);
         }
      }
      return(sb.toString());
   }
}
