/*
 * Shows a navigation result as a hyperbolic tree in a Swing panel, and keeps the tree's selection
 * and work state across sessions. createUI runs only when the viewer context supplies a license.
 * It loads the localized strings, builds a FulViewerHyperTree over the navigation result, and
 * restores a saved selection. The tree calls back into notifySelection, notifyActivation and
 * notifyShowPopupMenu. A saved memento is a serialized two-element list: createWorkStateMemento
 * writes it, createUI reads element 0 and handlePresent reads element 1. performDestroy releases
 * the tree, panel, menus and listeners once notifyClosing has enabled destruction.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.IGate;
import com.inxight.ht.HTLicenseException;
import com.inxight.ht.HTPanel2;
import com.inxight.ht.Link;
import com.inxight.ht.StdTreeDataNode;
import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkWorkStateMemento;
import com.syrerio.pf.fmk.external.FmkWorkStateMementoSerializationException;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkWorkStateMemento;
import com.syrerio.pf.jc.external.IJcContextMenuService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScRestorableUIContextSaveInfo;
import com.syrerio.pf.sc.external.IScViewerContext;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.context.FulHyperbolicViewerContext;
import com.syrerio.pfdk.ful.navigation.context.IFulHyperbolicViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.util.AFulViewerComponent;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulHyperbolicUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerHyperTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.support.FulSerializationUtilities;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <P> FulHyperbolicViewer is a rooted-tree hyperbolic viewer view.  It uses third-party libraries to display the
 * navigation result for a navigation tree view.
 */
public class FulHyperbolicViewer extends AFulSwingViewer implements IFulViewerComponentUser
{
   /**
    * Used as the key for the per-class debug-mode lookup that sets DEBUG.
    */
   private static final String CLASSNAME = "FulHyperbolicViewer"; //$NON-NLS-1$

   private static final String CTOR = "FulHyperbolicViewer()"; //$NON-NLS-1$

   private static final String GET_UI                      = "getUIContext()"; //$NON-NLS-1$

   /**
    * Method name passed to the entry, exit and text trace calls in notifySelection.
    */
   private static final String NOTIF_SEL                   = "notifySelection()"; //$NON-NLS-1$

   /**
    * Method name passed to the entry, exit and text trace calls in notifyShowPopupMenu.
    */
   private static final String SHOW_POPUP                  = "notifyShowPopupMenu()"; //$NON-NLS-1$

   private static final String CREATE_WORK_STATE_MEMENTO   = "createWorkStateMemento()"; //$NON-NLS-1$
   
   /**
    * ActionListener for menu actions
    */
   private ActionListener menuActionListener_ = new ActionListener()
   {
      public void actionPerformed(ActionEvent event_)
      {
         // Menu items use their localized text as the action command, so matching depends on
         // createUI having loaded NLS_EXPAND_ALL and NLS_COLLAPSE_ALL. Any other command goes to
         // the base handler with a null selection list.
         String command = event_.getActionCommand();
         Object source = event_.getSource();

         if (command.equals(NLS_EXPAND_ALL))
         {
            // The tree model is changed first, then the whole panel is repainted so the new
            // expansion state becomes visible.
            hyperUtils_.expandAll(hyperTreePanel_.getHyperbolicTree());
            hyperTreePanel_.repaintAll();
         }
         else if (command.equals(NLS_COLLAPSE_ALL))
         {
            hyperUtils_.collapseAll(hyperTreePanel_.getHyperbolicTree());
            hyperTreePanel_.repaintAll();
         }
         else
         {
             handleActionExecution(event_, null);
         }
      }
   };

   /**
    * Handed to the context menu service in notifyShowPopupMenu as the listener for menus built
    * from presentation objects.
    */
   private ActionListener actionExecListener_ = new ActionListener()
   {
     public void actionPerformed(ActionEvent event_)
     {
         // No node is looked up here, so no action is executed
         DefaultMutableTreeNode selectedNode_ = null;
         if (selectedNode_ != null)
         {
            INsViewObject voSelected_ = (INsViewObject) selectedNode_.getUserObject();

            if (voSelected_ != null)
            {
               PfTypeSafeList voSelList_ = new PfTypeSafeList(INsViewObject.class);
               voSelList_.add(voSelected_);
               handleActionExecution(event_, voSelList_);
            }
         }
     }
   };

