package com.syrerio.pf.fmk.external;

import com.syrerio.core.security.common.ISecurityContext;

/**
 * Instances of objects implementing this interface are passed to function units when they are invoked by
 * the framework. It contains data that is specific to the particular call - for example the caller's
 * security context information.
 */
public interface IFmkContext extends IFmkServiceBroker
{
public static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n"
    +"5698-TKS\n"
    +"(C) Copyright IBM Corp. 2000. All rights reserved.\n"
    +"\nUS Government Users Restricted Rights - Use, duplication, or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

public abstract FmkSession getSession();
public abstract ISecurityContext getSecurityContext();
public abstract String getFUDefGUIPlatform();
public abstract String getFUGUIImplPlatform();
/**
  * Returns the service broker. A ServiceBroker can be used to locate service objects.
  */
public IFmkServiceBroker getServiceBroker();
/**
 * Same signature as the inherited IFmkServiceBroker.getService, so one implementation satisfies
 * both.
 */
public Object getService(Class aClass);
}
