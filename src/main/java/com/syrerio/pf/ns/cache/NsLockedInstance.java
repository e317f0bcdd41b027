package com.syrerio.pf.ns.cache;

import com.syrerio.pf.ns.external.INsLock;

/**
 * This class is a container to hold a cache instance and
 * its lock.
 * A reference to this object is not made available
 * to clients so it is not included in the external package.
 * <p>
 */

public final class NsLockedInstance  {

  private static final String COPYRIGHT =
    "\n"                                                           +
    "\n" + "Licensed Materials - Property of Sample Vendor"        +
    "\n" + "5698-TKS"                                              +
    "\n" + "(C) Copyright Sample Vendor 2000. All rights reserved." +
    "\n"                                                           +
    "\n" + "US Government Users Restricted Rights - Use, duplication, or"    +
    "\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."   +
    "\n" + "\n";

private static final String CLASS_NAME	=	"NsLockedInstance";

/**
 * Both fields stay null when the no-argument constructor is used. There are no setters, so neither
 * field can change afterwards.
 */
private Object   aInstance_	=	null;
private INsLock  aLock_     	=	null;

private static final String getLock	=	"getLock";
private static final String getInstance	=	"getInstance";

/**
 * This is the default constructor.
 * <p>
 */

public NsLockedInstance ()
{
}

/**
 * <code>NsLockedInstance</code> constructor.
 * <p>
 * @param  inst The instance object
 * @param   lock The corresponding lock for the instance
 */

public NsLockedInstance (Object inst, INsLock lock)
{
	// The lock is stored as given and is not checked. Unlike NsInstanceDescriptor, no lock is
	// created when it is null.
	aInstance_ = inst; aLock_ = lock;

	}

/**
 * <code>NsLockedInstance</code> get method to get returned cache instance.
 * <p>
 * @return Object The cache instance.
 */

public Object getInstance ()
{

	return(aInstance_);
}

/**
 * <code>NsLockedInstance</code> get method to get the
 * instance lock.
 * <p>
 * @return INsLock The instance lock.
 */

public INsLock getLock ()
{
	return(aLock_);

}

}
