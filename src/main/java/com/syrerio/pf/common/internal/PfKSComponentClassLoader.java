/*
 * Installs a component by id and version through the component manager reached from the
 * directory's AccessManager, then returns the class loader recorded for that id and version.
 * Failures are not turned into null; they reach the caller as the declared checked exceptions.
 */
package com.syrerio.pf.common.internal;

import com.syrerio.core.component.ComponentNotFoundException;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.IComponentManager;
import com.syrerio.core.component.InvalidComponentRequestException;
import com.syrerio.core.directory.Directory;
import com.syrerio.pf.common.IPfConstants;

import javax.naming.NamingException;

/***************************************************************************/
/* Installs a component and returns its class loader.                      */
/**************************************************************************/

public class PfKSComponentClassLoader implements IPfConstants 
{

	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Acmeworks\n" +
			"5698-TKS\n" +
			"(C) Copyright Acmeworks 2000. All rights reserved.\n" + 
			"\n" +
			"US Government Users Restricted Rights - " +
			"Use, duplication, or\n" +
			"disclosure restricted by GSA ADP Schedule " +
			"Contract with Acmeworks.\n" +
			"\n";

	public static ClassLoader getKSComponentClassLoader(String cid, 
	                                                       String cversion)
		throws InvalidComponentRequestException,
                  ClassNotFoundException,
                  ComponentNotFoundException,
                  NamingException
	{
		// Nothing is cached, so every call repeats the directory lookup, the manager fetch and the
		// install request.
		IAccessManager adx = 
			(IAccessManager)(Directory.lookup("AccessManager"));
		IComponentManager cm = 
			(IComponentManager)(adx.getComponent("cm", null));


                // install runs before getComponentInfo, so the loader is read only after
                // installation for the same id and version has been requested.
                cm.install(cid, cversion, null);
                return cm.getComponentInfo(cid, cversion).loader;
	}
}
