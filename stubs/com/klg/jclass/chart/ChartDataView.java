// Stand-in for the chart library's data view (com.klg.jclass.chart): the data a chart draws,
// taken from a data source; its point labels can be replaced.
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCStringDataSource;

import java.util.ArrayList;
import java.util.List;

public class ChartDataView
{
   private JCStringDataSource source_;
   private List pointLabels_ = new ArrayList();

   public void setDataSource(JCStringDataSource source)
   {
      source_ = source;
      pointLabels_ = source.getPointLabels();
   }

   JCStringDataSource getDataSource()
   {
      return source_;
   }

   public List getPointLabels()
   {
      return pointLabels_;
   }

   public void setPointLabels(List labels)
   {
      pointLabels_ = new ArrayList(labels);
   }

   public ChartDataViewSeries getSeries(int i)
   {
      return new ChartDataViewSeries(source_.getSeriesLabel(i));
   }
}
