package com.syrerio.pfdk.ful.scriptfu;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.intl.IntlMessageFormat;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.JcNLSMessageTextParser;
import com.syrerio.util.logging.LogManagerFactory;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Static logging helper that is never instantiated. Msg and Trace are created once when the class
 * loads. Setting loggingDisabled_ turns every method into an immediate return, so nothing is shown
 * to the user either.
 */
final class FulScriptFuLog implements IRecordType {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n"
			+ "Sample Display Toolkit\n"
			+ "Release 2.2\n"
			+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String SCRIPTFU_TRACE_LOGGER_NAME =
		"FWPFulTraceLogger";
	private static final String MSG_RESOURCES_CLASS_NAME =
		"com.syrerio.pfdk.ful.nls.FulMessageResources";
	static final ILogger Msg;
	static final ILogger Trace;
	private static final String RAS_METHOD_DISPLAYMESSAGE = "displayMessage";
	private static final String RAS_METHOD_SHOWFUERRORMESSAGE =
		"showFUErrorMessage";
	private static final String RAS_METHOD_SHOWFUINFOMESSAGE =
		"showFUInfoMessage";
	private static final String RAS_METHOD_SHOWFUWARNINGMESSAGE =
		"showFUWarningMessage";
	private static final String RAS_METHOD_LOGEXCEPTION = "logException";
	private static final String RAS_METHOD_SHOWMESSAGE = "showMessage";
	private static final String RAS_METHOD_DISPLAYDECISIONMESSAGE = "displayDecisionMessage";

	public static final String CLASS_SUFFIX = ".class";

	public static boolean loggingDisabled_;
	static {
		// The loggers do not exist yet at this point, so a failed host lookup cannot be logged. It
		// only leaves the name null.
		String localHostStr = null;
		try {
			localHostStr = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException e) {
			// Do not log this error...
		}
		// Msg is the shared global message logger, and the host name is ignored for it. Only Trace
		// is tagged with the host.
		Msg = createMessageLogger(localHostStr);
		Trace = createTraceLogger(localHostStr);
		// This is public and mutable. While it is true, every method returns at once and
		// displayDecisionMessage returns null.
		loggingDisabled_ = false;
	}

	public static final String RAS_PACKAGE_NAME =
		"com.syrerio.pfdk.ful.scriptfu.";
	private static final String RAS_CLASS_NAME =
		"com.syrerio.pfdk.ful.scriptfu.FulScriptFuLog";

	private FulScriptFuLog() {
		super();
	}

	private static ILogger createMessageLogger(String hostname) {
		return PfGlobalLoggers.getPfGlobalMsgLogger();
	}

	private static ILogger createTraceLogger(String hostname) {
		ILogger ret =
			LogManagerFactory.getTraceLogger(SCRIPTFU_TRACE_LOGGER_NAME);

		if (hostname != null) {
			// This assumes the trace logger also implements ILoggerCfg. A null host name skips the
			// tagging.
			ILoggerCfg cfg = (ILoggerCfg) ret;
			cfg.setClient(hostname);
		}
		return ret;
	}

	/*
	 * is a TRACE log started?
	 */
	public static boolean traceEnabled(long level) {
		// The kill switch is checked first. After that, tracing needs both an active logger and a
		// level that PfisLoggable accepts.
		if (loggingDisabled_)
			return false;
		else
			return ((IGate) Trace).isLogging() && PfisLoggable.isLoggable(Trace, level);
	}

	/**
	 *  Shows the message through the message service of the context.
	 *  @param componentId java.lang.String
	 *  @param descriptorId java.lang.String
	 *  @param messageId java.lang.String
	 *  @param resourceClassName java.lang.String
	 *  @param parms java.lang.Object[]
	 *  @param component java.lang.Object
	 */
	private static void displayMessage(
		String componentId,
		String descriptorId,
		String messageId,
		String resourceClassName,
		Object[] parms,
		Object component,
		IFmkContext context) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_DISPLAYMESSAGE;
		// This private helper traces at 8192, while the public methods use 16384.
		long level = 8192L;

		// Every method checks 0x80 ORed with its level before tracing entry, and 0x100 before
		// tracing exit.
		if (traceEnabled(0x80L | level)) {
			Object[] methodParms =
				methodParms =
					new Object[] {
						componentId,
						descriptorId,
						messageId,
						parms,
						component,
						context };

			Trace.entry(
				level,
				RAS_CLASS_NAME,
				methodName,
				methodParms);
		}