   /**
    * Null until createUI succeeds and again after performDestroy; createWorkStateMemento checks
    * for this null.
    */
   private FulViewerHyperTree hyperTree_ = null;
   /**
    * Supplies the expand-all and collapse-all operations used by the menu listener.
    */
   private FulHyperbolicUtils hyperUtils_ = new FulHyperbolicUtils();
   /**
    * Taken from hyperTree_; getJComponent shows a message label instead whenever this is null.
    */
   private HTPanel2 hyperTreePanel_ = null;

   /**
    * Filled lazily by getDefaultHyperbolicViewerContext and cleared on destroy.
    */
   private IFulHyperbolicViewerContext defaultHyperbolicViewerContext_ = null;

   /**
    * Built once and reused both for the viewer menus and for every context popup menu.
    */
   private JcMenuContribution menuContrib_ = null;

   /**
    * Returned unchanged by getToolbarContribution; no entries are added to it here.
    */
   private JcToolbarContribution toolbarContrib_ = new JcToolbarContribution();

   private IFmkIntlService intlService_ = null;

   /**
    * Bundle name containing NLS strings for this viewer
    */
   private static final String BUNDLE_NAME = "com.syrerio.pfdk.ful.nls.FulViewerResources"; //$NON-NLS-1$

   /**
    * Holds the FWP1857 text shown when there is no tree panel.
    */
   private static final String MSG_BUNDLE_NAME = "com.syrerio.pfdk.ful.nls.FulMessageResources"; //$NON-NLS-1$
   /**
    * Holds the VIEW_MENU title used for the viewer's own menu.
    */
   private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources"; //$NON-NLS-1$

   /**
    * Package, version and name together form the McrID used to look up this viewer's context.
    */
   private static final String VIEWER_PACKAGE 	  = "com.syrerio.pfdk.ful.impl";  //$NON-NLS-1$
   private static final String VIEWER_VERSION = "2.2.0";
   private static final String VIEWER_NAME   = "HyperbolicViewerFUGUI"; //$NON-NLS-1$


   /**
    * Internationalized strings for viewer name
    */
   private String NLS_HYPERBOLIC_VIEWER_NAME = null; 
   /**
    * These stay null until createUI loads them from the bundles. The expand and collapse strings
    * also serve as action commands.
    */
   private String NLS_HYPERBOLIC_VIEWER_MENU = null; 
   private String NLS_EXPAND_ALL = null; 
   private String NLS_COLLAPSE_ALL = null; 
   private String NLS_VIEW_MENU = null;
   

   /**
    * Built from the context available while fields are initialized, and passed to the asynchronous
    * default action in notifySelection.
    */
   private ScViewerUtils.EScViewerActionResponder responder_ = 
       new ScViewerUtils.EScViewerActionResponder(super.getContext());

   /**
    * Read once when the class loads; it only controls the console message on serialization
    * failure.
    */
   private static final boolean DEBUG = PfUnitTest.getDebugMode(CLASSNAME);

