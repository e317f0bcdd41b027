package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Class FulSfcFactoryHelper
 * 
 * Has a method for each method in ISfcFactory and passes each request on to
 * the component factory of the script control's GUI. Each method checks that
 * the factory exists and that the required parameters are not null, and
 * returns null otherwise.
 * 
 */
public class FulSfcFactoryHelper implements ISfcFactory {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Examplesoft 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    /**
     * The script control whose GUI supplies the factory. It is consulted only until getGui first
     * gets a non-null GUI.
     */
    private FulScriptControl scriptControl_ = null;

    /**
     * No lookup happens here. The GUI and its factory are fetched on the first make call, so a
     * script control that has no GUI when this helper is built is tolerated.
     */
    public FulSfcFactoryHelper(FulScriptControl scriptControl) {
        scriptControl_ = scriptControl;
    }

    /**
     * Caches the script control's GUI once it is non-null. While getScriptGui returns null nothing
     * is cached and every call asks again, so a GUI that appears later is still found. Once a GUI
     * is cached, a later replacement of it on the script control is not seen here.
     */
    private ISfcGui getGui() {
        if (parentGui_ == null)
            parentGui_ = scriptControl_.getScriptGui();
        return parentGui_;
    }

    /**
     * Fetches the GUI's component factory on first use and caches it. A null result, from either
     * no GUI yet or a GUI with no factory, is not cached, so the next call tries again. Once a
     * factory is cached, this helper uses it for the rest of its life, because nothing else
     * assigns factory_.
     */
    protected ISfcFactory getFactory() {
        if (factory_ == null) {
            // The second getGui call returns the value cached by the first, so getScriptGui is
            // asked at most once per call here.
            if (getGui() != null)
                factory_ = getGui().getComponentFactory();
        }
        return factory_;
    }

    /**
     * Constructs a FulSfcButton with the name and label specified.
     * 
     * @param name the name that the button wants
     * @param label the label that the button should have
     * @return the constructed button, null if one of the parameters is missing
     */
    public FulSfcButton makeButton(String name, String label) {
        // Every make method here follows the same order: fetch the factory first, then return null
        // without calling it if the factory or any required argument is null. For this method both
        // name and label are required, so a null label gives null, unlike makeStaticText.
        ISfcFactory factory = getFactory();
        FulSfcButton button = null;
        if (factory != null && name != null && label != null)
            button = factory.makeButton(name, label);
        return button;
    }

    /**
     * Constructs a FulSfcRadioButtonGroup with the name specified.
     * 
     * @param name the name that the radio button group wants
     * @return the constructed radio button group, null if the parameter is
     *         missing
     */
    public FulSfcRadioButtonGroup makeRadioButtonGroup(String name) {
        ISfcFactory factory = getFactory();
        FulSfcRadioButtonGroup radioButtonGroup = null;
        if (factory != null && name != null)
            radioButtonGroup = factory.makeRadioButtonGroup(name);
        return radioButtonGroup;
    }

    /**
     * Constructs a FulSfcCustomComponentWeb with the name and object specified.
     * 
     * @param name the name that the custom component wants
     * @param obj the Web component that this custom component should be
     *          wrapping
     * @return the constructed custom component, null if one of the parameters
     *         is missing
     */

    public FulSfcCustomComponentWeb makeWebComponent(String name, Object obj) {
        ISfcFactory factory = getFactory();
        FulSfcCustomComponentWeb custComponentWeb = null;
        // The wrapped object is required as well as the name. When the GUI's factory is
        // FulSfcFactoryJava, the result is null even with both arguments given, because that
        // factory makes no web components.
        if (factory != null && name != null && obj != null)
            custComponentWeb = factory.makeWebComponent(name, obj);
        return custComponentWeb;
    }

    /**
     * Constructs a FulSfcListBox with the name specified.
     * 
     * @param name the name that the list box wants
     * @return the constructed list box, null if the parameter is missing
     */
    public FulSfcListBox makeListBox(String name) {
        FulSfcListBox list = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            list = factory.makeListBox(name);
        return list;
    }

