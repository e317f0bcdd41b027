package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilTitledPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Swing side of the vertical box layout. getJComponent hands out mainPanel_, which holds panel_
 * (directly, in a titled panel, or in a size manager), and panel_ holds the box.
 */
public class FulSfcVBoxLayoutJava extends FulSfcBoxLayout implements ISfcJavaComponent {
  private JPanel mainPanel_ = null;
  private JPanel panel_ = null;
  private Box box_ = null;

public FulSfcVBoxLayoutJava(ISfcGui parentGui) {
  super(parentGui);
  initMe();
}

public FulSfcVBoxLayoutJava(ISfcGui parentGui, String ID) {
  super(parentGui, ID);
  initMe();
}

/**
 * Creates the VBoxes and panels.
 */
private void initMe() {
  // Runs from the constructor, so overrides of getBoxContainer and positionBox execute before the
  // subclass's own field initializers have run.
  box_ = getBoxContainer();

  panel_ = new JPanel(new BorderLayout());
  positionBox(box_, panel_);

  mainPanel_ = new JPanel(new BorderLayout());
  mainPanel_.add(panel_, BorderLayout.CENTER);
  // A zero border is set so setNewInset can read the unchanged insets from an existing border.
  mainPanel_.setBorder(new EmptyBorder(0, 0, 0, 0));
}

/**
 * Adds the VBox to the panel.  Subclasses may override this to place the
 * box differently.
 */
protected void positionBox(Box verticalBox_, JPanel panel) {
	// At NORTH the box keeps its preferred height at the top instead of stretching to fill the
	// panel.
	panel.add(verticalBox_, BorderLayout.NORTH);
}

/**
 * Returns a Box for this component to populate with the components
 * returned from its {@link #getComponents()} method.
 */
protected Box getBoxContainer() {
  return Box.createVerticalBox();
}

/**
 * Returns an appropriate factory for use with this layout.
 */
protected ISfcFactory getSfcFactory() {
	return getParentGui().getComponentFactory();
}

  // == Implementation of ISfcJavaComponent
  public JComponent getJComponent() {
    return mainPanel_;
  }
  
  /**
   * Create a vertical strut for the VBox layout.
   */
  protected Component createStrut(int height) {
    return Box.createVerticalStrut(height);
  }
  
  /**
   * Create a vertical glue for the VBox layout.
   */
  protected Component createGlue() {
    return Box.createVerticalGlue();
  }
  
  /**
   * This method sets the secondary alignment of all the components in the 
	 * Box to the left.
   */
  protected void setSecondaryAlignment(FulSfcComponent component) {
      component.setAlignment("left");
  }
  
/**
 * Adds the given components, in order, to the box, with a strut for
 * each positive gap between components.
 */
protected void populateBox() {
  Vector comps = getComponents();
	Vector gaps = getGaps();
	// Every redraw re-adds all children, so the box is cleared first; otherwise components would
	// appear twice.
	box_.removeAll();
  for(int i = 0; i < comps.size(); i++) {
      ISfcJavaComponent nextComp = (ISfcJavaComponent)comps.elementAt(i);
	    JComponent jc = nextComp.getJComponent();
			// gaps is indexed alongside comps, so it needs at least as many entries as there are
			// components.
			int gap = ((Integer)gaps.elementAt(i)).intValue();
			setSecondaryAlignment((FulSfcComponent)nextComp);
			box_.add(jc);
			// No strut follows the last component, and gaps of zero or less add nothing. With gaps
			// 5, 0, 8 for three components the box holds comp, strut(5), comp, comp.
			if ((gap > 0) && (i < (comps.size() - 1))) {
				Component strut = createStrut(gap);
				box_.add(strut);
			}
	}
  // Trailing glue absorbs the spare height so the components stay packed at the top.
  box_.add(createGlue());
}

  private void drawComponent() {
	// panel_ may still sit inside an earlier titled panel; adding it to a new container detaches
	// it from the old one.
	mainPanel_.removeAll();

	// The box is repopulated on every redraw.
	populateBox();

    // should we nest a titled panel?
    Container comp = null;
    if (labelEnabled()) {
        int style = 0;
        // Only label type 1 gives the raised style; any other type uses style 0.
        if (getLabelType() == 1) { // LABEL_STYLE_RAISED
        	style = 1;
        }
        
        UilTitledPanel titledPanel = new UilTitledPanel(getLabel(), style);
        titledPanel.setLayout(new BorderLayout());
        titledPanel.add(panel_, BorderLayout.CENTER);
        comp = titledPanel;
    } else {
      // no label, no titled panel
        comp = panel_;
    }
    
    
    // should we use the FulSfcSizeManager?
    if (!layoutSizingEnabled()) {
		// With layout sizing disabled, a size manager wraps the content and applies this layout's
		// alignment to it.
		FulSfcSizeManager manager = new FulSfcSizeManager(false, false, getParentGui().getScriptControl());
		manager.setComponentAlignment(FulSfcSizeManager.getAlignmentFromString(getAlignment()));
		manager.setComponent((JComponent)comp);
		mainPanel_.add(manager, BorderLayout.CENTER);
	} else {
		mainPanel_.add(comp, BorderLayout.CENTER);
	}
	
	// After the children are swapped, the panel is laid out again and repainted, and the parent
	// gui is asked to refresh.
	mainPanel_.invalidate();
	mainPanel_.validate();
	mainPanel_.repaint();
  getParentGui().refreshGui();
}

