package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Extends <code>FulSfcComponent</code> in order to be its own parent.
 * This class interacts with a delegate FulSfcLayout to store child components
 * (the Gui itself keeps references for field description area, toolbar, menu,
 * status indicator and anchors).
 */
public abstract class FulSfcGui extends FulSfcComponent implements ISfcGui {
    /***************************************************************************
     * Construct a FulSfcGui contained by the given script control.
     * @param scriptControl FulScriptControl that contains this gui.
     **************************************************************************/
    public FulSfcGui(FulScriptControl scriptControl) {
        // There is no parent to pass yet. The gui becomes its own parent on the next line.
        super(null);

        // set this gui as its own parent so that the parent gui is defined
        setParentGui(this);

        // Field initializers have already run at this point, after super(null) returned. So these
        // assignments are the ones that stick.
        scriptControl_ = scriptControl;
        webContributions_ = new FulSfcWebContributions();
        taskButtonContribution_ = new FulSfcTaskButtonContribution();
        anchors_ = new Vector();

        // listen to the global messenger of the script control
        scriptControl_.getGlobalMessenger().addPropertyChangeListener(this);
    }

    /**************************************************************************
     * Gets the title associated with the view.
     * 
     * @return 
     **************************************************************************/
    public String getTitle() {
        return title_;
    }

    /**************************************************************************
     * Sets the title associated with the view.
     * 
     * @param title
     **************************************************************************/
    public void setTitle(String title) {
        title_ = title;
    }

    /**************************************************************************
     * Refreshes the gui after having made changes such as adding children.
     **************************************************************************/
    public void refreshGui() {
        // implementers can optionally enforce a refresh
    }

    /**************************************************************************
     * Called when a component was added. Does nothing here.
     * 
     * @param comp 
     **************************************************************************/
    public void componentAdded(FulSfcComponent comp) {
    }

    /**************************************************************************
     * Called when a component was removed. Does nothing here.
     * 
     * @param comp 
     **************************************************************************/
    public void componentRemoved(FulSfcComponent comp) {
    }

    /**************************************************************************
     * Gets the child associated with the name. The name is obtained by calling
     * ISfcComponent.getName().
     * 
     * @param name 
     * @return 
     **************************************************************************/
    public FulSfcComponent getNamedComponent(String name) {
        /**
         * Gets the named component in the gui's layout else searches the
         * non-layout components.
         */
        FulSfcLayout layout = getLayout();
        // The layout is searched first, so a layout child shadows a non-layout component with the
        // same name.
        FulSfcComponent result = null;
        Enumeration comps;

        if (layout != null) {
            result = layout.getNamedComponent(name);
        }

        if (result == null) {
            comps = getNonLayoutComponents();

            while ((result == null) && (comps.hasMoreElements())) {
                Object o = comps.nextElement();

                // The non-layout enumeration can hold objects that are not FulSfcComponents; those
                // are skipped.
                if (o instanceof FulSfcComponent) {
                    String compName = ((FulSfcComponent) o).getName();

                    // A null name never matches here, and neither does a component with a null
                    // name.
                    if ((compName != null) && compName.equals(name)) {
                        result = (FulSfcComponent) o;
                    }
                }
            }
        }

        // Null when nothing matches.
        return result;
    }

    /**************************************************************************
     * Gets the script control for the gui.
     * 
     * @return 
     **************************************************************************/
    public FulScriptControl getScriptControl() {
        return scriptControl_;
    }

    /**************************************************************************
     * Enables the scroll bar. Does nothing here; subclasses may override.
     * 
     * @param enable 
     **************************************************************************/
    public void enableScrollBar(boolean enable) {
    }

    /**************************************************************************
     * Gets the layout that is controlled by this manager.
     * 
     * @return 
     **************************************************************************/
    public FulSfcBorderLayout getBaseLayout() {
        // This throws ClassCastException if the subclass layout is not a border layout. A null
        // layout returns null.
        return (FulSfcBorderLayout) getLayout();
    }

    /**************************************************************************
     * Gets the controlled layout.
     * 
     * @return 
     **************************************************************************/
    abstract protected FulSfcLayout getLayout();

    /**************************************************************************
     * Removes this component from the gui.
     * 
     * @param comp 
     * @return 
     **************************************************************************/
    public boolean removeComponent(FulSfcComponent comp) {
        FulSfcLayout layout = getLayout();
        boolean result = false;

        // Without a layout, nothing can be removed and false is returned. Non-layout components
        // are never removed here.
        if (layout != null) {
            result = layout.removeComponent(comp);
        }

        return result;
    }

