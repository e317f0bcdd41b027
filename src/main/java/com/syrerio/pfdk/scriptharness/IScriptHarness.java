package com.syrerio.pfdk.scriptharness;

/**
 * Full script engine and object creator
 * that is specific to the operating 
 * and installed libraries for the host system.
 *
 */

public interface IScriptHarness
{
    static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
								    "Example Presentation Services\n" +
								    "Release 2.2\n" +
								    "(C) Copyright Example Corp. 2001. All rights reserved." +
								    "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
								    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
								    "\n\n";

	public static final int	SCRIPT_STATE_UNINITIALIZED	= 0;
	
	public static final int SCRIPT_STATE_LOADED	= 1;
	
	public static final int	SCRIPT_STATE_ACTIVE	= 2;
	
	public static final int	SCRIPT_STATE_EXITED	= 3;

	public static final int SCRIPT_STATE_ERROR      = 4;

	//ScriptHarness Return Codes
	public static final int SH_E_SUCCESS                = 0;
	/**
	 * Every error code is negative and distinct, from -1 down to -23, so any value below zero
	 * marks a failure.
	 */
	public static final int SH_E_UNKNOWN                = -1;
	public static final int SH_E_ENGINE_NOT_ACTIVE      = -2;
	public static final int SH_E_NAME_NOT_FOUND         = -3;
	public static final int SH_E_INVALID_PARAMETER      = -4;
	public static final int SH_E_BAD_CALLER_INSTANCE    = -5;
	public static final int SH_E_NO_SCRIPT_ENGINE       = -6;
	public static final int SH_E_BAD_SCRIPT_SITE        = -7;
	public static final int SH_E_ENGINE_CANNOT_INITIALIZE = -8;
	public static final int SH_E_SCRIPT_LOAD            = -9;
	public static final int SH_E_SCRIPT_LOAD_EX         = -10;
	public static final int SH_E_NOT_INITIALIZED        = -11;
	public static final int SH_E_INVALID_CALLBACK		= -12;
	public static final int SH_E_MEMBERNOTFOUND        = -13;
	public static final int SH_E_BADSCRIPTSTATE        = -14;
	public static final int SH_E_BADPARAMCOUNT         = -15;
	public static final int SH_E_BADVARTYPE            = -16;
	public static final int  SH_E_NONAMEDARGS          = -17;
	public static final int  SH_E_EXCEPTION            = -18;
	public static final int  SH_E_EXECUTION            = -19;
	public static final int  SH_E_UNEXPECTED_EXCEPTION = -20;
	public static final int  SH_E_METHODNOTFOUND       = -21;
	public static final int  SH_E_TYPEMISMATCH         = -22;
	public static final int  SH_E_JAVAEXCEPTION			= -23;

    /**
	 * Expose the named object to the script engine.
	 *
	 * 
	 * Exposing an object adds it to the namespace of 
	 * the script engine, allowing the native definition
	 * of that object to be used in writing the scripts.
	 *
	 * <p>
	 * Once the object is exposed, if you call cleanUp() 
	 * all object references held in the engine are 
	 * cleared, and it would need to be re-initialized 
	 * and the object exposed again.
	 *
	 *
	 * @param dispatch_interface_ The dispatch interface 
	 *                            of the object you want 
	 *                            to expose.
	 * @param item_name_ The name you want to use in your 
	 *                   scripts to reference the object only 
	 *                   after the object is exposed to the script 
	 *                   engine.
	 *
     */	
	public abstract void  exposeObject(Object dispatch_interface_, String item_name_)
                throws BadScriptStateException;
	
	/**
	 * Load the specified script.  
	 *
	 * <p>
	 * See the IScript interface for more information on how to provide 
	 * the script text.
	 *
	 * <p>
	 * A call to this method will terminate any script that 
	 * is loaded or active.
	 * 
	 * @param script_ script to load.
	 */
	public abstract void loadScript(IScript script_)
                throws ScriptLanguageNotFoundException, 
                ScriptLanguageNotSupportedException,
                BadScriptStateException;

    /** 
	 * 
	 * Execute the loaded script text.
	 */
	public abstract void execute()
                throws BadScriptStateException, ScriptExecutionException;

	/**
	 * Register an object factory for the script engine.
	 *
	 * @param callback_ Object factory for the script engine.
	 * 
	 */
	public void registerObjectFactory(IScriptObjectFactory callback_) 
                throws BadScriptStateException;

    /**
     * Unlike registerObjectFactory, this declares no BadScriptStateException.
     */
    public void registerThreadFactory(IScriptThreadFactory callback_);


    /**
     * Runs the named routine with args_ and returns its result as an Object. The typed variants
     * below also declare BadScriptResultException.
     */
    public abstract Object callScriptRoutine(String routine_name_,
					     Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException;

    /**
	 * Execute a script routine and expect a long as a return.
	 * <P> 
	 */
	public abstract long callLongScriptRoutine(String routine_name_,
					       Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

    /**
	 * Execute a script routine and expect a int as a return.
	 * <P> 
	 */
	public abstract int callIntScriptRoutine(String routine_name_,
					       Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

    /**
	 * Execute a script routine and expect a short as a return.
	 * <P> 
	 */
	public abstract short callShortScriptRoutine(String routine_name_,
					       Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

    /**
	 * Execute a script routine and expect a boolean as a return.
	 * <P> 
	 */
	public abstract boolean callBooleanScriptRoutine(String routine_name_,
								    Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

   
    /**
	 * Execute a script routine and expect a char as a return.
	 * <P> 
	 */
	public abstract char callCharacterScriptRoutine(String routine_name_,
								     Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

    /**
	 * Execute a script routine and expect a byte as a return.
	 * <P> 
	 */
	public abstract byte callByteScriptRoutine(String routine_name_,
									     Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

    /**
	 * Execute a script routine and expect a float as a return.
	 * <P> 
	 */
	public abstract float callFloatScriptRoutine(String routine_name_,
									    Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;

	/**
	 * Execute a script routine and expect a double as a return.
	 * <P> 
	 */
	public abstract double callDoubleScriptRoutine(String routine_name_,
									      Object[] args_)
                throws ScriptRoutineNotFoundException, BadScriptStateException,
                ScriptExecutionException, BadScriptResultException;
	
	
	public abstract boolean has(String item_name_) 
                throws BadScriptStateException;
	
	/**
	 * Return the script engine to its uninitialized 
	 * state.
	 * <p>
	 * After calling CleanUp, you may re-initialize the script engine
	 * or destroy your instance.
	 */
	public abstract void cleanUp();

    /**
     * The same extended error details are also declared as getters on IScriptHarnessEngine.
     */
    public int getExtendedErrorCode();
	public int getExtendedErrorLine();
	public int getExtendedErrorColumn();
	public String getExtendedErrorSource();
	public String getExtendedErrorSymbol();
	public String getExtendedErrorDescription();
}
