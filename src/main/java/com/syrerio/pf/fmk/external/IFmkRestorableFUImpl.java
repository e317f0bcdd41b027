package com.syrerio.pf.fmk.external;

import java.util.List;

/**
 * An FU implementation whose work state can be saved into a memento and restored from the
 * memento that a later FU command carries (IFmkFUCommand.getWorkStateMemento).
 */
public interface IFmkRestorableFUImpl extends IFmkFUImpl
{

/**
 * Saves the work state of the FU implementation started by fuCommand.
 * @param fuCommand the command the FU implementation was started with.
 * @param uiContextSaveList the saved states (IScRestorableUIContextSaveInfo) of its UI contexts.
 */
public IFmkWorkStateMemento createWorkStateMemento(IFmkFUCommand fuCommand, List uiContextSaveList)
	throws FmkWorkStateMementoSerializationException;

/**
 * @return true when the outputs of fuCommand are to be published again on restore.
 */
public boolean isRestorePublishOutputs(IFmkFUCommand fuCommand);
}
