package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilComboBox;
import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class implements all of the java only behavior for the 
 * SfcComboBox API.  
 */
public class FulSfcComboBoxJava extends FulSfcComboBox implements ISfcJavaComponent, ItemListener {
  // The underlying Java combo box that implements this object
  private UilComboBox comboBox_ = null;

  // A main panel that is used to control the layout of the combo box
  private JPanel mainPanel_ = null;
  
  // This is the associated UIL labelled component that will be used when the label is to be
  // drawn
  private UilLabelledComponent ulc_ = null;

  /**
   * Constructor that is used to set up the component.  It wraps the combo
   * box in a labelled component and adds it to the main panel.
   * 
   * @param gui the owning gui
   * @param label the label
   */
  public FulSfcComboBoxJava(ISfcGui gui, String label) 
  {
    super(gui, label);

    // Starts non-editable, which matches the base read-only default of true.
    comboBox_ = new UilComboBox();
    FulScriptFuUtil.setAccessibleName(label, comboBox_);
   comboBox_.setEditable(false);

    // Create a labelled component that will draw the label and the combo box
    ulc_ = new UilLabelledComponent(label, comboBox_);
    
    // Create a size manager that will be used to control the width of the combo box
    FulSfcSizeManager sizeMgr = new FulSfcSizeManager(super.layoutSizingEnabled(), false, getParentGui().getScriptControl());
    // This first size manager uses the layout sizing flag as it stands now. drawComponent replaces
    // it on any later layout change.
    sizeMgr.setComponent(ulc_);
    
    mainPanel_ = new JPanel(new BorderLayout());
    mainPanel_.add(sizeMgr, BorderLayout.CENTER);
  }

  /**
   * This will return the top level component of this concrete component.  
   * 
   * @return JComponent
   * @see ISfcJavaComponent
   */
  public JComponent getJComponent()
  {
    return mainPanel_;
  }
  
  /**
   * Add field description data.
   * @param fieldDescriptionArea field description area on which help item has to be added
   */
   public void addFieldDescriptionData(FulSfcFieldDescriptionArea fieldDescriptionArea) {
	String fieldDescription = getFieldDescription();
	if (fieldDescription != null)
	{
		FulSfcFieldDescriptionAreaJava fieldDescArea = (FulSfcFieldDescriptionAreaJava) fieldDescriptionArea;
		fieldDescArea.addComponentLevelHelpItem(comboBox_, getLabel(), fieldDescription);
	
		// add to the accessibility API
		FulScriptFuUtil.setAccessibleDescription(fieldDescription, comboBox_);
		// An editable combo also exposes an editor component, which needs the same description for
		// accessibility.
		if ( comboBox_.getEditor() != null ) {
			FulScriptFuUtil.setAccessibleDescription(fieldDescription, comboBox_.getEditor().getEditorComponent());
		}
	}
  }

  
  
  /**
   * Set the label for this combo box
   * 
   * @param labelStr A string that will be displayed next to the combo
   * box when <code>enableLabel</code> is set to true.
   */
  public void setLabel(String labelStr)
  {
    super.setLabel(labelStr);
    ulc_.setLabelText(labelStr);

    FulScriptFuUtil.setAccessibleName(labelStr, comboBox_);
  }
	
   /** Set the tooltip text for the combobox
    *
    * @param tooltip String
    */
	public void setToolTipText(String tooltip) {
		super.setToolTipText(tooltip);
		comboBox_.setToolTipText(tooltip);
	}
	
    /**
     * Set whether or not you would like to draw a label to describe the combo box or
     * not.  The component is redrawn afterwards.
     * 
     * @param drawLabel True to draw the label and false otherwise.
     * @see com.syrerio.pfdk.ful.scriptfu.ISfcLabelledComponent
     */
    public void enableLabel(boolean drawLabel)
    {
      super.enableLabel(drawLabel);
      drawComponent();
    }

