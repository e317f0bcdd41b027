package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuItemInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class implements GUI behavior for menu items, and by extension all the menu components
 * that derive from this class.
 */

public class FulSfcMenuItemJava extends FulSfcMenuItem
                                implements ActionListener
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
public FulSfcMenuItemJava(ISfcGui parentGui_,
                      String name_,
                      String routine_,
                      ISfcMenuParent parentMenu_)
{
   super(parentGui_, name_, routine_, parentMenu_);

   // menuItem_ holds the console-side state. Every setter below writes the base field and then
   // mirrors it here, and menuItem_ stays non-null until destroy.
   menuItem_ = new JcMenuItemInfo(name_, this, name_);
} //#end-method

/**
 * Gets the Java Console representation of the menu item.
 * @return JcMenuItemInfo
 */
protected JcMenuItemInfo getJcMenuItemInfo(){
   return menuItem_;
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
   super.setEnabled(enabled_);
   menuItem_.setEnabled(enabled_);
}

/**
 * Set whether this menu item is a separator.
 *
 * @param separator_ boolean
 * 
 * @see #isSeparator
 */ 
public void setSeparator(boolean separator_) {
   super.setSeparator(separator_);
   menuItem_.setSeparator(separator_);
}

/**
 * Set the title to be displayed for this menu item
 * and derive its mnemonic from it.
 * 
 * @param label_ String the label
 * 
 * @see #getLabel
 */
public void setLabel( String label_ ) {   
   super.setLabel(label_);
   menuItem_.setText( label_ );
   
   // The mnemonic is rebuilt from the new label, avoiding those already used in the parent menu. A
   // parent menu must be set before any label is.
   setMnemonic( FulSfcMenuUtils.constructMnemonic( getLabel(), getParentMenu().getUsedMnemonics( this ) ) );  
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
   super.setMnemonic(mnemonic_);
   menuItem_.setMnemonic(mnemonic_);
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
   super.setCheckBox(bCheckBox_);
   menuItem_.setCheckBox(bCheckBox_);
}

/**
 * Checks if the menu item is in the checked state.
 *
 * @return boolean
 *
 * @see #isCheckBox
 * @see #setCheckBox
 * @see #setChecked
 */
public boolean isChecked() {
   // menuItem_ is the source of the check state. The base field is refreshed from it on every
   // read, so both agree afterwards.
   boolean checked = menuItem_.isChecked();
   super.setChecked(checked);
   return checked;   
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
   super.setChecked(bChecked_);
   menuItem_.setChecked(bChecked_);
}

/**
 * Invoked when an action occurs.
 * @param e ActionEvent
 * 
 * @see java.awt.event.ActionEvent
 */ 
public void actionPerformed(ActionEvent e) {

   /**
    * If this menu item has a routine to run, create an argument containing "this"
    * menu item.  Then call the routine to execute it.
    */
   if (getRoutine() != null) {
      // The routine receives this item as its only argument. It is started on a new thread, so
      // this method returns without waiting for it.
      Object[] args = new Object[1];
      args[0] = this;

      /**
       * Invoke the routine on a separate thread so the GUI is not blocked.
       */
      getParentGui().getScriptControl().callScriptRoutineOnNewThread(getRoutine(), args);
   }
      
   /**
    * If the menu item has associated menu items, run them.
    */
   if(associatedItemsEnabled()){
      // Associated items are run right after the routine is started, not after it finishes.
      FulSfcMenuItem[] associatedItems = getAssociatedItems();
      if(associatedItems != null){
         for(int i=0; i<associatedItems.length; i++){
            associatedItems[i].doAction();
         }
         return; 
      }
   }
} //#end-method

/**
 * Removes and dereferences the resources being used by this MenuItem.
 */
protected void neutralize() {
   
   // The loop walks a snapshot array, not the listener collection it is changing.
   Object[] favs = menuItem_.getActionListeners().toArray();
   for (int i=0; i<favs.length; i++) {
      menuItem_.removeActionListener((ActionListener)favs[i]);
   }
}

/**
 * Sets properties of this menu item based on the specified JcMenuItemInfo.
 *
 */ 
protected void setFromInfo(JcMenuItemInfo info_)
{
   
   // info_ must be non-null here, because it is dereferenced before the base class checks it.
   // These fields are copied first; super.setFromInfo then calls the overridden setters, which
   // also write into menuItem_.
   menuItem_.setType(info_.getType());
   menuItem_.setActionCommand(info_.getActionCommand());
   menuItem_.setIcon(info_.getIcon());
   menuItem_.setAccelerator(info_.getAccelerator());
   menuItem_.setId(info_.getId());
   
   Object[] actionList = info_.getActionListeners().toArray();  
   for ( int i = 0; i < actionList.length; i++ ) {
      // The listeners taken over here are the ones doAction later notifies.
      menuItem_.addActionListener( (ActionListener) actionList[i] );
   }
   
   menuItem_.setMcrAction(info_.getMcrAction());

   super.setFromInfo( info_ );

} //#end-method

/**
 * Notifies all action listeners of the menu item to run this menu item's action.
 */
public void doAction() {
   // The event has id 0, source menuItem_ and its action command. This item's own actionPerformed
   // runs only if it is among the listeners.
   ActionEvent actionEvent = new ActionEvent( menuItem_, 0, menuItem_.getActionCommand() );
   Object[] actionListeners = menuItem_.getActionListeners().toArray();
   for ( int i = 0; i < actionListeners.length; i++ ) {
      ( (ActionListener) actionListeners[ i ] ).actionPerformed( actionEvent );
   }
}

/**
 * Removes and dereferences all the resources being used by this MenuItem.
 */
protected void destroy() {

   // After a first destroy menuItem_ is null, so a second call skips the listener removal.
   if ( menuItem_ != null ) {
      Object[] favs = menuItem_.getActionListeners().toArray();
      for (int i=0; i<favs.length; i++) {
         menuItem_.removeActionListener((ActionListener)favs[i]);
      }
   }
   menuItem_ = null;
   super.destroy();  
} //#end-method

private JcMenuItemInfo menuItem_ = null;

}
