/*
 * Holds constant version strings for this component, joining three parts into a dotted version and
 * appending the build level after a hyphen; the instance getters forward to the static ones, and
 * main prints the short version.
 */
package com.syrerio.core.orb;

public class OrbNls_Version extends com.syrerio.core.component.ComponentVersion {
  public static final String TMOS_ver = "5";
  public static final String TMOSupd_ver = "1";
  public static final String COMP_ver = "1";
  public static final String BuildLevel = "200104270225";
  /**
   * Evaluates to "5.1.1".
   */
  public static final String version = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
  /**
   * The result is "5.1.1-" followed by BuildLevel.
   */
  public static final String fullVersion = version + "-" + BuildLevel;

  public static String getFullVersion()
  {
    return fullVersion;
  }

  public String getMyFullVersion()
  {
    return getFullVersion();
  }

  public String getMyVersion()
  {
    return getVersion();
  }

  public static String getVersion()
  {
    return version;
  }

  public static void main(String []args)
  {
    System.out.println(getVersion());
  }
}