  /* Method that handles drawing of the inner components */
  private void drawComponent()
  {
    // Get the state of the label display flag for this component
    boolean labelEnabled = labelEnabled();

    // Remove all components from the panel before redrawing
    mainPanel_.removeAll();
    
    // A fresh size manager is built on every redraw, after removeAll, so the panel holds only one.
    // Alignment and sizing are read at that moment.
    FulSfcSizeManager sizeMgr = new FulSfcSizeManager(layoutSizingEnabled(), false, getParentGui().getScriptControl());

    // Add the component to the size manager with the appropriate alignment
    sizeMgr.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));

    // With the label on, the wrapper holding the label and the combo is shown. Otherwise only the
    // bare combo is shown.
    if (labelEnabled) {
      // The combo was moved out of ulc_ while the label was off, so it is put back first.
      ulc_.add(comboBox_, BorderLayout.CENTER);
      sizeMgr.setComponent(ulc_);
    }
    else
      sizeMgr.setComponent(comboBox_);

    // Add size manager to the main panel
    mainPanel_.add(sizeMgr, BorderLayout.CENTER);
    
    // Forces an immediate re-layout after the children were swapped.
    mainPanel_.invalidate();
    mainPanel_.validate();
  }

  /**
   * Enabling layout sizing makes this component resize relative to its box width given in
   * the setFieldWidth method.
   * 
   * @param layoutSizing True to set layout sizing enabled and false to set layout sizing disabled
   * @see ISfcLabelledComponent
   */
  public void enableLayoutSizing(boolean layoutSizing) {
  	super.enableLayoutSizing(layoutSizing);
    drawComponent();
  }

  /**
   * Set the combo box field width in characters. The preferred width of the combo
   * box is set to that many widths of the character 'm'.
   * 
   * @param fieldWidth A number that indicates the combo box's length in characters.
   * @see ISfcField
   */
  public void setFieldWidth(int fieldWidth) {
  	// Do the width setting in the parent first
  	super.setFieldWidth(fieldWidth);

  	// Now resize our combo box and refresh the panel
  	fieldWidth = super.getFieldWidth();
  	// The width is counted in 'm' widths. For example, 'm' at 8 px and a field width of 20 give
  	// 160 px. The preferred height is kept.
  	FontMetrics metrics = comboBox_.getFontMetrics(comboBox_.getFont());
  	int charWidth = metrics.charWidth('m');
  	Dimension dimension = comboBox_.getPreferredSize();
  	dimension.width = charWidth * fieldWidth;
  	
  	comboBox_.setPreferredSize(dimension);
  	drawComponent();
  }
  
  /**
   * Set the alignment of the field component and redraw it.
   * 
   * @param alignmentName java.lang.String
   */
  public void setAlignment(String alignmentName)
  {
  	super.setAlignment(alignmentName);
    drawComponent();
  }

  /**
   * Add an element to the current list at the position given with the index parameter.
   * 
   * @param element Java object associated with value to be inserted into the combo box.
   * @param index The zero-based index of where to insert the object into the combo box.
   * @see ISfcComboBox
   */
	public void addElementAt(Object element, int index)
	{
		super.addElementAt(element, index);
		
		// Add element to the combo box at the appropriate index
		int addIndex = super.indexOf(element);
		// The position the base list reports is used, not the requested index, so both lists stay
		// in the same order. -1 means the base kept nothing.
		if (addIndex > -1)
			comboBox_.insertItemAt(element, addIndex);
	
		// If there is no current value yet, select the first item in the combo box.
		if (super.getValue() == null)
		  comboBox_.setSelectedIndex(0);
	}

   /**
     * Remove the element at the given index from the combo box's list.
     * 
     * @param index The index of the element to be removed from the list.
     * @see ISfcComboBox
     */
  public void removeElementAt(int index)
  {
    super.removeElementAt(index);
    
	// The bounds check skips an index that the Swing list does not hold, because removeItemAt
	// would throw.
	if (index >= 0 && index < comboBox_.getItemCount())
      comboBox_.removeItemAt(index);
  }

  /**
   * This will remove all of the elements from the combo box's list.
   * 
   * @see ISfcComboBox
   */
  public void removeAllElements()
  {
    super.removeAllElements();
    comboBox_.removeAllItems();
  }

  /**
   * Sort the elements in the list in ascending order.
   * 
   * @see ISfcComboBox
   */
  public void sortAscending()
  {
    super.sortAscending();
    
    reAddSortedItems();
  }
  
  /**
   * Sort the elements in the list in descending order.
   * 
   * @see ISfcComboBox
   */
  public void sortDescending()
  {
    super.sortDescending();

    reAddSortedItems();
  }

  /**
   * Re-add elements in the list to the combo box in sorted order, for sortAscending and
   * sortDescending.
   */
  private void reAddSortedItems()
  {
    Object selected = comboBox_.getSelectedItem();
    comboBox_.removeItemListener(this);
    comboBox_.removeAllItems();
    // The Swing list is rebuilt from the sorted base list. Clearing it also clears the current
    // selection, so the earlier selection is restored afterwards.
    Enumeration items = getEnumeration();
    while (items.hasMoreElements())
      comboBox_.addItem(items.nextElement());
    comboBox_.setSelectedItem(selected);
    if (getSelectionListener() != null)
      comboBox_.addItemListener(this);
  }

  /**
   * Set the current value of this object.  This indicates that this object
   * is currently selected in the combo box.
   * 
   * @param newValue An object that represents the current values that should be selected in
   * the combo box.
   * @see ISfcComboBox
   */
  public void setValue(Object newValue)
  {
    // The base value is stored first. setSelectedItem can fire the selection listener.
    super.setValue(newValue);
    comboBox_.setSelectedItem(newValue);
  }

  /**
     * Return the value of the current combo box selection.
     * 
     * @see ISfcComboBox
     */
  public Object getValue()
  {
    // Get the value directly from the combo box as the combo box could become editable
    Object value = comboBox_.getSelectedItem();

    // Set the value in the super so that if the user grabs it and then removes it then it will
    // have the updated value to work with
    super.setValue(value);

    // getValue therefore also writes into the base value each time it is called.
    return value;
  }

  /**
   * Set the ISfcContextMenuContribution associated with this combo box.
   * @param contextMenu A valid ISfcContextMenuContribution for this combo box.
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcContextMenuHost
   */
  public void setContextMenu(FulSfcContextMenuContribution contextMenu) {
  	// Disable the context menu to ensure that we do not have multiple menus for this combo box
  	if (getContextMenu() != null)
  	{
  		// The old menu is detached first, so the combo never has two menus.
  		FulSfcContextMenuContribution scmc = getContextMenu();
  		scmc.disableContextMenu(comboBox_);
  	}
  	// Set up the new context menu
  	super.setContextMenu(contextMenu);
  	if (contextMenu != null)
        contextMenu.enableContextMenu(comboBox_);
  }

  /**
   * Set the read-only state for this combo box component.  A read-only
   * combo box is not editable.
   * 
   * @param readonly the read-only value for this list (true | false).
   */
  public void setReadonly(boolean readonly)
  {
  	// Read-only and editable are opposites.
  	super.setReadonly(readonly);
    comboBox_.setEditable(!readonly);
  }
  
  /**
   * Allows the user to specify a selection listener.  If the user passes in null
   * as a value, it will indicate that the script should remove the current
   * listener for the combo box.  The selection listener statement will
   * be executed whenever a combo box item is selected.
   * 
   * @param listener a statement to add to the selection listener logic
   */
  public void setSelectionListener(String listener)
  {
  	// This records whether a listener existed before super turns an empty string into null. That
  	// allows the item listener to be added or removed only when the state changes, so it is
  	// registered at most once.
  	boolean hadListener = true;
  	if (getSelectionListener() == null)
  		hadListener = false;
  		
  	// Set the listener in the super class
  	super.setSelectionListener(listener);

  	// Attach our item listener to the combo as it is needed now.		
  	// If there is no listener then remove ours from the combo box (if there was one).
    if (getSelectionListener() == null)
    {
      	if (hadListener)
      		comboBox_.removeItemListener(this);
    }
    else if (!hadListener)
    {
  		// This means that there wasn't a listener before and one is now needed.
  	 	comboBox_.addItemListener(this);
    }
  }
  
  
  /**
 * @param ie java.awt.event.ItemEvent
 */
