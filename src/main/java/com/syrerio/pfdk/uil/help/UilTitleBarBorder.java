/*
 * Draws a filled title band and a one-pixel outline. The insets reserve room for both so the
 * component's content is laid out below the band.
 */
package com.syrerio.pfdk.uil.help;

import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border with a title bar: a filled band across the top holding the title, and a line around the
 * rest.
 */
public class UilTitleBarBorder extends AbstractBorder
{
    private static final int PAD = 2;

    private String title_;

    public UilTitleBarBorder(String title)
    {
        title_ = title;
    }

    public String getTitle()
    {
        return title_;
    }

    public Insets getBorderInsets(Component c)
    {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    public Insets getBorderInsets(Component c, Insets insets)
    {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        // The band is the font height plus 2 * PAD tall. The extra 1 starts the content one pixel
        // below it. For example, with font height 15 the band is 19 and the top inset is 20.
        insets.top = fm.getHeight() + 2 * PAD + 1;
        insets.left = insets.right = insets.bottom = PAD;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        FontMetrics fm = g.getFontMetrics(c.getFont());
        int barHeight = fm.getHeight() + 2 * PAD;

        g.setColor(IUilConstants.TIVOLI_COLOR_B);
        g.fillRect(x, y, width, barHeight);
        g.setColor(IUilConstants.TIVOLI_COLOR_D);
        // Width - 1 and height - 1 keep the right and bottom edges inside the component. The
        // outline is drawn after the fill so the band's edges still show it.
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(IUilConstants.TIVOLI_COLOR_F);
        g.setFont(c.getFont());
        // The baseline sits at the ascent below y + PAD, so the text begins PAD pixels into the
        // band.
        if (title_ != null)
            g.drawString(title_, x + PAD + 2, y + PAD + fm.getAscent());
    }
}
