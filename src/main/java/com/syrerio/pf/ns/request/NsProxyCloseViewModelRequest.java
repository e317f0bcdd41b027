/*
 * Closes a view model for one session, deciding through the connection's cache when caching is on.
 * Under the cache lock for the key, the session is removed from the cached descriptor. Only when
 * that leaves a count of 0 is the entry dropped and the close forwarded to the server through the
 * base invoke. Without caching or a cache, the close is forwarded at once.
 */
package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.client.NsCacheViewModelDescriptor;
import com.syrerio.pf.ns.client.NsProxyConnection;
import com.syrerio.pf.ns.client.NsProxyService;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.view.NsViewModelKey;

public class NsProxyCloseViewModelRequest extends NsProxyRequest implements IPfConstants, IPfRASConstants
{
	private static final String CLASS_NAME = "NsProxyCloseViewModelRequest";

	NsViewModelKey vmk_ = null;
	
	public NsProxyCloseViewModelRequest(FmkSession sessionId,
									  NsProxyConnection pc,
									  ANsRequest request,
									  NsViewModelKey vmk)
	{
		super(sessionId, pc, request);
		if (((IGate)NsRequestRAS.Tracer).isLogging()) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4880))
			NsRequestRAS.Tracer.entry(0x4880, CLASS_NAME, "NsProxyCloseViewModelRequest");
		vmk_ = vmk;
		if (((IGate)NsRequestRAS.Tracer).isLogging()) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4900))
			NsRequestRAS.Tracer.exit(0x4900, CLASS_NAME, "NsProxyCloseViewModelRequest");
	}

	public Object invoke() throws Throwable
	{
		Object ret = null;
		NsCacheManager cache = super.pc_.getCache();
		NsCacheViewModelDescriptor vmd = null;
		// A null cache is treated the same as caching being switched off.
		if (NsProxyService.getSingleton().cachingEnabled() && cache != null)
		{
			INsLock lock = null;
			try
			{
				NsLockedInstance li = cache.lockBasedGet(vmk_);
				lock = li.getLock();
				vmd = (NsCacheViewModelDescriptor)li.getInstance();
				// With no descriptor cached for the key, nothing is forwarded and null is
				// returned.
				if (vmd != null)
				{
					// A nonzero result, such as 1, leaves the entry cached and returns null; only
					// a 0 result removes it and sends the close, still while the lock is held.
					if (vmd.removeUser(super.sessionId_) == 0)
					{
						cache.removeByKey(vmk_);
						ret = super.invoke(); //close view model
					}
				}
			}
			finally
			{
				// The lock stays null if lockBasedGet or getLock threw before the assignment, so
				// the release is skipped in that case.
				if (lock != null)
					lock.release();
			}
		}
		else
			ret = super.invoke(); //just close view model
		return ret;
	}

	public String toString()
	{
		return CLASS_NAME;
	}
}
