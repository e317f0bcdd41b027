/*
 * Builds a navigator for user groups when the framework hands it a command, then asks the
 * activation manager to open that navigator in a tree view. init must run first: it stores the
 * context and creates the message catalog that processFUCommand uses for every label, each looked
 * up by key with a default string beside it. processFUCommand builds a root resource, the mapper
 * identifier, column descriptions, table viewer contexts and one resource-type entry per tab, and
 * puts them into an explorer viewer context. It registers that viewer, wraps the navigation
 * context in a transient map and hands the map to the tree-navigation action. destroy only traces.
 */
package com.syrerio.twh.rpi.security;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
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
import com.syrerio.util.logging.LogManagerFactory;

public class SecNavigatorFU implements IFmkFUImpl{

	private static final String sClassRevision =
   "$Revision: @(#) 89 1.13 src/com/syrerio/twh/rpi/security/SecNavigatorFU.java, twh_rpi, twh_1.1_ode 02/02/14 14:20:29 $";
	private static final String COPYRIGHT =
   "\n\nLicensed Materials - Property of IBM\n"
 + "Tivoli Enterprise Data Warehouse, v 1.1.0\n"
 + "(C) Copyright IBM Corp. 2002.  All Rights Reserved.\n\n"
 + "US Government Users Restricted Rights - Use, duplication or\n"
 + "disclosure restricted by GSA ADP Schedule Contract with\n"
 + "IBM Corp.\n\n";

    /**
     * Framework context, set by init and replaced on each processFUCommand call; every message
     * lookup in processFUCommand reads it.
     */
    private IFmkContext myContext;
    /**
     * Command from the most recent processFUCommand call.
     */
    private IFmkFUCommand command;

    /**
     * Created in init; processFUCommand calls it directly, so processFUCommand before init fails
     * with a NullPointerException.
     */
    private SecMessageCatalog         msgCatalog                    = null;
    
    private static String className       = "SecNavigatorFu";
    private static ILogger  logger               = null;
    private static ILogger  trace                = null;
    
    /**
     * Loggers are looked up once per class load and shared by all instances; the message logger
     * gets its message file before any method can use it.
     */
    static
    {          
        logger = LogManagerFactory.getMessageLogger(SecNavigatorConstants.MSGLOGGER_NAME);
        ((ILoggerCfg)logger).setMessageFile(SecNavigatorConstants.TMSMESSAGEFILE);
        
        trace = LogManagerFactory.getTraceLogger(SecNavigatorConstants.TRACELOGGER_NAME);
    }

    public SecNavigatorFU() {
        // Trace state is read once per call, so entry and exit records are written only when trace
        // logging is on at that moment.
        boolean _traceEnabled = ((IGate) trace).isLogging();
        String methodName = "SecNavigatorFU";
        if(_traceEnabled)
            trace.entry(128L, className, methodName);
        
        if(_traceEnabled)
            trace.exit(256L, className, methodName);
   }

    /*
     * @seecom.tivoli.pf.fmk.external.IFmkFUImpl#init(com.syrerio.pf.fmk.external.IFmkContext)
     */
    
    public void init(IFmkContext fmkContext) {
        boolean _traceEnabled = ((IGate) trace).isLogging();
        String methodName = "init";
        if(_traceEnabled)
            trace.entry(128L, className, methodName);

        // A null context is rejected before anything is stored, so the instance stays
        // uninitialized.
        if(fmkContext == null)
            throw new IllegalStateException();
        
        msgCatalog = new SecMessageCatalog(SecNavigatorConstants.RESOURCEFILE, fmkContext);
        if(msgCatalog == null)
            throw new IllegalStateException();

        // Stored only after the catalog is built, so if catalog creation throws, myContext keeps
        // its earlier value.
        this.myContext = fmkContext;

        if(_traceEnabled)
            trace.exit(256L, className, methodName);
    }

