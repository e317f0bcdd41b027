/*
 * Lets a table column be filtered by a text string, matching entries that contain, start with or
 * end with it, with case optionally ignored. editFilter builds and shows a modal dialog. While the
 * dialog is open, actionPerformed receives the radio, check box and OK/Cancel events and updates
 * currentSelection_ and matchCase_ at once. OK, Cancel or Escape records okayPressed_ and disposes
 * the dialog, which hands control back to editFilter. editFilter then commits the text and the
 * active flag, or rolls back the live changes on cancel, and matches applies the stored string,
 * mode and case flag to a cell value.
 */
package com.syrerio.pfdk.uil.sftable;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.util.UilButtonPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class UilSimpleStringFilter extends UilAbstractFilter implements ActionListener
{	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor Ltd. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n";
	/**
	 * Only set while editFilter runs; the dispose helpers dereference it, so they must be reached
	 * only from the dialog's listeners.
	 */
	transient JDialog filterWindow_ = null;
	private String filterString_=null;
	/**
	 * After deserialization the transient fields take Java defaults rather than these
	 * initializers, so the mode becomes 0 (contains) and case matching is off, while the
	 * non-transient filterString_ is kept.
	 */
	private transient int currentSelection_=CONTAINS_BUTTON;
	private transient boolean matchCase_=false;
	private transient boolean okayPressed_=false;
	/**
	 * These constants are also the indices into the dialog's radio button array and the values of
	 * currentSelection_, so they must stay 0, 1 and 2.
	 */
	public static final int CONTAINS_BUTTON=0;
	public static final int PREFIX_BUTTON=1;
	public static final int SUFFIX_BUTTON=2;
	/**
	 * Action commands tie each dialog control to its branch in actionPerformed; a command that
	 * matches none of these is ignored.
	 */
	private static final String CONTAINSCOMMAND="containsButton";
	private static final String PREFIXCOMMAND="prefixButton";
	private static final String SUFFIXCOMMAND="suffixButton";
	private static final String MATCHCASECOMMAND="matchCaseButton";
	private static final String OKCOMMAND="okButton";
	private static final String CANCELCOMMAND="cancelButton";
/**
 * The source type is checked before the command, so each command string counts only from its own
 * kind of control. Radio and check box changes take effect immediately, and editFilter reverts
 * them if the dialog is cancelled.
 */
public void actionPerformed(ActionEvent e)
{	Object source = e.getSource();
	String command = e.getActionCommand();

	//
	// If a JRadioButton was selected, update currentSelection_
	//
	if (source instanceof JRadioButton)
	{
		if (command.equals(PREFIXCOMMAND))
			currentSelection_ = PREFIX_BUTTON;
		else
		if (command.equals(SUFFIXCOMMAND))
			currentSelection_ = SUFFIX_BUTTON;
		else
		if (command.equals(CONTAINSCOMMAND))
			currentSelection_ = CONTAINS_BUTTON;
	}

	//
	// If the JCheckBox match case was checked, set matchCase_.
	//
	if (source instanceof JCheckBox)
		if (command.equals(MATCHCASECOMMAND))
			matchCase_ = ((JCheckBox)source).isSelected();

	//
	// Close (OK) or cancel the filter window.
	//
	if (source instanceof JButton)
		if (command.equals(OKCOMMAND))
			closeFilterWindow();
		else
		if (command.equals(CANCELCOMMAND))
			cancelFilterWindow();

}
/**
 * Package-visible so the Escape key listener in editFilter can reach it; clearing okayPressed_ and
 * disposing the modal dialog makes the blocked show() call return with the edit discarded.
 */
final void cancelFilterWindow()
{	okayPressed_=false;
	filterWindow_.dispose();
}
/**
 * Sets okayPressed_ before disposing, so editFilter sees OK once show() returns.
 */
private void closeFilterWindow()
{	okayPressed_=true;
	filterWindow_.dispose();
}
/**
 * Returns true only when OK was pressed and the text, mode or case setting differs from before, or
 * when the text was re-applied because the filter was inactive or had no string. The column index
 * supplies the dialog's title text and its screen position.
 */
public boolean editFilter(int columnIdx,
                          Frame parent,
                          UilSFTable table)
{	boolean instanceVarsChanged=false;
	ResourceBundle resourceBundle = table.getResourceBundle();

	//
	// Define title of filter window and the objects that comprise it.
	//
	String[] filterTitleMsgVariables={table.getColumnTitle(columnIdx)};
	String filterWindowTitle=IntlUtilities.getString
		(table.getIntlPreferences(),
		 "com.syrerio.pfdk.uil.resources.UilInternalResources",
		 "TEXT_FILTER_EDIT_DIALOG_TITLE",
		 filterTitleMsgVariables);

	//
	// Save current state when window opens so editFilter can
	// return a boolean value indicating whether or not any of
	// the instance variables were changed.
	//
	String origFilterString = (String)getObjectValue();
	// These originals both pre-set the dialog controls and restore currentSelection_ and
	// matchCase_ if the user cancels.
	int origSelection = currentSelection_;
	boolean origCase = matchCase_;

	//
	// Define user interface objects.
	//
	JTextField textField    = new JTextField (20);
	// One column with as many rows as added: the help label above the text field.
	Container textPanel     = new JPanel(new GridLayout(0,1));
	    Container labels    = textPanel;

	    labels.add(new JLabel(resourceBundle.
		    getString("TEXT_STRINGFILTER_HELPTEXT")));
	    labels.add(textField);

	Container radioButtons  = new JPanel(new GridLayout(0,1));
	JRadioButton[] buttons  = new JRadioButton[3];
	ButtonGroup group       = new ButtonGroup ();
	buttons[CONTAINS_BUTTON]= new JRadioButton(resourceBundle.
		getString("TEXT_STRINGFILTER_CONTAINS_BUTTON"));
	buttons[CONTAINS_BUTTON].setActionCommand(CONTAINSCOMMAND);
	buttons[CONTAINS_BUTTON].addActionListener(this);
	// charAt(0) requires each mnemonic resource to be non-empty, or an exception escapes before
	// the dialog opens.
	buttons[CONTAINS_BUTTON].setMnemonic(resourceBundle.
		getString("TEXT_STRINGFILTER_CONTAINS_MNEMONIC").charAt(0));
	group.add (buttons[CONTAINS_BUTTON]);
	radioButtons.add(buttons[CONTAINS_BUTTON]);
	buttons[PREFIX_BUTTON]  = new JRadioButton(resourceBundle.
		getString("TEXT_STRINGFILTER_STARTSWITH_BUTTON"));
	buttons[PREFIX_BUTTON].setActionCommand(PREFIXCOMMAND);
	buttons[PREFIX_BUTTON].addActionListener(this);
	buttons[PREFIX_BUTTON].setMnemonic(resourceBundle
		.getString("TEXT_STRINGFILTER_STARTSWITH_MNEMONIC").charAt(0));
	group.add (buttons[PREFIX_BUTTON]);
	radioButtons.add(buttons[PREFIX_BUTTON]);
	buttons[SUFFIX_BUTTON]  = new JRadioButton(resourceBundle.
		getString("TEXT_STRINGFILTER_ENDSWITH_BUTTON"));
	buttons[SUFFIX_BUTTON].setActionCommand(SUFFIXCOMMAND);
	buttons[SUFFIX_BUTTON].addActionListener(this);
	buttons[SUFFIX_BUTTON].setMnemonic(resourceBundle.
		getString("TEXT_STRINGFILTER_ENDSWITH_MNEMONIC").charAt(0));
	group.add (buttons[SUFFIX_BUTTON]);
	radioButtons.add(buttons[SUFFIX_BUTTON]);

	AbstractButton matchCaseCheckBox = new JCheckBox (resourceBundle.
		getString("TEXT_STRINGFILTER_MATCHCASE_BUTTON"));
	matchCaseCheckBox.setActionCommand(MATCHCASECOMMAND);
	matchCaseCheckBox.addActionListener(this);
	matchCaseCheckBox.setMnemonic(resourceBundle.
		getString("TEXT_STRINGFILTER_MATCHCASE_MNEMONIC").charAt(0));

	Container buttonPanel   = new UilButtonPanel();
	JButton okButton  = new JButton(resourceBundle.
		getString("TEXT_FILTER_OK_BUTTON"));
	okButton.setActionCommand(OKCOMMAND);
	okButton.addActionListener(this);
	AbstractButton cancelButton = new JButton(resourceBundle.
		getString("TEXT_FILTER_CANCEL_BUTTON"));
	cancelButton.setActionCommand(CANCELCOMMAND);
	cancelButton.addActionListener(this);

	//
	// Put buttons into 'button panel'.
	//
	buttonPanel.add (okButton);
	buttonPanel.add (cancelButton);

	//
	// Create a 'container' for all of these components.
	//
	JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.setBorder(IUilConstants.MIDDLE_ITEM_BORDER);
		contentPane.add(textPanel, BorderLayout.NORTH);
		contentPane.add(radioButtons, BorderLayout.WEST);
		contentPane.add(matchCaseCheckBox, BorderLayout.EAST);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

	//
	// Create miniwindow to hold filter information.
	//
	filterWindow_ = new JDialog (parent, filterWindowTitle, true);
	// Opens at the column's location rather than centred on the parent.
	filterWindow_.setLocation(table.getColumnLocation(columnIdx));
	filterWindow_.setResizable(false);
	filterWindow_.setContentPane(contentPane);
	// pack sizes the non-resizable dialog to its content, so it must follow setContentPane.
	filterWindow_.pack();
	filterWindow_.getRootPane().registerKeyboardAction(new ActionListener()
		{public void actionPerformed(ActionEvent event)
			{cancelFilterWindow();
			}}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		JComponent.WHEN_IN_FOCUSED_WINDOW);
	// Enter in the text field clicks the default button, which is set to OK below, so typing a
	// string and pressing Enter commits it through actionPerformed.
	textField.addKeyListener(new KeyAdapter()
		{public void keyReleased(KeyEvent event)
			{if (event.getKeyCode() == KeyEvent.VK_ENTER)
				filterWindow_.getRootPane().getDefaultButton().doClick();
			}});

	//
	// Set state of objects in filter window to current state of
	// this string filter.
	//
	textField.setText(origFilterString);
	// setSelected fires no ActionEvent, so currentSelection_ is untouched here; origSelection must
	// be 0 to 2 or the array index fails.
	buttons[origSelection].setSelected(true);
	matchCaseCheckBox.setSelected(origCase);

	//
	// Prepare to show window by
	//  1. Setting the default button.
	//  2. Setting initial focus.
	//
	filterWindow_.getRootPane().setDefaultButton(okButton);
	textField.requestFocus();

	//
	// Show modal window.
	//
	okayPressed_=false;
	filterWindow_.show();

	//
	// If OK button pressed, change the state of this instance;
	// otherwise restore the original selection and case settings.
	//
	if (okayPressed_)
	{	if (!(isActive()) ||
		    (origFilterString == null) ||
		    !(origFilterString.equals(textField.getText())))
		{	setObjectValue(textField.getText());
			instanceVarsChanged = true;
		}
		instanceVarsChanged |= (origSelection != currentSelection_) ||
		                       (origCase      != matchCase_);
		// Empty text deactivates the filter, while the empty string is still stored.
		setActive(textField.getText().length()>0);
	}
	else
	{	matchCase_ = origCase;
		// Reverts the mode and case flag that actionPerformed changed while the dialog was open;
		// the stored string was never touched.
		currentSelection_ = origSelection;
	}

	//
	// Return boolean value indicating whether or not state of this
	// instance was changed.
	//
	return instanceVarsChanged;
}
public Object getObjectValue()
{	return filterString_;
}
public String getStringRepresentation()
{	return filterString_;
}
/**
 * Non-String values and a null filter string never match. Example without match case: filter "Ab"
 * and entry "xaBy" become "ab" and "xaby", so contains is true and starts-with is false. An empty
 * filter string matches every String entry in all three modes.
 */
public boolean matches(Object object)
{	boolean result=false;

	if (object instanceof String)
	{	String filter=filterString_;
		String entry =(String)object;

		if (filter != null)
		{
			//
			// If not matching case, convert both the filter and
			// the value being compared to all lowercase.
			//
			if (!matchCase_)
			{	filter=filter.toLowerCase();
				entry =entry.toLowerCase();
			}

			switch (currentSelection_)
			{	case CONTAINS_BUTTON:
					result=(entry.indexOf(filter)!=-1);
					break;
				case PREFIX_BUTTON:
					result=entry.startsWith(filter);
					break;
				case SUFFIX_BUTTON:
					result=entry.endsWith(filter);
					break;
				// Any other value of currentSelection_ leaves result false.
				default:
					break;
			}
		}
	}

	return result;
}
/**
 * A non-null value that is not a String is ignored, and the previous string is kept.
 */
public void setObjectValue(Object obj)
{	if (obj==null)
		filterString_=null;
	else
	if (obj instanceof String)
		filterString_=(String)obj;
}
/**
 * Both states pad to ten characters, e.g. "(    ACTIVE) value= >abc<", or "(NOT ACTIVE) value=
 * >null<" when no string is set.
 */
public String toString()
{	String filter="";
	String word  ="";
	filter=filter.concat("(");

	if (isActive())
		filter=filter+"    ACTIVE";
	else
		filter=filter+"NOT ACTIVE";

	filter=filter+") value= >"+filterString_+"<";
	return filter;
}
}
