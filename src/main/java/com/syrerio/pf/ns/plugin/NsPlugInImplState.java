package com.syrerio.pf.ns.plugin;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.external.INsInstanceLockable;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPlugIn;

/**
 * Maintains the state of a plugin implementation class
 * (providing plugin services for one/more definitions).
 */
public final class NsPlugInImplState implements
		INsInternalConstants, INsInstanceLockable, IPfRASConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Software\n5698-TKS\n(C) Copyright Northwind Software 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final String CLASS_NAME = "NsPlugInImplState";

	/**
	 * Provides the ability to manage the plugin implementation cache.
	 */
	private NsCacheManager cm_ = null;

	/**
	 * The plugin implementation.
	 */
	private INsPlugIn impl_ = null;

	/**
	 * The plugin termination data.
	 */
	private String termData_ = null;

	/**
	 * The plugin cache time interval.
	 */
	private long timePeriod_ = 0;
	
	/**
	 * The plugin cache time out.
	 */
	private long timeOut_ = 0;
	
	/**
	 * How many times this plugin has been requested, use count.
	 */
	private int requested_ = 0;
	
	/*
	 * The lock implementation. This provides the plugin implementation
	 *  the ability to lock instances.
	 */
	private INsLock lock_ = null;

	/**
	 * Constructs an instance of the class.
	 * 
	 * @param impl The plugin implementation.
	 * @param termData The plugin termination data.
	 * @param timePeriod The plugin cache time interval.
	 * @param lock The lock implmentation to be passed to the plugin implementation.
	 * 				(i.e. plugin implementation will use this to lock instances)
	 */
	public NsPlugInImplState(
			final INsPlugIn impl, final String termData, final long timePeriod, final INsLock lock) {
		// Only the termination data is traced on entry.
		boolean isLog = ((IGate) NsPlugInRAS.Tracer).isLogging();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18560L)) {
			NsPlugInRAS.Tracer.entry(18560L, CLASS_NAME, 
					"NsPlugInImplState", termData);
		}
		
		termData_ = termData;
		timePeriod_ = timePeriod;
		impl_ = impl;
		lock_ = lock;
		// The cache manager is fetched from the service once, when this state is built.
		cm_ = NsService.getServerCacheManager();
		
		if (isLog && PfisLoggable.isLoggable(NsPlugInRAS.Tracer, 18688L)) {
			NsPlugInRAS.Tracer.exit(18688L, CLASS_NAME, 
					"NsPlugInImplState");
		}
	}

	/**
	 * Returns the plugin implementation.
	 * 
	 * @return The plugin implementation.
	 */
	public INsPlugIn getImpl() {
		return impl_;
	}

	/**
	 * Returns the lock implementation to be passed to the plugin.
	 * @return The lock implementation.
	 */
	public INsLock getLock() {
		return lock_;
	}
	
	/**
	 * Returns how many times this plugin has been requested.
	 * 
	 * @return The number of times this plugin has been requested.
	 */
	public int getRequested() {
		return requested_;
	}

	/**
	 * Returns the plugin termination data.
	 * 
	 * @return The plugin termination data.
	 */
	public String getTermData() {
		return termData_;
	}

	/**
	 * Returns the time out for the plugin implementation.
	 * 
	 * @return The time out for the plugin implementation.
	 */
	public long getTimeOut() {
		// Stays 0 until setTimeOut has been called.
		return timeOut_;
	}

	/**
	 * Decrements the use count.
	 *
	 */
	public void linked() {
		// Nothing keeps the count at zero or above. It changes only here and in requested(), so a
		// decrement with no earlier increment makes it negative.
		--requested_;
	}

	/**
	 * Increments the use count.
	 *
	 */
	public void requested() {
		++requested_;
	}

	/**
	 * Sets the plugin implementation timeout point to now plus the time interval.
	 */
	public void setTimeOut() {
		// Times are milliseconds since the epoch, so timePeriod must also be in milliseconds. For
		// example, a current time of 1,000,000 and a period of 30,000 give a timeout of 1,030,000.
		timeOut_ = System.currentTimeMillis() + timePeriod_;
	}

}
