package com.syrerio.pf.sc.external;

/** 
 * The interface for objects that can [de]register selection listeners.
 */
public interface IScSelectionSource 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";



  /**
   * Adds a selection listener.
   *
   * @param selectionListener IScSelectionListener - the listener to add
   */
  public void addSelectionListener( IScSelectionListener selectionListener );


  /**
   * Removes a selection listener.
   *
   * @param selectionListener IScSelectionListener - the listener to remove
   */
  public void removeSelectionListener( IScSelectionListener selectionListener );


}
