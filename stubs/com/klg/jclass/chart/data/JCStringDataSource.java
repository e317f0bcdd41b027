// Stand-in for the chart library's string data source (com.klg.jclass.chart.data): chart data
// read from a document held in a String by the given interpreter.
package com.klg.jclass.chart.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JCStringDataSource
{
   final List<String> pointLabels = new ArrayList<>();
   final List<String> seriesLabels = new ArrayList<>();
   final List<double[]> xValues = new ArrayList<>();
   final List<double[]> yValues = new ArrayList<>();

   public JCStringDataSource(String data, JCXMLDataInterpreter interpreter) throws IOException
   {
      interpreter.interpret(data, this);
   }

   public List<String> getPointLabels()
   {
      return new ArrayList<>(pointLabels);
   }

   public int getSeriesCount()
   {
      return seriesLabels.size();
   }

   public String getSeriesLabel(int i)
   {
      return seriesLabels.get(i);
   }

   /** X values of series i: the 1-based point numbers the Y values belong to. */
   public double[] getXValues(int i)
   {
      return xValues.get(i);
   }

   public double[] getYValues(int i)
   {
      return yValues.get(i);
   }
}
