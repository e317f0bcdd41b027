package com.syrerio.pf.ns.view;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsConfigurationPreferences;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.NsService;
import com.syrerio.pf.ns.cache.NsCacheManager;
import com.syrerio.pf.ns.cache.NsLockedInstance;
import com.syrerio.pf.ns.client.NsClientJVM;
import com.syrerio.pf.ns.client.NsClientJVMKey;
import com.syrerio.pf.ns.client.NsClientKey;
import com.syrerio.pf.ns.external.INsDynamicPresentationObject;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelMapper;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;
import com.syrerio.pf.ns.external.NsValidationUtil;
import com.syrerio.pf.ns.plugin.ANsTimedPlugInCommand;
import com.syrerio.pf.ns.plugin.NsPlugInImplState;
import com.syrerio.pf.ns.plugin.NsPlugInManager;
import com.syrerio.pf.ns.presentation.NsPresentationGroup;
import com.syrerio.pf.ns.presentation.NsPresentationGroupKey;
import com.syrerio.pf.ns.presentation.NsPresentationManager;
import com.syrerio.pf.ns.presentation.NsPresentationObjectKey;
import com.syrerio.pf.ns.request.NsCloseViewModelRequest;
import com.syrerio.pf.ns.util.NsLockManager;
import com.syrerio.pf.ns.util.NsThreadUtil;
import com.syrerio.pf.ns.util.NsThreadWorkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides the interfaces for creating an
 * instance of the INsViewModel interface based on the
 * Presentation Objects found in the Presentation Group
 * represented by a NsViewModelKey
 */
