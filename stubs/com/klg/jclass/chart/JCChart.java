// Stand-in for the chart library's chart component (com.klg.jclass.chart): draws the data of its
// view as a plain chart. Type 0 draws one line a series; any other type draws grouped bars.
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCStringDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent
{
   private static final Color[] COLORS = {
      new Color(0x1f77b4), new Color(0xd62728), new Color(0x2ca02c), new Color(0xff7f0e),
      new Color(0x9467bd), new Color(0x8c564b), new Color(0xe377c2), new Color(0x7f7f7f)};

   private final int type_;
   private final ChartDataView view_ = new ChartDataView();
   private final JCLegend legend_ = new JCLegend();
   private final JCChartArea area_ = new JCChartArea();
   private final CellRendererPane renderer_ = new CellRendererPane();

   public JCChart(int type)
   {
      type_ = type;
      setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
      add(renderer_);
   }

   /**
    * The index is ignored in this stub, so every index gives the same single view, whereas JClass
    * Chart keeps a list of data views and returns the one at that index.
    */
   public ChartDataView getDataView(int i)
   {
      return view_;
   }

   public JCLegend getLegend()
   {
      return legend_;
   }

   public JCChartArea getChartArea()
   {
      return area_;
   }

   protected void paintComponent(Graphics g0)
   {
      Graphics2D g = (Graphics2D)g0.create();
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      int w = getWidth(), h = getHeight();
      g.setColor(Color.white);
      g.fillRect(0, 0, w, h);
      g.setFont(getFont());
      FontMetrics fm = g.getFontMetrics();
      JCStringDataSource src = view_.getDataSource();
      int series = src == null ? 0 : src.getSeriesCount();
      JCAxis axis = area_.getXAxis(0);
      List labels = view_.getPointLabels();

      // the points along X: as many as there are labels or X values
      int points = labels.size();
      double ymin = 0, ymax = 0;
      for (int s = 0; s < series; s++)
      {
         double[] xs = src.getXValues(s), ys = src.getYValues(s);
         for (int i = 0; i < ys.length; i++)
         {
            points = Math.max(points, (int)Math.round(xs[i]));
            ymin = Math.min(ymin, ys[i]);
            ymax = Math.max(ymax, ys[i]);
         }
      }
      points = Math.max(points, 1);
      if (ymax <= ymin) ymax = ymin + 1;
      double step = niceStep((ymax - ymin) / 5);
      ymin = Math.floor(ymin / step) * step;
      ymax = Math.ceil(ymax / step) * step;

      String[] notes = new String[points];
      int noteSize = 0;
      for (int i = 0; i < points; i++)
      {
         notes[i] = axis.usesPointLabels() && i < labels.size() ? String.valueOf(labels.get(i)) : String.valueOf(i + 1);
         noteSize = Math.max(noteSize, fm.stringWidth(notes[i]));
      }
      noteSize = axis.isRotated() ? Math.min(noteSize, h / 3) : fm.getHeight();

      JLabel title = new JLabel(axis.getTitle().getText(), SwingConstants.CENTER);
      title.setFont(getFont());
      int titleH = axis.getTitle().getText().length() == 0 ? 0 : title.getPreferredSize().height;
      int legendH = legend_.isVisible() ? series * fm.getHeight() + 6 : 0;

      int left = 10;
      for (double v = ymin; v <= ymax + step / 2; v += step) left = Math.max(left, fm.stringWidth(format(v)) + 14);
      int x0 = left, y0 = 10 + fm.getAscent() / 2, x1 = w - 10, y1 = h - 10 - legendH - titleH - noteSize - axis.getGap();
      if (y1 <= y0 || x1 <= x0) { g.dispose(); return; }

      // Y grid and values
      for (double v = ymin; v <= ymax + step / 2; v += step)
      {
         int y = yPix(v, ymin, ymax, y0, y1);
         g.setColor(new Color(0xdddddd));
         g.drawLine(x0, y, x1, y);
         g.setColor(Color.black);
         String t = format(v);
         g.drawString(t, x0 - 6 - fm.stringWidth(t), y + fm.getAscent() / 2);
      }
      g.drawLine(x0, y0, x0, y1);
      g.drawLine(x0, y1, x1, y1);

      // X annotations
      double cw = (x1 - x0) / (double)points;
      for (int i = 0; i < points; i++)
      {
         int cx = (int)(x0 + (i + 0.5) * cw);
         if (axis.isRotated())
         {
            Graphics2D r = (Graphics2D)g.create();
            r.clipRect(0, y1, w, noteSize + axis.getGap());
            r.translate(cx + fm.getAscent() / 2, y1 + axis.getGap() + fm.stringWidth(notes[i]));
            r.rotate(-Math.PI / 2);
            r.drawString(notes[i], 0, 0);
            r.dispose();
         }
         else g.drawString(notes[i], cx - fm.stringWidth(notes[i]) / 2, y1 + axis.getGap() + fm.getAscent());
      }

      // the data
      int zero = yPix(Math.max(ymin, 0), ymin, ymax, y0, y1);
      for (int s = 0; s < series; s++)
      {
         double[] xs = src.getXValues(s), ys = src.getYValues(s);
         g.setColor(COLORS[s % COLORS.length]);
         int px = 0, py = 0;
         for (int i = 0; i < ys.length; i++)
         {
            int p = (int)Math.round(xs[i]) - 1;
            int y = yPix(ys[i], ymin, ymax, y0, y1);
            if (type_ == 0)
            {
               int x = (int)(x0 + (p + 0.5) * cw);
               if (i > 0) g.drawLine(px, py, x, y);
               g.fillRect(x - 2, y - 2, 5, 5);
               px = x;
               py = y;
            }
            else
            {
               double bw = cw * 0.8 / series;
               int x = (int)(x0 + p * cw + cw * 0.1 + s * bw);
               g.fillRect(x, Math.min(y, zero), Math.max(1, (int)bw), Math.abs(zero - y));
            }
         }
      }

      // X title, then the legend
      if (titleH > 0)
         renderer_.paintComponent(g, title, this, x0, h - 10 - legendH - titleH, x1 - x0, titleH, true);
      for (int s = 0; s < series && legend_.isVisible(); s++)
      {
         int y = h - 10 - legendH + 6 + s * fm.getHeight();
         g.setColor(COLORS[s % COLORS.length]);
         g.fillRect(x0, y + (fm.getHeight() - 8) / 2, 8, 8);
         g.setColor(Color.black);
         g.drawString(src.getSeriesLabel(s), x0 + 14, y + fm.getAscent());
      }
      g.dispose();
   }

   private static int yPix(double v, double min, double max, int y0, int y1)
   {
      return (int)Math.round(y1 - (v - min) / (max - min) * (y1 - y0));
   }

   /** 1, 2 or 5 times a power of ten, at least raw. */
   private static double niceStep(double raw)
   {
      double p = Math.pow(10, Math.floor(Math.log10(raw)));
      for (double m : new double[] {1, 2, 5, 10})
         if (m * p >= raw) return m * p;
      return 10 * p;
   }

   private static String format(double v)
   {
      return v == Math.rint(v) ? String.valueOf((long)v) : String.valueOf((float)v);
   }
}