    /**
     * Constructs a FulSfcRadioButton with the name specified.
     * 
     * @param name the name that the radio button wants
     * @return the constructed radio button, null if the parameter is missing
     */
    public FulSfcRadioButton makeRadioButton(String name) {
        FulSfcRadioButton button = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            button = factory.makeRadioButton(name);
        }
        return button;
    }

    /**
     * Constructs a FulSfcTable with the name specified.
     * 
     * @param name the name that the table wants
     * @return the constructed table, null if the parameter is missing
     */
    public FulSfcTable makeTable(String name) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            table = factory.makeTable(name);
        }
        return table;
    }

    /**
     * Only the factory and the name are checked. frame and allFrames are passed on as given, null
     * included.
     */
    public FulSfcTable makeTableForFrame(String name, FulSfcFrame frame,
            FulSfcFrame[] allFrames) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            table = factory.makeTableForFrame(name, frame, allFrames);
        }
        return table;
    }

    /**
     * Constructs a FulSfcTree with the name specified.
     * 
     * @param name the name that the tree wants
     * @return the constructed tree, null if the parameter is missing
     */
    public FulSfcTree makeTree(String name) {
        FulSfcTree tree = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            tree = factory.makeTree(name);
        }
        return tree;
    }

    /**
     * Only the factory and the name are checked. frame, allFrames and frameHierarchy reach the
     * factory as given, null included.
     */
    public FulSfcTree makeTreeForFrame(String name, FulSfcFrame frame,
            FulSfcFrame[] allFrames, FulSfcFrame[] frameHierarchy) {
        FulSfcTree tree = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            tree = factory.makeTreeForFrame(name, frame, allFrames,
                    frameHierarchy);
        }
        return tree;
    }

    /**
     * Constructs a selection FulSfcTable with the name specified.
     * 
     * @param name the name that the table wants
     * @return the constructed table, null if the parameter is missing
     */
    public FulSfcTable makeSelectionTable(String name) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            table = factory.makeSelectionTable(name);
        }
        return table;
    }

    /**
     * frame and allFrames are not checked and may reach the factory as null.
     */
    public FulSfcTable makeSelectionTableForFrame(String name,
            FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            table = factory.makeSelectionTableForFrame(name, frame, allFrames);
        }
        return table;
    }

    /**
     * Constructs a no-selection FulSfcTable with the name specified.
     * 
     * @param name the name that the table wants
     * @return the constructed table, null if the parameter is missing
     */
    public FulSfcTable makeNoSelectionTable(String name) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            table = factory.makeNoSelectionTable(name);
        }
        return table;
    }

    /**
     * frame and allFrames are not checked and may reach the factory as null.
     */
    public FulSfcTable makeNoSelectionTableForFrame(String name,
            FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcTable table = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            table = factory.makeNoSelectionTableForFrame(name, frame,
                    allFrames);
        return table;
    }

    /**
     * Constructs a FulSfcTextField with the name specified. Displays the field
     * as being a password field.
     * 
     * @param name the name that the text field wants
     * @return the constructed password field, null if the parameter is missing
     */
    public FulSfcTextField makePasswordField(String name) {
        FulSfcTextField field = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            field = factory.makePasswordField(name);
        return field;
    }

    /**
     * Constructs a FulSfcCheckBox with the name specified.
     * 
     * @param name the name that the check box wants
     * @return the constructed check box, null if the parameter is missing
     */
    public FulSfcCheckBox makeCheckBox(String name) {
        FulSfcCheckBox checkBox = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            checkBox = factory.makeCheckBox(name);
        return checkBox;
    }

    /**
     * Constructs a FulSfcStaticText with the name and label specified.
     * 
     * @param name the name that the static text wants
     * @param label the label that the static text should have
     * @return the constructed static text, null if the name is missing
     */
    public FulSfcStaticText makeStaticText(String name, String label) {
        FulSfcStaticText staticText = null;
        ISfcFactory factory = getFactory();
        // The label is not checked, so a null label reaches the factory, while a null name still
        // gives null.
        if (factory != null && name != null)
            staticText = factory.makeStaticText(name, label);
        return staticText;
    }

    /**
     * Constructs a FulSfcWrappingStaticText with the name and label specified.
     * 
     * @param name the name that the static text wants
     * @param label the label that the static text should have
     * @return the constructed wrapping static text, null if the name is
     *         missing
     */
    public FulSfcWrappingStaticText makeWrappingStaticText(String name,
            String label) {
        FulSfcWrappingStaticText staticText = null;
        ISfcFactory factory = getFactory();
        // As in makeStaticText, only the name is required, and a null label is passed through.
        if (factory != null && name != null)
            staticText = factory.makeWrappingStaticText(name, label);
        return staticText;
    }

    /**
     * Constructs a FulSfcComboBox with the name specified.
     * 
     * @param name the name that the combo box wants
     * @return the constructed combo box, null if the parameter is missing
     */
    public FulSfcComboBox makeComboBox(String name) {
        FulSfcComboBox comboBox = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            comboBox = factory.makeComboBox(name);
        return comboBox;
    }

    /**
     * Constructs a FulSfcTextArea with the name specified.
     * 
     * @param name the name that the text area wants
     * @return the constructed text area, null if the parameter is missing
     */
    public FulSfcTextArea makeTextArea(String name) {
        FulSfcTextArea textArea = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            textArea = factory.makeTextArea(name);
        return textArea;
    }

    /**
     * Constructs a FulSfcCustomComponent with the name and component specified.
     * 
     * @param name the name that the custom component wants
     * @param component the Java component that this custom component should be
     *          wrapping
     * @return the constructed custom component, null if one of the parameters
     *         is missing
     */
    public FulSfcCustomComponent makeJavaComponent(String name,
            JComponent component) {
        FulSfcCustomComponent javaComponent = null;
        ISfcFactory factory = getFactory();
        // The wrapped component is required as well as the name. If either is null the factory is
        // not called.
        if (factory != null && name != null && component != null)
            javaComponent = factory.makeJavaComponent(name, component);
        return javaComponent;
    }

    /**
     * Constructs a FulSfcTextField with the name specified. Displays the field
     * as regular text.
     * 
     * @param name the name that the text field wants
     * @return the constructed text field, null if the parameter is missing
     */
    public FulSfcTextField makeTextField(String name) {
        FulSfcTextField field = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            field = factory.makeTextField(name);
        return field;
    }

    /**
     * Constructs a FulSfcButtonLayout with the name specified.
     * 
     * @param name the name that the button layout wants
     * @return the constructed button layout, null if the parameter is missing
     */
    public FulSfcButtonLayout makeButtonLayout(String name) {
        FulSfcButtonLayout buttonLayout = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            buttonLayout = factory.makeButtonLayout(name);
        return buttonLayout;
    }

    /**
     * Constructs a FulSfcBorderLayout with the name specified.
     * 
     * @param name the name that the border layout wants
     * @return the constructed border layout, null if the parameter is missing
     */
    public FulSfcBorderLayout makeBorderLayout(String name) {
        FulSfcBorderLayout layout = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            layout = factory.makeBorderLayout(name);
        }
        return layout;
    }

    /**
     * Constructs a vertical FulSfcBoxLayout with the name specified.
     * 
     * @param name the name that the VBox layout wants
     * @return the constructed VBox layout, null if the parameter is missing
     */
    public FulSfcBoxLayout makeVBoxLayout(String name) {
        FulSfcBoxLayout layout = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            layout = factory.makeVBoxLayout(name);
        }
        return layout;
    }

    /**
     * Constructs a horizontal FulSfcBoxLayout with the name specified.
     * 
     * @param name the name that the HBox layout wants
     * @return the constructed HBox layout, null if the parameter is missing
     */
    public FulSfcBoxLayout makeHBoxLayout(String name) {
        FulSfcBoxLayout layout = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            layout = factory.makeHBoxLayout(name);
        }
        return layout;
    }

    /**
     * Constructs a FulSfcGridLayout with the name specified.
     * 
     * @param name the name that the grid layout wants
     * @return the constructed grid layout, null if the parameter is missing
     */
    public FulSfcGridLayout makeGridLayout(String name) {
        FulSfcGridLayout layout = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            layout = factory.makeGridLayout(name);
        }
        return layout;
    }

    /**
     * Constructs a FulSfcFieldDescriptionArea with the name specified.
     * 
     * @param name the name that the field description area wants
     * @return the constructed field description area, null if the name
     *         parameter is missing
     */
    public FulSfcFieldDescriptionArea makeFieldDescriptionArea(String name) {
        FulSfcFieldDescriptionArea area = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            area = factory.makeFieldDescriptionArea(name);
        return area;
    }

    /**
     * Constructs a FulSfcMenuContribution with the name specified.
     * 
     * @param name the name that the menu contribution wants
     * @return the constructed menu contribution, null if the parameter is
     *         missing
     */
    public FulSfcMenuContribution makeMenuContribution(String name) {
        FulSfcMenuContribution menuContrib = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null) {
            menuContrib = factory.makeMenuContribution(name);
        }
        return menuContrib;
    }

    /**
     * frame and allFrames are not checked and may reach the factory as null.
     */
    public FulSfcMenuContribution makeMenuContributionForFrame(String name,
            FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcMenuContribution menuContrib = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            menuContrib = factory.makeMenuContributionForFrame(name, frame,
                    allFrames);
        return menuContrib;
    }

    /**
     * Constructs a FulSfcToolbarContribution with the name specified.
     * 
     * @param name the name that the toolbar contribution wants
     * @return the constructed toolbar contribution, null if the name parameter
     *         is missing
     */
    public FulSfcToolbarContribution makeToolbarContribution(String name) {
        FulSfcToolbarContribution toolbarContrib = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            toolbarContrib = factory.makeToolbarContribution(name);
        return toolbarContrib;
    }

    /**
     * Constructs a FulSfcStatusIndicator with the name specified.
     * 
     * @param name the name that the status indicator wants
     * @return the constructed status indicator, null if the parameter is
     *         missing
     */
    public FulSfcStatusIndicator makeStatusIndicator(String name) {
        FulSfcStatusIndicator status = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            status = factory.makeStatusIndicator(name);
        return status;
    }

    /**
     * Constructs a FulSfcMenu with the name specified.
     * 
     * @param name the name that the menu wants
     * @param parent the parent object for this menu
     * @param frame the frame associated with this menu
     * @param allFrames the set of frames in this GUI
     * @return the constructed menu, null if the name parameter is missing
     */
    public FulSfcMenu makeMenu(String name, ISfcMenuParent parent,
            FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcMenu menu = null;
        ISfcFactory factory = getFactory();
        // Only the name is required. parent, frame and allFrames go to the factory as given, null
        // included.
        if (factory != null && name != null)
            menu = factory.makeMenu(name, parent, frame, allFrames);
        return menu;
    }

    /**
     * Constructs a FulSfcToolbarButton with the name and label specified.
     * 
     * @param name the name that the toolbar button wants
     * @param icon the icon this button should look like
     * @param label the label of the toolbar button
     * @return the constructed toolbar button, null if the name is missing
     */
    public FulSfcToolbarButton makeToolbarButton(String name, Icon icon,
            String label) {
        FulSfcToolbarButton button = null;
        ISfcFactory factory = getFactory();
        // Only the name is required. The icon and label are passed through even when null.
        if (factory != null && name != null)
            button = factory.makeToolbarButton(name, icon, label);
        return button;
    }

    /**
     * Constructs a FulSfcContextMenuContribution with the name specified.
     * 
     * @param name the name that the context menu contribution wants
     * @return the constructed context menu contribution, null if the parameter
     *         is missing
     */
    public FulSfcContextMenuContribution makeContextMenuContribution(
            String name) {
        FulSfcContextMenuContribution contextMenuContrib = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            contextMenuContrib = factory.makeContextMenuContribution(name);
        return contextMenuContrib;
    }

    /**
     * frame and allFrames are not checked and may reach the factory as null.
     */
    public FulSfcContextMenuContribution makeContextMenuContributionForFrame(
            String name, FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcContextMenuContribution contextMenuContrib = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            contextMenuContrib = factory.makeContextMenuContributionForFrame(
                    name, frame, allFrames);
        return contextMenuContrib;
    }

    /**
     * Constructs a FulSfcMenuItem with the name and label specified.
     * 
     * @param name the name that the menu item wants
     * @param label the label that the menu item should have
     * @param parent the parent object for this menu item
     * @param frame the frame associated with this menu item
     * @param allFrames the set of frames in this GUI
     * @return the constructed menu item, null if the name is missing
     */
    public FulSfcMenuItem makeMenuItem(String name, String label,
            ISfcMenuParent parent, FulSfcFrame frame, FulSfcFrame[] allFrames) {
        FulSfcMenuItem menuItem = null;
        ISfcFactory factory = getFactory();
        // Only the name is required. label, parent, frame and allFrames are passed through
        // unchecked.
        if (factory != null && name != null)
            menuItem = factory.makeMenuItem(name, label, parent, frame,
                    allFrames);
        return menuItem;
    }

    /**
     * Constructs a FulSfcImage with the name and resource name specified.
     * 
     * @param name the name that the image wants
     * @param resourceName the resource that the image should have
     * @return the constructed image, null if one of the parameters is missing
     */
    public FulSfcImage makeImage(String name, String resourceName) {
        FulSfcImage image = null;
        ISfcFactory factory = getFactory();
        // Both the name and the resource name are required.
        if (factory != null && name != null && resourceName != null)
            image = factory.makeImage(name, resourceName);
        return image;
    }

    /**
     * Constructs a FulSfcImage with the name and icon specified.
     * 
     * @param name the name that the image wants
     * @param icon the icon that the image should have
     * @return the constructed image, null if one of the parameters is missing
     */
    public FulSfcImage makeImageFromIcon(String name, ImageIcon icon) {
        FulSfcImage image = null;
        ISfcFactory factory = getFactory();
        // Both the name and the icon are required. A null icon gives null rather than an image
        // with no picture.
        if (factory != null && name != null && icon != null)
            image = factory.makeImageFromIcon(name, icon);
        return image;
    }

    /**
     * Constructs a FulSfcAnchor with the name, label and url specified.
     * 
     * @param name the name that the anchor wants
     * @param label the label that the anchor should have
     * @param url the url that the anchor should have
     * @return the constructed anchor, null if one of the parameters is missing
     */
    public FulSfcAnchor makeAnchor(String name, String label, String url) {
        FulSfcAnchor anchor = null;
        ISfcFactory factory = getFactory();
        // All three strings are required. A null label or url gives null just as a null name does.
        if (factory != null && name != null && label != null && url != null)
            anchor = factory.makeAnchor(name, label, url);
        return anchor;
    }

    public FulSfcAnchor makeAnchorForFrame(String name, FulSfcFrame frame,
            FulSfcFrame[] allFrames, String label, String url) {
        FulSfcAnchor anchor = null;
        ISfcFactory factory = getFactory();
        // Unlike the other ForFrame methods, this one also requires a non-null frame, together
        // with label and url. allFrames is still passed on unchecked, so it may be null.
        if (factory != null && name != null && label != null && url != null
                && frame != null)
            anchor = factory
                    .makeAnchorForFrame(name, frame, allFrames, label, url);
        return anchor;
    }

    /**
     * Constructs a FulColumnFormatTableModel.
     * 
     * @return the table column model, null if no factory could be obtained
     */
    public FulColumnFormatTableModel makeDefaultTableColumnModel() {
        FulColumnFormatTableModel model = null;
        ISfcFactory factory = getFactory();
        // There are no arguments to check, so the result is null only when no factory can be
        // obtained.
        if (factory != null)
            model = factory.makeDefaultTableColumnModel();
        return model;
    }

    /**
     * Constructs a FulSfcPropertyNotebook with the name specified.
     * 
     * @param name the name that the property notebook wants
     * @return the constructed property notebook, null if the parameter is
     *         missing
     */

    public FulSfcPropertyNotebook makePropertyNotebook(String name) {
        FulSfcPropertyNotebook notebook = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            notebook = factory.makePropertyNotebook(name);
        return notebook;
    }

    /**
     * Constructs a FulSfcFramesGUI with the name specified.
     * 
     * @param name the name that the frames GUI wants
     * @return the constructed frames GUI, null if the parameter is missing
     */
    public FulSfcFramesGUI makeFramesGUI(String name) {
        FulSfcFramesGUI framesGUI = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            framesGUI = factory.makeFramesGUI(name);
        return framesGUI;
    }

    /**
     * Constructs a FulSfcFrame with the name specified.
     * 
     * @param name the name that the frame wants
     * @return the constructed frame, null if the parameter is missing
     */
    public FulSfcFrame makeFrame(String name) {
        FulSfcFrame frame = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            frame = factory.makeFrame(name);
        return frame;
    }

    /**
     * Constructs a FulSfcFrameset with the name specified.
     * 
     * @param name the name that the frameset wants
     * @return the constructed frameset, null if the parameter is missing
     */
    public FulSfcFrameset makeFrameset(String name) {
        FulSfcFrameset frameset = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            frameset = factory.makeFrameset(name);
        return frameset;
    }

    /**
     * Constructs a FulSfcEmbeddedFu with the name specified.
     * 
     * @param name the name that the embedded FU wants
     * @return the constructed embedded FU, null if the parameter is missing
     */
    public FulSfcEmbeddedFu makeEmbeddedFu(String name) {
        FulSfcEmbeddedFu fu = null;
        ISfcFactory factory = getFactory();
        if (factory != null && name != null)
            fu = factory.makeEmbeddedFu(name);
        return fu;
    }

    /**
     * Both caches start null and are filled only by getGui and getFactory. Neither is ever reset,
     * so the first non-null values stay for the helper's lifetime.
     */
    private ISfcFactory factory_ = null;
    private ISfcGui parentGui_ = null;
}
