/*
 * Serves the HTML sign-on form and processes the credentials posted back to it. doGet, also
 * reached through doPost, reads the request parameters and takes a per-user write lock from the
 * shared session manager. It then does one of four things: redisplays the form with a message,
 * shows the bare form, performs a full sign-on, or attaches a new HTTP session to a user who is
 * already signed on. A full sign-on signs on to the shared Fmk, connects the NS proxy, locates the
 * MCR, builds an HTTP session and redirects to the frame manager. init must run first, because it
 * builds the static Fmk and registers the proxy and message services with it.
 */
package com.syrerio.pf.wc;

import com.syrerio.core.security.acn.common.AuthenticationException;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.PfOrb;
import com.syrerio.pf.fmk.Fmk;
import com.syrerio.pf.fmk.external.FmkAlreadyEmbeddedException;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.ns.client.NsProxyService;
import com.syrerio.pf.sc.connection.ScSignOnInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.external.WcRASUtil;
import com.syrerio.pf.wc.message.WcMessageService;
import com.syrerio.pf.wc.nls.WcMessageResources;
import com.syrerio.util.configuration.Preferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Implementing PropertyChangeListener lets this servlet be passed as the listener argument of
 * proxyService_.connect in connectNsProxy.
 */
public class WcSignOn extends HttpServlet
   implements IPfConstants, IWcInternalConstants, PropertyChangeListener
{
   /**
    * Static, so every instance of the servlet shares one Fmk. init creates it; sign-on, sign-off
    * and the MCR lookup use it; shutdown destroys it.
    */
   private static Fmk fmk_ = null;
   /**
    * Shared singleton that provides the per-user write lock and maps both usernames and HTTP
    * sessions to WcUserSession objects.
    */
   private WcUserSessionManager sessMgr_ = null;
   /**
    * NS proxy singleton, registered with fmk_ in init and connected per sign-on by connectNsProxy.
    */
   private NsProxyService proxyService_ = null;
   private WcMessageService messageService_ = null;

   /**
    * Bundle holding the sign-on page labels; showSignOnPage passes the same name as a literal to
    * ScUtils.getNLSString.
    */
   private final String NLS_BUNDLE = "com.syrerio.pf.wc.nls.WcSignOnResources";

   private static final String COPYRIGHT =
                 "\n\nLicensed Materials - Property of Sample Vendor" +
                 "\n5698-TKS" +
                 "\n(C) Copyright Sample Vendor 2000. All rights reserved." +
                 "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                 "\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor." +
                 "\n\n";

   /**
    * CLASSNAME and the RAS_METHOD_* names are passed to every WcRASUtil trace call so each entry,
    * exit and text record names its source method.
    */
   private static final String CLASSNAME = "WcSignOn";
   private static final String RAS_METHOD_INIT = "init";
   private static final String RAS_METHOD_DOGET = "doGet";
   private static final String RAS_METHOD_SHOW_SIGN_ON_PAGE = "showSignOnPage";
   private static final String RAS_METHOD_SHOW_ERROR_PAGE = "showErrorPage";
   private static final String RAS_METHOD_SHOW_ERROR_SIGN_ON_PAGE = "showErrorSignOnPage";
   private static final String RAS_METHOD_SIGNON_FMK = "signOn";
   private static final String RAS_METHOD_CONNECT_NS_PROXY = "connectNsProxy";
   private static final String RAS_METHOD_CONNECT_MCR = "connectMcr";
   /**
    * Second argument that showSignOn passes to WcServletContext.sendRedirect.
    */
   private static final String TOP = "top";
   /**
    * Returns true when fmk_.findMcrLocation returns normally. It returns false when the lookup
    * throws McrConnectException, which is logged; any other exception propagates to the caller.
    * fmk_ must already have been set by init.
    */
   public boolean connectMcr(FmkSession fmkSession)
   {
      final String RAS_METHOD_CONNECT_MCR = "connectMcr";

      // Each trace call is guarded by isLogging and isLoggable, so no trace call is made when
      // tracing is off; the exit trace at the end uses the same kind of guard.
      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ))
         WcRASUtil.entry(WC_LOGGER, null, 16512L, CLASSNAME, RAS_METHOD_CONNECT_MCR);

      boolean ok;
      try
      {
         fmk_.findMcrLocation(null);
         ok = true;
      }
      catch (McrConnectException e)
      {
         ok = false;
         if (WcRASUtil.isLogging( WC_LOGGER ))
            WcRASUtil.text(WC_LOGGER, null, 512L, CLASSNAME, RAS_METHOD_CONNECT_MCR, "Error connecting to MCR : " + e);
      }

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ))
         WcRASUtil.exit(WC_LOGGER, null, 16640L, CLASSNAME, RAS_METHOD_CONNECT_MCR);

      return ok;
   }

   /**
    * Connects the NS proxy for Fmk session fs and passes this servlet as the listener. Any
    * exception from connect is logged and turned into false, which doGet answers by signing fs off
    * and showing FWP2002.
    */
   public boolean connectNsProxy(ScSignOnInfo srSignOnInfo, FmkSession fs)
   {
      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ))
         WcRASUtil.entry(WC_LOGGER, null, 16512L, CLASSNAME, RAS_METHOD_CONNECT_NS_PROXY);

      String nsGroup = srSignOnInfo.getNsGroup();

      Properties props = new Properties();
      // Group is set only when the sign-on info carries a non-blank group; a group of "  " leaves
      // props empty.
      if (nsGroup != null && nsGroup.trim().length() > 0)
         props.put("Group", nsGroup);

      // ok stays false unless connect returns without throwing.
      boolean ok = false;

      try
      {
         proxyService_.connect(fs, props, null, this);
         ok = true;
      }
      catch ( Exception e )
      {
         if (WcRASUtil.isLogging( WC_LOGGER ))
            WcRASUtil.text(WC_LOGGER, null, 512L, CLASSNAME, RAS_METHOD_CONNECT_NS_PROXY,
                           "error connecting to NS: " + e);
      }

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ))
         WcRASUtil.exit(WC_LOGGER, null, 16640L, CLASSNAME, RAS_METHOD_CONNECT_NS_PROXY);

      return ok;
   }

   /**
    * Branches are tested in order: a message redisplay, blank credentials, a first sign-on for the
    * user, and a repeat sign-on for a user who already has a WcUserSession. Every branch ends in
    * either a rendered page or a redirect, and the user's lock is released in finally even when an
    * exception escapes.
    */
   public void doGet(HttpServletRequest req, HttpServletResponse resp)
                                   throws ServletException, IOException
   {
      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ))
         WcRASUtil.entry(WC_LOGGER, req.getSession(false), 16512L, CLASSNAME, RAS_METHOD_DOGET);

      // The servlet API applies a request character encoding only if it is set before the first
      // parameter is read, so this must stay ahead of the getParameter calls.
      if (req.getCharacterEncoding() == null)
         req.setCharacterEncoding("UTF-8");
      String username = req.getParameter("username");
      String password = req.getParameter("password");
      String action = req.getParameter("action");
      String wcMsgID = req.getParameter("msgid");
      // ns is fixed to "ns" rather than read from the request. It goes into ScSignOnInfo and is
      // the insert for the FWP2002 message.
      String ns = "ns";

      try
      {
         // Acquire the sign-on lock for this user; it is released in the finally block.
         sessMgr_.acquireSessionWrite(username);

         // getSession(false) never creates a session, so wcSession is null for a new visitor;
         // doGet uses it only for logging and message calls.
         HttpSession wcSession = req.getSession(false);
         WcServletContext wc = new WcServletContext(req, resp);

         // Resolves msgid values as keys into the web client message bundle.
         ResourceBundle wcMessageResources = null;
         wcMessageResources = new WcMessageResources();

         String wcMsg = null;
         WcUserSession existingSession = null;

         // This branch is the target of the redirect built by showSignOn. If msgid is a bundle
         // key, its text is shown. Otherwise the raw value is shown escaped. For example,
         // msgid=FWP2001 shows the localized text, while msgid=<b>x shows &lt;b&gt;x. An empty
         // msgid skips this branch, so the request falls through to the checks below.
         if (action != null && wcMsgID != null && wcMsgID.length() != 0 && action.equals("update"))
         {
            Object msg = null;

            try
            {
               // An unknown key throws MissingResourceException. The exception is logged, msg
               // stays null, and the escaped fallback below applies.
               msg = wcMessageResources.getString(wcMsgID);
            }
            catch (MissingResourceException ee)
            {
               WcRASUtil.exception(WC_LOGGER, wcSession, this, RAS_METHOD_DOGET, ee, "No resource bundle for key=" + wcMsgID, null);
            }

            // the raw request value is shown on the page, so it is escaped
            if (msg == null)
               msg = escapeHtml(wcMsgID);

            wcMsg = msg.toString();

            showErrorSignOnPage(wc, wcMsg);
         }
         else if (username == null || username.trim().length() == 0 ||
                  password == null || password.trim().length() == 0 ||
                  ns == null || ns.trim().length() == 0)
         {
            showSignOnPage(wc, null);
         }
         else if ((existingSession = sessMgr_.getSession(username)) == null)
         {
            ScSignOnInfo srSignOnInfo = new ScSignOnInfo(username, password, ns);

            // sign on to Fmk
            IFmkContext fc = null;
            try
            {
               // A thrown AuthenticationException is logged and a null return gets no log entry;
               // either way fc stays null and the user sees FWP2001.
               fc = signOnFmk(srSignOnInfo);
            }
            catch (AuthenticationException e)
            {
               WcRASUtil.exception(WC_LOGGER, wcSession, this, RAS_METHOD_DOGET, e,
                  "AuthenticationException from fmk.signOn()" + wcMsgID, null);
            }

            if (fc == null)
            {
               wcMsgID = "FWP2001";
               // There is no context yet, so a null context is passed for the message lookup; once
               // fc exists, the branches below use the context's intl service instead.
               wcMsg = ScUtils.getNLSString(null, "com.syrerio.pf.wc.nls.WcMessageResources", wcMsgID);
               WcRASUtil.text(WC_LOGGER, null, 512L, CLASSNAME, RAS_METHOD_DOGET, wcMsg);
               WcRASUtil.msg(wcSession, 4L, CLASSNAME, RAS_METHOD_DOGET,
                             wcMsgID, "com.syrerio.pf.wc.nls.WcMessageResources");

               showErrorSignOnPage(wc, wcMsg);
            }
            else
            {
               IFmkIntlService intl = (IFmkIntlService) fc.getService(IFmkIntlService.class);

               FmkSession fs = fc.getSession();
               // A context without a session is treated the same as a failed sign-on. No sign-off
               // is attempted, because there is nothing to sign off.
               if (fs == null)
               {
                  wcMsgID = "FWP2001";
                  wcMsg = intl.getString(fc, "com.syrerio.pf.wc.nls.WcMessageResources", wcMsgID);
                  WcRASUtil.text(WC_LOGGER, null, 512L, CLASSNAME, RAS_METHOD_DOGET, wcMsg);
                  WcRASUtil.msg(wcSession, 4L, CLASSNAME, RAS_METHOD_DOGET,
                                wcMsgID, "com.syrerio.pf.wc.nls.WcMessageResources");

                  showErrorSignOnPage(wc, wcMsg);
               }
               else
               {
                  // Determine NS location...
                  if (connectNsProxy(srSignOnInfo, fs) == false)
                  {
                     wcMsgID = "FWP2002";
                     Object[] inserts = {ns};
                     wcMsg = intl.getString(fc, "com.syrerio.pf.wc.nls.WcMessageResources", wcMsgID, inserts);
                     fmk_.signOff(fs);
                     WcRASUtil.msg(wcSession, 4L, CLASSNAME, RAS_METHOD_DOGET,
                                   wcMsgID, "com.syrerio.pf.wc.nls.WcMessageResources", inserts);

                     showErrorSignOnPage(wc, wcMsg);
                  }
                  else
                  {
                     // Determine MCR location...
                     if (connectMcr(null) == false)
                     {
                        wcMsgID = "FWP2004";
                        wcMsg = intl.getString(fc, "com.syrerio.pf.wc.nls.WcMessageResources", wcMsgID);
                        fmk_.signOff(fs);
                        WcRASUtil.msg(wcSession, 4L, CLASSNAME, RAS_METHOD_DOGET,
                                      wcMsgID, "com.syrerio.pf.wc.nls.WcMessageResources");

                        showErrorSignOnPage(wc, wcMsg);
                     }
                     else
                     {
                        // create HttpSession
                        HttpSession session = req.getSession(true);
                        session.setAttribute("remote_hostname", req.getRemoteHost());
                        session.isNew();
                        // getId throws IllegalStateException on an invalidated session. That is
                        // only printed to standard output, and sign-on continues.
                        try
                        {
                         String sid = new String(session.getId());
                        }
                        catch( IllegalStateException e )
                        {
                         System.out.println("WcSignOn::doGet() - Current session is INVALID");
                        }

                        // Stores the login name reported by the Fmk session, whereas the repeat
                        // sign-on branch stores the name as typed in the request.
                        session.setAttribute("username", fs.getLoginName());

                        // Get information from javascript on client machine
                        String serverName = req.getServerName()==null?"null":req.getServerName();
                        String remoteAddr = req.getRemoteAddr();
                        // The container's remote address is preferred. The hidden remoteAddress
                        // field, filled by getUserInfo on the form, is used only when the
                        // container gives none.
                        if (remoteAddr == null)
                           remoteAddr = req.getParameter("remoteAddress");
                        session.setAttribute("serverName",serverName);
                        session.setAttribute("remoteAddress",remoteAddr);
                        // These values come from the hidden fields that getUserInfo fills on
                        // submit. They are empty strings if the script left them unset and null if
                        // the fields were not posted at all.
                        session.setAttribute("screenWidth",req.getParameter("screenWidth"));
                        session.setAttribute("screenHeight",req.getParameter("screenHeight"));
                        session.setAttribute("screenResolution",req.getParameter("screenResolution"));
                        session.setAttribute("numAvailColors",req.getParameter("numAvailColors"));
                        session.setAttribute("userAgent",req.getParameter("userAgent"));
                        session.setAttribute("userLanguage",req.getParameter("userLanguage"));
                        session.setAttribute("browserVendor",req.getParameter("browserVendor"));
                        session.setAttribute("browserVersion",req.getParameter("browserVersion"));
                        session.setAttribute("innerWindowWidth",req.getParameter("innerWindowWidth"));
                        session.setAttribute("innerWindowHeight",req.getParameter("innerWindowHeight"));

                        // Binds the shared fmk_, this user's context and the new HTTP session
                        // together. Registering the result makes later getSession(username) calls
                        // for this user take the final else branch.
                        WcUserSession wcUserSession = new WcUserSession(fmk_, fc, session);

                        sessMgr_.addSession(wcUserSession);

                        wc.sendRedirect("com.syrerio.pf.wc.WcFrameManager");
                     }
                  }
               }
            }
         }
         else
         {
            ScSignOnInfo srSignOnInfo = new ScSignOnInfo(username, password, ns);

            // verify the credentials before joining the existing user session
            IFmkContext fc = null;
            try
            {
               fc = signOnFmk(srSignOnInfo);
            }
            catch (AuthenticationException e)
            {
               WcRASUtil.exception(WC_LOGGER, wcSession, this, RAS_METHOD_DOGET, e,
                  "AuthenticationException from fmk.signOn()" + wcMsgID, null);
            }

            // A null context and a context without a session both lead to the same FWP2001 error.
            FmkSession fs = (fc == null) ? null : fc.getSession();
            if (fs == null)
            {
               wcMsgID = "FWP2001";
               wcMsg = ScUtils.getNLSString(null, "com.syrerio.pf.wc.nls.WcMessageResources", wcMsgID);
               WcRASUtil.text(WC_LOGGER, null, 512L, CLASSNAME, RAS_METHOD_DOGET, wcMsg);
               WcRASUtil.msg(wcSession, 4L, CLASSNAME, RAS_METHOD_DOGET,
                             wcMsgID, "com.syrerio.pf.wc.nls.WcMessageResources");

               showErrorSignOnPage(wc, wcMsg);
            }
            else
            {
               // Signs off the verification session before any HTTP session is created.
               fmk_.signOff(fs);

               HttpSession session = req.getSession(true);

               // touch session
               session.isNew();
               session.setAttribute("username", username);

               // Get information from javascript on client machine
               String serverName = req.getServerName()==null?"null":req.getServerName();
               String remoteAddr = req.getRemoteAddr();
               if (remoteAddr == null)
                  remoteAddr = req.getParameter("remoteAddress");
               session.setAttribute("serverName",serverName);
               session.setAttribute("remoteAddress",remoteAddr);
               session.setAttribute("screenWidth",req.getParameter("screenWidth"));
               session.setAttribute("screenHeight",req.getParameter("screenHeight"));
               session.setAttribute("screenResolution",req.getParameter("screenResolution"));
               session.setAttribute("numAvailColors",req.getParameter("numAvailColors"));
               session.setAttribute("userAgent",req.getParameter("userAgent"));
               session.setAttribute("userLanguage",req.getParameter("userLanguage"));
               session.setAttribute("browserVendor",req.getParameter("browserVendor"));
               session.setAttribute("browserVersion",req.getParameter("browserVersion"));
               session.setAttribute("innerWindowWidth",req.getParameter("innerWindowWidth"));
               session.setAttribute("innerWindowHeight",req.getParameter("innerWindowHeight"));
               session.setAttribute("remote_hostname", req.getRemoteHost());

               // Attaches the new HTTP session to the user's existing WcUserSession, so one
               // signed-on user can have several browser sessions.
               existingSession.addSession(session);

               wc.sendRedirect("com.syrerio.pf.wc.WcFrameManager");
            }
         }

      }
      finally
      {
         // Release the sign-on lock for this user.
         sessMgr_.releaseSessionWrite(username);
      }

      // The exit trace is reached only when no exception escaped. getSession(false) here may
      // return the session created during this request.
      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ))
         WcRASUtil.exit(WC_LOGGER, req.getSession(false), 16640L, CLASSNAME, RAS_METHOD_DOGET);
   }

   /**
    * The sign-on form posts with METHOD=POST, so this delegation is what routes form submissions
    * into doGet.
    */
   public void doPost(HttpServletRequest req, HttpServletResponse resp)
                                   throws ServletException, IOException
   {
      doGet(req, resp);
   }

   /**
    * Order matters: the session manager and PfOrb are set up before the Fmk is constructed, and
    * both service registrations need fmk_.
    */
   public void init(ServletConfig config)
                      throws ServletException
   {
      super.init(config);

      sessMgr_ = WcUserSessionManager.getSingleton();

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 18560L ))
         WcLogger.Trace.entry(18560L, CLASSNAME, RAS_METHOD_INIT);

      PfOrb.init();

      try {
         // FmkAlreadyEmbeddedException is swallowed, and init continues with fmk_ unchanged.
         fmk_ = new Fmk("html4.0", "html");
      }
      catch (FmkAlreadyEmbeddedException e)
      {
         // an already embedded Fmk is ignored
      }

      proxyService_ = NsProxyService.getSingleton();
      fmk_.getServiceRegistrar().registerService(com.syrerio.pf.ns.external.INsProxyService.class, proxyService_);

      messageService_ = WcMessageService.getSingleton();
      // The same message service instance is registered under two interfaces.
      fmk_.getServiceRegistrar().registerService(com.syrerio.pf.fmk.external.IFmkMessageService.class, messageService_);
      fmk_.getServiceRegistrar().registerService(com.syrerio.pf.fmk.services.IFmkInternalMessageService.class, messageService_);

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 18688L ))
         WcLogger.Trace.exit(18688L, CLASSNAME, RAS_METHOD_INIT);
   }

   /**
    * Needed only as the listener for the NS proxy connection; every event is discarded.
    */
   public void propertyChange(PropertyChangeEvent e)
   {
      // ignore all prop change
   }

   /**
    * Copies s and replaces the five HTML-special characters with entities; for example, a<b&'c
    * becomes a&lt;b&amp;&#39;c. The buffer's initial size is only a capacity hint, and it grows as
    * entities lengthen the text. A null s throws NullPointerException, but doGet calls this only
    * with a non-empty msgid.
    */
   private static String escapeHtml(String s)
   {
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         switch (c)
         {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * Wraps msg in a div and table whose id=error picks up the red style defined in showSignOnPage,
    * then renders the full form with it. msg is inserted as is; doGet escapes only the raw msgid
    * fallback, and the other messages come from bundles.
    */
   private final void showErrorSignOnPage(WcServletContext wc, String msg)
   {
      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8320L ))
         WcRASUtil.entry(WC_LOGGER, wc.getSession(), 8320L, CLASSNAME, RAS_METHOD_SHOW_ERROR_SIGN_ON_PAGE);

      String json = "<div id=error>\n" +
              "<table width=400 align=center cellspacing=0 cellpadding=10 border=0 bgcolor=\"#C0C0C0\">\n" +
              "     <tr><td id=error align=left valign=center bgcolor=\"#C0C0C0\">\n" +
              "            " + msg + "\n" +
              "     </td></tr>\n" +
              "</table>\n" +
              "</div>\n";

      showSignOnPage(wc, json);

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8448L ))
         WcRASUtil.exit(WC_LOGGER, wc.getSession(), 8448L, CLASSNAME, RAS_METHOD_SHOW_ERROR_SIGN_ON_PAGE);
   }

    /**
     * Redirects the browser back to this servlet with action=update and the URL-encoded, trimmed
     * text as msgid, so doGet's first branch shows it. For example, "Bad pwd" becomes
     * ?action=update&msgid=Bad+pwd. A null msg gives an empty msgid, so doGet shows the bare form
     * instead.
     */
    public static void showSignOn(WcServletContext wc, String msg)
                                throws ServletException, IOException
    {

       if (WcRASUtil.isLogging( WC_LOGGER) && WcRASUtil.isLoggable( WC_LOGGER, 49280L ))
          WcRASUtil.entry(WC_LOGGER, null , 49280L, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE);

       try
       {
          String enc = "";
          // The one-argument URLEncoder.encode uses the platform default charset.
          if (msg != null) enc = URLEncoder.encode(msg.trim());

          String loc;

          String encodeMSG = "msgid";
          loc = "com.syrerio.pf.wc.WcSignOn" + "?action=update&"+encodeMSG+"=" + enc;

          wc.sendRedirect(loc, TOP);
       }
       catch (Exception e)
       {
          // Any failure while redirecting is logged as FWP2003 with the exception as its insert
          // and is not rethrown, despite the throws clause.
          Object [] inserts = new Object[1];
          inserts[0] = e;
          WcRASUtil.msg(null, 1L, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE,
                        "FWP2003","com.syrerio.pf.wc.nls.WcMessageResources", inserts);
       }

       if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 49408L ))
          WcRASUtil.exit(WC_LOGGER, null, 49408L, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE);

    }

   /**
    * Writes the complete sign-on page as UTF-8 with an exact Content-Length, then invalidates any
    * current HTTP session. This means each error redisplay from doGet also ends the browser's
    * existing session. Labels are localized through the user's context when one is found, and with
    * a null context otherwise.
    */
   private final void showSignOnPage(WcServletContext wc, String msg)
   {
      HttpSession wcSession = wc.getSession(false);

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8320L ))
         WcRASUtil.entry(WC_LOGGER, wcSession, 8320L, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE);

      String wcMessage = "";
      if (msg != null)
         wcMessage = msg;

      HttpServletResponse resp = wc.getHttpResponse();

      IFmkContext fc = null;
      // A context is found only when the current HTTP session belongs to a WcUserSession that
      // holds a "fmkContext" value.
      if (wcSession != null)
      {
         WcUserSession wus = sessMgr_.getSession(wcSession);
         if (wus != null)
            fc = (IFmkContext)wus.getValue("fmkContext");
      }
      resp.setContentType("text/html; charset=UTF-8");
      // no-cache keeps the browser from reusing an earlier copy of the form and its message.
      resp.setHeader("Cache-Control", "no-cache");

      Preferences pref = Preferences.forPackage(this);
      Preferences prefTivoli = pref.node("/com/syrerio/pf/common");
      try
      {
         // The initial capacity of 10240 chars is a sizing hint for the whole page.
         StringBuffer b = new StringBuffer(10240);
         b.append("<HTML>\n");
         b.append("   <HEAD>\n");
         b.append("      <TITLE>" + ScUtils.getNLSString(fc, "com.syrerio.pf.wc.nls.WcSignOnResources", "WC_LOGIN_TITLE") + "</TITLE>\n");

         b.append("      <STYLE TYPE=\"text/css\">\n");
         // ID "bold" is for text like User Name, Password, Login
         b.append("         #bold {color:black; font-weight:bold; font-family:Arial, serif}\n");
         // ID "normal" is for drop down box test, list control text and button text
         b.append("         #normal {color:black; font-family:Arial, serif}\n");
         b.append("         #error {color:red; font-family:Arial, serif; font-size: 16px; font-weight:bold;}\n");
         b.append("      </STYLE>\n");
         b.append("     <script language=\"JavaScript\" src=\"" +
               wc.buildURL("/com/syrerio/pf/wc/js/lib.js") + "\"></script>\n");

         // set the user information in the form before it gets submitted
         b.append("     <SCRIPT LANGUAGE=\"JavaScript\">\n");
         b.append("     <!--//\n");
         b.append("        function getUserInfo(theForm)\n");
         b.append("        {\n");
         b.append("           theForm['remoteAddress'].value = getIpAddress();\n");
         b.append("           theForm['screenWidth'].value = getScreenWidth();\n");
         b.append("           theForm['screenHeight'].value = getScreenHeight();\n");
         b.append("           theForm['screenResolution'].value = getScreenResolution();\n");
         b.append("           theForm['numAvailColors'].value = getNumAvailableColors();\n");
         b.append("           theForm['userAgent'].value = getUserAgent();\n");
         b.append("           theForm['userLanguage'].value = getUserLanguage();\n");
         b.append("           theForm['browserVendor'].value = getBrowserVendor();\n");
         b.append("           theForm['browserVersion'].value = getBrowserVersion();\n");
         b.append("           theForm['innerWindowWidth'].value = getInnerWindowWidth();\n");
         b.append("           theForm['innerWindowHeight'].value = getInnerWindowHeight();\n");
         b.append("           return true;\n");
         b.append("        }\n");
         b.append("     //-->\n");
         b.append("     </script>\n");

         b.append("   </HEAD>\n");
         b.append("   <BODY BGCOLOR=\"#FFFFFF\">\n");
         // wcMessage is either empty or the error div from showErrorSignOnPage, and it is written
         // without escaping.
         b.append("     " + wcMessage + "\n");
         // encodeURL may add the session id to the action URL. The POST reaches doPost, which
         // delegates to doGet.
         b.append("      <FORM ACTION=\"" + wc.encodeURL(wc.servletURL_ + "/" + "com.syrerio.pf.wc.WcSignOn") + "\" METHOD=\"POST\" onSubmit=\"getUserInfo(this);\">\n");
         b.append("         <DIV ALIGN=CENTER>\n");
         b.append("            <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0 WIDTH=400>\n");
         b.append("               <TR>\n");
         b.append("                  <TD ROWSPAN=2><IMG WIDTH=226 HEIGHT=262 SRC=\"" + wc.buildURL( "/com/syrerio/pf/wc/images/logon_www.gif" ) + "\"></TD>\n");
         b.append("                  <TD><BR><FONT ID=bold><NOBR>" + ScUtils.getNLSString(fc, "com.syrerio.pf.wc.nls.WcSignOnResources", "WC_LOGIN_TITLE") + "</NOBR></FONT><BR><HR WIDTH=100%></TD>\n");
         b.append("               </TR>\n");
         b.append("               <TR>\n");
         b.append("                  <TD VALIGN=top ALIGN=LEFT>\n");
         b.append("                     <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=0>\n");
         b.append("                        <TR>\n");
         b.append("                            <TD>&nbsp;</TD>\n");
         b.append("                        </TR>\n");
         b.append("                        <TR>\n");
         // The input names username and password must match the parameter names that doGet reads.
         b.append("                            <TD><FONT ID=normal>" + ScUtils.getNLSString(fc, "com.syrerio.pf.wc.nls.WcSignOnResources", "WC_LOGIN_NAME") + ":</FONT><BR><input type=text name=" + "username" + " size=20 tabindex=1 id=" + "username" + " value=\"\"></TD>\n");
         b.append("                        </TR>\n");
         b.append("                        <TR>\n");
         b.append("                            <TD>&nbsp;</TD>\n");
         b.append("                        </TR>\n");
         b.append("                        <TR>\n");
         b.append("                            <TD><FONT ID=normal>" + ScUtils.getNLSString(fc, "com.syrerio.pf.wc.nls.WcSignOnResources", "WC_PASSWORD") + ":</FONT><BR><input type=password name=" + "password" + " size=20 tabindex=2 id=" + "password" + " value=\"\"></TD>\n");
         b.append("                        </TR>\n");
         b.append("                        <TR>\n");
         b.append("                            <TD>&nbsp;</TD>\n");
         b.append("                        </TR>\n");
         b.append("                        <TR>\n");
         b.append("                            <TD ALIGN=RIGHT><FONT ID=normal><INPUT type=submit name=logon value=\" " + ScUtils.getNLSString(fc, "com.syrerio.pf.wc.nls.WcSignOnResources", "WC_LOGON_BTN") + " \" ></FONT></TD>\n");
         b.append("                        </TR>\n");
         b.append("                     </TABLE>\n");
         b.append("                  </TD>\n");
         b.append("              </TR>\n");
         b.append("            </TABLE>\n");
         b.append("         </DIV>\n");

         // Pass hidden input fields from client machine back to the server
         b.append("         <INPUT TYPE=\"hidden\" name=\"remoteAddress\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"screenWidth\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"screenHeight\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"screenResolution\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"numAvailColors\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"userAgent\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"userLanguage\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"browserVendor\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"browserVersion\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"innerWindowWidth\" value=\"\">\n");
         b.append("         <INPUT TYPE=\"hidden\" name=\"innerWindowHeight\" value=\"\">\n");

         b.append("      </FORM>\n");
         b.append("   </BODY>\n");
         b.append("</HTML>\n");

         // Content-Length is the UTF-8 byte count, not the char count; a label containing "é" adds
         // two bytes for that one char.
         byte[] bytes = b.toString().getBytes("UTF-8");
         resp.setContentLength(bytes.length);
         resp.getOutputStream().write(bytes);
      }
      catch (Exception e)
      {
         // Failures while building or writing the page are logged and swallowed; the session below
         // is still invalidated.
         WcRASUtil.exception(WC_LOGGER, wcSession, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE, e);
      }
      if (wcSession != null)
         wcSession.invalidate();

      if (WcRASUtil.isLogging( WC_LOGGER ) && WcRASUtil.isLoggable( WC_LOGGER, 8448L ))
         WcRASUtil.exit(WC_LOGGER, wcSession, 8448L, CLASSNAME, RAS_METHOD_SHOW_SIGN_ON_PAGE);
   }

   /**
    * Entry point for callers that hold only a response. It builds a context with a null request
    * and, instead of rendering the form, redirects through showSignOn.
    */
   public static void showSignOnPage(HttpServletResponse resp, String msg)
                                throws ServletException, IOException
   {
      WcServletContext wc = new WcServletContext(null, resp);
      showSignOn(wc, msg);
   }

   /**
    * Destroys the Fmk shared by all instances; it does nothing if init never set it.
    */
   public static void shutdown()
   {
      if (fmk_ != null)
         fmk_.destroy();
   }

   /**
    * Only the username and password are passed to fmk_.signOn; the ns value in the sign-on info is
    * not used. AuthenticationException propagates to doGet, and the returned context, which may be
    * null, is included in the exit trace.
    */
   public IFmkContext signOnFmk(ScSignOnInfo srSignOnInfo) throws AuthenticationException
   {
      if (WcRASUtil.isLogging( WC_LOGGER) && WcRASUtil.isLoggable( WC_LOGGER, 16512L ))
         WcRASUtil.entry(WC_LOGGER, null, 16512L, CLASSNAME, RAS_METHOD_SIGNON_FMK);

      IFmkContext ret = fmk_.signOn(srSignOnInfo.getUserName(), srSignOnInfo.getPassword());

      if (WcRASUtil.isLogging( WC_LOGGER) && WcRASUtil.isLoggable( WC_LOGGER, 16640L ))
         WcRASUtil.exit(WC_LOGGER, null, 16640L, CLASSNAME, RAS_METHOD_SIGNON_FMK, ret);
      return ret;
   }
}
