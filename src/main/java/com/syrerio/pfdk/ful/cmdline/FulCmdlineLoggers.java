package com.syrerio.pfdk.ful.cmdline;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.util.logging.LogManagerFactory;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class is the single point of control for all logging/tracing
 * within the FileUpdate command line development package.   
 *
 */
final class FulCmdlineLoggers
        implements IRecordType
{
    //----------------------------------------------------------
    //          Private Constants
    //----------------------------------------------------------
    
    // Name to be used for command-line trace logger.
    private static final String CMDLINE_TRACE_LOGGER_NAME = "FWPFulTraceLogger";

		// Fully qualified name of the resources class holding
		// the nls messages.
		private static final String MSG_RESOURCES_CLASS_NAME =
						"com.syrerio.pfdk.ful.nls.FulMessageResources";
    
    //----------------------------------------------------------
    //          Public Fields
    //----------------------------------------------------------
    
    // Global reference to use for msg logging.
    static final  ILogger  Msg;
    
    // Global reference to use for trace access.
    static final ILogger  Trace;

    //----------------------------------------------------------
    //          Static Block
    //----------------------------------------------------------
    static 
    {
        // Determine the local host the ILoggers are running on.
        String hostName = null;
        
        // A failed local host lookup is not fatal: hostName stays null and no client is set on the
        // trace logger.
        try
        {
            // InetAddress.toString gives the form name/address, and that whole string becomes the
            // client value.
            hostName = InetAddress.getLocalHost().toString();        
        }        
        catch (UnknownHostException uhe)
        {
            // leave the host name unset.
        }

        // Both loggers are built once in the class initializer, after the host lookup; an
        // exception thrown here fails class initialization and every later use of this class.
        Msg = createMessageLogger(hostName);
        Trace = createTraceLogger(hostName);
    }
    
		/**
		 * createMessageLogger: just use the Global message logger from PfGlobalLoggers.
		 *
		 * @param hostName the host name of this host.
		 */
    private static ILogger createMessageLogger(String hostName)
    {
    		// hostName is not used; messages go to the shared global message logger.
    		return (PfGlobalLoggers.getPfGlobalMsgLogger());
    }

    /**
     * createTraceLogger: uses the Trace logger for the FU command-line tracing.
     *
     * @param hostName the host name of this host.
     */
    private static ILogger createTraceLogger(String hostName)
    {
        // Get the command-line trace logger from logging factory.
        ILogger newTrace = LogManagerFactory.getTraceLogger(CMDLINE_TRACE_LOGGER_NAME);
        
        // The cast requires the factory's logger to implement ILoggerCfg, otherwise a
        // ClassCastException is thrown during class initialization.
        if (hostName != null)
        {
            ((ILoggerCfg)newTrace).setClient(hostName);
        }
       
        return newTrace;
    }
    
    /**
     * Hide constructor.
     */
    private FulCmdlineLoggers()
    {
        // nothing
    }

    /**
     * Determine if traceLogging enabled for given trace type.  
     * <p>
     * @param traceType the trace type mask.
     */
    public static boolean traceEnabled(long traceType)
    {
        // traceType combines an event bit (0x80 entry, 0x100 exit, 0x200 exception, 0x400 text)
        // with a component key such as 16384 or 8192; 0x100 | 8192 = 8448 asks for exit traces of
        // that component. When the logger is off, isLoggable is not consulted.
        boolean tracing = 
            Trace.isLogging() &&
            PfisLoggable.isLoggable(Trace, traceType);
        return tracing;
    }

		// RAS constants
		static private final String RAS_METHOD_SHOWFUERRORMESSAGE = "showFUErrorMessage";
		private static final String RAS_METHOD_LOGEXCEPTION = "logException";
		private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCmdlineLoggers"; 

		/**
		 * Display an error message to the screen and the RAS logs.  All error messages
		 * for FileUpdate should go through this method since they will be logged
		 * and displayed here.
		 * <p>
		 *
		 * @param callingClassName the name of the class in which
		 * the error is being reported.
		 *
		 * @param callingMethodName the name of the method in which
		 * the error is being reported.
		 *
		 * @param msgKey Standard key for the message ID, for example, 
     * AMW0009.  The text for this message must exist
     * in the property file used.
     * <p>
     *
		 * @param msgArgs the arguments to the message.
     *
		 * @param caller Calling object to be passed to the message service. 
     * Null is okay (there just won't be a parent window set for the dialog 
     * in which the error shows), but if a window is passed in, that
     * will be set as the parent for the dialog.
     * <p>
     *
		 * @param context calling application context. 
     */
		public static void showFUErrorMessage(String callingClassName,
				               String callingMethodName,
				               String msgKey,
				               Object[] msgArgs,
				               Object caller, 
				               IFmkContext context)
		{
				final String RAS_METHOD_NAME = RAS_METHOD_SHOWFUERRORMESSAGE;
				final long RAS_TRACE_KEY = 16384L;

				// 0x80 enables the entry trace.
				if (traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						// The array is built only when entry tracing is on, so it costs nothing
						// otherwise.
						Object[] traceInfo = new Object[6];
						traceInfo[0] = callingClassName;
						traceInfo[1] = callingMethodName;
						traceInfo[2] = msgKey;
						traceInfo[3] = msgArgs;
						traceInfo[4] = caller;
						traceInfo[5] = context;

						Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME, 
										traceInfo );
				}

				// display the message via the message service
				IFmkMessageService messageService = null;
				Window callingWindow = null;

				// Access the IFmkMessageService through the FmkContext.
				if (context != null) 
				{
						// Without a context there is no message service and no dialog, but the RAS
						// message below is written in every case.
						messageService = 
										(IFmkMessageService) context.getService(IFmkMessageService.class);
				}

				// A caller that is not a Window is ignored, and the dialog gets no parent.
				if (caller != null && caller instanceof Window)
				{
						callingWindow = (java.awt.Window)caller;
				}

				// A null service from the context also just skips the dialog.
				if (messageService != null)
				{
						messageService.showMessage(context, msgKey,
										MSG_RESOURCES_CLASS_NAME,
										callingWindow,
										true,
										msgArgs);
				}

				// Also log the message in RAS.
				FulCmdlineLoggers.Msg.msg( TYPE_ERROR, callingClassName, callingMethodName,
								msgKey, MSG_RESOURCES_CLASS_NAME, msgArgs );

				// 0x100 enables the exit trace.
				if (traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}

		} // showFUErrorMessage.

		/**
		 * Log an exception both in a msg as well as in the trace.  Includes
		 * some extra information to be included into the trace/log.
		 * This is useful since it enables the caller to designate a class name
		 * and method name, which may be different than the class name and method name
		 * in which the logException method is actually called.
		 * <p>
		 *
		 * @param callingClassName the name of the class in which
		 * the exception occured.
		 *
		 * @param callingMethodName the name of the method in which
		 * the exception occured.
		 *
		 * @param traceKey the trace key used for the exception trace.
		 *
		 * @param traceMessage text written to the trace before the exception, may be null.
		 * 
		 * @param msgKey Standard key for the message ID, for example, 
     * AMW0009.  The text for this message must exist
     * in the property file used.  If null, no message is logged.
     * <p>     
		 * @param msgArgs the arguments to the message.
		 *
		 * @param exception the actual Exception that we got.
		 */
		public static void logException(String callingClassName,
				                      String callingMethodName,
				                      long traceKey,
						                  String traceMessage,
								              String msgKey,
								              Object[] msgArgs,
				                      Exception exception)
		{
				final String RAS_METHOD_NAME = RAS_METHOD_LOGEXCEPTION;
				final long RAS_TRACE_KEY = 16384L;

				// 0x80 enables the entry trace.
				if (traceEnabled(0x80L | RAS_TRACE_KEY))
				{
						Object[] traceInfo = new Object[3];
						traceInfo[0] = callingClassName;
						traceInfo[1] = callingMethodName;
						traceInfo[2] = traceMessage;
						Trace.entry(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME, 
										traceInfo );
				}

				// First log an error message for this exception.
				if (msgKey != null)
				{
						// The NLS message needs a key, but the exception itself is always written
						// to the message log next, whatever the trace settings.
						FulCmdlineLoggers.Msg.msg( TYPE_ERROR, callingClassName, callingMethodName, msgKey, MSG_RESOURCES_CLASS_NAME, msgArgs );
				}

				// This first message is the one intended for logging.
				FulCmdlineLoggers.Msg.exception( TYPE_ERROR, callingClassName, callingMethodName, exception );

				// The exception is also written to the trace, with its stack trace,
				// when tracing is enabled (0x200 enables exception traces).
				if (traceEnabled(0x200L | traceKey))
				{
						// This check uses the caller's traceKey, not this class's key, so
						// exception tracing follows the caller's component; a caller passing 16384
						// is checked against 0x200 | 16384 = 16896.
						if (traceMessage != null)
						{
								// The optional text goes ahead of the exception so the two read
								// together in the trace.
								Trace.text( 0x200L | traceKey, 
												callingClassName, 
												callingMethodName, 
												traceMessage );
						}
						Trace.exception(
										0x200L | traceKey, 
										callingClassName,
										callingMethodName, 
										exception );
				}
				
				// 0x100 enables the exit trace.
				if (traceEnabled(0x100L | RAS_TRACE_KEY))
				{
						FulCmdlineLoggers.Trace.exit(
										RAS_TRACE_KEY, 
										RAS_CLASS_NAME,
										RAS_METHOD_NAME );
				}
		} // logException.

} // class FulCmdlineLoggers.