   /**
    * Builds nothing if the viewer context returns no license. In that case, or when an
    * HTLicenseException is thrown, the panel stays null, getJComponent shows the fallback label
    * and the menu contribution is not built here.
    */
   protected void createUI()
   {
      INsViewObject treeData_ = null;

      try
      {
         IFulHyperbolicViewerContext context_ = getDefaultHyperbolicViewerContext();

         // The same array is passed on to initHyperbolicTree below.
         String license_[] = context_.getLicense();
         if (license_ != null)
         {
            // Base UI setup runs only on the licensed path.
            super.createUI();

            IFmkContext fcontext_ = getContext();

            intlService_ = (IFmkIntlService)fcontext_.getService(IFmkIntlService.class);

            // Load up the bundle for this viewer
            NLS_HYPERBOLIC_VIEWER_NAME = intlService_.getString(fcontext_, BUNDLE_NAME,
                                                      "HYPERBOLIC_VIEWER_NAME"); //$NON-NLS-1$
            NLS_HYPERBOLIC_VIEWER_MENU = intlService_.getString(fcontext_, BUNDLE_NAME,
                                                      "HYPERBOLIC_VIEWER_MENU"); //$NON-NLS-1$
            NLS_EXPAND_ALL = intlService_.getString(fcontext_, BUNDLE_NAME, "TREE_EXPAND_ALL"); //$NON-NLS-1$
            NLS_COLLAPSE_ALL = intlService_.getString(fcontext_, BUNDLE_NAME, "TREE_COLLAPSE_ALL"); //$NON-NLS-1$
            NLS_VIEW_MENU   = intlService_.getString(fcontext_,
                                                     COMMON_RES_BUNDLE,
                                                     "VIEW_MENU"); //$NON-NLS-1$

            // Passing this as the component user routes the tree's selection, activation and popup
            // callbacks back into this viewer.
            hyperTree_ = new FulViewerHyperTree(fcontext_, getNavResult(), context_, this);

            hyperTreePanel_ = hyperTree_.getPanel();

            // The license is applied to the tree here; an HTLicenseException from this block is
            // handled by the catch below.
            hyperTree_.initHyperbolicTree(license_);

            // Element 0 of the saved list is the TreePath written by createWorkStateMemento, or
            // null when nothing was selected. The ArrayList cast matches the list type that method
            // builds.
            if (memento_ != null)
            {
               byte[] mementoData = memento_.getSerializedMementoData();
               Object mementoObject = FulSerializationUtilities.deserializeData(mementoData);
               List whole = (ArrayList)mementoObject;
               Object pathEntry = whole.get(0);

               TreePath savedTreePath_ = (TreePath)pathEntry;

               // Null means no node was selected when the state was saved, so no selection is
               // restored.
               if (savedTreePath_ != null)
               {
                  hyperTree_.setSelection(savedTreePath_);
               }
            }

            // Built after the NLS strings are loaded, so menu item texts and action commands are
            // not null.
            menuContrib_ = getMenuContribution();
         }
      }
      catch (HTLicenseException e_)
      {
         // Clearing the panel makes getJComponent fall back to the message label.
         hyperTreePanel_ = null;
         System.out.println (e_);
      }

      return;
   }

   /**
    * getDefaultHyperbolicViewerContext
    *
    * <P> If the context has not been initialized, look up the context
    * for this viewer, and fall back to a new default context if none
    * is found.
    *
    * @return IFulHyperbolicViewerContext
    *
    */
   private IFulHyperbolicViewerContext getDefaultHyperbolicViewerContext()
   {
      // Looked up only once; later calls return the cached context until performDestroy clears it.
      if (defaultHyperbolicViewerContext_ == null)
      {
         IScViewerContext vctxt = super.getViewerContext(new McrID(VIEWER_PACKAGE, VIEWER_VERSION, VIEWER_NAME), false);
         if (vctxt instanceof IFulHyperbolicViewerContext)
         {
            defaultHyperbolicViewerContext_ = (FulHyperbolicViewerContext)vctxt;
         }
         else
         {
            // Used when the lookup returns another context type or null, because instanceof is
            // false for null.
            defaultHyperbolicViewerContext_ = new FulHyperbolicViewerContext();
         }
      }

      return defaultHyperbolicViewerContext_;
   }

   public JcButtonContribution getButtonContribution()
   {
      // This viewer contributes no buttons.
      return null;
   }

   public javax.swing.JComponent getJComponent()
   {
      javax.swing.JComponent comp_ = null;

      // Reached when the license was missing, licensing failed, or the viewer has been destroyed.
      if (hyperTreePanel_ == null)
      {
         //TODO: reexamine: do we need this, what do we display
         javax.swing.JPanel panel_ = new javax.swing.JPanel();
         IFmkContext context_ = getContext();

         // The label text is fetched from the service each time, because intlService_ may not have
         // been set on this path.
         String text_ = ((IFmkIntlService)context_.getService(IFmkIntlService.class)).getString(context_, MSG_BUNDLE_NAME, "FWP1857"); //$NON-NLS-1$
         javax.swing.JLabel label_ = new javax.swing.JLabel(text_);
         panel_.add(label_);

         comp_ = panel_;
      }
      else
      {
         comp_ = hyperTreePanel_;
      }

      return comp_;
   }

