package com.syrerio.pf.common.external;

import com.syrerio.pf.common.IPfConstants;

/*******************************************************************************
 * A <code>PfBinarySemaphore</code> is used to synchronize mutually
 * exclusive access to a resource.
 *******************************************************************************/
public class PfBinarySemaphore implements IPfConstants
{
  private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  /*****************************************************************************
   * Stores synchronization lock state.
   *****************************************************************************/
  private boolean locked_;

  /*****************************************************************************
   * Constructs a <code>PfBinarySemaphore</code> and sets its state to false.
   *****************************************************************************/
  public PfBinarySemaphore()
  {
    this(false);
  }

  /*****************************************************************************
   * Constructs a <code>PfBinarySemaphore</code>.
   * @param locked is the initial state of the object.
   *****************************************************************************/
  public PfBinarySemaphore(boolean locked)
  {
    // Starting locked makes the first acquire block until some thread calls release.
    locked_ = locked;
  }

  /*****************************************************************************
   * Waits for state to become unlocked, then locks object.  Interrupts
   * while waiting are ignored.
   *****************************************************************************/
  public synchronized void acquire()
  {
    // The lock state is rechecked after every wakeup, since wait may return spuriously or another
    // thread may take the lock first.
    while (locked_)
      {
        // An interrupt is swallowed and its status cleared, so the thread keeps waiting.
        // Interrupting cannot abandon an acquire.
        try { wait(); }
        catch (InterruptedException e) { }
      }
    locked_ = true;
  }

  /*****************************************************************************
   * Unlocks object and notifies a waiting thread.
   *****************************************************************************/
  public synchronized void release()
  {
    // Any thread may release, not only the one that acquired. Releasing an unlocked semaphore
    // leaves it unlocked.
    locked_ = false;
    // Waking one waiter is enough because only one thread can take the lock.
    notify();
  }

}
