package com.syrerio.pf.wc;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

public class WcUserSessionManager implements IWcInternalConstants, IPfRASConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" + 
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASSNAME = "WcUserSessionManager";
	
	// Key is the user name, value is the session object corresponding to the user
	private final Hashtable userTable_;

  // Read-To-Write lock management
  private final List waitingPerUserDescriptorList_;
  private static final String NO_LOCK_CURRENTLY_HELD = "Thread attempting to release a " +
  					"lock that it never acquired - this can caused by a release with no " +
  					"corresponding acquire";
  private static final String TRIED_TO_GRAB_WRITE_ALREADY_IN_READ = "Thread attempting to " +
  					"acquire write lock already has read lock.";
  private static final int NO_SUCH_DESCRIPTOR = -1;
	
	// Singleton instance
	private static WcUserSessionManager userSessionManager_ = null;
	
	private static final String RAS_GET_SINGLETON = "getSingleton";
	private static final String RAS_ADDSESSION = "addSession";
	private static final String RAS_GETSESSION_STRING = "getSession(String)";
	private static final String RAS_GETSESSION_HTTP = "getSession(HttpSession)";
	private static final String RAS_INVALIDATE = "invalidate";
	
	private static final String RAS_ACQUIRE_SESSIONWRITE_HTTP = "acquireSessionWrite(HTTP)";
	private static final String RAS_ACQUIRE_SESSIONWRITE_STRING = "acquireSessionWrite(username)";
	private static final String RAS_RELEASE_SESSIONWRITE_HTTP = "acquireSessionWrite(HTTP)";
	private static final String RAS_RELEASE_SESSIONWRITE_STRING = "acquireSessionWrite(String)";

	private static final String RAS_ACQUIRE_SESSIONREAD_HTTP = "acquireSessionWrite(HTTP)";
	private static final String RAS_ACQUIRE_SESSIONREAD_STRING = "acquireSessionRead(String)";
	private static final String RAS_RELEASE_SESSIONREAD_HTTP = "releaseSessionRead(HTTP)";
	private static final String RAS_RELEASE_SESSIONREAD_STRING = "releaseSessionRead(String)";
	
	/**
	 Private constructor; the instance is obtained through getSingleton().
	 */
	private WcUserSessionManager()
	{
		super();
		userTable_ = new Hashtable();
		// Read-To-Write locking mgmt
		waitingPerUserDescriptorList_ = Collections.synchronizedList(new
				ArrayList(20));
	}
	
  /**
   Method to get a lock so that read operations can be performed. A reader
   may proceed as long as no writer is queued ahead of it for the same user.
   
   @param userName = the user name for this session as a String.
   */
  public synchronized void acquireSessionRead(String userName)
  {		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_ACQUIRE_SESSIONREAD_STRING);
  	
		EWcRWThreadDescriptor currentThreadDescriptor = null;
		  
    // A null user name takes no lock and returns at once.
    if (userName != null)
    { 
	    // Check if this thread is already in the list
    	Thread th = Thread.currentThread();
    	// The index is the position in this user's queue, or NO_SUCH_DESCRIPTOR if the thread is
    	// not queued. A thread that already holds the lock keeps its place, so a nested read
    	// passes straight through.
    	int threadIndex = indexOf(userName, Thread.currentThread());
    	if (threadIndex == NO_SUCH_DESCRIPTOR)
    	{
    		currentThreadDescriptor = new EWcRWThreadDescriptor(userName, th, 
    				EWcRWThreadDescriptor.READER);
    		add(userName, currentThreadDescriptor);
    	}
    	else
    	{
    		currentThreadDescriptor = get(userName, threadIndex);
    	}
    	
    	// Wait while a writer is queued ahead of this thread
	    while (indexOf(userName, th) > indexOfFirstWriter(userName))
	    {
	    	try
	    	{
	    		// wait() releases this object's monitor so unlock() can run and call notifyAll().
	    		// The loop condition is rechecked after every wake-up.
	    		wait(); // Wait for the current write thread to finish
	    	}
	    	catch (InterruptedException ex)
	    	{
	    		// Just ignore it and check again
	    	}
	    }
		  	
    	// If you got here, you can have the read lock
    	currentThreadDescriptor.incAcquireCnt();
    }
    
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_ACQUIRE_SESSIONREAD_STRING);
  	return;
  }

  /**
   Method to get a lock so that read operations can be performed, for the user
   stored in the given HTTP session.
   
   @param session = the HTTP session 
   */
  public synchronized void acquireSessionRead(HttpSession session)
  {	
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, session, 16528L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_HTTP);
  	
  	PfAssert.notNull(session);
  	
  	// A session without a "username" attribute takes no lock.
  	String userName = (String)session.getAttribute("username");
  	if (userName != null)
  	{
  		acquireSessionRead(userName);
  	}  
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, session, 16656L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_HTTP);
  	return;
  }

  /**
   Method to get a lock so that operations that change user session state can be performed.
   A writer waits until it is at the head of the user's queue.
   
   @param userName = the user name for this session as a String.
   */
  public synchronized void acquireSessionWrite(String userName)
  {		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_STRING);

		EWcRWThreadDescriptor currentThreadDescriptor = null;
  	int status = 0;
	  Thread th = Thread.currentThread();
  	int threadIndex = indexOf(userName, Thread.currentThread());
		
    if (userName != null)
    { 
    	if (threadIndex == NO_SUCH_DESCRIPTOR)
    	{
    		currentThreadDescriptor = new EWcRWThreadDescriptor(userName, th, 
    				EWcRWThreadDescriptor.WRITER);
    		add(userName, currentThreadDescriptor);
    	}
    	else
    	{
    		currentThreadDescriptor = get(userName, threadIndex);
    		// A thread holding a read lock cannot take the write lock for the same user, because
    		// it would wait on its own place in the queue.
    		if (currentThreadDescriptor.getLockType() == EWcRWThreadDescriptor.READER)
    		{
    			throw (new IllegalArgumentException(TRIED_TO_GRAB_WRITE_ALREADY_IN_READ));
    		}
    		else
    		{
    			// Switch the lock type to a writer for the current thread
    			currentThreadDescriptor.setLockType(EWcRWThreadDescriptor.WRITER);
    		}
    	}
    	
    	// Now check again to see if we can have the WRITE lock
			while (indexOf(userName, th) != 0)
			{
		    	try
		    	{
		    		wait(); // Wait for the threads ahead of this one to finish
		    	}
		    	catch (InterruptedException ex)
		    	{
		    		// Just ignore it and check again
		    	}
			}
  		
			// Update the acquire cnt
			currentThreadDescriptor.incAcquireCnt();
    }
    
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_STRING);
  	return;
  }
  
  /**
   Method to get a lock so that operations that change user session state can be 
   performed, for the user stored in the given HTTP session.
   
   @param session = the HTTP session 
   */
  public synchronized void acquireSessionWrite(HttpSession session)
  {	
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, session, 16528L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_HTTP);
  	
  	PfAssert.notNull(session);
  	
  	String userName = (String)session.getAttribute("username");
  	if (userName != null)
  	{
  		acquireSessionWrite(userName);
  	}  
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, session, 16656L, CLASSNAME, RAS_ACQUIRE_SESSIONWRITE_HTTP);
  	return;
  }
  
  /**
   * The outer list holds one head descriptor per user name. Each head's own list is that user's
   * FIFO queue of waiting and holding threads. New threads are appended, which fixes the order
   * used by the read and write rules.
   */
  private void add(String userName, EWcRWThreadDescriptor candidate)
  {
  	int returnIndex = -1;
  	int curIndex = 0;
  	int currentThreadIndex = 0;
  	// The monitor order is always this object, then the list, because every caller is a
  	// synchronized method.
  	synchronized (waitingPerUserDescriptorList_)
  	{
  		Iterator iter = waitingPerUserDescriptorList_.iterator();
  		EWcRWThreadDescriptor curElement = null;
  		while ((returnIndex == -1) && iter.hasNext())
  		{
  			curElement = (EWcRWThreadDescriptor) iter.next();
  			if (curElement.getUserName().equals(userName))
  			{
    			// Found the user's queue, so append the candidate to it
    		    curElement.getArrayList().add(candidate);
  				returnIndex = curIndex;
  			}
  			curIndex++;
  		}
  		
  		// If you found no match, the new descriptor starts its own queue
  		if (returnIndex == -1)
  		{
  			waitingPerUserDescriptorList_.add(candidate);
  			// The first descriptor for a user is both the outer entry and the first element of its
  			// own queue.
  			candidate.getArrayList().add(candidate);
  		}
  	}
  }
		
	/**
	 Method that adds a session to the manager, given a user name.
	 
	 @param session WcUserSession that contains all information about session.
	 */
	public synchronized void addSession(WcUserSession session)
	{
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_ADDSESSION);
  	
  	PfAssert.notNull(session);
		String userName = session.getUserName();
		PfAssert.notNull(userName);
		
		// A second session for the same user name replaces the first in the table.
		userTable_.put(userName, session);
		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_ADDSESSION);
  	
		return;
	}
  
  /**
   * The index is a position within the user's queue, not within the outer list. A user name with
   * no entry yields null.
   */
  private EWcRWThreadDescriptor get(String userName, int index)
  {
  	synchronized (waitingPerUserDescriptorList_)
  	{
  		Iterator iter = waitingPerUserDescriptorList_.iterator();
  		EWcRWThreadDescriptor returnVal = null;
  		EWcRWThreadDescriptor curElement = null;
  		while ((returnVal == null) && iter.hasNext())
  		{
    			curElement = (EWcRWThreadDescriptor) iter.next();
    			if (curElement.getUserName().equals(userName))
    			{
    			    returnVal = (EWcRWThreadDescriptor)
    			        curElement.getArrayList().get(index);
    			}
  		}
  		return (returnVal);		
  	}
  }
	
	/**
	 Method that retrieves a session based on a user name.
	 
	 @param userName String user name to be mapped.
	 
	 @return WcUserSession for the user, if it exists or null if it doesn't.
	 */
	public synchronized WcUserSession getSession(String userName)
	{
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_GETSESSION_STRING);
  	
  	PfAssert.notNull(userName);
		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_GETSESSION_STRING);
  	
		return (WcUserSession)userTable_.get(userName);
	}

	/**
	 Method that retrieves a session based on the user name stored in an HTTP session.
	 
	 @param session HttpSession to map to a user session object
	 
	 @return WcUserSession for the user, if it exists or null if it doesn't.
	 */
	public synchronized WcUserSession getSession(HttpSession session)
	{
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, session, 16528L, CLASSNAME, RAS_GETSESSION_HTTP);
  	
  	PfAssert.notNull(session);
  	
  	String userName = (String)session.getAttribute("username");
  	
  	// Unlike the lock methods, this lookup asserts that the HTTP session carries a user name.
  	PfAssert.notNull(userName);
		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_GETSESSION_HTTP);
  	
		return getSession(userName);
	}

	
	/**
	 Method to get the singleton instance.
	 */
	public synchronized static WcUserSessionManager getSingleton()
	{
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 49296L))
  		WcRASUtil.entry(WC_LOGGER, null, 49296L, CLASSNAME, RAS_GET_SINGLETON);
  	  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 49424L))
  		WcRASUtil.exit(WC_LOGGER, null, 49424L, CLASSNAME, RAS_GET_SINGLETON);
  	
  	if (userSessionManager_ == null)
  	{
  		userSessionManager_ = new WcUserSessionManager();
  		return (userSessionManager_);
  	}
  	else
  	{
  		return (userSessionManager_);
  	}
	}

  /**
   * This class describes one thread's place in a user's queue. It has a lock type and a
   * nested-acquire count. The first descriptor created for a user also owns that user's queue
   * list.
   */
  public final class EWcRWThreadDescriptor
  {
  
  	private static final String COPYRIGHT = 
    		"\n\nLicensed Materials - Property of Example Corp\n" +
    		"5698-TKS\n" +
    		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" + 
    		"US Government Users Restricted Rights - Use, duplication, or\n" +
    		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
  	private static final String CLASS_NAME = "EWcRWThreadDescriptor";
  
  	private final List waitingThreadDescriptorList_ = 
        Collections.synchronizedList(new ArrayList(20));
    private Thread thread_ = null;
    private int lockType_;
    private String userName_; // Copy of key used to segregate correctly
    private int acquireCnt_ = 0; // Count of number of nested locks acquired
    
    public final static int READER = 0;
    public final static int WRITER = 1;

    public EWcRWThreadDescriptor(String userName, Thread thread, int lockType)
    {
      super();
      userName_ = userName;
      lockType_ = lockType;
      thread_ = thread;
    }
    
  	public int decAcquireCnt() { acquireCnt_--; return(acquireCnt_);}
  	public int getAcquireCnt() { return acquireCnt_;}
    public List getArrayList() { return waitingThreadDescriptorList_; }
    public int getLockType() { return lockType_; }
    public Thread getThread() { return thread_; }
    public String getUserName() { return userName_; }
  	public int incAcquireCnt() { acquireCnt_++; return(acquireCnt_);}
    /**
     * Used to mark an existing queued descriptor as a writer.
     */
    public void setLockType(int lockType) { lockType_ = lockType; }
  }
  		
	/**
	 * This returns the position of the thread within the given user's queue, or -1 when the user
	 * or thread is not queued. Threads are matched with equals(), so the same Thread object must
	 * make the acquire and the release.
	 */
	private int indexOf(String userName, Thread th)
	{
		int returnIndex = -1;
		int curIndex = 0;
		synchronized (waitingPerUserDescriptorList_)
		{
    		Iterator iter = waitingPerUserDescriptorList_.iterator();
    		EWcRWThreadDescriptor desc = null;
    		while ((returnIndex == -1) && iter.hasNext())
    		{
    			desc = (EWcRWThreadDescriptor) iter.next();
    			if (desc.getUserName().equals(userName))
    			{
        			// Found a match on just the user name, so check the thread
        			int tmpIndex = 0;
        			Iterator iter2 = desc.getArrayList().iterator();
        			EWcRWThreadDescriptor tmpDesc = null;
        			while ((returnIndex == -1) && iter2.hasNext())
        			{
        				tmpDesc = (EWcRWThreadDescriptor) iter2.next();
        				if (tmpDesc.getThread().equals(th))
        				{
    					    returnIndex = tmpIndex;							
        				}
        				tmpIndex++;
        			}
    			}
    			curIndex++;
    		}
			return (returnIndex);		
		}
	}
	
	/**
	 Method that returns the lowest index of a writer in the user's queue. Readers
	 before the first writer are allowed to proceed; readers after it must wait.
	 
	 @param userName
	 @return the index of the first writer, or Integer.MAX_VALUE if there is none
	 */
	private int indexOfFirstWriter(String userName)
	{
		// Integer.MAX_VALUE means no writer is queued, so every reader index compares below it
		int returnIndex = Integer.MAX_VALUE;
		int curIndex = 0;
		synchronized (waitingPerUserDescriptorList_)
		{
    		Iterator iter = waitingPerUserDescriptorList_.iterator();
    		EWcRWThreadDescriptor desc = null;
    		while ((returnIndex == Integer.MAX_VALUE) && iter.hasNext())
    		{
    			desc = (EWcRWThreadDescriptor) iter.next();
    			if (desc.getUserName().equals(userName))
    			{
        			// Found a match on just the user name, so check the lock type
        			int tmpIndex = 0;
        			Iterator iter2 = desc.getArrayList().iterator();
        			EWcRWThreadDescriptor tmpDesc = null;
        			while ((returnIndex == Integer.MAX_VALUE) && iter2.hasNext())
        			{
        				tmpDesc = (EWcRWThreadDescriptor) iter2.next();
        				if (tmpDesc.getLockType() == EWcRWThreadDescriptor.WRITER)
        				{
        					returnIndex = tmpIndex;
        				}
        				tmpIndex++;
        			}
    			}
    			curIndex++;
    		}
			return (returnIndex);
		}
	}
	
	/** 
	 Method that invalidates a session, which effectively removes it from the session table.
	 
	 @param userName String user name of user whose session is to be invalidated.
	 @return WcUserSession that was invalidated.
	 */
	public synchronized WcUserSession invalidate(String userName)
	{
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_INVALIDATE);
  	
  	PfAssert.notNull(userName);
		// The session is invalidated before it leaves the table. When no session exists for the
		// user, nothing happens and null is returned.
		WcUserSession session = (WcUserSession)userTable_.get(userName);
		if (session != null)
		{
			session.invalidate();
			userTable_.remove(userName);
		}
		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_INVALIDATE);
  	
		return session;
	}
  
  /**
	 Method that releases a read lock held by the current thread.
   
	 @param userName = the user name for this session as a String.
	 */
  public synchronized void releaseSessionRead(String userName)
  {		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_RELEASE_SESSIONREAD_STRING);

  	unlock(userName);
    
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_RELEASE_SESSIONREAD_STRING);
  	return;
  }
  
  /**
   Method that releases a read lock held by the current thread, for the user
   stored in the given HTTP session.
   
   @param session = the HTTP session 
   */
  public synchronized void releaseSessionRead(HttpSession session)
  {	  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, session, 16528L, CLASSNAME, RAS_RELEASE_SESSIONREAD_HTTP);
  	
  	PfAssert.notNull(session);
  	
    String userName = (String)session.getAttribute("username");
  	if (userName != null)
  	{
  		releaseSessionRead(userName);
  	}
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, session, 16656L, CLASSNAME, RAS_RELEASE_SESSIONREAD_HTTP);
  	return;
  }
  
  /**
   Method that releases a write lock held by the current thread.
   
   @param userName = the user name for this session as a String.
   */
  public synchronized void releaseSessionWrite(String userName)
  {		
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, null, 16528L, CLASSNAME, RAS_RELEASE_SESSIONWRITE_STRING);

  	unlock(userName);
    
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, null, 16656L, CLASSNAME, RAS_RELEASE_SESSIONWRITE_STRING);
  	return;
  }
  
  /**
   Method that releases a write lock held by the current thread, for the user
   stored in the given HTTP session.
   
   @param session = the HTTP session 
   */
  public synchronized void releaseSessionWrite(HttpSession session)
  {	  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16528L))
  		WcRASUtil.entry(WC_LOGGER, session, 16528L, CLASSNAME, RAS_RELEASE_SESSIONWRITE_HTTP);
  	
  	PfAssert.notNull(session);
  	
    String userName = (String)session.getAttribute("username");
  	if (userName != null)
  	{
  		releaseSessionWrite(userName);
  	}
  	
  	if (WcRASUtil.isLogging(WC_LOGGER) && WcRASUtil.isLoggable(WC_LOGGER, 16656L))
  		WcRASUtil.exit(WC_LOGGER, session, 16656L, CLASSNAME, RAS_RELEASE_SESSIONWRITE_HTTP);
  	return;
  }
  
  /**
   * This removes by position within the user's queue. The head descriptor leaves the outer list
   * once its queue empties, so a later thread for that user starts a new queue.
   */
  private EWcRWThreadDescriptor remove(String userName, int index)
  {
  	synchronized (waitingPerUserDescriptorList_)
  	{
    		Iterator iter = waitingPerUserDescriptorList_.iterator();
    		EWcRWThreadDescriptor returnVal = null;
    		EWcRWThreadDescriptor curElement = null;
    		while ((returnVal == null) && iter.hasNext())
    		{
      			curElement = (EWcRWThreadDescriptor) iter.next();
      			if (curElement.getUserName().equals(userName))
      			{
      			    returnVal = (EWcRWThreadDescriptor)
      			        curElement.getArrayList().remove(index);
      			    if (curElement.getArrayList().isEmpty())
      			    {
      			        iter.remove();
      			    }
      			}
    		}
    		return (returnVal);		
  	}
  }
  
  /**
   * This is shared by read and write release, since the queue position and lock type already say
   * which lock is held.
   */
  private synchronized void unlock(String userName)
  {
  	EWcRWThreadDescriptor currentThreadDescriptor = null;
  	int threadIndex = indexOf(userName, Thread.currentThread());

    if (userName != null)
    { 
    	// Check if the lock has already been released
    	PfAssert.isTrue(threadIndex != NO_SUCH_DESCRIPTOR &&
    			threadIndex <= indexOfFirstWriter(userName), NO_LOCK_CURRENTLY_HELD);

    	currentThreadDescriptor = get(userName, threadIndex);
    	// Only the final release of a nested acquire removes the descriptor. Earlier releases just
    	// lower the count.
    	currentThreadDescriptor.decAcquireCnt();
    	if (currentThreadDescriptor.getAcquireCnt() == 0)
    	{
        currentThreadDescriptor = remove(userName, threadIndex);
    	}
    	
      // Waiters are woken even when the count is still above zero, and each one rechecks its own
      // condition.
      notifyAll();  // Wake up anyone waiting to get a lock
    }
  }
  
}
