package com.syrerio.pfdk.ful.scriptfu;

/**
 * A combo box is a component that allows a user to interact with a list
 * of items in two different ways. One way is a simple drop down list
 * that allows a user to pick from a set list of items and the other
 * the ability to type text in an editable field next to the combo box
 * if the combo box is marked as editable. 
 */
public class FulSfcComboBox extends FulSfcList implements ISfcContextMenuHost {
  /** Field keeps track of the mnemonic for this component */
  private int mnemonic_ = 0;
  
  /** Flag indicates whether the component is enabled; defaults to true*/
  private boolean enabled_ = true;
  
  /** Script to execute when a new item is selected from the list */
  private String selectionListener_ = null;

  /** Flag to indicate whether or not layout sizing is enabled; defaults to false */
  private boolean layoutSizingEnabled_ = false;
  
  /** Width value to determine width of component when layout sizing is enabled */
  private int width_ = 20;

  /** Stores the context menu for this panel */
  private FulSfcContextMenuContribution contextMenuContribution_ = null;
  
  /** Keeps track of whether or not this list is read-only; defaults to true */
  private boolean readonly_ = true;

  /**
   * @param gui the owning gui
   * @param label string
   */
  public FulSfcComboBox(ISfcGui gui, String label) {
    // This goes through super so the Java subclass's setAlignment, which redraws a panel not yet
    // built, is skipped during construction.
    super(gui, label);

    // Default alignment is left
    super.setAlignment("left");
  }

  /**
   * Set the ISfcContextMenuContribution associated with this list.
   * @param contextMenu A valid ISfcContextMenuContribution for this list. 
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcContextMenuHost
   */
  public void setContextMenu( FulSfcContextMenuContribution contextMenu )
  {
     contextMenuContribution_ = contextMenu;
  }

  /**
   * Return the ISfcContextMenuContribution associated with this list.
   * @see com.syrerio.pfdk.ful.scriptfu.ISfcContextMenuHost
   */
  public FulSfcContextMenuContribution getContextMenu()
  {
    return contextMenuContribution_;
  }

  /**
   * Set the field width. Values less than one are ignored.
   * 
   * @param fieldWidth int
   * @see ISfcField
   */
  public void setFieldWidth(int fieldWidth) {
	// Zero and negative widths keep the previous value, which starts at 20.
	if (fieldWidth > 0)
		width_ = fieldWidth;
  }

  /**
   * Get the field width.
   * 
   * @return int
   * @see ISfcField
   */
  public int getFieldWidth() {
  	return width_;
  }
  
  /**
   * Enabling layout sizing makes this component resize relative to its box width given in
   * the setFieldWidth method.
   * 
   * @param layoutSizing True to set layout sizing enabled and false to set layout sizing disabled
   * @see ISfcLabelledComponent
   */
  public void enableLayoutSizing(boolean layoutSizing) {
  	layoutSizingEnabled_ = layoutSizing;
  }  

  /**
   * Return the current state of the layout sizing flag for this component.
   * @return true if the layout sizing is on and false otherwise
   */
  public boolean layoutSizingEnabled() {
	  return layoutSizingEnabled_;
  }
  
  /**
   * Set the read-only state for this list component.  Valid values are true
   * or false.
   * 
   * @param value the read-only value for this list (true | false).
   */
  public void setReadonly(boolean value)
  {
    readonly_ = value;
  }

  /**
   * Get the read-only state of this list. Valid return values are
   * true or false.
   * @return  return the read-only value for this list.
   */
  public boolean getReadonly()
  {
    return readonly_;
  }

  
  /**
   * Allows the user to specify a selection listener.  If the user passes in null
   * or an empty string, the current listener is removed.  The listener is a
   * statement that is executed whenever a list item is selected.
   * @param script a statement to add to the selection listener code
   */
  public void setSelectionListener(String script)
  {
    //if script is "", then remove selection listener.
    selectionListener_ = script;
    // An empty script is stored as null, so null is the only "no listener" state that callers must
    // test for.
    if (selectionListener_ != null && selectionListener_.length() < 1)
    {
      selectionListener_ = null;
    }
  }

  /**
   * Receives the current selection listener code
   * @return  a statement to add to the selection listener code
   */
  public String getSelectionListener()
  {
    return selectionListener_;
  }

  /**
   * Setter that allows the user to set whether or not the component is enabled for use
   * 
   * @param isEnabled true to enable or false to disable the component
   */
  public void setEnabled(boolean isEnabled) {
  	// The enabled state is kept here and shadows the inherited one, because getEnabled is
  	// overridden too.
  	enabled_ = isEnabled;
  }
  
  /**
   * Getter to determine whether the component is enabled for use
   * @return true if enabled or false if disabled
   */
  public boolean getEnabled() {
  	return enabled_;
  }

  /**
   * Additional destruction required by a concrete combo box. All of the references
   * that need to be freed up.
   */
  protected void destroy() 
  {
    //destroy contextMenu contribution
    contextMenuContribution_ = null;
    
    super.destroy();
  }

  /**
   * Returns the mnemonic for this component
   * 
   * @return    the integer key code that is the mnemonic for this component
   */
  public int getMnemonic()
  {
  	return mnemonic_;
  }

  /**
   *  Assign a single keystroke as a mnemonic to access this combo box.  
   *  To set the mnemonic using a string, use the String mnemonic setter.   
   *  
   * @param     mnemonic A keystroke obtained from the <code>KeyEvent</code> class.
   */
  public void setMnemonic(int mnemonic)
  {
  	 mnemonic_ = mnemonic;
  }

  /**
   * Assign a single keystroke as a mnemonic to access this combo box
   * via the keyboard, using the first character of the given string.
   * 
   * @param keyCodeStr  A keyboard accelerator as a string
   */
  public void setMnemonicChar(String keyCodeStr) {
	// Only the first character is used, so "Save" maps to the key code for 'S'. A null or empty
	// string leaves the mnemonic unchanged.
	if (keyCodeStr != null && keyCodeStr.length() > 0)
		setMnemonic(FulSfcMenuUtils.getKeyCode(keyCodeStr.charAt(0)));
  }
  
  /**
   * Looks up the NLS string for the given key in the given bundle and uses
   * it to set the mnemonic character.
   * 
   * @param labelKey  the key of the localized string used to define the mnemonic character
   * @param bundleName  the name of the resource bundle
   */
  public void setNLSMnemonic(String labelKey, String bundleName)
  {
    // make sure that we have a parent gui before doing the lookup
    if ((getParentGui() != null) && (labelKey != null) && (bundleName != null)) {
       // The lookup needs the parent gui's NLS helper. A null result is ignored by
       // setMnemonicChar.
       String labelStr = getParentGui().getInternalNlsHelper().getString(labelKey, bundleName);
       setMnemonicChar(labelStr);
    }   
  }
}
