package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulExplorerViewerContext;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import javax.swing.tree.TreeNode;

/**
 * A subclass of the FulViewObjectWebTreeCellRenderer used by the FulExplorerWebViewer
 */
class FulExplorerViewObjectWebTreeCellRenderer extends FulViewObjectWebTreeCellRenderer {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * CTOR below becomes "FulExplorerViewObjectWebTreeCellRenderer()".
     */
    private static final String CLASSNAME = "FulExplorerViewObjectWebTreeCellRenderer";
    private static final String CTOR = CLASSNAME + "()";

    /**
     * Tree cell renderer for the FulExplorerWebViewer. Only a FulExplorerWebViewer is accepted,
     * and getURL and getContextMenuLink cast getViewer() back to that type.
     */
    public FulExplorerViewObjectWebTreeCellRenderer(IFmkContext fmkContext,
                                              FulExplorerWebViewer viewer,
                                              IScGlobalViewerContext globalViewerContext,
                                              IFulExplorerViewerContext viewerContext) {
        // call the parent version of this constructor
        super(fmkContext, viewer, globalViewerContext, viewerContext);

    }

   /**
    * Get the HTML tag indicating whether or not this node should be highlighted.
    * The node is given a highlighted background when isExpanded is set, otherwise
    * the style of the parent class is used.
    *
    * @param servletContext the IUilServletContext of the current servlet
    * @param viewObject  the INsViewObject
    * @param accessRetrieve the String indicating what type of Tree refresh is invoked
    * @param parentTree UilWebTree the UilWebTree that contains the tree
    * @param node TreeNode the node to render
    * @param isExpanded boolean whether or not this node is expanded
    * @param isLeaf boolean whether or not this node is a leaf
    * @return String The HTML tag/style indicating the styling of the tree entry
    */
   public String getTagStyle(IUilServletContext servletContext, INsViewObject viewObject,
                              String accessRetrieve, UilWebTree parentTree,
                              TreeNode node, boolean isExpanded, boolean isLeaf) {
      // get the style
      String tagStyle = super.getTagStyle(servletContext, viewObject, accessRetrieve,
                                          parentTree, node, isExpanded, isLeaf);


     // The parent style is always computed. An expanded node discards it for this fixed inline
     // background, while a collapsed node keeps the parent's style unchanged.
     if(isExpanded) {
        tagStyle="background-color:rgb(204,204,255)";
      }
      return tagStyle;
   }

    /**
     * Get the URL string that represents this node and provides navigation.
     * This method returns "#" when isExpanded is set or when the viewer supplies
     * no default navigation action URL for the view object. ("#" in an HTML attribute
     * specifies an anchor on the HTML page which causes the HTML page to not to refresh)
     *
     * @param servletContext the IUilServletContext of the current servlet
     * @param viewObject  the INsViewObject
     * @param accessRetrieve the String indicating what type of Tree refresh is invoked
     * @param parentTree UilWebTree the UilWebTree that contains the tree
     * @param node TreeNode the node for this entry
     * @param isExpanded boolean whether or not this node is expanded
     * @param isLeaf boolean whether or not this node is a leaf
     * @return String The URL "#" or the default navigation URL for the view object
     */

    public String getURL(IUilServletContext servletContext, INsViewObject viewObject,
                         String accessRetrieve, UilWebTree parentTree,
                         TreeNode node, boolean isExpanded, boolean isLeaf) {
        // by default return the URL that selects the row in the tree which will then showing on the right side
        String url = "#";


        // if the current selected row show the Table content and highlighted the nodes
        if(!isExpanded) {
            // retrieve the URL that causes the content of the table to be displayed on the right side p of the JSP
            IUilActionURL navActionURL = ((FulExplorerWebViewer)getViewer()).getDefaultNavActionURLFor(viewObject, accessRetrieve, parentTree);
             // Reached only for collapsed nodes. An expanded node always links to "#", as does a
             // collapsed node whose viewer offers no default navigation, so neither click reloads
             // the page.
             if (navActionURL != null) {
                    // Turning the action URL into link text needs the servlet context of the
                    // current request.
                    url = navActionURL.toString(servletContext);
             }
        }
        // return the navigation url
        return url;
    }

    /**
     * @param servletContext IUilServletContext  the servlet context
     * @param viewObject INsViewObject  the View Object currently being evaluated
     * @param accessRetrieve String  the access string checked for context menu availability
     * @param parentTree UilWebTree
     * @param node TreeNode the node for this entry
     * @param isExpanded boolean whether or not this node is expanded
     * @param isLeaf boolean whether or not this node is a leaf
     * @return String the context menu link for this node, or null if no context menu is available
     */
    protected String getContextMenuLink(IUilServletContext servletContext,
                                        INsViewObject viewObject,
                                        String accessRetrieve,
                                        UilWebTree parentTree,TreeNode node,
                     boolean isExpanded, boolean isLeaf) {
        // Stays null when this node has no context menu.
        String link = null;
        final FulExplorerWebViewer viewer = (FulExplorerWebViewer)getViewer();
        // Only the access string decides availability. Node, expansion and leaf state play no
        // part, so every node in one refresh gets the same answer.
        if(viewer.isContextMenuAvailable(accessRetrieve)) {
            // The link is built from the view object and tree alone, just as the table renderer
            // builds it for rows.
            link  = viewer.buildContextMenuLink(servletContext, viewObject,
                                               accessRetrieve, parentTree);

        }
        return link ;
    }

    //////////////////////////////////////////////////////////////////////////
    // Logging defaults.
    //////////////////////////////////////////////////////////////////////////
    /** the logger to use for trace and debug logging */
    private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;

    /** the logger to use for message logging */
    private static final ILogger MSGLOG =  FulWebViewerLogger.MsgLog;


}
