package com.syrerio.pf.wc.external;

import com.syrerio.pfdk.uil.web.IUilServletContext;

/** Called when an action URL of a view is requested; the view is shown again afterwards. */
public interface IWcUIContextActionURLCallback
{
	public void handle(IUilServletContext servletContext, IWcUIContext uiContext);
}
