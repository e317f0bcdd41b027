package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This gives scripts access to a set of functions that allow you
 * to fetch static variables and call static methods.
 */
public class ScriptTools {

    /**
     * Public constructor for ScriptTools objects. 
     */
    public ScriptTools(IScriptHarnessTrace traceCollector_, IScriptTrace scriptTracer_, IScriptEngineCallback callback_) {
        this.traceCollector_ = traceCollector_;
        this.scriptTracer_ = scriptTracer_;
        this.callback_ = callback_;

        // ClassSmith is built first because MethodFinder takes it.
        classSmith_ = new ClassSmith(traceCollector_);
        methodFinder_ = new MethodFinder(traceCollector_, scriptTracer_, classSmith_, callback_);
    }

    /**
     * Returns a static field from the designated class.
     * @param className The fully qualified name of the class containing the field being returned.
     * @param fieldName The name of the field to return.
     * @return The field object.
     */
    private Field getField(String className, String fieldName) throws ClassNotFoundException, NoSuchFieldException, SecurityException, ScriptExecutionException {
        // Class.forName loads and initializes the class, running its static initializers.
        Class c = Class.forName(className);
        // getField finds only public fields, inherited ones included. Others cause
        // NoSuchFieldException.
        Field f=c.getField(fieldName);
        // Instance fields are rejected with the "notaStaticField" message, with {0} as the field
        // and {1} as the class.
        if(Modifier.isStatic(f.getModifiers()) == false) {
            Object[] objA = { fieldName, className };
            String msg = callback_.getMessageForKey("notaStaticField", objA);
            throw new ScriptExecutionException(msg);
        }  // if not a static field
        return f;
    }  // private Field getField


    /**
     * Returns the value of a static field from the designated class.
     * @param className The fully qualified name of the class containing the field being returned.
     * @param fieldName The name of the field to return.
     * @return The value stored in the field.
     */
    public Object getStaticField(String className, String fieldName) throws ClassNotFoundException, NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException, ScriptExecutionException {
        Field f = getField(className, fieldName);
        // A null target is allowed because the field is static.
        return f.get(null);
    }  // public Object getStaticField


    public void setStaticField(String className, String fieldName, Object value) throws ClassNotFoundException, NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException, ScriptExecutionException {
        Field f = getField(className, fieldName);
        // Only an exact class match skips coercion. For example, an Integer for an int field
        // differs (Integer.class is not int.class), so canCoerce is consulted.
        if((value == null) || (value.getClass().equals(f.getType()))) {
            // Do nothing extra.
        }  // property object is null or the same type
        else {  // Value doesn't match. Need to do coercion on our own.
            // If no coercion applies, the value passes unchanged. Field.set then throws
            // IllegalArgumentException if the type does not fit.
            if(classSmith_.canCoerce(value.getClass(), f.getType())) {
               value = classSmith_.coerceType(value, f.getType());
            }  // if we can convert it
        }  // if need to coerce value to correct class
        
        f.set(null, value);
    }  // public void setStaticField


    /**
     * Calls the designated static method and returns the result as an object.
     * @param className The fully qualified name of the class containing the method being called.
     * @param methodName The name of the method to call.
     * @param params An array of parameters to pass into the method.
     * @return Object The result of the method call.
     */
   private Object callMethod(String className, String methodName, Object[] params) throws ClassNotFoundException, NoSuchMethodException, ScriptExecutionException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
       Object m=null;
       Class c = Class.forName(className);
       // The overload is chosen by methodFinder from the arguments. Null means no match.
       m = methodFinder_.getMethodForParameters(c, methodName, params);
       if(m == null) throw new NoSuchMethodException(methodName);
       else if(Modifier.isStatic(((Method)m).getModifiers()) == false) {
           Object[] objA = { methodName, className };
           String msg = callback_.getMessageForKey("notaStaticMethod", objA);
           throw new ScriptExecutionException(msg);
       }  // if not a static method
       // Exceptions thrown by the method reach the caller wrapped in InvocationTargetException.
       return ((Method)m).invoke(null, params);
   }  // private Object callMethod


    /**
     * Calls the designated static method and returns the result as an object.
     * @param className The fully qualified name of the class containing the method being called.
     * @param methodName The name of the method to call.
     * @param params An array of parameters to pass into the method.
     * @return Object The result of the method call.
     */
   public Object callStaticMethod(String className, String methodName, Object[] params) throws ClassNotFoundException, NoSuchMethodException, ScriptExecutionException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
       return callMethod(className, methodName, params);
   }  // public Object callStaticMethod


    //---------------------------//
    //-- PRIVATE MEMBER VALUES --//
    //---------------------------//
    private static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "Example Presentation Services\n" +
    "Release 2.2\n" +
    "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp."+
    "\n\n";
    // end of COPYRIGHT

    private MethodFinder methodFinder_ = null;
    private IScriptEngineCallback callback_ = null;
    private IScriptHarnessTrace traceCollector_ = null;
    private IScriptTrace scriptTracer_=null;
    private ClassSmith classSmith_ = null;

}  // public class ScriptTools
