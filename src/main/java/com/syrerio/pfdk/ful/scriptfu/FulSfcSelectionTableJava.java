package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.intl.IntlPreferences;

import javax.swing.table.TableModel;

/**
 * Wraps a table that supports selection. Inherit functionality from
 * FulSfcTableJava, but override the createUilTable() method
 * to instantiate a selectable version.
 *
 */
public class FulSfcSelectionTableJava extends FulSfcTableJava
{
  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example\nExample Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  //--------------------------------------------------------------------------
  /**
   * Constructor.
   * @param gui a parent GUI.
   * @param name the name of the new table.
   */
  public FulSfcSelectionTableJava(ISfcGui gui, String name)
  {
    super (gui, name);
  }

  //--------------------------------------------------------------------------
  /**
   * Construct a FulScriptUilTable with selection enabled.
   *
   * @param model the table model
   * @param prefs the user's locale preferences
   * @return a selectable FulScriptUilTable
   */
  protected FulScriptUilTable createUilTable(TableModel model, IntlPreferences prefs)
  {
    // The true argument requests the selectable table. This factory override is the only
    // difference from FulSfcTableJava, so all other table behavior is inherited unchanged.
    return new FulScriptUilTable(model, prefs, true);
  }
}
