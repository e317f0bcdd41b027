package com.syrerio.pf.fmk.external;

 //************************************************
 // Class: FmkNonReplaceableServiceException  *
 //************************************************
/** *This exception indicates an attempt to replace a nonreplaceable service.
   * 
*/
public class FmkNonReplaceableServiceException extends RuntimeException
{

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
	public FmkNonReplaceableServiceException()
	{
		
	}
	/**
	 * Constructor
	  *   @param s Message
	  */
	public FmkNonReplaceableServiceException(String s)
	{
		// Unchecked, yet FmkCustomizableContext.registerService names it in its throws clause.
		// Callers there still need not catch it.
		super(s);
	}
}
