/*
 * Collects per-label elapsed-time statistics from instrumented code and renders them as a text
 * table. Callers bracket work with start and stop on the shared singleton. Each thread keeps a
 * stack of start times per label, and stop pops the latest one and folds the elapsed milliseconds
 * into a running average for that label. The per-thread and per-label maps are only touched while
 * a first-come first-served mutex is held, by start, stop, dump and reset. The enabled flag is
 * read before that lock is taken, so start and stop return at once while tracing is off.
 */
package com.syrerio.pf.common.perf;

import com.syrerio.pf.common.args.APfArg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A singleton class that collects performance statistics from the instrumented
 * components.
 */
public class PsPerfTraceManager
{
	private static final String			COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Example Corp\n" +
	"5698-TKS\n" +
	"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String CLASS_NAME = "PsPerfTraceManager";
	/**
	 * Volatile so that the unsynchronized null check in getSingleton sees a fully built instance
	 * once allocateSingleton has published it.
	 */
	private static volatile PsPerfTraceManager 	theSingleton_ = null;
	/**
	 * Maps each Thread to its EPsThreadAccount; created lazily, and stop removes a thread's entry
	 * once that thread has no open trace points.
	 */
	private Map							threadAccountMap_ = null;
	/**
	 * Set at construction from the system property, then flipped by enable and disable without
	 * taking the mutex.
	 */
	private boolean						tracingEnabled_ = false;
	/**
	 * Maps each label to its EPsTracePointAccount; reset drops the whole map, and
	 * getTracePointAccountMap recreates it empty on next use.
	 */
	private Map							tracePointMap_ = null;
	private EPsFIFOMutex				fifoLock_ = null;
	private static final boolean DEBUG = true;

	/**
	 * Only the presence of this property is checked; its value is ignored.
	 */
	private final static String PERF_TRACE_ON_PROPERTY = "com.syrerio.pf.PerfTraceOn";

/**
 * A data object to hold thread specific data within the performance monitor.
 * It contains the Thread object and a Map object that in turn maintains a stack
 * of start trace calls for each trace point for the thread.
 */
private final class EPsThreadAccount
{
    private static final String COPYRIGHT = "\n\n" +
    	"Licensed Materials - Property of Example Corp\n" +
    	"5698-TKS\n" +
    	"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication, or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "EPsThreadAccount";
    private Thread aThread_ = null;
    /**
     * Maps a label to a list used as a stack of start timestamps, holding only the starts this
     * thread has not yet stopped.
     */
    private Map tracePointMap_ = null;

	private EPsThreadAccount(Thread aThread)
	{
	    aThread_ = aThread;
	}

	/**
	 * Creates and registers an empty list for a label seen for the first time, so the caller
	 * always gets a list that is already in the map.
	 */
	private List getStartTimeList(String tracePointLabel)
	{
		Map tracePointMap = getTracePointMap();
		List aList = (List) tracePointMap.get(tracePointLabel);
		if (aList == null)
		{
			aList = new ArrayList(5);
			tracePointMap.put(tracePointLabel, aList);
		}
		return aList;
	}

	private Thread getThread()
	{
		return aThread_;
	}

	private Map getTracePointMap()
	{
		if (tracePointMap_ == null)
		{
			tracePointMap_ = new HashMap();
		}
		return tracePointMap_;
	}

	/**
	 * Pushes the current time onto the label's stack; the result is always true.
	 */
	private boolean handleStartTracePoint(String tracePointLabel)
	{
		long time = System.currentTimeMillis();
		List startList = getStartTimeList(tracePointLabel);
		startList.add(new Long(time));
		return true;
	}

