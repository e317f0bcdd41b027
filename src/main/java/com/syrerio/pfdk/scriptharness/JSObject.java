package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.FunctionObject;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;

/**
This class represents an instance of an Java object from either
a script point of view, or the Java point of view.
The class provides the interface required to be able to call back into
the object, and the ability to get and put fields to and from
the object.
There is a simple method dispatcher and field dispatcher in JSObjct to
perform this functionality.<br><br>

When using a JSObject, the instance represents an object in the harness.
The object in the harness has its <strong>real type</strong> and the
JSObject merely represents that type to the script engine - it is not
the real type.
*/
public class JSObject implements Scriptable
{
   /** Copyright */
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                   "Sample Presentation Services\n" +
                                   "Release 2.2\n" +
                                   "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
                                   "US Government Users Restricted Rights - Use, duplication, or\n" +
                                   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /** Size of recycled arrays */
   public static final int MAX_RECYCLE_ARRAY_SIZE = 10;

   /**
    * One cached array per length, indexed by that length, so the table needs
    * MAX_RECYCLE_ARRAY_SIZE + 1 slots to cover lengths 0 through 10. A slot holds null while its
    * array is lent out.
    */
   private           Object[]  recycledObjectArrays_ = new Object[MAX_RECYCLE_ARRAY_SIZE + 1];
   private           Object[]  recycledClassArrays_  = new Object[MAX_RECYCLE_ARRAY_SIZE + 1];
   /**
    * Rhino's own wrapper of the base object. Index-based access, prototype, scope, class name and
    * default value are all delegated to it.
    */
   protected         Scriptable obj_ = null;
   /** The object we represent */
   protected         Object    baseObject_;
   /** List of properties in this class */
   protected         HashMap  properties_;
   /** Key name for target Java method's name */
   protected static final String TARGETMETHOD = "sh_target_method_sh";
   /** The instance we are associated with */
   protected         JavaScriptEngine engine_ = null;
   /** The instance of the trace facility for the harness */
   protected         IScriptHarnessTrace harnessTrace_ = null;
   /** The instance of the external script tracing facility */
   protected         IScriptTrace scriptTracer_ = null;
   /** The engine callback */
   protected         IScriptEngineCallback callback_ = null;

/**
Constructor creates a JavaScript Proxy wrapper for the actual object passed in.<br><br>
@throws none.<br>
@param engine The instance of the engine using this object.<br>
@param callback Callback interface for integrating the fake
                dispatch mechanism into the external world
@param scope The scope associated with this object.<br>
@param obj_class The actual object that is being wrapped by
                the JSObject.<br>
@param harnessTrace The instance of the trace facility for the harness.<br>
@param scriptTracer The instance of the tracing facility for basic low level script tracing.<br>

*/
   public JSObject(JavaScriptEngine engine, IScriptEngineCallback callback, Scriptable scope, Object obj_class, IScriptHarnessTrace harnessTrace, IScriptTrace scriptTracer)
   {
      callback_ = callback;
      scriptTracer_ = scriptTracer;
      harnessTrace_ = harnessTrace;
      baseObject_ = obj_class;
      engine_ = engine;
      // The wrapper is built only after baseObject_ and scriptTracer_ are set, because the two
      // registration calls below read them.
      obj_ = Context.toObject(obj_class, scope);
      properties_ = new HashMap();
      registerPublicMethods();
      // Fields are registered after methods, so a public field that shares a name with a public
      // method replaces the method's entry in properties_.
      registerPublicFields();
   }

/**
This method is required to allow a call into Java to occur. It is set
into the dispatcher for the JSObject using the property name
"callFromScript". It is called each time a method needs to be called.<br><br>
DO NOT CALL THIS METHOD - it is called dynamically "out there".<br><br>
@throws Exception Thrown as a result of the invokeJavaMethod()
        call, or from whatever the target Java method throws - this exception
        can be thrown in many, many cases.<br>
@param cx The context that script is running in.<br>
@param thisObj The this pointer we are working on.<br>
@param funArgs The arguments to the method call.<br>
@param funObj The method that is being called - from the FunctionObject that we registered
*/
   public static Object callFromScript(Context cx, Scriptable thisObj, Object[] funArgs, Function funObj) throws Exception
   {
      // The this object must be a JSObject; any other Scriptable here fails with a
      // ClassCastException.
      return ((JSObject)thisObj).invokeJavaMethod(cx, funArgs, funObj);
   }

