/*
 * Holds the toolkit-neutral state of one property-notebook page: its name, optional label,
 * tooltip, icon, field description and the border layout that receives its components. The
 * constructor creates the layout from the parent GUI's component factory and names it after the
 * sheet, and add passes components to it; subclasses override the setters to push the values into
 * their own rendering.
 */
package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcPropertySheet {
	private String fieldDescription_;

	public FulSfcPropertySheet(ISfcGui parent, String ctxName) {
		setParentGui(parent);
		setName(ctxName);
		// For a sheet named "general" the layout is named "generalSheetLayout"; parent must not be
		// null here.
		sheetLayout_ = parent.getComponentFactory().makeBorderLayout(ctxName + "SheetLayout");
	}

	public FulSfcComponent add(FulSfcComponent element, String locationCoded) {
		return sheetLayout_.add(element, locationCoded);
	}

	public FulSfcBorderLayout getLayout() {
		return sheetLayout_;
	}

	public void setIcon(FulSfcImage image) {
		sheetIcon_ = image;
	}

	public FulSfcImage getIcon() {
		return sheetIcon_;
	}

	protected ISfcGui getParentGui() {
		return parentGui_;
	}

	public String getName() {
		return name_;
	}

	private void setName(String name) {
		name_ = name;
	}

	public String getLabel() {
		// When no label has been set, the name is used instead.
		String label = label_;
		if (label == null)
			label = name_;
		return label;
	}

	public void setLabel(String label) {
		label_ = label;
	}

	protected void setParentGui(ISfcGui parentGui) {
		parentGui_ = parentGui;
	}

	public void setToolTipText(String tip) {
		toolTipText_ = tip;
	}

	public String getToolTipText() {
		return toolTipText_;
	}

	public void setFieldDescription(String description) {
		fieldDescription_ = description;
	}

	public String getFieldDescription() {
		return fieldDescription_;
	}

	public String getWebFormName() {
		return null;
	}

	protected ISfcGui parentGui_ = null;
	private String name_ = null;
	private String label_ = null;
	private String toolTipText_ = null;
	FulSfcBorderLayout sheetLayout_ = null;
	FulSfcImage sheetIcon_ = null;
}
