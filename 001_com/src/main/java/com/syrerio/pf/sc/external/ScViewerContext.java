package com.syrerio.pf.sc.external;

/**
 * A basic viewer context; the viewer-specific contexts extend it.
 */
public class ScViewerContext implements IScViewerContext
{
  public ScViewerContext() {
    super();
  }
}
