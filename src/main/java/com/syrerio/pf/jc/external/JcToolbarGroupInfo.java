/*
 * Models a radio-style group of toolbar items that is itself a toolbar item carrying the group id.
 * Members are kept in buttons_. add and insert hand each new member the group's current menu item
 * listeners and fire a generic change through the inherited pcs_, while remove only fires.
 * makeButton builds Swing buttons one index at a time into a ButtonGroup that is renewed whenever
 * index 0 is built, so callers build from index 0 upward. copyToolbarInfo copies the group's own
 * properties and only the members whose id is TOOLBAR_ID.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 *	A group of <code>JcToolbarItemInfo</code> objects which act as a radio button
 *	group.
 */
public class JcToolbarGroupInfo
	extends
		JcToolbarItemInfo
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

	private Vector buttons_ = new Vector(); // holds List of "JcToolbarItemInfo" objects
	/**
	 * Stays null until makeButton(0) runs. A first call with any other index reaches group_.add
	 * with a null group_.
	 */
	private ButtonGroup group_ = null;

	/**
	 * Groups always carry id TOOLBAR_GROUP_ID.
	 */
	public JcToolbarGroupInfo()
	{
		setId(TOOLBAR_GROUP_ID);
	}


	public JcToolbarGroupInfo(String text)
	{
	    setId(TOOLBAR_GROUP_ID);
		setText(text);
	}


	public void add(JcToolbarItemInfo tb)
	{
		buttons_.add(tb);

		if (menuItemListenersSize() > 0)
		{
			// toArray takes a fixed snapshot of the listeners. The cast requires each registered
			// listener to be an IUilPropertyChangeListenerOnAWTThread.
			Object[] obs = getMenuItemListeners().toArray();
			for (int i = 0; i < obs.length; i++)
				tb.addMenuItemListener((IUilPropertyChangeListenerOnAWTThread) obs[i]);
		}

		// Unlike JcToolbarContribution, the group fires on every change without any activation
		// check.
		pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
	}


	protected JcToolbarItemInfo copyToolbarInfo()
	{
	    System.out.println("group copy method");
		JcToolbarGroupInfo newEnt = new JcToolbarGroupInfo();

		newEnt.setText(getText());
		newEnt.setType(getType());
		newEnt.setActionCommand(getActionCommand());
		newEnt.setIcon(getIcon());
		newEnt.setText(getText());
		newEnt.setMnemonic(getMnemonic());
		newEnt.setAccelerator(getAccelerator());
		newEnt.setActionListeners(getActionListeners());
		newEnt.setItemListeners(getItemListeners());
		newEnt.setMcrAction(getMcrAction());
		newEnt.setEnabled(isEnabled());
		newEnt.setCheckBox(isCheckBox());
		newEnt.setChecked(isChecked());
		newEnt.setTooltipText(getTooltipText());
		newEnt.setDisabledIcon(getDisabledIcon());
		newEnt.setRolloverIcon(getRolloverIcon());
		newEnt.setPressedIcon(getPressedIcon());
		newEnt.setToggleButton(isToggleButton());
		newEnt.setToggleSelected(isToggleSelected());
		newEnt.setSeparator(isSeparator());
		newEnt.setShortSeparator(isShortSeparator());

		if (getUIActionInfo() != null)
		{
			newEnt.setUIActionInfo(getUIActionInfo());
			// The copy listens to the same UIActionInfo object it was handed.
			newEnt.getUIActionInfo().addPropertyChangeListener(newEnt);
		}

		// only members with id TOOLBAR_ID are copied
		for (int i = 0; i < size(); i++)
			switch (getAt(i).getId())
			{
				case TOOLBAR_ID:
					// Each copied member goes through add, so every copy fires a change event on
					// the new group's pcs_.
					newEnt.add(getAt(i).copyToolbarInfo());
					break;
			}

		return newEnt;
	}


	/**
	 * This overloads rather than overrides equals(Object), so it runs only when the argument's
	 * static type is JcToolbarItemInfo.
	 */
	public boolean equals(JcToolbarItemInfo p_Button)
	{
		boolean result = false;

		// A separator or short separator on either side makes the result false, even when an item
		// is compared with itself.
		if (p_Button.isSeparator() ||
			p_Button.isShortSeparator() ||
			this.isSeparator() ||
			this.isShortSeparator() ||
			(getId() != p_Button.getId()))
		{
			// not equal
		}
		else
		{
			// Equal ids are taken to mean a group. An item of another class with id
			// TOOLBAR_GROUP_ID would throw ClassCastException here.
			JcToolbarGroupInfo that = (JcToolbarGroupInfo) p_Button;

			// A null text on either side, or a different member count, makes the result false.
			if (that.getText() == null ||
				getText() == null ||
				!getText().equals(that.getText()) ||
				size() != that.size())
			{
				// not equal
			}
			else
			{
				// result becomes true only inside this loop, so two groups with the same text and
				// no members compare unequal. For members [a, b] against [a, c], i=0 sets true,
				// then i=1 sets false and breaks.
				for (int i = 0; i < size(); i++)
				{
					if (!getAt(i).equals(that.getAt(i)))
					{
						// not equal
						result = false;
						break;
					}
					else
					{
						// equal
						result = true;
					}
				}
			}
		}

		return result;
	}


	/**
	 *	returns the <code>JcToolbarItemInfo</code> object at the given index,
	 *	or null if the index is out of range
	 */
	public JcToolbarItemInfo getAt(int i)
	{
		JcToolbarItemInfo newEnt = null;

		try
		{
			newEnt = (JcToolbarItemInfo) buttons_.elementAt(i);
		}
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
		}

		return newEnt;
	}


	public JcToolbarItemInfo getSelection()
	{
		// Returns the first toggle-selected member, or null when none is selected or the group is
		// empty.
		for (int i = 0; i < size(); i++)
		{
			JcToolbarItemInfo ent = getAt(i);
			if (ent.isToggleSelected())
				return ent;
		}

		return null;
	}


	public void insert(JcToolbarItemInfo ent, int index)
	{
		// An out-of-range index appends at the end. For example, with 3 members an index of 7 or
		// -1 becomes 3.
		if (index < 0 || index > size())
			index = size();

		try
		{
			buttons_.insertElementAt(ent, index);

			if (menuItemListenersSize() > 0)
			{
				Object[] obs = getMenuItemListeners().toArray();
				for (int i = 0; i < obs.length; i++)
					ent.addMenuItemListener((IUilPropertyChangeListenerOnAWTThread) obs[i]);
			}

			pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
		}
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
		}
	}


	public AbstractButton makeButton(int index)
	{
		// Building index 0 starts a fresh ButtonGroup; buttons made in earlier passes stay in the
		// old group.
		if (index == 0)
			group_ = new ButtonGroup();

		JcToolbarItemInfo tb = getAt(index);
		// An out-of-range index returns null without touching group_, though index 0 has already
		// renewed it.
		if (tb == null)
			return null;

		AbstractButton newButton = tb.makeButton();
		// Joining the ButtonGroup makes selecting this button deselect the others in the same
		// group.
		group_.add(newButton);

		return newButton;
	}


	public void remove(JcToolbarItemInfo entry)
	{
		buttons_.remove(entry);
		// Fires even when entry was not a member.
		pcs_.firePropertyChange("Menu or toolbar item changed", null, null);
	}


	public void setSelected(JcToolbarItemInfo button)
	{
		for (int i = 0; i < size(); i++)
		{
			JcToolbarItemInfo currButton = getAt(i);
			// Members are matched by text, not identity, and each member's text must be non-null
			// here. Only the first match is marked, and the other members' toggle state is left as
			// it is.
			if (currButton.getText().equals(button.getText()))
			{
				currButton.setToggleSelected(true);
				break;
			}
		}
	}


	/**
	 *	returns the number of <code>JcToolbarItemInfo</code> objects in this group
	 */
	public int size()
	{
		return buttons_.size();
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		// The inherited item fields come first, then each member's string, with no separator
		// between them.
		buf.append("JcToolbarGroupInfo.toString()")
		.append("; ")
		.append(super.toString());

		for (int i = 0; i < size(); i++)
			buf.append(getAt(i).toString());

		return buf.toString();
	}
}
