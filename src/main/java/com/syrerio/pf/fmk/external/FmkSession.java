package com.syrerio.pf.fmk.external;

import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.das.guid.Guid;
import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;

import java.io.Serializable;

  //******************************************************************************
  // Class:	FmkSession                                 
  //******************************************************************************
/** *A user session: the login name, the principal's name and DOID, and the
   *threading constraints holding the security context. Sessions are equal
   *when their guids are equal.
   *<br><br>
*/



public final class FmkSession
	implements Serializable, IPfConstants
{

	/** <b>Description</b>: contains copyright notice *
	 */
	private static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Acme Systems\n" + 
		"5698-TKS\n" +
		"(C) Copyright Acme Systems 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
 
	/**
	 * This is the Class name.
	 */
	private static final String RAS_CLASSNAME = "FmkSession";

	/**
	 * This is the name of the equals method to be traced when supplying (Object) typed param.
	 */
	private static final String RAS_EQUALS1 = "equals(Object)";
	/**
	 * This is the name of the equals method to be traced when supplying (FmkSession) typed param.
	 */
	private static final String RAS_EQUALS2 = "equals(FmkSession)";

	/**
	 * This is the Login name for this object
	 */
	private final String loginName_;

	/**
	 * Name of user who logged in
	 */
	private String appPrincipalName_;
	/**
	 * DOID of user who logged in
	 */
	private String appPrincipalDoid_;

	/**
	 * Passed as the thread limits to PfThreadEnvConstraints. MAX_THREAD_ENV_IDLE is 60*30*1000 =
	 * 1,800,000 ms, which is 30 minutes.
	 */
	private static final int MAX_THREADS = 75;

/** <b>Description</b>: Is 0L by default	 */
	private static final long MAX_THREAD_IDLE = 0L;

/** <b>Description</b>: Defaults to 1/2 hour	 */
	private static final long MAX_THREAD_ENV_IDLE = (60*30*1000L);

	
	/**
	 * Contains all of the pertinent constraint information for the particular
	 * thread environment
	 */
	private PfThreadEnvConstraints threadEnv_ = null;

	/**
	 * The guid of this object. Used to determine object equality
	 */
	private final Guid guid_ = GuidFactory.generateGuid(CLASSNAME);

	/**
	 * Fully qualified name of this class, used to generate the guid.
	 */
	private static final String CLASSNAME = FmkSession.class.getName();


	/**
	 * Creates an empty session without a security context.
	 */
	private FmkSession()
	{
		// Empty strings rather than null, so getters and toString never see null here. The
		// constraints get a null security context.
		loginName_ = "";
		appPrincipalName_ = "";
		appPrincipalDoid_ = "";
		createThreadingConstraints(null);
	}


	/**
	 * Constructor
	 * @param loginName Login name of this object
	 * @param securityContext Information pertaining to the thread on which this object
	 * instance runs
	 */
    public FmkSession(String loginName, ISecurityContext securityContext) {
        // The DOID is asserted non-null because getPrincipalDOID serves as a Hashtable key in
        // FmkFUImplRegistry, and Hashtable rejects null keys.
        PfAssert.notNull(loginName);
        PfAssert.notNull(securityContext);
        loginName_ = loginName;
        
        appPrincipalName_ = securityContext.getPrincipalName();
        appPrincipalDoid_ = securityContext.getSignableProperty("DOID");
        PfAssert.notNull(appPrincipalDoid_);
           
        createThreadingConstraints(securityContext);		
	}

	private void createThreadingConstraints(ISecurityContext securityContext)
	{
		// The session passes itself as owner. Its security context is reached only through these
		// constraints, as in getSecurityContext.
		threadEnv_ = new PfThreadEnvConstraints(this, MAX_THREADS, MAX_THREAD_IDLE, MAX_THREAD_ENV_IDLE, securityContext);		
	}

	/**
	 * Compare two FmkSessions.
	 * @param session The other FmkSession to compare against
	 * @return boolean true if they are equal, false otherwise
	 */
	public final boolean equals(FmkSession session)
	{
		// Equality depends on the guid alone. Every constructed session gets a fresh guid, so two
		// sessions built from the same login and context are not equal.
		boolean equals = this == session
		    || (session != null && guid_.equals(session.guid_));

		return equals;
	}


	/**
	 * Compare two objects to see if they are of the same type and if their guid matches
	 * @param obj Object to compare against
	 * @return True if they are equal, false otherwise
	 */
	public final boolean equals(Object obj)
	{
		// Non-session arguments are false; sessions go to the guid comparison above.
		boolean equals = this == obj
		    || obj != null
		    && obj instanceof FmkSession
		    && (equals((FmkSession)obj));

		return equals;
	}

	/**
	 * Retrieves the user's login name
	 *
	 * @return The user's login name
	 */
	public final String getLoginName()
	{
		return loginName_;
	}

	/**
	 * Retrieves this principal's DOID.
	 * @return String the principal DOID.
	 */
	public final String getPrincipalDOID()
	{
		return appPrincipalDoid_;
	}

	/**
	 * Retrieves the principal name.
	 * @return String the principal name.
	 */
	public final String getPrincipalName()
	{
		return appPrincipalName_;
	}

	/**
	 * Retrieves the security context for this object
	 * @return ISecurityContext the security context
	 */
	public final ISecurityContext getSecurityContext()
	{
		return threadEnv_.getSecurityContext();
	}

	/**
	 * Retrieves the thread environment object
	 * @return PfThreadEnvConstraints The object containing various thread related constraints
	 */
	public final PfThreadEnvConstraints getThreadingConstraints()
	{
		return threadEnv_;
	}

	/**
	 * Retrieves the hashCode for this object
	 * @return int The hashCode
	 */
	public final int hashCode()
	{
		// Based on the guid, like equals, so equal sessions have equal hash codes.
		return guid_.hashCode();
	}
	
	public static void main(String[] args)
	{
	}

	private static void testEquality()
	{
	}
	
	/**
	 * Retrieves the debuggable string form of this object
	 *
	 * @return The debuggable string
	 */
	public String toString()
	{
		// The hex suffix is the guid's hash code, not the identity hash.
		return "FmkSession[" + appPrincipalName_ + " : " + appPrincipalDoid_ +
			" : " + loginName_ + "]@" + Integer.toHexString(hashCode());
	}

}
