/*
 * Radio-button toggle that is left-aligned from construction and remembers its group; the group
 * sets this link when it adds the button, and destroy clears it.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcRadioButton extends FulSfcToggleButton {
	public FulSfcRadioButton(ISfcGui parent, String ctxName) {
		super(parent, ctxName);
		super.setAlignment("left");
	}

	public void setButtonGroup(FulSfcRadioButtonGroup group) {
		buttonGroup_ = group;
	}

	public FulSfcRadioButtonGroup getButtonGroup() {
		return buttonGroup_;
	}

	protected void destroy() {
		buttonGroup_ = null;
		super.destroy();
	}

	private FulSfcRadioButtonGroup buttonGroup_ = null;
}
