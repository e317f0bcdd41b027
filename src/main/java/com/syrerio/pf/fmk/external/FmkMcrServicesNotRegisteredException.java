package com.syrerio.pf.fmk.external;

 //**************************************************
 // Class: FmkMcrServicesNotRegisteredException()     *
 //**************************************************
/** *This exception indicates that MCR services have not been registered.
*/
public class FmkMcrServicesNotRegisteredException extends RuntimeException {

	/** <b>Description</b>: contains copyright notice
	 */
	public static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	/**
	 * Constructor
	 */
	public FmkMcrServicesNotRegisteredException() {
		
	}
	/**
	 * Constructor
	 * @param s message passed into the exception
	 */
	public FmkMcrServicesNotRegisteredException(String s) {
		// Unchecked, so callers are not forced to catch it. The text is returned by getMessage.
		super(s);
	}
}
