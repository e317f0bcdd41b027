/*
 * Carries a view model key and a list to a server-side task that applies the list to that view
 * model through the NsViewModelManager singleton. The constructor only stores both references.
 * processRequest does the work, while the getters report the key and fixed thread settings.
 */
package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.view.NsViewModelKey;
import com.syrerio.pf.ns.view.NsViewModelManager;

import java.util.List;

public class NsProcessPOUpdateRequest extends ANsServerRequest implements IPfRASConstants
{
	private static final String CLASS_NAME = "NsProcessPOUpdateRequest";
	
	private final int threadCount_ = 1; //sequential access to a view model
	private final long threadIdleTimeout_ = 10000L; //10 seconds
	private final long threadConstraintsTimeout_ = 60000L; //60 seconds

	private static final String PROCESSREQUEST = "processRequest";
	private NsViewModelKey vmk_ = null;
	private List list_ = null;

	public NsProcessPOUpdateRequest(NsViewModelKey vmk, List list)
	{
		// The logging flag is read once, so the entry and exit checks below use the same snapshot
		// even if tracing is switched in between.
		boolean logging = ((IGate)NsRequestRAS.Tracer).isLogging();
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4880))
			NsRequestRAS.Tracer.entry(0x4880, CLASS_NAME, "NsProcessPOUpdateRequest", vmk, list);
		vmk_ = vmk;
		list_ = list;
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4900))
			NsRequestRAS.Tracer.exit(0x4900, CLASS_NAME, "NsProcessPOUpdateRequest");
	}

	public long getConstraintsTimeout()
	{
		return threadConstraintsTimeout_;
	}

	/**
	 * The view model key itself is returned as the request key.
	 */
	public Object getRequestKey()
	{
		return vmk_;
	}

	public int getThreadCount()
	{
		return threadCount_;
	}

	public long getThreadIdleTimeout()
	{
		return threadIdleTimeout_;
	}

	public Object processRequest() throws Throwable
	{
		boolean logging = ((IGate)NsRequestRAS.Tracer).isLogging();
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4080))
			NsRequestRAS.Tracer.entry(0x4080, CLASS_NAME, PROCESSREQUEST);

		// The stored list reference is passed on as is, so any change the caller makes to that
		// list before this runs is seen by the update.
		NsViewModelManager.getSingleton().updateVM(vmk_, list_);

		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4100))
			NsRequestRAS.Tracer.exit(0x4100, CLASS_NAME, PROCESSREQUEST);
		// Always null: an update yields no value, and a failure reaches the caller only as a
		// Throwable thrown out of updateVM.
		return null;
	}
}
