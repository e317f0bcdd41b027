package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.jc.util.JcUIContextUtils;
import com.syrerio.pf.sc.external.IScActivationListener;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Base implementation of {@link IJcWorkAreaManager} whose 
 * {@link #present(IJcUIContext)} method (and supporting 
 * {@link #presentAndWait(IJcUIContext)} method) embeds a UI 
 * into the application in a subclass-defined manner, such as 
 * by adding the UI component to an application panel.  The 
 * {@link #presentModal(IJcUIContext)} and 
 * {@link #presentNonModal(IJcUIContext)} methods are delegated 
 * to the original workarea manager passed to the constructor.
 * 
 * <br /><br />
 * 
 * The {@link #close(IJcUIContext)} method throws an 
 * {@link IllegalArgumentException} if passed a UI context that
 * was not presented by this manager.  To close a 
 * {@link IJcUIContext} while first asking it for permission to 
 * close, see {@link #closeEmbedded(IJcUIContext, boolean)}.
 * {@link #getOriginalWorkAreaManager()} returns the delegate 
 * workarea manager used for non-embedded presentations.
 */

public abstract class JcEmbeddedWorkAreaManager
	implements IJcWorkAreaManager, IFmkService {
		
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
    "5698-TKS\n" + "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
    "\n\n";
    
	/**
	 * The original delegate workarea manager.
	 */	
	private final IJcWorkAreaManager originalWAM_;
	
	/**
	 * Maps each UI presented via presentAndWait to the object its
	 * caller waits on until the UI is closed.
	 */
	private final Hashtable uiToSyncObjectMap_ = new Hashtable();
	
    /**
     * The UIs currently presented by this manager.
     */
    private final Vector uiSet_ = new Vector();
    
    /**
     * Constructs the instance.
     * @param originalWAM_ the delegate workarea manager
     */
    public JcEmbeddedWorkAreaManager(IJcWorkAreaManager originalWAM_) {
        super();
        this.originalWAM_ = originalWAM_;
    }
    
    /**
     * @see com.syrerio.pf.jc.external.IJcWorkAreaManager#close(com.syrerio.pf.jc.external.IJcUIContext)
     */
    @Override
	public void close(IJcUIContext context) {
    	// Unlike closeEmbedded, this does not call notifyClosing, so the UI gets no chance to
    	// veto.
    	closeInternal(context);
    }
    
    /**
     * Same as {@link #closeEmbedded(IJcUIContext, boolean)}, with the
     * 'ignoringVeto' parameter set to true.
     * @see #closeEmbedded(IJcUIContext, boolean)
     */
    public void closeEmbedded(IJcUIContext context) {
    	// With the veto ignored, a recognized context is always closed.
    	closeEmbedded(context, true);
    }
    
    /**
     * Requests permission to close a UI context and closes it.
     * <br /><br />
     * The UI context is notified that it is closing and may veto
     * the closure.  If it vetoes and the <code>ignoringVeto</code>
     * parameter is false, the UI remains open and this method returns
     * false.  Otherwise the context is closed and notified of closure,
     * and this method returns true.
     * <br /><br />
     * An {@link IllegalArgumentException} is thrown if the context was
     * not presented by this manager.
     * @param  context the context to close
     * @param  ignoringVeto whether to close even if the context vetoes
     * @return true if the context successfully closed; else false
     */
    public boolean closeEmbedded(
    		final IJcUIContext context, 
    		final boolean ignoringVeto) {
    	
    	if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            16528L)) {
                JcServicesLogger.TraceLog.entry(16400L,
                this, "closeEmbedded", JcUIContextUtils.getText(context), String.valueOf(ignoringVeto));
            }   
        	boolean closed = false;

            // An unrecognized context is rejected before notifyClosing, so it is never asked for
            // permission.
            if (!uiSet_.contains(context)) {
            	if (((IGate) JcServicesLogger.TraceLog).isLogging()) {
            		JcServicesLogger.TraceLog.text(512L,
            				this, "closeEmbedded", "ui not recognized: {0}", JcUIContextUtils.getText(context));
            	}
            	throw new IllegalArgumentException("ui not recognized");
            }
            boolean vetoed = false;
            try {
            	// get permission to close
            	context.notifyClosing();
            }
            catch (JcCloseVetoException e) {
            	vetoed = true;
            }
            
            // the context may or may not have vetoed, but decide whether
            // to close based on ignoringVeto parameter
            if (ignoringVeto || !vetoed) {
            	// This thread is the event thread here, so closeInternal runs synchronously and
            	// the UI is closed by the time true is returned.
            	closeInternal(context);
            	closed = true;
            }
            
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            16656L)) {
                JcServicesLogger.TraceLog.exit(16400L,
                		this, "closeEmbedded");
            }   
            return closed;
        }
        else {
        	final BooleanHolder holder = new BooleanHolder(false);
        	Runnable task = new Runnable() {
        		public void run() {
        			// This call takes the event-thread branch.
        			holder.value = closeEmbedded(context, ignoringVeto);
        		}
        	};
            try {
            	// invokeAndWait blocks until the recursive call has run on the event thread.
            	// RuntimeExceptions such as IllegalArgumentException are rethrown to the caller.
            	EventQueue.invokeAndWait(task);
            }
            catch (InvocationTargetException e) {
                // an exception occurred in the run() method of task
                // we try to re-throw the original exception
                Throwable targetException = e.getTargetException();
                if (targetException instanceof RuntimeException)
                    throw (RuntimeException)targetException;
                else if (targetException instanceof Error)
                    throw (Error)targetException;
                // else we have no choice but to swallow the exception
                // but we log it.
                JcServicesLogger.MsgLog.exception(4L, 
                		this, "closeEmbedded", targetException);
                if (((IGate) JcServicesLogger.TraceLog).isLogging())
                    JcServicesLogger.TraceLog.exception(512L, 
                        this, "closeEmbedded", targetException);
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                JcServicesLogger.MsgLog.exception(4L, 
                		this, "closeEmbedded", e);
                if (((IGate) JcServicesLogger.TraceLog).isLogging())
                    JcServicesLogger.TraceLog.exception(512L, 
                        this, "closeEmbedded", e);
            }
            // This is false if the task threw a checked exception, or if the wait was interrupted
            // before the task set the value.
            return holder.value;
        }
    }
    
    private void closeInternal(final IJcUIContext ui) {
    	if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            8336L)) {
                JcServicesLogger.TraceLog.entry(8208L,
                    this, "close", JcUIContextUtils.getText(ui));
            }   
            
            if (!uiSet_.contains(ui)) {
            	JcServicesLogger.TraceLog.text(512L,
            			this, "close", "ui not recognized: {0}", JcUIContextUtils.getText(ui));
            	throw new IllegalArgumentException("ui not recognized");
            }
            
            // ultimately we simply notify the ui that it closed
            uiSet_.remove(ui);
            ui.notifyClosed();
            
            // wake up any presentAndWait caller waiting on this ui
            Object syncObject = uiToSyncObjectMap_.get(ui);
            if (syncObject != null) {
            	synchronized (syncObject) {
            		// The entry is removed under the same lock the waiter holds while checking
            		// containsKey. The waiter therefore either sees the entry gone or is waiting
            		// when notifyAll fires.
            		uiToSyncObjectMap_.remove(ui);
            		syncObject.notifyAll();
            	}
            }
            
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            8464L)) {
                JcServicesLogger.TraceLog.exit(8208L,
                    this, "close");
            }   
        }
        else {
            // On any thread other than the AWT event thread this anonymous Runnable queues itself
            // from its instance initializer and the method returns at once. The recognition check
            // and its IllegalArgumentException then happen later on the event thread, not in the
            // caller.
            new Runnable() {
                {
                    SwingUtilities.invokeLater(this);
                }
                public void run() {
                	closeInternal(ui);
                }          
            };
        }
    }

    /**
     * Returns the original delegate workarea manager.  The 
     * 'delegate' refers here to the workarea manager passed to the 
     * constructor.
     * @return the original delegate workarea manager
     */
    public IJcWorkAreaManager getOriginalWorkAreaManager() {
        return originalWAM_;
    }

    /**
     * @see com.syrerio.pf.jc.external.IJcWorkAreaManager#present(com.syrerio.pf.jc.external.IJcUIContext)
     */
    @Override
	public void present(final IJcUIContext ui) {
        if (SwingUtilities.isEventDispatchThread()) {
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            16528L)) {
                JcServicesLogger.TraceLog.entry(16400L,
                    this, "present", JcUIContextUtils.getText(ui));
            }   
            
            // add it to list of children
            uiSet_.add(ui);
            presentEmbedded(ui);
            
            if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                    PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                            16656L)) {
                JcServicesLogger.TraceLog.exit(16400L,
                    this, "present");
            }   
        }
        else {
            // Off the event thread, presentation is queued the same way and this method returns
            // before the UI is added to uiSet_. A close issued right after it from another thread
            // is also queued, so it runs after this one on the same event queue.
            new Runnable() {
                {
                    SwingUtilities.invokeLater(this);
                }
                public void run() {
                    present(ui);
                }          
            };
        }
    }
    
    /**
     * The embedded UI contexts live in the original work area, so activation, the pending close
     * and the pointers are handed on to it.
     */
    public void addActivationListener(IScActivationListener listener, IJcUIContext context) {
        originalWAM_.addActivationListener(listener, context);
    }

    public void removeActivationListener(IScActivationListener listener, IJcUIContext context) {
        originalWAM_.removeActivationListener(listener, context);
    }


    public void closePending(IJcUIContext context) {
        originalWAM_.closePending(context);
    }

    public void cancelClosePending(IJcUIContext context) {
        originalWAM_.cancelClosePending(context);
    }

    public void showWaitPointer(IJcUIContext context, boolean show) {
        originalWAM_.showWaitPointer(context, show);
    }

    public void showWorkingPointer(IJcUIContext context, boolean show) {
        originalWAM_.showWorkingPointer(context, show);
    }

    @Override
	public void presentAndWait(final IJcUIContext context) {
        if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
        		PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
        				16528L)) {
            JcServicesLogger.TraceLog.entry(16400L,
                this, "presentAndWait", JcUIContextUtils.getText(context));
        }   

        if (SwingUtilities.isEventDispatchThread()) {
            // Closing runs on the event thread, so blocking it here would mean the wait could
            // never end.
            throw new IllegalStateException("would block AWT event thread");
        }
        else {
        	Object syncObject = new Object();
        	// The sync object is registered before present so that a close running on the event
        	// thread always finds it. If the UI closes before this thread reaches wait, the entry
        	// is already gone and the loop below never waits.
        	uiToSyncObjectMap_.put(context, syncObject);
        	present(context);
        	synchronized (syncObject) {
        		// The loop rechecks the map entry while holding the lock. This guards against
        		// spurious wakeups and against a close that finished before waiting began.
        		while (uiToSyncObjectMap_.containsKey(context)) {
        			try {
        				// An interrupt is logged and the wait resumes, so this method returns only
        				// after the UI is closed.
        				syncObject.wait();
        			}
        			catch (InterruptedException e) {
        				JcServicesLogger.MsgLog.exception(4L, 
                                this, "presentAndWait", e);
                        if (((IGate) JcServicesLogger.TraceLog).isLogging())
                            JcServicesLogger.TraceLog.exception(512L, 
                                this, "presentAndWait", e);
        			}
        		}
        	}
        }
            					
        if (((IGate) JcServicesLogger.TraceLog).isLogging() && 
                PfisLoggable.isLoggable(JcServicesLogger.TraceLog,
                        16656L)) {
            JcServicesLogger.TraceLog.exit(16400L,
                    this, "presentAndWait");
        }   
    }

    /**
     * Presents the given UI in a subclass-defined embedded manner.
     * This method is called only on the AWT event queue. 
     */
    protected abstract void presentEmbedded(final IJcUIContext ui);
    
    /**
     * Delegates the presentModal call to the delegate workarea
     * manager.
     * @param ui the UI to present
     */
    @Override
	public void presentModal(IJcUIContext ui) {
        originalWAM_.presentModal(ui);
    }

    /**
     * Delegates the presentModal call to the delegate workarea
     * manager.
     * @param ui the UI to present
     * @param parent the parent context
     */
    @Override
	public void presentModal(IJcUIContext ui, IJcUIContext parent) {
        originalWAM_.presentModal(ui, parent);
    }

    /**
     * Delegates the presentNonModal call to the delegate workarea
     * manager.
     * @param ui the UI to present
     */
    @Override
	public void presentNonModal(IJcUIContext ui) {
        originalWAM_.presentNonModal(ui);
    }

	@Override
	public void registered(IFmkServiceBroker broker) {
		// do nothing
	}

	@Override
	public void unregistered() {
		// do nothing
	}
	
	/**
	 * A local captured by the anonymous Runnable must be final, so the result is passed back
	 * through this mutable holder.
	 */
	private class BooleanHolder {
		public boolean value;
		
		public BooleanHolder(boolean value) {
			this.value = value;
		}
	}
}
