package com.syrerio.pf.sc.message;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * The ScMessageServiceQueue is a simple Hashtable that will store ScMessageInfo
 * objects according to thier string ID's.  Access to the queue is performed
 * via the message's ID.
 *
 * 
 * @see ScMessageInfo
 */
public final class ScMessageServiceQueue {
	private static final String COPYRIGHT ="\n\nLicensed Materials - Property of Example Corp"+
											"\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved."+
											"\n\nUS Government Users Restricted Rights - Use, duplication, or"+
											"\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."+
											"\n\n";
	private static final String	CLASSNAME			= "ScMessageServiceQueue";
	
	private static final String	CTOR				= "ScMessageServiceQueue()";
	private static final String	ADD					= "addMessage( ScMessageInfo msgInfo )";
	private static final String	REMOVE_ID			= "removeMessage( String msgID )";
	private static final String	GET_NEXT			= "getNextMessage()";
	private static final String	RAS_TO_STRING		= "toString()";

	private Hashtable queue_ = new Hashtable();

	/**
	 * Simple constructor for adding messages <br>to and<br> removing messages<br> from the queue.
	 */
	public ScMessageServiceQueue() {
		super();
	}
	
	
	/**
	 * Adds a new message to the queue.  No limit on the number of messages
	 * that can be added.
	 * @param aMessage ScMessageInfo
	 */	

	public void addMessage( ScMessageInfo aMessage ) {
		
		// Messages are keyed by ID, so a message whose ID is already present replaces the stored
		// one. A null message or a null ID throws NullPointerException.
		queue_.put( aMessage.getMessageID(), aMessage );
	}

	private void debug(String aMessage) {
		System.out.println(new StringBuffer(CLASSNAME).append(": ").append(aMessage).toString());		
	}

	/**
	 * Gets a specific message from the queue.
	 * @param aMessageID the message's ID
	 * @return ScMessageInfo or null if one cannot be found by the key
	 */	
	public ScMessageInfo getMessage( String aMessageID ) {
		// This returns null for an unknown ID, and a null ID throws NullPointerException.
		return (ScMessageInfo)queue_.get( aMessageID );
	}

	/**
	 * Gets the iterator for all of the messageID's from the queue.
	 * @return Iterator of String objects representing the messageID's
	 */	
	public Iterator getMessageIDIterator() {
		
		// The iterator is backed by the live key set, so removing messages through this queue
		// while iterating makes it fail.
		return queue_.keySet().iterator();
	}

	/**
	 * Gets the next message from the queue, in the order of the
	 * Hashtable's keys.
	 * @return ScMessageInfo, or null if the queue is empty
	 */	
	public ScMessageInfo getNextMessage() {

		ScMessageInfo message = null;
		
		// "Next" is whichever key the Hashtable enumerates first, not the oldest, and the message
		// is not removed. The isEmpty check keeps nextElement from throwing on an empty table.
		Object key = queue_.isEmpty() ? null : queue_.keys().nextElement();

		if ( key != null ) {

			message = (ScMessageInfo)queue_.get( key );

		}
		
		return message;
	}

	/**
	 * Gets the size of the queue.
	 * @return int
	 */	
	public int getQueueSize() {
		return queue_.size();
	}

	/**
	 * Is the queue empty?.
	 * @return boolean
	 */	
	public boolean isEmpty() {
		return queue_.isEmpty();
	}

	/**
	 * Removes the message from the queue.
	 * @param aMessageID String
	 * @return ScMessageInfo - the message removed
	 */	
	public ScMessageInfo removeMessage( String aMessageID ) {
		// This returns null when no message has that ID.
		return (ScMessageInfo)queue_.remove( aMessageID );
	}
	
	/**
	 * String representation of the message. 
	 * @return String
	 */	
	public String toString() {
		
		Object key = null;
		StringBuffer content = null;

		if ( ! isEmpty() ) {

			int qsize = getQueueSize();
			
			// The capacity is a rough guess of 50 chars per key plus a header. For example, 4
			// messages reserve 300.
			content = new StringBuffer( (qsize *50) +100 );
		
			content.append(CLASSNAME).append('.').append(RAS_TO_STRING).append('\n');
			
			content.append(new StringBuffer("Queue Size = ").append(qsize).append('\n').toString());
		
			Object messageInfo = null;

			for ( Iterator i=queue_.keySet().iterator(); i.hasNext(); ) {

				key = i.next();

				messageInfo = queue_.get( key );
				
				content.append(new StringBuffer("Key = ").append(key).append('\n').toString());;

			}

			content.append(new StringBuffer("\nEnd of Queue!\n").toString());;
			
		} else {
			content = new StringBuffer( 100 );

			content.append(CLASSNAME).append('.').append(RAS_TO_STRING).append('\n');			

			content.append(new StringBuffer("There are no messages in the MessageService Queue!\n").toString());
			
		}

		return content.toString();
	}
	
}
