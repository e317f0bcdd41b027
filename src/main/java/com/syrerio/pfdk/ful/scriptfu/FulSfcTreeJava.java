package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.util.UilLabelledComponent;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is a Graphical User Interface component that can be used in an 
 * FulSfcGui object to display hierarchical information to a user.
 * The Tree GUI component contains objects of type FulSfcTreeNode.
 * @see FulSfcTreeNode
 * @see FulSfcGui
 */

public class FulSfcTreeJava extends FulSfcTree implements ISfcJavaComponent, TreeSelectionListener, MouseListener
{
	private final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp.\nPresentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** Creates a new FulSfcTree GUI component wrapped in a UILLabelledComponent
   *  and contained inside the parent GUI dialog.
   *  @param parentGui The dialog that contains this component.
   *  @param label The label for the component.
   */
  public FulSfcTreeJava(ISfcGui parentGui, String label)  {

    super(parentGui, label);
    // Field initializers such as tree_ = null run only after super returns. A JTree created during
    // the FulSfcTree constructor would therefore be discarded, so the tree is first built here.
    initTree(getTree());
    FulScriptFuUtil.setAccessibleName(label,getTree());
    jsp_ = new JScrollPane(getTree());
    ulc_ = new UilLabelledComponent(label, jsp_);
    mainPanel_ = new JPanel(new BorderLayout());
    mainPanel_.add(ulc_, BorderLayout.CENTER);
  }


  protected JTree getTree() {
      if (tree_==null) {
	// The model is rooted at the invisible real root. User roots become its children.
	tree_ = new JTree(new DefaultTreeModel(getRealRoot().getJNode()));
        tree_.setCellRenderer(new FulSfcTreeCellRendererJava());
	// Registered once, when the tree is created; destroy removes it.
	tree_.addMouseListener(this);
      }
      return tree_;
  }


    protected void initTree(JTree tree) {
	tree.setEditable(false);
	// Single selection, so valueChanged passes exactly one node to the script.
	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	tree.setShowsRootHandles(true);
	// The real root is hidden, so user roots appear as top-level rows. Root handles let the user
	// expand them.
	tree.setRootVisible(false);
    }
  
  /**
   * Override from ISfcJavaComponent 
   */
  public javax.swing.JComponent getJComponent() {
      return mainPanel_;
  }

  /**
   * The field description data has to be added explicitly to the given 
   * JTree and added to the table in the field description area.
   * @param area The field description area that this field description is added.
   */
  public void addFieldDescriptionData(FulSfcFieldDescriptionArea area) {
      String description = getFieldDescription();
      if (description != null) {
          ((FulSfcFieldDescriptionAreaJava)area).addComponentLevelHelpItem(getTree(), getLabel(), description);
          FulScriptFuUtil.setAccessibleDescription(description,getTree());
      }
  }

  /**
   * The scroll pane is shown either inside the labelled wrapper or on its own. removeAll, then
   * invalidate and validate, relay out the panel with the new child.
   */
  public void enableLabel(boolean value) {
    super.enableLabel(value);
    mainPanel_.removeAll();
    if (value) {
      // jsp_ was moved out of ulc_ while the label was off, so it is put back first.
      ulc_.add(jsp_, BorderLayout.CENTER);
      mainPanel_.add(ulc_, BorderLayout.CENTER);
    }
    else
      mainPanel_.add(jsp_, BorderLayout.CENTER);
    mainPanel_.invalidate();
    mainPanel_.validate();
  }


  public void setLabel(String newLabel) {
    super.setLabel(newLabel);
    ulc_.setLabelText(newLabel);
    FulScriptFuUtil.setAccessibleName(newLabel,getTree());
  }

