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
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsPresentationObjectAttributeSupport;
import com.syrerio.pf.ns.view.NsViewModelKey;

/**
 * Proxy open that, with caching on, shares one view model per key among sessions and counts them
 * as users.
 */
public class NsProxyOpenViewModelRequest extends NsProxyRequest implements IPfConstants, IPfRASConstants
{
	private static final String CLASS_NAME = "NsProxyOpenViewModelRequest";

	private Object scope_ = null;
	private NsViewModelKey vmk_ = null;

	/**
	 * Proxy request to get a view model.
	 */
	public NsProxyOpenViewModelRequest(FmkSession sessionId, NsProxyConnection pc,
									   ANsRequest request, NsViewModelKey vmk, Object scope)
	{
		super(sessionId, pc, request);
		if (((IGate)NsRequestRAS.Tracer).isLogging()) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4880))
			NsRequestRAS.Tracer.entry(0x4880, CLASS_NAME, "NsProxyOpenViewModelRequest");
		vmk_ = vmk;
		scope_ = scope;
		if (((IGate)NsRequestRAS.Tracer).isLogging()) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4900))
			NsRequestRAS.Tracer.exit(0x4900, CLASS_NAME, "NsProxyOpenViewModelRequest");
	}

	/**
	 * Sets the scope of all the pres objects in the vm
	 * @param vm vm to add scope to
	 * @return the vm with scopes added
	 */
	private INsViewModel addScope(INsViewModel vm)
	{
		// A null view model passes through unchanged.
		if (vm == null)
			return vm;
		for (int i = 0; i < vm.getSize(); i++)
		{
			// Every element must be a view object; elements without a presentation object or
			// attribute support are skipped.
			INsViewObject vo = (INsViewObject)vm.getElementAt(i);
			INsPresentationObject po = vo.getPresentationObject();
			if (po != null)
			{
				NsPresentationObjectAttributeSupport poSupport = po.getAttributeSupport();
				if (poSupport != null)
					poSupport.setScopingObject(scope_);
			}
		}
	return vm;
	}

	/**
	 * Overridden to share view models through the cache when caching is enabled.
	 */
	public Object invoke() throws Throwable
	{
		NsCacheManager cache = super.pc_.getCache();
		INsViewModel vm = null;
		Object ret = null;
		NsCacheViewModelDescriptor vmd = null;
		if (NsProxyService.getSingleton().cachingEnabled() && cache != null)
		{
			INsLock lock = null;
			try
			{
				NsLockedInstance li = cache.lockBasedGet(vmk_);
				lock = li.getLock();
				vmd = (NsCacheViewModelDescriptor)li.getInstance();
				if (vmd == null)
				{
					//not in cache, create view model and put in cache
					vm = addScope((INsViewModel)super.invoke());
					vmd = new NsCacheViewModelDescriptor(vm);
					cache.put(vmk_, vmd);
					// The user is registered before the lock is dropped, so a close for this
					// session finds it and the count falls to zero.
					vmd.addUser(super.sessionId_);
					//release lock before checking fmk session & proxy validity
					lock.release();
					// Cleared so the finally block does not release the lock a second time.
					lock = null;

					if ((!NsProxyService.getSingleton().isProxyConnectionValid(super.pc_)) ||
						(!NsProxyService.getSingleton().isFmkSessionValid(super.sessionId_))
					)
					{
						//close view model immediately if there is no valid reference to it
						NsProxyService.getSingleton().closeViewModel(super.sessionId_, vmk_, super.pc_, super.navServer_);
					}
				}
				else
				{
					//get vm from cache and add user
					vm = vmd.getViewModel();
					vmd.addUser(super.sessionId_);
				}
			}
			finally
			{
				if (lock != null)
					lock.release();
			}
		}
		else
			vm = addScope((INsViewModel)super.invoke());
		return vm;
	}

	public String toString()
	{
		return CLASS_NAME;
	}
}
