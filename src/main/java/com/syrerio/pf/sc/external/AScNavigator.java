package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfResponderAdapter;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkSession;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
import com.syrerio.pf.fmk.external.IFmkActivationManagerService;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrFUGUIDefinition;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrURL;
import com.syrerio.pf.mcr.internal.IMcrInternalServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsProxyService;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsException;
import com.syrerio.pf.ns.external.NsProxyException;
import com.syrerio.pf.ns.external.NsResourceSetKey;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This is the base class implemented by all IScNavigator FUGUI implementations.
 * It provides the standard infrastructure required by all new classes of FUGUI
 * implementations. Any such implementation should extend this class.
 * 
 * @see com.syrerio.pf.sc.external.IScNavigator
 */

public abstract class AScNavigator implements IScNavigator, IFmkFUImpl, 
	 IScPackageConstants, IPfRASConstants {

	private static final String CLASSNAME = "AScNavigator";

	private static final String CTOR = "AScNavigator()";

	private static final String EA1 = "executeAction( IFmkContext, McrID, PfTypeSafeList )";
	private static final String EDA = "executeDefaultAction( IFmkContext, INsViewObject )";
	private static final String EAA1 = "executeActionAsync( IFmkContext, McrID , PfTypeSafeList, APfResponder )";
	private static final String EDAA = "executeDefaultActionAsync( IFmkContext, INsViewObject, APfResponder )";
	private static final String BUILD_IP_TRANS2 ="buildDefaultInputTransients( McrID actionID, PfTypeSafeList viewObjectList )";
	private static final String BUILD_IP_TRANS3 ="buildInputTransients( McrID actionID, PfTypeSafeList viewObjectList, FmkTransientMap inputTrans )";
	private static final String BUILD_IP_PROPS = "buildDefaultInputProperties( McrID actionID )";

	private static final String INVOKE_PA = "invokePerformAction( boolean, FmkSession, McrID, boolean, McrPropertyMap, APfResponder)";
	private static final String EXT_RT = "extractResourceTypeFrom(PfTypeSafeList)";
	private static final String BUILD_RESLIST = "buildResourceListFromVOList(PfTypeSafeList list)";
	private static final String BUILD_POLIST = "buildPOListFromVOList(PfTypeSafeList list)";
	private static final String GET_VM = "getViewModel ()";
	private static final String SET_VM = "setViewModel (INsViewModel vm)";
	private static final String REQ_CLOSE_VM = "requestCloseViewModel( INsViewModel vm )";
	private static final String CLOSE_VM = "closeViewModel( INsViewModel vm )";
	private static final String PROCESS_FU_CMD = "processFUCommand(IFmkFUCommand, McrReferenceSet)";
	private static final String DESTROY = "destroy()";

	private static final String EXTRACT_VIEWERS = "extractViewers(IFmkFUCommand)";
	private static final String LOAD_VIEWERS = "loadViewers(IFmkContext,IFmkFUImpl,Object)";
	private static final String EXT_PROP = "extractProperty( String propertyName, IFmkFUCommand fuCmd)";
	private static final String EXTRACT_PROPERTY = "extractProperty";
	private static final String GET_VM_FROM_NS1 = "requestViewModelFromNS( session,  resType, vmType)";
	private static final String GET_VM_FROM_NS2 = "requestViewModelFromNSAsync( session,  resType, vmType, responder)";
	private static final String GET_VM_FROM_NS3 = "requestViewModelFromNS( session, resource, relation, vmType)";
	private static final String GET_VM_FROM_NS4 = "requestViewModelFromNSAsync( session,  resource, relation, vmType, responder)";
	private static final String GET_VM_FROM_NS5 = "requestViewModelFromNS( session,  resType, selCrit, vmType)";
	private static final String GET_VM_FROM_NS6 = "requestViewModelFromNSAsync( session,  resType, selCrit, vmType, responder)";
	private static final String GET_VM_FROM_NS7 = "requestViewModelFromNS( session, resource, relation, selCrit, vmType)";
	private static final String GET_VM_FROM_NS8 = "requestViewModelFromNSAsync( session,  resource, relation, selCrit, vmType, responder)";

	private static final String INT_RES ="interpretResults( Object )";
	private static final String IND_ERROR ="indicateError()";
	private static final String IND_ERROR2 ="indicateError()";
	private static final String LOAD_FUGUI ="loadFUGUInstance()";
	private static final String LOAD_FUGUI2 ="loadFUGUInstance()";
	private static final String COMPARE_VOS ="compareViewObjects( INsViewObject vo1, INsViewObject vo2)";
	private static final String CREATE_SCUIACTION ="createScUIActionInfo(McrID guiID, IScViewer viewer)";
	private static final String GET_FUGUI_DISPLAYNAME ="getFUGUIDisplayName (McrFUGUIDefinition fuguiDef)";
	private static final String GET_SMALLICON_PATH ="getSmallIconPath(McrDisplayInfo displayInfo, IFmkContext ac)";
	private static final String GET_SMALLICON ="getSmallIcon(McrDisplayInfo displayInfo, IFmkContext ac)";
	private static final String SETUP_VIEWER_MENU_CONTRIBUTIONS ="setupViewerMenuContributions( PfTypeSafeList toggleViewerList )";


	protected INsViewModel viewModel_ = null;

	private IFmkContext actionContext_ = null;

	private McrID defaultActionID_ = null;

	private McrPropertyMap propertyMap_ = null;

	private FmkTransientMap transientMap_ = null;

	private String navigationType_ = null;

	protected String relationship_ = null;

	protected McrID viewModelTypeID_ = null;

	protected PfTypeSafeList viewersList_ = null; // List of IScViewer instances

	protected PfTypeSafeList viewersIDList_ = null; // List of Viewer IDs passed in

	private ArrayList viewerPropertyNames_ = null; // "ViewerN" name of each entry of viewersIDList_

	/**
	 * Maps each loaded viewer to its "ViewerN" property name.
	 */
	protected Hashtable viewersMap_ = null;

	protected IScViewer currentViewer_ = null;

	protected boolean selection_;

	protected PfTypeSafeList selectionList_;

	/**
	 * A single listener instance, moved from viewer to viewer by setCurrentViewer.
	 */
	protected IScSelectionListener selectionListener_ =
		new NavigatorSelectionListener();

	protected String defaultViewerID_;

	/**
	 * Stays -1 until extractViewers or loadViewers chooses a default. getDefaultViewer reads it as
	 * an index into viewersList_.
	 */
	private int defaultViewerIndex_ = -1;

	private EScToggleViewersListener toggleViewersListener_ = null;

	/**
	 * Set by the first requestCloseViewModel and never cleared.
	 */
	private boolean areWeClosing = false;

	protected INsProxyService nsProxySvc_;

	/**
	 * Time stamps of the navigators' debug output.
	 */
	protected DateFormat df_ = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");

	/**
	 * The navigator showing each navigation (a list of the session and the navigation context's
	 * resource set key), so that starting the same navigation again shows the open one.
	 */
	private static final Hashtable activeNavigators_ = new Hashtable();

	protected IFmkActivationManagerService actionMgrSvc_;

	// Some string constants

	private static final String ESCRESPONDER_HANDLETHROWABLE =
		"EScGenericResponder.handleThrowable()";

	private static final String MESSAGE_RES = "com.syrerio.pf.sc.nls.ScMessageResources";

	/**
	 * Constructs an instance of this class.
	 */
	protected AScNavigator() {
		super();
	}

	/**
	 * Builds default input properties for the various perform action method
	 * calls. If we are in ResourceType Based Navigation mode then the Resource Type
	 * is also added to the list of input properties. If viewers are defined,
	 * the property name of the current viewer (or the first viewer ID) is
	 * added as the default viewer.
	 * @param actionID McrID
	 * @param viewObjectList PfTypeSafeList
	 * @return McrPropertyMap
	 */
	protected McrPropertyMap buildDefaultInputProperties(McrID actionID, PfTypeSafeList viewObjectList) {
		String methodName = BUILD_IP_PROPS;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { actionID };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		McrPropertyMap thePropertyMap = getPropertyMap();
		// A command without input properties gets a fresh empty map here; it is returned but not
		// stored in propertyMap_.
		if( thePropertyMap == null ) {
			thePropertyMap = new McrPropertyMap();
		}
		// ===========================
		if( actionID != null ) {
			// The navigation type must already be set. The match is exact and case-sensitive
			// against the value that setNavigationType stored after trimming.
			if (getNavigationType().equals("ResourceType Based")) {
				McrComponent theResType = null;
				// Extract Resource Type
				if( viewObjectList.size() == 1 ) {
					INsViewObject theViewObject = (INsViewObject) viewObjectList.get(0);
					if( theViewObject != null ) {
						theResType = ScViewerUtils.getResourceType(getActionContext(), theViewObject.getResourceTypeID());
						}
					}
				else {
					theResType = extractResourceTypeFrom(viewObjectList);
					}

				debug(this.getClass() + "." + methodName + "  ResourceType= " + theResType);

				// ========================================
				McrPropertyName mpn = new McrPropertyName ("ResourceType", "java.lang.String");
				// The navigator's stored map is changed in place and returned, so entries persist
				// between calls. Removing first keeps a single ResourceType entry. When no type is
				// found, this also drops a stale value from an earlier call instead of sending it
				// again.
				thePropertyMap.remove(mpn);
				if( theResType != null ) {
					McrProperty mrt = new McrProperty(mpn, theResType.getID().asString());
					thePropertyMap.put( mrt );
					}
				}

			// DefaultViewer is added only when the command defined at least one viewer, and it
			// replaces any DefaultViewer already in the map.
			if( viewersIDList_ != null && !viewersIDList_.isEmpty() ) {
				McrProperty defViewerProperty = null;
				String viewerID = null;

				// Set Property to set the Default viewer based on "current viewer"
				if( currentViewer_ != null ) {
					viewerID = (String)viewersMap_.get(currentViewer_);
					}
				else {
					viewerID = (String)viewersIDList_.get(0);
					}

				defViewerProperty = new McrProperty (new McrPropertyName("DefaultViewer", "java.lang.String"), viewerID);
				thePropertyMap.remove(new McrPropertyName("DefaultViewer", "java.lang.String"));
				thePropertyMap.put(defViewerProperty);
				}
			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
					ScServicesLogger.TraceLog.text(17408L, this, methodName,
						"Built input properties from current viewer: {0}", thePropertyMap);
					}
			}
		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, CLASSNAME, methodName, thePropertyMap);
				}
		return thePropertyMap;
	}
	/**
	 * Builds input transients for the various perform action methods
	 * @param actionID McrID
	 * @param viewObjectList PfTypeSafeList
	 * @return populated FmkTransientMap
	 */
	protected FmkTransientMap buildDefaultInputTransients(McrID actionID, PfTypeSafeList viewObjectList) {
		String methodName = BUILD_IP_TRANS2;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { actionID, viewObjectList };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		FmkTransientMap theTransientMap = getTransientMap();
		if( theTransientMap == null ) {
			theTransientMap = new FmkTransientMap();
			}
		// ===========================
		if( actionID != null ) {
			if( viewObjectList != null && viewObjectList.size() > 0 ) {

				// A Resource transient is added only for a single view object. With several
				// objects, only the POList transient is added.
				if( viewObjectList.size() == 1 ) {
					INsViewObject theViewObject = (INsViewObject) viewObjectList.get(0);

					if( theViewObject != null ) {
						// Extract resource
						INsResource theResource = theViewObject.getResource();

						debug(this.getClass() + "." + methodName + "  Resource= " + theResource);

						if( theResource != null ) {
							McrPropertyName resPropertyName = new McrPropertyName("Resource", "com.syrerio.pf.ns.external.INsResource");
							FmkTransient rst = new FmkTransient (resPropertyName, theResource);
							// The transient map can be the one stored from the command, so
							// removing first replaces a Resource entry left by an earlier call.
							theTransientMap.remove(resPropertyName);
							theTransientMap.put( rst );
							}

						if (ScServicesLogger.TraceLog.isLogging() &&
							PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
								ScServicesLogger.TraceLog.text(17408L, this, methodName,
									"Resource from View Object = {0}", theResource);
								}

						} 
					else {
						// A null single view object is reported to the user, but POList is still
						// built. It comes out empty because null entries are skipped.
						indicateError(methodName, "SC_RESOURCE_NOT_SPECIFIED", null, null);
						}
					}
				// Do the PO list
				buildInputTransients( actionID, viewObjectList, theTransientMap );
				}
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, theTransientMap);
				}
		return theTransientMap;

	}

	/**
	 * Adds the list of presentation objects of the given view objects to the
	 * transients.
	 * @param actionID
	 * @param viewObjectList
	 * @param inputTransients
	 */
	protected FmkTransientMap buildInputTransients(McrID actionID, PfTypeSafeList viewObjectList, FmkTransientMap inputTransients) {
		String methodName = BUILD_IP_TRANS3;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { actionID, viewObjectList };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		FmkTransientMap theTransientMap = inputTransients;

		// ===========================
		if( theTransientMap == null ) {
			theTransientMap = new FmkTransientMap();
			}
		if( actionID != null ) {
			if( viewObjectList != null && viewObjectList.size() > 0 ) {
				PfTypeSafeList poList = null;

				getNavigationType();

				poList = buildPOListFromVOList( viewObjectList );

				debug(this.getClass() + "." + methodName + "  PO List= " + poList);

				// Create an FMKTransient
				if( poList != null ) {
					McrPropertyName poListPP = new McrPropertyName ("POList", "com.syrerio.pf.common.external.PfTypeSafeList");
					FmkTransient poListTP = new FmkTransient(poListPP, poList);
					// Replaces any POList entry already in the map, so one call's selection never
					// mixes with an earlier one.
					theTransientMap.remove(poListPP);
					theTransientMap.put(poListTP );
					} 
				else {
					indicateError(methodName, "SC_RESOURCE_NOT_SPECIFIED", null, null);
					}

				if (ScServicesLogger.TraceLog.isLogging() &&
					PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
						ScServicesLogger.TraceLog.text(17408L, this, methodName,
							"POs extracted from ViewObjects = {0}", poList);
						}

				}

			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, theTransientMap);
				}

		return theTransientMap;
	}

	/**
	 * Helper method to build the PO list
	 * @param viewObjList
	 * @return PfTypeSafeList containing POs
	 */
	public static PfTypeSafeList buildPOListFromVOList( PfTypeSafeList viewObjList ) {
		PfTypeSafeList thePresentationObList = null;

		// Returns null for null or empty input, and a list otherwise. Null view objects are
		// skipped, but a null presentation object from a non-null view object is still added. The
		// list is sized to the input.
		if( viewObjList != null && viewObjList.size() > 0 ) {
			thePresentationObList =
				new PfTypeSafeList(INsPresentationObject.class, viewObjList.size() );
			INsViewObject tempViewOb = null;
			INsPresentationObject tempPresentationOb = null;
			for( Iterator locator = viewObjList.iterator(); locator.hasNext(); ) {
				tempViewOb = (INsViewObject)locator.next();

				if( tempViewOb != null ) {
					tempPresentationOb = tempViewOb.getPresentationObject();
					thePresentationObList.add(tempPresentationOb);
					} 
				}			    
			}
		return thePresentationObList;
	} 
	/**
	 * Helper method to build the Resource list
	 * @param viewObjList
	 * @return PfTypeSafeList containing the objects instances of Resources
	 */
	public static PfTypeSafeList buildResourceListFromVOList( PfTypeSafeList viewObjList ) {
		PfTypeSafeList theResourceList = null;

		// Same rules as buildPOListFromVOList: null for null or empty input, null view objects
		// skipped, and a null resource from a non-null view object still added.
		if( viewObjList != null && viewObjList.size() > 0 ) {
			theResourceList =
				new PfTypeSafeList(INsResource.class, viewObjList.size() );
			INsViewObject tempViewOb = null;
			INsResource tempResourceOb = null;
			for( Iterator locator = viewObjList.iterator(); locator.hasNext(); ) {
				tempViewOb = (INsViewObject)locator.next();

				if( tempViewOb != null ) {
					tempResourceOb = tempViewOb.getResource();
					theResourceList.add(tempResourceOb);
					}
				}
			}
		return theResourceList;
	}
	protected void closeViewModelOnNS(FmkSession session, INsViewModel vm) {
		String methodName = CLOSE_VM;
		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, session, vm );
				}
		// ========================
		try {
			// A null session or view model is reported to the user instead of calling the proxy.
			// The proxy used is the one cached by init.
			if( session != null && vm != null) {
				nsProxySvc_.closeViewModel(session, vm.getViewModelKey());
				}
			else {
				indicateError(methodName, "SC_CANT_CLOSE_VM", null, null);
				}
			}
		catch(IllegalArgumentException iae ) {
			indicateError(methodName, "SC_CANT_CLOSE_VM", iae.getMessage(), iae);
			}
		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}
	}
	/**
	 * Compares two instances of ViewObjects
	 * @param vo1 First ViewObject instance
	 * @param vo2 Second ViewObject instance
	 * @return true if they are equal
	 */
	public static boolean compareViewObjects(IFmkContext context, INsViewObject vo1, INsViewObject vo2 ) {
		boolean isSameVO = false;
		// Two nulls count as equal, and exactly one null as unequal. Otherwise the display name,
		// resource and resource type ID must all match. equals is called on vo1's values, so those
		// must be non-null.
		if( vo1 != null && vo2 != null ) {
			if( vo1.getDisplayName(context).equals(vo2.getDisplayName(context)) &&
				(vo1.getResource()).equals((vo2.getResource())) &&
				(vo1.getResourceTypeID()).equals((vo2.getResourceTypeID()))) {
				isSameVO = true;
				}
			}
		else if( vo1 == null && vo2 == null ) {
			isSameVO = true; // They are the same because they are both null, have to watch out for NPEs
			}
		return isSameVO;
	}
	/**
	 * Converts a string in identifiable format to its corresponding McrID
	 * @param idString
	 * @return McrID
	 */
	protected McrID convertStringToMcrID(String idString) {
		McrID result = null;
		// idString must be non-null. Example: " a / b / c " gives McrID("a", "b", "c"), while
		// "a/b" or "a/b/c/d" gives null. Repeated slashes count as one, so "a//b/c" also gives a,
		// b, c.
		StringTokenizer parser = new StringTokenizer(idString.trim(), "/", false);
		if (parser.countTokens() == 3) {
			int ndx = 0;
			String[] tokens = new String[3];
			while (parser.hasMoreElements()) {
				tokens[ndx++] = (String)parser.nextElement();
				}
			result = new McrID(tokens[0].trim(), tokens[1].trim(), tokens[2].trim());
			}
		return result;
	}
	/**
	 * This method is called to create an instance of ScUIActionInfo. The
	 * menu entry is used during the fugui contribution to the menu. The
	 * display name of the viewer is passed in the constructor.
	 * @param mcrSvc IMcrInternalServices
	 * @param guiID McrID
	 * @param viewer IScViewer
	 */
	private ScUIActionInfo createScUIActionInfo(IMcrInternalServices mcrSvc, McrID guiID, IScViewer viewer) {

		String method = CREATE_SCUIACTION;
		ScUIActionInfo uiActionInfo = null;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8320L)) {
				Object[] entryParms = { mcrSvc, guiID, viewer };
				ScServicesLogger.TraceLog.entry(8320L, CLASSNAME, method, entryParms);
				}

		PfAssert.notNull(guiID);

		try {
			McrFUGUIDefinition definition = mcrSvc.getFUGUIDefinition(guiID);
			if (definition != null) {
				IFmkContext ac = getActionContext();
				String displayOfMenuEntry = getFUGUIDisplayName(definition.getDisplayInfo(), ac);
				Icon smallicon = getSmallIcon(definition.getID(), definition.getDisplayInfo(), ac);
				// Holds the icon's URL string as stored in the display info; it is kept on the
				// menu entry as its icon path.
				String nameOfViewer = getSmallIconPath(definition.getDisplayInfo(), ac);

				// A menu entry needs both a display name and an icon. Otherwise the gap is logged
				// and null is returned.
				if ((displayOfMenuEntry != null) && (smallicon != null)) { 
					// One toggle listener is created lazily and shared by every menu entry.
					if (toggleViewersListener_ == null) {
						toggleViewersListener_ = new EScToggleViewersListener();
						}
					uiActionInfo = new ScUIActionInfo(displayOfMenuEntry, smallicon, displayOfMenuEntry, viewer, toggleViewersListener_);
					uiActionInfo.setIconPath(nameOfViewer);
					}
				else {
					ScServicesLogger.MsgLog.msg(1L, CLASSNAME,  method,
						"SC_VIEWER_DISPLAY_TEXT_ERROR", MESSAGE_RES,     
						new Object[]{ guiID, viewer, displayOfMenuEntry, smallicon });    
					}
				}
			else {
				ScServicesLogger.MsgLog.msg(1L, CLASSNAME,  method,
					"SC_VIEWER_MCR_LOOKUP_ERROR", MESSAGE_RES,     
					guiID);   
				}

			}
		catch (Throwable caughtThrowable) {
			// ========= catch =========
			if (ScServicesLogger.TraceLog.isLogging()) {
				// Any failure while building the entry is logged and null is returned, so
				// loadViewers keeps the viewer but leaves it out of the menus.
				ScServicesLogger.TraceLog.exception(8704L, CLASSNAME, method, caughtThrowable);
				}
			ScServicesLogger.MsgLog.exception(1L, CLASSNAME,  method, caughtThrowable);
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8448L)) {
				ScServicesLogger.TraceLog.exit(8448L, CLASSNAME,  method, uiActionInfo);
				}
		return uiActionInfo;
	}
	/**
	 * Debug hook; currently does nothing with the message.
	 * @param msg message to be displayed.
	 */
	protected static final void debug(String msg) {
	}
	/**
	 * This method is called to release all resources and relinquish any
	 * handles obtained from the underlying NS Layer.
	 */
	public void destroy() {
		// A current viewer must be set. Closing the view model is asynchronous and is sent only on
		// the first close request of this instance.
		getCurrentViewer().close();
		requestCloseViewModel(getViewModel());
		nullifyContents();
	}
	public Object executeAction(IFmkContext ac, McrID actionID, PfTypeSafeList viewObjectList) {
		String methodName = EA1;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, actionID, viewObjectList };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================

		Object actionOutcome = null;

		FmkTransientMap inputTransients = null;

		// Only the POList transient is built and no input properties are passed. The default
		// action paths also send Resource, ResourceType and DefaultViewer.
		inputTransients = buildInputTransients(actionID, viewObjectList, null);
		actionOutcome = invokePerformAction(true, ac, actionID, true, null, inputTransients, null);

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName,actionOutcome);
				}

		return actionOutcome;
	}
	public void executeActionAsync(IFmkContext ac, McrID actionID, PfTypeSafeList viewObjectList, APfResponder responder) {
		String methodName = EAA1;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, actionID, viewObjectList, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================

		FmkTransientMap inputTransients = null;

		inputTransients = buildInputTransients(actionID, viewObjectList, null);
		invokePerformAction(false, ac, actionID, true, null, inputTransients, responder);

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}

	}
	/**
	 * Executes the default action on a given object.
	 * @param actionContext IFmkContext
	 * @param object INsViewObject
	 */
	public Object executeDefaultAction(IFmkContext actionContext, INsViewObject object) {
		String methodName = EDA;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, actionContext, object);
				}
		// ========================
		Object theOutput = null;

		// No default action for ResourceType based navigation
		String navType = getNavigationType();
		McrID actionID = null;
		PfTypeSafeList inputObjectList = null;
		McrPropertyMap defaultInProps = null;
		FmkTransientMap defaultInTrans = null;

		// Resource type based navigation has no default action, so nothing is invoked and null is
		// returned. The navigation type must be set before this call.
		if( navType.equals("ResourceType Based") ) {
			return null;
			}
		else {
			actionID = getDefaultActionID();
			// Create list of ViewObject
			inputObjectList = new PfTypeSafeList(INsViewObject.class );
			// The single object is wrapped in a list so the list-based builders can be shared. A
			// null object is still added, and buildDefaultInputTransients then reports it.
			inputObjectList.add( object );

			// Build inputProperties and input Transients
			defaultInProps = buildDefaultInputProperties(actionID, inputObjectList);
			defaultInTrans = buildDefaultInputTransients(actionID, inputObjectList);

			// Invoke perform action in synchronous mode
			theOutput = invokePerformAction(true, actionContext, actionID, true, defaultInProps, defaultInTrans, null);
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, theOutput);
				}
		return theOutput;
	}
	public void executeDefaultActionAsync(IFmkContext actionContext, INsViewObject viewObject, APfResponder responder) {
		String methodName = EDAA;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { actionContext, viewObject, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		PfTypeSafeList inputObjectList;
		FmkTransientMap defaultInTrans;
		McrPropertyMap defaultInProps;
		McrID actionID;

		// No default action for ResourceType based navigation
		String navType = getNavigationType();

		// Same rule as executeDefaultAction: in resource type based navigation nothing is invoked,
		// and the responder is never called.
		if( navType.equals("ResourceType Based") ) {
			return;
			}
		actionID = getDefaultActionID();
		// Create list of ViewObject
		inputObjectList = new PfTypeSafeList(INsViewObject.class );
		inputObjectList.add( viewObject );

		// Build inputProperties and input Transients
		defaultInProps = buildDefaultInputProperties(actionID, inputObjectList);
		defaultInTrans = buildDefaultInputTransients(actionID, inputObjectList); 
		// Invoke perform action in asynchronous mode
		invokePerformAction(false, actionContext, actionID, true, defaultInProps, defaultInTrans, responder);

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}

	}
	/**
	 * Extracts the value of the specified property from the IFmkFuCommand.
	 * Simple types are read from the input properties, all others from the
	 * input transients.
	 * @param propName String
	 * @param propertyType String
	 * @param command IFmkFUCommand
	 * @return Object
	 */

	protected Object extractProperty(String propName, String propertyType, IFmkFUCommand command) {
		String methodName = EXTRACT_PROPERTY;

		// propName and propertyType must be non-null; both are trimmed before use.
		String thePropName = propName.trim();
		String thePropType = propertyType.trim();

		Object propVal = null;
		McrProperty prop = null;
		FmkTransient propT = null;

		if (thePropName != null && command != null &&  thePropType != null ) {
			// String, Long, Double, Boolean and PfOID values are read from the input properties,
			// and every other type from the input transients. A name stored only in the other map
			// is not found and gives null.
			if (thePropType.equals("java.lang.String") ||
				thePropType.equals("java.lang.Long") ||
				thePropType.equals("java.lang.Double") ||
				thePropType.equals ("java.lang.Boolean") ||
				thePropType.equals ("com.syrerio.pf.common.external.PfOID")) {
					prop = command.getInputProperty(thePropName);
					if (prop != null) {
						propVal = prop.getValue();
						// Trim strings
						if (thePropType.equals("java.lang.String")) {
							String trimmedS = (String)propVal;
							if (trimmedS != null) {
								trimmedS = trimmedS.trim();
								}
							propVal = trimmedS;
							}
						}
					}
			else {
				propT = command.getInputTransient(thePropName);
				if( propT != null ) {
					propVal = propT.getValue();
					}
				}
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
				ScServicesLogger.TraceLog.text(17408L, this, methodName,
					"Extracted property: name={0}, property={1}", propName, propVal);
				}
		return propVal;
	}
	/**
	 * From a given list, extract the ResourceType associated with it
	 *
	 * @param viewObjList PfTypeSafeList of ViewObjects
	 * @return the resource type, or null if the objects do not share one
	 */
	public McrResourceType extractResourceTypeFrom( PfTypeSafeList viewObjList ) {
		String methodName = EXT_RT;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, viewObjList);
				}
		// ========================
		McrResourceType theResType = null;

		if( viewObjList != null &&  viewObjList.size() > 0  &&  INsViewObject.class.isInstance(viewObjList.get(0))) {

			McrResourceType incomingRT = null;

			for (Iterator iter = viewObjList.iterator(); iter.hasNext();) {
				INsViewObject vo = (INsViewObject) iter.next();

				incomingRT = ScViewerUtils.getResourceType(getActionContext(), vo.getResourceTypeID());
				debug( this.getClass() + "ViewObject = " + vo
					+ "\nResourceType = " + incomingRT);

				// Compare them
				if( theResType == null ) {
					// The first object's type is taken as the candidate. Any later object with a
					// different type makes the result null and stops the scan. Example: types T,
					// T, U give null; T, T give T.
					theResType = incomingRT;
					}
				else
					if (!theResType.equals(incomingRT)) {
						theResType = null;
						break;
						}
				}
			debug( this.getClass() + " ResourceType from VOList = " +theResType);

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
					ScServicesLogger.TraceLog.text(17408L, this, methodName,
						"ResourceType from View Object List = {0}", theResType);
					}
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, theResType);
				}

		return theResType;

	}

	private void extractViewers(IFmkFUCommand command) {
		String method = EXTRACT_VIEWERS;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8320L)) {
				ScServicesLogger.TraceLog.entry(8320L, this, method, command);
				}

		// The ID list is rebuilt from scratch on every command, so viewers named by an earlier
		// command are not kept.
		viewersIDList_ = new PfTypeSafeList(String.class);
		viewerPropertyNames_ = new ArrayList();

		/* The viewer properties are read as Viewer1, Viewer2, ...
		*  until the first one that is not defined.
		*/
		String propName = null;
		String viewerID = null;
		boolean defaultViewerNotSet = true;
		int viewerIndex = 1;
		String firstValidViewerPropertyName = null;

		// The scan ends at the first missing "ViewerN", but a blank value does not end it.
		// Example: Viewer1="a", Viewer2=" ", Viewer3="b" and no Viewer4 give the list [a, b]; a
		// DefaultViewer of "Viewer3" then gives defaultViewerIndex_ 1.
		while (true) {
			propName = "Viewer" + viewerIndex;
			viewerID = (String)extractProperty(propName, "java.lang.String", command);
			if( viewerID == null ) {
				break;
				}
			viewerIndex++;
			// extractProperty has already trimmed the value, so a value of only spaces arrives
			// empty. It is skipped without ending the scan, and the counter still advances past
			// it.
			if (viewerID.trim().length() != 0) {
				viewersIDList_.add( viewerID );
				viewerPropertyNames_.add( propName );
				if( defaultViewerNotSet && propName.equals(getDefaultViewerID()) ) {
					defaultViewerNotSet = false;
					defaultViewerIndex_ = viewersIDList_.size() - 1;
					}
				if( firstValidViewerPropertyName == null ) {
					firstValidViewerPropertyName = propName;
					}
				}

			}

		// When no property name matched the default viewer but at least one viewer was found, the
		// first valid one becomes the default. When no viewer is defined at all,
		// defaultViewerIndex_ keeps its earlier value, which is -1 on a new instance.
		if (firstValidViewerPropertyName != null && defaultViewerNotSet) {
			defaultViewerIndex_ = 0;
			ScServicesLogger.MsgLog.msg(2L, this, method,
				"SC_DEFAULT_VIEWER_NOT_DEFINED", MESSAGE_RES, "Using first valid viewer as Default Viewer");

			}
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 9216L)) {
				ScServicesLogger.TraceLog.text(9216L, this, method,
					"Viewers ID List={0}", viewersIDList_);
				}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8448L)) {
				ScServicesLogger.TraceLog.exit(8448L, this, method);
				}
	}
	public IFmkContext getActionContext() {
		return actionContext_;
	}
	/**
	 * @return IScViewer
	 */
	protected IScViewer getCurrentViewer() {
		return currentViewer_;
	}
	/**
	 * Returns defaultActionID
	 * @return McrID
	 */
	protected McrID getDefaultActionID() {
		return defaultActionID_;
	}
	protected IScViewer getDefaultViewer() {
		String methodName = "getDefaultViewer";
		IScViewer defaultViewer = null;

		if( viewersList_ != null ) {
			defaultViewer = (IScViewer)viewersList_.get(defaultViewerIndex_);
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
				ScServicesLogger.TraceLog.text(17408L, this, methodName,
					"Default Viewer={0}", defaultViewer);
				}
		return defaultViewer;
	}
	/**
	 * @return String
	 */
	protected String getDefaultViewerID() {
		return defaultViewerID_;
	}
	private String getFUGUIDisplayName( McrDisplayInfo displayInfo, IFmkContext ac ) {

		String method = GET_FUGUI_DISPLAYNAME;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8320L)) {
				ScServicesLogger.TraceLog.entry(8320L, CLASSNAME, method, displayInfo);
				}

		String fuguiDisplayName = null;
		if (displayInfo != null) {
			// get the non-localized display name from the display info
			McrCatalogEntry catalogEntry = displayInfo.getDisplayNameEntry();
			if (catalogEntry != null) {
				//localize the non-localized name using the Fmk Intl Svc
				IFmkIntlService svc = (IFmkIntlService)ac.getService(IFmkIntlService.class);
				// The catalog entry is localized through the intl service. Null is returned when
				// there is no display info or no catalog entry.
				fuguiDisplayName = svc.getString(ac, catalogEntry);
				}
			else if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
				ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrCatalogEntry is null");
				}
			}
		else if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
			ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrDisplayInfo is null");
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8448L)) {
				ScServicesLogger.TraceLog.exit(8448L, CLASSNAME, method, fuguiDisplayName);
				}

		return fuguiDisplayName;
	}
	/**
	 * @return String
	 */
	protected String getNavigationType() {
		return navigationType_;
	}
	/**
	 * @return McrPropertyMap
	 */
	protected McrPropertyMap getPropertyMap() {
		return propertyMap_;
	}
	protected String getRelationship() {
		return relationship_;
	}
	/**
	 * This method returns the presentation objects of the current selection
	 *
	 * @return PfTypeSafeList of selected items
	 */
	protected PfTypeSafeList getSelectedList() {
		return selectionList_;
	}
	public FmkSession getSession() {
		if( actionContext_ != null )
			return actionContext_.getSession();
		else
			return null;
	}
	private Icon getSmallIcon(McrID fuguiID, McrDisplayInfo displayInfo, IFmkContext ac) {
		String method = GET_SMALLICON;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8320L)) {
				ScServicesLogger.TraceLog.entry(8320L, CLASSNAME, method, displayInfo, ac);
				}

		IFmkResourceLoaderService svc = (IFmkResourceLoaderService)ac.getService(IFmkResourceLoaderService.class);
		ImageIcon icon = null;
		if (displayInfo != null) {
			McrURL iconURL = displayInfo.getSmallIcon();
			if (iconURL != null) {
				// The icon URL is resolved by the resource loader relative to the FUGUI's own ID,
				// not as an absolute location.
				icon = UilImageLoader.getImageIcon(svc.getResource(fuguiID, iconURL.getURL()), true);
				} 
			else if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
					ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrUrl is null");
					}
			}
		else if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
				ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrDisplayInfo is null");
				}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8448L)) {
				ScServicesLogger.TraceLog.exit(8448L, CLASSNAME, method, icon);
				}
		return icon;
	}
	private String getSmallIconPath(McrDisplayInfo displayInfo, IFmkContext ac) {

		String method = GET_SMALLICON_PATH;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8320L)) {
				ScServicesLogger.TraceLog.entry(8320L, CLASSNAME, method, displayInfo, ac);
				}

		IFmkResourceLoaderService svc = (IFmkResourceLoaderService)ac.getService(IFmkResourceLoaderService.class);
		String iconPath = null;
		if (displayInfo != null) {
			McrURL iconURL = displayInfo.getSmallIcon();
			if (iconURL != null) {
				// Unlike getSmallIcon, the URL is returned as stored, not resolved through the
				// resource loader.
				iconPath = iconURL.getURL();
				} 
			else if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
					ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrUrl is null");
					}
			}
		else if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8704L)) {
				ScServicesLogger.TraceLog.text(8704L, CLASSNAME, method, "McrDisplayInfo is null");
				}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 8448L)) {
				ScServicesLogger.TraceLog.exit(8448L, CLASSNAME, method, iconPath);
				}
		return iconPath;
	}
	/**
	 * @return FmkTransientMap
	 */
	protected FmkTransientMap getTransientMap() {
		return transientMap_;
	}
	/**
	 * This method is called to return the current ViewModel associated with
	 * this navigator.
	 * @return INsViewModel
	 */
	public INsViewModel getViewModel() {
		return viewModel_;
	}
	/**
	 * @return McrID
	 */
	protected McrID getViewModelTypeID() {
		// Without a ViewModelType property the view model mapper of the navigation context is used.
		if( viewModelTypeID_ == null && getNavigationContext() != null ) {
			return getNavigationContext().getViewModelMapperID();
			}
		return viewModelTypeID_;
	}
	/**
	 * Returns list of viewers
	 * @return PfTypeSafeList
	 */
	protected PfTypeSafeList getViewers() {
		return viewersList_;
	}
	/**
	 * This method is called to process the contents of the FU Command object and takes
	 * appropriate actions based on the instructions contained within the
	 * command object.
	 * @param command IFmkFUCommand
	 * @param ac IFmkContext
	 */
	protected abstract void handleProcessFUCommand(IFmkFUCommand command, IFmkContext ac);
	/**
	 * This can be used to indicate any error conditions to the user.
	 * Also, this is used to display the messages in a localized form.
	 * @param methodName String
	 * @param msgID String
	 * @param args Object
	 * @param th Throwable
	 */
	protected final void indicateError( String methodName, String msgID, Object args, Throwable th) {
		indicateError( MESSAGE_RES, methodName,  msgID, args, th);
	}
	/**
	 * This can be used to indicate any error conditions to the user.
	 * Also, this is used to display the messages in a localized form.
	 * @param msgBundle String name of the message resources
	 * @param methodName String
	 * @param msgID String
	 * @param args Object
	 * @param th Throwable
	 */
	protected void indicateError( String msgBundle, String methodName, String msgID, Object args, Throwable th) {
		// A null or blank message ID shows nothing to the user, though a throwable is still
		// logged. The message is shown from msgBundle but always logged against MESSAGE_RES.
		// Showing it goes through the stored action context, so that context must have been set.
		if( msgID != null && !msgID.trim().equals("") ) {
			// Show the message to the user
			((IFmkMessageService)getActionContext().getService(IFmkMessageService.class)).showMessage(getActionContext(), msgID, msgBundle, true, args );
			// Log the whole thing to the log
			ScServicesLogger.MsgLog.msg( 4L, this, methodName, msgID,  MESSAGE_RES, args);
			}

		// Log th to the TraceLogger
		if( th != null) {
			if (ScServicesLogger.TraceLog.isLogging()) {
				ScServicesLogger.TraceLog.exception(16896L, this, methodName, th);
				}
			ScServicesLogger.MsgLog.exception(1L, this, methodName,   th);
			}
	}
	public void init(IFmkContext actionContext) {
		// Caches the NS proxy and activation manager. closeViewModelOnNS, the null-context view
		// model requests and the activation fallback all read these fields, so init must run
		// first.
		nsProxySvc_ = (INsProxyService)actionContext.getService(INsProxyService.class);
		actionMgrSvc_ =
			(IFmkActivationManagerService) actionContext.getService(IFmkActivationManagerService.class);
	}
	public IFmkActionResults interpretResults( Object actionOutcome ) {
		String methodName = INT_RES;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, CLASSNAME, methodName, actionOutcome);
				}

		IFmkActionResults results = null;

		// Returns null for a null outcome or one that is not IFmkActionResults. Results that carry
		// a throwable are still returned after the throwable is reported.
		if( actionOutcome == null )
			indicateError(methodName, "SC_INVALID_OUTCOME", null, null);
		else {
			if ( actionOutcome instanceof IFmkActionResults ) {
				results = (IFmkActionResults)actionOutcome;
				Throwable anyThrowable = results.getThrowable();
				if( anyThrowable != null ) {
					indicateError(methodName, "SC_ACTION_EXECUTION_FAILED", anyThrowable.getMessage(), anyThrowable);
					} 
				else {
					if (ScServicesLogger.TraceLog.isLogging() &&
						PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
							ScServicesLogger.TraceLog.text(17408L, CLASSNAME, methodName,
								"Outcome is instance of IFmkActionResults: {0}", results);
							}
					}
				}
			else{
				indicateError(methodName, "SC_INVALID_OUTCOME", null, null);
				}
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, CLASSNAME, methodName, results);
				}

		return results;
	}
	protected Object invokePerformAction( boolean inSynchronousMode,
		IFmkContext actionContext,
		McrID actionID,
		boolean passDerivedResources,
		McrPropertyMap pMap,
		FmkTransientMap tMap,
		APfResponder responder ) {
		Object actionOutcome = null;
		IFmkActivationManagerService actionManager = null;

		if( actionContext != null) {
			actionManager = 
				(IFmkActivationManagerService) actionContext.getService(IFmkActivationManagerService.class);
			}

		// Prefers the context's activation manager and falls back to the one cached by init when
		// there is no context or no such service; init must have run for that fallback.
		if( actionManager == null ) {
			actionManager = actionMgrSvc_;
			}

		// Synchronous mode returns the action's outcome. Asynchronous mode always returns null and
		// hands the result to the responder.
		if( inSynchronousMode ) {
			actionOutcome = actionManager.performAction( actionContext, actionID, passDerivedResources, pMap, tMap );
			}
		else {
			APfResponder anyResponder = responder;
			// Without a responder, the default one only traces the results and reports a throwable
			// to the user.
			if( anyResponder == null )
				anyResponder = new EScDefaultActionResponder();

			actionManager.performAsyncAction( actionContext, actionID, passDerivedResources, pMap, tMap, anyResponder);
			}

		return actionOutcome;
	}
	/**
	 * This is called to determine if SC needs to publish the selection from the
	 * viewers to the Standard GUI
	 * @return boolean
	 */
	protected boolean isPublishSelection() {
		return selection_;
	}
	/**
	 * This is called to determine if the ScNavigator's ViewModel is used
	 * by somebody else. In this implementation, we in fact do nothing and
	 * always report it as unused.
	 * @param vm INsViewModel
	 * @return boolean
	 */
	protected boolean isViewModelUsed(INsViewModel vm) {
		return false;
	}
	protected IScViewer loadFUGUInstance(IFmkContext ac, McrID fuguiID, IFmkFUImpl parent, Object requestor) {
		String methodName = LOAD_FUGUI2;
		Object fuguInstance = null;
		IScViewer theViewer = null;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { fuguiID, parent, requestor };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		if( requestor == null )
			requestor = getViewModel();

		String nameOfFUGUI = fuguiID.getComponentName();
		// Load the FUGUI through the loader service
		try {
			fuguInstance = ((IFmkFUGUILoaderService)ac.getService(IFmkFUGUILoaderService.class)).load(ac, fuguiID, parent, requestor);

			if (fuguInstance != null) {
				// A loaded instance that is not an IScViewer is reported and dropped, and null is
				// returned.
				if (fuguInstance instanceof IScViewer) {
					theViewer = (IScViewer) fuguInstance;
					}
				else
					indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, null);
				} 
			else {
				indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, null);
				}
			}
		catch (InstantiationException ie) {
			indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, ie);
			}
		catch(InvocationTargetException ite) {
			indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, ite);
			}
		catch (ClassNotFoundException cnfe) {
			indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, cnfe);
			}
		catch (IllegalAccessException iae) {
			indicateError(methodName, "SC_CANT_LOAD_FUGUI", nameOfFUGUI, iae);
			}
		catch( IllegalArgumentException ae ) {
			// ========= catch =========
			if (ScServicesLogger.TraceLog.isLogging()) {
				// An IllegalArgumentException from the loader is only logged, not shown to the
				// user, unlike the other load failures.
				ScServicesLogger.TraceLog.exception(16896L, this, methodName, ae);
				}
			ScServicesLogger.MsgLog.exception(2L, this, methodName, ae);
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, theViewer);
				}
		return theViewer;
	}
	/**
	 * This method is used by derived classes to load a FUGUI.
	 * @param fuguiID McrID - ID of the FUGUI.
	 * @param parent IFmkFUImpl - reference to the parent of this FUGUI.
	 * @param requestor Object - reference to the requestor class
	 * @return a localized fugui instance.
	 */
	protected IScViewer loadFUGUInstance(McrID fuguiID, IFmkFUImpl parent, Object requestor) {
		return loadFUGUInstance(getActionContext(), fuguiID, parent, requestor);
	}
	protected IScViewer loadViewers(IFmkContext ac, IFmkFUImpl parentFUGUIReference, Object ci) {
		String method = LOAD_VIEWERS;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, this, method, new Object[]{ac, parentFUGUIReference, ci});
				}

		IScViewer currentViewerVal = null;
		PfTypeSafeList viewerActionInfoList = new PfTypeSafeList(ScUIActionInfo.class) ;

		IMcrInternalServices mcrSvc = (IMcrInternalServices)ac.getService(IMcrInternalServices.class);

		viewersList_ = new PfTypeSafeList(IScViewer.class);
		viewersMap_ = new Hashtable();
		McrID viewerID = null;
		String viewerName = null;
		boolean defaultViewerNotSet = true;

		// Load the viewers into the list
		IScViewer viewer = null;
		// viewersIDList_ must already have been filled by extractViewers, which processFUCommand
		// does, before viewers can be loaded.
		int idPosition = -1; // position of the entry as extractViewers listed it
		for( int viewerIndex = 0; viewerIndex < viewersIDList_.size(); viewerIndex++ ) {
			idPosition++;
			viewerName = (String)viewersIDList_.get(viewerIndex);
			viewer = null;
			try {
				viewerID = new McrID(viewerName);
				}
			catch( IllegalArgumentException iae ) {
				// Log the warning
				ScServicesLogger.MsgLog.msg(2L, this, method,
					"SC_CANT_LOAD_FUGUI", MESSAGE_RES, viewerName);
				viewersIDList_.remove( viewerName );
				viewerPropertyNames_.remove( viewerIndex );
				viewerIndex--;
				continue;
				}
			viewer = loadFUGUInstance(ac, viewerID, parentFUGUIReference, ci);

			if( viewer != null ) {
				// The map value is the entry's own "ViewerN" property name as extractViewers read
				// it. buildDefaultInputProperties sends this string back as the DefaultViewer
				// property.
				String viewerPropertyString = (String)viewerPropertyNames_.get(viewerIndex);
				if( isPublishSelection() ) {
					// With selection publishing on, only IScSelectionSource viewers are kept,
					// because setCurrentViewer casts the current viewer to IScSelectionSource to
					// attach the selection listener.
					if( viewer instanceof IScSelectionSource) {
						viewersList_.add( viewer );
						viewersMap_.put( viewer, viewerPropertyString );
						if( defaultViewerNotSet && defaultViewerIndex_ == idPosition ) {
							defaultViewerNotSet = false;
							defaultViewerIndex_ = viewerIndex;
							}
						// A viewer whose menu entry cannot be built stays loaded and usable, but
						// it has no item in the toggle menus.
						ScUIActionInfo uiAction = createScUIActionInfo(mcrSvc, viewerID, viewer);
						if (uiAction != null) {
							viewerActionInfoList.add(uiAction);
							}
						}
					else {
						viewersIDList_.remove( viewerName );
						viewerPropertyNames_.remove( viewerIndex );
						viewerIndex--;
						// Log the warning
						ScServicesLogger.MsgLog.msg(2L, this, method,
							"SC_INVALID_SELECTION_VIEWER", MESSAGE_RES, viewerName, "Removing viewer from the list of viewers");
						}
					}
				else {
					viewersList_.add( viewer );
					viewersMap_.put( viewer, viewerPropertyString );
					if( defaultViewerNotSet && defaultViewerIndex_ == idPosition ) {
						defaultViewerNotSet = false;
						defaultViewerIndex_ = viewerIndex;
						}
					ScUIActionInfo uiAction = createScUIActionInfo(mcrSvc, viewerID, viewer);
					if (uiAction != null) { 
						viewerActionInfoList.add(uiAction);
						}
					}
				}
			else{
				viewersIDList_.remove( viewerName );
				viewerPropertyNames_.remove( viewerIndex );
				viewerIndex--;
				// Log the warning
				ScServicesLogger.MsgLog.msg(2L, this, method,
					"SC_CANT_LOAD_FUGUI", MESSAGE_RES, viewerName, "Removing viewer from the list of viewers");
				}

			}

		// At least one viewer needs to be available. If the default viewer
		// could not be loaded, the first loaded viewer is used instead.
		if ( !viewersList_.isEmpty() ) {
			// Reached only when at least one viewer loaded. When none loads, the current viewer
			// and the menus are left unchanged and null is returned.
			if ( defaultViewerNotSet ) {
				defaultViewerIndex_ = 0;
				ScServicesLogger.MsgLog.msg(2L, this, method,
					"SC_INVALID_DEFAULT_VIEWER", MESSAGE_RES, "Using first valid viewer as Default Viewer");
				}

			currentViewerVal = getDefaultViewer();

			setCurrentViewer(currentViewerVal);
			// Menus are set up only after every viewer has loaded, because each viewer's toggle
			// menu lists the actions of all the others.
			setupViewerMenuContributions(viewerActionInfoList);
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
				ScServicesLogger.TraceLog.text(17408L, this, method,
					"Viewers List = {0}", viewersList_);
				}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, method, currentViewerVal);
				}

		return currentViewerVal;
	}
	/**
	 * This method is called to process an IFmkFUCommand object. The settings
	 * as defined in the FU Command will be used to determine the type of
	 * view model to open, the resource relation, the viewers to use, etc.
	 * @param command  The command object used to supply the arguments needed
	 * for the processing of this method.
	 * @param ac IFmkContext
	 */
	public final void processFUCommand(IFmkFUCommand command, IFmkContext ac) {
		String method = PROCESS_FU_CMD;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, this, method, command, ac);
				}

		// A null command or context is reported instead of processed, and none of the navigator
		// state is changed.
		if (command != null && ac != null) {
			McrID actionID = command.getActionID();

			if( actionID != null)  {
				this.setActionContext(ac);
				setDefaultActionID(actionID);
				// Stores the command's maps as they are; the builders later add ResourceType,
				// DefaultViewer, Resource and POList entries to them.
				setPropertyMap( command.getInputProperties() );
				setTransientMap( command.getInputTransients() );

				// Relationship, navigation type and view model type come only from the first
				// command that supplies them; later commands cannot change them. The property and
				// transient maps, by contrast, are replaced on every command.
				if ( getRelationship() == null ) {
					String propertyValue = (String)extractProperty("Relationship", "java.lang.String", command);
					if ( propertyValue != null )
						setRelationship( propertyValue );
					}

				if ( getNavigationType() == null ) {
					String propertyValue = (String)extractProperty("NavigationType", "java.lang.String", command);
					debug( this.getClass() + "   NAV TYPE =" +  propertyValue );

					// Set Navigation type
					if ( propertyValue != null ) {
						setNavigationType(propertyValue);
						}
					debug( this.getClass() + "   NAV TYPE =" + getNavigationType() );
					}

				if ( getViewModelTypeID() == null ) {
					String propertyValue = (String)extractProperty("ViewModelType", "java.lang.String", command);
					if ( propertyValue != null )
						setViewModelTypeID(propertyValue);
					}

				// The publish flag changes only when the command carries the property. Otherwise
				// the previous value stays, which is false on a new instance.
				Boolean propertyValue = (Boolean)extractProperty("PublishSelection", "java.lang.Boolean", command);

				if ( propertyValue != null ) {
					setPublishSelection(propertyValue.booleanValue());
					} 

				String defaultViewerName = (String)extractProperty("DefaultViewer", "java.lang.String", command);

				// The default viewer ID must be stored before extractViewers runs, because
				// extractViewers compares each "ViewerN" property name against it to pick
				// defaultViewerIndex_. The DefaultViewer property therefore names a property such
				// as "Viewer2", not a viewer ID.
				setDefaultViewerID(defaultViewerName);

				extractViewers(command);

				// The subclass hook runs last, so it sees the action context, the maps, the
				// relationship, the navigation type, the view model type, the publish flag and the
				// viewer ID list already filled in.
				handleProcessFUCommand(command, ac);
				}
			else {
				indicateError(method, "SC_ACTION_NOT_FOUND", null, null);
				}
			}
		else {
			indicateError(method, "SC_NULL_FU_COMMAND", null, null);
			}

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, method);
				}
	}
	/**
	 * This method is invoked to request that the given view model associated
	 * with the Navigator be closed. Only the first request is honoured.
	 * @param vm INsViewModel
	 */
	public void requestCloseViewModel(final INsViewModel vm) {
		String methodName = REQ_CLOSE_VM;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				ScServicesLogger.TraceLog.entry(16512L, CLASSNAME, methodName, vm);
				}

		// areWeClosing is never reset. Only the first close request of this instance is sent,
		// whatever view model it names; later calls only trace.
		if(!areWeClosing) {
			areWeClosing = true;

			final IFmkContext theAC = getActionContext();

			IFmkInvokableService invocationSvc =
				(IFmkInvokableService) theAC.getService(IFmkInvokableService.class);

			// The close runs through the invokable service rather than directly on the calling
			// thread. The responder is built with false, so a failed close is not shown to the
			// user.
			invocationSvc.execute(theAC,
				new IPfInvokable() {
					public Object invoke() {
						closeViewModelOnNS(theAC.getSession(), vm);
						return null;
						}
					},
				new EScGenericResponder(false)
				);
			}
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, CLASSNAME, methodName);
				}
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method
	 * does it synchronously.
	 * @param ac
	 * @param resType
	 * @param vmType
	 * @return the view model, or null on failure
	 */
	protected final INsViewModel requestViewModelFromNS(IFmkContext ac, McrID resType, 
		McrID vmType) {
		String methodName = GET_VM_FROM_NS1;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resType, vmType };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsViewModel vm = null;
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		// Without a context, the proxy cached by init and the stored context's session are used.
		if( ac == null ) {
			aNsProxySvc = nsProxySvc_;
			someSession = getSession();
			}
		else {
			aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
			someSession = ac.getSession();
			}

		// Failures are reported to the user, and null is returned instead of a view model.
		try {
			vm = aNsProxySvc.openViewModel(someSession, resType, vmType);
			}
		catch(NsProxyException pe ) {
			debug( "AScNavigator" + "  NS Proxy Exception caught..." + pe);
			// ========= catch =========
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", pe.getMessage(), pe);
			}
		catch( NsException ne) {
			debug( "AScNavigator" + "  NS Exception caught..." + ne);
			// ========= catch =========
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", ne.getMessage(), ne);
			}
		catch( IllegalArgumentException iae ) {
			// ========= catch =========
			debug( "AScNavigator" + "  Illegal Arg Exception caught..." + iae);
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", iae.getMessage(), iae);
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, vm);
				}
		return vm;
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method
	 * does it synchronously.
	 * @param ac
	 * @param resType
	 * @param selCriteria
	 * @param vmType
	 * @return the view model, or null on failure
	 */
	protected final INsViewModel requestViewModelFromNS(IFmkContext ac, McrID resType, INsSelectionCriteria selCriteria, 
		McrID vmType) {
		String methodName = GET_VM_FROM_NS5;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resType, selCriteria, vmType };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsViewModel vm = null;
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		// Null criteria fall back to the overload without criteria, which does its own tracing and
		// error reporting.
		if( selCriteria == null ) {
			return requestViewModelFromNS(ac, resType, vmType);
			}
		else {
			if( ac == null ) {
				aNsProxySvc = nsProxySvc_;
				someSession = getSession();
				}
			else {
				aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
				someSession = ac.getSession();
				}

			try {
				vm = aNsProxySvc.openViewModel(someSession, resType, selCriteria, vmType);
				}
			catch(NsProxyException pe ) {
				debug( "AScNavigator" + "  NS Proxy Exception caught..." + pe);
				// ========= catch =========
				indicateError(GET_VM_FROM_NS1, "SC_CANT_PERFORM_NAVIGATION", pe.getMessage(), pe);
				}
			catch( NsException ne) {
				debug( "AScNavigator" + "  NS Exception caught..." + ne);
				// ========= catch =========
				indicateError(GET_VM_FROM_NS1, "SC_CANT_PERFORM_NAVIGATION", ne.getMessage(), ne);
				}
			catch( IllegalArgumentException iae ) {
				// ========= catch =========
				debug( "AScNavigator" + "  Illegal Arg Exception caught..." + iae); 
				indicateError(GET_VM_FROM_NS1, "SC_CANT_PERFORM_NAVIGATION", iae.getMessage(), iae);
				}
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, vm);
				}
		return vm;
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method
	 * does it synchronously.
	 * @param ac
	 * @param resource
	 * @param relation
	 * @param vmType
	 * @return the view model, or null on failure
	 */
	protected final INsViewModel requestViewModelFromNS(IFmkContext ac, INsResource resource, String relation, 
		McrID vmType) {
		String methodName = GET_VM_FROM_NS3;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resource, relation, vmType };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsViewModel vm = null;
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		if( ac == null ) {
			aNsProxySvc = nsProxySvc_;
			someSession = getSession();
			}
		else {
			aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
			someSession = ac.getSession();
			}
		debug( methodName + "    session = " + someSession);
		try {
			// Failures are reported to the user, and null is returned.
			vm = aNsProxySvc.openViewModel(someSession, resource, relation, vmType);
			}
		catch(NsProxyException pe ) {
			debug( "AScNavigator" + "  NS Proxy Exception caught..." + pe);
			// ========= catch =========
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", pe.getMessage(), pe);
			}
		catch( NsException ne) {
			debug( "AScNavigator" + "  NS Exception caught..." + ne);
			// ========= catch =========
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", ne.getMessage(), ne);
			}
		catch( IllegalArgumentException iae ) {
			// ========= catch =========
			debug( "AScNavigator" + "  Illegal Arg Exception caught..." + iae); 
			indicateError(methodName, "SC_CANT_PERFORM_NAVIGATION", iae.getMessage(), iae);
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, vm);
				}
		return vm;
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method
	 * does it synchronously.
	 * @param ac
	 * @param resource
	 * @param relation
	 * @param selCriteria
	 * @param vmType
	 * @return the view model, or null on failure
	 */
	protected final INsViewModel requestViewModelFromNS(IFmkContext ac, INsResource resource, String relation, INsSelectionCriteria selCriteria, 
		McrID vmType) {
		String methodName = GET_VM_FROM_NS7;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resource, relation, selCriteria, vmType };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsViewModel vm = null;
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		// Null criteria fall back to the resource and relation overload without criteria.
		if( selCriteria == null ) {
			return requestViewModelFromNS(ac, resource, relation, vmType);
			}
		else {
			if( ac == null ) {
				aNsProxySvc = nsProxySvc_;
				someSession = getSession();
				}
			else {
				aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
				someSession = ac.getSession();
				}
			debug( methodName + "    session = " + someSession);
			try {
				vm = aNsProxySvc.openViewModel(someSession, resource, relation, selCriteria, vmType);
				}
			catch(NsProxyException pe ) {
				debug( "AScNavigator" + "  NS Proxy Exception caught..." + pe);
				// ========= catch =========
				indicateError(GET_VM_FROM_NS3, "SC_CANT_PERFORM_NAVIGATION", pe.getMessage(), pe);
				}
			catch( NsException ne) {
				debug( "AScNavigator" + "  NS Exception caught..." + ne);
				// ========= catch =========
				indicateError(GET_VM_FROM_NS3, "SC_CANT_PERFORM_NAVIGATION", ne.getMessage(), ne);
				}
			catch( IllegalArgumentException iae ) {
				// ========= catch =========
				debug( "AScNavigator" + "  Illegal Arg Exception caught..." + iae); 
				indicateError(GET_VM_FROM_NS3, "SC_CANT_PERFORM_NAVIGATION", iae.getMessage(), iae);
				}
			}

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName, vm);
				}
		return vm;
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method does it asynchronously.
	 * Upon completion of request, the responder is called with
	 * the results (e.g. the ViewModel or an ExceptionEvent). 
	 * @param ac
	 * @param resType
	 * @param vmType
	 * @param responder
	 */
	protected final void requestViewModelFromNSAsync(IFmkContext ac, McrID resType, McrID vmType, 
		APfResponder responder) {
		String methodName = GET_VM_FROM_NS2;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resType, vmType, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		if( ac == null ) {
			aNsProxySvc = nsProxySvc_;
			someSession = getSession();
			}
		else {
			aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
			someSession = ac.getSession();
			}

		// Exceptions from the proxy are not caught here. The view model or the failure is
		// delivered to the responder.
		aNsProxySvc.openViewModel( someSession, resType, vmType, responder);

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method does it asynchronously.
	 * Upon completion of request, the responder is called with
	 * the results (e.g. the ViewModel or an ExceptionEvent).
	 * @param ac
	 * @param resType
	 * @param selCriteria
	 * @param vmType
	 * @param responder
	 */
	protected final void requestViewModelFromNSAsync(IFmkContext ac, McrID resType, INsSelectionCriteria selCriteria, 
		McrID vmType, APfResponder responder) {
		String methodName = GET_VM_FROM_NS6;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resType, selCriteria, vmType, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		if( selCriteria == null ) {
			// Null criteria fall back to the asynchronous overload without criteria.
			requestViewModelFromNSAsync(ac, resType, vmType, responder);
			}
		// ===========================
		else {
			INsProxyService aNsProxySvc = null;
			FmkSession someSession = null;

			if( ac == null ) {
				aNsProxySvc = nsProxySvc_;
				someSession = getSession();
				}
			else {
				aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
				someSession = ac.getSession();
				}

			// As in the other asynchronous requests, nothing is caught here, and the result goes
			// to the responder.
			aNsProxySvc.openViewModel( someSession, resType, selCriteria, vmType, responder);
			}
		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method does it asynchronously.
	 * Upon completion of request, the responder is called with
	 * the results (e.g. the ViewModel or an ExceptionEvent).
	 * @param ac
	 * @param resource
	 * @param relation
	 * @param vmType
	 * @param responder
	 */
	protected final void requestViewModelFromNSAsync(IFmkContext ac, INsResource resource, String relation, 
		McrID vmType, APfResponder responder) {
		String methodName = GET_VM_FROM_NS4;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resource, relation, vmType, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		INsProxyService aNsProxySvc = null;
		FmkSession someSession = null;

		if( ac == null ) {
			aNsProxySvc = nsProxySvc_;
			someSession = getSession();
			}
		else {
			aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
			someSession = ac.getSession();
			}

		aNsProxySvc.openViewModel( someSession, resource, relation, vmType, responder);

		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}
	}
	/**
	 * Convenience method to request a view model from the NS layer. Such
	 * requests are made to the assorted layers through this layer. This method does it asynchronously.
	 * Upon completion of request, the responder is called with
	 * the results (e.g. the ViewModel or an ExceptionEvent).
	 * @param ac
	 * @param resource
	 * @param relation
	 * @param selCriteria
	 * @param vmType
	 * @param responder
	 */
	protected final void requestViewModelFromNSAsync(IFmkContext ac, INsResource resource, String relation, 
		INsSelectionCriteria selCriteria, McrID vmType, APfResponder responder) {
		String methodName = GET_VM_FROM_NS8;

		// ========= prolog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
				Object[] entryParms = { ac, resource, relation, selCriteria, vmType, responder };
				ScServicesLogger.TraceLog.entry(16512L, this, methodName, entryParms);
				}
		// ========================
		if( selCriteria == null ) {
			// Null criteria fall back to the asynchronous resource and relation overload without
			// criteria.
			requestViewModelFromNSAsync(ac, resource, relation, vmType, responder);
			}
		// ===========================
		else {
			INsProxyService aNsProxySvc = null;
			FmkSession someSession = null;

			if( ac == null ) {
				aNsProxySvc = nsProxySvc_;
				someSession = getSession();
				}
			else {
				aNsProxySvc = (INsProxyService)ac.getService(INsProxyService.class);
				someSession = ac.getSession();
				}

			aNsProxySvc.openViewModel( someSession, resource, relation, selCriteria, vmType, responder);
			}
		// ======== epilog =========
		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
				ScServicesLogger.TraceLog.exit(16640L, this, methodName);
				}
	}
	/**
	 * The navigation context the FU command brought as its "NavigationContext" transient, or null.
	 */
	protected IScNavigationContext getNavigationContext() {
		FmkTransientMap transients = getTransientMap();
		FmkTransient navigation = (transients == null) ? null :
			transients.get(new McrPropertyName("NavigationContext", "", true));
		Object value = (navigation == null) ? null : navigation.getValue();
		return (value instanceof IScNavigationContext) ? (IScNavigationContext)value : null;
	}
	/**
	 * The key of the resource set the navigation starts from: the navigation context's, or null.
	 */
	protected NsResourceSetKey getResourceSetKey() {
		IScNavigationContext navContext = getNavigationContext();
		return (navContext == null) ? null : navContext.getResourceSetKey();
	}
	/**
	 * Requests the view model of the resource set from the NS layer.
	 * @param ac IFmkContext
	 * @param setKey the resource type or starting resource, relationship and selection criteria
	 * @param vmType the view model mapper
	 * @return INsViewModel
	 */
	protected final INsViewModel requestViewModelFromNS(IFmkContext ac, NsResourceSetKey setKey, McrID vmType) {
		if( setKey.isResourceTypeBased() ) {
			return requestViewModelFromNS(ac, setKey.getResourceTypeID(), setKey.getSelectionCriteria(), vmType);
			}
		return requestViewModelFromNS(ac, setKey.getResource(), setKey.getRelationship(), setKey.getSelectionCriteria(), vmType);
	}
	/**
	 * Sends a command to the plug-in that provided the resource set (command 0 refreshes it),
	 * through the NS proxy service with this navigator's session.
	 * @param setKey the resource set
	 * @param commandID the plug-in command
	 * @param args the command's arguments, or null
	 * @param inSynchronousMode true blocks and returns the plug-in's answer; false hands the
	 * outcome to the responder
	 * @param responder receives the outcome when not synchronous
	 * @return the plug-in's answer in synchronous mode, else null
	 */
	public Object invokePlugInCommand(NsResourceSetKey setKey, int commandID, Object[] args,
		boolean inSynchronousMode, APfResponder responder) {
		Object answer = null;
		try {
			answer = nsProxySvc_.invokePlugInCommand(getSession(), setKey, commandID, args,
				inSynchronousMode ? null : responder);
			}
		catch( NsException ne ) {
			indicateError("invokePlugInCommand", "SC_CANT_PERFORM_NAVIGATION", ne.getMessage(), ne);
			}
		return answer;
	}
	/**
	 * Tells whether a navigator of this session already shows the navigation; if so that navigator's
	 * viewer is presented again and this one need not open another. Otherwise this navigator is
	 * recorded as the one showing it.
	 * @param ac the action context of this navigator
	 * @param navContext the navigation context, or null (then never already active)
	 */
	protected boolean isAlreadyActive(IFmkContext ac, IScNavigationContext navContext) {
		if( ac == null || navContext == null || navContext.getResourceSetKey() == null ) {
			return false;
			}
		Object key = Arrays.asList(new Object[] { ac.getSession(), navContext.getResourceSetKey() });
		AScNavigator active;
		synchronized( activeNavigators_ ) {
			active = (AScNavigator)activeNavigators_.get(key);
			if( active == null || active == this || active.getCurrentViewer() == null || active.areWeClosing ) {
				activeNavigators_.put(key, this);
				return false;
				}
			}
		active.getCurrentViewer().present();
		return true;
	}
	/**
	 * Drops this navigator's references to its viewers and selection, and its entry as the navigator
	 * showing a navigation. The view model is closed by destroy, which calls this last.
	 */
	protected void nullifyContents() {
		synchronized( activeNavigators_ ) {
			activeNavigators_.values().removeAll(java.util.Collections.singleton(this));
			}
		currentViewer_ = null;
		viewersList_ = null;
		viewersIDList_ = null;
		viewersMap_ = null;
		selectionList_ = null;
	}
	/**
	 * Debugging aid: tells whether an object can be written with Java serialization.
	 * @param obj the object to test; null serializes.
	 * @return true when writing it succeeds.
	 */
	public static boolean isSerializable(Object obj) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
			out.writeObject(obj);
			out.close();
			return true;
			}
		catch (Exception e) {
			return false;
			}
	}
	/**
	 * Bundles this navigator's own state for a work state memento: navigation type, relationship,
	 * view model type, default action, input properties and the property name of the current
	 * viewer. The viewers keep their own states in the UI context save list.
	 * @param uiContextSaveList the saved states of the UI contexts of this FU
	 * @return a serializable object that restoreWorkState takes back
	 */
	protected Object storeWorkState(List uiContextSaveList) {
		ArrayList state = new ArrayList(6);
		state.add(navigationType_);
		state.add(relationship_);
		state.add(viewModelTypeID_);
		state.add(defaultActionID_);
		state.add(propertyMap_);
		state.add(currentViewer_ != null && viewersMap_ != null ? viewersMap_.get(currentViewer_) : defaultViewerID_);
		return state;
	}
	/**
	 * Takes back the state that storeWorkState saved. Like the other setters, values already set
	 * by the FU command are kept.
	 * @param workState the object storeWorkState returned
	 */
	protected void restoreWorkState(Object workState) {
		List state = (List)workState;
		setNavigationType((String)state.get(0));
		setRelationship((String)state.get(1));
		if( viewModelTypeID_ == null ) {
			viewModelTypeID_ = (McrID)state.get(2);
			}
		setDefaultActionID((McrID)state.get(3));
		if( propertyMap_ == null ) {
			setPropertyMap((McrPropertyMap)state.get(4));
			}
		if( state.get(5) != null ) {
			setDefaultViewerID((String)state.get(5));
			}
	}
	/**
	 * @param context IFmkContext
	 */
	private void setActionContext(IFmkContext context) {
		if (actionContext_ == null || actionContext_ != context) {
			actionContext_ = context;
			}
	}
	/**
	 * @param Viewer The current viewer instance attached to this navigator
	 */
	protected void setCurrentViewer( IScViewer Viewer ) {
		String methodName = "getCurrentViewer";
		// When publishing selection, stop listening to the previous viewer
		if( isPublishSelection() ) {
			// The listener is removed from the old viewer before it is replaced, so a viewer that
			// is no longer current stops updating selectionList_. The cast relies on loadViewers
			// admitting only IScSelectionSource viewers while publishing.
			if(currentViewer_!= null ) {
				((IScSelectionSource)currentViewer_).removeSelectionListener(selectionListener_);
				}
			}
		//Set currentViewer_
		currentViewer_ = Viewer;

		if (ScServicesLogger.TraceLog.isLogging() &&
			PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
				ScServicesLogger.TraceLog.text(17408L, this, methodName,
					"Current Viewer={0}", currentViewer_);
				}

		// Once set, start listening for selections of the new viewer
		if( isPublishSelection() ) {
			if(currentViewer_!= null ) {
				((IScSelectionSource)currentViewer_).addSelectionListener(selectionListener_);
				}
			}

	}
	/**
	 * Sets defaultActionID
	 * @param defaultActionID The defaultActionID to set
	 */
	private void setDefaultActionID(McrID defaultActionID) {
		// Only the first action ID is kept as the default action; later commands do not replace
		// it.
		if( defaultActionID_ == null ) {
			defaultActionID_ = defaultActionID;
			}
	}

	/**
	 * Set the Default Viewer ID
	 * @param value String The name of the default viewer
	 */
	private void setDefaultViewerID(String value) {
		defaultViewerID_ = value;
	}

	/**
	 * Sets navigationType
	 * @param navigationType The navigationType to set
	 */
	private void setNavigationType(String navigationType) {
		// Only the first non-null value is stored, trimmed, so " ResourceType Based " still
		// matches the literal used elsewhere.
		if( navigationType_ == null && navigationType != null) {
			navigationType_ = navigationType.trim();
			}
	}
	/**
	 * Sets propertyMap
	 * @param propertyMap The propertyMap to set
	 */
	protected void setPropertyMap(McrPropertyMap propertyMap) {
		propertyMap_ = propertyMap;
	}
	/**
	 * Set whether Selection need to be published or not.
	 * @param value boolean
	 */
	private void setPublishSelection( boolean value ) {
		selection_ = value;
	}
	/**
	 * Sets the relationship, if not already set.
	 * @param relationship The relationship type to be used for forming
	 * viewModels.
	 */
	private void setRelationship(String relationship) {
		// Only the first relationship is kept.
		if( relationship_ == null ) {
			relationship_ = relationship;
			}
	}
	/**
	 * Sets transientMap
	 * @param transientMap
	 */
	protected void setTransientMap(FmkTransientMap transientMap) {
		transientMap_ = transientMap;
	}

	/**
	 * This method is called to set the view model associated with this
	 * navigator instance. An already set view model is not replaced.
	 * @param viewModel
	 */
	public void setViewModel(INsViewModel viewModel) { 
		// The first view model set is kept; later ones are ignored, and this holds even for null.
		if( viewModel_ == null ) {
			viewModel_ = viewModel;
			}
		else {
			debug("ViewModel already exists!\nThe next step wouldbe to merge the existing and the new ViewModel");
			}
	}
	/**
	 * Sets viewModelTypeID
	 * @param viewModelTypeID
	 */
	private void setViewModelTypeID(String viewModelTypeID) {
		// Parsed into an McrID only once; later values are ignored.
		if( viewModelTypeID_ == null ) {
			viewModelTypeID_ = new McrID(viewModelTypeID);
			}
	}

	/**
	 * This method is called to set up the viewer action info for the menu contributions.
	 * Each viewer gets the actions of all the other viewers.
	 * @param toggleViewerList PfTypeSafeList The list of ScUIActionInfo objects
	 */
	private void setupViewerMenuContributions( PfTypeSafeList toggleViewerList ) {
		int numberOfViewers = toggleViewerList.size();

		for( int index = 0; index < numberOfViewers; index++ ) {
			// The user object is the viewer that createScUIActionInfo passed to the ScUIActionInfo
			// constructor.
			IScViewer currentViewer = (IScViewer)(((ScUIActionInfo)toggleViewerList.get(index)).getUserObject());
			// Each viewer gets every action except its own, so the array has numberOfViewers - 1
			// slots. With 3 viewers each gets 2 actions; with a single viewer it gets an empty
			// array. Viewers are compared by identity, not equals.
			ScUIActionInfo menuActions[] = new ScUIActionInfo[numberOfViewers - 1]; 
			int menuIndex = 0;
			ScUIActionInfo eachViewerAction = null;
			for( int viewerIndex = 0; viewerIndex < numberOfViewers; viewerIndex++ ) {
				eachViewerAction = (ScUIActionInfo)toggleViewerList.get(viewerIndex);
				if( currentViewer != (IScViewer)eachViewerAction.getUserObject() ) {
					menuActions[menuIndex++] = eachViewerAction;
					}

				}
			currentViewer.setToggleViewerActions(menuActions);
			currentViewer = null;
			menuActions = null;
			eachViewerAction = null;
			}
	}
	/**
	 * Default responder used for asynchronous actions when the caller
	 * supplies none.
	 */
	private class EScDefaultActionResponder extends PfResponderAdapter {
		/**
		 * Only the constant names below are used by this responder's own methods.
		 */
		private static final String CTOR = "EScDefaultActionResponder";
		private static final String HANDLE_THROW = "handleThrowable()";
		private static final String HANDLE_RESP = "handleRespond()";

		/**
		 * Constructs an instance of this class.
		 */
		public EScDefaultActionResponder() {
			super();
		}
		/**
		 * Callback invoked when the user cancels the operation; does nothing.
		 */
		protected void handleCancelled() {
		}
		/**
		 * Traces the results of the action.
		 */
		protected void handleRespond() {
			String method = HANDLE_RESP;

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
					ScServicesLogger.TraceLog.entry(16512L, this, method);
					}
			// The response is cast to IFmkActionResults; a null response is only skipped in
			// tracing.
			IFmkActionResults actionResults = (IFmkActionResults)getResponse();

			if( actionResults != null ) {
				if (ScServicesLogger.TraceLog.isLogging() &&
					PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
						ScServicesLogger.TraceLog.text(17408L, this, method,
							"CompletionValue={0}", actionResults.getCompletionValue());
						ScServicesLogger.TraceLog.text(17408L, this, method,
							"Output Properties={0}", actionResults.getOutputProperties());
						ScServicesLogger.TraceLog.text(17408L, this, method,
							"Output Transients={0}", actionResults.getOutputTransients());
						}

				}

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
					ScServicesLogger.TraceLog.exit(16640L, this, method);
					}

		}
		/**
		 * Handles a throwable
		 */
		protected void handleThrowable() {
			Throwable th = getThrowable();

			// A throwable must be present when this runs, since its message is read.
			AScNavigator.this.indicateError( HANDLE_THROW, "SC_ACTION_EXECUTION_FAILED", th.getMessage(), th);
		}
	}
	/**
	 * Listens to selections of the current viewer and keeps the list of
	 * selected presentation objects up to date.
	 */
	private class NavigatorSelectionListener implements IScSelectionListener {

		private static final String SEL_CHANGED =
			"selectionChanged(ScSelectionEvent)";

		/**
		 * Constructs an instance of this class.
		 */
		NavigatorSelectionListener() {
			super();
		}

		/**
		 * @see com.syrerio.pf.sc.external.IScSelectionListener#selectionChanged(ScSelectionEvent)
		 */
		public void selectionChanged(ScSelectionEvent ev) {
			String methodName = SEL_CHANGED;

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16512L)) {
					ScServicesLogger.TraceLog.entry(16512L, this, methodName, ev);
					}

			// Only publishable events whose selection class is exactly INsViewObject are used; any
			// other event leaves selectionList_ untouched.
			if(ev.isPublishable() && ev.getSelectionClass().equals( INsViewObject.class)) {
				Object[] objs = ev.getSelectionAsArray();
				if( objs != null && objs.length > 0 ) {
					if( selectionList_ == null ) {
						selectionList_ = new PfTypeSafeList(INsPresentationObject.class, objs.length);
						}
					else {
						// The list is cleared in place rather than replaced, so a caller holding
						// the list returned by getSelectedList sees the new selection. A null or
						// empty selection leaves the previous list as it was.
						selectionList_.removeAll();
						}
					INsPresentationObject presOb = null;

					for( int ndx = 0; ndx < objs.length; ndx++ ) {
						// Null view objects and null presentation objects are skipped, so the list
						// can be shorter than the selection.
						if( objs[ndx] != null ) {
							//Build the selection list
							presOb = ((INsViewObject)objs[ndx]).getPresentationObject();
							if( presOb != null ) {
								selectionList_.add( presOb );
								}
							}
						}
					}
				}

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 17408L)) {
					ScServicesLogger.TraceLog.text(17408L, this, methodName, 
						"Selection List = {0}", selectionList_);
					}

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16640L)) {
					ScServicesLogger.TraceLog.exit(16640L, this, methodName);
					}	
		}
	}
	/**
	 * Switches to the viewer chosen from the toggle viewer menu.
	 */
	private class EScToggleViewersListener implements ActionListener {
		private static final String CLASSNAME = "EScToggleViewersListener";
		private static final String CTOR = "EScToggleViewersListener()";
		private static final String ACTION_PERFORMED = "actionPerformed(final ActionEvent event)";

		public EScToggleViewersListener() {
			super();
			}

		/**
		 * Brings the viewer attached to the chosen menu action to the front.
		 */
		public void actionPerformed(final ActionEvent event) {
			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16544L)) {
					ScServicesLogger.TraceLog.entry(16544L, CLASSNAME, ACTION_PERFORMED, event);
					}
			// Built with true, so a failure to switch viewers is shown to the user.
			EScGenericResponder responder = new EScGenericResponder(true);

			final IFmkContext theAC = getActionContext();

			IFmkInvokableService invocationSvc =
				(IFmkInvokableService) theAC.getService(IFmkInvokableService.class);

			// The switch runs through the invokable service, and its outcome goes to the
			// responder.
			invocationSvc.execute(theAC,
				new IPfInvokable() {
					public Object invoke() {
						// move to the chosen viewer: it becomes current and is presented again
						IScViewer chosen = (IScViewer) ((ScUIActionInfo)event.getSource()).getUserObject();
						setCurrentViewer(chosen);
						chosen.present();
						return null;
						}
					},
				responder
				);

			if (ScServicesLogger.TraceLog.isLogging() &&
				PfisLoggable.isLoggable(ScServicesLogger.TraceLog, 16672L)) {
					ScServicesLogger.TraceLog.exit(16672L, CLASSNAME, ACTION_PERFORMED);
					}
			}
		}

	/**
	 * Responder for background invocations that optionally reports errors.
	 */
	private class EScGenericResponder extends APfResponder {
		private boolean displayError_ = false;
		/**
		 * Constructor for EScGenericResponder which indicates whether to
		 * display errors or not
		 * @param aBoolean, if true errors are displayed
		 */
		public EScGenericResponder( boolean aBoolean ) {
			displayError_ = aBoolean;
		}

		protected void handleCancelled() {
		}

		protected void handleRespond() {

		}
		protected void handleThrowable() {
			String method = ESCRESPONDER_HANDLETHROWABLE;

			// Errors are reported only when the responder was built with true; otherwise a
			// throwable is dropped without a message.
			if( displayError_ ) {
				Throwable th = super.getThrowable();
				AScNavigator.this.indicateError( method, "SC_SWITCH_VIEWER_ERROR", null, th);
				}
		}
	}
}
