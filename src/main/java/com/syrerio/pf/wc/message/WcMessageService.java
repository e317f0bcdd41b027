/*
 * Keeps a queue of pending user messages for a browser page and renders the page pieces that show
 * them. Every show and decision overload builds a WcMessage and hands it to displayMessage, which
 * queues it and, for a message that needs a response, waits on that message's lock and returns the
 * chosen button. getMsgButtonHTML, getMsgButtonScripts and getOnLoadAttribute read the same queue
 * when a page is rendered: they emit an indicator image, the JavaScript that opens one popup
 * window per queued message ID, and an onLoad hook that calls that script. One shared instance
 * comes from getSingleton; registered stores the broker, and unregistered drops the queue, so the
 * queue-based methods only work between those two calls.
 */
package com.syrerio.pf.wc.message;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.sc.message.ScMessageInfo;
import com.syrerio.pf.sc.message.ScMessageServiceQueue;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.WcUserSessionManager;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.servlet.http.HttpSession;

/**
 * WC_LOGGER, used by every trace call below, is not declared here; it is inherited from one of the
 * implemented constant interfaces.
 */
public class WcMessageService implements IFmkInternalMessageService, IFmkService, IWcInternalConstants, IPfRASConstants
{
    /**
     * Legal notice text held as a constant; the trailing marker tells string externalization tools
     * not to treat it as translatable text.
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
                                            "5698-TKS\n" +
                                            "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n"+
                                            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";//$NON-NLS-1$

    /**
    * CONST
    */ 
    private final static String CLASSNAME = "WcMessageService";     // used for RAS
    /**
     * Bundle that getMsgButtonHTML searches for the WC_VIEW_MESSAGE label; if that lookup fails
     * for any reason, the English default is used instead.
     */
    private final String NLS_BUNDLE = "com.syrerio.pf.wc.nls.WcMessageServiceResources";
    
    private static final String CTOR = "WcMessageService()";                 // RAS

    // funcid for displayMessage...
    private static final String RAS_DISP_MSG        = "displayMessage( WcMessage msg )";

    // funcid for showMessage...
    private static final String RAS_SHOW_MSG01        = "showMessage ( context, String, String, Window, boolean )";
    /**
     * The funcid names with a leading zero in their suffix, such as RAS_SHOW_MSG01 above, label
     * the overloads that take an IFmkContext; the names without it label the context-free
     * overloads. Each name is passed as the function id to both the entry and the exit trace of
     * its method.
     */
    private static final String RAS_SHOW_MSG1        = "showMessage ( String, String, Window, boolean )";
    private static final String RAS_SHOW_MSG02        = "showMessage ( IFmkContext, String, String, Window, boolean, Object )";
    private static final String RAS_SHOW_MSG2        = "showMessage ( String, String, Window, boolean, Object )";
    private static final String RAS_SHOW_MSG04        = "showMessage ( IFmkContext, String, String, Window, boolean, Object[] )";
    private static final String RAS_SHOW_MSG4        = "showMessage ( String, String, Window, boolean, Object[] )";
    private static final String RAS_SHOW_MSG05        = "showMessage ( IFmkContext, String, String, boolean )";
    private static final String RAS_SHOW_MSG5        = "showMessage ( String, String, boolean )";
    private static final String RAS_SHOW_MSG06        = "showMessage ( IFmkContext, String, String, boolean, Object )";
    private static final String RAS_SHOW_MSG6        = "showMessage ( String, String, boolean, Object )";
    private static final String RAS_SHOW_MSG08        = "showMessage ( IFmkContext, String, String, Window, boolean, Object[] )";
    private static final String RAS_SHOW_MSG8        = "showMessage ( String, String, Window, boolean, Object[] )";

    // funcid for showDecision...
    private static final String RAS_SHOW_DMSG01        = "showDecisionMessage (IFmkContext, String, String, String, String, Window )";
    /**
     * Decision funcids follow the same pattern: the 0n names label the IFmkContext overloads and
     * the n names label the context-free ones.
     */
    private static final String RAS_SHOW_DMSG1        = "showDecisionMessage (String, String, String, String, Window )";
    
