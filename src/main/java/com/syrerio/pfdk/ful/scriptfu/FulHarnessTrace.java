package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.scriptharness.IScriptHarnessTrace;
import com.syrerio.pfdk.scriptharness.IScriptTrace;
import com.syrerio.pfdk.scriptharness.Script;

import java.util.Vector;

/**
 * Implementation of the <code>IScriptHarnessTrace</code> interface.
 */
public class FulHarnessTrace implements IScriptHarnessTrace, IScriptTrace {

    private static final String COPYRIGHT =
            "\n" +
                    "\n" +
                    "Licensed Materials - Property of ExampleCo\n" +
                    "Sample Presentation Services\n" +
                    "Release 2.2\n" +
                    "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
                    "\n" +
                    "US Government Users Restricted Rights - Use, duplication, or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
                    "\n";

    /**
     * The script name is read for script traces, text traces and exception traces, so script must
     * be non-null.
     */
    public FulHarnessTrace(Script script) {
        script_ = script;
    }

    /**
     * Returns the FulScriptFuLog trace flag that corresponds to the incoming ScriptHarness trace type.
     *
     * @param  traceType        The ScriptHarness trace type.
     *
     * @return A long value.
     */
    private long convertFromScriptHarnessTraceType(int traceType) {
        // Only the first matching bit in each group counts, with the groups tested in the order 2,
        // 4, 8, 1. For example, traceType 0x43 sets bits 1, 2 and 0x40 and maps to 0x80 | 0x4000 =
        // 0x4080; bit 1 is ignored because bit 2 matched first. makeLog logs 0x80 as entry, 0x100
        // as exit, 0x400 as text and 0x200 as exception.
        long traceFlag = 0;
        if ((traceType & 2) != 0) {
            traceFlag |= 0x80L;
        } else if ((traceType & 4) != 0) {
            traceFlag |= 0x100L;
        } else if ((traceType & 8) != 0) {
            traceFlag |= 0x400L;
        } else if ((traceType & 1) != 0) {
            traceFlag |= 0x200L;
        }

        // 0x40 and 0x100 both map to 0x4000. 0x80 maps to 0x2000.
        if ((traceType & 0x40) != 0) {
            traceFlag |= 0x4000L;
        } else if ((traceType & 0x80) != 0) {
            traceFlag |= 0x2000L;
        } else if ((traceType & 0x100) != 0) {
            traceFlag |= 0x4000L;
        }

        return traceFlag;
    }

    /**
     * Log the ScriptHarness trace.  This method implements IScriptHarnessTrace.traceItem.
     *
     * @param  traceType            The type of ScriptHarness trace event.
     * @param  message        The primary parameter (method or text).
     * @param  text         A descriptive message that accompanies the trace.
     * @param  params       Additional parameters associated with the entry and exit methods.
     */
    @Override
    public void traceItem(int traceType, String message, String text, Object[] params) {
        // This method does not check traceEnabled itself.
        long traceFlag = convertFromScriptHarnessTraceType(traceType);
        makeLog(traceFlag, message, text, params);
    }

    /**
     * Determine whether ScriptHarness trace is enabled or not.  This method implements IScriptHarnessTrace.traceEnabled.
     *
     * @param  traceType            The type of ScriptHarness trace event.
     * @param  message        The primary parameter (method or text).
     * @param  text         A descriptive message that accompanies the trace.
     *
     * @return A boolean value.
     */
    @Override
    public boolean traceEnabled(int traceType, String message, String text) {
        long traceFlag = convertFromScriptHarnessTraceType(traceType);
        return FulScriptFuLog.traceEnabled(traceFlag);
    }

    /**
     * Determine whether Script trace is enabled or not.  This method implements IScriptHarnessTrace.scriptTraceEnabled.
     *
     * @return A boolean value.
     */
    @Override
    public boolean scriptTraceEnabled() {
        // Always true, so script traces are filtered per type by scriptTraceTypeEnabled instead.
        return true;
    }