   public JcMenuContribution getMenuContribution()
   {
      // The first call builds the contribution and later calls return the same object, so the View
      // menu is added only once. Default items also use menuActionListener_, so their commands
      // arrive in the same dispatch.
      if (menuContrib_ == null)
      {
         /*
          * First get the default menu info.
          */
         menuContrib_ = getDefaultMenuContribution(menuActionListener_);

         if (menuContrib_ == null)
         {
            // An empty contribution replaces a null default, so the View menu can still be added.
            menuContrib_ = new JcMenuContribution();
         }

         // Now we need to add the menu + itemlisteners for this viewer
         JcMenuInfo hyperViewMenu_ = new JcMenuInfo(NLS_VIEW_MENU);

         JcMenuItemInfo info_ = new JcMenuItemInfo();
         info_.setText(NLS_EXPAND_ALL);
         // The command equals the displayed text, which is exactly what menuActionListener_
         // compares against.
         info_.setActionCommand(NLS_EXPAND_ALL);
         info_.addActionListener(menuActionListener_);
         hyperViewMenu_.add(info_);

         info_ = new JcMenuItemInfo();
         info_.setText(NLS_COLLAPSE_ALL);
         info_.setActionCommand(NLS_COLLAPSE_ALL);
         info_.addActionListener(menuActionListener_);
         hyperViewMenu_.add(info_);

         // Add view menu to menu contribution object
         menuContrib_.add(hyperViewMenu_);
      }

      return menuContrib_;
   }

   public JcToolbarContribution getToolbarContribution()
   {
      return toolbarContrib_;
   }

   public boolean isSelfScrolling()
   {
      return false;
   }

   public void notifyClosed()
   {
      // Perform any pending destroy if we are in a close-destroy state
      if (isDestroyEnabled())
      {
         // notifyClosing turns on destroy-enabled, so a close that went through notifyClosing ends
         // in a full destroy.
         performDestroy();
      }
   }

   public void notifyClosing() throws JcCloseVetoException
   {
      // The flag is set before the view model is closed, so the later notifyClosed performs the
      // destroy.
      setDestroyEnabled(true);
      closeViewModel();
   }


   /**
    * Return the UI context for this viewer.
    *
    * @return IJcUIContext
    */
   protected IJcUIContext getUIContext()
   {
      // The viewer is its own UI context; createWorkStateMemento depends on this when it matches
      // save entries by identity.
      return this;
   }

   /**
    * Element 1 of the saved list is the work-state memento. Without a saved memento the viewer is
    * presented with a null state.
    */
   protected void handlePresent(IFmkContext fcontext_)
   {
      IJcWorkAreaManager wman_ = (IJcWorkAreaManager)fcontext_.getService(IJcWorkAreaManager.class);

      IFmkWorkStateMemento workMemento_ = null;

      if (memento_ != null)
      {
        // The saved work state memento is the second entry of the saved list
        byte[] mementoData = memento_.getSerializedMementoData();
        Object mementoObject = FulSerializationUtilities.deserializeData(mementoData);
        List whole = (List)mementoObject;
        workMemento_ = (IFmkWorkStateMemento)whole.get(1);
      }
      wman_.present(this, workMemento_);
   }

   protected void performDestroy()
   {
      // The base class is destroyed first. References held here are dropped only when destruction
      // was enabled by notifyClosing.
      super.performDestroy();

      if (isDestroyEnabled())
      {
         hyperUtils_ = null;
         if (hyperTreePanel_ != null)
         {
            ((Container)hyperTreePanel_).removeAll();
         }
         hyperTreePanel_ = null;
         if (hyperTree_ != null)
         {
            // The tree does its own cleanup before the reference is cleared.
            hyperTree_.cleanUp();
         }
         hyperTree_ = null;
         defaultHyperbolicViewerContext_ = null;
         // The contribution is cleared through the base class before the field is nulled.
         clearMenuContribution(menuContrib_);
         menuContrib_ = null;
         menuActionListener_ = null;
         actionExecListener_ = null;
         toolbarContrib_ = null;
         responder_ = null;   
      }
   }

   /*
    * Interface IFulViewerComponentUser methods
    */

