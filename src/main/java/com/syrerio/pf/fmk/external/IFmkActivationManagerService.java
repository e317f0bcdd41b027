/*
 * Runs an action named by an McrID with input properties and transients: performAction hands back
 * an IFmkActionResults, while the two async forms return nothing and take an APfResponder instead.
 */
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyMap;

/**
 * Service that allows the caller to execute actions, synchronously or asynchronously.
 */
public interface IFmkActivationManagerService 
{
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

public IFmkActionResults performAction(IFmkContext caller, McrID actionID, boolean embedded, McrPropertyMap inputProperties, FmkTransientMap inputTransients);
/**
 * Returns void, so the responder is the argument through which an outcome can reach the caller.
 */
public void performAsyncAction(IFmkContext caller, McrID actionID, boolean embedded, McrPropertyMap inputProperties, FmkTransientMap inputTransients, APfResponder respondable);
public void performEmbeddedAsyncAction(IFmkContext caller, McrID actionID, boolean embedded, McrPropertyMap inputProperties, FmkTransientMap inputTransients, APfResponder respondable, IFmkFUImpl fuImpl);
}
