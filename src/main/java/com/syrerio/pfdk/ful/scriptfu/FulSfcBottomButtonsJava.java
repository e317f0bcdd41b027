package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcButtonInfo;

import java.util.Vector;

/**
 * This component adds buttons to the bottom of the form.
 */
public class FulSfcBottomButtonsJava extends FulSfcBottomButtons 
{

  public FulSfcBottomButtonsJava(ISfcGui gui, String name)
  {
    super(gui, name);
    buttonInfo_ = new Vector();
  }
  
  /**
   * Goes through insertButton at the end, so buttonInfo_ stays in step with the button list.
   */
  public boolean addButton(FulSfcButton button)
  {
     return insertButton(button, buttonInfo_.size());
  }

  /**
   * buttonInfo_ is indexed in parallel with the buttons. The index is clamped to 0..size before
   * the Vector insert below, matching the superclass. The button must be a
   * FulSfcButtonJava and the gui a FulSfcGuiJava.
   */
  public boolean insertButton(FulSfcButton button, int index)
  {
    boolean bool = true;
    
    button.getName();
    JcButtonInfo jcButtonInfo = ((FulSfcButtonJava)button).getJcButtonInfo();
    index = Math.max(0, Math.min(index, buttonInfo_.size()));
    buttonInfo_.add(index, jcButtonInfo);
    
    ((FulSfcButtonJava)button).setBottomButtonInfo(jcButtonInfo);
    ((FulSfcGuiJava)getParentGui()).updateButtonContribution();
   
    super.insertButton(button, index);
    
    return bool;
  }
  
  public boolean removeButton(FulSfcButton button)
  {
    boolean bool = false;
    
    // The index is read before the superclass removes the button, so the matching info entry at
    // that index can be dropped.
    int index = getButtonIndex(button);
    if (index > -1) {
      buttonInfo_.removeElementAt(index);
      bool = super.removeButton(button);  
      ((FulSfcGuiJava)getParentGui()).updateButtonContribution();
    }
    
    return bool;
  }
  
  /**
   * Returns the internal vector itself. Callers who change it alter the list kept in step with the
   * buttons.
   */
  public Vector getJcButtonInfo()
  {
    return buttonInfo_;
  }
  
 
  private Vector buttonInfo_ = null;  //stores JcButtonInfo objects

}