    /**
     * Returns the FulScriptFuLog trace flag that corresponds to the incoming trace type.
     *
     * @param  traceType        The trace type.
     *
     * @return A long value.
     */
    private long convertFromScriptTraceType(int traceType) {
        long traceFlag = 0;
        // Bit 1 maps to the exception flag 0x200 and anything else to the text flag 0x400. 0x4000
        // is always added. For example, type 2 gives 0x4400 and type 1 gives 0x4200. Because of
        // this, makeLog never logs script traces as entry or exit, even when Entry or Exit labels
        // are present.
        if ((traceType & 1) != 0) {
            traceFlag |= 0x200L;
        } else {
            traceFlag |= 0x400L;
        }

        traceFlag |= 0x4000L;
        return traceFlag;
    }

    /**
     * Determine whether a Script trace by type is enabled or not.
     *
     * @param  traceType        The trace type.
     *
     * @return A boolean value.
     */
    private boolean scriptTraceTypeEnabled(int traceType) {
        long traceFlag = convertFromScriptTraceType(traceType);
        return FulScriptFuLog.traceEnabled(traceFlag);
    }

    /**
     * Add a trace direction (Java->Script or Script->Java) and call type (Entry, Exit, Get, or Put) to
     * the array of objects used in the trace.
     *
     * @param  traceType        The trace type.
     * @param  script           The name of the script being traced.
     * @param  primParam        The first parameter coerced to a String.
     * @param  directionLabel   The text used to label the trace direction.
     * @param  params       Additional parameters.
     *
     * @return A vector holding the added objects followed by the array of parameters.
     */
    private Vector makeScriptTraceData(int traceType, String script, String primParam, String directionLabel, Object[] params) {

        // Items are inserted at index 0 in reverse, so the final order is direction, Exit, Entry,
        // Put, Get, script, primParam, params. For example, type 2|8, script "s", primParam "m"
        // and params [a] give ["Java->Script", "Entry", "Get", "s", "m", a].
        Vector v = new Vector();

        if (params != null) {
            v = addArray(v, params);
        }

        if (primParam != null) {
            v.add(0, primParam);
        }

        if (script != null) {
            v.add(0, script);
        }

        if ((traceType & 8) != 0) {
            v.add(0, "Get");
        }
        if ((traceType & 0x10) != 0) {
            v.add(0, "Put");
        }
        if ((traceType & 2) != 0) {
            v.add(0, "Entry");
        }
        if ((traceType & 4) != 0) {
            v.add(0, "Exit");
        }

        v.add(0, directionLabel);

        return v;

    }

    /**
     * Log the Script trace.  This method implements IScriptTrace.javaToScript.
     *
     * @param  traceType        The type of Script trace event.
     * @param  primParam        The first parameter of the method call coerced to a String.
     * @param  params           Additional parameters associated with the method call.
     * @param  logSourceClass   The name of the class making the log call.
     * @param  logSourceMethod  The name of the method making the log call.
     */
    @Override
    public void javaToScript(int traceType, String primParam, Object[] params, String logSourceClass, String logSourceMethod) {
        if (scriptTraceTypeEnabled(traceType)) {
            Object[] theParams = null;
            Vector v = makeScriptTraceData(traceType, script_.getName(), primParam, "Java->Script", params);
            if (v != null) {
                theParams = v.toArray();
            }
            // The labels and parameters become the log parameters. The source class and method
            // come from the caller.
            makeLog(convertFromScriptTraceType(traceType), logSourceClass, logSourceMethod, theParams);
        }
    }

