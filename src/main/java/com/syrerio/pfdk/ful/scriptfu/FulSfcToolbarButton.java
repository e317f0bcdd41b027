package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcToolbarItemInfo;

import java.util.Vector;

import javax.swing.Icon;

/**
 * This class represents an toolbar button that will perform some action.
 * The abstract methods and default behavior is defined here, and the subclasses
 * provide functionality that is either PFWEB, SWING-specific as appropriate.
 */
public class FulSfcToolbarButton extends FulSfcComponent {

   /**
    * Creates a new toolbar button.
    */
   public FulSfcToolbarButton(ISfcGui gui,
                              String buttonName,
                              Icon buttonIcon,
                              String routineName) {
      super(gui, buttonName);
      this.icon_ = buttonIcon;
      this.routine_ = routineName;
   }

   /* (non-Javadoc)
    * @see com.syrerio.pfdk.ful.scriptfu.FulSfcComponent#hasDisplayableComponent()
    */
   protected boolean hasDisplayableComponent() {
      // Toolbar buttons never report a displayable component of their own.
      return false;
   } 

  /**
    * Sets the disabled icon for the button.
    * @param disabledIcon The button icon.
    */
   public void setDisabledIcon(String disabledIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      // Clearing the predefined info means isPredefinedButton returns false after any icon change.
      // The icon itself is not stored here; subclasses apply it after calling this.
      return;
   }

   /**
    * Sets the pressed icon for the button.
    * @param pressedIcon The button icon.
    */
   public void setPressedIcon(String pressedIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      // Same rule as the other icon setters: the button stops being predefined, and the icon is
      // ignored at this level.
      return;
   }

   /**
    * Sets the rollover icon for the button.
    * @param rolloverIcon The button icon.
    */
   public void setRolloverIcon(String rolloverIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      return;
   }

   /**
     * Sets the disabled icon for the button.
    * @param disabledIcon The button icon.
    */
   public void setDisabledIcon(Icon disabledIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      return;
   }

   /**
     * Sets the pressed icon for the button.
    * @param pressedIcon The button icon.
    */
   public void setPressedIcon(Icon pressedIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      return;
   }

   /**
     * Sets the rollover icon for the button.
    * @param rolloverIcon The button icon.
    */
   public void setRolloverIcon(Icon rolloverIcon){
      //neutralize this as it must be set in the sub classes
      setPredefinedInfo(null);
      return;
   }

   /**
    * Sets the button to enabled or disabled.
    * @param mode The state of the button.
    */
   public void setEnabled(boolean mode){
      // Only the flag is kept here. Subclasses override this to push the state into their toolkit
      // item as well.
      this.enabled_ = mode;
      return;
   }

   /**
    * @return True if this button is enabled.
    */
   public boolean isEnabled(){
      return this.enabled_;
   }

   /**
    * Neutralizes listeners so cleanup can take place.
    */
   protected void neutralize(){
      // No listeners are held at this level, so there is nothing to release.
      return;
   }

   /**
    * @param sep_ True if this toolbar button is a separator.
    */
   protected void setSeparator(boolean sep_){
      //neutralize so this button can switch from a separator
      //to a button or vice-versa!
      setPredefinedInfo(null);
   }

   /**
    * @param shortSep_ True if this toolbar button is a short separator.
    */
   protected void setShortSeparator(boolean shortSep_){
      //neutralize so this button can switch from a separator
      //to a button or vice-versa!
      setPredefinedInfo(null);
   }

   /**
    * @return True if this button is predefined.
    */
   public boolean isPredefinedButton(){
      // A button counts as predefined exactly while it holds non-null predefined info.
      return (this.predefinedButtonInfo_ != null);
   }

   /**
    * Sets this button matching the given info.
    * @param buttonInfo The button info.
    */
   protected void setFromInfo(JcToolbarItemInfo buttonInfo){
      // Null info leaves every property unchanged.
      if(buttonInfo != null){
         this.setLabel(buttonInfo.getText());
         this.setEnabled(buttonInfo.isEnabled());
         this.setToolTipText(buttonInfo.getTooltipText());
         // The short separator flag is applied before the full separator flag.
         this.setShortSeparator(buttonInfo.isShortSeparator());
         this.setSeparator(buttonInfo.isSeparator());
      }
   }

   /**
    * @param buttonInfo The predefined button info, or null.
    */
   protected void setPredefinedInfo(JcToolbarItemInfo buttonInfo){
      // Copying runs before the field is assigned. The separator setters called during the copy
      // clear the predefined info at this level, and assigning last keeps the new value.
      this.setFromInfo(buttonInfo);
      this.predefinedButtonInfo_ = buttonInfo;
   }

   /**
    * @return The button info or null if this is not predefined.
    */
   protected JcToolbarItemInfo getPredefinedInfo(){
      return this.predefinedButtonInfo_;
   }

   /**
    * Actually perform the action for this button.
    */
   public void doAction(){
      return;
   }

   /**
    * Adds an associated button
    * @param component The associated button.
    */
   public void addAssociatedButton(FulSfcToolbarButton component){
      // The list is created on first call even when the component is null, which is then ignored.
      if(associatedButtons_ == null){
         associatedButtons_ = new Vector();
      }
      if(component != null){
         associatedButtons_.add(component);
      }
   }

   /**
    * @return All associated buttons.
    */
   public FulSfcToolbarButton[] getAssociatedButtons(){
      // Returns null, never an empty array, when there are no associated buttons.
      FulSfcToolbarButton[] associatedButtons = null;
      if((associatedButtons_ != null) && (associatedButtons_.size() > 0)){
         associatedButtons = (FulSfcToolbarButton[]) associatedButtons_.toArray(new FulSfcToolbarButton[1]);
      }
      return associatedButtons;
   }

   /**
    * Removes all associated buttons.
    */
   public void removeAllAssociatedButtons(){
      if((associatedButtons_ != null) && (associatedButtons_.size() > 0)){
         // The list is emptied but kept, so later adds reuse it.
         associatedButtons_.removeAllElements();
      }
   }

   /**
    * @param enabled True if associated buttons are enabled.
    */
   public void enableAssociatedButtons(boolean enabled){
      // Only the flag is stored; the Java button reads it in actionPerformed before running
      // associated buttons.
      this.associateButtonsEnabled_ = enabled;
   }

   /**
    * @return True if associated buttons are enabled.
    */
   public boolean associatedButtonsEnabled(){
      return this.associateButtonsEnabled_;
   }

   /**
      * @return Returns the routine_.
      */
     public String getRoutine() {
         return routine_;
     }
     
   /**
      * @param routine Routine to set.
      */
     public void setRoutine(String routine) {
         routine_ = routine;
     }
     
   /**
    * Copies this object into the given object.
    * @param sfcComp_ The object to receive the information.
    */
   public void copy(FulSfcToolbarButton sfcComp_){
   }

   //private data
   private boolean associateButtonsEnabled_ = true;
   /**
    * Created lazily by addAssociatedButton; null until then.
    */
   private Vector associatedButtons_ = null;
   private JcToolbarItemInfo predefinedButtonInfo_ = null;

   private boolean enabled_ = true;
   /**
    * Set once by the constructor from the icon argument.
    */
   private Icon icon_ = null;
   private String routine_ = null;
   
}
