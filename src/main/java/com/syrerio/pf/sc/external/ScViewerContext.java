package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;

/**
 * A basic viewer context; the viewer-specific contexts extend it. It leaves the view objects'
 * own display names in place.
 */
public class ScViewerContext implements IScViewerContext
{
  public ScViewerContext() {
    super();
  }

  public String getDisplayName(IFmkContext context, INsViewObject viewObject) {
    return null;
  }
}
