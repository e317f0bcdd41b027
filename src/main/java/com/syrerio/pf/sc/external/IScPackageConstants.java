package com.syrerio.pf.sc.external;

/** 
 * The package constants for a verifying package.
 */
public interface IScPackageConstants
{
  /**
   * Define the copyright statement to be embedded in the file
   */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n"+
                                          "(C) Copyright Example Corp. 2000. All rights reserved.\n\n"+
                                          "US Government Users Restricted Rights - Use, duplication, or\n"+
                                          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Define the name of the FUL package
   */
  public static final String FUL_PACKAGE_NAME = "com.syrerio.pfdk.ful.impl";

  /**
   * Define the version of the FUL package
   */
  public static final String FUL_PACKAGE_VERSION = "1.1.0";

  /**
   * Define the name of the PF Console package
   */
  public static final String CONSOLE_PACKAGE_NAME = "com.syrerio.pf.pfconsole.impl";

  /**
   * Define the version of the PF Console package
   */
  public static final String CONSOLE_PACKAGE_VERSION = "1.1.0";


}
