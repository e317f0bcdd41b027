/*
 * Builds a dotted version string from three constant parts and a full version string that adds a
 * build level after a hyphen. Static getters return these constants, and the instance getters
 * delegate to them, while main prints the short form.
 */
package com.syrerio.core;

import com.syrerio.core.component.ComponentVersion;

public class JRE_Version extends ComponentVersion
{
    public final static String           TMOS_ver     = "5";
    public final static String           TMOSupd_ver  = "1";
    public final static String           COMP_ver     = "5";
    public final static String           BuildLevel   = "200104270225";
    /**
     * Concatenation at class load gives "5.1.5".
     */
    public final static String           version      = TMOS_ver + "." + TMOSupd_ver +
                                                          "." + COMP_ver;
    /**
     * Appending the build level gives "5.1.5-200104270225".
     */
    public final static String           fullVersion  = version + "-" +
                                                          BuildLevel;

    public JRE_Version()
    {
    }

    public static String getFullVersion()
    {
        return fullVersion;
    }

    /**
     * Delegates to the static getter, so every instance reports the same class constants.
     */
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

    /**
     * Prints the version to standard output.
     * 
     * @param argv
     *            not used
     */
    public static void main(String[] argv)
    {
        // Prints only the dotted version, without the build level.
        System.out.println(getVersion());
    }
}
