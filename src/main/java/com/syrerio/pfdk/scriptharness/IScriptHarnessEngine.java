package com.syrerio.pfdk.scriptharness;

/**
 * The script engine used by
 * the IScriptHarness to run the scripts.
 *
 * <p>Sets up a binding between a script engine and 
 * an IScript instance.
 * 
 *  Loads and executes the script
 *  exposes objects, and returns extended error
 *  information.
 * 
 */
public interface IScriptHarnessEngine
{
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                   "Example Presentation Services\n" +
                                   "Release 2.2\n" +
                                   "(C) Copyright Example Corp. 2001. All rights reserved." +
                                   "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                   "\n\n";

    /**
     * Initialize the ScriptHarnessEngine.
     *
     * <p>Create an instance of the designated script engine,
     * specify the language used by the scriptwriter
     * to make sure that we are using the correct grammar
     *
     * <p>Provide a pointer back to the IScript object 
     * holding the text that we are trying to interpret.
     */
    public void initialize(IScriptEngineCallback callback,IScript script)
    throws ScriptLanguageNotSupportedException;
  
    /**
     * Returns an int status, while IScriptHarness.cleanUp is void.
     */
    public int cleanUp();
    
    /// \brief Execute the script.
    public int executeScript()
    throws BadScriptStateException, ScriptExecutionException;
  
    /**
    * Execute a script routine.
    */
    public Object callScriptRoutine(String item_name_,
                                                  Object[] parms_)
    throws ScriptRoutineNotFoundException, BadScriptStateException,
    ScriptExecutionException;
        
    public boolean has(String item_name_) throws BadScriptStateException ;

    /**
     * Returns an int here, while IScriptHarness.exposeObject is void.
     */
    public int exposeObject(Object dispatch_interface_,
                             String item_name_)
    throws BadScriptStateException;

    public void enableMakeNewObject(boolean enable);
    
    public int getExtendedErrorCode() ;
    public String getExtendedErrorSource() ;
    public String getExtendedErrorSymbol() ;
    public String getExtendedErrorDescription();
    public int getExtendedErrorLine();
    public int getExtendedErrorColumn() ;
};