    /**************************************************************************
     * Gets the components that are associated with this gui.
     * 
     * @see com.syrerio.pfdk.ful.scriptfu.ISfcContainer#getComponents
     **************************************************************************/
    public Enumeration getComponents() {
        FulSfcLayout layout = getLayout();
        // A new enumeration is built on every call: layout children first, then the non-layout
        // components.
        FulEnumOfEnums children = new FulEnumOfEnums();

        if (layout != null) {
            children.addObject(layout.getAllChildren());
        }

        children.addObject(getNonLayoutComponents());

        return children;
    }

    /**************************************************************************
     * Obtain the enumeration of non-layout components.
     * 
     * @return 
     **************************************************************************/
    private Enumeration getNonLayoutComponents() {
        // addObject is given both single components and whole enumerations.
        FulEnumOfEnums children = new FulEnumOfEnums();

        if (fieldDescriptionArea_ != null) {
            children.addObject(fieldDescriptionArea_);
        }

        if (toolbarContribution_ != null) {
            // The toolbar is listed before its buttons, and the menu before its descendants.
            children.addObject(toolbarContribution_);
            children.addObject(toolbarContribution_.getButtons());
        }

        if (statusIndicator_ != null) {
            children.addObject(statusIndicator_);
        }

        if (menuContribution_ != null) {
            children.addObject(menuContribution_);
            children.addObject(menuContribution_.getDescendents());
        }

        if (anchors_ != null) {
            // The anchors enumeration is taken from the live vector.
            children.addObject(anchors_.elements());
        }

        return children;
    }

    /**************************************************************************
     * Adds the field description area with the given name. Components queued
     * before the area existed are added to it.
     * @param name 
     * @return 
     **************************************************************************/
    public FulSfcFieldDescriptionArea addFieldDescriptionArea(String name) {
        FulSfcFieldDescriptionArea area = null;

        // The area is created at most once. Later calls return it and ignore the name passed in.
        if (fieldDescriptionArea_ != null) {
            area = fieldDescriptionArea_;
        }
        else {
            ISfcFactory factory = getComponentFactory();

            // Without a factory the area stays null, and the next call tries to create it again.
            if (factory != null) {
                area = factory.makeFieldDescriptionArea(name);
            } // end if

            fieldDescriptionArea_ = area;

            // Components queued by addToFieldDescriptionArea before the area existed get their
            // data added here, in queue order.
            if (compsToAddToFDA_ != null) {
                Enumeration queuedComps = compsToAddToFDA_.elements();

                while (queuedComps.hasMoreElements()) {
                    FulSfcComponent comp = (FulSfcComponent) queuedComps.nextElement();
                    comp.addFieldDescriptionData(fieldDescriptionArea_);
                }
            }
        }

        return area;
    }

    /**************************************************************************
     * Gets the field description area associated with this gui. If
     * one does not already exist then null is returned.
     * @return 
     **************************************************************************/
    public FulSfcFieldDescriptionArea getFieldDescriptionArea() {
        return fieldDescriptionArea_;
    }


    /**************************************************************************
     * Add a component to the field description area. If the area does not
     * exist yet the component is queued.
     * @param comp 
     **************************************************************************/
    public void addToFieldDescriptionArea(FulSfcComponent comp) {
        FulSfcFieldDescriptionArea fda = getFieldDescriptionArea();

        // Until the area exists, components are queued. The queue does not check for duplicates.
        if (fda == null) {
            if (compsToAddToFDA_ == null) {
                compsToAddToFDA_ = new Vector();
            }

            compsToAddToFDA_.add(comp);
        }
        else {
            comp.addFieldDescriptionData(fda);
        }
    }


    // ----------------------------------------------------------------------------
    // Methods from ISfcGui
    // ----------------------------------------------------------------------------

    /**************************************************************************
     * Adds the toolbar to this gui, creating it with the component factory
     * if it does not exist yet.
     * @param name 
     * @return 
     **************************************************************************/
    public FulSfcToolbarContribution addToolbarContribution(String name) {
        FulSfcToolbarContribution toolbar = null;

        // Like the field description area, the toolbar is created once. The first name given wins,
        // and a null factory leaves it null for a later retry.
        if (toolbarContribution_ != null) {
            toolbar = toolbarContribution_;
        }
        else {
            ISfcFactory factory = getComponentFactory();

            if (factory != null) {
                toolbar = factory.makeToolbarContribution(name);
            }

            toolbarContribution_ = toolbar;
        }

        return toolbar;
    }

