package com.syrerio.pfdk.uil.util;

import javax.swing.JComboBox;

/**
 * Combo box of the UI library. A disabled combo box also refuses the keyboard focus.
 */
public class UilComboBox extends JComboBox
{
    public UilComboBox()
    {
        super();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setFocusable(enabled);
    }
}
