package com.syrerio.pfdk.uil.util;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel around an entry field that shows the field's state in a bar at its left edge: a field in
 * error shows red, a required field the highlight colour, any other field nothing.
 */
public class UilStatusContainer extends JPanel
{
    private static final int BAR_WIDTH = 3;
    private static final Color ERROR_COLOR = Color.red;
    private static final Color REQUIRED_COLOR = new Color(255, 204, 0);

    private boolean required_ = false;
    private boolean error_ = false;

    public UilStatusContainer(LayoutManager layout)
    {
        super(layout);
        updateBorder();
    }

    public void setRequired(boolean required)
    {
        required_ = required;
        updateBorder();
    }

    public boolean isRequired()
    {
        return required_;
    }

    public void setError(boolean error)
    {
        error_ = error;
        updateBorder();
    }

    public boolean isError()
    {
        return error_;
    }

    /** The error state wins over the required state. */
    private void updateBorder()
    {
        Border bar;
        if (error_)
            bar = BorderFactory.createMatteBorder(0, BAR_WIDTH, 0, 0, ERROR_COLOR);
        else if (required_)
            bar = BorderFactory.createMatteBorder(0, BAR_WIDTH, 0, 0, REQUIRED_COLOR);
        else
            bar = BorderFactory.createEmptyBorder(0, BAR_WIDTH, 0, 0);
        setBorder(bar);
        repaint();
    }
}
