package com.syrerio.pf.jc.preference;

import com.ibm.logging.ILogger;
import com.syrerio.intl.IntlPreferences;
import com.syrerio.intl.IntlPreferencesImpl;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcFieldDescriptionAreaManager;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.IUilConstants;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpItem;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is the panel used inside notebooks for
 * components with tree-based selectors.
 */
public class JcPreferenceNotebookTreePanel extends JPanel implements IPfConstants, IPfRASConstants, IJcFieldDescriptionAreaManager
{
	/**
	 * Never read in this class; the text only travels with the compiled class.
	 */
	private final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
		
	private final static String RAS_CLASS_NAME =
		"JcPreferenceNotebookTreePanel";
	private final static String RAS_CONSTRUCTOR =
		"JcPreferenceNotebookTreePanel( preferenceActions, notebook)";
	public final static String RAS_ADD_PREFERENCE_PAGE =
		"addPreferencePage( page, key )";
    public final static String RAS_SHOW_PREFERENCE_PAGE =
        "showPreferencePage( key )";
				
	private TreeSelectionListener notebook_ = null;
	private DefaultMutableTreeNode preferenceActions_ = null;
	private JSplitPane splitPane_ = null;
	JScrollPane treeScrollPane_ = null;
	private JPanel treePanel_ = null;
	private JPanel pagePanel_ = null;
	private JTree tree_ = null;
	
	private UilComponentLevelHelpView helpPanel_ = null;
	private boolean isHelpVisible_ = false;
	private boolean isHelpDataPresent_ = false;
	
	private CardLayout cardLayout_ = new CardLayout(0,0);
	private JPanel cardPanel_ = new JPanel( cardLayout_ );

	// Keeps the tree selector panel at least this wide
	private int selectorMinWidth_ = 150;
	/**
	 * The strut sits NORTH in the tree panel's BorderLayout, and BorderLayout sizes to the widest
	 * of NORTH and CENTER, so the selector never shrinks below 150 px. The width is read once, at
	 * field initialisation, so changing selectorMinWidth_ later does not resize the strut.
	 */
	private Component selectorMinWidthConstraint_ = 
		Box.createHorizontalStrut( selectorMinWidth_ );
		

	private static final ILogger TRACELOG = JcPreferenceLogger.TraceLog;
	private static final ILogger MESSAGELOG = JcPreferenceLogger.MsgLog;

