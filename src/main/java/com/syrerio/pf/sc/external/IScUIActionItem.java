package com.syrerio.pf.sc.external;

/** 
 * An item that remembers its original IScUIActionInfo.
 */
public interface IScUIActionItem
{
  /**
   * Define the copyright statement to be embedded in the file 
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Returns the IScUIActionInfo associated with the item.
   *
   * @return IScUIActionInfo - the UI action associated with this item
   */
  public IScUIActionInfo getUIActionInfo();

}
