package com.syrerio.pf.ns.util;

import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.PfTimer;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsConfigurationPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs a command on the caller's own thread and, from a periodic timer, interrupts that thread
 * once its timeout has passed. The map of in-progress calls is guarded by this instance's monitor.
 */
public class NsTimedExecutor implements IRecordType
{          
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" +
            "5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP " +
            "Schedule Contract with Acme Corp.\n\n";

   // Local Object definition constants
   private static final String CLASS_NAME = "NsTimedExecutor";

   // Singleton instance
   private static  NsTimedExecutor theSingleton_=null;

   // Our controlling timer periodically interrupt Threads which have exceeded their
   // timeout.
   private PfTimer timer_=null;

   // Our datastructure for caching in progress calls.
   // Keyed by a Thread - value an ENsTimedInvocation
   private Map timedInvocationMap_=null;

   // Method Name Constants
   private static final String executeWithTimeout  = "executeWithTimeout";
   private static final String interruptTimedOutThreads = "interruptTimedOutThreads";
   private static final String register           = "register";
   private static final String deregister         = "deregister";
   private static final String dump               = "dump";
   private static final String main               = "main";

   /**
    * Internal class for containing run time information about Threads which
    * are making timed calls
    */
   private final class ENsTimedInvocation
   {
     // Constant declarations
     private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" +
       "5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved.\n\n" +
       "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP " +
       "Schedule Contract with Acme Corp.\n\n";

      // Local Object definition constants
      private static final String CLASS_NAME = "ENsTimedInvocation";

      // Instance variable definitions
      private Thread aThread_=null;
      private long timeout_; // in ms
      private long startTime_; // in ms
      private Object target_;
      private INsTimedCommand aTimedCommand_;

      /*
       * Constructs a timed invocation object.
       * @param aThread The Thread making the timed method call
       * @param timeout The timeout (in ms) allotted time for the method to succeed
       * @param target The target of the method call
       * @param aTimedCommand An instance of INsTimedCommand
       */
      private ENsTimedInvocation(       final Thread aThread,
                                        final long timeout,
                                        final Object target,
                                        final INsTimedCommand aTimedCommand)
      {
        this.aThread_ = aThread;
        timeout_ = timeout; // in ms
        startTime_ = System.currentTimeMillis(); // in ms
        this.target_ = target;
        this.aTimedCommand_ = aTimedCommand;
      }

      /**
       * @return The Start Time of the method call
       */
      private long getStartTime()
      {        return startTime_;      }

      /**
       * @return The target of the method call
       */
      private Object getTarget()
      {        return target_;      }

      /**
       * @return The Thread making the method call
       */
      private Thread getThread()
      {        return aThread_;      }

      /**
       * @return Returns an instance of INsTimedCommand
       */
      private INsTimedCommand getTimedCommand()
      {        return aTimedCommand_;      }

      /**
       * @return Returns The ms time alloted for this method call to succeed
       */
      private long getTimeout()
      {        return timeout_;        }
   }