   // Take an array of JSObjects and create an array of primitive data types
   // from the base object of each JSObject - and also deal with some arrays
   // having multiple types by flagging them as Object arrays instead of strongly
   // typed arrays.
   public static Object unwrapObjectArray(Context cx, Object thisObj)
   {
      Object                     newObj = thisObj;

      try
      {
         // Only arrays of reference types are unwrapped. Primitive arrays and non-array objects
         // come back unchanged, and so does the original object if any step throws, because the
         // exception is swallowed.
         if ((thisObj.getClass().getComponentType() != null) &&
            (!thisObj.getClass().getComponentType().isPrimitive()))
         {
            int      len = Array.getLength(thisObj);
            Object[] args = new Object[len];
            int      i;

            for (i = 0; i < len; i++)
            {
               args[i] = unwrapJSObj(cx, Array.get(thisObj, i));
            }

            newObj = ClassSmith.refineArrayType(args);
         }
      } catch (Exception e) { }

      return newObj;
   }

/**
Unwrap a passed-in object, null result if JSObject was null.
@return The Primitive object, the object, or null if the arg is a JSObject and the
        base object of the JSObject was null.<br>
@param cx The script engine context object.<br>
@param thisObj The object to be checked.<br>
*/
   public static Object unwrapJSObj(Context cx, Object thisObj)
   {
      Object newObject = thisObj;

      // A null argument stays null.
      if (thisObj != null)
      {
         if (thisObj instanceof JSObject)
         {
            newObject = ((JSObject)thisObj).getBaseObject();
         }
         else if (thisObj.getClass().isArray())
         {
            newObject = unwrapObjectArray(cx, thisObj);
         }
         else
         {
            // If engine can not convert *it*, then we just use whatever it comes up with.
            newObject = JavaScriptEngine.convertFromNativeObject(cx, thisObj);
         }
      }

      return newObject;
   }

/**
Unwrap an array of JSOjbect wrapper objects, creating an array of the objects we wrap.<br><br>
@return An array of objects that were the base objects in the array of scripting objects passed in
@param cx Scripting engine context.<br>
@param thisObj The object on which the method is being used.<br>
*/
   public static Object[] unwrapJSObjects(Context cx, Object[] thisObj)
   {
      return unwrapJSObjectsUsingArray(cx, thisObj, null);
   }

/**
Unwrap an array of JSOjbect wrapper objects, creating an array of the objects we wrap.<br><br>
@return An array of objects that were the base objects in the array of scripting objects passed in
@param cx Scripting engine context.<br>
@param thisObj The object on which the method is being used.<br>
@param argArr The array to place the results in. If it is of the correct size, it is used, and returned.
              If it is the wrong size, a new array is allocated.
*/
   public static Object[] unwrapJSObjectsUsingArray(Context cx, Object[] thisObj, Object[] argArr)
   {
      // A null or empty input array is returned as the same instance, not a copy, and argArr is
      // not touched in that case.
      Object[]    args = thisObj;
      int         len;

      // Check capacity issues
      if (thisObj != null)
      {
         len = thisObj.length;

         if (len > 0)
         {
            // Check for proper size arg array
            if ((argArr != null) &&
                (argArr.length == len))
            {
               // The caller's array is reused only on an exact length match. For example, a
               // 3-element input with a 3-slot argArr fills argArr, while a 4-slot argArr is
               // ignored and a new array is allocated.
               args = argArr;
            }
            else
            {
               args = new Object[len];
            }

            for (int i = 0; i < len; i++)
            {
               args[i] = unwrapJSObj(cx, thisObj[i]);
            }
         }
      }

      return args;
   }

/**
<p>MUST be member procedure in order to have access to the this argument
to the function so we can dispatch into the base object of this JSObicle.<br>

<p>Public method to call the actual method on the object held by this JSObject.
This method calls the method on the base object for the JSObject, using the
arguments that were passed on the call.

<p>The result of this operation is the result returned from the method call on the object
being interated with.
</p>
@throws Exception An exception of any type, depending on what the
        called method throws.<br>
@return An Object returned from the method on the object being wrapped by this JSObject.
@param args The list of arguments passed to the method call.<br>
@param funObj The function object holding the target Java method.<br>
@param cx The Rhino context for the engine that the JSObject is created in.
*/
 public Object invokeJavaMethod(Context cx, Object[] args, Function funObj) throws Exception
 {
    // The target Method was stored on this function object under TARGETMETHOD by
    // registerPublicMethods.
    Method                 javaMethod = (Method)((Scriptable)funObj).get(TARGETMETHOD, funObj);
    Object                 result = null;
    ScriptExecutionException              hnErr = null;
    Object[]               ourArgs = null;
    int dispId;

    if (args != null)
    {
       // The pooled array has exactly args.length slots, so the unwrap below fills it instead of
       // allocating a new one.
       ourArgs = getNewObjectArray(args.length);
    }

    // Remove any JSObjicles we laid down as args, and replace them with their base objects.
    args = unwrapJSObjectsUsingArray(cx, args, ourArgs);

    // Trace the method call
    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_ENTRY, baseObject_.getClass().getName(), javaMethod.getName(), args, this.getClass().getName(), "invokeJavaMethod");
    }

    try
    {
       // Look the method up through the callback and invoke it if a matching signature exists.
       dispId = callback_.getDispId(baseObject_, javaMethod.getName());
       Class[]  classArgs = null;

       // A positive dispatch id means the callback knows a method by this name. Zero or a negative
       // id leads to the routineNotFound message.
       if (dispId > 0)
       {
          if (args != null)
          {
             classArgs = getNewClassArray(args.length);

             for (int i = 0; i < args.length; i++)
             {
                if (args[i] == null)
                {
                   // A null argument has no class, so its slot stays null in the signature passed
                   // to getMethodReturnType.
                   classArgs[i] = null;
                }
                else
                {
                   classArgs[i] = args[i].getClass();
                }
             }
          }

          // A null return type means no overload accepts these argument classes. The error is only
          // recorded here and thrown after the try block, so the catch below does not trace it a
          // second time.
          if (callback_.getMethodReturnType(baseObject_, dispId, classArgs) == null)
          {
             hnErr = new ScriptExecutionException(makeNoMatchingMethodMsg(javaMethod.getName(), classArgs));
          }
          else
          {
             // Invoke on JSOBiclie base object.
             result = callback_.invokeMethod(baseObject_, dispId, args);
          }
       }
       else
       {
          Object[]  methArgs = {baseObject_.getClass().getName() + "." + javaMethod.getName() + "()"};

          hnErr = new ScriptExecutionException(callback_.getMessageForKey("routineNotFound", methArgs));
       }

       if (classArgs != null)
       {
          // On the exception path this array is not handed back to the pool; the next call simply
          // allocates a new one.
          recycleClassArray(classArgs);
       }
    }
    // If we got an exception, get it, trace it, and forward it.
    catch (Exception e)
    {
       if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
       {
          Object[]  exceptionArgs = {e};

          scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_EXCEPTION, baseObject_.getClass().getName(), javaMethod.getName(), exceptionArgs, this.getClass().getName(), "invokeJavaMethod");
       }

       // Trace error about calling the method.
       int         traceType = IScriptHarnessTrace.TRACETYPE_PUBMETHOD | IScriptHarnessTrace.TRACETYPE_JAVA | IScriptHarnessTrace.TRACETYPE_EXCEPTION;
       final       String ourMethod = "invokeJavaMethod";

       if ((harnessTrace_ != null) && (harnessTrace_.traceEnabled(traceType, this.getClass().getName(), ourMethod)))
       {
          Object[]    args1 = {e, "Call to method " + javaMethod.getName() + " threw an exception."};

          harnessTrace_.traceItem(traceType, this.getClass().getName(), ourMethod, args1);
       }

       // The error code and the failing method name are recorded on the engine before the original
       // exception is rethrown unchanged.
       engine_.setLastErrorCode(-13);
       engine_.setExtendedErrorSymbol(javaMethod.getName());

       throw e;
    }

    // If we got an error from the check of the dispid above, then handle the error now.
    if (hnErr != null)
    {
       // This call never returns normally; it always throws hnErr.
       throwInvokeException(hnErr, javaMethod.getName());
    }

    // Strip any nativeJava object that is around...
    if (result instanceof NativeJavaObject)
    {
       result = ((NativeJavaObject)result).unwrap();
    }

    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       // Trace it...
       Object[]  resultArgs = {result};

       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_EXIT, baseObject_.getClass().getName(), javaMethod.getName(), resultArgs, this.getClass().getName(), "invokeJavaMethod");
    }

    // Make sure result is a scriptable by returning as a scriptable object.
    result = engine_.makeScriptableArg(result);

    // Give the argument array back for reuse.
    if (args != null)
    {
       // Here args is normally the pooled ourArgs array and goes back to the pool, so it must not
       // be used after this point.
       recycleObjectArray(args);
    }

    return result;
 }

 /**
  * This method always ends by throwing e after tracing it and recording the error code and the
  * qualified method name on the engine.
  */
 private void throwInvokeException(Exception e, String methodName) throws Exception
 {
    final      String ourMethod = "throwInvokeException";

    // Trace error on call to method in engineered class, if it occurred...
    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       Object[]  args3 = {e};

       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_EXCEPTION, baseObject_.getClass().getName(), methodName, args3, this.getClass().getName(), ourMethod);
    }

    // Trace error about the missing method.
    int       traceType = IScriptHarnessTrace.TRACETYPE_EXCEPTION | IScriptHarnessTrace.TRACETYPE_JAVA | IScriptHarnessTrace.TRACETYPE_PRVMETHOD;

    if ((harnessTrace_ != null) && (harnessTrace_.traceEnabled(traceType, this.getClass().getName(), ourMethod)))
    {
       Object[]    args1 = {e, "Could not find method " + baseObject_.getClass().getName() + "." + methodName + "()."};

       harnessTrace_.traceItem(traceType, this.getClass().getName(), ourMethod, args1);
    }

    engine_.setLastErrorCode(-13);
    engine_.setExtendedErrorSymbol(baseObject_.getClass().getName() + "." + methodName + "()");

    throw e;
 }

 private String makeNoMatchingMethodMsg(String methodName, Class[] args)
 {
    return JavaScriptEngine.buildNoMatchingMethodMsg(baseObject_.getClass().getName(), methodName, args, callback_);
 }

 /**
 Register the public methods in baseObject_ in the object.  We will give a Java method as the
 "callFromScript" method.  When a method is called, it goes into callFromScript so that we
 can invoke the method on Java.
 */
 protected void registerPublicMethods()
 {
    Method[]           methods = ClassSmith.getPublicMethods(baseObject_.getClass());
    Method[]           callFuncs;
    // The tracer is saved so it can be restored once registration is done.
    IScriptTrace scriptTracer = scriptTracer_;
    FunctionObject     function;
    int                i;

    // Turn off script tracing while registering.
    scriptTracer_ = null;

    // Find the callFromScript method that is defined in JSObject.
    callFuncs = FunctionObject.findMethods(JSObject.class, "callFromScript");

    // Make a function object for each method on the base Java object that the instance is wrapping.
    for (i = 0; i < methods.length; i++)
    {
       // Each Java method gets its own FunctionObject so that each can carry its own TARGETMETHOD
       // value. Overloads share a name, so the last one in the array wins the properties_ entry.
       // Dispatch still goes through the callback by name, so only the method's name matters.
       function = new FunctionObject("callFromScript", callFuncs[0], this);

       function.put(TARGETMETHOD, function, methods[i]);

       // Put method in our "dictionary" so that we can get at it.
       properties_.put(methods[i].getName(), function);
    }

    // Restore the tracer...
    scriptTracer_ = scriptTracer;
 }

 protected void registerPublicFields()
 {
    // getFields returns public fields only, including inherited and static ones.
    Field[]            myFields = baseObject_.getClass().getFields();
    int                i;
    IScriptTrace scriptTracer = scriptTracer_;

    // Turn off script tracing while registering.
    scriptTracer_ = null;

    // Fill up the properies hashMap with all fields from
    // the class that is being proxied
    for (i = 0; i < myFields.length; i++)
    {
       // Put field in our "dictionary" so that we can get & set it later
       properties_.put(myFields[i].getName(), myFields[i]);
    }

    scriptTracer_ = scriptTracer;
 }

 // These are the methods overloaded to make JSObjicles behave like
 // normal scriptable classes, and act as a proxy for the objects we
 // are giving back to the user.

  public void delete(int index)
  {
  }

  /**
   * Removing an entry drops a registered method or field as well as a script-set value. Afterwards
   * has() reports false and get() falls through to obj_.
   */
  public void delete(String id)
  {
     // If there is a reference to this object, then remove
     // the reference from the underlying HashMap. Otherwise,
     // do nothing - the JSObject does not have the field to
     // delete.
     if (properties_.containsKey(id))
        properties_.remove(id);
  }

  public Object get(int index, Scriptable start)
  {
    return obj_.get(index,start);
  }

