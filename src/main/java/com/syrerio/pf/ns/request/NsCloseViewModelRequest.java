package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.view.NsViewModelKey;
import com.syrerio.pf.ns.view.NsViewModelManager;

/**
 * Closes one view model for the requesting client JVM. The client JVM key is transient, so
 * processRequest relies on it having been set after the request arrived.
 */
public final class NsCloseViewModelRequest extends ANsServerRequest implements IPfConstants, IPfRASConstants {
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5698-TKS\n"+
		"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication, or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	private static final String CLASS_NAME = "NsCloseViewModelRequest";

	// Data -----------------------------------------------------------------

	private NsViewModelKey viewKey_ = null;

	// attributes necessary for threadpool management

	private final int threadCount_ = 1;
	/**
	 * These values feed setupThreadContext: one thread per request key, an idle timeout of 10000L
	 * and a constraints timeout of 60000L, passed through unchanged.
	 */
	private final long threadIdleTimeout_ = 10000L;
	private final long threadConstraintsTimeout_ = 60000L;

	// Method ---------------------------------------------------------------

	/**
	* Constructor.
	* @param psKey com.syrerio.pf.ns.presentation.NsPresentationSpaceKey
	* @param clientKey com.syrerio.pf.ns.client.NsClientKey
	* @param viewKey com.syrerio.pf.ns.view.NsViewModelKey
	*/
	public NsCloseViewModelRequest(NsClientKey clientKey, 
								   NsPresentationSpaceKey psKey, 
								   NsViewModelKey viewKey) {
		super(clientKey, psKey);
		
		// entry trace

		boolean bEntryExit = ((IGate) NsRequestRAS.Tracer).isLogging();
		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L))
		{
			NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME,
					new Object[]{clientKey, psKey, viewKey});
		}

		viewKey_ = viewKey;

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
		// The request key is the view model key, so closes of different view models get different
		// keys. NsConnectRequest, by contrast, uses one constant key for every connect.
		return viewKey_;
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
	* Implementation of processRequest to close a view model.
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

		// The view model manager closes its own view model

		NsViewModelManager.getSingleton().closeViewModel(viewKey_, getClientJVMKey());

		// exit trace

		if (bEntryExit &&
		    PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16640L))
		{
			NsRequestRAS.Tracer.exit(16640L, CLASS_NAME, "processRequest");
		}

		return null;
	}

	/**
	* Return a string representation of this request
	*/
	public String toString()
	{
		String text = null;
		StringBuffer stringBuffer = new StringBuffer(200);
		String resourceID = null;
		// When the resource set has no specific resource, its resource type ID is shown instead.
		// viewKey_ must be non-null on either branch.
		if (viewKey_.getResourceSetKey().getResource() == null) {
			resourceID = ""+viewKey_.getResourceSetKey().getResourceTypeID();
		} else {
			resourceID = ""+viewKey_.getResourceSetKey().getResource();
		}
			
		// Each part goes on its own line, and a null key prints as "null" through string
		// concatenation.
		stringBuffer.
			append("NsCloseViewModelRequest=[").
			append("\n"+getClientKey()).
			append("\n"+getPresentationSpaceKey()).
			append("\n"+resourceID).
			append("\n ]");
	  
		text = stringBuffer.toString();
		return text;
	}
}
