package com.syrerio.pf.jc.external;

import java.util.HashSet;

/**
 * This class represents the list of contributions for the button area of a user interface.
 * The button area can of course have zero to many buttons.
 * 
 */
public class JcButtonContribution
{
	/**
	 * Because this is a set, a listener added twice is kept and notified once, and one
	 * removeListener call drops it. Notification order is not defined.
	 */
	private final HashSet listeners_ = new HashSet();
	/**
	 * Holds the caller's array itself, not a copy, so later edits to its elements are not
	 * announced to listeners.
	 */
	private JcButtonInfo[] buttons_ = null;
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n" +
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	/**
	 * Constructor for JcButtonContribution
	 */
	public  JcButtonContribution()
	{
	}
	/**
	 * Constructor for JcButtonContribution
	 */
	public JcButtonContribution(JcButtonInfo[] buttons)
	{
		this();
		// No listener can be registered yet, so this notification reaches nobody.
		setButtons(buttons);
	}
	/**
	 * Registers the listener.
	 * @param listener	the listener to be registered
	 */
	public void addListener(IListener listener)
	{
		listeners_.add(listener);
	}
	/**
	 * Returns a button whose action command is the same as the supplied 
	 * command.
	 * @param actionCommand		the action command of the button to return
	 */
	public JcButtonInfo getButton(String actionCommand)
	{
		JcButtonInfo pushButton = null;
		if (buttons_ != null)
		{
			// Elements must be non-null. The first match wins, and a null command matches a button
			// whose command is null.
			for (int i = 0; i < buttons_.length; i++)
				if (actionCommand == null ? buttons_[i].getActionCommand() == null
						: actionCommand.equals(buttons_[i].getActionCommand()))
				{
					pushButton = buttons_[i];
					break;
				}
		}
		return pushButton;
	}
	/**
	 * @return  the set of buttons. Returns null if no buttons in which case
	 * the context should have no button area.
	 */
	public JcButtonInfo[] getButtons()
	{
		return buttons_;
	}
	/**
	 * Notifies all of the listeners that the contribution
	 * has changed.
	 */
	protected void notifyListeners()
	{
		// The listeners are copied first so a callback can add or remove listeners without
		// breaking the iteration.
		Object[] listeners = listeners_.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IListener)listeners[i]).buttonsChanged(this);

	}
	/**
	 * Unregisters the listener.
	 * @param listener	the listener to be unregistered
	 */
	public void removeListener(IListener listener)
	{
		listeners_.remove(listener);
	}
	/**
	 * Sets the button information to be use in the contribution.
	 * @param buttons the buttons to set
	 */
	public void setButtons(JcButtonInfo[] buttons)
	{
		buttons_ = buttons;
		// Listeners are notified even when the same array is set again.
		notifyListeners();
	}
	/**
	 * Interface to be implemented by any listner wishing to
	 * be notified when the button contribution has changed.
	 */
	public interface IListener
	{ 
		/**
		 * Notifies the implementor that the buttons have
		 * been changed.
		 */
		public void buttonsChanged(JcButtonContribution buttonContribution);
	}
}
