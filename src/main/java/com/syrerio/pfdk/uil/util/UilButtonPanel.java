package com.syrerio.pfdk.uil.util;

import com.syrerio.pfdk.uil.resources.UilInternalResources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel for a row of dialog buttons. All buttons get the width of the widest one. In the
 * horizontal orientation (the default) they stand right-aligned in one row; in the vertical one
 * they stand at the top in one column. The panel keeps its own layout.
 */
public class UilButtonPanel extends JPanel
{
    /** Space between two buttons. */
    private static final int GAP = 5;

    private int orientation_ = SwingConstants.HORIZONTAL;

    public UilButtonPanel()
    {
        super.setLayout(new ButtonLayout());
        setBorder(BorderFactory.createEmptyBorder(GAP, GAP, GAP, GAP));
    }

    /**
     * @param orientation SwingConstants.HORIZONTAL (0) or SwingConstants.VERTICAL (1)
     */
    public void setOrientation(int orientation)
    {
        orientation_ = orientation;
        revalidate();
    }

    public int getOrientation()
    {
        return orientation_;
    }

    /**
     * Refused once the panel exists: the panel keeps its own layout.
     */
    public void setLayout(LayoutManager layout)
    {
        if (getLayout() != null)
            throw new IllegalArgumentException(ResourceBundle.getBundle(UilInternalResources.BUNDLENAME)
                .getString(UilInternalResources.TEXT_BUTTONPANEL_LAYOUT_ERROR));
        super.setLayout(layout);
    }

    /**
     * Lays out the visible buttons with equal sizes.
     */
    private class ButtonLayout implements LayoutManager
    {
        public void addLayoutComponent(String name, Component comp)
        {
        }

        public void removeLayoutComponent(Component comp)
        {
        }

        /** The largest preferred width and height among the visible buttons. */
        private Dimension cellSize(Container parent, int[] count)
        {
            Dimension cell = new Dimension(0, 0);
            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                cell.width = Math.max(cell.width, d.width);
                cell.height = Math.max(cell.height, d.height);
                count[0]++;
            }
            return cell;
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            int[] count = new int[1];
            Dimension cell = cellSize(parent, count);
            Insets in = parent.getInsets();
            int gaps = Math.max(0, count[0] - 1) * GAP;
            if (orientation_ == SwingConstants.VERTICAL)
                return new Dimension(cell.width + in.left + in.right,
                                     count[0] * cell.height + gaps + in.top + in.bottom);
            return new Dimension(count[0] * cell.width + gaps + in.left + in.right,
                                 cell.height + in.top + in.bottom);
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return preferredLayoutSize(parent);
        }

        public void layoutContainer(Container parent)
        {
            int[] count = new int[1];
            Dimension cell = cellSize(parent, count);
            Insets in = parent.getInsets();
            int x = in.left;
            int y = in.top;

            if (orientation_ != SwingConstants.VERTICAL)
            {
                // right-aligned: start where the row ends at the right inset
                x = parent.getWidth() - in.right - count[0] * cell.width - Math.max(0, count[0] - 1) * GAP;
                x = Math.max(in.left, x);
            }

            for (int i = 0; i < parent.getComponentCount(); i++)
            {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                c.setBounds(x, y, cell.width, cell.height);
                if (orientation_ == SwingConstants.VERTICAL)
                    y += cell.height + GAP;
                else
                    x += cell.width + GAP;
            }
        }
    }
}
