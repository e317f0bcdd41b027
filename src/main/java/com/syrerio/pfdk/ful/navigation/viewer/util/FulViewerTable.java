package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.ScCopyMoveDataFlavor;
import com.syrerio.pf.sc.external.ScCopyMoveTransferable;
import com.syrerio.pf.sc.external.ScDataFlavor;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulSwingViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulListViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.uil.mcsftable.IUilMCSFTableFilter;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.sftable.UilDefaultSFTableModel;
import com.syrerio.pfdk.uil.util.UilKeyUtilities;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
* This class provides a wrapper for a standard table used by default
*  in the Uil library.
*/
public class FulViewerTable extends AFulViewerComponent
	implements DropTargetListener, DragSourceListener, DragGestureListener
{

	private static final String COPYRIGHT =
	"\n\n"+
	"Licensed Materials - Property of Example Vendor\n"+
	"Sample Presentation Services\n"+
	"Release 2.2\n"+
	"(C) Copyright Example Vendor 2001. All rights reserved.\n\n"+
	"US Government Users Restricted Rights - Use, duplication, or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";



	private static final String CLASSNAME = "FulViewerTable";

	//Routines within this class.
	private static final String HANDLE_PCE = "handlePropertyChange( PropertyChangeEvent )";
	private static final String GET_SEL_VOS = "getSelectedViewObjectList()";
	private static final String REG_COL_PLUGS = "registerPerColumnApplicationPlugins( JTable, IFulDefaultTableViewerContext )";
	private static final String REG_COL_PLUGS2 = "registerPerColumnApplicationPlugins( JTable, IFulDefaultTableViewerContext, PfTypeSafeList )";
	private static final String REG_COL_LIST = "registerList( JTable, PfTypeSafeList )";

	//Handles selection, activation and context menu requests from the mouse.
	private MouseListener tableMouseListener_ = new MouseAdapter()
	{
		private static final String MOUSE_PRESS = "mousePressed()";

		public void mousePressed( MouseEvent mouseEvent )
		{
			boolean isTracing = ((IGate) FulViewerUtilLogger.TraceLog).isLogging();
			// isDebugging can be true only when tracing is on.
			boolean isDebugging = isTracing && PfisLoggable.isLoggable( FulViewerUtilLogger.TraceLog, 17408L );
			if ( isTracing && PfisLoggable.isLoggable( FulViewerUtilLogger.TraceLog, 16512L ))
				FulViewerUtilLogger.TraceLog.entry( 16512L,this,MOUSE_PRESS, mouseEvent );

			//Let's determine which mouse event has occured.
			int clickCount = mouseEvent.getClickCount();
			if ( SwingUtilities.isLeftMouseButton(mouseEvent) )
			{
				//Let's determine if a row was selected.
				int row = table_.rowAtPoint(mouseEvent.getPoint());
					
				//Since the table model data could have been sorted, we should get the
				//actual row from the model so that the correct view object is passed.
				if ( row > -1 && table_ instanceof UilMCSFTable )
					row = ((UilMCSFTable) table_).getOriginalRowIndex( row );
					
				// The view row was converted to a model row above. A click below the last row
				// leaves row at -1 from rowAtPoint, and the null check below depends on the model
				// answering null for it.
				INsViewObject viewObjectSelected = tableModel_.getViewObjectAt( row );
				if ( isDebugging )
					FulViewerUtilLogger.TraceLog.text( 17408L,this, MOUSE_PRESS, "View Object Selected = {0}", viewObjectSelected );
				if ( viewObjectSelected != null && isNodeSelectionEnabled() )
				{
					// Only single and double clicks act. Higher click counts are ignored.
					if ( clickCount == 1 )
						//A single click occured. A selection has been made. Note that no multiple
						//row selections are provided as this occurs automatically.
						getComponentUser().notifySelection( viewObjectSelected );
					else if ( clickCount == 2 )
						//A double click occurred. This is req'd for object activation.
						getComponentUser().notifyActivation( viewObjectSelected );
				}
			}
			else if ( SwingUtilities.isRightMouseButton(mouseEvent) )
			{
				if ( clickCount == 1 )
				{
					Object source = mouseEvent.getSource();
					if ( source instanceof JTable && isContextMenuEnabled() )
					{
						//Get the table, ensure the point clicked is selected.
						JTable table = (JTable) source;
						int row = table.rowAtPoint(mouseEvent.getPoint());
						// Right-clicking inside an existing selection keeps a multi-row selection.
						// Clicking outside it replaces the selection with the clicked row. The
						// selection uses the view row, so the model conversion below must come
						// after it.
						if ( row > -1 && !table.isRowSelected( row ) )
						{
							//The row clicked wasn't selected so remove all and select only the row clicked.
							table.removeRowSelectionInterval( 0,table.getRowCount()-1 );
							table.setRowSelectionInterval( row, row );
						}

						//Since the table model data could have been sorted, we should get the
						//actual row from the model so that the correct view object is passed.
						if ( row > -1 && table_ instanceof UilMCSFTable )
							row = ((UilMCSFTable) table_).getOriginalRowIndex( row );

						// Selection is reported before the menu is shown, so the user already
						// holds the clicked object when the popup request arrives.
						getComponentUser().notifySelection( tableModel_.getViewObjectAt( row ) );
						showContextMenu( mouseEvent );
					}
				}
			}

			if ( isTracing && PfisLoggable.isLoggable( FulViewerUtilLogger.TraceLog, 16640L ))
				FulViewerUtilLogger.TraceLog.exit( 16640L, this, MOUSE_PRESS );
		}
	};


	private IFmkContext fmkContext_ = null;
	private IFulDefaultTableViewerContext tableContext_ = null;

	//The Swing components, table, model & pane.
	JTable table_ = null;
	private JScrollPane scroller_ = null;
	/**
	 * Model indices of the rows found by the last getSelectedViewObjectList call.
	 */
	private int[] selectedRows_ = null;

	FulViewerTableModel tableModel_ = null;
	private AbstractAction f10Action_ = null;

	private IFmkIntlService intlService_ = null;
	static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";

	//DragAndDrop support.
	private DragSource dragSource_ = null;
	private DropTarget dropTarget_ = null;
	private DragGestureRecognizer dragRecognizer_ = null;
	private IScCopyMoveHandler copyMoveHandler_ = null;
	/**
	 * Chosen by dragOver and read by drop. dragEnter resets both.
	 */
	private INsPresentationObject targetPO_ = null;
	private NsResourceSetKey targetRSK_ = null;
	/**
	 * Set by the setViewObjects overloads. When null, the table is not tied to a tree node and no
	 * parent drop target exists.
	 */
	private DefaultMutableTreeNode parentDMTN_ = null;
	private int[] originalSelectedRows_ = null;
	/**
	 * True until the first dragOver after dragEnter.
	 */
	private boolean dropFirstDrag_ = true;
	private INsProxyService nsProxyService_ = null;

	/**
	 * Resolved once per instance, at construction.
	 */
	private final String NLS_DEFAULT_TABLE_TITLE = FmkIntlService.getString(NLS_BUNDLE,"DEFAULT_TABLE_TITLE");

	private static final String SHIFT_F10_ACTION_KEY = "FulViewerTableShiftF10";

	//The selection listener from the global viewer context, if any.
	private IScSelectionListener viewerSelectionListener_ = null;

	//Debugging flag.
	private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASSNAME);

