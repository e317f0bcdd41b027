package com.syrerio.core.console.common.abstractfu;

import com.ibm.logging.ILogger;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * The trace logger of the console tasks ("mac.traceLogger"; off unless tracing is switched on).
 */
public class AbstractLoggers
{
    public static final ILogger trace = LogManagerFactory.getTraceLogger("mac.traceLogger");
}
