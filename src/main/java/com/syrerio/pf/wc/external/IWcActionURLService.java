package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.UilFrameContribution;

import java.util.Properties;

/**
 * The framework service that makes action URLs of web views: a URL that, requested, calls its
 * callback and shows the view, the frame or the target frames again. The optional parameters
 * are added to the URL.
 */
public interface IWcActionURLService
{
	public IUilActionURL createUIContextActionURL(IFmkContext context, IWcUIContext uiContext,
	                                              IWcUIContextActionURLCallback callback, Properties parameters);

	/** A view's callback whose answer is the page of the frame. */
	public IUilActionURL createUIContextActionURL(IFmkContext context, IWcUIContext uiContext, UilFrameContribution frame,
	                                              IWcUIContextActionURLCallback callback, Properties parameters);

	public IUilActionURL createFrameActionURL(IFmkContext context, IWcUIContext uiContext,
	                                          UilFrameContribution frame, IWcFrameActionURLCallback callback,
	                                          Properties parameters);

	public IUilActionURL createTargettedFrameActionURL(IFmkContext context, IWcUIContext uiContext,
	                                                   UilFrameContribution sourceFrame,
	                                                   UilFrameContribution[] targetFrames,
	                                                   IWcTargettedFrameActionURLCallback callback,
	                                                   Properties parameters);

	public void destroyActionURL(IFmkContext context, String identifier);
}