/**
* The FulViewerTable constructor creates the table based upon the table viewer context that was passed to us.
* <p>The table can be populated using the <code>setViewObjects</code> methods and emptied using
*  <code>removeAllViewObjects()</code>.
* @param fmkContext The framework context for the component.
* @param initialResult The initial navigation result.
* @param tableContext Provides the column properties and the selection mode for the table.
* @param componentUser The entity that will receive events generated by the component
* @param trackSelectionChanges Passed on to the table model.
*/
public FulViewerTable( IFmkContext fmkContext, FulNavigationResult initialResult, IFulDefaultTableViewerContext tableContext,
	IFulViewerComponentUser componentUser, boolean trackSelectionChanges )
{
	this( fmkContext, initialResult, tableContext, componentUser, (PfTypeSafeList) null, trackSelectionChanges);
}

/**
* The FulViewerTable constructor creates the table based upon the table viewer context that was passed to us.
* <p>The table can be populated using the <code>setViewObjects</code> methods and emptied using
*  <code>removeAllViewObjects()</code>.
* @param fmkContext The framework context for the component.
* @param initialResult The initial navigation result.
* @param tableContext Provides the column properties and the selection mode for the table.
* @param componentUser The entity that will receive events generated by the component
* @param columnList The list of table column info objects used to register renderers and filters.
*   If null, the list from the table context is used.
* @param trackSelectionChanges Passed on to the table model.
*/
public FulViewerTable( IFmkContext fmkContext, FulNavigationResult initialResult, IFulDefaultTableViewerContext tableContext,
	IFulViewerComponentUser componentUser, PfTypeSafeList columnList, boolean trackSelectionChanges )
{
	// Java requires super() first, so the null checks run only after initialResult has already
	// been handed to the superclass.
	super( initialResult, componentUser );

	if ( DEBUG )
		System.out.println( CLASSNAME + ": constructor" );

	PfCheck.notNull( fmkContext );
	PfCheck.notNull( initialResult );
	PfCheck.notNull( componentUser );

	//Obtain the framework context.
	fmkContext_ = fmkContext;
	tableContext_ = tableContext;

	// get the NsProxyService
	nsProxyService_ = (INsProxyService) fmkContext_.getService(INsProxyService.class);

	//Create a table model and fill it with data.
	tableModel_ = new FulViewerTableModel( fmkContext_, initialResult, tableContext_, columnList, trackSelectionChanges );
	table_ = JcViewerUtils.createViewerTable( fmkContext_,
		initialResult.getContext(), tableContext_ );
	// The selection mode is set through UilMCSFTable, so createViewerTable must return that type.
	int selectionMode = tableContext_.getSelectionMode();
	((UilMCSFTable)table_).setSelectionMode( selectionMode );

	// The mouse listener is added after the model is set, so clicks always resolve against
	// tableModel_.
	table_.setModel( tableModel_ );
	table_.addMouseListener( tableMouseListener_ );

	//Add keyboard handling for Shift-F10 to show the context menu.
	f10Action_ = new AbstractAction() {
		public void actionPerformed( ActionEvent ae ) { showContextMenu(null); }
	};
	// Bound in the table's focused input map, so Shift+F10 works only while the table has focus.
	// showContextMenu(null) selects the keyboard placement.
	table_.getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_F10,InputEvent.SHIFT_MASK),SHIFT_F10_ACTION_KEY );
	table_.getActionMap().put( SHIFT_F10_ACTION_KEY,f10Action_ );

	//Register any cell renderers and cell filters.
	registerPerColumnApplicationPlugins( table_, tableContext_, columnList );

	//Register cut/copy/paste keyboard shortcuts
	UilKeyUtilities.registerCutCopyPasteKeyboardActions(table_, getKeyboardActionListener(), 0);

	//Create a container for the scroller and table. This'll be
	//added to the 'center of this' object.
	setLayout( new BorderLayout() );
	scroller_ = new JScrollPane( table_ );
	add( scroller_, BorderLayout.CENTER );

	//Create the DragAndDrop required components for support
	dropTarget_ = new DropTarget( table_, DnDConstants.ACTION_COPY_OR_MOVE, this );
	dragSource_ = new DragSource();
	dragRecognizer_ = dragSource_.createDefaultDragGestureRecognizer( table_,
		DnDConstants.ACTION_COPY_OR_MOVE, this);

	//Get the global viewer context to obtain the copy move handler.
	IScGlobalViewerContext globalViewerContext = getNavResult().getContext().getGlobalViewerContext();
	// copyMoveHandler_ is set only for a Swing viewer context. When it stays null, the drag and
	// drop methods fall back to per-resource-type handlers from nsProxyService_.
	if ( globalViewerContext instanceof IFulSwingViewerContext )
		copyMoveHandler_ = ((IFulSwingViewerContext) globalViewerContext).getCopyMoveHandler();

	//Add the selection listener if one was configured.
	viewerSelectionListener_ = globalViewerContext.getSelectionListener();
	if ( viewerSelectionListener_ != null )
		addSelectionListener( viewerSelectionListener_ );
}


