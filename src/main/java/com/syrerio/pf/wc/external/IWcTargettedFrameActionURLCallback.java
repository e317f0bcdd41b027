package com.syrerio.pf.wc.external;

import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

/** Called when an action URL requested in one frame changes other frames, which are shown again. */
public interface IWcTargettedFrameActionURLCallback
{
	public void handle(IUilServletContext servletContext, IWcUIContext uiContext,
	                   UilFrameContribution sourceFrame, UilFrameContribution[] targetFrames);
}