    /*
     * @seecom.tivoli.pf.fmk.external.IFmkFUImpl#processFUCommand(com.syrerio.pf.fmk.external.IFmkFUCommand,
     *      com.syrerio.pf.fmk.external.IFmkContext)
     */
    
    public void processFUCommand(IFmkFUCommand fuCommand, IFmkContext fmkContext) {
        boolean _traceEnabled = ((IGate) trace).isLogging();
        String methodName = "processFUCommand";
        if(_traceEnabled)
            trace.entry(128L, className, methodName);

            // Each command replaces the stored context, so the lookups below use the command's
            // context and not the one given to init.
            this.myContext = fmkContext;
            this.command = fuCommand;

            //Get the activation manager's local service
            
            IFmkActivationManagerService actMgr = (IFmkActivationManagerService)fmkContext.getService(IFmkActivationManagerService.class);
            //Create the root resource.
            RootResource rootResource = new RootResource();
            // The root's display name comes from the catalog; SecNavigatorMapper.map reads it back
            // through getName when it builds the root's presentation object.
            rootResource.setName(msgCatalog.getMessage(myContext, "ROOTCONTAINER_STRING", "Root"));

            //Get the resource-set key for the root.
            NsResourceSetKey rootKey = new NsResourceSetKey(rootResource, "Contains");
                  
            //Create the McrID for the mapper.
            McrID mapperMcrID = new McrID("com.syrerio.pfdk.ful.impl", "2.1.0", "FulTreeViewModelMapper");

            //Create the navigation context.
            ScNavigationContext navContext = new ScNavigationContext(fmkContext, rootKey, mapperMcrID);

            //Set the relationship to navigate.
            navContext.setRelationshipToNavigate("Contains");

            //Set the global viewer properties we'll be using with this viewer.
            String globalTitle = msgCatalog.getMessage(myContext, "MANAGE_USERGROUP_MENU_TITLE", "Manage User Groups");
            // The localized title becomes the title shared by all viewers, and a single help ID is
            // applied to every viewer of this navigator.
            McrCatalogEntry titleCatalog = new McrCatalogEntry(globalTitle);
            ScGlobalViewerContext globalContext = new ScGlobalViewerContext(titleCatalog);
            globalContext.setHelpIDForAllViewers("cdw_sec_win_managegrs");
            
            //Set ScNavigation Context properties
            navContext.setGlobalViewerContext(globalContext);           
            //Toggle refresh capability
            navContext.setRefreshEnabled(true);

          // Column list for the user group table viewer context
          PfTypeSafeList ugTableColumnInfo = new PfTypeSafeList(FulTableColumnInfo.class);
          // Create a name cell renderer
          IntlNameCellRenderer nameRenderer = new IntlNameCellRenderer(navContext);

          // Create the table column info, using the default cell editor
          String nameTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_NAME", "Name");
          // The name column shows IntlNameObject values through IntlNameCellRenderer and passes
          // null as the last argument; of the tab lists below, only the user tab's table uses it.
          FulTableColumnInfo nameCol = new FulTableColumnInfo(navContext, nameTemplate,"com.syrerio.twh.rpi.security.IntlNameObject", "Name", nameRenderer, null);
          String typeTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_TYPE", "Type");
          new FulTableColumnInfo(navContext, typeTemplate,"java.lang.String", "Type");
          String descTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_DESCRIPTION", "Description");
          // The same description column object goes into the root, user-group and data-mart lists,
          // so a change to it shows on all three tabs.
          FulTableColumnInfo descCol = new FulTableColumnInfo(navContext, descTemplate,"java.lang.String", "Description");
          String memberTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_MEMBERS", "Number of Members");
          // The member-count column is added only to the user-group tab.
          FulTableColumnInfo memberCol = new FulTableColumnInfo(navContext, memberTemplate,"java.lang.String", "Number of Members");

          //Create a Date Field cell renderer
          IntlDateCellRenderer dateRenderer = new IntlDateCellRenderer(navContext);

          String lastChangedTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_MODIFIED", "Last Changed");
          // The last-changed column shows IntlDateObject values through IntlDateCellRenderer and
          // is listed on the root and user-group tabs.
          FulTableColumnInfo lastModifiedCol = new FulTableColumnInfo(navContext, lastChangedTemplate, "com.syrerio.twh.rpi.security.IntlDateObject", "Last Changed", dateRenderer, null);

          String userIDTemplate = msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_USERID", "User ID");
          new FulTableColumnInfo(navContext, userIDTemplate,"java.lang.String", "User ID");

          // Create our table viewer context for user group tables
          FulDefaultTableViewerContext ugTableContext = new FulDefaultTableViewerContext(ugTableColumnInfo, true, false, true);
          // The view-object column is named by the same localized Name label as the name column's
          // heading, so the two stay equal in any locale.
          ugTableContext.setViewObjectColumnName(msgCatalog.getMessage(myContext, "SECNAVIGATOR_TABCOLUMN_NAME", "Name")); //set corresponding column as the view object column

          // Create the explorer view context, and give user groups as the name and and detail view title
          String nameUserGroup = msgCatalog.getMessage(myContext, "SECNAVIGATOR_MAIN_TAB_NAME_1", "User Groups");
          // One User Groups label fills both title arguments and, below, the default title of
          // detail pane 1; ugTableContext is the table viewer this explorer uses.
          FulExplorerViewerContext explorerContext = new FulExplorerViewerContext(1, true,
                                                                                nameUserGroup, nameUserGroup,
                                                                                ugTableContext, null);
          explorerContext.setDefaultTitleForDetailPane1(nameUserGroup);

          // Create the user group resource type info objects for each tab, and place them in a list
          McrID [] childResourceTypes = new McrID[1];
          // Under the root, user groups are the only child type.
          childResourceTypes[0] = UserGroupResource.userGroupMcrID; //the root holds user groups

          PfTypeSafeList rootTableColumnInfo = new PfTypeSafeList(FulTableColumnInfo.class); //description and last changed
          rootTableColumnInfo.add(descCol);
          rootTableColumnInfo.add(lastModifiedCol);

          String nameRootTab = msgCatalog.getMessage(myContext, "SECNAVIGATOR_MAIN_TAB_NAME_1", "User Groups");
          // Each resource-type entry ties a resource type to its tab label, the child types it
          // lists and either a column list or a table viewer context; all four entries here pass 0
          // as the second argument.
          FulExplorerResourceTypeInfo rootViewerTypeInfo =
                new FulExplorerResourceTypeInfo(RootResource.rootMcrID,
                                                 0,
                                                 nameRootTab,
                                                 childResourceTypes,
                                                 rootTableColumnInfo);

          // The list ends up with four entries: root, user group, user list and data-mart list.
          PfTypeSafeList listOfTypeInfos = new PfTypeSafeList(FulExplorerResourceTypeInfo.class);
          listOfTypeInfos.add(rootViewerTypeInfo);


          // A user group's tab lists two child kinds, users and data marts, in that array order.
          McrID [] userGroupTabChildResourceTypes = new McrID[2];
          userGroupTabChildResourceTypes[0] = UserResource.childMcrID; //users
          userGroupTabChildResourceTypes[1] = DataMartResource.childMcrID; //data marts
          PfTypeSafeList userGroupTableColumnInfo = new PfTypeSafeList(FulTableColumnInfo.class); //description, number of members and last changed
          userGroupTableColumnInfo.add(descCol);
          userGroupTableColumnInfo.add(memberCol);
          userGroupTableColumnInfo.add(lastModifiedCol);

          String nameUserGroupTab = msgCatalog.getMessage(myContext, "SECNAVIGATOR_MAIN_TAB_NAME_2", "Users and Data Marts");
          FulExplorerResourceTypeInfo userGroupViewerTypeInfo =
                new FulExplorerResourceTypeInfo(UserGroupResource.userGroupMcrID,
                                                 0,
                                                 nameUserGroupTab,
                                                 userGroupTabChildResourceTypes,
                                                 userGroupTableColumnInfo);
          listOfTypeInfos.add(userGroupViewerTypeInfo);

          
          // Below the user list, individual users are the children.
          McrID [] userTabChildResourceTypes = new McrID[1];
          userTabChildResourceTypes[0] = IndividualUserResource.childMcrID;
          PfTypeSafeList userTableColumnInfo = new PfTypeSafeList(FulTableColumnInfo.class); //only the name
          userTableColumnInfo.add(nameCol);
          //Create our table viewer context for user tables
          FulDefaultTableViewerContext iuTableContext = new FulDefaultTableViewerContext(userTableColumnInfo, true, false, true);
          iuTableContext.setViewObjectColumnName(userIDTemplate); //set corresponding column as the view object column
          String nameUserTab = msgCatalog.getMessage(myContext, "SECNAVIGATOR_MAIN_TAB_NAME_3", "Users");
          // Of the four entries, only the user tab passes a table viewer context instead of a bare
          // column list.
          FulExplorerResourceTypeInfo userTabViewerTypeInfo =
                new FulExplorerResourceTypeInfo(UserResource.childMcrID,
                                                 0,
                                                 nameUserTab,
                                                 userTabChildResourceTypes,
                                                 iuTableContext);
          listOfTypeInfos.add(userTabViewerTypeInfo);

          // A data-mart list shows individual data marts with only the description column.
          McrID [] dmTabChildResourceTypes = new McrID[1];
          dmTabChildResourceTypes[0] = IndividualDataMartResource.childMcrID;
          PfTypeSafeList dmTableColumnInfo = new PfTypeSafeList(FulTableColumnInfo.class); //only the description
          dmTableColumnInfo.add(descCol);
          String nameDMTab = msgCatalog.getMessage(myContext, "SECNAVIGATOR_MAIN_TAB_NAME_4", "Data Marts");
          FulExplorerResourceTypeInfo dmTabViewerTypeInfo =
                new FulExplorerResourceTypeInfo(DataMartResource.childMcrID,
                                                 0,
                                                 nameDMTab,
                                                 dmTabChildResourceTypes,
                                                 dmTableColumnInfo);
          listOfTypeInfos.add(dmTabViewerTypeInfo);

          //Set the resource type infos on the explorer viewer context.
          explorerContext.setResourceTypeInfoList(listOfTypeInfos);          
          //register the explorer viewer                     
          navContext.registerViewer(ScNavigationContext.MCRID_GUI_EXPLORER, explorerContext);
          //navigate the tree navigator
          McrPropertyName navContextName = new McrPropertyName("NavigationContext", "com.syrerio.pf.sc.external.IScNavigationContext");
          // The navigation context reaches the action as a transient keyed by the
          // NavigationContext property name and typed as IScNavigationContext.
          FmkTransient navContextTransient = new FmkTransient(navContextName, navContext);
          FmkTransientMap transientMap = new FmkTransientMap();
          transientMap.put(navContextTransient);
          // The action runs last, so the viewer registration and all four tab entries are in place
          // on navContext before the tree navigator receives it.
          actMgr.performAction(fmkContext, 
                                        ScNavigationContext.MCRID_ACTION_TREENAV,
                                        true,
                                        null, 
                                        transientMap);
          
          if(_traceEnabled)
            trace.exit(256L, className, methodName);
    }

    /*
     * @seecom.tivoli.pf.fmk.external.IFmkFUImpl#destroy()
     */
    
    public void destroy() {
        boolean _traceEnabled = ((IGate) trace).isLogging();
        String methodName = "destroy";
        if(_traceEnabled)
            trace.entry(128L, className, methodName);

        if(_traceEnabled)
            trace.exit(256L, className, methodName);
    }
}
