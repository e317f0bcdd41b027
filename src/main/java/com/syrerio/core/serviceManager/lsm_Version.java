/*
 * Keeps the component's version numbers as constants and exposes them through static and instance
 * getters; main prints the short version.
 */
package com.syrerio.core.serviceManager;

import com.syrerio.core.component.ComponentVersion;

public class lsm_Version extends ComponentVersion {


public static final String TMOS_ver = "5";
public static final String TMOSupd_ver = "1";
public static final String COMP_ver = "3";

public static final String BuildLevel = "200104270225";
/**
 * The three parts joined with dots give "5.1.3"; fullVersion and both full-version getters add a
 * hyphen and BuildLevel.
 */
public static final String version = TMOS_ver+"."+TMOSupd_ver+"."+COMP_ver;
public static final String fullVersion = version + "-"+BuildLevel;


public static String getFullVersion() {
	return version + "-"+BuildLevel;
}

public String getMyFullVersion() {
	return version + "-"+BuildLevel;
}

public String getMyVersion() {
	return version;
}


public static String getVersion() {
	return version;
}



public static void main(String args[]) {
	System.out.println(getVersion());
}

} //end lsm_Version