    /** Create a new root node for this Tree GUI component.
     * This implementation expands out the new root, and hides
     * the real root if necessary.
     * @param key The key under which this root should be stored
     * @param rootLabel The label of the new node.
     * @return The root (top-level) FulSfcTreeNode for this GUI component.
     * 
     */
  public FulSfcTreeNode createRoot(String key, String rootLabel) {
      FulSfcTreeNode root = super.createRoot(key,rootLabel);
      // With the real root hidden, its children appear only while it is expanded. A new first root
      // would stay invisible without this.
      if (!getTree().isExpanded(getRealRoot().getTreePath())) {
          getTree().expandPath(getRealRoot().getTreePath());
      }
      // Keeps the pseudo-root hidden even if something made it visible.
      if (getTree().isRootVisible()) {
          getTree().setRootVisible(false);
      }

      return root;
  }
  /**
   * Inform the tree to show newly inserted children of the specified node.
   * This method should be called when new children are inserted on the specified node.
   * @param node Parent node where children were inserted.
   * @param children The array of children indices where new children were added.
   */
  protected void nodesWereInserted( FulSfcTreeNode node, int[] children ) {
      ((DefaultTreeModel)(getTree().getModel())).nodesWereInserted(node.getJNode(),children);
  }

  /**
   * Inform the tree that children of the specified node were removed.
   * This method should be called when children on the specified node were removed.
   * @param node Parent node where children were removed.
   * @param children The array of children indices that were removed.
   * @param removedChildren The array of children that were removed.
   */
  protected void nodesWereRemoved( FulSfcTreeNode node, int[] children, Object[] removedChildren ) {
      ((DefaultTreeModel)(getTree().getModel())).nodesWereRemoved(node.getJNode(),children,removedChildren);
  }

  /** 
   * Inform the tree that children of the specified node changed their appearence.
   * This method should be called when children on the specified node changed their appearance.
   * @param node Parent node which children has changed their appearance.
   * @param children The array of children indices that changed their appearance.
   */
  protected void nodesAppearanceChanged( FulSfcTreeNode node, int[] children ) {
      ((DefaultTreeModel)(getTree().getModel())).nodesChanged(node.getJNode(),children);
  }

  /** 
   * Inform the tree that all nodes in the tree changed their appearence.
   * This method should be called when all nodes in the tree changed their appearance.
   */
  protected void allNodesAppearanceChanged() {

      // Breadth first over every node below the user roots. Each parent reports all of its
      // children as changed, so renderers pick up new images.
      Vector roots = new Vector();
      for (Enumeration rootsEnum = getRoots(); rootsEnum.hasMoreElements();) {
	  roots.add(rootsEnum.nextElement());
      }
      // The user roots are the children of the hidden real root and are reported first. They are
      // counted there, because a removed root's key still maps to it (see FulSfcTree.removeTreeNode).
      int[] changedRoots = new int[getRealRoot().getJNode().getChildCount()];
      for (int i = 0; i < changedRoots.length; i++) {
          changedRoots[i] = i;
      }
      nodesAppearanceChanged(getRealRoot(), changedRoots);
      FulSfcTreeNode next = null;
      while (roots.size()>0) {
          next = (FulSfcTreeNode)(roots.remove(0));
          if (next.getNodeCount()>0) {
              // One slot per child. Example: a node with 3 children reports indices 0, 1 and 2.
              int[] changedChildren = new int[next.getNodeCount()];
              int counter = 0;
              FulSfcTreeNode current = null;
              
	      for (Enumeration nodesEnum = next.getNodes(); 
		   nodesEnum.hasMoreElements(); ) {
		  current = (FulSfcTreeNode)nodesEnum.nextElement();
                  roots.add(current);
                  // The index comes from the Swing node, so it matches the model's order rather
                  // than the enumeration position.
                  changedChildren[counter++] = next.getJNode().getIndex(current.getJNode());
              }
              nodesAppearanceChanged(next,changedChildren);
          }
      }
  }

