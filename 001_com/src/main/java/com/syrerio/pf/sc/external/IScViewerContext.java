package com.syrerio.pf.sc.external;

import java.io.Serializable;

/**
 * The settings an FU hands to one viewer (registered in an IScNavigationContext under the
 * viewer's FU GUI definition ID). Viewer contexts travel with the navigation context, so they
 * are serializable.
 */
public interface IScViewerContext extends Serializable
{
}
