/*
 * Forwards a wrapped request to the navigation server facade taken from a proxy connection, on
 * behalf of one framework session. The constructor derives a client key from the session and
 * fetches the facade once. invoke sends the wrapped request through that facade and logs a message
 * before turning failures into NsProxyException. Subclasses reach the connection, session and
 * facade through the package-visible fields.
 */
package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.objectspace.voyager.RuntimeRemoteException;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.client.INsFacadeForNsClientJVM;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.client.NsProxyConnection;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsProxyException;

public class NsProxyRequest extends ANsRequest implements INsInternalConstants, IPfConstants, IPfRASConstants
{
	private static final String CLASS_NAME = "NsProxyRequest";

	/**
	 * These fields are package-visible so the open and close view model requests can read them
	 * through super.
	 */
	NsClientKey clientKey_ = null;
	ANsRequest request_ = null;
	NsProxyConnection pc_ = null;
	INsFacadeForNsClientJVM navServer_ = null;
	FmkSession sessionId_ = null;
	private final int threadCount_ = 1;
	private final long threadIdleTimeout_ = 10000L;
	private final long threadConstraintsTimeout_ = 60000L;
	private static final String INVOKE = CLASS_NAME+".invoke()";

	public NsProxyRequest(FmkSession sessionId, NsProxyConnection pc, ANsRequest request)
	{
		boolean logging = ((IGate)NsRequestRAS.Tracer).isLogging();
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4880))
			NsRequestRAS.Tracer.entry(0x4880, CLASS_NAME, "NsProxyRequest", new Object[] {sessionId, pc, request});

		sessionId_ = sessionId;
		// The request key is built from the session alone, not from the wrapped request.
		clientKey_ = new NsClientKey(sessionId);
		pc_ = pc;
		// pc must be non-null here; the facade is read once and reused by every invoke on this
		// object.
		navServer_ = pc_.getFacade();
		request_ = request;

		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4900))
			NsRequestRAS.Tracer.exit(0x4900, CLASS_NAME, "NsProxyRequest");
	}

	public long getConstraintsTimeout()
	{
		return threadConstraintsTimeout_;
	}

	public Object getRequestKey()
	{
		return clientKey_;
	}

	public int getThreadCount()
	{
		return threadCount_;
	}

	public long getThreadIdleTimeout()
	{
		return threadIdleTimeout_;
	}

	public Object invoke() throws Throwable
	{
		boolean logging = ((IGate)NsRequestRAS.Tracer).isLogging();
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x40A0))
			NsRequestRAS.Tracer.entry(0x40A0, CLASS_NAME, INVOKE);
		Object ret = null;
		try
		{
			ret = navServer_.handleRequest(request_);
		}
		catch (NsException e)
		{
			// This catch sits before the Throwable catch, so navigation server exceptions are
			// rethrown as they are, without wrapping.
			throw e;
		}
		catch (RuntimeRemoteException e)
		{
			// The reason uses toString, so subclasses that override it log their own class name
			// instead of the wrapped request.
			String reason = "Navigation Server detected error while executing request "+this;
			NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, INVOKE, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", reason);
			// Remote failures get code 10, and the catch-all below uses 12; both use message
			// FWP1018 and pass the original exception along.
			throw new NsProxyException(10, "FWP1018", e);
		}
		catch (Throwable e)
		{
			String reason = "Navigation Server detected error while executing request "+this;
			NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, INVOKE, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", reason);
			throw new NsProxyException(12, "FWP1018", e);
		}
		// The exit trace runs only on success, because every catch path leaves by throwing.
		if (logging) if (PfisLoggable.isLoggable(NsRequestRAS.Tracer, 0x4120))
			NsRequestRAS.Tracer.exit(0x4120, CLASS_NAME, INVOKE, ret);
		return ret;
	}

	public String toString()
	{
		return "NsProxyRequest for "+request_;
	}
}