public final class NsViewModelManager implements INsEventConstants,
                                           INsInternalConstants,
                                           IPfRASConstants
{
	private static final String COPYRIGHT = 
	"\n\n" +
	"Licensed Materials - Property of Example Vendor\n" +
	"5698-TKS\n"+
	"(C) Copyright Example Vendor 2000. " +
	"All rights reserved.\n\n" +
	"US Government Users Restricted Rights - " +
	"Use, duplication, or\ndisclosure restricted by " +
	"GSA ADP Schedule Contract with Example Vendor.\n\n";

    //needed for standard RAS actions...
    private static final String CLASS_NAME          = "NsViewModelManager";
    private static String UPDATEVM                  = "updateVM(vmKey,EventList)";
    private static String CLOSEALL                  = "closeAllViewModels()";
    private static String CLOSECLIENT               = "closeClientViewModels()";
    
	/**
	 * The internal reference to the ViewModelManager instance
	 */
	private static NsViewModelManager theSingleton_ 										= null;
    
    /**
	 * Internal reference to the server cache
	 */
    private static NsCacheManager cm_                                                       = null;
	
	/**
	 * Internal reference to the presentation manager
	 */
	private NsPresentationManager pm_														= null;

	/**
	 * Internal reference to the plug in manager
	 */
	private NsPlugInManager pim_															= null;

	/**
	 * Internal reference to the configuration and preferences
	 */
	private NsConfigurationPreferences nsConfig_											= null;


	/**
	 * Inline constants which describe method names passed to RAS calls
	 */
	private static final String
		openViewModel = "openViewModel",
        closeVM1 = "closeViewModel(NsViewModelKey,NsClient)",
        closeVM2 = "closeViewModel(INsViewModel)", 
        notify = "notify()",
        mapWrapper = "mapWrapper",
        update = "update";

	/**
	 * Inline constant for debugging -- initialized to false
	 */	
	public static final boolean DEBUG = false;


    /**
     * Private constructor -- use getSingleton()
     */
    private
    NsViewModelManager()
    {
        //all initialization done in init()
        boolean trcOn = NsViewRAS.Tracer.isLogging();
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 10368L)) NsViewRAS.Tracer.entry(10368L, 
        		                                                                     CLASS_NAME, "NsViewModelManager");
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 10496L)) NsViewRAS.Tracer.exit (10496L, 
        		                                                                      CLASS_NAME, "NsViewModelManager");
    } // end constructor

    
    /**
     * The class-level lock ensures that concurrent first calls create only one instance.
     */
    private synchronized static void allocateSingleton()
    {
        if (theSingleton_ == null)
        {
            theSingleton_ = new NsViewModelManager();
        } // end if theSingleton_ == null
    }// end method allocateSingleton()
    
    
    //runnable class to close a ViewModel
    private class EVMCloser implements Runnable
    {
	    public EVMCloser(NsViewModelKey vmk, NsClientJVMKey clk)
	    {
	    	vmk_ = vmk;
	    	clk_ = clk;
	    }
	    /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
        	// run cannot throw a checked exception, so a failed close is dropped here. The view
        	// model then stays in the cache.
        	try
        	{
        		closeViewModel(vmk_, clk_);
        	}
        	catch (NsException e)
        	{
        		//ignored
        	}
        }
        NsViewModelKey vmk_ = null;
	    NsClientJVMKey clk_ = null;
    }
	
    
    /**
	 * This method will close all open view models
	 * 
	 * @throws NsException
	 */
    public void
    closeAllViewModels() throws NsException
    {
        boolean trcOn = NsViewRAS.Tracer.isLogging(); 
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L)) NsViewRAS.Tracer.entry(16512L, CLASS_NAME, CLOSEALL);
        
        Set cjvmks = cm_.getMapKeySet(NsClientJVMKey.class);
		
        //protect against concurrent mods while we traverse...
		synchronized (cjvmks)
        {
        	//for each clientjvm, close all viewmodels
        	for(Iterator it = cjvmks.iterator(); it.hasNext();)
        	{
        		NsClientJVMKey cjvmk = (NsClientJVMKey) it.next();
				// Each call closes one client JVM's view models and then removes that client JVM
				// from the cache.
				closeClientViewModels(cjvmk);
        	}        		
        }
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L)) NsViewRAS.Tracer.exit(16640L, CLASS_NAME, CLOSEALL);

    }//end closeAllViewModels()
    
    
    
	/**
	 * This method will close all view models associated with the specified JVM Key
	 * @param cjvmk
	 */
	public void
	closeClientViewModels(NsClientJVMKey cjvmk)
	{
        boolean trcOn = NsViewRAS.Tracer.isLogging(); 
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L)) NsViewRAS.Tracer.entry(16512L, CLASS_NAME, CLOSECLIENT);
		INsLock lockCJ = null;		
        boolean isLockedCJ = false; 		
        // The closers are only collected while the client JVM is locked. They run after the lock
        // is released, because each closer locks this same client JVM key again through
        // closeViewModel(vmk, clk).
        final List runs = new ArrayList();
        
        //guards...
        if (cjvmk == null) return;

		try
		{
			//get locked client jvm
			NsLockedInstance li = cm_.lockBasedGet(cjvmk);
			// This is set only after lockBasedGet returns, so a failed get does not trigger a
			// release.
			isLockedCJ = true;
			
			NsClientJVM cj = (NsClientJVM)li.getInstance();
			lockCJ = li.getLock();
			
			if (cj != null)
			{
			    //for each viewmodel, create a runnable to close it
				Set vms = cm_.query(cj, "displays");				
				// A null query result means no closers are queued. The client JVM is still removed
				// below.
				if (vms != null)
				{
					for (Iterator it = vms.iterator(); it.hasNext();)
					{
					    INsViewModel vm = (INsViewModel)it.next();
						NsViewModelKey vmk = (NsViewModelKey) vm.getViewModelKey();
						EVMCloser closer = new EVMCloser(vmk, cjvmk);
						String msg = "Close vmk " + vmk.toShortString() + " for client key.";
						runs.add(new NsThreadWorkItem(closer, msg));										
					}								
				}
                
			}
		} 
		finally
		{
			if (isLockedCJ) 
			{
				lockCJ.release();
				isLockedCJ = false;
			}
		}
		
		//now process the runnables...
		NsThreadUtil.processRunnables(runs, 60000L);
		
		//remove the client jvm
		cm_.removeByKey(cjvmk);
		
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L)) NsViewRAS.Tracer.exit(16640L, CLASS_NAME, CLOSECLIENT);
		
	}//end closeClientViewModels(cjvmk)
    
    
    /**
	 * This method closes the given view model once no client displays it any more
	 * @param ivm
	 * @throws NsException
	 */
    private void
	closeViewModel(INsViewModel ivm) throws NsException
	{
        boolean trcOn = NsViewRAS.Tracer.isLogging(); 
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L))
            NsViewRAS.Tracer.entry(16512L, CLASS_NAME, closeVM2, ivm);            
        
        PfAssert.notNull(ivm);
		INsLock lockVM = null;		
		INsLock lockpg = null;
        boolean isLockedVM = false;
        boolean isLockedpg = false;
        
        try
        {
            //only close when no client displays the view model any more
            Set cjs = cm_.query(ivm, "isDisplayedBy");
            // Closing goes ahead only for a non-null, empty result. A null query result is treated
            // like remaining viewers, and the view model stays open.
            if (cjs != null && cjs.isEmpty())
            {
	            //unlink plugin
	            Set plugins = cm_.query(ivm, "isUpdatedBy");
	            if (plugins != null)
	            {
					for (Iterator it = plugins.iterator(); it.hasNext();)
					{
						NsPlugInImplState pis = (NsPlugInImplState) it.next();
						
						try
						{
							lockpg = pis.getLock();
							// The flag is set only after acquire succeeds, so a failed acquire is
							// not followed by a release. Each plugin's lock is released before the
							// next one is taken.
							lockpg.acquire();
							isLockedpg = true;
							pim_.unlink(ivm,pis);
						}
						finally
						{
							if (isLockedpg)
							{
								lockpg.release();
								isLockedpg = false;
							}
						}
					}            	
	            }
	            
	
				//then get and unlink pg
				NsViewModelKey vmk = (NsViewModelKey) ivm.getViewModelKey();
				NsPresentationGroupKey pgk = new NsPresentationGroupKey(vmk.getResourceSetKey(),
	            													    vmk.getPresentationSpaceKey()
																	   );
	            //lock the object
	            NsLockedInstance li = cm_.lockBasedGet(pgk);
	            isLockedVM = true;            
	            NsPresentationGroup pg = (NsPresentationGroup) li.getInstance();
	            lockVM = li.getLock();
	            // A missing presentation group is only logged. The view model is still removed
	            // from the cache below.
	            if (pg != null)
	            {
	                //clean up links
	                cm_.unlink(ivm, "represents", pg);
	                
	                //now dismiss the pg
	                pm_.dismiss(pg);
	            }
	            else
	            {
	                String body = new StringBuffer("Presentation Group does not exist, key: ")
	                                .append(pgk)
	                                .toString();
	                NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, closeVM1, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", body);
	            }
	            
	            //finally remove the vm from the cache by key
	            cm_.removeByKey(vmk);
            }
        }
        finally
        {
            if (isLockedVM)
            {
                lockVM.release();
                isLockedVM = false;
            }
        }

        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L))
            NsViewRAS.Tracer.exit(16640L, CLASS_NAME, closeVM2);        
    }
    
    
    /**
	 * This method should be called when we receive a request to close an
     * already open view model.
     * 
     * @param vmk 		ViewModelKey
     * @param clk		the client key
     * @throws NsException
	 */
    public void
    closeViewModel(NsViewModelKey vmk, NsClientJVMKey clk) throws NsException
    {
        boolean trcOn = NsViewRAS.Tracer.isLogging(); 
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L))
            NsViewRAS.Tracer.entry(16512L, CLASS_NAME, closeVM1, new Object[]{vmk, clk});            
        
        PfAssert.notNull(vmk);
        PfAssert.notNull(clk);        
        
		INsLock lockvm = null;		
        INsLock lockClient = null;
        boolean isLockedvm = false;
        boolean isLockedClient = false;
        
        
        try
        {
            //lock the object
            NsLockedInstance livm = cm_.lockBasedGet(vmk);
            isLockedvm = true;
            INsViewModel ivm = (INsViewModel) livm.getInstance();
            lockvm = livm.getLock();
            // A view model missing from the cache is only logged. The client link is not touched.
            if (ivm != null)
            {
                //get the client instance
            	NsLockedInstance lclk = cm_.lockBasedGet(clk);
            	isLockedClient = true;
            	NsClientJVM clientJVM = (NsClientJVM) lclk.getInstance();
            	lockClient = lclk.getLock();
            	
            	if (clientJVM != null)
            	{
            		//remove the link
            		cm_.unlink(clientJVM, "displays", ivm);
            	}
            	else
            	{
	                NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, closeVM1, "FWP1016", 
	                									"com.syrerio.pf.ns.nls.NsMessageResources", clk);                            		
            	}
            	
            	//proceed to close model
            	closeViewModel(ivm);
            }
            else
            {
                NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, closeVM1, "FWP1017", "com.syrerio.pf.ns.nls.NsMessageResources", vmk);
            }
        }
        finally
        {
            // The client lock is released before the view model lock, the reverse of the order
            // they were taken.
            if (isLockedClient)
            {
            	lockClient.release();
            	isLockedClient = false;
            }

            if (isLockedvm)
            {
                lockvm.release();
                isLockedvm = false;
            }
        }

        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L))
            NsViewRAS.Tracer.exit(16640L, CLASS_NAME, closeVM1);        
    }

    
    
	/**
	 * This will destroy the single instance of the NsViewModelManager
	 */
    public void
	destroy()
	{
        // Only the instance reference is cleared. The cache manager reference in cm_ is static and
        // stays set.
        theSingleton_ = null;
	} // end method destroy()



	/**
	 * This method provides the public interface to access the
     * Singleton instance of the NsViewModelManager
	 */
	public static NsViewModelManager
	getSingleton()
	{
		// The null test is repeated under the class lock inside allocateSingleton, so racing first
		// callers share one instance.
		if (theSingleton_ == null)
		{
			allocateSingleton();
		} // end if theSingleton_ == null
		return theSingleton_;
	} // end method getSingleton()



	/**
	 * This method provides a single method of initialization
     * for a single server session of the NsViewModelManager
	 */
    public void
    init()
    {
        //allocate the nsconfig object
        nsConfig_ = NsConfigurationPreferences.getSingleton();
        
        //get the CacheManager
        cm_ = NsService.getServerCacheManager();

        //get the presentation manager
        pm_ = NsPresentationManager.getSingleton();
        
        //get the plug in manager
        pim_ = NsPlugInManager.getSingleton();
    } // end method init()


    /**
	 * This method is used to wrap a call to any View Model Mapper
     * and provide tracing around the call.
	 */
    private static INsViewModel
    mapWrapper(INsViewModelMapper vmm, Set pos, Set assocs, NsViewModelKey vmk, INsPresentationObject spo) throws Throwable
    {
    	INsViewModel result = null;
        boolean trcOn = NsViewRAS.Tracer.isLogging();
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 8320L))
            NsViewRAS.Tracer.entry(8320L, CLASS_NAME, mapWrapper, new Object[]{vmm, pos, assocs, vmk, spo});            
        
        // The model's lock is passed to the mapper, not acquired here. The mapper decides how to
        // use it.
        INsLock lock = cm_.getLockByKey(vmk);

        class  ANsMapCommand extends ANsTimedPlugInCommand
        {
            protected ANsMapCommand()
            {
                super();
            }

            public Object execute(Object target, Object args[]) throws Throwable
            {
                Set pos              = (Set)                    args[0];
                Set assocs           = (Set)                    args[1];
                NsViewModelKey vmk   = (NsViewModelKey)         args[2];
                INsLock lock         = (INsLock)                args[3];
                INsPresentationObject spo = (INsPresentationObject) args[4];
                
                INsViewModelMapper mapper = (INsViewModelMapper)target;
                return mapper.map(pos, assocs, vmk, lock, spo);
            } // end execute()
        } // end class ANsMapCommand
        
        ANsMapCommand cmd = new ANsMapCommand();
        NsPlugInManager pim = NsPlugInManager.getSingleton();
        // The order of these arguments must match the indices 0 to 4 read in
        // ANsMapCommand.execute.
        Object[] args = new Object[]{pos, assocs, vmk, lock, spo};
        result = (INsViewModel) pim.callPlugInWithTimeout(cmd, vmm, args);
        
        //optionally validate the mapped view model
        NsConfigurationPreferences nsConfig = NsConfigurationPreferences.getSingleton();
        boolean validate = nsConfig.getValidation();
        
        // With validation enabled, a model that fails validation is returned as null. The caller
        // then treats it as unmapped.
        if (validate)
        {
			if (NsValidationUtil.validateVM(result) == false)
			{
				System.out.println( "NsViewModelManager: " +
										"mapWrapper(): " +
										"ERROR detected in view model; view model is deleted."
								  );
										 
										 
				//null out the view model so its not used
				result=null;
			}
			else
				System.out.println( "NsViewModelManager: " +
									"mapWrapper(): " +
									"View Model validated sucessfully!"
								  );
			
        }        

        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 8448L))
            NsViewRAS.Tracer.exit(8448L, CLASS_NAME, mapWrapper, result);
        
        return result;
    }


    /**
	 * This method should be called when we receive a request to open a new
     * view model.
     * 
     * @param vmk ViewModelKey
     * @param cjvmk The ClientJVMKey to attach the ViewModel
     * 				itself to so that it can sit in storage BEFORE
     * 				the client gets it...
     * @param ck the client key
	 * @throws NsException
	 */
	public INsViewModel
	openViewModel( NsViewModelKey vmk, NsClientJVMKey cjvmk, NsClientKey ck ) 
									throws NsException
	{
        boolean trcOn = NsViewRAS.Tracer.isLogging(); 
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L))
            NsViewRAS.Tracer.entry(16512L, CLASS_NAME,
                                   openViewModel, 
                                   new Object[]{vmk, cjvmk, ck});
            
        PfAssert.notNull(vmk);
        PfAssert.notNull(cjvmk);
        PfAssert.notNull(ck);
		
        INsViewModel result = null;
		INsViewModelMapper vmm = null;

        INsLock lockJVM = null;
        INsLock lockPs = null;
        INsLock lockPg = null;

        NsLockManager lm = NsLockManager.getSingleton();
        INsLock[] poLocks = null;
        INsLock lockState = null;
        boolean mapped = false;        
        boolean lockedState = false;
        
        // A view model already in the cache is reused without mapping. Only the client JVM link
        // below is added. This lookup is done before any lock is taken.
        result = (INsViewModel) cm_.get(vmk);
        
		//verify presentation group...
		if (result == null)
		{
	        try
	        {
    			//guard against concurrency
    			
		        NsPresentationGroupKey pgk = new NsPresentationGroupKey(
		                vmk.getResourceSetKey(), vmk.getPresentationSpaceKey());
		        
		        // Locks are taken in the order presentation group, presentation space, then
		        // presentation objects. The finally blocks release them in the reverse order.
		        // Other paths that need these locks should keep the same order.
		        lockPg = cm_.acquireLock(pgk);
		        
                //look up the PG
                NsPresentationGroup pg = pm_.getPresentationGroup(pgk);

                if (pg != null)
                {
                    // get the mapper from our
                    // VM mapper registry
                    NsPlugInImplState vmmState = pim_.getViewModelMapper(vmk.getViewModelMapperDefID());
                    // Either a missing mapper registration or a missing implementation leaves vmm
                    // null, and the group is then dismissed.
                    if(vmmState != null)
                    	vmm = (INsViewModelMapper) vmmState.getImpl();

                    if (vmm != null)
                    {
                        try
                        {
							//lock the presentation space
							lockPs = cm_.acquireLock(vmk.getPresentationSpaceKey());
							
                            //lock the presentation objects
                            poLocks = pg.getPOLocks();
                            lm.acquireLocks(poLocks);
	                        // This is set only after acquireLocks returns, so a failed acquire
	                        // does not release locks that were never held.
	                        mapped=true;
                            try
                            {
                                // call the VMM...
                                result = mapWrapper(vmm,
                                                 pg.getPOSet(),
                                                 pg.getPOAssociationSet(),
                                                 vmk,
                                                 pg.getStartingPointPO()
                                                );
                                
                                // The cache is checked after mapping. A failed check ends the open
                                // with FWP1018 before the model is cached.
                                boolean bOK = NsService.validateCache(cm_);
                                if (bOK == false)
                                {
                                	// if cache not valid, throw an exception here...
									NsRASUtility.getMessageLogger().msg(1L, 
																		CLASS_NAME, 
																		NsViewModelManager.openViewModel, 
																		"FWP1018", 
																		"com.syrerio.pf.ns.nls.NsMessageResources", 
																		"NsViewModelManager: openViewModel() validateCache() failed!"
																	   );
									
									throw new NsException("FWP1018");										
                                }
                            }
                            catch(NsPlugInException ne)
                            {
	                            if(trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 512L))
	                                NsViewRAS.Tracer.text(512L, CLASS_NAME, openViewModel, "NsPlugInException Caught", ne);
	                            // Plug-in failures propagate unchanged. Every other failure from
	                            // mapping becomes an NsException FWP1018.
	                            throw ne;
                            }
                            catch(UnsupportedOperationException ue)
                            {
                                NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, openViewModel, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", "View Model Mapper does not support requested action");
                                throw new NsException("FWP1018", ue);
                            }
                            catch(Throwable  t)
                            {
                                NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, openViewModel, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", "View Model Mapper reported failure");
                                throw new NsException("FWP1018", t);
                            }
                        }
                        finally
                        {
                            //do the unlock...
							if (mapped)
							{
	                            lm.releaseLocks(poLocks);
	                            mapped=false;
							}
                            
							if (lockPs != null)
							{
								lockPs.release();
								lockPs = null;
							}
                        }
                        
                        // A null result covers both a mapper returning null and a model that
                        // failed validation. In either case the group fetched above is dismissed,
                        // and nothing is cached or linked.
                        if(result == null)
                        {
                            //pg is not associated yet
                            pm_.dismiss(pg);
                        }
                        else
                        {
                            //now associate this VM with the mapper
                            cm_.put(vmk, result);
                            try
                            {
								lockState = vmmState.getLock();
								lockState.acquire();
								// The mapper state's lock is held only for the link, and is
								// released even if link throws.
								lockedState = true;
								pim_.link(result, vmmState);
                            }
							finally
							{
								if (lockedState)
								{
									lockState.release();
									lockedState = false;
								}
							}
                            
                            //link up the VM & PG...
                            cm_.link(result, "represents", pg);
                        }
                    }// end if vmm != null  
                    else
                    {
                        //no mapper for this view model, dismiss the pg again
                        pm_.dismiss(pg);
                        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 512L))
                            NsViewRAS.Tracer.text(512L, CLASS_NAME, openViewModel, "View Model Mapper is null");
                    }
                } // end if pg != null
	        }
	        finally
	        {
				if (lockPg != null)
				{
					lockPg.release();
					lockPg=null;
				}
	        }
        } // end if result == null
    		
        try
        {
			//now link with clientjvm, the result could still be null
			if (result != null)
			{
                //lock the object
                NsLockedInstance liJVM = cm_.lockBasedGet(cjvmk);
                lockJVM = liJVM.getLock();
                NsClientJVM clientJVM = (NsClientJVM) liJVM.getInstance();
                if (clientJVM != null)
                {
                	cm_.link(clientJVM, "displays", result);
                }
                else
                {
					//the client jvm is gone, so close the view model again
                	NsCloseViewModelRequest cvmr = new NsCloseViewModelRequest(ck, vmk.getPresentationSpaceKey(), vmk);
                	cvmr.setClientJVMKey(cjvmk);
                	try
                	{
                		cvmr.invoke();
                	}
					catch (Throwable t)
					{
						//trap and just get out.
					}  				                	
                }
			}
        }
        finally
        {
            //ensure our rel on the clientLock
            if (lockJVM != null)
            {
				lockJVM.release();
				lockJVM=null;
			}            
        }
        
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L))
            NsViewRAS.Tracer.exit(16640L, CLASS_NAME, openViewModel, result);
        
        return result;
	}// end method openViewModel
	
	
	/**
	 * This method translates the given change events for the view model identified
	 * by vmk, passes them to the view model mapper and forwards them to all clients
	 * displaying the view model.
	 * @param vmk - the NsViewModelKey
	 * @param evts - the Event List that applies to the context that the 
	 * Presentation Group has for its PO Set 
	 * @throws Throwable
	 */
	public void
	updateVM(NsViewModelKey vmk, List evts) throws Throwable
	{
        boolean trcOn = NsViewRAS.Tracer.isLogging();
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16512L)) NsViewRAS.Tracer.entry(16512L, CLASS_NAME, UPDATEVM, vmk, evts);
        INsLock lockVM = null;
        INsLock lockPG = null;
        INsLock[] locks = null;
        List clones = new ArrayList();
        NsLockManager lm = NsLockManager.getSingleton();
		try
		{
            //lock the view model
            NsLockedInstance li = cm_.lockBasedGet(vmk);
			Object instance = li.getInstance();
			lockVM = li.getLock();

			if (instance != null)
            {
    			INsViewModel ivm = (INsViewModel)instance;
				
				//now also lock the Presentation Objects associated with the Presentation Group
				NsPresentationGroupKey pgk = new NsPresentationGroupKey(vmk.getResourceSetKey(),
																		vmk.getPresentationSpaceKey());
				NsLockedInstance pgLock = cm_.lockBasedGet(pgk);
				NsPresentationGroup pg = (NsPresentationGroup) pgLock.getInstance();
				lockPG = pgLock.getLock();
				
				//acquire POLocks
				locks = pg.getPOLocks();
				lm.acquireLocks(locks);
								
                //first repair events
				for (Iterator it = evts.iterator(); it.hasNext();)
				{
					NsChangeEvent chge = (NsChangeEvent) it.next();
					String etype = chge.getEventType();
					Object chgVal = chge.getObject();
					Object key = null;
					/**
					 * The logic below replaces, in place, the Presentation Object keys
					 * contained in each received change event with the cached
					 * Presentation Objects.  Events that do not apply to this view
					 * model are dropped.
					 */
                    if (etype.equals("EventAdd"))
                    {
						//make sure we have correct information present
						if (chgVal == null || !(chgVal instanceof NsPresentationObjectKey))
						{
							continue;
						}
						else
						{
							//get our replacement
							key = chgVal;
							NsPresentationObject po = (NsPresentationObject) cm_.get(key);
							//only use this event if its part of the view...
							if (po != null)
							{
								chge.setObject(po);
								clones.add(chge);
							}
						}
                    }
                    else if (etype.equals("EventRemove"))
                    {

						//make sure we have correct information present
						if (chgVal == null || !(chgVal instanceof NsPresentationObjectKey))
						{
							continue;
						}
						else
						{
							//get our replacement
							key = chgVal;
							NsPresentationObject po = (NsPresentationObject) cm_.get(key);
							if (po != null)
							{
								//only retain this event if its part of the the current view model
								boolean retainCE = false;
								INsViewObject ivo = null;
								// Membership is a linear scan of the view objects for every remove
								// or change event. The cost is events times model size.
								for (int i=0; i<ivm.getSize(); i++)
								{
									ivo = (INsViewObject) ivm.getElementAt(i);
									if (po.equals(ivo.getPresentationObject())) 
									{
										retainCE =true;
										break;
									}
								}
								if (retainCE)
								{
									chge.setObject(po);
									clones.add(chge);
									
								}
							}
						}
                    }
                    else if (etype.equals("EventChange"))
                    {
						//make sure we have correct information present
						if (chgVal == null || !(chgVal instanceof INsDynamicPresentationObject))
						{
							continue;
						}
						else
						{
							//only retain this event if its part of the the current view model
							boolean retainCE = false;
							INsViewObject ivo = null;
							for (int i=0; i<ivm.getSize(); i++)
							{
								ivo = (INsViewObject) ivm.getElementAt(i);
								// The dynamic object itself is compared with each view object's
								// presentation object. The event is kept with its object
								// unchanged.
								if (chgVal.equals(ivo.getPresentationObject())) 
								{
									retainCE =true;
									break;
								}
							}
							if (retainCE)
							{
								clones.add(chge);
							}
						}
                    }
					else if (etype.equals("EventAddAssociation"))
					{
						//make sure we have correct information present
						if (chgVal == null || !(chgVal instanceof NsAssociation))
						{
							continue;
						}
						else
						{
							//set up for injection of new NsAssociation
							NsAssociation assoc = (NsAssociation) chgVal;							
							NsPresentationObjectKey oppo1 = null;
							NsPresentationObjectKey oppo2 = null;
							// Each endpoint may be null or an NsPresentationObjectKey. Any other
							// non-null type drops the event. A key that is not in the cache still
							// passes and becomes a null endpoint. So an association with keys k1
							// (cached) and k2 (not cached) is rebuilt as (po1, null).
							Object endPt1 = assoc.getEndPt1();
							Object endPt2 = assoc.getEndPt2();
							boolean okInsert = true;							
							
							//this can be a key or null
							if (endPt1 != null)
							{
								if (endPt1 instanceof NsPresentationObjectKey)
								{
									oppo1 = (NsPresentationObjectKey) endPt1;
									endPt1 = (NsPresentationObject) cm_.get(oppo1); //get our replacement from the cm
								}
								else
									okInsert = false;
							}
							
							//this can be a key or null
							if (endPt2 != null)
							{
								if (endPt2 instanceof  NsPresentationObjectKey)
								{
									oppo2 = (NsPresentationObjectKey) endPt2;
									endPt2 = (NsPresentationObject) cm_.get(oppo2);  //get our replacement from the cm
								}
								else
									okInsert = false;
							}

							if (okInsert)
							{
								//create new assoc
								NsAssociation nassoc = new NsAssociation((NsPresentationObject)endPt1, (NsPresentationObject)endPt2, 
																		   assoc.getName(), assoc.getDirection());
		
								//set it into the event and tie this particular assoc to the recipients
								chge.setObject(nassoc);
								clones.add(chge);     														
							}
						}
					}
					else if (etype.equals("EventRemoveAssociation"))
					{
						//make sure we have correct information present
						if (chgVal == null || !(chgVal instanceof NsAssociation))
						{
							continue;
						}
						else
						{
							//set up for injection of new NsAssociation
							NsAssociation assoc = (NsAssociation) chgVal;							
							NsPresentationObjectKey oppo1 = null;
							NsPresentationObjectKey oppo2 = null;
							// This branch mirrors the EventAddAssociation branch line for line. A
							// change to the endpoint rules in one must be made in the other.
							Object endPt1 = assoc.getEndPt1();
							Object endPt2 = assoc.getEndPt2();
							boolean okInsert = true;							
							
							//this can be a key or null
							if (endPt1 != null)
							{
								if (endPt1 instanceof NsPresentationObjectKey)
								{
									oppo1 = (NsPresentationObjectKey) endPt1;
									endPt1 = (NsPresentationObject) cm_.get(oppo1); //get our replacement from the cm
								}
								else
									okInsert = false;
							}
							
							//this can be a key or null
							if (endPt2 != null)
							{
								if (endPt2 instanceof  NsPresentationObjectKey)
								{
									oppo2 = (NsPresentationObjectKey) endPt2;
									endPt2 = (NsPresentationObject) cm_.get(oppo2);  //get our replacement from the cm
								}
								else
									okInsert = false;
							}
							if (okInsert)
							{
								//create new assoc
								NsAssociation nassoc = new NsAssociation((NsPresentationObject)endPt1, (NsPresentationObject)endPt2, 
																		   assoc.getName(), assoc.getDirection());
		
								//set it into the event and tie this particular assoc to the recipients
								chge.setObject(nassoc);
								clones.add(chge);     							
							}
						}
					}
				}//end change of each INsChangeEvent 

                INsViewModelMapper vmm = null;
                
                //we use the VMK to id the right mapper and push
                NsPlugInImplState vmmis = pim_.getViewModelMapper(vmk.getViewModelMapperDefID());
                // A registration without an implementation is treated like a missing mapper: the
                // failure is logged and no event is forwarded.
                if (vmmis != null)
                {
                	vmm = (INsViewModelMapper) vmmis.getImpl();
                }

                //check for issue with vmm
                if(vmm != null)
                {                
                	//insert the events into the plugin; on plugin failure keep the events as they are
					try
					{						
						// The mapper's list replaces the repaired events. On NsPlugInException or
						// UnsupportedOperationException the failure is logged and the repaired
						// events are sent unchanged. Any other Throwable leaves the method, and no
						// client is updated.
						clones = updateWrapper(vmm, clones, ivm);
					}
					catch (NsPlugInException pe)
					{
						if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 512L))
							NsViewRAS.Tracer.exception(512L, CLASS_NAME, UPDATEVM, pe);
						NsRASUtility.getMessageLogger().exception(4L, CLASS_NAME, UPDATEVM, pe);
					}
					catch (UnsupportedOperationException ue)
					{
						if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 512L))
							NsViewRAS.Tracer.exception(512L, CLASS_NAME, UPDATEVM, ue);
						NsRASUtility.getMessageLogger().exception(4L, CLASS_NAME, UPDATEVM, ue);
					}

					//now get the clients associated with the View Model and make the call
					Set cjs = cm_.query(ivm, "isDisplayedBy");
                    
                    // A null set is logged. An empty set sends nothing and logs nothing.
                    if (cjs != null)
                    {
						//must have clientJVMs
						for(Iterator it = cjs.iterator(); it.hasNext();)
						{
							NsClientJVM cjvm = (NsClientJVM) it.next();
							cjvm.getProxyListener().update(vmk, clones);															
						}

                    }
                    else
                    {
                        //no client is linked to the view model, log it
                        String body = new StringBuffer("Failed to find link between Client and View Model: ")
                                            .append(ivm)
                                            .toString();

                        NsRASUtility.getMessageLogger().msg(2L, 
                                                            CLASS_NAME, 
                                                            UPDATEVM, 
                                                            "FWP1018", 
                                                            "com.syrerio.pf.ns.nls.NsMessageResources", 
                                                            body);
                    }

                }
                else //vmm == null
                {
                    NsRASUtility.getMessageLogger().msg(2L,
                                                        CLASS_NAME,
                                                        UPDATEVM,
                                                        "FWP1008",
                                                        "com.syrerio.pf.ns.nls.NsMessageResources",
                                                        vmk.getViewModelMapperDefID());
                }
			}//end if (instance != null)
			else
            {
                String body = new StringBuffer("Failed to locate View Model using View Model Key: ")
                                .append(vmk)
                                .toString();
                
                NsRASUtility.getMessageLogger().msg(2L, 
                                                    CLASS_NAME, 
                                                    UPDATEVM, 
                                                    "FWP1018", 
                                                    "com.syrerio.pf.ns.nls.NsMessageResources", 
                                                    body);
            }//end if (instance != null)...else
		}//end try
        catch(Throwable t)
        {
            // The rethrow keeps every Throwable unchanged. The finally block below still releases
            // all locks.
            throw t;
        }
        //ensure our rel on the vmkey again
        finally
        {
            if (locks != null)
            {
				lm.releaseLocks(locks);
				locks=null;
            }
            if (lockPG != null)
            {
				lockPG.release();
				lockPG=null;
            }
            if (lockVM !=null)
            {
				lockVM.release();
				lockVM=null;                
            }
        }
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 16640L))
        	NsViewRAS.Tracer.exit(16640L, CLASS_NAME, UPDATEVM);
	} // end updateVM()



    /**
	 * This method is used to wrap a call to any Plug In
     * and provide tracing around the call.
	 */
    private static List
    updateWrapper(INsViewModelMapper vmm, List evts, INsViewModel vm) throws Throwable
    {
    	List result = null;
        boolean trcOn = NsViewRAS.Tracer.isLogging();
        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 8320L))
            NsViewRAS.Tracer.entry(8320L, CLASS_NAME, "updateWrapper", new Object[]{vmm, evts, vm});            

		ANsTimedPlugInCommand cmd = new ANsTimedPlugInCommand()
		{
			public Object
			execute(Object target, Object args[]) throws Throwable
			{
				List evts = (List) args[0];
				INsViewModel vm = (INsViewModel) args[1];
				
				INsViewModelMapper vmm = (INsViewModelMapper) target;
				return vmm.update(evts, vm);
			} // end execute()
		}; // end anonymous update command
		
		NsPlugInManager pim = NsPlugInManager.getSingleton();
		// The order of these arguments must match indices 0 and 1 in the command's execute.
		Object[] args = new Object[] {evts, vm};
		result = (List) pim.callPlugInWithTimeout(cmd, vmm, args);

        if (trcOn && PfisLoggable.isLoggable(NsViewRAS.Tracer, 8448L))
            NsViewRAS.Tracer.exit(8448L, CLASS_NAME, NsViewModelManager.update, result);
        
        return result;
    }//end updateWrapper
    
	
}// end class NsViewModelManager
