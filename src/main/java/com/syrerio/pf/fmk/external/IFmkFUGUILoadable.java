package com.syrerio.pf.fmk.external;

/**
 * Classes implementing this interface can be loaded by the framework to create objects
 * contributing to the FU's GUI.
 */
public interface IFmkFUGUILoadable 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
/**
 * This is a different signature from IFmkInitable.init, and this interface does not extend
 * IFmkInitable.
 */
public void init(IFmkContext ctx, IFmkFUImpl fuImpl, Object data, IFmkFUGUIInitializer initializer);
}
