package com.syrerio.pf.common.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;

/*******************************************************************************
 * Simplifies implementation of messaging and callbacks between threads.
 *******************************************************************************/
public abstract class APfResponder implements IPfCancellable, IPfConstants, IPfRASConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  // Logger class and method names.

  private static final String RAS_CLASS_NAME = "APfResponder";

  /**
   * This method name is recorded on the entry and exit traces of respond.
   */
  private static final String RAS_RESPOND = "respond()";

  /*****************************************************************************
   * Initializes internal flags.
   *****************************************************************************/
  private boolean cancelled_ = false;
  /**
   * A null throwable means none was set; isThrown relies on this.
   */
  private Throwable throwable_ = null;
  /**
   * A null result is also what getResponse returns before setResponse is called.
   */
  private Object result_ = null;
  
  /*****************************************************************************
   * Called to cancel the responder when it is no longer needed.
   *****************************************************************************/
  public final void cancel()
  {
    // Cancelling only records the flag. No handler runs until respond is called.
    cancelled_ = true;
  }
  
  /*****************************************************************************
   * @return the result set with {@link #setResponse setResponse}.
   *****************************************************************************/
  protected final Object getResponse()
  {
    // Null is returned both before setResponse and after setResponse(null), so it does not signal
    // that no response arrived.
    return result_;
  }
  
  /*****************************************************************************
   * @return the exception set with {@link #setThrowable setThrowable}.
   *****************************************************************************/
  protected final Throwable getThrowable()
  {
    // Handlers read the stored throwable from here.
    return throwable_;
  }

  /*****************************************************************************
   * Implements the action performed by {@link #respond respond} when the
   * responder was cancelled explicitly with {@link #cancel cancel}, or has
   * {@link #setCancelled setCancelled} called with <code>true</code> as an
   * argument.
   *****************************************************************************/
  protected abstract void handleCancelled();
  
  /*****************************************************************************
   * Implements the action performed by {@link #respond respond} when
   * neither a throwable was set nor the responder was cancelled.
   *****************************************************************************/
  protected abstract void handleRespond();
  
  /*****************************************************************************
   * Implements the action performed by {@link #respond respond} when a
   * throwable was set with {@link #setThrowable setThrowable}.
   *****************************************************************************/
  protected abstract void handleThrowable();
  
  /*****************************************************************************
   * @return true if the responder was cancelled.
   *****************************************************************************/
  public final boolean isCancelled()
  {
    // Reflects the last call to cancel or setCancelled.
    return cancelled_;
  }

  /*****************************************************************************
   * @return true if a throwable was set with {@link #setThrowable setThrowable}.
   *****************************************************************************/
  protected final boolean isThrown()
  {
    // setThrowable(null) clears an earlier throwable, so respond falls back to the cancellation or
    // response handling.
    return (throwable_!=null);
  }
  
  /*****************************************************************************
   * Chooses the proper action based on if the request threw, was cancelled;
   * otherwise performs <code>handleRespond</code>.
   *****************************************************************************/
  public final void respond()
  {
    // Generate entry trace.
    
    if (((IGate)PfCommonExternalLoggers.Trace).isLogging())
      if (PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, PROTECTED_CALLBACK_ENTRY))
        PfCommonExternalLoggers.Trace.entry(PROTECTED_CALLBACK_ENTRY, RAS_CLASS_NAME, RAS_RESPOND);

    // Choose the correct ending action.

    if (isThrown()) handleThrowable();
    else if (isCancelled()) handleCancelled();
    else handleRespond();

    // Generate exit trace.

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging())
      if (PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, PROTECTED_CALLBACK_EXIT))
        PfCommonExternalLoggers.Trace.exit(PROTECTED_CALLBACK_EXIT, RAS_CLASS_NAME, RAS_RESPOND);
  }

  /*****************************************************************************
   * Sets the cancellation status of the responder.
   *****************************************************************************/
  public final void setCancelled(boolean cancelled)
  {
    // Passing false undoes an earlier cancel, and respond then runs the response handler.
    cancelled_ = cancelled;
  }

  /*****************************************************************************
   * Stores the result of a background command for use by {@link #respond respond}.
   *****************************************************************************/
  public final void setResponse(Object response)
  {
    // Storing a response does not clear a cancellation or throwable, and those still take priority
    // in respond.
    result_ = response;
  }

  /*****************************************************************************
   * Stores a throwable set by the issuing command for use by {@link
   * #respond respond}.
   *****************************************************************************/
  public final void setThrowable(Throwable throwable)
  {
    // A non-null throwable takes precedence in respond. handleThrowable runs even when the
    // responder is also cancelled.
    throwable_ = throwable;
  }

}
