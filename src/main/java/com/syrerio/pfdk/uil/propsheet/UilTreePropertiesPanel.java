package com.syrerio.pfdk.uil.propsheet;

import com.syrerio.intl.IntlPreferences;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeListener;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPageChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilPageChangeSupport;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Property notebook whose pages are chosen from a tree: the tree of page headings at the left, the
 * selected page at the right, and the field description area below the page. Pages are named; a
 * page added under another one becomes its child in the tree. Page changes are told to the page
 * change listeners with the old and the new UilPropertySheet.
 */
public class UilTreePropertiesPanel extends JPanel
    implements IUilPageChangeSource, TreeSelectionListener
{
    private DefaultMutableTreeNode root_ = new DefaultMutableTreeNode();
    private DefaultTreeModel treeModel_ = new DefaultTreeModel(root_);
    private JTree tree_ = new JTree(treeModel_);
    private JPanel pages_ = new JPanel(new CardLayout());
    private UilComponentLevelHelpView helpView_;
    private UilPageChangeSupport pageChangeSupport_ = new UilPageChangeSupport(this);
    /** Name of each sheet, and the sheet of each name. */
    private HashMap names_ = new HashMap();
    private HashMap sheets_ = new HashMap();
    private UilPropertySheet selected_ = null;

    public UilTreePropertiesPanel(IntlPreferences intlPreferences)
    {
        super(new BorderLayout());
        helpView_ = new UilComponentLevelHelpView(intlPreferences, null, null, null);
        tree_.setRootVisible(false);
        tree_.setShowsRootHandles(true);
        tree_.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree_.addTreeSelectionListener(this);

        JPanel right = new JPanel(new BorderLayout());
        right.add(pages_, BorderLayout.CENTER);
        right.add(helpView_, BorderLayout.SOUTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree_), right), BorderLayout.CENTER);
    }

    public JTree getTree()
    {
        return tree_;
    }

    public UilComponentLevelHelpView getComponentLevelHelpView()
    {
        return helpView_;
    }

    /**
     * Adds a page under the parent page (null: at the top level). A null name names the page by
     * its heading. The first page added is selected.
     */
    public void addPropertySheet(UilPropertySheet parent, UilPropertySheet sheet, String name)
    {
        if (name == null)
            name = sheet.getHeading();
        names_.put(sheet, name);
        sheets_.put(name, sheet);
        pages_.add(sheet, name);

        DefaultMutableTreeNode parentNode = (parent == null) ? root_ : findNode(parent);
        if (parentNode == null)
            parentNode = root_;
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(sheet);
        treeModel_.insertNodeInto(node, parentNode, parentNode.getChildCount());
        tree_.expandPath(new TreePath(parentNode.getPath()));

        if (selected_ == null)
            tree_.setSelectionPath(new TreePath(node.getPath()));
    }

    private DefaultMutableTreeNode findNode(UilPropertySheet sheet)
    {
        for (Enumeration e = root_.depthFirstEnumeration(); e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (node.getUserObject() == sheet)
                return node;
        }
        return null;
    }

    public UilPropertySheet getSelectedPropertySheet()
    {
        return selected_;
    }

    /** Selects the page of that name; an unknown name is ignored. */
    public void setPropertySheetSelection(String name)
    {
        UilPropertySheet sheet = (UilPropertySheet)sheets_.get(name);
        DefaultMutableTreeNode node = (sheet == null) ? null : findNode(sheet);
        if (node != null)
            tree_.setSelectionPath(new TreePath(node.getPath()));
    }

    /** Shows the page selected in the tree and tells the listeners. */
    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null)
            return;
        UilPropertySheet sheet = (UilPropertySheet)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
        if (sheet == selected_)
            return;
        UilPropertySheet old = selected_;
        selected_ = sheet;
        ((CardLayout)pages_.getLayout()).show(pages_, (String)names_.get(sheet));
        pageChangeSupport_.firePageChange(old, sheet);
    }

    public void addPageChangeListener(IUilPageChangeListener listener)
    {
        pageChangeSupport_.addPageChangeListener(listener);
    }

    public void removePageChangeListener(IUilPageChangeListener listener)
    {
        pageChangeSupport_.removePageChangeListener(listener);
    }
}
