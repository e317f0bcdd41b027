/*
 * Holds the state of one dialog button (enabled flag, text, mnemonic, action command, tooltip,
 * McrAction, default flag) and tells registered property listeners after every setter call. The
 * constructor that takes an IScUIActionInfo copies that object's state, adds it and its listeners
 * as action listeners, and then registers itself so that later changes arrive in propertyChange,
 * which reads the new value back from the same info object. doPress sends one ActionEvent to every
 * action listener, and doValidate runs the validate listeners. The two getPredefinedButton
 * factories build buttons only for the listed command constants, matching them by reference.
 */
package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

public class JcButtonInfo implements IUilPropertyChangeListenerOnAWTThread {

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme"
			+ "\n5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved."
			+ "\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Property names passed to firePropertyChange. The events carry null old and new values, so a
	 * listener must call the matching getter to learn the new state.
	 */
	public static final String ENABLED_PROPERTY = "enabled-property";
	public static final String TEXT_PROPERTY = "text-property";
	public static final String MNEMONIC_PROPERTY = "mnemonic-property";
	public static final String ACTION_COMMAND_PROPERTY = "actioncommand-property";
	public static final String TOOLTIPTEXT_PROPERTY = "tooltiptext-property";
	public static final String MCRACTION_PROPERTY = "mcraction-property";
	public static final String DEFAULT_BUTTON_PROPERTY = "defaultbutton-property";

	private static final String COMMON_RES_NAME =
		"com.syrerio.pfdk.uil.resources.UilCommonResources";

	/**
	 * Each action-command constant is also the resource key for the button's localized text, which
	 * the IScUIActionInfo constructor looks up.
	 */
	public static final String ADD = "BUTTON_ADD";
	/**
	 * The texts and mnemonics load from the common resource bundle when the class initializes.
	 * Each mnemonic is the first character of its localized string, widened to int, so an empty
	 * mnemonic string would make charAt(0) throw during class initialization.
	 */
	public static final String ADD_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_ADD");
	public static final int ADD_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_ADD_MNEMONIC").charAt(0);
	public static final String ADVANCED = "BUTTON_ADVANCED";
	public static final String ADVANCED_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_ADVANCED");
	public static final int ADVANCED_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_ADVANCED_MNEMONIC").charAt(0);
	public static final String APPLY = "BUTTON_APPLY";
	public static final String APPLY_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_APPLY");
	public static final int APPLY_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_APPLY_MNEMONIC").charAt(0);
	public static final String BACK = "BUTTON_BACK";
	public static final String BACK_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_BACK");
	public static final int BACK_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_BACK_MNEMONIC").charAt(0);
	public static final String BROWSE = "BUTTON_BROWSE";
	public static final String BROWSE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_BROWSE");
	public static final int BROWSE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_BROWSE_MNEMONIC").charAt(0);
	public static final String CANCEL = "BUTTON_CANCEL";
	public static final String CANCEL_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CANCEL");
	// There is no CANCEL_MNEMONIC
	public static final String CHANGE = "BUTTON_CHANGE";
	public static final String CHANGE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CHANGE");
	public static final int CHANGE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CHANGE_MNEMONIC").charAt(0);
	public static final String CLOSE = "BUTTON_CLOSE";
	public static final String CLOSE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CLOSE");
	public static final int CLOSE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CLOSE_MNEMONIC").charAt(0);
	public static final String CREATE = "BUTTON_CREATE";
	public static final String CREATE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CREATE");
	public static final int CREATE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_CREATE_MNEMONIC").charAt(0);
	public static final String DELETE = "BUTTON_DELETE";
	public static final String DELETE_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_DELETE");
	public static final int DELETE_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_DELETE_MNEMONIC").charAt(0);
	public static final String DOWN = "BUTTON_DOWN";
	public static final String DOWN_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_DOWN");
	public static final int DOWN_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_DOWN_MNEMONIC").charAt(0);
	public static final String FIND = "BUTTON_FIND";
	public static final String FIND_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_FIND");
	public static final int FIND_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_FIND_MNEMONIC").charAt(0);
	public static final String FINISH = "BUTTON_FINISH";
	public static final String FINISH_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_FINISH");
	public static final int FINISH_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_FINISH_MNEMONIC").charAt(0);
	public static final String NEXT = "BUTTON_NEXT";
	public static final String NEXT_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_NEXT");
	public static final int NEXT_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_NEXT_MNEMONIC").charAt(0);
	public static final String OK = "BUTTON_OK";
	public static final String OK_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_OK");
	// There is no OK_MNEMONIC
	public static final String PREV = "BUTTON_PREV";
	public static final String PREV_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_PREV");
	public static final int PREV_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_PREV_MNEMONIC").charAt(0);
	/**
	 * PREVIOUS is the same String instance as PREV, so the == comparisons in getPredefinedButton
	 * accept it too.
	 */
	public static final String PREVIOUS = PREV;
	public static final String PROPERTIES = "BUTTON_PROPERTIES";
	public static final String PROPERTIES_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_PROPERTIES");
	public static final int PROPERTIES_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_PROPERTIES_MNEMONIC").charAt(0);
	public static final String STOP = "BUTTON_STOP";
	public static final String STOP_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_STOP");
	public static final int STOP_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_STOP_MNEMONIC").charAt(0);
	public static final String UP = "BUTTON_UP";
	public static final String UP_TEXT = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_UP");
	public static final int UP_MNEMONIC = ScUtils.getNLSString(null, COMMON_RES_NAME, "BUTTON_UP_MNEMONIC").charAt(0);

