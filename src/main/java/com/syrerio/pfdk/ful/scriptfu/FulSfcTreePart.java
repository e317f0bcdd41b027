/*
 * Holds the state shared by tree nodes and items: the parent link, the home tree looked up from
 * the parent and then kept, a free data object, and a message support that reaches the parts
 * below. Each part listens both to the script control's global messenger and to its parent's
 * message support. A PREDECESSORCHANGE clears the kept home tree and is passed on to this part's
 * own listeners, so a change of parent reaches every level of the branch below it. The global
 * destroy message tears the part down and removes it from the messenger.
 */
package com.syrerio.pfdk.ful.scriptfu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class FulSfcTreePart implements PropertyChangeListener
{
	static private final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\nTivoli Presentation Services\nRelease 2.2\n(C) Copyright Example Corp. 2001. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	public static final String PROPERTY_PREDECESSORCHANGE = "PREDECESSORCHANGE";
	
	private Object data_ = null;
	private FulSfcTreeNode parent_ = null;
	private FulSfcTree homeTree_ = null;
	private FulMessageSupport propertyChangeSupport_ = null;
	
	public FulSfcTreePart(FulScriptControl p_scriptControl)
	{
		propertyChangeSupport_ = new FulMessageSupport(this);
		p_scriptControl.getGlobalMessenger().addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		if(event.getPropertyName().equals(PROPERTY_PREDECESSORCHANGE))
		{
			homeTree_ = null;
			propertyChangeSupport_.firePropertyChange(event);
		}
		// The global destroy message tears down the tree parts
		else if(event.getPropertyName().equals("FulScriptGlobalMsg_DESTROY"))
		{
			// The part is torn down before it unregisters, and the event source is cast to the
			// script control.
			destroy();
			((FulScriptControl)event.getSource()).getGlobalMessenger().removePropertyChangeListener(this);
		}
	}

	protected void destroy()
	{
		if(propertyChangeSupport_ != null)
		{
			propertyChangeSupport_.clearAllListeners();
			propertyChangeSupport_ = null;
		}
		
		parent_ = null;
		homeTree_ = null;
	}

	protected FulMessageSupport getPropertyChangeSupport()
	{
		return propertyChangeSupport_;
	}

	public FulSfcTreeNode getParent()
	{
		return parent_;
	}

	/**
	 * The listener is moved from the old parent to the new one, and PREDECESSORCHANGE is then
	 * fired so that the parts below drop their kept tree and paths; with no old parent, as on a
	 * first attach, there is nothing to remove.
	 */
	protected void setParent(FulSfcTreeNode parent)
	{
		FulSfcTreePart oOldParent = parent_;
		this.parent_ = parent;
		homeTree_ = null;
		if(oOldParent != null)
		{
			oOldParent.getPropertyChangeSupport().removePropertyChangeListener(this);
		}
		if(parent_ != null)
		{
			parent_.getPropertyChangeSupport().addPropertyChangeListener(this);
		}
		propertyChangeSupport_.firePropertyChange(PROPERTY_PREDECESSORCHANGE, oOldParent, parent);
	}

	/**
	 * The home tree is looked up through the parent chain and then kept until the next reset; a
	 * detached part gets null.
	 */
	public FulSfcTree getHomeTree()
	{
		if(homeTree_ == null && getParent() != null)
		{
			homeTree_ = getParent().getHomeTree();
		}
		return homeTree_;
	}

	public Object setData(Object data)
	{
		data_ = data;
		return data_;
	}

	public Object getData()
	{
		return data_;
	}
}
