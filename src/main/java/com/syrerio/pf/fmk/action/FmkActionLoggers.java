package com.syrerio.pf.fmk.action;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.ras.FmkRAS;

/**
 * The FmkActionLoggers class is a holder for the ILogger objects
 * used by the component.
 */
final class FmkActionLoggers {


    /**
     * Message logger instance
     */
	static final ILogger Msg;
	
	/**
	 * Tracer logger instance
	 */
	static final ILogger Trace; 
	
    private static final String FMK_MSG_LOGGER_NAME_KEY = "FWPFmkActionMsgLogger";
    private static final String FMK_TRACE_LOGGER_NAME_KEY = "FWPFmkActionTraceLogger";
	
 	//static initialization
	static {
	    // Both loggers are set once, when the class is first initialized. The message logger is
	    // obtained without a name key.
	    Msg = FmkRAS.getMessageLogger();

		// The trace logger is requested under this class's own key, so it is distinct from the one
		// FmkLoggers requests.
		Trace = FmkRAS.getTraceLogger(
		            FMK_TRACE_LOGGER_NAME_KEY,
		            "ACTION_TRACER_DESC");
	}

    /**
     * Only static loggers are held here, so the class is never instantiated.
     */
    private FmkActionLoggers() {
        //prevent instantiation
    }
    
}