	/**
	 * Pops the most recent start so that nested starts of one label pair with stops
	 * innermost-first. Example: starts at 100 and 150, then stops at 170 and 200, log 20 and then
	 * 100. A stop with no matching start logs nothing. Returns true when this thread has no open
	 * labels left, which tells stop to drop the account.
	 */
	private boolean handleStopTracePoint(String tracePointLabel)
	{
		boolean threadAccountRemoved = false;
		long endTime = System.currentTimeMillis();
		List startTimeList = getStartTimeList(tracePointLabel);
		int startTimeListSize = startTimeList.size();
		if (startTimeListSize > 0)
		{
			long startTime = ((Long) startTimeList.remove(startTimeListSize-1)).longValue();
			long elapsedTime = endTime - startTime;
			PsPerfTraceManager.this.log(tracePointLabel, elapsedTime);
		}

		// An empty stack is removed, including one just created by getStartTimeList for an
		// unmatched stop, so the map holds only labels with open starts.
		if (startTimeList.size() == 0)
		{
			Map tracePointMap = getTracePointMap();
			tracePointMap.remove(tracePointLabel);
			if (tracePointMap.size() == 0)
			{
				threadAccountRemoved = true;
			}
		}
		return threadAccountRemoved;
	}

}

	/**
	 * Mutex that hands the lock to waiting threads in arrival order; nbrAcquires_ is 1 while held
	 * and 0 while free.
	 */
	private final class EPsFIFOMutex
	{
    	private static final String COPYRIGHT = "\n\n" +
    		"Licensed Materials - Property of Example Corp\n" +
    		"5698-TKS\n" +
    		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    		"US Government Users Restricted Rights - Use, duplication, or\n" +
    		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
		private static final String CLASS_NAME = "EPsFIFOMutex";
		private int nbrAcquires_ = 0;
		/**
		 * Queue of one-element flag arrays, one per waiting thread; the head belongs to the next
		 * thread to receive the lock.
		 */
		private final List waitingThreadMonitors_ = new ArrayList();

		private EPsFIFOMutex(Object monitor)
		{
		}

		public void acquire()
		{
			boolean[] monitor = new boolean[1];
			// The waiter holds its own monitor from before it is queued until wait() releases it,
			// so release cannot set and notify the flag before the thread is waiting; the flag
			// loop also absorbs spurious wakeups.
			synchronized (monitor)
			{
				synchronized (this)
				{
					// The lock is taken directly only when it is free and no one is queued, so a
					// newcomer cannot overtake threads already waiting.
					if ((waitingThreadMonitors_.size() == 0) && (nbrAcquires_ == 0))
					{
						nbrAcquires_++;
						return;
					}
					else
					{
						waitingThreadMonitors_.add(monitor);
					}
				}
				while (!monitor[0])
				{
					try
					{
						// Interrupts are swallowed and the loop waits again, so acquire returns
						// only once the lock has been handed over.
						monitor.wait();
					}
					catch (InterruptedException ie)
					{
					}
				}
			}
		}

		/**
		 * Ownership passes straight to the head waiter: the decrement and re-increment leave the
		 * count at 1, so the lock never looks free between owners; with no waiters it drops to 0.
		 */
		private synchronized void release()
		{
			nbrAcquires_--;
			if (waitingThreadMonitors_.size() > 0)
			{
				boolean[] monitor = (boolean[]) waitingThreadMonitors_.get(0);
				waitingThreadMonitors_.remove(0);
				synchronized (monitor)
				{
					monitor[0] = true;
					monitor.notify();
				}
				nbrAcquires_++;
			}
		}
	}

    /**
     * Running statistics for one label: how many intervals were logged and their integer average
     * in milliseconds.
     */
    private final class EPsTracePointAccount
    {
    	private static final String COPYRIGHT = "\n\n" +
    		"Licensed Materials - Property of Example Corp\n" +
    		"5698-TKS\n" +
    		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    		"US Government Users Restricted Rights - Use, duplication, or\n" +
    		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    	private static final String CLASS_NAME = "EPsTracePointAccount";
        private long nbrInvocations_ = 0;
        private long averageElapsedTime_ = 0;

        private long getAverageElapsedTime()
        {
            return averageElapsedTime_;
        }

        private long getNbrInvocations()
        {
            return nbrInvocations_;
        }

        private void setAverageElapsedTime(long averageElapsedTime)
        {
            averageElapsedTime_ = averageElapsedTime;
        }

