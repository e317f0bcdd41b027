/*
 * Moves one reflective method call from a caller thread to an EngineThread and hands the outcome
 * back. queue runs on the caller's thread: it passes the job to the owner thread and waits on the
 * job's monitor. execute runs on the engine thread: it invokes the method, stores the return value
 * or the InvocationTargetException, sets the completion flag and notifies. queue then rethrows a
 * stored target exception, or else returns returnValue. IllegalAccessException and
 * IllegalArgumentException are only traced, so queue returns without raising anything.
 */
package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The representation of a job that needs to be
 * forwarded to the engine thread for execution.
 */
public class EngineJob
{
 private static final String COPYRIGHT = 
                                         "\n\nLicensed Materials - Property of Example Corp\n" +
                                         "Example Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Example Corp. 2001. All rights reserved." +
                                         "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                         "\n\n";

 /**
  * Completion flag guarded by this job's monitor. queue clears it and execute sets it in finally.
  */
 boolean bJobComplete_ = false;
 /**
  * Result of the last successful invoke; a failed invoke leaves it unchanged.
  */
 Object returnValue = null; 
 EngineThread ownerThread_;
 Object targetObject_;
 Method jobMethod_; 
 Vector parameters_;
 /**
  * Set only when the invoked method itself threw, and cleared at the start of each execute.
  */
 InvocationTargetException targetException_ = null;
 protected IScriptHarnessTrace harnessTrace_ = null;

 public EngineJob(EngineThread owner,
		  Object target,		  
		  Method method,
		  Vector parameters,
		  IScriptHarnessTrace harnessTrace)
 {
  ownerThread_  = owner;
  jobMethod_  = method;
  parameters_ = parameters;
  targetObject_ = target;
  harnessTrace_ = harnessTrace;
 }

 public Object queue() throws InvocationTargetException
 {
  synchronized(this)
  {
   // Cleared before queuing, so a reused job waits for the new run rather than seeing the previous
   // completion.
   bJobComplete_ = false;
   
   // queue the job to the worker thread
   ownerThread_.queueJob(this);

   // The job lock is held across queueJob and into wait. Since execute is synchronized on the same
   // job, it cannot notify before this thread waits, and the loop also absorbs spurious wakeups.
   while (!bJobComplete_) 
   {
    try
    {
     // An interruption is traced and the loop waits again, so queue does not return before the job
     // completes.
     wait();
    }
    catch (InterruptedException exc)
    {
     // The same flag value is used by every error trace in this class.
     int dwFlags = 273;
     String methodName = "queue";
    
     if (harnessTrace_!=null)
     {
      if (harnessTrace_.traceEnabled(dwFlags,
                                     getClass().getName(),
     				     methodName))
      {
       Object[] parameters = new Object[2];
       parameters[0] = exc;
       parameters[1] = "The wait for the queuing thread was interrupted.";
       
       harnessTrace_.traceItem(dwFlags,
                               getClass().getName(),
			       methodName,
			       parameters);
      
      }
     }
    }
   }
  }
  
  // the job is done.
  // throw an exception if needed.

  if (targetException_ != null)
  {
   // A fresh exception is built from the original cause and message, so its stack trace starts in
   // queue on the caller's thread.
   throw new InvocationTargetException(targetException_.getTargetException(),
                                       targetException_.getMessage());
  }

  // execute wrote this under the same job lock that queue reacquired on waking, so the value is
  // visible here.
  return returnValue;
 }
    
 /**
  * Runs on the engine thread. Being synchronized on the job pairs its writes and its notify with
  * queue's wait.
  */
 public synchronized void execute()
 { 
  // Run the method with the provided parameters
  // and target object.
  targetException_ = null;
  
  try
  {
   Object[] parameters = null;
   
   // A null Vector becomes a null array, which Method.invoke accepts for a method with no
   // parameters.
   if (parameters_!= null)
    parameters = parameters_.toArray();
    
   // invoke wraps any exception thrown by the called method in InvocationTargetException. A null
   // target is allowed only for a static method.
   returnValue = jobMethod_.invoke(targetObject_, parameters);
  }
  catch (IllegalAccessException iae)
  {
   // This should never happen.
   int dwFlags = 273;
   String methodName = "execute";

    if (harnessTrace_!=null)
    {
     if (harnessTrace_.traceEnabled(dwFlags,
                                    getClass().getName(),
                                    methodName))
     {
      Object[] parameters = new Object[2];
      parameters[0] = iae;
      parameters[1] = "This is a should not occur case: IllegalAccessException.";

      harnessTrace_.traceItem(dwFlags,
                              getClass().getName(),
                              methodName,
                              parameters);
     }
    }
  }
  catch (IllegalArgumentException iaex)
  {
   // This should never happen.
   int dwFlags = 273;
   String methodName = "execute";
   
    if (harnessTrace_!=null)
    {
     if (harnessTrace_.traceEnabled(dwFlags,
                                    getClass().getName(),
				    methodName))
     {
      Object[] parameters = new Object[2];
      parameters[0] = iaex;
      parameters[1] = "This is a should not occur case: IllegalArgumentException.";
      
      harnessTrace_.traceItem(dwFlags,
                              getClass().getName(),
			      methodName,
			      parameters);
     }
    }
  }
  catch (InvocationTargetException itex)
  {
   // This is the case to catch.
   // This should be returned to the caller.
   int dwFlags = 273;
   String methodName = "execute";

   if (harnessTrace_!=null)
   {
    if (harnessTrace_.traceEnabled(dwFlags,
                                   getClass().getName(),
				   methodName))
    {
     Object[] parameters = new Object[4];
     parameters[0] = itex;
     parameters[1] = new StringBuffer().append("The invoked method (").append(jobMethod_.getName()).append(")").append(" threw an exception.").toString();
     parameters[2] = itex.toString();
     // This is the called method's own throwable, and its message may be null.
     parameters[3] = itex.getTargetException().getMessage();          

     harnessTrace_.traceItem(dwFlags,
                             getClass().getName(),
			     methodName,
			     parameters);
    }
   }
   
   // save the exception in the job to 
   // be rethrown later in the queueing method
   this.targetException_ = itex;
  }
  finally
  {
   // Set in finally, so the waiting caller is released even if invoke throws an unchecked
   // exception not caught above, such as NullPointerException for a null target on an instance
   // method.
   bJobComplete_ = true;
  
   // Wakes the thread waiting in queue, which re-checks bJobComplete_ once it holds the lock
   // again.
   this.notify();
  }
 }
}
