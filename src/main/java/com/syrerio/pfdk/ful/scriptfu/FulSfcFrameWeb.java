/*
 * Renders a script-driven frame as web content and handles the form posts that come back from it.
 * getContainerContribution writes the base layout's HTML, wrapped in a POST form when the layout
 * needs one, and merges in body contributions from the GUI's web components found in that layout.
 * getHeadContribution and getHTTPHeaderContribution merge head content and HTTP headers the same
 * way. A form post reaches one of the two handle callbacks, which copy the submitted values into
 * the layout and then run its handler. Contribution objects and the form URL are cached in fields
 * and reused from one render to the next.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.IWcFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcTargettedFrameActionURLCallback;
import com.syrerio.pf.wc.external.IWcUIContext;
import com.syrerio.pfdk.uil.web.AUilHTMLContribution;
import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilContainerContribution;
import com.syrerio.pfdk.uil.web.IUilFrameUser;
import com.syrerio.pfdk.uil.web.IUilSaveFormDataCallback;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebUI;
import com.syrerio.pfdk.uil.web.UilBodyContribution;
import com.syrerio.pfdk.uil.web.UilFrameContribution;
import com.syrerio.pfdk.uil.web.UilHTTPHeaderContribution;
import com.syrerio.pfdk.uil.web.UilHeadContribution;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

/**
 * Acts as the frame user of its own frame contribution and as the callback for the form URL that
 * this frame creates.
 */
