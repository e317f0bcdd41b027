package com.syrerio.pf.sc.external;

/**
 * An FU GUI whose UI contexts take part in saving a work state; a restorable UI context keeps a
 * reference to it.
 */
public interface IScRestorableFUGUI extends IScFUGUI
{
}
