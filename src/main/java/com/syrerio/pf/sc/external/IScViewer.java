package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;

/**
 * The interface for the Viewer functional unit.
 */
public interface IScViewer extends IScFUGUI, IFmkFUGUILoadable
{
  /**
   * Define the copyright statement to be embedded in the file
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * Hides the Viewer.
   */
  public void hide();


  /**
   * Sets the IScUIActionInfos needed for the toggle menu item contained in
   * the Viewer.
   *
   * @param actions IScUIActionInfo[] - the IScUIActionInfos needed for the
   *                                    toggle menu item
   */
  public void setToggleViewerActions(IScUIActionInfo[] actions);
}
