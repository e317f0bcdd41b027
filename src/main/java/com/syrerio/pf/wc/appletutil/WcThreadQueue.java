package com.syrerio.pf.wc.appletutil;

import java.util.Vector;

public final class WcThreadQueue
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright Example Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private boolean        isClosed_ = false;
   private final Vector   items_    = new Vector();
   public  WcThreadQueue()
   {
     super();
   }

   /**
   * add: Appends an object to the queue
   * This method will not add the object if the queue is closed.
   */
   public final synchronized void add(Object item)
   throws WcQueueClosedException
   {
      if (isClosed_)
         throw new WcQueueClosedException();

      items_.addElement(item);
      // A single notify is enough because each added item can satisfy only one waiting remove.
      notify();
   }

   /**
    * close: Closes the queue for adding.
    * remove will still return objects currently on the queue.
    */
   public final synchronized void close()
   {
      isClosed_ = true;
      // notifyAll wakes every blocked remove so that each one can see the closed flag and throw once the queue is empty.
      notifyAll();
   }

   /**
    * isEmpty: Finds out if the queue is currently empty
    *
    * @return     true if the queue is empty, else false
    */
   public final synchronized boolean isEmpty()
   {
     return items_.isEmpty();
   }

   /**
    * remove: - Removes and returns the first object on the queue.
    * If queue is empty, the thread will wait.
    */
   public final synchronized Object remove()
      throws InterruptedException, WcQueueClosedException
   {
      // The loop re-checks after each wake-up, so a spurious or lost wake-up never removes from an
      // empty vector. Items already queued are still returned in FIFO order after close.
      while ( items_.size() <= 0 ) {
         if (isClosed_)
            throw new WcQueueClosedException();
         wait();
      }

      Object first = items_.firstElement();
      items_.removeElementAt(0);
      return first;
   }

}
