/*
 * Works like the view model update request, but is keyed by a presentation group key and applies a
 * list of events to that group through the NsPresentationManager singleton. Construction only
 * stores the two references. processRequest performs the update and returns null.
 */
package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.presentation.NsPresentationManager;

import java.util.List;

public class NsProcessRSUpdateRequest extends ANsServerRequest implements IPfRASConstants
{
	private static final String CLASS_NAME = "NsProcessRSUpdateRequest";
	
	/**
	 * Fixed at one, the same value the view model update request uses; getThreadCount returns it
	 * unchanged.
	 */
	private final int threadCount_ = 1;
	private final long threadIdleTimeout_ = 10000L; //10 seconds
	private final long threadConstraintsTimeout_ = 60000L; //60 seconds

	private static final String PROCESSREQUEST = "processRequest";
	private NsPresentationGroupKey pgKey_ = null;
	private List resEventList_ = null;
	private static final boolean DEBUG = false;

	public NsProcessRSUpdateRequest(NsPresentationGroupKey pgKey, List resEventList)
	{
		boolean logging = ((IGate)NsRequestRAS.Tracer).isLogging();
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4880))
			NsRequestRAS.Tracer.entry(0x4880, CLASS_NAME, "NsProcessRSUpdateRequest", pgKey, resEventList);
		pgKey_ = pgKey;
		resEventList_ = resEventList;
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4900))
			NsRequestRAS.Tracer.exit(0x4900, CLASS_NAME, "NsProcessRSUpdateRequest");
	}

	public long getConstraintsTimeout()
	{
		return threadConstraintsTimeout_;
	}

	/**
	 * The presentation group key is returned as the request key, not the event list.
	 */
	public Object getRequestKey()
	{
		return pgKey_;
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

		// The same list reference given to the constructor is handed on, so changes the caller
		// makes to it before this runs are seen by the update.
		NsPresentationManager.getSingleton().updatePG(pgKey_, resEventList_);

		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4100))
			NsRequestRAS.Tracer.exit(0x4100, CLASS_NAME, PROCESSREQUEST);
		// Always null; the update yields no value to the caller.
		return null;
	}
}
