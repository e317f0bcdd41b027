/*
 * Exposes portfolio actions and action groups as one dynamic resource set per GUI platform, cached
 * in rsSet_. init must run first to store the framework context, because provide and the removal
 * helpers look up the privileged portfolio service through it. On the first provide for a
 * platform, a new set is registered with its own change listener, and the action tree fetched with
 * that listener is walked by buildChildren into resources plus Root and Contains associations.
 * Later portfolio change events reach the inner listener, which applies each add or remove through
 * processAddEvent or processRemoveEvent and then flushes the set. dismiss and term unregister
 * listeners and drop sets from the cache.
 */
package com.syrerio.pf.ns.implementation;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.IMcrPortfolioChangeListener;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrClientException;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPortfolioChange;
import com.syrerio.pf.mcr.external.McrPortfolioChangeEvent;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.INsInternalConstants;
import com.syrerio.pf.ns.NsRASUtility;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsProvider;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsResourceSet;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsAssociationUtil;
import com.syrerio.pf.ns.external.NsDynamicResourceSet;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsResourceSet;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

public class NsActionProvider implements INsProvider, INsInternalConstants, IPfRASConstants, INsEventConstants
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASS_NAME = "NsActionProvider";
	
	/**
	 * Stays null until init; provide and the removal of any cached set dereference it.
	 */
	private IFmkContext fmkContext_ = null;
	/**
	 * Holds NsActionResourceSet objects, which compare equal by platform name, so at most one set
	 * per platform is kept; lookups and updates lock on the set itself.
	 */
	private final HashSet rsSet_ = new HashSet(); 
	
	private static final String init = "init";
	private static final String term = "term";
	private static final String provide = "provide";
	private static final String dismiss = "dismiss";
	private static final String buildChildren = "buildChildren";
	
	public NsActionProvider()
	{
		super();
		
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18560L))
		NsImplementationRAS.Tracer.entry (18560L, "NsActionProvider", "NsActionProvider");
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 18688L))
		NsImplementationRAS.Tracer.exit(18688L, "NsActionProvider", "NsActionProvider");
	}

	/**
	 * Adds the supplied resource set to the Provider's collection
	 * of resource sets.
	 * 
	 */
	
	private void addResourceSet(NsActionResourceSet rs)
	{
		// HashSet is not thread-safe, so adding takes the same lock that the lookups use.
		synchronized (rsSet_)
		{
			rsSet_.add(rs);
		}
	}
	
	/**
	 * A null startingPoint marks a top-level node: the association is named Root, has no direction
	 * and a null first end. Otherwise it is a Contains association from startingPoint to neighbor
	 * with direction ORIGIN. processRemoveEvent rebuilds an association through this method and
	 * passes it to remove, so the names and directions here must match the ones it inspects.
	 */
	private NsAssociation buildAssociation(INsResource startingPoint, INsResource neighbor)
	{
		NsAssociation ret = null;
		
		if (startingPoint == null)
		{
			ret = new NsAssociation(null, neighbor, "Root", NsAssociation.NONE);
		}
		else 
		{
			ret = new NsAssociation(startingPoint, neighbor, "Contains", NsAssociation.ORIGIN);
		}
		
		return ret;
	}
	
	/**
	 * Walks the action tree depth first. Each child node becomes an action or action group
	 * resource, the resource and its association to startingPoint are added to rs, and the walk
	 * then descends into that child. A child whose user object is neither kind is skipped along
	 * with its whole subtree.
	 */
	private void buildChildren(DefaultMutableTreeNode _node, INsResource startingPoint, NsActionResourceSet rs)
	{
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 8320L))
		NsImplementationRAS.Tracer.entry(8320L, CLASS_NAME, buildChildren, new Object[] { _node, startingPoint, rs });
		
		DefaultMutableTreeNode child = null;
		McrComponent mcrc = null;
		INsResource nsrc = null;
		NsAssociation nsa = null;
		Enumeration _enum = _node.children(); 
		
		while (_enum.hasMoreElements())
		{
			child = (DefaultMutableTreeNode) _enum.nextElement();
			// Each node's user object must be an McrComponent; anything else throws
			// ClassCastException.
			mcrc = (McrComponent) child.getUserObject();
			
			nsrc = buildResource(mcrc);
			
			if (nsrc != null)
			{
				// Searches every cached set, rs included, and prefers an equal resource already
				// stored there over the freshly built one.
				INsResource existingResource = getResource(nsrc);
							
				if (existingResource == null)
				{
					existingResource = nsrc;
				}
				
				nsa = buildAssociation(startingPoint, existingResource);
				
				((NsDynamicResourceSet) rs).add(existingResource);
				((NsDynamicResourceSet) rs).add(nsa);
				
				// Recursion continues from the reused instance, so the child's own associations
				// point at the same object.
				buildChildren(child, existingResource, rs);
			}
			else if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 8704L))
			NsImplementationRAS.Tracer.text (8704L, CLASS_NAME, provide, "Mcr component is not action or action group.");
		}
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 8448L))
		NsImplementationRAS.Tracer.exit(8448L, CLASS_NAME, buildChildren);
	}
	
	/**
	 * McrAction becomes an NsActionResource and McrActionGroup becomes an NsActionGroupResource; a
	 * null or any other component gives null, which callers treat as a node to skip.
	 */
	private INsResource buildResource(McrComponent component)
	{
		INsResource ret = null;
		
		if (component != null)
		{
			if (component instanceof McrAction)
			{
				ret = new NsActionResource ((McrAction) component);
			}
			else if (component instanceof McrActionGroup)
			{
				ret = new NsActionGroupResource ((McrActionGroup) component);
			}
		}
		
		return ret;
	}
	
	/**
	 * Dismisses the passed resource set.  Used when the framework is done
	 * using the resource set.
	 * 
	 * @param rs the resource set to dismiss.
	 */
	
	public void dismiss(INsResourceSet rs)
	{		
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
		NsImplementationRAS.Tracer.entry (16528L, CLASS_NAME, dismiss, rs);
		
		// Sets of other types are ignored. Removing the set also unregisters its listener, and a
		// later provide for the same platform builds a fresh set.
		if (rs instanceof NsActionResourceSet)
		{
			NsActionResourceSet actionRS = (NsActionResourceSet)rs;
			removeResourceSet (actionRS);
		}
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
		NsImplementationRAS.Tracer.exit (16656L, CLASS_NAME, dismiss);
	}
	
	/**
	 * Gets a resource from the Provider's collection of resource sets.
	 * If the resource doesn't exist in any such resource set, null is returned.
	 * 
	 * @param resource the resource to query for
	 * @return the original resource if it exists, null otherwise 
	 */
	
	private INsResource getResource(INsResource resource)
	{
		// Returns the first match found; when several sets hold an equal resource, the HashSet's
		// iteration order decides which instance is returned. A null argument gives null.
		INsResource ret = null;
		
		if (resource != null)
		{
			Iterator iter = null;
			NsActionResourceSet rs = null;
			
			synchronized (rsSet_)
			{
				iter = rsSet_.iterator();
				
				while (iter.hasNext())
				{
					rs = (NsActionResourceSet) iter.next();
					ret = getResource(resource, rs);
					
					if (ret != null)
					{
						break;
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Gets a resource from the supplied resource set.  If the resource
	 * doesn't exist in the resource set, null is returned.
	 * 
	 * @param resource the resource to query for
	 * @param rs the resource set to query for the resource
	 * @return the original resource if it exists, null otherwise 
	 */
	
	private INsResource getResource(INsResource resource, NsActionResourceSet rs)
	{
		// Returns the instance stored in rs rather than the argument, so a caller can swap a newly
		// built resource for the one that existing associations already reference. Matching uses
		// the stored resource's equals, so two NsActionResource objects with the same action ID
		// match.
		INsResource ret = null;
		
		if (resource != null)
		{
			Set resources = ((NsResourceSet) rs).getResources();
			
			synchronized (resources)
			{
				Iterator iter = resources.iterator();
				
				INsResource current = null;
				
				while (iter.hasNext())
				{
					current = (INsResource) iter.next();
					
					if (current.equals(resource))
					{
						ret = current;
						break;
					}
				}
			}
		}
		
		return ret;
	}
	/**
	 * Gets the resource set for the supplied GUI platform.  If such
	 * a resource set doesn't exist, null is returned.
	 */
	
	private NsActionResourceSet getResourceSet(String platform)
	{
		// Linear scan with an exact, case-sensitive name match; null when no set is cached for the
		// platform. provide calls this while already holding rsSet_, and the nested lock is
		// re-entrant.
		NsActionResourceSet ret = null;
		
		NsActionResourceSet rs = null;
		
		synchronized(rsSet_)
		{
			Iterator iter = rsSet_.iterator();
			
			while (iter.hasNext())
			{
				rs = (NsActionResourceSet) iter.next();
				
				if (rs.getGuiPlatform().equals(platform))
				{
					ret = rs;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Standard Portfolio Management Framework implementation
	 */
	
	public void init(IFmkContext c, String data)
	{
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
		NsImplementationRAS.Tracer.entry (16528L, CLASS_NAME, init, c, data);

		// Only the context is kept; data is not used.
		fmkContext_ = c;
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
		NsImplementationRAS.Tracer.exit (16656L, CLASS_NAME, init);
	}
	
	/**
	 * Applies one add change. A parent that rs does not hold, or one that is an action, ends the
	 * call with nothing added. The child is replaced by the instance rs already holds, if there is
	 * one, and is added only when it is new. A parentless child gets a Root association, except an
	 * action, which is never added at the top level. Example: adding action A under group G held
	 * by rs adds A if new plus a Contains association G to A; adding A with a null parent changes
	 * nothing.
	 */
	private void processAddEvent (NsActionResourceSet rs, INsResource parent, INsResource nsrc)
	{
		boolean addNsrc = true;
		INsResource existingResource = null;
		NsAssociation nsa = null;
		
		// Cannot make associations where the ends points are NsActionResources.
		// NsActionResources are end points already.
		
		if (parent != null)
		{
			existingResource = getResource (parent, rs);
			
			if (existingResource != null)
			{
				parent = existingResource;
				
				if (parent instanceof NsActionResource)
				{
					addNsrc = false;
					return;
				}
			}
			else 
			{
				addNsrc = false;
				return;
			}
		}
		
		// Reusing the stored instance makes the new association point at the same object as the
		// existing ones.
		existingResource = getResource (nsrc, rs);
		
		if (existingResource != null)
		{
			nsrc = existingResource;
			addNsrc = false;
		}
		
		if (parent == null)
		{	
			if (nsrc instanceof NsActionResource)
			{
				return;
			}
		}
		
		if (addNsrc)
		{
			((NsDynamicResourceSet) rs).add (nsrc);	
		}
	
		nsa = buildAssociation (parent, nsrc);
		((NsDynamicResourceSet) rs).add (nsa);
	}
	
	/**
	 * Applies one remove change. The association from parent to nsrc is deleted. Then, only when
	 * nsrc has no child associations left, every association that names nsrc as a child is removed
	 * through a recursive call, and finally nsrc itself is removed. A group that still contains
	 * something therefore stays in the set.
	 */
	private void processRemoveEvent (NsActionResourceSet rs, INsResource parent, INsResource nsrc)
	{
		// Remove the Association that relates parent to nsrc
		
		NsAssociation removeAssoc = buildAssociation (parent, nsrc);
		
		((NsDynamicResourceSet) rs).remove (removeAssoc);
		
		// Are there any other child Associations of nsrc?
		
		Set results = NsAssociationUtil.getChildAssociations (((NsResourceSet) rs).getAssociations(), nsrc);
		
		if (results.isEmpty())
		{
			// true, first check if nsrc is the child of anything
			
			results = NsAssociationUtil.getParentAssociations (((NsResourceSet) rs).getAssociations(), nsrc);		
			
			if (!results.isEmpty())
			{
				INsResource tempParent = null;
				INsResource tempNsrc = null;
				Iterator iter = results.iterator();
				NsAssociation association = null;
				
				while (iter.hasNext())
				{
					// remove it 
					tempParent = null;
					tempNsrc = null;
					association = (NsAssociation) iter.next();
					
					// Dont make assumptions about the directionality
					// of an association if it is a root association.
					
					if (association.getName().equals("Root"))
					{
						tempParent = null;
						tempNsrc = (INsResource) association.getEndPt2();
					}
					
					else if (association.getName().equals("Contains"))
					{
						// A Contains association may be stored from either end; its direction
						// tells which end is the parent.
						if (association.getDirection() == NsAssociation.ORIGIN)
						{
							tempParent = (INsResource) association.getEndPt1();
							tempNsrc = (INsResource) association.getEndPt2();
						}
						else if (association.getDirection() == NsAssociation.DESTINATION)
						{
							tempParent = (INsResource) association.getEndPt2();
							tempNsrc = (INsResource) association.getEndPt1();
						}
					}
					
					// An association with any other name, or a Contains association with another
					// direction, reaches this call with both ends null.
					processRemoveEvent (rs, tempParent, tempNsrc);					
				}
			}
			
			((NsDynamicResourceSet) rs).remove (nsrc);
		}
	}
	/**
	 * @see com.syrerio.pf.ns.external.INsResourceSet
	 */
	
	public INsResourceSet provide(McrID mrc, INsLock lock) throws NsPlugInException, UnsupportedOperationException
	{
		// Only traces; lookup by McrID is not offered, and every call ends in
		// UnsupportedOperationException.
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
		NsImplementationRAS.Tracer.entry (16528L, CLASS_NAME, provide, mrc, lock);
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
		NsImplementationRAS.Tracer.exit (16656L, CLASS_NAME, provide);

		throw new UnsupportedOperationException ();
	}
	
	/**
	 * @see com.syrerio.pf.ns.external.INsResourceSet
	 */
	
	public INsResourceSet provide(INsResource resource, String plugInQualifier, INsLock lock) throws NsPlugInException, UnsupportedOperationException
	{ 
		// Returns the cached set for the trimmed plugInQualifier and builds it on first request.
		// The resource argument is used only in the error message. Example: qualifiers "web " and
		// "web" both trim to "web" and share one set.
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
		NsImplementationRAS.Tracer.entry (16528L, CLASS_NAME, provide, new Object[] { resource, plugInQualifier, lock });
		
		NsActionResourceSet rs = null;
		// trim needs a non-null qualifier; the trimmed value is both the cache key and the
		// platform passed to the portfolio service.
		String guiPlatform = plugInQualifier.trim();
		
		// Get the Portfolio Management service
		
		IMcrPrivilegedServices mcr = (IMcrPrivilegedServices) fmkContext_.getService(IMcrPrivilegedServices.class);
		
		// If a resource set already exists for the GUI Platform,
		// return it.  Otherwise, create a new one.
		
		boolean created = false;
		// Lookup and registration happen under one lock, so two first requests for the same
		// platform cannot both create a set.
		synchronized (rsSet_)
		{
			if ((rs = getResourceSet (guiPlatform)) == null)
			{
				rs = new NsActionResourceSet(lock, guiPlatform);
				// The listener is passed to getPortfolioActions below, and removeResourceSet later
				// unregisters it.
				rs.setListener (new ENsActionProviderListener(rs));
			
				addResourceSet (rs);
				created = true;
			}
		}
		
		// Only the call that created the set fetches and walks the tree; later calls return the
		// cached set as it is.
		if (created)
		{
			
			/*
			 *	Retrieve the action tree from Portfolio Management
			 *	and iterate through it.
			 */
			
			DefaultMutableTreeNode node = null;
			
			try 
			{
				node = mcr.getPortfolioActions (guiPlatform, rs.getListener());
			}
			catch (McrClientException e)
			{
				// If the fetch fails, the error is traced and logged, and the new set stays cached
				// but empty and is still returned.
				if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 512L))
				NsImplementationRAS.Tracer.exception (512L, CLASS_NAME, provide, e);
				
				String msg = new StringBuffer("NsActionProvider encountered an error trying to get portfolio actions for starting point ")
						.append(resource).append(" and relationship ").append(plugInQualifier).toString();
				
				NsRASUtility.getMessageLogger().msg(1L, CLASS_NAME, provide, "FWP1018", "com.syrerio.pf.ns.nls.NsMessageResources", msg);
				
				node = null;
			}
	
			if (node != null)
			{
				if (node.getChildCount() > 0)
				{
					// A null starting point makes each top-level node a Root association.
					buildChildren (node, null, rs);
				}
				
				else if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16912L))
				NsImplementationRAS.Tracer.text (16912L, CLASS_NAME, provide, "Empty action tree obtained from Mcr.");
			}
			else if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16912L))
			NsImplementationRAS.Tracer.text (16912L, CLASS_NAME, provide, "Null action tree obtained from Mcr.");
		}
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
		NsImplementationRAS.Tracer.exit (16656L, CLASS_NAME, provide, rs);
		
		return rs;
	}
	
	/**
	 * Removes all resource sets from the Provider's collection,
	 * unregistering their portfolio change listeners.
	 */
	
	private void removeAllResourceSets()
	{
		Iterator iter = null;
		
		synchronized (rsSet_)
		{
			iter = rsSet_.iterator();
			
			NsActionResourceSet rs = null;
			
			while (iter.hasNext())
			{
				rs = (NsActionResourceSet) iter.next();
				// The service is looked up once per set, so with an empty cache fmkContext_ is
				// never read.
				IMcrPrivilegedServices mcr = (IMcrPrivilegedServices) fmkContext_.getService(IMcrPrivilegedServices.class);
				
				// A failing unregister is ignored so that the remaining listeners are still
				// removed.
				try {
					mcr.removePortfolioChangeListener(rs.getListener());
				}
				catch (McrClientException e){}
			}
		}
		
		rsSet_.clear();
	}
	
	/**
	 * Removes the supplied resource set from the Provider's
	 * collection of resource sets.
	 */
	
	private void removeResourceSet(NsActionResourceSet rs)
	{
		// Listener removal comes first and its failure is swallowed, so once the service lookup
		// succeeds the set is dropped from the cache either way.
		IMcrPrivilegedServices mcr = (IMcrPrivilegedServices) fmkContext_.getService(IMcrPrivilegedServices.class);
		
		try {
				mcr.removePortfolioChangeListener(rs.getListener());
			}
	
		catch (McrClientException e)
		{
		}
		
		synchronized(rsSet_)
		{
			rsSet_.remove(rs);
		}
	}
	
	/**
	 * Standard Portfolio Management Framework implementation
	 */
	
	public void term(String data)
	{		
		boolean traceOn = NsImplementationRAS.Tracer.isLogging();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16528L))
		NsImplementationRAS.Tracer.entry (16528L, CLASS_NAME, term, data);
		
		// Drops every set; a later provide rebuilds from the portfolio service.
		removeAllResourceSets();
		
		if (traceOn && PfisLoggable.isLoggable(NsImplementationRAS.Tracer, 16656L))
		NsImplementationRAS.Tracer.exit (16656L, CLASS_NAME, term);
	}
	
	/**
	 * Standard Java Framework implementation
	 */
	
	public String toString()
	{
		return new String (CLASS_NAME + ": " + rsSet_.size() + " resource sets");
	}
	
	/**
	 * Receives portfolio change events for one platform's set and applies them to that set. It is
	 * an inner class so it can call the provider's private add and remove helpers. Equality and
	 * hashCode follow the set's platform name.
	 */
	public class ENsActionProviderListener implements IMcrPortfolioChangeListener
	{
		NsActionResourceSet rs_ = null;
		String guiPlatform_ = null;
		
		public ENsActionProviderListener(NsActionResourceSet rs)
		{
			super();
			setRS(rs);
		}
		
		public boolean equals(Object o)
		{
			boolean ret = false;
			
			if (o instanceof ENsActionProviderListener)
			{
				ENsActionProviderListener listener = (ENsActionProviderListener) o;
				
				if (listener.getGuiPlatform().equals(getGuiPlatform()))
				{
					ret = true;
				}
			}
			
			return ret;
		}
		
		public String getGuiPlatform()
		{
			return getRS().getGuiPlatform();
		}
		
		public NsActionResourceSet getRS()
		{
			return rs_;
		}
		public int hashCode()
		{
			return getGuiPlatform().hashCode();
		}
		
		/**
		 * Converts each change's parent and child into resources, giving null for anything that is
		 * neither an action nor a group, and applies the changes in event order. Operation 0 is an
		 * add, 1 is a remove, and any other code is ignored. The set is flushed once, after the
		 * whole batch.
		 */
		public void portfolioChanged(McrPortfolioChangeEvent event)
		{
			Iterator iter = event.iterator();
			McrPortfolioChange change = null;
			McrComponent parent = null;
			int operation = -1;
			McrComponent child = null;
			INsResource nsParent = null;
			INsResource nsChild = null;
			
			while (iter.hasNext())
			{
				change = (McrPortfolioChange) iter.next ();
				operation = change.getOperation();
				parent = change.getParent();
				child = change.getChild();
				
				nsParent = buildResource (parent);
				nsChild = buildResource (child);
				
				if (operation == 0)
				{
					// Add 
					processAddEvent (getRS(), nsParent, nsChild);
				}
				else if (operation == 1)
				{
					// Remove
					processRemoveEvent (getRS(), nsParent, nsChild);
				}
			}
			
			((NsDynamicResourceSet) getRS()).flush();
		}

		private void setRS(NsActionResourceSet rs)
		{
			rs_ = rs;
		}
	}
}
