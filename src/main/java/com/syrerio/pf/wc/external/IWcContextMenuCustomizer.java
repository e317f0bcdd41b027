package com.syrerio.pf.wc.external;

/**
 * A web viewer's customizer of the context menus the console builds for it (handed to
 * IWcContextMenuService.buildContextMenuForObjectList).
 */
public interface IWcContextMenuCustomizer
{
}
