package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.client.NsClientJVM;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.view.NsViewModelKey;
import com.syrerio.pf.ns.view.NsViewModelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class represents a Notification Services request that closes
 * all view models of a client JVM and removes the client JVM.
 */
public final class NsDisconnectRequest extends ANsServerRequest implements 
        INsInternalConstants, IPfConstants, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "NsDisconnectRequest";
    
    /**
     * Both managers are assigned at the start of processRequest. getAllViewModelKeys reads cm_, so
     * it must only be called after that.
     */
    transient NsCacheManager cm_=null;
    
    transient NsViewModelManager vmm_=null;
    
    private final int threadCount_=1;
    /**
     * The idle timeout is 1*1000 = 1 s, shorter than the 10 s used by the other requests. The
     * constraints timeout is 60 s.
     */
    private final long threadIdleTimeout_=1*1000;//mSec
    private final long threadConstraintsTimeout_=60*1000;//mSec
    
    private static final String PROCESSREQUEST="processRequest";
    
    /**
     * Compile-time debug statement override flag.
     */
    private static final boolean DEBUG=false;

    public NsDisconnectRequest(NsClientKey clientKey, NsPresentationSpaceKey nsPresentationSpaceKey) {
        super(clientKey, nsPresentationSpaceKey);
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, clientKey, nsPresentationSpaceKey);
        } 	 
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        }
    }
    
    // search through the displays of the client JVM for all NsViewModelKey's
      private List getAllViewModelKeys(NsClientJVM jvm) {
    	// An empty list, never null, is returned when the query gives null or no entries.
    	// processRequest relies on isEmpty to decide when to remove the JVM.
    	List vmKeys = new ArrayList();    
    	
    	// Every element of the "displays" set is cast to INsViewModel, so any other element type
    	// throws ClassCastException.
    	Set vms = this.cm_.query(jvm, "displays");
    	if(vms != null) {
    		Iterator vmIter = vms.iterator();
    		while(vmIter.hasNext()) {
    			INsViewModel vm = (INsViewModel)vmIter.next();
    			NsViewModelKey key = (NsViewModelKey)vm.getViewModelKey();
    			vmKeys.add(key);
    		}
    	}
    	
    	return vmKeys;
    }

    /**
     * Timeout used for the thread pool constraints.
     * @return long time  in mSecs
     */
    public long getConstraintsTimeout() {
    	return threadConstraintsTimeout_;
    }

    /**
     * This request is serialized over the client JVM,
     * so it only affects this client JVM, and not all client JVM objects.
     * @return Object returns the clientKey (of the client JVM) used to serialize requests.
     */
    public Object getRequestKey() {
        // The client JVM key is used rather than the client key, so requests keyed on the same JVM
        // run one at a time.
        return ((ANsRequest) this).getClientJVMKey();
    } 

    /**
     * get ThreadCount,
     * Usually, 1, 0  or N>0
     * zero means put on same thread
     * @return in the threadCount, how many threads for each message
     */
    public int getThreadCount(){
        //1 thread
        return threadCount_;
    }

    /**
     * This is message's idle timeout, ie, how long we would like to
     * wait before letting this message thread timeout and leave the
     * pool, if it is idle.
     * @return long time in mSecs
     */
    public long getThreadIdleTimeout() {
        return threadIdleTimeout_; 
    }
    
    /**
    * Close all the view models for this client.
    *
    * Requests to close each of the view model keys, then
    * removes and terminates the client JVM once it has none left.
    */
    public Object processRequest() throws Throwable {
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
    	if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16512L)) {
        	NsRequestRAS.Tracer.entry(16512L, CLASS_NAME, PROCESSREQUEST);
        }
        // Each pass that still finds view models spends one token, closes them and loops. After
        // the third such pass the loop ends without looking again, so the JVM stays cached and the
        // warning below is logged.
        int tokens = 0;
        final int NUM_TOKENS = 3;
        INsLock lock = null;

        cm_= NsService.getServerCacheManager();
        vmm_ = NsViewModelManager.getSingleton();
        try {
        	boolean retry = true;
        	while(retry && tokens < NUM_TOKENS) {
	        	// Get a lock on the client jvm
	        	NsLockedInstance getClientJvm = cm_.lockBasedGet(((ANsRequest) this).getClientJVMKey());
	        	NsClientJVM jvm = (NsClientJVM) getClientJvm.getInstance();
	        	lock = getClientJvm.getLock();
	    	   	
	    	   //purge viewmodels
	    		if(jvm!=null) {
	    			List viewModelKeys = getAllViewModelKeys(jvm);
	    	       
	    	       // if the list was empty, we know there were no viewmodels;
	    	       // so we can get out of here
	    	       if(viewModelKeys.isEmpty()) {
	    	    	   // The JVM is removed from the cache before it is terminated, still under
	    	    	   // the lock. Clearing retry ends the loop, and the finally block then
	    	    	   // releases the lock.
	    	    	   cm_.removeByKey(((ANsRequest) this).getClientJVMKey());
		       			jvm.terminate();
		       			retry = false;
		       			continue;
	    	       }
	    	       
	    	       // there were view models, so we back off the lock
					lock.release(); lock = null;
					
					tokens++;
					
					// Close each view model that was found, then try again.
		       		Iterator iter = viewModelKeys.iterator();
		       		while (iter.hasNext()){
		       			NsViewModelKey vmKey = (NsViewModelKey)iter.next();
		       			// Each close request carries this request's client JVM key, so it closes
		       			// the view model on the same JVM. All of them are invoked before the next
		       			// pass reads the JVM again.
		       			NsCloseViewModelRequest closeViewModelReq = new NsCloseViewModelRequest(((ANsRequest) this).getClientKey(), ((ANsRequest) this).getPresentationSpaceKey(), vmKey);
		       			((ANsRequest)closeViewModelReq).setClientJVMKey(((ANsRequest)this).getClientJVMKey());	       			
		       			((ANsServerRequest)closeViewModelReq).invoke();
		       		}
	    		}else{
	    			// There is no JVM in the cache, so there is nothing to close or remove. Any
	    			// lock returned with the null instance is still released in the finally block.
	    			retry = false;
	    		}	    		
        	}
       }finally{
	       //release the client 
	    	if(lock != null) {
	    		lock.release();
	    	}
       }
        // tokens reaches 3 only when three passes each found view models, which is exactly when
        // the JVM was not removed.
        if(tokens == NUM_TOKENS) {
        	NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, PROCESSREQUEST, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
    				CLASS_NAME + ": retry count hit three while deleting views!");
        }
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16640L)) {
        	NsRequestRAS.Tracer.exit(16640L, CLASS_NAME, PROCESSREQUEST);
        }

	   return null;
	}

    public String toString(){
    	StringBuffer strb = new StringBuffer(200);
    	strb.append(CLASS_NAME).append("=[");
    	strb.append("\n").append(this.getClientKey()).toString();
    	strb.append("\n").append(this.getPresentationSpaceKey()).toString();
    	strb.append("\n ]");
    	return strb.toString();
    }
}
