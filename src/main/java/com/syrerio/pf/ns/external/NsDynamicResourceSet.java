package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * NsDynamicResourceSet is a "special" kind of resource set.  It behaves like
 * a normal Resource Set (see NsResourceSet javadoc) in that it is a set of
 * INsResource and NsAssociation objects.  In addition, it uses a
 * PropertyChangeSupport and allows objects to register a PropertyChangeListener.
 * 
 * This type of Resource Set allows changes made to it to be flushed to any 
 * PropertyChangeListeners at an objects discretion.
 * 
 * NsDynamicResourceSet objects are a specialized version resource sets and as such
 * should be used with care.  Most people should use the base NsResourceSet class.
 */
public class NsDynamicResourceSet extends NsResourceSet implements INsDynamicResourceSet, IPfRASConstants, INsEventConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Northwind Labs\n" +
		"5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final String CLASS_NAME = "NsDynamicResourceSet";

	// Delegate to PropertyChangeSupport
	protected final PropertyChangeSupport changeSupport_ = new PropertyChangeSupport(this);
	
	// list of changes
	protected final List changeList_ = new ArrayList();
    
	/**
	 * These strings are method names passed to the tracer.
	 */
	private static final String addAssociation	= "addAssociation";
	private static final String removeAssociation	= "removeAssociation";
	private static final String add				= "add";
	private static final String remove			= "remove";
	private static final String flush			= "flush";
	private static final boolean DEBUG = false;
	/**
	 * NsDynamicResourceSet constructor
	 * 
	 * @param lock lock used to synchronize changes to this resource set
	 */
	public NsDynamicResourceSet(INsLock lock)
	{
		// Field initializers run after this call, so changeSupport_ and changeList_ are still null
		// while the superclass constructor runs.
		super(lock);

		boolean tracingON		= ((IGate) NsExternalRAS.Tracer).isLogging();
		
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L)) NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME);

		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L)) NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
	}
	
	/**
	 * NsDynamicResourceSet constructor for the resource set that key names
	 * 
	 * @param key the key the set is provided for
	 * @param lock lock used to synchronize changes to this resource set
	 */
	public NsDynamicResourceSet(NsResourceSetKey key, INsLock lock)
	{
		this(lock);
		key_ = key;
	}

	/**
	 * NsDynamicResourceSet constructor.  Builds the resource set from the given
	 * lock, resources and associations.
	 * 
	 * @param lock lock used to synchronize changes to this resource set
	 * @param resources initial resources
	 * @param associations initial associations
	 */
	public NsDynamicResourceSet(INsLock lock, Set resources, Set associations)
	{
		super(lock, resources, associations);

		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
		
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L)) NsExternalRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME);

		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L)) NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
	}
	
	/**
	 * Adds a resource to the set.  A successful add is recorded as an NsChangeEvent
	 * that is passed to the listeners on the next flush.
	 * 
	 * @param resource the INsResource being added to this resource set
	 * @return false if nothing was added to the resource set
	 */
	public boolean add(INsResource resource)
	{
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, add, resource);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	// Unlike the presentation object, getLock must not return null here, because acquire
        	// is called without a check.
        	lock.acquire();
			// add(resource, false) acquires the lock again while this method holds it, so this
			// path relies on the lock being reentrant for its holder. The event waits for a later
			// flush.
			result = add(resource, false);
	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, add, new Boolean(result));
        return result;
	}
	
	/**
	 * See the javadoc for add(INsResource)...
	 *  
	 * If flushNow is true, the recorded changes are flushed immediately.
	 * 
	 * @param resource
	 * @param flushNow
	 * @return true if successful
	 */
	public boolean add(INsResource resource, boolean flushNow)
	{	    
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, add, resource);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();
        	
			// add to the internal structure first
			result = super.add(resource);
			
			if (result)
			{
				synchronized (changeList_)
				{
					// add a new event to the list of objects that need to be
					// flushed to clients later
					changeList_.add(new NsChangeEvent(resource, "EventAdd"));
				}
			}
			
			// if asked, flush the event now
			if (flushNow == true)
			{
				// Flush sends every pending event, not just this one, and does so even when this
				// add failed. Listeners run while the INsLock is held.
				flush();
			}

	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, add, new Boolean(result));
		
	    return result;
	}
	
	/**
	 * Adds an association to the set.  A successful add is recorded as an
	 * NsChangeEvent that is passed to the listeners on the next flush; it is
	 * NOT passed out immediately, so several changes can be flushed together.
	 *    
	 * @param association
	 * @return false if nothing was added to the resource set
	 */
	public boolean add(NsAssociation association)
	{		
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, add, association);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();

			// Acquires the lock again inside add(association, false), so this relies on a
			// reentrant lock. Nothing is flushed here.
			result = add(association, false);

	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, add, new Boolean(result));
        
        return result;
	}

	/**
	 * Adds an association to the set.  A successful add is recorded as an
	 * NsChangeEvent.  If flushNow is true, the recorded changes are flushed
	 * immediately.
	 * 
	 * Calling this method with flushNow set to true calls the listeners while
	 * the lock is held.
	 *    
	 * @param association
	 * @param flushNow
	 * @return false if nothing was added to the resource set
	 */
	public boolean add(NsAssociation association, boolean flushNow)
	{		
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, add, association);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();

			// add to the internal structure first
			result = super.add(association);
			if (result)
			{
				synchronized (changeList_)
				{
					// add a new event to the list of objects that need to be
					// flushed to clients later
					changeList_.add(new NsChangeEvent(association, "EventAddAssociation"));
				}
			}
			
			// if asked, flush the event now
			if (flushNow == true)
			{
				flush();
			}
	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, add, new Boolean(result));
        
        return result;
	}

	/**
	 * Convenience method that calls add(NsAssociation).
	 * 
	 * @param association
	 * @return false if nothing was added to the resource set
	 */
	public boolean addAssociation(NsAssociation association)
	{
		return add(association);
	}
	
	/**
	 * Convenience method that calls add(NsAssociation, boolean).
	 *    
	 * @param association
	 * @param flushNow
	 * @return false if nothing was added to the resource set
	 */
	public boolean addAssociation(NsAssociation association, boolean flushNow)
	{		
		return add(association, flushNow);
	}

	/**
	 * Adds PropertyChangeListener to the resource set.  The listener
	 * receives the recorded changes when the resource set is flushed.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// A null listener is ignored, and a duplicate registration is notified twice.
		changeSupport_.addPropertyChangeListener(listener);
	}
	
	/**
	 * All of the events currently in the internal list are discarded.  The
	 * changes themselves are NOT rolled back.
	 */
	public void discardEvents()
	{
		synchronized (changeList_)
		{
			// Recorded changes are not rolled back; only their events are dropped.
			changeList_.clear();
		}
	}
	
	/**
	 * Changes made to the resource set are recorded as NsChangeEvents in an
	 * internal list.  If the list is not empty, flush passes a copy of it to the
	 * registered PropertyChangeListeners and then clears the list.
	 */ 
	public void flush()
	{
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, flush);

		// Listeners run while holding changeList_'s monitor. When flush is reached through
		// flushNow they also run under the INsLock. If a listener throws, the clear is skipped and
		// the events stay queued.
		synchronized (changeList_)
		{
			// With an empty list nothing is fired. Because the old value is null,
			// PropertyChangeSupport always delivers the event and never suppresses it as
			// unchanged. All listeners share the one cloned list.
			if (changeList_.size() > 0)
			{
				// clone the internal subset of changes so object can go on with alterations
				// after flush method is called
				List events = (List)((ArrayList)changeList_).clone();
		
				// create a property change event; the old value is always null
				PropertyChangeEvent pce = new PropertyChangeEvent(this, "EventRSUpdate", null, events);

				// propagate PropertyChangeEvent to all registered listeners
				changeSupport_.firePropertyChange(pce);
	
				// clear the list of change events
				changeList_.clear();
			}
		}

		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, flush);
	}
	
	/**
	 * Removes a resource from the set, together with its associations.  The
	 * removals are recorded as NsChangeEvents that are passed to the listeners
	 * on the next flush.
	 * 
	 * @param resource the INsResource object being removed from the set
	 * @return false if the resource was not removed
	 */
	public boolean remove(INsResource resource)
	{		
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, remove, resource);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();
			result = remove(resource, false);
	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, remove, new Boolean(result));
		
		return result;
	}
	
	/**
	 * See the javadoc for remove(INsResource)...
	 *  
	 * If flushNow is true, the recorded changes are flushed immediately.
	 * 
	 * @param resource
	 * @param flushNow
	 * @return true if successful
	 */
	public boolean remove(INsResource resource, boolean flushNow)
	{		
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, remove, resource);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();
        	
			// makes sure we remove all associations to the resource first via this mechanism
			Set associations = NsAssociationUtil.getAssociations(getAssociations(), resource);
			// Associations are removed before the resource, so listeners see
			// EventRemoveAssociation events ahead of EventRemove.
			synchronized (associations)
			{
				Iterator i = associations.iterator();
				while ( i.hasNext() )
				{
					// Elements that are not NsAssociation are skipped.
					Object o = i.next();
					if (o instanceof NsAssociation)
					{
						// remove the resource association from the INsResourceSet directly
						// to avoid recursively trying to get the association again - we know it's there
						super.remove((NsAssociation)o);
						
						// An event is recorded for every association found, without checking
						// super.remove's result.
						synchronized (changeList_)
						{
							// add a new event to the list of objects that need to be
							// flushed to clients later
							changeList_.add(new NsChangeEvent(o, "EventRemoveAssociation"));
						}
					}
				}
			}
	
			// Association removals stay recorded even if removing the resource returns false.
			// result reflects only the resource.
			result = super.remove(resource);
			if (result)
			{
				synchronized (changeList_)
				{
					// add a new event to the list of objects that need to be
					// flushed to clients later
					changeList_.add(new NsChangeEvent(resource, "EventRemove"));
				}
			}
			
			// if asked, flush the event now
			if (flushNow == true)
			{
				// Flushes all pending events, including the association removals, even when the
				// resource was not removed.
				flush();
			}

	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, remove, new Boolean(result));
        
		return result;
	}
	
	/**
	 * Removes the specified NsAssociation from the NsDynamicResourceSet.  A
	 * successful removal is recorded as an NsChangeEvent that is passed to the
	 * listeners on the next flush.
	 * 
	 * @param association
	 * @return false if the association was not removed
	 */
	public boolean remove(NsAssociation association)
	{
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, remove, association);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();
			// Acquires the lock again inside remove(association, false), so this relies on a
			// reentrant lock.
			result = remove(association, false);

	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, remove, new Boolean(result));
        
		return result;
	}
	
	/**
	 * Removes the specified NsAssociation from the NsDynamicResourceSet.  A
	 * successful removal is recorded as an NsChangeEvent.  If flushNow is true,
	 * the recorded changes are flushed immediately.
	 *    
	 * @param association
	 * @param flushNow
	 * @return false if the association was not removed
	 */
	public boolean remove(NsAssociation association, boolean flushNow)
	{
		boolean tracingON	= ((IGate) NsExternalRAS.Tracer).isLogging();
			
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, remove, association);

		INsLock lock = null;
        boolean result = false;
        
        try
	    {
        	lock = getLock();
        	lock.acquire();

			// remove from the internal structure first
			result = super.remove(association);
			// Only a successful removal queues an event.
			if (result)
			{
				synchronized (changeList_)
				{
					// add a new event to the list of objects that need to be
					// flushed to clients later
					changeList_.add(new NsChangeEvent(association, "EventRemoveAssociation"));
				}
			}
			
			// if asked, flush the event now
			if (flushNow == true)
			{
				flush();
			}
	    }
	    finally
		{
		    if (lock != null)
		    {
		        lock.release();
		    }
		}
		
	    if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, remove, new Boolean(result));
        
		return result;
	}

	/**
	 * Convenience method that calls remove(NsAssociation).
	 * 
	 * @param association
	 * @return false if the association was not removed
	 */
	public boolean removeAssociation(NsAssociation association)
	{		
		return remove(association);
	}
	
	/**
	 * Convenience method that calls remove(NsAssociation, boolean).
	 * 
	 * @param association
	 * @param flushNow
	 * @return false if the association was not removed
	 */
	public boolean removeAssociation(NsAssociation association, boolean flushNow)
	{		
		return remove(association, flushNow);
	}

	/**
	 * Removes PropertyChangeListener from the resource set.
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport_.removePropertyChangeListener(listener);
	}
}