	/**
	 * Constructor 
	 */
	public JcPreferenceNotebookTreePanel(	
		DefaultMutableTreeNode preferenceActions,
		TreeSelectionListener notebook)
	{
		super();
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 18560L))
		{
			TRACELOG.entry( 18560L, 
				JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
				JcPreferenceNotebookTreePanel.RAS_CONSTRUCTOR );
		}		
			
		this.notebook_ = notebook;
		this.preferenceActions_ = preferenceActions;
		
		// Create the tree
		this.tree_ = 
			new ModifiedTree( this, this.preferenceActions_ );
		// Listening on the selection model means the notebook receives every selection change;
		// with single selection below, each event carries at most one path.
		this.tree_.getSelectionModel().addTreeSelectionListener( notebook );
		// The root node itself is never shown; its children appear as the top level, and root
		// handles keep them expandable.
		this.tree_.setRootVisible( false );
		this.tree_.setShowsRootHandles( true );		
		this.tree_.setVisibleRowCount( 10 );
		this.tree_.putClientProperty( "JTree.lineStyle", "None" );
		// A row height of -1 lets each row take its height from the renderer, which is what makes
		// Renderer's extra 5 px take effect.
		this.tree_.setRowHeight( -1 );
		((DefaultTreeSelectionModel)this.tree_.getSelectionModel()).setSelectionMode( 
			TreeSelectionModel.SINGLE_TREE_SELECTION);        	
	        			        	
		// Put the tree in a scroll pane
		this.treeScrollPane_ = new JScrollPane( this.tree_ );
		
        // Tree in the center, minimum width strut on top
        this.treePanel_ = new JPanel();
        this.treePanel_.setLayout( new BorderLayout() );
        this.treePanel_.add( this.treeScrollPane_, 
        	BorderLayout.CENTER);
        this.treePanel_.add( this.selectorMinWidthConstraint_,
        	BorderLayout.NORTH );

		// Put the (for now empty) page ("card") panel inside a panel
		//   which also takes the help area later on
		this.pagePanel_ = new JPanel();
		this.pagePanel_.setLayout( new BorderLayout() );
		// CardLayout shows the first card added, so this blank card under key "" is visible until
		// showPreferencePage selects a real page.
		this.cardPanel_.add( new JPanel(), "" );
		this.pagePanel_.add( this.cardPanel_, BorderLayout.CENTER );		
		this.pagePanel_.setBorder( 
			IUilConstants.MIDDLE_ITEM_BORDER );
				
		// Create the main split pane, and add the tree and 
		//  panel with pages (cards) into it
		this.splitPane_ = new JSplitPane(
			JSplitPane.HORIZONTAL_SPLIT,
			this.treePanel_, this.pagePanel_ );
		
		// Set the visual size of overall panel
		setPreferredSize( new Dimension(600,400) );
		
		// Set the layout for the main part of notebook (split 
		//   pane) 
		setLayout( new BorderLayout() );
		add( 
			this.splitPane_,
			BorderLayout.CENTER );

		// Revalidate the tree scroll pane whenever the selector
		//   panel is resized
		this.treePanel_.addComponentListener( 
			new ComponentAdapter() 
			{
		 		// Forces the scroll pane to recompute its scrollbars for the new width after the
		 		// divider moves.
		 		public void componentResized( ComponentEvent e )
		 		{
		 			JcPreferenceNotebookTreePanel.this.treeScrollPane_.invalidate();
		 			JcPreferenceNotebookTreePanel.this.treeScrollPane_.validate();
		 			JcPreferenceNotebookTreePanel.this.treeScrollPane_.repaint();		 			
		 			return;
			 	}
			} 
		);
		
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 18688L))
        {
            TRACELOG.exit( 18688L, 
            	JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
            	JcPreferenceNotebookTreePanel.RAS_CONSTRUCTOR );
        }                

		return;		
		
	}
	
	/**
	 * Adds a new preference page
	 * @param page the actual preference page to add
	 * @param key the key to access the page
	 */
	public void addPreferencePage(
		JComponent page, String key )
	{
		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L))
		{
			TRACELOG.entry( 16512L, 
				JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
				JcPreferenceNotebookTreePanel.RAS_ADD_PREFERENCE_PAGE,
				page, key );
		}
		
		// Add section to card layout;
		//   Also, associate card layout screen key
		//      with the key used in the tree to denote
		//      the card
		this.cardLayout_.addLayoutComponent(
			page, key );
		this.cardPanel_.add( page, key );		

		if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L))
		{
			TRACELOG.exit( 16640L, 
				JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
				JcPreferenceNotebookTreePanel.RAS_ADD_PREFERENCE_PAGE );
		}
		
	}

	/** 
	 * Allows setup time access to the component-level help view
	 */
	public UilComponentLevelHelpView getComponentLevelHelpView()
	{
		// Created lazily, on the first call from any of the help methods, and added to the page
		// panel only once.
		if ( this.helpPanel_ == null )
		{
			IntlPreferences p = null;		
			// Either the context or the intl service may be missing; in both cases the default
			// preferences below are used.
			IFmkContext context = JcUserUtils.getBaseContext();
			if ( context != null )
			{ 
				IFmkIntlService fis = (IFmkIntlService)context.getService( IFmkIntlService.class );
		            
				// without an intl service, fall back to the default below
			
				if( fis != null)
					p = fis.getIntlPreferences(context);
			}
			if( p == null )
				p = IntlPreferencesImpl.getDefault();
			this.helpPanel_ = 
				new UilComponentLevelHelpView( p, null, null, null );
			// Put the help area to the west of the page panel
			this.pagePanel_.add(
				this.helpPanel_, BorderLayout.WEST );
			// Ensure it is initially NOT displayed
			this.helpPanel_.setVisible(
				false );
		}
		return( this.helpPanel_ );
	}
		
	// Used to query whether the help area is switched on
	public boolean isComponentLevelHelpVisible()
	{
		return( this.isHelpVisible_ );
	}

	public void setComponentLevelHelpData( UilComponentLevelHelpData helpData )
	{
		getComponentLevelHelpView().setComponentLevelHelpData( helpData );
		// Help counts as present only with an icon or at least one help component; null data
		// clears it.
		this.isHelpDataPresent_ = helpData != null && ( helpData.getHelpIcon() != null || 
				helpData.getComponentLevelHelpComponents().length > 0 ); 
		// Re-applies the current switch so the view shows or hides according to the new data.
		setComponentLevelHelpVisible( this.isHelpVisible_ );
	}
	
	public void setComponentLevelHelpVisible( boolean isHelpVisible )
	{
		this.isHelpVisible_ = isHelpVisible;
		// Both conditions are needed; e.g. help switched on for a page without data stays hidden,
		// but the flag is kept, so the view appears once data arrives.
		getComponentLevelHelpView().setVisible( 
			this.isHelpVisible_ && this.isHelpDataPresent_ );
		
		// The WEST help area changes the page panel's layout, so it must be laid out again, not
		// just repainted.
		this.pagePanel_.revalidate();
		this.pagePanel_.repaint();
		return;
	}
	
	public void showComponentLevelHelpItem( UilComponentLevelHelpItem helpItem )
	{
		getComponentLevelHelpView().showComponentLevelHelpItem( helpItem );	
	}

    /**
     * Display the specified card panel (preference page)
     * @param key the key to identify the preference page to be shown
     */
    public void showPreferencePage( String key )
    {
        // Same trace ids as addPreferencePage; only the method string tells the two apart.
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16512L))
        {
            TRACELOG.entry( 16512L, 
                JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
                JcPreferenceNotebookTreePanel.RAS_SHOW_PREFERENCE_PAGE,
                key );
        }

        // An unknown key makes CardLayout do nothing, so the current page stays shown.
        this.cardLayout_.show(
            this.cardPanel_, key );
            
        if (TRACELOG.isLogging() && PfisLoggable.isLoggable( TRACELOG, 16640L))
        {
            TRACELOG.exit( 16640L, 
                JcPreferenceNotebookTreePanel.RAS_CLASS_NAME, 
                JcPreferenceNotebookTreePanel.RAS_SHOW_PREFERENCE_PAGE );
        }                	
    }

    //
    // inner class to allow for access of panel and provide ability to
    //   handle changes in L&F and resulting updateUI's
    protected static class ModifiedTree extends JTree
    {
        private final JcPreferenceNotebookTreePanel notebookPanel;
        
        public ModifiedTree(
            JcPreferenceNotebookTreePanel panel,
            DefaultMutableTreeNode preferenceActions )
        {
            super( preferenceActions );
			this.notebookPanel = panel;
			setCellRenderer( new Renderer( panel ) );
        }
                        
        // Creating a new renderer after a L&F change ensures
        //   the renderer picks up the new colors
        public void updateUI()
        {
        	// The new look and feel is installed first, so the renderer built next reads its
        	// colors; it also replaces any renderer the UI installed.
        	super.updateUI();
            this.setCellRenderer( new Renderer( this.notebookPanel ) );
            return;
        }
        
    }

    protected static class Renderer extends DefaultTreeCellRenderer
    {
        private final JcPreferenceNotebookTreePanel notebookPanel;
        
        // Removes the icons from all the tree nodes
        public Renderer( JcPreferenceNotebookTreePanel panel )
        {
        	super();
            this.notebookPanel = panel;
            // Null icons leave rows with text only.
            this.setOpenIcon( 
                null );
            this.setClosedIcon( 
                null );
            this.setLeafIcon( 
                null );
        }

        // Adds extra height to each tree row
        public Dimension getPreferredSize()
        {
            // Row height becomes the label height plus 5 px, e.g. 16 px becomes 21 px; this only
            // applies because the tree's row height is -1.
            return( 
                new Dimension( 
                    super.getPreferredSize().width,
                    super.getPreferredSize().height + 5) );       
        }
        
        public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus )
        {
            super.getTreeCellRendererComponent(
                tree, value, sel, expanded, leaf, row, hasFocus );

        	// Every node must be a DefaultMutableTreeNode; any other node type throws
        	// ClassCastException here.
        	Object userObject = 
        		((DefaultMutableTreeNode)value).
        			getUserObject();

            // context used to look up the NLS display names
            IFmkContext context =  JcUserUtils.getBaseContext();
        	
    		// User objects of other types keep the text the superclass call set from the node.
    		if ( userObject instanceof McrActionGroup )
    		{
    			setText( 
    				ScUtils.getNLSString( 
    					context, // needed for NLS retrieval
    					((McrActionGroup)userObject).getDisplayInfo().
                            getDisplayNameEntry() ) );
    		}
    		
    		if ( userObject instanceof McrAction )
    		{
    			setText( 
    				ScUtils.getNLSString( 
    					context, // needed for NLS retrieval
    					((McrAction)userObject).getDisplayInfo().
    						getDisplayNameEntry() ) );
    		}
        		
            // The same renderer instance is reused for every row.
            return( this );
        }
    	
    }
    
}
