// Stand-in for the chart library's axis title (com.klg.jclass.chart): the text under an axis,
// plain or HTML (shown through a JLabel).
package com.klg.jclass.chart;

public class JCAxisTitle
{
   private String text_ = "";

   public void setText(String text, boolean isHTML)
   {
      text_ = text == null ? "" : text;
   }

   String getText()
   {
      return text_;
   }
}
