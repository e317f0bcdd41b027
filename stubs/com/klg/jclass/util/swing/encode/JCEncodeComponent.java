// Stand-in for the chart library's image encoder (com.klg.jclass.util.swing.encode): paints a
// component at its size and writes the picture in the format asked for, through ImageIO.
package com.klg.jclass.util.swing.encode;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JCEncodeComponent
{
   public static final int GIF = 0;
   private static final String[] FORMATS = {"gif"};

   public static void encode(int format, Component component, OutputStream out) throws IOException
   {
      if (format < 0 || format >= FORMATS.length) throw new IOException("Unknown image format " + format);
      int w = Math.max(1, component.getWidth()), h = Math.max(1, component.getHeight());
      BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      component.print(g);
      g.dispose();
      if (!ImageIO.write(image, FORMATS[format], out)) throw new IOException("No writer for " + FORMATS[format]);
   }
}
