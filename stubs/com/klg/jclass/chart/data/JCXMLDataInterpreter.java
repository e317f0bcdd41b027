// Stand-in for the chart library's XML data reader (com.klg.jclass.chart.data): reads a
// JCChartData document (PointLabel elements; Series with SeriesLabel, XData and YData) into a
// JCStringDataSource. The external DTD the document names is not needed and is not read; the
// entities of its internal subset are expanded.
package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class JCXMLDataInterpreter
{
   void interpret(String xml, JCStringDataSource target) throws IOException
   {
      if (xml == null) throw new IOException("No chart data");
      Element root;
      try
      {
         DocumentBuilder db = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
         db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
         db.setErrorHandler(new DefaultHandler());
         root = db.parse(new InputSource(new StringReader(xml))).getDocumentElement();
      }
      catch (IOException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new IOException("Malformed chart data: " + e.getMessage(), e);
      }
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      {
         if ("PointLabel".equals(n.getNodeName()))
            target.pointLabels.add(n.getTextContent().trim());
         else if ("Series".equals(n.getNodeName()))
         {
            String label = "";
            List<Double> x = new ArrayList<>();
            List<Double> y = new ArrayList<>();
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            {
               String text = c.getTextContent().trim();
               try
               {
                  if ("SeriesLabel".equals(c.getNodeName())) label = text;
                  else if ("XData".equals(c.getNodeName())) x.add(Double.valueOf(text));
                  else if ("YData".equals(c.getNodeName())) y.add(Double.valueOf(text));
               }
               catch (NumberFormatException e)
               {
                  throw new IOException("Malformed chart value: " + text, e);
               }
            }
            double[] xs = new double[y.size()];
            double[] ys = new double[y.size()];
            for (int i = 0; i < ys.length; i++)
            {
               ys[i] = y.get(i);
               xs[i] = i < x.size() ? x.get(i) : i + 1;
            }
            target.seriesLabels.add(label);
            target.xValues.add(xs);
            target.yValues.add(ys);
         }
      }
   }
}
