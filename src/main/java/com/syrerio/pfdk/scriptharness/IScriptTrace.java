package com.syrerio.pfdk.scriptharness;

/**
An interface implemented by a script harness user (not the harness itself).
This interface is implemented by the harness user to provide the
simple tracing facilities for debug puproses.<br><br>
 */
public interface IScriptTrace
{
   /** Copyright */
   static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Sample Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /** Exception in script.  This indicates that an exception occurred in the script.
     * If one of these traces occurs, it usually indicates a problem that the
     * script has -- and is usually accompanied by an exception.</p>
     * <p>An example would be the attempt to access a variable that does not exist.</p>
     */
   final static public int TRACETYPE_EXCEPTION = 1;
   /** Entry trace.  This indicates entry into a method from either Java or script.
     * This can be used to provide information about the flow of control through
     * the script harness.</p>
     * <p>For example, if you wanted to trace the call and information for call of a
     * specific method from script, you could intercept the call as it comes into the harness.
     */
   final static public int TRACETYPE_ENTRY = 2;
   /** Exit trace.  This indicates exit from a method from either Java or script.
     * This can be used to provide information about the flow of control through
     * the script harness.</p>
     * <p>For example, if you wanted to trace the call and information for call of a
     * specific method from script, you could intercept the call as it returns from the harness.
     */
   final static public int TRACETYPE_EXIT  = 4;
   /**
     * Tracing for getting values from the harness.
     */
   final static public int TRACETYPE_GET   = 8;
   /**
     * Tracing for put of values to the harness.
     */
   final static public int TRACETYPE_PUT   = 16;
   /**
     * Tracing for called from Java, into script.
     */
   final static public int TRACETYPE_JAVA  = 32;
   /**
     * Tracing for when script is called from native code, into script.
     */
   final static public int TRACETYPE_NATIVE= 64;

   /**
    * Determine if trace is enabled for script.<br>
    *
    * @return True if trace is enabled for script, false otherwise.
    */
   public boolean scriptTraceEnabled();

   /**
    * Trace a call from Java into the harness.
    * <p>You can trace such actions as method calls, objects getting/putting
    * fields, and exceptions.
    * </p>
    *
    * @param traceType The class of trace entry, which provides information to the user so
    *        so that they know what is being traced.  The types of trace entries are:</p>
    *        <ul>
    *        <li>IScriptTrace.TRACETYPE_EXCEPTION - Tracing exception</li>
    *        <li>IScriptTrace.TRACETYPE_ENTRY - Tracing entry into internal method</li>
    *        <li>IScriptTrace.TRACETYPE_EXIT - Tracing exit from internal method</li>
    *        <li>IScriptTrace.TRACETYPE_GET - Tracing a get of a value</li>
    *        <li>IScriptTrace.TRACETYPE_PUT - Tracing the put of a value into the engine</li>
    *        </ul>
    * @param methodName The name of the method the entry is being traced for
    * @param args Parameters being passed into the method call
    * @param className The name of the class in which the method is
    *        (e.g.: com.syrerio.Project).
    * @param callerMethod The name of the method making the call.
    */
   public void javaToScript(int traceType, String methodName, Object[] args, String className, String callerMethod);

   /**
    * Trace a call from script into the harness, or another call out to script.
    * <p>You can trace such actions as method calls, objects getting/putting
    * fields, and exceptions.
    * </p>
    *
    * @param traceType The class of trace entry, which provides information to the user so
    *        so that they know what is being traced.  The types of trace entries are:</p>
    *        <ul>
    *        <li>IScriptTrace.TRACETYPE_JAVA - Tracing a call between script and Java</li>
    *        <li>IScriptTrace.TRACETYPE_EXCEPTION - Tracing exception</li>
    *        <li>IScriptTrace.TRACETYPE_ENTRY - Tracing entry into a method</li>
    *        <li>IScriptTrace.TRACETYPE_EXIT - Tracing exit from a method</li>
    *        <li>IScriptTrace.TRACETYPE_GET - Tracing a get of a value</li>
    *        <li>IScriptTrace.TRACETYPE_PUT - Tracing the put of a value into the engine</li>
    *        </ul>
    * @param className The name of the class that the call is to, or (at worst),
    *        the substitute for the name of the class, if this trace occurs
    *        before the object has been created that represents the class.
    * @param methodName The name of the method being called.
    * @param args Parameters being passed into the method call
    * @param callerClass the name of the calling class (e.g.: com.syrerio.JavaScriptEngine).
    * @param callerMethod The name of the method making the call.
    */
   public void scriptToJava(int traceType, String className, String methodName, Object[] args, String callerClass, String callerMethod);

}
