/*
 * Exposes a script engine whose work is done by a native library named scriptharness. Each public
 * method passes its arguments to a matching native method and returns that method's result
 * unchanged. The library is loaded once when the class is initialized. A load failure is not
 * thrown then; it is kept and thrown from initialize, so the class can still be loaded and built
 * without the library. initialize hands the callback, the script and the two trace objects from
 * the constructor to the native side. Only initialize checks the stored load failure; the other
 * methods call native code directly.
 */
package com.syrerio.pfdk.scriptharness;

public class NativeScriptHarness implements IScriptHarnessEngine {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nSample Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft Ltd. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    /**
     * Stays null when the library loaded; otherwise holds the failure that initialize throws. It
     * is public, static and not final.
     */
    static public ScriptLanguageNotSupportedException loadLibraryException = null;

    static {
	try {
	    // Only SecurityException and UnsatisfiedLinkError are caught; any other error escapes from
	    // class initialization.
	    System.loadLibrary("scriptharness");
	}
	catch (SecurityException e) {
	    loadLibraryException = new ScriptLanguageNotSupportedException(e.getMessage());
	}
	catch (UnsatisfiedLinkError e) {
	    loadLibraryException = new ScriptLanguageNotSupportedException(e.getMessage());
	}
    }

    /**
     * Only stores the trace objects; no native code runs until initialize passes them on.
     */
    public NativeScriptHarness(IScriptHarnessTrace harnessTrace,
			 IScriptTrace scriptTracer) {
	scriptTracer_ = scriptTracer;
        harnessTrace_ = harnessTrace;
    }

    public boolean has(java.lang.String aString) throws BadScriptStateException {
	boolean rval = false;
	rval = nativeHas(aString);
	return rval;
    }

    protected native boolean nativeHas(java.lang.String aString) throws BadScriptStateException;

    /**
     * The int result comes from the native side unchanged; the shown code gives it no meaning.
     */
    public int exposeObject(Object aParamObject, String aNameAsString) throws BadScriptStateException {
	int rval = 0;
	rval = nativeExposeObject(aParamObject, aNameAsString);
	return rval;
    }


    protected native int nativeExposeObject(Object aParamObject, String aNameAsString) throws BadScriptStateException;

    public int executeScript() throws BadScriptStateException, ScriptExecutionException {
	int rval = 0;
	rval = nativeExecuteScript();
	return rval;
    }

    protected native int nativeExecuteScript() throws BadScriptStateException, ScriptExecutionException;

    public int cleanUp() {
	int rval = 0;
	rval = nativeCleanUp();
	return rval;
    }

    protected native int nativeCleanUp();

    /**
     * The returned object and any declared exception both come straight from the native routine
     * call.
     */
    public Object callScriptRoutine(String functionName,
				    Object [] methodParamsIn)
	throws ScriptRoutineNotFoundException, BadScriptStateException, ScriptExecutionException {

	Object returnObj = null;
	returnObj = nativeCallScriptRoutine(functionName, methodParamsIn);
	return returnObj;
    }

    protected native Object nativeCallScriptRoutine(String functionName,
						    Object [] methodParamsIn)
	throws ScriptRoutineNotFoundException, BadScriptStateException, ScriptExecutionException;


    public void enableMakeNewObject(boolean z) {
	nativeEnableMakeNewObject(z);
    }

    protected native void nativeEnableMakeNewObject(boolean z);


    /**
     * Initialize engine.
     *
     * @param cb This is a reference to an object that implements
     * the IScriptEngineCallback interface
     */
    public void initialize(IScriptEngineCallback cb, IScript script) throws ScriptLanguageNotSupportedException {
	// The same stored exception instance is thrown on every call while the library is missing.
	if (loadLibraryException != null) {
	    throw loadLibraryException;
	}
	nativeInit(cb, script, harnessTrace_, scriptTracer_);
    }

    protected native void nativeInit(IScriptEngineCallback callback,
				     IScript script,
				     IScriptHarnessTrace harnessTrace,
				     IScriptTrace scriptTracer);

    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public int getExtendedErrorCode() {
	// The extended error getters do no Java-side work and report whatever the native side returns.
	int rval = 0;
	rval = nativeGetExtendedErrorCode();
	return rval;
    }

    protected native int nativeGetExtendedErrorCode();


    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public String getExtendedErrorSource() {
	String rval = null;
	rval = nativeGetExtendedErrorSource();
	return rval;
    }

    protected native String nativeGetExtendedErrorSource();

    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public String getExtendedErrorSymbol() {
	String rval = null;
	rval = nativeGetExtendedErrorSymbol();
	return rval;
    }

    protected native String nativeGetExtendedErrorSymbol();

    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public String getExtendedErrorDescription() {
	String rval = null;
	rval = nativeGetExtendedErrorDescription();
	return rval;
    }

    protected native String nativeGetExtendedErrorDescription();

    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public int getExtendedErrorLine() {
	int rval = 0;
	rval = nativeGetExtendedErrorLine();
	return rval;
    }

    protected native int nativeGetExtendedErrorLine();

    /**
     * Get Extended Error information.  Value is implementation
     * dependent.
     */
    public int getExtendedErrorColumn() {
	int rval = 0;
	rval = nativeGetExtendedErrorColumn();
	return rval;
    }


    protected native int nativeGetExtendedErrorColumn();


    /**
     * Kept from the constructor and passed to nativeInit along with the callback and script.
     */
    protected IScriptHarnessTrace harnessTrace_ = null;
    protected IScriptTrace scriptTracer_ = null;
}
