/*
 * Runs an external command described by a framework command's input properties, once for each
 * presentation object in its "POList" transient, or once with no object. Each run fills in
 * `$name$` attributes of the object and then `%name%` system properties, splits the text into
 * words, and wraps them in a command object. That object is either handed to a loaded console GUI
 * or started directly with its output drained. `processCommandLineAction` stores the context and
 * object in fields, which the reflectively called `getPOAttribute` reads. `echoInput_` keeps the
 * last `EchoInput` setting for `getEchoInput`, and the per-object results are OR-ed into the
 * completion value.
 */
package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScFUGUI;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each action overwrites the instance fields, so they always describe the most recently processed
 * action.
 */
public class FulCommandLineImpl
        implements IFmkFUImpl {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nSample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Method names handed to the trace and logging calls, one for each traced method.
     */
    private static final String RAS_METHOD_PROCESSFUCOMMAND = "processFUCommand";
    private static final String RAS_METHOD_PROCESSCOMMANDLINEACTION = "processCommandLineAction";
    private static final String RAS_METHOD_SHOWCMDEXECUTION = "showCmdExecution";
    private static final String RAS_METHOD_RUNCMDNOGUI = "runCmdNoGui";
    private static final String RAS_METHOD_SOAKSTREAM = "soakStream";
    private static final String RAS_METHOD_SUBSTITUTESYSTEMPROPERTIES =
            "substituteSystemProperties";
    private static final String RAS_METHOD_GETPOATTRIBUTE = "getPOAttribute";
    private static final String RAS_METHOD_SUBSTITUTEPOATTRIBUTES =
            "substitutePOAttributes";
    private static final String RAS_METHOD_DOSUBSTITUTIONS = "doSubstitutions";

    /**
     * Starts true and changes only when an action carries an `EchoInput` property, so a setting
     * carries over to later actions that omit it.
     */
    private boolean echoInput_ = true;
    /**
     * Set by `substitutePOAttributes` just before substitution and left set afterwards;
     * `getPOAttribute` cannot receive the object as a parameter because it is invoked by name with
     * only the symbol.
     */
    private INsPresentationObject currentPO_ = null;
    /**
     * Needed by `getPOAttribute` to read attribute values; assigned at the start of every action.
     */
    private IFmkContext fmkContext_ = null;

    /**
     * Names of the input properties read from the command: the command text in two forms,
     * environment, echo flag, initial input and GUI choice.
     */
    private static final String COMMANDLINE_PROPERTY = "Commandline";
    private static final String COMMAND_PROPERTY = "Command";
    private static final String ENVIRONMENT_PROPERTY = "EnvironmentVariables";
    private static final String ECHOINPUT_PROPERTY = "EchoInput";
    private static final String INITIALINPUT_PROPERTY = "InitialInput";
    private static final String SHOWCONSOLEGUI_PROPERTY = "ShowConsoleGui";

    /**
     * Return codes kept as 0 and 1 so that OR-ing several results yields 1 if any run failed.
     */
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;


    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCommandLineImpl";
    /**
     * Package and version used to build the identifier of the console GUI loaded in
     * `showCmdExecution`.
     */
    private static final String MCR_PACKAGE_STRING = "com.syrerio.pfdk.ful.impl";
    private static final String MCR_VERSION_STRING = "2.2.0";

    public FulCommandLineImpl() {
    }

    /**
     * No setup or teardown happens here; all state is filled in while a command is processed.
     */
    public void init(IFmkContext iFmkContext) {
    }

    public void processFUCommand(IFmkFUCommand fuCommand, IFmkContext fmkContext) {
        String method = RAS_METHOD_PROCESSFUCOMMAND;
        long trace = 16384L;
        // Entry and exit tracing are each guarded by `traceEnabled` with this method's level bits
        // combined with an entry or exit bit.
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, fuCommand);
        }

        // Only definitions compatible with the 2.1.0 CommandLine definition are processed;
        // anything else gets message FWP1823 and no completion value is set.
        if (fuCommand.getFUDefinitionID().isCompatibleUpgradeOf(
                new McrID(MCR_PACKAGE_STRING,
                        "2.1.0",
                        "CommandLine"))) {
            int returnValue = SUCCESS;

            // The object list arrives as a transient, not a property, and is null when the command
            // carries none.
            PfTypeSafeList poList = (PfTypeSafeList) extractTransientProperty("POList", fuCommand);

            if (poList != null) {

                Iterator listIt = poList.iterator();

                while (listIt.hasNext()) {
                    INsPresentationObject po = (INsPresentationObject) listIt.next();

                    // The loop keeps going after a failure; for example, results 0, 1, 0 give a
                    // combined value of 1. An empty list leaves the value at SUCCESS.
                    returnValue |= processCommandLineAction(fuCommand, fmkContext, po);

                }
            } else {
                // With a null object, `insertAllSubstitutions` skips the `$` attribute pass and
                // only system properties are filled in.
                returnValue = processCommandLineAction(fuCommand, fmkContext, null);
            }
            fuCommand.setCompletionValue(returnValue);
        } else {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1823",
                    null,
                    null,
                    fmkContext);

        }

        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method);
        }
    }

    public void destroy() {
    }

    private int processCommandLineAction(IFmkFUCommand fuCommand, IFmkContext fmkContext, INsPresentationObject po) {
        String method = RAS_METHOD_PROCESSCOMMANDLINEACTION;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method,
                    fuCommand,
                    fmkContext);
        }

        // The loader service is fetched even when no GUI will be shown, because both execution
        // paths receive it.
        IFmkFUGUILoaderService loaderService = (IFmkFUGUILoaderService) fmkContext.getService(IFmkFUGUILoaderService.class);
        fmkContext_ = fmkContext;

        FulCommand fulCommand = null;
        boolean foundCommandline = false;
        // Stays FAILED when no command could be built, whether because no command text was given
        // or because a substitution failed.
        int returnValue = FAILED;

        String cmdLine = getPropertyValue(fuCommand,
                COMMANDLINE_PROPERTY,
                null);
        String cmdEnv = getPropertyValue(fuCommand,
                ENVIRONMENT_PROPERTY,
                null);
        echoInput_ = getPropertyValue(fuCommand,
                ECHOINPUT_PROPERTY,
                echoInput_);
        // The environment is substituted with errors not reported, so an unresolvable symbol is
        // dropped instead of failing the action; a missing property stays null.
        String cmdEnvProcd = insertAllSubstitutions(fmkContext, cmdEnv, po, true, false);

        // `Commandline` takes precedence, and `Command` is consulted only when `Commandline` is
        // absent or blank after trimming.
        if ((cmdLine == null) || (cmdLine.length() == 0)) {
            String cmd = getPropertyValue(fuCommand,
                    COMMAND_PROPERTY,
                    null);
            if ((cmd != null) && (cmd.length() > 0)) {
                foundCommandline = true;
                // Null here means a symbol had no value; `doSubstitutions` has already shown
                // FWP1824, so this action just returns FAILED.
                String cmdString = insertAllSubstitutions(fmkContext, cmd, po, true, true);
                if (cmdString != null) {
                    Vector cmdVector = breakCommand(cmdString);
                    fulCommand = new FulCommand(cmdVector, cmdEnvProcd);
                }
            }
        }
        else {
            foundCommandline = true;
            String interpretedCommandLine =
                    insertAllSubstitutions(fmkContext, cmdLine, po, true, true);
            if (interpretedCommandLine != null) {
                // Text from `Commandline` becomes a `FulInterpretedCommand`, while text from
                // `Command` becomes a plain `FulCommand`; both get the same word splitting and
                // environment.
                fulCommand = new FulInterpretedCommand(breakCommand(interpretedCommandLine), cmdEnvProcd);
            }
        }

        if (fulCommand != null) {
            fulCommand.setInitialInput(getPropertyValue(fuCommand,
                    INITIALINPUT_PROPERTY,
                    null));
            // Unless the command sets `ShowConsoleGui` to false, the command goes to the GUI.
            boolean showConsoleGui = getPropertyValue(fuCommand,
                    SHOWCONSOLEGUI_PROPERTY,
                    true);
            if (showConsoleGui) {
                returnValue = showCmdExecution(loaderService, fmkContext, fulCommand);
            } else {
                returnValue = runCmdNoGui(loaderService, fmkContext, fulCommand);
            }
        } else {
            // FWP1821 is shown only when neither command property was given, because substitution
            // failures were reported where they happened.
            if (!foundCommandline) {
                FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                        "FWP1821",
                        new Object[]{"Commandline"},
                        null,
                        fmkContext);
            }
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, returnValue);
        }
        return returnValue;
    }

    // Splits the command at blanks; double quotes group words and a backslash escapes a quote or backslash.
    private Vector breakCommand(String cmdString) {
        final String bblank = " ";
        final String backSlash = "\\";
        final String bQuote = "\"";
        final String empty = "";

        // These are bit flags, so status 3 means a backslash is pending inside quotes.
        final int backslashHit = 1;
        final int inBothQuotes = 2;

        int status = 0;

        StringTokenizer tokenizer =
                new StringTokenizer(cmdString, bblank + backSlash + bQuote, true);
        Vector cmdVector = new Vector();
        String tok = "";
        while (tokenizer.hasMoreTokens()) {
            String tokAct = tokenizer.nextToken();
            if (tokAct.equals(backSlash)) {
                // A second backslash right after a pending one emits one literal backslash and
                // clears the pending state.
                if ((status & backslashHit) != 0) {
                    status &= (~backslashHit);
                    tok += backSlash;
                } else {
                    status |= backslashHit;
                }
            } else if (tokAct.equals(bQuote)) {
                // Equality, not a bit test, is used here, so when a backslash is pending inside
                // quotes (status 3) the quote falls to the next branch and is kept as a literal
                // `"`.
                if (status == inBothQuotes) {
                    status &= (~inBothQuotes);
                } else if ((status & backslashHit) != 0) {
                    status &= (~backslashHit);
                    tok += bQuote;
                } else {
                    status |= inBothQuotes;
                }
            } else if (tokAct.equals(bblank)) {
                // A backslash before a blank or an ordinary character has no escaping effect and
                // is kept as typed, for example `\x` stays `\x`.
                if ((status & backslashHit) != 0) {
                    tok += backSlash;
                    status &= (~backslashHit);
                }
                if ((status & inBothQuotes) != 0)
                    tok += bblank;
                else if (!tok.equals(empty)) {
                    cmdVector.add(tok);
                    tok = empty;

                }
            } else {
                if ((status & backslashHit) != 0) {
                    tok += backSlash;
                    status &= (~backslashHit);
                }
                tok += tokAct;
            }

        }
        // The final word has no trailing blank to flush it, so it is added here.
        if (tok.length() > 0) {
            cmdVector.add(tok);
            tok = empty;
        }
        return cmdVector;
    }

    /**
     * The result is the trimmed value, or null when the command has no such property; every caller
     * passes null as the default. The value is cast to String.
     */
    private String getPropertyValue(IFmkFUCommand fuCommand,
                                    String propName,
                                    String defaultValue) {
        String result;
        McrProperty prop = fuCommand.getInputProperty(propName);
        if (prop != null) {
            result = ((String) prop.getValue()).trim();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * The default is returned only when the property is absent; a present property's value is cast
     * to Boolean.
     */
    private boolean getPropertyValue(IFmkFUCommand fuCommand,
                                     String propName,
                                     boolean defaultValue) {
        boolean result = defaultValue;
        McrProperty prop = fuCommand.getInputProperty(propName);
        if (prop != null) {
            Boolean booleanObject = (Boolean) prop.getValue();
            result = booleanObject.booleanValue();
        }
        return result;
    }

    /**
     * This reports the setting from the most recent action; the instance itself is passed to the
     * loaded GUI in `showCmdExecution`.
     */
    public boolean getEchoInput() {
        return echoInput_;
    }

    /**
     * The result only reflects whether the GUI could be loaded and presented, not the outcome of
     * the command itself.
     */
    private int showCmdExecution(IFmkFUGUILoaderService loaderService,
                                 IFmkContext fmkContext,
                                 FulCommand cmd) {
        String method = RAS_METHOD_SHOWCMDEXECUTION;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, cmd, fmkContext);
        }

        int returnValue = SUCCESS;

        String fuGUIPackageName = "";
        String fuGUIName = "";
        String fuGUIVersion = "";
        fuGUIPackageName = MCR_PACKAGE_STRING;
        fuGUIName = "FulCommandLineImplGui";
        fuGUIVersion = "2.2.0";
        try {

            // The loader receives this instance and the command alongside the GUI identifier, and
            // its result must be an `IScFUGUI` for `present` to be called.
            IScFUGUI fuGUI =
                    (IScFUGUI)
                    loaderService.load(fmkContext,
                            new McrID(fuGUIPackageName,
                                    fuGUIVersion,
                                    fuGUIName),
                            this,
                            cmd);
            fuGUI.present();
        } catch (InstantiationException e) {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1816",
                    new Object[]{fuGUIPackageName + "/" + fuGUIVersion + "/" + fuGUIName},
                    null,
                    fmkContext);
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "Error when loading fuGUI. Package:" + fuGUIPackageName
                            + " Version:" + fuGUIVersion
                            + " Name:" + fuGUIName, null, null, e);
            returnValue = FAILED;
        } catch (ClassNotFoundException e) {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1817",
                    new Object[]{fuGUIPackageName + "/" + fuGUIVersion + "/" + fuGUIName},
                    null,
                    fmkContext);
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "Error when loading fuGUI. Package:" + fuGUIPackageName
                            + " Version:" + fuGUIVersion
                            + " Name:" + fuGUIName, null, null, e);
            returnValue = FAILED;
        } catch (IllegalAccessException e) {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1818",
                    new Object[]{fuGUIPackageName + "/" + fuGUIVersion + "/" + fuGUIName},
                    null,
                    fmkContext);
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "Error when loading fuGUI. Package:" + fuGUIPackageName
                            + " Version:" + fuGUIVersion
                            + " Name:" + fuGUIName, null, null, e);
            returnValue = FAILED;
        } catch (InvocationTargetException e) {
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1819",
                    new Object[]{fuGUIPackageName + "/" + fuGUIVersion + "/" + fuGUIName},
                    null,
                    fmkContext);
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "Error when loading fuGUI. Package:" + fuGUIPackageName
                            + " Version:" + fuGUIVersion
                            + " Name:" + fuGUIName, null, null, e);
            returnValue = FAILED;
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, returnValue);
        }
        return returnValue;

    }

    /**
     * The process is started and its output discarded without waiting for an exit code, so SUCCESS
     * means only that the process started and its standard output reached end of stream.
     */
    private int runCmdNoGui(IFmkFUGUILoaderService loaderService,
                            IFmkContext fmkContext, FulCommand cmd) {

        String method = RAS_METHOD_RUNCMDNOGUI;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, cmd, fmkContext);
        }

        IFmkInvokableService invokableService =
                (IFmkInvokableService) fmkContext.getService(IFmkInvokableService.class);

        int returnValue = SUCCESS;

        try {
            // An IOException from starting the process is reported as FWP1820 along with the
            // command text.
            Process proc = cmd.execute();

            BufferedInputStream bisStdOut =
                    new BufferedInputStream(proc.getInputStream());
            final BufferedInputStream bisStdErr =
                    new BufferedInputStream(proc.getErrorStream());
            // stderr is drained on another thread while stdout is drained here
            invokableService.execute(fmkContext, new IPfInvokable() {
                public Object invoke() throws Throwable {
                    soakStream(bisStdErr);
                    return null;
                }
            });
            soakStream(bisStdOut);
        } catch (IOException e) {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "IOException when trying to execute command " + cmd.cmdString(), null, null, e);
            FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                    "FWP1820",
                    new Object[]{cmd.cmdString()},
                    null,
                    fmkContext);
            returnValue = FAILED;
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, returnValue);
        }
        return returnValue;
    }

    /**
     * Reads in 1000-byte chunks until the read returns -1 and throws the bytes away, then closes
     * the stream. The close sits in its own try, so it is still attempted after a read error.
     */
    private void soakStream(BufferedInputStream bisStream) {
        String method = RAS_METHOD_SOAKSTREAM;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, bisStream);
        }

        String streamChunk = "";

        int chunkSize = 1000;
        byte[] chunk = new byte[chunkSize];

        try {
            while (bisStream.read(chunk, 0, chunkSize) > -1) {
            }
        } catch (IOException e) {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "IO Error when reading from the buffered input stream", null, null, e);
        }
        try {
            bisStream.close();
        } catch (IOException e) {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                    trace,
                    "IOException when trying to close the input stream", null, null, e);
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method);
        }
    }

    /**
     * Uses `%` as the delimiter and `System.getProperty(String)` as the lookup, so `%user.home%`
     * becomes the value of that property. Because the method is static, the `this` passed by
     * `doSubstitutions` to invoke is ignored.
     */
    private String
    substituteSystemProperties(IFmkContext fmkContext, String line, boolean keepDelimiters, boolean substErrorAllowed) {

        String method = RAS_METHOD_SUBSTITUTESYSTEMPROPERTIES;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, line);
        }

        String result = line;

        // Null or empty input is returned unchanged without any substitution.
        if (result != null && result.length() > 0) {
            Method substMethod = null;
            Class parms[] = new Class[1];
            parms[0] = String.class;
            try {
                substMethod = System.class.getMethod("getProperty", parms);
                result = doSubstitutions(fmkContext, line, substMethod, keepDelimiters, '%', substErrorAllowed);
            } catch (NoSuchMethodException e) {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                        trace,
                        "NoSuchMethodException when trying to get the substitution method", null, null, e);
            }
        }

        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, result);
        }
        return result;
    }

    // Called reflectively from substitutePOAttributes.
    private String getPOAttribute(String attribName) {
        String method = RAS_METHOD_GETPOATTRIBUTE;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, attribName);
        }

        String result = null;

        // Returns null when no object is set or the name is empty, which `doSubstitutions` treats
        // as an unresolved symbol.
        if ((currentPO_ != null) && (attribName != null) && (attribName.length() > 0)) {
            result = currentPO_.getAttributeValue(fmkContext_, attribName).toString();
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, result);
        }
        return result;
    }


    /**
     * Uses `$` as the delimiter and the private `getPOAttribute` as the lookup;
     * `getDeclaredMethod` is required because `getMethod` finds only public members.
     */
    private String
    substitutePOAttributes
            (IFmkContext fmkContext, String line,
             INsPresentationObject po, boolean keepDelimiters, boolean substErrorAllowed) {
        String method = RAS_METHOD_SUBSTITUTEPOATTRIBUTES;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, line);
        }
        String result = line;

        if (result != null && result.length() > 0) {
            Method substMethod = null;
            Class parms[] = new Class[1];
            parms[0] = String.class;
            // This must be set before `doSubstitutions` runs, because the lookup reads the field.
            currentPO_ = po;
            try {
                substMethod = FulCommandLineImpl.class.getDeclaredMethod("getPOAttribute", parms);
                result = doSubstitutions(fmkContext, line, substMethod, keepDelimiters, '$', substErrorAllowed);
            } catch (NoSuchMethodException e) {
                FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                        trace,
                        "NoSuchMethodException when trying to get the substitution method", null, null, e);
            }
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, result);
        }
        return result;
    }


    // Replaces each symbol enclosed by the delimiter with the value returned by substMethod;
    // returns null if a symbol has no value and substErrorAllowed is set.
    private String
    doSubstitutions
            (IFmkContext fmkContext, String line,
             Method substMethod, boolean keepDelimiters,
             char delimiter, boolean substErrorAllowed) {
        // The line must be non-empty; both callers check this first.
        String method = RAS_METHOD_DOSUBSTITUTIONS;
        long trace = 8192L;
        if (FulCmdlineLoggers.traceEnabled(trace | 0x80L)) {
            FulCmdlineLoggers.Trace.entry(trace, RAS_CLASS_NAME, method, substMethod);
        }

        String result = "";
        String symbol = "";

        // Phase bits: waiting for text, next character escaped, inside a symbol, inside double
        // quotes, and failed. This local FAILED shadows the class return code.
        final int SYMWAITING = 0x01;
        final int IGNCHAR = 0x02;
        final int INSYMBOL = 0x08;
        final int INQUOTES = 0x10;
        final int FAILED = 0x80;

        final char bsChar = 92;
        final char qChar = 0x22;

        int phase = SYMWAITING;

        for (int act = 0; act < line.length(); act++) {

            if ((phase & FAILED) != 0)
                break;
            char c = line.charAt(act);

            // A backslash outside quotes makes the next character literal. For example, `\$x`
            // yields `$x` text with no symbol started, and the backslash is kept only when
            // `keepDelimiters` is true.
            if (c == bsChar && (phase & IGNCHAR) == 0 && (phase & INQUOTES) == 0) {
                phase |= IGNCHAR;

                if (keepDelimiters)
                    result += c;
            } else if (c == delimiter && (phase & IGNCHAR) == 0 && (phase & INQUOTES) == 0) {

                // The closing delimiter looks up the collected symbol. For example, with
                // `keepDelimiters` true, `open $name$ now` and an attribute value of `doc 1` gives
                // `open "doc 1" now`, which `breakCommand` later keeps as one word.
                if ((phase & INSYMBOL) != 0) {
                    Object callParms[] = new Object[1];
                    callParms[0] = symbol;
                    try {
                        String attrVal = (String) substMethod.invoke(this, callParms);
                        if (attrVal == null) {
                            // When `substErrorAllowed` is false, an unresolved symbol vanishes
                            // together with its delimiters; when it is true, the whole result
                            // becomes null and the loop stops.
                            if (substErrorAllowed) {
                                phase |= FAILED;
                                FulCmdlineLoggers.showFUErrorMessage(RAS_CLASS_NAME, method,
                                        "FWP1824",
                                        new Object[]{symbol},
                                        null,
                                        fmkContext);
                            }
                        } else {
                            if (keepDelimiters)
                                attrVal = qChar + attrVal + qChar;
                            result += attrVal;
                        }
                    } catch (InvocationTargetException e) {
                        FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                                trace,
                                "InvocationTargetException when calling substitution method", null, null, e);
                        // If the lookup itself throws, the symbol is restored with its delimiters,
                        // for example `$b$`, so the text is unchanged.
                        result += delimiter + symbol + delimiter;
                    } catch (IllegalAccessException e) {
                        FulCmdlineLoggers.logException(RAS_CLASS_NAME, method,
                                trace,
                                "IllegalAccessException when calling substitution method", null, null, e);
                        result += delimiter + symbol + delimiter;
                    }

                    symbol = "";
                    phase &= ~INSYMBOL;
                } else {
                    phase |= INSYMBOL;
                }
            } else {
                // Quotes toggle quoting even inside a symbol and are copied to the result rather
                // than to the symbol, so delimiters and backslashes within quotes are literal.
                if (c == qChar && (phase & IGNCHAR) == 0) {
                    if ((phase & INQUOTES) == 0) phase |= INQUOTES;
                    else phase &= ~INQUOTES;
                    if (keepDelimiters)
                        result += c;
                } else {

                    if ((phase & INSYMBOL) != 0) {
                        symbol += c;
                    } else {
                        result += c;
                    }
                    phase &= ~IGNCHAR;
                }
            }
        }

        // An unterminated symbol such as `a $b` is put back as `$b` instead of being looked up.
        if ((phase & INSYMBOL) != 0) {
            result += delimiter + symbol;
        }
        if ((phase & FAILED) != 0) {
            result = null;
        }
        if (FulCmdlineLoggers.traceEnabled(trace | 0x100L)) {
            FulCmdlineLoggers.Trace.exit(trace, RAS_CLASS_NAME, method, result);
        }
        return result;
    }

    /**
     * Object attributes are filled in first, always keeping delimiters, so the backslashes and
     * quotes are still there for the system property pass. Values from the first pass come back
     * quoted, so any `%` inside them is not expanded. A null from the first pass skips the second.
     */
    private String insertAllSubstitutions(IFmkContext fmkContext, String line, INsPresentationObject po, boolean keepDelimiters, boolean substErrorAllowed) {


        String tmpString = line;
        if ((po != null) && (tmpString != null)) {
            tmpString = substitutePOAttributes(fmkContext, tmpString, po, true, substErrorAllowed);
        }
        if (tmpString != null) {
            tmpString = substituteSystemProperties(fmkContext, tmpString, keepDelimiters, substErrorAllowed);
        }
        return tmpString;
    }

    /**
     * Returns the transient's value, or null when the command has no transient of that name.
     */
    private Object extractTransientProperty(String propName, IFmkFUCommand fuCommand) {
        Object transientObject = null;
        FmkTransient tprop = fuCommand.getInputTransient(propName);
        if (tprop != null) {
            transientObject = tprop.getValue();
        }
        return transientObject;
    }

}
