/*
 * Swing side of a property sheet. It wraps a UilPropertySheet whose content pane holds the sheet
 * layout's component in the center, together with a component-level help item. The label, tooltip,
 * icon and field-description setters first update the base state and then copy the value into the
 * Swing sheet or the help item.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.propsheet.UilPropertySheet;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

public class FulSfcPropertySheetJava extends FulSfcPropertySheet {

	public FulSfcPropertySheetJava(ISfcGui parent, String ctxName) {
		super(parent, ctxName);
		propSheet_ = new UilPropertySheet(ctxName, null, null);
		propSheet_.getContentPane().setLayout(new BorderLayout());
		// The cast requires the component factory to have produced a FulSfcBorderLayoutJava.
		propSheet_.getContentPane().add(((FulSfcBorderLayoutJava) getLayout()).getJComponent(), BorderLayout.CENTER);
		// This must run in the constructor, because setLabel and setFieldDescription use helpItem_
		// without a null check.
		createDefaultHelpItem();
	}

	protected UilPropertySheet getUilSheet() {
		return propSheet_;
	}

	public void setLabel(String label) {
		super.setLabel(label);
		propSheet_.setHeading(label);
		helpItem_.setTitle(label);
	}

	public void setToolTipText(String toolTip) {
		super.setToolTipText(toolTip);
		propSheet_.setTip(toolTip);
	}

	public void setIcon(FulSfcImage image) {
		super.setIcon(image);
		// A null image clears the Swing icon; any other image must be a FulSfcImageJava.
		if (image == null)
			propSheet_.setIcon(null);
		else
			propSheet_.setIcon(((FulSfcImageJava) image).getImageIcon());
	}

	private void createDefaultHelpItem() {
		// If the bundle is null the help text stays empty. The help title comes from getLabel,
		// which during construction is still the sheet name.
		ResourceBundle bundle = IntlUtilities.getBundle(getParentGui().getIntlPreferences(), "com.syrerio.pfdk.uil.help.Resources.UilHelpResources");
		String defaultHelp = "";
		if (bundle != null)
			defaultHelp = bundle.getString("FDA_DEFAULT_TEXT");
		helpItem_ = new UilComponentLevelHelpItem(getLabel(), defaultHelp);
	}

	protected UilComponentLevelHelpItem getDefaultHelpItem() {
		return helpItem_;
	}

	public void setFieldDescription(String description) {
		super.setFieldDescription(description);
		helpItem_.setHelp(description);
	}

	private UilPropertySheet propSheet_ = null;
	private UilComponentLevelHelpItem helpItem_ = null;
}
