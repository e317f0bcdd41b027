package com.syrerio.pfdk.uil.plaf;

import com.syrerio.pfdk.uil.IUilConstants;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The console's look and feel: Metal with the library's light background colour for panels,
 * dialogs and option panes.
 */
public class UilTivoliLookAndFeel extends MetalLookAndFeel
{
    public UilTivoliLookAndFeel()
    {
        super();
    }

    /** The light background colour of the console's panels and dialogs. */
    public static Color getColor_A()
    {
        return IUilConstants.TIVOLI_COLOR_A;
    }

    public String getName()
    {
        return "UIL";
    }

    public String getID()
    {
        return "UilLookAndFeel";
    }

    public String getDescription()
    {
        return "The look and feel of the UI library, based on Metal";
    }

    protected void initComponentDefaults(UIDefaults table)
    {
        super.initComponentDefaults(table);
        table.put("Panel.background", getColor_A());
        table.put("OptionPane.background", getColor_A());
    }
}
