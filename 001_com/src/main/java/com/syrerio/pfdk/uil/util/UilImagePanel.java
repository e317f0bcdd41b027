package com.syrerio.pfdk.uil.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints an image behind its children: at its natural size from the top left corner,
 * or stretched over the whole panel when auto rescale is on. When the preferred size is forced to
 * the image, the panel asks for exactly the image's size.
 */
public class UilImagePanel extends JPanel
{
    private Image image_;
    private boolean autoRescale_ = false;
    private boolean forcePreferredSizeToImage_ = false;

    public UilImagePanel()
    {
        this((Image)null);
    }

    public UilImagePanel(Icon icon)
    {
        this(icon, false, false);
    }

    public UilImagePanel(Icon icon, boolean autoRescale, boolean forcePreferredSizeToImage)
    {
        this(icon instanceof ImageIcon ? ((ImageIcon)icon).getImage() : null);
        autoRescale_ = autoRescale;
        forcePreferredSizeToImage_ = forcePreferredSizeToImage;
    }

    public UilImagePanel(Image image)
    {
        image_ = image;
    }

    public void setImage(Image image)
    {
        image_ = image;
        revalidate();
        repaint();
    }

    public Image getImage()
    {
        return image_;
    }

    public void setAutoRescale(boolean autoRescale)
    {
        autoRescale_ = autoRescale;
        repaint();
    }

    public boolean isAutoRescale()
    {
        return autoRescale_;
    }

    public void setForcePreferredSizeToImage(boolean force)
    {
        forcePreferredSizeToImage_ = force;
        revalidate();
    }

    public Dimension getPreferredSize()
    {
        if (forcePreferredSizeToImage_ && image_ != null && !isPreferredSizeSet())
        {
            Insets in = getInsets();
            return new Dimension(image_.getWidth(this) + in.left + in.right,
                                 image_.getHeight(this) + in.top + in.bottom);
        }
        return super.getPreferredSize();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image_ == null)
            return;
        Insets in = getInsets();
        if (autoRescale_)
            g.drawImage(image_, in.left, in.top, getWidth() - in.left - in.right,
                        getHeight() - in.top - in.bottom, this);
        else
            g.drawImage(image_, in.left, in.top, this);
    }
}
