package com.syrerio.pf.common;

/**
 * This class implements a timer, controlled by starting and stopping. Upon start it
 * enters a loop of waiting TimePeriod milliseconds, and calling the the handler's Run method, which can be
 * the work to be done by the timer. If periodic is false, the timer stops after the
 * runloop has ran. The timer can be stopped in runloop, but it will stop after the 
 * waiting period, so if you are trying to stop a periodic timer, after the initial
 * runloop, you must wait for the time given.
 *
 */


public final class PfTimer {

	/**
	 * Each start() creates a new RunLoop, so a stopped flag set on an old loop never affects the
	 * new one.
	 */
	private class RunLoop implements Runnable{
   
		public RunLoop() {
		}
	
	public void run() {
		// A non-periodic timer makes one pass: it waits once, runs the handler at most once, then
		// exits.
		do{
			try{
			synchronized(this){
				// Nothing ever calls notify on this monitor, so the wait always runs its full
				// period. A period of 0 waits until notified, which never happens. A negative
				// period throws IllegalArgumentException, which is not caught and ends the thread.
				wait(timePeriod_);
			}
			//code to execute of the timer expires
		    	if(!stopped_)
		    		handler_.run();
			}
			catch(InterruptedException ie){
				
			}
			catch(IllegalMonitorStateException imse){
			}
		} 
		while(periodic_&&!stopped_);
	}
  
	/**
	 * This sets only the flag and does not wake the wait, so the loop sees the flag only once its
	 * current wait ends.
	 */
	public void setStopped(boolean toStop) {
	     synchronized( this ) {
	       stopped_ = toStop;
	     }
	   }

  
	private boolean stopped_ = false;
	}

	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final String CLASS_NAME = "PfTimer";

	//**************************************************************************
	//  P u b l i c   W e l l - K n o w n   C o n s t a n t s
	//**************************************************************************

	public static final int PFTIMER_SECOND = 1000;
	public static final int PFTIMER_MINUTE = 60 * PFTIMER_SECOND;

	//**************************************************************************
	//  F i e l d s
	//**************************************************************************

	private long timePeriod_ = 0;
	private boolean periodic_ = false;
	private Runnable handler_ = null;
	private RunLoop runloop_ = null;
	private Thread th_ = null;

	/**
	 * Constructor. Sets the time until the timer calls the handler and whether the timer
	 * starts the handler after every interval or just the first,
	 * and the handler to run after x time. 
	 * @param setPeriod_ - number of milliseconds to wait for the handler to be called.
	 * @param pd - true  - the handler is called every setPeriod_ milliseconds. 
	 * false - the handler is called only once in setPeriod_ milliseconds after the 
	 * start is called.
	 * @param hndlr_ - object to call the run() of within the timer thread.
	 */
	public PfTimer(long setPeriod_, boolean pd, Runnable hndlr_) {
		this.timePeriod_ = setPeriod_;
		this.periodic_ = pd;
		this.handler_ = hndlr_;
	}//end of constructor

	/**
	 * This method starts a timer thread. If periodic is true, it continues to 
	 * call the handler's run every timePeriod_ milliseconds until stop is called.
	 */
	public void start() {
		// The old thread is only flagged, not joined, so it may still be waiting when the new one
		// starts.
		if(th_!=null)
			stop(); //stop a running timer before restarting
		runloop_ = new RunLoop();
		// The handler runs on this thread, not the caller's. A RuntimeException from the handler
		// ends the loop. The thread inherits daemon status from the thread that calls start().
		th_ = new Thread( runloop_ );
		th_.start();
	}//end start
	
	/**
	 * This method sets the runloop's stopped_ field to true, and sets references 
	 * of th_ and runloop_ to null. The runloop is not woken up: it must complete
	 * its wait and then recognize that the stopped_ boolean is true, and exit.
	 * Stops and re-starts in similar time intervals can therefore lead to the
	 * old thread still waiting at the same time as the new thread.
	 */
	public void stop()
	{
		if(th_!=null)
		{
			// A flagged loop finishes its wait, skips the handler, then exits.
			runloop_.setStopped(true);
        runloop_ = null;
        th_ = null;
		}//end of if th_ not null
	}//end stop
	
}//end PfTimer class
