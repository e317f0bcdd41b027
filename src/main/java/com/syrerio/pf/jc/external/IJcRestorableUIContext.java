package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.sc.external.IScRestorableFUGUI;

import java.util.List;

/**
 * A Java console UI context whose work state can be saved in a memento, tied to the restorable
 * FU GUI it belongs to.
 */
public interface IJcRestorableUIContext extends IJcUIContext
{

    public void setAssociatedRestorableFUGUI(IScRestorableFUGUI fugui);

    public IScRestorableFUGUI getAssociatedRestorableFUGUI();

    /**
     * @param uiContextSaveList the saved states (IScRestorableUIContextSaveInfo) of the UI contexts
     * it contains
     * @return the work state of this UI context
     */
    public IFmkWorkStateMemento createWorkStateMemento(List uiContextSaveList)
        throws FmkWorkStateMementoSerializationException;
}
