/*
 * Defines a cache persistor that stores and fetches values by a map key plus a key and has init
 * and term calls. NsPersistenceManager creates each implementation reflectively and calls init
 * before storing it for lookup.
 */
package com.syrerio.pf.ns.cache;

public interface INsClassPersistor {

  public static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

public Object get(Object mapKey, Object key);

public boolean init();

public Object put(Object mapKey, Object key, Object value);

public boolean term();

}
