package com.syrerio.pfdk.ful.scriptfu;

import java.awt.IllegalComponentStateException;

/**
 * This is an <em>abstract</em> class that provides the functions shared by the
 *		border layout implementations, such as FulSfcBorderLayoutJava.<p>
 */
public abstract class FulSfcBorderLayout extends FulSfcLayout {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nSample Display Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	/**
	 * Constructor.
	 * <br>Install the passed in parent Gui set and initialize the border layout parameters.
	 */
	public FulSfcBorderLayout(ISfcGui parentGui) {
		super(parentGui);
		// Calls the base-class enableLabel directly, not the overload here. A subclass override
		// may redraw, and this runs before the subclass has built its panels.
		super.enableLabel(false); 
		return;
	}
	
	/**
	 * Constructor.
	 * <br>Install the passed in parent Gui set and initialize the border layout parameters.
	 */
	public FulSfcBorderLayout(ISfcGui parentGui, String id) {
		super(parentGui,id);
		super.enableLabel(false); 
		return;
	}
	
	/**
	 * <br>You can add a component to at most one location.
	 */
	protected boolean addCompWithMap(FulSfcComponent component, FulSfcLayoutLocationMap initialLocation) {
		// A component that already has a parent layout is refused, so each component sits in at
		// most one cell. A null location means Center.
		FulSfcLayoutLocationMap location = initialLocation;

		if (component == null) {
			return false;
		}
		if (getParentLayout(component) != null) {
			return false;
		}
		if (location == null) {
			location = new FulSfcLayoutLocationMap("Center");
		}
		// An empty location map adds nothing and returns false.
		if (location != null && location.hasMoreLocations()) {
			return addToLocation(location, component);
		} else {
			return false;
		}
	}
	
	/**
	 * Consumes the map's first entry to pick this layout's cell. The map is passed on only if
	 * entries remain, which makes addToCell nest a layout in that cell. Locations other than the
	 * five cells, or a failed add, return false.
	 */
	protected boolean addToLocation(FulSfcLayoutLocationMap initialLocation, FulSfcComponent component) {
		FulSfcLayoutLocationMap remainingMap = null;
		boolean worked = true;

		FulSfcLayoutLocation location = initialLocation.nextLocation();
		int index = -1;

		if (initialLocation.hasMoreLocations()) {
			remainingMap = initialLocation;
		}

		try {
			if (location.equals("north")) {
				north_ = addToCell(north_, component, remainingMap, new FulSfcLayoutLocation("North"));
			} else if (location.equals("south")) {
				south_ = addToCell(south_, component, remainingMap, new FulSfcLayoutLocation("South"));
			} else if (location.equals("east")) {
				east_ = addToCell(east_, component, remainingMap, new FulSfcLayoutLocation("East"));
			} else if (location.equals("west")) {
				west_ = addToCell(west_, component, remainingMap, new FulSfcLayoutLocation("West"));
			} else if (location.equals("center")) {
				center_ = addToCell(center_, component, remainingMap, new FulSfcLayoutLocation("Center"));
			} else {
				worked = false;
			}
		}
		catch(IllegalComponentStateException e) {
			worked = false;
		}

		if (!worked) { 
			final String METHOD_NAME = "addToLocation";
			// 17408 is 16384 | 0x400, the same flag set addToCell uses for its trace text.
			long flags = 17408L;
			if (FulScriptFuLog.traceEnabled(flags)) {	
				FulScriptFuLog.Trace.text(flags, RAS_CLASS_NAME, METHOD_NAME, "Failed to add to location " + initialLocation);
			}
		}

		return worked;
	}

