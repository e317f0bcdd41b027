package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.scriptharness.Script;

/**
 * Writes script trace lines prefixed with the active script's name and line, guarded by one trace
 * mask.
 */
public class FulSfcTraceWriter {
   private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcTraceWriter";

   /**
    * @param scriptControl The script control whose script is traced.
    */
   public FulSfcTraceWriter(FulScriptControl scriptControl){
      this.scriptControl_ = scriptControl;
      // The script is captured once here. A later change of script on the control is not
      // reflected. scriptControl must be non-null.
      this.script_ = this.scriptControl_.getScript();
   }

   /**
    * @param lineNumber The line number in the source script.
    * @param message Message that will be logged in trace.
    */
   public void traceText(String lineNumber, String message){
      
      // Both trace methods use this same mask. The enabled check skips building the text when
      // tracing is off.
      long traceMask = 17408L;
      if(FulScriptFuLog.traceEnabled(traceMask)){
         FulScriptFuLog.Trace.text(traceMask,
                                   FulSfcTraceWriter.RAS_CLASS_NAME,
                                   "traceText",
                                   buildTraceText(lineNumber, message));
      }
   }

   /**
    * @param lineNumber The line number in the source script.
    * @param message Message that will be logged in trace.
    * @param parms Parameters logged with the message.
    */
   public void traceTextWithParameters(String lineNumber,
                                       String message,
                                       Object[] parms){
      
      long traceMask = 17408L;
      if(FulScriptFuLog.traceEnabled(traceMask)){
         FulScriptFuLog.Trace.text(traceMask,
                                   FulSfcTraceWriter.RAS_CLASS_NAME,
                                   "traceTextWithParameters",
                                   buildTraceText(lineNumber, message),
                                   parms);
      }
   }

   /**
    * @param lineNumber The line number in the source script.
    * @param message Message that will be logged in trace.
    * @return the message supplied on the given line of the active script.
    */
   private String buildTraceText(String lineNumber, String message){
      String traceText = message;
      if(this.script_ != null){
         // For example, script "setup", line "12" and message "start" give "(setup:12) start".
         // With no script, the message is logged unprefixed.
         traceText = "(" + this.script_.getName()
                   + ":" + ((lineNumber == null) ? "null" : lineNumber)
                   + ") "
                   + message;
      }
      return traceText;
   }

   private FulScriptControl scriptControl_ = null;
   private Script script_ = null;
   
   
}
