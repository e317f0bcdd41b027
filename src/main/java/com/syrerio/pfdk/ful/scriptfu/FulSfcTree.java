package com.syrerio.pfdk.ful.scriptfu;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is a Graphical User Interface component that can be used in an 
 * FulSfcGui object to display hierarchical information to a user.
 * The Tree GUI component contains objects of type FulSfcTreeNode.
 * @see FulSfcTreeNode
 * @see FulSfcGui
 */

public class FulSfcTree extends FulSfcComponent
{
	private final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp.\nPresentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** Creates a new FulSfcTree GUI component contained inside the parent GUI dialog.
   *  @param parentGui The dialog that contains this component.
   *  @param label The label for the component.
   */
  public FulSfcTree(ISfcGui parentGui, String label)  {

    super(parentGui, label);
    // root_ is the invisible parent of every user root. It is built here so that subclass
    // constructors, which run after this one, can already reach it through getRealRoot.
    root_ = new FulSfcTreeRoot("root",this,parentGui.getScriptControl());
    // Maps each createRoot key to its node. Hashtable rejects null keys, so a null key throws
    // NullPointerException in createRoot and getRoot.
    userRoots_ = new Hashtable();
  }

  /** Create a new root node for this Tree GUI component.
   *  The new root can have any number of children.
   *  @param key The key that will be associated with this root node and can be
   *  used to retrieve the node
   * @param rootLabel The label of the new node.
	 * @return The root (top-level) FulSfcTreeNode for this GUI component.
   */
  public FulSfcTreeNode createRoot(String key, String rootLabel) { 
    
    // The node is attached under root_ before the key is stored. If put throws, the node still
    // stays in the tree. A repeated key replaces the map entry, but the earlier node stays
    // displayed and is no longer returned by getRoot or getRoots.
    FulSfcTreeNode retVal = root_.addNode(rootLabel);
    userRoots_.put(key,retVal);
    return retVal;
  }

    /** 
     * Returns the root associated with this key
     * @return The root (top-level) FulSfcTreeNode for this GUI component.
     */
    public FulSfcTreeNode getRoot(String key) {
	// Returns null for a key that was never used.
	return (FulSfcTreeNode)userRoots_.get(key);
    }


    /** 
     * Returns the roots for this tree.
     * @return The root (top-level) FulSfcTreeNodes for this GUI component.
     */
    public Enumeration getRoots () {
	// Hashtable enumeration order is not creation order, so callers must not rely on the roots
	// coming back in the order they were created.
	return userRoots_.elements();
    }


    /**
     * Gets the "real" root of this tree -- the pseudo-node that serves
     * as the parent of all the user's roots (as created by the public
     * createRoot method).
     * @return FulSfcTreeRoot The invisible root of this tree.
     */
    protected FulSfcTreeRoot getRealRoot() {
	return root_;
    }
  
    /** 
     * Inform the tree to show newly inserted children of the specified node.
     * This method does nothing. It is implemented by subclasses.
     * This method should be called when new children are inserted on the specified node.
     * @param node Parent node where children were inserted.
     * @param children The array of children indices where new children were added.
     */
    protected void nodesWereInserted( FulSfcTreeNode node, int[] children ) {
    }

    /** 
     * Inform the tree that children of the specified node were removed.
     * This method does nothing. It is implemented by subclasses.
     * This method should be called when children on the specified node were removed.
     * @param node Parent node where children were removed.
     * @param children The array of children indices that were removed.
     * @param removedChildren The array of children that were removed.
     */
    protected void nodesWereRemoved( FulSfcTreeNode node, int[] children, Object[] removedChildren ) {
    }

    /** 
     * Inform the tree that children of the specified node changed their appearence.
     * This method does nothing. It is implemented by subclasses.
     * This method should be called when children on the specified node changed their appearance.
     * @param node Parent node which children has changed their appearance.
     * @param children The array of children indices that changed their appearance.
     */
    protected void nodesAppearanceChanged( FulSfcTreeNode node, int[] children ) {
    }

    /** 
     * Inform the tree that all nodes in the tree changed their appearence.
     * This method does nothing. It is implemented by subclasses.
     * This method should be called when all nodes in the tree changed their appearance.
     */
    protected void allNodesAppearanceChanged() {
    }

    /**
     * Returns whether this node is expanded or not.
     * @param node the node to operate on.
     * @return true if the node is expanded, false if not.
     */
    public boolean isExpanded( FulSfcTreeNode node ) {
      // Without an override this always reports collapsed. setAllExpanded would then call
      // setExpanded(node, true) on every node.
      return false ;
    }