public class FulSfcFrameWeb extends FulSfcFrame implements IUilFrameUser, IWcFrameActionURLCallback,
    IWcTargettedFrameActionURLCallback, IUilSaveFormDataCallback
{
  
  /**
	 * Constructor specific to Web.
	 * 
	 * @param parentGui Parent GUI
	 * @param name Frame name
	 */
	public FulSfcFrameWeb(ISfcGui parentGui, String name)
	{
		super(parentGui, name);
    ((FulSfcBorderLayoutWeb)getBaseLayout()).enableTableOptimization(true);
	}

  public IUilActionURL createFrameSourceActionURL(UilFrameContribution contribution)
  {
    // The frame source URL gets no callback, so submits are handled only through the form URL
    // built in getFormUrlForFrame, which passes this frame as the callback.
    return (getParentGui().getScriptControl().getUrlService().createFrameActionUrl(contribution, (IWcFrameActionURLCallback)null));
  }

  public void destroyFrameSourceActionURL(IUilActionURL actionURL)
  {
  }

  public void saveFormData(IUilServletContext uilSC)
	{
		final String METHOD_NAME = "saveFormData";
		final long TRACE_TYPE = 16384L;
		// Entry and exit tracing use separate flags, each ORed with the same trace type, so each
		// can be turned on by itself.
		if (FulScriptFuLog.traceEnabled(0x80L | TRACE_TYPE))
		{
			FulScriptFuLog.Trace.entry(TRACE_TYPE, 
				RAS_CLASS_NAME, METHOD_NAME);
		}

    FulSfcBorderLayoutWeb base = (FulSfcBorderLayoutWeb)getBaseLayout();
    // Unlike processFormSubmit, this tolerates a missing base layout.
    if (base != null)
    {
      base.updateValue(uilSC);
    }

		if (FulScriptFuLog.traceEnabled(0x100L | TRACE_TYPE))
		{
			FulScriptFuLog.Trace.exit(TRACE_TYPE, 
				RAS_CLASS_NAME, METHOD_NAME);
		}
	}
 
  public void handle(IUilServletContext servletContext, IWcUIContext ctx,
		                	UilFrameContribution frameContribution)
  {
    // The plain and targeted callbacks behave the same way, and both ignore the context and frame
    // arguments.
    processFormSubmit(servletContext);
  }

  public void handle(IUilServletContext servletContext, IWcUIContext ctx,
		                  UilFrameContribution targetFrame, 
                     UilFrameContribution[] refreshFrames)
  {
    processFormSubmit(servletContext);
  }

	public void processFormSubmit(IUilServletContext servletContext)
	{
		final String METHOD_NAME = "processFormSubmit";
		final long TRACE_TYPE = 16384L;
		if (FulScriptFuLog.traceEnabled(0x80L | TRACE_TYPE))
		{
			FulScriptFuLog.Trace.entry(TRACE_TYPE, 
				RAS_CLASS_NAME, METHOD_NAME);
		}

    int count = 0;
    FulSfcBorderLayoutWeb base = (FulSfcBorderLayoutWeb)getBaseLayout();
    // Values are updated before the handler runs, so the handler sees the submitted form data.
    base.updateValue(servletContext);
    // A false result, meaning no handler was found, is only traced; the request continues
    // normally.
    if (base.callHandler(servletContext) == false)
    {
			if (FulScriptFuLog.traceEnabled(0x400L | TRACE_TYPE))
			{
				FulScriptFuLog.Trace.text(0x400L | TRACE_TYPE, 
					RAS_CLASS_NAME, METHOD_NAME, 
					"No handler found for web console event.");
			}
    }

		if (FulScriptFuLog.traceEnabled(0x100L | TRACE_TYPE))
		{
			FulScriptFuLog.Trace.exit(TRACE_TYPE, 
				RAS_CLASS_NAME, METHOD_NAME);
		}
	}

  public FulScriptWebFrame getFrameContribution()
	{
    if (frameContribution_ == null)
		{			
      // Built once and cached; setLabel keeps its title up to date after that.
      frameContribution_ = new FulScriptWebFrame(getParentGui(), getName(), this, this);
      frameContribution_.setFrameTitle(getLabel());
		}
		return frameContribution_;
	}

  public FulSfcTagAttributes getFrameTagAttributes()
	{
		if (tagAttributes_ == null)
		{
      tagAttributes_ = new FulSfcTagAttributes(getFrameContribution());
		}
		return tagAttributes_;
	}

  public UilHeadContribution getHeadContribution(IUilServletContext servletContext)
	{
    if (headContribution_ == null)
		{			
			headContribution_ = new UilHeadContribution();
		}
		else
		{
      // The cached object is reused, so it is cleared first to stop earlier renders from piling
      // up.
      headContribution_.clearAttributes();
      headContribution_.setHeadContent((String)null);
		}
    // Merge order is global contributions, then this frame's own, then each matching component.
    headContribution_.mergeHeadContribution(((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getHeadContribution());
      headContribution_.mergeHeadContribution(getWebContributions().getHeadContribution());

		Enumeration comps = ((FulSfcGuiWeb)getParentGui()).getUilWcComponents().elements();
    while (comps.hasMoreElements() == true)
		{
			ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
			IUilWebUI web = comp.getUilWebComponent();
      // Only components with a web UI that sit inside this frame's base layout contribute, even
      // though the list covers the whole GUI.
      if ((web != null) && 
          (FulScriptFuUtil.layoutContains(getBaseLayout(), (FulSfcComponent)comp) == true))
			{
        UilHeadContribution head = web.getHeadContribution(servletContext);
        if (headContribution_ == null)
        {
          headContribution_ = head;
        }
        else
        {
          headContribution_.mergeHeadContribution(head);
        }
			}
		}
		return headContribution_;
	}

  public UilHTTPHeaderContribution getHTTPHeaderContribution(IUilServletContext servletContext)
	{
    if (httpContribution_ == null)
		{			
      httpContribution_ = new UilHTTPHeaderContribution();
		}
		else
		{
      // Headers are cleared on reuse, so a repeat render does not add the same headers twice.
      httpContribution_.clearHTTPHeaders();
		}
    httpContribution_.mergeHTTPHeaderContribution(getWebContributions().getHTTPHeaderContribution());

		Enumeration comps = ((FulSfcGuiWeb)getParentGui()).getUilWcComponents().elements();
    while (comps.hasMoreElements() == true)
		{
			ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
			IUilWebUI web = comp.getUilWebComponent();
      if ((web != null) && 
          (FulScriptFuUtil.layoutContains(getBaseLayout(), (FulSfcComponent)comp) == true))
			{
        UilHTTPHeaderContribution http = web.getHTTPHeaderContribution(servletContext);
        if (httpContribution_ == null)
        {
          httpContribution_ = http;
        }
        else
        {
          httpContribution_.mergeHTTPHeaderContribution(http);
        }
			}
		}
		return httpContribution_;
	}

  private IUilActionURL getFormUrlForFrame()
  {
    if (formURL_ == null)
    {
      // With any refresh frames, a targeted URL is built so that a post here can refresh those
      // frames too; each must be a FulSfcFrameWeb or the cast fails.
      if ((getRefreshFrames() != null) && (getRefreshFrames().length != 0))
      {
        UilFrameContribution[] targets = new UilFrameContribution[getRefreshFrames().length];
        for (int i = 0; i < targets.length; ++i)
        {
          targets[i] = ((FulSfcFrameWeb)getRefreshFrames()[i]).getFrameContribution();
        }
        formURL_ = getParentGui().getScriptControl().getUrlService().createTargettedFrameActionUrl(getFrameContribution(), targets, this);
      }
      else
        formURL_ = getParentGui().getScriptControl().getUrlService().createFrameActionUrl(getFrameContribution(), this);
    }
		return (formURL_);
  }

  public IUilContainerContribution getContainerContribution(IUilServletContext uilSC)
	{
    formURL_ = getFormUrlForFrame();

		StringWriter swr = new StringWriter();
		PrintWriter pwr = new PrintWriter(swr);
    FulSfcBorderLayoutWeb layout = (FulSfcBorderLayoutWeb)getBaseLayout();
		boolean needsForm = layout.needsForm();
		// The form tag is written only when the layout reports it needs one, and its action is the
		// frame's cached action URL.
		if (needsForm)
		{
			pwr.println("<form action=" + formURL_.toString(uilSC) + " method=\"POST\" name=\"" + getFormName() + "\">");
		}

		layout.writeHTML(uilSC, pwr);
	
		if (needsForm)
		{
			pwr.println("</form>");
		}
    // Any pending focus script is written after the form closes, so it ends up in the same body
    // string.
    if ((getParentGui().getAlternateGUI() != null) &&
      (getParentGui().getAlternateGUI() instanceof FulSfcFramesGUIWeb))
    {
      ((FulSfcFramesGUIWeb)getParentGui().getAlternateGUI()).doFocusComponent(pwr, getBaseLayout(), getFormName());
    }
		pwr.flush();
    if (bodyContribution_ == null)
		{
			bodyContribution_ = new UilBodyContribution(swr.toString());
		}
		else
		{
      // On reuse the attributes and content are reset before the new merges; the content is set
      // again at the end.
      bodyContribution_.clearAttributes();
      bodyContribution_.setBodyContent((String)null);
		}
    bodyContribution_.mergeBodyContribution(((FulSfcGuiWeb)getParentGui()).getGlobalWebContributions().getBodyContribution());
      bodyContribution_.mergeBodyContribution(getWebContributions().getBodyContribution());

		Enumeration comps = ((FulSfcGuiWeb)getParentGui()).getUilWcComponents().elements();
    while (comps.hasMoreElements() == true)
		{
			ISfcWebComponent comp = (ISfcWebComponent)comps.nextElement();
			IUilWebUI web = comp.getUilWebComponent();
      if ((web != null) && 
          (FulScriptFuUtil.layoutContains(getBaseLayout(), (FulSfcComponent)comp) == true))
			{
        // Assumes each component's container contribution is a UilBodyContribution; a null result
        // is skipped.
        UilBodyContribution body = (UilBodyContribution)web.getContainerContribution(uilSC);
        if (body != null)
        {
          bodyContribution_.mergeBodyContribution(body);
        }
			}
		}

		// Set after all merges so the returned body content is this frame's rendered HTML.
		bodyContribution_.setBodyContent(swr.toString());
    return bodyContribution_;
	}
  
  public void setRefreshFrames(FulSfcFrame[] refreshing)
	{
    super.setRefreshFrames(refreshing);
    // Clears the cached URL so the next render builds a new one that targets the new refresh
    // frames.
    formURL_ = null;
	}	
	
	public void setLabel(String label)
	{
		super.setLabel(label);
		if (frameContribution_ != null)
		{
			// Only updates the title when the frame contribution already exists; otherwise the
			// title is set when it is created.
			frameContribution_.setFrameTitle(label);
		}
	}

  private FulScriptWebFrame frameContribution_ = null;

	private UilHeadContribution headContribution_ = null;
  private UilHTTPHeaderContribution httpContribution_ = null;
	private UilBodyContribution bodyContribution_ = null;

  /**
   * Built on first use and cleared whenever the refresh frames change.
   */
  private IUilActionURL formURL_ = null;

	private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.scriptfu.FulSfcFrameWeb";

}