   /**
    * Notify user of node selection
    *
    * @param selection_ the selected object.
    * @return void
    */
   public void notifySelection(Object selection_)
   {
      // Whether logging is on is checked once; each trace level is then checked separately before
      // its entry, text or exit call.
      boolean logging_ = ((IGate)FulViewerLogger.TraceLog).isLogging();
      boolean trace2_ = logging_ && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
      if (logging_ && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
      {
         FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, selection_);
      }

      Object selectedObject = selection_;
      // Only tree data nodes are handled. A null selection fails instanceof and falls into the
      // trace-only branch.
      if (selectedObject instanceof  StdTreeDataNode)
      {
          StdTreeDataNode link = (StdTreeDataNode)selectedObject;

          if (link != null)
          {
            // The client data of the hyperbolic node is a Swing tree node whose user object is the
            // view object.
            DefaultMutableTreeNode selectedNode_ =
              (DefaultMutableTreeNode) link.getClientNodeData();

            INsViewObject voSelected_ = (INsViewObject) selectedNode_.getUserObject();
            if (voSelected_ != null)
            {
                // Only leaves act on selection. A leaf with more navigations runs its default
                // action asynchronously, while other leaves are selected at once. Non-leaf nodes
                // keep the current selection.
                if (link.isLeaf())
                {
                   // Do not set the highlight until we navigate or get more
                   // navigations - this is deferred updating.
                   if (voSelected_.hasMoreNavigations())
                   {
                      getNavigator().executeDefaultActionAsync(this.getContext(),
                           voSelected_, responder_); 
                   }        
                   else
                   {	
                      hyperTree_.setSelection(link);
                   }
                }
               
               // And generate the selection event
               ((AFulViewerComponent)hyperTree_).generateSelectionEvent(this, hyperTree_.getSelectedViewObjectList(), true);
            }
          }
      }
      else
      {
         // Other selection types are only reported in the trace, at the text level.
         if (trace2_)
         {
            FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL,
                               "Selection is neither a TreePath nor a ViewObject. It is: {0}", //$NON-NLS-1$
                               selectedObject);
         }
      }

      if (logging_ && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
      {
         FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
      }
   }

   /**
    * Toggle the expansion of the activated link.
    *
    * @param selectedObject the activated link.
    * @return void
    */
   public void notifyActivation(Object selectedObject)
   {
      // Activation toggles the link: an expanded link is collapsed, and any other link is
      // expanded. A non-Link argument fails this cast.
      Link link = (Link)selectedObject;
      if (hyperTree_.getTree().getExpanded(link))
      {
         hyperTree_.collapsePathAWT (link);
      }
      else
      {
         hyperTree_.expandPathAWT(link);
      }


   }

