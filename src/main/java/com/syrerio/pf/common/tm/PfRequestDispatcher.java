package com.syrerio.pf.common.tm;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfCancellable;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfPendingResponse;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfisLoggable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/* ******************************************************************************
 
__________________________________________________________
 
  
 PfRequestDispatcher is a class used to provide two 
 execution contexts to components that want to do work asynchronously:
 
 (1) Nonmanaged threading environment - a pool of threads are created at
     the time the request is made to create the environment.  These threads are
     never cleaned up (until the destroy method is called) or recycled.
 (2) Managed threading environment - a pool of threads is created at the time
     the work is dispatched.  These threads are recycled for use by other
     requests for the same threading environment.  The threads are cleaned up
     (destroyed) after a specified period of disuse.  
 
 Components that want to use this class should provide the following
 elements:
 
  (1) Definition of how to process each work unit.  This is class must support
      the IPfInvokable API.
  (2) Definition of how to handle a blocking request.  This class must
      support the APfResponder API.
  (3) Definition of the resources used by this component.
 
 ************************************************************************** */

public final class PfRequestDispatcher implements PropertyChangeListener, IPfRASConstants
{
	// ras fields
	private static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"5698-TKS\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2000. All rights reserved." + //$NON-NLS-1$
		"\n\nUS Government Users Restricted Rights - Use, duplication, or" + //$NON-NLS-1$
		"\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + //$NON-NLS-1$ //$NON-NLS-2$
		"\n\n"; //$NON-NLS-1$
		
	/**
	 * These class and method names are passed to the trace calls as labels only and do not affect
	 * dispatch.
	 */
	private static final String RAS_CLASS_NAME = "PfRequestDispatcher"; //$NON-NLS-1$
	private static final String RAS_CREATE_TE = "createThreadEnvironment(PfThreadEnvConstraints)"; //$NON-NLS-1$
	private static final String RAS_CREATE_MTE = "createManagedThreadEnv(PfThreadEnvConstraints,boolean)"; //$NON-NLS-1$
	private static final String RAS_CANCEL_TIMEOUT = "cancelThreadEnvTimeout(Object)"; //$NON-NLS-1$
	private static final String RAS_CREATE_NTE = "createNonmanagedThreadEnv(PfThreadEnvConstraints)"; //$NON-NLS-1$
	private static final String RAS_REMOVE_TE1 = "removeThreadEnvironment(Object)"; //$NON-NLS-1$
	private static final String RAS_REMOVE_TE2 = "removeThreadEnvironment(PfTheadEnvConstraints)"; //$NON-NLS-1$
	private static final String RAS_EXECUTE1 = "execute(IPfInvokable,Object,APfResponder,boolean)"; //$NON-NLS-1$
	private static final String RAS_EXECUTE2 = "execute(IPfInvokable,PfThreadEnvConstraints,APfResponder,boolean)"; //$NON-NLS-1$
	private static final String RAS_CANCEL_ALL = "cancellAll()"; //$NON-NLS-1$
	private static final String RAS_PURGE = "purge()"; //$NON-NLS-1$
	private static final String RAS_PROPERTY_CHANGE = "propertyChange(PCEvent)"; //$NON-NLS-1$
	private static final String RAS_INVOKER_TO = "invokerTimedOut(PfInvoker)"; //$NON-NLS-1$
	
	// Private class used as container for the data associated with a timed
	// invoker.
	private class NPfTimedInvokerData
	{
		/**
		 * The invoker is fixed for the life of the entry; only the awaiting-dispatch flag changes.
		 */
		private final PfInvoker invoker_ ;
		/**
		 * True from the moment execute looks up this entry until its work has been queued. A
		 * timeout or NoActiveThreads event seen in that window leaves the invoker in place.
		 */
		private boolean awaitingDispatch_ ;
		private NPfTimedInvokerData( PfInvoker invoker
			, boolean awaitingDispatch )
		{
			invoker_ = invoker ;
			awaitingDispatch_ = awaitingDispatch ;
		}
		private PfInvoker getInvoker()
		{
			return invoker_ ;
		}
		private boolean isAwaitingDispatch()
		{
			return awaitingDispatch_ ;
		}
		private void setAwaitingDispatch( boolean awaitingDispatch )
		{
			awaitingDispatch_ = awaitingDispatch ;
		}
	}	
	// Private class used as timed removal of items from the timedInvokers_
	// hash.  One of these is created each time a timer is scheduled.
	private class NPfRemoveTimedInvoker implements Runnable
	{
		private PfInvoker invoker_ ;
	
		private NPfRemoveTimedInvoker( PfInvoker invoker )
		{
			invoker_ = invoker ;
		}
		
