package com.syrerio.pf.common.tm;

import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.pf.common.PfAssert;

import java.io.Serializable;

/**
 * Specifies the contraints to be used for a ThreadEnvironment.
 */
public final class PfThreadEnvConstraints implements Serializable
  {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	/**
	 * The class is Serializable, so the key and security context objects must also be
	 * serializable, or writing an instance throws NotSerializableException.
	 */
	private Object key_ = null;
	private int maxThdCount_ = 0;				//never zero or negative
	private long idleThdTimeout_ = 0L;
	private long idleThreadEnvTimeout_ = 0L;
	private ISecurityContext securityContext_ = null;
	private String description_ = null;

	//========================================================================
	//
	//		Constructors
	//
	//========================================================================
	/**
	 * Creates a constraint set for a thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.  Needs to be > 0
	 * @throws AssertionViolatedException - if the parm isn't > 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount )
	{
		// With null for both context and description, the four-argument unmanaged constructor is
		// chosen. The timeouts become -1, so isManagedThreadEnv() returns false.
		this( key, maxThdCount, null, null );
	}

	/**
	 * Creates a constraint set for a managed thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @param idleThdTimeout - the maximum idle time in millis a thread should be allowed to wait for work.
	 * @param idleThreadEnvTimeout - the maximum idle time in millis the environment should be maintained.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0, idleThdTimeout < 0
	 *   idleThreadEnvTimeout < 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, long idleThdTimeout, long idleThreadEnvTimeout )
	{
		this( key, maxThdCount, idleThdTimeout, idleThreadEnvTimeout, null, null );
	}


	/**
	 * Creates a constraint set for a managed thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @param idleThdTimeout - the maximum idle time in millis a thread should be allowed to wait for work.
	 * @param idleThreadEnvTimeout - the maximum idle time in millis the environment should be maintained.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0, idleThdTimeout < 0
	 *   idleThreadEnvTimeout < 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, long idleThdTimeout, long idleThreadEnvTimeout, ISecurityContext sCtx )
	{
		this( key, maxThdCount, idleThdTimeout, idleThreadEnvTimeout, sCtx, null  );
	}


	/**
	 * Creates a constraint set for a managed thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @param idleThdTimeout - the maximum idle time in millis a thread should be allowed to wait for work.
	 * @param idleThreadEnvTimeout - the maximum idle time in millis the environment should be maintained.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0, idleThdTimeout < 0
	 *   idleThreadEnvTimeout < 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, long idleThdTimeout, long idleThreadEnvTimeout, ISecurityContext sCtx, String description )
	{
		super();

		PfAssert.notNull( key, "The key must be nonNull" );
		PfAssert.isTrue( maxThdCount > 0, "At least one thread must be allocated" );
		// Zero is accepted for both timeouts. A zero environment timeout still counts as managed
		// because isManagedThreadEnv() tests >= 0.
		PfAssert.isTrue( idleThdTimeout >= 0, "Thread Timeout must be >=0" );
		PfAssert.isTrue( idleThreadEnvTimeout >= 0, "Thread Env Timeout must be >=0" );

		// init() checks nothing itself; every constructor must assert its arguments before calling
		// it.
		init( key, maxThdCount, idleThdTimeout, idleThreadEnvTimeout, sCtx, description );
	}


	/**
	 * Creates a constraint set for a thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @param idleThdTimeout - the maximum idle time in millis a thread should be allowed to wait for work.
	 * @param idleThreadEnvTimeout - the maximum idle time in millis the environment should be maintained.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0, idleThdTimeout < 0
	 *   idleThreadEnvTimeout < 0
	 */
	public PfThreadEnvConstraints(Object key, int maxThdCount, long idleThdTimeout, long idleThreadEnvTimeout, String description )
	{
		this( key, maxThdCount, idleThdTimeout, idleThreadEnvTimeout, null, description );
	}


	/**
	 * Creates a constraint set for a thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, ISecurityContext sCtx )
	{
		// Leaves the environment unmanaged, with both timeouts at -1.
		this( key, maxThdCount, sCtx, null );
	}

	/**
	 * Creates a constraint set for a thread environment.  This env isn't managed.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, ISecurityContext sCtx, String description )
	{
		super();

		PfAssert.notNull( key, "The key must be nonNull" );
		PfAssert.isTrue( maxThdCount > 0, "At least one thread must be allocated" );

		// -1 marks an unmanaged environment. The timeout asserts are skipped here because -1 would
		// fail them. Example: (key, 4) gives isManagedThreadEnv() false, while (key, 4, 0, 0)
		// gives true.
		init( key, maxThdCount, -1, -1, sCtx, description );
	}

	/**
	 * Creates a constraint set for a thread environment.
	 * <p>
	 * @param key - the key used to identify this env.  The same value should always
	 *   be used when requesting an association with this env.
	 * @param maxThdCount - the maximum number of threads that can be allocated for this env.
	 * @throws AssertionViolatedException - if key is null, maxThdCount <= 0
	 */

	public PfThreadEnvConstraints(Object key, int maxThdCount, String description )
	{
		// The null context and the String description select the unmanaged four-argument
		// constructor.
		this( key, maxThdCount, null, description );
	}


	//========================================================================
	//
	//		Public
	//
	//========================================================================
	public String getDescription() { return description_; }

	/**
	 * Returns the number of millis the thread environment can be idle before
	 * it is no longer maintained.
	 */
	public long getIdleThreadEnvTimeout() { return idleThreadEnvTimeout_; }

	/**
	 * Returns the number of millis a thread can be idle waiting for work before
	 * committing suicide.
	 */
	public long getIdleThreadTimeout() { return idleThdTimeout_; }


	/**
	 * The key that uniquely identifies this thread environment to its components
	 */
	public Object getKey() { return key_; }

	/**
	 * The number of threads that can be allocated at any time to this environment
	 */
	public int getMaxThreadCount() { return maxThdCount_; }

	public ISecurityContext getSecurityContext()
	{
		return securityContext_;
	}

	//========================================================================
	//
	//		Private
	//
	//========================================================================
	private void init(Object key, int maxThdCount, long idleThdTimeout, long idleThreadEnvTimeout, ISecurityContext sCtx, String description )
	{
		key_ = key;
		maxThdCount_ = maxThdCount;
		idleThdTimeout_ = idleThdTimeout;
		idleThreadEnvTimeout_ = idleThreadEnvTimeout;
		securityContext_ = sCtx;

		// A null description is stored as "", so getDescription() never returns null.
		if ( description == null )
			description_ = "";
		else
			description_ = description;
	}


	/**
	 * Only the environment timeout decides this; the thread timeout is ignored. Any constructor
	 * that accepts timeouts asserts them >= 0, so it always builds a managed environment.
	 */
	public boolean isManagedThreadEnv() {
		return (idleThreadEnvTimeout_ >= 0);
	}
}
