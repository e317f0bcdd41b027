package com.syrerio.pf.jc.external;

import com.ibm.logging.IGate;
import com.ibm.logging.ILogger;
import com.syrerio.pf.common.IPfConstants;
import com.syrerio.pf.common.PfAssert;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.IScActionLookupService;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.util.UilImageLoader;
import com.syrerio.pfdk.uil.util.threadsafe.IUilPropertyChangeListenerOnAWTThread;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
JcMenuContribution - It defines a Java data structure for
contributing menus to the menu bar and for building context sensitive pop-up menus.<br>
<p>
<b>Context Sensitive Menus</b><br>
<p>
<code><b>getContextMenuPopup()</b></code> builds a pop-up from the menus added to this object.<br>
<br>
<code><b>getContextMenuPopup( mi )</b></code> additionally appends a previously created JcMenuInfo.<br>
<br>
<code><b>getContextMenuPopup( resList, fac, actionListener )</b></code> additionally appends the
actions found by the Action Lookup Service for the objects in the list.<br>
<br>
<b>Change Notification</b><br>
<p>
While activated, adding or removing menus and changes of menu items are forwarded to the
registered menu bar listeners as property change events.<br>
<br>
@see com.syrerio.pf.jc.external.JcMenuInfo
@see com.syrerio.pf.jc.external.JcMenuItemInfo
*/
public class JcMenuContribution implements IUilPropertyChangeListenerOnAWTThread, IPfRASConstants, IPfConstants {

  // common copyright notice

  private static final String			COPYRIGHT		= "\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  // static constants for tracing

  private static final String			RAS_CLASS_NAME		= "JcMenuContribution";	// class name is first

  private static final String			RAS_ADD			= "add( JcMenuInfo mi )";
  private static final String			RAS_ADD_WITHOUT_LISTENER= "addWithoutListener( JcMenuInfo mi )";
  private static final String			RAS_REMOVE		= "remove( JcMenuInfo mi )";
  private static final String			RAS_REMOVE_WITHOUT_LISTENER= "removeWithoutListener( JcMenuInfo mi )";
  private static final String			RAS_GET_POPUP		= "getContextMenuPopup()";
  private static final String			RAS_GET_POPUP1		= "getContextMenuPopup( mi )";
  private static final String			RAS_GET_POPUP2		= "getContextMenuPopup( poList, fac, actionListener )";
  private static final String			RAS_GET_POPUP3		= "getContextMenuPopup( resList, fac, actionListener, intersect )";
  private static final String			RAS_GET_POPUP4		= "getContextMenuPopupForClasses( classList, fac, actionListener, intersect )";
  private static final String			RAS_GET_POPUP5		= "getContextMenuPopupForClassNamess( classNamesList, fac, actionListener )";
  private static final String			RAS_CONTEXT_PULLDOWN	= "addContextMenuPulldown( mi )";
  private static final String			RAS_CONTEXT_PULLDOWN1	= "addContextMenuPulldown( poList, fac, actionListener )";
  private static final String			RAS_CONTEXT_PULLDOWN2	= "addContextMenuPulldown( resList, fac, actionListener, intersect )";
  private static final String			RAS_REMOVE_CONTEXT_PULLDOWN= "removeContextMenuPulldown()";
  private static final String			RAS_COPY_CONTRIBUTION	= "copyMenuContribution()";
  private static final String			RAS_PROPERTY_CHANGE	= "propertyChange(pce)";
  private static final String			RAS_ADD_LISTENER_ALL	= "addListenerToAllLevels( JcMenuInfo mi )";
  private static final String			RAS_REMOVE_LISTENER_ALL	= "removeListenerFromAllLevels( JcMenuInfo mi )";
  private static final String			RAS_GET_CONTEXT_INFO	= "getContextMenuInfo(poList, fac, actionListener)";
  private static final String			RAS_GET_CONTEXT_INFO1	= "getContextMenuInfo( resList, fac, actionListener, intersect )";
  private static final String			RAS_GET_CONTEXT_INFO2	= "getContextMenuInfoForClasses( classList, fac, actionListener, intersect )";
  private static final String			RAS_GET_CONTEXT_INFO3	= "getContextMenuInfoForClassNames( classNameList, fac, actionListener)";
  private static final String			RAS_BUILD_MENU_INFO	= "buildMenuInfo( treeNode )";
  private static final String			RAS_BUILD_MENU_OBJECT	= "buildMenuObject( mi, node )";
  private static final String			RAS_MERGE_DATA		= "mergeMenuData( JcMenuInfo matchedmi, JcMenuInfo fumi )";
  private static final String			RAS_FIND_MENU_INFO	= "findMenuInfo( JcMenuInfo mi )";
  private static final String			RAS_FIND_MENU_ITEM_INFO	= "findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )";
  private static final String			RAS_BUILD_POPUP		= "buildPopup()";

  // member data

  private Vector				menus_		= new Vector();
  /**
   * Starts false, so nothing reaches menu bar listeners until setActivated(true) is called.
   */
  private boolean				isActivated_	= false;
  private UilSafePropertyChangeSupportForAWT	pcs_		= new UilSafePropertyChangeSupportForAWT(this);

