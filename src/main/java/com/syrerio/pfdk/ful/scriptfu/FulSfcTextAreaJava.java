package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilLabelledComponent;
import com.syrerio.pfdk.uil.util.UilStatusContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class implements the Swing version of a scrollable text area
 * component.
 */
public class FulSfcTextAreaJava extends FulSfcTextArea implements ISfcJavaComponent, DocumentListener {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n"+
		"Sample Presentation Services\n" +
		"Release 2.2\n"+
		"(C) Copyright Examplesoft Inc. 2001. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
	
    /**
     * Constructs a text area component.
     * @param gui ISfcGui - The parent gui.
     * @param name java.lang.String - The name of the text area component.
     */
    public FulSfcTextAreaJava(ISfcGui gui, String name) {
        super(gui, name);

		txtArea_ = new JTextArea();
		FulScriptFuUtil.setAccessibleName(name, txtArea_);
		// Allow scrolling
		scrollPane_ = new JScrollPane(txtArea_);
		statusContainer_ = new UilStatusContainer(new BorderLayout());
		((Container)statusContainer_).add(scrollPane_, BorderLayout.CENTER);
        ulc_ = new UilLabelledComponent(name, statusContainer_);        
        mainPanel_ = new JPanel(new BorderLayout());
        sizePanel_ = new JPanel(new BorderLayout());
        drawComponent();
    }
    /**
     * Returns a Swing component reference that represents this sfc component.
     * @return javax.swing.JComponent
     */
    public JComponent getJComponent() {
        return mainPanel_;
    }
    /**
     * Add an entry for the field description for this component, if
     * a field description is set.
     * @param fda com.syrerio.pfdk.ful.scriptfu.FulSfcFieldDescriptionArea
     */
    public void addFieldDescriptionData(FulSfcFieldDescriptionArea fda) {
        String desc = getFieldDescription();
        if(desc != null) {
            FulSfcFieldDescriptionAreaJava fdaj = (FulSfcFieldDescriptionAreaJava)fda;
            fdaj.addComponentLevelHelpItem(txtArea_, getLabel(), desc);
			FulScriptFuUtil.setAccessibleDescription(desc, txtArea_);
        }
    }
	/**
	 * Sets the label for this text area component.
	 * @param name The new label value.
	 */
	public void setLabel( String name ){
		super.setLabel(name);
		ulc_.setLabelText(name);
		FulScriptFuUtil.setAccessibleName(name, txtArea_);
	}
	/**
	 * Sets the tooltip text for the underlying text component.
	 * @param text The new tooltip text.
	 */
	public void setToolTipText( String text ){
		super.setToolTipText(text);
		txtArea_.setToolTipText(text);
	}
	/**
	 * Sets if the label should be enabled or not.
	 * @param enable True to enable the label; false means it is not enabled.
	 */
	public void enableLabel( boolean enable ){
		super.enableLabel(enable);
		// Draw the label or not
		drawComponent();
	}
    /**
     * Internal utility to set the preferred, maximum and minimum sizes of
     * the given component from a number of columns and rows.
     * @param jtp javax.swing.JComponent
     * @param numCols int
     * @param numRows int
     */
    private void setComponentSize(JComponent jtp, int numCols, int numRows) {
		// One column is the width of 'm' in the panel's font. For example, with mWidth 8, height
		// 16, insets of 1 on every side of both the text area and the scroll pane, and a label
		// height of 17, 20 columns by 5 rows give 20*8+4 = 164 by 5*16+4+17 = 101.
		int mWidth = jtp.getFontMetrics(jtp.getFont()).charWidth('m');
		int height = jtp.getFontMetrics(jtp.getFont()).getHeight();
        int labelHeight = 0;
        int labelWidth = 0;
        if( super.labelEnabled() ){
			// Only the label's height is taken from a sample two-character label. The real label
			// text is not measured, and labelWidth stays 0.
			JLabel l = new JLabel("mm");
			Dimension lSize = l.getPreferredSize();        
			labelHeight = lSize.height + 1;
        }
        int borderHeight = txtArea_.getInsets().top + txtArea_.getInsets().bottom +
            scrollPane_.getInsets().top + scrollPane_.getInsets().bottom;
        borderHeight += labelHeight;
        int borderWidth = txtArea_.getInsets().left + txtArea_.getInsets().right +
            scrollPane_.getInsets().left + scrollPane_.getInsets().right;
        borderWidth += labelWidth;

        Dimension compDim = new Dimension(numCols*mWidth+borderWidth, numRows*height+borderHeight);
		// Preferred, minimum and maximum are all set to the same size, so layouts cannot stretch
		// or shrink the field away from its column and row count.
		jtp.setPreferredSize(compDim);
		jtp.setMinimumSize(compDim);
		jtp.setMaximumSize(compDim);
    }
    /**
     * Internal utility to draw the underlying text area component in a particular size and 
     * alignment.
     */
    private void drawComponent() {
        // The layout sizing flag is passed to the size manager for both directions.
        boolean layoutSizing = layoutSizingEnabled();
        boolean labelEnabled = labelEnabled();        
        // Both panels are emptied first, because drawComponent runs from the constructor and from
        // every setter that changes label, alignment, size or layout sizing; without this the
        // components would be added again on each redraw.
        mainPanel_.removeAll();
        sizePanel_.removeAll();
        // A new size manager is built on each redraw, so the current alignment and layout sizing
        // flag always take effect and no state is left from the previous layout.
        FulSfcSizeManager sm = new FulSfcSizeManager(layoutSizing, layoutSizing, getParentGui().getScriptControl());
        sm.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));
        // A Swing component can have only one parent, so exactly one of ulc_ and statusContainer_
        // is placed in sizePanel_.
        if( labelEnabled ) {
            // statusContainer_ was placed directly in sizePanel_ while the label was off, so ulc_
            // is rebuilt around it.
            if( !SwingUtilities.isDescendingFrom(statusContainer_, ulc_) ) {
                ulc_ = new UilLabelledComponent(getLabel(), statusContainer_);
                ulc_.setEnabled(txtArea_.isEnabled());
                if( getMnemonic() != 0 ) {
                    setMnemonic(getMnemonic());
                }
            }
            sizePanel_.add(ulc_, BorderLayout.CENTER);
        } else
            sizePanel_.add(statusContainer_, BorderLayout.CENTER);
		setComponentSize(sizePanel_, getFieldWidth(), getFieldHeight());
        sm.setComponent(sizePanel_);
        mainPanel_.add(sm, BorderLayout.CENTER);
        // The panel is invalidated and then validated, so the rebuilt content is laid out at once
        // instead of on a later pass.
        mainPanel_.invalidate();
        mainPanel_.validate();
    }
    /**
     * Sets the alignment of the component.
     * @param alignment java.lang.String, values: right | left | center
     */
    public void setAlignment(String alignment) {
        super.setAlignment(alignment);
        drawComponent();    // Redraw the component in the new alignment.
    }
    /**
     * Sets the text area text to the given value.
     * @param text java.lang.String
     */
    public void setText(String text) {
        super.setText(text);
        txtArea_.setText(text);
    }
    /**
     * Appends the given text to the end of the text.
     * @param text java.lang.String
     */
    public void append(String text) {
        super.append(text);
        // The superclass gets the text as passed, possibly null. The Swing area is given ""
        // instead.
        if( text == null )
            text = "";
        txtArea_.append(text);
    }
    /**
     * Returns the text associated with the component.
     * @return java.lang.String
     */
    public String getText() {
        // The Swing area holds the user's edits, so its text is copied back into the superclass on
        // every read to keep the two in step.
        String text = txtArea_.getText();
        if( text == null )
            text = "";
        super.setText(text);
        return text;
    }
    /**
     * Sets the field height for this component.
     * @param height int
     */
    public void setFieldHeight(int height) {
        super.setFieldHeight(height);
        drawComponent();
    }
    /**
     * Sets the field width for this component.  The width
     * is measured in the number of columns.
     * @param width int
     */
    public void setFieldWidth(int width) {
        super.setFieldWidth(width);
        drawComponent();
    }
	/**
	 * @return The text area or null if it was not initialized.
	 */
	protected JTextArea getTextArea(){
		return txtArea_;
	}
    /**
     * Sets the read only status of this component.
     * @param readonly boolean
     */
    public void setReadonly(boolean readonly) {
        super.setReadonly(readonly);
        txtArea_.setEditable(!readonly);
    }    
    /**
     * Sets a context menu for this component.
     * @param cmc com.syrerio.pfdk.ful.scriptfu.FulSfcContextMenuContribution
     */
    public void setContextMenu(FulSfcContextMenuContribution cmc) {
    	// The previous menu is detached from the area before it is replaced. A null cmc just
    	// removes it.
    	if( getContextMenu() != null )
    		getContextMenu().disableContextMenu(txtArea_);
        super.setContextMenu(cmc);
        if( cmc != null )
	        cmc.enableContextMenu(txtArea_);
    }
    /**
     * Enable layout sizing for this component.
     * @param enable boolean, true/false
     */
    public void enableLayoutSizing(boolean enable) {
        super.enableLayoutSizing(enable);
        drawComponent();
    }
    /**
     * Set a listener routine for when the text in the field changes.
     * @param routine java.lang.String
     */
    public void setTextChangeListener(String routine) {
        // The listener count changes only when the routine goes from null to set or from set to
        // null. This check has to run before super.setTextChangeListener, because
        // getTextChangeListener still returns the old routine here.
        if( routine == null && getTextChangeListener() != null )
            removeTextChangeListener();
        else if( routine != null && getTextChangeListener() == null )
            addTextChangeListener();
        super.setTextChangeListener(routine);
    }
    /**
     * For interface javax.swing.event.DocumentListener
     */
    public void changedUpdate(DocumentEvent event) {
        textChangePerformed();
    }
    /**
     * For interface javax.swing.event.DocumentListener
     */
    public void insertUpdate(DocumentEvent event) {
        textChangePerformed();
    }
    /**
     * For interface javax.swing.event.DocumentListener
     */
    public void removeUpdate(DocumentEvent event) {
        textChangePerformed();
    }
    /**
     * This method is called when the underlying text is changed
     * and is related to required update and listener routine.
     */
    public void textChangePerformed() {
        // The required look is changed only when required updating and required are both on. Empty
        // text shows the look; any text clears it.
        if( getRequiredUpdate() && getRequired() ) {
            String text = txtArea_.getText();
            if( text.length() == 0 )
                enableRequiredLook(true);
            else if( text.length() > 0 )
                enableRequiredLook(false);
        }
        
        if( getTextChangeListener() != null ) {
            Object args[] = new Object[1];
            args[0] = this;
            // The routine runs on a new thread with this component as its only argument. It is
            // called once for each document event, so a single setText can cause more than one
            // call.
            getParentGui().getScriptControl().callScriptRoutineOnNewThread(getTextChangeListener(), args);
        }
    }
    /**
     * Sets this component enabled or disabled.
     * @param enable boolean
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The label is enabled or disabled only while it is shown.
        if( labelEnabled() )
	        ulc_.setEnabled(enable);
        txtArea_.setEnabled(enable);
    }
    /**
     * Internal method to enable the required look.
     */
    private void enableRequiredLook(boolean enable) {
    	// This is a final copy of enable, so the Runnable below can capture it.
    	final boolean requiredField = enable;
    	// The flag is recorded now, on the calling thread, so repeated calls with the same value
    	// queue nothing. The visible change is left to the Swing event thread.
    	if( fieldLooksRequired_ != enable ) {
	        fieldLooksRequired_ = enable;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					// This holds the same lock as destroy. The Runnable may run after destroy has
					// cleared the fields, so they are checked for null.
					synchronized (destroyLockObject_) {
						if( txtArea_ != null && statusContainer_ != null ) {
					        // Save caret position.
					        int caretPos = txtArea_.getCaretPosition();
					        statusContainer_.setRequired(requiredField);
					        if( caretPos > txtArea_.getText().length())
					            caretPos = txtArea_.getText().length();
					        txtArea_.setCaretPosition(caretPos);
						}
					}
				}
			});
        }
    }
    /**
     * Sets the required status of this component.
     * @param required boolean
     */
    public void setRequired(boolean required) {
        super.setRequired(required);
        enableRequiredLook(required);
        // requiredUpdateEnabled_ makes the required state hold at most one listener reference, so
        // repeated setRequired(true) calls add only one.
        if( !requiredUpdateEnabled_ && required ) {
            addTextChangeListener();
            requiredUpdateEnabled_ = true;
        } else if( requiredUpdateEnabled_ && !required ) {
            removeTextChangeListener();
            requiredUpdateEnabled_ = false;
        }
    }
    /**
     * Sets the error status of this component.
     * @param error boolean
     */
    public void setError(boolean error) {
        super.setError(error);
        final boolean errorField = error;
		SwingUtilities.invokeLater(new Runnable(){
            public void run(){
				synchronized (destroyLockObject_) {
					if( txtArea_ != null && statusContainer_ != null ) {
				        // Save caret position.
				        int caretPos = txtArea_.getCaretPosition();
				        statusContainer_.setError(errorField);
				        if( caretPos > txtArea_.getText().length())
				            caretPos = txtArea_.getText().length();
				        txtArea_.setCaretPosition(caretPos);
					}
				}
            }
		});
    }
    /**
     * Internal utility to add a listener for text changes.
     */
    private void addTextChangeListener() {
        // The document listener is registered once, but it is counted for two users, the required
        // state and the script routine. It is removed only when the count returns to zero.
        if( textChangeListenerRef_ == 0 )
            txtArea_.getDocument().addDocumentListener(this);
        textChangeListenerRef_++;
    }
    /**
     * Internal utility to remove a listener for text changes.
     */
    private void removeTextChangeListener() {
        textChangeListenerRef_--;
        if( textChangeListenerRef_ == 0 )
            txtArea_.getDocument().removeDocumentListener(this);
    }
	/**
	 * This method is called when a component is being removed from the
	 * parent component and needs to release all resources held.
	 */
	protected void destroy(){
		// Free Swing GUI resources and listeners.
		synchronized (destroyLockObject_) {
			// Clear references to JComponent
			if( txtArea_ != null ) {
				// The listener is detached only while it is still counted as registered.
				if( textChangeListenerRef_ > 0 )
					txtArea_.getDocument().removeDocumentListener(this);
				// Fields are cleared while the lock is held, so a queued Runnable sees either all
				// of them or finds them null.
				txtArea_ = null;
			}
			if( ulc_ != null ) {
				ulc_.removeAll();
				ulc_ = null;
			}
			if( scrollPane_ != null ){
				scrollPane_.removeAll();
				scrollPane_ = null;
			}
			if( sizePanel_ != null ){
				sizePanel_.removeAll();
				sizePanel_ = null;
			}
			if( mainPanel_ != null ){
				mainPanel_.removeAll();
				mainPanel_ = null;
			}
			if( statusContainer_ != null ){
				statusContainer_.removeAll();
				statusContainer_ = null;
			}
		}
		super.destroy();
	}
	/**
	 * Sets the mnemonic to use for this text area component.
	 * @param mnemonic int The key code of the mnemonic.
	 */
	public void setMnemonic( int mnemonic ){
		super.setMnemonic(mnemonic);
		ulc_.setDisplayedMnemonic(mnemonic);
		// setLabelFor ties the mnemonic to the text area, so the key moves focus to it.
		ulc_.setLabelFor(txtArea_);
	}
    private boolean fieldLooksRequired_ = false;
    private boolean requiredUpdateEnabled_ = false;
    private int textChangeListenerRef_ = 0;
    private UilLabelledComponent ulc_ = null;
    private JTextArea txtArea_ = null;
    private JScrollPane scrollPane_ = null;
    private JPanel sizePanel_ = null;
    private JPanel mainPanel_ = null;
    private UilStatusContainer statusContainer_ = null;
	private Object destroyLockObject_ = new Object();	// Use for destroy() synchronization
}
