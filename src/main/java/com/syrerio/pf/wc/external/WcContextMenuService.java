/*
 * Builds a web context menu for a list of view objects from the catalog actions that the action
 * lookup service finds for the objects behind them, and keeps each list under its menu key so a
 * later request can fetch it through getObjectList. Each action becomes an item whose link is the
 * viewer's action URL plus the menu name and the action's ID. Action groups become submenus,
 * filled by recursive addItem calls. The remembered lists live in one table shared by all callers,
 * which is emptied when the service is unregistered.
 */
package com.syrerio.pf.wc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkService;
import com.syrerio.pf.fmk.external.IFmkServiceBroker;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrActionGroup;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.sc.external.IScActionLookupService;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;
import com.syrerio.pfdk.uil.web.menu.UilWebMenuItem;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The web console's context menus: the catalog actions (relationship "html") of the objects
 * behind the view objects, as a web menu whose items post the chosen action ("appAction") and the
 * menu ("contextMenuName") to the viewer's context menu action URL, and the view objects each menu
 * was built for.
 */
public class WcContextMenuService implements IWcContextMenuService, IFmkService
{
	/**
	 * Maps menu key to view-object list. A second build under the same key replaces the earlier
	 * list. Hashtable rejects null keys and values, so a null menuKey or viewObjects throws here.
	 */
	private final Hashtable objectLists_ = new Hashtable();

	public UilWebContextMenu buildContextMenuForObjectList(String menuKey, PfTypeSafeList viewObjects,
	                                                       IFmkContext context, IUilServletContext servletContext,
	                                                       IUilWebComponentUser user, IUilActionURL actionURL,
	                                                       IUilActionURL applicationActionURL,
	                                                       IWcContextMenuCustomizer customizer)
	{
		// The list is stored before the lookup, so it is recorded even if building the menu fails
		// later.
		objectLists_.put(menuKey, viewObjects);
		IScActionLookupService lookup = (IScActionLookupService) context.getService(IScActionLookupService.class);
		// Duplicate view objects collapse in the HashSet before they are mapped to the objects
		// behind them.
		PfTypeSafeList objects = new ScViewerUtils().getPOsFrom(new HashSet(viewObjects));
		// The root's children are actions or action groups; a null root leaves the loop below at
		// once and returns an empty menu.
		DefaultMutableTreeNode actions = lookup.getActions(objects, "html");
		UilWebContextMenu menu = new UilWebContextMenu(menuKey, user, null);
		String base = actionURL.toString(servletContext);
		// Example: for base "/view" this gives "/view?contextMenuName=menu1&appAction=", and for
		// "/view?a=1" it gives "/view?a=1&contextMenuName=menu1&appAction="; addItem appends the
		// encoded action ID.
		base += (base.indexOf('?') < 0 ? "?" : "&") + "contextMenuName=" + URLEncoder.encode(menuKey) + "&appAction=";
		for (int i = 0; actions != null && i < actions.getChildCount(); i++)
			addItem(menu, (DefaultMutableTreeNode) actions.getChildAt(i), base, user);
		return menu;
	}

	private void addItem(UilWebContextMenu menu, DefaultMutableTreeNode node, String base, IUilWebComponentUser user)
	{
		Object entry = node.getUserObject();
		if (entry instanceof McrAction)
		{
			McrAction action = (McrAction) entry;
			// Without display info the component name is the label; otherwise the NLS display name
			// is used, with that name as fallback.
			String text = (action.getDisplayInfo() == null) ? ((McrComponent) action).getName() : ScUtils.getNLSString(null, action.getDisplayInfo().getDisplayNameEntry(), ((McrComponent) action).getName());
			UilWebMenuItem item = new UilWebMenuItem(text, base + URLEncoder.encode(((McrComponent) action).getID().toString()));
			// An action the user may not run is still listed, but disabled.
			item.setEnabled(action.hasAccess());
			menu.add(item);
		}
		else if (entry instanceof McrActionGroup)
		{
			McrActionGroup group = (McrActionGroup) entry;
			// Submenu names chain through the levels, e.g. "menu1.Tools", then "menu1.Tools.Sub".
			// An empty group still gets an item with an empty submenu. Nodes that are neither an
			// action nor a group are skipped with their children.
			UilWebContextMenu submenu = new UilWebContextMenu(menu.getName() + "." + group.getName(), user, null);
			for (int i = 0; i < node.getChildCount(); i++)
				addItem(submenu, (DefaultMutableTreeNode) node.getChildAt(i), base, user);
			UilWebMenuItem item = new UilWebMenuItem((group.getDisplayInfo() == null) ? group.getName() : ScUtils.getNLSString(null, group.getDisplayInfo().getDisplayNameEntry(), group.getName()));
			item.setSubmenu(submenu);
			menu.add(item);
		}
	}

	/** The view objects the menu of that name was built for. */
	public PfTypeSafeList getObjectList(String menuName, String uiContextName, IUilServletContext servletContext)
	{
		// The null check avoids Hashtable.get(null), which throws; an unknown name also yields
		// null. The UI context name and servlet context play no part in the lookup.
		return (menuName == null) ? null : (PfTypeSafeList) objectLists_.get(menuName);
	}

	public void registered(IFmkServiceBroker broker)
	{
	}

	public void unregistered()
	{
		objectLists_.clear();
	}
}
