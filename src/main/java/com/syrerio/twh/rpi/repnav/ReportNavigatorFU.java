/*
 * Builds and opens a tree navigator over reports and views, using no state other than the trace
 * switch; init and destroy only write trace records. processFUCommand looks up the
 * activation-manager and internationalization services. It roots a resource set at a localized
 * root resource, filtered by the console user's login name. It then fills a navigation context
 * with help, refresh, a shared pool of table columns and an explorer viewer whose per-node tables
 * reuse subsets of those columns. Last, it passes that context as a transient to the activation
 * manager, which performs the tree navigation action.
 */
package com.syrerio.twh.rpi.repnav;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pf.wc.external.IWcConsoleContextService;
import com.syrerio.pfdk.ful.navigation.context.FulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.FulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerResourceTypeInfo;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;
import com.syrerio.pfdk.ful.navigation.webviewer.FulNsDisplayableTextWebTableCellRenderer;
import com.syrerio.twh.rpi.TWHRPILogger;

public class ReportNavigatorFU implements IFmkFUImpl, IRepNavConstants
{
	private static final String sClassRevision =  "$Revision: @(#) 77 1.10 src/com/syrerio/twh/rpi/repnav/ReportNavigatorFU.java, twh_rpi, twh_1.1_ode 02/02/14 16:12:10 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	 private static final String RAS_CLASSNAME = "ReportNavigatorFU";
		/**
		 * Trace manager trace logger
		 */
		private static final ILogger _logTrace = TWHRPILogger.Trace;
		/**
		 * Trace manager message logger
		 */
		private static final ILogger _logMsg = TWHRPILogger.Msg;

		/**
		 * Read once when the class loads, so later changes to the trace logger's state do not
		 * switch these entry and exit records on or off.
		 */
		private static boolean _isLogging = ((IGate) _logTrace).isLogging();

	 ///////////////////////////////////////////////////////////////////
	 // Constructor
	 ///////////////////////////////////////////////////////////////////
	 
	 /**
	  * Default constructor.
	  */
	 public ReportNavigatorFU() {
	 }
	   
	 ///////////////////////////////////////////////////////////////////
	 // Initialization method
	 ///////////////////////////////////////////////////////////////////    
	      