  /**
   * Returns whether this node is expanded or not.
   * @param node the node to operate on.
   * @return true if the node is expanded, false if not.
   */
  public boolean isExpanded( FulSfcTreeNode node ) {
      boolean retVal = false;
      if (node!=null) {
          // A null node counts as collapsed.
          retVal = getTree().isExpanded(node.getTreePath());
      }
      return retVal;
  }

  /**
   * Toggles the expansion state of this node.
   * @param node The node to operate on.
   * @param expanded If true, the node should be expanded.  If false, 
   * it should be collapsed.
   */
  public void setExpanded( FulSfcTreeNode node, boolean expanded ){
      if (node!=null) {
          // Calls Swing only when the state actually changes.
          if (expanded && !isExpanded(node)) {
              getTree().expandPath(node.getTreePath());
          } else if (!expanded && isExpanded(node)) {
              getTree().collapsePath(node.getTreePath());
          }
      }
  }



  /** 
   * Sets the name of the function that will be called when the selected tree node has changed. 
   * @param selectionListener The function to be called when the selected tree node has been changed.
   */
  public void setSelectionListener(String selectionListener) { 

      // Runs before the field is updated, so getSelectionListener still returns the old name. The
      // Swing listener is added or removed only when switching between none and some. Renaming
      // keeps a single registration, so the script is not called twice per event.
      if ((selectionListener == null) && (getSelectionListener() != null)) {
          getTree().removeTreeSelectionListener(this); 
      } else if ((selectionListener != null) && (getSelectionListener() == null)) {
          getTree().addTreeSelectionListener(this);
      }
      super.setSelectionListener(selectionListener);
  }

  /** Removes the listeners and releases the components, then calls FulSfcTree.destroy.
   */
  protected void destroy() {

      // Unhooks this object so the JTree no longer calls back into a destroyed component.
      if (tree_!=null) {
          tree_.removeTreeSelectionListener(this);
          tree_.removeMouseListener(this);
          tree_ = null;
      }
      if (jsp_!=null) {
          jsp_.removeAll();
          jsp_ = null;
      }
      if (mainPanel_!=null) {
          mainPanel_.removeAll();
          mainPanel_ = null;
      }

      ulc_ = null;

      super.destroy();
  }

  public void valueChanged(TreeSelectionEvent event) {

      if (event.getPath() != null && event.isAddedPath()) {
          if (null != getSelectionListener()) {
      		  Object[] params = new Object[1];
      		  params[0] = ((DefaultMutableTreeNode)event.getPath().getLastPathComponent()).getUserObject();
                  // The script gets the selected FulSfcTreeNode and runs on a new thread, off the
                  // event dispatch thread.
                  getParentGui().getScriptControl().callScriptRoutineOnNewThread(getSelectionListener(), params);
          }
      }
  }

  public void mouseClicked(MouseEvent e) {
      int evtModifiers = e.getModifiers();

      // The popup trigger flag differs by platform and is often not set on click events, so a
      // right button click is accepted as well.
      if (e.isPopupTrigger() || (evtModifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
          // The nearest row is used, so clicks beside or below the rows still resolve to a node.
          // Selection is not changed.
          TreePath selected = tree_.getClosestPathForLocation(e.getX(),e.getY());
          if (selected != null) {
              if (selected.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                  Object o = ((DefaultMutableTreeNode)selected.getLastPathComponent()).getUserObject();
                  if (o instanceof FulSfcTreeNode) {
                      FulSfcTreeNode node = (FulSfcTreeNode)o;
                      if (node.getContextMenu() != null)
			  ((FulSfcContextMenuContributionJava)node.getContextMenu()).displayContextMenuOnNewThread(e.getComponent(),e.getX(),e.getY());
                  }
              }
          }
      }
  }

  /**
   * Required by MouseListener; only clicks are handled.
   */
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}


  private JScrollPane jsp_ = null;
  private UilLabelledComponent ulc_ = null;
  private JPanel mainPanel_ = null;

  private JTree tree_ =null;
  
}
