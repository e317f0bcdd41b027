package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;

/**
 * Service that allows the caller to access environment, published and private
 * property information.
 */
public interface IFmkPropertyManagerService {
public static final String COPYRIGHT =
	"\n\nLicensed Materials - Property of IBM\n"
	+"5698-TKS\n"
	+"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
	+"\nUS Government Users Restricted Rights - Use, duplication, or\n"
	+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
/**
 * Looks up a single environment property by name. The block variant below returns them all.
 */
/**
 * Reads an application setting of the caller's user: the property name in the named block
 * (for example block "com.syrerio.twh", name "twh.topdir"); when the user has none, the system
 * property of that name. Null when neither is set.
 */
public McrProperty getApplicationProperty(IFmkContext caller, String block, String name);
public McrProperty getEnvironmentProperty(IFmkContext caller, String name);
/**
 * All environment properties in one McrPropertyMap.
 */
public McrPropertyMap getEnvironmentPropertyBlock(IFmkContext caller);
/**
 * Private properties are scoped by className as well as name.
 */
public McrProperty getPrivateProperty(IFmkContext caller, String className, String name);
public McrProperty getPublishedProperty(IFmkContext caller, String name);
/**
 * Only className is given separately. The property carries its own name.
 */
public void setPrivateProperty(IFmkContext caller, String className, McrProperty property);
}
