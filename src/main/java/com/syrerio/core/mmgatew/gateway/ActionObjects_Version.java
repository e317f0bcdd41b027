/*
 * Builds this component's version strings from three numeric parts and a build stamp, and exposes
 * them through static getters, instance getters and a main that prints the short form.
 */
package com.syrerio.core.mmgatew.gateway;

import com.syrerio.core.component.ComponentVersion;

public class ActionObjects_Version extends ComponentVersion
{
	public static final String TMOS_ver = "5";
	public static final String TMOSupd_ver = "1";
	public static final String COMP_ver  = "3";

	// yyyyMMddHHmm
	public static final String BuildLevel = "200104270225";

	/**
	 * Joins the parts with dots, giving "5.1.3".
	 */
	public static final String version     = TMOS_ver + "." + TMOSupd_ver + "." + COMP_ver;
	/**
	 * Appends a dash and BuildLevel to the short version.
	 */
	public static final String fullVersion = version + "-" + BuildLevel;

	public static String getFullVersion() 
	{
		return fullVersion;
	}

	/**
	 * Instance getters return the same constants as the static ones.
	 */
	public String getMyFullVersion()
	{
		return fullVersion;
	}

	public String getMyVersion()
	{
		return version;
	}

   public static String getVersion()
	{
		return version;
	}

	public static void main(String[] args)
	{
		System.out.println( getVersion() );
	}

}
