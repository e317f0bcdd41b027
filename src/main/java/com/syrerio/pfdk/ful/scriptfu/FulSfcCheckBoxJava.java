package com.syrerio.pfdk.ful.scriptfu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * This is the java version of a checkbox button.
 */
public class FulSfcCheckBoxJava extends FulSfcCheckBox implements ISfcJavaComponent, ItemListener {
  private JCheckBox checkBox_ = null;
  /**
   * @param gui the owning gui
   * @param label string
   */
  public FulSfcCheckBoxJava(ISfcGui gui, String label)
  {
    super(gui, label);
    checkBox_ = new JCheckBox(label);
  }
  /**
 * @return javax.swing.JComponent
 */
public JComponent getJComponent() {return checkBox_;}
/**
 * @param fieldDescriptionArea com.syrerio.pfdk.ful.scriptfu.FulSfcFieldDescriptionArea
 */
public void addFieldDescriptionData(FulSfcFieldDescriptionArea fieldDescriptionArea) {
	String fieldDescription = getFieldDescription();
	if (fieldDescription != null)
	{
		FulSfcFieldDescriptionAreaJava fieldDescArea = (FulSfcFieldDescriptionAreaJava) fieldDescriptionArea;
		fieldDescArea.addComponentLevelHelpItem(checkBox_, getLabel(), fieldDescription);
	
		// add to the accessibility API
		FulScriptFuUtil.setAccessibleDescription(fieldDescription, checkBox_);
	}
}
  /**
   * set the label value.
   * @param newValue java.lang.String
   */
  public void setLabel(String newValue) {
    super.setLabel(newValue);
    checkBox_.setText(newValue);
  }
   /** Set the tooltip text for the button
    *
    * @param tooltip String
    */
   public void setToolTipText(String tooltip) {
   	super.setToolTipText(tooltip);
   	checkBox_.setToolTipText(tooltip);
   }
  /**
   * set the button's current state based on a boolean.
   * 
   * @param selected boolean
   * @see    FulSfcCheckBox
   */
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // The state is set only when it differs. Setting it fires the item listeners, so a change
    // listener script runs only on a real change, even when the box is disabled.
    if (selected != checkBox_.isSelected())
    	checkBox_.setSelected(selected);
  }
  /**
   * get the button's current state as a boolean.
   * 
   * @return boolean
   * @see    FulSfcCheckBox
   */
  public boolean isSelected() {
    // The state is read from the Swing box, so a user's click is reflected even though the stored
    // state was not updated.
    return checkBox_.isSelected();
  }
  /**
   * Setup the alignment on a concrete Java component.
   * 
   * @param alignmentName java.lang.String
   */
public void setAlignment(String alignmentName) {
	// Update our pure java alignment property
	super.setAlignment(alignmentName);
	
	// Set the new alignment on the underlying component
	String align = getAlignment();
	// Both default to 0, which is SwingConstants.CENTER. An unknown name centers both ways, and
	// "left" leaves the vertical centered.
	int hAlign = 0;
	int vAlign = 0;
	if (align.equals("left"))
		hAlign = SwingConstants.LEFT;
	else if (align.equals("right"))
		hAlign = SwingConstants.RIGHT;
	else if (align.equals("top"))
		vAlign = SwingConstants.TOP;
	else if (align.equals("bottom"))
		vAlign = SwingConstants.BOTTOM;
	else if (align.equals("topleft"))
	{
		hAlign = SwingConstants.LEFT;
		vAlign = SwingConstants.TOP;
	}
	else if (align.equals("topright"))
	{
		hAlign = SwingConstants.RIGHT;
		vAlign = SwingConstants.TOP;
	}
	else if (align.equals("bottomleft"))
	{
		hAlign = SwingConstants.LEFT;
		vAlign = SwingConstants.BOTTOM;
	}
	else if (align.equals("bottomright"))
	{
		hAlign = SwingConstants.RIGHT;
		vAlign = SwingConstants.BOTTOM;
	}
	checkBox_.setHorizontalAlignment(hAlign);
	checkBox_.setVerticalAlignment(vAlign);
}
  /**
   * allows the user to specify a change listener. If null is
   *  passed in, it means to remove an existing listener.
   * @param listener java.lang.String
   */
  public void setChangeListener(String listener) 
  {
    // The old listener is compared before super stores the new one. The item listener is added
    // only on the change from none to some and removed on the change to none, so replacing a
    // script keeps exactly one registration.
    if ((listener == null) && (getChangeListener() != null))
    {
      checkBox_.removeItemListener(this);
    }
    else if ((listener != null) && (getChangeListener() == null))
    {
      checkBox_.addItemListener(this);
    }
    super.setChangeListener(listener);
  }
    
    
  /**
 * @param ie java.awt.event.ItemEvent
 */
public void itemStateChanged(ItemEvent ie) {
	// Invoke the change listener script
	if (getChangeListener() != null)
	{
		Object[] args = new Object[1];
		args[0] = this;
		// The script runs on a new thread, with this checkbox as its only argument.
		getParentGui().getScriptControl().callScriptRoutineOnNewThread(getChangeListener(), args);
	}
}
/**
 * The internal impact of this method is to modify the Enabled property
 * @param enable boolean
 */
public void setEnabled(boolean enable) {
	super.setEnabled(enable);
	checkBox_.setEnabled(enable);
}
/**
 * Assign a single keystroke as a mnemonic to access the button.
 * 
 * @param keyCode A keystroke obtained from the <code>KeyEvent</code> class.
 */
public void setMnemonic(int keyCode) {
	// Set only on the Swing box. No base class value is stored.
	checkBox_.setMnemonic(keyCode);
}
  /**
   * destructor
   * This method is not part of the API - it is called from the
   * containing form control.
   */
  protected void destroy()
  {
    // The null check lets destroy run twice without failing.
    if(checkBox_ != null)
    {
      checkBox_.removeItemListener(this);
      checkBox_ = null;
    }
    super.destroy();
  }
}
