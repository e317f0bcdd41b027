package com.syrerio.pf.fmk.external;

 //*****************************************
 // Class: FmkAlreadyEmbeddedException  *
 //*****************************************
/** *This exception indicates an attempt to embed an editor
   *that has already been embedded.
*/
public class FmkAlreadyEmbeddedException extends Exception {
/** <b>Description</b>: contains copyright notice
*/
	public static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Acme Systems\n" + 
	"5698-TKS\n" +
	"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	
	//***************************************************
	// This is a Method: FmkAlreadyEmbeddedException() *
	//***************************************************
/** *Default constructor
   * 
*/
	public FmkAlreadyEmbeddedException () {
		 	// Checked exception, so callers of methods that throw it must catch or declare it.
		 	// This form sets no message text.
		 	super ();
  	}
  
	//***************************************************
	// This is a Method: FmkAlreadyEmbeddedException() *
	//***************************************************
/** *Constructor
   *@param s represents the supplemental message text.
   * 

*/
	public FmkAlreadyEmbeddedException ( String s ) {
		 	// The text becomes the Throwable message returned by getMessage.
		 	super (s);
  	}
  
}