   /**
    * Show the context popup menu for the provided Objects and location.
    *
    * @param votl_      List of Objects that are currently selected.
    * @param location_  The location of the click on a per component basis.
    * @param component_ The component that initiated the popup.
    * @return void
    */
   public void notifyShowPopupMenu(PfTypeSafeList votl_,
                                      java.awt.Component component_,
                                      java.awt.Point location_)
   {
      boolean logging = ((IGate)FulViewerLogger.TraceLog).isLogging();
      boolean trace1 = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 1024L);
      if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
      {
         FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, votl_, location_);
      }

      if (trace1)
      {
         FulViewerLogger.TraceLog.text(1024L, this, SHOW_POPUP,
                            "Context Menu Enabled =", new Boolean(true));       //$NON-NLS-1$
      }

      // Without a component no menu is shown, but the exit trace still runs.
      if (component_ != null)
      {
         // Starts as an empty typed list, so the no-selection case below takes the plain menu
         // path.
         PfTypeSafeList poTL = new PfTypeSafeList(INsPresentationObject.class);

         if ( (votl_ != null) && (votl_.size() > 0) )
         {
            // Converts the selected view objects into presentation objects for the context menu
            // service.
            poTL = AScNavigator.buildPOListFromVOList(votl_);
         }

         if (trace1)
         {
            FulViewerLogger.TraceLog.text(1024L, this, SHOW_POPUP,
                               "PresentationObjectList=", poTL, //$NON-NLS-1$
                               "List Size = " + poTL.size());   //$NON-NLS-1$
         }

         JPopupMenu popupMenu_ = null;

         IFmkContext fcontext_ = this.getContext();
         IJcContextMenuService contextMenuService_ = (IJcContextMenuService)fcontext_.getService(IJcContextMenuService.class);

         // With presentation objects, the menu offers their actions through actionExecListener_
         // along with the viewer's menus. Otherwise only the viewer's menu contribution is used.
         if (poTL.size() > 0)
         {
             popupMenu_ = contextMenuService_.buildContextMenuForPOs(poTL, fcontext_, actionExecListener_, menuContrib_);
         }
         else
         {
             popupMenu_ = contextMenuService_.buildContextMenu(menuContrib_);
         }

         if (trace1)
         {
            FulViewerLogger.TraceLog.text(1024L, this, SHOW_POPUP,
                               "ContextPopupMenu=", popupMenu_);    //$NON-NLS-1$
         }

         // A null menu from the service is skipped, so nothing is shown.
         if (popupMenu_ != null)
         {
            popupMenu_.show(component_, location_.x, location_.y);
         }
      }

      if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
      {
         FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
      }
   }

   /*
    * END: Interface IFulViewerComponentUser methods
    */


   public McrID getFUGUIDefinitionID()
   {
      // Builds the same identifier that getDefaultHyperbolicViewerContext uses for its lookup.
      return new McrID("com.syrerio.pfdk.ful.impl", VIEWER_VERSION, VIEWER_NAME); 
   }

   /**
    * Create a work state memento for this UI context.
    *
    * @param  stateInfo_  A list of IScRestorableUIContextSaveInfo.
    * @return IFmkWorkStateMemento
    * @exception FmkWorkStateMementoSerializationException
    */
   public IFmkWorkStateMemento createWorkStateMemento(List stateInfo_)
          throws FmkWorkStateMementoSerializationException
   {

      Object savedDataObj_ = null;

      IFmkWorkStateMemento theMemento_ = null;
      
      // The list order is fixed: index 0 is the selected TreePath or null, and index 1 is this
      // context's memento or null. createUI and handlePresent read these same positions back.
      List whole = new ArrayList();


      // Before createUI or after destroy there is no tree, so a null path is saved.
      StdTreeDataNode lastSelectedNode_ = (hyperTree_ == null) ? null
            : (StdTreeDataNode)hyperTree_.getLastSelectedNode();

      if (lastSelectedNode_ != null)
      {
         DefaultMutableTreeNode selectedNode_ = (DefaultMutableTreeNode)lastSelectedNode_.getClientNodeData();

         // getPath gives the chain of nodes from the root to the selection, which createUI later
         // passes back to setSelection.
         TreePath selectedTreePath_ = new TreePath(selectedNode_.getPath());

         whole.add(selectedTreePath_);

      }
      else
      {
         whole.add(null);
      }


      // Takes the memento from the first save entry whose UI context is this viewer, compared by
      // identity. If none matches, null is stored.
      for (Iterator i_ = stateInfo_.iterator(); i_.hasNext();)
      {
         IScRestorableUIContextSaveInfo info_ = (IScRestorableUIContextSaveInfo)i_.next();
         IJcUIContext uiCont_ = (IJcUIContext)info_.getUIContext();
         if (uiCont_ == this)
         {
            theMemento_ = info_.getMemento();
            break;
         }
      }
      whole.add(theMemento_);

      byte[] mementoData_ = null;

      mementoData_ = FulSerializationUtilities.serializeData(whole);

      // A null result from serialization is the failure signal and is turned into an exception
      // rather than an empty memento.
      if (mementoData_ == null)
      {
         if (DEBUG) System.out.println("FulHyperbolicViewer: Attempt to serialize data failed.  Returning null memento.");
         // The viewer name in the exception is null if createUI never loaded the NLS strings.
         FmkWorkStateMementoSerializationException fmke_FWP1805_ =
                 new FmkWorkStateMementoSerializationException("FWP",
                        guiInit_.getDisplayName(), NLS_HYPERBOLIC_VIEWER_NAME,
                        "Serialization failed for FulHyperbolicViewer work state memento");

         throw fmke_FWP1805_;
      }
      // Wraps the serialized two-element list; this is the form handed back later as memento_.
      return new FmkWorkStateMemento(mementoData_);
   }
   
}