        private void setNbrInvocations(long nbrInvocations)
        {
            nbrInvocations_ = nbrInvocations;
        }

    }

	/** PsPerfTraceManager should only be instantiated once.
	 *    */

	private PsPerfTraceManager()
	{
		fifoLock_ = new EPsFIFOMutex(null);
		if (System.getProperty(PERF_TRACE_ON_PROPERTY) != null)
		{
			tracingEnabled_ = true;
		}
	}

	/**
	 * Synchronized with a null recheck so that concurrent first callers create only one instance.
	 */
	private static synchronized void allocateSingleton()
	{
		if (theSingleton_ == null)
		{
			theSingleton_ = new PsPerfTraceManager();
		}
	}

	/** Disables performance tracing.
      * @return The performance tracing status. */
	public String disable()
	{
		String enabledStatus;
	    String disabled = "Performance tracing disabled.";

	    if (tracingEnabled_ == false)
	    {
			enabledStatus = "Performance tracing already disabled.";
		}
		else
		{
			tracingEnabled_ = false;
			enabledStatus = disabled;
		}
		return enabledStatus;
	}

	/** Dump the performance data in a human-readable form.
      * @return The performance data in a human-readable form. */
	public String dump()
	{
		// Makes two passes over the statistics under the mutex. The first sizes the columns from
		// headers and values and counts labels with at least one invocation. The second prints the
		// header rows, a dashed rule and one row per label.
		StringBuffer buf = new StringBuffer(200);
		String curLine;
		try
		{

			fifoLock_.acquire();
			int nbrTracePointsExecuted = 0;

			// Determine column widths
			String [] col1Strs = {"", "Tracepoint", "Label"};
			String [] col2Strs = {"Average", "ElapsedTime", "[milli]"};
			String [] col3Strs = {"", "Number", "Invocations"};
			int width1 = 0;
			int width2 = 0;
			int width3 = 0;
			{
				// The headers set minimum widths of 10, 11 and 11 characters.
				for (int i=0; i<col1Strs.length; i++)
				{
					if (col1Strs[i].length() > width1) {width1 = col1Strs[i].length();}
					if (col2Strs[i].length() > width2) {width2 = col2Strs[i].length();}
					if (col3Strs[i].length() > width3) {width3 = col3Strs[i].length();}
				}
				EPsTracePointAccount anEPsTPA = null;
				Map aTpAcctMap = getTracePointAccountMap();
				Set keySet = aTpAcctMap.keySet();
				synchronized (keySet)
				{
					for (Iterator it=keySet.iterator(); it.hasNext(); )
					{
						String aLabel = (String) it.next();
						anEPsTPA = (EPsTracePointAccount) aTpAcctMap.get(aLabel);
						int labelLen;
						if ((labelLen = aLabel.length()) > width1) {width1 = labelLen;}
						int averageElapsedTime;
						if ((averageElapsedTime = String.valueOf(anEPsTPA.getAverageElapsedTime()).length()) > width2) {width2 = averageElapsedTime;}
						anEPsTPA.getNbrInvocations();
						int nbrInvocations;
						if ((nbrInvocations=String.valueOf(anEPsTPA.getNbrInvocations()).length()) > width3) {width3 = nbrInvocations;}
						// Accounts are created only by log, which always sets a count of at least
						// 1, so an empty map yields no table and dump returns an empty string.
						if (anEPsTPA.getNbrInvocations() > 0)
						{
							nbrTracePointsExecuted ++;
						}
					}
				}
			}
			if (nbrTracePointsExecuted > 0)
			{
				buf.append(
					"\n---------------------------------------------------" +
					"\nPerformance Statistics For Each Measured Tracepoint" + "\n");
				StringBuffer col1Buf = null;
				StringBuffer col2Buf = null;
				StringBuffer col3Buf = null;
				String col1Str;
				String col2Str;
				String col3Str;
				for (int i=0; i<col1Strs.length; i++)
				{
					col1Buf = new StringBuffer(col1Strs[i]);
					col1Buf = APfArg.padToWidth(col1Buf, width1);
					col1Str = col1Buf.toString();

					col2Buf = new StringBuffer(col2Strs[i]);
					col2Buf = APfArg.padToWidth(col2Buf, width2);
					col2Str = col2Buf.toString();

					col3Buf = new StringBuffer(col3Strs[i]);
					col3Buf = APfArg.padToWidth(col3Buf, width3);
					col3Str = col3Buf.toString();

					buf.append("\n" + col1Str + " " + col2Str + " " + col3Str);
				}
				// The rule spans the three widths plus two separating spaces, which sit at width1
				// and width1+width2+1. Example: widths 10, 11 and 11 give 34 characters with
				// spaces at 10 and 22.
				int bufferLen = width1+width2+width3+2;
				char [] ca = new char[bufferLen];
				for (int i=0; i<bufferLen; i++)
				{
					ca[i] = '-';
				}
				ca[width1] = ' ';
				ca[width1+width2+1] = ' ';
				buf.append("\n" + new String(ca));

				EPsTracePointAccount anEPsACct = null;
				Map aTpAcctMap = getTracePointAccountMap();
				Set keySet = aTpAcctMap.keySet();
				synchronized (keySet)
				{
					// Keys are copied and sorted so that rows appear in label order rather than in
					// HashMap order.
					List keyList = new ArrayList(keySet);
					Collections.sort(keyList);
					for (Iterator i=keyList.iterator(); i.hasNext(); )
					{
						String aLabel = (String) i.next();
						anEPsACct = (EPsTracePointAccount) aTpAcctMap.get(aLabel);
						col1Buf = new StringBuffer(aLabel);
						col1Buf = APfArg.padToWidth(col1Buf, width1);
						col1Str = col1Buf.toString();

						String averageElapsedTime = String.valueOf(anEPsACct.getAverageElapsedTime());
						col2Buf = new StringBuffer(averageElapsedTime);
						col2Buf = APfArg.padToWidth(col2Buf, width2);
						col2Str = col2Buf.toString();

						String nbrInvocations = String.valueOf(anEPsACct.getNbrInvocations());
						col3Buf = new StringBuffer(nbrInvocations);
						col3Buf = APfArg.padToWidth(col3Buf, width3);
						col3Str = col3Buf.toString();
						buf.append("\n" + col1Str + " " + col2Str + " " + col3Str);
					}
				}
			}
		}
		finally
		{
			// Released in finally so that an exception while formatting cannot leave the mutex
			// held.
			fifoLock_.release();
		}
		return new String(buf);
	}
	/** Enables performance tracing.
      * @return The performance tracing status. */
	public String enable()
	{
		String enabledStatus;
	    String enabled = "Performance tracing enabled.";

		if (tracingEnabled_ == true)
		{
			enabledStatus = "Performance tracing already enabled.";
		}
		else
		{
			tracingEnabled_ = true;
			enabledStatus = enabled;
		}
		return enabledStatus;
	}