	/**
	 * Returns the wrapper the caller stores back into the cell. The four branches cover an empty
	 * or filled cell, with or without remaining map entries. Failure is reported as
	 * IllegalComponentStateException, which addToLocation turns into false.
	 */
	protected FulSfcWrapper addToCell(FulSfcWrapper cellContents, FulSfcComponent component, FulSfcLayoutLocationMap mapEntries, FulSfcLayoutLocation defaultLocation) 
		throws IllegalComponentStateException
	{
		final String METHOD_NAME = "addToCell";
		long flags = 16384L;
		FulSfcWrapper newContents = null;

		if (component == null) {
			throw new IllegalComponentStateException("You did not specify a component to add");
		}

		if (cellContents == null && mapEntries == null) {
			//If nothing exists, we want to short circuit the cycle of
			//  adding to null contents, the repackaging the contents in
			//  an empty layout container, then adding a component, then
			//	repackaging the whole thing up.  Just be equivalent to
			//	adding and then repackaging once.
			newContents = new FulSfcWrapper(getParentGui(), component, this);
			notifyComponentAdd(component, defaultLocation);
		} else if (cellContents != null && mapEntries == null) {
			//(X,null) -> Y
			if ((cellContents.unWrap() instanceof FulSfcLayout) && cellContents.addCompWithMap(component, null)) {
				newContents = cellContents;
				if (FulScriptFuLog.traceEnabled(flags | 0x400L)) {
					FulScriptFuLog.Trace.text(flags | 0x400L, RAS_CLASS_NAME, METHOD_NAME, 
						"Script encountered layout component [" + cellContents.unWrap().toString() + "] when adding [" + component.toString() + "] and used default location to add it.");
				}
			} else {
				//Assume you're replacing cellContents
				if (FulScriptFuLog.traceEnabled(flags | 0x400L)) {
					FulScriptFuLog.Trace.text(flags | 0x400L, RAS_CLASS_NAME, METHOD_NAME, 
						"Script replacing component [" + cellContents.unWrap().toString() + "] with component [" + component.toString() + "]");
				}
				// The old content is removed before the new one is added at the same location. The
				// wrapper object is reused, so the cell keeps the same wrapper.
				notifyComponentRemove(cellContents.unWrap(), defaultLocation);
				newContents = cellContents;	//Not going to be null
				notifyComponentAdd(component, defaultLocation);
				newContents.wrap(component);
			}
		} else if (cellContents != null && mapEntries != null) {
			//Move the old layout contents to a new address, and stick the mapEntries in it.
			newContents = cellContents;
			if (!cellContents.addCompWithMap(component, mapEntries)) {
				//The component itself is unable to add it - move to a new container.
				if (cellContents.unWrap() instanceof FulSfcLayout) {
					throw new IllegalComponentStateException("Cannot add component");
				} else {
					if (FulScriptFuLog.traceEnabled(flags | 0x400L)) {
						FulScriptFuLog.Trace.text(flags | 0x400L, RAS_CLASS_NAME, METHOD_NAME, 
							"Replacing [" + cellContents.unWrap().toString() + "] in a new layout at location " + mapEntries);
					}
					// A leaf is pushed down. The same wrapper now holds a new layout, the old
					// component goes in at that layout's default location, and the new one follows
					// the remaining map.
					FulSfcWrapper oldContents = cellContents;	//Not going to be null
					FulSfcComponent oldComponent = oldContents.unWrap();
					notifyComponentRemove(oldComponent, defaultLocation);
					FulSfcLayout newLayout = newLayoutForLocation(mapEntries);
					oldContents.wrap(newLayout);
					notifyComponentAdd(newLayout, defaultLocation);
					newLayout.addCompWithMap(oldComponent, null);
					if(!newLayout.addCompWithMap(component, mapEntries)) {
						throw new IllegalComponentStateException("Component add failed");
					}
				}
			}
		} else if (cellContents == null && mapEntries != null) {
			FulSfcLayout newLayout = newLayoutForLocation(mapEntries);
			newContents = new FulSfcWrapper(getParentGui(), newLayout, this);
			//Like with establishing empty covered in nothing exists,
			//  we want to shortcut the notion of creating a pack-up
			//	an empty layout then adding a single thing and packing
			//	it back up.
			notifyComponentAdd(newLayout, defaultLocation);
			if (!newContents.addCompWithMap(component, mapEntries)) {
				throw new IllegalComponentStateException("Cannot add component.");
			}
		} else {
			// The four branches above cover every null combination, so this is never reached.
			throw new IllegalComponentStateException();
		}
		
		return newContents;
	}
		