  // context sensitive menu data

  private JcMenuInfo				contextPulldownMi_	= null;
  /**
   * Holds the context part appended below the merged menus in the popup. contextPulldownMi_, by
   * contrast, is an entry in menus_.
   */
  private JcMenuInfo				contextPopupMi_;
  private IScActionLookupService		als_;
  private ActionListener			contextActionListener_;
  /**
   * Rebuilt from scratch on every popup build, so merged state never carries over from one build
   * to the next.
   */
  private JcMenuContribution			mergedContextMC_;
  private JPopupMenu				popup_;

  // NLS

  private static final String			COMMON_RES_NAME		= "com.syrerio.pfdk.uil.resources.UilCommonResources";

  // loggers

  private static final ILogger			TRACELOG		= JcServicesLogger.TraceLog;

  /**
   * Constant fired as Menu or toolbar item property.
   **/
  public static final String			MENU_TOOL_ITEM_CHANGED	= "Menu or toolbar item changed";

  /**
	 Add a menu set contribution to the existing application Menu Bar.<br>
	 <br>
	@param mi   - JcMenuInfo object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public void add(JcMenuInfo mi) {
		// Every trace call is guarded, so nothing is logged when the log is off or the level is
		// filtered out.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_ADD, mi);
		}

		// check that this is a valid object

		PfAssert.notNull(mi, "Menu info is null");

		// add this object to the Menu Bar vector

		getMenus().add(mi);

		// add listener to all menu levels

		addListenerToAllLevels(mi);

		// add a change to notify Menu Bar of the change

		if (isActivated()) {
			// Add and remove fire MENU_TOOL_ITEM_CHANGED with null old and new values, so
			// listeners must react to the name and not to the values. Changes made while not
			// activated are not replayed later.
			pcs_.firePropertyChange(MENU_TOOL_ITEM_CHANGED, null, null);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_ADD);
		}
	}

	/**
	 Add menu built from a list of presentation objects.<br>
	 <br>
	This is a convenience method that merely calls
	<code><b>addContextMenuPulldown( getContextMenuInfo( poList, fac, actionListener ) )</b></code>
	<br>
	@param resList    - PfTypeSafeList object
	@param fac           - IFmkContext object
	@param actionListener- ActionListener object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addContextMenuPulldown( JcMenuInfo ) addContextMenuPulldown( mi )
	<br>
	*/
	public void addContextMenuPulldown(PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_CONTEXT_PULLDOWN1, resList, fac);
		}

		// interpret the list of resource objects

		JcMenuInfo poMi = getContextMenuInfo(resList, fac, actionListener);

		// add this context menu

		addContextMenuPulldown(poMi);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_CONTEXT_PULLDOWN1);
		}

		// end of addContextMenuPulldown( PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener )
	}

	/**
	 Add menu built from a list of resource types.<br>
	 <br>
	This is a convenience method that merely calls
	<code><b>addContextMenuPulldown( getContextMenuInfo( resList, fac, actionListener, intersect ) )</b></code>
	<br>
	@param resList    - PfTypeSafeList
	@param fac           - IFmkContext
	@param actionListener- ActionListener object
	@param intersect     - true->indicates a logical intersection of the resource pool actions, false->indicates a logical union
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addContextMenuPulldown( JcMenuInfo ) addContextMenuPulldown( mi )
	<br>
	*/
	public void addContextMenuPulldown(PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener,
			boolean intersect) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_CONTEXT_PULLDOWN2, resList, fac);
		}

		// interpret the list of resource objects

		JcMenuInfo poMi = getContextMenuInfo(resList, fac, actionListener, intersect);

		// add this context menu

		addContextMenuPulldown(poMi);

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_CONTEXT_PULLDOWN2);
		}

		// end of addContextMenuPulldown( PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener, boolean intersect )
	}

	/**
	 Add a menu that has previously been created to the context sensitive menu.<br>
	 <br>
	<b>mi</b>								- Menu to be added to the context sensitive menu<br>
	<br>
	@param mi   - JcMenuInfo object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#add( JcMenuInfo ) add
	<br>
	*/
	public void addContextMenuPulldown(JcMenuInfo mi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_CONTEXT_PULLDOWN);
		}

		// check that this is a valid object

		if (mi != null) {

			// remove previous context menu

			if (contextPulldownMi_ != null) {
				// The old pulldown has to be removed before the field is overwritten. Otherwise it
				// would stay in the menu list with no reference left to remove it by. A null mi
				// skips all of this and leaves the current pulldown in place. When activated, a
				// replacement fires two change events, one for the removal and one for the add.
				removeContextMenuPulldown();
			}
			contextPulldownMi_ = mi;

			// add it to the menu

			add(contextPulldownMi_);

		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_CONTEXT_PULLDOWN,
					contextPulldownMi_);
		}
		// end of addContextMenuPulldown( JcMenuInfo mi)
	}

	/**
	Add this object as menu item listener to all the levels of the menu tree.<br>
	<br>
	@param mi							- JcMenuInfo object<br>
	<br>
	*/

	private void addListenerToAllLevels(JcMenuInfo mi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME,
					RAS_ADD_LISTENER_ALL, mi);
		}

		// add listener to the immediate menu being added

		mi.addMenuItemListener(this);

		// check all menu items to optionally add listeners

		for (int i = 0; i < mi.size(); i++) {
			JcMenuItemInfo mii = mi.getAt(i);

			// if item is a sub-menu (id MENU_ID), recurse to add listener

			if (mii.getId() == JcMenuItemInfo.MENU_ID) {
				// MENU_ID marks a submenu, and the cast relies on every MENU_ID item being a
				// JcMenuInfo. Submenus are registered through the recursive call and leaves are
				// registered directly, so each level gets this object as listener once per call.
				addListenerToAllLevels((JcMenuInfo) mii);
			} else {
				mii.addMenuItemListener(this);
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_ADD_LISTENER_ALL);
		}
	}

	/**
	 Add a listener to be notified when a property change occurs.<br>
	 <br>
	@param pcl   - IUilPropertyChangeListenerOnAWTThread object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#removeMenubarListener removeMenubarListener
	<br>
	*/
	public void addMenubarListener(IUilPropertyChangeListenerOnAWTThread pcl) {
		pcs_.addPropertyChangeListener(pcl);

		// end of addMenubarListener( IUilPropertyChangeListenerOnAWTThread pcl )
	}

	/**
	 Add a menu object to the MenuContributions without adding menu item listeners.<br>
	 <br>
	@param mi   - JcMenuInfo object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#add( JcMenuInfo mi ) add
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public void addWithoutListener(JcMenuInfo mi) {
		// Changes inside mi are not forwarded by this object. Menus added this way should be taken
		// out with removeWithoutListener.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_ADD_WITHOUT_LISTENER, mi);
		}

		// check that this is a valid object

		PfAssert.notNull(mi, "Menu info is null");

		// add this object to the Menu Bar vector

		getMenus().add(mi);

		// add a change to notify Menu Bar of the change

		if (isActivated()) {
			pcs_.firePropertyChange(MENU_TOOL_ITEM_CHANGED, null, null);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_ADD_WITHOUT_LISTENER);
		}
	}

	/**
	Build internal menu tree from result hierarchy.<br>
	<br>
	@param fmkContext				- IFmkContext object
	<br>
	@param treeNode					- DefaultMutableTreeNode object to map
	@return JcMenuInfo object or NULL
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addContextMenuPulldown( PfTypeSafeList,IFmkContext,ActionListener) addContextMenuPulldown( resList, fac, actionListener )
	<br>
	*/

	private JcMenuInfo buildMenuInfo(IFmkContext fmkContext, DefaultMutableTreeNode treeNode) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_BUILD_MENU_INFO,
					treeNode);
		}
		// This stays null when the root has no children, so an empty lookup result produces no
		// menu. addContextMenuPulldown and buildPopup both treat null as nothing to add.
		JcMenuInfo mi = null;

		// get the number of nodes to process

		int nChild = treeNode.getChildCount();

		// create the main menu if there are children

		if (nChild > 0) {

			// get the first menu name

			IFmkIntlService fmkIntlService = (IFmkIntlService)fmkContext.getService(IFmkIntlService.class);
			String menuName = fmkIntlService.getString(fmkContext, COMMON_RES_NAME,
					"SELECTED_MENU");
			String key = fmkIntlService.getString(fmkContext, COMMON_RES_NAME, "SELECTED_MENU_MNEMONIC");
			// Only the first character of the mnemonic resource is used. An empty resource string
			// throws StringIndexOutOfBoundsException here.
			char mnemonic = key.charAt(0);

			// create a menu info object for this

			mi = new JcMenuInfo(menuName, mnemonic);

			// for each child node, process it

			for (int i = 0; i < nChild; i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt(i);

				// process it

				buildMenuObject(fmkContext, mi, child);

			}
		}
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_BUILD_MENU_INFO);
		}

		// return result

		return mi;

		// end of buildMenuInfo( IFmkContext fmkContext, DefaultMutableTreeNode treeNode )
	}

	/**
	Recursive build JcMenuInfo or JcMenuItemInfo objects.<br>
	<br>
	@param fmkContext               - IFmkContext object
	<br>
	@param mi                       - JcMenuInfo object
	<br>
	@param treeNode                 - DefaultMutableTreeNode to map
	<br>
	*/

	private void buildMenuObject(IFmkContext fmkContext, JcMenuInfo mi, DefaultMutableTreeNode treeNode) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_BUILD_MENU_OBJECT);
		}

		// get the object

		if (treeNode.getUserObject() instanceof McrAction) {
			// Only McrAction and McrActionGroup nodes produce entries. A node holding any other
			// user object is skipped, together with all of its children.
			McrAction action = (McrAction) treeNode.getUserObject();

			// create a JcMenuItemInfo for this object

			JcMenuItemInfo mii = new JcMenuItemInfo();

			// set the display text

			mii.setText(action.getDisplayInfo() == null ? action.getName()
					: ScUtils.getNLSString(fmkContext, action.getDisplayInfo().getDisplayNameEntry()));

			// set the small icon

			if (action.getDisplayInfo() != null && action.getDisplayInfo().getTinyIcon() != null
					&& action.getDisplayInfo().getTinyIcon().getURL() != null) {
				// The icon is set only when the display info, the tiny icon and its URL are all
				// present; otherwise the entry has no icon.
				mii.setIcon(UilImageLoader.getImageIcon(action.getDisplayInfo().getTinyIcon().getURL()));
			}

			// set additional characteristics

			mii.addActionListener(contextActionListener_);
			// Every item built in one pass gets the same context action listener and keeps its
			// McrAction. Its action command is the action's toString().
			mii.setMcrAction(action);

			// need to set the action command to this...

			mii.setActionCommand(action.toString());

			// add this menuitem to the submenu info object

			mi.add(mii);
		}

		// this a McrActionGroup object so create a menu and process

		if (treeNode.getUserObject() instanceof McrActionGroup) {
			McrActionGroup mag = (McrActionGroup) treeNode.getUserObject();

			// build the sub menu

			JcMenuInfo sub = new JcMenuInfo();
			sub.setText(mag.getDisplayInfo() == null ? mag.getName()
					: ScUtils.getNLSString(fmkContext, mag.getDisplayInfo().getDisplayNameEntry()));

			// set the small icon

			if (mag.getDisplayInfo() != null && mag.getDisplayInfo().getTinyIcon() != null
					&& mag.getDisplayInfo().getTinyIcon().getURL() != null) {
				sub.setIcon(UilImageLoader.getImageIcon(mag.getDisplayInfo().getTinyIcon().getURL()));
			}

			// set additional characteristics

			sub.addActionListener(contextActionListener_);
			sub.setActionCommand(mag.toString());

			// process sub elements

			int nChild = treeNode.getChildCount();
			for (int i = 0; i < nChild; i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt(i);

				// process it

				buildMenuObject(fmkContext, sub, child);

			}
			// The submenu is attached only after all its children are built. It is attached even
			// if none of its children produced an entry.
			mi.add(sub);

		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_BUILD_MENU_OBJECT);
		}

	}

	/**
	Build the context sensitive pop-up menu.<br>
	<br>
	When not called on the event dispatch thread, the build is rescheduled there.<br>
	<br>
	*/
	private void buildPopup() {

		// build and return the JPopupMenu

		if (SwingUtilities.isEventDispatchThread()) {

			// create a menu to hold popup

			popup_ = new JPopupMenu();

			// create a menu contribution object and only add larger menu to support integration of multiple sets of menus

			mergedContextMC_ = new JcMenuContribution();

			// check the state of all menus added for main pulldown to match any found

			for (int i = 0; i < size(); i++) {
				// The popup keeps the order in which menus were added to this object. A later
				// equal menu does not get its own place; it only changes the entry made for the
				// first one.
				JcMenuInfo fumi = getAt(i);

				// check to see if this menu was also part of the pulldown

				JcMenuInfo matchedmi = findMenuInfo(fumi);

				// if a match could not be found, add it to the merged list

				if (matchedmi == null) {
					// Equal menus from this object are folded into one entry. The first is copied
					// in, and later equal ones are merged into that copy rather than into this
					// object's own menu list. Adding through mergedContextMC_.add registers
					// mergedContextMC_ as listener on the copy, but it is never activated, so
					// nothing is forwarded.
					mergedContextMC_.add(fumi.copyMenuInfo());
				} else {

					// copy as enabled, disabled and any alterations to the menu

					mergeMenuData(matchedmi, fumi);

				}
			}

			// first make the pop up from the menu contribution matching or added to the pulldown

			boolean nlFlag = false;
			for (int i = 0; i < mergedContextMC_.size(); i++) {
				JcMenuInfo mi = mergedContextMC_.getAt(i);
				mi.makeJPopupMenu(popup_);
				nlFlag = true;

				// need a separator between menus to maintain original convention of menu separation

				if (mergedContextMC_.size() > 1 && i < mergedContextMC_.size() - 1) {
					popup_.addSeparator();
				}
			}

			// next, add the JPopupMenu stored

			if (contextPopupMi_ != null) {
				// nlFlag is set only when at least one merged menu went into the popup. The
				// context part is then separated from those menus, but the popup never starts with
				// a separator.
				if (nlFlag == true) {
					popup_.addSeparator();
				}
				// The top menu here is usually the "SELECTED_MENU" wrapper made by buildMenuInfo.
				// If it holds one submenu, and that submenu holds exactly one submenu, the
				// innermost submenu's entries go straight into the popup. If the one submenu holds
				// anything else, it becomes a single cascading menu. With more or other children,
				// the whole top menu cascades. Example: top, then group A, then group B with 3
				// actions puts the 3 actions directly in the popup. Top, then group A with 2
				// actions, gives one cascade "A".
				if (contextPopupMi_.size() == 1 && contextPopupMi_.getAt(0) instanceof JcMenuInfo) {
					JcMenuInfo singleIn = (JcMenuInfo)contextPopupMi_.getAt(0);
					if (singleIn.size() == 1 && singleIn.getAt(0).getId() == JcMenuItemInfo.MENU_ID){
						((JcMenuInfo) ((JcMenuInfo)contextPopupMi_.getAt(0)).getAt(0)).makeJPopupMenu(popup_);
}else{
						JMenu sm = singleIn.makeJMenu();
						popup_.add(sm);
					}
				} else {
					JMenu sm = contextPopupMi_.makeJMenu();
					popup_.add(sm);
				}

			}
		} else {
			// Off the event dispatch thread the build is only scheduled and this call returns at
			// once; popup_ is replaced later, when the scheduled run executes. Each
			// getContextMenuPopup method returns popup_ right after calling buildPopup, so a
			// caller off that thread gets the popup from an earlier build, or null if none was
			// built yet. Callers that need the new popup must call on the event dispatch thread.
			javax.swing.SwingUtilities.invokeLater(new Runnable(){
				public final void run() {
					buildPopup();
				}
			});
		}

		// end of buildPopup

	}


	/**
	Make a copy of this object and return it.<br>
	<br>
	@return JcMenuContribution
	<br>
	*/
	public JcMenuContribution copyMenuContribution() {

		// create a new object

		JcMenuContribution mc = new JcMenuContribution();

		// copy each menu but without adding listener

		for (int i = 0; i < this.size(); i++) {

			// copy this menu and add the copy to the list

			mc.addWithoutListener(this.getAt(i).copyMenuInfo());
		}

		// return it

		return mc;

		// end of copyMenuContribution
	}

	/**
	Lookup a matching JcMenuInfo object in the merged context menus.<br>
	<br>
	@param findmi					- JcMenuInfo
	@return JcMenuInfo or NULL
	<br>
	*/

	private JcMenuInfo findMenuInfo(JcMenuInfo findmi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_FIND_MENU_INFO,
					findmi);
		}

		// match entry

		JcMenuInfo matchedmi = null;

		// check all menus added for main pulldown

		for (int i = 0; i < mergedContextMC_.size(); i++) {
			JcMenuInfo mi = mergedContextMC_.getAt(i);

			// check to see if there is a match

			if (mi.equals(findmi)) {
				// Matching relies on JcMenuInfo.equals, and the first equal menu is taken.
				matchedmi = mi;
				break;
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_FIND_MENU_INFO, matchedmi);
		}

		// return result

		return matchedmi;

		// end of findMenuInfo( JcMenuInfo findmi )
	}

	/**
	Lookup a matching JcMenuItemInfo object in a menu.<br>
	<br>
	@param matchedmi				- JcMenuInfo
	@param fumi						- JcMenuItemInfo
	@return JcMenuItemInfo or NULL
	<br>
	*/

	private JcMenuItemInfo findMenuItemInfo(JcMenuInfo matchedmi, JcMenuItemInfo fumi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_FIND_MENU_ITEM_INFO,
					matchedmi, fumi);
		}

		// match entry

		JcMenuItemInfo mii = null;

		// check all items of the matched menu

		for (int i = 0; i < matchedmi.size(); i++) {
			JcMenuItemInfo mi = matchedmi.getAt(i);

			// check to see if there is a match

			if (mi.equals(fumi)) {
				mii = mi;
				break;
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_FIND_MENU_ITEM_INFO, mii);
		}

		// return result

		return mii;

		// end of findMenuItemInfo( JcMenuInfo matchedmi, JcMenuItemInfo fumi )
	}

	/**
	Lookup MenuInfo object stored in this object by index.<br>
	<br>
	@param i   - index int
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#size size
	<br>
	*/
	public JcMenuInfo getAt(int i) {
		return (JcMenuInfo) getMenus().elementAt(i);

		// end of getAt
	}

	/**
	Build the context menu for a list of presentation objects.<br>
	<br>
	@return JcMenuInfo or NULL
	<br>
	*/

	private JcMenuInfo getContextMenuInfo(PfTypeSafeList poList, IFmkContext fac, ActionListener actionListener) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO);
		}

		// check values are as expected

		PfAssert.isTrue(poList.getType() == INsPresentationObject.class, "Wrong type - should be INsPresentationObject");
		// A null list already fails at getType above, before these checks run. The type test
		// compares Class objects exactly, so a list typed to a subtype of INsPresentationObject
		// does not pass.
		PfAssert.notNull(fac, "FMK action context is null");
		PfAssert.notNull(actionListener, "Action listener is null");

		// save the action listener for the build method

		contextActionListener_ = actionListener;

		JcMenuInfo mi = null;

		// get the action lookup service

		als_ = (IScActionLookupService)fac.getService(IScActionLookupService.class);

		// get the result hierarchy

		DefaultMutableTreeNode treeNode = als_.getActions(poList, "java");

		// parse the result and add all children as sub menus

		if (treeNode != null) {
			// buildMenuObject reads contextActionListener_, so the listener must be stored before
			// this call. Each lookup overwrites the listener and als_ for the whole instance, so
			// every item built afterwards gets the most recent caller's listener. A null tree from
			// the lookup yields null, meaning no context menu.
			mi = buildMenuInfo(fac, treeNode);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO);
		}

		return mi;
	}

	/**
	Build the context menu for a list of resource types.<br>
	<br>
	@return JcMenuInfo or NULL
	<br>
	*/

	private JcMenuInfo getContextMenuInfo(PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener,
			boolean intersect) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO1);
		}

		// check values are as expected

		PfAssert.isTrue(resList.getType() == McrResourceType.class, "Wrong type - should be McrResourceType");
		PfAssert.notNull(fac, "FMK action context is null");
		PfAssert.notNull(actionListener, "Action listener is null");

		// save the action listener for the build method

		contextActionListener_ = actionListener;

		// get the action lookup service

		als_ = (IScActionLookupService)fac.getService(IScActionLookupService.class);

		// get the result hierarchy

		DefaultMutableTreeNode treeNode = als_.getActions(resList, "java", intersect);

		// parse the result and add all children as sub menus

		JcMenuInfo mi = null;
		if (treeNode != null) {
			// Same ordering rule as the presentation-object lookup: the listener stored above is
			// what the built items receive.
			mi = buildMenuInfo(fac, treeNode);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO1);
		}

		return mi;
	}

	/**
	Build the context menu for a list of java.lang.String class names.<br>
	<br>
	@return JcMenuInfo or NULL
	<br>
	*/

	private JcMenuInfo getContextMenuInfoForClassNames(PfTypeSafeList resList, IFmkContext fac,
			ActionListener actionListener) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO3);
		}

		// check values are as expected

		PfAssert.isTrue(resList.getType() == String.class, "Wrong type - should be java.lang.String");
		PfAssert.notNull(fac, "FMK action context is null");
		PfAssert.notNull(actionListener, "Action listener is null");

		// save the action listener for the build method

		contextActionListener_ = actionListener;

		// get the action lookup service

		als_ = (IScActionLookupService)fac.getService(IScActionLookupService.class);

		// get the result hierarchy

		DefaultMutableTreeNode treeNode = als_.getActionsForClassNames(resList, "java");

		// parse the result and add all children as sub menus

		JcMenuInfo mi = null;
		if (treeNode != null) {
			mi = buildMenuInfo(fac, treeNode);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO3);
		}

		return mi;
	}

	/**
	Build the context menu for a list of java.lang.Class objects.<br>
	<br>
	@return JcMenuInfo or NULL
	<br>
	*/

	private JcMenuInfo getContextMenuInfoForClasses(PfTypeSafeList resList, IFmkContext fac,
			ActionListener actionListener, boolean intersect) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO2);
		}

		// check values are as expected

		PfAssert.isTrue(resList.getType() == Class.class, "Wrong type - should be java.lang.Class");
		PfAssert.notNull(fac, "FMK action context is null");
		PfAssert.notNull(actionListener, "Action listener is null");

		// save the action listener for the build method

		contextActionListener_ = actionListener;

		// get the action lookup service

		als_ = (IScActionLookupService)fac.getService(IScActionLookupService.class);

		// get the result hierarchy

		DefaultMutableTreeNode treeNode = als_.getActionsForClasses(resList, "java", intersect);

		// parse the result and add all children as sub menus

		JcMenuInfo mi = null;
		if (treeNode != null) {
			mi = buildMenuInfo(fac, treeNode);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_GET_CONTEXT_INFO2);
		}

		return mi;
	}

	/**
	Build the context sensitive pop-up menu from the menus added to this object.<br>
	<br>
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopup() {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP);
		}

		// not using any pre-built menus, clear it

		contextPopupMi_ = null;

		// build the popup

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP, popup_);
		}

		// contextPopupMi_ was reset before the build; without that reset, a lookup result from an
		// earlier call would be appended again.
		return popup_;
	}

	/**
	Build the context sensitive pop-up menu using the framework Action Lookup Service .<br>
	<br>
	@param poList        - PfTypeSafeList
	@param fac           - IFmkContext
	@param actionListener- ActionListener
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopup(PfTypeSafeList poList, IFmkContext fac, ActionListener actionListener) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP2,
					poList, fac);
		}

		// interpret the list of resource objects

		contextPopupMi_ = getContextMenuInfo(poList, fac, actionListener);

		// build the popup passing in the previous built menus

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP2, popup_);
		}
		return popup_;
	}

	/**
	Build the context sensitive pop-up menu using the framework Action Lookup Service .<br>
	<br>
	@param resList    - PfTypeSafeList
	@param fac           - IFmkContext
	@param actionListener- ActionListener
	@param intersect     - true->indicates a logical intersection of the resource pool actions, false->indicates a logical union
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopup(PfTypeSafeList resList, IFmkContext fac, ActionListener actionListener,
			boolean intersect) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP3,
					resList, fac);
		}

		// interpret the list of resource objects

		contextPopupMi_ = getContextMenuInfo(resList, fac, actionListener, intersect);

		// build the popup passing in the previous built menus

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP3, popup_);
		}
		return popup_;
	}

	/**
	Build the context sensitive pop-up menu including a previously created menu.<br>
	<br>
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopup(JcMenuInfo mi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP1,
					mi);
		}

		// keep the user supplied menu

		contextPopupMi_ = mi;

		// build the popup

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP1, popup_);
		}

		return popup_;
	}

	/**
	Build the context sensitive pop-up menu using the framework Action Lookup Service
	for a list of java.lang.String class names.<br>
	<br>
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopupForClassNames(PfTypeSafeList classNamesList, IFmkContext fac,
			ActionListener actionListener) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			// The argument array is built only when tracing passes the check.
			Object[] args = {classNamesList, fac, actionListener};
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP5, args);
		}

		// interpret the list of class names

		contextPopupMi_ = getContextMenuInfoForClassNames(classNamesList, fac, actionListener);

		// build the popup passing in the previous built menus

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP5, popup_);
		}
		return popup_;
	}

	/**
	Build the context sensitive pop-up menu using the framework Action Lookup Service
	for a list of java.lang.Class objects.<br>
	<br>
	@return JPopupMenu
	<br>
	*/

	public JPopupMenu getContextMenuPopupForClasses(PfTypeSafeList classList, IFmkContext fac,
			ActionListener actionListener, boolean intersect) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			// intersect is boxed only for the trace argument array.
			Object[] args = {classList, fac, actionListener, new Boolean(intersect)};
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_GET_POPUP4, args);
		}

		// interpret the list of classes

		contextPopupMi_ = getContextMenuInfoForClasses(classList, fac, actionListener, intersect);

		// build the popup passing in the previous built menus

		buildPopup();

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_GET_POPUP4, popup_);
		}
		return popup_;
	}

	/**
	 Get the Menu list vector.<br>
	 <br>
	 <br>
	 @return Vector
	<br>
	@see com.syrerio.pf.jc.external.JcMenuInfo JcMenuInfo
	<br>
	*/
	public Vector getMenus() {
		// Returns the live vector. Changes made through it skip listener registration and change
		// events.
		return menus_;

	}

	/**
	 Check whether a property change event will be fired.<br>
	 <br>
	 @return boolean
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addMenubarListener addMenubarListener
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public boolean isActivated() {
		return isActivated_;
	}

	/**
	Copy menu data from one menu into a matching one; items without a match are added.<br>
	<br>
	@param matchedmi    				- JcMenuInfo which may be added to
	@param fumi    					- JcMenuInfo status to copy to other menu
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#getContextMenuPopup() getContextMenuPopup()
	<br>
	*/

	private void mergeMenuData(JcMenuInfo matchedmi, JcMenuInfo fumi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME, RAS_MERGE_DATA,
					matchedmi, fumi);
		}

		// check all menu items for both parents to find their items

		for (int i = 0; i < fumi.size(); i++) {
			JcMenuItemInfo fumii = fumi.getAt(i);

			// check to see if this item is part of the pulldown

			JcMenuItemInfo matchedmii = findMenuItemInfo(matchedmi, fumii);

			// if a match could not be found, add it to the matched menu

			if (matchedmii == null) {
				// An unmatched item is added as it is, not copied, so fumi and the merged menu
				// then hold the same item object.
				matchedmi.add(fumii);
			} else {

				// copy enabled, disabled, action listener and item listener

				matchedmii.setEnabled(fumii.isEnabled());

				// copy all action listeners

				Object[] t = fumii.getActionListeners().toArray();
				for (int j = 0; j < t.length; j++) {
					// Listeners from every equal menu accumulate on the merged item; none are
					// removed here.
					matchedmii.addActionListener((ActionListener) t[j]);
				}

				// copy all item listeners

				t = fumii.getItemListeners().toArray();
				for (int j = 0; j < t.length; j++) {
					matchedmii.addItemListener((ItemListener) t[j]);
				}

				// if this is a sub menu we need to merge too

				if (matchedmii.getId() == JcMenuItemInfo.MENU_ID) {
					mergeMenuData((JcMenuInfo) matchedmii, (JcMenuInfo) fumii);
				}
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME, RAS_MERGE_DATA);
		}
	}

	// propertyChange

	/**
	 Listen for a property change event.<br>
	 <br>
	 @param pce   - PropertyChangeEvent object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#add( JcMenuInfo ) add
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public void propertyChange(PropertyChangeEvent pce) {
		// Item changes are forwarded under their own name and values only while activated. Events
		// that arrive while inactive are dropped, not queued.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_PROPERTY_CHANGE,
					pce);
		}

		// only react if activated

		if (isActivated()) {

			// this needs to be a thread safe event

			pcs_.firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_PROPERTY_CHANGE);
		}

		// end of propertyChange( PropertyChangeEvent pce )
	}

	/**
	 Remove MenuInfo object from the MenuInfo list and fire change.<br>
	 <br>
	@param mi   - JcMenuInfo object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	<br>
	*/
	public void remove(JcMenuInfo mi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME, RAS_REMOVE, mi);
		}

		// check that this is a valid object

		PfAssert.notNull(mi, "Menu info is null");

		// remove listeners from all levels

		removeListenerFromAllLevels(mi);

		// remove this object from the Menu Bar vector

		getMenus().remove(mi);

		// add a change to notify Menu Bar of the change

		if (isActivated()) {
			// Vector.remove drops only the first equal entry, and its result is ignored. If mi was
			// not in the list, listeners are still removed and the event still fires.
			pcs_.firePropertyChange(JcMenuContribution.MENU_TOOL_ITEM_CHANGED, null, null);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME, RAS_REMOVE);
		}
	}

	/**
	 Remove the context menu added to the pulldown.<br>
	 <br>
	This is a convenience method that merely calls
	<code><b>remove( contextPulldownMi )</b></code>
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addContextMenuPulldown
	<br>
	*/
	public void removeContextMenuPulldown() {

		// remove any context menu defined

		if (contextPulldownMi_ != null) {
			remove(contextPulldownMi_);
			// Cleared after removal so that a second call does nothing.
			contextPulldownMi_ = null;
		}

		// end of removeContextMenuPulldown(  )
	}

	/**
	 Remove a property change listener.<br>
	 <br>
	 @param pcl   - IUilPropertyChangeListenerOnAWTThread object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addMenubarListener addMenubarListener
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	<br>
	*/
	public void removeMenubarListener(IUilPropertyChangeListenerOnAWTThread pcl) {
		pcs_.removePropertyChangeListener(pcl);

		// end of removeMenubarListener( IUilPropertyChangeListenerOnAWTThread pcl )
	}

	/**
	 * Remove this object as menu item listener from all levels of the menu tree.
	 */
	private void removeListenerFromAllLevels(JcMenuInfo mi) {
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8320L)) {
			TRACELOG.entry(8320L, RAS_CLASS_NAME,
					RAS_REMOVE_LISTENER_ALL, mi);
		}

		// remove listener from the immediate menu being removed

		mi.removeMenuItemListener(this);

		// check all menu items to remove listeners

		for (int i = 0; i < mi.size(); i++) {
			JcMenuItemInfo mii = mi.getAt(i);

			// if item is a sub-menu (id MENU_ID), recurse to remove listener

			if (mii.getId() == JcMenuItemInfo.MENU_ID) {
				// This must visit the same levels as addListenerToAllLevels, so that no level
				// still reports to this object after remove.
				removeListenerFromAllLevels((JcMenuInfo) mii);
			} else {
				mii.removeMenuItemListener(this);
			}
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 8448L)) {
			TRACELOG.exit(8448L, RAS_CLASS_NAME,
					RAS_REMOVE_LISTENER_ALL);
		}
	}

	/**
	 Remove a menu object without removing menu item listeners.<br>
	 <br>
	@param mi   - JcMenuInfo object
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#add( JcMenuInfo ) add
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public void removeWithoutListener(JcMenuInfo mi) {
		// Leaves the item listeners of mi as they are. This matches menus that were added with
		// addWithoutListener.
		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16512L)) {
			TRACELOG.entry(16512L, RAS_CLASS_NAME,
					RAS_REMOVE_WITHOUT_LISTENER, mi);
		}

		// check that this is a valid object

		PfAssert.notNull(mi, "Menu info is null");

		// remove this object from the Menu Bar vector

		getMenus().remove(mi);

		// add a change to notify Menu Bar of the change

		if (isActivated()) {
			pcs_.firePropertyChange(MENU_TOOL_ITEM_CHANGED, null, null);
		}

		if (((IGate) TRACELOG).isLogging() && PfisLoggable.isLoggable(TRACELOG, 16640L)) {
			TRACELOG.exit(16640L, RAS_CLASS_NAME,
					RAS_REMOVE_WITHOUT_LISTENER);
		}
	}

	/**
	 Set the status of whether a property change event will be fired.<br>
	 <br>
	@param status - boolean value
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#addMenubarListener addMenubarListener
	@see com.syrerio.pf.jc.external.JcMenuContribution#propertyChange propertyChange
	@see com.syrerio.pf.jc.external.JcMenuContribution#remove( JcMenuInfo ) remove
	<br>
	*/
	public void setActivated(boolean status) {
		isActivated_ = status;
	}

	/**
	 Set the Menu List.<br>
	 <br>
	@param menus_ - Vector value
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#getMenus getMenus
	<br>
	*/
	public void setMenus(Vector menus_) {
		// The parameter shadows the field, hence this. Menus in the old or new vector keep their
		// listeners as they are, and no change event fires.
		this.menus_ = menus_;

	}

	/**
	 Get number of menu definitions defined in this object.<br>
	 <br>
	 @return int value
	<br>
	<br>
	@see com.syrerio.pf.jc.external.JcMenuContribution#getAt getAt
	<br>
	*/
	public int size() {
		return getMenus().size();
	}

	/**
	 Return string representation of object.<br>
	 <br>
	 @return String representation of this object
	<br>
	@see com.syrerio.pf.jc.external.JcMenuInfo#toString toString
	<br>
	*/
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("JcMenuContribution.toString()").append("; ");
		// Menu strings are appended one after another with no separator between them.
		for (int i = 0; i < size(); i++) {
			buf.append(getAt(i).toString());
		}
		return buf.toString();
	}
}
