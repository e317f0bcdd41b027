/*
 * Holds fixed version strings for this component; instance and static getters return the same
 * values, and main prints the short version.
 */
package com.syrerio.core.mmcd;

import com.syrerio.core.component.ComponentVersion;

public class ComponentDistributionServiceInterface_Version
  extends ComponentVersion
{
  public static final String TMOS_ver = "5";
  public static final String TMOSupd_ver = "1";
  public static final String COMP_ver = "4";
  public static final String BuildLevel = "200104270225";
  /**
   * Joins TMOS_ver, TMOSupd_ver and COMP_ver with dots, giving "5.1.4".
   */
  public static final String version = "5.1.4";
  /**
   * Appends a hyphen and BuildLevel to the short version.
   */
  public static final String fullVersion = "5.1.4" + "-" + "200104270225";
  
  public String getMyFullVersion()
  {
    return fullVersion;
  }
  
  public String getMyVersion()
  {
    return "5.1.4";
  }
  
  public static String getFullVersion()
  {
    return fullVersion;
  }
  
  public static String getVersion()
  {
    return "5.1.4";
  }
  
  public static void main(String[] args)
  {
    // Prints only the short form, without the build level.
    System.out.println(getVersion());
  }
}