	/**
	 * Returns the location of the compentent within the container.
	 */
	protected FulSfcLayoutLocation getLocationOf(FulSfcComponent component) {
		FulSfcLayoutLocation location = null;
		if (getNorth() == component) {
			location = new FulSfcLayoutLocation("North");
		} else if (getSouth() == component) {
			location = new FulSfcLayoutLocation("South");
		} else if (getEast() == component) {
			location = new FulSfcLayoutLocation("East");
		} else if (getWest() == component) {
			location = new FulSfcLayoutLocation("West");
		} else if (getCenter() == component) {
			location = new FulSfcLayoutLocation("Center");
		}

		return location;
	}
	
	private com.syrerio.pfdk.ful.scriptfu.FulSfcComponent getComp(FulSfcWrapper wrapper) {
		FulSfcComponent ret = null;
		
		if (wrapper != null) {
			ret = wrapper.unWrap();
		}
		return ret;
	}
	
	protected FulSfcComponent getNorth() {
		return getComp(north_);
	}
	
	protected FulSfcComponent getSouth() {
		return getComp(south_);
	}
	
	protected FulSfcComponent getEast() {
		return getComp(east_);
	}
	
	protected FulSfcComponent getWest() {
		return getComp(west_);
	}
		
	protected FulSfcComponent getCenter() {
		return getComp(center_);
	}
	
	/**
	 * removes the component from the panel, and then looks through the component
	 *		to see if it is a layout component and removes the components from it.
	 */
	private void componentRemoveAll(FulSfcComponent comp) {
		// The cell is cleared and notified first. A layout is then emptied recursively, so nested
		// Swing panels are released too.
		removeOneComponent(comp);
		if (comp instanceof FulSfcLayout) {
			FulSfcLayout layoutBox = (FulSfcLayout)comp;
			layoutBox.removeAll();
		}
	}
 	
	/** 
	 *	Removes all the contained components from this panel.
	 *  Checks each component to see if it is an instance of
	 *      FulSfcLayout.  If it is it calls removeAll() on
	 *      that component in order to free off Java
	 *      resources.
	 */
	public void removeAll() {
		if (north_ != null) {
			componentRemoveAll(north_.unWrap());
		}
		
		if (south_ != null) {
			componentRemoveAll(south_.unWrap());
		}
		
		if (east_ != null) {
			componentRemoveAll(east_.unWrap());
		}
		
		if (west_ != null) {
			componentRemoveAll(west_.unWrap());
		}
		
		if (center_ != null) {
			componentRemoveAll(center_.unWrap());
		}
		
		//Help out the gc
		north_ = null;
		south_ = null;
		east_ = null;
		west_ = null;
		center_ = null;
	}

