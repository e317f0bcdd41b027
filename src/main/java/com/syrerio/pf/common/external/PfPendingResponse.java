package com.syrerio.pf.common.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;

/**
 * Lets one thread block in getResult until a response, a throwable or a cancellation arrives.
 */
public class PfPendingResponse extends APfResponder implements IPfConstants, IPfRASConstants {

  private final static String COPYRIGHT =
    "\n\nLicensed Materials - Property of Acme Systems\n" + "5698-TKS\n"
    + "(C) Copyright Acme Systems 2000. All rights reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication, or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private final static String RAS_CLASS_NAME = "PfPendingResponse";

  // private loc vars
  private boolean  result_available_;
  /**
   * Guards result_available_ and is the object waiters block on.
   */
  private final Object   result_available_mon_;

  /**
   * Constructor PfPendingResponse
   *
   *
   */
  public PfPendingResponse() {
    result_available_      = false;
    result_available_mon_ = new Object();
  }

  /**
   * Method alertResultAvailable
   */
  private void alertResultAvailable() {
    // Wakes every waiting caller. Calling it again is harmless, since the flag only goes from
    // false to true.
    synchronized (result_available_mon_) {
      result_available_ = true;
      result_available_mon_.notifyAll();
    }
  }

  private static final String RAS_GET_RESULT = "getResult()";

  /**
   * Method getResult
   *
   * @return  an Object
   *
   */
  public final Object getResult() throws Throwable {

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16512L)) {
      PfCommonExternalLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_GET_RESULT);
    }

    /*
     * The variable "result_available_" is only set
     * to true.  It is never changed after this
     * to false.  So, if it IS true then there is
     * no need to synchronize the thread or wait.
     */
    if (result_available_ == false) {
      synchronized (result_available_mon_) {
        // The loop repeats the wait after any wakeup that comes before the flag is set.
        while (result_available_ == false) {
          // An interrupt ends the wait with InterruptedException, which reaches the caller.
          result_available_mon_.wait();
        }
      }
    }

    if (((IGate)PfCommonExternalLoggers.Trace).isLogging() &&
        PfisLoggable.isLoggable(PfCommonExternalLoggers.Trace, 16640L)) {
      PfCommonExternalLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_GET_RESULT);
    }

    // we now assume that the command has fully executed

    if (isThrown() == true) {
      // A throwable delivered by the command is rethrown to the waiting caller.
      throw getThrowable();
    } else {
      return getResponse();
    }
  }

  /**
   * Method handleThrowable
   */
  protected void handleThrowable() {
    alertResultAvailable();
  }

  /**
   * Method handleRespond
   */
  protected void handleRespond() {
    alertResultAvailable();
  }

  /**
   * Method handleCancelled
   */
  protected void handleCancelled() {
    // Cancellation also releases waiters, who then take the same path in getResult.
    alertResultAvailable();
  }
}
