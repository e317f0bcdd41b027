package com.syrerio.pf.fmk.external;

 //************************************************
 // Class: FmkInvalidCompletionValueException  *
 //************************************************
/** *This exception indicates that an invalid completion value was received.
   * 
*/
public class FmkInvalidCompletionValueException extends RuntimeException {
/** <b>Description</b>: contains copyright notice
*/
	public static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Acme Systems\n" + 
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	//*******************************************************
	// This is a Method: FmkInvalidCompletionValueException() *
	//*******************************************************
/** *Default constructor
   * 
*/
	public FmkInvalidCompletionValueException () {
		 	super ();
  	}

	//**************************************************
	// This is a Method: FmkInvalidCompletionValueException() *
	//**************************************************
/** *Constructor
   *@param s represents the supplemental message text.
   * 

*/
	public FmkInvalidCompletionValueException ( String s ) {
		 	// Unchecked, so it can cross method boundaries without a throws clause. The text
		 	// becomes the Throwable message.
		 	super (s);
  	}

}
