// Stand-in for the chart library's legend (com.klg.jclass.chart): hidden until made visible;
// the chart draws it under the plot, one line a series, wherever it is anchored.
package com.klg.jclass.chart;

import javax.swing.JComponent;

public class JCLegend extends JComponent
{
   JCLegend()
   {
      setVisible(false);
   }

   public void setAnchor(int anchor)
   {
   }
}
