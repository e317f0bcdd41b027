package com.syrerio.pfdk.ful.scriptfu;

import java.net.MalformedURLException;

/**
 * The FulSfcFieldDescriptionArea is an interface between the Scriptfu and
 * JScriptfu framework for creating FieldDescriptionAreas in SDs.  For the Java
 * GUI toolkit subclass, the FulSfcFieldDescriptionArea object distributes to the
 * FulUilFieldDescriptionArea object.  For the Web GUI toolkit subclass, the
 * FulSfcFieldDescriptionArea object is ignored.
 * 
 */

public class FulSfcFieldDescriptionArea extends FulSfcComponent {

    // Constructors
    // ------------------------------------------------

    public FulSfcFieldDescriptionArea(ISfcGui parentGui, String name) {

      // These defaults do nothing: both image setters return false and no displayable component is
      // reported. A subclass that does not override them never shows an image.
      super(parentGui, name);

    } // end constructor

    
    // Public
    // ------------------------------------------------
   
    /**
     * Sets the image to be used in the Field Description area.  This method expects
     * the full name of a file (e.g., "/myDir/myImage.gif").
     * 
     * @param imagePath  A path to an ImageIcon file.
     * @returns Returns a status boolean.
     */    
    public boolean setHelpImage( String imagePath ){ return false; }


    /**
     * Sets the image to be used in the Field Description area.  This method expects
     * a fully qualified URL name  (e.g., "file://myDisk/myDir/myImage.gif").
     * 
     * @param imageUrl  A URL to an ImageIcon file.
     * @returns Returns a status boolean.
     */    
    public boolean setHelpImageURL( String imageUrl ) throws MalformedURLException { return false; }

  /**
   * Returns false, so the area counts as having nothing to display unless a subclass overrides
   * this.
   */
  protected boolean hasDisplayableComponent(){ return false; }
    
} // end class FulSfcFieldDescriptionArea
