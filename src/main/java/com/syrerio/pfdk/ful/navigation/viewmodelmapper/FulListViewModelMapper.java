package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewModelMapper;
import com.syrerio.pf.ns.external.NsViewObject;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * FulListViewModelMapper
 *
 * Example view model mapper plugin for flat list navigators.
 */

public class FulListViewModelMapper implements INsViewModelMapper, IPfRASConstants, IRecordType {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n"  + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"+ //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";  //$NON-NLS-1$

	/** CLASS_NAME is a static variable containing the name of this class, */
	private static final String CLASS_NAME = "FulListViewModelMapper"; //$NON-NLS-1$
	
	/**
	 *  Copy of the IFmkContext object.
	 *
	 */
	private IFmkContext fmkContext_ = null;
	
	/**
	 * <p>INITIALIZATION</p>
	 *
	 * @see com.syrerio.pf.ns.external.INsViewModelMapper#init
	 *
	 *  Supply necessary initialization to the view model mapper.
	 *  
	 *  @param  fmkContext
	 *  @param  initData
	 */
	
	// Method *init* signature and literals
	private static final String init ="init(IFmkContext fmkContext, String initData)"; //$NON-NLS-1$
		
	/**
	 * Keeps the context for update; until init runs, fmkContext_ stays null and update passes that
	 * null to the model.
	 */
	public void init(IFmkContext fmkContext, String initData) {
	    final String MethodName = "init(IFmkContext fmkContext, String initData)"; //$NON-NLS-1$
 		boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();
 		
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
 			FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY,  CLASS_NAME, MethodName, initData);
 	    }
 	    
			// Save off the fmkContext
 	    fmkContext_ = fmkContext;
 	    
 	    if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
 			FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName);
 	    }
	} // End init() method
	
	/**
	 * <p>TERMINATION</p>
	 *
	 * @see com.syrerio.pf.ns.external.INsViewModelMapper#term
	 *
	 *  Perform necessary termination processing for the view model mapper.
	 *  
	 * @param termData
	 */
	
	// Method *term* signature and literals
	private static final String term ="term(String termData)"; //$NON-NLS-1$
		
	/**
	 * This mapper holds nothing to release, so termination only traces; termData is logged and
	 * otherwise ignored.
	 */
	public void term(String termData) {
	    final String MethodName = "term(String termData)"; //$NON-NLS-1$
 		boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();
 		
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
 			FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY,  CLASS_NAME, MethodName, termData);
 	    }
 	    
 	    if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
 			FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName);
 	    }
	} // End term() method

	/**
	 * This method uses the specified set of presentation objects to construct a flat list
	 * view model associated with the view model key.  Each presentation object is wrapped
	 * in an NsViewObject and added to the model.
	 * 
	 * @param poSet  the set of presentation objects that represent the resources built for the view model
	 * @param poAssociationSet  the set of association objects (not used by this mapper)
	 * @param key  the view model key for which the view model is built
	 * @param lock  the object that controls access to the view model. 
	 * @param startingPointPO  the starting point presentation object (not used by this mapper)
	 * @return list view model containing one view object per presentation object
	 */	
	// Method *map* signature and literals
	private static final String map = "map(Set poSet, Set poAssociationSet, Object key, INsLock lock)"; //$NON-NLS-1$
	
	/**
	 * Builds a flat model with one NsViewObject per element of poSet, added in the set's iteration
	 * order. poAssociationSet and startingPointPO are ignored. An empty poSet gives an empty
	 * model, never null; a null poSet fails on the first use.
	 */
	public INsViewModel map(Set poSet, Set poAssociationSet, INsViewModelKey key, INsLock lock,INsPresentationObject startingPointPO) {
	    final String MethodName = "map(Set poSet, Set poAssociationSet, Object key, INsLock lock)"; //$NON-NLS-1$
 		boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();

 		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
			FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY,  CLASS_NAME, MethodName, poSet, poAssociationSet);
		}	
		
		if (DEBUG) System.out.print("FulListViewModelMapper.map().  Allocating model size: " + poSet.size() + " ."); //$NON-NLS-1$ //$NON-NLS-2$

		FulListViewModel model = new FulListViewModel(key, lock);
		
		Iterator iter = poSet.iterator(); 

		int count = 0;
		while (iter.hasNext()) {
			// count advances only when DEBUG is on, because the && stops before ++count otherwise,
			// so it serves only this progress output. With 25000 objects, two dots are printed and
			// the final count is 25000.
			if (DEBUG && ((++count % 10000) == 0)) {
				System.out.print("."); //$NON-NLS-1$
			}
			// Every element must be an INsPresentationObject, or the cast throws
			// ClassCastException and no model is returned.
			INsPresentationObject po = (INsPresentationObject) iter.next();
			
			// we can customize the output from map more by implementing our own INsViewObject
			model.add(new NsViewObject(po));
		}

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
			FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName, model);
		}
					
		if (DEBUG) System.out.println("done.  count = " + count); //$NON-NLS-1$
		
		return model;
	}
	
	/**
	 * Update a view model. This method is invoked when a
	 * view for a model is refreshed or an update event is received.
	 * The events are passed on to the view model's own update method.
	 *
	 * @param eventList  The updated resources:  resources to add, update or delete.
	 * @param model The view model to be updated.
	 * @return the event list that was passed in
	 */

    // Method *update* signature and literals
	private static final String update = "update(List eventList, INsViewModel vm)"; //$NON-NLS-1$

	/**
	 * The model applies the add, update and delete events itself, using the context saved by init.
	 * The list is returned as given, without a copy.
	 */
	public List update (List eventList, INsViewModel model) {
	    final String MethodName = "update(List eventList, INsViewModel vm)"; //$NON-NLS-1$
 		boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();
 		
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
 			FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY,  CLASS_NAME, MethodName, new Object[] {eventList, model});
 	    }
 
 	    model.update(fmkContext_, eventList);
 	    
 		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
 			FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName, eventList);
 	    }

 		return eventList;
	}
	
	// debugging
	private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASS_NAME);
}
