package com.syrerio.pf.sc.external;

import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.ns.external.INsViewObject;

import java.awt.Color;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The settings shared by every viewer of one navigation: title, help ID, selection listener,
 * cell renderers and per view object decoration.
 */
public interface IScGlobalViewerContext extends IScViewerContext
{

  /**
   * @return the title of every viewer, or null for the default title.
   */
  public McrCatalogEntry getTitleForAllViewers();

  /**
   * @return the help ID of every viewer, or null.
   */
  public String getHelpIDForAllViewers();

  public void setHelpIDForAllViewers(String helpID);

  /**
   * @return the listener the viewers add to their selection, or null.
   */
  public IScSelectionListener getSelectionListener();

  /**
   * @return the tree cell renderer of the platform (Swing or web), or null for the default.
   */
  public Object getTreeCellRenderer();

  public void setTreeCellRenderer(Object renderer);

  /**
   * @return the table cell renderers by column class, or null.
   */
  public Map getTableCellRenderers();

  public void setTableCellRenderers(Map renderers);

  /**
   * @return the icon to show for the view object, or null for the resource type's icon.
   */
  public ImageIcon getIcon(INsViewObject viewObject);

  /**
   * @return the background colour of the view object's cell, or null for the default.
   */
  public Color getBackgroundColor(INsViewObject viewObject);
}