    /**
     * Toggles the expansion state of this node.
   * <br>
   * <b>NOTE:</b> a subclass MUST override this.
     * @param node The node to operate on.
     * @param expanded If true, the node should be expanded.  If false, 
  * it should be collapsed.
     */
    public void setExpanded( FulSfcTreeNode node, boolean expanded ){
    }

    /**
     * Toggles the expansion state of this node and all children of this node.
     * @param node The node to operate on.
     * @param expanded If true, the node should be expanded.  If false, it should be collapsed.
     */
    public void setAllExpanded(FulSfcTreeNode node, boolean expanded) {

	if (node != null) {
	    // Goes through the node's own home tree so that subclass overrides are used. The state is
	    // changed only when it differs, to avoid redundant expand or collapse events.
	    if (node.getHomeTree().isExpanded(node) != expanded) {
		node.getHomeTree().setExpanded(node, expanded);
	    }

	    // Recursively toggle the expansion state of children
	    Enumeration children = node.getNodes();
	    // Depth first: the parent changes before its children. Recursion depth equals the depth of
	    // the tree.
	    while (children.hasMoreElements()) {
		FulSfcTreeNode child = (FulSfcTreeNode)children.nextElement();
		setAllExpanded(child, expanded);
	    }
	}
	return;
    }

    
    /**
     * Remove the node passed in from its position in the tree.
     * @param node the node to operate on.
     * @return the node passed in.
     */
    public FulSfcTreeNode removeTreeNode(FulSfcTreeNode node) {

	// A null node is a no-op and returns null.
	if (node == null) {
	    return node;
	}


	FulSfcTreeNode parent = node.getParent();
	// A node without a parent is returned unchanged. userRoots_ is not updated here, so a removed
	// user root's key still maps to it.
	if (parent != null) {
	    // The parent node does the actual removal
	    parent.removeTreeNode(node);
	}
	return node;
    }


    /** 
     * Sets the image that is used to represent a tree node's
     * collapsed state.
     * @param collapsedNodeImage Image to be used to represent a collapsed node.
     */
    public void setCollapsedNodeImage(FulSfcImage collapsedNodeImage) { 
      collapsedNodeImage_ = collapsedNodeImage; 
      // Every node may show this image, so the whole tree is told to redraw.
      allNodesAppearanceChanged();
    }
  
    /** 
     * Gets the image that is used to represent a tree node's
     * collapsed state.
     * @return FulSfcImage
     */
    public FulSfcImage getCollapsedNodeImage() { 
      return collapsedNodeImage_; 
    }

    /** 
     * Sets the image that is used to represent a tree node's
     * expanded state.
     * @param expandedNodeImage Image to be used to represent an expanded node.
     */
    public void setExpandedNodeImage(FulSfcImage expandedNodeImage) { 
      expandedNodeImage_ = expandedNodeImage; 
      allNodesAppearanceChanged();
    }
  
    /**
     * Gets the image that is used to represent a tree node's
     * expanded state.
     * @return FulSfcImage
     */
    public FulSfcImage getExpandedNodeImage() { 
      return expandedNodeImage_; 
    }

    /** 
     * Sets the image that is used to represent a tree node's 
     * terminal node state.
     * @param leafNodeImage Image to be used to represent a terminal node.
     */
    public void setLeafNodeImage(FulSfcImage leafNodeImage) { 
      leafNodeImage_ = leafNodeImage; 
      allNodesAppearanceChanged();
    }
  
    /** 
     * Gets the image that is used to represent a tree node's 
     * terminal node state.
     * @return FulSfcImage
     */
    public FulSfcImage getLeafNodeImage() { 
      return leafNodeImage_; 
    }
  
  /** 
   * Sets the name of the function that will be called when the selected tree node has changed.
   * @param selectionListener The function to be called when the selected tree node has been
   * changed.
   */
  public void setSelectionListener(String selectionListener) { 
    selectionListener_ = selectionListener; 
  }
  
  /**
   * Gets the name of the function that will be called when the selected tree node has changed. 
   */
  public String getSelectionListener() { return selectionListener_; }
  

  /**
   * Releases references, then lets the superclass clean up. After this call, getRoot and
   * createRoot throw NullPointerException.
   */
  protected void destroy() {
    leafNodeImage_ = null;
    collapsedNodeImage_ = null;
    expandedNodeImage_ = null;
    root_ = null;
    if (userRoots_!=null) {
	userRoots_.clear();
	userRoots_ = null;
    }
    super.destroy();
  }

  /**
   * Name of the script function run on selection change. null means no function is registered.
   */
  protected String selectionListener_ = null;
  private FulSfcImage leafNodeImage_ = null;
  private FulSfcImage collapsedNodeImage_ = null;
  private FulSfcImage expandedNodeImage_ = null;


    private FulSfcTreeRoot root_ = null;
    private Hashtable userRoots_ = null;
}
