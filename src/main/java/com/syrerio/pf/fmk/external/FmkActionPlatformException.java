package com.syrerio.pf.fmk.external;

 //**************************************
 // Class: FmkActionPlatformException  *
 //**************************************
/** *This exception indicates a platform error in executing an action.
*/
public class FmkActionPlatformException extends Exception {
/** <b>Description</b>: contains copyright notice
*/
	public static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Acme Systems\n" + 
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	//**************************************************
	// This is a Method: FmkActionPlatformException() *
	//**************************************************
/** *Default constructor
   * 
*/
	public FmkActionPlatformException () {
		 	// Checked exception, so callers of methods that throw it must catch or declare it.
		 	// This form sets no message text.
		 	super ();
  	}
  
	//**************************************************
	// This is a Method: FmkActionPlatformException() *
	//**************************************************
/** *Constructor
   *@param s represents the supplemental message text.
   * 

*/
	public FmkActionPlatformException ( String s ) {
		 	// The text becomes the Throwable message returned by getMessage.
		 	super (s);
  	}
  
}
