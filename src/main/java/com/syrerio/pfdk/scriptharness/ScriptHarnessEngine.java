/*
 * Runs a script engine on one dedicated thread and lets any thread use it through the same
 * interface. The constructor starts the engine thread and blocks until nativeThreadRun, running as
 * that thread's body, sets a flag and enters engineThread_.processJobs(). initialize picks the
 * concrete engine from the script language. Each engine method then either runs directly, when
 * called on the engine thread, or is looked up by reflection and queued as an EngineJob through
 * callObjJobEx and its int, boolean and exception-swallowing wrappers. A small FIFO lock orders
 * callScriptRoutine callers, and cleanUp stops the thread and drops every reference, so it must be
 * the last call.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ScriptHarnessEngine implements IScriptHarnessEngine {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\nSample Presentation Services\nRelease 2.2\n(C) Copyright Sample Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    /**
     * Guards nbrAcquires_ and waitingThreadMonitors_; acquireFifoLock and releaseFifoLock read and
     * change both only while holding it.
     */
    private Object fifoLock_ = new Object();
    /**
     * Count of current FIFO lock holders. With paired acquire and release it stays 0 or 1, because
     * releaseFifoLock hands the count straight to the next waiter instead of letting it fall to 0.
     */
    private int nbrAcquires_ = 0;
    /**
     * Private boolean[1] monitors of threads blocked in acquireFifoLock, oldest first;
     * releaseFifoLock always wakes the one at index 0.
     */
    private final List waitingThreadMonitors_ = new ArrayList();
    /**
     * Concrete engine built by initialize and null until then, so every dispatching method needs
     * initialize to have run first.
     */
    IScriptHarnessEngine scriptEngine_;
    /**
     * Thread that owns scriptEngine_; its isThisThread() decides, call by call, whether to invoke
     * the engine directly or queue an EngineJob.
     */
    protected EngineThread engineThread_ = null;
    /**
     * Written by nativeThreadRun under this object's monitor; initEngineThread waits on that
     * monitor until it turns true.
     */
    protected boolean bEngineThreadInitialized_ = false;
    /**
     * May be null; every trace call below checks it first.
     */
    protected IScriptHarnessTrace harnessTrace_ = null;
    /**
     * Set by nativeThreadRun once processJobs returns; cleanUp waits for it after calling
     * terminate.
     */
    protected boolean bEngineThreadTerminated_ = false;
    /**
     * Handed to whichever engine initialize constructs.
     */
    protected IScriptTrace scriptTracer_ = null;
    protected IScriptThreadFactory threadFactory_ = null;
    /**
     * Used only to look up the message for unexpected executeScript failures.
     */
    private IScriptEngineCallback callback_ = null;

    public ScriptHarnessEngine(IScriptHarnessTrace hTracer, IScriptTrace tracer, IScriptThreadFactory threadFact) {
        threadFactory_ = threadFact;
        scriptTracer_ = tracer;
        harnessTrace_ = hTracer;
        // The fields are assigned first because initEngineThread passes harnessTrace_ to the new
        // thread and reads threadFactory_. The constructor returns only after the engine thread
        // has flagged itself as running.
        initEngineThread(null);
    }

    /**
     * Being synchronized is required: wait() releases this monitor so nativeThreadRun can take it
     * to set the flag and notify. The loop rechecks the flag after every wakeup, and interruptions
     * are traced and otherwise ignored, so this never returns before the engine thread is up.
     */
    protected synchronized void initEngineThread(Object nativeThread) {
        int traceLevel = 16 | 256;
        String methodName = "initEngineThread";
        if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel | 2, getClass().getName(), methodName)) {
            Object[] inArgs = new Object[]{nativeThread};
            harnessTrace_.traceItem(traceLevel | 2, getClass().getName(), methodName, inArgs);
        }
        engineThread_ = new EngineThread(this, nativeThread, harnessTrace_);
        // Without a factory, a new ThreadLauncher thread is started over the EngineThread.
        if (threadFactory_ != null) {
            threadFactory_.startNewThread(engineThread_);
        } else {
            Thread thr = new ThreadLauncher(engineThread_);
            thr.start();
        }
        // Block until the engine thread signals it is running (see nativeThreadRun)
        while (!bEngineThreadInitialized_) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel | 1, getClass().getName(), methodName)) {
                    Object[] inArgs = new Object[]{e, "The initialization thread got interrupted."};
                    harnessTrace_.traceItem(traceLevel | 1, getClass().getName(), methodName, inArgs);
                }
            }
        }
        if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel | 4, getClass().getName(), methodName)) {
            harnessTrace_.traceItem(traceLevel | 4, getClass().getName(), methodName, null);
        }
    }

    /**
     * Stores the callback, picks the engine for the script's language and initializes it on the
     * engine thread. Language 2 or 3 gives NativeScriptHarness, 1 gives JavaScriptEngine, and any
     * other value, say 4, throws before anything is queued. The engine object itself is built on
     * the calling thread; only its initialize runs on the engine thread. On the queued path only a
     * ScriptLanguageNotSupportedException from the engine reaches the caller, rewrapped with its
     * message; other engine failures and a missing method are traced and swallowed.
     */
    public void initialize(IScriptEngineCallback callback, IScript script) throws ScriptLanguageNotSupportedException {
        callback_ = callback;
        if (script.getScriptLanguage() == 2 || script.getScriptLanguage() == 3) {
            scriptEngine_ = new NativeScriptHarness(harnessTrace_, scriptTracer_);
        } else if (script.getScriptLanguage() == 1) {
            scriptEngine_ = new JavaScriptEngine(harnessTrace_, scriptTracer_);
        } else {
            throw new ScriptLanguageNotSupportedException();
        }
        // A call already on the engine thread runs directly rather than being queued to the thread
        // that is making it; every dispatching method below repeats this check.
        if (engineThread_.isThisThread()) {
            scriptEngine_.initialize(callback, script);
        } else {
            Vector vcArgValues = new Vector();
            vcArgValues.add(callback);
            vcArgValues.add(script);
            Vector vcArgTypes = new Vector();
            vcArgTypes.add(IScriptEngineCallback.class);
            vcArgTypes.add(IScript.class);
            // The Vector of types becomes the Class[] signature for the reflective lookup, while
            // the argument values stay in vcArgValues in the same order.
            Class[] cArgTypes = (Class[]) vcArgTypes.toArray(new Class[2]);
            try {
                // getDeclaredMethod finds only methods declared by the engine's own class, not
                // inherited ones, so each engine class must declare every method looked up here
                // and below.
                Method method = scriptEngine_.getClass().getDeclaredMethod("initialize", cArgTypes);
                this.callIntJobEx(method, vcArgValues);
            } catch (NoSuchMethodException e) {
                int traceLevel = 16 | 256 | 1;
                String methodName = "initialize";
                if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                    Object[] inArgs = new Object[]{e, "Coding error, check the called method."};
                    harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                }
            } catch (InvocationTargetException e) {
                int traceLevel = 16 | 256 | 1;
                String methodName = "initialize";
                if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                    Object[] inArgs = new Object[]{e, "Engine threw an exception, probably language not supported."};
                    harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                }
                if (e.getTargetException() instanceof ScriptLanguageNotSupportedException) {
                    throw new ScriptLanguageNotSupportedException(e.getTargetException().getMessage());
                }
            }
        }
    }

    /**
     * Body of the engine thread for its whole life. It releases the waiter in initEngineThread,
     * processes queued jobs until processJobs returns, then releases the waiter in cleanUp. Both
     * flag updates happen under this object's monitor, matching the synchronized waits that read
     * them.
     */
    public void nativeThreadRun(Object Args) {
        int traceLevel = 16 | 64;
        String methodName = "nativeThreadRun";
        if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel | 2, getClass().getName(), methodName)) {
            Object[] inArgs = new Object[]{Args};
            harnessTrace_.traceItem(traceLevel | 2, getClass().getName(), methodName, inArgs);
        }
        // The flag is set before processJobs, so the constructor can return while the job loop
        // starts; notify suffices because initEngineThread is the one waiter expected at this
        // point.
        synchronized (this) {
            bEngineThreadInitialized_ = true;
            this.notify();
        }
        engineThread_.processJobs();
        if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel | 4, getClass().getName(), methodName)) {
            harnessTrace_.traceItem(traceLevel | 4, getClass().getName(), methodName, null);
        }
        // Reached after processJobs returns, which cleanUp triggers through terminate while it
        // waits on this monitor.
        synchronized (this) {
            bEngineThreadTerminated_ = true;
            this.notify();
        }
    }

    /**
     * Shuts down in a fixed order. The engine's own cleanUp runs first, as a job while the job
     * loop is still running; then terminate is called, this waits for nativeThreadRun to report
     * the thread finished, and every reference is nulled. The result is the engine's cleanUp
     * value, -21 if the engine class lacks that method, or -20 from callIntJob if it threw.
     * Afterwards engineThread_ is null, so any further call on this object throws
     * NullPointerException.
     */
    public synchronized int cleanUp() {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.cleanUp();
        } else {
            Method method = null;
            try {
                method = scriptEngine_.getClass().getDeclaredMethod("cleanUp", null);
                retVal = callIntJob(method, null);
            } catch (NoSuchMethodException e) {
                int traceLevel = 16 | 64 | 1;
                String methodName = "cleanUp";
                if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                    Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support cleanUp."};
                    harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                }
                retVal = -21;
            }
        }
        // wait() below releases this monitor, which nativeThreadRun needs in order to set
        // bEngineThreadTerminated_; interruptions are traced and the wait resumes.
        engineThread_.terminate();
        while (!bEngineThreadTerminated_) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                int traceLevel = 16 | 64 | 1;
                String methodName = "cleanUp";
                if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                    Object[] inArgs = new Object[]{e, "The termination thread got interrupted."};
                    harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                }
            }
        }
        engineThread_ = null;
        scriptEngine_ = null;
        harnessTrace_ = null;
        scriptTracer_ = null;
        threadFactory_ = null;
        callback_ = null;
        return retVal;
    }

    /**
     * Runs the loaded script. Off the engine thread the caller holds this monitor for the whole
     * queued job, so dispatching callers run one at a time. BadScriptStateException and
     * ScriptExecutionException from the engine pass through unchanged, and a missing engine method
     * gives -21.
     */
    public int executeScript() throws BadScriptStateException, ScriptExecutionException {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.executeScript();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("executeScript", null);
                    retVal = this.callIntJobEx(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 64 | 1;
                    String methodName = "executeScript";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support executeScript."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    retVal = -21;
                } catch (InvocationTargetException e) {
                    int traceLevel = 16 | 64 | 1;
                    String methodName = "executeScript";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Called script generated an exception."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    if (e.getTargetException() instanceof BadScriptStateException) {
                        throw (BadScriptStateException) e.getTargetException();
                    }
                    if (e.getTargetException() instanceof ScriptExecutionException) {
                        throw (ScriptExecutionException) e.getTargetException();
                    }
                    // Any other engine exception becomes a ScriptExecutionException whose message
                    // comes from the callback's scriptExException key, with the original exception
                    // as its replacement, or is empty when no callback was given.
                    String msg = "";
                    if (callback_ != null) {
                        Object[] replacements = new Object[]{e.getTargetException()};
                        msg = callback_.getMessageForKey("scriptExException", replacements);
                    }
                    throw new ScriptExecutionException(msg);
                }
            }
        }
        return retVal;
    }

    /**
     * Calls a named script routine and returns its result. The three declared exceptions from the
     * engine are rethrown as they are; any other engine exception, or a missing engine method,
     * leaves null. Arguments pass through ClassSmith.convertJavaToScriptArgs before the thread
     * check, so both the direct and the queued path get the converted array.
     */
    public Object callScriptRoutine(String routineName, Object[] args) throws ScriptRoutineNotFoundException, BadScriptStateException, ScriptExecutionException {
        Object retVal = null;
        Object[] scriptArgs = ClassSmith.convertJavaToScriptArgs(args);
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.callScriptRoutine(routineName, scriptArgs);
        } else {
            // The FIFO lock makes waiting callers enter the monitor in arrival order
            this.acquireFifoLock();
            synchronized (this) {
                // Releasing inside the monitor hands the FIFO lock to the next waiter, which then
                // blocks on this monitor. At most one callScriptRoutine caller at a time contends
                // for the monitor, and the rest stay queued in arrival order.
                this.releaseFifoLock();
                Vector vcArgValues = new Vector();
                vcArgValues.add(routineName);
                vcArgValues.add(scriptArgs);
                Vector vcArgTypes = new Vector();
                // For any non-null name this is String.class, matching callScriptRoutine(String,
                // Object[]); a null name throws NullPointerException here.
                vcArgTypes.add(routineName.getClass());
                vcArgTypes.add(Object[].class);
                Class[] cArgTypes = (Class[]) vcArgTypes.toArray(new Class[2]);
                try {
                    Method method = scriptEngine_.getClass().getDeclaredMethod("callScriptRoutine", cArgTypes);
                    retVal = callObjJobEx(method, vcArgValues);
                } catch (InvocationTargetException e) {
                    int traceLevel = 16 | 64 | 1;
                    String methodName = "callScriptRoutine";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Called script routine generated an exception."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    if (e.getTargetException() instanceof ScriptRoutineNotFoundException) {
                        throw (ScriptRoutineNotFoundException) e.getTargetException();
                    }
                    if (e.getTargetException() instanceof BadScriptStateException) {
                        throw (BadScriptStateException) e.getTargetException();
                    }
                    if (e.getTargetException() instanceof ScriptExecutionException) {
                        throw (ScriptExecutionException) e.getTargetException();
                    }
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 64 | 1;
                    String methodName = "callScriptRoutine";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support callScriptRoutine."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Asks the engine whether var is defined. Off the engine thread a BadScriptStateException is
     * rethrown with the same message. Any other engine exception, a missing method or a
     * non-Boolean result leaves false.
     */
    public boolean has(String var) throws BadScriptStateException {
        boolean retVal = false;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.has(var);
        } else {
            synchronized (this) {
                Vector vcArgValues = new Vector();
                vcArgValues.add(var);
                Vector vcArgTypes = new Vector();
                vcArgTypes.add(String.class);
                Class[] cArgTypes = (Class[]) vcArgTypes.toArray(new Class[1]);
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("has", cArgTypes);
                    retVal = callBooleanJobEx(method, vcArgValues);
                } catch (InvocationTargetException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "has";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Exception generated, script probably in wrong state."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    if (e.getTargetException() instanceof BadScriptStateException) {
                        throw new BadScriptStateException(e.getTargetException().getMessage());
                    }
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "has";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support exposeObject."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Makes obj available to the script under name and returns the engine's int result. Off the
     * engine thread a BadScriptStateException is rethrown with its message, any other engine
     * exception gives -20 and a missing engine method gives -21.
     */
    public int exposeObject(Object obj, String name) throws BadScriptStateException {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.exposeObject(obj, name);
        } else {
            synchronized (this) {
                Vector vcArgValues = new Vector();
                vcArgValues.add(obj);
                vcArgValues.add(name);
                Vector vcArgTypes = new Vector();
                vcArgTypes.add(Object.class);
                vcArgTypes.add(String.class);
                Class[] cArgTypes = (Class[]) vcArgTypes.toArray(new Class[2]);
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("exposeObject", cArgTypes);
                    retVal = callIntJobEx(method, vcArgValues);
                } catch (InvocationTargetException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "exposeObject";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Exception generated, script probably in wrong state."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    if (e.getTargetException() instanceof BadScriptStateException) {
                        throw new BadScriptStateException(e.getTargetException().getMessage());
                    }
                    retVal = -20;
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "exposeObject";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support exposeObject."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    retVal = -21;
                }
            }
        }
        return retVal;
    }

    /**
     * Passes the flag to the engine. The int that callIntJob derives is discarded, so failures
     * here are only traced.
     */
    public void enableMakeNewObject(boolean enable) {
        if (engineThread_.isThisThread()) {
            scriptEngine_.enableMakeNewObject(enable);
        } else {
            synchronized (this) {
                Vector vcArgValues = new Vector();
                vcArgValues.add(new Boolean(enable));
                Vector vcArgTypes = new Vector();
                // Boolean.TYPE is the primitive boolean class, so the lookup matches a boolean
                // parameter; the value goes in boxed because reflection takes Object arguments and
                // unboxes them.
                vcArgTypes.add(Boolean.TYPE);
                Class[] cArgTypes = (Class[]) vcArgTypes.toArray(new Class[1]);
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("enableMakeNewObject", cArgTypes);
                    this.callIntJob(method, vcArgValues);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "enableMakeNewObject";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support enableMakeNewObject."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
    }

    /**
     * Returns the engine's extended error code. Queued calls go through callIntJob, so an engine
     * exception yields -20, a non-Integer result -1 and a missing method -21; the line and column
     * getters below follow the same rules.
     */
    public int getExtendedErrorCode() {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorCode();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorCode", null);
                    retVal = this.callIntJob(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorCode";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorCode."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    retVal = -21;
                }
            }
        }
        return retVal;
    }

    /**
     * Returns the engine's error source. Off the engine thread, a missing method or an engine
     * exception is traced and leaves null; the symbol and description getters below work the same
     * way.
     */
    public String getExtendedErrorSource() {
        String retVal = null;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorSource();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorSource", null);
                    retVal = (String) this.callObjJobEx(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorSource";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorSource."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                } catch (InvocationTargetException ite) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorSource";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{ite};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Same dispatch and null-on-failure rules as getExtendedErrorSource.
     */
    public String getExtendedErrorSymbol() {
        String retVal = null;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorSymbol();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorSymbol", null);
                    retVal = (String) this.callObjJobEx(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorSymbol";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorSymbol."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                } catch (InvocationTargetException ite) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorSymbol";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{ite};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Same dispatch and null-on-failure rules as getExtendedErrorSource.
     */
    public String getExtendedErrorDescription() {
        String retVal = null;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorDescription();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorDescription", null);
                    retVal = (String) this.callObjJobEx(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorDescription";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorDescription."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                } catch (InvocationTargetException ite) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorDescription";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{ite, "Coding error, IScriptHarnessEngine must support getExtendedErrorDescription."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Same failure values as getExtendedErrorCode: -20, -1 or -21.
     */
    public int getExtendedErrorLine() {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorLine();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorLine", null);
                    retVal = this.callIntJob(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorLine";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorLine."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    retVal = -21;
                }
            }
        }
        return retVal;
    }

    /**
     * Same failure values as getExtendedErrorCode: -20, -1 or -21.
     */
    public int getExtendedErrorColumn() {
        int retVal = 0;
        if (engineThread_.isThisThread()) {
            retVal = scriptEngine_.getExtendedErrorColumn();
        } else {
            synchronized (this) {
                Method method = null;
                try {
                    method = scriptEngine_.getClass().getDeclaredMethod("getExtendedErrorColumn", null);
                    retVal = this.callIntJob(method, null);
                } catch (NoSuchMethodException e) {
                    int traceLevel = 16 | 256 | 1;
                    String methodName = "getExtendedErrorColumn";
                    if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                        Object[] inArgs = new Object[]{e, "Coding error, IScriptHarnessEngine must support getExtendedErrorColumn."};
                        harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
                    }
                    retVal = -21;
                }
            }
        }
        return retVal;
    }

    /**
     * Single point where work reaches the engine thread. It wraps the method, its argument values,
     * the engine and the engine thread in an EngineJob and returns whatever queue() yields;
     * vcArgValues is null for methods without arguments.
     */
    protected Object callObjJobEx(Method method, Vector vcArgValues) throws InvocationTargetException {
        Object retVal = null;
        EngineJob job = new EngineJob(engineThread_, scriptEngine_, method, vcArgValues, harnessTrace_);
        try {
            retVal = job.queue();
        } catch (InvocationTargetException e) {
            int traceLevel = 16 | 256 | 1;
            String methodName = "callObjJobEx";
            if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                Object[] inArgs = new Object[]{e, new StringBuffer().append("Method ").append(method.getName()).append(" threw an exception.").toString()};
                harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
            }
            // The new exception carries the same target, so callers can still inspect
            // getTargetException(). Each wrapper rethrows this way and traces again, so one engine
            // failure through callIntJob leaves three trace records: callObjJobEx, callIntJobEx
            // and callIntJob.
            throw new InvocationTargetException(e.getTargetException(), e.getMessage());
        }
        return retVal;
    }

    /**
     * Unboxes an Integer result; anything else, null included, becomes -1. For example, a returned
     * Integer 7 gives 7, while a returned String gives -1.
     */
    protected int callIntJobEx(Method method, Vector vcArgValues) throws InvocationTargetException {
        int retVal = 0;
        Object retObj = null;
        try {
            retObj = callObjJobEx(method, vcArgValues);
        } catch (InvocationTargetException e) {
            int traceLevel = 16 | 256 | 1;
            String methodName = "callIntJobEx";
            if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                Object[] inArgs = new Object[]{e, new StringBuffer().append("Method ").append(method.getName()).append(" threw an exception.").toString()};
                harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
            }
            throw new InvocationTargetException(e.getTargetException(), e.getMessage());
        }
        if (retObj != null && retObj instanceof Integer) {
            Integer intReturnVal = (Integer) retObj;
            retVal = intReturnVal.intValue();
        } else {
            retVal = -1;
        }
        return retVal;
    }

    /**
     * Boolean counterpart of callIntJobEx: a Boolean result is unboxed, and anything else, null
     * included, gives false, which callers cannot tell apart from a real false.
     */
    protected boolean callBooleanJobEx(Method method, Vector vcArgValues) throws InvocationTargetException {
        boolean retVal = false;
        Object retObj = null;
        try {
            retObj = callObjJobEx(method, vcArgValues);
        } catch (InvocationTargetException e) {
            int traceLevel = 16 | 256 | 1;
            String methodName = "callBooleanJobEx";
            if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                Object[] inArgs = new Object[]{e, new StringBuffer().append("Method ").append(method.getName()).append(" threw an exception.").toString()};
                harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
            }
            throw new InvocationTargetException(e.getTargetException(), e.getMessage());
        }
        if (retObj != null && retObj instanceof Boolean) {
            Boolean retVal1 = (Boolean) retObj;
            retVal = retVal1.booleanValue();
        } else {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Non-throwing variant: an engine exception is traced and turned into -20, so callers see -20,
     * -1 or the engine's own value.
     */
    protected int callIntJob(Method method, Vector vcArgValues) {
        int retVal = 0;
        try {
            retVal = callIntJobEx(method, vcArgValues);
        } catch (InvocationTargetException e) {
            int traceLevel = 16 | 256 | 1;
            String methodName = "callIntJob";
            if (harnessTrace_ != null && harnessTrace_.traceEnabled(traceLevel, getClass().getName(), methodName)) {
                Object[] inArgs = new Object[]{e, new StringBuffer().append("Method ").append(method.getName()).append(" threw an exception.").toString()};
                harnessTrace_.traceItem(traceLevel, getClass().getName(), methodName, inArgs);
            }
            retVal = -20;
        }
        return retVal;
    }

    // Each waiting thread parks on its own monitor; releaseFifoLock wakes them in queue order
    public void acquireFifoLock() {
        // A fresh one-element array serves as this thread's private monitor and wake-up flag. It
        // is locked before the thread registers and stays locked until monitor.wait();
        // releaseFifoLock sets the flag and notifies only while holding it, so a hand-off cannot
        // slip between the flag check and the wait.
        boolean[] monitor = new boolean[1];
        synchronized (monitor) {
            synchronized (fifoLock_) {
                // Fast path: nobody holds the lock and nobody waits, so the caller takes it at
                // once. Requiring an empty queue as well as a zero count stops a newcomer from
                // overtaking threads already queued.
                if (waitingThreadMonitors_.size() == 0 && nbrAcquires_ == 0) {
                    nbrAcquires_ += 1;
                    return;
                }
                // Otherwise the thread joins the tail; fifoLock_ is released before waiting so
                // releaseFifoLock can run.
                waitingThreadMonitors_.add(monitor);
            }
            // On wakeup the lock has already been counted for this thread by releaseFifoLock,
            // which marks the monitor before notifying; other wakeups wait again.
            while (!monitor[0]) {
                try {
                    // Interrupts are ignored and the loop keeps waiting, because this monitor
                    // remains queued and a later release will still pick it.
                    monitor.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Gives up the caller's hold and, when threads are queued, passes it straight to the oldest.
     * Example: A holds it (count 1) and B waits; A's release drops the count to 0, marks and wakes
     * B, and raises it back to 1, so a thread C arriving meanwhile finds count 1 and queues behind
     * B instead of taking the fast path. With no waiters the count simply returns to 0.
     */
    public void releaseFifoLock() {
        synchronized (fifoLock_) {
            nbrAcquires_ -= 1;
            if (waitingThreadMonitors_.size() > 0) {
                Object monitor = waitingThreadMonitors_.get(0);
                waitingThreadMonitors_.remove(0);
                // Taking this lock blocks until the queued thread is inside monitor.wait(), since
                // that thread has held its monitor since before it was queued.
                synchronized (monitor) {
                    ((boolean[]) monitor)[0] = true;
                    monitor.notify();
                }
                nbrAcquires_ += 1;
            }
        }
    }
}