    private static final String RAS_SHOW_DMSG02        = "showDecisionMessage (IFmkContext, String, String, String, String, Window, Object )";
    private static final String RAS_SHOW_DMSG2        = "showDecisionMessage (String, String, String, String, Window, Object )";

    private static final String RAS_SHOW_DMSG04        = "showDecisionMessage (IFmkContext, String, String, String, String, Window, Object[] )";
    private static final String RAS_SHOW_DMSG4        = "showDecisionMessage (String, String, String, String, Window, Object[] )";
    
    private static final String RAS_SHOW_DMSG05        = "showDecisionMessage (IFmkContext, String, String, String, String )";
    private static final String RAS_SHOW_DMSG5        = "showDecisionMessage (String, String, String, String )";
    
    private static final String RAS_SHOW_DMSG06        = "showDecisionMessage (IFmkContext, String, String, String, String, Object )";
    private static final String RAS_SHOW_DMSG6        = "showDecisionMessage (String, String, String, String, Object )";
    
    private static final String RAS_SHOW_DMSG08        = "showDecisionMessage (IFmkContext, String, String, String, String, Object[] )";
    private static final String RAS_SHOW_DMSG8        = "showDecisionMessage (String, String, String, String, Object[] )";
    

    /*******************************************************************************
     * Collection where unprocessed messages are stored.
     ******************************************************************************/
    private ScMessageServiceQueue msgQueue_ = new ScMessageServiceQueue();

    // The broker that registered this service.
    private IFmkServiceBroker serviceBroker_ = null;

    /**
     * JavaScript function name that getMsgButtonScripts defines and getOnLoadAttribute calls. Both
     * methods read this one constant, so the onLoad hook always names a function the script block
     * declares, as long as both strings are put on the same page.
     */
    private final String SHOW_MSG_FUNCTION = "showMessages()";
    /**
     * Used twice: as the onClick handler in getMsgButtonHTML, and as the name of the function
     * getMsgButtonScripts defines to reload the page. The button only works if both outputs are
     * written into the same page.
     */
    private final String RELOAD_FUNCTION   = "reloadFrame()";

    // for singleton support
    static volatile WcMessageService messageService_ = null;

    /*******************************************************************************
     * TESTING : When true, use timer to create artificial messages...
     ******************************************************************************/
    private boolean TESTING = false;
    /**
     * Swing timer with a 5000 ms period. It is started only from getMsgButtonScripts, and only
     * while TESTING is true; registered adjusts its delays under the same flag. The listener calls
     * the static messageService_, so it depends on the singleton having been allocated first.
     */
    private javax.swing.Timer timer_ = new javax.swing.Timer(5000, 
        new ActionListener()
        {
            // Tick counter that lives in the listener; it is not reset when the timer restarts.
            private int count = 0;
            public void actionPerformed( ActionEvent ae )
            {
                // Ticks 0, 5, 10 and so on queue FWP2200 with stayUp true and a string parameter.
                // Ticks 1 to 4, 6 to 9 and the rest queue FWP2201 with stayUp false and a new
                // Exception as its parameter. Both go through the four-argument showMessage, which
                // wraps the last argument in a one-element array.
                if ( (count % 5) == 0 )
                {
                    messageService_.showMessage( "FWP2200",
                        "com.syrerio.pf.wc.nls.WcMessageResources", true, "I NEED RESPONSE" );
                }
                else
                {
                    messageService_.showMessage( "FWP2201",
                        "com.syrerio.pf.wc.nls.WcMessageResources", false, new Exception() );
                }
                // Increments after each tick, so count % 5 cycles through 0 to 4.
                count++;
            }
        }
    );

    /**
     * Private, so new instances can only be made through allocateSingleton; callers obtain the
     * shared instance from getSingleton.
     */
    private WcMessageService()
    {
        super();
    }
    /**
    * Allocates the ONE and only service instance. Synchronized to insure safety.
    */
    private static synchronized void allocateSingleton()
    {
        // getSingleton checks this too, but without the lock. Checking again here, under the class
        // lock, means that two threads which both saw null outside the lock still end up creating
        // only one instance; the second thread finds the field set and skips construction.
        if (messageService_ == null)
            messageService_ = new WcMessageService();
    }
    
    /*******************************************************************************
     * Debug output hook; does nothing.
     ******************************************************************************/
    private void debug(String msg)
    {
    }

