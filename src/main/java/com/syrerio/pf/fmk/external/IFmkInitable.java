/*
 * Single-method contract, extended by IFmkFUD and IFmkFUImpl, through which an object receives its
 * IFmkContext.
 */
package com.syrerio.pf.fmk.external;

public interface IFmkInitable 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	public void init(IFmkContext ctx);
}
