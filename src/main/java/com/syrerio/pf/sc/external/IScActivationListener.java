package com.syrerio.pf.sc.external;

import java.util.EventListener;

/**
 * Told when a UI context in the work area becomes the active one, or stops being it.
 */
public interface IScActivationListener extends EventListener
{

  public void activated(ScActivationEvent event);

  public void deactivated(ScActivationEvent event);
}
