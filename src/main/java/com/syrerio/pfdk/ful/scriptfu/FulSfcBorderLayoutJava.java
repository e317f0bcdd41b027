package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Java implementation of the border layout.
 * You can add labels, padding (inset), and resizing capabilities.
 */
public class FulSfcBorderLayoutJava extends FulSfcBorderLayout implements ISfcJavaComponent {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\nSample Display Suite\nRelease 2.2\n(C) Copyright Example Vendor 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	/**
	 * Constructor.
	 * <br>Install the passed in parent Gui set and initialize the border layout parameters.
	 */
	public FulSfcBorderLayoutJava(ISfcGui parentGui) {
		super(parentGui);
		// The BorderLayout starts with the base-class gap values, 10 and 10.
		layout_ = new BorderLayout();
		layout_.setHgap(getHorizontalGap());
		layout_.setVgap(getVerticalGap());
		panel_ = new JPanel(layout_);

		// panel_ holds the cells. mainPanel_ is the outer panel that callers get. Title card, size
		// manager and inset border are swapped around panel_ without re-adding the cells.
		mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(panel_, BorderLayout.CENTER);
		// A zero border is always present, so setNewInset can read the unchanged sides from it.
		mainPanel_.setBorder(new EmptyBorder(0,0,0,0));
		return;
	}

	/**
	 * Constructor.
	 * <br>Install the passed in parent Gui set and initialize the border layout parameters.
	 */
	public FulSfcBorderLayoutJava(ISfcGui parentGui, String id) {
		super(parentGui, id);
		layout_ = new BorderLayout();
		layout_.setHgap(getHorizontalGap());
		layout_.setVgap(getVerticalGap());
		panel_ = new JPanel(layout_);

		mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(panel_, BorderLayout.CENTER);
		mainPanel_.setBorder(new EmptyBorder(0,0,0,0));
		return;
	}

	/** 
	 *	Returns the current SfcFactory
	 */
	protected ISfcFactory getSfcFactory() {
		return getParentGui().getComponentFactory();
	}

	/**
	 * Gets the underlying JComponent associated with this layout.
	 */
	public JComponent getJComponent() {
		return mainPanel_;
	}
	
	/**
	 * Draws the component any time a change is issued.
	 */
	private void drawComponent() {

		// The wrapper tree is rebuilt from scratch on every change. Adding panel_ to a new
		// container takes it out of the previous one.
		mainPanel_.removeAll();

		Container card = null;
		if (this.labelEnabled()) {
			int titleType = 0;
			// SUBTITLE maps to 1. Any other label type, including unknown values, uses the title
			// style 0.
			if (getLabelType() == SUBTITLE ) {
				titleType = 1;
			}

			card = new UilTitledPanel(getLabel(),titleType);
			card.setLayout(new BorderLayout());
			card.add(panel_, BorderLayout.CENTER);
		}
		else {
			card = panel_;
		}

		// With layout sizing off, the card is wrapped in a size manager that applies the
		// alignment. The cast requires the card to be a JComponent.
		if (!this.layoutSizingEnabled()) {
			FulSfcSizeManager mgr = new FulSfcSizeManager(false, false, getParentGui().getScriptControl());
			mgr.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(this.getAlignment()));
			mgr.setComponent((JComponent)card);
			this.mainPanel_.add(mgr, BorderLayout.CENTER);
		} else {
			this.mainPanel_.add(card, BorderLayout.CENTER);
		}

