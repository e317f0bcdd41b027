package com.syrerio.pf.ns.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * NsDynamicPresentationObject is a "special" kind of Presentation Object.  It
 * behaves like a normal Presentation Object (see NsPresentationObject
 * javadoc) in that it contains attributes.  In addition, it uses a
 * PropertyChangeSupport and allows objects to register a PropertyChangeListener.
 * 
 * This type of Presentation Object allows changes made to it to be flushed to 
 * any PropertyChangeListeners at an objects discretion.  The attributes
 * are maintained by the contained INsAttributeSupport object.
 * 
 * NsDynamicPresentationObject objects are a specialized form of presentation objects and as
 * such should be used with care.  Most people should use the base NsPresentationObject
 * class.
 */
public class NsDynamicPresentationObject extends NsPresentationObject 
	implements INsDynamicPresentationObject, INsEventConstants, IPfRASConstants
{
	private static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Northwind Labs\n" +
		"5698-TKS\n(C) Copyright Northwind Labs 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n";

	private static final String CLASS_NAME = "NsDynamicPresentationObject";
	private static final String FLUSH = "flush";

	// PropertyChangeSupport
	private transient PropertyChangeSupport pcs_ = null;

	// list of changes
	private transient List changeList_ = new ArrayList();

	private static final String PROPERTYCHANGE = "propertyChange";
	private static final String ADDPCL = "addPropertyChangeListener";
	private static final String REMOVEPCL = "removePropertyChangeListener";
	private static final boolean DEBUG = false;
	
	/**
	 * NsDynamicPresentationObject constructor.
	 * 
	 * The lock passed in is used to synchronize changes made to the attributes
	 * of this presentation object.
	 * 
	 * @param embeddedObject resource represented by this presentation object
	 * @param lock lock used for synchronization
	 */
	public NsDynamicPresentationObject(INsResource embeddedObject, INsLock lock)
	{
		super(embeddedObject, lock);

		// The logging state is read once, so entry and exit are traced under the same gate
		// setting.
		boolean tracingON		= ((IGate) NsExternalRAS.Tracer).isLogging();

		// Tracer calls are guarded by isLogging and isLoggable, so the tracer is called only when
		// this trace level is on.
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18560L)) NsExternalRAS.Tracer.entry(18560L,  CLASS_NAME, CLASS_NAME);

		// The event source is this object. Listeners must be added through the methods below
		// before a flush can reach them.
		pcs_ = new PropertyChangeSupport(this);

		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 18688L)) NsExternalRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
	}
	
	/**
	 * Adds PropertyChangeListener to the presentation object.  The listener
	 * is notified when the presentation object is flushed.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if(((IGate) NsExternalRAS.Tracer).isLogging()&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16416L)) NsExternalRAS.Tracer.text(16416L, CLASS_NAME, ADDPCL, "Adding PropertyChangeListener to PO.", listener);

		// PropertyChangeSupport ignores a null listener. A listener added twice is notified twice
		// on each flush.
		pcs_.addPropertyChangeListener(listener);
	}
	
	/**
	 * Adds PropertyChangeListener for the named property to the presentation object.
	 * 
	 * @param propertyName
	 * @param listener
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		// Named listeners receive only events with a matching property name. Flush always fires
		// "EventPOUpdate".
		pcs_.addPropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Sets the attribute through the attribute support, passing the old value on
	 * when one is given.  If the attribute was set and recordChange is true, the change
	 * is recorded so that it is passed to the listeners on the next flush.
	 * 
	 * @param client context of the caller
	 */
	private boolean changeAttribute(IFmkContext client, String name, String type, Object value, Object oldValue, boolean recordChange)
	{
		int n = 0; 
		boolean result = false;
	    INsLock lock = null;

		try
	    {
	    	// obtain the lock so that we can atomically get the value later
	    	lock = getLock();
	    	// When getLock returns null, the read and the set below run without any lock. The
	    	// recorded old value may then not be the one actually replaced.
	    	if (lock != null)
	    	{
	    		lock.acquire();
	    	}
	    	
	    	// The previous value is read under the same lock as the set. The recorded old value
	    	// therefore matches the replaced value, as long as every writer uses this lock.
	    	Object previousValue = getAttributeValue(client, name);	

			// A null oldValue selects the unconditional set, so null can never be passed on as an
			// expected old value.
			if (oldValue == null)
				result = getAttributeSupport().setAttribute(client, name, type, value);
			else
				result = getAttributeSupport().setAttribute(client, name, type, value, oldValue);

			// recordChange will denote if we should add the attribute change to the internal change list
			if (result && recordChange)
			{
				// changeList_ has its own monitor, separate from the INsLock. This lets flush and
				// discardEvents run without holding the lock.
				synchronized (changeList_)
				{
					// add a new event to the list of objects that need to be
					// flushed to clients later
					NsDynamicAttributeChangeEvent changeEvent =
						new NsDynamicAttributeChangeEvent(name, type, previousValue, value);
					// Events are appended in the order the changes succeeded, and flush passes
					// them in that order.
					changeList_.add(changeEvent);
				}
			}
		}
		finally
		{
			// The lock is released even when the read or the set throws. In that case no event is
			// recorded.
			if (lock != null)
			{
				lock.release();
			}
		}
		// When the attribute support rejects the set, this returns false and records no event,
		// even if recordChange is true.
		return result;
	}

	/**
	 * Discards the "changes" not yet flushed to clients.  This is
	 * NOT a way to UNDO a change made to the presentation object.  This method
	 * merely removes the changes from the internal list.  Use with care.
	 */
	public void discardEvents()
	{
		synchronized (changeList_)
		{
			// Only the recorded events are dropped. Attribute values keep their current settings.
			changeList_.clear();
		}
	}
	
	/**
	 * Changes recorded by the setAttribute methods are kept in a change list.
	 * The flush method passes a copy of that list to the registered
	 * PropertyChangeListeners and then clears the list.
	 */
	public void flush()
	{
		boolean tracingON		= ((IGate) NsExternalRAS.Tracer).isLogging();
				
		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16512L)) NsExternalRAS.Tracer.entry(16512L, CLASS_NAME, FLUSH);

		synchronized (changeList_)
		{
			// create the property change event
			// clone changeList so each listener has its own copy to deal with
			List myChangeList = (List)(((ArrayList)changeList_).clone());
			// All listeners share this one copy. It is detached from changeList_, so the clear
			// below does not empty it. There is no empty-list check here, so listeners may be sent
			// an empty list.
			PropertyChangeEvent pce = new PropertyChangeEvent(this, "EventPOUpdate", this, myChangeList);

			// Listeners run while changeList_'s monitor is held. Events a listener records on this
			// thread are wiped by the clear below.
			pcs_.firePropertyChange(pce);

			// If a listener throws, this line is skipped and the events stay queued for the next
			// flush.
			changeList_.clear();
		}

		if(tracingON&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16640L)) NsExternalRAS.Tracer.exit(16640L, CLASS_NAME, FLUSH);
	}

	/**
	 * Removes PropertyChangeListener from the presentation object.
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if(((IGate) NsExternalRAS.Tracer).isLogging()&&PfisLoggable.isLoggable(NsExternalRAS.Tracer, 16416L)) NsExternalRAS.Tracer.text(16416L, CLASS_NAME, REMOVEPCL, "Removing PropertyChangeListener from PO.", listener);

		// Removes one registration of the listener. Nothing happens if it was not registered.
		pcs_.removePropertyChangeListener(listener);
	}

	/**
	 * Removes PropertyChangeListener for the named property from the presentation object.  
	 * 
	 * @param propertyName
	 * @param listener
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		pcs_.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Sets the value of the attribute in the presentation object.  A successful
	 * change is recorded and passed to all PropertyChangeListeners on the next flush.
	 * The new value is taken from the attribute object.
	 * 
	 * @param client context of the caller
	 * @param attribute the attribute to set
	 * @return true if the attribute was set
	 */
	public boolean setAttribute(IFmkContext client, PfDynamicAttribute attribute)
	{
		// attribute must not be null. Passing null as oldValue selects the unconditional set.
		return changeAttribute(client, attribute.getName(), attribute.getType(), attribute.getValue(), null, true);
	}
	
	/**
	 * Sets the value of the attribute in the presentation object, passing the
	 * expected old value on to the attribute support.  A successful
	 * change is recorded and passed to all PropertyChangeListeners on the next flush.
	 * The new value is taken from the attribute object.
	 * 
	 * @param client context of the caller
	 * @param attribute the attribute to set
	 * @param oldValue expected old value
	 * @return true if the attribute was set
	 */
	public boolean setAttribute(IFmkContext client, PfDynamicAttribute attribute, Object oldValue)
	{
		// A null oldValue here behaves exactly like the overload without one.
		return changeAttribute(client, attribute.getName(), attribute.getType(), attribute.getValue(), oldValue, true);
	}
	
	/**
	 * Sets the value of the attribute in the presentation object.  A successful
	 * change is recorded and passed to all PropertyChangeListeners on the next flush.
	 * 
	 * @param client context of the caller
	 * @param name attribute name
	 * @param type attribute type 
	 * @param value attribute value
	 * @return true if the attribute was set
	 */
	public boolean setAttribute(IFmkContext client, String name, String type, Object value)
	{
		return changeAttribute(client, name, type, value, null, true);
	}

	/**
	 * Sets the value of the attribute in the presentation object, passing the
	 * expected old value on to the attribute support.  A successful
	 * change is recorded and passed to all PropertyChangeListeners on the next flush.
	 * 
	 * @param client context of the caller
	 * @param name attribute name
	 * @param type attribute type
	 * @param value attribute value
	 * @param oldValue expected old value
	 * @return true if the attribute was set
	 */
	public boolean setAttribute(IFmkContext client, String name, String type, Object value, Object oldValue)
	{
		return changeAttribute(client, name, type, value, oldValue, true);
	}
	
	/**
	 * Updates the value of an attribute in the presentation object.  The change
	 * is NOT recorded, so it is not passed to PropertyChangeListeners on flush.
	 * The new value is taken from the attribute object.
	 *
	 * @param client context of the caller
	 * @param attribute the attribute to set
	 * @return true if the attribute was set
	 */
	public boolean updateAttribute(IFmkContext client, PfDynamicAttribute attribute)
	{
		// recordChange is false, so the value is set but no event is queued for flush.
		return changeAttribute(client, attribute.getName(), attribute.getType(), attribute.getValue(), null, false);
	}

	/**
	 * Updates the value of an attribute in the presentation object, passing the
	 * expected old value on to the attribute support.  The change
	 * is NOT recorded, so it is not passed to PropertyChangeListeners on flush.
	 * The new value is taken from the attribute object.
	 *
	 * @param client context of the caller
	 * @param attribute the attribute to set
	 * @param oldValue expected old value
	 * @return true if the attribute was set
	 */
	public boolean updateAttribute(IFmkContext client, PfDynamicAttribute attribute, Object oldValue)
	{
		return changeAttribute(client, attribute.getName(), attribute.getType(), attribute.getValue(), oldValue, false);
	}

	/**
	 * Updates the value of an attribute in the presentation object.  The change
	 * is NOT recorded, so it is not passed to PropertyChangeListeners on flush.
	 *
	 * @param client context of the caller
	 * @param name attribute name
	 * @param type attribute type 
	 * @param value attribute value
	 * @return true if the attribute was set
	 */
	public boolean updateAttribute(IFmkContext client, String name, String type, Object value)
	{
		return changeAttribute(client, name, type, value, null, false);
	}

	/**
	 * Updates the value of an attribute in the presentation object, passing the
	 * expected old value on to the attribute support.  The change
	 * is NOT recorded, so it is not passed to PropertyChangeListeners on flush.
	 *
	 * @param client context of the caller
	 * @param name String attribute name
	 * @param type String attribute type
	 * @param value Object value of attribute
	 * @param oldValue expected old value
	 * 
	 * @return boolean true if the attribute was set
	 */
	public boolean updateAttribute(IFmkContext client, String name, String type, Object value, Object oldValue)
	{
		return changeAttribute(client, name, type, value, oldValue, false);
	}
}
