package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.NsDynamicPresentationObject;
import com.syrerio.pf.ns.presentation.NsPresentationObjectKey;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;

/**
 * Applies one dynamic attribute to a presentation object held in the server cache. Requests are
 * serialized per object.
 */
public final class NsCustomizePORequest extends ANsServerRequest implements IPfConstants,
		IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "NsCustomizePORequest";
    private INsPresentationObject po_ = null;
    private PfDynamicAttribute da_ = null;
    private final int threadCount_=1;
    private final long threadIdleTimeout_=10*1000;//mSec
    private final long threadConstraintsTimeout_=60*1000;//mSec
    
    private static final String PROCESSREQUEST="processRequest";   

    public NsCustomizePORequest(NsClientKey clientKey, NsPresentationSpaceKey key, INsPresentationObject po, PfDynamicAttribute dynAttr) {
        super(clientKey, key);
        // The logging state is read once, so the entry and exit trace calls in this constructor
        // test the same flag.
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	Object[] parmData = {clientKey, key, po, dynAttr};
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, parmData);
        } 
        po_ = po;
        da_ = dynAttr;
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        } 
    }


	/**
     * Timeout used for the thread pool constraints.
     * @return long time  in mSecs
     */
    public long getConstraintsTimeout(){
    	return threadConstraintsTimeout_;
    }

	/**
     * This request is serialized over the PO it is modifying,
     * so it only affects this PO, and not all POs.
     * @return Object 
     */
    public Object getRequestKey(){
    	// The key is the PO the caller passed in, not the cached instance updated in
    	// processRequest. Requests therefore queue together only when their PO objects are equal.
    	return this.po_;
    }

    /**
     * Usually, 1, 0  or N>0
     * zero means put on same thread
     * @return int the number of threads  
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
    public long getThreadIdleTimeout(){
        return threadIdleTimeout_; 
    }
    
    /**
     * Responsibility of the request to implement itself.
     */
    public Object processRequest() throws Throwable {        
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
	    if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16512L)) {  
        	NsRequestRAS.Tracer.entry(16512L, CLASS_NAME, PROCESSREQUEST);
        }
        
       //Get the po from the server cache
        NsPresentationObjectKey poKey =new NsPresentationObjectKey(po_.getResource());        
	    INsPresentationObject _po = (INsPresentationObject)NsService.getServerCacheManager().get(poKey);

	    // Only dynamic presentation objects are flushed after the set. Other objects get the
	    // attribute through their attribute support, with no flush.
	    if (_po instanceof NsDynamicPresentationObject) {
	    	NsDynamicPresentationObject dpo = (NsDynamicPresentationObject) _po;
	        // The scoping object comes from the request's PO, not from the cached one being
	        // modified.
	        dpo.setAttribute(NsService.getFmkContext(), this.da_, this.po_.getAttributeSupport().getScopingObject());
	        dpo.flush();
	    } 
	    else {
	    	_po.getAttributeSupport().setAttribute(NsService.getFmkContext(), this.da_, this.po_.getAttributeSupport().getScopingObject());
	    }
            
       if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16640L)) { 
       	NsRequestRAS.Tracer.exit(16640L, CLASS_NAME, PROCESSREQUEST);
       }          
       // Nothing is returned to the caller. The only effect is the change to the cached object.
       return null;      
    }
    
    public String toString() {
    	StringBuffer strb = new StringBuffer("NsUpdatePORequest:\n");
    	strb.append(this.getClientKey()).append("\n");
    	strb.append(this.getPresentationSpaceKey()).append("\n");
    	strb.append(this.po_).append("\n");
    	strb.append(this.da_);
    	return strb.toString();
    }    
}
