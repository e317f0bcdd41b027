package com.syrerio.pf.wc;

/**
 * This interface contains a minimal subset of the HttpSession
 * methods necessary to manage the user session. 
 */
public interface IWcSessionDescriptor {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * id
	 */
	public String getId();
	
	/**
	 * creation time
	 */
	public String getCreationTime();
	
	public String getAttribute(String name);
}
