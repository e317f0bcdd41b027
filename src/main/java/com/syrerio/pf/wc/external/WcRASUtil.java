package com.syrerio.pf.wc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcLogger;

import javax.servlet.http.HttpSession;

/**
 * Static logging facade. External ID 1 routes to WcExternalLogger and every other ID to WcLogger.
 * Most methods append session identification to the logged parms.
 */
public final class WcRASUtil implements IPfRASConstants, IWcInternalConstants {
	//-----------------------------------------------------------
  	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------

	/**
	 * entry
	 * Trace logging entry entry hook methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param parms Object[]
	 *				custom parms
	 */
	public static void entry(int externalID, HttpSession session, long markerType, Object source, String methodName)
	{
		// Null parms still log the session identification that prepareParams adds.
		entry(externalID, session, markerType, source, methodName, null);
	}

	public static void entry(int externalID, HttpSession session, long markerType, Object source, String methodName, Object[] parms)
	{
		ILogger gate = null;

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object [] appendedParms = prepareParams(session, parms);

		// Entry is always written to the trace logger for the resolved ID.
		gate = resolveLogger(externalID, false);
		gate.entry(markerType, source, methodName, appendedParms);
	}

 	/**
	 * exception
	 * Message logging exception conversion methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
 	 * @param session HttpSession
	 *				session object
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param throwable Throwable
	 *				sending throwable
	 */
	public static void exception(int externalID, HttpSession session, Object source, String methodName, Throwable throwable)
	{
		ILogger msgGate = null;
		ILogger traceGate = null;

		/**
		 * Obtain message and trace gates.
		 */
		msgGate = resolveLogger(externalID, true);
		// Both loggers are resolved together. The message gate always gets the exception; the
		// trace gate gets it only while logging.
		traceGate = resolveLogger(externalID, false);

		/**
		 * Always log non-maskable message.
		 */
		msgGate.exception(4L, source, methodName, throwable);

		/**
		 * Log to trace only if trace logging is active.
		 */
		if ( ( (IGate)traceGate ).isLogging())
		{
			/**
			 * Log exception to trace.
			 */
			traceGate.exception(512L, source, methodName, throwable);
		}
	}

 	/**
	 * exception
	 * Message logging exception conversion methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
 	 * @param session HttpSession
	 *				session object
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param throwable Throwable
	 *				sending throwable
	 * @param msgText String
	 *				message text (no format)
	 * @param parms Object[]
	 *				optional message parms
	 */
	public static void exception(int externalID, HttpSession session, Object source, String methodName, Throwable throwable, String msgText, Object[] parms)
	{
		ILogger msgGate = null;
		ILogger traceGate = null;

		/**
		 * Obtain message and trace gates.
		 */
		msgGate = resolveLogger(externalID, true);
		// Resolves both loggers up front because the message and trace writes below each need
		// their own.
		traceGate = resolveLogger(externalID, false);

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object[] appendedParms = prepareParams(session, parms);

		/**
		 * Only log message if message text is specified.
		 */
		if (msgText != null)
		{
			msgGate.text(4L, source, methodName, msgText, appendedParms);
		}

		/**
		 * Always log non-maskable message.
		 */
		msgGate.exception(4L, source, methodName, throwable);

		/**
		 * Log to trace only if trace logging is active.
		 */
		if ( ( (IGate)traceGate ).isLogging())
		{
			/**
			 * Validate that message text is specified.
			 */
			if (msgText != null)
			{
				traceGate.text(512L, source, methodName, msgText, appendedParms);
			}

			/**
			 * Log exception to trace.
			 */
			traceGate.exception(512L, source, methodName, throwable);
		}
	}

