/*
 * Keeps radio buttons in insertion order and reports which one is selected. Both add overloads
 * accept only FulSfcRadioButton instances, ignore the location code and link each button back to
 * this group; any other component is not added, and null is returned for it.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Vector;

public class FulSfcRadioButtonGroup extends FulSfcComponent {
	public FulSfcRadioButtonGroup(ISfcGui parent, String ctxName) {
		super(parent, ctxName);
		members_ = new Vector();
	}

	public FulSfcRadioButton addButton(FulSfcRadioButton button) {
		// A button added twice appears twice in members_.
		members_.add(button);
		button.setButtonGroup(this);
		return button;
	}

	public FulSfcComponent add(FulSfcComponent element, String locationCoded) {
		return add(element);
	}

	public FulSfcComponent add(FulSfcComponent element) {
		FulSfcRadioButton button = null;
		if (element instanceof FulSfcRadioButton)
			button = addButton((FulSfcRadioButton) element);
		return button;
	}

	public FulSfcRadioButton getSelectedButton() {
		FulSfcRadioButton selButton = null;
		FulSfcRadioButton button = null;
		// Returns the first selected member in insertion order, or null when none is selected or
		// the group is empty.
		for (Enumeration benum = members_.elements(); benum.hasMoreElements() && selButton == null;) {
			button = (FulSfcRadioButton) benum.nextElement();
			if (button.isSelected())
				selButton = button;
		}
		return selButton;
	}

	Vector members_ = null;
}
