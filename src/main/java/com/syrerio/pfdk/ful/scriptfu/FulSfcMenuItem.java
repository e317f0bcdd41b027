package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuItemInfo;

import java.util.Vector;

/**
 * This class represents menu items, and by extension all the menu components
 * that derive from this class.
 */

public class FulSfcMenuItem
   extends FulSfcComponent
{

/**
 * Class constructor.
 * @param parentGui_ ISfcGui the parent gui
 * @param name_ String a name for this component
 * @param routine_ String the name of the routine to run if this menu item is
 *                        clicked
 * @param parentMenu_ ISfcMenuParent the parent menu
 * 
 * @see ISfcGui
 */ 
public FulSfcMenuItem(ISfcGui parentGui_,
                      String name_,
                      String routine_,
                      ISfcMenuParent parentMenu_)
{
   super(parentGui_, name_);
   
   this.parentMenu_ = parentMenu_;
   this.routine_ = routine_;
} //#end-method

/**
 * Gets the parent menu containing this menu item
 *
 * @return  ISFCMenuParent the parent menu
 */
protected ISfcMenuParent getParentMenu()
{
   return parentMenu_;
}

/**
 * Gets the menu item's mnemonic character
 *
 * @return int the mnemonic character
 *
 * @see #setMnemonic
 * @see #setMnemonicChar
 */   
public int getMnemonic() {
   return mnemonic_;
}

/**
 * Sets the menu item's mnemonic character
 *
 * @param mnemonic_ int the mnemonic character
 *
 * @see #getMnemonic
 * @see #setMnemonicChar
 */  
public void setMnemonic(int mnemonic_) {
   this.mnemonic_ = mnemonic_;
   // Clearing info_ means the item no longer counts as predefined after its mnemonic changes.
   // setFromInfo stores info_ again afterwards if it still matches.
   this.info_ = null;
}

/**
 * Sets the mnemonic character to use for the menu item.
 *
 * @param mnemonicChar_ String the mnemonic character as a String
 *
 * @see #getMnemonic
 * @see #setMnemonic
 */  
public void setMnemonicChar( String mnemonicChar_ ) {
	// Only the first character is used. A null or empty string leaves the current mnemonic
	// unchanged.
	if ( mnemonicChar_ != null && mnemonicChar_.length() > 0 ) {
		int mnemonic = FulSfcMenuUtils.getKeyCode( mnemonicChar_.charAt( 0 ) );
		setMnemonic( mnemonic );
	}
}

/**
 * Sets the NLS mnemonic for the menu item
 *
 * @param resourceBundle_ String the resource bundle containing the mnemonic
 * @param key_ String the nls key
 */
public void setNLSMnemonic( String resourceBundle_, String key_ ) {
   // Without a parent gui, bundle or key, this does nothing. A looked-up value that is null or
   // empty also leaves the mnemonic unchanged.
   if ( getParentGui() != null  &&
        resourceBundle_ != null &&
        key_ != null ) {
      String mnemonicChar = getParentGui().getInternalNlsHelper().getString( resourceBundle_, key_ );
      setMnemonicChar( mnemonicChar );
   }
}

/**
 * Set whether this menu item is enabled.
 * When a menu item is enabled, the user can select it.
 *
 * @param enabled_ boolean
 * 
 * @see #isEnabled
 */ 
public void setEnabled(boolean enabled_) {
   this.enabled_ = enabled_;
}

/**
 * Check whether this menu item is enabled.
 *
 * @return boolean
 *
 * @see #setEnabled
 */  
public boolean isEnabled() {
   return enabled_;
}

/**
 * Set whether this menu item is a separator.
 *
 * @param separator_ boolean
 * 
 * @see #isSeparator
 */ 
public void setSeparator(boolean separator_) {
   this.separator_ = separator_;
   // A separator change also drops predefined status.
   this.info_ = null;
}

/**
 * Check whether this menu item is a separator.
 *
 * @return boolean
 *
 * @see #setSeparator
 */  
public boolean isSeparator() {
   return separator_;
}

/**
 * Checks if the menu item is displayed as a check box.
 *
 * @return boolean
 *
 * @see #isChecked
 * @see #setCheckBox
 * @see #setChecked
 */
public boolean isCheckBox() {
   return bCheckBox_;   
}

/**
 * Checks if the menu item is in the checked state
 *
 * @return boolean
 *
 * @see #isCheckBox
 * @see #setCheckBox
 * @see #setChecked
 */
public boolean isChecked() {
   return bChecked_;   
}

/**
 * Sets whether the menu item is a check box item.
 *
 * @param bCheckBox_ boolean
 *
 * @see #isCheckBox
 * @see #isChecked
 * @see #setChecked
 */
public void setCheckBox( boolean bCheckBox_ ) {
   this.bCheckBox_ = bCheckBox_; 
   // A check box change also drops predefined status.
   this.info_ = null;  
}

/**
 * Sets the check box item's current state.
 *
 * @param bChecked_ boolean
 *
 * @see #isCheckBox
 * @see #isChecked
 * @see #setCheckBox
 */
public void setChecked( boolean bChecked_ ) {
   this.bChecked_ = bChecked_;
}

/**
 * Set an object that can be retrieved by a later <code>getUserData</code>
 * call.
 *
 * @param userData_  Object
 * 
 * @see #getUserData
 */ 
public void setUserData(Object userData_) {
   this.userData_ = userData_;
}


/**
 * Get an object that was set via the <code>setUserData</code> method.
 *
 * @return userData Object
 * 
 * @see #setUserData
 */ 
public Object getUserData() {
   return userData_;
}

/**
 * Sets properties of this menu item based on the specified JcMenuItemInfo.
 *
 */ 
protected void setFromInfo(JcMenuItemInfo info_)
{

   if (info_ != null)
   {
      /**
       * set internal attributes based on the JcMenuItemInfo object.
       */
      setLabel(info_.getText());
      // setMnemonic and setCheckBox below both clear info_. The predefined reference must
      // therefore be stored after them, or it would be lost at once.
      setEnabled(info_.isEnabled());
      setMnemonic(info_.getMnemonic()); 
      setCheckBox(info_.isCheckBox()); 
      setChecked(info_.isChecked()); 
	  /* If this menu item is a predefined menu item, store a reference to the JcMenuItemInfo */
	  if ( isPredefinedMenuItemInfo( info_ ) ) {
         this.info_ = info_;
	  }      
   }

} //#end-method


/**
 * Determines if a menu item information object corresponds to
 * one of the predefined menu items supplied by Java Console.
 * @param info JcMenuItemInfo
 * @return boolean
 */
private boolean isPredefinedMenuItemInfo( JcMenuItemInfo info ) {
   boolean isPredefined = false;
   try {
      // Any exception thrown by the lookup or by the comparison is swallowed, and the item then
      // counts as not predefined.
      JcMenuItemInfo predefinedInfo = JcMenuItemInfo.getPredefinedMenuItemInfo( info.getActionCommand() );
      // Both the mnemonic and the text must match the predefined entry. A relabelled predefined
      // item is treated as an ordinary one.
      if ( info.getMnemonic() == predefinedInfo.getMnemonic() &&
           info.getText().equals( predefinedInfo.getText() ) ){
         isPredefined = true;
      }
   } catch ( Exception e ) {};
   return isPredefined;
}

/**
 * Called to set the properties of a Java Console predefined menu item.
 */
protected void setPredefinedInfo( JcMenuItemInfo info_ ) {
   setFromInfo( info_ );
   // Unlike setFromInfo, this stores info_ unconditionally, so the item is predefined even if its
   // text or mnemonic differ.
   this.info_ = info_;
}

/**
 * Determines if this menu item is a predefined menu item provided by Java Console.
 * @return boolean
 */
public boolean isPredefinedMenuItem() {
   // This flag follows info_, which setMnemonic, setSeparator and setCheckBox reset to null.
   return info_ != null;
}

/**
 * Gets the routine to run when the menu item is clicked
 *
 * @return  String the routine name
 * 
 * @see #setRoutine
 */
public String getRoutine() {
   return routine_;
}

/**
 * Sets the routine to run when the menu item is clicked
 *
 * @param routine_ String the routine name
 * 
 * @see #getRoutine
 */
public void setRoutine(String routine_) {
   this.routine_ = routine_;
}

/**
 * Runs this menu item's action.
 */
public void doAction() {}

/**
 * Links a menu item to this menu item so that whenever this menu item is
 * selected, all of the associated menu items will be run.
 * @param item Menu item to associate with this menu item.  
 * 
 * @see #getAssociatedItems
 * @see #removeAllAssociatedItems
 */ 
 
public void addAssociatedItem(FulSfcMenuItem item){
   if(associatedMenuItems_ == null){
      // The vector is created even when item is null. A null item is never stored.
      associatedMenuItems_ = new Vector();
   }   
   if(item != null){
      associatedMenuItems_.add(item);   
   }
} //#end-method

/**
 * Returns the array of menu items associated with this menu item.
 * @return items associated with this menu item, or null if there are none.
 * 
 * @see #addAssociatedItem
 * @see #removeAllAssociatedItems
 */ 
public FulSfcMenuItem[] getAssociatedItems() {
   FulSfcMenuItem items[] = null;

   // With no items this returns null, not an empty array, so callers must check for null.
   if (associatedMenuItems_ != null  &&  associatedMenuItems_.size() > 0) {
      // The result has exactly as many entries as the vector. The length-1 array is used only when
      // there is one item.
      items = (FulSfcMenuItem [])associatedMenuItems_.toArray(new FulSfcMenuItem[1]);
   }
   
   return (items);
} //#end-method

/**
 * This method clears the list of menu items associated with this menu 
 * item.
 *  
 * @see #addAssociatedItem
 * @see #getAssociatedItems
 */ 
public void removeAllAssociatedItems(){
   if(associatedMenuItems_!= null && associatedMenuItems_.size() > 0){
      // The vector is emptied but kept, so later adds reuse it.
      associatedMenuItems_.removeAllElements();
   }
} //#end-method

/**
* To enable/disable the associated menu items  
* @param associateItemsEnabled_ boolean
*/
public void enableAssociatedItems(boolean associateItemsEnabled_){
   this.associateItemsEnabled_ = associateItemsEnabled_;
} //#end-method

/**
 * To check if the associated menu items feature is enabled or not
 * @return boolean
 */
public boolean associatedItemsEnabled(){
   return associateItemsEnabled_;
} //#end-method

/**
 * Removes and dereferences the resources being used by this MenuItem.
 */
protected void neutralize() {}

/**
 * Removes and dereferences all the resources being used by this MenuItem.
 */
protected void destroy() {
   // This method may run more than once, since associatedMenuItems_ is null after the first run.
   if(associatedMenuItems_ != null){
      associatedMenuItems_.removeAllElements();
      associatedMenuItems_ = null;   
   }   
   info_ = null;
   userData_ = null;
   parentMenu_ = null;   
   // The superclass is destroyed last, after this item's own references are dropped.
   super.destroy(); 
} //#end-method

/**
 * Associated items run by default until enableAssociatedItems(false) is called.
 */
private boolean associateItemsEnabled_ = true;
private Vector associatedMenuItems_ = null;
private JcMenuItemInfo info_ = null;
private boolean bCheckBox_ = false;
private boolean bChecked_ = false;
private Object userData_ = null;
private int mnemonic_ = 0;
private ISfcMenuParent parentMenu_ = null;
private boolean enabled_ = true;
private boolean separator_ = false;
private String routine_ = null;

}
