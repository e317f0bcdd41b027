package com.syrerio.pfdk.ful.navigation.webviewer;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.ful.navigation.context.FulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTableModel;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;
import com.syrerio.pfdk.uil.util.UilTableColumnState;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.sftable.UilWebSFTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*****************************************************************
 * FulTableWebViewer -- default table viewer rendered for the web.
 * <p>
 *****************************************************************/

public class FulTableWebViewer extends AFulWebViewer
    implements ListSelectionListener
{
   //================================================ Constants
   private static final String COPYRIGHT   = "\n\nLicensed Materials - Property of Northwind Software\nNorthwind Presentation Services\nRelease 2.2\n(C) Copyright Northwind Software 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n"; //$NON-NLS-1$
   // Trace values
   private final static String CLASSNAME="FulTableWebViewer";     //$NON-NLS-1$
   private final static String CTOR="FulTableWebViewer()";        //$NON-NLS-1$
   private final static String CREATE_UI="createUI()";            //$NON-NLS-1$
   private final static String PERF_DEST="performDestroy()";      //$NON-NLS-1$
   private final static String BUILD_HEAD="buildHeadContent(IUilServletContext)";         //$NON-NLS-1$
   private final static String BUILD_BODY="buildBodyContent (IUilServletContext)";        //$NON-NLS-1$
   private final static String GET_VISIBLE_VO="getVisibleViewObjects()"; //$NON-NLS-1$
   private final static String GET_SELECTED_VO="getSelectedViewObjects()"; //$NON-NLS-1$
   private final static String CREATE_WORK_STATE_MEMENTO="createWorkStateMemento()";  //$NON-NLS-1$

   public static final String VO_COLNAME    = "ViewObject";   //$NON-NLS-1$
   public static final String RT_COLNAME    = "ResourceType"; //$NON-NLS-1$
   public static final String STATUS_COLNAME= "Status";       //$NON-NLS-1$
   public static final int STATUS_VAL_GOOD  = 0;
   public static final int STATUS_VAL_FAIR  = 1;
   public static final int STATUS_VAL_BAD   = 2;
   public static final int STATUS_VAL_CRIT  = 3;

   /**
    * Entries line up by index with the STATUS_VAL_* constants, so STATUS_VAL_BAD (2) pairs with
    * "Yellow" and "Bad". Reordering one array without the other breaks the pairing.
    */
   private String[] statusColors_ = {"YellowGreen", "Orange", "Yellow", "Red"}; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
   private String[] statusValues_ = {"Good", "Fair", "Bad", "Critical"}; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
   private String[] rowBacks_ = {"Gray", "White"}; //$NON-NLS-1$  //$NON-NLS-2$

   private final String tableMenuName_ = "tableMenu";  //$NON-NLS-1$

   private String tableContent_                              = null;   //caches table content
   private IFulDefaultTableViewerContext tableViewerContext_ = null;

   private FulViewerTableModel tableModel_ = null;
   private IFmkIntlService intlService_    = null;

   private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";  //$NON-NLS-1$
   private UilWebSFTable table_ = null;

   private static final String VIEWER_PACKAGE = "com.syrerio.pfdk.ful.impl";
   private static final String VIEWER_VERSION = "2.2.0";
   private static final String VIEWER_NAME = "TableViewerFUGUI";
   private static final ILogger TRACELOG = FulWebViewerLogger.TraceLog; 
   private static final ILogger MSGLOG   = FulWebViewerLogger.MsgLog;

   /**
    * This keeps the table model in step with the view model. Every change marks the content dirty,
    * so buildBodyContent rebuilds its cache, and then fires a dynamic update.
    */
   private ListDataListener vmListener_ = new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {
         addRowsToTable(e.getIndex0(), e.getIndex1());
         setContentDirty(true);
         fireDynamicUpdateEvent(null);
      }

      public void intervalRemoved(ListDataEvent e) {
         removeRowsFromTable(e.getIndex0(), e.getIndex1());
         setContentDirty(true);
         fireDynamicUpdateEvent(null);
      }

      public void contentsChanged(ListDataEvent e) {
         // Remove the affected row(s) and re-insert them
         int minIndex = e.getIndex0();
         int maxIndex = e.getIndex1();
         // The row count is taken once, before any row is removed or added, and all three later
         // tests compare against this earlier count rather than the current one.
         int tableCount = tableModel_.getRowCount();

         if (minIndex >= tableCount)
         {
            addRowsToTable(minIndex, maxIndex);
         }
         else
         {
            // The removal end is capped at the old row count. removeRowsFromTable skips any index
            // at or past the current count.
            if (maxIndex >= tableCount)
            {
               // Remove all remaining rows from the table
               removeRowsFromTable(minIndex, tableCount);
            }
            else
            {
               removeRowsFromTable(minIndex, maxIndex);
            }
            addRowsToTable(minIndex, maxIndex);
         }
         // Rows are reported as updated only when the whole range lay inside the old table.
         // Otherwise the debug message is logged and the insert/delete events already fired stand
         // alone.
         if (minIndex < tableCount && maxIndex < tableCount)
         {
            tableModel_.fireTableRowsUpdated(minIndex, maxIndex);
         }
         else
         {
            debug("FulTableWebViewer.contentsChanged:  indices are out of bounds!"); //$NON-NLS-1$
         }
         setContentDirty(true);
         fireDynamicUpdateEvent(null);
      }

      public void removeRowsFromTable(int minIndex, int maxIndex) {
         // remove the view objects from the table model
         for (int i = maxIndex; i >= minIndex; i--) {
            // Indices at or beyond the current row count are skipped. Each removed row fires its
            // own deleted event.
            if (i < tableModel_.getRowCount())
               tableModel_.removeRow(i);
         }
      }

      public void addRowsToTable(int minIndex, int maxIndex) {
         ListModel viewModel = getViewModel();

         // Re-insert the view objects from the view model into the table model
         for (int i = minIndex; i <= maxIndex; i++) {
            // Every view model element must be an INsViewObject, or this cast throws
            // ClassCastException.
            INsViewObject vo = (INsViewObject)viewModel.getElementAt(i);
            // Indices inside the table are inserted in place, and indices past its end are
            // appended.
            if (i < tableModel_.getRowCount())
               tableModel_.insertRow(i, vo);
            else
               tableModel_.addRow(vo);
         }
      }
   };

   // constructor - nothing to initialize
   public FulTableWebViewer()
   {
      super();
   }

   //=================================================== Begin Life Cycle methods

   protected void createUI()
   {
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))            TRACELOG.entry(16512L, this, CREATE_UI);

      FulNavigationResult navResult = getNavResult();
      // This listener is removed again in performDestroy. Keep the two in step, or the view model
      // keeps calling into a destroyed viewer.
      getViewModel().addListDataListener(vmListener_);
      IFmkContext fmkContext = getContext();
      intlService_ = (IFmkIntlService)fmkContext.getService(IFmkIntlService.class);
      IFulDefaultTableViewerContext tvAdapter = getTableViewerContext();

      tableModel_ = new FulViewerTableModel(fmkContext, navResult, tvAdapter, false);

      //  Create the instance of UilWebSFTable
      int selMode = tvAdapter.getSelectionMode();
      // A selection mode of -1 uses the four-argument constructor with false. The mode is still
      // passed to setSelectionMode below either way.
      if ( selMode == -1 )
         table_ = new UilWebSFTable(tableModel_, this, intlService_.getIntlPreferences(fmkContext), false);
      else
         table_ = new UilWebSFTable(tableModel_, this, intlService_.getIntlPreferences(fmkContext) );

      table_.setSelectionMode(selMode);
      table_.getSelectionModel().addListSelectionListener(this);
      table_.addPropertyChangeListener("ContentsDirty", this); //$NON-NLS-1$

      // Retrieve number of rows per page
      table_.setNumRowsPerPage(tvAdapter.getNumRowsPerPage());

      // Set the default renderer for our singular column type in which we'll
      // specify those column rendering properties that occur on a per-class basis.
      
      table_.setDefaultRenderer
         (ScViewerUtils.EScPictureText.class,
          new FulViewObjectWebTableCellRenderer(getContext(), this, getGlobalViewerContext(), getTableViewerContext()));

      // Register the per-class application plugins
      ScViewerUtils.registerPerClassApplicationPlugins
         (table_, getNavigationContext());

      // Register per-column application plugins
      FulViewerTable.registerPerColumnApplicationPlugins
         (table_, tvAdapter);

      //-- Restore the table column state and the row selection from the
      //   memento (if we have one)...
      if ( memento_ != null )
      {
         // 1) Get the serialized data from the memento...
         List mementoList = (List)FulSerializationUtilities.deserializeData( memento_.getSerializedMementoData() );

         // 2) Restore the UIL Table specific state via the memento object...
         UilTableColumnState state = (UilTableColumnState)mementoList.remove(0);

         // 3) Restore the table's row selection
         int startRow = -1;
         int endRow   = -1;
         int tmp = -1;
         Object[] array = mementoList.toArray();

         // The saved rows are merged into runs of consecutive indices. For example, [2,3,4,7]
         // selects 2-4 and then 7-7. Runs are formed in stored order, so unsorted input gives
         // more, shorter intervals.
         if ( array.length > 0 )
            startRow = endRow = ((Integer)array[0]).intValue();

         // A single saved row is selected with setRowSelectionInterval. With no saved rows, the
         // loop and the final flush are both skipped, so nothing is selected.
         if ( array.length != 1 )
         {
            // Select each run of consecutive rows as one interval
            for (int i = 1; i < array.length; i++)
            {
               tmp = ((Integer)array[i]).intValue();
               // A row one past the current run end extends the run. Any other value closes the
               // run and starts a new one.
               if ( endRow+1 == tmp ) endRow = tmp;
               else
               {
                  try { table_.addRowSelectionInterval(startRow, endRow); }
                  catch (IllegalArgumentException iae) {  } // row no longer in the table
                  startRow = endRow = tmp;
               }
            }
            // This adds the last open run, which the loop never adds itself. It is false only when
            // the memento held no rows.
            if ( array.length > 1 )
            {
               try { table_.addRowSelectionInterval(startRow, endRow); }
               catch (IllegalArgumentException iae) {  } // row no longer in the table
            }
           }
           else { try { table_.setRowSelectionInterval(startRow, endRow); } catch (IllegalArgumentException iae) {  } } // row no longer in the table

         // 4) Restore the rest of the UIL Table specific state
         state.applyTo( table_ );
       }
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, CREATE_UI );
   }

   //-- Release the table, its model and listeners, then destroy the parent
   protected  void performDestroy()
   {
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
         TRACELOG.entry(16512L, this, PERF_DEST );

      // When destroy is disabled, nothing is released and the superclass destroy is not called.
      if ( isDestroyEnabled() )
      {
         getViewModel().removeListDataListener(vmListener_);
         // The listener is nulled only after it has been removed from the view model.
         vmListener_ = null;

         if ( table_ != null )
         {
            //-- Remove the per-class renderer
            table_.setDefaultRenderer(ScViewerUtils.EScPictureText.class, null);

            //remove objects
            table_.removePropertyChangeListener("ContentsDirty", this); //$NON-NLS-1$
            table_.getSelectionModel().removeListSelectionListener(this);
            // Listeners and the renderer are detached before the table is destroyed.
            table_.destroy();
            table_ = null;
         }

         tableContent_     = null;
         tableViewerContext_ = null;

         if ( tableModel_ != null)
         {
            tableModel_.cleanUp();
            tableModel_ = null;
         }

         intlService_ = null;

         // The superclass is destroyed last, after this viewer's own table, model and services are
         // released.
         super.performDestroy();   //call super's impl
      }

      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, PERF_DEST );
   }
   //================================================= End Life Cycle methods

   protected String buildHeadContent(IUilServletContext servletContext)
   {
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
         TRACELOG.entry(16512L, this, BUILD_HEAD, servletContext);

      StringBuffer sb = new StringBuffer(1024);
      // The action URL map is refreshed before the context menu head content, which takes the
      // action URLs, is built.
      updateVOActionURLMap(servletContext);

      // If we are creating simple menus then we should add the context menu head
      // content to the head of the content returned by this viewer.
      if ( ! isUsingDynamicContextMenus() )
         sb.append( getContextMenuHeadContribution(servletContext, getVisibleViewObjects(),getSelectedViewObjects(),getContextMenuActionURL(), getContextMenuApplActionURL()) );


      /**
       * The header of the html.  This is added to the <head></head> of the html.
       * Needs to add the css, javascript, etc.
       */
      sb.append( "\n<!-- UIL Table Head contributions starts here. -->\n"); //$NON-NLS-1$
      sb.append( WcWebUtils.getHeadContent(table_, servletContext) );
      sb.append( "\n<!-- UIL Table Head contributions ends here. -->\n\n"); //$NON-NLS-1$

      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, BUILD_HEAD, sb);

      return sb.toString();
   }

   //Get the default table viewer context.  If one hasn't been set
   //yet for this viewer instance, retrieve it from the navigation context.
   public IFulDefaultTableViewerContext getTableViewerContext()
   {
      // The context is resolved lazily and cached until performDestroy clears it. Any context that
      // is not an IFulDefaultTableViewerContext, including none, falls back to a new default
      // context.
      if (tableViewerContext_ == null)
      {
         IScViewerContext tvc =
            super.getViewerContext(ScNavigationContext.MCRID_GUI_TABLE, false);
         // instanceof is already false for null, so the null test adds nothing.
         if ((tvc != null)&&(tvc instanceof IFulDefaultTableViewerContext))
            tableViewerContext_ = (IFulDefaultTableViewerContext) tvc;
         else
            tableViewerContext_ = new FulDefaultTableViewerContext();
      }

      return tableViewerContext_;
   }

   protected String buildBodyContent(IUilServletContext servletContext )
   {
     if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
         TRACELOG.entry(16512L, this, BUILD_BODY, servletContext);

      /**
       * If the content is dirty, rebuild the tableContent.  Otherwise, the
       * cached tableContent_ will be returned.
       */
      if ( isContentDirty() || tableContent_==null)
      {
         StringBuffer sb = new StringBuffer(500);

         sb.append("\n<p><p><p><p><!-- UIL Table Body contributions starts here. --><p>\n"); //$NON-NLS-1$
         sb.append( WcWebUtils.getBodyContent(table_, servletContext) );
         sb.append("\n<p><!-- UIL Table Body contributions ends here. -->\n\n"); //$NON-NLS-1$

         // The cached markup is returned unchanged until the content is marked dirty. This method
         // does not clear the dirty flag itself.
         tableContent_ = sb.toString();
      }

      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, BUILD_BODY, tableContent_);

      return tableContent_;
   }

   //return all of the visible view objects in this table
   private PfTypeSafeList getVisibleViewObjects()
   {
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
         TRACELOG.entry(16512L, this, GET_VISIBLE_VO);

      PfTypeSafeList vos = null;

      int firstRow = table_.getFirstVisibleRow();
      int lastRow  = table_.getLastVisibleRow();

      // This returns null rather than an empty list when no row is visible, so callers must handle
      // null.
      if ( ( firstRow != -1 ) && ( lastRow != -1 ))
      {
         vos  = new PfTypeSafeList(INsViewObject.class);


         for (int i = firstRow; i <= lastRow; i++)
         {
            // The index here is a table row from the visible range, looked up through the table
            // rather than the model.
            vos.add( FulViewerTableModel.getViewObject(table_, i) );
         }
      }

      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, GET_VISIBLE_VO, vos );

      return vos;
   }

   //return all of the selected view objects in this table
   protected PfTypeSafeList getSelectedViewObjects()
   {
      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L))
         TRACELOG.entry(16512L, this, GET_SELECTED_VO);

      PfTypeSafeList vos = null;

      int[] selected = table_.getSelectedModelRows();

      // This returns null when nothing is selected.
      if ( ( selected != null ) && ( selected.length > 0 ) )
      {
         vos = new PfTypeSafeList(INsViewObject.class);

         for ( int i = 0; i < selected.length; i++)
            vos.add(tableModel_.getViewObjectAt( selected[i] ) );
      }

      if (TRACELOG.isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L))
         TRACELOG.exit(16640L, this, GET_SELECTED_VO, vos );

      return vos;
   }
   /**
    * Create and returns memento for instance.
    */
   public IFmkWorkStateMemento createWorkStateMemento(List savedWorkList) throws FmkWorkStateMementoSerializationException
   {
      Object mementoData = null;
      // The memento list holds the column state first, followed by one Integer per selected model
      // row. createUI reads it back in this order, removing element 0 as the column state.
      List mementoDataList = new ArrayList();

      //an element for the list
      UilTableColumnState columnState = new UilTableColumnState(table_);
      mementoDataList.add(columnState);

      // creates a list with a format like this:
      // |-----------------------------------------------------------|
      // | Column Data| Selected Row #1 | Selected Row #2 | Selected Row #n|
      // |-----------------------------------------------------------|
      int[] array = table_.getSelectedModelRows();
      // Row indices are model rows, so they stay valid regardless of the view's sort order.
      for (int i=0; i<array.length; i++)
         mementoDataList.add( new Integer(array[i]) );

      // serialize the list into the memento data
      mementoData = FulSerializationUtilities.serializeData(mementoDataList);

      //-- Test if Null; throw specific Exception
      if (mementoData == null)
      {
         // A null serialization result is turned into the checked memento exception, using the
         // localized viewer name.
         String resourceName = intlService_.getString( super.getContext(), NLS_BUNDLE, "WEB_TABLE_VIEWER_NAME" ); //$NON-NLS-1$
         throw new FmkWorkStateMementoSerializationException (
            "FWP",                  //$NON-NLS-1$
            this.guiInit_.getDisplayName(), 
            resourceName,
            "Serialization failed for FulTableWebViewer work state memento" );  //$NON-NLS-1$
      }
      // serializeData must return a byte[] here, or this cast fails.
      return new FmkWorkStateMemento( (byte[])mementoData );
   }

   public McrID getFUGUIDefinitionID()
   {
      return ScNavigationContext.MCRID_GUI_TABLE;
   }

   /**
    * The Selection has now changed.  Go through and create a selection event.
    */
   public void valueChanged(ListSelectionEvent lse)
   {
      //get the changed values so we can look at them
      PfTypeSafeList vos = getSelectedViewObjects();
      // vos is null when the selection has become empty.
      generateSelectionEvent(this, vos, true);
   }

}