		// Forces layout of the rebuilt tree and then a refresh of the whole GUI.
		mainPanel_.invalidate();
		mainPanel_.validate();
		mainPanel_.repaint();
		getParentGui().refreshGui();
	}

	/**
	 * Sets the label text and redraws the layout.
	 * @param label Label text to display
	 */
	public void setLabel(String label) {
		super.setLabel(label);
		drawComponent();
		return;
	}

	/**
	 * Enables the sizing of the layout and redraws it accordingly.
	 * @param enable Boolean value controling if the component should be resized or not
	 */
	public void enableLayoutSizing(boolean enable) {
		super.enableLayoutSizing(enable);
		drawComponent();
		return;
	}

	/**
	 * Enables the label for this component according to the boolean that was passed in.
	 * <br>Sets the type of the label that will be displayed using the constants
	 *		from this class:
	 * <br><ul><li>FulSfcBorderLayoutJava.TITLE
	 *		<li>FulSfcBorderLayoutJava.SUBTITLE
	 *		</ul>
	 * @param enable Boolean value controling if the label should be enabled or not
	 * @param labelType type of the label to display
	 */
	public void enableLabel(boolean enable, int labelType) {
		super.enableLabel(enable, labelType);
		drawComponent();
		return;
	}




	protected void notifyAdd(FulSfcComponent component,  FulSfcLayoutLocation location) {
		if (component instanceof ISfcJavaComponent) {
			JComponent jComp = ((ISfcJavaComponent)component).getJComponent();
			// location's text is used as the BorderLayout constraint, so it must be one of
			// "North", "South", "East", "West" or "Center". Components that are not
			// ISfcJavaComponent never appear in the panel.
			panel_.add(jComp, location.toString());
		}
	}

	
	protected void notifyRemove(FulSfcComponent component,  FulSfcLayoutLocation location) {
		if (component instanceof ISfcJavaComponent) {
			JComponent jComp = ((ISfcJavaComponent)component).getJComponent();
			// Removal is by instance; the location is not needed.
			panel_.remove(jComp);
		}
	}


	/** 
	 *	Removes all the contained components from this panel.
	 *  Checks each component to see if it is an instance of
	 *      FulSfcLayout.  If it is it calls removeAll() on
	 *      that component in order to free off Java
	 *      resources.
	 */
	public void removeAll() {
		// The base class runs first, so each cell gets its remove notification. panel_ is then
		// cleared of anything left.
		super.removeAll();
		panel_.removeAll();
		
		//Make sure that the subcomponent changes are
		//  reflected.
		this.panel_.invalidate();
		this.panel_.validate();
		this.panel_.repaint();
		getParentGui().refreshGui();
	}
	
  
	/**
	 * Sets the horizontal gap to the specified value.
	 * <br><b>Java Specific Method</b>
	 * @param gap Horizontal gap to set to
	 */
	public void setHorizontalGap(int gap) {
		super.setHorizontalGap(gap);
		// Read back through the getter, so a rejected negative gap leaves the BorderLayout
		// unchanged.
		layout_.setHgap(getHorizontalGap());
		drawComponent();
		return;
	}

	/**
	 * Sets the vertical gap to the specified value.
	 * <br><b>Java Specific Method</b>
	 * @param gap Vertical gap to set to
	 */
	public void setVerticalGap(int gap) {
		super.setVerticalGap(gap);
		layout_.setVgap(getVerticalGap());
		drawComponent();
		return;
	}


	/**
	 * Set the alignment of the component for the layout and redraws it.
	 */
	public void setAlignment(String alignment) {
		super.setAlignment(alignment);
		drawComponent();
	}

	/**
	 * Creates a new inset size for the layout and redraws the layout.
	 *  -1 means don't change that particular value.
	 */
	private void setNewInset(int top, int left, int bottom, int right) {
		// -1 keeps that side from the current border. With border (0,0,0,0), setLeftInset(5) gives
		// EmptyBorder(0,5,0,0).
		Border b = mainPanel_.getBorder();

		if (b != null) {
			Insets margins = b.getBorderInsets(mainPanel_);
			left = (left != -1 ? left : margins.left);
			right = (right != -1 ? right : margins.right);
			top = (top != -1 ? top : margins.top);
			bottom = (bottom != -1 ? bottom : margins.bottom);
		}

		EmptyBorder margin = new EmptyBorder(top, left, bottom, right);
	    mainPanel_.setBorder(margin);
		drawComponent();
	}

	/**
	 * Sets the left inset for layout.
	 * <br>Places a padding on the left side.
	 * <br><b>Java Specific Method</b>
	 */
	public void setLeftInset(int inset) {
		super.setLeftInset(inset);
		setNewInset(-1, inset, -1, -1);
	}

	/**
	 * Sets the right inset for layout.
	 * <br>Places a padding on the right side.
	 * <br><b>Java Specific Method</b>
	 */
	public void setRightInset(int inset) {
		super.setRightInset(inset);
		setNewInset(-1, -1, -1, inset);
	}

	/**
	 * Sets the bottom inset for layout.
	 * <br>Places a padding on the bottom.
	 * <br><b>Java Specific Method</b>
	 */
	public void setBottomInset(int inset) {
		super.setBottomInset(inset);
		setNewInset(-1, -1, inset, -1);
	}

	/**
	 * Sets the top inset for layout.
	 * <br>Places a padding on the top.
	 * <br><b>Java Specific Method</b>
	 */
	public void setTopInset(int inset) {
		super.setTopInset(inset);
		setNewInset(inset, -1, -1, -1);
	}

	protected void destroy() {
		// After this, getJComponent returns null.
		if (mainPanel_ != null) {
			mainPanel_.removeAll();
			mainPanel_ = null;
		}
		if (panel_ != null) {
			panel_.removeAll();
			panel_ = null;
		}
		
		layout_ = null;
		super.destroy();
	}


	//Members
	private JPanel mainPanel_ = null;
	private JPanel panel_ = null;
	private BorderLayout layout_ = null;
}
