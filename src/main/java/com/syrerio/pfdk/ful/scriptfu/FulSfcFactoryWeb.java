package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilWebComponent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * <P>
 *
 * Web version of ISfcFactory.  Calls are delegated directly to constructors of web ScriptFu classes. 
 * 
 * <P>
 *
 * @see ISfcGui
 */

public class FulSfcFactoryWeb implements ISfcFactory {

  // Constructors
  // ------------------------------------------------
  
  /**
   * Creates a FulSfcFactoryWeb for the specified FulSfcGuiWeb. 
   *
   * @param parentGui The FulSfcGuiWeb that creates the new web component.
   */
  public FulSfcFactoryWeb(ISfcGui parentGui) {
    // The cast limits this factory to a FulSfcGuiWeb parent. Any other ISfcGui fails here with a
    // ClassCastException instead of on first use. Every component built below gets this same GUI
    // as its parent.
    parentGui_ = (FulSfcGuiWeb)parentGui;
  }
  
  // Factory
  // ------------------------------------------------
  
  /**
   * Creates a new FulSfcButton that contains a string label. 
   *
   * @param   name  The name of the component.
   * @param   label The label for this component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcButton makeButton(String name, String label) {
    // Each call builds a fresh component, and nothing is cached, so two calls with the same name
    // give two separate objects. A constructor call never yields null, so methods like this one
    // either return an object or throw. The null return named in the documentation only happens
    // where a method returns null explicitly.
    return new FulSfcButtonWeb(parentGui_, name, label);
  }
  
  /**
   * Creates a new FulSfcListBox.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcListBox makeListBox(String name) {
    // Builds the list box without registering it with the parent GUI. Only tables, trees, context
    // menu contributions and UIL web component values are registered in this factory.
    return new FulSfcListBoxWeb(parentGui_, name);
  }

  /**
   * Creates a new FulSfcCheckBox.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcCheckBox makeCheckBox(String name) {
    return new FulSfcCheckBoxWeb(parentGui_, name);
  }
 
  /**
   * Creates a new FulSfcStaticText.
   *
   * @param   name  The name of the component.
   * @param   text  The text content of this component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcStaticText makeStaticText(String name, String text) {
    return new FulSfcStaticTextWeb(parentGui_, name, text);
  }

  /**
   * Creates a new FulSfcWrappingStaticText.  The text is wrapped automatically if it is too long for the component's containting frame.
   *
   * @param   name  The name of the component.
   * @param   text  The text content of this component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcWrappingStaticText makeWrappingStaticText(String name, String text) {
    // Wrapping is left to the created component; this factory passes the text through unchanged.
    return new FulSfcWrappingStaticTextWeb(parentGui_, name, text);
  }
  
  /**
   * Creates a new FulSfcComboBox. 
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcComboBox makeComboBox(String name) {
    return new FulSfcComboBoxWeb(parentGui_, name);
  }
  
  /**
   * Creates a component based either the specified UIL string or a UIL web component object. 
   *
   * NOTE: The type of object that will be created, either a string presentation or an IUilWebComponent depends upon the chosen content presentation and 
   * the implementation on the Web GUI Toolkit side. 
   *
   * @param   name  The name of the component.
   * @param   value This could be either a string (UIL) or an IUilWebComponent object.
   * @return  A web form component or a null value if it could not be created.
   */
  public FulSfcCustomComponentWeb makeWebComponent(String name, Object value) {
    // Starts as null, so any value that is not accepted below is returned as null.
    FulSfcCustomComponentWeb fulSfcCustomComponent = null;
    
    // Only a String or an IUilWebComponent is accepted. instanceof is false for null, so a null
    // value also falls through and the method returns null.
    if (value instanceof String || value instanceof IUilWebComponent) {
      // Both accepted types go to the same constructor, which receives the value as a plain
      // Object.
      fulSfcCustomComponent = new FulSfcCustomComponentWeb(parentGui_, name, value);

      // A UIL string is not registered. Only an IUilWebComponent value is passed to
      // registerUilWcComponent, and only after the component is fully constructed.
      if (value instanceof IUilWebComponent) {
        parentGui_.registerUilWcComponent(fulSfcCustomComponent);
      }
    }

    return fulSfcCustomComponent;
  }
  
