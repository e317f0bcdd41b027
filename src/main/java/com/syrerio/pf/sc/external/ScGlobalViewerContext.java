package com.syrerio.pf.sc.external;

import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.ns.external.INsViewObject;

import java.awt.Color;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * A basic global viewer context: holds what it is given; icons and colours are left to the
 * viewers (null) unless a subclass decorates view objects. The viewer and table property maps
 * are for the platform subclasses; the base context keeps none of them.
 */
public class ScGlobalViewerContext extends ScViewerContext implements IScGlobalViewerContext
{
  private McrCatalogEntry titleForAllViewers_ = null;
  private String helpIDForAllViewers_ = null;
  private IScSelectionListener selectionListener_ = null;
  private Object treeCellRenderer_ = null;
  private Map tableCellRenderers_ = null;

  public ScGlobalViewerContext() {
    super();
  }

  /**
   * @param titleForAllViewers the title of every viewer
   */
  public ScGlobalViewerContext(McrCatalogEntry titleForAllViewers) {
    titleForAllViewers_ = titleForAllViewers;
  }

  /**
   * @param titleForAllViewers the title of every viewer
   * @param viewerProperties properties for the viewers
   * @param treeCellRenderer the tree cell renderer of the platform
   */
  public ScGlobalViewerContext(McrCatalogEntry titleForAllViewers, Map viewerProperties, Object treeCellRenderer) {
    this(titleForAllViewers, viewerProperties, null, treeCellRenderer);
  }

  /**
   * @param titleForAllViewers the title of every viewer
   * @param tableCellRenderers table cell renderers by column class
   * @param tableProperties properties for the tables
   */
  public ScGlobalViewerContext(McrCatalogEntry titleForAllViewers, Map tableCellRenderers, Map tableProperties) {
    titleForAllViewers_ = titleForAllViewers;
    tableCellRenderers_ = tableCellRenderers;
  }

  /**
   * @param titleForAllViewers the title of every viewer
   * @param viewerProperties properties for the viewers
   * @param tableProperties properties for the tables
   * @param treeCellRenderer the tree cell renderer of the platform
   */
  public ScGlobalViewerContext(McrCatalogEntry titleForAllViewers, Map viewerProperties, Map tableProperties,
      Object treeCellRenderer) {
    titleForAllViewers_ = titleForAllViewers;
    treeCellRenderer_ = treeCellRenderer;
  }

  public McrCatalogEntry getTitleForAllViewers() {
    return titleForAllViewers_;
  }

  public String getHelpIDForAllViewers() {
    return helpIDForAllViewers_;
  }

  public void setHelpIDForAllViewers(String helpID) {
    helpIDForAllViewers_ = helpID;
  }

  public IScSelectionListener getSelectionListener() {
    return selectionListener_;
  }

  public void setSelectionListener(IScSelectionListener listener) {
    selectionListener_ = listener;
  }

  public Object getTreeCellRenderer() {
    return treeCellRenderer_;
  }

  public void setTreeCellRenderer(Object renderer) {
    treeCellRenderer_ = renderer;
  }

  public Map getTableCellRenderers() {
    return tableCellRenderers_;
  }

  public void setTableCellRenderers(Map renderers) {
    tableCellRenderers_ = renderers;
  }

  public ImageIcon getIcon(INsViewObject viewObject) {
    return null;
  }

  public Color getBackgroundColor(INsViewObject viewObject) {
    return null;
  }
}