	/**
	 * doValidate calls this with the same event that doPress would build. The first
	 * JcValidateException ends the loop, so the listeners after it are not called.
	 */
	public interface IValidateListener {
		public void validateAction(ActionEvent actionEvent) throws JcValidateException;
	}

	/**
	 * The button starts enabled, with no text, no command and a mnemonic of 0 until a constructor
	 * or setter changes them.
	 */
	private boolean isEnabled_ = true;
	private String text_ = null;
	private int mnemonic_ = 0;
	private String actionCommand_ = null;
	private String tooltipText_ = null;
	private McrAction mcrAction_ = null;
	private IScUIActionInfo uiActionInfo_ = null;
	private boolean defaultButton_ = false;

	/**
	 * These are sets, so adding the same listener twice keeps one entry. HashSet iteration order
	 * is unspecified, so listeners are not called in the order they were added.
	 */
	private final HashSet actionListeners_ = new HashSet(1);
	private final HashSet validateListeners_ = new HashSet(1);
	private final HashSet propertyListeners_ = new HashSet(1);

	public JcButtonInfo() {
		super();
	}

	/**
	 * The parameter shadows the field of the same name, so inside this body uiActionInfo_ means
	 * the argument. No property listeners exist yet, so the setter calls below fire events to
	 * nobody.
	 */
	public JcButtonInfo(final IScUIActionInfo uiActionInfo_) {
		super();

		{
			// The null check runs before the first dereference of the argument.
			PfAssert.notNull(uiActionInfo_, "uiActionInfo is null");
		}

		// The text is first looked up in the resource bundle using the action command as the key,
		// then replaced by the info's own text if it is non-null. For example, command BUTTON_OK
		// with null text ends up with the bundle text for BUTTON_OK.
		if (uiActionInfo_.getActionCommand() != null) {
			setText(
				ScUtils.getNLSString(
					null,
					COMMON_RES_NAME,
					uiActionInfo_.getActionCommand()));
			setActionCommand(uiActionInfo_.getActionCommand());
		}
		if (uiActionInfo_.getText() != null) {
			setText(uiActionInfo_.getText());
		}
		setMnemonic(uiActionInfo_.getMnemonic());
		setTooltipText(uiActionInfo_.getTooltipText());
		setMcrAction(uiActionInfo_.getMcrAction());
		// The info object itself becomes an action listener, so every doPress also reaches it,
		// along with any listeners it already held, which are copied next.
		addActionListener(uiActionInfo_);
		{
			final Object[] listeners = uiActionInfo_.getActionListeners().toArray();
			for (int i = 0; i < listeners.length; i++) {
				addActionListener((ActionListener)listeners[i]);
			}
		}
		setDefaultButton(uiActionInfo_.isDefault());
		setEnabled(uiActionInfo_.isEnabled());

		setUIActionInfo(uiActionInfo_);
		// This registration comes last so the button is fully set up before change notifications
		// start to arrive.
		uiActionInfo_.addPropertyChangeListener(this);
	}