	/** Returns the single instance of PsPerfTraceManager. @return The single instance
      * of PsPerfTraceManager. This single instance is used to collect the performance tracing
      * statistics (trace point instrumentation data) produced by the instrumented classes. */

	public static PsPerfTraceManager getSingleton()
	{
	   	// Unsynchronized fast path; only callers that find no instance yet go through
	   	// allocateSingleton.
	   	if (theSingleton_ == null)
		{
			allocateSingleton();
		}
		return theSingleton_;
	}

	/**
	 * Creates the account for a thread on its first start or stop and stores it in the map.
	 */
	private EPsThreadAccount getThreadAccount(Thread aThread)
	{
		Map tAcctMap = getThreadAccountMap();
		EPsThreadAccount tAcct = (EPsThreadAccount) tAcctMap.get(aThread);
		if (tAcct == null)
		{
			tAcct = new EPsThreadAccount(aThread);
			tAcctMap.put(aThread, tAcct);
		}
		return tAcct;
	}

	private Map getThreadAccountMap()
	{
		if (threadAccountMap_ == null)
		{
			threadAccountMap_ = new HashMap();
		}
		return threadAccountMap_;
	}

	private EPsTracePointAccount getTracePointAccount(String tracePointLabel)
	{
		Map tpAcctMap = getTracePointAccountMap();
		EPsTracePointAccount tpAcct = (EPsTracePointAccount) tpAcctMap.get(tracePointLabel);
		if (tpAcct == null)
		{
			tpAcct = new EPsTracePointAccount();
			tpAcctMap.put(tracePointLabel, tpAcct);
		}
		return tpAcct;
	}

