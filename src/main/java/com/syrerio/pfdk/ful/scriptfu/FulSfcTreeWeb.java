package com.syrerio.pfdk.ful.scriptfu;

import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.uil.web.IUilServletContext;
import com.syrerio.pfdk.uil.web.IUilWebComponent;
import com.syrerio.pfdk.uil.web.component.IUilWcComponent;
import com.syrerio.pfdk.uil.web.tree.UilWebTree;

import java.io.PrintWriter;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class FulSfcTreeWeb extends FulSfcTreeJava implements ISfcWebComponent, ISfcLabelableComponentWeb
{
	static private final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private FulWebComponentUser nodeComponentUser_ = null;
	private UilWebTree tree_ = null;
	private FulSfcFrame sourceFrame_ = null;
	private FulSfcFrame[] nodeTargetFrames_ = null;
	private FulSfcFrame[] treeTargetFrames_ = null;

	public FulSfcTreeWeb(ISfcGui gui, String name)
	{
		this(gui, name, null, null, null);
	}

	/**
	 * p_nodeTargetFrames serve the node action URLs and p_treeTargetFrames serve the tree
	 * component itself. Any frame argument may be null, as the short constructor passes.
	 */
	public FulSfcTreeWeb(ISfcGui gui, String name, FulSfcFrame p_sourceFrame, FulSfcFrame[] p_nodeTargetFrames, FulSfcFrame[] p_treeTargetFrames)
	{
		super(gui, name);
		setAlignment("left");
		sourceFrame_ = p_sourceFrame;
		nodeTargetFrames_ = p_nodeTargetFrames;
		treeTargetFrames_ = p_treeTargetFrames;
	}

	/**
	 * Method <code>updateValue</code>
	 * @see com.syrerio.pfdk.uil.web.IUilWebComponent#updateValue(com.syrerio.pfdk.uil.web.IUilServletContext)
	 */
	public void updateValue(IUilServletContext p_context)
	{
		//intentionally blank
	}

	/**
	 *
	 * @param p_context
	 * @return boolean
	 */
	public boolean callHandler(IUilServletContext p_context)
	{
		return false;
	}

	/**
	 * Method <code>needsForm</code> - there is no form post called for this component
	 * @return boolean
	 */
	public boolean needsForm()
	{
		return false;
	}

	/**
	 * Method <code>writeHTML</code> -
	 * Delegate to FulSfcLabelledComponentWeb
	 * if labels are enabled
	 * @param p_context
	 * @param p_writer
	 */
	public void writeHTML(IUilServletContext p_context, PrintWriter p_writer)
	{
		if (labelEnabled())
		{
			FulSfcLabelledComponentWeb.writeHTML(p_context, p_writer, this, getLabel());
		} 
		else
		{
			writeComponentHTML(p_context, p_writer);
		}
	}

	/**
	 * Method <code>writeComponentHTML</code> -
	 * Write the actual component's html
	 * @param p_context
	 * @param p_writer
	 */
	public void writeComponentHTML(IUilServletContext p_context, PrintWriter p_writer)
	{
		// Uses tree_ directly, so getTree must have run first; tree_ is null before that.
		p_writer.println(WcWebUtils.getBodyContent(tree_, p_context));
	}

	/**
	 * Method <code>getHtmlName</code> -
	 * Gets the html name for the component
	 * - wc components do not have an html name so return null
	 * @return String
	 */
	public String getHtmlName()
	{
		return null;
	}

	/**
	 * This component has no script name.
	 * @return Always <b>NULL</b>.
	 */
	public String getScriptName()
	{
		return null;
	}

	public IUilWebComponent getUilWebComponent()
	{
		return tree_;
	}

	/**
	 * method <code>getTree</code>
	 * @return JTree
	 */
	protected JTree getTree()
	{
		if (tree_== null)
		{
			// The model wraps the same Swing nodes that the FulSfcTreeNodes maintain, so changes
			// made through those nodes are seen without copying. Tree-level actions use the tree
			// target frames, while node links get a separate user with the node target frames.
			tree_ = new UilWebTree(new DefaultTreeModel(getRealRoot().getJNode()), 
				new FulWebComponentUser(getParentGui().getScriptControl(), sourceFrame_, treeTargetFrames_), 
					getParentGui().getIntlPreferences());
			tree_.setWebCellRenderer(new FulSfcTreeCellRendererWeb());
		}
		return tree_;
	}

	/**
	 * Sets the value for the selection listener routine
	 * @param listener The name of the selection listener routine
	 */
	public void setSelectionListener(String listener)
	{
		// Nodes render their labels as links and call this routine only while it is set.
		selectionListener_ = listener;
	}

	public FulWebComponentUser getNodeWebComponentUser()
	{
		// Created once and shared by all nodes of this tree.
		if(nodeComponentUser_ == null)
		{
			nodeComponentUser_ = new FulWebComponentUser(getParentGui().getScriptControl(), sourceFrame_, nodeTargetFrames_);
		}
		return nodeComponentUser_;
	}

	public void setAttribute(String p_name,String p_value)
	{
		// The check is false while tree_ is still null. Attributes set before getTree runs are
		// dropped, and the getters return null until then.
		if(tree_ instanceof IUilWcComponent)
		{
			((IUilWcComponent)tree_).setAttribute(p_name,p_value);
		}
	}

	public String getAttribute(String p_name)
	{
		if (tree_ instanceof IUilWcComponent)
		{
			return ((IUilWcComponent)tree_).getAttribute(p_name);
		}
		return null;
	}

	public String getAttributes()
	{
		if(tree_ instanceof IUilWcComponent)
		{
			return ((IUilWcComponent)tree_).getAttributes();
		}
		return null;
	}

	public void addFieldDescriptionData(FulSfcFieldDescriptionArea area)
	{
		//intentionally blank
	}

	protected void destroy()
	{
		if(tree_ != null)
		{
			// The web tree is destroyed before the references are dropped, and the base class runs
			// last.
			tree_.destroy();
		}
		nodeComponentUser_ = null;
		tree_ = null;
		sourceFrame_ = null;
		nodeTargetFrames_ = null;
		treeTargetFrames_ = null;
		super.destroy();		
	}
}
