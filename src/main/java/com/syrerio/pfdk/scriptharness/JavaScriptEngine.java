package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.FlattenedObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.FunctionObject;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeBoolean;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeNumber;
import org.mozilla.javascript.NativeString;
import org.mozilla.javascript.NotAFunctionException;
import org.mozilla.javascript.PropertyException;
import org.mozilla.javascript.Scriptable;

/**
 * This is the main JavaScript engine class.
 * ScriptHarness uses this class to initialize & run the script code.
 * This class must implement the IScriptHarnessEngine interface.
 */
public class JavaScriptEngine implements IScriptHarnessEngine
{
  /**                                                                 
   * Copyright constants.                                             
   */                                                                 
  private static final String COPYRIGHT =                             
      "\n\nLicensed Materials - Property of Example Corp\n" +                  
      "Example Presentation Services\n" +                              
      "Release 2.2\n" +                                               
      "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +      
      "US Government Users Restricted Rights - Use, duplication, or\n" +   
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 
   
  /** 
   * Callback interface used when JavaScriptEngine needs to get information from the Java
   * code that is using the JavaScript engine.
   * @see IScriptEngineCallback for the available JavaScriptEngine communication routines.
   */
  protected IScriptEngineCallback callback_ = null;
    
  /**
   * IScript object representing the current script code being executed.
   */
  protected IScript script_ = null;
  
  /**
   * The current state of the JavaScriptEngine:
   * 0 = none, 1 = initialized, 2 = mainline code executed, 3 = cleaned up.
   * Once cleaned up, the JavaScriptEngine object should be discarded.
   */
  protected int                       scriptState_ = 0;
  
  /**
   * The Mozilla Javascript context.
   */
  protected org.mozilla.javascript.Context                 context_;
  
  /**
   * The Mozilla Javascript scope.
   */
  protected org.mozilla.javascript.Scriptable              scope_;
  
  /**
   *  The last (or primary) error code; 0 means no error.
   */
  protected int                       lastErrorCode_         = 0;
  
  /**
   * The extended error information.
   * @see IScriptHarnessEngine for a description of possible error values
   */
  protected int                       extendedErrorCode_     = 0;
  
  /**
   * The extended error information: error source line (0-based) at which the error occurred in 
   * script code.  -1 means not applicable.
   */
  protected int                       extendedErrorLine_     = -1;

  /**
   * The extended error information: error source column (0-based) at which the error occurred in
   * script code.  -1 means not applicable.
   */
  protected int                       extendedErrorColumn_   = -1;
  
  /**
   * The extended error information: error source (e.g. the script source name).
   */
  protected String              extendedErrorSource_   = null;
  
  /**
   * The extended error information: error symbol (e.g. the name of the called routine).
   */
  protected String              extendedErrorSymbol_   = null;
  
  /**
   * The extended error information: error description.
   */
  protected String              extendedErrorDescription_ = null;

  /**
   * The IScriptHarnessTrace interface for runtime trace logging, or null.
   */
  protected IScriptHarnessTrace harnessTrace_ = null;
  
  /**
   * The IScriptTrace interface for runtime trace logging, or null.
   */
  protected IScriptTrace       scriptTracer_ = null;
  
  /**
   * Allows for easier tracking down JSObject's based on their base object.
   */
  private Hashtable            jsobjectMap_  = null;
  
  /**
   * For fast use in calling JavaScript routines.
   */
  public static final Object[] emptyParameterList_ = new Object[ 0 ];
  
  /**
   * The constructor for the JavaScriptEngine object
   * @param harnessTrace [IN] - null or an IScriptHarnessTrace object for run time harness trace logging.
   * @param scriptTracer [IN] - null or an IScriptTrace object for script/java trace logging.
   */
  public JavaScriptEngine (IScriptHarnessTrace harnessTrace,
                           IScriptTrace        scriptTracer)
  {
    scriptTracer_ = scriptTracer;
 
    harnessTrace_ = harnessTrace;
    jsobjectMap_ = new Hashtable( 200 ); // generous initial capacity...

  }
  
