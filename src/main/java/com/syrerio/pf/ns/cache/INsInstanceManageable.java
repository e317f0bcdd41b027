/*
 * Exposes the key of a manageable cache instance and the INsLock guarding it, so a caller can
 * obtain both from one object.
 */
package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.external.INsLock;

public interface INsInstanceManageable {

  public static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

public Object getKey();

public INsLock getLock();

}
