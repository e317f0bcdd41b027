// Stand-in for the chart library's chart area (com.klg.jclass.chart): holds the X axis.
package com.klg.jclass.chart;

public class JCChartArea
{
   private final JCAxis xAxis_ = new JCAxis();

   public JCAxis getXAxis(int i)
   {
      return xAxis_;
   }
}