	private Map getTracePointAccountMap()
	{
		if (tracePointMap_ == null)
		{
			tracePointMap_ = new HashMap();
		}
		return tracePointMap_;
	}

	/** Is performance tracing enabled.
      * @return Returns 'Performance tracing enabled.' if performance tracing is enabled.  Otherwise
      * the method returns 'Performance tracing disabled.' */
	public String isEnabled()
	{
	    String disabled = "Performance tracing disabled.";
	    String enabled = "Performance tracing enabled.";
		String enabledStatus = disabled;
		if (tracingEnabled_)
		{
			enabledStatus = enabled;
		}
		return enabledStatus;
	}

	/**
	 * Runs from handleStopTracePoint while the mutex is held. Integer division drops the fraction
	 * at each step, so the stored average can drift below the exact mean. Example: average 10 over
	 * 2 calls plus a new 13 gives (20+13)/3 = 11.
	 */
	private void log(String tracePointLabel, long elapsedTime)
	{
		EPsTracePointAccount tpAcct = getTracePointAccount(tracePointLabel);
		long avgElapTime = tpAcct.getAverageElapsedTime();
		long nbrInv = tpAcct.getNbrInvocations();
		avgElapTime = ((avgElapTime*nbrInv) + elapsedTime) / (nbrInv+1); // Compute the new average elapsed time
		tpAcct.setAverageElapsedTime(avgElapTime);
		tpAcct.setNbrInvocations(nbrInv+1);
	}

	/** Resets the collected performance statistics. */
	public void reset()
	{
		try
		{
			fifoLock_.acquire();

			// Clears all label statistics but keeps the per-thread start stacks, so stops for
			// starts made before the reset are still logged, into a fresh map.
			tracePointMap_ = null;

		}
		finally
		{
			fifoLock_.release();
		}
	}

	/** Reports the start of the instrumented method (tracepoint) specified by <i>tracePointLabel</i>.
      * If performance tracing is not enabled, the method immediately returns.
      * @param tracePointLabel The label of the instrumented trace point.
	  */
	public void start(String tracePointLabel)
	{
		// Checked before acquiring the mutex, so calls made while tracing is off cost no locking.
		if (tracingEnabled_ == false)
		{
			return;
		}
		try
		{
			fifoLock_.acquire();
			EPsThreadAccount tAcct = getThreadAccount(Thread.currentThread());
			tAcct.handleStartTracePoint(tracePointLabel);
		}
		finally
		{
			fifoLock_.release();
		}
	}

	/** Reports the completion of the instrumented method (tracepoint) specified
      * by <i>tracePointLabel</i>.  If performance tracing is not enabled, the method immediately returns.
      * @param tracePointLabel The label of the instrumented trace point.
	  */
	public void stop(String tracePointLabel)
	{
		if (tracingEnabled_ == false)
		{
			return;
		}
		try
		{
			fifoLock_.acquire();
			EPsThreadAccount tAcct = getThreadAccount(Thread.currentThread());
		    boolean threadAccountRemoved =
		       tAcct.handleStopTracePoint(tracePointLabel);
		    // Dropping the thread's entry once it has no open labels keeps the map from holding
		    // threads that have finished tracing.
		    if (threadAccountRemoved)
			{
				getThreadAccountMap().remove(Thread.currentThread());
			}
		}
		finally
		{
			fifoLock_.release();
		}
	}

}