    /*
     * Constructs an NsTimedExecutor object creating and initializing
     * our internal data structures.
     */
      private NsTimedExecutor( )
      {
        // The preference period is in seconds and becomes the timer period, e.g. 5 becomes 5000
        // ms. A timed-out thread can be interrupted up to one period after its timeout expires.
        final boolean trcOn = NsUtilRAS.Tracer.isLogging();

        if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,10368L ) )
        {
         NsUtilRAS.Tracer.entry( 10368L, CLASS_NAME, "NsTimedExecutor");
        }

        // Get the user or default preference time for how often the
        // the timer should awaken to check for timed out Threads.
        final long refreshIntervalMS=
          NsConfigurationPreferences.getSingleton().getPlugInInvokeTimerPeriod() * 1000L;

        // Initialize timer.  It periodically checks for timed out Threads
        timer_=new PfTimer(refreshIntervalMS, true, new Runnable()
        {
           // Goes through getSingleton rather than this instance. If a tick fires before
           // allocateSingleton has stored the new instance, the call waits on the class lock until
           // the assignment finishes.
           public void run()
           {   getSingleton().interruptTimedOutThreads();    }
        });
        /*
         * Start the Timer
         */
        timer_.start();

        if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,10496L ) )
        {
         NsUtilRAS.Tracer.exit( 10496L, CLASS_NAME, "NsTimedExecutor" );
        }
      }


   /*
    * This method works to alleviate a race condition of multiple Singleton initialization.
    */
    private static synchronized void allocateSingleton() {
        // Synchronized on the class and never reset, so only one instance and one timer are ever
        // created, even when several threads see null in getSingleton at once.
        if (theSingleton_ == null)  {
            theSingleton_ = new NsTimedExecutor();
        }
    }


   /**
    * Handles deleting bookkeeping information about timed threads
    */
   private void deregister(final Thread thisThread)
   {
      final boolean trcOn = NsUtilRAS.Tracer.isLogging();

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,8320L ) )
      {
         NsUtilRAS.Tracer.entry( 8320L, CLASS_NAME, deregister, thisThread );
      }

      ENsTimedInvocation anEntry = getTimedInvocation(thisThread);

      // The caller holds this instance's monitor. A missing entry leaves the map unchanged.
      if (anEntry != null)
      {
         // Remove the thread as per its designated wishes
         getTimedInvocationMap().remove(thisThread);
      }

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,8448L ) )
      {
         NsUtilRAS.Tracer.exit( 8448L, CLASS_NAME, deregister);
      }
   }


   /**
    * Dumps out the contents of in progress timed method calls.  This data is our diagnostic
    * data dump.
    */
   public synchronized String dump()
   {
      final boolean trcOn = NsUtilRAS.Tracer.isLogging();

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16512L ) )
         NsUtilRAS.Tracer.entry( 16512L, CLASS_NAME, dump);

      StringBuffer dumpBuffer=new StringBuffer(200);
      dumpBuffer.append("-----------------------------------------\n");
      dumpBuffer.append("Dumping Timed Invocations Diagnostic Data\n");
      dumpBuffer.append("-----------------------------------------\n");


      // Iterating over all the entries in the Map
      final Iterator dataIterator=getTimedInvocationMap().values().iterator();

      // Holding the monitor for the whole loop keeps register and deregister from changing the map
      // while it is being iterated.
      while (dataIterator.hasNext())
      {
        ENsTimedInvocation elem=(ENsTimedInvocation) dataIterator.next();
        Thread thread=elem.getThread();
        long tmout=elem.getTimeout();
        long sTime=elem.getStartTime();

        dumpBuffer.append("\n----------------------------------------\n");
        // The identity hash tells apart threads whose toString output is identical.
        dumpBuffer.append("Initiating Thread: " + thread + "(" + System.identityHashCode(thread) +")\n") ;

        dumpBuffer.append("--StartingTime: " + sTime);

        dumpBuffer.append("--Timeout:      " + tmout);
      }

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16640L ) )
        NsUtilRAS.Tracer.exit( 16640L, CLASS_NAME, dump);

      return new String(dumpBuffer);
   }


   /**
   * Executes the method specified by aTimedCommand within the life of this thread, with a target of target
   * and method arguments of args with a timeout of msTimeout.
   * @param aTimedCommand The method call you would like to execute with a timeout
   * @param target The target of the method
   * @param args The method arguments
   * @param msTimeout The timeout in ms
   * @return The response from the method
   * @throws InterruptedException when the timeout has expired
   */
   public Object executeWithTimeout( final INsTimedCommand aTimedCommand,
                                     final Object target,
                                     final Object[] args,
                                     final long msTimeout)
   throws Throwable
   {
      final boolean trcOn = NsUtilRAS.Tracer.isLogging();

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16512L ) )
         NsUtilRAS.Tracer.entry( 16512L, CLASS_NAME, executeWithTimeout,
                                     new Object[] {aTimedCommand, target, args,
                                                        new Long(msTimeout)});

      Object returnObject=null;

      // False by default!
      boolean registered=false;

      // Current Thread: IMPORTANT, the thread making the timed call
      // WILL BE INTERRUPTED if the elapsed time is > msTimeout!
      final Thread currentThread=Thread.currentThread();

      // Only registration takes the lock. The command runs unlocked, so the timer and other
      // callers are not held up for its duration.
      try
      {
         synchronized(this)
         {
           // register returns false if this thread already has an entry, as in a nested timed
           // call. The inner call then runs under the outer call's start time and timeout.
           registered=register(currentThread, msTimeout, target, aTimedCommand);
         }

            // Let's go ahead and execute the command
            returnObject=aTimedCommand.execute(target, args);
      }
      finally
      {
         // Let's make sure we cleanup our book keeping. If this thread was registered
         if (registered)
         {
            // Only a call that registered removes the entry, so a nested call never removes its
            // outer call's entry. Doing this in finally clears the entry after an exception too;
            // otherwise the timer would keep interrupting this thread.
            synchronized(this)
            {   deregister(currentThread); }
         }
      }

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16640L ) )
         NsUtilRAS.Tracer.exit( 16640L, CLASS_NAME, executeWithTimeout, returnObject);

      return returnObject;
   }


   /*
    * Access our singleton
    */
   public static NsTimedExecutor getSingleton()
   {
       // This unlocked check is only a shortcut; allocateSingleton repeats the null test under the
       // class lock.
       if (theSingleton_==null )
       {
         allocateSingleton();
       }
       return theSingleton_;
   }


   /**
    * Returns the ENsTimedInvocation object for the provided thread if
    * it is in our timedInvocationMap. Null is returned if no such entry exists.
    * @param aThread The thread in which the previous registered timed invocation was made.
    * @return The instance of an ENsTimedInvocation which was registered through  a previous
    * call to register
    */
   private ENsTimedInvocation getTimedInvocation(final Thread aThread)
   {      return (ENsTimedInvocation) getTimedInvocationMap().get(aThread);     }

   /**
    * Access to the Map which contains our timed invocations
    */
   private Map getTimedInvocationMap()
   {
     // Created lazily. HashMap is not thread-safe, so every caller holds this instance's monitor.
     if (timedInvocationMap_==null)
     {  // Constructs a HashMap
        timedInvocationMap_=new HashMap();
     }
     return timedInvocationMap_;
   }

   /*
    * Comparisons of method call endtime and the startime to the timeout is handled here.
    * All timed out Threads are given a timeout callback and are interrupted.
    */
   public void interruptTimedOutThreads()
   {
      final boolean trcOn = NsUtilRAS.Tracer.isLogging();

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16512L ) )
         NsUtilRAS.Tracer.entry( 16512L, CLASS_NAME, interruptTimedOutThreads );

      // handleTimeout runs while this monitor is held, so a slow callback delays register and
      // deregister on every thread.
      synchronized(this)
      {
         // One timestamp serves the whole scan.
         long currentTime = System.currentTimeMillis();

         final Iterator dataIterator=getTimedInvocationMap().values().iterator();

         while (dataIterator.hasNext())
         {
           ENsTimedInvocation elem=(ENsTimedInvocation) dataIterator.next();
           Thread thread=elem.getThread();
           long tmout=elem.getTimeout();
           long sTime=elem.getStartTime();
           Object target=elem.getTarget();
           INsTimedCommand aCommand=elem.getTimedCommand();

           // The test is strictly greater than the timeout, measured from registration. With start
           // 1000 and timeout 5000, the call is not timed out at 6000 and is at 6001. A timeout of
           // 0 trips on any tick at least 1 ms later. The entry stays in the map, so a thread that
           // is still running gets handleTimeout and another interrupt on every later tick until
           // it deregisters.
           if (currentTime - sTime > tmout)
           {

              // Give our command an opportunity to handle the timeout
              aCommand.handleTimeout(thread, target);

              // We will take a shortcut and merely interrupt the thread
              thread.interrupt();
           }
         }
      }

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16640L ) )
         NsUtilRAS.Tracer.exit( 16640L, CLASS_NAME, interruptTimedOutThreads );
   }


   /**
    * A silly little main for testing purposes showing the execution of a giant time consuming
    * method execution.
    */
   public static void main(String[] theArgs)
   {
      final boolean trcOn = NsUtilRAS.Tracer.isLogging();

      if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16512L ) )
         NsUtilRAS.Tracer.entry( 16512L, CLASS_NAME, main );

      NsTimedExecutor executor=NsTimedExecutor.getSingleton();

      INsTimedCommand aTimedCommand=new INsTimedCommand()
      {
        public Object execute(Object target, Object[] args) throws Throwable
        {
           boolean interrupted=false;
           Integer value=(Integer)args[0];

           System.out.println("Got to my timed command");

           try
           {
              // Sleeper. ZZZzzzzzz ...
              Thread.sleep(25000);
           }
           catch ( InterruptedException ne)
           {
               interrupted=true;
           }
           if (interrupted)
           {
              System.out.println("Ready to reassert");
              // Clear the interrupted status, then reinterrupt ourself
                 Thread.currentThread();
                 // Clearing and then setting the flag leaves this thread marked interrupted when
                 // it returns to the caller.
                 Thread.interrupted();
                 Thread.currentThread().interrupt();
           }

           System.out.println("Completed my timed command");
           return value;
        }

        public void handleTimeout( Thread aThread,
                                   Object target)
        {
           System.out.println("handleTimeout callback was driven");
        }
      };

      try
      {
         Integer result;
         // A 12000 ms timeout against a 25000 ms sleep: the thread is interrupted after about 12 s
         // plus up to one timer period. The command catches the interrupt and still returns 1.
         result=(Integer) executor.executeWithTimeout(aTimedCommand, null, new Object[]{new Integer(1)}, 12000);
         System.out.println(result);

         // The interrupt status re-asserted by the first call is still set, so sleep throws at
         // once. This call returns 2 without waiting for its 7000 ms timeout.
         result=(Integer) executor.executeWithTimeout(aTimedCommand, null, new Object[]{new Integer(2)}, 7000);
         System.out.println(result);
       }
       catch ( InterruptedException ne)
       {
          System.out.println(Thread.currentThread() + " " + ne);
       }
       catch ( Throwable ht)
       {
          System.out.println(Thread.currentThread() + " " + ht);
       }

       if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,16640L ) )
         NsUtilRAS.Tracer.exit( 16640L, CLASS_NAME, main );
   }


   /**
    * Handles invocation bookkeeping in preparation to issuing the timed execute call
    */
     private boolean register(final Thread thisThread,
                              final long timeout,
                              final Object target,
                              final INsTimedCommand aTimedCommand)
    {
       final boolean trcOn = NsUtilRAS.Tracer.isLogging();

       if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,8320L ) )
         NsUtilRAS.Tracer.entry( 8320L, CLASS_NAME, register,
         new Object[]{thisThread, new Long(timeout), target, aTimedCommand});

       boolean returnVal = false;
       // Create the record
       ENsTimedInvocation anEntry=null;

       // Obtain the entry, if it exists
       anEntry=getTimedInvocation(thisThread);

       // Only register the thread if it has no invocation recorded yet;
       // an existing entry is left untouched.
       if (anEntry == null)
       {
         // The start time is taken here, under the lock, so the timeout counts from registration
         // rather than from the start of execute.
         anEntry=new ENsTimedInvocation( thisThread,
                                         timeout,
                                         target,
                                         aTimedCommand );
         getTimedInvocationMap().put(thisThread, anEntry);
         returnVal = true;
       }

       if ( trcOn && PfisLoggable.isLoggable( NsUtilRAS.Tracer,8448L ) )
         NsUtilRAS.Tracer.exit( 8448L, CLASS_NAME, register, new Boolean(returnVal) );

       return returnVal;
    }

}
