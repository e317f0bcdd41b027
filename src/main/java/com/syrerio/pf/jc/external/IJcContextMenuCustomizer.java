package com.syrerio.pf.jc.external;

/**
 * Lets an FU adjust the context menus that the Java console viewers of its navigation build
 * (handed to the viewers through their viewer context). The console's menus carry no
 * customization points of their own; JcContextMenuCustomizerAdapter keeps them as they are.
 */
public interface IJcContextMenuCustomizer
{
}
