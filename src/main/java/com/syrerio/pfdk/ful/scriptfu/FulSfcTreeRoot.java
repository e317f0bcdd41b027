package com.syrerio.pfdk.ful.scriptfu;

public class FulSfcTreeRoot extends FulSfcTreeNode
{
	static private final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private String name_ = null;
	/**
	 * Fixed at construction. The getHomeTree override returns it directly, which ends the upward
	 * walk in FulSfcTreePart.getHomeTree.
	 */
	private FulSfcTree homeTree_ = null;
	private FulScriptControl scriptControl_ = null;

	/**
	 * Constructor for FulSfcTreeRoot
	 * @param label The label of the root node.
	 * @param homeTree The tree this root belongs to.
	 * @param scriptControl_ The script control that will contain the node.
	 */
	public FulSfcTreeRoot(String label, FulSfcTree homeTree, FulScriptControl scriptControl_)
	{
		super(label, scriptControl_);
		this.scriptControl_ = scriptControl_;
		homeTree_ = homeTree;
	}

	public FulSfcTree getHomeTree()
	{
		return homeTree_;
	}

	/**
	 * Method <code>createTreeNode</code> - Return the correct instantiation of the
	 * tree node depending on whether the home tree is a web tree
	 * @param name The String name of the node to be created.
	 * @return FulSfcTreeNode
	 */
	protected FulSfcTreeNode createTreeNode(String name)
	{
		// The kind of the first-level children decides the whole tree, since web nodes create web
		// nodes and plain nodes create plain ones.
		if(homeTree_ instanceof FulSfcTreeWeb)
		{
			return new FulSfcTreeNodeWeb(name, this.scriptControl_);
		}
		else
		{
			return new FulSfcTreeNode(name, this.scriptControl_);
		}
	}

	protected void destroy()
	{
		homeTree_ = null;
		scriptControl_ = null;
		super.destroy();		
	}
}
