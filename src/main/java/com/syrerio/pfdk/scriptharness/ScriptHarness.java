package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides a standard interface for executing scripts.  This interface allows Java to be
 * used with supported scripting standards in a platform-independent and
 * language-independent way. ScriptHarness is used to load and execute scripts,
 * and provides the Script Object Model necessary for scripts to access objects exposed
 * by Java code.
 *
 */
public class ScriptHarness implements IScriptHarness, IScriptEngineCallback {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" +
                                            "Example Presentation Services\n" +
                                            "Release 2.2\n" +
                                            "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Constructs a scriptHarness.
     */
    public ScriptHarness(){
        // cleanUp creates the dispatch table. Without this call getDispId would fail on a null
        // table. Tracing is skipped because no trace object is set yet.
        cleanUp();
    }
    /**
     * Constructs a scriptHarness with a trace object
     * and a scriptTracer object.
     * @param harnessTrace_ The trace object.
     * @param scriptTracer_ The scriptTracer object.
     */
    public ScriptHarness(IScriptHarnessTrace harnessTrace_, IScriptTrace scriptTracer_){

        // The trace objects are assigned before cleanUp so that its entry and exit records are
        // written.
        this.scriptTracer_ = scriptTracer_;
        this.harnessTrace_ = harnessTrace_;
        cleanUp();
    }

