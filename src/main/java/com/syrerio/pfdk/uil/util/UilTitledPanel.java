package com.syrerio.pfdk.uil.util;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Panel with a title in its border. A title (style TITLE) is shown in bold, a subtitle (style
 * SUBTITLE) in the plain border font.
 */
public class UilTitledPanel extends JPanel
{
    public static final int TITLE = 0;
    public static final int SUBTITLE = 1;

    private TitledBorder border_;

    public UilTitledPanel(String title)
    {
        this(title, TITLE);
    }

    public UilTitledPanel(String title, int style)
    {
        border_ = BorderFactory.createTitledBorder(title);
        Font font = UIManager.getFont("TitledBorder.font");
        if (font != null)
            border_.setTitleFont(style == SUBTITLE ? font.deriveFont(Font.PLAIN) : font.deriveFont(Font.BOLD));
        setBorder(border_);
    }

    public String getTitle()
    {
        return border_.getTitle();
    }

    public void setTitle(String title)
    {
        border_.setTitle(title);
        repaint();
    }
}
