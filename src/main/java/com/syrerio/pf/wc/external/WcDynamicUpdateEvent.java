package com.syrerio.pf.wc.external;

import com.syrerio.pfdk.uil.web.IUilActionURL;

import java.util.EventObject;

/**
 * Asks the browser to show a view again: the whole view, or the page of an action URL in the
 * frame at a script path (such as ".frames['tree']").
 */
public class WcDynamicUpdateEvent extends EventObject
{
	private IWcUIContext uiContext_ = null;
	private IUilActionURL actionURL_ = null;
	private String framePath_ = null;

	public WcDynamicUpdateEvent(Object source, IWcUIContext uiContext)
	{
		super(source);
		uiContext_ = uiContext;
	}

	public WcDynamicUpdateEvent(Object source, IUilActionURL actionURL, String framePath)
	{
		super(source);
		actionURL_ = actionURL;
		framePath_ = framePath;
	}

	/** The page of the action URL for the whole view (the two numbers are not used). */
	public WcDynamicUpdateEvent(Object source, IUilActionURL actionURL, int unused1, int unused2)
	{
		this(source, actionURL, null);
	}

	public IWcUIContext getUIContext()
	{
		return uiContext_;
	}

	public IUilActionURL getActionURL()
	{
		return actionURL_;
	}

	public String getFramePath()
	{
		return framePath_;
	}
}
