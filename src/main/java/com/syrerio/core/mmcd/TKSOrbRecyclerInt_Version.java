/*
 * Holds fixed version strings: three parts joined by dots form the short version, and the build
 * level after a dash forms the full version.
 */
package com.syrerio.core.mmcd;

/**
 * version, full version and build information.
 **/
public class TKSOrbRecyclerInt_Version extends com.syrerio.core.component.ComponentVersion
{
	static public String getFullVersion(){return fullVersion;} 

        /**
         * The parts are declared before the values built from them, so version comes out as
         * "5.1.5".
         */
        public static final String 
		TMOS_ver="5",
		TMOSupd_ver="1",
		COMP_ver="5",
		BuildLevel="200104270225",
		version = TMOS_ver+"."+TMOSupd_ver+"."+COMP_ver,
		fullVersion = version+"-"+BuildLevel;

        public String getMyVersion(){return version;}
        public String getMyFullVersion(){return fullVersion;}
        public static String getVersion(){return version;}

        /**
         * Prints only the short version, without the build level.
         */
        public static void main(String[] argv)
        {
		System.out.println(getVersion());
	}
}
