package com.syrerio.core.console.common.abstractfu;

import com.syrerio.pf.mcr.external.McrID;

/**
 * What the GUI of a console task (an AbstractFUGUI) sees of its task.
 */
public interface IAbstractGUIFUImpl
{
    /**
     * Loads the FUGUI the catalog defines under the id, bound to this task.
     */
    Object loadGUI(McrID fuguiID) throws Exception;
}