    /**************************************************************************
     * Gets the toolbar associated with this gui.
     * 
     * @return 
     **************************************************************************/
    public FulSfcToolbarContribution getToolbarContribution() {
        return toolbarContribution_;
    }

    /**************************************************************************
     * Adds the menu to this gui.
     * 
     * @param name 
     * @return 
     **************************************************************************/
    public FulSfcMenuContribution addMenuContribution(String name) {
        FulSfcMenuContribution menu = null;

        // Same rule as the toolbar: the menu is created once, and the first name wins.
        if (menuContribution_ != null) {
            menu = menuContribution_;
        }
        else {
            ISfcFactory factory = getComponentFactory();

            if (factory != null) {
                menu = factory.makeMenuContribution(name);
            }

            menuContribution_ = menu;
        }

        return menu;
    }

    /**************************************************************************
     * Gets the menu contribution associated with this gui.
     * 
     * @return 
     **************************************************************************/
    public FulSfcMenuContribution getMenuContribution() {
        return menuContribution_;
    }

    /**************************************************************************
     * Adds the status indicator with the given name.
     * @param name 
     * @return 
     **************************************************************************/
    public FulSfcStatusIndicator addStatusIndicator(String name) {
        FulSfcStatusIndicator indicator = null;

        // Same rule as the toolbar: the indicator is created once, and the first name wins.
        if (statusIndicator_ != null) {
            indicator = statusIndicator_;
        }
        else {
            ISfcFactory factory = getComponentFactory();

            if (factory != null) {
                indicator = factory.makeStatusIndicator(name);
            } // end if

            statusIndicator_ = indicator;
        }

        return indicator;
    }

    /**************************************************************************
     * Gets the status indicator associated with this gui.
     * 
     * @return 
     **************************************************************************/
    public FulSfcStatusIndicator getStatusIndicator() {
        return statusIndicator_;
    }





    /**************************************************************************
     * Returns the object that manages the web contributions.
     * 
     * @return 
     **************************************************************************/
    public FulSfcWebContributions getWebContributions() {
        return webContributions_;
    }

    /**************************************************************************
     * Get the task button contribution.
     * 
     * @return 
     **************************************************************************/
    public FulSfcTaskButtonContribution getTaskButtonContribution() {
        return taskButtonContribution_;
    }

    /**************************************************************************
     * Sets the javascript function to be called when the gui is closed.
     * A blank value is stored as null.
     * @param func 
     **************************************************************************/
    public void setCloseListener(String func) {
        // Validates that the function is not only whitespace.
        if (func != null) {
            // Surrounding whitespace is removed. For example, "  onClose()  " is stored as
            // "onClose()", and "   " is stored as null.
            func = func.trim();

            if (func.length() == 0) {
                func = null;
            } // end if
        }

        closeListener_ = func;
    }

    /**************************************************************************
     * Gets the javascript function to be called when the gui is closed.
     * 
     * @return 
     **************************************************************************/
    public String getCloseListener() {
        return closeListener_;
    }

    /**************************************************************************
     * Gets the vector of anchors added to this gui.
     * 
     * @return 
     **************************************************************************/
    public Vector getAnchors() {
        return anchors_;
    }

    /**************************************************************************
     * Registers an anchor, unless it is already registered.
     * 
     * @param anchor 
     **************************************************************************/
    public void registerAnchor(FulSfcAnchor anchor) {
        // Duplicates are detected with equals, so an equal anchor is not added twice.
        if (anchors_.indexOf(anchor) < 0) {
            anchors_.add(anchor);
        } // end if
    }

    /**************************************************************************
     * Gets the alternate GUI.
     * 
     * @return 
     **************************************************************************/
    public IFulSfcAlternateGUI getAlternateGUI() {
        return alternateGUI_;
    }

    /**************************************************************************
     * Sets the alternate gui.
     * 
     * @param gui 
     **************************************************************************/
    public void setAlternateGUI(IFulSfcAlternateGUI gui) {
        alternateGUI_ = gui;
    }

    /**************************************************************************
     * Gets the internal NLS helper.
     * 
     * @return 
     **************************************************************************/
    public FulSfcNlsHelper getInternalNlsHelper() {
        // The helper is fetched once from the script control's script object and cached.
        if (nlsHelper_ == null) {
            nlsHelper_ = scriptControl_.getScriptObjectFU().getNlsHelper();
        }

        return nlsHelper_;
    }

