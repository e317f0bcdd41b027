package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

/**
 * This class represents a toolbar with JcToolbarItemInfo for management.
 */
public class FulSfcToolbarContributionJava extends FulSfcToolbarContribution{


   /**
    * Creates a new JcToolbarContribution.
    */
   public FulSfcToolbarContributionJava(ISfcGui gui, String contributionName) {
      super(gui, contributionName);
      // Each contribution owns one toolkit contribution that mirrors buttons_.
      this.JcContribution_ = new JcToolbarContribution();
      listener_ = new FulSfcActionListener(gui.getScriptControl());
   }

   /**
    * @return The toolbar contribution to be added to the PFUI. Illegal
    * to call this unless this is really a Java -based GUI.
    */
   public JcToolbarContribution getJCToolbarContribution(){
      return this.JcContribution_;
   }

  /**
    * Gets the factory required to build the necessary components.
    * @return The factory.
    */
   protected ISfcFactory getSfcFactory(){
      return this.getParentGui().getComponentFactory();
   }

   /**
    * Appends the button to this toolbar contribution.
    * @param button The button to append.
    */
   public boolean addButton(FulSfcToolbarButton button){

      // The button goes into buttons_ first and its toolkit item second. The button must be a
      // FulSfcToolbarButtonJava, or the cast throws.
      boolean addButton = super.addButton(button);
      if(addButton == true){
         JcToolbarItemInfo itemInfo = ((FulSfcToolbarButtonJava)button).getJcItemInfo();
         if(itemInfo != null){
            this.JcContribution_.add(itemInfo);
         }
      }
      return addButton;
   }

   /**
    * Removes the given button from this toolbar contribution.
    * @param button The button to remove.
    */
   public boolean removeButton(FulSfcToolbarButton button){

      // The cast comes before any removal, so a non-Java button throws before either list changes.
      FulSfcToolbarButtonJava jcButton = (FulSfcToolbarButtonJava)button;
      boolean removeButton = super.removeButton(button);

      if(removeButton == true){
         // The toolkit item is removed only when the button was actually in buttons_.
         this.JcContribution_.remove(jcButton.getJcItemInfo());
      }

      return removeButton;
   }


   /**
    * Inserts a new button into the toolbar at the specified location.
    * @param newButton The button to insert.
    * @param index The location at which to place the button.
    * @return True if the operation was performed successfully.
    */
   public boolean insertButton(FulSfcToolbarButton newButton, int index){
      boolean insertButton = false;

      JcToolbarItemInfo newItemInfo = null;

      if(newButton != null){
         newItemInfo = ((FulSfcToolbarButtonJava)newButton).getJcItemInfo();
      }

      // A button without item info is not inserted, and false is returned.
      if(newItemInfo != null){

         // Insertion reuses addButton, then moves both entries. The button is removed from the end
         // of buttons_ and re-inserted at the clamped index. This relies on addButton having
         // appended its item as the last toolkit item.
         if(this.addButton(newButton) == true){
            
            insertButton = true;
            //drop the entry appended by addButton before inserting it
            super.removeButton(newButton);
            super.insertButton(newButton, index);
            
            Vector jcItems = this.JcContribution_.getItems();
            
            //delete the last added item
            jcItems.removeElementAt(jcItems.size() - 1);
                        
            //re-insert the item
            if(index < 0){ 
               // Same clamping as the base insertButton, so both lists get the same position.
               index = 0;
            }
            if(index > jcItems.size()){
               index = jcItems.size(); 
            }
            jcItems.add(index, newItemInfo);
            // The toolkit contribution is given the edited list and a change event, so the toolbar
            // shows the new order.
            this.JcContribution_.setItems(jcItems); 
            this.JcContribution_.propertyChange(new PropertyChangeEvent(this, "Menu or toolbar item changed", null, null)); 
         }
      }         
      return insertButton;
   }
	

   /*
    * The JCToolbarContribution for this toolbar.
    */
   JcToolbarContribution JcContribution_ = null;

   
   /**
    * Fulcrum action listener. 
    */
   FulSfcActionListener listener_ = null;
}
