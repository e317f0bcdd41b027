package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This component adds buttons to the bottom of the form.
 */
public class FulSfcBottomButtons extends FulSfcComponent
{

  public FulSfcBottomButtons(ISfcGui gui, String name)
  {
    super(gui, name);
    buttons_ = new Vector();
  }

    
  /**
   * Appends the button and tells the parent gui. Duplicates are not checked, and the result is
   * always true.
   */
  public boolean addButton(FulSfcButton button)
  {
    buttons_.add(button);
    getParentGui().componentAdded(button);
    return true;
  }

  /**
   * Only buttons are accepted. Any other component gives null and is not added.
   */
  public FulSfcComponent add(FulSfcComponent comp)
  {
    FulSfcComponent c = null;
    
    if (comp instanceof FulSfcButton) {
      if (addButton((FulSfcButton)comp))
        c = comp;
    }
    
    return c;
  }

  /**
   * The gui is told only when the button was actually in the list.
   */
  public boolean removeButton(FulSfcButton button)
  {
    boolean bool = false;
    
    bool = buttons_.remove(button);
    
    if (bool)
      getParentGui().componentRemoved(button);
    
    return bool;
  }


  public FulSfcButton insert(FulSfcButton button, int index)
  {
    FulSfcButton result = null;
    
    if (insertButton(button, index)) {
      result = button;
    }
    
    return result;
  }
  
  /**
   * The index is clamped into 0..size. With 3 buttons, 7 becomes 3 (append) and -2 becomes 0.
   */
  public boolean insertButton(FulSfcButton button, int index)
  {
    boolean bool = true;
    

    if (index > buttons_.size())
      index = buttons_.size();
    if (index < 0)
      index = 0;
    buttons_.add(index, button);
    
    getParentGui().componentAdded(button);
    return bool;
  }

  /**
   * Returns the number of buttons in this component 
   * @return The number of buttons in this component
   */
  public int getButtonCount()
  {
    return buttons_.size();
  }

  /**
   * Returns the index of the specified button, or -1 
   * if the specified button doesn't exist in this component 
   *
   * @param button the button to find
   * @return        index of specified button, or -1 if not in this component
   */
  public int getButtonIndex(FulSfcButton button)
  {
    return buttons_.indexOf(button);
  }
  
  /** 
   * Returns the button at the specified index
   * @return button at specified index, or null if it doesn't exist
   */
  public FulSfcButton getButtonAt(int index)
  {
    FulSfcButton button = null;
    
    // Out-of-range indexes give null instead of throwing.
    if (index > -1 && index < buttons_.size() && buttons_.size() > 0)
      button = (FulSfcButton)buttons_.elementAt(index);

    return button;
  }

  /**
   * returns the button specified by name.
   * @param name the name of the button
   * @return The button.  null if it doesn't exist.
   */
  public FulSfcButton getButton(final String name)
  {
    FulSfcButton button = null;
    Enumeration buttons = buttons_.elements();
    
    // The first button whose name equals the argument wins. A null name finds nothing.
    while(buttons.hasMoreElements() && button == null) {          
          FulSfcButton currentButton = (FulSfcButton)buttons.nextElement();
          if (currentButton.getName().equals(name))
            button = currentButton;
    }

    return button;
  }

  /**
   * remove all buttons from this component
   */
  public void removeAll()
  {
    // Removes from the front one at a time, so the gui is notified for each button.
    while(getButtonCount() > 0)
      removeButton(getButtonAt(0));
  }
   
  private Vector buttons_ = null;  //holds all buttons of this component

}