	/**
	 * These constructors assign the fields directly and fire no events. They leave the button
	 * enabled and without a UI action info.
	 */
	public JcButtonInfo(final String text_) {
		this.text_ = text_;
	}

	public JcButtonInfo(final String text_, final int mnemonic_) {
		this.text_ = text_;
		this.mnemonic_ = mnemonic_;
	}

	public JcButtonInfo(final String text_, final int mnemonic_, final String actionCommand_) {
		this.text_ = text_;
		this.mnemonic_ = mnemonic_;
		this.actionCommand_ = actionCommand_;
	}

	public JcButtonInfo(final String text_, final int mnemonic_, final String actionCommand_, final ActionListener actionListener) {
		this.text_ = text_;
		this.mnemonic_ = mnemonic_;
		this.actionCommand_ = actionCommand_;

		this.addActionListener(actionListener);
	}

	public JcButtonInfo(final String text_, final String actionCommand_) {
		this.text_ = text_;
		this.actionCommand_ = actionCommand_;
	}

	public JcButtonInfo(final String text_, final String actionCommand_, final ActionListener actionListener) {
		this.text_ = text_;
		this.actionCommand_ = actionCommand_;

		this.addActionListener(actionListener);
	}

	public void addActionListener(final ActionListener listener) {
		this.actionListeners_.add(listener);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		this.propertyListeners_.add(listener);
	}

	public void addValidateListener(final IValidateListener listener) {
		this.validateListeners_.add(listener);
	}

