package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewModelMapper;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsAssociationUtil;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * FulTreeViewModelMapper
 *
 * Example view model mapper plugin for tree navigators.
 */

public class FulTreeViewModelMapper implements INsViewModelMapper, IRecordType, IPfRASConstants {
	
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n"  + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\n"+ //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";  //$NON-NLS-1$
	/** CLASS_NAME is a static variable containing the name of this class, */
	private static final String CLASS_NAME = "FulTreeViewModelMapper"; //$NON-NLS-1$
	
	/**
	 *  Copy of the IFmkContext object.
	 *
	 */
	private IFmkContext fmkContext_ = null;
	
	// selectors for getParentChild()
	private static final boolean PARENT = true;  // true -> get the parent of the found association
	/**
	 * getParentChild uses these selectors to pick one end of an association, depending on the
	 * association's direction.
	 */
	private static final boolean CHILD = false;  // false -> get the child of the found association
	
	
	
	/**
	 * <p>INITIALIZATION</p>
	 * 
	 * @see com.syrerio.pf.ns.external.INsViewModelMapper#init
	 *
	 *  Supply necessary initialization to the view model mapper.
	 *
	 */
	// Method *init* signature and literals
	private static final String init ="init(IFmkContext fmkContext, String initData)"; //$NON-NLS-1$
	
	/**
	 * inferRoot needs this context to look up the resource type when it constructs a root, and
	 * update passes it to the model.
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
	 */

	// Method *term* signature and literals
	private static final String term ="term(String termData)"; //$NON-NLS-1$
	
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
	 * <p>MAP</p>
	 *
	 * @see com.syrerio.pf.ns.external.INsViewModelMapper#map
	 *
	 * This method uses the specified set of presentation objects and association objects to construct the
	 * tree view model associated with the view model key.  The tree is built from the inferred root
	 * through the 'Contains' associations; presentation objects that are not the child of any 'Contains'
	 * association are attached below the root.
	 * 
	 * @param poSet  the set of presentation objects that represent the resources built for the view model
	 * @param poAssociationSet  the set of association objects between the presentation objects
	 * @param key  the view model key for which the view model is built
	 * @param lock  the object that controls access to the view model. 
	 * @param startingPointPO  the presentation object of the starting point resource, if any
	 * @return tree view model, or null if no root could be found
	 * @throws NsPlugInException with message ID FWP1830 when more than one root association exists,
	 *         or FWP1831 when the key has a starting point resource but no starting point PO was given
	 */

	
	// Method *map* signature and literals
	private static final String FUL_MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources"; //$NON-NLS-1$
	private static final String map = "map( Set poSet, Set poAssociationSet, Object key, INsLock lock)"; //$NON-NLS-1$
	