public void itemStateChanged(ItemEvent ie) {
	// A change fires DESELECTED for the old item and SELECTED for the new one. Reacting only to
	// SELECTED runs the script once per change.
	if (ie.getStateChange() == ItemEvent.SELECTED) {
		if (getSelectionListener() != null) {
			Object[] args = new Object[1];
			args[0] = this;
			getParentGui().getScriptControl().callScriptRoutineOnNewThread(getSelectionListener(), args);
		}
	}
}
  
  
  /**
   * Setter that allows the user to set whether or not the component is enabled for use
   * 
   * @param isEnabled to enable or disable the component
   */
  public void setEnabled(boolean isEnabled)
  {
    super.setEnabled(isEnabled);
    // The enabled state goes to whichever component is shown. Toggling the label later does not
    // carry it over.
    if (labelEnabled())
    	ulc_.setEnabled(isEnabled);
    else
      comboBox_.setEnabled(isEnabled);
  }

  /**
   * Additional destruction required by a concrete combo box. All of the references
   * that need to be freed up.
   */
  protected void destroy()
  {
    // This must run before comboBox_ is cleared, because it uses the combo to remove the item
    // listener.
    setSelectionListener(null);
    comboBox_ = null;
    if (mainPanel_ != null)
    {
      mainPanel_.removeAll();
      mainPanel_ = null;
    }
    if (ulc_ != null)
    {
      ulc_.removeAll();
      ulc_ = null;
    }
    super.destroy();
  }

  /**
	 *  Assign a single keystroke as a mnemonic for this combo box.
	 * 
	 * @param     keyCode A keystroke obtained from the <code>KeyEvent</code> class.
	 */
  
  public void setMnemonic(int keyCode) { 
      super.setMnemonic(keyCode);

      // give the mnemonic to the label, which passes focus to the combo box.
      ulc_.setDisplayedMnemonic(keyCode);
      // The mnemonic is shown on the label, and the label passes focus to the combo.
      ulc_.setLabelFor(comboBox_);
   }

}
