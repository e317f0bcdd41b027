package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.services.IFmkInternalMessageService;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScNavigationContext;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.mcsftable.UilMCSFTable;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

//-------------------------------------------------------------
// The JcViewerUtils object that contains
// helper methods that are useful for Viewers.
//-------------------------------------------------------------


/**
 * This class provides static utility methods for use by viewers.
 * <br>
 */
public final class JcViewerUtils extends ScViewerUtils
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

//----------------------------------------------------
// 'static' values used for RAS metrics.
//----------------------------------------------------
    private static final String CLASSNAME  = "JcViewerUtils";
    private static final String CTOR       = "JcViewerUtils()";
    
    private static final String GET_TOGGLE_MENU = 
                                    "createToggleViewerMenu( IScUIActionInfo[] actions )" ;

    private static final String GET_TOGGLE_MENU2 = 
                                    "createToggleViewerMenuItems( IScUIActionInfo[] actions )" ;

    private static final String GET_TOGGLE_TOOLBAR = 
                                    "createToggleViewerToolbar( IScUIActionInfo[] actions )";

    private static final String RAS_METHOD      = "expandPath( JTree tree, TreePath path )" ;
    private static final String EXPAND_ALL      = "expandAll ( JTree )" ;
    private static final String COLLAPSE_ALL    = "collapseAll ( )" ;
    private static final String IND_ERROR       = "indicateError()";
    private static final String IND_ERROR2      = "indicateError()";
    private static final String CREATE_TABLE    = "createViewerTable()" ;
    private static final String CREATE_TREE     = "createViewerTree()" ;
    private static final String GET_SEL_VOS     = "getSelectedViewObjectList()" ;
    private static final String ADD_REMOVE      = "addRemoveAWT( Container, Component, boolean, Object)";

    
    /**
     * <p> This method performs a deferred add or remove of a component
     * on the Swing event thread via <code>SwingUtilities.invokeLater()</code>,
     * then invalidates and repaints the container. </p>
     * <br>
     * @param pane Container        the container to change
     * @param content Component      the component to add or remove
     * @param addOrRemove boolean   identifies as boolean "true"=add, "false"=remove
     * @param constraint Object     pass in the layout constraint object required, otherwise pass in null
     **/
    public static void addRemoveAWT( final Container pane,
                                     final Component content,
                                     final boolean   addOrRemove,
                                     final Object    constraint  )
    {
        // Both the add and the remove run later on the event dispatch thread. The container has
        // not changed yet when this method returns, so callers must not read its children right
        // after the call.
        SwingUtilities.invokeLater( 
            new Runnable() {
                public void run() { 
                    if( addOrRemove ) 
                    {
                        // A null constraint selects the one-argument add, leaving placement
                        // entirely to the layout manager.
                        if( constraint == null )
                        {
                            pane.add( content );
                        }
                        else
                        {
                            pane.add( content, constraint );    
                        }
                        // invalidate() marks the layout as stale, and validate() then lays the new
                        // child out at once. repaint() just schedules a redraw.
                        pane.invalidate();
                        pane.validate();
                        pane.repaint();
                    }
                    else
                    {
                        // Removing a component that is not a child of this container does nothing,
                        // so a repeated remove is harmless.
                        pane.remove( content );   
                        pane.invalidate();
                        pane.repaint();
                    }
                }
            }
        );
    }
    
    
