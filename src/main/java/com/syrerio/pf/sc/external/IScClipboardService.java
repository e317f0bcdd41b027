package com.syrerio.pf.sc.external;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;

/** 
 * This interface defines the clipboard service 
 */
public interface IScClipboardService {
    
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  
  /** 
   * Add a property change listener to the clipboard.
   * @param listener - the listener to add
   */
  public void addClipboardListener( PropertyChangeListener listener );
  
  /** 
   * Retrieves the contents of the clipboard.
   * @return the clipboard contents
   */
  public Transferable getContents();
  
  /** 
   * Removes a property change listener from the clipboard.
   * @param listener - the listener to remove
   */
  public void removeClipboardListener( PropertyChangeListener listener );
  
  /** 
   * Sets the current contents of the clipboard.
   * @param contents
   */
  public void setContents( Transferable contents );
  
  /** 
   * Sets the current contents of the clipboard.
   */
  public void setContents( Transferable contents, PropertyChangeListener owner );

}
