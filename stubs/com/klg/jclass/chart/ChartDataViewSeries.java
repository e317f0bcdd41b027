// Stand-in for the chart library's data series (com.klg.jclass.chart): one series of a view.
package com.klg.jclass.chart;

public class ChartDataViewSeries
{
   private final String label_;

   ChartDataViewSeries(String label)
   {
      label_ = label;
   }

   public String getLabel()
   {
      return label_;
   }
}
