package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Class FulSfcFactoryJava
 *
 * This class makes the Java implementations of the SFC components
 * for its GUI.
 *
 */


public class FulSfcFactoryJava implements ISfcFactory {
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

   /**
    * Every component this factory makes receives this same GUI. The value is stored without a null
    * check.
    */
   public FulSfcFactoryJava(ISfcGui parentGui) {
      // The GUI that the components made here belong to.
      parentGui_ = parentGui;
   }

   /**
    * Constructs a FulSfcButton with the name and label specified.
    * @param name the name that the button wants
    * @param label the label that the button should have
    * @return the constructed button
    */
   public FulSfcButton makeButton(String name, String label) {
      // Each make method builds a new object on every call. Nothing is cached, and no argument is
      // checked here, so nulls reach the component constructors. The null screening in
      // FulSfcFactoryHelper applies only to calls that go through it.
      return new FulSfcButtonJava(parentGui_, name, label);
   }

   /**
    * Constructs a FulSfcListBox with the name specified.
    * @param name the name that the list box wants
    * @return the constructed list box
    */
   public FulSfcListBox makeListBox(String name) {
      return new FulSfcListBoxJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcCheckBox with the name specified.
    * @param name the name that the check box wants
    * @return the constructed check box
    */
   public FulSfcCheckBox makeCheckBox(String name) {
      return new FulSfcCheckBoxJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcStaticText with the name and label specified.
    * @param name the name that the static text wants
    * @param label the label that the static text should have
    * @return the constructed static text
    */
   public FulSfcStaticText makeStaticText(String name, String label) {
      return new FulSfcStaticTextJava(parentGui_, name, label);
   }

   /**
    * Constructs a FulSfcWrappingStaticText with the name and label specified.
    * @param name the name that the static text wants
    * @param label the label that the static text should have
    * @return the constructed wrapping static text
    */
   public FulSfcWrappingStaticText makeWrappingStaticText(String name,
                                                          String label) {
      return new FulSfcWrappingStaticTextJava(parentGui_, name, label);
   }

   /**
    * Constructs a FulSfcComboBox with the name specified.
    * @param name the name that the combo box wants
    * @return the constructed combo box
    */
   public FulSfcComboBox makeComboBox(String name) {
      return new FulSfcComboBoxJava(parentGui_, name);
   }

    /**
    * Web components are not made by this factory; always returns null.
    */
    public FulSfcCustomComponentWeb makeWebComponent(String name, Object web_comp) {
        // Callers going through FulSfcFactoryHelper therefore also get null, even when both
        // arguments are non-null.
        return null;
    }
    
   /**
    * Constructs a FulSfcRadioButton with the name specified.
    * @param name the name that the radio button wants
    * @return the constructed radio button
    */
   public FulSfcRadioButton makeRadioButton(String name) {
      return new FulSfcRadioButtonJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcTextArea with the name specified.
    * @param name the name that the text area wants
    * @return the constructed text area
    */
   public FulSfcTextArea makeTextArea(String name) {
      return new FulSfcTextAreaJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcCustomComponent with the name and component specified.
    * @param name the name that the custom component wants
    * @param component the Java component that this custom component should be wrapping
    * @return the constructed custom component
    */
   public FulSfcCustomComponent makeJavaComponent(String name, JComponent component) {
      return new FulSfcCustomComponentJava(parentGui_, name, component);
   }

   /**
    * Constructs a FulSfcTable with the name specified.
    * @param name the name that the table wants
    * @return the constructed table
    */
   public FulSfcTable makeTable(String name) {
      return new FulSfcTableJava(parentGui_, name);
   }

    /**
     * The frame and frame list are ignored, and the result is the same as makeTable(frame_name).
     * frame_name therefore becomes the table's own name.
     */
    public FulSfcTable makeTableForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames) {
        return makeTable(frame_name);
    }
    
   /**
    * Constructs a selection FulSfcTable with the name specified.
    * @param name the name that the table wants
    * @return the constructed table
    */
   public FulSfcTable makeSelectionTable(String name) {
      return new FulSfcSelectionTableJava(parentGui_, name);
   }

    /**
     * The frame arguments are ignored, and the result is the same as
     * makeSelectionTable(frame_name).
     */
    public FulSfcTable makeSelectionTableForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames) {
        return makeSelectionTable(frame_name);
    }

   /**
    * Constructs a no-selection FulSfcTable with the name specified.
    * @param name the name that the table wants
    * @return the constructed table
    */
    public FulSfcTable makeNoSelectionTable(String name) {
      return new FulSfcNoSelectionTableJava(parentGui_, name);
    }

    /**
     * The frame arguments are ignored, and the result is the same as
     * makeNoSelectionTable(frame_name).
     */
    public FulSfcTable makeNoSelectionTableForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames) {
        return makeNoSelectionTable(frame_name);
    }

   /**
    * Constructs a FulSfcTextField with the name specified. Displays the field as
    * being a password field.
    * @param name the name that the text field wants
    * @return the constructed password field
    */
   public FulSfcTextField makePasswordField(String name) {
      return new FulSfcPasswordFieldJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcTextField with the name specified. Displays the field as
    * regular text.
    * @param name the name that the text field wants
    * @return the constructed text field
    */
   public FulSfcTextField makeTextField(String name) {
      return new FulSfcTextFieldJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcBorderLayout with the name specified.
    * @param name the name that the border layout wants
    * @return the constructed border layout
    */
   public FulSfcBorderLayout makeBorderLayout(String name) {
      return new FulSfcBorderLayoutJava(parentGui_, name);
   }

   /**
    * Constructs a vertical FulSfcBoxLayout with the name specified.
    * @param name the name that the VBox layout wants
    * @return the constructed VBox layout
    */
   public FulSfcBoxLayout makeVBoxLayout(String name) {
      return new FulSfcVBoxLayoutJava(parentGui_, name);
   }

   /**
    * Constructs a horizontal FulSfcBoxLayout with the name specified.
    * @param name the name that the HBox layout wants
    * @return the constructed HBox layout
    */
   public FulSfcBoxLayout makeHBoxLayout(String name) {
      return new FulSfcHBoxLayoutJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcGridLayout with the name specified.
    * @param name the name that the grid layout wants
    * @return the constructed grid layout
    */
   public FulSfcGridLayout makeGridLayout(String name) {
      return new FulSfcGridLayoutJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcButtonLayout with the name specified.
    * @param name the name that the button layout wants
    * @return the constructed button layout
    */
   public FulSfcButtonLayout makeButtonLayout(String name) {
      return new FulSfcButtonLayoutJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcFieldDescriptionArea with the name specified.
    * @param name the name that the field description area wants
    * @return the constructed field description area
    */
   public FulSfcFieldDescriptionArea makeFieldDescriptionArea(String name) {
      return new FulSfcFieldDescriptionAreaJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcToolbarContribution with the name specified.
    * @param name the name that the toolbar contribution wants
    * @return the constructed toolbar contribution
    */
   public FulSfcToolbarContribution makeToolbarContribution(String name) {
      return new FulSfcToolbarContributionJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcToolbarButton with the name and label specified.
    * @param name the name that the toolbar button wants
    * @param icon the icon this button should look like
    * @param label the label of the toolbar button
    * @return the constructed toolbar button
    */
   public FulSfcToolbarButton makeToolbarButton(String name, Icon icon, String label) {
      return new FulSfcToolbarButtonJava(parentGui_, name, icon, label);
   }

   /**
    * Constructs a FulSfcMenuContribution with the name specified.
    * @param name the name that the menu contribution wants
    * @return the constructed menu contribution
    */
   public FulSfcMenuContribution makeMenuContribution(String name) {
      return new FulSfcMenuContributionJava(parentGui_, name);
   }

   /**
    * The frame arguments are ignored, and the result is the same as
    * makeMenuContribution(frame_name).
    */
   public FulSfcMenuContribution makeMenuContributionForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames) {
        return makeMenuContribution(frame_name);
    }

   /**
    * Constructs a FulSfcMenu with the name specified. The frame parameters
    * are not used.
    * @param name the name that the menu wants
    * @param parent the parent object for this menu
    * @return the constructed menu
    */
   public FulSfcMenu makeMenu(String name, ISfcMenuParent parent,
                   FulSfcFrame frame, FulSfcFrame[] allFrames) {
      // The menu is given this factory as well as the GUI and parent. The frame and allFrames
      // arguments are dropped.
      return new FulSfcMenuJava(parentGui_, name, parent, this);
   }

   /**
    * Constructs a FulSfcMenuItem with the name and label specified. The frame
    * parameters are not used.
    * @param name the name that the menu item wants
    * @param label the label that the menu item should have
    * @param parent the parent object for this menu item
    * @return the constructed menu item
    */
   public FulSfcMenuItem makeMenuItem(String name, String label, ISfcMenuParent parent,
                        FulSfcFrame frame, FulSfcFrame[] allFrames) {
      // The frame arguments are dropped. Unlike makeMenu, the item is not given this factory.
      return new FulSfcMenuItemJava(parentGui_, name, label, parent);
   }

   /**
    * Constructs a FulSfcStatusIndicator with the name specified.
    * @param name the name that the status indicator wants
    * @return the constructed status indicator
    */
   public FulSfcStatusIndicator makeStatusIndicator(String name) {
      return new FulSfcStatusIndicatorJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcContextMenuContribution with the name specified.
    * @param name the name that the context menu contribution wants
    * @return the constructed context menu contribution
    */
   public FulSfcContextMenuContribution makeContextMenuContribution(String name) {
      return new FulSfcContextMenuContributionJava(parentGui_, name);
   }

   /**
    * The frame arguments are ignored, and the result is the same as
    * makeContextMenuContribution(frame_name).
    */
   public FulSfcContextMenuContribution makeContextMenuContributionForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames) {
        return makeContextMenuContribution(frame_name);
    }

   /**
    * Constructs a FulSfcRadioButtonGroup with the name specified.
    * @param name the name that the radio button group wants
    * @return the constructed radio button group
    */
   public FulSfcRadioButtonGroup makeRadioButtonGroup(String name) {
      return new FulSfcRadioButtonGroupJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcImage with the name and resource name specified.
    * @param name the name that the image wants
    * @param resourceName the resource that the image should have
    * @return the constructed image
    */
   public FulSfcImage makeImage(String name, String resourceName) {
      return new FulSfcImageJava(parentGui_, name, resourceName);
   }

   /**
    * Constructs a FulSfcImage with the name and icon specified.
    * @param name the name that the image wants
    * @param icon the icon that the image should have
    * @return the constructed image
    */
   public FulSfcImage makeImageFromIcon(String name, ImageIcon icon) {
      // This builds the same FulSfcImageJava class as makeImage. The ImageIcon overload of the
      // constructor is chosen instead of the resource-name one.
      return new FulSfcImageJava(parentGui_, name, icon);
   }

   /**
    * Constructs a FulSfcAnchor with the name, label and url specified.
    * @param name the name that the anchor wants
    * @param label the label that the anchor should have
    * @param url the url that the anchor should have
    * @return the constructed anchor
    */
   public FulSfcAnchor makeAnchor(String name, String label, String url) {
      return new FulSfcAnchorJava(parentGui_, name, label, url);
   }

   /**
    * Only the frame arguments are ignored. frame_label and absolute_url_string become the anchor's
    * label and url. A null sfc_frame is accepted here, although FulSfcFactoryHelper returns null
    * for one before calling.
    */
   public FulSfcAnchor makeAnchorForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames,
                    String frame_label,
                    String absolute_url_string) {
        return makeAnchor(frame_name, frame_label, absolute_url_string);
    }

   /**
    * Constructs a FulColumnFormatTableModel.
    * @return the table column model
    */
   public FulColumnFormatTableModel makeDefaultTableColumnModel() {
      // This is the only product here that is not given parentGui_, so it is built the same way
      // whichever GUI owns this factory.
      return new FulColumnFormatTableModel();
   }

   /**
    * Constructs a FulSfcTree with the name specified.
    * @param name the name that the tree wants
    * @return the constructed tree
    */
   public FulSfcTree makeTree(String name) {
      return new FulSfcTreeJava(parentGui_, name);
   }

    /**
     * Both frame arrays and sfc_frame are ignored, and the result is the same as
     * makeTree(frame_name).
     */
    public FulSfcTree makeTreeForFrame(String frame_name,
                    FulSfcFrame sfc_frame,
                    FulSfcFrame[] frames,
                    FulSfcFrame[] frame_hierarchy) {
        return makeTree(frame_name);
    }

   /**
    * Constructs a FulSfcPropertyNotebook with the name specified.
    * @param name the name that the property notebook wants
    * @return the constructed property notebook
    */
   public FulSfcPropertyNotebook makePropertyNotebook(String name) {
      return new FulSfcPropertyNotebookJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcFramesGUI with the name specified.
    * @param name the name that the frames GUI wants
    * @return the constructed frames GUI
    */
   public FulSfcFramesGUI makeFramesGUI(String name) {
      return new FulSfcFramesGUIJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcFrame with the name specified.
    * @param name the name that the frame wants
    * @return the constructed frame
    */
   public FulSfcFrame makeFrame(String name) {
      return new FulSfcFrameJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcFrameset with the name specified.
    * @param name the name that the frameset wants
    * @return the constructed frameset
    */
   public FulSfcFrameset makeFrameset(String name) {
      return new FulSfcFramesetJava(parentGui_, name);
   }

   /**
    * Constructs a FulSfcEmbeddedFu with the name specified.
    * @param name the name that the embedded FU wants
    * @return the constructed embedded FU
    */
   public FulSfcEmbeddedFu makeEmbeddedFu(String name) {
      return new FulSfcEmbeddedFuJava(parentGui_, name);
   }

   /**
    * The field initializer runs before the constructor body, so the GUI passed to the constructor
    * is the value that stays. No method here reassigns it.
    */
   private ISfcGui parentGui_ = null;
}