/**
* A means of setting the Keyboard Action Listener once the object is constructed.
* @param listener The action listener to be added.
*/
public void setKeyboardActionListener( ActionListener listener )
{
	//Unregister the shortcuts of the previous listener.
	if ( getKeyboardActionListener() != null )
		UilKeyUtilities.unregisterCutCopyPasteKeyboardActions( table_ );

	//Let's set the action listener so we can clean it up later.
	if ( listener != null )
	{
		super.setKeyboardActionListener( listener );
		UilKeyUtilities.registerCutCopyPasteKeyboardActions( table_, listener, 0 );
	}
}


/**
 * The getTable method retrieves a reference to the table.
 */
public JTable getTable()
{
	return table_;
}


/**
* The getScroller method retrieves a reference to the scroll pane control.
*/
public JScrollPane getScroller()
{
	return scroller_;
}

/**
* The updateNavResult method does nothing in this component.
*/
protected void updateNavResult( FulNavigationResult navigationResult )
{
}

/*
* The handlePropertyChange method does nothing in this component.
*
* @param propertyChangeEvent The change event.
*/
protected void handlePropertyChange( PropertyChangeEvent propertyChangeEvent )
{
}

/**
* The selectAll method performs a selectAll on the table.
*/
public void selectAll()
{
	//Just select them all to be consistent w/ the table facility.
	table_.selectAll();
}

/**
* The unselectAll method performs an unselectAll on the table.
*/
public void unselectAll()
{
	//Just unselect them all to be consistent w/ the table facility.
	table_.clearSelection();
}

/**
* The setViewObjects method sets the view objects shown in the table.
* @param viewObjects An unsorted set of viewObjects.
* @param columnList The list of table column info objects for the table.
*/
public void setViewObjects( Set viewObjects, PfTypeSafeList columnList )
{
	tableModel_.setViewObjects( viewObjects, columnList );
	registerPerColumnApplicationPlugins( table_, tableContext_, columnList );
	// -1 tells JTable to resize all columns to fit the table width.
	table_.sizeColumnsToFit( -1 );
}

/**
* The setViewObjects method sets the view objects shown in the table.
* @param viewObjectList An ordered list of viewObjects.
* @param columnList The list of table column info objects for the table.
*/
public void setViewObjects( PfTypeSafeList viewObjectList, PfTypeSafeList columnList )
{
	// Passing null as parent clears parentDMTN_, which turns off the tree-based drop targets in
	// dragOver and dragGestureRecognized.
	setViewObjects( viewObjectList, columnList, null, null );
}


/**
* The setViewObjects method sets the view objects shown in the table.
* @param viewObjects An unsorted set of viewObjects.
* @param columnList The list of table column info objects for the table.
* @param parent The treeNode that was selected thereby causing the assignment of the list of view objects specified.
*/
public void setViewObjects( Set viewObjects, PfTypeSafeList columnList, DefaultMutableTreeNode parent )
{
	// Stored before delegating, because the two-argument Set overload does not touch parentDMTN_.
	parentDMTN_ = parent;
	setViewObjects( viewObjects, columnList );
}

/**
* The setViewObjects method sets the view objects shown in the table.
* @param viewObjectList An ordered list of viewObjects.
* @param columnInfoList The list of table column info objects for the table.
* @param parent The treenode that was selected thereby causing the assignment of the list of view objects specified.
*/
public void setViewObjects( PfTypeSafeList viewObjectList, PfTypeSafeList columnInfoList, DefaultMutableTreeNode parent )
{
	parentDMTN_ = parent;
	setViewObjects( viewObjectList, columnInfoList, parent, null );
}

/**
* The setViewObjects method sets the view objects shown in the table.
* @param viewObjectList An ordered list of viewObjects.
* @param columnInfoList The list of table column info objects for the table.
* @param parent The treenode that was selected thereby causing the assignment of the list of view objects specified.
* @param newContext The table context giving the selection mode, passed on to the table model.
*/
public void setViewObjects( PfTypeSafeList viewObjectList, PfTypeSafeList columnInfoList, DefaultMutableTreeNode parent, IFulDefaultTableViewerContext newContext )
{
	parentDMTN_ = parent;

	// get the selection mode from the context
	if ( newContext != null )
	{
		int selectionMode = newContext.getSelectionMode();
		((UilMCSFTable)table_).setSelectionMode( selectionMode );
	}
	
	//Let's set the table models data.
	tableModel_.setViewObjects( viewObjectList, columnInfoList, newContext );
	
	//Register any renderers, filters, etc to be used.
	registerPerColumnApplicationPlugins( table_, tableContext_, columnInfoList );

	//Resize the columns to fit the table.
	table_.sizeColumnsToFit( -1 );
}

/**
* The removeAllViewObjects method is a means of removing all table data.
*/
public void removeAllViewObjects()
{
	tableModel_.clearRowData();
}

/**
* The setTitle method is a means of setting the table title.
* <p>If no title is given, the default title is used, followed by the view object's text when a
*  view object is given.
*
* @param viewObject A view object that would be selected.
* @param tableTitle The title for the table, or null to build one.
*/
public void setTitle( INsViewObject viewObject, String tableTitle )
{
	// With a view object, the title becomes the default title, a space, and the object's text in
	// quotes with a space before the closing quote. For example, text Disk gives <default> "Disk
	// ".
	String ntt = NLS_DEFAULT_TABLE_TITLE;
	if ( tableTitle == null )
		if ( viewObject == null )
			setTitle( ntt );
		else
		{
			StringBuffer title = new StringBuffer(64);
			ScViewerUtils.EScPictureText epx = new ScViewerUtils.EScPictureText(fmkContext_,viewObject);
			title.append( ntt ).append(" \"").append(epx.getText()).append(" \"");
			setTitle( title.toString() );
		}
	else
		setTitle( tableTitle );
}

