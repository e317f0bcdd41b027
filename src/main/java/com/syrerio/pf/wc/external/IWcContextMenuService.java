package com.syrerio.pf.wc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentUser;
import com.syrerio.pfdk.uil.web.menu.UilWebContextMenu;

/**
 * The framework service that builds the context menus of view objects for the web viewers and
 * remembers, per menu, the view objects it was built for.
 */
public interface IWcContextMenuService
{
	public UilWebContextMenu buildContextMenuForObjectList(String menuKey, PfTypeSafeList viewObjects,
	                                                       IFmkContext context, IUilServletContext servletContext,
	                                                       IUilWebComponentUser user, IUilActionURL actionURL,
	                                                       IUilActionURL applicationActionURL,
	                                                       IWcContextMenuCustomizer customizer);

	public PfTypeSafeList getObjectList(String menuName, String uiContextName, IUilServletContext servletContext);
}
