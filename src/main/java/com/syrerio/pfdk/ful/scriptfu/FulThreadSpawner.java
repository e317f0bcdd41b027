package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.common.external.IPfInvokable;

import java.lang.reflect.Method;

/**
 * Invokes a named method on a target object through the
 * IPfInvokable interface.
 */

public class FulThreadSpawner implements IPfInvokable {

  /**
   * Looks up the named method on the target object.
   */
  public FulThreadSpawner(Object targetObject, String actionMethod,
  		Object[] parameters, Class[] paramTypes) {
  		String methodName = "constructor";
  		long traceFlags = TRACE_METHOD;

      params_ = parameters;
      targetObject_ = targetObject;
      try {
        // getMethod finds only public methods, inherited ones included, and paramTypes must match
        // exactly. On failure the error is logged and targetMethod_ stays null.
        targetMethod_ = targetObject.getClass().getMethod(actionMethod, paramTypes);
      } catch (Exception e) {
        FulScriptFuLog.logException(RAS_CLASS_NAME, methodName, traceFlags,
          "Problem getting target method for: " + actionMethod,
          null, null, e);
      }
  }

  public Object invoke() throws Throwable {
  	Object retVal = null;
  	// If the lookup failed, invoke returns null without calling anything.
  	if (targetMethod_ != null) {
      // params_ must match paramTypes in count and type. Exceptions thrown by the target arrive
      // wrapped in InvocationTargetException.
      retVal = targetMethod_.invoke(targetObject_, params_);
    }
  	return retVal;
  }
  
  /**
   * The method invoked on the target object
   */
  Method targetMethod_ = null;;
  Object targetObject_;
  Object[] params_;
  
// private constants
// trace flag and class name for RAS trace

private static final long  TRACE_METHOD   = 0x4000L;

private static final String RAS_CLASS_NAME = 
	"com.syrerio.pfdk.ful.scriptfu.FulThreadSpawner";

}
