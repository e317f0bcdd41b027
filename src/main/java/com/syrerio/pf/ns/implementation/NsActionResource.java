/*
 * Wraps one portfolio action as a resource whose identity is the action's ID. equals and hashCode
 * both use that ID, so two wrappers of the same action are interchangeable in sets. The action
 * object itself is kept only until setMapped clears it, while the ID is kept for the life of the
 * wrapper. All instances report the same shared resource type ID.
 */
package com.syrerio.pf.ns.implementation;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.external.INsResource;

public class NsActionResource implements INsResource, INsInternalConstants, IPfRASConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASS_NAME = "NsActionResource";
	
	private static final McrID rtID_ = new McrID("com.syrerio.pf.ns.implementation.impl", "1.1.0", "Action");
	
	private McrID actionID_ = null;
	private McrAction action_ = null;
	
	public NsActionResource(McrAction action)
	{
		super();
		
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
		NsImplementationRAS.Tracer.entry (18560L, CLASS_NAME, CLASS_NAME, action);
		
		// The ID is read through McrComponent, so action must be non-null.
		setActionID(((McrComponent) action).getID());
		setActionForMapper (action);
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
		NsImplementationRAS.Tracer.exit (18688L, CLASS_NAME, CLASS_NAME);
	}
	
	/**
	 * Custom equality implementation - return true if
	 * the actionID for two action resources is the same.
	 * 
	 * @return true if two action resources are equal
	 */
	
	public boolean equals(NsActionResource nsar)
	{
		// nsar must be non-null; the two IDs are compared with McrID.equals.
		boolean ret = false;
		
		if (nsar.getActionID().equals(getActionID()))
		{
			ret = true;
		}
		
		return ret;
	}
	
	public boolean equals(Object o)
	{
		boolean ret = false;
		
		// Delegates only for NsActionResource arguments, so resources of other classes never
		// match, even when their IDs are equal.
		if (o instanceof NsActionResource)
		{
			ret = equals((NsActionResource) o);
		}
		
		return ret;
	}
	
	public McrAction getActionForMapper()
	{
		return action_;
	}
		
		public McrID getActionID()
		{
			return actionID_;
		}
	
	/**
	 * @see com.syrerio.pf.ns.external.INsResource
	 */
	
	public McrID getResourceTypeID()
	{
		return rtID_;
	}
	/**
	 * Hash code based on the action ID, consistent with equals.
	 */
	
	public int hashCode()
	{
		return getActionID().hashCode();
	}
	
	private void setActionForMapper(McrAction value)
	{
		action_ = value;
	}
	
	private void setActionID(McrID value)
	{
		actionID_ = value;
	}
	
	/**
	 * Releases the action reference but keeps the ID, so equality and hashing are unchanged
	 * afterwards.
	 */
	public void setMapped()
	{
		setActionForMapper(null);
	}
	
	public String toString()
	{
		return new String (CLASS_NAME + ": " + getActionID());
	}
}
