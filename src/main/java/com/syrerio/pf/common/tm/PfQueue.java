package com.syrerio.pf.common.tm;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unbounded FIFO queue with a sentinel head node. The head side is guarded by dequeueLock_ (this
 * object) and the tail side by enqueueLock_, so one enqueue and one dequeue can run at once. Code
 * that takes both locks takes enqueueLock_ first.
 */
class PfQueue implements IPfConstants, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    private static final String RAS_CLASS_NAME = "PfQueue";
    private static final String RAS_NQ = "enqueue(Object)";
    private static final String RAS_PEEK_WHOLE_Q = "peekWholeQueue()";
    private static final String RAS_DQ = "dequeue(long)";
    private static final String RAS_DQ2 = "dequeue()";
    private static final String RAS_PURGE = "purge()";
	
	// The head_ always points to a sentinel node whose contents are null;
	// the first item in the queue is held by head_.getNextNode()
    private NPfLinkNode head_ = new NPfLinkNode((PfQueueNodeMarker) null, (Object) null);
	// The tail_ always points to the last item in the queue, or, if the queue is empty, points to the head_ node	
    private NPfLinkNode tail_ = head_;    	
	
	// The enqueueLock_ is used when any changes are made to the tail_ of the list
	    private final Object enqueueLock_ = new Object();
	
	// The dequeueLock_ is used when any changes are made to the head_ of the list
    private final Object dequeueLock_ = this;

	// dequeueWaiters_ is the number of Threads trying to dequeue that are currently waiting
	// it used by enqueue() to determine whether or not it is necessary to use the enqueueLock_
	// to notify() a dequeueWaiter that a new item has been added to the queue
 	private int dequeueWaiters_ = 0;

public PfQueue() {
    super();
    
}

/**
 * Blocks until an item can be removed. It returns only a non-null item, or leaves by
 * InterruptedException.
 */
public Object dequeue() throws java.lang.InterruptedException {
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
        PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_DQ2);
    }
    
    // Fast path without enqueueLock_. A null result here means the queue was empty.
    Object retvalue = removeNextContent();
    
    if (retvalue == null) {
        // The only reason we can get a null value from the call above would be if the list is 
        //	currently empty.
        
        // Wait until the list is not empty  (and we can remove an item from it) before waking up.
        boolean exceptionThrown = false;
        // enqueueLock_ is held from the empty check until the wait, so an enqueue cannot add and
        // notify in between and leave this thread waiting.
        synchronized (enqueueLock_){
            // enqueue() notifies only while this count is above zero.
            ++dequeueWaiters_;
	        // until dequeue succeeds
	        while(!exceptionThrown) {	            
	            while (!exceptionThrown) {
	                retvalue = removeNextContent();
	                if (retvalue == null) {
	                    enqueueLock_.wait();
	                } else {
	                    --dequeueWaiters_;
	                    exceptionThrown = true;
	                } //end if
	                
	            } //end while
	        } //end while
        } //end synchronized
	} // end if
	
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
        PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_DQ2);
    }
    
    return retvalue;       
} // end dequeue()
	
/**
 * A timeout of zero or less makes one non-blocking attempt. A null result means the queue stayed
 * empty for the timeout.
 */
public Object dequeue(long timeout) throws java.lang.InterruptedException {
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
        PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_DQ, new Long(timeout));
    }
    
    Object retvalue = removeNextContent();
    
    //If we didn't get a value, then wait.  If there is a timeout value, wait that long in case 
    //		there is a thread trying to enqueue.
    if (retvalue == null && timeout > 0) {
		// The only reason we can get a null value from the call above would be if the list is 
		//	currently empty.
    	
		// Wait until the list is not empty  (and we can remove an item from it) or the timeout
		//	has run out before waking up.
		boolean exceptionThrown = false;

		// Timeout 500 with 200 ms passed before a wakeup gives a next wait of 300.
		long remaining = timeout;
		long now = System.currentTimeMillis();
		
		synchronized (enqueueLock_){
			++dequeueWaiters_;	
			
			// until dequeue succeeds or the time is up
			while(!exceptionThrown) {				
				while (!exceptionThrown) { 
					retvalue = removeNextContent();

					if (retvalue == null && remaining > 0) {
						/********* wait only for the remaining time ***********/
						remaining = timeout - (System.currentTimeMillis() - now);
						// wait(0) would wait with no limit, so a used-up timeout must skip the
						// wait.
						if (remaining > 0) {
							enqueueLock_.wait(remaining);
							continue;
						}
					}
					// Reached both when an item was taken and when time ran out. Setting the flag
					// ends both loops.
					--dequeueWaiters_; 
					exceptionThrown = true;
					
				} //end while
				
			} //end while
		} //end synchronized
	} // end if
	
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
        PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_DQ);
    }
    
    return retvalue;
}  //end dequeue(long)	

public List dequeueAll() {
    return removeAllContents();
} // end dequeueAll()

