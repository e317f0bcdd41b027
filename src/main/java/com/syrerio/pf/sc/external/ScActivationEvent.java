package com.syrerio.pf.sc.external;

import java.util.EventObject;

/**
 * The activation or deactivation of a UI context in the work area.
 */
public class ScActivationEvent extends EventObject
{
  private final Object uiContext_;

  /**
   * @param source the work area manager
   * @param uiContext the UI context (of the console's platform) that changed
   */
  public ScActivationEvent(Object source, Object uiContext) {
    super(source);
    uiContext_ = uiContext;
  }

  public Object getUIContext() {
    return uiContext_;
  }
}