  /**
   * Creates a new FulSfcRadioButton.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcRadioButton makeRadioButton(String name) {
    return new FulSfcRadioButtonWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcTextArea.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcTextArea makeTextArea(String name) {
    return new FulSfcTextAreaWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcCustomComponent. 
   *
   * @param   name   The name of the component.
   * @param   panel  The JComponent object for this component.
   * @return  null (not supported)
   */
  public FulSfcCustomComponent makeJavaComponent(String name, JComponent panel) {
    // This factory never builds a component from a JComponent. It always returns null and ignores
    // the panel, so callers must check the result before using it.
    return null; 
  }
  
  /**
   * Creates a new FulSfcTable. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcTable makeTable(String name) {
    // Registration comes after construction, so the parent GUI always receives a fully built
    // table. Tables, trees and context menu contributions are registered here; most other
    // components are not.
    FulSfcTableWeb fulSfcTable = new FulSfcTableWeb(parentGui_, name);
    parentGui_.registerUilWcComponent(fulSfcTable);
    return fulSfcTable; 
  }
  
  /**
   * Creates a new FulSfcTable for the given frame.
   *
   * @param   name         The name of the component.
   * @param   frameToShow  The frame identifying the view where the table will be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @return  The new component or a null value if it could not be created. 
   */  
  public FulSfcTable makeTableForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // The frame arguments are passed through unchanged, and hideFrames may be the caller's own
    // array. The table is registered just like the one from makeTable.
    FulSfcTableWeb fulSfcTable = new FulSfcTableWeb(parentGui_, name, frameToShow, hideFrames);
    parentGui_.registerUilWcComponent(fulSfcTable);
    return fulSfcTable; 
  }
  
   /**
    * Creates a new FulSfcTable with selection enabled. When an entry in the table is selected, the selection will be highlighted. 
    *
    * @param   name   The name of the component.
    * @return  The new component or a null value if it could not be created. 
    */
  public FulSfcTable makeSelectionTable(String name) {  
    // A selection table from this factory is exactly what makeTable returns, registration
    // included. No separate selection class is used.
    return makeTable(name);
  }
  
  /**
    * Creates a new FulSfcTable for the given frame with selection enabled. When an entry in the table is selected, the selection will be highlighted. 
    *
    * @param   name         The name of the component.
    * @param   frameToShow  The frame identifying the view where the table will be displayed.
    * @param   hideFrames   The array of extra frames that you want to hide for the given view.
    * @return  The new component or a null value if it could not be created. 
    */ 
  
   public FulSfcTable makeSelectionTableForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) { 
    // Returns the same object makeTableForFrame builds, with the same frame arguments and
    // registration.
    return makeTableForFrame(name, frameToShow, hideFrames);
  }
   
  /**
    * Creates a new FulSfcTable with no selection enabled. When an entry in the table is selected, the selection will not be highlighted. 
    *
    * @param   name   The name of the component.
    * @return  The new component or a null value if it could not be created. 
    */
  public FulSfcTable makeNoSelectionTable(String name) {
    // Unlike makeTable, this uses FulSfcNoSelectionTableWeb. It is registered with the parent GUI
    // in the same way.
    FulSfcNoSelectionTableWeb fulSfcTable = new FulSfcNoSelectionTableWeb(parentGui_, name);
    parentGui_.registerUilWcComponent(fulSfcTable);
    return fulSfcTable; 
  }
  
  /**
    * Creates a new FulSfcTable for the given frame with no selection enabled. When an entry in the table is selected, the selection will not be highlighted. 
    *
    * @param   name         The name of the component.
    * @param   frameToShow  The frame identifying the view where the table will be displayed.
    * @param   hideFrames   The array of extra frames that you want to hide for the given view.
    * @return  The new component or a null value if it could not be created. 
    */  
  public FulSfcTable makeNoSelectionTableForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // The frame-specific form of makeNoSelectionTable. It registers its result the same way.
    FulSfcNoSelectionTableWeb fulSfcTable = new FulSfcNoSelectionTableWeb(parentGui_, name, frameToShow, hideFrames);
    parentGui_.registerUilWcComponent(fulSfcTable);
    return fulSfcTable; 
  }
  
  /**
   * Creates a new FulSfcTextField which can be used to enter secure information. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcTextField makePasswordField(String name) {
    // The password field is declared as an ordinary FulSfcTextField, so callers see no separate
    // type.
    return new FulSfcPasswordFieldWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcTextField. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcTextField makeTextField(String name) {
    return new FulSfcTextFieldWeb(parentGui_, name);
  } 

  /**
   * Creates a new FulSfcBorderLayout. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcBorderLayout makeBorderLayout(String name) {
    return new FulSfcBorderLayoutWeb(parentGui_, name);
  }
  
  /**
   * Creates a new vertical FulSfcBoxLayout. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcBoxLayout makeVBoxLayout(String name) {
    return new FulSfcVBoxLayoutWeb(parentGui_, name);
  }
  
  /**
   * Creates a new horizontal FulSfcBoxLayout. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcBoxLayout makeHBoxLayout(String name) {
    return new FulSfcHBoxLayoutWeb(parentGui_, name);
  }
  
   /**
   * Creates a new FulSfcGridLayout. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcGridLayout makeGridLayout(String name) {
    return new FulSfcGridLayoutWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcButtonLayout. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcButtonLayout makeButtonLayout(String name) {
    return new FulSfcButtonLayoutWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcFieldDescriptionArea.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcFieldDescriptionArea makeFieldDescriptionArea(String name) {
    return new FulSfcFieldDescriptionAreaWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcToolbarContribution. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcToolbarContribution makeToolbarContribution(String name) {
    return new FulSfcToolbarContributionWeb(parentGui_, name);
  }
  
  /**
   * Creates a FulSfcToolbarButton. 
   *
   * @param   name            The name of the component.
   * @param   icon            The icon that will be used for this toolbar button.
   * @param   tooltipHint     The tool tip information that will described the function of this button in more detail. 
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcToolbarButton makeToolbarButton(String name, Icon icon, String tooltipHint) {
    // The Swing Icon is handed to the web button as it is; this factory does no conversion.
    return new FulSfcToolbarButtonWeb(parentGui_, name, icon, tooltipHint);
  }
  
  /**
   * Creates a new FulSfcMenuContribution. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcMenuContribution makeMenuContribution(String name) {
    // Menu contributions are not registered with the parent GUI, unlike context menu
    // contributions.
    return new FulSfcMenuContributionWeb(parentGui_, name);
  }

  /**
   * Creates a new FulSfcMenuContribution for the given frame.
   *
   * @param   name         The name of the component.
   * @param   frameToShow  The frame identifying the view where the menu should be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcMenuContribution makeMenuContributionForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // The frame arguments go straight to the constructor. Unlike the context menu variant, nothing
    // is registered.
    return new FulSfcMenuContributionWeb(parentGui_, name, frameToShow, hideFrames);
  }
  
  /**
   * Creates a new FulSfcMenu. 
   *
   * @param   name         The name of the component.
   * @param   parent       The parent of the menu. This can be a menu or a menu contribution.
   * @param   frameToShow  The frame identifying the view where the table will be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @return  The new component or a null value if it could not be created. 
   */  
  public FulSfcMenu makeMenu(String name, ISfcMenuParent parent, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // Unlike the other methods here, makeMenu also passes this factory to the new component,
    // together with the parent menu or contribution.
    return new FulSfcMenuWeb(parentGui_, name, parent, this, frameToShow, hideFrames);
  }

  /**
   * Creates a new FulSfcMenuItem with the specified tool tip hint label.
   *
   * @param  name         The name of the component.
   * @param  label        The label for the new menu item.
   * @param  parent       The parent of the menu. This can be a menu or a menu contribution.
   * @param  frameToShow  The frame identifying the view where the table will be displayed.
   * @param  hideFrames   The array of extra frames that you want to hide for the given view.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcMenuItem makeMenuItem(String name, String label, ISfcMenuParent parent, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // The menu item gets its parent but not this factory. It is not registered.
    return new FulSfcMenuItemWeb(parentGui_, name, label, parent, frameToShow, hideFrames);
  }
  
  /**
   * Creates a new FulSfcStatusIndicator. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */

  public FulSfcStatusIndicator makeStatusIndicator(String name) {
    return new FulSfcStatusIndicatorWeb(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcContextMenuContribution. 
   *
   * @param   name   The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcContextMenuContribution makeContextMenuContribution(String name) {
    // Context menu contributions are registered right after construction, like tables and trees.
    FulSfcContextMenuContributionWeb fulSfcContextMenuContribution = new FulSfcContextMenuContributionWeb(parentGui_, name); 
    parentGui_.registerUilWcComponent(fulSfcContextMenuContribution);
    return fulSfcContextMenuContribution;
  }
  
  /**
   * Creates a new FulSfcContextMenuContribution on the given frame. 
   *
   * @param   name         The name of the component.
   * @param   frameToShow  The frame identifying the view where the table will be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @return  The new component or a null value if it could not be created. 
   */  
  public FulSfcContextMenuContribution makeContextMenuContributionForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames) {
    // The frame-specific variant registers its result in the same way.
    FulSfcContextMenuContributionWeb fulSfcContextMenuContribution = new FulSfcContextMenuContributionWeb(parentGui_, name, frameToShow, hideFrames); 
    parentGui_.registerUilWcComponent(fulSfcContextMenuContribution);
    return fulSfcContextMenuContribution;
  }
  
  /**
   * Creates a new FulSfcRadioButtonGroup.
   *
   * @param   name  The name of the component.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcRadioButtonGroup makeRadioButtonGroup(String name) {
    // This returns the FulSfcRadioButtonGroup class itself rather than a web subclass. The group
    // still gets the web GUI as its parent.
    return new FulSfcRadioButtonGroup(parentGui_, name);
  }
  
  /**
   * Creates a new FulSfcImage. 
   *
   * @param   name   The name of the component.
   * @param   source The actual image for this component. The image can exist in a variety of supported formats. 
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcImage makeImage(String name, String source) {
    return new FulSfcImageWeb(parentGui_, name, source);
  }

  /**
   * Creates a new FulSfcImage from the given ImageIcon. 
   *
   * @param   name   The name of the component.
   * @param   image  The ImageIcon that contains the image data.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcImage makeImageFromIcon(String name, ImageIcon image) {
    // The ImageIcon overload goes to a different FulSfcImageWeb constructor than the one that
    // takes a source string.
    return new FulSfcImageWeb(parentGui_, name, image);
  }
  
  /**
   * Creates a new FulSfcAnchor. 
   *
   * @param   name   The name of the component.
   * @param   link   The destination link for the anchor.
   * @param   text   The text that will be displayed for this anchor.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcAnchor makeAnchor(String name, String link, String text) {
    return new FulSfcAnchorWeb(parentGui_, name, link, text);
  }

  /**
   * Creates a new FulSfcAnchor for the given frame. 
   *
   * @param   name         The name of the component.
   * @param   frameToShow  The frame identifying the view where the table will be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @param   link         The destination link for the anchor.
   * @param   text         The text that will be displayed for this anchor.
   * @return  The new component or a null value if it could not be created. 
   */
  public FulSfcAnchor makeAnchorForFrame(String name, FulSfcFrame frameToShow, FulSfcFrame[] hideFrames, String link, String text) {
    return new FulSfcAnchorWeb(parentGui_, name, frameToShow, hideFrames, link, text);
  }

  /**
   * Creates an un-initialized instance of FulColumnFormatTableModel. This object can be initialized to contain the table structure of a target table. 
   *
   * @return The new component or a null value if it could not be created. 
   */
  public FulColumnFormatTableModel makeDefaultTableColumnModel() {
    // This is the only object here that is built without the parent GUI. It starts uninitialized,
    // and the caller must fill in the table structure.
    return new FulColumnFormatTableModelWeb();
  }
  
  /**
   * Creates a new FulSfcTree. 
   *
   * @param name   The name of the component.
   * @return The new component or a null value if it could not be created. 
   */
  public FulSfcTree makeTree(String name) {
    // Trees are registered with the parent GUI right after construction.
    FulSfcTreeWeb fulSfcTree = new FulSfcTreeWeb(parentGui_, name);
    parentGui_.registerUilWcComponent(fulSfcTree);
    return fulSfcTree;
  }

  /**
   * Creates a new FulSfcTree. 
   *
   * @param   name         The name of the component.
   * @param   frame        The frame identifying the view where the tree will be displayed.
   * @param   hideFrames   The array of extra frames that you want to hide for the given view.
   * @param   contributingFrames  The array of frames that will contribute tree members.
   * @return The new component or a null value if it could not be created. 
   */  public FulSfcTree makeTreeForFrame(String name, FulSfcFrame frame,
      FulSfcFrame[] hideFrames, FulSfcFrame[] contributingFrames) {
	// contributingFrames is passed through unchanged alongside the frame and hideFrames. The tree
	// is registered afterwards.
	FulSfcTreeWeb fulSfcTree = new FulSfcTreeWeb(parentGui_, name, frame,
												 hideFrames, contributingFrames);
	parentGui_.registerUilWcComponent(fulSfcTree);
	return fulSfcTree;
  }

  /**
   * Creates a new FulSfcPropertyNotebook. 
   *
   * @param name   The name of the component.
   * @return The new component or a null value if it could not be created. 
   */
  public FulSfcPropertyNotebook makePropertyNotebook(String name) {
    return new FulSfcPropertyNotebookWeb(parentGui_, name);
  }

  /**
   * Creates a new FulSfcFramesGUI. The FulSfcFramesGUI wraps a JFrameSet and
   * associated graphical content and provides a convenient interface for adding
   * a frameset to your GUI.  This class simplifies access to the FrameSet
   * widget on the web client.
   * 
   * @param name  The fully qualified name of the component.  Cannot be null.
   * @return  The new component, or null if the object cannot be created.
   */
  public FulSfcFramesGUI makeFramesGUI(String name) {
    // The name must not be null, as the documentation above states; it is passed on without a
    // check.
    return new FulSfcFramesGUIWeb(parentGui_, name);
  }

  /**
   * Creates a new FulSfcFrame. 
   *
   * @param name   The name of the component.
   * @return The new component or a null value if it could not be created. 
   */
  public FulSfcFrame makeFrame(String name) {
    return new FulSfcFrameWeb(parentGui_, name);
  }

  /**
   * Creates a new FulSfcFrameset. 
   *
   * @param name   The name of the component.
   * @return The new component or a null value if it could not be created. 
   */
  public FulSfcFrameset makeFrameset(String name) {
    return new FulSfcFramesetWeb(parentGui_, name);
  }

  
    
  /**
   * Creates a new FulSfcEmbeddedFu.  This object enables other FUs to be
   * embedded within the GUI of the parent FU.
   *
   * @param name  The name of the component.
   * @return  The new component or null if the object cannot be created.
   */
  public FulSfcEmbeddedFu makeEmbeddedFu(String name)  
  {
      // The embedded FU gets the same web GUI as its parent and is not registered.
      return new FulSfcEmbeddedFuWeb(parentGui_, name);
  }

  
  // Data
  // ------------------------------------------------
  
  private FulSfcGuiWeb parentGui_ = null;

} // end FulSfcFactoryWeb