public void enqueue(Object thing_to_add) {
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
        PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_NQ, thing_to_add);
    }
    
    // Nulls are refused because removeNextContent() uses null to mean empty.
    PfAssert.notNull(thing_to_add, "It is illegal to enqueue a null");

	// A non-null Object as the second argument selects the marker constructor, so the node holds
	// thing_to_add.
	NPfLinkNode new_node = new NPfLinkNode(null, thing_to_add); 
    
    synchronized (enqueueLock_) {
        // Only the tail's link is touched, so dequeuers holding only dequeueLock_ are not blocked.
        tail_.setNextNode(new_node);
        tail_ = new_node;
        
		// Only notify when a dequeuing thread is waiting on the enqueueLock_
        if (dequeueWaiters_ > 0) {
            enqueueLock_.notify();
        }
    }

    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
        PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_NQ);
    }
    
} // end enqueue()

/**
 * Any caller holding both monitors should take the enqueueing one first, as peekWholeQueue() and
 * purge() do.
 */
Object getDequeueingMonitor() {
    return dequeueLock_;
}

Object getEnqueueingMonitor() {
    return enqueueLock_;
}

public boolean isEmpty() {
    synchronized (dequeueLock_) {
        return (head_.getNextNode() == null);
    }
} // end isEmpty()

/**
 * peek at the next item.
 */
public Object peek() {
    synchronized (dequeueLock_) {
        NPfLinkNode node = head_.getNextNode();
        return node == null ? null : node.getContents();
    }
} // end peek()

List peekWholeQueue() {
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
        PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_PEEK_WHOLE_Q);
    }
    
	NPfLinkNode workingNode;
	List toReturn = new ArrayList();
	
    // Must synchronize both in order to keep the tail_ from changing when we are on the last item
    synchronized (enqueueLock_) { 
        // Holding both locks stops items from being added or removed during the walk, so the list
        // matches the queue in order.
        synchronized (dequeueLock_) {
            workingNode = head_.getNextNode();
            while (workingNode != null) {
                toReturn.add(workingNode.getContents());
                workingNode = workingNode.getNextNode();
            }
        }
    }

    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
        PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_PEEK_WHOLE_Q);
    }
    
	return toReturn;	
} // end peekWholeQueue()

public void purge() {
    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16512L)) {
        PfTmLoggers.Trace.entry(16512L, RAS_CLASS_NAME, RAS_PURGE);
    }
    
	// Drop every node after the head and point the tail back at the head
    synchronized (enqueueLock_) {
        synchronized (dequeueLock_) {
            // The whole chain is dropped at once. Threads waiting in dequeue keep waiting for the
            // next enqueue.
            head_.setNextNode(null);
            tail_ = head_;
        }
    }

    if (((IGate) PfTmLoggers.Trace).isLogging() && PfisLoggable.isLoggable(PfTmLoggers.Trace, 16640L)) {
        PfTmLoggers.Trace.exit(16640L, RAS_CLASS_NAME, RAS_PURGE);
    }
    
} // end purge()

/*
 * Removes every item currently in the queue and returns them in queue order
 */
private List removeAllContents() {
    // Only dequeueLock_ is held, so items enqueued during the drain may also be returned. An empty
    // queue gives an empty list.
    List toReturn = new ArrayList();

    synchronized (dequeueLock_) {        
        Object contents = removeNextContent();
        while (contents != null) {
            toReturn.add(contents);
            contents = removeNextContent();
        }
    
        return toReturn;
    }
} //end removeAllContents()

/*
 * Removes and returns the first item in the queue
 */
private Object removeNextContent() {
    Object toReturn = null;
    
    synchronized(dequeueLock_){
        NPfLinkNode peekNode = head_.getNextNode();
        if (peekNode != null) {
            toReturn = peekNode.getContents();
                
            // tail_ is left alone, since only the enqueueLock_ guards it
            
            // Clear out this new node and set it to be the new "head"
            peekNode.setContents(null);
            // Unlink the old head
            head_.setNextNode(null);
            // The removed node becomes the new sentinel, with its contents cleared. If it was the
            // last item, tail_ already points to it, which keeps tail_ == head_ for an empty
            // queue.
            head_ = peekNode;
        } // end null peekNode   
    }// end if dequeueLock has been released
    
    return toReturn;
} // end removeNextContent()


/**
 * This class is unacceptable to use outside of the methods in this class, because there is a different lock
 *	guarding the tail (i.e. the node's nextNode_ after setNextNode() is used) than the lock 
 *	guarding the head (i.e. the node's contents_ after getContents() is used) 
 *		-> this means for example that tail_ should not be used to find the value of the head_ element, even for
 *			a queue with only one element in the queue.
 */
private class NPfLinkNode {
	private Object contents_ = null;
	private NPfLinkNode nextNode_ = null;
	
	/*
	 * Construct a node holding the given contents; the marker argument is unused
	 */
	NPfLinkNode(PfQueueNodeMarker dummy, Object ldummy){
		// Two null arguments would match both two-argument constructors, so the marker type is
		// what makes the call unambiguous.
		this(ldummy);
	}
	
	private NPfLinkNode(Object obj){
		contents_ = obj;
	}

	private NPfLinkNode(Object obj, NPfLinkNode next){
		contents_ = obj;
		nextNode_ = next;
	}

	private Object getContents() {
		return contents_;
	}

	private NPfLinkNode getNextNode() {
		return nextNode_;
	}
	
	private void setContents(Object obj) {
		contents_ = obj;
	}
	
	private void setNextNode(NPfLinkNode node) {
		nextNode_ = node;
	}	
	
} //end NPfLinkNode
} //end PfQueue
