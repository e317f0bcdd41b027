package com.syrerio.pfdk.ful.scriptfu;

/**
 * A component implementation for the FieldDescriptionArea component, which
 *	reflects FULs to specify the help text for components in their FULs.
 * 
 */

public class FulSfcFieldDescriptionAreaWeb extends FulSfcFieldDescriptionArea {

    // Constructors
    // ------------------------------------------------

    public FulSfcFieldDescriptionAreaWeb(ISfcGui parentGui, String name) {

      // Adds nothing to the base class, so the help image setters here always return false.
      super(parentGui, name);
      
    } // end constructor

} // end class FulSfcFieldDescriptionAreaWeb
