// Stand-in for the chart library's axis (com.klg.jclass.chart). Annotation method 3 writes the
// point labels along the axis, any other method the X values; rotation 0 writes them across,
// any other rotation upwards; a negative gap means the default gap.
package com.klg.jclass.chart;

public class JCAxis
{
   private final JCAxisTitle title_ = new JCAxisTitle();
   private int annotationMethod_ = 0;
   private int annotationRotation_ = 0;
   private int gap_ = -1;

   public void setAnnotationMethod(int method)
   {
      annotationMethod_ = method;
   }

   public void setAnnotationRotation(int rotation)
   {
      annotationRotation_ = rotation;
   }

   public void setGap(int gap)
   {
      gap_ = gap;
   }

   public JCAxisTitle getTitle()
   {
      return title_;
   }

   boolean usesPointLabels()
   {
      return annotationMethod_ == 3;
   }

   boolean isRotated()
   {
      return annotationRotation_ != 0;
   }

   int getGap()
   {
      return gap_ < 0 ? 4 : gap_;
   }
}
