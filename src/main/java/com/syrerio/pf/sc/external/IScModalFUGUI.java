package com.syrerio.pf.sc.external;

/** 
 * The functional unit interface for a modal functional unit.
 */
public interface IScModalFUGUI extends IScCloseable 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * This hides the CLASSNAME inherited from IScCloseable. An implementer must use presentModal,
   * because this interface declares no plain present method.
   */
  public static final String CLASSNAME = "IScModalFUGUI";
  
  /**
   * Presents the functional unit in modal mode.
   */
  public void presentModal();
}
