package com.syrerio.pf.common.tm;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfCancellable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.util.Collections;
import java.util.Vector;

/**
 * A schedule work engine that allows individual {@link java.lang.Runnable} objects to be
 * scheduled for execution in the future.  All scheduled work is run on a single dedicated
 * thread.  This means that the specific Runnable objects <b>must</b> be able to run quickly
 * to ensure timely execution of other scheduled work.  Use the creation of your own Thread
 * to execute longer running work.
 */
public final class PfWorkScheduler implements IPfConstants, IPfRASConstants
  {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/////////////////////////////////////////
	//RAS constants
	/////////////////////////////////////////
	private static final String
		RAS_CLASS_NAME = "PfWorkScheduler",

		RAS_CTOR = "PfWorkScheduler",
		RAS_DESTROY = "destroy()",
		RAS_SCHED = "schedule(Runnable,long)",
		RAS_SCHED_REC = "scheduleRecurring(Runnable,long,boolean)",
		RAS_CANCEL = "cancel(IPfCancellable)";


	/**
	 * Contains the work that needs to be performed at some scheduled time (or periodically).  Once work
	 * is due, it is removed from this list (unless it is recurring and then it is
	 * rescheduled). When using this list to determine the next Work object to be scheduled,
	 * this collection should be synchronized against.
	 */
	Vector scheduledWork_ = null;

	/**
	 * An object used to notify threads waiting on this object.
	 */
	Object waitForWork_ = null;

	/**
	 * Created once per scheduler; runs all scheduled work on thread_.
	 */
	NPfScheduleServicingLoop schedulingLoop_ = null;
	PfCrashsafeThread thread_ = null;

	//========================================================================
	//
	//		Constructors
	//
	//========================================================================
	/**
	 * Creates the scheduler and starts the thread that services the scheduled work.
	 */
	public PfWorkScheduler()
	  {
		super();

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18560L) )
			PfTmLoggers.Trace.entry( 18560L, RAS_CLASS_NAME, RAS_CTOR );

		// 20 is only the starting capacity; the Vector grows as work is added.
		scheduledWork_ = new Vector(20);
		// Both the loop and schedule() lock this monitor, so it must exist before the thread
		// starts.
		waitForWork_ = new Object();

		schedulingLoop_ = new NPfScheduleServicingLoop();
		thread_ = new PfCrashsafeThread(schedulingLoop_);
		// All fields are assigned before start(), so the new thread sees them.
		thread_.start();

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18688L) )
			PfTmLoggers.Trace.exit( 18688L, RAS_CLASS_NAME, RAS_CTOR );
	  }


	//========================================================================
	//
	//		Instance Methods
	//
	//========================================================================
	/**
	 * Adds a unit of work to the scheduler.
	 * @param work - the work object that is to be scheduled
	 */
	private void add( NPfWork work )
	  {
		scheduledWork_.add( work );
	  }


	/**
	 * Cancels the work that was associated with this cancellable.
	 */
	public void cancel( IPfCancellable cancellable )
	  {
		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L) )
			PfTmLoggers.Trace.entry( 16512L, RAS_CLASS_NAME, RAS_CANCEL, cancellable );

		// Marks the work cancelled and takes it off the schedule. If the work is already running,
		// that run is not stopped.
		cancellable.cancel();

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L) )
			PfTmLoggers.Trace.exit( 16640L, RAS_CLASS_NAME, RAS_CANCEL );
	  }


	/**
	 * Notifies the schedule servicing thread to complete.
	 */
	public void destroy()
	  {
		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20608L) )
			PfTmLoggers.Trace.entry( 20608L, RAS_CLASS_NAME, RAS_DESTROY );

		// The loop is told to finish before the fields are cleared. After destroy, schedule() and
		// cancel() must not be called on this scheduler.
		schedulingLoop_.destroy();
		waitForWork_ = null;
		scheduledWork_ = null;
		schedulingLoop_ = null;
		thread_ = null;

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 20736L) )
			PfTmLoggers.Trace.exit( 20736L, RAS_CLASS_NAME, RAS_DESTROY );
	  }


	/**
	 * Just for testing purposes is this class.  Here is how it works.
	 * <ul>
	 *   <li>Schedule a work entry to run immediately and every 2 seconds after.</li>
	 *   <li>Schedule a work entry to run 10 seconds from right now (single shot)</li>
	 *   <li>Sleep for 10 secs (while the recurring and single shot occur at the same time)</li>
	 *   <li>Cancel the recurring workflow</li>
	 *   <li>Sleep for another 10 secs showing that the other work isn't executed</li>
	 * </ul>
	 */
	public static void main( String[] args )
	  {
		//// Create the work scheduler
		PfWorkScheduler wfs = new PfWorkScheduler();

		//// Just to show when things started
		System.out.println( "Start time = " + System.currentTimeMillis() );

		//// Schedule a recurring task ...showing that once it is canceled that no more work is scheduled.
		IPfCancellable cancellable = wfs.scheduleRecurring( new RunnableWithString( "Recurring: " ), 2000, true );

		//// Schedule a single shot
		System.out.println( "Single shot for 10 secs after start" );
		// Due at the same moment the main thread wakes from its 10 second sleep.
		wfs.schedule( new RunnableWithString( "SingleShot: " ), 10000 );

		//// Sleep the thread
		try{ Thread.currentThread().sleep( 10000 ); } catch( java.lang.InterruptedException ix ) {};

		//// Cancel all work that was associated with the cancellable
		cancellable.cancel();

		System.out.println( "All of the recurring entries should be dead\nSleeping for 10 more secs" );
		//// Sleep the thread again
		try{ Thread.currentThread().sleep( 10000 ); } catch( java.lang.InterruptedException ix ) {};

		//// Destroy the framework
		wfs.destroy();
	  }


	/**
	 * Peeks at the next scheduled object, which is the one with the earliest scheduled time,
	 * without removing it.  Returns null if no work is scheduled.
	 */
	private NPfWork peekNextScheduledWork()
	{
		NPfWork next = null;

		// The list is searched under its own lock, so no add or remove can change it during the
		// scan.
		synchronized( scheduledWork_ )
		{

			// Collections.min throws NoSuchElementException on an empty collection, so an empty
			// list yields null instead.
			if( scheduledWork_.size() > 0 )
			{
				// The list is unsorted; each peek scans every entry for the earliest time.
				next = (NPfWork) Collections.min( scheduledWork_ );
			}

		}

		return next;
	}


	/**
	 * Removes the work associated with this cancellable from this scheduler.
	 *
	 */
	private void remove( IPfCancellable cancellable )
	  {
		// Removal uses identity, because NPfWork does not override equals. Work that has already
		// run, or was never listed, is left alone.
		scheduledWork_.remove( cancellable );
	  }


	/**
	 * Removes and returns the work with the earliest scheduled time, using a peek
	 * followed by a remove.
	 */
	private NPfWork removeNextScheduledWork()
	  {
		NPfWork next = null;

		// The peek and remove share one lock, so the item removed is the one just found to be
		// earliest. The nested lock in peek is the same monitor and is re-entered. When the list
		// is empty, remove(null) does nothing and null is returned.
		synchronized( scheduledWork_ )
		  {
			next = peekNextScheduledWork();
			scheduledWork_.remove(next);
		  }

			return next;
	  }


	/**
	 * Schedules a task to run in the future.
	 * @param  future - the delay in millis after which the object should be run
	 * @param  runnable - the work object that will be executed at the specified time.  The framework
	 *         doesn't guarantee the precision of when the work will be executed.  Depending
	 *         on the size of the work due to run at that time, it is possible that the work
	 *         will be executed a little bit after the requested time.
	 * @return an object which can be used to cancel the work.
	 * @throws AssertionViolatedException if the future is < 0
	 */
	public IPfCancellable schedule( Runnable runnable, long future )
	  {
		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L) )
			PfTmLoggers.Trace.entry( 16512L, RAS_CLASS_NAME, RAS_SCHED, runnable, new Long(future) );

		// Zero is allowed and means the work is due as soon as the loop checks. The -1 period
		// makes it one-shot, because isRecurring() needs a period > 0.
		PfAssert.isTrue( future > -1, "The delay must be > -1" );
		IPfCancellable cancellable = schedule( runnable, future, -1 );

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L) )
			PfTmLoggers.Trace.exit( 16640L, RAS_CLASS_NAME, RAS_SCHED );

		return cancellable;
	  }


	/**
	 * Schedules a task to run in the future periodically.  The Runnable object will continue to be run
	 * until the work is canceled.
	 * @param period - the number of millis between executions of the thread.  Currently, this value
	 *   needs to be > 0.  There really isn't any reason to schedule a recurring event with no cycle
	 *   time.
	 * @param runnable - the work object that will be execsuted at the specified time.  The framework
	 *        doesn't guarantee the precision of when the work will be executed.  Depending
	 *        on the size of the work due to run at that time, it is possible that the work
	 *        will be executed a little bit after the requested time.
	 * @param runImmediately - if true, the runnable is scheduled to run immediately on the scheduling
	 *   thread.  Otherwise, the work will not be run for "period" milliseconds.
	 * @return an object which can be used to cancel the work.
	 * @throws AssertionViolatedException if period is <= 0
	 */
	public IPfCancellable scheduleRecurring( Runnable runnable, long period, boolean runImmediately )
	  {		
		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L) )
			PfTmLoggers.Trace.entry( 16512L, RAS_CLASS_NAME, RAS_SCHED_REC, new Object[] {runnable, new Long(period), new Boolean(runImmediately)} );

		// A period of zero or less would make the work run only once, because isRecurring() needs
		// a period > 0.
		PfAssert.isTrue( period > 0, "The period must be > 0" );
		// Example: with period 2000 and runImmediately true, the first run is due now. After that,
		// each run is due 2000 ms after the loop picks up the previous one.
		IPfCancellable cancellable = schedule( runnable, runImmediately ? 0 : period, period );

		if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L) )
			PfTmLoggers.Trace.exit( 16640L, RAS_CLASS_NAME, RAS_SCHED_REC );

		return cancellable;
	  }


	/**
	 * Creates a schedule Work object and adds it to the schedule.
	 *
	 */
	private IPfCancellable schedule( Runnable runnable, long future, long period )
	  {
		// Converts the relative delay into an absolute time. Example: a future of 500 at time
		// 10000 gives 10500.
		long scheduledTime = System.currentTimeMillis() + future;
		NPfWork work = new NPfWork( runnable, scheduledTime, period );
		// The work is added before the notify, so a woken loop finds it on its next peek.
		add( work );

		synchronized( waitForWork_ )
		  {
			//Wake up anyone waiting for more scheduled work
			waitForWork_.notify();
		  }

		// The work object itself is the cancellable handed back to the caller.
		return work;
	  }


	//========================================================================
	//
	//		Inner Classes
	//		--
	//========================================================================
	/**
	 * Services the scheduled work on the scheduler thread.  This thread waits until the
	 * next scheduled work is due and then runs it.  When new work is scheduled, this thread is
	 * notified so that it can recheck which work is due next.
	 */
	private class NPfScheduleServicingLoop implements Runnable
		{
		//========================================================================
		//
		//		Constants
		//
		//========================================================================
		private static final String
			RAS_CLASS_NAME = "NPfScheduleServicingLoop",
			RAS_RUN = "run()",
			RAS_DESTROY = "destroy()";


		//========================================================================
		//
		//		Instance Variables
		//
		//========================================================================
		private volatile boolean finished_ = false;


		//========================================================================
		//
		//		Private
		//
		//========================================================================
		/**
		 * Calling destroy will kill the scheduler and free up any resources that were associated
		 * with the type.  All data that wasn't processed and which was contained within
		 * this type will be lost.  No attempt to run things before tossing this type will be
		 * made.
		 */
		private void destroy()
		  {
			if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 12416L) )
				PfTmLoggers.Trace.text( 12416L, RAS_CLASS_NAME, RAS_DESTROY, "thread ending" );

			// The flag is set before the notify, so the woken loop sees it and returns.
			finished_ = true;

			//Signal the waiting thread.
			synchronized( waitForWork_ )
			  {
				waitForWork_.notify();
			  }

			if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 12544L) )
				PfTmLoggers.Trace.text( 12544L, RAS_CLASS_NAME, RAS_DESTROY, "thread ending" );
		  }


		/**
		 * Entry point for this thread.
		 */
		public void run()
		  {
			NPfWork next = null;
			final Object waitForWork = waitForWork_;

			while( ! finished_ )
			  {
				//---------------Critical section while looking through the scheduled pile of work-------
				synchronized( waitForWork )
				  {
					// The loop holds the waitForWork_ monitor until it has due work. wait()
					// releases the monitor, so schedule() and destroy() can notify.
					while( next == null )
					  {
						if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 17408L) )
							PfTmLoggers.Trace.text( 17408L, RAS_CLASS_NAME, RAS_RUN, "Checking for schedule work to run" );

						// Exit this synchronized block and multiple loops gracefully.
						// If we were destroyed, then exit immediately.
						if ( finished_ )
							return;

						//If there is any work scheduled, find out when the next
						//expiration occurs according to the scheduled work.
						next = peekNextScheduledWork();

						// With nothing scheduled, the loop waits with no timeout. Only schedule()
						// or destroy() wakes it.
						if ( next == null )
						  {
							//If there isn't any scheduled work, wait until something shows up.
							try
								{
									//we could be notified before the completion of this sleep.
									//when we awake, we try to find the next shortest schedule.
									waitForWork.wait();
								}
							catch( java.lang.InterruptedException ix ){}
						  }
						else
						  {
							//Find out how long until we expire this schedule
							long current = System.currentTimeMillis();
							long scheduled = next.getSchedule();

							//Time to run the next scheduled job
							if( scheduled <= current )
							{
								//For the non recurring work, run the task and then forget about it.
								//For the recurring work, just alter the schedule and stick it back in.
	
								//Lock the list while checking whether the work was cancelled and
								//taking it off the schedule.
								synchronized( scheduledWork_ )
								  {
									// Cancelled work is normally removed by cancel(). Setting next
									// to null makes the loop look again.
									if( next.isCancelled() )
											next = null;
									else
									{
										// The loop takes the current earliest entry, which
										// replaces the reference it peeked.
										next = removeNextScheduledWork();
										if( next.isRecurring() )
										{
											// The next time is computed before this run, from the
											// moment the work is picked up. Example: due at 1000,
											// picked at 1030, period 2000 gives 3030.
											next.setSchedule( System.currentTimeMillis() + next.getPeriod() );
											add( next );
										  }
									  }
								  }
							}
							else
							{
								//Didn't find anything to run..just wait a bit for something to go by.
								next = null;

								//Wait until the next work is due.
								try
									{
										//we could be notified before the completion of this sleep.
										//when we awake, we try to find the next shortest schedule.
										waitForWork.wait( scheduled-current );
									}
								catch( java.lang.InterruptedException ix ){}
							}
						  }
					  }									//end while next==null

				}									//end synchronized( waitForWork_ )



				//------------And now running the scheduled work..------------------
				if( PfTmLoggers.Trace.isLogging() && PfisLoggable.isLoggable( PfTmLoggers.Trace, 17408L) )
								PfTmLoggers.Trace.text( 17408L, RAS_CLASS_NAME, RAS_RUN,
											"Running work scheduled for " + next.getSchedule() + " at " + System.currentTimeMillis() );

				// Work runs outside the monitor, so schedule() can notify without waiting for it.
				// An exception thrown by the work leaves this run method.
				next.run();
				next = null;
			  }								//end while not finished
		}								//end run()
	}								//end class



	/**
	 * A type to hold the schedule for a unit of work.  This could
	 * be a one shot execution or recurring.
	 */
	private class NPfWork implements Comparable, Runnable, IPfCancellable
	  {
		private Runnable runnable_;
		private long scheduledTimeToRun_;
		private long period_;		//recurring schedule in millis
		private boolean cancelled_ = false;


		//========================================================================
		//
		//		Constructor
		//
		//========================================================================
		/**
		 * Creates a single pass schedulable piece of work.
		 * @param runnable - the work that needs to be run.
		 * @param scheduledTime - the time (in millis) when the work should be run.
		 */
		private NPfWork( Runnable runnable, long scheduledTime )
		{
			// A period of -1 marks one-shot work.
			this( runnable, scheduledTime, -1 );
		}

		/**
		 * Creates a single pass or recurring schedulable piece of work.
		 * @param runnable - the work that needs to be run.
		 * @param period - <= 0 if this is a one time schedule.  If this event reoccurs, it will reschedule here.
		 */
		private NPfWork( Runnable runnable, long scheduledTime, long period )
		  {
			scheduledTimeToRun_ = scheduledTime;
			runnable_ = runnable;
			period_ = period;
		  }

		//========================================================================
		//
		//		Public (IPfCancellable)
		//
		//========================================================================
		/**
		 * Sets the cancelled flag so that it can be tested later.  If the scheduler is holding on to
		 * this type, it will be removed at that point.  If the scheduler has already removed this
		 * type and is about to schedule it, the instance doesn't guarantee that the unit of work
		 * will be cleaned up before it runs.  This is a race condition.  However, if the object was marked
		 * and this type did manage to get a schdule performed on it, once the schdule completes, the
		 * work will no longer be executed.
		 */
		public void cancel()
		  {
			// The flag is set first, so work the loop has already removed still skips its runnable
			// in run(). Recurring work that was put back on the list is removed here.
			cancelled_ = true;

			//If the scheduled event is held up within scheduler list, then remove it.
			PfWorkScheduler.this.remove( this );
		  }


		//========================================================================
		//
		//		Public (java.lang.Comparable)
		//
		//========================================================================
		/**
		 * Orders the work by its scheduled time.
		 */
		public int compareTo( Object that )
		  {
			//The list needs to order by most expired first.  This makes it easy to
			//peek from the top and possibly remove that one first as it expires.
			long thatTime = ((NPfWork) that).scheduledTimeToRun_;
			// Compares the longs directly, because casting their difference to int could overflow
			// and give the wrong sign.
			return (scheduledTimeToRun_ < thatTime) ? -1 : (scheduledTimeToRun_ == thatTime) ? 0 : 1;
		  }


		//========================================================================
		//
		//		Private
		//
		//========================================================================
		/**
		 * Return the period that the event will be run according to.
		 */
		private long getPeriod() { return period_; }

		/**
		 * Returns the time (in millis) when the event should be run.
		 */
		private long getSchedule()
		{
			return scheduledTimeToRun_;
		}

		/**
		 * Returns true if this work object has been canceled.
		 */
		public boolean isCancelled() { return cancelled_; }

		/**
		 * Returns true if this work object should be rescheduld on the next
		 * execution.
		 */
		private boolean isRecurring() { return (period_ > 0); }

		/**
		 * Runs the work unless it has been cancelled.
		 */
		public void run()
		  {
			// Covers work that was cancelled after the loop took it but before it ran.
			if ( ! cancelled_ )
				runnable_.run();
		  }


		/**
		 * Sets the schedule of this work.... used on recurring work so that the
		 * work entry can return to the schedule for the next recurrance.
		 */
		private void setSchedule( long schedule )
		  {
			scheduledTimeToRun_ = schedule;
		  }
	  }



	static class RunnableWithString implements Runnable
	{
		private final String string_;

		RunnableWithString( String string )
		{
			super();
			// The time is appended on each run, so the output shows when each execution happened.
			string_ = string + " Current time = ";
		}

		public void run()
		{
			System.out.println( string_ + System.currentTimeMillis() );
		}
	}
  }
