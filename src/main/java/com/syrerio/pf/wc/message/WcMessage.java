/*
 * Holds one user-facing message, renders it as a complete HTML message-box page, and lets a thread
 * block until the user answers. The constructors pass the message data to ScMessageInfo and build
 * the page at once when a servlet context is given; otherwise getMessageBoxHTML builds the page on
 * first request and caches it. acquireLock and releaseLock share isLocked_ and released_ under the
 * object monitor, so a waiting caller resumes once the response is recorded, and a release that
 * comes first is remembered. Response buttons post back the message ID and a msgBtn index, and
 * getButtonID maps that index to an answer.
 */
package com.syrerio.pf.wc.message;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.message.ScMessageInfo;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.WcRASUtil;

public class WcMessage
  extends ScMessageInfo
  implements IWcInternalConstants, IPfRASConstants
  {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASSNAME = "WcMessage";

    private static final String CTOR1 = "WcMessage(IWcServletContext, String, String, boolean, Object[])";
    private static final String CTOR2 = "WcMessage(IWcServletContext, String, String, boolean, String[], Object[])";
    private static final String CTOR3 = "WcMessage(IWcServletContext, String, String, boolean, boolean, String[], Object[])";
    /**
     * Trace records from every constructor name this signature string.
     */
    private static final String CTOR = CTOR3;

    private static final String RAS_GEN_HTML = "generateHTML()";
    private static final String RAS_LOCK     = "acquireLock()";
    private static final String RAS_UNLOCK   = "releaseLock()";

    /**
     * Cached page text; null until generateHTML first runs, and never rebuilt after that.
     */
    private String msgBoxHTML_ = null;
    /**
     * volatile so that isLocked, which does not synchronize, sees the value last written inside
     * the synchronized lock methods.
     */
    private volatile boolean isLocked_ = false;
    /**
     * Set by releaseLock and cleared by a completed acquireLock, so a release that happens before
     * anyone waits lets the next acquireLock return at once.
     */
    private boolean released_ = false;

    /**
     * Context used to build the icon and form URLs; getMessageBoxHTML replaces it on every call.
     */
    private IWcServletContext servletContext_ = null;


    /**
     * Constructors
     */
    public WcMessage(IFmkContext pfsess,
                     IWcServletContext servletCntxt,
                     String msgId,
                     String errMsg,
                     boolean okCancelOnly,
                     boolean timeStampDisplay,
                     FmkMessageServiceButtonInfo[] btnTyp,
                     Object[] argObj)
           {
              // Delegates with lockOnAdd set to false.
              this(pfsess, servletCntxt, msgId, errMsg, okCancelOnly, timeStampDisplay, btnTyp, argObj, false);
           }

    /**
     * Every other constructor ends here; ScMessageInfo receives null in its fifth argument and the
     * remaining values unchanged.
     */
    public WcMessage(IFmkContext pfsess,
                     IWcServletContext servletCntxt,
                     String msgId,
                     String errMsg,
                     boolean okCancelOnly,
                     boolean timeStampDisplay,
                     FmkMessageServiceButtonInfo[] btnTyp,
                     Object[] argObj,
                     boolean lockOnAdd)
           {
              super(pfsess, msgId, errMsg, okCancelOnly, null, timeStampDisplay, btnTyp, argObj, lockOnAdd);
              // Kept here as well so that getButtonID can read each button's label key.
              buttons_ = btnTyp;

              // The trace level is checked first, so the argument array and Boolean wrappers are
              // built only when entry tracing is enabled.
              if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 18560L))
              {
                WcRASUtil.entry(WC_LOGGER, null, 18560L, CLASSNAME, CTOR, new Object[]{servletCntxt, msgId, errMsg, new Boolean(okCancelOnly), new Boolean(timeStampDisplay), btnTyp, argObj});
              }

              servletContext_ = servletCntxt;

              // Without a context no URLs can be built, so page generation waits for
              // getMessageBoxHTML.
              if (servletCntxt != null)
              {
                generateHTML();
              }

              if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 18688L))
              {
                WcRASUtil.exit(WC_LOGGER, null, 18688L, CLASSNAME, CTOR);
              }
           }

    public WcMessage(IFmkContext pfsess,
                     IWcServletContext servletCntxt,
                     String msgId,
                     String errMsg,
                     boolean okCancelOnly,
                     Object[] argObj)
           {
              // Passes no timestamp and no button info, so getButtonID falls back to the labels
              // held by ScMessageInfo.
              this(pfsess, servletCntxt, msgId, errMsg, okCancelOnly, false, null, argObj);
           }

    public WcMessage(IFmkContext pfsess,
                     IWcServletContext servletCntxt,
                     String msgId,
                     String errMsg,
                     FmkMessageServiceButtonInfo[] btnTyp,
                     Object[] argObj)
           {
              // Sets both okCancelOnly and timeStampDisplay to true.
              this(pfsess, servletCntxt, msgId, errMsg, true, true, btnTyp, argObj);
           }


    /** The answer of the i-th button: its label key (as the Java console answers), else its label. */
    public String getButtonID(int i)
    {
      // Example: with three button infos, getButtonID(1) returns buttons_[1].getLabelKey(); with
      // buttons_ null it returns getButtonLabels()[1], so i must then be below the label count.
      return (buttons_ != null && i < buttons_.length) ? buttons_[i].getLabelKey() : getButtonLabels()[i];
    }

    private FmkMessageServiceButtonInfo[] buttons_;

    /**
     * This method locks this message object.
     */
    public synchronized void acquireLock()
                  throws IllegalMonitorStateException
    {
      // Example: if releaseLock already ran, released_ is true, isLocked_ becomes false, the loop
      // is skipped and released_ is reset for the next round; otherwise isLocked_ is true and
      // wait() gives up the monitor until releaseLock clears the flag.
      try
      {
         isLocked_ = !released_;
         // Looping rather than waiting once re-checks the flag after a spurious wakeup.
         while (isLocked_)
         {
            wait();
         }
         released_ = false;
      }
      catch (InterruptedException ie)
      {
         // On interrupt the method returns without a release, leaving isLocked_ true and restoring
         // the thread's interrupt status for its caller.
         Thread.currentThread().interrupt();
      }
    }


    /**
     * This method generates the HTML for the message.
     */
    private void generateHTML()
    {
      // servletContext_ must be non-null here, and both callers ensure this; 4096 is only the
      // buffer's initial capacity.
      StringBuffer myHTML = new StringBuffer( 4096 );
      String myImage = "";
      String imageURL;

      // Pick the icon for the message type
      switch( super.getMessageType())
      {
        case ScMessageInfo.TYPE_ERROR:
             imageURL = servletContext_.buildURL( "/com/syrerio/pf/wc/images/error.gif" );
             break;

        case ScMessageInfo.TYPE_WARNING:
             imageURL = servletContext_.buildURL( "/com/syrerio/pf/wc/images/warning.gif" );
             break;

        // Any type other than error or warning, including unknown values, gets the info icon.
        default:
             imageURL = servletContext_.buildURL( "/com/syrerio/pf/wc/images/info.gif" );
      }

      myHTML.append( "<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">" );
      myHTML.append( " <HTML>" );
      myHTML.append( " <HEAD>" );
      myHTML.append( "     <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" );
      myHTML.append( "     <meta name=\"Author\" content=\"Jane Doe\">" );
      myHTML.append( "     <title>Tivoli Message - " + super.getMessageNumber() + "</title>" );
      myHTML.append( " </HEAD>" );
      myHTML.append( " <BODY text=\"#000000\" bgcolor=\"#F0F0F0\" link=\"#0000EE\" vlink=\"#551A8B\" alink=\"#FF0000\" LEFTMARGIN=\"10\" RIGHTMARGIN=\"10\" TOPMARGIN=\"10\" BOTTOMMARGIN=\"10\">" );
      myHTML.append( "    <CENTER>" );
      myHTML.append( "    <TABLE CELLSPACING=1 CELLPADDING=1 WIDTH=\"100%\" HEIGHT=\"100%\" BGCOLOR=\"#F0F0F0\" >" );
      myHTML.append( "    <TR>" );
      // The icon is the cell background, and the date and time text sits at the bottom of that
      // cell.
      myHTML.append( "        <TD ALIGN=CENTER VALIGN=BOTTOM WIDTH=\"100\" HEIGHT=\"100\" BACKGROUND=\"" + imageURL + "\">" );
      myHTML.append( "        <FONT SIZE=-2>" + super.getDateTimeString() + "</FONT></TD>");
      myHTML.append( "        <TD ALIGN=LEFT VALIGN=CENTER>");
      myHTML.append( "             " + super.getMessageText() );
      myHTML.append( "        </TD>");
      myHTML.append( "    </TR><TR>" );
      myHTML.append( "        <TD ALIGN=RIGHT VALIGN=CENTER COLSPAN=\"2\" WIDTH=\"100%\" HEIGHT=\"15\">" );

      // One input is emitted per label in label order, so index i in the msgBtn names matches
      // index i in getButtonLabels and in getButtonID.
      String[] buttonLabels = super.getButtonLabels();

      // If the Service requests a response, then include the Button name as part of the HREF request
      if( needsResponse() )
      {
         // Create a URL to the Message Service Servlet so that we can send a request for processing the
         // response from the end user
         String formURI = servletContext_.encodeURL( servletContext_.getServletURL() + "/" +
                                              "com.syrerio.pf.wc.message.WcMessenger" + "?" );

         // The form sends a GET to WcMessenger, whose doGet reads action and msgid and then looks
         // for the msgBtn parameter that was sent.
         myHTML.append( "        <FORM name=\"MsgBoxButtons\" method=\"get\" action=\"" + formURI + "\" >");
         for( int i = 0; i < buttonLabels.length; i++ )
         {
            // A browser sends only the clicked submit button's name, which tells the servlet which
            // index was chosen.
            myHTML.append( "            <INPUT name=\"msgBtn" + i + "\" type=\"submit\" value=\"" + buttonLabels[ i ] + "\" >" );
         }

         // These hidden fields route the request to handleResponse and identify the queued
         // message.
         myHTML.append( "            <INPUT name=\"action\" type=\"hidden\" value=\"msgresponse\" >" );
         myHTML.append( "            <INPUT name=\"msgid\" type=\"hidden\" value=\"" + super.getMessageID() + "\" >" );
      }
      else
      {
         // When no response is needed, the buttons only close the window and send nothing back.
         myHTML.append( "        <FORM name=\"MsgBoxButtons\" method=\"get\" action=\"\">" );

         for( int i = 0; i < buttonLabels.length; i++ )
         {
            myHTML.append( "            <INPUT name=\"msgBtn" + i + "\" type=\"button\" value=\"" + buttonLabels[ i ] + "\" onClick=\"window.close()\">" );
         }
      }

      myHTML.append( "        </FORM>" );
      myHTML.append( "        </TD>" );
      myHTML.append( "    </TR></TABLE></CENTER>" );
      myHTML.append( " </BODY>" );
      myHTML.append( " </HTML>" );

      // Set the message html
      msgBoxHTML_ = myHTML.toString();
    }


    /**
     * This method returns the HTML page of the message box, generating it
     * with the given servlet context if it has not been built yet.
     */
    public  String getMessageBoxHTML(WcServletContext req)
    {
      // req must not be null; it is checked before it replaces the stored context.
      PfAssert.notNull(req, "Invalid ServletContext provided. Cannot build HTML for the message!");

      servletContext_ = req;

      // The page is built only once, so later calls with another context return the cached text,
      // URLs included.
      if (msgBoxHTML_ == null)
      {
         generateHTML();
      }

      return msgBoxHTML_;
    }

    /**
     * Reads the volatile flag without taking the monitor, so the answer can already be stale when
     * it is used.
     */
    public boolean isLocked()
    {
      return isLocked_;
    }


    /**
     * This method unlocks this message object.
     */
    public synchronized void releaseLock()
                 throws IllegalMonitorStateException
    {
      // Setting released_ as well as clearing isLocked_ makes a later acquireLock return at once
      // when nobody is waiting yet; notifyAll wakes every thread waiting in acquireLock.
      released_ = true;
      isLocked_ = false;
      notifyAll();
    }

  }
