package com.syrerio.pf.jc.viewbar;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Places the logo, at index 0, against the right edge and flows the other components left to right
 * in rows 20 pixels high, wrapping before the logo's column.
 */
class JcViewbarButtonLayout implements LayoutManager, Serializable, IPfRASConstants
{
   private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
                                           "5698-TKS\n" +
                                           "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication, or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with " +
                                           "Example Vendor\n\n";

   // RAS constants
   private static final String RAS_CLASS_NAME              = "JcViewbarButtonLayout";
   private static final String RAS_CONSTRUCTOR             = "JcViewbarButtonLayout()";
   private static final String RAS_PREFERRED_LAYOUT_SIZE   = "preferredLayoutSize( Container parent )";
   private static final String RAS_LAYOUT_CONTAINER        = "layoutContainer( Container parent )";

   // layout data
   private int  viewbarWidth_;

   private static final ILogger TRACELOG = JcViewbarLogger.TraceLog;

/**
 * Constructor
 */
   public JcViewbarButtonLayout()
   {
   }
/**
 * Method to add the specified component to the layout.
 * Not used in this class.
 * @param name the component name
 * @param comp the component be added
 */
   public void addLayoutComponent(String name, Component comp)
   {
   }
/**
 * Method called by the AWT when the specified container
 * needs to be laid out.
 *
 * @param  parent the container to be laid out
 */
   public void layoutContainer(Container parent)
   {
      // The gate is checked first, so no trace arguments are built while tracing is off.
      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
      {
         TRACELOG.entry(16512L,
                        RAS_CLASS_NAME,
                        RAS_LAYOUT_CONTAINER,
                        parent);
      }

      // viewbarWidth_ is set only by preferredLayoutSize, so layout uses the width recorded at the
      // last size query; before any query it is 0. Rows start at y = 2, leaving a 2-pixel top
      // margin.
      int x=0;
      int y=2;

      parent.getInsets();

      int n = parent.getComponentCount();

      boolean logtext = ((IGate)TRACELOG).isLogging() &&
                        PfisLoggable.isLoggable(TRACELOG, 17408L);

      if (logtext)
      {
         TRACELOG.text(17408L,
                       RAS_CLASS_NAME,
                       RAS_LAYOUT_CONTAINER,
                       "Number of buttons in viewbar = {0}", new Integer(n));
      }
      if (n > 0)
      {
         // Position the first component (the logo).  Always show the logo.
         Dimension d = parent.getComponent(0).getPreferredSize();
         int w = d.width;
         int h = d.height;
         // The logo keeps its preferred size and sits one logo width in from the right edge,
         // whatever the buttons need.
         parent.getComponent(0).setBounds(viewbarWidth_ - JcViewbarLogo.LOGO_WIDTH, y, w, h);
         if (logtext)
         {
            TRACELOG.text(17408L,
                          RAS_CLASS_NAME,
                          RAS_LAYOUT_CONTAINER,
                          "Positioned logo in viewbar = {0}",
                          parent.getComponent(0).getBounds());
         }

         // Position all the buttons.
         for (int i=1 ; i<n ; i++)
         {
            d = parent.getComponent(i).getPreferredSize();
            w = d.width;
            h = d.height;
            // This wrap rule must match the one in preferredLayoutSize, or rows will not fit the
            // reported height. With 200 pixels left of the logo, buttons 80, 80 and 80 wide put
            // the third at x = 0, y = 22. A button wider than 200 wraps even when first, leaving
            // the top row empty; preferredLayoutSize counts that row too.
            if (x+w > viewbarWidth_ - JcViewbarLogo.LOGO_WIDTH)
            {
               x = 0;
               y += 20;
            }
            parent.getComponent(i).setBounds(x, y, w, h);
            x+=w;

            if (logtext)
            {
               TRACELOG.text(17408L,
                             RAS_CLASS_NAME,
                             RAS_LAYOUT_CONTAINER,
                             "Positioned button in viewbar = {0}",
                             parent.getComponent(i).getBounds());
            }
         }
      }

      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
      {
         TRACELOG.exit(16640L,
                       RAS_CLASS_NAME,
                       RAS_LAYOUT_CONTAINER);
      }
   }
/**
 * Method to calculate the minimum size for the whole view bar,
 * which is the same as the preferred size
 */
   public Dimension minimumLayoutSize(Container parent)
   {
      // The bar is never allowed to shrink below its preferred height.
      return preferredLayoutSize(parent);
   }
/**
 * Method to calculate the preferred size for the whole view bar
 *
 */
   public Dimension preferredLayoutSize(Container parent)
   {
      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
      {
         TRACELOG.entry(16512L,
                        RAS_CLASS_NAME,
                        RAS_PREFERRED_LAYOUT_SIZE,
                        parent);
      }

      // Records the current width for layoutContainer. The returned width is that same width plus
      // insets, so the bar never asks for more width and grows in height instead.
      Dimension pd = parent.getSize();
      viewbarWidth_ = pd.width;
      Insets insets = parent.getInsets();
      int w = 0;
      // Starts at one row, so a bar holding only the logo is still 20 pixels high plus insets. An
      // empty bar is insets only.
      int lines = 1;
      int n = parent.getComponentCount();

      if (n != 0)
      {
         // Count the lines needed for the buttons; the logo at index 0 is skipped
         for (int i=1 ; i<n ; i++)
         {
            int w1 = parent.getComponent(i).getPreferredSize().width;

            if (w+w1 > viewbarWidth_ - JcViewbarLogo.LOGO_WIDTH)
            {
               w = 0;
               // Increment number of lines because new line starts
               lines++;
            }
            w+=w1;
         }
         pd = new Dimension(viewbarWidth_ + insets.left + insets.right,
                            lines * 20 +
                            insets.top + insets.bottom);
      }
      else
      {
         pd = new Dimension(viewbarWidth_ + insets.left + insets.right,
                            insets.top + insets.bottom);
      }

      if (((IGate)TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
      {
         TRACELOG.exit(16640L,
                       RAS_CLASS_NAME,
                       RAS_PREFERRED_LAYOUT_SIZE,
                       pd);
      }
      return pd;
   }
/**
 * Method to remove the specified component from the layout.
 * This method is not used in this implementation.
 * @param comp the component to remove
 */
   public void removeLayoutComponent(Component comp)
   {
   }
}
