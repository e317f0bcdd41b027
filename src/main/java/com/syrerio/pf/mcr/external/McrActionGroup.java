package com.syrerio.pf.mcr.external;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**  This class represents an Action Group node in the XML grammar.
  *
  * Related Tags:	ActionGroup
  *			ActionGroupRef
  *			ActionRef
  *			DisplayInfo
  */
public final class McrActionGroup extends McrComponent 
{
	private static final String COPYRIGHT = _copyright.COPYRIGHT;
	
	private McrDisplayInfo displayInfo_;
	private McrReferenceSet childActions_ = new McrReferenceSet();  
	private McrReferenceSet childActionGroups_ = new McrReferenceSet(); 	
	
	/**
	  * Used to create an instance of a Action Group. 
	  */
	public McrActionGroup(McrID profileID)
	{
		super(profileID);
	}

	/**
	 * Builds a display tree from flat sets. Each group node first receives leaves for its own
	 * actions, and then group nodes are moved under the groups that list them. Top-level groups
	 * and actions in no group end up under one root with no user object. Groups with no action
	 * anywhere below them are then pruned. An action listed by two groups gets a leaf under each.
	 */
	public static DefaultMutableTreeNode buildTree(HashSet completeActionGroups, HashSet completeActions) 
	{
		HashSet movedDuplicates = new HashSet();
		Vector pendingCopies = new Vector();
		HashSet allNodes = new HashSet();	
		HashSet childActions = new HashSet();
		
		Iterator actionGroupIterator = completeActionGroups.iterator();		
		while (actionGroupIterator.hasNext())
		{
			McrActionGroup ag = (McrActionGroup) actionGroupIterator.next();
			DefaultMutableTreeNode actionGroupNode = new DefaultMutableTreeNode(ag);				
			Iterator actionIterator = completeActions.iterator();
			while (actionIterator.hasNext())
			{
				McrAction action = (McrAction) actionIterator.next();
				if (ag.isChild(action))
				{
					// Action leaves are created with allowsChildren false, so adding a child to
					// one throws IllegalStateException.
					actionGroupNode.add(new DefaultMutableTreeNode(action, false));					
					childActions.add(action);					
				}				
			}
			allNodes.add(actionGroupNode);	
		}
		
		// we now have a group of leaf nodes, remove nodes once they are added to a parent node
		// removedNodes accumulates nodes for removal 
		HashSet removedNodes = new HashSet();
		Iterator allNodesIterator = allNodes.iterator();
		while (allNodesIterator.hasNext())
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) allNodesIterator.next();
			Iterator nestedIterator = allNodes.iterator();
			while (nestedIterator.hasNext())
			{
				DefaultMutableTreeNode nestedNode = (DefaultMutableTreeNode) nestedIterator.next();
				if (currentNode != nestedNode)
				{
					// Every ordered pair of group nodes is tried, so a group can be placed under
					// each group that lists it. The return value is not used here.
					reparentActionGroupNode(currentNode, nestedNode, removedNodes, movedDuplicates, pendingCopies);
				}
			}
		}
		
		// Copies are made only now that every group node has its place, so each copy holds the
		// whole subtree of its group whatever order the nodes were visited in.
		HashSet copied = new HashSet();
		for (Enumeration e = pendingCopies.elements(); e.hasMoreElements();)
		{
			copyPending((DefaultMutableTreeNode[]) e.nextElement(), pendingCopies, copied, removedNodes);
		}
		
		// now remove previously added nodes from the tree
		Iterator removedNodesIterator = removedNodes.iterator();
		while( removedNodesIterator.hasNext() )	{			
			DefaultMutableTreeNode myNode = (DefaultMutableTreeNode) removedNodesIterator.next();						
			// Trimming is done after the nested loops because changing allNodes while its
			// iterators are open would throw ConcurrentModificationException.
			allNodes.remove(myNode);						
		}
		
		// the remaining nodes in allNodes are top-level nodes that are merged under one root
		// upwardTree also receives the actions that are in no action group
		DefaultMutableTreeNode upwardTree = new DefaultMutableTreeNode(); 
		Iterator parentedIterator = allNodes.iterator();
		while (parentedIterator.hasNext())
		{
			DefaultMutableTreeNode orphanNode = (DefaultMutableTreeNode) parentedIterator.next();			
			upwardTree.add(orphanNode);
		}
 
		// what child actions are not in a child action group?
		Iterator actionIterator = completeActions.iterator();
		while (actionIterator.hasNext())
		{
			McrAction action = (McrAction) actionIterator.next();
			if (!childActions.contains(action))
			{
				upwardTree.add(new DefaultMutableTreeNode(action, false));
			}
		}
		
		if (upwardTree != null)
		{
			removeEmptyActionGroups(upwardTree);								
		}				
			
		return upwardTree;	
	}
	
	// search through the children of this node to see if the child is unique to this node.	
	private static boolean checkDuplicates(DefaultMutableTreeNode currentNode, McrActionGroup nodeToCheck)
	{
		// Looks only at the direct children of currentNode and compares groups with equals, not
		// identity.
		boolean duplicateFound = false;
		McrActionGroup compareAction = null;		
		
		for (Enumeration e = currentNode.children(); e.hasMoreElements();)
		{
			DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode) e.nextElement();
			Object userObject = nextNode.getUserObject();		
			if (userObject instanceof McrActionGroup)
			{
				compareAction = (McrActionGroup) userObject;
				if (compareAction.equals(nodeToCheck))
				{
					duplicateFound = true;
					break;
				}
			}				
		}
		return duplicateFound;
	}
	
	// Makes one pending copy {parent, node} once. The copies due inside node's subtree are made
	// first, so that this copy holds them too.
	private static void copyPending(DefaultMutableTreeNode[] pending, Vector pendingCopies, HashSet copied, HashSet removedNodes)
	{
		if (!copied.add(pending))
		{
			return;
		}
		for (Enumeration e = pendingCopies.elements(); e.hasMoreElements();)
		{
			DefaultMutableTreeNode[] inner = (DefaultMutableTreeNode[]) e.nextElement();
			if (pending[1].isNodeDescendant(inner[0]))
			{
				copyPending(inner, pendingCopies, copied, removedNodes);
			}
		}
		if (!checkDuplicates(pending[0], (McrActionGroup) pending[1].getUserObject()))
		{
			deepCopyHelper(pending[1], pending[0], removedNodes);
		}
	}
	
	private static DefaultMutableTreeNode deepCopyHelper(DefaultMutableTreeNode sourceNode, DefaultMutableTreeNode copyParent, HashSet removedNodes) 
	{
		/*
		* Recursive helper method to copy the subtree under sourceNode.
		* Copied nodes keep the same user objects. Copies of action group
		* nodes are added to removedNodes.
		* @param sourceNode The node to copy together with its children.
		* @param copyParent The node the copy is added to, if not null.
		* @return The copy of sourceNode.
		*/
		DefaultMutableTreeNode copy = null;
		DefaultMutableTreeNode nextNode = null;		
		
		// A user object that is neither an action nor an action group leaves copy null, which add
		// rejects with IllegalArgumentException when copyParent is set.
		Object myNode = sourceNode.getUserObject();
		if (myNode instanceof McrAction) 
		{
			McrAction action = (McrAction) sourceNode.getUserObject();
			copy = new DefaultMutableTreeNode(action);			
		}	
		else if (myNode instanceof McrActionGroup) 
		{		
			McrActionGroup actionGroup = (McrActionGroup) sourceNode.getUserObject();
			copy = new DefaultMutableTreeNode(actionGroup);
			removedNodes.add(copy);
		}
		
		if (copyParent != null)
		{
			copyParent.add(copy);
		}
 
		// Copy children into new parent.
		Enumeration children = sourceNode.children();
		while (children.hasMoreElements()) 
		{
			nextNode = (DefaultMutableTreeNode) children.nextElement();
			// The copy is a snapshot, so children added to sourceNode later do not appear in it.
			deepCopyHelper(nextNode, copy, removedNodes);
		}
		
		return copy;
	}	
	
	protected void generateDOM(Document doc, Element parent) 
	{		
		// Children are written in this order: info, group references, action references, display
		// info, then the replaces list.
		Element XMLelement = doc.createElement("ActionGroup");		
		
		generateDOMInfo(doc, XMLelement);	
	
		getChildActionGroups().generateDOM(doc, XMLelement, "ActionGroupRef");		

		getChildActions().generateDOM(doc, XMLelement, "ActionRef");		
		
		if (getDisplayInfo() != null)
		{
			getDisplayInfo().generateDOM(doc, XMLelement);
		}		
		
		generateDOMReplacesList(doc, XMLelement);		
		
		parent.appendChild(XMLelement);		
	}
	
	/**
	  * Used to get Child Action Groups of a given Action Group.
	  *
	  * @return   The McrReferenceSet of Child Action Groups.
	  */	
	public McrReferenceSet getChildActionGroups()
	{
		return childActionGroups_;
	}
	
	/**
	  * Used to get Child Actions of a given Action Group.
	  *
	  * @return   The McrReferenceSet of Child Actions.
	  */	
	public McrReferenceSet getChildActions()
	{
		return childActions_;
	}
	
	/**
	  * Used to get this node's displayInfo.
	  *
	  * @return   The McrDisplayInfo object for this node.
	  */	
	public McrDisplayInfo getDisplayInfo()
	{
		return displayInfo_;
	}
	
	/**
	  * Used to see if a given child action belongs to an Action Group.
	  *
	  * @return   The boolean value to determine if the given action is a child.
	  */	
	public boolean isChild(McrAction a)
	{
		// Membership is decided by ID in the reference set, not by object identity.
		return childActions_.contains(((McrComponent)(a)).getID());
	}
	
	/**
	  * Used to see if a given child action group belongs to an Action Group.
	  *
	  * @return   The boolean value to determine if the given Action Group is a child.
	  */	
	public boolean isChild(McrActionGroup ag)
	{
		return childActionGroups_.contains(ag.getID());
	}	
	
	// collects the action group nodes without actions below them and returns the number of actions found
	static int recursiveOrphanDelete(DefaultMutableTreeNode currentNode, Vector orphans)
	{
		DefaultMutableTreeNode currentChild = null;
		DefaultMutableTreeNode nextSiblingNode = null;
		int orphanChildren = 0;

		// A null node counts as holding zero actions.
		if (currentNode != null)
		{
			// Nodes are only collected here, not removed, so this index-based loop still visits
			// every sibling.
			for (int i = 0; i < currentNode.getChildCount(); i++)
			{
				currentChild = (DefaultMutableTreeNode) currentNode.getChildAt(i);
				
				if (currentChild.getChildCount() > 0)
				{
					int result = recursiveOrphanDelete(currentChild, orphans);
					// Zero means the child's whole subtree holds no action, so the child is
					// collected as a whole. For example, group A holding only group B, where B
					// holds action x: B returns 1, A returns 1, and neither is collected.
					if (result == 0) 
					{
						orphans.addElement(currentChild);	
					}
					else
					{
						orphanChildren = orphanChildren + result;
					}
				}
				else if (currentChild.getUserObject() instanceof McrAction)
				{
					orphanChildren++;
				}
				else if (currentChild.getUserObject() instanceof McrActionGroup)
				{
					McrActionGroup actionGroup = (McrActionGroup) currentChild.getUserObject();
					// a childless action group is empty
					orphans.addElement(currentChild);
				}
				
				nextSiblingNode = currentChild.getNextSibling();
			}
		}	
		return orphanChildren;	
	}	
		
	public static void removeEmptyActionGroups(DefaultMutableTreeNode rootNode)
	{
		// the knock-on effect is that if a child tree that has been rearranged, a parent can become an empty action group.
		// this method cleans up empty action groups.
		
		Vector orphans = new Vector();
		// The root itself is never collected, only its descendants.
		recursiveOrphanDelete(rootNode, orphans);	

		for (Enumeration e = orphans.elements(); e.hasMoreElements();)
		{
			DefaultMutableTreeNode orphanNode = (DefaultMutableTreeNode) e.nextElement();
			try
			{
				// A collected node whose ancestor was also collected is just detached from the
				// already detached subtree.
				orphanNode.removeFromParent();
			}
			catch (RuntimeException re)
			{
			}
		}		
	}	
	
	private static int reparentActionGroupNode(DefaultMutableTreeNode inspectedNode, DefaultMutableTreeNode nodeToReparent, HashSet removedNodes, HashSet movedDuplicates, Vector pendingCopies)
	{
		// Returns 0 when no group in inspectedNode's subtree lists the candidate, and 1 when the
		// candidate node itself was moved there. Returns 2 when the candidate had already been
		// moved once; in that case a copy is recorded in pendingCopies, and buildTree attaches it
		// after all moves unless that parent already has an equal group child.
		McrActionGroup currentAg = (McrActionGroup) inspectedNode.getUserObject();
		McrActionGroup agToCheck = (McrActionGroup) nodeToReparent.getUserObject();	

		// if currentNode Object isChild nestedNode object then makeNode with nestedNode included	 
		if (currentAg.isChild(agToCheck) )
		{
			if (movedDuplicates.contains(nodeToReparent))
			{
				pendingCopies.add(new DefaultMutableTreeNode[] {inspectedNode, nodeToReparent});
				return 2;
			}
			else
			{
				// add detaches the node from any earlier parent, which is why only the first
				// placement moves the node and later ones attach copies.
				inspectedNode.add(nodeToReparent);
				movedDuplicates.add(nodeToReparent);
				removedNodes.add(nodeToReparent);
				return 1;
			}	
		}		
		else
		{					
			// nestedNode could be child of currentNode			
			Enumeration e = inspectedNode.breadthFirstEnumeration();	
			// Breadth-first, so the shallowest group listing the candidate receives it.
			// inspectedNode comes first but was already tested above. The method returns right
			// after changing the tree, so the enumeration is never advanced over the altered tree.
			while (e.hasMoreElements()) 
			{
				DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) e.nextElement();
				Object userObject = aNode.getUserObject();
				if (userObject instanceof McrActionGroup)
				{
					McrActionGroup aActionGroup = (McrActionGroup) userObject;
					if (aActionGroup.isChild(agToCheck))
					{													
						if (movedDuplicates.contains(nodeToReparent))
						{
							pendingCopies.add(new DefaultMutableTreeNode[] {aNode, nodeToReparent});
							return 2;
						}
						else
						{
							aNode.add(nodeToReparent);
							movedDuplicates.add(nodeToReparent);
							removedNodes.add(nodeToReparent);
							return 1;						
						}

					}
				}				
			}	
		}
		return 0;		
	}	
	
	public void setDisplayInfo(McrDisplayInfo displayinfo)
	{
		displayInfo_ = displayinfo;
	}
	
	public String toString()
	{
		// Tree renderers show a node through its user object's toString, so a group is displayed
		// as its ID.
		return getID().toString();
	}	
}