/*
* The generateTableTitle method builds a title from the navigation result's starting point and
*  relationship, or from its resource type.
*
* @param initNavResult The navigation result.
*/
private String generateTableTitle( FulNavigationResult initNavResult )
{
	// A null result, or a navigation type matching neither string, gives the default title.
	String title = NLS_DEFAULT_TABLE_TITLE;

	String navName = null;

	if (initNavResult == null)
		title = NLS_DEFAULT_TABLE_TITLE;
	else if (initNavResult.getNavigationType().equals("Resource Based"))
	{	
		String relationship = initNavResult.getRelationship();

		INsViewObject startPointVO = initNavResult.getInitViewObject();
		if (startPointVO != null)
		{
			// A start-point view object's display name is preferred; otherwise the resource type's
			// display name is used.
			navName = startPointVO.getDisplayName(fmkContext_);
		}
		else
		{
			INsResource startPointResource = initNavResult.getResource();
			McrResourceType startPointRT = null;
			if (startPointResource != null)
				startPointRT = ScViewerUtils.getResourceType(fmkContext_, startPointResource.getResourceTypeID());
			
			if (startPointRT != null)
			{
				McrCatalogEntry cEntry = startPointRT.getDisplayInfo().getDisplayNameEntry();
				navName = intlService_.getString(fmkContext_, cEntry);
			}
		}
		// A title is built only when both a name and a relationship exist. For example, Disk and
		// contains give ' VOs for St.Pt.Resource: "Disk" & Relationship: "contains"', with the
		// leading space.
		if ((navName != null) && (relationship != null))
		{
			title = " VOs for St.Pt.Resource: \"" + navName + "\" & Relationship: \"" + relationship + "\"";				
		}
		return(title);
	}
	else if (initNavResult.getNavigationType().equals("ResourceType Based"))
	{
		McrResourceType rt = ScViewerUtils.getResourceType(fmkContext_, initNavResult.getResourceTypeID());
		if (rt != null)
		{
			McrCatalogEntry cEntry = rt.getDisplayInfo().getDisplayNameEntry();
			navName = intlService_.getString(fmkContext_, cEntry);
		}
		if (navName != null)
		{
			title = " VOs for ResourceType: \"" + navName + "\"";
		}
		return(title);		
	}
	return(title);
}

/**
* The getSelectedViewObjectList method retrieves the view objects of the selected rows.
*
* @return The list of view objects for the selected rows, or null if no row is selected.
*/
public PfTypeSafeList getSelectedViewObjectList()
{
	// JTable returns view indices, and these are converted to model indices because the rows may
	// be sorted. selectedRows_ keeps the model indices of the last call, or null when nothing was
	// selected.
	int rowSelected[] = table_.getSelectedRows();

	if (rowSelected != null && rowSelected.length > 0)
	{
		//Since the table model data could have been sorted, we should get the
		//actual row from the model so that the correct view object is passed.
		if ( table_ instanceof UilMCSFTable )
		{
			selectedRows_ = new int[rowSelected.length];
			for( int i = 0; i < rowSelected.length; i++ )
				selectedRows_[i] = ((UilMCSFTable) table_).getOriginalRowIndex( rowSelected[i] );
		}
		else
			selectedRows_ = rowSelected;

		//Return the view objects for the selected rows.
		return tableModel_.getViewObjectListForRows( selectedRows_ );
	}
	else
		//Nothing is selected so there's no row!
		selectedRows_ = null;

	// Callers must expect null, not an empty list, when nothing is selected.
	return null;
}

/**
 * Updates the plugins for each column by using the layer of indirection
 * for column name to view attribute name.
 * This is static, so need to pass in JTable and tableContext parameters.
 */
public static void registerPerColumnApplicationPlugins(JTable table,
	final IFulDefaultTableViewerContext tableContext)
{
	if ( DEBUG )
		System.out.println( CLASSNAME + " registerPerColumnApplicationPlugins( JTable, IFulDefaultTableViewerContext )" );
	
	PfAssert.notNull(table,"Table should be non-null.");
	PfAssert.notNull(tableContext,"TableViewerContext should be non-null.");
	final FulViewerTableModel tableModel;

	// The sort/filter wrapper is unwrapped to reach the underlying model. Either way, the cast
	// requires a FulViewerTableModel underneath, or a ClassCastException is thrown.
	TableModel m = table.getModel();
	if (m instanceof UilDefaultSFTableModel) {
		tableModel = (FulViewerTableModel)((UilDefaultSFTableModel)m).getModel();
	} else {
		tableModel = (FulViewerTableModel)table.getModel();
	}

	// Only the context's column list is used here. A null list registers nothing.
	PfTypeSafeList tableColumnInfoList = tableContext.getTableColumnInfoList();
	if ( tableColumnInfoList != null )
		registerList( table, tableColumnInfoList );
}


/**
 * Updates the plugins for each column by using the layer of indirection
 * for column name to view attribute name. Uses the given column list, or the
 * table context's list when it is null.
 */
public static void registerPerColumnApplicationPlugins(JTable table,
	final IFulDefaultTableViewerContext tableContext, PfTypeSafeList newColumnList )
{
	if ( DEBUG )
		System.out.println( CLASSNAME + " registerPerColumnApplicationPlugins( JTable, IFulDefaultTableViewerContext, PfTypeSafeList )" );
		
	PfAssert.notNull(table,"Table should be non-null.");
	PfAssert.notNull(tableContext,"TableViewerContext should be non-null.");
	final FulViewerTableModel tableModel;

	TableModel m = table.getModel();
	if (m instanceof UilDefaultSFTableModel) {
		tableModel = (FulViewerTableModel)((UilDefaultSFTableModel)m).getModel();
	} else {
		tableModel = (FulViewerTableModel)table.getModel();
	}

	// A given column list takes precedence. The context's list is only the fallback, and with
	// neither, nothing is registered.
	if ( newColumnList != null )
		registerList( table, newColumnList );
	else
	{
		PfTypeSafeList tableColumnInfoList = tableContext.getTableColumnInfoList();
		if ( tableColumnInfoList != null )
			registerList( table, tableColumnInfoList );
	}
}


