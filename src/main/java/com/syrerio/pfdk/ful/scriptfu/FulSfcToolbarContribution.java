package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class form the basis for all FUL toolbar contributions.
 */
public abstract class FulSfcToolbarContribution extends FulSfcComponent{
   
  
   /**
    * Creates a new toolbar contribution.
    */
   public FulSfcToolbarContribution(ISfcGui gui, String contributionName) {
      super(gui, contributionName);
      this.buttons_ = new Vector();
   }

   /* (non-Javadoc)
    * @see com.syrerio.pfdk.ful.scriptfu.FulSfcComponent#hasDisplayableComponent()
    */
   protected boolean hasDisplayableComponent() {
      // Contributions never report a displayable component of their own.
      return false;
   }

   /**
    * Create a new toolbar button with the supplied name, image and routine.
    * @param buttonName The button name.
    * @param buttonIcon The button icon.
    * @param routine The script routine to run.
    * @return The button.
    */
   public FulSfcToolbarButton createToolbarButton(String buttonName,
                                                  Icon buttonIcon,
                                                  String routine){
      FulSfcToolbarButton button = null;
      ISfcFactory factory = this.getFactory();
      // Any missing argument, or no factory, gives null rather than a partial button.
      if((factory != null) && (buttonIcon != null)
         && (buttonName != null) && (routine != null) ){
         button = factory.makeToolbarButton(buttonName, buttonIcon, routine);
      }
      return button;
   }


   /**
    * Create a new toolbar button with the supplied name, image path and routine.
    * @return The button.
    */
   public FulSfcToolbarButton createToolbarButton(String buttonName,
                                                  String iconPath,
                                                  String routine){
      FulSfcToolbarButton button = null;
      // If the icon cannot be loaded, the other overload sees a null icon and also returns null.
      if(iconPath != null){
         button = this.createToolbarButton(buttonName,
                                           FulSfcToolbarContribution.loadIcon(iconPath),
                                           routine);
      }
      return button;
   }


   /**
    * Appends the button to this toolbar contribution.
    */
   public boolean addButton(FulSfcToolbarButton button){
      boolean addButton = false;
      if(button != null){
         // Duplicates are not checked; the same button can be appended twice.
         this.buttons_.add(button);
         addButton = true;
      }
      return addButton;
   }

   /* (non-Javadoc)
    * @see com.syrerio.pfdk.ful.scriptfu.FulSfcComponent#add(com.syrerio.pfdk.ful.scriptfu.FulSfcComponent)
    */
   public FulSfcComponent add(FulSfcComponent sfcComp_) {
      FulSfcComponent comp = null;
      // Components other than toolbar buttons are not added, and null is returned.
      if( (sfcComp_ instanceof FulSfcToolbarButton)){
         if(this.addButton((FulSfcToolbarButton)sfcComp_) == true){
            comp = sfcComp_;
         }
      }
      return comp;
   }

   /**
    * Removes the given button from this toolbar contribution.
    * @param button The button to remove.
    */
   public boolean removeButton(FulSfcToolbarButton button){
      // Removes only the first occurrence of the button.
      return this.buttons_.remove(button);
   }

   /**
    * Inserts a new button into the contribution.
    * @param newComp The button to insert.
    * @param index The location at which to place the button.
    * @return The button or null if the button could not be inserted.
    */
   public FulSfcToolbarButton insert(FulSfcToolbarButton newComp, int index){
      FulSfcToolbarButton comp = null;

      if(this.insertButton(newComp, index) == true){
         comp = newComp;
      }
      return comp;
   }


   /**
    * Inserts a new button into the toolbar at the specified location.
    * @param newButton The button to insert.
    * @param index The location at which to place the button.
    * @return True if the operation was performed successfully.
    */
   public boolean insertButton(FulSfcToolbarButton newButton, int index){
      boolean insertButton = false;

      // The index is clamped to 0..size. For example, with 3 buttons, index 10 appends at 3 and
      // index -2 inserts at 0.
      if(index > this.buttons_.size()){
         index = this.buttons_.size();
      }
      if(index < 0){
         index = 0;
      }

      if(newButton != null){
         this.buttons_.add(index, newButton);
         insertButton = true;
      }
      return insertButton;
   }

   /**
    * @return The number of buttons in this contribution.
    */
   public int getButtonCount(){
      return this.buttons_.size();
   }

   /**
    * @param button The button in question.
    * @return The Index of the given button or -1 if not found.
   */
   public int getButtonIndex(FulSfcToolbarButton button){
      return this.buttons_.indexOf(button);
   }

   /**
    * Returns the toolbar button at the specified position.
    * @param index The index of the item in the collection of ToolbarButtons.
    * @return The toolbar button
    */
   public FulSfcToolbarButton getButtonAt(int index) {      
      FulSfcToolbarButton tbb = null;
      // The size check is already implied by index < size. Out-of-range indexes return null
      // instead of throwing.
      if((index > -1) && (index < this.buttons_.size()) && (this.buttons_.size() > 0) ) {
         tbb = (FulSfcToolbarButton)this.buttons_.elementAt(index);
      }      
      return tbb;
   }
  
   /**
    * Remove all buttons from this contribution.
    */
   public void removeAll(){
      // Each removal goes through removeButton, so subclass overrides also drop the toolkit item.
      while(this.getButtonCount() > 0){
         this.removeButton(this.getButtonAt(0));
      }
   }

   /**
    * @param buttonName the name for this button.
    * @return A separator toolbar button.
    */
   public FulSfcToolbarButton createSeparator(String buttonName){
      FulSfcToolbarButton button = null;
      ISfcFactory factory = this.getFactory();
      if((factory != null) && (buttonName != null) ){
         // A separator is a button made with a null icon and routine.
         button = factory.makeToolbarButton(buttonName, null, null);
          button.setSeparator(true);
      }
      return button;
   }
   
