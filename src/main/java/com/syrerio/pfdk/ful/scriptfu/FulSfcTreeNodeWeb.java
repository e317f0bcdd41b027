/*
 * A node of the web tree that shows its label as an HTML link and, when that link's action is
 * handled, calls the home tree's selection listener script routine with the node as its argument.
 * Sub-nodes made through addNode are also created as this web kind, so a whole branch renders the
 * same way. The link URL comes from the home tree's node web component user, which is given this
 * node as the callback, and it is kept once created.
 */
package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pfdk.uil.web.IUilActionURL;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponentActionURLCallback;

public class FulSfcTreeNodeWeb extends FulSfcTreeNode implements IUilWebComponentActionURLCallback
{
	static private final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private IUilActionURL nodeActionUrl_ = null;
	private FulScriptControl scriptControl_ = null;

	public FulSfcTreeNodeWeb(String label, FulScriptControl scriptControl_)
	{
		super(label, scriptControl_);
		this.scriptControl_ = scriptControl_;
	}

	protected FulSfcTreeNode createTreeNode(String name)
	{
		return new FulSfcTreeNodeWeb(name, this.scriptControl_);
	}

	protected IUilActionURL getNodeActionUrl()
	{
		if(nodeActionUrl_ == null && getHomeTree() != null)
		{
			// The cast expects the home tree to be a web tree; a URL, once made, is returned on
			// every later call.
			nodeActionUrl_ = ((FulSfcTreeWeb)getHomeTree()).getNodeWebComponentUser().createActionURL(this, null);
		}
		return nodeActionUrl_;
	}

	public void handle(IUilServletContext context)
	{
		// Nothing happens when the node has no home tree or the tree has no selection listener
		// name.
		if(getHomeTree() != null && getHomeTree().getSelectionListener() != null)
		{
			Object oArgument[] = new Object[1];
			oArgument[0] = this;
			getHomeTree().getParentGui().getScriptControl().callScriptRoutine(getHomeTree().getSelectionListener(), oArgument);
		}
	}

	public String getHTMLLabel(IUilServletContext context)
	{
		StringBuffer sb = new StringBuffer(100);
		// The "#" target stays when there is no home tree, no listener or no URL, so the label
		// still renders as a link that leads nowhere.
		String url = "#";
		if(getHomeTree() != null && getHomeTree().getSelectionListener() != null)
		{
			if(getNodeActionUrl() != null)
			{
				url = getNodeActionUrl().toString(context);
			}
		}
		sb.append("<A HREF=\"");
		sb.append(url);
		sb.append("\">");
		// The label is escaped before it becomes the anchor text.
		appendEscaped(sb, this.getLabel());
		sb.append("</A>");
		return sb.toString();
	}

	private static void appendEscaped(StringBuffer sb, String text)
	{
		if(text == null)
		{
			sb.append((String)null);
			return;
		}
		// Escapes the characters that could end the anchor text or an attribute; for example "A<B"
		// becomes "A&lt;B".
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
	}

	protected void destroy()
	{
		scriptControl_ = null;
		super.destroy();		
	}
}