	/**
	 * Throws IllegalStateException when disabled. One event, with this button as source and the
	 * current action command, is shared by all listeners. Dispatch goes over a toArray snapshot,
	 * so a listener may add or remove listeners without disturbing the loop. No validation runs
	 * here; doValidate is a separate call.
	 */
	public void doPress() {
		if (!this.isEnabled_)
			throw new IllegalStateException("not enabled");

		if (this.actionListeners_.size() > 0) {
			final ActionEvent actionEvent =
				new ActionEvent(
					this,
					ActionEvent.ACTION_PERFORMED,
					this.actionCommand_);

			final Object[] listeners = this.actionListeners_.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((ActionListener)listeners[i]).actionPerformed(actionEvent);
			}
		}
	}

	/**
	 * A disabled button fails validation with JcValidateException instead of
	 * IllegalStateException.
	 */
	public void doValidate()
		throws JcValidateException {

		if (!this.isEnabled_)
			throw new JcValidateException("not enabled");

		// validation only runs when there is an action to be performed
		if (this.actionListeners_.size() > 0) {
			final ActionEvent actionEvent =
				new ActionEvent(
					this,
					ActionEvent.ACTION_PERFORMED,
					this.actionCommand_);

			final Object[] listeners = this.validateListeners_.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((IValidateListener)listeners[i]).validateAction(actionEvent);
			}
		}
	}

	/**
	 * The event's old and new values are both null, and every setter fires whether or not the
	 * value changed. Listeners are called from a snapshot of the set.
	 */
	protected void firePropertyChange(final String property) {
		if (this.propertyListeners_.size() > 0) {
			final PropertyChangeEvent propertyChangeEvent =
				new PropertyChangeEvent(
					this,
					property,
					null,
					null);

			final Object[] listeners = this.propertyListeners_.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((PropertyChangeListener)listeners[i]).propertyChange(propertyChangeEvent);
			}
		}
	}

	public java.lang.String getActionCommand() {
		return this.actionCommand_;
	}

	public com.syrerio.pf.mcr.external.McrAction getMcrAction() {
		return this.mcrAction_;
	}

	public int getMnemonic() {
		return this.mnemonic_;
	}

	/**
	 * Accepts the info only when its command is one of the constants by reference. A string equal
	 * in content but built at runtime, such as new String("BUTTON_OK"), gets
	 * IllegalArgumentException, while the literal "BUTTON_OK" matches because literals are
	 * interned.
	 */
	public static JcButtonInfo getPredefinedButton(final ScUIActionInfo uiActionInfo) {
		final String actionCommand = uiActionInfo.getActionCommand();

		JcButtonInfo jcButtonInfo = null;

		if ( actionCommand == ADD ||
			 actionCommand == ADVANCED ||
			 actionCommand == APPLY ||
			 actionCommand == BACK ||
			 actionCommand == BROWSE ||
			 actionCommand == CANCEL ||
			 actionCommand == CHANGE ||
			 actionCommand == CLOSE ||
			 actionCommand == CREATE ||
			 actionCommand == DELETE ||
			 actionCommand == DOWN ||
			 actionCommand == FIND ||
			 actionCommand == FINISH ||
			 actionCommand == NEXT ||
			 actionCommand == OK ||
			 actionCommand == PREV ||
			 actionCommand == PROPERTIES ||
			 actionCommand == STOP ||
			 actionCommand == UP)
			jcButtonInfo =
				new JcButtonInfo(uiActionInfo);
		else
			throw new IllegalArgumentException("not a predefined button: " + uiActionInfo);

		return jcButtonInfo;
	}

	/**
	 * Wraps the matching constants in a new ScUIActionInfo and passes it through the
	 * IScUIActionInfo constructor, so each call returns a new, independent button. CANCEL and OK
	 * use the seven-argument ScUIActionInfo form without a mnemonic, because no mnemonic constant
	 * exists for them. Any other command, compared by reference as in the overload above, throws
	 * IllegalArgumentException.
	 */
	public static JcButtonInfo getPredefinedButton(final String actionCommand) {
		JcButtonInfo jcButtonInfo = null;

		if (actionCommand == ADD)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						ADD_TEXT,
						ADD_MNEMONIC,
						ADD,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == ADVANCED)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						ADVANCED_TEXT,
						ADVANCED_MNEMONIC,
						ADVANCED,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == APPLY)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						APPLY_TEXT,
						APPLY_MNEMONIC,
						APPLY,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == BACK)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						BACK_TEXT,
						BACK_MNEMONIC,
						BACK,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == BROWSE)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						BROWSE_TEXT,
						BROWSE_MNEMONIC,
						BROWSE,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == CANCEL)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						CANCEL_TEXT,
						CANCEL,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == CHANGE)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						CHANGE_TEXT,
						CHANGE_MNEMONIC,
						CHANGE,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == CLOSE)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						CLOSE_TEXT,
						CLOSE_MNEMONIC,
						CLOSE,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == CREATE)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						CREATE_TEXT,
						CREATE_MNEMONIC,
						CREATE,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == DELETE)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						DELETE_TEXT,
						DELETE_MNEMONIC,
						DELETE,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == DOWN)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						DOWN_TEXT,
						DOWN_MNEMONIC,
						DOWN,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == FIND)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						FIND_TEXT,
						FIND_MNEMONIC,
						FIND,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == FINISH)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						FINISH_TEXT,
						FINISH_MNEMONIC,
						FINISH,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == NEXT)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						NEXT_TEXT,
						NEXT_MNEMONIC,
						NEXT,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == OK)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						OK_TEXT,
						OK,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == PREV)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						PREV_TEXT,
						PREV_MNEMONIC,
						PREV,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == PROPERTIES)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						PROPERTIES_TEXT,
						PROPERTIES_MNEMONIC,
						PROPERTIES,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == STOP)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						STOP_TEXT,
						STOP_MNEMONIC,
						STOP,
						null,
						null,
						null,
						null,
						null));
		else if (actionCommand == UP)
			jcButtonInfo =
				new JcButtonInfo(
					new ScUIActionInfo(
						UP_TEXT,
						UP_MNEMONIC,
						UP,
						null,
						null,
						null,
						null,
						null));
		else
			throw new IllegalArgumentException("not a predefined button: " + actionCommand);

		return jcButtonInfo;
	}

	public java.lang.String getText() {
		return this.text_;
	}

	public java.lang.String getTooltipText() {
		return this.tooltipText_;
	}

	public IScUIActionInfo getUIActionInfo() {
		return this.uiActionInfo_;
	}

	public boolean isDefaultButton() {
		return this.defaultButton_;
	}

	public boolean isEnabled() {
		return this.isEnabled_;
	}

	/**
	 * Maps the info object's property names onto this button's setters. Each setter then fires its
	 * own property to this button's listeners. Values are re-read from the held info rather than
	 * taken from the event, except for listener add and remove, which both take the listener from
	 * getNewValue(). Names not listed here are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Name"))
			setText(getUIActionInfo().getText());
		else if (evt.getPropertyName().equals("ShortDescription"))
			setTooltipText(getUIActionInfo().getTooltipText());
		else if (evt.getPropertyName().equals("mnemonic"))
			setMnemonic(getUIActionInfo().getMnemonic());
		else if (evt.getPropertyName().equals("actioncommand"))
			setActionCommand(getUIActionInfo().getActionCommand());
		else if (evt.getPropertyName().equals("mcraction"))
			setMcrAction(getUIActionInfo().getMcrAction());
		else if (evt.getPropertyName().equals("defaultindicator"))
			setDefaultButton(getUIActionInfo().isDefault());
		else if (evt.getPropertyName().equals("enabled"))
			setEnabled(getUIActionInfo().isEnabled());
		else if (evt.getPropertyName().equals("Action listener added"))
			this.addActionListener((ActionListener)evt.getNewValue());
		else if (evt.getPropertyName().equals("Action listener removed"))
			this.removeActionListener((ActionListener)evt.getNewValue());
	}

	/**
	 * Removing a listener that is not registered leaves the set unchanged.
	 */
	public void removeActionListener(final ActionListener listener) {
		this.actionListeners_.remove(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		this.propertyListeners_.remove(listener);
	}

	public void removeValidateListener(final IValidateListener listener) {
		this.validateListeners_.remove(listener);
	}

	/**
	 * Like the other setters below, this stores the value and then notifies listeners, even when
	 * the value is unchanged.
	 */
	public void setActionCommand(final String actionCommand) {
		this.actionCommand_ = actionCommand;

		firePropertyChange(ACTION_COMMAND_PROPERTY);
	}

	public void setDefaultButton(final boolean defaultButton) {
		this.defaultButton_ = defaultButton;

		firePropertyChange(DEFAULT_BUTTON_PROPERTY);
	}

	public void setEnabled(final boolean enabled) {
		this.isEnabled_ = enabled;

		firePropertyChange(ENABLED_PROPERTY);
	}

	public void setMcrAction(final McrAction mcrAction) {
		this.mcrAction_ = mcrAction;

		firePropertyChange(MCRACTION_PROPERTY);
	}

	/**
	 * The char overload widens its argument to int, so both overloads store and fire the same way.
	 * For example, 'A' is stored as 65.
	 */
	public void setMnemonic(final char mnemonic) {
		this.mnemonic_ = mnemonic;

		firePropertyChange(MNEMONIC_PROPERTY);
	}

	public void setMnemonic(final int mnemonic) {
		this.mnemonic_ = mnemonic;

		firePropertyChange(MNEMONIC_PROPERTY);
	}

	public void setText(final String text) {
		this.text_ = text;

		firePropertyChange(TEXT_PROPERTY);
	}

	public void setTooltipText(final java.lang.String tooltipText) {
		this.tooltipText_ = tooltipText;

		firePropertyChange(TOOLTIPTEXT_PROPERTY);
	}

	/**
	 * Only replaces the reference. This button is not registered with the new info or removed from
	 * the old one, and no event fires, so propertyChange re-reads values from whatever is set
	 * here.
	 */
	public void setUIActionInfo(IScUIActionInfo uiActionInfo_) {
		this.uiActionInfo_ = uiActionInfo_;
	}

}
