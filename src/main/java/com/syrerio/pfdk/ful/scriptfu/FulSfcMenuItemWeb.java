package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.menu.UilWebMenuItem;

/**
 * This class implements GUI behavior for menu items, and by extension all the menu components
 * that derive from this class.
 */

public class FulSfcMenuItemWeb extends FulSfcMenuItem
                               implements IUilWebComponentActionURLCallback  {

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
public FulSfcMenuItemWeb(ISfcGui parentGui_,
                         String name_,
                         String routine_,
                         ISfcMenuParent parentMenu_) {

   // With no source frame, the callback URL is built from the gui context rather than from a
   // frame.
   this(parentGui_, name_, routine_, parentMenu_, null, null);

} //#end-method

/**
 * Class constructor.
 * @param parentGui_ ISfcGui the parent gui
 * @param name_ String a name for this component
 * @param routine_ String the name of the routine to run if this menu item is
 *                        clicked
 * @param parentMenu_ ISfcMenuParent the parent menu
 * @param source_ FulSfcFrame the source frame
 * @param targets_ FulSfcFrame[] the target frames                       
 * 
 * @see ISfcGui
 */ 
public FulSfcMenuItemWeb(ISfcGui parentGui_,
                         String name_,
                         String routine_,
                         ISfcMenuParent parentMenu_,
                         FulSfcFrame source_,
                         FulSfcFrame[] targets_) {

   super(parentGui_, name_, routine_, parentMenu_);
   
   sourceFrame_ = source_;
   targetFrames_ = targets_;
   // The action URL starts empty and is filled in lazily by getUilWebMenuItem, once a servlet
   // context is available.
   menuItem_ = new UilWebMenuItem(name_, "");
   
} //#end-method


/**
 * Gets the <code>UilWebMenuItem</code> instance corresponding to this
 * menu item.
 */
public UilWebMenuItem getUilWebMenuItem(IUilServletContext context_){
   // The URL is set on menuItem_ even when the separator item is returned.
   if ( menuItem_.getActionURL() == null  ||
        menuItem_.getActionURL().length() == 0 ) {
      menuItem_.setActionURL( getCallbackUrl().toString( context_ ) );
   }
   if(isSeparator()){
      // separatorItem_ exists once setSeparator(true) has been called. After setSeparator(false)
      // it is kept but no longer returned.
      return separatorItem_;
   } else {
      return menuItem_;
   } //#end-if
} //#end-method



/**
 * Returns the action URL corresponding to the callback object 
 * for this menu item.
 * @return IUilActionURL The action URL.
 */
private IUilActionURL getCallbackUrl() {
   // The URL is built once and cached. The frames passed to the constructor decide its kind:
   // context, frame, or targeted frame.
   if ( callbackUrl_ == null ) {
   
      // use the gui context if there is no source frame
      if (sourceFrame_ == null) {
         callbackUrl_ = getParentGui().getScriptControl().
                            getUrlService().createUIContextActionUrl( this );
      }
      // otherwise use the frames that were set
      else {
         // With no targets, the action is tied to the source frame alone. All frames must be
         // FulSfcFrameWeb instances, or the casts fail.
         if (targetFrames_ == null || targetFrames_.length == 0) {
            callbackUrl_ = getParentGui().getScriptControl().
                             getUrlService().createFrameActionUrl(((FulSfcFrameWeb) sourceFrame_).
                             getFrameContribution(), this);
         }
         else {
            UilFrameContribution [] targets = 
                                new UilFrameContribution [targetFrames_.length];
            for (int i=0; i<targetFrames_.length; i++) {
               targets[i] = ((FulSfcFrameWeb)targetFrames_[i]).getFrameContribution();
            }
            callbackUrl_ = getParentGui().getScriptControl().
                             getUrlService().createTargettedFrameActionUrl(((FulSfcFrameWeb) sourceFrame_).
                              getFrameContribution(), targets, this);         
         }
      }
   } //#end-if
   
   return callbackUrl_;
} //#end-method

/**
 * The handle method is called when the menu item is selected.
 */
public void handle(IUilServletContext context) {
   
   // toggle the check state
   if(isCheckBox()){
     // The toggle happens before the routine runs, so the routine sees the new state.
     setChecked(!isChecked());
   }

   /**
    * If this menu item has a routine to run, create an argument containing "this"
    * menu item.  Then call the routine to execute it.
    */
   if (getRoutine() != null) {
      Object[] args = new Object[1];
      args[0] = this;
      getParentGui().getScriptControl().callScriptRoutine(getRoutine(), args);
   }

   /**
    * If the menu item has associated menu items, run them.
    */
   if(associatedItemsEnabled()){
      FulSfcMenuItem[] associatedItems = getAssociatedItems();
      if(associatedItems != null){
         for(int i=0; i<associatedItems.length; i++){
            associatedItems[i].doAction();
         }
         return; 
      }
   } 
}

/**
 * Runs this menu item's action.
 */
public void doAction() {
   // Running the action programmatically goes through handle, so it also toggles a check box item.
   handle(getParentGui().getScriptControl().getServletContext());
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
 * @param separator_ boolean
 * 
 * @see #isSeparator
 */ 
public void setSeparator(boolean separator_) {
   super.setSeparator(separator_);
   // Only one separator item is created per menu item, and it is reused after that.
   if ( separator_  &&  separatorItem_ == null ) {
      separatorItem_ = new UilWebMenuItem( true );
   }
}

/**
 * Set the title to be displayed for this menu item.
 *
 * @param label_ String the label
 * 
 * @see #getLabel
 */
public void setLabel( String label_ ) {   
   super.setLabel(label_);
   menuItem_.setText(label_);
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
   if(bCheckBox_){
      // Turning the check box on re-applies the current state so the matching icon is set. Turning
      // it off removes the icon.
      setChecked(isChecked());
   } else {
      menuItem_.setIconURL(null);
   }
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
public void setChecked( boolean bChecked_ ){
   String checkOnIcon;
   super.setChecked(bChecked_);
   // For items that are not check boxes, only the state is recorded; the icon is left unchanged.
   if(isCheckBox()){
      if (bChecked_) {
         checkOnIcon = getCheckOnIcon(getParentGui().getScriptControl().getServletContext());      
      }
      else {
         checkOnIcon = getCheckOffIcon(getParentGui().getScriptControl().getServletContext());
      }
      menuItem_.setIconURL(checkOnIcon);
   }   
}

/**
 * Gets the path to the image to display for the check on state
 * @param context_ IUilServletContext
 * @return String image path
 */
private String getCheckOnIcon( IUilServletContext context_ ) {
   // The icon URL is built once, from the first context passed in, and reused after that.
   if ( checkOnIcon_ == null ) {
      checkOnIcon_ = context_.buildURL( "com/syrerio/pfdk/uil/resources/internal/websftable_checkbox_on.gif" );
   }
   return checkOnIcon_;
} 

/**
 * Gets the path to the image to display for the check off state
 * @param context_ IUilServletContext
 * @return String image path
 */
private String getCheckOffIcon( IUilServletContext context_ ) {
   if ( checkOffIcon_ == null ) {
      checkOffIcon_ = context_.buildURL( "com/syrerio/pfdk/uil/resources/internal/websftable_checkbox_off.gif" );
   }
   return checkOffIcon_;
}

/**
 * Removes and dereferences all the resources being used by this MenuItem.
 */
protected void destroy() {
   // The cached icon URLs are kept. Every other reference is dropped before the superclass is
   // destroyed.
   menuItem_ = null;
   separatorItem_ = null;
   callbackUrl_ = null;
   sourceFrame_ = null;
   targetFrames_ = null;
   super.destroy();
} //#end-method

private String checkOffIcon_ = null;
private String checkOnIcon_ = null;
private UilWebMenuItem menuItem_ = null;
private UilWebMenuItem separatorItem_ = null;
private IUilActionURL callbackUrl_ = null;
private FulSfcFrame sourceFrame_ = null;
private FulSfcFrame [] targetFrames_ = null;

}
