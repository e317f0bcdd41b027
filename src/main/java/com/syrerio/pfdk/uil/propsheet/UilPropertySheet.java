package com.syrerio.pfdk.uil.propsheet;

import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One page of a property notebook: a heading with an icon above the page's content pane. The tip
 * is shown when the mouse rests on the heading, and in the notebook's page tree.
 */
public class UilPropertySheet extends JPanel
{
    private JLabel heading_;
    private JPanel contentPane_;

    public UilPropertySheet(String heading, String tip, Icon icon)
    {
        super(new BorderLayout());
        heading_ = new JLabel(heading, icon, JLabel.LEFT);
        heading_.setFont(heading_.getFont().deriveFont(Font.BOLD));
        heading_.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, IUilConstants.TIVOLI_COLOR_D),
            BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        contentPane_ = new JPanel();
        add(heading_, BorderLayout.NORTH);
        add(contentPane_, BorderLayout.CENTER);
        setTip(tip);
    }

    /** The panel that holds the page's fields. */
    public JPanel getContentPane()
    {
        return contentPane_;
    }

    public String getHeading()
    {
        return heading_.getText();
    }

    public void setHeading(String heading)
    {
        heading_.setText(heading);
    }

    public Icon getIcon()
    {
        return heading_.getIcon();
    }

    public void setIcon(Icon icon)
    {
        heading_.setIcon(icon);
    }

    public String getTip()
    {
        return heading_.getToolTipText();
    }

    /** An empty tip is no tip. */
    public void setTip(String tip)
    {
        heading_.setToolTipText((tip == null || tip.length() == 0) ? null : tip);
    }

    /** The page tree shows the sheet by its heading. */
    public String toString()
    {
        return getHeading();
    }
}
