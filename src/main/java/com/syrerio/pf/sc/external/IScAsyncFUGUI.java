package com.syrerio.pf.sc.external;

/** 
 * The functional unit interface for an asynchronous functional unit.
 */
public interface IScAsyncFUGUI extends IScCloseable 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * This is the trace label for the interface. An implementing class inherits it unless it
   * declares its own CLASSNAME field, which then hides this one.
   */
  public static final String CLASSNAME = "IScAsyncFUGUI";

  /**
   * Presents the functional unit.
   */
  public void present();
}