/*
* This loops through the columns and sets any renderers and/or filters.
*/
private static void registerList(JTable table, PfTypeSafeList columnInfoList)
{
	if ( DEBUG )
		System.out.println( CLASSNAME + " registerList( JTable, PfTypeSafeList )" );

	//The columns may actually be moved or postions swapped so let's use names to update correct column.
	for( Iterator it = columnInfoList.iterator(); it.hasNext(); )
	{
		FulTableColumnInfo tableColInfo = (FulTableColumnInfo) it.next();
		TableColumnModel tcm = table.getColumnModel();

		String viewAtt = tableColInfo.getColumnAttributeName();
		boolean canBeReplaced = true;
		int modelColumnIndex = -1;
		try
		{
			//To ensure we can find it, let's get the column name and it's index.
			modelColumnIndex = tcm.getColumnIndex(tableColInfo.getColumnHeader());
		}
		catch( IllegalArgumentException e )
		{
			//The column header wasn't found in the TableColumnModel.
			canBeReplaced = false;
		}

		if ( canBeReplaced )
		{
			TableCellRenderer renderer = tableColInfo.getTableCellRenderer();
			IUilMCSFTableFilter filter = tableColInfo.getTableCellFilter();
			TableColumn col = tcm.getColumn(modelColumnIndex);

			if (renderer != null)
			{
				col.setCellRenderer( renderer );

                if ( DEBUG )
                    System.out.println( CLASSNAME + ": Set cell renderer for POAttr " + viewAtt + " in column " +
                        modelColumnIndex + col + ": " + renderer );
			}

			if (filter != null)
			{
				((UilMCSFTable)table).setFilterForColumn( filter, modelColumnIndex );

				if ( DEBUG )
					System.out.println( CLASSNAME + ": Set cell filter for POAttr " + viewAtt + " in column " +
						modelColumnIndex + ": " + filter );
			}
		}
		else
		{
			if ( DEBUG )
				System.out.println( CLASSNAME + ": Couldn't find POAttr " + viewAtt + " in the table's columns." );
		}
	}
}

/**
* The showContextMenu method shows a context menu relative to a selected cell.  NOTE: when invoked
* 	from the keyboard the popup is shown at the center of the selected cell, kept within the
* 	visible area of the table.
*
* @param curMouseEvent The mouse event information supplied by the listener (set to null is if the keyboard hit).
*/
protected void showContextMenu( MouseEvent curMouseEvent )
{
	//For a keyboard menu launch we obtain a reference point relative to the table and its
	//current selected position.
	Point point = null;
	if ( curMouseEvent != null )
		point = curMouseEvent.getPoint();
	else
	{
		// For a keyboard launch, the popup is anchored at the centre of the selected cell. For
		// example, a cell at x=100, y=32, 80 wide and 16 high gives the point (140, 40).
		Rectangle cellRect = table_.getCellRect( table_.getSelectedRow(), table_.getSelectedColumn(), false );
		if ( cellRect != null )
			point = new Point( cellRect.x+(cellRect.width/2),cellRect.y+(cellRect.height/2) );
		else
			point = new Point( 0,0 );

		//Let's determine whether or not we're still in bounds. Move the point if required to ensure
		// it falls within the visible part of the table.
		Rectangle tableBounds = table_.getVisibleRect();
		// The point is clamped into the visible rectangle. For example, with a visible y range of
		// 200 to 500, a cell centre at y=40 is moved to y=200.
		if ( point.y < tableBounds.y )
			point.y = tableBounds.y;
		else if (point.y > tableBounds.y+tableBounds.height )
			point.y = tableBounds.y+tableBounds.height;
		if ( point.x < tableBounds.x )
			point.x = tableBounds.x;
		else if (point.x > tableBounds.x+tableBounds.width )
			point.x = tableBounds.x+tableBounds.width;
	}

	//Let's send the selected view objects to the component user.
	PfTypeSafeList viewObjectList = getSelectedViewObjectList();
	getComponentUser().notifyShowPopupMenu( viewObjectList, table_, point );
}


/**
* The dragDropEnd method notifies the copy move handlers that a successful drop has completed.
*/
public void dragDropEnd( DragSourceDropEvent dsde )
{
	if ( dsde.getDropSuccess() )
	{
		try
		{
			Transferable trans = dsde.getDragSourceContext().getTransferable();
			PfTypeSafeList vos = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR );
			PfTypeSafeList resourceSetKeys = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST );
			if ( copyMoveHandler_ == null )
			{
				// With no application handler, the completed drop is reported per resource type.
				// Each handler receives only the objects of its type and their matching keys, in
				// transfer order.
				HashSet resourceTypeIDSet = new HashSet();
				for (Iterator vosIter = vos.iterator(); vosIter.hasNext(); )
				{
					INsPresentationObject aVO = (INsPresentationObject) vosIter.next();
					resourceTypeIDSet.add(aVO.getResourceTypeID());
				}
				//Now lets process the copyMoveHandler per resourceType
				for (Iterator resIter = resourceTypeIDSet.iterator(); resIter.hasNext(); )
				{
					PfTypeSafeList vosOfType = new PfTypeSafeList(
						INsPresentationObject.class);
					PfTypeSafeList keysOfType = new PfTypeSafeList(
						NsResourceSetKey.class,true);
					McrID resourceTypeID = (McrID) resIter.next();
					Object cmh = nsProxyService_.getCopyMoveHandler(resourceTypeID);
					if (cmh != null && cmh instanceof IScCopyMoveHandler )
					{
						Iterator vosIter = vos.iterator();
						Iterator rskIter = resourceSetKeys.iterator();
						// The objects and keys are read in step, so the transferable must carry
						// both lists with equal length and the same order.
						while (vosIter.hasNext() )
						{
							INsPresentationObject aVO = (INsPresentationObject) vosIter.next();
							NsResourceSetKey rsk = (NsResourceSetKey) rskIter.next();
							if (resourceTypeID.equals(aVO.getResourceTypeID()))
							{
								vosOfType.add(aVO);
								keysOfType.add(rsk);
							}
						}
						((IScCopyMoveHandler)cmh).dropCompleted( vosOfType, keysOfType, fmkContext_, dsde.getDropAction() );
					}
				}
			}
			else
				//Delegate to the application handler.
				copyMoveHandler_.dropCompleted( vos, resourceSetKeys, fmkContext_, dsde.getDropAction() );
		}
		catch (UnsupportedFlavorException ufe)
		{
			//Objects could be dropped off of the tree here so lets just not care!
		}
		catch (IOException ioe)
		{
			//Again objects could be dropped off of the tree here so lets just not care
		}
	}
}

/**
* The dragEnter method does nothing for the drag source.
*/
public void dragEnter( DragSourceDragEvent dsde ) { ; }

/**
* The dragExit method does nothing for the drag source.
*/
public void dragExit( DragSourceEvent dse ) { ; }

/**
 * The dragOver method does nothing for the drag source.
 */
public void dragOver( DragSourceDragEvent dsde ) { ; }

/**
 * The dropActionChanged method does nothing for the drag source.
 */
