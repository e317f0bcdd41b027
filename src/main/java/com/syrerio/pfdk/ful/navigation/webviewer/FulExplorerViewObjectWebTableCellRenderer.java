package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;

/**
 * Table cell renderer for the FulExplorerWebViewer. The constructor only accepts a
 * FulExplorerWebViewer, and the methods below cast getViewer() back to that type to reach its
 * navigation and context menu helpers.
 */
class FulExplorerViewObjectWebTableCellRenderer extends FulViewObjectWebTableCellRenderer {
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright IBM Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final String CLASSNAME = "FulViewObjectWebTableCellRenderer";
    private static final String CTOR = CLASSNAME + "()";

    public FulExplorerViewObjectWebTableCellRenderer(IFmkContext fmkContext,
                                              FulExplorerWebViewer viewer,
                                              IScGlobalViewerContext globalViewerContext,
                                              IFulDefaultTableViewerContext viewerContext) {
        // call the parent version of this constructor
        super(fmkContext, viewer, globalViewerContext, viewerContext);

    }


    /**
     * Get the URL string that represents this row and provides navigation.
     * This method returns "#" unless the viewer supplies a default navigation
     * action URL for the view object. ("#" in an HTML attribute specifies an anchor
     * on the HTML page which causes the HTML page to not to refresh)
     *
     * @param servletContext the IUilServletContext of the current servlet
     * @param viewObject  the INsViewObject
     * @param actionURL the String passed on to the viewer to build the navigation action URL
     * @param table the UilWebSFTable that calls this method
     * @param pictureText EScPictureText
     * @param isSelected boolean
     * @param rowIndex int
     * @param colIndex int
     * @return String the URL "#" or the default navigation URL for the view object
     */

    protected String getURL(IUilServletContext servletContext, INsViewObject viewObject,
                         String actionURL, UilWebSFTable table,
                         ScViewerUtils.EScPictureText pictureText, boolean isSelected,
                         int rowIndex, int colIndex) {
        // by default return the URL that selects the row in the tree which will then showing on the right side
        String url = "#";

          // retrieve the URL that causes the content of the table to be displayed on the right side p of the JSP
        IUilActionURL navActionURL = ((FulExplorerWebViewer)getViewer()).getDefaultNavActionURLFor(viewObject, actionURL, table);
        // A null action URL means the viewer has no default navigation for this view object. The
        // row then keeps "#", so a click does not reload the page.
        if (navActionURL != null) {
            // Turning the action URL into link text needs the servlet context of the current
            // request.
            url = navActionURL.toString(servletContext);
        }

        // return the navigation url
        return url;
    }

    /**
     * @param servletContext IUilServletContext  the servlet context
     * @param viewObject INsViewObject  the View Object currently being evaluated
     * @param accessRetrieve String  the access string checked for context menu availability
     * @param parentTable UilWebSFTable
     * @param pictureText EScPictureText
     * @param isSelected boolean
     * @param rowIndex int
     * @param columnIndex int
     * @return String the context menu link for this row, or null if no context menu is available
     */
    protected String getContextMenuLink(IUilServletContext servletContext,
                                        INsViewObject viewObject,
                                        String accessRetrieve,
                                        UilWebSFTable parentTable,
                                        ScViewerUtils.EScPictureText pictureText,
                                        boolean isSelected,
                                        int rowIndex,
                                        int columnIndex) {
        // Stays null when no context menu applies, which callers read as no menu for this row.
        String link = null;
        final FulExplorerWebViewer viewer = (FulExplorerWebViewer)getViewer();
        // Only the access string decides availability, not the view object or row. Every row with
        // the same access string gets the same answer.
        if(viewer.isContextMenuAvailable(accessRetrieve)) {
            // Row index, column and selection state play no part in the link.
            link = viewer.buildContextMenuLink(servletContext, viewObject,
                                               accessRetrieve, parentTable);
        }
        return link;
    }


    //////////////////////////////////////////////////////////////////////////
    // Logging defaults.
    //////////////////////////////////////////////////////////////////////////
    /** the logger to use for trace and debug logging */
    private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog;

    /** the logger to use for message logging */
    private static final ILogger MSGLOG =  FulWebViewerLogger.MsgLog;


}
