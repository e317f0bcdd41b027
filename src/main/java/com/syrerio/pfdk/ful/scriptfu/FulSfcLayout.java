package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;

/** 
 * FULIB internal class - abstract layout for script components, extends FulSfcComponent
 *
 * <pre>
 * Constructors:
 * 	FulSfcLayout(ISfcGui)										creates layout belonging to that GUI.
 * 	FulSfcLayout(ISfcGui, java.lang.String)								creates layout belonging to that GUI, with specified name.
 * 	
 * Methods:
 * 	newLayoutForLocation(FulSfcLayoutLocationMap)
 * 	abstract removeAll()										removes all components from layout
 * 	removeComponent(FulSfcComponent)									removes component from this layout
 * 	abstract removeOneComponent(FulSfcComponent)				
 * 	notifyAdd(FulSfcComponent, FulSfcLayoutLocation)
 * 	notifyRemove(FulSfcComponent, FulSfcLayoutLocation)
 * 	replaceComponent(FulSfcComponent, FulSfcComponent)						replaces a component of the layout by another one.
 * 	abstract getLocationOf(FulSfcComponent)								returns location of this component within layout
 * 	getParentLayout(FulSfcComponent)								returns parent layout of the given component.
 * 	getNamedComponent(java.lang.String)									returns component with given name.
 * 	getAllChildren()										returns all components within this layout, recursively
 * 	isDisplayable(FulSfcComponent)							
 * 	enableLayoutSizing(boolean)
 * 	layoutSizingEnabled()
 * 	setLeftInset(int)
 * 	getLeftInset()
 * 	setRightInset(int)
 * 	getRightInset()
 * 	setTopInset(int)
 * 	getTopInset()
 * 	setBottomInset(int)
 * 	getBottomInset()
 * 	ceiling(int, int)										ceiling divide utility method
 * </pre>
 */
public abstract class FulSfcLayout extends FulSfcComponent {

