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
    private ImageIcon backgroundImage_;
    private boolean autoRescale_ = false;
    private boolean forcePreferredSizeToImage_ = false;

    public UilImagePanel()
    {
        this(null);
    }

    public UilImagePanel(Icon icon)
    {
        this(icon, false, false);
    }

    /**
     * @param icon the image (an ImageIcon; other icons are not painted)
     */
    public UilImagePanel(Icon icon, boolean autoRescale, boolean forcePreferredSizeToImage)
    {
        backgroundImage_ = (icon instanceof ImageIcon) ? (ImageIcon)icon : null;
        autoRescale_ = autoRescale;
        forcePreferredSizeToImage_ = forcePreferredSizeToImage;
    }

    public void setBackgroundImage(ImageIcon image)
    {
        backgroundImage_ = image;
        revalidate();
        repaint();
    }

    public ImageIcon getBackgroundImage()
    {
        return backgroundImage_;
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
        if (forcePreferredSizeToImage_ && backgroundImage_ != null && !isPreferredSizeSet())
        {
            Insets in = getInsets();
            return new Dimension(backgroundImage_.getIconWidth() + in.left + in.right,
                                 backgroundImage_.getIconHeight() + in.top + in.bottom);
        }
        return super.getPreferredSize();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (backgroundImage_ == null)
            return;
        Image image = backgroundImage_.getImage();
        Insets in = getInsets();
        if (autoRescale_)
            g.drawImage(image, in.left, in.top, getWidth() - in.left - in.right,
                        getHeight() - in.top - in.bottom, this);
        else
            g.drawImage(image, in.left, in.top, this);
    }
}
