package com.syrerio.pfdk.ful.scriptfu;

/**
 * A listener that can be used to wait for the GUI to close.
 * 
 * The GUI will be flagged as closed when all references to the object are removed.  Reference counting (addRef and guiClosed)
 * handles the race condition where the GUI window is created and closed before the client calls waitForGUIClose();
 */
public class FulGuiCloseListener implements IGuiCloseListener {

   private static final String COPYRIGHT =
           "\n" +
                   "\n" +
                   "Licensed Materials - Property of ExampleCo\n" +
                   "Sample Presentation Services\n" +
                   "Release 2.2\n" +
                   "(C) Copyright ExampleCo Corp. 2001. All rights reserved.\n" +
                   "\n" +
                   "US Government Users Restricted Rights - Use, duplication, or\n" +
                   "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" +
                   "\n";

   /**
    * Waits for the GUI to close.
    */
   public void waitForGUIClose() {
      // guiClosed_ is set and notified only while lockObject_ is held, and is re-checked under
      // that lock. So a close that happens before wait() is never missed.
      if (!guiClosed_) {
         synchronized (lockObject_) {
            while (!guiClosed_) {
               try {
                  lockObject_.wait();
               } catch (Exception e) {
                  // An interrupt or other failure of wait() ends waiting by marking the GUI
                  // closed. Later callers then return at once as well.
                  guiClosed_ = true;
               }
            }
         }
      }
   }

   public void guiClosed() {
      synchronized (referenceLock_) {
         referenceCount_--;
         if (referenceCount_ == 0) {
            // Locks are always taken in the order referenceLock_, then lockObject_.
            // waitForGUIClose takes only lockObject_, so the two cannot deadlock.
            synchronized (lockObject_) {
               guiClosed_ = true;
               lockObject_.notifyAll();
            }
         }
      }

   }

   public void addRef() {
      synchronized (referenceLock_) {
         referenceCount_++;
      }
   }

   /**
    * The count starts at 1 for the creator's reference, and every addRef needs a matching
    * guiClosed. The flag is set only when the count hits exactly 0, so extra guiClosed calls push
    * it negative without effect.
    */
   private int referenceCount_ = 1;
   private boolean guiClosed_ = false;
   private Object lockObject_ = new Object();
   private Object referenceLock_ = new Object();
}
