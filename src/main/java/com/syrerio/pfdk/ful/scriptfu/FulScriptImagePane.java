/*
 * Shows one ImageIcon inside a Swing panel whose preferred size is the icon's size. Each paint
 * places the image by an alignment code: one chain of checks picks x, a second, separate chain
 * picks y, and both are clamped at 0 before drawing. setAlignment only stores the code, so the new
 * placement appears at the next paint.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Internal class that is used as a container for an instream image.
 */
public class FulScriptImagePane
extends JPanel
implements ImageObserver {

    /****************************************************************
     * Static data members.
     ****************************************************************/
    private static final String COPYRIGHT =
            "\n\n" +
            "Licensed Materials - Property of Example Corp\n" +
            "Example Presentation Services\n" +
            "Release 2.2\n" +
            "(C) Copyright Example Corp. 2001. All rights reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication, or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /****************************************************************
     * Private data members.
     ****************************************************************/
    private int alignment_ = 0;
    /**
     * Set once by the constructor and read at every paint; setAlignment never replaces it.
     */
    private ImageIcon image_ = null;

    /****************************************************************
     * Public data members.
     ****************************************************************/
    public static int CENTER = 0;
    /**
     * Codes run from 0 to 8, and alignment_ starts at 0 (CENTER). A value outside these codes
     * matches neither chain in paintComponent, so the image is drawn at (0, 0).
     */
    public static int RIGHT = 1;
    public static int LEFT = 2;
    public static int TOP = 3;
    public static int BOTTOM = 4;
    public static int TOP_LEFT = 5;
    public static int TOP_RIGHT = 6;
    public static int BOTTOM_LEFT = 7;
    public static int BOTTOM_RIGHT = 8;

    /****************************************************************
     * FulScriptImagePane
     *
     * Constructor.
     ****************************************************************/
    public FulScriptImagePane(ImageIcon image_)
    {
        this.image_ = image_;

        // A null icon throws a NullPointerException here, so the constructor needs a non-null
        // image.
        Dimension dim = new Dimension(image_.getIconWidth(),
                                      image_.getIconHeight());
        // Layout managers that honour preferred size give the panel exactly the image's size and
        // no margin for insets.
        setPreferredSize(dim);
    }

    /****************************************************************
     * paintComponent
     *
     * Paint the background and the image; paint() adds border and children.
     ****************************************************************/
    protected void paintComponent(Graphics g) {
        // The superclass paints the background first, so the image is drawn over it.
        super.paintComponent(g);
        // Left-side codes keep x at 0 and top-side codes keep y at 0; neither adds the left or top
        // inset.
        int x = 0;
        int y = 0;

        // Determine the X cordinate based on the alignment.

        if (alignment_ == CENTER ||
                 alignment_ == TOP ||
                 alignment_ == BOTTOM) {
            // Align center horizontally.
            x = getWidth()/2 -
                image_.getIconWidth()/2;
        } else if (alignment_ == RIGHT ||
                   alignment_ == TOP_RIGHT ||
                   alignment_ == BOTTOM_RIGHT) {
            // Align right.
            Insets insets = getInsets();
            // The right inset is subtracted, unlike the centred case. For example, width 200, icon
            // 50 and right inset 5 give x = 145.
            x = getWidth() -
                (image_.getIconWidth() + insets.right);
        } if (alignment_ == CENTER ||
              alignment_ == RIGHT ||
              alignment_ == LEFT) {
            // Align center vertically
            y = getHeight()/2 -
                 image_.getIconHeight()/2;
        } else if (alignment_ == BOTTOM ||
                   alignment_ == BOTTOM_RIGHT ||
                   alignment_ == BOTTOM_LEFT) {
            // Align bottom.
            Insets insets = getInsets();
            // Bottom placement likewise subtracts the bottom inset, so height 120, icon 40 and
            // inset 10 give y = 70.
            y = getHeight() -
                (image_.getIconHeight() + insets.bottom);
        }

        // When the panel is smaller than the image, the centre or edge maths goes negative. For
        // example, width 40 and icon 50 centred give -5, which is clamped to 0 so the top-left of
        // the image stays visible.
        if (y < 0) y = 0;
        if (x < 0) x = 0;

        // Render the image.
        g.drawImage(image_.getImage(), x, y, this);
    }

    /****************************************************************
     * imageUpdate
     ****************************************************************/
    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y, int width, int height) {
        // Returning false tells the image producer that no more updates are wanted, so this panel
        // is not repainted as image data arrives.
        return false;
    }

    /****************************************************************
     * setAlignment
     ****************************************************************/
    public void setAlignment(int alignment_) {
        this.alignment_ = alignment_;
    }
}
