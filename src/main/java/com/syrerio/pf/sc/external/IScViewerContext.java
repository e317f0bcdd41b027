package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;

import java.io.Serializable;

/**
 * The settings an FU hands to one viewer (registered in an IScNavigationContext under the
 * viewer's FU GUI definition ID). Viewer contexts travel with the navigation context, so they
 * are serializable.
 */
public interface IScViewerContext extends Serializable
{
  /**
   * @return the text the viewer shows for the view object, or null for the view object's own
   * display name.
   */
  public String getDisplayName(IFmkContext context, INsViewObject viewObject);
}
