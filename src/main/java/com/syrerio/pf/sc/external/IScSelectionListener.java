package com.syrerio.pf.sc.external;

import java.util.EventListener;

/** 
 * The selection listener interface.
 */
public interface IScSelectionListener extends EventListener 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Indicates that the selection has changed.
   *
   * @param event ScSelectionEvent - the ScSelectionEvent containing the changed selection
   */
  public void selectionChanged( ScSelectionEvent event );
}
