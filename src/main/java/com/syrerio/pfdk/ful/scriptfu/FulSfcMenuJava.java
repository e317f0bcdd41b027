package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;

import java.beans.PropertyChangeEvent;

/**
 * This class implements behavior for the menu components derived
 * from <code>FulSfcComponent</code>.
 * This is the implementation of <code>ISfcMenu</code> for Java GUIs. 
 * 
 */

public class FulSfcMenuJava extends FulSfcMenu
											  implements IUilPropertyChangeListenerOnAWTThread
{

/**
 * Class constructor.
 * @param parentGui_ ISfcGui the parent gui
 * @param name_ String a name for this component
 * @param parentMenu_ ISfcMenuParent the parent menu
 * @param compFactory_ ISfcFactory the component factory
 * 
 * @see ISfcGui
 * @see ISfcFactory
 */ 
public FulSfcMenuJava(ISfcGui parentGui_,
                  String name_,
                  ISfcMenuParent parentMenu_,
                  ISfcFactory compFactory_)
{
   super(parentGui_, name_, parentMenu_, compFactory_);
   // menu_ is also used as a JcMenuItemInfo for its text, mnemonic, enabled state and id.
   menu_ = new JcMenuInfo(name_);
} //#end-method

/**
 * Sets the menu item's mnemonic character
 *
 * @param mnemonic_ int the mnemonic character
 *
 * @see #getMnemonic
 */  
public void setMnemonic( int mnemonic_ ) {
   super.setMnemonic( mnemonic_ );
   menu_.setMnemonic( mnemonic_ );
}

/**
 * Add a menu item to this menu.
 *
 * @param menuItem_ FulSfcMenuItem the menu item to add
 * @param mnemonic int the mnemonic to set on the menu item
 * @return FulSfcMenuItem the added menu item
 * 
 */ 
private FulSfcMenuItem addSubMenuItem( FulSfcMenuItem menuItem_, int mnemonic )
{
   if (menuItem_ != null) {
      // The item must be a FulSfcMenuItemJava, or the cast below fails. Its mnemonic is set before
      // its info joins menu_.
      menuItem_.setMnemonic( mnemonic );
      JcMenuItemInfo item = ((FulSfcMenuItemJava) menuItem_).getJcMenuItemInfo();
      menu_.add( item );
   }

   return menuItem_;
} //#end-method

/**
 * Add a sub menu to this menu.
 *
 * @param menu_ FulSfcMenu the menu to add
 * @param mnemonic int the mnemonic to set on the menu
 * @return FulSfcMenu the added menu
 * 
 */
private FulSfcMenu addSubMenu( FulSfcMenu menu_, int mnemonic )
{

	if (menu_ != null) {
		menu_.setMnemonic( mnemonic );
		JcMenuInfo menu = ( (FulSfcMenuJava) menu_ ).getJcMenuInfo();
		this.menu_.add( menu );
	}

	return menu_;
} //#end-method

/**
 * Add a menu component to this menu.
 *
 * @param menuComp_ FulSfcComponent the menu component to add
 * @return FulSfcComponent the added menu component
 * 
 */ 
public FulSfcComponent add( FulSfcComponent menuComp_ )
{
   // menu_ is updated only when the superclass accepted the component and returned it as non-null.
   FulSfcComponent newComponent = super.add( menuComp_ );
   if ( newComponent != null ) {
      int mnemonicToSet = FulSfcMenuUtils.constructMnemonic( menuComp_.getLabel(), getUsedMnemonics( menuComp_ ) );
      // Components that are neither menus nor menu items are kept by the superclass but never
      // added to menu_.
      if ( menuComp_ instanceof FulSfcMenu ) {
         addSubMenu( (FulSfcMenu) menuComp_, mnemonicToSet );
      } else if ( menuComp_ instanceof FulSfcMenuItem ) {
         addSubMenuItem( (FulSfcMenuItem) menuComp_, mnemonicToSet );
      }   
   }
   return newComponent;
}

/**
 * Insert a menu component to this menu at the specified location
 *
 * @param component_ FulSfcComponent the menu component to insert
 * @param index_    int the index at which to place the component
 *
 * @return FulSfcComponent the inserted component, or null if there was an error inserting.
 */
public FulSfcComponent insert( FulSfcComponent component_, int index_ ) {
	FulSfcComponent newComponent = super.insert( component_, index_ );
	if ( newComponent != null ) {
		int mnemonicToSet = FulSfcMenuUtils.constructMnemonic( component_.getLabel(), getUsedMnemonics( component_ ) );
		// The position is looked up by name after the superclass insert, so menu_ follows where
		// the superclass actually placed the component.
		int index = indexOfName( component_.getName() );
		
		if ( component_ instanceof FulSfcMenu ) {
			insertSubMenu( (FulSfcMenu) component_, mnemonicToSet, index );
		} else if ( component_ instanceof FulSfcMenuItem ) {
			insertSubMenuItem((FulSfcMenuItem) component_, mnemonicToSet, index );
		}
	} 
	return newComponent;
}


/**
 * Insert a menu item to this menu at the specified location
 *
 * @param menuItem_ FulSfcMenuItem the menu item to add
 * @param mnemonic int the mnemonic to set on the menu item
 * @param index int index to insert the menu item
 * @return FulSfcMenuItem the added menu item
 * 
 */ 
public FulSfcMenuItem insertSubMenuItem( FulSfcMenuItem menuItem_, int mnemonic, int index )
{
	if (menuItem_ != null) {
		menuItem_.setMnemonic( mnemonic );
		JcMenuItemInfo item = ((FulSfcMenuItemJava) menuItem_).getJcMenuItemInfo();
		this.menu_.insert( item, index );
	}

	return menuItem_;
} //#end-method

/**
 * Insert a sub menu to this menu at the specified location
 *
 * @param menu_ FulSfcMenu the menu to add
 * @param mnemonic int the mnemonic to set on the menu
 * @param index int index to insert the menu
 * @return FulSfcMenu the added menu
 * 
 */
public FulSfcMenu insertSubMenu( FulSfcMenu menu_, int mnemonic, int index ) {
	if (menu_ != null) {
		menu_.setMnemonic( mnemonic );
		JcMenuInfo menu = ( (FulSfcMenuJava) menu_ ).getJcMenuInfo();
		this.menu_.insert( menu, index );
	}

	return menu_;
} //#end-method

/**
 * Remove a menu component from this menu.
 * @param menuComponent_ FulSfcComponent the menu component to remove
 * @return boolean true if removal was successful, false if not.
 * 
 * This is overriding the superclass's implementation to also remove
 * the component from the JcMenuInfo.
 * 
 */ 
public boolean remove( FulSfcComponent menuComponent_ ) {
	// This returns true whenever the superclass removed the component, even for types that menu_
	// never held.
	boolean handled = false;
	boolean removed = super.remove( menuComponent_ );
	if ( removed ) {
		handled = true;
		if ( menuComponent_ instanceof FulSfcMenuJava ) {
			menu_.remove( ((FulSfcMenuJava) menuComponent_).getJcMenuInfo() );
		} else if ( menuComponent_ instanceof FulSfcMenuItemJava ) {
			menu_.remove( ((FulSfcMenuItemJava) menuComponent_).getJcMenuItemInfo() );
		}
	}
	return handled;
}

/**
 * Sets the menu label and mnemonic.
 *
 * @param label_ String the label for the menu
 *
 * @see #getLabel
 */   
public void setLabel( String label_ ) {

   super.setLabel( label_ );
   menu_.setText( label_ );
   // getParentMenu must be non-null, since the mnemonic avoids those already used by siblings.
   setMnemonic( FulSfcMenuUtils.constructMnemonic( getLabel(), getParentMenu().getUsedMnemonics( this ) ) );
}

/**
 * Sets whether the menu is enabled or not.
 */ 
public void setEnabled( boolean enabled_ ) {
	super.setEnabled( enabled_ );
	menu_.setEnabled( enabled_ );
}

/**
 * Gets the Java Console menu that this FulSfcMenuJava represents.
 * @return JcMenuInfo
 */
protected JcMenuInfo getJcMenuInfo() {
	return menu_;
}

/**
 * Takes over the id of the given menu info and keeps it, activated,
 * as the previous menu info.
 */
protected synchronized void setFromInfo( JcMenuInfo info_ ) {
	// A null info leaves the id and the previous info unchanged, but the superclass is still
	// called.
	if ( info_ != null ) {
		
		menu_.setId( info_.getId() );
		
		if ( previousMenuInfo_ != null ) {
		}
		// The newly taken info replaces any earlier one and is marked activated. neutralize later
		// detaches from it.
		previousMenuInfo_ = info_;
		previousMenuInfo_.setActivated( true );
   	}
	super.setFromInfo( info_ );
}

protected void neutralize() {
	if ( previousMenuInfo_ != null ) {
		// This detaches from the info taken in setFromInfo before dropping the reference, so it
		// stops notifying this menu.
		previousMenuInfo_.removeMenuItemListener( this );
		previousMenuInfo_ = null;
	}
	super.neutralize();
}

public void propertyChange( PropertyChangeEvent info_ ) {
	// All handling is left to the superclass. This override only satisfies the listener interface.
	super.propertyChange( info_ );
}

private JcMenuInfo menu_ = null;
private JcMenuInfo previousMenuInfo_ = null;

}