	protected boolean hasDisplayableComponent() {
		boolean ret = false;
		if (isDisplayable(north_) || isDisplayable(south_) ||
			isDisplayable(east_) || isDisplayable(west_) ||
			isDisplayable(center_))
		{
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Identity match; only the first cell holding this instance is cleared and notified. An absent
	 * component returns false and changes nothing.
	 */
	protected boolean removeOneComponent(FulSfcComponent oneComponent) {
		boolean ret = false;
		
		if (oneComponent == getNorth()) {
			ret = true;
			north_ = null;
			notifyComponentRemove(oneComponent, new FulSfcLayoutLocation("North")); 
		} else if (oneComponent == getSouth()) {
			ret = true;
			south_ = null;
			notifyComponentRemove(oneComponent, new FulSfcLayoutLocation("South")); 
		} else if (oneComponent == getEast()) {
			ret = true;
			east_ = null;
			notifyComponentRemove(oneComponent, new FulSfcLayoutLocation("East")); 
		} else if (oneComponent == getWest()) {
			ret = true;
			west_ = null;
			notifyComponentRemove(oneComponent, new FulSfcLayoutLocation("West")); 
		} else if (oneComponent == getCenter()) {
			ret = true;
			center_ = null;
			notifyComponentRemove(oneComponent, new FulSfcLayoutLocation("Center")); 
		}
		
		if (ret) {
			// The component is detached from its wrapper only after its cell is cleared.
			oneComponent.setWrapper(null);
		}
		
		return ret;
	}
	
	/**
	 * Rebases itself to the new location type.
	 */
	public boolean rebase(String layoutType, String newBox) {
		// Moves each filled cell into a new border layout at the same position. This layout is
		// then added to itself under newBox. Each component leaves this layout before joining the
		// new one, since a component sits in only one layout.
		FulSfcBorderLayout newLayoutComp = getParentGui().getComponentFactory().makeBorderLayout(layoutType);
		
		rebaseComp(getNorth(), newLayoutComp, "north");
		rebaseComp(getSouth(), newLayoutComp, "south");
		rebaseComp(getEast(), newLayoutComp, "east");
		rebaseComp(getWest(), newLayoutComp, "west");
		rebaseComp(getCenter(), newLayoutComp, "center");			

		return addComponent(newLayoutComp, newBox);
	}
	
	private void rebaseComp(FulSfcComponent comp, FulSfcBorderLayout newLayoutComp, String location) {
		if (comp != null) { 
			removeOneComponent(comp);
			newLayoutComp.add(comp, location);
		}
	}

	/**
	 * Returns the horizontal gap between the sub components of the border layout.
	 */
	public int getHorizontalGap() {
		return hgap_;
	}
	
	/**
	 * Returns the vertical gap between he sub components of the border layout.
	 */
	public int getVerticalGap() {
		return vgap_;
	}

	/**
	 * Sets the horizontal gap to the specified value.
	 * @param gap Horizontal gap to set to
	 */
	public void setHorizontalGap(int gap) {
		// Negative gaps are ignored and the previous value is kept; zero is allowed.
		if (gap > -1) {
			hgap_ = gap;
		}
		return;
	}

	/**
	 * Sets the vertical gap to the specified value.
	 * @param gap Vertical gap to set to
	 */
	public void setVerticalGap(int gap) {
		if (gap > -1) {
			vgap_ = gap;
		}
		return;
	}

	/**
	 * Enables the label for this component according to the boolean that was passed in.
	 * <br>Sets the type of the label that will be displayed using the constants
	 *		from this class:
	 * <br><ul><li>FulSfcBorderLayout.TITLE
	 *		<li>FulSfcBorderLayout.SUBTITLE
	 *		</ul>
	 * @param enable Boolean value controling if the label should be enabled or not
	 * @param labelType type of the label to display
	 */
	public void enableLabel(boolean enable, int labelType) {
		super.enableLabel(enable);
		labelType_ = labelType;
	}

	/**
	 * Enables the label for this component according to the boolean that was passed in.
	 * <br>Default is TITLE.
	 * @param enable Boolean value controling if the label should be enabled or not
	 */
	public void enableLabel(boolean enable) {
		// Defaults to TITLE. The constructors avoid this overload.
		enableLabel(enable, TITLE);
	}

	/**
	 * Returns the type of the label
	 *		<ul><li>FulSfcBorderLayout.TITLE
	 *		<li>FulSfcBorderLayout.SUBTITLE
	 *		</ul>
	 */
	public int getLabelType() {
		return labelType_;
	}

	/**
	 * Destroys the object and frees up all associated resources.
	 */
	protected void destroy() {
		// Drops the cell references without remove notifications, unlike removeAll.
		north_ = null;
		south_ = null;
		west_ = null;
		center_ = null;
		east_ = null;
		super.destroy();
	}

	//Members
	private int hgap_ = 10;
	private int vgap_ = 10;
	private FulSfcWrapper north_ = null;
	private FulSfcWrapper south_ = null;
	private FulSfcWrapper west_ = null;
	private FulSfcWrapper center_ = null;
	private FulSfcWrapper east_ = null;
	private int labelType_ = 0;

	public static final int TITLE = 0;
	public static final int SUBTITLE = 1;
	
	//Literals
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcBorderLayout";
}
