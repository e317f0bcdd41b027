package com.syrerio.pf.jc.external;

/**
 * The default context menu customizer: it leaves the menus as they are built.
 */
public class JcContextMenuCustomizerAdapter implements IJcContextMenuCustomizer
{
    public JcContextMenuCustomizerAdapter() {
        super();
    }
}
