package com.syrerio.pf.sc.message;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.sc.external.ScNLSMessageTextParser;
import com.syrerio.pf.sc.external.ScServicesLogger;
import com.syrerio.pf.sc.util.ScUtils;

import java.awt.Window;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

/**
 * An object of type ScMessageInfo is used for passing information to the
 * Message Service.  This object holds message specific information.
 * 
 */
public class ScMessageInfo implements IPfRASConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String CLASSNAME = "ScMessageInfo";	

	private static final String CTOR1 = "ScMessageInfo(String, String, boolean, Object[])";
	private static final String CTOR2 = "ScMessageInfo(String, String, FmkMessageServiceButtonInfo[], Object[])";
	private static final String CTOR3 = "ScMessageInfo(String, String, boolean, Window, Object[])";
	private static final String CTOR4 = "ScMessageInfo(String, String, Window, FmkMessageServiceButtonInfo[], Object[])";
	private static final String CTOR5 = "ScMessageInfo(String, String, boolean, Window, boolean, FmkMessageServiceButtonInfo[], Object[])";
	private static final String CTOR="ScMessageInfo(IFmkContext, String, String, boolean, Window, boolean, FmkMessageServiceButtonInfo[], Object[], boolean)";
	private static final String RAS_METHOD = "toString()";
	
	/**
	 * The message's type is unspecified.
	 */
	public static final int TYPE_UNSPECIFIED = 0;

	/**
	 * The message is an error message.
	 */
	public static final int TYPE_ERROR		 = 1;

	/**
	 * The message is a warning message.
	 */
	public static final int TYPE_WARNING	 = 2;

	/**
	 * The message is an informational message.
	 */
	public static final int TYPE_INFO 		 = 3;

	/**
	 * The FmkContext to bind calls to English vs NLS strings.
	 */
	private IFmkContext fmkContext_ = null;

	/**
	 * The message's key to retrieve the message's text from the
	 * message catalog.  This allows specific messages to be retrieved
	 * and displayed from the resource bundle after having been queued
	 * in the message service queue.
	 */
	private String msgKey_ = null;

	/**
	 * The name of the resource bundle in which the message text can be found.
	 */
	private String rbName_ = null;

	/**
	 * The message's text that will be displayed.
	 */
	private String msgText_ = null;

	/**
	 * The message's type (error, warning info).
	 */
	private int msgType_ = TYPE_UNSPECIFIED;

	/**
	 * Whether or not the user needs to take some action on this message.
	 */
	private boolean isModal_ = false;

	/**
	 * User must select and action.
	 */
	private boolean isDecision_ = false;

	/**
	 * The message's button's labels.
	 */
	private String[] buttonLabels_ = new String[1];

	/**
	 * The message's inserts (java.lang.Objects)
	 * If the message was built via a resource bundle's message key and
	 * the inserts exist to format the message.
	 */
	private Object[] inserts_ = null;

	/**
	 * A unique message id to be posted with the message.
	 * This id is available for subscribers to register for this
	 * type of message id (event) and will act upon it.
	 */
	private String msgID_ = null;

	/**
	 * A running count of created messages; it makes up the first
	 * part of the message's id.
	 */
	private static int msgCounter_ = 0;

	/**
	 * The message number parsed from the message text; it makes up
	 * part of the message's id.
	 */
	private String msgNumber_ = null;

	/**
	 * The time and date as a string that the message was created.
	 */
	private String dateTimeStr_ = null;

	/**
	 * The time and date the message was created.
	 */
	private Date dateTime_ = new Date();

	/**
	 * The parent window.
	 */
	private Window window_ = null;
	
	/**
	 * The button chosen.
	 */
	private String buttonChosen_ = null;

	/**
	 * The message response parser (remove messsage number from NLS 
	 * message text).
	 */
	private ScNLSMessageTextParser messageTextParser_ =
							new ScNLSMessageTextParser();
							
	/**
	 * The message pre-formatted?
	 */
	private boolean preFormatted_ = false;

	/**
	 * Message Info constructor.
	 * @see #ScMessageInfo(IFmkContext, String, String, boolean, Window, boolean, FmkMessageServiceButtonInfo[], Object[])
	 * @param fmkContext IFmkContext, the context for the application.
	 * @param aKey String, the text key for the message
	 * @param aBundleName String, the name of the resource bundle where the
	 *		  message string and button string can be found.
	 * @param aWindow Window, the parent window (not used; the message is
	 *        created without a parent window).
	 * @param aDecisionButtonList FmkMessageServiceButtonInfo[], an array of 
	 *        the button information for the decision required buttons.
	 * @param anInserts Object[], an array of the message's inserts.
	 */								
	public ScMessageInfo( IFmkContext fmkContext, String aKey, String aBundleName, Window aWindow,
								FmkMessageServiceButtonInfo[] aDecisionButtonList,
								Object[] anInserts ) {

		// The result is always a modal decision message. aWindow is not forwarded, so window_
		// stays null, and aDecisionButtonList must be non-null because isDecision is true.
		this( fmkContext, aKey, aBundleName, true, null, true, aDecisionButtonList, anInserts );

	}
	
	/**
	 * @param fmkContext IFmkContext
	 * @param aKey String
	 * @param aBundleName String
	 * @param isModal boolean
	 * @param aWindow Window
	 * @param isDecision boolean
	 * @param aDecisionButtonList FmkMessageServiceButtonInfo[]
	 * @param anInserts Object[]
	 */
	protected ScMessageInfo( IFmkContext fmkContext, String aKey, String aBundleName, boolean isModal, Window aWindow,
					 boolean isDecision, FmkMessageServiceButtonInfo[] aDecisionButtonList,
					 Object[] anInserts )
	{
		// preFormatted defaults to false, so aKey is looked up in the bundle rather than used as
		// the text.
		this(fmkContext, aKey, aBundleName, isModal, aWindow,
			isDecision, aDecisionButtonList, anInserts, false);
	}

	/**
	 * @param fmkContext IFmkContext
	 * @param aKey String
	 * @param aBundleName String
	 * @param isModal boolean
	 * @param aWindow Window
	 * @param isDecision boolean
	 * @param aDecisionButtonList FmkMessageServiceButtonInfo[]
	 * @param anInserts Object[]
	 * @param preFormatted boolean
	 */
	protected ScMessageInfo( IFmkContext fmkContext, String aKey, String aBundleName, boolean isModal, Window aWindow,
					 boolean isDecision, FmkMessageServiceButtonInfo[] aDecisionButtonList,
					 Object[] anInserts,
					 boolean preFormatted )	{

		// The booleans are boxed for the entry trace only when tracing is on.
		if ( ((IGate) ScServicesLogger.TraceLog).isLogging() &&
			 PfisLoggable.isLoggable( ScServicesLogger.TraceLog, 18576L ) ) {
			Object[] parms = { fmkContext, aKey, aBundleName,
							   new Boolean(isModal),
							   aWindow,
							   new Boolean(isDecision),
							   aDecisionButtonList,
							   anInserts,
							   new Boolean(preFormatted)
			};
			ScServicesLogger.TraceLog.entry( 18576L, this, CTOR, parms );
		}
		
		// Only the key and bundle name are required. A null context is accepted, and toString
		// copes with it.
		PfCheck.notNull( aKey );
		PfCheck.notNull( aBundleName );

		msgKey_ =  aKey;
		rbName_ = aBundleName;
		fmkContext_ = fmkContext;
		isModal_ = isModal;
		isDecision_ = isDecision;
		preFormatted_ = preFormatted;
		
		// dateTime_ is set by its field initializer before this body runs, so the display string
		// and the time inside the message ID share one instant.
		setDateTime();

		String tempMsgText = aKey;
		
		// When preFormatted is true, aKey already is the message text and no bundle lookup
		// happens.
		if (!preFormatted_){
			tempMsgText = 
					ScUtils.getNLSString(fmkContext, rbName_, aKey );
		}			

		// Inserts are applied only when there is at least one. With null or an empty array the
		// text is left as is and inserts_ stays null. For example, "Node {0} is down" with inserts
		// {"A"} becomes "Node A is down".
		if ( anInserts != null &&
			 anInserts.length >0 ) {

			inserts_ = anInserts;
			tempMsgText = MessageFormat.format( tempMsgText, inserts_ );
			
		}

		// Parsing happens after formatting, so the number, severity and stripped text all come
		// from the final text.
		messageTextParser_.setupEventMsgText( true,
										tempMsgText,
										null );
		
		// This must be set before generateMsgID, which puts it into the ID.
		msgNumber_ = messageTextParser_.getMsgId();
		
		generateMsgID();

		// The displayed text is the parser's stripped text, not the formatted text itself.
		msgText_ = messageTextParser_.getStripText();

		String severity = messageTextParser_.getSevSuffix();	
		
		// Only an exact "E", "W" or "I" suffix maps to a type. Any other suffix leaves the message
		// unspecified.
		if ( severity.compareTo("E") == 0 ) {
			msgType_ = TYPE_ERROR;
		} else if ( severity.compareTo("W") == 0 ) {
			msgType_ = TYPE_WARNING;
		} else if ( severity.compareTo("I") == 0 ) {
			msgType_ = TYPE_INFO;
		} else {
			msgType_ = TYPE_UNSPECIFIED;
		}
		
		// window_ keeps its null default when no window is given.
		if ( aWindow != null ) {
			window_ = aWindow;
		}
		
		//	if the messge is to used to prompt for a decision
		//	populate the labels from the information provided in the
		//	FmkMessageServiceButtonInfo object.
		if ( isDecision_ ) {
			// There is one label per button, each looked up in the message's own bundle by the
			// button's label key. A null list is rejected.
			PfCheck.notNull(aDecisionButtonList, "ButtonInfo not specified for a decision message!");
			buttonLabels_ = new String[aDecisionButtonList.length];

			for ( int i = 0; i < aDecisionButtonList.length; i++ ) {
				buttonLabels_[i] = ScUtils.getNLSString( fmkContext, rbName_,
														 aDecisionButtonList[i].getLabelKey() );
			}

		} else {
			if ( buttonLabels_ == null ) {
				buttonLabels_ = new String[1];
			}
			
			//	Error and warning messages get the close button,
			//	all other messages the OK button.
			if ( msgType_ == ScMessageInfo.TYPE_ERROR ||
				 msgType_ == ScMessageInfo.TYPE_WARNING ) {

				//	use the close button for error and warning messages
				buttonLabels_[0] = ScUtils.getNLSString( fmkContext,
														"com.syrerio.pfdk.uil.resources.UilCommonResources",
														"BUTTON_CLOSE" );
			} else {
				// Informational and unspecified messages, including those whose suffix was not
				// recognised, get the OK label from the shared UI resource bundle.
				buttonLabels_[0] = ScUtils.getNLSString( fmkContext,
														"com.syrerio.pfdk.uil.resources.UilCommonResources",
														"BUTTON_OK" );
			}
		}

		if ( ((IGate) ScServicesLogger.TraceLog).isLogging() &&
			 PfisLoggable.isLoggable( ScServicesLogger.TraceLog, 18704L ) ) {
			ScServicesLogger.TraceLog.exit( 18704L, this, CTOR );
		}
	} // end constructor.

	/**
	 * ScMessageInfo Constructor.  This constructor is for those instances
	 * where there are no buttons (indicating an ack of a
	 * message or modal input).
	 * @see #ScMessageInfo(IFmkContext, String, String, boolean, Window, Object[])
	 * @param aContext IFmkContext, the context for the application.
	 * @param aKey String, the text key for the message
	 * @param aBundleName String, the name of the resource bundle where the
	 *		  message string and button string can be found.
	 * @param isModal boolean, is modal (true, false).
	 * @param anInserts Object[], an array of the message's inserts.
	 */
	public ScMessageInfo( IFmkContext aContext, String aKey, String aBundleName, boolean isModal, Object[] anInserts ) {

		// The window is null, so this delegates to the non-decision constructor.
		this( aContext, aKey, aBundleName, isModal, null, anInserts);

	}

	/**
	 * ScMessageInfo constructor.  (Useful for constructing message info objects
	 * for reading in from the rc files.)
	 * @param aContext IFmkContext, the context for the application.
	 * @param aKey String, the message text key (or in some cases the actual
	 *		  message text).
	 * @param aBundleName String, the name of the resource bundle where the message
	 *		  text key can be found.
	 * @param isModal boolean, is modal (true, false).
	 * @param aWindow Window, the parent window (not used; the message is
	 *        created without a parent window).
	 * @param anInserts Object[], an array of the message's inserts.
	 */
	public ScMessageInfo( IFmkContext aContext, String aKey, String aBundleName, boolean isModal, Window aWindow, Object[] anInserts ) {

		// The message is non-decision and not preformatted. aWindow is dropped, so getWindow
		// returns null for messages built here, and the null button list is never read.
		this( aContext, aKey, aBundleName, isModal, null, false, null, anInserts);
	}

	/**
	 * Message Info constructor.
	 * @see #ScMessageInfo(IFmkContext, String, String, Window, FmkMessageServiceButtonInfo[], Object[])
	 * @param aContext IFmkContext, the context for the application.
	 * @param aKey String, the text key for the message.
	 * @param aBundleName String, the name of the resource bundle where the
	 *		  message string and button string can be found.
	 * @param aDecisionButtonList FmkMessageServiceButtonInfo[], an array of
	 *		  the button information for the decision required buttons.
	 * @param anInserts Object[], an array of the message's inserts.
	 */
	public ScMessageInfo( IFmkContext aContext, String aKey,
								String aBundleName,
								FmkMessageServiceButtonInfo[] aDecisionButtonList,
								Object[] anInserts ) {

		// No window is given, so this becomes a modal decision message through the first
		// constructor.
		this( aContext, aKey, aBundleName, null, aDecisionButtonList, anInserts);

	}

	/**
	 * Generates the message ID based on a running counter, the message
	 * number, and the date and time it was originated.
	 * This id is not intended to be for display purposes but, rather, for
	 * a receiver of this message object to register to for receiving
	 * a particular event as this will be a unique id per message view
	 * object.
	 */
	private void generateMsgID() {

		// The counter is static and shared by every instance. It counts every message built, not
		// only queued ones.
		msgCounter_++;
		
		String msgID;
		// 30 is only the starting capacity, and longer IDs grow the buffer.
		StringBuffer idBuffer = new StringBuffer(30);
				
		// With counter 7, msgNumber_ "N" and a creation time of 1000 ms, the ID is "7_N_1000". A
		// null msgNumber_ appears as "null".
		idBuffer.append( String.valueOf( msgCounter_ ) );
		idBuffer.append("_");
		idBuffer.append( msgNumber_ );
		idBuffer.append("_");
		// This is milliseconds since the epoch, taken from the creation Date.
		idBuffer.append( dateTime_.getTime() );
			
		msgID = new String( idBuffer );
		
		msgID_ = msgID;

	}

	/**
	 * Gets the button chosen.
	 * @return String, the ID of the button chosen.
	 */
	public String getButtonChosen() {
		return buttonChosen_;
	}

	/**
	 * Gets the decision button's labels.
	 * @return String[], an array of the decision button's labels.
	 */
	public String[] getButtonLabels() {
		// This returns the internal array itself.
		return buttonLabels_;
	}

	/**
	 * Gets the IFmkContext.
	 * @return IFmkContext, the context for the application.
	 */
	public IFmkContext getContext() {
		return fmkContext_;
	}

	/**
	 * Gets the message's date and time published as a string.
	 * @return String, the date and time of the message in String form.
	 */
	public String getDateTimeString() {
		return dateTimeStr_;
	}

	/**
	 * Gets the message's id.
	 * @return String, a unique ID for the message object.
	 */
	public String getMessageID() {
		return msgID_;
	}

	/**
	 * Gets the message's number.
	 * @return String, the number of the message parsed from its text.
	 */
	public String getMessageNumber() {
		return msgNumber_;
	}

	/**
	 * Gets the message's text.
	 * @return String, the message's text.
	 */
	public String getMessageText() {
		return msgText_;
	}

	/**
	 * Gets the message's type (error, info etc).
	 * @return int, the message's type.
	 */
	public int getMessageType() {
		return msgType_;
	}

	/**
	 * Gets the message's parent window.
	 * @return Window, the message's parent window.
	 */
	public Window getWindow() {
		return window_;
	}

	/**
	 * Determines if a decision is required on this message.
	 * @return boolean, true, if a decision is required on this message
	 *			false, if the message is informational only.
	 */
	public boolean isDecision() {
		return isDecision_;
	}

	/**
	 * Is posted modal.
	 * @return boolean, true, if the message is to be viewed modally
	 *			false, if the message is to stay visible.
	 */
	public boolean isModal() {
		return isModal_;
	}

	/**
	 * Does message need user response?
	 * @return boolean, true if the message requires a user response.
	 */
	public boolean needsResponse() {
		// True when the message is modal or a decision. A non-modal, non-decision message needs no
		// response.
		return isModal_ || isDecision_;
	}

	/**
	 * Sets the button chosen.
	 * @param aButtonID String, the string ID of the button selected.
	 */
	public void setButtonChosen( String aButtonID ) {
		buttonChosen_ = aButtonID;
	}

	/**
	 * Sets the time that the message was created.
	 */
	private void setDateTime() {

		// The default locale's date and time style is applied once, so later locale changes do not
		// alter this string.
		dateTimeStr_ = DateFormat.getDateTimeInstance().format( dateTime_ );
	}
	
	//----------------------------------------------------------------
	// Public utility methods
	//----------------------------------------------------------------

	/**
	 * String representation of the message info object.
	 * (Content dump).
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer( 1024 );
		
		buff.append( CLASSNAME );
		buff.append(".toString():");
		
		buff.append("\nMessage Number = ");
		buff.append( msgNumber_ );
		
		buff.append("\nMessage ID = ");
		buff.append( msgID_ );

		buff.append("\nMessage DateTime = ");
		buff.append( dateTimeStr_ );
		
		buff.append("\nMessage isDecision = ");
		buff.append( isDecision_ );

		buff.append("\nMessage isModal = ");
		buff.append( isModal_ );
		
		buff.append("\nMessage preFormatted = ");
		buff.append( preFormatted_ );
		
		buff.append("\nMessage Key = ");
		buff.append( msgKey_ );
		
		buff.append("\nMessage Text = ");
		buff.append( msgText_ );

		buff.append("\nResource Bundle Name = ");
		buff.append( rbName_ );
		
		buff.append("\nMessage Type = ");
		// This shows the parser's severity rather than msgType_.
		buff.append( messageTextParser_.getSev() );
		
		buff.append("\nParent Window = ");
		buff.append( window_ );

		buff.append("\nFMK Context = ");
		buff.append( fmkContext_ );
		
		// The context and its session may be null, and both are checked before use.
		if ( fmkContext_ != null ) {
			FmkSession session = fmkContext_.getSession();
			buff.append("\nSession = ");
			buff.append( session );	
		
			if ( session != null ) {
				buff.append(new StringBuffer("\nUser name = ").append(session.getLoginName()).toString());
			}
		}
		
		buff.append("\n!\n");

		return buff.toString();

	} // end toString()

} // end ScMessageInfo Class
