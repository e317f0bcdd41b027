/*
 * Holds a component's version parts as constants and joins them into a dotted version and a full
 * version with a build stamp appended. Each string is reachable both statically and through an
 * instance.
 */
package com.syrerio.snmp.metadata;

import com.syrerio.core.component.ComponentVersion;

public class MibService_Version extends ComponentVersion
  {

    public static final String TMOS_ver = "5";

    public static final String TMOSupd_ver = "1";
    public static final String COMP_ver = "2";
    public static final String BuildLevel = "200104270225";
        /**
         * Joins the three parts in order, giving "5.1.2".
         */
        public static final String version = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver ;
    /**
     * Appends the build level after a hyphen, giving "5.1.2-200104270225".
     */
    public static final String fullVersion = version +"-"+BuildLevel;


    public static String getFullVersion()
      {
        return fullVersion;
      }

        /**
         * Instance access to the same static value.
         */
        public String getMyFullVersion() {
                return getFullVersion();
        }

        public static String getVersion()
          {
            return version;
          }

    public String getMyVersion() {
            return getVersion();
    }

        public static void main(String[] args)
          {
            // Prints only the short version, without the build level.
            System.out.println(getVersion());
          }


  }
