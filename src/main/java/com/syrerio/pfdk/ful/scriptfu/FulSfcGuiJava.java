package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.jc.external.JcInfoContribution;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * <p>Title: FulSfcGuiJava</p>
 * <p>Description: Java (Swing) implementation of the gui.</p>
 */

public class FulSfcGuiJava extends FulSfcGui implements ISfcJavaComponent, Runnable,
                                                        ComponentListener {
    public FulSfcGuiJava(FulScriptControl scriptControl) {
        super(scriptControl);

        // The layout is created only after super() returns, so getLayout is null while the
        // FulSfcGui constructor runs.
        layout_ = (FulSfcBorderLayoutJava) newBorderLayout();
        // The default left and right inset is 10.
        layout_.setRightInset(10);
        layout_.setLeftInset(10);

        infoContribution_ = new JcInfoContribution();
    }

    protected ISfcFactory getSfcFactory() {
        // The factory is created lazily. getComponentFactory returns this same instance.
        if (sfcFactory_ == null) {
            sfcFactory_ = new FulSfcFactoryJava(this);
        }

        return sfcFactory_;
    }
    
    
    public ISfcFactory getComponentFactory() {
        return getSfcFactory();
    }

    /**
     * Java-specific factory method for creating a panel layout manager.
     */
    public FulSfcBorderLayout newBorderLayout() {
        return new FulSfcBorderLayoutJava(this);
    }

    /**
     * Gets the enclosing JComponent that this gui is placing its components in.
     */
    public JComponent getJComponent() {
        return layout_.getJComponent();
    }

    /**
     * Adds the component to the gui layout. Buttons with the location BOTTOM_LOCATION
     * are added to the bottom buttons.
     * 
     * @param comp
     * @param location
     * @return
     */
    
    public boolean addComponent(FulSfcComponent comp, String location) {
        boolean success = false;
        
        // Components that are not ISfcJavaComponents are rejected with false.
        if (comp instanceof ISfcJavaComponent) {
            // Only buttons with location "bottom" (in any case) go to the bottom buttons.
            // Everything else, including other components at that location, goes to the layout.
            if (comp instanceof FulSfcButtonJava && location != null && 
                location.equalsIgnoreCase(BOTTOM_LOCATION)) {
                success = addBottomButton((FulSfcButtonJava) comp);
            }
            else {
                success = layout_.addComponent(comp, location);
            }
        }
        
        return success;
    }
    
    public void componentRemoved(FulSfcComponent comp) {
        super.componentRemoved(comp);

        refreshGui();
    }
    
    public void componentAdded(FulSfcComponent comp) {
        super.componentAdded(comp);
        
        refreshGui();
    }


    public void refreshGui() {
        // The layout's JComponent must be a JPanel, or this cast throws.
        JPanel panel = (JPanel) layout_.getJComponent();
        panel.invalidate();
        panel.validate();
        panel.repaint();
    }


    private boolean addBottomButton(FulSfcButtonJava button) {
        boolean success = true;
        // create the buttons delegate
        if (bottomButtons_ == null) {
            // The bottom buttons are created lazily here and in getBottomButtons, with the same
            // dynamic name.
            bottomButtons_ = new FulSfcBottomButtonsJava(this, FulScriptFuUtil
                    .makeDynamicName("BottomButtons", "FulSfcBottomButtons"));
        }
        success = bottomButtons_.addButton(button);

        return success;

    } //End of addBottomButton


    public FulSfcBottomButtons getBottomButtons() {
        if (bottomButtons_ == null) {
            bottomButtons_ = new FulSfcBottomButtonsJava(this, FulScriptFuUtil
                    .makeDynamicName("BottomButtons", "FulSfcBottomButtons"));
        }
        return bottomButtons_;
    }


    /**
     * Gets the java component info for all buttons. Mainly for communication with the adapter.
     */
    public Vector getJcButtonInfo() {
        // Null until a bottom button has been added or getBottomButtons has been called.
        Vector buttonInfo = null;

        if (bottomButtons_ != null) {
            buttonInfo = bottomButtons_.getJcButtonInfo();
        }

        return buttonInfo;
    }


    public void removeAll() {
        // This clears the bottom buttons and the layout. The toolbar, menu, status indicator and
        // field description area are not removed.
        if (bottomButtons_ != null) {
            bottomButtons_.removeAll();
        }

        layout_.removeAll();
    }

    /**
     * Sets the adapter so the it can perform callbacks into the adapter.
     */
    public void setUiContextAdapter(FulUiContextAdapterJava adapter) {
        uiContextAdapter_ = adapter;
    }

    public void enableScrollBar(boolean enable) {
        needsScrollBar_ = enable;
    }

    public boolean needsJcScrollBar() {
        return needsScrollBar_;
    }

    /**
     * Updates the button contribution with the latest and greatest buttons.
     */
    public void updateButtonContribution() {
        if (uiContextAdapter_ != null) {
            // getBottomButtons creates the bottom buttons if needed, so a non-null list is always
            // passed.
            uiContextAdapter_.updateButtonContribution(((FulSfcBottomButtonsJava) getBottomButtons())
                    .getJcButtonInfo());
        } // end if
    }


    protected FulSfcLayout getLayout() {
        return layout_;
    }

    public void setInfoText(String info) {
        infoContribution_.setText(info);
    }

    public String getInfoText() {
        return infoContribution_.getText();
    }

    public JcInfoContribution getInfoContribution() {
        return infoContribution_;
    }

    /**
     * Sets the focus on the specified component. If the gui or the component is not
     * showing yet, the focus is shifted once the gui is shown or resized.
     */
    
    public void setFocus(FulSfcComponent component) {
        // If an alternate gui is set, it handles focus instead of the Swing layout.
        if (getAlternateGUI() != null) {
            getAlternateGUI().setFocus(component);
        }
        else {
            if (component instanceof ISfcJavaComponent && layout_ != null) {
                ISfcJavaComponent focusComponent = (ISfcJavaComponent) component;
    
                if (layout_.getJComponent().isShowing()
                        && focusComponent.getJComponent().isShowing())
                {
                    shiftFocus(focusComponent, null);
                }
                else {
                    // Only one pending focus target is kept; a later request replaces it. The
                    // listener is added to the layout's component.
                    nextFocusComp_ = focusComponent;
                    layout_.getJComponent().addComponentListener(this);
                }
            }
        }
    }


    /**
     * Shifts the focus once the component is shown or resized.
     */
    protected void shiftFocusLater(ISfcJavaComponent focusComponent) {
        nextFocusComp_ = focusComponent;
        // Unlike setFocus, this listens on the target component itself instead of the layout.
        nextFocusComp_.getJComponent().addComponentListener(this);
    }


    /**
     * Requests the focus on the event thread if the component is showing.
     */
    
    protected void shiftFocus(ISfcJavaComponent focusComponent, ComponentEvent ce) {
        if (focusComponent != null) {

            nextFocusComp_ = focusComponent;

            // The listener is removed only once the target is showing. Until then, show and resize
            // events keep retrying.
            if (nextFocusComp_.getJComponent().isShowing()) {
                if (ce != null) {
                    ce.getComponent().removeComponentListener(this);
                }

                // Focus is requested later on the Swing event thread, in run().
                SwingUtilities.invokeLater(this);
            }
        }
    }

    public void componentHidden(ComponentEvent ce) {
        // no-op
    }

    public void componentMoved(ComponentEvent ce) {
        // no-op
    }

    public void componentResized(ComponentEvent ce) {
        shiftFocus(nextFocusComp_, ce);
    }

    public void componentShown(ComponentEvent ce) {
        shiftFocus(nextFocusComp_, ce);
    }


    public void run() {
        if (nextFocusComp_ != null && nextFocusComp_.getJComponent() != null ) {
            // If requestDefaultFocus returns false, focus falls back to the component itself.
            if (!nextFocusComp_.getJComponent().requestDefaultFocus()) {
                nextFocusComp_.getJComponent().requestFocus();
            }
        }
        // The pending target is cleared even when it had no JComponent.
        nextFocusComp_ = null;
    }

    public void refreshView() {
        // With an alternate gui, only that gui is refreshed.
        if (getAlternateGUI() != null) {
            getAlternateGUI().refreshView();
        }
        else {
            layout_.getJComponent().invalidate();
            layout_.getJComponent().revalidate();
            layout_.getJComponent().repaint();
        }
    }

    /**
     * Sets the left inset.
     * 
     * @param val -
     *            The new left inset.
     */
    public void setLeftInset(int val) {
        // Insets go straight to the border layout; the gui does not store them itself.
        layout_.setLeftInset(val);
    }

    /**
     * Sets the right inset.
     * 
     * @param val -
     *            The new right inset.
     */
    public void setRightInset(int val) {
        layout_.setRightInset(val);
    }
                                                                                        

    private ISfcJavaComponent nextFocusComp_ = null;
    private JcInfoContribution infoContribution_ = null;
    private FulSfcBorderLayoutJava layout_ = null;
    private FulSfcBottomButtonsJava bottomButtons_ = null;
    private FulUiContextAdapterJava uiContextAdapter_ = null;
    private boolean needsScrollBar_ = false;
    private FulSfcFactoryJava sfcFactory_ = null;
}
