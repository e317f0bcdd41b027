package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.IJcContextMenuCustomizer;
import com.syrerio.pf.jc.external.JcContextMenuCustomizerAdapter;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.sc.external.IScCopyMoveHandler;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.IFulSwingViewerFacade;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.tree.TreeCellRenderer;

/**
 * A basic implementation of the Swing viewer context
 * 
 * Information on a viewer
 */
public class FulSwingViewerContext extends ScGlobalViewerContext implements IFulSwingViewerContext
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Inc.\n"
            + "Tivoli Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    private static final String CLASS_NAME = "FulSwingViewerContext";
    private static final String HANDLE_ACT_EXEC = "handleActionExecution";

    /**
     * Leaves all superclass state at its defaults; this class still starts with no copy/move
     * handler and a JcContextMenuCustomizerAdapter.
     */
    public FulSwingViewerContext() {
       super();
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      * @param viewerProps properties for the viewer
      */
    public FulSwingViewerContext(McrCatalogEntry viewerCE, Map viewerProps,TreeCellRenderer treeCellRenderer)
    {
        super(viewerCE, viewerProps, treeCellRenderer);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      */
    public FulSwingViewerContext(McrCatalogEntry viewerCE,TreeCellRenderer treeCellRenderer)
    {
        // The null fills viewerProps of the three-argument constructor; the typed renderer alone
        // already selects that overload.
        this(viewerCE, (Map)null, treeCellRenderer);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      */
    public FulSwingViewerContext(McrCatalogEntry viewerCE)
    {
        super(viewerCE);
    }

    /**
     * Creates a viewer context.
     * @param viewerCE catalog entry for the viewer
     */
   	public FulSwingViewerContext(McrCatalogEntry viewerCE, Map tableCellRenderers, Map tableProperties) {
   		// Both maps go to the superclass constructor; this is the only constructor here that takes
   		// table cell renderers.
   		super(viewerCE, tableCellRenderers, tableProperties);    
   	}
    
    /**
     * Creates a viewer context with a local copy/move handler.
     * A null handler leaves the current one unchanged.
     */
    public FulSwingViewerContext(   McrCatalogEntry viewerCE, Map tablePropertyMap, 
                                        TreeCellRenderer treeCellrenderer, 
                                        IScCopyMoveHandler copyMoveHandler_) {
        super( viewerCE, tablePropertyMap, treeCellrenderer);
        // A null argument keeps the field's initial null, since field initializers run only after
        // super(...) returns.
        if (copyMoveHandler_!=null) {
        	this.copyMoveHandler_=copyMoveHandler_;
        }
    }
    
    /**
     * Returns the IScCopyMoveHandler to be used by this viewer
    */
    public IScCopyMoveHandler getCopyMoveHandler() {
    	// Null when no handler was given or setCopyMoveHandler(null) was called.
    	return copyMoveHandler_;
    }
    
    
    /**
     * Sets the IScCopyMoveHandler to be used by this viewer
     * Can be null.
     * 
     * @param copyMoveHandler_
    */
    public void setCopyMoveHandler(IScCopyMoveHandler copyMoveHandler_) {
    	this.copyMoveHandler_=copyMoveHandler_;
    }
    
	/**
	 * Handle the actions execution 
	 * 
	 * @param ae the action event received
	 * @param selectedPFObjects_ the list of affected SelectionPFObjects
	 * @param context the framework context
	 * @param navigator IScNavigator
	 * 
	 */
	public void handleActionExecution( ActionEvent ae, PfTypeSafeList selectedPFObjects_, 
									    IFmkContext context, IScNavigator navigator) {
		// Empty, so actions are ignored unless a subclass overrides this method.
		;
	}

	  /**
	   * Non-null by default; null only after setContextMenuCustomizer(null).
	   */
	  public IJcContextMenuCustomizer getContextMenuCustomizer() {
	  	   return aContextMenuCustomizer_;
	  }
	  
	  /**
	   * 
	   * @param aContextMenuCustomizer_ The aContextMenuCustomizer to set.
	   */
	  public void setContextMenuCustomizer(IJcContextMenuCustomizer aContextMenuCustomizer_) {
	  	this.aContextMenuCustomizer_ = aContextMenuCustomizer_;
	  }
	   
	  /**
		* Notification that the viewer has been initialized.
	   * That gives the developer a chance to access the viewer object if it needs to.
		* @param fulFacade IFulSwingViewerFacade used to access the Swing viewer
	   */
	  public void notifyViewerInitialization(IFulSwingViewerFacade fulFacade){
	  	   ;
	  }

	  /**
	   * These initializers run after the superclass constructor, so any value stored in these
	   * fields during super(...) is reset here.
	   */
	  private IScCopyMoveHandler copyMoveHandler_=null;
	  private IJcContextMenuCustomizer aContextMenuCustomizer_ =  new JcContextMenuCustomizerAdapter();
  
}
