package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlUtilities;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Java version part of the FulSfcFieldDescriptionArea extended component.
 * FULs specify the help text for field descriptions in their Screen Definitions
 * (SD).  FULs can also specify the help text associated with specific components,
 * overriding the help text defined at the field level in the SD.
 * 
 */

public class FulSfcFieldDescriptionAreaJava extends FulSfcFieldDescriptionArea {

    // Constructors
    // ------------------------------------------------

    public FulSfcFieldDescriptionAreaJava(ISfcGui parentGui, String name) {

      // The superclass must be constructed first. The resource lookup below reads the GUI's
      // internationalization preferences.
      super(parentGui, name);

      // Before provisioning the field description area, this method
      // sets up various values used in cases where the developer has
      // not supplied overriding values.
      
      ResourceBundle resources =
        IntlUtilities.getBundle(
          parentGui.getIntlPreferences(),
          "com.syrerio.pfdk.uil.help.Resources.UilHelpResources"
          );
          
      // If no bundle is found, all defaults stay null, and the help data is later built without an
      // image.
      if ( resources != null ) {
      
        // ResourceBundle.getString throws MissingResourceException when a key is absent, so all
        // three keys must exist in the bundle.
        defaultFDAIcon_ = 
          IntlUtilities.getImageIcon( 
                resources.getString("FDA_DEFAULT_ICON")
                );
                
        defaultFDATitle_ = resources.getString("FDA_DEFAULT_TITLE");
        defaultFDAText_  = resources.getString("FDA_DEFAULT_TEXT");
      }
      
      // The default icon is only the starting value. A successful setHelpImage or setHelpImageURL
      // replaces it.
      helpImage_ = defaultFDAIcon_;
      
      } // end constructor

    // Public
    // ------------------------------------------------
    
    /**
     * Sets the help text data for a particular component in the FrameSet.
     * 
     * @param component   The component in the FrameSet to which the help 
     * text will correspond.
     * @param title       The title for the help text.
     * @param text        The help text to display when the component is selected.
     */
    public void addComponentLevelHelpItem( Component component, String title, String text ){
      
      // Calls made after lock() are ignored without any error.
      if ( !locked_ ) {
        getComponentLevelHelpData().addComponentLevelHelpItem( component, title, text );
      }
    }
    
    /**
     * Get the screen component level help data set for this field description area.
     * 
     * @return The screen component level help data.
     */
    public UilComponentLevelHelpData getComponentLevelHelpData() {
    
      // The help data is created on first request and takes whatever helpImage_ holds at that
      // moment. loadHelpImage rebuilds it when the image changes later.
      if (helpData_ == null) {
        
        if (helpImage_ == null) {
          helpData_ = new UilComponentLevelHelpData();
        } else {
          helpData_ = new UilComponentLevelHelpData(helpImage_);
        }
      }
      
      return helpData_;
    }
    
    /**
     * Sets the image to be used in the Field Description area in the Java GUI.  This method
     * expects the full name of a file (e.g., "/myDir/myImage.gif").
     * 
     * @param imagePath  A path to an ImageIcon file.
     * @returns Returns a status boolean.
     */    
    public boolean setHelpImage( String imagePath ){ 
      boolean success = false;

      if ( !locked_ ) {
        
        // Returns false when the area is locked or when no icon could be loaded from the path.
        success = loadHelpImage( IntlUtilities.getImageIcon( imagePath, false ) );    
      }

      return success; 
    }

    
    /**
     * Sets the image to be used in the Field Description area in the Java GUI.  This method
     * expects a fully qualified URL name  (e.g., "file://myDisk/myDir/myImage.gif").
     * 
     * @param imageUrl  A URL to an ImageIcon file.
     * @returns Returns a status boolean.
     */    
    public boolean setHelpImageURL( String imageUrl ) throws MalformedURLException
    { 
      boolean success = false;
      
      // The URL is parsed before the lock check, so a malformed string throws
      // MalformedURLException even when the area is locked.
      URL url = new URL( imageUrl );
      
      if ( !locked_ ) {
        
        success = loadHelpImage( IntlUtilities.getImageIcon( url, false ) );    
      }

      // Return the status flag.
      
      return success; 
    }
    
    
    /**
     * Loads the help image data, used for all field help in this screen.
     * 
     * @param helpImage The help image data to set.
     */
    private boolean loadHelpImage( ImageIcon helpImage ) {
      
      boolean success = false;
      
      // A null icon leaves both the image and any existing help data untouched and reports
      // failure.
      if ( helpImage != null ) {
        
        // Set the new help image.
      
        helpImage_ = helpImage;
        success = true;

        if ( helpData_ != null ) {
        
          // If there was already help data set, we obviously need
          // to reapply all the component level help text that
          // was applied with the old help image to the new help data.
          
          UilComponentLevelHelpData oldHelpData = helpData_;
          // Clearing the field makes getComponentLevelHelpData build a new instance with the new
          // image instead of returning the old one.
          helpData_ = null;
          helpData_ = getComponentLevelHelpData();
          
          Component[] componentLevelHelpComponents = 
            oldHelpData.getComponentLevelHelpComponents();
            
          // When the old data has no components, the new help data simply starts empty.
          if ( componentLevelHelpComponents != null ) {
            
            for ( int componentLevelHelpIndex = 0;
                  componentLevelHelpIndex < componentLevelHelpComponents.length;
                  componentLevelHelpIndex++ ) {
              
              UilComponentLevelHelpItem uilComponentLevelHelpItem =
                oldHelpData.getComponentLevelHelpItem( componentLevelHelpComponents[componentLevelHelpIndex] );

              // Only items the old data still returns are copied. They are added in the order
              // given by getComponentLevelHelpComponents.
              if ( uilComponentLevelHelpItem != null ) {
                
                helpData_.addComponentLevelHelpItem( componentLevelHelpComponents[componentLevelHelpIndex],
                                                     uilComponentLevelHelpItem );
              }
            }
          }
        }
        
      }
      
      return success;
    }
    
    
    
    /**
     * Locks the help data for this field description area, so that no additional
     * component data can be added, nor can the image be changed.
     */
    public void lock() {
      // Nothing in this class clears the flag, so locking is permanent for the object.
      locked_ = true;
    }
    

    // Data
    // ------------------------------------------------

    private boolean                    locked_          = false;
    private UilComponentLevelHelpData  helpData_        = null;
    private ImageIcon                  helpImage_       = null;
    private ImageIcon                  defaultFDAIcon_  = null;
    private String                     defaultFDATitle_ = null;
    private String                     defaultFDAText_  = null;
	  
	} // end class FulSfcFieldDescriptionAreaJava
