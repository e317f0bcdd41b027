package com.syrerio.pf.ns.client;

import com.ibm.logging.IGate;
import com.objectspace.voyager.vrmp.dgc.IDGCListener;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.tm.PfRequestDispatcher;
import com.syrerio.pf.common.tm.PfThreadEnvConstraints;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.INsInstanceManageable;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsProxyException;
import com.syrerio.pf.ns.request.ANsRequest;

import java.net.InetAddress;

/**
 * The Navigation Server maintains exactly one instance of this class
 * for all sessions established by a specific client JVM.
 *
 * Instances of this class interface with the NSSupported facades to
 * communicate with the client JVM and with the appropriate caches
 * to manage logical/physical relationships with a client JVM instance.
 *
 */
public final class NsClientJVM
	implements INsInstanceManageable, INsInternalConstants, INsFacadeForNsClientJVM, IDGCListener, IPfRASConstants
{

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"5698-TKS\n" +
		"(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
		
	private static final String CLASS_NAME = "NsClientJVM";
    
    private NsClientJVMKey clientJVMKey_ = null;
	private INsLock lock_ = null;
	/**
	 * 0 until the first heartbeat, then the local wall-clock time in milliseconds of the most
	 * recent one.
	 */
	private long lastHeartBeat_ = 0;
	private String name_ = null;
	/**
	 * Transient, so this flag is not carried through serialization.
	 */
	private transient boolean timeToGoAway_ = false;

	private static final String handleRequest = "handleRequest";

    /**
     * Instantiate a new Client JVM instance.
     */
	public NsClientJVM(NsClientJVMKey clientJVMKey_) 
	{
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsClientJVM",
				clientJVMKey_);
		}
		
        PfAssert.notNull(clientJVMKey_);
        
        this.clientJVMKey_ = clientJVMKey_;
        try
        {
			// This is the name of the host running this code, not necessarily the client's host.
			this.name_ = InetAddress.getLocalHost().getHostName();
        }
        catch (Throwable t)
        {
        	// The fallback keeps toString from returning null for instances built by this
        	// constructor.
        	this.name_ = "NsClientJVM: I couldn't find my own hostname.";
        }
        
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsClientJVM");
		}
    }

	/**
	 * Instantiate a new Client JVM instance.
	 */
	public NsClientJVM(NsClientJVMKey clientJVMKey_, String name_)
	{
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18560L))
        {
            NsClientRAS.Tracer.entry(
                18560L,
                CLASS_NAME,
                "NsClientJVM",
				clientJVMKey_);
		}
		
        PfAssert.notNull(clientJVMKey_);
        
        this.clientJVMKey_ = clientJVMKey_;
        // Not checked. A null name makes toString return null.
        this.name_ = name_;
        
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                18688L))
        {
            NsClientRAS.Tracer.exit(
                18688L,
                CLASS_NAME,
                "NsClientJVM");
		}
	}

	/**
	 * Test whether this instance should be terminated.
	 */
	public boolean discardingReference() 
	{
		return timeToGoAway_;
	}

	/**
	 * <p>Obtain the unique key for this object.
	 *
	 * <p>ClientJVM uses implicit locking on key in 
	 * Identification; otherwise not used.
	 *
	 * <p>NsClientJVM uses key for Cache.
	 *
	 * @return Key
	 */
	public Object getKey() 
	{
		return clientJVMKey_;
	}

	public long getLastHeartBeat()
	{
		return lastHeartBeat_;
	}
	
	public INsLock getLock() 
	{
		return lock_;
	}
	
	/**
	 * Each instance of NsClientJVM maintains a single proxy listener
	 * to use when communicating with the client JVM.
	 */
	public INsProxyListener getProxyListener() 
	{
		// The listener comes from the key, so NsClientJVM instances with equal keys share the same
		// listener.
		return clientJVMKey_.getProxyListener();
	}

	/**
	 * Handle a request from a client JVM.
	 *
	 * Everything must come through here except heartbeats.
	 * All critical validation should be done here, 
	 * even if the client calls a 
	 * subsequent method on the session
	 * (e.g., the client should not be able to pass in
	 * a clientJVMKey!)
	 *
	 * @param request The request to handle.
	 * @return The result of the request.
	 */
	public Object handleRequest(ANsRequest request)
	throws NsException
	{
        boolean logging = ((IGate) NsClientRAS.Tracer).isLogging();
        if (logging &&
            PfisLoggable.isLoggable(
                NsClientRAS.Tracer,
                16544L))
        {
            NsClientRAS.Tracer.entry(
                16544L,
                CLASS_NAME, handleRequest, request);
        }

		Object answer = null;

		PfRequestDispatcher dispatcher = NsService.getRequestDispatcher();
			
		// Overwrites whatever key the request carried, so a client cannot run a request as another
		// client JVM.
		request.setClientJVMKey(clientJVMKey_);
		
		try
		{
			// The thread context is built before the initialization check, so it is set up even
			// for requests that are then rejected.
			PfThreadEnvConstraints threadConstraints = 
				request.setupThreadContext();

			if (!NsService.isInitialized())
			{
				// Must translate the exception to an NsException so it will go back to the client
				String msg = new StringBuffer(
					"Navigation Server detected error in method ").append(
					handleRequest).append(
					" during request ").append(
					request).toString();

				NsRASUtility.getMessageLogger()
				.msg(
					1L,
					CLASS_NAME,
					handleRequest,
					"FWP1018",
					"com.syrerio.pf.ns.nls.NsMessageResources", msg);
				// NsProxyException is raised for an uninitialized server and plain NsException for
				// the other failures. Both pass unchanged through the catch below.
				throw new NsProxyException(10, "FWP1018" );
			}
			
			// A null constraint means the request could not set up its context, so it is never
			// dispatched.
			if (threadConstraints == null)
			{
				String msg = "Facade attempt to set up a thread context failed";				
				NsRASUtility.getMessageLogger()
				.msg(
					1L,
					CLASS_NAME,
					"handleRequest",
					"FWP1018",
					"com.syrerio.pf.ns.nls.NsMessageResources", msg);

				throw new NsException("FWP1018");
			}

			// Blocks this thread until the dispatcher has run the request and produced its result.
			answer = 
				dispatcher.blockingExecute(
					request,
					threadConstraints);
		} 
		catch (NsException x)
		{
			throw x;
		}
		catch (Throwable t)
		{
			String msg = "Request produced an unexpected exception";
			NsRASUtility.getMessageLogger()
			.msg(
				1L,
				CLASS_NAME,
				"handleRequest",
				"FWP1018",
				"com.syrerio.pf.ns.nls.NsMessageResources", msg);
			
			throw new NsException("FWP1018", t);
		}
		if (logging &&
			PfisLoggable.isLoggable(
				NsClientRAS.Tracer,
				16672L))
		{
			NsClientRAS.Tracer.exit(
				16672L,
				CLASS_NAME, handleRequest, answer);
		}
		return answer;
	}

    /**
     * The presence of a heartbeat indicates that a particular ClientJVM is
     * still active.
     */
	public void heartbeat() 
	{
		// Wall-clock time, so a system clock change shifts the age computed from it.
		lastHeartBeat_ = System.currentTimeMillis();
	}
	
	/**
	 * Mark this object ready for garbage collection.
	 */
	public void terminate() 
	{
		// Only sets the flag that discardingReference reports. Nothing here releases resources.
		this.timeToGoAway_ = true;
	}

	public String toString() 
	{
		return name_;
	}
}