   /**
    * @param buttonName the name for this button.
    * @return A short separator toolbar button.
    */
   public FulSfcToolbarButton createShortSeparator(String buttonName){
         FulSfcToolbarButton button = null;
         ISfcFactory factory = this.getFactory();
         if((factory != null) && (buttonName != null) ){
            button = factory.makeToolbarButton(buttonName, null, null);
            button.setShortSeparator(true);
         }
         return button;
   }

  /**
   * @param buttonName the name for the button.
   * @return The found button, this may be null.
   */
   public FulSfcToolbarButton getButton(String buttonName){

      Enumeration buttons = this.buttons_.elements();
      FulSfcToolbarButton button = null;

      // Returns the first button whose name matches. A null buttonName never matches, so null is
      // returned.
      while((button == null) && buttons.hasMoreElements()){
         button = (FulSfcToolbarButton)buttons.nextElement();
         if(button.getName().equals(buttonName) == false){
            button = null;
         }
      }
      return button;
   }

   /**
    * Utility routine to load an icon.
    * @param fileName The path and name of the icon file, or a URL.
    * @return The icon.
    */
   public static ImageIcon loadIcon(String fileName){
      ImageIcon icon = null;
      URL url = null;

      // A string that does not parse as a URL, such as a plain file path, is loaded as a file name
      // instead.
      try{
         url = new URL(fileName);
      }catch (Throwable t){
         url = null;
      }
      if(url == null){
         icon = IntlUtilities.getImageIcon(fileName, true);
      }else{
         icon = IntlUtilities.getImageIcon(url, true);
      }
      return icon;
   }

   /**
    * @return The factory.
    */
   private ISfcFactory getFactory(){
      // The factory is fetched once and cached. A null result is asked for again on the next call.
      if(this.factory_ == null){
         this.factory_ = this.getSfcFactory();
      }
      return this.factory_;

   }

      /**
    * @return The toolbar buttons for this contribution.
    */
   protected Enumeration getButtons(){
      return this.buttons_.elements();
   }

   /**
    * Gets the factory required to build the necessary components.
    * @return The factory.
    */
   protected abstract ISfcFactory getSfcFactory();

   /**
    * Maps a short action name to its predefined menu item key.
    * @return The predefined key, or the given string if it is not known.
    */
   private String getPredefString(String activString) {
      // Matching ignores case. Unknown names pass through unchanged, so a full key such as
      // "CUT_MENU" also works. The argument must be non-null.
      String predefString = activString;

      	   if ( activString.equalsIgnoreCase("cut") )
       	   predefString = "CUT_MENU";
      else if ( activString.equalsIgnoreCase("copy") )
         predefString = "COPY_MENU";
      else if ( activString.equalsIgnoreCase("paste") )
         predefString = "PASTE_MENU";
      else if ( activString.equalsIgnoreCase("delete") )
         predefString = "DELETE_MENU";
      else if ( activString.equalsIgnoreCase("print") )
         predefString = "PRINT_MENU";
      else if ( activString.equalsIgnoreCase("find") )
         predefString = "FIND_MENU";
      else if ( activString.equalsIgnoreCase("selectall") )
         predefString = "SELECT_ALL_MENU";
      else if ( activString.equalsIgnoreCase("refresh") )
         predefString = "REFRESH_MENU";
      else if ( activString.equalsIgnoreCase("stop") )
         predefString = "STOP_MENU";
      else if ( activString.equalsIgnoreCase("zoomin") )
         predefString = "ZOOMIN_MENU";
      else if ( activString.equalsIgnoreCase("zoomout") )
         predefString = "ZOOMOUT_MENU";
      else if ( activString.equalsIgnoreCase("back") )
         predefString = "BACK_MENU";
      else if ( activString.equalsIgnoreCase("forward") )
         predefString = "FORWARD_MENU";
      return predefString;
   } 

   /**
    * Creates a toolbar button from a predefined toolbar item.
    * @param newMenuItemName The name for the new button.
    * @param PredefMenuItemText The short name of the predefined item.
    * @param routine The script routine to run.
    * @return The button, this may be null.
    */
   public FulSfcToolbarButton createPredefinedToolbarButton(String newMenuItemName,
                                        String PredefMenuItemText,
                                       String routine){
      // The result is null when any argument or the factory is missing.
      FulSfcToolbarButton mi = null;
      ISfcFactory factory = this.getFactory();
      if((factory != null) && (PredefMenuItemText != null)
                           && (newMenuItemName != null) && (routine != null)) {
          try {
             // Any exception is reported and the result is null, so no partly set-up button is
             // returned.
             JcToolbarItemInfo jcTbii = JcToolbarItemInfo.getPredefinedToolbarItemInfo(getPredefString(PredefMenuItemText));
    
             mi = factory.makeToolbarButton(newMenuItemName,
                         jcTbii.getIcon(),
                         routine);
               // This copies text, enabled state, tooltip and separator flags from the predefined
               // info and marks the button predefined.
               mi.setPredefinedInfo(jcTbii);
          } catch (Exception e) {
             FulScriptFuLog.logException("com.syrerio.pfdk.ful.scriptfu.FulSfcToolbarContribution",
                   "createPredefinedToolbarButton", 16384L,
                   "Could not create predefined toolbar button " + PredefMenuItemText, null, null, e);
             mi = null;
          }
      }

      return mi;
      }

   /**
    * The associated SFC factory.
    */
   private ISfcFactory factory_ =  null;

   /**
    * The toolbar buttons for this contribution.
    */
   private Vector buttons_ = null;
}
