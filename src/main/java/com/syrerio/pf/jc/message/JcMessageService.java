package com.syrerio.pf.jc.message;

import com.ibm.logging.IGate;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlUtilities;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcNLSMessageTextParser;
import com.syrerio.pf.jc.help.JcHelpDecorator;
import com.syrerio.pf.jc.help.JcHelpService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.dialogs.UilMessageBox;
import com.syrerio.pfdk.uil.dialogs.UilMessageBoxButtonInfo;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Service for uniform message handling. Messages are looked up by key in a
 * resource bundle (or passed pre-formatted), optionally parameterized, and
 * shown in a message box, with optional buttons for decision messages.
 */
public final class JcMessageService implements IFmkService, IPfConstants, IFmkInternalMessageService
{
	// **********************************************************************************
	// CLASS DATA
	// **********************************************************************************
	private static final String LOGGED_COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
												   "5698-TKS\n" +
												   "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
												   "US Government Users Restricted Rights - Use, duplication, or\n" +
												   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Method names reported to the trace logger on entry and exit.
	 */
	private static final String CLASS_NAME                     = "JcMessageService";
	private static final String SHOW_MESSAGE                   = "showMessage";
	private static final String SHOW_DECISION                  = "showDecisionMessage";
	private static final String SHOW_PREFORMATTED_MESSAGE      = "showPreFormattedMessage";
	private static final String DISPLAY_MESSAGE                = "displayMessage";
	
	// **********************************************************************************
	// INSTANCE DATA
	// **********************************************************************************
	private IFmkServiceBroker serviceBroker_ = null; // a ref to the broker which started us

	// **********************************************************************************
	// STATIC DATA
	// **********************************************************************************
	private static Frame defaultFrame_ = JOptionPane.getFrameForComponent (null);
	
	// Swing's shared owner frame; callers passing it get defaultFrame_ instead.
	private static Frame swingDefaultFrame_ = JOptionPane.getFrameForComponent (null);
	