/**
This is the method that is called from the JavaScript engine to get a
field's value from an external object wrapped with JSObject.<br><br>
Definition is provided by the JavaScript Engine's base classes.<br><br>
@returns The value of the field, or <i>NOT_FOUND</i> if there is a problem<br>
@param id The property of interest.<br>
@param start The scriptable object to start searching for it (usually is "this").
*/
  public Object get(String id,Scriptable start)
  {
    // If there is such a property in this instance, return it, reading
    // fields from the class we are actually wrapping. Otherwise, ask
    // the underlying scriptable object.
    Object      value = NOT_FOUND;

    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_GET | IScriptTrace.TRACETYPE_ENTRY, baseObject_.getClass().getName(), id, null, this.getClass().getName(), "get");
    }

    // An entry can be a FunctionObject for a method, a Field, or a plain value stored by put().
    if (properties_.containsKey(id))
    {
       // Get the stored property
       value = properties_.get(id);

       // If it is a field, get the actual
       // value from the proxied class
       if ((value != null) &&
           (value instanceof Field))
       {
          try
          {
             // The value is read from the base object at each access, so script sees the field's
             // current value.
             value = ((Field)value).get(baseObject_);
          }
          catch (Exception e)
          {
             // Trace error about getting field.
             int       traceType = IScriptHarnessTrace.TRACETYPE_PUBMETHOD | IScriptHarnessTrace.TRACETYPE_JAVA | IScriptHarnessTrace.TRACETYPE_EXCEPTION;
             final     String ourMethod = "get";

             if ((harnessTrace_ != null) && (harnessTrace_.traceEnabled(traceType, this.getClass().getName(), ourMethod)))
             {
                Object[]  args1 = {e, "This should not occur since we are getting a property from an object that owns it."};

                harnessTrace_.traceItem(traceType, this.getClass().getName(), ourMethod, args1);
             }

             // A field that cannot be read is reported to script as NOT_FOUND rather than as an
             // exception.
             value = NOT_FOUND;
          }
       }
    }
    else
    {
       if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
       {
          scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_GET | IScriptTrace.TRACETYPE_EXIT, baseObject_.getClass().getName(), id, null, this.getClass().getName(), "get");
       }


       // The error code and description are set on every miss, before obj_ is consulted, even if
       // obj_ then finds the property.
       engine_.setLastErrorCode(-13);
       engine_.setExtendedErrorSymbol(id);
       engine_.setExtendedErrorDescription(id + " is not a public member of class " + baseObject_.getClass().getName());

       value = obj_.get(id,start);
    }


    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       Object[]  valueArgs = {value};
       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_GET | IScriptTrace.TRACETYPE_EXIT, baseObject_.getClass().getName(), id, valueArgs, this.getClass().getName(), "get");
    }

    // As in invokeJavaMethod, the value goes back as a scriptable object; NOT_FOUND stays as it is.
    if (value != NOT_FOUND)
    {
       value = engine_.makeScriptableArg(value);
    }

    return value;
  }

  public String getClassName()
  {
    return obj_.getClassName();
  }

  public Object getDefaultValue(Class typeHint)
  {
    return obj_.getDefaultValue(typeHint);
  }

  public Object[] getIds()
  {
    Iterator     i;
    Object[]     ids;
    int          size;
    int          iteratorIndex;

    // The order of ids follows HashMap iteration and is unspecified.
    size = properties_.size();
    ids = new Object[size];

    i = properties_.keySet().iterator();

    // Add keys to id's array
    for (iteratorIndex = 0; iteratorIndex < size; iteratorIndex++)
    {
      ids[iteratorIndex] = i.next();
    }

    return ids;
  }

 public Scriptable getParentScope()
 {
   return obj_.getParentScope();
 }

 public Scriptable getPrototype()
 {
   return obj_.getPrototype();
 }

 public boolean has(int index,Scriptable start)
 {
   return obj_.has(index,start);
 }

 public boolean has(String id,Scriptable start)
 {
    // Only registered or stored names count here; obj_ is not consulted, unlike in get().
    return properties_.containsKey(id);
 }

 public boolean hasInstance(Scriptable instance)
 {
   return obj_.hasInstance(instance);
 }

 public void put(int index,Scriptable start,Object value)
 {
   obj_.put(index,start,value);
 }

 public void put(String id,Scriptable start,Object value)
 {
    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       Object[] args = {value};

       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_PUT | IScriptTrace.TRACETYPE_ENTRY, baseObject_.getClass().getName(), id, args, this.getClass().getName(), "put");
    }

    // Check to see if the property
    // is already defined in this instance
    if (properties_.containsKey(id))
    {
       Object   field = properties_.get(id);

       // Check to see if the property
       // is a field or not
       if ((field != null) &&
           (field instanceof Field))
       {
          // The write goes through the callback, which looks the field up by name, not through the
          // reflected Field.
          int   dispId = callback_.getDispId(baseObject_, id);

          // If the callback does not know the field, store the value
          // as local instance data of the JSObject
          if (dispId > 0)
          {
             // A nonzero result from putField means the write failed. The message carries the
             // field's declared type, its name, and the value's class, with "null" used for a null
             // value.
             if (callback_.putField(baseObject_, dispId, value) != 0)
             {
               Object[]  args = {((Field)field).getType().getName(), id, (value == null ? "null" : value.getClass().getName())};
               throw new ScriptExecutionException(callback_.getMessageForKey("setFieldFailure", args));
             }
          }
          else
          {
             // When the callback does not know the field, the Field entry is replaced by the value
             // itself. Later reads then return that stored value and no longer read the Java
             // field.
             properties_.put(id, value);
          }
       }
       else
       {
          // Store the property in the instance
          properties_.put(id,value);
       }
    }
    else
    {
       // Store the property in the instance
       properties_.put(id,value);
    }

    if ((scriptTracer_ != null) && (scriptTracer_.scriptTraceEnabled()))
    {
       scriptTracer_.scriptToJava(IScriptTrace.TRACETYPE_JAVA | IScriptTrace.TRACETYPE_PUT | IScriptTrace.TRACETYPE_EXIT, baseObject_.getClass().getName(), id, null, this.getClass().getName(), "put");
    }
 }

 public void setParentScope(Scriptable m)
 {
    obj_.setParentScope(m);
 }

 public void setPrototype(Scriptable m)
 {
   obj_.setPrototype(m);
 }

 /**
Return an object - the base object that the JSObject represents.<br><br>
@returns The base object that the JSObject represents.<br>
 */
 public Object getBaseObject()
 {
    return baseObject_;
 }

 // Recycle class and obj arrays.

 private Class[] getNewClassArray(int size)
 {
    Class[]        classArgs = null;

    // Only recycle smaller arrays
    if (size <= MAX_RECYCLE_ARRAY_SIZE)
    {
       // The array is taken and its slot cleared so the same array is never lent out twice. A size
       // above MAX_RECYCLE_ARRAY_SIZE always gets a fresh array.
       classArgs = (Class[])recycledClassArrays_[size];
       recycledClassArrays_[size] = null;
    }

    // If there was no recycled array of this size,
    // allocate a new one
    if (classArgs == null)
    {
       classArgs = new Class[size];
    }

    return classArgs;
 }

 private void recycleClassArray(Class[] classArgs)
 {
    // Only recycle smaller arrays
    if (classArgs.length <= MAX_RECYCLE_ARRAY_SIZE)
    {
       // The array is cleared so the pool holds no references to the classes from the last call.
       Arrays.fill(classArgs, null);
       recycledClassArrays_[classArgs.length] = classArgs;
    }
 }

 private synchronized Object[] getNewObjectArray(int size)
 {
    Object[]   objectArgs = null;

    // Only recycle smaller arrays
    if (size <= MAX_RECYCLE_ARRAY_SIZE)
    {
       objectArgs = (Object[])recycledObjectArrays_[size];
       recycledObjectArrays_[size] = null;
    }

    // If there was no recycled object array of this size,
    // allocate a new one
    if (objectArgs == null)
    {
       objectArgs = new Object[size];
    }

    return objectArgs;
 }

 private void recycleObjectArray(Object[] objectArgs)
 {
    // Only recycle smaller arrays
    if (objectArgs.length <= MAX_RECYCLE_ARRAY_SIZE)
    {
       // Make sure that GC can clean up if necessary.
       Arrays.fill(objectArgs, null);
       // A later array of the same length replaces any array already waiting in this slot.
       recycledObjectArrays_[objectArgs.length] = objectArgs;
    }
 }

 /**
  * After this every reference is null, so the instance cannot be used again.
  */
 public void destroy()
 {
    callback_ = null;
    engine_ = null;
    baseObject_ = null;
    obj_ = null;
    recycledObjectArrays_ = null;
    recycledClassArrays_ = null;
    if (properties_ != null)
    {
       properties_.clear();
       properties_ = null;
    }
    harnessTrace_ = null;
    scriptTracer_ = null;
 }
}