    /**
     * Copyright
     */
    private static final String COPYRIGHT = 
            "\n\nLicensed Materials - Property of Acme\n" + 
            "Acme Presentation Services\n" + 
            "Release 2.2\n"	+ 
            "(C) Copyright Acme Corp. 2001. All rights reserved.\n\n" + 
            "US Government Users Restricted Rights - Use, duplication, or\n" + 
            "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

/**
 * Constructor - uses parent GUI
 */
    public FulSfcLayout(ISfcGui p) {
        // The field initializer runs after super(p) and resets componentTable_ to null, so the
        // table must be created in this body.
        super(p);
        componentTable_ = new FulComponentTable();
    }

/**
 * Constructor - uses parent GUI and component's name
 */
    public FulSfcLayout(ISfcGui p, java.lang.String name) {
        super(p, name);
        componentTable_ = new FulComponentTable();
    }
    /**
	 * Constructs a new layout for the given layout locations.
	 * <pre>
	 * 	The parameter is:
	 * 		map			layout locations together with components that fit there
	 * 
	 * 	The base implementation returns a new border layout of the parent GUI.
	 * </pre>
	 */
	public FulSfcLayout newLayoutForLocation(FulSfcLayoutLocationMap map) {

		// base implementation returns border layout
		return getParentGui().newBorderLayout();

	}
/**
 * Removes all components from layout; destroys all wrappers.
 */
	public abstract void removeAll();
/**
 * Removes component from layout.
 * <pre>
 * 	The parameter is:
 * 		comp		component to be removed.
 * 
 * 	The return value indicates whether the remove was successful.
 * 	Remove will fail if the given component is not present in layout
 * </pre>
 */
	public boolean removeComponent(FulSfcComponent comp)
	{
		boolean success = false;
		// The component must be registered under its name in this layout's recursive table and be
		// that exact instance. A different object with the same name is rejected.
		if (comp != null) {
			java.lang.String name = comp.getName();
			// verify that this is real component we work with
			if (name != null && comp == getNamedComponent(name)) {
				// remove from parent
				FulSfcLayout parentLayout = getParentLayout(comp);
				// Removal is done by the component's direct owner, which may be a layout nested
				// inside this one.
				if (parentLayout != null) {
					// remove it from the layout
					success = parentLayout.removeOneComponent(comp);
				}
			}
		}

		return success;	
	}
/**
 * Helper method which removes one component from a layout it is in.
 * This method must be overridden by each proper subclass of FulSfcLayout.
 * @return	true if removal was successful
 */
	protected abstract boolean removeOneComponent(FulSfcComponent comp);
/**
 * Notify component added
 * <pre>
 * 	The parameters are:
 * 		comp	component which was added to this layout
 * 		loc	location within this layout
 * 	
 * 	This helper method is called when adding a component.
 * 	Default implementation does nothing.
 * </pre>
 */
	protected void notifyAdd(FulSfcComponent comp, FulSfcLayoutLocation loc)
	{
		// nothing to do in the base implementation
		// this type of layout does not keep any information about components
	}
/**
 * Notify component removed
 * <pre>
 * 	The parameters are:
 * 		comp	component which was removed from this layout
 * 		loc	location within this layout from where it was removed
 * 	
 * 	This helper method is called when removing a component.
 * 	Default implementation does nothing.
 * </pre>
 */
	protected void notifyRemove(FulSfcComponent comp, FulSfcLayoutLocation loc)
	{
		// nothing to do in the base implementation
	}
/**
 * Notify component added, also add component to our component tables
 * <pre>
 * 	The parameters are:
 * 		comp	component which was added to this layout
 * 		loc	location within this layout
 * 	
 * 	This helper method is called when adding a component.
 * </pre>
 */
	protected void notifyComponentAdd(FulSfcComponent comp, FulSfcLayoutLocation loc)
	{
		// add the component to our component tables, recursively
		addToComponentTables(comp);
		// also invoke component-specific notifyAdd
		notifyAdd(comp, loc);
		// also let the Gui know
		getParentGui().componentAdded(comp);
	}
/**
 * Notify component removed, also remove component from our component tables
 * <pre>
 * 	The parameters are:
 * 		comp	component which was removed from this layout
 * 		loc	location within this layout from where it was removed
 * 	
 * 	This helper method is called when removing a component.
 * </pre>
 */
	protected void notifyComponentRemove(FulSfcComponent comp, FulSfcLayoutLocation loc)
	{
		// remove the component from our component tables
		removeFromComponentTables(comp);
		// also invoke component-specific notifyRemove
		notifyRemove(comp, loc);
		// also let the Gui know
		getParentGui().componentRemoved(comp);
	}
/**
 * Remove oldComp from the componentTable, and also from the componentTable
 * of all the layouts that recursively contain this layout
 *
 * @param oldComp component to remove from component tables
 */
	protected void removeFromComponentTables(FulSfcComponent oldComp)
	{
		// remove oldComp from our component table
		componentTable_.componentRemove(oldComp);

		// if the removed component is a layout, remove all of its children from component table as well
		if (oldComp instanceof FulSfcLayout) {
			// Tables hold all descendants, so removing a layout also removes everything nested in
			// it.
			FulSfcLayout oldAsLayout = (FulSfcLayout) oldComp;
			Enumeration old_allChildren = oldAsLayout.getAllChildren();
			while (old_allChildren.hasMoreElements()) {
				FulSfcComponent old_comp = (FulSfcComponent) old_allChildren.nextElement();
				componentTable_.componentRemove(old_comp);
			}
		}

		// now go recursively to our parent; if one exists:
		// remove oldComp from its component table
		FulSfcLayout parentLayout = getParentLayout(this);
		if (parentLayout != null) {
			parentLayout.removeFromComponentTables(oldComp);
		}
	}
/**
 * Add comp to the componentTable, and also to the componentTable
 * of all the layouts that recursively contain this layout.
 *
 * @param comp component to add to all the component tables
 */
	protected void addToComponentTables(FulSfcComponent comp)
	{
		// add comp to our component table
		componentTable_.componentAdd(comp);

		// if the added component is a layout, add all of its children to component table as well
		if (comp instanceof FulSfcLayout) {
			// Mirrors removeFromComponentTables: a nested layout's descendants are added too,
			// keeping every table recursive.
			FulSfcLayout newAsLayout = (FulSfcLayout) comp;
			Enumeration new_allChildren = newAsLayout.getAllChildren();
			while (new_allChildren.hasMoreElements()) {
				FulSfcComponent new_comp = (FulSfcComponent) new_allChildren.nextElement();
				componentTable_.componentAdd(new_comp);
			}
		}

		// now go recursively to our parent; if one exists:
		// add comp to its component table
		FulSfcLayout parentLayout = getParentLayout(this);
		if (parentLayout != null) {
			parentLayout.addToComponentTables(comp);
		}
	}
/**
 * Replace a component of this layout with another one which is displayed on the same location.
 * <pre>
 * 	The parameters are:
 * 		origin	component to be placed into the layout (must not be wrapped yet)
 *			newObj	component currently in the layout which is replaced
 *		
 *		The return value indicates whether the replace was successful.
 *			Replace will fail if newObj is not contained in layout or origin is already wrapped.
 * </pre>
 */
	public boolean replaceComponent(FulSfcComponent origin, FulSfcComponent newObj)
	{
		boolean success = false;
		// origin must not be wrapped yet. newObj must already be wrapped and be a direct child of
		// this layout, since getLocationOf is asked here.
		if (newObj != null && origin != null && origin.getWrapper() == null) {
			FulSfcWrapper wrapper = newObj.getWrapper();
			if (wrapper != null) {
				FulSfcLayoutLocation loc = getLocationOf(newObj);
				if (loc != null) {
					// perform the replacement within this layout
					notifyComponentRemove(newObj, loc);
					wrapper.wrap(origin);
					notifyComponentAdd(origin, loc);
					success = true;
				}
			}
		}

		return success;	
	}

/**
 * Replace a component of this layout with another one and display it on the same location.
 * More comfortable method than the preceding one, returns a component or null if there is problem.
 * <pre>
 * 	The parameters are:
 * 		origin	component to be placed into the layout
 *			newObj	component currently in the layout which is replaced
 *		
 *		The return value is origin or null if there is a problem with replacement.
 * </pre>
 */
	public FulSfcComponent replace(FulSfcComponent origin, FulSfcComponent newObj)
	{
		// Null means the replacement failed under the rules of replaceComponent.
		FulSfcComponent comp = null;

		if (replaceComponent(origin, newObj)) {
			comp = origin;
		}

		return comp;
	}
/**
 * Gets the location of this component within this layout.
 * <pre>
 * 	The parameters are:
 *		comp		component which location is searched
 *		
 *		The return value is the component's location or null if the component is not child of this layout
 * </pre>
 */
	protected abstract FulSfcLayoutLocation getLocationOf(FulSfcComponent comp);
/**
 * Gets the parent layout of the given component
 *
 * @return the parent layout, if any; null if the component is not wrapped
 */
	protected FulSfcLayout getParentLayout(FulSfcComponent ch)
	{
		// ch must not be null. An unwrapped component has no parent layout.
		FulSfcLayout parent = null;
		FulSfcWrapper wrapped = ch.getWrapper();
		if (wrapped != null) {
			parent = wrapped.getOwnerLayout();
		}
		return parent;
	}
/**
 * Gets the named child of this layout by its name.
 * <pre>
 * 	The parameters are:
 *		name		name of the child
 *		
 *		The return value is the component or null if not found
 * </pre>
 */
	public FulSfcComponent getNamedComponent(java.lang.String name)
	{
		// The table is recursive, so this also finds components in nested layouts.
		return componentTable_.getComponent(name);
	}
	
/**
 * Gets all children of this layout
 * <pre>
 * 	The return value is the enumeration of components
 * </pre>
 */
	protected Enumeration getAllChildren()
	{
		// Enumerates every descendant, not only direct children.
		return componentTable_.getComponents();
	}
	
/**
 * Verify that this component is displayable
 * <pre>
 * 	The parameters are:
 *		component	component to verify
 *		
 *		The return value is true if this is displayable component.
 * </pre>
 */
	protected boolean isDisplayable(FulSfcComponent component)
	{
		// check whether the given argument is not null and has a displayable component
	    boolean is_displayable = false;
		if (component != null && component.hasDisplayableComponent()) {
			is_displayable = true;
		}

	    return is_displayable;
	}
	/**
	 * Verifies that wrapped is good storage for displayable
	 * component. In case there is some problem, it returns false.
	 * <pre>
	 * 	The parameter is:
	 * 		wrapped	wrapper of component to be verified
	 * 
	 * 	The return value indicates whether component from wrapper may be displayed.
	 * </pre>
	 */
	protected boolean isDisplayable(FulSfcWrapper wrapped) {
		// verify that we have good wrapper
		boolean is_displayable = false;
		if (wrapped != null) {
			// A wrapper that holds nothing gives false through the null check of the other
			// overload.
			FulSfcComponent component = wrapped.unWrap();
			is_displayable = isDisplayable(component);
		}
		return is_displayable;

	}
/**
 * Enables/disables layout sizing
 * <pre>
 * 	The parameter is:
 * 		enabled		if true - layout sizing allowed; false - not
 * </pre>
 */
	public void enableLayoutSizing(boolean enabled) {
		layoutSizingEnabled_ = enabled;
	}
/**
 * Indicates if layout sizing is enabled
 * <pre>
 * 	The return value indicates if layout sizing is enabled/disabled
 * </pre>
 */
	public boolean layoutSizingEnabled() {
		return layoutSizingEnabled_;
	}
/**
 * Sets the size of left margin
 * <pre>
 * 	The parameter is:
 * 		size of left margin in pixels
 * </pre>
 */
	public void setLeftInset(int left) {
		leftInset_ = left;
	}
/**
 * Gets the size of left margin
 */
	public int getLeftInset() {
		return leftInset_;
	}
/**
 * Sets the size of right margin
 * <pre>
 * 	The parameter is:
 * 		size of right margin in pixels
 * </pre>
 */
	public void setRightInset(int right) {
		rightInset_ = right;
	}
/**
 * Gets the size of right margin
 */
	public int getRightInset() {
		return rightInset_;
	}
/**
 * Sets the size of top margin
 * <pre>
 * 	The parameter is:
 * 		size of top margin in pixels
 * </pre>
 */
	public void setTopInset(int top) {
		topInset_ = top;
	}
/**
 * Gets the size of top margin
 */
	public int getTopInset() {
		return topInset_;
	}
/**
 * Sets the size of bottom margin
 * <pre>
 * 	The parameter is:
 * 		size of bottom margin in pixels
 * </pre>
 */
	public void setBottomInset(int bottom) {
		bottomInset_ = bottom;
	}
/**
 * Gets the size of bottom margin
 */
	public int getBottomInset() {
		return bottomInset_;
	}

/**
 * Ceiling division helper utility method.
 *<pre>
 * The parameters are:
 * 		dividend	the number which is divided (x)
 * 		divisor		the number by which divide (y)
 *
 * The return value is the number by which we have to multiply the
 * divisor so we obtain number greater or equal to the dividend
 * (ceiling (x / y)).
 *</pre>
 */
	protected int ceiling(int dividend, int divisor)
	{
		// Example: 7 and 3 give 2 with remainder 1, so the result is 3, while 6 and 3 give 2. A
		// zero divisor throws ArithmeticException.
		int result = dividend / divisor;
		// if there is division remainder, we have to '+1' result
		if ((dividend % divisor) != 0) {
			result++;
		}
		return result;
	}
/**
 * Destroy the layout, all the components and wrappers within of it.
 */
	protected void destroy()
	{
		// destroy all the contained components and wrappers
		if (componentTable_ != null) {
			// The table is emptied and nulled before super.destroy, so a second destroy skips it.
			// Lookups on this layout afterwards throw NullPointerException.
			componentTable_.removeAll();
			componentTable_ = null;
		}
		// destroy the rest of information
		super.destroy();
	}

/**
 * Margins used by layouts to make some shifting in visualization.
 * The units are pixels.
 */
    private int bottomInset_ = 0, topInset_ = 0, 
                leftInset_ = 0, rightInset_ = 0;
/**
 * Component table. Recursively contains the components in this layout,
 * and all the subcomponents of layouts if any are within this layout.
 */
    private FulComponentTable componentTable_ = null;
/**
 * Allow or disallow sizing of the layout.
 */
    private boolean layoutSizingEnabled_ = true;
}