    /*******************************************************************************
     * Adds the passed message to the queue of unprocessed messages. If the message
     * needs a response, wait for a response before returning the response.
     *
     * @param WcMessage msg :      
     *
     * @return - if msg.needsResponse(), return the text of the decision button
     *           selected by the user, else null
     ******************************************************************************/
    private String displayMessage( WcMessage msg )
    {
        // The entry trace, and its argument array, are built only when logging is on and this
        // trace level is enabled. When they are not, the method does no logging work at all.
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 8320L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 8320L,
                CLASSNAME, RAS_DISP_MSG, new Object[] { msg } );
        }
        
        // Checks the message before it reaches the queue, so a null never becomes a queue entry
        // that the page scripts would later look up.
        PfAssert.notNull( msg );
        String answer = null;
        
        // The message is queued before any wait. While this thread blocks, the next page render
        // finds the message through the queue, and getMsgButtonScripts writes a popup for it, so
        // the user can see it and answer.
        msgQueue_.addMessage( msg );
        
        // Only a message that needs a response makes the caller wait; for every other message the
        // method returns null as soon as the message is queued.
        if ( ((ScMessageInfo)msg).needsResponse() )
        {
            // As the method's contract describes, this call is where the caller waits for the
            // response. getButtonChosen is read only after it returns, so the value returned is
            // the button the user picked and not an unset field.
            msg.acquireLock();
            // The message is read through its ScMessageInfo type, which is also the type the queue
            // stores; the same cast is made in the needsResponse check above.
            answer = ((ScMessageInfo)msg).getButtonChosen();
        }
        
        // The exit trace records the answer, which is null for any message that does not need a
        // response.
        if ( (WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 8448L)) )
            WcRASUtil.exit( WC_LOGGER, null, 8448L,
                CLASSNAME, RAS_DISP_MSG, answer );
        
        return( answer );
    }
    
    /**
     * Returns the field itself, so callers share the live queue with this service and see messages
     * as they are added.
     */
    public ScMessageServiceQueue getMessageQueue()
    {
        return( msgQueue_ ) ;
    }

    /*******************************************************************************
     * returns the HTML for the message button
     * 
     * @return String:
     ******************************************************************************/
    public String getMsgButtonHTML( WcServletContext scntx, HttpSession session )
    {
        // The 200 is only an initial capacity; the buffer grows if the URL or label is longer.
        StringBuffer msg = new StringBuffer(200);

        // set the message icon display image as appropriate
        String msgIndicatorImg = scntx.buildURL("/com/syrerio/pf/wc/images/message.gif");
        // Checked once per render. A non-empty queue swaps the plain icon for message_waiting.gif,
        // so the page shows a waiting indicator until the queue is empty again.
        if ( hasPendingMessages() )
        {
            msgIndicatorImg = scntx.buildURL("/com/syrerio/pf/wc/images/message_waiting.gif");
        }

        String buttonText= null;
        try 
        {
        // The label comes from the IFmkContext stored under "fmkContext" in this user's session,
        // looked up in NLS_BUNDLE by the key WC_VIEW_MESSAGE, with "View Messages" as the default
        // that getNLSString is given.
        buttonText = ScUtils.getNLSString((IFmkContext)(WcUserSessionManager.getSingleton().getSession(session).getValue("fmkContext")), NLS_BUNDLE, "WC_VIEW_MESSAGE", "View Messages");
        }
        catch (Exception e) {
        	// Any exception along that chain, such as a missing session entry or a stored value
        	// that is not an IFmkContext, falls back to the same English label, so the button is
        	// still drawn.
        	buttonText = "View Messages";
        }
        
        // overMsg and offMsg are defined by getMsgButtonScripts, and the onClick text is
        // RELOAD_FUNCTION, so this anchor only works on a page that also includes that script
        // block.
        msg.append("<A HREF=\"#\" onmouseover='overMsg();' onmouseout='offMsg();' onClick=\"");
        msg.append(RELOAD_FUNCTION);
        msg.append("\">");

        // When nothing is pending, the result looks like <A HREF="#" onmouseover='overMsg();'
        // onmouseout='offMsg();' onClick="reloadFrame()"><IMG SRC="…/message.gif"
        // NAME="MessageIndicator" alt="View Messages" HEIGHT=22 WIDTH=41 BORDER=0></A>.
        msg.append("<IMG SRC=\"");
        msg.append(msgIndicatorImg);
        // MessageIndicator is the image name that overMsg and offMsg use to swap this image's src,
        // so the two methods must keep the same name.
        msg.append("\" NAME=\"MessageIndicator\" alt=\"");
        msg.append(buttonText);
        msg.append("\" HEIGHT=22 WIDTH=41 BORDER=0>");
        
        msg.append("</A>");

        return( msg.toString() );
    }

    /*******************************************************************************
     * returns the Javascript code that goes with the message button HTML.
     * This code controls the display of the button image change on mouse over.
     * It also contains the control for displaying the message and handling messages.
     * 
     * @return String:
     ******************************************************************************/
    public String getMsgButtonScripts( WcServletContext scntx )
    {
        // Initial capacity only. Each pending message adds a window.open line of roughly 200
        // characters, so the buffer grows when several are queued.
        StringBuffer msg = new StringBuffer(1024);

        // get the suffix to use for the image
        String suffix = "";
        // The queue is checked once and the result is reused for both the image suffix and the
        // choice of function body. The rollover images and the showMessages body therefore agree
        // even if a message is added while the script is being built.
        boolean pending = hasPendingMessages();
        // With messages pending, the rollover images are message_waiting_pressed.gif and
        // message_waiting.gif; with none, they are message_pressed.gif and message.gif.
        if (pending )
            suffix = "_waiting";
        
        msg.append(" <script LANGUAGE=\"JavaScript\"> \n");
        // The Image objects are created only in browsers that expose document.images, the same
        // collection the rollover functions use.
        msg.append("    if(document.images) {\n");
        msg.append("      onImage = new Image();\n");
        msg.append("      onImage.src =\"");
        msg.append(scntx.buildURL("/com/syrerio/pf/wc/images/message" + suffix + "_pressed.gif"));
        msg.append("\"\n");
        msg.append("      offImage = new Image();\n");
        msg.append("      offImage.src =\"");
        msg.append(scntx.buildURL("/com/syrerio/pf/wc/images/message" + suffix + ".gif"));
        msg.append("\"\n");
        msg.append("    }\n");

        // These swap the MessageIndicator image between the pressed and the normal image preloaded
        // above; the button HTML calls them on mouse over and mouse out.
        msg.append("    function overMsg() {document.images[\"MessageIndicator\"].src=onImage.src;}\n");
        msg.append("    function offMsg()  {document.images[\"MessageIndicator\"].src=offImage.src;}\n");
        msg.append("    function ");        
        msg.append(RELOAD_FUNCTION);
        // reload(true) forces a fresh load, so the server renders the page again and the
        // indicator, the scripts and the onLoad hook all pick up the current queue.
        msg.append("  {self.location.reload(true);}\n");
        
        // Both branches open the showMessages function with "{"; the single closing brace written
        // after the if/else closes it in either case.
        if ( pending )
        {
            // need to add code for each pending message...
            int width = 450;
            // The 200 by 450 pixel size is written into every popup's feature string below.
            int height = 200;

            msg.append("    function ");
            msg.append(SHOW_MSG_FUNCTION);
            msg.append("{ \n");

            // One window.open call is emitted per message ID in iterator order. Because each
            // window is named after its ID, re-rendering with the same ID reuses that window
            // instead of opening a new one.
            Iterator idIter = msgQueue_.getMessageIDIterator();
            while (idIter.hasNext() )
            {
                String nextId = (String)idIter.next();
                // Each ID is looked up again by getMessage; when that returns null, the ID emits
                // nothing, so the function body may end up empty.
                WcMessage wMsg = (WcMessage)msgQueue_.getMessage(nextId);
                if ( wMsg != null )
                {
                    // Each message gets its own window named MessageBox_<id>. For ID 7 the code
                    // emits: msgbox = window.open("<encoded servlet
                    // URL>/com.syrerio.pf.wc.message.WcMessenger?action=msgfetch&msgid=7",
                    // "MessageBox_7", "height=200,width=450,resizable=yes, ..."). Only the base
                    // URL goes through encodeURL; the query is appended after it.
                    msg.append("     msgbox = window.open( ");
                    msg.append("\"");
                    msg.append(scntx.encodeURL(
                        scntx.getServletURL() 
                        + "/" 
                        +"com.syrerio.pf.wc.message.WcMessenger"
                        + "?"));
                    msg.append("action");
                    msg.append("=");
                    msg.append("msgfetch");
                    msg.append("&");
                    msg.append("msgid");
                    msg.append("=");
                    msg.append(nextId);
                    msg.append("\"");                    
                    msg.append(", ");
                    msg.append("\"MessageBox_");
                    msg.append(nextId);
                    msg.append("\"");
                    msg.append(", ");
                    msg.append("\"height="); msg.append(height);
                    msg.append(",");
                    msg.append("width="); msg.append(width);
                    msg.append(",");
                    // Fixed window features for every message popup: resizable, and without status
                    // bar or menu bar.
                    msg.append("resizable=yes, statusbar=no, menubar=no, dependent=yes");                    
                    msg.append("\");\n");
                    
                    // ensure the entry stays on top...
                    msg.append("     msgbox.focus();\n");
                }
            }
        }
        else
        {
            // With nothing pending, showMessages is still defined, so the page's references to it
            // resolve; calling it only shows an alert.
            msg.append( " function " );
            msg.append( SHOW_MSG_FUNCTION );
            msg.append( "{ \n" );            
            msg.append("      alert('No messages to show!');\n");
        }
         
        // Closes the showMessages function, whichever branch opened it, and then the script
        // element.
        msg.append(" }</script>\n"); 

        // The test timer is started from the first page render after registration, but only when
        // TESTING is true. restart applies the initial delay that registered set, so with TESTING
        // on, the first artificial message arrives 30000 ms after that render, and one more
        // follows every 5000 ms.
        if ( TESTING && !timer_.isRunning() )
        {
            timer_.restart();
        }

        return( msg.toString() );        
    }
    
    /*******************************************************************************
     * Returns the onLoad attribute the page needs when messages are pending,
     * else an empty string.
     ******************************************************************************/
    public String getOnLoadAttribute()
    {
        // An empty string lets a caller append the result to the body tag unconditionally without
        // adding anything when the queue is empty.
        String answer = "";
        
        if ( hasPendingMessages() )
        {
            // When messages are pending, this yields onLoad=showMessages(), which calls the
            // function getMsgButtonScripts defines as soon as the page loads, so the popups open
            // without a click.
            answer = "onLoad="+SHOW_MSG_FUNCTION;
        }
        
        return( answer );
    }

    /*******************************************************************************
     * Return the single instance of the MessageService
     *
     * @return WcMessageService
     ******************************************************************************/
    public static WcMessageService getSingleton()
    {
        // This fast path reads the volatile field without taking the lock; only when the field is
        // still null does the call go through the synchronized allocateSingleton.
        if (messageService_ == null)
            allocateSingleton();

        return (messageService_);
    }

    /*******************************************************************************
     * Answers whether any messages are waiting to be displayed.
     *
     * @return boolean:
     ******************************************************************************/
    public boolean hasPendingMessages()
    {
        // True as soon as displayMessage queues a message. Every page-rendering method here bases
        // its output on this check.
        return (!msgQueue_.isEmpty() );
    }

    /*******************************************************************************
     * Called when the service is activated by registering with FmkServiceBroker
     *
     * @param IFmkServiceBroker serviceBroker: The broker that has activated
     *                                         this instance
     ******************************************************************************/
    public void registered( IFmkServiceBroker serviceBroker )
    {
        // Store the broker
        serviceBroker_ = serviceBroker;
        
        // If testing, set up the timer to produce message boxes periodically
        if ( TESTING )
        {
            // With TESTING on, repeats makes the timer fire continuously, coalesce merges ticks
            // that back up into a single event, and the 30000 ms initial delay applies to each
            // restart; the 5000 ms period from the constructor still applies between later ticks.
            timer_.setRepeats( true );
            timer_.setCoalesce( true );
            timer_.setInitialDelay( 30000 );
        }
    }

    /*******************************************************************************
     * Causes a decision message to be displayed. Blocks until a response is
     * received from the user.
     *
     * @param IFmkContext        The request context
     * @param String messageID:
     * @param String moduleID:
     * @param FmkMessageServiceButtonInfo[] buttonInfos
     *
     * @return String: - label key of the button selected from the decision buttons
     ******************************************************************************/
    public String showDecisionMessage(IFmkContext reqCntx, String messageID,
        String moduleID, FmkMessageServiceButtonInfo[] buttonInfos)
    {
        String answer = null;

        // Decision messages return the chosen button's label key. The entry and exit traces
        // bracket the blocking display call.
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG05 );
        }

        // Uses the WcMessage constructor that takes buttonInfos; the showMessage overloads use the
        // constructor that takes a stayUp flag. The context is kept, the parameters are null, and
        // displayMessage returns the chosen button's label key or null.
        answer = displayMessage( new WcMessage(reqCntx, null, messageID,
            moduleID, buttonInfos, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG05, answer );
        }
        
        return( answer );        
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
       IFmkContext context,
       java.lang.String messageID,
       java.lang.String moduleID,
       FmkMessageServiceButtonInfo[] buttonInfos,
       java.awt.Window parent)
    {
      // Only the message ID, module ID and buttons are forwarded; the context and parent window
      // are not passed on. The message is therefore built by the context-free overload with a null
      // context.
      return( showDecisionMessage(messageID, moduleID, buttonInfos) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
       IFmkContext context,
       java.lang.String messageID,
       java.lang.String moduleID,
       FmkMessageServiceButtonInfo[] buttonIDs,
       java.awt.Window anOwner,
       java.lang.Object problemPoolOID)
    {
      // Forwards to the context-free overload that takes a single Object, which wraps
      // problemPoolOID in a one-element array; the context and owner window are not passed on.
      return( showDecisionMessage(messageID, moduleID, buttonIDs,problemPoolOID) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        IFmkContext   context,
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonIDs,
        java.awt.Window parent,
        java.lang.Object[] params)
    {
      // Forwards to the context-free Object[] overload, so params is passed unchanged; the context
      // and parent window are not passed on.
      return( showDecisionMessage(messageID, moduleID, buttonIDs, params) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        IFmkContext   context,
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.lang.Object problemPoolOID)
    {
        String answer = null;

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG06 );
        }

        // The single OID is wrapped in a one-element array. Even a null problemPoolOID becomes an
        // array of length 1 holding null, not a null array.
        answer = displayMessage( new WcMessage(context, null,
            messageID, moduleID, buttonInfos, new Object[] {problemPoolOID}) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG06, answer );
        }
        
        return( answer );        

    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        IFmkContext reqContext,
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.lang.Object[] params)
    {
        String answer = null;
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG08 );
        }        
        
        // Unlike the single-OID overload, params is passed as given, so a null params stays null
        // in the message.
        answer = displayMessage(new WcMessage(reqContext, null,
            aMessageID, aModuleID, buttonInfos, params));
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG08, answer);
        }
        
        return( answer );       
    }

    /*******************************************************************************
     * Causes a decision message to be displayed. Blocks until a response is
     * received from the user.
     *
     * @param String messageID:
     * @param String moduleID:
     * @param FmkMessageServiceButtonInfo[] buttonInfos
     *
     * @return String: - label key of the button selected from the decision buttons
     ******************************************************************************/
    public String showDecisionMessage (
            java.lang.String messageID,
            java.lang.String moduleID,
            FmkMessageServiceButtonInfo[] buttonInfos)
    {
        String answer = null;

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG5 );
        }
        
        // The message is built with a null context and null parameters; for a message that needs a
        // response, displayMessage waits here until it is answered.
        answer = displayMessage(new WcMessage(null, null, messageID, moduleID,
            buttonInfos, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG5, answer );
        }
        
        return( answer );        
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.awt.Window parent)
    {
        // The parent window is not forwarded; the result is the same as calling the three-argument
        // overload directly.
        return( showDecisionMessage(messageID, moduleID, buttonInfos) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        java.lang.String messageID,
       java.lang.String moduleID,
       FmkMessageServiceButtonInfo[] buttonInfos,
       java.awt.Window parent,
       java.lang.Object problemPoolOID)
    {
        // The parent window is not forwarded; the single-OID overload below builds the message.
        return( showDecisionMessage(messageID, moduleID, buttonInfos,problemPoolOID) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.awt.Window parent,
        java.lang.Object[] params)
    {
        // The parent window is not forwarded; params reaches the message unchanged through the
        // Object[] overload below.
        return( showDecisionMessage(messageID, moduleID, buttonInfos, params) );
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.lang.Object problemPoolOID)
    {
        String answer = null;
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG6 );
        }
        
        // A null context, and the OID wrapped in a one-element array, as in the IFmkContext
        // single-OID overload.
        answer = displayMessage( new WcMessage(null, null, messageID, moduleID,
            buttonInfos, new Object[] {problemPoolOID}) );
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG6, answer );
        }
        
        return( answer );        
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public String showDecisionMessage (
        java.lang.String messageID,
        java.lang.String moduleID,
        FmkMessageServiceButtonInfo[] buttonInfos,
        java.lang.Object[] params)
    {
        String answer = null;
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_DMSG6 );
        }
        
        // params is passed as given, null included; the trace labels in this method are the same
        // as in the single-OID overload above.
        answer = displayMessage( new WcMessage(null, null, messageID, moduleID,
            buttonInfos, params) );
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_DMSG6, answer );
        }
        
        return( answer );        
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        IFmkContext reqContext,
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        java.awt.Window aWindow,
        boolean fStayUp)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG01 );
        }
        
        // The stayUp flag goes into the stayUp constructor and the parameters are null. Since
        // showMessage returns nothing, the answer displayMessage returns is discarded.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            fStayUp, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG01 );
        }               
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
       IFmkContext reqContext,
       java.lang.String aMessageID,
       java.lang.String aModuleID,
       java.awt.Window aParentWindow,
       boolean stayUp,
       java.lang.Object problemPoolOID)
    {
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG02 );
        }
        
        // The OID is wrapped in a one-element array, so a null OID still yields one parameter; the
        // parent window is not stored in the message.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            stayUp, new Object[] {problemPoolOID}) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG02 );
        }               
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
       IFmkContext reqContext,
       java.lang.String aMessageID,
       java.lang.String aModuleID,
       java.awt.Window aWindow,
       boolean stayUp,
       java.lang.Object[] params)
    {
        
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG04 );
        }
        
        // params is passed unchanged; the window argument is not used.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            stayUp, params) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG04 );
        }
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
       IFmkContext reqContext,
       java.lang.String aMessageID,
       java.lang.String aModuleID,
       boolean fStayUp)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG05 );
        }

        // Builds the same message as the window-taking overload with the same context, IDs and
        // flag, since neither stores a window.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            fStayUp, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG05 );
        }               
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        IFmkContext reqContext,
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        boolean stayUp,
        java.lang.Object problemPoolOID)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG06 );
        }

        // The OID is wrapped in a one-element array holding problemPoolOID.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            stayUp, new Object[] {problemPoolOID}) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG06 );
        }               
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        IFmkContext reqContext,
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        boolean stayUp,
        java.lang.Object[] params)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG08 );
        }        
        
        // params is passed unchanged, so a null array stays null.
        displayMessage( new WcMessage(reqContext, null, aMessageID, aModuleID,
            stayUp, params) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG08 );
        }        
        
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        java.awt.Window aWindow,
        boolean stayUp)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG1 );
        }        
        
        // A null context and null parameters; the window argument is not used.
        displayMessage( new WcMessage(null, null, aMessageID, aModuleID,
            stayUp, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG1 );
        }           
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
       java.lang.String messageID,
       java.lang.String moduleID,
       java.awt.Window parent,
       boolean stayUp,
       java.lang.Object problemPoolOID)
    {
    
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG2 );
        }
        
        // A null context, with the OID wrapped in a one-element array; parent is not used.
        displayMessage( new WcMessage(null, null, messageID, moduleID, stayUp,
            new Object[] {problemPoolOID}) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG2 );
        }
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage(
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        java.awt.Window aWindow,
        boolean stayUp,
        java.lang.Object[] params)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG4 );
        }        
                
        // A null context, with params passed unchanged; the window argument is not used.
        displayMessage( new WcMessage(null, null, aMessageID, aModuleID,
            stayUp, params) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG4 );
        }          
    }
    
    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        boolean fStayUp)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG5 );
        }   
                
        // The minimal form: a null context, no parameters, only the IDs and the stayUp flag.
        displayMessage( new WcMessage(null, null, aMessageID, aModuleID,
            fStayUp, null) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG5 );
        }   
    }
    
    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        boolean stayUp,
        java.lang.Object problemPoolOID)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG6 );
        }   
        
        // A null context, with the OID wrapped in a one-element array.
        displayMessage( new WcMessage(null, null, aMessageID, aModuleID,
            stayUp, new Object[]{problemPoolOID}) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG6 );
        }   
    }

    /*******************************************************************************
     *
     *  Store this in the message queue
     *
     ******************************************************************************/
    public void showMessage (
        java.lang.String aMessageID,
        java.lang.String aModuleID,
        boolean stayUp,
        java.lang.Object[] params)
    {
        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG8 );
        }   
        
        // A null context, with params passed unchanged.
        displayMessage( new WcMessage(null, null, aMessageID, aModuleID,
            stayUp, params) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG8 );
        }   
    }

    /*******************************************************************************
     * Called to display a Pre-formatted message.
     * 
     * @param IFmkContext reqCxt
     * @param String text
     * @param boolean stayUp
     ******************************************************************************/
    public void showPreFormattedMessage(IFmkContext reqCxt,
    		java.lang.String text, boolean stayUp)
    {
    	// Forwards with a null parent; all four preformatted overloads end in the
    	// context-and-parent version below.
    	showPreFormattedMessage(reqCxt, text, null, stayUp);
    }
    
    /*******************************************************************************
     * Called to display a Pre-formatted message.
     * 
     * @param IFmkContext reqCxt
     * @param String text
     * @param Window parent
     * @param boolean stayUp
     ******************************************************************************/
    public void showPreFormattedMessage(IFmkContext reqCxt,
    		java.lang.String text, java.awt.Window parent, boolean stayUp)
    {
    	if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16528L)))
        {
            WcRASUtil.entry( WC_LOGGER, null, 16528L, 
                CLASSNAME, RAS_SHOW_MSG5 );
        }   
        
        // The nine-argument constructor is used. The text goes where the other overloads pass the
        // message ID, the module ID is null, and the parent window is not passed on. The traces
        // reuse the RAS_SHOW_MSG5 label.
        displayMessage( new WcMessage(reqCxt, null, text, null, stayUp, false, 
        		null, null, true) );

        if ((WcRASUtil.isLogging(WC_LOGGER)) && (WcRASUtil.isLoggable(WC_LOGGER, 16656L)))
        {
            WcRASUtil.exit( WC_LOGGER, null, 16656L, 
                CLASSNAME, RAS_SHOW_MSG5 );
        }   
    }
    
    /*******************************************************************************
     * Called to display a Pre-formatted message.
     * 
     * @param String text
     * @param stayUp
     ******************************************************************************/
    public void showPreFormattedMessage (
            java.lang.String text,
            boolean stayUp)
    {
    	// Forwards with both the context and the parent set to null.
    	showPreFormattedMessage(null, text, null, stayUp);
    }
    
    /*******************************************************************************
     * Called to display a Pre-formatted message.
     * 
     * @param String text
     * @param Window parent
     * @param stayUp
     ******************************************************************************/
    public void showPreFormattedMessage (
            java.lang.String text,
            java.awt.Window parent,
            boolean stayUp)
    {
    	// Forwards with a null context; the parent is accepted but, as in the overload above, is
    	// not stored in the message.
    	showPreFormattedMessage(null, text, parent, stayUp);
    }
    
    /*******************************************************************************
     * Called when the service is deactivated
     ******************************************************************************/
    public void unregistered()
    {
        // The timer is stopped before its field is cleared, so no further ticks queue messages.
        // After this method, msgQueue_ is null and registered does not create a new queue, so the
        // show and render methods must not be called once the service is unregistered.
        if ( TESTING )
        {
            timer_.stop();
            timer_ = null;
        }
    	
        // null out the queue to help GC
        msgQueue_ = null;
    }

}
