package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScActionLookupService;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class JcContextMenuService implements IJcContextMenuService,
		IPfRASConstants, IPfConstants {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5698-TKS\n"
			+ "(C) Copyright Acme Software 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	private static final String RAS_CLASS_NAME = "JcContextMenuService";

	private static final String RAS_REGISTERED = "registered( serviceBroker )";
	private static final String RAS_UNREGISTERED = "unregistered()";

	private static final String RAS_BUILD_CONTEXT_MC = "buildContextMenu( mc )";
	private static final String RAS_BUILD_CONTEXT_MI = "buildContextMenu( mi )";
	private static final String RAS_BUILD_CONTEXT_ACTION = "buildContextMenu( actionInfoList )";

	private static final String RAS_BUILD_CONTEXT_POS = "buildContextMenuForPOs( poList, fac, actionListener, mi )";
	private static final String RAS_BUILD_CONTEXT_POS2 = "buildContextMenuForPOs( poList, fac, actionListener, mc )";

	private static final String RAS_BUILD_CONTEXT_RES = "buildContextMenuForResourceTypes( resList, fac, actionListener, intersect, mi )";
	private static final String RAS_BUILD_CONTEXT_RES2 = "buildContextMenuForResourceTypes( resList, fac, actionListener, intersect, mc )";

	private static final String RAS_BUILD_CONTEXT_CLASSES = "buildContextMenuForClasses( classList, fac, actionListener, intersect, mi )";
	private static final String RAS_BUILD_CONTEXT_CLASSES2 = "buildContextMenuForClasses( classList, fac, actionListener, intersect, mc )";

	private static final String RAS_BUILD_CONTEXT_CLASS_NAMES = "buildContextMenuForClassNames( classNameList, fac, actionListener, mi )";
	private static final String RAS_BUILD_CONTEXT_CLASS_NAMES2 = "buildContextMenuForClassNames( classList, fac, actionListener,mc )";

	private static final String RAS_GET_INFO_POS = "getMenuInfoForPOs( poList, fac, actionListener )";
	private static final String RAS_GET_INFO_RES = "getMenuInfoForResourceTypes( resList, fac, actionListener, intersect )";
	private static final String RAS_GET_INFO_CLASS = "getMenuInfoForClasses( classList, fac, actionListener, intersect )";
	private static final String RAS_GET_INFO_CLASS_NAMES = "getMenuInfoForClassNames( classList, fac, actionListener )";
	private static final String RAS_BUILD_MENU_INFO = "buildMenuInfo( treeNode )";
	private static final String RAS_BUILD_MENU_OBJECT = "buildMenuObject( mi, node )";
	private static final String RAS_BUILD_POPUP = "buildPopup()";
	private static final String RAS_BUILD_POPUP_FROM_MC = "buildPopupFromMenuContribution()";
	private static final String RAS_BUILD_POPUP_FROM_ACTION = "buildPopupFromActionInfoList()";

	private static final String RAS_EXTRACT_FROM_MC = "extractFromMenuContribution()";
	private static final String RAS_EXTRACT_FROM_MI = "extractFromMenuInfo( menuInfo )";

	/**
	 * Replaced on every lookup by the service returned from the caller's context.
	 */
	private IScActionLookupService als_;

	private ActionListener contextActionListener_;

	/**
	 * Holds the popup from the most recent build done on the event dispatch thread. It stays null
	 * until the first such build.
	 */
	private JPopupMenu popup_;
	private IFmkServiceBroker serviceBroker_;

	/**
	 * Set whenever any component is added during the current build. It is used to decide whether a
	 * separator is needed between sections.
	 */
	private boolean hasData_;

	/**
	 * Shown after the contribution when there is one, and otherwise before the primary menu info.
	 */
	private JcMenuInfo supplementalMenuInfo_;
	private JcMenuContribution primaryMenuContribution_;
	private JcMenuInfo primaryMenuInfo_;
	private PfTypeSafeList actionInfoList_;
	/**
	 * Stays null until registered is called. It is only passed to makeJMenu.
	 */
	private IMcrPrivilegedServices mcrPrivilegedServices_ = null;

	private static final String COMMON_RES_NAME = "com.syrerio.pfdk.uil.resources.UilCommonResources";

	private static final ILogger TRACELOG = JcServicesLogger.TraceLog;

	public static final String MENU_TOOL_ITEM_CHANGED = "Menu or toolbar item changed";

	/**
	 * Given an actionInfoList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenu( PfTypeSafeList actionInfoList ) {
		// Trace calls are guarded by both checks, so the argument arrays are only built when
		// tracing at that level is on.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 ))
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_ACTION,
					actionInfoList );

		// Every entry point clears all four sources before setting its own. buildPopup picks the
		// first non-null source, so a source left over from an earlier call would change the
		// popup.
		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;

		actionInfoList_ = actionInfoList;

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_ACTION,
					popup_ );

		return popup_;
	}

	/**
	 * Given a menu contribution, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenu( JcMenuContribution mc ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 ))
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_MC, mc );

		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		primaryMenuContribution_ = mc;

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_MC,
					popup_ );

		return popup_;
	}

	/**
	 * Given a menu info, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenu( JcMenuInfo mi ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 ))
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_MI, mi );

		supplementalMenuInfo_ = null;
		primaryMenuContribution_ = null;
		actionInfoList_ = null;

		primaryMenuInfo_ = mi;

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_MI,
					popup_ );

		return popup_;
	}

	/**
	 * Given a set of Class Names, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForClassNames( PfTypeSafeList classNameList,
			IFmkContext fac, ActionListener actionListener, JcMenuContribution mc ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { classNameList, fac, actionListener, mc };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASS_NAMES2, args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		// In the contribution variants, the lookup result becomes the supplemental info. It is
		// shown after the contribution, behind a separator.
		if (mc != null)
			primaryMenuContribution_ = mc;

		// get menu info from the action lookup service

		supplementalMenuInfo_ = getMenuInfoForClassNames( classNameList, fac, actionListener );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASS_NAMES2, popup_ );

		return popup_;
	}

	/**
	 * Given a set of Class Names, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForClassNames( PfTypeSafeList classNameList,
			IFmkContext fac, ActionListener actionListener, JcMenuInfo mi ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { classNameList, fac, actionListener, mi };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASS_NAMES, args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		// In the menu info variants, the given info is the supplemental one and is shown first.
		// The lookup result becomes the primary info, shown after it behind a separator.
		if (mi != null)
			supplementalMenuInfo_ = mi;

		// get menu info from the action lookup service

		primaryMenuInfo_ = getMenuInfoForClassNames( classNameList, fac, actionListener );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASS_NAMES, popup_ );

		return popup_;
	}

	/**
	 * Given classList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForClasses( PfTypeSafeList classList,
			IFmkContext fac, ActionListener actionListener, boolean intersect,
			JcMenuContribution mc ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { classList, fac, actionListener,
					new Boolean( intersect ), mc };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASSES2,
					args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mc != null)
			primaryMenuContribution_ = mc;

		// get menu info from the action lookup service

		supplementalMenuInfo_ = getMenuInfoForClasses( classList, fac,
				actionListener, intersect );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME,
					RAS_BUILD_CONTEXT_CLASSES2, popup_ );

		return popup_;
	}

	/**
	 * Given classList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForClasses( PfTypeSafeList classList,
			IFmkContext fac, ActionListener actionListener, boolean intersect,
			JcMenuInfo mi ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { classList, fac, actionListener,
					new Boolean( intersect ), mi };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASSES,
					args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mi != null)
			supplementalMenuInfo_ = mi;

		// get menu info from the action lookup service

		primaryMenuInfo_ = getMenuInfoForClasses( classList, fac,
				actionListener, intersect );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_CLASSES,
					popup_ );

		return popup_;
	}

	/**
	 * The customizer adds nothing to the menu (IJcContextMenuCustomizer has no customization
	 * points), so the menu is the one the form without a customizer builds.
	 */
	public JPopupMenu buildContextMenuForPOs( PfTypeSafeList poList, IFmkContext fac,
			ActionListener actionListener, JcMenuContribution mc, IJcContextMenuCustomizer customizer ) {
		return buildContextMenuForPOs( poList, fac, actionListener, mc );
	}

	/**
	 * Given poList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForPOs( PfTypeSafeList poList, IFmkContext fac,
			ActionListener actionListener, JcMenuContribution mc ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { poList, fac, actionListener, mc };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_POS2,
					args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mc != null)
			primaryMenuContribution_ = mc;

		// get menu info from the action lookup service

		supplementalMenuInfo_ = getMenuInfoForPOs( poList, fac, actionListener );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_POS2, popup_ );

		return popup_;
	}

	/**
	 * Given poList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForPOs( PfTypeSafeList poList, IFmkContext fac,
			ActionListener actionListener, JcMenuInfo mi ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { poList, fac, actionListener, mi };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_POS, args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mi != null)
			supplementalMenuInfo_ = mi;

		// get menu info from the action lookup service

		primaryMenuInfo_ = getMenuInfoForPOs( poList, fac, actionListener );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_POS, popup_ );

		return popup_;
	}

	/**
	 * Given resList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForResourceTypes( PfTypeSafeList resList,
			IFmkContext fac, ActionListener actionListener, boolean intersect,
			JcMenuContribution mc ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { resList, fac, actionListener,
					new Boolean( intersect ), mc };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_RES2,
					args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mc != null)
			primaryMenuContribution_ = mc;

		// get menu info from the action lookup service

		supplementalMenuInfo_ = getMenuInfoForResourceTypes( resList, fac,
				actionListener, intersect );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_RES2, popup_ );

		return popup_;
	}

	/**
	 * Given resList, build a JPopupMenu and return it.
	 * When not called on the Swing event dispatch thread, the popup is built later on
	 * that thread and the previously built popup (or null) is returned.
	 */
	public JPopupMenu buildContextMenuForResourceTypes( PfTypeSafeList resList,
			IFmkContext fac, ActionListener actionListener, boolean intersect,
			JcMenuInfo mi ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4080 )) {
			Object args[] = { resList, fac, actionListener,
					new Boolean( intersect ), mi };
			TRACELOG.entry( 0x4080, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_RES, args );
		}

		primaryMenuContribution_ = null;
		supplementalMenuInfo_ = null;
		primaryMenuInfo_ = null;
		actionInfoList_ = null;

		if (mi != null)
			supplementalMenuInfo_ = mi;

		// get menu info from the action lookup service

		primaryMenuInfo_ = getMenuInfoForResourceTypes( resList, fac,
				actionListener, intersect );

		// generate popup menu

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x4100 ))
			TRACELOG.exit( 0x4100, RAS_CLASS_NAME, RAS_BUILD_CONTEXT_RES, popup_ );

		return popup_;
	}

	/**
	 * Build a "selected" menu info from the children of the given action tree.
	 * @return Menu information, or null if the tree has no children
	 * @param treeNode MutableTreeNode object that indicates the tree of objects
	 */
	private JcMenuInfo buildMenuInfo( DefaultMutableTreeNode treeNode ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_BUILD_MENU_INFO, treeNode );

		JcMenuInfo rc = null;

		// Recursively walk the treeNode tree and put its actions and groups in the menu info

		int children = treeNode.getChildCount();

		// Only the children of the root become menu entries. The root's own user object is not
		// used. A tree with no children gives null, and no "selected" sub-menu is shown.
		if (children > 0) {
			// The mnemonic is the first character of the localized mnemonic string.
			rc = new JcMenuInfo( ScUtils.getNLSString( null,
					COMMON_RES_NAME, "SELECTED_MENU" ), ScUtils.getNLSString( null,
					COMMON_RES_NAME, "SELECTED_MENU_MNEMONIC" ).charAt( 0 ) );

			for (int i = 0; i < children; i++) {
				buildMenuObject( rc, (DefaultMutableTreeNode) treeNode.getChildAt( i ) );
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_BUILD_MENU_INFO );

		return rc;
	}

	/**
	 * Build the menu object and add it to the given menu info
	 * @param mi  MenuInfo object to contain list of menu objects
	 * @param treeNode MutableTreeNode object that indicates the tree of objects
	 */
	private void buildMenuObject( JcMenuInfo mi, DefaultMutableTreeNode treeNode ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_BUILD_MENU_OBJECT );

		// A node whose user object is neither an action nor a group adds nothing, and its children
		// are not visited.
		if (treeNode.getUserObject() instanceof McrAction) {
			// leaf node, get the action info and create a JcMenuItem

			McrAction action = (McrAction) treeNode.getUserObject();

			JcMenuItemInfo actionInfo = new JcMenuItemInfo();
			actionInfo.setText( action.getDisplayInfo() == null ? ( (McrComponent) action ).getName()
					: ScUtils.getNLSString( null,
					action.getDisplayInfo().getDisplayNameEntry(),
					( (McrComponent) action ).getName() ) );

			// The icon is only set when a tiny icon URL exists. Otherwise the item has no icon and
			// is padded by the justify step.
			if (action.getDisplayInfo() != null && action.getDisplayInfo().getTinyIcon() != null)
				if (action.getDisplayInfo().getTinyIcon().getURL() != null)
					actionInfo.setIcon(
							UilImageLoader.getImageIcon( action.getDisplayInfo().getTinyIcon().getURL() ) );

			actionInfo.addActionListener( contextActionListener_ );
			actionInfo.setMcrAction( action );
			// The action command is the action's toString, so listeners can tell items apart.
			actionInfo.setActionCommand( action.toString() );

			mi.add( actionInfo );
		}

		if (treeNode.getUserObject() instanceof McrActionGroup) {
			McrActionGroup myGroup = (McrActionGroup) treeNode.getUserObject();
			JcMenuInfo miGroup = new JcMenuInfo();
			miGroup.setText( myGroup.getDisplayInfo() == null ? myGroup.getName()
					: ScUtils.getNLSString( null,
					myGroup.getDisplayInfo().getDisplayNameEntry(),
					myGroup.getName() ) );

			if (myGroup.getDisplayInfo() != null
					&& myGroup.getDisplayInfo().getTinyIcon() != null)
				if (myGroup.getDisplayInfo().getTinyIcon().getURL() != null)
					miGroup.setIcon(
							UilImageLoader.getImageIcon( myGroup.getDisplayInfo().getTinyIcon().getURL() ) );

			miGroup.addActionListener( contextActionListener_ );

			miGroup.setActionCommand( myGroup.toString() );

			// For a group, must iterate through children

			int children = treeNode.getChildCount();
			for (int i = 0; i < children; i++) {
				buildMenuObject( miGroup,
						(DefaultMutableTreeNode) treeNode.getChildAt( i ) );
			}

			// after building all of the child items add this group to the parent menu info

			mi.add( miGroup );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_BUILD_MENU_OBJECT );
	}

	/**
	 * Build the popup menu from the menu contribution, action info list
	 * or menu infos that have been set up before calling this method.
	 */
	private void buildPopup() {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_BUILD_POPUP );

		// only build popup on Swing thread

		if (SwingUtilities.isEventDispatchThread()) {
			// A new popup is made on every build, and hasData_ is cleared with it. hasData_ only
			// says whether this build has added anything so far, and it decides whether a
			// separator is needed between two sources.
			popup_ = new JPopupMenu();
			hasData_ = false;

			// The order of the popup is fixed here. A menu contribution comes first, with the
			// supplemental menu info after it. An action info list is used on its own. Otherwise
			// the supplemental menu info comes before the primary one. A separator is only added
			// when the section before it actually added items.
			if (primaryMenuContribution_ != null) {
				buildPopupFromMenuContribution();
				if (supplementalMenuInfo_ != null) {
					// The supplemental section can be hidden entirely by access checks, so
					// hasData_ is read at this point, not before the section is added.
					if (hasData_)
						popup_.addSeparator();
					extractFromMenuInfo( supplementalMenuInfo_ );
				}
			} else if (actionInfoList_ != null) {
				buildPopupFromActionInfoList();
			} else {
				if (supplementalMenuInfo_ != null)
					extractFromMenuInfo( supplementalMenuInfo_ );
				if (primaryMenuInfo_ != null) {
					if (hasData_)
						popup_.addSeparator();
					extractFromMenuInfo( primaryMenuInfo_ );
				}
			}

			// Justifying runs after every item is in place, because the padding depends on the
			// widest icon among all the items.
			justifyPopup();
		} else {
			// Off the event dispatch thread, the build is rescheduled on that thread and this call
			// returns at once. The deferred run reads the source fields only when it runs, so
			// another build call made in between changes what it builds. The caller gets the old
			// popup_ back.
			SwingUtilities.invokeLater( new Runnable() {
				public final void run() {
					buildPopup();
				}
			} );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_BUILD_POPUP );
	}

	private void buildPopupFromActionInfoList() {

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_BUILD_POPUP_FROM_ACTION );

		// make sure the list holds UI action infos

		PfAssert.isTrue( actionInfoList_.getType() == IScUIActionInfo.class,
				"Wrong type - should be IScUIActionInfo" );

		// iterate through the action infos and add the accessible ones to the popup

		ScUIActionInfo lastActionInfo = null;
		for (Iterator it = actionInfoList_.iterator(); it.hasNext();) {
			ScUIActionInfo actionInfo = (ScUIActionInfo) it.next();

			// A separator is only added before a following shown item, and never
			// before the first one

			if (actionInfo.isSeparator()) {
				// A separator is only remembered, never added here. It is dropped when nothing has
				// been shown yet, so leading separators disappear. A run of separators collapses
				// into one, and a trailing separator is never added. For example, [sep, A, sep,
				// sep, B without access, C, sep] gives A, separator, C.
				if (lastActionInfo != null)
					lastActionInfo = actionInfo;
				continue;
			}

			// An item whose action denies access is skipped. It does not reset lastActionInfo, so
			// a pending separator carries over to the next shown item.
			if (actionInfo.getMcrAction() != null)
				if (!actionInfo.getMcrAction().hasAccess())
					continue;

			if (lastActionInfo != null && lastActionInfo.isSeparator())
				popup_.addSeparator();

			popup_.add( actionInfo );
			lastActionInfo = actionInfo;
			hasData_ = true;
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_BUILD_POPUP_FROM_ACTION );
	}

	private void buildPopupFromMenuContribution() {

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_BUILD_POPUP_FROM_MC );

		// With several menu infos, add each one as a sub-menu;
		// otherwise add the items of the single menu info directly

		if (primaryMenuContribution_.size() > 1)
			extractFromMenuContribution();
		else
			extractFromMenuInfo( primaryMenuContribution_.getAt( 0 ) );

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_BUILD_POPUP_FROM_MC );
	}

	private void extractFromMenuContribution() {

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_EXTRACT_FROM_MC );

		for (int i = 0; i < primaryMenuContribution_.size(); i++) {
			// Only MENU_ID entries (sub-menus) are handled here. Any other kind of entry in the
			// contribution is silently ignored.
			switch (primaryMenuContribution_.getAt( i ).getId()) {
				case JcMenuItemInfo.MENU_ID : // JcMenuInfo sub-menu
					JcMenuInfo mi = primaryMenuContribution_.getAt( i );

					// Access is checked only on the sub-menu's own action. What makeJMenu does
					// with its children is left to the privileged services.
					if (mi.getMcrAction() != null)
						if (!mi.getMcrAction().hasAccess())
							mi = null;

					if (mi != null) {
						popup_.add( mi.makeJMenu( mcrPrivilegedServices_ ) );
						hasData_ = true;
					}
					break;

				default :
					break;
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_EXTRACT_FROM_MC );
	}

	private void extractFromMenuInfo( JcMenuInfo menuInfo ) {

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2080 ))
			TRACELOG.entry( 0x2080, RAS_CLASS_NAME, RAS_EXTRACT_FROM_MI );

		for (int i = 0; i < menuInfo.size(); i++) {
			// Ids MENU_ITEM_ID, MENU_ID and MENU_GROUP_ID are the only kinds turned into components.
			// Any other id adds nothing and leaves hasData_ as it is.
			switch (menuInfo.getAt( i ).getId()) {
				case JcMenuItemInfo.MENU_ITEM_ID : // JcMenuItemInfo context menu item
					JcMenuItemInfo mii = menuInfo.getAt( i );

					if (mii.getMcrAction() != null)
						if (!mii.getMcrAction().hasAccess())
							mii = null;

					// Separator item infos are never turned into popup separators here. They are
					// simply skipped.
					if (mii != null && !mii.isSeparator()) {
						if (mii.isCheckBox())
							popup_.add( mii.makeJCheckBoxMenuItem() );
						else
							popup_.add( mii.makeJMenuItem() );
						hasData_ = true;
					}
					break;

				case JcMenuItemInfo.MENU_ID : // Sub-menu (JcMenuInfo appearing in a JcMenuInfo)
					JcMenuInfo mi = (JcMenuInfo) menuInfo.getAt( i );

					if (mi.getMcrAction() != null)
						if (!mi.getMcrAction().hasAccess())
							mi = null;

					if (mi != null) {
						popup_.add( mi.makeJMenu( mcrPrivilegedServices_ ) );
						hasData_ = true;
					}
					break;

				case JcMenuItemInfo.MENU_GROUP_ID : // JcMenuGroupInfo group of buttons
					JcMenuGroupInfo mgi = (JcMenuGroupInfo) menuInfo.getAt( i );

					if (mgi.getMcrAction() != null)
						if (!mgi.getMcrAction().hasAccess())
							mgi = null;

					// A button group adds one component per button. An empty group adds nothing
					// and leaves hasData_ unchanged.
					if (mgi != null) {
						for (int j = 0; j < mgi.size(); j++) {
							popup_.add( mgi.makeButton( j ) );
							hasData_ = true;
						}
					}
					break;

				default :
					break;
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_EXTRACT_FROM_MI );
	}

	/**
	 * Get the context sensitive menu information for the class names passed on as a parameter,
	 * using the action lookup service.
	 * @param classNameList PfTypeSafeList of class names to look up
	 * @param fac IFmkContext service required to access the action lookup service
	 * @param contextActionListener_ ActionListener for the menu commands
	 * @return MenuInfo with the actions found, or null if there are none
	 */

	private JcMenuInfo getMenuInfoForClassNames( PfTypeSafeList classNameList,
			IFmkContext fac, ActionListener contextActionListener_ ) {
		// 8320 is the decimal form of 0x2080, the entry level used by the other private methods.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8320 )) {
			Object args[] = { classNameList, fac, contextActionListener_ };
			TRACELOG.entry( 8320, RAS_CLASS_NAME, RAS_GET_INFO_CLASS_NAMES,
					args );
		}

		// make sure the list holds class names

		PfAssert.isTrue( classNameList.getType() == String.class,
				"Wrong type - should be java.lang.String" );
		// Each lookup asserts the list's element type and requires a non-null context and
		// listener. The listener becomes the one for every item built from this lookup.
		PfAssert.notNull( fac, "FMK action context is null" );
		PfAssert.notNull( contextActionListener_, "Action listener is null" );

		JcMenuInfo rc = null;

		// The parameter shadows the field, so this.contextActionListener_ is needed. It has to be
		// set before buildMenuInfo below, because buildMenuObject attaches that field to every
		// item and group it creates.
		this.contextActionListener_ = contextActionListener_;

		// Use the ActionLookupService (FMK) to get the menus and toolbars

		als_ = (IScActionLookupService) fac.getService( IScActionLookupService.class );
		DefaultMutableTreeNode treeNode = als_.getActionsForClassNames( classNameList,
				"java" );

		if (treeNode != null) {
			rc = buildMenuInfo( treeNode );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_GET_INFO_CLASS_NAMES, rc );

		return rc;
	}

	/**
	 * Get the context sensitive menu information for the class list passed on as a parameter,
	 * using the action lookup service.
	 * @param classList PfTypeSafeList of java.lang.Class objects to look up
	 * @param fac IFmkContext service required to access the action lookup service
	 * @param contextActionListener_ ActionListener for the menu commands
	 * @param intersect intersect flag passed on to the action lookup service
	 * @return MenuInfo with the actions found, or null if there are none
	 */
	private JcMenuInfo getMenuInfoForClasses( PfTypeSafeList classList,
			IFmkContext fac, ActionListener contextActionListener_,
			boolean intersect ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8320 )) {
			Object args[] = { classList, fac, contextActionListener_,
					new Boolean( intersect ) };
			TRACELOG.entry( 8320, RAS_CLASS_NAME, RAS_GET_INFO_CLASS, args );
		}

		// make sure the list holds classes

		PfAssert.isTrue( classList.getType() == Class.class,
				"Wrong type - should be java.lang.Class" );
		PfAssert.notNull( fac, "FMK action context is null" );
		PfAssert.notNull( contextActionListener_, "Action listener is null" );

		JcMenuInfo rc = null;

		// Must be set before buildMenuInfo below, because the created items take their listener
		// from this field.
		this.contextActionListener_ = contextActionListener_;

		// Use the ActionLookupService (FMK) to get the menus and toolbars

		als_ = (IScActionLookupService) fac.getService( IScActionLookupService.class );
		DefaultMutableTreeNode treeNode = als_.getActionsForClasses( classList, "java",
				intersect );

		if (treeNode != null) {
			rc = buildMenuInfo( treeNode );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_GET_INFO_CLASS, rc );

		return rc;
	}

	/**
	 * Get the context sensitive menu information for the presentation objects passed on as a
	 * parameter, using the action lookup service.
	 * @param poList PfTypeSafeList of Presentation Objects to look up
	 * @param fac IFmkContext service required to access the action lookup service
	 * @param contextActionListener_ ActionListener for the menu commands
	 * @return MenuInfo with the actions found, or null if there are none
	 */
	private JcMenuInfo getMenuInfoForPOs( PfTypeSafeList poList, IFmkContext fac,
			ActionListener contextActionListener_ ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8320 )) {
			Object args[] = { poList, fac, contextActionListener_ };
			TRACELOG.entry( 8320, RAS_CLASS_NAME, RAS_GET_INFO_POS, args );
		}

		// make sure the list holds presentation objects

		PfAssert.isTrue( poList.getType() == INsPresentationObject.class,
				"Wrong type - should be INsPresentationObject" );
		PfAssert.notNull( fac, "FMK action context is null" );
		PfAssert.notNull( contextActionListener_, "Action listener is null" );

		JcMenuInfo rc = null;

		// Must be set before buildMenuInfo below, because the created items take their listener
		// from this field.
		this.contextActionListener_ = contextActionListener_;

		// Use the ActionLookupService (FMK) to get the menus and toolbars

		als_ = (IScActionLookupService) fac.getService( IScActionLookupService.class );
		DefaultMutableTreeNode treeNode = als_.getActions( poList, "java" );

		if (treeNode != null) {
			rc = buildMenuInfo( treeNode );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_GET_INFO_POS, rc );

		return rc;
	}

	/**
	 * Get the context sensitive menu information for the resource list passed on as a parameter,
	 * using the action lookup service.
	 * @param resList PfTypeSafeList of MCR resource types to look up
	 * @param fac IFmkContext service required to access the action lookup service
	 * @param contextActionListener_ ActionListener for the menu commands
	 * @param intersect intersect flag passed on to the action lookup service
	 * @return MenuInfo with the actions found, or null if there are none
	 */
	private JcMenuInfo getMenuInfoForResourceTypes( PfTypeSafeList resList,
			IFmkContext fac, ActionListener contextActionListener_,
			boolean intersect ) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 8320 )) {
			Object args[] = { resList, fac, contextActionListener_,
					new Boolean( intersect ) };
			TRACELOG.entry( 8320, RAS_CLASS_NAME, RAS_GET_INFO_RES, args );
		}

		// make sure the list holds resource types

		PfAssert.isTrue( resList.getType() == McrResourceType.class,
				"Wrong type - should be McrResourceType" );
		PfAssert.notNull( fac, "FMK action context is null" );
		PfAssert.notNull( contextActionListener_, "Action listener is null" );

		JcMenuInfo rc = null;

		// Must be set before buildMenuInfo below, because the created items take their listener
		// from this field.
		this.contextActionListener_ = contextActionListener_;

		// Use the ActionLookupService (FMK) to get the menus and toolbars

		als_ = (IScActionLookupService) fac.getService( IScActionLookupService.class );
		DefaultMutableTreeNode treeNode = als_.getActions( resList, "java", intersect );

		if (treeNode != null) {
			rc = buildMenuInfo( treeNode );
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable( TRACELOG, 0x2100 ))
			TRACELOG.exit( 0x2100, RAS_CLASS_NAME, RAS_GET_INFO_RES, rc );

		return rc;
	}

	/**
	 * Pads the items of a menu that have narrower icons, or none, so that all labels start at the
	 * same x position. Each sub-menu level is aligned on its own.
	 */
	private void justifyMenu( JMenu menu ) {

		if (menu == null)
			return;

		int maxIconWidth = 0;

		// find icon width

		for (int i = 0; i < menu.getItemCount(); i++) {
			// getItem returns null for entries that are not menu items, such as separators, so
			// null is tolerated in both loops.
			AbstractButton comp = (AbstractButton) menu.getItem( i );

			if (comp != null && comp.getIcon() != null) {
				if (comp.getIcon().getIconWidth() > maxIconWidth)
					maxIconWidth = comp.getIcon().getIconWidth();
			}

			// Nested menus are justified recursively before this level's padding is applied. The
			// check against menu itself stops the method from recursing into the same menu.
			if (comp != menu && comp instanceof JMenu) {
				justifyMenu( (JMenu) comp );
			}
		}

		// apply maxIconWidth

		if (maxIconWidth > 0) {
			for (int i = 0; i < menu.getItemCount(); i++) {
				JMenuItem comp = menu.getItem( i );

				int iWidth = 0;

				if (comp != null) {
					if (comp.getIcon() != null)
						iWidth = comp.getIcon().getIconWidth();

					if (iWidth < maxIconWidth) {
						// Left padding is (widest icon − own icon) + 4 pixels. With a widest icon
						// of 16, an item with a 10-pixel icon gets 10, and an item with no icon
						// gets 20. The existing border is kept inside the padding.
						EmptyBorder eb = new EmptyBorder( 0, maxIconWidth - iWidth
								+ 4, 0, 0 );
						comp.setBorder( new CompoundBorder( eb, comp.getBorder() ) );
					}
				}
			}
		}
	}

	private void justifyPopup() {

		if (popup_ == null)
			return;

		int maxIconWidth = 0;

		// find icon width

		for (int i = 0; i < popup_.getComponentCount(); i++) {
			// Only menu items are measured and padded. Separators and other components in the
			// popup are left as they are.
			if (popup_.getComponentAtIndex( i ) instanceof JMenuItem) {
				AbstractButton comp = (JMenuItem) popup_.getComponentAtIndex( i );

				if (comp != null && comp.getIcon() != null) {
					if (comp.getIcon().getIconWidth() > maxIconWidth)
						maxIconWidth = comp.getIcon().getIconWidth();
				}

				if (comp instanceof JMenu) {
					justifyMenu( (JMenu) comp );
				}
			}
		}

		// apply maxIconWidth

		if (maxIconWidth > 0) {
			for (int i = 0; i < popup_.getComponentCount(); i++) {
				if (popup_.getComponentAtIndex( i ) instanceof JMenuItem) {
					JMenuItem comp = (JMenuItem) popup_.getComponentAtIndex( i );

					int iWidth = 0;

					if (comp != null) {
						if (comp.getIcon() != null)
							iWidth = comp.getIcon().getIconWidth();

						// Same padding rule as justifyMenu: widest icon − own icon + 4. For
						// example, widest 16 and no icon gives 20 pixels.
						if (iWidth < maxIconWidth) {
							EmptyBorder eb = new EmptyBorder( 0, maxIconWidth
									- iWidth + 4, 0, 0 );
							comp.setBorder( new CompoundBorder( eb, comp.getBorder() ) );
						}
					}
				}
			}
		}
	}

	/**
	 *	Registered is called when the service object is registered with the service broker.
	 *	@param _sb	The service broker the service has been registered with.
	 */ 
	public void registered( IFmkServiceBroker _sb ) {
		serviceBroker_ = _sb;

		// The privileged services are looked up once here. They are passed to every makeJMenu
		// call, so sub-menus are built with whatever was returned at registration.
		mcrPrivilegedServices_ = (IMcrPrivilegedServices) serviceBroker_.getService( IMcrPrivilegedServices.class );
	}

	/**
	 *	Unregistered is called when the service object is unregistered from the service broker.
	 */ 
	public void unregistered() {
		// Only the broker reference is cleared. The privileged services looked up at registration
		// are still held.
		serviceBroker_ = null;
	}
}
