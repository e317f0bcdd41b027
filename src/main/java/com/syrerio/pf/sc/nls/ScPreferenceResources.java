/*
 * Maps six message keys to English text through ListResourceBundle: four for reflection failures
 * (instantiation, class not found, illegal access, invocation target), one for an action
 * identifier that is not recognised and one for unavailable loader services. Callers look up the
 * text by passing the matching constant to getString.
 */
package com.syrerio.pf.sc.nls;

import java.util.ListResourceBundle;

public class ScPreferenceResources extends 	ListResourceBundle
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n"  +
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	
	public static final String RAS_EXC_INSTANTIATION =       "RAS_EXC_INSTANTIATION";												   
	public static final String RAS_EXC_CLASS_NOT_FOUND =     "RAS_EXC_CLASS_NOT_FOUND";
	public static final String RAS_EXC_ILLEGAL_ACCESS =      "RAS_EXC_ILLEGAL_ACCESS";		 						 
	public static final String RAS_EXC_INVOCATION_TARGET =   "RAS_EXC_INVOCATION_TARGET";
	public static final String UNKNOWN_ACTION =   "UNKNOWN_ACTION";
	public static final String MISSING_LOADER_SERVICES =  "MISSING_LOADER_SERVICES";

	public	Object[][]	getContents() {
		return contents_ ;
	}


	/**
	 * Each constant above has exactly one row, and each key's string equals its constant name. A
	 * key without a row makes getString throw MissingResourceException.
	 */
	private static final Object[][] contents_ = new Object[][] {
	{RAS_EXC_INSTANTIATION,"An Instantiation Exception has occurred."},    
	{RAS_EXC_CLASS_NOT_FOUND,"A Class Not Found Exception has occurred."},   
	{RAS_EXC_ILLEGAL_ACCESS,"An Illegal Access Exception has occurred."},      
	{RAS_EXC_INVOCATION_TARGET,"An Invocation Target Exception has occurred."} ,
	{UNKNOWN_ACTION,"FU Impl does not recognize Action ID"} ,
	{MISSING_LOADER_SERVICES,"Resource loader services are unavailable"}
};  
}
