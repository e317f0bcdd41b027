package com.syrerio.pfdk.ful.navigation.context;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pf.wc.external.IWcContextMenuCustomizer;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pfdk.ful.navigation.webviewer.IFulWebViewerFacade;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.IUilWebTableCellRenderer;
import com.syrerio.pfdk.uil.web.tree.IUilWebTreeCellRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * A basic implementation of a Web Viewer context interface
 *
 * Information on a viewer
 */
public class FulWebViewerContext extends ScGlobalViewerContext implements IFulWebViewerContext
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Inc.\n"
            + "Tivoli Presentation Services\n"
            + "Release 2.2\n"
            + "(C) Copyright Acme Inc. 2001. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    private static final String CLASS_NAME = "FulWebViewerContext";

    /**
     * Creates a viewer context.
     */
    public FulWebViewerContext() {
        // Every argument is null: no catalog entry, no property maps and no tree cell renderer.
        this(null, null, null, null);
    }

    /**
     * Creates a viewer context.
     * @param aCatalogEntry catalog entry for the viewer
     * @param navigationPropertyMap properties for the viewer
     * @param tablePropertyMap table properties for the viewer
     * @param cellRenderer  a IUilWebTreeCellRenderer
     */
    public FulWebViewerContext(McrCatalogEntry aCatalogEntry, Map navigationPropertyMap,
                               Map tablePropertyMap, IUilWebTreeCellRenderer cellRenderer)
    {
        // Every other constructor here chains to this one, passing null for whatever it omits. The
        // argument order is catalog entry, navigation properties, table properties, renderer.
        super( aCatalogEntry, navigationPropertyMap, tablePropertyMap, cellRenderer);
    }

    /**
     * Creates a viewer context.
     * @param aCatalogEntry catalog entry for the viewer
     * @param navigationPropertyMap properties for the viewer
     * @param cellRenderer  a IUilWebTreeCellRenderer
     */
    public FulWebViewerContext(McrCatalogEntry aCatalogEntry, Map navigationPropertyMap,
                               IUilWebTreeCellRenderer cellRenderer)
    {
        this(aCatalogEntry, navigationPropertyMap, null, cellRenderer);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      */
    public FulWebViewerContext(McrCatalogEntry viewerCE,  IUilWebTreeCellRenderer cellRenderer)
    {
        this(viewerCE, null,null, cellRenderer);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      */
    public FulWebViewerContext(McrCatalogEntry viewerCE)
    {
        this(viewerCE, null,null, null);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      * @param viewerProps properties for the viewer
      */
    public FulWebViewerContext(McrCatalogEntry viewerCE, Map viewerProps)
    {
        this(viewerCE, viewerProps,null, null);
    }

    /**
      * Creates a viewer context.
      * @param viewerCE catalog entry for the viewer
      * @param viewerProps properties for the viewer
      */
    public FulWebViewerContext(McrCatalogEntry viewerCE, Map viewerProps, Map tablePropertyMap)
    {
        this(viewerCE, viewerProps,tablePropertyMap, null);
    }

    public IUilWebTreeCellRenderer getWebTreeCellRenderer(){
        // The cast throws ClassCastException if the superclass holds a renderer that is not an
        // IUilWebTreeCellRenderer; null passes through.
        return (IUilWebTreeCellRenderer)super.getTreeCellRenderer();
    }

    public void setWebTreeCellRenderer(IUilWebTreeCellRenderer aCellRenderer){
        super.setTreeCellRenderer(aCellRenderer);
    }


   public void addTableCellRenderer(Class columnClass, IUilWebTableCellRenderer tableCellRenderer)
   {
     // A null column class or renderer is silently ignored, and the existing renderers stay as
     // they were.
     if (columnClass == null || tableCellRenderer == null)
     {
       return;
     }
     Map tableCellRenderers = super.getTableCellRenderers();

     // When no map exists yet, one is started here. Only the setTableCellRenderers call below
     // stores it, so skipping that call would lose the first renderer.
     if (tableCellRenderers == null)
     {
       tableCellRenderers = new HashMap();
     }

     // A second renderer for the same column class replaces the first.
     tableCellRenderers.put(columnClass, tableCellRenderer);
     super.setTableCellRenderers(tableCellRenderers);
  }

  /**
   * Null unless setContextMenuCustomizer was called, unlike the Swing context, which starts with
   * an adapter.
   */
  public IWcContextMenuCustomizer getContextMenuCustomizer()
  {
    return aContextMenuCustomizer_;
  }

  /**
   * 
   * @param aContextMenuCustomizer_ The aContextMenuCustomizer to set.
   */
  public void setContextMenuCustomizer(IWcContextMenuCustomizer aContextMenuCustomizer_)
  {
    this.aContextMenuCustomizer_ = aContextMenuCustomizer_;
  }
   
  /**
	* Notification that the viewer has been initialized.
   * That gives the developer a chance to access the viewer object if it needs to.
   * This viewer context could be cast to an IFulWebViewerContext.
   * @param fulFacade IFulWebViewerFacade used to access the web viewer.
   */
  public void notifyViewerInitialization(IFulWebViewerFacade fulFacade){
  	   // Empty; the facade is not kept.
  	   ;
  }
  
	/**
	 * Handle the actions execution 
	 * 
	 * @param actionName the action id used as the key by the decorator to map 
	 * 					 the corresponding action
	 * @param selectedPFObjects_ the list of affected SelectionPFObjects
	 * @param context the framework context
	 * @param navigator IScNavigator
	 * @param aUilServletContext The current servlet context object
	 * @param desiredUIContext The desired UI context object
	 * 
	 */
  public void handleActionExecution( String actionName, PfTypeSafeList selectedPFObjects_, 
	    							IFmkContext context, IScNavigator navigator, IUilServletContext aUilServletContext, 
	    							IWcUIContext desiredUIContext) {
  	// Empty, so actions are ignored unless a subclass overrides this method.
  	;
  }
     
  private IWcContextMenuCustomizer aContextMenuCustomizer_ =  null;
}