  // == Overrides of FulSfcLayout that need to do more Java manipulation

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setLabel
	 */
public void setLabel(String label) {
    super.setLabel(label);
	drawComponent();
}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#enableLabel
	 */
public void enableLabel(boolean enabled, int labelStyle) {
	super.enableLabel(enabled, labelStyle);
	drawComponent();
}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#notifyAdd
	 */
	protected void notifyAdd(FulSfcComponent component, FulSfcLayoutLocation location) {
		super.notifyAdd(component, location);
		drawComponent();
}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#notifyRemove
	 */
	protected void notifyRemove(FulSfcComponent component, FulSfcLayoutLocation location) {
		super.notifyRemove(component, location);

		drawComponent();
}

  
  /**
   * Implementation of removeAll() for Java specifics.
   */
  public void removeAll() {
    super.removeAll();
	box_.removeAll();
	// Only the box is emptied; the panel structure stays, so no drawComponent is needed.
	panel_.invalidate();
	panel_.validate();
	panel_.repaint();
	getParentGui().refreshGui();
  }

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcBoxLayout#setVerticalGap(int)
	 */
	public void setVerticalGap(int verticalGap) {
		super.setVerticalGap(verticalGap);
		drawComponent();
	}

	public boolean setGapAfter(FulSfcComponent component, int gapAfter) {
		boolean retVal = super.setGapAfter(component, gapAfter);
		// Redraws only when the superclass accepted the gap.
		if (retVal)
			drawComponent();

		return retVal;
	}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcBoxLayout#setAlignment(String)
	 */
	public void setAlignment(String alignment) {
		super.setAlignment(alignment);
		drawComponent();
	}

	/**
	 * Implements the left, right, top and bottom inset changes.  The newly
	 * assigned inset is passed in and all other unspecified insets
	 * are overwritten with any existing border values.
	 */
	private void setNewInset(int top, int left, int bottom, int right) {
		Border currentBorder = mainPanel_.getBorder();
		if (currentBorder != null) {    // sometimes there is no border for the panel
			//update any previously assigned insets with any new values.
			Insets insets = currentBorder.getBorderInsets(mainPanel_);
			// -1 means keep the current inset. With a border of top 2, left 3, bottom 4, right 5,
			// setRightInset(9) gives 2, 3, 4, 9.
			left = left == -1 ? insets.left : left;
			right = right == -1 ? insets.right : right;
			top = top == -1 ? insets.top : top;
			bottom = bottom == -1 ? insets.bottom : bottom;
		}
		
		EmptyBorder newBorder = new EmptyBorder(top, left, bottom, right);
		mainPanel_.setBorder(newBorder);
		
		drawComponent();
	}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setLeftInset(int)
	 */
	public void setLeftInset(int inset) {
		super.setLeftInset(inset);
		// The superclass records the value first; the border is then rebuilt from it.
		setNewInset(-1, inset, -1, -1);
	}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setRightInset(int)
	 */
	public void setRightInset(int inset) {
		super.setRightInset(inset);
		setNewInset(-1, -1, -1, inset);
	}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setBottomInset(int)
	 */
	public void setBottomInset(int inset) {
		super.setBottomInset(inset);
		setNewInset(-1, -1, inset, -1);
	}

	/**
	 * @see com.syrerio.pfdk.ful.scriptfu.FulSfcLayout#setTopInset(int)
	 */
	public void setTopInset(int inset) {
		super.setTopInset(inset);
		setNewInset(inset, -1, -1, -1);
	}

	/**
	 * Overridden to remove any internal UI pointers when the 
	 * component is destroyed.
	 * 
	 * @see FulSfcComponent#destroy()
	 */
  protected void destroy() {
  	// The null checks let destroy run twice. After destroy the fields are null, so nothing that
  	// redraws may be called.
  	if (mainPanel_ != null) {
  		mainPanel_.removeAll();
  		mainPanel_ = null;
  	}
  	
  	if (panel_ != null) {
  		panel_.removeAll();
  		panel_ = null;
  	}
  	
  	box_ = null;
  	super.destroy();
  }
}
