package com.syrerio.pf.wc.external;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

/** Called when an action URL of a frame is requested; the frame is shown again afterwards. */
public interface IWcFrameActionURLCallback
{
	public void handle(IUilServletContext servletContext, IWcUIContext uiContext, UilFrameContribution frame);
}
