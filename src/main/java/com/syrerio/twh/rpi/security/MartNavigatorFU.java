/*
 * Opens a four-tab explorer over data marts, their user groups and their star schemas. init stores
 * the context and builds the message catalog, and processFUCommand uses that catalog, so init must
 * run first. processFUCommand builds a root resource, a navigation context, a global viewer
 * context with a title and help id, table columns, and four resource-type entries that each pick
 * the child types and columns for one tab. It registers the explorer viewer, wraps the navigation
 * context in a transient map, and asks the activation manager to run the tree-navigation action.
 * destroy only writes trace records.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pf.sc.external.ScGlobalViewerContext;
import com.syrerio.pf.sc.external.ScNavigationContext;
import com.syrerio.pfdk.ful.navigation.context.FulDefaultTableViewerContext;
import com.syrerio.pfdk.ful.navigation.context.FulExplorerViewerContext;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerResourceTypeInfo;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;

public class MartNavigatorFU implements IFmkFUImpl 
{

	/**
	 * Set by init and overwritten by each processFUCommand call, so the catalog lookups always use
	 * the most recent context.
	 */
	private IFmkContext myContext;
	private IFmkFUCommand command;
	/**
	 * Built in init. processFUCommand calls getMessage on it directly, so calling processFUCommand
	 * before init throws a NullPointerException.
	 */
	private SecMessageCatalog msgCatalog = null;
	private static String className = "MartNavigatorFU";
	private static ILogger logger;
	private static ILogger trace;
	private static final String sClassRevision = "$Revision: @(#) 63 1.10 src/com/syrerio/twh/rpi/security/MartNavigatorFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:19:48 $";
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\nTivoli Enterprise Data Warehouse, v 1.1.0\n(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

	  
	/**
	 * Runs once at class load. Every method casts trace at entry, so it must be assigned here
	 * first.
	 */
	static 
	{
		logger      = null;   
		trace       = null;
		logger =
			com.syrerio.util.logging.LogManagerFactory
				.getMessageLogger(
				SecNavigatorConstants.MSGLOGGER_NAME);   
		((com.ibm.logging.ILoggerCfg) logger).setMessageFile( 
			SecNavigatorConstants.TMSMESSAGEFILE);
		trace =
			com.syrerio.util.logging.LogManagerFactory
				.getTraceLogger(
				SecNavigatorConstants.TRACELOGGER_NAME);   
	}

	/**
	 * Does no setup beyond tracing. The context and catalog arrive later through init.
	 */
	public MartNavigatorFU() 
	{
		String methodName = "MartNavigatorFU";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}
		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
	}

	public void init(IFmkContext context) 
	{
		String methodName = "init";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}
		myContext = context;
		// The catalog is created with the init context. Later lookups pass the context of the
		// current call, which may differ from this one.
		msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, context);
		
		if(msgCatalog == null)
			throw new IllegalStateException();			

		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
	}

	/**
	 * Each call builds a new navigation context and viewer setup. Only the catalog from init
	 * carries over between calls.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
		String methodName = "processFUCommand";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}

		this.myContext = context;
		this.command = command;
		// Sets the size of the allowable-type arrays below: one slot for tabs 1, 3 and 4, and
		// ID_STR_SIZE+1, which is two, for tab 2.
		int ID_STR_SIZE = 1;


		// Fetched up front but used only at the end, to launch the tree-navigation action.
		IFmkActivationManagerService actManager =
			(IFmkActivationManagerService)
				context.getService(
					IFmkActivationManagerService.class);

		//***************************************************************//
		//			       Tab 1 of the Explorer View 		             //
		//***************************************************************//
		 
	    // ====================== IScNavigationContext ====================== //
		// Create an instance of the DMRootResource
	    // 
		DMRootResource container = new DMRootResource();
	    // Label for the root container, with "Root" used when the catalog has no entry.
	    String nameStr =
			msgCatalog.getMessage(myContext, "ROOTCONTAINER_STRING", "Root");
	    container.setName(nameStr);

		// The resource set key, with the relationship we want to navigate from that resource instance
		NsResourceSetKey rsk = new NsResourceSetKey(container, "Contains");
		
		McrID id = new McrID("com.syrerio.pfdk.ful.impl", "2.1.0",
				                  "FulTreeViewModelMapper");
		 
		// Finally, create a context object which we'll pass to the Viewer(s)
		ScNavigationContext naviContext = new ScNavigationContext(myContext, rsk, id);

		//give the context a relationship to navigate
		naviContext.setRelationshipToNavigate("Contains");

		// The title is wrapped in the catalog entry that backs the global viewer context.
		String title = msgCatalog.getMessage(myContext,
												  "MANAGE_DATAMARTS_ACCESS_TITLE", 
												  "Manage Datamarts and Schemas");

		// ====================== IScGlobalViewerContext ====================== //
		// The global context that all viewers will be provided access to
		//
		McrCatalogEntry catalogEntry = new McrCatalogEntry(title);
		// Shared by every viewer registered on naviContext. The help id is set for all of them at
		// once.
		ScGlobalViewerContext globalContext = new ScGlobalViewerContext(catalogEntry);

        //providing help context
        globalContext.setHelpIDForAllViewers("cdw_sec_win_managedms");

		naviContext.setGlobalViewerContext(globalContext);

		//enable refresh
		naviContext.setRefreshEnabled(true);

		// Need to pass in list of Table columns
		PfTypeSafeList columnList = new PfTypeSafeList(
			FulTableColumnInfo.class);

		// The Description column object, col, is reused in the column lists for tabs 1, 3 and 4.
		String commonColText =
			msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_DESCRIPTION", "Description");
						 
		FulTableColumnInfo col = new FulTableColumnInfo(naviContext,
													commonColText,
                                                    "java.lang.String",
                                                    "Description");
		columnList.add(col);													
		
		commonColText =
			msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_TYPE", "Type");
		
		// the type column is built but not added to any list
		new FulTableColumnInfo(naviContext,
		                             commonColText,
                                     "java.lang.String",
                                     "Type");
		
		// membersCol goes only into tab 2's column list.
		commonColText = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_MEMBERS", "Number of Members");
		// the members column is only shown on tab 2
		FulTableColumnInfo membersCol = new FulTableColumnInfo(naviContext, commonColText, "java.lang.String", "Number of Members");
		
		commonColText = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_MODIFIED", "Last Changed");
		
		// Cells in this column hold IntlDateObject values and are drawn by IntlDateCellRenderer.
		// The renderer is bound to naviContext, from which it reads the framework context on each
		// render.
		FulTableColumnInfo dateCol = new FulTableColumnInfo(naviContext, 
											commonColText, 
											"com.syrerio.twh.rpi.security.IntlDateObject", 
											"Last Changed",
											new IntlDateCellRenderer(naviContext), null);
		// columnList now holds Description and Last Changed. It feeds the table viewer, while each
		// tab takes its columns from its own list below.
		columnList.add(dateCol);

		// ====================== IFulTableViewerContext ====================== //
		FulDefaultTableViewerContext tabViewer =new FulDefaultTableViewerContext(columnList, true, false, true);
		// Header for the column that shows each object's name.
		String viewObjectColumn = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_NAME", "Name");
		tabViewer.setViewObjectColumnName(viewObjectColumn);
		
		// ===================== Explorer-style table viewer ===================== //
		
		String tab1Name = msgCatalog.getMessage(myContext, "MARTNAVIGATOR_MAIN_TAB_NAME_1", "Datamarts");
		// tab1Name is passed for two labels and also becomes the default title of the first detail
		// pane.
		FulExplorerViewerContext explorerContext =
			new FulExplorerViewerContext(ID_STR_SIZE, true, tab1Name, tab1Name, tabViewer, null);
		explorerContext.setDefaultTitleForDetailPane1(tab1Name);

		//Now create a FulExplorerResourceTypeInfo instance for the allowable resource type on that tab

		McrID[] allowableTypes = new McrID[ID_STR_SIZE];
		allowableTypes[0] = DMDataMartContainerResource.childMcrID;



		// Tab 1 gets its own list with the same two columns, col and dateCol, that columnList
		// holds.
		PfTypeSafeList colList = new PfTypeSafeList(
								 	 FulTableColumnInfo.class);

		colList.add(col);
		colList.add(dateCol);
		
		// Uses the same key as tab1Name, so both read the same text when the catalog has the key.
		// They differ only in their defaults, "Datamarts" and "Data Marts".
		String dataMartsName = msgCatalog.getMessage(myContext, "MARTNAVIGATOR_MAIN_TAB_NAME_1", "Data Marts");
		// Tab 1 is keyed by the root type. Its children are data-mart containers, shown with
		// Description and Last Changed.
		FulExplorerResourceTypeInfo info1 = new FulExplorerResourceTypeInfo(
			DMRootResource.rootMcrID,
			0,
			dataMartsName,
			allowableTypes,
			colList);

		// Call setResourceTypeInfoList() on the viewer context instance we just created
		PfTypeSafeList infoList = new PfTypeSafeList(
									FulExplorerResourceTypeInfo.class);

		infoList.add(info1);

		////// Now do tab 2 ////////////									

		allowableTypes = new McrID[ID_STR_SIZE+1];
		allowableTypes[0] = DMUserGroupContainerResource.childMcrID;
	    allowableTypes[1] = DMSchemaContainerResource.childMcrID;

		PfTypeSafeList colList1 = new PfTypeSafeList(
								 	 FulTableColumnInfo.class);

		colList1.add(membersCol);
		colList1.add(dateCol);
		
		String colName = msgCatalog.getMessage(myContext, "MARTNAVIGATOR_MAIN_TAB_NAME_2", "User Groups and Star Schemas");
		// Tab 2 is keyed by the data-mart container. It lists user-group and schema containers,
		// with Members and Last Changed columns.
		FulExplorerResourceTypeInfo info2 = new FulExplorerResourceTypeInfo(
			DMDataMartContainerResource.childMcrID,
			0,
			colName,
			allowableTypes,
			colList1);

		infoList.add(info2);
		
		///// now do tab 3 /////////////////////////////
		allowableTypes = new McrID[ID_STR_SIZE];
		allowableTypes[0] = DMIndividualUserGroupResource.childMcrID;
		
		PfTypeSafeList colList2 = new PfTypeSafeList(
								 	 FulTableColumnInfo.class);
		
		colList2.add(col);
		
		String colName3 = msgCatalog.getMessage(myContext, "MARTNAVIGATOR_MAIN_TAB_NAME_3", "User Groups");
		// Tab 3 is keyed by the user-group container. It lists individual user groups with only
		// the Description column.
		FulExplorerResourceTypeInfo info3 = new FulExplorerResourceTypeInfo(
			DMUserGroupContainerResource.childMcrID,
			0,
			colName3,
			allowableTypes,
			colList2);
			
		infoList.add(info3);
		///// now do tab 4 //////////////////////////
		
		allowableTypes = new McrID[ID_STR_SIZE];
		allowableTypes[0] = DMIndividualSchemaResource.childMcrID;
		
		PfTypeSafeList colList3 = new PfTypeSafeList(
								 	 FulTableColumnInfo.class);
		
		colList3.add(col);
		
		String colName4 = msgCatalog.getMessage(myContext, "MARTNAVIGATOR_MAIN_TAB_NAME_4", "Star Schemas");
		// Tab 4 is keyed by the schema container. It lists individual schemas with only the
		// Description column.
		FulExplorerResourceTypeInfo info4 = new FulExplorerResourceTypeInfo(
			DMSchemaContainerResource.childMcrID,
			0,
			colName4,
			allowableTypes,
			colList3);
			
		infoList.add(info4);

		// The list holds four entries, added in tab order: root, data-mart container, user-group
		// container, schema container.
		explorerContext.setResourceTypeInfoList(infoList);

		// ...and register it with the context so it can be passed along
		naviContext.registerViewer(ScNavigationContext.MCRID_GUI_EXPLORER, explorerContext);
		
		// The navigation context is passed to the action under this property name, typed as the
		// navigation-context interface.
		McrPropertyName name =new McrPropertyName("NavigationContext", "com.syrerio.pf.sc.external.IScNavigationContext");
		FmkTransient trans = new FmkTransient(name, naviContext);
		FmkTransientMap transMap = new FmkTransientMap();
		transMap.put(trans);
		
		
		// This is the call that starts the explorer. The transient map is the only channel through
		// which naviContext, and everything registered on it, reaches the action.
		actManager.performAction(myContext, ScNavigationContext.MCRID_ACTION_TREENAV, true, null, transMap);
		
		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
	}

	
	/**
	 * Releases nothing, because the held context and catalog are simply replaced on the next init
	 * or command.
	 */
	public void destroy() 
	{
		String methodName = "destroy";
		boolean isTraceOn = ((IGate) trace).isLogging();
		if (isTraceOn) 
		{
			trace.entry(128L, className, methodName);
		}
		if (isTraceOn) 
		{
			trace.exit(256L, className, methodName);
		}
	}
}
