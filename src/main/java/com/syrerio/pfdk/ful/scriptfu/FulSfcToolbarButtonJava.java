package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** 
 * This class represents an toolbar button that will perform some action.
 * This button is basically just a mirror of the JcToolbarItemInfo class
 * that provides this functionality.
 */
public class FulSfcToolbarButtonJava extends FulSfcToolbarButton implements ActionListener{

   /**
    * Creates a new toolbar button backed by a JcToolbarItemInfo.
    */
   public FulSfcToolbarButtonJava(ISfcGui gui,
                              String name,
                              Icon buttonIcon,
                              String routine) {
      super(gui, name, buttonIcon, routine);
      
      // The item info is wired to this button as its listener only when both icon and routine are
      // given. Separators, made with a null icon and routine, get a bare item info.
      if(buttonIcon != null && routine != null){
         this.itemInfo_ = new JcToolbarItemInfo(buttonIcon, this);
         // The button name doubles as the action command.
         this.itemInfo_.setActionCommand(name);
      }else{
         this.itemInfo_ = new JcToolbarItemInfo();
      }
   }

   /**
    * @param shortSeparator_ True if this toolbar button is a short separator.
    */
   protected void setShortSeparator(boolean shortSeparator_){
      // Unlike the base class, this does not clear predefined info, so flags copied during
      // setPredefinedInfo keep the button predefined.
      this.itemInfo_.setShortSeparator(shortSeparator_);
   }

   /**
    * @param separator_ True if this toolbar button is a separator.
    */
   protected void setSeparator(boolean separator_){
      this.itemInfo_.setSeparator(separator_);
   }

   /**
    * Sets the label for the button.
    * @param buttonLabel The button label.
    */
   public void setLabel(String buttonLabel){
      // The label is kept in both this component and the toolbar item.
      super.setLabel(buttonLabel);
      this.itemInfo_.setText(buttonLabel);
   }

   /**
    * Sets the disabled icon for the button.
    * @param disabledIcon The button icon.
    */
   public void setDisabledIcon(String disabledIcon){
      // The super call clears predefined info first. If loadIcon returns null, the item keeps its
      // previous icon.
      super.setDisabledIcon(disabledIcon);
      ImageIcon icon = FulSfcToolbarContribution.loadIcon(disabledIcon);
      if(icon != null){
         this.itemInfo_.setDisabledIcon(icon);
      }
      return;
   }

   /**
    * Sets the rollover icon for the button.
    * @param rolloverIcon The button icon.
    */
   public void setRolloverIcon(String rolloverIcon){
      super.setRolloverIcon(rolloverIcon);
      ImageIcon icon = FulSfcToolbarContribution.loadIcon(rolloverIcon);
      if(icon != null){
         this.itemInfo_.setRolloverIcon(icon);
      }
      return;
   }

   /**
    * Sets the button to enabled or disabled.
    * @param mode The state of the button.
    */
   public void setEnabled(boolean mode){
      super.setEnabled(mode);
      // The enabled state is kept both here and in the toolbar item.
      this.itemInfo_.setEnabled(mode);
      return;
   }

   /**
    * Sets the pressed icon for the button.
    * @param pressedIcon The button icon.
    */
   public void setPressedIcon(String pressedIcon){
      super.setPressedIcon(pressedIcon);
      ImageIcon icon = FulSfcToolbarContribution.loadIcon(pressedIcon);
      if(icon != null){
         this.itemInfo_.setPressedIcon(icon);
      }
      return;
   }

   /**
    * Sets the disabled icon for the button.
    * @param disabledIcon The button icon.
    */
   public void setDisabledIcon(Icon disabledIcon){
      super.setDisabledIcon(disabledIcon);
      // A null icon is ignored, so the previous icon stays on the item.
      if(disabledIcon != null){
         this.itemInfo_.setDisabledIcon(disabledIcon);
      }
      return;
   }

   /**
    * Sets the rollover icon for the button.
    * @param rolloverIcon The button icon.
    */
   public void setRolloverIcon(Icon rolloverIcon){
      super.setRolloverIcon(rolloverIcon);
      if(rolloverIcon != null){
         this.itemInfo_.setRolloverIcon(rolloverIcon);
      }
      return;
   }

   /**
    * Sets the pressed icon for the button.
    * @param pressedIcon The button icon.
    */
   public void setPressedIcon(Icon pressedIcon){
      super.setPressedIcon(pressedIcon);
      if(pressedIcon != null){
         this.itemInfo_.setPressedIcon(pressedIcon);
      }
      return;
   }

  /**
    * Sets the tooltip text for the button.
    * @param toolTipText The button text.
    */
   public void setToolTipText(String toolTipText){
      super.setToolTipText(toolTipText);
      this.itemInfo_.setTooltipText(toolTipText);
      return;
   }

