package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.NsResourceSetKey;

/**
 * What an FU hands to the tree navigation action (as the transient "NavigationContext"): where
 * to start navigating, through which view model mapper and relationship, and the contexts of the
 * viewers that show the result.
 */
public interface IScNavigationContext extends java.io.Serializable
{

  /**
   * @return the framework context of the FU that built this navigation context.
   */
  public IFmkContext getFmkContext();

  /**
   * @return the key of the resource set where navigation starts.
   */
  public NsResourceSetKey getResourceSetKey();

  /**
   * @return the ID of the view model mapper that builds the view model.
   */
  public McrID getViewModelMapperID();

  /**
   * @return the relationship followed from a resource to its children, or null.
   */
  public String getRelationshipToNavigate();

  public void setRelationshipToNavigate(String relationship);

  public IScGlobalViewerContext getGlobalViewerContext();

  public void setGlobalViewerContext(IScGlobalViewerContext context);

  /**
   * @param viewerID the FU GUI definition ID of a viewer
   * @return the context registered for the viewer, or null.
   */
  public IScViewerContext getViewerContext(McrID viewerID);

  /**
   * Registers the context of one viewer, replacing an earlier one.
   */
  public void registerViewer(McrID viewerID, IScViewerContext context);

  /**
   * @return whether the viewers offer the refresh action.
   */
  public boolean isRefreshEnabled();

  public void setRefreshEnabled(boolean enabled);
}
