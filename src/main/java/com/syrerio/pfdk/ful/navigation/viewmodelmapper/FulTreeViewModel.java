package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IGate;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsCloneableViewModel;
import com.syrerio.pf.ns.external.INsDynamicPresentationObject;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsChangeEvent;
import com.syrerio.pf.ns.external.NsDynamicAttributeChangeEvent;
import com.syrerio.pf.ns.external.NsPOChangeEvent;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.ns.external.NsViewObject;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <b>Note:</b> You can create and use instances of this class, but its methods and 
 * constructor are not part of the API.
 * <p>
 * A TreeModel-based view model that maintains the relationship between 
 * a VO and its PO in a model-view fashion.  The PO is the authoritative source of information.
 * The VO caches the most current state of the PO.  POs can be added or removed, and
 * relationships between POs (represented as NsAssociations) can be added or removed.  
 * For example, if object A contains object B, then a "Contains" association between A and B
 * makes B the "child" and A the "parent" of this relationship.  An NsAssociation has a
 * direction and an endpoint1, endpoint2, from which the FulTreeViewModel determines the
 * parent/child relationships among POs and calls insertNodeInto() / removeNodeFromParent()
 * on the internal tree model accordingly.
 */
public final class FulTreeViewModel
    extends FulListViewModel
    implements IFulTreeViewModel, TreeModel, IRecordType, IPfConstants, IPfRASConstants
{
	private final static String CLASS_NAME = "FulTreeViewModel";
    private final static String CLEANUP = "cleanUp";

	/**
	 * The internal TreeModel used to maintain a set of VOs and their relationships
	 */
    private DefaultTreeModel treeModel_ = null;
    
    /**
     * A list of cloned VMs that are created when deepCopy() is called.
     * At the end of the update(), these VMs will have a call made to update()
     * with the same reference to the eventList, until their cleanUp() takes them out.
     * The firing of the update() on these VMs will trigger the proper
     * update and *firing* of tree events.
     */
    private ArrayList clonedVMs_ = new ArrayList();

    /**
     * The VM whose deepCopy() made this one (null for an original). cleanUp() takes this VM out
     * of that VM's clonedVMs_, so a copy that is cleaned up no longer gets its updates.
     */
    private FulTreeViewModel originalVM_ = null;

    /**
     * A map that has a PO as the key and an EFulPOTreeNodeDescriptor as the value
     */
	private Map poDescriptorMap_ = null;

	/**
	 * A set that keeps track of the POAssocs for this VM.
	 */
	private Set poAssocSet_ = null;

	/**
	 * The same associations as poAssocSet_, kept in the order they were added. deepCopy replays
	 * them in this order, so a parent is already attached before associations that add children
	 * below it.
	 */
	private List poAssocList_ = null;

	/**
	 * A boolean used to determine if the root po should be added to the list representation
	 */
	private boolean includeRootInList_ = false;
	
	/**
	 * An instance that implements the IFulTreeVMExpander interface. If set, it is used
	 * to determine the resource set keys.
	 */
	private IFulTreeVMExpander expander_ = null;
	
	// A DateFormat that is used to "stamp" the time for the PluginDebug
	private DateFormat df_ = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss.SSS" );

	private final static String getRoot = "getRoot()";
	private final static String deepCopy = "deepCopy()";
	private final static String addTreeModelListener = "addTreeModelListener(TreeModelListener l)";
	private final static String getChild = "getChild(Object parent,int index)";
	private final static String getChildCount = "getChildCount(Object parent)";
	private final static String getIndexOfChild = "getIndexOfChild(Object parent,Object child)";
	private final static String isLeaf = "isLeaf(Object node)";
	private final static String removeTreeModelListener = "removeTreeModelListener(TreeModelListener l)";
	private final static String valueForPathChanged = "valueForPathChanged(TreePath path,Object newValue)";
	private final static String nodesWereInserted = "nodesWereInserted(TreeNode node,int[] childIndices)";
	private final static String nodesWereRemoved = "nodesWereRemoved(TreeNode node,int[] childIndices)";
	private final static String nodeStructureChanged = "nodeStructureChanged(TreeNode node)";
	private final static String nodeChanged = "nodeChanged(TreeNode node)";
	private final static String nodesChanged = "nodesChanged(TreeNode node,int[] childIndices)";
	private final static String update = "update(IFmkContext fmkContext, List eventList)";
	private final static String handleRemoveAssocEvent = "handleRemoveAssocEvent(NsAssociation poAssoc,List eventList,int index)";
	private final static String handleAddAssocEvent    = "handleAddAssocEvent(NsAssociation poAssoc,List eventList,int index)";
	private final static String handleAddPOEvent       = "handleAddPOEvent(INsPresentationObject po,List eventList,int index)";
	private final static String handleRemoveOEvent     = "handleRemovePOEvent(INsPresentationObject po,List eventList,int index)";
	private static final String processEventsOnSEDT    = "processEventsOnSEDT(final IFmkContext fmkContext,  " 
                                                         + "final int firstEvent, final int lastEvent, final List eventList )";
	private static final String getRSK1    			   = "getResourceSetKey(DefaultMutableTreeNode dmtn, boolean isSource)";
	private static final String getRSK2    			   = "getResourceSetKey(INsViewObject vo, boolean isSource)";


	// A couple of useful constants
	private final static int CHILD_INDEX = 1;
	/**
	 * Indices into the {parent, child} arrays that parseParentChild returns and that addAssoc and
	 * removeAssoc build.
	 */
	private final static int PARENT_INDEX = 0;
	// Constants used for message logging
	private static final String FUL_MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";

    /**
     * Constructor
     * @see FulListViewModel#FulListViewModel(INsViewModelKey, INsLock)
     */
	public FulTreeViewModel( INsViewModelKey viewModelKey, INsLock lock, INsPresentationObject po, boolean includeRootInList_ )
    {
    	super( viewModelKey, lock );
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_CTOR_ENTRY, CLASS_NAME, "FulTreeViewModel");

    	// This builds a new VO and a new root node. addPO then reuses that node and puts the root
    	// VO in the list only if includeRootInList_ is set.
    	NsViewObject vo = new NsViewObject( po );
    	DefaultMutableTreeNode root = new DefaultMutableTreeNode( vo );
		this.treeModel_ = new DefaultTreeModel( root );
		poDescriptorMap_ = new HashMap();
		poAssocSet_ = new HashSet();
		poAssocList_ = new ArrayList();
        this.includeRootInList_ = includeRootInList_;
        this.addPO( po, root );
        if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_CTOR_EXIT, CLASS_NAME, "FulTreeViewModel");
		}

	}
	

	
	/**
     * Constructor
     * @see FulListViewModel#FulListViewModel(INsViewModelKey, INsLock)
     * @param viewModelKey      the view model key
     * @param lock              the lock
     * @param rootNode          the root node; its user object is an INsViewObject
     * @param includeRootInList whether the root PO is included in the list representation
     * @param expander          the expander used to determine resource set keys, may be null
     */
	public FulTreeViewModel( INsViewModelKey viewModelKey, INsLock lock, DefaultMutableTreeNode rootNode, boolean includeRootInList,
            IFulTreeVMExpander expander )
	{
		super( viewModelKey, lock );
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_CTOR_ENTRY, CLASS_NAME, "FulTreeViewModel");

		// The user object of the given node must be an INsViewObject. Its PO becomes the root PO.
		INsPresentationObject po = ((INsViewObject)rootNode.getUserObject()).getPresentationObject();
		this.treeModel_ = new DefaultTreeModel( rootNode );
		poDescriptorMap_ = new HashMap();
		poAssocSet_ = new HashSet();
		poAssocList_ = new ArrayList();
		this.includeRootInList_ = includeRootInList;
		this.expander_ = expander;
		this.addPO( po, rootNode );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_CTOR_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_CTOR_EXIT, CLASS_NAME, "FulTreeViewModel");
		}
	}

    /**
     * Constructor
     * @see FulListViewModel#FulListViewModel(INsViewModelKey, INsLock)
     */
	public FulTreeViewModel( INsViewModelKey viewModelKey, INsLock lock, DefaultMutableTreeNode rootNode, boolean includeRoot  )
    {
		this(viewModelKey, lock, rootNode, includeRoot, null ); // constructor with a null expander
    }

    /**
     * Removes the registered tree model and list data listeners and clears the
     * references this FulTreeViewModel holds. A copy made by deepCopy() also stops
     * getting the updates of the VM it was copied from.
     */
	public void cleanUp()
    {
    	if (DEBUG) System.out.println( "FulTreeViewModel.cleanup() entered..." );
    	try
    	{
    		// getListeners returns an array, so removing listeners inside the loop does not
    		// disturb it.
    		EventListener[] treeModelListeners = treeModel_.getListeners( TreeModelListener.class );
    		for (int i = 0; i < treeModelListeners.length; i++)
    		{
    			removeTreeModelListener( (TreeModelListener)treeModelListeners[i] );
    		}
	   		EventListener[] listDataListeners = getListDataListeners();
	   		for (int i = 0; i < listDataListeners.length; i++)
	   		{
	   			removeListDataListener( (ListDataListener)listDataListeners[i] );
	   		}
			// A copy stops getting the updates of the VM it was copied from
			if (originalVM_ != null)
				originalVM_.clonedVMs_.remove( this );
			// Remove any references in the map
			poDescriptorMap_.clear();
			expander_ = null;
    	} 
		catch ( Exception e ) 
		{ 
			// The exception is only printed and not rethrown, so cleanUp always returns normally.
			System.out.println( "FulTreeViewModel.cleanUp: caught exception: " + e );
            if (DEBUG) e.printStackTrace();
		}

    }

	/*
	///////////////// INsViewModel /////////////////
	*/
	/**
	 * @see FulListViewModel#getResourceSetKey(INsViewObject, boolean)
	 */
	public NsResourceSetKey getResourceSetKey( DefaultMutableTreeNode dmtn, boolean isSource )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getRSK1,
						dmtn, new Boolean(isSource));
        
        NsResourceSetKey rv = null;

        // Without an expander, the superclass is asked with the VO of the node and the given
        // direction.
        if( expander_ == null )
            rv = super.getResourceSetKey( dmtn == null ? null : (INsViewObject)dmtn.getUserObject(), isSource );
        else
            rv = expander_.getRSKey(dmtn,isSource);
                 
    	if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
    			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getRSK1, rv );
    	return rv;
	}
	
	/**
	 * @see FulListViewModel#getResourceSetKey(INsViewObject, boolean)
	 */
	public NsResourceSetKey getResourceSetKey( INsViewObject vo, boolean isSource )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getRSK2,
						vo, new Boolean(isSource));
        
        NsResourceSetKey rv = null;

        // The expander, when set, replaces the superclass lookup completely.
        if( expander_ == null )
            rv = super.getResourceSetKey( vo, isSource );
        else
            rv = expander_.getRSKey(vo,isSource);
                 
    	if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
    			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getRSK2, rv );
    	return rv;
	}
    
    
	/*
	///////////////// TreeModel /////////////////
	*/
	/**
	 * @see TreeModel#addTreeModelListener(TreeModelListener)
	 */
	public void addTreeModelListener( TreeModelListener treeModelListener )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, addTreeModelListener,
						treeModelListener);
  	  	treeModel_.addTreeModelListener( treeModelListener );
        if (DEBUG) System.out.println( CLASS_NAME + System.identityHashCode( this )
        		+ ":addTreeModelListener " + treeModelListener );
    	if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
    			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, addTreeModelListener );
	}

	/**
	 * @see TreeModel#getChild(Object,int)
	 */
	public Object getChild( Object parent, int index )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getChild,
						new Object[]{ parent, new Integer( index ) } );
        Object rv = treeModel_.getChild( parent, index );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getChild, rv );
		}
		return rv;
	}

	/**
	 * @see TreeModel#getChildCount(Object)
	 */
	public int getChildCount( Object parent )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getChildCount,
						parent );
        int rv = treeModel_.getChildCount( parent );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getChildCount, rv );
		}
		return rv;
	}

	/**
	 * @see TreeModel#getIndexOfChild(Object,Object)
	 */
	public int getIndexOfChild( Object parent, Object child )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getIndexOfChild,
						new Object[]{ parent, child } );
		int rv = treeModel_.getIndexOfChild( parent, child );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getIndexOfChild, rv );
		}
		return rv;
	}

	/**
	 * @see TreeModel#getRoot()
	 */
	public Object getRoot()
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, getRoot );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
				FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, getRoot );
		return treeModel_.getRoot();
	}

	/**
	 * @see TreeModel#isLeaf(Object)
	 */
	public boolean isLeaf( Object child )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, isLeaf,
						child );
		boolean rv = treeModel_.isLeaf( child );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, isLeaf, rv );
		}
		return rv;
	}

	/**
	 * @see TreeModel#removeTreeModelListener(TreeModelListener)
	 */
	public void removeTreeModelListener( TreeModelListener treeModelListener )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, removeTreeModelListener,
						treeModelListener );
  	  	treeModel_.removeTreeModelListener( treeModelListener );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, removeTreeModelListener );
		}
	}

	/**
	 * @see TreeModel#valueForPathChanged(TreePath,Object)
	 */
	public void valueForPathChanged( TreePath path, Object newValue )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, valueForPathChanged,
						new Object[]{path, newValue} );
  	  	treeModel_.valueForPathChanged( path, newValue );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, valueForPathChanged );
		}
	}

	/**
	 * @see DefaultTreeModel#nodesWereInserted(TreeNode,int[])
	 */
	public void nodesWereInserted( TreeNode node, int[]  childIndices )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, nodesWereInserted,
						new Object[]{node, childIndices} );
  	  	treeModel_.nodesWereInserted( node, childIndices );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, nodesWereInserted );
		}
	}

	/**
	 * @see DefaultTreeModel#nodeStructureChanged(TreeNode)
	 */
	public void nodeStructureChanged( TreeNode node )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, nodeStructureChanged,
						node );
  	  	treeModel_.nodeStructureChanged( node );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, nodeStructureChanged );
		}
	}

	/**
	 * @see DefaultTreeModel#nodesWereRemoved(TreeNode,int[],Object[])
	 */
	public void nodesWereRemoved( TreeNode node, int[] childIndices, Object[] childArray )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, nodesWereRemoved,
						new Object[]{node, childIndices, childArray} );
  	  	treeModel_.nodesWereRemoved( node, childIndices, childArray );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, nodesWereRemoved );
		}
	}

	/**
	 * @see DefaultTreeModel#nodesChanged(TreeNode,int[])
	 */
	public void nodesChanged( TreeNode node, int[]  childIndices )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, nodesChanged,
						new Object[]{ node, childIndices } );
  	  	treeModel_.nodesChanged( node, childIndices );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, nodesChanged );
		}
	}

	/**
	 * @see DefaultTreeModel#nodeChanged(TreeNode)
	 */
	public void nodeChanged( TreeNode node )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, nodeChanged,
						new Object[]{ node } );
  	  	treeModel_.nodeChanged( node );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, nodeChanged );
		}
	}

	/**
	 * A handy method to extract the PO from the root DefaultMutableTreeNode without 
	 * calling 2 accessors.
	 */
	private INsPresentationObject getRootPO()
	{
		// The user object of the root is assumed to be an INsViewObject.
		return ((INsViewObject)( ( DefaultMutableTreeNode )treeModel_.getRoot() ).getUserObject()).getPresentationObject();
	}

	/**
	 * @return boolean Whether or not this FTVM includes the root PO in the internal 
	 * list representation
	 */
	public boolean getIncludeRootInList()
	{
		return this.includeRootInList_;
	}

	/** 
     * @see FulListViewModel#toString()
     */
	public String toString()
	{
        StringBuffer retValue = new StringBuffer( 200 );
        NsViewObject deb_VO = null;
        DefaultMutableTreeNode deb_child = null;
        Enumeration treeNodeEnumeration = null;

        retValue.append( "\nFulTreeViewModel: " )
                .append( "\n  viewObjects: ");
        
        // The list is built breadth first, with the root first. Every user object is cast to
        // NsViewObject.
        treeNodeEnumeration = ((DefaultMutableTreeNode)treeModel_.getRoot()).breadthFirstEnumeration();
        if( treeNodeEnumeration.hasMoreElements() )
        {
            deb_child = (DefaultMutableTreeNode)treeNodeEnumeration.nextElement();
            retValue.append( "\n Root:" );
            deb_VO = (NsViewObject)deb_child.getUserObject();
            retValue.append( deb_VO ).append( "\n" );
        }
        while( treeNodeEnumeration.hasMoreElements() )
        {
            deb_child = (DefaultMutableTreeNode)treeNodeEnumeration.nextElement();
            deb_VO = (NsViewObject)deb_child.getUserObject();
            retValue.append( deb_VO ).append( "\n" );
        }
        
        return retValue.toString();
	}

	/**
	 * @see FulListViewModel#deepCopy()
	 */
	public INsCloneableViewModel deepCopy()
	{
		return deepCopy( null );
	}

	/**
	 * @see FulListViewModel#deepCopy()
	 * This method will construct a new VM and copy all of the POAssocs of the original VM.
	 * If a node is given, it will be treated as the new root.
	 */
	public INsCloneableViewModel deepCopy( DefaultMutableTreeNode tn )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
				+ ": " + deepCopy );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_ENTRY, CLASS_NAME, deepCopy );
		// Lock
		boolean released = false;
		// released is true while the lock is held and still has to be released.
		INsLock lock = null;
		// LVM
		FulTreeViewModel lvmCopy = null;
		try
		{
			lock = getLock();
			if( lock != null )
			{
				// The lock is held while this VM's associations are read and replayed into the
				// copy.
				lock.acquire();
				released = true;
			}
			INsPresentationObject rootPO = null;
            // Without a node, the copy is rebuilt from the root PO. With a node, that node itself
            // becomes the root of the copy, not a copy of it, and the copy shares this VM's lock.
            if (tn == null) {
			// Create a new VM from the root PO
			lvmCopy = new FulTreeViewModel( getViewModelKey(), getLock(), getRootPO(), 
					getIncludeRootInList() );
            } else
			lvmCopy = new FulTreeViewModel( getViewModelKey(), getLock(), tn, 
					getIncludeRootInList() );
			// The copy is registered as a dependent, so update() passes every later event list on
			// to it as well.
			if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
					+ ": set root in cloned VM to " + System.identityHashCode( rootPO ) );
			// Save off this cloned VM in our list of dependents
			clonedVMs_.add( lvmCopy );
			lvmCopy.originalVM_ = this;
			if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
					+ ": added clone to notification list!" );
			
			// Apply the POAssocs to the clone
			List pol = this.getPOAssocList();
			Iterator i = pol.iterator();
			NsAssociation assoc = null;
			while( i.hasNext() )
			{
				if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
						+ ": applying POAssocs to cloned VM!" );
				assoc = ( NsAssociation )i.next();
				// Associations are replayed in the order they were added. In a copy rooted at a
				// node, an association whose child is that root is rejected with a message.
				lvmCopy.addAssoc(  assoc );
			}
			
			// Clean up the locks
			if( released )
			{
				// After the normal release the flag is cleared, so the finally block does not
				// release the lock a second time. The finally block only releases when an
				// exception left the lock held.
				lock.release();
				released = false;
				lock = null;
			}
		}
		finally
		{
			// Release the lock if the copy failed
			if( released )
			{
				lock.release();
			}
		}
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_EXIT))
				FulVMMRAS.TraceLogger.exit(PUBLIC_EXIT, CLASS_NAME, deepCopy, lvmCopy );
		return lvmCopy;
	}

	/**
	 * Searches the tree breadth first for the node whose user object equals the given VO.
	 * @return the matching node, or null if there is none
	 */
    public DefaultMutableTreeNode findNodeForViewObject(INsViewObject vo)
    {
        DefaultMutableTreeNode dmtn = null;

        if(vo==null) return dmtn;
       
        DefaultMutableTreeNode rootNode=(DefaultMutableTreeNode)this.getRoot();
        INsViewObject rootNodeUO=(INsViewObject) rootNode.getUserObject();
        // The breadth-first search below also visits the root first. The first match in
        // breadth-first order, which is the shallowest node, is returned even when the VO has
        // several nodes.
        if(rootNodeUO!=null && vo.equals(rootNodeUO))
        {
            dmtn=rootNode;
        }
        else
        {
            if( !rootNode.isLeaf() )
            {
                Enumeration bre=rootNode.breadthFirstEnumeration();
                while(bre.hasMoreElements())
                {
                    DefaultMutableTreeNode tn=(DefaultMutableTreeNode) bre.nextElement();
                    if(vo.equals((INsViewObject)tn.getUserObject()))
                    {
                        dmtn=tn;
                        break;
                    }
                }
            }
        }

        return dmtn;
    }


	/**
	 * Searches the subtree below the given node (or the whole tree if the node is null)
	 * breadth first for the node whose user object equals the given VO.
	 * @return the matching node, or null if there is none
	 */
    public DefaultMutableTreeNode findNodeForViewObject(INsViewObject search_vo, DefaultMutableTreeNode search_node)
    {
        DefaultMutableTreeNode dmtn = null;
        INsViewObject uoz = null;
        if(search_vo==null) return dmtn;
        // A null start node means the whole tree is searched. A null VO returns null without
        // searching.
        if(search_node==null)  search_node=(DefaultMutableTreeNode)this.getRoot();


        uoz = (INsViewObject) search_node.getUserObject();

        if (uoz!=null && search_vo.equals(uoz)) 
        {
            dmtn=search_node;
        } 
        else 
        {
			if( !search_node.isLeaf() )
			{
				Enumeration bre=search_node.breadthFirstEnumeration();
				while(bre.hasMoreElements())
				{
					DefaultMutableTreeNode tn=(DefaultMutableTreeNode) bre.nextElement();
					if(search_vo.equals((INsViewObject)tn.getUserObject()))
					{
						dmtn=tn;
						break;
					}
				}
			}
        }
        
        return dmtn;
    }


    /**
     * Processes the events for this VM and then passes the same events on to the cloned VMs.
     * 
     * @see INsViewModelKey#getEventRegistryKey()
     */
    public void update( IFmkContext fmkContext, List eventList )
    {
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_ENTRY))
					FulVMMRAS.TraceLogger.entry(PUBLIC_API_ENTRY, CLASS_NAME, update,
						new Object[]{eventList} );

		// This is used only for the PluginBoundaries timing output. For example, 1234 ms is
		// printed as 1.234.
		long startTime = System.currentTimeMillis();
        if( PLUGIN_DEBUG )
        {
            System.out.println( df_.format( new Date() ) + ": " + CLASS_NAME + ".update() (VM sys id: " 
            		+ System.identityHashCode( this ) + "). size: " + eventList.size() );
        }
        
    	if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
        		+ ": update() " );

    	// Process the "original" copies FIRST
		segmentAndProcessEvents( fmkContext, eventList );
		
    	// Process the cloned copies SECOND
    	FulTreeViewModel treeModel = null;
    	// The cloned VMs get the same list after this VM. A cloned VM passes it on to its own
    	// clones in turn.
    	for( Iterator it = clonedVMs_.iterator(); it.hasNext(); )
    	{
    		treeModel = ( FulTreeViewModel )it.next();
    		if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
    				+ ": calling clone update!!!" );
    		treeModel.update( fmkContext, eventList );
    	}
    	
    	
        if( PLUGIN_DEBUG )
        {
            double time = ( System.currentTimeMillis() - startTime ) / 1000.0;
            System.out.println( df_.format( new Date() ) + ": " + CLASS_NAME + ".update() finished. Time: " 
            		+ NumberFormat.getInstance().format( time ) ); 
        }
        
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PUBLIC_API_EXIT))
				FulVMMRAS.TraceLogger.exit(PUBLIC_API_EXIT, CLASS_NAME, update, eventList );
    }
    
	protected void processEventsOnSEDT(final IFmkContext fmkContext, 
                                        final int firstEvent, final int lastEvent, final List eventList )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_ENTRY))
		{
    		  FulVMMRAS.TraceLogger.entry(PROTECTED_API_ENTRY, CLASS_NAME, processEventsOnSEDT, 
    			new Object[]{ fmkContext, new Integer(firstEvent), new Integer(lastEvent) } );
		}

		// Events run inline when there is no usable Swing environment or when the caller is
		// already on the event dispatch thread. Otherwise the same range is queued with
		// invokeLater and this call returns before any event has been applied, so callers must not
		// expect the tree to reflect the events once this method returns.
		if( !validSwingEnvironment() || SwingUtilities.isEventDispatchThread() )
		{
			NsChangeEvent event = null;

			// Both bounds are inclusive. For example, firstEvent 3 and lastEvent 5 handle the
			// events at indices 3, 4 and 5, in list order.
			for( int cnt=firstEvent; cnt<=lastEvent; cnt++ )
			{
				event = (NsChangeEvent)eventList.get( cnt );

				Object eventObject = event.getObject();
				// Event types are matched by exact string. A type not listed here, or an event
				// whose object is null or of the wrong class, is passed over without any message.
				if( event.getEventType().equals( "EventAddAssociation" ) )
				{
				    if( eventObject != null && eventObject instanceof NsAssociation)
				    	handleAddAssocEvent( (NsAssociation) eventObject, eventList, cnt );
				}
				else if( event.getEventType().equals( "EventRemoveAssociation" ) )
				{
					if( eventObject != null && eventObject instanceof NsAssociation)
						handleRemoveAssocEvent( ( NsAssociation )eventObject, eventList, cnt );
				}
				else if( event.getEventType().equals( "EventAdd" ) )
				{
					if( eventObject != null && eventObject instanceof INsPresentationObject )
						handleAddPOEvent( (INsPresentationObject)eventObject, eventList, cnt );
				}
				else if( event.getEventType().equals( "EventRemove" ) )
				{
					if( eventObject != null && eventObject instanceof INsPresentationObject )
						handleRemovePOEvent( (INsPresentationObject)eventObject, eventList, cnt );
				}
				else if( event.getEventType().equals( "EventChange" ) )
				{
				    if( eventObject != null && eventObject instanceof INsDynamicPresentationObject )
				    {
				    	INsDynamicPresentationObject dpo = (INsDynamicPresentationObject)eventObject;
						if ( DEBUG )
						{
							System.out.println( CLASS_NAME + ": propertyChange() from PO " + dpo );
							Iterator iter = (( NsPOChangeEvent )event).getChangedAttributeList().iterator();
							while (iter.hasNext())
							{
								NsDynamicAttributeChangeEvent ae = (NsDynamicAttributeChangeEvent)iter.next();
								if ( DEBUG )
								{
									System.out.println( CLASS_NAME + ": change " + ae.getName()
										+ " of type " + ae.getType() + " from " + ae.getOldValue()
										+ " to " + ae.getNewValue() );
								}
							}
						}

				    	replacePO( dpo );
				    }
				}
			}
		}
		else
		{
	        // The queued Runnable calls this method again with the same range. On the dispatch
	        // thread it takes the inline branch, so an event is never queued twice.
	        invokeLater(
	                new Runnable()
	                {
	                        public void run()
	                        {
	                                processEventsOnSEDT(fmkContext, firstEvent, lastEvent, eventList);
	                        }
	                }
			);
		}
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PROTECTED_API_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PROTECTED_API_EXIT, CLASS_NAME, processEventsOnSEDT );
		}
		return;

	}
	

	/**
	 * Returns {parent, child} of the association. Direction 2 means endPt1 is the parent,
	 * direction 3 means endPt2 is the parent; for other directions both are null.
	 */
	private Object[] parseParentChild( NsAssociation assoc )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY))
					FulVMMRAS.TraceLogger.entry(PRIVATE_ENTRY, CLASS_NAME, "parseParentChild",
						assoc );
		Object parent = null;
		Object child = null;
		// Only directions 2 and 3 give a parent and a child. For any other direction both entries
		// are null. For example, direction 3 with endPt1 B and endPt2 A gives parent A and child
		// B.
		int direction = assoc.getDirection();
		if( direction == 2 )
		{
			parent = assoc.getEndPt1();
			child = assoc.getEndPt2();
		}
		else if( direction == 3 )
		{
			parent = assoc.getEndPt2();
			child = assoc.getEndPt1();
		}
			
		Object[] 
		 parentChild = new Object[]{ parent, child };
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PRIVATE_EXIT, CLASS_NAME, "parseParentChild", parentChild );
		}
		return parentChild;

	}
	
	private DefaultMutableTreeNode[] parseParentChildNodes( EFulPOTreeNodeDescriptor del, INsPresentationObject po )
	{
		DefaultMutableTreeNode child, parent;
		child = parent = null;
		DefaultMutableTreeNode[] parentChildNodes = null;
		
	    Iterator i = del.getTreeNodeSet().iterator();
	    
	    while (i.hasNext() && parentChildNodes == null)
	    {
	        child = (DefaultMutableTreeNode)i.next();
	        parent = (DefaultMutableTreeNode)child.getParent();
	        
	        if ((parent != null))
	        {
	            if (po.equals( ((INsViewObject)parent.getUserObject()).getPresentationObject() ))
	            {
	                parentChildNodes = new DefaultMutableTreeNode[2];
	                parentChildNodes[PARENT_INDEX] = parent;
	                parentChildNodes[CHILD_INDEX] = child;
	            }
	        }
	    }
		return parentChildNodes;

	}
	
	private void handleAddPOEvent(INsPresentationObject po, List eventList, int cnt )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY))
					FulVMMRAS.TraceLogger.entry(PRIVATE_ENTRY, CLASS_NAME, "handleAddPOEvent",
						new Object[]{po, eventList, new Integer(cnt)} );

    	if (DEBUG) System.out.println( "Received a EVENT_ADD for PO: " + po );
		
        INsPresentationObject rootPO = getRootPO();

    	// If this is the root po, only add it to the list if it is not included yet
    	if( po.equals( rootPO ) )
    	{
    		if( !includeRootInList_ )
    		{
   				// Add the root VO to the list representation
    			this.add(( INsViewObject ) this.getPODescriptor( po ).getFirstTreeNode().getUserObject() );
    			// From here on the root VO counts as part of the list, so a repeated EventAdd for
    			// the root does not add it again.
    			includeRootInList_ = true;
    		}
    	}
    	else 
    	{
        	// An EventAdd for a PO that already has a descriptor changes nothing.
        	EFulPOTreeNodeDescriptor del = (EFulPOTreeNodeDescriptor) 
        		poDescriptorMap_.get(po);
        	if (null == del)
        	{
        		// A null node makes addPO create a new NsViewObject and a detached tree node. The
        		// node only enters the tree when a "Contains" association is added.
        		addPO( po, null );
        		
        		// Look forward and see if there is a "Contains" assoc coming with this PO as a child;
        		// if not, attach the PO to the root
        		if( !findContainsAssocWithChild( po, eventList, cnt ) )
        		{
        			// Direction 2 makes endPt1 the parent, so this makes the root the parent of
        			// the new PO. It only happens when no later event in the list attaches the PO
        			// somewhere else, which avoids attaching it to the root and then moving it.
        			addAssoc( new NsAssociation( rootPO, po, "Contains", 2 ) );
        		}
        	}
    	}
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PRIVATE_EXIT, CLASS_NAME, "handleAddPOEvent" );
		}
		return;
	}


	private void handleAddAssocEvent(NsAssociation assoc, List eventList, int cnt )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY))
					FulVMMRAS.TraceLogger.entry(PRIVATE_ENTRY, CLASS_NAME, "handleAddAssocEvent",
						new Object[]{assoc, eventList, new Integer(cnt)} );

		if (DEBUG) System.out.println( "Received a EVENT_ASSN_ADD for POAssoc: " + assoc );
		addAssoc( assoc );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PRIVATE_EXIT, CLASS_NAME, "handleAddAssocEvent" );
		}
		return;
	}
	
	private void handleRemoveAssocEvent(NsAssociation assoc, List eventList, int cnt )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY))
					FulVMMRAS.TraceLogger.entry(PRIVATE_ENTRY, CLASS_NAME, "handleRemoveAssocEvent",
						new Object[]{assoc, eventList, new Integer(cnt)} );

		if (DEBUG) System.out.println( "Received a EVENT_ASSN_REMOVE for POAssoc: " + assoc );
		// The follow-up work runs only when a known "Contains" association was really removed. An
		// unknown association or one with another name just leads to a logged message.
		if( removeAssoc( assoc ) )
		{
			// After the removal, a child without any parent left is attached to the root,
			// unless it is about to be removed anyway
			Object[] parentChild = parseParentChild( assoc );
			INsPresentationObject child = (INsPresentationObject)parentChild[CHILD_INDEX];
			INsPresentationObject parent = (INsPresentationObject)parentChild[PARENT_INDEX];
			// The child set of a descriptor holds the associations in which its PO is the child,
			// that is, its links to parents. An empty set means the PO now has no parent.
			EFulPOTreeNodeDescriptor del = getPODescriptor( child );
			// A PO that a later event in the same list removes is not attached to the root. This
			// saves an insert that would be undone at once.
			if( del.getChildPOAssocSet().size() == 0 
				&& !findRemoveEventForPO( child, eventList, cnt ) )
			{
				// When the removed parent was the root itself, the orphan is left detached instead
				// of being attached to the root again.
				if( parent != null && !parent.equals( getRootPO() ) )
					addAssoc( new NsAssociation( getRootPO(), child, "Contains", 2 ) );
			}
		}
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PRIVATE_EXIT, CLASS_NAME, "handleRemoveAssocEvent" );
		}
		return;

	}
	
	private void handleRemovePOEvent(INsPresentationObject po, List eventList, int cnt )
	{
		boolean logging = ((IGate)FulVMMRAS.TraceLogger).isLogging();
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_ENTRY))
					FulVMMRAS.TraceLogger.entry(PRIVATE_ENTRY, CLASS_NAME, "handleRemovePOEvent",
						new Object[]{po, eventList, new Integer(cnt)} );

		if (DEBUG) System.out.println( "Received a EVENT_REMOVE for PO: " + po );

		INsPresentationObject rootPO = getRootPO();
		// If this is the root po and the includeRootInList=true then remove it from the list
    	if( po.equals( rootPO ) )
    	{
    		// The root VO is taken out of the list first. After that removePO runs for the root as
    		// well, which clears its associations but keeps its descriptor.
    		if( includeRootInList_ )
    		{
                INsViewObject vom=(INsViewObject) this.getPODescriptor( po ).getFirstTreeNode().getUserObject();
                if (DEBUG) System.out.println("About to remove VO "+vom);
                this.remove(vom );
                includeRootInList_ = false;
    		}
    	}

		this.removePO( po );
		if (logging && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger, PRIVATE_EXIT))
		{
			FulVMMRAS.TraceLogger.exit(PRIVATE_EXIT, CLASS_NAME, "handleRemovePOEvent" );
		}
		return;

	}
	
	private boolean findContainsAssocWithChild(INsPresentationObject child, List eventList, int cnt )
	{
		// Look forward and see if there is a "Contains" assoc coming with this PO as a child.
		// The cnt itself must not be changed, as the caller keeps iterating over the event list.
		boolean rv = false;
		NsChangeEvent event = null;
		NsAssociation assoc= null;
		
		// The search starts after cnt and runs to the end of the whole event list, not just to the
		// end of the range being processed. Every later "EventAddAssociation" event is cast to
		// NsAssociation without a type check.
		for( int i=cnt+1; i<eventList.size() && !rv; i++ )
		{
			event = (NsChangeEvent)eventList.get( i );
			
			if( event.getEventType().equals( "EventAddAssociation" ) )
			{
				assoc = (NsAssociation) event.getObject();
				if( assoc.getName().equals( "Contains" ) )
				{
					Object parentChild[] = parseParentChild( assoc );
					if( child.equals( (INsPresentationObject)parentChild[CHILD_INDEX] ) )
						rv = true;
				}
			}
			
		}
		if (DEBUG) System.out.println( "Look ahead for CONTAINS assoc for child PO: " + child + " " + rv );
		return rv;
	}

	private boolean findRemoveEventForPO( INsPresentationObject po, List eventList, int cnt )
	{
		boolean rv = false;
		NsChangeEvent changeEvent = null;
		
		// Like the search for a coming "Contains" association, this scans everything after cnt up
		// to the end of the list and stops at the first "EventRemove" for an equal PO.
		for( int i=cnt+1; i<eventList.size() && !rv; i++ )
		{
			changeEvent = (NsChangeEvent)eventList.get( i );
			
			if( changeEvent.getEventType().equals( "EventRemove" ) )
			{
				if( po.equals( (INsPresentationObject)changeEvent.getObject() ) )
					rv = true;
			}
			
		}
		if (DEBUG) System.out.println( "Look ahead for REMOVE EVENT for PO: " + po + " " + rv );
		return rv;
	}



	private Map getPODescriptorMap()
	{
		return poDescriptorMap_;
	}

	private Set getPOAssocSet()
	{
		return poAssocSet_;
	}
	
	private List getPOAssocList()
	{
		return poAssocList_;
	}

	private EFulPOTreeNodeDescriptor getPODescriptor( INsPresentationObject po )
	{
		return ( EFulPOTreeNodeDescriptor ) poDescriptorMap_.get( po );
	}

	// A private version of addAssoc(). If replaced is true, the existing parent associations
	// of the child are removed before the new association is added.
	private void addAssoc(NsAssociation assoc, boolean replaced )
	{
    	if (DEBUG)
    	{
            System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": addAssoc()");     		
    		System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---assocName: " + assoc.getName());
    		System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---assocDir: " + assoc.getDirection());
    		System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---endPt1:   " + assoc.getEndPt1());
    		System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---endPt2:   " + assoc.getEndPt2());
    	}
    	
        // The set check catches an association that is already present; that only produces message
        // FWP1825. Associations that are neither "Contains" nor "Root" pass this check but are
        // never stored, so they are ignored without a message.
        if (!poAssocSet_.contains(assoc)) {


			// The parent/child relationship is determined from the "Contains" assoc
			if (assoc.getName().equals("Contains")) 
        	{
				Object parentChild[] = parseParentChild( assoc );
				INsPresentationObject child = (INsPresentationObject)parentChild[CHILD_INDEX];
				INsPresentationObject parent = (INsPresentationObject)parentChild[PARENT_INDEX];

				DefaultMutableTreeNode parentNode, childNode, newNode;
				parentNode = childNode = newNode = null;
				EFulPOTreeNodeDescriptor pDel, cDel;
				pDel = cDel = null;
				
				// A childless PO had no parent before this call. Its existing detached node is
				// placed under the first parent node. A PO that already has a parent keeps its
				// nodes, and every parent node gets a fresh copy of its subtree instead.
				boolean childless = true;

                // The root PO cannot become a child
                if( !child.equals( this.getRootPO() ) )
                {
                    // Registers the child PO if it is new. For a new child, the returned
                    // descriptor holds one detached node and has no parent links yet.
                    EFulPOTreeNodeDescriptor childDel = addPO( child, null );

                    // Remove the old parent-child associations of the child if requested
    				if( childDel.getChildPOAssocSet().size() > 0 && replaced )
    				{
    					// This runs only when replaced is true, and the public addAssoc always
    					// passes false. Iterating over a copy is required because removeAssoc
    					// shrinks the same set during the loop. Each old link is removed through
    					// an equal direction-2 association, so this depends on NsAssociation
    					// equality matching the stored instance.
    					HashSet set = (HashSet)((HashSet)childDel.getChildPOAssocSet()).clone();
                        for (Iterator i = set.iterator(); i.hasNext();) {
                            NsAssociation oldAssoc = (NsAssociation)i.next();
                            INsPresentationObject parentDel = ( INsPresentationObject ) parseParentChild( oldAssoc )[PARENT_INDEX];
                            removeAssoc( new NsAssociation( parentDel, child, "Contains", 2 ));
                        }
    				}

                    // A child that already has a parent needs a new node for each parent
    				if( childDel.getChildPOAssocSet().size() > 0 )
    					childless = false;
    				
                	// The array is ordered {parent, child} so that the loop index lines up with
                	// PARENT_INDEX 0 and CHILD_INDEX 1.
                	INsPresentationObject[] poArray = {parent, child};
                	if (DEBUG)
                    {
                        System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---Child PO: " +child);
                        System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---ParentPO: " +parent);
                    }

                	// Add both POs
                	for( int i=0; i<poArray.length; i++ )
                	{
                		// For an endpoint that is already registered, addPO returns its existing
                		// descriptor unchanged. The parent PO is created here if it was not known
                		// before.
                		EFulPOTreeNodeDescriptor po = addPO( poArray[i], null );
                		// Link up the child and parent
                		if (i == CHILD_INDEX)
                		{
                			po.addChildPOAssoc( assoc );
                			childNode = po.getFirstTreeNode();
                			cDel = po;
                		}
                		else if (i == PARENT_INDEX)
                		{
                			po.addParentPOAssoc( assoc );
                			pDel = po; 
                		}
                	}
                	
                	// Insert a node of the child under every node of the parent
                	boolean first = true;
					// A parent PO that sits under several parents has one node per place in the
					// tree. The child is inserted under each of those nodes. For example, a parent
					// shown twice gives the child two nodes.
					for (Iterator i = pDel.getTreeNodeSet().iterator(); i.hasNext() ;)
					{
						parentNode = (DefaultMutableTreeNode)i.next();
						
						// A childless PO reuses its existing node under the first parent node
						if( childless && first )
							newNode = childNode;
						else
							newNode = createTreeNode( cDel, childNode, null );
						if (DEBUG)
                        {
                            System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---about to trigger insertion of "+newNode+" under "+parentNode);
                            System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---about to trigger insertion of "+System.identityHashCode(newNode)+" under "+System.identityHashCode(parentNode));
                        }
                		// The node is appended as the last child. insertNodeInto fires a single
                		// insert event for the whole subtree, because createTreeNode links its
                		// copies with plain add(), which fires nothing.
                		treeModel_.insertNodeInto( newNode, parentNode, parentNode.getChildCount() );
						first = false;
					}

                	// Add to internal data structures
					poAssocSet_.add( assoc );
					// The notification order matters
					poAssocList_.add( assoc );
                }//!child.equals(this.getRootPO())

            	else
            	{
    				// The root PO can never become a child. The association is rejected with
    				// message FWP1832 and is not stored.
    				FulVMMRAS.MessageLogger.msg(MSG_INFO, CLASS_NAME, "addAssoc", "FWP1832",
			 				FUL_MESSAGE_BUNDLE,
			 				new Object[]{ child, this.getViewModelKey(), assoc } );


            	}
                
                
            }//assoc.getName.equals("Contains")

			// A "Root" association is rejected with a message
			else if (assoc.getName().equals("Root"))
			{
				// "Root" associations are not stored. They only produce message FWP1830.
				FulVMMRAS.MessageLogger.msg(MSG_INFO, CLASS_NAME, "addAssoc", "FWP1830",
		 				FUL_MESSAGE_BUNDLE,
		 				new Object[]{ this.getViewModelKey() } );
			} 
        
		} // !poAssocSet_.contains(assoc)
        else
        {
			FulVMMRAS.MessageLogger.msg(MSG_INFO, CLASS_NAME, "addAssoc", "FWP1825",
							FUL_MESSAGE_BUNDLE,
							new Object[]{ this.getViewModelKey(), assoc } );
        }
	}

    /**
	 * Add a POAssoc to this TreeModel. A POAssoc constitutes a relationship between
	 * the endpoints of an NsAssociation, not the endpoints VOs. Only "Contains"
	 * associations are represented as parent/child relationships in the tree.
	 * <p>The view is updated once for each POAssoc added, not cumulatively for all of 
	 * the POAssocs added to a po.
     */
    public void addAssoc(NsAssociation assoc)
    {
		// Duplicates are reported and not added again. The existing parent links of the child are
		// kept.
		addAssoc(assoc, false );
	}
	
	/**
	 * Adds the PO to this model if it is not present yet.
	 * @param po The PO to use to create the VO
	 * @param parentNode An existing node to use for the PO. If this is null, an NsViewObject
	 * is instantiated from the PO and a new DefaultMutableTreeNode is created for it
	 * @return the descriptor of the PO
	 */
	private EFulPOTreeNodeDescriptor addPO( INsPresentationObject po, DefaultMutableTreeNode parentNode )
	{
    	if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
        		+ ": addPO()" );

		// An existing descriptor is returned as it is, and the node argument is then ignored.
		EFulPOTreeNodeDescriptor del = 
			( EFulPOTreeNodeDescriptor )poDescriptorMap_.get( po );
		if( del == null )
		{
			del = new EFulPOTreeNodeDescriptor(); 
			// The descriptor is put in the map before the VO and node are created, so the PO
			// counts as registered from this point on.
			poDescriptorMap_.put( po, del );

        	INsViewObject vo = null;
        	DefaultMutableTreeNode node = null;
        	// A given node is reused together with the VO it already carries. This is how the
        	// constructors attach the root node they were handed.
        	if( parentNode == null )
        	{
    			vo = new NsViewObject( po );
    			node = new DefaultMutableTreeNode( vo );
        	}
        	else
        	{
        		node = parentNode;
        		vo = ((INsViewObject)parentNode.getUserObject());
        	}
            // The root VO goes into the list only when includeRootInList_ is set. Every other PO
            // is added to the list when it is first registered.
            if (!this.includeRootInList_ && po.equals(this.getRootPO()))
            {
                if (DEBUG) System.out.println("Not adding rootPO to listViewModel representation");
            }
            else
            {
				this.add( vo );
            }
        	
        	del.addTreeNode( node );
            del.setVO(vo);
			if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
					+ "--- addPO node:["+System.identityHashCode(node)+"] " + po );
		}
        
		return del;
	}

	/**
	 * Recursively copies the structure below the given node, creating a new
	 * DefaultMutableTreeNode for each node. VOs are reused and not cloned as part
	 * of this process. The new node is also optionally added under the parent.
	 * @param del The descriptor of the PO of the node that you are cloning
	 * @param orig The root node of the structure you are cloning
	 * @param parent Optionally, the node that should become the parent of this new structure
	 * @return the new node
	 */
	private DefaultMutableTreeNode createTreeNode( EFulPOTreeNodeDescriptor del, 
		DefaultMutableTreeNode orig, 
		DefaultMutableTreeNode parent )
	{
    	if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
    			+ ": createTreeNode() " );

		DefaultMutableTreeNode node, tempNode, newNode;
		node = orig;
		
		int cnt = node.getChildCount();
		INsPresentationObject po = null;
		// Every copy shares the single VO of the descriptor, so changing that VO affects all nodes
		// of the PO.
		INsViewObject vo = del.getVO();
		newNode = new DefaultMutableTreeNode( vo );
		// Copies are recorded in the descriptor so that later inserts and removals for this PO
		// also reach them.
		del.addTreeNode( newNode );
		
		if (DEBUG) 
            System.out.println("FulTreeViewModel\n" + node + "\n" + parent);
		// Add the new node under the parent
		if( parent != null )
			parent.add( newNode );
		int index = 0;
		while( index < cnt )
		{
			tempNode = ( DefaultMutableTreeNode )node.getChildAt( index );
	    	po = ((INsViewObject)tempNode.getUserObject()).getPresentationObject();
			// Each child node is copied with the descriptor of its own PO. This depends on every
			// PO below orig still being in the descriptor map.
			createTreeNode( ( EFulPOTreeNodeDescriptor )getPODescriptorMap().get( po ), tempNode, newNode );
			
			index++;
		}
		
		return newNode;
	}

	/**
	 * Removes the PO together with its associations. Children left without a parent
	 * are attached to the root PO.
	 */
	private void removePO( INsPresentationObject po )
	{
    	if (DEBUG)
            System.out.println( CLASS_NAME + " " + System.identityHashCode( this )+ ": removePO() :"+po);
		EFulPOTreeNodeDescriptor del = ( EFulPOTreeNodeDescriptor )getPODescriptorMap().get( po );
		// If this is null (not present) in descriptorMap, then just bypass
		if( del != null )
		{
            //remove this po from its parent branch
            {
                // The links to parents are removed first, which takes every node of this PO out
                // from under its parent nodes. The loop runs over a copy because removeAssoc
                // changes the set while it runs.
                Set pas = (HashSet) del.getChildPOAssocSet();
                if (pas.size() > 0) {
                    if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": po is attached to parent");
                    for (Iterator i = ((HashSet)(( HashSet ) pas ).clone()).iterator(); i.hasNext();) {
                        NsAssociation assoc = ( NsAssociation ) i.next();
                        INsPresentationObject pop = ( INsPresentationObject ) parseParentChild( assoc )[PARENT_INDEX];
                        if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": po is attached to parent "+pop);
                        // The association is rebuilt as a direction-2 association from parent to
                        // child. Finding the stored one depends on NsAssociation equality.
                        removeAssoc( new NsAssociation( pop, po, "Contains", 2 ));
                    }
                }
            }
            
            //remove all children from this po
            {
                // Next the links to children are removed. A child left with no parent is attached
                // to the root. For example, when A contains B and B contains C, removing B
                // detaches it from A, and C becomes a child of the root unless it has another
                // parent.
                HashSet pas = (HashSet) del.getParentPOAssocSet();
                if (del.getParentPOAssocSet().size() > 0) {
                    if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": po has attached children");
                    for (Iterator i = ((HashSet) pas.clone()).iterator(); i.hasNext();) {
                        NsAssociation assoc = ( NsAssociation ) i.next();
                        INsPresentationObject cop = ( INsPresentationObject ) parseParentChild( assoc )[CHILD_INDEX];
                        if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": recursively removing child PO: "+cop);
                        removeAssoc( new NsAssociation( po, cop , "Contains", 2 ));
                        EFulPOTreeNodeDescriptor del2 = getPODescriptor( cop );
                        if (del2.getChildPOAssocSet().size()==0) {   
                            this.addAssoc( new NsAssociation( getRootPO(), cop, "Contains", 2 ));
                        }
                    }
                }
            }
            
            // The descriptor of the root PO is kept
            if (!po.equals(this.getRootPO())) {
                // The descriptor of the root PO stays in the map, so lookups of the root, such as
                // the root VO in handleRemovePOEvent, keep working.
                poDescriptorMap_.remove( po );
            }
				
            // Remove the VO from the list representation
            INsViewObject vo = del.getVO();
            if (DEBUG) System.out.println("About to remove VO "+vo);
            // The VO is also taken out of the list representation.
            this.remove( vo );

            if (DEBUG) 
                System.out.println( CLASS_NAME + " " + System.identityHashCode( this ) + "--- " 
                                    + "removePO" + " " + vo );
		}
	}
		
	/**
	 * Removes a POAssoc from this TreeModel.
	 * @return true if a "Contains" association was removed
	 */
	private boolean removeAssoc( NsAssociation assoc )
	{		
    	if (DEBUG)
    	{
            System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ ": removeAssoc()");
    		if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---assocName: " + assoc.getName());
    		if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---assocDir: " + assoc.getDirection());
    		if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---endPt1:   " + assoc.getEndPt1());
    		if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---endPt2:   " + assoc.getEndPt2());
    	}
    	
    	boolean matchFound=false;
    	
		// Only associations already in the set are removed. A "Root" association whose second
		// endpoint is the root PO gets message FWP1833. Anything else that is not found gets
		// FWP1826. Both cases return false.
		if( poAssocSet_.contains( assoc ) )
    	{
			// The parent/child relationship is determined from the "Contains" assoc
			if( assoc.getName().equals( "Contains" ) )
    		{
        		Object parentChild[] = parseParentChild( assoc );
        		INsPresentationObject child = (INsPresentationObject)parentChild[CHILD_INDEX];
        		INsPresentationObject parent = (INsPresentationObject)parentChild[PARENT_INDEX];

        		DefaultMutableTreeNode parentNode, childNode;
        		parentNode = childNode = null;
        		EFulPOTreeNodeDescriptor del = null;
        		
            	INsPresentationObject[] poArray = {parent, child};
            	if (DEBUG)
                {
                    if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---Child PO: " +child);
                    if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---ParentPO: " +parent);
                }
            	for( int i=0; i<poArray.length; i++ )
            	{
            		// addPO is used here only to fetch the descriptors. Both endpoints are already
            		// registered, because the association was stored.
            		EFulPOTreeNodeDescriptor po = addPO( poArray[i], null );
            		// Unlink the child and parent
            		if (i == CHILD_INDEX)
            		{
            			po.removeChildPOAssoc( assoc );
            			del = po;
            		}
            		else if (i == PARENT_INDEX)
            		{
            			po.removeParentPOAssoc( assoc );
            		}
            	}
            	
            	// Remove every node of the child that lies under a node of the parent
				for (Iterator iter = del.getTreeNodeSet().iterator(); iter.hasNext() ;)
				{
					childNode = (DefaultMutableTreeNode)iter.next();
					parentNode = (DefaultMutableTreeNode)childNode.getParent();
					// Only the nodes of the child whose current parent node belongs to the parent
					// PO are taken out. Nodes under other parents stay, and so do detached nodes.
					// The removed nodes stay in the node set of the descriptor.
					if( parentNode != null && 
	                		parent.equals( 
	                				( (INsViewObject )parentNode.getUserObject() ).getPresentationObject() ) )
					{
	                	if (DEBUG)
                        {
                            if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---about to trigger removal of "+childNode+" under "+parentNode);
                            if (DEBUG) System.out.println(CLASS_NAME+" "+System.identityHashCode( this )+ "---about to trigger removal of "+System.identityHashCode(childNode)+" under "+System.identityHashCode(parentNode));
                        }
                		treeModel_.removeNodeFromParent( childNode );
					}
				}

				// The set and the list are always updated together, so that deepCopy replays
				// exactly the associations that are in effect.
				poAssocSet_.remove( assoc );
				poAssocList_.remove( assoc );
				return true;
    		} //End assoc.getName.equals
    	}//if( poAssocSet_.contains( assoc ) )
    	else {

			// An unknown "Root" POAssoc pointing at the root PO only gets a message
			if( assoc.getName().equals( "Root" ) )
			{
				INsPresentationObject endPt2 = (INsPresentationObject)assoc.getEndPt2();
				if( this.getRootPO().equals( endPt2 ) )
				{
					FulVMMRAS.MessageLogger.msg(MSG_INFO, CLASS_NAME, "removeAssoc", "FWP1833",
			 				FUL_MESSAGE_BUNDLE,
			 				new Object[]{ endPt2, this.getViewModelKey() } );
                    matchFound=true;
				}
			}
			if (!matchFound)
			{
				FulVMMRAS.MessageLogger.msg(MSG_INFO, CLASS_NAME, "removeAssoc", "FWP1826",
						FUL_MESSAGE_BUNDLE,
						new Object[]{ this.getViewModelKey(), assoc } );
			}
			if (DEBUG)
			{
				System.out.println("FulTreeViewModel: ERROR LOGGING - association requested for deletion not in tree.....");
				System.out.println("\nHere's the association I couldn't find:"+assoc);
				System.out.println("\nHere's the association set I looked through:");
				Iterator it2=this.poAssocSet_.iterator();
				while(it2.hasNext())
				{
					System.out.println(it2.next());
				}
			}
        }//else
		
    	return false;
	}
	
	/**
	 * Replaces the PO in the VO of the PO's descriptor and notifies the tree and list listeners.
	 */
	private EFulPOTreeNodeDescriptor replacePO( INsPresentationObject templatePO )
	{
    	if (DEBUG) System.out.println( CLASS_NAME + " " + System.identityHashCode( this )
				+ ": replacePO()" );
    	// The descriptor is looked up with the new PO, so the new PO must be equal to the old key,
    	// as defined by the PO's equals and hashCode.
    	EFulPOTreeNodeDescriptor del = null;
    	
    	// Get the DescriptorObject and User Object (NsViewObject)
		del = ( EFulPOTreeNodeDescriptor )poDescriptorMap_.get( templatePO );      
		
        if( del != null )
        {
            if (DEBUG) System.out.println("Found a valid descriptor");
        	DefaultMutableTreeNode node = del.getFirstTreeNode();

        	NsViewObject vo = ( NsViewObject )node.getUserObject();
    		vo.setPresentationObject( templatePO );
            if (DEBUG) System.out.println("Firing nodeChanged");
            // Every node of the PO shares this VO, so each of them gets a nodeChanged event.
            for (Iterator it = del.getTreeNodeSet().iterator(); it.hasNext();)
            {
                treeModel_.nodeChanged( (DefaultMutableTreeNode)it.next() );
            }

            
            // Update the backing list of VOs; as in addPO, the root VO is in it only when
            // includeRootInList_ is set
            if (DEBUG) System.out.println("Calling set() on LVM");
            if (this.includeRootInList_ || !templatePO.equals(this.getRootPO()))
  				set( ( INsViewObject )vo );
            
        } 
        else if (DEBUG) System.out.println("No valid descriptor found for "+templatePO);
	       
        return del;
    }

    
    ////////////////////////////////////////////////////////////////////////////////////////////
    ///////////                       Class Inner Definition                           /////////
    ////////////////////////////////////////////////////////////////////////////////////////////
	// Internal inner class that describes the metadata for the nodes 
	// that go into the TreeModel for one PO.
	public final class EFulPOTreeNodeDescriptor implements Serializable 
	{
		private static final String CLASS_NAME = "EFulPOTreeNodeDescriptor";

		/**
		 * Each PO has one VO. It has one node for each place it appears in the tree, plus the
		 * associations linking it to its parents (child set) and to its children (parent set).
		 */
		private EFulPOTreeNodeDescriptor()
		{
			treeNodes_ = new HashSet();
		}
	
		/**
		 * Holds the associations in which this PO is the parent. The set is created on first use.
		 */
		public Set getParentPOAssocSet()
		{
			if( parentPOAssocSet_ == null )
				parentPOAssocSet_ = new HashSet();
			return parentPOAssocSet_;
		}
		
		public boolean addParentPOAssoc( NsAssociation poAssoc )
		{
			return getParentPOAssocSet().add( poAssoc );
		}

		public boolean removeParentPOAssoc( NsAssociation poAssoc )
		{
			return getParentPOAssocSet().remove( poAssoc );
		}

		/**
		 * Holds the associations in which this PO is the child. The set is created on first use.
		 */
		public Set getChildPOAssocSet()
		{
			if( childPOAssocSet_ == null )
				childPOAssocSet_ = new HashSet();
			return childPOAssocSet_;
		}
		
		public boolean addChildPOAssoc( NsAssociation poAssoc )
		{
			return getChildPOAssocSet().add( poAssoc );
		}

		public boolean removeChildPOAssoc( NsAssociation poAssoc )
		{
			return getChildPOAssocSet().remove( poAssoc );
		}

		/**
		 * The node set is a HashSet, so which node comes first is not defined. An empty set throws
		 * NoSuchElementException.
		 */
		public DefaultMutableTreeNode getFirstTreeNode()
		{
			return ( DefaultMutableTreeNode )treeNodes_.iterator().next();
		}

		public boolean addTreeNode( DefaultMutableTreeNode treeNode )
		{
			return treeNodes_.add( treeNode );
		}
		
		/**
		 * The live set is returned, so changes made by callers are seen here.
		 */
		public Set getTreeNodeSet()
		{
			return treeNodes_;
		}
	
        public INsViewObject getVO()
        {
            return this.vo_;
        }
        
        public void setVO(INsViewObject vo)
        {
            this.vo_=vo;
        }

		public boolean removeTreeNode( DefaultMutableTreeNode treeNode )
		{
			return treeNodes_.remove( treeNode );
		}
		
		// Instance variables belonging to the inner class
		private Set parentPOAssocSet_ = null;
		private Set childPOAssocSet_ = null;
		private Set treeNodes_ = null;
		private INsViewObject vo_=null;
	
	} // public final class EFulPOTreeNodeDescriptor

	
	////////// Constants and other goodies
	
	// Debug value
	private static final boolean PLUGIN_DEBUG = PfUnitTest.getDebugMode("PluginBoundaries");
	private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASS_NAME);

}
