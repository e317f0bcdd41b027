package com.syrerio.pfdk.ful.scriptfu;

/** Toggle button. Specify the name when creating the object
  */
public class FulSfcToggleButton extends FulSfcComponent
{
  /** Standard copyright. */
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** Create and initialize.
    * @param parentGui_ parent GUI
    * @param name_ name of this component
    */
  public FulSfcToggleButton(ISfcGui parentGui_, String name_)
  {
    super(parentGui_, name_);
  }

  /** Specify whether or not the button is selected.
    * @param selected_ whether or not this action is selected.
    */
  public void setSelected(boolean selected_)
  {
    // Only stores the flag. No change listener is called from here.
    isSelected_ = selected_;
  }

  /** Determing whether or not the button is selected.
    * @return whether or not the button is selected
    */
  public boolean isSelected()
  {
    return isSelected_;
  }

  /** Set the change listener for this button. This is called when the button
    * transitions from on to off, and off to on states
    * @param routine_ name of the method to call
    */
  public void setChangeListener(String routine_)
  {
    // Stores the routine name only. Null clears it.
    changeListenerRoutine_ = routine_;
  }

  /** Get the name of the change listener for this button
    * @return name of the current change listener
    */
  public String getChangeListener()
  {
    return changeListenerRoutine_;
  }

  /** Enable or disable the button.
    * @param enabled_ whether the component is enabled.
    */
  public void setEnabled(boolean enabled_)
  {
    this.enabled_ = enabled_;
  }

  /** Determine if the button is enabled or disabled. Default is enabled.
    * @return whether this component is enabled
    */
  public boolean getEnabled()
  {
    // True unless setEnabled(false) was called.
    return enabled_;
  }

  /** Get the assigned mnemonic.
    * @return Mnemonic this button
    */
  public int getMnemonic() 
  { 
    // 0 until a mnemonic is set.
    return mnemonic_; 
  }
  
  /** Assign the mnemonic.
    * @param mnemonic_ Mnemonic key value
    */
  public void setMnemonic(int mnemonic_) 
  { 
    this.mnemonic_ = mnemonic_; 
  }

  /** Set the mnemonic key for this component from the first character
    * of the given string.
    * @param mnemonicChar_ Mnemonic character
    */
  public void setMnemonicChar(String mnemonicChar_)
  {
    // Null or empty input is ignored and the current mnemonic is kept. Only the first character is
    // used, so "Save" gives the key code for 'S'.
    if ((mnemonicChar_ != null) && (mnemonicChar_.length() > 0))
    {
      setMnemonic(FulSfcMenuUtils.getKeyCode(mnemonicChar_.charAt(0)));
    }
  }
  
  /** Set the NLS mnemonic for this component via a resouce bundle
    * and key.
    * @param nlsResourceBundle_ Name of the resource bundle to search for the specified key
    * @param keyText_ Key of an NLS value for the button
    */
  public void setNLSMnemonic(String nlsResourceBundle_, String keyText_)
  {
    // Does nothing when there is no GUI, bundle name or key.
    if ((getParentGui() != null) && (nlsResourceBundle_ != null) && (keyText_ != null))
    {
      // Goes through setMnemonicChar, so an empty or null lookup leaves the mnemonic unchanged.
      setMnemonicChar(getParentGui().getInternalNlsHelper().getString(nlsResourceBundle_,keyText_));
    }        
  }

  /** Store this button's mnemonic */
  private int mnemonic_ = 0;

  /** Enable/disable this button */
  private boolean enabled_ = true;

  /** Routine name to call on a state change */
  private String changeListenerRoutine_ = null;

  /** True if the action is selected; false if unselected */
  private boolean isSelected_ = false;
}
