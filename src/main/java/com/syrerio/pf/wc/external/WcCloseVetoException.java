package com.syrerio.pf.wc.external;

/**
 * WorkArea close veto exception.
 * <br><strong>Note:</strong> A subclass, to veto the closing, throws a <code>WcCloseVetoException</code>.
 * <p>
 */
public class WcCloseVetoException extends Exception
{
	//-----------------------------------------------------------
	private static final String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


}
