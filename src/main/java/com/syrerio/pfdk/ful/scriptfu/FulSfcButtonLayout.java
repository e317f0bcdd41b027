package com.syrerio.pfdk.ful.scriptfu;

/**  
 *
 * Base class for a grid layout that only holds buttons,
 * arranged in a single row or a single column.
 * @see FulSfcButtonLayoutJava
 * @see FulSfcButtonLayoutWeb
*/
public abstract class FulSfcButtonLayout extends FulSfcGridLayout
{
	/**
	 * Constant representing a horizontal button box orientation.
	*/
	public static final int HORIZONTAL = 0;

	/**
	 * Constant representing a vertical button box orientation.
	*/
	public static final int VERTICAL = 1;

	  public FulSfcButtonLayout(ISfcGui parentGUI)
	  {
		 super(parentGUI);
	  }

	  public FulSfcButtonLayout(ISfcGui parentGUI, String name_)
	  {
		 super(parentGUI, name_);
	  }

	/**
	 * Gets the current orientation of this button panel.
	 * @return HORIZONTAL or VERTICAL.
	*/
	public int getOrientation()
	{
		return this.orientation_;
	}

	/**
	 * Sets the orientation of this button panel.
	 * @param orientation - the orientation (HORIZONTAL or VERTICAL).
	*/
	public void setOrientation(int orientation)
	{
		// 0 leaves that direction unbounded, so a vertical box is one column of any length and a
		// horizontal box one row. Any value other than VERTICAL counts as horizontal, and super is
		// used because the setters here ignore their calls.
		this.orientation_ = orientation;
		if (this.orientation_ == VERTICAL)
		{
			super.setColumns(1);
			super.setRows(0);
		}
		else
		{
			super.setRows(1);
			super.setColumns(0);
		}
	}

	// rows are controlled by the orientation only
	public void setRows(int rows_)
	{
	}

	public boolean addComponent(FulSfcComponent component)
	{
		boolean result = false;
		// Anything that is not a FulSfcButton is refused with false rather than an exception.
		if (component instanceof FulSfcButton)
			result = super.addComponent(component);
		return result;
	}

	protected boolean addCompWithMap(FulSfcComponent component, 
										FulSfcLayoutLocationMap locMap)
	{
		boolean result = false;
		if (component instanceof FulSfcButton)
			result = super.addCompWithMap(component, locMap);
		return result;
	}

	public boolean replaceComponent(FulSfcComponent oldComponent,
							 FulSfcComponent newComponent)
	{
		boolean result = false;
		// Both the old and the new component must be buttons, or nothing is replaced.
		if (newComponent instanceof FulSfcButton &&
			oldComponent instanceof FulSfcButton)
			result = super.replaceComponent(oldComponent, newComponent);
		return result;
	}

	public FulSfcComponent add(FulSfcComponent component,
														int locationID)
	{
		FulSfcComponent result = null;
		// Refused components give null.
		if (component instanceof FulSfcButton)
			result = super.add(component, locationID);
		return result;
	}

	public boolean addComponent(FulSfcComponent component,
														int locationID)
	{
		boolean result = false;
		if (component instanceof FulSfcButton)
			result = super.addComponent(component, locationID);
		return result;
	}

	// columns are controlled by the orientation only
	public void setColumns(int column_)
	{
	}

	private int orientation_ = HORIZONTAL;

	   private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Example Corp\n"
		+ "Example Presentation Services\n" + "Release 2.2\n"
		+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication, or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";
}
