package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScClipboardService;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScRestorableUIContextSaveInfo;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.FulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulExpanderTreeDefActionResult;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerLayoutModel;
import com.syrerio.pfdk.ful.navigation.viewer.util.AFulViewerComponent;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTableModel;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulListViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.util.UilTableColumnState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * <p>Title: FulExplorerViewer</p>
 * <p>Description: Explorer viewer showing a navigation tree with detail tables</p>
 */

public class FulExplorerViewer extends AFulSwingViewer implements IFulViewerComponentUser
{
	private static final String COPYRIGHT = "\n\n" +
  "Licensed Materials - Property of IBM\n" +
  "Tivoli Presentation Services\n" +
  "Release 2.2\n" +
  "(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication, or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
  "\n\n";
	private static final boolean DEBUG = PfUnitTest.getDebugMode("FulExplorerViewer");
	private final static String CLASSNAME                 = "FulExplorerViewer";
	private final static String CTOR                      = CLASSNAME + "()";
	private final static String CREATE_UI                 = "createUI ( )";
	private final static String CREATE_LM                 = "createLayoutModel( FulNavigationResult navResult )";
	private final static String HANDLE_PRESENT            = "handlePresent(IFmkContext)";
	private final static String HIDE                      = "hide()";
	private ActionListener uiActionListener_ = null;
	private final static String NOTIF_SEL                 = "notifySelection()";
	private final static String NOTIF_ACT                 = "notifyActivation( Object )";
	private final static String SHOW_DETAILS1             = "showDetailsFor( INsViewObject viewObj )";
	private final static String SHOW_DETAILS2             = "showDetailsFor( DefaultMutableTreeNode node )";
	private final static String CHG_TAB_FROM_TREE_EVENT   = "changeTablesFromTreeEvent( DefaultMutableTreeNode, PfTypeSafeList, int)";
	private final static String ADJ_TABLES                = "adjustTables()";
	private final static String EXT_VOS                   = "extractVOs( PfTypeSafeList, McrID[] )";
	private final static String RESET_TAB                 = "resetTables( INsViewObject initVO, DefaultMutableTreeNode initNode, " +
																											"PfTypeSafeList[] voLists, IFulDefaultTableViewerContext[] tableViewerContexts )";
	private final static String PLACE_TAB2                = "placeTables(FulViewerTable[] expTables, int count)";
	private final static String SHOW_POPUP                = "notifyShowPopupMenu()";
	private final static String CREATE_WORK_STATE_MEMENTO = "createWorkStateMemento()";

	// keep track of which component has focus
	private AFulViewerComponent currentFocusComp_ = null;

	/**
	 * Orientation of the two-table split, set from the layout model's details layout in createUI.
	 */
	private int                detailLayout_     = JSplitPane.VERTICAL_SPLIT;
	private final int          DIVIDER_SIZE      = 3;

	// Tree and Tabs
	JSplitPane                 leftRightSplitter_ = null;
	private JSplitPane                 twoTableSplitter_ = null;
	private final JPanel               mainPane_         = new JPanel(new BorderLayout());
	private final JPanel               oneTablePane_     = new JPanel(new BorderLayout());
	private final JPanel               emptyTablePane_   = new JPanel(new BorderLayout());
	private final JPanel               twoTablePane_     = new JPanel(new BorderLayout());
	private FulViewerTree              expTree_          = null;
	private final int                  MAX_DETAIL_PANES  = 2;
	/**
	 * Replaced in createUI by an array sized from the layout model's pane count.
	 */
	private FulViewerTable             expTables_[]      = new FulViewerTable[MAX_DETAIL_PANES];
	/**
	 * Index of the detail table that last gained focus, and the target of select all, select none
	 * and table popup actions.
	 */
	private int                        currentTableIndex_= 0;

	// Layout
	private FulExplorerLayoutModel     expLayoutModel_   = null;
	private IFulExplorerViewerContext  explorerViewerContext_  = null;

	// UI actions and menu planning.
	private IScUIActionInfo        copyAction_       = null;
	private JcMenuContribution         menuContrib_      = null;

	private JcMenuItemInfo             expandItem_       = null;
	private IScUIActionInfo        expandAction_     = null;
	private JcMenuItemInfo             collapseItem_     = null;
	private IScUIActionInfo        collapseAction_   = null;
	private JcMenuItemInfo             selectAllItem_    = null;
	private IScUIActionInfo        selectAllAction_  = null;
	private JcMenuItemInfo             selectNoneItem_   = null;
	private IScUIActionInfo        selectNoneAction_ = null;
	private JcMenuItemInfo             copyItem_         = null;
	private JcMenuInfo                 editMenu_         = null;
	private JcMenuInfo                 viewMenu_         = null;

	private JcToolbarContribution      toolbarContrib_   = null;
	private JcToolbarItemInfo          copyButton_       = null;
	private IScUIActionInfo        pasteAction_      = null;
	private JcMenuItemInfo             pasteItem_        = null;
	private JcToolbarItemInfo          pasteButton_      = null;


	// NLS
	private IFmkIntlService            intlService_        = null;
	private final static String NLS_BUNDLE          = "com.syrerio.pfdk.ful.nls.FulViewerResources";
	private final static String MESSAGE_BUNDLE      = "com.syrerio.pfdk.ful.nls.FulMessageResources";
	private final static String COMMON_RES_BUNDLE   =	"com.syrerio.pfdk.uil.resources.UilCommonResources";
	private final static String COMMON_ICON_BUNDLE  = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

	private IScClipboardService    clipboardService_   = null;

	// MCR resource type info
	private final static String VIEWER_PACKAGE      = "com.syrerio.pfdk.ful.impl";
	private final static String VIEWER_VERSION      = "2.2.0";
	private final static String VIEWER_NAME         = "ExplorerViewerFUGUI";

	// command constants for callbacks
	private final String COPY_COMMAND                  =  "COPY_MENU";
	private final String EXPAND_ALL_COMMAND            = "TREE_EXPAND_ALL";
	private final String COLLAPSE_ALL_COMMAND          = "TREE_COLLAPSE_ALL";
	private final String SELECT_ALL_COMMAND            = "SELECT_ALL_MENU";
	private final String SELECT_NONE_COMMAND           = "SELECT_NONE_MENU";
	private final String OK_COMMAND                    = "BUTTON_OK";
	private final String CANCEL_COMMAND                = "BUTTON_CANCEL";
	private final String PASTE_COMMAND                 = "PASTE_MENU";

	// nls vars
	private String NLS_EXPLORER_NAME    = null;
	private String NLS_EXPLORER_MENU    = null;
	private String NLS_EDIT_MENU        = null;
	private String NLS_VIEW_MENU        = null;
	private String NLS_COPY             = null;
	private String NLS_EXPAND_ALL       = null;
	private String NLS_COLLAPSE_ALL     = null;
	private String NLS_SELECT_ALL       = null;
	private String NLS_SELECT_NONE      = null;
	private String NLS_OK               = null;
	private String NLS_CANCEL           = null;
	// Icon vars
	private String NLS_COPY_ICON        = null;
	private String NLS_PASTE            = null;
	private String NLS_PASTE_ICON       = null;

	// action response for menu and button selection
	private ExplorerActionResponder responder_;

	private FocusListener focusListener_ = new FocusListener()
	{
		private static final String
			FOCUS_GAINED = "focusGained(FocusEvent fe)",
			FOCUS_LOST   = "focusLost(FocusEvent fe)";

		public void focusGained( final FocusEvent fe )
		{
			// The tree and all tables register this listener; setFocus tells them apart by whether
			// the source is a JTable or a JTree.
			Component comp = fe.getComponent();
			setFocus(comp, true);
		}

		public void focusLost( final FocusEvent fe )
		{
			Component comp = fe.getComponent();
			setFocus(comp, false);
		}
	};

	/**
	 *  Listener fired from the tree when the pop-up menu action is clicked.
	 */
	private ActionListener treeActionExecListener_ = new ActionListener()
	{
		public void actionPerformed( ActionEvent e )
		{
			// Store selections
			DefaultMutableTreeNode selectedNode =
					(DefaultMutableTreeNode) expTree_.getSelection().getLastPathComponent();
			// The action runs against the single view object of the selected tree node; with no
			// node or view object, nothing runs.
			if (selectedNode != null)
			{
				INsViewObject selectedVO = (INsViewObject) selectedNode.getUserObject();
				if (selectedVO != null)
				{
					PfTypeSafeList selections = new PfTypeSafeList(INsViewObject.class);
					selections.add(selectedVO);
					handleActionExecution( e, selections );
				}
			}
		}
	};

	/**
	 *  Listener fired from the table when the pop-up menu action is clicked.
	 */
	private ActionListener tableActionExecListener_ = new ActionListener()
	{
		private static final String ACT_PERF = "actionPerformed()";

		public void actionPerformed( ActionEvent e )
		{
			// Runs against the selection of the table that last had the focus.
			PfTypeSafeList selections = expTables_[ currentTableIndex_ ].getSelectedViewObjectList();
			handleActionExecution( e, selections );
		}
	};

	private PropertyChangeListener clipboardListener_ = null;

