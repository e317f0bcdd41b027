package com.syrerio.pfdk.scriptharness;

import java.util.Vector;

/**
 * A dedicated thread to run all of the threading
 * jni code.
 */
public class EngineThread implements Runnable
{
 private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
                                         "Example Presentation Services\n" +
                                         "Release 2.2\n" +
                                         "(C) Copyright Example Corp. 2001. All rights reserved." +
                                         "\n\nUS Government Users Restricted Rights - Use, duplication, or" +
                                         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
                                         "\n\n";

 private ScriptHarnessEngine parentHarness_;
 private Object initObject_;
 private String threadIdentifer_ = null;
    
 private Vector vJobs_ = null;
 private boolean bParked_ = false;
 private boolean bTerminateThread_ = false;
 protected IScriptHarnessTrace harnessTrace_ = null;

 public EngineThread(ScriptHarnessEngine parent,
		     Object initObject,
		     IScriptHarnessTrace harnessTrace)
 {
  parentHarness_ = parent;
  initObject_ = initObject;
  harnessTrace_ = harnessTrace;

  vJobs_ = new Vector();
 }

 /**
  * Records this thread's identity before entering nativeThreadRun. Fields are cleared only after
  * that call returns, so they stay set for the whole native run.
  */
 public void run()
 {
  // set the internal thread id
  // to make sure that threading problems
  // don't run rampant
  threadIdentifer_ = Thread.currentThread().toString();
  
  parentHarness_.nativeThreadRun(initObject_);

  // release any circular references
  parentHarness_ = null;
  initObject_ = null;
  harnessTrace_ = null;
  vJobs_ = null;
  threadIdentifer_ = null;
 }    

 /**
  * Determine if this is the nominated dedicated thread to 
  * call the jni methods or not.
  *
  * @return  True if this IS the dedicated thread, false otherwise.
  */  
 public boolean isThisThread()
 {
  // Only meaningful after run has recorded threadIdentifer_.
  return threadIdentifer_.equals(Thread.currentThread().toString());
 }

 /**
  * The caller must hold this object's monitor, as processJobs does. Waits while the queue is empty
  * and no termination is requested. An interrupt is traced and turned into a termination request.
  */
 protected void park()
 {   
  // We were called and no one has 
  // added any more jobs. Let's
  // park ourselves.
  while (vJobs_.size() == 0 && !bTerminateThread_)
  {
   bParked_ = true;

   try
   {
    wait();
   }
   catch (InterruptedException exc)
   {
    // Interrupted within a wait, so terminate
    int dwFlags = 273;
    String methodName = "park";
    
    if (harnessTrace_!=null)
    {
     if (harnessTrace_.traceEnabled(dwFlags,
                                    getClass().getName(),
				    methodName))
     {
      Object[] parameters = new Object[2];
      parameters[0] = exc;
      parameters[1] = "The parked engine thread got interrupted, we are now killing it.";
      
      harnessTrace_.traceItem(dwFlags,
                              getClass().getName(),
			      methodName,
			      parameters);
     }
    }
    
    bTerminateThread_ = true;
   }   
  }

  bParked_ = false;
 }   

 /** 
  * This sub grabs the lock, takes the top
  * job if there are any, and executes it 
  * carefully.
  *
  */
 public void processJobs()
 {  
  while(!bTerminateThread_)
  { 
   EngineJob runJob = null; 
   
   synchronized (this)
   {
    // grab a job to run
    // if there are none, 
    // then park now
    park();

    if (!bTerminateThread_)
    {    
     if (vJobs_.size() > 0)
     {
      // Jobs are taken from the front, so they run in the order they were queued.
      runJob = (EngineJob) vJobs_.remove(0);
     }
    }
   }

   // no synchronization needed here on this object
   if (runJob != null)
   {
    // Running outside this object's monitor lets queueJob add jobs while a job executes.
    runJob.execute();
   }
  }
 }    

 /**
  * The address of the EngineJob object that
  * is to be added to the vector of jobs
  * that are queued up to be run when called
  * the engine wakes up.
  */
 public synchronized void queueJob(EngineJob job)
 {
  vJobs_.add(job);
  
  // A notify is only needed when the thread is waiting in park. Otherwise processJobs sees the job
  // on its next pass.
  if (bParked_)
   notify();
 }    

 /*
  * Set the flag to so that the engine can terminate cleanly.
  */ 
 public void terminate()
 {
  // The notify wakes a parked thread so park rechecks the flag and returns. A job that is already
  // running finishes first.
  bTerminateThread_ = true;
  
  synchronized (this)
  {
   notify();
  }
 }
}
