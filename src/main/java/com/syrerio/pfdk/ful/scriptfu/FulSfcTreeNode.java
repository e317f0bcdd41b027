package com.syrerio.pfdk.ful.scriptfu;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>An entry in a tree component in the application GUI.</p>
 *
 * <p>A new tree node can be added as a sub-node of another tree node by calling {@link #addNode(String)}
 * and thereby creates a tree structure with multiple levels. A tree node may contain any number of sub-nodes.</p>
 *
 * <p>Leaf items can be added to the tree node. Tree item objects are
 * created by calling {@link #addItem()}, which returns the new tree item.</p>
 *
 * <p><b>UDFs:</b></p>
 *
 * <p>{@link #getHomeTree getHomeTree}, {@link #addNode addNode}, {@link #removeAllNodes removeAllNodes},
 * {@link #addItem addItem}, {@link #removeAllItems removeAllItems},
 * {@link #getExpandedNodeImage getExpandedNodeImage}, {@link #setExpandedNodeImage setExpandedNodeImage},
 * {@link #getCollapsedNodeImage getCollapsedNodeImage}, {@link #setCollapsedNodeImage setCollapsedNodeImage},
 * {@link #getLeafNodeImage getLeafNodeImage}, {@link #setLeafNodeImage setLeafNodeImage},
 * {@link #getLabel getLabel}, {@link #setLabel setLabel},
 * {@link #getNodeCount getNodeCount}, {@link #getNodes getNodes},
 * {@link #getItemCount getItemCount}, {@link #getItems getItems},
 * {@link #isExpanded isExpanded}, {@link #setExpanded setExpanded},
 * {@link #addTreeNode addTreeNode}, {@link #removeTreeNode removeTreeNode},
 * {@link #addTreeItem addTreeItem}, {@link #removeTreeItem removeTreeItem}</p>
 *
 */
public class FulSfcTreeNode extends FulSfcTreePart implements ISfcContextMenuHost
{
	static private final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private FulSfcContextMenuContribution contextMenuContribution_ = null;
	private FulSfcImage leafNodeImage_ = null;
	private FulSfcImage collapsedNodeImage_ = null;
	private FulSfcImage expandedNodeImage_ = null;
	private DefaultMutableTreeNode jNode_ = null;
	private Vector childNodes_ = null;
	private Vector childItems_ = null;
	private String label_ = null;
	private TreePath treePath_ = null;
	private FulScriptControl scriptControl_ = null;

	/**
	 * <p>Initializes a tree node object with a given label.</p>
	 * @param label_ The label for the tree node.
	 * @param scriptControl_ The script control that will contain the tree node.
	 */
	public FulSfcTreeNode(String label_, FulScriptControl scriptControl_)
	{
		super(scriptControl_);
		this.scriptControl_ = scriptControl_;
		this.label_ = label_;
		childNodes_ = new Vector();
		childItems_ = new Vector();
		// The Swing node carries this object as its user object, so code that holds only the Swing
		// node, such as the tree model or a renderer, can get back to this node.
		jNode_ = new DefaultMutableTreeNode(this);
	}

	/**
	 * Method <code>propertyChange</code> - Watch for changes in parent.
	 * @param event The property change event.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		super.propertyChange(event);
		// The superclass has already dropped the cached home tree and passed the event on to this
		// node's children. The cached path is dropped too, so it is rebuilt under the new
		// ancestors.
		if(event.getPropertyName().equals(PROPERTY_PREDECESSORCHANGE))
		{
			treePath_ = null;
		}
	}

	/**
	 * Method <code>createTreePath</code> - Creates a tree path for this node.
	 * @param parentNode The parent node for this node.
	 * @param javaNode The java node for this node.
	 * @return The TreePath.
	 */
	private TreePath createTreePath(FulSfcTreeNode parentNode, DefaultMutableTreeNode javaNode)
	{
		TreePath oTreePath = null;
		// A node without a parent is the top of its own path. Otherwise the parent's cached path
		// is extended, so the walk up to the top happens only once per cache reset.
		if(parentNode == null)
		{
			oTreePath = new TreePath(javaNode);
		}
		else
		{
			oTreePath = parentNode.getTreePath().pathByAddingChild(javaNode);
		}
		return oTreePath;
	}

	/**
	 * Method <code>getTreePath</code> - Returns the TreePath for this node.
	 * @return The Tree Path.
	 */
	protected TreePath getTreePath()
	{
		// Built lazily and kept until a predecessor change or a removal clears it.
		if(treePath_ == null)
		{
			treePath_ = createTreePath(getParent(), getJNode());
		}
		return treePath_;
	}

	/**
	 * <p>Adds the given tree node as a sub-node of this tree node.</p>
	 *
	 * <p>The node that is added can be a node that has been deleted from another tree before.</p>
	 *
	 * @param node The tree node that is to be added.
	 * @return The tree node that was added for convenience.
	 */
	public FulSfcTreeNode addTreeNode(FulSfcTreeNode node)
	{
		// The child must be linked in both structures: childNodes_ serves the script-level API and
		// the Swing node serves the tree model.
		childNodes_.add(node);
		getJNode().add(node.getJNode());
		// setParent fires the predecessor change that clears the child's cached path and home
		// tree. It must run before the index is read and the tree is notified.
		node.setParent(this);
		if(getHomeTree() != null)
		{
			int[] ranges=new int[1];
			// Read after the add, so this is the new child's position; with three existing
			// children it is 3.
			ranges[0]=getJNode().getIndex(node.getJNode());
			getHomeTree().nodesWereInserted(this,ranges);
		}
		return node;
	}

	/**
	 * <p>
	 * Removes the given tree node from the list of sub-nodes of this tree node.
	 * </p>
	 * @param node The tree node that is to be removed.
	 * @return The tree node given.
	 */
	public FulSfcTreeNode removeTreeNode(FulSfcTreeNode node)
	{
		if(node != null)
		{
			// The index must be taken before the Swing child is removed, because afterwards
			// getIndex returns -1. A node that is not a child here also gives -1, and then the
			// call changes nothing.
			int nodeIndex = getJNode().getIndex(node.getJNode());
			if(nodeIndex>-1)
			{
				childNodes_.remove(node);
				getJNode().remove(node.getJNode());
				node.setParent(null);
				// setParent notifies only the listeners on the removed node's own support, which
				// are its children. The node's own cached path is therefore cleared here.
				node.treePath_ = null;
				if(getHomeTree() != null)
				{
					int[] ranges=new int[1];
					ranges[0]=nodeIndex;
					Object[] removedItems = new Object[1];
					removedItems[0] = node.getJNode();
					getHomeTree().nodesWereRemoved(this,ranges,removedItems);
				}
			}
		}
		return node;
	}

	/**
	 * <p>Removes all sub-nodes of this tree node.</p>
	 *
	 */
	public void removeAllNodes()
	{
		// Always removes the head instead of enumerating, because each call shrinks childNodes_
		// during the loop.
		while(this.childNodes_.size() > 0)
		{
			removeTreeNode((FulSfcTreeNode)childNodes_.firstElement());
		}
	}

	/**
	 * Removes all items from this tree node.
	 *
	 */
	public void removeAllItems()
	{
		while(this.childItems_.size() > 0)
		{
			removeTreeItem((FulSfcTreeItem)childItems_.firstElement());
		}
	}

	/**
	 * Used by derived classes
	 * @param name The name that is given to the new node.
	 * @return The new node.
	 */
	protected FulSfcTreeNode createTreeNode(String name)
	{
		// Factory hook that subclasses override, so addNode creates nodes of the matching kind.
		return new FulSfcTreeNode(name, this.scriptControl_);
	}

	/**
	 * Adds a sub-node with the given name to this tree node.
	 * @param name The name that is given to the new sub-node.
	 * @return The new sub-node, or <b>NULL</b> if no name was given.
	 */
	public FulSfcTreeNode addNode(String name)
	{
		FulSfcTreeNode oNewNode = null;
		
		// A null name adds nothing and returns null; an empty string is still accepted.
		if(name != null)
		{
			oNewNode = createTreeNode(name);
			addTreeNode(oNewNode);
		}
		return oNewNode;
	}

	/**
	 * <p>Adds a leaf item to a tree node.</p>
	 *
	 * <p>The item that is to be added can be a newly created node created via
	 * {@link #addItem}, but it can also be a node that was deleted from another tree node before.</p>
	 *
	 * @param item The item that is to be added
	 * @return The item that was added for convenience.
	 */
	public FulSfcTreeItem addTreeItem(FulSfcTreeItem item)
	{
		// Items are kept only in childItems_. They are not added to the Swing node, so no
		// tree-model notification is sent for them.
		childItems_.add(item);
		item.setParent(this);
		return item;
	}

	/**
	 * Adds a leaf item to this tree node.
	 * @return The item that was added.
	 */
	public FulSfcTreeItem addItem()
	{
		FulSfcTreeItem oNewItem = null;
		oNewItem = new FulSfcTreeItem(this.scriptControl_);
		addTreeItem(oNewItem);
		return oNewItem;
	}

	/**
	 * Deletes a leaf item from this tree node.
	 * @param item The item to be deleted.
	 * @return The deleted item.
	 */
	public FulSfcTreeItem removeTreeItem(FulSfcTreeItem item)
	{
		if(item != null)
		{
			// A non-null item that was not in the list still has its parent cleared.
			childItems_.remove(item);
			item.setParent(null);
		}
		return item;
	}

	/**
	 * Used internally.
	 * @return The swing tree node backing this node.
	 */
	protected DefaultMutableTreeNode getJNode()
	{
		return jNode_;
	}

	/**
	 * Retrieves the label of this tree node.
	 * @return The label of the tree node.
	 */
	public String getLabel()
	{
		return label_;
	}

	/**
	 * <p>Sets the label of the tree node.</p>
	 *
	 * <p>The labels of the sub-nodes added to this tree node are not changed.</p>
	 * <p>This method changes the label of the tree node in the GUI.</p>
	 *
	 * @param label The new label string to be applied to the tree node.
	 */
	public void setLabel(String label)
	{
		label_ = label;
		updateNodeAppearance();
	}

	/**
	 * Retrieves an enumeration type that enumerates all leaf items to this tree node.
	 * @return The list of leaf items to this tree node.
	 */
	public Enumeration getItems()
	{
		return childItems_.elements();
	}

	/**
	 * Retrieves the number of leaf items below this tree node.
	 * @return The number of leaf items.
	 */
	public int getItemCount()
	{
		return childItems_.size();
	}

	/**
	 * Retrieves an enumeration type that enumerates all sub-nodes to this tree node.
	 * @return The list of sub-nodes to this tree node.
	 */
	public Enumeration getNodes()
	{
		return childNodes_.elements();
	}

	/**
	 * Retrieves the number of sub-nodes of this tree node.
	 * @return The number of sub-nodes.
	 */
	public int getNodeCount()
	{
		return childNodes_.size();
	}

	/**
	 * Tells the home tree that only this node's row changed. It passes the parent and this node's
	 * index among the parent's Swing children. Without a home tree nothing is sent.
	 */
	private void updateNodeAppearance()
	{
		if(getHomeTree() != null)
		{
			int[] ranges = new int[1]; // Trigger update of only this node
			ranges[0] = getParent().getJNode().getIndex(getJNode());
			getHomeTree().nodesAppearanceChanged(getParent(), ranges);
		}
	}

	/**
	 * <p>Sets the image that is displayed in front of this node if it appears collapsed in the GUI.</p>
	 * <p>The GUI appearance of the tree node may change.</p>
	 * @param image The image that is to be displayed in front of the collapsed node.
	 */
	public void setCollapsedNodeImage(FulSfcImage image)
	{
		collapsedNodeImage_ = image;
		updateNodeAppearance();
	}

	/**
	 * <p>Gets the image that is displayed in front of this node if it appears collapsed in the GUI.</p>
	 * <p>The home tree's default image is returned if no special image was set.</p>
	 *
	 * @return The stored image.
	 */
	public FulSfcImage getCollapsedNodeImage()
	{
		FulSfcImage oImage = collapsedNodeImage_;
		// Returns null when neither this node nor the home tree has an image.
		if(oImage == null && getHomeTree() != null)
		{
			oImage = getHomeTree().getCollapsedNodeImage();
		}
		return oImage;
	}

	/**
	 * <p>Sets the image that is displayed in front of this node if it appears expanded in the GUI.</p>
	 * <p>The GUI appearance of the tree node may change.</p>
	 * @param image The image that is to be displayed in front of the expanded node.
	 */
	public void setExpandedNodeImage(FulSfcImage image)
	{
		expandedNodeImage_ = image;
		updateNodeAppearance();
	}

	/**
	 * <p>Gets the image that is displayed in front of this node if it appears expanded in the GUI.</p>
	 * <p>The home tree's default image is returned if no special image was set.</p>
	 *
	 * @return The stored image.
	 */
	public FulSfcImage getExpandedNodeImage()
	{
		FulSfcImage oImage = expandedNodeImage_;
		if(oImage == null && getHomeTree() != null)
		{
			oImage = getHomeTree().getExpandedNodeImage();
		}
		return oImage;
	}

	/**
	 * <p>Sets the image that is displayed in front of this node if it appears as leaf node in the GUI.</p>
	 * <p>The GUI appearance of the tree node may change.</p>
	 * @param image The image that is to be displayed in front of the leaf node.
	 */
	public void setLeafNodeImage(FulSfcImage image)
	{
		leafNodeImage_ = image;
		updateNodeAppearance();
	}

	/**
	 * <p>Gets the image that is displayed in front of this node if it appears as leaf node in the GUI.</p>
	 * <p>The home tree's default image is returned if no special image was set.</p>
	 *
	 * @return The stored image.
	 */
	public FulSfcImage getLeafNodeImage()
	{
		FulSfcImage oImage = leafNodeImage_;
		if(oImage == null && getHomeTree() != null)
		{
			oImage = getHomeTree().getLeafNodeImage();
		}
		return oImage;
	}

	/**
	 * <p>Checks display status of the tree node in the GUI.</p>
	 * <p>If the node belongs to no tree, the state returned is always <b>FALSE</b>.</p>
	 * @return The expanded status.
	 */
	public boolean isExpanded()
	{
		boolean bExpanded = false;
		if(getHomeTree() != null)
		{
			bExpanded = getHomeTree().isExpanded(this);
		}
		return bExpanded;
	}

	/**
	 * <p>Expands or collapses the tree node in the GUI.</p>
	 *
	 * <p>Has no effect if the node belongs to no tree.</p>
	 *
	 * @param expanded <code>TRUE</code> - Expand the tree node, <code>FALSE</code> - Collapse the tree node
	 */
	public void setExpanded(boolean expanded)
	{
		if(getHomeTree() != null)
		{
			getHomeTree().setExpanded(this, expanded);
		}
	}

	/**
	 * Returns the context menu object assigned to this tree node, or <b>NULL</b> if no
	 * context menu object was assigned to the tree node.
	 * @return The context menu, or <b>NULL</b> if no menu assigned.
	 */
	public FulSfcContextMenuContribution getContextMenu()
	{
		return contextMenuContribution_;
	}

	/**
	 * <p>Sets the context menu of this tree node.</p>
	 *
	 * @param contextMenu The context menu
	 */
	public void setContextMenu(FulSfcContextMenuContribution contextMenu)
	{
		contextMenuContribution_ = contextMenu;
	}

	/**
	 * Used internally
	 */
	protected void destroy()
	{
		// Every reference is dropped so the images, scripts and children it points at can be
		// collected. After this the node can no longer be used.
		contextMenuContribution_ = null;
		leafNodeImage_ = null;
		collapsedNodeImage_ = null;
		expandedNodeImage_ = null;
		childNodes_ = null;
		childItems_ = null;
		label_ = null;
		treePath_ = null;
		scriptControl_ = null;
		
		if(jNode_ != null)
		{
			// Clearing the user object breaks the link from the Swing node back to this object.
			// Detaching from both children and parent keeps the Swing structure from holding on to
			// it.
			jNode_.setUserObject(null);
			jNode_.removeAllChildren();
			jNode_.removeFromParent();
		    jNode_.setParent(null);
		    jNode_ = null;
		}
		// Runs last, so the base class drops its listeners and parent after this node's own state
		// is gone.
		super.destroy();		
	}
}
