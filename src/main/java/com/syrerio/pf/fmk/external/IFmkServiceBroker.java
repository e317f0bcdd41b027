/*
 * Looks up a service by its Class; the result is typed Object, so callers cast it, and IFmkContext
 * inherits this lookup.
 */
package com.syrerio.pf.fmk.external;

/**
 * A service broker.<br/>
 * 
 */
public interface IFmkServiceBroker {
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
public abstract Object getService(Class service);
}
