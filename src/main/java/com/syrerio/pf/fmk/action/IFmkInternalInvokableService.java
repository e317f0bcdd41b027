package com.syrerio.pf.fmk.action;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfCancellable;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkInvokableService;

/**
 * IFmkInternalInvokableService extends IFmkInvokableService with session
 * based services for processing asynchronous and blocking execution of
 * elements of the IPfInvocable interface type. In addition, recurring and
 * delayed scheduling of IPfInvocable elements is supported. 
 * The service can be used to insulate actors from the subtleties of managing multiple
 * threads, thread pools, etc. -- the contract for submitting units of work
 * is via the IPfInvocable interface. 
 *
 */
public interface IFmkInternalInvokableService 
    extends IFmkInvokableService
{

    /**
     * blockingExecute causes an IPfInvokable object to be processed and
     * the results thereof to be returned to the caller. Note that this
     * method call will not return to the caller until the processing of
     * the IPfInvocable element is completed. 
     * <p>
     * The user provided object returned from an invocable element involved in a
     * blocking execution is also returned to the caller.   
     * </p>
     * 
     * @param session  The current session
     * @param invocableElement  The invocable element instance defining the Action.
     *  
     * @return Object The user provided return value from the Invocable element.
     * 
     * @throws Throwable  if a Throwable error occurs during execution of the Invocable element
     */
    public abstract Object blockingExecute(FmkSession session, IPfInvokable invocableElement)
            throws Throwable;

    
    /**
     * Blocking version of the execute(Runnable) method, see blockingExecute(IPfInvocable).
     * 
     * @param runnableElement  The runnable element instance defining the Action.
     * 
     * @param session  The current session
     *  
     */
    public abstract void blockingExecute(FmkSession session, Runnable runnableElement);

    
    /**
     * Cancels an IPfInvokable element, presuming that it is currently being executed.
     * 
     * @param session  The current session
     * 
     * @param cancelableElement  The invocable element instance defining the Action.
     */
    public abstract void cancel(FmkSession session, IPfCancellable cancelableElement);

    
    /**
     * Execute causes an IPfInvokable object to be processed without regard to
     * the completion of the request and delivery of results to the caller. Therefore,
     * control is returned to the caller immediately.
     * 
     * @param session  The current session
     * @param invocableElement   the element to invoke
     * 
     */
   public abstract void execute(FmkSession session, IPfInvokable invocableElement);

   /**
    * Asynchronous execute that reports through the responder. The dispatcher passes the responder
    * to the request dispatcher together with the session's threading constraints.
    */
   public abstract void execute(FmkSession session, IPfInvokable invocableElement, 
          APfResponder responder);

    /**
     * Asynchronous version of execute(Runnable) method, see execute(IPfInvocable).
     * 
     * @param session  The current session
     * @param runnableElement  The runnable element instance defining the Action.
     * 
     */
   public abstract void execute(FmkSession session, Runnable runnableElement);

    /**
     * Asynchronous version of execute(Runnable, APfResponder) method, 
     * see execute(IPfInvocable, APfResponder).
     * 
     * @param session  The current session
     * @param runnableElement  The runnable element instance to execute
     * @param responder a callback for results
     *  
     */
   public abstract void execute(FmkSession session, Runnable runnableElement, APfResponder responder);


    /**
     * scheduleRecurring causes an IPfInvokable object to be processed at
     * regular intervals defined by isFixedRate and delayInterval. 
     * 
     * @param session  The current session
     * @param invocableElement  The invocable element instance to re-execute.
     * 
     * @param delayInterval  The interval (in milliseconds) between invocations of the
     * invoke() method by the calling thread.
     * 
     * @param isFixedRate A boolean value used to control cumulative dithering 
     * of the specified update intervals. Specifically, setting isFixedRate
     * to TRUE causes the period of calling according to the delayInterval to 
     * remain constant, while setting this value to FALSE causes each subsequent
     * call to the user element to be delayed by the time required for processing
     * by the element (effectively, delay_interval + processing time).
     *
     * @return IPfCancellable used to cancel the scheduled execution.
     */
   public abstract IPfCancellable scheduleRecurring(
            FmkSession context,
            IPfInvokable invocableElement,
            long delayInterval,
            boolean isFixedRate );
 
   /**
    * Runnable form of scheduleRecurring. The parameter named context is an FmkSession, and
    * fixedRate has the same meaning as isFixedRate.
    */
   public abstract IPfCancellable scheduleRecurring(
           FmkSession context,
           Runnable runnableElement,
           long delayInterval,
           boolean fixedRate );

   /**
    * Runs the element once after delayInterval. The returned IPfCancellable can cancel the pending
    * run. The parameter named context is an FmkSession.
    */
   public abstract IPfCancellable schedule(
           FmkSession context,
           IPfInvokable invocableElement,
           long delayInterval );

   /**
    * Runnable form of the one-shot schedule, with the same delay and cancellation rules.
    */
   public abstract IPfCancellable schedule(
           FmkSession context,
           Runnable runnableElement,
           long delayInterval );
   
   /**
    * Interface fields are implicitly public static final, so every implementing class inherits
    * this constant.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + 
   "5698-TKS\n" + 
   "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" + 
   "US Government Users Restricted Rights - Use, duplication, or\n" + 
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
