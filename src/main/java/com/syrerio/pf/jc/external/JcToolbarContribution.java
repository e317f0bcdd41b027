/*
 * Keeps an ordered list of toolbar item descriptions and relays changes to toolbar listeners, but
 * only while it is activated. add and remove register or unregister this object on each item, so
 * an item's change arrives in propertyChange and is re-fired through pcs_ with its original name
 * and values. The WithoutListener variants change the list without that wiring. All four list
 * changes fire a generic "Menu or toolbar item changed" event only when isActivated_ is true,
 * while notifyChanged fires it regardless. copyToolbarContribution builds a new contribution that
 * shares this one's change support, so listeners of the original also hear the copy's events.
 */
package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

public class JcToolbarContribution
	implements
		IUilPropertyChangeListenerOnAWTThread
		,IPfRASConstants
		,IPfConstants
{
	private static final String COPYRIGHT =
		"\n" +
		"\n" +
		"Licensed Materials - Property of Example Corp." +
		"\n" +
		"5698-TKS" +
		"\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved." +
		"\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication, or" +
		"\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
		"\n" +
		"\n";

	
	private static final String RAS_CLASS_NAME = "JcToolbarContribution";
	private static final String RAS_ADD = "add( JcToolbarItemInfo ti )";
	private static final String RAS_ADD_WITHOUT_LISTENER     = "addWithoutListener( JcToolbarItemInfo ti )";
	private static final String RAS_REMOVE = "remove( JcToolbarItem ti )";
	private static final String RAS_REMOVE_WITHOUT_LISTENER = "removeWithoutListener( JcToolbarItemInfo ti )";
	private static final String RAS_COPY_CONTRIBUTION = "copyToolbarContribution()";
	private static final String RAS_PROPERTY_CHANGE = "propertyChange( pce )";
	/**
	 * getAt casts each element, so anything that is not a JcToolbarItemInfo, put in through
	 * getItems or setItems, fails with ClassCastException when read.
	 */
	private Vector items_ = new Vector(); // holds List of "JcToolbarItemInfo" objects
	/**
	 * Starts false, so add, remove and propertyChange fire nothing until setActivated(true) is
	 * called.
	 */
	private boolean isActivated_ = false;
	/**
	 * Can be swapped by setPcs; copyToolbarContribution uses this so the copy fires to the
	 * original's listeners.
	 */
	private UilSafePropertyChangeSupportForAWT pcs_ = new UilSafePropertyChangeSupportForAWT(this);
	private static final ILogger TRACELOG = JcServicesLogger.TraceLog;
	
	
	public void add(JcToolbarItemInfo ti)
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry( 16512L,
	    			RAS_CLASS_NAME,
	    					RAS_ADD,
	    					ti);

		PfAssert.notNull(ti, "Toolbar info is null");
		
		// Registering this object is what later routes the item's own changes into propertyChange.
		// The Vector accepts duplicates, so adding the same item twice lists it twice.
		ti.addMenuItemListener(this);
		items_.add(ti);

		// The generic event carries null old and new values, so listeners learn only that
		// something changed and must reread the items.
		if (isActivated())
			getPcs().firePropertyChange("Menu or toolbar item changed", null, null);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_ADD);
	}
	
	
	public void addToolbarListener(IUilPropertyChangeListenerOnAWTThread listener)
	{
		getPcs().addPropertyChangeListener(listener);
	}
	
	
	public void addWithoutListener(JcToolbarItemInfo ti)
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry(16512L,
	    			RAS_CLASS_NAME,
	    					RAS_ADD_WITHOUT_LISTENER,
	    					ti);

		PfAssert.notNull(ti, "Toolbar info is null");
		
		// The item is listed but this object is not registered on it, so its changes are not
		// relayed. Pair it with removeWithoutListener, not remove.
		items_.add(ti);

		if (isActivated())
			getPcs().firePropertyChange("Menu or toolbar item changed", null, null);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_ADD_WITHOUT_LISTENER);
	}
	
	
	public JcToolbarContribution copyToolbarContribution()
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry( 16512L,
	    			RAS_CLASS_NAME,
	    					RAS_COPY_CONTRIBUTION);
	
		// The copy starts with isActivated_ false, and that flag is not copied.
		JcToolbarContribution newItem = new JcToolbarContribution();
		// Because the copy is not activated, the adds below fire nothing. Once activated, its
		// events reach the original's listeners through the shared support.
		newItem.setPcs(getPcs());
	
		// Each item is rebuilt by its own copyToolbarInfo, so the copy holds new item objects. It
		// adds them with add, so the copy registers on every one, even on items the original took
		// in through addWithoutListener.
		for (int i = 0; i < size(); i++)
			newItem.add(getAt(i).copyToolbarInfo());
	
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_COPY_CONTRIBUTION);
		return newItem;
	}
	
	
	public JcToolbarItemInfo getAt(int i)
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below 0 or at or
		// above size().
		return (JcToolbarItemInfo) items_.elementAt(i);
	}
	
	
	public Vector getItems()
	{
		// Returns the live Vector; changes made through it skip listener registration and fire no
		// event.
		return items_;
	}
	
	
	public UilSafePropertyChangeSupportForAWT getPcs()
	{
		return pcs_;
	}
	
	
	public boolean isActivated()
	{
		return isActivated_;
	}
	
	
	public void notifyChanged()
	{
		// Fires even when the contribution is not activated.
		getPcs().firePropertyChange("Menu or toolbar item changed", null, null);
	}
	
	
	public void propertyChange(PropertyChangeEvent pce)
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry( 16512L,
	    			RAS_CLASS_NAME,
	    					RAS_PROPERTY_CHANGE,
	    					pce);
	
		// The event is re-fired with the item's own property name and values, so listeners cannot
		// tell from it which item changed.
		if (isActivated())
			pcs_.firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
		
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_PROPERTY_CHANGE);
	}
	
	
	public void remove(JcToolbarItemInfo ti)
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry( 16512L,
	    			RAS_CLASS_NAME,
	    					RAS_REMOVE,
	    					ti);

		PfAssert.notNull(ti, "Toolbar info is null");
	
		ti.removeMenuItemListener(this);
		// Vector.remove drops only the first element equal to ti and does nothing if ti is absent.
		// The change event below still fires when activated.
		items_.remove(ti);
	
		if (isActivated())
			getPcs().firePropertyChange("Menu or toolbar item changed", null, null);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_REMOVE);
	}
	
	
	public void removeToolbarListener(IUilPropertyChangeListenerOnAWTThread listener)
	{
		getPcs().removePropertyChangeListener(listener);
	}
	
	
	public void removeWithoutListener(JcToolbarItemInfo ti)
	{
	    if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
	    	TRACELOG.entry( 16512L,
	    			RAS_CLASS_NAME,
	    					RAS_REMOVE_WITHOUT_LISTENER,
	    					ti);

		PfAssert.notNull(ti, "Toolbar info is null");
		
		items_.remove(ti);
	
		if (isActivated())
			getPcs().firePropertyChange("Menu or toolbar item changed", null, null);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
			TRACELOG.exit( 16640L,
					RAS_CLASS_NAME,
					RAS_REMOVE_WITHOUT_LISTENER);
	}
	
	
	public void setActivated(
		boolean isActivated)
	{
		isActivated_ = isActivated;
	}
	
	
	/**
	 * The new Vector's items are not registered on, and the old items keep this object as a
	 * listener.
	 */
	public void setItems(
		Vector items)
	{
		items_ = items;
	}
	
	
	public void setPcs(
		UilSafePropertyChangeSupportForAWT pcs)
	{
		pcs_ = pcs;
	}
	
	
	public int size()
	{
		return items_.size();
	}
	
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
	
		buf.append("JcToolbarContribution.toString()")
		.append("; ");
	
		// Item strings are appended with no separator between them.
		for (int i = 0; i < size(); i++)
			buf.append(getAt(i).toString());
	
		return buf.toString();
	}
}
