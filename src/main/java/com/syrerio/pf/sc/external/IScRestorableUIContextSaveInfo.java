package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;

/**
 * The saved work state of one UI context, as handed to createWorkStateMemento.
 */
public interface IScRestorableUIContextSaveInfo
{

  /**
   * @return the UI context whose state this is.
   */
  public Object getUIContext();

  /**
   * @return the saved state of the UI context.
   */
  public IFmkWorkStateMemento getMemento();
}
