package com.syrerio.pf.ns.external;

/**
 * Common base of the lockable objects produced by plug-ins, such as
 * resource sets, view models and presentation objects.
 */
public interface INsPlugInProduct
              extends INsInstanceLockable
{
    /**
     * Declares no methods of its own; every plug-in product carries an instance lock through
     * getLock().
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Company\n5698-TKS\n(C) Copyright Example Company 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Company\n\n";


}
