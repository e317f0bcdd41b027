package com.syrerio.pf.ns.cache;

/**
 * Implemented by whatever describes cached objects to the cache manager. All three methods return
 * untyped arrays, so callers cast each element.
 */
public interface INsCacheMetadata {

  public static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

/*
 * The following methods return the metadata information for
 * the object being cached.
 */

/**
 * This method returns an array of defined association descriptor.
 * An association descriptor specifies the type of association relationship that exists
 * between two classes.
 * This method returns an empty array if no association descriptors
 * has been defined for this instance.
 * <p>
 *
 * @return an array of defined association descriptors or an empty array.
 * @see NsAssocDescriptor
 * @see NsRoleDescriptor
 */
public NsAssocDescriptor [] getAssocDescriptors();

/**
 * This method returns information about the classes rooted by cache manager.
 * <p>
 *
 * @return an array of all the cache managed classes
 *         along with their labels
 */
public Object [][] getClassLabels();

/**
 * This method returns an array of defined map keys.
 * This method returns an empty array if no map keys exists.
 * <p>
 *
 * @return an array of defined map keys or an empty array.
 */
public Object [] getMapKeys();

}
