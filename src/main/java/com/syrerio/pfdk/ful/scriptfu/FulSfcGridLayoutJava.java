/*
 * Swing form of the grid layout. Child JComponents go into panel_, a JPanel driven by a
 * java.awt.GridLayout whose rows, columns and gaps follow the base class values. panel_ sits
 * inside mainPanel_, the component handed out by getJComponent. drawComponent rebuilds mainPanel_
 * after each label, sizing, gap, alignment or inset change. It wraps panel_ in a UilTitledPanel
 * when a label is enabled, and in a FulSfcSizeManager when layout sizing is off. Adds and removes
 * reach panel_ through notifyAdd and notifyRemove, which skip children that are not
 * ISfcJavaComponent.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FulSfcGridLayoutJava extends FulSfcGridLayout implements ISfcJavaComponent
{
	private JPanel mainPanel_ = null;
	private JPanel panel_ = null;
	private GridLayout layout_ = null;
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
			"Sample Presentation Services\n" +
			"Release 2.2\n" +
			"(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for FulSfcGridLayoutJava
	 * @param gui
	 */
	public FulSfcGridLayoutJava(ISfcGui gui)
	{
		super(gui);
		// The no-argument GridLayout has one row and zero columns, matching the base defaults
		// rows_ 1 and columns_ 0.
		layout_ = new GridLayout();
		layout_.setHgap(getHorizontalGap());
		layout_.setVgap(getVerticalGap());
		panel_ = new JPanel(layout_);
		mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(panel_, BorderLayout.CENTER);
		// A zero empty border gives setNewInset insets to read back when only one side changes.
		mainPanel_.setBorder(new EmptyBorder(0,0,0,0));
	}

	/**
	 * Constructor for FulSfcGridLayoutJava
	 * @param gui
	 * @param name
	 */
	public FulSfcGridLayoutJava(ISfcGui gui, String name)
	{
		super(gui, name);
		layout_ = new GridLayout();
		layout_.setHgap(getHorizontalGap());
		layout_.setVgap(getVerticalGap());
		panel_ = new JPanel(layout_);
		mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(panel_, BorderLayout.CENTER);
		mainPanel_.setBorder(new EmptyBorder(0,0,0,0));
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#setRows(int)
	*/
	public void setRows(int rows)
	{
		// The base call runs first. When rows is 0 and columns are 0, it calls the overridden
		// setColumns(1), so layout_ has one column before setRows(0) here, and GridLayout never
		// sees both counts at zero.
		super.setRows(rows);
		layout_.setRows(rows);
	} 

	public void setColumns(int columns)
	{
		super.setColumns(columns);
		layout_.setColumns(columns);
	}

	/**
	 * @return the GUI's component factory
	 */
	protected ISfcFactory getSfcFactory()
	{
		return getParentGui().getComponentFactory();
	}
	
	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.ISfcJavaComponent#getJComponent()
	 */
	public JComponent getJComponent()
	{
		return mainPanel_;
	}

	private void drawComponent()
	{
		// mainPanel_ is emptied and refilled on every call; args starts as panel_ itself and is
		// wrapped below as needed.
		mainPanel_.removeAll();
		Container args = panel_;
		if(labelEnabled())
		{
			// SUBTITLE maps to 1 and any other label type maps to 0 in the titled panel
			// constructor.
			args = new UilTitledPanel(getLabel(), (getLabelType() == FulSfcGridLayout.SUBTITLE) ? 1 : 0);
			((UilTitledPanel)args).setLayout(new BorderLayout());
			((UilTitledPanel)args).add(panel_, BorderLayout.CENTER);
		}
		// With sizing disabled, the content is placed in a size manager aligned by getAlignment()
		// instead of filling the center directly.
		if(!layoutSizingEnabled())
		{
			FulSfcSizeManager manager = new FulSfcSizeManager(false, false, getParentGui().getScriptControl());
			manager.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));
			manager.setComponent((JComponent)args);
			mainPanel_.add(manager, BorderLayout.CENTER);
		}
		else
		{
			mainPanel_.add(args, BorderLayout.CENTER);
		}
		// Revalidates and repaints the panel, then asks the parent GUI to refresh so the rebuilt
		// content shows.
		mainPanel_.invalidate();
		mainPanel_.validate();
		mainPanel_.repaint();
		getParentGui().refreshGui();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#setLabel(java.lang.String)
	 */
	public void setLabel(String _label)
	{
		super.setLabel(_label);
		drawComponent();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#enableLabel(boolean, int)
	 */
	public void enableLabel(boolean enabled, int type_)
	{
		super.enableLabel(enabled, type_);
		drawComponent();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#enableLayoutSizing(boolean)
	 */
	public void enableLayoutSizing(boolean enabled)
	{
		super.enableLayoutSizing(enabled);
		drawComponent();
	}


	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#notifyAdd(com.syrerio.pfdk.ful.scriptfu.FulSfcComponent, com.syrerio.pfdk.ful.scriptfu.FulSfcLayoutLocation)
	 */
	protected void notifyAdd(FulSfcComponent c, FulSfcLayoutLocation loc)
	{
		if(c instanceof ISfcJavaComponent)
		{
			JComponent j = ((ISfcJavaComponent)c).getJComponent();
			// A non-negative location inserts at the same index as the base Vector; otherwise the
			// child is appended with null constraints.
			if(loc != null && loc.toInt() > -1)
			{
				panel_.add(j, loc.toInt());
			}
			else
			{
				panel_.add(j, null);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#notifyRemove(com.syrerio.pfdk.ful.scriptfu.FulSfcComponent, com.syrerio.pfdk.ful.scriptfu.FulSfcLayoutLocation)
	 */
	protected void notifyRemove(FulSfcComponent c, FulSfcLayoutLocation loc)
	{
		if(c instanceof ISfcJavaComponent)
		{
			JComponent j = ((ISfcJavaComponent)c).getJComponent();
			// Removal is by component identity; the location argument is not used.
			panel_.remove(j);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#removeAll()
	 */
	public void removeAll()
	{
		// The base removeAll detaches each child through notifyRemove; panel_ is then cleared
		// again and redrawn.
		super.removeAll();
		panel_.removeAll();
		panel_.invalidate();
		panel_.validate();
		panel_.repaint();
		getParentGui().refreshGui();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#setHorizontalGap(int)
	 */
	public void setHorizontalGap(int i)
	{
		super.setHorizontalGap(i);
		// The value is read back through the getter because the base ignores negatives; a rejected
		// value leaves the GridLayout gap unchanged.
		layout_.setHgap(getHorizontalGap());
		drawComponent();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcGridLayout#setVerticalGap(int)
	 */
	public void setVerticalGap(int i)
	{
		super.setVerticalGap(i);
		layout_.setVgap(getVerticalGap());
		drawComponent();
	}

	public void setAlignment(String alignment)
	{
		super.setAlignment(alignment);
		drawComponent();
	}


	/**
	 * A value of -1 keeps that side's current inset. Example: border 5,5,5,5 and setLeftInset(12)
	 * calls setNewInset(-1,12,-1,-1), giving EmptyBorder(5,12,5,5).
	 */
	private void setNewInset(int top, int left, int bottom, int right)
	{
		Border b = mainPanel_.getBorder();
		if(b != null)
		{
			Insets i = b.getBorderInsets(mainPanel_);
			left = (left == -1) ? i.left : left;
			right = (right == -1) ? i.right : right;
			top = (top == -1) ? i.top : top;
			bottom = (bottom == -1) ? i.bottom : bottom;
		}
		mainPanel_.setBorder(new EmptyBorder(top, left, bottom, right));
		drawComponent();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setLeftInset(int)
	 */
	public void setLeftInset(int inset)
	{
		super.setLeftInset(inset);
		setNewInset(-1, inset, -1, -1);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setRightInset(int)
	 */
	public void setRightInset(int inset)
	{
		super.setRightInset(inset);
		setNewInset(-1, -1, -1, inset);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setBottomInset(int)
	 */
	public void setBottomInset(int inset)
	{
		super.setBottomInset(inset);
		setNewInset(-1, -1, inset, -1);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setTopInset(int)
	 */
	public void setTopInset(int inset)
	{
		super.setTopInset(inset);
		setNewInset(inset, -1, -1, -1);
	}

	protected void destroy()
	{
		// Both panels are emptied and dropped and layout_ is nulled, so no drawing method may run
		// after destroy.
		if(mainPanel_ != null)
		{
			mainPanel_.removeAll();
			mainPanel_ = null;
		}
		if(panel_ != null)
		{
			panel_.removeAll();
			panel_ = null;
		}
		layout_ = null;
		super.destroy();
	}
}