public void dropActionChanged( DragSourceDragEvent dsde ) { ; }


/**
 * The dragEnter method saves the current selection and resets the drop target.
 */
public void dragEnter(DropTargetDragEvent dtde)
{
	//If during the drag another row is selected this could cause an improper evaluation of
	//is drag/drop valid.
	originalSelectedRows_ = table_.getSelectedRows();
	dropFirstDrag_ = true;
	targetPO_ = null;
	targetRSK_ = null;
}

/**
 * The dragExit method restores the original row selections.
 */
public void dragExit(DropTargetEvent dte)
{
	//Reset the original row selections
	table_.clearSelection();
	// Relies on dragEnter having stored originalSelectedRows_ for this drag. The rows are re-added
	// one interval at a time so that non-contiguous selections are restored.
	for (int i=0; i < originalSelectedRows_.length; i++)
		table_.addRowSelectionInterval(originalSelectedRows_[i], originalSelectedRows_[i]);

}

/**
* The dragOver method determines the drop target under the pointer and accepts or rejects the drag.
*/
public void dragOver(DropTargetDragEvent dtde)
{
	PfTypeSafeList vos = null;
	PfTypeSafeList rskObjets = null;
	Point mouseLocation = dtde.getLocation();
	// The first drop target will receive a drag over event without the mouse moving.
	// The first dragOver() is simply accepted; later events come from the mouse moving,
	// so the row under the pointer can be selected.
	if (dropFirstDrag_)
	{
		dropFirstDrag_ = false;
		dtde.acceptDrag(dtde.getDropAction());
		return;
	}

	// The transferable is taken from the ScCopyMoveDataFlavor instance itself, and the first such
	// flavor in the list is used. If the flavor is unsupported or the data cannot be read, vos and
	// rskObjets stay null and are passed to the handlers as null.
	DataFlavor[] rMovers = dtde.getCurrentDataFlavors();
	if (dtde.isDataFlavorSupported(new ScCopyMoveDataFlavor()))
	{
		Transferable trans =  null;
    	for (int i=0; i < rMovers.length; i++)
    	{
    		//This is the default COPY|MOVE support flavor. We should get its transferable!
    		if ( rMovers[i] instanceof ScCopyMoveDataFlavor )
    		{
    			trans = ((ScCopyMoveDataFlavor) rMovers[i]).getTransferable();
    			break;
    		}
    	}
    	try
    	{
      		if (trans != null)
      		{
				vos = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR );
				rskObjets = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST );
			}
		}
    	catch (UnsupportedFlavorException ufe)
    	{
			//Nothing is to be done
	    }
    	catch (IOException ioe)
    	{
			//Nothing is to be done
	    }
	}

	INsViewModel viewModel = getNavResult().getViewModel();

	// rowAtPoint gives -1 when the pointer is not over a row. In that case there is no row target
	// and only the parent node below can become the target.
	targetPO_ = null;
	targetRSK_ = null;
	int viewRow = table_.rowAtPoint(mouseLocation);
	int selectedRow = viewRow;
	// Don't do the rest of the stuff if we are not over a row
	if ( selectedRow > -1 )
	{
		TableModel model = table_.getModel();

		if ( table_ instanceof UilMCSFTable )
			selectedRow = ((UilMCSFTable) table_).getOriginalRowIndex( selectedRow );

		INsViewObject selectedVO = tableModel_.getViewObjectAt( selectedRow );
		if ( selectedVO != null )
			targetPO_ = selectedVO.getPresentationObject();
		if (targetPO_ != null)
		{
			// We already know the parent of the list we're sitting on
			if ( parentDMTN_ != null && viewModel instanceof FulTreeViewModel )
			{
				DefaultMutableTreeNode targetTreeNode =
					((FulTreeViewModel) viewModel).findNodeForViewObject(selectedVO,parentDMTN_);
				if ( targetTreeNode != null )
					targetRSK_ = ((FulTreeViewModel) viewModel).getResourceSetKey( targetTreeNode, false );
			}
			else if ( viewModel instanceof FulListViewModel )
				targetRSK_ = ((FulListViewModel) viewModel).getResourceSetKey( selectedVO, false );
		}
		//Now highlight the row underneath..
		table_.clearSelection();
		table_.setRowSelectionInterval(viewRow,viewRow);
	}

	//The parent node can serve as the drop target when the row itself doesn't.
	INsPresentationObject parentPO = null;
	NsResourceSetKey parentRSK = null;
	if (parentDMTN_ != null && viewModel instanceof FulTreeViewModel )
	{
		// The parent node's user object must be an INsViewObject.
		parentPO = ((INsViewObject)parentDMTN_.getUserObject()).getPresentationObject();
		parentRSK = ((FulTreeViewModel)viewModel).getResourceSetKey(parentDMTN_, false);
	}

	//We're good with either copy or move for now.
	boolean dragValid = false;
	// When the table shows the children of a tree node, the hovered row is tried first and the
	// parent node second. Whichever is accepted is stored in targetPO_ and targetRSK_ for drop()
	// to use. When neither is accepted, the stored target stays as it was and the drag is rejected
	// below.
	if (copyMoveHandler_ != null )
		if (parentDMTN_ != null && viewModel instanceof FulTreeViewModel )
		{
			if (targetPO_ == null)
			{
				//There's no row target, so try the parent.
				dragValid = copyMoveHandler_.isDropValid( vos, rskObjets, fmkContext_, parentPO, parentRSK, dtde.getDropAction());
				if (dragValid)
				{
					targetPO_ = parentPO;
					targetRSK_ = parentRSK;
				}
				//Else do nothing as this will do the rejectDrag at the end..
			}
			else
			{
				// first try with the row we are dropping onto
				dragValid = copyMoveHandler_.isDropValid( vos, rskObjets, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
				if (! dragValid)
				{
					//Do it again with the parent folder
					dragValid = copyMoveHandler_.isDropValid( vos, rskObjets, fmkContext_, parentPO, parentRSK, dtde.getDropAction());
					if (dragValid)
					{
						targetPO_ = parentPO;
						targetRSK_ = parentRSK;
					}
				}
			}
		}
		else
		{
			dragValid = copyMoveHandler_.isDropValid( vos, rskObjets, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
		}
	else
	{
		// Without an application handler, the handler is looked up by the resource type of the
		// candidate target. If no candidate has a handler that implements IScCopyMoveHandler,
		// dragValid stays false.
		Object cmh = null;
		if (parentDMTN_ != null && viewModel instanceof FulTreeViewModel)
		{
			if (targetPO_ == null)
			{
				cmh = nsProxyService_.getCopyMoveHandler(parentPO.getResourceTypeID());
				if (cmh != null && cmh instanceof IScCopyMoveHandler)
				{
					dragValid = ((IScCopyMoveHandler)cmh).isDropValid( vos, rskObjets, fmkContext_, parentPO, parentRSK, dtde.getDropAction());
					if (dragValid)
					{
						targetPO_ = parentPO;
						targetRSK_ = parentRSK;
					}
				}
			}
			else
			{
				cmh = nsProxyService_.getCopyMoveHandler(targetPO_.getResourceTypeID());
				if (cmh != null && cmh instanceof IScCopyMoveHandler)
				{
					dragValid = ((IScCopyMoveHandler)cmh).isDropValid( vos, rskObjets, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
				}
				if (! dragValid)
				{
					cmh = nsProxyService_.getCopyMoveHandler(parentPO.getResourceTypeID());
					if (cmh != null && cmh instanceof IScCopyMoveHandler)
					{
						dragValid = ((IScCopyMoveHandler)cmh).isDropValid( vos, rskObjets, fmkContext_, parentPO, parentRSK, dtde.getDropAction());
						if (dragValid)
						{
							targetPO_ = parentPO;
							targetRSK_ = parentRSK;
						}
					}
				}
			}
		}
		else if (targetPO_ != null)
		{
			cmh = nsProxyService_.getCopyMoveHandler(targetPO_.getResourceTypeID());
			if (cmh != null && cmh instanceof IScCopyMoveHandler)
				dragValid = ((IScCopyMoveHandler)cmh).isDropValid( vos, rskObjets, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
		}
	}

	//If no copyMoveHandler or it doesn't accept this gesture, then not valid.
	if ( dragValid )
		dtde.acceptDrag(dtde.getDropAction());
	else
		dtde.rejectDrag();
}

/**
 * The dropActionChanged method does nothing for the drop target.
 */
public void dropActionChanged(DropTargetDragEvent dtde) { ; }

/**
* The drop method passes the dropped objects to the copy move handler for the drop target.
*/
public void drop(DropTargetDropEvent dtde)
{
	try
	{
		PfTypeSafeList vos = null;
		PfTypeSafeList resourceSetKeys = null;

		boolean dropAccepted = false;

		//We have to have a ScCopyMoveDataFlavor to get here!
		if (dtde.isDataFlavorSupported(new ScCopyMoveDataFlavor()))
		{
			// The drop is accepted before the data is read, as the DnD protocol requires for
			// getTransferData on a drop event.
			dtde.acceptDrop(dtde.getDropAction());
			Transferable trans =  dtde.getTransferable();
			vos = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.PRESENTATION_OBJECT_LIST_FLAVOR );
			resourceSetKeys = (PfTypeSafeList) trans.getTransferData( ScDataFlavor.RESOURCE_SET_KEY_OBJECT_LIST );
		}
		else
		{
			dtde.rejectDrop();
			return;  // RETURN
		}

		if ( vos != null && !vos.isEmpty())
		{
			// The target comes from targetPO_ and targetRSK_ as chosen by the last dragOver. An
			// empty or missing object list ends with dropComplete(false).
			if (copyMoveHandler_ != null )
				dropAccepted = copyMoveHandler_.drop( vos, resourceSetKeys, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
			else if (targetPO_ != null)
			{
				Object cmh = nsProxyService_.getCopyMoveHandler(targetPO_.getResourceTypeID());
				if (cmh != null && cmh instanceof IScCopyMoveHandler)
				{
					dropAccepted = ((IScCopyMoveHandler)cmh).drop( vos, resourceSetKeys, fmkContext_, targetPO_, targetRSK_, dtde.getDropAction());
				}
			}
		}
		dtde.dropComplete(dropAccepted);
	}
	catch (UnsupportedFlavorException exc)
	{
		// A flavor or I/O failure while reading the dropped data completes the drop as failed.
		dtde.dropComplete(false);
	}
	catch (IOException ioExc)
	{
		dtde.dropComplete(false);
	}
}

/**
* The dragGestureRecognized method starts a drag of the selected rows when a copy move handler accepts the gesture.
*/
public void dragGestureRecognized(DragGestureEvent dge)
{
	// Builds two lists that stay index-aligned: entry i of the key list belongs to entry i of the
	// presentation object list. When no key can be found, a null key is added so the alignment
	// holds. Rows whose view object has no presentation object are left out of both lists.
	PfTypeSafeList vos = new PfTypeSafeList(INsPresentationObject.class);

	PfTypeSafeList resourceSetKeys = new PfTypeSafeList(
		NsResourceSetKey.class,true);

	int[] rows = table_.getSelectedRows();
	TableModel model = table_.getModel();
	INsViewObject viewObject = null;
	INsPresentationObject presObj = null;
	boolean dargValid = false;
	int modelRow = -1;

	if ( copyMoveHandler_ != null )
	{
		for (int i = 0; i < rows.length; i++)
		{
			modelRow = -1;
			// find which row the selected line represented
			if ( table_ instanceof UilMCSFTable )
				modelRow = ((UilMCSFTable) table_).getOriginalRowIndex( rows[i] );
			else
				modelRow = rows[i];

			viewObject = tableModel_.getViewObjectAt(modelRow);
			presObj = viewObject.getPresentationObject();
			if (presObj != null)
			{
				vos.add( presObj );
				INsViewModel viewModel = getNavResult().getViewModel();
				if (parentDMTN_ != null && viewModel instanceof FulTreeViewModel)
				{
					DefaultMutableTreeNode targetTreeNode =
						((FulTreeViewModel)viewModel).findNodeForViewObject(viewObject,parentDMTN_);
					if (targetTreeNode != null)
						resourceSetKeys.add(((FulTreeViewModel)viewModel).getResourceSetKey(targetTreeNode, true));
					else
						resourceSetKeys.add(null);
				}
				else if (viewModel instanceof FulListViewModel)
					resourceSetKeys.add(((FulListViewModel)viewModel).getResourceSetKey(viewObject,true));
				else
					resourceSetKeys.add(null);
			}
		}

		dargValid = copyMoveHandler_.isGestureValid( vos, resourceSetKeys, fmkContext_, dge.getDragAction());
	}
	else
	{
		//Need to process the vos by resourceTypeID so we can use the vo in the gesture request
		PfTypeSafeList vosNew = new PfTypeSafeList(
			INsPresentationObject.class);
		PfTypeSafeList resourceSetKeysNew = new PfTypeSafeList(
			NsResourceSetKey.class,true);

		for (int i = 0; i < rows.length; i++)
		{
			modelRow = -1;
			// find which row the selected line represented
			if ( table_ instanceof UilMCSFTable )
				modelRow = ((UilMCSFTable) table_).getOriginalRowIndex( rows[i] );
			else
				modelRow = rows[i];

			viewObject = tableModel_.getViewObjectAt(modelRow);
			presObj = viewObject.getPresentationObject();
			if (presObj != null)
			{
				vosNew.add( presObj );
				INsViewModel viewModel = getNavResult().getViewModel();
				if (parentDMTN_ != null && viewModel instanceof FulTreeViewModel)
				{
					DefaultMutableTreeNode targetTreeNode =
						((FulTreeViewModel)viewModel).findNodeForViewObject(viewObject, parentDMTN_);
					if (targetTreeNode != null)
						resourceSetKeysNew.add(((FulTreeViewModel)viewModel).getResourceSetKey(targetTreeNode, true));
					else
						resourceSetKeysNew.add(null);
				}
				else if (viewModel instanceof FulListViewModel)
					resourceSetKeysNew.add(((FulListViewModel)viewModel).getResourceSetKey(viewObject, true));
				else
					resourceSetKeysNew.add(null);
			}
		}

		//Get the resourceTypeID's from the vos in this selection
		HashSet resourceTypeIDSet = new HashSet();
		// Without an application handler, the selection is split by resource type and each type's
		// handler judges only its own objects. Only groups whose handler accepts the gesture are
		// dragged, so the drag may carry part of the selection. The order follows the HashSet's
		// iteration over types, not the row order.
		for (Iterator vosIter = vosNew.iterator(); vosIter.hasNext(); )
		{
			INsPresentationObject aVO = (INsPresentationObject) vosIter.next();
			resourceTypeIDSet.add(aVO.getResourceTypeID());
		}

		//Now lets process the copyMoveHandler per resourceType
		for (Iterator resIter = resourceTypeIDSet.iterator(); resIter.hasNext(); )
		{
			PfTypeSafeList vosOfType = new PfTypeSafeList(
				INsPresentationObject.class);
			PfTypeSafeList keysOfType = new PfTypeSafeList(
				NsResourceSetKey.class,true);
			McrID resourceTypeID = (McrID) resIter.next();
			Object cmh = nsProxyService_.getCopyMoveHandler(resourceTypeID);

			if (cmh != null && cmh instanceof IScCopyMoveHandler )
    		{
				Iterator vosIter = vosNew.iterator();
				Iterator rskIter = resourceSetKeysNew.iterator();
				// Walks both lists in step, which relies on the alignment kept above. A key list
				// shorter than the object list would make rskIter.next() throw.
				while (vosIter.hasNext() )
				{
					INsPresentationObject aVO = (INsPresentationObject) vosIter.next();
					NsResourceSetKey rsk = (NsResourceSetKey) rskIter.next();
					if (resourceTypeID.equals(aVO.getResourceTypeID()))
					{
						vosOfType.add(aVO);
						keysOfType.add(rsk);
					}
				}

				if (((IScCopyMoveHandler)cmh).isGestureValid(vosOfType, keysOfType, fmkContext_, dge.getDragAction()))
				{
					vos.addAll(vosOfType);
					resourceSetKeys.addAll(keysOfType);
				}
			}
		}
		//If some selectedVO had a cmh that accepted the gesture, then proceed
		if (! vos.isEmpty() )
			dargValid = true;
    }

	//We're good with either copy or move for now.
	if ( dargValid )
	{
		// A drag starts only for ACTION_COPY or ACTION_MOVE. Any other drag action starts nothing,
		// even when the gesture was judged valid.
		if (dge.getDragAction() == DnDConstants.ACTION_COPY)
			dge.startDrag( DragSource.DefaultCopyDrop, new ScCopyMoveTransferable( vos, resourceSetKeys, fmkContext_ ), this);
		else if (dge.getDragAction() == DnDConstants.ACTION_MOVE)
			dge.startDrag( DragSource.DefaultMoveDrop, new ScCopyMoveTransferable( vos, resourceSetKeys, fmkContext_ ), this);
	}
}


/*
* The cleanUp method provides all the necessary cleanup for this component.
* <p><b>NOTES:</b>
* <ul><li>The important part of this cleanup method entails cleaning up the keyboard shortcuts
*   that maintain a ref back to this listener, as else it doesn't get gc'd.
* </ul>
*/
public void cleanUp()
{
	//Clean up DnD handlers
	dragRecognizer_.removeDragGestureListener( this );
	dragRecognizer_ = null;
	dragSource_ = null;
	dropTarget_.removeDropTargetListener( this );
	dropTarget_ = null;

	//Clean up the table gizmos.
	table_.removeMouseListener( tableMouseListener_ );
	table_.getActionMap().remove( SHIFT_F10_ACTION_KEY );
	f10Action_ = null;
	tableMouseListener_ = null;

	//We set back to the default action listener
	super.setKeyboardActionListener( null );

	//Let's 'unregister the cmd-accel keys'
	UilKeyUtilities.unregisterCutCopyPasteKeyboardActions( table_ );

	//clean up the containers for the table.
	remove(scroller_);
	scroller_.remove(table_);
	scroller_ = null;
	tableContext_ = null;
	table_ = null;
	scroller_ = null;
	selectedRows_ = null;

	// After this, the component cannot be used; every method that touches the table or model would
	// fail.
	tableModel_.cleanUp();
	tableModel_ = null;
	intlService_ = null;
	super.setComponentUser(null);


	//Let's remove any viewer selection listener
	if ( this.viewerSelectionListener_ != null )
	{
		removeSelectionListener( viewerSelectionListener_ );
		viewerSelectionListener_ = null;
	}
}


}
