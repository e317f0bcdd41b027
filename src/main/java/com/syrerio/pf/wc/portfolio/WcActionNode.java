package com.syrerio.pf.wc.portfolio;

/**
 * Tree node holding a user object, a type string and an expanded flag. All three can be changed
 * after construction through the setters.
 */
public class WcActionNode
{
	private static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM\n5698-TKS\n"
		+"(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication, or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private String type_;
	private Object content_;
	private boolean expanded_;
	
	public WcActionNode(Object content_, String type_)
	{
		this(content_, type_, false);	
	}
	
	/**
	 * Arguments are stored as given. The two-argument constructor starts the node collapsed.
	 */
	public WcActionNode(Object content_, String type_, boolean expanded_)
	{
		this.content_ = content_;
		this.type_ =type_;
		this.expanded_ = expanded_;
	}
	
	/**
	 * Type info for this node.
	 */
	public String getMcrIDString() 
	{
		return type_;
	}
	
	/**
	 * Object representing this node.
	 */
	public Object getUserObject() 
	{
		return content_;
	}	

	/**
	 * Whether this node is expanded in the tree
	 */
	public final boolean isExpanded() 
	{
		return expanded_;
	}	

	/**
	 * Sets whether this node is expanded in the tree
	 */
	public void setExpanded(boolean b) 
	{
		expanded_ = b;
	}	
	
	/**
	 * Sets the Type info for this node.
	 */
	public void setMcrIDString(String id) 
	{
		type_ = id;
	}
	
	/**
	 * Sets the Object representing this node.
	 */
	public void setUserObject(Object o) 
	{
		content_ = o;
	}	

	/**
	 * Toggles whether this node is expanded.
	 */
	public void toggleExpanded() 
	{
		// Flips the flag, so two calls in a row restore the previous state.
		expanded_ = !expanded_;		
	}	
}