  /**
   * Called to initalize the JavaScriptEngine (see IScriptHarnessEngine for details).
   * @param callback [IN] - an IScriptEngineCallback object for callback information.
   * @param script       [IN] - the IScript object representing the script code to be interpreted.  
   * @throws ScriptLanguageNotSupportedException declared by the IScriptHarnessEngine contract.
   * @see IScriptHarnessEngine for details on the intended functionality
   */
  public void initialize( IScriptEngineCallback  callback,
                          IScript                script )
    throws ScriptLanguageNotSupportedException
  {
    // trace flags: 2 = method entry, 4 = method exit, 1 = debug
    int trace = 80;
    String methodName = "initialize";
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methodName))
    {
      Object [] parms = { callback, script };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methodName, parms);
    }
    
    callback_ = callback;
    script_ = script;
    // Context.enter binds the context to the calling thread. The matching Context.exit in cleanUp
    // must run on that same thread.
    context_ = org.mozilla.javascript.Context.enter();
    
    // Each engine gets its own new global scope holding the standard JavaScript objects. Exposed
    // objects and script globals all live in it.
    scope_ = context_.initStandardObjects(null);
    scriptState_ = 1; // initialized

    if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methodName))
    {
      harnessTrace_.traceItem(4|trace, getClass().getName(), methodName, null);
    }
  }
  
  /**
   * Called to cleanup resources allocated by the Javascript engine.
   * @return 0 for success (always).
   * @see IScriptHarnessEngine for more information about the contract.
   */
  public int cleanUp()
  {
    int trace = 80;
    String methodName = "cleanUp";

    // Do this here first so any trace information can be logged before the trace objects are released.
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methodName))
    {
      harnessTrace_.traceItem(2|trace, getClass().getName(), methodName, null);
    }
    
    // The state becomes 3 first. After this, every state check fails, and the object should be
    // discarded.
    scriptState_ = 3; // cleaned up
    // Leave the Mozilla context associated with this thread.
    org.mozilla.javascript.Context.exit();
    
    // release the java objects exposed as JSObject types.
    if (jsobjectMap_ != null)
    {
      // Every wrapper created by exposeObject or makeScriptableArg is destroyed. The map is then
      // nulled, so a second cleanUp skips this block.
      Enumeration elements = jsobjectMap_.elements();
      while (elements.hasMoreElements())
        ((JSObject)elements.nextElement()).destroy();
      jsobjectMap_.clear();
      jsobjectMap_ = null;
      
      scriptTracer_ = null;
      scope_        = null;
      context_      = null;
      script_       = null;
    }
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methodName))
    {
      harnessTrace_.traceItem(4|trace, getClass().getName(), methodName, null);
    }

    callback_ = null;
    script_ = null;
    
    extendedErrorSource_   = null;
    extendedErrorSymbol_   = null;
    extendedErrorDescription_ = null;
    
    harnessTrace_ = null;
    scriptTracer_ = null;
    
    return 0;
  }
  
  /**
   * Called to execute the mainline code of the script page.
   * @return 0 for success.  Otherwise, one of the defined error codes.
   * @throws ScriptExecutionException if there was a problem executing the script code.
   * @throws BadScriptStateException declared by the IScriptHarnessEngine contract.
   */
  public int executeScript()
    throws BadScriptStateException,
           ScriptExecutionException
  {
    int trace = 80;
    String methodName = "executeScript";

    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methodName))
    {
      harnessTrace_.traceItem(2|trace, getClass().getName(), methodName, null);
    }
    
    int errorCode = 0;
    org.mozilla.javascript.Script mainlineScript = null;
    ScriptReader srdr = null;
    
    resetErrorInformation();
    // Mainline code runs only from state 1. A second call finds state 2 and returns -11 instead of
    // running the script again.
    if (scriptState_ == 1 && script_ != null)
    {
      // see if there was a script set in the cache...
      mainlineScript = (org.mozilla.javascript.Script)script_.getCacheObject();
      
      // only need the reader if the script has to be compiled
      if (mainlineScript == null)
        srdr = script_.getScriptReader();
      
      if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
      {
        scriptTracer_.javaToScript( 34, null, null, getClass().getName(), methodName );
      }
      
      try
      {
        org.mozilla.javascript.Script s = null;
        
        if (mainlineScript != null)
          s = mainlineScript;
        else
          s = context_.compileReader( scope_, srdr, script_.getName(), script_.getScriptStartLine() + 1, null );
        // Only a script compiled here is cached. If compileReader throws, control goes straight to
        // the catch block and nothing is cached.
        if (mainlineScript == null && script_.isCacheEnabled())
          script_.setCacheObject( s );
        
        s.exec( context_, scope_ );
        
        scriptState_ = 2; // mainline code executed
      }
      catch (Exception e)
      {
        // Fields are filled only where still unset, so details already recorded by an error
        // reporter callback during exec take precedence over those taken from the exception.
        getExceptionInfo( e, null );
        if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
        {
          Object [] respVal = { e };
          scriptTracer_.javaToScript( 33, null, respVal, getClass().getName(), methodName );
        }
        if (harnessTrace_ != null && harnessTrace_.traceEnabled( 1|trace, getClass().getName(), methodName))
        {
          Object [] parms = { e, "The mainline script code caused an exception." };
          harnessTrace_.traceItem( 1|trace, getClass().getName(), methodName, parms );
        }
        // This always throws, so the code after the catch block runs only when exec succeeded, and
        // scriptState_ stays 1 after a failure.
        checkExecutionThrowable("Mainline code", e);
        
      } // catch (Exception e)
    
      if (scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
      {
        scriptTracer_.javaToScript( 36, null, null, getClass().getName(), methodName );
      }
      // The code is normally 0 here, but an error reporter callback during exec can set it through
      // setLastErrorCode, because resetErrorInformation ran first.
      errorCode = getLastErrorCode();
    } // if the script is initialized
    else
    {
      errorCode = -11; // bad script state
    }
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methodName))
    {
      Object [] parms = { new Integer( errorCode ) };
      harnessTrace_.traceItem(4|trace, getClass().getName(), methodName, parms);
    }
    return errorCode;
  }
  
  /**
   * Called to gather the error information for a thrown exception.
   * @param   e      [IN] - the thrown exception object
   * @param   symbol [IN] - null or the name of the routine that was called
   */
  protected void getExceptionInfo( Exception e, String symbol )
  {
    if (symbol != null)
      setExtendedErrorSymbol( symbol );
    
    // Only an EcmaError carries a line number and a source name. Other exceptions contribute just
    // their message.
    if (e instanceof EcmaError)
    {
      EcmaError ee = (EcmaError)e;
      // the reported line is 1-based; keep it 0-based.
      if (getExtendedErrorLine() == -1)
        setExtendedErrorLine( ee.getLineNumber() - 1 );
      if (getExtendedErrorDescription() == null)
      {
        Object [] msgparms = { ee.getName() + ": " + ee.getMessage() };
        setExtendedErrorDescription( callback_.getMessageForKey("javaExceptionThrown", msgparms) );
      }
      if (getExtendedErrorSource() == null)
        setExtendedErrorSource( ee.getSourceName() );
    }
    else
    {
      if (getExtendedErrorDescription() == null)
      {
        Object [] msgparms = { e.getMessage() };
        setExtendedErrorDescription( callback_.getMessageForKey("javaExceptionThrown", msgparms) );
      }
    }

    // A specific code set earlier is kept. Only an unset code becomes the general failure -1.
    if (getLastErrorCode() == 0)
      setLastErrorCode( -1 ); // general failure
  }

  /**
   * Translates Java objects to scriptable objects.
   * @param obj a Java object.
   * @return Either a JSObject, other native JS object, or null.
   */
  public Object makeScriptableArg( Object obj )
  {
    Object scriptableParm = obj;
    
    if (obj != null)
    {
      // Objects that are already Scriptable are passed through unchanged.
      if (!(obj instanceof Scriptable))
      {
        Object cachedObject = jsobjectMap_.get( obj );
        // The cached wrapper is reused only when its base is this exact instance. The Hashtable
        // matches keys by equals(), so an equal but distinct object gets a fresh JSObject, and
        // that wrapper is not stored because the key is already taken.
        if (cachedObject == null || !(cachedObject instanceof JSObject && ((JSObject)cachedObject).getBaseObject() == obj))
        {
          Class objClass = obj.getClass();
          
          // arrays, primitives, numbers, strings and booleans are not wrapped;
          // only the elements of object arrays get converted.
          if (objClass.isArray() || objClass.isPrimitive() || obj instanceof Number || obj instanceof String || obj instanceof Boolean)
          {
            if (objClass.isArray())
            {
              Class elemType = objClass.getComponentType();
              if (!elemType.isPrimitive())
              {
                scriptableParm = makeScriptableArgs( (Object [])obj );
              }
              
            }
          }
          else
          {
            scriptableParm = new JSObject( this, callback_, scope_, obj, harnessTrace_, scriptTracer_ );
            if (cachedObject == null)
              jsobjectMap_.put( obj, scriptableParm );
          }
        }
        else if (cachedObject != null)
          scriptableParm = cachedObject;
      }  // if (!(obj instanceof Scriptable)
    } // if (obj != null)
    
    return scriptableParm;
  }
  
  /**
   * Translates java objects to scriptable objects within an array.
   * @param args Array of Java objects.
   * @return Either an array of JSObjects, other native JS objects, or null.
   */
  public Object [] makeScriptableArgs( Object [] args )
  {
    // A null or zero-length array is returned as the same reference. Otherwise a new array is
    // built, so the caller's array is never modified.
    Object [] scriptableArgs = args;
    
    if (args != null)
    {
      if (args.length > 0)
      {
        scriptableArgs = new Object[ args.length ];
        for (int i = 0; i < args.length; i++)
          scriptableArgs[ i ] = makeScriptableArg( args[ i ] );
      }
    }
    
    return scriptableArgs;
  }

  /**
   * Always throws a ScriptExecutionException built from the given Throwable.
   * @param methodName   [IN] The JavaScript or Java method name that threw the exception.
   * @param e [IN] - the Throwable object caught from the routine that was executed in the Mozilla exec() operation.
   */
  private void checkExecutionThrowable( String methodName, Throwable e )
    throws ScriptExecutionException
  {
    int ttrace = 144;
    String methname = "checkExecutionThrowable";
    
    // A JavaScriptException comes from a script "throw". If the thrown value is a
    // ScriptExecutionException, it is rethrown as is, so nested script and Java calls keep the
    // first failure. Any other Throwable is wrapped with the "routineException" message.
    if (e instanceof JavaScriptException)
    {
      JavaScriptException jse = (JavaScriptException)e;
      Object              jobj = jse.getValue();
      
      if (jobj != null)
      {
        if (jobj instanceof Throwable)
        {
          Throwable t = (Throwable)jobj;
          
          if (t instanceof ScriptExecutionException)
          {
            throw (ScriptExecutionException)t;
          }
          else
          {
            if (harnessTrace_ != null && harnessTrace_.traceEnabled( 1|ttrace, getClass().getName(), methname))
            {
              Object [] parms = { t, "JavaScriptException contained a wrapped exception." };
              harnessTrace_.traceItem( 1|ttrace, getClass().getName(), methname, parms );
            }
            
            // A null message is replaced with "" so the message arguments never hold null. The
            // last error code is passed as a string.
            Object [] msgParms = { methodName, e.getMessage() == null ? "" : e.getMessage(), Integer.toString( getLastErrorCode() ) };
            String errorMsg    = callback_.getMessageForKey("routineException", msgParms );
            
            throw new ScriptExecutionException( errorMsg, t );
          }
        }
      }
      
      // A thrown value that is null or not a Throwable falls through to the generic "harnessError"
      // message.
      Object [] msgParms = { e.getMessage(), Integer.toString(getLastErrorCode()) };
      
      throw new ScriptExecutionException( callback_.getMessageForKey("harnessError", msgParms), e );
    } // if (e instanceof 'Javascript exception')
    else if (e instanceof ScriptExecutionException)
    {
      throw (ScriptExecutionException)e;
    }
    
    Object [] msgParms = { e.getMessage(), Integer.toString(getLastErrorCode()) };
    
    throw new ScriptExecutionException( callback_.getMessageForKey("harnessError", msgParms), e );
  }
  
  /**
   * Called to execute a routine in the script code.
   * @param methodName [IN] - name of the routine to execute.
   * @param methodParameters [IN] - an array of the parameters (or null if no parameters are to be passed into the routine).
   * @return - the result object or null.
   * @throws ScriptRoutineNotFoundException if the script routine was not found and cannot be called.
   * @throws ScriptExecutionException if the routine was found but failed during execution.
   * @throws BadScriptStateException if the script code is not in the proper state for executing scripting routines.
   * @see IScriptHarnessEngine for more information about the contract.
   */
  public Object callScriptRoutine( String   methodName,
                                   Object[] methodParameters )
    throws ScriptRoutineNotFoundException,
           BadScriptStateException,
           ScriptExecutionException
  {
    int trace = 80;
    String methname = "callScriptRoutine";

    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methname))
    {
      Object [] parms = { methodName, methodParameters };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methname, parms);
    }

    Object  retval = null;
    
    if (scriptState_ == 2 && script_ != null)
    {
      FlattenedObject fo = new FlattenedObject( scope_ );
      
      if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
      {
        scriptTracer_.javaToScript( 34, methodName, methodParameters, getClass().getName(), methname );
      }
      
      // The caller's parameters are wrapped before error information is reset, so any error
      // reporter callback during callMethod starts from clean error fields.
      methodParameters = makeScriptableArgs( methodParameters );
      resetErrorInformation();
      
      try
      {
        // Rhino gets an empty argument list rather than null. The shared constant is never
        // modified.
        if (methodParameters == null)
          methodParameters = this.emptyParameterList_;
        retval = fo.callMethod( methodName, methodParameters );
        
      }
      catch (Exception e)
      {
        getExceptionInfo( e, methodName );

        if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
        {
          Object [] ts = { e };
          scriptTracer_.javaToScript( 33, methodName, ts, getClass().getName(), methname );
        }

        // Both exception types mean the name did not resolve to a callable routine.
        // getExceptionInfo has just set -1, and it is overwritten with -13 here.
        if (e instanceof NotAFunctionException)
        {
          setLastErrorCode( -13 ); // script routine not defined
          
          Object [] objs = { methodName };
          throw new ScriptRoutineNotFoundException( callback_.getMessageForKey("notaFunction", objs) );
        }
        
        if (e instanceof PropertyException)
        {
          setLastErrorCode( -13 ); // script routine not defined
          
          Object [] objs = { methodName };
          throw new ScriptRoutineNotFoundException( callback_.getMessageForKey("notaFunction", objs) );
        }

        // Every other failure leaves through this call, so retval is used below only after a
        // successful call.
        checkExecutionThrowable( methodName, e );
      }

      // A JSObject result is unwrapped so the Java caller gets back its own object rather than the
      // script wrapper.
      if (retval instanceof JSObject)
      {
        retval = ((JSObject)retval).getBaseObject();
      }
      if (scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
      {
        scriptTracer_.javaToScript( 36, methodName, new Object [] { retval}, getClass().getName(), methname );
      }
    }
    else
    {
      throw new BadScriptStateException( callback_.getMessageForKey("callRoutineOrder" ));
    }
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled( 4|trace, getClass().getName(), methname))
    {
      Object [] parms = { retval };
      harnessTrace_.traceItem( 4|trace, getClass().getName(), methname, parms );
    }
    return retval;
  }
  
  /**
   * Called to determine if the passed in routine name is defined in the script code.
   * @param methodName [IN] - name of the function/routine
   * @return true if defined, false if not.
   * @throws BadScriptStateException if the script code is not in the proper state for executing scripting routines.
   * @see IScriptHarnessEngine for more information about the contract.
   */
  public boolean has( String methodName )
    throws BadScriptStateException
  {
    int trace = 80;
    String methname = "has";
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methname))
    {
      Object [] parms = { methodName };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methname, parms);
    }
    
    int errorCode = 0;
    boolean retval = false;
    
    if (scriptState_ == 2 && script_ != null)
    {
      // This checks any property of the top-level scope, not only functions. A global variable or
      // an alias added by exposeObject also counts as defined.
      retval = scope_.has( methodName, scope_ );
      if (harnessTrace_ != null && harnessTrace_.traceEnabled( 4|trace, getClass().getName(), methname))
      {
        Object [] parms = { new Boolean( retval ) };
        harnessTrace_.traceItem( 4|trace, getClass().getName(), methname, parms );
      }
      return retval;
    }
    
    throw new BadScriptStateException( callback_.getMessageForKey("hasOrder") );
  }
  
  /**
   * Called to expose a Java object to the script code for use by the script code as a normal 
   * JavaScript object.
   * @param javaObject a Java object to expose.
   * @param alias the name by which the JavaScript code will refer to the object.
   * @return 0 for success, or -4 if the parameters cannot be used to expose the object to the script code.
   * @see IScriptHarnessEngine for more information on the contract.
   */
  public int exposeObject( Object javaObject,
                           String alias )
    throws BadScriptStateException
  {
    int trace = 80;
    String methname = "exposeObject";
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methname))
    {
      Object [] parms = { javaObject, alias };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methname, parms);
    }

    resetErrorInformation();    
    
    // Objects can be exposed only in state 1, after initialize and before executeScript, so the
    // mainline code can see them.
    if (scriptState_ == 1 && script_ != null)
    {
      String aliases = null;
      int errorCode = 0;
      // The alias is trimmed: "  foo " is exposed as "foo". A null object, or a null, empty or
      // blank alias, yields -4 and exposes nothing.
      if (alias != null)
        aliases = alias.trim();
      
      if (javaObject != null && aliases != null && aliases.length() != 0)
      {
        JSObject jso = new JSObject( this, callback_, scope_, javaObject, harnessTrace_, scriptTracer_ );
        
        scope_.put( aliases, scope_, jso );
        // The object is registered so that later makeScriptableArg calls reuse this wrapper and
        // cleanUp destroys it. Exposing the same object again replaces the entry with the newer
        // wrapper.
        jsobjectMap_.put( javaObject, jso );
      }
      else
        errorCode = -4; // bad parameter
      
      if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methname))
      {
        Object [] parms = { new Integer( errorCode ) };
        harnessTrace_.traceItem(4|trace, getClass().getName(), methname, parms);
      }
      return errorCode;
    }
    
    throw new BadScriptStateException( callback_.getMessageForKey("exposeOrder") );
  }
  
  /**
   * Called to enable the exposure of a scripting function "MakeNewObject" which can be used to
   * generate instances of classes through the callback.
   * @param enableMakeNewObject [IN] true to enable this feature, false to disable it.
   */
  public void enableMakeNewObject(boolean enableMakeNewObject)
  {
    int trace = 80;
    String methname = "enableMakeNewObject";
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methname))
    {
      Object [] parms = { new Boolean(enableMakeNewObject) };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methname, parms);
    }

    if (enableMakeNewObject)
    {
      Method[]      staticMethods = null;
      
      // The first method that findMethods returns is the one bound below.
      staticMethods = FunctionObject.findMethods( JavaScriptEngine.class, "staticMakeNewObject" );
      if (staticMethods != null)
      {
        FunctionObject fo = new FunctionObject( "staticMakeNewObject", staticMethods[ 0 ], scope_ );
        
        // lets staticMakeNewObject find this engine instance
        fo.put( "owner_object_", fo, this);
        // Scripts call the function as MakeNewObject, although the FunctionObject itself is named
        // staticMakeNewObject.
        scope_.put( "MakeNewObject", scope_, fo );
      }
    }
    else
      scope_.delete( "MakeNewObject" );
      
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methname))
    {
      harnessTrace_.traceItem(4|trace, getClass().getName(), methname, null);
    }
  }

  /**
   * This signature is Rhino's variable-argument FunctionObject form, so every argument the script
   * passes to MakeNewObject arrives in args.
   */
  public static Object staticMakeNewObject(Context cx, Scriptable thisObj, Object[] args, Function funObj)
    throws Exception
  {
    // The owner is read from the property that enableMakeNewObject stored on the function object.
    // Without it, or without a string first argument, the result is null.
    Object   ownerObject = ((Scriptable)funObj).get("owner_object_", funObj);
    Object   rv  = null;
    
    if (ownerObject != null)
    {
      if (args != null && args.length > 0)
      {
        if (args[0] instanceof String)
        {
          if (ownerObject instanceof JavaScriptEngine)
          {
            Object [] parms = null;
            // The first argument is the class name and the rest are constructor arguments.
            // MakeNewObject("a.B", 1, "x") gives the name "a.B" and parms {1, "x"}. With only a
            // name, parms stays null.
            if (args.length > 1)
            {
              parms = new Object[ args.length - 1 ];
              for (int i = 1; i < args.length; i++)
                parms[ i - 1 ] = args[ i ];
            }
            if (parms != null && parms.length > 0)
              parms = JSObject.unwrapJSObjects(cx, parms); 
            rv = ((JavaScriptEngine)ownerObject).makeNewObject( (String)args[ 0 ], parms );
            
          }
        }
      }
    }
    
    return rv;
  }
  
  /**
   * Used internally to report a missing method.
   * @param objClass     [IN] null or the name of the object's class.
   * @param methodName   [IN] the name of the method that was not matched.
   * @param parmTypes    [IN] the types of the arguments that were passed.
   * @exception ScriptExecutionException always.
   */
  public void throwNoMatchingMethod(String objClass, String methodName, Class[] parmTypes)
    throws Exception
  {
    // Always throws. The message is built by buildNoMatchingMethodMsg.
    throw new ScriptExecutionException( buildNoMatchingMethodMsg( objClass, methodName, parmTypes, callback_ ) );
  }
  
  public static Object [] convertFromNativeArray( Context ctx, NativeArray parms ) 
  {
    Object [] nativeParms;
    
    nativeParms = (Object [])convertFromNativeObject( ctx, parms );
    
    return nativeParms;
  }
  
  //
  // convert various native objects to plain 'ol java objects as best as possible.
  //
  public static Object [] convertFromNativeTypes( Context ctx, Object []  nativeParms )
  {
    // The conversion is done in place: the caller's array is overwritten and the same array is
    // returned.
    for (int i = 0; i < nativeParms.length; i++)
    {
      Object obj = nativeParms[ i ];
      
      nativeParms[ i ] = convertFromNativeObject( ctx,  obj );
    }
    
    return nativeParms;
  }
  
  public static Object convertFromNativeObject( Context ctx, Object obj)
  {
    if (obj instanceof NativeArray)
    {
      // Array elements are converted recursively, unwrapped, and then passed to refineArrayType to
      // get a more specific array type.
      obj = ClassSmith.refineArrayType((Object [])JSObject.unwrapObjectArray( ctx, convertFromNativeTypes( ctx, ctx.getElements((NativeArray)obj) )));
    }
    else if (obj instanceof NativeString)
    {
      obj = Context.toString(obj);
    }
    else if (obj instanceof NativeBoolean)
    {
      boolean b = Context.toBoolean(obj);
      
      obj = new Boolean( b );
    }
    else if (obj instanceof NativeNumber)
    {
      double val = Context.toNumber(obj);
      
      // Every JavaScript number becomes a Double, so 3 arrives as 3.0.
      obj = new Double(val);
    }
    else if (obj instanceof NativeJavaObject)
    {
      obj = JSObject.unwrapJSObj( ctx, ((NativeJavaObject)obj).unwrap() );
    }
    
    // Any other value, including null, is returned unchanged.
    return obj;
  }
  
  /**
   * Called back from script code to create a new instance of the object given
   * in nameOfObject with the optional parameters.
   * @param nameOfObject name of the object to create.
   * @param params list of parameters to pass to the object's constructor.
   * @return the created object instance on success, null for failure.
   * @throws ScriptExecutionException declared for failures while creating the object.
   */
  public Object makeNewObject( String   nameOfObject,
                               Object[] params )
    throws ScriptExecutionException
  {
    int trace = 80;
    String methname = "makeNewObject";
    
    if (harnessTrace_ != null && harnessTrace_.traceEnabled(2|trace, getClass().getName(), methname))
    {
      Object [] parms = { nameOfObject, params };
      harnessTrace_.traceItem(2|trace, getClass().getName(), methname, parms);
    }

    if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
    {
      Object [] args = null;
      
      if (params != null)
      {
        // The trace arguments put the object name first: the name "a.B" with params {1, "x"} is
        // traced as {"a.B", 1, "x"}.
        args = new Object[ params.length + 1 ];
        for (int i = 0; i < params.length; i++)
          args[ i + 1 ] = params[ i ];
      }
      else
        args = new Object[ 1 ];
      
      args[ 0 ] = nameOfObject;
      
      scriptTracer_.scriptToJava( 34, null, "MakeNewObject", args, getClass().getName(), methname );
    }
    Object newObj = callback_.makeNewObject( nameOfObject, params );
    Object retval = makeScriptableArg( newObj );
    
    if ( scriptTracer_ != null && scriptTracer_.scriptTraceEnabled())
    {
      scriptTracer_.scriptToJava( 36, null, "MakeNewObject", new Object [] { newObj }, getClass().getName(), methname );
    }

    if (harnessTrace_ != null && harnessTrace_.traceEnabled(4|trace, getClass().getName(), methname))
    {
      Object [] parms = { newObj };
      harnessTrace_.traceItem(4|trace, getClass().getName(), methname, parms);
    }

    return retval;
  }
  
  /**
   * Called to get the last error code from the engine:
   * @return the last error code.
   * @see IScriptHarnessEngine for a list of possible return values.
   * 
   * This will be 0 if no errors exist.  
   */
  public int getLastErrorCode()
  {
    return lastErrorCode_;
  }

  /**
   * Called to get the current extended error code information.
   * @return the current extended error code information.
   * @see IScriptHarnessEngine for a list of possible return values.
   *
   * This will be 0 if there is no extended error information available.  
   */
  public int getExtendedErrorCode()
  {
    return extendedErrorCode_;
  }

  /**
   * Called to get the current extended error source information, if there is any.
   * @return null or the current extended error source information.
   */
  public String getExtendedErrorSource()
  {
    return extendedErrorSource_;
    
  }
  
  /**
   * Called to get the extended error symbol information (e.g. method name), if available.
   * @return null or the extended error symbol information (e.g. what routine was called)
   */
  public String getExtendedErrorSymbol()
  {
    return extendedErrorSymbol_;
  }
  
  /**
   * Called to get the extended error description for the error code returned from getLastErrorCode()
   * or getExtendedErrorCode().
   * @return null or a language specific string which contains an extended error description.
   */
  public String getExtendedErrorDescription()
  {
    return extendedErrorDescription_;
  }
  
  /**
   * Called to get the line in the script code where the error occurred.
   * @return > -1 means the 0 based line number.
   *         -1 means the extended error line number is not available. 
   */
  public int getExtendedErrorLine()
  {
    return extendedErrorLine_;
    
  }
  
  /**
   * Called to get the column in the script code where the error occurred.
   * @return > -1 means the 0 based start column in the line of script code.
   *         -1 means the extended error column number is not available.
   */
  public int getExtendedErrorColumn()
  {
    return extendedErrorColumn_;
    
  }
  
  /**
   * Called to set the last error code reason. Used primarily for error handler calls.
   * @param error   [IN] the error reason value to set
   */
  public void setLastErrorCode( int error )
  {
    lastErrorCode_ = error;
  }

  /**
   * Called to set the extended error code reason. Used primarily for error handler calls.
   * @param error   [IN] the error reason value to set
   */
  public void setExtendedErrorCode( int error )
  {
    extendedErrorCode_ = error;
  }
  
  /**
   * Called to set the extended error information.  Used primarily for error handler calls
   * @param errorSource   [IN] the extended error source information string to set.
   */
  public void setExtendedErrorSource( String errorSource )
  {
    extendedErrorSource_ = errorSource;
  }
  
  /**
   * Called to set the extended error symbol information
   * @param name  [IN] the extended error symbol information to set.
   */
  public void setExtendedErrorSymbol( String name )
  {
    extendedErrorSymbol_ = name;
  }
  
  /**
   * Called to set the extended error description information
   * @param description  [IN] the extended error description information to set.
   */
  public void setExtendedErrorDescription( String description )
  {
    extendedErrorDescription_ = description;
  }
  
  /**
   * Called to set the extended error line number
   * @param line   [IN] the extended error line number information to set
   */
  public void setExtendedErrorLine( int line )
  {
    extendedErrorLine_ = line;
  }
  
  /**
   * Called to set the extended error column number
   * @param column   [IN] the extended error column number information to set
   */
  public void setExtendedErrorColumn( int column )
  {
    extendedErrorColumn_ = column;
  }

  
  protected void resetErrorInformation()
  {
    // reset here in case one of the scripting calls causes an error reporter callback, rather
    // than in the place where errors are checked.
    lastErrorCode_         = 0;
    extendedErrorCode_     = 0;
    extendedErrorLine_     = -1;
    extendedErrorColumn_   = -1;
    extendedErrorSource_   = null;
    extendedErrorSymbol_   = null;
    extendedErrorDescription_ = null;
  }
  
  /**
   * Builds the "no matching method" text. For class "a.B", method "f" and types {Integer, null,
   * String}, the signature is "a.B.f(number,null,java.lang.String)". No types give "a.B.f()".
   */
  public static String buildNoMatchingMethodMsg(String objClass,
                                                String methodName,
                                                Class[] parmTypes,
                                                IScriptEngineCallback callback)
  {
    String classMethodName, rv;
    
    if (objClass != null)
      classMethodName = objClass + "." + methodName;
    else
      classMethodName = methodName;
    
    rv = classMethodName + "(";
    if (parmTypes != null && parmTypes.length > 0)
    {
      for (int i = 0; parmTypes != null && i < parmTypes.length; i++)
      {
        if (i > 0)
          rv += ",";
        if (parmTypes[ i ] == null)
          rv += "null";
        else if (Number.class.isAssignableFrom( parmTypes[ i ] ))
          rv += "number";
        else
          rv += parmTypes[ i ].getName();
      }
    }
    
    classMethodName = rv + ")";
    
    return callback.getMessageForKey( "noMethodMatch", new Object [] { classMethodName } );
  }

  

}
