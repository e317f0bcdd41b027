package com.syrerio.pf.ns.request;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.presentation.NsPresentationSpaceKey;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.view.NsViewModelKey;
import com.syrerio.pf.ns.view.NsViewModelManager;

/**
 * This class represents a Notification Services request for opening
 * a resource view model via a resource type or a given startingPoint and relationship
 */
public class NsOpenViewModelRequest extends ANsServerRequest implements
        INsInternalConstants, IPfConstants, IPfRASConstants {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private static final String CLASS_NAME = "NsOpenViewModelRequest";
    
    /**
     * Either resourceTypeID_ or startingPoint_ and relationship_ is set, depending on the
     * constructor. getRequestKey tells them apart only by whether resourceTypeID_ is null.
     */
    INsResource startingPoint_=null;
    
    String relationship_=null;
    
    McrID resourceTypeID_=null;

    INsSelectionCriteria selectionCriteria_=null;
    
    /**
     * This is true only for the constructors that take selection criteria, even when the criteria
     * passed are null. It decides whether the criteria go into the resource set key.
     */
    boolean scPresent_=false;
    
    McrID viewModelMapperDefId_=null;
    
    private final int threadCount_=1;
    /**
     * These are in milliseconds: a 10 s idle timeout and a 60 s constraints timeout.
     */
    private final long threadIdleTimeout_=10*1000;//mSec
    private final long threadConstraintsTimeout_=60*1000;//mSec
    
    private static final String EQUALS_METHOD="equals()";
    private static final String HASHCODE_METHOD="hashCode()";
    private static final String PROCESSREQUEST="processRequest";
    
    /**
     * Compile-time debug statement override flag.
     */
    private static final boolean DEBUG=false;
    
    /**
     * Constructor that creates an open view model request with a resource type set.
     *
     * @param clientKey.
     * @param key
     * @param resourceTypeID
     * @param viewModelMapperDefId
     */
    public NsOpenViewModelRequest(NsClientKey clientKey, NsPresentationSpaceKey key, McrID resourceTypeID, McrID viewModelMapperDefId) {
        super(clientKey,key);
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	Object[] parmData = {clientKey, key, resourceTypeID, viewModelMapperDefId};
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, parmData);
        }
        // A null resourceTypeID sends getRequestKey to the starting-point branch, where
        // startingPoint_ and relationship_ are both null here.
        resourceTypeID_=resourceTypeID;
        viewModelMapperDefId_=viewModelMapperDefId;
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        }
    }
    
    /**
     * Constructor that creates an open view model request with a resource type set and selection criteria.
     *
     * @param clientKey.
     * @param key
     * @param resourceTypeID
     * @param selectionCriteria
     * @param viewModelMapperDefId
     */
    public NsOpenViewModelRequest(NsClientKey clientKey, NsPresentationSpaceKey key, McrID resourceTypeID, INsSelectionCriteria selectionCriteria, McrID viewModelMapperDefId) {
        super(clientKey,key);
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	Object[] parmData = {clientKey, key, resourceTypeID, selectionCriteria, viewModelMapperDefId};
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, parmData);
        }
        resourceTypeID_=resourceTypeID;
        selectionCriteria_=selectionCriteria;
        scPresent_=true;
        viewModelMapperDefId_=viewModelMapperDefId;
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        }
    }

    /**
     * Constructor that creates an open resource view model request.
     *
     * @param clientKey.
     * @param key
     * @param startingPoint
     * @param relationship
     * @param viewModelMapperDefId
     */
    public NsOpenViewModelRequest(NsClientKey clientKey,NsPresentationSpaceKey key, INsResource startingPoint, String relationship, McrID viewModelMapperDefId) {
        super(clientKey,key);
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	Object[] parmData = {clientKey, key, startingPoint, relationship, viewModelMapperDefId};
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, parmData);
        }
        // resourceTypeID_ stays null here, which is what makes getRequestKey build the
        // starting-point form of the key.
        startingPoint_=startingPoint;
        relationship_=relationship;
        viewModelMapperDefId_=viewModelMapperDefId;
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        }
    }
    
    /**
     * Constructor that creates an open resource view model request with selection criteria.
     *
     * @param clientKey.
     * @param key
     * @param startingPoint
     * @param relationship
     * @param selectionCriteria
     * @param viewModelMapperDefId
     */
    public NsOpenViewModelRequest(NsClientKey clientKey, NsPresentationSpaceKey key,INsResource startingPoint, String relationship, INsSelectionCriteria selectionCriteria, McrID viewModelMapperDefId) {
        super(clientKey,key);
        boolean isLogging = ((IGate) NsRequestRAS.Tracer).isLogging();
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18560L)) {
        	Object[] parmData = {clientKey, key, startingPoint, relationship, selectionCriteria, viewModelMapperDefId };
        	NsRequestRAS.Tracer.entry(18560L, CLASS_NAME, CLASS_NAME, parmData);
        }
        startingPoint_=startingPoint;
        relationship_=relationship;
        selectionCriteria_=selectionCriteria;
        scPresent_=true;
        viewModelMapperDefId_=viewModelMapperDefId;
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 18688L)) {
        	NsRequestRAS.Tracer.exit(18688L, CLASS_NAME, CLASS_NAME);
        }
    }
      
    /**
     * This serves to put a stamp of approval on the class that is
     * being used for object that gets hashed or compared.
     * @param rsk the resource set key being checked
     */   
    private static void checkHashingImpl(NsResourceSetKey rsk) throws NsException {
    	// The selection criteria and the resource are the parts of the key supplied from outside.
    	// Null parts are skipped.
    	INsSelectionCriteria sc = rsk.getSelectionCriteria();
    	INsResource resource = rsk.getResource();
    	Object[] hashingObjects = new Object[]{sc, resource};
    	String method=null;
    	for(int i=0; i<hashingObjects.length;i++) {
    		Object obj = hashingObjects[i];
	    	if(obj != null){
		    	//do a simple check for hashCode and equals
		    	if(!obj.equals(obj)) {
		    		method=EQUALS_METHOD;
		    	}
		    	else if(obj.hashCode() != obj.hashCode()) {
		    		method=HASHCODE_METHOD;
		    	}
		    	// The first failing object is logged with its class and method name, then
		    	// NsException is thrown. Objects after it are not checked.
		    	if(method != null) {
					String errorMsg = "Incorrect implementation of " + method + " method on " + obj.getClass().getName() + " class";
					NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, "checkHashingImpl", "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources",
		                        errorMsg);
					throw new NsException("FWP1018");
		    	}
	    	}    	 	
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
     * This request is serialized over the view model it opens,
     * built from the resource set key, the presentation space key
     * and the view model mapper definition id.
     * @return Object
     */
    public Object getRequestKey() {
        // A new key is built on every call. Requests for the same view model therefore match only
        // through the key's equals and hashCode, which is why processRequest checks them first.
        Object key=null;
        NsResourceSetKey rsk=null;
        
        // resourceTypeID_ selects the key shape. scPresent_ then decides whether the criteria are
        // part of it.
        if (resourceTypeID_ != null) {
            if (scPresent_) {
                rsk = new NsResourceSetKey(resourceTypeID_, selectionCriteria_);
            } else {
                rsk = new NsResourceSetKey(resourceTypeID_);
            }
        } else {
            if (scPresent_) {
                rsk = new NsResourceSetKey(startingPoint_, relationship_, selectionCriteria_);
            } else {
                rsk = new NsResourceSetKey(startingPoint_, relationship_);
            }
        }
        
        NsPresentationSpaceKey nsPsk=this.getPresentationSpaceKey();
        // The mapper definition id is part of the key. The same resource set and presentation
        // space with another mapper gives a different key.
        key = new NsViewModelKey(rsk, nsPsk, viewModelMapperDefId_);
        
    	return key;
    }

    /**
     * get ThreadCount,
     * Usually, 1, 0  or N>0
     * zero means put on same thread
     * @return in the threadCount, how many threads for each message
     */
    public int getThreadCount(){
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
        
        NsConfigurationPreferences.getSingleton();        
        INsViewModel nsViewModel=null;
        
        NsViewModelKey vmKey = (NsViewModelKey)getRequestKey();
        INsLock lock = null;
        if (vmKey != null) {
        	// This runs before the lock is taken, so a failed check throws NsException without
        	// acquiring any lock.
        	checkHashingImpl(vmKey.getResourceSetKey());
        	try {
                // The lock is on the view model key and is held only while openViewModel runs.
                // finally releases it even if opening throws.
                lock=NsService.getServerCacheManager().acquireLock(vmKey);
                nsViewModel=NsViewModelManager.getSingleton().openViewModel(vmKey, ((ANsRequest) this).getClientJVMKey(), ((ANsRequest) this).getClientKey());
        	}
            finally {
				if(lock != null) {
					lock.release();
				}
                
			}
        }
        if(isLogging && PfisLoggable.isLoggable(NsRequestRAS.Tracer, 16640L)) {
        	NsRequestRAS.Tracer.exit(16640L, CLASS_NAME, PROCESSREQUEST, nsViewModel);
        }
        return nsViewModel;
    }
    
    public String toString() {
    	StringBuffer strb = new StringBuffer(200);
    	strb.append(CLASS_NAME).append("=[");
    	strb.append("\n").append(this.getClientKey()).toString();
    	strb.append("\n").append(this.getPresentationSpaceKey()).toString();
    	// The resource type is printed when set. Otherwise the starting point and relationship are
    	// printed only when both are non-null.
    	if (resourceTypeID_ != null) {
    		strb.append("\n").append(this.resourceTypeID_).toString();
        } else {
        	if (startingPoint_ != null && relationship_  != null) {
         		strb.append("\n").append(this.startingPoint_).toString();
         		strb.append("\n").append(this.relationship_).toString();    		    		
        	}
        }
        if (scPresent_) strb.append("\n").append(this.selectionCriteria_).toString();
    	strb.append("\nView Model Type: ").append(this.viewModelMapperDefId_).toString();
    	strb.append("\n ]");
    	return strb.toString();
    }
}
