package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.ns.external.INsViewModel;

import java.util.Hashtable;
import java.util.Map;

/**
 * Descriptor for a cache entry.  The key for this entry in the cache
 * is the view model.
 *
 */
public class NsCacheViewModelDescriptor
	implements IPfConstants, IPfRASConstants
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsCacheViewModelDescriptor";
	
    /**
     * useCount_ is the total across all sessions. sessionMap_ holds a per-session Integer count,
     * so useCount_ always equals the sum of its values.
     */
    private int useCount_     = 0;
    private INsViewModel vm_           = null;
	private Map sessionMap_  = null;
		
	/**
	 * Instantiate this cache entry for the consumer.
	 */ 
	public NsCacheViewModelDescriptor(INsViewModel vm_)
	{
        if (((IGate) NsClientRAS.Tracer).isLogging() &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsCacheViewModelDescriptor");
        }
        this.vm_ = vm_;
        
		useCount_   = 0;
		// Hashtable rejects null keys. A null session therefore makes addUser, getUserCount and
		// removeUser print a stack trace and leave all counts unchanged.
		sessionMap_= new Hashtable();			
    
        if (((IGate) NsClientRAS.Tracer).isLogging() &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsCacheViewModelDescriptor");
        }

	}

	/**
	 * Add a new consumer to this cache entry
	 */
	public int addUser(
		FmkSession session_)
	{
		try
		{
			Integer count = (Integer)sessionMap_.get(session_);
			int number = 0;
			if (count != null)
				number= count.intValue();
			// Example: adding the same session twice stores 2 for it and raises useCount_ by 2.
			number++;
			sessionMap_.put(session_, new Integer(number));
			useCount_ ++;			
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		
		// Returns the total over all sessions, not this session's count.
		return useCount_;
	}

	/**
	 * Find out how many times a specific FMK session is referencing this
	 * data
	 */
	public int getUserCount(FmkSession session_)
	{
		int number = 0;
		try
		{
			Integer count = (Integer)sessionMap_.get(session_);
			if (count != null)
				number= count.intValue();
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		
		return number;
		
	}

	/**
	 * The view model associated with this descriptor
	 */	
    public INsViewModel getViewModel()
    {
        return vm_;
    }
    
	/**
	 * Remove a user from this cache descriptor.
	 * @return The current number of references to this cache object.
	 */
	public int removeUser(
		FmkSession session_)
	{
		
		try
		{
			Integer count = (Integer)sessionMap_.get(session_);
			// A session with no entry is ignored, so removing an unknown session never lowers
			// useCount_.
			if (count != null)
			{
				int number = count.intValue();
				number--;
				// The entry is dropped at zero, so the map holds only sessions that still
				// reference this view model, and getUserCount then reports 0.
				if (number <= 0)
					sessionMap_.remove(session_);
				else
					sessionMap_.put(session_, new Integer(number));
				
				useCount_--;
					
			}
				
		}
		catch (Exception x)
		{
			x.printStackTrace();
			
		}
		
		return useCount_;
    }

	/**
	 * Provide a string description of this object.
	 */
	public String toString()
	{
		StringBuffer me = new StringBuffer(30);
		
		// Only the total count is shown, not the per-session counts.
		me.append(new StringBuffer(" Use count = ").append(useCount_).append(". ").toString());
		
		return me.toString();
	}

}
