/*
 * Routes invokable and runnable work to the request dispatcher that the activation manager
 * supplies, and passes the session's threading constraints with every request. Context-based
 * overloads take the session from the context and delegate to the session-based ones. The
 * asynchronous runnable overloads wrap the runnable in an invokable first. Delayed and recurring
 * scheduling use a work scheduler that is created on first use. Each scheduled task calls execute
 * when it fires, so the work still runs through the request dispatcher. destroy releases the
 * scheduler and clears the activation manager reference, so no dispatch method should be called
 * after it.
 */
package com.syrerio.pf.fmk.action;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfCancellable;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.tm.PfWorkScheduler;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;

/**
 * FmkInvokableDispatcher provides the implementation of the
 * IFmkInvokableService.
 */
public final class FmkInvokableDispatcher 
    implements IFmkInternalInvokableService, IFmkService, IPfConstants
{

    /**
     * Stays null until the first schedule or scheduleRecurring call, and becomes null again after
     * destroy.
     */
    private PfWorkScheduler workScheduler_ = null;
    /**
     * Supplies the request dispatcher for every execute and blockingExecute call; destroy clears
     * it.
     */
    private FmkActivationManager activationMgr_;
    
    public FmkInvokableDispatcher(FmkActivationManager mgr) {
        super();
        activationMgr_ = mgr;
    }

    
    /**
     * Synchronized, and it repeats the null check under the lock, so two threads that both saw a
     * null scheduler in a schedule method still create only one.
     */
    private synchronized void allocateWorkScheduler() {
        if (workScheduler_ == null)
            workScheduler_ = new PfWorkScheduler();
    }
    
    /**
     * Returns only after the dispatcher has finished the element, handing back its return value or
     * letting any Throwable it raised propagate.
     */
    public Object blockingExecute(FmkSession session, IPfInvokable invocableElement)
        throws Throwable
    {
        return 
            activationMgr_.
                getRequestDispatcher().
                    blockingExecute(invocableElement, 
                                    session.getThreadingConstraints());
    }

    /**
     * Unlike the asynchronous runnable overloads, the runnable goes to the dispatcher directly
     * rather than being wrapped in an invokable.
     */
    public void blockingExecute(FmkSession session, Runnable runnableElement) {
        activationMgr_.
            getRequestDispatcher().
                blockingExecute(runnableElement, 
                                session.getThreadingConstraints());
    }
    
    
    public Object blockingExecute(IFmkContext context, IPfInvokable invocableElement) 
        throws Throwable 
    {
        return blockingExecute(context.getSession(), invocableElement);
    }
    
    public void blockingExecute(IFmkContext context, Runnable runnableElement) {
        blockingExecute(context.getSession(), runnableElement);
    }

    
    /**
     * The session plays no part here; cancellation is left entirely to the element's own cancel
     * method.
     */
    public void cancel(FmkSession session, IPfCancellable cancelableElement) {
        cancelableElement.cancel();
    }
    
    
    public void cancel(IFmkContext context, IPfCancellable cancelableElement) {
        cancel(context.getSession(), cancelableElement);
    }
    
    
    
    /**
     * Lets runnable work use the invokable dispatch path; invoke always returns null, and any
     * exception thrown by run propagates out of invoke.
     */
    private static IPfInvokable convertToIPfInvokable(final Runnable runnableElement) {
        return new IPfInvokable() {
            public Object invoke() throws Throwable {
                runnableElement.run();
                return null;
            }
        };
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.pf.fmk.external.IFmkService#destroy()
     */
    public void destroy() {
        // A scheduler exists only if something was ever scheduled; nulling it afterwards keeps a
        // second destroy from destroying it twice.
        if (workScheduler_ != null) {
            workScheduler_.destroy();
            workScheduler_ = null;
        }
        
        activationMgr_ = null;
    }

    
    /**
     * Returns once the request is handed to the dispatcher; no result reaches the caller.
     */
    public void execute(FmkSession session, IPfInvokable invocableElement) {
        activationMgr_.
            getRequestDispatcher().
                execute(invocableElement, 
                        session.getThreadingConstraints());
    }

    
    /**
     * The responder travels to the dispatcher with the element, which is how results reach the
     * caller when nothing is returned here.
     */
    public void execute(FmkSession session, 
                        IPfInvokable invocableElement, 
                        APfResponder responder)
    {
        activationMgr_.
            getRequestDispatcher().
                execute(invocableElement, 
                        session.getThreadingConstraints(), 
                        responder);
    }

    public void execute(FmkSession session, Runnable runnableElement) {
        execute(session, convertToIPfInvokable(runnableElement));
    }

    
    public void execute(FmkSession session, 
                        Runnable runnableElement, APfResponder responder)
    {
        execute(session, convertToIPfInvokable(runnableElement), responder);
    }
    

    public void execute(IFmkContext context, IPfInvokable invocableElement) {
        execute(context.getSession(), invocableElement);
    }

    
    public void execute(IFmkContext context, 
                        IPfInvokable invocableElement, APfResponder responder)
    {
        execute(context.getSession(), invocableElement, responder);
    }

    
    public void execute(IFmkContext context, Runnable runnableElement) {
        execute(context.getSession(), convertToIPfInvokable(runnableElement));
    }


    public void execute(IFmkContext context, 
                        Runnable runnableElement, APfResponder responder)
    {
        execute(context.getSession(), convertToIPfInvokable(runnableElement), responder);
    }
    

    /**
     * No setup is needed at registration, because the scheduler is only created when work is first
     * scheduled.
     */
    public void registered(IFmkServiceBroker broker) {
        // nothing to do at the moment
    }
    
    /**
     * Returns the scheduler's handle, which can cancel the delayed run before it fires;
     * delayPeriod is passed to the scheduler unchanged.
     */
    public IPfCancellable schedule(final FmkSession session, 
                                   final IPfInvokable invocableElement, 
                                   long delayPeriod)
    {
        
        // The unlocked check skips the synchronized call once the scheduler exists;
        // allocateWorkScheduler checks again under its lock.
        if (workScheduler_ == null)
            allocateWorkScheduler();
        
        // The scheduler's thread does not invoke the element itself; when the delay ends it
        // submits the element through execute, so it runs under the session's threading
        // constraints like any other request.
        Runnable runnableElement = new Runnable() {
            public void run() {
                execute(session, invocableElement);
                
            }
        };
        
        return workScheduler_.schedule(runnableElement, delayPeriod);
    }
    
    
    public IPfCancellable schedule(final FmkSession session, 
                                   final Runnable runnableElement, 
                                   long delayPeriod)
    {
        
        if (workScheduler_ == null)
            allocateWorkScheduler();
        
        Runnable wrapperRunnable = new Runnable() {
            public void run() {
                execute(session, runnableElement);
                
            }
        };
        
        return workScheduler_.schedule(wrapperRunnable, delayPeriod);
    }
    
    
    public IPfCancellable schedule(IFmkContext context, 
                                   IPfInvokable invocableElement, 
                                   long delayPeriod)
    {
        return schedule(context.getSession(), invocableElement, delayPeriod);
    }
    
    public IPfCancellable schedule(IFmkContext context, 
                                   Runnable runnableElement, 
                                   long delayPeriod)
    {
        return schedule(context.getSession(), runnableElement, delayPeriod);
    }

    
    /**
     * Each firing only submits a new asynchronous execute; isFixedRate goes to the scheduler
     * unchanged and decides how the firings are spaced.
     */
    public IPfCancellable scheduleRecurring(final FmkSession session, 
                                            final IPfInvokable invocableElement, 
                                            long delayInterval, boolean isFixedRate)
    {
        
        if (workScheduler_ == null)
            allocateWorkScheduler();
        
        Runnable runnableElement = new Runnable() {
            public void run() {
                execute(session, invocableElement);
                
            }
        };
        
        return workScheduler_.scheduleRecurring(runnableElement, 
                                         delayInterval, isFixedRate);
    }

    
    /**
     * Each firing wraps the runnable again through execute(session, Runnable), so the runnable
     * ends up inside a fresh invokable on every run.
     */
    public IPfCancellable scheduleRecurring(final FmkSession session, 
                                            final Runnable runnableElement, 
                                            long delayInterval, boolean fixedRate)
    {
        
        if (workScheduler_ == null)
            allocateWorkScheduler();
        
        Runnable wrapperRunnable = new Runnable() {
            public void run() {
                execute(session, runnableElement);
                
            }
        };
        
        return workScheduler_.scheduleRecurring(wrapperRunnable, 
                                                delayInterval, fixedRate);
    }

    /**
     * Delegates with the context's session; the other arguments are passed through unchanged.
     */
    public IPfCancellable scheduleRecurring(IFmkContext context, 
                                            IPfInvokable invocableElement, 
                                            long delayInterval, boolean isFixedRate)
    {
        return scheduleRecurring(context.getSession(), 
                                 invocableElement, delayInterval, isFixedRate);
    }
    
    public IPfCancellable scheduleRecurring(IFmkContext context, 
                                            Runnable runnableElement, 
                                            long delayInterval, boolean fixedRate)
    {
        return scheduleRecurring(context.getSession(), 
                                 runnableElement, delayInterval, fixedRate);
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.pf.fmk.external.IFmkService#unregistered()
     */
    public void unregistered() {
        // nothing to do at the moment
    }

}
