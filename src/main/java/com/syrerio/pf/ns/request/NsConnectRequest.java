package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.objectspace.voyager.Proxy;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.client.INsFacadeForNsClientJVM;
import com.syrerio.pf.ns.client.INsProxyListener;
import com.syrerio.pf.ns.client.NsClientJVM;
import com.syrerio.pf.ns.client.NsClientJVMKey;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.NsConnectException;
import com.syrerio.pf.ns.presentation.NsPresentationSpace;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

/**
 * Creates the server-side NsClientJVM for a new client and returns it as a proxy. A client JVM
 * that is already cached is refused with an exception, and a missing presentation space yields a
 * null result.
 */
public final class NsConnectRequest extends ANsServerRequest implements IPfConstants, IPfRASConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	private static final String CLASS_NAME = "NsConnectRequest";

	// Data -----------------------------------------------------------------

	// attributes necessary for threadpool management

	private final int threadCount_ = 1;
	/**
	 * These are the thread settings handed to setupThreadContext: one thread, an idle timeout of
	 * 1000L and a constraints timeout of 60000L.
	 */
	private final long threadIdleTimeout_ = 1000L;
	private final long threadConstraintsTimeout_ = 60000L;

	// Method ---------------------------------------------------------------

	/**
	* Constructor.
	* @param psKey com.syrerio.pf.ns.presentation.NsPresentationSpaceKey
	* @param clientKey com.syrerio.pf.ns.client.NsClientKey
	* @param clientProxy com.syrerio.pf.ns.client.INsProxyListener
	*/
	public NsConnectRequest(NsClientKey clientKey, NsPresentationSpaceKey psKey, INsProxyListener clientProxy) {
		super(clientKey, psKey);
		
		// entry trace

		boolean bEntryExit = ((IGate) NsRequestRAS.Tracer).isLogging();
		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L))
		{
			NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME,
					new Object[]{clientKey, psKey, clientProxy});
		}

		// The JVM key comes from the client's proxy listener. It is stored in a transient field,
		// so it is set here at construction and is not carried if the request is serialized.
		setClientJVMKey(new NsClientJVMKey(clientProxy));

		// exit trace

		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L))
		{
			NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
		}
	}

	/**
		  * Returns the timeout for the threadpool constraints.
		  * @return long
		  */
	 public long getConstraintsTimeout() {
	   return threadConstraintsTimeout_;
	 }

	/**
	* Get the request key.
	*/
	public Object getRequestKey() {
		// This is a constant key, so every connect request shares one request key with a thread
		// count of 1.
		return CLASS_NAME;
	}

	/**
	  * Get the max number of threads allowed for this request.
	  * @return int
	  */
	 public int getThreadCount() {
	   return threadCount_;
	 }

	/**
		  * Returns the idle timeout for the threadpool.
		  * @return long
		  */
	 public long getThreadIdleTimeout() {
	   return threadIdleTimeout_;
	 }

	/**
	* Implementation of processRequest to instantiate a client.
	* @return java.lang.Object
	*/
	public Object processRequest() throws Throwable {
		
		// entry trace

		boolean bEntryExit = ((IGate) NsRequestRAS.Tracer).isLogging();
		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16512L))
		{
			NsRequestRAS.Tracer.entry(16512L, CLASS_NAME, "processRequest");
		}

		NsConfigurationPreferences prefs = 
			   NsConfigurationPreferences.getSingleton();
		if (prefs.getVerbose())
			System.out.println("NsConnectRequest.processRequest()");

		INsFacadeForNsClientJVM clientFacade = null;

	   INsLock clientLock = null;
	   INsLock psLock = null;
	   
	   NsCacheManager cache = NsService.getServerCacheManager();
	   
	   try {

		   // The client JVM key is looked up first, so the duplicate check and the later put both
		   // happen under the same client lock.
		   NsLockedInstance li = cache.lockBasedGet(getClientJVMKey());
		  
		   NsClientJVM clientJVM = (NsClientJVM)li.getInstance();
		  
		   // The lock is taken before the instance is checked, so the finally block releases it on
		   // every exit, including the already-connected throw.
		   clientLock = li.getLock();

		  if (clientJVM != null) {
			   // an existing client is fatal
			   if (prefs.getVerbose())
				  System.out.println("NsConnectRequest.processRequest() found an existing client!!!");

			   String text = "Already connected";
			   NsRASUtility.getMessageLogger().msg(1L, 
												   CLASS_NAME,
												   "processRequest", 
												   "FWP1018", 
												   "com.syrerio.pf.ns.nls.NsMessageResources", 
												   text);
												   
			   // This is thrown while the client lock is held. The finally block releases that
			   // lock, and psLock is still null at this point.
			   throw new NsConnectException(1,
											"FWP1018");
			  }

		   /*
		   * At this point, we will attempt to lock the presentation space
		   * and create the client if the ps exists in the cache repository.
		   */
		   NsPresentationSpaceKey psKey = getPresentationSpaceKey();

		   // The presentation space is locked while the client lock is still held, so two locks
		   // are held together. They are released in reverse order in the finally block.
		   NsLockedInstance li2 = cache.lockBasedGet(psKey);
			  
		   NsPresentationSpace ps = (NsPresentationSpace)li2.getInstance();
			  
		   psLock = li2.getLock();
		  
		   if (ps != null) {

			// The new NsClientJVM is built from the same key just looked up, and it is cached
			// while both locks are held.
			clientJVM = new NsClientJVM(getClientJVMKey());

			cache.put(clientJVM);

			/*
			 * The proposed client must be made into a proxy and
			 * returned as the result of the request.
			 */
			clientFacade = (INsFacadeForNsClientJVM)Proxy.of(clientJVM);
		   } else {
			  // No client is created here and clientFacade stays null, so the request returns null
			  // rather than throwing.
			  if (prefs.getVerbose())
				System.out.println("NsConnectRequest.processRequest() can't find Presentation Space "+
								psKey+" !!!");
		   }
	   } finally {

		   // The presentation space lock is released first, then the client lock, the reverse of
		   // acquisition order.
		   if (psLock != null) {
			   psLock.release();
		   }
		   if (clientLock != null) {
			   clientLock.release();
		   }
	   }

		// exit trace

		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16640L))
		{
			NsRequestRAS.Tracer.exit(16640L, CLASS_NAME, "processRequest", clientFacade);
		}

		// The result is either a Proxy.of proxy for the new NsClientJVM, or null when the
		// presentation space was not found.
		return clientFacade;
	}

	/**
	* Return a string representation of this request
	*/
	public String toString()
	{
		String text = null;
		StringBuffer stringBuffer = new StringBuffer(200);
			
		stringBuffer.
			append("NsConnectRequest=[").
			append("\n"+getClientJVMKey()).
			append("\n"+getClientKey()).
			append("\n"+getPresentationSpaceKey()).
			append("\n ]");
			
		text = stringBuffer.toString();
		return text;
	}
}