		public void run()
		{
			invokerTimedOut( invoker_ ) ;
			// For memory management we null the ref out here otherwise
			// the object must be kept around until the timeout occurs!
			invoker_ = null ;
		}
	}
	// Private class used as container for the return from
	// createManagedThreadEnv; allows for the return of both the flag
	// indicating if the invoker previously existed along with a ref
	// to the invoker data.
	private class NPfCreateManagedThreadEnvReturn
	{
		/**
		 * True when createManagedThreadEnv found an entry already registered for the key.
		 */
		private final boolean exists_ ;
		private final NPfTimedInvokerData invokerData_ ;
		private NPfCreateManagedThreadEnvReturn( boolean exists
			, NPfTimedInvokerData invokerData )
		{
			exists_ = exists ;
			invokerData_ = invokerData ;
		}
	}
	/**
	 * Holds nonmanaged environments, keyed by constraints key. Entries leave only through
	 * removeThreadEnvironment.
	 */
	private Hashtable invokers_ ;
	/**
	 * Holds managed environments as NPfTimedInvokerData, keyed by constraints key. Entries also
	 * leave through invokerTimedOut.
	 */
	private Hashtable timedInvokers_ ;
	
	// WorkScheduler used for timing out IPfInvokers that employ managed
	// threading environments.
	private PfWorkScheduler workScheduler_ ;
	// Hashtable of cancellables used when dealing with managed thread
	// environment timeouts.
	private Hashtable cancellables_ ;

	/** Creates a new instance of the PfRequestDispatcher class.
	 */
	public PfRequestDispatcher()
	{
		// All tables and the scheduler are created lazily when first needed, so the public methods
		// check for null before using them.
		invokers_ = null ;
		timedInvokers_ = null ;
		workScheduler_ = null ;
		cancellables_ = null ;
	}
	
	/** synchronized allocation of the hash used to store the timeout
	 * cancellables of the managed threading environments.
	 */	
	private synchronized void allocateCancellablesHash()
	{
		// Callers test for null before calling. The recheck under this object's lock keeps two
		// concurrent first callers from creating two tables.
		if ( cancellables_ == null )
		{
			cancellables_ = new Hashtable() ;
		}
	}
	
	/** synchronized allocation of the hash used to store the (nonmanaged)
	 * threading environments.
	 */	
	private synchronized void allocateInvokersHash()
	{
		if ( invokers_ == null )
		{
			invokers_ = new Hashtable() ;
		}
	}
	
	/** synchronized allocation of the hash used to store the (managed)
	 * threading environments.
	 */	
	private synchronized void allocateTimedInvokersHash()
	{
		if ( timedInvokers_ == null )
		{
			timedInvokers_ = new Hashtable() ;
		}
	}
	
	/** synchronized allocation of the work scheduler.
	 */	
	private synchronized void allocateWorkScheduler()
	{
		if ( workScheduler_ == null )
		{
			// Every scheduled timeout stores its cancellable in cancellables_, so that table is
			// created along with the scheduler. That call re-enters this object's monitor.
			workScheduler_ = new PfWorkScheduler() ;
			// Allocate a hash with which to handle cancellables as well.
			if ( cancellables_ == null )
			{
				allocateCancellablesHash() ;
			}
		}
	}
	
	/** Executes the invokable in the specified threading environment and
	 * returns then result of associated with the invokable.  An exception
	 * thrown while executing the request is caught and rethrown on the
	 * thread awaiting completion.
	 * The invokable is dispatched and the thread awaits completion; in
	 * contrast, the execute method dispatches the invokable and returns
	 * control to the caller.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
	 * @return the result of executing the request.
	 * @exception Throwable specifies that exceptions may be thrown from
     * this method.
	 */	
	public Object blockingExecute( IPfInvokable request
		, PfThreadEnvConstraints constraints ) throws Throwable
	{
		// blocking is true, so dispatch runs the request inline when the caller is already a
		// thread of the target pool.
		PfPendingResponse response = new PfPendingResponse() ;
		execute( request, constraints, response, true ) ;
		// If an exception occurred while handling the request, then that
		// exception is thrown here.
		return response.getResult() ;
	}
	
	/** Executes the invokable in the specified threading environment and
	 * returns then result of associated with the invokable.  An exception
	 * thrown while executing the request is caught and rethrown on the
	 * thread awaiting completion.
	 * The invokable is dispatched and the thread awaits completion; in
	 * contrast, the execute method dispatches the invokable and returns
	 * control to the caller.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
	 * @return the result of executing the request.
	 * @exception Throwable specifies that exceptions may be thrown from
     * this method.
	 */	
	public Object blockingExecute( IPfInvokable request, Object key )
		throws Throwable
	{
		PfPendingResponse response = new PfPendingResponse() ;
		execute( request, key, response, true ) ;
		// If an exception occurred while handling the request, then that
		// exception is thrown here.
		return response.getResult() ;
	}
	
	/** Executes the invokable in the specified threading environment and
	 * awaits for the request to complete.  An exception thrown while 
	 * executing the request is caught and rethrown on the thread awaiting 
	 * completion.
	 * The invokable is dispatched and the thread awaits completion; in
	 * contrast, the execute method dispatches the invokable and returns
	 * control to the caller.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
	 */	
	public void blockingExecute( Runnable request
		, PfThreadEnvConstraints constraints )
	{
		// Runtime exceptions and errors propagate. Any other Throwable is dropped, so this
		// overload needs no throws clause.
		try
		{
			blockingExecute( convertToIPfInvokable( request ), constraints ) ;
		}
		catch ( RuntimeException e )
		{
			throw e ;
		}
		catch ( Error e )
		{
			throw e ;
		}
		catch ( Throwable e )
		{
			// ignored
		}
	}
	
