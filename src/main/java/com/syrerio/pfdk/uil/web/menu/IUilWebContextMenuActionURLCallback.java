package com.syrerio.pfdk.uil.web.menu;

import com.syrerio.pfdk.uil.web.IUilServletContext;

/** Builds a context menu when its link is clicked (a dynamic context menu). */
public interface IUilWebContextMenuActionURLCallback
{
   public UilWebContextMenu getContextMenu(IUilServletContext context);
}
