package com.syrerio.pf.jc.nls;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for Viewer Layer.
 */
public class JcViewerResources extends ListResourceBundle
{
  /**
   * This field stores the Copyright message.
   */
  private final static String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Vendor\n" +
      "5698-TKS\n" +
      "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication, or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

  /**
   * <code>DEFAULT_TREE_VIEWER_NAME</code> identifies the name of default tree view.
   */
  public final static String DEFAULT_TREE_VIEWER_NAME = "DEFAULT_TREE_VIEWER_NAME";
  
  /**
   * <code>SELECTION_TREE_VIEWER_NAME</code> identifies the name of selection tree viewer.
   */
  public final static String SELECTION_TREE_VIEWER_NAME = "SELECTION_TREE_VIEWER_NAME";

  /**
   * <code>TABLE_VIEWER_NAME</code> identifies the name of Table Viewer.
   */
  public final static String TABLE_VIEWER_NAME = "TABLE_VIEWER_NAME";

  /**
   * <code>TREE_VIEWER_MENU</code> identifies the name of tree viewer menu.
   */
  public final static String TREE_VIEWER_MENU = "TREE_VIEWER_MENU";

  /**
   * <code>TABLE_VIEWER_MENU</code> identifies the name of table viewer menu.
   */
  public final static String TABLE_VIEWER_MENU = "TABLE_VIEWER_MENU";

  /**
   * <code>TREE_EXPAND_NODE</code> identifies the constant for tree menu item 'Expand Node'.
   */
  public final static String TREE_EXPAND_NODE = "TREE_EXPAND_NODE";

  /**
   * <code>TREE_COLLAPSE_NODE</code> identifies the constant for tree menu item 'Collapse Node'.
   */
  public final static String TREE_COLLAPSE_NODE = "TREE_COLLAPSE_NODE";
  
  /**
   * <code>TREE_EXPAND_ALL</code> identifies the constant for tree menu item 'Expand All'.
   */
  public final static String TREE_EXPAND_ALL = "TREE_EXPAND_ALL";
  
  /**
   * <code>TREE_COLLAPSE_ALL</code> identifies the constant for tree menu item 'Collapse All'.
   */
  public final static String TREE_COLLAPSE_ALL = "TREE_COLLAPSE_ALL";
  
  /**
   * <code>SELECT_ALL</code> identifies the constant for menu item 'Select All'.
   */
  public final static String SELECT_ALL = "SELECT_ALL";

  /**
   * <code>UNSELECT_ALL</code> identifies the constant for menu item 'UnSelect All'.
   */
  public final static String UNSELECT_ALL = "UNSELECT_ALL"; 
  
  /**
   * <code>VIEW_OBJECT_DISPLAY_NAME</code> identifies the constant for view object display name.
   */
  public final static String VIEW_OBJECT_DISPLAY_NAME = "VIEW_OBJECT_DISPLAY_NAME";

  /**
   * <code>RESOURCE_DISPLAY_NAME</code> identifies the constant for resource display name.
   */
  public final static String RESOURCE_DISPLAY_NAME = "RESOURCE_DISPLAY_NAME";
  
  /**
   * <code>RESOURCE_TYPE_NAME</code> identifies the constant for resource type name.
   */
  public final static String RESOURCE_TYPE_NAME = "RESOURCE_TYPE_NAME";
  
  /**
   * <code>VIEWER_TOGGLE_MENU</code> identifies the constant for the toggle viewers menu.
   */
  public final static String VIEWER_TOGGLE_MENU = "VIEWER_TOGGLE_MENU";

  /**
   * Each row pairs a lookup key with its English display text, and the key must be a String.
   * ListResourceBundle builds its lookup table from these rows, so row order does not affect
   * lookups. If a key appears twice, the later row wins. A null key or value raises
   * NullPointerException when the table is built. Each key is the same text as its constant's
   * name, so callers should pass the constants and not retype the literal. Translated bundles must
   * use the same keys to override these texts.
   */
  private final static Object[][] contents_ =
  {
    { DEFAULT_TREE_VIEWER_NAME, "Default Tree Viewer" },
    { SELECTION_TREE_VIEWER_NAME, "Selection Tree Viewer" },
    { TABLE_VIEWER_NAME, "Table Viewer" },
    { TABLE_VIEWER_MENU, "Table Viewer Menu" },
    { TREE_VIEWER_MENU, "Tree Viewer Menu" },
    { TREE_EXPAND_NODE, "Expand Node" },
    { TREE_COLLAPSE_NODE, "Collapse Node" },
    { TREE_EXPAND_ALL, "Expand All" },
    { TREE_COLLAPSE_ALL, "Collapse All" },
    { SELECT_ALL, "Select All" },
    { UNSELECT_ALL, "UnSelect All" },
    { VIEW_OBJECT_DISPLAY_NAME, "View Object Display Name" },
    { RESOURCE_DISPLAY_NAME, "Resource Display Name" },
    { RESOURCE_TYPE_NAME, "Resource Type Name" },
    { VIEWER_TOGGLE_MENU, "Toggle Viewers" }
  };

  /**
   * Return the object contents.
   *
   * @return java.lang.Object[][] the content of the ResourceBundle.
   * @see java.util.ListResourceBundle
   */
  public Object[][] getContents()
  {
    // This returns the shared static array itself, not a copy. ListResourceBundle reads it when it
    // first builds its lookup table, so later changes to the array may not show up in lookups.
    return contents_;
  }
}
