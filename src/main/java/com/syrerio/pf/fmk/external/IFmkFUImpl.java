package com.syrerio.pf.fmk.external;

/**
 * Instances of implementations of this interface will be instantiated by the FMK and
 * managed by the framework
 */
public interface IFmkFUImpl extends IFmkInitable 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
/**
 * Destroy is called by the framework when an implementation is no longer needed.
 */
public abstract void destroy();
/**
 * Process an IFmkFUCommand
 */
public abstract void processFUCommand(IFmkFUCommand command, IFmkContext context);
}
