package com.syrerio.core.console.sec.gui;

import com.syrerio.core.console.meta.MetaPropertyEditor;
import com.syrerio.core.console.sec.model.CacheBinding;
import com.syrerio.core.console.sec.model.TmdPropertyDescriptor;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.util.Collection;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.swing.JPanel;

/**
 * Provides an attribute editing composite, with labels and editing
 * controls for each attribute.
 */
public class AttributesEditor  extends javax.swing.JPanel implements IMetaPropertyEditorContainer {
    private static final String COPYRIGHT =
		"\nLicensed Materials - Property of Example Vendor\n" +
		"\n5698-TKS\n" +
		"\nCopyright Example Vendor 1999, 2001 All Rights Reserved\n" +
		"\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	static private final String sClassRevision =
		"$Revision: @(#)84 1.1 mac/src/com/syrerio/core/console/sec/gui/AttributesEditor.java, mm_mac, tks_1.1.0 00/12/11 14:42:30 $" ;

	/**
	 * The property descriptors used to determine the property contents.
	 */
	private TmdPropertyDescriptor[] descriptors;
	/**
	 * Parallel to descriptors: editor i always edits descriptor i, and both arrays have the same
	 * length once internalInit has run. The protected constructor leaves both null, so a subclass
	 * using it must call internalInit before any other method.
	 */
	private MetaPropertyEditor[] propertyEditors;
	private boolean enabled;
/**
 * Constructs an <tt>AttributesEditor</tt>.
 *
 */
protected AttributesEditor() {
}
/**
 * Constructs an <tt>AttributesEditor</tt>.
 *
 * @param descriptors the property descriptors that represent
 * 	attributes to be edited
 */
public AttributesEditor(TmdPropertyDescriptor[] descriptors) throws NamingException {
	this(descriptors, (Attributes)null);
}
/**
 * Constructs an <tt>AttributesEditor</tt>.
 *
 * @param descriptors the property descriptors that represent
 * 	attributes to be edited
 * @param attrs the attributes containing values to display
 */
public AttributesEditor(TmdPropertyDescriptor[] descriptors, Attributes attrs) throws NamingException {
	internalInit(descriptors, attrs);
}
/**
 * Appends formatted error messages for this editor to a supplied list.
 *
 * @param formattedErrorList the list of formatted messages describing
 * 	outstanding errors
 */
public void appendErrors(Collection formattedErrorList) {
	// Each editor in state 2 contributes one message, in editor order.
	MetaPropertyEditor[] editors = getPropertyEditors();
	for (int i = 0; i < editors.length; i++)
		if (editors[i].getEditState() == 2)
			formattedErrorList.add(ErrorHandler.formatError(editors[i]));
}
/**
 * Creates label for a property editor.
 */
public static UilLabelledComponent createLabel(MetaPropertyEditor propEditor) {
	UilLabelledComponent lc = new UilLabelledComponent(
		propEditor.getPropertyDescriptor().getDisplayName(),
		propEditor);
	
	// The maximum size is fixed to the preferred size at creation. Later changes to the label or
	// editor do not raise this cap.
	java.awt.Dimension d = lc.getPreferredSize();
	lc.setMaximumSize(d);
	
	return lc;
}
/**
 * Edit a cache binding containing the attributes to display.
 *
 * @param binding the cache binding containing attibutes to display
 */
public void editCache(CacheBinding binding) throws NamingException {
	// A null binding clears every editor instead of failing.
	if (binding == null)
		editCache((Attributes)null);
	else
		editCache(binding.getCurrentAttributes());
}
/**
 * Edit a set of attributes.  The editors are updated to show
 * the contents of the supplied attributes.
 *
 * @param attrs the attributes to display
 */
public void editCache(Attributes attrs) throws NamingException {
	// check for null attrs
	if (attrs == null)
		for (int i=0 ; i < descriptors.length ; i++) {
			// The loop runs over descriptors.length, which relies on both arrays having equal
			// length.
			propertyEditors[i].setEditValue(null, false);
		}
	else
		for (int i=0 ; i < descriptors.length ; i++) {
			Object value = descriptors[i].getValue(attrs);
			propertyEditors[i].setEditValue(value, false);
		}
}
/**
 * Indicates if this <tt>AttributesEditor</tt> is enabled.
 *
 * @return true if this <tt>AttributesEditor</tt> is enabled
 */
public boolean getEnabled() {
	return enabled;
}
/**
 * @see IMetaPropertyEditorContainer
 */
public MetaPropertyEditor getPropertyEditor(int index) {
	return propertyEditors[index];
}
/**
 * Returns the combined edit state of all editors: 2 if any editor
 * has an error, otherwise 1 if any editor was edited, otherwise 0.
 *
 * @see IMetaPropertyEditorContainer
 */
public int getPropertyEditorState() {
	// State 2 ends the scan at once. State 1 stays set once seen, so the order of editors does not
	// affect the result.
	int state = 0;

	MetaPropertyEditor[] propertyEditors = getPropertyEditors();
	for (int i=0 ; i < propertyEditors.length ; i++)
		switch (propertyEditors[i].getEditState()) {
			case 1:
				state = 1;
				break;
			case 2:
				return 2;
			default:
				break;
		}

	return state;
}
/**
 * @see IMetaPropertyEditorContainer
 */
public MetaPropertyEditor[] getPropertyEditors() {
	return propertyEditors;
}
/**
 * Indicates if any property editor is in the error state.
 */
public boolean hasErrors() {
	MetaPropertyEditor[] propertyEditors = getPropertyEditors();
	for (int i = 0; i < propertyEditors.length; i++)
		if (propertyEditors[i].getEditState() == 2)
			return true;
	return false;
}
/**
 * Builds one editor per descriptor and optionally shows the
 * supplied attributes.
 *
 * @param descriptors the property descriptors to edit
 * @param attrs the attributes to display, or null
 */
protected void internalInit(TmdPropertyDescriptor[] descriptors, Attributes attrs) throws NamingException {
	// descriptors and propertyEditors must be assigned before editCache and setEnabled run,
	// because both loop over these arrays.
	setLayout(new java.awt.BorderLayout());
	setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
	JPanel attrPanel;
	this.descriptors = descriptors;

	attrPanel = new JPanel();
	attrPanel.setLayout(new javax.swing.BoxLayout(attrPanel, javax.swing.BoxLayout.Y_AXIS));

	propertyEditors = new MetaPropertyEditor[descriptors.length];
	for (int i = 0 ; i < descriptors.length ; i++) {
		propertyEditors[i] = new MetaPropertyEditor(descriptors[i], null, descriptors[i].getInline());
		JPanel panel = new JPanel();
		panel.setLayout(new java.awt.BorderLayout());		
		propertyEditors[i].setIndent(false);
		if (descriptors[i].needsLabel())
			panel.add(createLabel(propertyEditors[i]), java.awt.BorderLayout.CENTER);
		else
			panel.add(propertyEditors[i], java.awt.BorderLayout.CENTER);
		
		attrPanel.add(panel);	
		// A 10-pixel strut follows every row, including the last, before the glue.
		attrPanel.add(javax.swing.Box.createVerticalStrut(10));
	}

	// Add 'vertical glue' so all attributes bunch up to the top.
	attrPanel.add(javax.swing.Box.createVerticalGlue());

	// NORTH keeps the column at its preferred height instead of stretching it.
	add(attrPanel, java.awt.BorderLayout.NORTH);

	// With null attrs the editors keep the value they were built with, and no editor is cleared.
	if (attrs != null)
		editCache(attrs);

	setEnabled(true);
}
/**
 * Saves all editors to a set of attributes.  Unlike
 * <tt>saveToCache(Attributes)</tt>, unedited editors are saved too;
 * only editors that have errors are skipped.
 *
 * @param attrs the attributes to save into
 */
public void saveAllToCache(Attributes attrs) throws NamingException {
	// Editors in state 0 or 1 are written and state 2 is skipped. A NamingException ends the loop,
	// so descriptors before the failing one have already been written into attrs.
	for (int i = 0 ; i < propertyEditors.length ; i++) {
		MetaPropertyEditor propertyEditor = propertyEditors[i];
		if (propertyEditor.getEditState() != 2)
			try {
				descriptors[i].setValue(attrs, propertyEditor.getEditValue());
			} catch (NamingException ex) {
				throw ex;
			}
	}
}
/**
 * Save all edited editors to a cache binding.
 *
 * @param binding cache binding whose attributes are updated.
 */
public void saveToCache(CacheBinding binding) throws NamingException {
	// Edited values are collected into a fresh set, then applied in one modifyAttributes call. If
	// collecting throws, the binding is not modified.
	Attributes attrs = new BasicAttributes();
	saveToCache(attrs);
	binding.modifyAttributes(attrs);
}
/**
 * Save a single editor to a cache binding.
 *
 * @param binding cache binding whose attribute is updated.
 * @param descriptorIndex the index of the descriptor, identifying
 * 	the attribute to be saved
 * @throws IndexOutOfBoundsException if the index was invalid
 */
public void saveToCache(CacheBinding binding, int descriptorIndex) {
	// A bad index throws ArrayIndexOutOfBoundsException here. The value is put on the binding by
	// attribute name without going through the descriptor's setValue, and only when the editor is
	// in state 1.
	MetaPropertyEditor propertyEditor = propertyEditors[descriptorIndex];
	Attributes attrs = new BasicAttributes();
	if (propertyEditor.getEditState() == 1)
		binding.put(descriptors[descriptorIndex].getName(),
		              propertyEditor.getEditValue());
}
/**
 * Saves all edited editors to a set of attributes.
 *
 * @param attrs the attributes to save into
 */
public void saveToCache(Attributes attrs) throws NamingException {
	// Only editors in state 1 are saved. The loop stops at the first NamingException, leaving
	// earlier values already in attrs.
	for (int i=0 ; i < propertyEditors.length ; i++) {		
		MetaPropertyEditor propertyEditor = propertyEditors[i];
		if (propertyEditor.getEditState() == 1)
				try {
					descriptors[i].setValue(attrs, propertyEditor.getEditValue());
				} catch (NamingException ex) {
					throw ex;
				}
	}
}
/**
 * Sets the enabled state of this component.  Includes setting
 * the enabled state of all contained components.
 *
 * @param value a value of 'true' enables this <tt>AttributesEditor</tt>
 */
public void setEnabled(boolean value) {
	// super.setEnabled is never called, so the panel's own isEnabled() keeps its value. Only the
	// editors and the field read by getEnabled change.
	enabled = value;
	for (int i=0  ; i < propertyEditors.length ; i++)
		propertyEditors[i].setEnabled(value);
}
}
