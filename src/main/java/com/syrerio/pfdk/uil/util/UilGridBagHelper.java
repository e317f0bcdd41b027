package com.syrerio.pfdk.uil.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Helps to lay out a container with a GridBagLayout. The static addComponent methods place one
 * component with explicit constraints. An instance fills its container row by row: addItem puts
 * the next component in the current row, nextRow starts a new row.
 */
public class UilGridBagHelper
{
    private Container container_;
    private int row_ = 0;
    private int column_ = 0;
    private Insets insets_;

    /**
     * Lays out the container row by row with no gaps between the items.
     */
    public UilGridBagHelper(Container container)
    {
        this(container, 0, 0);
    }

    /**
     * Lays out the container row by row, with hgap pixels between the items of a row and vgap
     * pixels between the rows.
     */
    public UilGridBagHelper(Container container, int hgap, int vgap)
    {
        container_ = container;
        container_.setLayout(new GridBagLayout());
        insets_ = new Insets(0, 0, vgap, hgap);
    }

    /**
     * Adds a component to the current row, one cell wide and high.
     */
    public void addItem(Component component)
    {
        addItem(component, 1, 1);
    }

    /**
     * Adds a component to the current row, spanning width columns and height rows. Items take the
     * width of their column and grow with the container.
     */
    public void addItem(Component component, int width, int height)
    {
        addComponent(container_, component, column_, row_, width, height, 1.0, 0.0,
                     (Insets)insets_.clone(), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        column_ += width;
    }

    /**
     * Starts a new row; the next item goes to its first column.
     */
    public void nextRow()
    {
        row_++;
        column_ = 0;
    }

    public static void addComponent(Container container, Component component,
                                    int gridx, int gridy, int gridwidth, int gridheight,
                                    double weightx, double weighty, int fill, int anchor)
    {
        addComponent(container, component, gridx, gridy, gridwidth, gridheight,
                     weightx, weighty, new Insets(0, 0, 0, 0), fill, anchor);
    }

    /**
     * Adds the component to the container at the given cell with the given constraints. A
     * container that does not use a GridBagLayout yet is given one.
     */
    public static void addComponent(Container container, Component component,
                                    int gridx, int gridy, int gridwidth, int gridheight,
                                    double weightx, double weighty, Insets insets,
                                    int fill, int anchor)
    {
        if (!(container.getLayout() instanceof GridBagLayout))
            container.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.insets = insets;
        gbc.fill = fill;
        gbc.anchor = anchor;
        container.add(component, gbc);
    }
}
