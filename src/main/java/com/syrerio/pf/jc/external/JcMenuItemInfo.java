/*
 * Describes one menu or toolbar item apart from any Swing component: its text, mnemonic,
 * accelerator, icon, action command, enabled, checked and separator state, and its sets of action
 * and item listeners. makeJMenuItem and makeJCheckBoxMenuItem build Swing items from the values
 * held at call time. Each built item sends its events to two forwarding listeners, which pass them
 * on to this object's own listener sets. When built from an IScUIActionInfo, the item copies that
 * info and then follows its property changes in propertyChange. Most setters fire property change
 * events through pcs_ to listeners added with addMenuItemListener. Two static factories build the
 * predefined edit and navigation items.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScUIActionItem;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JcMenuItemInfo implements IUilPropertyChangeListenerOnAWTThread, IScUIActionItem, IPfConstants {

	private static final String COPYRIGHT =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - " +
		"Use, duplication, or\ndisclosure restricted by GSA ADP " +
		"Schedule Contract with Example Corp.\n\n";

	/**
	 * Forwards a click on any built Swing item to every registered action listener as a new
	 * ActionEvent. The event's source is this info object, not the Swing component, and its
	 * command is this object's current action command, so listeners see the same source whichever
	 * built component fired.
	 */
	private final ActionListener menuItemActionListener_ =
		new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// With no listeners there is nothing to forward, so no event object is created.
				if (actionListenersSize() <= 0) {
					return;
				}

				ActionEvent ae =
					new ActionEvent(
						JcMenuItemInfo.this,
						ActionEvent.ACTION_PERFORMED,
						getActionCommand());

				// Iterates over an array snapshot, so a listener that adds or removes listeners on
				// this object while being called does not disturb the loop over the HashSet.
				Object[] listenerArray = getActionListeners().toArray();
				for (int i = 0; i < listenerArray.length; ++i) {
					((ActionListener) listenerArray[i]).actionPerformed(ae);
				}
			}
		};

	/**
	 * Forwards item state changes from built Swing items to the registered item listeners. Unlike
	 * the action path, it passes the original event on unchanged, so its source is still the Swing
	 * component.
	 */
	private final ItemListener menuItemItemListener_ =
		new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (itemListenersSize() <= 0) {
					return;
				}

				// Uses an array snapshot for the same reason as the action forwarder: listeners
				// may change the set while they are being called.
				Object[] listenerArray = getItemListeners().toArray();
				for (int i = 0; i < listenerArray.length; ++i) {
					((ItemListener) listenerArray[i]).itemStateChanged(e);
				}
			}
		};

	/**
	 * Bundle used for the predefined texts and mnemonics below, and by the constructors that look
	 * up display text with the action command as the key.
	 */
	private static final String COMMON_RES_NAME =
		"com.syrerio.pfdk.uil.resources.UilCommonResources";
	private static final String COMMON_ICON_NAME =
		"com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
	/**
	 * Bundle holding the error text used when a factory is asked for a command that is not
	 * predefined.
	 */
	private static final String MENU_RES_NAME =
		"com.syrerio.pf.jc.nls.JcMenuResources";

	/**
	 * Only written through setParentMenuText, and only when the matching key is passed, so other
	 * callers cannot change it through the public API.
	 */
	private String parentMenu_ = null;

	/**
	 * Set when the item (or menu) was taken over by an activated contribution.
	 */
	private boolean isActivated_ = false;

	/**
	 * Each predefined item has a command string, display text and mnemonic loaded from the common
	 * bundle when the class is initialized, and usually a keyboard accelerator. The factories
	 * compare incoming commands against these command strings.
	 */
	public static final String CUT_COMMAND = "CUT_MENU";
	public static final String CUT_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "CUT_MENU");
	/**
	 * The mnemonic is the first character of the localized mnemonic string, widened to an int. If
	 * the looked-up string were empty, charAt(0) would throw during class initialization.
	 */
	public static final int CUT_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "CUT_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke CUT_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK);

	public static final String COPY_COMMAND = "COPY_MENU";
	public static final String COPY_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "COPY_MENU");
	public static final int COPY_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "COPY_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke COPY_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);

	public static final String PASTE_COMMAND = "PASTE_MENU";
	public static final String PASTE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "PASTE_MENU");
	public static final int PASTE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "PASTE_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke PASTE_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK);

	public static final String DELETE_COMMAND = "DELETE_MENU";
	public static final String DELETE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "DELETE_MENU");
	public static final int DELETE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "DELETE_MENU_MNEMONIC").charAt(0);
	/**
	 * Delete uses the bare Delete key with no modifier, unlike the Ctrl-based editing shortcuts.
	 */
	public static final KeyStroke DELETE_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

	/**
	 * Only a command string is defined here, with no text, mnemonic or accelerator. Neither
	 * factory has a branch for it, so asking either one for this command throws
	 * IllegalArgumentException.
	 */
	public static final String UNDO_COMMAND = "UNDO_MENU";
	public static final String PRINT_COMMAND = "PRINT_MENU";
	public static final String PRINT_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "PRINT_MENU");
	public static final int PRINT_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "PRINT_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke PRINT_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK);

	public static final String FIND_COMMAND = "FIND_MENU";
	public static final String FIND_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "FIND_MENU");
	public static final int FIND_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "FIND_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke FIND_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK);

	public static final String SELECT_ALL_COMMAND = "SELECT_ALL_MENU";
	public static final String SELECT_ALL_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "SELECT_ALL_MENU");
	public static final int SELECT_ALL_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "SELECT_ALL_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke SELECT_ALL_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK);

	public static final String REFRESH_COMMAND = "REFRESH_MENU";
	public static final String REFRESH_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME,	"REFRESH_MENU");
	public static final int REFRESH_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "REFRESH_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke REFRESH_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);

	/**
	 * Stop, zoom in and zoom out define no accelerator, so the string factory leaves the
	 * accelerator unset for them.
	 */
	public static final String STOP_COMMAND = "STOP_MENU";
	public static final String STOP_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "STOP_MENU");
	public static final int STOP_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "STOP_MENU_MNEMONIC").charAt(0);

	public static final String ZOOMIN_COMMAND = "ZOOMIN_MENU";
	public static final String ZOOMIN_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "ZOOMIN_MENU");
	public static final int ZOOMIN_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "ZOOMIN_MENU_MNEMONIC").charAt(0);

	public static final String ZOOMOUT_COMMAND = "ZOOMOUT_MENU";
	public static final String ZOOMOUT_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "ZOOMOUT_MENU");
	public static final int ZOOMOUT_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "ZOOMOUT_MENU_MNEMONIC").charAt(0);

	public static final String BACK_COMMAND = "BACK_MENU";
	public static final String BACK_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BACK_MENU");
	public static final int BACK_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME,
																		"BACK_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke BACK_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ActionEvent.CTRL_MASK);

	public static final String FORWARD_COMMAND = "FORWARD_MENU";
	public static final String FORWARD_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "FORWARD_MENU");
	public static final int FORWARD_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME,
																		"FORWARD_MENU_MNEMONIC").charAt(0);
	public static final KeyStroke FORWARD_ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ActionEvent.CTRL_MASK);

	/**
	 * Identifies what kind of element this info describes. equals compares it, so infos with the
	 * same text but different ids are not equal.
	 */
	private int id_ = MENU_ITEM_ID;

	/**
	 * Stored and carried over by copyMenuItemInfo, but not read anywhere else in this class.
	 */
	private int type_ = TRANSIENT_ITEM;
	private String text_;
	private Icon icon_;
	private ActionListener actionListener_;
	private String actionCommand_;
	private boolean isEnabled_ = true;
	private boolean isSeparator_ = false;
	/**
	 * Zero means no mnemonic: the make methods skip setMnemonic when it is 0.
	 */
	private int mnemonic_;
	private KeyStroke accelerator_;
	private boolean isCheckBox_ = false;
	private boolean isChecked_ = false;

	private McrAction mcrAction_;

	private IScUIActionInfo uiActionInfo_;

	/**
	 * Sets, so adding the same listener twice keeps only one entry. copyMenuItemInfo hands these
	 * same set objects to the copy, so the copy and the original share their listeners.
	 */
	private HashSet actionListeners_ = new HashSet();
	private HashSet itemListeners_ = new HashSet();

	/**
	 * Records the listeners that were also registered with pcs_, so menuItemListenersSize can
	 * report how many there are.
	 */
	private HashSet menuItemListeners_ = new HashSet();

	/**
	 * Carries every change notification fired by the setters and the add/remove methods. Its
	 * listeners are the ones passed to addMenuItemListener.
	 */
	protected UilSafePropertyChangeSupportForAWT pcs_ =
		new UilSafePropertyChangeSupportForAWT(this);

	/**
	 * Kind ids that can be stored with setId. The default for a new item is MENU_ITEM_ID.
	 */
	public static final int MENU_ID = 1;
	public static final int MENU_ITEM_ID = 2;

	public static final int TOOLBAR_ID = 3;

	public static final int TOOLBAR_GROUP_ID = 4;
	public static final int MENU_GROUP_ID = 5;

	/**
	 * Sharing modes stored with setType. TRANSIENT_ITEM is the default.
	 */
	public static final int NONSHARABLE_ITEM = 1;
	public static final int SHARABLE_ITEM = 2;
	public static final int TRANSIENT_ITEM = 3;

	/**
	 * Property names used by the setters for their specific events. Those events carry this object
	 * as the new value and null as the old one. Other changes fire the generic "Menu or toolbar
	 * item changed" name with both values null.
	 */
	public static final String ENABLED = "enabled";
	public static final String TEXT = "text";
	public static final String MNEMONIC = "mnemonic";
	public static final String CHECKED = "checked";
	public static final String ICON = "icon";

	/**
	 * Key that setParentMenuText must receive before it accepts a new parent menu text.
	 */
	private static final int PRIVATE_KEY = 12345;

	/**
	 * Leaves every property at its field default: no text, no command, enabled, not a separator,
	 * not a check box, and no listeners.
	 */
	public JcMenuItemInfo()
	{
		super();
	}

	/**
	 * @param uiActionInfo
	 */
	public JcMenuItemInfo(IScUIActionInfo uiActionInfo)
	{
		super();

		// Fails fast on a null info, because every following step reads from it.
		PfAssert.notNull(uiActionInfo, "uiActionInfo is null");

		// Localized text is looked up first, with the command as the key. Because setText runs
		// while actionCommand_ is still null, it briefly makes that text the command, and
		// setActionCommand then puts the real command back. An explicit text from the info,
		// checked next, overrides the looked-up text but leaves the command alone.
		if (uiActionInfo.getActionCommand() != null) {
			this.setText(
				ScUtils.getNLSString(
					null,
					COMMON_RES_NAME,
					uiActionInfo.getActionCommand()));

			setActionCommand(uiActionInfo.getActionCommand());
		}

		if (uiActionInfo.getText() != null) {
			this.setText(uiActionInfo.getText());
		}

		this.setIcon(uiActionInfo.getIcon());

		this.setMnemonic(uiActionInfo.getMnemonic());

		this.setAccelerator(uiActionInfo.getAccelerator());

		this.setMcrAction(uiActionInfo.getMcrAction());

		this.setSeparator(uiActionInfo.isSeparator());

		// The info itself is registered as an action listener, followed by each listener it
		// already holds. The listener set drops any duplicates.
		this.addActionListener(uiActionInfo);
		Object[] listenerArray =
			uiActionInfo.getActionListeners().toArray();
		for (int i = 0; i < listenerArray.length; i++) {
			this.addActionListener((ActionListener) listenerArray[i]);
		}

		// Enabled state is copied last among the properties. No pcs_ listeners exist yet, so the
		// events fired during construction reach nobody.
		this.setEnabled(uiActionInfo.isEnabled());

		this.setUIActionInfo(uiActionInfo);

		// From here on, propertyChange keeps this item in step with later changes to the info.
		uiActionInfo.addPropertyChangeListener(this);
	}

	/**
	 * @param actionListener
	 * @param actionCommand
	 */
	public JcMenuItemInfo(ActionListener actionListener, String actionCommand)
	{
		super();

		this.addActionListener(actionListener);

		// setText runs before setActionCommand, so the looked-up text first becomes the command
		// and is then replaced by the real command. With the calls swapped, the command would stay
		// set and the text would still be looked up, with the same result. Text-only constructors
		// never set a command, so their command equals the text.
		this.setText(
			ScUtils.getNLSString(null, COMMON_RES_NAME, actionCommand));

		this.setActionCommand(actionCommand);
	}

	/**
	 * @param text
	 */
	public JcMenuItemInfo(String text) {
		super();

		this.setText(text);
	}

	/**
	 * @param text
	 * @param mnemonic
	 */
	public JcMenuItemInfo(String text, int mnemonic) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);
	}

	/**
	 * @param text
	 * @param mnemonic
	 * @param actionListener
	 */
	public JcMenuItemInfo(
		String text,
		int mnemonic,
		ActionListener actionListener) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);

		this.addActionListener(actionListener);
	}

	/**
	 * @param text
	 * @param mnemonic
	 * @param accelerator
	 */
	public JcMenuItemInfo(String text, int mnemonic, KeyStroke accelerator) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);

		this.setAccelerator(accelerator);
	}

	/**
	 * @param text
	 * @param mnemonic
	 * @param accelerator
	 * @param actionListener
	 */
	public JcMenuItemInfo(
		String text,
		int mnemonic,
		KeyStroke accelerator,
		ActionListener actionListener) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);

		this.setAccelerator(accelerator);

		this.addActionListener(actionListener);
	}

	/**
	 * @param text
	 * @param mnemonic
	 * @param accelerator
	 * @param icon
	 */
	public JcMenuItemInfo(
		String text,
		int mnemonic,
		KeyStroke accelerator,
		Icon icon) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);

		this.setAccelerator(accelerator);

		this.setIcon(icon);
	}

	/**
	 * @param text
	 * @param mnemonic
	 * @param accelerator
	 * @param icon
	 * @param actionListener
	 */
	public JcMenuItemInfo(
		String text,
		int mnemonic,
		KeyStroke accelerator,
		Icon icon,
		ActionListener actionListener) {
		super();

		this.setText(text);

		this.setMnemonic(mnemonic);

		this.setAccelerator(accelerator);

		this.setIcon(icon);

		this.addActionListener(actionListener);
	}

	/**
	 * @param text
	 * @param actionListener
	 */
	public JcMenuItemInfo(String text, ActionListener actionListener) {
		super();

		this.setText(text);

		this.addActionListener(actionListener);
	}
	/**
	 * @param text
	 * @param actionListener
	 * @param actionCommand
	 */
	public JcMenuItemInfo(
		String text,
		ActionListener actionListener,
		String actionCommand) {
		super();

		// The command is set before the text here, so setText keeps it. If actionCommand is null,
		// the text becomes the command instead.
		this.addActionListener(actionListener);

		this.setActionCommand(actionCommand);

		this.setText(text);
	}

	/**
	 * @param icon
	 */
	public JcMenuItemInfo(Icon icon) {
		super();

		// With only an icon, both text and action command stay null.
		this.setIcon(icon);
	}

	/**
	 * @param icon
	 * @param actionListener
	 */
	public JcMenuItemInfo(Icon icon, ActionListener actionListener) {
		super();

		this.setIcon(icon);

		this.addActionListener(actionListener);
	}

	/**
	 * @param icon
	 * @param actionListener
	 * @param actionCommand
	 */
	public JcMenuItemInfo(
		Icon icon,
		ActionListener actionListener,
		String actionCommand) {
		super();

		this.setIcon(icon);

		this.addActionListener(actionListener);

		// The display text is looked up in the common bundle with the action command as the key,
		// as the IScUIActionInfo constructor does.
		this.setText(
			ScUtils.getNLSString(null, COMMON_RES_NAME, actionCommand));

		this.setActionCommand(actionCommand);
	}

	/**
	 * @param icon
	 * @param actionListener
	 * @param actionCommand
	 * @param text
	 */
	public JcMenuItemInfo(
		Icon icon,
		ActionListener actionListener,
		String actionCommand,
		String text) {
		super();

		this.setIcon(icon);

		this.addActionListener(actionListener);

		this.setActionCommand(actionCommand);

		this.setText(text);
	}

	/**
	 * Read by the action forwarder to skip work when no listener is registered.
	 */
	public int actionListenersSize() {
		int size = 0;
		size = getActionListeners().size();
		return size;
	}

	/**
	 * A new listener fires the generic change event. A listener that is already in the set is
	 * ignored and fires nothing.
	 */
	public void addActionListener(ActionListener actionListener) {
		if (getActionListeners().contains(actionListener)) {
		} else {
			getActionListeners().add(actionListener);
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	public void addItemListener(ItemListener itemListener) {
		if (getItemListeners().contains(itemListener)) {
		} else {
			getItemListeners().add(itemListener);
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	/**
	 * Unlike the other add methods, this one fires no event. It records the listener and
	 * subscribes it to every later pcs_ notification.
	 */
	public void addMenuItemListener(IUilPropertyChangeListenerOnAWTThread listener) {
		getMenuItemListeners().add(listener);
		pcs_.addPropertyChangeListener(listener);
	}

	/**
	 * Makes a new info and copies the display values and state through the setters. The id, parent
	 * menu text, activated flag and menu item listeners are not carried over.
	 */
	public JcMenuItemInfo copyMenuItemInfo() {
		JcMenuItemInfo newMenuItemInfo = new JcMenuItemInfo();
		newMenuItemInfo.setText(this.getText());
		newMenuItemInfo.setType(this.getType());
		newMenuItemInfo.setActionCommand(this.getActionCommand());
		newMenuItemInfo.setIcon(this.getIcon());
		newMenuItemInfo.setMnemonic(this.getMnemonic());
		newMenuItemInfo.setAccelerator(this.getAccelerator());
		// The listener sets are passed by reference, so the copy and the original share them from
		// then on.
		newMenuItemInfo.setActionListeners(this.getActionListeners());
		newMenuItemInfo.setItemListeners(this.getItemListeners());
		newMenuItemInfo.setMcrAction(this.getMcrAction());
		newMenuItemInfo.setEnabled(this.isEnabled());
		newMenuItemInfo.setSeparator(this.isSeparator());
		newMenuItemInfo.setCheckBox(this.isCheckBox());
		newMenuItemInfo.setChecked(this.isChecked());
		// The copy shares the same IScUIActionInfo and subscribes to it separately, so both
		// objects follow its later changes.
		if (this.getUIActionInfo() != null) {
			newMenuItemInfo.setUIActionInfo(this.getUIActionInfo());
			newMenuItemInfo.getUIActionInfo().addPropertyChangeListener(
				newMenuItemInfo);
		}
		return newMenuItemInfo;
	}

	/**
	 * Overloads rather than overrides Object.equals, so hash-based collections and calls through
	 * an Object reference still compare by identity. The items match only if neither is a
	 * separator, their ids are equal, and both texts are non-null and equal. A separator is not
	 * equal even to itself. A null argument throws NullPointerException.
	 */
	public boolean equals(JcMenuItemInfo otherJcMenuItemInfo) {
		boolean isEqual = false;

		if (otherJcMenuItemInfo.isSeparator() || this.isSeparator()) {
		} else {
			if (this.getId() != otherJcMenuItemInfo.getId()) {
			} else if (
				(otherJcMenuItemInfo.getText() == null)
					|| (this.getText() == null)) {
			} else if (this.getText().equals(otherJcMenuItemInfo.getText())) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	/**
	 * Getter for property accelerator_.
	 * @return Value of property accelerator_.
	 */
	public KeyStroke getAccelerator() {
		return this.accelerator_;
	}

	/**
	 * Getter for property actionCommand_.
	 * @return Value of property actionCommand_.
	 */
	public String getActionCommand() {
		return actionCommand_;
	}

	/**
	 * Getter for property actionListeners_.
	 * @return Value of property actionListeners_.
	 */
	public HashSet getActionListeners() {
		return this.actionListeners_;
	}

	/**
	 * Getter for property icon_.
	 * @return Value of property icon_.
	 */
	public Icon getIcon() {
		return this.icon_;
	}

	/**
	 * Getter for property id_.
	 * @return Value of property id_.
	 */
	public int getId() {
		return this.id_;
	}

	/**
	 * Getter for property itemListeners_.
	 * @return Value of property itemListeners_.
	 */
	public HashSet getItemListeners() {
		return this.itemListeners_;
	}

	/**
	 * Tells whether the item was taken over by an activated contribution.
	 */
	public boolean isActivated() {
		return isActivated_;
	}

	/**
	 * Marks the item as taken over by an activated contribution (as JcMenuContribution and
	 * JcToolbarContribution mark themselves).
	 */
	public void setActivated(boolean status) {
		isActivated_ = status;
	}

	/**
	 * Getter for property mcrAction_.
	 * @return Value of property mcrAction_.
	 */
	public McrAction getMcrAction() {
		return this.mcrAction_;
	}

	/**
	 * Returns the one forwarding listener that both make methods attach to every Swing item they
	 * build.
	 */
	public ActionListener getMenuItemActionListener() {
		return menuItemActionListener_;
	}

	public ItemListener getMenuItemItemListener() {
		return menuItemItemListener_;
	}

	public HashSet getMenuItemListeners() {
		return this.menuItemListeners_;
	}

	/**
	 * Getter for property mnemonic_.
	 * @return Value of property mnemonic_.
	 */
	public int getMnemonic() {
		return this.mnemonic_;
	}

	/**
	 * Null until setParentMenuText is called with the matching key.
	 */
	public String getParentMenuText() {
		return parentMenu_;
	}

	/**
	 * Every recognized command takes the same path and wraps the given info through the
	 * IScUIActionInfo constructor. The info supplies its own text, mnemonic and accelerator. A
	 * null command, or one outside the predefined list, throws IllegalArgumentException whose
	 * message ends with the info's toString.
	 */
	public static JcMenuItemInfo getPredefinedMenuItemInfo(
		ScUIActionInfo uiActionInfo) {
			JcMenuItemInfo predefinedMenuItem;

			if (JcMenuItemInfo.CUT_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.COPY_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.PASTE_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.DELETE_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.PRINT_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.FIND_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.SELECT_ALL_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.REFRESH_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.STOP_COMMAND.equals(uiActionInfo.getActionCommand())) {

				predefinedMenuItem =
					new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.ZOOMIN_COMMAND.equals(uiActionInfo.getActionCommand())) {

					predefinedMenuItem =
						new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.ZOOMOUT_COMMAND.equals(uiActionInfo.getActionCommand())) {

					predefinedMenuItem =
						new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.BACK_COMMAND.equals(uiActionInfo.getActionCommand())) {

					predefinedMenuItem =
						new JcMenuItemInfo(uiActionInfo);

			} else if (
				JcMenuItemInfo.FORWARD_COMMAND.equals(uiActionInfo.getActionCommand())) {

					predefinedMenuItem =
						new JcMenuItemInfo(uiActionInfo);

			} else {
				throw new IllegalArgumentException(
					ScUtils.getNLSString(
						null,
						MENU_RES_NAME,
						"NOT_PREDEFINED_MENU_ITEM")
						+ uiActionInfo);
			}
			return predefinedMenuItem;
	}

	/**
	 * Builds a predefined item from its command name alone, filling in the class's localized text,
	 * mnemonic and accelerator.
	 */
	public static JcMenuItemInfo getPredefinedMenuItemInfo(String actionCommand) {
		JcMenuItemInfo predefinedMenuItem;
		// Interning lets the branches below compare with ==, because the command constants are
		// string literals and so are already interned. null is left as it is, matches no branch,
		// and ends in the exception with "null" appended.
		if (actionCommand != null) { actionCommand = actionCommand.intern(); }

		if (actionCommand == JcMenuItemInfo.CUT_COMMAND) {
			// The five trailing nulls leave the remaining ScUIActionInfo constructor arguments
			// empty. The accelerator is set separately before the item is built. For example,
			// "COPY_MENU" gives an item with COPY_TEXT, COPY_MNEMONIC and Ctrl+C.
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.CUT_TEXT,
					JcMenuItemInfo.CUT_MNEMONIC,
					JcMenuItemInfo.CUT_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.CUT_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.COPY_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.COPY_TEXT,
					JcMenuItemInfo.COPY_MNEMONIC,
					JcMenuItemInfo.COPY_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.COPY_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.PASTE_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.PASTE_TEXT,
					JcMenuItemInfo.PASTE_MNEMONIC,
					JcMenuItemInfo.PASTE_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.PASTE_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.DELETE_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.DELETE_TEXT,
					JcMenuItemInfo.DELETE_MNEMONIC,
					JcMenuItemInfo.DELETE_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.DELETE_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.PRINT_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.PRINT_TEXT,
					JcMenuItemInfo.PRINT_MNEMONIC,
					JcMenuItemInfo.PRINT_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.PRINT_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.FIND_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.FIND_TEXT,
					JcMenuItemInfo.FIND_MNEMONIC,
					JcMenuItemInfo.FIND_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.FIND_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.SELECT_ALL_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.SELECT_ALL_TEXT,
					JcMenuItemInfo.SELECT_ALL_MNEMONIC,
					JcMenuItemInfo.SELECT_ALL_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.SELECT_ALL_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.REFRESH_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.REFRESH_TEXT,
					JcMenuItemInfo.REFRESH_MNEMONIC,
					JcMenuItemInfo.REFRESH_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.REFRESH_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.STOP_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.STOP_TEXT,
					JcMenuItemInfo.STOP_MNEMONIC,
					JcMenuItemInfo.STOP_COMMAND,
					null,
					null,
					null,
					null,
					null);

			// Stop, like zoom in and zoom out below, gets no accelerator, so the built Swing item
			// shows no shortcut.
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.ZOOMIN_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.ZOOMIN_TEXT,
					JcMenuItemInfo.ZOOMIN_MNEMONIC,
					JcMenuItemInfo.ZOOMIN_COMMAND,
					null,
					null,
					null,
					null,
					null);

			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.ZOOMOUT_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.ZOOMOUT_TEXT,
					JcMenuItemInfo.ZOOMOUT_MNEMONIC,
					JcMenuItemInfo.ZOOMOUT_COMMAND,
					null,
					null,
					null,
					null,
					null);

			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.BACK_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.BACK_TEXT,
					JcMenuItemInfo.BACK_MNEMONIC,
					JcMenuItemInfo.BACK_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.BACK_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else if (actionCommand == JcMenuItemInfo.FORWARD_COMMAND) {
			ScUIActionInfo uiActionInfo =
				new ScUIActionInfo(
					JcMenuItemInfo.FORWARD_TEXT,
					JcMenuItemInfo.FORWARD_MNEMONIC,
					JcMenuItemInfo.FORWARD_COMMAND,
					null,
					null,
					null,
					null,
					null);
			uiActionInfo.setAccelerator(JcMenuItemInfo.FORWARD_ACCELERATOR);
			predefinedMenuItem = new JcMenuItemInfo(uiActionInfo);

		} else {
			throw new IllegalArgumentException(
				ScUtils.getNLSString(
					null,
					MENU_RES_NAME,
					"NOT_PREDEFINED_MENU_ITEM")
					+ actionCommand);
		}
		return predefinedMenuItem;
	}

	/**
	 * Getter for property text_.
	 * @return Value of property text_.
	 */
	public String getText() {
		return text_;
	}

	/**
	 * Getter for property type_.
	 * @return Value of property type_.
	 */
	public int getType() {
		return this.type_;
	}

	/**
	 * Getter for property uiActionInfo_.
	 * @return Value of property uiActionInfo_.
	 */
	public IScUIActionInfo getUIActionInfo() {
		return uiActionInfo_;
	}

	/**
	 * Getter for property isCheckBox_.
	 * @return Value of property isCheckBox_.
	 */
	public boolean isCheckBox() {
		return isCheckBox_;
	}

	public boolean isChecked() {
		return isChecked_;
	}

	public boolean isEnabled() {
		return this.isEnabled_;
	}

	/**
	 * Getter for property isSeparator_.
	 * @return Value of property isSeparator_.
	 */
	public boolean isSeparator() {
		return this.isSeparator_;
	}

	public int itemListenersSize() {
		int size = 0;
		size = getItemListeners().size();
		return size;
	}

	/**
	 * Builds a fresh check-box menu item from the current values. It copies only the values that
	 * are set, so a null text, null icon or zero mnemonic leaves the Swing default in place.
	 */
	protected JCheckBoxMenuItem makeJCheckBoxMenuItem() {
		JCheckBoxMenuItem newJCheckBoxMenuItem = new JCheckBoxMenuItem();
		if (this.getText() != null) {
			newJCheckBoxMenuItem.setText(this.getText());
		}
		if (this.getMnemonic() != 0) {
			newJCheckBoxMenuItem.setMnemonic(this.getMnemonic());
		}
		if (this.getAccelerator() != null) {
			newJCheckBoxMenuItem.setAccelerator(this.getAccelerator());
		}
		if (this.getIcon() != null) {
			newJCheckBoxMenuItem.setIcon(this.getIcon());
		}
		if (this.getActionCommand() != null) {
			newJCheckBoxMenuItem.setActionCommand(this.getActionCommand());
		}
		// The forwarding listeners are attached before setState. So when the item starts checked,
		// the state change fired by setState already reaches the registered item listeners as a
		// SELECTED event.
		newJCheckBoxMenuItem.addActionListener(
			this.getMenuItemActionListener());
		newJCheckBoxMenuItem.addItemListener(this.getMenuItemItemListener());
		newJCheckBoxMenuItem.setEnabled(this.isEnabled());
		newJCheckBoxMenuItem.setState(this.isChecked());

		// Added after setState, so the initial state does not echo back. From then on, every user
		// toggle updates isChecked_ through setChecked, which fires the CHECKED event.
		newJCheckBoxMenuItem.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					JcMenuItemInfo.this.setChecked(true);
				}
				else {
					JcMenuItemInfo.this.setChecked(false);
				}
			}
		});
		// Forces a plain font, so the item does not keep the look-and-feel's default style.
		newJCheckBoxMenuItem.setFont(
			newJCheckBoxMenuItem.getFont().deriveFont(Font.PLAIN));
		return newJCheckBoxMenuItem;
	}

	/**
	 * Builds a plain menu item the same way, without check state. isCheckBox is not read here, so
	 * the caller decides which make method to use.
	 */
	protected JMenuItem makeJMenuItem() {
		JMenuItem newJMenuItem = new JMenuItem();
		if (this.getText() != null) {
			newJMenuItem.setText(this.getText());
		}
		if (this.getMnemonic() != 0) {
			newJMenuItem.setMnemonic(this.getMnemonic());
		}
		if (this.getAccelerator() != null) {
			newJMenuItem.setAccelerator(this.getAccelerator());
		}
		if (this.getIcon() != null) {
			newJMenuItem.setIcon(this.getIcon());
		}
		if (this.getActionCommand() != null) {
			newJMenuItem.setActionCommand(this.getActionCommand());
		}
		newJMenuItem.addActionListener(this.getMenuItemActionListener());
		newJMenuItem.addItemListener(this.getMenuItemItemListener());
		newJMenuItem.setEnabled(this.isEnabled());

		return newJMenuItem;
	}

	public int menuItemListenersSize() {
		int size = 0;
		size = getMenuItemListeners().size();
		return size;
	}

	/**
	 * Mirrors changes from the IScUIActionInfo that was passed to the constructor or copied by
	 * copyMenuItemInfo. The values are read again from that info rather than taken from the event.
	 * The names "Name" and "SmallIcon" are the standard Swing Action keys. Property names not
	 * listed here are ignored.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("Name")) {
			this.setText(this.getUIActionInfo().getText());
		} else if (e.getPropertyName().equals("mnemonic")) {
			this.setMnemonic(this.getUIActionInfo().getMnemonic());
		} else if (e.getPropertyName().equals("SmallIcon")) {
			this.setIcon(this.getUIActionInfo().getIcon());
		} else if (e.getPropertyName().equals("actioncommand")) {
			this.setActionCommand(this.getUIActionInfo().getActionCommand());
		} else if (e.getPropertyName().equals("mcraction")) {
			this.setMcrAction(this.getUIActionInfo().getMcrAction());
		} else if (e.getPropertyName().equals("enabled")) {
			this.setEnabled(this.getUIActionInfo().isEnabled());
		} else if (e.getPropertyName().equals("Action listener added")) {
			// For both the added and the removed case, the listener is carried in the event's new
			// value.
			this.addActionListener((ActionListener) e.getNewValue());
		} else if (e.getPropertyName().equals("Action listener removed")) {
			this.removeActionListener((ActionListener) e.getNewValue());
		}
	}

	/**
	 * Fires the generic change event even when the listener was not in the set.
	 */
	public void removeActionListener(ActionListener actionListener) {
		getActionListeners().remove(actionListener);
		pcs_.firePropertyChange(
			"Menu or toolbar item changed",
			null,
			null);
	}

	public void removeItemListener(ItemListener itemListener) {
		getItemListeners().remove(itemListener);
		pcs_.firePropertyChange("Menu or toolbar item changed",
			null,
			null);
	}

	/**
	 * Undoes addMenuItemListener by removing the listener from the bookkeeping set and from pcs_.
	 */
	public void removeMenuItemListener(IUilPropertyChangeListenerOnAWTThread listener) {
		getMenuItemListeners().remove(listener);
		pcs_.removePropertyChangeListener(listener);
	}

	/**
	 * Setter for property accelerator_.
	 * @param keyStroke New value of property accelerator_.
	 */
	public void setAccelerator(KeyStroke keyStroke) {
		// This and the other reference-typed setters compare with !=, so a different but equal
		// object still counts as a change and fires an event.
		if (keyStroke != accelerator_) {
			accelerator_ = keyStroke;
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	/**
	 * Setter for property actionCommand_.
	 * @param actionCommand New value of property actionCommand_.
	 */
	public void setActionCommand(String actionCommand) {
		if (actionCommand != actionCommand_) {
			actionCommand_ = actionCommand;
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	/**
	 * Setter for property actionListeners_.
	 * @param actionListeners New value of property actionListeners_.
	 */
	protected void setActionListeners(HashSet actionListeners) {
		// Replaces the set outright, with no event. copyMenuItemInfo uses this, which is why its
		// copy shares the set with the original.
		actionListeners_ = actionListeners;
	}

	/**
	 * Setter for property isCheckBox_.
	 * @param isCheckBox New value of property isCheckBox_.
	 */
	public void setCheckBox(boolean isCheckBox) {
		if (isCheckBox != isCheckBox_) {
			isCheckBox_ = isCheckBox;
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	/**
	 * Fires CHECKED only on a real change. The check-box listener in makeJCheckBoxMenuItem calls
	 * this, so a user toggle that changes the state reaches pcs_ listeners.
	 */
	public void setChecked(boolean isChecked) {
		if (isChecked != isChecked_) {
			isChecked_ = isChecked;
			pcs_.firePropertyChange(
				CHECKED,
				null,
				this);
		}
	}

	/**
	 * Setter for property isEnabled_.
	 * @param isEnabled New value of property isEnabled_.
	 */
	public void setEnabled(boolean isEnabled) {
		if (isEnabled != isEnabled_) {
			isEnabled_ = isEnabled;
			pcs_.firePropertyChange(ENABLED, null, this);
		}

	}

	/**
	 * Setter for property icon_.
	 * @param icon New value of property icon_.
	 */
	public void setIcon(Icon icon) {
		if (icon != icon_) {
			icon_ = icon;
			pcs_.firePropertyChange(ICON, null, this);
		}

	}

	/**
	 * Setter for property id_.
	 * @param id New value of property id_.
	 */
	public void setId(int id) {
		id_ = id;
	}

	/**
	 * Setter for property itemListeners_.
	 * @param itemListeners New value of property itemListeners_.
	 */
	protected void setItemListeners(HashSet itemListeners) {
		itemListeners_ = itemListeners;
	}

	/**
	 * Setter for property mcrAction_.
	 * @param mcrAction New value of property mcrAction_.
	 */
	public void setMcrAction(McrAction mcrAction) {
		// Plain assignment with no event. This setter, setId, setType and setUIActionInfo are the
		// ones that notify nobody.
		mcrAction_ = mcrAction;
	}

	/**
	 * Setter for property menuItemListeners_.
	 * @param menuItemListeners New value of property menuItemListeners_.
	 */
	protected void setMenuItemListeners(HashSet menuItemListeners) {
		menuItemListeners_ = menuItemListeners;
	}

	/**
	 * Setter for property mnemonic_.
	 * @param mnemonic New value of property mnemonic_.
	 */
	public void setMnemonic(int mnemonic) {
		if (mnemonic != mnemonic_) {
			mnemonic_ = mnemonic;
			pcs_.firePropertyChange(MNEMONIC, null, this);
		}
	}

	protected void setParentMenuText(String parentMenuText, int privateKey) {
		// A call with any other key is ignored without an error, and parentMenu_ keeps its old
		// value.
		if (privateKey == PRIVATE_KEY) {
			parentMenu_ = parentMenuText;
		}
	}

	/**
	 * Setter for property isSeparator_.
	 * @param isSeparator New value of property isSeparator_.
	 */
	public void setSeparator(boolean isSeparator) {
		if (isSeparator != isSeparator_) {
			isSeparator_ = isSeparator;
			pcs_.firePropertyChange(
				"Menu or toolbar item changed",
				null,
				null);
		}
	}

	/**
	 * Setter for property text_.
	 * @param text New value of property text_.
	 */
	public void setText(String text) {
		// Compares references, so setting the same String instance again does nothing.
		if (text != text_) {
			text_ = text;
			// The command defaults to the text only while no command exists. It is written
			// directly, so no generic change event fires for it. Once set, later text changes
			// leave the command unchanged.
			if (actionCommand_ == null) {
				actionCommand_ = text;
			}

			pcs_.firePropertyChange(TEXT, null, this);
		}
	}

	/**
	 * Setter for property type_.
	 * @param type New value of property type_.
	 */
	public void setType(int type) {
		type_ = type;
	}

	/**
	 * Setter for property uiActionInfo_.
	 * @param uiActionInfo New value of property uiActionInfo_.
	 */
	public void setUIActionInfo(IScUIActionInfo uiActionInfo) {
		uiActionInfo_ = uiActionInfo;
	}

	/**
	 * Overrides java.lang.Object.toString
	 */
	public String toString() {
		// Lists the display values, state flags, listener sets, McrAction and UI action info. The
		// id, parent menu text and activated flag are not included.
		StringBuffer s = new StringBuffer();
		s.append("JcMenuItemInfo.toString()")
			.append("; ")
			.append("Text : ")
			.append(text_)
			.append("; ")
			.append("Type : ")
			.append(type_)
			.append("; ")
			.append("Action Command : ")
			.append(actionCommand_)
			.append("; ")
			.append("Icon : ")
			.append(icon_)
			.append("; ")
			.append("Mnemonic : ")
			.append(mnemonic_)
			.append("; ")
			.append("Accelerator : ")
			.append(accelerator_)
			.append("; ")
			.append("ActionListeners : ")
			.append(actionListeners_)
			.append("; ")
			.append("ItemListeners : ")
			.append(itemListeners_)
			.append("; ")
			.append("IsEnabled : ")
			.append(isEnabled_)
			.append("; ")
			.append("IsSeparator : ")
			.append(isSeparator_)
			.append("; ")
			.append("IsCheckBox : ")
			.append(isCheckBox_)
			.append("; ")
			.append("IsChecked : ")
			.append(isChecked_)
			.append("; ")
			.append("McrAction : ")
			.append(mcrAction_)
			.append("; ")
			.append("UI Action Info : ")
			.append(uiActionInfo_)
			.append("; ");
		return s.toString();
	}
}