		IFmkMessageService messageService = null;
		Window errorComponent = null;

		// Without a context nothing is displayed, but showFUMessage still logs through Msg.
		if (context != null) {
			// Get the appropriate service...
			messageService =
				(IFmkMessageService) context.getService(
					IFmkMessageService.class);
		}

		// Only a Window is used as the parent. Any other object leaves the parent null.
		if ((component != null) && component instanceof Window)
			errorComponent = (Window) component;

		if (messageService != null) {
			messageService.showMessage(
				context,
				messageId,
				resourceClassName,
				errorComponent,
				true,
				parms);
		}

		if (traceEnabled(0x100L | level))
			Trace.exit(
				level,
				RAS_CLASS_NAME,
				methodName);

	}

	/**
	 *  Shows the message and logs it at the given message type.
	 *  @param componentId java.lang.String
	 *  @param descriptorId java.lang.String
	 *  @param messageId java.lang.String
	 *  @param resourceClassName java.lang.String
	 *  @param messageType long
	 *  @param parms java.lang.Object[]
	 *  @param component java.lang.Object
	 */
	private static void showFUMessage(
		String componentId,
		String descriptorId,
		String messageId,
		String resourceClassName,
		long messageType,
		Object[] parms,
		Object component,
		IFmkContext context) {
		// The message is displayed first and logged afterwards. Both steps run for every message.
		if (loggingDisabled_)
			return;

		// Display the message to the user in their language...
		displayMessage(
			componentId,
			descriptorId,
			messageId,
			resourceClassName,
			parms,
			component,
			context);

		// ".class" is stripped, ignoring case, for logging only. Display has already used the
		// unstripped name. Example: "a.b.Res.class" becomes "a.b.Res". A name that is exactly
		// ".class" is left as is.
		if (resourceClassName != null) {
			// If the class name ends in '.class'...
			if (resourceClassName.length() > CLASS_SUFFIX.length())
				if (resourceClassName
					.substring(
						resourceClassName.length() - CLASS_SUFFIX.length())
					.equalsIgnoreCase(
						CLASS_SUFFIX))
					// Remove it...
					resourceClassName =
						resourceClassName.substring(
							0,
							resourceClassName.length() - CLASS_SUFFIX.length());
		}

		// Log the message at the right level also...
		Msg.msg(messageType, componentId, descriptorId, messageId, resourceClassName, parms);
	}

	/*
	 * For ERROR (serious) messages only!
	 */
	public static void showFUErrorMessage(
			String componentId,
			String descriptorId,
			String messageId,
			Object[] parms,
			Object component,
			IFmkContext context) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_SHOWFUERRORMESSAGE;
		long Tracelevel = 16384L;

		if (traceEnabled(0x80L | Tracelevel)) {
			Object[] methodParms =
				methodParms =
					new Object[] { componentId, descriptorId, messageId, parms, component, context };

			Trace.entry(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		// TYPE_ERROR is the same level showMessage assigns to an "E" severity suffix.
		showFUMessage(
		    componentId,
			descriptorId,
			messageId,
			FulScriptFuLog.MSG_RESOURCES_CLASS_NAME,
			TYPE_ERROR,
			parms,
			component,
			context);

		if (traceEnabled(
				0x100L
					| Tracelevel))
			Trace.exit(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName);

	}

	/*
	 * For INFO type of messages only!
	 */
	public static void showFUInfoMessage(
			String componentId,
			String descriptorId,
			String messageId,
			Object[] parms,
			Object component,
			IFmkContext context) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_SHOWFUINFOMESSAGE;
		long Tracelevel = 16384L;

		if (traceEnabled(0x80L | Tracelevel)) {
			Object[] methodParms =
				methodParms =
					new Object[] { componentId, descriptorId, messageId, parms, component, context };

			Trace.entry(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		// TYPE_INFO is the same level showMessage assigns to an "I" severity suffix.
		showFUMessage(
		    componentId,
			descriptorId,
			messageId,
			FulScriptFuLog.MSG_RESOURCES_CLASS_NAME,
			TYPE_INFO,
			parms,
			component,
			context);

		if (traceEnabled(
				0x100L
					| Tracelevel))
			Trace.exit(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName);

	}

	/*
	 * For Warning messages only!
	 */
	public static void showFUWarningMessage(
			String componentId,
			String descriptorId,
			String messageId,
			Object[] parms,
			Object component,
			IFmkContext context) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_SHOWFUWARNINGMESSAGE;
		long Tracelevel = 16384L;

		if (traceEnabled(0x80L | Tracelevel)) {
			Object[] methodParms =
				methodParms =
					new Object[] { componentId, descriptorId, messageId, parms, component, context };

			Trace.entry(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		// TYPE_WARNING is the same level showMessage assigns to a "W" severity suffix.
		showFUMessage(
		    componentId,
			descriptorId,
			messageId,
			FulScriptFuLog.MSG_RESOURCES_CLASS_NAME,
			TYPE_WARNING,
			parms,
			component,
			context);

		if (traceEnabled(
				0x100L
					| Tracelevel))
			Trace.exit(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName);

	}

	/**
	 *  Logs an exception and, optionally, a message.
	 *
	 *  Parameters:
	 *  1. componentId - The component id
	 *  2. descriptorId - The descriptor id
	 *  3. msgLevelToUse - The trace level used for the text and the exception trace
	 *  4. messageText - The text to put in the trace log, if any
	 *  5. messageID - The id of the NLS message to log as an error, if any
	 *  6. parms - Optional parameters for the NLS message
	 *  7. exception - The exception to log
	 */
	public static void logException(
			String componentId,
			String descriptorId,
		long msgLevelToUse,
			String messageText,
			String messageID,
			Object[] parms,
			Throwable exception) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_LOGEXCEPTION;
		long Tracelevel = 16384L;

		// Only the ids and the text are traced on entry. The message id, parms and exception are
		// left out.
		if (traceEnabled(0x80L | Tracelevel)) {
			Object[] methodParms =
				methodParms =
					new Object[] { componentId, descriptorId, messageText };

			Trace.entry(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		// The NLS message is logged at TYPE_ERROR, and only when an id is given. It always comes from
		// MSG_RESOURCES_CLASS_NAME.
		if (messageID != null) {
			Msg.msg(TYPE_ERROR, componentId, descriptorId, messageID, MSG_RESOURCES_CLASS_NAME, parms);
		}

		// The exception always goes to Msg at TYPE_ERROR, whatever msgLevelToUse is.
		Msg.exception(TYPE_ERROR, componentId, descriptorId, exception);

		// msgLevelToUse affects only the trace, ORed with 0x200. The text is traced only if it is
		// non-null. The exception is traced whenever this level is enabled.
		if (traceEnabled(
			0x200L
				| msgLevelToUse)) {
			if (messageText != null) {
				Trace.text(
					0x200L
						| msgLevelToUse,
					componentId,
					descriptorId,
					messageText);
			}
			Trace.exception(
				0x200L
					| msgLevelToUse,
				componentId,
				descriptorId,
				exception);
		}

		if (traceEnabled(0x100L
				| Tracelevel))
			Trace.exit(
					Tracelevel,
					RAS_CLASS_NAME,
					methodName);

	}

	/**
	 *  Shows and logs the message, at the level given by the severity
	 *  suffix of its text.
	 *  @param preferences com.syrerio.intl.IntlPreferences
	 *  @param componentId java.lang.String
	 *  @param descriptorId java.lang.String
	 *  @param messageId java.lang.String
	 *  @param resourceClassName java.lang.String
	 *  @param parms java.lang.Object[]
	 *  @param component java.lang.Object
	 *  @param context com.syrerio.pf.fmk.external.IFmkContext
	 */
	public static void showMessage(
			IntlPreferences preferences,
			String componentId,
			String descriptorId,
		String messageId,
			String resourceClassName,
			Object[] parms,
			Object component,
			IFmkContext context) {
		if (loggingDisabled_)
			return;

		String methodName = RAS_METHOD_SHOWMESSAGE;
		long level = 16384L;

		if (traceEnabled(
				0x80L
					| level)) {
			Object[] methodParms =
				methodParms =
					new Object[] { componentId, descriptorId, messageId };

			Trace.entry(
					level,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		IFmkIntlService infoService = null;
		// The level stays TYPE_INFO when there is no context, no intl service, no pattern, or a suffix
		// other than E, W or I.
		long msgLevel = TYPE_INFO;
		if (context != null) {
			infoService =
				(IFmkIntlService) context.getService(
					IFmkIntlService.class);
		}

		if (infoService != null) {
			String messagePattern =
				infoService.getString(
						context,
						resourceClassName,
					messageId);
			// Parms are substituted before parsing, so the severity is read from the final text.
			// With null parms the raw pattern is parsed.
			if (messagePattern != null) {
				String messageText = messagePattern;
				// If there are parms to be dynamically substituted...
				if (parms != null)
					// Put them in...
					messageText =
						IntlMessageFormat.format(
							preferences,
							messagePattern,
							parms);

				JcNLSMessageTextParser parser = new JcNLSMessageTextParser();
				parser.setupEventMsgText(true, messageText, null);
				String msgSev = parser.getSevSuffix();
				if (msgSev.equals("E")) 
				    msgLevel = TYPE_ERROR;
				else if (msgSev.equals("W")) 
				    msgLevel = TYPE_WARNING;
				else if (msgSev.equals("I")) 
				    msgLevel = TYPE_INFO;
			}
		}

		// resourceClassName is passed unchanged. showFUMessage strips ".class" only for logging.
		showFUMessage(
		    componentId,
			descriptorId,
			messageId,
			resourceClassName,
			msgLevel,
			parms,
			component,
			context);

		if (traceEnabled(
				0x100L
					| level))
			Trace.exit(
					level,
					RAS_CLASS_NAME,
					methodName);

	}

	/**
	 *  Shows and logs a message from the default message resources.
	 *  @param preferences com.syrerio.intl.IntlPreferences
	 *  @param componentId java.lang.String
	 *  @param descriptorId java.lang.String
	 *  @param messageId java.lang.String
	 *  @param parms java.lang.Object[]
	 *  @param component java.lang.Object
	 *  @param context com.syrerio.pf.fmk.external.IFmkContext
	 */
	public static void showMessage(
			IntlPreferences preferences,
			String componentId,
			String descriptorId,
		String messageId,
			Object[] parms,
			Object component,
			IFmkContext context) {
		if (loggingDisabled_)
			return;

		// This overload only supplies the default message resources.
		showMessage(
				preferences,
				componentId,
				descriptorId,
				messageId,
				MSG_RESOURCES_CLASS_NAME,
				parms,
				component,
				context);
	}

	/**
	 *  Shows a decision message and returns the id of the selected button.
	 *  @return java.lang.String
	 *  @param componentId java.lang.String
	 *  @param descriptorId java.lang.String
	 *  @param messageId java.lang.String
	 *  @param resourceClassName java.lang.String
	 *  @param buttons com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo[]
	 *  @param parms java.lang.Object[]
	 *  @param context com.syrerio.pf.fmk.external.IFmkContext
	 */
	public static String displayDecisionMessage(
			String componentId,
			String descriptorId,
		String messageId,
			String resourceClassName,
			FmkMessageServiceButtonInfo[] buttons,
			Object[] parms,
			IFmkContext context,
			Window component) {
		// When logging is disabled no dialog is shown and null is returned.
		if (loggingDisabled_)
			return null;

		String methodName = RAS_METHOD_DISPLAYDECISIONMESSAGE;
		long level = 16384L;

		if (traceEnabled(0x80L | level)) {
			Object[] methodParms =
				new Object[] {
					componentId,
					descriptorId,
					messageId,
					resourceClassName,
					parms };

			Trace.entry(
					level,
					RAS_CLASS_NAME,
					methodName,
					methodParms);
		}

		Window errorComponent = null;
		IFmkMessageService messageService = null;
		// The service's answer is returned unchanged and traced on exit. A null parms array
		// selects the overload without substitution parameters.
		String selectedID = null;

		if (context != null) {
			// Get the appropriate service...
			messageService =
				(IFmkMessageService) context.getService(
					IFmkMessageService.class);
		}

		// As in displayMessage, the window is used as the parent only when it is non-null.
		if ((component != null) && component instanceof Window)
			errorComponent = component;

		// If there are no parms...
		if (messageService != null && parms == null)
			selectedID =
				messageService.showDecisionMessage(
					context,
					messageId,
					resourceClassName,
					buttons,
					errorComponent);
		else if (messageService != null) {
			// If there are parms to be dynamically substituted...
			selectedID =
				messageService.showDecisionMessage(
					context,
					messageId,
					resourceClassName,
					buttons,
					errorComponent,
					parms);
		}

		if (traceEnabled(0x100L
				| level))
			Trace.exit(
					level,
					RAS_CLASS_NAME,
					methodName,
					selectedID);

		return selectedID;
	}



}