    /**************************************************************************
     * Gets the intl preferences.
     * 
     * @return 
     **************************************************************************/
    public IntlPreferences getIntlPreferences() {
        if (intlPreferences_ == null) {
            // The preferences are cached on first use and depend on the NLS helper above.
            intlPreferences_ = getInternalNlsHelper().getIntlPreferences();
        }

        return intlPreferences_;
    }

    // ----------------------------------------------------------------------------
    // Methods from ISfcFrame
    // ----------------------------------------------------------------------------

    /**************************************************************************
     * @see com.syrerio.pfdk.ful.scriptfu.ISfcFrame#refreshView
     **************************************************************************/
    public void refreshView() {
        // subclasses that do not refresh full view can be no-op
    } // end refreshView method

    /**************************************************************************
     * Destroys the gui.
     * 
     **************************************************************************/
    protected void destroy() {

        super.destroy();
    }

    /**************************************************************************
     * Gets the form name associated with this gui.  This is typically overriden by the implementors.
     * @return 
     **************************************************************************/
    public String getWebFormName() {
        return null;
    }

    /**************************************************************************
     * Sets the default button.
     * 
     * @param button 
     **************************************************************************/
    public void setDefaultButton(FulSfcButton button) {
        // if a default button already exists, then disable it
        if (this.defaultButton_ != null) {
            // The old default is disabled before the new one is enabled. Passing the current
            // default again leaves it enabled.
            this.defaultButton_.enableDefaultButton(false);
        }

        // Null clears the default button.
        this.defaultButton_ = button;

        // enable the new default button
        if (this.defaultButton_ != null) {
            this.defaultButton_.enableDefaultButton(true);
        }
    }

    /**************************************************************************
     * Gets the default button.
     * 
     * @return 
     **************************************************************************/
    public FulSfcButton getDefaultButton() {
        return defaultButton_;
    }

    /**************************************************************************
     * Subclass is expected to create and return the kind of border layout that is controlled by this
     * manager.
     * 
     * @return 
     **************************************************************************/
    abstract public FulSfcBorderLayout newBorderLayout();

    /**************************************************************************
     * Subclass is expected to return its component factory.
     * 
     * @return 
     **************************************************************************/
    abstract public ISfcFactory getComponentFactory();

    /**************************************************************************
     * Sets the focus components for this gui to the specified component.
     * @param comp 
     **************************************************************************/
    abstract public void setFocus(FulSfcComponent comp);

    /**************************************************************************
     * Gets the bottom buttons associated with this gui.
     * 
     * @return 
     **************************************************************************/
    abstract public FulSfcBottomButtons getBottomButtons();

    /**************************************************************************
     * Gets the information text.
     * 
     * @return 
     **************************************************************************/
    abstract public String getInfoText();

    /**************************************************************************
     * Sets the information text.
     * 
     * @param text 
     **************************************************************************/
    abstract public void setInfoText(String text);

    /**************************************************************************
     * Removes all the components associated with this gui.
     **************************************************************************/
    abstract public void removeAll();

    /**************************************************************************
     * Not implemented here
     * @param val - The new left inset.
     **************************************************************************/
    public abstract void setLeftInset(int val);

    /**************************************************************************
     * Not implemented here
     * @param val - The new right inset.
     **************************************************************************/
    public abstract void setRightInset(int val);


    /**************************************************************************
     * Location name for bottom buttons.
     **************************************************************************/
    public static final String BOTTOM_LOCATION = "bottom";


    // ----------------------------------------------------------------------------
    // Class attributes
    // ----------------------------------------------------------------------------
    private FulSfcButton defaultButton_ = null;
    private FulSfcNlsHelper nlsHelper_ = null;
    protected IntlPreferences intlPreferences_ = null;
    /**
     * Assigning this public field directly bypasses setCloseListener, including its trimming.
     */
    public IFulSfcAlternateGUI alternateGUI_ = null;
    /** @see FulSfcGui#setCloseListener(String func) */
    public String closeListener_ = null;
    private FulSfcTaskButtonContribution taskButtonContribution_ = null;
    private FulSfcWebContributions webContributions_ = null;
    private FulSfcStatusIndicator statusIndicator_ = null;
    private FulSfcToolbarContribution toolbarContribution_ = null;
    private FulSfcMenuContribution menuContribution_ = null;
    private FulSfcFieldDescriptionArea fieldDescriptionArea_ = null;
    private Vector compsToAddToFDA_ = null;
    /**
     * An empty string, not null, until setTitle is called.
     */
    private String title_ = "";
    private Vector anchors_ = null;
    private FulScriptControl scriptControl_;
}
