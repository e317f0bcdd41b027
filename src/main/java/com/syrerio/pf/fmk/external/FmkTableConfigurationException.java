package com.syrerio.pf.fmk.external;

 //************************************************
 // Class: FmkTableConfigurationException  *
 //************************************************
/** *This exception indicates that a table is not configured properly.
   * 
*/
public class FmkTableConfigurationException extends Exception {
/** <b>Description</b>: contains copyright notice
*/
	public static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Acme Systems\n" + 
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	//*******************************************************
	// This is a Method: FmkTableConfigurationException() *
	//*******************************************************
/** *Default constructor
   * 
*/
	public FmkTableConfigurationException () {
		 	super ();
  	}

	//**************************************************
	// This is a Method: FmkTableConfigurationException() *
	//**************************************************
/** *Constructor
   *@param s represents the supplemental message text.
   * 

*/
	public FmkTableConfigurationException ( String s ) {
		 	super (s);
  	}
  	
	//******************************************************
	// This is a Method: FmkTableConfigurationException() *
	//******************************************************
/**
 * Creates a <code>FmkTableConfigurationException</code> object that captures both a
 *  message and a nested exception.
 * @param message the message text
 * @param cause the nested exception
 */
	public FmkTableConfigurationException ( String message, Exception cause ) {
		 	// The cause is not passed to super, so it is reachable only through
		 	// getNestedException. The standard cause chain does not carry it.
		 	super (message);
		 	
		 	realException_ = cause;
  	}


	/**
	 * Retrieve nested exception.
	 * @return Exception nested exception
	*/
	public final Exception getNestedException() 
	{  
		// Null when one of the constructors without a cause was used.
		return realException_;
	}

/**
 * <b>Description</b>: nested exception
 */
	Exception realException_ = null;

}
