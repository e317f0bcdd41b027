package com.syrerio.pf.wc.external;

/**
 * Title contribution bindings definition.
 * <p>
 */
public interface IWcTitleContributionBinding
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
	 * updateTitle
	 * Title attribute update hook notification method.
	 * <p>
	 * @param newAttrs String
	 *				new title attribute values
	 * @param title String
	 *				new title text
	 */
	public void updateTitle(String newAttrs, String title);


}
