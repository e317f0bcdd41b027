/*
 * Serves queued message-box pages to the browser and takes back the user's button choice. init
 * obtains the message queue from WcMessageService's singleton. Each GET or POST then resolves the
 * user session from the HTTP session, sets the thread's security context, and dispatches on the
 * action parameter to handleFetch or handleResponse; both append to one HTML buffer that is
 * written out at the end. handleResponse records the chosen button on the queued WcMessage and
 * calls releaseLock, which wakes a thread blocked in acquireLock. Requests without a user session
 * get the sign-on page, and ServletLogger copies debug lines to a file.
 */
package com.syrerio.pf.wc.message;

import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.sc.message.ScMessageInfo;
import com.syrerio.pf.sc.message.ScMessageServiceQueue;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.WcSignOn;
import com.syrerio.pf.wc.WcUserSession;
import com.syrerio.pf.wc.WcUserSessionManager;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WcMessenger extends HttpServlet
  implements IWcInternalConstants, IPfRASConstants
  {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private static final String CLASSNAME = "WcMessenger";
    private static final String CTOR = "WcMessenger()";

    private static final String RAS_METHOD_INIT = "init( ServletConfig )";
    private static final String RAS_METHOD_POST = "doPost(HttpServletRequest, HttpServletResponse)";
    private static final String RAS_METHOD_GET = "doGet(HttpServletRequest, HttpServletResponse)";
    private static final String RAS_HANDLE_RESP = "handleResponse(HttpServletRequest, String, StringBuffer)";
    private static final String RAS_HANDLE_FETCH = "handleFetch(HttpServletRequest, String, StringBuffer)";

    /**
     * Appends text lines to a named file through an auto-flushing PrintWriter; if the file cannot
     * be opened, the writer stays null and log silently drops lines.
     */
    public static class ServletLogger
       {
          /**
           * Default file name, used when no name or a null name is given.
           */
          private String logFile_ = "Servlet.dbg";
          private PrintWriter logWriter_ = null;

          public ServletLogger()
          {
             this(null);
          }

          public ServletLogger(String logFile)
          {
             // If a Log file name is provided,then save the log file name
             if( logFile != null )
             {
                 logFile_ = logFile;
             }

             // The file is opened at construction, so each WcMessenger instance opens its file
             // when the servlet object is created.
             init();
          }

          public void destroy()
          {
             if( logWriter_ != null )
             {
                logWriter_.flush();
                logWriter_.close();
             }
          }

          /**
           * Retries opening when the first attempt failed, and can still return null.
           */
          public PrintWriter getWriter()
          {
             if( logWriter_ == null )
             {
                 init();
             }

             return logWriter_;
          }

          public void init()
          {
             try
             {
                // FileWriter in append mode keeps earlier output, and the autoflush flag makes
                // each println reach the file promptly.
                logWriter_ = new PrintWriter( new BufferedWriter( new FileWriter( logFile_, true )), true );
             }
             catch (IOException ioe)
             {
                System.err.println( "Exception in initializing the ServletLogger!  ioe=" + ioe );
             }
          }

          public void log( String msg )
          {
             if( logWriter_ != null )
             {
                logWriter_.println( msg );
             }
          }
       }

    /**
     * All debug lines from this servlet go to MsgSvc.dbg, a relative name resolved against the
     * process working directory.
     */
    private ServletLogger logger_ = new ServletLogger( "MsgSvc.dbg" );
    /**
     * Null until init runs; handleFetch and handleResponse rely on init having been called first.
     */
    private ScMessageServiceQueue msgQueue_ = null;

    /**
     * Static, so it counts init calls across all instances of this class; debug prefixes each line
     * with its current value.
     */
    private static int instanceCounter_ = 0;

    /**
     * Returned for an answered message so that the pop-up closes itself on load.
     */
    private String createMessageClosePage()
    {
      return( "<HTML>\n<HEAD></HEAD>\n<BODY onLoad=window.close()></BODY>\n</HTML>\n" );
    }

    private void debug( String event )
    {
      // GenericServlet.log needs the servlet config, so the servlet log is skipped before init;
      // the file logger still gets the line.
      if( super.getServletConfig() != null )
         super.log( "Instance:" + instanceCounter_ + "  " + event );

      logger_.log( "Instance:" + instanceCounter_ + "  " + new Date() + "..." + event );
    }

    /**
     * Closes the debug file after the container's destroy handling.
     */
    public void destroy()
    {
      super.destroy();
      logger_.destroy();
    }

    /**
     * The response body is whatever the html buffer holds, which stays empty on the sign-on,
     * unknown-action and missing-parameter paths; handled only feeds the exit trace.
     */
    public void doGet( HttpServletRequest req, HttpServletResponse res )
           throws ServletException, IOException
    {
      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L) )
      {
         WcRASUtil.entry(WC_LOGGER, req.getSession(false), 16528L, CLASSNAME, RAS_METHOD_GET);
      }

      boolean handled = false;
      WcServletContext servletContext = null;
      FmkSession userSession = null;
      HttpSession httpSess = null;
      WcUserSession newSession = null;

      servletContext = new WcServletContext( req, res );
      httpSess = servletContext.getSession();
      // Initial capacity only; the buffer grows for larger pages.
      StringBuffer html = new StringBuffer( 10240 ); // HTML Page Size set to 10K

      // Assuming the HTML page is for text/html
      res.setContentType("text/html");

      // Ensure clients do not cache the content
      res.setHeader("pragma", "no-cache");

      if( httpSess != null )
      {
        // Look up the user session for this HTTP session
        newSession = WcUserSessionManager.getSingleton().getSession(httpSess);

        if( newSession != null )
        {
            // The framework session is stored in the user session under the key fmksess.
            userSession = (FmkSession)newSession.getValue( "fmksess" );
            if( userSession != null )
            {
               SecurityContextUtils.setCurrentSecurityContext(userSession.getSecurityContext());
            }
            else
            {
               // Clears any security context left on this thread when the user session holds no
               // framework session.
               SecurityContextUtils.setCurrentSecurityContext(null);
            }
        }

        if( newSession != null )
        {
           // Get the directive from the request
           String action = req.getParameter( "action" );
           String transID = req.getParameter( "msgid" );

           // Both parameters are required; the message form supplies them as hidden fields, for
           // example action=msgresponse with the message ID.
           if( (action != null) && (transID != null) )
           {
               // Matching ignores case, so MsgFetch or MSGRESPONSE dispatch as well.
               if( action.equalsIgnoreCase( "msgfetch" ) )
               {
                  // Handle the fetch request
                  handled = handleFetch( servletContext, req, transID, html );
               }
               else if( action.equalsIgnoreCase( "msgresponse" ) )
               {
                  // Handle the response from the User
                  handled = handleResponse( servletContext, req, transID, html );
               }
               else
               {
                  WcRASUtil.text(WC_LOGGER, httpSess, 1024L, CLASSNAME, RAS_METHOD_GET, "Unknown Message Service Servlet directive! action=", new Object[]{ action });
                  debug( "Unknown Message Service Servlet directive! action=" + action );
               }
           }
           else
           {
               WcRASUtil.text(WC_LOGGER, httpSess, 1024L, CLASSNAME, RAS_METHOD_GET, "Invalid Message Service Servlet directive! Action or MsgID are NULL.", null);
               debug( "Invalid Message Service Servlet directive! Action or MsgID are NULL." +
                      "  action=" + action + "  msgId=" + transID );
           }
        }
        else
        {
           // Sign On
           WcSignOn.showSignOn( servletContext, null );
        }
      }
      else
      {
         // Sign On
         WcSignOn.showSignOn( servletContext, null );
      }

      // Debug help
      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 17424L) )
      {
         WcRASUtil.text(WC_LOGGER, httpSess, 17424L, CLASSNAME, RAS_METHOD_GET, "HTML DOC SIZE", new Object[]{ new Integer(html.length()) });
         WcRASUtil.text(WC_LOGGER, httpSess, 17424L, CLASSNAME, RAS_METHOD_GET, "HTML DOC CONTENT", new Object[]{ html.toString() });
      }

      // Printed on every path, after any sign-on output, and followed by a line separator.
      res.getOutputStream().println( html.toString() );

      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L) )
      {
         WcRASUtil.exit(WC_LOGGER, req.getSession(false), 16656L, CLASSNAME, RAS_METHOD_GET, handled);
      }
    }

    public void doPost( HttpServletRequest req, HttpServletResponse res )
           throws ServletException, IOException
    {
      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L) )
      {
         WcRASUtil.entry(WC_LOGGER, req.getSession(false), 16528L, CLASSNAME, RAS_METHOD_POST);
      }

      // POST gets the same handling as GET, so entry and exit are traced once for POST and again
      // for GET.
      doGet( req, res );

      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L) )
      {
         WcRASUtil.exit(WC_LOGGER, req.getSession(false), 16656L, CLASSNAME, RAS_METHOD_POST);
      }
    }

    /**
     * Returns true only when a message with the trimmed ID is queued; the cast expects the queue
     * to hold WcMessage objects.
     */
    private boolean handleFetch(WcServletContext servletContext, HttpServletRequest req, String transID, StringBuffer html)
    {
        boolean status = false;

        if (transID != null)
           {
               // Get the message based upon the supplied key
               transID = transID.trim();

               WcMessage msg = (WcMessage)msgQueue_.getMessage( transID );
               if( msg != null )
               {
                  // Builds the page on the first fetch with this request's context, or returns the
                  // cached page.
                  html.append( msg.getMessageBoxHTML(servletContext) );

                  // If the message does not require a response, remove it from the Queue
                  if( msg.needsResponse() == false )
                  {
                     // Messages that need an answer stay queued for handleResponse; all others are
                     // shown once and then dropped.
                     msgQueue_.removeMessage( transID );
                     debug( "Removed message from queue. id=" + transID );
                  }

                  status = true;
               }
           }

        return status;
    }

    /**
     * The close page is appended before the lookup, so the pop-up closes even for an unknown or
     * already answered ID; true is returned only when a message was found and released.
     */
    private boolean handleResponse( WcServletContext servletContext, HttpServletRequest req, String transID, StringBuffer html )
    {
        boolean status = false;

        // First, lets generate the HTML needed to close the message box
        if( transID != null )
        {
            transID = transID.trim();
            html.append( createMessageClosePage() );

            // Take the message still waiting out of the queue...
            WcMessage msg = (WcMessage)msgQueue_.removeMessage( transID );

            // Because the message is removed rather than looked up, a second response for the same
            // ID finds nothing and only closes the window.
            if( msg != null )
            {
                // Get the Button that the user responded with...
                String btnTyp = null;
                int btnCount = ((ScMessageInfo)msg).getButtonLabels().length;
                // Takes the first msgBtn parameter present; example: clicking the second button
                // sends msgBtn1, so i is 1 and the answer is getButtonID(1). If no button
                // parameter was sent, btnTyp ends as null and null is recorded as the choice.
                for( int i = 0; i < btnCount; i++ )
                {
                    btnTyp = req.getParameter( "msgBtn" + i );
                    if( btnTyp != null )
                    {
                        btnTyp = msg.getButtonID( i );
                        break;
                    }
                }

                // Set the Button ID chosen by the user as the response
                ((ScMessageInfo)msg).setButtonChosen(btnTyp);

                // Release the message, also when its caller has not started to wait yet
                msg.releaseLock();

                // Consider this a success...
                status = true;
            }
        }

        return status;
    }

    public void init( ServletConfig config )
           throws ServletException
    {
      // Called first so that getServletConfig is set before debug writes to the servlet log.
      super.init( config );
      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 18560L) )
      {
         WcRASUtil.entry(WC_LOGGER, null, 18560L, CLASSNAME, RAS_METHOD_INIT);
      }

      msgQueue_ = WcMessageService.getSingleton().getMessageQueue();

      // Incremented before the debug call, so this init's line carries the new count.
      instanceCounter_++;
      debug( "WcMessenger.init( ServletConfig )" );

      if( WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 18688L) )
      {
         WcRASUtil.exit(WC_LOGGER, null, 18688L, CLASSNAME, RAS_METHOD_INIT);
      }
    }

  }
