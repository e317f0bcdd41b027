package com.syrerio.pf.wc.external;

/**
 * Action URL callback definition.
 * <p>
 */
public interface IWcActionURLCallback
{
	//-----------------------------------------------------------
	String COPYRIGHT = "\n\n" +
	 		"Licensed Materials - Property of Example Vendor\n" + 
	 		"5698-TKS\n" + 
	 		"(C) Copyright Example Vendor Ltd. 2000. All rights reserved.\n\n" +
	 		"US Government Users Restricted Rights - Use, duplication, or\n" + 
	 		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	//-----------------------------------------------------------


	/**
	 * handle
	 * Called by framework to execute handler function.
	 * <p>
	 * @param servletContext IWcServletContext
	 *				environment parms
	 */
	public void handle(IWcServletContext servletContext);


}
