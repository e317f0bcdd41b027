package com.syrerio.pfdk.scriptharness;

/**
An interface for trace facility.<br><br>
 */
public interface IScriptHarnessTrace
{
   /** Copyright */
   static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Sample Presentation Services\n" +
      "Release 2.2\n" +
      "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /** Exception in script harness.  This indicates that an exception occurred in the script
     * harness.  If one of these traces occurs, it usually indicates a problem that the
     * harness user has caused -- and is usually accompanied by an exception.</p>
     * <p>An example would be the attempt to access a variable that does not exist.</p>
     */
   final static public int TRACETYPE_EXCEPTION = 1;
   /** Entry trace.  This indicates entry into a method within the scriptharness.
     * This can be used to provide information about the flow of control through
     * the script harness.</p>
     * <p>For example, if you were investigating a corrupt variable, entry traces
     * could tell you what sequence of harness calls occured. If the
     * variable was corrupted because of a shared buffer in native code,
     * these trace records would help you determine if a harness method caused
     * the corruption, (and its behavior if it did).</p>
     */
   final static public int TRACETYPE_ENTRY = 2;
   /** Exit trace.  This indicates exiting from a method within the scriptharness.
     * This can be used to provide information about the flow of control through
     * the script harness.</p>
     * <p>For example, if you were investigating a corrupt variable, exit traces
     * could tell you what sequence of harness calls occured. If the
     * variable was corrupted because of a shared buffer in native code,
     * these trace records would help you determine if a harness method caused
     * the corruption, (and its behavior if it did).</p>
     */
   final static public int TRACETYPE_EXIT = 4;
   /**
     * Tracing that does not fall into the other harness trace categories.
     */
   final static public int TRACETYPE_MISC       = 8;
   /** Java calling harness trace.  This records data about Java method calls
     * to the harness.</p>
     */
   final static public int TRACETYPE_JAVA       = 16;
   /** Native calling harness trace.  This records data about Native method calls
     * to the harness from the script engine.</p>
     */
   final static public int TRACETYPE_NATIVE     = 32;
   /** Trace entry/exit points into public methods of the harness.</p>
     */
   final static public int TRACETYPE_PUBMETHOD  = 64;
   /** Trace private methods of the harness, including entry/exit and internal
     * processing tracing.</p>
     */
   final static public int TRACETYPE_PRVMETHOD  = 128;
   /** Trace protected methods of the harness, including entry/exit and internal
     * processing tracing.</p>
     */
   final static public int TRACETYPE_PROMETHOD  = 256;

   /** Explore and trace classes and instances in the CLASSIS dll.
    */
   final static public int TRACETYPE_CLASSISFILE = 512;

   /**
    * Test to see if particular class of trace entry is enabled.
    * <p>You can use this method to see if a particular class of tracing
    * is enabled within the package, class, and method specified.</p>
    * <p><i>Note: Since trace method arguments are calculated even if
    * tracing is not enabled, this method should be called prior to making
    * trace entries to eliminate the computation when tracing is not
    * enabled.</i></p>
    *
    * @param traceType The trace type to use (e.g. TRACETYPE_EXCEPTION)
    * @param className The name of the class to record the trace against
    * @param methodName The name of the method to record the trace against
    *
    * @return true if tracing is enabled for the parameters, false otherwise.
    */
   public boolean traceEnabled(int traceType, String className, String methodName);

   /**
    * Make an entry in the trace for the tracetype, class and methodName<br><br>
    *
    * @param traceType The trace type to use (e.g. TRACETYPE_EXCEPTION)
    * @param className The name of the class to record the trace against
    * @param methodName The name of the method to record the trace against
    * @param args Parameters to insert into the trace.
    */
   public void traceItem(int traceType, String className, String methodName, Object[] args);
}