    /**
     * cleans up the scriptHarness.
     */
    public void cleanUp()
    {

        // trace flag bits combined with traceFlags: 1 error, 2 entry, 4 exit, 8 exception
        int traceFlags = 80;
        String methodName = "cleanUp";

        // The same combined flag value is used for both the enabled check and the record, so the
        // two always agree.
        if (( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) )){
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, null );
        }

        // The engine is cleaned up before it is dropped. After this the harness is back in the
        // not-loaded state that every public entry point checks.
        if (she_ != null) {
            she_.cleanUp();
            she_ = null;
        }

        // The trace objects, the thread factory, the message bundle and the method finder are left
        // as they are. The object factory, the script and the coercion helper must be supplied
        // again.
        objectFactory_ = null;
        script_ = null;
        classSmith_ = null;
        vDispIds_ = new Vector();
        // Slot 0 holds a placeholder so that real dispatch IDs start at 1 and index 0 never names
        // a registered method or field. The placeholder contains backslashes, which no Java
        // identifier can, so getDispId can never match it. nameForDispId(0) returns this
        // placeholder, and reflection lookups with it fail.
        vDispIds_.add("\\invalid_dispid_index_\\");

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) )){
        	harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, null );
        	}
    }

    /**
     * Loads the specified script.
     * @param script The script passed as an IScript object.
     * @exception ScriptLanguageNotFoundException Thrown when the script is not found.
     * @exception ScriptLanguageNotSupportedException Thrown when the script language is not supported.
     * @exception BadScriptStateException  Thrown when the script is incorrect.
     */
    public void loadScript(IScript script)
        throws ScriptLanguageNotFoundException,
               ScriptLanguageNotSupportedException,
               BadScriptStateException
    {

        int traceFlags = 80;
        String methodName = "loadScript";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) )){
            Object [] parms = null;
            String str;
            if ( script != null )
            {
                parms = new Object[2];
                str = "Language:Unknown";
                // These language codes only choose the label written to the trace. They do not
                // affect loading.
                if ( script.getScriptLanguage() == 0 )
                    str = "Language:NONE";
                else if ( script.getScriptLanguage() == 1 )
                    str = "Language:JAVASCRIPT";
                else if ( script.getScriptLanguage() == 2 )
                    str = "Language:VBSCRIPT";
                else if ( script.getScriptLanguage() == 3 )
                    str = "Language:JSCRIPT";
                parms[0] = script.getName();
                parms[1] = str;
            }
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        // The already-loaded check comes before the null check. A second load is rejected even
        // when the new script is null. Call cleanUp to allow a reload.
        if ( script_ != null )
            throw new BadScriptStateException(getMessageForKey("alreadyLoaded"));

        // Language 0 is treated like a missing script. Other unrecognised codes get through to the
        // engine, which reports them as unsupported.
        if (( script == null ) || (script.getScriptLanguage() == 0 ))
            throw new ScriptLanguageNotFoundException();

        //she is for ScriptHarnessEngine
        script_ = script;

        // The thread factory is read only here, when the engine is built. registerThreadFactory
        // must therefore be called before loadScript for the factory to reach the engine.
        she_ = new ScriptHarnessEngine(harnessTrace_, scriptTracer_, threadFactory_);

        // If the language is unsupported, script_ and she_ are both reset. This keeps the harness
        // in the not-loaded state, so loadScript may be called again.
        try {
            she_.initialize(this, script_);
        }
        catch(ScriptLanguageNotSupportedException e) {
            script_ = null;
            she_ = null;
            throw e;
        }
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) )){
        	harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, null );
        	}
    }

    /**
     * Executes the specified script.
     * @exception BadScriptStateException
     * @exception ScriptExecutionException
     */
    public void execute()
        throws BadScriptStateException,
               ScriptExecutionException
    {
        int traceFlags = 80;
        String methodName = "execute";
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, null );
        }

		IScript script = script_;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        // classSmith_ and methodFinder_ are created only here. Until execute has run, typed call
        // routines that coerce results, putField with coercion, getMethodReturnType and
        // invokeMethod have no helper to use.
        classSmith_ = new ClassSmith(harnessTrace_);

	    // Each execute builds a new finder bound to the current classSmith_. Helpers are not kept
	    // from one run to the next.
	    methodFinder_ = new MethodFinder(harnessTrace_, scriptTracer_, classSmith_, this);

		// A script with no strings is not run at all, yet the helpers above are still set up.
		// Routines can then be called on an empty script without error.
		if ( script_.getStringCount() > 0 ) {
			int r = she_.executeScript();	// execute the script
			if (r != 0) {
                if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|8, getClass().getName(), methodName) ) ){
                    Object[] parms = new Object[1];
                    parms[0] = "Script execution returned and error: " + r;
                    harnessTrace_.traceItem( traceFlags|8, getClass().getName(), methodName, parms );
                }

				Object [] msgParms = new Object[1];
				// The code is passed as text so MessageFormat shows it as-is. An Integer argument
				// would be locale-formatted, for example 1234 as "1,234".
				msgParms[0] = Integer.toString(r);
				throw new ScriptExecutionException(getMessageForKey("harnessError2",msgParms));
			}
		}
         if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, null );
        }
	}


    /**
     * Calls the specified scriptRoutine.
     * @param routineName The name of the script routine.
     * @param params the error parameter.
     * @return Returns a launched script routine passed as an Object (return value of typeObject).
     * @throws ScriptRoutineNotFoundException
     * @throws BadScriptStateException
     * @throws ScriptExecutionException
     */
    public Object callScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException
    {
        int traceFlags = 80;
        String methodName = "callScriptRoutine";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue = she_.callScriptRoutine(routineName, params);

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
           Object[] parms = new Object[1];
           parms[0] = retValue;
           harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
        }

        return retValue;
    }

    /**
     * Calls a long script routine with the specified name and parameters list.
     * @param routineName Name of the script routine called.
     * @param params the error parameter.
     * @return Returns a launched script routine passed as a long (return value of typeLong).
     * @throws ScriptRoutineNotFoundException
     * @throws BadScriptStateException
     * @throws ScriptExecutionException
     * @throws BadScriptResultException
     */
    public long callLongScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName =  "callLongScriptRoutine";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue = she_.callScriptRoutine(routineName, params);

        // A routine that returns nothing is rejected here, before coercion, because a primitive
        // result cannot represent null.
        if (retValue == null){
			throw new BadScriptResultException(getMessageForKey("noResult"));
        }

	    // Coercion goes through classSmith_, which execute creates. The result of convertToLong is
	    // cast to Long. A different wrapper type would throw ClassCastException instead of
	    // BadScriptResultException.
	    if (classSmith_.canCoerce(retValue.getClass(), long.class)) {
    	    long longValue = ((Long)classSmith_.convertToLong(retValue)).longValue();
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[1];
                parms[0] = new Long(longValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
            }

	       return longValue;

        }

        // Template arguments: {0} is the actual result class name and {1} is the requested
        // primitive type name.
        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "long";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified int routine name and the name's parameters list.
     *
     * @param routineName The name of the int routine to be called.
     * @param params the name's parameter's list.
     * @return the int script routine for the specified routine name and parameters list.
     * @throws ScriptRoutineNotFoundException
     * @throws ScriptExecutionException
     * @throws BadScriptResultException
     */
    public int callIntScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {

     int traceFlags = 80;
        String methodName = "callIntScriptRoutine";
     if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) )){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue = she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        if (classSmith_.canCoerce(retValue.getClass(), int.class)) {
    	    // As with the long routine, the converted value must be an Integer or the cast fails.
    	    int intValue = ((Integer)classSmith_.convertToInteger(retValue)).intValue();
     if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
                Object []parms = new Object[1];
                parms[0] = new Integer(intValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
            }
	       return intValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "int";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn", msgParms));

    }

    /**
     * Calls the specified short routine name and list of parameters.
     * @param routineName The name of the shortroutine to be called.
     * @param params The name's parameters list.
     * @return Returns the short script routine for the specified routine name and parameters list.
     */
    public short  callShortScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName = "callShortScriptRoutine";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName,parms );
        }


        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null) {
			throw new BadScriptResultException(getMessageForKey("noResult"));
        }

	    if (classSmith_.canCoerce(retValue.getClass(), short.class)) {

    	    // The converted value must be a Short or the cast fails.
    	    short shortValue = ((Short)classSmith_.convertToShort(retValue)).shortValue();

            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[1];
                parms[0] = new Short(shortValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
            }
	       return shortValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "short";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified boolean routine name and the name's parameters list.
     * @param routineName The name of the boolean routine to be called.
     * @param params The name's parameters list.
     * @return Returns the boolean script routine for the specified routine name and passed list.
     */
    public boolean callBooleanScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName = "callBooleanScriptRoutine";
        if ( ( harnessTrace_ != null ) && ( harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName ) ) ){
            Object [] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        // Booleans get no coercion. Only an exact java.lang.Boolean is accepted, so a numeric 0 or
        // 1 from the script is rejected.
        if (retValue.getClass().getName().equals("java.lang.Boolean")) {
    	    boolean boolValue = ((Boolean)retValue).booleanValue();
            if ( ( harnessTrace_ != null ) && ( harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName ) ) ){
    		Object [] parms = new Object[1];
                parms[0] = new Boolean(boolValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
            }
        	return boolValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "boolean";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified routineName with the specified list of parameters.
     * @param routineName The name of the routine to be called.
     * @param params The routine's parameters list.
     * @return a character value for the specified routineName and parameters list.
     */
    public char  callCharacterScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName = "callCharacterScriptRoutine";
          if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
              Object[] parms = new Object[2];
              parms[0] = routineName;
              parms[1] = params;
              harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        // Characters get no coercion. Only an exact java.lang.Character is accepted, so a
        // one-letter String is rejected.
        if (retValue.getClass().getName().equals("java.lang.Character")) {
    	    char charValue = ((Character)retValue).charValue();
             if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            	Object[] parms = new Object[1];
                parms[0] = new Character(charValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
            }

	       return charValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "char";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified byte routine name with the specified list of parameters.
     * @param routineName Name of the byte routine called.
     * @param params The specified list of parameters for the byte routine called.
     * @return Returns a launched byte script routine for the specified routine name and parameters list.
     */
    public byte  callByteScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName = "callByteScriptRoutine";
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
        	Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        if (classSmith_.canCoerce(retValue.getClass(), byte.class)) {
    	    // The converted value must be a Byte or the cast fails.
    	    byte byteValue = ((Byte)classSmith_.convertToByte(retValue)).byteValue();
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            	Object[] parms = new Object[1];
                parms[0] = new Byte(byteValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(),methodName, parms );
            }

	       return byteValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "byte";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified routine name with the specified list of parameters.
     * @param routineName Name of the float routine called.
     * @param params The specified list of parameters for the float routine called.
     * @return Returns a launched float script routine for the specified routine name and parameters list.
     */
    public float  callFloatScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName = "callFloatScriptRoutine";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        if (classSmith_.canCoerce(retValue.getClass(), float.class)) {
    	    // The converted value must be a Float or the cast fails.
    	    float floatValue = ((Float)classSmith_.convertToFloat(retValue)).floatValue();
    	    if ( harnessTrace_!=null && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(),methodName))){
                Object[] parms = new Object[1];
                parms[0] = new Float(floatValue);
                harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName,parms );
                }

	       return floatValue;

        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "float";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Calls the specified routine name along with the specified list of parameters of type double.
     * @param routineName The name of the routine called.
     * @param params The specified list of parameters of type double for the specified routine name.
     * @return Returns a launched double script routine for the specified routine name and parameters list.
     */
    public double  callDoubleScriptRoutine(String routineName, Object[] params)
        throws ScriptRoutineNotFoundException,
               BadScriptStateException,
               ScriptExecutionException,
               BadScriptResultException
    {
        int traceFlags = 80;
        String methodName =  "callDoubleScriptRoutine";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName ) ) ){
            Object[] parms = new Object[2];
            parms[0] = routineName;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Object retValue = null;
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        retValue =  she_.callScriptRoutine(routineName, params);

        if (retValue == null)
			throw new BadScriptResultException(getMessageForKey("noResult"));

        if (classSmith_.canCoerce(retValue.getClass(), double.class)) {
    	    // The converted value must be a Double or the cast fails.
    	    double doubleValue = ((Double)classSmith_.convertToDouble(retValue)).doubleValue();
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName ) ) ){
            	harnessTrace_.traceItem( traceFlags|4, getClass().getName(),methodName, new Object[] {new Double (doubleValue)});
            }

	       return doubleValue;
        }

        Object[] msgParms = new Object[2];
        msgParms[0] = retValue.getClass().getName();
        msgParms[1] = "double";
        throw new BadScriptResultException(getMessageForKey("cantConvertReturn",msgParms));

    }

    /**
     * Checks to see if an object currently exists in the set of variables being held by the script.
     * This allows the Java code that is hosting the scripting process to manipulate data that is part
     * of a script file.
     * @param name Name of the object the client is checking.
     * @return Returns true if the client has the object specified by the sNames parameter.
     * It returns false if the client does not have the object.
     */
    public boolean has(String name)
        throws BadScriptStateException
    {
        int traceFlags = 80;
        boolean retValue = false;
        String methodName = "has";
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = name;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName,parms );
        }

        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        // The engine answers this. The harness adds only the loaded check and tracing.
        retValue = she_.has(name);
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = new Boolean(retValue);
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName,parms );
        }

        return retValue;
    }

    /**
     * Exposes an object that has an interface to a script using the instance name passed.
     * @param object Reference passed to the object being exposed to the script
     * @param instanceName Variable name that the object being exposed is tagged with from within
     * the script itself
     */
    public void exposeObject(Object object, String instanceName)
        throws BadScriptStateException
    {
        int traceFlags = 80;
        String methodName =  "exposeObject";

        if ( (harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = instanceName;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        try {
            she_.exposeObject(object, instanceName);
        } catch (BadScriptStateException ex) {
            // Only the message is carried over, so the new exception's stack trace starts in this
            // method.
            throw new BadScriptStateException(ex.getMessage());
        }
        if ( ( harnessTrace_ != null ) && ( harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, null );
        }

    }

    /**
     * Registers a ScriptThreadFactory for the ScriptHarness.
     * @param threadFactory The thread to put on a specific queue.
     */
    public void registerThreadFactory(IScriptThreadFactory threadFactory)
    {
        // This does not check the state and does not trace. It affects only the engine built by
        // the next loadScript.
        threadFactory_ = threadFactory;
    }

    /**
     * Registers a ScriptObjectFactory for the ScriptHarness.
     * @param objectFactory The object factory used to generate the script object constructor.
     */
    public void registerObjectFactory(IScriptObjectFactory objectFactory)
        throws BadScriptStateException
    {
        int traceFlags = 80;
        String methodName = "registerObjectFactory";
    	if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = objectFactory;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }
        if (she_ == null)
            throw new BadScriptStateException(getMessageForKey("notLoaded"));

        // cleanUp clears this factory, so it has to be registered again after every reload.
        objectFactory_ = objectFactory;

        // This tells the engine that "new" in the script may now be routed to makeNewObject.
        she_.enableMakeNewObject(true);

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|4, getClass().getName(), methodName) ) ){
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, null );
        }
    }

    /**
     * Returns the error code, if any, for the last statement executed by the scriptEngine.
     * @return the error code, if any, for the last statement executed by the scriptEngine.
     */
    public int getExtendedErrorCode()
    {
        // With no engine loaded, this reports 0. The line and column getters report -1, and the
        // text getters report null.
        return (she_!=null) ? she_.getExtendedErrorCode() : 0;
    }

    /**
     * Returns the line number of the last statement that was executed by the scriptEngine.
     * @return the line number of the last statement that was executed by the scriptEngine.
     */
    public int getExtendedErrorLine()
    {
        return (she_!=null) ? she_.getExtendedErrorLine() : -1;
    }

    /**
     * Returns the column number of the character, within the line reported by
     * ScriptHarness.GetErrorLine, for the last statement executed by the scriptEngine.
     * @return the column number of the character, within the line reported by
     * ScriptHarness.GetErrorLine, for the last statement executed by the scriptEngine.
     */
    public int getExtendedErrorColumn()
    {
        return (she_!=null) ? she_.getExtendedErrorColumn() : -1;
    }

    /**
     * Returns the textual description of the source where the error occurred.
     * @return the textual description of the source where the error occurred.
     */
    public String getExtendedErrorSource()
    {
        return (she_!=null) ? she_.getExtendedErrorSource() : null;
    }

    /**
     * Returns the textual description of the symbol that caused the error to be generated.
     * @return the textual description of the symbol that caused the error to be generated.
     */
    public String getExtendedErrorSymbol()
    {
        return (she_!=null) ? she_.getExtendedErrorSymbol() : null;
    }

    /**
     * This method returns extended error description returned from active script engine.
     * @return the extended error description for last exception in the last statement
     * executed by the active scripting engine.
     */
    public String getExtendedErrorDescription()
    {
        return (she_!=null) ? she_.getExtendedErrorDescription() : null;

    }

    /**
     * Used to locate the method to be called by the script.
     * It should be called when the script hits a method call, and before
     * makeNewObject, invokeMethod, getMethodReturnType, or getReturnType is called.
     * @param object The object on which the method should be located.
     * @param method The name of the method that is being sought.
     * @return The name of the matching public method as declared on the object,
     * or null if no such method was found.
     */
    private String getMethodDispId(Object object, String method)
    {
        int traceFlags = 144;

        String methodName = "getMethodDispId";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = method;
           harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName,  parms );

        }

        // Get all of the public methods on the target object, and then
        // search through to find the specified method. At this time,
        // this method does not check for correctness because no DispIDs
        // are used to invoke the method. The ID is used only as a flag.
        boolean methodFoundOnObject = false;
        String retValue = null;

        Method methods[] = null;
        try {
             // A SecurityException leaves methods null. The method is then reported as not found
             // instead of the exception reaching the script engine.
             methods = ClassSmith.getPublicMethods(object.getClass());
        } catch (SecurityException e) {

            if ( ( harnessTrace_ != null ) && ( harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){

                Object[] parms = new Object[2];
                parms[0] = e;
                parms[1] = "Security exception when trying to access methods on class " + object.getClass().getName();
                harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName, parms );
            }
        }
        if (methods != null) {


            for(int i = 0; i < methods.length && !methodFoundOnObject; i++) {

                // The first matching entry in array order wins. Under case-insensitive matching,
                // two methods that differ only in case resolve to whichever comes first. Overloads
                // share one name, so they collapse to a single ID.
                if (script_.isCaseSensitive() && methods[i].getName().equals(method))
                    methodFoundOnObject = true;
                else if (!script_.isCaseSensitive() && methods[i].getName().equalsIgnoreCase(method)) {
                    methodFoundOnObject = true;
                    // For a case-insensitive script, the name is replaced with the declared
                    // spelling. Later reflection calls such as Class.getField match case exactly,
                    // so they need this. For example, "GETNAME" becomes "getName".
                    method = methods[i].getName();
                }
            }
        }

        if(methodFoundOnObject) retValue = method;

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
             Object[] parms = new Object[1];
              parms[0] = retValue;

            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName,parms );


         }

        return retValue;
    }

    /**
     * This method is used to locate the dispatch ID of the field.
     * It is used to provide the script with a mapping of the field name to a dispatch ID.
     * @param object The object on which the field should be located.
     * @param idName The name of the field that is being sought.
     * @return The name of the matching public field as declared on the object,
     * or null if no such field was found.
     */
    private String getFieldDispId(Object object, String idName)
    {
        int traceFlags = 144;
        String methodName = "getFieldDispId";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2,getClass().getName(),methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = idName;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(),methodName, parms );
        }

        // Get all of the public field on the target object, and then
        // search through to find the specified field. At this time,
        // this method does not check for correctness because no DispIDs
        // are used to invoke the method. The ID is used only as a flag.

        boolean fieldFoundOnObject = false;
        String retValue = null;
        Field fields[] = null;
        try {
             // getFields returns public fields only, including inherited ones. A SecurityException
             // leaves the array null, which is treated as not found.
             fields = object.getClass().getFields();
        } catch (SecurityException e) {
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1,getClass().getName(),methodName))) {
                    Object[] parms = new Object[2];
                    parms[0] = e;
                    parms[1] = "Security exception when trying to access fields on class " + object.getClass().getName();
                    harnessTrace_.traceItem( traceFlags|1, getClass().getName(),methodName, parms );
                }
        }

        if (fields != null) {

				for(int i = 0; i < fields.length && !fieldFoundOnObject; i++) {
					if (script_.isCaseSensitive() && fields[i].getName().equals(idName))
						fieldFoundOnObject = true;
					else if (!script_.isCaseSensitive() && fields[i].getName().equalsIgnoreCase(idName)) {
						fieldFoundOnObject = true;
						// The declared spelling is stored, for the same reason as in
						// getMethodDispId.
						idName = fields[i].getName();
					}
				}
			}


        if(fieldFoundOnObject) retValue = idName;

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4,getClass().getName(),methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = retValue;
            harnessTrace_.traceItem(traceFlags|4, getClass().getName(),methodName,parms);

         }

        return retValue;

    }

    /**
     * This method finds the dispatch Identifier (dispId) for a field or a method.
     * @param object The object on which the method or field should be located.
     * @param name The name of the method or field that is being sought.
     * @return The index of the method or field name in the dispatch table,
     * -3 if no method or field was found, or -4 if the object or name is null.
     */
    public int getDispId(Object object, String name)
    {
        int traceFlags = 80;
        String methodName = "getDispId";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = name;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );

        }

        // -3 is returned when both inputs are non-null but neither a method nor a field of that
        // name exists.
        int retValue = -3; // assume we cannot find method or field
        if (object != null && name != null) {

			// Surrounding blanks from the script are dropped before matching, so " foo " is looked
			// up as "foo". This happens only after the null check above.
			name = name.trim();

			String idName = null;

			// Methods are searched before fields. When a class has both a public method and a
			// public field with the same name, the ID always resolves to the method name.
			idName = getMethodDispId(object, name);

			// Reaching the field search means no public method matched, including a method whose
			// lookup was skipped by a SecurityException.
			if (idName == null) idName = getFieldDispId(object, name);

			if(idName != null) {

				// The table stores only names, not the class they came from. The same name found
				// on two different objects therefore gets the same ID. For example, the first
				// lookup of "getName" is given 1, and a later lookup of "getName" on an unrelated
				// object also returns 1. IDs stay stable until cleanUp rebuilds the table.
				retValue = vDispIds_.indexOf(idName);
				if (retValue == -1) {
					vDispIds_.add(idName);

					// After add the name is the last element, so this equals vDispIds_.size() - 1.
					// The name was just shown to be absent, so there are no duplicate entries.
					retValue = vDispIds_.indexOf(idName);
				}
			}
		}
        else {
            // -4 is returned when the object or the name is null. In that case no reflection is
            // attempted and the table is left unchanged.
            retValue = -4;
        }

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = new Integer(retValue);
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );

        }

        return retValue;

    }

    /**
     * Used to retrieve the type of field.
     * @param object This object must implement JavaListener. Parameter passed to Runtime option for exposed object.
     * @param dispId Dispatch identifier of method or field to be retrieved.
     * @return The type of field corresponding to the specified object and dispatch Identifier (dispId).
     */
    public Class getFieldType(Object object, int dispId)
    {
        int traceFlags = 80;
        String methodName = "getFieldType";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = new Integer(dispId);
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        Class retValue = null;
        String fieldName = nameForDispId(dispId);
        try {
			// Any failure, including a null name from an unknown ID, ends in the catch block. The
			// caller then gets null with no exception.
			Field field = object.getClass().getField(fieldName);
			retValue = field.getType();
		} catch (Exception exc) {
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[2];
                parms[0] = exc;
                parms[1] = "Exception when trying to get field " + fieldName;
                harnessTrace_.traceItem(traceFlags|1, getClass().getName(), methodName, parms );
            }
		}


        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = retValue;
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
        }

        return retValue;
    }

    /**
     * Used to retrieve the value of a field.
     * @param object The object on which the field should be located.
     * @param dispId Dispatch identifier of the method or field to be retrieved.
     * @return The value corresponding to the specified object and dispatch Identifier (dispId),
     * should be passed as an object.
     */
    public Object getField(Object object, int dispId)
    {
        int traceFlags = 80;
        String methodName = "getField";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) )
        {
            Object[] parms = new Object[2];
            parms[0] = object;
            parms[1] = new Integer(dispId);
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }
        Object retValue = null;
        String fieldName = nameForDispId(dispId);
        try {
			Field field = object.getClass().getField(fieldName);
			// A null result can mean either that the field holds null or that the lookup failed.
			// Only the trace tells the two apart.
			retValue = field.get(object);
		} catch (Exception exc) {
            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[2];
                parms[0] = exc;
                parms[1] = "Exception when trying to get field " + fieldName;
                harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName, parms );
            }
		}

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = retValue;
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
        }
        return retValue;
    }

    /**
     * Called to store a value in a field.
     * @param object The object on which the field should be located.
     * @param dispId Dispatch Identifier of field or method to be stored.
     * @param value The value to be assigned to the field(s) corresponding to the dispatch Identifier (dispId).
     * The IScriptEngine must pass this parameter as an object.
     * @return Returns 0 if successful, -13 if the field was not found or could not be
     * accessed, or -22 for any other failure.
     */
    public int putField(Object object, int dispId, Object value)
    {
        int traceFlags = 80;
        String methodName = "putField";

        // first check to see if trace is enabled for this entry.

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) )
        {
            Object[] parms = new Object[3];
            parms[0] = object;
            parms[1] = new Integer(dispId);
            parms[2] = value;
            harnessTrace_.traceItem(traceFlags|2, getClass().getName(),methodName,parms);
        }

        int retValue = 0;
        String fieldName = nameForDispId(dispId);
		try {
			Field field = object.getClass().getField(fieldName);
			Object fieldValue = value;
			// Coercion is tried only when the value's class differs from the field type and
			// classSmith_ accepts the pair. Otherwise the value goes to Field.set unchanged, which
			// may still widen or unwrap it.
			if (value!=null && !field.getType().equals(value.getClass()) &&
							classSmith_.canCoerce(value.getClass(), field.getType()))
			{
				fieldValue = classSmith_.coerceType(value, field.getType());
			}

			// Storing null into a primitive field, or a value Field.set cannot convert, throws
			// IllegalArgumentException and yields -22.
			field.set(object, fieldValue);
		} catch (Exception exc) {

            if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|1, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[2];
                parms[0] = exc;
                parms[1] = "Exception when trying to put field " + fieldName;
                harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName,parms );
            }

            // Lookup failures give -13. Everything else gives -22, including a null name from an
            // unknown ID (NullPointerException) and a rejected value.
            if (exc instanceof NoSuchFieldException || exc instanceof SecurityException)
                retValue = -13;
			else
                retValue = -22;

        }
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = new Integer(retValue);
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName,parms );
        }
        return retValue;

    }

    /**
     * This method is called to retrieve the type associated with a specific method.
     * @param object The object on which the method should be located.
     * @param dispId Dispatch Identifier of method to be retrieved.
     * @param params The parameter classes for this method call.
     * @return Returns the Class of the method associated with the dispatch Identifier
     * or null if the script should not expect a return value from the method
     * (i.e. the method does not return any value to the caller).
     * @throws ScriptExecutionException
     */
    public Class getMethodReturnType(Object object, int dispId, Class[] params)
        throws ScriptExecutionException
    {
        int traceFlags = 80;
        String methodName = "getMethodReturnType";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|2,getClass().getName(),methodName) ) ){
            Object[] parms = new Object[3];
            parms[0] = object;
            parms[1] = new Integer(dispId);
            parms[2] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(),methodName, parms );
        }

        Class retValue = null;
        Class objectClass = object.getClass();

        Method m = null;
        Class returnValue = null;


	    // An unknown or out-of-range ID skips the search and returns null.
	    String methodName_ = nameForDispId(dispId);
        if (methodName_ != null) {

			// The match uses the parameter classes and is done by the finder created in execute.
			m = methodFinder_.getMethodWithClasses(objectClass, methodName_, params);

			if (m!=null) {
				returnValue = m.getReturnType();
				retValue = returnValue;
			}
		}

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|4,getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = retValue;
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(),methodName, parms );
        }

        return retValue;
    }

    /**
     * This method is called by the IScriptEngine object to invoke a method.
     * For each call to invokeMethod, the dispId is passed along with parameters
     * prepared. This method should then execute the script and return the result.
     * @param object The object on which the method should be located.
     * @param dispIdVal Dispatch Identifier of method to be retrieved.
     * @param params The parameters passed as the arguments of the method.
     * @return Returns the value, if any, returned from the method or null if the method returns no value.
     * @throws ScriptExecutionException
     */
    public Object invokeMethod(Object object, int dispIdVal, Object[] params)
        throws ScriptExecutionException
    {
        int traceFlags = 80;
        String methodName = "invokeMethod";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[3];
            parms[0] = object;
            parms[1] = new Integer(dispIdVal);
            parms[2] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }
        // This method actually calls methods on our interface objects
        Object retValue = null;
        Class objectClass = object.getClass();

        Method m = null;
        Object returnValue = null;
        Object [] msgParms = null;

	    String methodName_ = nameForDispId(dispIdVal);
        if (methodName_ != null) {
			try {
				// The match is made on runtime argument values, so the same ID can pick different
				// overloads for different arguments.
				m = methodFinder_.getMethodForParameters(objectClass, methodName_, params);

				// If no overload fits, the result is null, the same as a method that returns no
				// value.
				if (m!=null) {
					returnValue = m.invoke(object, params);
                    // Results are converted to the script's representation before returning. The
                    // raw Java value is traced only as part of the converted result.
                    retValue = ClassSmith.convertJavaToScriptArg(returnValue);
				}

			} catch (IllegalAccessException e) {

                if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){
                    Object[] parms = new Object[2];
                    parms[0] = e;
                    parms[1] = "IllegalAccessException when invoking method " + methodName_;
                    harnessTrace_.traceItem( traceFlags|1,getClass().getName(),methodName,parms );
                }

				msgParms = new Object[1];
                msgParms[0] = methodName_;
				throw new ScriptExecutionException(getMessageForKey("illegalAccessInvoke",msgParms), e);
			} catch (IllegalArgumentException e) {

                if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){
                 	Object[]parms = new Object[2];
                 	parms[0] = e;
                     parms[1] = "IllegalArgumentException when invoking method " + methodName_;
                     harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName, parms );

                }

				msgParms = new Object[1];
                msgParms[0] = methodName_;

				throw new ScriptExecutionException(getMessageForKey("illegalArgInvoke",msgParms), e);
			} catch (InvocationTargetException e) {

                if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled(traceFlags|1,getClass().getName(),methodName) ) ){
                    Object[] parms = new Object[2];
                    // The exception thrown by the target method is unwrapped. The trace, the
                    // message and the cause all show the real error rather than the reflection
                    // wrapper.
                    parms[0] = e.getTargetException();
                    parms[1] = "Exception thrown by method " + methodName_;
                    harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName, parms );
                 }

				msgParms = new Object[2];
                msgParms[0] = e.getTargetException().toString();
                msgParms[1] = methodName_;
				  // The target's toString becomes {0} and the method name becomes {1} in the
				  // message template.
				  throw new ScriptExecutionException(getMessageForKey("exceptionThrownBy",msgParms), e.getTargetException());
			}
		}

         if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[1];
            parms[0] = retValue;
            harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );
        }

        return retValue;
    }

    /**
     * Creates a new instance of the object based on the className string indicated.
     * @param className Name of the object class to create, must support IScriptObject.
     * @param params List of parameters passed to the constructor for this object.
     * @return The reference to the new object instance created.
     * @throws ScriptExecutionException
     */
    public Object makeNewObject(String className, Object[] params)
        throws ScriptExecutionException
    {
        int traceFlags = 80;
        String methodName = "makeNewObject";

        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|2, getClass().getName(), methodName) ) ){
            Object[] parms = new Object[2];
            parms[0] = className;
            parms[1] = params;
            harnessTrace_.traceItem( traceFlags|2, getClass().getName(), methodName, parms );
        }

        // Use the " new <class>" preference.
        Object retValue = null;
        // Without a registered factory this returns null and does not throw.
        if (objectFactory_ != null) retValue = objectFactory_.makeNewObject(className, params);
        if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|4, getClass().getName(), methodName) ) ){
             Object[] parms = new Object[1];
             parms[0] = retValue;
             harnessTrace_.traceItem( traceFlags|4, getClass().getName(), methodName, parms );

        }

        return retValue;
    }


    /**
     * Returns the class of the passed in parameter.
     * @param obj The object type.
     * @return The jClass associated with the object.
     */
    protected Class getParameterClass(Object obj)
    {
        // obj must be non-null.
        return obj.getClass();
    }


    /**
     * Returns the name of the Method or field registered by getDispId for the passed in
     * dispatch Identifier (dispId).
     * @param dispId The dispatch Identifier passed as parameter of the call.
     * @return The name when this dispId was retrieved by getDispId, or null if the
     * dispId is out of range.
     */
    protected String nameForDispId(int dispId)
    {
        String retValue = null;

		// Negative codes such as -3 and -4 from getDispId, and IDs from before the last cleanUp,
		// fall outside the table and map to null.
		if (dispId >= 0 && dispId < vDispIds_.size()) {
    		retValue = (String)vDispIds_.elementAt(dispId);
        }

        return retValue;
    }

    /**
     * Get the message that corresponds to a given error.
     * @param errorCode The error code.
     * @return The message for usage.
     */
    public String getMessageForError(int errorCode)
    {
        String key = null;
        switch(errorCode) {
            // Only this code has a message. Any other code leaves key null, and the result is "?".
            case -23: key = "javaMethodException"; break;
        }

        return getMessageForKey(key);

    }

    /**
     * Get a message template (i.e. String) corresponding to a particular key.
     * @param key The key.
     * @return The message.
     */
    public String getMessageForKey(String key) {
        // "?" is returned for a null key, a missing bundle or a missing key, so callers always get
        // a non-null string.
        String sMessage = "?";

        if (key != null) {
            try {
                // The bundle is loaded once and cached. If loading fails the field stays null, so
                // the next call tries again.
                if (msgResourceBundle_ == null)
                    msgResourceBundle_ = ResourceBundle.getBundle("com.syrerio.pfdk.scriptharness.ScriptHarnessResources");
                if (msgResourceBundle_ != null)
                    sMessage = msgResourceBundle_.getString(key);
            } catch(Exception e) {
                // Failures are only traced, never rethrown, so building an error message cannot
                // itself throw.
                String methodName = "getMessageForKey";
                int traceFlags = 80;

                if ( ( harnessTrace_ != null ) && (harnessTrace_.traceEnabled( traceFlags|1, getClass().getName(), methodName) ) ){
                Object[] parms = new Object[2];
                parms[0] = e;
                parms[1] = "Exception thrown when accessing resource bundle.";
                harnessTrace_.traceItem( traceFlags|1, getClass().getName(), methodName, parms );
                }
            }
        }
        return sMessage;
    }

   /**
    * This method takes in a key that identifies the particular text to be returned from the
    * property file. The objects parameter is used only if we are doing a dynamic message.
    * @param key The key that identifies the text.
    * @param objects The arguments formatted into the message.
    * @return The formatted message.
    */
    public String getMessageForKey(String key, Object[] objects){
         String sMessage = getMessageForKey(key);
         // The template goes through MessageFormat. Single quotes in it act as escapes, and "{n}"
         // is replaced by objects[n]. A missing key formats as "?".
         MessageFormat messageFormat = new MessageFormat(sMessage);
         sMessage = messageFormat.format(objects);
         return sMessage;
    }

    /**
     * Gets the harness trace.
     * @return The handler trace.
     */
    public IScriptHarnessTrace getHarnessTrace(){

        return harnessTrace_;
    }

    /**
     * Gets the script trace.
     * @return The script trace.
     */
    public IScriptTrace getScriptTrace()
    {
        return scriptTracer_;
    }

    protected ResourceBundle msgResourceBundle_ = null;

    /**
     * This is non-null only while a script is loaded. Every public call that needs the engine
     * checks it first.
     */
    protected IScriptHarnessEngine she_ = null;
    protected IScriptObjectFactory objectFactory_ = null;
    protected IScriptThreadFactory threadFactory_ = null;
    /**
     * A dispatch ID is an index into this list of method and field names. Slot 0 is reserved, and
     * entries are only added until cleanUp.
     */
    protected Vector vDispIds_ = null;
    /**
     * This is set by loadScript and read during name matching for case sensitivity. It must be
     * non-null whenever getDispId is called with a real object and name.
     */
    protected IScript script_ = null;

    /**
     * This is created by execute and used for result and field coercion.
     */
    protected ClassSmith classSmith_ = null;

    protected IScriptHarnessTrace harnessTrace_ = null;
    protected IScriptTrace scriptTracer_ = null;

    /**
     * This is created by execute. Unlike classSmith_, cleanUp does not clear it.
     */
    private MethodFinder methodFinder_ = null;
}
