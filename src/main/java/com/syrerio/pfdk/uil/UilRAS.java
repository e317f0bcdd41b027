package com.syrerio.pfdk.uil;

import com.ibm.logging.ILogger;
import com.syrerio.util.logging.LogManagerFactory;

/**
 * Holds the trace logger of the UI library, set once when the class loads. The UIL classes ask
 * isTraceLogging() before they build a trace text, then trace entry and exit of their public and
 * private methods through it.
 */
public final class UilRAS
{
    private static final String TRACER_NAME = "FWPUilTraceLogger";

    // Record masks of public and private method entry and exit, as used by the other RAS classes.
    private static final long ENTRY_PUBLIC = 16512L;
    private static final long EXIT_PUBLIC = 16640L;
    private static final long ENTRY_PRIVATE = 8320L;
    private static final long EXIT_PRIVATE = 8448L;

    static ILogger Tracer;

    static
    {
        Tracer = LogManagerFactory.getTraceLogger(TRACER_NAME);
    }

    private UilRAS()
    {
    }

    public static boolean isTraceLogging()
    {
        return Tracer.isLogging();
    }

    public static void entryPublic(String className, String method)
    {
        Tracer.entry(ENTRY_PUBLIC, className, method);
    }

    public static void exitPublic(String className, String method)
    {
        Tracer.exit(EXIT_PUBLIC, className, method);
    }

    public static void entryPrivate(String className, String method)
    {
        Tracer.entry(ENTRY_PRIVATE, className, method);
    }

    public static void exitPrivate(String className, String method)
    {
        Tracer.exit(EXIT_PRIVATE, className, method);
    }
}