	/** Executes the invokable in the specified threading environment and
	 * awaits for the request to complete.  An exception thrown while 
	 * executing the request is caught and rethrown on the thread awaiting 
	 * completion.
	 * The invokable is dispatched and the thread awaits completion; in
	 * contrast, the execute method dispatches the invokable and returns
	 * control to the caller.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
	 */	
	public void blockingExecute( Runnable request, Object key )
	{
		// The exception handling matches the constraints overload: unchecked exceptions propagate
		// and all others are dropped.
		try
		{
			blockingExecute( convertToIPfInvokable( request ), key ) ;
		}
		catch ( RuntimeException e )
		{
			throw e ;
		}
		catch ( Error e )
		{
			throw e ;
		}
		catch ( Throwable e )
		{
			// ignored
		}
	}
	
	/** Cancels the timeout associated with the specified managed
	 * threading environment.
	 */	
	private void cancelThreadEnvTimeout( Object key )
	{
		// Neither table exists before the first managed environment, so there is nothing to
		// cancel. Callers that already hold both locks simply re-enter them, because Java monitors
		// are reentrant.
		if ( timedInvokers_ != null && cancellables_ != null )
		{
			synchronized ( timedInvokers_ )
			{
				// Cancel the removal of this entry if already scheduled to
				// remove.
				synchronized ( cancellables_ )
				{
					// Removing the entry as well as cancelling it means a later invokerTimedOut
					// for this key finds no cancellable and leaves both tables as they are.
					IPfCancellable cancellable = (IPfCancellable)cancellables_.remove(key);
					if (cancellable != null) {
						cancellable.cancel();
						if (((IGate)PfTmLoggers.Trace).isLogging()
							&& PfisLoggable.isLoggable(PfTmLoggers.Trace, 8192L))
						{
							PfTmLoggers.Trace.text( 8192L
								, PfRequestDispatcher.RAS_CLASS_NAME
								, PfRequestDispatcher.RAS_CANCEL_TIMEOUT
								, "Timeout of ThreadEnv cancelled") ; //$NON-NLS-1$
						}
					}
				}
			}
		}
	}
	
