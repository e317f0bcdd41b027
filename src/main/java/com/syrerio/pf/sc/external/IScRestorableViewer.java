package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrID;

import java.util.List;

/**
 * A viewer whose work state can be saved in a memento.
 */
public interface IScRestorableViewer extends IScViewer, IScRestorableFUGUI
{

  /**
   * @param uiContextSaveList the saved states (IScRestorableUIContextSaveInfo) of the UI contexts,
   * among them those the viewer contains
   * @return the viewer's work state
   */
  public IFmkWorkStateMemento createWorkStateMemento(List uiContextSaveList)
    throws FmkWorkStateMementoSerializationException;

  /**
   * @return the FU GUI definition ID of the viewer.
   */
  public McrID getFUGUIDefinitionID();
}