	 /**
	  * init method
	  * This method is called after the instantiation of the plug-in FU.
	  * @param fmkContext  references the PFI Framework Context
	  */
	 public void init(IFmkContext fmkContext) {
		 

			// Entry records use 128L and normal exits use 256L, while the two failure paths below
			// exit with 512L instead.
			if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void init(IFmkContext)",
				fmkContext);
			}
	   
			if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void init(IFmkContext)");
			}
	    }

	 /**
	  * destroy method
	  * This method is called before the destruction of the plug-in FU.
	  */
	 public void destroy() {
		 

			if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void destroy()");
			}
	    
			if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void destroy()");
			}
		}

		/**
	  * processFUComand is called to process an incoming command.
	  * It opens the report navigator as a tree navigation.
	  * @param cmd  The parsed incoming call to start this function
	  * @param fmkContext  references the PFI Framework Context
	  */         
	 public void processFUCommand(IFmkFUCommand cmd, IFmkContext fmkContext){
		 
			if (_isLogging) {
			_logTrace.entry(
				128L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)",
				cmd,
				fmkContext);
			}

			// Nothing has been built yet when this check fails, so the method only traces the exit
			// and throws IllegalStateException without side effects.
			IFmkActivationManagerService actmgr =
	      (IFmkActivationManagerService) fmkContext.getService(IFmkActivationManagerService.class);
	    if (null == actmgr) {
	    	if (_isLogging) {
				_logTrace.exit(
					512L,
					RAS_CLASSNAME,
					"void processFUCommand(IFmkFUCommand,IFmkContext)");
				}
	      throw new IllegalStateException();
	    }
		
			// Every label, title and column name below comes from this service, so it is checked
			// before any of them is built.
			IFmkIntlService intlService = (IFmkIntlService) fmkContext.getService(IFmkIntlService.class);
		if (null == intlService) {
			if (_isLogging) {
			_logTrace.exit(
				512L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)");
			}
			throw new IllegalStateException();
		}
			
			// The tree starts from this node; its display name is the localized RV_RootNodeLabel
			// string, not a fixed text.
			RootResource rootresource = new RootResource();
		rootresource.setName(
			intlService.getString(fmkContext,
				RV_RESOURCE_CLASS_NAME,
				"RV_RootNodeLabel"));
		
		
			IWcConsoleContextService consoleContextService = (IWcConsoleContextService) fmkContext.getService(
				   IWcConsoleContextService.class);
		// The login name becomes part of the selection criteria, so the resource set reached from
		// the root depends on which console user issued the command.
		String userLoginName = consoleContextService.getConsoleContext(fmkContext).getLoginName();
		
		RepNavSelectionCriteria criteria = new RepNavSelectionCriteria(userLoginName); 
		
			// The key joins the root, the "Contains" relationship and the user's criteria; the
			// navigation context is built on this key.
			NsResourceSetKey nsResSetKey = 
				new NsResourceSetKey(rootresource,"Contains",criteria);
			// Names the tree view model mapper by package, version and class for the navigation
			// context created next.
			McrID tvmid =
				new McrID(
					"com.syrerio.pfdk.ful.impl",
					"2.1.0",
					"FulTreeViewModelMapper");

			ScNavigationContext scNavigationContext = new ScNavigationContext(
				   fmkContext,
				   nsResSetKey,
				   tvmid);
			
			String catEntryName = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ReportListTitle");				

		// The help catalog entry is titled with the localized report list title and becomes the
		// global viewer context.
		McrCatalogEntry helpCatalogEntry = new McrCatalogEntry(catEntryName);
		
		ScGlobalViewerContext globalViewerCtx = new ScGlobalViewerContext(helpCatalogEntry);
		
		// Every viewer registered on this context gets the same help ID rather than one per
		// viewer.
		globalViewerCtx.setHelpIDForAllViewers("cdw_rep_win_root");
			
			scNavigationContext.setGlobalViewerContext(globalViewerCtx);
			
			// Refresh is switched on for the whole navigation context, not per viewer.
			scNavigationContext.setRefreshEnabled(true);
			
		  //
		  // Define columns for table view
		  //
		  PfTypeSafeList fulTableColInfoList = new PfTypeSafeList(FulTableColumnInfo.class);
		  
		  //--- Description
		  String colDescription = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameDescr");				

			  
		  // Binding names must equal the attribute names that mappers set on presentation objects;
		  // "NoOfEntries" below matches the attribute ReportsNodeMapper sets.
		  String bindingName = "Description";  
		  FulTableColumnInfo dcInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colDescription,
				"java.lang.String",
				bindingName);

		   						
		  fulTableColInfoList.add(dcInfo);

		  //--- Type
		  String colType = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameType");				

		  // renderer shared by the Type and Shared columns
		  FulNsDisplayableTextWebTableCellRenderer renderer =
			 new FulNsDisplayableTextWebTableCellRenderer(scNavigationContext);

		  // Type and Shared are the only columns typed as NsDisplayableText, and both are drawn
		  // through the one renderer created above.
		  bindingName = "Type";  
		  FulTableColumnInfo typeInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colType,
				"com.syrerio.pf.ns.external.NsDisplayableText",
				bindingName,
				renderer, 
				null);

		  fulTableColInfoList.add(typeInfo);

		  //--- Number
		  String colNoOfEntries = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameNoentr");				

		  // Typed as a String because ReportsNodeMapper stores the entry count as text, for
		  // example 7 as "7".
		  bindingName = "NoOfEntries";  
		  FulTableColumnInfo nuCNoInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colNoOfEntries,
				"java.lang.String",
				bindingName);
		
		  fulTableColInfoList.add(nuCNoInfo);

		  //--- Shared
		  String colIsShared = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameShared");				

		  bindingName = "Shared";  
		  FulTableColumnInfo isPubInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colIsShared,
				"com.syrerio.pf.ns.external.NsDisplayableText",
				bindingName,
				renderer, 
				null);
		
		  fulTableColInfoList.add(isPubInfo);

		  //--- Source Report
		  String colSrcRep = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameSrcrep");				

		  bindingName = "SrcReport";  
		  FulTableColumnInfo srcRepInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colSrcRep,
				"java.lang.String",
				bindingName);

								
		  fulTableColInfoList.add(srcRepInfo);

		  //--- Time Stamp
		  String colTimeStamp = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameTimest");				

		  // The only column declared with a java.util.Date value type.
		  bindingName = "Timestamp";  
		  FulTableColumnInfo timeStampInfo =
			 new FulTableColumnInfo(
				scNavigationContext,
				colTimeStamp,
				"java.util.Date",
				bindingName);

		  fulTableColInfoList.add(timeStampInfo);

		//
		// Instantiate table viewer context
		//
			FulDefaultTableViewerContext dvc =
			new FulDefaultTableViewerContext(fulTableColInfoList,true,false,true);
				
			   
		  //Set name in first column
		  String colNameLabel = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_ColNameName");

			// The first column shows the view object itself, labelled with the localized
			// RV_ColNameName text.
			dvc.setViewObjectColumnName(colNameLabel);				
		  
		// Create root node explorer viewer context 
		  String rootNodePanelTitle = intlService
			 .getString(
			  fmkContext,
			  RV_RESOURCE_CLASS_NAME,
			  "RV_RootPanelTitle");				
				
		  // These two locals only carry the first two constructor arguments of the explorer viewer
		  // context.
		  int SPLIT_POSITION = 1;
		  boolean SPLIT_TOP_TO_BOTTOM = true;
		  
		  // The explorer uses the full table context dvc and the root panel title for both title
		  // arguments. The per-type lists set further down pick subsets of the same columns.
		  FulExplorerViewerContext evc =
			new FulExplorerViewerContext(
			  SPLIT_POSITION,
			  SPLIT_TOP_TO_BOTTOM,
			  rootNodePanelTitle,
			  rootNodePanelTitle,
		   dvc,
		   null);
		   
		// Detail pane 1 starts with the same root panel title.
		evc.setDefaultTitleForDetailPane1(rootNodePanelTitle);
		
			//------------------------------------------------- 	
		// Add resource type explorer viewer context to explorer context 
		
		PfTypeSafeList fulExplorerResourceTypeInfoList = new PfTypeSafeList(FulExplorerResourceTypeInfo.class);
		
		//--------------------------
		// Define Reports 
		//--------------------------                     
		
		McrID[] selectedResourceIDs = {NsReportResource.ID_REPORT};
		   
		// The FulTableColumnInfo objects are shared, not copied, so a reports node's table shows
		// only Description, Type and Shared.
		PfTypeSafeList fulTableReportColInfoList = new PfTypeSafeList(FulTableColumnInfo.class);
		  
		fulTableReportColInfoList.add(dcInfo);
		fulTableReportColInfoList.add(typeInfo);
		fulTableReportColInfoList.add(isPubInfo);

		String title = intlService
		 .getString(
		  fmkContext,
		  RV_RESOURCE_CLASS_NAME,
		  "RV_ReportsPanelTitle");				

		// When a reports node is selected, its table lists NsReportResource children with the
		// reports column subset under the localized reports panel title.
		fulExplorerResourceTypeInfoList.add(
			new FulExplorerResourceTypeInfo(ReportsNodeResource.ID_REPORTSNODE,
			  0, title,selectedResourceIDs,fulTableReportColInfoList));

		//--------------------------
		// Define Views 
		//--------------------------                     
		selectedResourceIDs = new McrID[] {NsViewResource.ID_VIEW};
		// A views node's table shows Description, Shared, SrcReport and Timestamp and omits Type
		// and NoOfEntries.
		PfTypeSafeList fulTableViewColInfoList = new PfTypeSafeList(FulTableColumnInfo.class);
		fulTableViewColInfoList.add(dcInfo);
		fulTableViewColInfoList.add(isPubInfo);
		fulTableViewColInfoList.add(srcRepInfo);
		fulTableViewColInfoList.add(timeStampInfo);

		 title = intlService
		 .getString(
		  fmkContext,
		  RV_RESOURCE_CLASS_NAME,
		  "RV_ViewsPanelTitle");				
		 
		// When a views node is selected, its table lists NsViewResource children with the views
		// column subset under the views panel title.
		fulExplorerResourceTypeInfoList.add(
			new FulExplorerResourceTypeInfo(ViewsNodeResource.ID_VIEWSNODE,
			  0, title,selectedResourceIDs,fulTableViewColInfoList));
		
		//----------------------------
		
		
		evc.setResourceTypeInfoList(fulExplorerResourceTypeInfoList);
			
		//Register explorer viewer
			
			scNavigationContext.registerViewer(
				ScNavigationContext.MCRID_GUI_EXPLORER,
				evc);

		  //-----------------------------
		  // activate tree navigation action
		  //-----------------------------
		 

		 McrPropertyName navContextPropertyName =
				new McrPropertyName(
				  "NavigationContext",
				  "com.syrerio.pf.sc.external.IScNavigationContext");
				
				// The navigation context reaches the tree navigation action only through this
				// transient. It is stored under the property "NavigationContext", typed as
				// IScNavigationContext.
				FmkTransient navigationCtxTransient =
				new FmkTransient(navContextPropertyName,scNavigationContext);

			FmkTransientMap transientMap = new FmkTransientMap();
			transientMap.put(navigationCtxTransient);
			// The whole viewer setup must be complete before this call, since the registered
			// context is handed over here.
			actmgr.performAction(
			   fmkContext,
			   ScNavigationContext.MCRID_ACTION_TREENAV,
			   true,
			   null,
			   transientMap);

		 
			// Reached only if performAction returns normally, so an exception thrown there leaves
			// no exit record.
			if (_isLogging) {
			_logTrace.exit(
				256L,
				RAS_CLASSNAME,
				"void processFUCommand(IFmkFUCommand,IFmkContext)");
			}
			
	  } // end of method processFUCommand

} // end of class ReportNavigatorFU
