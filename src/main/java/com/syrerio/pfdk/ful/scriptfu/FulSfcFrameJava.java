package com.syrerio.pfdk.ful.scriptfu;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Java version of FulSfcFrame.  A frame serves as the root of every view displayed
 * by a FUL and also serves as a container for all the other objects referenced
 * within a FUL SD.
 * 
 */

public class FulSfcFrameJava extends FulSfcFrame implements ISfcJavaComponent {

    // Constructors
    // ------------------------------------------------

    public FulSfcFrameJava(ISfcGui parentGui, String name) {

      super(parentGui, name);
      
    } // end constructor

    // Public
    // ------------------------------------------------

    /**
     * Returns the JComponent reference.
     * <P>
     * The frame may be actually wrapped in a scroll pane if scrolling is enabled.  Only the rear-most
     * container of the frame definition (the scroll pane if any, or else the actual frame contents pane)
     * is returned as a JComponent object from this method.
     * <P>
     * @return   JComponent  The JComponent object for the frame contents, or scroll pane if scrolling is enabled.
     */
    public JComponent getJComponent() {
      
      // The cast requires the base layout to be FulSfcBorderLayoutJava, so the frame's GUI must
      // use the Java component factory.
      FulSfcBorderLayoutJava componentRef = (FulSfcBorderLayoutJava)getBaseLayout();

      JComponent retComp = null;
      
      if (scrollBarEnabled())
      {
        // The scroll pane is created once and reused, so repeated calls return the same wrapper
        // around the same contents.
        if (scrollPane_ == null) { 
          scrollPane_ = new JScrollPane(componentRef.getJComponent());
        } 
        retComp = scrollPane_;
      }
      else
      {
        retComp = componentRef.getJComponent();
      }
      return retComp;
    }
    
    /**
     * Refreshes, or updates the display from the display model.
     */
    public void refreshView() {
      
      // Get a reference to just the contents displayed...
      
      FulSfcBorderLayoutJava compRef = (FulSfcBorderLayoutJava)getBaseLayout();
      // Only the contents are refreshed, not the scroll pane. invalidate marks the layout stale,
      // revalidate queues a new layout pass, and repaint requests a redraw.
      compRef.getJComponent().invalidate();
      compRef.getJComponent().revalidate();
      compRef.getJComponent().repaint();
    }
    
    // Data
    // ------------------------------------------------

    JScrollPane scrollPane_ = null;
    
} // end class FulSfcFrameJava
