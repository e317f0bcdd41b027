/*
 * Creates an object from a class name and an argument array. It loads the class with
 * Class.forName, asks a MethodFinder for a constructor matching the arguments, and invokes that
 * constructor with newInstance. An unknown class, a missing constructor or a failing constructor
 * each leave the result null instead of raising an exception. When tracing is enabled, the entry,
 * the shown errors and the returned object are traced.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Constructor;

/**
 * The default Object Factory
 * with the ability to call the constructor.
 */
public class DefaultObjectFactory implements IScriptObjectFactory
{
 private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +                                      
                                         "Example Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Example Corp. 2001. All rights reserved." +
                                         "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                         "\n\n";	
  
 /**
  * Built once by the constructor with a new ClassSmith and the engine callback, then reused by
  * every makeNewObject call.
  */
 private MethodFinder finder_ = null;

 private IScriptHarnessTrace harnessTrace_ = null;
 private IScriptTrace scriptTracer_ = null;
  
 public DefaultObjectFactory(IScriptHarnessTrace harnessTrace_,
                             IScriptTrace scriptTracer_,
			     IScriptEngineCallback engineCallback_)
 {
  this.scriptTracer_ = scriptTracer_;
  this.harnessTrace_ = harnessTrace_;
  this.finder_ = new MethodFinder(harnessTrace_,
                                  scriptTracer_,
				  new ClassSmith(harnessTrace_),
				  engineCallback_);
 }

  public Object makeNewObject(String name_,
                             Object[] parameters_)
  throws ScriptExecutionException
 {
  // Base trace flags. Entry traces use 2|80 = 82, errors use 1|80 = 81, and the result trace uses
  // 4|80 = 84.
  int dwFlags = 80;
  String methodName = "makeNewObject";
    
  Constructor con;
  Object[] parameters;
  Class class_;
  Object newObject = null;
 
  if (harnessTrace_!=null)
  {
   // traceEnabled is checked first, so the parameter array is built only when it will actually be
   // traced.
   if (harnessTrace_.traceEnabled(2|dwFlags,
                                  getClass().getName(),
				  methodName))
   {
    parameters = new Object[2];
    parameters[0] = name_;
    parameters[1] = parameters_;

    harnessTrace_.traceItem(2|dwFlags,
                            getClass().getName(),
			    methodName,
			    parameters);
   }
  }

  // A null name skips creation, and the method returns null after the exit trace.
  if (name_ != null)
  {
   try
   {
    // forName also runs static initializers. Errors other than ClassNotFoundException, such as
    // ExceptionInInitializerError, are not caught here.
    class_ = Class.forName(name_);
   }
   catch (ClassNotFoundException classNotFoundEx)
   {
    class_ = null;

    if (harnessTrace_!=null)
    {
     if (harnessTrace_.traceEnabled(1|dwFlags,
                              getClass().getName(),
			      methodName))
     {
      parameters = new Object[2];
      parameters[0] = classNotFoundEx;
      parameters[1] = new StringBuffer().append("The class ").append(name_).append(" was not found.").toString();
      
      harnessTrace_.traceItem(1|dwFlags,
                              getClass().getName(),
			      methodName,
			      parameters);
     }
    }
   }
   
   if (class_ != null)
   {
    // now we have the class, need to find the 
    // appropriate constructor
    con = finder_.getConstructorForParameters(class_, parameters_);

    // When no constructor matches, newObject stays null and no error trace is written.
    if (con != null)
    {
     // newInstance wraps a constructor's own exception in InvocationTargetException. This catch
     // also takes argument mismatches and abstract classes, and each of these is only traced.
     try
     {
      // got the constructor, now make an instance
      newObject = con.newInstance(parameters_);
     }
     catch (Exception exception)
     {
      if (harnessTrace_!=null)
      {
       if (harnessTrace_.traceEnabled(1|dwFlags,
				      getClass().getName(),
				      methodName))
       {
	parameters = new Object[2];
	parameters[0] = exception;
	parameters[1] = "The instance could not be created.";
      
	harnessTrace_.traceItem(1|dwFlags,
				getClass().getName(),
				methodName,
				parameters);
       }
      }
     }
    }
   }
  }

  if (harnessTrace_!=null)
  {
   if (harnessTrace_.traceEnabled(4|dwFlags,
                                  getClass().getName(),
				  methodName))
   {
    parameters = new Object[1];
    parameters[0] = newObject;
            
    harnessTrace_.traceItem(4|dwFlags,
                            getClass().getName(),
			    methodName,
			    parameters);
   }
  }
  
  // Null on every failure path above, so callers must check the result.
  return newObject;
 }
}