	/**
	 * The steps run in a fixed order. First the root is found. Next everything reachable from it
	 * through Contains links is built. Last, each remaining top-level object is hung under the
	 * root. Exceptions from inferRoot reach the caller.
	 */
	public INsViewModel map(Set poSet, Set poAssociationSet, INsViewModelKey key, INsLock lock,INsPresentationObject startingPointPO) throws NsPlugInException{
	    final String MethodName = "map( Set poSet, Set poAssociationSet, Object key, INsLock lock)";
 		boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();
 		
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY)) {
 			FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY,  CLASS_NAME, MethodName, poSet, poAssociationSet);
 	    }


		INsPresentationObject root = null;
		
		// createChildren() below records every node it adds here
		HashSet addedChildren = new  HashSet();
		// current ancestors, used to detect cycles
		HashSet childStack = new HashSet();
	
		// The root may be absent from poSet, for example a constructed root, so the model is told
		// separately whether poSet contains it. If the root is outside poSet, the walk from the
		// root adds nothing and the tree comes entirely from the orphan pass.
		root = inferRoot(poAssociationSet,startingPointPO,key);
		
		// Make sure we got a root.
		if(root == null) {
			if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
				FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName, "null");
			}
			return(null);
		}
		
		// construct the new tree view model    
		FulTreeViewModel model = new FulTreeViewModel(key, lock, root, poSet.contains(root));
		
		// construct all children reachable through the root
		createChildren(root, model, poSet, poAssociationSet, addedChildren, childStack, null);
		
		// get orphan parent memberships and start children building from
		// there.
		
		Iterator iter = findOrphans(poSet, poAssociationSet).iterator();
		// Orphans are the objects that no Contains link points to, so the walk from the root never
		// reached them. The root itself is one of them when it is in poSet, hence the skip.
		INsPresentationObject parent;

		while(iter.hasNext()) {
			parent = (INsPresentationObject) iter.next();
			// skip if parent is the root
			if (parent.equals(root)) {
				continue;
			}
			// Each orphan is attached through a new Contains association from the root with
			// direction 2, so that getParentChild reads the root as the parent. childStack is
			// empty again between these calls, because createChildren removes each node on its way
			// out.
			createChildren(
				parent,
				model,
				poSet,
				poAssociationSet,
				addedChildren,
				childStack,
				new NsAssociation(
					root,
					parent,
					"Contains",
					2
				)
			);
		}

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT)) {
			FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT,  CLASS_NAME, MethodName, model);
		}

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
	 * Before init, fmkContext_ is still null and is passed to the model as such. The list is
	 * returned as given.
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
	

	/**
	 * findOrphans
	 *
	 * Finds PO's in poSet which are not the child of any 'Contains'
	 * association.
	 *
	 * @param poSet Set of presentation objects
	 * @param poAssociationSet Association objects.
	 *
	 * @return Set presentation objects
	 */

	// findOrphans signature and literal
	private static final String findOrphans =  "findOrphans( Set poSet, Set poAssociationSet)"; //$NON-NLS-1$
	
	/**
	 * This works on a copy of poSet, so the caller's set is not changed. Only Contains links
	 * count; an object tied only by other association types stays an orphan. Associations in
	 * directions other than 2 or 3 yield a null child, and removing null changes nothing unless
	 * poSet held null.
	 */
	private Set findOrphans(Set poSet, Set poAssociationSet) {
		final String methodName = "findOrphans( Set poSet, Set poAssociationSet)"; //$NON-NLS-1$
      boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY)) {
			FulVMMRAS.TraceLogger.entry(
				PRIVATE_ENTRY,
				CLASS_NAME,
				methodName,
				poSet, poAssociationSet
			);
		}
			
		HashSet orphans = new HashSet(poSet);
		Set associations = NsAssociationUtil.getAssociations(
			poAssociationSet,
			"Contains"
		);
		if (!associations.isEmpty()) {
			NsAssociation a;
			INsPresentationObject child;
			Iterator i = associations.iterator();
			while (i.hasNext()) {
				a = (NsAssociation)i.next();
				child = getParentChild(a, CHILD);
				orphans.remove(child);
			}
		}
		
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT)) {
			FulVMMRAS.TraceLogger.exit(
				PRIVATE_EXIT,
				CLASS_NAME,
				methodName,           
				orphans
			);
     }
     
		return(orphans);
	}
	
	/**************************************************************************/
	/*                                                                        */
	/* CREATE CHILDREN AND INFER ROOT                                         */
	/*                                                                        */
	/**************************************************************************/
	/**
	 * inferRoot
	 *
	 * Find the root of the view information.  This will either be
	 * a desired resource (via the startingPointPO), an inferred
	 * resource (from the Root association), or a constructed resource.
	 *
	 * @param poAssociationSet Set of association objects use to traverse tree.
	 * @param startingPointPO Resource identified as root
	 * @param key View model key
	 *
	 * @return PO
	 */
	// inferRoot method signature and literal
	private static final String inferRoot = "inferRoot(Set poAssociationSet, INsPresentationObject startingPointPO)"; //$NON-NLS-1$
	/**
	 * Precedence: a starting point resource on the key wins, then a single Root association, then
	 * a constructed FulResource root. Example: a key without a starting point and with two Root
	 * associations throws FWP1830 before any root is built.
	 */
	private INsPresentationObject inferRoot(Set poAssociationSet, INsPresentationObject startingPointPO, INsViewModelKey key) throws NsPlugInException  {
	  final String methodName = "inferRoot(Set poAssociationSet, INsPresentationObject startingPointPO)";
     boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_API_ENTRY)) {
			FulVMMRAS.TraceLogger.entry(
				PRIVATE_API_ENTRY,
				CLASS_NAME,
				methodName,
				new Object[] {poAssociationSet, startingPointPO, key}
			 );
     }

		INsPresentationObject root = null;
		
		// if the key has a starting point resource, the startingPointPO becomes the root
		INsResource SPR = key.getStartingPointResource();
		McrID FulResourceID = key.getResourceTypeID();
		
		if (SPR != null) {
			// The key asks for a specific root, so a missing PO is an error here, not a cue to
			// fall back to a Root association. The message is logged before the throw.
			if (startingPointPO == null) {
				// throw an exception
				FulVMMRAS.MessageLogger.msg(
					1L,
					CLASS_NAME,
					methodName,
					"FWP1831",
					FUL_MESSAGE_BUNDLE,
					key
				  );	// end msg()
				throw new NsPlugInException("FWP1831");
			} else {
				root = startingPointPO;
			}

		} else {
	  	// The set of associations containing the "Root" link
			// at most one "Root" association is allowed
			
	  	Set rootAssociationSet = NsAssociationUtil.getAssociations(poAssociationSet, "Root"); 

	  	// With zero Root associations a root is constructed, with one it is used, and with more
	  	// than one the choice is ambiguous and rejected.
	  	int r = rootAssociationSet.size();

			if (r > 1) {
				FulVMMRAS.MessageLogger.msg(
					1L,
					CLASS_NAME,
					methodName,
					"FWP1830",
					FUL_MESSAGE_BUNDLE,
					key
          	  );	// end msg()
		     throw new NsPlugInException("FWP1830");
			}
		 
		 if (r == 1) {
		    	// The root is taken from endpoint 2 whatever the association's direction.
		    	root = (INsPresentationObject)((NsAssociation)rootAssociationSet.iterator().next()).getEndPt2();
		    	} else {
		    	
		    	// construct your own root
					try {
						// A new root object is built on every call. It needs fmkContext_ from
						// init. Any exception in this block is logged and leaves root null, which
						// makes map return null.
						FulResource ulResource = new FulResource();              	
						
			            // get the McrResourceTypeObject associated with the Ful and its display name
						McrResourceType resourceType = ((IMcrServices)fmkContext_.getService(IMcrServices.class)).getResourceType(FulResourceID);
		            
		            // construct an NsPresentationObject with no attributes for the ful
					NsPresentationObject fulPresentationObject = new NsPresentationObject(ulResource,null);
		            
					// now set the ful's display name Attribute value
					McrDisplayInfo resourceTypeDisplayInfo = resourceType.getDisplayInfo();
					// Without display info, the constructed root has no display name attribute
					// set.
					if (resourceTypeDisplayInfo != null) {
						McrCatalogEntry resourceTypeDisplayNameEntry = resourceTypeDisplayInfo.getDisplayNameEntry();
			
						NsDisplayableText FulDisplayNameText = new NsDisplayableText(resourceTypeDisplayNameEntry.getCatalog(), resourceTypeDisplayNameEntry.getKey(), resourceTypeDisplayNameEntry.getDefaultText());
						fulPresentationObject.setDisplayNameAttributeValue(fmkContext_, FulDisplayNameText);
					}

					// set the reference to the ful as the root
					root = fulPresentationObject;
								
				} catch (Exception e) {
					FulVMMRAS.MessageLogger.exception(MSG_ERROR, CLASS_NAME, init, e);

					if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, ERROR_EXC)) {
						FulVMMRAS.TraceLogger.exception(ERROR_EXC, CLASS_NAME, init, e);
					}
		    	}
		    }
		}

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_API_EXIT)) {
			FulVMMRAS.TraceLogger.exit(
				PRIVATE_API_EXIT,
				CLASS_NAME,
				methodName,           
				root
			);
     }
     
		return(root);
	} // End of inferRoot()


	
	/**
	 * getParentChild
	 *
	 * Gets the parent or child of the passed granularity link
	 *
	 * @param assoc Association to consider
	 * @param wantParent Get parent of given granularity link
	 *
	 * @return the parent (if true) or the child (if false), or null for other directions
	 */
	// getParentChild method signature and literal
	private static final String getParentChild = "getParentChild(NsAssociation assoc, boolean parent)"; //$NON-NLS-1$
	/**
	 * Any direction other than 2 or 3 gives null for both selectors. findOrphans then removes
	 * nothing, and createChildren expands the null only if poSet contains it.
	 */
	private INsPresentationObject getParentChild(NsAssociation assoc, boolean wantParent) {
		final String methodName = "getParentChild(NsAssociation assoc, boolean parent)";
        boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();
 
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY)) {
			FulVMMRAS.TraceLogger.entry(
				PRIVATE_ENTRY,
				CLASS_NAME,
				methodName,
				assoc,
				wantParent ? "Parent" : "Child"
			);
     }

		INsPresentationObject data = null;
		int linkDirection = assoc.getDirection();
		if (linkDirection == 2) {
			// endpoint 1 is the parent
			if (wantParent) {
				data = (INsPresentationObject)assoc.getEndPt1();
			} else {
				data = (INsPresentationObject)assoc.getEndPt2();
			}
		} else if (linkDirection == 3) {
			// endpoint 2 is the parent
			if (wantParent) {
				data = (INsPresentationObject)assoc.getEndPt2();
			} else {
				data = (INsPresentationObject)assoc.getEndPt1();
			}
		}
			
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT)) {
			FulVMMRAS.TraceLogger.exit(
				PRIVATE_EXIT,
				CLASS_NAME,
				methodName,           
				data
			);
     }
     
		return(data);
	} // End getParentChild()
	
	/**
	 * createChildren
	 *
	 * Recursively creates children give a Set of Associations (to traverse)
	 *
	 * @param parent Building children for this given node
	 * @param model View model we're building
	 * @param poSet Set of Presentation objects
	 * @param poAssociationSet Set of Associations to consider
	 * @param added Set used to bookkeep adds
	 * @param childStack Set of ancestors.  So we can tell when recursion occurs.
	 * @param via Association which leads to 'parent'.   Used to bookkeep 
	 * this free granularity link.
	 *
	 */
	// createChildren method signature and literal
	private static final String createChildren = "createChildren( DefaultMutableTreeNode parent, Object child, Set poSet, Set poAssociationSet)"; //$NON-NLS-1$
	/**
	 * This is a depth-first walk along Contains links. childStack holds only the current path, so
	 * meeting a node already on it means a cycle: FWP1800 is logged and that branch stops. A node
	 * reachable through two different parents is off the path the second time, so it is expanded
	 * again and each association that leads to it is added.
	 */
	private void createChildren(
		INsPresentationObject parent,
		FulTreeViewModel model,
		Set poSet,
		Set poAssociationSet,
		Set added,
		Set childStack,
		NsAssociation via
	) {
		final String methodName = "createChildren( DefaultMutableTreeNode parent, Object child, Set poSet, Set poAssociationSet)";
        boolean iTrace = ((IGate) FulVMMRAS.TraceLogger).isLogging();

		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY)) {
			FulVMMRAS.TraceLogger.entry(
				PRIVATE_ENTRY,
				CLASS_NAME,
				methodName,
				new Object[] {parent, poSet, poAssociationSet}
			);	
		}
			
		/* make sure parent is already in poSet.  Items not in poSet should
		 * not be added.
		 */ 
		if (poSet.contains(parent)) {

			// If unvisited in this pass of tree construction
			// mark visited, add to tree mapping, and find kids
			if (!childStack.contains(parent)) {
				
				// Keep track if nodes added below, really
				if (!added.contains(parent)) {
					added.add(parent);
				}

				// make sure to keep track of the ancestors.  Recursion!
				childStack.add(parent);

				// Add child-parent association to model
				if (via != null) {
					// The link that led here is recorded before descending, so a parent's link is
					// added ahead of the links of its descendants. The walk from the root passes
					// null because nothing leads to the root.
					model.addAssoc(via);
				}

				// For each parent, we want to get ALL contain associations for its child.
				Set assocSet = NsAssociationUtil.getAssociations(
					poAssociationSet,
					"Contains",
					parent,
					2
				);

				// With every association containing this resource as the parent...
				Iterator i = assocSet.iterator();
				NsAssociation next;
				while (i.hasNext()) {
					// get the association, next
					next = (NsAssociation)i.next();
				
					// and recurse off that child
					createChildren(
						getParentChild(next, CHILD),
						model,
						poSet,
						poAssociationSet,
						added,
						childStack,
						next
					);
				}
				
				// remove from ancestor stack
				childStack.remove(parent);
			} else {
				FulVMMRAS.MessageLogger.msg(
					1L,
					CLASS_NAME,
					methodName,
					"FWP1800",
					FUL_MESSAGE_BUNDLE,
					parent
				);
			} // end of if unvisited
		} else {
	 		// Objects outside poSet are neither added nor expanded, and neither are their
	 		// descendants; only a trace record is written.
	 		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, 9216L)) {
				FulVMMRAS.TraceLogger.text(
					9216L,
					CLASS_NAME,
					methodName,
					"Child not found in poSet.  \n" +
					"Child:" + parent
				);
		 	}
		}
		if (iTrace && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT)) {
			FulVMMRAS.TraceLogger.exit(
				PRIVATE_EXIT,
				CLASS_NAME,
				methodName
			);
     }
  } // End createChildren()

}