    /**
     * Log the Script trace.  This method implements IScriptTrace.scriptToJava.
     *
     * @param  traceType        The type of Script trace event.
     * @param  script           The name of the script making the call.
     * @param  primParam        The first parameter of the method call coerced to a String.
     * @param  params           Additional parameters associated with the method call.
     * @param  logSourceClass   The name of the class making the log call.
     * @param  logSourceMethod  The name of the method making the log call.
     */
    @Override
    public void scriptToJava(int traceType, String script, String primParam, Object[] params,
                             String logSourceClass, String logSourceMethod) {
        if (scriptTraceTypeEnabled(traceType)) {
            Object[] theParams = null;
            Vector v = makeScriptTraceData(traceType, script, primParam, "Script->Java", params);
            if (v != null) {
                theParams = v.toArray();
            }
            makeLog(convertFromScriptTraceType(traceType), logSourceClass, logSourceMethod, theParams);
        }
    }

    /**
     * Make a trace call through FulScriptFuLog.
     */
    private void makeLog(long traceFlag, String logSourceClass, String logSourceMethod, Object[] params) {
        // Flags are tested in the order entry, exit, text, exception, and only the first matching
        // one is logged. Other bits such as 0x4000 are only passed through to FulScriptFuLog.
        if ((traceFlag & 0x80L) != 0) {
            // method entry
            FulScriptFuLog.Trace.entry(traceFlag, logSourceClass, logSourceMethod, params);
        } else if ((traceFlag & 0x100L) != 0) {
            // method exit, with the first parameter as return value
            if (params != null && params.length > 0) {
                // The first parameter's wrapper type selects the primitive exit overload, so the
                // value is logged as that primitive type.
                if (params[0] instanceof Byte) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Byte) params[0]).byteValue());
                } else if (params[0] instanceof Short) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Short) params[0]).shortValue());
                } else if (params[0] instanceof Integer) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Integer) params[0]).intValue());
                } else if (params[0] instanceof Long) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Long) params[0]).longValue());
                } else if (params[0] instanceof Float) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Float) params[0]).floatValue());
                } else if (params[0] instanceof Double) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Double) params[0]).doubleValue());
                } else if (params[0] instanceof Character) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Character) params[0]).charValue());
                } else if (params[0] instanceof Boolean) {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, ((Boolean) params[0]).booleanValue());
                } else {
                    FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod, params[0]);
                }
            } else {
                // Without parameters, exit is logged with no return value.
                FulScriptFuLog.Trace.exit(traceFlag, logSourceClass, logSourceMethod);
            }

        } else if ((traceFlag & 0x400L) != 0) {
            // text trace
            FulScriptFuLog.Trace.text(traceFlag, logSourceClass, logSourceMethod, "ScriptHarness trace: " + script_.getName(), params);
        } else if ((traceFlag & 0x200L) != 0) {
            // exception: log the first Throwable among the parameters
            Vector v = new Vector();
            Throwable exception = null;
            Object candidate = null;
            if (params != null) {
                int i = 0;
                v = addArray(v, params);
                // Finds the first Throwable among the parameters. v.remove drops the first element
                // equal to it.
                while (candidate == null && i < v.size()) {
                    candidate = v.get(i++);
                    if (!(candidate instanceof Throwable)) {
                        candidate = null;
                    }
                }

                if (candidate != null) {
                    exception = (Throwable) candidate;
                    v.remove(candidate);
                }
            }

            // If no parameter is a Throwable, an exception-flagged trace logs nothing.
            if (exception != null) {
                FulScriptFuLog.logException(logSourceClass, logSourceMethod, traceFlag, "An exception occurred while " +
                        "processing script: " + script_.getName(), null, null, exception);
            }

        }
    }

    /**
     * Add an array of objects to the vector of objects used in the trace.
     *
     * @param  v        A vector holding the already added objects.
     * @param  params   The array of objects.
     *
     * @return A vector holding the added objects.
     */
    private Vector addArray(Vector v, Object[] params) {
        // params must be non-null. Both callers check for null first.
        for (int i = 0; i < params.length; i++) {
            v.add(params[i]);
        }
        return v;
    }

    Script script_;
}