	/*
	 *  Constants for determining how to update tables after receiving a treeChanges event
	 */
	private static final int TREE_NODE_CHANGED_COMMAND = 0;
	private static final int	TREE_NODE_INSERTED_COMMAND = 1;
	private static final int	TREE_NODE_REMOVED_COMMAND  = 2;
	private static final int	TREE_NODE_STRUC_CHNG_COMMAND  = 3;
	private static final int RESET_PANE_TITLES_COMMAND = 4;

	private TreeModelListener treeUpdateListener_ = new TreeModelListener()
	{
		private static final String
			TNC = "TreeModelListener.treeNodesChanged(TreeModelEvent)",
			TNI = "TreeModelListener.treeNodesInserted(TreeModelEvent)",
			TNR = "TreeModelListener.treeNodesRemoved(TreeModelEvent)",
			TSC = "TreeModelListener.treeStructureChanged(TreeModelEvent)";

		public void treeNodesChanged( TreeModelEvent event )
		{
			boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, TNC, event ) ;

			boolean selectedEffected = false;
			boolean parentEffected = false;
			Object actualNode = null;
			FulTreeViewModel navVM = getTreeViewModel();
			PfTypeSafeList actualChildVOs = getChildViewObjectsFromEvent(event);

			TreePath selectedTP = expTree_.getSelection();
			TreePath currentTP = event.getTreePath();
			Object parentNode = currentTP.getLastPathComponent();

			// The selected path is compared with the event's parent path. If they match, the
			// changed children are rows of the detail tables and are updated there.
			if ((currentTP == selectedTP) || (currentTP.equals(selectedTP)))
			{
				selectedEffected = true;
			}
			else
			{
				// Otherwise, if one of the changed children is itself the selected node, only the
				// pane titles are refreshed. An empty list is passed so that no rows change, and
				// actualNode is then the matching child.
				int[] indices = event.getChildIndices();
				if (indices != null)
				{
					for (int i = 0; i < indices.length; i++ )
					{
						actualNode = navVM.getChild(parentNode, indices[i]);
						TreePath temp = currentTP.pathByAddingChild(actualNode);
						if ((temp == selectedTP) || (temp.equals(selectedTP)))
						{
							parentEffected = true;
							break;
						}
					}
				}
			}

			if (selectedEffected)
			{
				DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)event.getTreePath().getLastPathComponent();
				changeTablesFromTreeEvent(lastNode, actualChildVOs, TREE_NODE_CHANGED_COMMAND);
			}
			else if (parentEffected)
			{
				changeTablesFromTreeEvent((DefaultMutableTreeNode) actualNode,
																	new PfTypeSafeList(INsViewObject.class), RESET_PANE_TITLES_COMMAND);
			}
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, TNC) ;
		}

		public void treeNodesInserted( TreeModelEvent event )
		{
			boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, TNI, event ) ;

			boolean selectedEffected = false;
			PfTypeSafeList actualChildVOs = getChildViewObjectsFromEvent(event);

			TreePath selectedTP = expTree_.getSelection();
			TreePath currentTP = event.getTreePath();

			// Inserted children reach the tables only when their parent is the selected node.
			if ((currentTP == selectedTP) || (currentTP.equals(selectedTP)))
			{
				selectedEffected = true;
			}

			if (selectedEffected)
			{
				DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)event.getTreePath().getLastPathComponent();
				changeTablesFromTreeEvent(lastNode, actualChildVOs, TREE_NODE_INSERTED_COMMAND);
			}
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, TNI) ;
		}

		public void treeNodesRemoved( TreeModelEvent event )
		{
			boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, TNR, event ) ;

			PfTypeSafeList actualChildVOs = getChildViewObjectsFromEvent(event);

			TreePath selectedTP = expTree_.getSelection();
			TreePath currentTP = event.getTreePath();

			// Removals reach the tables only when their parent is the selected node.
			if ((currentTP == selectedTP) || (currentTP.equals(selectedTP)))
			{
				DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)event.getTreePath().getLastPathComponent();
				changeTablesFromTreeEvent(lastNode, actualChildVOs, TREE_NODE_REMOVED_COMMAND);
			}
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, TNR) ;
		}

		public void treeStructureChanged( TreeModelEvent event )
		{
			boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, TSC, event ) ;

			boolean parentSelected = false;
			FulTreeViewModel navVM = getTreeViewModel();

			TreePath selectedTP = expTree_.getSelection();
			TreePath currentTP = event.getTreePath();

			// A structure change at the selected path rebuilds the detail tables. When the changed
			// node is instead a child of the selected node, the changed node becomes the
			// selection.
			if ((currentTP == selectedTP) || (currentTP.equals(selectedTP)))
			{
				updateTables(currentTP);
			}
			else if (selectedTP != null)
			{
				Object currentVO = currentTP.getLastPathComponent();
				Object parentNode = selectedTP.getLastPathComponent();
				// Could use a hashtable or a separate nodeListModel to speed this up
				int childCount = navVM.getChildCount(parentNode);
				for (int i = 0; i < childCount; i++)
				{
					Object child = navVM.getChild(parentNode, i);
					if ((child == currentVO) || (child.equals(currentVO)))
					{
						parentSelected = true;
						break;
					}
				}
			}

			if (parentSelected)
			{
				expTree_.setSelection(currentTP);
			}
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, TSC) ;
		}

		private PfTypeSafeList getChildViewObjectsFromEvent(TreeModelEvent event)
		{
			PfTypeSafeList result = null;
			DefaultMutableTreeNode actualNode = null;
			int[] indices = event.getChildIndices();
			if (indices == null) return new PfTypeSafeList(INsViewObject.class);
			// children[i] is taken as the node at indices[i], and each node's user object is
			// collected in event order.
			result = new PfTypeSafeList(INsViewObject.class, indices.length);
			Object[] children = event.getChildren();
			for (int i = 0; i < indices.length; i++ )
			{
				actualNode = (DefaultMutableTreeNode)children[i];
				result.add(actualNode.getUserObject());
			}
			return result;
		}

		private void updateTables(TreePath tp)
		{
			if (tp != null)
			{
				DefaultMutableTreeNode node =
					(DefaultMutableTreeNode) tp.getLastPathComponent();
				showDetailsFor( node );
			}
		}
	};

	/**
	 * Constructor. Creates the splitters holding the tree on the left
	 * and the detail tables on the right.
	 *
	 * @see AFulSwingViewer
	 */
	public FulExplorerViewer()
	{
		if (DEBUG) System.out.println("FulExplorerViewer: constructor");

		// Both split panes exist from construction, so the fields are never null before createUI
		// fills them. The table splitter keeps the default vertical orientation until createUI
		// reads the layout model.
		leftRightSplitter_ = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,true);
		twoTableSplitter_ = new JSplitPane( detailLayout_,true);
	}

	/**
	 * Call back to create the UI, which will be a tree on one side
	 * and one or two detail tables on the other.
	 *
	 * @see AFulSwingViewer
	 */
	protected void createUI()
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L,this,CREATE_UI);

		if (DEBUG) System.out.println("FulExplorerViewer: createUI called.");

		// call the base class to have it do its thing
		super.createUI();

		// do init work
		IFmkContext context = getContext();
		// Services and NLS strings are read first because the actions and menus created later take
		// their labels and icons from them.
		responder_ = new ExplorerActionResponder( this, context );
		intlService_ = (IFmkIntlService)context.getService(IFmkIntlService.class);
		IFmkResourceLoaderService resource = (IFmkResourceLoaderService)
																 context.getService(IFmkResourceLoaderService.class);
		// Get NLS strings
		NLS_EXPLORER_NAME = intlService_.getString( context, NLS_BUNDLE, "EXPLORER_VIEWER_NAME" );
		NLS_EXPLORER_MENU = intlService_.getString( context, NLS_BUNDLE, "EXPLORER_VIEWER_MENU" );
		NLS_EDIT_MENU     = intlService_.getString( context, COMMON_RES_BUNDLE, "EDIT_MENU" );
		NLS_VIEW_MENU     = intlService_.getString( context, COMMON_RES_BUNDLE, "VIEW_MENU" );
		NLS_COPY          = intlService_.getString( context, COMMON_RES_BUNDLE, "COPY_MENU" );
		NLS_EXPAND_ALL    = intlService_.getString( context, NLS_BUNDLE, "TREE_EXPAND_ALL" );
		NLS_COLLAPSE_ALL  = intlService_.getString( context, NLS_BUNDLE, "TREE_COLLAPSE_ALL" );
		NLS_SELECT_ALL    = intlService_.getString( context, COMMON_RES_BUNDLE, "SELECT_ALL_MENU" );
		NLS_SELECT_NONE   = intlService_.getString( context, COMMON_RES_BUNDLE, "SELECT_NONE_MENU" );
		NLS_OK            = intlService_.getString( context, COMMON_RES_BUNDLE, "BUTTON_OK" );
		NLS_CANCEL        = intlService_.getString( context, COMMON_RES_BUNDLE, "BUTTON_CANCEL" );

		// Get  NLS icon strings
		NLS_COPY_ICON        = intlService_.getString		( context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24" );
		NLS_PASTE            = intlService_.getString		( context, COMMON_RES_BUNDLE, "PASTE_MENU" );
		NLS_PASTE_ICON       = intlService_.getString		( context, COMMON_ICON_BUNDLE, "ICON_TB_PASTE_24" );

		// Get the navResult from the super class, so it can be given to the tree and tables.
		FulNavigationResult navResult = getNavResult();

		// The layout model must exist before the tables are built, since it gives the number of
		// detail panes and the default layout.
		createLayoutModel(navResult);

		// Now create viewer displayable items
		// Tree
		expTree_ = new FulViewerTree (context, navResult, getExplorerViewerContext(), this, true);
		expTree_.setMinimumSize(new Dimension(150, 150));
		expTree_.setTitle("...");
		expTree_.addFocusListener(focusListener_);
		// The action listener is created before the tree, the tables and the actions that are
		// handed it; getMenuContribution below also passes it to every menu action.
		uiActionListener_ = new ExplorerActionListener();
		expTree_.setKeyboardActionListener( uiActionListener_ );
		// always show the root
		expTree_.getTree().setRootVisible(true);

		leftRightSplitter_.setDividerSize(DIVIDER_SIZE);
		leftRightSplitter_.setLeftComponent(expTree_);
		// The tree starts as narrow as the split pane allows.
		leftRightSplitter_.setDividerLocation(leftRightSplitter_.getMinimumDividerLocation());
		mainPane_.add(leftRightSplitter_, BorderLayout.CENTER);

		// Make a beveled section as the outside line of the viewer.
		mainPane_.setBorder(new CompoundBorder(new LineBorder(new Color(102,102,153),2),new LineBorder(new Color(204,204,204),2)));

		// Now create a detail table for each pane
		int panes = expLayoutModel_.getMaxDetailPanes() ;
		// A layout model that gives no positive pane count falls back to MAX_DETAIL_PANES, that is
		// two tables.
		if ( panes <= 0 ) panes = MAX_DETAIL_PANES ;
		expTables_ = new FulViewerTable[ panes ] ;
		for (int ii = 0; ii < panes; ii++)
		{
			expTables_[ii] = new FulViewerTable ( getContext(), navResult,
			getExplorerViewerContext().getTableDefaultsForDetailPanes(), this, null, false);
			expTables_[ii].setMinimumSize(new Dimension(150, 150));
			expTables_[ii].addFocusListener(focusListener_);
			expTables_[ii].removeAllViewObjects(); // clear out any data
			expTables_[ii].setTitle("...");
			expTables_[ii].setKeyboardActionListener(uiActionListener_);
		}

		// The table splitter is put into twoTablePane_ only with exactly two panes; otherwise that
		// pane stays empty.
		if ( panes == 2 )
		{
			twoTableSplitter_.setDividerSize(DIVIDER_SIZE);
			twoTableSplitter_.setDividerLocation(.50);
			twoTableSplitter_.setContinuousLayout(true);
			twoTablePane_.add(twoTableSplitter_, BorderLayout.CENTER);
		}

		// Start out with one or two tables, as the layout model says.
		if ( expLayoutModel_.getDefaultDetailPanes() == 2 )
			leftRightSplitter_.setRightComponent(twoTablePane_);
		else		// default to one table
			leftRightSplitter_.setRightComponent(oneTablePane_);

		// check the Admin definition for what initial layout style for two tables to use.
		String layout = expLayoutModel_.getDetailsLayout();
		// Only these two exact strings change the orientation; any other value keeps detailLayout_
		// as it was. setOrientation is needed because the splitter was built in the constructor,
		// before the layout model existed.
		if ( layout.equals("Vertical Layout") )
		{
			detailLayout_ = JSplitPane.VERTICAL_SPLIT;
		}
		else if ( layout.equals("Horizontal Layout") )
		{
			detailLayout_ = JSplitPane.HORIZONTAL_SPLIT;
		}
		twoTableSplitter_.setOrientation(detailLayout_);

		// Now Actions, and user responses
		copyAction_ = new ScUIActionInfo( NLS_COPY, resource.getImageIcon( NLS_COPY_ICON ), COPY_COMMAND, uiActionListener_ ) ;
		// Copy and paste start disabled until a selection or the clipboard enables them. They must
		// exist before getMenuContribution and getToolbarContribution, which wrap these same
		// action objects.
		copyAction_.setEnabled(false);
		pasteAction_ = new ScUIActionInfo(NLS_PASTE, resource.getImageIcon(NLS_PASTE_ICON), PASTE_COMMAND, uiActionListener_);
		pasteAction_.setEnabled(false);
		menuContrib_ = getMenuContribution();
		toolbarContrib_ = getToolbarContribution();

		// From here on, tree model events keep the detail tables in step with the tree.
		getTreeViewModel().addTreeModelListener(treeUpdateListener_);

		// set up the clipboard support for this viewer.
		clipboardListener_ = new ExplorerClipboardListener();
		clipboardService_ = (IScClipboardService)context.getService(IScClipboardService.class);
		// Without a clipboard service there is no clipboard listener, and paste availability is
		// then updated only on selections and commands.
		if (clipboardService_ != null) clipboardService_.addClipboardListener(clipboardListener_);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L,this,CREATE_UI) ;
	}

	/**
	 * Sets up the manager of this viewer's layout, called by create UI.
	 * @param navResult is the current navigation result that was used
	 * in building this viewer.
	 * @see AFulSwingViewer
	 */
	private void createLayoutModel( FulNavigationResult navResult )
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, CREATE_LM, navResult) ;

		expLayoutModel_ = new FulExplorerLayoutModel( getExplorerViewerContext() );
		if ( fineTracing ) FulViewerLogger.TraceLog.text( 9216L, this, CREATE_LM,
															  "ExplorerLayoutModel created from properties = {0}", expLayoutModel_ ) ;
		if ( expLayoutModel_ == null )
		{
			expLayoutModel_ = new FulExplorerLayoutModel();
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit( 8448L, this, CREATE_LM );
	}

	/**
	 * Call back for when the viewer is presented. If there is a
	 * restorable work state, the tree selection and the detail table
	 * column states are restored from it; otherwise the tree selection
	 * is cleared. The viewer is then presented in the work area.
	 *
	 * @see AFulSwingViewer
	 */
	protected void handlePresent(IFmkContext context)
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_PRESENT, context) ;

		IJcWorkAreaManager wam = (IJcWorkAreaManager)context.getService( IJcWorkAreaManager.class );
		IFmkWorkStateMemento mem = null;
		// The memento data is the list written by createWorkStateMemento. Index 0 holds the
		// selected TreePath, index 1 a list of UilTableColumnState with one entry per detail
		// table, and index 2 the work state memento handed to the work area manager. Both methods
		// must keep this order.
		if ( memento_ != null )
		{
			// restore the tree and table selections
			ArrayList saveList = (ArrayList)FulSerializationUtilities.deserializeData( memento_.getSerializedMementoData());
			if (saveList != null)
			{
				// Index 0 holds null when nothing was selected at save time.
				TreePath savePath = (TreePath)saveList.get(0);
				expTree_.restoreSelection(savePath);
				ArrayList tableStates = (ArrayList) saveList.get(1);
				// Column states are applied only when there is exactly one per current table.
				// States saved with a different number of detail tables are ignored, while the
				// tree selection is still restored.
				if ((tableStates != null) && (tableStates.size() > 0) && (tableStates.size() == expTables_.length))
				{
					UilTableColumnState tableState = null;
					for (int i = 0; i < expTables_.length; i++)
					{
						tableState = (UilTableColumnState) tableStates.get(i);
						if (tableState != null)
						{
							tableState.applyTo(expTables_[i].getTable());
						}
					}
				}
				mem = (IFmkWorkStateMemento) saveList.get(2);
			}
		}
		else
		{
			// Without a memento the tree starts with no selection, and mem stays null for present.
			expTree_.setSelection((TreePath)null);
		}

		// get the Work Area Manager and put this viewer in the workspace
		wam.present(this, mem);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_PRESENT);
	}

	/**
	 * Call back to hide the UI.
	 */
	public void hide()
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, HIDE) ;

		super.hide();

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, HIDE);
	}

	/**
	 * Destroy this viewer. Called when the viewer is closed. All
	 * references to ui objects are nulled.
	 */
	protected void performDestroy()
	{
		// The base class runs first. Everything below runs only when destroy was enabled, as
		// notifyClosing does. Any exception is caught and only logged, so destroying never throws
		// here, and fields cleared before the exception stay cleared.
		super.performDestroy();
		try
		{
			if (super.isDestroyEnabled())
			{
				// clear the focus listeners.
				expTree_.getTree().removeFocusListener(focusListener_);
				expTree_.removeFocusListener(focusListener_);
				// clear any key only listeners.
				expTree_.setKeyboardActionListener(null);
				expTree_.cleanUp();
				for (int ii = 0; ii < expTables_.length; ii++)
				{
					expTables_[ii].getTable().removeFocusListener(focusListener_);
					expTables_[ii].removeFocusListener(focusListener_);
					// clear any key only listeners.
					expTables_[ii].setKeyboardActionListener(null);
					expTables_[ii].cleanUp();
					expTables_[ii] = null;
				}
				treeUpdateListener_ = null;
				explorerViewerContext_ = null;
				expLayoutModel_ = null;
				currentFocusComp_ = null;
				clearMenuContribution(menuContrib_);
				if (clipboardService_ != null)
				{
					clipboardService_.removeClipboardListener(clipboardListener_);
					clipboardListener_ = null;
				}
				// copyButton_ and pasteButton_ exist only once getToolbarContribution has run,
				// which createUI does.
				copyButton_.removeActionListener(uiActionListener_);
				copyButton_ = null;
				copyAction_ = null;
				pasteButton_.removeActionListener(uiActionListener_);
				pasteButton_ = null;
				pasteAction_ = null;

				viewMenu_ = null;
				menuContrib_ = null;
				treeActionExecListener_ = null;
				tableActionExecListener_ = null;
				twoTableSplitter_.removeAll();
				twoTableSplitter_.setUI(null);
				// Removing the split panes' children and UI delegates drops their references to
				// the tree and tables.
				leftRightSplitter_.removeAll();
				leftRightSplitter_.setUI(null);
				expTree_ = null;
				expTables_ = null;
				menuContrib_ = null;
				responder_ = null;
				focusListener_ = null;
				uiActionListener_ = null;
			}
		}
		catch (Exception e)
		{
			PfUnitTest.debug(CLASSNAME + ".performDestroy: caught exception :" + e);
			if (DEBUG) e.printStackTrace();
		}
	}

	public JComponent getJComponent() { return mainPane_; }

	/**
	 * Initializes and returns the menu contribution from this viewer to the
	 * unified menu system.
	 *
	 * @see AFulSwingViewer
	 */
	public JcMenuContribution getMenuContribution()
	{
		// Built once and cached, so later calls return the same contribution. It uses the NLS
		// strings, copyAction_ and pasteAction_, so it has to run after createUI has set them.
		if (menuContrib_ == null)
		{
			// start from the default menu contribution
			menuContrib_ = getDefaultMenuContribution( uiActionListener_ ) ;
			if (menuContrib_ == null) menuContrib_ = new JcMenuContribution() ;

			viewMenu_ = new JcMenuInfo(NLS_VIEW_MENU);
			// Expand All
			expandAction_ = new ScUIActionInfo( NLS_EXPAND_ALL, EXPAND_ALL_COMMAND, uiActionListener_ );
			expandItem_ = new JcMenuItemInfo( expandAction_ );
			viewMenu_.add(expandItem_);
			//Collapse All
			collapseAction_ = new ScUIActionInfo( NLS_COLLAPSE_ALL, COLLAPSE_ALL_COMMAND, uiActionListener_ );
			collapseItem_ = new JcMenuItemInfo( collapseAction_ );
			viewMenu_.add(collapseItem_);

			menuContrib_.add(viewMenu_);

			// Edit menu group
			editMenu_ = new JcMenuInfo(NLS_EDIT_MENU);

			//SelectAll menu item
			selectAllAction_ = new ScUIActionInfo( NLS_SELECT_ALL, SELECT_ALL_COMMAND, uiActionListener_ );
			selectAllItem_ = new JcMenuItemInfo(selectAllAction_);
			// Select all and select none start disabled; setFocus enables them while a detail
			// table has the focus.
			selectAllItem_.setEnabled(false);
			editMenu_.add(selectAllItem_);

			//SelectNone menu item with accelerator
			selectNoneAction_ = new ScUIActionInfo( NLS_SELECT_NONE, SELECT_NONE_COMMAND, uiActionListener_ );
			selectNoneAction_.setAccelerator(KeyStroke.getKeyStroke("control shift A")) ;
			selectNoneItem_ = new JcMenuItemInfo(selectNoneAction_);
			selectNoneItem_.setEnabled(false);
			editMenu_.add(selectNoneItem_);

			copyItem_ = new JcMenuItemInfo( copyAction_ );
			editMenu_.add( copyItem_ );

			pasteItem_ = new JcMenuItemInfo( pasteAction_ );
			editMenu_.add( pasteItem_ );

			menuContrib_.add(editMenu_);

		}
		return menuContrib_;
	}

	/**
	 * Returns the items added to the workareas toolbar.
	 */
	public JcToolbarContribution getToolbarContribution()
	{
		// Built once and cached. The buttons wrap the same action objects as the copy and paste
		// items of the Edit menu.
		if (toolbarContrib_ == null)
		{
			toolbarContrib_ = new JcToolbarContribution();
			// Add copy and paste
			copyButton_ = new JcToolbarItemInfo(copyAction_);
			toolbarContrib_.add(copyButton_);
			pasteButton_ = new JcToolbarItemInfo(pasteAction_);
			toolbarContrib_.add(pasteButton_);
		}
		return toolbarContrib_;
	}

	// Return true as we are self scrolling (do not add to a ScrollPane).
	public boolean isSelfScrolling() { return true; }

	// Destroys this viewer after it was closed, if destroy is enabled.
	public void notifyClosed()
	{
		if (isDestroyEnabled()) performDestroy();
	}

	/**
	 * Closing notification for this viewer. Enables destroy and
	 * closes the view model.
	 */
	public void notifyClosing() throws JcCloseVetoException
	{
		// Destroy is enabled before the view model is closed, so the following notifyClosed
		// performs the destroy.
		setDestroyEnabled(true);
		closeViewModel();
	}

	/**
	 * Notification that the selection in the tree or in a detail
	 * table is changing.
	 */
	public void notifySelection(Object cmdObj)
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, cmdObj) ;

		if ( cmdObj instanceof TreePath )
		{
			// A tree path selection enables copy at once, before its node or view object is
			// checked.
			copyAction_.setEnabled(true);
			// update the table based on info in the table model.
			TreePath path = (TreePath) cmdObj;
			DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			if (mNode != null)
			{
				INsViewObject vo = (INsViewObject) mNode.getUserObject();
				if (vo != null)
				{
					// look up the matching node in the tree view model
					DefaultMutableTreeNode mapperNode = getTreeViewModel().findNodeForViewObject(vo);
					// The selected path's node is matched to the tree view model's node through
					// its view object, and the details are built from the model's node.
					if (mapperNode != null)
					{
						// Nodes with children, and the root even without any, show their children
						// in the detail tables. A leaf that can navigate further starts the
						// default action asynchronously, and responder_ handles its result, for
						// example by showing the details of an expanded subtree. A leaf with
						// nowhere to go clears the selection.
						if (!mapperNode.isLeaf() || mapperNode.isRoot())
						{
							showDetailsFor(mapperNode);
						}
						else
						{
							if (vo.hasMoreNavigations())
							{
								getNavigator().executeDefaultActionAsync( getContext(), vo, responder_);
							}
							else
							{
								// a leaf node with no more navigations: clear the selection
								expTree_.setSelection((TreePath)null);
							}
						}
					}
					else
					{
						PfUnitTest.debug (NOTIF_SEL + "ActualNode in the merged VM is null... tree copy sync error!");
						if (fineTracing) FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "ActualNode in the merged VM is null... tree copy sync error!");
					}
					// Paste availability depends on the new selection, so it is recomputed on
					// every tree selection.
					pasteAction_.setEnabled(enablePaste());
					// Tree selection has preference when no component has the focus.
					if (currentFocusComp_ == null)
						expTree_.generateSelectionEvent(this, expTree_.getSelectedViewObjectList(), true); // true is addTotal
					// the focused component generates the event, the total record is included.
					else
						currentFocusComp_.generateSelectionEvent(this, currentFocusComp_.getSelectedViewObjectList(), true);
				}
				else
				{
					PfUnitTest.debug (NOTIF_SEL + "View Object is null.");
				}
			}
			else
			{
				PfUnitTest.debug (NOTIF_SEL + "Node is null.");
			}
		}
		// a view object selected in a detail table
		else if (getExplorerViewerContext().getTableDefaultsForDetailPanes().getSelectionMode() != -1 &&
						 cmdObj instanceof INsViewObject)
		{
			// A view object from a detail table counts only when the detail panes allow selection.
			// A selection mode of -1 leaves this branch out, and the object is only traced.
			copyAction_.setEnabled(true);
			pasteAction_.setEnabled(enablePaste());
			if (currentFocusComp_ != null)
				currentFocusComp_.generateSelectionEvent(this, currentFocusComp_.getSelectedViewObjectList(), true); // true is addTotal
		}
		else
		{
			if (fineTracing) FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL,
																							 "Selection is neither a TreePath nor a ViewObject. It is: {0}", cmdObj );
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
	}

	public void notifyActivation(Object cmdObj)
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_ACT, cmdObj) ;

		if ( cmdObj instanceof INsViewObject )
		{
			// An activated view object that can navigate further is selected in the tree, so the
			// explorer moves to it. Any other object has its default action run.
			copyAction_.setEnabled(true);
			INsViewObject targetVO = (INsViewObject) cmdObj;
			if ( targetVO.hasMoreNavigations() )
			{
				expTree_.setSelection(targetVO);
			}
			else
			{
				getViewerUtils().requestDefaultActionExec(getContext(), targetVO, getNavigator(),false);
			}
			pasteAction_.setEnabled(enablePaste());
		}

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_ACT);
	}

	/**
	 *  Shows the details associated with the view object.
	 *  @param viewObj is the view object for which we want to
	 *  see details in the table panes.
	 */
	private void showDetailsFor( INsViewObject viewObj )
	{
		// The view object is mapped to its node in the tree view model; if none is found, the node
		// overload gets null and only logs.
		if (viewObj != null)
		{
			FulTreeViewModel navVM = getTreeViewModel();
			DefaultMutableTreeNode node = navVM.findNodeForViewObject(viewObj);
			this.showDetailsFor(node);
		}
		else PfUnitTest.debug (SHOW_DETAILS1 + "ViewObj is null.");
	}

	/**
	 * Performs the updating of any appropriate detail panes, and a pane's column headers.
	 * @param node is the node whose children are shown in the detail tables. The children
	 * are split over the panes according to the detail resource types of the layout model.
	 */
	private void showDetailsFor( DefaultMutableTreeNode node )
	{
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, SHOW_DETAILS2, node) ;

		// A null node only produces a debug message; the tables keep what they show.
		if (node != null)
		{
			// get the associated data
			INsViewObject viewObj = (INsViewObject) node.getUserObject() ;
			McrID childTypeID = null;
			// A node without a view object leaves the type ID null, and the layout model is then
			// asked about a null type.
			if (viewObj != null) childTypeID = viewObj.getResourceTypeID(); // may be leaf... no children
			TreeModel tm = getTreeViewModel();
			int childCount = tm.getChildCount(node);
			PfTypeSafeList allChildVOs = new PfTypeSafeList(INsViewObject.class, childCount);
			if ( fineTracing ) FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2,  "Child count for given node = {0}", new Integer(childCount) );
			INsViewObject childVO;
			DefaultMutableTreeNode myChild = null;
			// Children whose view object is null are left out, so allChildVOs may hold fewer
			// entries than childCount.
			for ( int ii = 0; ii < childCount; ii++ )
			{
				myChild = (DefaultMutableTreeNode)tm.getChild(node, ii);
				childVO = (INsViewObject) myChild.getUserObject();
				if (childVO != null)
				{
					allChildVOs.add( childVO );
				}
			}
			allChildVOs.trimToSize();
			// display the children details
			int childPanes = expLayoutModel_.getNumberOfPanesFor(childTypeID);
			if ( fineTracing ) FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2, "List size ="+allChildVOs.size()+" and Panes = "+childPanes);
			PfTypeSafeList voLists [] = new PfTypeSafeList[childPanes + 1];
			String paneTitles[] = new String[childPanes + 1];
			PfTypeSafeList voColInfoLists[] = new PfTypeSafeList[childPanes + 1];
			IFulDefaultTableViewerContext voTables[] = new IFulDefaultTableViewerContext[childPanes + 1];

			// one more detail pane to display than the number of large views.
			if (childPanes >= 1)
			{
				// get a list of resourceTypeIDs, one for each pane and moved matching VOs into the pane list.
				for (int i = 0; i < childPanes + 1; i++)
				{
					// for each detail pane...
					McrID detail[] = expLayoutModel_.getDetailResourceTypesFor(childTypeID, i);
					PfTypeSafeList detailList= null;
					String detailTitle=null;
					// A pane with no resource types configured keeps a null list, and resetTables
					// then skips it. extractVOs moves every matching view object out of
					// allChildVOs, so each child lands in the first pane whose types it matches,
					// and only unmatched children remain.
					if (detail != null)
					{
						// find the childVO lists and match them against the childIDs. Set the list in its place.
						voLists[i] = extractVOs(allChildVOs, detail);
						// set the title
						paneTitles[i] = expLayoutModel_.getTitleForDetailPane(childTypeID, i);
						voColInfoLists[i] = expLayoutModel_.getDetailColumnInfoFor(childTypeID,i);
						voTables[i] = expLayoutModel_.getDetailTableViewerContextFor(childTypeID, i);
					}
				}
			}

			// if there are no more panes, or there are children left after the extractions, show those in the first table.
			if ( childPanes == 0 || allChildVOs.size() > 0 )
			{
				// Leftover children are appended to pane 0 so every child shows somewhere.
				// Example: children A (type t1), B (t2) and C (t3), with pane 0 configured for t1
				// and pane 1 for t2, give pane 0 = [A, C] and pane 1 = [B]. With no extra panes,
				// pane 0 is the whole child list itself.
				if ( voLists[ 0 ] != null )
				{
					for (Iterator iter = allChildVOs.iterator(); iter.hasNext();)
					{
						Object v = iter.next();
						if ( v != null )
						{
							voLists[0].add(v);
							iter.remove();
						}
					}
				}
				else
				{
					voLists[ 0 ] = allChildVOs;
				}
				// Pane 0 always takes its title, columns and table context from the layout model
				// here, replacing what the loop set.
				paneTitles[ 0 ] = expLayoutModel_.getTitleForDetailPane( childTypeID, 0 );
				voColInfoLists[ 0 ] = expLayoutModel_.getDetailColumnInfoFor( childTypeID, 0 );
				voTables[ 0 ] = expLayoutModel_.getDetailTableViewerContextFor( childTypeID, 0 );
			}
			if (fineTracing ) FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2, "Remaining VO List size = "+allChildVOs.size() );
			if (fineTracing ) FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2, "# of Pane VO Lists="+ voLists.length);
			resetTables( viewObj, node, paneTitles, voColInfoLists, voLists , voTables);
		}
		else PfUnitTest.debug (SHOW_DETAILS2 + "Node is null.");
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, SHOW_DETAILS2) ;
	}

	/**
	 * Changes the table models to reflect changes to the tree.
	 *  @param node is the node whose children are shown in the detail tables.
	 *  @param changes is the list of objects that must be removed from, added to or updated in the table model.
	 *  @param action is the change that this event represents: added, removed or changed.
	 */
	private synchronized void changeTablesFromTreeEvent( DefaultMutableTreeNode node, PfTypeSafeList changes, int action)
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, CHG_TAB_FROM_TREE_EVENT, node) ;

		// The changed view objects are split over the panes by the same rules as in
		// showDetailsFor, so a change reaches the pane that shows objects of its type. Whatever is
		// moved is taken out of the changes list, and that list may itself become the pane 0 list.
		if (node != null)
		{
			// get the associated data
			INsViewObject viewObj = (INsViewObject) node.getUserObject();
			McrID childTypeID = null;
			if (viewObj != null) childTypeID = viewObj.getResourceTypeID();

			// display the children details
			int childPanes = expLayoutModel_.getNumberOfPanesFor(childTypeID);
			if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, CHG_TAB_FROM_TREE_EVENT, "List size ="+changes.size()+" and Panes = "+childPanes ) ;
			PfTypeSafeList voLists [] = new PfTypeSafeList[childPanes + 1];
			String paneTitles[] = new String[childPanes + 1];

			// one more detail pane to display than the number of large views.
			if (childPanes >= 1)
			{
				// get a list of resourceTypeIDs, one for each pane and moved matching VOs into the pane list.
				for (int i = 0; i < childPanes + 1; i++)
				{
					// for each detail pane...
					McrID detail[] = expLayoutModel_.getDetailResourceTypesFor(childTypeID, i);
					PfTypeSafeList detailList= null;
					String detailTitle=null;
					if (detail != null)
					{
						// find the childVO lists and match them against the childIDs. Set the list in its place.
						voLists[i] = extractVOs(changes, detail);
						// set the title
						paneTitles[i] = expLayoutModel_.getTitleForDetailPane(childTypeID, i);
					}
				}
			}

			// if there are no more panes, or there are changes left after the extractions, put those in the first table.
			if (childPanes == 0 || changes.size() > 0)
			{
				if ( voLists[ 0 ] != null )
				{
					for (Iterator iter = changes.iterator(); iter.hasNext();)
					{
						Object v = iter.next();
						if ( v != null )
						{
							voLists[0].add(v);
							iter.remove();
						}
					}
				}
				else
				{
					voLists[ 0 ] = changes;
				}
				paneTitles[ 0 ] = expLayoutModel_.getTitleForDetailPane( childTypeID, 0 );
			}
			if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, CHG_TAB_FROM_TREE_EVENT, "Remaining VO List size = "+changes.size() ) ;
			if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, CHG_TAB_FROM_TREE_EVENT, "# of Pane VO Lists="+ voLists.length) ;

			adjustTables( viewObj, node, paneTitles, voLists, action );
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, CHG_TAB_FROM_TREE_EVENT) ;
	}

	/**
	 * Altered the view to reflect added, removed, changes to this tree node and its associated objects.
	 */
	private synchronized void adjustTables (INsViewObject vo, DefaultMutableTreeNode actualNode, String[] paneTitles, PfTypeSafeList[] voLists, int action)
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, ADJ_TABLES, vo ) ;

		// we access the models to do table model manipulations.
		FulViewerTableModel model = null;
		int panesUsed = 0;

		// if the matching vos list is not empty...
		if (voLists != null && voLists.length > 0)
		{
			// for each list,
			INsViewObject changeVO = null;
			// List i goes to expTables_[i], so the pane count from the layout model must not
			// exceed the tables created in createUI. placeTables runs after every list with the
			// running count, so the last call, counting all non-null lists, decides the layout.
			for (int i = 0; i < voLists.length; i++)
			{
				// match this pane's list to its view's detail vos
				if ((voLists[i] != null) && (voLists[i].size() >= 0))
				{
					// apply the change to each vo in the table model of this pane
					if (expTables_[i] != null)
					{
						model = (FulViewerTableModel)expTables_[i].getTable().getModel();
						for (Iterator iter = voLists[i].iterator(); iter.hasNext();)
						{
							changeVO = (INsViewObject)iter.next();
							// RESET_PANE_TITLES_COMMAND matches none of these branches, so for
							// that command the rows stay and only the titles below are refreshed.
							if (action == TREE_NODE_INSERTED_COMMAND)
							{
								model.addRow(changeVO);
							}
							else if (action == TREE_NODE_REMOVED_COMMAND)
							{
								model.removeRow(changeVO);
							}
							else if (action == TREE_NODE_CHANGED_COMMAND) // if changed
							{
								model.updateRow(changeVO);
							}
						}
					}
					// Any non-null list counts as a used pane, even an empty one, since size() is
					// never negative.
					panesUsed++;

					// The tree title follows the node the change belongs to.
					String nlsTitle = ScViewerUtils.getNLSText( getContext(), vo ) ;
					expTree_.setTitle( nlsTitle ) ;
					expTables_[i].setTitle( vo, paneTitles[i] ) ;
				}
				else
				{
					if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, ADJ_TABLES,
																													"Null or Empty VO List at index = "+i);
				}

				// place the tables
				placeTables(expTables_, panesUsed);
			}
		}
		else				// show no details
		{
			if (fineTracing)
			FulViewerLogger.TraceLog.text( 9216L, this, ADJ_TABLES,
						"Null or Empty VO List array");

			// place the tables
			placeTables(expTables_, panesUsed);
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, ADJ_TABLES);
	}

	/**
	 *   Moves the view objects whose resource type is one of the given ids
	 *   out of the given list and returns them in a new list.
	 *   @param cardIDs is the list of ResourceTypeIDs we want to choose
	 */
	private PfTypeSafeList extractVOs( PfTypeSafeList allVOs, McrID[] cardIDs )
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, EXT_VOS, allVOs, cardIDs) ;

		PfTypeSafeList result = new PfTypeSafeList(INsViewObject.class);
		INsViewObject candidate = null;
		McrID crit = null;

		// With no ids or no list, the result is empty and allVOs is untouched. Otherwise each view
		// object moves to the result at its first matching id and is removed from allVOs, keeping
		// order. Example: allVOs [A(t1), B(t2), C(t1)] with ids [t1] gives [A, C] and leaves [B].
		// Repeated ids add no duplicates.
		if ((cardIDs != null) && (cardIDs.length > 0) && (allVOs != null))
		{
			// for each vo, see if its resource type is one of the criteria...
			for (Iterator iter = allVOs.iterator(); iter.hasNext();)
			{
				candidate = (INsViewObject)iter.next();
				// get the resourceId
				// it matches? yes... remove and add to a new list, break out. no, do nothing.
				McrID candidateCrit = candidate.getResourceTypeID();
				for (int i = 0; i < cardIDs.length; i++)
				{
					crit = cardIDs[i];
					// if its a criteria id value
					if (candidateCrit.equals(crit))
					{
						result.add(candidate);
						// remove candidate from allVOs.
						iter.remove();
						break;
					}
				}
			}
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, EXT_VOS, result) ;
		result.trimToSize();
		return result;
	}

	/**
	 *  Resets all the tables based on the contents of the view object lists.
	 *  If a pane has no column info, the default column info is used.
	 *  @param vo is the view object of the selected tree node.
	 *  @param actualNode is the selected tree node.
	 *  @param paneTitles is the title of each pane.
	 *  @param detailColInfos is the column info of each pane.
	 *  @param voLists is the list of view objects shown in each pane.
	 *  @param tableViewerContexts is the table viewer context of each pane.
	 */
	private synchronized void resetTables(INsViewObject vo,
																				DefaultMutableTreeNode actualNode, String[] paneTitles,
																				PfTypeSafeList detailColInfos[],
																				PfTypeSafeList[] voLists, IFulDefaultTableViewerContext[] tableViewerContexts)
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, RESET_TAB, new Object[]{vo,paneTitles,detailColInfos,voLists,tableViewerContexts} ) ;

		// Placement follows the same rule as in adjustTables: placeTables is called once per list
		// with the count so far, and the final call, with the number of non-null lists, sets the
		// layout.
		int panesUsed = 0;
		// if the matching vos list is not empty...
		if (voLists != null && voLists.length > 0)
		{
			// for each viewList match...
			for (int i = 0; i < voLists.length; i++)
			{
				// match this pane's list to its view's detail vos
				if ((voLists[i] != null) && (voLists[i].size() >= 0))
				{
					// create the table of this pane if there is none yet
					if (expTables_[i] == null)
					{
						// use the column info, if there is any
						if (detailColInfos[i] != null)
						{
							// A table missing at this index is built with the pane's column info
							// and table context. It is wired to the same focus and keyboard
							// listeners as the tables from createUI, so focus tracking and menu
							// commands reach it.
							expTables_[i] = new FulViewerTable(getContext(), getNavResult(),
																												 tableViewerContexts[i], this, detailColInfos[i], false);
						}
						// make an empty table of empty column infos
						else
						{
							expTables_[i] = new FulViewerTable(getContext(), getNavResult(),
																												 tableViewerContexts[i], this, null, false);
						}
						expTables_[i].addFocusListener(focusListener_);
						expTables_[i].setKeyboardActionListener(uiActionListener_);
						expTables_[i].removeAllViewObjects(); // clear out any data
					}
					// if there is a table, replace its vo list and column info
					else if (detailColInfos[i] != null)
					{
						expTables_[i].setViewObjects(voLists[i], detailColInfos[i], actualNode, tableViewerContexts[i]);
					}
					else
					{
						// Without column info for the pane, the layout model's default columns are
						// used.
						expTables_[i].setViewObjects(voLists[i], expLayoutModel_.getDefaultColumnInfos(), actualNode, tableViewerContexts[i]);
					}
					expTables_[i].setTitle( vo, paneTitles[i]);
					panesUsed++;
				}
				else
				{
					if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, RESET_TAB, "Null or Empty VO List at index = "+i);
				}

				// place the tables
				placeTables(expTables_, panesUsed);
			}
		}
		else				// show no details
		{
			if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, RESET_TAB, "Null or Empty VO List array");
			// place the tables
			placeTables(expTables_, panesUsed);
		}
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, RESET_TAB);
	}

	/**
	 * Places the zero, one or two tables in the right multi-table panel.
	 */
	private void placeTables(final FulViewerTable[] expTables, final int count)
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) FulViewerLogger.TraceLog.entry(8320L, this, PLACE_TAB2, expTables,new Integer(count)) ;

		// Swing components may only be changed on the event dispatch thread. Called from any other
		// thread, this method posts itself with the same arguments through invokeLater and
		// returns, so the layout changes happen later, not before it returns.
		if (SwingUtilities.isEventDispatchThread())
		{
			// The branches below swap the right component, and that lets the split pane pick a new
			// divider position. The last divider location is therefore reapplied after each swap,
			// so the tree keeps the width the user left.
			int offset = leftRightSplitter_.getLastDividerLocation() ;
			// Only 0, 1 or MAX_DETAIL_PANES (2) tables can be placed. Any other count is logged
			// and the current layout stays as it is.
			if (count > MAX_DETAIL_PANES || count < 0)
			{
				PfUnitTest.debug(PLACE_TAB2 +
												 ": Invalid number of tables! " + count);
				if (fineTracing) FulViewerLogger.TraceLog.text( 9216L, this, PLACE_TAB2,
																												"Invalid number of tables = {0}", new Integer(count) ) ;
			}
			else
			{
				// Place the tables appropriately.
				Component comp = leftRightSplitter_.getRightComponent();
				if (count == 0)
				{
					// The empty pane replaces the tables when no detail list is in use.
					if (!comp.equals(emptyTablePane_))
					{
						leftRightSplitter_.setRightComponent(emptyTablePane_);
						leftRightSplitter_.setDividerLocation(offset);
						leftRightSplitter_.repaint();
					}
				}
				// we really only need one table
				else if (count == 1)
				{
					// The single-table pane takes expTables[0] only while it is empty, so once
					// filled it keeps the first table it received.
					if (oneTablePane_.getComponentCount() <= 0)
					{
						oneTablePane_.add(expTables[0], BorderLayout.CENTER) ;
						oneTablePane_.revalidate() ;
						oneTablePane_.repaint() ;
					}
					if (!comp.equals(oneTablePane_))
					{
						leftRightSplitter_.setRightComponent(oneTablePane_);
						leftRightSplitter_.setDividerLocation(offset);
						leftRightSplitter_.repaint();
					}
				}
				// put up to two tables in
				else if (count == 2)
				{
					Component temp;
					// JSplitPane uses one slot for left and top, and one for right and bottom, so
					// these checks and the setters below work in both the vertical and the
					// horizontal detail layout.
					temp = twoTableSplitter_.getTopComponent();
					if (!(temp instanceof FulViewerTable))
					{
						twoTableSplitter_.setLeftComponent(expTables[0]);
					}
					temp = twoTableSplitter_.getBottomComponent();
					if (!(temp instanceof FulViewerTable))
					{
						twoTableSplitter_.setRightComponent(expTables[1]);
						leftRightSplitter_.setDividerLocation(offset);
					}
					// Every two-table placement resets the split to half and half.
					twoTableSplitter_.setDividerLocation(0.5);
					twoTableSplitter_.repaint();
					if (!(comp instanceof JSplitPane))
					{
						leftRightSplitter_.setRightComponent(twoTablePane_);
						leftRightSplitter_.setDividerLocation(offset);
						leftRightSplitter_.repaint();
					}
				}
			}
		}
		else
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					placeTables( expTables, count ) ;
				}
			} ) ;
		}

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L)) FulViewerLogger.TraceLog.exit(8448L, this, PLACE_TAB2);
	}

	/**
	 * Request to show the action contributing popup menu for the
	 * selected objects of the tree or a table.
	 *
	 * @see AFulSwingViewer
	 */
	public void notifyShowPopupMenu(final PfTypeSafeList actionTargets, final Component source, final Point point)
	{
		// setup the tracing
		boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
		boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L) ;
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, actionTargets, point) ;

		// The tree's setting decides whether any popup shows, including popups on a table.
		boolean contextMenuAllowed =  expTree_.isContextMenuEnabled();
		if (fineTracing) FulViewerLogger.TraceLog.text( 17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}",new Boolean(contextMenuAllowed));
		if (contextMenuAllowed)
		{

			ActionListener listener = treeActionExecListener_;
			// Table popups run against the selection of the table at currentTableIndex_, and tree
			// popups against the selected tree node.
			if (source instanceof JTable) listener = tableActionExecListener_;

			// The paste menu item is synced with the paste action before the popup shows.
			pasteItem_.setEnabled( pasteAction_.isEnabled() ) ;

			super.showPopupMenu(actionTargets, source, point, listener);
		}

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
	}

	/**
	 * Tracks which component has the focus and keeps the focus and selection state
	 * and the menu items in line with it.
	 */
	private void setFocus(Component source, boolean gainFocus)
	{
		// A table gaining focus becomes the target of select all, select none and table popup
		// actions through currentTableIndex_. It enables select all and none and disables expand
		// and collapse; the tree does the reverse. Losing focus flips these items but leaves
		// currentFocusComp_ on the component, so the last focused component stays the target.
		if (source instanceof JTable)
		{
			for (int i = 0; i < expTables_.length; i++)
			{
				if (expTables_[i].getTable().equals(source))
				{
					currentTableIndex_ = i;
					expTables_[i].setFocus(gainFocus);
					currentFocusComp_ = expTables_[i];
					selectAllItem_.setEnabled( gainFocus );
					selectNoneItem_.setEnabled( gainFocus );
					collapseItem_.setEnabled( !gainFocus );
					expandItem_.setEnabled( !gainFocus );
					break;
				}
			}
		}
		else if ( source instanceof JTree )
		{
			expTree_.setFocus(gainFocus);
			currentFocusComp_ = expTree_;
			collapseItem_.setEnabled( gainFocus );
			expandItem_.setEnabled( gainFocus );
			selectAllItem_.setEnabled( !gainFocus );
			selectNoneItem_.setEnabled( !gainFocus );
		}

		// Every focus change, gained or lost, fires a selection event from the current component
		// with the total included.
		if (currentFocusComp_ != null)
		currentFocusComp_.generateSelectionEvent(this, currentFocusComp_.getSelectedViewObjectList(), true); // true is addTotal
	}

	private FulTreeViewModel getTreeViewModel()
	{
		// The tree view model of the navigation result from the super class.
		return (FulTreeViewModel) super.getNavResult().getViewModel();
	}

	public IFulExplorerViewerContext getExplorerViewerContext()
	{
		// Looked up once and cached. If the lookup does not give an IFulExplorerViewerContext,
		// null included, a new default FulExplorerViewerContext is used, so this never returns
		// null.
		if (explorerViewerContext_ == null)
		{
			IScViewerContext vc = null;
			vc = getViewerContext(
					 new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME), false );
			if ( vc instanceof IFulExplorerViewerContext)
				explorerViewerContext_ = (IFulExplorerViewerContext)vc;
			else
				explorerViewerContext_ = new FulExplorerViewerContext();
		}
		return explorerViewerContext_;
	}

	/**
	 * Initalizes and sets the restore state that will be used to bring
	 * this viewer back to the current state. Tree selection and
	 * detailed table column states.
	 */
	public IFmkWorkStateMemento createWorkStateMemento(List savedResults) throws FmkWorkStateMementoSerializationException
	{
		TreePath tp = null;
		// We are interested in just the results that we created.
		IFmkWorkStateMemento subContentMemento = null;
		List saveListPkg = new ArrayList();
		// save the current selections of the trees/tables
		tp = expTree_.getSelection();
		// Column states are saved only together with a tree selection. Without one, indices 0 and
		// 1 both hold null, so index 2 keeps its position.
		if ((tp != null) && (tp.getPathCount() > 0))
		{
			saveListPkg.add(tp);
			ArrayList saveTableStates = new ArrayList();
			UilTableColumnState tableColumnState = null;
			for (int i = 0; i < expTables_.length; i++)
			{
				// One state is saved per entry of expTables_, in table order, which handlePresent
				// relies on; each table's JTable is cast to UilMCSFTable.
				tableColumnState = new UilTableColumnState((UilMCSFTable)expTables_[i].getTable());
				saveTableStates.add(tableColumnState);
			}
			saveListPkg.add(saveTableStates);
		}
		else
		{
			saveListPkg.add(null);
			saveListPkg.add(null);
		}
		// get a subcontent list
		IScRestorableUIContextSaveInfo info = null ;
		// Only the first saved result whose UI context is this viewer is kept; if none matches,
		// null is stored at index 2.
		Iterator iter = savedResults.iterator() ;
		while ( iter.hasNext() )
		{
			info = (IScRestorableUIContextSaveInfo) iter.next() ;
			// the viewer has this work information for us.
			if ( info.getUIContext() == this )
			{
				subContentMemento = info.getMemento() ;
				break ;
			}
		}
		saveListPkg.add(subContentMemento);
		// create the memento data source
		byte[] mementoDataSrc = FulSerializationUtilities.serializeData(saveListPkg);
		// A failed serialization is reported as an exception, never as a null memento.
		if (mementoDataSrc == null)
		{
			if (DEBUG) System.out.println("FulExplorerViewer: Attempt to serialize data failed.  Returning null memento.");
			throw new FmkWorkStateMementoSerializationException("FWP", guiInit_.getDisplayName(),
																													NLS_EXPLORER_NAME, "Serialization failed for FulExplorerViewer work state memento");
		}

		// create work area memento
		return new FmkWorkStateMemento(mementoDataSrc);
	}

	public McrID getFUGUIDefinitionID()
	{
		// Uses the same package, version and name as the viewer context lookup.
		return new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME);
	}

	/**
	 * Checks whether the clipboard contents can be pasted onto the current selection.
	 */
	private boolean enablePaste()
	{
		// Paste needs a non-empty clipboard, at least one presentation object built from it, and a
		// focused component. The focused component's single selected object is tried as the drop
		// target first, and if that drop is not valid, the node selected in the tree is tried.
		// With no selected object or more than one, only the tree node is tried.
		boolean enabled = false;

		// are vos in the clipboard available
		PfTypeSafeList clipVOs = ScViewerUtils.getFromClipboard( getContext() );
		if (clipVOs != null && !clipVOs.isEmpty())
		{
			// get the presentation objects for the clipboard view objects
			PfTypeSafeList elements = AScNavigator.buildPOListFromVOList(clipVOs);
			if (elements != null && !elements.isEmpty() && currentFocusComp_ != null)
			{
				IScCopyMoveHandler cmHandler = null;
				INsPresentationObject destPO = null;
				NsResourceSetKey destRsKey = null;
				INsViewModel treeViewModel = getNavResult().getViewModel();
				PfTypeSafeList selectedVOs = currentFocusComp_.getSelectedViewObjectList();
				// first try the single selected object as the drop target
				if ( (selectedVOs != null) &&  (selectedVOs.size() == 1))
				{
					destPO = ((INsViewObject)selectedVOs.get(0)).getPresentationObject();
					// In a tree view model the selected object is looked up under the tree's
					// selected node, and that node's resource set key becomes the drop key.
					// Without a tree selection or a match, the key stays null.
					if (treeViewModel != null && treeViewModel instanceof FulTreeViewModel)
					{
						TreePath tp2 = expTree_.getTree().getSelectionPath();
						if ( tp2 != null)
						{
							DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)tp2.getLastPathComponent();
							// a match on a child for that parent.
							DefaultMutableTreeNode parentNode = ((FulTreeViewModel)treeViewModel).findNodeForViewObject((INsViewObject)selectedVOs.get(0), mNode);
							// look up the key for the parent we want to drop the list of pos to.
							if (parentNode != null) destRsKey = ((FulTreeViewModel)treeViewModel).getResourceSetKey(parentNode, false);
						}
					} else if (treeViewModel != null && treeViewModel instanceof FulListViewModel)
					{
						// For a list view model, the key comes straight from the selected view
						// object.
						destRsKey = ((FulListViewModel)treeViewModel).getResourceSetKey((INsViewObject)selectedVOs.get(0), false);
					}
					cmHandler = getCopyMoveHandler(destPO);
					if (cmHandler != null)
					{
						enabled = cmHandler.isDropValid(elements, null, getContext(), destPO, destRsKey, DnDConstants.ACTION_COPY_OR_MOVE);
					}
				}

				// otherwise try the node selected in the tree
				if (!enabled)
				{
					TreePath tp2 = expTree_.getTree().getSelectionPath();
					if ( tp2 != null)
					{
						DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)tp2.getLastPathComponent();
						if (mNode != null)
						{
							INsViewObject pVO = (INsViewObject)mNode.getUserObject();
							if (pVO != null)
							{
								destPO = pVO.getPresentationObject();
								if (treeViewModel != null && treeViewModel instanceof FulTreeViewModel)
								{
									// look up the key for the parent we want to drop the list of pos to.
									destRsKey = ((FulTreeViewModel)treeViewModel).getResourceSetKey(mNode, false);
								}
							}
						}
					}
					cmHandler = getCopyMoveHandler(destPO);
					if (cmHandler != null)
					{
						enabled = cmHandler.isDropValid(elements, null, getContext(), destPO, destRsKey, DnDConstants.ACTION_COPY_OR_MOVE);
					}
				}
			}
		}
		return enabled;
	}

	/**
	 * Listens for changes to the clipboard contents and updates the paste action.
	 */
	private class ExplorerClipboardListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent pce)
		{
			// Any clipboard property change recomputes paste against the current selection.
			pasteAction_.setEnabled(enablePaste());
		}
	}

	/**
	 * Inner class to handle action events from buttons and menus.
	 */
	private class ExplorerActionListener implements ActionListener
	{
		private static final String ACT_PERF = "actionPerformed()";

		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			// for menu entries
			if (cmd.equals(EXPAND_ALL_COMMAND) )
			{
				JcViewerUtils.expandAll(expTree_.getTree());
			}

			else if (cmd.equals(COLLAPSE_ALL_COMMAND) )
			{
				JcViewerUtils.collapseAll(expTree_.getTree());
			}

			else if (cmd.equals(SELECT_ALL_COMMAND) )
			{
				copyAction_.setEnabled(true);
				// Select all and select none act on the last table that had the focus, which is
				// index 0 while no table has had it yet.
				expTables_[currentTableIndex_].selectAll();
				pasteAction_.setEnabled(enablePaste());
				currentFocusComp_.generateSelectionEvent(FulExplorerViewer.this, expTables_[currentTableIndex_].getSelectedViewObjectList(), true); // true is addTotal
			}

			else if (cmd.equals(SELECT_NONE_COMMAND) )
			{
				copyAction_.setEnabled(false);
				expTables_[currentTableIndex_].unselectAll();
				pasteAction_.setEnabled(enablePaste());
				currentFocusComp_.generateSelectionEvent(FulExplorerViewer.this, expTables_[currentTableIndex_].getSelectedViewObjectList(), true); // true is addTotal
			}

			else if (cmd.equals(COPY_COMMAND) )
			{
				if (currentFocusComp_ != null)
				{
					PfTypeSafeList selVOs = currentFocusComp_.getSelectedViewObjectList();
					if (selVOs != null)
					{
						ScViewerUtils.copyToClipboard( getContext(), currentFocusComp_.getSelectedViewObjectList());
					}
				}
			}

			else if (cmd.equals(PASTE_COMMAND) )
			{
				if (currentFocusComp_ != null)
				{
					// are vos in the clipboard available
					PfTypeSafeList clipVOs = ScViewerUtils.getFromClipboard( getContext() );
					if (clipVOs != null && !clipVOs.isEmpty())
					{
						// get the presentation objects for the clipboard view objects
						PfTypeSafeList elements = AScNavigator.buildPOListFromVOList(clipVOs);
						if (elements != null && !elements.isEmpty())
						{
							IScCopyMoveHandler cmHandler = null;
							INsPresentationObject destPO = null;
							NsResourceSetKey destRsKey = null;
							INsViewModel treeViewModel = FulExplorerViewer.this.getNavResult().getViewModel();
							PfTypeSafeList selectedVOs = currentFocusComp_.getSelectedViewObjectList();
							// drop onto the single object selected in a detail table
							if ( !(currentFocusComp_ == expTree_) &&  (selectedVOs.size() == 1))
							{
								// A paste targets a detail table's object only when a table has
								// the focus and exactly one object is selected there; otherwise it
								// targets the tree's selected node, as in enablePaste.
								destPO = ((INsViewObject)selectedVOs.get(0)).getPresentationObject();
								if (treeViewModel != null && treeViewModel instanceof FulTreeViewModel)
								{
									TreePath tp2 = expTree_.getTree().getSelectionPath();
									if ( tp2 != null)
									{
										DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)tp2.getLastPathComponent();
										// a match on a child for that parent.
										DefaultMutableTreeNode parentNode = ((FulTreeViewModel)treeViewModel).findNodeForViewObject((INsViewObject)selectedVOs.get(0), mNode);
										// look up the key for the parent we want to drop the list of pos to.
										if (parentNode != null) destRsKey = ((FulTreeViewModel)treeViewModel).getResourceSetKey(parentNode, false);
									}
								} else if (treeViewModel != null && treeViewModel instanceof FulListViewModel)
								{
									destRsKey = ((FulListViewModel)treeViewModel).getResourceSetKey((INsViewObject)selectedVOs.get(0), false);
								}
							}
							// otherwise drop onto the node selected in the tree
							else
							{
								TreePath tp2 = expTree_.getTree().getSelectionPath();
								if ( tp2 != null)
								{
									DefaultMutableTreeNode mNode = (DefaultMutableTreeNode)tp2.getLastPathComponent();
									if ( mNode != null )
									{
										INsViewObject pVO = (INsViewObject)mNode.getUserObject();
										if (pVO != null)
										{
											destPO = pVO.getPresentationObject();
											if (treeViewModel != null && treeViewModel instanceof FulTreeViewModel)
												destRsKey = ((FulTreeViewModel)treeViewModel).getResourceSetKey(mNode, false);
										}
									}
								}
							}
							cmHandler = getCopyMoveHandler(destPO);
							if (cmHandler != null)
							{
								// The drop uses copy-or-move, the same operation enablePaste
								// checked.
								cmHandler.drop(elements, null, getContext(), destPO, destRsKey, DnDConstants.ACTION_COPY_OR_MOVE);
							}
						}
					}
				}
			}
			// any other command comes from one of the user's popup menu items.
			else
			{
				// Commands not matched above are treated as popup menu actions; with no focused
				// component they run with null targets.
				PfTypeSafeList targets = null;
				if (currentFocusComp_ != null)
					targets = currentFocusComp_.getSelectedViewObjectList();
				handleActionExecution(e, targets);
			}
		}
	}

	/**
	 * Handles the responses of the asynchronous default action executions
	 * started from this viewer.
	 */
	static class ExplorerActionResponder extends ScViewerUtils.EScViewerActionResponder
	{
		private static final String HANDLE_RESP = "handleRespond()" ;

		final FulExplorerViewer explorerViewer;

		public ExplorerActionResponder(FulExplorerViewer expView, IFmkContext context)
		{
			super(context);
			explorerViewer = expView;
		}

	  protected void handleRespond()
	  {
	  	boolean logging = ((IGate) FulViewerLogger.TraceLog).isLogging();
  	 	boolean fineTracing = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L) ;
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_RESP) ;

			// Handles the result of the executeDefaultActionAsync call started in notifySelection.
			// IFmkActionResults are only traced, a null response clears the tree selection, and an
			// expander result shows the children of its root in the detail tables.
			Object response = super.getResponse();
			if ( fineTracing ) FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "Response= {0}", response ) ;
			if ( response instanceof IFmkActionResults)
			{
				IFmkActionResults results = (IFmkActionResults)super.getResponse();
				if (results != null)
				{
					if ( fineTracing ) FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "CompletionValue= {0}", results.getCompletionValue() ) ;
					if ( fineTracing ) FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "Output Properties= {0}", results.getOutputProperties() ) ;
					if ( fineTracing ) FulViewerLogger.TraceLog.text(17408L, this, HANDLE_RESP, "Output Transients= {0}", results.getOutputTransients() ) ;
				}
			}
			else
			{
				if (response == null)
				{
					explorerViewer.expTree_.setSelection((TreePath)null);		// default selection actions gave back a null selection.
				}
				else if (response instanceof FulExpanderTreeDefActionResult)
				{
					DefaultMutableTreeNode node = ((FulExpanderTreeDefActionResult)response).getRoot();
					explorerViewer.showDetailsFor( node );
				}

				// give pending awt and sc callbacks time to complete.
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							// The queued task sleeps on the event dispatch thread for 200 ms once
							// the events queued before it have run; an interrupt ends it early.
							try{java.lang.Thread.currentThread().sleep(200);} catch (InterruptedException ie) {return;}
						}
					}
		  	  );
			}
			if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_RESP) ;
	  }
	}

}