	/**
	 * Create a message service.
	 */
	public JcMessageService()
	{
		super ();
        // Ensures the UilCommonResources class is loaded.
	    if (uilCommonResourcesClass == null) {
	        // Class.forName loads and initializes the class the first time it is needed, and the
	        // result is cached in a static field. There is no locking, so two threads may both
	        // load it. Both then get the same Class object from the same loader.
	        uilCommonResourcesClass = loadClass("com.syrerio.pfdk.uil.resources.UilCommonResources");
	    }
        uilCommonResourcesClass.getName();
	}
	/**
	 * Wraps the box contents in a help decorator keyed by the parsed message id, when a help
	 * service exists. This must run before displayMessage is called on the box, so that the
	 * decorated contents are in place when the box appears.
	 */
	private void addHelp(UilMessageBox messageBox, String key, IFmkContext context)
	{
		JcHelpService helpService = JcHelpService.getHelpService();
		// With no help service, the box is shown with its original contents and no help.
		if(helpService != null) {
			JComponent mc = messageBox.getInitialMessageBoxContents();
			JcHelpContribution help = new JcHelpContribution(key);
			JComponent component = helpService.createHelpDecorator(mc, help, null, context);
			messageBox.setMessageBoxContents(component);
			// Only a JcHelpDecorator holds help resources that must be released. Any other
			// component returned by the help service is left in the box without a close listener.
			if(component instanceof JcHelpDecorator) {
				messageBox.getDialog().addWindowListener(new EJcMessageListener(this, (JcHelpDecorator)component, help, messageBox.getDialog()));
			} 
		}
	}
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
     * try/catch. Only the message of the original exception is kept, not the exception as a cause.
     * This method never returns null.
     */
    static Class loadClass(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException cnf) {
          throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
    /**
     * Lazily filled cache of a Class object. It is shared by every instance, since each public
     * call makes a fresh instance.
     */
    static Class uilCommonResourcesClass;
    
	/**
	 * Builds, shows and, for decision messages, waits on one message box. It returns the label key
	 * of the button the user picked, and null for plain messages or when no button matches.
	 * isModal is used only when usesButtons is false, because the button constructors take no
	 * modality. pathToProperties is used for the message lookup only when isPreFormattedMessage is
	 * false, but it is always used for the button labels.
	 */
	private String displayMessage(IFmkContext context,
								  String keyOrMsgText,
								  String pathToProperties,
								  FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo,
								  boolean usesButtons,
								  Window owner,
								  boolean isModal,
								  Object[] textReplacements,
								  boolean isPreFormattedMessage) {

		// Format the message to display
		String userClickedOnThisKey = null;
        String evenMessageFormat=null;
        String title=null;
        String evenIcon=null;
        String userInput="";		
		// After the owner resolution below, at most one of frame and dialog is set. The box
		// constructor is chosen by whether frame is non-null.
		Frame frame = null;
		Dialog dialog = null;
		IntlPreferences intlPrefs = null;
		// Without a context, intlPrefs stays null. That null is then passed to the date
		// formatting, to the text replacement and to UilMessageBox, which is why the context-less
		// overloads cannot localize the date and time.
		if(context != null) {
			// The context is expected to supply an IFmkIntlService. A null service would throw
			// NullPointerException on the next line.
			IFmkIntlService intlService = (IFmkIntlService) context.getService(IFmkIntlService.class);
			intlPrefs = intlService.getIntlPreferences(context);
		} 
		// The timestamp is taken once, when the box is built, so it shows when the message was
		// raised, not when the user sees or closes it.
		String dateAndTime = IntlUtilities.formatDateTime(intlPrefs, new Date());
		// Pre-formatted text is shown verbatim. In every other case keyOrMsgText is a key, looked
		// up in the bundle named by pathToProperties.
		String messageText = isPreFormattedMessage ? keyOrMsgText : ScUtils.getNLSString(context,pathToProperties, keyOrMsgText);
		// Replacements are applied after the lookup and before parsing, so the parser sees the
		// final text. As the overload docs put it, a message "Disk {0} is full" with replacements
		// {"D"} is meant to read "Disk D is full". An array holding only null is not null, so
		// formatting still runs for it.
		if (textReplacements != null) {
			messageText = IntlUtilities.formatMessage(intlPrefs, messageText, textReplacements);
		}

		// Parse the message so the right parts get into the message box
		// (multi-line/multi-message continuation).
		// We need the msgId to pass to the addHelp utility
		JcNLSMessageTextParser msgTextParser = new JcNLSMessageTextParser();
		// Parsing with the message id enabled splits the text into the id, the text without it and
		// the severity suffix. The id is both shown in the box and used as the help key.
		boolean useMsgId = true;
		msgTextParser.setupEventMsgText (useMsgId, messageText, null);
		String msgId = msgTextParser.getMsgId();
		String cleansedMsgText = msgTextParser.getStripText();
		String msgSeverity = msgTextParser.getSevSuffix();
		// Severity: 1 = error, 2 = warning, 3 = information, 0 = unknown
		int msgSeverityId = 0;		
		// The suffix is matched exactly and is case sensitive. "E" gives 1, "W" gives 2 and "I"
		// gives 3. Any other suffix, such as "e" or an empty one, gives 0. compareTo throws
		// NullPointerException if the parser returns a null suffix.
		if (msgSeverity.compareTo("E") == 0)
			msgSeverityId = 1;
		else if (msgSeverity.compareTo("W") == 0)
			msgSeverityId = 2;
		else if (msgSeverity.compareTo("I") == 0)
			msgSeverityId = 3;
		
		// figure out the owner
		if (owner == null)
		{
			frame = defaultFrame_;
		}
		else if (owner instanceof Frame)
		{
			frame = (Frame) owner;

			// If the caller has passed the swingDefaultFrame_, then use our defaultFrame_
			// instead.
			if (frame == swingDefaultFrame_)
			{
				// Both static frames are read from JOptionPane.getFrameForComponent(null) when the
				// class is initialized, so they start as the same shared Swing frame. This swap
				// changes nothing until setDefaultFrame installs another frame. After that, a
				// caller that passes the shared Swing frame still gets the installed frame as
				// owner.
				frame = defaultFrame_;
			}
		}
		else if (owner instanceof Dialog)
		{
			// A Dialog owner keeps frame null, so the Dialog constructor is chosen further down.
			dialog = (Dialog) owner;
		}
		else
		{
			// A Window that is neither a Frame nor a Dialog, such as a JWindow, is not used as
			// owner. The default frame owns the box instead.
			frame = defaultFrame_;
		}

		// if we're using a decision message, we'll have buttons
		if (usesButtons) {
			// Decision messages need a non-null button array. An empty array is accepted: it
			// builds no buttons, the label lookup finds nothing and null is returned.
			PfAssert.notNull (fmkMessageServiceButtonInfo, "buttonInfo is null");

			// build up a button info
			UilMessageBoxButtonInfo[] buttonInfo = new UilMessageBoxButtonInfo[fmkMessageServiceButtonInfo.length];
			
			// for as many as there are labels
			for (int i = 0; i < fmkMessageServiceButtonInfo.length; i++)
			{
				// Displayed label
				String displayLabel = ScUtils.getNLSString (context,
																	 pathToProperties,
																	 fmkMessageServiceButtonInfo[i].getLabelKey());
				
				// Is there a mnemonic?
				String mnemonicKey = fmkMessageServiceButtonInfo[i].getMnemonicKey();
				String mnemonicString = null;
				// A null or empty mnemonic key means no mnemonic is looked up, and null is passed
				// for it.
				if (mnemonicKey != null && mnemonicKey.length() > 0)
				{
					mnemonicString = ScUtils.getNLSString (context,
																	pathToProperties,
																	mnemonicKey);
				}
				
				// Initially focused
				boolean initiallyFocused = fmkMessageServiceButtonInfo[i].isInitiallyFocusedDefault();


				// build up the button info for display, using the displayable strings
				buttonInfo[i] = new UilMessageBoxButtonInfo (displayLabel, mnemonicString, initiallyFocused);
			}

			UilMessageBox mb = null;
			// A frame owner takes precedence. The dialog branch also runs when owner resolution
			// left both frame and dialog null.
			if (frame != null) {
				mb = new UilMessageBox(intlPrefs,msgId,dateAndTime,msgSeverityId,cleansedMsgText,frame,buttonInfo);
			} else {
				mb = new UilMessageBox(intlPrefs,msgId,dateAndTime,msgSeverityId,cleansedMsgText,dialog,buttonInfo);
			}
			// Help is added before display. If it were added after, a modal box would already have
			// been shown with its contents undecorated.
			addHelp(mb, msgId, context);
			String labelClicked = mb.displayMessage();

			// The user's choice comes back as displayed text, not as a key. It is mapped back by
			// matching it against the localized labels, so buttonInfo and
			// fmkMessageServiceButtonInfo must keep the same order for index i to refer to the
			// same button in both. If two label keys resolve to the same text, the key of the
			// first matching button is returned. A null label, or text that matches no button,
			// gives null.
			if (labelClicked != null) {
				// Map the displayed label the user clicked on back to its raw label key
				for (int i = 0; userClickedOnThisKey == null && i < buttonInfo.length; i++) {
					if (labelClicked.compareTo(buttonInfo[i].getLabel()) == 0) {
						userClickedOnThisKey = fmkMessageServiceButtonInfo[i].getLabelKey();
					}
				}
			}
			// Decision messages return here. The final return below is reached only by plain
			// messages, whose result is always null.
			return userClickedOnThisKey;
		} else {
			UilMessageBox mb = null;
			if (frame != null) {
				// Only plain messages honor the caller's isModal.
				mb = new UilMessageBox(intlPrefs,msgId,dateAndTime,msgSeverityId,cleansedMsgText,frame,isModal);
			} else {
				mb = new UilMessageBox(intlPrefs,msgId,dateAndTime,msgSeverityId,cleansedMsgText,dialog,isModal);
			}
			addHelp(mb, msgId, context);
			mb.displayMessage();
		}

		return userClickedOnThisKey;
	}

	/**
	 * Do any work required for registration with the Service Broker.
	 *
	 * @param aServiceBroker The service broker used to start this service
	 */
	public void registered (IFmkServiceBroker aServiceBroker)
	{
		// Keeps the broker that started this service. It is held on the registered instance only,
		// not on the per-call instances made by the show methods.
		serviceBroker_ = aServiceBroker;
	}

	/**
	 * Replaces the owner used for every later box whose owner is null, is Swing's shared frame, or
	 * is a Window that is neither a Frame nor a Dialog. The field is static, so the change affects
	 * all instances, and it is neither synchronized nor volatile. If null is installed, those
	 * boxes get no frame and are built through the Dialog constructor with a null dialog.
	 */
	public static void setDefaultFrame(java.awt.Frame frame) {
		defaultFrame_ = frame;
	}
	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, keyOrMsgText, pathToProperties);
		}
		// Every public call uses a new instance rather than this one. The broker stored by
		// registered is therefore not seen during display, and the constructor's class-loading
		// check runs on every call.
		JcMessageService newService = new JcMessageService();
		// Decision overloads always pass true for isModal. displayMessage ignores that flag when
		// buttons are used.
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner, Object textReplacement)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner, textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		// A single replacement is wrapped in a one-element array even when it is null. Formatting
		// then still runs, unlike the overloads that pass a null array.
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner, Object[] textReplacements)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner, textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Object textReplacement)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Object[] textReplacements)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(context, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, keyOrMsgText, pathToProperties);
		}
		JcMessageService newService = new JcMessageService();
		// Passing a null context leaves the date and time and the replacements unlocalized, as the
		// method docs warn.
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner, Object textReplacement)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner, textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param owner a java.awt.Window that will own the popped up message display
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Window owner, Object[] textReplacements)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, owner, textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,owner,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Object textReplacement)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a decision message from a key, and from a specified resource bundle, and return the key associated with the button that the user selected.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 *
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param fmkMessageServiceButtonInfo the buttons to show, with the keys of their labels
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 * @return the label key of the button selected by the user, or null
	 */
	public String showDecisionMessage (String keyOrMsgText, String pathToProperties,FmkMessageServiceButtonInfo[] fmkMessageServiceButtonInfo, Object[] textReplacements)
	{
		String returnFromDisplay=null;		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, fmkMessageServiceButtonInfo, textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_DECISION, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		returnFromDisplay = newService.displayMessage(null, keyOrMsgText,pathToProperties,fmkMessageServiceButtonInfo,true,null,true,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_DECISION, returnFromDisplay);
		}
		return returnFromDisplay;
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, Window owner, boolean isModal)
	{		
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		// The result is discarded. A plain message always yields null.
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,owner,isModal,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, Window owner, boolean isModal, Object textReplacement)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal), textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,owner,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, Window owner, boolean isModal, Object[] textReplacements)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal), textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, keyOrMsgText, pathToProperties);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,owner,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,null,isModal,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}
	
	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, boolean isModal, Object textReplacement)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, Boolean.valueOf(isModal), textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,null,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 *
	 * @param context the data source context
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 */
	public void showMessage (IFmkContext context, String keyOrMsgText, String pathToProperties, boolean isModal, Object[] textReplacements)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, pathToProperties, Boolean.valueOf(isModal), textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,pathToProperties,null,false,null,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, Window owner, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,owner,isModal,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, Window owner, boolean isModal, Object textReplacement)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal), textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,owner,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, Window owner, boolean isModal, Object[] textReplacements)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, owner, Boolean.valueOf(isModal), textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, keyOrMsgText, pathToProperties);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,owner,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,null,isModal,null,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}
	
	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacement a single object to replace a {0} string in the NLS'd string
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, boolean isModal, Object textReplacement)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, Boolean.valueOf(isModal), textReplacement};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		Object[] textReplacements = new Object[] { textReplacement }; 
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,null,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}

	/**
	 * Show a message from a key, and from a specified resource bundle.
	 * This version leaves out the IFmkContext, because this does not allow for i18n'ing the date and time that will be displayed in the message box.
	 * Therefore, this version should be discouraged.
	 * 
	 * @param keyOrMsgText the key corresponding to the message
	 * @param pathToProperties a constructed path to the properties file corresponding to the resource relation from which to get the message
	 * @param isModal a boolean that indicates if the message box should be displayed modally or not
	 * @param textReplacements an array of Objects to replace any strings of the form {x} within the NLS'd string
	 */
	public void showMessage (String keyOrMsgText, String pathToProperties, boolean isModal, Object[] textReplacements)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, pathToProperties, Boolean.valueOf(isModal), textReplacements};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,pathToProperties,null,false,null,isModal,textReplacements,false);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_MESSAGE);
		}
	}
	
	/**
	 * Show a pre-formatted message, where the IFmkContext is used to get the date and time,
	 * and the message is already formatted for the user (hence, the pre-formatted term in the name)
	 *
	 * @param context the IFmkContext
	 * @param keyOrMsgText the message already formatted for the user
	 * @param owner If not null, the window that will own the message box.
	 * @param isModal true if the message box will be modal, false if not
	 */
	public void showPreFormattedMessage(IFmkContext context, String keyOrMsgText, Window owner, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, owner, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		// Pre-formatted messages pass no properties path and no replacements, so the text is shown
		// exactly as given, apart from the parsing that extracts the id and severity.
		newService.displayMessage (context, keyOrMsgText,null,null,false,owner,isModal,null,true);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE);
		}		
	}

	/**
	 * Show a pre-formatted message, where the IFmkContext is used to get the date and time,
	 * and the message is already formatted for the user (hence, the pre-formatted term in the name)
	 *
	 * @param context the IFmkContext
	 * @param keyOrMsgText the message already formatted for the user
	 * @param isModal true if the message box will be modal, false if not
	 */
	public void showPreFormattedMessage(IFmkContext context, String keyOrMsgText, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{context, keyOrMsgText, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (context, keyOrMsgText,null,null,false,null,isModal,null,true);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE);
		}	
	}

	/**
	 * Show a pre-formatted message, where no IFmkContext is used to get the date and time,
	 * and the message is already formatted for the user (hence, the pre-formatted term in the name)
	 *
	 * @param keyOrMsgText the message already formatted for the user
	 * @param owner If not null, the window that will own the message box.
	 * @param isModal true if the message box will be modal, false if not
	 */
	public void showPreFormattedMessage(String keyOrMsgText, Window owner, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, owner, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,null,null,false,owner,isModal,null,true);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE);
		}	
	}

	/**
	 * Show a pre-formatted message, where no IFmkContext is used to get the date and time,
	 * and the message is already formatted for the user (hence, the pre-formatted term in the name)
	 *
	 * @param keyOrMsgText the message already formatted for the user
	 * @param isModal true if the message box will be modal, false if not
	 */
	public void showPreFormattedMessage(String keyOrMsgText, boolean isModal)
	{
		// Trace entry to show method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16512L))
		{
			Object theArgs[] = new Object[]
			{keyOrMsgText, Boolean.valueOf(isModal)};
			JcMessageServiceLoggers.TraceLogger.entry (16512L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE, theArgs);
		}
		JcMessageService newService = new JcMessageService();
		newService.displayMessage (null, keyOrMsgText,null,null,false,null,isModal,null,true);
		// Trace exit from method
		if ((((IGate) JcMessageServiceLoggers.TraceLogger).isLogging()) && PfisLoggable.isLoggable(JcMessageServiceLoggers.TraceLogger,16640L))
		{
			JcMessageServiceLoggers.TraceLogger.exit (16640L, CLASS_NAME, SHOW_PREFORMATTED_MESSAGE);
		}	
	}


	/**
	 * Nothing to do on unregistration.
	 */
	public void unregistered ()
	{
	}
	/**
	 * Closes out one help decoration when its message box closes. Each listener is tied to exactly
	 * one dialog, decorator and help contribution.
	 */
	private static class EJcMessageListener extends WindowAdapter {
		private JcHelpDecorator decorator_ = null;
		private JDialog dialog_ = null;
		private JcHelpContribution help_ = null;
		private final JcMessageService service;
		public EJcMessageListener(JcMessageService service, JcHelpDecorator d, JcHelpContribution help, JDialog dialog) {
		 this.service = service;
			decorator_ = d;
			dialog_ = dialog;
			help_ = help;
		}
		/**
		 * AWT calls windowClosed only after the dialog has been disposed, not when it is merely
		 * hidden, so a box that is only hidden keeps its decorator. The help service is fetched
		 * again here and used without a null check, so it must still be available when the box
		 * closes.
		 */
		public void windowClosed(WindowEvent e) {
			JcHelpService.getHelpService().destroyHelpDecorator(decorator_, help_);
			// The decorator is first released through the help service and then cleaned up itself.
			// The listener then removes itself, so a later close event cannot run the cleanup a
			// second time on a decorator that is already cleaned up.
			decorator_.cleanup();
			dialog_.removeWindowListener(this);
		}
		
	}
}