   /**
   * @return The JCToolbarItemInfo for this button.
   */
   public JcToolbarItemInfo getJcItemInfo(){
      return this.itemInfo_;
   }

  /**
    * Neutralizes listeners so cleanup can take place.
    */
   protected void neutralize(){
      //remove all listeners from existing itemInfo
      Object[] listeners = this.itemInfo_.getActionListeners().toArray();

      // Removal goes over the array taken above, so this loop never removes from the collection it
      // walks.
      for(int i=0;i<listeners.length;i++){
         this.itemInfo_.removeActionListener((ActionListener)listeners[i]);
      }
   }

   /**
    * Copies info from the buttonInfo to this buttons info.
    */
   protected void setFromInfo(JcToolbarItemInfo buttonInfo){

      if(buttonInfo != null){
         Object[] listeners;

         // The source's icons overwrite these even when they are null.
         this.itemInfo_.setIcon(buttonInfo.getIcon());
         this.itemInfo_.setPressedIcon(buttonInfo.getPressedIcon());
         this.itemInfo_.setRolloverIcon(buttonInfo.getRolloverIcon());
         this.itemInfo_.setDisabledIcon(buttonInfo.getDisabledIcon());
         this.itemInfo_.setActionCommand(buttonInfo.getActionCommand());
         this.itemInfo_.setId(buttonInfo.getId());

         //copy all listeners of the given info onto this itemInfo
         listeners = buttonInfo.getActionListeners().toArray();

         // Listeners are added on top of any already on this item. With an icon and routine given,
         // that includes this button itself.
         for(int i=0;i<listeners.length;i++){
            this.itemInfo_.addActionListener((ActionListener)listeners[i]);
         }
         // The source info is remembered and flagged as activated.
         this.previousItemInfo_ = buttonInfo;

         this.previousItemInfo_.setActivated(true);


      }
         // The base copy runs even for null, where it does nothing. Its setters land in this
         // class's overrides, so text, enabled state, tooltip and separator flags reach itemInfo_.
         super.setFromInfo(buttonInfo);
   }

   /**
    * Runs the associated script routine and the actions of associated buttons.
    * @param event The action event.
    */
   public void actionPerformed(ActionEvent event) {
      
      // The routine runs on a new thread with this button as its only argument. The associated
      // buttons below do not wait for it.
      if(this.getRoutine() != null){
           Object[] routineArgs_ = {this};
         this.getParentGui().getScriptControl().callScriptRoutineOnNewThread(this.getRoutine(), routineArgs_);
      }

      // Each associated button's doAction fires that button's own item listeners.
      if(this.associatedButtonsEnabled() == true){
         //also perform actions for any associated buttons
         FulSfcToolbarButton[] associatedButtons = this.getAssociatedButtons();
         if(associatedButtons != null){
            for(int b=0;b<associatedButtons.length;b++){
               associatedButtons[b].doAction();
            }
         }
      }
   }

      /**
    * Perform the action associated to this button.
    */
   public void doAction(){
      // Listeners are called directly with id 0 and the item's action command. When this button
      // listens on its own item, that reaches actionPerformed and runs the routine.
      ActionEvent actionEvent = new ActionEvent(itemInfo_,0,itemInfo_.getActionCommand());
      
      //Get a list of all listeners on this item
      Object[] listeners = itemInfo_.getActionListeners().toArray();
      
      for(int i=0;i<listeners.length;i++){
         ((ActionListener)listeners[i]).actionPerformed(actionEvent);
      }
   }

   /**
    * Copies the given object into this object.
    * @param sfcComp_ The object providing the information.
    */
   public void copy(FulSfcToolbarButton sfcComp_){
      // The argument must be a FulSfcToolbarButtonJava, or the cast throws ClassCastException.
      this.setFromInfo(((FulSfcToolbarButtonJava)sfcComp_).getJcItemInfo());
      return;
   }

   /**
    * Destroys this object.
    */
   protected void destroy(){
      if(this.itemInfo_ != null){
         //remove all listeners from existing itemInfo
         Object[] listeners = this.itemInfo_.getActionListeners().toArray();

         for(int i=0;i<listeners.length;i++){
            this.itemInfo_.removeActionListener((ActionListener)listeners[i]);
         }
         // After destroy, itemInfo_ is null, so methods that use it fail with
         // NullPointerException.
         this.itemInfo_ = null;
      }
      this.previousItemInfo_ = null;
      super.destroy();
   }

   //private data
   private JcToolbarItemInfo itemInfo_ = null;
   private JcToolbarItemInfo previousItemInfo_ = null;

}
