/*
 * Holds this component's version parts as string constants and joins them into a short and a full
 * version string; instance and static getters return the same two values, and running the class
 * prints the short one.
 */
package com.syrerio.core.ds.persistence;

import com.syrerio.core.component.ComponentVersion;

public class dsinterface_Version extends ComponentVersion {
	public static final String TMOS_ver = "5"; 
	public static final String TMOSupd_ver = "1"; 
	public static final String COMP_ver = "3"; 	    
	public static final String BuildLevel = "200104270225"; 
	/**
	 * Joins the three parts with dots, giving "5.1.3".
	 */
	public static final String version = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
	public static final String fullVersion = version + "-" + BuildLevel;
		public String getMyFullVersion() { return fullVersion; }
		public String getMyVersion() { return version; }
/** This method returns the full version number, including the build level */
  public static String getFullVersion() { return fullVersion; }
  public static String getVersion() { return version; }
	    
  public static void main(String args[])
  {
    // Prints only the short version, without the build level.
    System.out.println(getVersion());
  }
}
