package com.syrerio.pf.wc.portfolio;

import com.syrerio.das.guid.GuidFactory;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.IScViewer;
import com.syrerio.pf.sc.navigator.ScPortfolioNavigator;
import com.syrerio.pf.sc.navigator.ScPortfolioTreeModel;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pf.wc.IWcInternalConstants;
import com.syrerio.pf.wc.WcConsoleContext;
import com.syrerio.pf.wc.WcPortfolioTree;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.WcUserSession;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcRASUtil;

import java.net.URLEncoder;
import java.util.Enumeration;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
* Thin client viewer to display a Portfolio Perspective's navigator
* as HTML.
* This viewer will only handle the portfolio tree.
*/
public class WcPortfolioViewer
implements IScViewer, IFmkFUGUILoadable, IPfRASConstants, IWcInternalConstants, TreeModelListener
{
    private static final String COPYRIGHT = "\n\n" +
          "Licensed Materials - Property of Example Corp\n" +
          "Sample Presentation Suite\n" +
          "Release 2.2\n" +
          "(C) Copyright Example Corp. 2001. All rights reserved.\n" +
          "\n" +
          "US Government Users Restricted Rights - Use, duplication, or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
          "\n";
    /**
     * Class name passed to every trace call.
     */
    private static final String CLASSNAME = "WcPortfolioViewer";

    //NLS resource bundles
    private static final String NLS_RES_BUNDLE = "com.syrerio.pf.wc.nls.WcWAMResources";

    //this viewer's action context
    private IFmkContext actionContext_ = null;
    
    //reference to the Workspace Area Manager context
    private IWcWorkAreaManager wcWAM_ = null;
    /**
     * A ScPortfolioTreeModel that wraps the original model. This viewer listens to it for changes.
     */
    private TreeModel viewModel_ = null;
    /**
     * The same object passed to init, kept so destroy can ask the navigator to close it.
     */
    private INsViewModel originViewModel_ = null;
    //the navigator that owns the original view model
    private ScPortfolioNavigator navigator_ = null;
    /**
     * Rebuilt from viewModel_'s root by init and by every tree model event.
     */
    private WcPortfolioTree portfolioTree_ = null;

	//servlet context used to build and encode URLs
	private WcServletContext servletContext_ = null;
    
    //RAS methods
    private static final String RAS_METHOD_HIDE = "hide";
    /**
     * Trace name for setToggleViewerActions. It matches the method name, unlike the constant's own
     * name.
     */
    private static final String RAS_METHOD_SET_VIEWER_ACTIONS = "setToggleViewerActions";
    private static final String RAS_METHOD_SET_EXPANDED_NODES = "setExpandedNodes";
    private static final String RAS_METHOD_PRESENT = "present";
    private static final String RAS_METHOD_GET_ACTIONCONTEXT = "getActionContext";
    private static final String RAS_METHOD_CLOSE = "close";
    private static final String RAS_METHOD_INIT = "init";
    private static final String RAS_METHOD_GET_TREEVIEW_MODEL = "getTreeViewModel";
    private static final String RAS_METHOD_GET_PORTFOLIO_HTML = "getPortfolioHTML";
    private static final String RAS_METHOD_GET_PORTFOLIO_TREE = "getPortfolioTree";
    private static final String RAS_METHOD_GET_FORMATTED_OUTPUT = "getFormattedOutput";
    
    /**
     * Hide this viewer 
     */
    public void hide()
    {
        // The guard checks logging before the trace call so that argument arrays are not built
        // when tracing is off. Every method follows this pattern.
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, RAS_METHOD_HIDE);
        }
        
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_HIDE);
        }
    }

    /**
     * Sets the toggle actions in this viewer
     * @param toggleActions array of toggle actions
     */
    public void setToggleViewerActions(IScUIActionInfo[] toggleActions)
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, 
                    RAS_METHOD_SET_VIEWER_ACTIONS);
        }
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_SET_VIEWER_ACTIONS);
        }
    }
    
    /**
     * Set the user expanded tree nodes
     * @param session the client HTTP user session
     * @param nodeID the McrID of the tree node in the portfolio tree whose
     * expanded state is to be toggled
     */
    public void setExpandedNodes(WcUserSession session, String nodeID)
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, 
                    RAS_METHOD_SET_EXPANDED_NODES, new Object[]{nodeID});
        }
        
		// The viewer's own tree is built from the current model, so added and removed nodes show.
		// A tree stored in the session by an earlier request (of an earlier viewer, or from before
		// updateTree) carries the user's expanded state, which goes onto the nodes of the same ID.
		WcPortfolioTree portfolioTree = getPortfolioTree();
		WcPortfolioTree sessionTree = (WcPortfolioTree)session.getValue("portfolio_tree");
		if (sessionTree != null && sessionTree != portfolioTree && portfolioTree.getRoot() != null)
		{
			Enumeration nodes = portfolioTree.getRoot().breadthFirstEnumeration();
			while (nodes.hasMoreElements())
			{
				Object node = ((DefaultMutableTreeNode)nodes.nextElement()).getUserObject();
				if (node instanceof WcActionNode)
				{
					WcActionNode old = sessionTree.getActionNodeByID(((WcActionNode)node).getMcrIDString());
					if (old != null)
						((WcActionNode)node).setExpanded(old.isExpanded());
				}
			}
		}

        // A null or blank nodeID toggles nothing, but the tree is still written back to the
        // session below. The first call therefore seeds the session even without a toggle.
        if (nodeID != null && nodeID.trim().length() > 0)
        {
            WcActionNode wcActionNode = portfolioTree.getActionNodeByID(nodeID);
            wcActionNode.toggleExpanded();
        }
        
        // Storing the tree back makes the toggle persist, because getPortfolioHTML reads the
        // session copy first.
        session.putValue("portfolio_tree", portfolioTree);
		
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_SET_EXPANDED_NODES);
        }
    }
    
    /**
     * Present this viewer 
     */
    public void present()
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, RAS_METHOD_PRESENT);
        }
        
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_PRESENT);
        }
    }
    
    /**
     * Gets the action context this viewer was initialized with.
     */
    public IFmkContext getActionContext()
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, 
                    RAS_METHOD_GET_ACTIONCONTEXT);
        }
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_GET_ACTIONCONTEXT, 
                    new Object[]{actionContext_});
        }
        
        // Returns null before init and after destroy.
        return actionContext_;
    }

    /**
     * Close this viewer 
     */
    public void close()
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, RAS_METHOD_CLOSE);
        }
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_CLOSE);
        }
    }
    
    /**
     * @param context - the currently selected action context
     * @param main - the portfolio navigator that owns the view model
     * @param viewModel - the view model being shown in this viewer; must be both
     * a <code>TreeModel</code> and an <code>INsViewModel</code>
     * @param initializer - the GUI initializer (not used)
     */
    public void init(IFmkContext context,
                     IFmkFUImpl main, 
                     Object viewModel, 
                     IFmkFUGUIInitializer initializer)
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    18560L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    18560L, CLASSNAME, 
                    RAS_METHOD_INIT,
                    new Object[]{main, viewModel});
        }
        // A viewModel that is not both a TreeModel and an INsViewModel fails these assertions
        // before any field is set.
        PfAssert.isInstanceOf(viewModel,
            TreeModel.class);
        //the view model must also be the original navigator view model
        PfAssert.isInstanceOf(viewModel,
            INsViewModel.class);
        PfAssert.isInstanceOf(main,
            ScPortfolioNavigator.class);
        
        // viewModel_ must be assigned before getTreeViewModel is called below, because that getter
        // only returns the field.
        navigator_ = (ScPortfolioNavigator)main;
        //view's the original model
        originViewModel_ = (INsViewModel)viewModel;
        //the viewer's portfolio tree model
        viewModel_ = new ScPortfolioTreeModel(context, (TreeModel)viewModel);
        // now watch for any changes in the tree model so we can regen the portfolio tree
        viewModel_.addTreeModelListener(this);
        actionContext_ = context;
        
        //This portfolioTree_ is for the portfolio tree portion of the navigator perspective
        DefaultMutableTreeNode originRoot = (DefaultMutableTreeNode)getTreeViewModel().getRoot();
        portfolioTree_ = new WcPortfolioTree(originRoot);
 
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    18688L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 18688L,
                    CLASSNAME, RAS_METHOD_INIT);
        }
    }
    
    /**
     * Returns the TreeModel for the tree view of the data model - method marked
     * final so it won't be overridden.
     */
    public final TreeModel getTreeViewModel()
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, 
                    RAS_METHOD_GET_TREEVIEW_MODEL);
        }
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_GET_TREEVIEW_MODEL, 
                    new Object[]{viewModel_});
        }
        
        // Returns null before init and after destroy.
        return(viewModel_);
    }
    
    
    /**
     * @return the formatted HTML representation of the portfolio tree, taken
     * from the user session if present, or "empty portfolio" if the tree has
     * no root.
     */
    public String getPortfolioHTML(WcUserSession session)
    {
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
				16528L, CLASSNAME, 
				RAS_METHOD_GET_PORTFOLIO_HTML);
		}

		String outputString = null;
		// Unlike setExpandedNodes, this method never writes the tree back to the session. A missing
		// session entry just falls back to the viewer's tree for this one render.
		WcPortfolioTree portfolioTree = (WcPortfolioTree)session.getValue("portfolio_tree");
		if (portfolioTree == null)
		{
			portfolioTree = getPortfolioTree();
		}
	
		DefaultMutableTreeNode actionRoot = portfolioTree.getRoot();
		if (actionRoot != null)
		{
			outputString = getFormattedOutput(actionRoot);
		}
		else
		{
			// This literal is returned as the HTML when the tree has no root. Unlike the tooltip
			// text, it is not taken from the NLS bundle.
			outputString = new String("empty portfolio");
		}
	
		if (WcRASUtil.isLogging(WC_LOGGER)
				&& WcRASUtil.isLoggable(WC_LOGGER,
				17424L) )
		{
			WcRASUtil.text(WC_LOGGER, null,
				17424L,
				CLASSNAME,
				RAS_METHOD_GET_PORTFOLIO_HTML, "Formatted Output",
				new Object[]{outputString});                    
		}


        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_GET_PORTFOLIO_HTML);
        }
        
        return(outputString);
    }
    

	/**
	 * @return the get Tree node view representation
	 */
	public final WcPortfolioTree getPortfolioTree()
	{
	    if (WcRASUtil.isLogging(WC_LOGGER)
	        && WcRASUtil.isLoggable(WC_LOGGER,
	                16528L))
	    {
	        WcRASUtil.entry(WC_LOGGER, null,
	                16528L, CLASSNAME, 
	                RAS_METHOD_GET_PORTFOLIO_TREE);
	    }
	    
	    if (WcRASUtil.isLogging(WC_LOGGER)
	        && WcRASUtil.isLoggable(WC_LOGGER,
	                16656L))
	    {
	        WcRASUtil.exit(WC_LOGGER,
	                null, 16656L,
	                CLASSNAME, RAS_METHOD_GET_PORTFOLIO_TREE, 
	                new Object[]{portfolioTree_});
	    }
	    
	    // Returns null before init and after destroy. Callers in this class dereference the result
	    // without a check.
	    return(portfolioTree_);
	}
    
    /*
     * Wraps the HTML of the root's nested actions in a portfolio table  
     */
    public final String getFormattedOutput(DefaultMutableTreeNode root)
    {
        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16528L))
        {
            WcRASUtil.entry(WC_LOGGER, null,
                    16528L, CLASSNAME, 
                    RAS_METHOD_GET_FORMATTED_OUTPUT, new Object[]{root});
        }
        
        StringBuffer rootOutput = new StringBuffer();
        // The elapsed milliseconds are only reported through the trace text below.
        long start = System.currentTimeMillis();
        long end = 0;
        
        rootOutput.append("<TABLE class=portfolio CELLPADDING=0 CELLSPACING=0 BORDER=0 WIDTH=100%>\n");
        rootOutput.append(generateNestedActionsHTML(root, 0));
        rootOutput.append(" </TABLE>\n");
        
        end = System.currentTimeMillis();
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
            17424L) )
        {
            WcRASUtil.text(WC_LOGGER, null,
            17424L,
            CLASSNAME,
            RAS_METHOD_GET_FORMATTED_OUTPUT, "Formatted Output",
            new Object[]{"build output = " + (end - start)});                    
        }

        
        if (WcRASUtil.isLogging(WC_LOGGER)
            && WcRASUtil.isLoggable(WC_LOGGER,
                    16656L))
        {
            WcRASUtil.exit(WC_LOGGER,
                    null, 16656L,
                    CLASSNAME, RAS_METHOD_GET_FORMATTED_OUTPUT);
        }
        
        return(rootOutput.toString());
    }
    
    /**
     * Must be called before generateNestedActionsHTML or getPortfolioHTML, which dereference
     * servletContext_ without a null check. The viewer keeps its own WcServletContext built from
     * the argument.
     */
    public final void setServletContext(WcServletContext servletContext)
    {
        this.servletContext_ = new WcServletContext (servletContext);
    }
        
    /**
     * @param krs the tree node whose children are rendered
     * @param inden indentation in HTML
     * @return html generated for the node's children including all expanded descendants
     */
    public String generateNestedActionsHTML(DefaultMutableTreeNode krs, int inden)
    {
        StringBuffer actionOutput = new StringBuffer();
        // Image URLs are built once per call, not per row. Every recursive call builds them again.
        String hourGlassImageURL = servletContext_.buildURL("/com/syrerio/pf/wc/images/TK_working_12.gif");
        String spacerImageURL    = servletContext_.buildURL("/com/syrerio/pf/wc/images/spacer.gif");
        
        for (int i=0; i < krs.getChildCount(); i++) 
        {
            DefaultMutableTreeNode childNode       = (DefaultMutableTreeNode)krs.getChildAt(i); 
            WcActionNode acNode = (WcActionNode)childNode.getUserObject();
           
            //casting to the original model info
            INsViewObject viewObj = (INsViewObject)acNode.getUserObject();
           
            String ID = acNode.getMcrIDString();
            // The ID is URL-encoded once and reused both as a query value and as the argument to
            // start() in the onclick handler. The one-argument encode uses the platform default
            // encoding.
            ID = URLEncoder.encode(ID);
            boolean isExpanded = acNode.isExpanded();
            // The display name is inserted as HTML text and attribute-free markup, so markup
            // characters in it are escaped first.
            String displayName = escapeHTML(viewObj.getDisplayName(getActionContext()));
            viewObj.getResource();
            String altString = null;
            String imageString = null;
            boolean isSpacer = false;
            IFmkContext context = getActionContext();
            // Icon choice: an expanded non-leaf shows "expanded". A node whose parent is the root
            // always shows "collapsed", even when it is a leaf, so every top-level entry renders
            // as an expandable link. Any other collapsed non-leaf also shows "collapsed". Only
            // deeper leaves fall through to "spacer".
            if (!childNode.isLeaf() && isExpanded) 
            {
                imageString = "expanded";
                altString = ScUtils.getNLSString(context, NLS_RES_BUNDLE, "WC_PORTFOLIO_EXPANDED");
            }
            else
            if (((DefaultMutableTreeNode)childNode.getParent()).isRoot()
                    || (!childNode.isLeaf() 
                    && !isExpanded 
                    && childNode.getLevel() < ((DefaultMutableTreeNode)childNode.getRoot()).getDepth())) 
            {
                imageString = "collapsed";
                altString = ScUtils.getNLSString(context, NLS_RES_BUNDLE, "WC_PORTFOLIO_COLLAPSED");
            }
            else
            {
                imageString = "spacer";
                altString = " ";
                isSpacer = true;
            }
                        
            // set the java script command depending on which is node type
            actionOutput.append("<TR>\n");
            actionOutput.append("<TD class=portfolio WIDTH=\"100%\" ALIGN=\"left\" VALIGN=\"top\">\n");
            actionOutput.append("<TABLE class=portfolio WIDTH=\"100%\" CELLPADDING=0 CELLSPACING=0 BORDER=0>\n");                
            
            // The indent cell is inden+16 pixels wide, and each nesting level adds 20. Top-level
            // rows get 16, their children 36, and grandchildren 56.
            actionOutput.append("  <TR><TD" 
            					   +" WIDTH=\""+(inden+16)+"\""
                                   +" ALIGN=\"right\""
                                   +" VALIGN=\"top\""
                                   +" nowrap"
                                   +">\n");

            // Spacer rows are the actionable entries and carry an execute link. The other rows
            // carry links back to WcPortfolio with the node ID.
            if (isSpacer)
            {
                actionOutput.append("    <IMG"
						         +" BORDER=0"
						         +" WIDTH=16"
						         +" HEIGHT=16"
                                 +" SRC=\""+servletContext_.buildURL("/com/syrerio/pf/wc/images/"
                                         							+imageString
                                         							+".gif")
                                        	+"\""
				            	 +" alt=\""+altString+"\""
				            	 +">\n"); 
	            
                actionOutput.append("  </TD>\n");
                actionOutput.append("  <TD class=portfolioSubElement WIDTH=\"99%\" ALIGN=\"left\" VALIGN=\"top\">\n");
                
                // The hash names the placeholder image so the onclick handler can find it in
                // document.images. A negative hash gives a name such as "a-1234"; the same string
                // is used in both places, so it still matches.
                int aNum = GuidFactory.generateGuid("WcPortfolioViewer").hashCode();
                
                WcConsoleContext consoleContext = this.servletContext_.getConsoleContext();
                // When the console context reports getDeviceIsPalm, a plain link to
                // WcWorkAreaManager is used instead of the JavaScript onclick.
                if ( consoleContext != null && consoleContext.getDeviceIsPalm())
                {
                    actionOutput.append("      <A HREF=\"" 
                                + servletContext_.encodeURL("com.syrerio.pf.wc.WcWorkAreaManager?action=execute&id=action")
                                + "&"
                                + "value"
                                + "="
                                + ID
                                + "\">\n"
                                );
    
                }
                else
                {
                    actionOutput.append("      <A HREF=\"#\"" 
                	                        +" onclick=\'" 
                	                        +"document.images[\"a"+aNum+"\"].src=\""+hourGlassImageURL+"\";"
                                            +"start(\""+ID+"\");"
                                            +"'>\n"
                	                        );
                }
                // process the last click event based on type of node and URL generated above
	            actionOutput.append("        "+displayName+"\n");
	            actionOutput.append("      </A>"
	            					// placeholder image that the onclick handler swaps for the hourglass
	            					+"&nbsp;<img width=12 height=12 name=\"a"+aNum+"\" src=\""+spacerImageURL+"\">"
	                                +"\n");                
            }
            else // isExpandableItem 
            {
                // The icon and the bold name below link to the same WcPortfolio update URL, so a
                // click on either has the same effect.
                actionOutput.append("      <A HREF=\"" 
                        +  servletContext_.encodeURL("com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value="
    												 +ID)
                        + "\" STYLE=\"text-decoration:none;\">\n"
                        );
                    
    	            actionOutput.append("        <IMG"
					                           +" BORDER=0"
					                           +" WIDTH=16"
					                           +" HEIGHT=16"
                                          	   +" SRC=\""+servletContext_.buildURL("/com/syrerio/pf/wc/images/"
                                                  							   +imageString
                                                  							   +".gif")
                                                   +"\""
        					                       +" alt=\""+altString+"\""
        					                       +">\n"
        							);
    	            actionOutput.append("      </A>\n");
	            actionOutput.append("  </TD>\n");
    	            actionOutput.append("  <TD class=portfolioElement WIDTH=\"99%\" ALIGN=\"left\" VALIGN=\"top\">\n");
                
	            actionOutput.append("      <A HREF=\"" 
	                    +  servletContext_.encodeURL("com.syrerio.pf.wc.WcPortfolio?action=update&id=list&value="
	                                                 +ID)
	                    + "\" STYLE=\"text-decoration:none;COLOR=#003366\">\n"
	                    );                            
	            actionOutput.append("        <B>"+displayName+"</B>\n");
	            actionOutput.append("      </A>\n");
            }

            actionOutput.append("  </TD></TR></TABLE>\n");
            actionOutput.append("</TD>\n");
            actionOutput.append("</TR>\n");
            
            // Only expanded nodes recurse. An expanded leaf recurses into zero children and adds
            // nothing.
            if (isExpanded)
            {
                actionOutput.append(generateNestedActionsHTML(childNode, inden + 20));
            }
        }
       
        return(actionOutput.toString());
    }

    /**
     * Called when nodes of the tree view model change. Rebuilds the
     * portfolio tree.
     * 
     * @param e changed event
     */
    public void treeNodesChanged(TreeModelEvent e)
    {
        updateTree();
    }

    /**
     * Called when nodes are inserted into the tree view model. Rebuilds the
     * portfolio tree.
     * 
     * @param e inserted event
     */
    public void treeNodesInserted(TreeModelEvent e)
    {
        updateTree();
    }

    /**
     * Called when nodes are removed from the tree view model. Rebuilds the
     * portfolio tree.
     * 
     * @param e removed event
     */
    public void treeNodesRemoved(TreeModelEvent e)
    {
        updateTree();
    }

    /**
     * Called when the structure of the tree view model changes. Rebuilds the
     * portfolio tree.
     * 
     * @param e structure changed event
     */
    public void treeStructureChanged(TreeModelEvent e)
    {
        updateTree();
    }
    
    /**
     * Rebuilds the portfolio tree from the root of the tree view model.
     */
    private void updateTree()
    {
        //a new model but only tracking the navigator tree
        DefaultMutableTreeNode originRoot = (DefaultMutableTreeNode)viewModel_.getRoot();
        portfolioTree_ = new WcPortfolioTree(originRoot);        
    }
    
	/**
	 * Closes the original view model and releases all references held by this viewer.
	 */
	public void destroy()
	{
	    // The original model is handed back to its navigator before the navigator reference is
	    // dropped. Without a navigator, the close request is never sent.
	    if (navigator_ != null)
	    {
	        if (originViewModel_ != null)
	        {
	            ((AScNavigator)navigator_).requestCloseViewModel(originViewModel_);
	        }
	        navigator_ = null;
	    }
	    
	    if (viewModel_ != null)
	    {
	        // The listener is removed before dismiss so that events raised while the model is
	        // dismissed do not trigger updateTree on a half-released viewer.
	        viewModel_.removeTreeModelListener(this);
	        if (viewModel_ instanceof ScPortfolioTreeModel)
	        	((ScPortfolioTreeModel)viewModel_).dismiss();
	        viewModel_ = null;
	    }
	    
	    // All references end null. A second destroy call skips both blocks above and only
	    // reassigns nulls.
	    actionContext_ = null;
	    wcWAM_ = null;
	    originViewModel_ = null;
	    portfolioTree_ = null;
	    servletContext_ = null;
	}
	
    /**
     * Escapes the five HTML-significant characters, for example "A&B" to "A&amp;B" and "<x>" to
     * "&lt;x&gt;". A null input is returned as null.
     */
    private static String escapeHTML(String text)
    {
        if (text == null)
        {
            return text;
        }
        // Sized to the input length. Each replacement grows the buffer as needed.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
}