	/** Cancels all items that are awaiting execution, does not touch
	 * the requests that are currently executing.
	 */
	public void cancellAll()
	{
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20624L ) )
		{
			PfTmLoggers.Trace.entry( 20624L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CANCEL_ALL ) ;
		}	

		if ( invokers_ != null )
		{
			// Hashtable methods lock the table itself, so holding its monitor keeps puts and
			// removes out while values() is iterated. Its iterator would otherwise fail fast.
			synchronized ( invokers_ )
			{
				Collection invokers = invokers_.values() ;
				for ( Iterator it=invokers.iterator(); it.hasNext(); )
				{
					PfInvoker invoker = (PfInvoker)(it.next()) ;
					invoker.cancelAll() ;
				}
			}
		}
		
		if ( timedInvokers_ != null )
		{
			synchronized ( timedInvokers_ )
			{
				Collection invokerDataList = timedInvokers_.values() ;
				for ( Iterator it=invokerDataList.iterator(); it.hasNext(); )
				{
					NPfTimedInvokerData data = (NPfTimedInvokerData)(it.next()) ;
					PfInvoker invoker = data.getInvoker() ;
					invoker.cancelAll() ;
				}
			}
		}
		
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20752L ) )
		{
			PfTmLoggers.Trace.exit( 20752L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CANCEL_ALL ) ;
		}
	}
	
	/** Converts a Runnable to an IPfInvokable.
	 * @param runnable the runnable to be converted.
	 * @return the resulting IPfInvokable.
	 */	
	private static IPfInvokable convertToIPfInvokable( final Runnable runnable )
	{
		// The adapter always returns null, so a blocking Runnable always yields a null result.
		// Whatever run throws passes through invoke unchanged.
		return new IPfInvokable()
		{
			public Object invoke() throws Throwable
			{
				runnable.run() ;
				return null ;
			}
		} ;
	}
	
	/** Creates a managed threading environment for the specified constraints.
	 * Synchronize on timedInvokers_ and cancellables_ within this method.
	 * @param constraints constraints that define the thread pool.
	 * @param awaitingDispatch flag indicating if work is about to be
	 * dispatched to the invoker.
	 * @return the creation result holding the existence flag and the
	 * invoker data.
	 */	
	private NPfCreateManagedThreadEnvReturn createManagedThreadEnv(
		PfThreadEnvConstraints constraints, boolean awaitingDispatch )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 10368L ) )
		{
			PfTmLoggers.Trace.entry( 10368L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CREATE_MTE
				, constraints ) ;
		}	

		// Need to create the PfInvoker only if it doesn't already exist.
		PfInvoker invoker = null ;
		boolean exists ;
		NPfTimedInvokerData invokerData ;
		if ( timedInvokers_ == null )
		{
			allocateTimedInvokersHash() ;
		}
		Object key = constraints.getKey() ;
		if ( cancellables_ == null )
		{
			allocateCancellablesHash() ;
		}
		// synchronized on timedInvokers_
		synchronized ( timedInvokers_ )
		{
			// Must avoid race condition between schedule, get, and put
			// of cancellable.
			synchronized ( cancellables_ )
			{
				// Ok to set exists before calling put because this is done 
				// synchronized access to (synced) timedInvokers_
				invokerData = (NPfTimedInvokerData)timedInvokers_.get( key ) ;
				// For an existing entry, the caller's constraints build nothing. The invoker keeps
				// the constraints it was created with.
				exists = ( invokerData != null ) ;
				// A new invoker registers this dispatcher as its NoActiveThreads listener, so an
				// idle pool schedules its own removal through propertyChange.
				if ( !exists )
				{
					// Pickup a thread pool for the work.
					invoker = new PfInvoker( constraints ) ;
					invoker.addPropertyChangeListener(
						"NoActiveThreads", this ) ; //$NON-NLS-1$
					invokerData = new NPfTimedInvokerData( invoker, awaitingDispatch ) ;
					// Save for subsequent timeouts to come
					timedInvokers_.put( key, invokerData ) ;
				}
				else
				{
					// The awaiting dispatch flag indicates whether or not the
					// work awaiting the returned invoker is eminent.  Set
					// this appropriately for all invokers received here.
					invokerData.setAwaitingDispatch( awaitingDispatch ) ;
					// Cancel the removal of this entry if already scheduled to
					// remove.
					cancelThreadEnvTimeout( key ) ;
				}
	
				// If no work is about to be dispatched, schedule the invoker for
				// timeout processing.
				if ( !awaitingDispatch )
				{
					// Only createThreadEnvironment gets here, since execute passes true. The cancellable
					// is stored under the key so that execute, a FirstActiveThread event or
					// removeThreadEnvironment can cancel the removal.
					if ( workScheduler_ == null )
					{
						allocateWorkScheduler() ;
					}
					// Set the timeout alarm - when the IPfCancellable is triggered,
					// a method of this instance is invoked to remove the invoker.
					Runnable what = new NPfRemoveTimedInvoker( invokerData.getInvoker() ) ;
					// The caller's idle timeout is the delay before invokerTimedOut runs for this invoker.
					// This holds even when an existing entry was reused.
					long delay = constraints.getIdleThreadEnvTimeout() ;
					IPfCancellable cancellable = workScheduler_.schedule( what, delay ) ;
					cancellables_.put( key, cancellable ) ;
				}
			}
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 10496L ) )
		{
			PfTmLoggers.Trace.exit( 10496L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CREATE_MTE ) ;
		}

		// exists_ tells createThreadEnvironment whether the key was already registered before this
		// call.
		return new NPfCreateManagedThreadEnvReturn( exists, invokerData ) ;
	}
	
	/** Creates a nonmanaged threading environment for the specified constraints.
	 * Synchronize on invokers_ within this method.
	 * @param constraints constraints that define the thread pool.
	 * @return true if the threading environment already existed.
	 */	
	private boolean createNonmanagedThreadEnv( PfThreadEnvConstraints constraints )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 10368L ) )
		{
			PfTmLoggers.Trace.entry( 10368L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CREATE_NTE
				, constraints ) ;
		}	

		if ( invokers_ == null )
		{
			allocateInvokersHash() ;
		}

		boolean exists ;
		// Synchronize on invokers_ because there is a race possibility otherwise
		// between containsKey and put.
		synchronized ( invokers_ )
		{
			//
			// Need to create the PfInvoker only if it doesn't
			// already exist.  synchronized because we must be sure that
			// we don't already have an invoker registered for another
			// worker that uses the same resource
			//
			Object key = constraints.getKey() ;
			// The check and the put happen under one lock, so two callers with the same key share
			// one PfInvoker. The second caller sees exists as true, and its constraints are not
			// used.
			exists = invokers_.containsKey( key ) ;
			if ( !exists )
			{
				invokers_.put( key, new PfInvoker( constraints ) ) ;
			}

			// Exit trace (if applicable)
			if ( ((IGate)PfTmLoggers.Trace).isLogging()
				&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 10496L ) )
			{
				PfTmLoggers.Trace.exit( 10496L
					, PfRequestDispatcher.RAS_CLASS_NAME
					, PfRequestDispatcher.RAS_CREATE_NTE ) ;
			}
		}

		return exists ;
	}
	
	/** Allocate a threading environment based on the specified constraints.
	 * The threading environment provides the set of resources needed by all users
	 * of a given resource; it is critical that each resource and its corresponding
	 * set of constraints be defined and used throughout the component correctly.
	 * It is critical that the instance is initialized properly thru queries and 
	 * initialization methods.  In addition, the owner of the constraints object 
	 * must ensure that its key is unique.  The safest way to do this is to assume 
	 * that the key is unique from the time the constraints object is created 
	 * until this method returns.
	 * Any and all resources referenced by the component's invokables should be
	 * allocated here.
	 * @param constraints allows one to specify the constraints to be associated
     * with the new thread environment.
	 * @return true if the threading environment existed.
	 */	
	public boolean createThreadEnvironment( PfThreadEnvConstraints constraints )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 18560L ) )
		{
			PfTmLoggers.Trace.entry( 18560L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CREATE_TE
				, constraints ) ;
		}	
		
		// Are we dealing with a managed or unmanged thread pool?
		boolean exists ;
		// Managed environments are created with awaitingDispatch false, so an idle timeout starts
		// at once. If nothing runs before it fires, the environment is removed again. Nonmanaged
		// environments stay until removeThreadEnvironment is called.
		if ( constraints.isManagedThreadEnv() )
		{
			exists = createManagedThreadEnv( constraints, false ).exists_ ;
		}
		else
		{
			exists = createNonmanagedThreadEnv( constraints ) ;
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 18688L ) )
		{
			PfTmLoggers.Trace.exit( 18688L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_CREATE_TE ) ;
		}	
		
		return exists ;
	}
	
	/** Dispatches the work to the threading environment.
	 * @param invoker the invoker to handle the request.
	 * @param request the request to execute.
	 * @param responder the responder associated with this request.
	 * @param blocking flag indicating if the request is being
     * executed in blocking manner.
	 */	
	private void dispatch( PfInvoker invoker
		, IPfInvokable request
		, APfResponder responder
		, boolean blocking )
	{
		// Dispatch to the appropriate threading pool.
		PfResponseRunnable pResponse = new PfResponseRunnable( request, responder ) ;
		// When a blocking caller is already a thread of this pool, the work runs inline. Queuing
		// it and then waiting would make that pool thread block on work that may need a free
		// thread of the same pool to run.
		if ( blocking && invoker.isCurrentThreadInPool() )
		{
			// Meant to be blocking and already running on invoker thread pool,
			// so perform work on current thread.
			pResponse.run() ;
		}
		else
		{
			// Queue for execution.
			invoker.queueForExecution( pResponse ) ;
		}
	}
	
	/** Executes the invokable in the specified threading environment.
	 * For each invokable, the managed/nonmanaged resources are based upon the
	 * specified threading environment.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the caller
	 * to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * completion of the invokable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
	 */	
	public void execute( IPfInvokable request, PfThreadEnvConstraints constraints )
	{
		execute( request, constraints, new PfResponderAdapter() ) ;
	}

	/** Executes the invokable in the specified threading environment.
	 * For each invokable, the managed/nonmanaged resources are based upon the
	 * specified threading environment.  The specified handler will be 
	 * dispatched based upon the result of something executing this invokable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the request, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the invokable.
	 */	
	public void execute( IPfInvokable request
		, PfThreadEnvConstraints constraints
		, APfResponder responder )
	{
		execute( request, constraints, responder, false ) ;
	}
	
	/** Executes the invokable in the specified threading environment.
	 * For each invokable, the managed/nonmanaged resources are based upon the
	 * specified threading environment.  The specified handler will be 
	 * dispatched based upon the result of something executing this invokable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the request, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the invokable.
     * @param blocking flag indicating if the request is being
     * executed in blocking manner.
	 */	
	private void execute( IPfInvokable request
		, PfThreadEnvConstraints constraints
		, APfResponder responder
		, boolean blocking )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16528L ) )
		{
			PfTmLoggers.Trace.entry( 16528L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_EXECUTE2
				, new Object[]
					{ request
					, constraints.getKey()
					, "Blocking=" + blocking } ) ; //$NON-NLS-1$
		}

		// Sanity check
		PfCheck.notNull( request, "Invokable may not be null" ) ; //$NON-NLS-1$
		PfCheck.notNull( responder, "Responder may not be null" ) ; //$NON-NLS-1$
		
		// Retrieve the invoker, execute the (popped) work associated with
		// this specific invoker and perform any alterations
		// necessary to scheduling the work.
		Object key = constraints.getKey() ;
		// Unlike the key overloads, this path creates the environment from the given constraints
		// on first use.
		if ( constraints.isManagedThreadEnv() )
		{
			// Managed thread pool.
			NPfCreateManagedThreadEnvReturn createInfo 
				= createManagedThreadEnv( constraints, true ) ;
			// createManagedThreadEnv was called with true here, so it scheduled no idle timeout
			// and cancelled any pending one. A timeout firing before the flag is cleared keeps the
			// entry. Once the work is queued, the flag goes back to false so the next
			// NoActiveThreads event can schedule removal again.
			dispatch( createInfo.invokerData_.getInvoker()
				, request
				, responder
				, blocking ) ;
			// Set the flag indicating the invoker is no longer
			// is awaiting dispatch.
			createInfo.invokerData_.setAwaitingDispatch( false ) ;
		}
		else
		{
			// Nonmanaged thread pool.
			createNonmanagedThreadEnv( constraints ) ;
			// The invoker is looked up again because createNonmanagedThreadEnv returns only
			// whether the entry already existed, not the invoker.
			dispatch( (PfInvoker)invokers_.get( key )
				, request
				, responder
				, blocking ) ;
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16656L ) )
		{
			PfTmLoggers.Trace.exit( 16656L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_EXECUTE2 ) ;
		}
	}

	/** Executes the invokable in the specified threading environment.
	 * For each invokable, the managed/nonmanaged resources are based upon the
	 * specified threading environment.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * completion of the invokable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
	 */	
	public void execute( IPfInvokable request, Object key )
	{
		execute( request, key, new PfResponderAdapter() );
	}
	
	/** Executes the invokable in the specified threading environment.
	 * The specified handler will be dispatched based upon the result of
	 * something executing this invokable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the request, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the method.
	 */	
	public void execute( IPfInvokable request, Object key, APfResponder responder )
	{
		execute( request, key, responder, false ) ;
	}
	
	/** Executes the invokable in the specified threading environment.
	 * The specified handler will be dispatched based upon the result of
	 * something executing this invokable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The invokable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the request, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the method.
     * @param blocking flag indicating if the request is being
     * executed in blocking manner.
	 */	
	private void execute ( IPfInvokable request
		, Object key
		, APfResponder responder
		, boolean blocking )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16528L ) )
		{
			PfTmLoggers.Trace.entry( 16528L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_EXECUTE1
				, new Object[]
					{ request
					, key
					, "Blocking=" + blocking } ) ; //$NON-NLS-1$
		}	

		// Retrieve the invoker, execute the (popped) work associated with
		// this specific invoker and perform any alterations
		// necessary to scheduling the work.
		PfInvoker invoker = null ;
		// Nonmanaged environments are looked up first. A key present in both tables always
		// resolves to the nonmanaged invoker.
		if ( invokers_ != null )
		{
			invoker = (PfInvoker)invokers_.get( key );
		}
		if ( invoker == null && timedInvokers_ != null )
		{
			NPfTimedInvokerData invokerData =
				(NPfTimedInvokerData)timedInvokers_.get( key );
			if ( invokerData != null )
			{
				// Finding a managed environment cancels its pending idle timeout before the work
				// is dispatched.
				cancelThreadEnvTimeout( key ) ;
				invoker = invokerData.getInvoker() ; 
			}
		}
		// This fails through PfAssert when no environment of either kind was created for the key.
		// A null key throws from toString while the message is built.
		PfAssert.notNull( invoker
			, "A threading environment must be created before using key <" //$NON-NLS-1$
				+ key.toString()
				+ ">" ); //$NON-NLS-1$
		dispatch( invoker
			, request
			, responder
			, blocking ) ;
	
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16656L ) )
		{
			PfTmLoggers.Trace.exit( 16656L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_EXECUTE1 ) ;
		}
	}
	
	/** Executes the runnable in the specified threading environment.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The runnable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * completion of the runnable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
	 */	
	public void execute( Runnable request, PfThreadEnvConstraints constraints )
	{
		execute( convertToIPfInvokable( request ), constraints );
	}

	/** Executes the runnable in the specified threading environment.
	 * The specified handler will be dispatched based upon the result of
	 * something executing this runnable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The runnable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the runnable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param constraints the constraints associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the runnable.
	 */	
	public void execute( Runnable request
		, PfThreadEnvConstraints constraints
		, APfResponder responder )
	{
		execute( convertToIPfInvokable( request ), constraints, responder );
	}
	
	/** Executes the runnable in the specified threading environment.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The runnable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * completion of the runnable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
	 */	
	public void execute( Runnable request, Object key )
	{
		execute( convertToIPfInvokable( request ), key );
	}

	/** Executes the runnable in the specified threading environment.
	 * The specified handler will be dispatched based upon the result of
	 * something executing this runnable.
	 * Any uncaught or rethrown exceptions will be trapped and logged, of
	 * course causing this logging operation to fail!
	 * It is important that this method not throw exceptions back to the
	 * caller to allow safe processing of the call.
	 * The runnable is dispatched and the thread continues as soon as the
	 * request is handled; in contrast, if control is to be blocked awaiting
	 * the runnable, then it is best to utilize blockingExecute.
	 * @param request the request to execute.
	 * @param key the constraints key associated with this request.
     * @param responder the responder that will be dispatched based upon the
     * completion of the runnable.
	 */	
	public void execute( Runnable request
		, Object key
		, APfResponder responder )
	{
		execute( convertToIPfInvokable( request ),
			key, responder ) ;
	}	
	
	/** Called by timer logic when the timeout of the timed invoker occurs.
	 * @param invoker invoker that timed out.
	 */	
	private void invokerTimedOut( PfInvoker invoker )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16544L ) )
		{
			PfTmLoggers.Trace.entry( 16544L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_INVOKER_TO
				, invoker.getConstraints().getKey() ) ;
		}	
		
		// The invoker is destroyed only when it is still registered with a
		// pending timeout and no work is awaiting dispatch to it.
		Object key = invoker.getConstraints().getKey() ;
		// Both tables exist at this point. A removal timer is only scheduled after
		// createManagedThreadEnv or propertyChange has allocated them.
		boolean removeInvoker = false ;
		// timedInvokers_ and cancellables_ must be updated together.
		synchronized ( timedInvokers_ )
		{
			// Must avoid race condition between schedule, get, and put
			// of cancellable.
			synchronized ( cancellables_ )
			{
				// Both tables are changed only while a cancellable is still registered for the
				// key. If an execute or a FirstActiveThread event removed it first, the tables are
				// left as they are.
				IPfCancellable cancellable = (IPfCancellable)cancellables_.remove( key ) ;
				if ( cancellable != null )
				{
					removeInvoker = true ;
					NPfTimedInvokerData invokerData =
						(NPfTimedInvokerData)timedInvokers_.remove( key ) ;
					// Work is being handed to this invoker right now, so the entry is put back
					// under the same key and the invoker survives. Its cancellable has already
					// been removed, so no timeout is pending for it until the next NoActiveThreads
					// event or the next createManagedThreadEnv call with false.
					if ( invokerData.isAwaitingDispatch() )
					{
						timedInvokers_.put( key, invokerData ) ;
						removeInvoker = false;
					}
				}
			}
		}
		// Dropping the listener before destroy keeps any NoActiveThreads event raised during
		// shutdown from reaching propertyChange for a key that is no longer registered.
		if ( removeInvoker )
		{
			// Let go of the invoker.  The call to destroy is nec in the event
			// that a snapshot of this invoker is in an executing state.
			invoker.removePropertyChangeListener(
				"NoActiveThreads", this ) ; //$NON-NLS-1$
			invoker.destroy() ;
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16672L ) )
		{
			PfTmLoggers.Trace.exit( 16672L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_INVOKER_TO
				, "was invoker removed? =" + removeInvoker ) ; //$NON-NLS-1$
		}
	}

	/** When a PfInvoker indicates that it has no active threads, we
	 * schedule a removal of the PfInvoker from the timedInvokers_ table
	 * after idle timeout. 
	 * @param event indicates the invoker that changed.
	 */	
	public void propertyChange( final PropertyChangeEvent event )
	{
		String propertyName = event.getPropertyName() ;
		
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16544L ) )
		{
			PfTmLoggers.Trace.entry( 16544L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_PROPERTY_CHANGE
				, event.getPropertyName() ) ;
		}
			
		// Only NoActiveThreads and FirstActiveThread are acted on. Any other property change is
		// only traced.
		if ( propertyName == "NoActiveThreads" ) //$NON-NLS-1$
		{
			final PfInvoker invoker = (PfInvoker)event.getSource();
			final PfThreadEnvConstraints constraints = invoker.getConstraints() ;
			// The tables need no null check here. This listener is only registered in
			// createManagedThreadEnv, after both timedInvokers_ and cancellables_ exist.
			Object key = constraints.getKey() ;
			// Don't schedule for removal if the invoker is awaiting
			// dispatch!!!
			synchronized ( timedInvokers_ )
			{
				NPfTimedInvokerData invokerData =
					(NPfTimedInvokerData)timedInvokers_.get( key ) ;
				// Becoming idle while execute is handing work to this invoker is no reason to time
				// it out, so no removal is scheduled.
				if ( invokerData == null || invokerData.isAwaitingDispatch() )
				{
					return ;
				}
				
				// Schedule removal of invoker if it stays idle for
				// too long.
				// synchronized on cancellables_ within if scope
				// because here we have to be sure that the cancellable
				// is scheduled and its associated work is queued.
				synchronized ( cancellables_ )
				{
					if ( workScheduler_ == null )
					{
						allocateWorkScheduler() ;
					}
					// Set the timeout alarm - when the IPfCancellable
					// is triggered, a method of this instance is
					// invoked to remove the invoker.
					Runnable what = new NPfRemoveTimedInvoker( invoker ) ;
					// Each NoActiveThreads event restarts the idle period. With a delay of 30000,
					// going idle at 0 and again at 10000 moves the removal from 30000 to 40000.
					long delay = constraints.getIdleThreadEnvTimeout() ;
					// Replacing the old cancellable and cancelling it leaves at most one pending
					// removal per key.
					IPfCancellable cancellable =
						workScheduler_.schedule( what, delay ) ;
					// Save ref so that it can be canceled if requested to come
					// alive prior to timeout.
					IPfCancellable oldCancellable =
						(IPfCancellable)cancellables_.put( key, cancellable ) ;
					// If a previous one existed, cancel it right away so
					// as to cut down on the number of cancelled items
					// sitting on the work scheduler.
					if ( oldCancellable != null )
					{
						oldCancellable.cancel() ;
					}
				}
			}
		}
		else if ( propertyName == "FirstActiveThread" ) //$NON-NLS-1$
		{
			// A thread became active, so any pending idle removal for this key is cancelled and
			// dropped. The lock order is the same as everywhere else.
			synchronized ( timedInvokers_ )
			{
				// synchronized on cancellables_ within if scope
				synchronized ( cancellables_ )
				{
					PfInvoker invoker = (PfInvoker)event.getSource();
					Object key = invoker.getConstraints().getKey() ;
					IPfCancellable cancellable =
						(IPfCancellable)cancellables_.remove( key ) ;
					if ( cancellable != null )
					{
						cancellable.cancel() ;
					}
				}
			}
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 16672L ) )
		{
			PfTmLoggers.Trace.exit( 16672L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_PROPERTY_CHANGE ) ;
		}
	}

	/** Purges all items that are awaiting execution.
	 */
	public void purge()
	{
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20624L ) )
		{
			PfTmLoggers.Trace.entry( 20624L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_PURGE);
		}	

		if ( invokers_ != null )
		{
			// The locking matches cancellAll: each table is iterated under its own monitor.
			synchronized ( invokers_ )
			{
				Collection invokers = invokers_.values() ;
				for ( Iterator it=invokers.iterator(); it.hasNext(); )
				{
					PfInvoker invoker = (PfInvoker)(it.next()) ;
					invoker.purge() ;
				}
			}
		}
		
		if ( timedInvokers_ != null )
		{
			synchronized ( timedInvokers_ )
			{
				Collection invokerDataList = timedInvokers_.values() ;
				for ( Iterator it=invokerDataList.iterator(); it.hasNext(); )
				{
					NPfTimedInvokerData data = (NPfTimedInvokerData)(it.next()) ;
					PfInvoker invoker = data.getInvoker() ;
					invoker.purge() ;
				}
			}
		}
		
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20752L ) )
		{
			PfTmLoggers.Trace.exit( 20752L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_PURGE);
		}	
	}
	
	/** Removes the threading environment associated with the specified
	 * constraints and destroys its invoker.
	 * @param constraints constraints that define the thread pool.
	 * @return true if the threading environment removed.
	 */	
	public boolean removeThreadEnvironment( PfThreadEnvConstraints constraints )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20608L ) )
		{
			PfTmLoggers.Trace.entry( 20608L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_REMOVE_TE2
				, constraints ) ;
		}	
		
		Object key ;
		// Look for the resource at the user request.  If the invoker
		// doesn't exist, just exit.
		PfInvoker invoker = null ;
		boolean removed = false ;
		
		key = constraints.getKey() ;
		// Only the table matching the constraints' kind is searched. The key overload tries both
		// tables.
		if ( constraints.isManagedThreadEnv() )
		{
			if ( timedInvokers_ != null )
			{
				// synchronized access to timedInvokers_
				synchronized ( timedInvokers_ )
				{
					NPfTimedInvokerData invokerData =
						(NPfTimedInvokerData)timedInvokers_.remove( key ) ;
					if ( invokerData != null )
					{
						invoker = invokerData.getInvoker() ;
					}
					// Any pending idle timeout for the key is cancelled and dropped together with
					// the entry.
					if ( cancellables_ != null )
					{
						// synchronized on timedInvokers_, yes it is
						// nested but it is a different object so
						// take note!
						IPfCancellable cancellable =
							(IPfCancellable)cancellables_.remove(key);
						if ( cancellable != null )
						{
							cancellable.cancel() ;
						}
					}
				}
			}
		}
		else
		{
			// Unregister the key and get the invoker.
			if ( invokers_ != null )
			{
				// Hashtable.remove locks the table itself, so this needs no explicit block.
				invoker = (PfInvoker)invokers_.remove( key ) ;
			}
		}
		
		// Shutdown the invoker.
		if ( invoker != null )
		{
			// Let go of the invoker.  The call to destroy is nec in the event
			// that a snapshot of this invoker is in an executing state.
			invoker.removePropertyChangeListener(
				"NoActiveThreads", this ) ; //$NON-NLS-1$
			invoker.destroy() ;
			removed = true ;
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20736L ) )
		{
			PfTmLoggers.Trace.exit( 20736L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_REMOVE_TE2 ) ;
		}

		// Returns true only when an invoker was found and destroyed. An unknown key returns false
		// without error.
		return removed ;
	}
	
	/** Removes the threading environment associated with the specified
	 * key and destroys its invoker.
	 * @param key the key associated with the constraints.
	 * @return true if the threading environment removed.
	 */	
	public boolean removeThreadEnvironment( Object key )
	{
		// Entry trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20608L ) )
		{
			PfTmLoggers.Trace.entry( 20608L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_REMOVE_TE1
				, key ) ;
		}
			
		// Look for the resource at the user request.  If the invoker
		// doesn't exist, just exit.
		PfInvoker invoker = null ;
		boolean removed = false ;
		
		// The nonmanaged table is searched first, and the managed table only when the key is not
		// found there. This is the same lookup order as execute by key.
		if ( invokers_ != null )
		{
			invoker = (PfInvoker)invokers_.remove( key ) ;
		}
		
		if ( invoker == null )
		{
			if ( timedInvokers_ != null )
			{
				synchronized ( timedInvokers_ )
				{
					NPfTimedInvokerData invokerData =
						(NPfTimedInvokerData)timedInvokers_.remove( key ) ;
					if ( invokerData != null )
					{
						invoker = invokerData.getInvoker() ;
					}
					if ( cancellables_ != null )
					{
						IPfCancellable cancellable =
							(IPfCancellable)cancellables_.remove( key );
						if ( cancellable != null )
						{
							cancellable.cancel() ;
						}
					}
				}
			}
		}
		
		// Shutdown the invoker.
		if ( invoker != null )
		{
			// Let go of the invoker.  The call to destroy is nec in the event
			// that a snapshot of this invoker is in an executing state.
			invoker.removePropertyChangeListener(
				"NoActiveThreads", this ) ; //$NON-NLS-1$
			invoker.destroy() ;
			removed = true ;
		}
		
		// Exit trace (if applicable)
		if ( ((IGate)PfTmLoggers.Trace).isLogging()
			&& PfisLoggable.isLoggable( PfTmLoggers.Trace, 20736L ) )
		{
			PfTmLoggers.Trace.exit( 20736L
				, PfRequestDispatcher.RAS_CLASS_NAME
				, PfRequestDispatcher.RAS_REMOVE_TE1 ) ;
		}
		
		// Returns false when neither table knew the key.
		return removed ;
	}
}
