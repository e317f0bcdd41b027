package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wraps a custom swing component which falls outside the set supported
 * by the framework.
 */
public class FulSfcCustomComponentJava extends FulSfcCustomComponent implements
        ISfcJavaComponent {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor for custom swing component
	 * @param gui owning GUI
	 * @param name component id
	 * @param custom swing component
	 */
	public FulSfcCustomComponentJava(ISfcGui gui, String name,
	        JComponent custom) {
	    super(gui, name, custom);
		// The accessible name starts as the component id; setLabel replaces it with the label
		// text.
		FulScriptFuUtil.setAccessibleName(name, custom);
        // Callers always get this panel from getJComponent. Its content can then switch between
        // the bare component and the labelled wrapper without their reference changing.
        mainPanel_ = new JPanel(new BorderLayout());
	    // Starts with the bare component. super.enableLabel below records the state without this
	    // class's override rebuilding the panel.
	    mainPanel_.add(custom, BorderLayout.CENTER);
	    
	    // default to label not enabled
	    super.enableLabel(false);
	}

	/**
	 * get the JComponent form
	 * @return the component
	 */
	public JComponent getJComponent() {
	    return mainPanel_;
	}
	
	/**
	 * Called by help clients to add descriptions.
	 * @param area resource description area
	 */
	public void addFieldDescriptionData(FulSfcFieldDescriptionArea area) {
	    // The component-level help item is added only when a field description is set.
	    String descr = getFieldDescription();
	    if (null != descr) {
            // add item to the description area
	        ((FulSfcFieldDescriptionAreaJava)area).addComponentLevelHelpItem(getCustomJComponent(), getLabel(), descr);
			FulScriptFuUtil.setAccessibleDescription(descr, getCustomJComponent());
	    }
	    
	    // got extra field description pairs?
		if (null != fieldHelp_) {
			Enumeration elements = fieldHelp_.elements();
			Vector elem = null;
			
			// apply all of them
			while (elements.hasMoreElements()) {
				// Each entry is a three-element Vector of component, label and description, as
				// built by addFieldDescription.
				elem = (Vector) elements.nextElement();
		        ((FulSfcFieldDescriptionAreaJava)area).addComponentLevelHelpItem((Component) elem.elementAt(0),
													(String) elem.elementAt(1), (String) elem.elementAt(2));
				FulScriptFuUtil.setAccessibleName((String)elem.elementAt(1), (Component) elem
						.elementAt(0));
				FulScriptFuUtil.setAccessibleDescription((String)elem
						.elementAt(2), (Component) elem.elementAt(0));
			}
		}
	}
	
	/**
	 * Entry point for associating an active component identified by <code>Component</code>
	 * with a label <code>name</code> and corresponding description <code>description</code>.
	 * @param component swing component
	 * @param name component label
	 * @param description component description
	 */
	public void addFieldDescription(Component component, String name,
	        String description) {
	    // An entry with any null argument is dropped silently. This guarantees the three casts in
	    // addFieldDescriptionData find non-null values.
	    if (null != component && null != name && null != description) {
	        if (null == fieldHelp_) {
				fieldHelp_ = new Vector();
			}
	        
	        Vector elem = new Vector();
	        elem.add(component);
	        elem.add(name);
	        elem.add(description);
	        
	        fieldHelp_.add(elem);
	    }
	}
	
	/**
	 * Provide labelled version of associated component contained in an instance of
	 * <code>UilLabelledComponent</code>
	 * @return labelled component instance
	 */
	private UilLabelledComponent getLabelledComponent() {
	    // Builds a new wrapper each call. ulc_ is assigned first because setMnemonic only touches
	    // the label when ulc_ is non-null.
	    ulc_ = new UilLabelledComponent(getLabel(), getCustomJComponent());
		if(getMnemonic() != 0) {
			// Re-applies the stored mnemonic so the new wrapper shows it and points its label at
			// the component.
			setMnemonic(getMnemonic());
		}
		return ulc_;
	}
	
	/**
	 * Sets whether or not this component (regardless of value) should have 
	 * its label adjacent to it (to the left, in layouts that support it).
	 * @param enable set to true if label is visible, false otherwise
	 */ 
	public void enableLabel(boolean enable) {
        super.enableLabel(enable);
	    
	    // The panel holds exactly one child: either the labelled wrapper or the bare component.
	    mainPanel_.removeAll();
	    if (enable) {
	        // make sure labelled component was created
	        if (null == ulc_ || !ulc_.isAncestorOf(getCustomJComponent())) {
	            // The wrapper is reused on later enables while it still holds the component.
	            ulc_ = getLabelledComponent();
	        }
	        mainPanel_.add(ulc_, BorderLayout.CENTER);
	    } else {
	        mainPanel_.add(getCustomJComponent(), BorderLayout.CENTER);
	    }
        
	    // Forces a new layout after the child was swapped.
	    mainPanel_.invalidate();
	    mainPanel_.validate();
        
	}
	
    /**
     * Gets the component which may or may not be embedded within an 
     * internal label element. Note that in most cases, the caller should
     * call <code>getJComponent()</code> instead of this method. However, 
     * <code>getCustomJComponent()</code> allows the caller 
	 * to obtain the embedded swing component reference
     * @return <code>JComponent</code>
     */
    public JComponent getCustomJComponent() {
        return (JComponent) getCustomComponent();
    }
    
    /**
     * Specifies the label text for this component
	 * @param label component label
     */
    public void setLabel(String label) {
        super.setLabel(label);
        if (null != ulc_) {
            ulc_.setLabelText(label);
        }
        // The accessible name follows the label whether or not the label is shown.
        FulScriptFuUtil.setAccessibleName(label,getCustomJComponent());
    }
    
    /**
     * sets the component's tooltip
     * @param tooltip help tip for this component
     */
    public void setToolTipText(String tooltip) {
        super.setToolTipText(tooltip);
        getCustomJComponent().setToolTipText(tooltip);
    }
	
    /**
     * Register an event listener with the specified event argument
     * @param component component to associate listener
     * @param evt supported event types correspond to the event types supported by the
     * graphical component
     * @param handlerName must match a script that exists within the context of the 
     * ISfcContainer this component is added to.
     */
    public void addListener(JComponent component, String evt, String handlerName) {
        FulSfcActionListener actionListener = null;
        
        // default to use internal component
        if (null == component) {
            // A null component means the wrapped custom component.
            component = getCustomJComponent();
        }
        
        // got table?
        if (null != actionListeners_) {
            // Only one listener per component. Further events are added to that listener instead
            // of attaching a second one.
            actionListener = (FulSfcActionListener) actionListeners_
                    .get(component);
        }
        
        // got existing listener?
        if (null != actionListener) {
            // The event is recorded with addHandler below even if no listener could be attached.
            actionListener.listenFor(evt, handlerName);
        } else {
            // create listener
            createListener(component, evt, handlerName);
        }
        
        // record the event handler
        addHandler(evt, handlerName);
    }
    
    /**
     * create a new action listener, then add it as a
     * listener to the component
     */
    private void createListener(JComponent component, String evt, String handlerName) {
        String methodName = "createListener";
        long traceBit = 8192L;
        Class listenerClass = null;
        Method listenerMethod = null;
        
        String addMethodName = "addActionListener";
        
        // get listener class
        listenerClass = ActionListener.class;
        
        // parameter types of the method to look up
        Class[] classTr = { listenerClass };
        
        // set the built in swing component reference
        Component swingComp = component;
        if (null == swingComp) {
            swingComp = getCustomJComponent();
        }
        
        // obtain method for adding a listener to the jcomponent
        try {
            // Looked up by reflection, so any component with a public
            // addActionListener(ActionListener) qualifies. Otherwise the failure is logged and no
            // listener is attached.
            listenerMethod = swingComp.getClass().getMethod(addMethodName, classTr);
        } catch (Exception e) {
            FulScriptFuLog.logException(
                    "com.syrerio.pfdk.ful.scriptfu.FulSfcCustomComponentJava", //$NON-NLS-1$
                    methodName,
                    traceBit,
                    "Object " + swingComp.toString() + " does not have method " //$NON-NLS-1$ //$NON-NLS-2$
                            + addMethodName, null, null, e);
        }
        
        // attach listener
        if (null != listenerMethod) {
            try {
                FulSfcActionListener actionListener = new FulSfcActionListener(
                        getParentGui().getScriptControl());
                actionListener.listenFor(evt, handlerName);
                // The listener is stored only after it was attached, so removeAllListeners only
                // sees listeners it can detach.
                listenerMethod.invoke(swingComp, actionListener);

                // need to keep a reference to the listener so it can later be
                // removed permanently
                if (null == actionListeners_) {
                    actionListeners_ = new Hashtable();
                }
                
                actionListeners_.put(swingComp, actionListener);
            } catch (Exception e) {
                FulScriptFuLog.logException(
                        "com.syrerio.pfdk.ful.scriptfu.FulSfcCustomComponentJava", //$NON-NLS-1$
                        methodName,
                        traceBit,
                        "Object " + swingComp.toString() + " could not invoke " //$NON-NLS-1$ //$NON-NLS-2$
                                + addMethodName, null, null, e);
            }
        }
    }  
    
    /**
     * set the context menu to the custom resource
     * @param ctxMenu specify context menu
     */
    public void setContextMenu(FulSfcContextMenuContribution ctxMenu) {
        // remove previous context menu, if any
      if (null != getContextMenu()) {
      	// The old menu is detached first so it stops acting on the component once replaced.
      	getContextMenu().disableContextMenu(getCustomJComponent());
        }
        
        // set new context menu
      super.setContextMenu(ctxMenu);
        
        // enable listener to do it's job 
        if (null != ctxMenu) {
            ctxMenu.enableContextMenu(getCustomJComponent());
        }
    }
    
    /**
     * Remove all contributed action listeners from their components
     */
    private void removeAllListeners() {
        String methodName = "removeAllListeners";
        long traceBit = 8192L;
        Method listenerMethod = null;
        JComponent component = null;
        Object listenerObj = null;
        
        String removeMethodName = "removeActionListener";
        
        // get listener class
        Class listenerClass = ActionListener.class;
        
        // parameter types of the method to look up
        Class[] classTr = new Class[1];
        classTr[0] = listenerClass;
        
        // obtain listeners and remove them from their components
        Enumeration listenerList = actionListeners_.keys();
        while (listenerList.hasMoreElements()) {
            listenerMethod = null;
            listenerObj = listenerList.nextElement();
            // Keys are the components and values their listeners.
            component = (JComponent) listenerObj;
            listenerObj = actionListeners_.get(listenerObj);
            
            // obtain method for removing a listener from the jcomponent
            try {
				listenerMethod = component.getClass().getMethod(removeMethodName, classTr);
            } catch (Exception e) {
                FulScriptFuLog.logException(
						"com.syrerio.pfdk.ful.scriptfu.FulSfcCustomComponentJava", //$NON-NLS-1$
                    methodName, traceBit, "Object " + component.toString() //$NON-NLS-1$
                            + " does not have method " + removeMethodName, //$NON-NLS-1$
                null, null, e);
            }
            
            // detach listener
            if (null != listenerMethod) {
                try {

                    // Any failure is logged and the loop moves on; the table is cleared afterwards
                    // anyway.
                    listenerMethod.invoke(component, listenerObj);
                    listenerObj = null;
                    listenerMethod = null;
                } catch (Exception e) {
                    FulScriptFuLog.logException(
							"com.syrerio.pfdk.ful.scriptfu.FulSfcCustomComponentJava", //$NON-NLS-1$
                        methodName, traceBit, "Object " + component.toString() //$NON-NLS-1$
                                + " could not invoke " + removeMethodName, //$NON-NLS-1$
                    null, null, e);
                }
            }
        }

        // reset list
        actionListeners_.clear();
        // Reset to null so a later addListener starts a fresh table and destroy skips removal.
        actionListeners_ = null;
    }
    
    /**
     * Dispose of resources associated with this component
     */
    protected void destroy() {
        
        // map containing java component/listener pairs
        if (null != actionListeners_) {
            // Listeners are detached before the wrapper and panel are emptied. super.destroy runs
            // last and clears the handler list.
            removeAllListeners();
        }
        
        // remove references to various extra field help info
        if (null != fieldHelp_) {
            fieldHelp_.removeAllElements();
            fieldHelp_ = null;
        }
        
        // release the component, if any
        if (null != ulc_) {
            ulc_.removeAll();
            ulc_ = null;
        }
        
        // cleanup main panel
        if (null != mainPanel_) {
            mainPanel_.removeAll();
            mainPanel_ = null;
        }

        super.destroy();
    }
    
	/**
	 * Sets a unique Mnemonic for the component's label which will navigate
	 * to the component.
	 * @param mnemonic Keycode mnemonic character
	 * @see java.awt.event.KeyEvent
	 */
	public void setMnemonic(int mnemonic) {
		super.setMnemonic(mnemonic);
		if(ulc_ != null) {
			// Applied only once the labelled wrapper exists. Before that the value is only stored,
			// and getLabelledComponent applies it when it builds the wrapper.
			ulc_.setDisplayedMnemonic(mnemonic);
			ulc_.setLabelFor(getCustomJComponent());
		}
	}


    // declare listeners and event info 
    private Hashtable actionListeners_ = null;
    
    // storage for extra field description compontents
    private Vector fieldHelp_ = null;
    
    // labelled component
    private UilLabelledComponent ulc_ = null;
    
    // main container panel
    private JPanel mainPanel_ = null;

    // --------------------------------------------------------------------
    // class declarations 
    // 
    // name of class for logging, etc.
    private static final String RAS_CLASS_NAME =
	        "com.syrerio.pfdk.ful.scriptfu.FulSfcCustomComponentJava"; // $NON-NLS-1$
    
}