//----------------------------------------------------
// Utility Methods.
//----------------------------------------------------
    /**
     * Runs the catalog action that a menu item of a viewer (for example a context menu entry of
     * JcContextMenuService) carries, through the navigator, on the selected objects.
     *
     * @param event the action event of the menu item
     * @param selection the selected objects the action works on
     * @param context the framework context of the viewer
     * @param navigator the navigator of the viewer
     * @return true when the event named a catalog action and it was started; false leaves the
     * event to the caller.
     */
    public boolean handleActionExecution( ActionEvent event, PfTypeSafeList selection,
                                          IFmkContext context, IScNavigator navigator )
    {
        Object source = event.getSource();
        McrAction action = null;
        if ( source instanceof JcMenuItemInfo ) {
            action = ( (JcMenuItemInfo) source ).getMcrAction();
        }
        else if ( source instanceof IScUIActionInfo ) {
            action = ( (IScUIActionInfo) source ).getMcrAction();
        }
        if ( action == null || navigator == null ) {
            return false;
        }
        navigator.executeActionAsync( context, action.getID(), selection, null );
        return true;
    }

    /**
     * Collapses every non-leaf node of the supplied <code>{@link JTree}</code>.
     * The root node is only collapsed when the root is visible.
     * <br><br>
     *
     * @param tree                    the <code>{@link JTree}</code> to iterate through and collapse
     * <br>
     */
    public static void collapseAll( JTree tree )
    {
        // The model must hold DefaultMutableTreeNode nodes, or this cast throws
        // ClassCastException. A null root throws NullPointerException.
        DefaultMutableTreeNode root     = (DefaultMutableTreeNode) tree.getModel().getRoot() ;
        // Depth-first order is postorder, so each node's descendants are collapsed before the node
        // itself. A JTree remembers the expanded state of descendants. Without this, re-expanding
        // a parent would reopen its old subtree.
        Enumeration            enumer   = root.depthFirstEnumeration() ;
        boolean                rootVis  = tree.isRootVisible() ;
        
        while ( enumer.hasMoreElements() )
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumer.nextElement() ;
            
            // Leaves have nothing to collapse. Collapsing a hidden root would leave the tree
            // showing no rows at all, so the root is skipped in that case.
            if ( node.isLeaf()  ||  ( ( !rootVis )  &&  ( node == root ) ) )
            {
                continue ;
            }
            
            TreePath path = new TreePath( node.getPath() ) ;
            
            tree.collapsePath( path ) ;
        }
    }
    
    /**
     * This method will construct and return a <code>JcMenuInfo</code> that contains a list of 
     * instances of <code>JcMenuItemInfo</code>, each wrapping an <code>IScUIActionInfo</code> object.  
     *
     * @param context      the framework context requesting access to the services
     * @param viewActions  the <code>IScUIActionInfo</code> list for the viewer's menu
     * @return the JcMenuInfo for the viewer toggle menu, or null if no actions were supplied
     * <br>
     */
    public static JcMenuInfo createToggleViewerMenu( IFmkContext      context,
                                                     IScUIActionInfo[] viewActions )
    {
        // Returns null only for a null or empty array. If every entry is null, the result is an
        // empty menu that still has its title.
        JcMenuInfo returnInfo = null ;
        
        // We only take items to add to the menu if at least one was returned.
        if ( ( viewActions != null )  &&  ( viewActions.length > 0 ) )
        {
            // The menu title is looked up in the viewer resource bundle for the given context.
            String nls = ScUtils.getNLSString( context, "com.syrerio.pf.jc.nls.JcViewerResources",
                                               "VIEWER_TOGGLE_MENU" ) ;
            
            returnInfo = new JcMenuInfo( nls ) ;
            
            JcMenuItemInfo mii = null ;
            
            for ( int i = 0 ;  i < viewActions.length ;  i++ )
            {
                // Null actions are skipped, so the menu can hold fewer items than the array has
                // entries.
                if ( viewActions[ i ] == null )
                {
                    continue ;
                }
                
                mii = new JcMenuItemInfo( viewActions[ i ] ) ;
                
                returnInfo.add( mii ) ;
            }
        }
        
        return returnInfo ;
    }
    
    
    /**
     * This method will construct and return a 
     * <code>{@link JcMenuItemInfo}[]</code> with one entry for each supplied 
     * <code>IScUIActionInfo</code> object; entries for null actions stay null.  
     *
     * @param context      the framework context requesting access to the services
     * @param viewActions  the <code>IScUIActionInfo</code> list for the viewer's menu
     * @return the JcMenuItemInfo[] for the actions, or null if no actions were supplied
     * <br>
     */
    public static JcMenuItemInfo[] createToggleViewerMenuItems( IFmkContext      context,
                                                                IScUIActionInfo[] viewActions )
    {
        JcMenuItemInfo[] returnInfos = null ;
        
        // We only take items to add to the menu if at least one was returned.
        if ( ( viewActions != null )  &&  ( viewActions.length > 0 ) )
        {
            String nls = ScUtils.getNLSString( context, "com.syrerio.pf.jc.nls.JcViewerResources",
                    "VIEWER_TOGGLE_MENU" ) ;
            
            // The result has the same length as the input, so index i matches viewActions[i].
            // Slots for null actions stay null, and callers must allow for that.
            returnInfos = new JcMenuItemInfo[ viewActions.length ] ;
            
            for ( int i = 0 ;  i < viewActions.length ;  i++ )
            {
                if ( viewActions[ i ] == null )
                {
                    continue ;
                }
                
                returnInfos[ i ] = new JcMenuItemInfo( viewActions[ i ] ) ;
            }
        }
        
        return returnInfos ;
    }
    
    
    /**
     * This method will construct and return a 
     * <code>{@link JcToolbarItemInfo}[]</code> with one entry for each supplied 
     * <code>IScUIActionInfo</code> object; entries for null actions stay null.  
     *
     * @param context      the framework context requesting access to the services
     * @param viewActions  the <code>IScUIActionInfo</code> list for the viewer's toolbar
     * @return the JcToolbarItemInfo[] for the actions, or null if no actions were supplied
     * <br>
     */
    public static JcToolbarItemInfo[] createToggleViewerToolbarItems( IFmkContext      context,
                                                                      IScUIActionInfo[] viewActions )
    {
        JcToolbarItemInfo[] returnInfos = null ;
        
        // We only take items to add to the toolbar if returned.
        if ( ( viewActions != null )  &&  ( viewActions.length > 0 ) )
        {
            // The toolbar array has the same length as the input. Null actions leave null slots at
            // their index.
            returnInfos = new JcToolbarItemInfo[ viewActions.length ] ;
            
            for ( int i = 0 ;  i < viewActions.length ;  i++ )
            {
                if ( viewActions[ i ] == null )
                {
                    continue ;
                }
                
                returnInfos[ i ] = new JcToolbarItemInfo( viewActions[ i ] ) ;
            }
        }
        
        return returnInfos ;
    }
    
    
    /**
     * Returns a <code>{@link JTable}</code> with column and cell selection disabled, whose
     * default renderer for <code>EScPictureText</code> values shows the tiny icon and the text.
     *
     * <br>
     */
    public static JTable createViewerTable()
    {
        JTable table                = null ;
        DefaultTableCellRenderer dt = null ;
        
        // Rows come from a UilSFTable. Only the renderer set below is changed on it.
        table = new UilSFTable() ;
        table.setColumnSelectionAllowed( false );
        table.setCellSelectionEnabled( false );

        dt = new DefaultTableCellRenderer() 
        {
        
            // One renderer component paints every cell. Each call must set the text, and a null
            // value paints as an empty string.
            protected void setValue( final Object brick )
            {
                if ( brick instanceof EScPictureText )
                {
                    EScPictureText pText = (EScPictureText) brick ;
                    
                    setIcon( pText.getTinyIcon() ) ;
                    setText( pText.getText() ) ;
                }
                else
                {
                    setIcon( null ) ;
                    setText( ( brick == null ) ? "" : brick.toString() ) ;
                }
            }
        } ;
        
        // The renderer is registered for EScPictureText, which is nested in ScViewerUtils. JTable
        // chooses a default renderer by the column class the model reports, including
        // superclasses. Only such columns use this renderer.
        table.setDefaultRenderer( ScViewerUtils.EScPictureText.class, dt ) ;
        
        return table ;
    }


    /**
     * Returns a sortable <code>JTable</code> (a <code>UilMCSFTable</code>) for the viewers of a
     * navigation, with the view object renderer of <code>createViewerTable()</code>.
     */
    public static JTable createViewerTable( IFmkContext context, IScNavigationContext navContext,
                                            IScViewerContext viewerContext )
    {
        JTable plain = createViewerTable() ;
        JTable table = new UilMCSFTable( new javax.swing.table.DefaultTableModel(), null, false ) ;
        table.setColumnSelectionAllowed( false );
        table.setCellSelectionEnabled( false );
        table.setDefaultRenderer( ScViewerUtils.EScPictureText.class, plain.getDefaultRenderer( ScViewerUtils.EScPictureText.class ) ) ;
        return table ;
    }

    /**
     * Returns the <code>JTree</code> of <code>createViewerTree()</code> for the viewers of a navigation.
     */
    public static JTree createViewerTree( IFmkContext context, IScNavigationContext navContext,
                                          IScViewerContext viewerContext )
    {
        return createViewerTree() ;
    }

    /**
     * Returns a <code>JTree</code> for use by viewers.  The root is hidden, root handles are
     * shown, and nodes holding an <code>INsViewObject</code> are displayed with that object's
     * text and tiny icon.
     * <br>
     */
    public static JTree createViewerTree()
    {
        JTree tree = new JTree()
        {
            // DefaultTreeCellRenderer takes its label text from this method. Rows whose node is
            // not a DefaultMutableTreeNode, or whose user object is null, show empty text rather
            // than the node's toString().
            public String convertValueToText( Object value, 
                                              boolean selected, 
                                              boolean expanded, 
                                              boolean leaf, 
                                              int row, 
                                              boolean hasFocus )
            {
                String text = "" ;
                
                if ( value instanceof javax.swing.tree.DefaultMutableTreeNode )
                {
                    Object userObj = (((javax.swing.tree.DefaultMutableTreeNode) value).getUserObject()) ;
                    
                    if( userObj != null )
                    {
                        if( userObj instanceof com.syrerio.pf.ns.external.INsViewObject )
                        {
                            text = EScPictureText.getText( null, (com.syrerio.pf.ns.external.INsViewObject) userObj ) ;
                        }
                        else
                        {
                            text = userObj.toString() ;
                        }
                    }
                }
                
                return text ;
            }
        } ;

        // The root stays hidden. Root handles are turned on so the top-level children can still be
        // expanded and collapsed.
        tree.setScrollsOnExpand( true ) ;
        tree.setRootVisible( false ) ;
        tree.setShowsRootHandles( true ) ;
            
          // Get the background color.
        java.awt.Color bgColor = UIManager.getColor( "Tree.background" ) ;
        // If the look and feel has no "Tree.background" entry, this is null. A null background
        // makes the tree use its parent's background.
        tree.setBackground( bgColor ) ;
        
        tree.setCellRenderer
        (
            new DefaultTreeCellRenderer()
            {
                public Component getTreeCellRendererComponent( JTree tree,
                                                               Object value,
                                                               boolean sel,
                                                               boolean expanded,
                                                               boolean leaf, 
                                                               int row, 
                                                               boolean hasFocus )
                {
                    // One renderer instance paints every row. The row's state (leaf or expanded)
                    // decides which of the leaf, open or closed icons the superclass uses.
                    ImageIcon icon = null ;
                    
                    setLeafIcon( getDefaultLeafIcon() ) ;
                    setOpenIcon( getDefaultOpenIcon() ) ;
                    setClosedIcon( getDefaultClosedIcon() ) ;
                    
                    if ( value instanceof javax.swing.tree.DefaultMutableTreeNode )
                    {
                        Object userObj = (((javax.swing.tree.DefaultMutableTreeNode) value).getUserObject()) ;
    
                        if ( userObj instanceof com.syrerio.pf.ns.external.INsViewObject )
                        {
                            EScPictureText eText = new EScPictureText( null, (com.syrerio.pf.ns.external.INsViewObject) userObj ) ;
                            
                              // obtain the smallest icon for the tree.
                            icon = eText.getTinyIcon() ;
                            
                            // All three icons are set to the same image so a view object shows one
                            // icon whatever its state. They must be set before the superclass
                            // call, which applies the icon.
                            setLeafIcon( icon ) ;
                            setOpenIcon( icon ) ;
                            setClosedIcon( icon ) ;
                        }
                    }
                              
                    super.getTreeCellRendererComponent( tree, value, sel,
                                                        expanded, leaf, row,
                                                        hasFocus) ;
                    // The renderer is itself the painted label, so it returns itself.
                    return this ;
                }
            }
        ) ;
        
        return tree ;
    }    
    

    /**
     * Expands all paths in the <code>{@link JTree}</code>.
     *
     * @param tree  the Swing tree to expand
     * <br>
     */
    public static void expandAll( JTree tree )
    {
        // An empty model has a null root. new TreePath(null) throws IllegalArgumentException.
        Object      root      = tree.getModel().getRoot() ;
        
        expandPath( tree, new TreePath( root ) ) ;
    }

    
    /**
     * Expands the tree at and below the supplied path.
     *
     * @param tree the tree to be expanded
     * @param path the path to be expanded
     * <br>
     */
    public static void expandPath( JTree tree, TreePath path )
    {
        // The walk goes through the model rather than the displayed rows, so collapsed branches
        // are reached too. Recursion depth equals the depth of the tree.
        TreeModel model = tree.getModel() ;
        
        Object    node       = path.getLastPathComponent() ;
        int       childCount = model.getChildCount( node );

        if( childCount > 0 )
        {
            // The node is expanded before its children are visited. Only children that are not
            // leaves recurse, since a leaf path has nothing to expand.
            tree.expandPath( path ) ;

            for ( int i = 0 ;  i < childCount ;  i++ ) 
            {
                Object child = model.getChild( node, i ) ;
                
                //--- skip and continue if this is a leaf
                if ( model.isLeaf( child ) == true )
                {
                    continue ;
                }
                
                expandPath( tree, path.pathByAddingChild( child ) ) ;
            }
        }
    }
    
    
    /**
     * This static helper method builds a new instance of a <code>{@link PfTypeSafeList}</code>
     * and adds to it the <code>{@link INsViewObject}</code> user objects of all selected nodes
     * in the supplied <code>{@link JTree}</code>.  
     *
     * @param  tree  the JTree whose selected objects you want to add to the PfTypeSafeList
     * @return PfTypeSafeList  the PfTypeSafeList<INsViewObject> containing all selected objects,
     *                         or null if there are none
     * @see INsViewObject
     * <br>
     */
    public static PfTypeSafeList getSelectedViewObjectList( JTree tree )
    {
        // Trace Log enter
        if( ( (IGate) JcServicesLogger.TraceLog ).isLogging()
                &&  PfisLoggable.isLoggable( JcServicesLogger.TraceLog, 49280L ) )
        {
            JcServicesLogger.TraceLog.entry( 49280L, CLASSNAME, GET_SEL_VOS, tree ) ;
        }
        
        PfTypeSafeList pfList = null ;

        if ( tree != null )
        {
            TreePath[] paths = tree.getSelectionPaths() ;
            
            if ( ( paths != null )  &&  ( paths.length > 0 ) )
            {
                for ( int i = 0 ;  i < paths.length ;  i++ )
                {
                    // Selected nodes must be DefaultMutableTreeNode, and their user objects must
                    // be INsViewObject. Anything else throws ClassCastException here or below.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[ i ].getLastPathComponent() ;
                    INsViewObject          obj  = null ;
                    
                    if ( node != null )
                    {
                        obj = (INsViewObject) node.getUserObject();
                    }
                    
                    // Nodes without a user object add nothing to the list.
                    if ( obj != null )
	                {
                    	// The list is only created when a first object is found. With no tree, no
                    	// selection, or no user objects, the result is null, never an empty list.
                    	// paths.length is an upper bound on the size.
                    	if ( pfList == null )
                    	{
	                        // The list is typed to INsViewObject, so only view objects can be
	                        // added to it.
	                        pfList = new PfTypeSafeList( INsViewObject.class, paths.length );
                    	}
                        pfList.add( obj ) ;
	                }
                }
            }
        }
        
        // Trace Log exit
        if( ( (IGate) JcServicesLogger.TraceLog ).isLogging()
                &&  PfisLoggable.isLoggable( JcServicesLogger.TraceLog, 49408L ) )
        {
             JcServicesLogger.TraceLog.exit( 49408L, CLASSNAME, GET_SEL_VOS, pfList ) ;
        }
        
        return pfList ;
    }
    
    
    /**
     * Displays the message identified by the supplied key from the Jc message resources
     * (if the key is not blank), logs it, and logs the supplied exception (if any).
     * <br><br>
     *
     * @param requester      the requesting object; used as the dialog owner if it is a <code>java.awt.Window</code>
     * <br>
     * @param reqMeth        the requesting method, used for logging
     * <br>
     * @param messageTextKey  a key into the message resources.  Send a blank or null value
     *                        if only the exception should be handled.
     * <br>
     * @param messageTextAugmentString the value used to fill in the message inserts, or null.
     * <br>
     * @param exceptionVal    the <code>Throwable</code> to log, or null.
     * <br>
     */
    public static void indicateError( Object    requester,
            						  String    reqMeth,
            						  String    messageTextKey,
            						  Object    messageTextAugmentString,
            						  Throwable exceptionVal )
    {
        // Display the message if required.
        if ( ( messageTextKey != null )  &&
                ( !messageTextKey.trim().equals( "" ) ) )
        {
        	// A base context selects the context message service. Without one, the internal
        	// service from the service broker is used, and no context is passed to it.
        	IFmkContext baseContext = JcUserUtils.getBaseContext() ;
        	
        	if( baseContext != null )
        	{	
        		IFmkMessageService msgService = (IFmkMessageService) baseContext.getService( 
        				IFmkMessageService.class ) ;
        		// A requester that is a Window becomes the dialog owner. Any other requester gives
        		// the dialog no owner.
        		msgService.showMessage( baseContext, messageTextKey, "com.syrerio.pf.jc.nls.JcMessageResources", 
        				( ( requester instanceof Window ) ? (Window) requester : null ), 
        				true, messageTextAugmentString ) ;
        	}
        	else
        	{
        		IFmkInternalMessageService msgService = (IFmkInternalMessageService)
        		(FmkBaseServicesLocator.getServiceBroker()).getService( 
        				IFmkInternalMessageService.class ) ;
        		msgService.showMessage( messageTextKey, "com.syrerio.pf.jc.nls.JcMessageResources", 
        				( ( requester instanceof Window ) ? (Window) requester : null ), 
        				true, messageTextAugmentString ) ;
        	}
            // The message is logged after it is shown. If showing it throws, nothing is logged and
            // the exception is not handled.
            JcServicesLogger.MsgLog.msg( 4L, requester, reqMeth,
                                         messageTextKey, "com.syrerio.pf.jc.nls.JcMessageResources", 
                                         messageTextAugmentString ) ;
        }

        // Trace Log and/or Message Log the supplied exception.
        if( exceptionVal != null )
        {
            // The trace log gets the exception only while it is logging. The message log always
            // gets it.
            if( ( (IGate) JcServicesLogger.TraceLog ).isLogging() )
            {
                JcServicesLogger.TraceLog.exception( 512L, requester, reqMeth, exceptionVal ) ;
            }
            // Log specific exception to msg log.            
            JcServicesLogger.MsgLog.exception( 1L, requester, reqMeth, 
                                               exceptionVal ) ;
        }
    }
    
    
    /**
     * Displays the message identified by the supplied key from the supplied resource bundle
     * (if the key is not blank), logs it, and logs the supplied exception (if any).
     * <br><br>
     *
     * @param resourceBundle the name of the resource bundle to look the message up in.
     * @param requester      the requesting object, used for logging
     * <br>
     * @param reqMeth        the requesting method, used for logging
     * <br>
     * @param messageTextKey  a key into the resource bundle.  Send a blank or null value
     *                        if only the exception should be handled.
     * <br>
     * @param messageTextAugmentString the value used to fill in the message inserts, or null.
     * <br>
     * @param exceptionVal    the <code>Throwable</code> to log, or null.
     * <br>
     */
    public static void indicateError( final String    resourceBundle,
    								  final Object    requester,
    		                          final String    reqMeth,
    		                          final String    messageTextKey,
    		                          final Object    messageTextAugmentString,
    		                          final Throwable exceptionVal )
    {
        // Display the message if required.
        if ( ( messageTextKey != null )  &&
                ( !messageTextKey.trim().equals( "" ) ) )
        {
        	// This overload reads the message from the caller's bundle and gives the dialog no
        	// owner window. Here the requester is used only for logging.
        	IFmkContext baseContext = JcUserUtils.getBaseContext() ;
        	
        	if( baseContext != null )
        	{	
        		IFmkMessageService msgService = (IFmkMessageService) baseContext.getService
        			( IFmkMessageService.class ) ;
        		
        		msgService.showMessage( baseContext, messageTextKey, resourceBundle, 
        				true, messageTextAugmentString ) ;
        	}
        	else
        	{
        		// Without a base context, the internal message service from the service broker
        		// shows the message.
        		IFmkInternalMessageService msgService = (IFmkInternalMessageService)
        			(FmkBaseServicesLocator.getServiceBroker()).getService
        			( IFmkInternalMessageService.class ) ;
        		
        		msgService.showMessage( messageTextKey, resourceBundle, 
        				                                 true, messageTextAugmentString ) ;
        	}
        	
            JcServicesLogger.MsgLog.msg( 4L, requester, reqMeth,
                                         messageTextKey, resourceBundle, 
                                         messageTextAugmentString ) ;
        }

        // Trace Log and/or Message Log the supplied exception.
        if( exceptionVal != null )
        {
            // The exception goes to the trace log only while tracing is on. The message log always
            // receives it.
            if( ( (IGate) JcServicesLogger.TraceLog ).isLogging() )
            {
                JcServicesLogger.TraceLog.exception( 512L, requester, reqMeth, exceptionVal ) ;
            }
            // Log specific exception to msg log.            
            JcServicesLogger.MsgLog.exception( 1L, requester, reqMeth, 
                                               exceptionVal ) ;
        }
    }
}
