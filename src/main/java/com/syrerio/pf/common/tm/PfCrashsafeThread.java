package com.syrerio.pf.common.tm;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

/**
 * Provides a subclass of Thread that prevents uncaught ThreadDeath
 * exceptions from propagating in this thread.  Instead of passing
 * the ThreadDeath, the thread logs it and terminates.
 */
final class PfCrashsafeThread extends Thread
    implements IPfConstants, IPfRASConstants {

    private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Northwind\n5698-TKS\n" +
    "(C) Copyright Northwind Ltd. 2000." +
    " All rights reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication, or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";
    private static final String RAS_CLASS_NAME = "PfCrashsafeThread";

  /**
   * @see Thread#Thread(java.lang.Runnable)
   */
  PfCrashsafeThread(Runnable target) {
    super(target);
    // Kept because Thread gives no access to its target. PfInvoker reads it back through
    // getRunnable to reach the servicing loop.
    theRunnable_ = target;
  }

  /**
   * @see Thread#Thread(java.lang.Runnable, java.lang.String)
   */
  PfCrashsafeThread(Runnable target, String name) {
    super(target, name);
    theRunnable_ = target;
  }

  private final Runnable theRunnable_;

  Runnable getRunnable() {
    return theRunnable_;
  }

  /**
   * Keeps ThreadDeath exceptions and other Throwables from leaking out of
   * this thread.
   *
   * @see Thread#run()
   */
  public void run() {
    final String RAS_RUN = "run()";
    // Both the gate and the per-level check must pass before a trace record is built.
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18560L)) {
      PfTmLoggers.Trace.entry(18560L, RAS_CLASS_NAME, RAS_RUN);
    }

    // Do nothing because application has already indicated this thread should end.
    if (!this.isInterrupted()) {
      try {
        super.run();
      }
      catch (ThreadDeath td) {
        // ThreadDeath is caught before Throwable. Both are logged and swallowed, so the thread
        // ends normally and nothing reaches the uncaught-exception handler.
        PfTmLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_RUN, td);
        PfTmLoggers.Msg.text(4L, RAS_CLASS_NAME, RAS_RUN, "Just received an unexpected ThreadDeath " +
            "probably as a result of Thread stop(). Should never happen");
      }
      catch (Throwable t) {
        PfTmLoggers.Msg.exception(4L, RAS_CLASS_NAME, RAS_RUN, t);
        PfTmLoggers.Msg.text(4L, RAS_CLASS_NAME, RAS_RUN, "Just received an unexpected Throwable.");
      }
    }

    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 18688L)) {
      PfTmLoggers.Trace.exit(18688L, RAS_CLASS_NAME, RAS_RUN);
    }
  }

  }
