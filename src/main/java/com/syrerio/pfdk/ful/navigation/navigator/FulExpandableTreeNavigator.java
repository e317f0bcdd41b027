package com.syrerio.pfdk.ful.navigation.navigator;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.TreeModelEvent;

/**
 * Navigator of the expandable tree viewer: one tree over the view models it has asked the
 * navigation server for. The viewers refresh every contained view model.
 */
public class FulExpandableTreeNavigator extends FulSimpleNavigator
{
  /**
   * The view models this navigator's tree is built from.
   */
  public Collection getContainedViewModels()
  {
    Collection viewModels = new ArrayList();
    if (getViewModel() != null)
      viewModels.add(getViewModel());
    return viewModels;
  }

  /**
   * Debug print of a tree model event: its path, child indices and children.
   */
  public static void dumpEvent(TreeModelEvent e)
  {
    System.out.println("TreeModelEvent path: " + e.getTreePath());
    int[] indices = e.getChildIndices();
    Object[] children = e.getChildren();
    for (int i = 0; children != null && i < children.length; i++)
      System.out.println("  child " + (indices != null && i < indices.length ? indices[i] : -1) + ": " + children[i]);
  }
}
