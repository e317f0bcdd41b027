package com.syrerio.pf.mcr.external;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**  This class represents an Action Group Add node in the XML grammar.
  *
  * Related Tags:	ActionGroupAdd
  *			TargetActionGroup
  *			ActionGroupRef
  *			ActionRef
  */
public final class McrActionGroupAdd extends McrComponent 
{
	private static final String COPYRIGHT = _copyright.COPYRIGHT;
	
	private McrDisplayInfo displayInfo_;
	private McrID targetActionGroup_;
	private McrReferenceSet childActions_ = new McrReferenceSet();  
	private McrReferenceSet childActionGroups_ = new McrReferenceSet(); 	
	
	/**
	  * Used to create an instance of an ActionGroupAdd. 
	  */
	public McrActionGroupAdd(McrID profileID)
	{
		super(profileID);
	}

	public static DefaultMutableTreeNode buildTree(McrID mcrID, HashSet completeActionGroups, HashSet completeActions) 
	{
		// Uses the same grouping as McrActionGroup.buildTree, but each group node is placed under
		// at most one parent. Once moved, a node is skipped as a child, so HashSet iteration order
		// decides which parent wins; it still takes its own children. Empty groups are not pruned
		// here, and the root carries mcrID when one is given.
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
				if (!removedNodes.contains(nestedNode))	
				{
					// A node already moved may sit below another; it is never put under itself or
					// under one of its own descendants.
					if (!currentNode.isNodeAncestor(nestedNode))
					{
						if (reparentActionGroupNode(currentNode, nestedNode))
						{ 
							// Recording into removedNodes while iterating allNodes is allowed
							// because it is a different set. allNodes itself is only trimmed
							// after the loops.
							removedNodes.add(nestedNode);
						}										
					}											
				}
			}
		}
		
		// now remove previously added nodes from the tree
		Iterator removedNodesIterator = removedNodes.iterator();
		while( removedNodesIterator.hasNext() )	{			
			DefaultMutableTreeNode myNode = (DefaultMutableTreeNode) removedNodesIterator.next();						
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
	
		if (mcrID != null)
		{
			// With a null mcrID, the root keeps a null user object.
			upwardTree.setUserObject(mcrID);
		}		
		
		return upwardTree;	
	}	
	
	protected void generateDOM(Document doc, Element parent) 
	{				
		Element XMLelement = doc.createElement("ActionGroupAdd");		
		
		generateDOMInfo(doc, XMLelement);	
			
		// The target action group must be set before this runs; a null target fails here.
		getTargetActionGroup().generateDOM(doc, XMLelement, "TargetActionGroup");

		getChildActionGroups().generateDOM(doc, XMLelement, "ActionGroupRef");		

		getChildActions().generateDOM(doc, XMLelement, "ActionRef");		
		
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
	  * Used to get Target Action Group of an Action Group Add.
	  *
	  * @return   The ID of the target action group.
	  */	
	public McrID getTargetActionGroup()
	{
		return targetActionGroup_;
	}		
	
	private static boolean reparentActionGroupNode(DefaultMutableTreeNode inspectedNode, DefaultMutableTreeNode nodeToReparent)
	{
		// Returns true when nodeToReparent was attached under inspectedNode or one of its
		// descendants. add detaches it from any previous parent.
		boolean nestedNodeIsAChild = false;		
		McrActionGroup currentAg = (McrActionGroup) inspectedNode.getUserObject();
		McrActionGroup agToCheck = (McrActionGroup) nodeToReparent.getUserObject();	

		// if currentNode Object isChild nestedNode object then makeNode with nestedNode included	 
		if (currentAg.isChild(agToCheck) )
		{
			nestedNodeIsAChild = true;
			inspectedNode.add(nodeToReparent);
		}		
		else
		{					
			// nestedNode could be child of currentNode			
			nestedNodeIsAChild = false;
			// Breadth-first, so the shallowest listing group wins. The loop breaks right after the
			// tree changes, so the enumeration is not advanced over the altered tree.
			Enumeration e = inspectedNode.breadthFirstEnumeration();	
			while (e.hasMoreElements()) 
			{
				DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) e.nextElement();
				Object userObject = aNode.getUserObject();
				if (userObject instanceof McrActionGroup)
				{
					McrActionGroup aActionGroup = (McrActionGroup) userObject;
					if (aActionGroup.isChild(agToCheck))
					{
						nestedNodeIsAChild = true;											
						aNode.add(nodeToReparent);
						
						break;
					}
				}				
			}	
		}
		
		return nestedNodeIsAChild;		
	}	
	
	public void setDisplayInfo(McrDisplayInfo displayinfo)
	{
		displayInfo_ = displayinfo;
	}
	
	public void setTargetActionGroup(McrID targetActionGroup)
	{
		targetActionGroup_ = targetActionGroup;
	}
	
	public String toString()
	{
		// Multi-line dump; fields that are unset appear as "null".
		StringBuffer buffer = new StringBuffer();

		buffer.append("ActionGroupAdd: ");
		buffer.append(getID());
		buffer.append("\n");
		buffer.append("Display Information:\n");
		buffer.append(getDisplayInfo());
		buffer.append("\n");
		buffer.append("Targer Action Group Reference:\n");
		buffer.append(getTargetActionGroup());
		buffer.append("\n");
		buffer.append("Child Action Group References:\n");
		buffer.append(getChildActionGroups());					
		buffer.append("Child Action References:\n");
		buffer.append(getChildActions());					

		return buffer.toString();
	}	
}
