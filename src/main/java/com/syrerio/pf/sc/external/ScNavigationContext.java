package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.NsResourceSetKey;

import java.util.Hashtable;

/**
 * The navigation context an FU builds and hands to the tree navigation action.
 */
public class ScNavigationContext implements IScNavigationContext
{
  /**
   * The FU GUI definitions of the standard viewers and the tree navigation action, in the FU
   * library's catalog package.
   */
  public static final McrID MCRID_GUI_EXPLORER =
    new McrID(IScPackageConstants.FUL_PACKAGE_NAME, "2.2.0", "ExplorerViewerFUGUI");
  public static final McrID MCRID_GUI_TABLE =
    new McrID(IScPackageConstants.FUL_PACKAGE_NAME, "2.2.0", "TableViewerFUGUI");
  public static final McrID MCRID_GUI_EXPANDABLE =
    new McrID(IScPackageConstants.FUL_PACKAGE_NAME, "2.2.0", "ExpandableViewerFUGUI");
  public static final McrID MCRID_ACTION_TREENAV =
    new McrID(IScPackageConstants.FUL_PACKAGE_NAME, "2.2.0", "TreeNavigationAction");

  /**
   * The framework context belongs to the running FU; it is not carried when the context is
   * serialized.
   */
  private transient IFmkContext fmkContext_;
  private final NsResourceSetKey resourceSetKey_;
  private final McrID viewModelMapperID_;
  private String relationship_ = null;
  private IScGlobalViewerContext globalViewerContext_ = null;
  private final Hashtable viewerContexts_ = new Hashtable();
  private boolean refreshEnabled_ = false;

  /**
   * @param fmkContext the framework context of the FU
   * @param resourceSetKey where navigation starts
   * @param viewModelMapperID the view model mapper that builds the view model
   */
  public ScNavigationContext(IFmkContext fmkContext, NsResourceSetKey resourceSetKey, McrID viewModelMapperID) {
    fmkContext_ = fmkContext;
    resourceSetKey_ = resourceSetKey;
    viewModelMapperID_ = viewModelMapperID;
  }

  public IFmkContext getFmkContext() {
    return fmkContext_;
  }

  public NsResourceSetKey getResourceSetKey() {
    return resourceSetKey_;
  }

  public McrID getViewModelMapperID() {
    return viewModelMapperID_;
  }

  public String getRelationshipToNavigate() {
    return relationship_;
  }

  public void setRelationshipToNavigate(String relationship) {
    relationship_ = relationship;
  }

  public IScGlobalViewerContext getGlobalViewerContext() {
    return globalViewerContext_;
  }

  public void setGlobalViewerContext(IScGlobalViewerContext context) {
    globalViewerContext_ = context;
  }

  public IScViewerContext getViewerContext(McrID viewerID) {
    return viewerID == null ? null : (IScViewerContext) viewerContexts_.get(viewerID);
  }

  public void registerViewer(McrID viewerID, IScViewerContext context) {
    if (viewerID != null && context != null) {
      viewerContexts_.put(viewerID, context);
    }
  }

  public boolean isRefreshEnabled() {
    return refreshEnabled_;
  }

  public void setRefreshEnabled(boolean enabled) {
    refreshEnabled_ = enabled;
  }
}
