package com.syrerio.pfdk.uil;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

/**
 * Colours and borders shared by the UIL widgets and the consoles built on them.
 * TIVOLI_COLOR_A is the light background of dialogs and panels, B the darker panel background,
 * C to F the shades of title bars and separators (light to dark), TIVOLI_COLOR_2 the highlight.
 */
public interface IUilConstants
{
    public static final Color TIVOLI_COLOR_A = new ColorUIResource(239, 239, 247);
    public static final Color TIVOLI_COLOR_B = new ColorUIResource(214, 214, 231);
    public static final Color TIVOLI_COLOR_C = new ColorUIResource(189, 189, 206);
    public static final Color TIVOLI_COLOR_D = new ColorUIResource(140, 140, 173);
    public static final Color TIVOLI_COLOR_E = new ColorUIResource(82, 82, 132);
    public static final Color TIVOLI_COLOR_F = new ColorUIResource(49, 49, 99);
    public static final Color TIVOLI_COLOR_2 = new ColorUIResource(255, 255, 206);
    public static final Color WHITE = new ColorUIResource(255, 255, 255);
    public static final Color PURPLE = new ColorUIResource(102, 0, 153);

    /** Empty border around an item in the middle of a dialog. */
    public static final Border MIDDLE_ITEM_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);
}
