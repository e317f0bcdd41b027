package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;
import com.syrerio.pfdk.uil.web.menu.UilWebMenuItem;

import java.beans.PropertyChangeListener;

import javax.servlet.http.Cookie;

/**
 * Web implementation of a script menu.
 */
public class FulSfcMenuWeb extends FulSfcMenu
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
											"Tivoli Presentation Services\n" + "Release 2.2\n" +
											"(C) Copyright IBM Corp. 2001. All rights reserved.\n\n" +
											"US Government Users Restricted Rights - Use, duplication, or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private UilWebMenuItem subMenuItem_ = null;
	private UilWebContextMenu staticContextMenu_ = null;
	private String htmlName_ = null;
	private UilBodyContribution body_ = null;
	private FulSfcFrame sourceFrame_ = null;
	private FulSfcFrame[] targetFrames_ = null;

public FulSfcMenuWeb(ISfcGui parentGui, String name, ISfcMenuParent parent, ISfcFactory factory)
{
	// A menu built this way has no source or target frames.
	this(parentGui, name, parent, factory, null, null);
}

public FulSfcMenuWeb(ISfcGui parentGui, String name, ISfcMenuParent parent, ISfcFactory factory,
						   FulSfcFrame src, FulSfcFrame[] targets)
{
	super(parentGui, name, parent, factory, src, targets);
	sourceFrame_ = src;
	targetFrames_ = targets;
}
/**
 * Retrieve the HTML name of this menu.
 */
public String getHtmlName()
{
	// Computed once from the name and cached, so a later name change does not alter the HTML name.
	if (htmlName_ == null)
		htmlName_ = FulScriptFuUtil.canonicalName(getName());

	return (htmlName_);
}
/**
 * Build the context menu.
 */
private UilWebContextMenu buildContextMenu(IUilServletContext ctx, boolean autoGenId)
{
	// The single cached context menu is cleared and refilled on every call, so it always reflects
	// the current children. Nested menus recurse, and children of other types are skipped.
	int numMenuItems = getChildCount();

	UilWebContextMenu menu = getContextMenu(autoGenId);
	menu.clear();

	for (int i=0; i < numMenuItems; i++)
	{
		if (getChildAt(i) instanceof FulSfcMenuItemWeb)
			menu.add(((FulSfcMenuItemWeb)getChildAt(i)).getUilWebMenuItem(ctx));
		else if (getChildAt(i) instanceof FulSfcMenuWeb)
			menu.add(((FulSfcMenuWeb)getChildAt(i)).getSubMenuItem(ctx, autoGenId));
	}

	return (menu);
}
/**
 * Retrieve the complete head contribution for the menu and sub-menus
 */
public UilHeadContribution getHeadContribution(IUilServletContext ctx, boolean autoGenId)
{
	UilHeadContribution headContrib = null;

	// Rebuilds the menu only when there are children and autoGenId is set. Otherwise the
	// contribution is empty, never null.
	if (getChildCount() > 0 && autoGenId)
	{
		UilWebContextMenu menu = buildContextMenu(ctx, autoGenId);

		headContrib = menu.getHeadContribution(ctx);
	}

	if (headContrib == null)
		headContrib = new UilHeadContribution();

	return (headContrib);
}
/**
 * Retrieve the container contribution for the menu.
 */
public IUilContainerContribution getContainerContribution(IUilServletContext ctx, boolean autoGenId)
{
	// Always the same empty body instance, created on first use.
	if (body_ == null)
		body_ = new UilBodyContribution();

	return (body_);
}
/**
 * Retrieve the http-header contribution for the menu, if any.
 */
public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext ctx, boolean autoGenId)
{
	// No HTTP-Header contribution for menus
	return (null);
}
/**
 * Retrieve the cookie contribution for the menu, if any.
 */
public Cookie[] getCookieContributions(IUilServletContext ctx, boolean autoGenId)
{
	// No cookie contribution for menus
	return (null);
}
/**
 * Retrieve the doctype contribution for the menu, if any.
 */
public String getDoctypeContribution(IUilServletContext ctx, boolean autoGenId)
{
	// No doctype contribution for menus
	return (null);
}
/**
 * Listen for data changes in the menu
 */
public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
{
	// Not implemented at this level
}
/**
 * Stop listening for data changes in the menu
 */
public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
{
	// Not implemented at this level
}
/**
 * Retrieve the web component user associated with this menu
 */
public IUilWebComponentUser getWebComponentUser()
{
	// Not implemented at this level
	return (null);
}
/**
 * Retrieve the UIL web menu item associated with this menu.
 */
public UilWebMenuItem getSubMenuItem(IUilServletContext ctx, boolean autoGenId)
{
	// The same item is reused, but its label and submenu are refreshed on every call.
	if (subMenuItem_ == null)
		subMenuItem_ = new UilWebMenuItem();

	subMenuItem_.setText(getLabel());
	subMenuItem_.setSubmenu(buildContextMenu(ctx, autoGenId));

	return (subMenuItem_);
}
/**
 * Retrieve the reusable context menu component associated with this menu
 */
public UilWebContextMenu getContextMenu(boolean autoGenId)
{
	// Created once, with the HTML name as its identifier. All later builds clear and reuse this
	// instance.
	if (staticContextMenu_ == null)
		staticContextMenu_ = new UilWebContextMenu(getHtmlName(), new FulWebComponentUser(getParentGui().getScriptControl(), sourceFrame_, targetFrames_), getParentGui().getIntlPreferences());

	return (staticContextMenu_);
}
/**
 * Release the context menu and destroy the menu
 */
protected void destroy()
{
	// Nulling the field lets a later getContextMenu call create a new menu instead of reusing the
	// destroyed one.
	if (staticContextMenu_ != null)
	{
		staticContextMenu_.destroy();
		staticContextMenu_ = null;
	}

	super.destroy();
}
}
