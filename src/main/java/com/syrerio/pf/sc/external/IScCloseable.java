package com.syrerio.pf.sc.external;

/** 
 * The basic interface for a closeable functional unit.
 */
public interface IScCloseable 
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * Each functional unit interface here extends IScCloseable but declares its own CLASSNAME, which
   * hides this value for that interface.
   */
  public static final String CLASSNAME = "IScCloseable";


  /**
   * Closes the functional unit.
   */
  public void close();
}
