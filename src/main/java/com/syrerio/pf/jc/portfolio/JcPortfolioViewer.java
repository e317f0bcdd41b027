package com.syrerio.pf.jc.portfolio;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.util.JcFlyoverLauncher;
import com.syrerio.pf.jc.wam.JcGlassPaneService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.implementation.NsActionResource;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewer;
import com.syrerio.pf.sc.navigator.ScPortfolioNavigator;
import com.syrerio.pf.sc.navigator.ScPortfolioTreeModel;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilPopupMenu;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class implements a viewer that uses a JTree to display the views and 
 * folders of the portfolio.  It also receives mouse, focus, and keyboard events to emulate the
 * toggle viewer behavior for the portfolio.
 *
 */
public class JcPortfolioViewer implements IScViewer
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Presentation Services\n"
			+ "Release 2.2\n"
			+ "(C) Copyright Example Corp. 2001. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/**
	 Name of this class
	*/
	private static final String CLASSNAME = "JcPortfolioViewer";

	/**
	 Method names used in tracing statements within this class 
	*/
	private static final String CTOR = "JcPortfolioViewer()";
	private static final String INIT = "init( IFmkFUImpl, Object )";
	private static final String PRESENT = "present()";
	private static final String GET_VM = "getViewModel ()";
	private static final String EXEC_ACT = "executeAction( INsViewObject vmObj )";
	private static final String CLOSE = "close()";
	private static final String GET_NAV = "getNavigator()";
	private static final String IND_ERROR = "indicateError()";
	private static final String SHOWPOPUP = "showPopup( Point origin )";

	private INsViewModel originViewModel_ = null; // Assigned at init time.

	/**
	 * This is the wrapper handed to the tree, and close casts it back to ScPortfolioTreeModel.
	 */
	private TreeModel viewModel_ = null; // Assigned at init time.

	private ScPortfolioNavigator navigator_ = null; // Assigned at init time

	private JScrollPane scrollPane_ = null; // Assigned at init time

	
	private IFmkFUGUIInitializer guiInit_ = null; // Assigned at init time

	
	private IFmkResourceLoaderService resLdrService_ = null; // Assigned at init time

	private JcFlyoverLauncher flyoverLauncher_ = null; // Assigned by setFlyoverLauncher

	private IFmkContext actionContext_ = null; // Assigned at init time

	/**
	 * The menu is built on the first showPopup and its labels never change afterwards.
	 */
	private JPopupMenu popupMenu_ = null; // Created when the popup is first shown
	
	private final String VIEWER_BUNDLE = "com.syrerio.pf.jc.nls.JcViewerResources";
	
	private String NLS_EXPAND_ALL = null;
	private String NLS_COLLAPSE_ALL = null;

    /**
     * The tree is created with the instance, so the listener methods below work before init. The
     * model, UI and renderer are installed only by init.
     */
    private EJTree tree_ = new EJTree(this);
	private static final String SHIFT_F10_ACTION_KEY = "JcPortfolioViewerShiftF10";

    ColorUIResource textColor_;
    ColorUIResource bgColor_;
	ColorUIResource leafBackgroundColor_;
	Color leafBackgroundSelectedColor_;
	ColorUIResource selectedText_;
	ColorUIResource nonLeafBackgroundColor_;
    /**
	 * Creates an object of the portfolio viewer.
	 */
	public JcPortfolioViewer()
	{
		super();

		//Default theme colors
		textColor_ = new ColorUIResource(0x45, 0x45, 0x89);
		bgColor_ = new ColorUIResource(0xBD, 0xBD, 0xCE);
		
		//leaf colors
		leafBackgroundColor_ = bgColor_;
		leafBackgroundSelectedColor_ = Color.white;
		
		//selected text
		selectedText_ = textColor_;
		
		nonLeafBackgroundColor_ =  bgColor_;
		
	}
	private ActionListener popupActionListener_ = new ActionListener()
	{
		/**
		 * Handle both the EXPAND ALL and COLLAPSE ALL popup menu choices presented on folder nodes.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			// The popup items use their labels as action commands, so the command is matched
			// against the same NLS strings loaded in init. If both labels were equal, Collapse All
			// could never be chosen.
			if (ae.getActionCommand().equals(NLS_EXPAND_ALL))
			{
				JcTreeUtil.expandAll(tree_, JcTreeUtil.getTreePathForCurrentCell(tree_), true);
			}
			else if (ae.getActionCommand().equals(NLS_COLLAPSE_ALL))
			{
				JcTreeUtil.collapseAll(tree_, JcTreeUtil.getTreePathForCurrentCell(tree_), true);
			}
		}
	};
	
	/*------------------------------------------------------------------*/
	/**
	 *
	 * Called during initialization immediately after the construction process. Allows the object to set 
	 * itself up. The model is passed in as Object to maintain an independent interface. The 
	 * model must be both a tree model and a view model.
	 *
	 * @param actionContext the action context of the viewer
	 * @param navigator the navigator that owns this viewer
	 * @param model the model to be used for the generation of this object
	 * @param aGUIInitializer the GUI initializer object for the container
	 */
	public void init(
					IFmkContext actionContext, 
					IFmkFUImpl navigator, 
					Object model, 
					IFmkFUGUIInitializer aGUIInitializer) 
	{	
		if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16512L))
			JcPortfolioLogger.TraceLog.entry(16512L, this, INIT, model, navigator);

		// The model must be both a TreeModel and an INsViewModel, and the navigator an
		// ScPortfolioNavigator, or the casts below fail.
		PfAssert.isInstanceOf(model, TreeModel.class);
		PfAssert.isInstanceOf(model, INsViewModel.class);
		PfAssert.isInstanceOf(navigator, ScPortfolioNavigator.class);
		
	    // Save the navigator
	    navigator_ = (ScPortfolioNavigator)navigator;
	    // The unwrapped model is kept because close hands this exact object back to the navigator.
	    // The tree itself only sees the ScPortfolioTreeModel wrapper built on the next line.
	    originViewModel_ = (INsViewModel) model;
	    viewModel_ = new ScPortfolioTreeModel(actionContext, (TreeModel)model);
	    guiInit_ = aGUIInitializer;
	    actionContext_ = actionContext;
	    

	    // This service must be obtained before the icons below are loaded and before any setColor
	    // call, since both read it.
	    resLdrService_ = (IFmkResourceLoaderService) actionContext.getService(IFmkResourceLoaderService.class);
	    
	     //Check for NLS Strings
		NLS_EXPAND_ALL = ScUtils.getNLSString(actionContext, VIEWER_BUNDLE, "TREE_EXPAND_ALL");
		NLS_COLLAPSE_ALL = ScUtils.getNLSString(actionContext, VIEWER_BUNDLE, "TREE_COLLAPSE_ALL");

		tree_.setModel(viewModel_);
		// The tree, the scroll pane and its viewport are all non-opaque, so whatever lies behind
		// them shows through.
		tree_.setOpaque(false);
		
		//Initialize viewer to default theme
		EJcPortfolioViewerUI treeUI = new EJcPortfolioViewerUI(this);
		tree_.setUI(treeUI);
		//Set up icons.
		//These icons are replaced when a color theme is set
		
		Icon expandedIcon = resLdrService_.getImageIcon
		(
			ScUtils.getNLSString(actionContext, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE")
		);
		
		Icon collapsedIcon = resLdrService_.getImageIcon
		(
			ScUtils.getNLSString(actionContext, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE")
		);
			
		treeUI.setExpandedIcon(expandedIcon);
		
		treeUI.setCollapsedIcon(collapsedIcon);

		EJcPortfolioCellRenderer renderer = new EJcPortfolioCellRenderer (this);
		tree_.setCellRenderer(renderer);
		
		// The real root is hidden, so top-level folders need handles to be expanded.
		tree_.setRootVisible(false);
		tree_.setShowsRootHandles(true);
		tree_.setBackground(SystemColor.controlHighlight); 

		// add event listeners
		tree_.addMouseMotionListener(new MouseMotionAdapter()
		{
		  public void mouseMoved(MouseEvent evt) 
		  {
		  	// The flyover is only repositioned while something is selected. With no selection,
		  	// mouse movement is ignored.
		  	if (tree_.getSelectionCount()==0)
		  	{
		  		return;
		  	}
		  	// Example: a tree location of (100, 50), the mouse at (30, 40) and a row 20 pixels
		  	// high give the point (130, 100), half a row below the pointer.
		  	Point loc = ScUtils.getComponentLocation(tree_);
			loc.x += evt.getPoint().x;
			loc.y += evt.getPoint().y;
		  	TreePath treePath = tree_.getPathForLocation(evt.getPoint().x,evt.getPoint().y);
		  		// The path is null when the pointer is outside every row, such as below the last
		  		// one.
		  		if (treePath==null || treePath.getPathCount()==0)
		  		{
		  			return;
		  		}
			 DefaultMutableTreeNode treeNode = ((DefaultMutableTreeNode)
			  												treePath.getLastPathComponent());
			
			if (treeNode != null)
			{
				Rectangle rect = tree_.getPathBounds(treePath);
				Point point =  new Point(loc.x  , loc.y + rect.height/2);
				if(flyoverLauncher_ != null)
				{
					// No adjustment is made while isObjectMoved reports true.
					if(!flyoverLauncher_.isObjectMoved())
					{
						flyoverLauncher_.adjflyoverMenu(point);
					}					
				}
			}
  		}
		});
		
		tree_.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (tree_.isEnabled())
				{
					if (tree_.getSelectionCount()==0)
					{
						return;
					}
				
					if (tree_.getSelectionCount()>0)
					{
						TreePath treePath = tree_.getSelectionPath();
						if (treePath==null)
						{
							return;
						}
					
					  DefaultMutableTreeNode aTreeNode =((DefaultMutableTreeNode)
						  												treePath.getLastPathComponent());
					
							
					
					// expandPath has no effect on a leaf, so double-clicking only toggles folders.
					if (e.getClickCount() == 2)
					{
						//
						// Double click toggles the expansion of the selected node
						//
						if (tree_.isExpanded(treePath))
						{
							tree_.collapsePath(treePath);
						}
						else
						{
							tree_.expandPath(treePath);
						}
					}

					// This is an equality test, not a bit test, so only a plain right click opens
					// the popup. A right click with Shift or Ctrl held does nothing here. Both
					// branches place the menu 10 pixels right of and below the click.
					if (e.getModifiers() == InputEvent.BUTTON3_MASK)
					{
						Point loc = ScUtils.getComponentLocation(tree_);
						if (getTreeViewModel().isLeaf(aTreeNode))
						{ 	showPopup(new Point(loc.x +  e.getX()+ 10, loc.y + e.getY() + 10));
						}
						else
						{
							showPopup(new Point(loc.x +  e.getX() + 10, loc.y + e.getY() + 10));
						}
					}
				}
			}
			}
		});
    
		tree_.addKeyListener(new KeyAdapter()
		{
		  public void keyPressed( KeyEvent evt) 
		  {
		  	int keyCode = evt.getKeyCode();
          	int keyModifier = evt.getModifiers();
		  	// Enter is left to the portfolio UI's tree listener (JcPortfolioUI), which launches the
		  	// selected leaf through launchSelectedAction; launching here too started a task twice.
			if (keyCode == KeyEvent.VK_SPACE)
			{
				// Space opens the menu at a fixed 20 pixel offset from the tree's location,
				// whatever row is selected.
				Point location = ScUtils.getComponentLocation(tree_);
				showPopup( new Point(location.x + 20, location.y + 20));
			}
			else if(keyCode == KeyEvent.VK_F10 && ((keyModifier &= KeyEvent.SHIFT_MASK) != 0))
			{						
					Point location = ScUtils.getComponentLocation(tree_);					
					showPopup( new Point(location.x + 20, location.y + 20));
			}
			//On some platforms the shortcut key binding does not fire, so the key is handled here as well.
			else if(keyCode == KeyEvent.VK_CONTEXT_MENU)  
			{
				if (tree_.getSelectionCount()>0)
				{
					Point loc = ScUtils.getComponentLocation(tree_);
					TreePath treePath = tree_.getSelectionPath();
					if (treePath==null)
						{
							return;
						}
					Rectangle rect = tree_.getPathBounds(treePath);
					DefaultMutableTreeNode aTreeNode =((DefaultMutableTreeNode)treePath.getLastPathComponent());
					// Leaf menus open 25 pixels right of and below the row's top left corner.
					// Folder menus open at the row's left edge, 15 pixels down.
					if (getTreeViewModel().isLeaf(aTreeNode))
						showPopup( new Point(loc.x +  rect.x + 25 , loc.y + rect.y + 25));
					else
						showPopup( new Point(loc.x + rect.x, loc.y + rect.y + 15));
				}	
			}
		  }

		  public void keyReleased(KeyEvent evt)
		  {
		    int keyCode = evt.getKeyCode();
		    // F2 acts on release rather than on press. The flyover is anchored 50 pixels left of
		    // the row and 15 pixels below its top. Nothing happens until setFlyoverLauncher has
		    // been called.
		    if (keyCode == KeyEvent.VK_F2)
		    {
			if (tree_.getSelectionCount()>0)
			{
				Point loc = ScUtils.getComponentLocation(tree_);
				TreePath treePath = tree_.getSelectionPath();
				if (treePath==null)
				{
					return;
				}
				Rectangle rect = tree_.getPathBounds(treePath);
				DefaultMutableTreeNode aTreeNode =((DefaultMutableTreeNode)treePath.getLastPathComponent());
				Point point =  new Point(loc.x + rect.x -50 , loc.y + rect.y + 15);
								
				if(flyoverLauncher_ != null)
				{
					FlyOverInterface scFlyover = navigator_.getFlyOverInterface();
					if(getTreeViewModel().isLeaf(aTreeNode))
						scFlyover.setLeafFlyover(flyoverLauncher_, (INsViewObject)aTreeNode.getUserObject(), point);
					else 
						scFlyover.setParentFlyover(flyoverLauncher_, (INsViewObject)aTreeNode.getUserObject(), point);
				}
			}
		    }
		  }

		} );

	tree_.addFocusListener(new FocusListener()
		{
		public void focusGained( FocusEvent evt)
		{
				// Temporary focus changes are ignored. Gaining focus paints the border inset by
				// one pixel on each side, and losing it paints the border at full size. Nothing is
				// painted while the border is null, which is how init and setColor leave it.
				if(!evt.isTemporary() && scrollPane_.getBorder() != null)
				scrollPane_.getBorder().paintBorder(scrollPane_, 
																							ScUtils.getViewingGraphicsContext(scrollPane_), 
																							1, 
																							1, 
																							scrollPane_.getWidth()-2, 
																							scrollPane_.getHeight()-2);
		}
		public void focusLost(FocusEvent evt)
		{
				if(!evt.isTemporary() && scrollPane_.getBorder() != null)
				scrollPane_.getBorder().paintBorder(scrollPane_, 
																							ScUtils.getViewingGraphicsContext(scrollPane_), 
																							0, 
																							0, 
																							scrollPane_.getWidth(), 
																							scrollPane_.getHeight());
		
		}
		});

	// Binds Shift+F10 through the focused component's input map, independently of the key listener
	// above.
	tree_.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK),
                                         SHIFT_F10_ACTION_KEY);
    tree_.getActionMap().put(SHIFT_F10_ACTION_KEY, new AbstractAction()
	{
	  public void actionPerformed(ActionEvent evt)
	  {
         Point location = ScUtils.getComponentLocation(tree_);
		 showPopup( new Point(location.x + 20, location.y + 20));
    	 } 
	});

    // JTree tooltips only appear once the tree is registered with the shared manager.
    ToolTipManager.sharedInstance().registerComponent(tree_);
    

    // There is no horizontal scrollbar, so rows wider than the viewport are cut off.
    scrollPane_ = new JScrollPane(tree_, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	scrollPane_.setOpaque(false);
	scrollPane_.setBorder(null);
	scrollPane_.getViewport().setOpaque(false);
	if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16640L))
		JcPortfolioLogger.TraceLog.exit(16640L, this, INIT);
	}
	
	public void hide(){}

	/**
	 Adds a focus listener to the tree.
	 */
	public void addTreeFocusListener( FocusListener aFocusListener )
	{
		tree_.addFocusListener( aFocusListener);
	}

	/**
	 Removes a focus listener from the tree.
	 */
	public void removeTreeFocusListener( FocusListener aFocusListener)
	{
		tree_.removeFocusListener( aFocusListener);
	}

	/**
	 Adds a key listener to the tree.
	 */
	public void addTreeKeyListener( KeyListener aKeyListener)
	{
		tree_.addKeyListener( aKeyListener);
	}

	/**
	 Removes a key listener from the tree.
	 */
	public void removeTreeKeyListener(KeyListener aKeyListener)
	{
		tree_.removeKeyListener(aKeyListener);
	}
	
	public void setToggleViewerActions( IScUIActionInfo[] viewerActions)
	{


	}

    /**
	 * Gets the GUI component for this object.
	 *
	 * @return the GUI component
	 */
	public JComponent getJComponent() 
	{
		return scrollPane_; 
	}

	/*------------------------------------------------------------------*/
	/**
	 *
	 * Presents this object. Nothing needs to be done for this viewer.
	 *
	 */
	public void present() 
	{
		
	}

	/*------------------------------------------------------------------*/
	/**
	 *
	 * Returns the viewModel_ used by this object.
	 *
	 * @return the viewModel_ used by this object
	 *
	 */
	final public TreeModel getTreeViewModel() 
	{
		return viewModel_;
	}

	/**
	 * Sets the flyover launcher used by this viewer.
	 */
	public void setFlyoverLauncher(JcFlyoverLauncher flyoverLauncher)
	{
		this.flyoverLauncher_ = flyoverLauncher;
	}

	/**
	 * If nothing is currently selected in the tree, default selects first child of root.
	 */
	public void selectFirstNode()
	{
		// The root is hidden, so its first child is the first visible row. Nodes must be
		// DefaultMutableTreeNode instances, or these casts fail.
		if (tree_ != null && tree_.getSelectionPath() == null)
		{
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) getTreeViewModel().getRoot();
			if (root != null && getTreeViewModel().getChildCount(root) > 0)
			{
				DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode) getTreeViewModel().getChild(root, 0);
				if (firstNode != null)
				{
					tree_.setSelectionPath(new TreePath(firstNode.getPath()));
				}
			}
		}
	}


	/**
	 * Invokes the action of the selected leaf node of the portfolio tree.
	 */
	public void launchSelectedAction()
	{
		TreePath selectedPath = tree_.getSelectionPath();
		if (selectedPath != null)
		{
			DefaultMutableTreeNode foundSelection = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			if (getTreeViewModel().isLeaf(foundSelection))
			{
				executeAction((INsViewObject) foundSelection.getUserObject());
				if(flyoverLauncher_ != null && flyoverLauncher_.isFlyoverEnabled()){
					flyoverLauncher_.setFlyoverVisible(false);
				}
			}
		}
	}

	//----------------------------------------------------------------------------------
	/**
	 * When action is selected from portfolio tree, this method finds the proper MCR ID
	 * to send to the navigator for action execution.
	 *
	 *@param vmObj object containing resource for active action
	 */
	public Object executeAction(INsViewObject vmObj)
	{
		if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16512L))
			JcPortfolioLogger.TraceLog.entry(16512L, this, EXEC_ACT, vmObj);

		// The working pointer is switched on only when the action is dispatched below. This
		// method never switches it off.

		if (vmObj != null)
		{
			Object rsc = vmObj.getResource();
			if (rsc instanceof NsActionResource)
			{
				McrID actionID = ((NsActionResource) rsc).getActionID();
				// With no action ID or no action context, the call returns without showing either
				// an error or a result.
				if (actionID != null && actionContext_ != null)
				{
					// The action runs asynchronously, so this method returns before it completes.
					// The return value is always null.
					JcGlassPaneService.getGlassPaneService().showWorkingPointer(true);
					navigator_.executeActionAsync(actionContext_, actionID, vmObj, new EJcPortfolioActionResponder(this));
				}
			}
			else
			{
				indicateError(EXEC_ACT, "JC_ACTION_NOT_DEFINED", vmObj.getDisplayName(actionContext_) , null); 
			}
		}
		else
		{
			indicateError(EXEC_ACT,  "JC_RESOURCE_NOT_FOUND", null, null); 
		}

		if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16640L))
			JcPortfolioLogger.TraceLog.exit(16640L, this, EXEC_ACT);

		return null;
	}

	// Runs on the dispatch thread; reschedules itself there when called from another thread
	final public void close()
	{
		// Swing components may only be touched on the event dispatch thread. From any other thread
		// the whole close is posted there, and this call returns before it has run.
		if (SwingUtilities.isEventDispatchThread())
		{
			if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16528L))
				JcPortfolioLogger.TraceLog.entry(16528L, this, CLOSE);

			getJComponent().setVisible(false);

			//
			// Try to dismiss the model
			//
			((ScPortfolioTreeModel) viewModel_).dismiss();

			// Navigator will close the model on this viewer
			navigator_.requestCloseViewModel(originViewModel_);

			// Only the model, navigator and initializer links are dropped. The tree, scroll pane
			// and action context stay set.
			originViewModel_ = null;
			viewModel_ = null;
			navigator_ = null;
			
			guiInit_ = null;
			
			if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 16656L))
				JcPortfolioLogger.TraceLog.exit(16656L, this, CLOSE);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() { close(); }
			});
		}
	}

	/**
	 *
	 * Returns the navigator.
	 *
	 * @return the navigator
	 */
	protected IScNavigator getNavigator()
	{
		return navigator_;
	}

	private static final void debug(String aMethod)
	{
	}

   /**
	 * Shows and logs an error message.
	 *
	 * @param aCallingMethod the name of the calling method
	 * @param resID  Resource ID of exception
	 * @param obj  Object to be inserted into ErrorDialog
	 * @param e Throwable
	 */
	public void indicateError( String aCallingMethod,
							 String resID,
							 Object obj,
							 final Throwable e)
	{
		// A null or blank resource ID skips both the dialog and the log entries, even when a
		// Throwable is passed.
		if (resID == null || resID.trim().equals("")) return;

		IFmkMessageService messageService = (IFmkMessageService) JcUserUtils.getBaseContext().getService( IFmkMessageService.class);
		messageService.showMessage(
						getActionContext(),
						resID, 
						"com.syrerio.pf.jc.nls.JcMessageResources", 
						(Frame) SwingUtilities.windowForComponent(tree_),
						true,
						obj);

		JcPortfolioLogger.MsgLog.msg(4L, this, aCallingMethod, resID, "com.syrerio.pf.jc.nls.JcMessageResources", obj);

		if (e != null)
		{
			if (JcPortfolioLogger.TraceLog.isLogging())
				JcPortfolioLogger.TraceLog.exception(512L, this, aCallingMethod, e);

			JcPortfolioLogger.MsgLog.exception(4L, this, aCallingMethod, e);
		}
	}

	IFmkContext getActionContext()
	{
		return actionContext_;
	}

	/**
	 * Displays popup menu for the currently selected item.
	 * Without an origin, the menu is placed at the center of the selection, kept within the visible area.
	 *
	 * @param origin  the point, relative to this object, at which to pop up the menu
	 *
	 */
	private void showPopup(Point origin)
	{
		Point p = origin;

		// No caller in this class passes null. This branch centres the menu on the selected row,
		// or on (0, 0) with no selection, and clamps it into the visible rectangle. Example: a
		// visible rectangle spanning y 100 to 400 and a selection centred at y 50 give y 100.
		if (p == null)
		{
			Rectangle bounds = null;
			
			TreePath selectionPath = tree_.getSelectionPath();
			if(selectionPath != null)
			{
				bounds = tree_.getPathBounds(selectionPath);
			}
			
			if(bounds != null)
			{
				p = new Point(bounds.x + (bounds.width/2), bounds.y + (bounds.height/2));
			}else {
				p = new Point(0,0);
			}
			
			Rectangle visiblebounds = tree_.getVisibleRect();
			
			if (p.y < visiblebounds.y)
				p.y = visiblebounds.y;
			else if (p.y > visiblebounds.y + visiblebounds.height)
				p.y = visiblebounds.y + visiblebounds.height;

			if (p.x < visiblebounds.x)
				p.x = visiblebounds.x;
			else if (p.x > visiblebounds.x + visiblebounds.width)
				p.x = visiblebounds.x + visiblebounds.width;
		}

		
		// The menu is built once and reused, so its labels are the strings loaded by init.
		// showPopup must not run before init.
		if (popupMenu_ == null)
		{
			popupMenu_ = new UilPopupMenu();

			// Need to create a MenuItem, add it to the popup menu,
			// and add the listener

			JMenuItem menuItem = null; // Used as a working object.
			menuItem = new JMenuItem( NLS_EXPAND_ALL);
			menuItem.addActionListener(popupActionListener_);
			popupMenu_.add(menuItem);
			
			menuItem = new JMenuItem(NLS_COLLAPSE_ALL);
			menuItem.addActionListener(popupActionListener_);
			popupMenu_.add(menuItem);
		}

		final Point location = p;

		// The menu is shown on a later pass of the event queue, after the current mouse or key
		// event has been handled.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				popupMenu_.show(tree_, location.x, location.y);
			}
		});
		

		if (JcPortfolioLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(JcPortfolioLogger.TraceLog, 9216L))
			JcPortfolioLogger.TraceLog.text(9216L, this, SHOWPOPUP, "Popup Menu shown at: {0}", location);
	}
	
	/**
	 * This must run after init, since the icons come from the resource loader service obtained
	 * there. A null theme throws. An unknown name leaves the reset colours and the new renderer in
	 * place but keeps the previous UI and icons. The reset colours here differ from those set in
	 * the constructor.
	 */
	public void setColor(String theme)
	{
		//Set preferred color in both UI and renderer
		EJcPortfolioViewerUI treeUI = new EJcPortfolioViewerUI(this);
        
        EJcPortfolioCellRenderer renderer = new EJcPortfolioCellRenderer (this);
		
		// The renderer is replaced for every theme, including unknown ones.
		tree_.setCellRenderer(renderer);
		
		//Default theme colors
		textColor_ = new ColorUIResource(0x52, 0x57, 0x82);
		bgColor_ = new ColorUIResource(0xDE, 0xDE, 0xE7);
		
		//leaf colors
		leafBackgroundColor_ = bgColor_;
		leafBackgroundSelectedColor_ = Color.white;
		
		//selected text
		selectedText_ = textColor_;
		nonLeafBackgroundColor_ = bgColor_;

		//Set user theme preference
		if (theme.equals("purple"))
		{
			tree_.setUI(treeUI);
			//Set up default icons. Will also use default theme colours and selected font colour
			Icon expandedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE")
			);
			
			Icon collapsedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE")
			);
			
			treeUI.setExpandedIcon(expandedIcon_);
			
			treeUI.setCollapsedIcon(collapsedIcon_);
		}
		else if (theme.equals("blue"))
		{
			textColor_ = new ColorUIResource(0x67, 0x77, 0x8D);
			bgColor_ = new ColorUIResource(0xDB, 0xE3, 0xE6);
			
			//leaf colors
			leafBackgroundColor_ = bgColor_;
			leafBackgroundSelectedColor_ = Color.white;
			
			//selected text
			selectedText_ = textColor_;
			nonLeafBackgroundColor_ = bgColor_;
			tree_.setUI(treeUI);
			Icon expandedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE_BLUE")
			);
		
			Icon collapsedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE_BLUE")
			);
			

			treeUI.setExpandedIcon(expandedIcon_);
			
			treeUI.setCollapsedIcon(collapsedIcon_);
			
		}

		else if (theme.equals("green"))
		{
			textColor_ = new ColorUIResource(0x7D, 0x96, 0x90);
			bgColor_ = new ColorUIResource(0xC3, 0xD3, 0xCB);
			
			//leaf colors
			leafBackgroundColor_ = bgColor_;
			leafBackgroundSelectedColor_ = Color.white;
			
			//selected text
			selectedText_ = textColor_;
			nonLeafBackgroundColor_ = bgColor_;
			tree_.setUI(treeUI);
			Icon expandedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE_GREEN")
			);
		
			Icon collapsedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE_GREEN")
			);


			treeUI.setExpandedIcon(expandedIcon_);
			
			treeUI.setCollapsedIcon(collapsedIcon_);
		}
		else if (theme.equals("cappucino"))
		{
			textColor_ = new ColorUIResource(0x7A, 0x6F, 0x68);
			bgColor_ = new ColorUIResource(0xE7, 0xE7, 0xDF);
			
			//leaf colors
			leafBackgroundColor_ = bgColor_;
			leafBackgroundSelectedColor_ = Color.white;
			
			//selected text
			selectedText_ = textColor_;
			nonLeafBackgroundColor_ = bgColor_;
			tree_.setUI(treeUI);
			Icon expandedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE_BROWN")
			);
		
			Icon collapsedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE_BROWN")
			);
			

			treeUI.setExpandedIcon(expandedIcon_);
			
			treeUI.setCollapsedIcon(collapsedIcon_);
		}
		else if (theme.equals("high contrast"))
		{
			//leaf colors
			selectedText_ = new ColorUIResource(0xFF, 0xFF, 0xFF);
			textColor_ = new ColorUIResource(0x00, 0x00, 0x00);
			bgColor_ = new ColorUIResource(0xFF, 0xFF,0xFF);
			leafBackgroundColor_ = bgColor_;
			leafBackgroundSelectedColor_ = new ColorUIResource(0x00,0x00,0x00);
			nonLeafBackgroundColor_ = bgColor_;
			tree_.setUI(treeUI);
			Icon expandedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "EXPANDED_NODE_HANDLE_HC")
			);
		
			Icon collapsedIcon_ = resLdrService_.getImageIcon
			(
				ScUtils.getNLSString(actionContext_, "com.syrerio.pf.jc.nls.JcPortfolioResources", "COLLAPSED_NODE_HANDLE_HC")
			);
			

			treeUI.setExpandedIcon(expandedIcon_);
			
			treeUI.setCollapsedIcon(collapsedIcon_);
		}
	
		
		if (scrollPane_ != null)
		{
		scrollPane_.setBorder(null);
		scrollPane_.repaint();
		}
		
		tree_.repaint();

	        
		
	}
}
