/*
 * Abstract grid layout that keeps its children, in order, as FulSfcWrapper objects in a Vector. It
 * reports each add or remove through notifyComponentAdd and notifyComponentRemove so subclasses
 * can update their view. Additions go to a position taken from a FulSfcLayoutLocationMap or to the
 * end. Removals look up the child through its wrapper. The class also holds the row and column
 * counts, gaps and label type that subclasses read. setRows and setColumns never leave both counts
 * at zero.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.util.Vector;

public abstract class FulSfcGridLayout extends FulSfcLayout
{
	/**
	 * Both gaps default to 10; the setters ignore negative values, so 0 is the smallest stored
	 * gap.
	 */
	private int hgap_ = 10;
	private int vgap_ = 10;
	/**
	 * Holds wrappers, not the components themselves; lookups go through
	 * FulSfcComponent.getWrapper().
	 */
	private Vector components_ = null;

	/**
	 * This variable stores the number of rows that will be displayed
	 */
	private int rows_=1;

	/**
	 * This variable stores the number of columns that will be displayed
	 */
	private int columns_ = 0;

	/**
	 * <code>labelType_</code> indicates if the component uses
	 * a title or a subtitle
	 */
	private int labelType_ = FulSfcGridLayout.TITLE;

	/**
	 * <code>TITLE</code> defines a pane with a title
	 */
	public static final int TITLE = 0;

	/**
	 * <code>SUBTITLE</code> defines a pane with a subtitle
	 */
	public static final int SUBTITLE = 1;
	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout";
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
			"Sample Presentation Services\n" +
			"Release 2.2\n" +
			"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for FulSfcGridLayout
	 * @param gui
	 */
	public FulSfcGridLayout(ISfcGui gui)
	{
		super(gui);
		components_ = new Vector();
		// Calls the base enableLabel directly rather than this class's override, so labelType_
		// keeps its TITLE initial value.
		super.enableLabel(false);
	}

	/**
	 * Constructor for FulSfcGridLayout
	 * @param gui
	 * @param label
	 */
	public FulSfcGridLayout(ISfcGui gui, String label)
	{
		super(gui, label);
		components_ = new Vector();
		super.enableLabel(false);
	}

	protected boolean addCompWithMap(FulSfcComponent c, FulSfcLayoutLocationMap map)
	{
		boolean added = false;
		// A component that already belongs to a layout is refused and false is returned.
		if(c != null && getParentLayout(c) == null)
		{
			added = true;
			FulSfcWrapper w = null;
			int index = -1;
			if(map != null && map.hasMoreLocations())
			{
				index = map.nextLocation().toInt();
				// Inserting at the current size is allowed. Example with 3 children: index 3
				// inserts at the end and reports location 3, while index 5 is reset to -1 and
				// appended with a null location.
				if(index > components_.size())
				{
					index = -1;
				}
			}
			if(index == -1)
			{
				components_.add(new FulSfcWrapper(getParentGui(), c, this));
			}
			else
			{
				components_.add(index, new FulSfcWrapper(getParentGui(), c, this));
			}
			if(index == -1)
			{
				notifyComponentAdd(c, null);
			}
			else
			{
				notifyComponentAdd(c, new FulSfcLayoutLocation(index));
			}
		}
		return added;
	}

	protected FulSfcLayoutLocation getLocationOf(FulSfcComponent c)
	{
		// Returns null when the component's wrapper is not in this grid.
		int index = components_.indexOf(c.getWrapper());
		FulSfcLayoutLocation loc = null;
		if(index > -1)
		{
			loc = new FulSfcLayoutLocation(index);
		}
		return loc;
	}

	public int getIndexOf(FulSfcComponent c)
	{
		FulSfcLayoutLocation loc = getLocationOf(c);
		int result = -1;
		if(loc != null)
		{
			result = loc.toInt();
		}
		return result;
	}

	public int getComponentCount()
	{
		return components_.size();
	}

	public FulSfcComponent add(FulSfcComponent comp, int index)
	{
		FulSfcComponent result = null;
		if(addCompWithMap(comp, new FulSfcLayoutLocationMap(index)))
		{
			result = comp;
		}
		return result;
	}

	public boolean addComponent(FulSfcComponent comp, int index)
	{
		return addCompWithMap(comp, new FulSfcLayoutLocationMap(index));
	}

	public void removeAll()
	{
		// Each pass must remove the first wrapper, or the loop would not end; removeOneComponent
		// does this when that wrapper is still attached to its component.
		while(!components_.isEmpty())
		{
			componentRemoveAll(((FulSfcWrapper)components_.firstElement()).unWrap());
		}
	}

	private void componentRemoveAll(FulSfcComponent c)
	{
		removeOneComponent(c);
		// A nested layout is detached first and then emptied recursively.
		if(c instanceof FulSfcLayout)
		{
			((FulSfcLayout)c).removeAll();
		}
	}

	protected boolean removeOneComponent(FulSfcComponent c)
	{
		boolean result = false;
		if(c != null && c.getWrapper() != null)
		{
			// On success the wrapper is cleared and listeners are notified with a null location,
			// since the old index is not passed on.
			result = components_.remove(c.getWrapper());
			if(result)
			{
				notifyComponentRemove(c, null);
				c.setWrapper(null);
			}
		}
		return result;
	}

	/**
	 * The number of the rows that will be displayed
	 * @param rows
	 */
	public void setRows(int rows)
	{
		// Negative values become 0. Example: setRows(0) while columns_ is 0 first calls
		// setColumns(1), so the grid ends with 0 rows and 1 column.
		if(rows < 0){
			rows = 0;
	}if(rows == 0 && columns_ == 0)
			setColumns(1);
		rows_ = rows;
	}

	/**
	 * The number of the columns that will be displayed
	 * @param columns
	 */
	public void setColumns(int columns)
	{
		if(columns < 0)
			columns = 0;
		// Mirrors setRows: setColumns(0) with rows_ at 0 sets one row first. The value is clamped
		// before this check, so -3 behaves like 0.
		if(columns == 0 && rows_ == 0)
			setRows(1);

		columns_ = columns;
	}


	public int getRows()
	{
		return rows_;
	}

	public int getColumns()
	{
		return columns_;
	}

	protected Vector getComponents()
	{
		// Returns a new Vector of unwrapped components; changing it does not change the layout.
		Vector comps = new Vector();
		for(int i = 0; i < components_.size(); i++)
		{
			comps.add(((FulSfcWrapper)components_.elementAt(i)).unWrap());
		}
		return comps;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#hasDisplayableComponent()
	 */
	protected boolean hasDisplayableComponent()
	{
		boolean displayable = false;
		// Stops at the first child that isDisplayable accepts.
		for(int i = 0; !displayable && i < components_.size(); i++)
		{
			displayable = isDisplayable((FulSfcWrapper)components_.elementAt(i));
		}
		return displayable;
	}

	public int getHorizontalGap()
	{
		return hgap_;
	}

	public int getVerticalGap()
	{
		return vgap_;
	}

	public void setHorizontalGap(int i)
	{
		if(i > -1)
		{
			hgap_ = i;
		}
	}

	public void setVerticalGap(int i)
	{
		if(i > -1)
		{
			vgap_ = i;
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#enableLabel(boolean)
	 */
	public void enableLabel(boolean enabled, final int labelType_)
	{
		super.enableLabel(enabled);
		// The parameter shadows the field, hence the explicit this.
		this.labelType_ = labelType_;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#enableLabel(boolean)
	 */
	public void enableLabel(boolean enabled)
	{
		// The one-argument form always resets the label type to TITLE.
		enableLabel(enabled, TITLE);
	}

	public int getLabelType()
	{
		return labelType_;
	}


	protected void destroy()
	{
		// After destroy the component list is null, so the layout must not be used again.
		if(components_ != null)
		{
			components_.removeAllElements();
			components_ = null;
		}
		super.destroy();
	}
}
