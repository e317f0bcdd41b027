package com.syrerio.pfdk.ful.scriptfu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 *
 * The Java concrete class corresponding to FulSfcRadioButton.
 *
 */
public class FulSfcRadioButtonJava extends FulSfcRadioButton implements ISfcJavaComponent,  ItemListener
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Contructor.
   * @param gui the parent GUI.
   * @param label button label.
   */
  public FulSfcRadioButtonJava(ISfcGui gui, String label)
  {
    super (gui, label);
    radioButton_ = new JRadioButton(label);
  }
  //----------------------------------------------
  //------------- ISfcJavaComponent interface

  /**
   * Retrieve the underlying Java object.
   * @return button.
   */
  public JComponent getJComponent()
  {
    return radioButton_;
  }
  /**
   * Add this object's entry to the dynamic field description area.
   */
  public void addFieldDescriptionData(FulSfcFieldDescriptionArea area)
  {
    String description = getFieldDescription();
    if(null != description)
    {
      ((FulSfcFieldDescriptionAreaJava)area).addComponentLevelHelpItem(
        radioButton_, getLabel(), description);
      FulScriptFuUtil.setAccessibleDescription(description, radioButton_);
    }
  }
  //-----------------------------------------------

  /**
   * Set the underlying Java object's label.
   * @param label Java label.
   */
  public void setLabel(String label)
  {
    super.setLabel(label);
    radioButton_.setText(label);
  }

  /**
   * Set the underlying Java object's tooltip text.
   * @param toolTipText Java tooltip text.
   */
  public void setToolTipText(String toolTipText)
  {
    super.setToolTipText(toolTipText);
    radioButton_.setToolTipText(toolTipText);
  }

  /**
   * Set the selection state in the underlying Java object.
   * @param selected Java Boolean.
   */
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    // The state is compared first so that no change, and so no item event, happens when Swing
    // already matches the requested state.
    if(selected != radioButton_.isSelected())
    {
      // The model is set directly, so registered item listeners fire and the Swing
      // ButtonGroup updates its selection, even when the button is disabled. A grouped
      // button can only be deselected by clearing the group's selection.
      ButtonGroup group = ((DefaultButtonModel)radioButton_.getModel()).getGroup();
      if(!selected && null != group)
        group.clearSelection();
      else
        radioButton_.setSelected(selected);
    }
  }

  /**
   * Check if this button is selected or not.
   * @return selection state.
   */
  public boolean isSelected()
  {
    // The state is read from Swing, not from super, so it reflects clicks made by the user.
    return radioButton_.isSelected();
  }

  /**
   * Set the button group for this object.
   * @param group a radio button group.
   */
  public void setButtonGroup(FulSfcRadioButtonGroup group)
  {
    // The group must be the Java variant; any other FulSfcRadioButtonGroup throws
    // ClassCastException. Only the Swing group learns of the membership here.
    FulSfcRadioButtonGroupJava groupJava = (FulSfcRadioButtonGroupJava)group;
    groupJava.getJButtonGroup().add(radioButton_);
  }

  /**
   * Set the alignment of the label in the Java component.
   * @param alignment new alignment to set.
   */
  public void setAlignment(String alignment)
  {
    super.setAlignment(alignment);
    // The value stored by super is used rather than the argument. Any value not listed below
    // leaves both axes CENTER. For example, "topleft" gives LEFT and TOP.
    String newalignment = getAlignment();
    int xalign = AbstractButton.CENTER;
    int yalign = AbstractButton.CENTER;
    if (newalignment.equals("left")) //$NON-NLS-1$
      xalign = AbstractButton.LEFT;
    else if (newalignment.equals("right")) //$NON-NLS-1$
      xalign = AbstractButton.RIGHT;
    else if (newalignment.equals("top")) //$NON-NLS-1$
      yalign = AbstractButton.TOP;
    else if (newalignment.equals("bottom")) //$NON-NLS-1$
      yalign = AbstractButton.BOTTOM;
    else if (newalignment.equals("topleft")) //$NON-NLS-1$
    {
      xalign = AbstractButton.LEFT;
      yalign = AbstractButton.TOP;
    }
    else if (newalignment.equals("topright")) //$NON-NLS-1$
    {
      xalign = AbstractButton.RIGHT;
      yalign = AbstractButton.TOP;
    }
    else if (newalignment.equals("bottomleft")) //$NON-NLS-1$
    {
      xalign = AbstractButton.LEFT;
      yalign = AbstractButton.BOTTOM;
    }
    else if (newalignment.equals("bottomright")) //$NON-NLS-1$
    {
      xalign = AbstractButton.RIGHT;
      yalign = AbstractButton.BOTTOM;
    }
    radioButton_.setHorizontalAlignment(xalign);
    radioButton_.setVerticalAlignment(yalign);
  }
  //-----------------------------------------------


  /**
   * Add or remove a change listener from the underlying
   * Java button.
   * @param changeListener new change listener; if null
   * then the listener is removed.
   */
  public void setChangeListener(String changeListener)
  {
    // The Swing listener is added or removed only when the routine name changes between null and
    // non-null. Changing one routine name to another keeps exactly one registration. This test
    // must run before super stores the new value, because getChangeListener still returns the old
    // one here.
    if (changeListener == null && getChangeListener() != null)
      radioButton_.removeItemListener(this);
    else if (changeListener != null && getChangeListener() == null)
      radioButton_.addItemListener(this);
    super.setChangeListener(changeListener);
  }

  //---------------------------------------------
  //---------- ItemListener interface

  public void itemStateChanged(ItemEvent e)
  {
    // Item events arrive for deselection as well as selection, so the script routine runs on both.
    // It runs on a new thread, not on the Swing event thread.
    if (getChangeListener() != null)
    {
      // The script receives this wrapper, not the JRadioButton.
      Object[] js_objects = {this};
      getParentGui().getScriptControl().callScriptRoutineOnNewThread(getChangeListener(),
                                                       js_objects);
    }
  }

  /**
   * Enable/disable the correcponding Java button.
   * @param isEnabled flag for enabled.
   */
  public void setEnabled(boolean isEnabled)
  {
    super.setEnabled(isEnabled);
    radioButton_.setEnabled(isEnabled);
  }

  /**
   * Set the mnemonic.
   * @param mnemonic the new mnemonic.
   */
  public void setMnemonic(int mnemonic)
  {
    // The mnemonic is set only on the Swing button and is not passed to super.
    radioButton_.setMnemonic(mnemonic);
  }

  //-----------------------------------------------

  /**
   * Remove all data members and unregister listeners.
   */
  protected void destroy()
  {
    if(null != radioButton_)
    {
      //-- unregister listeners
      setChangeListener(null);
      radioButton_ = null;
    }
    super.destroy();
  }

  /** java button definition.*/
  private JRadioButton radioButton_ = null;
}