	/**
	 * exit
	 * Trace logging exit hook methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param parms Object[]
	 *				custom parms
	 */
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName)
	{
		// The cast picks the array overload, so parms is null rather than a one-element array
		// holding null.
		exit(externalID, session, markerType, source, methodName, (Object[] )null);
	}

	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, boolean result)
	{
		// Each primitive overload boxes its result and goes through the Object overload, which
		// wraps it in a one-element array.
		Object param = new Boolean(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
    public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, byte result)
	{
		Object param = new Byte(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, char result)
	{
		Object param = new Character(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, short result)
	{
		Object param = new Short(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, int result)
	{
		Object param = new Integer(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, long result)
	{
		Object param = new Long(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, float result)
	{
		Object param = new Float(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, double result)
	{
		Object param = new Double(result);
		exit(externalID, session, markerType, source, methodName, param);
	}
	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, Object result)
	{
		// A null result becomes {null}, and prepareParams drops that element.
		Object[] parms = new Object[] { result };
		exit(externalID, session, markerType, source, methodName, parms);
	}

	public static void exit(int externalID, HttpSession session, long markerType, Object source, String methodName, Object[] parms)
	{
		ILogger gate = null;

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object [] appendedParms = prepareParams(session, parms);

		gate = resolveLogger(externalID, false);
		// Exit is always written to the trace logger for the resolved ID.
		gate.exit(markerType, source, methodName, appendedParms);
	}

	/**
	 * isLoggable
	 * Trace logger availability method based on external ID and gate marker.
	 * <p>
	 * @param externalID int
	 *				external ID
	 * @return boolean
	 *				availability
	 */
	public static boolean isLoggable(int externalID, long markerType)
	{
		// Stays false when no logger was resolved.
		ILogger logger = null;
		boolean loggable = false;

		/**
		 * Resolve based on external ID that is validated by resolution method.
		 */
		logger = resolveLogger(externalID, false);

		/**
		 * Test gate only if logger is loggable.
		 */
		if (logger != null)
		{
			// Whether anything is written depends on this check of the marker against the logger.
			loggable = PfisLoggable.isLoggable(logger, markerType);
		}

		return loggable;
	}

	/**
	 * isLogging
	 * Logging status methods.
	 * (Not normally called - only if application differentiates between not-logging
	 *  due to 'marker not burst', 'logger not connected', etc.)
	 * <p>
	 * @param externalID int
	 *				external ID
     * @return boolean
	 *				true->logging; false->not logging
	 */
	public static boolean isLogging(int externalID)
	{
		// Assigning resolveLogger's ILogger result to an IGate compiles only because ILogger is an
		// IGate.
		IGate gate = null;
		boolean isLogging = false;

		/**
		 * Resolve based on external ID that is validated by resolution method.
		 */
		gate = resolveLogger(externalID, false);

		/**
		 * Query gate only if resolved.
		 */
   		if (gate != null)
		{
			isLogging = gate.isLogging();
		}

		return isLogging;
	}

	/**
	 * message
	 * Message logging hook methods.
	 * <p>
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param messageID String
	 *				external message ID
	 */
	public static void message(HttpSession session, long markerType, Object source, String methodName, String messageID)
	{
		// The cast picks the Object[] overload, so no parms array is built.
		message(session, markerType, source, methodName, messageID, (Object[] )null);
	}

	/**
	 * message
	 * Message logging hook methods.
	 * <p>
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param msgID String
	 *				external message ID
	 * @param parms Object[]
	 *				custom parms
	 */
	public static void message(HttpSession session, long markerType, Object source, String methodName, String messageID, Object[] parms)
	{
		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object[] appendedParms = prepareParams(session, parms);

		/**
		 * Use Message procedure only, assuming that we always qualify as Message Logger.
		 */
		WcLogger.Msg.message(markerType, source, methodName, messageID, appendedParms);
	}

 	/**
	 * msg
	 * Message logging hook methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
 	 * @param messageID String
	 *				external message ID
  	 * @param messageText String
	 *				associated message text
	 * @param parms Object[]
	 *				optional custom parms
	 */
	public static void msg(int externalID, HttpSession session, long markerType, Object source, String methodName, String messageID, String messageText, Object[] parms)
	{
		ILogger logger;

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object[] appendedParms = prepareParams(session, parms);

		/**
		 * Use resolved message logger to log message.
		 */
		logger = resolveLogger(externalID, true);
		// Uses the message logger for the resolved ID, unlike message() above, which always writes
		// to WcLogger.Msg.
		logger.msg(markerType, source, methodName, messageID, messageText, appendedParms);
	}

 	/**
	 * msg
	 * Message logging hook methods.
	 * <p>
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
 	 * @param messageID String
	 *				external message ID
  	 * @param messageText String
	 *				associated message text
	 * @param parms Object[]
	 *				optional custom parms
	 */
	public static void msg(HttpSession session, long markerType, Object source, String methodName, String messageID, String messageText)
	{
		msg(session, markerType, source, methodName, messageID, messageText, (Object[] )null);
	}

	public static void msg(HttpSession session, long markerType, Object source, String methodName, String messageID, String messageText, Object[] parms)
	{
		// ID 0 takes the default branch of resolveLogger, so this writes to WcLogger.
		msg(WC_LOGGER, session, markerType, source, methodName, messageID, messageText, parms);
	}

	/**
	 * prepareParams
	 * Parms append/validate method.
	 * <p>
	 * @param session HttpSession
	 *				session object
	 * @param parms Object[]
	 *				custom parms
	 * @return Object[]
	 *				appended parms
 	 */
	private static Object[] prepareParams(HttpSession session, Object[] parms)
	{
		PfTypeSafeList appendedParms;
		
		/**
		 * Create utility list and copy non-null parms from array.
		 */
		appendedParms = new PfTypeSafeList(); 

	  	// Null or empty parms give a result holding only the session information.
	  	if ( (parms != null) && (parms.length > 0) )
		{
			int i;

			/**
			 * Process complete parms array.
			 */
			for (i = 0; i < parms.length; i++)
			{
				// Null entries are dropped, so later values move up; {a, null, b} becomes {a, b,
				// ...}.
				if (parms[i] != null)
				{
					appendedParms.add(parms[i]);
				}
			}
		}

		/**
		 * Append session identification information to log message parms if session is not null.  We may be logging without a web client.
		 */
		if (session != null) {
			// Session information always comes after the caller's parms. With a valid session, {x}
			// becomes {x, username attribute, session ID}.
			try {
				appendedParms.add(session.getAttribute("username"));
				appendedParms.add(session.getId());
			} catch (IllegalStateException ise) {
				// An invalidated session throws IllegalStateException here, and this marker takes
				// the place of the identifiers.
				appendedParms.add("Invalid session");
			}
		} else {
			// Logging can happen with no web client, so a null session is recorded by this marker
			// instead of failing.
			appendedParms.add("Null session");
		}

		// Eliminate extra capacity consumed
		appendedParms.trimToSize();

		// Always holds at least one element, because one of the session branches above always adds
		// something.
		return appendedParms.toArray();
	}

	/**
	 * resolveLogger
	 * Conversion utility method that converts from external to internal ID.
	 * <p>
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param isMsgGate boolean
	 *				resolved gate type 
	 * @return ILogger
	 *				resolved logger 
	 */
	private static ILogger resolveLogger(int externalID, boolean isMsgGate) {

		ILogger logger;

		/**
		 * Select appropriate logger based on incoming external logger ID.
		 */
		logger = null;
		// Only 1 is special. 0, negative numbers and any other value fall to the default.
		switch (externalID)
		{
			case WC_EXTERNAL_LOGGER:
				logger = isMsgGate ? WcExternalLogger.Msg : WcExternalLogger.Trace;
				break;

			default:
				logger = isMsgGate ? WcLogger.Msg : WcLogger.Trace;
				break;
		}

		return logger;
	}

	/**
	 * text
	 * Trace logging text hook methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param textMessage String
	 *				message text
   	 */
	public static void text(int externalID, HttpSession session, long markerType, Object source, String methodName, String textMessage)
	{
		text(externalID, session, markerType, source, methodName, textMessage, (Object[] )null);
	}

	public static void text(int externalID, HttpSession session, long markerType, Object source, String methodName, String textMessage, Object[] parms)
	{
		ILogger gate = null;

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object[] appendedParms = prepareParams(session, parms);

		gate = resolveLogger(externalID, false);
		// Text is always written to the trace logger for the resolved ID.
		gate.text(markerType, source, methodName, textMessage, appendedParms);
	}

	/**
	 * text
	 * Trace logging text hook methods.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param bytes byte[]
	 *				byte array
	 */
 	public static void text(int externalID, HttpSession session, long markerType, Object source, String methodName, byte[] bytes)
	{
		Object[] parms = null;
		if (bytes != null)
		{
			// Boxes each byte into the same position. For example, {1, 2} becomes {Byte 1, Byte 2}
			// before session information is appended. Null bytes log only the session information.
			int length = bytes.length;
			parms = new Object[length];
			while (--length >= 0)
			{
				parms[length] = new Byte(bytes[length]);
			}
		}
		// Passes null text, so the bytes travel only as parms.
		text(externalID, session, markerType, source, methodName, null, parms);
	}

	/**
	 * textMessage
	 * Trace logging text message hook method.
	 * <p>
	 * @param externalID int
	 *				external API level ID
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param textMessage String
	 *				message text
	 * @param parms Object[]
	 *				optional custom parms
 	 */
	public static void textMessage(int externalID, HttpSession session, long markerType, Object source, String methodName, String textMessage, Object[] parms)
	{
		ILogger logger = null;

		/**
		 * Include session's username/id in parms if available and loggable.
		 */
		Object[] appendedParms = prepareParams(session, parms);

		/**
		 * Resolve gate for Message logger.
		 */
		logger = resolveLogger(externalID, true);

		/**
		 * Use Message procedure only, assuming that we always qualify as Message Logger.
		 */
		logger.text(markerType, source, methodName, textMessage, appendedParms);
	}

	/**
	 * textMessage
	 * Trace logging text message hook method.
	 * <p>
	 * @param session HttpSession
	 *				session object
	 * @param markerType long
	 *				marker type level
	 * @param source Object
	 *				sending object
	 * @param methodName String
	 *				sending method name
	 * @param textMessage String
	 *				message text
 	 */
	public static void textMessage(HttpSession session, long markerType, Object source, String methodName, String textMessage)
	{
		textMessage(session, markerType, source, methodName, textMessage, (Object[] )null);
	}

	public static void textMessage(HttpSession session, long markerType, Object source, String methodName, String textMessage, Object[] parms)
	{
		// ID 0 takes the default branch of resolveLogger, the same path as the other defaulting
		// overloads.
		textMessage(WC_LOGGER, session, markerType, source, methodName, textMessage, parms);
	}

}
